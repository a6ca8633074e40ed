/*
 * Shows one of four kinds of locally stored records in a checkable list, chosen by the type code
 * given to the constructor. The code fixes the title, table name and record class that the
 * overrides hand to CommonLocalListFragment, and picks which item adapter getAdapter builds. Each
 * adapter fills the same row layout, shows a converted stake number or the raw value, and adds one
 * thumbnail per photo URL. Tapping a row opens an edit fragment for that record, and tapping a
 * thumbnail opens the image browser. The task adapter reads its receiver name through
 * getdetailData, which leaves the result in two shared fields just before the row reads them.
 */
package com.welberel.highway2.app.base.fragment;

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
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanAddOrUpdateFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanProjectInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * The lint check for fragments without an empty constructor is silenced because the type code is
 * passed in through the constructor.
 */
@SuppressLint("ValidFragment")
public class TaskRoadMaintainLocalListFragment extends CommonLocalListFragment {
	
	/**
	 * Type code 1 to 4, used both to pick the table and class and to pick the adapter; it is also
	 * passed on to the edit fragments.
	 */
	private int type;
	private Class typeClass;
	private String title,tableName;
	/**
	 * Set in getAdapter before any adapter exists, so every initView below can rely on it being
	 * non-null.
	 */
	private LayoutInflater inflater;

	/**
	 * Codes 1 and 2 take their table names from the record classes, while 3 and 4 use literal
	 * table names.
	 */
	public TaskRoadMaintainLocalListFragment(int type) {
		this.type=type;
		switch (type) {
		case 1:
			title="施工动态本地列表";
			tableName = MaintainDynamicInfo.TABLE_NAME;
			typeClass=MaintainDynamicInfo.class;
			break;
		case 2:
			title="路况动态本地列表";
			tableName = RoadDynamicInfo.TABLE_NAME;
			typeClass=RoadDynamicInfo.class;
			break;
		case 3:
			title="我的任务本地列表";
			tableName = "T_Business_TaskManage_Master";
			typeClass=MyTaskMasterInfo.class;
			break;
		case 4:
			title="督办本地列表";
			tableName = "T_Bussiness_GPDB_Master";
			typeClass=DubanProjectInfo.class;
			break;
			
		// For any other code, title, tableName and typeClass stay null.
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
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	/**
	 * Recreates the inflater from basicActivity each time and returns null for a type code outside
	 * 1 to 4.
	 */
	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		inflater = LayoutInflater.from(basicActivity);
		switch (type) {
		case 1:
			return getMaintainAdapter(data);
		case 2:
			return getRoadAdapter(data);
		case 3:
			return getTaskAdapter(data);
		case 4:
			return getDubanAdapter(data);

		default:
			break;
		}
		return null;
	}
	/**
	 * Rows for type 2, where every item in data must be a RoadDynamicInfo or the cast in initView
	 * fails.
	 */
	private CommonCheckableListAdapter getRoadAdapter(final List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data,R.id.checkBox1) {
			@Override
			protected void onItemClike(Object itemObject) {
				// Opens the edit fragment with the tapped record and the same type code, so it
				// knows which kind of record it holds.
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(itemObject,type), true,"MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as is, so every field below must be set again on each
				// bind.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_road_check_local_list_item,parent, false);
				}
				RoadDynamicInfo item = (RoadDynamicInfo) getItem(position);
				((TextView)convertView.findViewById(R.id.tv_main_organ)).setText(item.getOrganName());//接收单位
				((TextView)convertView.findViewById(R.id.tv_main_name)).setText(item.getUserName());//接收人
				((TextView)convertView.findViewById(R.id.tv_main_time)).setText(item.getDate());//时间

				((TextView)convertView.findViewById(R.id.tv_main_title)).setText(item.getTitle());//任务名称
				// The road and stake lines are hidden only when both values are empty; one
				// non-empty value shows both lines.
				if(TextUtils.isEmpty(item.getRoadName())&&TextUtils.isEmpty(item.getStack())){
					convertView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);//主要路段桩号
					convertView.findViewById(R.id.tv_main_road).setVisibility(View.GONE);//主要路段
				}else{
					TextView view = (TextView) convertView.findViewById(R.id.tv_main_road);
					// Visibility is set back to VISIBLE because a recycled row may have been
					// hidden by an earlier item.
					view.setVisibility(View.VISIBLE);
					view.setText(item.getRoadName());//主要路段
					String STACK = null;
					// A stake that is not a number, such as "abc", makes Float.valueOf throw;
					// STACK stays null and the raw text is shown instead.
					try {
						STACK = Converter.FloatToMilestoneNo(Float.valueOf(item.getStack()));
					}catch (Exception e){
					}
					TextView tv_main_stack= (TextView)convertView.findViewById(R.id.tv_main_stack);
					tv_main_stack.setVisibility(View.VISIBLE);
					tv_main_stack.setText((STACK == null ? item.getStack() : STACK));//主要路段桩号
				}
				LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				imagesLayout.removeAllViews();//避免图片重叠
				// The thumbnail row is rebuilt from scratch, one ImageView per URL in the item's
				// photo set.
				for(String photoURL: item.getPhotoURLs()){
					ImageView imageView = (ImageView) inflater.inflate(R.layout.image_short_cut, imagesLayout, false);
					imagesLayout.addView(imageView);
					// Each thumbnail starts its own load, sized from the width and height in the
					// image_short_cut layout params.
					ImageLoader loader = new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
					loader.execute(photoURL);
					// The tag carries the URL so the shared click listener knows which photo to
					// open.
					imageView.setTag(photoURL);
					imageView.setOnClickListener(imageClickListener);
				}

				return convertView;
			}
		};
	}
	
	/**
	 * One listener is shared by every thumbnail in every adapter and opens the full image from the
	 * view's tag.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageBrowserFragment imageBrowserFragment = new ImageBrowserFragment((String)v.getTag(), "");
			basicActivity.startFragment(imageBrowserFragment);
		}
	};
	//督办
	private CommonCheckableListAdapter getDubanAdapter(List<Object> data) {
		// Rows for type 4; items must be DubanProjectInfo and the row shows no title or person
		// name.
		return new CommonCheckableListAdapter(basicActivity, data,R.id.checkBox1) {
			@Override
			protected void onItemClike(Object itemObject) {
				startFragment(new DubanAddOrUpdateFragment(itemObject,type), true,"DubanAddOrUpdateFragment","DubanAddOrUpdateFragment");
			}

			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_road_check_local_list_item,parent, false);
				}
				DubanProjectInfo item = (DubanProjectInfo) getItem(position);
				((TextView)convertView.findViewById(R.id.tv_main_organ)).setText("接收："+item.getOrganName());//接收单位
				
				((TextView)convertView.findViewById(R.id.tv_main_time)).setText(item.getDBDate());//时间

				if(TextUtils.isEmpty(item.getRoadName())&&TextUtils.isEmpty(item.getLocation()+"")){
					convertView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);//主要路段桩号
					convertView.findViewById(R.id.tv_main_road).setVisibility(View.GONE);//主要路段
				}else{	
					TextView tv_main_road = (TextView)convertView.findViewById(R.id.tv_main_road);
					tv_main_road.setVisibility(View.VISIBLE);
					tv_main_road.setText(item.getRoadName());
					String STACK = null;
					try{
						// Location is a boxed number here, so it is unboxed to a float before
						// conversion; any exception leaves STACK null and its string form is
						// shown.
						STACK=Converter.FloatToMilestoneNo(Float.valueOf(item.getLocation().floatValue()));
					}catch (Exception e) {
					}
					TextView tv_main_stack =(TextView)convertView.findViewById(R.id.tv_main_stack);
					tv_main_stack.setVisibility(View.VISIBLE);
					tv_main_stack.setText((STACK==null?(item.getLocation()+""):STACK));//主要路段桩号			
				}
				
				
				
				LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				imagesLayout.removeAllViews();//避免图片重叠
				for(String photoURL: item.getPhotoURLs()){
					ImageView imageView = (ImageView) inflater.inflate(R.layout.image_short_cut, imagesLayout, false);
					imagesLayout.addView(imageView);
					ImageLoader loader = new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
					loader.execute(photoURL);
					imageView.setTag(photoURL);
					imageView.setOnClickListener(imageClickListener);
				}

				return convertView;
			}
		};
	}

	/**
	 * Written by getdetailData and read by the task adapter right after the call, so the call must
	 * come first.
	 */
	private String mjsrName = "";
	private String mjsrID="";
	/**
	 * Only the first matching row of T_Business_TaskManage_Organ is read. When no row matches,
	 * mjsrID and mjsrName are set to empty strings.
	 */
	private void getdetailData(String mainID){
		// Opens the shared database on the calling thread for each call, so each task row bind
		// runs one query.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String[] columns = null ;
		String selection = "TaskID=?" ;
		Cursor cursor = db.query("T_Business_TaskManage_Organ", columns, selection, new String[]{mainID}, null, null, null);
		// moveToNext on a fresh cursor moves to the first row, which is the only one read.
		if (cursor != null && cursor.moveToNext()) {
			mjsrID = cursor.getString(cursor.getColumnIndex("UserID"));
			mjsrName = cursor.getString(cursor.getColumnIndex("UserName"));
		} else {
			mjsrID = "";
			mjsrName = "";
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
	}


	/**
	 * Rows for type 3, items must be MyTaskMasterInfo, and the road and stake lines carry the
	 * start and end dates instead.
	 */
	private CommonCheckableListAdapter getTaskAdapter(List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data,R.id.checkBox1) {
			@Override
			protected void onItemClike(Object itemObject) {
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(itemObject,type), true,"MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_road_check_local_list_item,parent, false);
				}
				MyTaskMasterInfo item = (MyTaskMasterInfo) getItem(position);
				
				// Fills mjsrName for this task before it is put into the organ line below.
				getdetailData(item.getTaskID());
				
				((TextView)convertView.findViewById(R.id.tv_main_organ)).setText("接收："+mjsrName);//承办单位
				((TextView)convertView.findViewById(R.id.tv_main_time)).setText(item.getTaskCreateDate());//下发时间
				((TextView)convertView.findViewById(R.id.tv_main_title)).setText(item.getTaskName());//任务名称
				
				((TextView)convertView.findViewById(R.id.tv_main_road)).setText("开始："+item.getTaskStartDate());
				((TextView)convertView.findViewById(R.id.tv_main_stack)).setText("结束："+item.getTaskEndDate());
				
				getdetailData(item.getTaskID());
				((TextView)convertView.findViewById(R.id.tv_main_name)).setText("");//负责人
				LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				imagesLayout.removeAllViews();//避免图片重叠
				Set<String> photoURLs = item.getPhotoURLs();
				// The photo set is checked for null here before the loop.
				if(photoURLs!=null){
					for(String photoURL: photoURLs){
						ImageView imageView = (ImageView) inflater.inflate(R.layout.image_short_cut, imagesLayout, false);
						imagesLayout.addView(imageView);
						ImageLoader loader = new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
						loader.execute(photoURL);
						imageView.setTag(photoURL);
						imageView.setOnClickListener(imageClickListener);
					}
				}
				return convertView;
			}
		};
	}

	/**
	 * Rows for type 1, items must be MaintainDynamicInfo, with publisher, builder and publish date
	 * in the top lines.
	 */
	private CommonCheckableListAdapter getMaintainAdapter(final List<Object> data) {
		return new CommonCheckableListAdapter(basicActivity, data,R.id.checkBox1) {
			@Override
			protected void onItemClike(Object itemObject) {
				startFragment(new TaskRoadMaintainAddOrUpdateFragment(itemObject,type), true,"MyTaskAddOrUpdateFragment", "TaskRoadMaintainLocalListFragment");
			}
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_road_check_local_list_item,parent, false);
				}
				MaintainDynamicInfo item = (MaintainDynamicInfo) getItem(position);
				((TextView)convertView.findViewById(R.id.tv_main_organ)).setText(item.getPubUser());//发布人
				((TextView)convertView.findViewById(R.id.tv_main_name)).setText("    施工："+item.getPubOrgan());//施工单位
				((TextView)convertView.findViewById(R.id.tv_main_time)).setText(item.getPubDate());//时间

				((TextView)convertView.findViewById(R.id.tv_main_title)).setText(item.getTitle());//标题
				// StartLocation stands in for the stake, and it also drives whether the road and
				// stake lines are hidden.
				if(TextUtils.isEmpty(item.getRoadName())&&TextUtils.isEmpty(item.getStartLocation())){
					convertView.findViewById(R.id.tv_main_stack).setVisibility(View.GONE);//主要路段桩号
					convertView.findViewById(R.id.tv_main_road).setVisibility(View.GONE);//主要路段
				}else{
					TextView view = (TextView) convertView.findViewById(R.id.tv_main_road);
					view.setVisibility(View.VISIBLE);
					view.setText(item.getRoadName());//主要路段
					String STACK = null;
					try {
						// A start location such as "" or "abc" throws in Float.valueOf, so the
						// unconverted text is shown.
						STACK=Converter.FloatToMilestoneNo(Float.valueOf(item.getStartLocation()));
					} catch (Exception e) {
					}
					TextView tv_main_stack = (TextView)convertView.findViewById(R.id.tv_main_stack);
					tv_main_stack.setVisibility(View.VISIBLE);
					tv_main_stack.setText((STACK==null?item.getStartLocation():STACK));//主要路段桩号
				}
				LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
				imagesLayout.removeAllViews();//避免图片重叠
				for(String photoURL: item.getPhotoURLs()){
					ImageView imageView = (ImageView) inflater.inflate(R.layout.image_short_cut, imagesLayout, false);
					imagesLayout.addView(imageView);
					ImageLoader loader = new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
					loader.execute(photoURL);
					imageView.setTag(photoURL);
					imageView.setOnClickListener(imageClickListener);
				}
				return convertView;
			}
		};
	}

}
