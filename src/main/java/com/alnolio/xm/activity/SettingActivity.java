/*
 * Runs the settings screen: a tap on the first row flips a boolean and copies it onto the switch,
 * a tap on the second row only shows a "cleared" toast, and the title-left text closes the screen.
 * The open flag lives in this instance only and starts as false each time the activity is created.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.utils.ToastUtils;

/**
 * 系统设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/** 返回按钮 **/
	private TextView mTvTitleLeft;
	/** 分区title **/
	private TextView mTvTitleDesc;
	/** 开关 **/
	private Switch mSwitch1;
	/** 最上面的相对布局 **/
	private RelativeLayout mRLView;
	/** 下面的相对布局 **/
	private RelativeLayout mRLView2;
	/** 开关状态，每次点击rl_1时切换 **/
	private boolean open = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		initData();
		setViewData();
	}

	@Override
	protected void initView() {
		mSwitch1 = (Switch) findViewById(R.id.switch1);
		mRLView = (RelativeLayout) findViewById(R.id.rl_1);
		mRLView2 = (RelativeLayout) findViewById(R.id.rl_2);
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
		mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);

		mRLView.setOnClickListener(this);
		mRLView2.setOnClickListener(this);
		mTvTitleLeft.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setViewData() {
		mTvTitleDesc.setText("系统设置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_1:
			// The row click, not the switch itself, drives the state: the first tap turns false
			// into true and checks the switch, the next tap unchecks it.
			open = !open;
			if (open) {
				mSwitch1.setChecked(true);
			} else {
				mSwitch1.setChecked(false);
			}
			break;
		case R.id.rl_2:
			// Only a toast is shown; this handler clears nothing itself.
			ToastUtils.showMyToast(SettingActivity.this, "清除成功！");
			break;
		case R.id.tv_title_left:
			finish();
			break;
		}
	}
}
