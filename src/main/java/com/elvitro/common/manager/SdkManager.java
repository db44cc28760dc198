package com.elvitro.common.manager;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

import java.util.List;

public class SdkManager {

    /**
     * The activities where the upgrade dialog may show.
     */
    private List<Class> listClass;

    public SdkManager setListClass(List<Class> listClass) {
        this.listClass = listClass;
        return this;
    }

    /**
     * Starts the update SDK; called only after the user has agreed to the privacy policy.
     */
    public void initSdk(Context context) {
        Beta.init(context, listClass);
    }
}
