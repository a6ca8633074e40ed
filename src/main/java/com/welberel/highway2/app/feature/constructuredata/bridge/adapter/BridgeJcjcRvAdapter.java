/*
 * Adapter on BaseRvAdapter that fills one tl_jcjc_tem row per BridgeJcjcBean with a time text and
 * a second text, then passes the bean, row view and index to setOnItemClick. Which bean fields
 * feed the row depends on which date field is set.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.constructuredata.bridge.vo.BridgeJcjcBean;

import java.util.List;

public class BridgeJcjcRvAdapter extends BaseRvAdapter<BridgeJcjcBean> {
    public BridgeJcjcRvAdapter(Context mContext, List<BridgeJcjcBean> mList) {
        super(mContext, R.layout.tl_jcjc_tem, mList);
    }

    @Override
    public void bindView(CommViewHolder holder, BridgeJcjcBean brigeJCVo) {
        TextView tvJcjcTime = holder.getView(R.id.tv_jcjc_time);
        TextView tvJcjcUser = holder.getView(R.id.tv_jcjc_user);

        // Checked in order, with jcsj and jlr tried first and PubDate and PubUser second, so a
        // bean that has both jcsj and PubDate set shows jcsj.
        if (brigeJCVo.getJcsj() != null) {
            String jcjcVoJcsj = brigeJCVo.getJcsj();
            //截取前10位日期
            jcjcVoJcsj = jcjcVoJcsj.length() > 10 ? jcjcVoJcsj.substring(0, 10) : jcjcVoJcsj;
            tvJcjcTime.setText(jcjcVoJcsj);
            tvJcjcUser.setText(brigeJCVo.getJlr());
        } else if (brigeJCVo.getPubDate() != null) {
            String jcjcVoJcsj = brigeJCVo.getPubDate();
            //截取前10位日期
            jcjcVoJcsj = jcjcVoJcsj.length() > 10 ? jcjcVoJcsj.substring(0, 10) : jcjcVoJcsj;
            tvJcjcTime.setText(jcjcVoJcsj);
            tvJcjcUser.setText(brigeJCVo.getPubUser());
        } else {
            // Fallback when jcsj and PubDate are both null: ThisCheckDate may also be null, so the
            // length test is guarded and null is passed to setText; the second view shows
            // QQZKPDDJ.
            String jcjcVoJcsj = brigeJCVo.getThisCheckDate();
            //截取前10位日期
            jcjcVoJcsj = jcjcVoJcsj != null && jcjcVoJcsj.length() > 10 ? jcjcVoJcsj.substring(0, 10) : jcjcVoJcsj;
            tvJcjcTime.setText(jcjcVoJcsj);
            tvJcjcUser.setText(brigeJCVo.getQQZKPDDJ());
        }

        // 点击事件
        setOnItemClick(brigeJCVo, holder.getConvertView(), holder.getIndex());
    }
}
