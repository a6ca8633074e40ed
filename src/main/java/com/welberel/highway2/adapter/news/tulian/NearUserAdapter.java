/*
 * Feeds a list view with one row per nearby user: getView inflates or reuses a row, and its
 * ViewHolder fills in the user's name and organ, last time, distance, phone and record count, then
 * starts an ImageLoader for the photo. The holder keeps the bound user in a field, so its SMS and
 * call buttons act on whichever user the recycled row shows now. setdata supplies the list, and
 * rows read it by position.
 */
package com.welberel.highway2.adapter.news.tulian;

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
import com.welberel.highway2.bo.NearUser;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearUserAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setdata is called.
	 */
	private List<NearUser> list=new ArrayList<NearUser>();
	
	public NearUserAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	 * Keeps the caller's list reference itself, so later changes the caller makes to that list are
	 * what the rows read on the next redraw.
	 */
	public void setdata(List<NearUser> list){
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// stored as the tag; otherwise the tag holds the holder made when that row was first
		// inflated, which avoids repeating the findViewById lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.tl_near_user_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and reused rows alike, so every widget state that setvalue changes
		// must be set on both branches of its checks, or a recycled row keeps the previous user's
		// state.
		holder.setvalue((NearUser)getItem(position));
		return convertView;
	}
	
	class ViewHolder {
		TextView lxr_name;
		TextView dis_info;
		TextView user_tele;
		ImageView to_sms;
		ImageView to_tell;
		ImageView iv_user_photo;
		TextView kq_info;
		NearUser infos;
		public ViewHolder(View view) {
			lxr_name = (TextView) view.findViewById(R.id.lxr_name);
			dis_info = (TextView) view.findViewById(R.id.dis_info);
			user_tele = (TextView) view.findViewById(R.id.user_tele);
			to_sms = (ImageView) view.findViewById(R.id.to_sms);
			// smsclick and tellclick are field initializers, which Java runs before this
			// constructor body, so both listeners already exist when they are attached here.
			to_sms.setOnClickListener(smsclick);
			to_tell = (ImageView) view.findViewById(R.id.to_tell);
			to_tell.setOnClickListener(tellclick);
			iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			kq_info = (TextView) view.findViewById(R.id.kq_info);
		}
		/**
		 * 发短信
		 */
		private View.OnClickListener smsclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads infos at click time, so the most recent setvalue call decides which user
				// is messaged; a null or empty phone shows a short toast instead.
				if(infos.getPhone() != null && !infos.getPhone().equals("")){
					Uri smsToUri = Uri.parse("smsto:"+infos.getPhone());
					Intent  mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", "");
					context.startActivity(mIntent);
				}else{
					Toast.makeText(context, "该用户尚未添加手机号", 0).show();
				}
			}
		};
		/**
		 * 打电话
		 */
		private View.OnClickListener tellclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(infos.getPhone() != null && !infos.getPhone().equals("")){
					Intent intent = new Intent();   
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android permits only when the app holds the call-phone permission.
					intent.setAction("android.intent.action.CALL"); 
					intent.setData(Uri.parse("tel:"+infos.getPhone()));  
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "该用户尚未添加手机号", 0).show();
				}
			}
		};
		public void setvalue(NearUser info) {
			infos = info;
			lxr_name.setText(info.getuName()+"("+info.getOrgan()+")");
			Date date = null;
			try {
				// On a ParseException, date stays null and the text below falls back to the raw
				// string from the server.
				date = Constants.lookDateFormat.parse(info.getLastDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The value is divided by 1000 only when positive: "2500" becomes 2.5, while "0" stays
			// 0, before Constants.df formats it.
			double distances = Double.parseDouble(info.getDis());
			if(distances>0)
				distances = distances/1000;
			dis_info.setText((date != null ? Constants.lookDateFormat.format(date) : info.getLastDateTime())+" ("+Constants.df.format(distances)+"公里)");
			user_tele.setText(info.getPhone());
			// Both buttons are shown only for a non-empty phone of at least 11 characters; a
			// shorter number still appears as text but has no buttons.
			if(infos.getPhone() != null && !infos.getPhone().equals("")&& infos.getPhone().length() >=11){
				to_sms.setVisibility(View.VISIBLE);
				to_tell.setVisibility(View.VISIBLE);
			}else{
				to_sms.setVisibility(View.GONE);
				to_tell.setVisibility(View.GONE);
			}
			if(info.getKq().size()>0){
				kq_info.setTextColor(context.getResources().getColor(R.color.bg_lt_blue));
				kq_info.setText("考勤时间段内记录点位数："+info.getKq().size());
			}else{
				kq_info.setTextColor(context.getResources().getColor(R.color.red));
				kq_info.setText("考勤时间内无记录点位");
			}
			// The photo URL is the download base followed by the user's uID, and the loader is
			// sized to the image view's layout width and height.
			new ImageLoader(context, iv_user_photo, iv_user_photo.getLayoutParams().width, iv_user_photo.getLayoutParams().height, true).execute(new StringBuilder().append(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP).append(info.getuID()).toString());
		}
	}
}
