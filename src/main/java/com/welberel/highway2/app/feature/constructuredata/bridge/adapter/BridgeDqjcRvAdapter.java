/*
 * Adapter on BaseRvAdapter that fills one tl_dqjc_tem row per BrigeDQJCVo with a shortened jcny,
 * then JCDW and qqpddj, and passes the record, row view and index to setOnItemClick.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeDQJCVo;

import java.util.List;

public class BridgeDqjcRvAdapter extends BaseRvAdapter<BrigeDQJCVo> {
    public BridgeDqjcRvAdapter(Context mContext, List<BrigeDQJCVo> mList) {
        super(mContext, R.layout.tl_dqjc_tem, mList);
    }

    @Override
    public void bindView(CommViewHolder holder, BrigeDQJCVo brigeDQJCVo) {
        TextView tvDqjcTime = holder.getView(R.id.tv_dqjc_time);
        TextView tvDqjcOrg = holder.getView(R.id.tv_dqjc_org);
        TextView tvDqjcResult = holder.getView(R.id.tv_dqjc_result);

        String jcny = brigeDQJCVo.getJcny();
        // Keeps at most the first 10 characters, so a 19-character jcny shows 10 and an
        // 8-character one shows all 8; jcny must not be null here.
        jcny = jcny.length() > 10 ? jcny.substring(0, 10) : jcny;
        tvDqjcTime.setText(jcny);
        tvDqjcOrg.setText(brigeDQJCVo.getJCDW());
        tvDqjcResult.setText(brigeDQJCVo.getQqpddj());

        // 点击事件
        setOnItemClick(brigeDQJCVo, holder.getConvertView(), holder.getIndex());
    }
}
