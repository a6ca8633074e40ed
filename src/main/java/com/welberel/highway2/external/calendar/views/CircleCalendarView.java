/*
 * Reuses MonthView's drawing and tapping with a fixed 31-day grid starting at column 0. It picks a
 * day of the month regardless of year, month or weekday.
 */
package com.welberel.highway2.external.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welberel.highway2.external.calendar.component.MonthView;
import com.welberel.highway2.external.calendar.entity.CalendarInfo;

/**
 * 每月某一天的选择：不分星期，1到31号排成格子，选中的号数画成圆。
 * 只用CalendarInfo的day，年月不影响显示。
 */
public class CircleCalendarView extends MonthView {

    public CircleCalendarView(Context context) {
        super(context);
    }

    public CircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中info.day这一天
     */
    public void setCalendarInfo(CalendarInfo info) {
        if (info == null) return;
        // Uses the view's own year and month, so isSelected always matches. Example: info.day 31
        // lands at index 30, which is row 4, column 2.
        setSelectDate(mYear, mMonth, info.day);
    }

    @Override
    protected int getFirstDayOffset() {
        return 0;
    }

    @Override
    protected int getDayCount() {
        return 31;
    }
}
