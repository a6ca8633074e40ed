/*
 * Binds RwdDetail items into rows of one layout in which row 0 shows a large block (one_xx_lin)
 * and the other rows show a compact block (two_xx_lin). getView keeps a ViewHolder as the view's
 * tag, and on reuse updates its position and block visibility before calling setvalue. setvalue
 * builds a receipt status from two receipt fields and fills only the block for that position,
 * apart from the task number, which it sets on every row. Photos come from a map of downloaded
 * bitmaps shared across the adapter; on a miss a LazyImageLoader is started, and its callback adds
 * the bitmap to that map.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.util.BCConvert;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeXXBYAdapter extends BaseObjectAdapter {
	
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Downloaded bitmaps shared by all holders, keyed by the full URL when loaded for row 0 and by
	 * the thumbnail URL otherwise; only download callbacks add entries.
	 */
	private HashMap<String,Bitmap> imgCaches;
	
	public HomeXXBYAdapter(HighwayApplication app, Context context,
			List<? extends Object> objects) {
		super(app, context, objects);
		imgCaches=new HashMap<>();
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	/**
	 * Items are passed on as Object and cast to RwdDetail in setvalue, so the list must hold only
	 * that type.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tl_xxby_item, null);
			holder = new ViewHolder(convertView,position);			
			convertView.setTag( holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();			
			// setvalue branches on this field rather than on a parameter, so it has to be set
			// before setvalue runs.
			holder.position = position;
			holder.one_xx_lin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			holder.two_xx_lin.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
		
		final Object item=getItem(position);
		holder.setvalue(item);
		return convertView;
	}

	

	/**
	 * Holds the child views of both blocks, looked up once per inflated view.
	 */
	private class ViewHolder {
		private int position;
		private LinearLayout one_xx_lin;
		private LinearLayout two_xx_lin;
		private LinearLayout rwdstate_lin;
		private ImageView xx_thumb;
		private ImageView one_img;
		private ImageView wancheng_img;
		private TextView xx_title;
		private TextView xx_Number;
		private TextView rwdstate;
		private TextView xx_hzstate;
		private TextView xx_nr;
		private TextView xd_date;
		private TextView dc_nums;
		private TextView lk_nums;
		private TextView one_title;
		private TextView one_road;
		private TextView one_date;
		private TextView one_rwdstate;
		private TextView one_xx_hzstate;
		
		public ViewHolder(View view,int position){
			this.position=position;
			one_xx_lin=(LinearLayout)view.findViewById(R.id.one_xx_lin);
			two_xx_lin=(LinearLayout)view.findViewById(R.id.two_xx_lin);
			
			// Visibility is set here from the position the view was first created for, and again
			// by getView when the view is recycled.
			if(position==0){
				one_xx_lin.setVisibility(View.VISIBLE);
				two_xx_lin.setVisibility(View.GONE);
			}else{
				one_xx_lin.setVisibility(View.GONE);
				two_xx_lin.setVisibility(View.VISIBLE);
			}
			
			
			rwdstate_lin=(LinearLayout)view.findViewById(R.id.rwdstate_lin);
			xx_thumb=(ImageView)view.findViewById(R.id.xx_thumb);
			one_img=(ImageView)view.findViewById(R.id.one_img);
			wancheng_img=(ImageView)view.findViewById(R.id.wancheng_img);
			xx_title=(TextView)view.findViewById(R.id.xx_title);
			xx_Number=(TextView)view.findViewById(R.id.xx_Number);
			rwdstate=(TextView)view.findViewById(R.id.rwdstate);
			xx_hzstate=(TextView)view.findViewById(R.id.xx_hzstate);
			xx_nr=(TextView)view.findViewById(R.id.xx_nr);
			xd_date=(TextView)view.findViewById(R.id.xd_date);
			dc_nums=(TextView)view.findViewById(R.id.dc_nums);
			lk_nums=(TextView)view.findViewById(R.id.lk_nums);
			
			one_title=(TextView)view.findViewById(R.id.one_title);
			one_road=(TextView)view.findViewById(R.id.one_road);
			one_date=(TextView)view.findViewById(R.id.one_date);
			one_rwdstate=(TextView)view.findViewById(R.id.one_rwdstate);
			one_xx_hzstate=(TextView)view.findViewById(R.id.one_xx_hzstate);
			
		}			
		
		/**
		 * Every string getter used here must return non-null, since trim, equals and indexOf are
		 * called on the results.
		 */
		public void setvalue(Object item){
			final RwdDetail rwdDetail=(RwdDetail)item;
			
			String hzstatus="";
			// The receipt status depends on which of SGDHZ and JLDWHZ are non-blank after
			// trimming: both gives 双方已回执, only SGDHZ gives 施工已回执, only JLDWHZ gives 监理已回执, and
			// neither gives 未回执.
			if (!"".equals(rwdDetail.getSGDHZ().trim())&&!"".equals(rwdDetail.getJLDWHZ().trim())) {
				hzstatus="双方已回执";
			} else if(!"".equals(rwdDetail.getSGDHZ().trim())&&"".equals(rwdDetail.getJLDWHZ().trim())){
				hzstatus="施工已回执";
			}else if("".equals(rwdDetail.getSGDHZ().trim())&&!"".equals(rwdDetail.getJLDWHZ().trim())){
				hzstatus="监理已回执";
			} else {
				hzstatus="未回执";
			}
			
			// This uses the position stored in the holder, which getView updates on each bind.
			if(position==0){
				one_title.setText(rwdDetail.getXMName());
				one_road.setText(BCConvert.qj2bj(rwdDetail.getWXNR()));
				// An empty XDSJ, or one lookDateFormat cannot parse, leaves one_date with whatever
				// text it had; a parsed value is formatted again with the same pattern.
				if(!"".equals(rwdDetail.getXDSJ())){
					try {
						one_date.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(rwdDetail.getXDSJ())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				one_rwdstate.setText(rwdDetail.getDOState());
				one_xx_hzstate.setText(hzstatus);
			}else{
				xx_title.setText(rwdDetail.getXMName());
				rwdstate.setText(rwdDetail.getDOState());
				// The done icon shows whenever the state text contains 完成 anywhere in it.
				if(rwdDetail.getDOState().indexOf("完成")>-1){
					wancheng_img.setVisibility(View.VISIBLE);
				}else{
					wancheng_img.setVisibility(View.GONE);
				}
				
				xx_hzstate.setText(hzstatus);
				xx_nr.setText(BCConvert.qj2bj(rwdDetail.getWXNR()));
				if(!"".equals(rwdDetail.getXDSJ())){
					try {
						xd_date.setText(Constants.lookDateFormat.format(Constants.lookDateFormat.parse(rwdDetail.getXDSJ())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
			}
			// Set on every row whatever block is visible; an empty number is shown as 无编号.
			xx_Number.setText(rwdDetail.getRWDNumber().equals("") ? "无编号" :  rwdDetail.getRWDNumber());
			// Both images are cleared first so a reused view does not keep the previous row's
			// bitmap while a download runs or when the item has no photos.
			one_img.setImageDrawable(null);
			xx_thumb.setImageDrawable(null);
			
			List<Object> URLs = new ArrayList<Object>(rwdDetail.getPhotoURLs()); 
			// Only the first photo URL is used; an empty list leaves both images cleared.
			if (URLs.size() > 0) {			
				final String thumbs = Constants.changemThumbUrl(URLs.get(0).toString());
				final String imgUrl=URLs.get(0).toString();
				// Row 0 reads the cache by the full URL and other rows by the thumbnail URL,
				// matching the key each download stores under, else by the other key.
				if(imgCaches.containsKey(thumbs) || imgCaches.containsKey(imgUrl)){
					if(position==0){
						one_img.setTag(R.id.tag_third,imgUrl);
						one_img.setImageBitmap(imgCaches.containsKey(imgUrl) ? imgCaches.get(imgUrl) : imgCaches.get(thumbs));						
					}else{
						xx_thumb.setTag(R.id.tag_third,thumbs);
						xx_thumb.setImageBitmap(imgCaches.containsKey(thumbs) ? imgCaches.get(thumbs) : imgCaches.get(imgUrl));
					}
					
				}else{
					if(position==0){
						// Row 0 downloads the full image at screen width minus 10 pixels and
						// caches it under imgUrl.
						LazyImageLoader lz0=new LazyImageLoader(mContext,one_img, GlobalData.getInstance().getScreenWidth()-10, one_img.getLayoutParams().height, true, new OnImageDownload() {
							
							@Override
							public void onDownloadSucc(Bitmap bitmap, String URL, ImageView imageview) {
								imgCaches.put(imgUrl, bitmap);
							}
						});
						lz0.execute(imgUrl);						
					}else{
						// Other rows download the thumbnail at xx_thumb's layout size and cache it
						// under thumbs.
						LazyImageLoader lz=new LazyImageLoader(mContext,xx_thumb, xx_thumb.getLayoutParams().width, xx_thumb.getLayoutParams().height, true, new OnImageDownload() {
							
							@Override
							public void onDownloadSucc(Bitmap bitmap, String URL, ImageView imageview) {
								imgCaches.put(thumbs, bitmap);
							}
						});
						lz.execute(thumbs);
					}					
				}
			}
		}
	}
}
