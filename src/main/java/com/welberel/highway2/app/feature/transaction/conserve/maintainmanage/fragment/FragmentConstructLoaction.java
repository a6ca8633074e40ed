/*
 * Lists construction-inspection records saved on the device and not yet uploaded, read from
 * T_InsCons_Main where UploadState is 0. The upload and delete buttons act on the ids ticked in
 * the adapter's map, joined by getSelectItem into a comma-separated string. Uploading sets
 * UploadState to 1 on the main row and its detail rows, while deleting removes both. Either action
 * runs as one transaction and then reloads the list. Tapping a record builds a MilestoneInfo from
 * its road, direction and start location and opens the construction dialog with it.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment.DialogFragmentConstruct;
import com.welberel.highway2.app.feature.constructuredata.ConstructLoactionAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragmentConstructLoaction extends BaseFragment {

    private View upload;

    private View delete;

    private ConstructLoactionAdapter serviceAreaAdapter;

    private ListView listview;

    /**
     * Whatever title is passed in, the fixed local-data title is used instead.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle("施工检查本地数据");
    }

    public FragmentConstructLoaction() {
        super(R.layout.fragment_service_area_loaction);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        initView();
    }

    /**
     * This same list object is given to the adapter and refilled in place by initListData, so
     * positions in the ListView index it directly.
     */
    private List<InsCons_Main> mDatas = new ArrayList<InsCons_Main>();

    private void initView() {
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        listview = (ListView) findViewByID(R.id.listview);
        serviceAreaAdapter = new ConstructLoactionAdapter(HighwayApplication.getInstance(), getActivity(), mDatas);
        listview.setAdapter(serviceAreaAdapter);
        // Runs after the adapter exists, since loading ends by notifying it.
        initListData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InsCons_Main item = mDatas.get(position);
                BaseAdapter baseAdapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
                MilestoneInfo location = new MilestoneInfo();
                RoadInfo roadInfo = new RoadInfo();
                // Looks for the record's road among the adapter's items by road id; if none
                // matches, roadInfo stays a new empty RoadInfo and the location gets its values.
                for (int i = 0; i < baseAdapter.getCount(); i++) {
                    RoadInfo roadInfo2 = (RoadInfo) baseAdapter.getItem(i);
                    if (roadInfo2.getRoadID().equals(item.getRoadId())) {
                        roadInfo = roadInfo2;
                        break;
                    }
                }
                location.setRoadId(roadInfo.getRoadID());
                location.setRoadCode(roadInfo.getRoadCode());
                location.setRoadName(roadInfo.getRoadName());
                // Only the exact text 上行方向 yields direction 1; any other text gives 0.
                if (item.getDirection().equals("上行方向")) {
                    location.setRoadDirection(1);
                } else {
                    location.setRoadDirection(0);
                }
                location.setMilestoneNo(Converter.MilestoneNoToFloat(item.getStartLocation()));
                DialogFragmentConstruct dialogFragmentConstruct = new DialogFragmentConstruct(location, item, item.getId(), 1, null);
                startFragment(dialogFragmentConstruct, true, "DialogFragmentConstruct", "FragmentConstructLoaction");

            }
        });
    }

    /**
     * 初始化列表数据
     */
    private void initListData() {
        // Every openDatabase is paired with closeDatabase in finally, even when the query fails.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            mDatas.clear();
            // Rows already marked for upload are excluded, so after updateData they disappear from
            // the list on reload.
            Cursor cursor = db.query("T_InsCons_Main", null, "UploadState=?", new String[]{"0"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    InsCons_Main main = new InsCons_Main();
                    InsCons_Main favObj = (InsCons_Main) main.fromCursor(cursor);
                    mDatas.add(favObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        serviceAreaAdapter.notifyDataSetChanged();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String ids = getSelectItem();
            // getSelectItem returns an empty string, never null, when nothing is ticked; in that
            // case neither action runs.
            if (ids == null || "".equals(ids)) {
                Toast.makeText(basicActivity, "请先选择要操作的数据!", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (v.getId()) {
                case R.id.upload:
                    updateData(ids);
                    break;
                case R.id.delete:
                    deleteData(ids);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * ids（多个Id,以,分割）
     */
    private void updateData(String ids) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // For example, "5,7" gives two ids, each updated in turn.
            String[] idArray = ids.split(",");
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("UploadState", 1);//修改上传状态
            for (int i = 0; i < idArray.length; i++) {
                int count1 = db.update("T_InsCons_Main", values, "Id = ?", new String[]{idArray[i]});
                System.out.println("主表更新==》" + count1);
                // A missing main row throws, skipping setTransactionSuccessful, so endTransaction
                // rolls back every update already made in this batch; the detail count is not
                // checked, so a record with no detail rows still succeeds.
                if (count1 < 1) {
                    throw new Exception("更新主表失败!");
                }

                int count2 = db.update("T_InsCons_Detail", values, "MainId = ?", new String[]{idArray[i]});
                System.out.println("字表更新==》" + count2);

            }
            db.setTransactionSuccessful();
            Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
            // The selection is cleared only on success; after a failure the same ids stay ticked
            // for a retry.
            serviceAreaAdapter.map.clear();
            noticeUpload();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
        // Reloads even after a failure, so the list matches the database either way.
        initListData();
    }

    /**
     * ids（多个Id,以,分割）
     */
    private void deleteData(String ids) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.beginTransaction();
            String[] idArray = ids.split(",");
            for (int i = 0; i < idArray.length; i++) {
                // Same all-or-nothing rule as updateData: if any main row is not found, all
                // deletions in the batch are rolled back.
                int count1 = db.delete("T_InsCons_Main", "Id = ?", new String[]{idArray[i]});
                System.out.println("主表删除==》" + count1);
                if (count1 < 1) {
                    throw new Exception("删除主表失败!");
                }
                int count2 = db.delete("T_InsCons_Detail", "MainId = ?", new String[]{idArray[i]});
                System.out.println("字表删除==》" + count2);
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

    /**
     * Joins the adapter map's keys with commas; for keys "3" and "9" this gives "3,9" or "9,3",
     * since HashMap order is unspecified. An empty or null map gives an empty string.
     */
    private String getSelectItem() {
        HashMap<String, String> map = serviceAreaAdapter.map;
        String ids = "";
        if (map != null && map.size() > 0) {
            Collection<String> set = map.keySet();
            for (String key : set) {
                if ("".equals(ids)) {
                    ids = key;
                } else {
                    ids += "," + key;
                }
            }
        }
        return ids;
    }

}
