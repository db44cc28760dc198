/*
 * Hosts two tabs, a home fragment and a settings fragment, in one container, plus a button that
 * opens CreateSizeActivity. Each tab gets a custom text view. Selecting a tab shows its fragment
 * and makes its text bold and colored, and unselecting it restores the normal style. Each fragment
 * is created and tagged the first time its tab is selected. After that fragments are only hidden
 * and shown, so each keeps its state while the other tab is open.
 */
package com.elvitro.enlarge.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.enlarge.R;
import com.elvitro.enlarge.fragment.HomeFragment;
import com.elvitro.enlarge.fragment.SettingFragment;

/**
 * 类的介绍：主activty
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Either fragment can be null until its tab is first selected or it is restored by tag.
     */
    HomeFragment homeFragment;
    SettingFragment settingFragment;
    /**
     * Holds the latest transaction; each setSelection call replaces it with a new one.
     */
    private FragmentTransaction fragmentTransaction;
    private TextView tv_prem;
    private LinearLayout ll_prem;

    TabLayout tablayout;
    String[] mTitles = {"首页", "我的"};
    ImageView iv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ll_prem = findViewById(R.id.ll_prem);
        tv_prem = findViewById(R.id.tv_prem);
        tablayout = findViewById(R.id.tablayout);
        iv_add = findViewById(R.id.iv_add);

        TitleBarUtil.setStatusBar(MainActivity.this, R.color.bag_color, true);
        // After a rotation or a process restore the fragment manager brings back the fragments.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        // Looking the fragments up by the tags that setSelection uses makes it reuse them instead
        // of adding a second copy on top.
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("setting");

        // Tabs are added before the listener is registered, so the automatic selection of the
        // first tab fires no callback. The style and fragment for that first tab are therefore set
        // by hand below.
        for (int i = 0; i < mTitles.length; i++) {
            //新建一个选项卡
            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(mTitles[i]);
            tab.setCustomView(getTabView(i, mTitles));
            tablayout.addTab(tab);
        }

        // The selected position is 0 here, because TabLayout selects the first tab added.
        updateTabTextView(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true, R.color.color_theme, R.color.c333333);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中tab时，切换界面并改变文字样式
                setSelection(tablayout.getSelectedTabPosition());
                updateTabTextView(tab, true, R.color.color_theme, R.color.c333333);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false, R.color.color_theme, R.color.c333333);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Even after a restore, the screen opens on the home tab.
        setSelection(0);//初始选择第一个界面

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, CreateSizeActivity.class));

            }
        });
    }


    /**
     * fragment切换
     */
    private void setSelection(int i) {
        fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // Hiding both fragments first leaves only the one shown below visible. An index other than
        // 0 or 1 would hide both and show nothing.
        hideTransaction(fragmentTransaction);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // This tag must match the findFragmentByTag lookup in onCreate.
                    fragmentTransaction.add(R.id.rightlayout, homeFragment, "home");
                }
                fragmentTransaction.show(homeFragment);
                break;
            case 1:
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    fragmentTransaction.add(R.id.rightlayout, settingFragment, "setting");
                }
                fragmentTransaction.show(settingFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideTransaction(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (settingFragment != null) {
            ft.hide(settingFragment);
        }

    }

    /**
     * 给Tab设置布局
     */
    private View getTabView(int currentPosition, String[] mTitleArray) {
        // Inflated with no parent, so layout params on the root of kd_enet_tab_item are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.kd_enet_tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(mTitleArray[currentPosition]);
        return view;
    }

    /**
     * 修改选中的Tab
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean state, int currentColorId, int normalColorId) {
        // Relies on the custom view set in onCreate; a tab without one would make getCustomView
        // return null.
        if (state) {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(this, currentColorId));
            // The text is copied again from the tab, and onCreate gave the tab the same title.
            textView.setText(tab.getText());

        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(ContextCompat.getColor(this, normalColorId));
            textView.setText(tab.getText());
        }
    }
}
