/*
 * Shows locally saved service-area inspection records whose UploadState is 0 in T_InsService_Main,
 * and lets the user queue or delete the rows ticked in the adapter's map. initContent calls
 * initView, which binds the adapter to mDatas, loads the list and wires up the buttons. Tapping a
 * row builds a MilestoneInfo from the record and opens Serviceareazhifafragment. Queue and delete
 * both work on the comma-joined selected Ids inside one transaction that spans the main table and
 * T_InsService_Detail. Each then clears the selection on success and reloads the list.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaLoactionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class FragmentServiceAreaLoaction extends BaseFragment {
    private View upload, delete;
    private ListView listview;
    private ServiceAreaLoactionAdapter serviceAreaAdapter;
    /**
     * The adapter holds this same list object. initListData refills it in place and calls notify,
     * so replacing the reference would cut the adapter off from later reloads.
     */
    private List<InsService_Main> mDatas = new ArrayList<>();

    public FragmentServiceAreaLoaction() {
        super(R.layout.fragment_service_area_loaction);
    }

    @Override
    public void setTitle(String title) {
        // Ignores the title argument and always shows the fixed local-data title.
        super.setTitle("服务区检查本地数据");
    }

    private void initView() {
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        listview = (ListView) findViewByID(R.id.listview);
        serviceAreaAdapter = new ServiceAreaLoactionAdapter(HighwayApplication.getInstance(), getActivity(), mDatas);
        listview.setAdapter(serviceAreaAdapter);
        initListData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InsService_Main mian = mDatas.get(position);
                BaseAdapter roadInfoAdpter = getRoadInfoAdpter(R.layout.simple_spinner_item);
                MilestoneInfo milestoneInfo = new MilestoneInfo();
                RoadInfo roadInfo_temp = new RoadInfo();
                // Linear search for the road whose RoadID equals the record's RoadId. If nothing
                // matches, roadInfo_temp stays a freshly built RoadInfo, and that object supplies
                // the road code.
                for (int k = 0; k < roadInfoAdpter.getCount(); k++) {
                    RoadInfo roadinfo = (RoadInfo) roadInfoAdpter.getItem(k);
                    if (roadinfo.getRoadID().equals(mian.getRoadId())) {
                        roadInfo_temp = roadinfo;
                        break;
                    }
                }
                milestoneInfo.setRoadId(mian.getRoadId());
                milestoneInfo.setRoadName(mian.getRoadName());
                // Only the exact text "上行方向" maps to direction 1; every other value maps to 0. A
                // null direction throws here, because equals is called on it.
                if (mian.getDirection().equals("上行方向")) {
                    milestoneInfo.setRoadDirection(1);
                } else {
                    milestoneInfo.setRoadDirection(0);
                }
                milestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(mian.getStartLocation()));
                milestoneInfo.setRoadCode(roadInfo_temp.getRoadCode());
                // Packs the record into one comma-joined string: organ name, then area and AreaID
                // joined by "-", then Id, then inspection time. For example, organ "A", area "B"
                // and AreaID "7" give "A,B-7,<Id>,<InsTime>".
                Serviceareazhifafragment zhifafragment = new Serviceareazhifafragment(milestoneInfo, mian.getOrganName() +
                        "," + mian.getArea() + "-" + mian.getAreaID() + "," + mian.getId() + "," + mian.getInsTime(), 1);
                startFragment(zhifafragment, true, "DialogFragmentServiceArea", "FragmentServiceAreaLoaction");
            }
        });
    }

    @Override
    protected void initContent() {
        initView();

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String selectedIds = getSelectItem();
            // Runs before the switch, so both buttons share the empty-selection toast and neither
            // touches the database when nothing is ticked.
            if (selectedIds == null || "".equals(selectedIds)) {
                Toast.makeText(basicActivity, "请先选择要操作的数据!", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (v.getId()) {
                case R.id.upload:
                    updateData(selectedIds);
                    break;
                case R.id.delete:
                    deleteData(selectedIds);
                    break;
            }
        }
    };

    private void initListData() {

        // The database is opened through DatabaseManager and closed in finally, so every open is
        // paired with a close even when the query or fromCursor throws.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Clearing happens inside the try, so a failed query leaves the list empty rather than
            // showing stale rows.
            mDatas.clear();
            Cursor query = db.query("T_InsService_Main", null,
                    "UploadState=?", new String[]{"0"}, null, null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    InsService_Main mian = (InsService_Main) new InsService_Main().fromCursor(query);
                    mDatas.add(mian);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        // Runs after the finally block, so the view refreshes on both success and failure.
        serviceAreaAdapter.notifyDataSetChanged();
    }


    /**
     * 修改上传标记，加入队列
     */
    private void updateData(String ids) {
        int ret = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            //修改ID
            System.out.println("修改ID===" + ids);
            // An input such as "a,b" splits into ["a","b"]. For each Id, the main row is updated
            // first and then every detail row whose MainId matches.
            String[] split = ids.split(",");
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("UploadState", 1);
            for (int i = 0; i < split.length; i++) {
                ret = db.update("T_InsService_Main", values,
                        "Id = ?", new String[]{split[i]});
                System.out.println("主表更新==》" + ret);
                // If the main update matches no row, the exception skips setTransactionSuccessful,
                // so endTransaction rolls back every update made earlier in this call. The detail
                // count is never checked, so a record with zero detail rows still succeeds.
                if (ret < 1) {
                    throw new Exception("更新主表失败!");
                } else {
                    String table_name1 = "T_InsService_Detail";
                    ret = db.update(table_name1, values,
                            "MainId = ?", new String[]{split[i]});
                    System.out.println("字表更新==》" + ret);
                }
            }
            db.setTransactionSuccessful();
            Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
            // Clears the ticks only after every Id succeeded. On failure the selection stays, and
            // the user can retry.
            serviceAreaAdapter.map.clear();
            noticeUpload();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It must
            // run before closeDatabase releases the connection.
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
        // Reloads after either outcome, so queued rows vanish and rows that failed remain.
        initListData();
    }


    /**
     * 删除数据
     */
    private void deleteData(String ids) {
        int ret = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            String[] split = ids.split(",");
            for (int i = 0; i < split.length; i++) {
                ret = db.delete("T_InsService_Main",
                        "Id = ?", new String[]{split[i]});
                System.out.println("主表删除==》" + ret);
                // Same pattern as queueing: if one main row is missing, every deletion in this
                // call is rolled back, while a missing detail row is tolerated.
                if (ret < 1) {
                    throw new Exception("删除主表失败!");
                } else {
                    ret = db.delete("T_InsService_Detail",
                            "MainId = ?", new String[]{split[i]});
                    System.out.println("字表删除==》" + ret);
                }
            }
            db.setTransactionSuccessful();
            Toast.makeText(basicActivity, "删除数据成功!", Toast.LENGTH_SHORT).show();
            serviceAreaAdapter.map.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
        initListData();
    }

    private String getSelectItem() {
        // Joins the keys of the adapter's selection map with commas and returns "" for a null or
        // empty map. The order follows HashMap iteration, not list order, so keys "x" and "y" may
        // come out as "x,y" or "y,x".
        String ids = "";
        HashMap<String, String> map = serviceAreaAdapter.map;
        if (map == null || map.size() <= 0) {
            return ids;
        }
        Set<String> set = map.keySet();
        for (String id : set) {
            if ("".equals(ids)) {
                ids = id;
            } else {
                ids = ids + "," + id;
            }
        }
        return ids;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }


}
