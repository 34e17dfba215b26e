/*
 * A two-button confirm dialog. The caller sets the content text and each button's action after
 * construction. Neither button closes the dialog by itself, so a listener must dismiss it if
 * needed.
 */
package com.alnolio.xm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnolio.xm.R;

/**
 * 确定 / 取消 对话框
 */
public class RxDialogSureCancel extends Dialog {
    private final TextView mTvContent;
    private final TextView mTvSure;
    private final TextView mTvCancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        setContentView(R.layout.dialog_sure_cancel);
        // Views are looked up once, after setContentView, so the setters below act on this
        // layout's views only.
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        mTvSure.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }
}
