/*
 * Edits one road segment of an inspection log: route code and name, start and end chainage, patrol
 * mileage, and one input row per inspection item type. It works in two modes. loadLocalData binds
 * an existing RoadCheckLogInfo and adds rows for its not-yet-uploaded details from the local
 * table. loadData binds a RoadInfo and, when no log and no rows exist yet, adds a row for each of
 * the six fixed types. To read the form back, call getData and then getXCXMData; the second relies
 * on the log ID that the first ensures.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class NJRoadInfoInputView extends RelativeLayout {
    private Context context;
    private LinearLayout njRoadCheakLogAddLin;
    private TextView njRoadCheakLogTxtRoadCode;
    private TextView njRoadCheakLogTxtRoadName;
    private EditText njRoadCheakLogEdStartZhuanghao;
    private EditText njRoadCheakLogEdEndZhuanghao;
    private EditText njRoadCheakLogEdXclc;
    private QMUIRoundButton njRoadCheakLogAddBtn;//添加xcxm
    /**
     * Set only by loadData. getData dereferences it when it has to build a new log.
     */
    private RoadInfo mRoadInfo;
    private TextView spRoad;
    private View spRoadLin;
    /**
     * Non-null once loadLocalData has bound an existing log or getData has created one. Its ID
     * links every detail that getXCXMData returns.
     */
    private RoadCheckLogInfo checkLogInfo;


    /**
     * Types still offered by the add button. Each added row removes its type from here.
     */
    private List<String> xunChaTypeStr = new ArrayList<>();
    /**
     * Full ordered list that never shrinks. A type's position here gives its detail's order number
     * in getXCXMData.
     */
    private List<String> xunChaTypeStrX = new ArrayList<>();//固定的
    /**
     * Rows currently shown, in the order they were added.
     */
    private List<NJXCXMInputView> tcXunChaLogDetailViews = new ArrayList<>();

    public NJRoadInfoInputView(Context context) {
        super(context);
        initView(context);
    }

    public NJRoadInfoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NJRoadInfoInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nj_road_info_input_layout, this, true);
        // Both lists start with the same six types in the same order.
        xunChaTypeStr.add("路面");
        xunChaTypeStr.add("路基");
        xunChaTypeStr.add("桥涵");
        xunChaTypeStr.add("隧道");
        xunChaTypeStr.add("沿线设施");
        xunChaTypeStr.add("其它");

        xunChaTypeStrX.add("路面");
        xunChaTypeStrX.add("路基");
        xunChaTypeStrX.add("桥涵");
        xunChaTypeStrX.add("隧道");
        xunChaTypeStrX.add("沿线设施");
        xunChaTypeStrX.add("其它");

        njRoadCheakLogAddLin= (LinearLayout) findViewById(R.id.nj_road_cheak_log_add_lin);
        njRoadCheakLogAddBtn= (QMUIRoundButton) findViewById(R.id.nj_road_cheak_log_add_btn);
        njRoadCheakLogTxtRoadCode= (TextView) findViewById(R.id.nj_road_cheak_log_txt_road_code);
        njRoadCheakLogTxtRoadName= (TextView) findViewById(R.id.nj_road_cheak_log_txt_road_name);
        njRoadCheakLogEdStartZhuanghao= (EditText) findViewById(R.id.nj_road_cheak_log_ed_start_zhuanghao);
        njRoadCheakLogEdEndZhuanghao= (EditText) findViewById(R.id.nj_road_cheak_log_ed_end_zhuanghao);
        njRoadCheakLogEdXclc= (EditText) findViewById(R.id.nj_road_cheak_log_ed_xclc);
        spRoad= (TextView) findViewById(R.id.nj_sp_road);
        spRoadLin=findViewById(R.id.nj_sp_road_lin);
        // The menu is built from the remaining types at click time, so types already added are not
        // offered again.
        njRoadCheakLogAddBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] items = new String[xunChaTypeStr.size()];
                xunChaTypeStr.toArray(items);

                QMUIDialog.MenuDialogBuilder xcxmBuilder = new QMUIDialog.MenuDialogBuilder(getContext());
                xcxmBuilder.addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Adds an empty row for the chosen type.
                        addTcXunChaLogDetailView(xunChaTypeStr.get(which), null);
                    }
                }).setTitle("请选择巡查项目类型").show();
            }
        });
    }

    /**
     * Appends a row for the type, prefilled from a stored detail when one is given, then drops
     * that type from the remaining choices. The add button hides once all six types are used. It
     * also hides whenever no log is bound, so in new-log mode rows come only from loadData.
     */
    private void addTcXunChaLogDetailView(String xunChaType, RoadCheckLogDetail checkLogDetail) {
        NJXCXMInputView xcxm = new NJXCXMInputView(getContext());
        xcxm.setRoadCheckLogDetail(xunChaType, checkLogDetail);
        njRoadCheakLogAddLin.addView(xcxm);

        tcXunChaLogDetailViews.add(xcxm);
        // Removes every entry equal to the type. If the type was already removed, for example by a
        // duplicate stored detail, the list is unchanged but the row is still added.
        for (Iterator<String> iterator = xunChaTypeStr.iterator(); iterator.hasNext(); ) {
            if (TextUtils.equals(iterator.next(), xunChaType)) {
                iterator.remove();
            }
        }

        if (xunChaTypeStr.size() == 0) {
            njRoadCheakLogAddBtn.setVisibility(View.GONE);
        }
        if (checkLogInfo==null){
            njRoadCheakLogAddBtn.setVisibility(View.GONE);
        }
    }

    /**
     * For an existing log this must run before loadData, because loadData checks checkLogInfo to
     * decide whether to add the default rows.
     */
    public void loadLocalData(final BasicActivity basicActivity, RoadCheckLogInfo checkLogInfo) {
        this.checkLogInfo = checkLogInfo;
        njRoadCheakLogTxtRoadCode.setText(checkLogInfo.getMlxbm());
        spRoad.setText(checkLogInfo.getCheckRoad());

        String mxcqqzh = checkLogInfo.getMxcqqzh();
        // mxcqqzh must be non-null. A value A至B fills start with A and end with B. Without the
        // separator, or with nothing after it, both fields keep their previous text.
        if (mxcqqzh.contains("至")) {
            String[] split = mxcqqzh.split("至");
            if (split.length >= 2) {
                njRoadCheakLogEdStartZhuanghao.setText(split[0]);
                njRoadCheakLogEdEndZhuanghao.setText(split[1]);
            }
        }
        njRoadCheakLogEdXclc.setText(checkLogInfo.getMxclc());

        Bundle checkLogDetailParamBundle = new Bundle();
        checkLogDetailParamBundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ_XCXM");
        // Loads only details still marked UploadState = 0 that belong to this log's ID.
        checkLogDetailParamBundle.putString(LocalDataLoader.SELECT, "UploadState = 0 and XCRZID = '" + checkLogInfo.getID()+"'");
        new LocalDataLoader(getContext(), checkLogDetailParamBundle, RoadCheckLogDetail.class, new LocalDataLoader.OnExcuteEndListener() {
            @Override
            public void onExcuteEnd(final List<Object> data) {
                basicActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no stored details, no rows are added and all six types stay
                        // available from the add button.
                        if (data.size() == 0) return;
                        for (int i = 0; i < data.size(); i++) {
                            RoadCheckLogDetail checkLogDetail = (RoadCheckLogDetail) data.get(i);
                            addTcXunChaLogDetailView(checkLogDetail.getXCXM(), checkLogDetail);
                        }
                    }
                });
            }
        });
    }

    public void loadData(RoadInfo roadInfo) {
        this.mRoadInfo = roadInfo;
        // Shows the route code, plus the route name with its start and end locations.
        njRoadCheakLogTxtRoadCode.setText(roadInfo.getRoadCode());
        spRoad.setText(roadInfo.getRoadName() + " (" + roadInfo.getStartLocation() + "-" + roadInfo.getEndLocation() + ")");
        //空数据
        if (checkLogInfo == null&&tcXunChaLogDetailViews.size()==0) {
            // Runs only for a brand-new log with no rows. It adds all six types in fixed order,
            // which empties the choices and hides the add button, and it also hides the route row.
            for (int i = 0; i < xunChaTypeStrX.size(); i++) {
                addTcXunChaLogDetailView(xunChaTypeStrX.get(i), null);
            }
            spRoadLin.setVisibility(GONE);
        }
    }

    public EditText getQZZHStartEd(){
        return njRoadCheakLogEdStartZhuanghao;
    }
    public EditText getQZZHEndEd(){
        return njRoadCheakLogEdEndZhuanghao;
    }
    public EditText getXCLXEd(){
        return njRoadCheakLogEdXclc;
    }

    /**
     * On the first call for a new segment, creates the log with a braced random UUID as ID, the
     * parent log ID and number from checkLogForCityMain, and route data from mRoadInfo, so
     * loadData must have run. Later calls, or calls for a loaded log, reuse the same object.
     */
    public RoadCheckLogInfo getData(RoadCheckLogForCityMain checkLogForCityMain) {
        if (checkLogInfo == null) {
            checkLogInfo = new RoadCheckLogInfo();
            String uuid = "{" + UUID.randomUUID().toString() + "}";
            checkLogInfo.setID(uuid);
            checkLogInfo.setmFID(checkLogForCityMain.getXCRZID());
            checkLogInfo.setCheckNuber(checkLogForCityMain.getXcbh());
            checkLogInfo.setRoadID(mRoadInfo.getRoadID());
            checkLogInfo.setCheckRoad(mRoadInfo.getRoadName());
            checkLogInfo.setMlxbm(mRoadInfo.getRoadCode());

        }
        // Chainage is stored as start, then 至, then end, the same shape loadLocalData splits. Two
        // empty fields give just 至.
        checkLogInfo.setMxcqqzh(njRoadCheakLogEdStartZhuanghao.getText().toString() + "至" + njRoadCheakLogEdEndZhuanghao.getText().toString());
        checkLogInfo.setMxclc(njRoadCheakLogEdXclc.getText().toString());

        return checkLogInfo;
    }

    /**
     * Returns details in fixed type order. checkLogInfo must already be set, normally by getData,
     * because each detail gets its ID as XCRZID.
     */
    public List<RoadCheckLogDetail> getXCXMData(RoadCheckLogForCityMain checkLogForCityMain, boolean isXCX) {

        List<RoadCheckLogDetail> checkLogDetails = new ArrayList<>();
        for (int i = 0; i < xunChaTypeStrX.size(); i++) {
            // 1-based position in the fixed list: the first type gets 1, the sixth gets 6.
            String orderNo = (i + 1) + "";//项目序号
            String xunChaType = xunChaTypeStrX.get(i);//项目
            RoadCheckLogDetail checkLogDetail = null;

            // If several rows share the type, the last one wins.
            for (NJXCXMInputView xcxmLogDetailView : tcXunChaLogDetailViews) {
                RoadCheckLogDetail logDetail = xcxmLogDetailView.getRoadCheckLogDetail();
                if (TextUtils.equals(logDetail.getXCXM(), xunChaType)) {
                    checkLogDetail = logDetail;
                }
            }

            //空项目
            if (checkLogDetail == null) {
                // With isXCX true, a missing type becomes a new blank detail carrying only its
                // order number and type. With isXCX false it is left out, so the list can hold
                // fewer than six details.
                if (isXCX) {
                    checkLogDetail = new RoadCheckLogDetail();
                    checkLogDetail.setOrderNo(orderNo);
                    checkLogDetail.setXCXM(xunChaType);
                }
            }
            if (checkLogDetail != null) {
                checkLogDetail.setXCRZID(checkLogInfo.getID());
                checkLogDetails.add(checkLogDetail);
            }
        }

        return checkLogDetails;
    }
}
