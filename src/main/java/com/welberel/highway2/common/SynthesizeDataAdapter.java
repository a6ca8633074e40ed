/*
 * Fills list rows from synthesis records. Each row shows the record's name, its type and a stake
 * text prefixed with K, plus an icon chosen by matching the type text against three fixed labels.
 * The adapter keeps the list it was built with, and add, clear and addAll edit that list directly.
 */
package com.welberel.highway2.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.entity.SynthesisData;

import java.util.Collection;
import java.util.List;

public class SynthesizeDataAdapter extends ArrayAdapter<Object>  {
	private List<Object> adapterData = null;
	private int mSTResoureceId = -1;
	private int mSTTextViewResourceId = -1;
	private Context mAdapterContext = null;
	@SuppressWarnings("unused")
	private int mSelectedPosition = 0;
	private boolean isUpRoadDirection = true;
	
	public SynthesizeDataAdapter(Context context, int resource, int textViewResourceId, List<Object> objects) {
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
		// Every element must be a SynthesisData, or this cast throws ClassCastException.
		SynthesisData st = (SynthesisData) obj;
		ImageView imageView = (ImageView)view.findViewById(R.id.type_img);
		TextView mc = (TextView) view.findViewById(R.id.mc);
		TextView type = (TextView) view.findViewById(R.id.type);
		TextView zh = (TextView) view.findViewById(R.id.zh);
		String typeValue = st.getLXS();
		mc.setText(st.getMC());
		type.setText(typeValue);
		zh.setText("K"+st.getZH());
		// The three checks are exact matches and independent; a type matching none of the labels
		// leaves the image view untouched, so a recycled row keeps the icon of its previous item.
		if("涵洞".equals(typeValue)){
			imageView.setImageResource(R.drawable.disease_type_icon_7);
		}
		if("隧道".equals(typeValue)){
			imageView.setImageResource(R.drawable.disease_type_icon_8);
		}
		if("病害".equals(typeValue)){
			imageView.setImageResource(R.drawable.disease_type_icon_2);
		}

		return view;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null only when no list was given; otherwise an out-of-range position throws from
		// the list.
		return adapterData == null ? null : adapterData.get(position);
	}
	
	@Override
	public void add(Object object) {
		adapterData.add(object);
	}
	
	@Override
	public void clear() {
		adapterData.clear();
	}
	
	@Override
	public void addAll(Collection<? extends Object> collection) {
		adapterData.addAll(collection);
	}
	
	public void setRoadDirection(boolean isUp){
		this.isUpRoadDirection = isUp;
	}

}
