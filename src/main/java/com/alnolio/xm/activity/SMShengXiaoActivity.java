/*
 * Pairing screen for the twelve zodiac animals: it looks up a male and a female choice in a table
 * read from a JSON file and shows the matching row. initData fills the picker choices and loads
 * the rows into mData inside onCreate, before any click can arrive. The two row taps open an
 * option picker that writes the chosen name into mTv_man or mTv_woman. The compute tap reads those
 * labels, and findInfo scans mData for a row whose Target1 and Target2 equal the labels with the
 * male and female markers in front. No network is involved.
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

public class SMShengXiaoActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_sm_shengxiao);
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

    /**
     * Picker choices; their text must equal what follows the marker in Target1 and Target2, or
     * findInfo finds no row.
     */
    private ArrayList<String> shengXiaoItems = new ArrayList<>();

    @Override
    protected void initData() {
        shengXiaoItems.add("鼠");
        shengXiaoItems.add("牛");
        shengXiaoItems.add("虎");
        shengXiaoItems.add("兔");
        shengXiaoItems.add("龙");
        shengXiaoItems.add("蛇");
        shengXiaoItems.add("马");
        shengXiaoItems.add("羊");
        shengXiaoItems.add("猴");
        shengXiaoItems.add("鸡");
        shengXiaoItems.add("猪");
        shengXiaoItems.add("狗");

        // The file is read and parsed through LocalJsonUtils; this table reuses SmXingZuoBean, and
        // this screen shows its Result1 and Result2 fields.
        String jsonName = "生肖配对.json";
        String s = LocalJsonUtils.getJson(this, jsonName);
        SmXingZuoBean smXingZuoBean = LocalJsonUtils.JsonToObject(s, SmXingZuoBean.class);
        mData = smXingZuoBean.data;
    }

    @Override
    protected void setViewData() {
        mTvTitleDesc.setText("生肖配对");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_home_1:
                ShowPickerView(shengXiaoItems, mTv_man, true);
                break;
            case R.id.ll_home_2:
                ShowPickerView(shengXiaoItems, mTv_woman, true);
                break;
            case R.id.tv_suan:
                // Nothing checks that both sides were picked: whatever the labels show is passed
                // on, and text that matches no row leaves the result panel unchanged.
                String man = mTv_man.getText().toString();
                String woman = mTv_woman.getText().toString();
                findInfo(man, woman);
                break;
            default:

                break;
        }
    }

    /**
     * Builds the keys by prefixing the markers, so tiger for him and rabbit for her become 男虎 and
     * 女兔, then compares them to Target1 and Target2 of each row. The loop does not stop at a hit,
     * so if several rows match, the last one's text stays on screen; with no match, no view is
     * touched.
     */
    private void findInfo(String man, String woman) {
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
                mTv_content.setText(dataBean.Result1);
                mTv_content2.setText(dataBean.Result2);
                mTv_content3.setText(dataBean.Precautions);
            }
        }

    }

    /**
     * 选择生肖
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
                                // onOptionsSelect, which writes the label; cancel only dismisses
                                // and leaves the label as it was. The field is read at click time,
                                // after build() has assigned it, which is why the builder's own
                                // listener can use it.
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
