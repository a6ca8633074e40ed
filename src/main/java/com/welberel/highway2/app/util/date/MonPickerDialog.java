/*
 * Month-and-year picker built on the platform date picker dialog. The constructor starts at
 * January 1 of the given year and hides the day column by looking up the system view id "day".
 * Every date change rewrites the title to show the chosen year and month.
 */
package com.welberel.highway2.app.util.date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 年月选择对话框：日期选择框隐藏“日”一栏，打开时停在给定年份的1月。
 * theme用滚轮样式的主题（如3，即AlertDialog.THEME_HOLO_LIGHT），日历样式无法隐藏“日”。
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, int theme, OnDateSetListener listener, int year) {
        // Month 0 is January, because DatePicker months are zero-based.
        super(context, theme, listener, year, 0, 1);
        setTitle(year + "年");
        hideDay(getDatePicker());
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        // The +1 turns the zero-based month into the calendar month, so month 2 shows as 3月.
        setTitle(year + "年" + (month + 1) + "月");
    }

    /**
     * 隐藏滚轮样式DatePicker中“日”的一栏
     */
    private void hideDay(DatePicker datePicker) {
        // getIdentifier returns 0 when the platform has no such id. If the picker is not in
        // spinner style, findViewById finds nothing. In both cases the day column simply stays
        // visible.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View dayPicker = datePicker.findViewById(dayId);
            if (dayPicker != null) {
                dayPicker.setVisibility(View.GONE);
            }
        }
    }
}
