/*
 * Binds a list of NearUser objects to rows showing name, last report time, distance, phone, photo
 * and a count of recorded points. Each recycled row has a ViewHolder that remembers the user it
 * last showed, and the SMS and call buttons act on that user. An optional size value, given to the
 * constructor or setSize, replaces the point count on the current logged-in user's row. setdata
 * swaps in the list that getCount and getItem read.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @category 人员加载
 *
 */
public class NearUserAdapter extends BaseAdapter  {

	private Context context;

	private List<NearUser> list = new ArrayList<NearUser>();

	private LayoutInflater inflater;
	
	/**
	 * When greater than zero, shown as the point count on the row whose uID matches the logged-in
	 * user, in place of that user's own list size.
	 */
	private int size ;

	public NearUserAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public NearUserAdapter(Context context,int size) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.size=size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Replaces the list reference only; the adapter does not copy it.
	 */
	public void setdata(List<NearUser> list) {
		this.list = list;

	}

	/**
	 * Recycles convertView through its ViewHolder and rebinds it, including a new photo load, on
	 * every call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (null == view) {
			view = inflater.inflate(R.layout.tl_near_user_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		NearUser info = (NearUser) this.getItem(position);
		holder.setvalue(info);
		return view;
	}

	class ViewHolder {
		/**
		 * Read by smsclick and tellclick when tapped, so each button acts on the user bound most
		 * recently to that row.
		 */
		NearUser infos;
		TextView lxr_name;
		TextView dis_info;
		TextView lxr_distance;
		TextView user_tele;
		ImageView to_sms;
		ImageView to_tell;
		ImageView iv_user_photo;
		TextView kq_info;

		public ViewHolder(View view) {

			lxr_name = (TextView) view.findViewById(R.id.lxr_name);
			dis_info = (TextView) view.findViewById(R.id.dis_info);
			lxr_distance = (TextView) view.findViewById(R.id.lxr_distance);
			user_tele = (TextView) view.findViewById(R.id.user_tele);

			to_sms = (ImageView) view.findViewById(R.id.to_sms);
			to_sms.setOnClickListener(smsclick);
			to_tell = (ImageView) view.findViewById(R.id.to_tell);
			to_tell.setOnClickListener(tellclick);
			iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			kq_info = (TextView) view.findViewById(R.id.kq_info);

		}

		/**
		 * The last report time is parsed with Constants.lookDateFormat and then formatted back
		 * with it. dis_info is written only when parsing succeeds.
		 */
		public void setvalue(NearUser infos) {
			this.infos = infos;

			lxr_name.setText(infos.getuName());
			Date date = null;
			if(infos.getLastDateTime()!=null){
			 try {
				date = Constants.lookDateFormat.parse(infos.getLastDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			}
			
			
			
			// "未知" ("unknown") is shown as is. Other values are metres: "2500" becomes 2.5 and is
			// shown as "(" + Constants.df.format(2.5) + "公里)". A value that is not a number shows
			// as 0.
			if ("未知".equals(infos.getDis())) {
				lxr_distance.setText(infos.getDis());
			} else {
				// 距离
				double dis ;
				try {
					dis =Double.parseDouble(infos.getDis());
					if(dis>0){
						dis = dis / 1000;
					}
				} catch (Exception e) {
					dis = 0;
				}
				lxr_distance.setText("(" + Constants.df.format(dis)+"公里)");
			}
			if(date!=null){
				dis_info.setText(Constants.lookDateFormat.format(date));
			}
			
			user_tele.setText(infos.getPhone());
			//判断电话是否存在隐藏短信息图标
			if(infos.getPhone()==null||infos.getPhone().equals("")||infos.getPhone().length()<11){
				to_sms.setVisibility(View.GONE);
				to_tell.setVisibility(View.GONE);
				
			}else{
				to_sms.setVisibility(View.VISIBLE);
				to_tell.setVisibility(View.VISIBLE);
			}
			
			//设置考勤状态显示信息
			if(infos.getKq()!=null){
				if(infos.getKq().size()>0){
					kq_info.setTextColor(context.getResources().getColor(R.color.home_color_touzi_hong));
					// The current user's row shows size only when size is above zero. Example:
					// size 12, current user with 3 points shows 12; any other user with 3 points
					// shows 3.
					if(!(size>0&infos.getuID().equals(GlobalData.getInstance()
										.getUserInfo().getUserID()))){
						kq_info.setText("考勤时间段内记录点位数："+infos.getKq().size());
					}else{
						kq_info.setText("考勤时间段内记录点位数："+size);
						Log.i("FSLog", "fenliang"+infos.getuID());
					}
					
				}else{
					// When kq is null, neither branch runs and kq_info keeps its earlier text and
					// colour.
					kq_info.setTextColor(context.getResources().getColor(R.color.tishiwenzi));
					kq_info.setText("考勤时间内无记录点位");
				}
			}

			// 加载图片
			new ImageLoader(context, iv_user_photo,
					iv_user_photo.getLayoutParams().width,
					iv_user_photo.getLayoutParams().height, true)
					.execute(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + infos.getuID());
			

		}
		
		//发送短信
				private View.OnClickListener smsclick = new View.OnClickListener() {
					
					// The empty check repeats setvalue's rule, since the handler reads infos at
					// tap time.
					@Override
					public void onClick(View v) {
						if(infos.getPhone()==null||infos.getPhone().equals("")){
							Toast.makeText(context, "该用户尚未添加手机号", Toast.LENGTH_SHORT).show();
							return;
						}
						Uri uri = Uri.parse("smsto:"+infos.getPhone());
						   Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
						   smsIntent.putExtra("sms_body", "");//内容
						   context.startActivity(smsIntent);
					}
				};
				
				//拨打电话
				private View.OnClickListener tellclick = new View.OnClickListener() {
					
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// on Android needs the CALL_PHONE permission.
					@Override
					public void onClick(View v) {
						if(infos.getPhone()==null||infos.getPhone().equals("")){
							Toast.makeText(context, "该用户尚未添加手机号", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:"+infos.getPhone()));
						context.startActivity(intent);
					}
				};
		
	}

}
