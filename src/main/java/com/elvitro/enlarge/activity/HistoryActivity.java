/*
 * Lists every saved font scale row and applies one when tapped. The row whose scale equals the
 * current system font scale moves to the top and the others keep their stored order. An empty
 * table shows tv_content instead of the list. On Android 6.0 and later a tap first needs
 * write-settings access. With that access, or on older versions, the row goes to SuccessActivity
 * as the "data" extra, and SuccessActivity saves and applies it.
 */
package com.elvitro.enlarge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.adapter.ToolAdapter;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HistoryActivity extends AppCompatActivity {

    RecyclerView rvTool;
    ImageView action_back;
    TextView tv_content;

    private ToolAdapter toolAdapter;
    private EasyPermissionsManger permissionsManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        rvTool = findViewById(R.id.rv_tool);
        action_back = findViewById(R.id.action_back);
        tv_content = findViewById(R.id.tv_content);

        permissionsManger = new EasyPermissionsManger();

        toolAdapter = new ToolAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(this));
        rvTool.setAdapter(toolAdapter);

        // All rows are loaded once here, so rows added later appear only when this activity is
        // created again.
        List<ToolBean> toolBeanList = LitePal.findAll(ToolBean.class);
        List<ToolBean> sourceList = new ArrayList<>();

        if (!DataUtils.isListEmpty(toolBeanList)) {

            ToolBean systemBean = null;
            int index = 0;

            // Float equality is exact, so only a stored scale equal to the system value counts. If
            // several rows match, the last one wins because index is overwritten.
            for (int i = 0; i < toolBeanList.size(); i++) {
                if (getResources().getConfiguration().fontScale == toolBeanList.get(i).getScale()) {
                    systemBean = toolBeanList.get(i);
                    index = i;
                }
            }

            if (systemBean != null) {
                // Removing the match before addAll keeps it from appearing twice. For example,
                // rows [1.0, 1.5, 2.0] with a system scale of 1.5 become [1.5, 1.0, 2.0].
                toolBeanList.remove(index);
                sourceList.add(systemBean);
            }

            sourceList.addAll(toolBeanList);

            toolAdapter.setNewData(sourceList);
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }

        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // 6.0才用动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without access the dialog only opens the system settings page and the row is
                    // not applied, so the user taps it again after granting access.
                    if (!Settings.System.canWrite(HistoryActivity.this)) {
                        new CommonDialog(HistoryActivity.this).setDialogConfirmText("同意授权")
                                .setDialogCancelText("拒绝")
                                .setDialogContentText("修改系统字体大小，需要授权修改系统权限，是否同意授权？")
                                .setDialogCancelable(false)
                                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        SystemCallUtils.editSystemSetting(HistoryActivity.this);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).showDialog();
                    } else {
                        Intent intent = new Intent(HistoryActivity.this, SuccessActivity.class);
                        // The bean travels as a Serializable extra, and SuccessActivity reads it
                        // back with getSerializableExtra under the same key.
                        intent.putExtra("data", toolAdapter.getData().get(position));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(HistoryActivity.this, SuccessActivity.class);
                    intent.putExtra("data", toolAdapter.getData().get(position));
                    startActivity(intent);
                }
            }
        });

        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
