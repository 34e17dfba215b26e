/*
 * Shows a grid of solar terms read from a bundled JSON file and opens JieQiDetailActivity for the
 * tapped item. initData parses the file into mItems and gives that same list to SmJieQiAdapter, so
 * a grid position indexes both.
 */
package com.alnolio.xm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.activity.JieQiDetailActivity;
import com.alnolio.xm.adapter.SmJieQiAdapter;
import com.alnolio.xm.base.BaseFragment;
import com.alnolio.xm.bean.JieQi24Bean;
import com.alnolio.xm.utils.LocalJsonUtils;

import java.util.List;

public class ThirdFragment extends BaseFragment {
    private TextView mTvTitleLeft;
    private TextView mTvTitleDesc;
    private GridView mGrid_view;
    private List<JieQi24Bean.ItemsBean> mItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    protected void initView() {
        mTvTitleLeft = (TextView) findView(R.id.tv_title_left);
        mTvTitleDesc = (TextView) findView(R.id.tv_title_desc);
        mGrid_view = (GridView) findView(R.id.grid_view);
        mGrid_view.setFocusable(false);
        mGrid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mItems directly, which holds because the adapter was built from
                // this same list.
                JieQi24Bean.ItemsBean itemsBean = mItems.get(position);

                Intent intent = new Intent(mActivity, JieQiDetailActivity.class);
                intent.putExtra("name", itemsBean.name);
                // Both the item's name and its grid index go to the detail screen.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        String jsonName = "节气24.json";
        // Reads the named JSON file through LocalJsonUtils; the parsed bean's items list becomes
        // mItems.
        String json = LocalJsonUtils.getJson(mActivity, jsonName);
        JieQi24Bean bean = LocalJsonUtils.JsonToObject(json, JieQi24Bean.class);
        mItems = bean.items;
        SmJieQiAdapter adapter = new SmJieQiAdapter(mActivity, mItems);
        mGrid_view.setAdapter(adapter);
    }

    @Override
    protected void setViewData() {
        // Hides the left title action and titles the screen "solar term lookup".
        mTvTitleLeft.setVisibility(View.INVISIBLE);
        mTvTitleDesc.setText("节气查询");
    }
}
