/*
 * Lists contacts with a count of track records. The caller supplies row maps through setdata, the
 * BaseAdapter overrides expose them by position, and getView recycles rows through a ViewHolder
 * tag. Each holder keeps the UserInfo it last bound in infos. Its SMS and call listeners read that
 * field at click time, so a recycled row acts on the user bound most recently. Photos load
 * asynchronously with ImageLoader, using a server URL built from the user ID.
 */
package com.welberel.highway2.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPersonsAdapter extends BaseAdapter{

	private Context context;
	private List<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
	private LayoutInflater inflater;
	public NewPersonsAdapter(Context context) 
	{
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * Replaces the list reference rather than copying it, and does not call notifyDataSetChanged
	 * itself; later changes to the passed list show through getCount and getItem.
	 */
	public void setdata(List<HashMap<String, Object>> lists)
	{
		list=lists;
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		if(null==convertView)
		{
			convertView=inflater.inflate(R.layout.new_persons_fragment_list_item, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.setvalue((HashMap<String, Object>) getItem(position));
		return convertView;
	}
	
	
	class ViewHolder
	{
		
		TextView lxr_name;
		
		TextView guiji;
		/** 发短信 */
		ImageView to_sms;
		
		/** 打电话 */
		ImageView to_tell;
		
		ImageView iv_user_photo;
		
		UserInfo infos;
		public ViewHolder(View view)
		{
			
			lxr_name=(TextView) view.findViewById(R.id.lxr_name);
			to_sms=(ImageView) view.findViewById(R.id.to_sms);
			// Listeners are attached once per inflated view, not per bind; they rely on setvalue
			// refreshing infos on each rebind.
			to_sms.setOnClickListener(smsclick);
			to_tell=(ImageView) view.findViewById(R.id.to_tell);
			to_tell.setOnClickListener(tellclick);
			iv_user_photo=(ImageView) view.findViewById(R.id.iv_user_photo);
			guiji=(TextView) view.findViewById(R.id.guiji);
		}

		public void setvalue(HashMap<String, Object> info) 
		{
			// Name and photo are set only when "userinfo" is present, and cleared otherwise.
			if(null!=info.get("userinfo"))
			{
				
				infos=(UserInfo) info.get("userinfo");
				
				lxr_name.setText(infos.getUserName());
				
				// Width and height come from the view's layout params, which can be MATCH_PARENT
				// or WRAP_CONTENT (negative constants) rather than measured pixels.
				ImageLoader immm=new ImageLoader(context, iv_user_photo,
						iv_user_photo.getLayoutParams().width,
						iv_user_photo.getLayoutParams().height, true);
				immm.execute(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP  + infos.getUserID() );
				
			}
			else
			{
				infos=null;
				lxr_name.setText("");
				// Clearing the drawable stops a recycled row from still showing the previous
				// user's photo.
				iv_user_photo.setImageDrawable(null);
			}
			// The "guiji" key must be present. Its trimmed text, for example "3" from " 3 ", is
			// embedded in a fixed message; blank text hides the line with GONE.
			if(!"".equals(info.get("guiji").toString().trim()))
			{
				guiji.setText("有 "+info.get("guiji").toString().trim()+" 条轨迹信息");
				guiji.setVisibility(View.VISIBLE);
			}
			else
			{
				guiji.setText("");
				guiji.setVisibility(View.GONE);
			}
			// Both contact icons are hidden on every bind, whatever the row data.
			to_sms.setVisibility(View.GONE);
			to_tell.setVisibility(View.GONE);
			

		}
		
		
		private View.OnClickListener smsclick=new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// A null or empty phone shows a short toast instead; otherwise an smsto: URI opens
				// a messaging app with an empty sms_body.
				if(!(infos.getPhone()==null||infos.getPhone().equals("")))
				{
					//调用短信接口
					Uri smsToUri = Uri.parse("smsto:"+infos.getPhone());//联系人地址 
					Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", "");//设置短信内容 
					context.startActivity(mIntent);
				}else{
					Toast.makeText(context, "该用户尚未添加手机号", Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		
			private View.OnClickListener tellclick=new View.OnClickListener() 
			{
			@Override
			public void onClick(View v) 
			{
				if(!(infos.getPhone()==null||infos.getPhone().equals("")))
				{
					//调用拨打电话接口
					Intent intent = new Intent();   
					//执行动作    
					intent.setAction(Intent.ACTION_CALL);   
					//执行的数据    
					intent.setData(Uri.parse("tel:"+infos.getPhone()));//连接到指定电话   
					// ACTION_CALL places the call without a dialer confirmation and needs the
					// CALL_PHONE permission.
					context.startActivity(intent);

				}else{
					Toast.makeText(context, "该用户尚未添加手机号", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
