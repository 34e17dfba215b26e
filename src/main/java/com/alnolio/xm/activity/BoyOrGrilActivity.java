/*
 * Predicts a child's sex from the mother's age and the conception month. A click on the calculate
 * button checks both fields, computes 49 + month − age + 19, and shows 男 for an odd sum or 女 for
 * an even one. The back label finishes the activity.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.utils.ToastUtils;

/**
 * 生男生女：49 加受孕月份，减母亲年龄，再加 19，单数为男，双数为女
 */
public class BoyOrGrilActivity extends BaseActivity {
    private EditText mEt_age;
    private EditText mEt_month;
    private TextView mTv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boy_girl);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mEt_age = (EditText) findViewById(R.id.et_age);
        mEt_month = (EditText) findViewById(R.id.et_month);
        mTv_result = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.tv_suan).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText("生男生女");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_suan:
                String age = mEt_age.getText().toString();
                String month = mEt_month.getText().toString();
                // Age is checked first, so if both fields are empty only the age prompt appears.
                if (TextUtils.isEmpty(age)) {
                    ToastUtils.showMyToast(this, "请输入母亲年龄");
                } else if (TextUtils.isEmpty(month)) {
                    ToastUtils.showMyToast(this, "请输入受孕月份");
                } else {
                    // Example: month 3 and age 28 give 49 + 3 − 28 + 19 = 43, which is odd, so the
                    // result is 男.
                    int sum = 49 + Integer.parseInt(month) - Integer.parseInt(age) + 19;
                    // The result view is made visible only after the first successful calculation.
                    mTv_result.setVisibility(View.VISIBLE);
                    // Testing != 0 instead of == 1 keeps negative sums correct, because in Java -3
                    // % 2 is -1; a sum goes negative when age exceeds 68 plus the month.
                    mTv_result.setText(sum % 2 != 0 ? "男" : "女");
                }
                break;
        }
    }
}
