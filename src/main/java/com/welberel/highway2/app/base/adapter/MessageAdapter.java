/*
 * Binds chat messages of type ChartMsg to rows of an Android ListView, with one layout per message
 * kind (text, image, location, voice, video, file, and a layout pair for a voice-call code) and
 * per direction (sent or received). getView inflates a fresh row for each position and fills a
 * ViewHolder with the widgets of that layout. It wires a resend click on the status icon and hands
 * off to one handle…Message method per kind. Those methods show the send state and attach the
 * click actions: image preview, video playback, map view, file opening and voice playback. Image
 * bitmaps are cached in an in-memory map that lasts as long as the adapter.
 */
package com.welberel.highway2.app.base.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.amap.api.maps.model.LatLng;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.baseinterfac.listener.VoicePlayClickListener;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.quickcheak.VedioViewFragment;
import com.welberel.highway2.app.feature.officework.chart.ChartListenner;
import com.welberel.highway2.app.feature.officework.chart.ChartMsg;
import com.welberel.highway2.app.feature.officework.chart.ChatLocationChooseFragment;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.SmileUtils;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over the caller's message list; every item is expected to be a ChartMsg, since each
 * getter and binder casts to it.
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * Used for inflating, image loading and toasts, and cast to Activity or BasicActivity for
	 * threads, fragments and intents, so it must be an activity of that kind.
	 */
	private Context context;
	/**
	 * Holds the list passed to the constructor itself, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	private List<Object> msgslist = new ArrayList<Object>();
	/**
	 * Passed on to each VoicePlayClickListener built for a voice row.
	 */
	private String username;
	private LayoutInflater inflater;
	/**
	 * Filled only by getViewType, keyed by the numeric row type (0 received text, 1 sent text),
	 * holding one holder per type.
	 */
	private HashMap<Integer, Object> hodersMap = new HashMap<Integer, Object>();
	
	// 接收文本消息
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	// 发送文本消息
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	// 发送图片消息
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	// 发送位置消息
	private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
	// 接收位置消息
		private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
	// 接收图片消息
	private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
	// 发送语言消息
	private static final int MESSAGE_TYPE_SENT_VOICE = 6;
	// 接收语言消息
	private static final int MESSAGE_TYPE_RECV_VOICE = 7;
	// 发送视频
	private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
	// 接收视频
	private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
	// 发送文件
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	
	// 接收文件
		private static final int MESSAGE_TYPE_RECV_FILE = 11;
	// 发送语音通话
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
		// 接收语音通话
		private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
	/**
	 * Last image preview dialog opened by imageClickListener; replaced on each tap.
	 */
	private Dialog imgdialog;
	/**
	 * Bitmap cache keyed by thumbnail URL for received images and by local file path for sent
	 * ones; entries are added by the lazy loader callbacks and never removed.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	/**
	 * Receives resend requests from the status icon; may stay null, in which case getView's resend
	 * click does nothing.
	 */
	private ChartListenner chartListenner;
	private String playMsgId = "";
	/**
	 * Set before rows are tapped so that failed messages can be resent through the listener.
	 */
	public void setChartListenner(ChartListenner chartListener) {
		this.chartListenner = chartListener;
	}

	/**
	 * Keeps the list reference rather than copying it, and builds the inflater once from the
	 * context.
	 */
	public MessageAdapter(Context context, String username, List<Object> objects) {
		this.context = context;
		this.username = username;
		this.msgslist = objects;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Size of the backing list; one row per message.
	 */
	@Override
	public int getCount() {
		return msgslist.size();
	}

	/**
	 * Returns the raw list element; callers cast it to ChartMsg.
	 */
	@Override
	public Object getItem(int position) {
		return msgslist.get(position);
	}

	/**
	 * Every row reports id 0, so ids can't tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * One slot per row type from 0 to 13, matching the constants above, including the voice-call
	 * pair that getItemViewType never returns.
	 */
	@Override
	public int getViewTypeCount() {
		return 14;
	}

	/**
	 * Maps message kind and direction to a row type. For example, an image (msgType 1) addressed
	 * to the current user gives MESSAGE_TYPE_RECV_IMAGE (5), and one sent by the current user
	 * gives MESSAGE_TYPE_SENT_IMAGE (2).
	 */
	@Override
	public int getItemViewType(int position) {
		ChartMsg message = (ChartMsg) getItem(position);
		
			 
			// Direction here comes from whether the recipient ID equals the logged-in user's ID,
			// while getView decides it from the sender ID.
			boolean isrecive = true;
			if (GlobalData.getInstance().getUserInfo().getUserID()
					.equals(message.getToUserID())) {
				isrecive = true;
			} else {
				isrecive = false;
			}
			// msgType codes: 0 text, 1 image, 2 location, 3 voice, 4 video, 5 file.
			if (message.getMsgType() == 0) {// 0:文本 1：图片 2:位置 3:语音 4：视频 5：文件
				return isrecive ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
			} else if (message.getMsgType() == 1) {
				return isrecive ? MESSAGE_TYPE_RECV_IMAGE
						: MESSAGE_TYPE_SENT_IMAGE;
			} else if (message.getMsgType() == 2) {
				return isrecive ? MESSAGE_TYPE_RECV_LOCATION
						: MESSAGE_TYPE_SENT_LOCATION;
			}else if (message.getMsgType() == 3) {
				return isrecive ? MESSAGE_TYPE_RECV_VOICE: MESSAGE_TYPE_SENT_VOICE;
			}else if (message.getMsgType() == 4) {
			return isrecive ? MESSAGE_TYPE_RECV_VIDEO: MESSAGE_TYPE_SENT_VIDEO;
		}
			else if (message.getMsgType() == 5) {
				return isrecive ? MESSAGE_TYPE_RECV_FILE: MESSAGE_TYPE_SENT_FILE;
			}
		// Reached for any msgType outside 0 to 5; Android's AdapterView treats -1 as a type whose
		// views it does not recycle.
		return -1;

	}

	/**
	 * Builds a complete row on each call. It inflates the layout for the kind and direction, looks
	 * up that layout's widgets into a new ViewHolder, and adds the sender name for group chats. It
	 * then wires resend, delegates to the kind-specific binder, and finally sets timestamp and
	 * avatar.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


	 
		final ChartMsg message = (ChartMsg) getItem(position);
		// A message counts as received when its sender is not the logged-in user; this flag picks
		// the layout and which send-state widgets are driven.
		final boolean isRecive = !GlobalData.getInstance().getUserInfo().getUserID().equals(message.getSendUserID());
		Log.e("isRecive", isRecive+"-ChartMsg"+message.getMsgid()+"--"+message.getUploadState());

		// A new holder per call; it is only attached as a tag and is not reused across calls.
		ViewHolder holder = new ViewHolder();

		// The recycled convertView is replaced by a freshly inflated layout, so every lookup below
		// runs against the new row.
		convertView = createViewByMessage(message, position,isRecive);

		// Each case looks up only the IDs present in that kind's layouts; IDs missing from a
		// layout give null fields, which later code checks only in places.
		switch (message.getMsgType()) {
		case 1:// 图片
		// Lookup failures are swallowed so a layout lacking a view leaves that holder field null
		// rather than aborting the row.
		try 
			{
				holder.iv = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
			} catch (Exception e) {
			}
			break;
		case 0:

			try {
				holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
			} catch (Exception e) {
			}

			break;
		case 2:// 位置消息

			try {
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_location);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
			} catch (Exception e) {
			}
			break;
		// Voice rows also fetch iv_unread_voice for the read marker.
		case 3:// 语音消息
			Log.e("MESSAGE_TYPE_SENT_VOICE", "MESSAGE_TYPE_SENT_VOICE");
			try {
				holder.iv = ((ImageView) convertView.findViewById(R.id.iv_voice));
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
				holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
			} catch (Exception e) {
			}
			break;
		// Video rows add size, duration, play button and its container.
		case 4:// 视频消息
			try {
				holder.iv = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.size = (TextView) convertView.findViewById(R.id.chatting_size_iv);
				holder.timeLength = (TextView) convertView.findViewById(R.id.chatting_length_iv);
				holder.playBtn = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
				holder.container_status_btn = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
			} catch (Exception e) {
			}
			break;
		// File rows add name, size, download state and the clickable container.
		case 5:// 文件消息
			try {
				holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
				holder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
				holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.tv_file_download_state = (TextView) convertView.findViewById(R.id.tv_file_state);
				holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_file_container);
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
			} catch (Exception e) {
			}
			break;
		default:
			// not supported
		}
		// Stores the holder on the row so code reading the row's tag can reach its widgets.
		convertView.setTag(holder);

		// 姓名显示
		if (message.getGroupID() != null && !"".equals(message.getGroupID())) {
			// The sender's name is shown only for received messages in a group, i.e. when groupID
			// is non-null and non-empty.
			if (isRecive && holder.tv_userId != null) {
				holder.tv_userId.setText(message.getSendUserName());
			}
		}
		// 失败重发
		if (holder.staus_iv != null) {
			// The status icon doubles as a retry button: tapping it passes this message back to
			// the listener for resending.
			holder.staus_iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (chartListenner != null) {
						Log.e("", message.getMsgType() + "重发");
						chartListenner.reSendMsg(message);
					}
				}
			});
		}
		// Dispatch by msgType, in the same order as the lookup switch above, so each binder finds
		// the holder fields it needs.
		switch (message.getMsgType()) {
		case 1:
			handleImageMessage(message, holder, position, convertView,isRecive);
			break;
		case 0:
			handleTextMessage(message, holder, position,isRecive);
			break;
		case 2:
			handleLocationMessage(message, holder, position, convertView,isRecive);
			break;
		case 3:
			handleVoiceMessage(message, holder, position, convertView,isRecive);
			break;
		case 4:
			Log.e("", "視頻");
			handleVideoMessage(message, holder, position, convertView,isRecive);
			break;
		case 5:
			handleFileMessage(message, holder, position, convertView,isRecive);
			break;
		default:
			// not supported
		}
		// Every row layout is expected to contain a timestamp view; its absence would throw here.
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);

		timestamp.setText(message.getSendTime());
		if (message != null && message.getSendUserID() != null) {
			// Avatar URL is the server's user-photo prefix followed by the sender's user ID,
			// loaded asynchronously into head_iv at its layout size.
			String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + message.getSendUserID();
			new ImageLoader(context, holder.head_iv, holder.head_iv.getLayoutParams().width, holder.head_iv.getLayoutParams().height, false).execute(photoUrl);
		}
		return convertView;
	}

	/**
	 * 文本消息
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleTextMessage(ChartMsg message, ViewHolder holder, final int position,final boolean isrecive){

		String content = message.getMsgContent();
		// SmileUtils turns emoticon codes in the text into image spans, so the view must be set
		// with BufferType.SPANNABLE.
		Spannable span = SmileUtils.getSmiledText(context, content);
		holder.tv.setText(span, BufferType.SPANNABLE);
		// Consumes long presses so they don't propagate to the row; no menu is shown.
		holder.tv.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	
		// Received text rows have no send state to show.
		if (!isrecive) {
			
			
			

			// 聊天消息发送状态
			// 0：发送中 1：已发送 2：发送失败
			switch (message.getMsgState()) {
			case 0:
				if (holder.pb != null) {
					holder.pb.setVisibility(View.VISIBLE);
				}
				if (holder.staus_iv != null) {
					holder.staus_iv.setVisibility(View.GONE);
				}
				break;
			case 1:
					if (holder.pb != null) {
					holder.pb.setVisibility(View.GONE);
				}
					if (holder.staus_iv != null) {
					holder.staus_iv.setVisibility(View.GONE);
				}
					break;
			case 2:
				if (holder.pb != null) {
					holder.pb.setVisibility(View.GONE);
				}
				if (holder.staus_iv != null) {
					holder.staus_iv.setVisibility(View.VISIBLE);
				}
				break;
			// Unknown states are treated like sending.
			default:
				holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			}
		}

	}

	/**
	 * 图片消息
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleImageMessage(ChartMsg message, ViewHolder holder, int position, View convertView,final boolean isrecive){
		// The spinner is tagged with the row position.
		holder.pb.setTag(position);
		final List<String> imgUrlList = new ArrayList<String>();
		// 远程
		Log.e("图片地址",message.getUrl());
		// Received images: state 0 leaves the placeholder; any other state hides progress and
		// loads the thumbnail.
		if (isrecive) {
			int mstatus = message.getMsgState();
			if (mstatus==0) {
				holder.iv.setImageResource(R.drawable.empty_photo);
			}else {
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.iv.setImageResource(R.drawable.empty_photo);
				if (!"".equals(message.getUrl())) {
					// Thumbnail URL derived from the full URL; this is the key used both for
					// caching and for loading.
					final String urlSmall = Constants.changemThumbUrl(message.getUrl());
					// A cache hit on either key avoids a new download; the thumbnail entry wins,
					// and the full-URL entry is the fallback when the thumbnail entry is absent.
					if (imgCaches.containsKey(urlSmall) || imgCaches.containsKey(message.getUrl())) {
						if (imgCaches.get(urlSmall)==null) {
							holder.iv.setImageBitmap(imgCaches.get(message.getUrl()));
						}else {
							holder.iv.setImageBitmap(imgCaches.get(urlSmall));
						}
					} else {
						// Loads at the image view's layout width and height; the success callback
						// only stores the bitmap, as the loader itself sets the view.
						new LazyImageLoader(context, holder.iv, holder.iv.getLayoutParams().width, holder.iv.getLayoutParams().height, true, new OnImageDownload() {
							@Override
							public void onDownloadSucc(Bitmap bitmap, String picUrl, ImageView imageview) {
								imgCaches.put(urlSmall, bitmap);
							}
						}).execute(urlSmall);

					}
					// The preview dialog shows the full-size URL, not the thumbnail.
					imgUrlList.add(message.getUrl());
				}
			}
		} else {
			// 本地路径
			final String filePath = message.getMsgContent();
			if (filePath != null) {
				if (imgCaches.containsKey(filePath) || imgCaches.containsKey(message.getUrl())) {
					if (imgCaches.get(filePath)==null) {
						holder.iv.setImageBitmap(imgCaches.get(message.getUrl()));
					}else {
						holder.iv.setImageBitmap(imgCaches.get(filePath));
					}
				} else {
					new LazyImageLoader(context, holder.iv, holder.iv.getLayoutParams().width, holder.iv.getLayoutParams().height, true, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap, String picUrl, ImageView imageview) {
							imgCaches.put(filePath, bitmap);
						}
					}).execute(filePath);

				}
				imgUrlList.add(filePath);
			} else {
				holder.iv.setImageResource(R.drawable.empty_photo);
			}

			// 聊天消息发送状态
			// 0：发送中 1：已发送 2：发送失败
			switch (message.getMsgState()) {
			case 2:// 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case 0:// 发送中
				holder.staus_iv.setVisibility(View.GONE);
				holder.pb.setVisibility(View.VISIBLE);
				holder.tv.setVisibility(View.VISIBLE);
				break;
			}
		}
		// Tags read back by imageClickListener: tag_first is the start index (always 0 here),
		// tag_second the URL list, tag_four the sender ID.
		holder.iv.setTag(R.id.tag_first, 0);
		holder.iv.setTag(R.id.tag_second, imgUrlList);
		holder.iv.setTag(R.id.tag_four, message.getSendUserID());
		// One shared listener serves all image rows; it relies only on the tags above, not on
		// captured state.
		holder.iv.setOnClickListener(imageClickListener);
	
	}
	
	/**
	 * 视频消息
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleVideoMessage(final ChartMsg message, ViewHolder holder, int position, View convertView,boolean isrecive) {

		final List<String> imgUrlList = new ArrayList<String>();
		Log.e("视频地址",message.getUrl()+"---");
		holder.playBtn.setImageResource(R.drawable.sp404);
		// Opens VedioViewFragment with mode 1, the message URL and its ID; context must be a
		// BasicActivity for the cast.
		holder.playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BasicActivity)context).startFragment(new VedioViewFragment(1,message.getUrl(),message.getMsgid()));
			}
		});


		// Same 0/1/2 state handling as sent images: sending shows spinner and percentage, sent
		// hides all, failed shows the retry icon.
		if (!isrecive) {
			// 聊天消息发送状态
			// 0：发送中 1：已发送 2：发送失败
			switch (message.getMsgState()) {
			case 2:// 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case 0:// 发送中
				holder.staus_iv.setVisibility(View.GONE);
				holder.pb.setVisibility(View.VISIBLE);
				holder.tv.setVisibility(View.VISIBLE);
				break;
			}
		}

	}
	
	
	/**
	 * 语音消息
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleVoiceMessage(final ChartMsg message, ViewHolder holder, int position, View convertView,boolean isrecive){
		// getBewrite holds the displayed duration; a trailing quote mark serves as the seconds
		// sign, e.g. "8" becomes 8".
		if(message.getBewrite()!=null)
		{
			holder.tv.setText(message.getBewrite()+"\"");
			TextView tv_length=(TextView) convertView.findViewById(R.id.tv_length_gone);
			tv_length.setText(message.getBewrite()+"    \"");
		}
		// Playback is handled by VoicePlayClickListener, which gets the icon and unread marker so
		// it can animate and update them.
		convertView.findViewById(R.id.iv_voice_lin).setOnClickListener(
				new VoicePlayClickListener(message, holder.iv, holder.iv_read_status, this, (Activity) context, username));
		// Static icon unless playback is active and BasicActivity.playMsgId equals this message's
		// ID; those static fields are shared with the player, so the animated icon comes back
		// after redraws while a clip plays.
		if (BasicActivity.playMsgId.equals("") ||!BasicActivity.isPlaying || !BasicActivity.playMsgId.equals(message.getMsgid())) {
			if(isrecive)
			{
				if(message.getUrl()!=null)
				{
					// Local copy path: the sound download directory plus the last URL segment,
					// e.g. URL ending "/voice/abc.amr" maps to <sound dir>/abc.amr.
					String path=Constants.APP_DOWN_Sound_DIR.getAbsolutePath()+"/";
					String remoteUrl=message.getUrl();
					String inFileName=path+getFileName(remoteUrl);
					holder.iv.setImageResource(R.drawable.chatfrom_voice_playing);
				
					File file = new File(inFileName);
					// Downloads only when no local copy exists; once the file is saved, later
					// redraws skip this step.
					if(!file.exists()){
						new DownLoadFileLoader(context, new OnFileDownload() {

							@Override
							public void onProgress(int current, String rateDec) {
				
							}

							@Override
							public void onDownloadSucc(File file, String url) {
								((Activity) context).runOnUiThread(new Runnable() {
							        public void run() {
							        	holder.pb.setVisibility(View.INVISIBLE);
							    		Log.e("downVoice", "onDownloadSucc");
							    		// Redraws the list after the file arrives so the row
							    		// rebinds with the local copy available.
							    		MessageAdapter.this.notifyDataSetChanged();
							        }
							    });
								
								
							}

							@Override
							public void onDownloadError(int status_code, String error) {
								((Activity) context).runOnUiThread(new Runnable() {
							        public void run() {
							        	holder.pb.setVisibility(View.INVISIBLE);
							        }
							    });
								
								
							
							}
						}).execute(remoteUrl);
					
					}
				}
			}
			else 	
			{
				
				
				// For sent voice, msgContent is the local recording path.
				String path=message.getMsgContent();
				holder.iv.setImageResource(R.drawable.chatto_voice_playing);
			
			}
		} else {
			// 正在播放动画
			
			if(isrecive)
			{
				holder.iv.setImageResource(R.anim.voice_from_icon);
			}
			else 
			{
				holder.iv.setImageResource(R.anim.voice_to_icon);
			}
			
			// The animation resources must be animation lists, since the drawable is cast to
			// AnimationDrawable before starting.
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv.getDrawable();
			voiceAnimation.start();
		}
		// 聊天消息发送状态
		// 0：发送中 1：已发送 2：发送失败
		if (!isrecive) {
			// Sent voice states: 2 failed shows the retry icon, 1 sent hides spinner and icon, 0
			// sending shows the spinner.
			switch (message.getMsgState()) {
			case 2:// 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.pb.setVisibility(View.GONE);
				if (holder.staus_iv != null)
					holder.staus_iv.setVisibility(View.GONE);
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.VISIBLE);
				}
				break;
			case 0:// 发送中
				if (holder.pb != null)
					holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case 3:
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.INVISIBLE);
				}
			default:
				break;
			}
		}

	}


	/**
	 * Shows a fixed "my location" label and, when msgContent holds "lat,lng", opens a map fragment
	 * at that point on tap.
	 */
	private void handleLocationMessage(ChartMsg message, ViewHolder holder, int position, View convertView,boolean isrecive)
	{
		TextView tv_location=(TextView) convertView.findViewById(R.id.tv_location);
		tv_location.setText("我的位置");
		String location=message.getMsgContent();
		// Example: "30.5,114.3" gives LatLng(30.5, 114.3); parts after the second are ignored, and
		// a non-numeric part makes parseDouble throw NumberFormatException.
		String ss[]=location.split(",");
		// With fewer than two parts the label stays, with no click action.
		if(ss.length>1)
		{
			LatLng latlng=new LatLng(Double.parseDouble(ss[0]), Double.parseDouble(ss[1]));
			
			final LatLng loc=latlng;
			tv_location.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((BasicActivity)context).startFragment(new ChatLocationChooseFragment(null, loc));
				}
			});
			
		}

		// Same send-state handling as sent voice messages.
		if (!isrecive) {
			switch (message.getMsgState()) {
			case 2:// 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.pb.setVisibility(View.GONE);
				if (holder.staus_iv != null)
					holder.staus_iv.setVisibility(View.GONE);
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.VISIBLE);
				}
				break;
			case 0:// 发送中
				if (holder.pb != null)
					holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case 3:
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.INVISIBLE);
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Splits msgContent into file name, size and local path. A tap opens the local file if it
	 * exists, else a VIEW intent on the remote URL.
	 */
	private void handleFileMessage(final ChartMsg message, ViewHolder holder, int position, View convertView,boolean isrecive) {
		
		final String filePath =message.getUrl();
		
		// localPath is an instance field reset on each bind so a previous row's path can't carry
		// over.
		localPath="";
		
		
		String content=message.getMsgContent();
			
		// Content format "name,sizeK,path" without the K, e.g. "report.pdf,120,/sdcard/report.pdf"
		// shows "report.pdf", "120K" and keeps the path; content without a comma leaves the
		// layout's texts as inflated.
		if(content.contains(","))
		{
			String[] ss=content.split(",");
			if(ss.length > 0) {
				holder.tv_file_name.setText(ss[0]);
			}
			if(ss.length > 1) {
				holder.tv_file_size.setText(ss[1]+"K");
			}
			
			if(ss.length > 2) {
				localPath=ss[2];
				Log.e("localpath", localPath);
			}
		}

		// 每条消息保留自己的本地路径
		final String fileLocalPath = localPath;
		holder.ll_container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				File file = new File(fileLocalPath);
				if(file.exists()) {
					Log.e("文件本地存在", fileLocalPath);
					FileUtils.openFile(file, (Activity) context);
				} else {
					// Falls back to the system handler for the remote URL when no local copy is
					// found.
					Uri uri = Uri.parse(filePath);
					Intent i = new Intent(Intent.ACTION_VIEW,uri);
		            context.startActivity(i);
				}
				
			}
		});
		
		// Same send-state handling as sent voice and location messages.
		if (!isrecive) {
			switch (message.getMsgState()) {
			case 2:// 发送失败
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.pb.setVisibility(View.GONE);
				if (holder.staus_iv != null)
					holder.staus_iv.setVisibility(View.GONE);
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.VISIBLE);
				}
				break;
			case 0:// 发送中
				if (holder.pb != null)
					holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			case 3:
				if (isrecive)
				{
					holder.iv_read_status.setVisibility(View.INVISIBLE);
				}
			default:
				break;
			}
		}
		
		
	}
	
	
	/**
	 * Opens ImgDialog on the URL list and start index tagged by handleImageMessage; taps on images
	 * with an empty list do nothing.
	 */
	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = (Integer) view.getTag(R.id.tag_first);
			List<String> imgUrlLists = (List<String>) view.getTag(R.id.tag_second);
			if (imgUrlLists != null && imgUrlLists.size() > 0) {
				String sendUserId = (String) view.getTag(R.id.tag_four);
		        boolean isShowPrintScreen = false;
		        // The screenshot option is enabled when the tagged sender matches either the
		        // current user's ID or user name.
		        if(GlobalData.getInstance().getUserInfo().getUserID().equals(sendUserId) ||
		        		GlobalData.getInstance().getUserInfo().getUserName().equals(sendUserId)){
		        	isShowPrintScreen = true;
		        }
				imgdialog = new ImgDialog(context, R.style.MyDialog, imgUrlLists, index, isShowPrintScreen);
				imgdialog.show();
			}
		}
	};

	/**
	 * Widget references for one row; which fields are set depends on the message kind looked up in
	 * getView, others stay null.
	 */
	public static class ViewHolder {
		ImageView iv;
		
		ImageView head_iv;
		TextView tv;
		ProgressBar pb;
		ImageView staus_iv;
		ImageView playBtn;
		TextView size;
		TextView timeLength;
		TextView tv_userId;
		ImageView iv_read_status;// 显示已读
			TextView tv_ack;
		TextView tv_delivered;
		
		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;
		LinearLayout container_status_btn;
		LinearLayout ll_container;
	}
	
	

	
	
	
	
	/**
	 * Click handler with an empty body; voice rows are wired with the VoicePlayClickListener class
	 * instead.
	 */
	private OnClickListener VoicePlayClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};

	
	
	/**
	 * Returns a map with keys "Viewtype", "layoutID", "viewHoder" and "convertView" describing the
	 * row type, its layout and a holder. Only text messages get a holder, and the row view is
	 * inflated only when it is null or no holder is stored for that type.
	 */
	private HashMap<String, Object> getViewType(ChartMsg message, View convertView, int position) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Direction here follows the recipient ID, as in getItemViewType.
		boolean isrecive = GlobalData.getInstance().getUserInfo().getUserID()
				.equals(message.getToUserID());

		int viewID = -1;
		BaseHoder baseholder = null;
		int layoutID = -1;
		switch (message.getMsgType()) {
		case 0:// 文本

			if (isrecive) {
				// viewID values equal the MESSAGE_TYPE constants, e.g. received text 0, sent text
				// 1.
				viewID = 0;
				layoutID = R.layout.row_received_message;

			} else {
				viewID = 1;
				layoutID = R.layout.row_sent_message;
			}
			if (convertView == null) {
				convertView = inflater.inflate(layoutID, null);
				if (isrecive) {
					baseholder = new TXTReciveViewHolder(convertView, position);
				} else {
					baseholder = new TXTSendViewHolder(convertView, position);
				}
				// One holder is stored per view type and reused for later rows of that type.
				hodersMap.put(viewID, baseholder);
			} else {
				baseholder = (BaseHoder) hodersMap.get(viewID);
				if (baseholder == null) {
					convertView = inflater.inflate(layoutID, null);
					if (isrecive) {
						baseholder = new TXTReciveViewHolder(convertView, position);
					} else {
						baseholder = new TXTSendViewHolder(convertView, position);
					}
					hodersMap.put(viewID, baseholder);
				}
			}
			break;
		// Image, location, voice, video, file and voice-call cases only fill in type and layout;
		// baseholder stays null.
		case 1:// 图片--未做
			if (isrecive) {
				viewID = 5;
				layoutID = R.layout.row_received_picture;

			} else {
				viewID = 2;
				layoutID = R.layout.row_sent_picture;
			}

			break;
		case 2:// 位置--未做
			if (isrecive) {
				viewID = 4;
				layoutID = R.layout.row_received_location;

			} else {
				viewID = 3;
				layoutID = R.layout.row_sent_location;
			}

			break;
		case 3:// 语音消息
			if (isrecive) {
				viewID = 7;

				layoutID = R.layout.row_received_voice;

			} else {
				viewID = 6;

				layoutID = R.layout.row_sent_voice;
			}

			break;
		case 4:// 视频消息
			if (isrecive) {
				viewID = 9;
				layoutID = R.layout.row_received_video;

			} else {
				viewID = 8;
				layoutID = R.layout.row_sent_video;
			}

			break;
		case 5:// 文件消息
			if (isrecive) {
				viewID = 11;
				layoutID = R.layout.row_received_file;

			} else {
				viewID = 10;
				layoutID = R.layout.row_sent_file;
			}

			break;
		case 6:// 语音电话消息
			if (isrecive) {
				viewID = 13;
				layoutID = R.layout.row_received_voice_call;

			} else {
				viewID = 12;
				layoutID = R.layout.row_sent_voice_call;
			}

			break;
		}
		maps.put("Viewtype", viewID);
		maps.put("layoutID", layoutID);
		maps.put("viewHoder", baseholder);
		maps.put("convertView", convertView);
		return maps;
	}

	/**
	 * Chooses the row layout by msgType and direction; code 6 has voice-call layouts, and any
	 * other unknown code falls back to the text layouts.
	 */
	private View createViewByMessage(ChartMsg message, int position,boolean isrecive) {

		switch (message.getMsgType()) {
		case 1:
			return isrecive ? inflater
					.inflate(R.layout.row_received_picture, null) : inflater.inflate(R.layout.row_sent_picture, null);
		case 0:
			return isrecive ? inflater
					.inflate(R.layout.row_received_message, null) : inflater.inflate(R.layout.row_sent_message, null);

		case 2:
			return isrecive ? inflater
					.inflate(R.layout.row_received_location, null) : inflater.inflate(R.layout.row_sent_location, null);
		case 3:// 语音消息
			return isrecive ? inflater
					.inflate(R.layout.row_received_voice, null) : inflater.inflate(R.layout.row_sent_voice, null);

		case 4:// 视频消息
			return isrecive ? inflater
					.inflate(R.layout.row_received_video, null) : inflater.inflate(R.layout.row_sent_video, null);
		case 5:// 文件消息
			return isrecive ? inflater
					.inflate(R.layout.row_received_file, null) : inflater.inflate(R.layout.row_sent_file, null);
		case 6:// 语音电话消息
			return isrecive ? inflater
					.inflate(R.layout.row_received_voice_call, null) : inflater.inflate(R.layout.row_sent_voice_call, null);

		default:
			break;
		}
		return isrecive ? inflater
				.inflate(R.layout.row_received_message, null) : inflater.inflate(R.layout.row_sent_message, null);
	}
	/**
	 * Scratch holder for the parsed file path, shared by all file rows; see handleFileMessage.
	 */
	String localPath="";

	/**
	 * Holder for a sent text row built by getViewType; setvalue binds content, time, avatar and
	 * the state icons.
	 */
	private class TXTSendViewHolder implements BaseHoder {

		private int position;
		private TextView timestamp;
		private ImageView iv_userhead;
		private TextView tv_chatcontent;
		private ProgressBar pb_sending;
		private ImageView msg_status;
		private TextView tv_ack;
			private TextView tv_delivered;

		public TXTSendViewHolder(View covew, int position) {
			this.position = position;
			timestamp = (TextView) covew.findViewById(R.id.timestamp);
			tv_chatcontent = (TextView) covew.findViewById(R.id.tv_chatcontent);
			tv_ack = (TextView) covew.findViewById(R.id.tv_ack);
			tv_delivered = (TextView) covew.findViewById(R.id.tv_delivered);
			iv_userhead = (ImageView) covew.findViewById(R.id.iv_userhead);
			msg_status = (ImageView) covew.findViewById(R.id.msg_status);
			pb_sending = (ProgressBar) covew.findViewById(R.id.pb_sending);

		}

		/**
		 * Ignores anything not a ChartMsg.
		 */
		@Override
		public void setvalue(Object object) {
			 
				if (object instanceof ChartMsg) {
					final ChartMsg message = (ChartMsg) object;
				 //文本内容
					String content = message.getMsgContent();
					Spannable span = SmileUtils.getSmiledText(context, content);
					tv_chatcontent.setText(span, BufferType.SPANNABLE);
					timestamp.setText("" + message.getSendTime());
					 
					// 用户头像加载
					if (message != null && message.getSendUserID() != null) {
						String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + message.getSendUserID();
						new ImageLoader(context, iv_userhead,
								iv_userhead.getLayoutParams().width, iv_userhead.getLayoutParams().height, false)
								.execute(photoUrl);
					}
					
						 
						 // In this holder, state 0 shows the status icon as a resend button and
						 // hides the spinner, state 1 hides both; other states leave them as they
						 // are.
						 switch (message.getMsgState()) {
						 	case 0 :
						 		msg_status.setVisibility(View.VISIBLE);
								 pb_sending.setVisibility(View.GONE);
								 msg_status.setOnClickListener(new OnClickListener() {
									 
										@Override
										public void onClick(View v) {
											
									   // Calls the listener without a null check, so
									   // setChartListenner must have run before the icon is
									   // tapped.
									   chartListenner.reSendMsg(message);
											
										}
									});
						 		 break;
						 			
						 	case 1:
						 		 msg_status.setVisibility(View.GONE);
								 pb_sending.setVisibility(View.GONE);
								  break;
						 	default:
						 		break;
						 
							}
				}
				 

		}

	}

	/**
	 * Placeholder holder types for image rows; setvalue binds nothing.
	 */
	private class ImagereviceViewHolder implements BaseHoder {

		@Override
		public void setvalue(Object object) {

		}

	}

	private class ImageSendViewHolder implements BaseHoder {

		@Override
		public void setvalue(Object object) {

		}

	}

	/**
	 * Holder for a received text row; setvalue binds content, time and avatar.
	 */
	private class TXTReciveViewHolder implements BaseHoder {

		private int position;
		private TextView timestamp;
		private ImageView iv_userhead;
		private TextView tv_chatcontent;
		private TextView tv_userid;

		public TXTReciveViewHolder(View covew, int position) {
			this.position = position;
			timestamp = (TextView) covew.findViewById(R.id.timestamp);
			tv_chatcontent = (TextView) covew.findViewById(R.id.tv_chatcontent);
			tv_userid = (TextView) covew.findViewById(R.id.tv_userid);
			iv_userhead = (ImageView) covew.findViewById(R.id.iv_userhead);

		}

		@Override
		public void setvalue(Object object) {
			 
				if (object instanceof ChartMsg) {
					final ChartMsg message = (ChartMsg) object;
					String content = message.getMsgContent();
					Spannable span = SmileUtils.getSmiledText(context,
							content);
					tv_chatcontent.setText(span, BufferType.SPANNABLE);
						timestamp.setText(message.getSendTime());
					
					
					if (message != null && message.getSendUserID() != null) {
						String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ message.getSendUserID();
						new ImageLoader(context, iv_userhead,
								iv_userhead.getLayoutParams().width, iv_userhead
										.getLayoutParams().height, false)
								.execute(photoUrl);
					}

				}
		 

		}
		
		
	}
	
	/**
	 * Text after the last slash, e.g. "voice/abc.amr" gives "abc.amr"; with no slash lastIndexOf
	 * returns -1, so the whole string is returned.
	 */
	private String getFileName(String url)
	{
		return url.substring(url.lastIndexOf("/")+1,url.length());
		
	}
}
