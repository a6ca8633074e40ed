/*
 * Builds a vertical layout in code: a title row with previous and next arrows, a row of weekday
 * labels, and a MonthView that does the drawing and tapping. The displayed year and month live
 * only in the MonthView. changeMonth reads them, steps them and writes them back, and refreshTitle
 * rebuilds the title from them after every change. Taps go straight from the MonthView to the
 * listener given to setDateClick.
 */
package com.welberel.highway2.external.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.external.calendar.component.MonthView;
import com.welberel.highway2.external.calendar.entity.CalendarInfo;

/**
 * 公历日期选择：标题“yyyy年M月”两侧可切换上/下个月，下面是星期栏和当月的日期格子，选中的日期画成圆。
 */
public class ADCircleCalendarView extends LinearLayout {

    /**
     * Starts on Sunday to match the column order of MonthView.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private TextView tv_title;
    private MonthView monthView;

    public ADCircleCalendarView(Context context) {
        this(context, null);
    }

    public ADCircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        LinearLayout titleLin = new LinearLayout(context);
        titleLin.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv_pre = newText(context, "<", padding);
        tv_title = newText(context, "", padding);
        TextView tv_next = newText(context, ">", padding);
        titleLin.addView(tv_pre, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the title fill the space between the arrows, which pushes
        // them to the two edges.
        titleLin.addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleLin.addView(tv_next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleLin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekLin = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tv_week = newText(context, week, padding / 2);
            tv_week.setTextColor(Color.GRAY);
            // Each label gets an equal seventh of the width, the same split MonthView uses for its
            // day columns.
            weekLin.addView(tv_week, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekLin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tv_pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        tv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        // Shows the month that MonthView took from the current date in its constructor.
        refreshTitle();
    }

    private TextView newText(Context context, String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /**
     * 显示info所在的月份并选中这一天（info.month与Calendar.MONTH一样从0开始）
     */
    public void setCalendarInfo(CalendarInfo info) {
        if (info == null) return;
        // setMonth runs first so the view shows the month that holds the selected day. Calling
        // setSelectDate alone would not draw the circle unless that month was already shown.
        monthView.setMonth(info.year, info.month);
        monthView.setSelectDate(info.year, info.month, info.day);
        refreshTitle();
    }

    /**
     * 点击日期的回调，month为1-12
     */
    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }

    private void changeMonth(int step) {
        int month = monthView.getMonth() + step;
        int year = monthView.getYear();
        // Wraps across years, e.g. month 0 with step -1 becomes month 11 of the previous year.
        // Only one wrap is handled, so steps must be -1 or 1, which is what the arrows pass.
        if (month < 0) {
            month = 11;
            year--;
        } else if (month > 11) {
            month = 0;
            year++;
        }
        monthView.setMonth(year, month);
        refreshTitle();
    }

    private void refreshTitle() {
        // Adds 1 because the stored month counts from 0.
        tv_title.setText(monthView.getYear() + "年" + (monthView.getMonth() + 1) + "月");
    }
}
