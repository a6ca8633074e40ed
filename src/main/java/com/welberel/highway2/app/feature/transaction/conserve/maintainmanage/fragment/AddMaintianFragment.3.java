package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import android.widget.TextView;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.ContactsFragment;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.OrganizationInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;
import com.welberel.highway2.external.contacts.bean.Contact;
import com.welberel.highway2.external.contacts.seltinterface.ContactInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Add/edit form for one MaintainDynamicInfo record. updateFlag false means a new record, which
 * gets default values here; true means an existing record that is loaded into the form. The
 * organisation and person spinners the user sees depend on which keyword the user's org type
 * contains.
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {
    ImageView iv_add_contactsyz;
    @BindView(R.id.btn_ReReport)
    Button btnReReport;
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;
    @BindView(R.id.sp_MaintainType)
    Spinner spMaintainType;
    @BindView(R.id.sp_emergency)
    Spinner spEmergency;
    AutoHorizontalScrollTextView tv_notice;
    LocationManager locationManager;

    private View tackPic, upload;
    private BasicTable bt;
    private View save;
    private TextView correlation;
    private ListView choose_dis_list;
    private TextView tv_jiankong_gl;
    private TextView tv_jiankong_name;
    private Spinner spRoad, spDirection;
    private EditText etTitle, etStack, etLocation, et_gao;
    private Spinner sp_ObjectType;
    private EditText etContent, et_shigongOrg, et_shigongOrg_User, etAcceptDate, etAcceptNO,
            etCheckDate, etLicNum, et_end_stack;
    private RadioGroup spdx_group;
    private RadioButton shi_sp, fou_sp;
    private Spinner sp_manageOrg, sp_manageOrg_User, sp_shigongOrg, sp_shigongOrg_User,
            sp_auditOrg, sp_auditOrg_User, sp_wxlb, sp_status;
    private EditText tvstarttime, tvEndTime, et_shigongTel, et_manageTel, et_sjdw, et_sjdwfzr, et_sjdwTel, et_xcfzr, et_xcfzrtel;
    private Spinner sp_jldw, sp_jldw_User;
    private EditText et_jldwTel, et_zjdw, et_zjdwfzr, et_zjdwTel;
    private ImageView btnAutoStakecopy;
    private Button qr_btn, back_btn, qr_chechang_btn, back_chechang_btn, submittog_btn;
    private Spinner spMtype;
    private EditText et_xmjhtz, et_chang, et_kuan, et_zfy;
    private EditText et_shyy_content;
    private LinearLayout lvPhotoContainer, edit_yezhu_lin;
    /**
     * The user adapters below wrap these exact list instances, so refill them in place; assigning
     * a new list would disconnect the adapter that is already showing it.
     */
    private List<Object> zfUserslist = new ArrayList<>();
    private List<Object> yzUserslist = new ArrayList<>();
    private List<Object> sgUserslist = new ArrayList<>();
    private List<Object> jlUserslist = new ArrayList<>();
    ImageView iv_add_contacts, iv_add_contactsuser;
    private BaseAdapter zfUsersAdapter, jlUsersAdapter, sgUsersAdapter, yzUsersAdapter;
    private EditText et_location_str;
    /**
     * Makes the first selection callback of the construction-person spinner hide its selected view
     * once. Later callbacks leave the view as it is.
     */
    private boolean issgSpinnerFirst = true;
    private EditText et_yezhuOrg_User;
    private EditText et_yezhuOrg;
    private boolean ismgrSpinnerFirst = true;

    /**
     * True while the stake field is in automatic-location mode, which shows as red stake text and
     * the on_location icon. False means manual entry, with black text and the hand_location icon.
     */
    private boolean isAutoLocation = false;
    private boolean hasConstruct = false;
    private String orgtype;
    private boolean updateFlag = false;
    private MaintainDynamicInfo maintainInfo;
    private boolean isCanUpdate = true;
    public List<Object> choosedislist = new ArrayList<>();
    List<Object> sgunit = new ArrayList<>();
    List<Object> yzunit = new ArrayList<>();
    private LocationListener locationListener;

    /**
     * Builds the whole form in this order: edit lock, contact pickers, default values for a new
     * record, widgets and listeners, spinner adapters by org type, and last the stored values for
     * an edited record. setUpdateValue and the update-mode overrides must run after every adapter
     * is set.
     */
    @Override
    protected void initContent() {
        super.initContent();

        String osstate;
        // A null submitToGo leaves isCanUpdate at its current value, which starts as true.
        // Otherwise editing is allowed when hasConstruct is false, or when submitToGo is "0" or
        // "false" in any letter case. Any other value, such as "1", locks the record when
        // hasConstruct is true.
        if (maintainInfo != null && maintainInfo.getSubmitToGo() != null) {
            osstate = maintainInfo.getSubmitToGo();
            if (!hasConstruct || osstate.equals("0") || osstate.toLowerCase().equals("false")) {
                isCanUpdate = true;
            } else {
                isCanUpdate = false;
            }
        }

        bt = new BasicTable(basicActivity, null);
        iv_add_contacts = (ImageView) findViewByID(R.id.iv_add_contacts);
        iv_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the et_shigongOrg_User and et_shigongTel members when it
                // runs, not now. Their assignment further down this method is in time because a
                // click can only come after initContent returns.
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        // The chosen contact is written 500 ms after getContact returns, and the
                        // write goes through runOnUiThread so the EditTexts are only touched on
                        // the UI thread. A null contact leaves both fields unchanged. getUrl() is
                        // the value placed in the phone field.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_shigongOrg_User.setText(contact.getName());
                                            et_shigongTel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        iv_add_contactsuser = (ImageView) findViewByID(R.id.iv_add_contactsuser);
        iv_add_contactsuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_xcfzr.setText(contact.getName());
                                            et_xcfzrtel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        iv_add_contactsyz = (ImageView) findViewByID(R.id.iv_add_contactsyz);
        et_yezhuOrg_User = (EditText) findViewByID(R.id.et_yezhuOrg_User);

        et_yezhuOrg = (EditText) findViewByID(R.id.et_yezhuOrg);
        iv_add_contactsyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new ContactsFragment(new ContactInterface() {
                    @Override
                    public void getContact(final Contact contact) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                basicActivity.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if (null != contact) {
                                            et_yezhuOrg_User.setText(contact.getName());
                                            et_manageTel.setText(contact.getUrl());
                                        }
                                    }});
                            }
                        }, 500);
                    }
                }), true, ContactsFragment.class.getSimpleName(), getRequestTag());
            }
        });
        tv_notice = (AutoHorizontalScrollTextView) findViewByID(R.id.tv_notice);

        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shownotice(tv_notice.getText().toString().trim());
            }
        });
        // New record: fills server-side fields from the logged-in user and stamps pub, start, end,
        // accept, check and audit dates with the current time as "yyyy-MM-dd HH:mm", so minutes
        // and no seconds. maintainInfo must be non-null here. Progress starts at "0".
        if (!updateFlag) {
            Log.e(getRequestTag(), maintainInfo.getID());
            //填充部分字段的值
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setPubUser(getUserInfo().getUserName());
            maintainInfo.setUserID(getUserInfo().getUserID());
            maintainInfo.setPubOrgan(getUserInfo().getOrganName());
            maintainInfo.setProgress("0");
            maintainInfo.setOrganStruct(getUserInfo().getOrganStrucCode());
            maintainInfo.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setPubDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            // This is an exact match on "执法单位". The adapter branches below match org types by
            // substring instead. Only in this case does the user become the default audit org and
            // audit user.
            if ((getUserInfo().getOrgType()).equals("执法单位")) {
                maintainInfo.setAuditOrg(getUserInfo().getOrganName());
                maintainInfo.setAuditUser(getUserInfo().getUserName());
            }
            maintainInfo.setAcceptDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setCheckDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));
            maintainInfo.setAuditDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date()));

        }
        // Read once per initContent call. The spinner listeners below compare against it with
        // indexOf, so it must be non-null before the first selection callback fires.
        orgtype = getUserInfo().getOrgType();
        spRoad = (Spinner) findViewByID(R.id.sp_road);
        spRoad.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        spDirection = (Spinner) findViewByID(R.id.sp_direction);
        spDirection.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_dir_with_maintain, R.layout.simple_spinner_item));
        etTitle = (EditText) findViewByID(R.id.et_title);
        etStack = (EditText) findViewByID(R.id.et_stack);
        // On losing focus, two independent checks run. If the text fails validateStackNumauto,
        // automatic location is turned off and its updates are stopped. If it passes
        // validateStackNum, verifyStake runs, whether or not the first check failed.
        etStack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!validateStackNumauto(etStack)) {
                        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                        etStack.setTextColor(Color.BLACK);
                        isAutoLocation = false;
                        // Guarded because location updates may never have been requested in this
                        // session, for example on an edited record.
                        if (locationManager != null && locationListener != null)
                            locationManager.removeUpdates(locationListener);
                    }
                    if (validateStackNum(etStack)) {
                        verifyStake(etStack);
                    }
                }
            }
        });
        et_end_stack = (EditText) findViewByID(R.id.et_end_stack);
        et_end_stack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (validateStackNum(et_end_stack)) {
                        verifyStake(et_end_stack);
                    }
                }
            }
        });
        et_location_str = (EditText) findViewByID(R.id.et_location);
        spMtype = (Spinner) findViewByID(R.id.sp_mtype);
        correlation = (TextView) findViewByID(R.id.correlation);
        correlation.setOnClickListener(clickListener);

        choose_dis_list = (ListView) findViewByID(R.id.choose_dis_list);
        // Position i indexes choosedislist directly, so the list view must show choosedislist in
        // the same order. Returning false leaves the long press unconsumed.
        choose_dis_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                removeDis((MaintainDynamicInfo) choosedislist.get(i));
                refreshChooselist();
                return false;
            }
        });

        tv_jiankong_gl = (TextView) findViewByID(R.id.tv_jiankong_gl);
        tv_jiankong_name = (TextView) findViewByID(R.id.tv_jiankong_name);
        tv_jiankong_gl.setOnClickListener(clickListener);
        sp_wxlb = (Spinner) findViewByID(R.id.sp_wxlb);
        sp_wxlb.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.wxlb_arr, R.layout.simple_spinner_item));
        // The spinner also fires for its initial selection, so correlation is shown or hidden as
        // soon as the adapter is laid out. It is visible only for the exact entry "大中修工程".
        sp_wxlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) sp_wxlb.getSelectedItem();
                if (str.equals("大中修工程"))
                    correlation.setVisibility(View.VISIBLE);
                else
                    correlation.setVisibility(View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Toggles between automatic and manual stake entry. The icon, text colour and flag always
        // change together. Turning automatic mode off stops the location updates started by
        // getLocation.
        btnAutoStakecopy = (ImageView) findViewByID(R.id.btn_AutoStakecopy);
        btnAutoStakecopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAutoLocation) {
                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
                    etStack.setTextColor(Color.RED);
                    isAutoLocation = true;
                    getLocation();
                } else {

                    btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.hand_location));
                    etStack.setTextColor(Color.BLACK);
                    isAutoLocation = false;
                    locationManager.removeUpdates(locationListener);
                }
            }
        });
        sp_ObjectType = (Spinner) findViewByID(R.id.sp_ObjectType);
        sp_ObjectType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.sg_objectType_array, R.layout.simple_spinner_item));
        spMaintainType.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.maintain_type_array, R.layout.simple_spinner_item));
        spEmergency.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.arry_isorno, R.layout.simple_spinner_item));
        spMaintainType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String spselectedItem = adapterView.getSelectedItem().toString();
                // Only the exact entry "涉路施工" hides the emergency spinner. Every other maintain
                // type shows it.
                if (spselectedItem.equals("涉路施工")) {
                    spEmergency.setVisibility(View.GONE);

                } else {
                    spEmergency.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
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
        sp_status.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.shigong_status_arr, R.layout.simple_spinner_item));
        // Pre-selects the second entry of shigong_status_arr, not the first.
        sp_status.setSelection(1);
        et_shyy_content = (EditText) findViewByID(R.id.et_shyy_content);
        etContent = (EditText) findViewByID(R.id.et_content);
        et_shigongOrg = (EditText) findViewByID(R.id.et_shigongOrg);
        et_shigongOrg_User = (EditText) findViewByID(R.id.et_shigongOrg_User);
        sp_auditOrg = (Spinner) findViewByID(R.id.sp_auditOrg);
        sp_auditOrg_User = (Spinner) findViewByID(R.id.sp_auditOrg_User);
        // Each audit-org selection reloads that org's users into zfUserslist in place. The adapter
        // is created only on the first selection. Later selections call notifyDataSetChanged on
        // the same list, so sp_auditOrg_User always reflects the latest org.
        sp_auditOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OrganMenuInfo oi = (OrganMenuInfo) sp_auditOrg.getSelectedItem();
                // The org structure code is concatenated straight into the where clause. A code
                // containing a quote changes the query.
                List<UserInfo> curListUsers = basicActivity.getSeleUser(" where OrganID='" + oi.getOrgStrucCode() + "'");
                zfUserslist.clear();
                zfUserslist.addAll(curListUsers);
                if (null == zfUsersAdapter) {
                    zfUsersAdapter = new InfoSpinnerAdapter(basicActivity, zfUserslist, R.layout.simple_spinner_item) {
                        @Override
                        protected void setText(TextView v, int position) {
                            UserInfo d = (UserInfo) getItem(position);
                            v.setText(d.getUserName());
                        }
                    };
                    sp_auditOrg_User.setAdapter(zfUsersAdapter);
                } else {
                    zfUsersAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etAcceptDate = (EditText) findViewByID(R.id.et_acceptDate);
        etAcceptNO = (EditText) findViewByID(R.id.et_acceptNO);
        etCheckDate = (EditText) findViewByID(R.id.et_checkDate);
        etLicNum = (EditText) findViewByID(R.id.et_licNum);
        spdx_group = (RadioGroup) findViewByID(R.id.spdx_group);
        shi_sp = (RadioButton) findViewByID(R.id.shi_sp);
        fou_sp = (RadioButton) findViewByID(R.id.fou_sp);
        // Keeps ifspdx in step with the radio group: fou_sp stores "0" and hides shenpi_lin,
        // shi_sp stores "1" and shows it. Any other id changes nothing. The programmatic
        // setChecked calls at the end of this method also pass through here.
        spdx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.fou_sp:
                        maintainInfo.setIfspdx("0");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                        break;
                    case R.id.shi_sp:
                        maintainInfo.setIfspdx("1");
                        findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                        break;
                    default:
                }

            }
        });
        sp_manageOrg = (Spinner) findViewByID(R.id.sp_manageOrg);
        // Org spinner items are HashMaps holding an OrganizationInfo under "OrganizationInfo".
        // Every org list fed to these spinners must keep that shape, or the cast and lookup fail.
        sp_manageOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> f = (HashMap<String, Object>) sp_manageOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                // When the user's org type contains "管理", no user lookup happens. In that branch
                // the person list already holds only the logged-in user. Any other org type loads
                // the chosen org's users with code 3.
                if (orgtype.indexOf("管理") > -1) {

                } else {
                    findUser(organizationInfo.getOrgStrucCode(), 3);
                }
                // Any org whose name contains "自定义" opens the free-text owner fields. This
                // includes the "自定义..." placeholder added below.
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.VISIBLE);
                } else {
                    findViewByID(R.id.edit_yezhu_lin).setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_manageTel = (EditText) findViewByID(R.id.et_manageTel);
        sp_manageOrg_User = (Spinner) findViewByID(R.id.sp_manageOrg_User);
        // Same phone rule as the construction-person spinner, applied to the owner/manager fields.
        sp_manageOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the selected view only on the first callback. The flag is cleared
                // unconditionally afterwards.
                if (ismgrSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                ismgrSpinnerFirst = false;
                UserInfo userInfo = (UserInfo) sp_manageOrg_User.getSelectedItem();
                // The stored phone wins when the selected person is the stored Mgrfzr, or when no
                // Mgrfzr is stored. Choosing anyone else shows that user's phone. getMgrfzr() must
                // be non-null because it is trimmed.
                if (userInfo.getUserName().trim().equals(maintainInfo.getMgrfzr().trim()) || (maintainInfo.getMgrfzr().trim().equals(""))) {
                    et_manageTel.setText(maintainInfo.getMgrTel());
                } else {
                    et_manageTel.setText(userInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                et_manageTel.setText(maintainInfo.getMgrTel());
            }
        });
        sp_shigongOrg = (Spinner) findViewByID(R.id.sp_shigongOrg);
        // The custom entry shows the free-text construction fields and skips the user lookup. A
        // real org loads its users with code 1, unless the user's own org type contains "施工".
        sp_shigongOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> f = (HashMap<String, Object>) sp_shigongOrg.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                if (organizationInfo.getOrganName().contains("自定义")) {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.VISIBLE);

                } else {
                    findViewByID(R.id.edit_shigong_lin).setVisibility(View.GONE);
                    if (orgtype.indexOf("施工") > -1) {

                    } else {
                        findUser(organizationInfo.getOrgStrucCode(), 1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_shigongTel = (EditText) findViewByID(R.id.et_shigongTel);

        sp_shigongOrg_User = (Spinner) findViewByID(R.id.sp_shigongOrg_User);
        // The construction-person spinner, which uses the same phone rule as the manager spinner
        // above.
        sp_shigongOrg_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (issgSpinnerFirst) {
                    view.setVisibility(View.INVISIBLE);
                }
                issgSpinnerFirst = false;
                UserInfo userInfo = (UserInfo) sp_shigongOrg_User.getSelectedItem();
                Log.e(getRequestTag(), "onItemSelected" + userInfo.getUserName() + "---consperson" + maintainInfo.getConsPerson());
                // Same rule with ConsPerson and ConsTel. For an edited record, the stored phone
                // survives until a different person is picked. getConsPerson() must be non-null.
                if (userInfo.getUserName().trim().equals(maintainInfo.getConsPerson().trim()) || maintainInfo.getConsPerson().trim().equals("")) {
                    et_shigongTel.setText(maintainInfo.getConsTel());
                } else {
                    et_shigongTel.setText(userInfo.getPhone());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Spinner中的Adapter为空时执行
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The supervision org loads its users with code 2, unless the user's own org type
                // contains "监理".
                HashMap<String, Object> f = (HashMap<String, Object>) sp_jldw.getSelectedItem();
                OrganizationInfo organizationInfo = (OrganizationInfo) f.get("OrganizationInfo");
                if (orgtype.indexOf("监理") > -1) {


                } else {
                    findUser(organizationInfo.getOrgStrucCode(), 2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_jldwTel = (EditText) findViewByID(R.id.et_jldwTel);
        sp_jldw_User = (Spinner) findViewByID(R.id.sp_jldw_User);
        // Unlike the manager and construction person spinners, this one has no stored-value
        // fallback. The phone always follows the selected user.
        sp_jldw_User.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                UserInfo userInfo = (UserInfo) sp_jldw_User.getSelectedItem();
                et_jldwTel.setText(userInfo.getPhone());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        et_zjdw = (EditText) findViewByID(R.id.et_zjdw);
        et_zjdwfzr = (EditText) findViewByID(R.id.et_zjdwfzr);
        et_zjdwTel = (EditText) findViewByID(R.id.et_zjdwTel);
        save = findViewByID(R.id.save);
        save.setOnClickListener(clickListener);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        tackPic = findViewByID(R.id.take_pic);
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
        btnReReport.setOnClickListener(clickListener);
        lvPhotoContainer = (LinearLayout) findViewByID(
                R.id.lv_short_cut_container);

        // The form starts in automatic stake mode. Only a new record starts requesting location.
        // In update mode the button is hidden, while the flag stays true and the stake text stays
        // red.
        btnAutoStakecopy.setImageDrawable(getResources().getDrawable(R.drawable.on_location));
        etStack.setTextColor(Color.RED);
        isAutoLocation = true;
        if (!updateFlag)
            getLocation();
        else btnAutoStakecopy.setVisibility(View.GONE);
        // curcheck is a one-entry org item for the user's own organisation. It has the same map
        // shape as the shared organisation lists, so the same setText and listeners can read it.
        OrganizationInfo currentOrg = new OrganizationInfo();
        currentOrg.setOrganName(getUserInfo().getOrganName());
        currentOrg.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        currentOrg.setOrgType(getUserInfo().getOrgType());
        currentOrg.setOrganID(getUserInfo().getOrganID());
        Log.e(getRequestTag(), getUserInfo().getOrgType());
        Map<String, Object> curcheck = new HashMap<>();
        curcheck.put("roadid", "");
        curcheck.put("OrganizationInfo", currentOrg);
        //添加自定义机构

        OrganizationInfo organizationInfo = new OrganizationInfo();

        // The placeholder entry carries the user's own structure code, org type and organ ID. Its
        // name, which contains "自定义", is what the listeners use to switch to free-text entry.
        organizationInfo.setOrganName("自定义...");
        organizationInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        organizationInfo.setOrgType(getUserInfo().getOrgType());
        organizationInfo.setOrganID(getUserInfo().getOrganID());
        Log.e(getRequestTag(), getUserInfo().getOrgType());
        Map<String, Object> customOrg = new HashMap<>();
        customOrg.put("roadid", "");
        customOrg.put("OrganizationInfo", organizationInfo);
        // A construction user can pick only their own org as the construction unit. Everyone else
        // gets every org in organizationInfos. In both cases the custom entry comes last.
        if (orgtype.indexOf("施工") > -1) {
            sgunit.add(curcheck);
        } else
            sgunit.addAll(basicActivity.organizationInfos);
        sgunit.add(customOrg);
        List<Object> jianliunit = new ArrayList<>();
        jianliunit.addAll(basicActivity.jianliorganizationInfos);
        List<Object> zhifauntit = new ArrayList<>();

        zhifauntit.addAll(basicActivity.getZhiFaOrgan("OrgType='执法单位'"));
        //当前登录用户的类型为施工单位类型
        if (orgtype.indexOf("施工") > -1) {
            // The branches are tried in order: "施工", then "业主" or "管理", then "监理", then "执法". The
            // first substring match wins. An org type matching none of them gets no org adapters
            // from this method.
            sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit,
                    R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }
            });
            // A construction user's person list holds only the user, so the person spinner can
            // only select themselves.
            sgUserslist.add(getUserInfo());
            if (null == sgUsersAdapter) {
                sgUsersAdapter = new InfoSpinnerAdapter(basicActivity, sgUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        Log.e(getRequestTag(), d.getUserName());
                        v.setText(d.getUserName());
                    }
                };
                sp_shigongOrg_User.setAdapter(sgUsersAdapter);
            } else {
                sgUsersAdapter.notifyDataSetChanged();
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> o = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo oi = (OrganizationInfo) o.get("OrganizationInfo");
                    v.setText(oi.getOrganName());
                }

            });
            Log.e(getRequestTag(), "4");
            // Code 4 with the user's own structure code. The supervisor branch below makes the
            // same call.
            findOrange(currentOrg.getOrgStrucCode(), 4);

        }
        //业主/管理类型
        else if (orgtype.indexOf("业主") > -1 || orgtype.indexOf("管理") > -1) {
            // Owner/manager user: the manage org list is the user's own org plus the custom entry,
            // and the manager person is the user.
            yzunit.add(curcheck);
            yzunit.add(customOrg);

            sp_manageOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, yzunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
            yzUserslist.add(getUserInfo());
            if (null == yzUsersAdapter) {
                yzUsersAdapter = new InfoSpinnerAdapter(basicActivity, yzUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        v.setText(d.getUserName());
                    }
                };
                sp_manageOrg_User.setAdapter(yzUsersAdapter);
            } else {
                yzUsersAdapter.notifyDataSetChanged();
            }

            if (sgunit != null) {

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
        }
        //监理单位
        else if (orgtype.indexOf("监理") > -1) {
            // Supervision user: the only supervision org offered is the user's own org, and the
            // only supervision person is the user.
            List<Object> sg = new ArrayList<>();
            sg.add(curcheck);
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, sg, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }
            });
            jlUserslist.add(getUserInfo());
            if (null == jlUsersAdapter) {
                jlUsersAdapter = new InfoSpinnerAdapter(basicActivity, jlUserslist, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        UserInfo d = (UserInfo) getItem(position);
                        v.setText(d.getUserName());
                    }
                };
                sp_jldw_User.setAdapter(jlUsersAdapter);
            } else {
                jlUsersAdapter.notifyDataSetChanged();
            }
            if (sgunit != null) {

                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }

            Log.e(getRequestTag(), "5");
            findOrange(currentOrg.getOrgStrucCode(), 4);

            //执法单位类型
        } else if (orgtype.indexOf("执法") > -1) {
            // Enforcement user: construction and supervision units come from the full lists. No
            // person list is fixed to the user here.
            List<Object> sg = new ArrayList<>();
            sg.add(curcheck);
            if (sgunit != null) {
                sp_shigongOrg.setAdapter(new InfoSpinnerAdapter(basicActivity, sgunit, R.layout.simple_spinner_item) {
                    @Override
                    protected void setText(TextView v, int position) {
                        HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                        OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                        v.setText(org.getOrganName());
                    }
                });
            }
            sp_jldw.setAdapter(new InfoSpinnerAdapter(basicActivity, jianliunit, R.layout.simple_spinner_item) {
                @Override
                protected void setText(TextView v, int position) {
                    HashMap<String, Object> t = (HashMap<String, Object>) getItem(position);
                    OrganizationInfo org = (OrganizationInfo) t.get("OrganizationInfo");
                    v.setText(org.getOrganName());
                }

            });
        }
        // Runs after every adapter above has been set.
        if (maintainInfo != null) setUpdateValue();
        if (updateFlag) {
            // In update mode these free-text fields are overwritten from the stored record after
            // setUpdateValue. The construction org text shows PubOrgan.
            et_yezhuOrg.setText(maintainInfo.getMgrOrg());
            et_yezhuOrg_User.setText(maintainInfo.getMgrfzr());
            et_manageTel.setText(maintainInfo.getMgrTel());
            et_shigongOrg.setText(maintainInfo.getPubOrgan());
            et_shigongOrg_User.setText(maintainInfo.getConsPerson());
            et_shigongTel.setText(maintainInfo.getConsTel());
        }
        // A new record hides the approval section and stores ifspdx "0" directly. The radio
        // listener only runs on a change, so nothing else would set this value.
        if (!updateFlag) {
            findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
            maintainInfo.setIfspdx("0");
        } else {

            if (maintainInfo.getIfspdx() != null) {
                // Only "0" or "False" selects no. Any other non-null value selects yes. The
                // setChecked calls pass through the radio listener, which rewrites ifspdx as "0"
                // or "1".
                if (("0".equals(maintainInfo.getIfspdx()) | ("False").equals(maintainInfo.getIfspdx()))) {
                    fou_sp.setChecked(true);
                    shi_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.GONE);
                } else {
                    shi_sp.setChecked(true);
                    fou_sp.setChecked(false);
                    findViewByID(R.id.shenpi_lin).setVisibility(View.VISIBLE);
                }
            }
            // The road type label is filled only when an existing record is edited.
            tvSelectRoadtype.setText(maintainInfo.getMyType());

        }

    }
}
