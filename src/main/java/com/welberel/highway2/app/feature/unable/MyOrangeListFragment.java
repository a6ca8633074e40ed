/*
 * Loads the organisation table from the local database and shows the user's own unit as a tree
 * that expands and collapses in a ListView. getOrgan reads every row of T_Sys_organ into
 * organList. initData then takes the entries whose id equals the user's organ id as level-1 top
 * rows and builds menuMap from each organ id to its direct children. Clicks edit mList in place
 * and post RESET_LIST then NOTIFY to sproadHandler. The handler copies mList into mList_reset, the
 * list the adapter shows, and then creates or refreshes the adapter.
 */
package com.welberel.highway2.app.feature.unable;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.MenuOrganAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrangeListFragment extends BaseFragment{
    private ListView listview;
    private MenuOrganAdapter mAdapter;
    /**
     * Maps an organ id to its direct child entries; the user's organ id maps to the top rows.
     */
    private Map<String, List<OrganMenuInfo>> menuMap;
    /**
     * Working list of visible rows in display order; click positions index into it.
     */
    ArrayList<OrganMenuInfo> mList = new ArrayList<OrganMenuInfo>();
    /**
     * Copy of mList held by the adapter; only RESET_LIST refreshes it.
     */
    ArrayList<OrganMenuInfo> mList_reset = new ArrayList<OrganMenuInfo>();
    ArrayList<OrganMenuInfo> organList = new ArrayList<OrganMenuInfo>();
    private List<OBHttpRequest> requestlist = new ArrayList<OBHttpRequest>();
    int maxOpen=1;
    Boolean ischanged=true;
    /**
     * Id of the last row read whose OrgStrucCode is "1"; it stays empty if no row has that code.
     */
    private String OneId="";
    List organidlist=new ArrayList();
    private final int MSG_ROAD_NAME = 1;
    private final int MSG_ROAD_DIR = 2;
    private final int NOTIFY=3;
    private final int RESET_LIST=4;
    private BasicTable basicTable;

    public MyOrangeListFragment() {
        super(R.layout.model_set_orange_list_fragment);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我的工作组");
    }

    @Override
    protected void initContent() {

        // The table helper must exist before getOrgan opens it.
        basicTable = new BasicTable(basicActivity, null);
        listview = (ListView) findViewByID(R.id.list_organ_view);
        getOrgan();
    }
    public void getOrgan() {
        // Cleared first so that a repeated call does not duplicate rows.
        if(organList.size()>0)
            organList.clear();

        basicTable.setTableName("T_Sys_organ");
        if (basicTable.open()) {
            Cursor c = null;
            try {
                // Rows are read inside a transaction. The finally block marks it successful and
                // ends it whether or not reading threw.
                basicTable.beginTransaction();
                c = basicTable.select("");
                if (c != null) {
                    if (c.getCount() > 0) {
                        Log.e(getTag(),c.getCount()+"");
                        while (c.moveToNext()) {
                            OrganMenuInfo item = new OrganMenuInfo();
                            item.fromCursor(c);
                            organList.add(item);
                            if(item.getOrgStrucCode().equals("1")){
                                Log.e(getTag(), item.getOrgStrucCode() + "--" + item.getName());
                                OneId = item.getid();
                            }
                        }

                    }
                    c.close();
                }

            } catch (Exception x) {
                x.printStackTrace();
            } finally {
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
                // This runs in finally, so the tree is still built from the rows read before an
                // exception stopped the loop. Nothing is built when open() fails.
                initData(organList);
            }
        }
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // The position indexes mList, which matches the shown mList_reset because each change
            // refreshes the copy before notifying.
            OrganMenuInfo item = mList.get(position);
            // Snapshot of the rows before the click, so the inserts and removals below can read
            // the old order.
            List tempList=new ArrayList<>();
            tempList.addAll(mList);
            // Expand: a closed entry with children gets them inserted right after it. For example,
            // clicking position 2 with three children rebuilds mList as old rows 0 to 2, then the
            // three children, then old rows 3 onward.
            if((!item.isOpen())&&item.isNext())
            {
                item.setOpen(true);
                mList.clear();
                for (int j = 0; j <= position; j++) {
                    mList.add((OrganMenuInfo) tempList.get(j));
                }
                List<OrganMenuInfo> tempitem = menuMap.get(item.getid());
                for (int i = 0; i < tempitem.size(); i++) {
                    OrganMenuInfo tempItem0 = tempitem.get(i);
                    // Each child is one level deeper than its parent; collapsing relies on this
                    // code to find descendants.
                    tempItem0.setCode(item.getCode()+1);
                    mList.add(tempItem0);
                }

                for (int j = position+1; j < tempList.size(); j++) {
                    mList.add((OrganMenuInfo) tempList.get(j));
                }

            }else if(item.isOpen()&&item.isNext()){
                // Collapse: every following row at a deeper level is dropped, stopping at the
                // first row at the same or a higher level, so nested open children go too. For
                // example, with levels 1,2,3,2,1, clicking the first row removes the 2,3,2 rows
                // and stops at the last 1.
                item.setOpen(false);
                for (int i = position+1; i < tempList.size(); i++) {
                    if(((OrganMenuInfo) tempList.get(i)).getCode()>item.getCode())
                    {
                        // remove(Object) drops the first equal element from mList.
                        mList.remove(tempList.get(i));

                    }else{
                        Log.e("getUpOrganID()", ((OrganMenuInfo) tempList.get(i)).getName() + "  " + item.getName() + "   " + item.getUpOrganID());
                        break;
                    }
                }


            }

            // Posted on every click, including clicks on leaf rows that change nothing. RESET_LIST
            // is handled first, so the copy is current before NOTIFY.
            sproadHandler.sendEmptyMessage(RESET_LIST);
            sproadHandler.sendEmptyMessage(NOTIFY);

        }
    };


    private void initData(List<OrganMenuInfo> roomlist)
    {
        // The logged-in user's organ id is the root key of the tree.
        String  organidguid=getUserInfo().getOrganID();
        List tempList=new ArrayList();
        tempList.clear();
        ArrayList<Integer> tempa=new ArrayList<>();
        int duli=-1;
        for(OrganMenuInfo rooml:roomlist){
            duli++;
            if(organidguid.equals(rooml.getid()))
            {
                Log.e(getTag(),rooml.getName());
                // Matching entries become the top level, with code 1. They are flagged as having
                // children as soon as any row names them as its parent, and left false otherwise.
                rooml.setCode(1);
                for(OrganMenuInfo isnex:roomlist)
                {
                    if(rooml.getid().equals(isnex.getUpOrganID())){
                        rooml.setNext(true);
                        break;
                    }else {
                        rooml.setNext(false);
                    }
                }
                tempList.add(rooml);
            }
        }

        if(tempa.size()>0){
            for(int i=0;i<tempa.size();i++){
                if(tempa.get(i)>-1)
                    roomlist.remove(tempa.get(i));
            }
        }

        // Rebuilt from scratch on each call.
        menuMap = new HashMap<String, List<OrganMenuInfo>>();

        menuMap.put(organidguid, tempList);

        mList.clear();

        if(menuMap.get(organidguid) != null) {
            mList.addAll(menuMap.get(organidguid));
        } else {
            mList.addAll(organList);
        }

        // For every organ, this collects the rows whose parent id equals its id, which takes at
        // least n×n checks for n rows. An organ with no children still gets an empty list, so
        // menuMap.get returns non-null for every id in the list.
        for(OrganMenuInfo rinfo:roomlist){
            String key=rinfo.getid();
            List templist= new ArrayList();

            for(int i=0;i<roomlist.size();i++){
                OrganMenuInfo oinfo2=roomlist.get(i);
                if(key.equals(oinfo2.getUpOrganID()))
                {
                    // Reached only once a child has been found, so this loop ends with Next set to
                    // true. Rows without children keep whatever Next value they had.
                    for(OrganMenuInfo use:roomlist)
                    {
                        if(rinfo.getid().equals(use.getUpOrganID())){
                            rinfo.setNext(true);
                            break;
                        }else {
                            rinfo.setNext(false);
                        }
                    }
                    templist.add(oinfo2);
                }
            }
            menuMap.put(key,templist);
        }

        Log.e("getOrganID()", organidguid);
        // The first display goes through the handler in the same order as after a click.
        sproadHandler.sendEmptyMessage(RESET_LIST);
        sproadHandler.sendEmptyMessage(NOTIFY);
    }
    /**
     * Created without a Looper argument, so it delivers on the thread that builds the fragment,
     * handling messages in the order they were posted.
     */
    private Handler sproadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY:
                    // The first NOTIFY wires up the adapter and the click listener; later ones
                    // only refresh the list.
                    if (mAdapter == null) {
                        mAdapter = new MenuOrganAdapter(basicActivity, mList_reset, 1);
                        listview.setAdapter(mAdapter);
                        listview.setOnItemClickListener(itemClickListener);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case RESET_LIST:
                    mList_reset.clear();
                    Log.e(getTag(),mList.size()+"----数组");
                    mList_reset.addAll(mList);

                    break;
                default:
                    break;
            }
        }
    };
}
