/*
 * Binds post entries to the item_tuchong cell. getView inflates a cell only when no recycled view
 * is passed in, sets the title, and loads the first image's URL into the image view with Glide.
 */
package com.alnolio.xm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolio.xm.R;
import com.alnolio.xm.bean.TuChongListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class TuChongGridAdapter3 extends ArrayAdapter<TuChongListBean.PostListBean> {

	public TuChongGridAdapter3(Context context, List<TuChongListBean.PostListBean> list) {
		super(context, R.layout.item_tuchong, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tuchong, parent, false);
		}
		TuChongListBean.PostListBean item = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		title.setText(item.title);
		// Every post needs at least one image, since get(0) on an empty list throws. Glide
		// replaces any earlier load aimed at a recycled image view.
		Glide.with(getContext()).load(item.images.get(0).url).into(image);
		return convertView;
	}
}
