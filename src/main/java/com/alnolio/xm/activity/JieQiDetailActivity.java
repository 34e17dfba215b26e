/*
 * Parses the asset 节气24.json with Gson and shows the content of the item at the "position" extra.
 * The title comes from the "name" extra.
 */
package com.alnolio.xm.activity;

import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.bean.JieQi24Bean;
import com.alnolio.xm.utils.LocalJsonUtils;

/**
 * 节气详情，"position" 为该节气在 节气24.json 中的位置
 */
public class JieQiDetailActivity extends QuestionActivity {

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which selects the first item.
        int position = getIntent().getIntExtra("position", 0);
        String json = LocalJsonUtils.getJson(this, "节气24.json");
        JieQi24Bean bean = LocalJsonUtils.JsonToObject(json, JieQi24Bean.class);
        ((TextView) findViewById(R.id.tv_content)).setText(bean.items.get(position).content);
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText(getIntent().getStringExtra("name"));
    }
}
