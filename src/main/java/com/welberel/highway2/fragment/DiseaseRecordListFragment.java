/*
 * Shows the locally saved, not-yet-uploaded inspection records of one kind: disease, bridge,
 * tunnel or culvert, as chosen by the type given to the constructor. The user can select rows,
 * then delete them or queue them for upload. The constructor fills per-type lookup maps (tables,
 * key columns, record class, fragment tag) that later steps read by mType. A LocalDataLoader
 * result goes to excuteEndListener, which builds the adapter and posts to mHandler; mHandler
 * attaches it and starts a count of pending road-check logs, which mHandler2 shows on the title
 * bar. Delete and upload run in one BasicTable transaction and then reload the list.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.CulvertOftenCheck;
import com.welberel.highway2.bo.DiseaseInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.RoadCheckLogInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class DiseaseRecordListFragment extends BaseFragment {

	/**
	 * List type codes passed to the constructor; each is the key used in every SparseArray map
	 * below and in the getAdapter switch.
	 */
	public static final int LIST_DISEASE = 0;//病害
	public static final int LIST_BRIDGE = 1;//桥梁经常性检查
	public static final int LIST_TUNNEL = 2;//隧道经常性检查

	public static final int LIST_CULVERT  = 3;//涵洞
	private SparseArray<String> typeToTableName = new SparseArray<String>();
	private SparseArray<String> typeToTag = new SparseArray<String>();
	/**
	 * Child detail table per type; null for disease and culvert, which makes deleteRecord skip the
	 * child delete.
	 */
	private SparseArray<String> typeToChildTableName = new SparseArray<String>();
	private SparseArray<String> typeToChildIDName = new SparseArray<String>();
	/**
	 * Key column in the main table that deleteRecord matches against the selected record's main
	 * key value.
	 */
	private SparseArray<String> typeToIDName = new SparseArray<String>();
	private SparseArray<Class> typeToClass = new SparseArray<Class>();
	private ListView lvDiseaseRecord;
	private View allChoose;
	private View upload;
	private View delete;
	private CommonCheckableListAdapter adapter;
	private static final int UPDATE_COUNT = 1;
	/**
	 * The message carries no data; it only moves the adapter swap from the loader's callback onto
	 * this handler's thread.
	 */
	private Handler mHandler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			// adapter is null here if mType matched no case in getAdapter.
			lvDiseaseRecord.setAdapter(adapter);
			// Second load, independent of the list type: counts road-check log rows still at
			// UploadState 0 for the title bar.
			Bundle fields = new Bundle();
			fields.putString(LocalDataLoader.TABLE_NAME, "T_Project_XCRZ");
			fields.putString(LocalDataLoader.SELECT, "UploadState=0");
			new LocalDataLoader(basicActivity, fields, RoadCheckLogInfo.class, new LocalDataLoader.OnExcuteEndListener() {
				public void onExcuteEnd(List<Object> data) {
					Message msg = new Message();
					msg.what = UPDATE_COUNT;
					msg.setTarget(mHandler2);
					// A null result counts as zero pending logs.
					msg.arg1 = data == null ? 0 : data.size();
					msg.sendToTarget();
				}
			});
		}
	};

	private Handler mHandler2 = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_COUNT:
				// With no pending logs the click listener is removed, so tapping the count opens
				// nothing.
				if(msg.arg1 == 0){
					setUnhandleCount(0);
					setOnUnhandleClickListener(null);
				}else{
					setUnhandleCount(msg.arg1);
					setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

						public void onclick() {
							startFragment(new RoadCheckLogLocalListFragment(), true, "RoadCheckLogLocalListFragment", "DiseaseRecordListFragment");
						}
					});
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Query bundle built once in initContent and reused for the first load and for every reload
	 * after delete or upload.
	 */
	private Bundle fields;
	/**
	 * Flipped by each press of allChoose; it decides whether the next press selects or clears all
	 * rows.
	 */
	private boolean isChooseAll = false;
	private int mType;
	/**
	 * All five maps get an entry for each of the four list types, so any lookup by a valid mType
	 * returns that type's value, possibly null.
	 */
	public DiseaseRecordListFragment(int type) {
		super(R.layout.disease_record_list);
		this.mType = type;
		typeToTableName.append(LIST_DISEASE, "T_Project_BHDJ");
		typeToTableName.append(LIST_BRIDGE, "T_Bridge_JCJC_Master");
		typeToTableName.append(LIST_CULVERT, "T_Culvert_OftenCheck");
		typeToTableName.append(LIST_TUNNEL, "T_Tunnel_OftenCheck_Master");

		typeToTag.append(LIST_DISEASE, "DiseaseDetaileRecordFragment");
		typeToTag.append(LIST_BRIDGE, "BridgeOftenCheckDetaileFragment");
		typeToTag.append(LIST_CULVERT, "CulvertOftenCheckDetaileFragment");
		typeToTag.append(LIST_TUNNEL, "TunnelOftenCheckDetaileFragment");
		
		typeToChildTableName.append(LIST_DISEASE, null);
		typeToChildTableName.append(LIST_BRIDGE, "T_Bridge_jcjc_detail");
		typeToChildTableName.append(LIST_CULVERT, null);
		typeToChildTableName.append(LIST_TUNNEL, "T_Tunnel_OftenCheck_Detail");
		
		typeToChildIDName.append(LIST_DISEASE, null);
		typeToChildIDName.append(LIST_BRIDGE, "JCJCID");
		typeToChildIDName.append(LIST_CULVERT, null);
		typeToChildIDName.append(LIST_TUNNEL, "JCJCID");
		
		typeToIDName.append(LIST_DISEASE, "BHDJID");
		typeToIDName.append(LIST_BRIDGE, "_id");
		typeToIDName.append(LIST_CULVERT, "xh");
		typeToIDName.append(LIST_TUNNEL, "JCJCID");
		
		typeToClass.append(LIST_DISEASE, DiseaseInfo.class);
		typeToClass.append(LIST_BRIDGE, BridgeCheckingInfo.class);
		typeToClass.append(LIST_CULVERT, CulvertOftenCheck.class);
		typeToClass.append(LIST_TUNNEL, TunnelCheckingInfo.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("病害列表");
		// The record class tells the loader which object type to build from the rows selected by
		// fields.
		new LocalDataLoader(basicActivity, fields, typeToClass.get(mType), excuteEndListener);	
	}

	protected void initContent() {
		lvDiseaseRecord = (ListView) findViewByID(R.id.lv_disease_record);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);
		allChoose = findViewByID(R.id.allChoose);
		allChoose.setOnClickListener(chooseClicklistrner);
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, typeToTableName.get(mType));
		// Only records with UploadState 0 are listed, so records that upload marks with state 1
		// drop out on the next reload.
		String where = "UploadState=0";
		fields.putString(LocalDataLoader.SELECT, where);
	}

	private View.OnClickListener chooseClicklistrner = new View.OnClickListener() {
		public void onClick(View v) {
			if(adapter != null){
				if(isChooseAll){
					adapter.setSelecredAll(false);
					isChooseAll = false;
				}else{
					adapter.setSelecredAll(true);
					isChooseAll = true;
				}
				adapter.notifyDataSetChanged();
			}			
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String msg = null;
			// Opened with no table name; each branch sets the table it needs before writing.
			BasicTable bt = new BasicTable(basicActivity, null);
			if(bt.open()){
				try{
					// Both actions share one transaction; it is marked successful only after the
					// whole loop, so if any delete or update throws, the finally block ends it
					// unmarked.
					bt.beginTransaction();
					switch (v.getId()) {
					case R.id.delete:
						msg = "删除成功！";
						for(Object o:adapter.getSelectedItems()){
							// The record's main key value is used as the ID for both the database
							// deletes and the photo file match.
							String ID = (String) ((CommonUploadableObject) o)._getMainKeyFieldValue();
							deleteRecord(ID, bt);
						}
						bt.setTransactionSuccessful();
						break;
					case R.id.upload:
						// Upload only rewrites the master rows; child detail rows are left as they
						// are.
						bt.setTableName(typeToTableName.get(mType));
						msg = "已将选中记录加入上传队列";
						for(Object o:adapter.getSelectedItems()){ 
							((CommonUploadableObject) o).setUploadState(1);
							((CommonUploadableObject)o)._getUploadFiles();
							bt.update(o);
						}
						bt.setTransactionSuccessful();
						break;
					default:
						break;
					}
				}finally{
					bt.endTransaction();
					bt.close();
				}
				
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();//刷新列表
			// Reloads after either button, replacing the adapter and its selection state.
			new LocalDataLoader(basicActivity, fields, typeToClass.get(mType), excuteEndListener);			
		}
	};

	/**
	 * Each load builds a fresh adapter, so selections made before the reload are dropped.
	 */
	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {		
		public void onExcuteEnd(List<Object> data) {
			adapter = getAdapter(data);
			Message msg = new Message();
			msg.setTarget(mHandler);
			msg.sendToTarget();		
		}
	};

	/**
	 * Picks the row layout and detail screen for mType; returns null for any other value.
	 */
	private CommonCheckableListAdapter getAdapter(List<Object> data) {
		CommonCheckableListAdapter adapter = null;
		switch (mType) {
		case LIST_BRIDGE:
			adapter = new BridgeAdapter(data);		
			break;
		case LIST_DISEASE:
			adapter = new DiseaseAdapter(data);
			break;
		case LIST_TUNNEL:
			adapter = new TunnelAdapter(data);
			break;
		case LIST_CULVERT:
			adapter = new CulvertAdapter(data);
			break;
		default:
			break;
		}
		return adapter;
	}
	
	/**
	 * Row view for a disease record; the location value is formatted as a milestone string.
	 */
	private class DiseaseAdapter extends CommonCheckableListAdapter{

		public DiseaseAdapter(List<Object> data) {
			super(basicActivity, data, R.id.checkBox1);
		}

		/**
		 * Recycled views are rebound in full, including the thumbnail, so a reused row never shows
		 * the previous record's photo.
		 */
		protected View initView(int position, View convertView, ViewGroup parent) {
			View v;
			if (convertView != null)
				v = convertView;
			else
				v = LayoutInflater.from(mContext).inflate(R.layout.disease_record_list_item, parent, false);
			DiseaseInfo info = (DiseaseInfo) getItem(position);
			((TextView) v.findViewById(R.id.tv_road_name)).setText(info.getLXName());
			((TextView) v.findViewById(R.id.tv_road_dir)).setText(info.getLXDirection());
			((TextView) v.findViewById(R.id.tv_stack)).setText(Converter.FloatToMilestoneNo(info.getStartLocation().floatValue()));
			((TextView) v.findViewById(R.id.tv_disease_type)).setText(info.getBHType());
			((TextView) v.findViewById(R.id.tv_disease_name)).setText(info.getBHName());
			ImageView thumb = (ImageView) v.findViewById(R.id.disase_thumb);
			// Only the first photo, if any, is loaded as the thumbnail. A row with no photos
			// has its thumbnail cleared.
			List photos = new ArrayList(info.getPhotoURLs());
			if (photos.size() > 0) {
				// The thumbnail is loaded asynchronously at the ImageView's layout width and
				// height.
				ImageLoader task = new ImageLoader(basicActivity, thumb, 
						thumb.getLayoutParams().width, thumb.getLayoutParams().height, true);
				task.execute(photos.get(0).toString());
			} else {
				thumb.setImageDrawable(null);
			}
			return v;
		}
		protected void onItemClike(Object o) {
			// Opens the disease detail for the tapped record, tagged with this type's fragment tag
			// and this list as the back-stack name.
			startFragment(new DiseaseDetaileRecordFragment((DiseaseInfo)o,true), true, 
					typeToTag.get(mType), "DiseaseRecordListFragment");
		}
	}

	private class BridgeAdapter extends CommonCheckableListAdapter{

		public BridgeAdapter(List<Object> data) {
			super(basicActivity, data, R.id.checkBox1);
		}

		protected View initView(int position, View convertView, ViewGroup parent) {
			View v;
			if (convertView != null)
				v = convertView;
			else
				v = LayoutInflater.from(mContext).inflate(R.layout.bridge_check_list_item, parent, false);
			BridgeCheckingInfo info = (BridgeCheckingInfo) getItem(position);
			((TextView) v.findViewById(R.id.tv_bridge_name)).setText(info.getQlmc());
			((TextView) v.findViewById(R.id.tv_check_time)).setText(info.getjcsj());
			((TextView) v.findViewById(R.id.tv_record_person)).setText(info.getjlr());
			return v;
		}

		protected void onItemClike(Object o) {
			// 1 is the same value as LIST_BRIDGE and selects the bridge variant of the shared
			// detail list.
			startFragment(new BridgeTunnelOffenCheckDetaileListFragment(1, o), true, 
					typeToTag.get(mType), "DiseaseRecordListFragment");
		}
	}
	private class TunnelAdapter extends CommonCheckableListAdapter{

		public TunnelAdapter(List<Object> data) {
			super(basicActivity, data, R.id.checkBox1);
		}

		protected View initView(int position, View convertView, ViewGroup parent) {
			View v;
			if(convertView != null)
				v = convertView;
			else
				v = LayoutInflater.from(mContext).inflate(R.layout.tunnel_check_list_item, parent, false);
			TunnelCheckingInfo info = (TunnelCheckingInfo) getItem(position);
			((TextView)v.findViewById(R.id.tv_tunnel_name)).setText(info.getSdmc());
			((TextView)v.findViewById(R.id.tv_checker)).setText(info.getChecker());
			((TextView)v.findViewById(R.id.tv_register)).setText(info.getRegister());
			((TextView)v.findViewById(R.id.tv_check_time)).setText(info.getCheckDate());
			return v;
		}

		protected void onItemClike(Object o) {
			// 2 is the same value as LIST_TUNNEL and selects the tunnel variant of the shared
			// detail list.
			startFragment(new BridgeTunnelOffenCheckDetaileListFragment(2, o), true, 
					typeToTag.get(mType), "DiseaseRecordListFragment");
		}
	}
	private class CulvertAdapter extends CommonCheckableListAdapter{

		public CulvertAdapter(List<Object> data) {
			super(basicActivity, data, R.id.checkBox1);
		}

		protected View initView(int position, View convertView, ViewGroup parent) {
			View v;
			if(convertView != null)
				v = convertView;
			else
				v = LayoutInflater.from(mContext).inflate(R.layout.culvert_check_list_item, parent, false);
			CulvertOftenCheck info = (CulvertOftenCheck) getItem(position);
			((TextView) v.findViewById(R.id.tv_culvert_name)).setText(info.getType());
			((TextView) v.findViewById(R.id.tv_checker)).setText(info.getChecker());
			((TextView) v.findViewById(R.id.tv_person_in_charge)).setText(info.getPrincipal());
			((TextView) v.findViewById(R.id.tv_check_time)).setText(info.getCheckDate());
			return v;
		}

		protected void onItemClike(Object o) {
			startFragment(new CulvertOftenCheckDetaileFragment((CulvertOftenCheck)o), true, 
					typeToTag.get(mType), "DiseaseRecordListFragment");
		}
	}
	
	/**
	 * Deletes child rows first, then the master row, then the record's photo files. Example for a
	 * bridge with ID "abc": deletes from T_Bridge_jcjc_detail where JCJCID='abc', then from
	 * T_Bridge_JCJC_Master where _id='abc'.
	 */
	private void deleteRecord(String ID,BasicTable bt){
		String tableName = typeToTableName.get(mType);
		String childTableName = typeToChildTableName.get(mType);
		String mainIDName = typeToIDName.get(mType);
		String chileIDName = typeToChildIDName.get(mType);
		// Disease and culvert have no child table, so only the master row is deleted.
		if(typeToChildTableName.get(mType) != null){
			bt.setTableName(childTableName);
			bt.delete(chileIDName + "='" + ID + "'");
		}
		bt.setTableName(tableName); 
		bt.delete(mainIDName + "='" + ID + "'");
		deletePics(ID);
	}
	
	/**
	 * Photo files are matched by name: the ID, an underscore, any text, and a ".jpg" ending in any
	 * case. For ID "42", "42_1.JPG" matches but "421_1.jpg" does not.
	 */
	private void deletePics(final String ID){
		File fl = Constants.APP_PHOTOS_DIR;
		File[] list = fl.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.getName().startsWith(ID + "_")
				&& file.getName().toLowerCase().endsWith(".jpg");
			}
		});
		// listFiles returns null when the directory is missing or cannot be read; then no files
		// are deleted.
		if(list != null && list.length > 0){
			for(File file:list){
				file.delete();
			}
		}
	}
}
