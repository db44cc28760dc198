/*
 * Applies a font scale handed over in the "data" extra as soon as the screen opens. The ToolBean
 * is saved when no row has the same title, and its scale is written to the system FONT_SCALE
 * setting. Both buttons only close the screen.
 */
package com.elvitro.enlarge.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.List;

import org.litepal.LitePal;

public class SuccessActivity extends AppCompatActivity {

    TextView tvConfirm;
    ImageView actionBack;

    ToolBean toolBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        actionBack = findViewById(R.id.action_back);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The "data" extra must be present; without it toolBean is null and the next line throws.
        toolBean = (ToolBean) getIntent().getSerializableExtra("data");
        // Concatenating with "" turns a null title into the text "null" instead of passing a null
        // argument.
        List<ToolBean> find = LitePal.where("title = ?", "" + toolBean.getTitle()).find(ToolBean.class);
        if (DataUtils.isListEmpty(find)) {
            toolBean.save();
        }

        // Writing this setting needs write-settings access, which the caller checks before
        // starting this activity.
        Settings.System.putFloat(getContentResolver(), Settings.System.FONT_SCALE, toolBean.getScale());
    }
}
