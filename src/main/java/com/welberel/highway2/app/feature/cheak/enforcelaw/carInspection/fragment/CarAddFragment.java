/*
 * Lets the user pick one vehicle and one driver from local tables, or add new ones, and passes the
 * pair to ChooseCarListenner when the title bar button is pressed. Vehicles appear as a plain list
 * of car numbers and drivers through DriverAdapter. A tap stores the selection, and showChoose
 * refreshes the two summary lines. The add screens report back through AddCarListenner, and
 * whatever they add becomes the current selection.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter.DriverAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆签到时选择（或新增）车辆和驾驶员，确定后交给 ChooseCarListenner
 */
public class CarAddFragment extends BaseFragment implements AddCarListenner {

	// 签到类型 "0"客运 "1"货运
	private String signType;
	private ChooseCarListenner chooseCarListenner;
	private XingshiZheng xingshiZheng;
	private DriverInfo driverInfo;

	private List<Object> carList = new ArrayList<Object>();
	private List<Object> driverList = new ArrayList<Object>();
	private TextView tv_choose_car, tv_choose_driver;

	public CarAddFragment(String signType) {
		super(R.layout.tl_car_add_fragment);
		this.signType = signType;
	}

	public void setChooseCarListenner(ChooseCarListenner chooseCarListenner) {
		this.chooseCarListenner = chooseCarListenner;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		// Only "1" gives the freight title; any other value, including null, gives the passenger
		// title.
		setTitle("1".equals(signType) ? "选择货运车辆" : "选择客运车辆");
		setMenuButtonText("确定");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				// Both must be chosen, so the callback never receives a null car or a null driver.
				if (xingshiZheng == null || driverInfo == null) {
					ShowMyToast("请选择车辆和驾驶员");
					return;
				}
				if (chooseCarListenner != null) {
					chooseCarListenner.chooseCarDriverSucc(xingshiZheng, driverInfo);
				}
				// Closes even when no listener is set, in which case the selection goes nowhere.
				back();
			}
		});
		tv_choose_car = (TextView) findViewByID(R.id.tv_choose_car);
		tv_choose_driver = (TextView) findViewByID(R.id.tv_choose_driver);
		findViewByID(R.id.btn_add_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddCarFragment addCarFragment = new AddCarFragment(false, null, "", "");
				// Registers this fragment so that addcarSucc receives the new vehicle.
				addCarFragment.setAddCarlistenner(CarAddFragment.this);
				startFragment(addCarFragment, true, "AddCarFragment", "CarAddFragment");
			}
		});
		findViewByID(R.id.btn_add_driver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A driver is added against the selected vehicle, which is passed to the add
				// screen.
				if (xingshiZheng == null) {
					ShowMyToast("请先选择车辆");
					return;
				}
				AddDriverInfoFragment addDriverInfoFragment = new AddDriverInfoFragment(xingshiZheng, null, false);
				addDriverInfoFragment.setAddCarlistenner(CarAddFragment.this);
				startFragment(addDriverInfoFragment, true, "AddDriverInfoFragment", "CarAddFragment");
			}
		});

		// 本地车辆和驾驶员
		carList = loadLocal(XingshiZheng.TABLE_NAME, XingshiZheng.class);
		driverList = loadLocal(DriverInfo.TABLE_NAME, DriverInfo.class);
		// Car numbers are built in carList order, so a position in the list indexes carList
		// directly.
		List<String> carNums = new ArrayList<String>();
		for (Object car : carList) {
			carNums.add(((XingshiZheng) car).getCarNum());
		}
		ListView car_listview = (ListView) findViewByID(R.id.car_listview);
		car_listview.setAdapter(new ArrayAdapter<String>(basicActivity, R.layout.simple_list_item1, carNums));
		car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				xingshiZheng = (XingshiZheng) carList.get(position);
				showChoose();
			}
		});
		final DriverAdapter driverAdapter = new DriverAdapter(HighwayApplication.getInstance(), basicActivity, driverList);
		ListView driver_listview = (ListView) findViewByID(R.id.driver_listview);
		driver_listview.setAdapter(driverAdapter);
		driver_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				driverInfo = (DriverInfo) driverList.get(position);
				// The adapter highlights the selected row, and notifyDataSetChanged redraws both
				// the old and the new highlight.
				driverAdapter.setSelectedPosition(position);
				driverAdapter.notifyDataSetChanged();
				showChoose();
			}
		});
		// Fills the summary lines with "未选择" before anything has been picked.
		showChoose();
	}

	/**
	 * Opens the table and converts the cursor from select("") into objects of clazz. The table is
	 * closed in finally even if open fails or the conversion throws. A null result becomes an
	 * empty list, so callers can iterate without checks.
	 */
	private List<Object> loadLocal(String tableName, Class clazz) {
		List<Object> list = new ArrayList<Object>();
		BasicTable basicTable = new BasicTable(basicActivity, tableName);
		try {
			if (basicTable.open()) {
				Cursor cursor = basicTable.select("");
				list = basicTable.toObjectList(cursor, clazz);
			}
		} finally {
			basicTable.close();
		}
		return list == null ? new ArrayList<Object>() : list;
	}

	private void showChoose() {
		tv_choose_car.setText("车辆：" + (xingshiZheng == null ? "未选择" : xingshiZheng.getCarNum()));
		// Joins the driver's name and ID code with no separator.
		tv_choose_driver.setText("驾驶员：" + (driverInfo == null ? "未选择" : driverInfo.getName() + driverInfo.getIdCode()));
	}

	// 新增的车辆或驾驶员直接作为选中项
	@Override
	public void addcarSucc(XingshiZheng xingshiZheng) {
		// Replaces the selected vehicle; the chosen driver stays as it was.
		this.xingshiZheng = xingshiZheng;
		showChoose();
	}

	@Override
	public void addDriverSucc(DriverInfo driverInfo) {
		this.driverInfo = driverInfo;
		showChoose();
	}
}
