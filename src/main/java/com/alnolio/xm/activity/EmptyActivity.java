/*
 * Shows a placeholder page titled 我的收藏 with the text 暂无收藏 and loads no data.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;

/**
 * 暂无内容的页面（type 为 "3"：我的收藏）
 */
public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_title_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText("我的收藏");
        ((TextView) findViewById(R.id.tv_no_info)).setText("暂无收藏");
    }

    @Override
    public void onClick(View v) {
        // The back label is the only view given this listener, so any click closes the page
        // without checking the id.
        finish();
    }
}
