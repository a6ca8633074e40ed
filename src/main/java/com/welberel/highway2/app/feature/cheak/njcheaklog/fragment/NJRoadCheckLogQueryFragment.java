/*
 * Builds a search form for road inspection logs and hands its values to the log list screen.
 * initContent wires the spinners, prefills the two date fields with a 30-day window ending now,
 * and starts an asynchronous load of the local organ table. That load binds its result to the
 * organ spinner on the UI thread. Both date fields share one focus listener that opens a date
 * picker seeded from the field's text, and the query button reads the date text back and opens the
 * list fragment with it.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NJRoadCheckLogQueryFragment extends BaseFragment {

    private Spinner spType;

    private Spinner spOrgan;
    private InfoSpinnerAdapter organAdapter;

    private EditText etChecker;
    private EditText etStartTime;
    private EditText etEndTime;
    private Spinner spDailyOrSpecial;
    private Spinner spDayOrNight;
    private Button btnQuery;

    /**
     * Opens a new instance through the caller's startFragment, tagging it with this class's simple
     * name and passing the caller's from value along.
     */
    public static void startFragment(BaseFragment basicFragment, String from) {
        NJRoadCheckLogQueryFragment fragment = new NJRoadCheckLogQueryFragment();
        basicFragment.startFragment(fragment, true, NJRoadCheckLogQueryFragment.class.getSimpleName(), from);
    }

    public NJRoadCheckLogQueryFragment() {
        super(R.layout.nj_road_check_log_query_fragment);
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);

        // The navigation button only leaves the screen through back().
        setTitle("日志查询");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();
            }
        });
    }

    @Override
    protected void initContent() {
        // End of the default range is the current moment. 2592000000 ms is 30 × 86,400,000, so the
        // start lies exactly 30 × 24 hours earlier.
        Date endDate = new Date();
        // 30 days before today
        Date startDate = new Date(endDate.getTime() - 2592000000L);

        spType = (Spinner) findViewByID(R.id.sp_type);
        spType.setAdapter(getMainDiseaseTypeAdapter());

        spOrgan = (Spinner) findViewByID(R.id.sp_organ);

        etChecker = (EditText) findViewByID(R.id.et_checker);

        etStartTime = (EditText) findViewByID(R.id.et_start_time);
        // Pattern yyyy-M-d writes month and day without leading zeros. This is the same shape the
        // date picker writes back and the focus listener splits on dashes.
        etStartTime.setText(new SimpleDateFormat("yyyy-M-d").format(startDate));
        etStartTime.setOnFocusChangeListener(onFocusChangeListener);

        etEndTime = (EditText) findViewByID(R.id.et_end_time);
        etEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(endDate));
        etEndTime.setOnFocusChangeListener(onFocusChangeListener);

        spDailyOrSpecial = (Spinner) findViewByID(R.id.sp_daily_or_special);
        // Options come from a string-array resource rendered with the shared simple_spinner_item
        // layout.
        spDailyOrSpecial.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_check_daily_or_special, R.layout.simple_spinner_item));

        spDayOrNight = (Spinner) findViewByID(R.id.sp_day_or_night);
        spDayOrNight.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_check_day_or_night, R.layout.simple_spinner_item));

        btnQuery = (Button) findViewByID(R.id.btn_query);
        btnQuery.setOnClickListener(onClickListener);

        // Organs are read from the local T_Sys_organ table. Until the loader calls back, spOrgan
        // has no adapter and organAdapter stays null.
        Bundle organArgs = new Bundle();
        organArgs.putString(LocalDataLoader.TABLE_NAME, "T_Sys_organ");
        new LocalDataLoader(basicActivity, organArgs, EntityInfo.class, new LocalDataLoader.OnExcuteEndListener() {
            @Override
            public void onExcuteEnd(final List<Object> data) {
                // Spinner adapters must be set on the UI thread, so the callback posts the binding
                // through runOnUiThread.
                basicActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        organAdapter = new InfoSpinnerAdapter(basicActivity, data, R.layout.simple_spinner_item) {
                            @Override
                            protected void setText(TextView textView, int position) {
                                EntityInfo item = (EntityInfo) getItem(position);
                                textView.setText(item.getOrganName());
                            }
                        };
                        spOrgan.setAdapter(organAdapter);
                    }
                });
            }
        });
    }

    /**
     * Both date fields share this listener. It reacts only when a field gains focus, so the picker
     * opens each time the field is entered.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View view1, boolean isFocused) {
            if (isFocused) {
                Date today = new Date();
                String dateStr = ((TextView) view1).getText().toString();
                String[] splits = dateStr.split("-");

                // Defaults are today, with Date's 1900 year offset undone and the month kept
                // zero-based as DatePickerDialog expects.
                int y = today.getYear() + 1900;
                int m = today.getMonth();
                int d = today.getDate();

                // Text like Y-3-5 splits into three parts and seeds the picker with month index 2
                // (3 minus 1) and day 5. Text of any other shape keeps today's defaults. If a part
                // is not a number, the parts parsed before it keep their new values and the rest
                // stay at today.
                if (splits != null && splits.length == 3) {
                    try {
                        y = Integer.valueOf(splits[0]);
                        m = Integer.valueOf(splits[1]) - 1;
                        d = Integer.valueOf(splits[2]);
                    } catch (Exception e) {
                    }
                }

                // A picked date is written back as year-month-day with the month shifted to
                // 1-based, matching the prefilled format.
                new DatePickerDialog(basicActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        ((TextView) view1).setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, y, m, d).show();
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The list fragment receives the user's organ structure code and the two date fields'
            // text as typed or picked, under the keys OrganID, XCStartDate and XCEndDate.
            Bundle params = new Bundle();
            params.putString("OrganID", getUserInfo().getOrganStrucCode());
            params.putString("XCStartDate", etStartTime.getText().toString());
            params.putString("XCEndDate", etEndTime.getText().toString());
            NJRoadCheckLogListFragment.openTCRoadCheckLogListFragment(NJRoadCheckLogQueryFragment.this, params, NJRoadCheckLogQueryFragment.class.getSimpleName());
        }
    };

    @Override
    protected int getTitleBarId() {
        // Id of the title bar inside this fragment's layout, supplied to BaseFragment.
        return R.id.title_bar;
    }
}
