/*
 * Binds hidden-danger records to list rows: getView reuses a row's ViewHolder, and setvalue fills
 * in the text fields and then builds a nine-grid of attachment thumbnails. A thumbnail comes from
 * imgCaches while its soft reference still holds the bitmap; otherwise a LazyImageLoader task
 * fetches it and onDownloadSucc stores the result. The tasks started for a row are kept in
 * downimglistMap under the row position, so a caller can reach them through getdownList. Tapping a
 * thumbnail opens ImgDialog on the row's URL list at that thumbnail's index.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class YInhuanMessageAdapter extends BaseObjectAdapter {
	private Context mContext;
	/**
	 * Bitmaps are keyed by the untrimmed thumbnail URL. Entries are added only by onDownloadSucc,
	 * so a row bound again reuses finished downloads. Soft references let the VM clear them when
	 * memory runs low; a cleared one is downloaded again.
	 */
	private HashMap<String,SoftReference<Bitmap>> imgCaches = new HashMap<String,SoftReference<Bitmap>>();
	private LayoutInflater inflater;
	/** 图片下载器 */
	ImageDownloader mDownloader;
	private Dialog imgdialog;
	/**
	 * Maps a list position to the thumbnail tasks started the last time that position was bound.
	 * Each bind replaces the entry, so tasks from an earlier bind of the same position are no
	 * longer reachable here.
	 */
	HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> downimglistMap=new HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>>();



	public YInhuanMessageAdapter(
			HighwayApplication application, Context context,List<? extends Object> list) {
		super(application, context, list);
		inflater = LayoutInflater.from(context);
		this.mContext=context;
	}
	public HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> getdownList()
	{
		return downimglistMap;
	}
	public void setDownListMap(HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> downimglistMap){
		this.downimglistMap=downimglistMap;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored as the tag. A recycled row keeps its holder and only has its values bound
		// again.
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.yinhuan_list_item2, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder) convertView.getTag();
		holder.setvalue(getItem(position), position);
		return convertView;
	}
	
	private class ViewHolder {
		int position;
		private ImageView iv_user_photo;  			//发件人头像
		private TextView tv_road;					//路线
		private TextView tv_stake;		    		//桩号
		private TextView tv_username; 				//用户名
		private TextView tv_typename;				//问题类型
		private TextView tv_content;				//内容
		private TextView tv_isqianshou;				//是否送达
		private TextView tv_createdate;				//发送时间
		private TextView tv_qianshoutime;			//送达时间
		private TextView tv_cishu;
		private LinearLayout photoContainer;                //滚动条中加入图片列表
		private ViewHolder(View convertView, int position) {  //构造方法
			this.position = position;
			iv_user_photo=(ImageView) convertView.findViewById(R.id.iv_user_photo);
			tv_road=(TextView) convertView.findViewById(R.id.tv_road);
			tv_stake=(TextView) convertView.findViewById(R.id.tv_stake);
			tv_username=(TextView) convertView.findViewById(R.id.tv_username);
			tv_typename=(TextView) convertView.findViewById(R.id.tv_typename);
			tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			tv_createdate=(TextView) convertView.findViewById(R.id.tv_createdate);
			tv_cishu=(TextView) convertView.findViewById(R.id.tv_cishu);
			tv_isqianshou=(TextView) convertView.findViewById(R.id.tv_isqianshou);
			tv_qianshoutime=(TextView) convertView.findViewById(R.id.tv_qianshoutime);
			iv_user_photo=(ImageView) convertView.findViewById(R.id.iv_user_photo);
			photoContainer = (LinearLayout) convertView.findViewById(R.id.lv_main_grid);
		}
		//设置图标与内容
		public void setvalue(Object obj, int position) { //位置信息
			// Only tasks started in this bind go in here. Cached thumbnails add nothing, so a row
			// whose images are all cached records an empty list.
			List<AsyncTask<String, Integer, Bitmap>> downloadList=new ArrayList<AsyncTask<String, Integer, Bitmap>>();//声明一个下载的进程目录
			final T_project_Hidden_Danger data = (T_project_Hidden_Danger)obj; //得到一个隐患记录
			tv_road.setText(data.getLxmc()); //设置线路名称
			// A Lxfx value of "0" reads as the down direction, and any other value, null included,
			// reads as the up direction.
			tv_stake.setText((("0".equals(data.getLxfx()))?"下行方向":"上行方向")+"，"+ Converter.FloatToMilestoneNo(data.getZxzh())); //设置起点桩号方向
			tv_username.setText(data.getDjperson()); //隐患人名称
			tv_typename.setText(data.getYhdTypename());//设置隐患种类名称
			tv_content.setText(data.getDangernotes()); //设置隐患内容
			tv_createdate.setText(data.getDjDatetime());//设置隐患记录时间
			tv_cishu.setText("  回复次数："+data.getReplyCount());
			// The state string must parse as an integer, or parseInt throws. For example, "3"
			// shows 已送达 and "2" shows 未送达.
			tv_isqianshou.setText((Integer.parseInt(data.getYhdState())>2)?"已送达":"未送达");//设置隐患单状态
			Set<String> photolist=data.getEnclosure();
			if(photolist.size()>0) {
				// Clearing first stops a recycled row from stacking a second grid under the old
				// one.
				photoContainer.removeAllViews();
				photoContainer.setVisibility(View.VISIBLE);
				// attachToRoot is false, so the grid gets the parent's layout params but is added
				// only at the end, once it has images.
				NineGridlayout nine_grid=(NineGridlayout)inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
				List<ImageView> images=new ArrayList<ImageView>();
				List<String> urls=new ArrayList<String>();
				// The default icon shows until the avatar download finishes, which also covers an
				// avatar left over from a recycled row.
				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				new ImageLoader(mContext,iv_user_photo,iv_user_photo.getLayoutParams().width,iv_user_photo.getLayoutParams().height, true).
						execute(ServerInfo.SERVER_UPLOAD_HEADIMG+"/"+data.getDjuserid()+".jpg");
				int index=0;
				for(String photo:photolist) {   //对于图片列表中的每一个图片url
					final ImageView nineImage=(ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false); //创建一个新的ImageView
					final String photoUrlSmall=ServerInfo.Server_Upload_Yhdfile+photo; //构建缩略图路径
					// Every URL goes into the same list object, which each thumbnail holds as its
					// tag. At click time the list therefore has all of the row's URLs.
					urls.add(photoUrlSmall);//把缩略图路径保存到urllist
					nineImage.setTag(R.id.tag_third, photoUrlSmall.trim());

					// A key can be present while its soft reference has been cleared. In that case
					// get returns null and the image is downloaded again.
					Bitmap cached = imgCaches.containsKey(photoUrlSmall) ? imgCaches.get(photoUrlSmall).get() : null;
					if (cached != null) { //如果imgcaches主键包含匹配的缩略图路径
						nineImage.setImageBitmap(cached); //把其内容设置为imgCache对应的位图
						} else { //没缓存的图片下载一下，做成一个进程存放于tasklist中
							AsyncTask<String, Integer, Bitmap> task = new LazyImageLoader(mContext, nineImage,
										nineImage.getLayoutParams().width, nineImage.getLayoutParams().height,true,
										new OnImageDownload() { //下载完成后把图片保存到imgcaches中
											@Override
											public void onDownloadSucc(Bitmap bitmap, String imgUrl,ImageView iv) {
												imgCaches.put(photoUrlSmall, new SoftReference<Bitmap>(bitmap)); //下载完以后放入hashmap
												}
											}
										);
							task.execute(photoUrlSmall); //开始下载缩略图
							downloadList.add(task); //把这个任务放入任务列表中
						}
					nineImage.setTag(R.id.tag_first, index);
					nineImage.setTag(R.id.tag_second, urls);
					nineImage.setOnClickListener(imageClickListener);
					// index is raised before the check, so index<=9 admits the first nine photos.
					// With 12 photos, all 12 URLs are listed but only nine views go into the grid.
					index++;
					if (index <= 9) {
						images.add(nineImage);
					}
				}
				// The key is the position passed in, not holder.position, which keeps the position
				// the row was first created for.
				downimglistMap.put(position, downloadList);//将加载进程放入进程列表中，以便于后台停止，在滑动的时候
				if(images.size() > 0)
				{
					nine_grid.setImagesData(images);
					photoContainer.addView(nine_grid);
				}
			}
			else {
				photoContainer.setVisibility(View.GONE);
				// A recycled row may still show another user's avatar, so it goes back to the layout's one.
				iv_user_photo.setImageResource(R.drawable.placeholder_action);
			}
			
		}
		
	}
	

	/**
	 * All thumbnails share one listener, which reads everything from the clicked view's tags.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>) v.getTag(R.id.tag_second);
			String bei=(String) v.getTag(R.id.tag_four);
			boolean btn=false;
			// The dialog flag is true only when the tag_four value equals the signed-in user's ID
			// or user name. A missing tag gives null, which String.equals never matches, so the
			// flag stays false.
			if(!GlobalData.getInstance().getUserInfo().getUserID().equals(bei)&&!GlobalData.getInstance().getUserInfo().getUserName().equals(bei))
			{
				btn=false;
			}else{
				btn=true;
			}
			ImgDialog imgDialogs=new ImgDialog(
					mContext, R.style.MyDialog, urls, index,btn);
			imgDialogs.show();
		}
	};

}
