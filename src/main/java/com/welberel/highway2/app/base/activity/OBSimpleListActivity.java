/*
 * Pages a server-backed list. Each HTTP response arrives in ParserAndProcessData, which has the
 * subclass refill the shared mDataRecords list and return a total page count, builds the ListView
 * once through initialContentView, and afterwards only notifies the adapter. priorPage and
 * nextPage rewrite the "OB_HR_PageIndex" parameter of the first request and resend it, so the next
 * response comes back through the same path. mCurPageIndex stops the same page from being parsed
 * twice. The scroll position tracked by the scroll listener is kept across instance state and
 * reapplied after each load.
 */
package com.welberel.highway2.app.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OBSimpleListActivity extends OBHttpCommActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Total page count as returned by parserListData; it also caps nextPage and decides whether
     * the page bar is shown.
     */
    protected int mPageCount = 0;//总页数
    /**
     * A value of -1 means no page is shown, so any page index from a response differs from it and
     * forces a parse; refreshPageControlBar also resets it to -1 for single-page lists.
     */
    protected int mCurPageIndex = -1;//当前页数

    /**
     * First visible item position, updated only when scrolling stops; saved under
     * "ScrollPositionY" and reapplied with setSelection after each load.
     */
    private int mPositionOfItemAtTop = 0;
    /**
     * One list instance for the activity's life, cleared and refilled in place, so an adapter
     * built on it in initialContentView sees new pages without being replaced.
     */
    protected List<Map<String, Object>> mDataRecords = new ArrayList<>();
    private ListView mListView = null;

    /**
     * Called only on the first non-empty load; must return the ListView showing dataRecords,
     * because this class attaches the click listener to it and refreshes it later.
     */
    public abstract ListView initialContentView(OBHttpRequest request, OBHttpResponse response, List<Map<String, Object>> dataRecords);

    /**
     * Must append parsed records to dataRecords, which is already cleared, and return the total
     * page count; a negative value makes the load report an invalid data format.
     */
    public abstract int parserListData(OBHttpRequest request, OBHttpResponse response, List<Map<String, Object>> dataRecords);//返回总页数

    public abstract void onItemClick(Map<String, Object> dataRecord);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ScrollPositionY", mPositionOfItemAtTop);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Without the key the position keeps its current value, 0 on a fresh instance.
        if (savedInstanceState.containsKey("ScrollPositionY"))
            mPositionOfItemAtTop = savedInstanceState.getInt("ScrollPositionY");
        super.onRestoreInstanceState(savedInstanceState);
    }



    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item must be a Map, otherwise the cast throws ClassCastException before
        // the subclass handler runs.
        onItemClick((Map<String, Object>) (parent.getAdapter().getItem(position)));
    }



    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is recorded, so the saved position is where the user stopped rather
        // than an intermediate frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            mPositionOfItemAtTop = view.getFirstVisiblePosition();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
    }

    public void refreshToolControlBar(OBHttpRequest request,OBHttpResponse response, List<Map<String, Object>> dataRecords) {
        View tool_btn_bar = this.findViewById(R.id.ob_list_tool_btn_bar);
        if (tool_btn_bar != null)
            tool_btn_bar.setVisibility(View.GONE);
    }

    @Override
    public final DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // A null request is treated as page 0.
        int curRequestPageIndex = 0;
        if (request != null) {
            Bundle curParams = getFirstRequest().getRequestParams();
            curRequestPageIndex = curParams.getInt("OB_HR_PageIndex");
        }
        // If the index equals the page already shown, nothing is reparsed and normal data is still
        // reported.
        if (mCurPageIndex != curRequestPageIndex) {
            mDataRecords.clear();
            mPageCount = parserListData(request,response,mDataRecords);
            if (mListView != null) {
                ListAdapter adapter = mListView.getAdapter();
                // Unwraps a wrapping adapter, such as one adding header views, so the underlying
                // BaseAdapter gets the change notification.
                if (adapter instanceof WrapperListAdapter)
                    adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
                if (adapter instanceof BaseAdapter)
                    ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            // On these early returns mCurPageIndex is left unchanged, so a repeated response for
            // the same page is parsed again.
            if (mPageCount < 0)
                return DataResult.DR_INVALID_DATA_FRORMAT;
            else if (mPageCount < 0 || mDataRecords.size() <= 0)
                return DataResult.DR_EMPTY_DATA_RECORD;
            // The same mDataRecords list is handed to initialContentView, so later pages only need
            // to notify the adapter of the changed data.
            if (mListView == null) {
                mListView = initialContentView(request, response, mDataRecords);
                mListView.setOnItemClickListener(this);
            } else {
                mListView.invalidateViews();
            }
            mListView.setSelection(mPositionOfItemAtTop);
            refreshToolControlBar(request, response, mDataRecords);
            // Set only after a successful display and before refreshPageControlBar, which reads it
            // to enable the buttons and may reset it to -1.
            mCurPageIndex = curRequestPageIndex;
            refreshPageControlBar();
        }
        return DataResult.DR_NORMAL_DATA;
    }

    public final void priorPage(View v) {
        Bundle curParams = getFirstRequest().getRequestParams();

        int curPageIndex = curParams.getInt("OB_HR_PageIndex");
        // Clamped at 1: from page 1 the same page is requested again. Provider failures are
        // ignored, and any response returns through ParserAndProcessData.
        curParams.putInt("OB_HR_PageIndex", Math.max(
                curPageIndex - 1, 1));
        try {
            getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true,
                    true);
        } catch (Exception e) {
        }
    }

    public final void nextPage(View v) {
        Bundle curParams = getFirstRequest().getRequestParams();

        int curPageIndex = curParams.getInt("OB_HR_PageIndex");
        // Clamped at mPageCount: on page 3 of 3 the request stays at page 3.
        curParams.putInt("OB_HR_PageIndex", Math.min(
                curPageIndex + 1, mPageCount));
        try {
            getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true,
                    true);
        } catch (Exception e) {
        }
    }

    private void refreshPageControlBar() {
        View page_btn_bar = null;

        // With zero or one page the bar is hidden and mCurPageIndex is reset to -1, so the next
        // response for any page index is parsed again.
        if (mPageCount <= 1) {
            mCurPageIndex = -1;
            page_btn_bar = this.findViewById(R.id.ob_list_page_btn_bar);
            if (page_btn_bar != null)
                page_btn_bar.setVisibility(View.GONE);
        } else {
            page_btn_bar = this.findViewById(R.id.ob_list_page_btn_bar);
            if (page_btn_bar == null)
                return;
            page_btn_bar.setVisibility(View.VISIBLE);

            final TextView nextPageBtn = (TextView) page_btn_bar
                    .findViewById(R.id.ob_list_next_page_btn);
            if (nextPageBtn != null)
                nextPageBtn.setEnabled(mCurPageIndex < mPageCount);

            final TextView priorPageBtn = (TextView) page_btn_bar
                    .findViewById(R.id.ob_list_prior_page_btn);
            if (priorPageBtn != null)
                priorPageBtn.setEnabled(mCurPageIndex > 1);

            final TextView pageInfoLabel = (TextView) page_btn_bar
                    .findViewById(R.id.ob_list_page_info_label);
            if (pageInfoLabel != null)
                pageInfoLabel.setText("第" + mCurPageIndex + "页（共" + mPageCount
                        + "页）");
        }
    }
}
