/*
 * Makes the status bar transparent, lays content out beneath it, and pushes an optional view down
 * by the system status bar height so that view is not covered.
 */
package com.alnolio.xm.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 透明状态栏，内容延伸到状态栏下面
 */
public class StatusBarUtil {

    /**
     * @param needOffsetView 需要下移状态栏高度的 View，可为 null
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The view's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added to the existing top margin, so calling this twice for the same
            // view offsets it twice.
            params.topMargin += activity.getResources().getDimensionPixelSize(id);
            needOffsetView.setLayoutParams(params);
        }
    }

    /** 页签所在的 Activity 共用一个窗口，与 Activity 的做法相同 **/
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }
}
