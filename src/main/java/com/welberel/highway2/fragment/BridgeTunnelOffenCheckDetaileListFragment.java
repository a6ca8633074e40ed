/*
 * Shows the detail rows of one bridge or tunnel check record from the local database and lets the
 * user delete the rows they have checked. The type passed to the constructor picks the table,
 * title and parent-ID column from the static SparseArrays, and the info object supplies the record
 * ID. initContent builds the query Bundle, and onActivityCreated starts a LocalDataLoader with it.
 * The loader's end listener builds the adapter for the type and hands it to mHandler, which
 * attaches it to the list. The delete button removes the checked rows in one transaction and then
 * reruns the same load.
 */
package com.welberel.highway2.fragment;

import android.content.Context;
import android.database.DatabaseUtils;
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
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.BridgeDefectInfo;
import com.welberel.highway2.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.DBCommon;

import java.util.List;

public class BridgeTunnelOffenCheckDetaileListFragment extends BaseFragment {
	public static final int LIST_BRIDGE_DETAILE = 1;
	public static final int LIST_TUNNEL_DETAILE = 2;

	private ListView listView;
	private CommonCheckableListAdapter adapter;
	private int mType;
	private Object mInfo;
	private Bundle fields;
	private String mRecordID;

	/**
	 * Lookup tables keyed by LIST_BRIDGE_DETAILE or LIST_TUNNEL_DETAILE, filled once by the static
	 * block below and shared by every instance.
	 */
	private static SparseArray<String> typeToTableName = new SparseArray<String>();
	private static SparseArray<String> typeToTag = new SparseArray<String>();
	private static SparseArray<String> typeToTitle = new SparseArray<String>();
	private static SparseArray<String> typeToParentIDName = new SparseArray<String>();
	static {
		typeToTableName.append(LIST_BRIDGE_DETAILE,
				"T_Bridge_jcjc_detail");
		typeToTableName.append(LIST_TUNNEL_DETAILE,
				"T_Tunnel_OftenCheck_Detail");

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
	public BridgeTunnelOffenCheckDetaileListFragment(int type, Object infoObject) {
		super(R.layout.bridge_tunnel_check_detail_list_fragment);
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
		// t_bridge_jcjc_detail for the bridge type, is the key into
		// DBCommon.TableName_ObjectClass_Mapping that gives the class of the rows to load.
		new LocalDataLoader(basicActivity, fields,
				DBCommon.TableName_ObjectClass_Mapping.get(typeToTableName
						.get(mType).toLowerCase()), excuteEndListener);
	};

	protected void initContent() {
		listView = (ListView) findViewByID(R.id.ListView1);
		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);

		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME,
				typeToTableName.get(mType));
		// Filters rows by parent ID. For record ID A7 this gives JCJCID='A7', because
		// sqlEscapeString quotes the value and doubles any single quote inside it. A null ID first
		// becomes the text null through String.valueOf.
		String where = typeToParentIDName.get(mType) + "="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(mRecordID));
		fields.putString(LocalDataLoader.SELECT, where);
	};

	private View delete;
	/**
	 * Setting the adapter goes through this handler, so it runs on the looper thread the handler
	 * was bound to when it was created, whichever thread delivers the loader callback.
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
			String msg = "删除成功！";
			BasicTable dTable = new BasicTable(basicActivity,
					typeToTableName.get(mType));
			if (dTable.open()) {
				// Every checked row is deleted by its _id inside one transaction. The transaction
				// is marked successful only after the whole loop, and the finally block ends it
				// and closes the table even when a delete throws.
				try {
					dTable.beginTransaction();
					for (Object obj : adapter.getSelectedItems()) {
						dTable.delete(((CommonUploadableObject) obj).get_id());
					}
					dTable.setTransactionSuccessful();
				} finally {
					dTable.endTransaction();
					dTable.close();
				}
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();
			// Reruns the same query so the list is rebuilt without the deleted rows; the new
			// adapter replaces the old one along with its checked state.
			new LocalDataLoader(basicActivity, fields, DBCommon.TableName_ObjectClass_Mapping
					.get(typeToTableName.get(mType).toLowerCase()), excuteEndListener);
		}
	};
	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {

		@Override
		public void onExcuteEnd(List<Object> data) {
			// Each load replaces the adapter field. The message carries no data, because the
			// handler reads the field itself.
			adapter = getAdapter(data);
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.sendToTarget();
		};
	};

	/**
	 * Chooses the row layout and item class by type; an unknown type returns null, which leaves
	 * the list without an adapter.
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
			// Reuses the recycled row view when one is given and otherwise inflates a new row.
			// Both text fields are rewritten on every call so a reused row shows the current item,
			// and each item must be a BridgeDefectInfo or the cast throws.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.bridge_check_detaile_list_item, parent, false);
			}
			((TextView) v.findViewById(R.id.tv_bridge_name))
					.setText(((BridgeDefectInfo) getItem(position)).getQlmc());
			((TextView) v.findViewById(R.id.tv_miss_part))
					.setText(((BridgeDefectInfo) getItem(position))
							.getPartsName());
			return v;
		}

		/**
		 * Ignores the clicked item o, so every row opens the same record held in mInfo; mInfo must
		 * be a BridgeCheckingInfo or the cast throws.
		 */
		@Override
		protected void onItemClike(Object o) {
			// A defect row opens the bridge check record it belongs to.
			startFragment(new BridgeOftenCheckDetaileFragment(
					(BridgeCheckingInfo) mInfo), true, "BridgeOftenCheckDetaileFragment",
					"BridgeTunnelOffenCheckDetaileListFragment");

		}
	}

	private class TunnelAdapter extends CommonCheckableListAdapter {

		public TunnelAdapter(Context context, List<Object> datas, int checkBoxId) {
			super(context, datas, checkBoxId);
		}

		@Override
		protected View initView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// Follows the same reuse-or-inflate pattern as the bridge rows, with each item cast to
			// TunnelCheckingDetailInfo.
			if (convertView != null) {
				v = convertView;
			} else {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.tunnel_check_detaile_list_item, parent, false);
			}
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
}
