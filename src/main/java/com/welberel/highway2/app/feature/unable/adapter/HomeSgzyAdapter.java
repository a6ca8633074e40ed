/*
 * Binds a list of MaintainDynamicInfo items into rows of one layout: row 0 shows a large block
 * (one_sg_lin) and every other row shows a compact block (sg_top_lin). getView reuses a ViewHolder
 * kept on the row view under the tag_first key, re-sets which block is visible, then calls
 * setvalue. setvalue fills the text of both blocks from the item: the road and milestone, the
 * lane-occupation type, a duration computed from the start and end dates, the completion state and
 * two counts. Images come from a map of downloaded bitmaps that all holders of the adapter share;
 * on a miss a LazyImageLoader is started, and its callback adds the bitmap to that map.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.BCConvert;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomeSgzyAdapter extends BaseObjectAdapter {
	
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Bitmaps already downloaded, keyed by the full photo URL for row 0 and by the thumbnail URL
	 * for other rows; every holder of this adapter shares it, and only download callbacks add
	 * entries.
	 */
	private HashMap<String,Bitmap> imgCaches;
	
	public HomeSgzyAdapter(HighwayApplication app, Context context,
			List<? extends Object> objects) {
		super(app, context, objects);
		imgCaches=new HashMap<>();
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	/**
	 * Each call binds both visibility and values because the same view object may come back for
	 * any position; items are cast to MaintainDynamicInfo, so the list must hold only that type.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tl_sgzy_item, null);
			// The holder fixes which block is visible from the position it was created for. Later
			// binds of a recycled view set it again for their own position.
			holder = new ViewHolder(convertView,position);
			convertView.setTag(R.id.tag_first, holder);			
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_first);			
			holder.one_sg_lin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			holder.sg_top_lin.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
		
		final MaintainDynamicInfo item=(MaintainDynamicInfo)getItem(position);
		holder.setvalue(item,position);
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated view; views of both
	 * blocks are looked up, and setvalue fills the text of both.
	 */
	private class ViewHolder {
		/**
		 * Position the holder was created for; getView does not update it, and setvalue uses its
		 * own position parameter instead.
		 */
		private int position;
		
		private LinearLayout sg_con;
		private FrameLayout sg_img_lin;
		private LinearLayout sg_botom_lin;
		private LinearLayout sg_top_lin;
		private LinearLayout one_sg_lin;
		
		private ImageView sg_thumb;		
		private ImageView one_img;
		private ImageView tv_user_img;
		private TextView one_title;		
		private TextView one_date;
		private TextView one_road;
		private TextView pub_user;
		private LinearLayout MType_lin;
		private LinearLayout days_lin;		
		private LinearLayout state_lin;
		
		private TextView matian_title;
		private TextView matian_bewrite;
		private TextView matian_date;
		private TextView dc_nums;
		private TextView lk_nums;		
		private TextView sg_MType;
		private TextView sg_days;
		private TextView sg_state;
		private TextView one_zdstate;
		private TextView one_state;		
		
		public ViewHolder(View view,int position){
			
			this.position=position;
			
			sg_con=(LinearLayout)view.findViewById(R.id.sg_con);
			sg_img_lin=(FrameLayout)view.findViewById(R.id.sg_img_lin);
			sg_botom_lin=(LinearLayout)view.findViewById(R.id.sg_botom_lin);
			sg_top_lin=(LinearLayout)view.findViewById(R.id.sg_top_lin);
			one_sg_lin=(LinearLayout)view.findViewById(R.id.one_sg_lin);
			
			sg_thumb=(ImageView)view.findViewById(R.id.sg_thumb);		
			one_img=(ImageView)view.findViewById(R.id.one_img);
			tv_user_img=(ImageView)view.findViewById(R.id.tv_user_img);
			one_title=(TextView)view.findViewById(R.id.one_title);		
			one_date=(TextView)view.findViewById(R.id.one_date);
			one_road=(TextView)view.findViewById(R.id.one_road);
			pub_user=(TextView)view.findViewById(R.id.pub_user);
			MType_lin=(LinearLayout)view.findViewById(R.id.MType_lin);
			days_lin=(LinearLayout)view.findViewById(R.id.days_lin);		
			state_lin=(LinearLayout)view.findViewById(R.id.state_lin);
			
			if(position==0){
				one_sg_lin.setVisibility(View.VISIBLE);
				sg_top_lin.setVisibility(View.GONE);
			}else{
				sg_top_lin.setVisibility(View.VISIBLE);
				one_sg_lin.setVisibility(View.GONE);
			}
			
			matian_title=(TextView)view.findViewById(R.id.matian_title);
			matian_bewrite=(TextView)view.findViewById(R.id.matian_bewrite);
			matian_date=(TextView)view.findViewById(R.id.matian_date);
			dc_nums=(TextView)view.findViewById(R.id.dc_nums);
			lk_nums=(TextView)view.findViewById(R.id.lk_nums);		
			sg_MType=(TextView)view.findViewById(R.id.sg_MType);
			sg_days=(TextView)view.findViewById(R.id.sg_days);
			sg_state=(TextView)view.findViewById(R.id.sg_state);
			one_zdstate=(TextView)view.findViewById(R.id.one_zdstate);
			one_state=(TextView)view.findViewById(R.id.one_state);							
		}			
		
		/**
		 * Fills the row from item and uses position only to choose which block's image and cache
		 * key to use; the text of both blocks is set on every bind.
		 */
		public void setvalue(MaintainDynamicInfo item,final int position){
			
			matian_title.setText(item.getTitle());
			
			String mysInfo=null;
			// Float.valueOf throws on a null or non-numeric start location, which the catch turns
			// into the raw-text fallback; a numeric value goes through
			// Converter.FloatToMilestoneNo instead.
			if(!TextUtils.isEmpty(item.getRoadName()) || !TextUtils.isEmpty(item.getStartLocation())){
				try {
					mysInfo=Converter.FloatToMilestoneNo(Float.valueOf(item.getStartLocation()));					
				} catch (Exception e) {
					// not a numeric location: fall back to the raw text
					mysInfo=null;
				}
			}
			
			pub_user.setText(item.getPubUser());
			// Road name and direction go through BCConvert.qj2bj before the three parts are joined
			// with a full-width comma; the same string fills both blocks.
			matian_bewrite.setText(BCConvert.qj2bj(item.getRoadName())+"，"+BCConvert.qj2bj(item.getDirection())+"，"+(mysInfo==null ? item.getStartLocation() : mysInfo));	
			one_road.setText(BCConvert.qj2bj(item.getRoadName())+"，"+BCConvert.qj2bj(item.getDirection())+"，"+(mysInfo==null ? item.getStartLocation() : mysInfo));	
			one_title.setText(item.getTitle());
			one_date.setText(item.getStartDate()+"至"+item.getEndDate());
			// A numeric type N is shown as 占N道, so "2" becomes 占2道; any other text is shown as is.
			sg_MType.setText(Constants.isNumeric(item.getMyType()) ? "占"+item.getMyType()+"道" : item.getMyType());
			one_zdstate.setText(Constants.isNumeric(item.getMyType()) ? "占"+item.getMyType()+"道" : item.getMyType());
			
			String Monitoring=item.getStartDate();			
			String Records=item.getEndDate();
			Date zongjindian=null;
			Date zuihousaoma=null;
			// Both dates are parsed with the shared Constants.zDateFormat; if either stays null,
			// sg_days keeps whatever text it already had.
			try {
				zongjindian = Constants.zDateFormat.parse(Monitoring);
				zuihousaoma = Constants.zDateFormat.parse(Records);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (zongjindian!=null) {
				if (zuihousaoma!=null) {
					// Units come from truncating division: s = 90,000,000 ms gives days 1, hours
					// 25-24 = 1 and minutes 1500-1440-60 = 0, so the text is 持续1天..; s = 5,400,000
					// ms gives days 0 and hours 1, so the text is 持续1小时.
					long s=(zuihousaoma.getTime() - zongjindian
							.getTime());// 毫秒级别的差值
					long days = s / (1000 * 60 * 60 * 24);
					long hours = (s / (1000 * 60 * 60)) - (days * 24);
					long minutes = (s / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
					long seconds = (s / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60)- (minutes * 60);

					if(days>0){
						if(days >=1){
							 sg_days.setText("持续"+days+"天..");
						}else{
							sg_days.setText("持续"+days+"天"+hours+"小时"+minutes+"分钟");
						}
					}else if(hours>0){
						sg_days.setText("持续"+hours+"小时");
					}else if(minutes>0){
						sg_days.setText("持续"+minutes+"分钟");
					}else if(days==0&&hours==0&&minutes==0){
						sg_days.setText("持续"+seconds+"分钟");
					}else{
						// An end before the start gives negative units: -30 minutes gives days 0,
						// hours 0 and minutes -30, which fails every earlier test and lands here,
						// showing the start text without its last three characters.
						sg_days.setText("开始" + Monitoring.substring(0, Monitoring.length()-3));
					}
				}
			}
			
			// Only the exact state "1" counts as done; any other value, including null, gives the
			// red 未完成 style, and one_state gets only the text.
			if("1".equals(item.getState())){
				sg_state.setTextColor(mContext.getResources().getColor(R.color.bg_dk_blue));					
				state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_blue);
				sg_state.setText("已完成");
				one_state.setText("已完成");
			}else{
				sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
				state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);	
				sg_state.setText("未完成");
				one_state.setText("未完成");
			}	
			
			
			// Each date keeps its first 10 trimmed characters when it has at least 10, so a
			// 16-character date-time shows only its leading 10; shorter values are shown
			// untrimmed. Both dates must be non-null here.
			matian_date.setText((item.getStartDate().trim().length()>=10 ? item.getStartDate().trim().substring(0, 10): item.getStartDate())+""
					+(item.getEndDate().trim().length()>=10 ? (" 至 "+item.getEndDate().trim().substring(0, 10)) : (" 至 "+item.getEndDate())));

			dc_nums.setText(item.getHf());
			lk_nums.setText(item.getGz());
			
			// The avatar is fetched on every bind by a new ImageLoader, from the download base URL
			// followed by the user ID, at tv_user_img's layout size.
			if(item.getUserID()!=null){
				String UserPhoto_URL=ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP+item.getUserID();								
				ImageLoader imageUserLoader=new ImageLoader(mContext, tv_user_img, tv_user_img.getLayoutParams().width, tv_user_img.getLayoutParams().height,true);						
				imageUserLoader.execute(UserPhoto_URL);	
			}
			// Only the first photo URL is used; row 0 keys it by the full URL and the other rows
			// by its thumbnail form from Constants.changemThumbUrl.
			List<Object> URLs = new ArrayList<Object>(item.getPhotoURLs()); 
			if (URLs.size() > 0) {	
				final String thumbs = Constants.changemThumbUrl(URLs.get(0).toString());
				if(position==0){
					sg_thumb.setTag(R.id.tag_third,URLs.get(0).toString());
				}else{
					sg_thumb.setTag(R.id.tag_third,thumbs);
				}
				
				// A hit on either key is enough, so row 0 may show a thumbnail cached by another
				// row when its full image was never downloaded, and the reverse.
				if(imgCaches.containsKey(thumbs) || imgCaches.containsKey(URLs.get(0).toString())){
					if(position==0){
						final String firstPic=URLs.get(0).toString();
						one_img.setTag(R.id.tag_third,firstPic);
						one_img.setImageBitmap(imgCaches.containsKey(firstPic) ? imgCaches.get(firstPic) : imgCaches.get(thumbs));						
					}else{
						sg_thumb.setTag(R.id.tag_third,thumbs);
						sg_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(URLs.get(0).toString()));
					}
					
				}else{
					if(position==0){
						final String imgurl=URLs.get(0).toString();
						// Row 0 loads the full image at screen width minus 10 pixels and caches it
						// under the full URL.
						LazyImageLoader lz=new LazyImageLoader(mContext,one_img, GlobalData.getInstance().getScreenWidth()-10, one_img.getLayoutParams().height, true, new OnImageDownload() {
							
							@Override
							public void onDownloadSucc(Bitmap bitmap, String URL, ImageView imageview) {
								imgCaches.put(imgurl, bitmap);
							}
						});
						lz.execute(imgurl);						
					}else{
						// Other rows load the thumbnail at sg_thumb's layout size and cache it
						// under the thumbnail URL.
						LazyImageLoader lz=new LazyImageLoader(mContext,sg_thumb, sg_thumb.getLayoutParams().width, sg_thumb.getLayoutParams().height, true, new OnImageDownload() {
							
							@Override
							public void onDownloadSucc(Bitmap bitmap, String URL, ImageView imageview) {
								imgCaches.put(thumbs, bitmap);
							}
						});
						lz.execute(thumbs);
					}					
				}
				
			}else{
				// With no photos, a fixed placeholder drawable goes into the image of the block
				// shown for this position.
				if(position==0){
					one_img.setImageResource(R.drawable.shigongone);
				}else{
					sg_thumb.setImageResource(R.drawable.shigong404);
				}
			}
		}
	}
}
