/*
 * Gives an omen text for one of four body signs, eye twitch, sneeze, ear ringing or face heat,
 * chosen by the "type" extra. onCreate reads that extra before initView, initData and setViewData,
 * because initData and setViewData both switch on it to pick the data list and the title. initData
 * loads all four lists from a bundled JSON asset and keeps the matching one in items. The user
 * picks a two-hour period in the picker dialog, and the check click shows the content of the entry
 * whose title equals that label.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.SmBodyBean;
import com.alnolio.xm.utils.LocalJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生理吉凶
 * 
 */
public class SmBodyActivity extends BaseActivity implements View.OnClickListener {

	/** tltle左上角 **/
	private TextView mTvTitleLeft;
	/** title上文字 **/
	private TextView mTvTitleDesc;
	/** 选择时辰 **/
	private LinearLayout mLl_home_1;
	/** 时间 **/
	private TextView mTv_time;
	/** 查询 **/
	private TextView mTv_check;
	/** 结果卡片 **/
	private CardView mIv_content;
	/** 通用内容 **/
	private TextView mTv_content;
	/**
	 * Values "1" to "4" choose both the list in items and the title text.
	 */
	private String mType;

	/**
	 * Points at one of the four lists below, chosen in initData; the check click scans only this
	 * list.
	 */
	private List<SmBodyBean.YantiaoBean> items;
	private OptionsPickerView mPickerView;
	/**
	 * Twelve labels that cover the day in two-hour steps, starting at 23:00; an entry's title must
	 * equal the label text exactly for the check to find it.
	 */
	private ArrayList<String> timeItems = new ArrayList<String>();

	private List<SmBodyBean.YantiaoBean> mYantiao;
	private List<SmBodyBean.YantiaoBean> mPenti;
	private List<SmBodyBean.YantiaoBean> mErming;
	private List<SmBodyBean.YantiaoBean> mMianre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_body);
		// Read before initData and setViewData, since both of them switch on it.
		mType = getIntent().getStringExtra("type");
		initView();
		initData();
		setViewData();
	}

	@Override
	protected void initView() {
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
		mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
		mLl_home_1 = (LinearLayout) findViewById(R.id.ll_home_1);
		mTv_time = (TextView) findViewById(R.id.tv_time);
		
		mIv_content = (CardView) findViewById(R.id.iv_content);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		mTv_check = (TextView) findViewById(R.id.tv_check);

		mLl_home_1.setOnClickListener(this);
		mTv_check.setOnClickListener(this);

		mTvTitleLeft.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		timeItems.add("子时：23点--01点前");
		timeItems.add("丑时：01点--03点前");
		timeItems.add("寅时：03点--05点前");
		timeItems.add("卯时：05点--07点前");
		timeItems.add("辰时：07点--09点前");
		timeItems.add("巳时：09点--11点前");
		timeItems.add("午时：11点--13点前");
		timeItems.add("未时：13点--15点前");
		timeItems.add("申时：15点--17点前");
		timeItems.add("酉时：17点--19点前");
		timeItems.add("戌时：19点--21点前");
		timeItems.add("亥时：21点--23点前");

		String jsonName = "生理吉凶.json";
		String json = LocalJsonUtils.getJson(this, jsonName);
		SmBodyBean bean = LocalJsonUtils.JsonToObject(json, SmBodyBean.class);

		// All four lists are kept, but only the one chosen by mType is read afterwards.
		mYantiao = bean.yantiao;
		mPenti = bean.penti;
		mErming = bean.erming;
		mMianre = bean.mianre;

		switch (mType) { // 区分是哪一个title
		case "1":
			items = mYantiao;
			break;
		case "2":
			items = mPenti;
			break;
		case "3":
			items = mErming;
			break;
		case "4":
			items = mMianre;
			break;
		}
	}

	@Override
	protected void setViewData() {
		switch (mType) { // 区分是哪一个title
		case "1":
			mTvTitleDesc.setText("生理吉凶眼跳预测");
			break;
		case "2":
			mTvTitleDesc.setText("生理吉凶喷嚏预测");
			break;
		case "3":
			mTvTitleDesc.setText("生理吉凶耳鸣预测");
			break;
		case "4":
			mTvTitleDesc.setText("生理吉凶面热预测");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_1:
			ShowPickerView(timeItems, mTv_time, true);
			break;
		case R.id.tv_check:
			String time = mTv_time.getText().toString();

			// There is no break: with duplicate titles the last match's content stays; with no
			// match, such as before any pick, the card keeps its earlier visibility and text.
			for (int i = 0; i < items.size(); i++) {
				SmBodyBean.YantiaoBean itembean = items.get(i);

				if (itembean.title.equals(time)) {
					mIv_content.setVisibility(View.VISIBLE);
					mTv_content.setText(itembean.content);
				}
			}

			break;
		case R.id.tv_title_left:
			finish();
			break;
		}
	}

	private void ShowPickerView(final ArrayList<String> listItem,
			final TextView textView, boolean isDialog) {// 弹出选择器
		mPickerView = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// options1 indexes the list passed to setPicker, so it maps back to the
						// chosen period label.
						String info = listItem.get(options1);
						textView.setText(info);
					}
				})
				.setLayoutRes(R.layout.pickerview_options, new CustomListener() {
					@Override
					public void customLayout(View v) {
						final TextView tvSubmit = (TextView) v
								.findViewById(R.id.tv_finish);
						ImageView ivCancel = (ImageView) v
								.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData passes the current selection to onOptionsSelect
								// before closing; the cancel icon only dismisses.
								mPickerView.returnData();
								mPickerView.dismiss();
							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPickerView.dismiss();
							}
						});
					}
				}).setDividerColor(getResources().getColor(R.color.job_line))
				.isDialog(isDialog).build();
		mPickerView.setPicker(listItem);
		mPickerView.show();
	}
}
