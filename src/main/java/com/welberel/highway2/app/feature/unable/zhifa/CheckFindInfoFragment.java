/*
 * Provides a lookup screen in which the user picks a search type in a spinner and types a keyword;
 * the entry is shown in upper case. As the text grows, it sends suggestion requests and full
 * lookups over HTTP. Responses come back through ParserAndProcessData, which tells the two kinds
 * apart by a findstate value stored in each request's params. The found vehicle and driver fields
 * are then drawn as rows of TextViews. The last found car and driver are kept in fields and handed
 * to the add-car and add-driver screens. On start, it counts local car and driver records and
 * shows the sum on the title bar, whose button opens a dialog for choosing which local list to
 * view.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.AddCarFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.AddDriverInfoFragment;
import com.welberel.highway2.app.util.InputLowerToUpper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckFindInfoFragment extends OBHttpCommFragement implements
        View.OnClickListener {

	private Spinner choose_spinner;
	private LinearLayout jcdj_lin;
	private LinearLayout bcfx_lin;
	private AutoCompleteTextView code_of_car_number;
	private ImageView clear_edit;
	private LinearLayout car_info_lin;
	private LinearLayout car_info_lin_zi;
	private LinearLayout driver_info_lin;
	private LinearLayout driver_info_lin_zi;
	private ListView more_driver;
	private LinearLayout cx_info_lin;
	private LinearLayout cx_info_lin_zi;
	private Button select_btn;
	private TextView add_car;
	private TextView add_driver;
	private EditText my_address;
	/**
	 * Suggestion adapter, rebuilt on every suggestion response over chooselist and attached to
	 * code_of_car_number.
	 */
	private ArrayAdapter<String> mCodeAdapter = null;
	/**
	 * Holds DriverInfo objects when a lookup returns more than one driver; it backs the
	 * more_driver adapter, so list positions index into it.
	 */
	private List<Object> driverlist = new ArrayList<Object>();
	/**
	 * Created on the first multi-driver response and reused afterwards; it keeps a reference to
	 * driverlist, so later refills only need notifyDataSetChanged.
	 */
	private InfoSpinnerAdapter adapter = null;
	private List<String> chooselist = new ArrayList<String>();

	/**
	 * Car from the latest type 0 lookup, or null after a response without a car or after clearing;
	 * read by the add-car and add-driver clicks.
	 */
	private XingshiZheng xingshiZheng = null;
	/**
	 * Driver from a single-driver response or picked from the more_driver list; null after a
	 * response without drivers or after clearing.
	 */
	private DriverInfo driverInfo = null;
	/**
	 * Built on the first title bar click and reused for later clicks.
	 */
	private AlertDialog typeDialog;
	private int localTaskCount = 0;// 属于本机上的任务总数
	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment;
	 * loadDriverCount posts to it once both counts are in, and the message contents are not read.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

				@Override
				public void onclick() {
					// Only the first click builds the dialog; later clicks just show the cached
					// one.
					if (typeDialog == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								basicActivity);
						ArrayAdapter<CharSequence> adapter = ArrayAdapter
								.createFromResource(basicActivity,
										R.array.choose_local_cardriver,
										R.layout.simple_spinner_item);
						builder.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String addStackName = null;
										CommonLocalListFragment infocheckFrag = null;
										// The positions follow the entries of
										// R.array.choose_local_cardriver: 0 opens the local car
										// list and 1 the local driver list.
										switch (which) {
										case 0:
											infocheckFrag = new LocalCarListFragment();
											addStackName = "LocalCarListFragmen";
											break;
										case 1:
											infocheckFrag = new LocalDriverListFragment();
											addStackName = "LocalDriverListFragment";
											break;
										}
										// Opens the chosen list fragment, passing the back stack
										// name and this fragment's name as the caller tag.
										startFragment(infocheckFrag, true,
												addStackName,
												"CheckFindInfoFragment");
									}
								});
						builder.setTitle("请选择要查看的数据列表");
						typeDialog = builder.create();
					}
					typeDialog.show();
				}

			});
			// Shows the summed count; for example, 3 stored cars and 2 stored drivers give 5.
			setUnhandleCount(localTaskCount);
		};
	};

	public CheckFindInfoFragment() {
		// Hands the layout to the base class, which inflates it and later calls initContent.
		super(R.layout.new_check_findinfo_fragment, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置上边标题栏
		setTitle("涉车检查详情");
		// Resetting before loading stops the counts from adding up again each time the activity is
		// recreated.
		localTaskCount = 0;
		loadTaskCount();
	}

	/**
	 * 获取车辆的数量
	 */
	private void loadTaskCount() {
		// Queries the local car table with an empty SELECT; the callback adds the row count and
		// then starts the driver count, so both loaders run one after the other.
		Bundle b = new Bundle();
		b.putString(LocalDataLoader.TABLE_NAME, "T_LawOpt_CarInfo");
		b.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, b, XingshiZheng.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> dataList) {
						// A null result counts as zero rows.
						localTaskCount += ((dataList == null) ? 0 : dataList
								.size());
						// Chaining here means the handler is only messaged after both tables have
						// been counted.
						loadDriverCount();
					}
				});
	}

	/**
	 * 获取驾驶员的数量
	 */
	private void loadDriverCount() {
		Bundle b = new Bundle();
		b.putString(LocalDataLoader.TABLE_NAME, "T_LawOpt_DriverInfo");
		b.putString(LocalDataLoader.SELECT, "");
		new LocalDataLoader(basicActivity, b, DriverInfo.class,
				new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> dataList) {
						localTaskCount += ((dataList == null) ? 0 : dataList
								.size());
						// Updating the title bar is left to mHandler rather than done in this
						// callback.
						mHandler.sendEmptyMessage(1);
					}
				});
	}

	@Override
	protected void initContent() {
		choose_spinner = (Spinner) this.findViewByID(R.id.choose_spinner);
		// The spinner items come from the activity; each selected item is a HashMap whose "type"
		// entry is sent with every request.
		choose_spinner.setAdapter(basicActivity.getChooseSpinnerAdapter());
		jcdj_lin = (LinearLayout) this.findViewByID(R.id.jcdj_lin);
		bcfx_lin = (LinearLayout) this.findViewByID(R.id.bcfx_lin);
		jcdj_lin.setOnClickListener(this);
		bcfx_lin.setOnClickListener(this);
		code_of_car_number = (AutoCompleteTextView) this
				.findViewByID(R.id.code_of_car_number);
		// Suggestions may drop down after a single character, once a response has set an adapter.
		code_of_car_number.setThreshold(1);
		// 输入框 = 输入大写字母
		code_of_car_number.setTransformationMethod(new InputLowerToUpper());
		// 输入变化监听
		code_of_car_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Length checks use the trimmed text, but the untrimmed sequence s is sent. For
				// type 0, lengths 3 to 6 ask for suggestions, and a 7-character plate then
				// triggers the full lookup in afterTextChanged. For types 1 and 2 and the default,
				// the ranges overlap, so one keystroke can send both requests.
				String text = code_of_car_number.getText().toString().trim();
				int type = choose_spinner.getSelectedItemPosition();

				switch (type) {
				case 0:// 车牌号：长度在3到6之间时查询提示
					if (text.length() >= 3 && text.length() < 7)
						updateCodeHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				case 1:// 驾驶员姓名>=2,查询提示
					if (text.length() >= 2)
						updateCodeHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				case 2: // 长度在15到19之间时查询提示
					if (text.length() >= 15 && text.length() < 20)
						updateCodeHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				default:// 其它：>=5,查询提示
					if (text.length() >= 5)
						updateCodeHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike onTextChanged, these checks use the untrimmed length, so surrounding
				// spaces count toward the thresholds.
				int type = choose_spinner.getSelectedItemPosition();
				switch (type) {
				case 0:// 车牌号>=7,发送查询
					if (s.length() >= 7)
						updateInfoHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				case 1:// 驾驶员姓名>=2,发送查询
					if (s.length() >= 2)
						updateInfoHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				case 2: // >=15,发送查询
					if (s.length() >= 15)
						updateInfoHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				default:// 其它：>=5,发送查询
					if (s.length() >= 5)
						updateInfoHint(
								(HashMap<String, String>) choose_spinner
										.getSelectedItem(), "" + s);

					break;
				}
			}
		});

		clear_edit = (ImageView) this.findViewByID(R.id.clear_edit);
		clear_edit.setOnClickListener(this);
		car_info_lin = (LinearLayout) this.findViewByID(R.id.car_info_lin);
		car_info_lin_zi = (LinearLayout) this
				.findViewByID(R.id.car_info_lin_zi);
		driver_info_lin = (LinearLayout) this
				.findViewByID(R.id.driver_info_lin);
		driver_info_lin_zi = (LinearLayout) this
				.findViewByID(R.id.driver_info_lin_zi);
		more_driver = (ListView) this.findViewByID(R.id.more_driver);
		more_driver.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes driverlist because that list backs the adapter of more_driver.
				driverInfo = ((DriverInfo) driverlist.get(position));

				// Replaces the previous driver rows and hides the list once a driver is picked;
				// empty fields get no row.
				driver_info_lin_zi.removeAllViews();
				more_driver.setVisibility(View.GONE);
				// 姓名
				if (!"".equals(driverInfo.getName())) {
					TextView driver_name = new TextView(basicActivity);
					driver_name.setTextAppearance(basicActivity,
							R.style.find_text);
					driver_name.setText("姓名：" + driverInfo.getName());
					driver_info_lin_zi.addView(driver_name);
				}
				// 性别
				if (!"".equals(driverInfo.getSex())) {
					TextView driver_sex = new TextView(basicActivity);
					driver_sex.setTextAppearance(basicActivity,
							R.style.find_text);
					driver_sex.setText("性别：" + driverInfo.getSex());
					driver_info_lin_zi.addView(driver_sex);
				}
				// 身份证
				if (!"".equals(driverInfo.getIdCode())) {
					TextView driver_id = new TextView(basicActivity);
					driver_id.setTextAppearance(basicActivity,
							R.style.find_text);
					driver_id.setText("身份证：" + driverInfo.getIdCode());
					driver_info_lin_zi.addView(driver_id);
				}
				// 从业资格证
				if (!"".equals(driverInfo.getCertNum())) {
					TextView driver_cxzmh = new TextView(basicActivity);
					driver_cxzmh.setTextAppearance(basicActivity,
							R.style.find_text);
					driver_cxzmh.setText("从业资格证：" + driverInfo.getCertNum());
					driver_info_lin_zi.addView(driver_cxzmh);
				}

			}
		});
		cx_info_lin = (LinearLayout) this.findViewByID(R.id.cx_info_lin);
		cx_info_lin_zi = (LinearLayout) this.findViewByID(R.id.cx_info_lin_zi);
		select_btn = (Button) this.findViewByID(R.id.select_btn);
		select_btn.setOnClickListener(this);
		add_car = (TextView) this.findViewByID(R.id.add_car);
		add_car.setOnClickListener(this);
		add_driver = (TextView) this.findViewByID(R.id.add_driver);
		add_driver.setOnClickListener(this);
		my_address = (EditText) this.findViewByID(R.id.my_address);
		// Pre-fills the location from the address stored in GlobalData.
		my_address.setText(GlobalData.getInstance().getNowAddress());

	}

	// 查询条件不全的提示
	private void ShowWaring() {
		// Shown by the search button when the trimmed input is shorter than the selected type
		// needs.
		Toast.makeText(basicActivity, "请输入完整的信息", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 得到查询提示 车牌号列表
	 * 
	 * @param xingshiZheng
	 * @param text
	 */
	private void updateCodeHint(HashMap<String, String> xingshiZheng,
			String text) {
		try {
			// Builds a POST whose "param" value is JSON with the selected type and the keyword;
			// findstate 1 routes the response to the suggestion branch.
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_CHAXUN1_SAP);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			JSONObject messageOBJ = new JSONObject();
			messageOBJ.put("type", xingshiZheng.get("type"));
			messageOBJ.put("keyword", text);
			Bundle b = new Bundle();
			b.putInt("findstate", 1);
			request.setRequestParams(b);
			request.setParamName("param");
			request.setJsonString(messageOBJ.toString());
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			// Sends at once when the provider is bound; otherwise queues the request in the
			// pending list.
			if (obHttpCommProvider.isBound())
				obHttpCommProvider.excuteHttpRequest(request, true, true);
			else
				obHttpCommProvider.addToPenddingRequests(request);
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.hideWaitingDialog();
		} catch (Exception e) {
			// Any failure, such as a JSONException while building the body, is printed and no
			// request goes out.
			e.printStackTrace();
		}

	}

	/**
	 * 更新查询结果
	 * 
	 * @param xingshiZheng
	 * @param text
	 */
	private void updateInfoHint(HashMap<String, String> xingshiZheng,
			String text) {
		try {
			// Same as updateCodeHint except for the server URL and findstate 2, which routes the
			// response to the result branch.
			OBHttpRequest request = new OBHttpRequest();
			request.setServerURL(ServerInfo.SERVER_CHAXUN_SAP);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			JSONObject messageOBJ = new JSONObject();
			messageOBJ.put("type", xingshiZheng.get("type"));
			messageOBJ.put("keyword", text);
			Bundle b = new Bundle();
			b.putInt("findstate", 2);
			request.setRequestParams(b);
			request.setParamName("param");
			request.setJsonString(messageOBJ.toString());
			OBHttpCommProvider obHttpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (obHttpCommProvider.isBound())
				obHttpCommProvider.excuteHttpRequest(request, true, true);
			else
				obHttpCommProvider.addToPenddingRequests(request);
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.hideWaitingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// 1:得到搜索框提示用的返回值，2：得到查询结果
		int findstate = request.getRequestParams().getInt("findstate");
		// Stays DR_NORMAL_DATA unless getResultContent returns null, which returns
		// DR_EMPTY_DATA_RECORD; a JSONException is printed and the normal value is still returned.
		DataResult ds_return = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = null;
		// 1:搜索框提示用的
		if (findstate == 1) {
			try {
				jsonArray = getResultContent(response);
				if (jsonArray == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				// New suggestions replace the old ones; each array element is turned into a string
				// and a fresh adapter opens the dropdown.
				chooselist.clear();
				for (int arr = 0; arr < jsonArray.length(); arr++) {
					chooselist.add(jsonArray.get(arr).toString());
				}
				mCodeAdapter = new ArrayAdapter<String>(basicActivity,
						R.layout.simple_autocomtext_item, chooselist);
				code_of_car_number.setAdapter(mCodeAdapter);
				code_of_car_number.showDropDown();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// 2:得到查询结果
		else if (findstate == 2) {
			// The type is read when the response arrives, so changing the spinner after sending
			// changes how the response is drawn.
			int type = choose_spinner.getSelectedItemPosition();

			try {
				jsonArray = getResultContent(response);
				if (jsonArray == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				for (int arr = 0; arr < jsonArray.length(); arr++) {
					JSONObject vo = jsonArray.getJSONObject(arr);
					Log.e(this.getTag(), vo.toString());
					if (type == 0) {
						// The test looks for "car" anywhere in the object's JSON text, keys and
						// values alike. If it matches but there is no "car" object, getJSONObject
						// throws and the catch below stops processing the remaining items.
						if (vo.toString().indexOf("car") > -1) {
							// Clears the previous car rows before drawing the new ones.
							car_info_lin_zi.removeAllViews();
							JSONObject car = vo.getJSONObject("car");
							xingshiZheng = new XingshiZheng();
							xingshiZheng.fromJson(car);
							System.out.println("cartype"
									+ xingshiZheng.getCarType());
							// 车牌号
							if (!"".equals(xingshiZheng.getCarNum())) {
								TextView car_number = new TextView(basicActivity);
								car_number.setTextAppearance(basicActivity,
										R.style.find_text);

								car_number.setText("车牌号："
										+ xingshiZheng.getCarNum());
								car_info_lin_zi.addView(car_number);
								// 车单位
								if (!"".equals(xingshiZheng.getCarUnit())) {
									TextView carunit = new TextView(
											basicActivity);
									carunit.setTextAppearance(basicActivity,
											R.style.find_text);
									carunit.setText("车牌单位："
											+ xingshiZheng.getCarUnit());
									car_info_lin_zi.addView(carunit);
								}
								// 车牌类型
								if (!"".equals(xingshiZheng.getCarType())) {
									TextView cartype = new TextView(basicActivity);
									cartype.setTextAppearance(basicActivity,
											R.style.find_text);
									cartype.setText("车牌类型："
											+ xingshiZheng.getCarType());
									car_info_lin_zi.addView(cartype);
									// 车牌颜色
								}
								if (!"".equals(xingshiZheng.getCpys())) {
									TextView cpys = new TextView(basicActivity);
									cpys.setTextAppearance(basicActivity,
											R.style.find_text);
									cpys.setText("车牌颜色："
											+ xingshiZheng.getCpys());
									car_info_lin_zi.addView(cpys);
									// 挂车号
								}
								if (!"".equals(xingshiZheng.getGcCarNum())) {
									TextView gcCarNum = new TextView(basicActivity);
									gcCarNum.setTextAppearance(basicActivity,
											R.style.find_text);
									gcCarNum.setText("挂车牌号："
											+ xingshiZheng.getGcCarNum());
									car_info_lin_zi.addView(gcCarNum);
									// 线路牌
								}
								if (!"".equals(xingshiZheng.getXlp())) {
									TextView xlp = new TextView(basicActivity);
									xlp.setTextAppearance(basicActivity,
											R.style.find_text);
									xlp.setText("线路牌号：" + xingshiZheng.getXlp());
									car_info_lin_zi.addView(xlp);
									// 核定路线起始
								}
								if (!"".equals(xingshiZheng.getHdlxq())) {
									TextView hdlxqs = new TextView(basicActivity);
									hdlxqs.setTextAppearance(basicActivity,
											R.style.find_text);
									hdlxqs.setText("核定路线起："
											+ xingshiZheng.getHdlxq());
									car_info_lin_zi.addView(hdlxqs);
									// 核定路线结束
								}
								if (!"".equals(xingshiZheng.getHdlxz())) {
									TextView hdlxz = new TextView(basicActivity);
									hdlxz.setTextAppearance(basicActivity,
											R.style.find_text);
									hdlxz.setText("核定路线止："
											+ xingshiZheng.getHdlxz());
									car_info_lin_zi.addView(hdlxz);
									// 车长
								}
								if (!"".equals(xingshiZheng.getSizeX())) {
									TextView sizeX = new TextView(basicActivity);
									sizeX.setTextAppearance(basicActivity,
											R.style.find_text);
									sizeX.setText("车长：" + xingshiZheng.getSizeX());
									car_info_lin_zi.addView(sizeX);
									// 车高
								}
								if (!"".equals(xingshiZheng.getSizeY())) {
									TextView sizeY = new TextView(basicActivity);
									sizeY.setTextAppearance(basicActivity,
											R.style.find_text);
									sizeY.setText("车高：" + xingshiZheng.getSizeY());
									car_info_lin_zi.addView(sizeY);
									// 车宽
								}
								if (!"".equals(xingshiZheng.getSizeZ())) {
									TextView sizeZ = new TextView(basicActivity);
									sizeZ.setTextAppearance(basicActivity,
											R.style.find_text);
									sizeZ.setText("车宽：" + xingshiZheng.getSizeZ());
									car_info_lin_zi.addView(sizeZ);
									// 人数
								}
								if (!"".equals(xingshiZheng.getPerson())) {
									TextView person = new TextView(basicActivity);
									person.setTextAppearance(basicActivity,
											R.style.find_text);
									person.setText("准载人数："
											+ xingshiZheng.getPerson());
									car_info_lin_zi.addView(person);
									// 使用性质
								}
								if (!"".equals(xingshiZheng.getNature())) {
									TextView nature = new TextView(basicActivity);
									nature.setTextAppearance(basicActivity,
											R.style.find_text);
									nature.setText("使用性质："
											+ xingshiZheng.getNature());
									car_info_lin_zi.addView(nature);
								}
								// 标签重量
								if (!"".equals(xingshiZheng.getTotalWeight())) {
									TextView weight = new TextView(basicActivity);
									weight.setTextAppearance(basicActivity,
											R.style.find_text);
									weight.setText("净重："
											+ xingshiZheng.getTotalWeight());
									car_info_lin_zi.addView(weight);
									// 准载重量
								}
								if (!"".equals(xingshiZheng.getWeight())) {
									TextView zhunzai = new TextView(basicActivity);
									zhunzai.setTextAppearance(basicActivity,
											R.style.find_text);
									zhunzai.setText("载重：" + xingshiZheng.getWeight());
									car_info_lin_zi.addView(zhunzai);
								}
								if (!"".equals(xingshiZheng.getWeight())) {
									TextView zhunzai = new TextView(basicActivity);
									zhunzai.setTextAppearance(basicActivity,
											R.style.find_text);
									zhunzai.setText("载重：" + xingshiZheng.getWeight());
									car_info_lin_zi.addView(zhunzai);
									// 道路运输证号码
								}
								if (!"".equals(xingshiZheng.getTransportCert())) {
									TextView cpys = new TextView(basicActivity);
									cpys.setTextAppearance(basicActivity,
											R.style.find_text);
									cpys.setText("道路运输证号："
											+ xingshiZheng.getTransportCert());
									car_info_lin_zi.addView(cpys);

								}
							} else {
								TextView car_number = new TextView(basicActivity);
								car_number.setTextAppearance(basicActivity,
										R.style.nodate_text);
								car_number.setText("暂无相关数据");
								car_info_lin_zi.addView(car_number);
							}

						} else {
							// With no car in the response, the stored car is dropped, so the add
							// buttons start without one.
							xingshiZheng = null;
							car_info_lin_zi.removeAllViews();
							TextView car_number = new TextView(basicActivity);
							car_number.setTextAppearance(basicActivity,
									R.style.nodate_text);
							car_number.setText("暂无相关数据");
							car_info_lin_zi.addView(car_number);
						}

					}
					// The driver section runs for types 0, 1, 2, 4 and 5; for type 3 and any
					// others the previous driver rows stay as they are.
					if (type == 0 || type == 1 || type == 2 || type == 4
							|| type == 5) {
						// Uses the same substring test as the car branch, here for the "jsy"
						// array.
						if (vo.toString().indexOf("jsy") > -1) {
							driver_info_lin_zi.removeAllViews();
							JSONArray driver = vo.getJSONArray("jsy");
							System.out.println(getTag() + vo.toString());
							// Branches on how many drivers come back: exactly one is drawn
							// directly, more than one fills the pick list, and zero shows the
							// placeholder.
							if (driver.length() == 1) {
								more_driver.setVisibility(View.GONE);
								JSONObject driverjson = driver.getJSONObject(0);
								driverInfo = new DriverInfo();
								driverInfo.fromJson(driverjson);
								// The sex, ID and certificate rows are nested under a non-empty
								// name; a driver with an empty name shows only the placeholder.
								if (!"".equals(driverInfo.getName())) {
									// 姓名
									TextView driver_name = new TextView(
											basicActivity);
									driver_name.setTextAppearance(
											basicActivity, R.style.find_text);
									driver_name.setText("姓名："
											+ driverInfo.getName());
									driver_info_lin_zi.addView(driver_name);
									// 性别
									if (!"".equals(driverInfo.getSex())) {
										TextView driver_sex = new TextView(
												basicActivity);
										driver_sex.setTextAppearance(
												basicActivity, R.style.find_text);
										driver_sex.setText("性别："
												+ driverInfo.getSex());
										driver_info_lin_zi.addView(driver_sex);
									}
									// 身份证
									if (!"".equals(driverInfo.getIdCode())) {
										TextView driver_id = new TextView(
												basicActivity);
										driver_id.setTextAppearance(
												basicActivity, R.style.find_text);
										driver_id.setText("身份证："
												+ driverInfo.getIdCode());
										driver_info_lin_zi.addView(driver_id);
									}
									// 从业资格证
									if (!"".equals(driverInfo.getCertNum())) {
										TextView driver_cxzmh = new TextView(
												basicActivity);
										driver_cxzmh.setTextAppearance(
												basicActivity, R.style.find_text);
										driver_cxzmh.setText("从业资格证："
												+ driverInfo.getCertNum());
										driver_info_lin_zi.addView(driver_cxzmh);
									}
								} else {
									TextView driver_name = new TextView(
											basicActivity);
									driver_name.setTextAppearance(
											basicActivity, R.style.nodate_text);
									driver_name.setText("暂无相关数据");
									driver_info_lin_zi.addView(driver_name);
								}
							} else if (driver.length() > 1) {
								// 显示多个驾驶员信息

								more_driver.setVisibility(View.VISIBLE);
								// Refills the same list object the adapter holds, so notifying the
								// adapter shows the new drivers.
								driverlist.clear();
								for (int jsoncount = 0; jsoncount < driver
										.length(); jsoncount++) {
									JSONObject obj = driver
											.getJSONObject(jsoncount);
									DriverInfo drinfo = new DriverInfo();
									drinfo.fromJson(obj);
									driverlist.add(drinfo);
								}
								if (adapter == null) {
									adapter = new InfoSpinnerAdapter(
											basicActivity, driverlist,
											R.layout.simple_spinner_item) {

										@Override
										protected void setText(
												TextView textView, int position) {
											DriverInfo d = (DriverInfo) driverlist
													.get(position);
											textView.setText(d.getName() + "("
													+ d.getSex() + ")");
										}

									};
									more_driver.setAdapter(adapter);
								} else
									adapter.notifyDataSetChanged();
								// Sizes the list to fit every driver: each row is
								// Constants.dip2px(basicActivity, 30.0F) pixels, plus 10. If that
								// call returns 60, three drivers give a height of 190.
								ViewGroup.LayoutParams params = more_driver
										.getLayoutParams();
								int temp = driverlist.size()
										* Constants.dip2px(basicActivity, 30.0F);
								params.height = temp + 10;
								more_driver.setLayoutParams(params);
							} else {
								// An empty "jsy" array hides the list and shows the placeholder,
								// but driverInfo keeps its previous value.
								more_driver.setVisibility(View.GONE);
								TextView driver_name = new TextView(
										basicActivity);
								driver_name.setTextAppearance(basicActivity,
										R.style.nodate_text);
								driver_name.setText("暂无相关数据");
								driver_info_lin_zi.addView(driver_name);

							}
						} else {
							// With no "jsy" key, the driver is reset to null and the list is
							// hidden.
							driver_info_lin_zi.removeAllViews();
							driverInfo = null;
							more_driver.setVisibility(View.GONE);
							TextView driver_name = new TextView(basicActivity);
							driver_name.setTextAppearance(basicActivity,
									R.style.nodate_text);
							driver_name.setText("暂无相关数据");
							driver_info_lin_zi.addView(driver_name);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ds_return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_edit:
			// Clearing the text also fires the TextWatcher, but an empty string meets no
			// threshold, so no request is sent.
			code_of_car_number.setText("");
			car_info_lin_zi.removeAllViews();
			xingshiZheng = null;
			driver_info_lin_zi.removeAllViews();
			driverInfo = null;
			cx_info_lin_zi.removeAllViews();
			more_driver.setVisibility(View.GONE);
			break;
		case R.id.add_car:
			// Splits the plate for AddCarFragment: for "XY12345", zimu is "X" and caryanse is "Y";
			// a plate shorter than 2 characters leaves both empty.
			String caryanse = "";
			String zimu = "";
			if (xingshiZheng != null) {
				caryanse = xingshiZheng.getCarNum().trim();
				if (caryanse.length() >= 2) {
					zimu = caryanse.substring(0, 1);
					caryanse = caryanse.substring(1, 2);
				} else {
					zimu = "";
					caryanse = "";
				}
				// A found car with an empty id gets a random UUID before being passed on.
				if ("".equals(xingshiZheng.getId())) {
					xingshiZheng.setId(UUID.randomUUID().toString());
				}
			} else {
				// With no found car, an empty record is passed so the add screen starts blank.
				xingshiZheng = new XingshiZheng();
			}
			Log.e("carid", xingshiZheng.getId());
			AddCarFragment addcar = new AddCarFragment(false, xingshiZheng,
					zimu, caryanse);
			startFragment(addcar, true, "AddCarFragment", this.getTag());
			break;
		case R.id.add_driver:
			// The car is passed only when it has a non-empty id; otherwise AddDriverInfoFragment
			// receives null.
			XingshiZheng xsz = xingshiZheng;
			if (xingshiZheng != null && !"".equals(xingshiZheng.getId()))
				xsz = xingshiZheng;
			else
				xsz = null;
			// A found driver with an empty id gets a random UUID; a null driver is passed through
			// as null.
			if (driverInfo != null && "".equals(driverInfo.getId())) {
				driverInfo.setId(UUID.randomUUID().toString());
			}
			AddDriverInfoFragment adddriver = new AddDriverInfoFragment(xsz,
					driverInfo, false);
			startFragment(adddriver, true, "AddDriverInfoFragment", this.getTag());

			break;
		case R.id.select_btn:
			// Uses the same minimum lengths as afterTextChanged, applied to the trimmed text;
			// shorter input shows the warning toast instead of sending a request.
			String search_text = code_of_car_number.getText().toString().trim();
			int choose = choose_spinner.getSelectedItemPosition();
			switch (choose) {
			case 0:// 车牌号>=7,发送查询
				if (search_text.length() >= 7)
					updateInfoHint(
							(HashMap<String, String>) choose_spinner
									.getSelectedItem(), "" + search_text);
				else
					ShowWaring();
				break;
			case 1:// 驾驶员姓名>=2,发送查询
				if (search_text.length() >= 2)
					updateInfoHint(
							(HashMap<String, String>) choose_spinner
									.getSelectedItem(), "" + search_text);
				else
					ShowWaring();
				break;
			case 2: // >=15,发送查询
				if (search_text.length() >= 15)
					updateInfoHint(
							(HashMap<String, String>) choose_spinner
									.getSelectedItem(), "" + search_text);
				else
					ShowWaring();
				break;
			default:// 其它：>=5,发送查询
				if (search_text.length() >= 5)
					updateInfoHint(
							(HashMap<String, String>) choose_spinner
									.getSelectedItem(), "" + search_text);
				else
					ShowWaring();
				break;
			}
			break;

		}
	}

	@Override
	protected int getTitleBarIdX() {
		// Tells the base class which view in the layout is the title bar.
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// Fixed tag the base class uses to identify this fragment's HTTP requests.
		return "CheckFindInfoFragment";
	}
}
