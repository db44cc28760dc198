/*
 * A title and a font scale that LitePal can store as a row and that an Intent can carry as a
 * Serializable. getList builds the fixed presets without touching the database.
 */
package com.elvitro.enlarge.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A font scale: a preset, or a row of the history table.
 */
public class ToolBean extends LitePalSupport implements Serializable {

    private String title;
    private float scale;
    private boolean use;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    /**
     * 预设的字体大小，标题为"<scale>倍"
     */
    public List<ToolBean> getList() {
        // Builds the presets 1.0, 1.3, 1.5 and 2.0 in that order, titling each by the float's
        // string form, so 1.0f gives "1.0倍". The use flag is left false on every preset.
        List<ToolBean> list = new ArrayList<>();
        for (float scale : new float[]{1.0f, 1.3f, 1.5f, 2.0f}) {
            ToolBean toolBean = new ToolBean();
            toolBean.setTitle(scale + "倍");
            toolBean.setScale(scale);
            list.add(toolBean);
        }
        return list;
    }
}
