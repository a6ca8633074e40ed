/*
 * Turns a list of mixed server records into rows of one shared layout, and opens the matching
 * detail screen when a row is tapped. The int `type` passed in at construction decides four
 * things: which model class each item is cast to, which rows the ViewHolder hides, which branch of
 * setvalue fills the row, and which fragment itemClickListener opens. getView inflates or reuses a
 * row and keeps its ViewHolder under tag_first. It calls setvalue, then stores the raw item under
 * tag_second, where itemClickListener reads it back. Photo thumbnails are built in setvalue and
 * share the imgCaches bitmap map and imageClickListener, which expects each thumbnail to carry its
 * index and its strip's URL list as tags.
 */
package com.welberel.highway2.dao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.bo.ReplyInfoFromServer;
import com.welberel.highway2.bo.RwdDetail;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.bo.TradeNews;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.lazydownload.ImageDownloader;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.fragment.MessageCenterNoticeDrtaileFragment;
import com.welberel.highway2.fragment.TaskRoadDynamicMaintainDynamicDetaileFragment;
import com.welberel.highway2.fragment.news.tulian.Messege_detail_Fragment;
import com.welberel.highway2.util.ImgDialog;
import com.welberel.highway2.view.NineGridlayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every element of the data list must be of the class that setvalue casts to for this adapter's
 * type, or binding fails with a ClassCastException. The classes are: MaintainDynamicInfo for type
 * 1, TradeNews for 6, DiseaseSimpleInfoFromServer for 7, RwdDetail for 8, and
 * TaskRoadDynamicCheckDynamicInfoFromServer for every other value.
 */
public class TaskRoadDynamicCheckDynamicInfoAdapter extends CommonListAdapter {

	/**
	 * Set once in the constructor and never reassigned in this class. Because of that, a recycled
	 * row whose visibility was set up in the ViewHolder constructor stays correct for every later
	 * item it shows.
	 */
	private int type;
	/**
	 * Used as the host for ImgDialog and as the resource source for the state colours in the
	 * default setvalue branch.
	 */
	private BasicActivity activity;
	Animation alpain;
	private ListView mListView;
	ImageDownloader mDownloader;

	/**
	 * Keys are the thumbnail URLs produced by Constants.changezhongThumbUrl before trimming.
	 * Values are put only by the download callbacks and read before each new download. The map is
	 * shared by every row and by both the main grid and the reply strip.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private Dialog imgdialog;

	// 图片点击事件
	private OnClickListener imageClickListener = new OnClickListener() {

		// Runs for any thumbnail built in setvalue. Both tags it reads are set on the ImageView
		// just before this listener is attached.
		@Override
		public void onClick(View v) {
			// tag_first holds the thumbnail's 0-based position in its own strip, stored as a boxed
			// Integer, so it is turned into a string and parsed back. For example, the third
			// thumbnail carries 2.
			int position = Integer.parseInt(v.getTag(R.id.tag_first)
					.toString());
			// tag_second is the list of full-size URLs for the whole strip, shared by all its
			// thumbnails, so the dialog can page through the others from the tapped one.
			@SuppressWarnings("unchecked")
			List<String> mImgs = (List<String>) v.getTag(R.id.tag_second);

			// The dialog receives the whole list plus the start index, so tapping thumbnail 2 of a
			// five-photo item opens at the third of five pictures.
			ImgDialog dialog = new ImgDialog(activity, R.style.MyDialog, mImgs,
					position);
			dialog.show();
		}
	};

	/*
	 * 加载信息详细信息
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		// Reads the item that getView stored under the row's tag_second and swaps main_content for
		// a detail fragment chosen by type. The cast in each branch must match the class setvalue
		// used for the same type.
		@Override
		public void onClick(View view) {
			// In the type 1, 7, 8 and fallback branches, the leading number handed to
			// Messege_detail_Fragment (1, 5, 6 or 2) travels with the item, so each record class
			// gets its own number.
			if (type == 1) {

				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				// Putting the transaction on the back stack before commit lets the Back key pop
				// the detail and show the list again; without it the list fragment would be
				// dropped.
				transaction.addToBackStack("NewMessegeFragment");
				transaction
						.replace(
								R.id.main_content,
								new Messege_detail_Fragment(
										1,
										(MaintainDynamicInfo) view
												.getTag(R.id.tag_second)),
								"Messege_detail_Fragment");
				transaction.commit();
			} else if (type == 3) {

				// Type 3 goes to its own detail fragment and passes the adapter's type along with
				// the record.
				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("NewMessegeFragment");
				transaction
						.replace(
								R.id.main_content,
								new TaskRoadDynamicMaintainDynamicDetaileFragment(
										(TaskRoadDynamicCheckDynamicInfoFromServer) view
												.getTag(R.id.tag_second), type),
								"TaskRoadDynamicMaintainDynamicDetaileFragment");
				transaction.commit();
			} else if (type == 6) {
				// Type 6 items are TradeNews records and open the notice detail fragment.
				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("NewMessegeFragment");
				transaction.replace(
						R.id.main_content,
						new MessageCenterNoticeDrtaileFragment((TradeNews) view
								.getTag(R.id.tag_second)),
						"MessageCenterNoticeDrtaileFragment");
				transaction.commit();
			} else if (type == 7) {// 灾害气象信息
				// Type 7 items are DiseaseSimpleInfoFromServer records, handed over with the
				// number 5.
				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("NewMessegeFragment");
				transaction.replace(
						R.id.main_content,
						new Messege_detail_Fragment(
								5,
								(DiseaseSimpleInfoFromServer)view.getTag(R.id.tag_second)),
						"Messege_detail_Fragment");
				transaction.commit();
			} else if (type == 8) {// 任务单信息
				// Type 8 items are RwdDetail records, handed over with the number 6.
				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("NewMessegeFragment");
				transaction.replace(
						R.id.main_content,
						new Messege_detail_Fragment(
								6,
								(RwdDetail)view.getTag(R.id.tag_second)),
						"Messege_detail_Fragment");
				transaction.commit();
			} else {

				// Every type without its own branch, including 2, lands here and casts the item to
				// TaskRoadDynamicCheckDynamicInfoFromServer, matching the last branch of setvalue.
				FragmentTransaction transaction = ((BasicActivity) mContext)
						.getSupportFragmentManager().beginTransaction();
				transaction.addToBackStack("NewMessegeFragment");
				transaction
						.replace(
								R.id.main_content,
								new Messege_detail_Fragment(
										2,
										(TaskRoadDynamicCheckDynamicInfoFromServer) view
												.getTag(R.id.tag_second)),
								"Messege_detail_Fragment");
				transaction.commit();
			}

		}
	};

	/**
	 * The item list goes to the superclass, which supplies getItem, mContext and inflater to the
	 * rest of this adapter. The type given here fixes behaviour for the adapter's whole life.
	 */
	public TaskRoadDynamicCheckDynamicInfoAdapter(Context context,
			List<Object> datas, int type, BasicActivity activity,
			ListView listView) {
		super(context, datas);
		this.type = type;
		this.activity = activity;
		alpain = AnimationUtils.loadAnimation(context, R.anim.alpa_in);
		mListView = listView;
	}

	private void initialViewVisibility(View convertView) {
		switch (type) {
		case 1:
			convertView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			convertView.findViewById(R.id.state_lay).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.sgzy_state_row).setVisibility(View.VISIBLE);
			break;
		case 2:
			convertView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_wz).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_bt_row).setVisibility(View.GONE);
			((LinearLayout) convertView.findViewById(R.id.huifus))
					.setGravity(Gravity.LEFT);
			convertView.findViewById(R.id.tv_state).setVisibility(View.GONE);
			break;
		case 3:
			convertView.findViewById(R.id.tr_location_info).setVisibility(View.GONE);
			break;
		case 6:
			convertView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tr_location_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_bt_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tr_taskendtime_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_time).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_organ).setVisibility(View.GONE);
			break;
		case 7:
			convertView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_wz_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			convertView.findViewById(R.id.state_lay).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.zhqx_state).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.tv_main_organ).setVisibility(View.GONE);
			break;
		case 8:
			convertView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			convertView.findViewById(R.id.content_row).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_time).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);
			break;
		}
	}

	private void initialViewText(View convertView,
			TaskRoadDynamicCheckDynamicInfoFromServer info) {
		switch (type) {
		case 3:
			((TextView) convertView.findViewById(R.id.tv_receiver_name))
					.setText(info.getJSR());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String ftime = info.getTaskEndDate().toString();
			String figureTime = "";
			if (ftime != null && !"".equals(ftime)) {
				try {
					Date date = sdf.parse(ftime);
					SimpleDateFormat sdf2 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					figureTime = sdf2.format(date);
				} catch (ParseException e) {
					figureTime = ftime;
					e.printStackTrace();
				}
			}
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String endtime = info.getTime().toString();
			String taskendtime = "";
			if (endtime != null && !"".equals(endtime)) {
				try {
					Date date1 = sdf.parse(endtime);
					SimpleDateFormat sdf2 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					taskendtime = sdf2.format(date1);
				} catch (ParseException e) {
					taskendtime = endtime;
					e.printStackTrace();
				}
			}
			((TextView) convertView.findViewById(R.id.tv_taskendtime))
					.setText("结束 " + figureTime);
			((TextView) convertView.findViewById(R.id.tv_main_time))
					.setText(taskendtime);
			((TextView) convertView.findViewById(R.id.tv_content))
					.setText(info.getContent());
			break;
		}
	}

	/**
	 * Holds lookups for one row of message_center_task_road_check_list_item. It is built only when
	 * getView inflates a fresh row, so the type-specific visibility work in its constructor runs
	 * once per row view, not once per item.
	 */
	private class ViewHolder {
		private TextView tv_main_title, tv_main_name, tv_main_organ,
				tv_main_time, tv_state, tv_receiver_hint, tv_receiver_name,
				tv_receiver_organ, tv_content, tv_location_hint, tv_main_road,
				tv_main_stack, tv_main_bt, tv_main_wz, tv_taskendtime, sg_MType,
				sg_state,bh_degree,is_place,is_maintain;
		private ImageView iv_user_photo;
		private LinearLayout photoContainer, sgzy_state_row, zhqx_state,
				huifus;
		private View lv_main_photo_container;
		// 存放回复
		private View reply;
		private TextView liulan_num, huifu_num;
		private TableRow tr_receiver_info, content_row, tr_location_info,
				tv_main_bt_row, tv_main_wz_row, tr_taskendtime_info;
		private RelativeLayout state_lay;

		/**
		 * Finds every child view once. It then hides or shows rows for the adapter's type; for a
		 * type with no case below, such as 4 or 5, the layout's own visibility stays.
		 */
		public ViewHolder(View view) {

			tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
			tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
			tv_main_organ = (TextView) view.findViewById(R.id.tv_main_organ);
			tv_main_time = (TextView) view.findViewById(R.id.tv_main_time);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_receiver_hint = (TextView) view
					.findViewById(R.id.tv_receiver_hint);
			tv_receiver_name = (TextView) view
					.findViewById(R.id.tv_receiver_name);
			tv_receiver_organ = (TextView) view
					.findViewById(R.id.tv_receiver_organ);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_location_hint = (TextView) view
					.findViewById(R.id.tv_location_hint);
			tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
			tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);
			tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
			tv_main_wz = (TextView) view.findViewById(R.id.tv_main_wz);
			tv_taskendtime = (TextView) view.findViewById(R.id.tv_taskendtime);

			sg_MType = (TextView) view.findViewById(R.id.sg_MType);
			sg_state = (TextView) view.findViewById(R.id.sg_state);
			bh_degree = (TextView) view.findViewById(R.id.bh_degree);
			is_place = (TextView) view.findViewById(R.id.is_place);
			is_maintain = (TextView) view.findViewById(R.id.is_maintain);

			liulan_num = (TextView) view.findViewById(R.id.liulan_num);
			huifu_num = (TextView) view.findViewById(R.id.huifu_num);

			iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
			tr_receiver_info = (TableRow) view
					.findViewById(R.id.tr_receiver_info);
			content_row = (TableRow) view.findViewById(R.id.content_row);
			tr_location_info = (TableRow) view
					.findViewById(R.id.tr_location_info);
			tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
			tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);
			tr_taskendtime_info = (TableRow) view
					.findViewById(R.id.tr_taskendtime_info);
			state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);

			sgzy_state_row = (LinearLayout) view
					.findViewById(R.id.sgzy_state_row);
			zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);
			huifus = (LinearLayout) view.findViewById(R.id.huifus);

			// The field named photoContainer is the view with id lv_main_grid; setvalue clears and
			// refills it with a nine-grid for each item.
			photoContainer = (LinearLayout) view.findViewById(R.id.lv_main_grid);
			lv_main_photo_container = view
					.findViewById(R.id.lv_main_photo_container);
			reply = view.findViewById(R.id.reply);

			// Only the initial state is set here. setvalue later toggles several of the same views
			// per item (tv_main_road, tv_main_bt_row, tv_main_wz_row, tv_content, photoContainer,
			// reply). For those views, what a recycled row shows depends on setvalue setting both
			// states.
			switch (type) {
			case 1: // 生产作业
				tr_receiver_info.setVisibility(View.GONE);
				tv_taskendtime.setVisibility(View.GONE);
				state_lay.setVisibility(View.VISIBLE);
				sgzy_state_row.setVisibility(View.VISIBLE);
				tv_main_wz.setVisibility(View.GONE);
				tv_main_bt_row.setVisibility(View.GONE);

				break;
			// Besides hiding rows, type 2 left-aligns the reply counters area, huifus.
			case 2: // 微信

				tr_receiver_info.setVisibility(View.GONE);
				tv_taskendtime.setVisibility(View.GONE);
				tv_main_wz.setVisibility(View.GONE);
				tv_main_bt_row.setVisibility(View.GONE);
				((LinearLayout) view.findViewById(R.id.huifus))
						.setGravity(Gravity.LEFT);
				tv_state.setVisibility(View.GONE);

				break;
			// Type 3 only hides the location row; receiver name and end time are filled at the end
			// of setvalue's default branch.
			case 3: // 统计信息
				tr_location_info.setVisibility(View.GONE);

				break;
			// Type 6 hides time and organ because setvalue writes the publish date into
			// tv_main_name instead.
			case 6: // 通知公告
				tr_receiver_info.setVisibility(View.GONE);
				tv_main_wz_row.setVisibility(View.GONE);
				tr_location_info.setVisibility(View.GONE);
				tv_main_bt_row.setVisibility(View.GONE);
				tr_taskendtime_info.setVisibility(View.GONE);
				tv_main_time.setVisibility(View.GONE);
				tv_main_organ.setVisibility(View.GONE);

				break;
			// Type 7 shows the disease state block (zhqx_state inside state_lay), which setvalue
			// fills through bh_degree, is_place and is_maintain.
			case 7: // 灾害气象
				tr_receiver_info.setVisibility(View.GONE);
				content_row.setVisibility(View.GONE);
				tv_taskendtime.setVisibility(View.GONE);
				state_lay.setVisibility(View.VISIBLE);
				zhqx_state.setVisibility(View.VISIBLE);
				tv_main_organ.setVisibility(View.GONE);
				break;
			// Type 8 hides tv_location_hint and uses tv_main_road for the RWD number in setvalue.
			case 8: //任务单信息
				tr_receiver_info.setVisibility(View.GONE);
				tv_main_time.setVisibility(View.GONE);
				tv_main_stack.setVisibility(View.GONE);
				tv_main_organ.setVisibility(View.GONE);
				tv_location_hint.setVisibility(View.GONE);
				break;
			}
		}

		/**
		 * Fills every view of the row from one item, picking the branch by type. Timestamps are
		 * parsed as "yyyy-MM-dd HH:mm:ss" and re-printed as "yyyy-MM-dd HH:mm", dropping the
		 * seconds. A string that doesn't parse, such as one without seconds, is shown unchanged,
		 * because the catch blocks fall back to the raw text.
		 */
		private void setvalue(Object oinfo, int position) {

			// This parser is shared across branches; the type 8 and type 3 paths use it for their
			// own dates too.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (type == 1) {

				// Type 1 path.
				MaintainDynamicInfo info = (MaintainDynamicInfo) oinfo;
				tv_main_organ.setText(info.getPubOrgan());
				tv_main_name.setText(info.getPubUser());

				// A purely numeric value is wrapped into the phrase "占N道", so "2" becomes "占2道";
				// any other value is shown as it comes.
				String MyType = info.getMyType();
				if (Constants.isNumeric(info.getMyType())) {
					MyType = "占" + info.getMyType() + "道";
				}
				sg_MType.setText(MyType);
				// The state text reads 已完成 only when the state is exactly the string "1". Anything
				// else, null included, gives 未完成 with a red text colour.
				String stateInfo = "已完成";
				if (!"1".equals(info.getState())) {
					stateInfo = "未完成";
					sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
				}
				sg_state.setText(stateInfo);

				// Publish date, minute precision, raw text if it fails to parse.
				String mtime = info.getPubDate().toString();
				String mTime = "";
				if (mtime != null && !"".equals(mtime)) {
					try {
						Date date = sdf.parse(mtime);
						SimpleDateFormat sdf2 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						mTime = sdf2.format(date);
					} catch (ParseException e) {
						mTime = mtime;
						e.printStackTrace();
					}
				}
				tv_main_time.setText(mTime);

				// The title size is set in code to 16 for this type only.
				tv_main_title.setTextSize(16);
				tv_main_title.setText(info.getTitle());
				huifu_num.setText(info.getHf());
				liulan_num.setText(info.getGz());

				// Both branches set visibility, so a recycled row that hid the content for a
				// previous item shows it again.
				if (info.getContent() == null || "".equals(info.getContent())) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(info.getContent());
				}

				// The road line is hidden only when both road name and start location are empty.
				// Otherwise it reads road, milestone, then direction and location joined directly,
				// with spaces between the first three parts.
				if (TextUtils.isEmpty(info.getRoadName())
						&& TextUtils.isEmpty(info.getStartLocation())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.edit_left_text));
					// If Float.valueOf rejects the start location, or the conversion throws, the
					// exception is swallowed and the raw start location is printed instead. For
					// example, "K12" stays "K12".
					String current_protion_no = null;
					try {
						current_protion_no = Converter.FloatToMilestoneNo(Float
								.valueOf(info.getStartLocation()));
					} catch (Exception ex) {
					}
					tv_main_road
							.setText(new StringBuilder(String.valueOf(info.getRoadName()))
									.append(" ")
									.append(current_protion_no != null ? current_protion_no
											: info.getStartLocation())
											.append(" ").append(info.getDirection()).append(info.getLocation())

											.toString());
					// The separate stack view is hidden because the position is already part of
					// the road line.
					tv_main_stack.setVisibility(View.GONE);
				}
				// The default user icon is set before the asynchronous load, so a reused row
				// doesn't show the previous item's avatar while the new one downloads.
				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				new ImageLoader(mContext, iv_user_photo, iv_user_photo
						.getLayoutParams().width, iv_user_photo
						.getLayoutParams().height, true)
						.execute(info.getPublishHeadURL());

				// getPhotoURLs is called without a null check, so these record classes are
				// expected to return a set, possibly empty.
				Set<String> urls = info.getPhotoURLs();
				// Clearing first matters: a recycled row still holds the grid built for its
				// previous item.
				photoContainer.removeAllViews();
				// An empty set hides the whole photo area; a non-empty one gets a freshly inflated
				// NineGridlayout.
				if (urls.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);

					// Inflated with attachToRoot false so it is added only after its images are
					// set.
					NineGridlayout nglay = (NineGridlayout) inflater.inflate(
							R.layout.lv_nine_grid, photoContainer, false);
					List<ImageView> mImgViews = new ArrayList<ImageView>();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					// For each URL, the thumbnail form is used for display and the full form
					// (changeDecodeUrl) is added to mImgStrs. The one list instance is shared by
					// every thumbnail of this item, so the dialog sees the whole set.
					for (final String url : urls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						// tag_third gets the trimmed thumbnail URL, while the cache below is keyed
						// by the untrimmed one.
						iv.setTag(R.id.tag_third, urlSmall.trim());
						// A cache hit sets the bitmap at once. A miss starts a LazyImageLoader
						// whose success callback stores the bitmap, so the next bind of the same
						// URL skips the download.
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						// The counter is incremented after the index tag is set, so tags run 0, 1,
						// 2 and so on. The check below then admits counts 1 to 9, so only the
						// first nine views go into the grid, while mImgStrs keeps every URL. With
						// twelve photos, nine appear in the grid and the dialog list holds all
						// twelve.
						urlCount++;
						// 九宫格最多显示9张
						if (urlCount <= 9) {
							mImgViews.add(iv);
						}
					}

					// The images are handed to the grid before the grid is placed in the
					// container.
					nglay.setImagesData(mImgViews);
					photoContainer.addView(nglay);
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// A null reply record hides the whole reply block; otherwise every reply field is
				// rewritten for this item.
				ReplyConstructInfo rInfo = info.getReplyConstructInfo();
				if (rInfo == null) {
					reply.setVisibility(View.GONE);
				} else {
					reply.setVisibility(View.VISIBLE);
					((TextView) reply.findViewById(R.id.tv_organ)).setText(rInfo
							.getOrganName());
					((TextView) reply.findViewById(R.id.tv_user)).setText(rInfo
							.getUserName());
					// Reply time uses the same parse-and-trim rule as the publish date.
					String reTime = rInfo.getRecordDate().toString();
					String replyTime = "";
					if (reTime != null && !"".equals(reTime)) {
						try {
							Date date = sdf.parse(reTime);
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							replyTime = sdf2.format(date);

						} catch (ParseException e) {
							replyTime = reTime;
							e.printStackTrace();
						}
					}
					((TextView) reply.findViewById(R.id.tv_time))
							.setText(replyTime);
					((TextView) reply.findViewById(R.id.tv_content))
							.setText(rInfo.getNR());
					// Default icon first, then the asynchronous avatar load, as with the main
					// avatar.
					ImageView iv = (ImageView) reply
							.findViewById(R.id.iv_replyer_photo);
					iv.setImageResource(R.drawable.ico_current_user);
					new ImageLoader(mContext, iv, iv.getLayoutParams().width, iv
							.getLayoutParams().height, true)
							.execute(rInfo.getPublishHeadURL());

					// Reply photos go straight into lv_short_cut_container as image_short_cut
					// views, with no nine-picture cap.
					LinearLayout replyPhotoContainer = (LinearLayout) reply
							.findViewById(R.id.lv_short_cut_container);
					replyPhotoContainer.removeAllViews();
					Set<String> replyPhotoURLs = rInfo.getPhotoURLs();
					// The reply strip gets its own URL list, so opening a reply photo pages only
					// through reply photos, not the main grid.
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					for (final String url : replyPhotoURLs) {

						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						iv = (ImageView) inflater.inflate(
								R.layout.image_short_cut, replyPhotoContainer,
								false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						// Tag order relative to addView doesn't matter, since imageClickListener
						// reads the tags only on a click.
						replyPhotoContainer.addView(iv);
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
					}
				}

			} else if (type == 6) {

				// Type 6 path. The name line is a leading space, the user name, two spaces, then
				// the raw publish date; this type doesn't reformat the date.
				TradeNews info = (TradeNews) oinfo;
				tv_main_name.setText(" " + info.getUserName() + "  "
						+ info.getPubDate());
				// Null or empty content hides the view; otherwise only the text is set.
				if (info.getContent() == null || "".equals(info.getContent())) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setText(info.getContent());
				}

				tv_main_title.setText(info.getTitle());

				// The avatar is fetched from SERVER_DOWNLOAD_USER_PHOTO_SAP with the user id
				// appended, and only when that id is not null.
				if (info.getUserID() != null) {
					String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ info.getUserID();
					new ImageLoader(mContext, iv_user_photo, iv_user_photo
							.getLayoutParams().width, iv_user_photo
							.getLayoutParams().height, true)
							.execute(new String[] { (url) });

				}

				// Same nine-grid build as type 1: thumbnails via cache or LazyImageLoader, at most
				// nine in the grid, all URLs in the dialog list.
				photoContainer.removeAllViews();
				Set<String> urls = info.getPhotoURLs();

				if (urls.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);

					NineGridlayout nglay = (NineGridlayout) inflater.inflate(
							R.layout.lv_nine_grid, photoContainer, false);
					List<ImageView> mImgViews = new ArrayList<ImageView>();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					for (final String url : urls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
						if (urlCount <= 9) {
							mImgViews.add(iv);
						}
					}

					nglay.setImagesData(mImgViews);
					photoContainer.addView(nglay);
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// This type carries no reply, so the block is hidden on every bind.
				reply.setVisibility(View.GONE);

			} else if (type == 7) {

				// Type 7 path.
				DiseaseSimpleInfoFromServer info = (DiseaseSimpleInfoFromServer) oinfo;

				tv_main_name.setText(info.getDJPerson());
				// Title layout is "type:name(number unit)". For example, type "A", name "B",
				// number "3" and unit "m" give "A:B(3m)".
				tv_main_title.setText(new StringBuilder()
				.append(info.getDiseaseType()).append(":")
				.append(info.getDiseaseName()).append("(")
				.append(info.getBHNumber()).append(info.getUnit()).append(")")
				.toString());
				
				tv_main_time.setText(info.getDJDatetime());
				// 病害程度
				int degress_color = mContext.getResources().getColor(
						R.color.xjqk_weichuli_text);
				// A switch on a String throws NullPointerException when the value is null, so the
				// degree must be non-null. "中" gives gray, "重" gives red, and anything else keeps
				// xjqk_weichuli_text.
				switch (info.getBHDegree()) {
				case "中":
					degress_color = mContext.getResources().getColor(
							R.color.gray);
					break;
				case "重":
					degress_color = mContext.getResources().getColor(
							R.color.red);
					break;
				}
				bh_degree.setTextColor(degress_color);
				// An empty degree is displayed as "轻" in the default colour. For example, "" leads
				// to the text "轻" with xjqk_weichuli_text.
				if("".equals(info.getBHDegree())){
					bh_degree.setText("轻");
				}else{
					bh_degree.setText(info.getBHDegree());
				}
				

				// 是否下单
				int xd_color = mContext.getResources().getColor(
						R.color.green_dk);
				// Only the exact value "未下单" turns orange; every other value stays green_dk. This
				// switch also needs a non-null value.
				switch (info.getXDZTBS()) {
				case "未下单":
					xd_color = mContext.getResources().getColor(
							R.color.orange);
					break;
				default:
					break;
				}
				is_place.setText(info.getXDZTBS());
				is_place.setTextColor(xd_color);

				// 是否维修
				int wx_color = mContext.getResources().getColor(
						R.color.title_bar_bg);
				// Wrapping in String.valueOf turns a null into "null", which matches no case and
				// keeps title_bar_bg instead of throwing. "未开始维修" turns red.
				switch (String.valueOf(info.getWXZTBS())) {
				case "未开始维修":
					wx_color = mContext.getResources().getColor(
							R.color.red);
					break;
				default:
					break;
				}
				is_maintain.setText(info.getWXZTBS());
				is_maintain.setTextColor(wx_color);

				// Here the road line is road, direction and start position separated by commas,
				// with no milestone conversion.
				if (TextUtils.isEmpty(info.getRoadName())
						&& TextUtils.isEmpty(info.getStartPosition())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.edit_left_text));
					tv_main_road.setText(new StringBuilder(String.valueOf(info.getRoadName()))
							.append(",").append(info.getRoadDir())
							.append(",").append(info.getStartPosition())

							.toString());
					tv_main_stack.setVisibility(View.GONE);
				}

				// zhcon collects up to two texts. If both BHXCYY and BHNote are non-empty they are
				// joined by CRLF, so "x" and "y" give "x\r\ny". If only BHNote is present, zhcon
				// is just "y".
				String zhcon = "";
				if (!(info.getBHXCYY() == null || "".equals(info.getBHXCYY()))) {
					zhcon = new StringBuilder(zhcon).append(info.getBHXCYY())
							.toString();
				}
				// The separator is added only when something was already collected, so a lone note
				// never starts with a line break.
				if (!(info.getBHNote() == null || "".equals(info.getBHNote()))) {
					zhcon = new StringBuilder(zhcon)
							.append(zhcon.length() > 0 ? "\r\n" : "")
							.append(info.getBHNote()).toString();
				}

				// The row shows only when the combined text isn't blank after trimming.
				if (!"".equals(zhcon.trim())) {
					tv_main_bt_row.setVisibility(View.VISIBLE);
					tv_main_bt.setText(zhcon);
				} else {
					tv_main_bt_row.setVisibility(View.GONE);
				}
				// Notes get their own row, hidden when null or empty.
				if (!(info.getNotes() == null || "".equals(info.getNotes()))) {
					tv_main_wz_row.setVisibility(View.VISIBLE);
					tv_main_wz.setText(info.getNotes());
				} else {
					tv_main_wz_row.setVisibility(View.GONE);
				}

				huifu_num.setText(info.getHf());
				liulan_num.setText(info.getGz());

				// Same avatar rule as type 6: server photo path plus user id, skipped when the id
				// is null.
				if (info.getUserID() != null) {
					String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
							+ info.getUserID();
					new ImageLoader(mContext, iv_user_photo, iv_user_photo
							.getLayoutParams().width, iv_user_photo
							.getLayoutParams().height, true)
							.execute(new String[] { (url) });

				}

				// Same nine-grid build as the other types.
				photoContainer.removeAllViews();
				Set<String> urls = info.getPhotoURLs();

				if (urls.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);

					NineGridlayout nglay = (NineGridlayout) inflater.inflate(
							R.layout.lv_nine_grid, photoContainer, false);
					List<ImageView> mImgViews = new ArrayList<ImageView>();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					for (final String url : urls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
						if (urlCount <= 9) {
							mImgViews.add(iv);
						}
					}

					nglay.setImagesData(mImgViews);
					photoContainer.addView(nglay);
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// No reply data for this type, so the block is hidden on every bind.
				reply.setVisibility(View.GONE);

			}
			
			else if(type==8){//任务单信息
				// Type 8 path.
				RwdDetail rwdinfo=(RwdDetail) oinfo;
				tv_main_title.setText(rwdinfo.getXMName());
				tv_main_name.setText(rwdinfo.getXDR());
				
				// The RWD number goes into tv_main_road in wenzi colour, and the row is hidden
				// when the number is exactly the empty string.
				if(!"".equals(rwdinfo.getRWDNumber())){
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.wenzi));
					tv_main_road.setText(rwdinfo.getRWDNumber());
				}else{
					tv_main_road.setVisibility(View.GONE);
				}
					
				// The text is green_dk when the state contains "完成" anywhere, as in "已完成", and
				// zhuangt otherwise.
				if(rwdinfo.getDOState().indexOf("完成")>-1){
					tv_content.setTextColor(mContext.getResources().getColor(
							R.color.green_dk));
				}else{
					tv_content.setTextColor(mContext.getResources().getColor(
							R.color.zhuangt));
				}
				tv_content.setText(rwdinfo.getDOState());
				
				// The receipt label comes from SGDHZ and JLDWHZ after trimming. Both non-empty
				// gives 双方已回执, only SGDHZ gives 施工已回执, only JLDWHZ gives 监理已回执, and both empty
				// keep 未回执. This code calls trim on both values, so they must not be null.
				String hzstate="未回执";
				if(!("".equals(rwdinfo.getSGDHZ().trim()))&&!("".equals(rwdinfo.getJLDWHZ().trim()))){
					hzstate="双方已回执";
				}else if(!("".equals(rwdinfo.getSGDHZ().trim()))&&("".equals(rwdinfo.getJLDWHZ().trim())))
				{
					hzstate="施工已回执";
				}
				else if(("".equals(rwdinfo.getSGDHZ().trim()))&&!("".equals(rwdinfo.getJLDWHZ().trim())))
				{
					hzstate="监理已回执";
				}
				tv_main_wz.setTextColor(mContext.getResources().getColor(
						R.color.top_bg));
				tv_main_wz.setText(hzstate);
				
				// tv_taskendtime is shown only when XDSJ isn't empty, with the value cut to
				// minutes through the shared parser or shown raw if it fails to parse.
				if(!("".equals(rwdinfo.getXDSJ()))){
					tv_taskendtime.setVisibility(View.VISIBLE);
					String endtime = rwdinfo.getXDSJ().toString();
					String taskendtime = "";
					if(endtime != null && !"".equals(endtime)){
						try{
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date date1 = sdf.parse(endtime);
							taskendtime = sdf2.format(date1);
						}catch(ParseException e){
							taskendtime = endtime;
							e.printStackTrace();
						}
					}
					tv_taskendtime.setText(taskendtime);
				}else{
					tv_taskendtime.setVisibility(View.GONE);
				}
				// The WXNR row is shown in bt_wenzi colour unless the value is exactly empty.
				if(!("".equals(rwdinfo.getWXNR()))){
					tv_main_bt_row.setVisibility(View.VISIBLE);
					tv_main_bt.setTextColor(mContext.getResources().getColor(
							R.color.bt_wenzi));
					tv_main_bt.setText(rwdinfo.getWXNR());
				}else{
					tv_main_bt_row.setVisibility(View.GONE);
				}
				
				// Unlike types 6 and 7, the head image value is used as the full URL, with no
				// server prefix.
				if (rwdinfo.getHeadImage() != null && !"".equals(rwdinfo.getHeadImage())) {
					String url = rwdinfo.getHeadImage();
					new ImageLoader(mContext, iv_user_photo, iv_user_photo
							.getLayoutParams().width, iv_user_photo
							.getLayoutParams().height, true)
							.execute(new String[] { (url) });

				}

				// Same nine-grid build as the other types.
				photoContainer.removeAllViews();
				Set<String> urls = rwdinfo.getPhotoURLs();

				if (urls.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);

					NineGridlayout nglay = (NineGridlayout) inflater.inflate(
							R.layout.lv_nine_grid, photoContainer, false);
					List<ImageView> mImgViews = new ArrayList<ImageView>();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					for (final String url : urls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
						if (urlCount <= 9) {
							mImgViews.add(iv);
						}
					}

					nglay.setImagesData(mImgViews);
					photoContainer.addView(nglay);
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// No reply data for this type, so the block is hidden on every bind.
				reply.setVisibility(View.GONE);
			}

			else {

				// Default path for type 2, type 3 and any type without its own branch.
				TaskRoadDynamicCheckDynamicInfoFromServer info = (TaskRoadDynamicCheckDynamicInfoFromServer) oinfo;

				tv_main_organ.setText(info.getOrganName());
				tv_main_name.setText(info.getUserName());

				// Only the exact, case-sensitive string "True" counts as finished, shown green as
				// 已完成.
				if ("True".equals(info.getIfFinish())) {

					tv_state.setTextColor(activity.getResources().getColor(
							R.color.green));
					tv_state.setText("已完成");
				} else {

					try {
						// An empty end date gives 未完成 without changing the colour.
						if ("".equals(info.getTaskEndDate())) {
							tv_state.setText("未完成");
						} else {

							// Otherwise the end date is parsed and compared with now: a date
							// before now shows orange 已过期, a later one red 未完成. A ParseException
							// only prints the stack trace, leaving tv_state as it was.
							Date d1 = sdf.parse(info.getTaskEndDate());
							Date d2 = new Date();
							// 判断任务是否已过期
							if (d1.before(d2)) {

								tv_state.setTextColor(activity.getResources()
										.getColor(R.color.orange));
								tv_state.setText("已过期");
							} else {
								tv_state.setTextColor(activity.getResources()
										.getColor(R.color.red));
								tv_state.setText("未完成");
							}
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

				// Record time, cut to minutes, or shown raw if it fails to parse.
				String time = info.getTime().toString();
				String mTime = "";
				if (time != null && !"".equals(time)) {
					try {
						Date date = sdf.parse(time);
						SimpleDateFormat sdf2 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						mTime = sdf2.format(date);
					} catch (ParseException e) {
						mTime = time;
						e.printStackTrace();
					}
				}
				tv_main_time.setText(mTime);

				tv_main_title.setText(info.getTitle());
				// The receiver organ view shows the same organ name as tv_main_organ.
				tv_receiver_organ.setText(info.getOrganName());
				// 设置阅读数与回复数
				huifu_num.setText(info.getHf());
				liulan_num.setText(info.getGz());
				// tv_main_bt is hidden when getBT() is null or empty. In the non-empty case, type
				// 2 writes the content into tv_content and every other type writes getBT() into
				// tv_main_bt.
				if (info.getBT() == null || "".equals(info.getBT())) {
					tv_main_bt.setVisibility(View.GONE);
				} else {
					tv_main_bt.setVisibility(View.VISIBLE);

					if (type == 2)
						tv_content.setText(info.getContent());
					else
						tv_main_bt.setText(info.getBT());

				}

				// A null or blank getWZ() hides tv_main_wz. Otherwise the text is set, but for
				// type 2 the visibility is left as the ViewHolder constructor set it.
				if ((info.getWZ() == null)
						|| ("".equals(info.getWZ().trim()))) {
					tv_main_wz.setVisibility(View.GONE);
				} else {
					if (type != 2)
						tv_main_wz.setVisibility(View.VISIBLE);
					tv_main_wz.setText(info.getWZ());
				}

				// The road line reads road, then the milestone form of the stack or the raw stack
				// if conversion throws, then getWZ(). It is hidden only when both road name and
				// stack are empty.
				if (TextUtils.isEmpty(info.getRoadName())
						&& TextUtils.isEmpty(info.getStack())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(
							R.color.edit_left_text));
				// Same swallowed-exception fallback as type 1: a stack value Float.valueOf rejects
				// is printed unchanged.
				String current_protion_no = null;
				try {
					current_protion_no = Converter.FloatToMilestoneNo(Float
							.valueOf(info.getStack()));
				} catch (Exception ex) {
				}
					tv_main_road
							.setText(new StringBuilder(String.valueOf(info.getRoadName()))
									.append(" ")
									.append(current_protion_no != null ? current_protion_no
											: info.getStack())
									.append(" ").append(info.getWZ()).toString());
					tv_main_stack.setVisibility(View.GONE);
				}
				// Placeholder first so a reused row doesn't flash the previous avatar, then an
				// asynchronous load of the head URL.
				iv_user_photo.setImageResource(R.drawable.ico_current_user);
				new ImageLoader(mContext, iv_user_photo, iv_user_photo
						.getLayoutParams().width, iv_user_photo
						.getLayoutParams().height, true)
						.execute(info.getHeadURL());

				// Same nine-grid build as the other types.
				photoContainer.removeAllViews();
				Set<String> urls = info.getPhotoURLs();

				if (urls.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);

					NineGridlayout nglay = (NineGridlayout) inflater.inflate(
							R.layout.lv_nine_grid, photoContainer, false);
					List<ImageView> mImgViews = new ArrayList<ImageView>();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;

					for (final String url : urls) {
						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						ImageView iv = (ImageView) inflater.inflate(
								R.layout.nine_grid_img_short_cut,
								photoContainer, false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
						if (urlCount <= 9) {
							mImgViews.add(iv);
						}
					}
					nglay.setImagesData(mImgViews);
					photoContainer.addView(nglay);
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// The reply block shows the reply organ, publisher, reply time cut to minutes, and
				// the reply title as its text.
				ReplyInfoFromServer rInfo = info.getInfo();
				if (rInfo == null) {
					reply.setVisibility(View.GONE);
				} else {
					reply.setVisibility(View.VISIBLE);
					((TextView) reply.findViewById(R.id.tv_organ)).setText(rInfo
							.getReplyOrganName());
					((TextView) reply.findViewById(R.id.tv_user)).setText(rInfo
							.getPublish());
					// A fresh parser with the same pattern as the shared one.
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String reTime = rInfo.getRecDateTime().toString();
					String replyTime = "";
					if (reTime != null && !"".equals(reTime)) {
						try {
							Date date = sdf.parse(reTime);
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							replyTime = sdf2.format(date);

						} catch (ParseException e) {
							replyTime = reTime;
							e.printStackTrace();
						}
					}
					((TextView) reply.findViewById(R.id.tv_time))
							.setText(replyTime);
					((TextView) reply.findViewById(R.id.tv_content))
							.setText(rInfo.getTitle());
					ImageView iv = (ImageView) reply
							.findViewById(R.id.iv_replyer_photo);
					iv.setImageResource(R.drawable.ico_current_user);
					// The reply avatar is requested only when the user id is non-null, using the
					// same server photo path as the main avatar.
					if (rInfo.getUserID() != null) {
						String url = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ rInfo.getUserID();
						new ImageLoader(mContext, iv, iv.getLayoutParams().width,
								iv.getLayoutParams().height, true)
								.execute(new String[] { (url) });

					}
					// Reply photos go into lv_short_cut_container with no cap, each with its index
					// and the strip's own URL list as tags.
					LinearLayout replyPhotoContainer = (LinearLayout) reply
							.findViewById(R.id.lv_short_cut_container);
					replyPhotoContainer.removeAllViews();
					Set<String> replyPhotoURLs = rInfo.getPhotoURLs();
					List<String> mImgStrs = new ArrayList<String>();
					int urlCount = 0;
					// 加载回复图片
					for (final String url : replyPhotoURLs) {

						final String urlSmall = Constants
								.changezhongThumbUrl(url);
						mImgStrs.add(Constants.changeDecodeUrl(url));
						iv = (ImageView) inflater.inflate(
								R.layout.image_short_cut, replyPhotoContainer,
								false);
						iv.setTag(R.id.tag_third, urlSmall.trim());
						if (imgCaches.containsKey(urlSmall)) {
							iv.setImageBitmap(imgCaches.get(urlSmall));
						} else {
							new LazyImageLoader(mContext, iv, iv
									.getLayoutParams().width, iv
									.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap data,
												String c_url, ImageView c_view) {

											imgCaches.put(urlSmall, data);
										}

									}).execute(urlSmall);
						}
						replyPhotoContainer.addView(iv);
						iv.setTag(R.id.tag_first, urlCount);
						iv.setTag(R.id.tag_second, mImgStrs);
						iv.setOnClickListener(imageClickListener);
						urlCount++;
					}
				}
				// 道路统计

				if (type == 3) {
					// For type 3 the receiver name, the "结束 " end-time line and the content are
					// filled. tv_main_time is written again with the record time cut to minutes,
					// the same value the earlier step produced.
					tv_receiver_name.setText(info.getJSR());
					String ftime = info.getTaskEndDate().toString();
					String figureTime = "";
					if (ftime != null && !"".equals(ftime)) {
						try {
							Date date = sdf.parse(ftime);
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							figureTime = sdf2.format(date);
						} catch (ParseException e) {
							figureTime = ftime;
							e.printStackTrace();
						}
					}
					// The record time is parsed again with a parser of the same pattern; a failed
					// parse falls back to the raw text.
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String endtime = info.getTime().toString();
					String taskendtime = "";
					if (endtime != null && !"".equals(endtime)) {
						try {
							Date date1 = sdf.parse(endtime);
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							taskendtime = sdf2.format(date1);
						} catch (ParseException e) {
							taskendtime = endtime;
							e.printStackTrace();
						}
					}
					tv_taskendtime.setText("结束 " + figureTime);
					tv_main_time.setText(taskendtime);
					tv_content.setText(info.getContent());
				}
			}

		}

	}

	/**
	 * Reuses a recycled row when the list offers one. Each call rebinds all data, because the
	 * recycled row still shows the item it held before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Set from a fresh inflate or read back from the recycled row.
		ViewHolder viewHolder;
		// 判断是否重用
		if (convertView == null) {
			// Inflated with attachToRoot false, as ListView requires, since the list attaches row
			// views itself.
			convertView = inflater.inflate(
					R.layout.message_center_task_road_check_list_item, parent,
					false);
			viewHolder = new ViewHolder(convertView);
			// The holder is kept under tag_first of the row view. This doesn't clash with the
			// index tag the thumbnails use, because those tags sit on different views.
			convertView.setTag(R.id.tag_first, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		// setvalue must run on every call, reused rows included, because only it resets per-item
		// text, visibility and photo grids.
		viewHolder.setvalue(getItem(position), position);
		// 将原始数据传入tag
		convertView.setTag(R.id.tag_second, getItem(position));
		// The same listener instance serves every row; it finds its item through the tag_second
		// set just above, so the tag must be set before any click can arrive.
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

}
