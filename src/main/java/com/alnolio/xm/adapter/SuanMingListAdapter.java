/*
 * Lists SuanMingListBean items in the platform's one-line list layout. The superclass creates or
 * reuses the TextView, and getView then sets its text to each item's title instead of its
 * toString.
 */
package com.alnolio.xm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnolio.xm.bean.SuanMingListBean;

import java.util.List;

public class SuanMingListAdapter extends ArrayAdapter<SuanMingListBean.ItemsBean> {

	public SuanMingListAdapter(Context context, List<SuanMingListBean.ItemsBean> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).title);
		return view;
	}
}
