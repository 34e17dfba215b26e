/*
 * Inflates the layout given by getLayoutId, then runs initView, initData and setViewData before
 * returning the view, so subclasses can look up views with findView during all three.
 */
package com.alnolio.xm.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有页签的基类：加载布局后依次调用 initView、initData、setViewData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;
    /** 加载框，子类请求网络时显示 **/
    protected Dialog mDialog;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is captured here, so it is null before onCreateView runs.
        mActivity = getActivity();
        mDialog = new ProgressDialog(mActivity);
        mView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        setViewData();
        return mView;
    }

    protected View findView(int id) {
        // Works only after inflation, because mView stays null until onCreateView runs.
        return mView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setViewData();

    @Override
    public void onClick(View v) {
    }
}
