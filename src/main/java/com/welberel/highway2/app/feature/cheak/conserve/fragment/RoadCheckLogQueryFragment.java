/*
 * Collects filter values for patrol logs and opens RoadCheckLogListFragment with them as its query
 * Bundle. initContent fills the spinners and pre-sets the date range to the last 30 days. It also
 * loads the organization list from T_Sys_organ in the background, and mHandler then attaches that
 * list to spOrgan. Focusing either date field opens a DatePickerDialog that reads and writes the
 * same yyyy-M-d text. On query, a road with a non-empty RoadID is required. The Bundle then
 * carries RoadID, the user's organ structure code as OrganID, and the two date strings.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoadCheckLogQueryFragment extends BaseFragment {	
	
	private Spinner spRoad;
	private Spinner spType;
	private Spinner spOrgan;
	private EditText etChecker;
	private EditText etStartTime;
	private EditText etEndTime;
	private Spinner spDailyOrSpecial;
	private Spinner spDayOrNight;
	
	private Button btnQuery;
	
	public RoadCheckLogQueryFragment() {
		super(R.layout.road_check_log_query_fragment);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitle(R.string.road_check_query);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			
			@Override
			public void onclick() {
				back();
				
			}
		});
	}

	@Override
	protected void initContent() {
		
		Date currentTime = new Date();
		// The L on the last factor makes the multiplication long: 30×24×60×60 = 2,592,000, and ×
		// 1000 = 2,592,000,000 ms, which is more than the int maximum of 2,147,483,647.
		Date oldDate = new Date(currentTime.getTime() - 30 * 24 * 60 * 60 * 1000L);
		
		spRoad = (Spinner) findViewByID(R.id.sp_road);
		spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		spType = (Spinner) findViewByID(R.id.sp_type);
		spType.setAdapter(getMainDiseaseTypeAdapter());
		spOrgan = (Spinner) findViewByID(R.id.sp_organ);
		
		etChecker = (EditText) findViewByID(R.id.et_checker);
		etStartTime = (EditText) findViewByID(R.id.et_start_time);
		// The month and day are not zero-padded, which matches the text onDateSet writes back, so
		// the focus listener can parse either one.
		etStartTime.setText(new SimpleDateFormat("yyyy-M-d").format(oldDate));
		etStartTime.setOnFocusChangeListener(onFocusChangeListener);
		etEndTime = (EditText) findViewByID(R.id.et_end_time);
		etEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(currentTime));
		etEndTime.setOnFocusChangeListener(onFocusChangeListener);
		spDailyOrSpecial = (Spinner) findViewByID(R.id.sp_daily_or_special);
		spDailyOrSpecial.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_check_daily_or_special,
				R.layout.simple_spinner_item));
		spDayOrNight = (Spinner) findViewByID(R.id.sp_day_or_night);
		spDayOrNight.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_check_day_or_night,
				R.layout.simple_spinner_item));
		btnQuery = (Button) findViewByID(R.id.btn_query);
		btnQuery.setOnClickListener(onClickListener);
		
		//从数据库中获取机构列表
		Bundle conditions = new Bundle();
		conditions.putString(LocalDataLoader.TABLE_NAME, "T_Sys_organ");
		// The callback builds the adapter but does not touch the spinner. It signals mHandler,
		// which attaches the adapter on the handler's looper.
		new LocalDataLoader(basicActivity, conditions , EntityInfo.class, new LocalDataLoader.OnExcuteEndListener(){
			@Override
			public void onExcuteEnd(List<Object> organlist) {
				organAdapter = new InfoSpinnerAdapter(basicActivity, organlist, R.layout.simple_spinner_item) {
					
					@Override
					protected void setText(TextView textview, int postion) {
						textview.setText(((EntityInfo)getItem(postion)).getOrganName());
					}
				};
				mHandler.sendEmptyMessage(0);
			}
		});
	}
	
	/**
	 * Written in the loader callback and read in mHandler. It stays null until the organization
	 * load finishes.
	 */
	private InfoSpinnerAdapter organAdapter;
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			//设置机构的Spinner控件数据
			spOrgan.setAdapter(organAdapter);
		}
	};
	
	private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus opens the picker, so leaving the field does not open it again.
			if (!hasFocus) {
				return;
			}
			final Date date = new Date();
			// 获得日期字符串数组
			String[] dateStr = ((TextView) v).getText().toString().split("-");
			// java.util.Date counts years from 1900 and months from 0, so these lines give today's
			// calendar year and a 0-based month, which is what DatePickerDialog expects.
			int year = date.getYear() + 1900;
			int month = date.getMonth();
			int day = date.getDate();
			// Text of three dash-separated numbers Y-M-D opens the picker at month M-1. If parsing
			// fails partway, the fields already parsed keep their parsed values and the rest stay
			// at today's.
			if (dateStr != null && dateStr.length == 3) {
				try {
					year = Integer.valueOf(dateStr[0]);
					month = Integer.valueOf(dateStr[1]) - 1;
					day = Integer.valueOf(dateStr[2]);
				} catch (Exception e) {
				}
			}
			DatePickerDialog dialog = new DatePickerDialog(basicActivity, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {

					// Adds 1 back to the picker's 0-based month and writes unpadded numbers, in
					// the same yyyy-M-d shape as the defaults.
					String result = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
					((TextView) v).setText(result);
				}
			}, year, month, day);
			dialog.show();
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Stops with a toast when no road is selected or the selected RoadInfo has an empty
			// RoadID, so the list is never opened without a road.
			if (spRoad.getSelectedItem() == null
					|| TextUtils.isEmpty(((RoadInfo)spRoad.getSelectedItem()).getRoadID())) {
				Toast.makeText(basicActivity, "请先选择路线", Toast.LENGTH_LONG).show();
				return;
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("RoadID", spRoad.getSelectedItem()==null? "" : ((RoadInfo) spRoad.getSelectedItem()).getRoadID());
			// OrganID comes from the logged-in user's organ structure code, not from spOrgan.
			bundle.putString("OrganID", getUserInfo().getOrganStrucCode());
			bundle.putString(RoadCheckLogListFragment.CHECK_START_DATE, etStartTime.getText().toString());
			bundle.putString(RoadCheckLogListFragment.CHECK_END_DATE, etEndTime.getText().toString());
			startFragment(new RoadCheckLogListFragment(bundle), true, "RoadCheckLogListFragment",
					"RoadCheckLogQueryFragment");
		}
	};

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	
	
}
