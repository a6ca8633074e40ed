/*
 * Shows the detail screen for one record and its replies, choosing the record kind by the type
 * passed to the constructor. Type 1 reads a MaintainDynamicInfo, and every other type reads a
 * TaskRoadDynamicCheckDynamicInfoFromServer. onActivityCreated sets up the title bar and counts
 * locally stored replies through LocalDataLoader, then hands the count to mHandler for the badge.
 * initContent fills the header views from the held record and posts a request for its replies.
 * ParserAndProcessData turns the returned JSON array into reply rows in lvContainer. For types
 * other than 1, four action buttons handle completing, assessing, sharing and replying, and two of
 * them are allowed only when the current user's name equals the record's publisher.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.bo.ReplyInfo;
import com.welberel.highway2.bo.ReplyInfoFromServer;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;
import com.welberel.highway2.util.ImgDialog;
import com.welberel.highway2.view.KaoheDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工动态、路况动态及任务详情
 */
@SuppressLint("ValidFragment")
public class TaskRoadDynamicMaintainDynamicDetaileFragment extends OBHttpCommFragement implements
		View.OnClickListener {

	/**
	 * Parent for the reply rows. It is bound in initContent, and ParserAndProcessData appends to
	 * it, so initContent must run before a response is parsed.
	 */
	private LinearLayout lvContainer;
	/**
	 * The four action buttons are bound only in the non-type-1 branch of initContent, so for type
	 * 1 these fields stay null.
	 */
	private LinearLayout wancheng_click;
	private LinearLayout kaohe_click;
	private LinearLayout zhuanfa_click;
	private LinearLayout huifu_click;
	/**
	 * Bound only for types other than 1; initContent sets the initial status text, and a
	 * successful completion request in onClick changes it.
	 */
	private TextView tv_state;
	/**
	 * Created in initContent and reused by ParserAndProcessData to inflate the reply rows and
	 * thumbnails.
	 */
	private LayoutInflater inflater;
	/**
	 * Filled in onActivityCreated with a fragment tag name according to type, then passed to
	 * startFragment whenever the reply editor is opened.
	 */
	final StringBuilder tag = new StringBuilder();

	/**
	 * Exactly one of maintainDynamicInfo and info is set, depending on which constructor ran, and
	 * the other stays null.
	 */
	private MaintainDynamicInfo maintainDynamicInfo;
	private TaskRoadDynamicCheckDynamicInfoFromServer info;
	/**
	 * Chooses the title, the local reply table, the server endpoint, the model class for parsing
	 * and which header fields are shown.
	 */
	private int type;
	/**
	 * Sent as SessionID in the body of the reply request from initContent.
	 */
	private String sessionid;

	/**
	 * Used for type 1 only. Every type-1 path reads maintainDynamicInfo, while info stays null
	 * with this constructor. The session ID is captured once, here at construction.
	 */
	public TaskRoadDynamicMaintainDynamicDetaileFragment(
			MaintainDynamicInfo info, int type) {
		super(R.layout.task_road_maintain_detaile_fragment, null);
		this.type = type;
		this.maintainDynamicInfo = info;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	/**
	 * Used for types other than 1. maintainDynamicInfo stays null here, so creating this with type
	 * 1 would break every type-1 path that reads it.
	 */
	public TaskRoadDynamicMaintainDynamicDetaileFragment(
			TaskRoadDynamicCheckDynamicInfoFromServer info, int type) {
		super(R.layout.task_road_maintain_detaile_fragment, null);
		this.type = type;
		this.info = info;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Sets the title, the menu button and the unhandled-reply badge; the title is null and tag
		// stays empty for any type other than 1, 2 or 3.
		super.onActivityCreated(savedInstanceState);
		String title = null;
		switch (type) {
		case 1:
			title = "施工动态详情";
			tag.append("ReplyConstructFragment");
			break;
		case 2:
			title = "路况动态详情";
			tag.append("ReplyAddOrUpdateFragment");
			break;
		case 3:
			title = "任务详情";
			tag.append("ReplyAddOrUpdateFragment");
			break;
		default:
			break;
		}
		setTitle(title);
		// Only type 1 gets an add icon on the menu button; for other types the menu listener is
		// cleared.
		if (type == 1) {
			setMenuButtonIconResource(R.drawable.public_topadd_btn);
			setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

				@Override
				public void onclick() {
					// Opens the construction reply editor for this record, passing its ID and
					// organ structure. The new fragment is tagged with the text in tag, and this
					// fragment's own tag is passed with it.
					startFragment(new ReplyConstructFragment(
							maintainDynamicInfo.getID(), maintainDynamicInfo
									.getOrganStruct(), null), true, tag
							.toString(), getTag());
				}
			});
		} else {
			setOnMenuButtonClickListener(null);
		}
		// The unhandled button lists the locally stored replies for this record; type 1 also
		// passes its type, while other types pass only the ID.
		setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

			@Override
			public void onclick() {
				if (type == 1) {
					startFragment(new ReplyLocalListFragment(
							maintainDynamicInfo.getID(), type), true,
							"ReplyLocalListFragment", getTag());
				} else {
					startFragment(new ReplyLocalListFragment(info.getID()),
							true, "ReplyLocalListFragment", getTag());
				}

			}
		});
		// Counts local replies whose FID equals the record ID; sqlEscapeString quotes the value,
		// so an ID of 42 gives the selection FID='42'.
		if (type == 1) {
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME,
					"T_Project_MaintainInfo_Reply");
			bundle.putString(LocalDataLoader.SELECT, "FID="
					+ DatabaseUtils.sqlEscapeString(String
							.valueOf(maintainDynamicInfo.getID())));
			new LocalDataLoader(basicActivity, bundle,
					ReplyConstructInfo.class,
					new LocalDataLoader.OnExcuteEndListener() {

						@Override
						public void onExcuteEnd(List<Object> data) {
							// The count travels in arg1 of a Message so that setUnhandleCount runs
							// on mHandler's thread; a null result counts as 0.
							Message msg = new Message();
							msg.arg1 = (data == null) ? 0 : data.size();
							msg.setTarget(mHandler);
							msg.sendToTarget();
						}
					});
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME,
					"T_Project_SJHF");
			bundle.putString(LocalDataLoader.SELECT, "FID="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(info
							.getID())));
			// Other types read their local replies from a different table and map them to
			// ReplyInfo, with the same FID filter.
			new LocalDataLoader(basicActivity, bundle, ReplyInfo.class,
					new LocalDataLoader.OnExcuteEndListener() {

						@Override
						public void onExcuteEnd(List<Object> data) {
							Message msg = new Message();
							msg.arg1 = (data == null) ? 0 : data.size();
							msg.setTarget(mHandler);
							msg.sendToTarget();
						}
					});
		}

	}

	/**
	 * Receives reply counts from both loader callbacks and shows arg1 as the title bar's unhandled
	 * count.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setUnhandleCount(msg.arg1);
		}

	};

	@Override
	protected String getRequestTag() {
		return "TaskRoadDynamicMaintainDynamicDetaileFragment";
	}

	/**
	 * Builds a reply row for each element of the response array. A null result gives
	 * DR_EMPTY_DATA_RECORD, while an empty array still gives DR_NORMAL_DATA and adds no rows.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		JSONArray jsonArray = getResultContent(response);
		if (jsonArray != null) {
			List<Object> datas = new ArrayList<Object>();
			// The model class follows the endpoint queried in initContent: ReplyConstructInfo for
			// type 1 and ReplyInfoFromServer for every other type.
			if (type == 1) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that fails to parse is skipped with a stack trace, and the
					// remaining elements are still shown.
					try {
						ReplyConstructInfo replyInfo = new ReplyConstructInfo();
						datas.add(replyInfo.fromJson(jsonArray.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Each row is inflated without attaching and then added at the end, so the rows
				// appear in array order.
				for (Object object : datas) {
					ReplyConstructInfo rInfo = (ReplyConstructInfo) object;
					View replyView = inflater.inflate(R.layout.reply_item,
							lvContainer, false);
					replyView.setVisibility(View.VISIBLE);
					((TextView) replyView.findViewById(R.id.tv_organ))
							.setText(rInfo.getOrganName());
					((TextView) replyView.findViewById(R.id.tv_user))
							.setText(rInfo.getUserName());

					// Server times in "yyyy-MM-dd HH:mm:ss" are shown without seconds. Text that
					// does not match the pattern is shown as received.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String time = rInfo.getRecordDate().toString();
					String time1 = "";
					if (time != null && !"".equals(time)) {
						try {
							Date i = format.parse(time);
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							time1 = sdf.format(i);
						} catch (ParseException e) {
							time1 = time;

							e.printStackTrace();
						}
					}

					((TextView) replyView.findViewById(R.id.tv_time))
							.setText(time1);
					((TextView) replyView.findViewById(R.id.tv_content))
							.setText(rInfo.getNR());

					LinearLayout rPhotoContainer = (LinearLayout) replyView
							.findViewById(R.id.lv_short_cut_container);
					ImageView iv_userPhoto = (ImageView) replyView
							.findViewById(R.id.tv_organ_img);
					iv_userPhoto.setImageResource(R.drawable.ico_current_user);
					// The avatar uses the publisher's head URL when there is one, and otherwise
					// the user photo endpoint followed by the user ID.
					String head = rInfo.getPublishHeadURL();
					if (rInfo.getPublishHeadURL() == null) {
						head = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ rInfo.getUserID();
					}
					if (head != null) {
						new ImageLoader(
								basicActivity,
								iv_userPhoto,
								iv_userPhoto.getLayoutParams().width,
								iv_userPhoto.getLayoutParams().height, true)
								.execute(new String[] { head });
					}

					// Clears the thumbnail container of whatever the inflated row layout already
					// holds before adding this reply's photos.
					rPhotoContainer.removeAllViews();
					Set<String> rPhotoUrls = rInfo.getPhotoURLs();
					List<String> files = new ArrayList<String>();
					int count1 = 0;
					// Each photo adds its decoded full URL to files and shows a thumbnail. All
					// thumbnails in a row share that list and are tagged with their index, so
					// tapping the third one opens the viewer at position 2.
					for (String url : rPhotoUrls) {
						files.add(Constants.changeDecodeUrl(url));
						String imgUrl = Constants.changemThumbUrl(url);
						ImageView photoView = (ImageView) inflater.inflate(
								R.layout.image_short_cut, rPhotoContainer,
								false);
						new ImageLoader(basicActivity, photoView, photoView
								.getLayoutParams().width, photoView
								.getLayoutParams().height, true)
								.execute(new String[] { imgUrl });
						rPhotoContainer.addView(photoView);
						photoView.setTag(R.id.tag_first, Integer
								.valueOf(count1));
						photoView.setTag(R.id.tag_second, files);
						photoView.setOnClickListener(imageClickListener);
						count1++;
					}

					lvContainer.addView(replyView);
				}
			} else {
				System.out.println(jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						ReplyInfoFromServer replyInfo = new ReplyInfoFromServer();
						datas.add(replyInfo.fromJson(jsonArray.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				for (Object object : datas) {
					ReplyInfoFromServer rInfo = (ReplyInfoFromServer) object;
					View replyView = inflater.inflate(R.layout.reply_item,
							lvContainer, false);
					replyView.setVisibility(View.VISIBLE);
					((TextView) replyView.findViewById(R.id.tv_organ))
							.setText(rInfo.getReplyOrganName());
					((TextView) replyView.findViewById(R.id.tv_user))
							.setText(rInfo.getPublish());
					// The address line is hidden in the layout and made visible whenever the value
					// is not the empty string.
					if (!"".equals(rInfo.getRecordAddress())) {
						((TextView) replyView.findViewById(R.id.address))
								.setVisibility(View.VISIBLE);
						((TextView) replyView.findViewById(R.id.address))
								.setText(rInfo.getRecordAddress());
					}

					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String time = rInfo.getRecDateTime().toString();
					String time1 = "";
					if (time != null && !"".equals(time)) {
						try {
							Date i = format.parse(time);
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							time1 = sdf.format(i);
						} catch (ParseException e) {
							time1 = time;

							e.printStackTrace();
						}
					}

					((TextView) replyView.findViewById(R.id.tv_time))
							.setText(time1);
					((TextView) replyView.findViewById(R.id.tv_content))
							.setText(rInfo.getTitle());
					ImageView iv_userPhoto = (ImageView) replyView
							.findViewById(R.id.tv_organ_img);
					iv_userPhoto.setImageResource(R.drawable.ico_current_user);
					// For replies of types other than 1, the avatar URL is built only from the
					// user ID; without one, the default icon stays.
					if (rInfo.getUserID() != null) {
						String head = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ rInfo.getUserID();
						new ImageLoader(
								basicActivity,
								iv_userPhoto,
								iv_userPhoto.getLayoutParams().width,
								iv_userPhoto.getLayoutParams().height, true)
								.execute(new String[] { head });
					}

					// Thumbnails for types other than 1 follow the same index and shared-list
					// scheme as for type 1.
					LinearLayout rPhotoContainer = (LinearLayout) replyView
							.findViewById(R.id.lv_short_cut_container);
					rPhotoContainer.removeAllViews();
					Set<String> rPhotoUrls = rInfo.getPhotoURLs();
					List<String> files = new ArrayList<String>();
					int count1 = 0;
					for (String url : rPhotoUrls) {
						files.add(Constants.changeDecodeUrl(url));
						String imgUrl = Constants.changemThumbUrl(url);
						ImageView photoView = (ImageView) inflater.inflate(
								R.layout.image_short_cut, rPhotoContainer,
								false);
						new ImageLoader(basicActivity, photoView, photoView
								.getLayoutParams().width, photoView
								.getLayoutParams().height, true)
								.execute(new String[] { imgUrl });
						rPhotoContainer.addView(photoView);
						photoView.setTag(R.id.tag_first, Integer
								.valueOf(count1));
						photoView.setTag(R.id.tag_second, files);
						photoView.setOnClickListener(imageClickListener);
						count1++;
					}

					lvContainer.addView(replyView);
				}
			}

		} else {
			// Reached only when getResultContent gives no array.
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}

		return dr;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initContent() {
		// Binds the header views from the held record and starts the reply request. The inflater
		// set here is needed later by ParserAndProcessData.
		inflater = LayoutInflater.from(basicActivity);
		lvContainer = (LinearLayout) findViewByID(R.id.lv_container);
		// For type 1, tapping the header opens the edit screen for this construction record.
		if (type == 1) {
			((LinearLayout) findViewByID(R.id.layout_theme))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startFragment(
									new TaskRoadMaintainAddOrUpdateFragment(
											maintainDynamicInfo), true,
									"TaskRoadMaintainAddOrUpdateFragment",
									"TaskRoadDynamicMaintainDynamicDetaileFragment");
						}
					});
			((TextView) findViewByID(R.id.tv_main_organ))
					.setText("施工 " + maintainDynamicInfo.getPubOrgan() + "    ");
			((TextView) findViewByID(R.id.tv_main_name)).setText("登记 "
					+ maintainDynamicInfo.getPubUser());

			// The publish time is trimmed to minutes in the same way as the reply times;
			// unparseable text is shown unchanged.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = maintainDynamicInfo.getPubDate().toString();
			String time1 = "";
			if (time != null && !"".equals(time)) {
				try {
					Date i = format.parse(time);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					time1 = sdf.format(i);
				} catch (ParseException e) {
					time1 = time;

					e.printStackTrace();
				}
			}

			((TextView) findViewByID(R.id.tv_main_time)).setText(time1);
			((TextView) findViewByID(R.id.tv_main_title)).setText("主题 "
					+ maintainDynamicInfo.getTitle());

			// The location line is hidden when the location is null or blank. The receiver line is
			// always hidden for type 1.
			if (maintainDynamicInfo.getLocation() == null
					|| "".equals(maintainDynamicInfo.getLocation().trim())) {
				((TextView) findViewByID(R.id.tv_main_wz))
						.setVisibility(View.GONE);
			} else {

				((TextView) findViewByID(R.id.tv_main_wz)).setText("位置 "
						+ maintainDynamicInfo.getLocation());
			}

			((TextView) findViewByID(R.id.tv_main_jsr))
					.setVisibility(View.GONE);

			((TextView) findViewByID(R.id.tv_main_content))
					.setText("内容 " + maintainDynamicInfo.getContent());

			// Both the road and stake lines are hidden only when both values are empty; if either
			// has text, both lines are shown.
			if (TextUtils.isEmpty(maintainDynamicInfo.getRoadName())
					&& TextUtils.isEmpty(maintainDynamicInfo.getStartLocation())) {
				findViewByID(R.id.tv_main_stack).setVisibility(View.GONE);
				findViewByID(R.id.tv_main_road).setVisibility(View.GONE);
			} else {
				((TextView) findViewByID(R.id.tv_main_road)).setVisibility(
						View.VISIBLE);
				((TextView) findViewByID(R.id.tv_main_road)).setText("路线 "
						+ maintainDynamicInfo.getRoadName());
				// The start location is parsed as a float and turned into milestone text by
				// Converter. Any failure, such as null or non-numeric text, leaves s null, and the
				// raw text is shown instead.
				String s = null;
				try {
					s = Converter.FloatToMilestoneNo(Float
							.valueOf(maintainDynamicInfo.getStartLocation()));
				} catch (Exception e) {
				}
				((TextView) findViewByID(R.id.tv_main_stack)).setVisibility(
						View.VISIBLE);
				((TextView) findViewByID(R.id.tv_main_stack)).setText(s == null ? maintainDynamicInfo
						.getStartLocation() : s);
			}
			// The default icon is set before the loader is started on the publisher's head URL.
			ImageView iv_userPhoto = (ImageView) findViewByID(R.id.iv_user_photo);
			iv_userPhoto.setImageResource(R.drawable.ico_current_user);
			new ImageLoader(basicActivity, iv_userPhoto,
					iv_userPhoto.getLayoutParams().width, iv_userPhoto
							.getLayoutParams().height, true).execute(new String[] { maintainDynamicInfo
					.getPublishHeadURL() });

			LinearLayout photoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
			photoContainer.removeAllViews();
			Set<String> photoUrls = maintainDynamicInfo.getPhotoURLs();
			// Header photos store their raw URLs in files, while reply rows store the
			// changeDecodeUrl form; only the thumbnails go through changemThumbUrl.
			List<String> files = new ArrayList<String>();
			int count = 0;
			for (String url : photoUrls) {
				files.add(url);
				String imgUrl = Constants.changemThumbUrl(url);
				ImageView photoView = (ImageView) inflater.inflate(
						R.layout.image_short_cut, photoContainer, false);
				new ImageLoader(basicActivity, photoView, photoView
						.getLayoutParams().width, photoView.getLayoutParams().height,
						true).execute(new String[] { imgUrl });
				photoContainer.addView(photoView);
				photoView.setTag(R.id.tag_first, Integer.valueOf(count));
				photoView.setTag(R.id.tag_second, files);
				photoView.setOnClickListener(imageClickListener);
				count++;
			}

			// The body carries the record ID, the session, the viewing user and an empty DBName.
			// If put throws, the request is still sent with the keys added so far.
			JSONObject jObject = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_CONSTRUCT_REPLY_SAP);
			try {
				jObject.put("ID", maintainDynamicInfo.getID());
				jObject.put("SessionID", sessionid);
				jObject.put("ViewUserID", getUserInfo()
						.getUserID());
				jObject.put("DBName", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setJsonString(jObject.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) this
					.getOBHttpCommProvider();
			// If the provider is not bound yet, the request waits in its pending list; otherwise
			// it runs now. The waiting dialog text is updated in either case.
			if (!provider.isBound()) {
				provider.addToPenddingRequests(request);
			} else {
				try {
					provider.excuteHttpRequest(request, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			provider.updateWaitingDialogMessage("正在加载数据");
		} else {
			// For types other than 1, the four action buttons share this fragment's onClick.
			wancheng_click = (LinearLayout) findViewByID(R.id.wancheng_click);
			kaohe_click = (LinearLayout) findViewByID(R.id.kaohe_click);
			zhuanfa_click = (LinearLayout) findViewByID(R.id.zhuanfa_click);
			huifu_click = (LinearLayout) findViewByID(R.id.huifu_click);

			wancheng_click.setOnClickListener(this);
			kaohe_click.setOnClickListener(this);
			zhuanfa_click.setOnClickListener(this);
			huifu_click.setOnClickListener(this);

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			((TextView) findViewByID(R.id.tv_main_organ)).setText(info
					.getOrganName());
			((TextView) findViewByID(R.id.tv_main_name)).setText(info
					.getUserName());

			// An IfFinish of "True" shows the green completed text. Any other non-empty value
			// compares TaskEndDate with now: an earlier date shows orange expired, and anything
			// else shows red not completed. An empty IfFinish or an unparseable end date leaves
			// the label unchanged.
			this.tv_state = (TextView) findViewByID(R.id.tv_state);
			if (!"".equals(info.getIfFinish())) {
				if ("True".equals(info.getIfFinish())) {
					tv_state.setTextColor(getResources().getColor(R.color.green));
					tv_state.setText("已完成");
				} else {
					Date enddate = null;
					try {
						enddate = format.parse(info.getTaskEndDate());
						Date nowdate = new Date();
						if (enddate.before(nowdate)) {
							tv_state.setTextColor(getResources().getColor(R.color.orange));
							tv_state.setText("已过期");
						} else {
							tv_state.setTextColor(getResources().getColor(R.color.red));
							tv_state.setText("未完成");
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}

			String time = info.getTime().toString();
			String time1 = "";
			if (time != null && !"".equals(time)) {
				try {
					Date i = format.parse(time);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					time1 = sdf.format(i);
				} catch (ParseException e) {
					time1 = time;

					e.printStackTrace();
				}
			}
			((TextView) findViewByID(R.id.tv_main_time)).setText(time1);
			((TextView) findViewByID(R.id.tv_main_title)).setText("主题 "
					+ info.getTitle());
			// The location is hidden when null or blank. The receiver line is hidden when JSR is
			// null or empty (not trimmed); otherwise it is shown together with the receiver organ.
			if (info.getWZ() == null || "".equals(info.getWZ().trim())) {
				((TextView) findViewByID(R.id.tv_main_wz))
						.setVisibility(View.GONE);
			} else {
				((TextView) findViewByID(R.id.tv_main_wz)).setText("位置 "
						+ info.getWZ());
			}
			if (info.getJSR() == null || "".equals(info.getJSR()))
				((TextView) findViewByID(R.id.tv_main_jsr))
						.setVisibility(View.GONE);
			else {
				((TextView) findViewByID(R.id.tv_main_jsr)).setText("接收 "
						+ info.getJSR());
				((TextView) findViewByID(R.id.tv_receiver_organ)).setText(info
						.getOrganName());
			}

			((TextView) findViewByID(R.id.tv_main_content)).setText(info
					.getContent());

			// The road and stake lines follow the same rule as for type 1, but they use getStack
			// for the milestone value.
			if (TextUtils.isEmpty(info.getRoadName())
					&& TextUtils.isEmpty(info.getStack())) {
				findViewByID(R.id.tv_main_stack).setVisibility(View.GONE);
				findViewByID(R.id.tv_main_road).setVisibility(View.GONE);
			} else {
				((TextView) findViewByID(R.id.tv_main_road)).setVisibility(
						View.VISIBLE);
				((TextView) findViewByID(R.id.tv_main_road)).setText(info
						.getRoadName());
				String s = null;
				try {
					s = Converter.FloatToMilestoneNo(Float.valueOf(info
							.getStack()));
				} catch (Exception e) {
				}
				((TextView) findViewByID(R.id.tv_main_stack)).setVisibility(
						View.VISIBLE);
				((TextView) findViewByID(R.id.tv_main_stack)).setText(s == null ? info
						.getStack() : s);
			}
			((TextView) findViewByID(R.id.kaohe_num)).setText("考核：" + info.getProgressInt()
					+ "分");
			((TextView) findViewByID(R.id.huifu_num)).setText("回复：" + info.getHf());
			((TextView) findViewByID(R.id.liulan_num)).setText("查看：" + info.getGz());
			// The avatar starts as the default icon, and the loader is given the record's head
			// URL.
			ImageView iv_userPhoto = (ImageView) findViewByID(R.id.iv_user_photo);
			iv_userPhoto.setImageResource(R.drawable.ico_current_user);
			new ImageLoader(basicActivity, iv_userPhoto,
					iv_userPhoto.getLayoutParams().width, iv_userPhoto
							.getLayoutParams().height, true).execute(new String[] { info
					.getHeadURL() });
			LinearLayout photoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
			photoContainer.removeAllViews();
			Set<String> photoUrls = info.getPhotoURLs();
			List<String> files = new ArrayList<String>();
			int count = 0;
			for (String url : photoUrls) {
				files.add(url);
				String imgUrl = Constants.changemThumbUrl(url);
				ImageView photoView = (ImageView) inflater.inflate(
						R.layout.image_short_cut, photoContainer, false);
				new ImageLoader(basicActivity, photoView, photoView
						.getLayoutParams().width, photoView.getLayoutParams().height,
						true).execute(new String[] { imgUrl });
				photoContainer.addView(photoView);
				photoView.setTag(R.id.tag_first, Integer.valueOf(count));
				photoView.setTag(R.id.tag_second, files);
				photoView.setOnClickListener(imageClickListener);
				count++;
			}

			// Same request shape as for type 1, but sent to the detail endpoint with this
			// fragment's type added, so the reply list returned is parsed as ReplyInfoFromServer.
			JSONObject jObject = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
			try {
				jObject.put("Type", type);
				jObject.put("ID", info.getID());
				jObject.put("ViewUserID", getUserInfo()
						.getUserID());
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setJsonString(jObject.toString());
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
			provider.updateWaitingDialogMessage("正在加载数据");
		}

	}

	/**
	 * Reads the index and the shared URL list that the thumbnail loops stored as view tags, and
	 * opens ImgDialog at that index. The dialog is kept in imgdialog.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			int currentPosition = (Integer) v.getTag(R.id.tag_first);
			List<String> files = (List<String>) v
					.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, files,
					currentPosition);
			imgdialog.show();
		}
	};
	private Dialog imgdialog;

	/**
	 * Handles the four action buttons, which get this listener only in the non-type-1 branch of
	 * initContent, where info is set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wancheng_click:// 完成事件
			// Only the publisher may mark a task finished. The update names the task table, Action
			// 1 and the fields TaskID and ifFinish, with one row of values: the ID and "1". It is
			// serialised to JSON, then Base64, and sent through Volley.
			if(this.getUserInfo().getUserName().equals(info.getPublish())){
				HashMap<String, Object> maps = new HashMap<String, Object>();
				maps.put("table", "T_Business_TaskManage_Master");
				maps.put("Action", 1);
				maps.put("FieldEngName", new String[]{"TaskID","ifFinish"});
				maps.put("FieldValue", new Object[]{new String[] {info.getID(),"1" }});
				String dataString = JsonUtils.toJson(maps);
				String base64Strng = JsonUtils.toBase64(dataString);
				CustomStringRequest request =new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, base64Strng, new Response.Listener<String>() {
	
					@Override
					public void onResponse(String response) {
						// On success the status label turns green and shows the completed text
						// without reloading the record; on error the toast shows the Volley error
						// message.
						Toast.makeText(getActivity(), "修改状态成功!", Toast.LENGTH_SHORT).show();
						tv_state.setTextColor(getResources().getColor(R.color.green));
						tv_state.setText("已完成");
					}
				}, new Response.ErrorListener() {
	
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
				ApiClient.getInstance().addRequest(this, request);
			}else{
				Toast.makeText(getActivity(), "任务发布人才能修改哦!", Toast.LENGTH_SHORT).show();
			}
				
			break;
		case R.id.kaohe_click:
			// The assessment dialog receives the whole record, and only the publisher can open it.
			if(this.getUserInfo().getUserName().equals(info.getPublish())){
				KaoheDialog rdilog = new KaoheDialog(basicActivity, R.style.MyDialog1,info);
				rdilog.show();
			}else{
				Toast.makeText(getActivity(), "任务发布人才能审核哦!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zhuanfa_click: // 转发消息
			// Shares the record's BT value and its content, with an empty last argument.
			Constants.shareMsg(basicActivity, getTag(), info.getBT(), info.getContent(), "");
			break;
		case R.id.huifu_click:
			// Opens the reply editor. For types other than 1, it is given the record ID, the head
			// URL and JSRID, and is tagged with the text in tag.
			if (type == 1) {
				startFragment(new ReplyConstructFragment(maintainDynamicInfo
						.getID(), maintainDynamicInfo.getOrganStruct(), null),
						true, tag.toString(), getTag());
			} else {
				startFragment(new ReplyAddOrUpdateFragment(info.getID(),
						info.getHeadURL(), info.getJSRID(), null), true,
						tag.toString(), getTag());
			}
			break;
		}
	}
}
