package com.elvitro.adlibrary;

import android.util.Log;

import com.elvitro.enlarge.BuildConfig;

/**
 * Logs only when the build turns LOG_DEBUG on.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
