/*
 * Pairing screen for the twelve star signs: it looks up a male and a female sign in a table read
 * from a JSON file and shows the matching row. initData fills the picker choices and loads the
 * rows into mData inside onCreate, before any click can arrive. The two row taps open an option
 * picker that writes the chosen sign into mTv_man or mTv_woman. The compute tap hands both labels
 * to findInfo, which shortens each label before matching it against Target1 and Target2. No
 * network is involved.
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
 * 星座配对
 */

public class SMXingZuoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;

    private LinearLayout mLl_home_1;
    private LinearLayout mLl_home_2;
    private LinearLayout mLl_result;
    private TextView mTv_man;
    private TextView mTv_woman;
    private TextView mTv_suan;
    private TextView mTv_1;
    private TextView mTv_2;
    private TextView mTv_3;
    private TextView mTv_4;
    private TextView mTv_content;
    private TextView mTv_content2;
    private TextView mTv_content3;
    private OptionsPickerView mPickerView;
    /**
     * Rows of the pairing table; assigned once in initData and only read afterwards.
     */
    private List<SmXingZuoBean.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm_xingzuo);
        initView();
        initData();
        setViewData();
    }

    /**
     * Picker choices; findInfo keys on only their first two characters, so those two must be
     * unique across the list and must match the table's targets.
     */
    private ArrayList<String> xingZuoItems = new ArrayList<>();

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
        xingZuoItems.add("白羊座");
        xingZuoItems.add("金牛座");
        xingZuoItems.add("双子座");
        xingZuoItems.add("巨蟹座");
        xingZuoItems.add("狮子座");
        xingZuoItems.add("处女座");
        xingZuoItems.add("天秤座");
        xingZuoItems.add("天蝎座");
        xingZuoItems.add("射手座");
        xingZuoItems.add("摩羯座");
        xingZuoItems.add("水瓶座");
        xingZuoItems.add("双鱼座");

        // The file is read and parsed through LocalJsonUtils into the same bean class the
        // zodiac-animal screen uses.
        String jsonName = "星座配对.json";
        String s = LocalJsonUtils.getJson(this, jsonName);
        SmXingZuoBean smXingZuoBean = LocalJsonUtils.JsonToObject(s, SmXingZuoBean.class);
        mData = smXingZuoBean.data;

    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("星座配对");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_home_1:
                ShowPickerView(xingZuoItems, mTv_man, true);
                break;
            case R.id.ll_home_2:
                ShowPickerView(xingZuoItems, mTv_woman, true);
                break;
            case R.id.tv_suan:
                // Nothing checks that both sides were picked; the label text goes to findInfo as
                // it is.
                String man = mTv_man.getText().toString();
                String woman = mTv_woman.getText().toString();
                findInfo(man, woman);
                break;
            default:

                break;
        }
    }


    /**
     * Only the first two characters of each label are kept, so 白羊座 becomes 白羊 and the key 男白羊; a
     * row matches only when its Target1 and Target2 hold that two-character form with the marker.
     * The loop does not stop at a hit, so the last matching row wins, and with no match no view is
     * touched.
     */
    private void findInfo(String man, String woman) {
        man = man.substring(0, 2);
        woman = woman.substring(0, 2);
        String manStar = "男" + man;
        String womanStar = "女" + woman;
        for (int i = 0; i < mData.size(); i++) {
            SmXingZuoBean.DataBean dataBean = mData.get(i);
            String target1 = dataBean.Target1;
            String target2 = dataBean.Target2;
            if (manStar.equals(target1) && womanStar.equals(target2)) {
                mLl_result.setVisibility(View.VISIBLE);
                mTv_1.setText("天生缘分：" + dataBean.NaturalFate);
                mTv_2.setText("两情相悦：" + dataBean.Pleaded);
                mTv_3.setText("天长地久：" + dataBean.Forever);
                mTv_4.setText("配对指数：" + dataBean.MatchIdex);
                // This table's text is shown from Result, LoveAdvice and Precautions, unlike the
                // zodiac-animal screen, which reads Result1 and Result2.
                mTv_content.setText(dataBean.Result);
                mTv_content2.setText(dataBean.LoveAdvice);
                mTv_content3.setText(dataBean.Precautions);
            }
        }

    }

    /**
     * 选择星座
     *
     * @param listItem
     * @param textView
     * @param isDialog
     */
    private void ShowPickerView(final ArrayList<String> listItem, final TextView textView, boolean isDialog) {
        //条件选择器
        mPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the single-column list, so it maps straight back into
                // listItem.
                String info = listItem.get(options1);
                textView.setText(info);
            }
        })
                .setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel views, so their
                        // clicks are wired here.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData pushes the current wheel position into
                                // onOptionsSelect, which writes the label; cancel only dismisses.
                                // The field is read at click time, after build() has assigned it,
                                // which is why the builder's own listener can use it.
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
        // A single list gives a single wheel column, matching the options1-only handling above.
        mPickerView.setPicker(listItem);
        mPickerView.show();
    }



}
