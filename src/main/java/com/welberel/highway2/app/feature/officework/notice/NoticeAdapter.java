/*
 * Fills each notice row with its title, date, content, view count, publisher avatar and a strip of
 * picture thumbnails. Tapping a thumbnail opens ImgDialog over all the row's pictures at that
 * index, and tapping the row opens the notice detail fragment. Downloaded thumbnails are kept in
 * imgCaches by URL, so rebuilding a row reuses them. Rows are recycled, so every per-row view is
 * reset on each getView call.
 */
package com.welberel.highway2.app.feature.officework.notice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NoticeAdapter extends CommonListAdapter {

	/**
	 * Holds the raw picture URL mapped to its downloaded bitmap; the cache is filled only by
	 * successful downloads and is never evicted.
	 */
	private HashMap<String,Bitmap> imgCaches = new HashMap<String,Bitmap>();
	private Dialog imgdialog ;
	private Context context;
	private BasicActivity activity;

	public NoticeAdapter(Context context, List<Object> dates, BasicActivity activity) {
		super(context, dates);
		this.context = context;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep old children and tags, so the code below overwrites every value it
		// shows.
		if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.notice_list_item, parent, false);
		}
		NoticeInfoFromServer notice = (NoticeInfoFromServer) getItem(position);
		TextView mTitleView = (TextView)convertView.findViewById(R.id.tv_title);
		mTitleView.setText(notice.getTitle());
		TextView mDateView = (TextView)convertView.findViewById(R.id.tv_date);
		mDateView.setText(notice.getDate());
		TextView mContentView = (TextView)convertView.findViewById(R.id.tv_content);
		mContentView.setText(notice.getContent());

		TextView viewCount = convertView.findViewById(R.id.look_num);
		viewCount.setText("浏览"+notice.getGz()+"次");

		ImageView imageView = (ImageView) convertView.findViewById(R.id.pub_user_photo);
		// On the avatar view, tag_first holds the ImageLoader from the row's previous use;
		// cancelling it stops an earlier notice's avatar from landing in a reused row.
		Object oldLoader = imageView.getTag(R.id.tag_first);
		if (oldLoader instanceof ImageLoader) {
			((ImageLoader) oldLoader).cancel(true);
		}
		ImageLoader imageLoader = new ImageLoader(mContext, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
		imageView.setTag(R.id.tag_first, imageLoader);
		imageLoader.execute(notice.getPublishHeadURL());
		// Old thumbnails are removed before new ones are added, so a reused row does not
		// accumulate pictures.
		LinearLayout imgLinear = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
		imgLinear.removeAllViews();
		Set<String> urls = notice.getPictureURLs();
		// One list is shared by every thumbnail in the row and keeps growing during the loop, so
		// after getView returns each thumbnail sees all of the row's picture URLs.
		final List<String> picUrls = new ArrayList<String>();
		int count = 0;
		for (final String url : urls) {
			// The dialog list holds URLs passed through Constants.changeDecodeUrl, while the cache
			// and download use the raw url.
			picUrls.add(Constants.changeDecodeUrl(url));
			ImageView img = (ImageView) inflater.inflate(R.layout.image_short_cut, imgLinear, false);
			img.setTag(R.id.tag_third,url);
			if(imgCaches.containsKey(url)){
				img.setImageBitmap(imgCaches.get(url));
			}else{
				// On a cache miss the thumbnail is downloaded, and the bitmap is stored under the
				// raw url for later rows.
				LazyImageLoader loader = new LazyImageLoader(mContext, img, img.getLayoutParams().width, img.getLayoutParams().height,
						true, new OnImageDownload() {

					@Override
					public void onDownloadSucc(Bitmap b, String urlRes, ImageView view) {
						imgCaches.put(url, b);
					}

				});
				loader.execute(url);
			}
			// The index follows set iteration order; with three pictures the thumbnails get 0, 1
			// and 2, matching their positions in picUrls.
			img.setTag(R.id.tag_first, count++);
			img.setTag(R.id.tag_second, picUrls);
			img.setTag(R.id.tag_four, "");
			img.setOnClickListener(imageClickListener);
			imgLinear.addView(img);

		}
		convertView.setTag(notice);
		convertView.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Rebuilds the dialog's inputs from the tapped thumbnail's tags: tag_first is the index,
	 * tag_second is the shared URL list, and tag_four is compared with the current user's id and
	 * name to set isSelf.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The index is stored as a boxed int, so it round-trips through toString and parseInt.
			int ix = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>)v.getTag(R.id.tag_second);
			String picCreateUserId = (String)v.getTag(R.id.tag_four);
			String activityID = GlobalData.getInstance().getUserInfo().getUserID();
			boolean isSelf = false;
			if(activityID.equals(picCreateUserId) || GlobalData.getInstance().getUserInfo().getUserName().equals(picCreateUserId)){
				isSelf = true;
			}
			imgdialog = new ImgDialog(context, R.style.MyDialog, urls, ix,isSelf);
			imgdialog.show();
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row tag is the NoticeInfoFromServer set in getView; a failure in the cast or in
			// startFragment is only printed, and the tap is then ignored.
			try {
				((BasicActivity)mContext).startFragment(new MessageCenterNoticeDrtaileFragment(
						(NoticeInfoFromServer) v.getTag()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
