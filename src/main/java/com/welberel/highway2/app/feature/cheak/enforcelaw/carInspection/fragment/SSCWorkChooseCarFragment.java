/*
 * Lets the user build a plate from a province spinner, a city spinner and a typed remainder, and
 * looks up matching cars through the host activity's getFindCars. Each edit of the text field runs
 * a lookup and turns the matching plates into drop-down suggestions. On opening, the plate last
 * saved in GlobalData is split back into the three inputs. The query button runs the lookup once
 * more, saves the first match's plate in GlobalData and opens SSCaddPicFragment for that car.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆选择
 */
public class SSCWorkChooseCarFragment extends BaseFragment {

	/**
	 * Holds only the part of the plate after the province and city characters; the suggestion
	 * adapter is set on it.
	 */
	private AutoCompleteTextView code_of_car_number;

	private Spinner mProvinceSpinner, mCitySpinner;
	private Button cx_car_btn;
	/**
	 * Reused for both spinners; reassigning it does not affect the province spinner, which already
	 * holds its own adapter.
	 */
	private ArrayAdapter<String> mAdapter;
	
	/**
	 * Shared by both watcher callbacks: it is cleared before every lookup, refilled, and wrapped
	 * in a new adapter each time.
	 */
	private List<String> carslist = new ArrayList<>();
	private ArrayAdapter<String> carsadapter;
	public SSCWorkChooseCarFragment() {
		super(R.layout.tl_ssc_choose_fragment);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle("车辆选择");
	}

	@Override
	protected void initContent() {
		
		// Read before the views are set up so it can be split back into the inputs at the end of
		// this method.
		String number =GlobalData.getInstance().getSSCNunber();

		mProvinceSpinner = (Spinner) findViewByID(R.id.province_of_car_number);
		String [] province = basicActivity.getResources().getStringArray(R.array.province_code_options);
		mAdapter = new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_disease_item, province);
		mProvinceSpinner.setAdapter(mAdapter);
		
		mCitySpinner = (Spinner) findViewByID(R.id.city_of_car_number);
		String [] city = basicActivity.getResources().getStringArray(R.array.city_code_options);
		mAdapter = new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_disease_item,city);
		mCitySpinner.setAdapter(mAdapter);
		
		code_of_car_number = (AutoCompleteTextView) findViewByID(R.id.code_of_car_number);
		// A threshold of 1 lets suggestions appear after a single typed character.
		code_of_car_number.setThreshold(1);
		code_of_car_number.showDropDown();
		// The watcher also fires for the setText in the backfill below, so a restored plate gets
		// its suggestions at once.
		code_of_car_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e(getTag(), "onTextChanged");
				
				// This callback needs only non-empty text, while afterTextChanged needs more than
				// two characters, so text of three or more characters is looked up in both.
				if (!"".equals(code_of_car_number.getText().toString())) {

					String city = mCitySpinner.getSelectedItem().toString();
					String carnum = mProvinceSpinner.getSelectedItem().toString();
					String oddnumber = code_of_car_number.getText().toString();
					carslist.clear();
					// The lookup key joins province, city and remainder, e.g. "P" + "C" + "12345"
					// gives "PC12345".
					List<GPSLS_Car> cars = basicActivity.getFindCars(carnum+city+oddnumber);
					Log.e(getTag(), "" + cars.size());
					for (GPSLS_Car car : cars) {
						// Plates shorter than 7 characters are skipped; the rest lose their first
						// two characters so a suggestion matches what the field holds, e.g.
						// "PC12345" is offered as "12345".
						if (car.getGc_Brand().length() >= 7) {
							carslist.add(car.getGc_Brand().substring(2, car.getGc_Brand().length()));
						}
					}

					// A fresh adapter replaces the previous one and the list is opened right away.
					carsadapter = new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, carslist);
					code_of_car_number.setAdapter(carsadapter);
					code_of_car_number.showDropDown();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e(getTag(), "afterTextChanged");
				if (code_of_car_number.getText().toString().length() > 2) {

					String city = mCitySpinner.getSelectedItem().toString();
					String carnum = mProvinceSpinner.getSelectedItem().toString();
					String oddnumber = code_of_car_number.getText().toString();
					carslist.clear();

					List<GPSLS_Car> cars = basicActivity.getFindCars(carnum + city + oddnumber);
					Log.e(getTag(), "" + cars.size());
					for (GPSLS_Car car : cars) {
						if (car.getGc_Brand().length() >= 7) {
							carslist.add(car.getGc_Brand().substring(2, car.getGc_Brand().length()));
						}
					}
					carsadapter = new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, carslist);
					code_of_car_number.setAdapter(carsadapter);
					code_of_car_number.showDropDown();
				}
			}
		});
		
		/* 用上次选择的车牌号回填省份、城市和号码 */
		if (number.length() >= 7) {
			String nyc = "";
			String cityCode = "";
			String oddnumbers;
			// The first two characters select the spinners and the rest fills the field, e.g.
			// "PC12345" gives "P", "C" and "12345".
			nyc = number.substring(0, 1);
			cityCode = number.substring(1, 2);
			oddnumbers = number.substring(2, number.length());
			mProvinceSpinner.setSelection(getStringSpinnerSelectedPosition(nyc, mProvinceSpinner));
			mCitySpinner.setSelection(getStringSpinnerSelectedPosition(cityCode, mCitySpinner));
			code_of_car_number.setText(oddnumbers);
		}

		cx_car_btn = (Button) findViewByID(R.id.cx_car_btn);
		cx_car_btn.setOnClickListener(clickListener);
		
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.cx_car_btn){
				String city = mCitySpinner.getSelectedItem().toString();
				String carnum = mProvinceSpinner.getSelectedItem().toString();
				String oddnumber = code_of_car_number.getText().toString();
				// An empty remainder shows a toast and stops before any lookup.
				if ("".equals(code_of_car_number.getText().toString())) {
					ShowMyToast("请输入车牌号");
					return;
				}
				List<GPSLS_Car> cars = basicActivity.getFindCars(carnum + city + oddnumber);
				// A null or empty result counts as no car found.
				boolean isExec = cars != null && cars.size() > 0;// 是否找到车辆
				if (!isExec) {
					ShowMyToast("系统未找到该车辆");
				}else{
					// Only the first match is used; its full plate is saved so the next visit to
					// this screen restores it.
					GlobalData.getInstance().setSSCNunber(cars.get(0).getGc_Brand());
					SSCaddPicFragment sscaddPicFragment = new SSCaddPicFragment(cars.get(0));
					startFragment(sscaddPicFragment, true, "SSCaddPicFragment", "SSCWorkChooseCarFragment");
				}
				
			}
		}
	}; 
	
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
