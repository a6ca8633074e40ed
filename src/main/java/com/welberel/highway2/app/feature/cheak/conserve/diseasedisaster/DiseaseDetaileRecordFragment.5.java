package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.view.DiseaseTypeDialog;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo.T_Project_BHDJ_NJ_DUICESelect;
import com.welberel.highway2.app.util.CommonMethod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {

    @BindView(R.id.sp_manage_type)
    Spinner spManageType;
    @BindView(R.id.typename)
    TextView typename;
    @BindView(R.id.et_not_manage)
    EditText etNotManage;
    @BindView(R.id.et_stack)
    EditText etStack;
    private List<DiseaseInfo> infolist = new ArrayList<>(); // 所有记录对象
    private Spinner et_qs_type_spinner;

    private boolean isUpdate;
    private List<Object> jgwlist;
    private List<Object> duicelist;

    private String mCurrentPhotoFileName = null;

    private List typeInfoList;

    private LocalDataLoader.OnExcuteEndListener diseaseNameListener;
    private Spinner spUnit;
    private EditText etTime;
    private EditText etReason;
    private Spinner sp_jgw;
    private TableRow jgw_row;
    private EditText etCount;
    private Spinner spLevel;
    private List<String> mDateTypeFilter;
    private Spinner spPosition;
    private Spinner spType;
    private EditText etPart;
    private EditText et_cczh;
    private Spinner et_weixiu_type_spinner;
    private Spinner et_xiangmu_type_spinner;
    private InfoSpinnerAdapter adapter;
    private Spinner czstate_spi;
    private Spinner duice_spinner;
    private Spinner et_bhly_spinner;
    private BasicTable bt;
    Set<String> taskPhotoUrls;
    HashSet duiceSet;

    private void initJGW() {
        jgwlist.clear();
        mDateTypeFilter.add("桥梁");
        mDateTypeFilter.add("隧道");
        mDateTypeFilter.add("涵洞");
        jgwlist = scanStructureThing();
        if (jgwlist != null && jgwlist.size() > 0) {
            jgw_row.setVisibility(View.GONE);
            // Index 0 is a blank placeholder with an empty type. setText and the selection
            // listener both skip empty types, so choosing it changes neither spType nor etPart.
            StructureThing structureThing = new StructureThing();
            structureThing.setStructureName("");
            structureThing.setStructureType("");
            structureThing.setStake(0.0F);
            jgwlist.add(0, structureThing);
            if (adapter == null) {
                adapter = new InfoSpinnerAdapter(basicActivity, jgwlist, R.layout.simple_spinner_disease_item) {

                    @Override
                    protected void setText(TextView textView, int position) {
                        StructureThing item = (StructureThing) getItem(position);
                        if (item.getStructureType() != null && !"".equals(item.getStructureType())) {
                            textView.setText(item.getStructureType() + "-" + item.getStructureName() + "," + Converter.FloatToMilestoneNo(item.getStake()));
                        }

                    }
                };
                sp_jgw.setAdapter(adapter);

            }else
                adapter.notifyDataSetChanged();
            sp_jgw.setSelection(0);
            sp_jgw.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes jgwlist directly, so the list must stay in the same
                    // order as the adapter's items.
                    StructureThing structureThing = (StructureThing) jgwlist.get(position);
                    if (structureThing.getStructureType() != null && !"".equals(structureThing.getStructureType()))
                        spType.setSelection(getDiseasePosition(structureThing.getStructureType(), spType.getAdapter()));

                    if (structureThing.getStructureType() != null && !"".equals(structureThing.getStructureType()))
                        etPart.setText(structureThing.getStructureType() + "-" + structureThing.getStructureName() + "," + Converter.FloatToMilestoneNo(structureThing.getStake()));


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else
            jgw_row.setVisibility(View.GONE);
    }
    DiseaseTypeDialog mTypeDialog;

    @OnClick(R.id.typelayout)
    public void onClick() {
        if (mTypeDialog == null) {
            mTypeDialog = new DiseaseTypeDialog(getContext() , R.style.Custom_share_Dialog);
        }
        // The dialog is created once and reused; each click replaces its listener, so only the
        // latest callback fires.
        mTypeDialog.setClickListener(info -> {
            typename.setText(info.getBHTypeName());
            String type = info.getBHTypeName();
            // Units depend on both the category selected in spType and the name picked in the
            // dialog.
            String[] unit = getunitbytype(((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName(), type);
            spUnit.setAdapter(new InfoSpinnerAdapter(basicActivity, unit, R.layout.simple_spinner_disease_item) {
                protected void setText(TextView textView, int position) {
                    textView.setText(getItem(position) + "");
                }
            });
            getduice(type);
        });
        mTypeDialog.show();
        // The type list is handed over after show(), on every click.
        mTypeDialog.setTypeList(typeInfoList);
    }
    public void getlocalDiseaseType(Integer integer) {
        Bundle b = new Bundle();
        b.putString(LocalDataLoader.TABLE_NAME, "T_Project_BH_Type");
        // Loads only child types of the given parent ID; rows are delivered to
        // diseaseNameListener.
        b.putString(LocalDataLoader.SELECT, "BHParentTypeId=" + integer);
        new LocalDataLoader<>(basicActivity, b, DiseaseTypeInfo.class, diseaseNameListener);
    }

    /**
     * Returns 0 for a null type or no match, so the first adapter entry is the fallback. It also
     * resets duiceindex to 0 on every call.
     */
    private int getDiseasePosition(String type, android.widget.Adapter adapter) {
        if (type == null)
            return 0;
        int position =0;
        for (int i = 0; i < adapter.getCount(); i++) {
            DiseaseTypeInfo item = (DiseaseTypeInfo) adapter.getItem(i);
            //如果为任务中设置的type名称与为数取出的adapter中的元素获取的名称相同，则为设定位置
            if (type.equals(item.getBHTypeName())) {
                position = i;
                break;
            }
        }
        duiceindex = 0;
        return position;
    }


    private DiseaseInfo mDiseaseInfo;
    /**
     * Returns 0 when the record passes and is appended to infolist, and 1 after a toast when the
     * stake, count or unit is invalid.
     */
    private int savefirst() {
        //保存病害信息
        try {
            mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                    .toString()));
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return 1;
        }
        String BHType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName();

        String BHName = typename.getText().toString().trim();
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        // For "非自管" records the name comes from the free-text field instead of the type dialog.
        if (mDiseaseInfo.getBHMS().equals("非自管")){
            BHName = etNotManage.getText().toString().trim();
        }
        mDiseaseInfo.setBHType(BHType);
        mDiseaseInfo.setBHName(BHName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount.getText().toString().trim()) ? null : etCount.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW(etPart.getText() == null ? "" : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime(etTime.getText() == null ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY(etReason.getText() != null ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        // The estimate is the unit price times the count, e.g. 12.5 × 4 = 50.0; it is skipped when
        // no count was entered or no countermeasure exists.
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null && mDiseaseInfo.getBHNumber() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            mDiseaseInfo.setBHGSZJ(((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice() * Double.parseDouble(mDiseaseInfo.getBHNumber()));
        }
        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        //将缓存的照片放入diseasexinfo中
        mDiseaseInfo.setPhotoURLs(taskPhotoUrls);
        taskPhotoUrls = new HashSet<>();

        if ("".equals(etCount.getText().toString().trim())) {
            makeToast("请填写当前病害的病害数量");
            return 1;
        }

        if ("".equals(mDiseaseInfo.getUnit().trim())) {
            makeToast("请选择病害单位");
            return 1;
        }

        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        //添加当前信息
        infolist.add(mDiseaseInfo);
        return 0;
    }

    /**
     * With a null msg a "saved N, succeeded M" summary is shown after saving; otherwise msg is
     * shown first and the summary is not. Returns true if at least one record was written, and
     * leaves the screen whenever the table opened.
     */
    private boolean saveall(String msg) {

        if (msg != null)
            makeToast(msg);

        if (!bt.open())
            return false;
        boolean isS = false;
        try {
            if (isUpdate) {
                int actucount = 0;

                for (int i = 0; i < infolist.size(); i++) {
                    if (bt.update(infolist.get(i)))
                        actucount++;
                }
                if (actucount > 0)
                    isS = true;

                if (msg == null)
                    makeToast("共保存" + infolist.size() + "条，成功" + actucount + "条");
            } else {
                int actucount = 0;//实际保存成功的数量
                for (int i=0; i<infolist.size(); i++) {
                    // insert reports failure as -1; update reports it as false.
                    if (bt.insert(infolist.get(i))!=-1)
                        actucount++;

                }

                if (actucount>0)
                    isS = true;

                if (msg == null) {
                    makeToast("共保存" + infolist.size() + "条，成功" + actucount + "条");
                }
            }


        } finally {
            // The table is closed even if an update or insert throws.
            bt.close();
        }
        quit();
        return isS;
    }

    /**
     * Unlike savefirst, this also rejects an empty type or name. It writes only mDiseaseInfo and
     * leaves the screen only on a successful write.
     */
    private boolean save(String msg) {
        boolean isS = false;
        if (msg == null)
            msg = "保存成功";
        //保存病害信息
        try {
            mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                    .toString()));
        } catch (Exception e) {
            makeToast("请检查桩号输入是否正确");
            return isS;
        }
        String BHType = ((DiseaseTypeInfo) spType.getSelectedItem()).getBHTypeName();

        String BHName = typename.getText().toString().trim();

        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        if (mDiseaseInfo.getBHMS().equals("非自管")){
            BHName = etNotManage.getText().toString().trim();
        }
        if (TextUtils.isEmpty(BHType) || TextUtils.isEmpty(BHName)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return isS;
        }
        mDiseaseInfo.setBHType(BHType);
        mDiseaseInfo.setBHName(BHName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount.getText().toString().trim()) ? null : etCount.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW(etPart.getText() == null ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime(etTime.getText() == null ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY(etReason.getText() != null ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null && mDiseaseInfo.getBHNumber() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            mDiseaseInfo.setBHGSZJ(((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice() * Double.parseDouble(mDiseaseInfo.getBHNumber()));
        }
        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        if ("".equals(etCount.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return isS;
        }

        if ("".equals(mDiseaseInfo.getUnit().trim())) {
            makeToast("请选择病害单位");
            return isS;
        }

        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());
        // Countermeasures are stored before the record is written, so the record carries their
        // combined Notes and estimate.
        saveDuice();
        if (!bt.open())
            return isS;
        try {
            if (isUpdate) {
                if (bt.update(mDiseaseInfo)) {
                    makeToast(msg);
                    quit();
                    isS = true;
                } else
                    makeToast("保存失败");

            } else {
                if (bt.insert(mDiseaseInfo) != -1) {
                    makeToast(msg);
                    quit();
                    isS = true;
                } else
                    makeToast("保存失败");
            }
        } finally {
            bt.close();
        }
        return isS;
    }

    public int duiceindex;

    private void upload() {
        // A non-empty infolist means a batch from savefirst; every entry is marked for upload
        // before the batch save. Otherwise only the current record is saved.
        if (infolist.size() > 0) {
            for (DiseaseInfo i : infolist) {
                i.setUploadState(1);
            }
            if (saveall("已将该" + infolist.size() + "条记录加入上传队列"))
                noticeUpload();
        } else {
            mDiseaseInfo.setUploadState(1);
            SharedPreferences sp = basicActivity.getSharedPreferences( "Default_Server_Setting", Context.MODE_PRIVATE);
            String currentServer = sp.getString( "Default_Server_city", "" );
            boolean china = currentServer.equals("四川省地市级版")? true :false;
            //如果是四川版并且为内江市,另外需要在上报前传入图片
            boolean flag = china & ServerInfo.CURRENT_CITY.contains("内江市");
            if (!flag){
                if (save("已将该记录加入上传队列"))
                    noticeUpload();
            }else {
                saveDuice();
                // Only "日常保洁" records take the file-upload route; other types in this branch fall
                // through to the normal save and queue.
                if (mDiseaseInfo.getBHType().equals("日常保洁")){
                    try {
                        // uploadFiles runs on the IO scheduler. Its result is turned into a string
                        // so the main-thread callback can compare it with "true"; any other result
                        // skips uploaddisease without a message.
                        Observable.create(e -> {
                            String result = uploadFiles(mDiseaseInfo)+"";
                            e.onNext(result);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    if (o.equals("true")){
                                        try {
                                            uploaddisease();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    if (save("已将该记录加入上传队列"))
                        noticeUpload();
                }
            }
        }
    }

    /**
     * Countermeasure rows are written only when the server setting contains "手动" or is exactly
     * "四川省地市级版"; any other setting returns before savefirst runs, so infolist and the totals stay
     * unchanged.
     */
    public void saveDuice() {
        SharedPreferences sp = basicActivity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE);
        String currentServer = sp.getString("Default_Server_city", "");
        //判断是否为四川省地市级
        boolean china = currentServer.equals("四川省地市级版") ? true : false;
        //既不是手动也不是四川省地市级版时不保存对策
        if (!(currentServer.contains("手动") | china)) {
            return;
        }


        // savefirst validates the form and, on success, appends mDiseaseInfo to infolist; its
        // result is not checked, so the countermeasure loop still runs after a failed validation.
        savefirst();
        Iterator iterator = duiceSet.iterator();
        double allprice = 0;
        String dcname = "";
        List<T_Project_BHDJ_NJ_DUICESelect> duiceSelects  = new ArrayList<>() ;

        while (iterator.hasNext()) {
            DiseaseDuice dd = (DiseaseDuice) iterator.next();
            T_Project_BHDJ_NJ_DUICESelect duiceSelect = new T_Project_BHDJ_NJ_DUICESelect();
            duiceSelect.setDCMC(dd.getDUIMC());
            duiceSelect.setDUICID(dd.getID());
            // FID ties each countermeasure row to the record's BHDJID.
            duiceSelect.setFID(mDiseaseInfo.getBHDJID());
            duiceSelect.setUnit(dd.getUnit());
            duiceSelect.setUnitPrice(dd.getUnitPrice());
            // The count must parse as a number here. Each row costs count × unit price, e.g. a
            // count of 3 with prices 10 and 20 gives 30 and 60.
            duiceSelect.setGSFY(Double.parseDouble(mDiseaseInfo.getBHNumber()) * dd.getUnitPrice());

            duiceSelects.add(duiceSelect);
            allprice+= duiceSelect.getGSFY();
            dcname+= dd.getDUIMC()+",";
        }

        // These overwrite the single-spinner Notes and BHGSZJ with the set's totals: "A,B,"
        // (trailing comma kept) and 90.0 for the example above.
        mDiseaseInfo.setNotes(dcname);
        mDiseaseInfo.setBHGSZJ(allprice);

        // insertDuice is skipped when duiceSet is empty, but Notes and BHGSZJ are still reset to
        // "" and 0.
        if ( duiceSelects.size()>0){
            insertDuice(duiceSelects);
        }


    }

    private void quit() {
        onBackPressed();
    }

    private void makeToast(String text) {
        Toast.makeText(basicActivity, text, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    public void showPhtoes() {
        // Index 0 opens the camera and 1 the album; "取消" (index 2) does nothing.
        String[] items = {"照相", "相册", "取消"};
        new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT).setItems(items, (dialog, which) -> {
            if (which == 0) {
                //以病害登记ID为前缀生成照片文件名
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()
                        + "/" + mDiseaseInfo.getBHDJID() + "_", ".jpg");
                takePhoto(mCurrentPhotoFileName);
            } else if (which == 1) {
                takeXiangce();
            }
        }).create().show();
    }

}
