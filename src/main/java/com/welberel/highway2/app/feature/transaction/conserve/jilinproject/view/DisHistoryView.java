/*
 * Compound view that lists SgDtVo records in a RecyclerView backed by DisHisHandleAdapter and
 * shows a ListEmptyView when the list is empty. initView, run by every constructor, inflates the
 * layout, creates the adapter with no data and installs a vertical layout manager whose own
 * scrolling is switched off. loadDatas replaces the adapter's contents and then toggles the empty
 * view from the resulting item count.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter.DisHisHandleAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.SgDtVo;

import java.util.List;

public class DisHistoryView extends RelativeLayout {
    private DisHisHandleAdapter mAdapter;
    private RecyclerView mRvList;
    private ListEmptyView listEmptyView;
    public DisHistoryView(Context context) {
        super(context);
        initView(context);
    }

    public DisHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DisHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化子视图
     */
    private void initView(Context context){
        LayoutInflater inflater=LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_dis_history_view,this,true);
        mRvList=(RecyclerView) findViewById(R.id.dis_handle_his_rv_list);
        listEmptyView=(ListEmptyView)findViewById(R.id.empty_view);
        mAdapter=new DisHisHandleAdapter(getContext(),null);
        // canScrollVertically returning false means the RecyclerView never scrolls vertically by
        // itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(mAdapter);
    }

    public void loadDatas(List<SgDtVo> sgDtVoList){
        // clearAll before addData makes each call a replacement, not an append. The empty check
        // reads the adapter's count afterwards, so an empty list shows the empty view.
        mAdapter.clearAll();
        mAdapter.addData(sgDtVoList);
        if (mAdapter.getItemCount()==0){
            listEmptyView.setVisibility(View.VISIBLE);
        }else{
            listEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
