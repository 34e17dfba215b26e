/*
 * Reuses the nickname editor for feedback: it shows a hint instead of a prefill, retitles the
 * page, and on submit only shows a thank-you toast without storing anything.
 */
package com.alnolio.xm.activity;

import com.alnolio.xm.utils.ToastUtils;

/**
 * 意见反馈，与修改昵称同一布局
 */
public class FeedBackActivity extends EditTextActivity {

    @Override
    protected void initData() {
        mEt_content.setHint("请输入您的意见或建议");
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("意见反馈");
    }

    @Override
    protected void submit(String text) {
        ToastUtils.showMyToast(this, "感谢您的反馈");
    }
}
