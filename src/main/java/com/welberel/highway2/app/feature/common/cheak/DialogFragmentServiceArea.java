/*
 * Shows a checklist for inspecting a highway service area. It builds a fixed two-level list of
 * check categories and items, fills the header either from a stored comma-joined record string or
 * from a freshly generated record id and the current time, and marks each item that already has a
 * detail row in the local SQLite table for that record id. Tapping an item opens an entry fragment
 * and passes it the record string plus the item name. initContent runs the first setup and
 * onResume re-reads the details, so both depend on MainId, str and mDatas.
 */
package com.welberel.highway2.app.feature.common.cheak;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment.FragmentServiceAreaLoaction;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The lint check is suppressed because this fragment takes its inputs through a constructor with
 * arguments instead of a no-argument constructor and a bundle.
 */
@SuppressLint("ValidFragment")
public class DialogFragmentServiceArea extends BaseFragment {
    private TextView insTime, roadCode, roadName, roadDirection, milestoneNo;
    private EditText road_name, service_name;
    /**
     * Comma-joined record text: at first at least "road,area", and after initContent
     * "road,area,MainId,insTime".
     */
    private String str = "";
    /**
     * Id of the inspection record; the detail rows in T_InsService_Detail are looked up by this
     * value.
     */
    private String MainId = "";
    /**
     * A value of 1 restores the header from a saved record string; any other value starts a new
     * record.
     */
    private int mIsLocal = 0;
    private Button inspectRecord;
    private MilestoneInfo milestoneInfo;
    private ServiceAreaAdapter serviceAreaAdapter;
    private ExpandableListView listview;
    private ImageView backBtn;
    private List<ServiceProject> mDatas = new ArrayList<>();
    private boolean hasChange = false;
    private List<InsService_Main> serveiceChangeListMain = new ArrayList<>();
    private List<InsService_Detail> serviceDetailsList = new ArrayList<>();
    /**
     * Group of the last tapped item, kept so onResume can scroll back to it.
     */
    private int groupid = 0;

    public DialogFragmentServiceArea(MilestoneInfo milestoneInfo, String str, int mIsLocal) {
        super(R.layout.fragment_service_area);
        this.milestoneInfo = milestoneInfo;
        this.str = str;
        this.mIsLocal = mIsLocal;
    }

    @Override
    public void setTitle(String title) {
        // The argument is ignored; the base class always receives the fixed service-area
        // inspection title.
        super.setTitle("服务区检查");
    }

    @Override
    public void onResume() {
        // Re-queries the detail rows so items saved since the list was last built show as done. A
        // new adapter collapses every group, so each one is expanded again below.
        refreshListData();

        serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
        listview.setAdapter(serviceAreaAdapter);
        for (int i = 0; i < mDatas.size(); i++) {
            listview.expandGroup(i);
        }
        listview.setSelectedGroup(groupid);
        super.onResume();
    }

    @Override
    protected void initContent() {
        insTime = (TextView) findViewByID(R.id.insTime);
        road_name = (EditText) findViewByID(R.id.road_name);
        service_name = (EditText) findViewByID(R.id.service_name);
        inspectRecord = (Button) findViewByID(R.id.inspectRecord);
        inspectRecord.setOnClickListener(new myOnclickListener());
        milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
        roadDirection = (TextView) findViewByID(R.id.roadDirection);
        roadName = (TextView) findViewByID(R.id.roadName);
        roadCode = (TextView) findViewByID(R.id.roadCode);
        listview = (ExpandableListView) findViewByID(R.id.listview);

        // The category list must exist before refreshListData can mark items in it.
        initListData();
        if (mIsLocal == 1) {
            initLocalListData();
        } else {
            // New records get a braced random UUID, so no detail rows match them until items are
            // saved under this id.
            String MainIds = UUID.randomUUID().toString();
            MainId = "{" + MainIds + "}";
            // 设置 ins_time
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //24小时制
            String str = sdf.format(new Date());
            insTime.setText(str);
            // The constructor string must have at least two comma-separated parts, or indexing [1]
            // throws; a comma inside a name would shift every later field.
            road_name.setText(this.str.split(",")[0]);
            service_name.setText(this.str.split(",")[1]);

            if (milestoneInfo != null) {
                roadCode.setText(milestoneInfo.getRoadCode());
                roadName.setText(milestoneInfo.getRoadName());
                // A direction code of 1 is shown as the up direction; any other value is shown as
                // down.
                roadDirection.setText(milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向" : "下行方向");
                milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo().floatValue()));
            }
        }

        // This assignment is outside the else block, so it sets the field and not the local time
        // string. For example, "R1,S1" becomes "R1,S1,{uuid},<shown time>". In local mode the four
        // parts are rebuilt unchanged.
        str = this.str.split(",")[0] + "," + this.str.split(",")[1] + "," + MainId + "," + insTime.getText();

        refreshListData();
        serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
        listview.setAdapter(serviceAreaAdapter);
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Saved before the fragment switch so onResume can restore the scroll position to
                // this group.
                groupid = groupPosition;
                try {
                    TextView nameview = (TextView) v.findViewById(R.id.name);
                    // The row's visible item name is appended as a fifth field; items are matched
                    // by this text later, not by id.
                    startFragment(new DialogFragmentServiceAreaAddPic(milestoneInfo, str + "," + nameview.getText(), MainId), true, "DialogFragmentServiceAreaAddPic", "DialogFragmentServiceArea");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });

    }

    /**
     * For every detail row, any child whose name equals the row's Item text gets flag "1". Flags
     * are only ever set here, never cleared. The cost is details × groups × children, which stays
     * small with the fixed list.
     */
    private void refreshListData() {
        serviceDetailsList = initServiceDetailData(MainId);
        for (int j = 0; j < serviceDetailsList.size(); j++) {
            for (int i = 0; i < mDatas.size(); i++) {
                for (int k = 0; k < mDatas.get(i).getChild().size(); k++) {
                    if (mDatas.get(i).getChild().get(k).getName().equals(serviceDetailsList.get(j).getItem())) {
                        mDatas.get(i).getChild().get(k).setFlags("1");
                    }
                }
            }
        }
    }

    /**
     * Appends five groups numbered 0–4, each with its items numbered from 5 upward. Because it
     * appends, calling it twice on one instance would duplicate every group. Item names must match
     * the Item column stored for details word for word, or saved items will not be flagged.
     */
    private void initListData() {
        List<ServiceProject> stepstwo = new ArrayList<>();
        ServiceProject one = new ServiceProject();
        one.setName("管理情况");
        one.setId(Long.valueOf(0));

        ServiceProject oneChild = new ServiceProject();
        oneChild.setName("服务区是否对外投运");
        oneChild.setId(Long.valueOf(5));
        stepstwo.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("公司是否派驻人员进驻服务区进行日常管理");
        oneChild.setId(Long.valueOf(6));
        stepstwo.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("是否建立日常检查工作台账和服务质量档案");
        oneChild.setId(Long.valueOf(7));
        stepstwo.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("是否有专人疏导车辆进出");
        oneChild.setId(Long.valueOf(8));
        stepstwo.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("车辆停放是否规范有序");
        oneChild.setId(Long.valueOf(9));
        stepstwo.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("是否配备专职保安");
        oneChild.setId(Long.valueOf(10));
        stepstwo.add(oneChild);

        one.setChild(stepstwo);

        mDatas.add(one);

        List<ServiceProject> stepstwo2 = new ArrayList<>();
        one = new ServiceProject();
        one.setName("基本服务设施配置");
        one.setId(Long.valueOf(1));

        oneChild = new ServiceProject();
        oneChild.setName("加油服务功能是否完善且正常营业");
        oneChild.setId(Long.valueOf(11));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("加水服务功能是否完善且正常营业");
        oneChild.setId(Long.valueOf(12));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("是否具备停车功能，车位是否分类，交通导向标志牌是否完善");
        oneChild.setId(Long.valueOf(13));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("公共厕所设施是否完善且正常使用");
        oneChild.setId(Long.valueOf(14));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("水、电供应是否有保障");
        oneChild.setId(Long.valueOf(15));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("餐厅是否营业");
        oneChild.setId(Long.valueOf(16));
        stepstwo2.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("超市是否营业");
        oneChild.setId(Long.valueOf(17));
        stepstwo2.add(oneChild);

        one.setChild(stepstwo2);

        mDatas.add(one);

        List<ServiceProject> stepstwo3 = new ArrayList<>();
        one = new ServiceProject();
        one.setName("服务质量");
        one.setId(Long.valueOf(2));

        oneChild = new ServiceProject();
        oneChild.setName("着装是否统一");
        oneChild.setId(Long.valueOf(18));
        stepstwo3.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("是否做到文明服务、微笑服务");
        oneChild.setId(Long.valueOf(19));
        stepstwo3.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("服务态度是否热情");
        oneChild.setId(Long.valueOf(20));
        stepstwo3.add(oneChild);

        one.setChild(stepstwo3);

        mDatas.add(one);

        List<ServiceProject> stepstwo4 = new ArrayList<>();
        one = new ServiceProject();
        one.setName("环境卫生");
        one.setId(Long.valueOf(3));

        oneChild = new ServiceProject();
        oneChild.setName("广场、加油站卫生是否整洁");
        oneChild.setId(Long.valueOf(21));
        stepstwo4.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("餐厅、超市卫生是否整洁");
        oneChild.setId(Long.valueOf(22));
        stepstwo4.add(oneChild);

        oneChild = new ServiceProject();
        oneChild.setName("厕所是否整洁、无异味");
        oneChild.setId(Long.valueOf(22));
        stepstwo4.add(oneChild);

        one.setChild(stepstwo4);

        mDatas.add(one);

        List<ServiceProject> stepstwo5 = new ArrayList<>();
        one = new ServiceProject();
        one.setName("问题整改");
        one.setId(Long.valueOf(4));

        oneChild = new ServiceProject();
        oneChild.setName("存在问题是否已全部整改");
        oneChild.setId(Long.valueOf(23));
        stepstwo5.add(oneChild);

        one.setChild(stepstwo5);

        mDatas.add(one);
    }

    /**
     * A saved record string needs at least four comma-separated parts: road name, area name,
     * record id and inspection time, in that order. Indexing [3] throws if there are fewer.
     */
    private void initLocalListData() {
        String[] strings = str.split(",");
        MainId = strings[2];
        insTime.setText(strings[3]);
        road_name.setText(strings[0]);
        service_name.setText(strings[1]);
        if (milestoneInfo != null) {
            roadCode.setText(milestoneInfo.getRoadCode());
            roadName.setText(milestoneInfo.getRoadName());
            roadDirection.setText(milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向" : "下行方向");
            milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo().floatValue()));
        }
    }

    /**
     * Only the inspect-record button gets this listener in initContent; its case opens the
     * location fragment.
     */
    class myOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    break;
                case R.id.inspectRecord:
                    startFragment(new FragmentServiceAreaLoaction(), true, "FragmentServiceAreaLoaction", "DialogFragmentServiceArea");
                default:
                    break;
            }
        }

    }

    /**
     * Returns every detail row for one record id, each built by InsService_Detail.fromCursor. If a
     * query or mapping error occurs, the rows read so far are returned and the trace is printed.
     * The finally block closes the cursor and pairs the openDatabase call with closeDatabase on
     * every path.
     */
    private List<InsService_Detail> initServiceDetailData(String mainId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<InsService_Detail> list = new ArrayList<>();
        Cursor cs = null;
        try {
            list.clear();
            cs = db.query(
                    "T_InsService_Detail",
                    null,
                    "MainId=?",
                    new String[]{mainId},
                    null, null, null);
            if (cs != null) {
                while (cs.moveToNext()) {
                    InsService_Detail bo = new InsService_Detail();
                    // fromCursor's result is cast back to the detail type, so it must return the
                    // same kind of object.
                    list.add((InsService_Detail) bo.fromCursor(cs));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
            // Called even after an exception so the open/close pairing on DatabaseManager stays
            // balanced.
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Collects the main inspection rows whose UploadState is "0", mapped through
     * InsService_Main.fromCursor. On an error it keeps whatever rows were read before the failure.
     */
    private List<InsService_Main> initServiceChangeMain() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<InsService_Main> list = new ArrayList<>();
        try {
            list.clear();
            Cursor cs = db.query(
                    "T_InsService_Main",
                    null,
                    "UploadState=?",
                    new String[]{"0"},
                    null, null, null);
            if (cs != null) {
                while (cs.moveToNext()) {
                    InsService_Main bo = new InsService_Main();
                    list.add((InsService_Main) bo.fromCursor(cs));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Balances the openDatabase call above, also on the exception path.
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    @Override
    protected int getTitleBarId() {
        // Tells the base fragment which view in the layout serves as its title bar.
        return R.id.title_bar;
    }
}
