/*
 * Shows a form for creating a new road check log or editing an existing one, and writes the result
 * to the local T_Project_XCRZ table. The constructor keeps the record to edit, or leaves it null
 * for a new entry. initContent fills the spinners from the host activity and, when editing,
 * selects the stored values through the three position lookups. One click listener serves both the
 * save and upload buttons: it copies every field back into the record, sets its upload state and
 * calls save, which inserts when the record has no id and updates otherwise.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PickDateOnFocusChangeListener;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DiseaseTypeInfo;
import com.welberel.highway2.db.RoadCheckLogInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.UserInfo;

import java.util.Date;

@SuppressLint("ValidFragment")
public class RoadCheckLogAddOrUpdateFragment extends BaseFragment {
	private Spinner spRoad;
	private Spinner spDailyOrSpecial;
	private Spinner spDayOrNight;
	private Spinner spContent;
	private Spinner spRoadDir;

	private EditText etWeather;
	private EditText etTime;
	private EditText etHandlingMethod;
	private EditText etProblem;

	private View btnSave;
	private View btnUpload;
	private RoadCheckLogInfo roadLogInfo;

	/**
	 * A null info leaves roadLogInfo null, and that null is what later selects the "new" title,
	 * the current user's checker and organ labels, and creation of a fresh record on the first
	 * button click.
	 */
	public RoadCheckLogAddOrUpdateFragment(RoadCheckLogInfo info) {
		super(R.layout.road_check_log_add_fragment);

		if (info != null) {
			roadLogInfo = info;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title depends only on whether a record was passed in. It is set after initContent
		// has run through the base class.
		this.setTitle(roadLogInfo == null ? R.string.road_check_log_new
				: R.string.road_check_log_update);
	}

	@Override
	protected void initContent() {
		// The current time is only the default text of the time field. In edit mode the stored
		// date overwrites it further down.
		Date date = new Date();

		spRoad = (Spinner) findViewByID(R.id.sp_road);
		spRoad.setAdapter(basicActivity
				.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));

		spRoadDir = (Spinner) findViewByID(R.id.sp_road_dir);
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.road_dir_with_blank, R.layout.simple_spinner_item));

		spContent = (Spinner) findViewByID(R.id.sp_content);
		spContent.setAdapter(basicActivity.getDiseaseMainTypeSpinnerAdapter());

		etTime = (EditText) findViewByID(R.id.et_time);
		etTime.setText(Constants.lookDateFormat.format(date));
		// The time field is edited through a date picker that opens on focus, not by typing.
		etTime.setOnFocusChangeListener(new PickDateOnFocusChangeListener(
				basicActivity));

		etWeather = (EditText) findViewByID(R.id.et_weather);

		etHandlingMethod = (EditText) findViewByID(R.id.et_handling_method);

		etProblem = (EditText) findViewByID(R.id.et_problem);

		spDailyOrSpecial = (Spinner) findViewByID(R.id.sp_daily_or_special);
		spDailyOrSpecial.setAdapter(ArrayAdapter.createFromResource(
				basicActivity, R.array.road_check_daily_or_special,
				R.layout.simple_spinner_item));

		spDayOrNight = (Spinner) findViewByID(R.id.sp_day_or_night);
		spDayOrNight
				.setAdapter(ArrayAdapter.createFromResource(basicActivity,
						R.array.road_check_day_or_night,
						R.layout.simple_spinner_item));

		etProblem = (EditText) findViewByID(R.id.et_problem);
		etHandlingMethod = (EditText) findViewByID(R.id.et_handling_method);

		btnSave = findViewByID(R.id.save);
		btnSave.setOnClickListener(onClickListener);

		btnUpload = findViewByID(R.id.upload);
		btnUpload.setOnClickListener(onClickListener);

		// Edit mode restores every field from the stored record. Each lookup falls back to
		// position 0 when no entry matches, so an unknown stored value quietly selects the first
		// item.
		if (roadLogInfo != null) {
			((TextView) findViewByID(R.id.tv_checker)).setText(roadLogInfo
					.getChecker());
			((TextView) findViewByID(R.id.tv_organ)).setText(roadLogInfo
					.getOrganName());

			etTime.setText(roadLogInfo.getDate());
			etWeather.setText(roadLogInfo.getWeather());
			etHandlingMethod.setText(roadLogInfo.getHandlingMethod());
			etProblem.setText(roadLogInfo.getProblem());

			spContent.setSelection(getTypeSelectedPosition(spContent,
					roadLogInfo.getCheckType()));

			spRoad.setSelection(getRoadSelectedPosition(spRoad,
					roadLogInfo.getRoadID()));

			spDailyOrSpecial.setSelection(getSelectedPosition(spDailyOrSpecial,
					roadLogInfo.getDailyOrSpecial()));

			spDayOrNight.setSelection(getSelectedPosition(spDayOrNight,
					roadLogInfo.getDayOrNight()));
			spRoadDir.setSelection(getSelectedPosition(spRoadDir,
					roadLogInfo.getRoadDir()));
		} else {
			((TextView) findViewByID(R.id.tv_checker)).setText(getUserInfo()
					.getUserName());
			((TextView) findViewByID(R.id.tv_organ)).setText(getUserInfo()
					.getOrganName());
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The new record is kept in the field. A second click after a failed save therefore
			// reuses the same object, and since it still has no id it is inserted again.
			if (roadLogInfo == null)
				roadLogInfo = new RoadCheckLogInfo();

			// Checker and organ always come from the logged-in user, even when editing a record
			// created by someone else.
			roadLogInfo.setChecker(getUserInfo().getUserName());
			roadLogInfo.setOrganName(getUserInfo().getOrganName());
			roadLogInfo.setCheckRoad(((RoadInfo) spRoad.getSelectedItem())
					.getRoadName());
			// A null Editable is stored as an empty string, never as null.
			roadLogInfo.setWeather(etWeather.getText() == null ? "" : etWeather
					.getText().toString());
			roadLogInfo.setDate(etTime.getText() == null ? "" : etTime.getText()
					.toString());

			roadLogInfo
					.setProblem(etProblem.getText() == null ? "" : etProblem
							.getText().toString());
			roadLogInfo.setHandlingMethod(etHandlingMethod.getText() == null ? ""
					: etHandlingMethod.getText().toString());

			// These casts rely on the road adapter holding RoadInfo items and the content adapter
			// holding DiseaseTypeInfo items.
			roadLogInfo.setCheckType(((DiseaseTypeInfo) spContent
					.getSelectedItem()).getBHTypeName());
			roadLogInfo.setDailyOrSpecial((String) spDailyOrSpecial
					.getSelectedItem());
			roadLogInfo.setDayOrNight((String) spDayOrNight.getSelectedItem());
			roadLogInfo.setRoadCode(((RoadInfo) spRoad.getSelectedItem())
					.getRoadCode());
			roadLogInfo
					.setRoadDir((String) spRoadDir.getSelectedItem());
			roadLogInfo.setRoadID(((RoadInfo) spRoad.getSelectedItem())
					.getRoadID());

			Date nowdate = new Date();
			String thedate = Constants.mDateFormat.format(nowdate);

			// The check number is road code, organ name and the formatted current time joined by
			// hyphens. substring(2) drops the first two characters, so a 14-character formatted
			// time contributes its last 12. It is rebuilt on every click, including updates.
			roadLogInfo.setCheckNuber(roadLogInfo.getRoadCode() + "-"
					+ roadLogInfo.getOrganName() + "-"
					+ thedate.substring(2, thedate.length()));
			UserInfo userInfo = getUserInfo();
			roadLogInfo.setmOrganID(userInfo.getOrganStrucCode());
			roadLogInfo.setmRecordUser(userInfo.getUserName());

			boolean succed;
			String msg;
			// Save stores UploadState 0 and upload stores UploadState 1. Both paths only call
			// save() here; they differ just in that flag and in the success message. The list
			// screen counts records with UploadState=0 as unhandled.
			if (v.getId() == R.id.save) {
				roadLogInfo.setUploadState(0);
				succed = save();
				if (succed)
					msg = getString(R.string.save_succed);
				else
					msg = getString(R.string.save_failed);
			} else {
				roadLogInfo.setUploadState(1);
				succed = save();
				if (succed)
					msg = getString(R.string.upload_succed);
				else
					msg = getString(R.string.save_failed);
			}

			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			// The fragment leaves only on success, so a failed write keeps the form filled for
			// another try.
			if (succed)
				back();
		}
	};

	/**
	 * Returns false when the table cannot be opened. Once it is open, the finally block closes it
	 * whether insert or update returns or throws. An insert result of -1 counts as failure.
	 */
	private boolean save() {
		BasicTable bt = new BasicTable(basicActivity, "T_Project_XCRZ");
		if (bt.open())
			try {
				if (roadLogInfo.get_id() == null) {
					if (bt.insert(roadLogInfo) != -1)
						return true;
					else
						return false;
				} else {
					return bt.update(roadLogInfo);
				}
			} finally {
				bt.close();
			}

		return false;
	}

	/**
	 * Compares each adapter item with equals against the stored string, so the match must be
	 * exact. A null item never matches and yields 0.
	 */
	private int getSelectedPosition(Spinner sp, String item) {
		for (int i = 0; i < sp.getCount(); i++) {
			if (sp.getItemAtPosition(i).equals(item)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Matches on road id, not name, so a renamed road is still found.
	 */
	private int getRoadSelectedPosition(Spinner sp, String roadID) {
		for (int i = 0; i < sp.getCount(); i++) {
			if (((RoadInfo) sp.getItemAtPosition(i)).getRoadID().equals(roadID)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Matches on the disease type name, the same value that the click listener stores as the check
	 * type.
	 */
	private int getTypeSelectedPosition(Spinner sp, String typeName) {
		for (int i = 0; i < sp.getCount(); i++) {
			if (((DiseaseTypeInfo) sp.getItemAtPosition(i)).getBHTypeName()
					.equals(typeName)) {
				return i;
			}
		}

		return 0;
	}
}
