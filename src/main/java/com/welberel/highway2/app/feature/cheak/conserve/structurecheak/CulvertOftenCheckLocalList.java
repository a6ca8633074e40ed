/*
 * Lists the culvert check records stored locally in table T_Culvert_OftenCheck, and opens a tapped
 * record in CulvertOftenCheckDetaileFragment. CommonLocalListFragment does the loading. This
 * subclass supplies the row class, the table name, the title and an adapter that fills the
 * culvert_check_list_item rows.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOftenCheck;

import java.util.List;

public class CulvertOftenCheckLocalList extends CommonLocalListFragment {

	@Override
	protected Class getDateClass() {
		// The stored rows are read as CulvertOftenCheck objects, so the adapter's casts depend on
		// this class.
		return CulvertOftenCheck.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(
				basicActivity, data, R.id.checkBox1) {

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				View result = convertView;
				if (convertView == null) {
					result = LayoutInflater.from(mContext).inflate(
							R.layout.culvert_check_list_item, parent, false);
				}
				// The culvert-name field is filled from getType, and the other fields are filled
				// from the checker, the principal and the check date.
				CulvertOftenCheck item = (CulvertOftenCheck) getItem(position);
				((TextView) result.findViewById(R.id.tv_culvert_name))
						.setText(item.getType());
				((TextView) result.findViewById(R.id.tv_checker))
						.setText(item.getChecker());
				((TextView) result.findViewById(R.id.tv_person_in_charge))
						.setText(item.getPrincipal());
				((TextView) result.findViewById(R.id.tv_check_time))
						.setText(item.getCheckDate());
				return result;
			}

			@Override
			protected void onItemClike(Object item) {
				// Opens the detail screen for the tapped record; the two strings are the tags
				// under which the new fragment and this list are kept.
				startFragment(new CulvertOftenCheckDetaileFragment(
						(CulvertOftenCheck) item), 
						true,
						"CulvertOftenCheckDetaileFragment",
						"CulvertOftenCheckLocalList");
			}
		};

		return adapter;
	}

	@Override
	protected String getTableName() {
		// The same table the complex list uses for its tunnel type.
		return "T_Culvert_OftenCheck";
	}

	@Override
	protected String getTitleString() {
		return "涵洞检查记录";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
