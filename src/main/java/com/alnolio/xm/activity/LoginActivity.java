/*
 * Logs in by comparing the entered phone number and password with the values stored under "phone"
 * and "pwd" in preferences. On a match it sets the "isLogin" flag and closes. Empty fields are
 * reported one at a time, phone first. The register link opens RegisterActivity, and the back
 * label finishes the activity.
 */
package com.alnolio.xm.activity;

import android.content.Intent;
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
 * 登录界面：与注册时保存的手机号、密码比对
 */
public class LoginActivity extends BaseActivity {
    private EditText mEtPhoneNum;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.bt_login:
                String phone = mEtPhoneNum.getText().toString();
                String pwd = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMyToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showMyToast(this, "请输入密码");
                } else if (phone.equals(RxSPTool.getString(this, "phone")) && pwd.equals(RxSPTool.getString(this, "pwd"))) {
                    // The flag is written with apply, which updates the in-memory preferences at
                    // once and saves to disk in the background, so a screen that reads it right
                    // after finish sees true.
                    RxSPTool.putBoolean(this, "isLogin", true);
                    ToastUtils.showMyToast(this, "登录成功");
                    finish();
                } else {
                    ToastUtils.showMyToast(this, "账号或密码错误");
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
