/*
 * Lists the tunnel check records stored locally in table T_Tunnel_OftenCheck_Master, and opens a
 * tapped record in TunnelOftenCheckDetaileFragment. CommonLocalListFragment does the loading. This
 * subclass supplies the row class, the table name, the title and an adapter that fills the
 * tunnel_check_list_item rows.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;

import java.util.List;

public class TunnelOftenCheckLocalList extends CommonLocalListFragment {

	@Override
	protected Class getDateClass() {
		// The stored rows are read as TunnelCheckingInfo objects, which the adapter casts each
		// item to.
		return TunnelCheckingInfo.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				View result = convertView;
				if (convertView == null) {
					result = LayoutInflater.from(mContext).inflate(
							R.layout.tunnel_check_list_item, parent, false);
				}
				// Each row shows the tunnel name, the checker, the register and the check date of
				// one record.
				TunnelCheckingInfo item= (TunnelCheckingInfo) getItem(position);
				((TextView)result.findViewById(R.id.tv_tunnel_name)).setText(item.getSdmc());
				((TextView)result.findViewById(R.id.tv_checker)).setText(item.getChecker());
				((TextView)result.findViewById(R.id.tv_register)).setText(item.getRegister());
				((TextView)result.findViewById(R.id.tv_check_time)).setText(item.getCheckDate());
				return result;
			}
			
			@Override
			protected void onItemClike(Object item) {
				// Hands the tapped TunnelCheckingInfo to the detail screen; the two strings tag
				// the new fragment and this list.
				startFragment(new TunnelOftenCheckDetaileFragment(
						(TunnelCheckingInfo)item),
						true,
						"TunnelOftenCheckDetaileFragment",
						"TunnelOftenCheckLocalList");
			}
		};

		return adapter;
	}

	@Override
	protected String getTableName() {
		// The master table; the detail rows for one of these records are kept in
		// T_Tunnel_OftenCheck_Detail and keyed by JCJCID.
		return "T_Tunnel_OftenCheck_Master";
	}

	@Override
	protected String getTitleString() {
		return "隧道检查记录";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

}
