/*
 * Lists the stored records of one kind (disease report, bridge, tunnel or culvert, chosen by the
 * constructor's type) whose UploadState is 0. The user can select records to queue them for
 * upload, delete them with their photos, or turn disease records into a patrol log. Per-type
 * sparse arrays supply table names, key columns, the record class and the detail tag. Each load
 * runs LocalDataLoader, then excuteEndListener builds the adapter, mHandler attaches it and starts
 * a count of unuploaded patrol logs, and mHandler2 shows that count on the title bar. Each button
 * action runs in one database transaction and then reloads the list.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckLogLocalListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeTunnelOffenCheckDetaileListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.CulvertOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOftenCheck;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiseaseRecordListFragment extends BaseFragment {

    /**
     * These type codes are the keys of every typeToXxx map and the cases of getAdapter, so a new
     * type needs an entry in each.
     */
    public static final int LIST_DISEASE = 0;
    public static final int LIST_BRIDGE = 1;
    public static final int LIST_TUNNEL = 2;
    public static final int LIST_CULVERT = 3;
    /**
     * This is the message code mHandler2 acts on; a message with any other what is ignored.
     */
    private static final int UPDATE_COUNT = 1;

    // 记录类型，病害汇报、桥梁、涵洞、隧道
    private int mType;
    private ListView lvDiseaseRecord;
    /**
     * These are the action buttons; saveLog is made visible only for the disease list in
     * initContent.
     */
    private View upload, delete, allChoose, saveLog;

    // 列表对应的表名
    private SparseArray<String> typeToTableName = new SparseArray<>();
    /**
     * This holds the fragment tag passed to startFragment when a row is opened.
     */
    private SparseArray<String> typeToTag = new SparseArray<>();
    /**
     * This holds the detail table whose rows belong to a master record, or null when the type has
     * none; deleteRecord uses null to skip the child delete.
     */
    private SparseArray<String> typeToChildTableName = new SparseArray<>();
    /**
     * This holds the column in the child table that holds the master record's key.
     */
    private SparseArray<String> typeToChildIDName = new SparseArray<>();
    /**
     * This holds the key column of the master table that deleteRecord matches against the record's
     * main key value.
     */
    private SparseArray<String> typeToIDName = new SparseArray<>();
    /**
     * This holds the record class LocalDataLoader maps rows into; each adapter casts its items
     * back to this class.
     */
    private SparseArray<Class> typeToClass = new SparseArray<>();
    /**
     * The adapter is replaced on every load by excuteEndListener, so listeners must read this
     * field rather than keep an older adapter.
     */
    private CommonCheckableListAdapter adapter;
    /**
     * This holds the query for the list (master table plus UploadState=0). It stays null until
     * initContent runs, and both loads depend on it.
     */
    private Bundle fields;
    /**
     * The Handler is created with no Looper argument, so it is bound to the thread that constructs
     * the fragment. Routing through it moves setAdapter and the follow-up count query there,
     * whatever thread the loader reports on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DiseaseRecordListFragment.this.lvDiseaseRecord.setAdapter(adapter);

            // 查询未上传的日志数量
            Bundle conditions = new Bundle();
            conditions.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
            conditions.putString(LocalDataLoader.SELECT, "UploadState=0");
            // The second load reads only the row count of patrol logs that are not yet uploaded.
            // The size goes to mHandler2 in arg1, and a null result counts as 0.
            new LocalDataLoader(basicActivity, conditions, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                @Override
                public void onExcuteEnd(List<Object> result) {
                    Message msg = new Message();
                    msg.what = UPDATE_COUNT;
                    msg.setTarget(mHandler2);
                    msg.arg1 = result == null ? 0 : result.size();
                    msg.sendToTarget();
                }
            });
        }
    };
    /**
     * This handler updates the title bar's unhandled badge from the count in arg1.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == UPDATE_COUNT) {
                // With no pending logs the badge shows 0 and its click listener is removed, so
                // tapping it does nothing.
                if (msg.arg1 == 0) {
                    setUnhandleCount(0);
                    setOnUnhandleClickListener(null);
                } else {
                    setUnhandleCount(msg.arg1);
                    // With pending logs, tapping the badge opens the local patrol-log list so they
                    // can be handled.
                    setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

                        @Override
                        public void onclick() {
                            startFragment(new RoadCheckLogLocalListFragment(), true, "RoadCheckLogLocalListFragment", "DiseaseRecordListFragment");
                        }
                    });
                }
            }
        }
    };
    /**
     * This tracks whether the last tap selected everything; each tap of allChoose flips it and
     * applies the new state to the whole current adapter.
     */
    private boolean isChooseAll = false;
    private View.OnClickListener chooseClicklistrner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the first load finishes the adapter is null, and the tap is ignored.
            if (adapter != null) {
                if (isChooseAll) {
                    adapter.setSelecredAll(false);
                    isChooseAll = false;
                } else {
                    adapter.setSelecredAll(true);
                    isChooseAll = true;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };



    /**
     * The constructor fills every per-type map once. mType is fixed for the fragment's life, so
     * each later lookup uses the same key.
     */
    public DiseaseRecordListFragment(int mType) {
        super(R.layout.disease_record_list);
        this.mType = mType;
        typeToTableName.append(LIST_DISEASE, "T_Project_BHDJ");
        typeToTableName.append(LIST_BRIDGE, "T_Bridge_JCJC_Master");
        typeToTableName.append(LIST_CULVERT, "T_Culvert_OftenCheck");
        typeToTableName.append(LIST_TUNNEL, "T_Tunnel_OftenCheck_Master");

        typeToTag.append(LIST_DISEASE, "DiseaseDetaileRecordFragment");
        typeToTag.append(LIST_BRIDGE, "BridgeOftenCheckDetaileFragment");
        typeToTag.append(LIST_CULVERT, "CulvertOftenCheckDetaileFragment");
        typeToTag.append(LIST_TUNNEL, "TunnelOftenCheckDetaileFragment");

        // Disease and culvert records have no child table. Their child table and child ID entries
        // are null, so only the master row is deleted.
        typeToChildTableName.append(LIST_DISEASE, null);
        typeToChildTableName.append(LIST_BRIDGE, "T_Bridge_jcjc_detail");
        typeToChildTableName.append(LIST_CULVERT, null);
        typeToChildTableName.append(LIST_TUNNEL, "T_Tunnel_OftenCheck_Detail");

        typeToChildIDName.append(LIST_DISEASE, null);
        typeToChildIDName.append(LIST_BRIDGE, "JCJCID");
        typeToChildIDName.append(LIST_CULVERT, null);
        typeToChildIDName.append(LIST_TUNNEL, "JCJCID");

        typeToIDName.append(LIST_DISEASE, "BHDJID");
        typeToIDName.append(LIST_BRIDGE, "_id");
        typeToIDName.append(LIST_CULVERT, "xh");
        typeToIDName.append(LIST_TUNNEL, "JCJCID");

        typeToClass.append(LIST_DISEASE, DiseaseInfo.class);
        typeToClass.append(LIST_BRIDGE, BridgeCheckingInfo.class);
        typeToClass.append(LIST_CULVERT, CulvertOftenCheck.class);
        typeToClass.append(LIST_TUNNEL, TunnelCheckingInfo.class);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("病害列表");
        // This uses fields, which initContent sets; when the load ends, excuteEndListener builds
        // the adapter and posts to mHandler.
        new LocalDataLoader(basicActivity, fields, typeToClass.get(mType), excuteEndListener);
    }


    @Override
    protected void initContent() {
        lvDiseaseRecord = (ListView) findViewByID(R.id.lv_disease_record);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        allChoose = findViewByID(R.id.allChoose);
        allChoose.setOnClickListener(chooseClicklistrner);
        saveLog = findViewByID(R.id.saveLog);
        saveLog.setOnClickListener(clickListener);

        if (mType == LIST_DISEASE) {
            saveLog.setVisibility(View.VISIBLE);
        }

        // The query shows only records with UploadState=0. Records marked 1 by the upload button
        // drop out of the list on the next reload.
        fields = new Bundle();
        fields.putString(LocalDataLoader.TABLE_NAME, typeToTableName.get(mType));
        fields.putString(LocalDataLoader.SELECT, "UploadState=0");
    }

    /**
     * This picks the adapter class matching mType. For a type outside the four constants it
     * returns null.
     */
    private CommonCheckableListAdapter getAdapter(List<Object> result){
        CommonCheckableListAdapter adapter = null;
        switch (mType) {
            case LIST_DISEASE:
                adapter = new DiseaseAdapter(result);
                break;
            case LIST_BRIDGE:
                adapter = new BridgeAdapter(result);
                break;
            case LIST_TUNNEL:
                adapter = new TunnelAdapter(result);
                break;
            case LIST_CULVERT:
                adapter = new CulvertAdapter(result);
                break;
        }
        return adapter;
    }

    /**
     * All three buttons share this listener and it branches on the view ID. The database changes
     * happen only if table.open() succeeds, but the toast, the upload notice and the list reload
     * run either way.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String msg = null;
            BasicTable table = new BasicTable(basicActivity, null);
            if (table.open()) {
                try {
                    // setTransactionSuccessful is reached only after a branch's loop completes. If
                    // a cast or update throws midway, it is skipped before endTransaction in the
                    // finally block.
                    table.beginTransaction();
                    switch (v.getId()) {
                        case R.id.upload:
                            table.setTableName(typeToTableName.get(mType));
                            msg = "已将选中记录加入上传队列";
                            // Each selected record is cast to CommonUploadableObject and its
                            // UploadState is set to 1 before the update. The update writes it back
                            // to the master table set just above.
                            for (Object obj : adapter.getSelectedItems()) {
                                CommonUploadableObject dbBO = (CommonUploadableObject) obj;
                                dbBO.setUploadState(1);
                                dbBO._getUploadFiles();
                                table.update(dbBO);
                            }
                            table.setTransactionSuccessful();
                            break;
                        case R.id.delete:
                            msg = "删除成功！";
                            // The delete branch sets no table name here because deleteRecord sets
                            // it for each table it touches. The main key value is cast to String.
                            for (Object obj : adapter.getSelectedItems()) {
                                CommonUploadableObject dbBO = (CommonUploadableObject) obj;
                                deleteRecord((String) dbBO._getMainKeyFieldValue(), table);
                            }
                            table.setTransactionSuccessful();
                            break;
                        case R.id.saveLog:
                            msg = "生成巡查日志成功！";
                            // The patrol log is written to T_Project_XCRZ, the same table mHandler
                            // counts unuploaded logs in.
                            table.setTableName("T_Project_XCRZ");
                            RoadCheckLogInfo checkLog = new RoadCheckLogInfo();
                            checkLog.setChecker(getUserInfo().getUserName());
                            checkLog.setOrganName(getUserInfo().getOrganName());
                            checkLog.setWeather("");
                            checkLog.setDate(Constants.lookDateFormat.format(new Date()));

                            String problme = "";
                            // Non-disease items are skipped. Road, type, code, direction and road
                            // ID are overwritten for each disease, so the last selected disease
                            // decides them. The problem text gains one CRLF-ended line per
                            // disease.
                            for (Object bo : adapter.getSelectedItems()) {
                                if (bo instanceof DiseaseInfo) {
                                    DiseaseInfo dis = (DiseaseInfo) bo;
                                    checkLog.setCheckRoad(dis.getLXName());
                                    // The number and unit are joined without a space, and the
                                    // degree is wrapped in parentheses. So a number 3 with unit m
                                    // and degree 轻 yields "3m(轻)".
                                    problme += dis.getLXName() + "," + dis.getLXDirection() + " " + Converter.FloatToMilestoneNo(dis.getStartLocation())
                                            + " " + dis.getBHType() + " " + dis.getBHName() + " " + dis.getBHNumber()
                                            + dis.getUnit() + "(" + dis.getBHDegree() + ")" + dis.getBHPosition() + " " + dis.getBHJGW() + "\r\n";
                                    checkLog.setCheckType(dis.getBHType());
                                    checkLog.setRoadCode(dis.getRoadCode());
                                    checkLog.setRoadDir(dis.getLXDirection());
                                    checkLog.setRoadID(dis.getRoadID());
                                }
                            }

                            checkLog.setProblem(problme);
                            checkLog.setHandlingMethod("已下达维修任务单到施工单位组织维修");
                            checkLog.setDailyOrSpecial("日常巡查");
                            checkLog.setDayOrNight("日巡");
                            Date currentTime = new Date();
                            String dateString = Constants.mDateFormat.format(currentTime);
                            // The check number is the road code, organ name and formatted current
                            // time joined by "-". substring(2) drops the first two characters of
                            // that time, so a 12-character string keeps its last 10.
                            checkLog.setCheckNuber(checkLog.getRoadCode() + "-" + checkLog.getOrganName() + "-" + dateString.substring(2, dateString.length()));

                            UserInfo user = getUserInfo();
                            checkLog.setmOrganID(user.getOrganStrucCode());
                            checkLog.setmRecordUser(user.getUserName());
                            // UploadState 0 makes the new log count in mHandler's query, so the
                            // badge picks it up after the reload.
                            checkLog.setUploadState(0);
                            // An insert result of -1 only changes the message; the transaction is
                            // still marked successful.
                            if (table.insert(checkLog) == -1) {
                                msg = "生成巡查日志失败";
                            }
                            table.setTransactionSuccessful();
                            break;
                    }

                } finally {
                    table.endTransaction();
                    table.close();
                }
            }
            Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
            // Only the upload action calls noticeUpload, after the records are already marked and
            // committed.
            if (v.getId() == R.id.upload) {
                noticeUpload();
            }
            // 更新列表
            new LocalDataLoader(basicActivity, fields, typeToClass.get(mType), excuteEndListener);
        }
    };

    private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {
        @Override
        public void onExcuteEnd(List<Object> result) {
            // Each load builds a fresh adapter from the result. mHandler attaches it, so the list
            // shows it only after the handler runs.
            adapter = getAdapter(result);
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    };

    /**
     * 删除记录，包括记录中的照片
     */
    private void deleteRecord(String ID, BasicTable table) {

        String infoTableName = typeToTableName.get(mType);
        String detailTableName = typeToChildTableName.get(mType);
        String idName = typeToIDName.get(mType);
        String detailIDName = typeToChildIDName.get(mType);
        // Child rows are deleted first, by the child ID column matching the master key, and then
        // the master row by its own key column. The ID is put inside single quotes in the
        // condition string.
        if (typeToChildTableName.get(mType) != null) {
            // 有子表
            table.setTableName(detailTableName);
            table.delete(detailIDName + "='" + ID + "'");
        }
        table.setTableName(infoTableName);
        table.delete(idName + "='" + ID + "'");

        // Photos are removed only after both deletes have been issued within the caller's
        // transaction.
        deletePics(ID);
    }

    /**
     * 根据记录id删除其对应的照片
     */
    private void deletePics(String ID) {
        // A file matches when its name starts with ID plus "_" and ends in ".jpg" in any letter
        // case. For ID "A1", "A1_2.JPG" matches and "A10_2.jpg" does not. listFiles returns null
        // when the directory cannot be listed, which the check below covers.
        File[] picFiles = Constants.APP_PHOTOS_DIR.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                return name.startsWith(ID + "_") && name.toLowerCase().endsWith(".jpg");
            }
        });
        if (picFiles != null && picFiles.length > 0) {
            for (File file : picFiles) {
                file.delete();
            }
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    // 病害列表适配器
    private class DiseaseAdapter extends CommonCheckableListAdapter {

        public DiseaseAdapter(List<Object> list) {
            // Every adapter passes checkBox1 as the view ID that CommonCheckableListAdapter uses
            // for each row's selection checkbox.
            super(basicActivity, list, R.id.checkBox1);
        }

        @Override
        protected View initView(int position, View conertView, ViewGroup parent) {
            View view = conertView;
            // Recycled row views are reused and only inflated when none is given. Every field is
            // set again on each call, so no stale values remain.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.disease_record_list_item, parent, false);
            }
            // The item must be a DiseaseInfo, since this adapter is only built for LIST_DISEASE.
            // getStartLocation is unboxed with floatValue before conversion to a milestone string.
            DiseaseInfo item = (DiseaseInfo) getItem(position);
            ((TextView) view.findViewById(R.id.tv_road_name)).setText(item.getLXName());
            ((TextView) view.findViewById(R.id.tv_road_dir)).setText(item.getLXDirection());
            ((TextView) view.findViewById(R.id.tv_stack)).setText(Converter.FloatToMilestoneNo(item.getStartLocation().floatValue()));
            ((TextView) view.findViewById(R.id.tv_disease_type)).setText(item.getBHType());
            ((TextView) view.findViewById(R.id.tv_disease_name)).setText(item.getBHName());
            ImageView iv = (ImageView) view.findViewById(R.id.disase_thumb);
            // The list is copied and only its first URL is loaded as the thumbnail. With no photos
            // the thumbnail is cleared.
            List urls = new ArrayList<>(item.getPhotoURLs());
            if (urls.size() > 0) {
                // The loader is sized from the ImageView's layout params, so those need concrete
                // width and height values in the row layout.
                new ImageLoader(basicActivity, iv, iv.getLayoutParams().width, iv.getLayoutParams().height, true)
                        .execute(urls.get(0).toString());
            } else {
                iv.setImageDrawable(null);
            }
            return view;
        }

        @Override
        protected void onItemClike(Object obj) {
            // The detail is opened with the tapped record and true, under the tag from typeToTag.
            startFragment(new DiseaseDetaileRecordFragment((DiseaseInfo)obj, true), true, typeToTag.get(mType), "DiseaseRecordListFragment");
        }
    }

    // 桥梁列表适配器
    private class BridgeAdapter extends CommonCheckableListAdapter {

        public BridgeAdapter(List<Object> list) {
            super(basicActivity, list, R.id.checkBox1);
        }

        @Override
        protected View initView(int position, View conertView, ViewGroup parent) {
            View view = conertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.bridge_check_list_item, parent, false);
            }
            BridgeCheckingInfo item = (BridgeCheckingInfo) getItem(position);
            ((TextView) view.findViewById(R.id.tv_bridge_name)).setText(item.getQlmc());
            ((TextView) view.findViewById(R.id.tv_check_time)).setText(item.getjcsj());
            ((TextView) view.findViewById(R.id.tv_record_person)).setText(item.getjlr());
            return view;
        }

        @Override
        protected void onItemClike(Object obj) {
            // Bridge and tunnel share one detail list fragment. The type code passed with the
            // record tells it which kind it received.
            startFragment(new BridgeTunnelOffenCheckDetaileListFragment(LIST_BRIDGE, obj), true, typeToTag.get(mType), "DiseaseRecordListFragment");
        }
    }

    // 隧道列表适配器
    private class TunnelAdapter extends CommonCheckableListAdapter {

        public TunnelAdapter(List<Object> list) {
            super(basicActivity, list, R.id.checkBox1);
        }

        @Override
        protected View initView(int position, View conertView, ViewGroup parent) {
            View view = conertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.tunnel_check_list_item, parent, false);
            }
            TunnelCheckingInfo item = (TunnelCheckingInfo) getItem(position);
            ((TextView) view.findViewById(R.id.tv_tunnel_name)).setText(item.getSdmc());
            ((TextView) view.findViewById(R.id.tv_checker)).setText(item.getChecker());
            ((TextView) view.findViewById(R.id.tv_register)).setText(item.getRegister());
            ((TextView) view.findViewById(R.id.tv_check_time)).setText(item.getCheckDate());
            return view;
        }

        @Override
        protected void onItemClike(Object obj) {
            startFragment(new BridgeTunnelOffenCheckDetaileListFragment(LIST_TUNNEL, obj), true, typeToTag.get(mType), "DiseaseRecordListFragment");
        }
    }

    // 涵洞列表适配器
    private class CulvertAdapter extends CommonCheckableListAdapter {

        public CulvertAdapter(List<Object> list) {
            super(basicActivity, list, R.id.checkBox1);
        }

        @Override
        protected View initView(int position, View conertView, ViewGroup parent) {
            View view = conertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.culvert_check_list_item, parent, false);
            }
            // The culvert name column shows getType, and the other text views show checker,
            // principal and check date.
            CulvertOftenCheck item = (CulvertOftenCheck) getItem(position);
            ((TextView) view.findViewById(R.id.tv_culvert_name)).setText(item.getType());
            ((TextView) view.findViewById(R.id.tv_checker)).setText(item.getChecker());
            ((TextView) view.findViewById(R.id.tv_person_in_charge)).setText(item.getPrincipal());
            ((TextView) view.findViewById(R.id.tv_check_time)).setText(item.getCheckDate());
            return view;
        }

        @Override
        protected void onItemClike(Object obj) {
            // The tapped object is cast to CulvertOftenCheck, matching typeToClass for
            // LIST_CULVERT.
            startFragment(new CulvertOftenCheckDetaileFragment((CulvertOftenCheck) obj), true, typeToTag.get(mType), "DiseaseRecordListFragment");
        }
    }

}
