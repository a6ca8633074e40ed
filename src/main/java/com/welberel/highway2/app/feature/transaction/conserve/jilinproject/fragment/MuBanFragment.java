/*
 * Shows a pull-to-refresh list of template rows. The launcher puts a string under the data key
 * into the arguments. initContent configures the refresh layout and the RecyclerView, and the
 * refresh listener drives loadData, which refills the adapter, ends the refresh animation and
 * shows or hides the empty view.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MuBanFragment extends BaseFragment {

  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.list_recyclerView)
  RecyclerView mRvList;
  @BindView(R.id.list_empty_view)
  ListEmptyView listEmptyView;

  /**
   * Created in initContent with no initial list. loadData is the only place it is filled.
   */
  private MuBanAdapter mDiseaseListAdapter;

  public static void showMuBanFragment(BaseFragment baseFragment, String data) {
    MuBanFragment fragment = new MuBanFragment();
    Bundle bundle = new Bundle();
    bundle.putString("data", data);
    fragment.setArguments(bundle);
    baseFragment.startFragment(fragment, true, MuBanFragment.class.getSimpleName(), baseFragment.getTag());
  }

  public MuBanFragment() {
    super(R.layout.fragment_muban);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle("模板");
  }

  @Override
  protected void initContent() {
    refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableOverScrollDrag(true);
    refreshLayout.setEnableAutoLoadMore(false);
    // Every refresh, whether the user pulls, autoRefresh fires, or the empty view's retry is
    // tapped, reaches loadData with isPulldown true.
    refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
    // The listener uses mDiseaseListAdapter, which is only assigned a few lines below. The 50 ms
    // delay schedules the first refresh for later, after initContent has returned.
    refreshLayout.autoRefresh(50);

    mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
    mDiseaseListAdapter = new MuBanAdapter(getContext(), null);
    mRvList.setAdapter(mDiseaseListAdapter);
    mDiseaseListAdapter.setOnItemClickListener((view, holder, position) -> {

    });

    listEmptyView.setRefreshClick(view -> refreshLayout.autoRefresh(50));
  }

  private void loadData(boolean isPulldown) {

    // Clearing first makes a pull-down replace the list instead of appending to it.
    if (isPulldown) {
      mDiseaseListAdapter.clearAll();
    }

    mDiseaseListAdapter.addData("123");
    mDiseaseListAdapter.addData("123");
    mDiseaseListAdapter.addData("123");
    mDiseaseListAdapter.addData("123");
    //关闭刷新动画
    if (isPulldown) refreshLayout.finishRefresh(200, true, false);

    // This runs after the refill, so the empty view shows only when the adapter ends up with zero
    // items.
    listEmptyView.setVisibility(mDiseaseListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  protected int getTitleBarId() {
    return R.id.title_bar;
  }


  /**
   * Adapter of String rows inflated from item_muban. The list given to the constructor is handed
   * to BaseRvAdapter as is.
   */
  private class MuBanAdapter extends BaseRvAdapter<String> {

    public MuBanAdapter(Context mContext, List<String> mData) {
      super(mContext, R.layout.item_muban, mData);
    }

    @Override
    public void bindView(CommViewHolder holder, String data) {

    }
  }
}
