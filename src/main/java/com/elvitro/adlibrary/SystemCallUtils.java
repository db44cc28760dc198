/*
 * Static helpers that open system screens and read the app's version, each building its Intent or
 * lookup from the caller's own package name.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class SystemCallUtils {

    /**
     * 打开系统"修改系统设置"授权界面
     */
    public static void editSystemSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * Looks up this package's own PackageInfo with no extra flags; if the lookup throws
     * NameNotFoundException, the caller gets an empty string rather than an exception.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开应用市场中本应用的页面
     */
    public static void commentApp(Activity activity) {
        // With no app store to handle the market URI, startActivity throws
        // ActivityNotFoundException, and the catch turns that into a short toast instead of a
        // crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
