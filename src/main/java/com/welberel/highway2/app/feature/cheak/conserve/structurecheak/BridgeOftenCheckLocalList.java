/*
 * Lists locally stored periodic bridge-check records. The base local-list fragment is configured
 * with a title, a table name and a record class. Each row shows the bridge name, the person in
 * charge, the recorder and the check time. A tap opens that record's detail fragment.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;

import java.util.List;

public class BridgeOftenCheckLocalList extends CommonLocalListFragment {
    @Override
    protected String getTitleString() {
        return "桥梁检查记录";
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }


    @Override
    protected String getTableName() {
        // This table name, together with the class returned by getDateClass, tells the base
        // fragment where the records come from and what type each one has.
        return "T_Bridge_JCJC_Master";
    }

    @Override
    protected Class getDateClass() {
        return BridgeCheckingInfo.class;
    }

    @Override
    protected CommonCheckableListAdapter getAdapter(List<Object> list) {
        // R.id.checkBox1 is the id of the per-row check box the adapter uses. Every item is cast
        // to BridgeCheckingInfo, so the list must hold only that type.
        return new CommonCheckableListAdapter(basicActivity, list, R.id.checkBox1) {
            @Override
            protected void onItemClike(Object item) {
                // The tapped record goes straight into the detail fragment, and this list's name
                // is passed as the caller tag.
                BridgeOftenCheckLocalList.this.startFragment(new BridgeOftenCheckDetaileFragment((BridgeCheckingInfo) item), true, "BridgeOftenCheckDetaileFragment", "BridgeOftenCheckLocalList");
            }

            @Override
            protected View initView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, and all four text fields are overwritten below, so no
                // value from an earlier record remains.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_check_list_item, parent, false);
                }
                BridgeCheckingInfo item = (BridgeCheckingInfo) getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_bridge_name)).setText(item.getQlmc());
                ((TextView) convertView.findViewById(R.id.tv_charge_person)).setText(item.getfzr());
                ((TextView) convertView.findViewById(R.id.tv_record_person)).setText(item.getjlr());
                ((TextView) convertView.findViewById(R.id.tv_check_time)).setText(item.getjcsj());
                return convertView;
            }
        };
    }
}
