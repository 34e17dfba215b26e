/*
 * Looks up the luck of a QQ number through the jisuapi query service and shows the verdict,
 * content, character and detail texts. The check button validates the input length before calling
 * getQQInfo. The base class's mDialog is shown for the duration of the request and cancelled in
 * both callbacks. The result panel is revealed only when the response carries a non-null result.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.QQBean;
import com.alnolio.xm.utils.ToastUtils;

/**
 * QQ吉凶
 * 
 */
public class SmQQActivity extends BaseActivity implements View.OnClickListener {

	/** 输入QQ号 **/
	private EditText mEtNum;
	/** 查询按钮 **/
	private Button mBtCheck;

	/** 查询结果布局 **/
	private LinearLayout mLl_result;
	/** 总结果 **/
	private TextView mTvResult;
	/** 吉凶内容 **/
	private TextView mTv_1;
	/** 数字特征 **/
	private TextView mTv_2;
	/** 详细描述 **/
	private TextView mTv_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_qq);
		initView();
		initData();
		setViewData();
	}

	@Override
	protected void initView() {
		mEtNum = (EditText) findViewById(R.id.et_num);
		mBtCheck = (Button) findViewById(R.id.bt_check);
		mLl_result = (LinearLayout) findViewById(R.id.ll_result);
		mTvResult = (TextView) findViewById(R.id.tv_result);
		mTv_1 = (TextView) findViewById(R.id.tv_1);
		mTv_2 = (TextView) findViewById(R.id.tv_2);
		mTv_3 = (TextView) findViewById(R.id.tv_3);

		mBtCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Empty input prompts for a number, and a length outside 5 to 11 is rejected, e.g.
				// "1234" fails while "12345" is sent.
				String num = mEtNum.getText().toString();
				if (TextUtils.isEmpty(num)) {
					ToastUtils.showMyToast(SmQQActivity.this, "请输入QQ号");
				} else if (num.length() < 5 || num.length() > 11) {
					ToastUtils.showMyToast(SmQQActivity.this, "请输入正确的QQ号");
				} else {
					getQQInfo(num);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	private void getQQInfo(String num) {
		mDialog.show();

		// GET request carrying the app key and the number as query parameters, tagged with this
		// activity.
		OkGo.<String> get("http://api.jisuapi.com/qqluck/query").tag(this)
				.params("appkey", "YOUR_APPKEY").params("qq", num)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						mDialog.cancel();

						Gson gson = new Gson();
						try {
							// Malformed JSON makes Gson throw a RuntimeException, which the catch
							// below reports as the "too frequent" toast.
							QQBean bean = gson.fromJson(response.body(),
									QQBean.class);

							QQBean.ResultBean result = bean.result;

							// A null result, such as an error payload without "result", gives
							// the no-data message.
							if (result != null) {
								mTvResult.setText(result.luck);

								mTv_1.setText(result.content);
								mTv_2.setText(result.character);
								mTv_3.setText(result.characterdetail);
								mLl_result.setVisibility(View.VISIBLE);
								// The bordered background is applied only when a result is
								// present, so the verdict box stays plain until data arrives.
								mTvResult.setBackground(getResources()
										.getDrawable(
												R.drawable.shape_titlebg_line));

							} else {
								ToastUtils.showMyToast(SmQQActivity.this, "暂未查到数据");
							}
						} catch (RuntimeException e) {
							ToastUtils.showMyToast(SmQQActivity.this,
									"请求数据频率过快");
						}
					}

					@Override
					public void onError(Response<String> response) {
						mDialog.cancel();
						ToastUtils.showMyToast(SmQQActivity.this, "获取数据失败，请检查网络后重试哦~");
					}
				});
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:
			finish();
			break;
		}
	}
}
