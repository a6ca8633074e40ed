/*
 * Lets the user pick or type a remediation measure for the one hazard type given to the
 * constructor. refreshScreenData fetches the measures page by page, and ParserAndProcessData fills
 * the list, choosing its branch from the request's "index" param: 1 for a list page, 2 for the
 * reply to the insert sent by sendtype. Tapping a row, or a successful insert, stores the
 * measure's code and note in the static mesuarid and mesuarname and then calls back(). The back
 * button asks for confirmation only when the text box holds non-blank text.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.YhdMeasure;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整治措施
 */
public class YhdMeasureaddFragment extends OBHttpCommFragement {
	
	EditText et_yhd_type_add;
	PullToRefreshListView mPullListView;
	TextView tv_type;
	/** Adapter */
	private BaseAdapter yhdtypeadapter,zhenggaiadapter;
	/**
	 * One-based page number sent as PageIndex; a pull-down resets it to 1 and a pull-up past a
	 * full list raises it by one.
	 */
	private int currentPage = 1;
	/**
	 * Rows shown in the list; the adapter is built on this same list, so appending here and
	 * notifying is enough to show a new page.
	 */
	List yhdtypelst =new ArrayList();
	List yhdmeasurelst =new ArrayList();	
	public String typeid,typename;
	ListView mListView;
	private LoadingDialog loaddialog;
	/**
	 * Static result of this screen, so the values outlive the fragment instance that set them.
	 */
	public static String mesuarid,mesuarname;
		
	public YhdMeasureaddFragment(String typeid) {
		super(R.layout.yinhuan_type_addfragment,null);
		this.typeid =typeid;
		// Clears any measure chosen on an earlier visit, so a stale selection is not carried into
		// this one.
		this.mesuarid=null;
		this.mesuarname=null;
	}

	@Override
	protected void initContent() {
		// The dialog is tied to this fragment's provider and request tag, so it can cancel the
		// requests this fragment sends.
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog
				.setcanclHttpPost(
						(OBHttpCommProvider) getOBHttpCommProvider(),
						getRequestTag());
		mPullListView =(PullToRefreshListView)findViewByID(R.id.lv_yhd_type_add);
		et_yhd_type_add = (EditText) findViewByID(R.id.et_yhd_type_add);
		tv_type = (TextView) findViewByID(R.id.tv_type);
		tv_type.setText("整改措施");
		et_yhd_type_add.setHint("请输入整改措施或在下面列表中选择");
	
		// More rows load when the list is scrolled to its end, not by pulling up.
		mPullListView.setPullLoadEnabled(false); 
		mPullListView.setScrollLoadEnabled(true);
	
		
		mListView = mPullListView.getRefreshableView();
		mListView.setDividerHeight(1);
		mListView.setDivider(getResources().getDrawable(R.drawable.bg_juxing_wenzi));

		mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				view.setBackgroundColor(getResources().getColor(
								R.color.top_bg));
				
		}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
				}
			
		});
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){// 列表项点击事件
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						view.setBackgroundColor(getResources().getColor(
								R.color.top_bg));
						YhdMeasure yhdMeasure = (YhdMeasure) parent.getItemAtPosition(position);
						
						// The tapped row's code and note become the screen's result before it
						// closes.
						mesuarid=yhdMeasure.getCode();
						mesuarname =yhdMeasure.getNote();
						back();
						
					}
				});
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				mPullListView.onPullUpRefreshComplete();
				
				// A pull-down always reloads from the first page, so the parser replaces the rows
				// instead of appending them.
				if (currentPage > 1) {
					currentPage = 1;
				}
				
				refreshScreenData();								
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				mPullListView.onPullUpRefreshComplete();
				// No further page is asked for while the adapter holds fewer rows than PAGE_SIZE.
				// The count covers every page loaded so far, not just the last one.
				if (yhdtypeadapter == null
						|| yhdtypeadapter.getCount() < Constants.PAGE_SIZE) {

				} else {
					currentPage++;					
					refreshScreenData();
				}
			}
		});
		mPullListView.doPullRefreshing(false,0);
		refreshScreenData();

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("整治措施设置");
		setMenuButtonIconDrawable(null);
		setMenuButtonText("提交");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

			
			@Override
			public void onclick() {
				sendtype();
			}
		});
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			
			@Override
			public void onclick() {
				// Only non-blank input triggers the confirm dialog; an empty box closes at once.
				if(et_yhd_type_add.getText().toString().trim().length()>0){
					exitClicked();
				}else{
					back();
				}
			}
			    
		});
	}
	//退出对话框
		public void exitClicked() {
			
			final AlertDialog dialog = new AlertDialog.Builder(basicActivity)
					.create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.tl_baozhan_dialog);

			TextView title = (TextView) window
					.findViewById(R.id.msg_title);
			title.setText("退出设置");
			TextView msg = (TextView) window
					.findViewById(R.id.show_msg_text);

			// fou_btn submits the typed text through sendtype, while shi_btn closes without
			// sending anything.
			Button ok = (Button) window.findViewById(R.id.fou_btn);
			Button cancle = (Button) window.findViewById(R.id.shi_btn);
			msg.setText("确定要取消此次设置？");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					sendtype();
				}
			});
			// 关闭alert对话框架
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					back();			
				}
			});
		}
	public void sendtype(){
		try {
			YhdMeasure p_entity =null;
			// The new measure is built from the trimmed input. Its code, the hazard type id and
			// its note are sent as a positional array in that order.
			p_entity = new YhdMeasure(et_yhd_type_add.getText()
						.toString().trim());
			JSONArray mJsonArray = new JSONArray();
			mJsonArray.put(p_entity.getCode());
			mJsonArray.put(typeid);
			mJsonArray.put(p_entity.getNote());

			JSONObject mJsonObject = new JSONObject();
			try {
				mJsonObject.put("incpic", 0);
				mJsonObject.put("Parameter", mJsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Tagged 2, so the reply is handled by the insert branch of ParserAndProcessData.
			sendObHttpRequest(
					(OBHttpCommProvider) getOBHttpCommProvider(),
					mJsonObject,
					2,
					ServerInfo.Server_get_insertmesuar, getRequestTag());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 加载整改措施列表 */
	private void refreshScreenData() {

		 String isFilter="";
	
		 // The type id is wrapped in quotes and parentheses, so a typeid of 5 is sent as ('5').
		 String newRule = "('"+typeid+"')";
	
		JSONObject param = new JSONObject();
		try {
			
			param.put("SessionID", GlobalData.getInstance().getSessionID());
			param.put("DBName", isFilter);
			param.put("t_ID", newRule);
			param.put("PageCount", Constants.PAGE_SIZE);
			param.put("PageIndex", currentPage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Tagged 1, so the reply is handled by the list branch of ParserAndProcessData.
		sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
				param, 1, ServerInfo.Server_get_yhdmesuarbytype, getRequestTag());
	}



	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(time));
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest ObHttRequ,
			OBHttpResponse ObHttResp) {
		DataResult result =DataResult.DR_NORMAL_DATA;
		// The tag the request was sent with decides which branch parses this reply.
		int index = ObHttRequ.getRequestParams().getInt("index");
		if (loaddialog != null && loaddialog.isShowing()) {
			loaddialog.dismiss();
		}
		switch (index) {
		case 1: 
			if (loaddialog != null && loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			mPullListView.onPullDownRefreshComplete();

			setLastUpdateTime();

			try {
				
				JSONObject data = new JSONObject(ObHttResp
						.getResponseData().getString("ResponseMsg"));
				Log.i(this.getRequestTag(), "roadid"+data.toString());

				// The check runs on the reply's whole JSON text. When no "result" appears, the
				// list is emptied only on the first page, so rows from earlier pages stay on
				// screen.
				if (!data.toString().contains("result")) {
					if (currentPage <= 1) {
						mListView.setAdapter(null);
					}
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				
				JSONArray entiArray = data.getJSONArray("result");
																			
				if (yhdmeasurelst == null) {

					yhdmeasurelst = new ArrayList();
					
				} else {
					// On the first page the old rows are cleared before the new ones are appended;
					// later pages only append.
					if (currentPage <= 1) {
						yhdtypelst.clear();
					}
				}
				for (int i = 0; i < entiArray.length(); i++) {
						
					yhdtypelst.add(new YhdMeasure().fromJson(entiArray
							.getJSONObject(i)));
				}

				// The first page creates a new adapter that shows each measure's note. Later pages
				// just refresh the existing adapter.
				if (currentPage <= 1) {
					yhdtypeadapter = new InfoSpinnerAdapter(basicActivity,
							yhdtypelst, R.layout.simple_list_center_item) {

						@Override
						protected void setText(TextView txtName, int position) {
							YhdMeasure yhdmanageitem = (YhdMeasure) getItem(position);
							txtName.setText(yhdmanageitem.getNote());
						}
					};
					mListView.setAdapter(yhdtypeadapter);
					
				} else {
					yhdtypeadapter.notifyDataSetChanged();
				}

				// More data is assumed when this page returned at least 10 rows: a page of 10
				// keeps loading on, while a page of 7 stops it.
				mPullListView
						.setHasMoreData(yhdtypeadapter != null
								&& entiArray.length() >= 10 ? true
								: false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			if (loaddialog != null && loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				String responseMsg = ObHttResp
						.getResponseData().getString("ResponseMsg");
				JSONObject data = new JSONObject(responseMsg);
				System.out.println(responseMsg);
				JSONArray entiArray = data.getJSONArray("result");
				if(entiArray ==null){
					result = DataResult.DR_EMPTY_DATA_RECORD;
				}
				
				// The first element of "result" is taken as the saved measure and becomes the
				// screen's result. An empty array leaves the fragment open.
				if(entiArray.length()>0){
					YhdMeasure measure = new YhdMeasure().fromJson(entiArray
							.getJSONObject(0));
			
					mesuarid=measure.getCode();
					mesuarname =measure.getNote();
					back();
				}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		// Case 2 has no break, so it runs on into default, which only breaks.
		default:
			break;
		}

		// Stays DR_NORMAL_DATA unless the insert branch set it to DR_EMPTY_DATA_RECORD; the list
		// branch returns that value early on its own.
		return result;
	}
	
	@Override
	public String getRequestTag() {
		return "YhdMeasureaddFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
