/*
 * Robolectric tests of the splash screen, keyed on the "one_show_weather" preference. On first
 * launch a non-cancelable PrivacyDialog shows. Agreeing clears the flag, starts the update SDK
 * with MainActivity allowed to show upgrades, and opens MainActivity after a delay; disagreeing
 * opens it at once and keeps the flag. Later launches skip the dialog.
 */
package com.elvitro.enlarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.enlarge.activity.MainActivity;
import com.elvitro.enlarge.activity.SplashActivity;
import com.tencent.bugly.beta.Beta;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertStarted(Class<?> expected, SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAgreeStartsTheSdksAndOpensMainAfterThreeSeconds() {
        Beta.init(null, null);
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(SPUtils.getBoolean(splash, "one_show_weather", true));
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        // Checks the delay from both sides: nothing has started at 2.9 s, a back press then
        // neither finishes the splash nor skips ahead, and by 3.1 s MainActivity has started and
        // the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertStarted(MainActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchDisagreeOpensMainAtOnceAndKeepsTheFlag() {
        SplashActivity splash = launch();
        // Disagreeing leaves the flag at its default of true, so the dialog shows again on the
        // next launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertStarted(MainActivity.class, splash);
        assertTrue(SPUtils.getBoolean(splash, "one_show_weather", true));
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // With the flag already false, no dialog is created at all, and three seconds of idling
        // are enough for MainActivity to start.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "one_show_weather", false);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertStarted(MainActivity.class, splash);
    }
}
