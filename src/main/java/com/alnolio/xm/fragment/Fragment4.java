/*
 * Shows a fixed layout only; its initView, initData and setViewData hooks are all empty.
 */
package com.alnolio.xm.fragment;

import com.alnolio.xm.R;
import com.alnolio.xm.base.BaseFragment;

public class Fragment4 extends BaseFragment{
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_4;
	}

	@Override
	protected void initView() {


	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setViewData() {

	}

}
