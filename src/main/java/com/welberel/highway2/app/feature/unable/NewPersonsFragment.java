/*
 * Shows a searchable work directory of users. initContent binds the list view to an adapter over
 * rows, which stays empty until a search runs, and wires both the search button and the keyboard's
 * search or Enter action to getSearchResult. That method reads the keyword and queries the
 * T_User_infor table for users in the current user's organisation whose names contain it. It turns
 * each result into a UserInfo, fills list and rows from the same results, and then resets the
 * adapter. rows is the list object given to the adapter, so each search refills it in place rather
 * than replacing it.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.NewPersonsAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPersonsFragment extends BaseFragment {
    private ListView lv_persons;
    private List<UserInfo> list = new ArrayList<>();
    private List<Object> list2 = new ArrayList<>();
    private List<HashMap<String,Object>> rows = new ArrayList<>();
    private NewPersonsAdapter adapter;
    private BasicTable basicTable;
    private ImageButton ps_search;
    private EditText search_con;
    public NewPersonsFragment() {
        super(R.layout.new_persons_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("工作通讯录");// 设置标题
        setOnNavigationButtonClickListener(null);//去掉返回按钮
    }

    @Override
    protected void initContent() {
        // The BasicTable is created without a table name; getSearchResult sets T_User_infor before
        // each query.
        basicTable = new BasicTable(basicActivity,null);
        lv_persons = (ListView) findViewByID(R.id.lv_persons);
        adapter = new NewPersonsAdapter(basicActivity);
        // The adapter receives rows only here, so rows must keep being the same list object; that
        // is why the search clears and refills it instead of assigning a new list.
        adapter.setdata(rows);
        // list starts with all users from the activity, but nothing is shown until a search fills
        // rows, and the first search clears this list.
        list = basicActivity.getAllUser();
        lv_persons.setAdapter(adapter);
        ListViewUtil.setListViewHeightBasedOnChildren(lv_persons,10);
        ps_search = (ImageButton)findViewByID(R.id.ps_search);
        ps_search.setOnClickListener(this);
        search_con = (EditText)findViewByID(R.id.search_con);
        //键盘上搜索按钮的点击事件
        search_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware Enter key sends, so both the soft keyboard's action
                // button and Enter start the search; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL){
                    // 执行搜索方法
                    InputMethodManager imm = (InputMethodManager) basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
        switch (v.getId()){
            case R.id.ps_search:
                getSearchResult();
                break;
            default:
                break;
        }
    }

    private void getSearchResult() {
        // All lists are emptied first, so each search replaces the previous results instead of
        // adding to them.
        rows.clear();
        if (list2 != null && list2.size() > 0){
            list2.clear();
        }
        if (list != null && list.size() > 0){
            list.clear();
        }
        basicTable.setTableName("T_User_infor");
        try {
            if (basicTable.open()) {
                basicTable.beginTransaction();
                // 单引号转义，防止输入内容破坏查询语句
                String keyword = search_con.getText().toString().trim().replace("'", "''");
                // The filter matches users whose OrganID starts with the current user's
                // organisation code and whose UserName contains the keyword. For example, code 01
                // matches OrganID 0103 but not 1001. An empty keyword becomes like '%%' and
                // returns the whole organisation.
                list2 = basicTable.toObjectList(basicTable.select("OrganID like '"+getUserInfo().getOrganStrucCode()+"%'and UserName like '%"+keyword+"%'"),
                        UserInfo.class);
                // toObjectList may return null, and in that case list and rows stay empty after
                // the clears above.
                if (list2 != null){
                    for (Object user : list2){
                        list.add((UserInfo) user);
                        HashMap<String,Object> row = new HashMap<>();
                        row.put("userinfo", user);
                        rows.add(row);
                    }
                }

            }
        } finally {
            // The finally block ends the transaction and closes the table even when the select
            // throws, so the table is not left open for the next search.
            basicTable.setTransactionSuccessful();
            basicTable.endTransaction();
            basicTable.close();
        }
        // Setting the same adapter again makes the list view rebuild from the refilled rows.
        lv_persons.setAdapter(adapter);
    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

}
