/*
 * Lists the check masters stored locally in T_Tunnel_OftenCheck_Master as TunnelCheckingInfo rows,
 * using overrides of CommonLocalListFragment. Tapping a row opens TunnelOftenCheckDetaileFragment
 * for that record.
 */
package com.welberel.highway2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;

import java.util.List;

public class TunnelOftenCheckLocalList extends CommonLocalListFragment {

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object o) {
				// Opening with the record makes the detail page load its stored details and update
				// them on save instead of inserting.
				TunnelOftenCheckLocalList.this.startFragment(
						new TunnelOftenCheckDetaileFragment((TunnelCheckingInfo) o),
						true,
						"TunnelOftenCheckDetaileFragment",
						"TunnelOftenCheckLocalList");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				// Inflates a row layout only when no recycled view is offered.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.tunnel_check_list_item, parent, false);
				}
				TunnelCheckingInfo info = (TunnelCheckingInfo) getItem(position);
				TextView tv_tunnel_name = (TextView) convertView
						.findViewById(R.id.tv_tunnel_name);
				tv_tunnel_name.setText(info.getSdmc());
				TextView tv_checker = (TextView) convertView
						.findViewById(R.id.tv_checker);
				tv_checker.setText(info.getChecker());
				TextView tv_register = (TextView) convertView
						.findViewById(R.id.tv_register);
				tv_register.setText(info.getRegister());
				TextView tv_check_time = (TextView) convertView
						.findViewById(R.id.tv_check_time);
				tv_check_time.setText(info.getCheckDate());
				return convertView;
			}
		};
	}

	@Override
	protected String getTitleString() {
		return "隧道检查记录";
	}

	@Override
	protected String getTableName() {
		return "T_Tunnel_OftenCheck_Master";
	}

	@Override
	protected Class getDateClass() {
		return TunnelCheckingInfo.class;
	}
}
