/*
 * Shows a form for adding or editing one vehicle record (an XingshiZheng), fills it from that
 * record, and writes it to the T_LawOpt_CarInfo table through BasicTable. initContent binds the
 * views and spinner adapters, then initData copies the record's fields into them. save reads the
 * fields back into the same record, inserts or updates it, and on success notifies the
 * AddCarListenner and calls back(). Photos pass through showPhtoes, onActivityResult and
 * updateThread, which share mCurrentPhotoFileName: each photo is stamped, shrunk and rewritten in
 * place, and the handler then rebuilds the image grid from the files stored for the record id.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.InputLowerToUpper;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class AddCarFragment extends BaseFragment {
	private BasicTable basicTable;
	private LinearLayout image_container;
	private Spinner carPictureTypes = null;
	private Button btnPhotograph = null;
	private TableRow gc_row;
	/**
	 * The first province/city pair builds the main plate number; the pair ending in 1 builds the
	 * number kept in gcCarNum.
	 */
	private Spinner province_of_car_number, city_of_car_number,province_of_car_number1, city_of_car_number1;
	private AutoCompleteTextView code_of_car_number;
	private EditText code_of_gc_number;
	private EditText car_identify_code_fieldname_value, car_license_issuing_authority_fieldname_value;
	private Spinner car_user_type_fieldname_value,car_type_value;
//	专线车专用
	private EditText etRoadStart = null;
	private EditText etRoadEnd = null;
	private EditText etRoadFrom = null;
	private TableRow trRoadStation = null;
	private TableRow trRoadLine = null;
	private TableRow trMaxPassenger = null;
	
	private EditText max_passenger_fieldname_value,transportcert;
	private TextView max_passenger_fieldname;
	private AutoCompleteTextView owner_of_car_fieldname_value;
	/**
	 * Plate code shown in code_of_car_number when the form opens; taken from the record's carNum3
	 * when that is set.
	 */
	private String sendcarnum = "";
	private Spinner cpys_spi;
	/**
	 * Default province and city codes from the constructor; a non-empty value other than the
	 * built-in default is put first in its spinner.
	 */
	private String shengname = "", shicode = "";
	// 照片名称
	private String mCurrentPhotoFileName = "";
	// 提交保存更新标识
	private boolean IsUpdate = false;
	/**
	 * Optional; save calls it only after a successful write.
	 */
	private AddCarListenner addCarListenner;
	public void setAddCarlistenner(AddCarListenner addCarListenner){
		this.addCarListenner = addCarListenner;
	}

	/**
	 * Shared by the in-form save and upload buttons; the argument becomes the record's upload
	 * state.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.save:
					save(0);
					break;

				case R.id.upload:
					save(1);
					break;
			}
		}
	};

	private View save;
	private View upload;

	/**
	 * A null record is replaced by an empty one, so xingshiZheng is never null after construction
	 * and the rest of the class can call its getters directly.
	 */
	public AddCarFragment(boolean isUpdate, XingshiZheng xingshiZheng, String shengname, String shicode) {
		super(R.layout.law_add_car_fragment);
		this.IsUpdate = isUpdate;
		this.xingshiZheng = xingshiZheng;
		if (xingshiZheng == null) {
			this.xingshiZheng = new XingshiZheng();
		}
		this.shengname = shengname;
		this.shicode = shicode;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	/**
	 * The title bar's menu button saves with upload state 0, the same as the in-form save button.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("新增车辆");
		setMenuButtonIconDrawable(null);
		setMenuButtonText("保存");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				save(0);
			}
		});
	}

	/**
	 * Binds every view and adapter before calling initData, because initData writes into these
	 * views and selects spinner positions that need the adapters in place.
	 */
	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		image_container = (LinearLayout) findViewByID(R.id.image_container);

		carPictureTypes = (Spinner) findViewByID(R.id.car_picture_type_value);
		btnPhotograph = (Button) findViewByID(R.id.btn_car_photograph);
		btnPhotograph.setOnClickListener(new View.OnClickListener() {
        	//拍照并保存
			@Override
			public void onClick(View v) {
				showPhtoes();

			}
		});
		//车牌信息
		province_of_car_number = (Spinner) findViewByID(R.id.province_of_car_number);
		final String [] province_of_codes = getActivity().getResources().getStringArray(R.array.province_code_options);
		String[] mStringArray = province_of_codes;
		// Concatenating puts shengname at position 0, which a Spinner shows by default. For
		// example, a province the resource list may lack becomes the first entry.
		if (!shengname.equals("")) {
			if (!shengname.equals("川")) {
				mStringArray = concat(new String[] { shengname }, province_of_codes);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, mStringArray);
		province_of_car_number.setAdapter(adapter);
		city_of_car_number = (Spinner) findViewByID(R.id.city_of_car_number);
		final String [] city_of_codes = getActivity().getResources().getStringArray(R.array.city_code_options);
		String[] cStringArray = city_of_codes;
		if (!shicode.equals("")) {
			if (!shicode.equals("A")) {
				cStringArray = concat(new String[] { shicode }, city_of_codes);
			}
		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, cStringArray);
		city_of_car_number.setAdapter(adapter1);
		gc_row = (TableRow) findViewByID(R.id.gc_row);
        // These spinners share the main adapters until a stored gcCarNum replaces them below.
        province_of_car_number1 = (Spinner)findViewByID(R.id.province_of_car_number1);; 
		city_of_car_number1 = (Spinner)findViewByID(R.id.city_of_car_number1);; 
		code_of_gc_number = (EditText)findViewByID(R.id.code_of_gc_number);
		province_of_car_number1.setAdapter(adapter);
		city_of_car_number1.setAdapter(adapter1);
		// Reads the province from the first character of the stored number and the city from the
		// second. Each is prepended unless it matches the defaults, so a saved number is shown
		// again when the form reopens.
		if(!"".equals(xingshiZheng.getGcCarNum())){
			
			final String [] province_of_codes1 = getActivity().getResources().getStringArray(R.array.province_code_options);
			String shengname = xingshiZheng.getGcCarNum().substring(0, 1) ;
			String[] mStringArray1 = province_of_codes1;
			if (!shengname.equals("")) {
				if (!shengname.equals("川")) {
					mStringArray1 = concat(new String[] { shengname }, province_of_codes1);
				}
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, mStringArray1);
			province_of_car_number1.setAdapter(adapter2);
			final String [] city_of_codes1 = getActivity().getResources().getStringArray(R.array.city_code_options);
			String shicode = xingshiZheng.getGcCarNum().substring(1, 2) ;
			String[] cStringArray1 = city_of_codes1;
			if (!shicode.equals("")) {
				if (!shicode.equals("A")) {
					cStringArray1 = concat(new String[] { shicode }, city_of_codes1);
				}
			}
			ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, cStringArray1);
			city_of_car_number1.setAdapter(adapter3);
		}
		car_type_value = (Spinner)findViewByID(R.id.car_type_value);
		List<String> types_data = new ArrayList<String>();
		XingshiZheng.CarType[] car_types = XingshiZheng.CarType.values();
		for(XingshiZheng.CarType carType : car_types){
			types_data.add(carType.toString());
		}
		ArrayAdapter<String> adapter_car_type = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item,types_data);
		car_type_value.setAdapter(adapter_car_type);
		// Besides switching rows, each choice writes carTypeId and carType straight into the
		// record. 货运车辆 is stored as "货车", and 货运车辆 and 面包车 both get id "1". 轿车 gets "0". Any other
		// type keeps its own label with id "0" and shows the passenger and route rows.
		car_type_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String type = (String)parent.getAdapter().getItem(position);
				if(XingshiZheng.CarType.货运车辆.toString().equals(type)){
					trMaxPassenger.setVisibility(View.GONE);
					trRoadLine.setVisibility(View.GONE);
					trRoadStation.setVisibility(View.GONE);
					xingshiZheng.setCarTypeId("1");
					xingshiZheng.setCarType("货车");
				}else if(XingshiZheng.CarType.面包车.toString().equals(type)){
					trMaxPassenger.setVisibility(View.GONE);
					trRoadLine.setVisibility(View.GONE);
					trRoadStation.setVisibility(View.GONE);
					xingshiZheng.setCarTypeId("1");
					xingshiZheng.setCarType("面包车");
				}else if(XingshiZheng.CarType.轿车.toString().equals(type)){
					trMaxPassenger.setVisibility(View.GONE);
					trRoadLine.setVisibility(View.GONE);
					trRoadStation.setVisibility(View.GONE);
					xingshiZheng.setCarTypeId("0");
					xingshiZheng.setCarType("轿车");
				}else {
					trMaxPassenger.setVisibility(View.VISIBLE);
					trRoadLine.setVisibility(View.VISIBLE);
					trRoadStation.setVisibility(View.VISIBLE);
					xingshiZheng.setCarTypeId("0");
					xingshiZheng.setCarType(type);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		car_user_type_fieldname_value = (Spinner)findViewByID(R.id.car_user_type_fieldname_value);
		List<String>  datas = new ArrayList<String>();
		XingshiZheng.CarUseType [] types = XingshiZheng.CarUseType.values();
		for(XingshiZheng.CarUseType type : types){
			datas.add(type.toString());
		}
		ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, datas);
		car_user_type_fieldname_value.setAdapter(adapter_type);

//			车牌号
		if (xingshiZheng.getCarNum3()!=null&&!"".equals(xingshiZheng.getCarNum3())) {
			this.sendcarnum = xingshiZheng.getCarNum3();
		}
		code_of_car_number = (AutoCompleteTextView) findViewByID(R.id.code_of_car_number);
		code_of_car_number.setText(sendcarnum);
		code_of_car_number.setTransformationMethod(new InputLowerToUpper());

		cpys_spi = (Spinner) findViewByID(R.id.cpys_spi);
		cpys_spi.setAdapter(
				ArrayAdapter.createFromResource(basicActivity, R.array.car_color, R.layout.simple_spinner_item));

		trMaxPassenger = (TableRow) findViewByID(R.id.tr_max_passenger);
		trRoadLine = (TableRow) findViewByID(R.id.tr_road_line);
		trRoadStation = (TableRow) findViewByID(R.id.tr_road_station);
		etRoadStart = (EditText) findViewByID(R.id.et_road_start);
		etRoadEnd = (EditText) findViewByID(R.id.et_road_end);
		etRoadFrom = (EditText) findViewByID(R.id.et_road_from);
		transportcert = (EditText) findViewByID(R.id.car_transportcert_value);
		max_passenger_fieldname_value = (EditText) findViewByID(R.id.max_passenger_fieldname_value);
		max_passenger_fieldname = (TextView) findViewByID(R.id.max_passenger_fieldname);

		owner_of_car_fieldname_value = (AutoCompleteTextView) findViewByID(R.id.owner_of_car_fieldname_value);

		// Both buttons are wired last, so a click can only reach save once every field it reads
		// exists.
		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload =  findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		initData();
	}

	/**
	 * Copies the record into the bound views; it must run after initContent has created them.
	 */
	private void initData(){
		etRoadStart.setText(xingshiZheng.getRoadStart());
		etRoadEnd.setText(xingshiZheng.getRoadEnd());
		etRoadFrom.setText(xingshiZheng.getFromSite());
		transportcert.setText(xingshiZheng.getTransportCert());

		// With no carNum3 the code is cut from the full carNum by dropping the two leading
		// province and city characters. For example, "川A12345" shows "12345". A number of two
		// characters or fewer shows nothing.
		if("".equals(xingshiZheng.getCarNum3())){
			if(xingshiZheng.getCarNum().length()>2){
				this.code_of_car_number.setText(xingshiZheng.getCarNum().substring(2, xingshiZheng.getCarNum().length()));
			}else{
				this.code_of_car_number.setText("");
			}
		}else{
			this.code_of_car_number.setText(xingshiZheng.getCarNum3());
		}
		// Same two-character cut for the gc number, but only when it is at least seven characters
		// long.
		if(!"".equals(xingshiZheng.getGcCarNum()) && xingshiZheng.getGcCarNum().length()>=7){
			this.code_of_gc_number.setText(xingshiZheng.getGcCarNum().substring(2, xingshiZheng.getGcCarNum().length()));
		}

		// Maps the stored plate colour to spinner positions 0 to 3; any other value leaves the
		// spinner at its default.
		if("黑色".equals(xingshiZheng.getCpys())){
			this.cpys_spi.setSelection(0);
		}else if("黄色".equals(xingshiZheng.getCpys())){
			this.cpys_spi.setSelection(1);
		}else if("蓝色".equals(xingshiZheng.getCpys())){
			this.cpys_spi.setSelection(2);
		}else if("白色".equals(xingshiZheng.getCpys())){
			this.cpys_spi.setSelection(3);
		}
		this.max_passenger_fieldname_value.setText(xingshiZheng.getPerson());
		this.owner_of_car_fieldname_value.setText(xingshiZheng.getCarUnit());

		// Only "营运" selects position 0; every other nature, including empty, selects position 1.
		if( "营运".equals(xingshiZheng.getNature()) ){
			this.car_user_type_fieldname_value.setSelection(0);
		}else{
			this.car_user_type_fieldname_value.setSelection(1);
		}
		// A record with carTypeId "1" opens on car type position 6; other ids keep the default
		// position.
		if("1".equals(xingshiZheng.getCarTypeId())){
			this.car_type_value.setSelection(6);
		}

		Set<String> pathList = _getUploadFilesBYID(xingshiZheng.getId());
		// 表示用户已经添加过图片
		Boolean isAddImage = pathList == null || pathList.size() <= 0 ? false : true;

		// Both branches rebuild the grid, so the add-image control appears even with no stored
		// photos.
		if(isAddImage){
			ArrayList<String> paths = new ArrayList<String>(pathList);
			image_container.removeAllViews();
			init9addImageUI(image_container, paths, addimageClickListener);
		}else{
			ArrayList<String> paths = new  ArrayList<String>();
			image_container.removeAllViews();
			init9addImageUI(image_container,paths,addimageClickListener);
		}

	}

	/**
	 * uploadState 0 saves only; 1 also triggers noticeUpload. An empty plate code stops here
	 * before the table is opened.
	 */
	private void save( int uploadState){
		if("".equals(this.code_of_car_number.getText().toString().trim())){
			Toast.makeText(basicActivity, "请输入车牌号", Toast.LENGTH_SHORT).show();
			return;
		}
		basicTable.setTableName("T_LawOpt_CarInfo");
		boolean saveResult = false;
		String toastmes = getString(uploadState == 0 ? R.string.save_succed : R.string.upload_succed);
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				// The full plate is province + city + trimmed code. For example, "川", "A" and
				// "12345" give "川A12345", and the three parts are also stored separately.
				xingshiZheng.setCarNum(province_of_car_number.getSelectedItem().toString()+city_of_car_number.getSelectedItem().toString() + code_of_car_number.getText().toString().trim());
				xingshiZheng.setCarNum1(province_of_car_number.getSelectedItem().toString());
				xingshiZheng.setCarNum2(city_of_car_number.getSelectedItem().toString());
				xingshiZheng.setCarNum3(code_of_car_number.getText().toString().trim());
				String gcCode = code_of_gc_number.getText().toString().trim();
				// An empty gc code stores "" rather than a bare province and city prefix.
				xingshiZheng.setGcCarNum("".equals(gcCode) ? "" : province_of_car_number1.getSelectedItem().toString() + city_of_car_number1.getSelectedItem().toString() + gcCode);
				xingshiZheng.setCpys(cpys_spi.getSelectedItem().toString());
				xingshiZheng.setNature(car_user_type_fieldname_value.getSelectedItem().toString());
				xingshiZheng.setRoadStart(this.etRoadStart.getText().toString().trim());
				xingshiZheng.setRoadEnd(this.etRoadEnd.getText().toString().trim());
				xingshiZheng.setFromSite(this.etRoadFrom.getText().toString().trim());
				xingshiZheng.setPerson(this.max_passenger_fieldname_value.getText().toString().trim());
				xingshiZheng.setCarUnit(this.owner_of_car_fieldname_value.getText().toString().trim());
				xingshiZheng.setTransportCert(this.transportcert.getText().toString().trim());
				xingshiZheng.setAddUser(basicActivity.getUserInfo().getUserID());
				xingshiZheng.setOrganID(basicActivity.getUserInfo().getOrganID());
				xingshiZheng.setUserId(basicActivity.getUserInfo().getUserID());
				// Add time and user fields are overwritten on every save, updates included.
				xingshiZheng.setAddTime(Constants.zDateFormat.format(new Date()));
				xingshiZheng.setUploadState(uploadState);
				if (IsUpdate) {
					saveResult = basicTable.update(xingshiZheng);
				} else {
					// Insert returns -1 on failure, which leaves saveResult false.
					long re = basicTable.insert(xingshiZheng);
					Log.e("re", re + "");
					if (re != -1) {
						saveResult = true;
					}
				}
				// Reads every row and prints each id, plate and upload state to standard output.
				Cursor cursor = basicTable.select("");
				System.out.println("xingshizheng"+cursor.getCount());
				while(cursor.moveToNext()){
					XingshiZheng xingshiZheng = new XingshiZheng();
					xingshiZheng.fromCursor(cursor);
					System.out.println("xingshizheng"+xingshiZheng.getId()+"---"+xingshiZheng.getCarNum()+xingshiZheng.getUploadState());
				}
			}
		} finally {
			// Runs even when an exception escapes, so the table is always closed; the failure text
			// replaces the success text here.
			if (!saveResult) {
				toastmes = getString(R.string.save_failed);
			}
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

		Toast.makeText(basicActivity, toastmes, Toast.LENGTH_LONG).show();
		// The upload notice, the listener callback and back() run only after a successful save; a
		// failed write leaves the form open.
		if (!saveResult) {
			return;
		}
		if (uploadState == 1) {
			noticeUpload();
		}
		if(addCarListenner!=null){
			addCarListenner.addcarSucc(xingshiZheng);
		}
		back();
	}
	// 添加图片监听器
		View.OnClickListener addimageClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhtoes();

			}
		};
	/**
	 * Offers camera, album or cancel. The chosen picture type's position plus one becomes the
	 * photouse part of the file name.
	 */
	public void showPhtoes() {
		String[] dialogContent = new String[]{"照相","相册","取消"};
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(dialogContent, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String photouse = "" + (carPictureTypes.getSelectedItemPosition()+1);
				switch (which) {
					case 0:
						// Builds the prefix photos-dir/id_photouse_; for example, record id 15
						// with the first picture type gives ".../15_1_". getMinIndexFileName turns
						// it into a .jpg name, which is stored for onActivityResult and
						// updateThread.
						mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+xingshiZheng.getId() + "_" + photouse + "_",".jpg");
						takePhoto(mCurrentPhotoFileName);
						break;
					case 1:
						takeXiangce();
						break;

					default:
						break;
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera writes to mCurrentPhotoFileName, so the EXIF stamp is applied to that file
		// and compression then runs on a new worker thread.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				// 修改DATETIME EXIF时间
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			new Thread(updateThread).start();
		}else if(requestCode==REQUEST_CODE_TAKE_XIANGCE&&data!=null){
			Uri uri = data.getData(); 
			String img_path = Constants.getRealPathFromURI(uri,basicActivity);
			Util util = new Util(basicActivity);
			String photouse = "" + (carPictureTypes.getSelectedItemPosition()+1);
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()+"/"+xingshiZheng.getId() + "_" + photouse + "_",
					".jpg");
			//复制文件并重命名文件
			Util.copyFile(img_path, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(mCurrentPhotoFileName);
				// 修改DATETIME EXIF时间
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
			
			
		}
	}

	/**
	 * arg1 100 is the signal updateThread sends after rewriting a photo; the grid is then rebuilt
	 * from every file stored for the record id.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100 ) {
				Set<String> pathList = _getUploadFilesBYID(xingshiZheng.getId());
				ArrayList<String> paths = new ArrayList<String>(pathList);
				image_container.removeAllViews();
				init9addImageUI(image_container,paths,addimageClickListener);
			}
		}
	};
	
	/**
	 * Runs on a worker thread for a camera photo and through handler for an album pick. It
	 * shrinks, rotates and re-encodes the photo at mCurrentPhotoFileName.
	 */
	Runnable updateThread = new  Runnable(){
		@Override
		public void run() {
			System.out.println("压缩路径==="+mCurrentPhotoFileName);
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				BufferedOutputStream bos;
				try {
					// 读取旋转角度
					int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
					// 选项，压缩
					BitmapFactory.Options option = new BitmapFactory.Options();
					// The temporary decode buffer is sized to the file's length in bytes.
					option.inTempStorage = new byte[((int)file.length())];
					// A sample size of 2 halves each dimension. For example, a 4000x3000 photo
					// decodes as 2000x1500, a quarter of the pixels.
					option.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, option);
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					// A failed decode or rotation returns before the file is opened, so the
					// original photo is left untouched.
					if (bitmap == null) {
						return;
					}
					// Overwrites the source file, so the shrunk JPEG takes the same path the grid
					// reads from.
					bos = new BufferedOutputStream(new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG,Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * The record the form edits; save mutates and writes this same object and hands it to the
	 * listener.
	 */
	private XingshiZheng xingshiZheng;


	/**
	 * Returns a new array with first's elements followed by second's. For example, {"X"} and
	 * {"a","b"} give {"X","a","b"}.
	 */
	static String[] concat(String[] first, String[] second) {
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

}
