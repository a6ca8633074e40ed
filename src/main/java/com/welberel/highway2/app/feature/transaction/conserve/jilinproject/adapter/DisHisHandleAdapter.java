/*
 * Fills each history row from an SgDtVo. The user name, organization name and record date go into
 * their text views, getNR goes into the content text, and getPictures goes into a
 * DiseaseItemViewPager through setImgUrls. Unlike the other adapters in this package, bindView
 * here does not call setOnItemClick for its rows.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.SgDtVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.DiseaseItemViewPager;

import java.util.List;

public class DisHisHandleAdapter extends BaseRvAdapter<SgDtVo> {
    public DisHisHandleAdapter(Context context, List<SgDtVo> list) {
        super(context, R.layout.item_dis_his_handle, list);
    }

    @Override
    public void bindView(CommViewHolder holder, SgDtVo item) {
        TextView handle_name_txt = (TextView) holder.getView(R.id.dis_handle_his_nike_txt);
        TextView handle_organ_txt = (TextView) holder.getView(R.id.sgdt_his_organ_txt);
        TextView disease_handle_time_txt = (TextView) holder.getView(R.id.sgdt_his_time_txt);
        TextView sgdt_content_txt = (TextView) holder.getView(R.id.sgdt_content_txt);
        ImageView dis_handle_his_head_img = (ImageView) holder.getView(R.id.dis_handle_his_head_img);
        DiseaseItemViewPager sgdt_img_vp = (DiseaseItemViewPager) holder.getView(R.id.sgdt_img_vp);
        // The picture list is pushed on every bind, so the pager always receives the list of the
        // item currently bound to this row.
        sgdt_img_vp.setImgUrls(item.getPictures());
        handle_name_txt.setText(item.getUserName());
        disease_handle_time_txt.setText(item.getRecordDate());
        handle_organ_txt.setText(item.getOrganName());
        sgdt_content_txt.setText(item.getNR());
    }
}
