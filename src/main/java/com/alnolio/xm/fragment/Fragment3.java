/*
 * Shows a grid of posts read from a bundled JSON file and opens a detail screen for the tapped
 * post. initView wires the grid's click handler, and initData parses the file into mItems and
 * hands that same list to the adapter, so a grid position indexes straight into mItems. A click
 * sends the post's image list to the detail activity under the "list" extra.
 */
package com.alnolio.xm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alnolio.xm.R;
import com.alnolio.xm.activity.TuChongDetailActivity;
import com.alnolio.xm.adapter.TuChongGridAdapter3;
import com.alnolio.xm.base.BaseFragment;
import com.alnolio.xm.bean.TuChongListBean;
import com.alnolio.xm.utils.LocalJsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: Fragment3.java</p>
 * <p>Description: 图虫热门</p>
 *
 */
public class Fragment3 extends BaseFragment{
	/**
	 * Filled from a local JSON file in initData.
	 */
	private GridView mGridView;
	/**
	 * Shared by the adapter and the click handler, and null until initData assigns it, so a click
	 * before then cannot be served.
	 */
	private List<TuChongListBean.PostListBean> mItems;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_3;
	}

	@Override
	protected void initView() {
		mGridView = (GridView) findView(R.id.list_view);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				TuChongListBean.PostListBean postListBean = mItems.get(position);
				Intent intent =new Intent(mActivity, TuChongDetailActivity.class);
				// The cast only satisfies the compiler; the extra can be stored only if the
				// runtime list really is Serializable.
				intent.putExtra("list", (Serializable)postListBean.images);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		String jsonName = "图虫热门.json";
		String json = LocalJsonUtils.getJson(mActivity, jsonName);
		TuChongListBean tuChongListBean = LocalJsonUtils.JsonToObject(json, TuChongListBean.class);
		mItems = tuChongListBean.post_list;
		TuChongGridAdapter3 adapter = new TuChongGridAdapter3(mActivity, mItems);
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void setViewData() {

	}

}
