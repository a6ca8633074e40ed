/*
 * Searches the current user's modules as the user types. Every edit synchronously runs a LIKE
 * query on the local Tulian_Sys_User_Model table, and the matches are shown through an anonymous
 * FindModelItemAdapter that colors the first occurrence of the query in each name. When the box is
 * empty or nothing matches, the list is hidden and a message TextView takes its place. Both
 * buttons only leave the screen through back().
 */
package com.welberel.highway2.app.feature.common.model;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.data.db.BasicTable;

import java.util.ArrayList;
import java.util.List;

public class ModelSearchFragment extends BaseFragment{
	private TextView btn_up_sousuo;
	private EditText searchEdit;
	private Button btn_sousuo_quxiao;//取消
	
	private ListView result_listview;
	private TextView no_data_txt;
	private BasicTable basicTable;
	/**
	 * Holds the rows of the latest search; it is cleared before each query and replaced by the
	 * list toObjectList returns.
	 */
	private List<Object> seleList = new ArrayList<Object>();
	private FindModelItemAdapter adapter;

	public ModelSearchFragment(){
		super(R.layout.model_search_fragment);
	}
	@Override
	protected int getTitleBarId() {
		return 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(false);
	}
	@Override
	protected void initContent() {	
		// One BasicTable is kept for the fragment; getfindModels sets its table name, then opens
		// and closes it on each search.
		basicTable = new BasicTable(basicActivity,null);
		
		btn_up_sousuo = (TextView) findViewByID(R.id.btn_up_sousuo);
		searchEdit = (EditText) findViewByID(R.id.searchEdit);
		btn_sousuo_quxiao = (Button) findViewByID(R.id.btn_sousuo_quxiao);
		
		result_listview = (ListView) findViewByID(R.id.result_listview);
		no_data_txt = (TextView) findViewByID(R.id.no_data_txt);
		
		btn_up_sousuo.setOnClickListener(clickListener);
		btn_sousuo_quxiao.setOnClickListener(clickListener);
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The untrimmed length is tested, so text made only of spaces still searches with
				// an empty findStr. That turns the filter into like '%%', which matches every
				// module of the user whose PID is not '0'.
				if(searchEdit.getText().length() > 0){
					// getfindModels runs right after on this same thread and sets both views again
					// whether it finds rows or none, so this state stays only if the table fails
					// to open.
					result_listview.setVisibility(View.GONE);
					no_data_txt.setVisibility(View.VISIBLE);
					no_data_txt.setText("\u6b63\u5728\u67e5\u627e\u76f8\u5173\u7684\u6a21\u5757...");
					final String findStr = searchEdit.getText().toString().trim();
					getfindModels(findStr);
				}else{
					result_listview.setVisibility(View.GONE);
					no_data_txt.setVisibility(View.VISIBLE);
					no_data_txt.setText("\u641c\u7d22\u4f60\u611f\u5174\u8da3\u7684\u5e94\u7528");
				}
			}
		});
	}
	/**
	 * 查询匹配的模块
	 * @param findStr
	 */
	private void getfindModels(final String findStr){
		basicTable.setTableName("Tulian_Sys_User_Model");
		if (basicTable.open()) {
			Cursor cursor;
			// Clearing first means a failed select or an empty cursor ends in the not-found branch
			// rather than showing the previous results.
			seleList.clear();
			try {
				basicTable.beginTransaction();
				// quote characters in the search text are doubled so they stay inside the SQL literal
				cursor=basicTable.select("UserId='"+getUserInfo().getUserID()+
						"' and PID<>'0' and ModelName like '%"+findStr.replace("'", "''")+"%'");
				if (cursor != null) {
					if(cursor.getCount() >0){
						seleList = basicTable.toObjectList(cursor, TulianSys_UserModel.class);
					}
					cursor.close();
				} 
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The read is marked successful and the table is closed in finally, so this
				// happens whether or not the select threw.
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
			if(seleList.size() >0){
				result_listview.setVisibility(View.VISIBLE);
				no_data_txt.setVisibility(View.GONE);
				// A new adapter is built for every search, so the highlight uses this search's
				// findStr.
				adapter = new FindModelItemAdapter(HighwayApplication.getInstance(),basicActivity, seleList,findStr){

					@Override
					protected void setText(TextView textView, int position) {
						TulianSys_UserModel entity = (TulianSys_UserModel) getItem(position);
						SpannableString strSpan = new SpannableString(entity.getModelName());
						String Key = findStr;
						// indexOf is case-sensitive while SQLite LIKE ignores ASCII case, so a
						// search for ab returns a model named AB without coloring it. With an
						// empty query, indexOf returns 0 and the span is empty.
						if (entity.getModelName().indexOf(Key) > -1) {
							strSpan.setSpan(new ForegroundColorSpan(ModelSearchFragment.this.getResources().getColor(R.color.top_bg)), entity.getModelName()
									.indexOf(Key), entity.getModelName().indexOf(Key)+Key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			            }
						textView.setText(strSpan);
					}
					
				};
				result_listview.setAdapter(adapter);
			}else{
				result_listview.setVisibility(View.GONE);
				no_data_txt.setVisibility(View.VISIBLE);
				no_data_txt.setText("\u672a\u627e\u5230\u4e0e " + findStr + " \u76f8\u5173\u7684\u6a21\u5757");
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both the top button and the cancel button call back().
			switch (v.getId()) {
			case R.id.btn_up_sousuo:
				back();
				break;
			case R.id.btn_sousuo_quxiao:
				back();
				break;
			}
		}
	};
}
