// Stand-in for the jsc datetimepicker library's DateTimePicker (no coordinates known): picks a date and time with Android's DatePickerDialog/TimePickerDialog.
package jsc.lib.datetimepicker.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择：先选日期（限定在起止时间之间），要显示时间时再选时分，选定的时间交给 ResultHandler。
 * 不显示日的取当月 1 日，不显示月的取当年 1 月；秒为 0。
 */
public class DateTimePicker {

    /**
     * 选定结果
     */
    public interface ResultHandler {
        void handle(Date date);
    }

    /**
     * 选择框的外观与显示哪些字段
     */
    public static class Builder {
        private final Context context;
        private String title;
        private Integer cancelTextColor;
        private Integer okTextColor;
        private Integer titleTextColor;
        private Integer selectedTextColor;
        private boolean showMonth = true;
        private boolean showDay = true;
        private boolean showTime = true;
        private boolean showSeconds;
        private boolean loopScroll;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder setOkTextColor(int color) {
            this.okTextColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
            return this;
        }

        public Builder setShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setShowSeconds(boolean showSeconds) {
            this.showSeconds = showSeconds;
            return this;
        }

        public Builder setLoopScroll(boolean loopScroll) {
            this.loopScroll = loopScroll;
            return this;
        }
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Date mStart;
    private final Date mEnd;
    private final Builder mBuilder;

    public DateTimePicker(Context context, ResultHandler handler, Date start, Date end, Builder builder) {
        mContext = context;
        mHandler = handler;
        mStart = start;
        mEnd = end;
        mBuilder = builder != null ? builder : new Builder(context);
    }

    /**
     * 打开选择框，初始为 date（超出起止时间时取最近的边界，为 null 时取现在）
     */
    public void show(Date date) {
        final Calendar selected = Calendar.getInstance();
        selected.setTime(date != null ? date : new Date());
        if (mStart != null && selected.getTime().before(mStart)) {
            selected.setTime(mStart);
        }
        if (mEnd != null && selected.getTime().after(mEnd)) {
            selected.setTime(mEnd);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        DatePickerDialog dateDialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            selected.set(Calendar.YEAR, year);
            selected.set(Calendar.MONTH, mBuilder.showMonth ? month : Calendar.JANUARY);
            selected.set(Calendar.DAY_OF_MONTH, mBuilder.showMonth && mBuilder.showDay ? dayOfMonth : 1);
            if (mBuilder.showTime) {
                showTime(selected);
            } else {
                if (!mBuilder.showDay) {
                    selected.set(Calendar.HOUR_OF_DAY, 0);
                    selected.set(Calendar.MINUTE, 0);
                }
                mHandler.handle(selected.getTime());
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (mStart != null) {
            dateDialog.getDatePicker().setMinDate(mStart.getTime());
        }
        if (mEnd != null) {
            dateDialog.getDatePicker().setMaxDate(mEnd.getTime());
        }
        show(dateDialog);
    }

    private void showTime(final Calendar selected) {
        TimePickerDialog timeDialog = new TimePickerDialog(mContext, (view, hourOfDay, minute) -> {
            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selected.set(Calendar.MINUTE, minute);
            mHandler.handle(selected.getTime());
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        show(timeDialog);
    }

    private void show(Dialog dialog) {
        if (mBuilder.title != null) {
            dialog.setTitle(mBuilder.title);
        }
        dialog.show();
        if (dialog instanceof android.app.AlertDialog) {
            android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
            setTextColor(alert.getButton(DialogInterface.BUTTON_POSITIVE), mBuilder.okTextColor);
            setTextColor(alert.getButton(DialogInterface.BUTTON_NEGATIVE), mBuilder.cancelTextColor);
        }
    }

    private static void setTextColor(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
