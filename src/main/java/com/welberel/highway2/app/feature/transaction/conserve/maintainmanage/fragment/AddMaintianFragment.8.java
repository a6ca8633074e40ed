package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.FindDiseaseListFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form for adding and confirming maintenance construction information.
 */
public class AddMaintianFragment extends OBHttpCommFragement implements FindDiseaseListFragment.ChooseListener {


    private View save;

    Unbinder unbinder;

    private EditText tvEndTime, tvstarttime;

    private Spinner spRoad;
    private Spinner sp_wxlb;
    @BindView(R.id.tv_select_roadtype)
    TextView tvSelectRoadtype;
    private MaintainDynamicInfo maintainInfo;
    MilestoneInfo mMilestoneInfo;
    /**
     * The MilestoneInfo is built once from maintainInfo and reused for every later log call. Empty
     * longitude, latitude or start location are read as "0". Any direction that does not contain
     * "下行方向" is stored as 1, otherwise 0.
     */
    public void savelog(String title, String NR) {

        if (mMilestoneInfo == null) {
            mMilestoneInfo = new MilestoneInfo();
            mMilestoneInfo
                    .setLongitude(Double
                            .parseDouble(maintainInfo.getNumLongitude().length() == 0 ? "0"
                                    : maintainInfo.getNumLongitude()));
            mMilestoneInfo
                    .setLatitude(Double
                            .parseDouble(maintainInfo.getNumLatitude().length() == 0 ? "0"
                                    : maintainInfo.getNumLatitude()));
            mMilestoneInfo.setRoadDirection((!maintainInfo.getDirection()
                    .contains("下行方向") ? 1 : 0));
            mMilestoneInfo.setRoadId(maintainInfo
                    .getRoadID());
            mMilestoneInfo.setRoadName(maintainInfo
                    .getRoadName());
            mMilestoneInfo
                    .setMilestoneNo(Converter
                            .MilestoneNoToFloat((maintainInfo
                                    .getStartLocation().length() == 0 ? "0"
                                    : maintainInfo
                                    .getStartLocation())));
        }

        // The braced random UUID is shared by the main and child log entries, which is what ties
        // the two records together.
        String supportedRelatedActIds = "{" + UUID.randomUUID().toString() + "}";
        boolean isok = saveLogmain(mMilestoneInfo, "施工信息管理" + title, "施工信息管理", supportedRelatedActIds);

        Log.i(getRequestTag(), "isok" + isok);

        String recordInfo = Constants.CHDateFormat.format(new Date()) + "," + getUserInfo().getUserName()
                + "对" + maintainInfo.getDJDatetime() + "发生在"
                + mMilestoneInfo.getRoadName() + "路"
                + maintainInfo.getDirection() + maintainInfo.getStartLocation() + "桩号、"
                + maintainInfo.getObjectType() + "类型的施工" + "进行了" + title + "确认," + title + "确认情况为：" + NR;
        boolean isok1 = saveLogchild(mMilestoneInfo, title, Constants.zDateFormat.format(new Date()), supportedRelatedActIds, maintainInfo.getID(), recordInfo);

        Log.i(getRequestTag(), "isok1" + isok1 + recordInfo);

    }

    /**
     * Emergency construction ("应急施工") skips every date check and passes at once. For other types,
     * the form passes only when the end time is strictly after the start time, so equal times are
     * rejected. Any parse failure is caught and the method returns false. The startdate and
     * enddate fields are updated as a side effect, even when the check fails.
     */
    public boolean envalidDate() {
        boolean isvali = false;
        if (sp_wxlb.getSelectedItem().toString().trim().equals("应急施工")) {
            return true;
        }
        try {
            Calendar cl = Calendar.getInstance();
            Date date = new Date();
            cl.setTime(date);
            cl.add(Calendar.DATE, 5);
            Date addday = Constants.lookDateFormat.parse(Constants.dDateFormat.format(cl.getTime()) + " 00:00");
            startdate = Constants.lookDateFormat.parse(tvstarttime
                    .getText().toString().trim());
            cl.setTime(startdate);
            cl.add(Calendar.DATE, -1);
            Date enddate1 = Constants.lookDateFormat.parse(Constants.dDateFormat.format(cl.getTime()) + " 18:00");
            enddate = Constants.lookDateFormat.parse(tvEndTime.getText()
                    .toString().trim());
            if (startdate == null || enddate == null) {
                Toast.makeText(basicActivity, "请输入开始时间和结束时间",
                        Toast.LENGTH_SHORT).show();

            } else {
                long diff = enddate.getTime() - startdate.getTime(); // 计算差多少毫秒

                long starttime = startdate.getTime();
                long startime1 = enddate1.getTime();
                long startime2 = addday.getTime();
                long nowtime = date.getTime();

                long days = diff / (1000 * 60 * 60 * 24); // 计算差多少天
                long hours = diff / (1000 * 60 * 60); // 计算差多少小时
                long minutes = diff / (1000 * 60);// 计算差多少分钟
                long second = diff / (1000); // 计算差多少秒

                if (diff > 0) {
                    isvali = true;
                } else {
                    Toast.makeText(basicActivity, "计划结束时间不能小于计划开始时间", Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isvali;

    }

    /**
     * The content view is set after show(), because AlertDialog installs its own layout when it is
     * first shown, and an earlier setContentView would be replaced. The cancel button is hidden,
     * so this is a single-button notice.
     */
    public void shownotice(String notice) {
        final AlertDialog dialog = new AlertDialog.Builder(
                basicActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.tl_baozhan_dialog);

        TextView title = (TextView) window
                .findViewById(R.id.msg_title);
        title.setText("提示");
        TextView shuoming = (TextView) window
                .findViewById(R.id.show_msg_text);
        Button quxiao = (Button) window.findViewById(R.id.fou_btn);
        Button queding = (Button) window.findViewById(R.id.shi_btn);
        shuoming.setText(notice);
        quxiao.setText("取消");
        quxiao.setVisibility(View.GONE);
        queding.setText("确定");

        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

    }

    Date startdate, enddate;



    /**
     * Accepts "K", then digits, then "+", then digits, ignoring case. "K12+300" and "k12+300"
     * pass, while "K12" and "K12+" fail. Empty input is treated as invalid.
     */
    public boolean validateStackNumauto(EditText editText){
        boolean validate = false;
        try {
            if (TextUtils.isEmpty(editText.getText())) throw new Exception();
            String regex = "^K(\\d)+(\\+)(\\d)+$";
            Pattern ptn = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher mat = ptn.matcher(editText.getText().toString());
            validate = mat.matches();
        }
        catch (Exception e) {

        }
        return validate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // The binding is made against the view returned by the parent class and released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    @OnClick(R.id.tv_select_roadtype)
    public void onClick() {
        showchooseroadtype();
    }

    Dialog chooseroadDialogx;
    RoadTypeAdapter roadTypeAdapter;
    List<RoadTypeInfo> roadtypelist;
    /**
     * The dialog and its list are built only on the first call. Later calls reopen the same
     * dialog, so earlier checked states are kept and only refreshed through notifyDataSetChanged.
     */
    private void showchooseroadtype(){
        if (chooseroadDialogx == null) {
            chooseroadDialogx = new AlertDialog.Builder(basicActivity).create();
            chooseroadDialogx.show();
            Window window = chooseroadDialogx.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            // Clearing this flag allows the soft keyboard to show for input fields inside the
            // AlertDialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            ListView list_organ = (ListView) window
                    .findViewById(R.id.list_organ_view);
            Button btn_queding = (Button) window
                    .findViewById(R.id.btn_queding);
            TextView tv_organ_name = (TextView) window
                    .findViewById(R.id.tv_organ_select);
            tv_organ_name.setText("请选择占道类型");
            roadtypelist = initRoadTypedata();

            roadTypeAdapter = new RoadTypeAdapter(basicActivity, roadtypelist);
            list_organ.setAdapter(roadTypeAdapter);

            Button btn_quxiao = (Button) window.findViewById(R.id.btn_quxiao);
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseroadDialogx.dismiss();
                }
            });
            btn_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checked names are joined with commas and the trailing comma is removed,
                    // so checking "A" and "B" gives "A,B".
                    String selcectid = "";
                    for (RoadTypeInfo mod:roadtypelist){
                        if (mod.isIschecked()){
                            selcectid += mod.getName()+",";
                        }
                    }
                    if (selcectid.length() ==0 ){
                        showCommonToast("请选择占到类型！");
                        return;
                    }
                    selcectid = selcectid.substring(0,selcectid.length()-1);

                    // A lone "占用部分车道" with no sub-lane type checked is rejected, so the parent
                    // type must come with at least one of its children.
                    if (selcectid.equals("占用部分车道")){
                        showCommonToast("请选择占用部分车道类型！");
                        return;
                    }

                    tvSelectRoadtype.setText(selcectid);
                    chooseroadDialogx.dismiss();
                }
            });

        } else {
            chooseroadDialogx.show();

            roadTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids run in one sequence across parents and children. The children of "占用部分车道" take the ids
     * right after it and record its id as fid. For example, if that parent is at position 2 and
     * has 3 children, it gets id 2, the children get ids 3, 4 and 5, and the next parent gets id
     * 6.
     */
    public List<RoadTypeInfo> initRoadTypedata(){
        int i = 0;
        String[] mtyperoads = this.getResources().getStringArray(R.array.road_mtype);
        List<RoadTypeInfo> datalist = new ArrayList<>();
        for (String mtype:mtyperoads){
            RoadTypeInfo mod = new RoadTypeInfo();
            mod.setName(mtype);
            mod.setId(i);
            datalist.add(mod);
            if (mtype.equals("占用部分车道")){
                String[] mtychildtyperoads = this.getResources().getStringArray(R.array.road_mtype_child);
                for (String mchild:mtychildtyperoads){
                    i++;
                    RoadTypeInfo modclild = new RoadTypeInfo();
                    modclild.setName(mchild);
                    modclild.setId(i);
                    modclild.setFid(mod.getId());
                    datalist.add(modclild);
                }
            }
            i++;
        }
        return datalist;
    }
    @Override
    @OnClick({R.id.qr_btn_traffic, R.id.back_btn_traffic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_btn_traffic:
                // 确认按钮操作
                // 进场操作
                maintainInfo.setIfjjqr("1");
                maintainInfo.setSubmitToGo("1");
                // Any casing of "true" becomes "1", and every other value becomes "0".
                maintainInfo.setIfqr(maintainInfo.getIfqr().toLowerCase().equals("true") ? "1" : "0");
                String jc = "进行施工进场信息确认";
                save(0, getUserInfo().getUserName()+jc, "进场确认");
                break;
            // Sending the form back resets all three confirmation flags to "0".
            case R.id.back_btn_traffic:
                // 返回按钮操作
                maintainInfo.setIfqr("0");
                maintainInfo.setIfjjqr("0");
                maintainInfo.setSubmitToGo("0");
                String th = "进行施工进场信息退回";
                save(0, getUserInfo().getUserName()+th, "不同意进场");
                break;
        }
    }

    /**
     * The stake must lie within the selected road's start and end locations, with both ends
     * included.
     */
    public boolean verifyStake(EditText editText){
        RoadInfo mod = (RoadInfo) spRoad.getSelectedItem();
        float skz = Converter.MilestoneNoToFloat(editText.getText().toString().trim());
        if (skz>=mod.getStartLocation() && skz<=mod.getEndLocation()){
            return true;
        }
        else {
            showCommonToast("桩号必须在管辖范围之内，请重新填写");
            return false;
        }
    }

    @Override
    public String getRequestTag() {
        return "AddMaintianFragment";
    }

}
