/*
 * Searches the local T_User_infor table for people within the current user's organisation code
 * prefix, shows them in a grid and returns the picks through ZfsousuoInterface. The SQL clause
 * lives in the select field. onActivityCreated seeds it, and each text change rebuilds it and
 * calls initlist. initlist starts a MyTask, which runs loadUserList off the main thread and
 * refills userList, the list the ZfCheakUserChooseAdapter wraps. A LoadingDialog is shown when a
 * load starts and dismissed in onPostExecute. Submit returns the adapter's check list; the
 * navigation button and back press return an empty HashMap.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.ZfsousuoInterface;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter.ZfCheakUserChooseAdapter;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZfCheakUsersousuoFrament extends OBHttpCommFragement
{
    private EditText searchEdit;

    private ListView mListView;
    private String select = "";
    private TextView sg_state1, sg_state2, sg_state3;
    private int cishu = 0;
    private LayoutInflater inflater;
    LoadingDialog loaddialog;
    Dialog loadingdialog;
    private GridView gv_cheak_select_user;

    /**
     * 初始化
     *
     * @param sousuointerface kept only in its field: a fragment the system recreates (a rotation,
     *                        a restore) has none
     */
    public ZfCheakUsersousuoFrament(ZfsousuoInterface sousuointerface) {
        // Goes through the no-argument constructor so the layout reaches the base class before the
        // callback is stored.
        this();
        this.sousuointerface = sousuointerface;
    }

    public ZfCheakUsersousuoFrament() {
        super(R.layout.zf_cheak_selectuser_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes to the front, using whatever clause select holds
        // then. On first display, onActivityCreated has already seeded it.
        initlist();
    }

    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        inflater = LayoutInflater.from(basicActivity);
        // The adapter receives select's value at this moment; later changes to the field are not
        // passed to it.
        zfchooseuseradapter = new ZfCheakUserChooseAdapter(HighwayApplication.getInstance(), userList, select);
        searchEdit = (EditText) findViewByID(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing "Li" with organ code "01" gives where UserName like '%Li%' and OrganID
                // like '01%'. Single quotes in the name are doubled so they stay inside the SQL
                // string literal. Clearing the field falls back to the organisation-only clause.
                if (!"".equals(searchEdit.getText().toString().trim())) {
                    cishu++;
                    String sqlwhere = searchEdit.getText().toString().trim();
                    select = "where UserName like '%" + searchEdit.getText().toString().trim().replace("'", "''") + "%'"
                            + " and OrganID like '" + getUserInfo().getOrganStrucCode() + "%'";
                } else {
                    select = " where OrganID like '" + getUserInfo().getOrganStrucCode() + "%'";
                }
                // Every text change starts a new MyTask. Each one clears and refills userList in
                // onPostExecute, so the last task to finish decides what is shown.
                initlist();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        gv_cheak_select_user = (GridView) findViewByID(R.id.gv_cheak_select_user);
        // The grid gets the adapter only while the adapter reports no items.
        if (zfchooseuseradapter.getCount() == 0) {
            gv_cheak_select_user.setAdapter(zfchooseuseradapter);
        }

        // The isShowing check keeps the dialog from being shown twice when initlist has already
        // opened it.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("选择巡查人员");
        setMenuButtonText("提交");
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // Submitting requires at least one checked entry; otherwise a toast appears and
                // the fragment stays open.
                if (zfchooseuseradapter.getChecklist().size() == 0) {
                    Toast.makeText(basicActivity, "您还没有选择人员", Toast.LENGTH_SHORT).show();
                } else {
                    sousuointerface.choosed(zfchooseuseradapter.getChecklist());
                    back();
                }

            }
        });
        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                // An empty map is passed rather than nothing, so the callback gets a map on every
                // exit path.
                sousuointerface.choosed(new HashMap<String, String>());
                back();
            }
        });
        // For organ code "01" this gives " where OrganID like '01%'", so the first load in
        // onResume lists everyone under that code prefix.
        select = " where OrganID like '" + getUserInfo().getOrganStrucCode() + "%'";
    }

    @Override
    protected void onBackPressed() {
        sousuointerface.choosed(new HashMap<String, String>());
        back();
    }

    public void initlist(){
        // onPostExecute runs later on this same main thread, so the show below always happens
        // before the task's dismiss.
        new MyTask().execute();
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult data_result = DataResult.DR_NORMAL_DATA;

        // Handles a JSON array of road records. An entry is kept only when select contains '%' and
        // RoadName includes the text between the first and last '%'. For select "RoadName like
        // '%G15%'" that text is "G15".
        JSONArray jsonArray = getResultContent(httpResponse);

        if (jsonArray == null) {
            data_result = DataResult.DR_EMPTY_DATA_RECORD;
            return data_result;
        }
        Log.e("jsonArray.length()", jsonArray.length() + "");
        if (jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    JSONObject jsonRoadInfo = jsonArray.getJSONObject(i);
                    String RoadName = jsonRoadInfo.getString("RoadName");
                    if (select.length() > 0 & select.contains("%")) {
                        String namestr = select.substring(select.indexOf("%") + 1,select.lastIndexOf("%"));
                        if (RoadName.indexOf(namestr) != -1) {
                            RoadInfo road = new RoadInfo();

                            road.fromJson(jsonRoadInfo);
                            userList.add(road);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonArray.length()", e.toString());
                }
            }

        }
        // Ends with a placeholder RoadInfo entry: a not-found name when nothing matched, or an
        // "all routes" entry inserted at index 0 when something did.
        if (userList.size() == 0) {
            RoadInfo road = new RoadInfo();
            road.setRoadName("没有搜索到路线");
            userList.add(road);
        } else {
            RoadInfo road = new RoadInfo();
            road.setRoadName("所有路线");
            userList.add(0, road);
        }
        loaddialog.dismiss();
        zfchooseuseradapter.notifyDataSetChanged();
        return data_result;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    Map map = new HashMap();

    /**
     * doInBackground reads select when it runs, not when the task is created, so the clause used
     * is the one current at that time.
     */
    private class MyTask extends AsyncTask<Object, CursorJoiner.Result, Object>
    {

        @Override
        protected Object doInBackground(Object... params) {
            return loadUserList(select);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Clearing and refilling the adapter's own list object is why notifyDataSetChanged is
            // enough. An adapter created here is not attached to the grid.
            userList.clear();
            userList.addAll((List) result);
            Log.e("userList", "" + userList.size());
            if (zfchooseuseradapter == null) {
                zfchooseuseradapter = new ZfCheakUserChooseAdapter(HighwayApplication.getInstance(), userList, select);
            } else {
                zfchooseuseradapter.notifyDataSetChanged();
            }
            if (loaddialog != null && loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
        }
    }

    ZfCheakUserChooseAdapter zfchooseuseradapter;

    /**
     * 按条件从本地用户表查询人员
     *
     * @param param
     */
    public void getSelectUsreList(String param) {
        userList.clear();
        userList.addAll(loadUserList(param));
    }

    /**
     * Runs "select UserID, UserName, OrganID from T_User_infor " followed by param, so param must
     * be empty or a clause that can follow the table name. The result is never null. If the table
     * fails to open, the query throws or the cursor is null, it holds one placeholder UserInfo
     * with only a name. A successful query with no rows returns an empty list.
     */
    private List<Object> loadUserList(String param) {
        Log.i(getRequestTag(), param);
        List<Object> result = new ArrayList<Object>();
        List<Object> list = null;
        String tablename = "T_User_infor";
        BasicTable table = new BasicTable(basicActivity, tablename);
        if (table.open()) {
            try {
                String sql = "select UserID, UserName, OrganID from " + tablename + " " + param;
                Cursor cursor = table.excuteSQLQuery(sql);
                if (cursor != null) {
                    list = table.toObjectList(cursor, UserInfo.class);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                table.close();
            }
        }
        if (list != null) {
            result.addAll(list);
            Log.e("userList", "" + result.size());
        } else {
            UserInfo user = new UserInfo();
            user.setUserName("没有搜索到人员");
            result.add(user);
        }
        return result;
    }

    /*
     * ******************************************************************** ** *
     * 数据成员 ** *
     * ********************************************************************
     */
    private List userList = new ArrayList<UserInfo>();
    /**
     * Set only by the one-argument constructor.
     */
    ZfsousuoInterface sousuointerface; // 选回调接口

    @Override
    public String getRequestTag() {
        return "ZfCheakUsersousuoFrament";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private View.OnClickListener onclicklistener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v) {
            // Builds a RoadName clause from the clicked TextView's text; "G15" gives "RoadName
            // like '%G15%'". loadUserList appends it directly after the table name.
            select = "RoadName like '%" + ((TextView) v).getText().toString().trim() + "%'";
            initlist();
        }
    };
    private List<OBHttpRequest> requestlist = new ArrayList();
}
