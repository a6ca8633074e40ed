/*
 * Builds a daily patrol summary for one date range. On every resume it asks the server for the
 * user's attendance count and for six kinds of inspection and incident records, and draws each
 * kind as numbered rows. The add button turns every row of each checked kind into a main log and a
 * child log entry with location data. Along the way it widens an earliest/latest time window and a
 * comma-joined person list. When no attendance exists for the range it also posts attendance and
 * standby main logs, whose replies send child uploads. All replies meet in one handler that
 * switches on the request index.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.adapter.RoadjianchaAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to the requests sent here are handled by the overridden ParserAndProcessData. The layout
 * goes to the super constructor, and views are looked up in initContent.
 */
public class ZFLogPushAddFragment extends OBHttpCommFragement {

    private RoadjianchaAdapter adapter1;
    private LinearLayout roadcheck_lin;
    private LinearLayout maintiancheck_lin;
    private CheckBox checkBox_road;
    private CheckBox checkBox_maintian;
    private CheckBox checkBox_yunzheng;
    private CheckBox checkBox_fuwuqu;
    private CheckBox checkBox_yinhuan;
    private CheckBox checkBox_tufa;
    private Button add_log_btn;
    private TextView tv_nodata;
    private String mfindDate = "";
    /**
     * Shared progress dialog. Every refresh method shows it if hidden, and ParserAndProcessData
     * dismisses it on any reply, so of the six requests sent on resume the first reply hides it.
     */
    private LoadingDialog loaddialog;
    /**
     * Road inspection rows from the index-1 reply. Each map holds an InsRoad_Main under "main" and
     * an InsRoad_Detail under "child", both filled from the same JSON row. The other item lists
     * use the same two keys with their own types.
     */
    private List<HashMap<String, Object>> roaditemslist = new ArrayList<>();
    private LinearLayout fuwuqucheck_lin;
    private List<HashMap<String, Object>> maintianitemslist = new ArrayList<>();
    private LinearLayout yunzhengcheck_linW;
    private List<HashMap<String, Object>> yunzhengitemslist = new ArrayList<>();
    private List<HashMap<String, Object>> fuwuquitemslist = new ArrayList<>();
    private LinearLayout yinhuancheck_lin;
    private LinearLayout tufacheck_lin;
    private List<HashMap<String, Object>> yinhuanitemslist = new ArrayList<>();
    private List<HashMap<String, Object>> tufaitemslist = new ArrayList<>();
    /**
     * Range bounds passed unchanged into every query and used by the constructor to seed the
     * attendance window.
     */
    private String startdate;
    private String enddata;
    /**
     * Latest event time seen. It is seeded from the start date so any event after the start pushes
     * it forward: start 08:00 with events at 09:10 and 11:30 leaves it at 11:30.
     */
    private Date kaoqinMaxdate;
    /**
     * Earliest event time seen. It is seeded from the end date so any event before the end pulls
     * it back: end 18:00 with events at 09:10 and 11:30 leaves it at 09:10. It becomes the
     * attendance log's create date.
     */
    private Date kaoqinMindate;
    /**
     * Number of attendance logs found for this user in the range, set by the index-2 reply. addlog
     * posts new attendance and standby logs only while this is zero or less, and it stays 0 if
     * that reply has not arrived or lacks kcount.
     */
    private Integer kaoqinCount=0;
    /**
     * JSON text of the attendance fields, built in addlog. The index-3 reply later uses it as the
     * 上车 entry content and as the base for the 下车 text.
     */
    private String shangchewrite;
    /**
     * Copy of shangchewrite whose 工作时间 value has the latest event time appended, used as the 下车
     * child entry content.
     */
    private String xiachewrite;
    /**
     * Comma-joined names from every processed row, written into the attendance JSON and the
     * standby entry text. Only appended to in this class, so repeated presses keep extending it.
     */
    private String kaoqinPerson="";
    /**
     * Guards the index-4 handler so onBackPressed runs once per addlog, even when several child
     * uploads report success.
     */
    private boolean logBackDone=false;

    /**
     * Stores the range and seeds the window inverted, max from the start and min from the end, so
     * addlog can narrow it to the actual event times. Both parses are guarded by the end date's
     * length.
     */
    public ZFLogPushAddFragment(String startdate,String enddate) {
        super(R.layout.tl_zflog_push_add, null);
        this.startdate=startdate;
        this.enddata=enddate;
        try {
            // Only an end date longer than five characters lets either parse run; a shorter one
            // leaves both window fields unset.
            if(enddate.length()>5){
                kaoqinMaxdate= Constants.zDateFormat.parse(startdate);
            }
        }catch (Exception e){
            e.printStackTrace();
            // On a parse failure, a fixed fallback Date from the year-month-day constructor is
            // stored instead.
            kaoqinMaxdate=new Date(1999,1,1,0,0,0);
        }
        try {
            if(enddate.length()>5){
                kaoqinMindate= Constants.zDateFormat.parse(enddate);
            }
        }catch (Exception e){
            e.printStackTrace();
            kaoqinMindate=new Date(2099,12,30,23,59,59);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("当日巡查概况");

    }
    /**
     * Tells the base class which view in the layout is the title bar.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    @Override
    protected void initContent() {
        super.initContent();
        // The dialog receives the HTTP provider and this fragment's request tag, the same tag
        // every request here is sent with.
        loaddialog=new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),getRequestTag());

        roadcheck_lin = (LinearLayout) findViewByID(R.id.roadcheck_lin);
        maintiancheck_lin = (LinearLayout) findViewByID(R.id.maintiancheck_lin);
        yunzhengcheck_linW = (LinearLayout) findViewByID(R.id.yunzhengcheck_linW);
        fuwuqucheck_lin = (LinearLayout) findViewByID(R.id.fuwuqucheck_lin);
        yinhuancheck_lin = (LinearLayout) findViewByID(R.id.yinhuancheck_lin);
        tufacheck_lin = (LinearLayout) findViewByID(R.id.tufacheck_lin);
        checkBox_road = (CheckBox) findViewByID(R.id.checkBox_road);
        checkBox_maintian = (CheckBox) findViewByID(R.id.checkBox_maintian);
        checkBox_yunzheng= (CheckBox) findViewByID(R.id.checkBox_yunzheng);
        checkBox_fuwuqu = (CheckBox) findViewByID(R.id.checkBox_fuwuqu);
        checkBox_yinhuan = (CheckBox) findViewByID(R.id.checkBox_yinhuan);
        checkBox_tufa = (CheckBox) findViewByID(R.id.checkBox_tufa);
        add_log_btn= (Button) findViewByID(R.id.add_log_btn);
        // The add button is the only view wired to onClickListener.
        add_log_btn.setOnClickListener(onClickListener);
        tv_nodata=(TextView)findViewByID(R.id.tv_nodata);
    }
    /**
     * Fixed tag attached to every request and used as the logcat tag.
     */
    @Override
    public String getRequestTag() {
        return "ZFLogPushAddFragment";
    }
    @Override
    public void onResume() {
        super.onResume();
        // The attendance count is requested first, but the seven replies may arrive in any order;
        // addlog reads whatever kaoqinCount holds when pressed.
        getkaoqinCount(startdate,enddata);
        refreshroadcheckdata(startdate,enddata);
        refreshyunzhengcheckdata(startdate,enddata);
        refreshfuwuqucheckdata(startdate,enddata);
        refreshshigongcheckdata(startdate,enddata);
        refreshyinhuancheckdata(startdate,enddata);
        refreshtufacheckdata(startdate,enddata);
    }
    /**
     * Dispatches by view id; only add_log_btn is handled.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_log_btn:
                    addlog();
                    break;
            }
        }
    };
    //将巡查事件生成日志写入

    public void addlog(){
        // Reset so that the first successful child upload after this press can leave the fragment.
        logBackDone=false;
        if(!loaddialog.isShowing()){
            loaddialog.show();
        }
        //执法日志生成
        if(!checkBox_road.isChecked()&&!checkBox_maintian.isChecked()&&!checkBox_tufa.isChecked()&&!checkBox_yinhuan.isChecked()&&!checkBox_fuwuqu.isChecked()&&!checkBox_yunzheng.isChecked()){
            // Reached only when all six kind checkboxes are unchecked; nothing is written and no
            // attendance is posted.
            ShowMyToast("请选择要生成日志的事件");
            return;
        }
        // Kinds are processed in a fixed order (road, yunzheng, fuwuqu, maintian, yinhuan, tufa),
        // each list in full. That order decides the order of the save and upload calls.
        if(checkBox_road.isChecked()){
            for (int i=0;i<roaditemslist.size();i++){
                HashMap<String, Object> singledata = roaditemslist.get(i);
                // The casts rely on initcountRequest having stored exactly these types under
                // "main" and "child".
                InsRoad_Main insRoad_main=(InsRoad_Main)singledata.get("main");
                InsRoad_Detail insRoad_detail=(InsRoad_Detail)singledata.get("child");

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getInsTime();
                    // A time of five characters or fewer is not parsed and leaves datemilestone
                    // null, as does a failed parse, so that row does not move the attendance
                    // window.
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The two tests are independent. With the seeded values (min = end, max = start),
                // the first row timed inside the range moves both: range 08:00–18:00 and a row at
                // 09:10 set both to 09:10.
                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                // contains is a substring test on the joined text, so a name that already occurs
                // inside it, even as part of a longer name, is not appended. Here the comma is
                // added only once the list is non-empty.
                if(!kaoqinPerson.contains(insRoad_main.getInsPerson())){
                    kaoqinPerson=kaoqinPerson+("".equals(kaoqinPerson)?"":",");
                    kaoqinPerson=kaoqinPerson+insRoad_main.getInsPerson();
                }

                // A fresh braced UUID per row links the main log and its child entry, and it is
                // the key later given to getallrizhi and uploadalllog.
                String logcode="{"+UUID.randomUUID().toString()+"}";
                String lableText="道路巡查";
                MilestoneInfo milestoneInfo=new MilestoneInfo();
                // Coordinates come from the detail row. When the longitude text is present both
                // are parsed, and if either parse fails both are set to 0, so a half-parsed pair
                // is never stored.
                if(insRoad_detail.getJD()!=null&&!"".equals(insRoad_detail.getJD())){
                    double ldjd=0;
                    double ldwd=0;
                    try {
                        ldjd=Double.parseDouble(insRoad_detail.getJD());
                        ldwd=Double.parseDouble(insRoad_detail.getWD());
                    }catch (Exception e){
                        e.printStackTrace();
                        ldjd=0;
                        ldwd=0;
                    }
                    milestoneInfo.setLongitude(ldjd);
                    milestoneInfo.setLatitude(ldwd);
                }
                // Direction text equal to the up-direction label maps to 1; any other text,
                // including empty, maps to 0.
                if(insRoad_main.getDirection().equals("上行方向")){
                    milestoneInfo.setRoadDirection(1);
                }else{milestoneInfo.setRoadDirection(0);}
                milestoneInfo.setRoadId(insRoad_main.getRoadId());
                milestoneInfo.setRoadName(insRoad_main.getRoadName());
                // Stake text starting with k or K is trimmed and passed to
                // Converter.MilestoneNoToFloat; other text is parsed as a plain float, e.g.
                // "123.5" gives 123.5. A failure in either leaves 0, which is still stored; empty
                // text stores nothing.
                if (!"".equals(insRoad_main.getStartLocation())) {
                    float fltMileage = 0;
                    try {
                        if (insRoad_main.getStartLocation().toLowerCase().startsWith("k")) {
                            fltMileage = Converter.MilestoneNoToFloat(insRoad_main.getStartLocation().trim());
                        } else {
                            fltMileage = Float.parseFloat(insRoad_main.getStartLocation());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    milestoneInfo.setMilestoneNo(fltMileage);
                }
                // The main log is timed by the detail row's time, while the window above used the
                // main row's time.
                saveLogmainBytime(milestoneInfo,lableText,"执法检查",logcode,insRoad_detail.getInsTime());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logcode);
                String result="";
                // A result of 1 reports a problem in the named item; any other value is written as
                // no problem found.
                if(insRoad_detail.getResult()==1){
                    result="发现了"+insRoad_detail.getItem()+"问题";
                }else{
                    result="未发现问题";
                }
                // Problem text is appended, trimmed and after a comma, only when it is non-empty.
                String problem=insRoad_detail.getProblem().toString().length()>0?",检查情况为："+insRoad_detail.getProblem().toString().trim():"";
                result=result+problem;
                // Rows flagged important with value 1 get a leading asterisk in the log content.
                String highlum=insRoad_detail.getIsImportant()==1?"*":"";
                // The content joins marker, main time, road name, direction text, stake,
                // inspector, item and result, in that order.
                String content=highlum+insRoad_main.getInsTime()+","+insRoad_main.getRoadName()+"路"+insRoad_main.getDirection().toString()+insRoad_main.getStartLocation()+"桩号，"+insRoad_main.getInsPerson()+"对"+insRoad_detail.getItem()+"项目进行了检查，"+result;
                // Passes the main row's id, the same column the road query tests against
                // inspect_loginfo.
                saveLogchild(milestoneInfo,insRoad_detail.getItem(),insRoad_detail.getInsTime(),logcode,insRoad_main.getId(),content);
                // Uploads only when getallrizhi returns something for this log code after the two
                // save calls.
                if(basicActivity.getallrizhi(logcode)!=null){
                    uploadalllog(logcode);
                }
            }
        }
        // Vehicle sign-in rows have no coordinates or stake here, so the main and child logs get a
        // null milestone.
        if(checkBox_yunzheng.isChecked()){
            for (int i=0;i<yunzhengitemslist.size();i++){
                HashMap<String, Object> singledata = yunzhengitemslist.get(i);
                SignInfo insRoad_main=(SignInfo)singledata.get("main");
                // The child value for this kind is the CarNum string stored by
                // inityunzhengRequest, not a detail object.
                String carInfo=singledata.get("child").toString();

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getSignDate();
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                // Unlike the road branch, a comma is always prepended here, so a list started by
                // this kind begins with a comma.
                if(!kaoqinPerson.contains(insRoad_main.getSignPerson())){
                    kaoqinPerson=kaoqinPerson+","+insRoad_main.getSignPerson();
                }

                String lableText="执法车辆检查";
                // the new log main supplies the log code
                T_Log_Main logsum=new T_Log_Main();
                saveLogmainBytime(null,lableText,"执法检查",logsum.getId(),insRoad_main.getSignDate());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logsum.getId());

                // Sign type "0" is written as passenger inspection and any other value as freight.
                // IsPeccancy "1" adds the violation text. An empty ForceOpt or SubOpt still adds a
                // bare comma.
                String content=insRoad_main.getSignDate()+"，"+insRoad_main.getSignAddr()+"，"+insRoad_main.getSignPerson()+"进行了"+("0".equals(insRoad_main.getSignType())?"客运检查":"货运检查")+"车辆信息为"+carInfo+","+("1".equals(insRoad_main.getIsPeccancy())?"有违章，违章信息为："+insRoad_main.getPeccancy():"无违章")+(insRoad_main.getForceOpt().length()>0?",行政强制措施采取情况为："+insRoad_main.getForceOpt():",")+(insRoad_main.getSubOpt().length()>0?",后续处理情况为："+insRoad_main.getSubOpt():",");
                // The item label is the same passenger/freight text used in the content; the
                // sign-in id is passed as the child's id.
                saveLogchild(null,"0".equals(insRoad_main.getSignType())?"客运检查":"货运检查",insRoad_main.getSignDate(),logsum.getId(),insRoad_main.getId(),content);
                if(basicActivity.getallrizhi(logsum.getId())!=null){
                    uploadalllog(logsum.getId());
                }
            }
        }
        // Service-area rows take coordinates, direction and stake from the main row, not the
        // detail row as in the road branch.
        if(checkBox_fuwuqu.isChecked()){
            for (int i=0;i<fuwuquitemslist.size();i++){
                HashMap<String, Object> singledata = fuwuquitemslist.get(i);
                InsService_Main insRoad_main=(InsService_Main)singledata.get("main");
                InsService_Detail insRoad_detail=(InsService_Detail)singledata.get("child");

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getInsTime();
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                if(!kaoqinPerson.contains(insRoad_main.getUserName())){
                    kaoqinPerson=kaoqinPerson+","+insRoad_main.getUserName();
                }

                String logcode="{"+UUID.randomUUID().toString()+"}";
                String lableText="服务区检查";
                MilestoneInfo milestoneInfo=new MilestoneInfo();
                if(insRoad_main.getJD()!=null&&!"".equals(insRoad_main.getJD())){
                    double ldjd=0;
                    double ldwd=0;
                    try {
                        ldjd=Double.parseDouble(insRoad_main.getJD());
                        ldwd=Double.parseDouble(insRoad_main.getWD());
                    }catch (Exception e){
                        e.printStackTrace();
                        ldjd=0;
                        ldwd=0;
                    }
                    milestoneInfo.setLongitude(ldjd);
                    milestoneInfo.setLatitude(ldwd);
                }
                if(insRoad_main.getDirection().equals("上行方向")){
                    milestoneInfo.setRoadDirection(1);
                }else{milestoneInfo.setRoadDirection(0);}
                milestoneInfo.setRoadId(insRoad_main.getRoadId());
                milestoneInfo.setRoadName(insRoad_main.getRoadName());
                if (!"".equals(insRoad_main.getStartLocation())) {
                    float fltMileage = 0;
                    try {
                        if (insRoad_main.getStartLocation().toLowerCase().startsWith("k")) {
                            fltMileage = Converter.MilestoneNoToFloat(insRoad_main.getStartLocation().trim());
                        } else {
                            fltMileage = Float.parseFloat(insRoad_main.getStartLocation());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    milestoneInfo.setMilestoneNo(fltMileage);
                }
                // Timed by the detail's time; the window above used the main row's InsTime.
                saveLogmainBytime(milestoneInfo,lableText,"执法检查",logcode,insRoad_detail.getInsTime());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logcode);
                String result="";
                if(insRoad_detail.getResult()==1){
                    result="发现了"+insRoad_detail.getItem()+"问题";
                }else{
                    result="未发现问题";
                }
                String problem=insRoad_detail.getProblem().toString().length()>0?",检查情况为："+insRoad_detail.getProblem().toString().trim():"";
                result=result+problem;
                String highlum=insRoad_detail.getIsImportant()==1?"*":"";
                String content=highlum+insRoad_detail.getInsTime()+","+insRoad_main.getRoadName()+"路"+insRoad_main.getDirection().toString()+insRoad_main.getStartLocation()+"桩号，"+insRoad_main.getUserName()+"对"+insRoad_detail.getItem()+"项目进行了检查，"+result;
                // Passes the detail id, matching the service-area query, which tests b.Id against
                // inspect_loginfo.
                saveLogchild(milestoneInfo,insRoad_detail.getItem(),insRoad_detail.getInsTime(),logcode,insRoad_detail.getId(),content);
                if(basicActivity.getallrizhi(logcode)!=null){
                    uploadalllog(logcode);
                }
            }
        }
        // Construction rows follow the service-area flow: location from the main row, timing and
        // item from the detail row.
        if(checkBox_maintian.isChecked()){
            for (int i=0;i<maintianitemslist.size();i++){
                HashMap<String, Object> singledata = maintianitemslist.get(i);
                InsCons_Main insRoad_main=(InsCons_Main)singledata.get("main");
                InsCons_Detail insRoad_detail=(InsCons_Detail)singledata.get("child");

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getInsTime();
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                if(!kaoqinPerson.contains(insRoad_main.getUserName())){
                    kaoqinPerson=kaoqinPerson+","+insRoad_main.getUserName();
                }

                String logcode="{"+UUID.randomUUID().toString()+"}";
                String lableText="施工检查";
                MilestoneInfo milestoneInfo=new MilestoneInfo();
                if(insRoad_main.getJD()!=null&&!"".equals(insRoad_main.getJD())){
                    double ldjd=0;
                    double ldwd=0;
                    try {
                        ldjd=Double.parseDouble(insRoad_main.getJD());
                        ldwd=Double.parseDouble(insRoad_main.getWD());
                    }catch (Exception e){
                        e.printStackTrace();
                        ldjd=0;
                        ldwd=0;
                    }
                    milestoneInfo.setLongitude(ldjd);
                    milestoneInfo.setLatitude(ldwd);
                }
                if(insRoad_main.getDirection().equals("上行方向")){
                    milestoneInfo.setRoadDirection(1);
                }else{milestoneInfo.setRoadDirection(0);}
                milestoneInfo.setRoadId(insRoad_main.getRoadId());
                milestoneInfo.setRoadName(insRoad_main.getRoadName());
                if (!"".equals(insRoad_main.getStartLocation())) {
                    float fltMileage = 0;
                    try {
                        if (insRoad_main.getStartLocation().toLowerCase().startsWith("k")) {
                            fltMileage = Converter.MilestoneNoToFloat(insRoad_main.getStartLocation().trim());
                        } else {
                            fltMileage = Float.parseFloat(insRoad_main.getStartLocation());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    milestoneInfo.setMilestoneNo(fltMileage);
                }
                saveLogmainBytime(milestoneInfo,lableText,"执法检查",logcode,insRoad_detail.getInsTime());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logcode);
                String result="";
                // The construction detail's result is compared with the string "1" rather than the
                // number 1 used by the road and service-area details.
                if("1".equals(insRoad_detail.getResult())){
                    result="发现了"+insRoad_detail.getItem()+"问题";
                }else{
                    result="未发现问题";
                }
                String problem=insRoad_detail.getProblem().toString().length()>0?",检查情况为："+insRoad_detail.getProblem().toString().trim():"";
                result=result+problem;
                String highlum=insRoad_detail.getIsImportant()==1?"*":"";
                String content=highlum+insRoad_detail.getInsTime()+","+insRoad_main.getRoadName()+"路"+insRoad_main.getDirection().toString()+insRoad_main.getStartLocation()+"桩号，"+insRoad_main.getUserName()+"对"+insRoad_detail.getItem()+"项目进行了检查，"+result;
                // Passes the detail id, the column the construction query checks against
                // inspect_loginfo.
                saveLogchild(milestoneInfo,insRoad_detail.getItem(),insRoad_detail.getInsTime(),logcode,insRoad_detail.getId(),content);
                if(basicActivity.getallrizhi(logcode)!=null){
                    uploadalllog(logcode);
                }
            }
        }
        // Hidden-danger rows carry their own coordinates, direction code and numeric stake, so no
        // stake text is parsed.
        if(checkBox_yinhuan.isChecked()){
            for (int i=0;i<yinhuanitemslist.size();i++){
                HashMap<String, Object> singledata = yinhuanitemslist.get(i);
                T_project_Hidden_Danger insRoad_main=(T_project_Hidden_Danger)singledata.get("main");
                // The raw JSON row is kept to read t_Name and m_content with optString, which
                // gives an empty string when a key is missing.
                JSONObject jia=(JSONObject)singledata.get("child");

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getDjDatetime();
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                if(!kaoqinPerson.contains(insRoad_main.getDjperson())){
                    kaoqinPerson=kaoqinPerson+","+insRoad_main.getDjperson();
                }

                String logcode="{"+UUID.randomUUID().toString()+"}";
                String lableText="安全隐患点检查";
                MilestoneInfo milestoneInfo=new MilestoneInfo();
                // Longitude and latitude come from the record's own text fields, with the same
                // rule: if either parse fails, both become 0.
                if(insRoad_main.getNumLongititude()!=null&&!"".equals(insRoad_main.getNumLongititude())){
                    double ldjd=0;
                    double ldwd=0;
                    try {
                        ldjd=Double.parseDouble(insRoad_main.getNumLongititude());
                        ldwd=Double.parseDouble(insRoad_main.getNumLatitude());
                    }catch (Exception e){
                        e.printStackTrace();
                        ldjd=0;
                        ldwd=0;
                    }
                    milestoneInfo.setLongitude(ldjd);
                    milestoneInfo.setLatitude(ldwd);
                }
                // Direction is a code here: "1" maps to 1 and anything else to 0.
                if(insRoad_main.getLxfx().equals("1")){
                    milestoneInfo.setRoadDirection(1);
                }else{milestoneInfo.setRoadDirection(0);}
                milestoneInfo.setRoadId(insRoad_main.getRoadid());
                milestoneInfo.setRoadName(insRoad_main.getLxmc());
                // A stake of exactly 0 is treated as absent and not stored.
                if (insRoad_main.getZxzh() != 0) {
                    milestoneInfo.setMilestoneNo(insRoad_main.getZxzh());
                }
                saveLogmainBytime(milestoneInfo,lableText,"执法检查",logcode,insRoad_main.getDjDatetime());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logcode);
                // The stake is turned back into text with Converter.FloatToMilestoneNo, and the
                // direction code is spelled out as text in the content.
                String content=insRoad_main.getDjDatetime()+","+insRoad_main.getLxmc()+"路"+("1".equals(insRoad_main.getLxfx())?"上行方向":"下行方向")+ Converter.FloatToMilestoneNo(insRoad_main.getZxzh())+"桩号，"+insRoad_main.getDjperson()+"发现了一个"+jia.optString("t_Name")+"类型的安全隐患点,并生成完全整改通知书，整改措施为"+jia.optString("m_content");
                // The danger type name serves as the child's item label.
                saveLogchild(milestoneInfo,jia.optString("t_Name"),insRoad_main.getDjDatetime(),logcode,insRoad_main.getId(),content);
                if(basicActivity.getallrizhi(logcode)!=null){
                    uploadalllog(logcode);
                }
            }
        }
        // Incident rows already hold numeric coordinates and stake, and a severity code turned
        // into words below.
        if(checkBox_tufa.isChecked()){
            for (int i=0;i<tufaitemslist.size();i++){
                HashMap<String, Object> singledata = tufaitemslist.get(i);
                Tufainfo insRoad_main=(Tufainfo)singledata.get("main");
                JSONObject jia=(JSONObject)singledata.get("child");

                Date datemilestone=null;
                try{
                    String datestr=insRoad_main.getCreateDate();
                    if(datestr.length()>5){
                        datemilestone=Constants.zDateFormat.parse(datestr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(datemilestone!=null&&datemilestone.getTime()<kaoqinMindate.getTime()){
                    kaoqinMindate=datemilestone;
                }

                if(datemilestone!=null&&datemilestone.getTime()>kaoqinMaxdate.getTime()){
                    kaoqinMaxdate=datemilestone;
                }
                if(!kaoqinPerson.contains(insRoad_main.getCreateUserName())){
                    kaoqinPerson=kaoqinPerson+","+insRoad_main.getCreateUserName();
                }

                String logcode="{"+UUID.randomUUID().toString()+"}";
                String lableText="突发事件登记";
                MilestoneInfo milestoneInfo=new MilestoneInfo();
                // The longitude is tested through its string form, so only null fails the check; a
                // value of 0 still passes, and both numbers are stored without parsing.
                if(insRoad_main.getNumlongitude()!=null&&!"".equals(""+insRoad_main.getNumlongitude())){
                    milestoneInfo.setLongitude(insRoad_main.getNumlongitude());
                    milestoneInfo.setLatitude(insRoad_main.getNumlatitude());
                }
                // Direction code "1" maps to 1, anything else to 0.
                if(insRoad_main.getDeriction().equals("1")){
                    milestoneInfo.setRoadDirection(1);
                }else{milestoneInfo.setRoadDirection(0);}
                milestoneInfo.setRoadId(insRoad_main.getRoadId());
                milestoneInfo.setRoadName(insRoad_main.getRoadName());
                if (insRoad_main.getStake()!= 0) {
                    milestoneInfo.setMilestoneNo(insRoad_main.getStake());
                }
                // Incidents are filed under the incident-registration category instead of the
                // enforcement-check category used by every other kind.
                saveLogmainBytime(milestoneInfo,lableText,"突发事件登记",logcode,insRoad_main.getCreateDate());
                T_Log_subLevel fileLevelSub=new T_Log_subLevel();
                fileLevelSub.setFid(logcode);
                String leveltxt="";
                // Level codes "0" to "4" map to severity words; any other code leaves the word
                // empty, so the label reads just the incident text.
                switch (insRoad_main.getLevel()){
                    case "0":
                        leveltxt="一般";
                        break;
                    case "1":
                        leveltxt="较大";
                        break;
                    case "2":
                        leveltxt="重大";
                        break;
                    case "3":
                        leveltxt="特大";
                        break;
                    case "4":
                        leveltxt="轻微";
                        break;
                    default:break;
                }
                // Death, injury and loss figures are copied straight from the record; StructrueID
                // is printed as the loss description.
                String content=insRoad_main.getCreateDate()+","+insRoad_main.getRoadName()+"路"+("1".equals(insRoad_main.getDeriction())?"上行方向":"下行方向")+ Converter.FloatToMilestoneNo(insRoad_main.getStake())+"桩号，"+insRoad_main.getCreateUserName()+"登记了一条"+leveltxt+"程度的突发事件，经初步勘察："+insRoad_main.getBewrite()+"，事故造成"+insRoad_main.getDeathNum()+"人死亡,"+insRoad_main.getWoundNum()+"人受伤,路产损失"+insRoad_main.getLossNum()+"万，损失情况："+insRoad_main.getStructrueID()+"，处治措施为：" + insRoad_main.getHandleStep()+"";
                // The incident's ThingID is passed as the child's id, and the severity word
                // prefixes the item label.
                saveLogchild(milestoneInfo,leveltxt+"突发事件",insRoad_main.getCreateDate(),logcode,insRoad_main.getThingID(),content);
                if(basicActivity.getallrizhi(logcode)!=null){
                    uploadalllog(logcode);
                }
            }
        }

        // Runs after the loops so the window and person list reflect every processed row; with no
        // rows they keep their constructor values. Posts only when the index-2 reply found no
        // attendance log for this user in the range.
        if(kaoqinCount<=0){
            //生成考勤
            T_Log_Main logmainkaoqin = setLogmain(null, "考勤", "", "");
            // The attendance log is dated at the earliest event time.
            logmainkaoqin.setCreateDate(Constants.zDateFormat.format(kaoqinMindate));
            // Vehicle, leader and mileage are sent empty; weather is read from
            // HomeFragment.weatherStr at this moment.
            JSONObject jo = new JSONObject();
            try {
                jo.put("工作时间",Constants.zDateFormat.format(kaoqinMindate));
                jo.put("工作人员",kaoqinPerson);
                jo.put("天气",HomeFragment.weatherStr);
                jo.put("巡查车辆","");
                jo.put("班组负责人","");
                jo.put("行驶里程","");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept in a field because the child entries can only be built once the index-3 reply
            // returns the server's log code.
            shangchewrite=jo.toString();
            // A second main log for standby, also dated at the earliest time; its index-8 reply
            // adds the standby child entry.
            T_Log_Main logmainbeixun = setLogmain(null, "备勤", "", "");
            logmainbeixun.setCreateDate(Constants.zDateFormat.format(kaoqinMindate));
            // Both main logs go to the same endpoint, keyed by the trimmed, URL-encoded user id.
            String urlzhu =ServerInfo.get_zhu_rizhi + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
            // 执法日志提交服务器
            sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), logmainkaoqin.tohttpjson(), 3, urlzhu, getRequestTag());
            // Indexes 3 and 8 let ParserAndProcessData tell the two replies apart, whichever
            // returns first.
            sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), logmainbeixun.tohttpjson(), 8, urlzhu, getRequestTag());

        }
        // Diagnostic line with the final count, window and person list.
        Log.e(getRequestTag(),"kaoqincount:"+kaoqinCount+"mindate:"+Constants.zDateFormat.format(kaoqinMindate)+"maxdate:"+Constants.zDateFormat.format(kaoqinMaxdate)+"--"+kaoqinPerson);
    }

    /**
     * Asks for the number of business logs labelled 考勤 by this user whose start time lies in the
     * range; the index-2 reply stores it in kaoqinCount.
     */
    public void getkaoqinCount(String txtStartDate,String txtEndDate){

        // The range strings are placed between quotes unchanged, so they must already be in a form
        // the server's BETWEEN comparison accepts.
        String sql="select count(*) as kcount from dbo.inspect_businesslog  where bl_lable='考勤' and  bl_stime between '"+txtStartDate+"' and '"+txtEndDate+"' and bl_userID='"+getUserInfo().getUserID()+"'";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");
            // Sent to the generic data endpoint with an empty ObjectName, as every query here is.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 2, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog check allows any refresh to run first; a dialog already showing is left
        // alone.
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshroadcheckdata(String txtStartDate,String txtEndDate) {

        // Joins each road inspection to its details for the user's organisation within the AddTime
        // range, oldest detail first. Main ids already in inspect_loginfo for the range are
        // skipped. Id, InsTime, JD and WD come from both tables, and each row is parsed once as
        // main and once as detail.
        String sql="select a.Id,a.Id as MainId,a.UserId,a.UserName,a.OrgStrucCode,a.RoadId,a.Direction,a.StartLocation,a.JD,a.WD,a.Matter,a.InsTime,a.InsPerson,a.RoadName,b.Id,b.InsTime,b.Item,b.Result,b.Problem,b.JD,b.WD,b.ItemId,b.IsImportant from T_InsRoad_Main as a inner join T_InsRoad_Detail as b  on a.Id=b.MainId where a.OrgStrucCode='"+getUserInfo().getOrganStrucCode()+"' and a.AddTime between '"+txtStartDate+"' and '"+txtEndDate+"' and a.Id not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"') order by b.InsTime asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 1 routes the reply to initcountRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 1, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshyunzhengcheckdata(String txtStartDate,String txtEndDate) {

        // Vehicle sign-ins for the organisation in the SignDate range, joined to their car for
        // CarNum, excluding sign-in ids already in inspect_loginfo.
        String sql="select a.*,b.CarNum from T_LawOpt_SignInfo as a inner join dbo.T_LawOpt_CarInfo as b on a.CarId=b.Id where a.OrgStrucCode='"+getUserInfo().getOrganStrucCode()+"' and a.SignDate between '"+txtStartDate+"' and '"+txtEndDate+"' and a.Id not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"')  order by a.SignDate asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 5 routes the reply to inityunzhengRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 5, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshfuwuqucheckdata(String txtStartDate,String txtEndDate) {

        // Service-area inspections by InsTime. Unlike the road query, this excludes by detail id
        // (b.Id), so each detail is tracked on its own. Coordinates are taken from the main table.
        String sql="select a.Id,a.Id as MainId,a.UserId,a.UserName,a.OrgStrucCode,a.RoadId,a.Direction,a.StartLocation,a.JD,a.WD,a.Area,a.InsTime,a.UserName,a.RoadName,b.Id,b.InsTime,b.Item,b.Result,b.Problem,a.JD,a.WD,b.ItemId,b.IsImportant from T_InsService_Main as a inner join T_InsService_Detail as b  on a.Id=b.MainId where a.OrgStrucCode='"+getUserInfo().getOrganStrucCode()+"' and a.InsTime between '"+txtStartDate+"' and '"+txtEndDate+"' and b.Id not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"') order by b.InsTime asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 6 routes the reply to initFuwuquRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 6, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshshigongcheckdata(String txtStartDate,String txtEndDate) {

        // Built like the service-area query but over the T_InsCons tables, with Project in place
        // of Area and the same detail-id exclusion.
        String sql="select a.Id,a.Id as MainId,a.UserId,a.UserName,a.OrgStrucCode,a.RoadId,a.Direction,a.StartLocation,a.JD,a.WD,a.Project,a.InsTime,a.UserName,a.RoadName,b.Id,b.InsTime,b.Item,b.Result,b.Problem,a.JD,a.WD,b.ItemId,b.IsImportant from T_InsCons_Main as a inner join T_InsCons_Detail as b  on a.Id=b.MainId where a.OrgStrucCode='"+getUserInfo().getOrganStrucCode()+"' and a.InsTime between '"+txtStartDate+"' and '"+txtEndDate+"' and b.Id not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"') order by b.InsTime asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 7 routes the reply to initmaintianRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 7, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshyinhuancheckdata(String txtStartDate,String txtEndDate) {

        // Hidden-danger bookings in the booking-time range, joined to type name, measure content,
        // road name and booker name, with no organisation filter. A booking linked to several
        // measures through dp_bookmeasure yields one row per measure, so it is listed and logged
        // once per measure.
        String sql="select a.b_ID as bookcode,a.b_bookuserID as bookuserid,f.UserName as bookusername,a.b_booktime as booktime,a.b_latitude as latitude,a.b_longitude as longitude,a.b_roadId as roadid,a.b_stake as stake,a.b_deriction as deriction,a.b_district as district,a.b_typeID as typeid,a.b_dangernotes as dangernotes,a.b_state as state,a.b_inspectedtime as inspectedtime,b.t_Name,c.m_content,d.RoadName from dp_book as a inner join dp_type as b on a.b_typeID=b.t_ID inner join dp_bookmeasure as e on a.b_ID=e.b_ID inner join dp_measures as c on e.m_ID=c.m_ID inner join T_Sys_RoadInfo as d on a.b_roadId=d.RoadID  inner join dbo.T_User_infor as f on a.b_bookuserID=f.UerID where a.b_booktime between '"+txtStartDate+"' and '"+txtEndDate+"' and a.b_ID not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"') order by a.b_booktime asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 9 routes the reply to inityinhuanRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 9, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    // 获取信息
    public void refreshtufacheckdata(String txtStartDate,String txtEndDate) {

        // Incident bookings in the booking-time range, joined to road name and booker name, also
        // without an organisation filter, excluding booking ids already in inspect_loginfo.
        String sql="select a.b_ID as bookcode,a.b_bookuserID as bookuserid,a.b_infosource as infosource,a.b_weather as weather,a.b_latitude as latitude,a.b_longitude as longitude,a.b_roadId as roadid,a.b_stake as stake,a.b_deriction as deriction,a.b_maketime as maketime,a.b_booktime as booktime,a.b_district as district,a.b_structrueID as structrueid,a.b_wountNum as wountnum,a.b_deathNum as deathnum,a.b_moneyLoss as moneyloss,a.b_trafficTime as traffictime,a.b_sociologyLevel as sociologylevel,a.b_process as process,a.b_treatment as treatment,a.b_level as level,a.b_state as state,b.RoadName,c.UserName from dbo.efm_book as a inner join T_Sys_RoadInfo as b on a.b_roadId=b.RoadID inner join dbo.T_User_infor as c on a.b_bookuserID=c.UerID where a.b_booktime between '"+txtStartDate+"' and '"+txtEndDate+"' and a.b_ID not in (select lf_msgid from inspect_loginfo where lf_time between '"+txtStartDate+"' and '"+txtEndDate+"') order by a.b_booktime asc";
        try {
            JSONObject param=new JSONObject();
            param.put("SQL", sql);

            param.put("ObjectName", "");

            // Index 10 routes the reply to inittufanRequest.
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), param, 10, ServerInfo.SERVER_GET_datas, getRequestTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }
    /**
     * Single reply handler. Indexes 1, 5, 6, 7, 9 and 10 rebuild a list; 2 sets the attendance
     * count; 3 and 8 answer the attendance and standby main logs by sending child entries; 4
     * answers a child upload. Any parse failure is printed and the default result returned.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        Log.i( getRequestTag(),"roadid"+obHttpResponse.toString());
        // The index travels in the request params, so it identifies the request regardless of
        // reply order.
        int index = obHttpRequest.getRequestParams().getInt("index");
        // Dismissed on every reply, whichever request it belongs to.
        if(loaddialog!=null&&loaddialog.isShowing()){
            loaddialog.dismiss();
        }
        switch (index) {

            case 1:
                try {
                    // ResponseMsg is parsed here only for logging; initcountRequest parses it
                    // again itself.
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"road"+datajson.toString());
                    result =initcountRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"kaoqincount"+datajson.toString());
                    // The key test runs on the whole text; optInt then reads kcount at the top
                    // level and gives 0 when it is absent or not numeric there.
                    if(datajson.toString().contains("kcount"))
                         kaoqinCount = datajson.optInt("kcount");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    JSONArray data=datajson.getJSONArray("ret");
                    if(data.length()>0){
                        JSONObject jo=data.getJSONObject(0);
                        String code=jo.getString("code");
                        // Code "1" means the main log was accepted, and the returned logcode
                        // becomes the parent key of both child entries.
                        if(code.equals("1")){
                            String logmaincode=jo.getString("logcode");
                            Log.i( getRequestTag(),"logmainCode"+logmaincode);

                            // The 上车 entry is timed at the earliest event and carries the
                            // attendance JSON unchanged.
                            T_Log_subLevel fileLevelSub = saveLogchildsingle(null,"上车", Constants.zDateFormat.format(kaoqinMindate),logmaincode,"",shangchewrite);
                            try {
                                String url = ServerInfo.get_zi_rizhi + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
                                sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), fileLevelSub.tohttpjson(), 4, url, getRequestTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Every field is copied and only 工作时间 becomes a span: a value "T1"
                            // turns into "T1--T2", where T2 is the latest event time. Weather is
                            // re-read at this moment.
                            try{
                                JSONObject jsonChangeQQ=new JSONObject(shangchewrite);
                                jsonChangeQQ.put("工作时间",jsonChangeQQ.get("工作时间")+"--"+Constants.zDateFormat.format(kaoqinMaxdate));
                                jsonChangeQQ.put("工作人员",jsonChangeQQ.get("工作人员"));
                                jsonChangeQQ.put("天气", HomeFragment.weatherStr);
                                jsonChangeQQ.put("巡查车辆",jsonChangeQQ.get("巡查车辆"));
                                jsonChangeQQ.put("班组负责人",jsonChangeQQ.get("班组负责人"));
                                jsonChangeQQ.put("行驶里程",jsonChangeQQ.get("行驶里程"));

                                xiachewrite=jsonChangeQQ.toString();

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // If building the copy failed, xiachewrite still holds its earlier
                            // value, which is null before the first success.
                            T_Log_subLevel fileLevelSubxiache = saveLogchildsingle(null,"下车", Constants.zDateFormat.format(kaoqinMaxdate),logmaincode,"",xiachewrite);
                            try {
                                Log.i("xiachewrite",xiachewrite);
                                String url = ServerInfo.get_zi_rizhi + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
                                sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), fileLevelSubxiache.tohttpjson(), 4, url, getRequestTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                   }catch (Exception e){
                    e.printStackTrace();
                   }
                break;
            // Child upload reply: the first code "1" after an addlog press leaves the fragment,
            // later ones only print.
            case 4:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    JSONArray data=datajson.getJSONArray("ret");
                    System.out.println("日志上传成功"+data.toString());
                    if(data.length()>0){
                        JSONObject jo=data.getJSONObject(0);
                        String code=jo.getString("code");
                        if(code.equals("1")){
                            System.out.println("日志上传成功"+jo.toString());
                            if(!logBackDone){logBackDone=true;onBackPressed();}
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"yunzheng"+datajson.toString());
                    result =inityunzhengRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"fuwuqu"+datajson.toString());
                    result =initFuwuquRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"maintian"+datajson.toString());
                    result =initmaintianRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Standby reply: on code "1", one child entry records the person list starting standby
            // at the latest event time.
            case 8:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    JSONArray data=datajson.getJSONArray("ret");
                    if(data.length()>0){
                        JSONObject jo=data.getJSONObject(0);
                        String code=jo.getString("code");
                        if(code.equals("1")){
                            String logmaincode=jo.getString("logcode");
                            Log.i( getRequestTag(),"logkaoqinCode"+logmaincode);
                            try {
                                T_Log_subLevel fileLevelSub = saveLogchildsingle(null,"开始备勤", Constants.zDateFormat.format(kaoqinMaxdate),logmaincode,"",kaoqinPerson+"于"+ Constants.zDateFormat.format(kaoqinMaxdate)+"开始备勤");
                                String url = ServerInfo.get_zi_rizhi + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
                                sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), fileLevelSub.tohttpjson(), 4, url, getRequestTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e) {
                e.printStackTrace();
            }
                break;
            case 9:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"yinhuan"+datajson.toString());
                    result =inityinhuanRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
                    Log.i( getRequestTag(),"tufa"+datajson.toString());
                    result =inittufanRequest(obHttpRequest,obHttpResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * Parses road rows into roaditemslist, then rebuilds roadcheck_lin with one numbered item view
     * per row. The list is cleared before refilling, so it always mirrors the latest reply.
     */
    private DataResult  initcountRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            // A substring search of the whole text, so "data" anywhere, even inside a value, makes
            // it read the array.
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            roaditemslist.clear();
            // An empty array shows the shared no-data text. Nothing in this class hides it again,
            // so one empty kind shows it even when other kinds have rows.
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    InsRoad_Main main=new InsRoad_Main();
                    main.fromJson(obj);
                    InsRoad_Detail detail=new InsRoad_Detail();
                    detail.fromJson(obj);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    map.put("child",detail);
                    roaditemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // Old item views are removed first so repeated resumes do not stack duplicate rows.
            roadcheck_lin.removeAllViews();
            for (int i=0;i<roaditemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                // Numbering starts at 1, so the third row reads "3.".
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = roaditemslist.get(i);
                InsRoad_Main main= (InsRoad_Main) stringObjectHashMap.get("main");
                InsRoad_Detail child= (InsRoad_Detail) stringObjectHashMap.get("child");
                xuncha_item_tv.setText(child.getInsTime());
                item_tv.setText("道路巡查:"+child.getItem());
                username_tv.setText(main.getInsPerson());
                road_tv.setText(main.getRoadName());
                roadcheck_lin.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same flow as the road builder, but each row's child is only the CarNum text, and the road
     * field shows the sign-in address.
     */
    private DataResult  inityunzhengRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            yunzhengitemslist.clear();
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    SignInfo main=new SignInfo();
                    main.fromJson(obj);
                    String cardetail=obj.optString("CarNum");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    map.put("child",cardetail);
                    yunzhengitemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            yunzhengcheck_linW.removeAllViews();
            for (int i=0;i<yunzhengitemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = yunzhengitemslist.get(i);
                SignInfo main= (SignInfo) stringObjectHashMap.get("main");
                String child=stringObjectHashMap.get("child").toString();
                xuncha_item_tv.setText(main.getSignDate());
                // Sign type "0" shows the passenger label, anything else the freight label,
                // followed directly by the car number.
                item_tv.setText("运政检查:"+("0".equals(main.getSignType())?"客运检查":"货运检查")+child);
                username_tv.setText(main.getSignPerson());
                road_tv.setText(main.getSignAddr());
                yunzhengcheck_linW.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow for service-area rows; the item text joins Area and the detail item with "--".
     */
    private DataResult  initFuwuquRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            fuwuquitemslist.clear();
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    InsService_Main main=new InsService_Main();
                    main.fromJson(obj);
                    InsService_Detail detail=new InsService_Detail();
                    detail.fromJson(obj);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    map.put("child",detail);
                    fuwuquitemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            fuwuqucheck_lin.removeAllViews();
            for (int i=0;i<fuwuquitemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = fuwuquitemslist.get(i);
                InsService_Main main= (InsService_Main) stringObjectHashMap.get("main");
                InsService_Detail child= (InsService_Detail) stringObjectHashMap.get("child");
                xuncha_item_tv.setText(child.getInsTime());
                item_tv.setText("服务区检查:"+main.getArea()+"--"+child.getItem());
                username_tv.setText(main.getUserName());
                road_tv.setText(main.getRoadName());
                fuwuqucheck_lin.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow for construction rows; the item text joins Project and the detail item with "--".
     */
    private DataResult  initmaintianRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            maintianitemslist.clear();
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    InsCons_Main main=new InsCons_Main();
                    main.fromJson(obj);
                    InsCons_Detail detail=new InsCons_Detail();
                    detail.fromJson(obj);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    map.put("child",detail);
                    maintianitemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            maintiancheck_lin.removeAllViews();
            for (int i=0;i<maintianitemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = maintianitemslist.get(i);
                InsCons_Main main= (InsCons_Main) stringObjectHashMap.get("main");
                InsCons_Detail child= (InsCons_Detail) stringObjectHashMap.get("child");
                xuncha_item_tv.setText(child.getInsTime());
                item_tv.setText("施工检查:"+main.getProject()+"--"+child.getItem());
                username_tv.setText(main.getUserName());
                road_tv.setText(main.getRoadName());
                maintiancheck_lin.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same flow for hidden-danger rows; item text comes from the raw row's type and measure
     * fields.
     */
    private DataResult  inityinhuanRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            yinhuanitemslist.clear();
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    T_project_Hidden_Danger main=new T_project_Hidden_Danger();
                    main.fromJson(obj);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    // The whole JSON row is the child, so both this builder and addlog can read
                    // t_Name, m_content and RoadName from it.
                    map.put("child",obj);
                    yinhuanitemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            yinhuancheck_lin.removeAllViews();
            for (int i=0;i<yinhuanitemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = yinhuanitemslist.get(i);
                T_project_Hidden_Danger main= (T_project_Hidden_Danger) stringObjectHashMap.get("main");
                JSONObject child= (JSONObject) stringObjectHashMap.get("child");
                xuncha_item_tv.setText(main.getDjDatetime());
                item_tv.setText("类型："+child.optString("t_Name")+"--措施："+child.optString("m_content"));
                username_tv.setText(main.getDjperson());
                // The road field shows road name, the direction spelled out from code "1", and the
                // stake as a raw number.
                road_tv.setText(child.optString("RoadName") + ("1".equals(main.getLxfx())?"上行方向":"下行方向")+","+main.getZxzh());
                yinhuancheck_lin.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same flow for incident rows; the raw row is kept as child for its RoadName.
     */
    private DataResult  inittufanRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult result =DataResult.DR_NORMAL_DATA;
        try {
            JSONObject datajson = new JSONObject(obHttpResponse.getResponseData().getString("ResponseMsg"));
            JSONArray data=null;
            if(datajson.toString().indexOf("data")>-1){
                data=datajson.getJSONArray("data");
            }
            if(data==null){
                result=DataResult.DR_EMPTY_DATA_RECORD;
            }
            tufaitemslist.clear();
            if(data.length()>0){
                for (int i=0;i<data.length();i++){
                    JSONObject obj=data.getJSONObject(i);
                    Tufainfo main=new Tufainfo();
                    main.fromJson(obj);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("main",main);
                    map.put("child",obj);
                    tufaitemslist.add(map);
                }
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            tufacheck_lin.removeAllViews();
            for (int i=0;i<tufaitemslist.size();i++){
                View view_item= LayoutInflater.from(basicActivity).inflate(R.layout.tl_zflog_push_item,null);
                TextView order_tv= (TextView) view_item.findViewById(R.id.order_tv);
                TextView xuncha_item_tv= (TextView) view_item.findViewById(R.id.xuncha_item_tv);
                TextView item_tv= (TextView) view_item.findViewById(R.id.item_tv);
                TextView username_tv= (TextView) view_item.findViewById(R.id.username_tv);
                TextView road_tv= (TextView) view_item.findViewById(R.id.road_tv);
                order_tv.setText((i + 1) + ".");
                HashMap<String, Object> stringObjectHashMap = tufaitemslist.get(i);
                Tufainfo main= (Tufainfo) stringObjectHashMap.get("main");
                JSONObject child= (JSONObject) stringObjectHashMap.get("child");
                xuncha_item_tv.setText(main.getCreateDate());
                String leveltxt="";
                // Same level-code mapping as in addlog; an unknown code gives an empty level word.
                switch (main.getLevel()){
                    case "0":
                        leveltxt="一般";
                        break;
                    case "1":
                        leveltxt="较大";
                        break;
                    case "2":
                        leveltxt="重大";
                        break;
                    case "3":
                        leveltxt="特大";
                        break;
                    case "4":
                        leveltxt="轻微";
                        break;
                    default:break;
                }
                // Summary text with severity, deaths, injuries, loss amount and StructrueID as the
                // loss description.
                item_tv.setText(leveltxt+"突发事件，事故造成"+main.getDeathNum()+"人死亡,"+main.getWoundNum()+"人受伤,路产损失"+main.getLossNum()+"万，损失情况："+main.getStructrueID());
                username_tv.setText(main.getCreateUserName());
                // Here the stake is formatted with Converter.FloatToMilestoneNo, unlike the
                // hidden-danger rows, which print the raw number.
                road_tv.setText(child.optString("RoadName") + ("1".equals(main.getDeriction())?"上行方向":"下行方向")+","+Converter.FloatToMilestoneNo(main.getStake()));
                tufacheck_lin.addView(view_item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
