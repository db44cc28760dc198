/*
 * Robolectric tests of the main screen, plus static helpers that the other test classes import.
 * start sets the system font scale before building MainActivity; titles reads the adapter's data;
 * row and click scroll to a position before touching it; denyWriteSettings refuses the
 * write-settings app op. The cases cover tab state across recreation, where the current scale sits
 * in the home list, and what applying a row does.
 */
package com.elvitro.enlarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.enlarge.activity.MainActivity;
import com.elvitro.enlarge.activity.SuccessActivity;
import com.elvitro.enlarge.adapter.ToolAdapter;
import com.elvitro.enlarge.bean.ToolBean;
import com.elvitro.enlarge.fragment.HomeFragment;
import com.elvitro.enlarge.fragment.SettingFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tabs, the home list and applying a row. Also the helpers that the other screens' tests
 * share.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets the scale before building so the activity starts under it, then idles the main looper
     * so posted work has finished before the caller asserts.
     */
    static MainActivity start(float fontScale) {
        RuntimeEnvironment.setFontScale(fontScale);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads titles from the adapter's backing data, so rows that are not laid out yet are still
     * counted.
     */
    static List<String> titles(RecyclerView list) {
        return ((ToolAdapter) list.getAdapter()).getData().stream().map(ToolBean::getTitle).collect(Collectors.toList());
    }

    /**
     * Scrolls and idles first so that a view holder exists, because
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /**
     * Sets the app op on the shadow AppOpsManager for this process's uid and package; MODE_ERRORED
     * is how these tests mean that write access is refused.
     */
    static void denyWriteSettings() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /**
     * Checks one row's button label and the visibility of its selected mark, for example "已使用"
     * with VISIBLE for the row in use.
     */
    private static void assertRow(RecyclerView list, int position, String use, int selected) {
        View row = row(list, position);
        assertEquals(use, ((TextView) row.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals(selected, row.findViewById(R.id.iv_selected).getVisibility());
    }

    /**
     * The tabs use custom views, so the text view is looked up inside each tab's custom view.
     */
    private static TextView tabText(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_item_textview);
    }

    @Test
    public void tabsSwitchFragmentsAndMarkTheSelectedOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("首页", tabText(tabs, 0).getText().toString());
        assertEquals(Typeface.BOLD, tabText(tabs, 0).getTypeface().getStyle());

        // Selecting the second tab must hide the home fragment, not remove it, and swap the tab
        // styles: bold in the theme colour for the selected tab, normal in c333333 for the other.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof HomeFragment && fragments.get(0).isHidden());
        assertTrue(fragments.get(1) instanceof SettingFragment && !fragments.get(1).isHidden());
        assertEquals("我的", tabText(tabs, 1).getText().toString());
        assertEquals(Typeface.BOLD, tabText(tabs, 1).getTypeface().getStyle());
        assertEquals(ContextCompat.getColor(activity, R.color.color_theme), tabText(tabs, 1).getCurrentTextColor());
        assertEquals(Typeface.NORMAL, tabText(tabs, 0).getTypeface().getStyle());
        assertEquals(ContextCompat.getColor(activity, R.color.c333333), tabText(tabs, 0).getCurrentTextColor());

        // After recreation the same two fragments must come back, not duplicates, with the first
        // shown and the second hidden.
        controller.recreate();
        fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        assertTrue(!fragments.get(0).isHidden() && fragments.get(1).isHidden());
    }

    @Test
    public void homePutsAnUnmatchedScaleFirstAndSavesItOnce() {
        // 1.15 matches no preset, so it becomes its own first row titled "1.15倍", marked in use
        // and saved; calling setToolData again must not save a second copy.
        MainActivity activity = start(1.15f);
        RecyclerView list = activity.findViewById(R.id.rv_tool);
        assertEquals(Arrays.asList("1.15倍", "1.0倍", "1.3倍", "1.5倍", "2.0倍"), titles(list));
        assertRow(list, 0, "已使用", View.VISIBLE);
        assertRow(list, 1, "使用", View.GONE);

        ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).setToolData();
        assertEquals(1, LitePal.findAll(ToolBean.class).size());
    }

    @Test
    public void homeMarksAMatchingPresetAndSavesNothing() {
        // 1.5 matches the third preset, so the row at position 2 is marked and nothing is saved.
        RecyclerView list = start(1.5f).findViewById(R.id.rv_tool);
        assertEquals(Arrays.asList("1.0倍", "1.3倍", "1.5倍", "2.0倍"), titles(list));
        assertRow(list, 2, "已使用", View.VISIBLE);
        assertTrue(LitePal.findAll(ToolBean.class).isEmpty());
    }

    @Test
    public void applyingWithoutWriteAccessAsksAndOpensTheSystemScreen() {
        denyWriteSettings();
        MainActivity activity = start(1f);
        // Position 2 is the 1.5 preset. The dialog's confirm button starts the write-settings
        // screen, and nothing else is started afterwards.
        click(activity.findViewById(R.id.rv_tool), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyingWithWriteAccessWritesTheScaleAndSavesTheRowOnce() throws Exception {
        MainActivity activity = start(1f);
        click(activity.findViewById(R.id.rv_tool), 2);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // Building SuccessActivity twice from the same intent checks that the scale is written as
        // 1.5 and that the row is saved only once.
        Robolectric.buildActivity(SuccessActivity.class, success).setup();
        Robolectric.buildActivity(SuccessActivity.class, success).setup();
        assertEquals(1.5f, Settings.System.getFloat(activity.getContentResolver(), Settings.System.FONT_SCALE), 0f);
        assertEquals(1, LitePal.where("title = ?", "1.5倍").find(ToolBean.class).size());
    }
}
