/*
 * Lists JieQi24Bean items in the platform's one-line list layout. The superclass creates or reuses
 * the TextView, and getView then sets its text to each item's name instead of its toString.
 */
package com.alnolio.xm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnolio.xm.bean.JieQi24Bean;

import java.util.List;

public class SmJieQiAdapter extends ArrayAdapter<JieQi24Bean.ItemsBean> {

	public SmJieQiAdapter(Context context, List<JieQi24Bean.ItemsBean> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}
