/*
 * Shows and saves one construction-log record (a ShigongRizhi) for a task order (RwdDetail): it
 * fills the form from the record passed in, or builds a new record from the current user, and
 * loads the record's material, machinery and signature lists. Each request carries an integer
 * "index" in its params, and ParserAndProcessData uses it to route replies to the handlers that
 * fill cllist, jxlist, ygsllist or the signature images. Saving is a chain: the master row is
 * posted with tag "NR"; on success, photo files upload on a worker thread and the cllist detail
 * rows are posted with tag "JXUPLOAD"; that success sends request index 5, whose reply shows a
 * toast, calls the refresh callback and leaves the screen. Photos taken or picked are saved under
 * a name prefixed with the record ID, recompressed in place, and the thumbnail strip is rebuilt.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.CLXH;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.JXJJPZ;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo.ShigongRizhi;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDCl;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.RefreshDetaileInterface;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.external.test.TestQianmingFragment;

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
 * Fragment on layout fra_nj_rwd_cl_addrecord that uses the base class's HTTP plumbing
 * (sendObHttpRequest, getOBHttpCommProvider) and receives replies in ParserAndProcessData.
 */
public class NJRwdClDetailFragment extends OBHttpCommFragement {

    /**
     * Close control of the picker panel gcl_qd_lin; tapping it only hides the panel and keeps its
     * rows.
     */
    private TextView     close_gcl_choose;
    /**
     * Paged list inside the picker panel; pull-up is off and scroll-to-end loading is on, both set
     * in initContent.
     */
    private PullToRefreshListView      mPullListView;
    /**
     * Picker panel; processslInfo shows it when a page of rows arrives, and it is hidden on close
     * or after a row is picked.
     */
    private ScrollView                 gcl_qd_lin;
    private LinearLayout               cl_qd_lin;
    /**
     * Row container that refreshGCLLin clears and refills with one addslView row per cllist entry.
     */
    private LinearLayout               cl_recode_lin;
    private ListView                   mListView;
    /**
     * Adapter currently on mListView; processslInfo replaces it on page 1 and only notifies it on
     * later pages, and pull-up reads its count to decide whether to ask for more.
     */
    private BaseAdapter                adapters;
    private ImageView                  search_btn;
    /**
     * Switches clsetType between material and machinery mode and reloads the picker from page 1.
     */
    private RadioGroup choose_settype_radio;
    /**
     * Fields of the dimension dialog; they stay null until showChooseDisaseDialog first builds it.
     */
    private EditText gongzuojilu_edit, et_cd, et_kd, et_hd;
    private LinearLayout image_container;
    private Button tijiao_tijiao_btn, btn_quxiao, btn_queding;
    private TextView add_cl_recode, tv_shigongweizhi;
    private Spinner spName1;
    private DiseaseInfo info3;
    /**
     * Material rows shown in cl_recode_lin and sent as detail rows on save; filled from index 3
     * replies and by picking a row while clsetType is "材料".
     */
    private List<CLXH>                 cllist       = new ArrayList<>();
    /**
     * Machinery rows filled from index 4 replies and by picking a row while clsetType is "机械机具".
     */
    private List<JXJJPZ>               jxlist       = new ArrayList<>();
    /**
     * Path of the photo being captured or copied; set in showPhtoes or onActivityResult and then
     * read by updateThread.
     */
    private String                     mCurrentPhotoFileName;
    /**
     * Optional callback, left null by the first constructor; called after a successful save just
     * before leaving the screen.
     */
    private RefreshDetaileInterface refreshDetaileInterface;
    /**
     * 1-based picker page; search, the add button, a radio change and pull-down reset it to 1, and
     * pull-up increments it. processslInfo treats any value of 1 or less as a fresh load.
     */
    private int                        currentPages = 1;
    private ShigongRizhi               sgrizhi;
    private RwdDetail rwdDetail;
    private String                     searchStr    = "";
    /**
     * Picker mode, either "材料" or "机械机具"; it picks the column mapping in ViewHolder.setValue and
     * whether a tapped row becomes a CLXH or a JXJJPZ.
     */
    private String                     clsetType    = "材料";
    /**
     * Picker rows for the current query; processslInfo clears it on a fresh load and appends on
     * later pages. CLQDadapter holds this same list instance, so appends show after
     * notifyDataSetChanged.
     */
    private List<RWDCl> ygsllist     = new ArrayList<>();
    /**
     * Task-order state passed in; when it equals "已完成", initContent disables submit and hides the
     * add button.
     */
    private String                     State        = "进行中";
    /**
     * True when editing an existing record: the master save sends Action 1 instead of 0,
     * long-press removal of rows is not attached, and the person fields are filled from the
     * record.
     */
    private boolean                    isUpdate;
    private EditText clmc_edit;
    private EditText tufa_edit;
    private EditText organ_name_edit;
    private EditText project_name_edit;
    private TextView fzr_name_edit;
    /**
     * Dimension dialog, created on the first showChooseDisaseDialog call and reused after that.
     */
    private AlertDialog chooseroadDialogx;
    /**
     * One listener shared by the add, close, search and submit controls, told apart by view ID.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_cl_recode:
                    // Add switches back to material mode at page 1 and renames the picker headers
                    // to match the material column mapping in ViewHolder.setValue.
                    clsetType = "材料";
                    searchStr = "";
                    currentPages = 1;
                    ((TextView) findViewByID(R.id.title1_tv)).setText("适用范围");
                    ((TextView) findViewByID(R.id.title2_tv)).setText("功能类型");
                    ((TextView) findViewByID(R.id.title3_tv)).setText("材料名称");
                    ((TextView) findViewByID(R.id.title4_tv)).setText("规格型号/单位");
                    getgcllist(rwdDetail.getRWDID());
                    break;
                case R.id.close_gcl_choose:
                    gcl_qd_lin.setVisibility(View.GONE);
                    break;
                case R.id.search_btn:
                    // Stores the trimmed search text and restarts the picker from page 1.
                    searchStr = clmc_edit.getText().toString().trim();
                    currentPages = 1;
                    getgcllist(rwdDetail.getRWDID());
                    break;
                case R.id.tijiao_tijiao_btn:
                    Log.e(getRequestTag(), State + "aaaaa");
                    // Submit copies the form into sgrizhi first, because getObj1 reads the values
                    // from the record itself.
                    sgrizhi.setProjectName(project_name_edit.getText().toString().trim());
                    sgrizhi.setTFSJ(tufa_edit.getText().toString().trim());
                    sgrizhi.setNotes(gongzuojilu_edit.getText().toString().trim());
                    sgrizhi.setUserName(etManageperson.getText().toString().trim());
                    sgrizhi.setGCFZR(etWorkperson.getText().toString().trim());
                    // Both location fields are always saved as 0.0.
                    sgrizhi.setStartLocation(0.0);
                    sgrizhi.setEndLocation(0.0);
                    // Save map holds the table name, the field-name list keyNames1, and one value
                    // array for this single row. Action is 1 to update or 0 to insert, and the
                    // "NR" tag makes the response listener continue with the photo upload and the
                    // detail rows.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("table", "T_Project_CYRWD_GLJXH_Master");
                    map.put("FieldEngName", sgrizhi.keyNames1);
                    map.put("FieldValue", new Object[]{sgrizhi.getObj1(sgrizhi)});
                    map.put("Action", isUpdate ? 1 : 0);
                    updateNetWorkData(map, "NR");
                    break;
            }
        }
    };
    /**
     * Cleared at the start of each updateNetWorkData call and set true by its response listener;
     * updateNetWorkData returns it right after queueing the request, before that listener has run.
     */
    boolean                    isOk         = false;
    /**
     * Passed to every signature fragment opened from onClick; when a signature is done it reloads
     * the signature list so both images refresh.
     */
    QianmingInterface          qianmingInterface  = new QianmingInterface() {
        @Override
        public void qianmingsuccess(boolean isqianming, String jlrPersentid) {
            getqzlist();
        }
    };
    /**
     * 监听拍照上传列表点击
     */
    View.OnClickListener       imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            showPhtoes();
        }
    };
    /**
     * 更新缩略图(拍照后)
     */
    Runnable updateThread = new Runnable() {
        @Override public void run() {

            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File photoFile = new File(mCurrentPhotoFileName);
            // A missing file ends the step silently, with no thumbnail rebuild.
            if (photoFile.exists()) {
                try {
                    int digree = 0;

                    //读取图片中相机方向信息
                    digree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // Scratch buffer for the decoder, sized to the file length in bytes.
                    op.inTempStorage = new byte[(int) photoFile.length()];
                    // 1 keeps full resolution; a value of 2 would halve each side.
                    op.inSampleSize = 1; //1,1/2,1/4,1/8,1/16
                    Bitmap ret = BitmapFactory.decodeFile(mCurrentPhotoFileName, op);

                    ret = PhotoProcesser.rotaingImageView(digree, ret);

                    // A null bitmap from decode or rotation stops here, so the file stays
                    // untouched and the thumbnails are not rebuilt.
                    if (ret == null) {
                        return;
                    }

                    // Overwrites the photo in place, so the later upload sends the rotated and
                    // recompressed image.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
                    ret.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();

                    Message msg = handler.obtainMessage();
                    // 100 is the only arg1 value handler acts on.
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handler created with no Looper argument, so it is bound to the thread that built the
     * fragment. On arg1 100 it lists the local files stored for this record's ID and redraws the
     * thumbnail strip from them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                Set<String> str = _getUploadFilesBYID(sgrizhi.getID());
                ArrayList<String> uploadFiles = new ArrayList<>(str);
                image_container.removeAllViews();
                init9addImageUI(image_container, uploadFiles, imageClickListener);
            }
        }
    };
    /**
     * 上传数据处理
     */
    Handler loadChangeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String text = msg.obj.toString();
            loadingDialog.setMessege(text);
        }

    };
    private LoadingDialog loadingDialog;
    String mErrorMsg;
    /**
     * List scroll state saved in onPause; onResume restores it only when the first visible
     * position was above 0.
     */
    Parcelable listState;
    private int selection = 0;
    Unbinder unbinder;
    /**
     * Set by processGetqz when that signature type exists; onClick uses them to open the signature
     * screen in edit mode rather than new mode.
     */
    boolean         isfzrhasqz;
    boolean         isjlrhasqz;


    /**
     * Constructor without a refresh callback, so a successful save leaves the screen without
     * notifying the caller. sgrizhi may be null; initContent then builds a new record.
     */
    public NJRwdClDetailFragment(RwdDetail rwdDetail, ShigongRizhi sgrizhi, String rwdState, boolean isUpdata) {
        super(R.layout.fra_nj_rwd_cl_addrecord, null);
        this.rwdDetail = rwdDetail;
        this.sgrizhi = sgrizhi;
        this.State = rwdState;

        this.isUpdate = isUpdata;
        if (cllist == null) {
            cllist = new ArrayList<>();
        }
    }

    /**
     * Same as the constructor above, and also keeps the callback that processCLhz and reply index
     * 2 call before going back.
     */
    public NJRwdClDetailFragment(RwdDetail rwdDetail, ShigongRizhi sgrizhi, String rwdState, boolean isUpdata, RefreshDetaileInterface refreshDetaileInterface) {
        super(R.layout.fra_nj_rwd_cl_addrecord, null);
        this.rwdDetail = rwdDetail;
        this.sgrizhi = sgrizhi;
        this.State = rwdState;

        this.isUpdate = isUpdata;
        if (cllist == null) {
            cllist = new ArrayList<>();
        }
        this.refreshDetaileInterface = refreshDetaileInterface;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工记录详情");
    }

    @Override protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Used as the log tag, the cancel key handed to the loading dialog, and the tag for each
     * sendObHttpRequest call.
     */
    @Override public String getRequestTag() {
        return "DCLRWDGLJrecodeDetailFragment";
    }

    /**
     * Binds views and listeners, makes sure sgrizhi exists, fills the form from it, and then fires
     * the material, machinery, detail and signature loads. Those loads must come after the sgrizhi
     * null check because they send sgrizhi's ID.
     */
    @Override protected void initContent() {
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Gives the loading dialog the provider and this fragment's request tag.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        organ_name_edit = (EditText) findViewByID(R.id.organ_name_edit);
        project_name_edit = (EditText) findViewByID(R.id.project_name_edit);
        fzr_name_edit = (TextView) findViewByID(R.id.fzr_name_edit);

        // The current user's name is the default; on update it is replaced below with the record's
        // GCFZR.
        fzr_name_edit.setText(getUserInfo().getUserName());
        add_cl_recode = (TextView) findViewByID(R.id.add_cl_recode);
        add_cl_recode.setOnClickListener(clickListener);
        cl_recode_lin = (LinearLayout) findViewByID(R.id.cl_recode_lin);
        gcl_qd_lin = (ScrollView) findViewByID(R.id.gcl_qd_lin);
        tv_shigongweizhi = (TextView) findViewByID(R.id.tv_shigongweizhi);
        tv_shigongweizhi.setText("单价");

        mPullListView = (PullToRefreshListView) findViewByID(R.id.qd_pulllistview);

        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends the refresh indicator at once; the rows arrive later through request index
                // 1.
                mPullListView.onPullDownRefreshComplete();
                // Going back to page 1 makes processslInfo clear the old rows and install a new
                // adapter.
                if (currentPages > 1) {
                    currentPages = 1;
                }
                getgcllist(rwdDetail.getRWDID());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                // Asks for the next page only while the adapter holds at least PAGE_SIZE rows in
                // total, so a first page shorter than PAGE_SIZE stops paging.
                if (adapters != null && adapters.getCount() >= Constants.PAGE_SIZE) {
                    currentPages++;
                    getgcllist(rwdDetail.getRWDID());
                }
            }
        });
        search_btn = (ImageView) findViewByID(R.id.search_btn);
        clmc_edit = (EditText) findViewByID(R.id.clmc_edit);
        tufa_edit = (EditText) findViewByID(R.id.tufa_edit);
        gongzuojilu_edit = (EditText) findViewByID(R.id.gongzuojilu_edit);
        search_btn.setOnClickListener(clickListener);
        cl_qd_lin = (LinearLayout) findViewByID(R.id.cl_qd_lin);
        close_gcl_choose = (TextView) findViewByID(R.id.close_gcl_choose);
        close_gcl_choose.setOnClickListener(clickListener);
        tijiao_tijiao_btn = (Button) findViewByID(R.id.tijiao_tijiao_btn);
        tijiao_tijiao_btn.setOnClickListener(clickListener);
        image_container = (LinearLayout) findViewByID(R.id.image_container);

        choose_settype_radio = (RadioGroup) findViewByID(R.id.choose_settype_radio);
        // Changing mode clears ygsllist before reloading, so rows from the other mode never stay
        // on screen under the new column mapping.
        choose_settype_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cl:
                        clsetType = "材料";
                        currentPages = 1;
                        ygsllist.clear();
                        getgcllist(rwdDetail.getRWDID());
                        break;
                    case R.id.shebei:
                        clsetType = "机械机具";
                        currentPages = 1;
                        ygsllist.clear();
                        getgcllist(rwdDetail.getRWDID());
                        break;
                }
            }
        });

        // New record: owner, organisation, user, today's date in Constants.zDateFormat and the
        // task's RWDID come from the logged-in user and the task order.
        if (sgrizhi == null) {
            sgrizhi = new ShigongRizhi();
            sgrizhi.setOrganName(getUserInfo().getOrganName());
            sgrizhi.setOrganID(getUserInfo().getOrganStrucCode());
            sgrizhi.setUserName(getUserInfo().getUserName());
            sgrizhi.setUserID(getUserInfo().getUserID());
            sgrizhi.setRecordDate(Constants.zDateFormat.format(new Date()));
            sgrizhi.setRWDID(rwdDetail.getRWDID());
            String startLocation = rwdDetail.getStartLocation();
            if (!"".equals(rwdDetail.getStartLocation())) {
                if (rwdDetail.getStartLocation().startsWith("K")) {

                }
            }

            String endLocation = rwdDetail.getEndLocation();
            if (!"".equals(rwdDetail.getEndLocation())) {
                if (rwdDetail.getEndLocation().startsWith("K")) {

                }
            }
            // Default project name is road name + start + "到" + end + organ name + WXType +
            // "任务单维修". For example, road "G1" from "K10" to "K12" gives "G1K10到K12" followed by
            // the organ, type and suffix.
            project_name_edit.setText(rwdDetail.getRoadName() + startLocation + "到" + endLocation + rwdDetail.getOrganName() + rwdDetail.getWXType() + "任务单维修");
            sgrizhi.setProjectName(project_name_edit.getText().toString().trim());

        }
        // From here on the form always shows sgrizhi, whether it was passed in or built above.
        organ_name_edit.setText(sgrizhi.getOrganName());
        project_name_edit.setText(sgrizhi.getProjectName());
        if (isUpdate) {
            fzr_name_edit.setText(sgrizhi.getGCFZR());
        }
        tufa_edit.setText(sgrizhi.getTFSJ());
        gongzuojilu_edit.setText(sgrizhi.getNotes());

        if ("已完成".equals(State)) {
            tijiao_tijiao_btn.setEnabled(false);
            add_cl_recode.setVisibility(View.GONE);
            tijiao_tijiao_btn.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        boolean hasphotos = false;
        // Local photo files for this record win: server URLs are used only when no local file
        // exists.
        Set<String> str = _getUploadFilesBYID(sgrizhi.getID());
        Log.e(getRequestTag(), sgrizhi.getID());
        if (str != null && str.size() > 0) {
            hasphotos = true;
            Log.e(getRequestTag(), str.size() + "--------------");
        }
        if (!hasphotos) {
            str = sgrizhi.getPhotoURLs();
            if (str != null && str.size() > 0) {
                hasphotos = true;
            }
        }
        if (hasphotos) {
            ArrayList<String> urlList = new ArrayList<String>(str);
            image_container.removeAllViews();
            init9addImageUI(image_container, urlList, imageClickListener);
        } else {
            ArrayList<String> uploadFiles = new ArrayList<>();
            image_container.removeAllViews();
            init9addImageUI(image_container, uploadFiles, imageClickListener);
        }
        // getcailiaoPZ and getgclqd both use index 3, so both replies go to processCLInfo and
        // append to cllist. getjxPZ uses index 4 and getqzlist uses index 6.
        getcailiaoPZ();
        getjxPZ();
        getgclqd("");
        getqzlist();

        // On update the team and person fields come from the record; a new record gets only the
        // user's organisation as the team.
        if (isUpdate) {
            etWorkTeam.setText(sgrizhi.getOrganName());
            etManageperson.setText(sgrizhi.getUserName());
            etWorkperson.setText(sgrizhi.getGCFZR());
        } else {
            etWorkTeam.setText(getUserInfo().getOrganName());
        }
    }

    /**
     * 获取材料的配置
     */
    private void getcailiaoPZ() {
        // Posts the session, FID set to the record ID, page 0 and page size 100 to
        // SERVER_CYRWD_sgcl. Index 3 sends the reply to processCLInfo.
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 3);
        req.setRequestParams(params);
        req.setServerURL(ServerInfo.SERVER_CYRWD_sgcl);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("FID", sgrizhi.getID());
            jsonObject.put("PageIndex", 0);
            jsonObject.put("PageCount", 100);

            req.setJsonString(jsonObject.toString());

            OBHttpCommProvider oap = (OBHttpCommProvider) getOBHttpCommProvider();
            // When the provider is not yet bound, the request is parked in its pending list rather
            // than sent now.
            if (!oap.isBound()) {
                oap.addToPenddingRequests(req);
            } else {
                oap.excuteHttpRequest(req, true, false);
            }
            // Hides the provider's own waiting dialog and shows this fragment's loading dialog,
            // which ParserAndProcessData dismisses when a reply arrives.
            oap.hideWaitingDialog();
            if (loadingDialog != null && (!loadingDialog.isShowing())) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取机械器具的配置
     */
    private void getjxPZ() {
        // Same request shape as getcailiaoPZ, sent to SERVER_CYRWD_sgjxpz with index 4, so the
        // reply goes to processJXInfo and fills jxlist.
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 4);
        req.setRequestParams(params);
        req.setServerURL(ServerInfo.SERVER_CYRWD_sgjxpz);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("FID", sgrizhi.getID());
            jsonObject.put("PageIndex", 0);
            jsonObject.put("PageCount", 100);

            req.setJsonString(jsonObject.toString());

            OBHttpCommProvider oap = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!oap.isBound()) {
                oap.addToPenddingRequests(req);
            } else {
                oap.excuteHttpRequest(req, true, false);
            }
            oap.hideWaitingDialog();
            if (loadingDialog != null && (!loadingDialog.isShowing())) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新剂选择完回到界面刷新一遍数据
     *
     * @param LB 类别
     */
    private void refreshGCLLin(String LB) {

        // Only "材料" has a case; any other value leaves cl_recode_lin as it is.
        switch (LB) {
            case "材料":
                // Clears before rebuilding, so each call shows exactly the current cllist,
                // including rows added or removed since the last call.
                cl_recode_lin.removeAllViews();
                if (cllist != null && cllist.size() > 0) {
                    for (CLXH t : cllist) {
                        View view = addslView(t);
                        cl_recode_lin.addView(view);
                    }
                }
                break;
        }
    }

    /**
     * 更新数据
     *
     * @param updateData 待添加数据
     * @param tag        动作名
     */
    private boolean updateNetWorkData(HashMap<String, Object> updateData, final String tag) {

        if (loadingDialog != null && (!loadingDialog.isShowing())) {
            loadingDialog.show();
        }
        isOk = false;
        final String data = JsonUtils.toBase64(JsonUtils.toJson(updateData));
        Log.e(getRequestTag(), data);

        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {
                        isOk = true;
                        Log.e(getRequestTag(), jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Counts as success only when the reply text contains "stateCode" and
                            // the value is 1; optInt gives 0 for a missing or non-numeric value.
                            boolean canSubmit = (jsonObject.toString().contains("stateCode") && jsonObject.optInt("stateCode") == 1);

                            if (canSubmit) {
                                if ("NR".equals(tag)) {

                                    // uploadFiles sends each file with blocking calls, so it runs
                                    // on its own thread; the detail save below does not wait for
                                    // it.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadFiles(_getUploadFilesBYID(sgrizhi.getID()));
                                        }
                                    }).start();

                                    // This CLXH only supplies the field-name list for the detail
                                    // table.
                                    CLXH sl = new CLXH();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("table", "T_Project_CYRWD_GLJXH_Detail");
                                    map.put("FieldEngName", sl.getKey1());
                                    // One value array per cllist row; with an empty cllist an
                                    // empty array is sent.
                                    Object[] vle = new Object[cllist.size()];
                                    for (int i = 0; i < cllist.size(); i++) {
                                        CLXH clxh = cllist.get(i);
                                        Log.e(getRequestTag(), clxh.getRecordID() + "---" + clxh.getCLMC() + "---" + clxh.getFID());
                                        vle[i] = clxh.getObj1(clxh);
                                    }
                                    map.put("FieldValue", vle);
                                    map.put("Action", 0);
                                    updateNetWorkData(map, "JXUPLOAD");
                                } else if ("JXUPLOAD".equals(tag)) {

                                    // Final step: asks SERVER_getrwdgclhz with the task's RWDID
                                    // under index 5, so processCLhz ends the save.
                                    JSONObject jsonObject2 = new JSONObject();
                                    JSONArray arr = new JSONArray();
                                    arr.put(rwdDetail.getRWDID());
                                    try {

                                        jsonObject2.put("incpic", 0);
                                        jsonObject2.put("Parameter", arr);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    sendObHttpRequest(getObHttpCommProvider(NJRwdClDetailFragment.this), jsonObject2, 5, ServerInfo.SERVER_getrwdgclhz, getRequestTag());
                                }
                            } else {
                                // Any other stateCode stops the chain here, with only this toast.
                                Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error shows Volley's message and then "保存失败"; both branches
                        // below show the same text.
                        isOk = false;
                        Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        if ("NR".equals(tag)) {
                            Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
        ApiClient.getInstance().addRequest(this, request);

        return isOk;
    }

    /**
     * 材料数据
     *
     * @param rwdID
     */
    private void getgcllist(String rwdID) {
        // Parameter array is [organ ID, zero-based page, 20]; for example currentPages 3 sends
        // page 2. Index 1 routes the reply to processslInfo.
        JSONObject jsonObject = new JSONObject();
        JSONArray params = new JSONArray();
        params.put(rwdDetail.getOrganID());
        params.put(currentPages - 1);
        params.put(20);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 1, ServerInfo.SERVER_getcllist, getRequestTag());

    }

    /**
     * 获取签字列表
     */
    private void getqzlist() {
        // Asks for the first 10 signatures whose ParentID is this record; index 6 routes the reply
        // to processGetqz.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ParentID", sgrizhi.getID());
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageCount", 10);
            if (loadingDialog != null && (!loadingDialog.isShowing())) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 6, ServerInfo.SERVER_getnjqzbypid, getRequestTag());
    }

    /**
     * 获取栏目数据
     */
    private void getgclqd(String conditions) {
        // Unlike getgcllist, the second parameter is a row offset: (currentPages - 1) × 20, so
        // page 3 sends offset 40 with a count of 20.
        JSONObject jsonObject = new JSONObject();
        JSONArray params = new JSONArray();
        params.put(sgrizhi.getID());
        params.put((currentPages - 1) * 20);
        params.put(20);

        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendObHttpRequest(getObHttpCommProvider(this), jsonObject, 3, ServerInfo.SERVER_getgljxhdetaile, getRequestTag());
    }

    /**
     * Posts the session and RWDID to SERVER_GET_RWD_rwdgclhz under index 2; that reply leaves the
     * screen only when stateMessage is "成功".
     */
    private void getrwdgclhz(String rwdID) {
        JSONObject jsonObject = new JSONObject();
        OBHttpRequest req = new OBHttpRequest();
        req.setLoopBack(false);
        req.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index", 2);
        req.setRequestParams(params);
        req.setServerURL(ServerInfo.SERVER_GET_RWD_rwdgclhz);
        try {
            jsonObject.put("DBName", "");
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("RWDID", rwdID);
            req.setJsonString(jsonObject.toString());

            OBHttpCommProvider oap = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!oap.isBound()) {
                oap.addToPenddingRequests(req);
            } else {
                oap.excuteHttpRequest(req, true, false);
            }
            oap.hideWaitingDialog();
            if (loadingDialog != null && (!loadingDialog.isShowing())) {
                loadingDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog, then routes each reply by its "index" param. It calls
     * loadingDialog without a null check, so it relies on initContent having run; an index with no
     * case returns DR_NORMAL_DATA.
     */
    @Override protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DataResult result = DataResult.DR_NORMAL_DATA;
        Bundle params = request.getRequestParams();
        int index = params.getInt("index");
        switch (index) {
            case 1:
                result = processslInfo(request, response);
                break;
            case 2:

                try {
                    // ResponseMsg holds JSON as a string, so it is parsed a second time to read
                    // stateMessage.
                    String responses = response.getResponseData().getString("ResponseMsg");

                    String info = new JSONObject(responses).getString("stateMessage");

                    // Any stateMessage other than "成功" does nothing, and the screen stays open.
                    if ("成功".equals(info)) {
                        Toast.makeText(basicActivity, "提交成功", Toast.LENGTH_SHORT).show();
                        if (refreshDetaileInterface != null) {

                            refreshDetaileInterface.refresh();
                        }
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:

                result = processCLInfo(request, response);
                break;
            case 4:
                result = processJXInfo(request, response);
                break;
            case 5:
                // Index 5 runs processCLhz and then the signature handler on the same reply; the
                // value returned is the signature handler's.
                processCLhz(request, response);
                // falls through to the signature list handling
            case 6:
                result = processGetqz(request, response);
                break;
        }
        return result;
    }

    /**
     * Builds a CLXH from each row and appends to cllist any row whose CLMC is not "", then redraws
     * the rows. A null result array returns DR_EMPTY_DATA_RECORD and leaves cllist unchanged.
     */
    private DataResult processCLInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            result = DataResult.DR_EMPTY_DATA_RECORD;
            return result;
        }
        CLXH ev = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            ev = new CLXH();
            try {
                ev.fromJson(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!"".equals(ev.getCLMC())) {
                cllist.add(ev);
            }
        }
        refreshGCLLin("材料");
        return result;
    }

    /**
     * Ends the save chain: closes the dialog, shows "保存成功", calls the optional refresh callback
     * and goes back.
     */
    private DataResult processCLhz(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
        if (refreshDetaileInterface != null) {

            refreshDetaileInterface.refresh();
        }
        onBackPressed();
        return result;
    }

    /**
     * Reads each signature row's HandWriteType; the two known types set their has-signature flag,
     * ID and image URL, and other types are skipped. An exception on one row is printed and the
     * loop moves on to the next row.
     */
    private DataResult processGetqz(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {

            result = DataResult.DR_EMPTY_DATA_RECORD;
            return result;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject csonObject = jsonArray.getJSONObject(i);
                String lx = csonObject.optString("HandWriteType");

                switch (lx) {
                    case "施工记录负责人签字":
                        isfzrhasqz = true;
                        fzrHandid = csonObject.optString("HandWriteID");
                        // The URL joins the app picture base, "/" and SaveAddress with backslashes
                        // turned into slashes; for example "sign\a.png" becomes base +
                        // "/sign/a.png".
                        fzrUrl = GlobalData.getInstance().getApppicUrl() + "/" + (csonObject.optString("SaveAddress")).replace("\\", "/");

                        // Loads the image at the size set in the view's layout params.
                        new ImageLoader(basicActivity, ivFzr, ivFzr.getLayoutParams().width, ivFzr.getLayoutParams().height, true)
                            .execute(fzrUrl);
                        break;
                    case "施工记录记录人签字":
                        isjlrhasqz = true;

                        jlrHndid = csonObject.optString("HandWriteID");
                        jlrUrl = GlobalData.getInstance().getApppicUrl() + "/" + (csonObject.optString("SaveAddress")).replace("\\", "/");
                        new ImageLoader(basicActivity, ivRecordPeople, ivRecordPeople.getLayoutParams().width,
                            ivRecordPeople.getLayoutParams().height, true)
                            .execute(jlrUrl);
                        break;
                }
            } catch (Exception s) {
                s.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same pattern as processCLInfo for JXJJPZ rows: a row is kept only when its JXJJPZ value is
     * not "".
     */
    private DataResult processJXInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = getResultContent(response);
        if (jsonArray == null) {
            result = DataResult.DR_EMPTY_DATA_RECORD;
            return result;
        }
        JXJJPZ ev = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            ev = new JXJJPZ();
            try {
                ev.fromJson(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!"".equals(ev.getJXJJPZ())) {
                jxlist.add(ev);
            }
        }
        refreshGCLLin("机械机具");
        return result;
    }

    /**
     * Fills the picker from ResponseMsg's "result" array. Page 1 or below replaces the rows and
     * installs a new adapter; later pages append and notify the existing adapter.
     */
    private DataResult processslInfo(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject responses = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            JSONArray jsonArray = null;
            // Looks for the text "result" anywhere in the serialized reply before reading the key.
            if (responses.toString().indexOf("result") > -1) {
                jsonArray = responses.getJSONArray("result");
            }
            if (jsonArray == null) {
                result = DataResult.DR_EMPTY_DATA_RECORD;
                // With no result array the list is emptied and the panel keeps its current
                // visibility.
                mListView.setAdapter(null);
                return result;
            }
            if (ygsllist == null) {
                ygsllist = new ArrayList<>();

            } else if (currentPages <= 1) {
                ygsllist.clear();
            }
            gcl_qd_lin.setVisibility(View.VISIBLE);
            RWDCl ev = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                ev = new RWDCl();
                try {
                    ev.fromJson(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"".equals(ev.getCLName())) {
                    ygsllist.add(ev);
                }
            }
            if (currentPages <= 1) {
                adapters = new CLQDadapter(basicActivity, ygsllist);
                mListView.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }


            // More data is flagged only when this page came back full; for example 20 rows means
            // more may follow, while 13 rows ends paging.
            mPullListView.setHasMoreData(adapters == null || jsonArray.length() < 20 ? false : true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Adapter for the picker list. It reads the fragment's clsetType at bind time and at tap time,
     * so rows always follow the mode that is current at that moment.
     */
    private class CLQDadapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context        mContext;
        private List<RWDCl>    ygsllist;

        public CLQDadapter(Context context, List<RWDCl> ygsllist) {
            this.inflater = LayoutInflater.from(context);
            this.mContext = context;
            this.ygsllist = ygsllist;
        }

        @Override
        public int getCount() {
            return ygsllist.size();
        }

        @Override
        public Object getItem(int position) {
            return ygsllist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard view reuse: a new view gets a ViewHolder stored in its tag, and a recycled
            // view reads it back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tl_dcl_ygsl_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            final RWDCl rwdYgsl = (RWDCl) getItem(position);

            viewHolder.setValue(rwdYgsl);
            // A new listener is set on each bind so it captures the row now at this position, even
            // in a recycled view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (clsetType.equals("材料")) {
                        // A picked material becomes a CLXH tied to this record by FID and to the
                        // task by RWDID, with quantity "1" and an empty WZ; it is appended and the
                        // rows are redrawn.
                        CLXH clxh = new CLXH();
                        clxh.setFID(sgrizhi.getID());
                        clxh.setRWDID(rwdDetail.getRWDID());
                        clxh.setSetID(rwdYgsl.getSetID());
                        clxh.setXMMC(rwdYgsl.getCLName());
                        clxh.setUnit(rwdYgsl.getCLUnit());
                        clxh.setGGXH(rwdYgsl.getGGXH());
                        clxh.setUnitPrice(rwdYgsl.getUnitprice());
                        clxh.setNotes(rwdYgsl.getNotes());
                        clxh.setCLNumber("1");
                        clxh.setWZ("");
                        cllist.add(clxh);
                        refreshGCLLin(clsetType);
                    } else {
                        // A picked machine becomes a JXJJPZ tied to the same record and task, with
                        // an empty YXSJ.
                        JXJJPZ jxjjpz = new JXJJPZ();
                        jxjjpz.setFID(sgrizhi.getID());
                        jxjjpz.setRWDID(rwdDetail.getRWDID());
                        jxjjpz.setSetID(rwdYgsl.getSetID());
                        jxjjpz.setJXJJPZ(rwdYgsl.getCLName());
                        jxjjpz.setYXSJ("");
                        jxjjpz.setGGXH(rwdYgsl.getGGXH());
                        jxjjpz.setCLUnit(rwdYgsl.getCLUnit());
                        jxjjpz.setZT(rwdYgsl.getZT());
                        jxlist.add(jxjjpz);
                        refreshGCLLin(clsetType);
                    }
                    // The panel closes after any pick, so adding another item means opening the
                    // picker again.
                    gcl_qd_lin.setVisibility(View.GONE);
                }

            });

            return convertView;
        }

        /**
         * Holds the four picker columns. sl_sl is an EditText given a border and disabled, so it
         * only displays text, and sl_fy is hidden.
         */
        private class ViewHolder {
            private TextView   sl_xmmc;
            private TextView   sl_dw;
            private TextView   sl_dj;
            private TextView   sl_sl;
            private EditText   sl_fy;

            public ViewHolder(View itemView) {
                sl_xmmc = (TextView) itemView.findViewById(R.id.sl_xmmc);
                sl_dw = (TextView) itemView.findViewById(R.id.sl_dw);
                sl_dj = (TextView) itemView.findViewById(R.id.sl_dj);
                sl_sl = (EditText) itemView.findViewById(R.id.sl_sl);
                sl_sl.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
                sl_sl.setEnabled(false);
                sl_fy = (EditText) itemView.findViewById(R.id.sl_fy);
                sl_fy.setVisibility(View.GONE);
            }

            /**
             * The material mapping matches the headers set by the add button: scope, function
             * type, name, then spec/unit. Any other mode leaves the previous text in a recycled
             * view.
             */
            private void setValue(RWDCl entity) {

                switch (clsetType) {
                    case "材料":
                        sl_xmmc.setText(entity.getSYFWTypeName());
                        sl_dw.setText(entity.getGNTypeName());
                        sl_dj.setText(entity.getCLName());
                        sl_sl.setText((entity.getGGXH()) + "/" + entity.getCLUnit());
                        break;
                    case "机械机具":
                        sl_xmmc.setText(entity.getCLName());
                        sl_dw.setText(entity.getGGXH() + "/" + entity.getCLUnit());
                        sl_dj.setText(entity.getZT());
                        sl_sl.setText(entity.getUnitprice());
                        break;
                }
            }
        }
    }

    /**
     * Builds one row for a CLXH or a JXJJPZ, using a different layout for JXJJPZ. For a CLXH the
     * quantity field is editable and writes quantity and amount back into that same object, which
     * stays in cllist and is sent on save.
     */
    private View addslView(final Object object) {

        View mview = LayoutInflater.from(basicActivity).inflate(R.layout.tl_nj_dcl_cl_item, null);
        if (object instanceof JXJJPZ) {
            mview = LayoutInflater.from(basicActivity).inflate(R.layout.tl_cy_dcl_jx_item, null);
        }


        LinearLayout layout_root = (LinearLayout) mview.findViewById(R.id.layout_root);

        TextView sl_xmmc = (TextView) mview.findViewById(R.id.sl_xmmc);
        TextView sl_dw = (TextView) mview.findViewById(R.id.sl_dw);
        TextView sl_dj = (TextView) mview.findViewById(R.id.sl_dj);
        EditText et_sl_sl = (EditText) mview.findViewById(R.id.et_sl_sl);
        TextView sl_sl = (TextView) mview.findViewById(R.id.sl_sl);
        sl_sl.setVisibility(View.GONE);
        et_sl_sl.setVisibility(View.VISIBLE);


        TextView sl_fy = (TextView) mview.findViewById(R.id.sl_fy);

        // Item column is display-only.
        sl_xmmc.setEnabled(false);
        if (object instanceof CLXH) {
            final CLXH rwdgljxhDetail = (CLXH) object;
            Log.e("addslView", rwdgljxhDetail.getUnitPrice() + rwdgljxhDetail.getXMMC());
            sl_xmmc.setText(rwdgljxhDetail.getUnitPrice());
            sl_dw.setText(rwdgljxhDetail.getXMMC());
            sl_dj.setText(rwdgljxhDetail.getUnit());
            et_sl_sl.setText(rwdgljxhDetail.getWXSL());
            sl_fy.setText(rwdgljxhDetail.getNotes());
            et_sl_sl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field keeps the last WXSL and WXJE.
                    if (s.toString().length() > 0) {
                        try {
                            double slsl = Double.parseDouble(s.toString().trim());
                            rwdgljxhDetail.setWXSL("" + slsl);
                            // WXJE = quantity × unit price; for example "2.5" with unit price "4"
                            // stores WXSL "2.5" and WXJE "10.0". If the unit price is not a
                            // number, WXSL is already updated and WXJE keeps its old value.
                            rwdgljxhDetail.setWXJE("" + slsl * Double.parseDouble(rwdgljxhDetail.getUnitPrice()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else if (object instanceof JXJJPZ) {
            final JXJJPZ rwdgljxhDetail = (JXJJPZ) object;
            Log.e("addslView", rwdgljxhDetail.getJXJJPZ());
            sl_xmmc.setText(rwdgljxhDetail.getJXJJPZ());
            sl_dw.setText(rwdgljxhDetail.getYXSJ());
            sl_dj.setText(rwdgljxhDetail.getCLUnit());
            sl_sl.setText(rwdgljxhDetail.getZT());
            sl_fy.setText(rwdgljxhDetail.getJXQJNotes());
        }
        // Long-press removal is attached only for a new record.
        if (!isUpdate)

        {
            mview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    CLXH clxh = (CLXH) object;
                    // Removes every cllist entry whose ID matches the pressed row's, then redraws
                    // the rows.
                    for (int i = 0; i < cllist.size(); i++) {
                        if (cllist.get(i).getID().equals(clxh.getID())) {
                            cllist.remove(i);
                            refreshGCLLin(clsetType);
                        }
                    }
                    return true;
                }
            });
        }

        return mview;
    }

    /**
     * Option 0 picks the next free file name under APP_PHOTOS_DIR with prefix "<record ID>_" and
     * suffix ".jpg" and starts the camera; option 1 opens the gallery; option 2 has no case and
     * just closes the list.
     */
    public void showPhtoes() {
        final String[] layoutchoose = new String[]{"照相", "从相册取出", "取消",};

        AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
        builder.setItems(layoutchoose, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + sgrizhi.getID() + "_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        takeXiangce();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Both results stamp the EXIF time with the current date and set an exposure-time tag, then
     * post updateThread to recompress the file and refresh the thumbnails.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent result) {

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);

                break;
            case REQUEST_CODE_TAKE_XIANGCE:
                // A gallery result with no data intent returns without changes.
                if (result == null) {
                    return;
                }
                String path = Constants.getRealPathFromURI(result.getData(), basicActivity);

                //把图片统一存放到文件夹中
                Util utils = new Util(basicActivity);
                // A gallery picture is copied into the app's photo folder under the same record-ID
                // naming, so it is handled like a camera photo.
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + sgrizhi.getID() + "_", ".jpg");

                utils.copyFile(path, mCurrentPhotoFileName);
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                    exif.saveAttributes();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Log.i("Action===>", "" + Thread.currentThread().getId());
                handler.post(updateThread);
                break;
        }
    }

    /**
     * Runs on a worker thread and uploads each file one by one with a blocking sender, sending
     * progress text to loadChangeHandler. A file accepted with stateCode 1 is deleted locally; the
     * first failure stops the loop and shows mErrorMsg. A null or empty set returns true without
     * sending anything.
     */
    private boolean uploadFiles(Set<String> files) {
        mErrorMsg = "记录关联文件上传成功！";
        boolean result = true;
        if (files != null && files.size() > 0) {
            int sum = files.size();
            int ct = 0;
            for (String fname : files) {
                File f = new File(fname);
                ct++;
                // Progress text such as "图片上传中:2/5" for the second of five files.
                String msg = "图片上传中:" + ct + "/" + sum;
                Message progressMessage = new Message();
                progressMessage.obj = msg;
                loadChangeHandler.sendMessage(progressMessage);
                Log.e("上传文件", f.getName());
                OBHttpRequest req = new OBHttpRequest();
                req.setLoopBack(false);
                req.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                req.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                String fileName = f.getName();
                // The upload tag is the third "_"-separated part of the name up to its first dot;
                // for example "a_b_3.jpg" gives "3". Names with fewer parts get no tag.
                String[] nameParts = fileName.split("_");
                if (nameParts.length >= 3) {
                    String tagPart = nameParts[2];
                    String tag = tagPart.substring(0, tagPart.indexOf("."));
                    Log.e("上传附件照片", fileName + "---------" + tag);
                    req.setTag(tag);
                }
                Bundle params = new Bundle();
                params.putString("FileNameToBeUploading", f.toString());
                req.setRequestParams(params);

                OBHttpResponse response = new OBHttpResponse();
                response.setResponseData(new Bundle());
                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                sender.doUploadFile(req, response, false);

                // Result code 0 means the transport worked; success still needs stateCode 1 in
                // ResponseMsg.
                if (response.getResultCode() == 0) {
                    try {
                        JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                        int stateCode = json.getInt("stateCode");
                        if (stateCode == 1) {
                            f.delete(); // 删除该文件
                            result = true;
                        } else {
                            mErrorMsg = "记录关联文件上传失败！";
                            result = false;
                        }
                    } catch (Exception e) {
                        mErrorMsg = "记录关联文件上传失败！";
                        e.printStackTrace();
                        result = false;
                    }
                } else {
                    try {
                        mErrorMsg = response.getResponseData().getString("ResponseMsg");
                    } catch (Exception e) {

                    }
                    // When the response carries no message, the text shows the result code
                    // instead.
                    if (mErrorMsg == null || mErrorMsg.length() <= 0) {
                        mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
                    }
                    result = false;
                }

                Log.d("图片上传结果", mErrorMsg);
                if (result == false) {
                    break;
                }
            }
        }

        if (result == false) {
            ShowMyToast(mErrorMsg);
        }

        return result;
    }


    @Override public void onResume() {

        // Restores the list position saved in onPause before the base class resumes.
        if (selection > 0) {
            mListView.onRestoreInstanceState(listState);
        }
        super.onResume();
    }

    @Override public void onPause() {
        selection = mListView.getFirstVisiblePosition();
        listState = mListView.onSaveInstanceState();
        super.onPause();
    }

    /**
     * Opens the length/width/height dialog for one CLXH. The dialog is built once, but its OK and
     * cancel listeners are set again on every call, so they always act on the current row and text
     * view.
     */
    private void showChooseDisaseDialog(final TextView editText, final CLXH rwdgljxhDetail) {

        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.write_cd_kd_hd);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts in this
            // dialog window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            btn_queding = (Button) window.findViewById(R.id.btn_queding);
            btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);
            et_cd = (EditText) window.findViewById(R.id.et_cd);
            et_kd = (EditText) window.findViewById(R.id.et_kd);
            et_hd = (EditText) window.findViewById(R.id.et_hd);

        } else {

            chooseroadDialogx.show();
        }
        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempCD, tempKD, tempHD;
                tempCD = et_cd.getText().toString().trim();
                tempKD = et_kd.getText().toString().trim();
                tempHD = et_hd.getText().toString().trim();
                double tempCDX, tempKDY, tempHDZ;
                // A blank field counts as 1; for example 2, blank and 0.5 give a total of 2 × 1 ×
                // 0.5 = 1.0.
                tempCDX = Double.parseDouble(tempCD.length() > 0 ? tempCD : "1");
                tempKDY = Double.parseDouble(tempKD.length() > 0 ? tempKD : "1");
                tempHDZ = Double.parseDouble(tempHD.length() > 0 ? tempHD : "1");
                // The raw text is stored, so a blank dimension is saved blank even though it
                // counted as 1 in the total.
                rwdgljxhDetail.setCD("" + tempCD);
                rwdgljxhDetail.setKD("" + tempKD);
                rwdgljxhDetail.setHD("" + tempHD);
                double total = tempCDX * tempKDY * tempHDZ;
                rwdgljxhDetail.setWXSL(total + "");
                // The amount is the total times the unit price, the same rule used in addslView's
                // TextWatcher.
                rwdgljxhDetail.setWXJE((total * Double.parseDouble(rwdgljxhDetail.getUnitPrice())) + "");
                editText.setText(total + "");
                chooseroadDialogx.dismiss();
            }
        });
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseroadDialogx.dismiss();
            }
        });
        // A stored "0" is shown as an empty field.
        et_cd.setText(rwdgljxhDetail.getCD().equals("0") ? "" : rwdgljxhDetail.getCD());
        et_kd.setText(rwdgljxhDetail.getKD().equals("0") ? "" : rwdgljxhDetail.getKD());
        et_hd.setText(rwdgljxhDetail.getHD().equals("0") ? "" : rwdgljxhDetail.getHD());

    }


    /**
     * Bound by ButterKnife in onCreateView and released through unbinder in onDestroyView;
     * initContent and the submit button read them.
     */
    @BindView(R.id.et_manageperson) EditText etManageperson;
    @BindView(R.id.et_workperson) EditText  etWorkperson;
    @BindView(R.id.et_work_team) EditText   etWorkTeam;
    @BindView(R.id.iv_fzr) ImageView        ivFzr;
    @BindView(R.id.iv_record_people) ImageView       ivRecordPeople;

    /**
     * Signature IDs and image URLs set by processGetqz; the signature screen receives them when it
     * opens an existing signature for editing.
     */
    String fzrHandid;
    String jlrHndid;
    String fzrUrl;
    String jlrUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after the base class inflates the layout, so the annotated fields point into this
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens the signature screen for the person or the recorder. An existing signature opens in
     * edit mode with its URL and ID, otherwise a new one is made; both return through
     * qianmingInterface, which reloads the list.
     */
    @OnClick({R.id.iv_fzr, R.id.iv_record_people})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fzr:
                //负责人签字
                if (isfzrhasqz) {
                    startFragment(new TestQianmingFragment(qianmingInterface, sgrizhi.getID(), "施工记录负责人签字", getUserInfo().getUserID(),
                        true, fzrUrl, fzrHandid, true), true, "TestQianmingFragment", getRequestTag());
                } else {
                    startFragment(
                        new TestQianmingFragment(qianmingInterface, sgrizhi.getID(), "施工记录负责人签字", getUserInfo().getUserID()),
                        true, "TestQianmingFragment", getRequestTag());
                }
                break;
            case R.id.iv_record_people:
                //记录人签字
                if (isjlrhasqz) {
                    startFragment(new TestQianmingFragment(qianmingInterface, sgrizhi.getID(), "施工记录记录人签字", getUserInfo().getUserID(),
                        true, jlrUrl, jlrHndid, true), true, "TestQianmingFragment", getRequestTag());
                } else {
                    startFragment(
                        new TestQianmingFragment(qianmingInterface, sgrizhi.getID(), "施工记录记录人签字", getUserInfo().getUserID()),
                        true, "TestQianmingFragment", getRequestTag());
                }
                break;
        }
    }

}
