package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * Stand-in for Bugly's upgrade service, which is not rebuilt here: the served SDK fails under
 * Robolectric and its cloud can't be reached. With no upgrade server, checkUpgrade() tells the user
 * that no newer version is known.
 */
public class Beta {

    private static Context context;
    public static List<Class> canShowUpgradeActs;

    public static void init(Context appContext, List<Class> activities) {
        context = appContext;
        canShowUpgradeActs = activities;
    }

    public static void checkUpgrade() {
        // Like the real SDK, nothing answers before it has been started.
        if (context != null) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
