/*
 * Implements a vehicle-inspection lookup screen. The officer picks a query type in a spinner and
 * types a code. Text changes send two kinds of POST requests: suggestion lookups tagged findstate
 * 1 and detail lookups tagged findstate 2. ParserAndProcessData reads that tag back to either fill
 * the autocomplete dropdown or rebuild the car, driver and pass panels as rows of TextViews. The
 * last parsed XingshiZheng, DriverInfo and CXZ are kept in fields and are the shared state read by
 * the click handlers for check registration, save-and-release (a local Register row), adding a car
 * and adding a driver. At startup, two chained local-table counts feed the title bar's
 * pending-item badge.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.CXZ;
import com.welberel.highway2.bo.zhifa.DriverInfo;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.bo.zhifa.XingshiZheng;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.dao.InfoSpinnerAdapter;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.util.InputLowerToUpper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉车检查信息查询页面
 * */
public class CheckFindInfoFragment extends OBHttpCommFragement implements View.OnClickListener {

	private Spinner choose_spinner;// 选择查询的类别
	private LinearLayout jcdj_lin;// 检查登记
	private LinearLayout bcfx_lin;// 保存放行

	private AutoCompleteTextView code_of_car_number;// 选择查询类别后需要输入的内容
	private ImageView clear_edit;// 查询内容栏的清除功能
	
	/**
	 * Backing list for more_driver; the adapter and the item-click handler both index into it by
	 * position, so it must be refilled in place rather than replaced.
	 */
	private List<Object> driverlist = new ArrayList<Object>();
	/**
	 * Created on the first multi-driver response and reused afterwards; later responses only call
	 * notifyDataSetChanged because it keeps reading driverlist.
	 */
	private InfoSpinnerAdapter adapter = null;

	private ArrayAdapter<String> mCodeAdapter = null; // 车牌号/编号/车架号的提示列表适配器

	/** 车辆信息 */
	private LinearLayout car_info_lin;
	/** 车辆信息的子线性布局 */
	private LinearLayout car_info_lin_zi;

	/** 驾驶人信息 */
	private LinearLayout driver_info_lin;
	/** 驾驶人信息的子线性布局 */
	private LinearLayout driver_info_lin_zi;
	/** 更多驾驶人 */
	private ListView more_driver;
	
	/** 车辆动态信息 */
	private LinearLayout cx_info_lin;
	/** 车辆动态信息的子线性布局 */
	private LinearLayout cx_info_lin_zi;
	
	/** 输入提示列表*/
	private List<String> chooselist = new ArrayList<String>();
    /** 查询*/
	private Button select_btn; 
	/** 添加车辆*/
	private TextView add_car;
	/** 添加驾驶人*/
	private TextView add_driver;
	
	/** 行驶证 */
	private XingshiZheng xingshiZheng = null;
	/** 驾驶人信息 */
	private DriverInfo driverInfo = null;
	/** 通行证信息 */
	private CXZ cxz = null;
	/** 当前地址*/
	private EditText my_address;
	
	/**
	 * Passes the layout resource to the base fragment, which inflates it and then calls
	 * initContent to bind the views.
	 */
	public CheckFindInfoFragment() {
		super(R.layout.new_check_findinfo_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("涉车检查详情");
		// Reset before counting so that a repeated onActivityCreated on the same instance does not
		// add new counts on top of the previous total.
		localTaskCount = 0;
		loadTaskCount();
	}
	
	/** 本地保存的车辆和驾驶人记录数 */
	private int localTaskCount = 0;

	/**
	 * First step of a two-step count: loads every row of the local car table (empty SELECT), adds
	 * the row count, and only then starts the driver count. This way the badge message is sent
	 * once, after both totals are in.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_LawOpt_CarInfo");
		bundle.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, bundle, XingshiZheng.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						// A null result counts as zero rows, so a failed load still lets the chain
						// continue to the driver table.
						localTaskCount += ((data == null) ? 0 : data.size());
						loadDriverCount();
					}
				});
	}
	
	/**
	 * Second step of the count chain: adds the local driver rows, then posts message 1 so the
	 * title bar is updated through mHandler rather than directly from the loader callback.
	 */
	private void loadDriverCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME, "T_LawOpt_DriverInfo");
		bundle.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, bundle, DriverInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> data) {
						localTaskCount += ((data == null) ? 0 : data.size());
						// 显示本地待处理任务的个数
						mHandler.sendEmptyMessage(1);

					}
				});
	}
	
	/**
	 * A Handler created without a Looper is bound to the thread that constructs the fragment, so
	 * the title-bar updates below run there. Any message, whatever its what value, reinstalls the
	 * listener and refreshes the count.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					// The chooser dialog is built only on the first click and then reused, so its
					// adapter and listener are created once per fragment instance.
					if (typeDialog == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								basicActivity);
						builder.setAdapter(ArrayAdapter
								.createFromResource(basicActivity,
										R.array.choose_local_cardriver,
										R.layout.simple_spinner_item),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Fragment f = null;
										String tag = null;
										// Position 0 of the choose_local_cardriver array opens the
										// local car list; position 1 opens the local driver list.
										// Any other position leaves f and tag null before
										// startFragment is called.
										switch (which) {
										case 0:
											f = new LocalCarListFragment();
											tag = "LocalCarListFragmen";
											break;
										case 1:
											f = new LocalDriverListFragment();
											tag = "LocalDriverListFragment";
											break;
										default:
											break;
										}
										startFragment(f, true, tag,
												"CheckFindInfoFragment");
									}
								});
						builder.setTitle("请选择要查看的数据列表");
						typeDialog = builder.create();
					}
					typeDialog.show();

				}
			});
			// Shows localTaskCount, the combined car and driver row total gathered by the two
			// loaders.
			setUnhandleCount(localTaskCount);
		}
	};

	/**
	 * Lazily built by the title-bar click listener; null until the first click.
	 */
	private AlertDialog typeDialog;

	/**
	 * Binds every view and listener. The spinner's selected item is later cast to HashMap<String,
	 * String>, so the adapter returned by getChooseSpinnerAdapter must hold maps with a "type"
	 * key.
	 */
	@Override
	protected void initContent() {
		// 选择查询的方式
		choose_spinner = (Spinner) findViewByID(R.id.choose_spinner);
		choose_spinner.setAdapter(basicActivity.getChooseSpinnerAdapter());

		jcdj_lin = (LinearLayout) findViewByID(R.id.jcdj_lin);
		bcfx_lin = (LinearLayout) findViewByID(R.id.bcfx_lin);
		jcdj_lin.setOnClickListener(this);
		bcfx_lin.setOnClickListener(this);

		// 输入要查询的内容
		code_of_car_number = (AutoCompleteTextView) findViewByID(R.id.code_of_car_number);
		// A threshold of 1 lets the dropdown appear as soon as one character matches, because the
		// suggestion list comes from the server rather than from local filtering.
		code_of_car_number.setThreshold(1); 
		// 变成大写
		code_of_car_number.setTransformationMethod(new InputLowerToUpper());
		// Two thresholds per query type decide what is sent while typing: onTextChanged asks for
		// suggestions and afterTextChanged asks for full details. The selected type is read at
		// each keystroke.
		code_of_car_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed length is used for the suggestion thresholds, but the untrimmed text s
				// is what gets sent as the keyword.
				String codes = code_of_car_number.getText().toString().trim();
				switch (choose_spinner.getSelectedItemPosition()) {
				case 0:// 车牌号
					// Plate numbers get suggestions only for 3 to 6 characters. For example, the
					// 7th character skips suggestions here, and afterTextChanged then sends the
					// detail query instead.
					if (codes.length() >= 3 && codes.length() < 7) {
						updateCodeHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				case 1:// 编号
					// For the number type, both thresholds are 2, so every edit at or above two
					// characters sends a suggestion request and a detail request.
					if (codes.length() >= 2) {
						updateCodeHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				case 2:// 车架号
					// Frame numbers get suggestions for 15 to 19 characters; from 15 upward
					// afterTextChanged also sends detail requests, so both run for lengths 15 to
					// 19.
					if (codes.length() >= 15 && codes.length() < 20) {
						updateCodeHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
					
				default:
					// Any other spinner position uses 5 characters for suggestions, the same
					// threshold as its detail query.
					if (codes.length() >= 5) {
						updateCodeHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Detail thresholds here use the raw Editable length, spaces included, unlike the
				// trimmed check in onTextChanged.
				switch (choose_spinner.getSelectedItemPosition()) {
				case 0:// 车牌号
					if (s.length() >= 7) {
						updateInfoHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				case 1:// 编号
					if (s.length() >= 2) {
						updateInfoHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				case 2:// 车架号
					if (s.length() >= 15) {
						updateInfoHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
					
				default:
					if (s.length() >= 5) {
						updateInfoHint((HashMap<String, String>) choose_spinner
								.getSelectedItem(), s + "");
					}
					break;
				}
			}
		});

		// 删除图片
		clear_edit = (ImageView) findViewByID(R.id.clear_edit);	
		clear_edit.setOnClickListener(this);

		// 车辆信息
		car_info_lin = (LinearLayout) findViewByID(R.id.car_info_lin);
		car_info_lin_zi = (LinearLayout) findViewByID(R.id.car_info_lin_zi);

		// 驾驶人信息
		driver_info_lin = (LinearLayout) findViewByID(R.id.driver_info_lin);
		driver_info_lin_zi = (LinearLayout) findViewByID(R.id.driver_info_lin_zi);
		more_driver = (ListView) findViewByID(R.id.more_driver);
		// Used when a response lists several drivers. Picking one makes it the current driverInfo,
		// used later by save-and-release and add-driver. It then redraws the driver panel with
		// that driver alone and hides the list.
		more_driver.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				driverInfo = (DriverInfo) driverlist.get(position);
				driver_info_lin_zi.removeAllViews();
				more_driver.setVisibility(View.GONE);
				
				// Each field is shown only when it is not the empty string; the other fields still
				// appear even when the name is empty.
				if(!"".equals(driverInfo.getName())){
					TextView name = new TextView(basicActivity);
					name.setTextAppearance(basicActivity,R.style.find_text);
					name.setText("姓名："+ driverInfo.getName());
					driver_info_lin_zi.addView(name);
				}
				
				if(!"".equals(driverInfo.getSex())){
					TextView sex = new TextView(basicActivity);
					sex.setTextAppearance(basicActivity,R.style.find_text);
					sex.setText("性别：" + driverInfo.getSex());
					driver_info_lin_zi.addView(sex);
				}
				
				if(!"".equals(driverInfo.getIdCode())){
					TextView idCode = new TextView(basicActivity);
					idCode.setTextAppearance(basicActivity,R.style.find_text);
					idCode.setText("身份证：" + driverInfo.getIdCode());
					driver_info_lin_zi.addView(idCode);
				}
				
				if(!"".equals(driverInfo.getCertNum())){
					TextView certNum = new TextView(basicActivity);
					certNum.setTextAppearance(basicActivity,R.style.find_text);
					certNum.setText("从业资格证：" + driverInfo.getCertNum());
					driver_info_lin_zi.addView(certNum);
				}
			}
		});

		// 车辆动态信息
		cx_info_lin = (LinearLayout) findViewByID(R.id.cx_info_lin);
		cx_info_lin_zi = (LinearLayout) findViewByID(R.id.cx_info_lin_zi);
		
		// 查询按钮
		select_btn = (Button) findViewByID(R.id.select_btn);
		select_btn.setOnClickListener(this);
		
		// 添加车辆
		add_car = (TextView) findViewByID(R.id.add_car);
		add_car.setOnClickListener(this);
		// 添加驾驶人
		add_driver = (TextView) findViewByID(R.id.add_driver);
		add_driver.setOnClickListener(this);
		
		// 当前地址
		my_address = (EditText)findViewByID(R.id.my_address);
		// Pre-filled from the global current address; the user can edit it, and the trimmed text
		// is what registration and save-and-release use.
		my_address.setText(GlobalData.getInstance().getNowAddress());
	}
	
	/**
	 * Duration 0 is Toast.LENGTH_SHORT; shown by the query button when the input is shorter than
	 * its type's threshold.
	 */
	private void ShowWaring(){
		Toast.makeText(basicActivity, "请输入完整的信息", 0).show();
	}
	
	/** 获取车牌号提示 */
	private void updateCodeHint(HashMap<String, String> map, String code) {
		// Builds a POST to the suggestion endpoint whose JSON body {"type", "keyword"} is sent
		// under the parameter name "param". The type comes from the selected spinner map. Any
		// exception is printed and swallowed, so a failed request leaves the dropdown unchanged.
		try {
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_CHAXUN1_SAP);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			JSONObject obj = new JSONObject();
			obj.put("type", map.get("type"));
			obj.put("keyword", code);

			Bundle bundle = new Bundle();
			// findstate 1 travels with the request and is read back in ParserAndProcessData to
			// route the response to the suggestion list.
			bundle.putInt("findstate", 1);
			request.setRequestParams(bundle);
			request.setParamName("param");
			request.setJsonString(obj.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			// If the provider is not yet bound to its service, the request is queued and sent
			// later instead of being dropped. In both cases the waiting dialog is hidden right
			// after, so typing is not blocked by a spinner.
			if (provider.isBound()) {
				provider.excuteHttpRequest(request, true, true);

			} else {
				provider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.hideWaitingDialog();

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
	
	/** 获取车牌的信息 */
	private void updateInfoHint(HashMap<String, String> map, String code) {
		// Same request shape as updateCodeHint, but sent to the detail endpoint and tagged
		// findstate 2 so the response rebuilds the info panels. Called from afterTextChanged and
		// from the query button.
		try {
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_CHAXUN_SAP);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			JSONObject obj = new JSONObject();
			obj.put("type", map.get("type"));
			obj.put("keyword", code);

			Bundle bundle = new Bundle();
			bundle.putInt("findstate", 2);
			request.setRequestParams(bundle);
			request.setParamName("param");
			request.setJsonString(obj.toString());

			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (provider.isBound()) {
				provider.excuteHttpRequest(request, true, true);

			} else {
				provider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.hideWaitingDialog();

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	@Override
	protected String getRequestTag() {
		// Fixed tag identifying this fragment's requests to the HTTP layer.
		return "CheckFindInfoFragment";
	}

	/**
	 * Dispatches on the findstate stored in the request. Returns DR_EMPTY_DATA_RECORD when the
	 * result array is null and DR_NORMAL_DATA otherwise, including when a JSONException is caught
	 * and printed. An unknown findstate falls through and returns DR_NORMAL_DATA with nothing
	 * changed.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		int findstat = request.getRequestParams().getInt("findstate");
		DataResult dr = DataResult.DR_NORMAL_DATA;
		switch (findstat) {
		case 1:
			try {
				JSONArray jsonArray = getResultContent(response);
				// break here leaves the switch case, so the previous suggestion list stays in
				// place.
				if (jsonArray == null) {
					dr = DataResult.DR_EMPTY_DATA_RECORD;
					break;
				}
				// The list is cleared and refilled, then a fresh adapter is set, so the dropdown
				// shows only this response's suggestions in server order.
				chooselist.clear();
				for (int i = 0; i < jsonArray.length(); i++) {					
					chooselist.add(jsonArray.get(i).toString());
				}
				mCodeAdapter = new ArrayAdapter<String>(basicActivity,
						R.layout.simple_autocomtext_item, chooselist);
				code_of_car_number.setAdapter(mCodeAdapter);
				code_of_car_number.showDropDown();
				

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		case 2:
			JSONArray jsonArray;
			// 查询的模板，主要知道是车辆等等的查询
			int chindex = choose_spinner.getSelectedItemPosition();
			try {
				jsonArray = getResultContent(response);
				if (jsonArray == null) {
					dr = DataResult.DR_EMPTY_DATA_RECORD;
					break;
				}

				// Each array element that carries a section clears and redraws that section, and
				// each element that lacks it replaces the section with the no-data text. With
				// several elements, the last one therefore decides what every panel shows.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					Log.e(getTag(), jsonObject.toString());

					if (chindex == 0) {

						// Presence is tested by a substring search over the object's whole JSON
						// text, not by a key lookup. If the text contains "car" but there is no
						// "car" object, getJSONObject throws and the catch below ends processing
						// of the remaining elements.
						if (jsonObject.toString().indexOf("car") > -1) {
							car_info_lin_zi.removeAllViews();
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("car");
 
							/**行驶证信息*/
							xingshiZheng = new XingshiZheng();
							xingshiZheng.fromJson(jsonObject2);
							System.out.println("cartype"+xingshiZheng.getCarType());
							
							//车辆信息
							if (!"".equals(xingshiZheng.getCarNum())) {
								// The remaining car fields are shown only when the plate number is
								// non-empty, and each one only when it is itself non-empty; an
								// empty plate shows the no-data text instead.
								TextView carNum = new TextView(basicActivity);
								carNum.setTextAppearance(basicActivity,
										R.style.find_text);
								carNum.setText("车牌号：" + xingshiZheng.getCarNum());
								car_info_lin_zi.addView(carNum);

								if (!"".equals(xingshiZheng.getCarUnit())) {
									TextView carUnit = new TextView(
											basicActivity);
									carUnit.setTextAppearance(basicActivity,
											R.style.find_text);
									carUnit.setText("车牌单位："
											+ xingshiZheng.getCarUnit());
									car_info_lin_zi.addView(carUnit);
								}

								if (!"".equals(xingshiZheng.getCarType())) {
									TextView carType = new TextView(
											basicActivity);
									carType.setTextAppearance(basicActivity,
											R.style.find_text);
									carType.setText("车牌类型："
											+ xingshiZheng.getCarType());
									car_info_lin_zi.addView(carType);
								}

								if (!"".equals(xingshiZheng.getCpys())) {
									TextView cpys = new TextView(basicActivity);
									cpys.setTextAppearance(basicActivity,
											R.style.find_text);
									cpys.setText("车牌颜色："
											+ xingshiZheng.getCpys());
									car_info_lin_zi.addView(cpys);
								}

								if (!"".equals(xingshiZheng.getGcCarNum())) {
									TextView guache = new TextView(basicActivity);
									guache.setTextAppearance(basicActivity,
											R.style.find_text);
									guache.setText("挂车牌号："
											+ xingshiZheng.getGcCarNum());
									car_info_lin_zi.addView(guache);
								}

								if (!"".equals(xingshiZheng.getXlp())) {
									TextView paihao = new TextView(basicActivity);
									paihao.setTextAppearance(basicActivity,
											R.style.find_text);
									paihao.setText("线路牌号："
											+ xingshiZheng.getXlp());
									car_info_lin_zi.addView(paihao);
								}

								if (!"".equals(xingshiZheng.getHdlxq())) {
									TextView lx_qi = new TextView(
											basicActivity);
									lx_qi.setTextAppearance(basicActivity,
											R.style.find_text);
									lx_qi.setText("核定路线起："
											+ xingshiZheng.getHdlxq());
									car_info_lin_zi.addView(lx_qi);
								}
								if (!"".equals(xingshiZheng.getHdlxz())) {
									TextView lx_zhi = new TextView(
											basicActivity);
									lx_zhi.setTextAppearance(basicActivity,
											R.style.find_text);
									lx_zhi.setText("核定路线止："
											+ xingshiZheng.getHdlxz());
									car_info_lin_zi.addView(lx_zhi);
								}

								if (!"".equals(xingshiZheng.getSizeX())) {
									TextView changkuan = new TextView(
											basicActivity);
									changkuan.setTextAppearance(basicActivity,
											R.style.find_text);
									changkuan.setText("车长：" + xingshiZheng.getSizeX());
									car_info_lin_zi.addView(changkuan);
								}

								if (!"".equals(xingshiZheng.getSizeY())) {
									TextView gasoline = new TextView(
											basicActivity);
									gasoline.setTextAppearance(basicActivity,
											R.style.find_text);
									gasoline.setText("车高：" + xingshiZheng.getSizeY());
									car_info_lin_zi.addView(gasoline);
								}

								if (!"".equals(xingshiZheng.getSizeZ())) {
									TextView approved = new TextView(
											basicActivity);
									approved.setTextAppearance(basicActivity,
											R.style.find_text);
									approved.setText("车宽：" + xingshiZheng.getSizeZ());
									car_info_lin_zi.addView(approved);
								}

								if (!"".equals(xingshiZheng.getPerson())) {
									TextView km = new TextView(basicActivity);
									km.setTextAppearance(basicActivity,
											R.style.find_text);
									km.setText("准载人数：" + xingshiZheng.getPerson());
									car_info_lin_zi.addView(km);
								}

								if (!"".equals(xingshiZheng.getNature())) {
									TextView lunHuo = new TextView(
											basicActivity);
									lunHuo.setTextAppearance(basicActivity,
											R.style.find_text);
									lunHuo.setText("使用性质："
											+ xingshiZheng.getNature());
									car_info_lin_zi.addView(lunHuo);
								}

								if (!"".equals(xingshiZheng.getTotalWeight())) {
									TextView availeble = new TextView(
											basicActivity);
									availeble.setTextAppearance(basicActivity,
											R.style.find_text);
									availeble.setText("净重："
											+ xingshiZheng.getTotalWeight());
									car_info_lin_zi.addView(availeble);
								}

								if (!"".equals(xingshiZheng.getWeight())) {
									TextView fun = new TextView(basicActivity);
									fun.setTextAppearance(basicActivity,
											R.style.find_text);
									fun.setText("载重："
											+ xingshiZheng.getWeight());
									car_info_lin_zi.addView(fun);
								}
								
								if (!"".equals(xingshiZheng.getTransportCert())) {
									TextView fun = new TextView(basicActivity);
									fun.setTextAppearance(basicActivity,
											R.style.find_text);
									fun.setText("道路运输证号："
											+ xingshiZheng.getTransportCert());
									car_info_lin_zi.addView(fun);
								}

							} else {

								TextView caringinfo = new TextView(
										basicActivity);
								caringinfo.setTextAppearance(basicActivity,
										R.style.nodate_text);
								caringinfo.setText("暂无相关数据");
								car_info_lin_zi.addView(caringinfo);
							}
						} else {
							// No car section: the stored car is dropped, so a later
							// save-and-release records no car fields.
							xingshiZheng = null;
							car_info_lin_zi.removeAllViews();
							TextView caringinfo = new TextView(basicActivity);
							caringinfo.setTextAppearance(basicActivity,
									R.style.nodate_text);
							caringinfo.setText("暂无相关数据");
							car_info_lin_zi.addView(caringinfo);
						}
					}

					// 驾驶人信息
					if (chindex == 0 || chindex == 1 || chindex == 2
							|| chindex == 4 || chindex == 5) {
						// The driver section is handled for query types 0, 1, 2, 4 and 5; type 3
						// only fills the pass panel below.
						if (jsonObject.toString().indexOf("jsy") > -1) {
							driver_info_lin_zi.removeAllViews();
							JSONArray jsonArray2 = jsonObject
									.getJSONArray("jsy");
							System.out.println(getTag() + jsonObject.toString());
							// Exactly one driver is shown inline and becomes driverInfo. Several
							// drivers fill the pick list and leave driverInfo as it was until one
							// is tapped. An empty array shows the no-data text.
							if (jsonArray2.length() == 1) {
								more_driver.setVisibility(View.GONE);
								JSONObject jsonObject2 = jsonArray2
										.getJSONObject(0);

								driverInfo = new DriverInfo();
								driverInfo.fromJson(jsonObject2);
								// The other driver fields are nested under a non-empty name, so a
								// nameless driver shows only the no-data text even if it has an ID
								// or certificate.
								if (!"".equals(driverInfo.getName())) {
									TextView jiashiname = new TextView(
											basicActivity);
									jiashiname
											.setTextAppearance(basicActivity,
													R.style.find_text);
									jiashiname.setText("姓名："
											+ driverInfo.getName());
									driver_info_lin_zi.addView(jiashiname);
									
									if (!"".equals(driverInfo.getSex())) {
										TextView sex = new TextView(
												basicActivity);
										sex.setTextAppearance(basicActivity,
												R.style.find_text);
										sex.setText("性别：" + driverInfo.getSex());
										driver_info_lin_zi.addView(sex);
									}

									if (!"".equals(driverInfo.getIdCode())) {
										TextView idCode = new TextView(
												basicActivity);
										idCode.setTextAppearance(basicActivity,
												R.style.find_text);
										idCode.setText("身份证："
												+ driverInfo.getIdCode());
										driver_info_lin_zi.addView(idCode);
									}

									if (!"".equals(driverInfo.getCertNum())) {
										TextView certNum = new TextView(
												basicActivity);
										certNum.setTextAppearance(basicActivity,
												R.style.find_text);
										certNum.setText("从业资格证："
												+ driverInfo.getCertNum());
										driver_info_lin_zi.addView(certNum);
									}
									
								} else {
									TextView caringinfo = new TextView(
											basicActivity);
									caringinfo.setTextAppearance(basicActivity,
											R.style.nodate_text);
									caringinfo.setText("暂无相关数据");
									driver_info_lin_zi.addView(caringinfo);
								}

							} else if (jsonArray2.length() > 1) {
								more_driver.setVisibility(View.VISIBLE);

								// Refilled in place because the existing adapter and the
								// item-click handler both read this list by position.
								driverlist.clear();
								for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
									JSONObject object = jsonArray2
											.getJSONObject(i2);
									DriverInfo dInfo = new DriverInfo();
									dInfo.fromJson(object);
									driverlist.add(dInfo);
								}
								
								if(adapter == null){
									adapter = new InfoSpinnerAdapter(basicActivity,driverlist, R.layout.simple_spinner_item) {
										
										@Override
										protected void setText(TextView v, int position) {
											DriverInfo dinfo = (DriverInfo) driverlist.get(position);
											// Rows read "name(sex)".
											v.setText(dinfo.getName() + "("+ dinfo.getSex()+")");
										}
									};
									more_driver.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
								
								ViewGroup.LayoutParams params =  more_driver.getLayoutParams();
								// The list is sized to its rows so it does not scroll. For
								// example, if dip2px returns 60 for 30, three drivers give 3 * 60
								// + 10 = 190 pixels.
								params.height = driverlist.size() * Constants.dip2px(basicActivity, 30) + 10;
								more_driver.setLayoutParams(params);
								
							} else {
								// driver_info_lin_zi was already cleared above, so an empty jsy
								// array leaves only the no-data text.
								more_driver.setVisibility(View.GONE);
								TextView caringinfo = new TextView(basicActivity);
								caringinfo.setTextAppearance(basicActivity,
										R.style.nodate_text);
								caringinfo.setText("暂无相关数据");
								driver_info_lin_zi.addView(caringinfo);
							}
						} else {
							// No driver section: the panel, the pick list and the stored driver
							// are all cleared.
							driver_info_lin_zi.removeAllViews();
							driverInfo = null;
							more_driver.setVisibility(View.GONE);
							TextView caringinfo = new TextView(basicActivity);
							caringinfo.setTextAppearance(basicActivity,
									R.style.nodate_text);
							caringinfo.setText("暂无相关数据");
							driver_info_lin_zi.addView(caringinfo);
						}
					}

					// 动态信息
					if (chindex == 3) {
						// Query type 3 fills only the pass panel from the "cx" object, using the
						// same substring test as the car section.
						if (jsonObject.toString().indexOf("cx") > -1) {
							cx_info_lin_zi.removeAllViews();
							JSONObject jsonObject2 = jsonObject.getJSONObject("cx");
							
							/**通行证信息*/
							cxz = new CXZ();
							cxz.fromJson(jsonObject2);
							
							//车辆信息
							if (!"".equals(cxz.getCx_clph())) {
								// The other pass fields are shown only when the plate cx_clph is
								// non-empty; each field is skipped when empty.
								TextView carnum = new TextView(basicActivity);
								carnum.setTextAppearance(basicActivity,
										R.style.find_text);
								carnum.setText("车牌号：" + cxz.getCx_clph());
								cx_info_lin_zi.addView(carnum);

								if (!"".equals(cxz.getCx_gcph())) {
									TextView gcnum = new TextView(
											basicActivity);
									gcnum.setTextAppearance(basicActivity,
											R.style.find_text);
									gcnum.setText("挂车牌号："
											+ cxz.getCx_gcph());
									cx_info_lin_zi.addView(gcnum);
								}

								if (!"".equals(cxz.getCx_tbdw())) {
									TextView tbdw = new TextView(
											basicActivity);
									tbdw.setTextAppearance(basicActivity,
											R.style.find_text);
									tbdw.setText("填报单位："
											+ cxz.getCx_tbdw());
									cx_info_lin_zi.addView(tbdw);
								}

								if (!"".equals(cxz.getCx_cc())) {
									TextView cc = new TextView(basicActivity);
									cc.setTextAppearance(basicActivity,
											R.style.find_text);
									cc.setText("车长：" + cxz.getCx_cc());
									cx_info_lin_zi.addView(cc);
								}
								
								if (!"".equals(cxz.getCx_ck())) {
									TextView ck = new TextView(
											basicActivity);
									ck.setTextAppearance(basicActivity,
											R.style.find_text);
									ck.setText("车宽：" + cxz.getCx_ck());
									cx_info_lin_zi.addView(ck);
								}
								
								if (!"".equals(cxz.getCx_cg())) {
									TextView cg = new TextView(
											basicActivity);
									cg.setTextAppearance(basicActivity,
											R.style.find_text);
									cg.setText("车高：" + cxz.getCx_cg());
									cx_info_lin_zi.addView(cg);
								}
								
								if (!"".equals(cxz.getCx_clzs())) {
									TextView clzs = new TextView(
											basicActivity);
									clzs.setTextAppearance(basicActivity,
											R.style.find_text);
									clzs.setText("车辆轴数：" + cxz.getCx_clzs());
									cx_info_lin_zi.addView(clzs);
								}
								
								if (!"".equals(cxz.getCx_hwmc())) {
									TextView hwmc = new TextView(
											basicActivity);
									hwmc.setTextAppearance(basicActivity,
											R.style.find_text);
									hwmc.setText("货物名称：" + cxz.getCx_hwmc());
									cx_info_lin_zi.addView(hwmc);
								}
								
								if (!"".equals(cxz.getCx_chzzz())) {
									TextView cxzzz = new TextView(
											basicActivity);
									cxzzz.setTextAppearance(basicActivity,
											R.style.find_text);
									cxzzz.setText("车货总质量：" + cxz.getCx_chzzz());
									cx_info_lin_zi.addView(cxzzz);
								}
								
								if (!"".equals(cxz.getCx_lxqd())) {
									TextView lxqd = new TextView(
											basicActivity);
									lxqd.setTextAppearance(basicActivity,
											R.style.find_text);
									lxqd.setText("路线起点：" + cxz.getCx_lxqd());
									cx_info_lin_zi.addView(lxqd);
								}
								
								if (!"".equals(cxz.getCx_cltglx())) {
									TextView gjlx = new TextView(
											basicActivity);
									gjlx.setTextAppearance(basicActivity,
											R.style.find_text);
									gjlx.setText("经过路线：" + cxz.getCx_cltglx());
									cx_info_lin_zi.addView(gjlx);
								}
								
								if (!"".equals(cxz.getCx_lxzd())) {
									TextView lxzd = new TextView(
											basicActivity);
									lxzd.setTextAppearance(basicActivity,
											R.style.find_text);
									lxzd.setText("路线终点：" + cxz.getCx_lxzd());
									cx_info_lin_zi.addView(lxzd);
								}
								
								if (!"".equals(cxz.getCx_yssjq())) {
									TextView ystime = new TextView(
											basicActivity);
									ystime.setTextAppearance(basicActivity,
											R.style.find_text);
									ystime.setText("运输时间起：" + cxz.getCx_yssjq());
									cx_info_lin_zi.addView(ystime);
								}
								
								if (!"".equals(cxz.getCx_yssjz())) {
									TextView ysjz = new TextView(
											basicActivity);
									ysjz.setTextAppearance(basicActivity,
											R.style.find_text);
									ysjz.setText("运输时间止：" + cxz.getCx_yssjz());
									cx_info_lin_zi.addView(ysjz);
								}
								
								if (!"".equals(cxz.getCx_txzh())) {
									TextView card = new TextView(
											basicActivity);
									card.setTextAppearance(basicActivity,
											R.style.find_text);
									card.setText("通行证号：" + cxz.getCx_txzh());
									cx_info_lin_zi.addView(card);
								}
								
								if (!"".equals(cxz.getCx_spzt())) {
									TextView cardzt = new TextView(
											basicActivity);
									cardzt.setTextAppearance(basicActivity,
											R.style.find_text);
									cardzt.setText("通行证状态：" + cxz.getCx_spzt());
									cx_info_lin_zi.addView(cardzt);
								}
								
							} else {
								TextView caringinfo = new TextView(
										basicActivity);
								caringinfo.setTextAppearance(basicActivity,
										R.style.nodate_text);
								caringinfo.setText("暂无相关数据");
								cx_info_lin_zi.addView(caringinfo);
							}
						} else {
							// No pass section: the stored pass is dropped, so save-and-release
							// records no pass number.
							cxz = null;
							cx_info_lin_zi.removeAllViews();
							TextView caringinfo = new TextView(basicActivity);
							caringinfo.setTextAppearance(basicActivity,
									R.style.nodate_text);
							caringinfo.setText("暂无相关数据");
							cx_info_lin_zi.addView(caringinfo);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
		return dr;
	}

	/**
	 * Handles every clickable view bound in initContent, dispatching on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens check registration with the current car (possibly null) and the trimmed address.
		// This fragment is pushed onto the back stack.
		case R.id.jcdj_lin:
			// 点击后进入检查登记
			startFragment(new CheckRegisterFragment(null,
					xingshiZheng,false, my_address.getText().toString().trim()), true,
					"CheckRegisterFragment", "CheckCenterFragment");
			break;
		case R.id.bcfx_lin:
			// 保存放行
			String msg = "保存成功";// 提示信息

			// Stays false unless a row is actually inserted, so a failed open or insert shows the
			// failure message.
			boolean success = false;// 状态
			Register register = new Register();
			register.setUserId(GlobalData.getInstance().getUserInfo().getUserID());
			register.setCreateDate(Constants.mDateFormat.format(new Date()));
			
			// Each source object adds its fields only when present, so a save with nothing queried
			// still stores the user ID, date, address and upload state.
			if(xingshiZheng != null){
				// Appending "" turns a null getter result into the text "null" rather than a null
				// column.
				register.setCarNum(xingshiZheng.getCarNum()+"");
				register.setCarTP(xingshiZheng.getCarType());
				register.setCpys(xingshiZheng.getCpys());
				register.setGcCarNum(xingshiZheng.getGcCarNum());
			}
			
			if(driverInfo != null){
				register.setIdCode(driverInfo.getIdCode()+"");
				register.setCongyeCode(driverInfo.getCertNum()+"");
			}
			
			if(cxz != null){
				register.setCxCode(cxz.getCx_txzh()+"");
			}
			
			register.setRecodeAddress(my_address.getText().toString().trim());
			register.setUploadState(1);
			
			// Writes one Register row into the local T_ZHIFA_Register table inside a transaction.
			// An insert result of -1 is treated as failure.
			BasicTable basicTable = new BasicTable(basicActivity, "T_ZHIFA_Register");
			try {
				if (basicTable.open()) {
					basicTable.beginTransaction();
					long result = basicTable.insert(register);
					if (result != -1) {
						success = true;
					}
					Log.e("放行", result + "");
				}
			} finally {
				// The finally block runs even if insert throws, so the message, transaction end
				// and close always happen; an exception would still propagate after them.
				if (!success) {
					msg = "保存失败";

				}
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
			Toast.makeText(basicActivity, msg, 0).show();
			noticeUpload();
			break;

		// Resets the input and all three panels. The stored car, driver and pass are set to null
		// so later actions do not reuse stale results. driverlist keeps its entries, but the list
		// view is hidden.
		case R.id.clear_edit:
			code_of_car_number.setText("");
			car_info_lin_zi.removeAllViews();
			xingshiZheng = null;
			
			driver_info_lin_zi.removeAllViews();
			driverInfo = null;
			
			cx_info_lin_zi.removeAllViews();
			more_driver.setVisibility(View.GONE);
			cxz = null;
			break;
			
		case R.id.select_btn:
			// Uses the same per-type minimum lengths as afterTextChanged, but on trimmed text, and
			// warns instead of silently ignoring short input.
			String s = code_of_car_number.getText().toString().trim();
			switch (choose_spinner.getSelectedItemPosition()) {
			case 0:// 车牌号
				if (s.length() >= 7) {
					updateInfoHint((HashMap<String, String>) choose_spinner
							.getSelectedItem(), s + "");
				}else {
					ShowWaring();
				}
				break;
			case 1:// 编号
				if (s.length() >= 2) {
					updateInfoHint((HashMap<String, String>) choose_spinner
							.getSelectedItem(), s + "");
				}else {
					ShowWaring();
				}
				break;
			case 2:// 车架号
				if (s.length() >= 15) {
					updateInfoHint((HashMap<String, String>) choose_spinner
							.getSelectedItem(), s + "");
				}else {
					ShowWaring();
				}
				break;
				
			default:
				if (s.length() >= 5) {
					updateInfoHint((HashMap<String, String>) choose_spinner
							.getSelectedItem(), s + "");
				}else { 
					ShowWaring();
				}
				break;
			}
			break;
			
		case R.id.add_car:
			// The province and city prefixes default to empty when there is no car or the plate
			// has fewer than two characters.
			String shengname = "";
			String shiname = "";
			if(xingshiZheng != null){
				String text = xingshiZheng.getCarNum().trim();
				if(text.length()>=2){
					// Splits the first two plate characters into separate prefixes; for example,
					// "AB12345" gives "A" and "B".
					shengname=text.substring(0, 1); 
					shiname=text.substring(1, 2); 
				}
				
				// A queried car with an empty id gets a random UUID before being handed to
				// AddCarFragment, so the edit screen works on an identified record.
				if("".equals(xingshiZheng.getId())){
					xingshiZheng.setId(UUID.randomUUID().toString());
				}
				
			}else{
				// With no queried car, a blank XingshiZheng is passed so the add screen starts
				// empty.
				xingshiZheng = new XingshiZheng();
			}
			
			Log.e("carid",xingshiZheng.getId());
			startFragment(
					new AddCarFragment(false ,xingshiZheng,shengname,shiname),
					true,"AddCarFragment", getTag());
			break;
			
		case R.id.add_driver:
			XingshiZheng xZheng = null;
			// The car is passed only when it has a non-empty id, which is the case after add-car
			// assigned one; otherwise the driver screen receives null.
			if(xingshiZheng != null && !"".equals(xingshiZheng.getId())){
				//有车辆信息
				xZheng = xingshiZheng;
			}
			
			// As with cars, a queried driver without an id gets a random UUID. A null driverInfo
			// is passed through unchanged.
			if(driverInfo != null  && "".equals(driverInfo.getId())){
				driverInfo.setId(UUID.randomUUID().toString());
			}
			
			startFragment(new AddDriverInfoFragment(xZheng, driverInfo, false),
					true,"AddDriverInfoFragment", getTag());
			break;
		}

	}

}
