/*
 * Shows the detail page for one item passed in as a plain Object (a notice, a system message or a
 * trade news entry) and picks its title, text fields and extra sections with instanceof checks.
 * initContent fills text and picture thumbnails from the item, then sends up to three POST
 * requests through the shared HTTP provider. Each request carries an "index" in its request
 * bundle: 0 for the viewer list, 1 for attachments and 2 for trade news replies.
 * ParserAndProcessData switches on that index to build the matching views. Attachment downloads
 * report back through mHander messages, which drive a progress dialog and finally open the
 * downloaded file.
 */
package com.welberel.highway2.app.feature.officework.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.NewPersonsAdapter;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.ReplyAddOrUpdateFragment;
import com.welberel.highway2.app.base.fragment.ReplyLocalListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.unable.OAMessageInfoFromServer;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.welberel.highway2.app.util.tradenewsfiledownload.DownLoadWordLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告详情
 *
 */
@SuppressLint("ValidFragment")
public class MessageCenterNoticeDrtaileFragment extends OBHttpCommFragement{
	/**
	 * Item to display; its runtime type (NoticeInfoFromServer, OAMessageInfoFromServer or
	 * TradeNews) decides every branch below, and any other type leaves the title and text fields
	 * unset.
	 */
	private Object mInfo;
	/**
	 * Created on the first viewer-list response and bound to seelist; later responses refill that
	 * same list and only notify the adapter, so seelist must never be replaced by a new list.
	 */
	private NewPersonsAdapter adapter;
	
	private TextView see_count;
	private ListView see_peples;
    private LayoutInflater inflater;
    private TextView local_reply_data;//本地回复
    private LinearLayout local_reply,local_reply_add;
    /**
     * pulldown plays when the viewer list is shown after loading, pullup when it is hidden again.
     */
    private Animation pulldown,pullup;
	public MessageCenterNoticeDrtaileFragment(Object info){
		super(R.layout.message_center_notice_detaile_fragment, null);
		mInfo=info;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(mInfo instanceof NoticeInfoFromServer)
			setTitle("通知公告详情");
		else if(mInfo instanceof OAMessageInfoFromServer)
			setTitle("系统消息详情");
		else if(mInfo instanceof TradeNews)
			setTitle("行业动态详情");
		// Kept for the reply request, which sends it as SessionID.
		sessionid = GlobalData.getInstance().getSessionID();
	}
	@SuppressLint("CutPasteId")
	@Override
	protected void initContent() {
		
		pulldown=AnimationUtils.loadAnimation(basicActivity, R.anim.push_up_in);
		pullup=AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		//fujian
		
		lv_file_container=(LinearLayout)findViewByID(R.id.lv_file_container);
		
		
		
		lv_contanier=(LinearLayout)findViewByID(R.id.lv_contanier);
		inflater=LayoutInflater.from(basicActivity);
		// Notices store Fid so the viewer list can be requested later from a click; attachments
		// are requested at once.
		if(mInfo instanceof NoticeInfoFromServer){
			Fid=((NoticeInfoFromServer)mInfo).getID();
			getoutFile(((NoticeInfoFromServer)mInfo).getID());
		    ((TextView)findViewByID(R.id.tv_title)).setText(((NoticeInfoFromServer)mInfo).getTitle());
		    ((TextView)findViewByID(R.id.tv_time)).setText(((NoticeInfoFromServer)mInfo).getDate());
		    ((TextView)findViewByID(R.id.tv_content)).setText(((NoticeInfoFromServer)mInfo).getContent());
			see_count=(TextView)findViewByID(R.id.see_count);
			see_count.setVisibility(View.VISIBLE);
			// For example, a Gz of 12 shows as 浏览12次, underlined so it reads as a link that
			// toggles the viewer list.
			see_count.setText("浏览"+((NoticeInfoFromServer)mInfo).getGz()+"次");
			see_count.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
			see_count.getPaint().setAntiAlias(true);// 抗锯齿
			see_peples=(ListView)findViewByID(R.id.see_peples);
			see_count.setOnClickListener(clickListener);
		}else if(mInfo instanceof OAMessageInfoFromServer){
		    ((TextView)findViewByID(R.id.tv_title)).setText(((OAMessageInfoFromServer)mInfo).getTitle());
		    ((TextView)findViewByID(R.id.tv_time)).setText(((OAMessageInfoFromServer)mInfo).getDate());
		    ((TextView)findViewByID(R.id.tv_content)).setText(((OAMessageInfoFromServer)mInfo).getContent());
		    
		}else if(mInfo instanceof TradeNews){
			// Only trade news reveals the local reply section, with one row to list replies and
			// one to add a reply.
			findViewByID(R.id.local_resplys).setVisibility(View.VISIBLE);
			local_reply=(LinearLayout)findViewByID(R.id.local_reply);
			local_reply_data=(TextView)findViewByID(R.id.local_reply_data);
			local_reply_add=(LinearLayout)findViewByID(R.id.local_reply_add);
			local_reply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startFragment(new ReplyLocalListFragment((((TradeNews)mInfo).getId()),5), true, ReplyLocalListFragment.class.getSimpleName(), getTag());
				}
			});
			local_reply_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					TradeNews roadinfo = (TradeNews) mInfo;
					// The news author's user id is passed in both the second and third argument
					// positions, with null and true after them.
					startFragment(//
							new ReplyAddOrUpdateFragment(//
									roadinfo.getId(),//
									roadinfo.getUserID(),//
									roadinfo.getUserID(),//
									null, true), //
							true, ReplyAddOrUpdateFragment.class.getSimpleName(), getTag());
				
				
				}
			});
			// getoutFile takes the id as its argument, so setting Fid just after it does not
			// change the request.
			getoutFile(((TradeNews)mInfo).getId());
			Fid=((TradeNews)mInfo).getId();
		    ((TextView)findViewByID(R.id.tv_title)).setText(((TradeNews)mInfo).getTitle());
		    ((TextView)findViewByID(R.id.tv_time)).setText(((TradeNews)mInfo).getPubDate());
		    ((TextView)findViewByID(R.id.tv_content)).setText(((TradeNews)mInfo).getContent());
		    getTradeNewHuifu(((TradeNews)mInfo).getId());
		    
		}
		// Thumbnails exist only for notices and trade news; clearing the container first keeps a
		// repeated initContent from adding duplicates.
		LinearLayout shortCutContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		if (mInfo instanceof NoticeInfoFromServer) {
			shortCutContainer.removeAllViews();
			
			Set<String> otherPics = ((NoticeInfoFromServer)mInfo).getPictureURLs();
			List<String> originUrls = new ArrayList<String>(); 
			// index is the picture's position in originUrls; with three URLs the thumbnails get
			// tags 0, 1 and 2 and all share one originUrls list, so a click opens the viewer at
			// that picture.
			int index = 0;
			for (String url : otherPics) {
				originUrls.add(Constants.changeDecodeUrl(url));
				ImageView shortCutItem = (ImageView) inflater.inflate(R.layout.image_short_cut2, 
																	  shortCutContainer, false);
				// Large thumbnails are loaded at screen width and at the height set in the
				// inflated layout.
				ImageLoader loader = new ImageLoader(basicActivity, shortCutItem,
													 basicActivity.getScreenWidth(),
													 shortCutItem.getLayoutParams().height, true);
				loader.execute(Constants.changeDecodeUrl(url));
				shortCutContainer.addView(shortCutItem);
				
				shortCutItem.setTag(R.id.tag_first, index);
				shortCutItem.setTag(R.id.tag_second, originUrls);
				// Notice pictures get an empty owner tag, while trade news pictures below get the
				// author id, which imageClickListener compares with the current user.
				shortCutItem.setTag(R.id.tag_four, "");
				shortCutItem.setOnClickListener(imageClickListener);
				index += 1;
			}
		}else if(mInfo instanceof TradeNews){
			shortCutContainer.removeAllViews();
			
			Set<String> otherPics =((TradeNews) mInfo).getPhotoURLs();
			List<String> originUrls = new ArrayList<String>(); 
			int index = 0;
			for (String url : otherPics) {
				originUrls.add(Constants.changeDecodeUrl(url));
				ImageView shortCutItem = (ImageView) inflater.inflate(R.layout.image_short_cut2, 
																	  shortCutContainer, false);
				ImageLoader loader = new ImageLoader(basicActivity, shortCutItem,
													 basicActivity.getScreenWidth(),
													 shortCutItem.getLayoutParams().height, true);
				loader.execute(Constants.changeDecodeUrl(url));
				shortCutContainer.addView(shortCutItem);
				
				shortCutItem.setTag(R.id.tag_first, index);
				shortCutItem.setTag(R.id.tag_second, originUrls);
				shortCutItem.setTag(R.id.tag_four, ((TradeNews) mInfo).getUserID());
				shortCutItem.setOnClickListener(imageClickListener);
				index += 1;
			}
		}
		
		
	}
	/**
	 * Asks for the users who viewed the item, tagged index 0. If the provider is not bound yet the
	 * request is queued in its pending list, otherwise it runs now. Any exception is only printed.
	 */
	private void getSeePeples(String fid) {
		try {
			final OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();

			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_GET_SEE_USER);
			Bundle bundle = new Bundle();
			bundle.putInt("index", 0);
			request.setRequestParams(bundle);
			JSONObject obj = new JSONObject();
			obj.put("id", fid);
			request.setJsonString(obj.toString());
			if (!commProvider.isBound()) {
				commProvider.addToPenddingRequests(request);
			} else
				commProvider.excuteHttpRequest(request, true, false);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String sessionid;
	private List<String>outFilelist=new ArrayList<String>();
	// 获取附件
	private void getoutFile(String fid) {
		try {
			final OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			JSONObject obj=new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			// The organ structure code prefix picks the request form: a query through the generic
			// data URL, or the item key plus viewer id. Case 1 in ParserAndProcessData must read
			// the response with the matching getter.
			if(getUserInfo().getOrganStrucCode().startsWith("1093")){
				request.setServerURL(ServerInfo.SERVER_GET_datas);
				// 转义单引号，避免拼接进 SQL 的 ID 破坏语句
				String safeFid = String.valueOf(fid).replace("'", "''");
				// The query aliases its columns as name and url, the exact keys case 1 reads from
				// each row.
				obj.put("SQL","select otherFileName as name,saveAddress as url from T_Original_OtherFile where JCZLID='"+safeFid+"'");
				obj.put("ObjectName", "T_Original_OtherFile");
			}else{
				request.setServerURL(ServerInfo.SERVER_GET_OUTFILE);
				obj.put("PK", fid);
				obj.put("ViewUserID", getUserInfo().getUserID());
			}
			Bundle bundle = new Bundle();
			bundle.putInt("index", 1);
			request.setRequestParams(bundle);
	
			request.setJsonString(obj.toString());
			if (!commProvider.isBound()) {
				commProvider.addToPenddingRequests(request);
			} else
				commProvider.excuteHttpRequest(request, true, false);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 行业动态回复列表
	private void getTradeNewHuifu(String ID) {
		// Body holds Type 2, the news ID, the session id, an empty DBName and the viewer id. A
		// JSON failure is only printed, and the body built so far is still sent.
		JSONObject obj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		request.setRequestParams(bundle);

		try {
			obj.put("Type", 2);
			obj.put("ID", ID);
			obj.put("SessionID", sessionid);
			obj.put("DBName", "");
			obj.put("ViewUserID", getUserInfo().getUserID());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		request.setJsonString(obj.toString());
		final OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!commProvider.isBound()) {
			commProvider.addToPenddingRequests(request);
		} else
			try {
				commProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		// The waiting dialog text is set even when the request was only queued.
		commProvider.updateWaitingDialogMessage("正在加载数据");
	}
	@Override
	public String getRequestTag() {
		return getTag();
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// Stays DR_NORMAL_DATA unless the parsed list for the chosen case is null, which returns
		// DR_EMPTY_DATA_RECORD at once.
		DataResult dr = DataResult.DR_NORMAL_DATA;
		Bundle bundle = request.getRequestParams();
		// The index set by the request method picks the parser: 0 viewers, 1 attachments, 2
		// replies.
		int index = bundle.getInt("index");
		switch (index) {
		case 0:
			try {
				
				JSONArray checkList = getResultContent(response);
				if (checkList == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				see_peples.setVisibility(View.VISIBLE);
				see_peples.startAnimation(pulldown);
				seelist.clear();
				for (int i = 0; i < checkList.length(); i++) {
					JSONObject obj = (JSONObject) checkList.get(i);
					UserInfo info=new UserInfo();
					// Keys are read as spelled. A missing key throws JSONException, which ends the
					// loop with the rows read so far and skips the adapter update below.
					info.setUserID(obj.getString("UerID"));
					// Display name is user name, two spaces, then organ name; ViewCount is kept as
					// a string under seecount.
					info.setUserName(obj.getString("UserName")+"  "+obj.getString("OrganName"));
					HashMap<String, Object>map=new HashMap<String, Object>();
					map.put("userinfo", info);
					map.put("seecount",obj.getString("ViewCount"));
					seelist.add(map);
				}
				
			if (adapter== null) {
				adapter = new NewPersonsAdapter(basicActivity);
				adapter.setdata(seelist);
				see_peples.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
			// The list height is recomputed from its rows after every data change.
			ListViewUtil.setListViewHeightBasedOnChildren(see_peples,0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 1:
			JSONArray filelist;
			try {
				// Must match the branch in getoutFile, since the two request forms return their
				// rows through different getters.
				if(getUserInfo().getOrganStrucCode().startsWith("1093")){
					 filelist = getDataContent(response);
				}else filelist = getResultContent(response);
				if (filelist == null)
					return DataResult.DR_EMPTY_DATA_RECORD;
				// outFilelist is cleared and the container shown only when at least one file
				// arrives; an empty array leaves both as they were.
				if (filelist.length() > 0) {
					outFilelist.clear();
					lv_file_container.setVisibility(View.VISIBLE);
				}
			for (int i = 0; i < filelist.length(); i++) {

				JSONObject obj = (JSONObject) filelist.get(i);
				System.out.println("url" + obj.getString("url").toString());
				String url =  obj.getString("url").toString().trim();
				String downUrl;
				// A fresh one-element set per row, so each row's click downloads only its own
				// file.
				Set<String> urls= new HashSet<String>();
				if(getUserInfo().getOrganStrucCode().startsWith("1093")){
				      // Backslashes in the stored path become slashes before URL encoding, and the
				      // fixed file host prefix is added. The same string goes to outFilelist,
				      // downUrl and url.
				      url=url.replace("\\", "/");
					outFilelist.add("http://203.0.113.10:9009/"+GlobalData.getInstance().toURLEncoded(url));
				    downUrl="http://203.0.113.10:9009/"+GlobalData.getInstance().toURLEncoded(url);
				    urls.add(downUrl);
				    url="http://203.0.113.10:9009/"+GlobalData.getInstance().toURLEncoded(url);
				}else {
				outFilelist.add(url);
				downUrl=url;
				urls.add(downUrl);
				}
				// The derived file name is used only to choose the pdf icon; other types keep the
				// layout's default icon.
				String filename=getFileName(url);
				LinearLayout downLayout = (LinearLayout)inflater.inflate(R.layout.tl_outfile_item, 
						lv_file_container, false);
				 ImageView imageview=(ImageView)downLayout.findViewById(R.id.file_thumb);
				 TextView textView=(TextView)downLayout.findViewById(R.id.filename);
				 textView.setText(obj.getString("name").toString().trim());
				 if(filename.endsWith("pdf"))imageview.setImageResource(R.drawable.pdffile);
				 downLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showWaitingDialog("正在下载文件......");
						// The loader saves into the attachment directory and reports progress,
						// failure and completion to mHander.
						new DownLoadWordLoader(MessageCenterNoticeDrtaileFragment.this.getActivity(), mHander,
								urls, Constants.APP_DOWN_outfile_DIR.getPath(), "").start();
						
					}
				});
				 lv_file_container.addView(downLayout);
			}
		      } catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			JSONArray roadMaintainList = getResultContent(response);
			if (roadMaintainList == null)
				return DataResult.DR_EMPTY_DATA_RECORD;
			
			// A malformed reply is skipped on its own, so the remaining replies are still shown.
			List<ReplyInfoFromServer> replyInfos = new ArrayList<ReplyInfoFromServer>();
			for (int i = 0; i < roadMaintainList.length(); i++) {
				try {
					replyInfos.add(new ReplyInfoFromServer().//
							fromJson(roadMaintainList.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			for (final ReplyInfoFromServer str : replyInfos) {
				// Each reply row is inflated without a parent and appended to lv_contanier.
				// Earlier rows are not removed, so a repeated response adds rows again.
				final View view = inflater.inflate(R.layout.reply_item, null);
				view.setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.tv_organ)).setText(str.getReplyOrganName());
				((TextView)view.findViewById(R.id.tv_user)).setText(str.getPublish());
				// The address line is shown only when the reply has a non-empty address.
				if(!"".equals(str.getRecordAddress())){
					((TextView)view.findViewById(R.id.address)).setVisibility(View.VISIBLE);
					((TextView)view.findViewById(R.id.address)).setText(str.getRecordAddress());
				}
				// Drops the seconds: a yyyy-MM-dd HH:mm:ss value is shown as yyyy-MM-dd HH:mm. If
				// parsing fails the raw string is shown, and an empty value leaves the time blank.
				SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String newDate = "";
				String strDate = str.getRecDateTime().toString();
				if (strDate != null && !"".equals(strDate)) {
					try {
						Date date = sFormat.parse(strDate);
						SimpleDateFormat sFormatTo = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						newDate = sFormatTo.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
						newDate = strDate;
					}
				}
				((TextView)view.findViewById(R.id.tv_time)).setText(newDate);
				((TextView)view.findViewById(R.id.tv_content)).setText(str.getTitle());
				
				ImageView organImage = (ImageView)view.findViewById(R.id.tv_organ_img);
				// The default avatar stays until the photo loads, and is kept when the reply has
				// no user id.
				organImage.setImageResource(R.drawable.ico_current_user);
				if (str.getUserID()!= null) {
					String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ str.getUserID();
					ImageLoader loader = new ImageLoader(basicActivity, organImage,
							organImage.getLayoutParams().width, organImage
									.getLayoutParams().height, true);
					loader.execute(url);
				}
				
				LinearLayout shortCutContainer = (LinearLayout)view.findViewById(R.id.lv_short_cut_container);
				shortCutContainer.removeAllViews();
				
				Set<String> otherPics = str.getPhotoURLs();
				List<String> originUrls = new ArrayList<String>(); 
				int picIndex = 0;
				for (String url : otherPics) {
					originUrls.add(Constants.changeDecodeUrl(url));
					// Thumbnails load the thumb URL, while originUrls keeps the full decoded URLs
					// for the image viewer.
					String mUrl =Constants.changemThumbUrl(url);
					ImageView shortCutItem = (ImageView) inflater.inflate(R.layout.image_short_cut, 
																		  shortCutContainer, false);
					ImageLoader loader = new ImageLoader(basicActivity, shortCutItem,
														 shortCutItem.getLayoutParams().width,
														 shortCutItem.getLayoutParams().height, true);
					loader.execute(mUrl);
					shortCutContainer.addView(shortCutItem);
					
					shortCutItem.setTag(R.id.tag_first, picIndex);
					shortCutItem.setTag(R.id.tag_second, originUrls);
					shortCutItem.setTag(R.id.tag_four, str.getUserID());
					shortCutItem.setOnClickListener(imageClickListener);
					picIndex += 1;
				}
				
				lv_contanier.addView(view);
			}
			
			break;
		}
		return dr;
	}	
	/**
	 * A click on the view count hides the list if it is visible. Otherwise it shows the cached
	 * rows, or requests them when none are cached yet. An empty or failed result leaves seelist
	 * empty, so every such click sends a new request.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.see_count) {
				if (see_peples.getVisibility()==View.VISIBLE) {
					see_peples.setVisibility(View.GONE);
					see_peples.startAnimation(pullup);
				}else{
				if (seelist.size() > 0) {
					see_peples.setVisibility(View.VISIBLE);
				} else {
					getSeePeples(Fid);
				}
				}
			}
		}
	};
	 
	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the three tags set by the thumbnail loops: start position, shared URL list and
			// owner.
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>)v.getTag(R.id.tag_second);
			String tagFour = (String) v.getTag(R.id.tag_four);
			// Deleting is allowed when the owner tag equals the current user's id or user name; a
			// null tag compares false.
			boolean mIfDelete = GlobalData.getInstance().getUserInfo().//
					getUserID().equals(tagFour) || //
					GlobalData.getInstance().getUserInfo().//
					getUserName().equals(tagFour);
			imgdialog=new ImgDialog(basicActivity, R.style.MyDialog,urls,index,mIfDelete);
			
			imgdialog.show();
		}
	};
	private Dialog imgdialog;
	private LinearLayout lv_contanier,lv_file_container;
	private List<HashMap<String, Object>>seelist=new ArrayList<HashMap<String,Object>>();
	private ProgressDialog mWaitingDlg = null;
	/**
	 * Remains empty unless a notice or trade news item sets it in initContent.
	 */
	private String Fid = "";
	/**
	 * Every message carries a "msg" string split on "|", and msg.what selects how it is shown.
	 */
	private Handler mHander = new Handler() {
		@SuppressWarnings("deprecation")
		@SuppressLint("SdCardPath")
		@Override
		public void handleMessage(Message msg) {
			String[] strs = null;
			try {
				strs = ((String) msg.getData().get("msg")).split("\\|");
				switch (msg.what) {
				// One part is shown as is, two parts get the downloading suffix, and three or more
				// are shown only when the third ends with %. For example "A|B|40%" becomes A：,
				// then B, then 数据下载中......40% on three lines.
				case 1110: // 下载进度
					if (strs.length == 1)
						showWaitingDialog(strs[0]);
					else if (strs.length == 2)
						showWaitingDialog(strs[0] + "数据下载中......");
					else if (strs.length >= 3 && strs[2].endsWith("%"))
						showWaitingDialog(strs[0] + "：\n" + strs[1] + "\n数据下载中......" + strs[2]);
					break;
				case 1115: // 下载失败
					// Needs two parts; a one-part message throws an index exception that the outer
					// catch only prints.
					showWaitingDialog(strs[0] + "-" + strs[1] + "下载失败！");
					break;
				case 2224: // 下载完成，打开文件
					showWaitingDialog(null);
					final String NameID = msg.getData().getString("msg");
					// A name ending in ~ marks a failed download and shows a toast; any other name
					// is opened from the attachment directory.
					if (!NameID.endsWith("~")) {
						FileUtils.isIntentAvailable(basicActivity);
						try {
							String filePath = Constants.APP_DOWN_outfile_DIR
									.getPath()
									+ "/"
									+ NameID;
							// If building or starting the file intent throws, the user is asked to
							// install an office app and a download page is opened.
							Intent intent = new Intent(FileUtils
									.getWordFileIntent(filePath));
							MessageCenterNoticeDrtaileFragment.this.basicActivity
									.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(basicActivity, "请先安装wps office应用", Toast.LENGTH_SHORT).show();
							Uri uri = Uri.parse("http://mo.wps.cn/dl/?v=cn00563");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							basicActivity.startActivity(intent);
						}
					} else {
						ShowMyToast("文件下载异常!");
					}
					break;

				default:
					// Unknown codes fall through to the default Handler handling.
					super.handleMessage(msg);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	 /**
	  * Returns the text after the last "2F%". For "abc2F%report.pdf", lastIndexOf gives 3 and the
	  * result is "report.pdf"; when the marker is absent, in is -1 and only the first two
	  * characters are dropped.
	  */
	 private String getFileName(String nameLsit) {
         int in = nameLsit.lastIndexOf("2F%");
         return nameLsit.substring(in + 3, nameLsit.length());
	 }
	/**
	 * 
	 * WaitingDialog
	 */
	private void showWaitingDialog(String message) {
		// Later calls reuse the dialog, so progress updates change its text instead of stacking
		// new dialogs.
		try {
			if (message == null) {
				if (mWaitingDlg != null) {
					mWaitingDlg.dismiss();
					mWaitingDlg = null;
				}

			} else {
				if (mWaitingDlg == null) {
					mWaitingDlg = new ProgressDialog(getActivity());
					mWaitingDlg.setMessage("正在加载数据 ......");
					mWaitingDlg.setIndeterminate(true);
					mWaitingDlg.setCancelable(false);
					mWaitingDlg.show();
				}
				mWaitingDlg.setMessage(message);
				mWaitingDlg.show();
			}

		} catch (Exception e) {
		}

	}
	@Override
	protected int getTitleBarIdX() {
		// Gives the base fragment the id of this layout's title bar.
		return R.id.title_bar;
	}
}
