/*
 * Lets the user choose a mode (state 0, 1 or 2) and four time settings, all stored in the
 * GlobalData singleton. initContent finds the three mode buttons and the four time rows, attaches
 * one shared click listener and calls initValue. initValue redraws the highlight and the time
 * texts from GlobalData. A mode button stores its state number and redraws. A time row opens a
 * 24-hour TimePickerDialog prefilled from the stored time. The chosen time is formatted, shown,
 * and saved back according to the id of its target TextView.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class KaoqinSettingFragment extends BaseFragment {

	/**
	 * b_kaoqin, sd_kaoqin and auto_kaoqin set states 0, 1 and 2 in GlobalData.
	 */
	private Button auto_kaoqin, sd_kaoqin, b_kaoqin;
	private TextView upstart_edit, upend_edit, downstart_edit, downend_edit;//上班开始时间等等
	/**
	 * Tappable rows; each opens a picker whose result goes to the matching TextView ending in
	 * _edit.
	 */
	private LinearLayout upstart, upend, downstart, downend;
	Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

	public KaoqinSettingFragment() {
		super(R.layout.new_kaoqin_set_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("考勤设置");
	}

	@Override
	protected void initContent() {
		auto_kaoqin = (Button) findViewByID(R.id.auto_kaoqin);
		sd_kaoqin = (Button) findViewByID(R.id.sd_kaoqin);
		b_kaoqin = (Button) findViewByID(R.id.b_kaoqin);
		upstart = (LinearLayout) findViewByID(R.id.upstart);
		upend = (LinearLayout) findViewByID(R.id.upend);
		downstart = (LinearLayout) findViewByID(R.id.downstart);
		downend = (LinearLayout) findViewByID(R.id.downend);

		upstart_edit = (TextView) findViewByID(R.id.upstart_edit);
		upend_edit = (TextView) findViewByID(R.id.upend_edit);
		downstart_edit = (TextView) findViewByID(R.id.downstart_edit);
		downend_edit = (TextView) findViewByID(R.id.downend_edit);

		auto_kaoqin.setOnClickListener(clickListener);
		sd_kaoqin.setOnClickListener(clickListener);
		b_kaoqin.setOnClickListener(clickListener);
		upstart.setOnClickListener(clickListener);
		upend.setOnClickListener(clickListener);
		downstart.setOnClickListener(clickListener);
		downend.setOnClickListener(clickListener);
		// Called last, so every view above has been found before initValue writes to it.
		initValue();

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// A mode click saves the state first and then calls initValue, so the orange highlight
			// follows the stored value.
			switch (view.getId()) {
			case R.id.auto_kaoqin:// 智能
				GlobalData.getInstance().setKaoqinState(2);
				initValue();
				break;
			case R.id.sd_kaoqin:
				GlobalData.getInstance().setKaoqinState(1);
				initValue();
				break;
			case R.id.b_kaoqin:
				GlobalData.getInstance().setKaoqinState(0);
				initValue();
				break;
			// The picker starts from the stored time's hour and minute, read through the Date
			// getters.
			case R.id.upstart:
				tpd_init(upstart_edit,
						GlobalData.getInstance().getUpStartDate().getHours(),
						GlobalData.getInstance().getUpStartDate().getMinutes())
						.show();
				break;
			case R.id.upend:
				tpd_init(upend_edit,
						GlobalData.getInstance().getUpEndDate().getHours(),
						GlobalData.getInstance().getUpEndDate().getMinutes())
						.show();
				break;
			case R.id.downstart:
				tpd_init(downstart_edit,
						GlobalData.getInstance().getDownStartDate().getHours(),
						GlobalData.getInstance().getDownStartDate().getMinutes())
						.show();
				break;
			case R.id.downend:
				tpd_init(downend_edit,
						GlobalData.getInstance().getDownEndDate().getHours(),
						GlobalData.getInstance().getDownEndDate().getMinutes())
						.show();
				break;
			}
		}
	};

	/**
	 * For states 0, 1 and 2, exactly one mode button is orange and the other two are white. Any
	 * other state leaves the colours as they were. The four time texts are rewritten from
	 * GlobalData with Constants.kqdateformart whatever the state.
	 */
	private void initValue() {
		// 设置文本颜色
		switch (GlobalData.getInstance().getKaoqinState()) {
		case 0:
			sd_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin.setTextColor(Color.WHITE);
			b_kaoqin.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 1:
			b_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin.setTextColor(Color.WHITE);
			sd_kaoqin.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 2:
			b_kaoqin.setTextColor(Color.WHITE);
			sd_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin
					.setTextColor(getResources().getColor(R.color.orange));
			break;
		}
		upstart_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getUpStartDate()));
		upend_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getUpEndDate()));
		downstart_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getDownStartDate()));
		downend_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getDownEndDate()));
	}

	/**
	 * 时间选择对话框
	 */
	private TimePickerDialog tpd_init(final TextView tv, int hour, int minute) {
		TimePickerDialog.OnTimeSetListener otsl = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker picker, int hourOfDay, int minuteOfHour) {
				// The Date starts as the current moment and only its hour and minute are replaced.
				// Picking 8:30 therefore yields today at 08:30 before formatting.
				Date date = new Date();
				date.setHours(hourOfDay);
				date.setMinutes(minuteOfHour);
				// GlobalData receives the formatted text, not the Date. The switch on the TextView
				// id decides which of the four settings is saved, and any other id only updates
				// the screen.
				String text=Constants.kqdateformart.format(date);
				tv.setText(text);
				
				switch (tv.getId()) {
				case R.id.downend_edit:
					GlobalData.getInstance().setDownEndDate(text);
					break;
				case R.id.downstart_edit:
					GlobalData.getInstance().setDownStartDate(text);
					break;
				case R.id.upend_edit:
					GlobalData.getInstance().setUpEndDate(text);
					break;
				case R.id.upstart_edit:
					GlobalData.getInstance().setUpStartDate(text);
					break;
				}
			}
		};

		// The final true argument puts the dialog in 24-hour view.
		return new TimePickerDialog(basicActivity, otsl, hour, minute,
				true);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	
	

}
