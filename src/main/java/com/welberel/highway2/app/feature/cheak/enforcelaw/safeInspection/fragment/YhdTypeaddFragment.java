/*
 * Lets the user look up hazard-point types by fuzzy name search, pick one, or submit a new type
 * name. Typing at least two characters, or pulling the list, calls refreshScreenData, which posts
 * a paged query tagged index 1. Submitting, from the title bar or the exit dialog, sends a PUT
 * tagged index 2. ParserAndProcessData routes both responses by that index. A chosen or newly
 * created type is left in the static typeid and typename, and then the fragment goes back.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.YinhuanType;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类说明 隐患点类型设置
 */
public class YhdTypeaddFragment extends OBHttpCommFragement {
	/**
	 * One-based page number; it is sent to the server as currentPage - 1, so page 1 becomes start
	 * page 0.
	 */
	private int currentPage = 1;
	PullToRefreshListView mPullListView;
	EditText et_yhd_type_add;
	ListView mListView;
	private LoadingDialog loaddialog;
	private BaseAdapter yhdtypeadapter, zhenggaiadapter;
	List yhdtypelst = new ArrayList();
	List yhdmeasurelst = new ArrayList();
	/**
	 * Public static result of this screen, filled by a list click or a successful submit and
	 * cleared to null each time the fragment is constructed.
	 */
	public static String typeid;
	public static String typename;
	// 初始化数据
	public YhdTypeaddFragment() {
		super(R.layout.yinhuan_type_addfragment, null);
		typeid = null;
		typename = null;
	}

	@Override
	protected void initContent() {
		loaddialog=new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		// The loading dialog is given the HTTP provider and this fragment's request tag.
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		mPullListView = (PullToRefreshListView) findViewByID(R.id.lv_yhd_type_add);
		et_yhd_type_add = (EditText) findViewByID(R.id.et_yhd_type_add);
		et_yhd_type_add.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit resets paging, but a query is only sent once the trimmed text has at
				// least two characters: "a" sends nothing, "ab" fetches page 1.
				currentPage = 1;
				if (et_yhd_type_add.getText().toString().trim().length() > 1) {
					refreshScreenData();
				}
			}
		});
		mPullListView.setPullLoadEnabled(false);
		// Only scroll-to-bottom loading is enabled, which drives onPullUpToRefresh for the next
		// page.
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();// 取内部的列表对象
		mListView.setDividerHeight(1);
		mListView.setDivider(this.getResources().getDrawable(R.drawable.bg_juxing_wenzi));
		
		mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				view.setBackgroundColor(getResources().getColor(R.color.top_bg));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// A click stores the tapped YinhuanType's code and name in the static result fields and
		// leaves the screen at once.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				view.setBackgroundColor(getResources().getColor(R.color.top_bg));
				
				YinhuanType mtype=(YinhuanType) parent.getItemAtPosition(position);
				typeid=mtype.getCode();
				typename=mtype.getName();
				back();
			}
		});
		// 设置下拉刷新列表监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				if (currentPage > 1)
					currentPage = 1;
				// A pull-down always reloads from page 1, which makes the response handler rebuild
				// the adapter.
				refreshScreenData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
				// The next page is requested only when the current list holds at least
				// Constants.PAGE_SIZE items, so a short first page stops further loading.
				if (yhdtypeadapter != null && yhdtypeadapter.getCount() >= Constants.PAGE_SIZE) {
					currentPage++;
					refreshScreenData();
				}

			}
		});
		// Requests an immediate pull-down refresh with no delay.
		mPullListView.doPullRefreshing(false, 0);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("隐患点类型设置");
		// The icon is removed so the menu button shows the text label only.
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
				// Leaving with text still in the box asks for confirmation, and an empty box
				// leaves directly.
				if (et_yhd_type_add.getText().toString().trim().length() > 0) {
					exitClicked();
				}else{
					back();
				}
			}
		});

	}
	public void exitClicked(){
		final AlertDialog dialog = new AlertDialog.Builder(basicActivity).create();
		// The custom layout is set after show(), because AlertDialog builds its own content when
		// first shown and would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.tl_baozhan_dialog);
		TextView msg_title = (TextView) window.findViewById(R.id.msg_title);
		msg_title.setText("退出设置");
		TextView msg_tv = (TextView) window.findViewById(R.id.show_msg_text);
		Button fou_btn = (Button) window.findViewById(R.id.fou_btn);
		Button shi_btn = (Button) window.findViewById(R.id.shi_btn);
		msg_tv.setText("确定要取消此次设置？");
		fou_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			dialog.dismiss();
			// fou_btn submits the entered type before leaving, and the exit then happens in the
			// index-2 response handler. shi_btn leaves without submitting.
			sendtype();
			}
		});
		shi_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				back();
			}
		});
	}
	//提交修改
	public void sendtype(){
		try{
			YinhuanType mt=new YinhuanType(et_yhd_type_add.getText().toString().trim());
			// The PUT is tagged index 2, and its URL is the type endpoint with the URL-encoded,
			// trimmed user ID appended. Any exception is printed and swallowed, so nothing is
			// sent.
			sendPUTObHttpRequest(this.getObHttpCommProvider(this), mt.toJson(),
					2, ServerInfo.Server_get_yhdtype + 
					GlobalData.getInstance().toURLEncoded(GlobalData
							.getInstance().getUserInfo().getUserID().trim()),
							getRequestTag());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/** 获取刷新列表的数据 */
	private void refreshScreenData() {
		//模糊查询类型
		String code = et_yhd_type_add.getText().toString().trim();
		// Positional parameters: organisation code, search text, zero-based start page and page
		// size 10. For example, page 2 with "ab" sends [org, "ab", 1, 10].
		JSONArray body = new JSONArray();

		body.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		body.put(code);    // 类型模糊查询
		body.put(currentPage - 1); // 起始页
		body.put(10); // 每页条数

		JSONObject jb = new JSONObject();
		try {
			jb.put("incpic", 0);    // 不含图片
			jb.put("Parameter", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),
				jb, 1, ServerInfo.Server_get_yhdtypemohu, getRequestTag());
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// A zero timestamp gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return Constants.zDateFormat.format(new Date(time));
	}
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest,
			OBHttpResponse obHttpResponse) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		// The "index" stored with the request tells list results (1) apart from submit results
		// (2).
		int index = obHttpRequest.getRequestParams().getInt("index");
		if (loaddialog != null){
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
		}
		switch (index) {
		case 1:
			// 加载点列表数据
			if (loaddialog != null){
				if (loaddialog.isShowing()) {
					loaddialog.dismiss();
				}
			}
			mPullListView.onPullDownRefreshComplete();
			setLastUpdateTime();
			try {
				JSONObject data = new JSONObject(obHttpResponse.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + data.toString());
				// The check searches the whole JSON text for "result". When no match is found, the
				// else branch reports an empty record.
				if (data.toString().contains("result")) {
					JSONArray result = data.getJSONArray("result");
					if (yhdmeasurelst == null) {
						yhdmeasurelst = new ArrayList();
					} else {
						// Page 1 replaces the list contents, and later pages append to it.
						if (currentPage <= 1)
							yhdtypelst.clear();
					}
					for (int i = 0; i < result.length(); i++) {
						YinhuanType yhan = new YinhuanType();
						yhan = yhan.fromJson(result.getJSONObject(i));
						yhdtypelst.add(yhan);
					}
					// Page 1 gets a new adapter; for later pages the existing adapter is only
					// notified of the appended items.
					if (currentPage <= 1) {
						yhdtypeadapter = new InfoSpinnerAdapter(
								basicActivity, yhdtypelst,
								R.layout.simple_list_center_item) {
							@Override
							protected void setText(TextView item_Text, int itemID) {
								YinhuanType yh = (YinhuanType) getItem(itemID);
								String name = yh.getName();
								SpannableString msp = new SpannableString(
										name);
								String highquery = et_yhd_type_add.getText()
										.toString().trim();
								if (highquery.length() > 0) {
									// Colours the first occurrence of the search text in the name.
									// For example, name "road crack" with query "crack" colours
									// characters 5 to 10.
									if (name.indexOf(highquery) > -1) {
										msp.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.top_bg)),
												name.indexOf(highquery),
												name.indexOf(highquery)
														+ highquery.length(),
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								}
								item_Text.setText(msp);
							}
						};
						mListView.setAdapter(yhdtypeadapter);
					} else {
						yhdtypeadapter.notifyDataSetChanged();
					}
					// More data is assumed only when this page returned a full 10 rows.
					mPullListView
							.setHasMoreData(yhdtypeadapter == null ? false
									: (result.length() >= 10 ? true
											: false));
				} else {
					// An empty first page clears the list, and an empty later page keeps what is
					// already shown.
					if (currentPage <= 1)
						mListView.setAdapter(null);
					dataResult = DataResult.DR_EMPTY_DATA_RECORD;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			if (loaddialog != null){
				if (loaddialog.isShowing()) {
					loaddialog.dismiss();
				}
			}
			//判断提交后结果
			try{
				String jsbt=obHttpResponse.getResponseData().getString("ResponseMsg");
				JSONObject jo = new JSONObject(jsbt);
				System.out.println(jsbt);
				JSONArray ja=jo.getJSONArray("ret");
				if(ja==null)dataResult = DataResult.DR_EMPTY_DATA_RECORD;
				if(ja.length()>0){
					JSONObject jt=ja.getJSONObject(0);
					// The code "1" marks success: the server's dptypecode and the entered text
					// become the static result.
					if(jt.getString("code").trim().equals("1")){
						typeid=jt.getString("dptypecode");
						typename=et_yhd_type_add.getText().toString().trim();
					}
					// Whenever the ret array is non-empty, the server message is shown and the
					// screen closes, whether or not the submit succeeded.
					ShowMyToast(jt.getString("msg"));
					back();
				}
			}catch(Exception w){
				w.printStackTrace();
			}
			break;
		default:
			break;
		}
		return dataResult;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// Fixed tag that identifies this fragment's HTTP requests and its log lines.
		return "YhdTypeaddFragment";
	}

}
