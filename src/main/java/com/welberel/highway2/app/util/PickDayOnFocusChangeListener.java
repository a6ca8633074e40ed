/*
 * On gaining focus, parses a "yyyy-MM-dd" date from the TextView, defaulting to today's date, and
 * opens a date picker dialog that writes into that view. Unlike PickDateOnFocusChangeListener, it
 * registers no dismiss listener, so focus and the keyboard are left as they are.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;

import java.util.Date;

/**
 * 时间选择控件焦点切换
 */
public class PickDayOnFocusChangeListener implements View.OnFocusChangeListener {

    private Context mContext;

    public PickDayOnFocusChangeListener(Context context) {
        mContext = context;
    }

    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            // 先实例化Date
            Date date = new Date();

            // The cast requires the listener to be attached to a TextView.
            final TextView tmptv = (TextView) v;
            String dateText = tmptv.getText().toString();
            String dateParts[] = dateText.split("-");
            int years = date.getYear() + 1900;
            int monthOfYears = date.getMonth();
            int dayOfMonths = date.getDate();

            // Only three-part text overrides the defaults; a failed parse keeps whatever parts
            // were already read.
            if (dateParts != null && dateParts.length == 3) {
                try {
                    years = Integer.valueOf(dateParts[0]);
                    // The text's month runs 1–12, so one is subtracted to match the zero-based
                    // default.
                    monthOfYears = Integer.valueOf(dateParts[1]) - 1;
                    dayOfMonths = Integer.valueOf(dateParts[2]);
                } catch (Exception e) {
                }
            }
            DateTimePickDialogUtil dtp = new DateTimePickDialogUtil(mContext, years + "-" + monthOfYears + "-"
                    + dayOfMonths);
            dtp.setSdf(Constants.dDateFormat);
            dtp.dateTimePicKDialog(tmptv, "yyyy-MM-dd");
        }
    }
}
