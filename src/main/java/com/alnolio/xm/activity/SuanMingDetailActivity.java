/*
 * Shows the article from the asset 风水算命.json whose articleId, converted to a string, equals the
 * "value" extra. Its title and content fill the page, so setViewData has nothing to set.
 */
package com.alnolio.xm.activity;

import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.bean.SuanMingListBean;
import com.alnolio.xm.utils.LocalJsonUtils;

/**
 * 风水算命文章详情，"value" 为文章的 articleId
 */
public class SuanMingDetailActivity extends QuestionActivity {

    @Override
    protected void initData() {
        String articleId = getIntent().getStringExtra("value");
        String json = LocalJsonUtils.getJson(this, "风水算命.json");
        SuanMingListBean bean = LocalJsonUtils.JsonToObject(json, SuanMingListBean.class);
        for (SuanMingListBean.ItemsBean item : bean.items) {
            // The loop does not stop at a match, so if ids repeat, the last matching article is
            // shown.
            if ((item.articleId + "").equals(articleId)) {
                ((TextView) findViewById(R.id.tv_title_desc)).setText(item.title);
                ((TextView) findViewById(R.id.tv_content)).setText(item.content);
            }
        }
    }

    @Override
    protected void setViewData() {
    }
}
