package com.elvitro.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Named in SdkManager's list of activities where the upgrade dialog may show; this app opens no
 * screen of it.
 */
public class SettingActivity extends AppCompatActivity {
}
