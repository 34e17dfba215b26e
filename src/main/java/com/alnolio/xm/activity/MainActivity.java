/*
 * Hosts six fragments behind a row of tabs built in code. initView creates one equal-width
 * TextView per title, tagged with its index. showTab swaps the visible fragment in a single
 * transaction. Titles, fragments and tabs are parallel arrays that share indexes, so they must
 * keep the same length and order. Crop results arriving here are forwarded to the last fragment.
 */
package com.alnolio.xm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.fragment.Fragment3;
import com.alnolio.xm.fragment.Fragment4;
import com.alnolio.xm.fragment.HomeFragment;
import com.alnolio.xm.fragment.PersonalFragment;
import com.alnolio.xm.fragment.SecondFragment;
import com.alnolio.xm.fragment.ThirdFragment;
import com.yalantis.ucrop.UCrop;

/**
 * 主界面：底部六个页签
 */
public class MainActivity extends BaseActivity {
    private final String[] mTitles = {"首页", "风水", "节气", "热门", "更多", "我的"};
    /**
     * Index 5 must stay PersonalFragment, because onActivityResult forwards crop results to
     * mFragments[5].
     */
    private final Fragment[] mFragments = {new HomeFragment(), new SecondFragment(), new ThirdFragment(),
            new Fragment3(), new Fragment4(), new PersonalFragment()};
    private final TextView[] mTabs = new TextView[mTitles.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        LinearLayout llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < mTitles.length; i++) {
            mTabs[i] = new TextView(this);
            mTabs[i].setText(mTitles[i]);
            mTabs[i].setGravity(Gravity.CENTER);
            // The tag carries the index that onClick casts back to Integer for showTab.
            mTabs[i].setTag(i);
            mTabs[i].setOnClickListener(this);
            // A width of 0 with weight 1 splits the row evenly among the six tabs.
            llTabs.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    protected void setViewData() {
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    /** 页签第一次显示时才添加，之后只切换显示，保留各页的状态 **/
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                if (mFragments[i].isAdded()) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.add(R.id.fl_content, mFragments[i]);
                }
            } else if (mFragments[i].isAdded()) {
                transaction.hide(mFragments[i]);
            }
            // Every pass recolours each tab: the selected one in title_bg and the rest in gray.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_bg : R.color.gray));
        }
        // commitNow runs the transaction synchronously, so isAdded already reflects the change
        // when the next tap arrives.
        transaction.commitNow();
    }

    /** 头像裁剪由 Activity 发起，结果交给"我的"页签 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            mFragments[5].onActivityResult(requestCode, resultCode, data);
        }
    }
}
