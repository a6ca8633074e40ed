/*
 * Shows the detail rows stored locally for one bridge or tunnel check record and lets the user
 * delete the checked rows. The constructor takes a type, either LIST_BRIDGE_DETAILE or
 * LIST_TUNNEL_DETAILE, and the parent record, and reads the parent's JCJCID. The type picks the
 * table, title and parent-ID column from the static SparseArrays. initContent builds the loader
 * query bundle and onActivityCreated starts a LocalDataLoader with it. The loader's callback
 * builds a type-specific adapter, which a Handler then attaches to the ListView. Deleting removes
 * the checked rows in one transaction and then reruns the same query.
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
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;

import java.util.List;

public class BridgeTunnelOffenCheckDetaileListFragment extends BaseFragment {
	/**
	 * 桥梁详情
	 */
	public static final int LIST_BRIDGE_DETAILE = 1;

	/**
	 * 涵洞（隧道）详情
	 */
	public static final int LIST_TUNNEL_DETAILE = 2;

	/**
	 * Lookup tables keyed by mType; SparseArray.get returns null for a type with no entry, so only
	 * the two LIST_ constants resolve to a table, tag, title and column.
	 */
	private static SparseArray<String> typeToTableName = new SparseArray<String>();
	private static SparseArray<String> typeToTag = new SparseArray<String>();
	private static SparseArray<String> typeToTitle = new SparseArray<String>();
	/**
	 * Column in the detail table that holds the parent record's ID; both types use JCJCID.
	 */
	private static SparseArray<String> typeToParentIDName = new SparseArray<String>();
	static {
		typeToTableName.append(LIST_BRIDGE_DETAILE,
				"T_Bridge_jcjc_detail");
		typeToTableName.append(LIST_TUNNEL_DETAILE, "T_Tunnel_OftenCheck_Detail");

		typeToTag.append(LIST_BRIDGE_DETAILE, "BridgeOftenCheckDetaileFragment");
		typeToTag.append(LIST_TUNNEL_DETAILE,
				"CulvertOftenCheckDetaileFragment");
		typeToTitle.append(LIST_BRIDGE_DETAILE, "桥检部件记录");
		typeToTitle.append(LIST_TUNNEL_DETAILE, "隧检详情记录");

		typeToParentIDName.append(LIST_BRIDGE_DETAILE, "JCJCID");
		typeToParentIDName.append(LIST_TUNNEL_DETAILE, "JCJCID");
	}
	private int mType;
	/**
	 * Parent check record; when a bridge row is tapped it is also cast to BridgeCheckingInfo.
	 */
	private Object mInfo;
	private ListView listView;
	private CommonCheckableListAdapter adapter;
	private View delete;
	/**
	 * Query parameters for LocalDataLoader; built once in initContent and reused for the first
	 * load and for every reload after a delete.
	 */
	private Bundle fields;
	/**
	 * JCJCID of the parent record; stays null when info is neither a BridgeCheckingInfo nor a
	 * TunnelCheckingInfo.
	 */
	private String mRecordID;
	public BridgeTunnelOffenCheckDetaileListFragment(int type, Object info) {
		super(R.layout.bridge_tunnel_check_detail_list_fragment);
		this.mType = type;
		this.mInfo = info;
		if (mInfo instanceof BridgeCheckingInfo) {
			mRecordID = ((BridgeCheckingInfo)mInfo).getJCJCID();
		}else if (mInfo instanceof TunnelCheckingInfo) {
			mRecordID = ((TunnelCheckingInfo)mInfo).getJCJCID();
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
		// The table name is lower-cased to look up the row class in
		// DBCommon.TableName_ObjectClass_Mapping, so T_Bridge_jcjc_detail becomes
		// t_bridge_jcjc_detail; the loader reads fields, so initContent must already have filled
		// them.
		new LocalDataLoader(basicActivity, fields, DBCommon.TableName_ObjectClass_Mapping.get(typeToTableName.get(mType).toLowerCase()), excuteEndListener);
	}
	
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	@Override
	protected void initContent() {
		listView = (ListView) findViewByID(R.id.ListView1);
		delete = findViewByID(R.id.delete);
		// The delete button is the only control here that changes stored data.
		delete.setOnClickListener(clickListener);
		
		
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME,
				typeToTableName.get(mType));
		StringBuilder sb = new StringBuilder();
		// Builds a filter such as JCJCID='42' for record ID 42; StringBuilder appends a null
		// mRecordID as the text null, which gives JCJCID='null'.
		sb.append(typeToParentIDName.get(mType)+"='").append(mRecordID).append("'");
		fields.putString(LocalDataLoader.SELECT, sb.toString());
	}
	
	/**
	 * This Handler binds to the Looper of the thread that creates the fragment, so setAdapter runs
	 * on that thread whichever thread the loader calls back on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.setAdapter(adapter);
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the same table the list was loaded from, so each selected _id refers to a row
			// in it.
			BasicTable table = new BasicTable(basicActivity, typeToTableName.get(mType));
			if (table.open()) {
				try {
					table.beginTransaction();
					// The double cast through a raw List reinterprets the adapter's selected items
					// as uploadable objects so that each one's _id can be read.
					List<CommonUploadableObject> selectedItems = (List<CommonUploadableObject>) (List) adapter
							.getSelectedItems();
					for(CommonUploadableObject selectedItem : selectedItems) {
						table.delete(selectedItem.get_id());
					}
					// This line is reached only if every delete returned without throwing; the
					// finally block then ends the transaction, committing it here or rolling it
					// back if an exception skipped this line.
					table.setTransactionSuccessful();
				} finally {
					table.endTransaction();
					table.close();
					
				}
			}
			// The toast and the reload run whether or not open succeeded.
			Toast.makeText(basicActivity, "删除成功！", Toast.LENGTH_LONG).show();
			// Reruns the original query; its callback replaces the adapter, so the rows just
			// deleted drop out of the list.
			LocalDataLoader localDataLoader = new LocalDataLoader(basicActivity,
					fields,
					DBCommon.TableName_ObjectClass_Mapping
							.get(typeToTableName.get(mType).toLowerCase()),
					excuteEndListener);
		}
	};
    
	/**
	 * Picks the row layout and item class by mType; any other type returns null, and the ListView
	 * is then given a null adapter.
	 */
	private CommonCheckableListAdapter getAdapter( List<Object> data) {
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
		public void onExcuteEnd( List<Object> list) {
			// The loader's results replace the adapter as a whole, and then a message is sent to
			// mHandler so the ListView gets the new adapter on the Handler's thread.
			adapter = getAdapter(list);
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.sendToTarget();
		}
	};
	
	/**
	 * Shows each loaded item as a BridgeDefectInfo with its bridge name and part name; the loaded
	 * class must be that type or the cast fails.
	 */
	private class BridgeAdapter extends CommonCheckableListAdapter {
		public BridgeAdapter(Context context, List<Object> dataList,int id) {
			super(context, dataList,id);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			if (convertView == null) {
				result = LayoutInflater.from(mContext).inflate(
						R.layout.bridge_check_detaile_list_item, parent, false);
			}
			// Reuses convertView when the list supplies one and inflates a new row only when it is
			// null.
			BridgeDefectInfo checkingInfo = (BridgeDefectInfo)getItem(position);
			
			((TextView)result.findViewById(R.id.tv_bridge_name)).setText(checkingInfo.getQlmc());
			((TextView)result.findViewById(R.id.tv_miss_part)).setText(checkingInfo.getPartsName());
			return result;
		}
		
		@Override
		protected void onItemClike(Object item) {
			// A defect row opens the bridge check record it belongs to.
			startFragment(new BridgeOftenCheckDetaileFragment((BridgeCheckingInfo)mInfo), true, "BridgeOftenCheckDetaileFragment", "BridgeTunnelOffenCheckDetaileListFragment");
		}
	}
	
	/**
	 * Shows each loaded item as a TunnelCheckingDetailInfo with its tunnel name and project name;
	 * tapping a row has no effect.
	 */
	private class TunnelAdapter extends CommonCheckableListAdapter {
		public TunnelAdapter(Context context, List<Object> dataList,int id) {
			super(context, dataList,id);
		}

		@Override
		protected View initView(int position, View convertView,
				ViewGroup parent) {
			View result = convertView;
			if (convertView == null) {
				result = LayoutInflater.from(mContext).inflate(
						R.layout.tunnel_check_detaile_list_item, parent, false);
			}
			TunnelCheckingDetailInfo checkingInfo = (TunnelCheckingDetailInfo)getItem(position);
			((TextView)result.findViewById(R.id.tv_tunnel_name)).setText(checkingInfo.getSdmc());
			((TextView)result.findViewById(R.id.tv_project_name)).setText(checkingInfo.getProjectName());
			
			return result;
		}

		@Override
		protected void onItemClike(Object item) {
			
		}
	}

}
