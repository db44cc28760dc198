/*
 * Lets the user pick a system font scale with a seek bar, previews it on a sample text, and on
 * confirm writes it to the system settings. The current system scale seeds both the preview and
 * the bar, and moving the bar overwrites the scale field. On confirm that value is stored as a
 * ToolBean row (once per title), written to FONT_SCALE and posted on the EventBus before the
 * screen closes. On Android 6.0 and later confirm first checks write-settings access and stops at
 * a dialog when it is missing.
 */
package com.elvitro.enlarge.activity;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class CreateSizeActivity extends AppCompatActivity {

    ImageView actionBack;
    SeekBar seekBar;
    TextView tvContent;
    TextView tvConfirm;

    /**
     * Chosen scale; it starts as the system value and is replaced by each seek bar change.
     */
    float scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_size);

        actionBack = findViewById(R.id.action_back);
        seekBar = findViewById(R.id.seekBar);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);

        scale = getResources().getConfiguration().fontScale;
        // The cast drops the fraction of the size in dip, while the seek bar listener passes the
        // size unrounded.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (scale * 20));
        tvContent.setText("Aa " + scale + "倍");
        // This is the inverse of the mapping in onProgressChanged. Scale 1.5 gives progress (1.5 -
        // 0.5) * 10 = 10, rounded to the nearest step so that 1.3 gives 8.
        seekBar.setProgress(Math.round((scale - 0.5f) * 10));
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing FONT_SCALE needs write-settings access. Without it the dialog asks, as on
                // the home list, and nothing is saved or applied until the user confirms again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(CreateSizeActivity.this)) {
                    new CommonDialog(CreateSizeActivity.this).setDialogConfirmText("同意授权")
                            .setDialogCancelText("拒绝")
                            .setDialogContentText("修改系统字体大小，需要授权修改系统权限，是否同意授权？")
                            .setDialogCancelable(false)
                            .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SystemCallUtils.editSystemSetting(CreateSizeActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).showDialog();
                    return;
                }
                // Rows are keyed by their title text, so scale 1.5 looks for the title "1.5倍". A
                // new row is saved only when none exists, which keeps the history list free of
                // duplicates for one scale.
                List<ToolBean> find = LitePal.where("title = ?", scale + "倍").find(ToolBean.class);

                ToolBean toolBean = new ToolBean();
                if (DataUtils.isListEmpty(find)) {
                    toolBean.setTitle(scale + "倍");
                    toolBean.setScale(scale);
                    toolBean.save();
                }

                // The new scale is written before the bean is posted, so any subscriber runs after
                // the setting has changed.
                Settings.System.putFloat(getContentResolver(), Settings.System.FONT_SCALE, scale);
                EventBus.getDefault().post(toolBean);
                finish();
            }
        });

        // The listener is attached after setProgress above, so the initial position does not fire
        // it. The scale keeps the exact system value, such as 1.3, until the user moves the bar.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress starts at zero, so the offset of 5 makes the lowest step 0.5 and each
                // step adds 0.1. Progress 3 gives 8 / 10 = 0.8.
                progress = progress + 5;
                scale = ((float) progress) / 10;
                Log.e("progress", (float) progress + "---------" + scale);
                // The preview size is 20 dip times the scale, so 0.8 gives 16 dip.
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * 20);
                tvContent.setText("Aa " + scale + "倍");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
