/*
 * Lists the locally saved inspection-log main records that are not yet uploaded, lets the user
 * select some, and either deletes them with their linked rows or marks them as uploaded.
 * initContent wires the views and adapter and then calls loadData, whose loader callback fills the
 * adapter on the UI thread. The shared click listener acts on the adapter's current selection
 * inside one BasicTable transaction, then reloads the list after a delete, or calls noticeUpload
 * and goes back after an upload. The three tables are linked as main XCRZID → T_Project_XCRZ FID,
 * and T_Project_XCRZ ID → T_Project_XCRZ_XCXM XCRZID; deleteDetailTable and updateDetailTable walk
 * that chain through asynchronous loaders.
 */
package com.welberel.highway2.app.feature.cheak.njcheaklog.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.KBaseListAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.NJLocalCheckLogListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地巡检日志列表
 */
public class NJRoadCheckLogLocalListFragment extends BaseFragment {

    protected ListView lvRecord;
    private TextView no_data_txt;
    private NJLocalCheckLogListAdapter adapter;
    private View upload;
    private View delete;
    private View allChoose;
    /**
     * Inspection item names; the item at index i has OrderNo i+1, so updateDetailTable relies on
     * this order to match and create detail rows.
     */
    private List<String> xunChaTypeStr = new ArrayList<>();

    /**
     * Pushes a new instance through the caller's startFragment, keyed by this class's simple name
     * and carrying the caller's tag.
     */
    public static void openTcRoadCheckLogLocalListFragment(BaseFragment baseFragment, String tag){
        baseFragment.startFragment(new NJRoadCheckLogLocalListFragment(),true,
                NJRoadCheckLogLocalListFragment.class.getSimpleName(), tag);
    }

    public NJRoadCheckLogLocalListFragment() {
        // The order of the adds below must follow the numbering in the next comment, because a
        // name's position plus one is its OrderNo.
        super(R.layout.nj_road_check_log_local_listfragment);
        //1：路面 2：路基 3：桥涵 4：隧道 5：沿线设施 6：其他
        xunChaTypeStr.add("路面");
        xunChaTypeStr.add("路基");
        xunChaTypeStr.add("桥涵");
        xunChaTypeStr.add("隧道");
        xunChaTypeStr.add("沿线设施");
        xunChaTypeStr.add("其他");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("本地巡查日志");
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        // The views and adapter must be set up before loadData runs, because its callback writes
        // to adapter, no_data_txt and lvRecord.
        lvRecord = ((ListView) findViewByID(R.id.lv_disease_record));
        no_data_txt = ((TextView) findViewByID(R.id.no_data_txt));

        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);

        allChoose = findViewByID(R.id.allChoose);
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null){
                    // isChooseAll only records what this button last asked for and is never read
                    // back from the adapter, so each tap flips between select-all and clear-all.
                    if (isChooseAll){
                        adapter.setSelecredAll(false);
                        isChooseAll = false;
                    }else {
                        adapter.setSelecredAll(true);
                        isChooseAll = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter starts with no data; loadData fills it, and tapping a row opens the
        // add-or-update fragment for that record.
        adapter = new NJLocalCheckLogListAdapter(getContext(), null);
        adapter.setOnItemClickListener(new KBaseListAdapter.OnItemClickListener<RoadCheckLogForCityMain>() {
            @Override
            public void onItemClick(RoadCheckLogForCityMain data, View view, int position) {
                NJRoadCheckLogAddOrUpdateFragment.startFragment(NJRoadCheckLogLocalListFragment.this,
                        data,
                        NJRoadCheckLogLocalListFragment.class.getSimpleName());
            }
        });
        lvRecord.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Asks the loader for main rows with UploadState=0, so records marked as uploaded drop out
        // of the list on the next load.
        Bundle bundle = new Bundle();
        bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ_ForCity_Main");
        bundle.putString(LocalDataLoader.SELECT, "UploadState=0");
        new LocalDataLoader(basicActivity, bundle, RoadCheckLogForCityMain.class, new LocalDataLoader.OnExcuteEndListener() {
            @Override
            public void onExcuteEnd(final List<Object> data) {
                // The adapter and views are touched only from the UI thread, so the loader's
                // result is posted there.
                basicActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes each load replace the list instead of appending to
                        // it.
                        adapter.removeAll();
                        adapter.notifyDataSetChanged();
                        adapter.addAll((List) data);
                        // Shows either the list or the empty-state text, depending on how many
                        // rows were loaded.
                        if (adapter.getCount() > 0) {
                            no_data_txt.setVisibility(View.GONE);
                            lvRecord.setVisibility(View.VISIBLE);
                        } else {
                            no_data_txt.setVisibility(View.VISIBLE);
                            lvRecord.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private boolean isChooseAll = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With nothing selected, a toast asks the user to select data first, and nothing is
            // written.
            if (adapter.getSelectedItems().size() == 0){
                Toast.makeText(basicActivity,"请先选择数据",Toast.LENGTH_SHORT).show();
                return;
            }

            String tip = null;
            // The table name is null here and is set with setTableName before each step. If open
            // fails, no rows change, but the tip, reload or back steps below still run.
            BasicTable bi = new BasicTable(basicActivity, null);
            if (bi.open()) {
                // setTransactionSuccessful is reached only when a whole loop finishes, so an
                // exception thrown in the loop leaves it out before endTransaction in the finally.
                bi.beginTransaction();
                try {
                    switch (v.getId()) {
                        case R.id.delete:
                            tip = getString(R.string.delete_succed);
                            List<RoadCheckLogForCityMain> selectedDeleteItems = adapter.getSelectedItems();
                            // Each main row is deleted by XCRZID here, inside the transaction;
                            // deleteDetailTable then queues the cleanup of linked rows, which runs
                            // through its own BasicTable objects outside this transaction.
                            for (RoadCheckLogForCityMain item : selectedDeleteItems){
                                bi.setTableName("T_Project_XCRZ_ForCity_Main");
                                bi.delete(" XCRZID  = '"+item.getXCRZID()+"'");
                                //删除其他表里的数据
                                deleteDetailTable(item.getXCRZID());
                            }
                            bi.setTransactionSuccessful();
                            break;
                        case R.id.upload:
                            tip = getString(R.string.upload_succed);
                            List<RoadCheckLogForCityMain> selectedItems = adapter.getSelectedItems();
                            for (RoadCheckLogForCityMain item : selectedItems){
                                // The name must be reset on every pass, because the previous pass
                                // switched this object to T_Project_XCRZ.
                                bi.setTableName("T_Project_XCRZ_ForCity_Main");
                                item.setUploadState(1);
                                bi.update(item);

                                // Finds the T_Project_XCRZ row whose FID equals the main XCRZID
                                // and uses its ID to reach the item rows. If no row matches,
                                // get(0) throws, this catch swallows it, and both UPDATE
                                // statements are skipped, but the main row stays marked and the
                                // loop goes on.
                                try {
                                    String updateSmall1 = "update T_Project_XCRZ set UploadState=1 where FID='" + item.getXCRZID() + "'";
                                    bi.setTableName("T_Project_XCRZ");
                                    RoadCheckLogInfo info = (RoadCheckLogInfo) bi.toObjectList(bi.select("FID='" + item.getXCRZID() + "'"), RoadCheckLogInfo.class).get(0);
                                    String updateSmall2 = "update T_Project_XCRZ_XCXM set UploadState=1 where XCRZID='"+info.getID()+"'";
                                    bi.excuteSQL(updateSmall1);
                                    bi.excuteSQL(updateSmall2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            bi.setTransactionSuccessful();
                            break;
                    }
                } finally {
                    bi.endTransaction();
                    bi.close();
                }
            }

            // The success tip is shown whenever the selection is still non-empty after the writes.
            if (adapter.getSelectedItems().size() != 0){
                Toast.makeText(basicActivity, tip, Toast.LENGTH_SHORT).show();
            }

            // After a delete the list is reloaded; after an upload the code calls noticeUpload and
            // leaves this fragment instead.
            if (v.getId() == R.id.delete) {
                loadData();
            }
            if (v.getId() == R.id.upload){
                noticeUpload();
                back();
            }
        }
    };

    /**
     * Used by the callbacks in updateDetailTable; the callback in deleteDetailTable declares its
     * own local variables with the same names.
     */
    private BasicTable bt2 = null,bt3 =null;
    /**
     * 根据ID删除某条数据
     */
    private void deleteDetailTable(final String xcrzid) {

        // Loads the T_Project_XCRZ rows whose FID equals xcrzid; the callback removes their item
        // rows and then those rows themselves.
        try {
            Bundle bundle1 = new Bundle();
            bundle1.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
            bundle1.putString(LocalDataLoader.SELECT, " FID  = '"+xcrzid+"'");
            new LocalDataLoader(basicActivity, bundle1, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                @Override
                public void onExcuteEnd(final List<Object> data) {
                    BasicTable bt2 = null, bt3 = null;
                    try{
                        bt2 = new BasicTable(basicActivity, "T_Project_XCRZ");
                        bt3 = new BasicTable(basicActivity, "T_Project_XCRZ_XCXM");

                        // Item rows are removed first, keyed by each log row's ID, because once
                        // the log rows are gone their IDs can no longer be looked up. Any
                        // exception in the callback is swallowed.
                        if (bt3.open()){
                            try {
                                for (int i=0;i<data.size();i++){
                                    RoadCheckLogInfo logInfo = (RoadCheckLogInfo) data.get(i);
                                    bt3.delete(" XCRZID  = '"+logInfo.getID()+"'");
                                }
                            } finally {
                                bt3.close();
                            }
                        }
                        // Deletes every T_Project_XCRZ row with this FID, whether or not item rows
                        // were found.
                        if (bt2.open()){
                            try {
                                bt2.delete(" FID  = '"+xcrzid+"'");
                            } finally {
                                bt2.close();
                            }
                        }
                    }catch (Exception e){
                        // 删除失败时忽略
                    }finally {
                        if (bt2 != null) {
                            bt2 = null;
                        }
                        if (bt3 != null) {
                            bt3 = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("tjl","deleteDetailTable更新数据失败"+e.getMessage());
        } finally {
            if (bt2 != null) {
                bt2 = null;
            }
            if (bt3 != null) {
                bt3 = null;
            }
        }
    }

    /**
     * 根据ID修改某条数据的上传状态
     */
    private void updateDetailTable(final int state, final String xcrzid) {

        // Loads the T_Project_XCRZ rows for xcrzid, writes the given state to each, then loads
        // that row's items and makes sure exactly one item row per inspection name carries the
        // state.
        try {
            Bundle bundle1 = new Bundle();
            bundle1.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
            bundle1.putString(LocalDataLoader.SELECT, " FID  = '"+xcrzid+"'");
            new LocalDataLoader(basicActivity, bundle1, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
                @Override
                public void onExcuteEnd(final List<Object> data) {
                    try{

                        for (int i=0;i<data.size();i++){
                            RoadCheckLogInfo logInfo = (RoadCheckLogInfo) data.get(i);
                            logInfo.setUploadState(state);

                            // A new BasicTable is opened for each log row and stored in the field,
                            // where the item callback below can also see it.
                            bt2 = new BasicTable(basicActivity, "T_Project_XCRZ");
                            if (bt2.open()){
                                boolean b2 = bt2.update(logInfo);
                                Log.e("tjl","T_Project_XCRZ bt2更新数据成功"+b2+",XCRZID="+xcrzid);

                                Bundle bundle = new Bundle();
                                bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ_XCXM");
                                final String detailXCRZID = logInfo.getID();
                                bundle.putString(LocalDataLoader.SELECT, " XCRZID  = '"+detailXCRZID+"'");
                                new LocalDataLoader(basicActivity, bundle, RoadCheckLogDetail.class, new LocalDataLoader.OnExcuteEndListener() {
                                    @Override
                                    public void onExcuteEnd(final List<Object> data) {
                                        try{
                                            // For each name index i, picks the item whose OrderNo
                                            // parses to i+1; when several match, the last one
                                            // wins. For example, if only OrderNo "1" and "3"
                                            // exist, rows 2, 4, 5 and 6 are created. A non-numeric
                                            // OrderNo throws in parseInt, and the catch below ends
                                            // the remaining names.
                                            for (int i=0;i<xunChaTypeStr.size();i++){
                                                RoadCheckLogDetail filterDetail = null;
                                                for (int j=0;j<data.size();j++){
                                                    RoadCheckLogDetail detailInfo = (RoadCheckLogDetail) data.get(j);
                                                    if ((i+1) == Integer.parseInt(detailInfo.getOrderNo())){
                                                        filterDetail = detailInfo;
                                                    }
                                                }
                                                // A missing item gets a new row with this log's ID,
                                                // the name and its OrderNo.
                                                if (filterDetail == null){
                                                    filterDetail = new RoadCheckLogDetail();
                                                    filterDetail.setXCRZID(detailXCRZID);
                                                    filterDetail.setXCXM(xunChaTypeStr.get(i));
                                                    filterDetail.setOrderNo((i+1)+"");
                                                }
                                                // An empty situation text is filled with the default
                                                // "nothing found" wording before saving.
                                                if (TextUtils.isEmpty(filterDetail.getXCQK())){
                                                    filterDetail.setXCQK("未发现情况");
                                                }
                                                filterDetail.setUploadState(state);

                                                bt3 = new BasicTable(basicActivity, "T_Project_XCRZ_XCXM");
                                                if (bt3.open()){
                                                    // Rows that came from the table have an _id and are
                                                    // updated; new rows have none and are inserted,
                                                    // where -1 from insert is logged as a failure.
                                                    if (filterDetail.get_id() != null){
                                                        boolean b3 = bt3.update(filterDetail);
                                                        Log.e("tjl","T_Project_XCRZ_XCXM bt3更新数据成功"+b3+",XCRZID="+filterDetail.getXCRZID());
                                                    }else {
                                                        long b3 = bt3.insert(filterDetail);
                                                        Log.e("tjl","T_Project_XCRZ_XCXM bt3添加数据成功"+(b3!=-1)+",XCRZID="+filterDetail.getXCRZID());
                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                            Log.e("tjl","bt3更新数据失败xx"+e.getMessage());
                                        }finally {
                                            if (bt3 != null) {
                                                bt3 = null;
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        Log.e("tjl","bt2更新数据失败xx"+e.getMessage());
                    }finally {
                        if (bt2 != null) {
                            bt2 = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("tjl","setDetailTable更新数据失败"+e.getMessage());
        } finally {
            if (bt2 != null) {
                bt2 = null;
            }
            if (bt3 != null) {
                bt3 = null;
            }
        }
    }
}
