/*
 * Puts the agreement text from string resources into the inherited content view and titles the
 * page 用户协议.
 */
package com.alnolio.xm.activity;

import android.widget.TextView;

import com.alnolio.xm.R;

/**
 * 用户协议界面，与服务条款同一布局
 */
public class AgreementActivity extends QuestionActivity {

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.agreement);
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText("用户协议");
    }
}
