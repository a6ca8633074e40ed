/*
 * Shows an untitled dialog that collects a start date, an end date and a keyword for a
 * task-receipt query. Tapping a date label opens a DatePickerDialog that writes the chosen day
 * back as yyyy-MM-dd. The query button gathers the filled fields into a map, hands it to
 * queryInterface when one is set, and always dismisses. The caller must set queryInterface before
 * the user queries, or the input is discarded.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welberel.highway2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DialogFragmentTaskReceiptQuery extends DialogFragment {

    private TextView startTime;
    private EditText keyword;
    private TextView endTime;
    private Button query_taskreceipts;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout's root layout parameters are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.fragment_taskreceipts_query, null);
        initView(view);
        return view;
    }

    /**
     * Each clickable view gets its own listener instance; the instances hold no state and route by
     * view id, so sharing one would behave the same.
     */
    private void initView(View view) {
        startTime = view.findViewById(R.id.startTime);
        startTime.setOnClickListener(new myOnclickListener());
        endTime = view.findViewById(R.id.endTime);
        endTime.setOnClickListener(new myOnclickListener());
        query_taskreceipts = view.findViewById(R.id.query_taskreceipts);
        query_taskreceipts.setOnClickListener(new myOnclickListener());
        keyword = view.findViewById(R.id.keyword);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 去掉dialog的标题，需要在setContentView()之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /**
     * One class serves both date labels; each instance writes only to the TextView it was built
     * with.
     */
    class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener {

        TextView textView;//用于设置日期

        myDatePickerDialogSetListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker's month is zero-based, like Calendar.MONTH, so it is passed through
            // unchanged (0 is January in both).
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            //拿到年月日 转换成当前描述日期
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The yyyy-MM-dd text written here is what the query button later sends as
            // BeginRWDDate or EndRWDDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            textView.setText(simpleDateFormat.format(calendar.getTime()));
        }

    }

    class myOnclickListener implements View.OnClickListener {



        @Override
        public void onClick(View view) {
            // Both pickers open on today's date, whatever the label already shows.
            Calendar calendar = Calendar.getInstance();
            switch (view.getId()) {
                case R.id.startTime:
//                    显示DatePickerDialog组件最后一个参数：(int monthOfYear ,0-11, int dayOfMonth)
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new myDatePickerDialogSetListener(startTime), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                    break;
                case R.id.endTime:
                    DatePickerDialog endDatepicker = new DatePickerDialog(getActivity(), new myDatePickerDialogSetListener(endTime), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    endDatepicker.show();
                    break;
                case R.id.query_taskreceipts:
                    // The dates are added only when non-empty, while KeyWord is always present;
                    // with only the keyword "abc" typed, the map is just {KeyWord=abc}. The start
                    // and end dates are not checked against each other.
                    HashMap<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(startTime.getText()))
                        params.put("BeginRWDDate", startTime.getText() + "");
                    String keywordStr ;

                    keywordStr = keyword.getText() + "";
                    params.put("KeyWord", keywordStr);
                    if (!TextUtils.isEmpty(endTime.getText()))
                        params.put("EndRWDDate", endTime.getText() + "");
                    // With no listener set, the input is dropped but the dialog still closes.
                    if (queryInterface != null)
                        queryInterface.queryData(params);
                    dismiss();
                    break;
            }
        }
    }


    /**
     * Set through setQueryInterface or directly, since it is public; it is read only when the
     * query button is pressed.
     */
    public QueryInterface queryInterface;

    public void setQueryInterface(QueryInterface queryInterface) {
        this.queryInterface = queryInterface;
    }

    /**
     * Receives the filter map built by the query button, with keys BeginRWDDate, EndRWDDate and
     * KeyWord.
     */
    public interface QueryInterface {
        void queryData(HashMap<String, String> params);
    }
}
