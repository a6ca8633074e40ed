/*
 * Shows and edits the quality-check records of one task, plus two signature images. initContent
 * starts two loads, the record list (index 1) and the signature list (index 3), and
 * ParserAndProcessData routes every reply by the index stored in its request params. Server rows
 * go into jljcListserver, rows added on screen into jljcListlocal, and jljcList is what the
 * adapter shows; the row editors write straight back into those record objects. Submitting sends
 * local rows with action 0 and server rows with action 1, counting the outstanding saves. Tapping
 * a signature opens a signing fragment whose callback reloads the signatures.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_DSJRWD_ZLJC;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.external.test.TestQianmingFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量检查表
 */
public class AddNjRwdzljcFragment extends OBHttpCommFragement {
  /**
   * Backing list of the adapter; it holds the same record objects as the two lists below, so edits
   * made in the rows reach whichever list is submitted.
   */
  List jljcList = new ArrayList();
  /**
   * Rows loaded from the server, resubmitted with action 1.
   */
  List jljcListserver = new ArrayList();
  /**
   * Rows added on this screen, submitted with action 0.
   */
  List jljcListlocal = new ArrayList();

  PictureAdapter zljcAdapter;
  @BindView(R.id.add_plan_recode)
  TextView addPlanRecode;
  @BindView(R.id.lv_plan)
  ListView lvPlan;
  @BindView(R.id.tijiao_tijiao_btn)
  Button tijiaoTijiaoBtn;
  @BindView(R.id.btn_report)
  Button btnReport;
  @BindView(R.id.tv_qz1)
  TextView tvQz1;
  @BindView(R.id.iv_qz1)
  ImageView ivQz1;
  @BindView(R.id.tv_qz2)
  TextView tvQz2;
  @BindView(R.id.iv_qz2)
  ImageView ivQz2;
  @BindView(R.id.tv_qz3)
  TextView tvQz3;
  @BindView(R.id.iv_qz3)
  ImageView ivQz3;
  private LoadingDialog loadingDialog;
  Unbinder unbinder;
  RwdDetail rwdDetail;
  private HashMap<String, Bitmap> imgCaches=new HashMap<String, Bitmap>();

  /**
   * Signature state per slot: the flag says a signature of that type exists, and its url and
   * HandWriteID are handed to the signing fragment so it opens the existing signature.
   */
  boolean isqz1sqz;
  String qz1Url;
  String qz1Handid;
  boolean isqz2hasqz;
  String qz2Url;
  String qz2Hndid;
  boolean isqz3hasqz;
  String qz3Url;
  String qz3Hndid;

  /**
   * The task detail supplies the RWDID used as the key for every request and for new rows.
   */
  public AddNjRwdzljcFragment(RwdDetail rwdDetail) {
    super(R.layout.fra_nj_rwd_cl_quality_record,null);
    this.rwdDetail = rwdDetail;
  }

  @Override
  protected void initContent() {
    super.initContent();
    // Both loads start here; the labels below name only the first two signature slots, and the
    // third slot's views are hidden.
    refreshList();
    getqzlist();
    tvQz1.setText("负责人");
    tvQz2.setText("检查人");
    tvQz3.setVisibility(View.GONE);
    ivQz3.setVisibility(View.GONE);
  }

  @Override
  protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
    if (loadingDialog != null && loadingDialog.isShowing())
      loadingDialog.dismiss();
    DataResult res = DataResult.DR_NORMAL_DATA;
    // Every request built in this class stores its kind under "index": 1 list, 2 save, 3
    // signatures. Any other value is ignored.
    int index = obHttpRequest.getRequestParams().getInt("index");
    switch (index) {
      //列表
      case 1:
        String responseStr = obHttpResponse.getResponseData().getString("ResponseMsg");
        JSONObject json = null;
        try {
          json = new JSONObject(responseStr);
          // Only a reply whose stateMessage contains 成功 rebuilds the list; anything else,
          // including unparsable JSON, leaves the shown rows as they were.
          if (json.toString().indexOf("stateMessage") > -1) {
            String msg = json.getString("stateMessage");
            if (msg.indexOf("成功") > -1) {
              JSONArray arry = json.getJSONArray("result");
              // The displayed list is rebuilt from server rows only, each one a new object that
              // Gson parses from its JSON.
              jljcList.clear();
              jljcListserver.clear();
              if (arry.length() > 0) {
                for (int i = 0; i < arry.length(); i++) {
                  JSONObject obj = arry.getJSONObject(i);
                  Gson gson = new Gson();
                  T_Project_DSJRWD_ZLJC psj = gson.fromJson(obj.toString(), T_Project_DSJRWD_ZLJC.class);
                  jljcListserver.add(psj);
                }
              }
              jljcList.addAll(jljcListserver);
              // The adapter is created on the first data; later replies only notify it that the
              // contents changed.
              if(zljcAdapter==null) {
                zljcAdapter = new PictureAdapter(basicActivity, jljcList);
                lvPlan.setAdapter(zljcAdapter);
              }else{
                zljcAdapter.notifyDataSetChanged();
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 2:
        try {
          responseStr = obHttpResponse.getResponseData().getString("ResponseMsg");
          json = new JSONObject(responseStr);
          Log.i(getRequestTag(), json.toString());
          // A submit can send two saves, one per action. The toast and going back wait until every
          // save of the submit has replied, and happen only if all of them succeeded.
          if(!(json.toString().contains("stateCode") && json.optInt("stateCode")==1)){
            // A reply counts as success only when it carries stateCode 1; any other code or a
            // parse error marks the whole submit as failed.
            saveFailed=true;
          }
        } catch (Exception e) {
          saveFailed=true;
          e.printStackTrace();
        }
        pendingSaves--;
        // Example: with pendingSaves 2, the first good reply brings it to 1 and nothing happens;
        // the second brings it to 0, shows the toast and goes back. isback then stops any later
        // reply from toasting or calling back() again.
        if(pendingSaves<=0&&!isback){
          if(saveFailed){
            showCommonToast("保存失败");
          }else{
            showCommonToast("保存成功");
            back();
            isback=true;
          }
        }
        break;
      case 3:
        // The result code of processGetqz is not used; this method returns normal data for every
        // index.
        processGetqz(obHttpRequest, obHttpResponse);
        break;
      default:
        break;
    }
    return res;
  }
  /**
   * Submit bookkeeping: pendingSaves counts saves still awaiting a reply, saveFailed records any
   * failure among them, and isback marks that the success path already left the screen.
   */
  boolean isback;
  int pendingSaves;
  boolean saveFailed;
  @OnClick({R.id.iv_qz1, R.id.iv_qz2})
  public void onClick1(View v) {
    switch (v.getId()) {
      case R.id.iv_qz1:
        // With an existing signature, the signing fragment gets its url and HandWriteID so it
        // opens that signature; otherwise it starts a blank one for this task and user.
        if (isqz1sqz) {
          startFragment(new TestQianmingFragment(qianmingInterface,rwdDetail.getRWDID(), "质量检查负责人签字",
                  getUserInfo().getUserID(), true, qz1Url, qz1Handid, true),true,"TestQianmingFragment",
                  getRequestTag());
        } else {
          startFragment(new TestQianmingFragment(qianmingInterface,rwdDetail.getRWDID(), "质量检查负责人签字",
                  getUserInfo().getUserID()),true,"TestQianmingFragment", getRequestTag());
        }
        break;
      case R.id.iv_qz2:
        if (isqz2hasqz) {
          startFragment(new TestQianmingFragment(qianmingInterface,rwdDetail.getRWDID(), "质量检查检查人签字",
                  getUserInfo().getUserID(), true, qz2Url, qz2Hndid, true),true,"TestQianmingFragment",
                  getRequestTag());
        } else {
          startFragment(new TestQianmingFragment(qianmingInterface,rwdDetail.getRWDID(), "质量检查检查人签字",
                  getUserInfo().getUserID()),true,"TestQianmingFragment", getRequestTag());
        }
        break;
    }
  }
  /**
   * Called by the signing fragment when it finishes; the result is ignored and the signatures are
   * fetched again, which reloads both images.
   */
  QianmingInterface qianmingInterface=new QianmingInterface(){
    @Override
    public void qianmingsuccess(boolean res, String msg) {
          getqzlist();
    }
  };
  private void getqzlist() {
    JSONObject jsonobj = new JSONObject();
    try {
      // Signatures are queried with the task id as ParentID, first page of 10.
      jsonobj.put("ParentID", rwdDetail.getRWDID());
      jsonobj.put("SessionID", GlobalData.getInstance().getSessionID());
      jsonobj.put("DBName", "");
      jsonobj.put("PageIndex", 1);
      jsonobj.put("PageCount", 10);
      if (loadingDialog != null && !loadingDialog.isShowing())
        loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendObHttpRequest(getObHttpCommProvider(this), jsonobj, 3, ServerInfo.SERVER_getnjqzbypid, getRequestTag());
  }

  private DataResult processGetqz(OBHttpRequest req, OBHttpResponse resp) {
    DataResult res = DataResult.DR_NORMAL_DATA;
    if (loadingDialog != null && loadingDialog.isShowing())
      loadingDialog.dismiss();
    // A null result means there is nothing to show; earlier signature flags and images stay as
    // they were.
    JSONArray arry = getResultContent(resp);
    if (arry == null)
      return DataResult.DR_EMPTY_DATA_RECORD;
    for (int i = 0; i < arry.length(); i++) {
      JSONObject gson = null;
      try {
        gson = arry.getJSONObject(i);
        String handType = gson.optString("HandWriteType");
        // Entries are matched by the exact HandWriteType text, the same titles passed to the
        // signing fragment in onClick1; entries of any other type are skipped.
        if (handType.equals("质量检查负责人签字")) {
          isqz1sqz = true;
          qz1Handid = gson.optString("HandWriteID");
          // Backslashes in SaveAddress are turned into slashes for the URL, e.g. "dir\x.png"
          // becomes the app picture base plus "/dir/x.png".
          qz1Url = GlobalData.getInstance().getApppicUrl() + "/"
                  + gson.optString("SaveAddress").replace("\\", "/");
          // The image is loaded asynchronously into the slot's ImageView at that view's layout
          // size.
          ImageLoader async = new ImageLoader(basicActivity, ivQz1,
                  ivQz1.getLayoutParams().width, ivQz1.getLayoutParams().height, true);
          async.execute(qz1Url);
        } else if (handType.equals("质量检查检查人签字")) {
          isqz2hasqz = true;
          qz2Hndid = gson.optString("HandWriteID");
          qz2Url = GlobalData.getInstance().getApppicUrl() + "/"
                  + gson.optString("SaveAddress").replace("\\", "/");
          ImageLoader async = new ImageLoader(basicActivity, ivQz2,
                  ivQz2.getLayoutParams().width, ivQz2.getLayoutParams().height, true);
          async.execute(qz2Url);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return res;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Fills the @BindView fields and @OnClick handlers that the rest of the class uses.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle("质量检查记录");
  }

  @Override
  protected int getTitleBarIdX() {
    return R.id.title_bar;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views; after this the view fields are null until the view is created
    // again.
    unbinder.unbind();
  }

  @Override
  @OnClick({R.id.add_plan_recode, R.id.tijiao_tijiao_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.add_plan_recode:
        // A new row gets this task's id and, as its order number, its position at the end of the
        // list; e.g. with 3 rows shown it gets 3.
        T_Project_DSJRWD_ZLJC jljc = new T_Project_DSJRWD_ZLJC();
        jljc.setRWDID(rwdDetail.getRWDID());
        jljc.setOrderNo(jljcList.size());
        // Added to both lists: jljcListlocal decides how the row is saved, and jljcList makes it
        // appear.
        jljcListlocal.add(jljc);
        jljcList.add(jljc);
        if (zljcAdapter == null) {
          zljcAdapter = new PictureAdapter(basicActivity, jljcList);
          lvPlan.setAdapter(zljcAdapter);
        } else
          zljcAdapter.notifyDataSetChanged();
        break;
      case R.id.tijiao_tijiao_btn:
        // The counters are reset before the two sends because each getJsonfromlist call increments
        // pendingSaves for the request it sends. Example: 2 new rows and 5 server rows give two
        // requests and pendingSaves 2; with no rows at all nothing is sent and no toast appears.
        pendingSaves=0;
        saveFailed=false;
        getJsonfromlist(jljcListlocal, 0);
        getJsonfromlist(jljcListserver, 1);
        break;
    }
  }

  /**
   * Builds one batch save for a list of records: the column names come from the first record's
   * toJson, and each record adds the first row of its own FieldValue. Action is passed through,
   * and onClick uses 0 for new rows and 1 for loaded ones. An empty list sends nothing and leaves
   * pendingSaves unchanged.
   */
  public void getJsonfromlist(List jljclist2, int action) {
    JSONObject obj = new JSONObject();
    JSONArray obarray = new JSONArray();

    if (jljclist2.size() > 0) {
      JSONObject jsonobj = null;
      try {
        // Each element is cast to T_Project_DSJRWD_ZLJC before its JSON is read.
        for (Object vo : jljclist2) {
          jsonobj = ((T_Project_DSJRWD_ZLJC) vo).toJson();
          JSONArray array;
          array = jsonobj.getJSONArray("FieldValue");
          JSONArray arry2 = array.getJSONArray(0);
          obarray.put(arry2);
        }
        obj.put("table", "T_Project_DSJRWD_ZLJC");
        obj.put("FieldEngName", ((T_Project_DSJRWD_ZLJC) jljclist2.get(0)).toJson()
                .getJSONArray("FieldEngName"));
        obj.put("FieldValue", obarray);
        obj.put("Action", action);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Counted before sending, so the reply handler knows how many replies this submit expects.
      pendingSaves++;
      sendObHttpRequest(getObHttpCommProvider(this), obj, 2, ServerInfo.SERVER_UPLOAD_DATA_SAP, getRequestTag());
    }
  }

  /**
   * Loads up to 100 records of this task, first page only; the reply is handled under index 1.
   */
  public void refreshList() {
    JSONObject jsonobj = new JSONObject();
    try {
      jsonobj.put("RWDID", rwdDetail.getRWDID());
      jsonobj.put("SessionID", GlobalData.getInstance().getSessionID());
      jsonobj.put("DBName", "");
      jsonobj.put("PageIndex", 1);
      jsonobj.put("PageCount", 100);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendObHttpRequest(getObHttpCommProvider(this), jsonobj, 1, ServerInfo.SERVER_getnjzljc, getRequestTag());
    if (loadingDialog != null && !loadingDialog.isShowing())
      loadingDialog.show();
  }

  /**
   * List adapter over the record objects; each row edits three fields of its record in place and
   * hides the fourth editor.
   */
  class PictureAdapter extends CommonListAdapter {

    public PictureAdapter(Context context, List<Object> data) {
      super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      // A fresh row is inflated on every call and the recycled view is ignored, so text watchers
      // never pile up on a reused EditText or write into another row's record.
      View v = LayoutInflater.from(basicActivity).inflate(R.layout.item_nj_zljc, null);
      PictureAdapter.ViewHolder holder = new PictureAdapter.ViewHolder(v);
      v.setTag(holder);
      final T_Project_DSJRWD_ZLJC info = (T_Project_DSJRWD_ZLJC) getItem(position);
      // The text is set before the watchers are added, so filling the fields does not write back
      // into the record.
      holder.et1.setText(info.getJtwz());
      holder.et2.setText(info.getCzwt());
      holder.et3.setText(info.getClyj());
      // Each watcher captures this row's record and copies the text into it after every change:
      // et3 writes Clyj, et2 Czwt, and et1 Jtwz.
      holder.et3.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          // Empty text stores an empty string, so clearing a field clears the item's value.
          if (editable.toString().length() > 0)
            info.setClyj(editable.toString());
          else
            info.setClyj("");
        }
      });
      holder.et2.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          if (editable.toString().length() > 0)
            info.setCzwt(editable.toString());
          else
            info.setCzwt("");
        }
      });
      holder.et1.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          if (editable.toString().length() > 0)
            info.setJtwz(editable.toString());
          else
            info.setJtwz("");
        }
      });
      // The row layout has a fourth field that this screen does not use.
      holder.et4.setVisibility(View.GONE);

      return v;
    }

    class ViewHolder {
      @BindView(R.id.et_1)
      EditText et1;
      @BindView(R.id.et_2)
      EditText et2;
      @BindView(R.id.et_3)
      EditText et3;
      @BindView(R.id.et_4)
      EditText et4;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }

  @Override
  public String getRequestTag() {
    // Used as the tag for requests and log lines, and passed to the signing fragment.
    return "AddNjRwdzljcFragment";
  }
}
