/*
 * Fills list rows with structure items. Once a current milestone is given, each row also shows the
 * item's signed distance from it and turns red when the sign is negative. getView reads from the
 * list the adapter was built with, and add, clear and addAll change that list in place.
 * setCurrentMileStone and setRoadDirection set the reference point and the sign rule that later
 * getView calls use.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.service.MilestoneInfo;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

/**
 * 评定组件工程Adapter
 * 
 */
public class StructureThingAdapter extends ArrayAdapter<Object> {
	private List<Object> adapterData = null;
	private int mSTResoureceId = -1;
	private int mSTTextViewResourceId = -1;
	private Context mAdapterContext = null;
	@SuppressWarnings("unused")
	private int mSelectedPosition = 0;
	private MilestoneInfo mMilestoneInfo = null;
	private boolean isUpRoadDirection = true;

	public StructureThingAdapter(Context context, int resource,
			int textViewResourceId, List<Object> objects) {
		super(context, resource, textViewResourceId, objects);
		mAdapterContext = context;
		adapterData = objects;
		mSTResoureceId = resource;
		mSTTextViewResourceId = textViewResourceId;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater li = LayoutInflater.from(mAdapterContext);
			view = li.inflate(mSTResoureceId, null);
		}

		Object obj = adapterData.get(position);
		// Every element must be a StructureThing; anything else throws ClassCastException here.
		StructureThing st = (StructureThing) obj;
		TextView tName = (TextView) view.findViewById(mSTTextViewResourceId);
		tName.setText(st.getStructureName());
		
		TextView tv = (TextView)view.findViewById(R.id.table_item_name);
	    TextView stake = (TextView)view.findViewById(R.id.table_item_stake);
	    
	    stake.setText(Converter.FloatToMilestoneNo(st.getStake()));
	    
	    // Without a milestone, or in a layout lacking the distance view, only name and stake are
	    // set, and a recycled row keeps the distance text and colors of its previous item.
	    if(tv != null && mMilestoneInfo != null){
			float distance = st.getStake() - mMilestoneInfo.getMilestoneNo();
			float absDistance = Math.abs(distance);
			
			String distanceStr;
			// Over one unit, the distance shows with two decimals and KM; otherwise it is
			// multiplied by 1000 and rounded to whole M, e.g. 2.5 gives "2.50 KM" and 0.5 gives
			// "500 M".
			if(absDistance > 1){
				distanceStr = new DecimalFormat("####.00").format(absDistance) + " KM";
			}else{
				distanceStr = new DecimalFormat("###").format(absDistance*1000) + " M";
			}
			
			// A stake above the milestone is positive on the up direction and negative on the
			// other; a distance of exactly zero gets the minus only on the up direction. E.g. up
			// direction, stake 10.0 and milestone 12.5 give -2.5 and so "-2.50 KM".
			if(isUpRoadDirection){
				if(!(distance > 0)){
					distanceStr = "-" + distanceStr;
				}
			}else{
				if(distance > 0){
				   distanceStr = "-" + distanceStr;
				}
			}
			
			tv.setText(distanceStr);
			
			// The minus prefix alone decides the color, so the sign rule above also sets red or
			// black for all three texts.
			if(distanceStr.startsWith("-")){
				tName.setTextColor(Color.RED);
		        tv.setTextColor(Color.RED);
		        stake.setTextColor(Color.RED);
			}else{
				tName.setTextColor(Color.BLACK);
		        tv.setTextColor(Color.BLACK);
		        stake.setTextColor(Color.BLACK);
			}
	    }
	    
		return view;
	}
	
	/**
	 * Null turns the distance column off for later getView calls; nothing here redraws rows
	 * already shown.
	 */
	public void setCurrentMileStone(MilestoneInfo milestone){
		this.mMilestoneInfo = milestone;
	}

	/************************************************************************
	 * 描述 : getItem
	 * 参数 :@param position
	 * 参数 :@return
	 * @return: Item
	 ************************************************************************/
	@Override
	public Object getItem(int position) {
		// Returns null only when no list was given; otherwise an out-of-range position throws from
		// the list.
		return adapterData == null ? null : adapterData.get(position);
	}

	/************************************************************************
	 * 描述 : add
	 * 参数 :@param object
	 * @return: void
	 ************************************************************************/
	@Override
	public void add(Object object) {
		adapterData.add(object);
	}

	/************************************************************************
	 * 描述 : clear
	 * @return: void
	 ************************************************************************/
	@Override
	public void clear() {
		adapterData.clear();
	}

	/************************************************************************
	 * 描述 : addAll
	 * 参数 :@param collection
	 * @return: void
	 ************************************************************************/
	@Override
	public void addAll(Collection<? extends Object> collection) {
		adapterData.addAll(collection);
	}
	public void setRoadDirection(boolean isUp){
		this.isUpRoadDirection = isUp;
	}

}
