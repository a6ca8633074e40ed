/*
 * Binds a list of HuiyiInfo objects to rows that show the title, note and start time, plus up to
 * nine enclosure thumbnails in a grid. Thumbnails come from an in-memory bitmap cache or from lazy
 * download tasks, and the tasks each row starts are recorded by position so outside code can reach
 * them. Every thumbnail carries its index and the row's URL list as tags, and one shared click
 * listener reads them to open an image dialog at that picture.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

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
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HuiyiListAdapter extends BaseObjectAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	private Dialog imgdialog;
	/**
	 * Bitmaps keyed by full URL, filled only by download callbacks, so a rebound row reuses images
	 * that have already arrived.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	ImageDownloader mDownloader;
	/**
	 * Download tasks started for each row, keyed by list position. Binding a position again
	 * replaces its list, and getdownList exposes the map to the adapter's owner.
	 */
	HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap< >();
	public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList(){
		return downimglistMap;
	}
	public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap){
		this.downimglistMap = downimglistMap;
	}
	public HuiyiListAdapter(HighwayApplication app, Context context,
                            List<? extends Object> objects) {
		super(app, context, objects);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder vh;
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.huiyi_item, null);
			vh = new ViewHolder(contentView,position);
			contentView.setTag(vh);
		} else {
			vh = (ViewHolder) contentView.getTag();
		}
		// A recycled view may now show a different row, so the position is refreshed before
		// setvalue files its tasks under it.
		vh.position = position;
		vh.setvalue(getItem(position));
		return contentView;
	}
	private class ViewHolder {
		private int position;
		 
		private TextView tv_main_road;
		private TextView tv_content;
		private TextView tv_taskendtime;
		private LinearLayout photoContainer;
		
		private ViewHolder(View v,int position){
			this.position = position;
	        tv_main_road=(TextView) v.findViewById(R.id.tv_main_road);
	        tv_content=(TextView) v.findViewById(R.id.tv_content);
	        tv_taskendtime=(TextView) v.findViewById(R.id.tv_taskendtime);
	        photoContainer = (LinearLayout) v.findViewById(R.id.lv_main_grid);
		}
		
		public void setvalue(Object obj){
			
	        HuiyiInfo task = (HuiyiInfo)obj;
            List<AsyncTask<String, Integer, Bitmap>> downList = new ArrayList<AsyncTask<String,Integer,Bitmap>>();
            tv_content.setText(task.getNote());
            tv_main_road.setText(task.getTitle());
           tv_taskendtime.setText(task.getStartTime());
			Set<String> photoUrls = task.getEnclosure();
			Log.i("photoUrls", "photoUrls"+photoUrls.size());
			// The container is cleared before a new grid is added, because a recycled row still
			// holds the previous row's grid.
			if (photoUrls.size() > 0) {
				photoContainer.removeAllViews();
				photoContainer.setVisibility(View.VISIBLE);
				NineGridlayout grid = (NineGridlayout) inflater.inflate(
						R.layout.lv_nine_grid, photoContainer, false);
				List<ImageView> ivlist = new ArrayList<ImageView>();
				// Every thumbnail of this row shares this list, which grows as the loop runs, so
				// by click time each thumbnail sees the full URL list.
				List<String> photoUrlslist = new ArrayList<String>();
				int j = 0;
				for (String photourl : photoUrls) {
					final String urlSmall = ServerInfo.upload_huiyi_bookfile + photourl;
					
					Log.i("photoUrls", "photoUrls"+urlSmall);
					photoUrlslist.add(urlSmall);
					ImageView iv = (ImageView) inflater.inflate(
							R.layout.nine_grid_img_short_cut, photoContainer,
							false);
					iv.setTag(R.id.tag_third, urlSmall.trim());
					// A cached bitmap is used directly. Otherwise a loader sized to the
					// thumbnail's layout parameters fetches the image, and its task is kept in
					// downList.
					if (imgCaches.containsKey(urlSmall)) {
						iv.setImageBitmap(imgCaches.get(urlSmall));
					} else {
						LazyImageLoader task1 = new LazyImageLoader(mContext, iv,
								iv.getLayoutParams().width, iv.getLayoutParams().height, true,
								new OnImageDownload() {
									@Override
									public void onDownloadSucc(Bitmap bitmap,
											String url, ImageView imageView) {
										imgCaches.put(urlSmall, bitmap);
									}
								});
						task1.execute(urlSmall);
						downList.add(task1);
					}
					// The index counts every enclosure, not only the shown ones, so it matches the
					// picture's position in photoUrlslist.
					iv.setTag(R.id.tag_first, j);
					iv.setTag(R.id.tag_second, photoUrlslist);
					iv.setOnClickListener(imageClickListener);
					j++;
					// only the first nine images are shown in the grid
					if (j <= 9) {
						// j has already been incremented here, so this admits indices 0 through 8.
						ivlist.add(iv);
					}
				}
				// Replaces any task list from an earlier bind of this position, even when every
				// image came from the cache and the list is empty.
				downimglistMap.put(position, downList);
				if (ivlist.size() > 0) {
					grid.setImagesData(ivlist);
					photoContainer.addView(grid);
				}
			} else {
				photoContainer.setVisibility(View.GONE);
			}
		}
	}

	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds an Integer; going through toString and parseInt yields the same value.
			String str = v.getTag(R.id.tag_first).toString();
			int index = Integer.parseInt(str);
			List<String> photoUrlslist = (List<String>) v
					.getTag(R.id.tag_second);
			// powerimg becomes true only when the tag_four value equals the current user's ID or
			// user name; a null tag never equals either.
			String power = (String) v.getTag(R.id.tag_four);
			boolean powerimg = false;
			if (GlobalData.getInstance().getUserInfo().getUserID()
					.equals(power)
					|| GlobalData.getInstance().getUserInfo().getUserName()
							.equals(power)) {
				powerimg = true;
			}
			new ImgDialog(mContext, R.style.MyDialog,
					photoUrlslist, index, powerimg).show();
		}
	};
}
