/*
 * Records one highway safety hazard point during a law-enforcement patrol and submits it. The
 * road, direction and stake number come either from a milestone monitoring service, whose
 * callbacks post messages to mHandler, or from manual entry. The hazard type and measure are read
 * from static fields that YhdTypeaddFragment and YhdMeasureaddFragment fill in. On submit the
 * record is sent to the server, and every reply comes back through ParserAndProcessData, which
 * picks a branch by the request's "index" parameter. A successful upload queues the photos, offers
 * a rectification notice, and finally opens the detail fragment.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.YhdMeasure;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.YinhuanType;
import com.welberel.highway2.app.feature.common.map.bo.AddTcpMsg;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaCheliangInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.gps.PositionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhifaYInhuanDjFragment extends OBHttpCommFragement {
    Button fou_btn;
    Button shi_btn;
    EditText ed_stack_num;
    TextView tv_time_tufafragment, tv_zidonghuoqu, tv_qianshoudanwei, no_road_txt, tv_yhdtype, tv_yhdtypeadd, tv_yhdmesuars, tv_yhdmesuarsadd;
    TextView tv_cuoshi_content_tufa, tv_xinfang_fou, tv_xinfang_shi, tv_yuqing_fou, tv_yuqing_shi;
    EditText et_roadcheck_tianqi, et_chuzhitime;
    EditText et_xingzhengquyu;
    EditText et_cuoshi_content_tufa, et_shijian_content_tufa, et_chepai_tufa;
    EditText et_xinxilaiyuan_content_tufa;
    RadioGroup radioGroupyunzheng, radioGroupluzheng;
    RadioButton radioyunzhengshi, radioyunzhengfou, radioluzhengshi, radioluzhengfou;
    LinearLayout lv_short_cut_container, take_pic, upload;
    LayoutInflater inflater;
    /**
     * Hazard types parsed from an index 2 response; each entry carries its own list of measures,
     * which feeds yhdmeasurelst.
     */
    List yhdtypelst = new ArrayList();
    /**
     * Measures of the currently selected hazard type; the list is cleared and refilled in place so
     * that zhenggaiadapter can just be notified.
     */
    List yhdmeasurelst = new ArrayList();
    Spinner sp_zhenggaicuoshi;
    Spinner sp_gouzaowu;
    Spinner sp_cheliangleixing_tufa;
    Spinner sp_roadcheck_roadname;
    Spinner sp_roadcheck_roaddir;
    Spinner sp_yinhuandiantype;
    private LinearLayout lvPhotoContainer;
    private InfoSpinnerAdapter roadadapter;
    private InfoSpinnerAdapter roaddiradapter;
    BaseAdapter tufatypeadpter;
    private InfoSpinnerAdapter structrueAdapter;
    private InfoSpinnerAdapter typeAdapter;
    private BaseAdapter zhenggaiadapter;
    private BasicTable bt;
    private LoadingDialog loaddialog;
    private ImageView search_btn;
    /**
     * Log session key shaped "{" + random UUID + "}", created in initContent; savelog, getallrizhi
     * and uploadalllog group their log entries under it.
     */
    String mainid;
    /**
     * 路线桩号信息模块变量 开始
     */

    private boolean enableAutoService = true;// 是否开启路线桩号自动获取

    private boolean milestoneValid = true;

    /**
     * Last stake string pushed by the milestone service; it starts with "K" when it is a real
     * stake and otherwise holds a status text.
     */
    private String mMilestoneNo = null;

    /**
     * Road ID reported by the service; mHandler looks it up in the road spinner when handling
     * MSG_ROAD_NAME.
     */
    private String mCurrentRoadID = null;

    /**
     * Direction index reported by the service, applied directly as the direction spinner position
     * when MSG_ROAD_DIR is handled.
     */
    private int mCurrentRoadDir = 1;

    /**
     * Road, direction and stake used for validation, log texts and the notice text; replaced by
     * the service callbacks and rebuilt by initialMilestoneInfo before each save.
     */
    private MilestoneInfo mMilestoneInfo = null;

    /**
     * Bound in onResume or when auto mode is switched on, and set to null when auto mode is
     * switched off, so code that uses it must allow for null.
     */
    private MilestoneMonitorServiceProvider mServiceProvider;

    /**
     * The message codes handled by mHandler: a status notice, road selection, direction selection
     * and stake text.
     */
    private final int MSG_NOTICE = 0;
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int MSG_STACK = 3;
    TextView tv_yinidand_djusername, tv_yujihuifushijian;
    /**
     * Target path of the current photo, shared between showPhtoes or onActivityResult and the
     * updateThread compression step.
     */
    private String mCurrentPhotoFileName = null;
    /**
     * Items for the structure spinner; position 0 is always a blank StructureThing, which gives a
     * "none" choice.
     */
    private List<Object> jgwlist = new ArrayList<Object>();
    /**
     * The hazard record being edited; filled from the form in save and sent as the "book" payload.
     */
    T_project_Hidden_Danger yinhuaninfo;
    private BaseAdapter yhdtypeadapter;
    /**
     * Server code of the saved record, taken from "dpcode" in the upload reply and reused for the
     * notice, the reply request, the file queue and the logs.
     */
    String yinhuaninfoid;
    /**
     * Notice text confirmed by the user, kept until zhenggairesult sends it as the reply note.
     */
    String huifunote;
    boolean isstart;
    private BasicTable mStructureThingTable = null;
    /**
     * Structure types that scanStructureThing turns into OR clauses.
     */
    private List<String> mDateTypeFilter = new ArrayList<>();
    private JSONArray jArrayRoad = null;
    private JSONArray jArraycity = null;

    /**
     * In edit mode the given record is reused as is. Otherwise a new record is created and stamped
     * with the current time. In both cases the static selections of the type and measure pickers
     * are cleared, so that choices left over from an earlier registration are not shown again.
     */
    public ZhifaYInhuanDjFragment(boolean isedit, @Nullable T_project_Hidden_Danger thindanger) {
        super(R.layout.yinhuan_dengji_fragment, null);
        if (isedit) {
            yinhuaninfo = thindanger;

        } else {
            yinhuaninfo = new T_project_Hidden_Danger();

            yinhuaninfo.setDjDatetime(Constants.zDateFormat.format(new Date()));
        }
        YhdTypeaddFragment.typeid = null;
        YhdTypeaddFragment.typename = null;
        YhdMeasureaddFragment.mesuarid = null;
        YhdMeasureaddFragment.mesuarname = null;


    }

    /**
     * Sets up the title bar. The menu button submits with save(1), which means upload rather than
     * a local insert.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setTitle("登记");
        setMenuButtonIconDrawable(null);
        setMenuButtonText("提交");
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                save(1);

            }
        });
        inflater = LayoutInflater.from(basicActivity);
        bt = new BasicTable(basicActivity, T_project_Hidden_Danger.TABLE_NAME);
        // The back button asks for confirmation only when logs already exist for this session's
        // mainid; otherwise it leaves at once.
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                if (basicActivity.getallrizhi(mainid) != null) {
                    exitClicked();
                } else {
                    back();
                }

            }
        });
    }

    /**
     * Confirmation dialog for leaving the patrol; it reuses the shared yes/no layout and replaces
     * its title and message.
     */
    private void exitClicked() {
        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("退出巡查");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        show_msg_text.setText("确定要退出此次巡查吗？");
        fou_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        shi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                // Logs written in this session are uploaded before leaving, so that they are not
                // left only on the device.
                if (basicActivity.getallrizhi(mainid) != null) {
                    uploadalllog(mainid);
                    dlg.dismiss();
                    back();
                } else {
                    dlg.dismiss();
                    back();
                }


            }
        });

    }

    /**
     * Binds the views and listeners. mainid is generated here, the auto stake mode is applied, and
     * the photo grid starts empty.
     */
    @Override
    protected void initContent() {
        // The loading dialog is tied to this fragment's request tag so that cancelling it can
        // cancel the pending HTTP post.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_zidonghuoqu = (TextView) findViewByID(R.id.tv_zidonghuoqu);
        tv_zidonghuoqu.setOnClickListener(clickListener);
        no_road_txt = (TextView) findViewByID(R.id.no_road_txt);
        tv_time_tufafragment = (TextView) findViewByID(R.id.tv_time_tufafragment);
        // Shows the registration time: the time of construction for a new record, or the stored
        // time in edit mode.
        tv_time_tufafragment.setText(yinhuaninfo.getDjDatetime());
        tv_yinidand_djusername = (TextView) findViewByID(R.id.tv_yinidand_djusername);
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        tv_yhdtype = (TextView) findViewByID(R.id.tv_yhdtype);
        tv_yhdtypeadd = (TextView) findViewByID(R.id.tv_yhdtypeadd);
        tv_yhdtypeadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type picker writes its result into YhdTypeaddFragment's static fields, and
                // onResume reads them when this fragment comes back.
                startFragment(new YhdTypeaddFragment(), true, "YhdTypeaddFragment",
                        getRequestTag());
            }
        });

        tv_yhdmesuars = (TextView) findViewByID(R.id.tv_yhdmesuars);
        tv_yhdmesuarsadd = (TextView) findViewByID(R.id.tv_yhdmesuarsadd);
        tv_yhdmesuarsadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A measure can only be picked once a type is known, because the measure list is
                // built from YhdTypeaddFragment.typeid.
                if (YhdTypeaddFragment.typeid == null) {
                    Toast.makeText(basicActivity, "请先选择隐患点类型", Toast.LENGTH_SHORT).show();
                } else {
                    startFragment(new YhdMeasureaddFragment(YhdTypeaddFragment.typeid), true, "YhdMeasureaddFragment",
                            getRequestTag());
                }

            }
        });


        sp_roadcheck_roadname = (Spinner) findViewByID(R.id.sp_roadcheck_roadname);
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.simple_spinner_disease_item);

        sp_roadcheck_roadname.setAdapter(roadadapter);
        sp_roadcheck_roaddir = (Spinner) findViewByID(R.id.sp_roadcheck_roaddir);
        // Direction entries come from a string array; the position that is picked is used as the
        // direction code (see save and MSG_ROAD_DIR).
        sp_roadcheck_roaddir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_line_direction_2, R.layout.simple_spinner_disease_item));


        et_roadcheck_tianqi = (EditText) findViewByID(R.id.et_roadcheck_tianqi);
        // Pre-fills the weather with the value already fetched by HomeFragment; the user can still
        // edit it.
        et_roadcheck_tianqi.setText(HomeFragment.weatherStr);
        sp_yinhuandiantype = (Spinner) findViewByID(R.id.sp_yinhuandiantype);
        sp_zhenggaicuoshi = (Spinner) findViewByID(R.id.sp_zhenggaicuoshi);
        sp_gouzaowu = (Spinner) findViewByID(R.id.sp_gouzaowu);
        et_chuzhitime = (EditText) findViewByID(R.id.et_chuzhitime);

        tufatypeadpter = basicActivity.gettufatypeSpinnerAdapter("0");
        et_xingzhengquyu = (EditText) findViewByID(R.id.et_xingzhengquyu);
        ed_stack_num = (EditText) findViewByID(R.id.ed_stack_num);
        // The stake text is checked when the field loses focus; the search button and save check
        // it again.
        ed_stack_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(ed_stack_num);
                }
            }
        });

        et_cuoshi_content_tufa = (EditText) findViewByID(R.id.et_cuoshi_content_tufa);
        et_shijian_content_tufa = (EditText) findViewByID(R.id.et_shijian_content_tufa);
        et_xinxilaiyuan_content_tufa = (EditText) findViewByID(R.id.et_xinxilaiyuan_content_tufa);

        lv_short_cut_container = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        take_pic = (LinearLayout) findViewByID(R.id.take_pic);
        upload = (LinearLayout) findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tv_qianshoudanwei = (TextView) findViewByID(R.id.tv_qianshoudanwei);
        take_pic.setOnClickListener(clickListener);
        upload.setOnClickListener(clickListener);
        search_btn = (ImageView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);

        // Changing the road clears the responsible unit first, because sendgetqianshou only sends
        // a request while that text is empty.
        sp_roadcheck_roadname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tv_qianshoudanwei.setText("");
                sendgetqianshou();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mainid = "{" + UUID.randomUUID().toString() + "}";

        // Applies the starting mode (auto by default): this binds the milestone service and locks
        // the road, direction and stake inputs.
        switchAutoServiceMode(enableAutoService);


        Log.e(getTag(), "insCons_details.size() == 0");
        // The photo grid starts with no files; it is rebuilt from the record's upload files after
        // each photo is compressed.
        ArrayList<String> files = new ArrayList<>();
        lvPhotoContainer.removeAllViews();
        init9addImageUI(lvPhotoContainer, files, imageClickListener);
    }

    /**
     * Asks the server which unit is responsible for the selected road at the entered stake
     * (request index 1). The payload is {"incpic":0,"Parameter":[roadID, stakeAsFloat]}, and the
     * reply is handled in case 1 of ParserAndProcessData.
     */
    public void sendgetqianshou() {
        // Once a unit has been filled in, no further lookups are sent until the road spinner
        // listener clears the text.
        if (tv_qianshoudanwei.getText().toString().length() == 0) {

            JSONObject httpjson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Returns without a request when no road is selected or the stake is blank, because
            // both are needed as parameters.
            if(sp_roadcheck_roadname.getSelectedItem()==null)
                return;
            jsonArray.put(((RoadInfo)sp_roadcheck_roadname.getSelectedItem()).getRoadID());
            if(ed_stack_num.getText().toString().trim().equals(""))
                return;
            // The stake text is converted to a float with Converter.MilestoneNoToFloat before it
            // is sent.
            jsonArray.put(Converter.MilestoneNoToFloat(ed_stack_num.getText().toString().trim()));
            try {
                httpjson.put("incpic", 0);
                httpjson.put("Parameter", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), httpjson, 1,
                    ServerInfo.SERVER_get_organbyroad, getRequestTag());

        }
    }

    /**
     * In auto mode the service is bound again on every resume, because onPause dismisses it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        }
        // Shows the stored registering person only when that value is at least 10 characters long;
        // a null or shorter value falls back to the logged-in user's name.
        tv_yinidand_djusername.setText(yinhuaninfo.getDjperson() == null || yinhuaninfo.getDjperson().length() < 10 ? GlobalData
                .getInstance().getUserInfo().getUserName() : yinhuaninfo.getDjperson());
        initlatlng();
        // Picks up the type and measure chosen in the picker fragments through their static
        // fields. The measure gets a leading space, and it is blanked when no type is chosen.
        tv_yhdtype.setText(YhdTypeaddFragment.typename != null ? YhdTypeaddFragment.typename : "");
        tv_yhdmesuars.setText(YhdMeasureaddFragment.mesuarname != null ? " " + YhdMeasureaddFragment.mesuarname : "");
        if (tv_yhdtype.getText().length() == 0) {
            tv_yhdmesuars.setText("");
        }


    }

    /**
     * Releases the milestone service and its listener and stops and destroys the location client,
     * so that no callbacks arrive while the fragment is hidden; onResume starts both again.
     */
    @Override
    public void onPause() {
        if(enableAutoService) {
            mServiceProvider.dismissService();
            removeRequestResultListener(mRequestResultListener);
        }
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onPause();
    }

    /**
     * Clears the menu button text set in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setMenuButtonText(null);
    }


    //region 图片操作
    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Offers camera, album or cancel; the cancel entry has no case and simply closes the list.
     */
    public void showPhtoes() {
        String[] selections = {"照相", "相册", "取消"};
        AlertDialog alertDialog1 = new AlertDialog.Builder(basicActivity)
                .setItems(selections, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            // The photo path is built from the photos directory, the record id and
                            // "_" with the lowest free index and ".jpg", so every photo of the
                            // record shares one prefix.
                            case 0:
                                // 照相
                                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR
                                        .getAbsoluteFile() + "/" + yinhuaninfo.getId() + "_", ".jpg");
                                takePhoto(mCurrentPhotoFileName);
                                break;
                            case 1:
                                takeXiangce();
                                break;
                        }
                    }
                }).create();
        alertDialog1.show();
    }


    /**
     * Receives arg1 = 100 from updateThread once a photo has been compressed, then rebuilds the
     * thumbnail grid from every upload file stored for the record id.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                Set files = _getUploadFilesBYID(yinhuaninfo.getId());
                List<String> imag = new ArrayList<String>(files);
                lvPhotoContainer.removeAllViews();
                init9addImageUI(lvPhotoContainer, imag, imageClickListener);
            }

        }
    };
    /**
     * Receives "city + district" from the location listener and writes it into the region field.
     * After the first such fix IsSetLocation becomes true and the location client is stopped and
     * released, so the region is filled only once.
     */
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e(getRequestTag(), "接收天气" + msg.obj);
            if (et_xingzhengquyu != null) {
                et_xingzhengquyu.setText(msg.obj.toString());
                IsSetLocation = true;
                if (IsSetLocation && aMapLocationClient != null) {
                    aMapLocationClient.stopLocation();
                    aMapLocationClient.onDestroy();
                    aMapLocationClient = null;
                }
            }
        }
    };
    private List<TufaCheliangInfo> chelianglist = new ArrayList<>();
    List cheliangtypelist = new ArrayList();

    /**
     * Shared click handler. The search button asks for the unit only when the stake is valid, but
     * it reloads the nearby structures in every case.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    save(0);
                    break;
                case R.id.search_btn:
                    if (validateStackNum(ed_stack_num)) {
                        sendgetqianshou();
                    }
                    initJGW();
                    break;
                case R.id.take_pic:
                    showPhtoes();
                    break;
                // Toggles between auto and manual stake entry.
                case R.id.tv_zidonghuoqu:
                    switchAutoServiceMode(!enableAutoService);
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
     * Writes the logs for this hazard. saveLogmain creates the session entry under mainid,
     * saveLogchild adds a child entry with the reporting person's name, and savelocalaround stores
     * a shorter text under ZFCheckFragment.kaoqinLogmainid. Both texts read mMilestoneInfo, the
     * stake field and the type and measure labels, and whether they mention the notice depends on
     * isshengchengzhenggai.
     */
    public void savelog() {
        boolean isok1 = saveLogmain(mMilestoneInfo, "安全隐患点检查", "执法检查", mainid);
        Log.i(getRequestTag(), "isok" + isok1);
        // Direction 0 is written as the down direction and any other value as the up direction,
        // for example direction 1 at stake K12+300.
        String content2 = Constants.CHDateFormat.format(new Date()) + "," + mMilestoneInfo.getRoadName() + "路" +
                (mMilestoneInfo.getRoadDirection().intValue() == 0 ? "下行方向" : "上行方向") + ed_stack_num.getText().toString() + "桩号，"
                + GlobalData.getInstance().getSignPerson() + "发现了一个" + tv_yhdtype.getText().toString().trim() + "类型的安全隐患点," +
                (isshengchengzhenggai ? "并生成完全整改通知书，整改措施为" : "整改措施为") + tv_yhdmesuars.getText().toString().trim();
        Log.i(getRequestTag(), content2);
        boolean isok2 = saveLogchild(mMilestoneInfo, tv_yhdtype.getText().toString().trim(), Constants.zDateFormat.format(new Date()), mainid, yinhuaninfoid, content2);
        Log.i(getRequestTag(), "isok1" + isok2);
        String content = Constants.CHDateFormat.format(new Date()) + "," + mMilestoneInfo.getRoadName() + "路" +
                (mMilestoneInfo.getRoadDirection().intValue() != 0 ? "上行方向" : "下行方向") + ed_stack_num.getText().toString() + "桩号，有一个" + tv_yhdtype.getText().toString().trim() + "类型的安全隐患点," +
                (!isshengchengzhenggai ? "整改措施为" : "并生成完全整改通知书，整改措施为") + tv_yhdmesuars.getText().toString().trim();
        // The local record is linked to the server code yinhuaninfoid, so savelog is only called
        // after the upload reply has set that code.
        savelocalaround(T_project_Hidden_Danger.TABLE_NAME, yinhuaninfoid
                , ZFCheckFragment.kaoqinLogmainid, content);


    }

    /**
     * Checks the form and then either inserts the record locally (keytype 0) or sends it to the
     * server (any other keytype, as request index 3). The checks run in order: road, stake, days
     * to handle, type, measure, and the first one that fails shows a message and stops.
     */
    public void save(int keytype) {

        // Rebuilds mMilestoneInfo from the service or from the current inputs, so that the checks
        // below see the latest values.
        initialMilestoneInfo();

        if (mMilestoneInfo == null) {
            ShowMyToast("请设置当前路线");
            return;
        }
        // An empty road name also counts as no road set.
        if ("".equals(mMilestoneInfo.getRoadName())) {
            ShowMyToast("请设置当前路线");
            return;
        }
        // validateStackNum is called on the stake field itself, so a malformed stake stops the
        // save even when a road is set.
        if (!validateStackNum(ed_stack_num)) {
            ShowMyToast("请设置路线桩号");
            return;
        }

        if (et_chuzhitime.getText().toString().trim().length() == 0) {
            ShowMyToast("请填写处治时间");
            return;
        }

        if (tv_yhdtype.getText().toString().trim().length() == 0) {
            ShowMyToast("请选择隐患点类型");
            return;

        }

        if (tv_yhdmesuars.getText().toString().trim().length() == 0) {
            ShowMyToast("请选择整治措施");
            return;

        }

        yinhuaninfo.setNotes(et_shijian_content_tufa.getText().toString().trim());
        yinhuaninfo.setDjDatetime(Constants.zDateFormat.format(new Date()));
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // The handling period is a number of days. For example, "7" on the 3rd gives an acceptance
        // time on the 10th in zDateFormat. Text that is not a number throws NumberFormatException
        // here.
        instance.add(Calendar.DATE, Integer.parseInt(et_chuzhitime.getText().toString().trim()));
        yinhuaninfo.setYanshouTime(Constants.zDateFormat.format(instance.getTime()));
        // The person is stored as the user ID for the upload; the notice and reply paths later
        // replace it with the user name for display.
        yinhuaninfo.setDjperson(getUserInfo().getUserID());
        if (mMilestoneInfo != null) {
            yinhuaninfo.setLxmc(mMilestoneInfo.getRoadId());
            yinhuaninfo.setZxzh(mMilestoneInfo.getMilestoneNo());
        }
        // The direction is sent as the spinner position turned into a string, for example position
        // 1 becomes "1".
        yinhuaninfo.setLxfx(sp_roadcheck_roaddir.getSelectedItemPosition() + "");
        yinhuaninfo.setWeather(et_roadcheck_tianqi.getText().toString().trim());
        // Type and measure are taken from the picker fragments' static fields, not from the
        // spinners.
        yinhuaninfo.setMeasuresid(YhdMeasureaddFragment.mesuarid);
        yinhuaninfo.setYhdTypeid(YhdTypeaddFragment.typeid);
        yinhuaninfo.setMeasuresname(YhdMeasureaddFragment.mesuarname);
        yinhuaninfo.setYhdTypename(YhdTypeaddFragment.typename);
        yinhuaninfo.setLocation(et_xingzhengquyu.getText().toString().trim());
        yinhuaninfo.setChuzhiTime(et_chuzhitime.getText().toString().trim());
        bt.setTableName(T_project_Hidden_Danger.TABLE_NAME);
        // keytype 0 saves to the local T_project_Hidden_Danger table; bt is always closed in
        // finally, even when the insert throws.
        if (keytype == 0) {
            if (bt.open()) {
                try {
                    long flag = bt.insert(yinhuaninfo);
                    if (flag != -1) {
                        Log.i(getTag(), "隐患点保存成功");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            }


        } else {

            // Upload payload {"book":[record JSON]}, sent as a PUT to the hazard upload URL
            // followed by the URL-encoded user ID. Its reply is handled by
            // initUploadResultRequest.
            JSONArray dmpjarray = new JSONArray();
            JSONObject httpjson = new JSONObject();
            try {
                dmpjarray.put(yinhuaninfo.toHttpJson());
                httpjson.put("book", dmpjarray);
                Log.i(getRequestTag(), httpjson.toString());
                sendPUTObHttpRequest(getObHttpCommProvider(ZhifaYInhuanDjFragment.this),
                        httpjson, 3, ServerInfo.Server_Upload_YhdThing
                        + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo()
                        .getUserID().trim()), getRequestTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loading dialog stays up until ParserAndProcessData dismisses it when the reply
            // arrives.
            if (loaddialog != null) {
                if (!loaddialog.isShowing()) {
                    loaddialog.show();
                }
            }


        }


    }


    private void zhenggaiclicked() {
        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("整改通知书");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        show_msg_text.setText("需要立即生成整改通知书吗？");
        fou_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                savelog();
                uploadalllog(mainid);
                back();
            }
        });
        shi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isshengchengzhenggai = true;

                JSONArray yhdinfoarry = new JSONArray();
                JSONObject httpjson = new JSONObject();
                JSONObject yhdinfo = new JSONObject();
                try {
                    yhdinfo.put("userID", getUserInfo().getUserID());
                    yhdinfo.put("createTime", Constants.zDateFormat.format(new Date()));
                    yhdinfo.put("code", yinhuaninfoid);
                    yhdinfoarry.put(yhdinfo);
                    httpjson.put("createnotice", yhdinfoarry);
                    System.out.println(httpjson.toString());

                    sendPUTObHttpRequest(getObHttpCommProvider(ZhifaYInhuanDjFragment.this),
                            httpjson, 4, ServerInfo.Server_Upload_zhenggai
                            + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo()
                            .getUserID().trim()), getRequestTag());
                    dlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });

    }

    /**
     * Opens the rectification notice dialog with an editable text prefilled from the record, the
     * road and the stake. "No" saves and uploads the logs and opens the detail page with state
     * "1". "Yes" sends the notice (request index 4) and keeps its text for the reply step.
     */
    private void shengchengzhenggai() {
        final AlertDialog dlg = new AlertDialog.Builder(basicActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.yinhuan_zhenggai_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("整改通知书");
        final EditText show_msg_text = (EditText) window.findViewById(R.id.show_msg_text);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        try {
            // Registration time is parsed with zDateFormat and shown with CHDateFormat. Any
            // failure while building the text is swallowed and leaves the field empty.
            show_msg_text.setText("我大队在" + Constants.CHDateFormat.format(Constants.zDateFormat.parse(yinhuaninfo.getDjDatetime())) +
                    "进行高速公路安全隐患排查时，发现" + mMilestoneInfo.getRoadName() + (mMilestoneInfo.getRoadDirection().intValue() == 0 ? "下行方向" : "上行方向") + ed_stack_num.getText().toString() + "处" + yinhuaninfo.getNotes() + "存在因" + yinhuaninfo.getYhdTypename() + "的安全隐患。为避免发生安全责任事故，责令你公司立即整改，消除安全隐患。整改要求如下：\n" +
                    "    （一）" + yinhuaninfo.getMeasuresname() + "\n" +
                    "现责令立即予以处治，及时消除安全隐患。否则由此所产生的后果概由你（单位）负责。");
        } catch (Exception e) {
        }
        fou_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                savelog();
                uploadalllog(mainid);

                // These fields are set only for display in the detail fragment: the road name
                // replaces the road ID, and the user name replaces the user ID.
                yinhuaninfo.setLxmc(((RoadInfo) sp_roadcheck_roadname.getSelectedItem()).getRoadName());
                yinhuaninfo.setDjperson(getUserInfo().getUserName());
                yinhuaninfo.setDjorganname(getUserInfo().getOrganName());
                yinhuaninfo.setQianshouOrganName(tv_qianshoudanwei.getText().toString().trim());
                yinhuaninfo.setYhdState("1");
                yinhuaninfo.setDangernotes(et_shijian_content_tufa.getText().toString().trim());
                yinhuaninfo.setDjuserid(getUserInfo().getUserID());
                startFragment(new YinhuanDetaileFragment(yinhuaninfo, yinhuaninfoid), true, "YinhuanDetaileFragment", getRequestTag());
            }
        });
        shi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag makes savelog describe the notice as generated once zhenggairesult
                // confirms it.
                isshengchengzhenggai = true;

                JSONArray yhdinfoarry = new JSONArray();
                JSONObject httpjson = new JSONObject();
                JSONObject yhdinfo = new JSONObject();
                try {
                    yhdinfo.put("userid", getUserInfo().getUserID());
                    yhdinfo.put("createtime", Constants.zDateFormat.format(new Date()));
                    yhdinfo.put("bookcode", yinhuaninfoid);
                    // The user may have edited the notice, so the text is read from the dialog
                    // field and not rebuilt.
                    yhdinfo.put("note", show_msg_text.getText().toString().trim());
                    yhdinfoarry.put(yhdinfo);
                    httpjson.put("createnotice", yhdinfoarry);
                    System.out.println(httpjson.toString());

                    sendPUTObHttpRequest(getObHttpCommProvider(ZhifaYInhuanDjFragment.this),
                            httpjson, 4, ServerInfo.Server_Upload_zhenggai
                            + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo()
                            .getUserID().trim()), getRequestTag());
                    // Kept so that zhenggairesult can send the same text as the reply note.
                    huifunote = show_msg_text.getText().toString().trim();
                    dlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Sends a reply record (request index 6) with the note, the current time, the book code and a
     * fixed index of 2. The reply is handled by huifuresult.
     */
    public void sendhuifu(String note, String bookcode) {
        JSONArray yhdinfoarry = new JSONArray();
        JSONObject httpjson = new JSONObject();
        JSONObject yhdinfo = new JSONObject();
        try {
            yhdinfo.put("replyuserid", getUserInfo().getUserID());
            yhdinfo.put("note", note);
            yhdinfo.put("time", Constants.zDateFormat.format(new Date()));
            yhdinfo.put("bookcode", bookcode);
            yhdinfo.put("index", 2);
            yhdinfoarry.put(yhdinfo);
            httpjson.put("reply", yhdinfoarry);


            sendPUTObHttpRequest(getObHttpCommProvider(ZhifaYInhuanDjFragment.this),
                    httpjson, 6, ServerInfo.get_yinhuan_reply
                    + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo()
                    .getUserID().trim()), getRequestTag());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upload() {
        try {
            JSONArray araay = new JSONArray();
            araay.put(yinhuaninfo.toHttpJson());
            JSONObject json = new JSONObject();
            json.put("book", araay);
            if (!loaddialog1.isShowing()) {
                loaddialog1.show();
            }
            sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json, 2, ServerInfo.Server_Upload_YhdThing
                    + getUserInfo().getOrganStrucCode(), getRequestTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the structure spinner with bridges, tunnels and culverts near the current stake. A
     * blank item is kept at position 0, and choosing an item copies its ID, name and type into the
     * record.
     */
    private void initJGW() {

        jgwlist.clear();
        mDateTypeFilter.add("桥梁");
        mDateTypeFilter.add("隧道");
        mDateTypeFilter.add("涵洞");
        // Blank placeholder; setText below skips items with an empty type, so this row shows no
        // text.
        StructureThing item = new StructureThing();
        item.setStrucID("");
        item.setStructureName("");
        item.setStructureType("");
        item.setStake(0f);
        jgwlist.add(item);
        if (scanStructureThing() != null) {
            jgwlist.addAll(scanStructureThing());

        }
        // The adapter is created once and keeps a reference to jgwlist, so later calls only need
        // to notify it.
        if (structrueAdapter == null) {
            structrueAdapter = new InfoSpinnerAdapter(
                    basicActivity, jgwlist,
                    R.layout.simple_spinner_disease_item) {
                @Override
                protected void setText(TextView view, int position) {
                    StructureThing item = (StructureThing) getItem(position);
                    if (item.getStructureType() != null && !"".equals(item.getStructureType()))
                        view.setText(item.getStructureType() + "-" + item.getStructureName() + "," + Converter.FloatToMilestoneNo(item.getStake()));
                }
            };
            sp_gouzaowu.setAdapter(structrueAdapter);
        } else {
            structrueAdapter.notifyDataSetChanged();
        }

        // Resets the selection to the blank item, which clears any earlier structure choice in the
        // record through the listener.
        sp_gouzaowu.setSelection(0);
        sp_gouzaowu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                StructureThing item = (StructureThing) jgwlist.get(i);
                yinhuaninfo.setStructureThingID(item.getStrucID());
                yinhuaninfo.setStructureThingName(item.getStructureName());
                yinhuaninfo.setStructureThingType(item.getStructureType());


            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 查询当前桩号前后0.5公里内的构造物
    private List<Object> scanStructureThing() {
        // Refreshes mMilestoneInfo first so that the query uses the current road and stake.
        initialMilestoneInfo();
        Log.d("scanStructureThing", "scanStructureThing" + mMilestoneInfo.getMilestoneNo());
        List<Object> structures = null;
        if (mMilestoneInfo != null) {
            mStructureThingTable = new BasicTable(basicActivity, "T_Sys_Structure");
            if (mStructureThingTable.open()) {
                try {
                    // Starts with "1<0" so that every type can be added as " or ..."; with types
                    // 桥梁 and 隧道 this gives "(1<0 or StructureType='桥梁' or StructureType='隧道')".
                    String where = "(1<0 ";
                    for (String type : mDateTypeFilter) {
                        where = where + " or StructureType='" + type + "'";
                    }
                    where = where + ")";
                    where = where + " and RoadID='" + mMilestoneInfo.getRoadId() + "' and (Stake between "
                            + (mMilestoneInfo.getMilestoneNo() - 0.5f) + " and "
                            + (mMilestoneInfo.getMilestoneNo() + 0.5f) + ")";
                    // At most 30 rows, sorted by Stake; an empty result leaves structures null.
                    Cursor cursor = mStructureThingTable.select(where, 0, 30, "Stake", true);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            structures = mStructureThingTable.toObjectList(cursor, StructureThing.class);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mStructureThingTable.close();
                }
            }
        }
        return structures;
    }

    /**
     * Single entry point for every HTTP reply. The request's "index" parameter picks the branch: 1
     * unit lookup, 2 type list, 3 upload result, 4 notice result, 5 record fetch, 6 reply result.
     * Any branch may replace the DR_NORMAL_DATA result.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + obHttpResponse.toString());
        int index = obHttpRequest.getRequestParams().getInt("index");
        // The main loading dialog is dismissed for every reply before the branch runs.
        if (loaddialog != null) {
            if (loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
        }
        switch (index) {
            case 1:
                if (loaddialog != null) {
                    if (loaddialog.isShowing()) {
                        loaddialog.dismiss();
                    }
                }
                try {
                    String result = obHttpResponse.getResponseData().getString("ResponseMsg");
                    JSONObject jsonobj = new JSONObject(result);
                    Log.i(getRequestTag(), "roadid" + jsonobj.toString());

                    JSONArray userlst = jsonobj.getJSONArray("result");
                    // Only the first matching unit is used; its OrganName is shown, and both its
                    // name and OrgStrucCode are stored in the record.
                    if (userlst.length() > 0) {
                        JSONObject organgson = (JSONObject) userlst.get(0);
                        tv_qianshoudanwei.setText(organgson.getString("OrganName"));
                        yinhuaninfo.setQianshouOrganId(organgson.getString("OrgStrucCode"));
                        yinhuaninfo.setQianshouOrganName(organgson.getString("OrganName"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (loaddialog != null) {
                    if (loaddialog.isShowing()) {
                        loaddialog.dismiss();
                    }
                }
                try {
                    String result = obHttpResponse.getResponseData().getString("ResponseMsg");
                    JSONObject jsonobj = new JSONObject(result);
                    Log.i(getRequestTag(), "roadid" + jsonobj.toString());


                    // Each "type" entry becomes a YinhuanType; the measure list starts with the
                    // first type's measures.
                    JSONArray yhdtypearray = jsonobj.getJSONArray("type");
                    yhdtypelst.clear();
                    for (int i = 0; i < yhdtypearray.length(); i++) {
                        yhdtypelst.add(new YinhuanType().fromJson(yhdtypearray.getJSONObject(i)));
                    }
                    yhdtypeadapter = new InfoSpinnerAdapter(
                            basicActivity, yhdtypelst,
                            R.layout.simple_spinner_disease_item) {
                        @Override
                        protected void setText(TextView view, int position) {
                            YinhuanType item = (YinhuanType) getItem(position);
                            view.setText(item.getName());
                        }
                    };
                    sp_yinhuandiantype.setAdapter(yhdtypeadapter);
                    yhdmeasurelst.clear();
                    yhdmeasurelst.addAll(((YinhuanType) yhdtypelst.get(0)).getMeasures());
                    zhenggaiadapter = new InfoSpinnerAdapter(
                            basicActivity, yhdmeasurelst,
                            R.layout.simple_spinner_disease_item) {
                        @Override
                        protected void setText(TextView view, int position) {


                            YhdMeasure item = (YhdMeasure) getItem(position);
                            view.setText(item.getNote());
                        }
                    };
                    sp_zhenggaicuoshi.setAdapter(zhenggaiadapter);
                    // Choosing a type replaces the measure list in place and stores the type code;
                    // the measure spinner stores the code of the chosen measure.
                    sp_yinhuandiantype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                            System.out.println("yhdmeasurelst" + ((YinhuanType) yhdtypelst.get(i)).getMeasures().size());
                            yhdmeasurelst.clear();
                            yhdmeasurelst.addAll(((YinhuanType) yhdtypelst.get(i)).getMeasures());
                            zhenggaiadapter.notifyDataSetChanged();
                            yinhuaninfo.setYhdTypeid(((YinhuanType) yhdtypelst.get(i)).getCode());
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    sp_zhenggaicuoshi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                            yinhuaninfo.setMeasuresid(((YhdMeasure) yhdmeasurelst.get(i)).getCode());
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                if (loaddialog1.isShowing()) {
                    loaddialog1.dismiss();
                }

                // An upload reply with code "1" leads on to the notice dialog and the photo queue.
                dataResult = initUploadResultRequest(obHttpRequest, obHttpResponse);
                break;
            case 4:
                if (loaddialog1.isShowing()) {
                    loaddialog1.dismiss();
                }

                dataResult = zhenggairesult(obHttpRequest, obHttpResponse);
                break;
            // Replaces the record with the first "book" entry from the server and opens its detail
            // page; a malformed reply marks the data as an invalid format.
            case 5:
                if (loaddialog1.isShowing()) {
                    loaddialog1.dismiss();
                }
                try {
                    String result = obHttpResponse.getResponseData().getString("ResponseMsg");
                    JSONObject jsonobj = new JSONObject(result);
                    Log.i(getRequestTag(), "roadid" + jsonobj.toString());
                    JSONArray materiallst = jsonobj.getJSONArray("book");
                    JSONObject jobect = (JSONObject) materiallst.get(0);
                    yinhuaninfo = new T_project_Hidden_Danger();
                    yinhuaninfo.fromJson(jobect);
                    yinhuaninfo.setDjuserid(getUserInfo().getUserID());
                    startFragment(new YinhuanDetaileFragment(yinhuaninfo), true, "YinhuanDetaileFragment", getRequestTag());

                } catch (Exception e) {
                    e.printStackTrace();
                    dataResult = DataResult.DR_INVALID_DATA_FRORMAT;
                }
                break;
            case 6:
                if (loaddialog1.isShowing()) {
                    loaddialog1.dismiss();
                }

                dataResult = huifuresult(obHttpRequest, obHttpResponse);
                break;
        }
        return dataResult;
    }

    /**
     * Handles the notice reply. When the first "ret" entry has code "1", it writes the logs, marks
     * the record as state "2", fills the display fields, and sends the kept notice text as a reply
     * (index 6).
     */
    private DataResult zhenggairesult(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            String result = obHttpResponse.getResponseData().getString("ResponseMsg");
            JSONObject json = new JSONObject(result);
            System.out.println(result);
            JSONArray jsonArray = json.getJSONArray("ret");
            if (jsonArray == null) {
                dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.getString("code").trim().equals("1")) {
                    isshengchengzhenggai = true;
                    //生成整改通知书日志
                    savelog();


                    ShowMyToast("生成整改通知书成功");
                    yinhuaninfo.setYhdState("2");
                    yinhuaninfo.setLxmc(((RoadInfo) sp_roadcheck_roadname.getSelectedItem()).getRoadName());
                    yinhuaninfo.setDjperson(getUserInfo().getUserName());
                    yinhuaninfo.setDjorganname(getUserInfo().getOrganName());
                    yinhuaninfo.setQianshouOrganName(tv_qianshoudanwei.getText().toString().trim());
                    yinhuaninfo.setDangernotes(et_shijian_content_tufa.getText().toString().trim());
                    sendhuifu(huifunote, yinhuaninfoid);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataResult;
    }

    /**
     * When the first "ret" entry has code "1", it sets the user ID on the record and opens the
     * detail page with the server code.
     */
    private DataResult huifuresult(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            String result = obHttpResponse.getResponseData().getString("ResponseMsg");
            JSONObject json = new JSONObject(result);
            System.out.println(result);
            JSONArray jsonArray = json.getJSONArray("ret");
            if (jsonArray == null) {
                dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.getString("code").trim().equals("1")) {

                    yinhuaninfo.setDjuserid(getUserInfo().getUserID());
                    startFragment(new YinhuanDetaileFragment(yinhuaninfo, yinhuaninfoid), true, "YinhuanDetaileFragment", getRequestTag());
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Handles the record upload. On code "1" it keeps "dpcode" as the record's server code, opens
     * the notice dialog, and queues each of the record's photo files for background upload.
     */
    private DataResult initUploadResultRequest(OBHttpRequest obHttpRequest, OBHttpResponse obHttpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            String result = obHttpResponse.getResponseData().getString("ResponseMsg");
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("ret");
            System.out.println(result);
            if (jsonArray == null) {
                dataResult = DataResult.DR_EMPTY_DATA_RECORD;
            }
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.getString("code").trim().equals("1")) {
                    //生成整改通知书
                    yinhuaninfoid = jsonObject.getString("dpcode");
                    shengchengzhenggai();

                    File []  fileUris=yinhuaninfo._getUploadFiles();
                    if(fileUris.length>0){
                        bt.setTableName("T_Local_File_Upload");
                        for(File fileUri:fileUris){
                            FileUploadTable fub=new FileUploadTable();
                            fub.setMsgid(yinhuaninfoid);
                            // Each file's upload URL ends with the organisation code and the
                            // server record code, so the file is attached to the record on the
                            // server.
                            fub.setPushURL(ServerInfo.Server_Upload_Yhdfile + getUserInfo().getOrganStrucCode() + "/"+yinhuaninfoid);
                            fub.setFilePath(fileUri.getAbsolutePath());
                            // New queue rows start with state 0 and upload state 1, and
                            // noticeUpload is called after each row is inserted.
                            fub.setState(0);
                            fub.setUploadState(1);
                            if(bt.open()){
                                try {
                                    if(bt.insert(fub)>-1){
                                        Log.e(getRequestTag(),"新增附件列表--"+yinhuaninfoid+fileUri.getName());
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    bt.close();
                                }
                            }
                            noticeUpload();
                        }
                    }


                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataResult;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Both photo sources end the same way: EXIF date time is stamped, then updateThread is posted
     * to compress the file. An album pick is first copied into the record's photo path, so the
     * original file is not changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 拍了照
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();

            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // 从相册中选择了图片
            if (data == null) {
                // Returns when the album was closed without a pick, because there is no file to
                // copy.
                return;
            }
            String picPath = Constants.getRealPathFromURI(data.getData(), basicActivity);

            Util u = new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                    + "/" + yinhuaninfo.getId() + "_", ".jpg");
            u.copyFile(picPath, mCurrentPhotoFileName);
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                exif.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>", Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }
    }

    /**
     * Posted to handler, so it runs on that handler's looper thread. It decodes the photo at full
     * size, rotates it by its EXIF angle, and writes it back as JPEG over the same file at
     * Constants.PHOTO_COMPRESS_QULIATY. It then sends arg1 = 100 so the grid is rebuilt.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            File f = new File(mCurrentPhotoFileName);
            if (f.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A scratch buffer as large as the file is given to the decoder; inSampleSize
                    // 1 keeps the full resolution.
                    options.inTempStorage = new byte[(int) f.length()];
                    options.inSampleSize = 1;

                    Bitmap mBitmap = PhotoProcesser.rotaingImageView(degree, BitmapFactory.decodeFile(mCurrentPhotoFileName, options));
                    // If decoding fails, the file is left as it was and the grid is not refreshed.
                    if (mBitmap == null) {
                        return;
                    }
                    BufferedOutputStream bosW = new BufferedOutputStream(new FileOutputStream(f));
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bosW);
                    bosW.flush();
                    bosW.close();
                    Message m = handler.obtainMessage();
                    m.arg1 = 100;//压缩完成
                    handler.sendMessage(m);
                } catch (Exception e) {
                    Log.e("压缩图片出错", mCurrentPhotoFileName + "");
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * 执行路段初始化工作
     */
    private IRequestResultListener mRequestResultListener = new IRequestResultListener() {

        // The first result from the service sets mMilestoneInfo and queues road, direction and
        // stake updates. The road and direction are queued only when a road ID is present, while
        // the stake message is always sent, with an empty bundle if conversion fails.
        @Override
        public void onRequestResult(MilestoneInfo info) {
            Log.e(getRequestTag(), "onRequestResult");
            if (info == null)
                return;
            mMilestoneInfo = info;
            if (!TextUtils.isEmpty(mMilestoneInfo.getRoadId())) {
                mCurrentRoadID = mMilestoneInfo.getRoadId();
                mHandler.sendEmptyMessage(MSG_ROAD_NAME);
                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();
                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.what = MSG_STACK;
            Bundle b = new Bundle();
            try {
                b.putString("stack", Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.setData(b);
            msg.sendToTarget();
        }

        // The service reports GPS state, and the auto mode follows it.
        @Override
        public void onGpsEnabled(boolean isOk) {
            switchAutoServiceMode(isOk);
        }

        @Override
        public boolean onEnableGps(String action) {
            return true;
        }

        @Override
        public void refreshMilestoneInfo(MilestoneInfo milestoneInfo, String milestoneNo) {
            Log.e(getRequestTag(), "refreshMilestoneInfo--" + milestoneNo);
            // Updates are ignored while manual mode is on, so that they do not overwrite values
            // the user typed.
            if (!enableAutoService) { //这里首先判读是不是在自动获取桩号服务的开关
                return;
            }
            if (milestoneInfo != null) {
                mMilestoneInfo = milestoneInfo;

                mCurrentRoadID = mMilestoneInfo.getRoadId();

                mHandler.sendEmptyMessage(MSG_ROAD_NAME);

                mCurrentRoadDir = mMilestoneInfo.getRoadDirection();

                mHandler.sendEmptyMessage(MSG_ROAD_DIR);
            }
            mMilestoneNo = milestoneNo;
            Log.d(getTag(), "刷新桩号" + mMilestoneNo);
            try {
                // Only values starting with "K" are treated as stakes and put into the field. Any
                // other non-empty value is shown as a notice, and an empty value shows a "not on a
                // managed road" notice.
                if (mMilestoneNo.startsWith("K")) {
                    Message msg = new Message();
                    msg.setTarget(mHandler);
                    msg.what = MSG_STACK;
                    Bundle b = new Bundle();
                    b.putString("stack", mMilestoneNo);
                    msg.setData(b);
                    msg.sendToTarget();
                    Message msg2 = new Message();
                    msg2.setTarget(mHandler);
                    msg2.what = MSG_NOTICE;
                    Bundle b2 = new Bundle();
                    if (milestoneInfo != null) {

                        Log.e("refreshMilestoneInfo", "" + milestoneInfo.getRoadName() + "--" + milestoneInfo.getRoadCode());
                        // Returns -1 when the road is not in the user's road list, which selects
                        // the notice that hides the road spinner in mHandler.
                        if (getRoadSpinnerSelection(milestoneInfo.getRoadId()) == -1) {
                            b2.putString("notice", "未在管辖路段上...");
                        } else {
                            b2.putString("notice", "桩号自动匹配服务工作中...");
                        }
                    }
                    msg2.setData(b2);
                    msg2.sendToTarget();
                } else {
                    if (mMilestoneNo != null && mMilestoneNo.length() > 0) {
                        Message msg = new Message();
                        msg.setTarget(mHandler);
                        msg.what = MSG_NOTICE;
                        Bundle b = new Bundle();
                        b.putString("notice", milestoneNo);
                        msg.setData(b);
                        msg.sendToTarget();
                    } else {
                        Message msg = new Message();
                        msg.setTarget(mHandler);
                        msg.what = MSG_NOTICE;
                        Bundle b = new Bundle();
                        b.putString("notice", "匹配路线中,您可能未在管辖路线上");
                        msg.setData(b);
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
            }
        }

        // Applies a road and direction change, then reads T_Sys_RoadInfo to copy that road's name
        // and code into mMilestoneInfo.
        @Override
        public void refreshRoadLineInfo(String roadLineId, int roadDir, String roadName) {
            Log.e(getRequestTag(), "refreshRoadLineInfo");
            if (!enableAutoService) { //这里首先判读是不是在自动获取桩号服务的开关
                return;
            }
            Log.e("refreshRoadLineInfo", "" + roadLineId + "-" + roadDir + "-" + roadName);
            mCurrentRoadID = roadLineId;
            mCurrentRoadDir = roadDir;
            mHandler.sendEmptyMessage(MSG_ROAD_NAME);

            mHandler.sendEmptyMessage(MSG_ROAD_DIR);
//            更新当前位置
            BasicTable roadinfoTB = new BasicTable(basicActivity, "T_Sys_RoadInfo");
            if (roadinfoTB.open()) {
                try {

                    String where = "RoadID='" + roadLineId + "'";
                    Log.d(getTag(), "更新" + roadLineId);

                    Cursor cursor = roadinfoTB.select(where, null, null, null, false);

                    List<RoadInfo> roadinfolst = roadinfoTB.toObjectList(cursor, RoadInfo.class);
                    Log.d(getTag(), "更新" + roadinfolst.size());
                    // Only the first matching row is used; if no row matches, mMilestoneInfo keeps
                    // its earlier road values.
                    if (roadinfolst != null && roadinfolst.size() > 0) {
                        RoadInfo roadinfo = roadinfolst.get(0);
                        mMilestoneInfo.setRoadDirection(mCurrentRoadDir);
                        mMilestoneInfo.setRoadId(mCurrentRoadID);
                        mMilestoneInfo.setRoadName(roadinfo.getRoadName());
                        mMilestoneInfo.setRoadCode(roadinfo.getRoadCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    roadinfoTB.close();
                }
            }
        }

        @Override
        public void refreshStructureThings(Bundle structures) {

        }
    };
    private AlertDialog addCheliangdialog;

    /**
     * 更新处理模块
     */
    private Handler mHandler = new Handler() {
        // Runs on the handler's thread, so the service callbacks never touch the views directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTICE: {
                    // Only the exact "not on managed road" notice changes the layout: it shows the
                    // no-road text and hides the road spinner. Other notices, including the empty
                    // one sent when auto mode is switched off, do nothing here.
                    if (!"".equals(msg.getData().getString("notice")) && "未在管辖路段上..."
                            .equals(msg.getData().getString("notice", null))) {
                        no_road_txt.setVisibility(View.VISIBLE);
                        sp_roadcheck_roadname.setVisibility(View.GONE);
                    }
                }
                break;
                case MSG_ROAD_NAME: {

                    // An unknown road ID leaves the spinner as it is; a null ID selects position
                    // 0.
                    if (getRoadSpinnerSelection(mCurrentRoadID) != -1) {
                        sp_roadcheck_roadname.setSelection(getRoadSpinnerSelection(mCurrentRoadID));

                        RoadInfo roadinfo = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
                        if (mMilestoneInfo != null) {
                            mMilestoneInfo.setRoadName(roadinfo.getRoadName());
                        }
                    }

                }
                break;
                case MSG_ROAD_DIR: {

                    sp_roadcheck_roaddir.setSelection(mCurrentRoadDir);
                }
                break;
                case MSG_STACK: {

                    // A new stake triggers a unit lookup and reloads the nearby structures.
                    sendgetqianshou();
                    initJGW();
                    ed_stack_num.setText(msg.getData().getString("stack", null));
                }
                break;
            }
        }
    };

    /**
     * Fills mMilestoneInfo before a save or a structure scan. Without service data it is built
     * from the road spinner, the direction position and the stake text. With service data the
     * spinners are first moved to the service's road and direction, and the info is then rebuilt
     * from them. Both branches ask for the unit when a stake is present.
     */
    public void initialMilestoneInfo() {
        MilestoneInfo milestoneInfo = null;

        if(mServiceProvider == null) {
            milestoneInfo = null;
        }else {
            milestoneInfo = mServiceProvider.getmCurrentMilestoneInfo();
        }

        if (milestoneInfo == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir.getSelectedItemPosition());

            String str_s_stack = ed_stack_num.getText().toString();
            RoadInfo roadinfo = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
            mMilestoneInfo.setRoadCode(roadinfo.getRoadCode());
            mMilestoneInfo.setRoadId(roadinfo.getRoadID());
            mMilestoneInfo.setRoadName(roadinfo.getRoadName());
            // A blank stake leaves MilestoneNo unset, and save then stops at the stake check.
            if (!"".equals(str_s_stack)) {
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(str_s_stack));
                sendgetqianshou();
            }
        } else {
            mMilestoneInfo = milestoneInfo;
            try {
                /*选择路线，并给物体赋值*/
                sp_roadcheck_roadname.setSelection(getRoadSpinnerSelection(mMilestoneInfo.getRoadId()));

                // The service direction is used directly as the spinner position, 0 or 1.
                sp_roadcheck_roaddir.setSelection(mMilestoneInfo.getRoadDirection());

                RoadInfo roadinfo = (RoadInfo) sp_roadcheck_roadname.getSelectedItem();
                mMilestoneInfo.setRoadName(roadinfo.getRoadName());
                ed_stack_num.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
                String str_s_stack = this.ed_stack_num.getText().toString();
                if (str_s_stack != null && !str_s_stack.equals("")) {
                    // If the stake text cannot be converted, the stake falls back to 0.
                    Float s_stack = 0f;
                    if (str_s_stack != null && str_s_stack.length() > 0) {
                        try {
                            s_stack = Converter.MilestoneNoToFloat(str_s_stack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mMilestoneInfo.setMilestoneNo(s_stack);
                    mMilestoneInfo.setRoadCode(roadinfo.getRoadCode());
                    mMilestoneInfo.setRoadId(roadinfo.getRoadID());
                    mMilestoneInfo.setRoadName(roadinfo.getRoadName());
                    mMilestoneInfo.setRoadDirection(sp_roadcheck_roaddir.getSelectedItemPosition());
                    sendgetqianshou();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 路桩机模块方法 开始
     */
    public void switchAutoServiceMode(boolean is_auto) {
        // Switches between auto and manual stake entry. In auto mode the service is bound, and the
        // road, direction and stake inputs are locked. In manual mode the service is released and
        // set to null, and the inputs are unlocked with focus on the stake field.
        enableAutoService = is_auto;
        if(enableAutoService) {
            if (tv_zidonghuoqu != null)
                tv_zidonghuoqu.setBackgroundColor(getResources().getColor(R.color.gray));
        }else {
            if (tv_zidonghuoqu != null)
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            // Manual mode shows the road spinner again, which a "not on managed road" notice may
            // have hidden.
            no_road_txt.setVisibility(View.GONE);

            ed_stack_num.setEnabled(true);
            ed_stack_num.requestFocus();
        }
        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else if (mServiceProvider != null) {
            // Posts an empty notice before releasing the service; mHandler takes no action on an
            // empty notice.
            Message msg = new Message();

            msg.setTarget(mHandler);
            msg.what = MSG_NOTICE;
            Bundle b = new Bundle();
            b.putString("notice", "");
            msg.setData(b);
            msg.sendToTarget();


            mServiceProvider.dismissService();

            mServiceProvider = null;
            removeRequestResultListener(mRequestResultListener);
        }
        if (tv_zidonghuoqu != null) {
            if (enableAutoService) {

                tv_zidonghuoqu.setText(" 停止获取 ");
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                tv_zidonghuoqu.setText(" 自动获取  ");
                tv_zidonghuoqu.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
                sp_roadcheck_roadname.setVisibility(View.VISIBLE);
            }
        }
        // The spinners can be clicked only in manual mode, so the user cannot change what the
        // service set.
        if (sp_roadcheck_roadname != null) {
            sp_roadcheck_roadname.setClickable(!enableAutoService);
        }
        if (sp_roadcheck_roaddir != null) {
            sp_roadcheck_roaddir.setClickable(!enableAutoService);
        }
        if (ed_stack_num != null) {

            ed_stack_num.setEnabled(!enableAutoService);
        }
    }

    /**
     * Last accepted fix, with coordinates converted to WGS-84.
     */
    private Location mLocation = null;
    /**
     * Becomes true when the first city fix fills the region; after that, location updates are no
     * longer broadcast.
     */
    private boolean IsSetLocation = false;
    /**
     * Created in initlatlng on every resume, and stopped and set to null in onPause or after the
     * first city fix.
     */
    private AMapLocationClient aMapLocationClient;

    /**
     * Converts each AMap fix with PositionUtil.gcj_To_Gps84 and accepts it only when both latitude
     * and longitude are positive. It then saves the position globally and in the record, sends
     * city and district to cityHandler, and broadcasts the position as a message with action "3"
     * until the region has been set.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            Gps point = PositionUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            if (point.getWgLat() > 0 && point.getWgLon() > 0) {
                mLocation = location;
                mLocation.setLatitude(point.getWgLat());
                mLocation.setLongitude(point.getWgLon());
                GlobalData.getInstance().setNowLatLong(mLocation.getLatitude() + "", mLocation.getLongitude() + "", Constants.lookDateFormat.format(new Date()));
                yinhuaninfo.setNumLongititude(point.getWgLon() + "");
                yinhuaninfo.setNumLatitude(point.getWgLat() + "");
                if (location.getCity() != null) {
                    Message cityMSG = new Message();
                    cityMSG.obj = location.getCity() + location.getDistrict();
                    cityHandler.sendMessage(cityMSG);
                }
                try {
                    if (!IsSetLocation) {
                        AddTcpMsg tcplocation = new AddTcpMsg();
                        tcplocation.setAction("3");
                        tcplocation.setUserID(GlobalData.getInstance().getUserInfo().getUserID());
                        tcplocation.setJD(mLocation.getLongitude());
                        tcplocation.setWD(mLocation.getLatitude());
                        // The JSON message travels as bytes in an "InputService.SENDMSG" broadcast
                        // under the key "msg".
                        byte[] msg = tcplocation.toJson().toString().getBytes();
                        Intent intent = new Intent("InputService.SENDMSG");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("msg", msg);
                        intent.putExtras(bundle);
                        basicActivity.sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * Requests a fix every 1000 ms; the client lives until onPause or until cityHandler releases
     * it.
     */
    private void initlatlng() {

        aMapLocationClient = getAMapLocationClient(locationListener, 1000);
        aMapLocationClient.setLocationListener(locationListener);
        aMapLocationClient.startLocation();


    }

    /**
     * Returns the road spinner position of the given road ID. A null ID returns 0, and an ID that
     * is not in the list returns -1, which callers treat as "not managed".
     */
    private int getRoadSpinnerSelection(String mCurrentRoadID) {
        int result = -1;

        if (mCurrentRoadID == null) {
            return 0;
        }

        for (int i = 0; i < sp_roadcheck_roadname.getAdapter().getCount(); i++) {

            // Matches on RoadID; the first match wins.
            if (mCurrentRoadID.equals(((RoadInfo) sp_roadcheck_roadname.getItemAtPosition(i)).getRoadID())) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Fixed tag used to name this fragment's requests, cancel them and tag its logs.
     */
    @Override
    public String getRequestTag() {
        return "ZhifaYInhuanDjFragment";
    }

    /**
     * True once a notice has been requested or confirmed; it decides whether savelog's texts
     * mention the notice.
     */
    boolean isshengchengzhenggai;


}
