/*
 * Binds a list of FuwuquXiangmuInfo items to rows of the fuwuqi_jiancha_item layout. A row is
 * inflated only when none is recycled, and its ViewHolder is kept in the view tag. Each row shows
 * the item name, hides the stake text and draws one of four backgrounds chosen by row position.
 * Items with a non-empty fid show that background on the second image view instead of the first.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.FuwuquXiangmuInfo;

import java.util.List;

public class ServiceAreaListxiangmuAdapter extends BaseObjectAdapter {

	/**
	 * Backgrounds are cycled by position modulo 4, so rows 0 and 2 get bg_yuan_topbg and rows 1, 3
	 * and 5 get bg_cheng_lv.
	 */
	int[] drawableid=new int[]{R.drawable.bg_yuan_topbg,R.drawable.bg_cheng_lv,R.drawable.bg_yuan_topbg,R.drawable.bg_cheng_lv};
	Context context;
	public ServiceAreaListxiangmuAdapter(HighwayApplication application,
			Context context, List<? extends Object> datas) {
		super(application, context, datas);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if(convertview==null){
			convertview=mInflater.inflate(R.layout.fuwuqi_jiancha_item, null);
			holder=new ViewHolder(convertview);
			convertview.setTag(holder);
		}else{
			holder=(ViewHolder) convertview.getTag();
		}
		FuwuquXiangmuInfo info=(FuwuquXiangmuInfo)mDatas.get(position);
		holder.iv_fuwuqu_item.setImageResource(drawableid[position%4]);
		holder.tv_fuwuqu_item_name.setText(info.getItenName());
		holder.tv_fuwuqu_item_stake.setVisibility(View.GONE);
		// getFid must not be null. A non-empty fid moves the picture from iv_fuwuqu_item to
		// iv_fuwuqu_item1, using the same position-chosen drawable.
		if(info.getFid().length()>0){
			holder.iv_fuwuqu_item1.setVisibility(View.VISIBLE);
			holder.iv_fuwuqu_item.setVisibility(View.GONE);
			holder.iv_fuwuqu_item1.setImageResource(drawableid[position%4]);
		}
		return convertview;
	}

	private class ViewHolder{
		TextView tv_fuwuqu_item_name;
		TextView tv_fuwuqu_item_stake;
		ImageView iv_fuwuqu_item;
		ImageView iv_fuwuqu_item1;
		public ViewHolder(View view) {
			tv_fuwuqu_item_name=(TextView)view.findViewById(R.id.tv_fuwuqu_item_name);
			tv_fuwuqu_item_stake=(TextView)view.findViewById(R.id.tv_fuwuqu_item_stake);
			iv_fuwuqu_item=(ImageView)view.findViewById(R.id.iv_fuwuqu_item);
			iv_fuwuqu_item1=(ImageView)view.findViewById(R.id.iv_fuwuqu_item1);
		}
		
	}
}
