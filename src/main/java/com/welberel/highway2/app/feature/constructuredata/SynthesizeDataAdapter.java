/*
 * Renders each SynthesisData item as a list row showing its name, its type, its stake prefixed
 * with "K" and, for three types, a matching icon. The list passed to the constructor is shared
 * with ArrayAdapter and backs getView, getItem and the add, clear and addAll overrides.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.feature.common.map.bo.SynthesisData;

import java.util.Collection;
import java.util.List;

public class SynthesizeDataAdapter extends ArrayAdapter<Object>{

	private List<Object> adapterData = null;
	private int mSTResoureceId = -1;
	private int mSTTextViewResourceId = -1;
	private Context mAdapterContext =null;
	private int mSelectedPosition = 0;
	private boolean isUpRoadDirection = true;
	
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param resource 模板资源
	 * @param textViewResourceId 模板中文本控件Id
	 * @param objects 待显示的数据
	 */
	public SynthesizeDataAdapter(Context context, int resource, int textViewResourceId, List<Object> objects) {
		super(context , resource, textViewResourceId, objects);
		mAdapterContext =context;
		// Kept by reference, so edits through add, clear or addAll are seen by the base adapter's
		// count.
		adapterData = objects;
		mSTResoureceId = resource;
		mSTTextViewResourceId = textViewResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewSt = convertView;
	
		if(viewSt ==null) {
			LayoutInflater inflater = LayoutInflater.from(mAdapterContext);
			viewSt = inflater.inflate(mSTResoureceId, null);
		}
		
		// The cast throws ClassCastException if an element is not a SynthesisData.
		SynthesisData sd = (SynthesisData) adapterData.get(position);


		ImageView typeimage = (ImageView) viewSt.findViewById(R.id.type_img);

		TextView mcText = (TextView) viewSt.findViewById(R.id.mc);
		TextView typeText = (TextView) viewSt.findViewById(R.id.type);
		TextView zhText = (TextView) viewSt.findViewById(R.id.zh);
		String type = sd.getLXS();
		mcText.setText(sd.getMC());
		typeText.setText(type);
		// String concatenation turns a null value into the text "Knull".
		zhText.setText("K"+sd.getZH());
		// Only culvert, tunnel and disease types set an icon. Any other type leaves whatever image
		// the inflated or reused view already had.
		if("涵洞".equals(type)){
			typeimage.setImageResource(R.drawable.disease_type_icon_7);
		}
		if("隧道".equals(type)){
			typeimage.setImageResource(R.drawable.disease_type_icon_8);
		}
		if("病害".equals(type)){
			typeimage.setImageResource(R.drawable.disease_type_icon_2);
		}

		return viewSt;
	}
	
	
	/**
	 * 取得指定位置的数据
	 * 
	 * @param position 数据位置
	 */
	@Override
	public Object getItem(int position) {
		// Null only when no list was given; positions outside the list throw from List.get.
		if(adapterData == null ){
			return null;
		}
		return adapterData.get(position);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#add(java.lang.Object)
	 */
	@Override
	public void add(Object object) {
		// Changes the shared list without notifying observers; call notifyDataSetChanged to
		// refresh, as with clear and addAll.
		adapterData.add(object);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#clear()
	 */
	@Override
	public void clear() {
		adapterData.clear();
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#addAll(java.util.Collection)
	 */
	@Override
	public void addAll(Collection<? extends Object> collection){
		adapterData.addAll(collection);
	}
	
	public void setRoadDirection(boolean bUpFlag){
		isUpRoadDirection = bUpFlag;
	}
	

}
