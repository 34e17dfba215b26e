/*
 * Screen where the user enters two names and picks a birth date and time for each, then sends the
 * dates and hours to a web service and shows the fields it returns. Taps flow into onClick. The
 * two row taps open a date-time picker that writes formatted text into mTv_man or mTv_woman. The
 * compute tap validates the inputs, slices those labels into date and hour strings, and calls
 * getInfo. The picker's output format and the substring offsets in onClick depend on each other,
 * so one cannot change without the other.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.HunYinBean;
import com.alnolio.xm.utils.DateUtils;
import com.alnolio.xm.utils.ToastUtils;

import java.util.Date;

/**
 * 八字合婚
 */

public class SMMarryActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;

    private LinearLayout mLl_home_1;
    private LinearLayout mLl_home_2;
    private LinearLayout mLl_result;
    private EditText mEt_name;
    private EditText mEt_name2;
    private TextView mTv_man;
    private TextView mTv_woman;
    private TextView mTv_suan;
    private TextView mTv_type;
    private TextView mTv_1;
    private TextView mTv_2;
    private TextView mTv_3;
    private TextView mTv_4;
    private TextView mTv_5;
    private TextView mTv_6;
    /**
     * Rebuilt on every row tap; only the most recent picker is held here.
     */
    private TimePickerView mTimePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm_marry);
        // initView must run before setViewData, which writes into mTvTitleDesc found there.
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_name2 = (EditText) findViewById(R.id.et_name2);

        mLl_home_1 = (LinearLayout) findViewById(R.id.ll_home_1);
        mLl_home_2 = (LinearLayout) findViewById(R.id.ll_home_2);
        mLl_result = (LinearLayout) findViewById(R.id.ll_result);
        mTv_man = (TextView) findViewById(R.id.tv_man);
        mTv_woman = (TextView) findViewById(R.id.tv_woman);
        mTv_suan = (TextView) findViewById(R.id.tv_suan);


        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_1 = (TextView) findViewById(R.id.tv_1);
        mTv_2 = (TextView) findViewById(R.id.tv_2);
        mTv_3 = (TextView) findViewById(R.id.tv_3);
        mTv_4 = (TextView) findViewById(R.id.tv_4);
        mTv_5 = (TextView) findViewById(R.id.tv_5);
        mTv_6 = (TextView) findViewById(R.id.tv_6);


        // The two row layouts, the compute label and the back label all route to onClick, which
        // tells them apart by view id.
        mLl_home_1.setOnClickListener(this);
        mLl_home_2.setOnClickListener(this);
        mTv_suan.setOnClickListener(this);
        mTvTitleLeft.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("八字合婚");
    }

    @Override
    public void onClick(View v) {
        // All four values are read on every click, even for back or picker taps; only the compute
        // branch uses them.
        String name = mEt_name.getText().toString();
        String name2 = mEt_name2.getText().toString();
        String man = mTv_man.getText().toString();
        String woman = mTv_woman.getText().toString();
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_home_1:
                ShowTimePickerView(mTv_man);
                break;
            case R.id.ll_home_2:
                ShowTimePickerView(mTv_woman);
                break;
            case R.id.tv_suan:
                // Checks run in a fixed order (male name, male time, female name, female time),
                // and only the first failing one shows a toast, so the request is sent only when
                // all four pass. A time label still showing its default prompt text counts as
                // unset.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMyToast(this, "请输入男方姓名");
                } else if (man.equals("出生时间") || TextUtils.isEmpty(man)) {
                    ToastUtils.showMyToast(this, "请选择男方出生时间");
                } else if (TextUtils.isEmpty(name2)) {
                    ToastUtils.showMyToast(this, "请输入女方姓名");
                } else if (woman.equals("出生时间") || TextUtils.isEmpty(woman)) {
                    ToastUtils.showMyToast(this, "请选择女方出生时间");
                } else {
                    // The labels hold yyyy-MM-dd HH:mm text from the picker, so characters 0 to 9
                    // are the date and characters 11 and 12 the two-digit hour; the minutes are
                    // dropped.
                    String date = man.substring(0, 10);
                    String hour = man.substring(11, 13);

                    String date2 = woman.substring(0, 10);
                    String hour2 = woman.substring(11, 13);
                    getInfo(date, hour, date2, hour2);

                }
                break;
            default:

                break;
        }
    }

    /**
     * Sends both dates and hours as query parameters of a GET request tagged with this activity.
     * The response handler is the only code in this screen that makes the result panel visible.
     */
    private void getInfo(String date, String hour, String date2, String hour2) {
        OkGo.<String>get("http://apicloud.mob.com/appstore/marriage/day")
                .params("key", "YOUR_MOB_APP_KEY")
                .params("menDate", date)
                .params("menHour", hour)
                .params("womanDate", date2)
                .params("womanHour", hour2)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // mDialog comes from BaseActivity; closing it before parsing means it
                        // closes whether or not the parse succeeds.
                        mDialog.cancel();
                        Gson gson = new Gson();
                        // A body that is not valid JSON, an empty body (Gson returns null) or a
                        // missing result all end in a RuntimeException here and show the no-data
                        // toast. With a null result the panel is already made visible before the
                        // fields are read, so it shows with its previous text.
                        try {
                            HunYinBean allInfoBean = gson.fromJson(response.body(), HunYinBean.class);
                            HunYinBean.ResultBean result = allInfoBean.result;
                            mLl_result.setVisibility(View.VISIBLE);
                            mTv_type.setText(result.marriageType);
                            mTv_1.setText(result.menLunar);
                            mTv_2.setText(result.menLunarTime);
                            mTv_3.setText(result.menMarriage);
                            mTv_4.setText(result.womanLunar);
                            mTv_5.setText(result.wonmanLuarTime);
                            mTv_6.setText(result.wonmanMarriage);
                        } catch (RuntimeException e) {
                            ToastUtils.showMyToast(SMMarryActivity.this, "暂未查到数据");
                        }

                    }
                });
    }

    /**
     * 时间选择器
     */
    private void ShowTimePickerView(final TextView textView) {

        // Each call builds a new picker bound to the given label, so one method serves both rows.
        // The six type flags show year, month, day, hour and minute and hide seconds, and tapping
        // outside does not close the dialog.
        mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This is the format that onClick slices at fixed offsets.
                textView.setText(DateUtils.getDateToString2(date, "yyyy-MM-dd HH:mm"));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubmitColor(getResources().getColor(R.color.title_bg4))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        mTimePickerView.show();
    }
}
