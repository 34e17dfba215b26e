/*
 * Shows every image of one post stacked vertically. initData reads the image list passed in the
 * "list" extra, adds one full-width ImageView per entry, and loads each URL with Glide. A click on
 * the back label closes the page.
 */
package com.alnolio.xm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.TuChongListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图虫热门详情：依次显示该条的全部图片
 */
public class TuChongDetailActivity extends BaseActivity {
    private LinearLayout mLl_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuchong_detail);
        initView();
        initData();
        setViewData();
    }

    @Override
    protected void initView() {
        mLl_images = (LinearLayout) findViewById(R.id.ll_images);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The list arrives as a Serializable extra, which is why ImagesBean implements
        // Serializable; the generic cast is unchecked.
        List<TuChongListBean.ImagesBean> images = (List<TuChongListBean.ImagesBean>) getIntent().getSerializableExtra("list");
        for (TuChongListBean.ImagesBean image : images) {
            ImageView imageView = new ImageView(this);
            // adjustViewBounds together with a wrap_content height lets each image keep its aspect
            // ratio at full width.
            imageView.setAdjustViewBounds(true);
            mLl_images.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(image.url).into(imageView);
        }
    }

    @Override
    protected void setViewData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
