/*
 * Binds each ToolBean to an item_tool row. It shows the bean's title and a fixed sample text sized
 * at 16sp times the bean's scale. A row is marked in use only when the system font scale equals
 * that scale, and convert writes that result back onto the bean, so every bind refreshes the data
 * list's in-use flags.
 */
package com.elvitro.enlarge.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.bean.ToolBean;

public class ToolAdapter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public ToolAdapter() {
        super(R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvConfirm = helper.getView(R.id.tv_confirm);
        ImageView ivSelected = helper.getView(R.id.iv_selected);
        tvTitle.setText(item.getTitle());
        // The size is truncated to whole sp, for example scale 1.3 gives 20.8, which becomes 20sp.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (16 * item.getScale()));
        tvContent.setText("示列：ABC123大字体");
        // Exact float equality against the live configuration decides which row shows the selected
        // icon.
        if (mContext.getResources().getConfiguration().fontScale == item.getScale()) {
            tvConfirm.setText("已使用");
            ivSelected.setVisibility(View.VISIBLE);
            tvConfirm.setBackgroundResource(R.drawable.btn_use);
            item.setUse(true);
        } else {
            tvConfirm.setText("使用");
            ivSelected.setVisibility(View.GONE);
            tvConfirm.setBackgroundResource(R.drawable.btn_lifeindex);
            item.setUse(false);
        }
    }


}
