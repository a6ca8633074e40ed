/*
 * Lists the bridge inspection master records saved locally in T_Bridge_JCJC_Master by supplying
 * the title, table, row class and a checkable adapter to CommonLocalListFragment; tapping a row
 * opens BridgeOftenCheckDetaileFragment on that record.
 */
package com.welberel.highway2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;

import java.util.List;

public class BridgeOftenCheckLocalList extends CommonLocalListFragment {

	@Override
	protected String getTitleString() {
		return "桥梁检查记录";
	}

	@Override
	protected String getTableName() {
		return "T_Bridge_JCJC_Master";
	}

	@Override
	protected Class getDateClass() {
		return BridgeCheckingInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(final List<Object> datas) {
		return new CommonCheckableListAdapter(basicActivity,datas, R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				// Passing the record selects the detail fragment's record path, which loads its
				// defects and looks up its bridge.
				BridgeOftenCheckLocalList.this.startFragment(
						new BridgeOftenCheckDetaileFragment((BridgeCheckingInfo) o),
						true,
						"BridgeOftenCheckDetaileFragment",
						"BridgeOftenCheckLocalList");
			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when no recycled view is given; each row shows the bridge
				// name, person in charge, recorder and check time.
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_check_list_item, parent, false);
				}
				
				BridgeCheckingInfo info = ((BridgeCheckingInfo) getItem(position));
				((TextView) convertView.findViewById(R.id.tv_bridge_name)).setText(info.getQlmc());
				((TextView) convertView.findViewById(R.id.tv_charge_person)).setText(info.getfzr());
				((TextView) convertView.findViewById(R.id.tv_record_person)).setText(info.getjlr());
				((TextView) convertView.findViewById(R.id.tv_check_time)).setText(info.getjcsj());
				
				return convertView;
			}
			
		};
	}
}
