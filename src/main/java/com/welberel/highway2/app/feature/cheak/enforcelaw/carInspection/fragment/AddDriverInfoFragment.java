/*
 * Android fragment form that creates or edits a driver record and can link it to a vehicle licence
 * object. initContent binds the widgets, fills the spinners from string-array resources and calls
 * initData, which prefills fields from the DriverInfo and rebuilds the photo strip from files
 * stored under the driver id. A photo from the camera or the gallery is written under a name built
 * from the driver id and picture type and stamped with EXIF date. updateThread then shrinks and
 * rewrites that file and sends the handler arg1 100 so it rebuilds the image container. A QR scan
 * (request 11005) fills name, sex, nationality and certificate code. save validates, writes
 * T_LawOpt_DriverInfo, may add a T_LawOpt_CarDriver link, then notifies addCarListenner and goes
 * back.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.unable.bozhifa.CarDriver;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.UnicodeUtil;
import com.welberel.highway2.external.zxing.CaptureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class AddDriverInfoFragment extends BaseFragment{

    private ImageView  saoyisao;
    private Spinner driver_sex_fieldname_value, driver_country_fieldname_value;
    private EditText driver_name_fieldname_value, driver_identiy_code_fieldname_value;
    private Spinner drivable_car_type_fieldname_value;
    private EditText qualification_certificate_code_value;
    private BasicTable basicTable;
    private DriverInfo driverInfo;
    private View save, upload;
    private XingshiZheng xingshiZheng;
    private AddCarListenner addCarListenner;
    /**
     * Path of the latest photo target. It is set just before the camera starts or the gallery copy
     * happens, and read later by onActivityResult and updateThread, so only one pending photo is
     * tracked at a time.
     */
    private String mCurrentPhotoFileName="";
    
    private LinearLayout image_container;
    
    /**
     * Chooses update rather than insert in save, and picks the title text.
     */
    private boolean IsUpdate = false;
    private Spinner qualification_certificate_type_fieldname_value;
    
    
    
    /**
     * 
     * @param xingshiZheng 行驶证对象
     * @param driverInfo 若上一个界面没有传递该参数,请new 一个默认对象
     */
    public AddDriverInfoFragment(XingshiZheng xingshiZheng, DriverInfo driverInfo, boolean isUpdate) {
        super(R.layout.law_add_driver_fragment);
        // The vehicle licence object may be null; save then skips writing the car-driver link row.
        this.xingshiZheng = xingshiZheng;
        this.driverInfo = driverInfo;
        // A null driverInfo is replaced with a default object, so later getId, getName and setter
        // calls have a target.
        if(driverInfo == null){
        	this.driverInfo = new DriverInfo();
        }
        this.IsUpdate = isUpdate;
    }
    
    public void setAddCarlistenner(AddCarListenner addCarListenner){
        this.addCarListenner = addCarListenner;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(IsUpdate?"编辑驾驶员详情":"新增驾驶员详情");
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				onBackPressed();
			}
		});
        // The title bar menu button becomes a text "保存" button that saves with upload state 0, the
        // same as the save view.
        setMenuButtonIconDrawable(null);
        setMenuButtonText("保存");
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			
			@Override
			public void onclick() {
				save(0);
			}
		});
    }
    
    @Override
    protected void initContent() {
        // One BasicTable is reused; save sets its table name before each open.
        basicTable = new BasicTable(basicActivity, null);
        image_container = (LinearLayout)findViewByID(R.id.image_container);
        driver_sex_fieldname_value = (Spinner)findViewByID(R.id.driver_sex_fieldname_value);
        driver_country_fieldname_value = (Spinner)findViewByID(R.id.driver_country_fieldname_value);
        drivable_car_type_fieldname_value = (Spinner)findViewByID(R.id.drivable_car_type_fieldname_value);
        driver_name_fieldname_value = (EditText)findViewByID(R.id.driver_name_fieldname_value);

        driver_identiy_code_fieldname_value = (EditText)findViewByID(R.id.driver_identiy_code_fieldname_value);
        
        // Spinner items come from resources. setSpinnerSelect matches stored values against these
        // strings, so a stored value that differs from every entry leaves the default selection.
        String[] items = getActivity().getResources().getStringArray(R.array.driver_sex_options);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, items);
        driver_sex_fieldname_value.setAdapter(spinnerAdapter);
        
        items = getActivity().getResources().getStringArray(R.array.driver_country_options);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, items);
        driver_country_fieldname_value.setAdapter(spinnerAdapter);
        
        items = getActivity().getResources().getStringArray(R.array.drivable_car_type_options);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, items);
        drivable_car_type_fieldname_value.setAdapter(spinnerAdapter);
        saoyisao =(ImageView)findViewByID(R.id.saoyisao);
        saoyisao.setOnClickListener(clickListener);
        
        // The picture-type spinner position plus one becomes the type segment of photo file names.
        driverPictureTypes = (Spinner)findViewByID(R.id.driver_picture_type_value);
        
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        
        qualification_certificate_type_fieldname_value = (Spinner)findViewByID(R.id.qualification_certificate_type_fieldname_value);
        items = getActivity().getResources().getStringArray(R.array.qualification_certificate_type_options);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, items);
        qualification_certificate_type_fieldname_value.setAdapter(spinnerAdapter);
        qualification_certificate_code_value = (EditText)findViewByID(R.id.qualification_certificate_code_value);
        
        // Must run after all views above are bound, because initData writes into them.
        initData();
    }
    
    private void initData(){
        if(driverInfo!=null){
        	// Empty stored values are skipped and leave the widget at its default.
        	if(!"".equals(driverInfo.getName())){
        		driver_name_fieldname_value.setText(driverInfo.getName());
        	}
        	if(!"".equals(driverInfo.getIdCode())){
        		driver_identiy_code_fieldname_value.setText(driverInfo.getIdCode());
        	}
        	if(!"".equals(driverInfo.getSex())){
        		setSpinnerSelect(driver_sex_fieldname_value, driverInfo.getSex());
        	}
        	if(!"".equals(driverInfo.getNat())){
        		setSpinnerSelect(driver_country_fieldname_value, driverInfo.getNat());
        	}
        	if(!"".equals(driverInfo.getLicType())){
        		setSpinnerSelect(drivable_car_type_fieldname_value, driverInfo.getLicType());
        	}   
        	if(!"".equals(driverInfo.getCertNum())){
        		qualification_certificate_code_value.setText(driverInfo.getCertNum());
        	}
        	// In either branch the container is cleared and rebuilt; with no stored files an empty
        	// list is passed, so the add-image entry still appears.
        	Set<String> files = _getUploadFilesBYID(driverInfo.getId());
        	boolean hasImages =  null != files && files.size() > 0;
            if(hasImages){
                ArrayList<String> list = new ArrayList<String>(files);
                image_container.removeAllViews();
                init9addImageUI(image_container, list, addimageClickListener);
            }else{
                ArrayList<String> list = new ArrayList<String>();
                image_container.removeAllViews();
                init9addImageUI(image_container, list, addimageClickListener);
            }
        }
    }
    
    View.OnClickListener addimageClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };
    
    /**
     * 设置Spinner当前选中的文字
     * @param view
     * @param item
     */
    public void setSpinnerSelect(Spinner view, Object item) {
        // There is no break, so if several items are equal the last match is selected; with no
        // match the selection stays unchanged.
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).equals(item)) {
                view.setSelection(i);
            }
        }
    }
    
    public void showPhtoes() {
        // Index 0 takes a photo, 1 opens the gallery, and 2 (cancel) falls through to default and
        // does nothing.
        final String[] cmds = { "照相","相册", "取消" };
        new AlertDialog.Builder(basicActivity).setItems(cmds, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: picture-type spinner at position 0 gives "1", so the name is built from
                // the prefix APP_PHOTOS_DIR/<driverId>_1_ and the suffix .jpg.
                String pictureType = "" + (driverPictureTypes.getSelectedItemPosition() + 1);
                switch (which) {
                case 0:
                    mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                            Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + driverInfo.getId() + "_" + pictureType + "_", ".jpg");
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
    
    /**
     * arg1 100 is the signal from updateThread that the photo was rewritten. The driver's file
     * list is then reloaded and the image container rebuilt.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 100){
                Set<String> files = _getUploadFilesBYID(driverInfo.getId());
                ArrayList<String> list = new ArrayList<String>(files);
                image_container.removeAllViews();
                init9addImageUI(image_container, list, addimageClickListener);
            }
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote to mCurrentPhotoFileName. Date and exposure EXIF tags are saved before
        // compression rewrites the file.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {// 拍照
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Constants.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId()+"");
            // updateThread runs on a worker thread and sends arg1 100 through the handler.
            new Thread(updateThread).start();
            
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {// 从相册选取
            if(data != null){
                // The picked image's content URI is resolved to a file path and copied to a new
                // name of the same driver-id and picture-type form, which then receives the EXIF
                // tags.
                String imgPath = Constants.getRealPathFromURI(data.getData(), basicActivity);
                Util util = new Util(basicActivity);
                String pictureType = "" + (driverPictureTypes.getSelectedItemPosition() + 1);
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                        Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + driverInfo.getId() + "_" + pictureType + "_", ".jpg");
                util.copyFile(imgPath, mCurrentPhotoFileName);
                
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Constants.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>", Thread.currentThread().getId()+"");
                // Here updateThread is posted to the handler, so it runs on the handler's thread
                // rather than on a new worker thread.
                handler.post(updateThread);
            }
        } else if (requestCode == 11004) {
            if(data == null){
                return;
            }
            data.getStringExtra("numberResult");
            data.getStringExtra("nameResult");
            data.getStringExtra("addressResult");
        }else if((requestCode == 11005) & (resultCode == Activity.RESULT_OK)) {
			Bundle bundle = data.getExtras();
			bundle.getString("result");
			Log.e(getTag(), "扫描结果"+ UnicodeUtil.recodeISO(bundle.getString("result")));
			String[] split = UnicodeUtil.recodeISO(bundle.getString("result")).split("，");
			Log.e(getTag(), split.length+"--长度");
			// Each field is filled only when the split has enough parts, so a short result fills
			// only the leading fields.
			if(split.length>0){
				driver_name_fieldname_value.setText(split[0]);
			}
			if(split.length>1){
				driver_sex_fieldname_value.setSelection(getStringSpinnerSelectedPosition(split[1],driver_sex_fieldname_value));
			}
			if(split.length>2){
				driver_country_fieldname_value.setSelection(getStringSpinnerSelectedPosition(split[2],driver_country_fieldname_value));
			}
			if(split.length>3){
				
				// Strips the "证号：" label so that only the number goes into the certificate field.
				if(split[3].contains("证号：")){
					split[3] =split[3].replace("证号：","");
				}
				qualification_certificate_code_value.setText(split[3].trim());
			}
		}
    }
	private Spinner driverPictureTypes;
	private Button btnPhotograph;
    
    /**
     * Reads the EXIF rotation, decodes the file, rotates the bitmap and overwrites the same path
     * as JPEG at PHOTO_COMPRESS_QULIATY. Nothing is sent to the handler when the file is missing,
     * the bitmap is null or an exception is logged, so the image strip is not refreshed in those
     * cases.
     */
    Runnable updateThread = new Runnable() {
        
        @Override
        public void run() {
            System.out.println("压缩路径==="+mCurrentPhotoFileName);
            File photoFile = new File(mCurrentPhotoFileName);
            if (photoFile.exists()) {
                try {
                    int digree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BufferedOutputStream bos = null;
                    BitmapFactory.Options opts=new BitmapFactory.Options();
                    opts.inTempStorage = new byte[(int) photoFile.length()];
                    // A sample size of 2 halves each dimension; for example 4000x3000 decodes to
                    // 2000x1500.
                    opts.inSampleSize=2;
                    Bitmap bitmap = PhotoProcesser.rotaingImageView(digree,
                            BitmapFactory.decodeFile(mCurrentPhotoFileName, opts));
                    
                    if (bitmap == null) {
                        return;
                    }
                    // Overwrites the original photo in place.
                    bos = new BufferedOutputStream(new FileOutputStream(photoFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    
                    Message message = handler.obtainMessage();
                    message.arg1 = 100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName+"");
                    e.printStackTrace();
                }
            }
        }
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // save stores with upload state 0 and upload with state 1. saoyisao opens the scanner
            // under request code 11005, which onActivityResult matches.
            switch (v.getId()) {
            case R.id.save:
                save(0);
                break;
            case R.id.upload:
                save(1);
                break;
                case R.id.saoyisao:
				Intent intent = new Intent(basicActivity, CaptureActivity.class);
				startActivityForResult(intent,11005);
            	break;
            default:
                break;
            }
        }
    };
    
    /**
     * updateState is stored on the record: 0 for a local save, 1 for upload, which also calls
     * noticeUpload. Validation failures show a toast and return before any database work.
     */
    private void save(int updateState){
        
        String insertinfo = null;
        if(updateState == 0){
        	insertinfo=getString(R.string.save_succed);
        }else{
        	insertinfo=getString(R.string.upload_succed);
        }
        
        basicTable.setTableName("T_LawOpt_DriverInfo");
        boolean succ = false;
        String driverName = "" + driver_name_fieldname_value.getText();
        // The name is trimmed for this check only; the untrimmed text is what gets stored.
        if("".equals(driverName.trim())){
        	Toast.makeText(getActivity(), "驾驶员名称不能为空!", Toast.LENGTH_SHORT).show();
        	return;
        }
        driverInfo.setName(driverName);
		
		
        
        String driverIdCardCode = "" + driver_identiy_code_fieldname_value.getText();
        driverInfo.setIdCode(driverIdCardCode);
        
        // The licence number is filled with the same ID card text.
        driverInfo.setLicNum(driverIdCardCode);
        
        String licenceType = "" + drivable_car_type_fieldname_value.getSelectedItem();
        // getSelectedItem on an empty spinner is null, which concatenation turns into "null", so
        // this check only catches a blank entry string.
        if("".equals(licenceType.trim())){
        	Toast.makeText(getActivity(), "准驾车型不能为空!", Toast.LENGTH_SHORT).show();
        	return;
        }
        driverInfo.setLicType(licenceType);
        
        driverInfo.setSex( "" + driver_sex_fieldname_value.getSelectedItem());
        
        driverInfo.setNat("" + driver_country_fieldname_value.getSelectedItem());
        
        
        driverInfo.setCertNum("" + qualification_certificate_code_value.getText());
        driverInfo.setCertType("" + qualification_certificate_type_fieldname_value.getSelectedItem());
        driverInfo.setAddUser(basicActivity.getUserInfo().getUserID());
        
        driverInfo.setAddTime(Constants.zDateFormat.format(new Date()));
        driverInfo.setUploadState(updateState);
        
        try{
            if(basicTable.open()){
                basicTable.beginTransaction();
                
                // An update reports its own result; an insert counts as success when the returned
                // id is not -1.
                if (IsUpdate) {
                    succ = basicTable.update(driverInfo);
                } else {
                    long driverId = basicTable.insert(driverInfo);
                    if (driverId != -1) {
                        succ = true;
                        System.out.println("新增");
                    }
                }
            }
        }finally{
            // On failure the toast text becomes the save-failed string. The table is closed
            // whether or not the write succeeded.
            if(!succ){
            	insertinfo=getString(R.string.save_failed);
            }
            basicTable.setTransactionSuccessful();
            basicTable.endTransaction();
            basicTable.close();
            
        }
        if(succ){
        	// The link row is written only when a vehicle licence object was passed in. It pairs
        	// the vehicle id with the driver id and is marked upload state 1. A failure here is
        	// only logged and does not change succ or the toast.
        	if(xingshiZheng != null){
                 CarDriver carDriver = new CarDriver();
                 carDriver.setCarId(xingshiZheng.getId());
                 carDriver.setDriverId(driverInfo.getId());
                 carDriver.setUploadState(1);
                 basicTable.setTableName("T_LawOpt_CarDriver");
                try {
                	if(basicTable.open()){
	                         basicTable.beginTransaction();     
	                         Log.e("addCarDriver", xingshiZheng.getCarNum()+"--"+xingshiZheng.getId());
	                         basicTable.insert(carDriver);
	                         
                	}
                	} catch (Exception e) {
                		e.printStackTrace();
                	}finally{
                             basicTable.setTransactionSuccessful();
                             basicTable.endTransaction();
                             basicTable.close();
                         }
             }
        }
        
        // The toast shows either result; the steps after it run only after a successful save.
        Toast.makeText(basicActivity, insertinfo, Toast.LENGTH_LONG).show();
        if(!succ){
            return;
        }
        
        // Only the upload button reaches noticeUpload.
        if(updateState == 1){
            noticeUpload();
        }
        
        // The listener gets the saved DriverInfo before back() leaves the fragment.
        if(addCarListenner != null){
        	addCarListenner.addDriverSucc(driverInfo);
        }
        back();
    }
    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

}
