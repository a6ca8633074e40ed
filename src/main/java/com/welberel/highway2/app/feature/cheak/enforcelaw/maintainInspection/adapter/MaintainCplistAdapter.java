/*
 * Shows network-check records as a list in which each row has a time text and, when the record has
 * a picture URL, a nine-grid holding that thumbnail. setvalue takes the bitmap from imgCaches,
 * which earlier successful downloads fill; otherwise it starts a LazyImageLoader task and records
 * it in downimglistMap under the row position. Tapping a thumbnail runs imageClickListener, which
 * reads the tags set in setvalue and opens an ImgDialog at the tapped image. Each holder is
 * created once per inflated row and refilled on every getView.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 养护巡检-网络检查
 * 列表中的适配器
 *
 */
public class MaintainCplistAdapter extends BaseObjectAdapter {
	// 上下文
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Bitmaps are keyed by the untrimmed pic string; entries are added only by onDownloadSucc and
	 * none are removed here, so a URL seen again is shown without a new download.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	ImageDownloader mDownloader;
	//这个map是用来判断某条是否已经下载图片的任务
	HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

	/**
	 * Each bind of a position replaces its entry with the tasks started in that bind, which is an
	 * empty list when the picture came from the cache; callers can read or replace the whole map
	 * through this getter and setDownListMap.
	 */
	public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
		return downimglistMap;
	}

	public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap) {
		this.downimglistMap = downimglistMap;
	}

    public MaintainCplistAdapter(HighwayApplication app,
                                 Context ctx, List<? extends Object> data) {
        super(app, ctx, data);
		inflater = LayoutInflater.from(ctx);
        mContext = ctx;
	}

	private Dialog imgdialog;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tl_network_check_item, null);
			viewHolder = new ViewHolder(convertView, position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.setvalue(getItem(position), position);

		return convertView;
	}
	/**
	 * tag_first holds the image index, tag_second the URL list and tag_four the uploader identity;
	 * delete permission is granted only when that identity equals the logged-in user's ID or user
	 * name.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// 当前图片的角标
			int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			@SuppressWarnings("unchecked")
			List<String> listurl = (List<String>) v.getTag(R.id.tag_second);  //URLS
			//是否具有删除权限 如果上传者为登录者
			String useridentity=(String)v.getTag(R.id.tag_four);  
			boolean isdel=GlobalData.getInstance().getUserInfo().getUserID().equals(useridentity)||
					GlobalData.getInstance().getUserInfo().getUserName().equals(useridentity);
			Dialog dialogphoto = new ImgDialog(mContext, R.style.MyDialog,
					listurl, position, isdel);
			dialogphoto.show();
		}
	};


	private class ViewHolder {
		private int position;
		// 记录日常文字
		private TextView recodeday_text;
		private LinearLayout photoContainer;
		ImageView iv_shangjiantou;

		private ViewHolder(View view, int position) {
            this.position = position;
			recodeday_text = (TextView) view.findViewById(R.id.recodeday_text);	
			photoContainer=(LinearLayout) view.findViewById(R.id.records_lin);
			iv_shangjiantou= (ImageView) view.findViewById(R.id.iv_shangjiantou);
			// Both connector lines are hidden once, when the holder is built, and recycled rows
			// keep them hidden.
			view.findViewById(R.id.up_line).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.down_line).setVisibility(View.INVISIBLE);
		
		}

		public void setvalue(Object object,final int pos) {
			final List<AsyncTask<String, Integer, Bitmap>> downimglist = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
			Map<String, String> itemMap = (Map<String, String>) object;
			iv_shangjiantou.setBackgroundResource(R.drawable.bg_yuan_topbg);

			recodeday_text.setText((String) itemMap.get("posTime"));
			recodeday_text.setTextColor(mContext.getResources().getColor(R.color.wenzi3));

			final String photourlStrings=(String)itemMap.get("pic");              //获取数据中所有的照片路径
			if (photourlStrings.length()!=0) {
				// Clearing first keeps a recycled row from stacking a second grid on top of the
				// one left by its previous record.
				photoContainer.removeAllViews();			
				photoContainer.setVisibility(View.VISIBLE);
				NineGridlayout photolayout = (NineGridlayout) inflater
						.inflate(R.layout.lv_nine_grid, photoContainer, false);
				List<ImageView> photoimglist = new ArrayList<ImageView>();
				List<String> list = new ArrayList<String>();
				Log.i("photoUrls", "photoUrls"+photourlStrings);
				// The whole pic string is treated as one URL, so in this branch the list and the
				// grid hold exactly one image and its index tag is 0.
				list.add(photourlStrings);
				// Inflating with photoContainer as parent, without attaching, gives the view
				// layout params from the XML; the loader below reads its target width and height
				// from them.
				ImageView img = (ImageView) inflater.inflate(
						R.layout.maintain_jietu_imageview, photoContainer, false);
				img.setTag(R.id.tag_third, photourlStrings.trim());
				if (imgCaches.containsKey(photourlStrings)) {
					img.setImageBitmap(imgCaches.get(photourlStrings));
				} else {
					AsyncTask<String, Integer, Bitmap> downimg = new LazyImageLoader(
							mContext, img, img.getLayoutParams().width, img
							.getLayoutParams().height, true,new OnImageDownload() {
								
								@Override
								public void onDownloadSucc(Bitmap bitmap, String url,
										ImageView imageView) {
									imgCaches.put(photourlStrings, bitmap);
								}
							});		
					downimg.execute(photourlStrings);
					downimglist.add(downimg);
				}

				img.setTag(R.id.tag_first, 0);//赋值角标
				img.setTag(R.id.tag_second, list);//赋值url集合
				img.setOnClickListener(imageClickListener);
				photoimglist.add(img);
				downimglistMap.put(pos, downimglist);

				if (photoimglist.size() > 0) {
					photolayout.setImagesData(photoimglist);
					photoContainer.addView(photolayout);
				}
			}else {
				// An empty pic string hides the photo area, so a recycled row shows no picture
				// from its previous record.
				photoContainer.setVisibility(View.GONE);
			}
		}
	}
}
