/*
 * Runs a countdown on a text view. The constructor saves the view's current text and colours. Each
 * tick disables the view and shows the remaining seconds in gray, and onFinish re-enables it and
 * restores the saved text and colours.
 */
package com.alnolio.xm.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alnolio.xm.R;

/**
 * 获取验证码倒计时，倒计时期间不可点击
 */
public class TimeCountUtil extends CountDownTimer {
    private final Activity mActivity;
    private final TextView mTextView;
    private final CharSequence mText;
    private final ColorStateList mColors;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        mTextView = textView;
        mText = textView.getText();
        mColors = textView.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setTextColor(mActivity.getResources().getColor(R.color.gray));
        // Adding 999 rounds up: 59001 ms shows 60, and 1 ms shows 1 rather than 0.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setTextColor(mColors);
        mTextView.setText(mText);
    }
}
