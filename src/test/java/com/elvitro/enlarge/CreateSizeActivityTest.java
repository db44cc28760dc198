/*
 * Robolectric tests of the custom scale screen. The first goes from the home add button through
 * the seek bar preview to confirming, and checks the written system font scale, the rebuilt home
 * list and that saving the same scale twice keeps one row. The second checks that confirming
 * without write access only asks.
 */
package com.elvitro.enlarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.enlarge.activity.CreateSizeActivity;
import com.elvitro.enlarge.activity.MainActivity;
import com.elvitro.enlarge.adapter.ToolAdapter;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateSizeActivityTest {

    @Test
    public void customScaleStartsAtTheRoundedSystemScaleThenSavesAppliesAndRebuildsHome() throws Exception {
        // The asserted pairs, 1.3 at progress 8 and 1.5 at progress 10, place two seek bar steps
        // at 0.2 of scale.
        MainActivity main = MainActivityTest.start(1.3f);
        RecyclerView home = main.findViewById(R.id.rv_tool);
        main.findViewById(R.id.iv_add).performClick();
        CreateSizeActivity activity = Robolectric.buildActivity(CreateSizeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView preview = activity.findViewById(R.id.tv_content);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals("Aa 1.3倍", preview.getText().toString());
        assertEquals(8, seekBar.getProgress());

        seekBar.setProgress(10);
        assertEquals("Aa 1.5倍", preview.getText().toString());
        ((ToolAdapter) home.getAdapter()).setNewData(new ArrayList<ToolBean>());
        // The home adapter was emptied just before this, so the count of 4 below can only come
        // from the home list being rebuilt after confirming.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1.5f, Settings.System.getFloat(activity.getContentResolver(), Settings.System.FONT_SCALE), 0f);
        assertEquals(4, home.getAdapter().getItemCount());

        // A second screen saving 1.5 again must still leave only one row titled 1.5倍.
        CreateSizeActivity again = Robolectric.buildActivity(CreateSizeActivity.class).setup().get();
        ((SeekBar) again.findViewById(R.id.seekBar)).setProgress(10);
        again.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, LitePal.where("title = ?", "1.5倍").find(ToolBean.class).size());
    }

    @Test
    public void confirmingWithoutWriteAccessAsksAndAppliesNothing() {
        // With write access denied, confirming opens a dialog whose confirm button starts the
        // system write-settings screen, while the activity stays open and nothing is saved.
        MainActivityTest.denyWriteSettings();
        CreateSizeActivity activity = Robolectric.buildActivity(CreateSizeActivity.class).setup().get();
        activity.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        assertTrue(LitePal.findAll(ToolBean.class).isEmpty());
    }
}
