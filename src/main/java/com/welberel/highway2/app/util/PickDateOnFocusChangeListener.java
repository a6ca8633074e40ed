/*
 * On gaining focus, reads a "yyyy-MM-dd" date from the focused TextView and falls back to today's
 * parts when the text does not hold three numbers. It then opens a date picker dialog seeded with
 * that date, which writes back into the same view. When the dialog is dismissed it clears the
 * view's focus and hides the soft keyboard, so focusing the field again reopens the picker.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;

import java.util.Date;

/**
 * 时间选择控件焦点切换
 * 
 * 
 */
public class PickDateOnFocusChangeListener implements View.OnFocusChangeListener {

    private Context mContext;
    private int years;
    /**
     * 选择的日期
     */
    String dateStr = "";
    /**
     * 选择的月份
     */
    int monthOfYears;
    /**
     * 选择的天数
     */
    int dayOfMonths;

    public PickDateOnFocusChangeListener(Context context) {
        mContext = context;
    }

    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            // 先实例化Date
            Date date = new Date();

            // The cast means this listener must only be attached to TextView subclasses.
            final TextView tmptv = (TextView) v;
            String dateText = tmptv.getText().toString();
            String dateParts[] = dateText.split("-");
            // Date.getYear counts from 1900 and getMonth is zero-based, so these give the calendar
            // year and a month from 0 to 11.
            int years = date.getYear() + 1900;
            int monthOfYears = date.getMonth();
            int dayOfMonths = date.getDate();

            // Only text that splits into exactly three parts replaces the defaults; a non-numeric
            // part throws inside the try and keeps the parts already parsed, e.g. "2020-x-5" keeps
            // year 2020 with today's month and day.
            if (dateParts != null && dateParts.length == 3) {
                try {
                    years = Integer.valueOf(dateParts[0]);
                    // Subtracting one turns the text's 1–12 month into the zero-based month,
                    // matching the default taken from getMonth.
                    monthOfYears = Integer.valueOf(dateParts[1]) - 1;
                    dayOfMonths = Integer.valueOf(dateParts[2]);

                } catch (Exception e) {

                }
            }
            // The seed string carries the zero-based month, e.g. text "2021-03-09" becomes
            // "2021-2-9".
            DateTimePickDialogUtil dtp = new DateTimePickDialogUtil(mContext, years + "-" + monthOfYears + "-"
                    + dayOfMonths);
            dtp.setSdf(Constants.dDateFormat);
            // The value returned by dateTimePicKDialog is used to register the dismiss listener.
            dtp.dateTimePicKDialog(tmptv, "yyyy-MM-dd").setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface dialog) {
                    v.clearFocus();
                    hideSoftInput(v);
                }
            });

        } else {
            Log.d("tjl", "移除焦点");
        }
    }

    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        boolean succ = false;
        int v = 0;

        // hideSoftInputFromWindow returns false when nothing was hidden, so the loop tries up to
        // six times (v from 0 through 5) and stops at the first success.
        while (!succ && v <= 5) {
            succ = manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            v++;
        }
    }
}
