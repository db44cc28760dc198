/*
 * Shows the font-scale choices on the home screen and starts the change when one is tapped.
 * onCreateView inflates the layout, and initView registers with EventBus, attaches a ToolAdapter
 * and fills it through setToolData. A row tap on API 23 or later without write-settings permission
 * shows a consent dialog and stops there. Otherwise the tap opens SuccessActivity with the chosen
 * bean. A ToolBean posted on EventBus rebuilds the list on the main thread. Permission results
 * pass through EasyPermissions into this fragment's callbacks.
 */
package com.elvitro.enlarge.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.adlibrary.SystemCallUtils;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.activity.HistoryActivity;
import com.elvitro.enlarge.activity.SuccessActivity;
import com.elvitro.enlarge.adapter.ToolAdapter;
import com.elvitro.enlarge.bean.ToolBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    RecyclerView rvTool;
    ImageView iv_history;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * The manager's success flag makes onPermissionsGranted forward to its callback only once.
     */
    private EasyPermissionsManger permissionsManger;
    private ToolAdapter toolAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        initView(root);

        return root;
    }

    private void initView(View root) {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rvTool = root.findViewById(R.id.rv_tool);
        iv_history = root.findViewById(R.id.iv_history);

        permissionsManger = new EasyPermissionsManger();
        toolAdapter = new ToolAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(toolAdapter);

        setToolData();

        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Changing the system font scale needs the write-settings grant, so a tap
                    // without it goes no further than the dialog.
                    if (!Settings.System.canWrite(HomeFragment.this.getActivity())) {
                        new CommonDialog(HomeFragment.this.getActivity())
                                .setDialogConfirmText("同意授权")
                                .setDialogCancelText("拒绝")
                                .setDialogContentText("修改系统字体大小，需要授权修改系统权限，是否同意授权？")
                                .setDialogCancelable(false)
                                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // On consent, control passes to
                                        // SystemCallUtils.editSystemSetting with the host
                                        // activity.
                                        SystemCallUtils.editSystemSetting(HomeFragment.this.getActivity());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).showDialog();
                        return;
                    }
                }
                Intent intent = new Intent(HomeFragment.this.getActivity(), SuccessActivity.class);
                // The position indexes the adapter's current list, so when setToolData has
                // prepended a current-scale row, index 0 is that row. putExtra accepts the bean
                // only because ToolBean is Serializable or Parcelable.
                intent.putExtra("data", toolAdapter.getData().get(position));
                startActivity(intent);

            }
        });

        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), HistoryActivity.class));
            }
        });
    }

    /**
     * 获取当前的系统字体大小，设置给工具列表，点击进行修改或恢复
     */
    public void setToolData() {
        //获取当前的系统字体大小
        final float fontScale = getResources().getConfiguration().fontScale;
        Log.e("fontScale", fontScale + "");

        // The rebuilt list is the preset scales, preceded by an extra row only when the current
        // system scale matches none of them.
        List<ToolBean> tempList = new ArrayList<>();
        List<ToolBean> toolBeanList = new ToolBean().getList();
        // This stays true only if no preset's scale equals the live fontScale. For example, with a
        // system value of 1.1 and no 1.1 preset, a row titled "1.1倍" is added first and flagged in
        // use.
        boolean isAddEmpty = true;
        for (ToolBean toolBean : toolBeanList) {
            if (toolBean.getScale() == fontScale) {
                isAddEmpty = false;
            }
        }
        if (isAddEmpty) {
            ToolBean toolBean = new ToolBean();
            toolBean.setUse(true);
            toolBean.setScale(fontScale);
            toolBean.setTitle(fontScale + "倍");
            tempList.add(toolBean);
            // The row is looked up by its title, as elsewhere. It is saved only when none exists,
            // so repeated rebuilds at the same scale do not add duplicates.
            List<ToolBean> toolBeans = LitePal.where("title = ?", toolBean.getTitle()).find(ToolBean.class);
            if (DataUtils.isListEmpty(toolBeans)) {
                toolBean.save();
            }
        }
        // The presets follow the extra row, if any, in the order ToolBean.getList returns them.
        tempList.addAll(toolBeanList);
        // setNewData replaces the whole list, and ToolAdapter.convert then recomputes each row's
        // in-use state.
        toolAdapter.setNewData(tempList);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the new scale is logged here, and the list is not rebuilt from this callback.
        Log.e("onConfigurationChanged", newConfig.fontScale + "");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // The check-then-set keeps repeated grant callbacks from invoking the manager's callback
        // more than once.
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denials are only logged, and the manager's state is left unchanged.
        LogUtil.e("EasyPermissionsManger", requestCode + "onPermissionsDenied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The event's contents are ignored: any posted ToolBean triggers a full rebuild from the
     * current configuration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getToolBean(ToolBean toolBean) {
        setToolData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
