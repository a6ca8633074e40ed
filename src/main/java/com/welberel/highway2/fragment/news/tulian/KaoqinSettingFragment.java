/*
 * Lets the user choose one of three attendance modes and edit four clock-in and clock-out time
 * windows, all kept in the GlobalData singleton. initContent binds the views to one shared click
 * listener, then initValue draws the screen from GlobalData. The mode buttons save the new state
 * and redraw. The time rows open a 24-hour TimePickerDialog whose callback updates both the row's
 * TextView and the matching GlobalData value, chosen by that TextView's id.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.fragment.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 考勤设置页面
 */
public class KaoqinSettingFragment extends BaseFragment {
	
	Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	
	private Button auto_kaoqin;//自动获取
	private Button sd_kaoqin;//手动获取
	private Button b_kaoqin;//后台定时获取
	private LinearLayout upstart;//上班开始
	private LinearLayout upend;//上班结束	
	private LinearLayout downstart;//下班开始
	private LinearLayout downend;//下班结束
	
	private TextView upstart_edit;
	private TextView upend_edit;
	private TextView downstart_edit;
	private TextView downend_edit;
	
	public KaoqinSettingFragment() {
		super(R.layout.new_kaoqin_set_fragment);
	}
	
	@Override
	protected void initContent() {
		auto_kaoqin=(Button)findViewByID(R.id.auto_kaoqin);
		sd_kaoqin=(Button)findViewByID(R.id.sd_kaoqin);
		b_kaoqin=(Button)findViewByID(R.id.b_kaoqin);
		upstart=(LinearLayout)findViewByID(R.id.upstart);
		upend=(LinearLayout)findViewByID(R.id.upend);
		downstart=(LinearLayout)findViewByID(R.id.downstart);
		downend=(LinearLayout)findViewByID(R.id.downend);
		upstart_edit=(TextView)findViewByID(R.id.upstart_edit);
		upend_edit=(TextView)findViewByID(R.id.upend_edit);
		downstart_edit=(TextView)findViewByID(R.id.downstart_edit);
		downend_edit=(TextView)findViewByID(R.id.downend_edit);
				
		
		auto_kaoqin.setOnClickListener(clickListener);
		sd_kaoqin.setOnClickListener(clickListener);
		b_kaoqin.setOnClickListener(clickListener);
		upstart.setOnClickListener(clickListener);
		upend.setOnClickListener(clickListener);
		downstart.setOnClickListener(clickListener);
		downend.setOnClickListener(clickListener);
		
		
		// This runs after the listeners are attached, so the first screen already shows the stored
		// mode and times.
		initValue();
		
	}
	
	/**
	 * The button for the stored state turns orange and the other two turn white. State 0 is the
	 * background-timer button, 1 is manual and 2 is automatic; any other value leaves the colours
	 * as they were. The four times are then read again, so the labels always match GlobalData.
	 */
	private void initValue() {
		//初始化界面
		int kqstate = GlobalData.getInstance().getKaoqinState();
		switch (kqstate) {
		case 0:
			sd_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin.setTextColor(Color.WHITE);
			b_kaoqin.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 1:
			//手动
			b_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin.setTextColor(Color.WHITE);
			sd_kaoqin.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 2:
			//自动
			b_kaoqin.setTextColor(Color.WHITE);
			sd_kaoqin.setTextColor(Color.WHITE);
			auto_kaoqin.setTextColor(getResources().getColor(R.color.orange));
			break;

		default:
			break;
		}
		
		upstart_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getUpStartDate()));
		upend_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getUpEndDate()));
		downstart_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getDownStartDate()));
		downend_edit.setText(Constants.kqdateformart.format(GlobalData.getInstance().getDownEndDate()));
	}
	
	/**
	 * A single listener serves all seven views and branches on the view id. Each mode button calls
	 * initValue right after saving, so the highlight moves with the click.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.auto_kaoqin:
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
			// The picker opens at the hour and minute already stored for this window.
			case R.id.upstart://上班开始时间
				tpd_init(upstart_edit,GlobalData.getInstance().getUpStartDate().getHours(),GlobalData.getInstance().getUpStartDate().getMinutes()).show();
				break;
			case R.id.upend://上班结束时间
				tpd_init(upend_edit,GlobalData.getInstance().getUpEndDate().getHours(),GlobalData.getInstance().getUpEndDate().getMinutes()).show();
				break;
			case R.id.downstart://下班开始时间
				tpd_init(downstart_edit,GlobalData.getInstance().getDownStartDate().getHours(),GlobalData.getInstance().getDownStartDate().getMinutes()).show();
				break;
			case R.id.downend://下班结束时间
				tpd_init(downend_edit,GlobalData.getInstance().getDownEndDate().getHours(),GlobalData.getInstance().getDownEndDate().getMinutes()).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the picker but does not show it; the caller does that. The TextView tv decides both
	 * which label changes and which GlobalData setter receives the result.
	 */
	private TimePickerDialog tpd_init(final TextView tv,int hourOfDay,int minute) {
		TimePickerDialog.OnTimeSetListener otsl;
		otsl = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,
					int minute) {
				// Only the hour and minute are set on the current date; seconds carry over from
				// now. Only the formatted string is saved: picking 8 and 30 gives today's date at
				// 08:30, formatted with kqdateformart.
				Date date=new Date();
				date.setHours(hourOfDay);
				date.setMinutes(minute);
				String tdate=Constants.kqdateformart.format(date);
				tv.setText(tdate);
				// The TextView's id picks the setter. An id outside the four cases updates only
				// the label, not GlobalData.
				switch(tv.getId()){
				case R.id.upstart_edit:
					GlobalData.getInstance().setUpStartDate(tdate);
					break;
				case R.id.upend_edit:
					GlobalData.getInstance().setUpEndDate(tdate);
					break;
				case R.id.downstart_edit:
					GlobalData.getInstance().setDownStartDate(tdate);
					break;
				case R.id.downend_edit:
					GlobalData.getInstance().setDownEndDate(tdate);
					break;
				default:
					break;
				}
			}
		};
		// The final argument true selects 24-hour mode.
		TimePickerDialog tpd = new TimePickerDialog(basicActivity, otsl, hourOfDay, minute,
				true);
		return tpd;
	}
}
