/*
 * Robolectric tests of the history screen of saved scales. An empty table shows placeholder text,
 * and a filled one lists its rows with the current system scale first. Tapping a row starts the
 * next screen carrying that ToolBean, and with write access denied a tap shows a CommonDialog
 * instead.
 */
package com.elvitro.enlarge;

import static com.elvitro.enlarge.MainActivityTest.click;
import static com.elvitro.enlarge.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.view.CommonDialog;
import com.elvitro.enlarge.activity.HistoryActivity;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Builds the activity only after the rows exist, then idles the main looper so that work
     * posted while loading has run before any assertion.
     */
    private static HistoryActivity open() {
        // Saved through the model itself: 1.0, 1.5 and 2.0 of the presets.
        List<ToolBean> presets = new ToolBean().getList();
        presets.get(0).save();
        presets.get(2).save();
        presets.get(3).save();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyHistoryShowsThePlaceholder() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_content).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_tool)).getAdapter().getItemCount());
    }

    @Test
    public void historyPutsTheCurrentScaleFirstAndAppliesARow() {
        // With the system at 1.5, the saved order 1.0, 1.5, 2.0 becomes 1.5, 1.0, 2.0: the current
        // scale moves to the front and the other rows keep their saved order.
        RuntimeEnvironment.setFontScale(1.5f);
        HistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_tool);
        assertEquals(Arrays.asList("1.5倍", "1.0倍", "2.0倍"), titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_content).getVisibility());

        // After the reordering, position 2 is the 2.0 row, so the started intent's "data" extra
        // must carry that ToolBean.
        click(list, 2);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals("2.0倍", ((ToolBean) success.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void historyAsksForWriteAccessBeforeApplying() {
        // Denying write access must stop the tap at the dialog, with no activity started.
        MainActivityTest.denyWriteSettings();
        HistoryActivity activity = open();
        click(activity.findViewById(R.id.rv_tool), 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
