/*
 * Lists the inspection categories read from the local JCLM table; a tap prepares a Register and
 * opens CheckRegisterDetialFragment for the chosen category id. The register, xingshiZheng, jubao
 * flag and address passed to the constructor are what the tap handler applies. Separately,
 * onActivityCreated counts local T_ZHIFA_Register rows through LocalDataLoader and hands the
 * result to mHandler. mHandler shows the count on the title bar and opens
 * RegisterLocalListFragment when the count is tapped.
 */
package com.welberel.highway2.fragment.news.zhifa;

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
import com.welberel.highway2.adapter.news.CheckTypeAdapter;
import com.welberel.highway2.bo.zhifa.JCLM;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.bo.zhifa.XingshiZheng;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检查登记：选择检查类别
 * 
 */
@SuppressLint("ValidFragment")
public class CheckRegisterFragment extends BaseFragment {
	private ListView check_container;
	private Register register = null;
	private XingshiZheng xingshiZheng;
	private boolean isjubao = false;
	private String address = "";
	private int localTaskCount;
	private BasicTable basicTable;
	/**
	 * One map per category: "typename" for display and "types" for the JCLM id that is passed on.
	 */
	private final List<HashMap<String, String>> checklist = new ArrayList<HashMap<String, String>>();

	private CheckTypeAdapter adapter = null;

	public CheckRegisterFragment(final Register register, XingshiZheng xingshiZheng, boolean isjubao, String address) {
		super(R.layout.law_register_fragment);
		this.register = register;
		this.isjubao = isjubao;
		this.address = address;
		this.xingshiZheng = xingshiZheng;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(true);
		setTitle("检查登记");
		setOnMenuButtonClickListener(null);
		localTaskCount = 0;
		loadTaskCount();
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});

	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, JCLM.TABLE_NAME);
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				final Cursor cursor = basicTable.select("");
				// Each JCLM row from the cursor becomes one map in checklist, in cursor order.
				while (cursor.moveToNext()) {
					final JCLM jclm = new JCLM();
					jclm.fromCursor(cursor);
					final HashMap<String, String> map = new HashMap<String, String>();
					map.put("typename", jclm.getTypeName());
					map.put("types", jclm.getId());
					checklist.add(map);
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
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// A non-jubao entry always starts from a new Register with rgtype 00; a jubao
				// entry keeps the passed register, or a new one if none was passed, and sets
				// rgtype 10.
				if (register == null || !isjubao) {
					register = new Register();
					register.setRgtype("00");
				}
				if (isjubao) {
					register.setRgtype("10");
				}
				// When xingshiZheng is given, its car type and cpys values are copied onto the
				// register.
				if (xingshiZheng != null) {
					register.setCarTP(xingshiZheng.getCarType());
					register.setCpys(xingshiZheng.getCpys());
					register.setGcCarNum(register.getGcCarNum());
				}
				
				register.setRecodeAddress(address);
				Log.e("registerid", register.getId() + "---");
				startFragment(
						new CheckRegisterDetialFragment(checklist.get(position).get("types").toString().trim(), register, false, xingshiZheng , isjubao), true,
						"CheckRegisterDetialFragment", "CheckRegisterFragment");
			}
		});

		adapter = new CheckTypeAdapter(basicActivity);
		adapter.setdata(checklist);
		check_container.setAdapter(adapter);
	}

	private void loadTaskCount() {
		Bundle params = new Bundle();
		params.putString(LocalDataLoader.TABLE_NAME, "T_ZHIFA_Register");
		params.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, params, Register.class, new LocalDataLoader.OnExcuteEndListener() {

			@Override
			public void onExcuteEnd(final List<Object> data) {
				// A null result counts as 0 rows.
				localTaskCount = data == null ? 0 : data.size();
				// The count reaches the title bar through mHandler rather than directly from this
				// callback.
				mHandler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Created at field initialisation, so it handles messages on the looper of the thread that
	 * constructs the fragment; the message's what value is not checked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				@Override
				public void onclick() {
					startFragment(new RegisterLocalListFragment(), true, "RegisterLocalListFragment", getTag());
				}
			});
			setUnhandleCount(localTaskCount);
		}
	};

}
