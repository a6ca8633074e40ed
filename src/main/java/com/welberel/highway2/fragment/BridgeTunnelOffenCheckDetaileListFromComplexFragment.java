/*
 * Shows the rows linked to one bridge or tunnel check record, read from the local database, as a
 * list with no delete action. The type picks the table, title, fragment tag and parent-ID column
 * from the static SparseArrays, and the info object supplies the record ID used in the filter.
 * initContent builds the query Bundle, and onActivityCreated starts a LocalDataLoader with it. The
 * load callback builds the adapter for the type and posts to mHandler, which attaches it to the
 * list. It extends the HTTP fragment base, but its list data does not pass through
 * ParserAndProcessData.
 */
package com.welberel.highway2.fragment;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.BridgeDefectInfo;
import com.welberel.highway2.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.DBCommon;

import java.util.List;

public class BridgeTunnelOffenCheckDetaileListFromComplexFragment extends OBHttpCommFragement {
	public static final int LIST_BRIDGE_DETAILE = 1;
	public static final int LIST_TUNNEL_DETAILE = 2;

	private ListView listView;
	private CommonCheckableListAdapter adapter;
	private int mType;
	private Object mInfo;
	private Bundle fields;
	private String mRecordID;

	/**
	 * Keyed by the two type constants and filled once by the static block. The tables named here
	 * are T_Bridge_JCJC_Master and T_Culvert_OftenCheck rather than the detail tables.
	 */
	private static SparseArray<String> typeToTableName = new SparseArray<String>();
	private static SparseArray<String> typeToTag = new SparseArray<String>();
	private static SparseArray<String> typeToTitle = new SparseArray<String>();
	private static SparseArray<String> typeToParentIDName = new SparseArray<String>();

	static {
		typeToTableName.append(LIST_BRIDGE_DETAILE,
				"T_Bridge_JCJC_Master");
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

	/**
	 * mRecordID is read only from a BridgeCheckingInfo or a TunnelCheckingInfo; any other object
	 * leaves it null.
	 */
	public BridgeTunnelOffenCheckDetaileListFromComplexFragment(int type,
			Object infoObject) {
		super(R.layout.bridge_tunnel_check_detail_list_from_complex_fragment,null);
		mType = type;
		mInfo = infoObject;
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
		setBottomMenuVisibility(false);
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});
		// Needs fields to be filled by initContent first. The lowercased table name, such as
		// t_culvert_oftencheck for the tunnel type, selects the row class from
		// DBCommon.TableName_ObjectClass_Mapping.
		new LocalDataLoader(basicActivity, fields,
				DBCommon.TableName_ObjectClass_Mapping.get(typeToTableName
						.get(mType).toLowerCase()), excuteEndListener);
	};

	protected void initContent() {
		listView = (ListView) findViewByID(R.id.ListView1);
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME,
				typeToTableName.get(mType));
		// For record B12 this builds JCJCID='B12'. sqlEscapeString adds the quotes and doubles any
		// embedded quote, and a null ID becomes the text null through String.valueOf.
		String where = typeToParentIDName.get(mType) + "="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(mRecordID));
		fields.putString(LocalDataLoader.SELECT, where);
	};

	/**
	 * Routing through this handler means setAdapter runs on the looper thread the handler was
	 * bound to, whichever thread calls onExcuteEnd.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.setAdapter(adapter);
		}
	};

	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {

		@Override
		public void onExcuteEnd(List<Object> data) {
			// Each load replaces the adapter field, and the empty message only triggers the
			// handler.
			adapter = getAdapter(data);
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.sendToTarget();
		}
	};

	/**
	 * An unknown type returns null, which leaves the list without an adapter.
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

	private class BridgeAdapter extends CommonCheckableListAdapter {

		public BridgeAdapter(Context context, List<Object> datas,
				int checkBoxId) {
			super(context, datas, checkBoxId);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.bridge_check_detaile_list_item, parent, false);
			}
			// The position tag and the click listener are set again on every bind, so a recycled
			// row always reports the position it now shows.
			v.setTag(position);
			v.setOnClickListener(itemClickListener);
			((TextView) v.findViewById(R.id.tv_bridge_name))
					.setText(((BridgeDefectInfo) getItem(position)).getQlmc());
			((TextView) v.findViewById(R.id.tv_miss_part))
					.setText(((BridgeDefectInfo) getItem(position))
							.getPartsName());
			return v;
		}

		@Override
		protected void onItemClike(Object o) {

		}
	}

	private class TunnelAdapter extends CommonCheckableListAdapter {

		public TunnelAdapter(Context context, List<Object> datas, int checkBoxId) {
			super(context, datas, checkBoxId);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.tunnel_check_detaile_list_item, parent, false);
			}
			// Same tagging as the bridge rows; each item must be a TunnelCheckingDetailInfo or the
			// cast throws.
			v.setTag(position);
			v.setOnClickListener(itemClickListener);
			((TextView) v.findViewById(R.id.tv_tunnel_name))
					.setText(((TunnelCheckingDetailInfo) getItem(position))
							.getSdmc());
			((TextView) v.findViewById(R.id.tv_project_name))
					.setText(((TunnelCheckingDetailInfo) getItem(position))
							.getProjectName());
			return v;
		}

		@Override
		protected void onItemClike(Object o) {

		}

	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Fragment fragment = null;
			switch (mType) {
			default:
				break;
			}
			if (fragment == null) {
				return;
			}
			basicActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.main_content, fragment, typeToTag.get(mType))
					.addToBackStack("DiseaseRecordListFragment").commit();

		}
	};

	/**
	 * The rows come from LocalDataLoader rather than an HTTP response, so this returns null
	 * without reading the response.
	 */
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		return null;
	}

	@Override
	protected String getRequestTag() {
		return "BridgeTunnelOffenCheckDetaileListFromComplexFragment";
	}
}
