/*
 * Binds items of three kinds into one row layout, choosing the kind from the type given at
 * construction: 1 for disease records, 2 for road dynamic reports, 3 for trade news. getView
 * inflates or reuses a row, sets the custom_msg view's visibility by type, then passes the item to
 * a ViewHolder whose setvalue fills in the text, colors and picture. The item at position 0 is
 * drawn as a large header using one_img and one_lin, and all other items as compact rows using
 * zhqx_thumb. Pictures come from LazyImageLoader downloads, and the bitmaps are kept in one map
 * shared by every holder, so later binds reuse them instead of fetching again.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.welberel.highway2.app.feature.officework.notice.TradeNews;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.BCConvert;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeZhqxAdapter extends BaseObjectAdapter{
	
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Selects which item class setvalue casts to and which branch fills the row; a value other
	 * than 1, 2 or 3 binds no data and only hides custom_msg.
	 */
	private int type;
	/**
	 * Bitmaps are keyed by the full photo URL when downloaded for the header, or by the thumbnail
	 * URL when downloaded for a row. The map is written only by download callbacks and read by
	 * every holder of this adapter, and nothing in this adapter removes entries.
	 */
	private HashMap<String,Bitmap> imgCaches = new HashMap<String,Bitmap>();
	
	public HomeZhqxAdapter(HighwayApplication application, Context context,
			List<? extends Object> objects,int type) {
		super(application, context, objects);
		this.inflater = LayoutInflater.from(context);
		this.mContext= context;
		this.type = type;
	}
	
	/**
	 * Runs on every bind, so the custom_msg visibility always matches the adapter's type, whatever
	 * state a recycled view was left in.
	 */
	private void initialViewVisibility(View view) {
		if (type != 1) {
           View msg = view.findViewById(R.id.custom_msg);
           msg.setVisibility(View.GONE);
		}else {
			view.findViewById(R.id.custom_msg).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_ attributes in the XML are not
			// resolved against the list.
			view = inflater.inflate(R.layout.tl_zhqx_item, null);
			holder = new ViewHolder(view,position);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			// Only the header-or-row distinction is compared. A view built at position 3 and
			// reused at position 5 keeps its holder, whose stored position stays 3, which is still
			// non-zero. The same view reused at position 0 gets a fresh holder, which repeats the
			// lookups and switches to the header layout.
			if ((holder.position == 0) != (position == 0)) {
				holder = new ViewHolder(view,position);
				view.setTag(holder);
			}
		}
		initialViewVisibility(view);
		// setvalue casts the item to the class that matches type, so the list must hold only that
		// class.
		holder.setvalue(getItem(position));
		
		return view;
	}
	
	
	private class ViewHolder{
		private int position;
		private ImageView zhqx_thumb,tv_user_img,one_img;
		private ImageView date_icon;
		private TextView add_date,zhqx_title,pub_user,dc_nums,lk_nums,bh_degree,is_place,is_maintain,zhqx_content,one_title,one_date;
		
		private FrameLayout face,one_lin;
		private ImageView msg_wz;
		
		private LinearLayout pub_date_lin,zh_con,zh_date,pub_user_lin;
		
		public ViewHolder(View view,int position){
			// The header or row layout is chosen from the position this holder was created for.
			// setvalue also branches on this stored value; getView makes a new holder when a
			// recycled view moves between the header and the rows.
			this.position = position;
			zh_con = (LinearLayout)view.findViewById(R.id.zh_con);
			zh_date = (LinearLayout)view.findViewById(R.id.zh_date);
			one_lin = (FrameLayout)view.findViewById(R.id.one_lin);
			
			one_img = (ImageView)view.findViewById(R.id.one_img);
			msg_wz = (ImageView)view.findViewById(R.id.msg_wz);
			date_icon = (ImageView)view.findViewById(R.id.date_icon);
			one_title = (TextView)view.findViewById(R.id.one_title);
			one_date = (TextView)view.findViewById(R.id.one_date);
			pub_user_lin = (LinearLayout)view.findViewById(R.id.pub_user_lin);
			face=(FrameLayout)view.findViewById(R.id.face);
			pub_date_lin = (LinearLayout)view.findViewById(R.id.pub_date_lin);
			// the first item is shown as a large header, the others as list rows
			if(position == 0){
				zh_con.setVisibility(View.GONE);
				zh_date.setVisibility(View.GONE);
				
				one_lin.setVisibility(View.VISIBLE);
			}else{
				zh_con.setVisibility(View.VISIBLE);
				zh_date.setVisibility(View.VISIBLE);
				
				one_lin.setVisibility(View.GONE);
			}
			zhqx_thumb = (ImageView)view.findViewById(R.id.zhqx_thumb);
			tv_user_img = (ImageView)view.findViewById(R.id.tv_user_img);
			zhqx_title = (TextView)view.findViewById(R.id.zhqx_title);
			zhqx_content = (TextView)view.findViewById(R.id.zhqx_content);
			pub_user = (TextView)view.findViewById(R.id.pub_user);
			dc_nums = (TextView)view.findViewById(R.id.dc_nums);
			lk_nums = (TextView)view.findViewById(R.id.lk_nums);
			add_date = (TextView)view.findViewById(R.id.add_date);
			
			bh_degree = (TextView)view.findViewById(R.id.bh_degree);
			is_place = (TextView)view.findViewById(R.id.is_place);
			is_maintain = (TextView)view.findViewById(R.id.is_maintain);
			
		}
	    /**
	     * Fills the views from one item by branching on the adapter's type. Text, colors and the
	     * picture are all chosen here, and the header-or-row choice uses the position stored when
	     * the holder was built.
	     */
	    public void setvalue(Object obj){
			if (type == 1) {
				msg_wz.setVisibility(View.VISIBLE);
				DiseaseSimpleInfoFromServer  info	= (DiseaseSimpleInfoFromServer) obj;
		     
		        String milestoneNo=null;
		        //起点位置为小数
		        if(!TextUtils.isEmpty(info.getRoadName())||!TextUtils.isEmpty(info.getStartPosition())){
		        	try{
		        		milestoneNo=Converter.FloatToMilestoneNo(Float.parseFloat(info.getStartPosition()));
		        	}catch(Exception e){
		        		milestoneNo=null;
		        	}
		        }
		        
		            one_title.setText(BCConvert.qj2bj(info.getRoadName())+"，"+(milestoneNo!=null?milestoneNo:info.getStartPosition())+"，"+info.getDiseaseName());
		        
		        // A registration time longer than four characters loses its last three characters,
		        // so a 19-character value shows its first 16; shorter values are shown whole.
		        one_date.setText(info.getDJDatetime().length()>4?info.getDJDatetime().substring(0, info.getDJDatetime().length()-3):info.getDJDatetime());
				
				zhqx_title.setText(info.getDiseaseName());
				pub_user.setText(info.getDJPerson());
				//bh_degree
				       int color = mContext.getResources().getColor( R.color.xjqk_weichuli_text);
				            switch (info.getBHDegree()) {
				           case "中":
				            	color = mContext.getResources().getColor( R.color.gray);
				           break;
				            case "重":
				            	color = mContext.getResources().getColor( R.color.red);
				           break;
				            }
				        bh_degree.setTextColor(color);
				 // An empty degree string is displayed as "轻" while keeping the default color
				 // chosen above.
				 if("".equals(info.getBHDegree())){
					 bh_degree.setText("轻");
				 }else{
					 bh_degree.setText(info.getBHDegree());
				 }
				       
				       //is_place
				          int isplace = mContext.getResources().getColor( R.color.green_dk);
								switch (info.getXDZTBS()) {
								case "未下单":
								 isplace = mContext.getResources().getColor( R.color.orange);
								break;
								}
				        is_place.setText(info.getXDZTBS());
				        is_place.setTextColor(isplace);
				       //is_maintain
				        int ismaintain = mContext.getResources().getColor( R.color.title_bar_bg);
								switch (info.getWXZTBS()) {
								case "未开始维修":
								  ismaintain = mContext.getResources().getColor( R.color.red);
						           break;
								}
				        is_maintain.setText(info.getWXZTBS());
				        is_maintain.setTextColor(ismaintain);
				
				zhqx_content.setMaxLines(2);
				zhqx_content.setText(BCConvert.qj2bj(info.getRoadName())+"，"+BCConvert.qj2bj(info.getRoadDir())+"，"+BCConvert.qj2bj(milestoneNo!=null?milestoneNo:info.getStartPosition()));
				add_date.setText(info.getDJDatetime().length()>4?info.getDJDatetime().substring(0, info.getDJDatetime().length()-3):info.getDJDatetime());
				dc_nums.setText(info.getHf());
				lk_nums.setText(info.getGz());
				// The photo address is the server's user-photo base followed by the user id,
				// requested at the avatar view's layout width and height.
				if(info.getUserID()!=null){

					String userPhotoURL =ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + info.getUserID();
					ImageLoader imageLoader = new ImageLoader(mContext, tv_user_img,tv_user_img.getLayoutParams().width , tv_user_img.getLayoutParams().height, true);
		        	imageLoader.execute(userPhotoURL);
		        	
				}
				// Only the first URL of this copied list is ever used.
				final List<String> photoURLs = new ArrayList<String>(info.getPhotoURLs());
				if (!(photoURLs.size()>0)) {
					// With no photos, a row picks its drawable by the first keyword found in the
					// disease name, checked in the order "冰雪", "地质", "水毁", "桩基", "塌方", and falls
					// back to zaihai_default. The header ignores this choice and shows zaihaione.
					int disease = R.drawable.zaihai_default;
					   if( info.getDiseaseName().indexOf("冰雪")>-1) {
						   disease = R.drawable.bingxue;
					     }else if( info.getDiseaseName().indexOf("地质")>-1) {
					    	 disease = R.drawable.dizhizaihai;
					     }else if( info.getDiseaseName().indexOf("水毁")>-1) {
					    	 disease = R.drawable.shuihui;
					     }
					     else if( info.getDiseaseName().indexOf("桩基")>-1) {
					    	 disease = R.drawable.zhuangji;
					     }
					     else if( info.getDiseaseName().indexOf("塌方")>-1) {
					    	 disease = R.drawable.tafang;
					     }else {
					    	 disease = R.drawable.zaihai_default;
						}
					if (position == 0) {
						one_img.setImageResource(R.drawable.zaihaione);
					}else {
						zhqx_thumb.setImageResource(disease);
					}
					
				}else {
					// The header loads and caches the full image URL, while rows load and cache
					// the thumbnail URL derived from it.
					final String thumbs = Constants.changemThumbUrl(photoURLs.get(0).toString());
					final String imgUrl = photoURLs.get(0).toString();
					// A download starts only when neither key is cached. Once either one is
					// present, both the header and the rows reuse it, each preferring the key of
					// its own size. For example, if the full URL is cached from the header and the
					// same photo later appears in a row, the row falls back to that full-size
					// bitmap.
					if (! imgCaches.containsKey(thumbs)&&! imgCaches.containsKey(imgUrl)) {
						if (position == 0) {
							// The header image is requested at the screen width minus 10 and at
							// one_img's layout height, and the result is stored under the full
							// URL.
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, one_img,  GlobalData.getInstance().getScreenWidth()-10, one_img.getLayoutParams().height,true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView)
								{
									imgCaches.put(imgUrl, bmp);

								}
							});
							lazyImageLoader.execute(photoURLs.get(0).toString());
						}else {
							// Rows request the thumbnail at zhqx_thumb's layout size and store the
							// result under the thumbnail key.
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, zhqx_thumb, zhqx_thumb.getLayoutParams().width , zhqx_thumb.getLayoutParams().height, true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView) {
									imgCaches.put(thumbs, bmp);
								}
							});
							lazyImageLoader.execute(thumbs);
						}
					}else {
						if (position == 0) {
	
							one_img.setTag(R.id.tag_third, imgUrl);
							// The cache-hit path sets the bitmap directly and tags the view with
							// the key that was looked up.
							Bitmap bmp = imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs);
							one_img.setImageBitmap(bmp);
						}else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							Bitmap bmp = imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl);
							zhqx_thumb.setImageBitmap(bmp);
						}
					}
					
				}
				
				
			}else if (type == 2) {
				// Road dynamic reports hide the message icon, the avatar frame and the date row,
				// and let the content run to four lines.
				msg_wz.setVisibility(View.GONE);
				RoadDynamicInfo info = (RoadDynamicInfo) obj;
		        //起点位置为小数
				String milestoneNo=null;
		        // Same conversion as for disease records, using the stack value as the start
		        // position.
		        if(!TextUtils.isEmpty(info.getRoadName())||!TextUtils.isEmpty(info.getStack())){
		        	try{
		        		milestoneNo=Converter.FloatToMilestoneNo(Float.parseFloat(info.getStack()));
		        	}catch(Exception e){
		        		milestoneNo=null;
		        	}
		        }
				zhqx_title.setText(info.getTitle());
				// The last three characters of the date are dropped unless the date is the empty
				// string, which is shown as empty text.
				one_date.setText(!"".equals(info.getDate())?info.getDate().substring(0, info.getDate().length()-3):"");
				one_title.setText(info.getRoadName()+","+info.getLxfx()+","+((milestoneNo!=null?milestoneNo:info.getStack())+" "));
				
				face.setVisibility(View.GONE);
				// The trimmed date goes into the publisher field; when the date is empty, that
				// field is not set here.
				if (!"".equals(info.getDate())) {
					pub_user.setText(info.getDate().substring(0, info.getDate().length()-3));
				}
				pub_date_lin.setVisibility(View.GONE);
				zhqx_content.setMaxLines(4);
				zhqx_content.setGravity(Gravity.CENTER_VERTICAL);
				// The content line is prefixed with road name, direction and milestone, and the
				// first two separators are ASCII commas while the last one is full-width.
				zhqx_content.setText(BCConvert.qj2bj(info.getRoadName())+","+BCConvert.qj2bj(info.getLxfx())+","+BCConvert.qj2bj(milestoneNo!=null?milestoneNo:info.getStack())+"，"+info.getContent());
				dc_nums.setText(info.getHf());
				lk_nums.setText(info.getGz());
				final List<String> photoURLs = new ArrayList<String>(info.getPhotoURLs());
				// With no photos, the header shows lukuangone and rows show lukuang404.
				if (!(photoURLs.size()>0)) {
					if (position == 0) {
						one_img.setImageResource(R.drawable.lukuangone);
					}else {
						zhqx_thumb.setImageResource(R.drawable.lukuang404);
					}
					
				}else {
					// Same cache-or-download logic as for disease records, including the key each
					// layout prefers.
					final String thumbs = Constants.changemThumbUrl(photoURLs.get(0).toString());
					final String imgUrl = photoURLs.get(0).toString();
					if (! imgCaches.containsKey(thumbs)&&! imgCaches.containsKey(imgUrl)) {
						if (position == 0) {
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, one_img,  GlobalData.getInstance().getScreenWidth()-10, one_img.getLayoutParams().height,true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView)
								{
									imgCaches.put(imgUrl, bmp);

								}
							});
							lazyImageLoader.execute(photoURLs.get(0).toString());
						}else {
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, zhqx_thumb, zhqx_thumb.getLayoutParams().width , zhqx_thumb.getLayoutParams().height, true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView) {
									imgCaches.put(thumbs, bmp);
								}
							});
							lazyImageLoader.execute(thumbs);
						}
					}else {
						if (position == 0) {
							one_img.setTag(R.id.tag_third, imgUrl);
							Bitmap bmp = imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs);
							one_img.setImageBitmap(bmp);
						}else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							Bitmap bmp = imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl);
							zhqx_thumb.setImageBitmap(bmp);
						}
					}
				}
			}else if (type == 3) {
				// Trade news hides the message icon and the avatar, and shows the news type in the
				// publisher field, colored by type.
				msg_wz.setVisibility(View.GONE);
				TradeNews news = (TradeNews) obj;
				face.setVisibility(View.GONE);
				// Six named news types each get their own color, and any other value, including an
				// unlisted one, keeps green_dk.
				int color = mContext.getResources().getColor( R.color.green_dk);
				switch (news.getNewsType()) {
				
				case "新技术":
					color = mContext.getResources().getColor( R.color.orange);
					break;
				case "新规范":
					color = mContext.getResources().getColor( R.color.bg_dk_blue);
					break;
				case "新工艺":
					color = mContext.getResources().getColor( R.color.xjqk_shigong_text);
					break;
				case "新材料":
					color = mContext.getResources().getColor( R.color.xjqk_weichuli_text);
					break;
				case "新机械":
					color = mContext.getResources().getColor( R.color.xjqk_weixiadan_text);
					break;
				case "新制度":
					color = mContext.getResources().getColor( R.color.xjqk_roadname_bg);
					break;
				default:
					break;
				}
				pub_user.setTextColor(color);
				pub_user.setText(news.getNewsType());
				zhqx_title.setText(news.getTitle());
				// Here the trim applies at four or more characters, not more than four, so a
				// four-character date is cut down to its first character.
				one_date.setText(news.getPubDate().length()>=4?news.getPubDate().substring(0, news.getPubDate().length()-3):news.getPubDate());
				one_title.setText(news.getTitle());
				zhqx_content.setMaxLines(3);
				zhqx_content.setGravity(Gravity.CENTER_VERTICAL);
				zhqx_content.setText(news.getContent());
				add_date.setText(news.getPubDate().length()>=4?news.getPubDate().substring(0, news.getPubDate().length()-3):news.getPubDate());
				dc_nums.setText(news.getHf());
				lk_nums.setText(news.getGz());
				final List<String> photoURLs = new ArrayList<String>(news.getPhotoURLs());
				// With no photos, the header shows hangye_one and rows show hangye_default.
				if (!(photoURLs.size()>0)) {
					if (position == 0) {
						one_img.setImageResource(R.drawable.hangye_one);
					}else {
						zhqx_thumb.setImageResource(R.drawable.hangye_default);
					}
					
				}else {
					// Same cache-or-download logic as the other two types: the header caches under
					// the full URL and rows cache under the thumbnail URL.
					final String  thumbs= Constants.changemThumbUrl(photoURLs.get(0).toString());
					final String imgUrl = photoURLs.get(0).toString();
					if (! imgCaches.containsKey(thumbs)&&! imgCaches.containsKey(imgUrl)) {
						if (position == 0) {
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, one_img,  GlobalData.getInstance().getScreenWidth()-10, one_img.getLayoutParams().height,true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView)
								{
									imgCaches.put(imgUrl, bmp);

								}
							});
							lazyImageLoader.execute(photoURLs.get(0).toString());
						}else {
							LazyImageLoader lazyImageLoader=new LazyImageLoader(mContext, zhqx_thumb, zhqx_thumb.getLayoutParams().width , zhqx_thumb.getLayoutParams().height, true,new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bmp, String imgURL,ImageView mImageView) {
									imgCaches.put(thumbs, bmp);
								}
							});
							lazyImageLoader.execute(thumbs);
						}
					}else {
						if (position == 0) {
							one_img.setTag(R.id.tag_third, imgUrl);
							Bitmap bmp = imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs);
							one_img.setImageBitmap(bmp);
						}else {
							zhqx_thumb.setTag(R.id.tag_third, thumbs);
							Bitmap bmp = imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl);
							zhqx_thumb.setImageBitmap(bmp);
						}
					}
					
				}
			}
		}
	}

}
