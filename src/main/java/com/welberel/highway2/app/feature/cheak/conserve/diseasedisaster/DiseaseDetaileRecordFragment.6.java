package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.warter.WaterMark;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    private LinearLayout lvPhotoContainer;

    private String mCurrentPhotoFileName = null;

    Set<String> taskPhotoUrls;

    private EditText etCount;
    @BindView(R.id.et_stack)
    EditText etStack;

    @BindView(R.id.typename)
    TextView typename;

    private Spinner spType;
    private Spinner spLevel;

    @BindView(R.id.et_not_manage)
    EditText etNotManage;

    public int duiceindex;

    private List<Object> duicelist;

    private QMUITipDialog tipDialog;

    private DiseaseInfo mDiseaseInfo;


    /**
     * 相机及相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11001) {
            // 设置拍摄时间
            try {
                // For the camera path, mCurrentPhotoFileName must already hold the file the camera
                // wrote to. The EXIF time is set before handleResult reads the file.
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            handleResult();
        } else if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                String url = Constants.getRealPathFromURI(uri, basicActivity);
                Util util = new Util(basicActivity);

                // 生成照片文件名
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + mDiseaseInfo.getBHDJID()
                        + "_",".jpg");
                // A gallery pick is copied into the app photo directory under a name prefixed with
                // the record's BHDJID. The EXIF write and the later overwrite then touch only the
                // copy, never the gallery file.
                Util.copyFile(url, mCurrentPhotoFileName);
                // 设置拍摄时间
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,"100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleResult();
            }
        }
    }

    /**
     * 图片处理：旋转、加水印并压缩
     */
    private void handleResult() {
        Bitmap bitmap = null; // 加水印照片
        Bitmap bitmapTemp = null;
        Bitmap bitmapTemp1 = null;
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        tipDialog.show();

        final File file = new File(mCurrentPhotoFileName);
        Log.d("tjl","压缩前大小"+file.length()/1024+"kb");
        if (file.exists()) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(mCurrentPhotoFileName);

                Log.d("tjl","读取文件:");

                // If decoding or rotating fails, for example because decodeStream returns null,
                // the exception goes to the catch below. That catch shows the failure toast and
                // closes the dialog.
                bitmapTemp = BitmapFactory.decodeStream(fileInputStream); // 读取照片

                int photoDegree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                Log.d("tjl","旋转角度:"+photoDegree);
                if (photoDegree != 0){
                    bitmapTemp1 =PhotoProcesser.rotaingImageView(photoDegree, bitmapTemp);
                } else {
                    // With no rotation the two variables share one bitmap. The cleanup in finally
                    // relies on this.
                    bitmapTemp1 =bitmapTemp;
                }

                Log.d("tjl","旋转成功，开始压缩");

                boolean isshow_name=basicActivity.getSharedPreferences("ShuiyinZhuangtai",
                        Context.MODE_PRIVATE).getBoolean("bhname",false);
                boolean isshow_count=basicActivity.getSharedPreferences("ShuiyinZhuangtai",
                        Context.MODE_PRIVATE).getBoolean("bhcount",false);

                // When both watermark flags are off, only the road name, stake and direction are
                // drawn. If either flag is on, a second text built from the enabled parts is
                // added.
                if ((!isshow_name) & (!isshow_count)) {
                    bitmap = WaterMark.drawTextToBitmapNext(basicActivity,
                            bitmapTemp1,
                            mDiseaseInfo.getLXName()+"\r\n" + etStack.getText().toString().trim()+","
                                    + mDiseaseInfo.getLXDirection());

                } else {
                    // Name "A" with count "5" gives "A  5". Count only gives "  5", with the two
                    // leading spaces kept. Name only gives "A".
                    String del="";
                    if (isshow_name){
                        del = del + typename.getText().toString().trim();
                    }
                    if (isshow_count) {
                        del =del +"  "+etCount.getText().toString().trim();
                    }

                    bitmap = WaterMark.drawTextToBitmapBinghai(basicActivity,
                            bitmapTemp1,
                            mDiseaseInfo.getLXName()+"\r\n" + etStack.getText().toString().trim()+","
                                    + mDiseaseInfo.getLXDirection(),del);

                }
                String paty = FileUtil.saveBitmapFullRoute(Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath(), bitmap);



                Luban.with(getContext())
                        .load(paty)                                   // 传入要压缩的图片
                        .ignoreBy(300)                                  // 忽略不压缩图片的大小
                        .setTargetDir(Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath())                        //设置压缩后文件存储位置
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                // The output keeps the file name of the saved watermarked file.
                                // The timestamped "COPY_" name is used only when the path ends
                                // with "/", which leaves the name empty.
                                String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                                if (!TextUtils.isEmpty(filename)) {
                                    return filename;
                                } else {
                                    String postfix = filePath.substring(filePath.lastIndexOf("."));
                                    return "COPY_" + System.currentTimeMillis() + postfix;
                                }
                            }
                        })
                        .filter(new CompressionPredicate() {                        //设置需要压缩图片格式
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIFs are passed through without compression.
                                return (!(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                                Log.d("tjl","开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d("tjl","压缩成功，文件路径"+file.getAbsolutePath()+",大小="+file.length()/1024+"kb");
                                MyToastUtil.showShort(getContext(), "拍照成功");
                                Log.d("tjl","拷贝到:"+mCurrentPhotoFileName);

                                // The compressed result is copied back over mCurrentPhotoFileName.
                                // The photo list and image view then always refer to that one
                                // stable name, not to Luban's output path.
                                Util.copyFile(file.getAbsolutePath(),mCurrentPhotoFileName);

                                Log.d("tjl","拷贝完成:"+"大小"+new File(mCurrentPhotoFileName).length()/1024+"kb");

                                lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, mCurrentPhotoFileName, getClass().getSimpleName(), true, ""));
                                mDiseaseInfo.setType(2);
                                // The new path is added to the set returned by the record's
                                // getPhotoURLs, after the record type is set to 2.
                                taskPhotoUrls = mDiseaseInfo.getPhotoURLs();
                                taskPhotoUrls.add(mCurrentPhotoFileName);

                                if (tipDialog!=null){
                                    tipDialog.dismiss();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                                Log.d("tjl","拍照成功,但是压缩失败"+e.getMessage());
                                MyToastUtil.showShort(getContext(), "图片处理失败");
                                if (tipDialog!=null){
                                    tipDialog.dismiss();
                                }

                            }
                        }).launch();
            } catch (Exception e) {
                MyToastUtil.showShort(getContext(), "图片处理失败");
                if (tipDialog!=null){
                    tipDialog.dismiss();
                }
            } finally {
                // The watermarked bitmap is already written to a file by this point, and Luban
                // reads only that path. So all three bitmaps can be recycled here even though
                // compression finishes later on another callback.
                if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
                    Log.d("tjl","销毁bitmap1");
                    bitmapTemp.recycle();
                }
                // When the photo needed no rotation, bitmapTemp1 is the same object as bitmapTemp.
                // The isRecycled check stops it being recycled twice.
                if (bitmapTemp1 != null && !bitmapTemp1.isRecycled()) {
                    Log.d("tjl","销毁bitmap2");
                    bitmapTemp1.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    Log.d("tjl","销毁bitmap3");
                    bitmap.recycle();
                }
            }
        } else if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }


    private BasicTable mStructureThingTable; // 跟该位置相关的构件

    private List<String> mDateTypeFilter;    // 不管怎么样将构件类型过滤一下


    /**
     * 查找该病害点桩号前后0.5范围内的构件
     */
    private List<Object> scanStructureThing() {
        List<Object> strucList = null;
        Log.d("scanStructureThing","scanStructureThing"+mDiseaseInfo.getStartLocation());
        if (mDiseaseInfo.getStartLocation() != null) {

            mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
            if (mStructureThingTable.open()) {
                try {
                    // The clause starts with an always-false term so that each type can be
                    // appended with " or". Filter {A, B} gives "(1<0 or StructureType='A' or
                    // StructureType='B')". An empty filter matches no rows.
                    String where = "(1<0 ";
                    for (String value : mDateTypeFilter)
                        where += " or StructureType='" + value + "'";
                    where += ")";

                    where += " and RoadID='" + mDiseaseInfo.getRoadID() + "'" + " and (Stake between " + (mDiseaseInfo.getStartLocation() - 0.5f)
                            + " and " + (mDiseaseInfo.getStartLocation() + 0.5f) + ")";


                    Cursor c = mStructureThingTable.select(where, 0, 30, "Stake", true);
                    if (c != null) {

                        // With no matching rows the method returns null, not an empty list, so
                        // callers must handle null.
                        if (c.getCount() > 0) {
                            strucList = (List<Object>) mStructureThingTable
                                    .toObjectList(c, StructureThing.class);
                        }
                        c.close();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mStructureThingTable.close();
                }
            }
        }

        return strucList;
    }


    private LoadingDialog loadingDialog;


    /// 获取对策
    /// duiceindex 每次调用加一，第一次调用不发起请求
    private void getduice(String structureID) {
        duiceindex++;
        if (duiceindex <= 1) {
            return;
        }
        if (basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).
                getString("Default_Server_city", "").equals("四川省地市级版")) {

            // Under this server setting, an already loaded list of measures is shown again. The
            // request is sent only while the list is empty.
            if (duicelist.size()==0){
                getduicefornj(structureID);
            } else {
                showchooseDuiceDialog(duicelist);
            }
            return;
        }


        try {

            String text = typename.getText().toString().trim();
            String bhType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(); //病害类型
            // Text typed into etNotManage overrides the disease name from the label.
            if (etNotManage.getText().toString().trim().length() > 0) {
                text = etNotManage.getText().toString().trim();
            }
            String bhName = text; //病害名称

            // Both type and name are required. Without them a prompt is shown and no request is
            // sent.
            if (TextUtils.isEmpty(bhType) || TextUtils.isEmpty(bhName)) {
                Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
                return;
            }
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_GET_DUICE);
            Bundle mBundle = new Bundle();
            mBundle.putInt("index", 1);
            request.setRequestParams(mBundle);

            JSONObject json = new JSONObject();

            json.put("BHType", bhType);
            json.put("BHMC", bhName);
            json.put("BHCD", (String) spLevel.getSelectedItem()); //病害程度

            request.setJsonString(json.toString());

            // add the http request to the provider
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }

            // The loading dialog is shown only if it has already been created and is not already
            // visible.
            if (loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.setMessege("获取对策..");
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getduicefornj(String strucID){
        try {
            String text = typename.getText().toString().trim();
            String bhType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(); //病害类型

            if (etNotManage.getText().toString().trim().length() > 0) {
                text = etNotManage.getText().toString().trim();
            }
            String bhName = text; //病害名称

            if (TextUtils.isEmpty(bhType) || TextUtils.isEmpty(bhName)) {
                Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject json = new JSONObject();

            JSONArray jsonArray = new JSONArray();

            // Parameter is a positional array. The first two slots are sent empty and the third
            // carries the user's organisation structure code.
            jsonArray.put("");
            jsonArray.put("");
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

            try {
                json.put("incpic", 0);
                json.put("Parameter", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.setMessege("获取对策..");
                loadingDialog.show();
            }
            // This path sends with index 1, the same index the other measure request puts in its
            // bundle.
            sendObHttpRequest(getObHttpCommProvider(this), json, 1, ServerInfo.SERVER_getduicebytype, getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
