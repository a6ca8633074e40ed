/*
 * Shows and edits one construction log for a job order, together with its material and machinery
 * lines, and saves all of it to the server. initContent fills the form from the given
 * ShigongRizhi, or builds a new one from the job order and the signed-in user, and then requests
 * the log's existing lines. Every reply comes back through ParserAndProcessData, which routes on
 * the "index" request parameter. The add buttons open a paged catalog; clicking a catalog row
 * appends a line to cllist or jxlist and redraws the editable rows, whose text watchers write
 * edits back into those lists. Submitting posts the log, then the material lines, then the
 * machinery lines, each step started by the previous step's success reply, while photos kept under
 * the log's ID are compressed locally and uploaded on a worker thread.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.CLXH;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.JXJJPZ;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShigongRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDCl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members: findViewByID, getUserInfo, the HTTP provider, the photo grid
 * helpers and the two photo request codes. sgrizhi, rwdDetail and isUpdate are declared at the
 * bottom of the class and are set by the constructor.
 */
public class CYDCLRWDGLJrecodeDetailFragment extends OBHttpCommFragement {
  private LoadingDialog loadingDialog;
  private EditText organ_name_edit, project_name_edit, fzr_name_edit,
      hetong_num_edit, wendu_edit, fengli_edit, tufa_edit, gongzuojilu_edit;
  private TextView add_recode, add_cl_recode;//机械添加 材料添加
  private LinearLayout gcl_recode;//总的机械/材料 LL
  private LinearLayout cl_recode_lin;//具体材料LL

  /**
   * Chooses which catalog the picker queries and how CLQDadapter draws and converts rows. Every
   * switch on it matches only the two literal strings, so any other value makes those switches do
   * nothing.
   */
  private String clsetType = "材料";//材料 或 机械机具

  private PullToRefreshListView mPullListView;
  private ListView mListView;

  private LinearLayout cl_qd_lin;
  private TextView close_gcl_choose;
  private ScrollView gcl_qd_lin;

  private Button tijiao_tijiao_btn;
  private EditText clmc_edit;
  private ImageView search_btn;
  private BaseAdapter adapters;

  private LinearLayout image_container;

  /**
   * Material lines of the log. processCLInfo fills them from the server, picker clicks extend
   * them, addslView's watchers edit them in place, and saving sends them as the
   * T_Project_CYRWD_CLXH batch. jxlist below plays the same role for machinery.
   */
  private List<CLXH> cllist = new ArrayList<>();
  //机械集合
  private List<JXJJPZ> jxlist = new ArrayList<>();

  /**
   * Target path of the photo being taken or copied. showPhtoes or onActivityResult sets it, and
   * onActivityResult and updateThread read it later, so every step works on the same file.
   */
  private String mCurrentPhotoFileName = null;
  /**
   * 1-based page of the catalog query. getgclqd turns it into an SQL offset, and processslInfo
   * treats page 1 as a fresh list and later pages as appends.
   */
  private int currentPages = 1;
  /**
   * Name filter for the catalog. An empty string adds no CLName condition to the query.
   */
  private String searchStr = "";
  /**
   * Last upload message written by uploadFiles; it is shown as a toast when an upload fails.
   */
  String mErrorMsg;

  /**
   * Catalog rows shown in the picker. The same list object is handed to CLQDadapter, so appending
   * here and calling notifyDataSetChanged is enough to show a new page.
   */
  private List<RWDCl> ygsllist = new ArrayList<>();
  /**
   * Job order state passed by the caller. Only "已完成" has an effect: initContent then disables the
   * submit button.
   */
  private String State = "进行中";

  /**
   * Keeps the job order and the log to edit (null means create one in initContent). isUpdate picks
   * Action 1 (update) or Action 0 (insert) for the log when it is saved.
   */
  public CYDCLRWDGLJrecodeDetailFragment(RwdDetail rwdDetail, ShigongRizhi sgRizhi,
      String state, boolean isUpdate) {
    super(R.layout.cy_dcl_rwd_gcl_add_recode_fragment, null);
    this.rwdDetail = rwdDetail;
    this.sgrizhi = sgRizhi;
    this.State = state;
    this.isUpdate = isUpdate;

    if (cllist == null) {
      cllist = new ArrayList<>();
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle("工料机记录");
  }

  @Override protected void initContent() {
    // Every request below shows this one dialog, and ParserAndProcessData or the save callbacks
    // dismiss it. It receives the provider and this fragment's request tag through
    // setcanclHttpPost.
    loadingDialog =
        new LoadingDialog(this.basicActivity, R.style.MyDialog1, this.basicActivity);
    loadingDialog.setcanclHttpPost((OBHttpCommProvider) this.getOBHttpCommProvider()
        , getRequestTag());

    organ_name_edit = (EditText) findViewByID(R.id.organ_name_edit);
    project_name_edit = (EditText) findViewByID(R.id.project_name_edit);
    fzr_name_edit = (EditText) findViewByID(R.id.fzr_name_edit);
    add_recode = (TextView) findViewByID(R.id.add_recode);
    add_recode.setOnClickListener(clickListener);
    add_cl_recode = (TextView) findViewByID(R.id.add_cl_recode);
    add_cl_recode.setOnClickListener(clickListener);

    gcl_recode = (LinearLayout) findViewByID(R.id.gcl_recode);
    cl_recode_lin = (LinearLayout) findViewByID(R.id.cl_recode_lin);

    gcl_qd_lin = (ScrollView) findViewByID(R.id.gcl_qd_lin);
    mPullListView = (PullToRefreshListView) findViewByID(R.id.qd_pulllistview);
    // Pulling to load more is off; more rows load only when the list is scrolled to its end.
    // Pull-down still reloads page 1.
    mPullListView.setPullLoadEnabled(false);
    mPullListView.setScrollLoadEnabled(true);
    mListView = mPullListView.getRefreshableView();

    mPullListView.setOnRefreshListener(
        new PullToRefreshBase.OnRefreshListener<ListView>() {
          @Override
          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPullListView.onPullUpRefreshComplete();
            if (currentPages > 1) {
              currentPages = 1;
            }
            // Reloads page 1 with the current type and search text.
            getgclqd(rwdDetail.getRWDID());
          }

          @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPullListView.onPullUpRefreshComplete();
            // A further page is requested only when the adapter already holds at least
            // Constants.PAGE_SIZE rows. With fewer rows the list counts as complete and the page
            // number stays as it is.
            if (adapters != null
                && adapters.getCount() >= Constants.PAGE_SIZE) {
              currentPages += 1;
              getgclqd(rwdDetail.getRWDID());
            }
          }
        });

    search_btn = (ImageView) findViewByID(R.id.search_btn);
    clmc_edit = (EditText) findViewByID(R.id.clmc_edit);
    hetong_num_edit = (EditText) findViewByID(R.id.hetong_num_edit);
    wendu_edit = (EditText) findViewByID(R.id.wendu_edit);
    fengli_edit = (EditText) findViewByID(R.id.fengli_edit);
    tufa_edit = (EditText) findViewByID(R.id.tufa_edit);
    gongzuojilu_edit = (EditText) findViewByID(R.id.gongzuojilu_edit);

    search_btn.setOnClickListener(clickListener);

    cl_qd_lin = (LinearLayout) findViewByID(R.id.cl_qd_lin);
    close_gcl_choose = (TextView) findViewByID(R.id.close_gcl_choose);
    close_gcl_choose.setOnClickListener(clickListener);
    tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
    tijiao_tijiao_btn.setOnClickListener(clickListener);
    image_container = (LinearLayout) findViewByID(R.id.image_container);

    final RadioGroup choose_settype_radio = (RadioGroup) findViewByID(R.id.choose_settype_radio);
    choose_settype_radio.setOnCheckedChangeListener(
        new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Switching the type clears the picker rows at once and reloads page 1 of the other
            // catalog. Unlike the add buttons, it keeps searchStr and does not change the column
            // titles.
            if (checkedId == R.id.cl) {
              clsetType = "材料";
              currentPages = 1;
              ygsllist.clear();
              getgclqd(rwdDetail.getRWDID());
            } else if (checkedId == R.id.shebei) {
              clsetType = "机械机具";
              currentPages = 1;
              ygsllist.clear();
              getgclqd(rwdDetail.getRWDID());
            }
          }
        });

    // With no log passed in, a new one is built from the signed-in user, today's date in
    // Constants.zDateFormat and the job order's RWDID. Its ID is not set here; that ID is used
    // below for photos and as FID for the lines.
    if (sgrizhi == null) {
      sgrizhi = new ShigongRizhi();
      sgrizhi.setOrganName(getUserInfo().getOrganName());
      sgrizhi.setOrganID(getUserInfo().getOrganStrucCode());
      sgrizhi.setUserName(getUserInfo().getUserName());
      sgrizhi.setUserID(getUserInfo().getUserID());
      sgrizhi.setRecordDate(Constants.zDateFormat.format(new Date()));
      sgrizhi.setRWDID(rwdDetail.getRWDID());
      String startwz = rwdDetail.getStartLocation();
      String endwz = rwdDetail.getEndLocation();

      // Start and end positions are converted with Converter.FloatToMilestoneNo unless they are
      // empty or already start with "K". A non-empty value without that prefix must parse as a
      // float.
      if (!"".equals(rwdDetail.getStartLocation()) && !rwdDetail.getStartLocation()
          .startsWith("K")) {
        startwz =
            Converter.FloatToMilestoneNo(Float.parseFloat(rwdDetail.getStartLocation()));
      }
      if (!"".equals(rwdDetail.getEndLocation()) && !rwdDetail.getEndLocation()
          .startsWith("K")) {
        endwz = Converter.FloatToMilestoneNo(Float.parseFloat(rwdDetail.getEndLocation()));
      }
      // The default project name joins road name, start, "到", end, organisation, repair type and a
      // fixed suffix. It is then copied into the log so that the form and the log agree.
      project_name_edit.setText(
          rwdDetail.getRoadName() + startwz + "到" + endwz + rwdDetail.getOrganName() +
              rwdDetail.getWXType() + "任务单维修");
      sgrizhi.setProjectName(project_name_edit.getText().toString().trim());
    }

    // The fields are filled from the log in both cases. For a new log this writes back the same
    // project name set just above.
    organ_name_edit.setText(sgrizhi.getOrganName());
    project_name_edit.setText(sgrizhi.getProjectName());
    fzr_name_edit.setText(sgrizhi.getGCFZR());
    hetong_num_edit.setText(sgrizhi.getHTH());
    wendu_edit.setText(sgrizhi.getWD());
    fengli_edit.setText(sgrizhi.getTQ());
    tufa_edit.setText(sgrizhi.getTFSJ());
    gongzuojilu_edit.setText(sgrizhi.getNotes());

    // Only the exact state "已完成" blocks submitting; the form fields stay editable.
    if ("已完成".equals(State)) {
      tijiao_tijiao_btn.setEnabled(false);
      tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    boolean isUploaded = false;
    // Local photo files saved under this log's ID take priority. The log's server photo URLs are
    // shown only when no such local file exists.
    Set<String> photoPathSet = _getUploadFilesBYID(sgrizhi.getID());
    Log.e(getRequestTag(), sgrizhi.getID());
    if (photoPathSet != null && photoPathSet.size() > 0) {
      Log.e(getRequestTag(), photoPathSet.size() + "--------------");
      isUploaded = true;
    }

    if (!isUploaded) {
      photoPathSet = sgrizhi.getPhotoURLs();
      if (photoPathSet != null && photoPathSet.size() > 0) {
        isUploaded = true;
      }
    }

    // Both branches clear the container and rebuild the image grid with imageClickListener; the
    // second branch uses an empty path list.
    if (isUploaded) {
      ArrayList<String> imagePathList = new ArrayList<>(photoPathSet);
      image_container.removeAllViews();
      //初始化9宫格显示图片
      init9addImageUI(image_container, imagePathList, imageClickListener);
    } else {
      ArrayList<String> imagePathList = new ArrayList<>();
      image_container.removeAllViews();
      //初始化9宫格显示图片
      init9addImageUI(image_container, imagePathList, imageClickListener);
    }

    // The existing lines are requested only after sgrizhi is settled, because both requests send
    // its ID as FID.
    getcailiaoPZ();
    getjxPZ();
  }

  /*
  *获取材料配置
  * */
  private void getcailiaoPZ() {
    // Requests the material lines whose FID is this log's ID. Index 3 routes the reply to
    // processCLInfo.
    JSONObject mJsonObject = new JSONObject();
    OBHttpRequest request = new OBHttpRequest();
    request.setLoopBack(false);
    request.setMethodType(OBHttpRequest.HttpMethod.POST);
    Bundle params = new Bundle();
    params.putInt("index", 3);
    request.setRequestParams(params);
    request.setServerURL(ServerInfo.SERVER_CYRWD_sgcl);

    try {
      mJsonObject.put("DBName", "");
      mJsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
      mJsonObject.put("FID", sgrizhi.getID());
      mJsonObject.put("PageIndex", 0);
      mJsonObject.put("PageCount", 100);  //材料最多显示100个

      request.setJsonString(mJsonObject.toString());
      OBHttpCommProvider httpProvider =
          (OBHttpCommProvider) this.getOBHttpCommProvider();
      // When the provider's service is not bound yet, the request is queued to run later;
      // otherwise it is sent now. The provider's own waiting dialog is hidden and loadingDialog is
      // shown in its place.
      if (!httpProvider.isBound()) {
        httpProvider.addToPenddingRequests(request);
      } else {
        httpProvider.excuteHttpRequest(request, true, false);
      }
      httpProvider.hideWaitingDialog();

      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
  *获取机械配置
  * */
  private void getjxPZ() {
    // Same request shape as getcailiaoPZ, sent to the machinery endpoint. Index 4 routes the reply
    // to processJXInfo.
    JSONObject mJsonObject = new JSONObject();
    OBHttpRequest request = new OBHttpRequest();
    request.setLoopBack(false);
    request.setMethodType(OBHttpRequest.HttpMethod.POST);
    Bundle params = new Bundle();
    params.putInt("index", 4);
    request.setRequestParams(params);
    request.setServerURL(ServerInfo.SERVER_CYRWD_sgjxpz);

    try {
      mJsonObject.put("DBName", "");
      mJsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
      mJsonObject.put("FID", sgrizhi.getID());
      mJsonObject.put("PageIndex", 0);
      mJsonObject.put("PageCount", 100);  //机械最多显示100个

      request.setJsonString(mJsonObject.toString());
      OBHttpCommProvider httpProvider =
          (OBHttpCommProvider) this.getOBHttpCommProvider();
      if (!httpProvider.isBound()) {
        httpProvider.addToPenddingRequests(request);
      } else {
        httpProvider.excuteHttpRequest(request, true, false);
      }
      httpProvider.hideWaitingDialog();

      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Redraws one group of editable rows from its list and discards the old row views along with
   * their watchers. Materials go into cl_recode_lin and machinery into gcl_recode; any other
   * settype changes nothing. Since rows are rebuilt from the lists, an edit survives a redraw only
   * if a watcher has already written it back.
   */
  private void refreshGCLLin(String settype) {
    switch (settype) {
      case "材料":
        cl_recode_lin.removeAllViews();
        if (cllist != null && cllist.size() > 0) {
          for (CLXH cl : cllist) {
            View view = addslView(cl);
            cl_recode_lin.addView(view);
          }
        }
        break;
      case "机械机具":
        gcl_recode.removeAllViews();
        if (jxlist != null && jxlist.size() > 0) {
          for (JXJJPZ jx : jxlist) {
            View view = addslView(jx);
            gcl_recode.addView(view);
          }
        }
        break;
    }
  }


  /*
  * *上传NET
  * */
  boolean isOk = false;

  /**
   * Posts one table batch to SERVER_UPLOAD_DATA_SAP as Base64 of the map's JSON and starts the
   * next batch from the success callback. isSuccess names the step just sent: "NR" (log master)
   * leads to "JXUPLOAD" (material lines), which leads to "slNR" (machinery lines), after which the
   * screen closes. Any other reply or a network error dismisses the dialog, shows a failure toast
   * and stops the chain.
   */
  private boolean updateNetWorkData(HashMap<String, Object> mdata,
      final String isSuccess) {
    if (loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
    isOk = false;
    String postbody = JsonUtils.toBase64(JsonUtils.toJson(mdata));
    Log.e(getRequestTag(), postbody);
    CustomStringRequest objectRequest =
        new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, postbody,
            new Response.Listener<String>() {
              @Override public void onResponse(String s) {
                isOk = true;
                Log.e(getRequestTag(), s);
                try {
                  JSONObject object = new JSONObject(s);
                  // A reply counts as success only if its JSON text contains "stateCode" and
                  // optInt reads exactly 1 from that key.
                  if ((object.toString().contains("stateCode")
                      && object.optInt("stateCode") == 1)) {
                    if ("NR".equals(isSuccess)) {
                      // Photo upload runs on a separate thread, alongside the material and
                      // machinery posts below. It reports progress through loadChangeHandler.
                      new Thread(new Runnable() {
                        @Override public void run() {
                          Set<String> tag =
                              _getUploadFilesBYID(sgrizhi.getID());//上传图片
                          uploadFiles(tag);
                        }
                      }).start();

                      // FieldEngName takes the column keys from a blank CLXH, and FieldValue holds
                      // one getObj array per line in cllist order. An empty cllist gives an empty
                      // FieldValue array.
                      CLXH clxh = new CLXH();
                      HashMap<String, Object> hashMap = new HashMap<>();
                      hashMap.put("table", "T_Project_CYRWD_CLXH");
                      hashMap.put("FieldEngName", clxh.getKey());
                      Object[] value = new Object[cllist.size()];
                      for (int i = 0; i < cllist.size(); i++) {
                        CLXH clxh1 = cllist.get(i);
                        Log.e(getRequestTag(),
                            clxh1.getRecordID() + "---"
                                + clxh1.getCLMC() + "---" + clxh1.getFID());
                        value[i] = clxh1.getObj(clxh1);
                      }
                      hashMap.put("FieldValue", value);
                      // The lines are always sent with Action 0, even when the log itself is saved
                      // with Action 1.
                      hashMap.put("Action", 0);
                      updateNetWorkData(hashMap, "JXUPLOAD");
                    } else if ("JXUPLOAD".equals(isSuccess)) {
                      JXJJPZ jxjjpz = new JXJJPZ();
                      HashMap<String, Object> hashMap = new HashMap<>();
                      hashMap.put("table", "T_Project_CYRWD_JXJJPZ");
                      hashMap.put("FieldEngName", jxjjpz.getKey());
                      Object[] value = new Object[jxlist.size()];
                      for (int i = 0; i < jxlist.size(); i++) {
                        JXJJPZ jxjjpz1 = jxlist.get(i);
                        Log.e(getRequestTag(),
                            jxjjpz1.getRecordID() + "---"
                                + jxjjpz1.getJXJJPZ() + "---" + jxjjpz1.getFID());
                        value[i] = jxjjpz1.getObj(jxjjpz1);
                      }
                      hashMap.put("FieldValue", value);
                      hashMap.put("Action", 0);
                      updateNetWorkData(hashMap, "slNR");
                    } else if ("slNR".equals(isSuccess)) {
                      if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                      }
                      Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
                      onBackPressed();
                    }
                  } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                      loadingDialog.dismiss();
                    }
                    Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                  }
                }
                catch (JSONException e) {
                  if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                  }
                  e.printStackTrace();
                }
              }
            }, new Response.ErrorListener() {
          // A network error ends the chain at whichever step it happens. Steps the server already
          // accepted are not rolled back here.
          @Override public void onErrorResponse(VolleyError volleyError) {
            isOk = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
            Toast.makeText(basicActivity, "" + volleyError.getMessage(),
                Toast.LENGTH_SHORT).show();
            if ("NR".equals(isSuccess)) {
              Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
            }
          }
        });

    // The request is queued with this fragment as its owner, and the result arrives later through
    // the listeners above.
    ApiClient.getInstance().
        addRequest(this, objectRequest);
    return isOk;
  }

  /*
  *接口获取 查找材料
  * **/
  private void getgclqd(String RWDID) {
    JSONObject sourceobj = new JSONObject();
    String sql = "";
    // Builds the catalog query. It selects rows of the current clsetType, optionally filtered by a
    // CLName substring with single quotes doubled. Their master must have UseState=1 and an
    // OrganID that is a leading part of the user's organisation structure code. Rows are sorted by
    // name and paged 20 at a time: currentPages 3 gives offset 40, so rows 41 to 60.
    sql =
        "Select * from T_SYS_WXSet_CY_CLJX where SetType='" + clsetType + "' " + (""
            .equals(searchStr) ? ""
            : "and CLName like '%" + searchStr.replace("'", "''") + "%'") +
            " and FID in (Select ID  from T_SYS_WXSet_CY_CLJX_Master where OrganID like Substring('"
            + getUserInfo().getOrganStrucCode() + "',1,len(OrganID))+'%' and UseState=1) " +
            "order by CLName offset " + (currentPages - 1) * 20 + " rows " +
            "fetch next 20 rows only";
    try {
      sourceobj.put("SQL", sql);
      sourceobj.put("ObjectName", "");
      // The number 1 passed here is the value that ParserAndProcessData's case 1 hands to
      // processslInfo.
      this.sendObHttpRequest(
          (OBHttpCommProvider) this.getOBHttpCommProvider(),
          sourceobj, 1, ServerInfo.SERVER_GET_datas, this.getRequestTag());

      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /*
  *接口获取 工料机统计
  * */
  private void getrwdgclhz(String RWDID) {
    // Posts the job order ID to the summary endpoint under index 2. ParserAndProcessData closes
    // the screen when the reply's stateMessage is "成功".
    JSONObject mJsonObject = new JSONObject();
    OBHttpRequest request = new OBHttpRequest();
    request.setLoopBack(false);
    request.setMethodType(OBHttpRequest.HttpMethod.POST);
    Bundle params = new Bundle();
    params.putInt("index", 2);
    request.setRequestParams(params);
    request.setServerURL(ServerInfo.SERVER_GET_RWD_rwdgclhz);

    try {
      mJsonObject.put("DBName", "");
      mJsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
      mJsonObject.put("RWDID", RWDID);

      request.setJsonString(mJsonObject.toString());
      OBHttpCommProvider httpProvider =
          (OBHttpCommProvider) this.getOBHttpCommProvider();
      if (!httpProvider.isBound()) {
        httpProvider.addToPenddingRequests(request);
      } else {
        httpProvider.excuteHttpRequest(request, true, false);
      }
      httpProvider.hideWaitingDialog();

      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Dismisses the shared dialog first, then dispatches on the "index" request parameter. An
   * unknown index returns DR_NORMAL_DATA and leaves the screen untouched.
   */
  @Override protected DataResult ParserAndProcessData(OBHttpRequest request,
      OBHttpResponse response) {
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    DataResult result = DataResult.DR_NORMAL_DATA;

    int key = request.getRequestParams().getInt("index");

    switch (key) {
      case 1:// 工料机清单
        result = processslInfo(request, response);
        break;
      case 2://工料机统计
        try {
          String resultName = "";
          // Case 2 parses ResponseMsg as JSON and checks stateMessage. Any other message leaves
          // the screen open without a toast, and a parse failure is only logged.
          String ResultMsg = response.getResponseData().getString("ResponseMsg");
          resultName = new JSONObject(ResultMsg).getString("stateMessage");
          if ("成功".equals(resultName)) {
            Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
            onBackPressed();
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 3://材料配置
        result = processCLInfo(request, response);
        break;
      case 4://机械配置
        result = processJXInfo(request, response);
        break;
    }
    return result;
  }

  /**
   * Appends each returned material line with a non-empty CLMC to cllist, keeping what the list
   * already holds, then redraws the material rows. A row whose fromJson throws is still kept if
   * its CLMC ends up non-empty. A null result returns DR_EMPTY_DATA_RECORD and leaves the rows as
   * they were.
   */
  private DataResult processCLInfo(OBHttpRequest request, OBHttpResponse response) {
    DataResult result = DataResult.DR_NORMAL_DATA;
    JSONArray mArray = getResultContent(response);
    if (mArray == null) {
      return DataResult.DR_EMPTY_DATA_RECORD;
    }

    for (int i = 0; i < mArray.length(); i++) {
      CLXH clxh = new CLXH();
      try {
        clxh.fromJson(mArray.getJSONObject(i));
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      if (!"".equals(clxh.getCLMC())) {
        cllist.add(clxh);
      }
    }

    refreshGCLLin("材料");
    return result;
  }

  /**
   * Machinery counterpart of processCLInfo: it keeps lines with a non-empty JXJJPZ, appends them
   * to jxlist and redraws only the machinery rows.
   */
  private DataResult processJXInfo(OBHttpRequest request, OBHttpResponse response) {
    DataResult result = DataResult.DR_NORMAL_DATA;
    JSONArray mArray = getResultContent(response);
    if (mArray == null) {
      return DataResult.DR_EMPTY_DATA_RECORD;
    }

    for (int i = 0; i < mArray.length(); i++) {
      JXJJPZ jxjjpz = new JXJJPZ();
      try {
        jxjjpz.fromJson(mArray.getJSONObject(i));
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      if (!"".equals(jxjjpz.getJXJJPZ())) {
        jxlist.add(jxjjpz);
      }
    }

    refreshGCLLin("机械机具");
    return result;
  }

  /**
   * Parses one catalog page into ygsllist. A reply with no "data" anywhere in its text clears the
   * adapter and reports empty. Page 1 replaces the rows and creates a new CLQDadapter; later pages
   * append rows and refresh the existing adapter.
   */
  private DataResult processslInfo(OBHttpRequest request, OBHttpResponse response) {
    DataResult result = DataResult.DR_NORMAL_DATA;

    try {
      JSONObject responseObject = new JSONObject(
          response.getResponseData().getString("ResponseMsg"));
      JSONArray mArray = null;
      if (responseObject.toString().indexOf("data") > -1) {
        mArray = responseObject.getJSONArray("data");
      }

      if (mArray == null) {
        mListView.setAdapter(null);
        return DataResult.DR_EMPTY_DATA_RECORD;
      }

      if (ygsllist == null) {
        ygsllist = new ArrayList<>();
      } else if (currentPages <= 1) {
        ygsllist.clear();
      }
      // The picker panel becomes visible as soon as a reply carrying data arrives, even if every
      // row below is filtered out.
      gcl_qd_lin.setVisibility(View.VISIBLE);

      for (int i = 0; i < mArray.length(); i++) {
        RWDCl rwdCl = new RWDCl();
        try {
          rwdCl.fromJson(mArray.getJSONObject(i));
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
        if (!"".equals(rwdCl.getCLName())) {
          ygsllist.add(rwdCl);
        }
      }

      if (currentPages <= 1) {
        adapters = new CLQDadapter(basicActivity, ygsllist);
        mListView.setAdapter(adapters);
      } else {
        // Here adapters is the adapter created for page 1, because currentPages rises above 1 only
        // through a scroll load on an existing adapter.
        adapters.notifyDataSetChanged();
      }

      // More data is flagged only when the page held 20 rows, the SQL page size. A page of 20
      // allows another scroll load; a page of 13 ends paging.
      mPullListView.setHasMoreData(
          adapters == null ? false : mArray.length() < 20 ? false : true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  Parcelable listState;
  private int selection = 0;

  /**
   * Restores the scroll state saved in onPause, but only when the first visible row was past the
   * top. A list left at the top is not touched.
   */
  @Override public void onResume() {
    if (selection > 0)
      mListView.onRestoreInstanceState(listState);

    super.onResume();
  }

  @Override public void onPause() {
    selection = mListView.getFirstVisiblePosition(); // Save position
    listState = mListView.onSaveInstanceState(); // Save list state
    super.onPause();
  }

  /**
   * Tag used for log output, for loadingDialog and for the provider and Volley requests of this
   * screen.
   */
  @Override public String getRequestTag() {
    return "DCLRWDGLJrecodeDetailFragment";
  }

  @Override protected int getTitleBarIdX() {
    return R.id.title_bar;
  }

  /**
   * Inflates one editable row, using the material layout for CLXH and the machinery layout for
   * JXJJPZ, and fills its five fields. Watchers then write non-empty trimmed edits back into the
   * matching list entry. The fields are filled before the watchers are added, so the initial text
   * is not written back.
   */
  private View addslView(final Object obj) {
    View slView = LayoutInflater.from(basicActivity).inflate(R.layout.tl_cy_dcl_cl_item,
        null);
    if (obj instanceof JXJJPZ) {
      slView = LayoutInflater.from(basicActivity)
          .inflate(R.layout.tl_cy_dcl_jx_item, null);
    }
    final EditText sl_xmmc = (EditText) slView.findViewById(R.id.sl_xmmc);
    final EditText sl_dw = (EditText) slView.findViewById(R.id.sl_dw);
    final EditText sl_dj = (EditText) slView.findViewById(R.id.sl_dj);
    final EditText sl_sl = (EditText) slView.findViewById(R.id.sl_sl);
    final EditText sl_fy = (EditText) slView.findViewById(R.id.sl_fy);
    // Field use depends on the type. For materials, sl_xmmc holds WZ, sl_dw CLMC, sl_dj Unit,
    // sl_sl CLNumber and sl_fy CLNotes. For machinery, they hold JXJJPZ, YXSJ, CLUnit, ZT and
    // JXQJNotes. sl_dj has no watcher, so its edits are not stored.
    if (obj instanceof CLXH) {
      CLXH cl = (CLXH) obj;
      Log.e("addslView", cl.getCLMC() + cl.getCLNumber());
      sl_xmmc.setText(cl.getWZ());
      sl_dw.setText(cl.getCLMC());
      sl_dj.setText(cl.getUnit());
      sl_sl.setText(cl.getCLNumber());
      sl_fy.setText(cl.getCLNotes());
    } else if (obj instanceof JXJJPZ) {
      JXJJPZ jx = (JXJJPZ) obj;
      Log.e("addslView", jx.getJXJJPZ());
      sl_xmmc.setText(jx.getJXJJPZ());
      sl_dw.setText(jx.getYXSJ());
      sl_dj.setText(jx.getCLUnit());
      sl_sl.setText(jx.getZT());
      sl_fy.setText(jx.getJXQJNotes());
    }
    // sl_xmmc writes back only the material WZ; text typed here for machinery is not stored.
    sl_xmmc.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // A field cleared to blank is ignored, so the list keeps its previous value. Every entry
        // whose RecordID equals the edited one's receives the text.
        if (!"".equals(sl_xmmc.getText().toString().trim())) {
          if (obj instanceof CLXH) {
            CLXH cl1 = (CLXH) obj;
            for (int i = 0; i < cllist.size(); i++) {
              CLXH cl = cllist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setWZ(sl_xmmc.getText().toString().trim());
                cllist.set(i, cl);
              }
            }
          }
        }
      }
    });

    // sl_dw writes back only for machinery, as YXSJ; the material text shown here is not stored.
    sl_dw.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!"".equals(sl_dw.getText().toString().trim())) {
          if (obj instanceof JXJJPZ) {
            JXJJPZ cl1 = (JXJJPZ) obj;
            for (int i = 0; i < jxlist.size(); i++) {
              JXJJPZ cl = jxlist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setYXSJ(sl_dw.getText().toString().trim());
                jxlist.set(i, cl);
              }
            }
          }
        }
      }
    });
    // sl_sl stores CLNumber for materials and ZT for machinery, under the same blank and RecordID
    // rules.
    sl_sl.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!"".equals(sl_sl.getText().toString().trim())) {
          if (obj instanceof CLXH) {
            CLXH cl1 = (CLXH) obj;
            for (int i = 0; i < cllist.size(); i++) {
              CLXH cl = cllist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setCLNumber(sl_sl.getText().toString().trim());
                cllist.set(i, cl);
              }
            }
          } else if (obj instanceof JXJJPZ) {
            JXJJPZ cl1 = (JXJJPZ) obj;
            for (int i = 0; i < jxlist.size(); i++) {
              JXJJPZ cl = jxlist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setZT(sl_sl.getText().toString().trim());
                jxlist.set(i, cl);
              }
            }
          }
        }
      }
    });

    // sl_fy stores CLNotes for materials and JXQJNotes for machinery.
    sl_fy.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!"".equals(sl_fy.getText().toString().trim())) {
          if (obj instanceof CLXH) {
            CLXH cl1 = (CLXH) obj;
            for (int i = 0; i < cllist.size(); i++) {
              CLXH cl = cllist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setCLNotes(sl_fy.getText().toString().trim());
                cllist.set(i, cl);
              }
            }
          } else if (obj instanceof JXJJPZ) {
            JXJJPZ cl1 = (JXJJPZ) obj;
            for (int i = 0; i < jxlist.size(); i++) {
              JXJJPZ cl = jxlist.get(i);
              if (cl.getRecordID().equals(cl1.getRecordID())) {
                cl.setJXQJNotes(sl_fy.getText().toString().trim());
                jxlist.set(i, cl);
              }
            }
          }
        }
      }
    });
    return slView;
  }

  /**
   * Draws picker rows from the list it was given, which is the fragment's ygsllist, and turns a
   * click into a new line. It reads the outer clsetType both when binding and when clicked, so
   * rows follow the type currently selected.
   */
  private class CLQDadapter extends BaseAdapter {

    private List<RWDCl> ygsllist;

    private Context mContext;
    private LayoutInflater inflater;

    public CLQDadapter(Context mContext, List<RWDCl> list) {
      inflater = LayoutInflater.from(mContext);
      this.mContext = mContext;
      this.ygsllist = list;
    }

    private class ViewHolder {
      private TextView sl_xmmc;
      private TextView sl_dw;
      private TextView sl_dj;
      private TextView sl_sl;
      private EditText sl_fy;

      /**
       * The quantity field is shown as a disabled bordered box and the fee field is hidden, so
       * picker rows cannot be edited.
       */
      public ViewHolder(View convertView) {
        sl_xmmc = (TextView) convertView.findViewById(R.id.sl_xmmc);
        sl_dw = (TextView) convertView.findViewById(R.id.sl_dw);
        sl_dj = (TextView) convertView.findViewById(R.id.sl_dj);
        sl_sl = (EditText) convertView.findViewById(R.id.sl_sl);
        sl_sl.setBackgroundDrawable(
            getResources().getDrawable(R.drawable.textview_border));
        sl_sl.setEnabled(false);
        sl_fy = (EditText) convertView.findViewById(R.id.sl_fy);
        sl_fy.setVisibility(View.GONE);
      }

      private void setValue(final RWDCl mRwDygsl) {
        // Columns follow clsetType and match the headers set by the add buttons. Materials show
        // SYFWTypeName, GNTypeName, CLName and GGXH/CLUnit; machinery shows CLName, GGXH/CLUnit,
        // ZT and Unitprice.
        switch (clsetType) {
          case "材料":
            sl_xmmc.setText(mRwDygsl.getSYFWTypeName());
            sl_dw.setText(mRwDygsl.getGNTypeName());
            sl_dj.setText(mRwDygsl.getCLName());

            sl_sl.setText(mRwDygsl.getGGXH() + "/" + mRwDygsl.getCLUnit());
            break;
          case "机械机具":
            sl_xmmc.setText(mRwDygsl.getCLName());
            sl_dw.setText(mRwDygsl.getGGXH() + "/" + mRwDygsl.getCLUnit());
            sl_dj.setText(mRwDygsl.getZT());
            sl_sl.setText(mRwDygsl.getUnitprice());
            break;
        }
      }
    }

    @Override public int getCount() {
      return ygsllist.size();
    }

    @Override public Object getItem(int position) {
      return ygsllist.get(position);
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder = null;
      // Recycled rows reuse the ViewHolder kept in the view's tag. A new click listener is set on
      // every bind so that it captures the current row's item.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.tl_dcl_ygsl_item, null);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      final RWDCl mRwDygsl = (RWDCl) getItem(position);
      viewHolder.setValue(mRwDygsl);
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // A material click creates a CLXH tied to this log (FID), the job order and the catalog
          // SetID, with quantity "1" and an empty WZ. A machinery click creates a JXJJPZ with an
          // empty YXSJ and the catalog's state.
          if (clsetType.equals("材料")) {
            CLXH clxh = new CLXH();
            clxh.setFID(sgrizhi.getID());
            clxh.setRWDID(rwdDetail.getRWDID());
            clxh.setSetID(mRwDygsl.getSetID());

            //从 接口 T_SYS_WXSet_CY_CLJX 获取
            clxh.setCLMC(mRwDygsl.getCLName());
            clxh.setUnit(mRwDygsl.getCLUnit());
            clxh.setGGXH(mRwDygsl.getGGXH());
            clxh.setCLNumber("1");
            clxh.setWZ("");
            cllist.add(clxh);

            refreshGCLLin(clsetType);
          } else {
            JXJJPZ jxjjpz = new JXJJPZ();
            jxjjpz.setFID(sgrizhi.getID());
            jxjjpz.setRWDID(rwdDetail.getRWDID());
            jxjjpz.setSetID(mRwDygsl.getSetID());
            //从 接口 T_SYS_WXSet_CY_CLJX 获取
            jxjjpz.setJXJJPZ(mRwDygsl.getCLName());
            jxjjpz.setYXSJ("");
            jxjjpz.setGGXH(mRwDygsl.getGGXH());
            jxjjpz.setCLUnit(mRwDygsl.getCLUnit());
            jxjjpz.setZT(mRwDygsl.getZT());

            jxlist.add(jxjjpz);

            refreshGCLLin(clsetType);
          }
          // Picking one row closes the picker, so each further line needs the picker to be
          // reopened.
          gcl_qd_lin.setVisibility(View.GONE);
        }
      });
      return convertView;
    }
  }

  /* 按钮点击处理 */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    // The add buttons set the type, reset search and page, retitle the picker columns and load
    // page 1. Search keeps the type and reloads page 1 with the typed name.
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.add_recode:
          clsetType = "机械机具";

          searchStr = "";
          currentPages = 1;

          ((TextView) findViewByID(R.id.title1_tv)).setText("材料名称");
          ((TextView) findViewByID(R.id.title2_tv)).setText("规格型号/单位");
          ((TextView) findViewByID(R.id.title3_tv)).setText("状态");
          ((TextView) findViewByID(R.id.title4_tv)).setText("单价");

          getgclqd(rwdDetail.getRWDID());
          break;
        case R.id.add_cl_recode:
          clsetType = "材料";
          searchStr = "";
          currentPages = 1;
          ((TextView) findViewByID(R.id.title1_tv)).setText("适用范围");
          ((TextView) findViewByID(R.id.title2_tv)).setText("功能类型");
          ((TextView) findViewByID(R.id.title3_tv)).setText("材料名称");
          ((TextView) findViewByID(R.id.title4_tv)).setText("规格型号/单位");
          getgclqd(rwdDetail.getRWDID());
          break;
        case R.id.close_gcl_choose: //取消
          gcl_qd_lin.setVisibility(View.GONE);
          break;
        case R.id.search_btn://查找
          searchStr = clmc_edit.getText().toString().trim();
          currentPages = 1;
          getgclqd(rwdDetail.getRWDID());
          break;
        case R.id.tijiao_tijiao_btn://提交表单
          Log.e(getRequestTag(), State + "aaaaa");
          // Form values are copied into the log only here; until submit, edits live only in the
          // EditTexts.
          sgrizhi.setHTH(hetong_num_edit.getText().toString().trim());
          sgrizhi.setTQ(fengli_edit.getText().toString().trim());
          sgrizhi.setProjectName(project_name_edit.getText().toString().trim());
          sgrizhi.setTFSJ(tufa_edit.getText().toString().trim());
          sgrizhi.setWD(wendu_edit.getText().toString().trim());
          sgrizhi.setNotes(gongzuojilu_edit.getText().toString().trim());
          sgrizhi.setGCFZR(fzr_name_edit.getText().toString().trim());

          HashMap<String, Object> hashMap = new HashMap<>();
          hashMap.put("table", "T_Project_CYRWD_SGRZ_Master");
          hashMap.put("FieldEngName", sgrizhi.keyNames);
          hashMap.put("FieldValue", new Object[] { sgrizhi.getObj(sgrizhi) });
          // Action 1 updates the existing log and 0 inserts it, as chosen by the caller. The "NR"
          // tag starts the save chain in updateNetWorkData.
          hashMap.put("Action", isUpdate ? 1 : 0);
          updateNetWorkData(hashMap, "NR");
          break;
      }
    }
  };

  /*拍照上传图片*/
  View.OnClickListener imageClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      showPhtoes();
    }
  };

  /**
   * 压缩线程
   */
  Runnable updateThread = new Runnable() {
    // Because it is posted to handler rather than started as a thread, it runs on handler's looper
    // thread. It rewrites the photo in place: decode at full size, rotate by the EXIF degree,
    // recompress as JPEG at Constants.PHOTO_COMPRESS_QULIATY over the same file, then send arg1
    // 100 to rebuild the grid. A missing file or a failed decode leaves the grid unchanged.
    @Override public void run() {
      //直接压缩照片

      System.out.println("压缩路径===" + mCurrentPhotoFileName);

      File file = new File(mCurrentPhotoFileName);
      if (file.exists()) {
        try {
          int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
          BitmapFactory.Options opts = new BitmapFactory.Options();
          // The temporary decode buffer is sized to the file's length in bytes.
          opts.inTempStorage = new byte[(int) file.length()];
          opts.inSampleSize = 1;

          Bitmap cbitmap = PhotoProcesser.rotaingImageView(degree,
              BitmapFactory.decodeFile(mCurrentPhotoFileName, opts));

          if (cbitmap == null) {
            return;
          }

          BufferedOutputStream bos =
              new BufferedOutputStream(new FileOutputStream(file));

          cbitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY,
              bos);
          bos.flush();
          bos.close();

          Message message = handler.obtainMessage();
          message.arg1 = 100;
          handler.sendMessage(message);

        }
        catch (Exception e) {
          Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
          e.printStackTrace();
        }
      }
    }
  };

  /**添加图片消息处理**/
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      // arg1 100 is the value updateThread sends after writing a photo. The grid is rebuilt from
      // the local files under the log's ID, replacing any server URLs shown before.
      if (msg.arg1 == 100) {//更新
        Set<String> tag = _getUploadFilesBYID(sgrizhi.getID());
        ArrayList<String> imagePathList = new ArrayList<>(tag);
        image_container.removeAllViews();
        //初始化9宫格显示图片
        init9addImageUI(image_container, imagePathList, imageClickListener);
      }
    }
  };

  Handler loadChangeHandler = new Handler() {

    // Puts progress text from uploadFiles' thread onto loadingDialog; msg.obj must be non-null.
    @Override public void handleMessage(Message msg) {
      String value = msg.obj.toString();
      loadingDialog.setMessege(value);
    }
  };

  /**显示上传拍照的菜单**/
  public void showPhtoes() {
    // Item 0 takes a new photo into a fresh file named from the log's ID, item 1 picks one from
    // the gallery, and item 2 only closes the menu.
    String[] items = { "照相", "从相册取出", "取消" };
    new AlertDialog.Builder(basicActivity).setItems(items,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case 0://拍照
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
                    Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
                        + sgrizhi.getID() + "_", ".jpg");
                takePhoto(mCurrentPhotoFileName);
                break;
              case 1://相册中获取
                takeXiangce();
                break;
            }
          }
        }).create().show();
  }

  /**
   * Both branches stamp the file's EXIF date with the current time in Mydata.mDateFormat and its
   * exposure time with "100", then post updateThread to compress the file and refresh the grid.
   * The camera branch does not check resultCode and uses the path set in showPhtoes. The gallery
   * branch needs non-null data and first copies the chosen image into a new file.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_TAKE_PHOTO) {

      //=====添加照片信息=====
      try {
        //将照片信息添加到照片属性中
        ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
        exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(
            new Date(System.currentTimeMillis())));
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
        exif.saveAttributes();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      //=====添加照片信息=====

      Log.i("Action===>", "" + Thread.currentThread().getId());
      handler.post(updateThread);
    }
    //  相册选择图片
    else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
      String imagePath = Constants.getRealPathFromURI(data.getData(), basicActivity);

      Util mFileUtil = new Util(basicActivity);

      // The copy is named from the same APP_PHOTOS_DIR path, log ID prefix and .jpg suffix as
      // camera photos.
      mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
          Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
              + sgrizhi.getID() + "_", ".jpg");

      mFileUtil.copyFile(imagePath, mCurrentPhotoFileName);
      //=====添加照片信息=====
      try {
        //将照片信息添加到照片属性中
        ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
        exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(
            new Date(System.currentTimeMillis())));
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
        exif.saveAttributes();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      //=====添加照片信息=====
      Log.i("Action===>", "" + Thread.currentThread().getId());
      handler.post(updateThread);
    }
  }

  /**
   * 上传记录关联的图片
   */
  private boolean uploadFiles(Set<String> filesToBeUploadde) {
    // Uploads the files synchronously, one after another, and stops at the first failure. A local
    // file is deleted only after its reply has stateCode 1. A null or empty set returns true with
    // the success message and shows nothing. Progress text goes through loadChangeHandler; for
    // example, the second of three files shows 2/3.
    boolean uploadOK = true;
    mErrorMsg = "记录关联文件上传成功！";
    int totalFiles = 0;
    int currentFiles = 0;
    //如果没有选择文件，还是返回OK！
    if (filesToBeUploadde != null && filesToBeUploadde.size() > 0) {
      totalFiles = filesToBeUploadde.size();
      uploadOK = false;
      currentFiles = 0;
      for (String filePath : filesToBeUploadde) {
        File file = new File(filePath);
        ++currentFiles;

        //显示进度
        String progress = "图片上传中:" + currentFiles + "/" + totalFiles;
        Message msg = new Message();
        msg.obj = progress;
        loadChangeHandler.sendMessage(msg);

        Log.e("上传文件", file.getName());
        //逐个上传，一旦失败则停止剩余的上传
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
        request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
        String fileName = file.getName();
        // A name with at least three underscore-separated parts tags the request with the third
        // part up to its first dot: a_b_c.jpg gives c. Names with fewer parts are sent without a
        // tag.
        String[] fileNames = fileName.split("_");
        //文件名格式：rwdxx_gcID_recordID.jpg
        if (fileNames.length >= 3) {
          String req = fileNames[2];
          String fileID = req.substring(0, req.indexOf("."));
          Log.e("上传附件照片", fileName + "---------" + fileID);
          request.setTag(fileID);//tag作为唯一标识
        }
        Bundle params = new Bundle();
        params.putString("FileNameToBeUploading", file.toString());
        request.setRequestParams(params);
        OBHttpResponse response = new OBHttpResponse();
        Bundle data = new Bundle();
        response.setResponseData(data);

        OBHttpRequestSender sendder = new OBHttpRequestSender(null);
        sendder.doUploadFile(request, response, false);
        // Result code 0 means the transfer completed, and the server's stateCode then decides
        // success. Otherwise the provider's message is reported, or a message containing the
        // result code when that is empty.
        if (response.getResultCode() == 0) {
          try {
            JSONObject resultJson = new JSONObject(
                response.getResponseData().getString("ResponseMsg"));
            if (resultJson.getInt("stateCode") == 1) {
              file.delete();//删除已成功上传的文件！
              uploadOK = true;
            } else {
              uploadOK = false;
              mErrorMsg = "记录关联文件上传失败！";
            }
          }
          catch (Exception e) {
            mErrorMsg = "记录关联文件上传失败！";
            e.printStackTrace();
            uploadOK = false;
          }
        } else {
          try {
            mErrorMsg = response.getResponseData().getString("ResponseMsg");
          }
          catch (Exception e) {
          }
          if (mErrorMsg == null || mErrorMsg.length() <= 0)
            mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
          uploadOK = false;
        }

        Log.d("图片上传结果", mErrorMsg);
        if (!uploadOK) {
          break;//上传服务器失败
        }
      }
    }
    // A toast appears only on failure; success is reported solely through mErrorMsg and the return
    // value.
    if (!uploadOK) {
      this.ShowMyToast(mErrorMsg);
    }
    return uploadOK;
  }

  /**
   * Log being edited. initContent creates it when none is given. Its ID names the photo files and
   * is the FID of every material and machinery line.
   */
  private ShigongRizhi sgrizhi;
  /**
   * Job order that supplies the RWDID for queries and new lines, and the parts of the default
   * project name.
   */
  private RwdDetail rwdDetail;
  /**
   * Chosen by the caller; it picks Action 1 or 0 for the log master on submit.
   */
  private boolean isUpdate;
}
