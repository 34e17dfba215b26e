/*
 * Lists SmJieMengListBean entries in the platform's one-line list layout. The superclass creates
 * or reuses the TextView, and getView then sets its text to the entry's title instead of the
 * item's toString.
 */
package com.alnolio.xm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnolio.xm.bean.SmJieMengListBean;

import java.util.List;

public class SmJieMengListAdapter extends ArrayAdapter<SmJieMengListBean.DataBean> {

	public SmJieMengListAdapter(Context context, List<SmJieMengListBean.DataBean> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).title);
		return view;
	}
}
