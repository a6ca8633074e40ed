package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {
  /**
   * 病害修补对策
   */
  private List<Object> duicelist;
  private InfoSpinnerAdapter duiceadapter;

  private LinearLayout infolist_lin;//病害列表
  private List<DiseaseInfo> infolist = new ArrayList<>();
  private AlertDialog chooseroadDialogx;
  private BaseAdapter nameAdapter;
  private DiseaseInfo mDiseaseInfo;
  /**
   * A null value means the dialog adds a new record. Otherwise it edits this record.
   */
  private DiseaseInfo info3;//在弹框中要修改的旧数据
  private LoadingDialog loadingDialog;


  private Spinner spName1;
  private EditText etCount1;
  private Spinner spType;
  private Spinner spRoadDir;
  private Spinner spUnit;

  private Spinner spUnit1;
  private Spinner duice_spinner;
  private EditText etCount;
  /**
   * 数据解析
   */
  @Override
  protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse res) {
    DataResult dataResult = DataResult.DR_NORMAL_DATA;
    Log.i(getRequestTag(), res.getResponseData().toString());
    // The loading dialog is closed before any branch runs, so it goes away whatever the response
    // holds.
    if (loadingDialog.isShowing()){
      loadingDialog.dismiss();
    }

    // The "index" request parameter selects the parser: 1 is repair countermeasures, 2 is disease
    // names, 3 is road directions and 4 is the job order.
    switch (req.getRequestParams().getInt("index")) {
      case 1: {//对策
        JSONArray array = getResultContent(res);
        if (array == null) {
          dataResult = DataResult.DR_EMPTY_DATA_RECORD;
        }

        // The shared list is emptied before parsing, so a response replaces earlier
        // countermeasures instead of adding to them.
        duicelist.clear();
        if(array.length() ==0){
          Toast.makeText(getActivity(), "目前没有对策", Toast.LENGTH_SHORT).show();
        }
        if(array.length() >0){
          for (int i=0;i<array.length();i++){
            try {
              JSONObject json = array.getJSONObject(i);
              DiseaseDuice detail = new DiseaseDuice();
              detail.fromJson(json);
              duicelist.add(detail);
            } catch (JSONException e) {
              // An entry that fails to parse is skipped and the rest are still added.
              e.printStackTrace();
            }
          }

          // When the saved server edition equals this value, countermeasures are picked in a
          // dialog instead of the spinner.
          if (basicActivity.getSharedPreferences("Default_Server_Setting", 0).getString("Default_Server_city", "").equals("四川省地市级版")) {
            showchooseDuiceDialog(duicelist);
          } else {
            // The adapter is built once and keeps a reference to duicelist. Later responses clear
            // and refill that same list and only notify, so replacing the list object would leave
            // the spinner showing stale data.
            if (duiceadapter == null) {
              duiceadapter = new InfoSpinnerAdapter(basicActivity, duicelist, R.layout.simple_spinner_disease_item2) {
                @Override
                protected void setText(TextView textView, int position) {
                  DiseaseDuice info = (DiseaseDuice) getItem(position);
                  textView.setText(info.getDUIMC() + "  单价：" + info.getUnitPrice() + "元\n"
                      + "  程度：" + info.getBHCD() + "  单位：" + info.getUnit());
                }
              };
              duice_spinner.setAdapter(duiceadapter);
            } else {
              duiceadapter.notifyDataSetChanged();
            }

          }
        }
        break;
      }
      case 3://方向
        dataResult = getRoadDirecion(req, res);
        break;
      case 2://病害

        dataResult = getdiseaseDetaileType(req, res);
        break;
      case 4://任务单
        dataResult = processcreaterwd(req, res);
        break;
    }
    return dataResult;
  }

  public DataResult getdiseaseDetaileType(OBHttpRequest req, OBHttpResponse res){
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    if(array.length() >0){
      //病害名称列表
      String[] name = new String[array.length()];
      for (int i=0;i<array.length();i++){
        try {
          JSONObject json = array.getJSONObject(i);
          // If an entry fails to parse, its slot in name stays null.
          name[i] = json.getString("dmhy");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      // The name table is keyed by the id of the currently selected disease type.
      InitialDiseaseTypeTabledetaile(((DiseaseTypeInfo) spType.getSelectedItem()).get_id(), name, true);
    }

    // Local types for the selected type are loaded even when the server returned no names.
    getlocalDiseaseType(((DiseaseTypeInfo) spType.getSelectedItem()).get_id());
    return dataResult;
  }


  public DataResult getRoadDirecion(OBHttpRequest req, OBHttpResponse res){
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    List<RoadDirectionInfo> myinfolist = new ArrayList<>();
    if(array.length() >0){
      String[] name = new String[array.length()];
      for (int i=0;i<array.length();i++){
        try {
          JSONObject json = array.getJSONObject(i);
          myinfolist.add((RoadDirectionInfo) new RoadDirectionInfo().fromJson(json));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // These labels are the defaults when the server sends no matching type. If several entries
    // share a type, the last one wins.
    String upstart = "上行方向";
    String downstart = "下行方向";
    if(myinfolist.size()>0){
      for (RoadDirectionInfo s : myinfolist){
        if (s.getType().equals("上行方向")){
          upstart = s.getDirection();
        } else if (s.getType().equals("下行方向")){
          downstart = s.getDirection();
        }
      }
    }

    // Position 0 is the downstream direction and position 1 is upstream.
    spRoadDir.setAdapter(new InfoSpinnerAdapter(basicActivity, new String[]{downstart, upstart}, R.layout.roadcheck_spinner_item) {
      @Override
      protected void setText(TextView textView, int position) {
        textView.setText(getItem(position).toString());
      }
    });
    return dataResult;
  }

  //****************任务单下单**************//
  public DataResult processcreaterwd(OBHttpRequest req, OBHttpResponse res) {
    DataResult dataResult = DataResult.DR_NORMAL_DATA;

    JSONArray array = getResultContent(res);
    if (array == null) {
      dataResult = DataResult.DR_EMPTY_DATA_RECORD;
    }
    List<RwdDetail> changepwd = new ArrayList<>();
    try {
      if(array.length() >0){
        // Only the first returned job order is used. Its state bit is set to "1" before it is sent
        // back as placed.
        JSONObject object = array.getJSONObject(0);
        RwdDetail detail = (RwdDetail) new RwdDetail().fromJson(object);
        detail.setRWDStateBit("1");
        uploadrwd(detail);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dataResult;
  }

  public void uploadrwd(RwdDetail detail){
    JSONObject zhuobject = new JSONObject();

    try {
      zhuobject.put("RWDID",detail.getRWDID());
      zhuobject.put("RWDStateBit",detail.getRWDStateBit());
      zhuobject.put("RWDState","已下单");

      // field and zhuvalue are filled in the same key order, so field[i] always names zhuvalue[i].
      String[] field = new String[zhuobject.length()];//主表字段数组
      // value holds a single row, so one master-table record is sent.
      Object[] value = new Object[1];//主表值数组
      String[] zhuvalue = new String[zhuobject.length()];
      Iterator iterator =zhuobject.keys();/*主表*/
      int i =0 ;
      while (iterator.hasNext()){
        String key = (String) iterator.next();
        String value2 = zhuobject.getString(key);
        field[i] = key;
        zhuvalue[i] = value2;
        i++;
      }
      value[0] = zhuvalue;

      HashMap hashMap = new HashMap();
      hashMap.put("table", "T_Project_CYRWD_Master");//主表
      hashMap.put("FieldEngName", field);
      hashMap.put("FieldValue", value);
      hashMap.put("Action", 1);
      String JsonData = JsonUtils.toJson(hashMap);
      String JsonD = JsonData;
      // The request body is the JSON map encoded as Base64.
      JsonD = JsonUtils.toBase64(JsonD);

      // 提交数据到sever
      String url = ServerInfo.SERVER_UPLOAD_DATA_SAP;
      Log.e(getRequestTag(), JsonD);
      CustomStringRequest stringRequest = new CustomStringRequest(url, JsonD,
          (s) -> {
            Log.e(getRequestTag(), s);
            showCommonToast("下单成功");
            back();
          },(error) -> {
        String message = error.getMessage();
        // With no error message, "" + message shows the text "null".
        Toast.makeText(basicActivity,"" + message,Toast.LENGTH_SHORT).show();
      });
      ApiClient.getInstance().addRequest(this, stringRequest);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //*****************上传病害记录**********************//
  public void uploaddisease() throws Exception {
    // Exceptions from building or encoding the payload reach the caller. On success the job-order
    // dialog follows.
    String JsonData = mDiseaseInfo.toJson().toString();
    String JsonD = JsonData;
    JsonD = JsonUtils.toBase64(JsonD);

    // 提交数据到sever
    String url = ServerInfo.SERVER_UPLOAD_DATA_SAP;
      Log.e(getRequestTag(), JsonD);
    CustomStringRequest stringRequest = new CustomStringRequest(url, JsonD,
        (s) -> {
          Log.e(getRequestTag(), s);
          showCommonToast("病害上传成功");
          showcreaterwddialog();
        },(error) -> {
      String message = error.getMessage();
      Toast.makeText(basicActivity,"" + message,Toast.LENGTH_SHORT).show();
    });
    ApiClient.getInstance().addRequest(this, stringRequest);
  }
  /**
   * Files are sent one at a time, and the loop stops at the first failure. With no files the
   * method returns true.
   */
  private boolean uploadFiles(UploadableInterface item) {
    boolean isUploadFileSuccess = true;
    File[] files = item._getUploadFiles();
    String msg = "记录关联文件上传成功！";
    if ((files != null) && files.length > 0) {
      // With files present, success is reported only if the last file attempted succeeded.
      isUploadFileSuccess = false;
      boolean isLastUploadSuccess = true;
      for (File file : files) {
        // 数据提交
        Log.e("上传文件",file.getName());
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
        String fileName = file.getName();
        String[] fileNames = fileName.split("_");
        if(fileNames.length>=3){
          // The tag is the third underscore-separated part up to its first dot, e.g. "a_b_c.jpg"
          // gives "c".
          String tag = fileNames[2].substring(0,fileNames[2].indexOf("."));
          Log.e("上传附件照片",fileName+"---------"+tag);
          request.setTag(tag);

        }
        Bundle reqParams = new Bundle();
        reqParams.putString("FileNameToBeUploading", file.toString());
        request.setRequestParams(reqParams);

        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        sender.doUploadFile(request, response, false);

        // Result code 0 means the transfer completed. The server's stateCode must also be 1.
        if (response.getResultCode() == 0) {
          try {
            String rsStr = response.getResponseData().getString("ResponseMsg");
            JSONObject jsonObjectResponse = new JSONObject(rsStr);
            isLastUploadSuccess = jsonObjectResponse.getInt("stateCode") == 1;
            if (isLastUploadSuccess) {
              //上传成功，删除文件
              file.delete();
            } else {
              msg = "记录关联文件上传失败！";
            }
          } catch (Exception e) {
            e.printStackTrace();
            isLastUploadSuccess = false;
            msg = "记录关联文件上传失败！";
          }
        } else {

          try {
            msg = response.getResponseData().getString("ResponseMsg");
          } catch (Exception e) {
          }
          // An empty or missing server message falls back to one carrying the result code.
          if (msg == null || msg.length() <= 0) {
            msg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
          }
          isLastUploadSuccess = false;
        }
        Log.d("图片上传结果", msg);
        if (isLastUploadSuccess) {
          isUploadFileSuccess = true;
        } else {
          isUploadFileSuccess = false;
          break;
        }
      }
    }
    return isUploadFileSuccess;
  }

  /**
   * 病害数据详情编辑对话框
   */
  private void showChooseDisaseDialog(DiseaseInfo info){
    // The dialog is built once and reused. Later calls only re-show it and reload the fields from
    // info3.
    info3 = info;
    if (chooseroadDialogx == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
      chooseroadDialogx = builder.create();
      // The dialog is shown before its content is replaced, because AlertDialog installs its own
      // layout when shown.
      chooseroadDialogx.show();
      Window window = chooseroadDialogx.getWindow();
      window.setContentView(R.layout.add_desase);
      // Clearing this flag lets the EditText in the custom dialog bring up the soft keyboard.
      window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      spName1 = (Spinner) window.findViewById(R.id.sp_name);
      spName1.setAdapter(nameAdapter);
      spName1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              String diseasename ;
              // The name can be null when the name spinner is empty. Units and countermeasures are
              // still reloaded with a null name.
              if (spName1.getSelectedItem()==null){
                diseasename = null;
              } else {
                DiseaseTypeInfo mp = (DiseaseTypeInfo) spName1.getSelectedItem();
                diseasename = mp.getBHTypeName();
              }
              DiseaseTypeInfo mp = (DiseaseTypeInfo) spType.getSelectedItem();
              String diseasetypa = mp.getBHTypeName();
              String[] unit = getunitbytype(diseasetypa, diseasename);
              // spUnit1 is assigned further down, but this listener runs only on a later
              // selection, when it is already set.
              spUnit1.setAdapter(new InfoSpinnerAdapter(basicActivity, unit, R.layout.simple_spinner_disease_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                      String s = getItem(position).toString();
                      textView.setText(s);
                    }
                  }
              );
              getduice(diseasename);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
          });
      etCount1 = (EditText) window.findViewById(R.id.et_count);
      spUnit1 = (Spinner) window.findViewById(R.id.sp_unit);
      spUnit1.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.disease_quantity_unit, R.layout.simple_spinner_disease_item));
      spUnit1.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getUnit(), spUnit));

      Button queding = (Button) window.findViewById(R.id.btn_queding);
      Button quxiao = (Button) window.findViewById(R.id.btn_quxiao);
      queding.setOnClickListener(view -> {
        if(info3 != null){//修改保存
          for (int i =0;i<infolist.size();i++){
            DiseaseInfo info1 = infolist.get(i);
            // The record being edited is found by equals. After the update, every row is rebuilt
            // so each one reopens the dialog for its own record.
            if (info3.equals(info1)){
              updatelist(i);
              refresh(i);
              chooseroadDialogx.dismiss();
              infolist_lin.removeAllViews();
              if(infolist.size()>0){
                for (DiseaseInfo info2 : infolist){
                  TextView textView = new TextView(basicActivity);
                  textView.setTextColor(getResources().getColor(R.color.black));
                  textView.setText(info2.getBHName()+"  "+info2.getBHPosition()+"  "
                      +info2.getBHNumber()+info2.getUnit()+"  "+info2.getBHDegree());
                  textView.setOnClickListener(v -> showChooseDisaseDialog(info2));
                  infolist_lin.addView(textView);
                }
              }
              break;
            }
          }
        } else { //新保存
          // savelist returns 0 on success. Any other value keeps the dialog open.
          int num = savelist();
          if(num == 0){//保存成功
            chooseroadDialogx.dismiss();
            infolist_lin.removeAllViews();
            if(infolist.size()>0){
              for (DiseaseInfo info5 : infolist){
                TextView textView = new TextView(basicActivity);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(info5.getBHName()+"  "+info5.getBHPosition()+"  "
                    +info5.getBHNumber()+info5.getUnit()+"  "+info5.getBHDegree());
                textView.setOnClickListener(view1 -> {
                  showChooseDisaseDialog(info5);
                  refresh(info5);
                });
                infolist_lin.addView(textView);
              }
            }
            // This refreshes using the last index of the list.
            refresh(infolist.size()-1);
          }
        }
      });
      quxiao.setOnClickListener(view -> {
        chooseroadDialogx.dismiss();
      });
      if (info3 !=null){//修改
        spName1.setSelection(getDiseasePosition(info3.getBHName(), nameAdapter));
        etCount.setText(info3.getBHNumber());
      }

    } else {
      chooseroadDialogx.show();
      if (info3 !=null){
        spName1.setSelection(getDiseasePosition(info3.getBHName(), nameAdapter));
        etCount1.setText(info3.getBHNumber());
      }
    }
  }
}
