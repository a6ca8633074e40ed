/*
 * Shows a titleless search dialog where the user enters a keyword and can pick start and end
 * dates. Pressing query passes the values as a string map to the registered QueryInterface and
 * closes the dialog. The two date fields are filled by date pickers bound to them through
 * myDatePickerDialogSetListener.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DialogFragmentTaskReceiptQuery extends DialogFragment {

	private EditText keyword;
	private Button query_taskreceipts;
	private  TextView startTime,endTime ;
	public QueryInterface queryInterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title style is set here, and onCreateDialog also requests no title on the window
		// itself.
		setStyle(DialogFragment.STYLE_NO_TITLE,
				R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_taskreceipts_query,
				null);
		initView(view);
		return view;
	}
	private void initView(View view) {
		
	    startTime = (TextView) view.findViewById(R.id.startTime);
	    startTime.setOnClickListener(new myOnclickListener());
	    
	    endTime = (TextView) view.findViewById(R.id.endTime);
	    endTime.setOnClickListener(new myOnclickListener());
	    
	    query_taskreceipts = (Button) view.findViewById(R.id.query_taskreceipts);
	    query_taskreceipts.setOnClickListener(new myOnclickListener());
		keyword = (EditText) view.findViewById(R.id.keyword);
	    
	}
    /**
     * One listener class serves all three views and picks its action by the clicked view's id.
     */
    class myOnclickListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		// Both date pickers open on today's date.
    		Calendar calendar = Calendar.getInstance();
    		
    		switch(v.getId()){
	    		case R.id.startTime:
	    			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
	    					 new myDatePickerDialogSetListener(startTime),
	    					 calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
	    					 calendar.get(Calendar.DAY_OF_MONTH));
	    			datePickerDialog.show();
	    			
	    			break;
	    		case R.id.endTime:
	    			DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(),
	    					new myDatePickerDialogSetListener(endTime),
	    					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
	    					calendar.get(Calendar.DAY_OF_MONTH));
	    			datePickerDialog1.show();
	    			break;
	    		case R.id.query_taskreceipts:
	    			HashMap<String, String> map = new HashMap<String, String>();
	    			// The date keys are added only when a date was picked, but KeyWord is always
	    			// present, even as an empty string.
	    			if(!TextUtils.isEmpty(startTime.getText())){
		    			map.put("BeginRWDDate", ""+startTime.getText());
	    			}
	    			map.put("KeyWord",	""+keyword.getText());
	    			if(!TextUtils.isEmpty(endTime.getText())){
	    				map.put("EndRWDDate", ""+endTime.getText());
	    			}
	    			// With no callback set, the query is dropped, but the dialog still closes.
	    			if(queryInterface!=null)
	    				queryInterface.queryData(map);
	    			dismiss();
	    			
	    			break;
    		}
    	}
    }
    
    /**
     * Writes the picked date to the TextView it was built with. monthOfYear is zero-based like
     * Calendar.MONTH, so month 0 is formatted as "01".
     */
    class myDatePickerDialogSetListener implements DatePickerDialog.OnDateSetListener{
    	TextView textView;
		myDatePickerDialogSetListener(TextView textView){
				this.textView = textView;
		}
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			Calendar date = Calendar.getInstance(Locale.CHINA);
			date.set(Calendar.YEAR, year);
			date.set(Calendar.MONTH, monthOfYear);
			date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
			textView.setText(dateformat.format(date.getTime()));
		}
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 隐藏标题头部
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * Callback that receives the query map under the keys KeyWord, BeginRWDDate and EndRWDDate.
	 */
	public interface QueryInterface{
		public void queryData(HashMap<String, String> map);
	}
	/**
	 * Must be called before the user presses query, or the query map is discarded.
	 */
	public void setQueryInterface( QueryInterface queryInterface){
		this.queryInterface = queryInterface;
	}
}
