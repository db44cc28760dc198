package com.elvitro.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour; dark = dark status bar icons for a light background.
 */
public class TitleBarUtil {

    public static void setStatusBar(Activity activity, int colorId, boolean dark) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        setSystemUi(activity, 0, dark);
    }

    /**
     * The content is laid out under a transparent status bar.
     */
    public static void setTransparencyStatusBar(Activity activity, boolean dark) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        setSystemUi(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, dark);
    }

    private static void setSystemUi(Activity activity, int flags, boolean dark) {
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }
}
