/*
 * Lists locally stored culvert check records from T_Culvert_OftenCheck by giving the base list
 * fragment its title, table name, row class and adapter. Each row shows the type, checker, person
 * in charge and check time. Tapping a row reopens that record in the detail fragment for editing.
 */
package com.welberel.highway2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.CulvertOftenCheck;
import com.welberel.highway2.common.CommonCheckableListAdapter;

import java.util.List;

public class CulvertOftenCheckLocalList extends CommonLocalListFragment{

	@Override
	protected String getTitleString() {
		return "涵洞检查记录";
	}
	@Override
	protected String getTableName() {
		return "T_Culvert_OftenCheck";
	}
	@Override
	protected Class getDateClass() {
		return CulvertOftenCheck.class;
	}
	@Override
	protected CommonCheckableListAdapter getAdapter(
			List<Object> data) {
		return new  CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			@Override
			protected void onItemClike(Object object) {
				// Opening the detail fragment with a record makes it load that record's structure
				// and update the record rather than insert it.
				CulvertOftenCheckLocalList.this.startFragment(new CulvertOftenCheckDetaileFragment((CulvertOftenCheck)object), true, "CulvertOftenCheckDetaileFragment", "CulvertOftenCheckLocalList");
			}
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row view when one is given and inflates a new one only when
				// convertView is null.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.culvert_check_list_item, parent, false);
				}
				CulvertOftenCheck info = (CulvertOftenCheck)getItem(position);
				((TextView)convertView.findViewById(R.id.tv_culvert_name)).setText(info.getType());
				((TextView)convertView.findViewById(R.id.tv_checker)).setText(info.getChecker());
				((TextView)convertView.findViewById(R.id.tv_person_in_charge)).setText(info.getPrincipal());
				((TextView)convertView.findViewById(R.id.tv_check_time)).setText(info.getCheckDate());
				return convertView;
			}
		};
	}
}
