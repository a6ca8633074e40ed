/*
 * Lets an officer enter or edit one vehicle record (XingshiZheng), attach photos to it, and store
 * it in the T_LawOpt_CarInfo table through BasicTable. initContent binds and fills every spinner
 * and field, then calls initData to copy the record passed to the constructor into them. The save
 * and upload buttons both run save, with upload state 0 or 1. save copies the widgets back into
 * the record, inserts or updates it, and then offers to go on to add a driver.
 * mCurrentPhotoFileName is shared by the photo dialog, onActivityResult, updateThread and handler:
 * it names the file that is stamped, recompressed and finally shown as a thumbnail.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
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
import com.welberel.highway2.bo.zhifa.XingshiZheng;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.FileChoose.Util;
import com.welberel.highway2.util.InputLowerToUpper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddCarFragment extends BaseFragment {

	private BasicTable basicTable;
	private Spinner carPictureTypes = null;
	private LinearLayout lvPhotoContainer;
	private Button btnPhotograph = null;

	/**
	 * The main plate is built from these three inputs. save joins the selected province, the
	 * selected city and the trimmed code into CarNum, and also stores each part on its own.
	 */
	private Spinner province_of_car_number;
	private Spinner city_of_car_number;
	private Spinner car_type_value;
	private Spinner car_user_type_fieldname_value;
	private AutoCompleteTextView code_of_car_number;

	private Spinner cpys_spi;
	private EditText max_passenger_fieldname_value;
	private AutoCompleteTextView owner_of_car_fieldname_value;
	private EditText car_identify_code_fieldname_value;
	private EditText car_license_issuing_authority_fieldname_value;

	private EditText transportcert = null;
	private EditText etRoadStart = null;
	private EditText etRoadEnd = null;
	private EditText etRoadFrom = null;
	private TextView max_passenger_fieldname;

	private View save;
	private View upload;

	/**
	 * These widgets make up the trailer plate row, which is only shown for freight vehicles. They
	 * use the same adapters as the main plate unless update mode rebuilds them.
	 */
	private Spinner province_of_car_number1;
	private Spinner city_of_car_number1;
	private EditText code_of_gc_number;
	private TableRow gc_row;

	private TableRow trRoadStation = null;
	private TableRow trRoadLine = null;
	private TableRow trMaxPassenger = null;

	private String sendcarnum = "";
	/**
	 * Prefill values for the two plate spinners. They must not be null, because initContent calls
	 * equals on them.
	 */
	private String shengname = "";
	private String shicode = "";

	/**
	 * The target path of the photo being taken or copied. It is set before the camera starts or
	 * the gallery file is copied, and it is read later by the EXIF step, the compression runnable
	 * and the thumbnail handler.
	 */
	private String mCurrentPhotoFileName = "";
	private XingshiZheng xingshiZheng;
	/**
	 * Chooses update over insert in save, and enables the prefill of the trailer spinners from the
	 * stored trailer number.
	 */
	private boolean IsUpdate = false;

	/**
	 * A null record is replaced by an empty XingshiZheng, so the getters called in initData and
	 * save have an object to work on.
	 */
	public AddCarFragment(boolean IsUpdate, XingshiZheng xingshiZheng,
			String shengname, String shicode) {
		super(R.layout.law_add_car_fragment);
		this.IsUpdate = IsUpdate;
		this.xingshiZheng = xingshiZheng;
		if (xingshiZheng == null)
			this.xingshiZheng = new XingshiZheng();
		this.shengname = shengname;
		this.shicode = shicode;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("新增车辆");
	}

	@Override
	protected void initContent() {
		basicTable = new BasicTable(basicActivity, null);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		carPictureTypes = (Spinner) findViewByID(R.id.car_picture_type_value);
		final List<String> validPictureTypeList = new ArrayList<String>() {
			{
				add("车牌照片");
				add("行驶证照片");
				add("车辆外照片");
				add("车辆内照片");
				add("车主照片");
			}
		};
		final List<String> requiredPicList = new ArrayList<String>() {
			{
				add("车牌照片");
				add("行驶证照片");
			}
		};

		// Required picture types get a "*" prefix, for example "*车牌照片", while "车辆外照片" stays plain.
		// Every place that uses the selected type strips the star again first.
		final List<String> optionItems = new ArrayList<String>();
		for (String item : validPictureTypeList) {
			if (validPictureTypeList.contains(item)) {
				String temp = item.toString();
				if (requiredPicList.contains(item)) {
					temp = "*" + temp;
				}
				optionItems.add(temp);
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, optionItems);
		carPictureTypes.setAdapter(adapter);
		carPictureTypes
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The star is removed before the type is compared, so the required marker
						// cannot affect the result.
						String type = optionItems.get(position).replace("*", "");
						btnPhotograph.setEnabled(type != "指纹照片");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		btnPhotograph = (Button) findViewByID(R.id.btn_car_photograph);
		btnPhotograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhtoes();
			}
		});

		province_of_car_number = (Spinner) findViewByID(R.id.province_of_car_number);

		String[] codeoptionItems = getActivity().getResources().getStringArray(
				R.array.province_code_options);
		String[] both = null;
		// A province other than "" or "川" is put in front of the resource list, so it sits at
		// position 0 and shows by default. For example, "渝" gives ["渝", then every resource item].
		if (!shengname.equals("") && !shengname.equals("川")) {
			String[] sheng = { shengname };
			both = concat(sheng, codeoptionItems);
		} else {
			both = codeoptionItems;
		}
		ArrayAdapter<String> myadapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, both);
		province_of_car_number.setAdapter(myadapter);

		city_of_car_number = (Spinner) findViewByID(R.id.city_of_car_number);
		codeoptionItems = getActivity().getResources().getStringArray(
				R.array.city_code_options);

		// The same rule applies to the city, with "A" as the value that is not prepended.
		if (!shicode.equals("") && !shicode.equals("A")) {
			String[] shi = { shicode };
			both = concat(shi, codeoptionItems);
		} else {
			both = codeoptionItems;
		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, both);
		city_of_car_number.setAdapter(adapter1);

		/**
		 * 挂车
		 */
		gc_row = (TableRow) findViewByID(R.id.gc_row);
		province_of_car_number1 = (Spinner) findViewByID(R.id.province_of_car_number1);
		city_of_car_number1 = (Spinner) findViewByID(R.id.city_of_car_number1);

		code_of_gc_number = (EditText) findViewByID(R.id.code_of_gc_number);
		// Until update mode replaces them, the trailer spinners share the main plate's adapters
		// and so show the same options.
		province_of_car_number1.setAdapter(myadapter);
		city_of_car_number1.setAdapter(adapter1);

		// In update mode, the first character of the stored trailer number is taken as its
		// province and the second as its city. Each is moved to the front of its list in the same
		// way as the main plate, so the stored values show by default.
		if (IsUpdate && !"".equals(xingshiZheng.getGcCarNum())) {

			String[] codeshengItems = getActivity().getResources()
					.getStringArray(R.array.province_code_options);
			String ssheng = xingshiZheng.getGcCarNum().substring(0, 1);
			if (!ssheng.equals("") && !ssheng.equals("川")) {
				String[] sheng = { ssheng };
				both = concat(sheng, codeshengItems);
			} else {
				both = codeshengItems;
			}
			ArrayAdapter<String> myadapter1 = new ArrayAdapter<String>(
					getActivity(), R.layout.simple_spinner_item, both);
			province_of_car_number1.setAdapter(myadapter1);

			codeshengItems = getActivity().getResources().getStringArray(
					R.array.city_code_options);
			String gcshicode = xingshiZheng.getGcCarNum().substring(1, 2);

			if (!gcshicode.equals("") && !gcshicode.equals("A")) {
				String[] shi = { gcshicode };
				both = concat(shi, codeshengItems);
			} else {
				both = codeshengItems;
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
					getActivity(), R.layout.simple_spinner_item, both);
			city_of_car_number1.setAdapter(adapter2);
		}

		// The car type options are the CarType enum values in declaration order, so spinner
		// positions follow that order.
		car_type_value = (Spinner) findViewByID(R.id.car_type_value);
		ArrayList<String> listOptionItems = new ArrayList<String>();
		for (XingshiZheng.CarType type : XingshiZheng.CarType.values()) {
			listOptionItems.add(type.toString());
		}

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, listOptionItems);
		car_type_value.setAdapter(adapter2);
		car_type_value
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String optionItem = (String) parent.getAdapter()
								.getItem(position);
						// A freight vehicle shows the trailer row, hides the passenger and route
						// rows, and marks the record with type id "1" and type "货车". Every other
						// type uses id "0" with the option text. save relies on id "1" to decide
						// whether to build a trailer number.
						if (XingshiZheng.CarType.货运车辆.toString().equals(optionItem)) {
							gc_row.setVisibility(View.VISIBLE);
							trMaxPassenger.setVisibility(View.GONE);

							trRoadLine.setVisibility(View.GONE);
							trRoadStation.setVisibility(View.GONE);
							xingshiZheng.setCarTypeId("1");
							xingshiZheng.setCarType("货车");
						} else {

							gc_row.setVisibility(View.GONE);
							trMaxPassenger.setVisibility(View.VISIBLE);
							trRoadLine.setVisibility(View.VISIBLE);
							trRoadStation.setVisibility(View.VISIBLE);
							xingshiZheng.setCarTypeId("0");
							xingshiZheng.setCarType(optionItem);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		car_user_type_fieldname_value = (Spinner) findViewByID(R.id.car_user_type_fieldname_value);
		listOptionItems = new ArrayList<String>();
		for (XingshiZheng.CarUseType type : XingshiZheng.CarUseType.values()) {
			listOptionItems.add(type.toString());
		}

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, listOptionItems);
		car_user_type_fieldname_value.setAdapter(adapter3);

		code_of_car_number = (AutoCompleteTextView) findViewByID(R.id.code_of_car_number);
		code_of_car_number.setText(sendcarnum);
		code_of_car_number
				.setTransformationMethod(new InputLowerToUpper());

		cpys_spi = (Spinner) findViewByID(R.id.cpys_spi);

		// initData maps the stored colour to positions 0–3 (black, yellow, blue, white), so the
		// first four entries of R.array.car_color must be in that order.
		cpys_spi.setAdapter(ArrayAdapter.createFromResource(basicActivity,
				R.array.car_color, R.layout.simple_spinner_item));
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

		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		// initData must come last, because it writes into widgets that are only found above.
		initData();
	}

	private void initData() {
		this.etRoadStart.setText(xingshiZheng.getRoadStart());
		this.etRoadEnd.setText(xingshiZheng.getRoadEnd());
		this.etRoadFrom.setText(xingshiZheng.getFromSite());
		this.transportcert.setText(xingshiZheng.getTransportCert());

		// The stored code part wins when it is present. Otherwise, a full plate of 7 or more
		// characters shows characters 2–6, so "川A12345" becomes "12345". A shorter plate is shown
		// whole.
		if ("".equals(xingshiZheng.getCarNum3())) {
			if (xingshiZheng.getCarNum().length() >= 7) {
				code_of_car_number.setText(xingshiZheng.getCarNum().substring(
						2, 7));
			} else {
				code_of_car_number.setText(xingshiZheng.getCarNum());
			}
		} else {
			this.code_of_car_number.setText(xingshiZheng.getCarNum3());
		}
		// Shows everything after the two prefix characters of the stored trailer number, without
		// the "挂" suffix.
		if (!"".equals(xingshiZheng.getGcCarNum())
				&& xingshiZheng.getGcCarNum().length() >= 7) {
			String gcCode = xingshiZheng.getGcCarNum().substring(2,
					xingshiZheng.getGcCarNum().length());
			// For example, "川B12345挂" shows as "12345".
			if (gcCode.endsWith("挂"))
				gcCode = gcCode.substring(0, gcCode.length() - 1);
			code_of_gc_number.setText(gcCode);
		}
		if ("黑色".equals(xingshiZheng.getCpys()))
			cpys_spi.setSelection(0);
		else if ("黄色".equals(xingshiZheng.getCpys()))
			cpys_spi.setSelection(1);
		else if ("蓝色".equals(xingshiZheng.getCpys()))
			cpys_spi.setSelection(2);
		else if ("白色".equals(xingshiZheng.getCpys()))
			cpys_spi.setSelection(3);
		this.max_passenger_fieldname_value.setText(xingshiZheng.getPerson());
		this.owner_of_car_fieldname_value.setText(xingshiZheng.getCarUnit());
		// Position 0 is taken to be the operating ("营运") use type and position 1 the other. These
		// positions follow the CarUseType enum order used to fill the spinner.
		if ("营运".equals(xingshiZheng.getNature())) {
			car_user_type_fieldname_value.setSelection(0);
		} else {
			car_user_type_fieldname_value.setSelection(1);
		}
		// Position 6 must be the freight entry in CarType order. Selecting it triggers the
		// listener, which shows the trailer row and keeps the id at "1".
		if ("1".equals(xingshiZheng.getCarTypeId())) {
			car_type_value.setSelection(6);
		}

	}

	/**
	 * The save button saves with state 0 and the upload button with state 1. Any other view is
	 * ignored.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save(0);
				break;
			case R.id.upload:
				save(1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 保存基础信息
	 * 
	 * @param uplaodState
	 *            保存 0 上传 1
	 */
	private void save(int uplaodState) {

		// An empty plate code stops the save before the table is opened, so no transaction is
		// started.
		if ("".equals(code_of_car_number.getText().toString().trim())) {
			Toast.makeText(basicActivity, "请输入车牌号", Toast.LENGTH_SHORT).show();
			return;
		}
		// The table name has to be set before open, because the same BasicTable object serves the
		// whole fragment.
		basicTable.setTableName("T_LawOpt_CarInfo");
		boolean isSuccess = false;
		String msg;
		if (uplaodState == 0) {
			msg = getString(R.string.save_succed);
		} else {
			msg = getString(R.string.upload_succed);
		}
		try {
			// If open returns false, nothing is written, isSuccess stays false and the finally
			// block switches the message to the failure text.
			if (basicTable.open()) {
				basicTable.beginTransaction();

				// For example, "川" + "A" + "12345" gives "川A12345". The three parts are also kept
				// as CarNum1–3, so initData can restore the code field directly.
				xingshiZheng.setCarNum(province_of_car_number.getSelectedItem()
						.toString()
						+ city_of_car_number.getSelectedItem().toString()
						+ code_of_car_number.getText().toString().trim());
				xingshiZheng.setCarNum1(province_of_car_number.getSelectedItem()
						.toString());
				xingshiZheng.setCarNum2(city_of_car_number.getSelectedItem()
						.toString());
				xingshiZheng.setCarNum3(code_of_car_number.getText().toString()
						.trim());
				xingshiZheng.setCpys(cpys_spi.getSelectedItem().toString()
						.trim());

				// The trailer number is only rebuilt for freight records and always ends in "挂".
				// For example, "川" + "A" + "6789" gives "川A6789挂", and initData strips the suffix
				// again.
				if ("1".equals(xingshiZheng.getCarTypeId())) {
					xingshiZheng.setGcCarNum(province_of_car_number1
							.getSelectedItem().toString()
							+ city_of_car_number1.getSelectedItem().toString()
							+ code_of_gc_number.getText().toString().trim()
							+ "挂");
				}
				xingshiZheng.setNature(car_user_type_fieldname_value
						.getSelectedItem().toString());
				xingshiZheng.setRoadStart(etRoadStart.getText().toString()
						.trim());
				xingshiZheng.setRoadEnd(etRoadEnd.getText().toString().trim());
				xingshiZheng.setFromSite(etRoadFrom.getText().toString().trim());

				xingshiZheng.setPerson(max_passenger_fieldname_value.getText()
						.toString().trim());
				xingshiZheng.setCarUnit(owner_of_car_fieldname_value.getText()
						.toString().trim());
				xingshiZheng.setTransportCert(transportcert.getText()
						.toString().trim());
				// Each save stamps the current user and organ, the current time and the requested
				// upload state, even when an existing record is updated.
				xingshiZheng.setAddUser(basicActivity.getUserInfo().getUserID());
				xingshiZheng.setOrganID(basicActivity.getUserInfo()
						.getOrganID());
				xingshiZheng.setUserId(basicActivity.getUserInfo().getUserID());
				xingshiZheng.setAddTime(Constants.mDateFormat.format(new Date()));
				xingshiZheng.setUploadState(uplaodState);
				if (IsUpdate) {
					isSuccess = basicTable.update(xingshiZheng);
				} else {
					// A return of -1 is treated as failure. Any other row id counts as success.
					long re = basicTable.insert(xingshiZheng);
					Log.e("re", re + "");
					if (re != -1)
						isSuccess = true;
				}

				// An empty selection reads every row of the table and prints its id, plate and
				// upload state to standard output. This is diagnostic output only and does not
				// change the result.
				Cursor cursor = basicTable.select("");
				System.out.println("xingshizheng" + cursor.getCount());
				while (cursor.moveToNext()) {
					// This local variable shadows the field only inside the loop. The dialog below
					// still passes the record that was just saved.
					XingshiZheng xingshiZheng = new XingshiZheng();
					xingshiZheng.fromCursor(cursor);
					System.out.println("xingshizheng" + xingshiZheng.getId()
							+ "---" + xingshiZheng.getCarNum()
							+ xingshiZheng.getUploadState());
				}
			}
		} finally {
			// The message is switched to failure whenever the save did not succeed. If an
			// exception was thrown, it still propagates after cleanup, so the toast and the dialog
			// are skipped.
			if (!isSuccess) {
				msg = getString(R.string.save_failed);
			}
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
		Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
		// Upload is requested after the toast only when the save succeeded.
		if (isSuccess && uplaodState == 1) {
			noticeUpload();
		}
		// Only after a successful save is the user asked whether to go on to add a driver for the
		// same record. "Cancel" closes the dialog and leaves through back().
		if (isSuccess) {
			new AlertDialog.Builder(basicActivity).setTitle("提示信息")
					.setMessage("是否继续添加驾驶员？").setCancelable(false)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startFragment(new AddDriverInfoFragment(
									xingshiZheng, null, false), true,
									"AddDriverInfoFragment",
									"CheckFindInfoFragment");
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							back();
						}
					}).show();
		}

	}

	/**
	 * Item 0 takes a new photo into a file named from the directory, the record id and the
	 * selected type without its star, plus ".jpg". Item 1 picks from the gallery. Item 2 ("取消")
	 * falls to default and does nothing.
	 */
	public void showPhtoes() {
		final String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String typeName = carPictureTypes.getSelectedItem().toString()
						.replace("*", "");
				switch (which) {
				case 0:
					mCurrentPhotoFileName = CommonMethod
							.getMinIndexFileName(
									Constants.APP_PHOTOS_DIR.getAbsoluteFile()
											+ "/" + xingshiZheng.getId() + "_"
											+ typeName + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					takeXiangce();
					break;
				default:
					break;
				}
			}
		}).create().show();
	}

	/** 接收返回值 **/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera writes to mCurrentPhotoFileName. The date and an exposure time of "100" are
		// stamped into its EXIF data, and compression then runs on a new background thread.
		if (requestCode == 11001) {
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("Action===>", Thread.currentThread().getId()
					+ "");
			new Thread(updateThread).start();
		} else if (requestCode == 2 && data != null) {
			String imgpath = Constants.getRealPathFromURI(data.getData(),
					basicActivity);
			Util util = new Util(basicActivity);
			String typeName = carPictureTypes.getSelectedItem().toString()
					.replace("*", "");
			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
							+ xingshiZheng.getId() + "_" + typeName + "_", ".jpg");
			util.copyFile(imgpath, mCurrentPhotoFileName);
			try {
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						Constants.mDateFormat.format(new Date()));
				exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
						"100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId()
					+ "");
			// Unlike the camera path, this posts the runnable to the handler, so compression runs
			// on the handler's thread.
			handler.post(updateThread);
		}

	}

	/** 压缩图片的handler **/
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// arg1 100 is the only signal the runnable sends, and it means the file was rewritten.
			// The label is the text between the first "_" and the first "." of the full path. For
			// example, with no "_" or "." in the directory part, "…/12_车牌照片_1.jpg" gives "车牌照片_1".
			if (msg.arg1 == 100) {
				int index = mCurrentPhotoFileName.indexOf("_");
				int count = mCurrentPhotoFileName.indexOf(".");
				lvPhotoContainer
						.addView(Utility.getImageView(basicActivity,
								lvPhotoContainer, mCurrentPhotoFileName,
								this.getClass().getSimpleName(), true,
								mCurrentPhotoFileName.substring(index + 1,
										count)));
			}
		};
	};

	/** 压缩图片的线程 **/
	Runnable updateThread = new Runnable() {
		// The runnable reads the photo's rotation, decodes the image at half width and half height
		// (inSampleSize 2, a quarter of the pixels), rotates it, and overwrites the same file as a
		// JPEG at PHOTO_COMPRESS_QULIATY. It then signals the handler to show a thumbnail.
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					// 图片旋转角度
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);

					// 从f读入
					BitmapFactory.Options opts = new BitmapFactory.Options();

					// The temporary decode buffer is sized to the file length in bytes.
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);
					// A failed decode or rotation returns null. In that case the file is left as
					// it is and no thumbnail is added.
					if (bitmap != null) {
						// 用来存储压缩后的图像
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						// 压缩成JPEG格式，压缩后的放到bos中
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					// Any failure is logged with the photo path, and no thumbnail message is sent.
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					ex.printStackTrace();
				}

			}
		};
	};

	/**
	 * Returns a new array holding all of a, then all of b. For example, ["渝"] and ["川", "京"] give
	 * ["渝", "川", "京"]. Duplicates are kept.
	 */
	static String[] concat(String[] a, String[] b) {
		String[] c = new String[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

}
