/*
 * Edits the nickname stored under the preference key "name". The field is prefilled with the saved
 * value. Submitting trims the input, rejects a blank with a toast, and otherwise calls submit and
 * closes. Subclasses reuse the layout and click handling by overriding initData, setViewData and
 * submit, which is why both views are protected.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.utils.RxSPTool;
import com.alnolio.xm.utils.ToastUtils;

/**
 * 修改昵称（type 为 "1"）
 */
public class EditTextActivity extends BaseActivity {
    protected TextView mTvTitleDesc;
    protected EditText mEt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
        mEt_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getString returns null when no nickname is saved, and setText(null) leaves the field
        // empty.
        mEt_content.setText(RxSPTool.getString(this, "name"));
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("修改昵称");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.bt_submit:
                // Because of the trim, input made only of spaces counts as empty and is never
                // saved.
                String text = mEt_content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showMyToast(this, "请输入内容");
                } else {
                    // submit runs before finish, so the save and its toast happen as the page
                    // closes.
                    submit(text);
                    finish();
                }
                break;
        }
    }

    protected void submit(String text) {
        RxSPTool.putString(this, "name", text);
        ToastUtils.showMyToast(this, "保存成功");
    }
}
