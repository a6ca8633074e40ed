/*
 * Binds each special-work book to a list row that shows its title, description, start time and
 * attachments. Image attachments go into a nine-cell grid and load through lazy download tasks,
 * with bitmaps cached by full URL so that rebinding a row reuses them. Every other attachment
 * becomes a file view in the row; clicking it downloads the file into a local folder and opens it.
 * The download tasks started for each row are kept in a map keyed by list position, which callers
 * can read or replace. The click listeners read back view tags that are set during binding.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ZhuanxiangListAdapter extends BaseObjectAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	CustomProgressDialog mWaitingDlg;
	ImageDownloader mDownloader;
	private Dialog imgdialog;
	/**
	 * Bitmaps keyed by full attachment URL. A successful download fills an entry, and binding
	 * checks the map before it starts a new task for that URL.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	/**
	 * Maps a list position to the image tasks started the last time that row was bound. Each
	 * rebind replaces the entry for its position.
	 */
	HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

	public ZhuanxiangListAdapter(HighwayApplication application,
			Context context, List<? extends Object> listData) {
		super(application, context, listData);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	
	public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList(){
		return downimglistMap;
	}
	
	public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downlist){
		this.downimglistMap = downlist;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(view == null) {
			view = inflater.inflate(R.layout.tl_zhuanxiang_list_item, null);
			viewHolder = new ViewHolder(view, position);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Recycled views keep their holder, so every bind passes the current position to setvalue.
		viewHolder.setvalue(getItem(position), position);
		return view;
	}




	private class ViewHolder {
		private TextView tv_title, tv_content, tv_start_time, tv_count;
		private LinearLayout photoContainer;
		private int position;

		private ViewHolder(View view, int position) {
			this.position = position;
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
			tv_count = (TextView) view.findViewById(R.id.tv_count);
			photoContainer = (LinearLayout) view.findViewById(R.id.lv_main_grid);
			
		}

		public void setvalue(Object object, final int pos) {
			// The item must be an Oa_specialwork_book, or this cast throws ClassCastException.
			Oa_specialwork_book book = (Oa_specialwork_book)object;
			tv_title.setText(book.getB_title());
			tv_content.setText(book.getB_discript());
			tv_start_time.setText("开始：" + book.getB_starttime());
			final List<AsyncTask<String, Integer, Bitmap>> downimgList = new ArrayList<AsyncTask<String,Integer,Bitmap>>();
			Set<String> photoURLs = book.getPhotoURLs();
			// With no attachments the container is only hidden and its old children stay;
			// removeAllViews runs only when new attachments are about to be added.
			if (photoURLs.size() > 0) {
				photoContainer.removeAllViews();
				photoContainer.setVisibility(View.VISIBLE);
				NineGridlayout item_Layout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
				List<ImageView> imgs = new ArrayList<ImageView>();
				int index = 0;
				final List<String> imgPahts = new ArrayList<String>();
				for(final String path : photoURLs){
					final String urlSmall = ServerInfo.Server_Upload_specialWork_File+"/"+path;
					// The row width minus 16dp holds four 78dp cells, and the space left over is
					// split into eight margins, one on each side of each cell. If the conversions
					// give 48 and 234 pixels on a 1080-pixel screen, the margin is (1032 - 936) /
					// 8 = 12 pixels.
					float imgWidth = GlobalData.getInstance().getScreenWidth().intValue() - Utility.dp2px(mContext.getResources(), 16.0F);
					float num4 = Utility.dp2px(mContext.getResources(), 78.0F)*4.0F;
					float shuangkongjian = ((imgWidth-num4)/8f);
					// A path counts as an image if its lowercased form contains any of the four
					// extensions anywhere, not only at the end.
					if(path.toLowerCase().contains(".jpg")|path.toLowerCase().contains(".png") | path.toLowerCase().contains(".bmp") | path.toLowerCase().contains(".jpeg")){
						imgPahts.add(urlSmall);
						ImageView imageView = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer,false);
						imageView.setTag(R.id.tag_third, urlSmall.trim());
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imageView.getLayoutParams();
						lp.setMargins((int)shuangkongjian, 0, (int)shuangkongjian, (int)shuangkongjian);
						imageView.setLayoutParams(lp);
						// A cached bitmap is shown at once and no task is recorded for it;
						// otherwise a task loads the URL and caches the result in its success
						// callback.
						if(imgCaches.containsKey(urlSmall)){
							imageView.setImageBitmap(imgCaches.get(urlSmall));
						}else{
							AsyncTask<String, Integer, Bitmap> downimg = new LazyImageLoader(mContext, imageView, 
									imageView.getLayoutParams().width, imageView.getLayoutParams().height, true, new OnImageDownload() {
										
										@Override
										public void onDownloadSucc(Bitmap bitmap, String url,
												ImageView view) {
											imgCaches.put(urlSmall, bitmap);
										}
									});
							downimg.execute(urlSmall);
							downimgList.add(downimg);
						}
						// Tags read back by imageClickListener: tag_first is the count of images
						// before this one, tag_second is the list of the item's image URLs, and
						// tag_four is the creator id.
						imageView.setTag(R.id.tag_first, index);
						imageView.setTag(R.id.tag_second, imgPahts);
						imageView.setTag(R.id.tag_four, book.getB_createuserid());
						imageView.setOnClickListener(imageClickListener);
						// Index counts every image in the item. Only the first nine go into the
						// grid, but images past the ninth still appear in the viewer's URL list.
						if(++index<=9){
							imgs.add(imageView);
						}
					}else{
						// Non-image attachments become file views, shown in the row itself (the
						// grid keeps only its images). Clicking one downloads and opens the file.
						View retView = Utility.getFileView(mContext, item_Layout,
								path, getClass().getSimpleName(), true, Utility.getFileIconByPath(getFileName(urlSmall)), false);
						retView.setTag(R.id.tag_third, urlSmall.trim());
						retView.setTag(R.id.tag_first, index);
						retView.setTag(R.id.tag_second, imgPahts);
						retView.setTag(R.id.tag_four, book.getB_createuserid());
						retView.setOnClickListener(onClickListener);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)retView.getLayoutParams();
						lp.setMargins((int)shuangkongjian, 0, (int)shuangkongjian, (int)shuangkongjian);
						retView.setLayoutParams(lp);
						photoContainer.addView(retView);
					}
				}
				// Stores the tasks from this bind, which may be an empty list, under the current
				// position, replacing any earlier list.
				downimglistMap.put(pos, downimgList);
				// The grid is attached only when at least one image was found.
				if(imgs.size()>0){
					item_Layout.setImagesData(imgs);
					photoContainer.addView(item_Layout);
				}
			}else {
				photoContainer.setVisibility(View.GONE);
			}
		}
	}
	
	private OnClickListener imageClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tapped image opens in ImgDialog at its index within the item's image list. The
			// last flag is true only when the creator id matches the current user's id or user
			// name.
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> paths = (List<String>) v.getTag(R.id.tag_second);
			String b_user_id = (String) v.getTag(R.id.tag_four);
			boolean isDialog=false;
			if(GlobalData.getInstance().getUserInfo().getUserID().equals(b_user_id)||GlobalData.getInstance().getUserInfo().getUserName().equals(b_user_id)){
				isDialog=true;
			}
			new ImgDialog(mContext, R.style.MyDialog, paths, index,isDialog).show();
		}
	};


	private OnClickListener onClickListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			// The progress dialog is created once and then reused by every later file click.
			if (null == mWaitingDlg) {
				mWaitingDlg = new CustomProgressDialog(mContext, R.style.loginDialog1);
				mWaitingDlg.setIndeterminate(true);
				mWaitingDlg.setCancelable(false);
				mWaitingDlg.show();
				mWaitingDlg.setMsg("正在下载文件");
			}
			mWaitingDlg.show();

			// The local name is the part of the URL after its last slash, so attachments with the
			// same file name share one local file.
			String savePath = Constants.APP_DOWN_Sound_DIR.getAbsolutePath()+"/";
			final String urlString = v.getTag(R.id.tag_third).toString();
			final String downFilePath = savePath + getFileName(urlString);
			File downfile = new File(downFilePath);
			// A file already on disk opens directly without any network request.
			if (!downfile.exists()){
				new DownLoadFileLoader(mContext, new OnFileDownload() {
					@Override
					public void onProgress(int progress, String url) {
						
					}
					
					@Override
					public void onDownloadSucc(final File file, String url) {
						((Activity)mContext).runOnUiThread(new Runnable(){
							public void run(){
								mWaitingDlg.hide();
								Utility.openFile(mContext, file);
							}
						});
					}
					
					@Override
					public void onDownloadError(int code, String msg) {
						((Activity)mContext).runOnUiThread(new Runnable(){
							public void run(){
								// On failure the dialog shows the error text for one second and
								// then hides.
								mWaitingDlg.setMsg("文件下载失败");
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										mWaitingDlg.hide();
									}
								}, 1000);
							}
						});
					}
				}).execute(urlString);

			} else {
				// already downloaded: open the local copy
				mWaitingDlg.hide();
				Utility.openFile(mContext, downfile);
			}
		}
	};
	/**
	 * Returns the text after the last '/', or the whole string when there is none, because
	 * lastIndexOf gives -1 and the substring starts at 0. For example, "a/b/c.pdf" gives "c.pdf".
	 */
	private String getFileName(String uri) {
		int index = uri.lastIndexOf("/");
		int last = uri.length();
		return uri.substring(index+1, last);
	}
	
}
