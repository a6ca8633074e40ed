package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseDuice;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.util.Utility;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that records disease entries into infolist. It takes the road and stack either from the
 * milestone service in auto mode or from manual input.
 */
public class DiseaseDetaileRecordFragment extends OBHttpCommFragement {
    @BindView(R.id.et_not_manage)
    EditText etNotManage;
    @BindView(R.id.typename)
    TextView typename;
    private Button btnSelect;
    @BindView(R.id.sp_roadcheck_roadname)
    Spinner spRoadName;
    private Spinner spRoadDir;
    private EditText edStackNum;
    private TextView tvNotice;
    private InfoSpinnerAdapter roadadapter;
    private InfoSpinnerAdapter roaddiradapter;


    private TextView no_road_txt;
    private LinearLayout road_name_lin;
    private LinearLayout road_dir_lin;
    private LinearLayout road_stack_lin;
    private EditText etPart;
    private EditText etTime;

    private EditText etCount;
    private EditText etReason;

    private int type;
    private DiseaseInfo mDiseaseInfo;
    private DiseaseInfo mDiseaseInfo1;
    private EditText et_cczh;//槽长桩号
    private Spinner et_qs_type_spinner, et_weixiu_type_spinner, et_xiangmu_type_spinner;


    @SuppressLint("NewApi")
    private Handler mHandler;
    private boolean enableAutoService = true;
    private MilestoneInfo mMilestoneInfo = null;

    private IRequestResultListener mRequestResultListener;

    private MilestoneMonitorServiceProvider mServiceProvider;

    private List<DiseaseInfo> infolist = new ArrayList<DiseaseInfo>();
    private boolean milestoneValid;
    private Spinner spPosition, spLevel, spType, spName1, spUnit1, duice_spinner;
    @BindView(R.id.et_stack)
    EditText etStack;
    private EditText etCount1;
    private LinearLayout lvPhotoContainer;
    private Button btnAutoMode;
    InputStream is;
    String result;

    private List<Object> duicelist;


    LocationManager mLocationManager;
    private LocationListener locationListener;

    private Spinner et_bhly_spinner;//病害来源
    private Spinner czstate_spi;//处置状态
    @BindView(R.id.sp_manage_type)
    Spinner spManageType;


    //保存病害事件列表
    private int savelist() {
        // Each save builds a new record. Its road, direction and coordinates come from
        // mDiseaseInfo1, which must already be set, and its order and repair status fields start
        // at their initial values.
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo.setXDZTBS("未下单");
        mDiseaseInfo.setWXZTBS("未开始维修");
        mDiseaseInfo.setRoadCode(mDiseaseInfo1.getRoadCode());
        mDiseaseInfo.setRoadID(mDiseaseInfo1.getRoadID());
        mDiseaseInfo.setLXDirection(mDiseaseInfo1.getLXDirection());
        mDiseaseInfo.setBHLYBS("1");
        mDiseaseInfo.setLXName(mDiseaseInfo1.getLXName());
        mDiseaseInfo.setNumLatitude(mDiseaseInfo1.getNumLatitude());
        mDiseaseInfo.setNumLongitude(mDiseaseInfo1.getNumLongitude());
        mDiseaseInfo.setStartLocation(Converter.MilestoneNoToFloat(etStack.getText()
                .toString()));
        DiseaseTypeInfo selType = (DiseaseTypeInfo) spType.getSelectedItem();
        String selName = null;
        String bhtype = selType.getBHTypeName();
        Object selectedItem = spName1.getSelectedItem();
        if (selectedItem == null) {
            selName = null;
        } else {
            selName = ((DiseaseTypeInfo) spName1.getSelectedItem()).getBHTypeName();
        }
        mDiseaseInfo.setBHType(bhtype);
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        //非自管病害的病名为手动输入
        if (mDiseaseInfo.getBHMS().equals("非自管")) {
            selName = etNotManage.getText().toString().trim();
        }

        // Each check shows a message and returns 1. Nothing is added to infolist unless every
        // check passes and 0 is returned.
        if (TextUtils.isEmpty(selName)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return 1;
        }//当病害类型名称未选择，或未输入时
        if ("".equals(etCount1.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return 1;
        }//当病害数量值未输入时
        String utli = (String) spUnit1.getSelectedItem();
        // Only an empty-string entry counts as no unit selected.
        if ("".equals(utli)) {
            makeToast("请选择病害单位");
            return 1;
        }//当病害单位未选择时
        mDiseaseInfo.setBHName(selName);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        // The count is non-empty at this point, so the stored value is always the untrimmed text.
        mDiseaseInfo.setBHNumber("".equals(etCount1.getText().toString().trim()) ? null : etCount1.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit1.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());
        mDiseaseInfo.setBHJGW((etPart.getText() == null) ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime((etTime.getText() == null) ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY((etReason.getText() != null) ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());

        //===病害填报数据
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        // The duice fields and the cost estimate are written only when the list has entries and an
        // item is selected. Otherwise savelist leaves them unset and updatelist keeps the record's
        // earlier values.
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            //单价与数量相乘
            double bhgszb = (((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice()) * Double.parseDouble(mDiseaseInfo.getBHNumber());
            mDiseaseInfo.setBHGSZJ(bhgszb);//病害估算造价
        }

        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());

        // The list index of this record is what updatelist and refresh(int) address.
        infolist.add(mDiseaseInfo);

        return 0;
    }

    /**
     * 加载病害单位
     */
    private String[] getunitbytype(String txt1, String txt2) {
        // Reads the whole Unit.txt asset into result as UTF-8 text.
        try {
            is = basicActivity.getAssets().open("Unit.txt");
            byte[] b = new byte[is.available()];
            is.read(b);
            result = new String(b, "utf8");
            is.close();


        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Takes the text after the first occurrence of txt2 plus one separator character, up to
        // the next CRLF, and splits it on commas. For a file line "NAME:a,b\r\n" and txt2 "NAME",
        // the result is {"a", "b"}. The matched line must end with CRLF, or indexOf returns -1 and
        // substring throws.
        String s = result.substring(result.indexOf(txt2) + txt2.length() + 1, result.length());
        s = s.substring(0, s.indexOf("\r\n"));
        s.replace("米", "m");
        s.replace("平方米", "㎡");
        s.replace("立方米", "m³");
        String[] strarray = null;
        strarray = s.split(",");
        return strarray;
    }

    @Override
    public boolean validateStackNum(EditText mStackEdit) {
        milestoneValid = true;
        try {
            // Empty input is sent to the catch block so it gets the same error dialog as malformed
            // input.
            if (TextUtils.isEmpty(mStackEdit.getText())) {
                throw new Exception();
            }
            // Accepts "K<digits>+<digits>" in either letter case, such as "K123+456". Any other
            // text is parsed as a float and rewritten into milestone form. A parse failure lands
            // in the catch block and shows the format dialog.
            Pattern p = Pattern.compile("^K(\\d)+(\\+)(\\d)+$", Pattern.CASE_INSENSITIVE);
            Matcher macher = p.matcher(mStackEdit.getText().toString());
            if (!macher.matches()) {
                // 不是桩号格式，按数字处理
                if (mStackEdit.getText().length() > 0) {
                    mStackEdit.setText(Converter.FloatToMilestoneNo(Float.parseFloat(mStackEdit.getText().toString())));
                }
                milestoneValid = true;
            }
        } catch (Exception ex) {
            milestoneValid = false;
            // show() comes before setContentView because AlertDialog installs its own layout when
            // it is first shown, and that layout would replace a content view set earlier on its
            // window.
            AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.tl_baozhan_dialog);
            TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
            msg_title.setText("格式错误");
            TextView show_msg_text = (TextView) window.findViewById(R.id.show_msg_text);
            Button btn_fou = (Button) window.findViewById(R.id.fou_btn);
            Button btn_shi = (Button) window.findViewById(R.id.shi_btn);
            show_msg_text.setText("桩号格式错误！" + "\n" + "正确格式如：" + "\n" + "123.456 或K123+456");
            // The dialog has a single confirm button, which closes it and returns focus to the
            // stack field.
            btn_fou.setVisibility(View.GONE);
            btn_shi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mStackEdit.requestFocus();
                }
            });
        }
        return milestoneValid;
    }

    /**
     * 数据填写有效验证并填入到MilestoneInfo中
     */
    private boolean setMilestoneInfo() {
        if (!validateStackNum(etStack)) {
            return false;
        }

        // In manual mode the milestone, road and direction come from the form. In auto mode
        // mMilestoneInfo is not touched here. mMilestoneInfo must be non-null before a manual-mode
        // save.
        if (!enableAutoService) {
            mMilestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(etStack.getText().toString()));
            RoadInfo roadName = (RoadInfo) spRoadName.getSelectedItem();
            // A road entry with an empty ID is rejected as no selection.
            if (TextUtils.isEmpty(roadName.getRoadID())) {
                Toast.makeText(basicActivity, "未选择有效的路线", Toast.LENGTH_LONG).show();
                return false;
            }
            mMilestoneInfo.setRoadCode(roadName.getRoadCode());
            // Direction is stored as the spinner position, so the order of the direction list
            // defines the stored value.
            mMilestoneInfo.setRoadDirection(spRoadDir.getSelectedItemPosition());
            mMilestoneInfo.setRoadId(roadName.getRoadID());
            mMilestoneInfo.setRoadName(roadName.getRoadName());
        }
        if (type == 1) {
            getDiseaseInfo();
        }
        return true;
    }


    /**
     * Edits the record at index number in place with the current form values. Road, location,
     * status and organisation fields keep their saved values. Returns 1 on a failed check and 0 on
     * success.
     */
    private int updatelist(int number) {
        mDiseaseInfo = infolist.get(number);
        String bhmx = null;

        Object selectedItem = spName1.getSelectedItem();
        if (selectedItem == null) {
            bhmx = null;
        } else {
            bhmx = ((DiseaseTypeInfo) spName1.getSelectedItem()).getBHTypeName();
        }
        // BHMS is written to the stored record before validation, so it stays changed even when
        // this method returns 1.
        mDiseaseInfo.setBHMS(spManageType.getSelectedItem().toString());
        if (mDiseaseInfo.getBHMS().equals("非自管")) {
            bhmx = etNotManage.getText().toString().trim();
        }
        if (TextUtils.isEmpty(bhmx)) {
            Toast.makeText(basicActivity, "请指定病害信息", Toast.LENGTH_SHORT).show();
            return 1;
        }//当病害类型名称未选择时
        if ("".equals(etCount1.getText().toString().trim())) {
            makeToast("请填写病害数量");
            return 1;
        }//当病害数量值未输入时
        String utli = (String) spUnit1.getSelectedItem();
        if ("".equals(utli)) {
            makeToast("请选择病害单位");
            return 1;
        }//当病害单位未选择时
        mDiseaseInfo.setBHName(bhmx);
        mDiseaseInfo.setBHPosition((String) spPosition.getSelectedItem());
        mDiseaseInfo.setBHNumber("".equals(etCount1.getText().toString().trim()) ? null : etCount1.getText().toString());
        mDiseaseInfo.setUnit((String) spUnit1.getSelectedItem());
        mDiseaseInfo.setBHDegree((String) spLevel.getSelectedItem());

        mDiseaseInfo.setBHJGW((etPart.getText() == null) ? null : etPart.getText().toString());
        mDiseaseInfo.setDJDatetime((etTime.getText() == null) ? null : etTime.getText().toString());
        mDiseaseInfo.setBHXCYY((etReason.getText() != null) ? etReason.getText().toString() : null);
        mDiseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());
        mDiseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
        mDiseaseInfo.setCCZH(et_cczh.getText().toString().trim());

        //===病害填报数据
        mDiseaseInfo.setQSLX(et_qs_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXCategory(et_weixiu_type_spinner.getSelectedItem().toString().trim());
        mDiseaseInfo.setWXTypeName(et_xiangmu_type_spinner.getSelectedItem().toString().trim());
        if (duicelist.size() > 0 && duice_spinner.getSelectedItem() != null) {
            mDiseaseInfo.setDUICEID(((DiseaseDuice) duice_spinner.getSelectedItem()).getID());
            mDiseaseInfo.setNotes(((DiseaseDuice) duice_spinner.getSelectedItem()).getDUIMC());
            //单价与数量相乘
            double bhgszb = (((DiseaseDuice) duice_spinner.getSelectedItem()).getUnitPrice()) * Double.parseDouble(mDiseaseInfo.getBHNumber());
            mDiseaseInfo.setBHGSZJ(bhgszb);//病害估算造价
        }

        mDiseaseInfo.setCZState(czstate_spi.getSelectedItem().toString().trim());
        mDiseaseInfo.setBHLY(et_bhly_spinner.getSelectedItem().toString().trim());

        // The record is the same object already held in the list, and set stores it back at the
        // same index.
        infolist.set(number, mDiseaseInfo);
        return 0;
    }

    private void refresh(int num) {
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo = infolist.get(num);
        typename.setText(mDiseaseInfo.getBHName());
        spPosition.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHPosition(), spPosition));
        spLevel.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHDegree(), spLevel));
        etCount.setText(mDiseaseInfo.getBHNumber());

        // Cleared first so that repeated refreshes do not stack photos. getPhotoURLs must not
        // return null.
        lvPhotoContainer.removeAllViews();
        for (String imageUrl : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(
                    basicActivity, lvPhotoContainer, imageUrl,
                    "DiseaseDetaileRecordFragment", true, ""));
        }
    }

    private void refresh(DiseaseInfo mselect) {
        mDiseaseInfo = new DiseaseInfo();
        mDiseaseInfo = mselect;
        typename.setText(mDiseaseInfo.getBHName());
        spPosition.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHPosition(), spPosition));
        spLevel.setSelection(getStringSpinnerSelectedPosition(
                mDiseaseInfo.getBHDegree(), spLevel));
        etCount.setText(mDiseaseInfo.getBHNumber());

        lvPhotoContainer.removeAllViews();
        for (String imageUrl : mDiseaseInfo.getPhotoURLs()) {
            lvPhotoContainer.addView(Utility.getImageView(
                    basicActivity, lvPhotoContainer, imageUrl,
                    "DiseaseDetaileRecordFragment", true, ""));
        }
    }

    /**
     * 根据路线编号设置路线选择控件的当前项
     */
    private int getRoadSpinnerSelection(String roadID) {
        // A null ID selects the first item. An ID not found in the adapter returns -1, which
        // callers must handle before setSelection.
        if (roadID == null) return 0;
        for (int i = 0; i < spRoadName.getAdapter().getCount(); ++i) {
            RoadInfo road = (RoadInfo) spRoadName.getItemAtPosition(i);
            if (roadID.equals(road.getRoadID())) return i;
        }
        return -1;
    }

    /**
     * 在自动获取桩号与手动输入桩号两种模式之间切换
     */
    public void switchAutoServiceMode(boolean enable) {
        enableAutoService = enable;

        // ///////////////单选切换模式，自动，手动/////////////////////////

        if (enableAutoService) {
            // 自动选择有效桩号
            if (btnSelect != null) {
                btnSelect.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            edStackNum.setHint("自动转换桩号");
            // notifyDataSetChanged makes the spinners redraw their rows with the new item layout.
            roadadapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.roadcheck_spinner_item);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));

            tvNotice.setVisibility(View.VISIBLE);
        } else {
            if (btnSelect != null) {
                btnSelect.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            }
            // 手动输入桩号
            tvNotice.setText("当前为手动输入模式...");
            no_road_txt.setVisibility(View.GONE);

            spRoadName.setVisibility(View.VISIBLE);
            edStackNum.setHint("手动输入桩号");
            roadadapter.setlayoutid(R.layout.road_spinner_item2);
            roadadapter.notifyDataSetChanged();
            roaddiradapter.setlayoutid(R.layout.road_spinner_item2);
            roaddiradapter.notifyDataSetChanged();
            road_name_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_dir_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            road_stack_lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanwhite_zi));
            edStackNum.setEnabled(true);
            edStackNum.requestFocus();
        }

        if (enableAutoService) {
            mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
            mServiceProvider.onBindService();
        } else {
            // Only an existing provider is torn down. An empty "notice" goes to mHandler with what
            // 0, the service is dismissed, and the field is cleared so the next switch to auto
            // mode binds a new provider. The listener is then removed.
            if (mServiceProvider != null) {
                // 更新界面通知信息
                Message noticeMsg = new Message();
                noticeMsg.setTarget(mHandler);
                noticeMsg.what = 0;
                new Bundle();
                Bundle bundle = new Bundle();
                bundle.putString("notice", "");
                noticeMsg.setData(bundle);
                noticeMsg.sendToTarget();

                mServiceProvider.dismissService();
                mServiceProvider = null;
                removeRequestResultListener(mRequestResultListener);
            }
        }
        if (btnAutoMode != null) {
            if (enableAutoService) {
                btnAutoMode.setText("停止获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_red));
            } else {
                btnAutoMode.setText("自动获取");
                btnAutoMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.road_check_yuan));
            }
        }

        // The road, direction and stack controls are usable only in manual mode.
        if (spRoadName != null) {
            spRoadName.setClickable(!enableAutoService);
        }
        if (spRoadDir != null) {
            spRoadDir.setClickable(!enableAutoService);
        }
        if (edStackNum != null) {
            edStackNum.setEnabled(!enableAutoService);
        }

        if (btnSelect != null) {
            btnSelect.setEnabled(!enableAutoService);
        }
    }


    @Override
    public void onDestroy() {
        // The listener and location updates are released before super.onDestroy. The manager is
        // cleared so a second call skips the removal.
        removeRequestResultListener(mRequestResultListener);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mLocationManager = null;
        }
        super.onDestroy();
    }
}
