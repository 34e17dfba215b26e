/*
 * Home screen that combines a reading form, twelve tiles and a list of articles loaded from a
 * bundled JSON file. initView finds the views and routes tile, form and picker clicks to onClick,
 * while a list item click opens an article by its id. The sex and birth-time fields are filled
 * only through pickers. The submit button checks the form and then sends the date and hour to a
 * remote endpoint, whose horoscope text is shown below the form. The tiles open season detail
 * pages, a typed body-reading screen, fixed web pages or another activity.
 */
package com.alnolio.xm.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.activity.BoyOrGrilActivity;
import com.alnolio.xm.activity.JieQiDetailActivity;
import com.alnolio.xm.activity.SmBodyActivity;
import com.alnolio.xm.activity.SuanMingDetailActivity;
import com.alnolio.xm.activity.MyWebActivity3;
import com.alnolio.xm.adapter.SuanMingListAdapter;
import com.alnolio.xm.base.BaseFragment;
import com.alnolio.xm.bean.BaZiBean;
import com.alnolio.xm.bean.SuanMingListBean;
import com.alnolio.xm.utils.DateUtils;
import com.alnolio.xm.utils.LocalJsonUtils;
import com.alnolio.xm.utils.StatusBarUtil;
import com.alnolio.xm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Title: HomeFragment.java</p>
 * <p>Description: 风水，算命</p>
 */
public class HomeFragment extends BaseFragment{
	private ListView mListView;
	private TextView mTvTitleLeft;
	private TextView mTvTitleDesc;
	private LinearLayout mLl_home_1;
	private LinearLayout mLl_home_2;
	private LinearLayout mLl_home_3;
	private LinearLayout mLl_home_4;
	private LinearLayout mLl_home_5;
	private LinearLayout mLl_home_6;
	private LinearLayout mLl_home_7;
	private LinearLayout mLl_home_8;
	private LinearLayout mLl_home_9;
	private LinearLayout mLl_home_10;
	private LinearLayout mLl_home_11;
	private LinearLayout mLl_home_12;
	private TextView mTv_sex;
	private TextView mTv_brithtime;
	private TextView mTv_bazi;
	private TextView mTv_suan;
	/**
	 * Kept in a field so the custom layout's finish and cancel buttons can reach the picker; it is
	 * rebuilt on every ShowPickerView call.
	 */
	private OptionsPickerView mPickerView;
	private TimePickerView mTimePickerView;
	/**
	 * Options for the sex picker. initData appends both entries, so each extra run of initData
	 * adds them again.
	 */
	private ArrayList<String> sexItems = new ArrayList<>();
	private EditText mEt_name;
	/**
	 * Articles parsed in initData; the same list backs the adapter, so a list position indexes it
	 * directly.
	 */
	private List<SuanMingListBean.ItemsBean> mItems;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initView() {
		setStatusBar();
		mTvTitleLeft = (TextView) findView(R.id.tv_title_left);
		mTvTitleDesc = (TextView) findView(R.id.tv_title_desc);
		mEt_name = (EditText) findView(R.id.et_name);
		mTv_sex = (TextView) findView(R.id.tv_sex);
		mTv_brithtime = (TextView) findView(R.id.tv_brithtime);
		mTv_bazi = (TextView) findView(R.id.tv_bazi);
		mTv_suan = (TextView) findView(R.id.tv_suan);
		mLl_home_1 = (LinearLayout) findView(R.id.ll_home_1);
		mLl_home_2 = (LinearLayout) findView(R.id.ll_home_2);
		mLl_home_3 = (LinearLayout) findView(R.id.ll_home_3);
		mLl_home_4 = (LinearLayout) findView(R.id.ll_home_4);
		mLl_home_5 = (LinearLayout) findView(R.id.ll_home_5);
		mLl_home_6 = (LinearLayout) findView(R.id.ll_home_6);
		mLl_home_7 = (LinearLayout) findView(R.id.ll_home_7);
		mLl_home_8 = (LinearLayout) findView(R.id.ll_home_8);
		mLl_home_9 = (LinearLayout) findView(R.id.ll_home_9);
		mLl_home_10 = (LinearLayout) findView(R.id.ll_home_10);
		mLl_home_11 = (LinearLayout) findView(R.id.ll_home_11);
		mLl_home_12 = (LinearLayout) findView(R.id.ll_home_12);
		mListView = (ListView) findView(R.id.list_view);
		mListView.setFocusable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Works only after initData has set mItems; the article id is turned into a string
				// and sent under the "value" extra.
				SuanMingListBean.ItemsBean itemsBean = mItems.get(position);
				Intent intent= new Intent(mActivity, SuanMingDetailActivity.class);
				intent.putExtra("value",itemsBean.articleId+"");
				startActivity(intent);
			}
		});
		// Every tile, the submit button and both picker fields share onClick, which picks the
		// action by view id.
		mLl_home_1.setOnClickListener(this);
		mLl_home_2.setOnClickListener(this);
		mLl_home_3.setOnClickListener(this);
		mLl_home_4.setOnClickListener(this);
		mLl_home_5.setOnClickListener(this);
		mLl_home_6.setOnClickListener(this);
		mLl_home_7.setOnClickListener(this);
		mLl_home_8.setOnClickListener(this);
		mLl_home_9.setOnClickListener(this);
		mLl_home_10.setOnClickListener(this);
		mLl_home_11.setOnClickListener(this);
		mLl_home_12.setOnClickListener(this);
		mTv_suan.setOnClickListener(this);
		mTv_sex.setOnClickListener(this);
		mTv_brithtime.setOnClickListener(this);
	}

	protected void setStatusBar() {
		StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
	}

	@Override
	protected void initData() {
		sexItems.add("男");
		sexItems.add("女");
		String jsonName = "风水算命.json";
		String json = LocalJsonUtils.getJson(mActivity, jsonName);
		SuanMingListBean suanMingBean = LocalJsonUtils.JsonToObject(json, SuanMingListBean.class);
		mItems = suanMingBean.items;
		SuanMingListAdapter adapter = new SuanMingListAdapter(mActivity, mItems);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void setViewData() {
		// INVISIBLE hides the left title but keeps its space in the layout, so the title row keeps
		// its shape.
		mTvTitleLeft.setVisibility(View.INVISIBLE);
		mTvTitleDesc.setText(R.string.app_name);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
            case R.id.tv_sex:
                // true makes the options picker open as a dialog.
                ShowPickerView(sexItems, mTv_sex, true);
                break;
            case R.id.tv_brithtime:
                ShowTimePickerView(mTv_brithtime);
                break;
            case R.id.tv_suan:
                // The checks run in the order name, sex, birth time, and only the first problem is
                // reported. Sex and birth time also fail while they still show their placeholder
                // text.
                String name = mEt_name.getText().toString();
                String sex = mTv_sex.getText().toString();
                String brithday = mTv_brithtime.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMyToast(mActivity, "请输入姓名");
                } else if (sex.equals("性别") || TextUtils.isEmpty(sex)) {
                    ToastUtils.showMyToast(mActivity, "请选择性别");
                } else if (brithday.equals("出生时间") || TextUtils.isEmpty(brithday)) {
                    ToastUtils.showMyToast(mActivity, "请选择出生时间");
                } else {
                    // The time picker writes yyyy-MM-dd HH:mm, so chars 0-9 are the date and chars
                    // 11-12 the two-digit hour; a time picked at 14:30 sends hour "14" with its
                    // date, and the minutes are dropped.
                    String date = brithday.substring(0, 10);
                    String hour = brithday.substring(11, 13);
                    getBaZiInfo(date, hour);
                }
                break;
            case R.id.ll_home_1:// 立夏
                // The four season tiles pass a name and a fixed index, 6 to 9 in tile order, to
                // the same detail activity.
                intent = new Intent(mActivity, JieQiDetailActivity.class);
                intent.putExtra("name","立夏");
                intent.putExtra("position", 6);
                startActivity(intent);
                break;
            case R.id.ll_home_2:// 小满
                intent = new Intent(mActivity, JieQiDetailActivity.class);
                intent.putExtra("name","小满");
                intent.putExtra("position", 7);
                startActivity(intent);
                break;
            case R.id.ll_home_3:// 芒种
                intent = new Intent(mActivity, JieQiDetailActivity.class);
                intent.putExtra("name","芒种");
                intent.putExtra("position", 8);
                startActivity(intent);
                break;
            case R.id.ll_home_4:// 夏至
                intent = new Intent(mActivity, JieQiDetailActivity.class);
                intent.putExtra("name","夏至");
                intent.putExtra("position", 9);
                startActivity(intent);
                break;
            case R.id.ll_home_5:
                // Tiles 5 to 8 open the same screen and differ only in the type string, "1" to
                // "4".
                intent = new Intent(mActivity, SmBodyActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_home_6:
                intent = new Intent(mActivity, SmBodyActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.ll_home_7:
                intent = new Intent(mActivity, SmBodyActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case R.id.ll_home_8:
                intent = new Intent(mActivity, SmBodyActivity.class);
                intent.putExtra("type","4");
                startActivity(intent);
                break;
            case R.id.ll_home_9:
                // Tiles 9, 10 and 12 load a fixed page in the in-app web activity through the
                // "url" extra.
                intent = new Intent(mActivity,MyWebActivity3.class);
                intent.putExtra("url", "https://aliyun.zhanxingfang.com/zxf/web_free/jhzr.php");
                startActivity(intent);
                break;
            case R.id.ll_home_10:
                intent = new Intent(mActivity, MyWebActivity3.class);
                intent.putExtra("url", "https://aliyun.zhanxingfang.com/zxf/web_free/jscx.php");
                startActivity(intent);
                break;
            case R.id.ll_home_11:
                // Starts the activity with no extras.
                intent = new Intent(mActivity, BoyOrGrilActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_12:
                intent = new Intent(mActivity, MyWebActivity3.class);
                intent.putExtra("url", "http://aliyun.zhanxingfang.com/zxf/web_free/tarot.php");
                startActivity(intent);
                break;
		}
	}
	
	/**
	 * date arrives as yyyy-MM-dd and time as the two-digit hour cut out in onClick; only the
	 * success callback is overridden here.
	 */
	private void getBaZiInfo(String date,String time) {
		// The request is tagged with this fragment, so OkGo can cancel pending calls by that tag.
		OkGo.<String>get("http://apicloud.mob.com/appstore/horoscope/day")
		.params("key", "YOUR_MOB_APP_KEY")
		.params("date", date)// 日期
		.params("hour", time)// 时辰
		.tag(this)
		.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// Closes the base class's dialog before parsing, so it closes whether or not
				// parsing works.
				mDialog.cancel();
				Gson gson = new Gson();
				// A malformed body makes Gson throw, and a body with no result gives a
				// NullPointerException. Both are RuntimeExceptions, so either one shows the
				// no-data toast and leaves mTv_bazi as it was.
				try {
					BaZiBean baZiBean = gson.fromJson(response.body(), BaZiBean.class);
					String horoscope = baZiBean.result.horoscope;
					// The result view becomes visible only after a horoscope string has been read.
					mTv_bazi.setVisibility(View.VISIBLE);
					mTv_bazi.setText(horoscope);
				} catch (RuntimeException e) {
					ToastUtils.showMyToast(mActivity,"暂未查到数据");
				}
			}
		});
	}

	/**
	 * Builds a new dialog picker on each tap and writes the chosen time into the given view, which
	 * the submit check later slices.
	 */
	private void ShowTimePickerView(final TextView textView) {
		// setType turns on year, month, day, hour and minute but not seconds, which matches the
		// written format; outside taps do not cancel the dialog.
		mTimePickerView = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// This format fixes the character positions that onClick reads with substring.
				textView.setText(DateUtils.getDateToString2(date, "yyyy-MM-dd HH:mm"));
			}
		}).setType(new boolean[]{true, true, true, true, true, false})
		.setCancelText("取消")
		.setSubmitText("确认")
		.setSubmitColor(mActivity.getResources().getColor(R.color.title_bg))
		.setCancelColor(mActivity.getResources().getColor(R.color.gray))
		.setOutSideCancelable(false)
		.isDialog(true)
		.build();
		mTimePickerView.show();
	}

    /**
     * Replaces the picker's own button bar with a custom layout and shows the picker as a dialog
     * when isDialog is true.
     */
    private void ShowPickerView(final ArrayList<String> listItem, final TextView textView, final boolean isDialog) {
        mPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected index in the single column, which maps straight onto
                // listItem.
                String info = listItem.get(options1);
                // Only the sex field is handled, so a picker bound to any other view changes
                // nothing on screen.
                switch (textView.getId()){
                    case R.id.tv_sex:
                        textView.setText(info);
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current choice to onOptionsSelect before
                                // the picker closes; the cancel icon only dismisses, which leaves
                                // the field unchanged.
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
                })
                .setDividerColor(getResources().getColor(R.color.job_line))
                .isDialog(isDialog)
                .build();
        // Fills a single column with listItem; this must happen after build, and before show, so
        // the wheel has items.
        mPickerView.setPicker(listItem);
        mPickerView.show();
    }
}
