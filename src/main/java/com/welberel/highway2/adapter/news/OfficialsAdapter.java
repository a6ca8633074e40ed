/*
 * Shows WSMsg entries in a list. getView inflates or recycles a row and keeps its six child views
 * in a ViewHolder tag. setvalue then casts the item that CommonListAdapter holds for the position
 * and copies four WSMsg fields into text views. Two of those fields get fixed label prefixes.
 */
package com.welberel.highway2.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.WSMsg;
import com.welberel.highway2.dao.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfficialsAdapter extends CommonListAdapter{

	private Context context;
	private List<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
	private LayoutInflater inflater;
	public OfficialsAdapter(Context context, List<Object> datas) 
	{
		super(context, datas);
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mHolder ;
		if(null==convertView)
		{
			convertView=inflater.inflate(R.layout.law_official_item, null);
			mHolder=new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		// getItem's result is passed uncast; setvalue casts it to WSMsg, so every element of datas
		// must be a WSMsg or a ClassCastException follows.
		mHolder.setvalue(getItem(position));
		return convertView;
	}

	
	
	class ViewHolder
	{
		ImageView aj_jjcd;
		
		TextView aj_id;
		
		TextView ws_name;
		
		TextView ws_wfqj;
		
		TextView ws_date;
		
		TextView ws_lx;
		
		public ViewHolder(View view)
		{
			aj_jjcd=(ImageView) view.findViewById(R.id.aj_jjcd);
			aj_id=(TextView) view.findViewById(R.id.aj_id);
			ws_name=(TextView) view.findViewById(R.id.ws_name);
			ws_wfqj=(TextView) view.findViewById(R.id.ws_wfqj);
			ws_date=(TextView) view.findViewById(R.id.ws_date);
			ws_lx=(TextView) view.findViewById(R.id.ws_lx);
		}

		@SuppressWarnings("unchecked")
		public void setvalue(Object value) 
		{
			WSMsg ws=(WSMsg) value;
			// Ajbh and Ajlx are shown after fixed labels, while Wfqj and Sj are shown as returned.
			// The ws_name view and the aj_jjcd image are never written here.
			aj_id.setText("案件编号："+ws.getAjbh());
			ws_wfqj.setText(ws.getWfqj());
			ws_lx.setText("案件类型："+ws.getAjlx());
			ws_date.setText(ws.getSj());
			if(ws.getJjcd().equals("0"))
			{
				
			}
		}
	}
}
