/*
 * Lets the user pick a blood type for the man and for the woman, then looks up that pairing in a
 * bundled JSON asset and shows its ratings and texts. onCreate runs initView, initData and
 * setViewData in that order: views and click listeners come first, then the picker labels and the
 * pairing rows in mData. The two picker rows open a dialog that writes the chosen label into
 * mTv_man or mTv_woman. The compute click reads those two labels back and passes them to findInfo,
 * which fills and reveals the result panel.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.SmXingZuoBean;
import com.alnolio.xm.utils.LocalJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血型配对
 * 
 */
public class SMXueXingActivity extends BaseActivity implements View.OnClickListener {
	/** tltle左上角 **/
	private TextView mTvTitleLeft;
	/** title上文字 **/
	private TextView mTvTitleDesc;
	/** 选择男方血型 **/
	private LinearLayout mLl_home_1;
	/** 选择女方血型 **/
	private LinearLayout mLl_home_2;
	/** 配对结果 **/
	private LinearLayout mLl_result;
	/** 男方血型 **/
	private TextView mTv_man;
	/** 女方血型 **/
	private TextView mTv_woman;
	/** 计算 **/
	private TextView mTv_suan;
	/** 天生缘分 **/
	private TextView mTv_1;
	/** 两情相悦 **/
	private TextView mTv_2;
	/** 天长地久 **/
	private TextView mTv_3;
	/** 配对指数 **/
	private TextView mTv_4;
	/** 通用内容1 **/
	private TextView mTv_content;
	/** 通用内容 **/
	private TextView mTv_content2;
	/** 内容3 **/
	private TextView mTv_content3;

	/**
	 * Pairing rows parsed from the bundled asset in initData; findInfo compares each row's Target1
	 * and Target2 against the prefixed labels.
	 */
	private List<SmXingZuoBean.DataBean> mData;
	/**
	 * The four picker labels; the chosen one becomes the text of mTv_man or mTv_woman and is later
	 * matched, with a prefix, against the rows.
	 */
	private ArrayList<String> xueXingItems = new ArrayList<String>();

	/**
	 * Kept as a field so the custom layout's buttons can reach the dialog built in ShowPickerView;
	 * each opening of the picker replaces it.
	 */
	private OptionsPickerView mPickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_xuexing);
		// Views must be bound first, since setViewData writes into mTvTitleDesc found here.
		initView();
		initData();
		setViewData();
	}

	@Override
	protected void initView() {
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
		mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
		mLl_home_1 = (LinearLayout) findViewById(R.id.ll_home_1);
		mLl_home_2 = (LinearLayout) findViewById(R.id.ll_home_2);
		mLl_result = (LinearLayout) findViewById(R.id.ll_result);

		mTv_man = (TextView) findViewById(R.id.tv_man);
		mTv_woman = (TextView) findViewById(R.id.tv_woman);
		mTv_suan = (TextView) findViewById(R.id.tv_suan);

		mTv_1 = (TextView) findViewById(R.id.tv_1);
		mTv_2 = (TextView) findViewById(R.id.tv_2);
		mTv_3 = (TextView) findViewById(R.id.tv_3);
		mTv_4 = (TextView) findViewById(R.id.tv_4);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		mTv_content2 = (TextView) findViewById(R.id.tv_content2);
		mTv_content3 = (TextView) findViewById(R.id.tv_content3);

		mLl_home_1.setOnClickListener(this);
		mLl_home_2.setOnClickListener(this);
		mTv_suan.setOnClickListener(this);
		mTvTitleLeft.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		xueXingItems.add("A型血");
		xueXingItems.add("B型血");
		xueXingItems.add("AB型血");
		xueXingItems.add("O型血");

		String jsonName = "血型配对.json";
		String json = LocalJsonUtils.getJson(this, jsonName);
		SmXingZuoBean bean = LocalJsonUtils.JsonToObject(json,
				SmXingZuoBean.class);
		mData = bean.data;
	}

	@Override
	protected void setViewData() {
		mTvTitleDesc.setText("血型配对");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_1:
			ShowPickerView(xueXingItems, mTv_man, true);
			break;
		case R.id.ll_home_2:
			ShowPickerView(xueXingItems, mTv_woman, true);
			break;
		case R.id.tv_suan:
			// These are whatever the labels show now, so without a pick they keep their layout
			// text and findInfo shows a result only if some row matches it.
			String man = mTv_man.getText().toString();
			String woman = mTv_woman.getText().toString();

			findInfo(man, woman);
			break;
		case R.id.tv_title_left:
			finish();
			break;
		}
	}

	private void findInfo(String man, String woman) {
		// Rows key the two sides with a 男 or 女 prefix, e.g. man "A型血" and woman "O型血" are looked
		// up as Target1 "男A型血" and Target2 "女O型血".
		man = "男" + man;
		woman = "女" + woman;

		// There is no break: if several rows match, the last one's texts remain; if none match,
		// the result panel keeps its earlier visibility and texts.
		for (int i = 0; i < mData.size(); i++) {
			SmXingZuoBean.DataBean dataBean = mData.get(i);

			String target1 = dataBean.Target1;
			String target2 = dataBean.Target2;
			if (man.equals(target1) && woman.equals(target2)) {
				mLl_result.setVisibility(View.VISIBLE);
				mTv_1.setText("天生缘分：" + dataBean.NaturalFate);
				mTv_2.setText("两情相悦：" + dataBean.Pleaded);
				mTv_3.setText("天长地久：" + dataBean.Forever);
				mTv_4.setText("配对指数：" + dataBean.MatchIdex);
				mTv_content.setText(dataBean.Result1);
				mTv_content2.setText(dataBean.Result2);
				mTv_content3.setText(dataBean.Question);
			}
		}
	}

	private void ShowPickerView(final ArrayList<String> listItem,
			final TextView textView, boolean isDialog) {// 弹出选择器
		mPickerView = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// options1 is the index of the chosen entry in the list given to setPicker
						// below, so it maps straight back to its label.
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
								// returnData hands the current selection to onOptionsSelect before
								// the dialog closes; the cancel icon only dismisses, leaving the
								// label unchanged.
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
		// The options are set after build and before show, so the dialog opens with the four
		// labels.
		mPickerView.setPicker(listItem);
		mPickerView.show();
	}

}
