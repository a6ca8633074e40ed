/*
 * Shows one service-area inspection: header fields (road company, service area, road, direction,
 * stake, time) above a list of inspection items, where tapping an item opens
 * ServiceAreaAddPicFragment for that item. The constructor's info string holds comma-separated
 * fields read by position. When mIsLocal is 1 a saved record is reopened from it; otherwise a new
 * braced UUID becomes MainId and the current time is shown. initContent rewrites info to
 * company,area,MainId,time. onActivityCreated fetches the items for fid from the host activity,
 * and onResume binds them, replacing the empty adapter set in initContent.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServiceAreaListxiangmuAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.FuwuquXiangmuInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 服务区
 */
@SuppressLint("ValidFragment")
public class Serviceareazhifazifragment extends OBHttpCommFragement{
	private ImageView backBtn;/* 返回按钮 */
	private TextView tv_roadcheck_stake;

	/**
	 * Comma-separated and read by index, so field order matters; initContent rewrites it to
	 * exactly four fields.
	 */
	private  String info="";
	/**
	 * Links this inspection to the item records created from it; a new inspection gets "{" +
	 * random UUID + "}".
	 */
	private  String MainId="";
	
	private TextView tv_roadcheck_roaddir;

	private TextView tv_roadcheck_roadname;

	private Button inspectRecord;
	/**
	 * 1 reopens a saved inspection whose fields are already in info; any other value starts a new
	 * one.
	 */
	private  int mIsLocal=0;
	private List<FuwuquXiangmuInfo> mDatas=new ArrayList<FuwuquXiangmuInfo>();
	/**
	 * Filled in onActivityCreated and bound to the list in onResume.
	 */
	private List<Object> mDatasget=new ArrayList<Object>();
	private boolean hasChange=false;
	private ListView listview;
	private ServiceAreaListxiangmuAdapter serviceAreaAdapter ;
	private TextView tv_time_tufafragment;
	private TextView tv_lugongsiming_fuwuqujiancha;
	private TextView tv_fuwuqming_fuwuqujiancha;
	private List<InsService_Main> serveiceChangeListMain=new ArrayList<>();
	private BasicTable bt;
	private List<InsService_Detail> serviceDetailsList=new ArrayList<InsService_Detail>();
	private int groupid=0;
	private MilestoneInfo milestoneInfo;
	LinearLayout layout_fuwuqu;
	String fid;
	String title;

	public Serviceareazhifazifragment(MilestoneInfo milestoneInfo,String info, int mIsLocal,String fid,String title) {
		super(R.layout.fuwuqu_jiancha_qingkuang, null);
		this.milestoneInfo=milestoneInfo;
		this.info = info;
		this.fid=fid;
		this.mIsLocal=mIsLocal;
		this.title=title;
	}
	
	@Override
	public String getRequestTag() {
		return "Serviceareazhizifafragment";
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the item rows for fid through the hosting activity; nothing is shown until
		// onResume builds an adapter over them.
		mDatasget=basicActivity.getallfuwuquzixiangmu(fid);
		Log.i(getRequestTag(),fid+"fid");
		setTitle(title);
	}
	@Override
	public void onResume() {
		// Rebuilt on every resume, so the list always shows mDatasget rather than the empty mDatas
		// adapter from initContent.
		serviceAreaAdapter = new ServiceAreaListxiangmuAdapter(HighwayApplication.getInstance(), basicActivity, mDatasget);
		listview.setAdapter(serviceAreaAdapter);
		super.onResume();
	}
	
	
	@Override
	protected void initContent() {
		tv_time_tufafragment = (TextView) findViewByID(R.id.tv_time_tufafragment);
		tv_lugongsiming_fuwuqujiancha=(TextView) findViewByID(R.id.tv_lugongsiming_fuwuqujiancha);
		// 服务区，检查记录按钮
		inspectRecord = (Button) findViewByID(R.id.inspectRecord);
		inspectRecord.setOnClickListener(new myOnclickListener());

		// 主信息
		tv_roadcheck_stake = (TextView) findViewByID(R.id.tv_roadcheck_stake);
		tv_roadcheck_roaddir = (TextView) findViewByID(R.id.tv_roadcheck_roaddir);
		tv_roadcheck_roadname = (TextView) findViewByID(R.id.tv_roadcheck_roadname);
		layout_fuwuqu=(LinearLayout) findViewByID(R.id.layout_fuwuqu);
		layout_fuwuqu.setVisibility(View.VISIBLE);

		tv_fuwuqming_fuwuqujiancha=(TextView) findViewByID(R.id.tv_fuwuqming_fuwuqujiancha);
		listview = (ListView) findViewByID(R.id.lv_fuwuqu_jiancha);

		if (mIsLocal == 1) {
			initLocalListData();
		} else {
			// A new inspection needs its own id before any item screen is opened, because each
			// item screen receives it.
			MainId="{"+UUID.randomUUID().toString()+"}";
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			tv_time_tufafragment.setText(fmt.format(new Date()));
			
			tv_lugongsiming_fuwuqujiancha.setText(info.split(",")[0]);
			// Needs a "-" in the second field: for "CompanyA,North-1" the label is "North" and the
			// title is "North-1". Without a "-", indexOf gives -1 and substring throws.
			tv_fuwuqming_fuwuqujiancha.setText(info.split(",")[1].substring(0, info.split(",")[1].indexOf("-")));
			setTitle(info.split(",")[1]);
			if(null!=milestoneInfo){
			tv_roadcheck_roadname.setText(milestoneInfo.getRoadName());
			// Direction code 1 shows the up direction; every other value shows the down direction.
			tv_roadcheck_roaddir.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
			tv_roadcheck_stake.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			}
		} 
		
		// Passes on only the first four fields, e.g. "CompanyA,North-1,{uuid},<shown time>". In
		// the local case, fields 2 and 3 keep their values, and any fields after them are dropped.
		info=info.split(",")[0]+","+info.split(",")[1]+","+MainId+","+tv_time_tufafragment.getText();
		
		
		// mDatas is still empty here, so this adapter shows nothing until onResume replaces it.
		serviceAreaAdapter = new ServiceAreaListxiangmuAdapter(HighwayApplication.getInstance(), getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
					
					FuwuquXiangmuInfo fuwuquXiangmuInfo = (FuwuquXiangmuInfo) listview.getItemAtPosition(position);
					// Appends item name, item id and title to the four-field info (seven fields),
					// and passes MainId so the picture screen attaches to this inspection.
					startFragment(new ServiceAreaAddPicFragment(milestoneInfo,info+","+fuwuquXiangmuInfo.getItenName()+","+fuwuquXiangmuInfo.getId()+","+title,MainId), true,
							"DialogFragmentServiceAreaAddPic", getRequestTag());
			}
		});

	}

	private void initLocalListData() {
		
		// Expects at least four fields: index 2 is the stored MainId and index 3 the stored time
		// text.
		String mMainId=info.split(",")[2];
			MainId=mMainId;
			tv_time_tufafragment.setText(info.split(",")[3]);
			tv_lugongsiming_fuwuqujiancha.setText(info.split(",")[0]);
			tv_fuwuqming_fuwuqujiancha.setText(info.split(",")[1]);
			setTitle(info.split(",")[1]);
			if(null!=milestoneInfo){
			tv_roadcheck_roadname.setText(milestoneInfo.getRoadName());
			tv_roadcheck_roaddir.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
			tv_roadcheck_stake.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			}
			
	}
	
	class myOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Only inspectRecord registers this listener, so this case is never reached from this
			// fragment and does nothing.
			case R.id.backBtn:// 返回
				break;
		
			case R.id.inspectRecord:// 检查记录
				// Opens the inspection record list on top of this fragment.
				startFragment(new FragmentServiceAreaLoaction(), true, "FragmentServiceAreaLoaction", "DialogFragmentServiceArea");
				break;

			}
		}

		
	}

	
	
	/**
	 * Collects every T_InsService_Detail row whose MainId matches, turning each through
	 * fromCursor. On an exception it prints the trace and returns the rows read so far. The
	 * finally block releases the shared database each time.
	 */
	private List<InsService_Detail> initServiceDetailData(String MainId) {
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		List<InsService_Detail> lists = new ArrayList<InsService_Detail>();
		try {
			lists.clear();
			Cursor cursor = database.query("T_InsService_Detail", null, "MainId=?", new String[] { MainId }, null, null, null);
			InsService_Detail bo;
			if (null != cursor) {
				while (cursor.moveToNext()) {
					bo = new InsService_Detail();
					bo = (InsService_Detail) bo.fromCursor(cursor);
					lists.add(bo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		
	
		return lists;
	}

	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		// No response is parsed here, so null is returned for every request.
		return null;
	}

	
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	
	/**
	 * Collects the T_InsService_Main rows whose UploadState is "0", using the same open, read and
	 * close-in-finally pattern as initServiceDetailData.
	 */
	private List<InsService_Main> initServiceChangeMain() {
    	SQLiteDatabase database=DatabaseManager.getInstance().openDatabase();
    	List<InsService_Main> lists=new ArrayList<InsService_Main>();
    	try {
    	lists.clear();	
    	// 0+"" yields the string "0", because selection arguments must be strings.
    	Cursor cursor=database.query("T_InsService_Main", null, "UploadState=?", new String[]{0+""}, null, null, null);
    	InsService_Main bo;
    	if(null!=cursor){
    		while(cursor.moveToNext()){
    			bo=new InsService_Main();
    			bo=(InsService_Main) bo.fromCursor(cursor);
    			lists.add(bo);
    		}
    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		return lists;
    }
	
	
	
}
