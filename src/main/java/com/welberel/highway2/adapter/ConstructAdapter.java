/*
 * Shows ConstructInfo items as list rows through the inflater and data list held by
 * BaseObjectAdapter, reusing each row's holder when the list recycles views.
 */
package com.welberel.highway2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.ConstructInfo;

import java.util.List;

public class ConstructAdapter extends BaseObjectAdapter{
	public ConstructAdapter(HighwayApplication application, Context context,
			List<? extends Object> datas) {
		super(application, context, datas);
	}
	@Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	ViewHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.list_item_construct, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Every item in mDatas must be a ConstructInfo, or this cast throws ClassCastException.
		ConstructInfo constructInfo = (ConstructInfo) mDatas.get(i);
		holder.tvOrgan.setText(constructInfo.getPubOrg());
		holder.tvLocation.setText(constructInfo.getStartLocation());
		// The view named for the publishing user shows the licence number from getLicNum.
		holder.tvPubUser.setText(constructInfo.getLicNum());
		holder.tvTitle.setText(constructInfo.getTitle());
		return view;
	}
    private class ViewHolder {
        TextView tvTitle,tvPubUser,tvLocation,tvOrgan;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPubUser = (TextView) view.findViewById(R.id.tv_pubUser);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvOrgan = (TextView) view.findViewById(R.id.tv_organ);
        }
    }
}
