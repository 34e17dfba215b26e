/*
 * Shows the dream-interpretation entries of one category as a grid. The category id and display
 * name arrive as the "ID" and "name" extras. initData posts a request for page 1 with 39 entries
 * of that category. On success the parsed list backs the grid adapter and is kept in mData, so a
 * tap opens the detail screen with that entry's id and title. The base class's mDialog is shown
 * before the request and cancelled in both callbacks.
 */
package com.alnolio.xm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alnolio.xm.R;
import com.alnolio.xm.adapter.SmJieMengListAdapter;
import com.alnolio.xm.base.BaseActivity;
import com.alnolio.xm.bean.SmJieMengListBean;
import com.alnolio.xm.utils.ToastUtils;

import java.util.List;

/**
 * 周公解梦列表
 * 
 */
public class SmJieMengListActivity extends BaseActivity implements
		View.OnClickListener {
	/** 返回按钮 **/
	private TextView mTvTitleLeft;
	/** 分区title **/
	private TextView mTvTitleDesc;
	/** gridview **/
	private GridView mGrid_view;
	
	/** 是谁传过来的id **/
	private String mId;
	/** 是谁传过来的name **/
	private String mName;
	/**
	 * Set only after a response parses; until then the grid has no adapter, so no item clicks
	 * arrive.
	 */
	private List<SmJieMengListBean.DataBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_jiemeng_list);
		mId = getIntent().getStringExtra("ID");
		mName = getIntent().getStringExtra("name");
		initView();
		initData();
		setViewData();

	}

	@Override
	protected void initView() {
		mTvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
		mTvTitleDesc = (TextView) findViewById(R.id.tv_title_desc);
		mGrid_view = (GridView) findViewById(R.id.grid_view);
		mGrid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list that was given to the adapter, so it picks the
				// tapped entry.
				SmJieMengListBean.DataBean dataBean = mData.get(position);

				Intent intent = new Intent(SmJieMengListActivity.this,
						SMJieMengDetailActivity.class);
				// The id goes out as a String, the same type this screen reads its own "ID" extra
				// as.
				intent.putExtra("ID", ""+dataBean.id);
				intent.putExtra("name", dataBean.title);
				startActivity(intent);
			}
		});
		mTvTitleLeft.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getInfo();
	}

	private void getInfo() {
		mDialog.show();
		// The request is tagged with this activity.
		OkGo.<String>post("http://service.example/appclient/zhougong_new.php?act=get").tag(this)
				.params("page_num", 39).params("page", 1).params("cid", mId)

				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						mDialog.cancel();
						Gson gson = new Gson();
						try {
							// A body that Gson can't map onto the bean throws a RuntimeException,
							// which the catch turns into the "too frequent" toast.
							SmJieMengListBean allInfoBean = gson.fromJson(
									response.body(), SmJieMengListBean.class);

							mData = allInfoBean.data;
							SmJieMengListAdapter adapter = new SmJieMengListAdapter(
									SmJieMengListActivity.this, mData);
							mGrid_view.setAdapter(adapter);
						} catch (RuntimeException e) {
							ToastUtils.showMyToast(SmJieMengListActivity.this,
									"请求数据频率过快");
						}
					}

					@Override
					public void onError(Response<String> response) {
						mDialog.cancel();
						ToastUtils.showMyToast(SmJieMengListActivity.this, "获取数据失败，请检查网络后重试哦~");
					}
				});
	}

	@Override
	protected void setViewData() {
		mTvTitleDesc.setText(mName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:
			finish();
			break;
		}
	}
}
