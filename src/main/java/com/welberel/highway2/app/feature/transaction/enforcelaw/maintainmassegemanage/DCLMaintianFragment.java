/*
 * Shows road-maintenance construction records as a list filtered by status tab, with one request
 * per tab. initContent finds the tab buttons, hides some based on the user's organisation, then
 * uses mParam to pick a starting tab through selectTab. Clicking a tab goes through
 * onClickListener, which highlights it, builds a POST via getSendRequest, stores mSelectedTabId
 * and calls refreshRequest. The returned JSON array is turned into MaintainDynamicInfo items by
 * getDatas and drawn by the adapter from getAdapter. onPause copies mParam into mOldParam, so a
 * later initContent with the same mParam re-highlights the last tab instead of sending the request
 * again.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.maintainmassegemanage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 养护施工管理待处理
 */
public class DCLMaintianFragment extends CommonListFragment {

	/**
	 * Status tab buttons; all nine except btn_dengji are gathered into btnlist by initContent.
	 */
	private Button wsb_btn;
	private Button ysb_btn;
	private Button wjc_btn;
	private Button jcqr_btn;
	private Button ccqr_btn;
	private Button tuihui_btn;
	private Button shigong_btn;
	private Button ccsq_btn;
	private Button btn_dengji;
	private TextView tv_daichuli,tv_chuliwancheng,tv_daishangbao;
	private TextView tv_titledaichuli,tv_titledaishangbao;
	private Button wancheng_btn;

	/**
	 * Thumbnail bitmaps keyed by thumbnail URL, shared by every row's item photos and reply
	 * photos; it is checked before a download starts and filled by the download callbacks.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	/**
	 * Counter values for the header; may be null, in which case the counters are left as laid out.
	 */
	private Map initdatamap;
	/**
	 * Tab key chosen when the fragment is built; it is compared with mOldParam, which starts as
	 * "", so the first initContent always clicks the matching tab.
	 */
	private String mParam;
	private String mOldParam = "";
	// The tab whose list was requested last; it is highlighted again when mParam is unchanged.
	private int mSelectedTabId = 0;

	/**
	 * Passes the request and paging values to the list base class together with this screen's
	 * layout.
	 */
	public DCLMaintianFragment(OBHttpRequest request, int currentIndex,
			int pageSize, String mParam, Map initdatamap) {
		super(request, currentIndex, pageSize, R.layout.tl_dclconstrction_fragment);
		this.mParam = mParam;
		this.initdatamap = initdatamap;
	}

	/**
	 * Rebuilt in initContent, which clears it first so a repeated initContent does not add the
	 * same buttons twice; onClickListener resets the colours of every button in it.
	 */
	private List<Button> btnlist = new ArrayList<Button>();

	/**
	 * Each array element becomes one MaintainDynamicInfo. An element that throws JSONException is
	 * logged and skipped, so the list can be shorter than the array; an empty array gives an empty
	 * list.
	 */
	@Override
	protected List<Object> getDatas(JSONArray jsonObjs) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < jsonObjs.length(); ++i) {
			try {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);
				MaintainDynamicInfo item = new MaintainDynamicInfo();
				item.fromJson(jsonObj);
				items.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		// The adapter fields hold the views of whichever row is being bound and are reassigned on
		// every getView call, so they are only valid inside that call.
		return new CommonListAdapter(basicActivity, datas) {
			private TextView tv_main_title;// 标题title
			private TextView tv_main_name;// 发布人名称
			private TextView tv_state;// 状态
			private TextView tv_receiver_hint;// 接收方提示语句
			private TextView tv_receiver_name;// 接收方人名称
			private TextView tv_receiver_organ;// 接收方单位名称
			private TextView tv_content;// 内容
			private TextView tv_main_road;// 路段信息
			private TextView tv_main_stack;// 桩号信息
			private TextView tv_main_bt;// 主体信息
			private TextView tv_taskendtime;// 登记时间
			private TextView sg_MType;// 占道信息
			private TextView sg_state;// 施工状态
			private LinearLayout sg_MType_lin;
			private LinearLayout sg_state_lin;
			private TextView bh_degree;// 病害程度
			private TextView is_place;// 是否投放
			private TextView is_maintain;// 是否回访
			private LinearLayout bh_degree_lin;// 病害程度layout
			private LinearLayout is_place_lin;// 是否已投放layout
			private LinearLayout is_maintain_lin;// 是否回访layout
			private TextView liulan_num;// 浏览数量
			private TextView huifu_num;// 回复数量
			private ImageView iv_user_photo;// 发布人的头像
			private TableRow content_row;// 内容
			private TableRow tr_location_info;// 位置区域
			private TableRow tv_main_bt_row;// 主体
			private TableRow tv_main_wz_row;// 位置
			private RelativeLayout tr_taskendtime_info;// 时间
			private RelativeLayout state_lay;// 状态区域
			private LinearLayout sgzy_state_row;// 施工占道员工状态区域
			private LinearLayout zhqx_state;// 综合气象状态区域
			private LinearLayout huifus;// 回复区域
			private LinearLayout photoContainer;// 照片容器
			private View lv_main_photo_container;// 照片容器
			private View reply;// 回复容器

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
				// A recycled convertView is reused, so every branch below must set or hide each
				// view; otherwise values from an earlier row would remain.
				if (convertView == null) {
					view = LayoutInflater.from(mContext).inflate(
							R.layout.tl_dclmaintian_iten, parent, false);
				} else {
					view = convertView;
				}

				tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
				tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
				tv_state = (TextView) view.findViewById(R.id.tv_state);
				tv_receiver_hint = (TextView) view
						.findViewById(R.id.tv_receiver_hint);
				tv_receiver_name = (TextView) view
						.findViewById(R.id.tv_receiver_name);
				tv_receiver_organ = (TextView) view
						.findViewById(R.id.tv_receiver_organ);
				tv_content = (TextView) view.findViewById(R.id.tv_content);
				tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
				tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);
				tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
				tv_taskendtime = (TextView) view.findViewById(R.id.tv_taskendtime);
				sg_MType = (TextView) view.findViewById(R.id.sg_MType);
				sg_state = (TextView) view.findViewById(R.id.sg_state);
				sg_MType_lin = (LinearLayout) view
						.findViewById(R.id.sg_MType_lin);
				sg_state_lin = (LinearLayout) view
						.findViewById(R.id.sg_state_lin);
				bh_degree = (TextView) view.findViewById(R.id.bh_degree);
				is_place = (TextView) view.findViewById(R.id.is_place);
				is_maintain = (TextView) view.findViewById(R.id.is_maintain);
				bh_degree_lin = (LinearLayout) view.findViewById(R.id.bh_degree_lin);
				is_place_lin = (LinearLayout) view.findViewById(R.id.is_place_lin);
				is_maintain_lin = (LinearLayout) view
						.findViewById(R.id.is_maintain_lin);
				liulan_num = (TextView) view.findViewById(R.id.liulan_num);
				huifu_num = (TextView) view.findViewById(R.id.huifu_num);
				iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
				content_row = (TableRow) view.findViewById(R.id.content_row);
				tr_location_info = (TableRow) view
						.findViewById(R.id.tr_location_info);
				tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
				tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);
				tr_taskendtime_info = (RelativeLayout) view
						.findViewById(R.id.tr_taskendtime_info);
				state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);
				sgzy_state_row = (LinearLayout) view
						.findViewById(R.id.sgzy_state_row);
				zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);
				huifus = (LinearLayout) view.findViewById(R.id.huifus);
				photoContainer = (LinearLayout) view
						.findViewById(R.id.lv_main_grid);
				lv_main_photo_container = view
						.findViewById(R.id.lv_main_photo_container);
				reply = view.findViewById(R.id.reply);//回复的布局
				photoContainer.setTag(position);

				// Server timestamps are parsed with seconds and shown without them; if parsing
				// fails, the raw string is kept.
				final SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				final List<AsyncTask<String, Integer, Bitmap>> tasks = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
				final MaintainDynamicInfo item = (MaintainDynamicInfo) getItem(position);
				tv_main_name.setText(item.getPubUser());// 发件人
				// A numeric type is wrapped as 占N道, so "2" shows 占2道; anything non-numeric is
				// shown as it is.
				sg_MType.setText(Constants.isNumeric(item.getMyType()) == false ? item
						.getMyType() :("占"+ item.getMyType()+"道"));// 占道信息
				tv_main_bt.setTextColor(mContext.getResources().getColor(
						R.color.bt_wenzi));
				tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				tv_main_bt.setText("施工：" + item.getPubOrgan());// 施工单位
				// Status text comes from three fields. SubmitToGo "True" with Ifqr "False" or ""
				// gives 等待进场, both "True" gives 施工中, and any other combination gives 待提交进场.
				String stateName = item.getSubmitToGo().equals("True")&&(item.getIfqr().equals("False")||item.getIfqr().equals(""))?"等待进场": item.getSubmitToGo().equals("True")&&item.getIfqr().equals("True")?"施工中":"待提交进场";
				// Only when construction is in progress does CCState override the status: "1"
				// gives 撤场待审核, "3" gives 撤场被退回 and "2" gives 已完工. Any other CCState, such as "0",
				// keeps 施工中.
				if(item.getSubmitToGo().equals("True")&&item.getIfqr().equals("True")){
					if(item.getCCState().equals("1")){
						stateName="撤场待审核";
					}
					else if(item.getCCState().equals("3")){
						stateName="撤场被退回";
					}
					else if(item.getCCState().equals("2")){
						stateName="已完工";
					}
				}
				sg_state.setTextColor(mContext.getResources().getColor(
						R.color.red));
				sg_state_lin
						.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
				sg_state.setText(stateName);// 施工状态
				sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				String tasktime = item.getDJDatetime().toString();
				// An empty time shows as "". A time that fails to parse is shown unformatted.
				if (tasktime != null && !"".equals(tasktime)) {
					try {
						Date date = sdf1.parse(tasktime);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						tasktime = sdf.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					tasktime = "";
				}
				tv_taskendtime.setText(tasktime);// 登记时间
				tv_main_title.setText(item.getWxlb() + "," + item.getObjectType()
						+ "：" + item.getTitle());// 养护类别 对象类别 title;
				huifu_num.setText(item.getHf());// 回复数量
				liulan_num.setText(item.getGz());// 人气量

				// Content is hidden when it is null or empty, so recycled rows don't keep old
				// text.
				if (item.getContent() != null && !"".equals(item.getContent()))// 内容
				{
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(item.getContent());
				} else {
					tv_content.setVisibility(View.GONE);
				}

				// 显示地理位置信息
				if (TextUtils.isEmpty(item.getRoadName())
						&& TextUtils.isEmpty(item.getStartLocation())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.login_line_focus));
					String endMileStone = null;
					String startMileStone = null;
					try {
						startMileStone = Converter.FloatToMilestoneNo(Float
								.valueOf(item.getStartLocation()));
					} catch (Exception e) {
					}
					try {
						// An end location of "0" counts as no end, so the line reads road, start,
						// direction and location with no "至" part.
						if (!"0".equals(item.getEndLocation())) {
							endMileStone = Converter.FloatToMilestoneNo(Float
									.valueOf(item.getEndLocation()));
						}
					} catch (Exception e) {
					}
					tv_main_road
							.setText(item.getRoadName()
									+ " "
									+ ((startMileStone == null) ? item
											.getStartLocation() : startMileStone)
									+ " "
									+ ((endMileStone == null) ? "" : "至 "
											+ endMileStone)
									+ item.getDirection() + item.getLocation());// 显示地址信息
					// The stack view is hidden whenever the road line is shown, because that line
					// already carries the milestones.
					tv_main_stack.setVisibility(View.GONE);
				}

				// 用户头像
				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				new ImageLoader(mContext, iv_user_photo,
						iv_user_photo.getLayoutParams().width,
						iv_user_photo.getLayoutParams().height, true)
						.execute(item.getPublishHeadURL());

				// The container is cleared before a new grid is inflated, so recycled rows do not
				// pile up grids.
				Set<String> photoUrls = item.getPhotoURLs();
				if (photoUrls.size() > 0) {
					photoContainer.removeAllViews();
					photoContainer.setVisibility(View.VISIBLE);
					NineGridlayout gridlayout = (NineGridlayout) inflater
							.inflate(R.layout.lv_nine_grid, photoContainer,
									false);

					List<ImageView> imgs = new ArrayList<ImageView>();
					AsyncTask<String, Integer, Bitmap> task = null;

					int index = 0;
					List<String> decodeURLs = new ArrayList<String>();
					// Each photo gives a thumbnail URL, used for display and as the cache key, and
					// a decoded URL collected for full-size viewing.
					for (final String photoUrl : photoUrls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(photoUrl);

						decodeURLs.add(Constants.changeDecodeUrl(photoUrl));

						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						// A cache hit shows the bitmap at once. A miss starts a LazyImageLoader
						// whose success callback stores the bitmap under urlSmall, so the next
						// bind of this photo uses the cache.
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							task = new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {
										@Override
										public void onDownloadSucc(Bitmap bitmap,
												String url, ImageView imageView) {
											imgCaches.put(urlSmall, bitmap);
										}
									});

							task.execute(urlSmall);
							tasks.add(task);
						}

						// tag_first is the photo's position and tag_second is the shared
						// decodeURLs list. Since every ImageView in the row holds the same list
						// object, by the end of the loop each tag sees all decoded URLs, and the
						// click listener can open the full set at the tapped photo.
						iv.setTag(R.id.tag_first, index);
						iv.setTag(R.id.tag_second, decodeURLs);
						iv.setTag(R.id.tag_four, item.getUserID());
						iv.setOnClickListener(imageClickListener);

						// Only the first nine thumbnails enter the grid. With 12 photos, index
						// reaches 12 but imgs holds 9, while decodeURLs still has all 12 and
						// downloads still start for the extra three.
						if (++index <= 9)
							imgs.add(iv);
					}

					// The grid is attached only when it has images.
					if (imgs.size() > 0) {
						gridlayout.setImagesData(imgs);
						photoContainer.addView(gridlayout); 
					}
				} else {
					photoContainer.setVisibility(View.GONE);// 隐藏照片
				}
				
				// A record with no reply hides the whole reply block; otherwise it is filled like
				// the main row.
				ReplyConstructInfo replyConstructInfo = item.getReplyConstructInfo();
				if(replyConstructInfo == null){
					reply.setVisibility(View.GONE);
				}else{
					reply.setVisibility(View.VISIBLE);
					TextView tv_organ = (TextView) reply.findViewById(R.id.tv_organ);
					tv_organ.setText(replyConstructInfo.getOrganName());
					
					TextView tv_user = (TextView) reply.findViewById(R.id.tv_user);
					tv_user.setText(replyConstructInfo.getUserName());
					
					// Formatted like the registration time: seconds are dropped, and recordTime
					// keeps the raw text if parsing fails.
					final String tasktime1 = replyConstructInfo.getRecordDate().toString();
					String recordTime = tasktime1;
					if (tasktime1 != null && !"".equals(tasktime1)) {
						try {
							Date date = sdf1.parse(tasktime1);
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							recordTime = sdf.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					TextView tv_time = (TextView) reply.findViewById(R.id.tv_time);
					tv_time.setText(recordTime);
					
					TextView tv_content = (TextView) reply.findViewById(R.id.tv_content);
					tv_content.setText(replyConstructInfo.getNR());
					
					ImageView iv_replyer_photo = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
					iv_replyer_photo.setImageResource(R.drawable.ico_current_user);
					new ImageLoader(mContext, iv_replyer_photo,
							iv_replyer_photo.getLayoutParams().width,
							iv_replyer_photo.getLayoutParams().height, true)
							.execute(replyConstructInfo.getPublishHeadURL());
					
					
					LinearLayout lv_reply_grid = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
					// The reply grid is cleared on every bind. Unlike the item photos, the grid is
					// added even when the reply has no photos, with an empty image list.
					lv_reply_grid.removeAllViews();
					NineGridlayout gridlayout = (NineGridlayout) inflater
							.inflate(R.layout.lv_nine_grid, lv_reply_grid,
									false);

					List<ImageView> imgs = new ArrayList<ImageView>();
					AsyncTask<String, Integer, Bitmap> task = null;

					int index = 0;
					List<String> decodeURLs = new ArrayList<String>();
					for (final String photoUrl : replyConstructInfo.getPhotoURLs()) {
						final String urlSmall = Constants
								.changezhongThumbUrl(photoUrl);

						decodeURLs.add(Constants.changeDecodeUrl(photoUrl));

						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								lv_reply_grid, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							task = new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {
										@Override
										public void onDownloadSucc(Bitmap bitmap,
												String url, ImageView imageView) {
											imgCaches.put(urlSmall, bitmap);
										}
									});

							task.execute(urlSmall);
						}

						iv.setTag(R.id.tag_first, index);
						iv.setTag(R.id.tag_second, decodeURLs);
						iv.setTag(R.id.tag_four, replyConstructInfo.getUserID());
						iv.setOnClickListener(imageClickListener);

						// The same nine-thumbnail cap as the item photos; the reply's decoded URL
						// list and user ID go into the tags the same way.
						if (++index <= 9)
							imgs.add(iv);
					}

					gridlayout.setImagesData(imgs);
					lv_reply_grid.addView(gridlayout); 

					
				}
				
				// A row tap opens the detail screen for this record, passing this fragment's
				// request tag to startFragment.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startFragment(new MaintainDetailFragment(item,null),true,"MaintainDetailFragment", getRequestTag());
					}
				});

				return view;
			}
		};
	}

	/**
	 * Left empty because row taps are handled by the listener set on each view in getView.
	 */
	@Override
	protected void itemClicked(AdapterView<?> view, View item, int position,
			long id) {
	}

	/**
	 * Recording mParam here lets selectTab tell a return to this screen, with the same mParam,
	 * from a new mParam: the first only re-highlights, the second sends a request.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mOldParam = mParam;
	}

	@Override
	protected String getTitlebarText() {
		return "施工信息管理";
	}

	@Override
	public String getRequestTag() {
		return "DCLMaintianFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	/**
	 * super.initContent runs first, then the buttons are looked up, and the tab selection must
	 * come last because it relies on btnlist and the listeners being in place.
	 */
	@Override
	protected void initContent() {
		super.initContent();

		btnlist.clear();
		wsb_btn = (Button) findViewByID(R.id.wsb_btn);
		ysb_btn = (Button) findViewByID(R.id.ysb_btn);
		wjc_btn = (Button) findViewByID(R.id.wjc_btn);
		shigong_btn = (Button) findViewByID(R.id.shigong_btn);
		tuihui_btn = (Button) findViewByID(R.id.tuihui_btn);
		jcqr_btn = (Button) findViewByID(R.id.jcqr_btn);
		ccqr_btn = (Button) findViewByID(R.id.ccqr_btn);
		wancheng_btn = (Button) findViewByID(R.id.wancheng_btn);
		ccsq_btn = (Button) findViewByID(R.id.ccsq_btn);

		btnlist.add(wsb_btn);
		btnlist.add(ysb_btn);
		btnlist.add(wjc_btn);
		btnlist.add(jcqr_btn);
		btnlist.add(ccqr_btn);
		btnlist.add(tuihui_btn);
		btnlist.add(wancheng_btn);
		btnlist.add(shigong_btn);
		btnlist.add(ccsq_btn);

		wsb_btn.setOnClickListener(onClickListener);
		ysb_btn.setOnClickListener(onClickListener);
		wjc_btn.setOnClickListener(onClickListener);
		jcqr_btn.setOnClickListener(onClickListener);
		ccqr_btn.setOnClickListener(onClickListener);
		tuihui_btn.setOnClickListener(onClickListener);
		wancheng_btn.setOnClickListener(onClickListener);
		shigong_btn.setOnClickListener(onClickListener);
		ccsq_btn.setOnClickListener(onClickListener);

		tv_daichuli = (TextView) findViewByID(R.id.tv_daichuli);
		tv_chuliwancheng = (TextView) findViewByID(R.id.tv_chuliwancheng);
		tv_daishangbao = (TextView) findViewByID(R.id.tv_daishangbao);
		
		btn_dengji = (Button) findViewByID(R.id.btn_dengji);
		// Users whose org type equals 执法单位 do not see the 登记 button, though its listener is still
		// attached.
		if(getUserInfo().getOrgType().equals("执法单位"))
			btn_dengji.setVisibility(View.GONE);
		btn_dengji.setOnClickListener(onClickListener);
		
		// Each counter shows its map value as text; a missing key shows "null" because of string
		// concatenation.
		if (initdatamap != null) {
			tv_daichuli.setText("" + initdatamap.get("title2Num"));
			tv_chuliwancheng.setText("" + initdatamap.get("wancheng"));
			tv_daishangbao.setText("" + initdatamap.get("title1Num"));
		}
		tv_titledaichuli = (TextView) findViewByID(R.id.tv_titledaichuli);
		tv_titledaishangbao = (TextView) findViewByID(R.id.tv_titledaishangbao);

		// For organisations whose name contains 执法, the submit-side tabs are hidden and the two
		// titles are relabelled for confirmation work; other users lose the confirm and reported
		// tabs instead.
		if (basicActivity.getUserInfo().getOrganName().contains("执法")) {
			wsb_btn.setVisibility(View.GONE);
			wjc_btn.setVisibility(View.GONE);
			shigong_btn.setVisibility(View.GONE);
			ccsq_btn.setVisibility(View.GONE);
			tv_titledaishangbao.setText("进场待确认");
			tv_titledaichuli.setText("撤场待确认");
		}else{
			ccqr_btn.setVisibility(View.GONE);
			ysb_btn.setVisibility(View.GONE);
		}

		// 页面打开时的调转
		// The visibility is applied on every run; only the click waits for a changed mParam.
			switch (mParam) {
			// Keys not listed here, such as "yishangbao" or "chechangshenqing", select no tab and
			// send no request during initContent. A null mParam makes the switch throw.
			case "weishangbao":// 未上报
				for (Button button : btnlist) {
					button.setVisibility(View.GONE);
				}
				selectTab(wsb_btn);
				break;
			case "jcweiqueren":// 进场未确认
				selectTab(jcqr_btn);
				break;
			// This case shows wjc, shigong and ccsq again even when the 执法 branch above hid them.
			case "daijinchang":// 待进场
				wsb_btn.setVisibility(View.GONE);
				wjc_btn.setVisibility(View.VISIBLE);
				shigong_btn.setVisibility(View.VISIBLE);
				ccsq_btn.setVisibility(View.VISIBLE);
				selectTab(wjc_btn);
				break;
			case "shigong":// 施工
				selectTab(shigong_btn);
				break;
			case "ccweiqueren":// 撤场待确认
				selectTab(ccqr_btn);
				break;
			case "cctuihui":// 撤场退回
				selectTab(tuihui_btn);
				break;
			case "wancheng":// 养护完成
				// For the completed list every tab is hidden, so the user only sees the single
				// completed list.
				for (Button button : btnlist) {
					button.setVisibility(View.GONE);
				}
				selectTab(wancheng_btn);
				break;
			}
	}

	/**
	 * If mParam changed since the last pause, performClick goes through onClickListener and
	 * requests the list. Otherwise no request is sent and the tab stored in mSelectedTabId gets
	 * the highlight colour back, whichever btn was passed. A value of 0 means no tab has been
	 * requested yet, so nothing is highlighted.
	 */
	private void selectTab(Button btn) {
		if (!mOldParam.equals(mParam)) {
			btn.performClick();
		} else if (mSelectedTabId != 0) {
			((Button) findViewByID(mSelectedTabId)).setTextColor(getResources().getColor(R.color.top_bg));
		}
	}

	/**
	 * Every tab is reset to white with normal text before the clicked one is highlighted. The 登记
	 * button also runs this reset, but it builds no request, so mSelectedTabId and the list stay
	 * as they were.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (Button button : btnlist) {
				button.setBackgroundColor(getResources().getColor(R.color.white));
				button.setTextColor(getResources().getColor(R.color.wenzi2));
			}
			OBHttpRequest request = null;
			switch (v.getId()) {
			case R.id.ccqr_btn:// 撤场待确认
				ccqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("ccweiqueren");
				break;
			case R.id.jcqr_btn:// 进场待确认
				jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("jcweiqueren");
				break;
			case R.id.wancheng_btn:// 处理完成
				wancheng_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("wancheng");
				break;
			case R.id.tuihui_btn:// 撤场退回
				tuihui_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("cctuihui");
				break;
			case R.id.wsb_btn:// 未上报
				wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("weishangbao");
				break;
			case R.id.ysb_btn:// 已上报
				ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("yishangbao");
				break;
			case R.id.wjc_btn:// 未进场
				wjc_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("daijinchang");
				break;
			case R.id.shigong_btn:// 施工中
				shigong_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("shigong");
				break;
			case R.id.ccsq_btn:// 撤场申请
				ccsq_btn.setTextColor(getResources().getColor(R.color.top_bg));
				request = getSendRequest("chechangshenqing");
				break;
			case R.id.btn_dengji:// 登记
				MaintainDynamicInfo item = new MaintainDynamicInfo();
				startFragment(new AddMaintianFragment(false,item),true, "AddMaintianFragment", getRequestTag());
				break;
			}
			// Only tab clicks produce a request. The tab ID is stored before the refresh so
			// selectTab can re-highlight it after a pause.
			if (request != null) {
				mSelectedTabId = v.getId();
				refreshRequest(request);
			}
		}
	};

	/**
	 * Builds a POST to the maintenance list URL with a Bundle index of 1. The JSON body holds
	 * incpic and a Parameter array of organ code, start date, three flags and three fixed trailing
	 * values.
	 */
	private OBHttpRequest getSendRequest(String type) {
		JSONObject obj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);

		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		request.setServerURL(ServerInfo.SERVER_GET_dclMaintian);
		int incpic = 0;
		int MessageType;
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// The query starts at the first day of the current year, so only records from this
		// calendar year are asked for.
		String startdate = year + "-01-01" + " 00:00:000";

		JSONArray parastr = new JSONArray();
		parastr.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		parastr.put(startdate);
		// Maps the tab key to a list type, from 0 for weishangbao to 8 for chechangshenqing; an
		// unknown key gives -1.
		switch (type) {
		case "weishangbao":// 未上报
			MessageType = 0;
			break;
		case "yishangbao":// 已上报
			MessageType = 1;
			break;
		case "daijinchang":// 待进场
			MessageType = 2;
			break;
		case "jcweiqueren":// 进场待确认
			MessageType = 3;
			break;
		case "ccweiqueren":// 撤场待确认
			MessageType = 4;
			break;
		case "cctuihui":// 撤场退回
			MessageType = 5;
			break;
		case "wancheng":// 已完成
			MessageType = 6;
			break;
		case "shigong":// 施工中
			MessageType = 7;
			break;
		case "chechangshenqing":// 撤场申请
			MessageType = 8;
			break;
		default:
			MessageType = -1;
			break;
		}
		// 按列表类型决定的三个查询参数
		String firstFlag = "1";
		String secondFlag;
		int thirdFlag = 1;
		// Trace: "cctuihui" gives 5, so the flags are "1", "1", 3. "yishangbao" gives 1, so they
		// are "0", "1", 0. "ccweiqueren" and "chechangshenqing" keep the defaults "1", "1", 1.
		// "weishangbao" (0) and unknown keys (-1) fall to the default case: "0", "0", 0.
		switch (MessageType) {
		case 1:
		case 2:
		case 3:
			thirdFlag = 0;
			secondFlag = "1";
			firstFlag = "0";
			break;
		case 4:
		case 8:
			secondFlag = "1";
			break;
		case 5:
			thirdFlag = 3;
			secondFlag = "1";
			break;
		case 6:
			thirdFlag = 2;
			secondFlag = "1";
			break;
		case 7:
			thirdFlag = 0;
			secondFlag = "1";
			break;
		default:
			thirdFlag = 0;
			secondFlag = "0";
			firstFlag = "0";
			break;
		}
		// The order is part of the request. The first two flags are sent as strings and the third
		// as a number.
		parastr.put(firstFlag);
		parastr.put(secondFlag);
		parastr.put(thirdFlag);
		// These three trailing values are the same for every list type.
		parastr.put("0");
		parastr.put(0);
		parastr.put(10);

		// If a put fails, the error is only logged, and the request is still sent with whatever
		// keys were added.
		try {
			obj.put("incpic", incpic);
			obj.put("Parameter", parastr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(obj.toString());
		return request;
	}

}
