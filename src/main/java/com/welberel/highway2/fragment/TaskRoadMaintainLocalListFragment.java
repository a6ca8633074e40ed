/*
 * Lists locally stored records of one of three kinds, chosen by the constructor's type: 1
 * maintenance dynamics, 2 road dynamics, 3 tasks. The constructor fixes the title, table name and
 * record class, and the overridden getters expose them. getAdapter then builds the matching
 * adapter. All three adapters bind rows into the same item layout, open
 * TaskRoadMaintainAddOrUpdateFragment when a row is clicked, and add photo thumbnails that open an
 * image browser through the shared imageClickListener. For task rows, getdetailData writes the
 * receiver into the mjsrID and mjsrName fields, and initView reads them right after, so the
 * fragment holds per-row state while a row is being bound.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.RoadDynamicInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.MyTaskMasterInfo;

import java.util.List;
import java.util.Set;

/**
 *施工动态、路况动态和我的任务的本地列表界面
 */
@SuppressLint("ValidFragment")
public class TaskRoadMaintainLocalListFragment extends
		CommonLocalListFragment {
	/**
	 * Drives both the constructor switch and getAdapter, and is passed to the edit fragment on
	 * click. A value outside 1 to 3 leaves title, tableName and typeClass null and makes
	 * getAdapter return null.
	 */
	private int type;//1-施工动态；2-路况动态；3-我的任务
	private String title;//界面标题
	private String tableName;//该列表界面对应的数据表名称
	private Class typeClass;//该列表界面对应数据的bo类
	private LayoutInflater inflater;
	/**
	 * Receiver of the task row currently being bound. getdetailData overwrites it for every row,
	 * so it is only meaningful inside one initView call.
	 */
	private String mjsrName="";
	private String mjsrID="";
	
	@SuppressLint("ValidFragment")
	public TaskRoadMaintainLocalListFragment(int type) {
		this.type = type;
		
		switch (type) {
		case 1:
			this.title = "施工动态本地列表";
			this.tableName = MaintainDynamicInfo.TABLE_NAME;
			this.typeClass = MaintainDynamicInfo.class;
			break;
		case 2:
			this.title = "路况动态本地列表";
			this.tableName = RoadDynamicInfo.TABLE_NAME;
			this.typeClass = RoadDynamicInfo.class;
			break;
		case 3:
			this.title = "我的任务本地列表";
			this.tableName = "T_Business_TaskManage_Master";
			this.typeClass = MyTaskMasterInfo.class;
			break;	
		default:
			break;
		}

	}

	@Override
	protected String getTitleString() {
		return title;
	}

	@Override
	protected String getTableName() {
		return tableName;
	}

	@Override
	protected Class getDateClass() {
		return typeClass;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> datas) {
		// Assigned before any adapter is built because every adapter's initView inflates rows and
		// thumbnails through this field.
		inflater = LayoutInflater.from(basicActivity);
		switch (type) {
		case 1:
			return getMaintainAdapter(datas);
		case 2:
			return getRoadAdapter(datas);
		case 3:
			return getTaskAdapter(datas);
		}
		// Reached only for a type other than 1, 2 or 3.
		return null;
	}

	/**
	 * 路况动态的适配器
	 */
	private CommonCheckableListAdapter getRoadAdapter(List<Object> datas) {
		return new CommonCheckableListAdapter(basicActivity, datas,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {
				// Passes the clicked record and the list type, so the edit fragment knows which
				// kind of record it received. All three adapters use the same fragment tags.
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(obj,
						type), true, "MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				// ListView recycling: a non-null convertView is reused, so every field below must
				// be reset for each row.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.task_road_check_local_list_item, parent,
							false);
				}
				// The list for type 2 must hold RoadDynamicInfo objects, or this cast throws
				// ClassCastException.
				RoadDynamicInfo o = (RoadDynamicInfo) getItem(position);
				// 单位名称
				TextView tv_main_name = (TextView) convertView
						.findViewById(R.id.tv_main_organ);
				tv_main_name.setText(o.getOrganName());

				// 用户名称
				TextView tv_main_organ = (TextView) convertView
						.findViewById(R.id.tv_main_name);
				tv_main_organ.setText(o.getUserName());

				// 时间
				TextView tv_main_time = (TextView) convertView
						.findViewById(R.id.tv_main_time);
				tv_main_time.setText(o.getDate());

				// 标题
				TextView tv_main_title = (TextView) convertView
						.findViewById(R.id.tv_main_title);
				tv_main_title.setText(o.getTitle());

				// 路线名称以及桩号
				TextView tv_main_status = (TextView) convertView
						.findViewById(R.id.tv_main_stack);
				TextView tv_main_descrip = (TextView) convertView
						.findViewById(R.id.tv_main_road);

				// Both views are hidden only when road name and stack are both empty; if either
				// has a value, both are shown, one possibly blank.
				if (TextUtils.isEmpty(o.getRoadName())
						&& TextUtils.isEmpty(o.getStack())) {
					tv_main_status.setVisibility(View.GONE);
					tv_main_descrip.setVisibility(View.GONE);
				} else {
					tv_main_descrip.setVisibility(View.VISIBLE);
					tv_main_descrip.setText(o.getRoadName());

					String milestoneNo = null;
					// The stack text is parsed as a float for conversion; any failure, such as
					// null or "abc", is swallowed, milestoneNo stays null, and the raw stack text
					// is shown instead.
					try {
						milestoneNo = Converter.FloatToMilestoneNo(Float
								.valueOf(o.getStack()));
					} catch (Exception e) {
					}

					tv_main_status.setVisibility(View.VISIBLE);
					tv_main_status
							.setText(milestoneNo != null ? milestoneNo : o
									.getStack());

				}
				// Recycled rows still hold the previous row's thumbnails, so the container is
				// emptied before this row's photos are added.
				LinearLayout photoContainer = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				photoContainer.removeAllViews();
				Set<String> photoURLs = o.getPhotoURLs();
				for (String url : photoURLs) {
					ImageView image = (ImageView) inflater.inflate(R.layout.image_short_cut,
							photoContainer, false);
					// The thumbnail's layout-param width and height are passed as the target size
					// for loading the URL into this ImageView.
					new ImageLoader(basicActivity,image,image.getLayoutParams().width,image.getLayoutParams().height,true).execute(url);
					photoContainer.addView(image);
					// The URL is kept as the view's tag because imageClickListener reads it back
					// to know which image to open.
					image.setTag(url);
					image.setOnClickListener(imageClickListener);
				}
				return convertView;
			
			}
		};
	}

	/**
	 * Shared by every adapter's thumbnails. It replaces main_content with an ImageBrowserFragment
	 * for the URL in the clicked view's tag and adds the transaction to the back stack, so
	 * pressing back returns to the list.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			basicActivity
			.getSupportFragmentManager()
			.beginTransaction()
			.addToBackStack("WorkNoteFragment")
			.replace(
					R.id.main_content,
					new ImageBrowserFragment((String)view.getTag(),
							"")
					,
					"ImageBrowserFragment").commit();
		}
	};
	
	/**
	 * Looks up the receiver of one task in T_Business_TaskManage_Organ by TaskID. Only the first
	 * matching row is read, so a task with several receivers shows just one.
	 */
	private void getdetailData(String id) {
		    // 未查到接收人时不沿用上一条任务的结果
		    mjsrID = "";
		    mjsrName = "";
	        
		    // 数据库操作
	        DatabaseHelper myOp = new DatabaseHelper(basicActivity);
			// A new helper and database are opened for each call, which runs on every task row
			// bind, and all three are closed before returning.
			SQLiteDatabase db = myOp.getWritableDatabase();
			Cursor c = db.query("T_Business_TaskManage_Organ", null,"TaskID=?", new String[] {id}, null, null, null);
			if (c != null) {
				if (c.moveToNext()) {
					mjsrID = c.getString(c.getColumnIndex("UserID"));
					mjsrName = c.getString(c.getColumnIndex("UserName"));
				}
			}
			c.close();
			db.close();
			myOp.close();
	}
	
	/**
	 * 任务的适配器
	 */
	private CommonCheckableListAdapter getTaskAdapter(List<Object> datas) {
		return new CommonCheckableListAdapter(basicActivity, datas,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {

				startFragment(new TaskRoadMaintainAddOrUpdateFragment(obj,
						type), true, "MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.task_road_check_local_list_item, parent,
							false);
				}
				// The list for type 3 must hold MyTaskMasterInfo objects.
				MyTaskMasterInfo o = (MyTaskMasterInfo) getItem(position);
				// Fills mjsrName before the receiver TextView below reads it.
				getdetailData(o.getTaskID());
				// 发布人及单位
				TextView tv_main_name = (TextView) convertView
						.findViewById(R.id.tv_main_organ);
				// Publisher name and organ are joined with four spaces in one view.
				tv_main_name.setText("发布：" + o.getUserName() + "    "+ o.getOrganName());

				// 创建时间
				TextView tv_main_organ = (TextView) convertView
						.findViewById(R.id.tv_main_time);
				tv_main_organ.setText(o.getTaskCreateDate());

				// 任务名称
				TextView tv_main_time = (TextView) convertView
						.findViewById(R.id.tv_main_title);
				tv_main_time.setText(o.getTaskName());

				//开始结束时间
				TextView tv_main_title = (TextView) convertView
						.findViewById(R.id.tv_main_road);
				// Start and end dates reuse the road and stack views of the shared row layout.
				tv_main_title.setText("开始：" + o.getTaskStartDate());
				
				TextView tv_main_status = (TextView) convertView
						.findViewById(R.id.tv_main_stack);
				tv_main_status.setText("结束：" + o.getTaskEndDate());
				getdetailData(o.getTaskID());
				
				TextView tv_main_descrip = (TextView) convertView
						.findViewById(R.id.tv_main_name);
				// Shows an empty receiver when getdetailData found no organ row for this TaskID.
				tv_main_descrip.setText("接收：" + mjsrName);

				// 展示照片
				LinearLayout photoContainer = (LinearLayout) convertView
						.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				photoContainer.removeAllViews();
				Set<String> photoURLs = o.getPhotoURLs();
				// A task may have no photo set; a null set simply leaves the emptied container
				// blank.
				if (photoURLs != null) {
					for (String url : photoURLs) {
						ImageView image = (ImageView) inflater.inflate(R.layout.image_short_cut,
								photoContainer, false);
						new ImageLoader(basicActivity,image,image.getLayoutParams().width,image.getLayoutParams().height,true).execute(url);
						photoContainer.addView(image);
						image.setTag(url);
						image.setOnClickListener(imageClickListener);
					}
				}
				return convertView;
			}
		};
	}

	/**
	 * 施工动态的适配器
	 */
	private CommonCheckableListAdapter getMaintainAdapter(List<Object> datas) {
		return new CommonCheckableListAdapter(basicActivity, datas,
				R.id.checkBox1) {

			@Override
			protected void onItemClike(Object obj) {

				startFragment(new TaskRoadMaintainAddOrUpdateFragment(obj,
						type), true, "MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.task_road_check_local_list_item, parent,
							false);
				}
				// The list for type 1 must hold MaintainDynamicInfo objects.
				MaintainDynamicInfo o = (MaintainDynamicInfo) getItem(position);
				// 发布人
				TextView tv_main_name = (TextView) convertView
						.findViewById(R.id.tv_main_organ);
				tv_main_name.setText(o.getPubUser());

				// 施工单位
				TextView tv_main_organ = (TextView) convertView
						.findViewById(R.id.tv_main_name);
				tv_main_organ.setText("    施工：" + o.getPubOrgan());

				// 发布时间
				TextView tv_main_time = (TextView) convertView
						.findViewById(R.id.tv_main_time);
				tv_main_time.setText(o.getPubDate());

				// 标题
				TextView tv_main_title = (TextView) convertView
						.findViewById(R.id.tv_main_title);
				tv_main_title.setText(o.getTitle());

				// 路线名称以及起点桩号
				TextView tv_main_status = (TextView) convertView
						.findViewById(R.id.tv_main_stack);
				TextView tv_main_descrip = (TextView) convertView
						.findViewById(R.id.tv_main_road);

				// Same rule as the road adapter, but uses the start location as the stack.
				if (TextUtils.isEmpty(o.getRoadName())
						&& TextUtils.isEmpty(o.getStartLocation())) {
					tv_main_status.setVisibility(View.GONE);
					tv_main_descrip.setVisibility(View.GONE);
				} else {
					tv_main_descrip.setVisibility(View.VISIBLE);
					tv_main_descrip.setText(o.getRoadName());

					String milestoneNo = null;
					try {
						// A start location that cannot be parsed, for example an empty string,
						// falls back to the raw text below.
						milestoneNo = Converter.FloatToMilestoneNo(Float
								.valueOf(o.getStartLocation()));
					} catch (Exception e) {
					}

					tv_main_status.setVisibility(View.VISIBLE);
					tv_main_status
							.setText(milestoneNo != null ? milestoneNo : o
									.getStartLocation());
				}

				// 展示照片
				LinearLayout photoContainer = (LinearLayout) convertView
						.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				photoContainer.removeAllViews();
				Set<String> photoURLs = o.getPhotoURLs();
				for (String url : photoURLs) {
					ImageView image = (ImageView) inflater.inflate(R.layout.image_short_cut,
							photoContainer, false);
					new ImageLoader(basicActivity,image,image.getLayoutParams().width,image.getLayoutParams().height,true).execute(url);
					photoContainer.addView(image);
					image.setTag(url);
					image.setOnClickListener(imageClickListener);
				}
				

				return convertView;
			}
		};
	}

}
