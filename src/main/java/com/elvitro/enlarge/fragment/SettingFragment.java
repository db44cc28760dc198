/*
 * Builds the settings screen by looking up each row in initView, showing the app version and
 * attaching one click action per row. The agreement rows open ArticleBrowserActivity with
 * PrivacyDialog's constants, the update row asks the Bugly Beta library to check for an upgrade,
 * and the about row opens AboutActivity. The customer-service row calls
 * SystemCallUtils.commentApp, and the group row goes through joinQQGroup, which fires a view
 * intent and reports whether an activity accepted it.
 */
package com.elvitro.enlarge.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.enlarge.R;
import com.tencent.bugly.beta.Beta;

public class SettingFragment extends Fragment {

    TextView tvVersionName;
    LinearLayout checkUpdate;
    LinearLayout llYinsiXieyi;
    LinearLayout llUserXieyi;
    LinearLayout customerService;
    LinearLayout llAbout;
    LinearLayout groupOf;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(root);

        return root;
    }

    protected void initView(View root) {
        tvVersionName = root.findViewById(R.id.tv_version_name);
        checkUpdate = root.findViewById(R.id.check_update);
        llYinsiXieyi = root.findViewById(R.id.ll_yinsi_xieyi);
        llUserXieyi = root.findViewById(R.id.ll_user_xieyi);
        customerService = root.findViewById(R.id.customer_service);
        llAbout = root.findViewById(R.id.ll_about);
        groupOf = root.findViewById(R.id.group_of);

        // The label is the fixed prefix followed by whatever name SystemCallUtils.getVersionName
        // returns for this context.
        tvVersionName.setText("版本：" + SystemCallUtils.getVersionName(getContext()));
        // Calling findViewById on a view with its own id returns that same view, so the listener
        // lands on the row itself.
        llUserXieyi.findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.openBrowserActicity(getContext(), PrivacyDialog.USER_AGREEMENT, "用户协议");
            }
        });
        llYinsiXieyi.findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.openBrowserActicity(getContext(), PrivacyDialog.PRIVACY_AGREEMENT, "隐私政策");
            }
        });
        // The Bugly Beta library handles the upgrade check and any prompt it shows.
        checkUpdate.findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Beta.checkUpgrade();
            }
        });
        llAbout.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
        });
        groupOf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is not read here, so a launch that finds no handler ends
                // silently.
                joinQQGroup("YOUR_QQ_GROUP_KEY");
            }
        });
        customerService.findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is passed, so the call depends on the fragment still being
                // attached.
                SystemCallUtils.commentApp(getActivity());
            }
        });

    }

    /**
     * 加入QQ群
     *
     * @param key 群的 key
     * @return 是否成功打开加群界面
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is after the fixed, already-encoded prefix, so it must contain
        // only characters valid in a URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws when no installed app handles this scheme. The catch turns that
        // into a false result instead of a crash.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
