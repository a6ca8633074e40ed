package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.util.ListUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.math.calcutor.Calculator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Form for one disease record held in mDiseaseInfo. isUpdate selects editing an existing record
 * over entering a new one, and type picks which field groups are shown and restored.
 */
public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {
    private EditText edStackNum;
    private EditText etCount;
    private EditText etReason;
    @BindView(R.id.et_stack)
    EditText etStack;
    private EditText etTime;
    private Spinner et_bhly_spinner;
    private Spinner et_qs_type_spinner;
    private Spinner et_weixiu_type_spinner;
    private Spinner et_xiangmu_type_spinner;
    private Spinner et_proj_type_spinner;
    private ListView gzw_listview;
    private LinearLayout infolist_lin;
    private TableRow jgw_row; // 结构物名称 项目
    private TableRow trShyy;
    private TableRow trProjType;
    private Spinner spLevel;
    @BindView(R.id.sp_manage_type)
    Spinner spManageType;
    private Spinner spName;
    @BindView(R.id.typename)
    TextView typename;

    @BindView(R.id.et_not_manage)
    EditText etNotManage;
    @BindView(R.id.tr_not_manage)
    TableRow trNotManage;
    @BindView(R.id.tr_not_manage_div)
    View tr_not_manage_div;

    private ImageView btn_xinzengbinghai;

    private int xinzengcount = 0;
    @BindView(R.id.tv_duicedetaile)
    TextView tvDuicedetaile;

    private Spinner duice_spinner;
    private InfoSpinnerAdapter duiceadapter;
    private Spinner sp_jgw;
    private Spinner czstate_spi;
    private LinearLayout lvPhotoContainer;

    private Spinner spPosition;
    private Spinner spRoadDir;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;
    private Button btnAutoMode;
    private Button btnSelect; // 确认
    private Spinner spType; // 疾病类别

    private View vSave;
    private View vTakePic;
    private View vUpload;

    // 单位
    private EditText editUnit;
    private Spinner spUnit;
    private EditText etPart;
    private TextView tvNotice;
    // 抽测桩号
    private EditText et_cczh;
    private CheckBox cfwx_check;

    private LinearLayout refresh_duice_lin;
    private List<Object> duicelist;


    private LinearLayout road_name_lin;
    private LinearLayout road_dir_lin;
    private LinearLayout road_stack_lin;
    private TextView no_road_txt;

    private boolean enableAutoService = true;

    private boolean isUpdate; //是否是更新
    private AdapterView.OnItemSelectedListener typeSelectedListener;
    private View.OnClickListener btnClickListener;

    private KeyListener stackKeyListener;
    private InfoSpinnerAdapter roaddiradapter;
    private InfoSpinnerAdapter roadadapter;
    private View cczh_row; //抽测桩号
    private DiseaseInfo mDiseaseInfo;
    private int type;
    private LinearLayout layout_road_check_location;
    String city;
    private TextView disease_detaile_lable_type_tv;
    private TextView disease_detaile_lable_loc_tv;

    private LoadingDialog loadingDialog;

    @Override
    protected void initContent() {
        layout_road_check_location = findViewByID(R.id.layout_road_check_location);
        // The road location block is shown only for a non-zero type. setinitview fills the
        // type-specific fields only when type is 0.
        if (type != 0) {
            layout_road_check_location.setVisibility(View.VISIBLE);
        }
        road_name_lin = findViewByID(R.id.road_name_lin);
        road_dir_lin = findViewByID(R.id.road_dir_lin);
        road_stack_lin = findViewByID(R.id.road_stack_lin);

        tvNotice = findViewByID(R.id.service_state_label); // 播报状态 底部标记
        spRoadDir = findViewByID(R.id.sp_roadcheck_roaddir);

        List<String> roadinname = new ArrayList<>();
        // Copied into a new ArrayList, so the adapter gets a list built here rather than the
        // fixed-size view from Arrays.asList.
        for (String inname : Arrays.asList(getResources().getStringArray(R.array.road_line_direction_2))) {
            roadinname.add(inname);
        }
        roaddiradapter = new InfoSpinnerAdapter(basicActivity, roadinname, R.layout.roadcheck_spinner_item) {
            @Override
            protected void setText(TextView textView, int position) {
                textView.setText(this.getItem(position).toString());
            }
        };

        spRoadDir.setAdapter(roaddiradapter);

        spRoadDir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = (String) parent.getItemAtPosition(position);//获取选中条目内容
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        roadadapter = (InfoSpinnerAdapter) getRoadInfoAdpter(R.layout.roadcheck_spinner_item);
        spRoadName.setAdapter(roadadapter);
        no_road_txt = findViewByID(R.id.no_road_txt);
        btnAutoMode = findViewByID(R.id.btn_road_check_main_auto);
        btnAutoMode.setOnClickListener(v -> {
            switchAutoServiceMode(!enableAutoService);
        });

        // 确认，即手动播报
        btnSelect = findViewByID(R.id.btn_select);
        btnSelect.setOnClickListener(v -> {
            setMilestoneInfo();
        });

        //桩号步进
        edStackNum = findViewByID(R.id.ed_stack_num);
        edStackNum.setKeyListener(stackKeyListener);

        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
        etStack.setOnFocusChangeListener((v, hasFocus) -> {
            if (basicActivity != null) {
                if (hasFocus == false) {
                    // The milestone is applied before the range check, and the check only shows a
                    // toast. An out-of-range stake stays in the field.
                    setMilestoneInfo();
                    BasicTable mBasicTable = new BasicTable(basicActivity, "T_Sys_RoadInfo");
                    // If the road table cannot be opened, or no row matches the RoadID, the range
                    // check is skipped without any message.
                    if (mBasicTable.open() == false) {
                        return;
                    }

                    Cursor c = mBasicTable.select("RoadID = '" + mDiseaseInfo.getRoadID() + "'");
                    List<Object> roadList = mBasicTable.toObjectList(c, RoadInfo.class);
                    if (roadList == null || roadList.size() <= 0) {
                        return;
                    }
                    // Only the first matching road row supplies the range.
                    RoadInfo info = (RoadInfo) roadList.get(0);
                    float startLocation = info.getStartLocation();
                    float endLocation = info.getEndLocation();
                    float curLocation = Converter.MilestoneNoToFloat(etStack.getText().toString());

                    // The route may be stored in either direction, so b1 covers ascending stakes
                    // and b2 descending ones. Both bounds are strict, so a stake exactly at an end
                    // counts as outside. Example: start 12.5, end 3.0 and current 7.0 make b2
                    // true, so no toast appears.
                    boolean b1 = (startLocation < endLocation) & (curLocation > startLocation) & (curLocation < endLocation);
                    boolean b2 = (startLocation > endLocation) & (curLocation < startLocation) & (curLocation > endLocation);
                    if (b1 || b2) {
                    } else {
                        showCommonToast("所填桩号不在当前路线的管辖范围内！");
                    }
                }
            }
        });

        // 疾病类型
        spType = findViewByID(R.id.sp_type);
        spType.setAdapter(getMainDiseaseTypeAdapter());
        spType.setOnItemSelectedListener(typeSelectedListener);
        infolist_lin = findViewByID(R.id.infolist_lin);
        btn_xinzengbinghai = findViewByID(R.id.btn_xinzengbinghai);
        btn_xinzengbinghai.setOnClickListener(v -> {
            // The first click must get 0 from savefirst() before the dialog opens. After that the
            // counter is above zero, so later clicks skip the check. A non-zero result leaves the
            // counter at 0, so the next click validates again.
            if (xinzengcount == 0) { //点击新增病害时需要先验证第一条疾病的信息，需要保存之后才允许新增病害
                if (savefirst() == 0) {
                    xinzengcount++;
                    showChooseDisaseDialog(null);
                }
            } else {
                xinzengcount++;
                showChooseDisaseDialog(null);
            }
        });

        // 数量单位
        spUnit = findViewByID(R.id.sp_unit);
        spUnit.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_quantity_unit, R.layout.simple_spinner_disease_item));
        editUnit = findViewByID(R.id.edit_unit);

        //名称
        Bundle args = new Bundle();
        args.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
        args.putString(LocalDataLoader.SELECT, "BHParentTypeId=0");

        String diseasdename = mDiseaseInfo.getBHName();
        typename.setText(TextUtils.isEmpty(diseasdename) ? "" : diseasdename);

        spName = findViewByID(R.id.sp_name);

        // 位置
        spPosition = findViewByID(R.id.sp_position);
        spPosition.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_position, R.layout.simple_spinner_disease_item));
        etCount = findViewByID(R.id.et_count);
        etCount.setText(mDiseaseInfo.getBHNumber()); // 默认值

        spLevel = findViewByID(R.id.sp_level);
        spLevel.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_degreexin, R.layout.simple_spinner_disease_item));
        // Editing restores the saved degree, while a new record defaults to index 1.
        if (isUpdate) {
            String level = mDiseaseInfo.getBHDegree();
            spLevel.setSelection(getStringSpinnerSelectedPosition(level, spLevel));
        } else {
            spLevel.setSelection(1);
        }

        etPart = findViewByID(R.id.et_part);

        jgw_row = findViewByID(R.id.jgw_row);
        gzw_listview = findViewByID(R.id.gzw_listview);
        sp_jgw = findViewByID(R.id.sp_jgw);
        initJGW();

        // 时间
        etTime = findViewByID(R.id.et_time);
        etReason = findViewByID(R.id.et_reason);
        // 抽测桩号
        cczh_row = findViewByID(R.id.cczh_row);
        et_cczh = findViewByID(R.id.et_cczh);
        cczh_row.setVisibility(View.VISIBLE);
        // 整数型
        et_cczh.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 0-9的数字,*+-/的符号,.点
        DigitsKeyListener cczhStr = DigitsKeyListener.getInstance("0123456789*+-/.");
        // The key listener is set after the input type, so it replaces the number-only listener
        // that setInputType installs. That is what lets * + - / and the dot be typed.
        et_cczh.setKeyListener(cczhStr);
        et_cczh.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == false) {

                String cczh_string = et_cczh.getText().toString().trim();

                // NaN from the calculator marks an expression it cannot evaluate. Any other result
                // replaces the quantity field. Example: "2*3.5" gives 7.0, shown as "7".
                Double cczh_num = Calculator.conversion(cczh_string);
                if (Double.isNaN(cczh_num)) {
                    Toast.makeText(basicActivity, "您输入的尺寸组合不规范，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    String zihao = cczh_num + "";
                    // Whole-number results drop their trailing ".0", so 6.0 shows as "6" while 6.5
                    // is kept as is.
                    if (zihao.endsWith(".0")) {
                        zihao = zihao.substring(0, zihao.lastIndexOf(".0"));
                    }
                    etCount.setText(zihao);
                }
            }
        });

        et_qs_type_spinner = findViewByID(R.id.et_qs_type_spinner);
        ArrayAdapter<CharSequence> adapter_qs_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_qs_type, R.layout.simple_spinner_disease_item);
        et_qs_type_spinner.setAdapter(adapter_qs_type);
        int positionQS = getStringSpinnerSelectedPosition(mDiseaseInfo.getQSLX(), et_qs_type_spinner);
        et_qs_type_spinner.setSelection(positionQS);
        // 维修类型
        et_weixiu_type_spinner = findViewByID(R.id.et_weixiu_type_spinner);
        ArrayAdapter<CharSequence> adapter_weixiu_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_wx_type, R.layout.simple_spinner_disease_item);
        et_weixiu_type_spinner.setAdapter(adapter_weixiu_type);
        int positionWX = getStringSpinnerSelectedPosition(mDiseaseInfo.getWXCategory(), et_weixiu_type_spinner);
        et_weixiu_type_spinner.setSelection(positionWX);

        // 项目类型
        et_xiangmu_type_spinner = findViewByID(R.id.et_xiangmu_type_spinner);
        et_proj_type_spinner = findViewByID(R.id.et_proj_type_spinner);
        ArrayAdapter<CharSequence> adapter_xiangmu_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_xiangmu_type, R.layout.simple_spinner_disease_item);
        et_xiangmu_type_spinner.setAdapter(adapter_xiangmu_type);
        int positionXM = getStringSpinnerSelectedPosition(mDiseaseInfo.getWXTypeName(), et_xiangmu_type_spinner);
        et_xiangmu_type_spinner.setSelection(positionXM);

        trProjType = findViewByID(R.id.proj_type_tr);
        trShyy = findViewByID(R.id.shyy_tr);

        // 病害来源
        et_bhly_spinner = findViewByID(R.id.et_bhly_spinner);
        ArrayAdapter<CharSequence> adapter_type = ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_bhly_type, R.layout.simple_spinner_disease_item);
        et_bhly_spinner.setAdapter(adapter_type);

        int position = getStringSpinnerSelectedPosition(mDiseaseInfo.getBHLY(), et_bhly_spinner);
        et_bhly_spinner.setSelection(position);

        refresh_duice_lin = findViewByID(R.id.refresh_duice_lin);
        duice_spinner = findViewByID(R.id.duice_spinner);
        refresh_duice_lin.setOnClickListener(btnClickListener);

        vSave = findViewByID(R.id.save);
        vSave.setOnClickListener(btnClickListener);
        vUpload = findViewByID(R.id.upload);
        vUpload.setOnClickListener(btnClickListener);
        vTakePic = findViewByID(R.id.take_pic);
        vTakePic.setOnClickListener(btnClickListener);
        czstate_spi = findViewByID(R.id.czstate_spi);
        czstate_spi.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.disease_czstate, R.layout.simple_spinner_disease_item));


        czstate_spi.setSelection(getStringSpinnerSelectedPosition(mDiseaseInfo.getCZState(), czstate_spi));

        cfwx_check = findViewByID(R.id.cfwx_check);
        cfwx_check.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                mDiseaseInfo.setCFWXBS("1");
            } else {
                mDiseaseInfo.setCFWXBS("0");
            }

        });
        // The listener is attached above, so setChecked(true) here fires it and stores "1" in
        // place of the loaded value. Only "true", in any case, checks the box. Any other non-empty
        // value leaves it unchecked, and an empty value skips this step.
        if (!"".equals(mDiseaseInfo.getCFWXBS())) {
            String cfwxbs = mDiseaseInfo.getCFWXBS();
            if (cfwxbs.equalsIgnoreCase("true")) {
                cfwx_check.setChecked(true);
            } else {
                cfwx_check.setChecked(false);
            }
        }

        lvPhotoContainer = findViewByID(R.id.lv_short_cut_container);
        for (String photoName : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(basicActivity, lvPhotoContainer,
                    photoName, "DiseaseDetaileRecordFragment", true, ""));
        }

        if (!isUpdate) {
            // A new record loads countermeasures by disease name and starts the disposal-state
            // spinner at index 1.
            getduice(mDiseaseInfo.getBHName());
            czstate_spi.setSelection(1);
        } else {
            // An existing record gets a single countermeasure entry built from its saved DUICEID
            // and notes, so the spinner shows what was stored without a lookup.
            DiseaseDuice duice = new DiseaseDuice();
            duice.setID(mDiseaseInfo.getDUICEID());
            duice.setDUIMC(mDiseaseInfo.getNotes());
            duicelist.add(duice);
            // The adapter is created once. Later calls only refresh it, since it wraps the same
            // duicelist.
            if (duiceadapter == null) {
                duiceadapter = new InfoSpinnerAdapter(basicActivity, duicelist, R.layout.simple_spinner_disease_item) {
                    @Override
                    protected void setText(TextView textView, int position) {
                        DiseaseDuice it = (DiseaseDuice) this.getItem(position);
                        textView.setText(it.getDUIMC());
                    }
                };
                duice_spinner.setAdapter(duiceadapter);
            } else {
                duiceadapter.notifyDataSetChanged();
            }
        }

        /*更新数据的初始化*/
        setinitview();
        city = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).
                getString("Default_Server_city", "");
        // Both checks use the non-short-circuit |, so every operand is evaluated. Any match hides
        // the countermeasure spinner, and for the three named cities the not-managed row is shown
        // as well.
        if (city.equals("四川省地市级版") | city.contains("手动")) {

            duice_spinner.setVisibility(View.GONE);
            tvDuicedetaile.setText("");
            if (ServerInfo.CURRENT_CITY.contains("成都市") |
                    ServerInfo.CURRENT_CITY.contains("攀枝花市") |
                    ServerInfo.CURRENT_CITY.contains("宜宾市")) {
                trNotManage.setVisibility(View.VISIBLE);
                tr_not_manage_div.setVisibility(View.VISIBLE);
            }
        }

        etNotManage.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving a non-empty not-managed field resets the disease type to position 0.
            if (!hasFocus && etNotManage.getText().toString().length() > 0) {
                spType.setSelection(0);
            }
        });

        spManageType.setAdapter(new InfoSpinnerAdapter(this.basicActivity,
                ListUtil.arrayToList(getResources().getStringArray(R.array.disease_type_array)),
                R.layout.simple_spinner_disease_item) {
            @Override
            protected void setText(TextView textView, int position) {
                textView.setText((String) this.getItem(position));
            }
        });
        spManageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 shows the managed type name and index 1 the free-text field. Any other
                // index hides both.
                typename.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                etNotManage.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The unit is chosen from the spinner, and the free-text unit field stays hidden.
        spUnit.setVisibility(View.VISIBLE);
        editUnit.setVisibility(View.GONE);

        disease_detaile_lable_type_tv = findViewByID(R.id.disease_detaile_lable_type_tv);
        disease_detaile_lable_loc_tv =findViewByID(R.id.disease_detaile_lable_loc_tv);

    }

    /**
     * Fills the form from mDiseaseInfo. Nothing is set when the record or its start location is
     * null, so the stake and time fields keep their current text.
     */
    public void setinitview() {
        if (mDiseaseInfo == null || mDiseaseInfo.getStartLocation() == null) {
            return;
        }

        // 初始值
        etStack.setText(Converter.FloatToMilestoneNo(mDiseaseInfo.getStartLocation()));
        etTime.setText(mDiseaseInfo.getDJDatetime());

        // Type, unit, position, quantity, reason and sampled stake are restored only for type 0.
        if (type == 0) {
            // 疾病类型
            int diseasePosition = this.getDiseasePosition(mDiseaseInfo.getBHType(),
                    spType.getAdapter());
            spType.setSelection(diseasePosition);

            // 单位
            String unit = mDiseaseInfo.getUnit();
            int unitPosition = getStringSpinnerSelectedPosition(unit, spUnit);
            spUnit.setSelection(unitPosition);

            String position = mDiseaseInfo.getBHPosition();
            int indexOfPosition = getStringSpinnerSelectedPosition(position, spPosition);
            spPosition.setSelection(indexOfPosition);

            etCount.setText(mDiseaseInfo.getBHNumber());
            etReason.setText(mDiseaseInfo.getBHXCYY());

            et_cczh.setText(mDiseaseInfo.getCCZH());
        }

    }

}
