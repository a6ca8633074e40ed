/*
 * Records a structure at the current milestone with one tap and lists what has been captured while
 * this screen is open. The type, remark, road, road adapter and direction come in through the
 * constructor. Once the activity exists, the fragment binds the milestone service; its listener
 * stores each update in the static mMilestoneInfo and refreshes the notice line. save builds a
 * StructureThing from those values and inserts it locally with upload state 0. On success it puts
 * a line at the top of the list.
 */
package com.welberel.highway2.app.feature.tool;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneResultListener;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造物快速采集
 * 按登记界面选定的类型、备注、路线和方向，在当前桩号处一键采集构造物（T_Sys_Structure，后台上传）
 * mMilestoneInfo 保存最近一次的里程信息，供其它界面记录日志时使用
 */
@SuppressLint("ValidFragment")
public class QuickConstructorFragment extends BaseFragment {

	/**
	 * This field is static, so the last milestone outlives this fragment and is shared with every
	 * other reader. It stays null until the first update arrives.
	 */
	public static MilestoneInfo mMilestoneInfo;

	private String type;
	private String remark;
	private RoadInfo roadInfo;
	/**
	 * Used only by getRoad, to look up the road that the milestone service reports.
	 */
	private BaseAdapter roadInfoAdapter;
	private String roadDir;

	private TextView tvNotice;
	private ListView lvContent;
	/**
	 * Backs adapter. save inserts at index 0, so the newest capture appears first.
	 */
	private List<String> collected = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private MilestoneMonitorServiceProvider mServiceProvider;

	public QuickConstructorFragment(String type, String remark, RoadInfo roadInfo, BaseAdapter roadInfoAdapter, String roadDir) {
		super(R.layout.common_list_page);
		this.type = type;
		this.remark = remark;
		this.roadInfo = roadInfo;
		this.roadInfoAdapter = roadInfoAdapter;
		this.roadDir = roadDir;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("快速采集(" + type + ")");
		// The service is bound here and released in onDestroy, which also clears the provider
		// reference.
		mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
		mServiceProvider.onBindService();
	}

	@Override
	protected void initContent() {
		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		lvContent = (ListView) findViewByID(R.id.lv_content);
		adapter = new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, collected);
		lvContent.setAdapter(adapter);
		Button btnCollect = (Button) findViewByID(R.id.btn_query);
		btnCollect.setText("采集");
		btnCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		showMilestone();
	}

	//在当前桩号保存一个构造物，等待后台上传
	private void save() {
		StructureThing thing = new StructureThing();
		// With no milestone the stake is 0, so the name ends with the zero stake and no
		// coordinates are set.
		Float stake = mMilestoneInfo == null || mMilestoneInfo.getMilestoneNo() == null ? Float.valueOf(0.0F) : mMilestoneInfo.getMilestoneNo();
		RoadInfo road = getRoad();
		thing.setRoadID(road.getRoadID());
		thing.setRoadCode(road.getRoadCode());
		if (mMilestoneInfo != null) {
			thing.setNumLatitude(mMilestoneInfo.getLatitude());
			thing.setNumLongitude(mMilestoneInfo.getLongitude());
		}
		thing.setStake(stake);
		thing.setDirection(roadDir);
		thing.setStructureType(type);
		// The name is the type followed by the formatted stake, so two captures of the same type
		// at the same stake get the same name.
		thing.setStructureName(type + Converter.FloatToMilestoneNo(stake));
		thing.setNotes(remark);
		thing.setOrgStrucCode(getUserInfo().getOrganStrucCode());
		thing.setUploadState(0);
		boolean isSave = false;
		BasicTable bt = new BasicTable(basicActivity, StructureThing.TABLE_NAME);
		if (bt.open()) {
			try {
				// An insert result of -1 counts as failure. An exception also leaves isSave false,
				// and the table is closed either way.
				isSave = bt.insert(thing) != -1L;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bt.close();
			}
		}
		if (isSave) {
			collected.add(0, thing.getStructureName() + "  " + road.getRoadName() + " " + roadDir);
			adapter.notifyDataSetChanged();
			noticeUpload();
		} else {
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
		}
	}

	//里程服务给出路线时用该路线，否则用登记界面选的路线
	private RoadInfo getRoad() {
		// Scans the adapter in order for a RoadInfo whose RoadID equals the milestone's road. If
		// nothing matches, or there is no milestone or adapter, the road given to the constructor
		// is used.
		if (mMilestoneInfo != null && mMilestoneInfo.getRoadId() != null && roadInfoAdapter != null) {
			for (int i = 0; i < roadInfoAdapter.getCount(); i++) {
				RoadInfo ri = (RoadInfo) roadInfoAdapter.getItem(i);
				if (mMilestoneInfo.getRoadId().equals(ri.getRoadID())) {
					return ri;
				}
			}
		}
		return roadInfo;
	}

	private void showMilestone() {
		// The milestone listener can fire before initContent has found the views. Without this
		// check that update would reach a null view; initContent itself redraws once the views
		// exist.
		if (tvNotice == null) {
			return;
		}
		String stake = mMilestoneInfo == null || mMilestoneInfo.getMilestoneNo() == null ? "--" : Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo());
		tvNotice.setText(getRoad().getRoadName() + " " + roadDir + " " + stake);
	}

	private IRequestResultListener mRequestResultListener = new MilestoneResultListener() {
		@Override
		protected void onMilestone(MilestoneInfo milestone) {
			mMilestoneInfo = milestone;
			showMilestone();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			mServiceProvider = null;
		}
	}
}
