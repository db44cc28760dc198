/*
 * About screen that shows the app name and a version line built from
 * SystemCallUtils.getVersionName, and closes when the back control is tapped.
 */
package com.elvitro.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.enlarge.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the version lookup fails, the version line shows only the "版本：" prefix, because
        // getVersionName returns an empty string in that case.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本：" + SystemCallUtils.getVersionName(this));
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
