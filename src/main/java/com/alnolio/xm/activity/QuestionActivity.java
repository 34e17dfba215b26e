/*
 * Shows the terms-of-service text from the sevice string resource under a fixed title, and the
 * title bar's left view closes the screen.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;

/**
 * 服务条款界面
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private TextView mTv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);
        // Views are looked up first, so that initData and setViewData can fill the content and the
        // title.
        initView();
        initData();
        setViewData();
    }
    @Override
    protected void initView() {
        mTvTitleLeft = (TextView)findViewById(R.id.tv_title_left);
        mTvTitleDesc = (TextView)findViewById(R.id.tv_title_desc);
        mTv_content = (TextView)findViewById(R.id.tv_content);
        mTvTitleLeft.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTv_content.setText(R.string.sevice);
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("服务条款");
    }

    @Override
    public void onClick(View v) {
        // In this class only tv_title_left gets this listener, so other ids do nothing here.
        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;
        }
    }
}
