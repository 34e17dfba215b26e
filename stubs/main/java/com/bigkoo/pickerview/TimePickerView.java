// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a Dialog with a cancel/submit bar over a DatePicker and a 24-hour TimePicker; submit
 * reads both into a Calendar with seconds zeroed, passes its Date and the submit button to the
 * listener, then dismisses.
 */
public class TimePickerView {
    private final Dialog dialog;

    private TimePickerView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确认";
        private int cancelColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public TimePickerView build() {
            final Dialog dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setTextColor(cancelColor);
            final Button submit = new Button(context);
            submit.setText(submitText);
            submit.setTextColor(submitColor);
            bar.addView(cancel);
            bar.addView(submit);
            root.addView(bar);

            final DatePicker datePicker = new DatePicker(context);
            // The flags only show or hide whole pickers and type[5] is never read, unlike
            // Android-PickerView, where each of the six flags controls its own wheel.
            datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
            root.addView(datePicker);
            final TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
            root.addView(timePicker);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    listener.onTimeSelect(calendar.getTime(), submit);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            return new TimePickerView(dialog);
        }
    }
}
