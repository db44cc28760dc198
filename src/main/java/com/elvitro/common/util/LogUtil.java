package com.elvitro.common.util;

/**
 * The adlibrary's LogUtil, with a default tag.
 */
public class LogUtil extends com.elvitro.adlibrary.LogUtil {

    public static void e(String msg) {
        e("enlarge", msg);
    }
}
