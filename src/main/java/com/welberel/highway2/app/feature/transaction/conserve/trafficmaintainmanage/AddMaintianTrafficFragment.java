/*
 * Drives a form for creating or editing a road-work occupation record held in a
 * MaintainDynamicInfo. It fills organisation and contact spinners according to the logged-in
 * user's organisation type, and it can fill the start stake from a GPS fix through a server
 * lookup. Attached photos are recompressed in place. save() validates the form and copies it into
 * maintainInfo, then either writes the record to a local table through BasicTable or, when
 * hasConstruct is set, posts a workflow update to the server and stores a reply record. The
 * constructor supplies updateFlag and the record, and sethasConstruct must be set before
 * initContent runs because setUpdateValue reads it there. Server answers come back through
 * ParserAndProcessData, keyed by the "index" request parameter, and list pickers report back
 * through getChooseList.
 */
package com.welberel.highway2.app.feature.transaction.conserve.trafficmaintainmanage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.ContactsFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringJSONRequest;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.sendCommonRequest;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;
import com.welberel.highway2.external.contacts.bean.Contact;
import com.welberel.highway2.external.contacts.seltinterface.ContactInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMaintianTrafficFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {

    /**
     * Rebuilt on every click or touch, seeded with the current time in CHDateFormat, and set to
     * write its result in lookDateFormat, the same format envalidDate later parses.
     */
    DateTimePickDialogUtil dateTimePicKDialog;

    /**
     * Length, width and height inputs. save() requires 0 ≤ value < 50, < 15 and < 8 respectively,
     * unless the action is a confirm or return step.
     */
    private EditText et_chang;
    private EditText et_kuan;
    private EditText et_gao;

    private EditText et_zfy;
    private EditText tvstarttime;
    private EditText tvEndTime;
    private EditText et_xcfzr;
    private EditText et_xcfzrtel;


    private EditText et_jldwTel;

    /**
     * Start stake. A value typed by hand in the K<digits>+<digits> form turns auto-location off
     * when focus leaves. The location lookup overwrites it, and save() stores it as a float string
     * through Converter.MilestoneNoToFloat.
     */
    private EditText etStack;


    /**
     * End stake. It is validated like the start stake and stored only when the start stake also
     * validates.
     */
    private EditText et_end_stack;

    private EditText et_location_str;

    /**
     * Items are RoadInfo objects. Selection is restored by road ID from the record or from the
     * road ID returned by the location lookup.
     */
    private Spinner spRoad;
    private Spinner spDirection;
    private Spinner sp_ObjectType;
    private Spinner spMtype;
    private Spinner sp_status;
    /**
     * Work category. "大中修工程" shows the correlation link and makes save() demand a linked record,
     * and "应急施工" makes envalidDate skip the reporting-deadline rules.
     */
    private Spinner sp_wxlb;

    private TextView tv_jiankong_gl;
    private TextView tv_jiankong_name;


    private EditText etTitle;
    private EditText et_shyy_content;

    private EditText etContent;
    private EditText et_xmjhtz;

    private EditText et_yezhuOrg;
    private EditText et_yezhuOrg_User;
    private EditText et_shigongOrg;
    private EditText et_shigongOrg_User;
    private EditText et_sjdw;
    private EditText et_sjdwfzr;
    private EditText et_sjdwTel;
    private EditText et_manageTel;
    private EditText et_shigongTel;

    private EditText et_zjdw;
    private EditText et_zjdwfzr;
    private EditText et_zjdwTel;

    private EditText etLocation;
    private EditText etLicNum;
    private EditText etAcceptNO;
    private EditText etAcceptDate;
    private EditText etCheckDate;

    /**
     * Yes/no choice for whether approval data applies. It writes ifspdx and shows or hides the
     * shenpi_lin section.
     */
    private RadioGroup spdx_group;
    private RadioButton shi_sp;
    private RadioButton fou_sp;

    /**
     * Organisation spinners hold HashMap items that carry the OrganizationInfo under the key
     * "OrganizationInfo". The matching *_User spinners hold UserInfo items, and their phone fields
     * follow the selection.
     */
    private Spinner sp_jldw;
    private Spinner sp_jldw_User;
    private Spinner sp_manageOrg;
    private Spinner sp_manageOrg_User;
    private Spinner sp_shigongOrg;
    private Spinner sp_shigongOrg_User;
    /**
     * Items of sp_auditOrg are cast to OrganMenuInfo, and each selection reloads sp_auditOrg_User
     * from the local user table.
     */
    private Spinner sp_auditOrg;
    private Spinner sp_auditOrg_User;


    private View save;
    private View upload;
    private View tackPic;
    private Button qr_btn;
    private Button back_btn;

    private Button qr_chechang_btn;
    private Button back_chechang_btn;
    private Button submittog_btn;

    /**
     * Attachment tag chosen in the take_pic dialog: 5 or 6 for the two attachment kinds, -1 after
     * cancel. It is appended to every new photo file name.
     */
    private int imgType = -1;

    /**
     * Shared by the workflow, save, upload, correlation, camera-link and attachment buttons. Each
     * workflow button sets ifqr, SubmitToGo and sometimes CCState on maintainInfo and then calls
     * save(0, NR, hfType), where NR becomes the reply text and hfType selects the push type and
     * the log step.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh picker is built on every click, even for buttons that never open it, so it
            // always starts from the current time.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (v.getId()) {
                // Entry confirm: ifqr and SubmitToGo both become "1". hfType "进场确认" later maps to
                // push type 303 in save's response handler.
                case R.id.qr_btn:
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    save(0, getUserInfo().getUserName() + "进行施工进场信息确认", "进场确认");
                    break;
                case R.id.tv_starttime:
                    dateTimePicKDialog.dateTimePicKDialog(tvstarttime);
                    break;
                case R.id.tv_endtime:
                    dateTimePicKDialog.dateTimePicKDialog(tvEndTime);
                    break;


                // Entry refusal resets both flags to "0". hfType "不同意进场" maps to push type 304 and
                // also opens the refusal-reason dialog after the server answers.
                case R.id.back_btn:
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("0");
                    save(0, getUserInfo().getUserName() + "进行施工进场信息退回", "不同意进场");
                    break;
                // Submitting the entry request leaves ifqr at "0" and sets SubmitToGo to "1".
                // "上报信息" maps to push type 302 and, unlike the confirm and refuse actions, keeps
                // the size checks in save() active.
                case R.id.submittog_btn:
                    maintainInfo.setIfqr("0");
                    maintainInfo.setSubmitToGo("1");
                    save(0, getUserInfo().getUserName() + "提交了进场申请", "上报信息");
                    break;

                // Withdrawal confirm sets CCState "2" (push type 307). The branch below sets
                // CCState "3" (push type 306) and triggers the refusal-reason dialog.
                case R.id.qr_chechang_btn:
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("2");
                    save(0, getUserInfo().getUserName() + "确认了撤场申请", "撤场确认");
                    break;
                case R.id.back_chechang_btn:
                    maintainInfo.setIfqr("1");
                    maintainInfo.setSubmitToGo("1");
                    maintainInfo.setCCState("3");
                    save(0, getUserInfo().getUserName() + "退回了撤场申请", "不同意撤场");
                    break;
                // upload() is save with uploadState 1, so a successful local save is followed by
                // noticeUpload().
                case R.id.upload:
                    //上传记录
                    upload();
                    break;
                // Empty NR and hfType mean no push message, no log entry and a full size
                // validation.
                case R.id.save:
                    //保存记录
                    save(0, "", "");
                    break;

                // Opens a camera picker list fetched with GET for the user's organisation ID. The
                // "index" 3 parameter and list type 3 route the user's choice back into
                // getChooseList case 3.
                case R.id.tv_jiankong_gl: {

                    // setLoopBack(false) and the tag are set the same way for every request this
                    // class builds.
                    OBHttpRequest request = new OBHttpRequest();
                    request.setLoopBack(false);
                    request.setMethodType(OBHttpRequest.HttpMethod.GET);
                    Bundle requrstParams = new Bundle();
                    requrstParams.putInt("index", 3);
                    request.setRequestParams(requrstParams);
                    request.setServerURL(ServerInfo.Server_jiankong_cpslist + GlobalData.getInstance().toURLEncoded(getUserInfo().getOrganID()));
                    request.setTag(getRequestTag());

                    startFragment(new FindDiseaseListFragment(request, 3, AddMaintianTrafficFragment.this), true, "FindDiseaseListFragment", getRequestTag());

                    break;
                }


                // Lists records to link for 大中修工程 work. The POST body carries the session, the
                // road selected in spRoad and a page size of 10, and the chosen items return
                // through getChooseList case 2.
                case R.id.correlation: {

                    JSONObject json = new JSONObject();

                    OBHttpRequest request = new OBHttpRequest();
                    request.setLoopBack(false);
                    request.setMethodType(OBHttpRequest.HttpMethod.POST);
                    Bundle requrstParams = new Bundle();
                    requrstParams.putInt("index", 2);
                    request.setRequestParams(requrstParams);
                    request.setServerURL(ServerInfo.SERVER_get_bigmaintian);
                    try {

                        json.put("SessionID", GlobalData.getInstance().getSessionID());
                        json.put("DBName", "");
                        json.put("RoadID", ((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
                        json.put("PageCount", 10);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    request.setJsonString(json.toString());

                    startFragment(new FindDiseaseListFragment(request, 2, AddMaintianTrafficFragment.this), true, "FindDiseaseListFragment", getRequestTag());
                    break;
                }
                // The three-item dialog decides imgType before showPhtoes runs, so the tag is
                // fixed when the photo file name is created. Cancel resets it to -1 and opens
                // nothing.
                case R.id.take_pic:
                    String[] fs = new String[]{"施工附件", "审批附件", "取消"};
                    AlertDialog.Builder builders = new AlertDialog.Builder(basicActivity, 3);
                    builders.setItems(fs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0:
                                    imgType = 5;
                                    showPhtoes();

                                    break;
                                case 1:

                                    imgType = 6;
                                    showPhtoes();

                                    break;
                                case 2:
                                    imgType = -1;
                                    break;
                            }

                        }
                    });
                    builders.create().show();

                    break;
            }

        }

    };

    /**
     * Opens the date picker on the first touch-down of either time field. Returning false leaves
     * the event unconsumed, so the EditText still gets its normal touch handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            dateTimePicKDialog.setSdf(Constants.lookDateFormat);
            switch (v.getId()) {
                case R.id.tv_starttime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tvstarttime);
                    }
                    break;
                case R.id.tv_endtime:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tvEndTime);
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Contact buttons. Each opens ContactsFragment and copies the chosen contact's name and getUrl
     * value into a person field and a phone field.
     */
    ImageView iv_add_contacts;
    ImageView iv_add_contactsyz;
    ImageView iv_add_contactsuser;
    AutoHorizontalScrollTextView tv_notice;

    private TextView correlation;


    private ImageView btnAutoStakecopy;

    /**
     * Set by save(): true for enforcement users, for ranges within 6, or after the user chose to
     * keep a longer range. Only when it is true does the local insert or update run.
     */
    boolean isCanGo = false;
    /**
     * True only for the length of the nested save() call made by the "否" button, so the 6-unit
     * range prompt is not shown twice. It is reset right after that call returns.
     */
    private boolean ignoreLongSg;

    /**
     * Receives arg1 100 from updateThread once a photo is recompressed and adds its thumbnail for
     * mCurrentPhotoFileName to lvPhotoContainer. Runnables posted here with handler.post run on
     * the looper of the thread that created the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 100: {
                    lvPhotoContainer.addView(Utility.getImageView(
                            basicActivity, lvPhotoContainer, mCurrentPhotoFileName, this.getClass().getSimpleName(), true, ""));
                    break;
                }
            }
        }
    };


    /**
     * Recompresses the current photo in place. It reads the EXIF rotation first, decodes at
     * inSampleSize 2 (a 4000x3000 image decodes to 2000x1500), rotates, then overwrites the same
     * file as JPEG at Constants.PHOTO_COMPRESS_QULIATY. It is posted through handler.post, so it
     * runs on the handler's looper and not on a separate thread.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径===" + mCurrentPhotoFileName);
            BufferedOutputStream mBos = null;
            File mFile = new File(mCurrentPhotoFileName);
            // When the file does not exist, as after a cancelled camera shot, nothing is written
            // and no thumbnail is added.
            if (mFile.exists()) {
                try {
                    int degree = PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file length in bytes.
                    options.inTempStorage = new byte[(int) mFile.length()];
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, options);
                    // 旋转相片角度
                    bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                    // When decoding or rotation yields null, the method returns before opening the
                    // output stream, so the original file stays untouched and no thumbnail
                    // appears.
                    if (bitmap == null) {
                        return;
                    }

                    // 生成照片文件
                    mBos = new BufferedOutputStream(new FileOutputStream(mFile));
                    // 调用Bitmap.compress()方法进行压缩处理
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, mBos);
                    mBos.flush();
                    mBos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * What codes for sproadHandler. MSG_ROAD_NAME makes it select the road in spRoad that matches
     * mCurrentRoadid.
     */
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;

    private LinearLayout lvPhotoContainer;
    /**
     * True when editing an existing record. It switches save() between update and insert,
     * suppresses the new-record defaults and the automatic location request, and sets the title.
     */
    private boolean updateFlag = false;

    /**
     * Road ID and direction from the most recent location lookup. sproadHandler reads
     * mCurrentRoadid to move the road spinner.
     */
    private String mCurrentRoadid = null;
    private String mCurrentRoadDir = null;


    /**
     * Backing lists for the four user spinners. They are cleared and refilled in place, so each
     * adapter is created once and later refreshed with notifyDataSetChanged.
     */
    private List<Object> zfUserslist = new ArrayList<>();
    private BaseAdapter zfUsersAdapter;
    private List<Object> yzUserslist = new ArrayList<>();
    private BaseAdapter yzUsersAdapter;
    private List<Object> sgUserslist = new ArrayList<>();
    private BaseAdapter sgUsersAdapter;
    private List<Object> jlUserslist = new ArrayList<>();
    private BaseAdapter jlUsersAdapter;

    /**
     * Selecting the road by message defers the spinner change until the current response callback
     * has finished. When the ID is absent or not found, position 0 is used.
     */
    private Handler sproadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ROAD_NAME) {
                spRoad.setSelection(getRoadSpinnerSelection(mCurrentRoadid));

            }
        }

    };
    /**
     * Each fix stores latitude and longitude as strings for save() and asks the server which road
     * and stake lie at that point.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            double lngx = location.getLongitude();
            double laty = location.getLatitude();

            mNumLatitude = String.valueOf(laty);
            mNumLongitude = String.valueOf(lngx);

            // Longitude is passed first and latitude second. getPathNetWork sends them as "jd" and
            // "wd" even though its parameter names differ.
            getPathNetWork(lngx, laty);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    LocationManager locationManager;

    /**
     * Logged-in user's organisation type. Substring tests for 施工, 业主, 管理, 监理 and 执法 decide which
     * spinners are fixed to the user's own organisation and which load user lists from the server.
     */
    private String orgtype;

    /**
     * Smallest and largest start stake among the linked records, recomputed by refreshChooselist.
     */
    private float minStake = 0.0F;
    private float maxStake = 10000.0F;

    /**
     * Parsed from the time fields by envalidDate on every validation.
     */
    Date startdate;
    Date enddate;

    /**
     * The braced random ID names photos taken before setUpdateValue replaces ID with the record's
     * own ID.
     */
    public AddMaintianTrafficFragment(boolean updateFlag, MaintainDynamicInfo maintainInfo) {
        super(R.layout.tl_add_maintian_fragment, null);
        ID = "{" + UUID.randomUUID().toString() + "}";

        Log.e(getRequestTag(), "AddMaintianFragment" + ID + "----" + maintainInfo + "-----");
        this.updateFlag = updateFlag;
        this.maintainInfo = maintainInfo;
    }

    /**
     * When creating, the record passed to the constructor is discarded and a blank
     * MaintainDynamicInfo takes its place. The title-bar back button calls back() without saving.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(updateFlag ? "编辑施工" : "新建施工");
        if (!updateFlag)
            maintainInfo = new MaintainDynamicInfo();
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();

            }
        });


    }

    /**
     * Binds every view and listener, applies new-record defaults, builds the organisation spinners
     * for the user's type, and finally loads the record into the form. maintainInfo must already
     * be non-null here because the new-record branch reads it.
     */
    @Override
    protected void initContent() {
        super.initContent();

        // One table helper serves three tables. Each user calls setTableName before open(), so the
        // name must be set again before any later open.
        bt = new BasicTable(basicActivity, null);

        iv_add_contacts = (ImageView) findViewByID(R.id.iv_add_contacts);
        iv_add_contacts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        // The 500 ms delay plus runOnUiThread writes the contact after
                        // ContactsFragment has had time to close, and the write happens on the UI
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        et_shigongOrg_User.setText(contact.getName());
                                        et_shigongTel.setText(contact.getUrl());
                                    }
                                });
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });

        iv_add_contactsuser = (ImageView) findViewByID(R.id.iv_add_contactsuser);
        iv_add_contactsuser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        et_xcfzr.setText(contact.getName());
                                        et_xcfzrtel.setText(contact.getUrl());
                                    }
                                });
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });


        // The owner name fields are looked up before the contact button that writes into
        // et_yezhuOrg_User is wired.
        et_yezhuOrg_User = (EditText) findViewByID(R.id.et_yezhuOrg_User);
        et_yezhuOrg = (EditText) findViewByID(R.id.et_yezhuOrg);
        iv_add_contactsyz = (ImageView) findViewByID(R.id.iv_add_contactsyz);
        iv_add_contactsyz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        et_yezhuOrg_User.setText(contact.getName());
                                        et_manageTel.setText(contact.getUrl());
                                    }
                                });
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });

        tv_notice = (AutoHorizontalScrollTextView) findViewByID(R.id.tv_notice);
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the scrolling notice's full text in a one-button dialog, since the marquee
                // may cut it off.
                shownotice(tv_notice.getText().toString().trim());


            }
        });


        // New-record defaults: publisher, user and organisation come from the logged-in user,
        // progress is "0", and every date field gets the current minute in yyyy-MM-dd HH:mm.
        // Enforcement users ("执法单位") are also preset as the audit organisation and auditor.
        if (!updateFlag) {
            Log.e(getRequestTag(), maintainInfo.getID());
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            maintainInfo.setPubUser(getUserInfo().getUserName());
            maintainInfo.setUserID(getUserInfo().getUserID());
            maintainInfo.setPubOrgan(getUserInfo().getOrganName());
            maintainInfo.setProgress("0");
            maintainInfo.setOrganStruct(getUserInfo().getOrganStrucCode());
            maintainInfo.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            maintainInfo.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (getUserInfo().getOrgType().equals("执法单位")) {
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                maintainInfo.setAuditUser(getUserInfo().getUserName());
            }
            maintainInfo.setAcceptDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            maintainInfo.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            maintainInfo.setAuditDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

        }
        orgtype = getUserInfo().getOrgType();

        spRoad = (Spinner) findViewByID(R.id.sp_road);
        // Road items come from the base class adapter and are cast to RoadInfo wherever they are
        // read.
        spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        spDirection = (Spinner) findViewByID(R.id.sp_direction);
        spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_MQI, R.layout.simple_spinner_item));
        etTitle = (EditText) findViewByID(R.id.et_title);
        etStack = (EditText) findViewByID(R.id.et_stack);
        // When the start stake loses focus and does not match K<digits>+<digits>, for example
        // "12.3" instead of "K12+300", the text is treated as manual: the icon switches to the
        // hand symbol, the colour returns to black and location updates stop. validateStackNum
        // from the base class runs in both cases.
        etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!validateStackNumauto(etStack)) {
                        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                        etStack.setTextColor(Color.BLACK);
                        isAutoLocation = false;

                        if (locationManager != null && locationListener != null) {
                            locationManager.removeUpdates(locationListener);
                        }
                    }
                    validateStackNum(etStack);
                }
            }
        });
        et_end_stack = (EditText) findViewByID(R.id.et_end_stack);
        et_end_stack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStackNum(et_end_stack);
                }
            }
        });
        et_location_str = (EditText) findViewByID(R.id.et_location);
        spMtype = (Spinner) findViewByID(R.id.sp_mtype);
        correlation = (TextView) findViewByID(R.id.correlation);
        correlation.setOnClickListener(clickListener);
        choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
        // A long press removes every trace of that record by ID through removeDis and rebuilds the
        // list and the stake bounds. Returning false leaves the long click unconsumed.
        choose_dis_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                       @Override
                                                       public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                           removeDis((MaintainDynamicInfo) choosedislist.get(position));
                                                           refreshChooselist();
                                                           return false;
                                                       }
                                                   }
        );

        tv_jiankong_gl = (TextView) findViewByID(R.id.tv_jiankong_gl);
        tv_jiankong_name = (TextView) findViewByID(R.id.tv_jiankong_name);
        tv_jiankong_gl.setOnClickListener(clickListener);

        sp_wxlb = (Spinner) findViewByID(R.id.sp_wxlb);
        sp_wxlb.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.wxlb_arr, R.layout.simple_spinner_item));

        // Only 大中修工程 shows the correlation link, and save() enforces the matching link
        // requirement.
        sp_wxlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) sp_wxlb.getSelectedItem();
                if (name.equals("大中修工程")) {
                    correlation.setVisibility(View.VISIBLE);
                } else {
                    correlation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnAutoStakecopy = (ImageView) findViewByID(R.id.btn_AutoStakecopy);
        // Toggles automatic stake capture. Switching on marks the stake red and requests location,
        // and switching off restores black text and removes the listener when a manager exists.
        btnAutoStakecopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAutoLocation) {
                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
                    etStack.setTextColor(Color.RED);
                    isAutoLocation = true;
                    getLocation();        //获取桩号
                } else {
                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                    etStack.setTextColor(Color.BLACK);
                    isAutoLocation = false;
                    if (locationManager != null) {
                        locationManager.removeUpdates(locationListener);
                    }
                }
            }
        });

        sp_ObjectType = (Spinner) findViewByID(R.id.sp_ObjectType);
        sp_ObjectType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.sg_objectType_array, R.layout.simple_spinner_item));
        et_chang = (EditText) findViewByID(R.id.et_chang);
        et_kuan = (EditText) findViewByID(R.id.et_kuan);
        et_gao = (EditText) findViewByID(R.id.et_gao);
        tvstarttime = (EditText) findViewByID(R.id.tv_starttime);
        tvEndTime = (EditText) findViewByID(R.id.tv_endtime);
        tvstarttime.setOnTouchListener(onTouchListener);
        tvEndTime.setOnTouchListener(onTouchListener);
        etLocation = (EditText) findViewByID(R.id.et_location);
        et_xmjhtz = (EditText) findViewByID(R.id.et_xmjhtz);
        et_zfy = (EditText) findViewByID(R.id.et_zfy);
        sp_status = (Spinner) findViewByID(R.id.sp_status);
        sp_status.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.shigong_status_arr, R.layout.simple_spinner_item));

        // Index 1 is only the initial choice. setUpdateValue reselects it by matching the record's
        // status text.
        sp_status.setSelection(1);
        et_shyy_content = (EditText) findViewByID(R.id.et_shyy_content);
        etContent = (EditText) findViewByID(R.id.et_content);
        et_shigongOrg = (EditText) findViewByID(R.id.et_shigongOrg);
        et_shigongOrg_User = (EditText) findViewByID(R.id.et_shigongOrg_User);
        sp_auditOrg = (Spinner) findViewByID(R.id.sp_auditOrg);
        sp_auditOrg_User = (Spinner) findViewByID(R.id.sp_auditOrg_User);
        sp_auditOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected organisation's struct code filters the local user query. sqlLiteral
                // doubles single quotes, so a code O'X becomes O''X inside the literal.
                OrganMenuInfo organizationInfo = (OrganMenuInfo) sp_auditOrg.getSelectedItem();

                List<UserInfo> zfuserinfo = basicActivity.getSeleUser(" where OrganID='" + sqlLiteral(organizationInfo.getOrgStrucCode()) + "'");

                zfUserslist.clear();
                zfUserslist.addAll(zfuserinfo);

                if (zfUsersAdapter == null) {
                    zfUsersAdapter = new InfoSpinnerAdapter(basicActivity, zfUserslist, R.layout.simple_spinner_item) {
                        @Override
                        protected void setText(TextView view, int position) {
                            UserInfo mUserInfo = (UserInfo) getItem(position);
                            view.setText(mUserInfo.getUserName());
                        }
                    };
                    sp_auditOrg_User.setAdapter(zfUsersAdapter);
                } else
                    zfUsersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etAcceptDate = (EditText) findViewByID(R.id.et_acceptDate);
        etAcceptNO = (EditText) findViewByID(R.id.et_acceptNO);
        etCheckDate = (EditText) findViewByID(R.id.et_checkDate);
        etLicNum = (EditText) findViewByID(R.id.et_licNum);
        spdx_group = (RadioGroup) findViewByID(R.id.spdx_group);
        shi_sp = (RadioButton) findViewByID(R.id.shi_sp);
        fou_sp = (RadioButton) findViewByID(R.id.fou_sp);
        spdx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // The stored flag follows the radio choice at once, but save() reads shi_sp again
            // before writing ifspdx, so the save-time state is what counts.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shi_sp:
                        maintainInfo.setIfspdx("1");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                        break;
                    case R.id.fou_sp:
                        maintainInfo.setIfspdx("0");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                        break;
                }
            }
        });


        sp_manageOrg = (Spinner) findViewByID(R.id.sp_manageOrg);
        sp_manageOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> selectedItem = (HashMap<String, Object>) sp_manageOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) selectedItem.get("OrganizationInfo");
                // Users whose type contains 管理 keep their own preloaded entry, and all others
                // fetch the chosen organisation's users with index 3, handled by setManageUsers.
                // An organisation name containing "自定义" opens the manual-entry fields instead.
                if (orgtype.indexOf("管理") <= -1) {
                    findUser(organizationInfo.getOrgStrucCode(), 3);
                }
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.VISIBLE);
                } else {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_manageTel = (EditText) findViewByID(R.id.et_manageTel);
        sp_manageOrg_User = (Spinner) findViewByID(R.id.sp_manageOrg_User);
        sp_manageOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On the first selection the item view is hidden, so the automatic initial
                // selection shows no text.
                if (ismgrSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                ismgrSpinnerFirst = false;
                UserInfo mUserInfo = (UserInfo) sp_manageOrg_User.getSelectedItem();
                // The saved phone is kept when the selected user matches the saved manager
                // contact, or when no contact was saved. Otherwise the selected user's phone
                // replaces it: saved contact A with user B selected yields B's phone.
                if (mUserInfo.getUserName().trim().equals(maintainInfo.getMgrfzr().trim()) || maintainInfo.getMgrfzr().trim().equals("")) {

                    et_manageTel.setText(maintainInfo.getMgrTel());
                } else {
                    et_manageTel.setText(mUserInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                et_manageTel.setText(maintainInfo.getMgrTel());
            }


        });

        sp_shigongOrg = (Spinner) findViewByID(R.id.sp_shigongOrg);
        sp_shigongOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> selectedItem = (HashMap<String, Object>) sp_shigongOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) selectedItem.get("OrganizationInfo");
                // "自定义" opens manual entry. For real organisations, users whose type lacks 施工
                // request that organisation's staff with index 1, handled by setSgUsers.
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.VISIBLE);
                } else {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.GONE);
                    if (orgtype.indexOf("施工") <= -1) {
                        findUser(organizationInfo.getOrgStrucCode(), 1);

                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_shigongTel = (EditText) findViewByID(R.id.et_shigongTel);
        sp_shigongOrg_User = (Spinner) findViewByID(R.id.sp_shigongOrg_User);
        sp_shigongOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same first-selection hiding and phone rule as the manager contact, compared
                // against ConsPerson and ConsTel.
                if (issgSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                issgSpinnerFirst = false;
                UserInfo mUserInfo = (UserInfo) sp_shigongOrg_User.getSelectedItem();
                Log.e(getRequestTag(), "onItemSelected" + mUserInfo.getUserName() + "---consperson" + maintainInfo.getConsPerson());
                if (mUserInfo.getUserName().trim().equals(maintainInfo.getConsPerson().trim()) || maintainInfo.getConsPerson().trim().equals("")) {

                    et_shigongTel.setText(maintainInfo.getConsTel());
                } else {
                    et_shigongTel.setText(mUserInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                et_shigongTel.setText(maintainInfo.getConsTel());
            }
        });


        et_sjdw = (EditText) findViewByID(R.id.et_sjdw);
        et_sjdwfzr = (EditText) findViewByID(R.id.et_sjdwfzr);
        et_sjdwTel = (EditText) findViewByID(R.id.et_sjdwTel);
        et_xcfzr = (EditText) findViewByID(R.id.et_xcfzr);
        et_xcfzrtel = (EditText) findViewByID(R.id.et_xcfzrtel);
        sp_jldw = (Spinner) findViewByID(R.id.sp_jldw);

        sp_jldw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, Object> selectedItem = (HashMap<String, Object>) sp_jldw.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) selectedItem.get("OrganizationInfo");
                // Non-supervision users load the chosen supervision organisation's staff with
                // index 2, handled by setJlUsers.
                if (orgtype.indexOf("监理") <= -1) {
                    findUser(organizationInfo.getOrgStrucCode(), 2);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_jldwTel = (EditText) findViewByID(R.id.et_jldwTel);

        sp_jldw_User = (Spinner) findViewByID(R.id.sp_jldw_User);
        sp_jldw_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserInfo mUserInfo = (UserInfo) sp_jldw_User.getSelectedItem();
                // The supervision phone always follows the selected user, with no comparison
                // against saved data.
                et_jldwTel.setText(mUserInfo.getPhone());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_zjdw = (EditText) findViewByID(R.id.et_zjdw);
        et_zjdwfzr = (EditText) findViewByID(R.id.et_zjdwfzr);
        et_zjdwTel = (EditText) findViewByID(R.id.et_zjdwTel);
        save = (View) findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = (View) findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = (View) findViewByID(R.id.take_pic);
        tackPic.setOnClickListener(clickListener);
        qr_btn = (Button) findViewByID(R.id.qr_btn);
        back_btn = (Button) findViewByID(R.id.back_btn);
        qr_chechang_btn = (Button) findViewByID(R.id.qr_chechang_btn);
        back_chechang_btn = (Button) findViewByID(R.id.back_chechang_btn);
        submittog_btn = (Button) findViewByID(R.id.submittog_btn);
        qr_btn.setOnClickListener(clickListener);
        back_btn.setOnClickListener(clickListener);
        submittog_btn.setOnClickListener(clickListener);
        qr_chechang_btn.setOnClickListener(clickListener);
        back_chechang_btn.setOnClickListener(clickListener);


        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
        // Auto-location starts switched on for every record, but only a new record asks for a fix
        // now. onResume repeats the request for new records after each pause.
        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
        etStack.setTextColor(Color.RED);
        isAutoLocation = true;
        if (!updateFlag)
            getLocation();        //获取桩号


        // Wraps the user's own organisation in the same HashMap shape the organisation spinners
        // expect, with an empty roadid. map_c is the "自定义..." entry whose name makes the listeners
        // show manual-entry fields.
        OrganizationInfo organizationInfo = new OrganizationInfo();
        organizationInfo.setOrganName(getUserInfo().getOrganName());
        organizationInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        organizationInfo.setOrgType(getUserInfo().getOrgType());
        organizationInfo.setOrganID(getUserInfo().getOrganID());

        Log.e(getRequestTag(), getUserInfo().getOrgType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("roadid", "");
        map.put("OrganizationInfo", organizationInfo);

        OrganizationInfo organizationInfo_c = new OrganizationInfo();
        organizationInfo_c.setOrganName("自定义...");
        organizationInfo_c.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        organizationInfo_c.setOrgType(getUserInfo().getOrgType());
        organizationInfo_c.setOrganID(getUserInfo().getOrganID());

        Log.e(getRequestTag(), getUserInfo().getOrgType());
        HashMap<String, Object> map_c = new HashMap<>();
        map_c.put("roadid", "");
        map_c.put("OrganizationInfo", organizationInfo_c);


        // Construction users see only their own organisation, and others see every organisation in
        // basicActivity.organizationInfos. The custom entry is always appended last.
        if (orgtype.indexOf("施工") > -1) {


            sgunit.add(map);


        } else {
            sgunit.addAll(basicActivity.organizationInfos);

        }
        sgunit.add(map_c);
        List<Object> jlunit = new ArrayList<>();
        jlunit.addAll(basicActivity.jianliorganizationInfos);


        List<Object> zfunit = new ArrayList<>();
        zfunit.addAll(basicActivity.getZhiFaOrgan("OrgType='执法单位'"));
        // Branches are tried in this order, so an organisation type containing both 施工 and 管理 is
        // treated as construction.
        if (orgtype.indexOf("施工") > -1) {

            sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });

            // Seeding the list with the current user fills the construction contact spinner
            // without a server round trip.
            sgUserslist.add(getUserInfo());

            if (sgUsersAdapter == null) {
                sgUsersAdapter = new InfoSpinnerAdapter(basicActivity, sgUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        Log.e(getRequestTag(), mHashMap.getUserName());

                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_shigongOrg_User.setAdapter(sgUsersAdapter);
            } else {
                sgUsersAdapter.notifyDataSetChanged();
            }

            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jlunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });
            Log.e(getRequestTag(), "4");
            // Index 4 makes ParserAndProcessData replace the manager spinner with the owner or
            // management organisations linked to this organisation.
            findOrange(organizationInfo.getOrgStrucCode(), 4);//查询关联的业主单位


        } else if (orgtype.indexOf("业主") > -1 || orgtype.indexOf("管理") > -1) {

            // Owner or management users get their own organisation plus the custom entry, with
            // themselves as the only contact.
            yzunit.add(map);
            yzunit.add(map_c);
            sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });
            yzUserslist.add(getUserInfo());
            if (yzUsersAdapter == null) {
                yzUsersAdapter = new InfoSpinnerAdapter(basicActivity, yzUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_manageOrg_User.setAdapter(yzUsersAdapter);
            } else {
                yzUsersAdapter.notifyDataSetChanged();
            }


            if (sgunit != null) {

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });

            }

            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jlunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });


        } else if (orgtype.indexOf("监理") > -1) {
            // Supervision users are fixed to their own organisation and contact, while the
            // construction list stays open and the linked owners are fetched with index 4.
            List<Object> jlorgunit = new ArrayList<>();
            jlorgunit.add(map);
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jlorgunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });
            jlUserslist.add(getUserInfo());
            if (jlUsersAdapter == null) {
                jlUsersAdapter = new InfoSpinnerAdapter(basicActivity, jlUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_jldw_User.setAdapter(jlUsersAdapter);
            } else {
                jlUsersAdapter.notifyDataSetChanged();
            }
            if (sgunit != null) {
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });
            }
            Log.e(getRequestTag(), "5");

            findOrange(organizationInfo.getOrgStrucCode(), 4);

        } else if (orgtype.indexOf("执法") > -1) {
            // Enforcement users get the full construction and supervision lists without any
            // preselected contact.
            if (zfunit != null) {
                zfunit = new ArrayList<>();
                zfunit.add(map);
            }
            if (sgunit != null) {
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jlunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView view, int position) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                    view.setText(organizationInfo.getOrganName());
                }
            });


        }

        if (maintainInfo != null) {
            // The form is filled from the record in both modes. For a new record this shows the
            // defaults set above.
            setUpdateValue();
        }
        if (updateFlag) {
            // In edit mode the manual-entry text fields are refilled from the stored names and
            // phones, whatever the spinners picked.
            et_yezhuOrg.setText(maintainInfo.getMgrOrg());
            et_yezhuOrg_User.setText(maintainInfo.getMgrfzr());
            et_manageTel.setText(maintainInfo.getMgrTel());

            et_shigongOrg.setText(maintainInfo.getPubOrgan());
            et_shigongOrg_User.setText(maintainInfo.getConsPerson());
            et_shigongTel.setText(maintainInfo.getConsTel());
        }


        if (!updateFlag) {
            // A new record starts without approval data. In edit mode "0" and "False" both mean
            // no, and any other non-null value means yes.
            findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
            maintainInfo.setIfspdx("0");
        } else {
            if (maintainInfo.getIfspdx() != null) {
                if ("0".equals(maintainInfo.getIfspdx()) | "False".equals(maintainInfo.getIfspdx())) {
                    fou_sp.setChecked(true);
                    shi_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                } else {
                    shi_sp.setChecked(true);
                    fou_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                }
            }
            // Restores the comma-joined road-occupation types so the placeholder check in save()
            // passes.
            tvSelectRoadtype.setText(maintainInfo.getMyType());
        }

    }

    private void findUser(String orgSturcCode, int jshigongzhelei) {

        // Sends a paged select, page 1 with up to 100 rows, of users in the given organisation.
        // The jshigongzhelei value (1 construction, 2 supervision, 3 manager) becomes the "index"
        // that routes the answer in ParserAndProcessData.
        SendCommonSelectRequest((OBHttpCommProvider) getOBHttpCommProvider(), jshigongzhelei, "select * from T_User_infor where OrganID='" + sqlLiteral(orgSturcCode) + "'order by UserName asc", 1, 100, "", "1");

    }

    private static String sqlLiteral(String value) {
        // String.valueOf turns null into the text "null", and each single quote is doubled so the
        // value stays one SQL string literal.
        return String.valueOf(value).replace("'", "''");
    }

    private void findOrange(String orgSturcCode, int jshigongzhelei) {

        // Selects the organisations listed as YZOrganID for the given organisation in
        // T_SYS_SGJJLYZView. Index 4 routes the answer to the manager spinner.
        SendCommonSelectRequest((OBHttpCommProvider) getOBHttpCommProvider(), jshigongzhelei, "Select * from T_SYS_Organ where OrgStrucCode in (Select YZOrganID  from T_SYS_SGJJLYZView where OrganID='" + sqlLiteral(orgSturcCode) + "') order by OrgStrucCode asc", 1, 100, "", "1");

    }


    /**
     * Loads maintainInfo into every field. When hasConstruct is set it also hides the edit menu,
     * shows the workflow buttons that fit the user's role and the record's state, and moves the
     * saved organisations to the front of their spinners.
     */
    private void setUpdateValue() {
        Log.e(getRequestTag(), maintainInfo.getMgrOrg() + "业主" + maintainInfo.getSubmitToGo() + "-ifqr" + maintainInfo.getIfqr());
        if (hasConstruct) {
            findViewByID(R.id.layout_menu_bottom).setVisibility(View.GONE);
            if ("执法单位".equals(getUserInfo().getOrgType())) {

                // The server state arrives as "True"/"False" strings here, while the click
                // handlers write "1"/"0". Submitted, confirmed and CCState "1" shows the
                // withdrawal review buttons, and submitted but unconfirmed ("False" or empty)
                // shows the entry review buttons.
                if ("True".equals(maintainInfo.getSubmitToGo()) & "True".equals(maintainInfo.getIfqr()) & "1".equals(maintainInfo.getCCState())) {
                    findViewByID(R.id.audio_qrchechang_lin).setVisibility(View.VISIBLE);
                } else if ("True".equals(maintainInfo.getSubmitToGo()) & ("False".equals(maintainInfo.getIfqr()) || "".equals(maintainInfo.getIfqr()))) {

                    findViewByID(R.id.audio_qr_lin).setVisibility(View.VISIBLE);
                }
            } else {
                findViewByID(R.id.shangbao_lin).setVisibility(View.VISIBLE);
                // Non-enforcement users see the submit button, which is disabled and relabelled
                // once the record was submitted.
                if ("True".equals(maintainInfo.getSubmitToGo())) {
                    submittog_btn.setEnabled(false);
                    submittog_btn.setText("已上报信息");
                }
            }


            if (sp_shigongOrg.getAdapter() != null) {


                // With at most one construction entry, the saved organisation and contact go into
                // the text fields. Otherwise the saved organisation takes index 0 and the former
                // first item moves to the end: [A, B, 自定义] becomes [saved, B, 自定义, A].
                if (sgunit.size() <= 1) {
                    et_shigongOrg.setVisibility(View.VISIBLE);
                    et_shigongOrg.setText(maintainInfo.getPubOrgan());
                    et_shigongOrg_User.setVisibility(View.VISIBLE);
                    et_shigongOrg_User.setText(maintainInfo.getConsPerson());

                } else {
                    OrganizationInfo organizationInfo = new OrganizationInfo();
                    organizationInfo.setOrganName(maintainInfo.getPubOrgan());
                    organizationInfo.setOrgStrucCode(maintainInfo.getPubOrgCode());
                    organizationInfo.setOrgType("施工单位");
                    organizationInfo.setOrganID("");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("roadid", "");
                    map.put("OrganizationInfo", organizationInfo);
                    if (sgunit != null) {
                        if (sgunit.size() > 0) {
                            Object h_info_c = sgunit.get(0);

                            sgunit.set(0, map);
                            sgunit.add(h_info_c);
                        } else {
                            sgunit.add(map);
                        }

                    } else {
                        sgunit.add(map);

                    }


                }

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });

            } else {
                // Without an adapter, the saved organisation becomes a spinner item and is also
                // shown in the text fields.
                et_shigongOrg.setVisibility(View.VISIBLE);
                et_shigongOrg.setText(maintainInfo.getPubOrgan());
                et_shigongOrg_User.setVisibility(View.VISIBLE);
                et_shigongOrg_User.setText(maintainInfo.getConsPerson());
                OrganizationInfo organizationInfo = new OrganizationInfo();
                organizationInfo.setOrganName(maintainInfo.getPubOrgan());
                organizationInfo.setOrgStrucCode(maintainInfo.getPubOrgCode());
                organizationInfo.setOrgType("施工单位");
                organizationInfo.setOrganID("");


                HashMap<String, Object> map = new HashMap<>();
                map.put("roadid", "");
                map.put("OrganizationInfo", organizationInfo);
                sgunit.add(map);
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });


            }


            if (sp_manageOrg.getAdapter() != null) {


                // The saved manager organisation gets an empty struct code and is moved to index 0
                // the same way as the construction organisation.
                OrganizationInfo organizationInfo = new OrganizationInfo();
                organizationInfo.setOrganName(maintainInfo.getMgrOrg());
                organizationInfo.setOrgStrucCode("");
                organizationInfo.setOrgType("管理公司");


                HashMap<String, Object> map = new HashMap<>();
                map.put("roadid", "");
                map.put("OrganizationInfo", organizationInfo);

                if (yzunit != null) {
                    if (yzunit.size() > 0) {
                        Object h_info_c = yzunit.get(0);

                        yzunit.set(0, map);
                        yzunit.add(h_info_c);
                    } else {
                        yzunit.add(map);
                    }

                } else {
                    yzunit.add(map);

                }
                sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });


            } else {

                OrganizationInfo organizationInfo = new OrganizationInfo();
                organizationInfo.setOrganName(maintainInfo.getMgrOrg());
                organizationInfo.setOrgStrucCode("");
                organizationInfo.setOrgType("管理公司");

                HashMap<String, Object> map = new HashMap<>();
                map.put("roadid", "");
                map.put("OrganizationInfo", organizationInfo);
                yzunit.add(map);

                sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                        view.setText(organizationInfo.getOrganName());
                    }
                });


            }

        }

        // getSpselectIndexbyString falls back to 0, so a stored value missing from the array
        // selects the first entry.
        spDirection.setSelection(getSpselectIndexbyString(spDirection, maintainInfo.getDirection()));
        sp_wxlb.setSelection(getSpselectIndexbyString(sp_wxlb, maintainInfo.getWxlb()));
        sp_status.setSelection(getSpselectIndexbyString(sp_status, maintainInfo.getStatus()));
        sp_ObjectType.setSelection(getSpselectIndexbyString(sp_ObjectType, maintainInfo.getObjectType()));
        // Zero dimensions leave the field empty instead of showing "0.0".
        if (maintainInfo.getMLen() != 0) {
            et_chang.setText("" + maintainInfo.getMLen());
        }
        if (maintainInfo.getMWidth() != 0) {
            et_kuan.setText("" + maintainInfo.getMWidth());
        }
        if (maintainInfo.getMHeight() != 0) {
            et_gao.setText("" + maintainInfo.getMHeight());
        }
        tvEndTime.setText(maintainInfo.getEndDate());
        tvstarttime.setText(maintainInfo.getStartDate());
        etAcceptDate.setText(maintainInfo.getAcceptDate());
        etAcceptNO.setText(maintainInfo.getAcceptNO());
        etCheckDate.setText(maintainInfo.getCheckDate());
        etLicNum.setText(maintainInfo.getLicNum());

        // From here on, photo file names use the record's own ID.
        ID = maintainInfo.getID();
        sp_manageOrg.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getMgrOrg(), sp_manageOrg));
        sp_manageOrg_User.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getMgrfzr(), sp_manageOrg_User));
        sp_shigongOrg.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getPubOrgan(), sp_shigongOrg));
        sp_shigongOrg_User.setSelection(getStringSpinnerSelectedPosition(maintainInfo.getPubUser(), sp_shigongOrg_User));
        etContent.setText(maintainInfo.getContent());
        etTitle.setText(maintainInfo.getTitle());
        et_xmjhtz.setText(maintainInfo.getXmjhtz());
        et_zfy.setText(maintainInfo.getZfy());
        et_sjdw.setText(maintainInfo.getSjdw());
        et_sjdwfzr.setText(maintainInfo.getSjdwfzr());
        et_sjdwTel.setText(maintainInfo.getSjdwTel());
        et_jldwTel.setText(maintainInfo.getJldwTel());
        et_zjdw.setText(maintainInfo.getZjdw());
        et_zjdwfzr.setText(maintainInfo.getZjdwfzr());
        et_zjdwTel.setText(maintainInfo.getZjdwTel());
        et_shyy_content.setText(maintainInfo.getShwxyyjzk());
        et_xcfzr.setText(maintainInfo.getXCFZR());
        et_xcfzrtel.setText(maintainInfo.getXCFZRTel());
        et_manageTel.setText(maintainInfo.getMgrTel());
        et_shigongTel.setText(maintainInfo.getConsTel());
        Log.e(getRequestTag(), maintainInfo.getStartLocation() + "--" + maintainInfo.getEndLocation() + "--submittoG" + maintainInfo.getSubmitToGo() + "--ifqr" + maintainInfo.getIfqr() + "----------------");
        // Stored stakes may be either K-notation text or a float string. A value starting with "K"
        // is shown as is, an empty value becomes "0" before conversion, and a parse failure leaves
        // finalstar null so the raw text is shown.
        String finalstar = null;
        if (maintainInfo.getStartLocation().startsWith("K")) {
            finalstar = maintainInfo.getStartLocation();
        } else {
            try {
                if (maintainInfo.getStartLocation().length() == 0) {
                    maintainInfo.setStartLocation("0");
                }
                finalstar = Converter.FloatToMilestoneNo(Float.valueOf(maintainInfo.getStartLocation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String finalen = null;
        if (maintainInfo.getEndLocation().startsWith("K")) {
            finalen = maintainInfo.getEndLocation();
        } else {
            try {
                if (maintainInfo.getEndLocation().length() == 0) {
                    maintainInfo.setEndLocation("0");
                }
                finalen = Converter.FloatToMilestoneNo(Float.valueOf(maintainInfo.getEndLocation()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        etStack.setText(finalstar == null ? maintainInfo.getStartLocation() : finalstar);
        et_end_stack.setText(finalen == null ? maintainInfo.getEndLocation() : finalen);

        spRoad.setSelection(getRoadPosition(spRoad, maintainInfo.getRoadID()));
        etLocation.setText(maintainInfo.getLocation());
        // Every stored photo path is shown as a thumbnail, with the path used as both file name
        // and tag.
        Set<String> urls = maintainInfo.getPhotoURLs();
        for (String ul : urls) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer, ul, ul, true, ""));


        }
    }

    private void getLocation() {
        Location location = null;
        locationManager = getLocationManager();
        // GPS is preferred over the network provider. Updates arrive every 3000 ms or 10 m, and
        // the last known fix is used right away. With neither provider enabled no listener is
        // registered and nothing happens.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    3000,
                    10,
                    locationListener);
            location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    3000,
                    10,
                    locationListener);
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            updateToNewLocation(location);
        }
    }

    /**
     * Same path as a listener fix. Without a location it shows a toast and resets the icon, but
     * isAutoLocation stays as it was.
     */
    private void updateToNewLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            mNumLatitude = String.valueOf(latitude);
            mNumLongitude = String.valueOf(longitude);
            getPathNetWork(longitude, latitude);
        } else {
            Toast.makeText(getActivity(), "无法获取地理信息", Toast.LENGTH_SHORT).show();
            btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
        }
    }

    /**
     * Routes each answer by the "index" the request carried: 1, 2 and 3 fill the construction,
     * supervision and manager contact spinners, and 4 rebuilds the manager organisation spinner. A
     * JSONException is printed and DR_NORMAL_DATA is still returned.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        Bundle requestParams = request.getRequestParams();
        int index = requestParams.getInt("index");
        Log.e(getRequestTag(), index + "---网请");
        try {
            switch (index) {
                case 1:
                    dataResult = setSgUsers(request, response);
                    break;
                case 2:
                    dataResult = setJlUsers(request, response);
                    break;
                case 3:

                    dataResult = setManageUsers(request, response);

                    break;
                case 4:
                    JSONObject responseJSONObject = new JSONObject(response
                            .getResponseData().getString("ResponseMsg"));


                    Log.e(request.getServerURL(), responseJSONObject.toString());
                    JSONArray dataArray = responseJSONObject.getJSONArray("data");


                    if (dataArray == null)
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    List<Object> organizationInfos_manager = new ArrayList<Object>();
                    HashMap<String, Object> map;
                    OrganizationInfo organizationInfo;
                    for (int i = 0; i < dataArray.length(); i++) {

                        organizationInfo = new OrganizationInfo();
                        JSONObject organizationInfoObject = dataArray
                                .getJSONObject(i);
                        organizationInfo.fromJson(organizationInfoObject);
                        // Only organisations whose type contains 业主 or 管理 are kept, and the new
                        // adapter replaces whatever the manager spinner showed before.
                        if (organizationInfo.getOrgType().indexOf("业主") > -1 || organizationInfo.getOrgType().indexOf("管理") > -1) {
                            map = new HashMap<>();
                            map.put("roadid", "");
                            map.put("OrganizationInfo", organizationInfo);
                            organizationInfos_manager.add(map);
                        }

                    }
                    sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity,
                            organizationInfos_manager, R.layout.simple_spinner_item) {
                        @Override
                        protected void setText(TextView view, int position) {
                            HashMap<String, Object> mHashMap = (HashMap<String, Object>) getItem(position);
                            OrganizationInfo organizationInfo = (OrganizationInfo) mHashMap.get("OrganizationInfo");
                            view.setText(organizationInfo.getOrganName());
                        }
                    });

                    break;

            }

        } catch (
                JSONException e
                ) {
            e.printStackTrace();

        }

        return dataResult;
    }

    private DataResult setSgUsers(OBHttpRequest request,
                                  OBHttpResponse response) {
        DataResult dataResult;
        dataResult = DataResult.DR_NORMAL_DATA;
        UserInfo mUserInfo;
        try {
            JSONObject responseJSONObject = new JSONObject(response
                    .getResponseData().getString("ResponseMsg"));

            JSONArray dataArray = null;
            String str = responseJSONObject.toString();
            // The presence test searches the whole serialised response, so "data" appearing
            // anywhere in the text leads to getJSONArray. The list is cleared before the empty
            // check.
            if (str.indexOf("data") > -1) {
                dataArray = responseJSONObject.getJSONArray("data");
            }
            sgUserslist.clear();
            if (dataArray == null)
                return DataResult.DR_EMPTY_DATA_RECORD;

            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject first_current_object = dataArray.getJSONObject(i);
                mUserInfo = new UserInfo();
                mUserInfo.fromJson(first_current_object);
                sgUserslist.add(mUserInfo);


            }
            // The adapter is created on the first answer and only notified afterwards, because it
            // wraps sgUserslist itself.
            if (sgUsersAdapter == null) {
                sgUsersAdapter = new InfoSpinnerAdapter(basicActivity, sgUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_shigongOrg_User.setAdapter(sgUsersAdapter);
            } else {
                sgUsersAdapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return dataResult;
    }

    /**
     * Same parsing as setSgUsers, filling the supervision contact list behind sp_jldw_User.
     */
    private DataResult setJlUsers(OBHttpRequest request,
                                  OBHttpResponse response) {
        DataResult dataResult;
        dataResult = DataResult.DR_NORMAL_DATA;
        UserInfo mUserInfo;
        try {
            JSONObject responseJSONObject = new JSONObject(response
                    .getResponseData().getString("ResponseMsg"));

            JSONArray dataArray = null;
            String str = responseJSONObject.toString();
            if (str.indexOf("data") > -1) {
                dataArray = responseJSONObject.getJSONArray("data");
            }
            jlUserslist.clear();
            if (dataArray == null)
                return DataResult.DR_EMPTY_DATA_RECORD;

            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject first_current_object = dataArray.getJSONObject(i);
                mUserInfo = new UserInfo();
                mUserInfo.fromJson(first_current_object);
                jlUserslist.add(mUserInfo);


            }
            if (jlUsersAdapter == null) {
                jlUsersAdapter = new InfoSpinnerAdapter(basicActivity, jlUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_jldw_User.setAdapter(jlUsersAdapter);
            } else {
                jlUsersAdapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return dataResult;
    }

    /**
     * Same parsing as setSgUsers, filling the manager contact list behind sp_manageOrg_User.
     */
    private DataResult setManageUsers(OBHttpRequest request,
                                      OBHttpResponse response) {
        DataResult dataResult;
        dataResult = DataResult.DR_NORMAL_DATA;
        UserInfo mUserInfo;
        try {
            JSONObject responseJSONObject = new JSONObject(response
                    .getResponseData().getString("ResponseMsg"));

            JSONArray dataArray = null;
            String str = responseJSONObject.toString();
            if (str.indexOf("data") > -1) {
                dataArray = responseJSONObject.getJSONArray("data");
            }
            yzUserslist.clear();
            if (dataArray == null)
                return DataResult.DR_EMPTY_DATA_RECORD;

            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject first_current_object = dataArray.getJSONObject(i);
                mUserInfo = new UserInfo();
                mUserInfo.fromJson(first_current_object);
                yzUserslist.add(mUserInfo);


            }
            if (yzUsersAdapter == null) {
                yzUsersAdapter = new InfoSpinnerAdapter(basicActivity, yzUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView view, int position) {
                        UserInfo mHashMap = (UserInfo) getItem(position);
                        view.setText(mHashMap.getUserName());
                    }
                };
                sp_manageOrg_User.setAdapter(yzUsersAdapter);
            } else {
                yzUsersAdapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return dataResult;
    }

    /**
     * Validates the form, copies it into maintainInfo and persists it. uploadState 1 asks for an
     * upload notice after a local save, NR is the reply text, and hfType names the workflow step.
     * Any failed check shows a message, focuses the field and returns, keeping whatever was
     * already copied into maintainInfo in memory only.
     */
    private void save(final int uploadState, String NR, String hfType) {
        boolean isok = false;
        String wxlb = (String) sp_wxlb.getSelectedItem();
        // Enforcement users ("执法单位") skip the title, content, stake and time checks, including
        // envalidDate.
        if (!getUserInfo().getOrgType().equals("执法单位")) {
            if (TextUtils.isEmpty(etTitle.getText().toString())) {
                Toast.makeText(basicActivity, "标题不能为空", Toast.LENGTH_LONG)
                        .show();
                etTitle.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                Toast.makeText(basicActivity, "内容不能为空", Toast.LENGTH_LONG)
                        .show();
                etContent.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(etStack.getText().toString())) {
                Toast.makeText(basicActivity, "起点桩号不能为空", Toast.LENGTH_LONG)
                        .show();
                etStack.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(et_end_stack.getText().toString())) {
                Toast.makeText(basicActivity, "止点桩号不能为空", Toast.LENGTH_LONG)
                        .show();
                et_end_stack.requestFocus();
                return;
            }
            if (!validateStackNum(etStack)) {

                Toast.makeText(basicActivity, "起点桩号不合法", Toast.LENGTH_LONG)
                        .show();
                etStack.requestFocus();
                return;
            }
            if (!validateStackNum(et_end_stack)) {
                Toast.makeText(basicActivity, "止点桩号不合法", Toast.LENGTH_LONG)
                        .show();
                et_end_stack.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(tvstarttime.getText().toString())) {
                Toast.makeText(basicActivity, "预计开始时间不能为空", Toast.LENGTH_LONG)
                        .show();
                tvstarttime.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(basicActivity, "预计结束时间不能为空", Toast.LENGTH_LONG)
                        .show();
                tvEndTime.requestFocus();
                return;
            }

            if (!envalidDate()) {
                return;
            }
        }
        // Stake distance in either direction over 6 triggers the prompt: start 10.0 and end 16.5
        // give 6.5, which is over 6. If either stake fails to convert, isok stays false and no
        // prompt appears.
        if ((getUserInfo().getOrgType().indexOf("执法") > -1)) {
            isCanGo = true;
        }else {
            Float sdd = 0.0f;
            Float mddd = 0.0f;
            try {
                sdd = Converter.MilestoneNoToFloat(etStack.getText().toString().trim());
                mddd = Converter.MilestoneNoToFloat(et_end_stack.getText().toString().trim());
                if ((mddd - sdd) > 6 || (sdd - mddd) > 6) {
                    isok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (isok && !ignoreLongSg) {
                // "是" means the user wants to edit, so focus goes to the end stake and nothing is
                // saved. "否" keeps the range and reruns save with the same arguments while
                // ignoreLongSg suppresses this prompt.
                final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();//创建对话框
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.tl_baozhan_dialog);
                TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
                msg_title.setText("注意");
                TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
                Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                shi_btn.setText("是");
                fou_btn.setText("否");
                show_msg_text.setText("原则上施工作业点施工范围不应超过6公里，当前施工范围已超过6公里，是否修改？");
                fou_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        isCanGo = true;
                        ignoreLongSg = true;
                        save(uploadState, NR, hfType);
                        ignoreLongSg = false;
                    }
                });
                shi_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        et_end_stack.requestFocus();
                        isCanGo = false;
                    }
                });
                // Saving pauses here until the user answers the dialog.
                return;
            } else {
                isCanGo = true;
            }
        }

        // Fid "无" means no linked record, and 大中修工程 refuses to save in that case. Otherwise the
        // first chosen record's ID becomes Fid, and every other category writes "无".
        if (wxlb.equals("大中修工程")) {
            if (maintainInfo.getFid().equals("无")) {
                ShowMyToast("请对大中修工程进行关联!");
                return;
            }
            if (choosedislist.size() > 0) {
                maintainInfo.setFid(((MaintainDynamicInfo) choosedislist.get(0)).getID());
            }
        } else {
            maintainInfo.setFid("无");
        }
        String mTable = MaintainDynamicInfo.TABLE_NAME;
        maintainInfo.setTitle(etTitle.getText().toString());
        maintainInfo.setContent(etContent.getText().toString());

        // Outside the workflow path the publisher fields are reset and ifqr and SubmitToGo return
        // to "0". Coordinates and the registration time are written only for new records.
        if (!hasConstruct) {
            maintainInfo.setUserID(getUserInfo().getUserID());
            if (!updateFlag) {
                maintainInfo.setNumLatitude(mNumLatitude);
                maintainInfo.setNumLongitude(mNumLongitude);
            }
            maintainInfo.setPubUser(getUserInfo().getUserName());
            maintainInfo.setPubDate(Constants.zDateFormat.format(new Date()));
            maintainInfo.setIfqr("0");
            maintainInfo.setSubmitToGo("0");
            if (!updateFlag) {
                maintainInfo.setDJDatetime(Constants.zDateFormat.format(new Date()));
            }
        }
        maintainInfo.setRoadID(((RoadInfo) spRoad.getSelectedItem()).getRoadID().toString());
        maintainInfo.setRoadName(((RoadInfo) spRoad.getSelectedItem()).getRoadName().toString());
        maintainInfo.setDirection(spDirection.getSelectedItem().toString());


        // The start stake is stored as the float string from Converter, the form setUpdateValue
        // converts back for display.
        maintainInfo.setStartLocation(String.valueOf(Converter.MilestoneNoToFloat(etStack.getText().toString())));
        maintainInfo.setState("未完成");
        if (TextUtils.isEmpty(et_shigongOrg.getText().toString())) {
            showCommonToast("施工单位不能为空");
            et_shigongOrg.requestFocus();

            return;
        }
        if (TextUtils.isEmpty(et_shigongOrg_User.getText().toString())) {
            showCommonToast("施工单位联系人不能为空");
            et_shigongOrg_User.requestFocus();

            return;
        }
        if (TextUtils.isEmpty(et_yezhuOrg.getText().toString())) {
            showCommonToast("业主单位不能为空");
            et_yezhuOrg.requestFocus();

            return;
        }
        if (TextUtils.isEmpty(et_yezhuOrg_User.getText().toString())) {
            showCommonToast("业主单位联系人不能为空");
            et_yezhuOrg_User.requestFocus();

            return;
        }
        if (TextUtils.isEmpty(et_xcfzr.getText().toString())) {
            showCommonToast("现场负责人不能为空");
            et_xcfzr.requestFocus();

            return;
        }
        if (TextUtils.isEmpty(et_xcfzrtel.getText().toString())) {
            showCommonToast("现场负责人联系电话不能为空");
            et_xcfzrtel.requestFocus();

            return;
        }
        maintainInfo.setPubOrgan(et_shigongOrg.getText().toString().trim());
        maintainInfo.setPubOrgCode("");
        maintainInfo.setConsPerson(et_shigongOrg_User.getText().toString().trim());
        maintainInfo.setConsTel(et_shigongTel.getText().toString().trim());
        maintainInfo.setLocation(etLocation.getText().toString());

        // The placeholder text means no occupation type was chosen. performClick fires the
        // @OnClick handler, which opens the selection dialog.
        if (tvSelectRoadtype.getText().toString().trim().equals("选择占道类型")) {
            showCommonToast("请选择占道类型");
            tvSelectRoadtype.performClick();

            return;
        } else {
            maintainInfo.setMyType(tvSelectRoadtype.getText().toString().trim());
        }
        maintainInfo.setUploadState(uploadState);
        Log.e(getRequestTag(), "ConsUser" + maintainInfo.getConsPerson());
        maintainInfo.setStartDate(tvstarttime.getText().toString());
        maintainInfo.setEndDate(tvEndTime.getText().toString());
        // Size checks run when hfType is empty or "上报信息". "进场确认", "不同意进场" and the withdrawal steps
        // skip them.
        if (!(hfType.trim().length() > 0 && !hfType.equals("上报信息"))) {
            if (TextUtils.isEmpty(et_chang.getText().toString())) {
                Toast.makeText(basicActivity, "长度不能为空", Toast.LENGTH_LONG)
                        .show();
                et_chang.requestFocus();
                return;
            }
            // Text that does not parse leaves the value at 0, which passes the range check and is
            // stored: "abc" is saved as 0.0.
            Double cd = Double.valueOf(0);
            try {
                cd = Double.parseDouble(et_chang.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();

            }

            // The upper bound is exclusive, so 50 is rejected and 49.9 is accepted.
            if (cd >= 50 || cd < 0) {
                Toast.makeText(basicActivity, "长度必须小于50m", Toast.LENGTH_LONG)
                        .show();
                et_chang.requestFocus();
                return;
            }
            maintainInfo.setMLen(cd);
            if (TextUtils.isEmpty(et_kuan.getText().toString())) {
                Toast.makeText(basicActivity, "宽度不能为空", Toast.LENGTH_LONG)
                        .show();
                et_kuan.requestFocus();
                return;
            }
            Log.e("setMWidth", et_kuan.getText().toString().trim());
            Double kd = Double.valueOf(0);
            try {
                kd = Double.parseDouble(et_kuan.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (kd >= 15 || kd < 0) {
                Toast.makeText(basicActivity, "宽度必须小于15m", Toast.LENGTH_LONG)
                        .show();
                et_kuan.requestFocus();
                return;
            }
            maintainInfo.setMWidth(kd);
            if (TextUtils.isEmpty(et_gao.getText().toString())) {
                Toast.makeText(basicActivity, "高度不能为空", Toast.LENGTH_LONG)
                        .show();
                et_gao.requestFocus();
                return;
            }
            Double gd = Double.valueOf(0);
            try {
                gd = Double.parseDouble(et_gao.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (gd >= 8 || gd < 0) {
                Toast.makeText(basicActivity, "高度必须小于8m", Toast.LENGTH_LONG)
                        .show();
                et_gao.requestFocus();
                return;
            }
            maintainInfo.setMHeight(gd);
        }
        maintainInfo.setFinishDate("");
        if (!hasConstruct) {
            maintainInfo.setSubmitLic("");
        }
        // The end location is converted only when the end field has text and the start field
        // passes validateStackNum.
        if (!"".equals(et_end_stack.getText().toString())) {

            if (validateStackNum(etStack)) {
                maintainInfo.setEndLocation(String.valueOf(Converter.MilestoneNoToFloat(et_end_stack.getText().toString())));
            }
        }


        maintainInfo.setStatus(sp_status.getSelectedItem().toString().trim());
        maintainInfo.setWxlb(sp_wxlb.getSelectedItem().toString().trim());
        maintainInfo.setObjectType(sp_ObjectType.getSelectedItem().toString().trim());

        maintainInfo.setZfy(et_zfy.getText().toString().trim());
        maintainInfo.setShwxyyjzk(et_shyy_content.getText().toString().trim());

        maintainInfo.setSjdw(et_sjdw.getText().toString().trim());
        maintainInfo.setSjdwfzr(et_sjdwfzr.getText().toString().trim());
        maintainInfo.setXCFZR(et_xcfzr.getText().toString().trim());
        maintainInfo.setXCFZRTel(et_xcfzrtel.getText().toString().trim());
        maintainInfo.setSjdwTel(et_sjdwTel.getText().toString().trim());
        // The supervision organisation name, contact and phone are copied only when the spinner
        // has a selection.
        if (sp_jldw.getSelectedItem() != null) {


            HashMap<String, Object> selectedItem = (HashMap<String, Object>) sp_jldw.getSelectedItem();
            OrganizationInfo organizationInfo = (OrganizationInfo) selectedItem.get("OrganizationInfo");
            maintainInfo.setJldw(organizationInfo.getOrganName().toString().trim());
            if (sp_jldw_User.getSelectedItem() != null) {
                UserInfo jlUser = (UserInfo) sp_jldw_User.getSelectedItem();
                maintainInfo.setJldwfzr(jlUser.getUserName().toString().trim());

            }
            maintainInfo.setJldwTel(et_jldwTel.getText().toString().trim());
        }
        maintainInfo.setZjdw(et_zjdw.getText().toString().trim());
        maintainInfo.setZjdwfzr(et_zjdwfzr.getText().toString().trim());
        maintainInfo.setZjdwTel(et_zjdwTel.getText().toString().trim());
        maintainInfo.setXmjhtz(et_xmjhtz.getText().toString().trim());
        if (!hasConstruct) {
            maintainInfo.setXMProgress("0");
        }
        maintainInfo.setMgrOrg(et_yezhuOrg.getText().toString().trim());
        maintainInfo.setMgrfzr(et_yezhuOrg_User.getText().toString().trim());
        maintainInfo.setMgrTel(et_manageTel.getText().toString().trim());
        // A new record from an enforcement user records that user's organisation as auditor, with
        // the selected auditor name when one is chosen.
        if (getUserInfo().getOrgType().equals("执法单位")) {
            if (!hasConstruct) {
                maintainInfo.setAuditOrgId(getUserInfo().getOrganID());
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                if (sp_auditOrg_User.getSelectedItem() != null)
                    maintainInfo.setAuditUser(((UserInfo) sp_auditOrg_User.getSelectedItem()).getUserName());
            }

        }
        // The radio state decides ifspdx. With approval, the approval date and licence number are
        // required. Without it, all approval fields are cleared so stale values are not kept.
        if (shi_sp.isChecked()) {
            maintainInfo.setIfspdx("1");
        } else {
            maintainInfo.setIfspdx("0");
        }

        if ("1".equals(maintainInfo.getIfspdx())) {

            if (TextUtils.isEmpty(etCheckDate.getText().toString())) {
                showCommonToast("审批时间不能为空");
                etCheckDate.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(etLicNum.getText().toString())) {
                showCommonToast("审批文号不能为空");
                etCheckDate.requestFocus();
                return;
            }
            maintainInfo.setAcceptDate(etAcceptDate.getText().toString());
            maintainInfo.setAcceptNO(etAcceptNO.getText().toString());
            maintainInfo.setCheckDate(etCheckDate.getText().toString());
            maintainInfo.setLicNum(etLicNum.getText().toString());
        } else {
            maintainInfo.setAcceptDate("");
            maintainInfo.setAcceptNO("");
            maintainInfo.setCheckDate("");
            maintainInfo.setLicNum("");
            maintainInfo.setAuditDate("");
        }
        // A selected audit organisation overrides the audit fields set above, and its contact
        // becomes the auditor.
        if (sp_auditOrg.getSelectedItem() != null) {
            OrganMenuInfo influenceMethodInfo = (OrganMenuInfo) sp_auditOrg.getSelectedItem();
            maintainInfo.setAuditOrg(influenceMethodInfo.getName().toString().trim());
            maintainInfo.setAuditOrgCode(influenceMethodInfo.getOrgStrucCode().toString().trim());
            maintainInfo.setAuditOrgId(influenceMethodInfo.getid().toString().trim());
            if (sp_auditOrg_User.getSelectedItem() != null) {
                UserInfo jlUser = (UserInfo) sp_auditOrg_User.getSelectedItem();
                maintainInfo.setAuditUser(jlUser.getUserName().toString().trim());

            }
            maintainInfo.setJldwTel(et_jldwTel.getText().toString().trim());
        }
        bt.setTableName(mTable);
        // The success toast text depends on uploadState: 0 means saved, anything else means
        // uploaded.
        String tag = getString(R.string.save_succed);
        if (uploadState != 0)
            tag = getString(R.string.upload_succed);
        boolean isSaveOk = false;
        // Workflow path. Enforcement users send only id, SubmitToG, ifqr and CCState with Action
        // 1, and others send the full update JSON from toUpdateJson. Either way the body is
        // Base64-encoded and posted, and nothing is written to the record table locally.
        if (hasConstruct) {
            String json = "";
            if (getUserInfo().getOrgType().indexOf("执法") > -1) {
                Map<String, Object> value = new HashMap<>();
                value.put("table", mTable);
                value.put("Action", 1);
                Log.e(getRequestTag(), "SubmitToG" + maintainInfo.getSubmitToGo() + ",ifqr" + maintainInfo.getIfqr());
                value.put("FieldEngName", new String[]{"id", "SubmitToG", "ifqr", "CCState"});

                value.put("FieldValue", new Object[]{new String[]{maintainInfo.getID(), maintainInfo.getSubmitToGo(), maintainInfo.getIfqr(), maintainInfo.getCCState()}});
                json = JsonUtils.toBase64(JsonUtils.toJson(value));
            } else {
                try {
                    // If toUpdateJson throws, the request is sent with an empty body.
                    json = JsonUtils.toBase64(maintainInfo.toUpdateJson().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            CustomStringRequest customStringRequest = new CustomStringRequest(
                    ServerInfo.SERVER_UPLOAD_DATA_SAP, json,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String json) {

                            // Any answer body, which is not parsed, counts as success, and the
                            // helper switches to the reply table.
                            bt.setTableName("T_Project_MaintainInfo_Reply");
                            // hfType maps to a step number and then to a push type: "撤场确认" gives 3
                            // and then 307. An unknown text gives -1 and type 0, and an empty
                            // hfType sends no push and writes no log.
                            if (hfType.length() > 0) {
                                int numtype = -1;
                                switch (hfType) {
                                    case "进场确认":
                                        numtype = 0;
                                        break;
                                    case "撤场确认":
                                        numtype = 3;
                                        break;
                                    case "不同意进场":
                                        numtype = 1;
                                        break;
                                    case "不同意撤场":
                                        numtype = 4;
                                        break;
                                    case "上报信息":
                                        numtype = 2;
                                        break;

                                    default:
                                        break;
                                }
                                int mtypeId = 0;
                                switch (numtype) {
                                    case 0:
                                        mtypeId = 303;
                                        break;
                                    case 1:
                                        mtypeId = 304;
                                        break;
                                    case 2:
                                        mtypeId = 302;
                                        break;
                                    case 3:
                                        mtypeId = 307;
                                        break;
                                    case 4:
                                        mtypeId = 306;
                                        break;
                                    default:
                                        break;
                                }

                               sendCommonRequest.getInstance().sendPushMaintianRequest(maintainInfo, mtypeId);


                                savelog(hfType,etContent.getText().toString());
                           }

                            // The reply is stamped with the current user, the current time, the
                            // step name and the record ID, and is marked uploaded.
                            ReplyConstructInfo replyConstructInfo = new ReplyConstructInfo();
                            replyConstructInfo.setUserID(getUserInfo().getUserID());
                            replyConstructInfo.setUserName(getUserInfo().getUserName());
                            replyConstructInfo.setOrganID(getUserInfo().getOrganStrucCode());
                            replyConstructInfo.setOrganName(getUserInfo().getOrganName());
                            replyConstructInfo.setRecordDate(Constants.zDateFormat.format(new Date()));
                            replyConstructInfo.setHftype(hfType);
                            if (maintainInfo != null)
                                replyConstructInfo.setFID(maintainInfo.getID());
                            replyConstructInfo.setNR(NR);
                            replyConstructInfo.setUploadState(1);

                            // Refusals first ask for a reason. "是" saves the typed text as the
                            // reply content, "否" keeps the original NR, and both then insert the
                            // reply, signal upload on success and close the screen.
                            if (hfType.equals("不同意撤场") || hfType.equals("不同意进场")) {
                                final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();//创建对话框
                                LayoutInflater inflater = LayoutInflater.from(basicActivity);

                                View layout = inflater.inflate(R.layout.tl_baozhan_dialog, null);
                                dialog.setView(layout);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.tl_baozhan_dialog);
                                TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
                                msg_title.setText("退回意见");
                                TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);

                                final EditText br_edt = (EditText) window.findViewById(R.id.br_edt);
                                br_edt.setVisibility(View.VISIBLE);
                                Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
                                Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
                                String showstr = "";
                                if (hfType.equals("不同意撤场")) {
                                    showstr = "撤场申请已退回，请填写退回意见";
                                } else {
                                    showstr = "进场申请已退回，请填写退回意见";
                                }
                                show_msg_text.setText(showstr);

                                shi_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        replyConstructInfo.setNR(br_edt.getText().toString().trim());
                                        Boolean isSaveSuc = false;
                                        if (bt.open()) {
                                            try {
                                                isSaveSuc = bt.insert(replyConstructInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (isSaveSuc)
                                                    noticeUpload();
                                            }
                                            bt.close();
                                            back();
                                        }

                                    }
                                });
                                fou_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        Boolean isSaveSuc = false;
                                        if (bt.open()) {
                                            try {
                                                isSaveSuc = bt.insert(replyConstructInfo) != -1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (isSaveSuc)
                                                    noticeUpload();
                                            }
                                            bt.close();
                                            back();
                                        }

                                    }
                                });

                            } else {


                                // Other steps store the reply and close the screen immediately.
                                Boolean isSaveSuc = false;
                                if (bt.open()) {
                                    try {
                                        isSaveSuc = bt.insert(replyConstructInfo) != -1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (isSaveSuc)
                                            noticeUpload();
                                    }
                                    bt.close();
                                    back();
                                }
                            }


                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only shows the message, so the record stays unchanged and no
                    // reply is stored.
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            );
            ApiClient.getInstance().addRequest(getRequestTag(), customStringRequest);

        } else if (isCanGo) {
            // Local path: an edit updates the row and a new record inserts it. A false result or
            // an exception turns the toast into the failure text.
            if (bt.open()) {
                try {
                    if (updateFlag) {
                        isSaveOk = bt.update(maintainInfo);
                    } else {
                        isSaveOk = bt.insert(maintainInfo) != -1;
                    }
                    if (!isSaveOk) {
                        tag = getString(R.string.save_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tag = getString(R.string.save_failed);
                } finally {
                    bt.close();
                }

            }
            Toast.makeText(basicActivity, tag, Toast.LENGTH_LONG).show();

        }


        // After a successful local save, uploadState 1 signals an upload. Without hasConstruct the
        // screen then closes through back().
        if (isSaveOk) {
            if (isCanGo && uploadState == 1)
                noticeUpload();
            if (hasConstruct) {
                mMilestoneInfo = new MilestoneInfo();
                // Only "上行方向" maps to direction 1, and every other value maps to 0.
                mMilestoneInfo.setRoadDirection("上行方向".equals(maintainInfo.getDirection()) ? 1 : 0);
                mMilestoneInfo.setRoadName(maintainInfo.getRoadName());
                mMilestoneInfo.setRoadCode(((RoadInfo) spRoad.getSelectedItem()).getRoadCode());
                mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText().toString()));
                mMilestoneInfo.setRoadId(maintainInfo.getRoadID());

                ConstructInfo constructInfo = new ConstructInfo();
                constructInfo.setTitle(maintainInfo.getTitle());
                constructInfo.setStartLocation(maintainInfo.getStartLocation());
                constructInfo.setStartDate(maintainInfo.getStartDate());
                constructInfo.setRoadID(maintainInfo.getRoadID());
                constructInfo.setAcceptNo(maintainInfo.getAcceptNO());
                constructInfo.setDirection(maintainInfo.getDirection());
                constructInfo.setEendDate(maintainInfo.getEndDate());
                constructInfo.setId(maintainInfo.getID());
                constructInfo.setLicNum(maintainInfo.getLicNum());
                constructInfo.setPubOrg(maintainInfo.getPubOrgan());
                constructInfo.setPubOrgCode(maintainInfo.getPubOrgCode());
                constructInfo.setNumLatitude(maintainInfo.getNumLatitude());
                constructInfo.setNumLongitude(maintainInfo.getNumLongitude());
                constructInfo.setNumLongitude(maintainInfo.getFinishDate());


                SimpleDateFormat timeDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                View view = findViewByID(R.id.layout_menu_bottom);
                getView();
                view.setVisibility(View.GONE);

                InsCons_Main mInsCons_Main = new InsCons_Main();
                mInsCons_Main.setUserId(getUserInfo().getUserID());
                mInsCons_Main.setOrgStrucCode(getUserInfo().getOrganStrucCode());
                // When several roadorgan entries share the road ID, the last one wins.
                for (int i = 0; i < basicActivity.roadorgan.size(); i++) {

                    HashMap objectHashMap = basicActivity.roadorgan.get(i);
                    String roadid_org = objectHashMap.get("roadid").toString();

                    if (roadid_org.trim().equals(mMilestoneInfo.getRoadId().trim())) {
                        mInsCons_Main.setCompany(objectHashMap.get("organname").toString());
                        mInsCons_Main.setCompanyId(objectHashMap.get("organid").toString());
                    }
                }
                mInsCons_Main.setDirection(constructInfo.getDirection());
                mInsCons_Main.setLicNum(constructInfo.getLicNum());
                mInsCons_Main.setInsTime(Constants.zDateFormat.format(new Date()));
                mInsCons_Main.setOrganID(getUserInfo().getOrganID());
                mInsCons_Main.setOrganName(getUserInfo().getOrganName());
                mInsCons_Main.setProject(constructInfo.getTitle());
                mInsCons_Main.setProjectId(constructInfo.getId());
                mInsCons_Main.setRoadId(constructInfo.getRoadID());
                mInsCons_Main.setRoadName(mMilestoneInfo.getRoadName());
                mInsCons_Main.setUserName(getUserInfo().getUserName());
                mInsCons_Main.setJD(mMilestoneInfo.getLongitude() + "");
                mInsCons_Main.setWD(mMilestoneInfo.getLatitude() + "");
                mInsCons_Main.setStartLocation(constructInfo.getStartLocation() + "");
                DialogFragmentConstruct fragment = new DialogFragmentConstruct(mMilestoneInfo, mInsCons_Main, constructInfo.getId(), 1, null);
                startFragment(fragment, true, DialogFragmentConstruct.class.getSimpleName(), "WorkNoteFragment");
            } else
                back();
        }

    }


    /**
     * Same as the save button, but with uploadState 1.
     */
    private void upload() {
        save(1, "", "");
    }


    /**
     * Rebuilds the linked-record list, then scans the start stakes: starts 12.5, 8.0 and 15.0 give
     * min 8.0 and max 15.0. The first item's ID becomes Fid.
     */
    private void refreshChooselist() {


        choose_dis_list.setAdapter(new InfoSpinnerAdapter(basicActivity, choosedislist, R.layout.simple_list_item) {
            @Override
            protected void setText(TextView view, int position) {
                MaintainDynamicInfo maintainDynamicInfo = (MaintainDynamicInfo) getItem(position);
                view.setText(maintainDynamicInfo.getStartLocation() + "-" + maintainDynamicInfo.getEndLocation() + "：" + maintainDynamicInfo.getObjectType() + "-" + maintainDynamicInfo.getRoadName());
            }
        });
        ListViewUtil.setListViewHeightBasedOnChildren(choose_dis_list, 10);
        if (choosedislist.size() > 0) {

            int jk = 0;
            for (MaintainDynamicInfo maintainDynamicInfo : (List<MaintainDynamicInfo>) (List) choosedislist) {
                Float star = Converter.MilestoneNoToFloat(maintainDynamicInfo.getStartLocation());
                if (jk == 0) {
                    minStake = star;
                    maxStake = star;
                    maintainInfo.setFid(maintainDynamicInfo.getID());
                } else {
                    if (star < minStake) {
                        minStake = star;
                    }
                    if (maxStake < star) {
                        maxStake = star;
                    }
                }
                jk++;

            }

        }
    }

    /**
     * The index of the last entry with the same ID is removed. When nothing matches the list is
     * left as it is. The parameter shadows the field of the same name.
     */
    private void removeDis(MaintainDynamicInfo maintainInfo) {
        int index = 0;
        int ts = -1;
        for (MaintainDynamicInfo info : (List<MaintainDynamicInfo>) (List) choosedislist) {

            if (info.getID().equals(maintainInfo.getID())) {
                ts = index;
            }
            index++;

        }
        if (ts != -1) {
            choosedislist.remove(ts);
        }

    }

    ListView choose_dis_list;
    /**
     * Replaced wholesale by getChooseList case 2, so refreshChooselist always reads the latest
     * list.
     */
    public List<Object> choosedislist = new ArrayList<>();
    List<Object> sgunit = new ArrayList<>();
    List<Object> yzunit = new ArrayList<>();

    /**
     * Type 2 replaces the linked-record list. Type 3 keeps only the first item and, if it is a
     * T_Spxj_BD, shows its name and code and stores it with a new braced ID against this record.
     * Type 1 is accepted and ignored.
     */
    @Override
    public void getChooseList(List<Object> roaddisfomarbean, int type) {
        switch (type) {

            case 1:
                break;
            case 2:
                choosedislist = roaddisfomarbean;
                refreshChooselist();


                break;

            case 3:
                if (roaddisfomarbean.size() > 0) {
                    Boolean isok = false;

                    if (roaddisfomarbean.get(0) instanceof T_Spxj_BD) {
                        Log.e(getRequestTag(), "选择监控");


                        T_Spxj_BD spbd = (T_Spxj_BD) roaddisfomarbean.get(0);

                        tv_jiankong_name.setVisibility(View.VISIBLE);
                        tv_jiankong_name.setText("已关联监控：" + spbd.getRpi_name() + "：" + spbd.getRpi_code());


                        bt.setTableName("T_Spxj_BD");
                        spbd.setId("{" + UUID.randomUUID().toString() + "}");
                        spbd.setProjectID(maintainInfo.getID());
                        spbd.setUploadState(0);

                        if (bt.open()) {
                            try {
                                // Existing camera rows for this record are deleted before the
                                // insert, which keeps one linked camera per record. An empty
                                // choice hides the label but leaves stored rows untouched.
                                bt.delete("ProjectID='" + sqlLiteral(maintainInfo.getID()) + "'");
                                isok = bt.insert(spbd) != -1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                bt.close();
                            }
                        }


                        Log.e(getRequestTag(), "关联设备结果" + isok);
                    }
                } else {
                    tv_jiankong_name.setVisibility(View.GONE);
                }


                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is re-registered on each resume. Leaving the end time field runs
        // envalidDate only for its warning toast, and the result is ignored.
        if (!updateFlag & isAutoLocation) {
            btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
            etStack.setTextColor(Color.RED);
            isAutoLocation = true;
            getLocation();        //获取桩号
        }

        tvEndTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    envalidDate();
                }
            }
        });
    }

    /**
     * Returns the first position whose RoadInfo ID equals roadid, or 0 when there is none.
     */
    private int getRoadPosition(Spinner sp, String roadid) {
        int ret = 0;
        for (int i = 0; i < sp.getCount(); i++) {
            if (((RoadInfo) sp.getItemAtPosition(i)).getRoadID().equals(roadid)) {
                ret = i;
                break;
            }
        }
        return ret;
    }


    /**
     * Asks the server which road lies at the given point. rDirection carries the longitude and rid
     * the latitude, sent Base64-encoded as {"jd","wd"}.
     */
    private void getPathNetWork(final double rDirection, final double rid) {
        Map<String, Object> value = new HashMap<>();
        value.put("jd", rDirection + "");
        value.put("wd", rid + "");
        System.out.println("请求坐标" + rDirection + "," + rid);
        String request = JsonUtils.toBase64(JsonUtils.toJson(value));
        CustomStringJSONRequest customStringRequest = new CustomStringJSONRequest(
                ServerInfo.SERVER_LOCATION_QUERY_JDWD, request,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A response mentioning "Road" fills the direction, road, stake and
                            // location fields and stores the road ID for sproadHandler. Otherwise
                            // a "Place" answer puts only the formatted address into the location
                            // field, and any parse error is printed and ignored.
                            if (jsonObject.toString().indexOf("Road") > -1) {
                                JSONObject roadobbject = jsonObject.getJSONObject("Road");
                                String Stake = roadobbject.getString("Stake");
                                String RoadDirection = roadobbject.getString("RoadDirection");
                                String RoadName = roadobbject.getString("RoadName");
                                String Roadid = roadobbject.getString("Roadid");
                                Log.e("路线名称", RoadName + "----" + Roadid);
                                mCurrentRoadid = Roadid;
                                mCurrentRoadDir = RoadDirection;
                                etLocation.setText(RoadDirection);
                                spDirection.setSelection(getSpselectIndexbyString(spDirection, RoadDirection));
                                sproadHandler.sendEmptyMessage(MSG_ROAD_NAME);
                                sproadHandler.sendEmptyMessage(MSG_ROAD_DIR);
                                // The stake arrives as a float string and is shown in K-notation
                                // through Converter, keeping the red auto-filled colour.
                                etStack.setText(Converter.FloatToMilestoneNo(Float.parseFloat(Stake)));
                                etStack.setTextColor(Color.RED);
                                currentStake = Converter.FloatToMilestoneNo(Float.parseFloat(Stake));
                            } else if (jsonObject.toString().indexOf("Place") > -1) {
                                JSONObject placeobbject = jsonObject.getJSONObject("Place");
                                String formatted_address = placeobbject.getString("formatted_address");
                                etLocation.setText(formatted_address);


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.out.println("====>" + s);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(basicActivity, "网络异常,请稍后再试...", Toast.LENGTH_SHORT).show();
                System.out.println("异常" + error.getMessage());
            }
        }

        );
        ApiClient.getInstance().addRequest(this, customStringRequest);
    }

    /***
     * 获取路线ID在下拉框中对应的位置
     */
    private int getRoadSpinnerSelection(String roadid) {
        // Returns 0 for a null ID or when no RoadInfo has that ID.
        if (roadid == null) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < spRoad.getAdapter().getCount(); i++) {
            Log.e("id", ((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID() + "---");
            if ((roadid).equals(((RoadInfo) spRoad.getItemAtPosition(i)).getRoadID())) {
                result = i;
                break;
            }
        }

        return result;

    }

    private int getSpselectIndexbyString(Spinner spinner, String name) {
        // Compares each item's toString with name. A null or unknown name yields 0.
        SpinnerAdapter adapter = spinner.getAdapter();
        int result = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            String currentName = adapter.getItem(i).toString();
            if (currentName.equals(name)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Must be called before initContent runs, because setUpdateValue reads the flag there to
     * choose the workflow layout, and save() reads it to pick the server path.
     */
    public void sethasConstruct(boolean b) {
        this.hasConstruct = b;
    }

    public void setHftype(String str) {
        mHfType = str;
    }


    /**
     * Coordinates of the last fix as strings, empty until one arrives. save() copies them only
     * into new records.
     */
    private String mNumLatitude = "";
    private String mNumLongitude = "";

    private boolean isAutoLocation = false;

    /**
     * Selects the workflow layout in setUpdateValue and the server-update branch in save().
     */
    private boolean hasConstruct = false;
    private MaintainDynamicInfo maintainInfo;
    private String mHfType = "";
    /**
     * Prefix of every photo file name. It starts as the constructor's braced UUID and becomes the
     * record ID in setUpdateValue.
     */
    private String ID;

    private BasicTable bt;

    private String shigongstate = "未完成";
    private String currentStake = "";

    /**
     * Cleared by the first selection of each contact spinner, which hides that first item view.
     */
    private boolean issgSpinnerFirst = true;

    private boolean ismgrSpinnerFirst = true;

    /**
     * The single photo slot shared by showPhtoes, onActivityResult, updateThread and the handler,
     * so only one photo can be in progress at a time.
     */
    private String mCurrentPhotoFileName = null;

    /**
     * Camera: the file name is reserved before launch from the photo directory, the "ID_" prefix,
     * ".jpg" and the imgType tag. Gallery: the name is chosen only after the pick returns. Cancel
     * does nothing.
     */
    public void showPhtoes() {
        String[] fs = new String[]{"照相", "相册", "取消"};
        AlertDialog.Builder builders = new AlertDialog.Builder(basicActivity, 3);
        builders.setItems(fs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        mCurrentPhotoFileName = CommonMethod
                                .getMinIndexFileNameAddTag(
                                        Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                                + "/" + ID + "_", ".jpg", imgType + "");
                        takePhoto(mCurrentPhotoFileName);

                        break;
                    case 1:
                        takeXiangce();
                        break;

                }

            }
        });
        builders.create().show();

    }

    /**
     * resultCode is not checked on either branch. A camera result stamps the EXIF date with the
     * current time and the exposure tag with "100" before recompressing. A gallery result first
     * copies the picked file into a newly reserved name.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                Date myDate = new Date();
                String photoDate = Mydata.mDateFormat
                        .format(myDate);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,photoDate);
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("Action===>",Thread.currentThread().getId() + "");
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE) {
            // With no data, as after a cancelled gallery pick, nothing is copied.
            if (data == null) {
                return;
            }
            String imgUri = Constants.getRealPathFromURI(data.getData(),
                    basicActivity);
            new Util(basicActivity);
            mCurrentPhotoFileName = CommonMethod
                    .getMinIndexFileNameAddTag(
                            Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                                    + "/" + ID + "_", ".jpg", imgType + "");
            Log.e(getRequestTag(), mCurrentPhotoFileName + "--" + mCurrentPhotoFileName.split("_").length + "--名字_长度tag");
            Util.copyFile(imgUri, mCurrentPhotoFileName);

            //复制完成后修改图片时间
            try {
                ExifInterface exifInterface = new ExifInterface(
                        mCurrentPhotoFileName);
                Date myDate = new Date();
                String photoDate = Mydata.mDateFormat
                        .format(myDate);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME,photoDate);
                exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>",Thread.currentThread().getId() + "");
            handler.post(updateThread);
        }
    }

    /**
     * Uploads each file in turn through a blocking sender. A stateCode of 1 deletes the local
     * copy, and the loop stops at the first failure: of three files with the second failing, the
     * first is deleted, the third is never tried and false is returned. No files returns true, and
     * mErrorMsg holds the last message.
     */
    private boolean uploadFiles(UploadableInterface uploadFiles) {
        mErrorMsg = "记录关联文件上传成功！";
        File[] files = uploadFiles._getUploadFiles();
        boolean isYes = true;
        if (files != null && files.length > 0) {
            isYes = false;
            int len = files.length;

            for (File file : files) {
                Log.e("上传文件", file.getName());
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                Bundle params = new Bundle();
                params.putString("FileNameToBeUploading", file.toString());
                request.setRequestParams(params);
                OBHttpResponse response = new OBHttpResponse();
                response.setResponseData(new Bundle());
                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                sender.doUploadFile(request, response, false);
                if (response.getResultCode() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response
                                .getResponseData().getString("ResponseMsg"));
                        if (jsonObject.getInt("stateCode") == 1) {
                            file.delete();
                            isYes = true;
                        } else {
                            mErrorMsg = "记录关联文件上传失败！";
                            isYes = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isYes = false;
                    }
                } else {
                    try {
                        // A failed transport keeps the server's message when one exists, or falls
                        // back to a message with the result code.
                        mErrorMsg = response.getResponseData().getString("ResponseMsg");
                    } catch (Exception e1) {

                    }
                    if (mErrorMsg == null || mErrorMsg.length() <= 0)
                        mErrorMsg = "数据通信失败！(错误码："
                                + response.getResultCode() + ")";
                    isYes = false;
                }
                Log.d("图片上传结果", mErrorMsg);
                if (!isYes) {
                    break;
                }
            }
        }
        return isYes;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Thumbnails are removed when the fragment is destroyed.
        lvPhotoContainer.removeAllViews();
    }

    private String mErrorMsg = null;

    private LinearLayout edit_yezhu_lin;


    /**
     * Writes a main log and a detail log for a workflow step. The milestone is built once from the
     * record: empty coordinates become 0, and a direction containing "下行方向" gives 0, otherwise 1.
     * Both saves share one braced detail ID, and their results are only logged.
     */
    public void savelog(String step,String content) {

        MaintainDynamicInfo info = maintainInfo;//施工对象info

        if (mMilestoneInfo == null) {
            mMilestoneInfo = new MilestoneInfo();
            //经度
            mMilestoneInfo.setLongitude(Double.parseDouble(info.getNumLongitude().length() == 0 ? "0" : info.getNumLongitude()));
            //纬度
            mMilestoneInfo.setLatitude(Double.parseDouble(info.getNumLatitude().length() == 0 ? "0" : info.getNumLatitude()));
            boolean isTrue = info.getDirection().contains("下行方向") ? false : true;
            mMilestoneInfo.setRoadDirection(isTrue ? 1 : 0);
            mMilestoneInfo.setRoadId(info.getRoadID());
            mMilestoneInfo.setRoadName(info.getRoadName());
            mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(info.getStartLocation().length() == 0 ? "0" : info.getStartLocation()));
        }
        String detailId = "{" + UUID.randomUUID().toString() + "}";

        boolean isok = saveLogmain(mMilestoneInfo, "施工信息管理" + step, "施工信息管理", detailId);
        Log.i(getRequestTag(), "isok" + isok);
        // The detail text combines the current time, the user, the registration time, the road,
        // the direction, the start stake, the object type, the step name and the entered content.
        String lognr = Constants.CHDateFormat.format(new Date()) + "," + getUserInfo().getUserName() + "对" + info.getDJDatetime() + "发生在" + mMilestoneInfo.getRoadName() + "路" + info.getDirection() + info.getStartLocation()
                + "桩号、" + info.getObjectType() + "类型的施工进行了" + step + "确认," + step + "确认情况为：" + content;


        boolean isok1 = saveLogchild(mMilestoneInfo, step, Constants.zDateFormat.format(new Date()), detailId, info.getID(), lognr);
        Log.i(getRequestTag(), "isok1" + isok1 + lognr);


    }


    /**
     * Returns true when the planned times meet the reporting rules. Work of one full day or more
     * must start after 00:00 five days from today. Shorter work must be reported before 18:00 on
     * the day before it starts. 应急施工 always passes, and any parse failure returns false.
     */
    public boolean envalidDate() {
        if (sp_wxlb.getSelectedItem().toString().trim().equals("应急施工")) {
            return true;
        }
        boolean ret = false;
        Date yusuan_time;
        Date chuli_time;
        try {
            Calendar now = Calendar.getInstance();
            Date todaydate = new Date();
            now.setTime(todaydate);
            now.add(Calendar.DATE, 5);
            // The five-day boundary: with today as day D, it is D+5 at 00:00. A two-day job
            // starting D+3 at 08:00 is rejected.
            yusuan_time = Constants.lookDateFormat.parse(Constants.dDateFormat.format(now.getTime()) + " 00:00");
            startdate = Constants.lookDateFormat.parse(tvstarttime.getText().toString().trim());
            now.setTime(startdate);
            now.add(Calendar.DATE, -1);//天数处理减少一天，用于计算时效
            // The same-day boundary: a job on D+1 from 09:00 to 17:00 lasts 8 hours, so the limit
            // is D at 18:00, and saving at 10:00 on D passes.
            chuli_time = Constants.lookDateFormat.parse(Constants.dDateFormat.format(now.getTime()) + " 18:00");
            enddate = Constants.lookDateFormat.parse(tvEndTime.getText().toString().trim());
            if (startdate == null || enddate == null) {//开始或者结束为空
                Toast.makeText(basicActivity, "请输入开始时间和结束时间", Toast.LENGTH_SHORT).show();
                return ret;
            }
            long time_stai = enddate.getTime() - startdate.getTime();
            long time_yusuan = startdate.getTime() - yusuan_time.getTime();
            long time_chuli = chuli_time.getTime() - todaydate.getTime();
            // Integer division truncates, so 23 h 59 min counts as 0 days and falls under the
            // same-day rule.
            long daycha = time_stai / (24 * 60 * 60 * 1000);
            long hourcha = time_stai / (60 * 60 * 1000);
            long minufcha = time_stai / (60 * 1000);
            long timeMsecond = time_stai / 1000;
            if (time_stai > 0) {
                if (daycha >= 1) {
                    //大于等于1 天则 验证上报时间
                    if (time_yusuan <= 0) {
                        Toast.makeText(basicActivity, "大于24小时的施工须提前5天上报！", Toast.LENGTH_SHORT).show();
                        return ret;
                    }
                    ret = true;
                } else {
                    //不足1天的施工须在开始前一天的18点前上报
                    if (time_chuli <= 0) {
                        Toast.makeText(basicActivity, "施工时间24小时内的，须在头一天的18点前上报！", Toast.LENGTH_SHORT).show();

                        return ret;
                    }
                    ret = true;
                }
            } else {
                // An end equal to the start also lands here, because the duration must be
                // positive.
                Toast.makeText(basicActivity, "计划结束时间不能小于计划开始时间", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * One-button dialog with the shared layout: the cancel button is hidden and OK only dismisses.
     */
    public void shownotice(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();//创建对话框
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.tl_baozhan_dialog);
        TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
        msg_title.setText("提示");
        TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
        Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
        Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
        show_msg_text.setText(msg);
        fou_btn.setText("取消");
        fou_btn.setVisibility(View.GONE);
        shi_btn.setText("确定");

        shi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


    }


    /**
     * Empty text returns false through the caught exception. The pattern ignores case, so
     * "K12+300" and "k12+300" match while "K12.3" and "K12+" do not.
     */
    public boolean validateStackNumauto(EditText editText) {
        boolean isOk = false;
        try {
            if (TextUtils.isEmpty(editText.getText())) {
                throw new Exception();
            }
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(editText.getText().toString());
            isOk = m.matches();
        } catch (Exception e) {
            return isOk;
        }
        return isOk;


    }

    @Override
    public String getRequestTag() {
        // A constant tag used for logging, for request lists and for the fragment transactions
        // this screen starts.
        return "AddMaintianFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Created lazily in savelog from the record and reused for later log entries on this screen.
     */
    MilestoneInfo mMilestoneInfo;


    //占道类型选择
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;
    /**
     * Released in onDestroyView so the ButterKnife binding does not outlive the view.
     */
    Unbinder unbinder;

    /**
     * ButterKnife binding here is what assigns tvSelectRoadtype, which setUpdateValue and save()
     * read later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
     * The road-type text view opens the occupation-type dialog, which is also how save() prompts
     * for a missing type.
     */
    @OnClick(R.id.tv_select_roadtype)
    public void onClick() {
        showchooseroadtype();
    }

    /**
     * The dialog and its list are built once and reused, so checked items stay checked between
     * openings.
     */
    Dialog chooseroadDialogx;

    RoadTypeAdapter roadTypeAdapter;
    List<RoadTypeInfo> roadtypelist;

    private void showchooseroadtype() {
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();

            window.setContentView(R.layout.duban_organ_dialog);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for inputs inside this
            // dialog window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ListView lv_cpslist = (ListView) window.findViewById(R.id.list_organ_view);
            Button btnconfirm = (Button) window.findViewById(R.id.btn_queding);
            TextView textView = (TextView) window.findViewById(R.id.tv_organ_select);
            textView.setText("请选择占道类型");
            roadtypelist = initRoadTypedata();
            roadTypeAdapter = new RoadTypeAdapter(basicActivity, roadtypelist);
            lv_cpslist.setAdapter(roadTypeAdapter);

            Button btncaipei = (Button) window.findViewById(R.id.btn_quxiao);

            btncaipei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chooseroadDialogx.dismiss();
                }
            });

            btnconfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked names are joined with commas and the trailing comma is dropped:
                    // checks on A and B give "A,B". Checking only the parent "占用部分车道" is refused
                    // until a child type is also checked.
                    String selectLX = "";
                    for (RoadTypeInfo roadTypeInfo : roadtypelist) {
                        if (roadTypeInfo.isIschecked())
                            selectLX = selectLX + roadTypeInfo.getName() + ",";
                    }
                    if (selectLX.length() == 0) {
                        showCommonToast("请选择占道类型");
                        return;
                    }
                    selectLX = selectLX.substring(0, selectLX.length() - 1);
                    if (selectLX.equals("占用部分车道")) {
                        showCommonToast("请选择占用部分车道类型！");
                        return;
                    }
                    tvSelectRoadtype.setText(selectLX);
                    chooseroadDialogx.dismiss();
                }
            });


        } else {
            chooseroadDialogx.show();
            roadTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * IDs run in list order, and each child of "占用部分车道" follows its parent with Fid set to the
     * parent's ID. For [A, 占用部分车道, C] with children [x, y], the IDs are A 0, parent 1, x 2, y 3
     * and C 4.
     */
    public List<RoadTypeInfo> initRoadTypedata() {
        List<RoadTypeInfo> roadTypeInfos = new ArrayList<>();
        String[] arrbij = getResources().getStringArray(R.array.road_mtype);
        int idx = 0;
        for (String pll : arrbij) {
            RoadTypeInfo pv = new RoadTypeInfo();
            pv.setName(pll);
            pv.setId(idx);
            roadTypeInfos.add(pv);
            if ("占用部分车道".equals(pll)) {
                //补充获取占用部分车道
                String[] roadtpyechv = getResources().getStringArray(R.array.road_mtype_child);
                for (String plv : roadtpyechv) {
                    idx++;
                    RoadTypeInfo pj = new RoadTypeInfo();
                    pj.setName(plv);
                    pj.setId(idx);
                    pj.setFid(pv.getId());
                    roadTypeInfos.add(pj);
                }
            }
            idx++;

        }

        return roadTypeInfos;
    }


}
