/*
 * Shows the detail page for a notice, a system message or a trade-news item, picking title, fields
 * and extra sections by the runtime type of the constructor argument. initContent fills the views
 * and, for notices and trade news, sends HTTP requests whose bundle carries an "index" value.
 * ParserAndProcessData reads that value to route each response into the attachment list (1) or the
 * reply list (2). Attachment rows start a background download that reports through mHander, which
 * drives one shared progress dialog and finally opens the file in an external viewer.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.NoticeInfoFromServer;
import com.welberel.highway2.bo.OAMessageInfoFromServer;
import com.welberel.highway2.bo.ReplyInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.tradenewsfiledownload.DownLoadWordLoader;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.util.ImgDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情Fragment：通知公告、系统消息、行业动态
 */
@SuppressLint("ValidFragment")
public class MessageCenterNoticeDrtaileFragment extends OBHttpCommFragement {

	/**
	 * mInfo must be one of the three detail types; any other object leaves the title unset and
	 * shows no content, attachments or photos.
	 */
	public MessageCenterNoticeDrtaileFragment(Object mInfo) {
		super(R.layout.message_center_notice_detaile_fragment, null);

		this.mInfo = mInfo;
	}
	/**
	 * Raw attachment strings from the last non-empty attachment response; it is cleared only when
	 * that response has at least one entry.
	 */
	private List<String> outFilelist = new ArrayList<String>();
	private Object mInfo;
	private LinearLayout lv_contanier;
	private LinearLayout lv_file_container;
	private LinearLayout local_reply;
	private LinearLayout local_reply_add;
	private TextView local_reply_data;
	private String sessionid;
	private LayoutInflater inflater;
	private ProgressDialog mWaitingDlg = null;
	private Dialog imgdialog;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// title bar settings
		if (mInfo instanceof NoticeInfoFromServer)
			setTitle("通知公告详情");
		else if (mInfo instanceof OAMessageInfoFromServer)
			setTitle("系统消息详情");
		else if (mInfo instanceof TradeNews) {
			setTitle("行业动态详情");
		}
		// Captured after the base setup and read by getTradeNewHuifu, which puts it into the reply
		// request body.
		this.sessionid = GlobalData.getInstance().getSessionID();

	}

	@Override
	protected void initContent() {
		lv_file_container=(LinearLayout) findViewByID(R.id.lv_file_container);
		lv_contanier = (LinearLayout) findViewByID(R.id.lv_contanier);
		// The inflater is also used by ParserAndProcessData, so it must be set before any response
		// from the requests below is handled.
		this.inflater =  LayoutInflater.from(basicActivity);
		if (mInfo instanceof NoticeInfoFromServer) {
			// System messages request no attachments; only notices and trade news call getoutFile.
			getoutFile(((NoticeInfoFromServer) mInfo).getID());

			((TextView) findViewByID(R.id.tv_title))
					.setText(((NoticeInfoFromServer) mInfo).getTitle());
			((TextView) findViewByID(R.id.tv_time))
					.setText(((NoticeInfoFromServer) mInfo).getDate());
			((TextView) findViewByID(R.id.tv_content))
					.setText(((NoticeInfoFromServer) mInfo).getContent());
		}else if(mInfo instanceof OAMessageInfoFromServer){
			((TextView) findViewByID(R.id.tv_title))
			.setText(((OAMessageInfoFromServer) mInfo).getTitle());
			((TextView) findViewByID(R.id.tv_time))
			.setText(((OAMessageInfoFromServer) mInfo).getDate());
			((TextView) findViewByID(R.id.tv_content))
					.setText(((OAMessageInfoFromServer) mInfo).getContent());
			
		} else if (mInfo instanceof TradeNews) {
			// The reply section is made visible and wired only for trade news; the other types
			// keep the layout's default visibility.
			findViewByID(R.id.local_resplys).setVisibility(View.VISIBLE);
			local_reply = (LinearLayout) findViewByID(R.id.local_reply);
			local_reply_data=(TextView) findViewByID(R.id.local_reply_data);
			local_reply_add=(LinearLayout) findViewByID(R.id.local_reply_add);
			local_reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startFragment(new ReplyLocalListFragment(
							((TradeNews) mInfo).getId(),
							5), true,
							"ReplyLocalListFragment",
							getTag());
				}

			});
			local_reply_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TradeNews dinfo = (TradeNews) mInfo;
					// The item's user id is passed for both of the constructor's second and third
					// arguments.
					startFragment(new ReplyAddOrUpdateFragment(dinfo.getId(), dinfo.getUserID(),dinfo.getUserID(), null, true), true,
							"ReplyAddOrUpdateFragment",
							getTag());
				}

			});

			getoutFile(((TradeNews) mInfo).getId());

			((TextView) findViewByID(R.id.tv_title))
					.setText(((TradeNews) mInfo).getTitle());
			((TextView) findViewByID(R.id.tv_time))
					.setText(((TradeNews) mInfo).getPubDate());
			((TextView) findViewByID(R.id.tv_content))
					.setText(((TradeNews) mInfo).getContent());

			// Replies are fetched only for trade news, so only that type can ever reach case 2 of
			// ParserAndProcessData.
			getTradeNewHuifu(((TradeNews) mInfo).getId());

		}

		// Notices and trade news fill this strip the same way; system messages leave it as
		// inflated.
		LinearLayout photoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		if (mInfo instanceof NoticeInfoFromServer) {
			photoContainer.removeAllViews();
			Set<String> photoUrls = ((NoticeInfoFromServer) mInfo)
					.getPictureURLs();
			int i = 0;
			List<String> list = new ArrayList<String>();
			// All views in one strip hold the same list object, which is complete by the time the
			// loop ends, so a click on the third image opens the gallery at position 2 over every
			// decoded URL.
			for (String url : photoUrls) {
				list.add(Constants.changeDecodeUrl(url));
				ImageView v = (ImageView) inflater.inflate(
						R.layout.image_short_cut2, photoContainer, false);
				// The full decoded URL is loaded at screen width, whereas reply photos below load
				// a thumbnail URL.
				new ImageLoader(basicActivity, v,
						basicActivity.getScreenWidth(), v.getLayoutParams().height,true).execute(Constants.changeDecodeUrl(url));

				photoContainer.addView(v);
				v.setTag(R.id.tag_first, i);
				v.setTag(R.id.tag_second, list);
				v.setOnClickListener(imageClickListener);
				i++;
			}
		} else if (mInfo instanceof TradeNews) {
			photoContainer.removeAllViews();
			Set<String> photoUrls = ((TradeNews) mInfo).getPhotoURLs();
			int i = 0;
			List<String> list = new ArrayList<String>();
			for (String url : photoUrls) {
				list.add(Constants.changeDecodeUrl(url));
				ImageView v = (ImageView) inflater.inflate(
						R.layout.image_short_cut2, photoContainer, false);
				new ImageLoader(basicActivity, v,
						basicActivity.getScreenWidth(), v.getLayoutParams().height,true).execute(Constants.changeDecodeUrl(url));

				photoContainer.addView(v);

				v.setTag(R.id.tag_first, i);
				v.setTag(R.id.tag_second, list);
				v.setOnClickListener(imageClickListener);

				i++;
			}

		}
	
	}

	/**
	 * Asks the server for the attachment list of the item with the given key; the response arrives
	 * later in ParserAndProcessData as case 1.
	 */
	private void getoutFile(String id) {
		try {
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_GET_OUTFILE);
			Bundle bundle = new Bundle();
			// This "index" value is the only thing that tells ParserAndProcessData which kind of
			// response it is handling.
			bundle.putInt("index", 1);
			request.setRequestParams(bundle);
			JSONObject jObject = new JSONObject();
			jObject.put("PK", id);

			request.setJsonString(jObject.toString());
			// If the HTTP service is not bound yet, the request is queued as pending rather than
			// dropped.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				provider.excuteHttpRequest(request, true, false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests the reply list for the given trade-news id; the response is handled as case 2 of
	 * ParserAndProcessData.
	 */
	private void getTradeNewHuifu(String id) {
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		request.setRequestParams(bundle);

		// 构造请求消息体
		try {
			jObject.put("Type", 2);
			jObject.put("ID", id);
			jObject.put("SessionID", this.sessionid);
			jObject.put("DBName", "");
			jObject.put("ViewUserID", this.getUserInfo().getUserID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());

		// 获取http通信类，请求回复列表数据
		OBHttpCommProvider provider = (OBHttpCommProvider) this
				.getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The waiting dialog text is updated whether the request was sent or queued.
		provider.updateWaitingDialogMessage("正在加载数据");
	}

	/**
	 * 获取HTTP请求TAG，用于请求管理
	 * 
	 * @return
	 */
	@Override
	protected String getRequestTag() {
		// Requests are grouped under the fragment's own tag, so it depends on the tag given when
		// the fragment was started.
		return this.getTag();
	}

	/**
	 * 根据请求服务类型解析服务器数据并提交处理
	 * 
	 * @param request
	 * @param response
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;

		// 根据不同的请求进行不同的处理
		int index = request.getRequestParams().getInt("index");
		// Dispatches on the "index" stored by getoutFile (1) or getTradeNewHuifu (2); any other
		// value returns DR_NORMAL_DATA and touches no views.
		switch (index) {
		case 1:
			try {
				// 数据不为空，则进行解析并提交处理
				final JSONArray jsonArray = this.getResultContent(response);
				// A null result becomes an empty-record result; an empty array stays
				// DR_NORMAL_DATA and leaves the container hidden.
				if (jsonArray == null) {
					dr = DataResult.DR_EMPTY_DATA_RECORD;
				} else {

					if (jsonArray.length() > 0) {
						outFilelist.clear();
						lv_file_container.setVisibility(View.VISIBLE);
					}
					
					for (int i = 0; i < jsonArray.length(); i++) {
						String jsonObject = jsonArray.get(i).toString();
						System.out.println("url" + jsonObject.toString());
						outFilelist.add(jsonObject);
						
						// Each row captures its own one-element set, so a click downloads only
						// that row's file.
						final Set<String> downUrl = new HashSet<String>();
						downUrl.add(jsonObject.toString());
						LinearLayout fileLin=(LinearLayout) inflater.inflate(R.layout.tl_outfile_item, lv_file_container, false);
						ImageView imageView=(ImageView) fileLin.findViewById(R.id.file_thumb);
						TextView filename=(TextView) fileLin.findViewById(R.id.filename);
						// The display name is whatever getFileName cuts from the raw string, and
						// the PDF icon is chosen by that name's suffix; other names keep the
						// layout's default thumbnail.
						String path=getFileName(jsonObject.toString());
						filename.setText(path);
						if(path.endsWith("pdf")){
							imageView.setImageResource(R.drawable.pdffile);
						}
						// Downloads go into the outfile directory, and the loader reports progress
						// and completion to mHander, which later opens the file from the same
						// directory.
						fileLin.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								showWaitingDialog("正在下载文件......");

								DownLoadWordLoader loader = new DownLoadWordLoader(
										getActivity(), mHander, downUrl,
										Constants.APP_DOWN_outfile_DIR.getPath());
								loader.start();

							}
						});

						lv_file_container.addView(fileLin);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 2:

			final JSONArray jsonArray = this.getResultContent(response);
			if (jsonArray == null) {

				dr = DataResult.DR_EMPTY_DATA_RECORD;
			} else {
				List<Object> datas = new ArrayList<Object>();
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						// An entry that fails to parse is skipped, so the rest of the replies
						// still show.
						datas.add(new ReplyInfoFromServer()
								.fromJson(jsonArray.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				for (Object obj : datas) {
					ReplyInfoFromServer rInfo = (ReplyInfoFromServer) obj;
					View replyView = inflater.inflate(R.layout.reply_item,
							null);
					replyView.setVisibility(View.VISIBLE);
					((TextView) replyView.findViewById(R.id.tv_organ))
							.setText(rInfo.getReplyOrganName());
					((TextView) replyView.findViewById(R.id.tv_user))
							.setText(rInfo.getPublish());
					// The address row stays at its layout visibility when the address is exactly
					// the empty string.
					if(!"".equals(rInfo.getRecordAddress())){
						((TextView) replyView.findViewById(R.id.address)).setVisibility(View.VISIBLE);
						((TextView) replyView.findViewById(R.id.address))
								.setText(rInfo.getRecordAddress());
					}
					
					// Reformats a full timestamp to minute precision by parsing with seconds and
					// printing without them; if parsing fails the raw text is shown, and an empty
					// value leaves the time blank.
					SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String time="";
					String dateTime=rInfo.getRecDateTime().toString();
					if(dateTime!=null&&!"".equals(dateTime))
						try {
							Date t = s.parse(dateTime);
							 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							 time= formatter.format(t);
						} catch (ParseException e1) {
							time=dateTime;
							e1.printStackTrace();
						}
					
					((TextView) replyView.findViewById(R.id.tv_time)).setText(time
							);
					((TextView) replyView
							.findViewById(R.id.tv_content))
							.setText(rInfo.getTitle());

					ImageView replyerPhoto = (ImageView) replyView
							.findViewById(R.id.tv_organ_img);
					replyerPhoto.setImageResource(R.drawable.ico_current_user);
					// The default user icon stays when there is no user id; otherwise the photo is
					// fetched from the user-photo URL with the id appended.
					if (rInfo.getUserID() != null) {
						String photoUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ rInfo.getUserID();
						new ImageLoader(basicActivity, replyerPhoto,
								replyerPhoto.getLayoutParams().width,
								replyerPhoto.getLayoutParams().height,true)
								.execute(photoUrl);
					}

					LinearLayout rPhotoContainer = (LinearLayout) replyView
							.findViewById(R.id.lv_short_cut_container);
					rPhotoContainer.removeAllViews();
					// Thumbnails use the shrunken URL from changemThumbUrl, but the list handed to
					// the gallery holds the full decoded URLs.
					Set<String> rPhotoUrls = rInfo.getPhotoURLs();
					int i = 0;
					List<String> list = new ArrayList<String>();
					for (String url : rPhotoUrls) {
						list.add(Constants.changeDecodeUrl(url));
						String urlSmall = Constants.changemThumbUrl(url);
						ImageView v = (ImageView) inflater.inflate(
								R.layout.image_short_cut, rPhotoContainer,
								false);
						new ImageLoader(basicActivity, v,
								v.getLayoutParams().width,
								v.getLayoutParams().height,true).execute(urlSmall);

						rPhotoContainer.addView(v);
						v.setTag(R.id.tag_first, i);
						v.setTag(R.id.tag_second, list);
						v.setOnClickListener(imageClickListener);
						i++;
					}

					// Each parsed reply appends a new view, so every reply response adds to what
					// is already shown.
					lv_contanier.addView(replyView);
				}
			}

			break;

		}
		return dr;
	}
	/**
	 * Shared by the thumbnails in both photo strips; it depends on tag_first holding the position
	 * and tag_second holding the URL list set when each view was created.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int i = Integer.parseInt(view.getTag(R.id.tag_first).toString());
			List<String> list=(List<String>) view.getTag(R.id.tag_second);
			imgdialog=new ImgDialog(basicActivity, R.style.MyDialog, list, i);
			imgdialog.show();
		}
	};
	/**
	 * A null message dismisses and forgets the dialog; any other message creates it on first use
	 * and then shows that text, so one dialog is reused across progress updates.
	 */
	private void showWaitingDialog(String msg) {
		try{
		if (msg == null) {
			if (this.mWaitingDlg != null) {
				this.mWaitingDlg.dismiss();
				this.mWaitingDlg = null;
			}
		} else {
			if (this.mWaitingDlg == null) { // 第一次启用，生成对话框
				this.mWaitingDlg = new ProgressDialog(this.getActivity());
				this.mWaitingDlg.setMessage("正在加载数据 ......");
				this.mWaitingDlg.setIndeterminate(true);
				this.mWaitingDlg.setCancelable(false);
				this.mWaitingDlg.show();
			}
			this.mWaitingDlg.setMessage(msg);
			this.mWaitingDlg.show();
		}
		}catch (Exception e) {

		}
	}

	/**
	 * Returns the text after the last occurrence of the marker "2F%". For "ab2F%x.pdf",
	 * lastIndexOf gives 2, plus 3 is 5, giving "x.pdf". Without the marker, lastIndexOf gives -1,
	 * so the first two characters are dropped.
	 */
	private String getFileName(String fileString) {
		return fileString.substring(
				fileString.lastIndexOf("2F%") + 3, fileString.length());
	}

	/**
	 * Returns true exactly when the package manager lists at least one installed package.
	 */
	private boolean isIntentAvailable() {
		boolean flag = false;
		PackageManager packageManager = basicActivity.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
		}
		if (pinfo.size() > 0) {
			return true;
		}
		return flag;

	}
	/**
	 * Receives download events from DownLoadWordLoader. Each message's "msg" string is split on
	 * '|' into parts, and any exception, such as a missing part, is caught and printed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			try {
				String[] detailInfo = ((String) msg.getData().get("msg"))
						.split("\\|");
				switch (msg.what) {

				case 1110: { // 开始更新文件
					// Progress with one part shows it as is, and two parts add a downloading
					// suffix. With three or more parts, the third must end in '%'; for "a|b|40%"
					// the dialog shows a, b and the suffix with 40% on separate lines. Otherwise
					// the dialog is left unchanged.
					if (detailInfo.length == 1) {
						showWaitingDialog(detailInfo[0]);
					} else if (detailInfo.length == 2) {
						showWaitingDialog(detailInfo[0] + "数据下载中......");
					} else if (detailInfo.length >= 3
							&& detailInfo[2].endsWith("%")) {
						showWaitingDialog(detailInfo[0] + "："
								+ "\n" +detailInfo[1]  + "\n"

						+ "数据下载中......" + detailInfo[2]);
					}
					break;
				}
				// A failure message needs at least two parts, joined with a dash before the
				// failure text.
				case 1115: {
					showWaitingDialog(detailInfo[0] + "-" + detailInfo[1]
							+ "下载失败！");
					break;
				}
				case 2224: {
					showWaitingDialog(null);
					Bundle bundle = msg.getData();
					// The downloaded file's name is derived by the same rule used for the row
					// labels, so it must match the name the loader saved under.
					String filename = getFileName(bundle.getString("msg"));

					isIntentAvailable();
					try {
						Intent intent = new Intent(
								getWordFileIntent(Constants.APP_DOWN_outfile_DIR.getPath()
										+ "/" + filename));
						basicActivity.startActivity(intent);
					} catch (Exception e) {
						System.err.println("无法打开");
						Toast.makeText(basicActivity,
								"请先安装wps office应用", 5)
								.show();
						Uri uri = Uri.parse("http://mo.wps.cn/dl/?v=cn00563");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						basicActivity.startActivity(it);
					}

					break;
				}
				default:
					super.handleMessage(msg);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Builds a view intent for the given local path, typed as a Word document and pinned to one
	 * specific viewer package. FLAG_ACTIVITY_NEW_TASK is added, so starting it leaves the current
	 * task.
	 */
	public static Intent getWordFileIntent(String param) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setPackage("cn.wps.moffice_eng");
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(
				uri,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		return intent;
	}
}
