/*
 * Runs a form that adds or edits one driver record, optionally linked to a vehicle-registration
 * record passed to the constructor. initContent fills the spinners, then initData prefills them
 * from driverInfo. The photo dialog names a file under the app photo folder. onActivityResult
 * stamps EXIF data on that file and hands it to updateThread, which re-encodes it and signals
 * handler to show a thumbnail. Those four steps share mCurrentPhotoFileName, so it must be set
 * before the runnable runs. The Save and Upload buttons both go through save, which writes
 * T_LawOpt_DriverInfo and, when a vehicle is given, a link row in T_LawOpt_CarDriver.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.CarDriver;
import com.welberel.highway2.bo.zhifa.DriverInfo;
import com.welberel.highway2.bo.zhifa.DriverInfo.PictureType;
import com.welberel.highway2.bo.zhifa.XingshiZheng;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.util.FileChoose.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Form fragment for a driver; the layout is fixed by the constructor and the views are bound in
 * initContent.
 */
public class AddDriverInfoFragment extends BaseFragment {

	private Spinner drivable_car_type_fieldname_value;
	private EditText qualification_certificate_code_value;
	private Spinner qualification_certificate_type_fieldname_value;

	private Spinner driver_sex_fieldname_value;
	private Spinner driver_country_fieldname_value;
	private EditText driver_name_fieldname_value;
	private EditText driver_identiy_code_fieldname_value;

	private LinearLayout lvPhotoContainer;

	private View save;
	private View upload;

	/**
	 * Path of the photo currently being captured or imported; read later by updateThread and
	 * handler, so a second photo started before the first finishes replaces it.
	 */
	private String mCurrentPhotoFileName = "";
	private BasicTable basicTable;

	private DriverInfo driverInfo;
	private XingshiZheng xingshiZheng;
	/**
	 * Picks both the title text and whether save calls update or insert.
	 */
	private boolean IsUpdate = false;

	private Spinner driverPictureTypes = null;
	private Button btnPhotograph = null;

	/**
	 * A null driverInfo is replaced by an empty DriverInfo, so later code can call its getters and
	 * setters without a null check.
	 */
	public AddDriverInfoFragment(XingshiZheng xingshiZheng, DriverInfo driverInfo,
			boolean isUpdate) {
		super(R.layout.law_add_driver_fragment);
		this.xingshiZheng = xingshiZheng;
		this.driverInfo = driverInfo;
		if (driverInfo == null) {
			this.driverInfo = new DriverInfo();
		}
		IsUpdate = isUpdate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(IsUpdate ? "编辑驾驶员详情" : "新增驾驶员详情");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				backPressed();
			}

		});

	}

	@Override
	protected void initContent() {
		// Opened with no table name; save sets the table before each write.
		basicTable = new BasicTable(basicActivity, null);

		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		driver_sex_fieldname_value = (Spinner) findViewByID(R.id.driver_sex_fieldname_value);
		driver_country_fieldname_value = (Spinner) findViewByID(R.id.driver_country_fieldname_value);
		drivable_car_type_fieldname_value = (Spinner) findViewByID(R.id.drivable_car_type_fieldname_value);
		driver_name_fieldname_value = (EditText) findViewByID(R.id.driver_name_fieldname_value);
		driver_identiy_code_fieldname_value = (EditText) findViewByID(R.id.driver_identiy_code_fieldname_value);

		String[] optionItems = this.getActivity().getResources()
				.getStringArray(R.array.driver_sex_options);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, optionItems);
		driver_sex_fieldname_value.setAdapter(adapter);

		optionItems = this.getActivity().getResources()
				.getStringArray(R.array.driver_country_options);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, optionItems);
		driver_country_fieldname_value.setAdapter(adapter1);

		optionItems = this.getActivity().getResources()
				.getStringArray(R.array.drivable_car_type_options);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, optionItems);
		drivable_car_type_fieldname_value.setAdapter(adapter2);

		// 有效的图片类型
		driverPictureTypes = (Spinner) findViewByID(R.id.driver_picture_type_value);
		// Anonymous subclasses with instance initializers, used only to build the allowed and
		// required picture-type lists inline.
		List<PictureType> validPictureTypeList = new ArrayList<PictureType>() {
			{
				this.add(PictureType.驾驶员照片);
				this.add(PictureType.驾驶证照片);
				this.add(PictureType.资格证照片);
				this.add(PictureType.指纹照片);
			}
		};
		// 必拍的图片类型
		List<PictureType> requiredPicList = new ArrayList<PictureType>() {
			{
				this.add(PictureType.驾驶证照片);
				this.add(PictureType.资格证照片);
			}
		};
		final List<String> phoptionItems = new ArrayList<String>();
		// Entries follow the enum's declaration order, not the order of the lists above; only
		// allowed types are shown, and required ones get a leading asterisk, e.g. "*驾驶证照片".
		for (PictureType item : PictureType.values()) {
			if (validPictureTypeList.contains(item)) {
				String temp = item.toString();
				if (requiredPicList.contains(item)) {
					temp = "*" + temp;
				}
				phoptionItems.add(temp);
			}
		}
		ArrayAdapter<String> phadapter = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_item, phoptionItems);
		driverPictureTypes.setAdapter(phadapter);
		// Runs on each selection and sets whether the photo button is enabled from the chosen
		// label.
		driverPictureTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String type = phoptionItems.get(position);
				btnPhotograph
						.setEnabled(type != PictureType.指纹照片
								.name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		btnPhotograph = (Button) findViewByID(R.id.btn_driver_photograph);
		btnPhotograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhtoes();
			}
		});

		save = findViewByID(R.id.save);
		save.setOnClickListener(clickListener);

		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);

		qualification_certificate_type_fieldname_value = (Spinner) findViewByID(R.id.qualification_certificate_type_fieldname_value);
		String[] cyoptionItems = getActivity().getResources().getStringArray(
				R.array.qualification_certificate_type_options);
		ArrayAdapter<String> cyadapter = new ArrayAdapter<String>(
				getActivity(), R.layout.simple_spinner_item, cyoptionItems);
		qualification_certificate_type_fieldname_value.setAdapter(cyadapter);
		qualification_certificate_code_value = (EditText) findViewByID(R.id.qualification_certificate_code_value);

		// Must run after every spinner has its adapter, because setSpinnerSelect searches the
		// adapter items.
		initData();
	}

	private void initData() {
		if (driverInfo != null) {
			// Each field is copied only when its stored value is not the empty string, so an empty
			// value leaves the widget at its default.
			if (!"".equals(driverInfo.getName())) {
				driver_name_fieldname_value.setText(driverInfo.getName());
			}
			if (!"".equals(driverInfo.getIdCode())) {
				driver_identiy_code_fieldname_value.setText(driverInfo
						.getIdCode());
			}
			if (!"".equals(driverInfo.getSex())) {
				setSpinnerSelect(driver_sex_fieldname_value,
						driverInfo.getSex());
			}
			if (!"".equals(driverInfo.getNat())) {
				setSpinnerSelect(driver_country_fieldname_value,
						driverInfo.getNat());
			}
			if (!"".equals(driverInfo.getLicType())) {
				setSpinnerSelect(drivable_car_type_fieldname_value,
						driverInfo.getLicType());
			}
			if (!"".equals(driverInfo.getCertNum())) {
				qualification_certificate_code_value.setText(driverInfo
						.getCertNum());
			}
		}
	}

	public void showPhtoes() {
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Strips the required-marker asterisk so the file name holds the bare type name.
				String typeName = driverPictureTypes.getSelectedItem()
						.toString().replace("*", "");
				switch (which) {
				case 0:
					// The file prefix is the driver id plus the type name, so photos are grouped
					// per driver and type under the app photo folder.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ driverInfo.getId() + "_" + typeName + "_",
							".jpg");
					// 拍照按钮
					takePhoto(mCurrentPhotoFileName);
					break;
				case 1:
					// 从照册取出
					takeXiangce();
					break;
				default:
					// 取消
					break;
				}
			}
		});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera result: the image is already at mCurrentPhotoFileName, so only its EXIF data and
		// compression remain.
		if (requestCode == 11001) {

			try {
				// Stamps the current time as the EXIF date-time and writes an exposure-time tag of
				// "100"; a failure is only logged, and compression still goes ahead.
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

			Log.i("Action===>", Thread.currentThread().getId() + "");
			// updateThread runs on a worker thread, then sends arg1 100 through the handler,
			// created when the fragment is constructed, to add the thumbnail on that thread.
			new Thread(updateThread).start();
		} else if (requestCode == 2) {

			// A null result means nothing was picked, so nothing is copied or shown.
			if (data != null) {
				String imgpath = Constants.getRealPathFromURI(data.getData(),
						basicActivity);
				Util util = new Util(basicActivity);
				
				String typeName = driverPictureTypes.getSelectedItem()
						.toString().replace("*", "");
				
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
						Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
								+ driverInfo.getId() + "_" + typeName + "_",
						".jpg");
				// Copies the picked image into the app photo folder, so the later re-encoding
				// overwrites the copy, not the gallery file.
				util.copyFile(imgpath, mCurrentPhotoFileName);
				try {
					ExifInterface exifInterface = new ExifInterface(
							mCurrentPhotoFileName);
					exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
							Constants.mDateFormat.format(new Date()));
					exifInterface.setAttribute(
							ExifInterface.TAG_EXPOSURE_TIME, "100");
					exifInterface.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.i("Action===>", Thread.currentThread().getId() + "");
				// Posting runs updateThread on the handler's own thread, whereas the camera branch
				// gives it a new thread.
				handler.post(updateThread);
			}
		}
	}

	/**
	 * Saves the form with upload state 0 (Save button) or 1 (Upload button). It validates the name
	 * and car type, copies every widget into driverInfo, writes it in a transaction, then
	 * optionally links it to the vehicle.
	 */
	private void save(int uplaodState) {
		boolean isSuccess = false;
		basicTable.setTableName("T_LawOpt_DriverInfo");

		String msg;
		if (uplaodState == 0) {
			msg = getString(R.string.save_succed);
		} else {
			msg = getString(R.string.upload_succed);
		}
		// Appending "" turns the Editable into a String; the untrimmed text is stored, and only
		// the check uses trim.
		String driver_name = driver_name_fieldname_value.getText() + "";
		if ("".equals(driver_name.trim())) {
			Toast.makeText(getActivity(), "驾驶员名称不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else {
			driverInfo.setName(driver_name);
			String driver_identiy_code = driver_identiy_code_fieldname_value
					.getText() + "";
			driverInfo.setIdCode(driver_identiy_code);
			// The licence number is filled from the same ID-code field.
			driverInfo.setLicNum(driver_identiy_code);

			// With no selection this yields the text "null", so the empty check below only catches
			// a blank option.
			String drivable_car_type = drivable_car_type_fieldname_value
					.getSelectedItem() + "";
			if ("".equals(drivable_car_type.trim())) {
				Toast.makeText(getActivity(), "准驾车型不能为空!", Toast.LENGTH_SHORT)
						.show();
			} else {
				driverInfo.setLicType(drivable_car_type);
				driverInfo.setSex(driver_sex_fieldname_value.getSelectedItem()
						+ "");
				driverInfo
						.setNat(driver_country_fieldname_value.getSelectedItem()
								+ "");
				driverInfo.setCertNum(qualification_certificate_code_value
						.getText() + "");
				driverInfo
						.setCertType(qualification_certificate_type_fieldname_value
								.getSelectedItem() + "");

				driverInfo.setAddUser(basicActivity.getUserInfo().getUserID());
				driverInfo.setAddTime(Constants.mDateFormat.format(new Date()));
				driverInfo.setUploadState(uplaodState);

				try {
					// If open fails, isSuccess stays false and the failure message is shown.
					if (basicTable.open()) {
						basicTable.beginTransaction();
						if (IsUpdate) {
							isSuccess = basicTable.update(driverInfo);
						} else {
							// Insert reports failure as -1; any other row id counts as success.
							if (basicTable.insert(driverInfo) != -1) {
								System.out.println("新增");
								isSuccess = true;
							}
						}
					}
				} finally {
					// Replaces the success text chosen above whenever the write did not succeed.
					if (!isSuccess) {
						msg = getString(R.string.save_failed);
					}

					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}

				// The vehicle link is written only after the driver row succeeded and only when
				// the form was opened with a registration.
				if (isSuccess && xingshiZheng != null) {
					// 保存车辆驾驶员信息
					CarDriver carDriver = new CarDriver();
					carDriver.setCarId(xingshiZheng.getId());
					carDriver.setDriverId(driverInfo.getId());
					// The link row is given upload state 1 whichever button was pressed; errors
					// here are logged and do not change the message.
					carDriver.setUploadState(1);
					basicTable.setTableName("T_LawOpt_CarDriver");
					try {
						if (basicTable.open()) {
							basicTable.beginTransaction();

							Log.e("addCarDriver",
									xingshiZheng.getCarNum() + "--"
											+ xingshiZheng.getId());
							basicTable.insert(carDriver);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						basicTable.setTransactionSuccessful();
						basicTable.endTransaction();
						basicTable.close();
					}
				}

				Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
				// A failed write leaves the form open and starts no upload.
				if (!isSuccess) {
					return;
				}

				// Only the Upload button triggers the upload notice, and both successful paths
				// then leave the form.
				if (uplaodState == 1) {
					noticeUpload();
				}
				back();
			}

		}

	}

	/**
	 * Compares obj with equals against every item, so the last match wins; with no match the
	 * selection stays as it was.
	 */
	public void setSpinnerSelect(Spinner spinner, Object obj) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(obj)) {
				spinner.setSelection(i);
			}
		}
	}

	/**
	 * Routes both buttons by view id to save with the matching upload state.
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
	 * Adds the thumbnail for mCurrentPhotoFileName when a message with arg1 100 arrives. The label
	 * passed is the text between the first underscore and the first dot of the stored path.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 100:
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName, this.getClass()
								.getSimpleName(), true,
						mCurrentPhotoFileName.substring(mCurrentPhotoFileName
								.indexOf("_") + 1, mCurrentPhotoFileName
								.indexOf("."))));
				break;
			}
		}
	};

	/**
	 * Reads the EXIF rotation before decoding, since the re-encoded file replaces the original at
	 * the same path. It decodes at half width and height (a 4000x3000 photo becomes 2000x1500),
	 * rotates, and writes JPEG back over the file. A missing file, null bitmap or exception sends
	 * no message, so no thumbnail appears.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;// 采样率
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);

					if (bitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();

						// The thumbnail message goes out only after the file is fully written and
						// closed.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}
		}
	};

}
