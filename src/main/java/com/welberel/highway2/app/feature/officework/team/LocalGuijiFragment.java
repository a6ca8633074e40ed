/*
 * Lists the locally stored UserWorkingRecord rows of table T_CDS_CQB through
 * CommonLocalListFragment, which is given the table name, record class and adapter defined here.
 * Each row shows the record's start and end dates. Tapping that text opens GuijiMapFragment for
 * the record's ID, and that fragment draws the record's points.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;

import java.util.List;

public class LocalGuijiFragment extends CommonLocalListFragment{

	private LayoutInflater inflater;
	
	
	@Override
	protected String getTitleString() {
		 return "本地记录";
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected Class getDateClass() {
		return UserWorkingRecord.class;
	}

	@Override
	protected String getTableName() {
		return "T_CDS_CQB";
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> dataList) {
		// The inflater is set before the adapter is built, because initView reads it through
		// LocalGuijiFragment.this.
		inflater = LayoutInflater.from(basicActivity);
		return new CommonCheckableListAdapter(basicActivity, dataList, R.id.checkBox1) {
			
			@Override
			protected void onItemClike(Object item) {
			}
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is. A new row is inflated against parent with
				// false, so it gets the parent's layout params without being attached.
				if(convertView == null){
					convertView = LocalGuijiFragment.this.inflater.inflate(R.layout.local_guiji_item, parent ,false);
				}
				final UserWorkingRecord uw = (UserWorkingRecord) getItem(position);
				TextView dateView = (TextView) convertView.findViewById(R.id.recode_date);
				// The dates are joined with a hyphen; for example, start 08:00 and end 17:00 show
				// "08:00-17:00".
				dateView.setText(uw.getStartDate() +"-"+ uw.getEndDate());
				// A new listener is set on every bind, so a recycled row opens the record it
				// currently shows, captured in the final uw.
				dateView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
					   LocalGuijiFragment.this.startFragment(new GuijiMapFragment(uw.getID()),true, "GuijiMapFragment", "LocalGuijiFragment");
					}
				});
				return convertView;
			}
		};
	}
	

}
