// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Shows one NumberPicker in a plain Dialog: build() inflates the caller's layout, hands it to the
 * CustomListener and appends the wheel, and returnData reports the selected index as options1.
 */
public class OptionsPickerView {
    private final Dialog dialog;
    private final View view;
    private final NumberPicker picker;
    private final OnOptionsSelectListener listener;

    private OptionsPickerView(Dialog dialog, View view, NumberPicker picker, OnOptionsSelectListener listener) {
        this.dialog = dialog;
        this.view = view;
        this.picker = picker;
        this.listener = listener;
    }

    public void setPicker(List<?> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        listener.onOptionsSelect(picker.getValue(), 0, 0, view);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * Ignored here, as is isDialog, unlike Android-PickerView, which colors the dividers and
         * can show the picker inline.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            customListener.customLayout(view);
            NumberPicker picker = new NumberPicker(context);
            ((ViewGroup) view).addView(picker);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(view);
            return new OptionsPickerView(dialog, view, picker, listener);
        }
    }
}
