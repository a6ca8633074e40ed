/*
 * Shows one special-work book with its sub-items and lets the user urge organisations to reply. On
 * each resume the fragment requests the book by user ID and book ID after a 100 ms delay. The
 * response replaces the held book with the entry whose ID matches and collects the other entries
 * as sub-items. setViewValue then fills the text views, the assignees, either an expandable
 * sub-item list or a reply list, and a photo grid. The menu button loads the book's urge targets
 * from the local organisation table, shows a checkable dialog and sends the chosen organisations
 * in a PUT request.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanxiangDetailFragment extends OBHttpCommFragement {

	/**
	 * Book ID taken once from the constructor's book; both request URLs and the match in
	 * initDetailRequest rely on it.
	 */
	private String oa_id;
	/**
	 * Starts as the passed book and is replaced by the matching entry of each detail response, so
	 * the views show server data after the first reply.
	 */
	private Oa_specialwork_book oa_info = null;
	private ImageView huifu_btn;
	private BasicTable bt;
	private ExpandableListView expan_listview;
	private ListView organ_listview;
	private LayoutInflater  inflater;
	private TextView tv_title,tv_startdate,tv_enddate,tv_value,tv_content,tv_person;
	/**
	 * Entries of the response other than the book itself; cleared before each parse so repeated
	 * resumes do not duplicate rows.
	 */
	private List<Oa_specialwork_book> qingdanlist = new ArrayList<Oa_specialwork_book>();
	private ZhuanxiangQingdanGroupAdapter adapter;
	/**
	 * Last expanded group; it survives refreshes, so the same group is expanded again after
	 * returning from a pushed fragment.
	 */
	private Integer openIndex = -1;
	private LinearLayout photoContainer;
	List<String> pressOrganid = new ArrayList<String>();
	List<OrganMenuInfo> orgList = new ArrayList<OrganMenuInfo>();
	/**
	 * Set in getOrgan to the ID of the queried organisation whose structure code equals the
	 * user's.
	 */
	private String OneId = "";
	private MenuOrganChooseAdapter mAdapter;
	private AlertDialog chooseorgDialog;
	/**
	 * Bitmaps keyed by full photo URL, filled by download callbacks so a later setViewValue reuses
	 * them instead of downloading again.
	 */
	private HashMap<String,Bitmap> imgCaches = new HashMap<String, Bitmap>();
	HashMap<Integer,List<AsyncTask<String,Integer,Bitmap>>> downimglistMap=new HashMap<Integer,List<AsyncTask<String,Integer,Bitmap>>>();

	public ZhuanxiangDetailFragment(Oa_specialwork_book book) {
		super(R.layout.tl_zhuanxiang_detail, null);
		this.oa_info = book;
		this.oa_id = book.getReturnID();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("专项工作详情");
		setMenuButtonText("督促");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				// 选择监督组织
				try {
					// Builds an IN clause from each urge target's code, doubling single quotes so
					// a code cannot end the SQL literal; for codes A and B the result is OrganID
					// in ( 'A','B').
					String selectString = "OrganID in ( ";
					List<JSONObject> list = oa_info.getDucus();
					for (JSONObject jsonObject : list) {
						selectString +="'"+ jsonObject.getString("code").replace("'", "''") + "',";
					}
					// Drops the comma left after the last quoted code.
					selectString = selectString.substring(0,selectString.length()-1);
					selectString += ")";
					getOrgan(selectString);
					Log.i("selectString", "selectString"+selectString);
					
				} catch (Exception e) {
				}
			}
		});
	}
	
	@Override
	protected void initContent() {
		super.initContent();
		bt = new BasicTable(basicActivity, null);
		inflater = LayoutInflater.from(basicActivity);
		expan_listview = (ExpandableListView)findViewByID(R.id.expan_listview);
		// Opening a group with no children shows the sub-item itself, with an empty organisation
		// ID, instead of an empty expansion.
		expan_listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				openIndex = groupPosition;
				Log.e(getRequestTag() ,"setOnGroupExpandListener"+ adapter.getChildrenCount(groupPosition));
				if(adapter.getChildrenCount(groupPosition)<=0)
					startFragment(new zhuanxiangQingdanDetail(qingdanlist.get(groupPosition), ""), true, "zhuanxiangQingdanDetail", getRequestTag());
			}
		});
		expan_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Passes the organisation ID of the tapped reply, so the pushed detail is filtered
				// to that organisation under the group's sub-item.
				startFragment(new zhuanxiangQingdanDetail(qingdanlist.get(groupPosition), qingdanlist.get(groupPosition).getReplys().get(childPosition).optString("orgid")), true, "zhuanxiangQingdanDetail", getRequestTag());
				return false;
			}
		});
		organ_listview = (ListView)findViewByID(R.id.organ_listview);
		organ_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Rows of the organisation list follow the order of the book's replies, because
				// setViewValue builds that list's adapter from getReplys().
				JSONObject organ=oa_info.getReplys().get(position);
				startFragment(new zhuanxiangQingdanDetail(oa_info, organ.optString("orgid")), true, "zhuanxiangQingdanDetail", getRequestTag());
			}
		});

		tv_title = (TextView)findViewByID(R.id.tv_title);
		tv_startdate = (TextView)findViewByID(R.id.tv_startdate);
		tv_enddate = (TextView)findViewByID(R.id.tv_enddate);
		tv_content = (TextView)findViewByID(R.id.tv_content);
		tv_value = (TextView)findViewByID(R.id.tv_value);
		tv_person = (TextView)findViewByID(R.id.tv_person);
		huifu_btn = (ImageView)findViewByID(R.id.huifu_btn);
		huifu_btn.setOnClickListener(onClickListener);
		photoContainer =(LinearLayout)findViewByID(R.id.lv_main_grid);
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.huifu_btn){
				
				startFragment(new ZhuanxiangReplyFragment(oa_info), true, "ZhuanxiangReplyFragment", getRequestTag());
				
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// The request is posted on a Handler created here, so it runs 100 ms later on this thread;
		// running on every resume also refreshes the data after a pushed fragment is closed.
		new Handler().postDelayed(new Runnable() {
            public void run() {
                sendObHttpRequestget((OBHttpCommProvider) getOBHttpCommProvider(), 0, ServerInfo.add_zhuanxiang_URL + 
        				GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" + 
        				GlobalData.getInstance().toURLEncoded(oa_id),  
        				getRequestTag());
            }
        }, 100);
		
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		Bundle params = request.getRequestParams();
		// Requests are told apart by the index they were sent with. The detail GET uses 0 and the
		// urge PUT uses 1; index 1 falls through and returns DR_NORMAL_DATA without touching the
		// views.
		switch (params.getInt("index")) {
		case 0:
			ret = initDetailRequest(request,response);
			break;
		}
		return ret;
	}

	private DataResult initDetailRequest(OBHttpRequest request, OBHttpResponse response) {
		DataResult ret = DataResult.DR_NORMAL_DATA;
		try {
			// ResponseMsg holds the JSON as a string, so it is parsed a second time here.
			String resposedata = response.getResponseData().getString("ResponseMsg");
			JSONObject jsonObject = new JSONObject(resposedata);
			System.out.println(resposedata);
			qingdanlist.clear();
			// The test is a plain substring search over the raw text. If "book" appears but is not
			// an array, getJSONArray throws, the catch below runs, and DR_NORMAL_DATA is returned.
			if(resposedata.toString().trim().contains("book")){
				JSONArray jsonArray = jsonObject.getJSONArray("book");
				if(jsonArray == null){
					ret = DataResult.DR_EMPTY_DATA_RECORD;
				}
				// An empty array leaves the views as they were, but qingdanlist has already been
				// cleared.
				if(jsonArray.length() > 0){
					List<Oa_specialwork_book> list = new ArrayList<Oa_specialwork_book>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						Oa_specialwork_book oa_info = new Oa_specialwork_book();
						oa_info.fromJson(object);
						// The entry with the book's own ID becomes the displayed book, and its
						// parent ID is forced to "0". All other entries are listed as sub-items.
						if(oa_info.getB_ID().equals(oa_id)){
							this.oa_info = oa_info;
							this.oa_info.setB_pid("0");
						}else{
							qingdanlist.add(oa_info);
						}
					}
					setViewValue();
					
				}
				
			}else{
				ret = DataResult.DR_EMPTY_DATA_RECORD;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	// 选择监督组织
	public void getOrgan(String selectStr){
		orgList.clear();
		bt.setTableName("T_Sys_organ");
		if (bt.open()) {
			try {
				bt.beginTransaction();
				Cursor cursor = bt.select(selectStr);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						Log.e(getRequestTag(), cursor.getCount()+"");
						while (cursor.moveToNext()) {
							OrganMenuInfo info = new OrganMenuInfo();
							info.fromCursor(cursor);
							orgList.add(info);
							
							if(info.getOrgStrucCode().equals(getUserInfo().getOrganStrucCode())){
								Log.e(getRequestTag(), info.getOrgStrucCode()+"--"+info.getName());
								OneId = info.getid();
							}
						}
						
					}
					cursor.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block commits, closes and shows the dialog even after an exception,
				// so the dialog lists whatever rows were read before the failure.
				bt.setTransactionSuccessful();
				bt.endTransaction();
				bt.close();
				// The adapter is created only once, with orgList. Later calls refill that same
				// list object, so the existing adapter sees the new rows.
				if (mAdapter == null) {
					mAdapter = new MenuOrganChooseAdapter(getActivity(), orgList);
				}
				showChooseOrganDialog();
			}
		}
	}
	
	private void showChooseOrganDialog() {
		// Checks from an earlier opening are cleared before the dialog appears again.
		mAdapter.clearcheckmap();
		if (chooseorgDialog == null) {
			chooseorgDialog = new AlertDialog.Builder(basicActivity)
			.create();
			// The dialog is shown before its window gets the custom layout, because the window
			// content is replaced only after show().
			chooseorgDialog.show();
			
			Window window = chooseorgDialog.getWindow();
			window.setContentView(R.layout.duban_organ_dialog);
			// Clearing this flag lets the soft keyboard appear inside the custom dialog window.
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			ListView listOrgan = (ListView) window.findViewById(R.id.list_organ_view);
			Button btnOk = (Button) window.findViewById(R.id.btn_queding);
			Button allbtn = (Button) window.findViewById(R.id.btn_selectall);
			allbtn.setVisibility(View.VISIBLE);
			TextView onedirector = (TextView)window.findViewById(R.id.tv_organ_select);
			onedirector.setText("请选择督促谁");
			listOrgan.setAdapter(mAdapter);
			Button cancleBtn = (Button) window.findViewById(R.id.btn_quxiao);
			cancleBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					chooseorgDialog.dismiss();
				}
			});
			
			allbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mAdapter.selectallitem();
					mAdapter.notifyDataSetChanged();
				}
			});
			
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keys of the check map are the chosen organisation IDs. An empty map shows a
					// toast and keeps the dialog open.
					HashMap<String, String> map = mAdapter.getChecklist();
					Log.e("map.size", map.size()+"");
					try {
						if(map.size()>0){
							Iterator<Map.Entry<String, String>> iter = map
									.entrySet().iterator();
							List<JSONObject> list = new ArrayList<JSONObject>();
							JSONArray array = new JSONArray();
							while (iter.hasNext()) {
								Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
										.next();
								String key = entry.getKey();
								String val = entry.getValue();
								JSONObject object = new JSONObject();
								// Each chosen organisation gets one object carrying the book ID,
								// the organisation and the current time; two checks produce
								// {"press":[{...},{...}]}, both with the same bookcode.
								object.put("bookcode",oa_id);
								object.put("pressorgid",key);
								object.put("time",Constants.zDateFormat.format(new Date()));
								array.put(object);
							}
							JSONObject object = new JSONObject();
							object.put("press", array);
							// Sent with request index 1, which ParserAndProcessData leaves
							// unhandled.
							sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), object, 1,ServerInfo.Server_specialWork_press + 
									GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()) + "/" +  
									GlobalData.getInstance().toURLEncoded(oa_id), getRequestTag());
							
							chooseorgDialog.dismiss();
						}else{
							Toast.makeText(basicActivity, "请选择督促谁", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			});
		} else {
			chooseorgDialog.show();
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Fills every part of the detail view from oa_info and qingdanlist. It runs after each
	 * non-empty detail response.
	 */
	private void setViewValue(){
		tv_title.setText(oa_info.getB_title());
		tv_content.setText(oa_info.getB_discript());
		tv_startdate.setText(oa_info.getB_starttime()+" -- ");
		tv_enddate.setText(oa_info.getB_endtime());
		String temp = "";
		// Value type selects the reply rule text. Types 1 and unknown types leave it empty, and
		// type 5 also leaves it empty when the start time cannot be parsed.
		switch (oa_info.getB_valuetype()) {
		case 5:
			//指定间隔天数
			Integer days = oa_info.getB_value();
			Date date = null;
			try {
				// The day count is multiplied in long. For example, days = 3 adds 259,200,000 ms,
				// and intervals beyond 24 days stay in range as well.
				long time = Constants.dDateFormat.parse(oa_info.getB_starttime()).getTime() + days*24L*60*60*1000;
				date = new Date(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(date != null){
				temp = "指定日期 "+Constants.dDateFormat.format(date)+" 回复";
			}
			break;
		case 4:
			//每季度
			temp = "每季度末月"+oa_info.getB_value()+"号回复";
			break;
		case 3:
			//每月
			temp = "每月"+oa_info.getB_value()+"号回复";
			break;
		case 2:
			//每周
			temp = "每周"+ oa_info.getB_value()+"回复";
			break;
		case 1:
			break;
			
		default:
			break;
		}
		tv_value.setText(temp);
		String sql;
		Cursor cursor;
		String person = "";
		// Each assignee entry is resolved against a local table: type "0" reads a user name and
		// type "1" reads an organisation name. Other types are skipped, and the names are joined
		// with no separator.
		if(oa_info.getPerson() != null){
			for (JSONObject jsonObject : oa_info.getPerson()) {
				String type = jsonObject.optString("type");
				String code = jsonObject.optString("code");
				if("0".equalsIgnoreCase(type)){
					// bt is shared with getOrgan, so its table name is set again before every
					// open, and each lookup closes it in finally.
					bt.setTableName("T_User_infor");
					try {
						if(bt.open()){
							sql = "select UserID, UserName from T_User_infor where UserID='"
									+ code.replace("'", "''") + "'";
							cursor = bt.excuteSQLQuery(sql);
							if (cursor.moveToFirst()){ 
								String userId = cursor.getString(0);
								String userName = cursor.getString(1);
								person += userName;
								
							}
							cursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						bt.close();
					}
				}else if("1".equalsIgnoreCase(type)){
					bt.setTableName("T_Sys_organ");
					try {
						if (bt.open()) {
							Cursor c = bt.select("OrganID = '"+code.trim().replace("'", "''")+"'");
							if (c.moveToFirst()) {
								OrganMenuInfo info = new OrganMenuInfo();
								info.fromCursor(c);
								person += info.getName();
							}
							c.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						bt.close();
					}
				}
			}
		}
		tv_person.setText("指派给："+person);
		
		// With sub-items, the expandable list replaces the reply button and the organisation list.
		// Without them, the replies of the book itself are shown.
		if(qingdanlist.size() > 0){
			huifu_btn.setVisibility(View.GONE);
			expan_listview.setVisibility(View.VISIBLE);
			organ_listview.setVisibility(View.GONE);
			adapter = new ZhuanxiangQingdanGroupAdapter(basicActivity, qingdanlist,oa_info);
			expan_listview.setAdapter(adapter);
			// On the first fill, group 0 is chosen; it is expanded only if it has children.
			if(openIndex == -1){
				openIndex = 0;
			}
			if (!(openIndex == -1 || adapter.getChildrenCount(openIndex) <= 0)) {
				expan_listview.expandGroup(openIndex);
			}
		}else{
			expan_listview.setVisibility(View.GONE);
			organ_listview.setVisibility(View.VISIBLE);
			huifu_btn.setVisibility(View.VISIBLE);
			if(oa_info.getReplys().size() > 0){
				ZhuanxiangOrganAdapter adapter = new ZhuanxiangOrganAdapter(HighwayApplication.getInstance(),basicActivity,oa_info.getReplys());
				organ_listview.setAdapter(adapter);
				
			}
		}
		//更新图片列表
		List<AsyncTask<String,Integer,Bitmap>> childDownList=new ArrayList<AsyncTask<String,Integer,Bitmap>>();
		// The photo grid is rebuilt from scratch only when the book has photo URLs; otherwise the
		// container is just hidden.
		Set<String> urls = oa_info.getPhotoURLs();
		if(urls.size() > 0){
			photoContainer.removeAllViews();
			photoContainer.setVisibility(View.VISIBLE);
			NineGridlayout grid=(NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer,false);
			List<ImageView> viewlist=new ArrayList<ImageView>();
			int index=0;
			List<String> imglist=new ArrayList<String>();
			for (String url : urls) {
				// Relative photo paths are joined to the upload server base, and the full URL is
				// also the cache key.
				final String urlSmall = ServerInfo.Server_Upload_TufaThing_File+"/"+url;
				Log.i("urlSmall", urlSmall);
				imglist.add(urlSmall);
			
				ImageView imageview=(ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer,false);//根据这个模版创建imageview
				imageview.setTag(R.id.tag_third, urlSmall.trim());
				// A cached bitmap is set straight away; otherwise a lazy download fills the view
				// and stores the bitmap in imgCaches when it succeeds.
				if(imgCaches.containsKey(urlSmall)){
					
					imageview.setImageBitmap(imgCaches.get(urlSmall));
				}else{
					AsyncTask<String,Integer,Bitmap> downImg=new LazyImageLoader(basicActivity, imageview, imageview.getLayoutParams().width,imageview.getLayoutParams().height,true,new OnImageDownload() {
						
						@Override
						public void onDownloadSucc(Bitmap bitmap, String url,ImageView image) {
							imgCaches.put(urlSmall, bitmap);
						}
					});
					downImg.execute(urlSmall);
					childDownList.add(downImg);
				}
				imageview.setTag(R.id.tag_first, index);
				// Every view is tagged with the same imglist object, so after the loop each tag
				// holds every URL, and the view's own index picks its position.
				imageview.setTag(R.id.tag_second, imglist);
				imageview.setTag(R.id.tag_four, oa_info.getB_createuserid());
				imageview.setOnClickListener(imageClickListener);
				// Only the first nine views reach the grid. With twelve URLs, imglist holds twelve
				// entries while the grid shows nine.
				if(++index<=9)
					viewlist.add(imageview);
			}
			// Key 0 is overwritten on each refresh, so it keeps only the downloads started by the
			// latest fill.
			downimglistMap.put(0, childDownList);
			if(viewlist.size()>0){
				grid.setImagesData(viewlist);
				
				photoContainer.addView(grid);
				
			}

		}else{
			photoContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public String getRequestTag() {
		// Constant tag used for this fragment's HTTP requests and passed with every pushed
		// fragment.
		return "ZhuanxiangDetailFragment";
	}
}
