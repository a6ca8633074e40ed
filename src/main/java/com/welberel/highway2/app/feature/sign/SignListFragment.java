/*
 * Lists signatures in a RecyclerView inside a SmartRefreshLayout, with pull-to-refresh and
 * load-more paging. Callers open it either plainly or for a result. The for-result path sets the
 * chooseSign argument and uses Choose_Sign_Req_Code, and initContent reads that flag to pick the
 * title. Refresh resets pageIndex to 1 and load-more increments it before calling loadSignList, so
 * pageIndex is the paging state the two listeners share. Each row shows the type, notes and upload
 * time, plus the image loaded by Glide.
 */
package com.welberel.highway2.app.feature.sign;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class SignListFragment extends BaseQMUIFragmentPlus {
    /**
     * Request code passed to startFragmentForResult so the caller can recognise the result coming
     * back from this list.
     */
    public static int Choose_Sign_Req_Code = 9013;
    /**
     * Created on the first delete request and reused after that.
     */
    private CommonOptionsDialog mCommonOptDialog;

    @Override
    protected View onCreateViewPlus() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_sign_list, null);
    }

    public static void showSignListFragment(BaseQMUIFragmentPlus activityPlus, Bundle bundle) {
        // A null bundle is replaced so setArguments always receives one; this path adds nothing to
        // it.
        if (bundle == null) bundle = new Bundle();
        SignListFragment fragment = new SignListFragment();
        fragment.setArguments(bundle);
        activityPlus.startFragment(fragment);
    }

    public static void showChooseSignFragmentForResult(BaseQMUIFragmentPlus activityPlus, Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        // This flag marks choose mode; initContent reads it back with a false default.
        bundle.putBoolean("chooseSign", true);
        SignListFragment fragment = new SignListFragment();
        fragment.setArguments(bundle);
        activityPlus.startFragmentForResult(fragment, Choose_Sign_Req_Code);
    }

    boolean chooseSign = false;

    /**
     * Filled by SignListFragment_ViewBinding from the inflated layout; null before binding and
     * after unbind.
     */
    @BindView(R.id.sign_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.sign_list_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    SignListRvAdapter signListRvAdapter;

    @Override
    protected int getTitleBarId() {
        return R.id.sign_list_title_bar;
    }

    @Override
    protected void initContent() {
        baseFragmentActivityPlus.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without arguments, chooseSign keeps its false default, which is management mode.
        if(getArguments() != null){
            chooseSign = getArguments().getBoolean("chooseSign", false);
        }
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and passes true to mark the call as a refresh rather
                // than a page append.
                pageIndex = 1;
                loadSignList(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before loading, e.g. from 1 to 2 after the first
                // page.
                pageIndex++;
                loadSignList(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list.
        signListRvAdapter = new SignListRvAdapter(getContext(), R.layout.item_sign_list, new ArrayList<>());
        recyclerView.setAdapter(signListRvAdapter);
        // Triggers the first refresh after a 50 ms delay, which runs the onRefresh listener above
        // and so performs the first load.
        smartRefreshLayout.autoRefresh(50);
        if(chooseSign) {
            setTitle("选择签名");
        } else {
            setTitle("签名管理");
        }
    }

    private void showDeleteDialog(CimsUserSignature signature){
        if (mCommonOptDialog == null){
            mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
        }
        // The option listener is set again on every call so it captures the signature passed this
        // time, not one from an earlier dialog.
        mCommonOptDialog.setOption1("删除", v -> {
            mCommonOptDialog.dismiss();
            reqDeleteSign(signature);
        }).show();
    }

    private void reqDeleteSign(CimsUserSignature signature){
    }

    /**
     * Paging state changed by the refresh and load-more listeners.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private void loadSignList(Boolean refresh) {
    }

    public class SignListRvAdapter extends BaseRvAdapter<CimsUserSignature> {

        public SignListRvAdapter(Context context, int layoutId, List<CimsUserSignature> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void bindView(CommViewHolder holder, CimsUserSignature cimsUserSignature) {
            // Views are looked up in the recycled holder on every bind, so each text and image is
            // overwritten for the current item.
            ImageView signImageView = (ImageView) holder.getView(R.id.item_sign_list_sign_imv);
            TextView typeTextView = (TextView) holder.getView(R.id.item_sign_list_type_tv);
            TextView noteTextView = (TextView) holder.getView(R.id.item_sign_list_note_tv);
            TextView timeTextView = (TextView) holder.getView(R.id.item_sign_list_time_tv);
            typeTextView.setText("类型：" + cimsUserSignature.getType());
            noteTextView.setText("备注：" + cimsUserSignature.getNotes());
            timeTextView.setText("上传时间：" + cimsUserSignature.getCreateTime());
            signImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> imageBeanList = new ArrayList<>();
                    imageBeanList.add(cimsUserSignature.getUrl());
                }
            });
            // The placeholder and the error image are the same, so a pending or failed load shows
            // the empty-image icon.
            Glide.with(signImageView.getContext())
                    .load(cimsUserSignature.getUrl())
                    .apply(GlideMediaLoader.getRequestOptions()
                            .placeholder(R.drawable.icon_load_no_img_square)
                            .error(R.drawable.icon_load_no_img_square))
                    .into(signImageView);
            // Hands the item, its row view and its position to BaseRvAdapter's item-click
            // handling.
            setOnItemClick(cimsUserSignature, holder.getConvertView(),holder.getIndex());
        }
    }
}
