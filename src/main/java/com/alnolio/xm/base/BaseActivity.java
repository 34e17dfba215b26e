/*
 * Gives every screen a status bar in the title colour, a progress dialog ready for subclasses, and
 * a default click handler that does nothing. It also forwards permission results to XPermission.
 * The activities shown set their layout and then call initView, initData and setViewData in that
 * order, after super.onCreate.
 */
package com.alnolio.xm.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alnolio.xm.R;
import com.alnolio.xm.utils.XPermission;

/**
 * 所有界面的基类：状态栏、加载框、权限回调
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /** 加载框，子类请求网络时显示 **/
    protected Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        mDialog = new ProgressDialog(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setViewData();

    protected void setStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.title_bg));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // XPermission listeners are notified only through this forward.
        XPermission.onRequestPermissionsResult(requestCode, grantResults);
    }
}
