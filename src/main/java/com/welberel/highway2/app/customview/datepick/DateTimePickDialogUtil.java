/*
 * Builds and shows an AlertDialog holding a date picker and a time picker on two tabs, starts them
 * from the text of a TextView, and writes the chosen value back to that TextView on confirm.
 * dateTimePicKDialog inflates the layout, parses the text, fills the pickers through init and
 * creates the dialog. From then on, every picker change runs onDateChanged, which reads both
 * pickers, formats the result with sdf into dateTime and shows it as the dialog title. The confirm
 * button copies dateTime into the TextView. The pickers and the dialog are fields, so
 * onDateChanged only works once dateTimePicKDialog has created them.
 */
package com.welberel.highway2.app.customview.datepick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private TextView mTxtCancel, mTxtSure;

    /**
     * Used by init only when it gets no date; if empty there, it is replaced by a string built
     * from the current time.
     */
    private String initDateTime;
    /**
     * Created by dateTimePicKDialog; onDateChanged sets its title and both buttons dismiss it.
     */
    private AlertDialog ad;
    /**
     * Last formatted value from onDateChanged; the confirm button writes exactly this text into
     * the TextView.
     */
    private String dateTime;
    EasyIndicator tabEi;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * Zero means no minimum; only positive values are passed to the date picker.
     */
    private long minDate;

    /**
     * Formats the value written back and shown as the title; it can differ from the pattern used
     * to parse the TextView.
     */
    SimpleDateFormat sdf = Constants.zDateFormat;


    public DateTimePickDialogUtil(Context context, Activity activity, String initDateTime) {
        this.context = context;
        this.initDateTime = initDateTime;
    }

    public DateTimePickDialogUtil(Context context, String initDateTime) {
        this.context = context;
        this.initDateTime = initDateTime;


    }

    private Context context;

    /**
     * A non-null date wins; otherwise the calendar comes from initDateTime, or stays at the
     * current time when initDateTime is empty.
     */
    public void init(DatePicker datePicker, TimePicker timePicker, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        else {
            if (initDateTime == null || "".equals(initDateTime)) {
                calendar = Calendar.getInstance();
                initDateTime = calendar.get(Calendar.YEAR) + "-"
                        + calendar.get(Calendar.MONTH) + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH) + " "
                        + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                        + calendar.get(Calendar.MINUTE);
            } else {
                calendar = getCalendarByInintData(initDateTime);
            }
        }
        // This becomes the date listener, so later date changes run onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public AlertDialog dateTimePicKDialog(TextView inputDate) {
        // The default pattern only parses the existing text; the output format is sdf.
        return dateTimePicKDialog(inputDate, "yyyy-MM-dd HH:mm");
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate, String datePatten) {

        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        mTxtCancel = (TextView) dateTimeLayout.findViewById(R.id.cancel_txt);
        mTxtSure = (TextView) dateTimeLayout.findViewById(R.id.sure_txt);
        tabEi = (EasyIndicator) dateTimeLayout.findViewById(R.id.tab_ei);
        tabEi.setTabTitles(new String[]{"选择日期", "选择时间"});
        // The listener matches on title text, so these strings must stay identical to the array
        // above; the first title shows only the date picker, the second only the time picker.
        tabEi.setOnTabClickListener((String title, int position) -> {

            if (title.equals("选择日期")) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            } else if (title.equals("选择时间")) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }

        });



        DateTime date = null;
        try {
            // If parsing throws, the stack trace is printed and the pickers start at the current
            // time.
            date = DateUtil.parse(inputDate.getText().toString().trim(), datePatten);
        } catch (Exception e) {
            e.printStackTrace();
            date = DateUtil.date();
        }

        init(datePicker, timePicker, date);
        timePicker.setIs24HourView(true);
        // The time listener is attached only after init, so setting the initial hour and minute
        // does not call onDateChanged while ad is still null.
        timePicker.setOnTimeChangedListener(this);



        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }




        // Hides the soft keyboard for the layout's window before dismissing.
        mTxtSure.setOnClickListener(v -> {

            inputDate.setText(dateTime);

            showOrHide(dateTimeLayout);

            ad.dismiss();
        });

        mTxtCancel.setOnClickListener(v -> {
            showOrHide(dateTimeLayout);
            ad.dismiss();
        });


        // The dialog must exist before onDateChanged runs below, because that method sets its
        // title.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        ad.setContentView(dateTimeLayout);

        // Fills dateTime and the title at once, so confirming without touching either picker still
        // writes the starting value.
        onDateChanged(null, 0, 0, 0);

        return ad;
    }

    public long getMinDate() {
        return minDate;
    }

    /**
     * Before dateTimePicKDialog has run, the value is only stored and is applied when the dialog
     * opens.
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;

        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }

    }

    private void showOrHide(View view) {

        hideSoftInput(view);
    }

    public void hideSoftInput(View view) {
        // A null view is ignored; otherwise the hide request is retried up to six times (time 0 to
        // 5) until it reports success.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int time = 0;
        boolean hidden = false;
        while (!hidden && time <= 5) {
            hidden = imm.hideSoftInputFromWindow(view.getWindowToken(),

                    0);
            time++;
        }
    }


    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker
                        .getDayOfMonth(), timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        dateTime = sdf.format(calendar.getTime());
        ad.setTitle(dateTime);
    }

    public SimpleDateFormat getSdf() {
        return sdf;
    }

    public void setSdf(SimpleDateFormat sdf) {
        this.sdf = sdf;
    }

    // Parses a text of the form "yyyy年MM月dd日 HH:mm"
    private Calendar getCalendarByInintData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();


        String strDate = spliteString(initDateTime, "日", "index", "front");
        String strTime = spliteString(initDateTime, "日", "index", "back");

        String strYear = spliteString(strDate, "年", "index", "front");
        String strMonthDay = spliteString(strDate, "年", "index", "back");

        String strMonth = spliteString(strMonthDay, "月", "index", "front");
        String strDay = spliteString(strMonthDay, "月", "index", "back");
        String strHour = spliteString(strTime, ":", "index", "front");
        String strMinute = spliteString(strTime, ":", "index", "back");

        calendar.set(Integer.valueOf(strYear.trim()), Integer
                        .valueOf(strMonth.trim()) - 1, Integer.valueOf(strDay.trim()),
                Integer.valueOf(strHour.trim()), Integer.valueOf(strMinute
                        .trim()));
        return calendar;
    }

    public static String spliteString(String srcStr, String pattern,
                                      String indexOfStr, String leftOfRight) {

        String tmpStr = null;
        int index;

        if (indexOfStr.equalsIgnoreCase("index")) {
            index = srcStr.indexOf(pattern);
        } else {
            index = srcStr.lastIndexOf(pattern);
        }

        if (leftOfRight.equalsIgnoreCase("front")) {
            if (index != -1) {
                tmpStr = srcStr.substring(0, index);
            } else {
                tmpStr = "";
            }
        } else {
            if (index != -1) {
                tmpStr = srcStr.substring(index + 1, srcStr.length());
            } else {
                tmpStr = "";
            }
        }

        return tmpStr;
    }

    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                }
                else {
                    if (child instanceof LinearLayout) {
                        List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                        if (result.size() > 0) {
                            return result;
                        }
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker picker, int width) {
        LinearLayout.LayoutParams
                params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        picker.setLayoutParams(params);
    }



}
