/*
 * Binds module search results to list rows. Each row is inflated once and reused through a
 * ViewHolder kept in the view's tag. Its icon is chosen by matching the item's model name against
 * DBCommon.ModelName_FragmentList and is loaded by ModelImageLoader, and a click on the row hands
 * the item to ModelCenterFragment.openModule. How the name label is filled is left to subclasses
 * through setText, which the adapter calls with the row's position.
 */
package com.welberel.highway2.app.feature.common.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;
import com.welberel.highway2.app.util.ModelImageLoader;
import com.welberel.highway2.app.util.Utility;

import java.util.HashMap;
import java.util.List;

public abstract class FindModelItemAdapter extends BaseObjectAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private String findStr;
	public FindModelItemAdapter(HighwayApplication app,Context context, List<? extends Object> datas, String findStr) {
		super(app,context, datas);
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.findStr = findStr;
	}
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null ){
			convertView = inflater.inflate(R.layout.tl_findmodel_iten, null);
			// The holder constructor already fills the label for this position, and getView fills
			// it again after setValue, so a recycled row always ends with the text for the current
			// position.
			holder = new ViewHolder(convertView,position);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Icon and click listener are rebound on every call because a recycled row may still show
		// another item's icon and open another module.
		holder.setValue(getItem(position),convertView);
		setText(holder.model_name_txt,position);
		return convertView;
	}

	private class ViewHolder{
		private ImageView model_icon;
		private TextView model_name_txt;
		
		public ViewHolder(View view,int index){
			model_icon = (ImageView) view.findViewById(R.id.model_icon);
			model_name_txt = (TextView) view.findViewById(R.id.model_name_txt);
			setText(model_name_txt,index);
		}

		public void setValue(final Object data,View view){
			// Every item in the data list must be a TulianSys_UserModel, or this cast throws.
			final TulianSys_UserModel umodel = (TulianSys_UserModel)data;
			int PID = 0;
			// The first entry whose trimmed ModelName equals the item's trimmed name and whose
			// icon is non-null and non-zero wins. A matching entry with icon 0 does not stop the
			// scan, so for entries ("A", 0) then ("A ", some id) the second one supplies the icon.
			for (HashMap<String, Object> modelNameMap : DBCommon.ModelName_FragmentList) {
				String modelname = modelNameMap.get("ModelName").toString().trim();
				if (modelname.equals(umodel.getModelName().trim())) {
					if(modelNameMap.get("icon") != null){
						PID = (Integer) modelNameMap.get("icon");
						if (PID != 0) {	
							break;	
						}
					}
				}
			}
			// no matching model with a usable icon: fall back to the default icon
			if (PID == 0) {
				PID = R.drawable.default_ico;
			}
			// The icon is requested 20dp square, and each dp2px result is truncated to int.
			ModelImageLoader loader = new ModelImageLoader(mContext, model_icon,
					(int)Utility.dp2px(model_icon.getResources(), (float) 20),
					(int)Utility.dp2px(model_icon.getResources(), (float) 20),false,PID);									
			loader.execute("");
			
			// Setting a new listener replaces the one a recycled row carried, so the click always
			// opens this row's module.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The module opens as its tile in the module center opens it.
					ModelCenterFragment.openModule((BaseFragment) ((BasicActivity) mContext).getCurrentFragment(), "ModelSearchFragment", umodel);
				}
			});
		}
		
	}
	/**
	 * 填写关键字
	 * @param textView
	 * @param position
	 */
	protected abstract void setText(TextView textView,int position);
}
