/*
 * Shows the top-level disease categories read from the local T_Project_BH_Type table as a list and
 * lets the user open one of them. initContent fills the road header from the MilestoneInfo given
 * to the constructor and starts loadDataTread. That thread queries the table off the UI thread,
 * builds a DiseaseTypeAdapter and posts a message to mHandler. The handler then attaches that
 * adapter and the item listener, so rows become clickable only after loading ends. Tapping a row
 * opens RoadCheckDetailTypeFragment with the same milestone and location, and the record button
 * opens DiseaseRecordListFragment.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment.DiseaseRecordListFragment;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.widgt.RoadInfoView;

import java.util.List;

/**
 * 显示病害类型信息的碎片
 *
 */
@SuppressLint("ValidFragment")
public class RoadCheckTypeListFragment extends BaseFragment {
	// 里程信息view
	private RoadInfoView roadInfoView;
	// 病害类型列表
	private ListView lvDiseaseType;
	// 病害记录按钮
	private Button btnDiseaseRecord;
	// 病害类型显示的Adapter
	private DiseaseTypeAdapter adapter;
	// 里程信息对象
	private MilestoneInfo milestoneInfo;
	// 是否是病害的标志
	private boolean isDisase = true;
	/**
	 * Stays null unless the constructor gets a non-null location; whatever is kept is passed
	 * unchanged to each RoadCheckDetailTypeFragment opened from this list.
	 */
	private Location location = null;
	
	//处理消息的Handler
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			lvDiseaseType.setAdapter(adapter);
			// The click listener is set only together with the adapter, because listener reads
			// adapter.getItem and needs the loaded list.
			lvDiseaseType.setOnItemClickListener(listener);
		}
	};
	
	public RoadCheckTypeListFragment(MilestoneInfo milestoneInfo, boolean isDisase, Location location) {
		super(R.layout.road_check_type_fragment);
		this.milestoneInfo = milestoneInfo;
		this.isDisase = isDisase;
		if (location != null) {
			this.location = location;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("病害登记");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				basicActivity.getSupportFragmentManager().popBackStack();
			}
		});
		setOnMenuButtonClickListener(null);
	}

	@Override
	protected void initContent() {
		//初始化里程信息View
		roadInfoView = (RoadInfoView) findViewByID(R.id.roadInfoView);
		// Without milestone info the header views keep their layout defaults.
		if (milestoneInfo != null) {
			roadInfoView.setRoadNum(milestoneInfo.getRoadCode());
			roadInfoView.setRoadName(milestoneInfo.getRoadName());
			roadInfoView.setStack(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			// A direction of 1 shows the up-direction label; any other value shows the
			// down-direction label.
			roadInfoView.setRoadDir(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
		}
		lvDiseaseType = (ListView) findViewByID(R.id.lv_disease_type);
		btnDiseaseRecord = (Button) findViewByID(R.id.btn_disease_record);
		btnDiseaseRecord.setOnClickListener(diseaseRecordlListener);
		
		// A Thread can be started only once, so initContent must run at most once for this
		// instance or start throws IllegalThreadStateException.
		loadDataTread.start();
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			startFragment(new RoadCheckDetailTypeFragment(milestoneInfo, (DiseaseTypeInfo) adapter.getItem(position), location),
					true,
					"RoadCheckDetailTypeFragment",
					"RoadCheckTypeListFragment");
		}
	};

	//点击查看已登记病害信息列表
	private View.OnClickListener diseaseRecordlListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startFragment(new DiseaseRecordListFragment(0), true,
					"DiseaseRecordListFragment",
					"RoadCheckTypeListFragment");
		}
	};

	//加载病害类型对应类别信息线程
	private Thread loadDataTread = new Thread(new Runnable() {
		@Override
		public void run() {
			// If open fails, nothing is queried, no message is sent and the list stays without an
			// adapter.
			BasicTable bth = new BasicTable(basicActivity, "T_Project_BH_Type");
			if (bth.open()) {
				try {
					String where = "";
					// Both filters keep only top-level types (parent id 0); the disease mode
					// leaves out the category named 灾害抢险 and the other mode shows only that
					// category.
					if (isDisase) {
						where = "BHParentTypeId=0 and BHTypeName<>'灾害抢险'";
					} else {
						where = "BHParentTypeId=0 and BHTypeName='灾害抢险'";
					}
					Cursor cursor = bth.select(where, null, null, null, true);
					List<Object> list = bth.toObjectList(cursor, DiseaseTypeInfo.class);
					// adapter is assigned on the worker thread before the message is sent, so it
					// is already set when the handler runs.
					adapter = new DiseaseTypeAdapter(basicActivity, list);
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.sendToTarget();
				} finally {
					// Closing in finally releases the table even if select or toObjectList throws.
					bth.close();
				}
			}
		}
	});

	private class DiseaseTypeAdapter extends BaseAdapter {
		private Context mContext;
		private List<Object> mItems;

		public DiseaseTypeAdapter(Context context, List<Object> items) {
			this.mContext = context;
			this.mItems = items;
		}

		@Override
		public int getCount() {
			// A null list reports zero rows.
			return mItems != null ? mItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItems != null ? mItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is the type's _id, so the id passed to onItemClick is the database key.
			return ((DiseaseTypeInfo) getItem(position)).get_id();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_main_type_list_item, parent, false);
			}
			// The icon resource is looked up in DBCommon.Disease_Type_Icon_Map by type name, so
			// each type name stored in the table needs an entry there.
			DiseaseTypeInfo diseaseTypeInfo = (DiseaseTypeInfo) getItem(position);
			((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource((DBCommon.Disease_Type_Icon_Map
					.get(diseaseTypeInfo.getBHTypeName())));
			((TextView) convertView.findViewById(R.id.textView1)).setText(diseaseTypeInfo.getBHTypeName());

			// The row view's tag carries the type's _id.
			convertView.setTag(diseaseTypeInfo.get_id());
			return convertView;
		}
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
