/*
 * Sends one HTTP request when content is set up and shows the returned records in an expandable
 * list. While loading, a notice shows a loading message. On success, the response's ResponseMsg
 * string is parsed as JSON and its result array goes to the subclass's getAdapter. The adapter is
 * then set on the list and the notice hidden. A failed request or a parsing error leaves the
 * notice visible with an error message. Child clicks go to itemClicked, and
 * CommonExpandableAdapter supplies list-backed group counting for subclass adapters.
 */
package com.welberel.highway2.app.base.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonExpandableListFragment extends OBHttpCommFragement {

    private ExpandableListView lvBridges;
    private TextView tvNotice;
    private ExpandableListAdapter adapter;
    /**
     * Request given to the constructor and sent unchanged by sendRequest.
     */
    private OBHttpRequest request;

    public CommonExpandableListFragment(OBHttpRequest request) {
        super(R.layout.common_expandable_list_page, null);
        this.request = request;
    }



    /**
     * Applies the adapter built in ParserAndProcessData to the list and hides the notice; the
     * message contents are ignored.
     */
    private Handler mHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            lvBridges.setAdapter(adapter);
            hidsNotice();
        }
    };
    @Override
    protected void onRequestFail(OBHttpRequest request, OBHttpResponse errorInfo) {
        super.onRequestFail(request, errorInfo);

        showNotice(getString(R.string.data_load_failed));
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        try {
            // ResponseMsg holds JSON as a string, so it is parsed a second time; a missing key or
            // malformed text throws JSONException and lands in the catch.
            JSONObject reslut = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            adapter = getAdapter(reslut.getJSONArray("result"));
            // handleMessage is called directly rather than sent, so it runs at once on the thread
            // that called ParserAndProcessData.
            mHandler.handleMessage(new Message());
        } catch (JSONException e) {
            e.printStackTrace();
            showNotice("数据解析失败");
        }

        return null;
    }


    @Override
    protected void initContent() {
        // The layout must contain btn_query, tv_notice and lv_content, since each lookup result is
        // used without a null check.
        View btnQuery = findViewByID(R.id.btn_query);
        btnQuery.setVisibility(View.GONE);
        tvNotice = (TextView) findViewByID(R.id.tv_notice);
        lvBridges = (ExpandableListView) findViewByID(R.id.lv_content);
        lvBridges.setOnChildClickListener(onChildClickListener);

        // Sent last, after tvNotice is found, because sendRequest shows the loading notice through
        // it.
        sendRequest();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getTitlebarText());
    }

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            itemClicked(parent,v,groupPosition,childPosition,id);
            // Returning false reports the click as unhandled to the list.
            return false;
        }
    };

    protected abstract void itemClicked(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);


    /**
     * If the provider is not bound yet, the request is queued as pending instead of sent; either
     * way the loading notice is shown. An exception while sending is printed and swallowed, so the
     * notice keeps the loading text.
     */
    protected void sendRequest() {
        String message = getString(R.string.loading_data);
        OBHttpCommProvider provider = (OBHttpCommProvider)this.getOBHttpCommProvider();
        if(!provider.isBound())
        {
            provider.addToPenddingRequests(request);
        }
        else
        {
            try {
                provider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showNotice(message);
        provider.updateWaitingDialogMessage(message);
    }

    /**
     * Needs tvNotice from initContent; called earlier, this throws NullPointerException.
     */
    protected void showNotice(String notice) {
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText(notice);
    }

    protected void hidsNotice() {
        tvNotice.setVisibility(View.GONE);
    }

    protected abstract String getTitlebarText();

    protected abstract ExpandableListAdapter getAdapter(JSONArray result);

    /**
     * Group count and group lookup come from datas, and a null list counts as empty; children,
     * views and child counts are left to subclasses.
     */
    public abstract class CommonExpandableAdapter implements ExpandableListAdapter {

        protected Context mContext;
        private List<Object> datas;


        public CommonExpandableAdapter(Context mContext, List datas) {
            this.datas = datas;
            this.mContext = mContext;
        }

        /**
         * Observers are not kept, so changes to datas reach the list only when a new adapter is
         * set.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return datas!=null ? datas.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return datas!=null ? datas.get(groupPosition) : null;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        /**
         * Every id is 0 and hasStableIds is false, so the list cannot tell groups or children
         * apart by id.
         */
        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return datas==null || datas.size() ==0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
