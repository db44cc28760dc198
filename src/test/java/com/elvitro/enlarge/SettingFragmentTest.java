/*
 * Robolectric tests of the settings tab. Each row is tapped and the intent, toast or text it
 * produces is checked, and joinQQGroup is checked to return false when no activity can handle its
 * intent.
 */
package com.elvitro.enlarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.enlarge.activity.MainActivity;
import com.elvitro.enlarge.fragment.SettingFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Starts at scale 1, selects the second tab and idles, so the settings fragment's views can be
     * found through the activity.
     */
    private static MainActivity openSettings() {
        MainActivity activity = MainActivityTest.start(1f);
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks a row and returns the next intent recorded on the shadow activity, or null if none
     * was started.
     */
    private static Intent tap(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingRowsOpenWhatTheyName() {
        // The update SDK is started with an empty activity list before the screen opens; the
        // check-update row is expected later to show the "当前已是最新版本" toast.
        new SdkManager().setListClass(new ArrayList<Class>()).initSdk(RuntimeEnvironment.getApplication());
        MainActivity activity = openSettings();
        assertEquals("版本：1.0.0", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        // The user agreement intent is built into a real ArticleBrowserActivity so its title and
        // the URL its WebView loaded can be checked; the privacy row is checked only through its
        // extras.
        ArticleBrowserActivity page = Robolectric.buildActivity(ArticleBrowserActivity.class,
                tap(activity, R.id.ll_user_xieyi)).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(PrivacyDialog.USER_AGREEMENT, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        Intent privacy = tap(activity, R.id.ll_yinsi_xieyi);
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(PrivacyDialog.PRIVACY_AGREEMENT, privacy.getStringExtra("url"));

        activity.findViewById(R.id.check_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.ll_about).getComponent().getClassName());
        // The customer-service row must open this package's market page, the same URI form that
        // commentApp builds.
        assertEquals("mqqopensdkapi", tap(activity, R.id.group_of).getData().getScheme());
        assertEquals("market://details?id=com.elvitro.enlarge", tap(activity, R.id.customer_service).getDataString());
    }

    @Test
    public void joinQQGroupFailsWhenNothingHandlesIt() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
        // joinQQGroup must report false instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = openSettings();
        SettingFragment settings = (SettingFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertFalse(settings.joinQQGroup("key"));
    }
}
