/*
 * Shows, in a read-only list, the rows stored locally under one parent check record, choosing the
 * table by type. The constructor takes the type and the parent record and reads the parent's
 * JCJCID. initContent builds the loader query and onActivityCreated starts a LocalDataLoader with
 * it. The loader's callback builds an adapter, and a Handler attaches it to the ListView. The type
 * maps to T_Bridge_JCJC_Master or T_Culvert_OftenCheck, and the screen has no delete control.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;

import java.util.List;

public class BridgeTunnelOffenCheckDetaileListFromComplexFragment extends
		OBHttpCommFragement {
	/**
	 * 桥梁详情
	 */
	public static final int LIST_BRIDGE_DETAILE = 1;

	/**
	 * 涵洞（隧道）详情
	 */
	public static final int LIST_TUNNEL_DETAILE = 2;

	/**
	 * Keyed by mType; the tables here are T_Bridge_JCJC_Master for bridges and
	 * T_Culvert_OftenCheck for the tunnel type.
	 */
	private static SparseArray<String> typeToTableName = new SparseArray<String>();
	private static SparseArray<String> typeToTag = new SparseArray<String>();
	private static SparseArray<String> typeToTitle = new SparseArray<String>();
	private static SparseArray<String> typeToParentIDName = new SparseArray<String>();
	static {
		typeToTableName
				.append(LIST_BRIDGE_DETAILE, "T_Bridge_JCJC_Master");
		typeToTableName.append(LIST_TUNNEL_DETAILE,
				"T_Culvert_OftenCheck");

		typeToTag.append(LIST_BRIDGE_DETAILE, "BridgeOftenCheckDetaileFragment");
		typeToTag.append(LIST_TUNNEL_DETAILE,
				"CulvertOftenCheckDetaileFragment");
		typeToTitle.append(LIST_BRIDGE_DETAILE, "桥检部件记录");
		typeToTitle.append(LIST_TUNNEL_DETAILE, "隧检详情记录");

		typeToParentIDName.append(LIST_BRIDGE_DETAILE, "JCJCID");
		typeToParentIDName.append(LIST_TUNNEL_DETAILE, "JCJCID");
	}
	private int mType;
	private Object mInfo;
	private ListView listView;
	private CommonCheckableListAdapter adapter;
	private Bundle fields;
	/**
	 * Parent JCJCID used in the query filter; it stays null when info is neither a
	 * BridgeCheckingInfo nor a TunnelCheckingInfo.
	 */
	private String mRecordID;

	public BridgeTunnelOffenCheckDetaileListFromComplexFragment(int type,
			Object info) {
		// The second argument passed to OBHttpCommFragement is null; the local query bundle is
		// built later, in initContent.
		super(R.layout.bridge_tunnel_check_detail_list_from_complex_fragment,
				null);
		this.mType = type;
		this.mInfo = info;
		if (mInfo instanceof BridgeCheckingInfo) {
			mRecordID = ((BridgeCheckingInfo) mInfo).getJCJCID();
		} else if (mInfo instanceof TunnelCheckingInfo) {
			mRecordID = ((TunnelCheckingInfo) mInfo).getJCJCID();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(typeToTitle.get(mType));
		setTitleBarVisibility(true);
		setOnMenuButtonClickListener(null);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});
		// Lower-cases the table name to find the row class in
		// DBCommon.TableName_ObjectClass_Mapping, so T_Culvert_OftenCheck becomes
		// t_culvert_oftencheck; fields must already hold the table and filter from initContent.
		new LocalDataLoader(
				basicActivity,
				fields,
				DBCommon.TableName_ObjectClass_Mapping.get(typeToTableName.get(mType).toLowerCase()),
				excuteEndListener);

	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}


	@Override
	protected void initContent() {
		listView = (ListView) findViewByID(R.id.ListView1);
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, typeToTableName.get(mType));
		StringBuilder sb = new StringBuilder();
		// Produces a filter such as JCJCID='42'; StringBuilder writes a null record ID as
		// JCJCID='null'.
		sb.append(typeToParentIDName.get(mType) + "='").append(mRecordID).append("'");
		fields.putString(LocalDataLoader.SELECT, sb.toString());
	}

	/**
	 * Bound to the Looper of the thread that creates the fragment, so the ListView is only touched
	 * there, whichever thread delivers the loader's callback.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.setAdapter(adapter);
		}
	};

	/**
	 * Returns null for any type other than the two constants, and the list is then left without an
	 * adapter.
	 */
	private CommonCheckableListAdapter getAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = null;
		switch (mType) {
		case LIST_BRIDGE_DETAILE:
			adapter = new BridgeAdapter(basicActivity, data, R.id.checkBox1);
			break;
		case LIST_TUNNEL_DETAILE:
			adapter = new TunnelAdapter(basicActivity, data, R.id.checkBox1);
			break;
		default:
			break;
		}
		return adapter;
	}

	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {
		@Override
		public void onExcuteEnd(List<Object> list) {
			// The loader's results replace the adapter in full; the message hands setAdapter over
			// to mHandler.
			adapter = getAdapter(list);
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.sendToTarget();
		}
	};

	/**
	 * Casts each loaded item to BridgeDefectInfo and shows its bridge name and part name.
	 */
	private class BridgeAdapter extends CommonCheckableListAdapter {
		public BridgeAdapter(Context context, List<Object> dataList, int id) {
			super(context, dataList, id);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			if (convertView == null) {
				result = LayoutInflater.from(mContext).inflate(
						R.layout.bridge_check_detaile_list_item, parent, false);
			}
			// Each row stores its position as its tag and shares itemClickListener, so a click
			// handler can recover the row's position from the clicked view.
			result.setTag(position);
			result.setOnClickListener(itemClickListener);
			BridgeDefectInfo checkingInfo = (BridgeDefectInfo) getItem(position);
			((TextView) result.findViewById(R.id.tv_bridge_name))
					.setText(checkingInfo.getQlmc());
			((TextView) result.findViewById(R.id.tv_miss_part))
					.setText(checkingInfo.getPartsName());
			return result;
		}

		@Override
		protected void onItemClike(Object item) {
		}
	}

	private class TunnelAdapter extends CommonCheckableListAdapter {
		public TunnelAdapter(Context context, List<Object> dataList, int id) {
			super(context, dataList, id);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			if (convertView == null) {
				result = LayoutInflater.from(mContext).inflate(
						R.layout.tunnel_check_detaile_list_item, parent, false);
			}
			result.setTag(position);
			result.setOnClickListener(itemClickListener);
			// Casts each loaded item to TunnelCheckingDetailInfo and shows its tunnel name and
			// project name.
			TunnelCheckingDetailInfo checkingInfo = (TunnelCheckingDetailInfo) getItem(position);
			((TextView) result.findViewById(R.id.tv_tunnel_name))
					.setText(checkingInfo.getSdmc());
			((TextView) result.findViewById(R.id.tv_project_name))
					.setText(checkingInfo.getProjectName());

			return result;
		}

		@Override
		protected void onItemClike(Object item) {

		}
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}


	@Override
	public String getRequestTag() {
		// Returns the class name as a fixed tag.
		return "BridgeTunnelOffenCheckDetaileListFromComplexFragment";
	}


}
