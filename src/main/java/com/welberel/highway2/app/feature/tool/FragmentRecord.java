/*
 * Lists the signed-in user's work notes in a refreshable list, ten per page. loadRecordDataNetWord
 * posts the user ID and page_current_record as Base64 JSON and parses the reply into Record items.
 * Refresh resets the page to 1, which makes the list clear before new items are added, while
 * load-more increments the page and appends. The list's refresh or load-more indicator is stopped
 * after each reply or error.
 */
package com.welberel.highway2.app.feature.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.XListView;
import com.welberel.highway2.app.feature.tool.adapter.RecordAdapter;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentRecord extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
    private XListView record_listview;
    private RecordAdapter recordAdapter;
    /**
     * One-based page to request; it is changed before each load and stepped back after a failed
     * load-more.
     */
    private int page_current_record = 1;
    /**
     * Backing list shared with RecordAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private final List<Object> mDatas_record = new ArrayList<Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mywork_record, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recordAdapter = new RecordAdapter(HighwayApplication.getInstance(), getActivity(), mDatas_record);
        record_listview = (XListView) view.findViewById(R.id.record_listview);
        record_listview.setAdapter(recordAdapter);
        record_listview.setXListViewListener(this);
        record_listview.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /* 加载笔记列表 */
        loadRecordDataNetWord();
    }

    /**
     * 从网络加载当前用户笔记列表
     */
    private void loadRecordDataNetWord() {
        final HashMap<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("UserID", HighwayApplication.getInstance().getUserInfo().getUserID());
        reqParam.put("PageIndex", "" + page_current_record);
        reqParam.put("PageCount", "10");
        String postData = JsonUtils.toJson(reqParam);
        String xml = JsonUtils.toBase64(postData);
        CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_WORK_NOTE_LIST_SAP, xml, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    List<Record> allItems = (List<Record>) JsonUtils.fromJson(s, new TypeToken<List<Record>>() {
                    }.getType());
                    // Page 1 replaces the list and later pages append; an empty page adds nothing
                    // but still notifies the adapter.
                    if (page_current_record == 1) {
                        mDatas_record.clear();
                    }
                    if (allItems != null && allItems.size() > 0) {
                        mDatas_record.addAll(allItems);
                    }
                    recordAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                record_listview.stopRefreshOrLoadMore();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more steps the page back, for example from 3 to 2, so the next
                // load-more asks for page 3 again; the page never drops below 1.
                if (page_current_record > 1) {
                    page_current_record--;
                }
                record_listview.stopRefreshOrLoadMore();
                System.out.println("异常" + volleyError.getMessage());
            }
        });
        ApiClient.getInstance().addRequest(this, stringRequest);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The tapped row's Record is read from the tag on its user_name view.
            Record record = (Record) ((TextView) view.findViewById(R.id.user_name)).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        page_current_record = 1;
        loadRecordDataNetWord();
    }

    @Override
    public void onLoadMore() {
        page_current_record++;
        loadRecordDataNetWord();
    }
}
