/*
 * Builds a patrol-log query form and, on submit, opens RoadCheckLogListFragment with the criteria
 * in a Bundle. initContent wires the spinners and date fields and defaults the range to the last
 * 30 days. It also starts a LocalDataLoader for the T_Sys_organ table, whose callback builds
 * organAdapter and signals mHandler to attach it to spOrgan. Tapping either date field opens a
 * DatePickerDialog seeded from the field's text, and the chosen date is written back in the same
 * year-month-day form.
 */
package com.welberel.highway2.fragment;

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
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.db.EntityInfo;
import com.welberel.highway2.db.RoadInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 巡查日志查询的碎片
 *
 */
public class RoadCheckLogQueryFragment extends BaseFragment {
	// spinner
	private Spinner spRoad;
	private Spinner spType;
	private Spinner spOrgan;
	private Spinner spDailyOrSpecial;
	private Spinner spDayOrNight;
	// 输入
	private EditText etChecker;
	private EditText etStartTime;
	private EditText etEndTime;
	// 查询按钮
	private Button btnQuery;
	// 管理部门的适配器
	private InfoSpinnerAdapter organAdapter;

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

		Date now = new Date();
		// 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647), so the
		// 1000L literal keeps the product in long and avoids an int overflow.
		Date oneMonthBefore = new Date(now.getTime()-1000L*60*60*24*30);

		spRoad = (Spinner) findViewByID(R.id.sp_road);
		spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
		spType = (Spinner) findViewByID(R.id.sp_type);
		spType.setAdapter(getMainDiseaseTypeAdapter());
		spOrgan = (Spinner) findViewByID(R.id.sp_organ);
		etChecker = (EditText) findViewByID(R.id.et_checker);
		etStartTime = (EditText) findViewByID(R.id.et_start_time);
		// The pattern yyyy-M-d writes month and day without zero padding, the same form onDateSet
		// writes, so both kinds of value split into three parts in the focus listener.
		etStartTime.setText(new SimpleDateFormat("yyyy-M-d").format(oneMonthBefore));	//设置初始化的时间
		etStartTime.setOnFocusChangeListener(onFocusChangeListener);
		etEndTime = (EditText) findViewByID(R.id.et_end_time);
		etEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(now));
		etEndTime.setOnFocusChangeListener(onFocusChangeListener);
		spDailyOrSpecial = (Spinner) findViewByID(R.id.sp_daily_or_special);
		spDailyOrSpecial.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_check_daily_or_special, R.layout.simple_spinner_item));
		spDayOrNight = (Spinner) findViewByID(R.id.sp_day_or_night);
		spDayOrNight.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_check_day_or_night, R.layout.simple_spinner_item));
		btnQuery = (Button) findViewByID(R.id.btn_query);
		btnQuery.setOnClickListener(onClickListener);

		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME, "T_Sys_organ");
		// The callback only builds the adapter and signals mHandler; the setAdapter call on
		// spOrgan happens in handleMessage.
		new LocalDataLoader(basicActivity, args, EntityInfo.class, new LocalDataLoader.OnExcuteEndListener(){
			@Override
			public void onExcuteEnd(List<Object> l) {
				organAdapter = new InfoSpinnerAdapter(basicActivity, l, R.layout.simple_spinner_item){
					@Override
					protected void setText(TextView tv, int position) {
						tv.setText(((EntityInfo) getItem(position)).getOrganName());		//加载部门名称
					}};
				mHandler.sendEmptyMessage(0);
			}});
	}
	
	//处理消息的Handler
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the fragment, so spOrgan's adapter is set there and
			// not in the loader callback.
			spOrgan.setAdapter(organAdapter);
		}
	};

	//时间输入框的焦点监听
	private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			// Only gaining focus opens the picker; losing focus does nothing.
			if (hasFocus) {
				Date now = new Date();
				String[] codeArray = ((TextView) v).getText().toString().split("-");
				// Date.getYear() 返回的是自1900年起的年数
				int year = now.getYear() + 1900;
				// Date.getMonth is zero-based like the picker, so the fallback month needs no
				// change, while a parsed month is reduced by 1 below.
				int monthOfYear = now.getMonth();
				int dayOfMonth = now.getDate();
				// Text that is not three dash-separated parts seeds the picker with today. If one
				// part fails to parse, the parts parsed before it keep their values and the rest
				// stay at today's; for example, a non-numeric middle part gives the parsed year
				// with today's month and day.
				if(null != codeArray && codeArray.length == 3){
					try {
						year = Integer.valueOf(codeArray[0]);
						monthOfYear = Integer.valueOf(codeArray[1])-1;
						dayOfMonth = Integer.valueOf(codeArray[2]);
					} catch (Exception e) {
						
					}
				}

				// 显示DatePickerDialog组件
				new DatePickerDialog(basicActivity, new DatePickerDialog.OnDateSetListener() {
					// The picker returns a zero-based month, so 1 is added back before writing; a
					// March pick arrives as 2 and is written as 3.
					@Override
					public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
						// 选择完日期后会在文本框中显示
						((TextView) v).setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1)
								.append("-").append(dayOfMonth));
					}
				}, year, monthOfYear, dayOfMonth).show();
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Submitting needs a selected road with a non-empty RoadID; otherwise a toast is shown
			// and nothing opens.
			if (spRoad.getSelectedItem() == null
					|| TextUtils.isEmpty(((RoadInfo) spRoad.getSelectedItem()).getRoadID())) {
				Toast.makeText(basicActivity, "请先选择路线", Toast.LENGTH_LONG).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("RoadID", spRoad.getSelectedItem() == null ? "" : (((RoadInfo) spRoad
					.getSelectedItem()).getRoadID()));
			// The organ code comes from the logged-in user, not from spOrgan; the bundle carries
			// only the road id, this organ code and the two date strings as typed.
			bundle.putString("OrganID", getUserInfo().getOrganStrucCode());
			bundle.putString("XCStartDate", etStartTime.getText().toString());
			bundle.putString("XCEndDate", etEndTime.getText().toString());

			startFragment(new RoadCheckLogListFragment(bundle), true,
					"RoadCheckLogListFragment",
					"RoadCheckLogQueryFragment");
		}
	};
}
