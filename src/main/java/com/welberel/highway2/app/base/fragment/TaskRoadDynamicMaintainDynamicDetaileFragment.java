/*
 * Shows the detail page of one record and the replies to it. The record is either a construction
 * entry (type 1, a MaintainDynamicInfo) or a road-condition or task entry (types 2 and 3, a
 * TaskRoadDynamicCheckDynamicInfoFromServer), chosen by the type code given to the constructor.
 * onActivityCreated sets up the title bar and counts locally stored replies; the count reaches the
 * title bar badge through mHandler. initContent fills the header from the record and, 500 ms
 * later, posts a request for the server replies. ParserAndProcessData then adds one reply row per
 * reply to the container that initContent looked up. Thumbnail taps share one listener that reads
 * its data back from view tags, and the action buttons of types 2 and 3 go through onClick.
 */
package com.welberel.highway2.app.base.fragment;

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
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.KaoheDialog;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyConstructFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.JsonUtils;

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

@SuppressLint("ValidFragment")
public class TaskRoadDynamicMaintainDynamicDetaileFragment extends
		OBHttpCommFragement implements android.view.View.OnClickListener {
	/**
	 * Record kind chosen at construction: 1 takes the type-1 paths everywhere below, and every
	 * other value takes the other branch; -1 stays only until a constructor overwrites it.
	 */
	private int type = -1;;
	/**
	 * Set only by the first constructor; every non-type-1 branch reads it, so it must be non-null
	 * whenever type is not 1.
	 */
	private TaskRoadDynamicCheckDynamicInfoFromServer info;// 路况信息
	/**
	 * Set only by the second constructor and read by every type-1 branch, so that constructor is
	 * the one to pair with type 1.
	 */
	private MaintainDynamicInfo maintainDynamicInfo;// 养护信息
	private String sessionid;// 身份标识
	private LayoutInflater inflater;
	private LinearLayout lvContainer;
	private LinearLayout wancheng_click;
	private LinearLayout kaohe_click;
	private LinearLayout zhuanfa_click;
	private LinearLayout huifu_click;
	private TextView tv_state;
	/**
	 * Fragment tag used when opening the reply editor; onActivityCreated appends it once from
	 * type, and both the menu button and the reply button reuse it.
	 */
	final StringBuilder tag = new StringBuilder();

	/**
	 * For types 2 and 3: keeps the road record and captures the session id now, so later requests
	 * send the id current at construction time.
	 */
	public TaskRoadDynamicMaintainDynamicDetaileFragment(
			TaskRoadDynamicCheckDynamicInfoFromServer info, int type) {
		super(R.layout.task_road_maintain_detaile_fragment, null);
		this.type = type;
		this.info = info;
		sessionid = GlobalData.getInstance().getSessionID();
		
	}

	/**
	 * For type 1: keeps the construction record and captures the session id the same way as the
	 * other constructor.
	 */
	public TaskRoadDynamicMaintainDynamicDetaileFragment(
			MaintainDynamicInfo maintainDynamicInfo, int type) {
		super(R.layout.task_road_maintain_detaile_fragment, null);
		this.type = type;
		this.maintainDynamicInfo = maintainDynamicInfo;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String title = null;
		// A type outside 1 to 3 matches no case, which leaves title null and appends nothing to
		// tag.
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
		}
		setTitle(title);
		// Only type 1 gets the add icon in the title bar; it opens the construction reply editor
		// for the record's ID and organ structure, and any other type clears the menu listener.
		if (type == 1) {
			setMenuButtonIconResource(R.drawable.public_topadd_btn);
			setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new ReplyConstructFragment(maintainDynamicInfo.getID(),maintainDynamicInfo.getOrganStruct(),null),
					true, tag.toString(), getTag());
				}
			});
		} else {
			setOnMenuButtonClickListener(null);
		}

		// The unhandled button opens the local reply list; type 1 also passes type so the list can
		// tell construction replies apart, and the other types pass only the road record ID.
		setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

			@Override
			public void onclick() {
				if (type == 1) {
					startFragment(
							new ReplyLocalListFragment(
									maintainDynamicInfo.getID(), type), true,
							"ReplyLocalListFragment", getTag());
				} else {
					startFragment(
							new ReplyLocalListFragment(info.getID()), true,
							"ReplyLocalListFragment", getTag());
				}
			}
		});
		// 计算回复数量
		if (type == 1) {
			// Counts stored replies to this construction record in the local reply table;
			// DatabaseUtils.sqlEscapeString quotes the ID, so ID 42 gives the filter FID='42' and
			// any embedded quote is doubled.
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME,
					"T_Project_MaintainInfo_Reply");
			bundle.putString(LocalDataLoader.SELECT, "FID="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(maintainDynamicInfo.getID())));
			new LocalDataLoader(basicActivity, bundle,
					ReplyConstructInfo.class, new LocalDataLoader.OnExcuteEndListener() {
						@Override
						public void onExcuteEnd(
								List<Object> listResult) {
							// The loader's callback hands the count to mHandler as arg1 instead of
							// setting the badge itself; a null result counts as 0.
							Message msg = new Message();
							msg.arg1 = listResult == null ? 0 : listResult
									.size();
							msg.setTarget(mHandler);
							msg.sendToTarget();
						}
					});
		} else {
			// Same count for road and task records, read from the other reply table and keyed on
			// the road record's ID.
			Bundle bundle = new Bundle();
			bundle.putString(LocalDataLoader.TABLE_NAME, "T_Project_SJHF");
			bundle.putString(LocalDataLoader.SELECT, "FID="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(info.getID())));
			new LocalDataLoader(basicActivity, bundle,
					ReplyInfo.class, new LocalDataLoader.OnExcuteEndListener() {
						@Override
						public void onExcuteEnd(
								List<Object> listResult) {
							Message msg = new Message();
							msg.arg1 = listResult == null ? 0 : listResult
									.size();
							msg.setTarget(mHandler);
							msg.sendToTarget();
						}
					});
		}

	}

	/**
	 * Built without an explicit Looper, so it handles messages on the thread that creates the
	 * fragment; it only copies arg1 into the title bar's unhandled count.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int count = msg.arg1;
			setUnhandleCount(count);
		}
	};

	/**
	 * Turns the reply response into rows in lvContainer and relies on initContent having already
	 * set inflater and lvContainer. Type 1 parses ReplyConstructInfo items and the other types
	 * parse ReplyInfoFromServer items. Rows are appended in response order and nothing is cleared
	 * first.
	 */
	@Override
	protected DataResult ParserAndProcessData(final OBHttpRequest request,
			final OBHttpResponse response) {

		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONArray replyInfoList = getResultContent(response);
		// With no result array no rows are added and the base class is told the record is empty.
		if (replyInfoList == null) {
			return DataResult.DR_EMPTY_DATA_RECORD;
		}
		final List<Object> datas = new ArrayList<Object>();
		if (type == 1) {
			for (int index = 0; index < replyInfoList.length(); index++) {
				// A reply that fails to parse is logged and left out, and the remaining replies
				// are still shown.
				try {
					datas.add(new ReplyConstructInfo().fromJson(replyInfoList
							.getJSONObject(index)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			for (Object obj : datas) {
				ReplyConstructInfo info = (ReplyConstructInfo) obj;
				// Inflated against lvContainer without attaching, so the row keeps its layout
				// parameters until addView at the end of the loop.
				View view = inflater.inflate(R.layout.reply_item, lvContainer,
						false);
				view.setVisibility(View.VISIBLE);
				TextView organ = (TextView) view.findViewById(R.id.tv_organ);
				organ.setText(info.getOrganName());

				TextView publisher = (TextView) view.findViewById(R.id.tv_user);
				publisher.setText(info.getUserName());

				// Shows the record time as minutes: a value parsed with the seconds pattern is
				// printed back without seconds, one that fails to parse is shown as received, and
				// an empty value leaves the time blank.
				String time = "";
				SimpleDateFormat formateA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String originalTime = info.getRecordDate().toString();

				if (originalTime != null && !"".equals(originalTime)) {
					try {
						Date date = formateA.parse(originalTime);
						SimpleDateFormat formateB = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					    time = formateB.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
						time = originalTime;
					} 
				}
				
				TextView publishTime = (TextView) view
						.findViewById(R.id.tv_time);
				publishTime.setText(time);

				TextView content = (TextView) view
						.findViewById(R.id.tv_content);
				content.setText(info.getNR());

				LinearLayout shortCutLayoyt = (LinearLayout) view
						.findViewById(R.id.lv_short_cut_container);

				ImageView headImg = (ImageView) view
						.findViewById(R.id.tv_organ_img);
				// A default icon shows while the avatar loads; a null publisher head URL falls
				// back to the user-photo URL plus the reply's user ID.
				headImg.setImageResource(R.drawable.ico_current_user);
				String imgUrl = info.getPublishHeadURL();
				if(info.getPublishHeadURL()==null){
					imgUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ info.getUserID();
				}
				if (imgUrl != null) {
					// The loader is sized from the image view's layout width and height, so those
					// values come from the inflated row layout.
					ImageLoader imgLoader = new ImageLoader(basicActivity,
							headImg, headImg.getLayoutParams().width,
							headImg.getLayoutParams().height, true);
					imgLoader.execute(imgUrl);
				}

				shortCutLayoyt.removeAllViews();
				Set<String> shortCutSet = info.getPhotoURLs();
				int i = 0;
				List<String> urls = new ArrayList<String>();
				// One thumbnail per photo URL. Every thumbnail in a row gets the same urls list,
				// filled as the loop runs, so by the time a user taps, the list holds all of the
				// row's photos. With three photos the index tags are 0, 1 and 2, and each tag
				// refers to that same three-item list.
				for (String imgShortCutUrl : shortCutSet) {
					urls.add(Constants.changeDecodeUrl(imgShortCutUrl));
					String thumbUrl = Constants
							.changemThumbUrl(imgShortCutUrl);
					ImageView imgShortCut = (ImageView) inflater.inflate(
							R.layout.image_short_cut, shortCutLayoyt, false);
					ImageLoader pImgLoader = new ImageLoader(basicActivity,
							imgShortCut, imgShortCut.getLayoutParams().width,
							imgShortCut.getLayoutParams().height, true);
					pImgLoader.execute(thumbUrl);
					shortCutLayoyt.addView(imgShortCut);

					// The index, the shared list and the owner ID are what imageClickListener
					// reads back to open the viewer at the tapped photo.
					imgShortCut.setTag(R.id.tag_first, i);
					imgShortCut.setTag(R.id.tag_second, urls);
					imgShortCut.setTag(R.id.tag_four, info.getUserID());
					imgShortCut.setOnClickListener(imageClickListener);
					i++;
				}

				lvContainer.addView(view);
			}

		} else { // 处理路况动态回复信息
			// Road and task replies: the raw array is printed to standard output before it is
			// parsed.
			System.out.println(replyInfoList.toString());
			for (int index = 0; index < replyInfoList.length(); index++) {
				try {
					datas.add(new ReplyInfoFromServer().fromJson(replyInfoList
							.getJSONObject(index)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			for (Object obj : datas) {
				ReplyInfoFromServer info = (ReplyInfoFromServer) obj;
				View view = inflater.inflate(R.layout.reply_item, lvContainer,
						false);
				view.setVisibility(View.VISIBLE);
				TextView organ = (TextView) view.findViewById(R.id.tv_organ);
				organ.setText(info.getReplyOrganName());

				TextView publisher = (TextView) view.findViewById(R.id.tv_user);
				publisher.setText(info.getPublish());
				
				// The address line is made visible and filled only when the reply's address is not
				// the empty string.
				if(!"".equals(info.getRecordAddress())){
					TextView address = (TextView) view.findViewById(R.id.address);
					address.setVisibility(View.VISIBLE);
					address.setText(info.getRecordAddress());
				}
				// Same minute-level time formatting as the type-1 rows, applied to the reply's
				// record time.
				String time = "";
				SimpleDateFormat formateA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String originalTime = info.getRecDateTime().toString();

				if (originalTime != null && !"".equals(originalTime)) {
					try {
						Date date = formateA.parse(originalTime);
						SimpleDateFormat formateB = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					    time = formateB.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
						time = originalTime;
					} 
				}
						
				TextView publishTime = (TextView) view
						.findViewById(R.id.tv_time);
				publishTime.setText(time);
						

				TextView content = (TextView) view
						.findViewById(R.id.tv_content);
				// The reply body shown here is the reply's title field.
				content.setText(info.getTitle());

				ImageView user_img = (ImageView) view.findViewById(R.id.tv_organ_img);
				user_img.setImageResource(R.drawable.ico_current_user);
				// The avatar URL is built only when the reply carries a user ID; otherwise the
				// default icon stays.
				if(info.getUserID()!=null){
					String user_imgUrl = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + info.getUserID();
					ImageLoader imgLoader = new ImageLoader(basicActivity,
							user_img, user_img.getLayoutParams().width,
							user_img.getLayoutParams().height, true);
					imgLoader.execute(user_imgUrl);
				}		
				LinearLayout shortCutLayoyt = (LinearLayout) view
						.findViewById(R.id.lv_short_cut_container);
				shortCutLayoyt.removeAllViews();
				Set<String> shortCutSet = info.getPhotoURLs();
				int i = 0;
				List<String> urls = new ArrayList<String>();
				// Builds the thumbnail strip the same way as the type-1 rows: decoded full URLs go
				// into the shared list, and thumbnail URLs are loaded into each image.
				for (String imgShortCutUrl : shortCutSet) {
					urls.add(Constants.changeDecodeUrl(imgShortCutUrl));
					String thumbUrl = Constants
							.changemThumbUrl(imgShortCutUrl);
					ImageView imgShortCut = (ImageView) inflater.inflate(
							R.layout.image_short_cut, shortCutLayoyt, false);
					ImageLoader pImgLoader = new ImageLoader(basicActivity,
							imgShortCut, imgShortCut.getLayoutParams().width,
							imgShortCut.getLayoutParams().height, true);
					pImgLoader.execute(thumbUrl);
					shortCutLayoyt.addView(imgShortCut);
					imgShortCut.setTag(R.id.tag_first, i);
					imgShortCut.setTag(R.id.tag_second, urls);
					imgShortCut.setTag(R.id.tag_four, info.getUserID());
					imgShortCut.setOnClickListener(imageClickListener);
				
					i++;
				}

				lvContainer.addView(view); 
			}
		}

		// Reached only when a result array was present, even if every item failed to parse or the
		// array was empty.
		return result;
	}

	/**
	 * Tells the base fragment which view in this layout is the title bar.
	 */
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	/**
	 * Fills the header from the chosen record and schedules the reply request. inflater and
	 * lvContainer are set first because ParserAndProcessData builds reply rows with them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initContent() {
		inflater = LayoutInflater.from(basicActivity);
		lvContainer = (LinearLayout) findViewByID(R.id.lv_container);
		if (type == 1) {//施工
			// 点击标题栏修改施工信息
			LinearLayout layout_theme = (LinearLayout) findViewByID(R.id.layout_theme);
			// Tapping the header opens the edit screen for this construction record, with this
			// fragment's tag given as the one to return to.
			layout_theme.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					startFragment(new TaskRoadMaintainAddOrUpdateFragment(maintainDynamicInfo), true,"TaskRoadMaintainAddOrUpdateFragment","TaskRoadDynamicMaintainDynamicDetaileFragment");			
				}
			});
			

			TextView mainOrgan = (TextView) findViewByID(R.id.tv_main_organ);
			// The trailing spaces after the organ name pad it on the line before the user name.
			mainOrgan.setText("施工" + " " + maintainDynamicInfo.getPubOrgan()
					+ "    ");

			TextView mainName = (TextView) findViewByID(R.id.tv_main_name);
			mainName.setText("登记" + " " + maintainDynamicInfo.getPubUser());

			String time = "";
			SimpleDateFormat formateA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String originalTime = maintainDynamicInfo.getPubDate().toString();

			if (originalTime != null && !"".equals(originalTime)) {
				try {
					Date date = formateA.parse(originalTime);
					SimpleDateFormat formateB = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					time  = formateB.format(date);		
				} catch (ParseException e) {
					e.printStackTrace();
					time = originalTime;
				} 
			}
			
			TextView publishTime = (TextView) findViewByID(R.id.tv_main_time);
			publishTime.setText(time);

			TextView tvMainTitle = (TextView) findViewByID(R.id.tv_main_title);
			tvMainTitle.setText("主题" + " " + maintainDynamicInfo.getTitle());

			// The position line is hidden when the location is null or only whitespace.
			if (maintainDynamicInfo.getLocation() == null
					|| "".equals(maintainDynamicInfo.getLocation().trim())) {
				TextView tvMainWz = (TextView) findViewByID(R.id.tv_main_wz);
				tvMainWz.setVisibility(View.GONE);
			} else {
				TextView tvMainWz = (TextView) findViewByID(R.id.tv_main_wz);
				tvMainWz.setText("位置" + " " + maintainDynamicInfo.getLocation());
			}

			// Type-1 records never show the receiver line.
			TextView tvMainJsr = (TextView) findViewByID(R.id.tv_main_jsr);
			tvMainJsr.setVisibility(View.GONE);

			TextView tvMainContent = (TextView) findViewByID(R.id.tv_main_content);
			tvMainContent.setText("内容" + " " + maintainDynamicInfo.getContent());

			// Road and stake lines are hidden only when both road name and start location are
			// empty; if either is present both lines show.
			if (TextUtils.isEmpty(maintainDynamicInfo.getRoadName())
					&& TextUtils
							.isEmpty(maintainDynamicInfo.getStartLocation())) {
				findViewByID(R.id.tv_main_stack).setVisibility(View.GONE);
				findViewByID(R.id.tv_main_road).setVisibility(View.GONE);
			} else {
				TextView road = ((TextView) findViewByID(R.id.tv_main_road));
				road.setVisibility(View.VISIBLE);
				road.setText("路线" + " " + maintainDynamicInfo.getRoadName());

				String stackText = null;
				// Start location is shown as a milestone string when it parses as a float; a null,
				// empty or non-numeric value throws, the exception is swallowed, and the raw text
				// is shown instead.
				try {
					stackText = Converter.FloatToMilestoneNo(Float
							.valueOf(maintainDynamicInfo.getStartLocation()));
				} catch (Exception e) {
				}
				TextView stackView = ((TextView) findViewByID(R.id.tv_main_stack));
				stackView.setVisibility(View.VISIBLE);
				stackView.setText(stackText == null ? maintainDynamicInfo
						.getStartLocation() : stackText);
			}

			ImageView userPhotoIv = (ImageView) findViewByID(R.id.iv_user_photo);
			userPhotoIv.setImageResource(R.drawable.ico_current_user);
			ImageLoader pImgLoader = new ImageLoader(basicActivity,
					userPhotoIv, userPhotoIv.getLayoutParams().width,
					userPhotoIv.getLayoutParams().height, true);
			// The publisher avatar is loaded from the record's head URL with no fallback URL.
			pImgLoader.execute(maintainDynamicInfo.getPublishHeadURL());

			LinearLayout shortCutLayoyt = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
			shortCutLayoyt.removeAllViews();
			// Header photos keep their URLs as stored, unlike the reply rows, which decode them
			// first.
			Set<String> shortCutSet = (Set<String>) maintainDynamicInfo
					.getPhotoURLs();
			int i = 0;
			List<String> urls = new ArrayList<String>();
			for (String imgShortCutUrl : shortCutSet) {
				urls.add(imgShortCutUrl);
				String thumbUrl = Constants.changemThumbUrl(imgShortCutUrl);
				ImageView imgShortCut = (ImageView) inflater.inflate(
						R.layout.image_short_cut, shortCutLayoyt, false);
				ImageLoader imgLoader2 = new ImageLoader(basicActivity,
						imgShortCut, imgShortCut.getLayoutParams().width,
						imgShortCut.getLayoutParams().height, true);
				imgLoader2.execute(thumbUrl);
				shortCutLayoyt.addView(imgShortCut);
				imgShortCut.setTag(R.id.tag_first, i);
				imgShortCut.setTag(R.id.tag_second, urls);
				// The owner tag here is the record's user ID, which imageClickListener compares
				// with the current user.
				imgShortCut.setTag(R.id.tag_four, maintainDynamicInfo.getUserID());
				imgShortCut.setOnClickListener(imageClickListener);
				i++;
			}

			// Sends the reply request 500 ms after the view is built, on a Handler tied to the
			// current thread's Looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					OBHttpRequest request = new OBHttpRequest();
					request.setLoopBack(false);
					request.setMethodType(OBHttpRequest.HttpMethod.POST);
					request.setServerURL(ServerInfo.SERVER_CONSTRUCT_REPLY_SAP);
					try {
						// The body carries the record ID, the session id from the constructor and
						// the viewing user's ID; a failed put is only logged, so a partial body
						// can still be sent.
						jsonObject.put("ID", maintainDynamicInfo.getID());
						jsonObject.put("SessionID", sessionid);
						jsonObject.put("ViewUserID", getUserInfo().getUserID());
						jsonObject.put("DBName", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					request.setJsonString(jsonObject.toString());
					OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
					// When the provider is not bound, the request is queued in its pending list
					// instead of being executed now.
					if (!commProvider.isBound()) {
						commProvider.addToPenddingRequests(request);
					} else
						try {
							commProvider.excuteHttpRequest(request, true, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					// The waiting dialog is hidden whichever way the request went.
					commProvider.hideWaitingDialog();
				}
			}, 500);

		} else {//路况
			// The four action buttons are wired only for types 2 and 3, and all of them route to
			// onClick.
			wancheng_click = (LinearLayout) findViewByID(R.id.wancheng_click);
			kaohe_click = (LinearLayout) findViewByID(R.id.kaohe_click);
			zhuanfa_click = (LinearLayout) findViewByID(R.id.zhuanfa_click);
			huifu_click = (LinearLayout) findViewByID(R.id.huifu_click);
			wancheng_click.setOnClickListener(this);
			kaohe_click.setOnClickListener(this);
			zhuanfa_click.setOnClickListener(this);
			huifu_click.setOnClickListener(this);
			SimpleDateFormat formateA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			TextView mainOrgan = (TextView) findViewByID(R.id.tv_main_organ);
			mainOrgan.setText(info.getOrganName());
			
			TextView mainName = (TextView) findViewByID(R.id.tv_main_name);
			mainName.setText(info.getUserName());

			tv_state = (TextView) findViewByID(R.id.tv_state);
			// Status label: an empty flag leaves it untouched, and "True" shows it green as
			// finished.
			if("".equals(info.getIfFinish())){
				
			}else if("True".equals(info.getIfFinish())){
				tv_state.setTextColor(getResources().getColor(R.color.green));
				tv_state.setText("已完成");
			}else{
				// Any other flag compares the task end date with now: already past shows orange,
				// otherwise red. An unparseable end date is logged and the label is left
				// unchanged.
				try {
					Date expire_time = formateA.parse(info.getTaskEndDate());
					if(expire_time.before(new Date())){
						tv_state.setTextColor(getResources().getColor(R.color.orange));
						tv_state.setText("已过期");
					}else{
						tv_state.setTextColor(getResources().getColor(R.color.red));
						tv_state.setText("未完成");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			String time = "";

			// Same minute-level time formatting as elsewhere, reusing formateA from the status
			// check.
			String originalTime = info.getTime().toString();
			if (originalTime != null && !"".equals(originalTime)) {
				try {
					Date date = formateA.parse(originalTime);
					SimpleDateFormat formateB = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					time = formateB.format(date);
					
				} catch (ParseException e) {
					e.printStackTrace();
					time = originalTime;
				} 
			}
			
			TextView publishTime = (TextView) findViewByID(R.id.tv_main_time);
			publishTime.setText(time);

			TextView tvMainTitle = (TextView) findViewByID(R.id.tv_main_title);
			tvMainTitle.setText("主题" + " " + info.getTitle());

			if (info.getWZ() == null || "".equals(info.getWZ().trim())) {
				TextView tvMainWz = (TextView) findViewByID(R.id.tv_main_wz);
				tvMainWz.setVisibility(View.GONE);
			} else {
				TextView tvMainWz = (TextView) findViewByID(R.id.tv_main_wz);
				tvMainWz.setText("位置" + " " + info.getWZ());
			}


			// The receiver line and receiver organ are filled only when a receiver is present;
			// otherwise the receiver line is hidden.
			if (info.getJSR() == null || "".equals(info.getJSR())) {
				TextView tvMainJsr = (TextView) findViewByID(R.id.tv_main_jsr);
				tvMainJsr.setVisibility(View.GONE);
			} else {
				TextView tvMainJsr = (TextView) findViewByID(R.id.tv_main_jsr);
				tvMainJsr.setText("接收" + " " + info.getJSR());
				
				TextView receiverOrganView = (TextView) findViewByID(R.id.tv_receiver_organ);
				receiverOrganView.setText(info.getOrganName());
			}

			TextView tvMainContent = (TextView) findViewByID(R.id.tv_main_content);
			tvMainContent.setText(info.getContent());

			// Stake handling matches type 1, using the stack field, and the road line shows the
			// bare road name.
			if (TextUtils.isEmpty(info.getRoadName())
					&& TextUtils.isEmpty(info.getStack())) {
				findViewByID(R.id.tv_main_stack).setVisibility(View.GONE);
				findViewByID(R.id.tv_main_road).setVisibility(View.GONE);
			} else {
				TextView road = ((TextView) findViewByID(R.id.tv_main_road));
				road.setVisibility(View.VISIBLE);
				road.setText(info.getRoadName());
				
				String stackText = null;
				try {
					stackText = Converter.FloatToMilestoneNo(Float.valueOf(info.getStack()));
				} catch (Exception e) {}
				TextView stackView = ((TextView) findViewByID(R.id.tv_main_stack));
				stackView.setVisibility(View.VISIBLE);
				stackView.setText(stackText == null ? info.getStack() : stackText);
			}
			
			// Score, reply count and view count all come from the road record.
			TextView k =(TextView)findViewByID(R.id.kaohe_num);
			k.setText("考核：" + info.getProgressInt() + "分");
			TextView h =(TextView)findViewByID(R.id.huifu_num);
			h.setText("回复：" + info.getHf());
			TextView l =(TextView)findViewByID(R.id.liulan_num);
			l.setText("查看：" + info.getGz());

			ImageView userPhotoIv = (ImageView) findViewByID(R.id.iv_user_photo);
			userPhotoIv.setImageResource(R.drawable.ico_current_user);
			ImageLoader pImgLoader = new ImageLoader(basicActivity,
					userPhotoIv, userPhotoIv.getLayoutParams().width,
					userPhotoIv.getLayoutParams().height, true);
			pImgLoader.execute(info.getHeadURL());

			LinearLayout shortCutLayoyt = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
			shortCutLayoyt.removeAllViews();
			Set<String> shortCutSet = (Set<String>) info.getPhotoURLs();
			int i = 0;
			List<String> urls = new ArrayList<String>();
			for (String imgShortCutUrl : shortCutSet) {
				urls.add(imgShortCutUrl);
				String thumbUrl = Constants.changemThumbUrl(imgShortCutUrl);
				ImageView imgShortCut = (ImageView) inflater.inflate(
						R.layout.image_short_cut, shortCutLayoyt, false);
				ImageLoader imgLoader2 = new ImageLoader(basicActivity,
						imgShortCut, imgShortCut.getLayoutParams().width,
						imgShortCut.getLayoutParams().height, true);
				imgLoader2.execute(thumbUrl);
				shortCutLayoyt.addView(imgShortCut);
				imgShortCut.setTag(R.id.tag_first, i);
				imgShortCut.setTag(R.id.tag_second, urls);
				// The owner tag here is the user name rather than an ID; imageClickListener
				// accepts a match on either, so both forms work.
				imgShortCut.setTag(R.id.tag_four, info.getUserName());
				imgShortCut.setOnClickListener(imageClickListener);
				i++;
			}
			// Same delayed request as type 1, sent to the road detail endpoint and also carrying
			// type, so types 2 and 3 reach the same URL with different Type values.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					OBHttpRequest request = new OBHttpRequest();
					request.setLoopBack(false);
					request.setMethodType(OBHttpRequest.HttpMethod.POST);
					request.setServerURL(ServerInfo.SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP);
					try {
						jsonObject.put("Type", type);
						jsonObject.put("ID", info.getID());
						jsonObject.put("ViewUserID", getUserInfo().getUserID());
						jsonObject.put("SessionID", sessionid);
						jsonObject.put("DBName", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					request.setJsonString(jsonObject.toString());
					OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
					if (!commProvider.isBound()) {
						commProvider.addToPenddingRequests(request);
					} else
						try {
							commProvider.excuteHttpRequest(request, true, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					commProvider.hideWaitingDialog();
				}
			}, 500);
		}
	}

	/**
	 * Handles the four action buttons, which are registered only in the non-type-1 branch of
	 * initContent.
	 */
	@Override
	public void onClick(View v) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		switch (v.getId()) {
		case R.id.wancheng_click:
			// Only the publisher may mark the task finished, checked by comparing the current user
			// name with the record's publisher field.
			if(getUserInfo().getUserName().equals(info.getPublish())){//任务发布人
				// The update names the table and Action 1, then gives field names and one row of
				// values, task ID and "1", in matching order; the map is turned into JSON, then
				// Base64.
				maps.put("table", "T_Business_TaskManage_Master");
				maps.put("Action", 1);
				maps.put("FieldEngName", new String[] {"TaskID","ifFinish"});
				maps.put("FieldValue", new Object[] {new String[] {info.getID(),"1"}});
				String  data= JsonUtils.toBase64(JsonUtils.toJson(maps));
				CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP,
						data,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String s) {					
								// The label turns green as finished only after the server accepts
								// the change, and an error shows the Volley message as a toast.
								Toast.makeText(getActivity(), "修改状态成功!", Toast.LENGTH_SHORT).show();
								tv_state.setTextColor(getResources().getColor(R.color.green));
								tv_state.setText("已完成");		
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
				);
				// The request is queued under this fragment as its owner.
				ApiClient.getInstance().addRequest(this, stringRequest);
			}else{
				Toast.makeText(getActivity(), "任务发布人才能修改哦!", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.kaohe_click:
			// The assessment dialog uses the same publisher check as the finish action.
			if(getUserInfo().getUserName().equals(info.getPublish())){//任务发布人
				new KaoheDialog(basicActivity,R.style.MyDialog1,info).show();
			}else{
				Toast.makeText(getActivity(), "任务发布人才能审核哦!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zhuanfa_click:
			// Shares the record's title and content, with the fragment tag as the first text
			// argument.
			Constants.shareMsg(basicActivity, getTag(), info.getBT(), info.getContent(), "");
			break;
		case R.id.huifu_click:
			// The type-1 branch is not reached from these buttons, since they are wired only for
			// types 2 and 3; those open the reply editor with the record ID, head URL and receiver
			// ID.
			if (type == 1) {//施工动态
				startFragment(new ReplyConstructFragment(maintainDynamicInfo.getID(),maintainDynamicInfo.getOrganStruct(),null),
						true, tag.toString(), getTag());
			} else {
				startFragment(new ReplyAddOrUpdateFragment(info.getID(),
						info.getHeadURL(), info.getJSRID(), null), true, tag.toString(),
						getTag());
			}
			break;	
		}
	}
	
	

	/**
	 * Keeps a reference to the most recently opened image viewer.
	 */
	private Dialog imgdialog;

	/**
	 * Opens the image viewer at the tapped thumbnail's index within the row's shared URL list.
	 * Editing is allowed when the owner tag equals the current user's ID or user name, which
	 * covers both the ID tags and the name tags set above.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_first);
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>) v.getTag(R.id.tag_second);
			String userID = (String)v.getTag(R.id.tag_four);
			boolean canModify = false;
			if(GlobalData.getInstance().getUserInfo().getUserID().equals(userID) || GlobalData.getInstance().getUserInfo().getUserName().equals(userID)){
				canModify = true;
			}
			imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, urls,
					position,canModify);
			imgdialog.show();
		}
	};

	/**
	 * Fixed tag identifying this fragment's requests to the base class.
	 */
	@Override
	public String getRequestTag() {
		return "TaskRoadDynamicMaintainDynamicDetaileFragment";
	}

}
