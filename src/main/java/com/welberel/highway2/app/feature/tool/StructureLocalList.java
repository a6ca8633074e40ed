/*
 * Shows the stored structure registration records as a checkable list by filling in the hooks of
 * CommonLocalListFragment: the title, the table name "T_Sys_Structurenew", StructureThingNew as
 * the record class, and an adapter. Each row shows a structure name and two coordinates, and
 * tapping a row opens a StructureRegisterDetaileFragment for that record.
 */
package com.welberel.highway2.app.feature.tool;

import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThingNew;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;

import java.util.List;

public class StructureLocalList extends CommonLocalListFragment {
	@Override
	protected String getTitleString() {
		return "构造物登记记录";
	}

	@Override
	protected String getTableName() {
		return "T_Sys_Structurenew";
	}

	@Override
	protected Class getDateClass() {
		return StructureThingNew.class;
	}

	/**
	 * Builds an adapter over the given records; R.id.checkBox1 is passed as the id of each row's
	 * check box.
	 */
	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			
			@Override
			protected void onItemClike(Object o) {
				// The record is passed straight into the detail fragment. The two simple class
				// names are the tags used when starting it.
				startFragment(new StructureRegisterDetaileFragment((StructureThingNew)o), true,StructureRegisterDetaileFragment.class.getSimpleName(),StructureLocalList.class.getSimpleName());
			}
			
			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				// A recycled row view is reused as it is, so every field below must be set again
				// each time.
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.structure_list_item, parent , false);
				}
				
				// The cast assumes every item in data is a StructureThingNew, as getDateClass
				// declares.
				StructureThingNew info = (StructureThingNew)getItem(position);
				TextView tv = (TextView) convertView.findViewById(R.id.tv_bridge_name);
				tv.setText(info.getStructureName());
				
				tv = (TextView) convertView.findViewById(R.id.tv_record_person);
				// Concatenating with "" turns the numeric latitude into text; the longitude below
				// is handled the same way.
				tv.setText(info.getNumLatitude()+"");
				
				tv = (TextView) convertView.findViewById(R.id.tv_check_time);
				tv.setText(info.getNumLongitude()+"");
				return convertView;
			}
		};
		return adapter;
	}
	

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
