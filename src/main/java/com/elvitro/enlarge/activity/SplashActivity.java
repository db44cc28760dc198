/*
 * Decides how the app starts. On first launch a privacy dialog is shown; otherwise, or after the
 * user agrees, SDKs and the ad manager are initialized and a splash ad is loaded. A three-second
 * timer runs alongside the ad as a fallback. The timer, the ad's onStart or a refusal each lead to
 * startMainActivity, which opens MainActivity once and finishes. The flags coordinate these paths:
 * mAdInstance stops a second ad load, isDownStart lets the ad listener turn off the timer's
 * navigation, and isStart guards the single launch.
 */
package com.elvitro.enlarge.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.enlarge.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private FrameLayout mSplashContainer;

    private boolean mAdInstance = false; //防止广告重复展示
    private boolean isDownStart = true;//是否倒计时（下载使用）
    private boolean isStart = true;

    private TextView tvSkip;

    /**
     * Read once in onCreate and left true for this instance even after the dialog stores false.
     * That keeps onRestart from restarting the timer during the first launch.
     */
    boolean isShow; //是否第一次启动

    private CountDownTimer countDownTimer;

    /**
     * Set by every onPause and never cleared, so any later onRestart counts as a return.
     */
    private boolean isReturnHome = false;

    //权限
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);

        // The default is true, so a fresh install shows the dialog. Confirming stores false, so
        // later launches go straight to requestPermission.
        isShow = SPUtils.getBoolean(this, "one_show_weather", true);
        if (isShow) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onCancelClick() {
                    // Declining skips SDK setup and ads and goes directly to MainActivity.
                    startMainActivity();
                }

                @Override
                public void onConfirmClick() {
                    requestPermission();
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather", false);
                }
            });
            privacyDialog.show();
        } else {
            requestPermission();
        }
    }

    /**
     * Initializes the SDK manager with MainActivity and SettingActivity as its class list, then
     * initializes the ad manager and loads the splash ad.
     */
    private void requestPermission() {
        List<Class> list = new ArrayList<>();
        list.add(MainActivity.class);
        list.add(SettingActivity.class);

        SdkManager sdkManager = new SdkManager();
        sdkManager.setListClass(list).initSdk(getApplicationContext());

        AdManager.getInstance().init(getApplicationContext());
        AdManager.getInstance().request(this);
        LogUtil.e("requestPermission");


        loadSplashAd();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("onPermissionsGranted");
        // A grant stores the flag and loads the ad only when no splash ad has started yet.
        // Otherwise the grant result is ignored.
        if (!mAdInstance) {
            SPUtils.putBoolean(SplashActivity.this, "one_start_weather", false);

            loadSplashAd();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // An empty denied list leaves the splash waiting for the timer or the ad.
        if (perms != null && perms.size() > 0) {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        // Clearing isDownStart first means a timer that finishes later will not call this again.
        // isStart then makes MainActivity launch and this activity finish at most once, whichever
        // path arrives first.
        isDownStart = false;
        if (isStart) {
            isStart = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void countDownTimer() {
        // Runs 3000 ms with 1000 ms ticks; the ticks do nothing and only onFinish matters.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (isDownStart) {
                    startMainActivity();
                }
            }
        }.start();
    }

    private void loadSplashAd() {
        if (mAdInstance) {
            return;
        }
        // The flag is set before the ad is requested, so a second call, such as from
        // onPermissionsGranted, returns at once.
        mAdInstance = true;

        // The timer starts before the ad loads, so the app still moves on after three seconds if
        // the ad never calls back.
        countDownTimer();
        AdManager.getInstance().loadSplash(this, mSplashContainer, new SplashAdInteractionListener() {
            @Override
            public void onDownloadStart(boolean isDown) {
                // With isDown false the timer is canceled and the ad's onStart becomes the only
                // way forward. With true the timer can still navigate.
                isDownStart = isDown;
                if (!isDown && countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onStart() {

                startMainActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the splash is left only through startMainActivity.
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isReturnHome = true;
        LogUtil.e("isReturnHome", "onPause");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("isReturnHome", "onRestart");
        // A return to this screen after the first launch starts a fresh three-second timer with
        // navigation re-enabled, replacing the stored timer reference.
        if (isReturnHome && !isShow) {
            isDownStart = true;
            countDownTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (tvSkip != null) {
                // Hides the skip label once its text contains the character 0; any exception from
                // this check is swallowed.
                if (tvSkip.getText().toString().contains("0")) {
                    tvSkip.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        // Canceling here stops onFinish from launching MainActivity after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
