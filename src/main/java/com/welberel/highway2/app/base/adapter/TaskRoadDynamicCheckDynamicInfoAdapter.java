/*
 * Binds one list row per item for several kinds of records. The int type passed at construction
 * decides two things: which rows of the shared item layout are hidden, and which data class each
 * item is cast to. getView reuses rows through a ViewHolder stored under tag_first and calls its
 * setvalue to fill in text, status colours, a nine-cell thumbnail grid, an attachment list and an
 * optional reply block. It then stores the item under tag_second for the row click listener.
 * Thumbnails are fetched asynchronously and kept in imgCaches, keyed by thumbnail URL, and the
 * fetch tasks started for a position are recorded in downimglistMap, which callers can read or
 * replace. Three listeners route taps: thumbnails open an image viewer, rows open a detail
 * fragment chosen by type, and attachments are downloaded to local storage if absent and then
 * opened.
 */
package com.welberel.highway2.app.base.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.ReplyInfoFromServer;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.fragment.TaskRoadDynamicMaintainDynamicDetaileFragment;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.officework.conserve.supervise.Gpdb;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReply;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.feature.officework.notice.MessageCenterNoticeDrtaileFragment;
import com.welberel.highway2.app.feature.officework.notice.TradeNews;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.Fragment.CYMessege_detail_Fragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.AddMaintainChooseDiseaseFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.AddrNjrwdfragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * inflater, mContext and getItem are not declared here and come from CommonListAdapter, so both
 * constructors must hand the context and data list to super before anything else runs.
 */
public class TaskRoadDynamicCheckDynamicInfoAdapter extends CommonListAdapter {
	// 当前显示的具体任务动态类型
	private int type;
	/**
	 * Held apart from mContext because the default branch of setvalue reads its colours from this
	 * activity, and ImgDialog is built with it as the owner of the image viewer.
	 */
	private BasicActivity activity;

	Animation alpain;
	private Dialog imgdialog;
	// 图片缓存
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

	/**
	 * Builds an adapter without a ListView reference; type is only assigned in the constructors,
	 * so one adapter instance renders a single kind of record for its whole life.
	 */
	public TaskRoadDynamicCheckDynamicInfoAdapter(Context context, List<Object> data, int t, BasicActivity act) {
		super(context, data);

		// Read by getView, the ViewHolder constructor, setvalue and the row click listener, so
		// every branch in those methods depends on this value set here.
		type = t;
		activity = act;
		// The animation is loaded once per adapter, not per row.
		alpain = AnimationUtils.loadAnimation(context, R.anim.alpa_in);
		// Ends with a slash so a bare file name can be appended directly to form a full path.
		filePath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
	}

	// 整个视图的visible初始化
	private void initialViewVisibility(View conventView) {
		// Hides layout rows per type on a given row view; a type without a case leaves every row
		// as inflated. Types 8 and 9 hide the same four views.
		switch (type) {
		case 1:
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.content_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			conventView.findViewById(R.id.state_lay).setVisibility(View.VISIBLE);
			conventView.findViewById(R.id.sgzy_state_row).setVisibility(View.VISIBLE);
			break;
		// Besides hiding four rows, the reply container is left-aligned for this type only.
		case 2:// 路况动态
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_wz).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_bt_row).setVisibility(View.GONE);
			((LinearLayout) conventView.findViewById(R.id.huifus)).setGravity(Gravity.LEFT);
			conventView.findViewById(R.id.tv_state).setVisibility(View.GONE);
			break;
		// Only the location row is hidden, so the receiver and end-time rows stay visible for this
		// type.
		case 3:// 人员调度
			conventView.findViewById(R.id.tr_location_info).setVisibility(View.GONE);
			break;
		// Six rows are removed, so a notice row shows little more than the title, name, content
		// and photo areas.
		case 6:// 通知公告
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.content_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tr_location_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_bt_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tr_taskendtime_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_time).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_organ).setVisibility(View.GONE);
			break;
		case 7:
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.content_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_wz_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_taskendtime).setVisibility(View.GONE);
			conventView.findViewById(R.id.state_lay).setVisibility(View.VISIBLE);
			conventView.findViewById(R.id.zhqx_state).setVisibility(View.VISIBLE);
			conventView.findViewById(R.id.tv_main_organ).setVisibility(View.GONE);
			break;
		case 8:
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.content_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_time).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);
			break;
		case 9:
			conventView.findViewById(R.id.tr_receiver_info).setVisibility(View.GONE);
			conventView.findViewById(R.id.content_row).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_time).setVisibility(View.GONE);
			conventView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 各个具体的具体任务的基本信息
	private void initialViewText(View conventView, TaskRoadDynamicCheckDynamicInfoFromServer info) {
		// Fills extra text only for type 3; for any other type the call changes nothing.
		switch (type) {
		case 3:// 人员调度
			((TextView) conventView.findViewById(R.id.tv_receiver_name)).setText(info.getJSR());

			// Server times arrive with seconds and are shown to the minute; if parsing fails, the
			// catch leaves endTime holding the raw server text, so the row still shows something.
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// toString runs before the empty check below, so the check only guards the
			// empty-string case.
			String endTime = info.getTaskEndDate().toString();
			if (endTime != null && !"".equals(endTime)) {
				try {
					Date te = sdf2.parse(endTime);
					endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(te);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			} else {
				endTime = "";
			}

			// A separate formatter for the start time behaves exactly like sdf2, applying the same
			// seconds-to-minutes reformat.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String startTime = info.getTime().toString();
			if (startTime != null && !"".equals(startTime)) {
				try {
					Date ts = sdf.parse(startTime);
					startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ts);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			} else {
				startTime = "";
			}

			((TextView) conventView.findViewById(R.id.tv_taskendtime)).setText("结束 " + endTime);
			((TextView) conventView.findViewById(R.id.tv_main_time)).setText(startTime);
			((TextView) conventView.findViewById(R.id.tv_content)).setText(info.getContent());
			break;
		}
	}

	/**
	 * Overwritten on every getView call, so it holds the position of the row most recently bound,
	 * which during a scroll need not be the row the user is looking at.
	 */
	int aposition = 0;

	/**
	 * Exposes the last position getView bound, as described on aposition.
	 */
	public int getadapterPosition() {
		return aposition;
	}

	/**
	 * Set by both constructors to the photo download directory plus a trailing slash.
	 */
	String filePath = "";

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recorded before binding so getadapterPosition reflects this call even if binding below
		// throws.
		this.aposition = position;
		// Logs every bound position at error level, once per getView call.
		Log.e("adapter", position + "");
		ViewHolder viewHolder = null;
		// Rows are inflated only when the list has no view to recycle; the ViewHolder constructor
		// applies the type-based visibility once at that moment, so setvalue must reset anything
		// it changes per item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_center_task_road_check_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(R.id.tag_first, viewHolder);
		} else {
			// A recycled row still carries the holder built for it, so view lookups happen once
			// per inflated row, not per bind.
			viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		// 获取数据集中与此行相对应的数据
		viewHolder.setvalue(getItem(position), position);
		// The row click listener reads the item back from this tag, so it must be refreshed on
		// every bind or a recycled row would open the previous item.
		convertView.setTag(R.id.tag_second, getItem(position));
		// 设置item的点击监听
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	/**
	 * Positions collected while binding.
	 */
	private List<Integer> potionlist = new ArrayList<Integer>();

	/**
	 * Caches the views of one inflated row and fills them from an item; being an inner class, it
	 * reads the adapter's type, imgCaches, downimglistMap and listeners directly.
	 */
	private class ViewHolder {
		private TextView tv_main_title;// 标题
		private TextView tv_little_title;
		// 发布人基本信息
		private TextView tv_main_name;// 人姓名TextView
		private TextView tv_main_organ;// 组织机构
		private TextView tv_main_time;// 提交时间
		private TextView tv_state;// 状态
		// 接收人基本信息
		private TextView tv_receiver_hint;
		private TextView tv_receiver_name;// 接收人
		private TextView tv_receiver_organ;// 接收人所在组织机构
		// 正文
		private TextView tv_content;// 正文
		// 位置信息
		private TextView tv_location_hint;// 这是位置信息提示文字
		private TextView tv_main_road;// 道路信息
		private TextView tv_main_stack;// 桩号
		// 备注
		private TextView tv_main_bt;// 备注标题
		private TextView tv_main_wz;// 备注正文文字
		// 结束时间
		private TextView tv_taskendtime;
		/**
		 * Shows the work type for type 1 rows, which is rewritten as an occupied-lane label when
		 * numeric.
		 */
		private TextView sg_MType;
		private TextView sg_state;// 是否完成
		private LinearLayout sg_MType_lin;
		private LinearLayout sg_state_lin;

		/**
		 * The degree, order and repair badges below are filled only for type 7 rows.
		 */
		private TextView bh_degree;// 病害等级
		private TextView is_place;// 是否下单
		private TextView is_maintain;// 是否维修
		private LinearLayout bh_degree_lin;
		private LinearLayout is_place_lin;
		private LinearLayout is_maintain_lin;
		// 浏览回复数量
		private TextView liulan_num;
		private TextView huifu_num;
		// 头像
		private ImageView iv_user_photo;
		// 整个tablerow
		private TableRow tr_receiver_info;
		private TableRow content_row;
		private TableRow tr_location_info;
		private TableRow tv_main_bt_row;
		private TableRow tv_main_wz_row;// 备注行
		private RelativeLayout tr_taskendtime_info;
		private RelativeLayout state_lay;
		private LinearLayout sgzy_state_row;
		private LinearLayout zhqx_state;

		private LinearLayout huifus;

		// 照片区域
		private LinearLayout photoContainer;
		private View lv_main_photo_container;

		// 回复中的基本信息
		private View reply;

		/**
		 * Looks up every child view once and then applies the visibility defaults for the adapter
		 * type; setvalue later overrides some of these per item.
		 */
		public ViewHolder(View view) {
			super();
			this.tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
			this.tv_little_title = (TextView) view.findViewById(R.id.tv_little_title);
			this.tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
			this.tv_main_organ = (TextView) view.findViewById(R.id.tv_main_organ);
			this.tv_main_time = (TextView) view.findViewById(R.id.tv_main_time);
			this.tv_state = (TextView) view.findViewById(R.id.tv_state);

			this.tv_receiver_hint = (TextView) view.findViewById(R.id.tv_receiver_hint);
			this.tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
			this.tv_receiver_organ = (TextView) view.findViewById(R.id.tv_receiver_organ);

			this.tv_content = (TextView) view.findViewById(R.id.tv_content);

			this.tv_location_hint = (TextView) view.findViewById(R.id.tv_location_hint);
			this.tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
			this.tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);

			this.tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
			this.tv_main_wz = (TextView) view.findViewById(R.id.tv_main_wz);

			this.tv_taskendtime = (TextView) view.findViewById(R.id.tv_taskendtime);

			this.sg_MType = (TextView) view.findViewById(R.id.sg_MType);

			this.sg_state = (TextView) view.findViewById(R.id.sg_state);

			this.sg_MType_lin = (LinearLayout) view.findViewById(R.id.sg_MType_lin);

			this.sg_state_lin = (LinearLayout) view.findViewById(R.id.sg_state_lin);

			this.bh_degree = (TextView) view.findViewById(R.id.bh_degree);

			this.is_place = (TextView) view.findViewById(R.id.is_place);

			this.is_maintain = (TextView) view.findViewById(R.id.is_maintain);

			this.bh_degree_lin = (LinearLayout) view.findViewById(R.id.bh_degree_lin);

			this.is_place_lin = (LinearLayout) view.findViewById(R.id.is_place_lin);

			this.is_maintain_lin = (LinearLayout) view.findViewById(R.id.is_maintain_lin);

			this.liulan_num = (TextView) view.findViewById(R.id.liulan_num);
			this.huifu_num = (TextView) view.findViewById(R.id.huifu_num);

			this.iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);

			this.tr_receiver_info = (TableRow) view.findViewById(R.id.tr_receiver_info);
			this.content_row = (TableRow) view.findViewById(R.id.content_row);
			this.tr_location_info = (TableRow) view.findViewById(R.id.tr_location_info);
			this.tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
			this.tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);
			this.tr_taskendtime_info = (RelativeLayout) view.findViewById(R.id.tr_taskendtime_info);

			this.state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);
			this.sgzy_state_row = (LinearLayout) view.findViewById(R.id.sgzy_state_row);

			this.zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);
			this.huifus = (LinearLayout) view.findViewById(R.id.huifus);

			this.photoContainer = (LinearLayout) view.findViewById(R.id.lv_main_grid);

			this.lv_main_photo_container = view.findViewById(R.id.lv_main_photo_container);
			this.reply = view.findViewById(R.id.reply);

			// These defaults differ in places from initialViewVisibility; what a new row shows is
			// decided here, since getView runs only this switch.
			switch (type) {
			case 1:
				this.tr_receiver_info.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.state_lay.setVisibility(View.VISIBLE);
				this.sgzy_state_row.setVisibility(View.VISIBLE);
				this.tv_main_wz.setVisibility(View.GONE);
				this.tv_main_bt_row.setVisibility(View.VISIBLE);
				this.tv_main_organ.setVisibility(View.GONE);
				this.tv_location_hint.setVisibility(View.GONE);
				break;
			// Type 3 keeps the receiver row and forces the status text visible for the finish
			// state computed in setvalue.
			case 3:// 人员调度
				this.tr_location_info.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_location_hint.setVisibility(View.GONE);
				this.tv_state.setVisibility(View.VISIBLE);
				break;
			case 2:// 路况动态
				this.tr_receiver_info.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_main_wz.setVisibility(View.GONE);
				this.tv_main_bt_row.setVisibility(View.GONE);

				this.huifus.setGravity(Gravity.LEFT);
				this.tv_location_hint.setVisibility(View.GONE);
				break;
			case 6:// 通知公告
				this.tr_receiver_info.setVisibility(View.GONE);
				this.tv_main_wz_row.setVisibility(View.GONE);
				this.tr_location_info.setVisibility(View.GONE);
				this.tv_main_bt_row.setVisibility(View.GONE);
				this.tr_taskendtime_info.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_main_organ.setVisibility(View.GONE);
				break;
			case 7:
				this.tr_receiver_info.setVisibility(View.GONE);
				this.content_row.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.state_lay.setVisibility(View.VISIBLE);
				this.zhqx_state.setVisibility(View.VISIBLE);

				this.tv_main_organ.setVisibility(View.GONE);
				this.tv_location_hint.setVisibility(View.GONE);
				break;
			case 9:
				this.tv_receiver_hint.setVisibility(View.GONE);
				this.content_row.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_main_stack.setVisibility(View.GONE);
				this.tv_main_organ.setVisibility(View.GONE);
				this.tv_main_wz_row.setVisibility(View.GONE);
				view.findViewById(R.id.ditu_icon).setVisibility(View.GONE);
				break;
			case 8:
				this.tv_receiver_hint.setVisibility(View.GONE);
				this.content_row.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_main_stack.setVisibility(View.GONE);
				this.tv_main_organ.setVisibility(View.GONE);
				this.tv_main_wz_row.setVisibility(View.GONE);
				view.findViewById(R.id.ditu_icon).setVisibility(View.GONE);
				break;
			// Type 10 hides the reply-count area entirely, since its rows show only the first
			// supervision reply.
			case 10:
				this.tr_receiver_info.setVisibility(View.GONE);
				this.tv_main_stack.setVisibility(View.GONE);
				this.content_row.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.huifus.setVisibility(View.GONE);
				this.tv_location_hint.setVisibility(View.GONE);
				break;
			// Type 11 uses the same defaults as types 8 and 9, including hiding the map icon.
			case 11:
				this.tv_receiver_hint.setVisibility(View.GONE);
				this.content_row.setVisibility(View.GONE);
				this.tv_main_time.setVisibility(View.GONE);
				this.tv_main_stack.setVisibility(View.GONE);
				this.tv_main_organ.setVisibility(View.GONE);
				this.tv_main_wz_row.setVisibility(View.GONE);
				view.findViewById(R.id.ditu_icon).setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		/**
		 * Returns the same photo container that setvalue fills.
		 */
		private LinearLayout getPhotoCon() {
			return this.photoContainer;
		}

		/**
		 * Fills this holder from one item; object must be the class matching type, or the cast at
		 * the top of the branch throws ClassCastException. position2 keys the task map.
		 */
		private void setvalue(Object object, int position2) {
			// Tags the photo container with the row's position so code outside this holder can
			// match a container to its data index.
			this.photoContainer.setTag(position2);
			ImageView ivImage = null;
			String url_temp = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = null;
			// Collects the thumbnail tasks started during this bind so they can be registered in
			// downimglistMap under this position.
			List<AsyncTask<String, Integer, Bitmap>> downimgList = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
			switch (type) {
			case 1:
				MaintainDynamicInfo mI = (MaintainDynamicInfo) object;
				tv_main_name.setText(mI.getPubUser());
				// A numeric work type is shown as an occupied-lane label, so "2" becomes "占2道";
				// any non-numeric text is shown unchanged.
				sg_MType.setText(Constants.isNumeric(mI.getMyType()) ? "占" + mI.getMyType() + "道" : mI.getMyType());
				tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
				tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				tv_main_bt.setText("施工：" + mI.getPubOrgan());
				String FinishDate = "";
				// An empty finish date means unfinished, shown in red on a red frame; any other
				// value, even one that cannot be parsed, counts as finished and is shown in dark
				// green.
				if ("".equals(mI.getFinishDate())) {
					FinishDate = "未完成";
					sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
					sg_state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
				} else {
					FinishDate = "已完成";
					sg_state.setTextColor(mContext.getResources().getColor(R.color.green_dk));
					sg_state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_greendark);
				}
				sg_state.setText(FinishDate);
				sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
				// The publish time is shown in tv_taskendtime for this type, reformatted to
				// minutes; an unparsable value is shown as received.
				time = mI.getPubDate().toString();
				if (time != null && !"".equals(time)) {
					try {
						Date d = sdf.parse(time);
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					time = "";
				}
				tv_taskendtime.setText(time);
				tv_main_title.setTextSize(16);
				tv_main_title.setText(mI.getTitle());
				huifu_num.setText(mI.getHf());
				liulan_num.setText(mI.getGz());
				// Content is hidden rather than blanked when absent, so the row collapses for
				// items without text.
				if (mI.getContent() != null && !"".equals(mI.getContent())) {
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(mI.getContent());

				} else {
					tv_content.setVisibility(View.GONE);
				}
				// The road line is hidden only when both the road name and the start location are
				// empty; either one alone keeps it visible.
				if (TextUtils.isEmpty(mI.getRoadName()) && TextUtils.isEmpty(mI.getStartLocation())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
					String stack = null;

					String stackEnd = null;
					// Converts the numeric start location to a milestone label; any failure, such
					// as non-numeric text or null, leaves stack null, so the raw start location is
					// shown instead.
					try {
						stack = Converter
								.FloatToMilestoneNo(Float.valueOf(mI.getStartLocation()));

					} catch (Exception e) {

					}
					// An end location of "0" is treated as absent; a failed conversion also leaves
					// stackEnd null.
					try {
						if (!("0".equals(mI.getEndLocation())))
							stackEnd = Converter.FloatToMilestoneNo(Float.valueOf(mI.getEndLocation()));

					} catch (Exception e) {

					}

					// When stackEnd is null the "至" segment is dropped entirely, so the text
					// becomes road, space, start, space, then direction and location with no
					// separator between those two.
					tv_main_road.setText(mI.getRoadName() + " " + (stack == null ? mI.getStartLocation() : stack) + " "
							+ ((stackEnd == null) ? ("") : ("至 " + stackEnd)) + mI.getDirection() + mI.getLocation());
					// The separate stack view is hidden because the milestone is already part of
					// the road text.
					tv_main_stack.setVisibility(View.GONE);
				}
				// The default avatar is set first so a recycled row does not keep the previous
				// item's photo while the new one loads.
				this.iv_user_photo.setImageResource(R.drawable.ico_current_user);

				new ImageLoader(mContext, this.iv_user_photo, this.iv_user_photo.getLayoutParams().width,
						this.iv_user_photo.getLayoutParams().height, true).execute(mI.getPublishHeadURL());
				Set<String> ts = mI.getPhotoURLs();
				// An item with no photos hides the container; otherwise one nine-cell grid is
				// rebuilt from scratch.
				if (ts.size() > 0) {
					// Clears the grid left behind by whatever item this recycled row showed
					// before.
					photoContainer.removeAllViews();
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;
					NineGridlayout nineGridAudio = (NineGridlayout) inflater
							.inflate(R.layout.lv_nine_grid, photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					// For each photo, the thumbnail URL is both the cache key and the download
					// URL, while the decoded full-size URL goes into listlarge for the viewer.
					for (final String url : ts) {
						// changezhongThumbUrl derives the thumbnail URL; the same string is reused
						// below so cache writes and reads agree.
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						// The thumbnail URL is stored trimmed, but the cache key below is
						// untrimmed.
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						// A cached bitmap is shown at once, so scrolling back to a row does not
						// download it again.
						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							// Starts an async fetch into this ImageView; on success the callback
							// stores the bitmap so later binds of any row with the same URL hit
							// the cache.
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						// tag_first is the index into listlarge, tag_second the shared list of
						// full-size URLs, and tag_four the owner ID that imageClickListener
						// compares with the logged-in user.
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, mI.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						// Only the first nine thumbnails go into the grid, but every photo still
						// lands in listlarge, so with twelve photos the grid shows nine and the
						// viewer can page through all twelve.
						if (i <= 9) {
							listnail.add(ivImage);
						}

					}
					// Replaces any task list recorded earlier for this position with the tasks
					// started in this bind.
					downimglistMap.put(position2, downimgList);
					// The grid is added only if it has thumbnails.
					if (listnail.size() > 0) {
						nineGridAudio.setImagesData(listnail);
						photoContainer.addView(nineGridAudio);
					}
				} else {
					// Hidden containers are left with whatever views they held; the next item with
					// photos clears them.
					photoContainer.setVisibility(View.GONE);
				}

				// Shows the construction reply block only when the item carries a reply.
				ReplyConstructInfo rInfo = mI.getReplyConstructInfo();
				if (rInfo == null) {
					reply.setVisibility(View.GONE);
				} else {
					reply.setVisibility(View.VISIBLE);
					((TextView) reply.findViewById(R.id.tv_organ)).setText(rInfo.getOrganName());
					((TextView) reply.findViewById(R.id.tv_user)).setText(rInfo.getUserName());
					// Reply time gets the same minute-level reformat as the main time, reusing
					// sdf.
					time = rInfo.getRecordDate().toString();
					if (time != null && !"".equals(time)) {
						try {
							Date d = sdf.parse(time);
							time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						time = "";
					}
					((TextView) reply.findViewById(R.id.tv_time)).setText(time);
					((TextView) reply.findViewById(R.id.tv_content)).setText(rInfo.getNR());
					ivImage = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
					ivImage.setImageResource(R.drawable.ico_current_user);

					new ImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
							ivImage.getLayoutParams().height, true).execute(rInfo.getPublishHeadURL());
					LinearLayout lv_reply_grid = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
					// The reply grid is cleared on every bind for the same recycling reason as the
					// main grid.
					lv_reply_grid.removeAllViews();
					NineGridlayout nineGridAudio1 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							lv_reply_grid, false);
					// The reply grid follows the same nine-thumbnail cap and tag layout as the
					// main grid, but its grid is added even when the reply has no photos.
					int i = 0;
					final List<ImageView> listnail = new ArrayList<ImageView>();
					Set<String> replyPhotos = rInfo.getPhotoURLs();
					List<String> listlarge = new ArrayList<String>();
					for (final String url : replyPhotos) {
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, lv_reply_grid, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							// The task is not added to downimglistMap, so reply thumbnails are not
							// tracked per position.
							@SuppressWarnings("unused")
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
						}

						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, rInfo.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					// With no reply photos, setImagesData receives an empty list and an empty grid
					// is still added.
					nineGridAudio1.setImagesData(listnail);
					lv_reply_grid.addView(nineGridAudio1);

				}
				break;

			case 2:// 路况动态
				// Road-condition items; the item is final so the anonymous download callbacks
				// could capture it.
				final RoadDynamicInfo dinfo = (RoadDynamicInfo) object;
				tv_main_organ.setText(dinfo.getOrganName());
				tv_main_name.setText(dinfo.getUserName());
				// Unlike the other types, the date is formatted with Constants.lookDateFormat, not
				// the minute pattern.
				time = dinfo.getDate().toString();
				if (time != null && !"".equals(time)) {
					try {
						Date d = sdf.parse(time);
						time = Constants.lookDateFormat.format(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					time = "";
				}
				tv_taskendtime.setText(time);
				tv_main_title.setText(dinfo.getTitle());
				tv_receiver_organ.setText(dinfo.getOrganName());

				// Items whose block type contains "阻断" get a status badge and a labelled summary
				// prepended to the content; other items show only their content and hide the
				// badge.
				if (dinfo.getZdlx().trim().indexOf("阻断") > -1) {
					// The recovery time read here also decides below whether the estimated
					// recovery time is listed.
					String hfsj = dinfo.getHftcsj();
					tv_state.setVisibility(View.VISIBLE);
					tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
					tv_state.setText("阻断中");
					// A non-empty recovery time in the past turns the badge to "已通车"; a future or
					// unparsable time leaves "阻断中".
					if (!"".equals(hfsj)) {
						try {
							Date hfsjDate = sdf.parse(hfsj);
							if (hfsjDate.before(new Date())) {
								tv_state.setTextColor(mContext.getResources().getColor(R.color.sg_days_text_color));
								tv_state.setText("已通车");
							}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
					// Each non-blank field is added with its label and a CRLF. For example, with
					// only the affected section "A" and the estimate "B" filled, com becomes
					// "影响路段：A\r\n预计恢复时间：B\r\n".
					String com = !("".equals(dinfo.getYxxlld().trim())) ? ("影响路段：" + dinfo.getYxxlld() + "\r\n") : "";
					com = com + (!"".equals(dinfo.getZdyy().trim()) ? ("突发原因：" + dinfo.getZdyy() + "\r\n") : "");
					com = com + (!"".equals(dinfo.getHftcsj().trim()) ? ("恢复时间：" + dinfo.getHftcsj() + "\r\n") : "");
					com = com + (!"".equals(dinfo.getHfqk().trim()) ? ("恢复情况：" + dinfo.getHfqk() + "\r\n") : "");
					// The estimated time appears only when hfsj is empty; once an actual recovery
					// time exists, the estimate is left out.
					com = com + ("".equals(hfsj) ? (!"".equals(dinfo.getYjhfsj().trim())
							? ("预计恢复时间：" + dinfo.getYjhfsj() + "\r\n") : "") : "");
					// Caps the summary at six lines.
					tv_content.setMaxLines(6);
					tv_content.setText(com + dinfo.getContent());
				} else {
					tv_content.setText(dinfo.getContent());
					tv_state.setVisibility(View.GONE);
				}
				// Location text goes to the remark view when present; otherwise that view is
				// hidden.
				if (dinfo.getLocation() != null && !"".equals(dinfo.getLocation().trim())) {

					tv_main_wz.setText(dinfo.getLocation());
				} else {

					tv_main_wz.setVisibility(View.GONE);
				}
				// The road line is hidden only when both the road name and the stack are empty.
				if (TextUtils.isEmpty(dinfo.getRoadName()) && TextUtils.isEmpty(dinfo.getStack())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
					String stack = null;

					// If the stack is not a number, the raw stack text is shown instead of a
					// milestone label.
					try {
						stack = Converter.FloatToMilestoneNo(Float.valueOf(dinfo.getStack()));
					} catch (Exception e) {
						stack = dinfo.getStack();
					}
					tv_main_road.setText(
							dinfo.getRoadName() + " " + dinfo.getLxfx() + " " + stack + " " + dinfo.getLocation());
					tv_main_stack.setVisibility(View.GONE);
				}

				// The counters are copied as given.
				huifu_num.setText(dinfo.getHf());
				liulan_num.setText(dinfo.getGz());
				this.iv_user_photo.setImageResource(R.drawable.ico_current_user);

				new ImageLoader(mContext, this.iv_user_photo, this.iv_user_photo.getLayoutParams().width,
						this.iv_user_photo.getLayoutParams().height, true).execute(dinfo.getHeadURL());
				// Same grid building as type 1, except the container is cleared only when there
				// are photos.
				Set<String> tsupload = dinfo.getPhotoURLs();
				if (tsupload.size() > 0) {
					int i = 0;
					NineGridlayout nineGridAudio2 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					// Clearing happens inside the non-empty branch for this type, after the grid
					// is inflated.
					photoContainer.removeAllViews();
					photoContainer.setVisibility(View.VISIBLE);
					for (final String url : tsupload) {
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());
						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, dinfo.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					downimglistMap.put(position2, downimgList);
					if (listnail.size() > 0) {
						nineGridAudio2.setImagesData(listnail);
						photoContainer.addView(nineGridAudio2);
					}

				} else {
					photoContainer.setVisibility(View.GONE);
				}
				// The reply block appears only if the road item has a reply.
				ReplyInfoFromServer info = dinfo.getInfo();
				if (info == null) {
					reply.setVisibility(View.GONE);
				} else {
					reply.setVisibility(View.VISIBLE);

					((TextView) reply.findViewById(R.id.tv_organ)).setText(info.getReplyOrganName());
					((TextView) reply.findViewById(R.id.tv_user)).setText(info.getPublish());
					// A fresh formatter with the same pattern as sdf, used only for the reply
					// time.
					SimpleDateFormat sdfRep = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					time = info.getRecDateTime().toString();
					if (time != null && !"".equals(time)) {
						try {
							Date d = sdfRep.parse(time);
							time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						time = "";
					}
					((TextView) reply.findViewById(R.id.tv_time)).setText(time);
					((TextView) reply.findViewById(R.id.tv_content)).setText(info.getTitle());
					ivImage = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
					ivImage.setImageResource(R.drawable.ico_current_user);

					// The replier's photo URL is the user-photo server path with the user ID
					// appended; without an ID, the default icon set above stays.
					if (info.getUserID() != null) {
						new ImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
								ivImage.getLayoutParams().height, true).execute(
										ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + info.getUserID());
					}

					// The reply grid uses the same nine-thumbnail cap as the main grid.
					LinearLayout lv_reply_grid = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
					lv_reply_grid.removeAllViews();
					NineGridlayout nineGridAudio3 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							lv_reply_grid, false);
					int i = 0;
					final List<ImageView> listnail = new ArrayList<ImageView>();
					Set<String> replyPhotos = info.getPhotoURLs();
					List<String> listlarge = new ArrayList<String>();
					for (final String url : replyPhotos) {
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, lv_reply_grid, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址
						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));

						} else {
							new LazyImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
									ivImage.getLayoutParams().height, true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						// Reply thumbnails are tagged with the road item's user ID, so the
						// viewer's current-user check uses the item's author.
						ivImage.setTag(R.id.tag_four, dinfo.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					nineGridAudio3.setImagesData(listnail);
					lv_reply_grid.addView(nineGridAudio3);
				}

				break;
			// Type 9 shows a project-level record with a status coloured green when it contains
			// "完成" and a mixed image and attachment area.
			case 9:
				final DiseaseSimpleInfoFromServer hinfo = (DiseaseSimpleInfoFromServer) object;
				tv_main_name.setText(hinfo.getProjectName());
				tv_receiver_name.setVisibility(View.GONE);
				// Any status containing "完成" is green, others use the zhuangt colour; the text
				// itself goes into the location hint view.
				if (hinfo.getKgstate().indexOf("完成") > -1) {
					tv_location_hint.setTextColor(mContext.getResources().getColor(R.color.green_dk));
				} else {
					tv_location_hint.setTextColor(mContext.getResources().getColor(R.color.zhuangt));
				}
				tv_location_hint.setText(hinfo.getKgstate());
				tv_main_road.setTextColor(mContext.getResources().getColor(R.color.top_bg));
				// A backspace character precedes the concatenated road name, direction and start
				// position.
				tv_main_road.setText("\b" + hinfo.getRoadName() + hinfo.getRoadDir() + hinfo.getStartPosition());

				// Only the exact text "未开始维修" shows the red flag; any other value is stored but
				// hidden.
				if (hinfo.getWXZTBS().equals("未开始维修")) {
					tv_main_stack.setVisibility(View.VISIBLE);
					tv_main_stack.setText("未开始维修");
					tv_main_stack.setTextColor(mContext.getResources().getColor(R.color.red));

				} else {
					tv_main_stack.setVisibility(View.GONE);
					tv_main_stack.setText(hinfo.getWXZTBS());
				}
				tv_taskendtime.setText(hinfo.getRecordDate());
				// Notes are compared with "" only, so a null value would be treated as present and
				// passed to setText.
				if (!"".equals(hinfo.getNotes())) {
					tv_main_bt_row.setVisibility(View.VISIBLE);
					tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
					tv_main_bt.setText(hinfo.getNotes());

				} else {

					tv_main_bt_row.setVisibility(View.GONE);
				}

				// Cleared before the size check, unlike types 2 and the default branch.
				photoContainer.removeAllViews();
				Set<String> hpp = hinfo.getPhotoURLs();

				// Only image URLs go into the grid; the others are listed as attachments further
				// down.
				if (hpp.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;

					NineGridlayout nineGridAudio4 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();

					// Spreads the width left over by four 78 dp cells and 16 dp of padding over
					// eight gaps, one on each side of each cell. If dp2px gives 48 and 234 px on a
					// 1080 px screen, the gap is (1080 − 48 − 936) / 8 = 12 px.
					float diviver = (GlobalData.getInstance().getScreenWidth().intValue()
							- Utility.dp2px(mContext.getResources(), 16.0f)
							- Utility.dp2px(mContext.getResources(), 78.0f) * 4.0f) / 8.0f;
					for (final String url : hpp) {
						// Images are recognised by a case-insensitive substring match, so ".jpg"
						// anywhere in the URL counts; the single | evaluates all four tests.
						if (url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
								| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg")) {
							final String urlsmall = Constants.changezhongThumbUrl(url);
							listlarge.add(Constants.changeDecodeUrl(url));
							ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer,
									false);
							ivImage.setTag(R.id.tag_third, urlsmall.trim());
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
							params.setMargins((int) diviver, 0, (int) diviver, (int) diviver);
							ivImage.setLayoutParams(params);

							if (imgCaches.containsKey(urlsmall)) {
								ivImage.setImageBitmap(imgCaches.get(urlsmall));// 设置已有的图片，重建视图时

							} else {

								AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
										ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
										new OnImageDownload() {

											@Override
											public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
												imgCaches.put(urlsmall, downBitmap);
											}
										}).execute(urlsmall);
								downimgList.add(as);

							}
							ivImage.setTag(R.id.tag_first, i);
							ivImage.setTag(R.id.tag_second, listlarge);
							ivImage.setTag(R.id.tag_four, hinfo.getDJOrganName());
							ivImage.setOnClickListener(imageClickListener);
							i++;
							if (i <= 9) {
								listnail.add(ivImage);
							}
							// Put again after each image; the map keeps one entry for this
							// position, holding the shared list.
							downimglistMap.put(position2, downimgList);
						}
					}
					// A record with only non-image files gets no grid.
					if (listnail.size() > 0) {
						nineGridAudio4.setImagesData(listnail);
						photoContainer.addView(nineGridAudio4);
					}
					// 加入附件的显示
					TextView headerTxt = null;
					// The attachment header is added whenever the record has any URL, even if
					// every URL is an image.
					headerTxt = new TextView(mContext);
					headerTxt.setText("附件列表");
					photoContainer.addView(headerTxt);
					// 显示附件列表
					int files = 0;
					// Holds only the non-image URLs, in iteration order, and is indexed by k
					// below.
					List<String> tstemp = new ArrayList<String>();
					for (final String url : hpp) {
						if (url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
								| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg")) {

						} else {
							files++;
							tstemp.add(url);
						}
					}

					// 每行最多显示4个附件
					int remainder = (files + 1) % 4;
					int dividedNumbs = (files + 1) / 4;
					int flines = 0;
					// Row count: (files + 1) rounded up to a multiple of four, then divided by
					// four, with at least one row. files 0 gives 1 row; files 5 gives 6, so 2 rows
					// of 4 and 1; files 4 gives 5, so 2 rows, the second empty.
					if ((files + 1) < 4) {
						flines = 1;
					} else if (remainder > 0) {
						flines = dividedNumbs + 1;
					} else {
						flines = dividedNumbs;
					}

					// 行
					int k = 0;
					// Each row is a new horizontal LinearLayout, added even if the inner loop puts
					// nothing in it.
					for (int j = 0; j < flines; j++) {
						LinearLayout layout = new LinearLayout(mContext);
						layout.setGravity(Gravity.CENTER_VERTICAL);
						// 列
						for (int l = 0; (l < 4) && ((files - 1) >= k); l++) {

							// k runs across rows, so the attachments fill rows left to right in
							// order; the inner loop stops once k passes the last file.
							String url = tstemp.get(k);
							// tstemp holds only non-image URLs, so this test always passes and k
							// advances on every column.
							if (!(url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
									| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg"))) {
								String filename = Utility.getFileName(url);
								// Utility builds the attachment cell with an icon chosen from the
								// file name.
								View v = Utility.getFileView(mContext, photoContainer, Utility.getFileName(url),
										getClass().getSimpleName(), true, Utility.getFileIconByPath(filename), false);
								// The raw URL goes in tag_third because onClickListener downloads
								// from it and takes the local file name from it.
								v.setTag(R.id.tag_third, url.trim());
								v.setTag(R.id.tag_first, i);
								v.setTag(R.id.tag_second, listlarge);
								v.setTag(R.id.tag_four, hinfo.getDJOrganName());
								// Attachments use the download-and-open listener, not the image
								// viewer.
								v.setOnClickListener(onClickListener);
								layout.addView(v);
								k++;
							}

						}
						// Row layouts are added below the header in order, after the image grid.
						photoContainer.addView(layout);

					}

				} else {
					photoContainer.setVisibility(View.GONE);
				}
				reply.setVisibility(View.GONE);

				break;
			case 7:
				// Type 7 rows show a disease record with degree, order and repair badges, each
				// coloured by its value.
				final DiseaseSimpleInfoFromServer qinfo = (DiseaseSimpleInfoFromServer) object;
				tv_main_name.setText(qinfo.getDJPerson());
				// The title joins type and name with a colon and puts number and unit in brackets:
				// type "A", name "B", number "3", unit "m" gives "A:B(3m)".
				tv_main_title.setText(qinfo.getDiseaseType() + ":" + qinfo.getDiseaseName() + "("
						+ qinfo.getBHNumber() + qinfo.getUnit() + ")");
				tv_taskendtime.setText(qinfo.getDJDatetime());
				// 病害等级：中为灰色，重为红色，其余为默认颜色
				int degreeColor = mContext.getResources().getColor(R.color.xjqk_weichuli_text);
				bh_degree_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_weichuli);
				// Switching on a String throws NullPointerException if the degree is null, so this
				// branch expects a non-null value.
				String degree = qinfo.getBHDegree();
				switch (degree) {
				case "中":
					degreeColor = mContext.getResources().getColor(R.color.gray);
					bh_degree_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_gray);
					break;
				case "重":
					degreeColor = mContext.getResources().getColor(R.color.red);
					bh_degree_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
					break;
				default:
					break;
				}
				// An empty degree is shown as "轻" but keeps the default colour picked before the
				// switch.
				if ("".equals(degree)) {
					degree = "轻";
				}
				// Logs position and degree at error level on every bind of a type 7 row.
				Log.e("病害", position2 + "---" + degree);
				bh_degree.setTextColor(degreeColor);
				bh_degree.setText(degree);
				bh_degree.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				// The order badge defaults to dark green; only the exact text "未下单" switches it to
				// orange.
				int placeColor = mContext.getResources().getColor(R.color.green_dk);
				is_place_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_greendark);
				if (qinfo.getXDZTBS().equals("未下单")) {
					placeColor = mContext.getResources().getColor(R.color.orange);
					is_place_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_orange);
				}
				// An empty order state is shown as "未知" in the default green.
				String placeText = !"".equals(qinfo.getXDZTBS()) ? qinfo.getXDZTBS() : "未知";
				is_place.setText(placeText);
				is_place.setTextColor(placeColor);
				is_place.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				int maintainColor = mContext.getResources().getColor(R.color.title_bar_bg);
				is_maintain_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_blue);
				if (qinfo.getWXZTBS().equals("未开始维修")) {
					maintainColor = mContext.getResources().getColor(R.color.red);
					is_maintain_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
				}
				String maintainText = !"".equals(qinfo.getWXZTBS()) ? qinfo.getWXZTBS() : "未知";
				is_maintain.setText(maintainText);
				is_maintain.setTextColor(maintainColor);
				is_maintain.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);

				// The road line is hidden only when both the road name and the start position are
				// empty; otherwise the parts are joined with commas.
				if (TextUtils.isEmpty(qinfo.getRoadName()) && TextUtils.isEmpty(qinfo.getStartPosition())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
					String stack = null;
					// A non-numeric start position is shown raw.
					try {
						stack = Converter.FloatToMilestoneNo(Float.valueOf(qinfo.getStartPosition()));
					} catch (Exception e) {
						stack = qinfo.getStartPosition();
					}
					tv_main_road.setText(qinfo.getRoadName() + "," + qinfo.getRoadDir() + "," + stack);
					tv_main_stack.setVisibility(View.GONE);
				}

				String remark;
				// The remark starts as the cause text when present. The note is appended only when
				// that text is exactly "", so a null cause with a note gives an empty remark and a
				// hidden row.
				if (qinfo.getBHXCYY() != null && !"".equals(qinfo.getBHXCYY())) {
					remark = "" + qinfo.getBHXCYY();
				} else {
					remark = "";
				}
				if ("".equals(qinfo.getBHXCYY()) && !"".equals(qinfo.getBHNote())) {
					remark = remark + qinfo.getBHNote();
				}
				if (!"".equals(remark.trim())) {
					tv_main_bt_row.setVisibility(View.VISIBLE);
					tv_main_bt.setText(remark);
				} else {
					tv_main_bt_row.setVisibility(View.GONE);
				}
				// Notes fill the second remark row when present and hide it otherwise.
				if (qinfo.getNotes() != null && !"".equals(qinfo.getNotes())) {
					tv_main_wz_row.setVisibility(View.VISIBLE);
					tv_main_wz.setText(qinfo.getNotes());
				} else {
					tv_main_wz_row.setVisibility(View.GONE);
				}
				huifu_num.setText(qinfo.getHf());
				liulan_num.setText(qinfo.getGz());
				// The avatar is fetched only when a user ID exists; this branch sets no default
				// icon first.
				if (qinfo.getUserID() != null) {
					new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
							iv_user_photo.getLayoutParams().height, true).execute(
									ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + qinfo.getUserID());
				}
				// Cleared before the size check, so an item without photos leaves an empty, hidden
				// container.
				photoContainer.removeAllViews();
				Set<String> qPhotos = qinfo.getPhotoURLs();
				if (qPhotos.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;
					NineGridlayout nineGridAudioQ = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					for (final String url : qPhotos) {
						final String urlsmall = Constants.changezhongThumbUrl(url);
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, qinfo.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					downimglistMap.put(position2, downimgList);
					if (listnail.size() > 0) {
						nineGridAudioQ.setImagesData(listnail);
						photoContainer.addView(nineGridAudioQ);
					}
				} else {
					photoContainer.setVisibility(View.GONE);
				}
				reply.setVisibility(View.GONE);
				break;
			case 6:// 通告

				// Notice rows put name and publish date in one text with spaces and hide most
				// other rows, as set up in the ViewHolder constructor.
				TradeNews news = (TradeNews) object;
				tv_main_name.setText(" " + news.getUserName() + "  " + news.getPubDate());

				if (news.getContent() != null && !"".equals(news.getContent())) {
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(news.getContent());

				} else {
					tv_content.setVisibility(View.GONE);
				}
				tv_main_title.setText(news.getTitle());
				// Without a user ID no avatar download starts.
				String name = news.getUserID();
				if (name != null) {
					name = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + name;
					new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
							iv_user_photo.getLayoutParams().height, true).execute(name);
				}
				// The notice grid follows the same pattern as type 7: clear, build up to nine
				// thumbnails, and register the tasks.
				photoContainer.removeAllViews();
				Set<String> HeadTS = news.getPhotoURLs();
				if (HeadTS.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;
					NineGridlayout nineGridAudio5 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					for (final String url : HeadTS) {
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, news.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					downimglistMap.put(position2, downimgList);
					if (listnail.size() > 0) {
						nineGridAudio5.setImagesData(listnail);
						photoContainer.addView(nineGridAudio5);
					}

				} else {
					photoContainer.setVisibility(View.GONE);
				}
				reply.setVisibility(View.GONE);
				break;
			case 10:
				// Type 10 rows show a supervised task with planned and actual finish dates and at
				// most one reply.
				final Gpdb gpdb = (Gpdb) object;
				tv_main_title.setText("[" + gpdb.getProjectType() + "] " + gpdb.getProjectName());
				if (gpdb.getUserID() != null) {
					new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
							iv_user_photo.getLayoutParams().height, true).execute(
									ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + gpdb.getUserID());
				}
				// Marks items whose user ID equals the logged-in user's; the null check comes
				// first so equals is never called on null.
				if (gpdb.getUserID() != null
						&& gpdb.getUserID().equals(GlobalData.getInstance().getUserInfo().getUserID())) {
					tv_little_title.setText("我发布的");
				} else {
					tv_little_title.setText("");
				}
				tv_main_name.setText(gpdb.getUserName());
				tv_main_organ.setText(gpdb.getOrganName());
				// Starts as the raw location; if trimming or conversion fails, the raw location
				// stays, while a numeric location becomes a milestone label.
				String gpdbStack = "" + gpdb.getLocation();
				try {
					gpdbStack = Converter.FloatToMilestoneNo(Float.valueOf(gpdb.getLocation().trim()));
				} catch (Exception e) {
					gpdbStack = "" + gpdb.getLocation();
				}
				// The main grid for this type is built like the other photo grids before the text
				// fields are filled.
				photoContainer.removeAllViews();
				Set<String> gpdbPhotos = gpdb.getPhotoURLs();
				if (gpdbPhotos.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;
					NineGridlayout nineGridAudioG = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					for (final String url : gpdbPhotos) {
						Log.e("url", url);
						final String urlsmall = Constants.changezhongThumbUrl(url);
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, gpdb.getUserID());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					downimglistMap.put(position2, downimgList);
					if (listnail.size() > 0) {
						nineGridAudioG.setImagesData(listnail);
						photoContainer.addView(nineGridAudioG);
					}
				} else {
					photoContainer.setVisibility(View.GONE);
				}
				// Road name and stack are joined with no separator.
				tv_main_road.setText(gpdb.getRoadName() + gpdbStack);
				tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.green_dk));
				// Backspace characters separate the work type from the supervisor in one line.
				tv_main_bt.setText("* 工作类型：" + gpdb.getGZLX() + "\b\b* 监督人：" + gpdb.getJDR());
				tv_main_wz.setTextColor(mContext.getResources().getColor(R.color.red));
				tv_main_wz.setText("* 计划完成：" + gpdb.getPlanFinishDate() + "\b\b* 实际完成：" + gpdb.getSJFinishDate());
				// tv_taskendtime shows the supervision date for this type.
				tv_taskendtime.setText("督办时间：" + gpdb.getDBDate());
				// Only the first reply is shown; a null or empty reply list hides the block.
				if (gpdb.getReplys() != null && gpdb.getReplys().size() > 0) {
					reply.setVisibility(View.VISIBLE);
					// 只显示第一条回复
					GpdbReply gReply = (GpdbReply) gpdb.getReplys().get(0);
					// With attachments, the organ view is reused to show the attachment count in
					// blue; without them it is hidden.
					if (gReply.getPhotoURLs().size() > 0) {
						((TextView) reply.findViewById(R.id.tv_organ))
								.setTextColor(mContext.getResources().getColor(R.color.bg_lt_blue));
						((TextView) reply.findViewById(R.id.tv_organ)).setText(gReply.getPhotoURLs().size() + "个附件");
						LinearLayout lv_reply_grid = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
						lv_reply_grid.removeAllViews();
						NineGridlayout nineGridAudioR = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
								lv_reply_grid, false);
						int i = 0;
						final List<ImageView> listnail = new ArrayList<ImageView>();
						// Reply attachments here are maps with a "url" key, unlike the plain URL
						// strings used by the other types.
						Set<HashMap<String, String>> replyPhotos = gReply.getPhotoURLs();
						List<String> listlarge = new ArrayList<String>();
						for (HashMap<String, String> map : replyPhotos) {
							String url = map.get("url");
							ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, lv_reply_grid, false);
							// Only URLs ending exactly in lowercase ".jpg" are treated as images;
							// the others get the attachment icon with no click listener, but still
							// take a grid cell.
							if (url.endsWith(".jpg")) {
								final String urlsmall = Constants.changezhongThumbUrl(url);
								listlarge.add(Constants.changeDecodeUrl(url));
								ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址
								if (imgCaches.containsKey(urlsmall)) {
									ivImage.setImageBitmap(imgCaches.get(urlsmall));
								} else {
									new LazyImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
											ivImage.getLayoutParams().height, true, new OnImageDownload() {

												@Override
												public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
													imgCaches.put(urlsmall, downBitmap);
												}
											}).execute(urlsmall);
								}
								// The index comes from listlarge, so it counts images only: for
								// [a.pdf, b.jpg], b.jpg gets index 0 and opens the right picture.
								ivImage.setTag(R.id.tag_first, listlarge.size() - 1);
								ivImage.setTag(R.id.tag_second, listlarge);
								ivImage.setTag(R.id.tag_four, gReply.getUserID());
								ivImage.setOnClickListener(imageClickListener);
							} else {
								// 非图片附件显示为附件图标
								ivImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fujian_thumb));
							}
							// i counts every attachment, so the nine-cell cap includes non-image
							// cells.
							i++;
							if (i <= 9) {
								listnail.add(ivImage);
							}
						}
						// This grid is added only in the branch where the reply has attachments.
						nineGridAudioR.setImagesData(listnail);
						lv_reply_grid.addView(nineGridAudioR);
					} else {
						((TextView) reply.findViewById(R.id.tv_organ)).setVisibility(View.GONE);
					}
					((TextView) reply.findViewById(R.id.tv_user)).setText(gReply.getUserName());
					((TextView) reply.findViewById(R.id.tv_time)).setText(gReply.getCreateDate().toString());
					((TextView) reply.findViewById(R.id.tv_content)).setText(gReply.getNoteContent());
					// The replier's avatar starts as the default icon and is replaced only when a
					// user ID exists.
					ivImage = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
					ivImage.setImageResource(R.drawable.ico_current_user);
					if (gReply.getUserID() != null) {
						new ImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
								ivImage.getLayoutParams().height, true).execute(
										ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + gReply.getUserID());
					}
				} else {
					reply.setVisibility(View.GONE);
				}
				break;
			case 8:
			case 11:
				// Types 8 and 11 share this binding; only the row click listener treats them
				// differently.
				RwdDetail detail = (RwdDetail) object;
				tv_main_name.setText(detail.getXDR());
				tv_main_title.setText(detail.getXMName());
				tv_receiver_name.setText(detail.getXDR());
				// A non-empty task number replaces the issuer name in the receiver view and shows
				// it; an empty one hides the view.
				if (!"".equals(detail.getRWDNumber())) {
					tv_receiver_name.setVisibility(View.VISIBLE);
					tv_receiver_name.setTextColor(mContext.getResources().getColor(R.color.wenzi));
					tv_receiver_name.setText(detail.getRWDNumber());
				} else {
					tv_receiver_name.setVisibility(View.GONE);
				}
				// States containing "完成" are green in the hint view, others use the zhuangt
				// colour.
				if (detail.getDOState().indexOf("完成") > -1) {
					tv_location_hint.setTextColor(mContext.getResources().getColor(R.color.green_dk));
				} else {
					tv_location_hint.setTextColor(mContext.getResources().getColor(R.color.zhuangt));
				}
				tv_location_hint.setText(detail.getDOState());
				String state = "";
				// Receipt state from the two trimmed fields: both filled gives "双方已回执", only the
				// construction side gives "施工已回执", only the supervision side gives "监理已回执",
				// neither gives "未回执".
				state = !"".equals(detail.getSGDHZ().trim()) && !"".equals(detail.getJLDWHZ().trim()) ? "双方已回执"
						: !"".equals(detail.getSGDHZ().trim()) && "".equals(detail.getJLDWHZ().trim()) ? "施工已回执"
								: "".equals(detail.getSGDHZ().trim()) && !"".equals(detail.getJLDWHZ().trim()) ? "监理已回执"
										: "未回执";
				tv_main_road.setTextColor(mContext.getResources().getColor(R.color.top_bg));
				// The receipt state is shown only for tasks not yet started; started ones get an
				// empty road line.
				if (!detail.isIskaigong())
					tv_main_road.setText("\b" + state);
				else
					tv_main_road.setText("");

				// Only the exact text "未确认" shows the red stack flag.
				if (detail.getWXZTBS().equals("未确认")) {
					tv_main_stack.setVisibility(View.VISIBLE);
					tv_main_stack.setText("未确认");
					tv_main_stack.setTextColor(mContext.getResources().getColor(R.color.red));

				} else
					tv_main_stack.setVisibility(View.GONE);
				// The issue time is reformatted to minutes when present; when empty, the time view
				// is hidden.
				if (!"".equals(detail.getXDSJ())) {
					time = detail.getXDSJ().toString();
					if (time != null && !"".equals(time)) {
						try {
							Date d = sdf.parse(time);
							time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						time = "";
					}
					tv_taskendtime.setText(time);
				} else {
					tv_taskendtime.setVisibility(View.GONE);
				}
				// For a started task, the view is shown again with the creation date, overriding
				// the issue time set above.
				if (detail.isIskaigong()) {
					tv_taskendtime.setVisibility(View.VISIBLE);
					tv_taskendtime.setText(detail.getCreateDate());
				}
				// The repair content fills the remark row, or the row is hidden when the content
				// is empty.
				if (!"".equals(detail.getWXNR())) {
					tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
					tv_main_bt.setText(detail.getWXNR());
					tv_main_bt_row.setVisibility(View.VISIBLE);

				} else {
					tv_main_bt_row.setVisibility(View.GONE);
				}
				// An avatar is loaded only from a non-empty head image URL; no default icon is set
				// for this type.
				if (detail.getHeadImage() != null && !"".equals(detail.getHeadImage())) {
					String url = detail.getHeadImage();
					new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
							iv_user_photo.getLayoutParams().height, true).execute(url);
				}

				// Cleared before the size check, so recycled rows never keep an older grid.
				photoContainer.removeAllViews();
				Set<String> mupload = detail.getPhotoURLs();
				if (mupload.size() > 0) {
					photoContainer.setVisibility(View.VISIBLE);
					int i = 0;
					NineGridlayout nineGridAudio6 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();

					// Same gap calculation as type 9: the free width of a four-cell row is split
					// into eight equal margins.
					float diviver = (GlobalData.getInstance().getScreenWidth().intValue()
							- Utility.dp2px(mContext.getResources(), 16.0f)
							- Utility.dp2px(mContext.getResources(), 78.0f) * 4.0f) / 8.0f;
					// The first pass collects non-image URLs and their count, which the row
					// calculation below needs before any attachment is drawn.
					List<String> tstemp = new ArrayList<String>();
					int filecount = 0;
					for (final String url : mupload) {
						if (!(url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
								| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg"))) {
							filecount++;
							tstemp.add(url);
						}

					}
					// The second pass builds image thumbnails only, so attachments and images are
					// laid out separately whatever their order in the set.
					for (final String url : mupload) {

						if (url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
								| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg")) {
							final String urlsmall = Constants.changezhongThumbUrl(url);
							listlarge.add(Constants.changeDecodeUrl(url));
							ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer,
									false);
							ivImage.setTag(R.id.tag_third, urlsmall.trim());
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
							params.setMargins((int) diviver, 0, (int) diviver, (int) diviver);
							ivImage.setLayoutParams(params);

							if (imgCaches.containsKey(urlsmall)) {
								ivImage.setImageBitmap(imgCaches.get(urlsmall));
							} else {

								AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
										ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
										new OnImageDownload() {

											@Override
											public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
												imgCaches.put(urlsmall, downBitmap);
											}
										}).execute(urlsmall);
								downimgList.add(as);
							}
							// Images are tagged with the issuer name, not an ID;
							// imageClickListener also compares tag_four with the user name, so
							// this can still match the current user.
							ivImage.setTag(R.id.tag_first, i);
							ivImage.setTag(R.id.tag_second, listlarge);
							ivImage.setTag(R.id.tag_four, detail.getXDR());
							ivImage.setOnClickListener(imageClickListener);
							i++;
							if (i <= 9) {
								listnail.add(ivImage);
							}
							// Re-put for each image; the entry for this position always holds the
							// same task list.
							downimglistMap.put(position2, downimgList);
						}
					}
					if (listnail.size() > 0) {
						nineGridAudio6.setImagesData(listnail);
						photoContainer.addView(nineGridAudio6);
					}
					// 加入附件的显示
					TextView headerTxt = null;
					// The header is added whenever the record has any URL, including image-only
					// records.
					headerTxt = new TextView(mContext);
					headerTxt.setText("附件列表");
					photoContainer.addView(headerTxt);
					// 显示附件列表，每行最多4个

					int remainder = (filecount + 1) % 4;
					// Same row count as type 9: filecount 3 gives 4, so one row; filecount 4 gives
					// 5, so two rows, the second empty.
					int dividedNumbs = (filecount + 1) / 4;
					int flines = 0;
					if ((filecount + 1) < 4)
						flines = 1;
					else if (remainder > 0)

						flines = (dividedNumbs + 1);
					else
						flines = (dividedNumbs);

					int k = 0;
					// Each pass adds one row layout with up to four attachment cells.
					for (int j = 0; j < flines; j++) {
						LinearLayout layout1 = new LinearLayout(mContext);
						layout1.setGravity(Gravity.CENTER_VERTICAL);
						for (int l = 0; (l < 4) && ((filecount - 1) >= k); l++) {

							// tstemp was filled in the first pass, so k indexes only attachments.
							String url = tstemp.get(k);
							if (!(url.toLowerCase().contains(".jpg") | url.toLowerCase().contains(".png")
									| url.toLowerCase().contains(".bmp") | url.toLowerCase().contains(".jpeg"))) {
								String filename = Utility.getFileName(url);
								View v = Utility.getFileView(mContext, photoContainer, Utility.getFileName(url),
										getClass().getSimpleName(), true, Utility.getFileIconByPath(filename), false);
								// The raw URL in tag_third is what onClickListener downloads.
								v.setTag(R.id.tag_third, url.trim());
								v.setTag(R.id.tag_first, i);
								v.setTag(R.id.tag_second, listlarge);
								v.setTag(R.id.tag_four, detail.getXDR());
								v.setOnClickListener(onClickListener);
								layout1.addView(v);
								k++;
							}
						}
						photoContainer.addView(layout1);

					}
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				reply.setVisibility(View.GONE);

				break;
			case 3:
			case 0:
			default:
				Log.e("路况", "aaaaaaaaaaaaaaaaaaaaaaaaaa");
				// Any type without its own case, including 0 and 3, casts the item to this class,
				// so a list of another class fails here.
				final TaskRoadDynamicCheckDynamicInfoFromServer servcerInfo = (TaskRoadDynamicCheckDynamicInfoFromServer) object;
				tv_main_organ.setText(servcerInfo.getOrganName());
				tv_main_name.setText(servcerInfo.getUserName());
				// Only the exact string "True" counts as finished.
				if ("True".equals(servcerInfo.getIfFinish())) {
					this.tv_state.setTextColor(activity.getResources().getColor(R.color.green_dk));
					this.tv_state.setText("已完成");
				} else {
					// An empty end date shows "未完成" without setting a colour, so the text keeps
					// whatever colour the view last had.
					try {
						if ("".equals(servcerInfo.getTaskEndDate())) {
							this.tv_state.setText("未完成");
						} else {
							// An end date in the past marks the task "已过期" in orange; a parse
							// failure is caught and leaves the status text unchanged.
							if (sdf.parse(servcerInfo.getTaskEndDate()).before(new Date())) {
								this.tv_state.setTextColor(activity.getResources().getColor(R.color.orange));
								this.tv_state.setText("已过期");
							} else {
								this.tv_state.setTextColor(activity.getResources().getColor(R.color.red));
								this.tv_state.setText("未完成");
							}
						}

					} catch (ParseException e2) {
						e2.printStackTrace();
					}

				}
				// The submit time is reformatted to minutes for tv_main_time.
				time = servcerInfo.getTime().toString();
				if (time != null && !"".equals(time)) {
					try {
						Date d = sdf.parse(time);
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				} else {
					time = "";
				}
				tv_main_time.setText(time);
				tv_main_title.setText(servcerInfo.getTitle());

				this.tv_receiver_organ.setText(servcerInfo.getOrganName());

				this.huifu_num.setText(servcerInfo.getHf());
				this.liulan_num.setText(servcerInfo.getGz());
				// A non-empty BT is shown in the remark title; an empty or null one hides it.
				if (servcerInfo.getBT() != null && !"".equals(servcerInfo.getBT())) {
					if (TaskRoadDynamicCheckDynamicInfoAdapter.this.type == 2) {
						this.tv_content.setText(servcerInfo.getContent());
					} else {
						this.tv_main_bt.setVisibility(View.VISIBLE);
						this.tv_main_bt.setText(servcerInfo.getBT());
					}
				} else {

					this.tv_main_bt.setVisibility(View.GONE);
				}
				// WZ is shown only when non-blank after trimming, and it also ends the road line
				// below.
				if (servcerInfo.getWZ() != null && !"".equals(servcerInfo.getWZ().trim())) {

					this.tv_main_wz.setVisibility(View.VISIBLE);
					this.tv_main_wz.setText(servcerInfo.getWZ());
				} else {

					this.tv_main_wz.setVisibility(View.GONE);
				}
				// The road line is hidden only when both the road name and the stack are empty.
				if (TextUtils.isEmpty(servcerInfo.getRoadName()) && TextUtils.isEmpty(servcerInfo.getStack())) {
					tv_main_road.setVisibility(View.GONE);
				} else {
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
					String stack = null;

					try {
						stack = Converter.FloatToMilestoneNo(Float.valueOf(servcerInfo.getStack()));
					} catch (Exception e) {
						stack = servcerInfo.getStack();
					}
					tv_main_road.setText(servcerInfo.getRoadName() + " " + stack + " " + servcerInfo.getWZ());
					tv_main_stack.setVisibility(View.GONE);
				}

				// The default avatar is set before the async load so a recycled row does not keep
				// an older photo.
				this.iv_user_photo.setImageResource(R.drawable.ico_current_user);

				new ImageLoader(mContext, this.iv_user_photo, this.iv_user_photo.getLayoutParams().width,
						this.iv_user_photo.getLayoutParams().height, true).execute(servcerInfo.getHeadURL());
				Set<String> infoPhotos = servcerInfo.getPhotoURLs();
				// The grid is cleared only when there are photos, as in type 2.
				if (infoPhotos.size() > 0) {
					int i = 0;
					NineGridlayout nineGridAudio7 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							photoContainer, false);
					final List<ImageView> listnail = new ArrayList<ImageView>();
					final List<String> listlarge = new ArrayList<String>();
					// Clearing sits inside the non-empty branch, after the grid is inflated.
					photoContainer.removeAllViews();
					photoContainer.setVisibility(View.VISIBLE);
					for (final String url : infoPhotos) {
						url_temp = Constants.changezhongThumbUrl(url);
						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址

						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							AsyncTask<String, Integer, Bitmap> as = new LazyImageLoader(mContext, ivImage,
									ivImage.getLayoutParams().width, ivImage.getLayoutParams().height, true,
									new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
							downimgList.add(as);
						}
						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, servcerInfo.getUserName());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					downimglistMap.put(position2, downimgList);
					if (listnail.size() > 0) {
						nineGridAudio7.setImagesData(listnail);
						photoContainer.addView(nineGridAudio7);
					}
				} else {
					photoContainer.setVisibility(View.GONE);
				}

				// The reply block mirrors the type 2 reply: organ, publisher, time, title, avatar
				// and a nine-cell grid.
				ReplyInfoFromServer reInfo = servcerInfo.getInfo();
				if (reInfo == null) {
					reply.setVisibility(View.GONE);
				} else {
					reply.setVisibility(View.VISIBLE);

					((TextView) reply.findViewById(R.id.tv_organ)).setText(reInfo.getReplyOrganName());
					((TextView) reply.findViewById(R.id.tv_user)).setText(reInfo.getPublish());

					// sdf is replaced by a new formatter with the same pattern, and the type 3
					// block below reuses it.
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					time = reInfo.getRecDateTime().toString();
					if (time != null && !"".equals(time)) {
						try {
							Date d = sdf.parse(time);
							time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						time = "";
					}
					((TextView) reply.findViewById(R.id.tv_time)).setText(time);
					((TextView) reply.findViewById(R.id.tv_content)).setText(reInfo.getTitle());
					ivImage = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
					ivImage.setImageResource(R.drawable.ico_current_user);

					// The reply avatar URL is the user-photo server path plus the reply user ID,
					// used only when the ID is non-null.
					if (reInfo.getUserID() != null) {

						String name1 = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + reInfo.getUserID();
						new ImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
								ivImage.getLayoutParams().height, true).execute(name1);
					}
					LinearLayout lv_reply_grid = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
					lv_reply_grid.removeAllViews();
					NineGridlayout nineGridAudio8 = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
							lv_reply_grid, false);
					int i = 0;
					final List<ImageView> listnail = new ArrayList<ImageView>();
					Set<String> replyPhotos = reInfo.getPhotoURLs();
					List<String> listlarge = new ArrayList<String>();
					for (final String url : replyPhotos) {
						url_temp = Constants.changezhongThumbUrl(url);

						final String urlsmall = url_temp;
						listlarge.add(Constants.changeDecodeUrl(url));
						ivImage = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, lv_reply_grid, false);
						ivImage.setTag(R.id.tag_third, urlsmall.trim());// 小图地址
						if (imgCaches.containsKey(urlsmall)) {
							ivImage.setImageBitmap(imgCaches.get(urlsmall));
						} else {
							new LazyImageLoader(mContext, ivImage, ivImage.getLayoutParams().width,
									ivImage.getLayoutParams().height, true, new OnImageDownload() {

										@Override
										public void onDownloadSucc(Bitmap downBitmap, String _url, ImageView iv) {
											imgCaches.put(urlsmall, downBitmap);
										}
									}).execute(urlsmall);
						}

						ivImage.setTag(R.id.tag_first, i);
						ivImage.setTag(R.id.tag_second, listlarge);
						ivImage.setTag(R.id.tag_four, servcerInfo.getUserName());
						ivImage.setOnClickListener(imageClickListener);
						i++;
						if (i <= 9) {
							listnail.add(ivImage);
						}
					}
					nineGridAudio8.setImagesData(listnail);
					lv_reply_grid.addView(nineGridAudio8);
				}

				// Type 3 adds the receiver name and fills tv_taskendtime and tv_content; the end
				// time in time2 is formatted here.
				if (type == 3) {
					this.tv_receiver_name.setText(servcerInfo.getJSR());
					// Same minute reformat as above; an unparsable end date keeps its raw text in
					// time2.
					String time2 = servcerInfo.getTaskEndDate().toString();
					if (time2 != null && !"".equals(time2)) {
						try {
							Date te = sdf.parse(time2);
							time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(te);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					} else {
						time2 = "";
					}
					SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String startTime = servcerInfo.getTime().toString();
					if (startTime != null && !"".equals(startTime)) {
						try {
							Date d = sdfStart.parse(startTime);
							startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					} else {
						startTime = "";
					}
					this.tv_taskendtime.setText(startTime);
					this.tv_content.setText(servcerInfo.getContent());
				}
				break;
			}
			if (potionlist.contains(position2)) {
				potionlist.add(position2);
			}
		}

	}

	// 图片点击事件
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		// Opens the image viewer at the tapped index over the row's full-size URL list. Owner tags
		// hold an ID for some types and a user name for others, so the current-user test accepts a
		// match on either.
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// tag_first holds an Integer, and parsing its text assumes the tag is set.
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> l_temp = (List<String>) v.getTag(R.id.tag_second);
			String userID = (String) v.getTag(R.id.tag_four);
			// equals is called on the logged-in user's values, so a null tag simply yields false.
			boolean ifCurrentUser = GlobalData.getInstance().getUserInfo().getUserID().equals(userID)
					|| GlobalData.getInstance().getUserInfo().getUserName().equals(userID);
			// The flag is passed to ImgDialog along with the list and index.
			new ImgDialog(activity, R.style.MyDialog, l_temp, index, ifCurrentUser).show();

		}
	};

	/**
	 * Row taps open a fragment with startFragment on mContext, which must therefore be a
	 * BasicActivity.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		// Opens a detail fragment chosen by type, passing the item stored in tag_second. Type 2 is
		// opened as a RoadDynamicInfo with code 2; any type not listed holds a
		// TaskRoadDynamicCheckDynamicInfoFromServer, so it opens as type 3 does.
		@Override
		public void onClick(View v) {

			// 根据现有的type值来区分点击事件
			if (type == 1) {
				((BasicActivity) mContext).startFragment(
						new MaintainDetailFragment((MaintainDynamicInfo) v.getTag(R.id.tag_second), null));
			} else if (type == 3) {// 调度

				((BasicActivity) mContext).startFragment(new TaskRoadDynamicMaintainDynamicDetaileFragment(
						(TaskRoadDynamicCheckDynamicInfoFromServer) v.getTag(R.id.tag_second), type));
			} else if (type == 6) {// 通告

				((BasicActivity) mContext).startFragment(new MessageCenterNoticeDrtaileFragment((TradeNews) v.getTag(R.id.tag_second)));
			} else if (type == 7) {

				((BasicActivity) mContext).startFragment(
						new Messege_detail_Fragment(5, (DiseaseSimpleInfoFromServer) v.getTag(R.id.tag_second)));
			} else if (type == 8) {
				// Task orders branch on whether they are the isnjrwd kind, then on their state
				// bits, to choose between an editable form and a read-only detail view.
				RwdDetail detail = (RwdDetail) v.getTag(R.id.tag_second);
				if (detail.isIsnjrwd()) {

					// For this kind, the editable form opens when the state bit is "0", or when
					// XDStateInt is 1 or 2 and the bit is "1". XDStateInt 2 with bit "1" opens the
					// form; XDStateInt 3 opens detail page 6.
					boolean state = detail.getRWDStateBit().equals("0");
					if ((detail.getXDStateInt() > 0 & detail.getXDStateInt() < 3 & detail.getRWDStateBit().equals("1"))
							| state) {

						((BasicActivity) mContext).startFragment(new AddrNjrwdfragment(true, detail));
					} else {
						((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(6, (RwdDetail) v.getTag(R.id.tag_second)));
					}
				} else {
					// For other task orders, only state bit "0" opens the disease chooser for
					// editing; any other bit opens detail page 6.
					if (detail.getRWDStateBit().equals("0"))
						((BasicActivity) mContext).startFragment(new AddMaintainChooseDiseaseFragment(true, detail));
					else
						((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(6, (RwdDetail) v.getTag(R.id.tag_second)));
				}
			} else if (type == 9) {
				((BasicActivity) mContext).startFragment(
						new Messege_detail_Fragment(5, (DiseaseSimpleInfoFromServer) v.getTag(R.id.tag_second)));
			} else if (type == 11) {
				// Type 11 always opens CYMessege_detail_Fragment with code 6, whatever its state.
				RwdDetail detail = (RwdDetail) v.getTag(R.id.tag_second);

				((BasicActivity) mContext).startFragment(new CYMessege_detail_Fragment(6, (RwdDetail) v.getTag(R.id.tag_second)));

			} else if (type == 10) {
				((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(7, (Gpdb) v.getTag(R.id.tag_second)));
			} else if (type == 2) {
				((BasicActivity) mContext)
						.startFragment(new Messege_detail_Fragment(2, (RoadDynamicInfo) v.getTag(R.id.tag_second)));

			} else {
				((BasicActivity) mContext).startFragment(new TaskRoadDynamicMaintainDynamicDetaileFragment(
						(TaskRoadDynamicCheckDynamicInfoFromServer) v.getTag(R.id.tag_second), 3));
			}

		}

	};

	ImageDownloader mDownloader;

	/**
	 * Progress dialog for attachment downloads, created lazily and then kept for the adapter's
	 * lifetime.
	 */
	CustomProgressDialog mWaitingDlg;

	// 附件点击：本地不存在时先下载，再打开
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		// Downloads the tapped attachment into the local sound directory unless a file with that
		// name already exists, then opens it with Utility.openFile.
		@Override
		public void onClick(View v) {
			// The dialog is built and shown only on the first attachment tap; later taps reuse the
			// existing instance.
			if (mWaitingDlg == null) {
				mWaitingDlg = new CustomProgressDialog(mContext, R.style.loginDialog1);
				mWaitingDlg.setIndeterminate(true);
				mWaitingDlg.setCancelable(false);
				mWaitingDlg.show();
				mWaitingDlg.setMsg("正在下载文件");
			}
			// tag_third carries the raw attachment URL set when the attachment cells were built.
			final String fileUrl = v.getTag(R.id.tag_third).toString();
			// The local file name is taken from the URL, so two URLs ending in the same file name
			// share one local file, and the second is opened without downloading.
			String filepath = Constants.APP_DOWN_Sound_DIR.getAbsolutePath() + "/";
			final String fileName = filepath + Utility.getFileName(fileUrl);
			// The download runs only when the file is missing; otherwise the file opens at once.
			if (!new File(fileName).exists())
				new DownLoadFileLoader(mContext, new OnFileDownload() {

					@Override
					public void onProgress(int process, String msg) {

					}

					// Work is posted to the UI thread so the dialog and the file opening run on
					// the main thread, whatever thread delivers the callback.
					@Override
					public void onDownloadSucc(File file, String md5) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mWaitingDlg.hide();
								Utility.openFile(mContext, new File(fileName));
							}
						});

					}

					@Override
					public void onDownloadError(int error_code, String msg) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// On failure the message changes to the error text and stays for
								// one second before the dialog hides.
								mWaitingDlg.setMsg("文件下载失败");
								// The Handler is created inside the Runnable posted to the UI
								// thread, so the delayed hide also runs there.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {

										mWaitingDlg.hide();
									}
								}, 1000);

							}
						});

					}
				}).execute(fileUrl);
			else {
				// When the file already exists, the dialog is dismissed rather than hidden before
				// the file opens.
				mWaitingDlg.dismiss();
				Utility.openFile(mContext, new File(fileName));
			}
		}
	};

	/**
	 * Returns the live map, not a copy, so callers see the tasks registered by later binds.
	 */
	public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
		return downimglistMap;
	}

	/**
	 * Maps a list position to the thumbnail tasks started the last time that position was bound;
	 * rebinding the position replaces its entry.
	 */
	HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap = new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

	/**
	 * Replaces the map, so binds after this call record their tasks in the caller's map.
	 */
	public void setDownListMap(HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> map) {
		downimglistMap = map;
	}

	/**
	 * 获取缩略bitmap，以防止OOM
	 */
	private synchronized Bitmap getBitmapFromFile(String url, int w, int h) {

		// Returns a w by h thumbnail of the file at url, using the notfound404 drawable when the
		// file does not exist; synchronized, so concurrent calls on this adapter run one at a
		// time.
		Bitmap bitmap = null;
		// The fallback drawable is loaded first so a missing file still yields a bitmap.
		BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.notfound404);

		try {
			// FileNotFoundException can still occur between the exists check and the open; in that
			// case null is returned instead of the fallback.
			if (new File(url).exists()) {

				FileInputStream fis = new FileInputStream(url);

				drawable = new BitmapDrawable(mContext.getResources(), fis);
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return null;
		}

		// ThumbnailUtils.extractThumbnail scales and centre-crops the source to exactly w by h.
		bitmap = ThumbnailUtils.extractThumbnail(drawable.getBitmap(), w, h);

		return bitmap;

	}

	/**
	 * Set only by the second constructor.
	 */
	private ListView mListView;

	/**
	 * Same setup as the first constructor, but also stores the ListView; every other field is set
	 * just as there.
	 */
	public TaskRoadDynamicCheckDynamicInfoAdapter(Context context, List<Object> data, int t, BasicActivity act,
			ListView lv) {
		super(context, data);
		// type is fixed for the adapter's lifetime, as in the first constructor.
		type = t;
		activity = act;
		alpain = AnimationUtils.loadAnimation(context, R.anim.alpa_in);
		mListView = lv;
		filePath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
	}

}
