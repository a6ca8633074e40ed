/*
 * Shows a searchable contact list of users from the local T_User_infor table. initContent wires
 * the list view, the adapter and the search controls. The search button and the keyboard's done or
 * enter action both call getSearchResult. That method clears the previous results, queries users
 * under the current user's organization whose name contains the typed text, and rebuilds the
 * adapter rows. Each row is a map holding the UserInfo under "userinfo" and an empty "guiji"
 * value.
 */
package com.welberel.highway2.fragment.news;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.NewPersonsAdapter;
import com.welberel.highway2.common.util.ListViewUtil;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类型名 -> NewPersonsFragment
 * 描  述 -> 通讯录
 */

public class NewPersonsFragment extends BaseFragment {
    private ListView lv_persons;
    private NewPersonsAdapter adapter;
    private ImageButton ps_search;
    private EditText search_con;
    private BasicTable basicTable;

    /**
     * list holds typed UserInfo results, list2 the raw objects from the query, and rows the
     * per-user maps shown by the adapter.
     */
    private List<UserInfo> list = new ArrayList<UserInfo>();
    private List<Object> list2 = new ArrayList<Object>();
    private List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

    public NewPersonsFragment() {
        super(R.layout.new_persons_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("工作通讯录");
        setBottomMenuVisibility(true);
        setOnNavigationButtonClickListener(null);
    }

    @Override
    protected void initContent() {
        basicTable = new BasicTable(basicActivity, null);

        lv_persons = (ListView) findViewByID(R.id.lv_persons);
        adapter = new NewPersonsAdapter(basicActivity);
        // rows is handed to the adapter once. Searches refill this same list in place instead of
        // assigning a new one.
        adapter.setdata(rows);

        // Holds whatever getAllUser returns until the first search, which clears it and appends
        // the matches.
        list = basicActivity.getAllUser();

        lv_persons.setAdapter(adapter);

        ListViewUtil.setListViewHeightBasedOnChildren(lv_persons, 10);

        ps_search = (ImageButton) findViewByID(R.id.ps_search);
        ps_search.setOnClickListener(this);
        search_con = (EditText) findViewByID(R.id.search_con);
        search_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE and 0 is IME_NULL, sent for an Enter key. The
                // keyboard is hidden before the search runs. Returning false leaves the event to
                // the default handling.
                if (actionId == 6 || actionId == 0) {
                    InputMethodManager imm = (InputMethodManager) basicActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_con.getWindowToken(), 0);
                    getSearchResult();
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ps_search:
                getSearchResult();
                break;

            default:
                break;
        }
    }

    private void getSearchResult() {
        // All lists are emptied first, so an empty result leaves nothing from the previous
        // search.
        rows.clear();
        // The null and size checks guard the clears, because list2 is reassigned from toObjectList
        // and list from getAllUser.
        if (list2 != null && list2.size() > 0) {
            list2.clear();
        }
        if (list != null && list.size() > 0) {
            list.clear();

        }
        basicTable.setTableName("T_User_infor");
        try {
            if (basicTable.open()) {
                basicTable.beginTransaction();
                // escape quotes so the search text cannot break out of the SQL literal
                String keyword = search_con.getText().toString().trim().replace("'", "''");
                // With organization code 0101 and typed text O'Neil, the filter reads OrganID like
                // '0101%'and UserName like '%O''Neil%'. It matches users whose OrganID starts with
                // 0101. An empty keyword gives '%%', which matches every user under that prefix.
                list2 = basicTable.toObjectList(basicTable.select("OrganID like '"
                        + this.getUserInfo().getOrganStrucCode() + "%'and UserName like '%" + keyword + "%'"), UserInfo.class);
                // If the query yields null, all three lists stay empty and the view shows no rows.
                if (list2 != null) {
                    for (Object obj : list2) {
                        UserInfo userinfo = (UserInfo) obj;
                        list.add(userinfo);
                        HashMap<String, Object> row = new HashMap<String, Object>();
                        row.put("userinfo", userinfo);
                        row.put("guiji", "");
                        rows.add(row);
                    }
                }
            }
        } finally {
            // The finally block runs whether or not open succeeds or the query throws. It marks
            // the transaction successful, ends it and closes the table.
            basicTable.setTransactionSuccessful();
            basicTable.endTransaction();
            basicTable.close();
        }
        // Setting the adapter again makes the list view redraw from the refilled rows.
        lv_persons.setAdapter(adapter);

    }
}
