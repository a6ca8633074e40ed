/*
 * Lists the check categories stored in the JCLM table and opens the detail screen for the one the
 * user taps. The tap handler prepares the shared Register: it creates a new one or keeps the one
 * passed in report mode, then sets its type, vehicle fields and address. Separately,
 * onActivityCreated starts a loader that counts the rows saved in T_ZHIFA_Register. When the
 * loader finishes, mHandler adds a title-bar button that opens the local list and shows that
 * count.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.quickcheak.adapter.CheckTypeAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.JCLM;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class CheckRegisterFragment extends BaseFragment {
	/**
	 * Each row holds the display name under "typename" and the category id under "types". The
	 * adapter and the click handler share this list, so a list position indexes straight into it.
	 */
	private final List<HashMap<String, String>> checklist = new ArrayList<HashMap<String, String>>();
	private ListView check_container;
	private CheckTypeAdapter adapter = null;
	private BasicTable basicTable;
	private Register register = null;
	private boolean isjubao = false;
	private String address = "";
	private XingshiZheng xingshiZheng;
	/**
	 * The arguments are only stored here and are read later by the item click handler; registers
	 * may be null, and isjubaos switches on report mode.
	 */
	public CheckRegisterFragment(Register registers, XingshiZheng xingshiZhengg, boolean isjubaos,
			String addresss) {
		super(R.layout.law_register_fragment);
		this.register = registers;
		this.isjubao = isjubaos;
		this.address = addresss;
		this.xingshiZheng=xingshiZhengg;
	}

	/**
	 * Written by the loader callback and read by mHandler when it sets the title-bar count.
	 */
	private int localTaskCount;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(true);
		this.setTitle("检查登记");
		this.setOnMenuButtonClickListener(null);
		// The count is reset before each load, so the badge starts from zero until the loader
		// reports.
		localTaskCount = 0;

		loadTaskCount();

		this.setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {

				back();
			}

		});
	}

	@Override
	protected void initContent() {

		// Reads every JCLM row inside a transaction and turns each into a map, so the list is
		// filled before the adapter is attached below.
		basicTable = new BasicTable(basicActivity, JCLM.TABLE_NAME);
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("");
				while (cursor.moveToNext()) {
					JCLM jclm = new JCLM();
					jclm.fromCursor(cursor);
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("typename", jclm.getTypeName());
					item.put("types", jclm.getId());
					checklist.add(item);
				}
			}
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();

		}

		check_container = (ListView) findViewByID(R.id.check_container);
		check_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// If register is null or report mode is off, a new Register of type "00" is made.
				// In report mode an existing register is kept and retyped "10"; for example,
				// isjubao true with a null register gives a new register that ends as "10".
				if (register == null || !isjubao) {
					register = new Register();
					register.setRgtype("00");

				}
				if (isjubao) {

					register.setRgtype("10");

				}
				// Vehicle type and getCpys are copied only when a licence object was passed in.
				if(xingshiZheng!=null){
					register.setCarTP(xingshiZheng.getCarType());
					register.setCpys(xingshiZheng.getCpys());
					register.setGcCarNum(register.getGcCarNum());
				}
				register.setRecodeAddress(address);
				Log.e("registerid", register.getId() + "---");
				// The tapped row's "types" id, trimmed, picks the category the detail fragment
				// shows.
				startFragment(new CheckRegisterDetialFragment(checklist.get(position).get("types").toString().trim(), register, false,
						xingshiZheng,isjubao), true,
						"CheckRegisterDetialFragment", "CheckRegisterFragment");
			}
		});
		adapter = new CheckTypeAdapter(basicActivity);
		adapter.setdata(checklist);// 传递数据源对象给adapter
		check_container.setAdapter(adapter);

	}

	/**
	 * Runs each time the loader reports, then adds the button and the badge value in one step.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new RegisterLocalListFragment(), true,
							"RegisterLocalListFragment",
							CheckRegisterFragment.this.getTag());
				}

			});
			setUnhandleCount(localTaskCount);
		}
	};

	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_ZHIFA_Register");
		bundle.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, bundle, Register.class,
				new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> result) {
						// A null result counts as zero saved rows.
						localTaskCount = null == result ? 0 : result.size();
						mHandler.sendEmptyMessage(1);
					}
				});
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

}
