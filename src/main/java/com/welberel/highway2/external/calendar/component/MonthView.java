/*
 * Draws one month as a grid of seven columns starting on Sunday, with as many rows as the month
 * needs, and handles taps on it. onMeasure sizes it with square cells capped at 44 dp. onDraw then
 * stores the real cell size, which onTouchEvent needs to map a tap back to a day, so taps before
 * the first draw are ignored. getFirstDayOffset and getDayCount are protected so that subclasses
 * can change the layout.
 */
package com.welberel.highway2.external.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 一个月的日期格子（每行7天），选中的日期画成实心圆。点击日期时回调IDateClick，
 * 回调里的月份从1开始（1-12），内部保存的月份与Calendar.MONTH一样从0开始。
 */
public class MonthView extends View {

    /**
     * 日期点击回调，month为1-12
     */
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    /** 显示的年、月（月从0开始） */
    protected int mYear, mMonth;
    /** 选中的日期，mSelDay为0表示没有选中 */
    protected int mSelYear, mSelMonth, mSelDay;
    protected IDateClick dateClick;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in onDraw from the actual size and read by onTouchEvent; both stay 0 until the first
     * draw.
     */
    private float cellWidth, cellHeight;
    private final float maxCellHeight;
    private static final int SELECT_COLOR = 0xFF2E8BEF;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Upper limit on the cell size used when measuring.
        maxCellHeight = 44 * density;
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(SELECT_COLOR);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * 切换显示的月份，month从0开始
     */
    public void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        // requestLayout is needed because the row count, and with it the height, can change
        // between months.
        requestLayout();
        invalidate();
    }

    /**
     * 设置选中的日期，month从0开始
     */
    public void setSelectDate(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        invalidate();
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    /**
     * 1号前面空几格（周日为一周的第一天）
     */
    protected int getFirstDayOffset() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, before the date is set to the
        // first of the month.
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        // Gives 0 for a month starting on Sunday, up to 6 for one starting on Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * 这个月的天数
     */
    protected int getDayCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getRowCount() {
        // Rounds up. Example: a 31-day month starting on Wednesday gives (3+31+6)/7 = 5 rows, and
        // one starting on Saturday gives (6+31+6)/7 = 6.
        return (getFirstDayOffset() + getDayCount() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 px at density 3 gives 154 px per column, capped to 132. Five
        // rows then measure 660 px before resolveSize applies the parent's limits.
        float cell = Math.min(width / 7f, maxCellHeight);
        int height = (int) (cell * getRowCount());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        cellWidth = getWidth() / 7f;
        // Rows are stretched to fill the height actually given, which can differ from the measured
        // height.
        cellHeight = getHeight() / (float) getRowCount();
        float radius = Math.min(cellWidth, cellHeight) * 0.42f;
        int offset = getFirstDayOffset();
        int count = getDayCount();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int day = 1; day <= count; day++) {
            int index = offset + day - 1;
            float cx = (index % 7 + 0.5f) * cellWidth;
            // Index 0 is the Sunday cell of the first row, e.g. an offset of 3 puts day 1 at
            // column 3 of row 0.
            float cy = (index / 7 + 0.5f) * cellHeight;
            if (isSelected(day)) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the digits on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    protected boolean isSelected(int day) {
        // Year and month must also match, so a selection is drawn only in its own month; an
        // mSelDay of 0 never matches any day.
        return day == mSelDay && mYear == mSelYear && mMonth == mSelMonth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is needed to receive the following ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                if (cellWidth <= 0 || cellHeight <= 0) return true;
                int col = (int) (event.getX() / cellWidth);
                int row = (int) (event.getY() / cellHeight);
                if (col < 0 || col > 6 || row < 0) return true;
                // Example: with offset 3, a tap in row 1 column 0 gives 7 + 0 - 3 + 1 = 5, while
                // row 0 column 2 gives 0 and is ignored. Rows past the last one give days over the
                // count and are ignored too.
                int day = row * 7 + col - getFirstDayOffset() + 1;
                if (day >= 1 && day <= getDayCount()) {
                    setSelectDate(mYear, mMonth, day);
                    if (dateClick != null) {
                        // The callback gets the month as 1 to 12, while the stored selection keeps
                        // 0 to 11.
                        dateClick.onClickOnDate(mYear, mMonth + 1, day);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
