/*
 * Lists the current user's note records from the server in pages of 10 inside a pull-to-refresh
 * list. Pulling down reloads page 1, and scrolling to the end loads the next page.
 * page_current_record is shared by the refresh callbacks and the response handlers: it decides
 * whether a response replaces or appends to mDatas_record, and whether the adapter is rebuilt or
 * just notified. Tapping a row opens a details dialog for the Record stored as a tag on that row.
 * setParentFragment must run before loading, otherwise loadRecordDataNetWord returns without a
 * request.
 */
package com.welberel.highway2.app.feature.tool.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.tool.DialogFragmentRecordDetails;
import com.welberel.highway2.app.feature.tool.Record;
import com.welberel.highway2.app.feature.tool.adapter.RecordAdapter;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsNoteRecord extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    
    private Context mContext = null;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    /**
     * A 1-based page index. Pull-down resets it to 1, pull-up increments it, and a failed request
     * on a later page steps it back.
     */
    private int page_current_record=1;

    /**
     * A single final list handed to the adapter. Page 1 clears it and later pages append to it, so
     * the adapter always sees the same instance.
     */
    private final List<Object> mDatas_record = new ArrayList<Object>();
    private RecordAdapter recordAdapter;
    private BaseFragment mParentFragment;
    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        	try {
        		 // Relies on the adapter having set the row's Record as the tag of its user_name
        		 // view. A missing view or a wrong tag type throws, is caught, and no dialog
        		 // opens.
        		 Record record = (Record)((TextView)itemView.findViewById(R.id.user_name)).getTag();
                 ((BasicActivity) mContext).startFragment(new DialogFragmentRecordDetails(record));
        		
			} catch (Exception e) {
				e.printStackTrace();
			}

        }
    };
    
    private int selection  = 0;
    /**
     * Together with selection, captured in onPauseFragment from the list's first visible position
     * and saved state.
     */
    Parcelable listState;
	private TextView no_recode_txt;

	public ToolsNoteRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


	
    @Override
    public void prepareInitial(String param) {
        init();
    }

    
    private void init() {
    	no_recode_txt=(TextView) this.findViewById(R.id.no_recode_txt);
        mPullListView = (PullToRefreshListView) this.findViewById(R.id.pulllistview);

        // The pull-up gesture is off, and the next page loads when the list is scrolled to its end
        // instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears any pending load-more state before page 1 reloads, so the footer is not
                // left spinning.
                mPullListView.onPullUpRefreshComplete();//刷新的时候 清除上拉更多状态
                page_current_record=1;
                loadRecordDataNetWord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.onPullUpRefreshComplete();
                page_current_record++;
                loadRecordDataNetWord();
            }
        });
        mListView.setOnItemClickListener(onItemClickListener);
        // Starts the first refresh programmatically, so page 1 is requested without a user
        // gesture.
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
    }
    /**
     * 随手记的list----随手记记录
     */
    private void loadRecordDataNetWord(){
    	// 下拉刷新是延时执行的：界面已离开（不再依附 Activity）时不再加载
    	if (mParentFragment == null || mParentFragment.getActivity() == null) return;
    	Toast.makeText(mParentFragment.getActivity(), "正在加载随手记数据", Toast.LENGTH_LONG).show();
    	
    	 Map<String, String> params = new HashMap<>();
    	 
         // Each request carries the logged-in user's ID, the current page index and a fixed page
         // size of 10.
         params.put("UserID",HighwayApplication.getInstance().getUserInfo().getUserID());
         params.put("PageIndex",page_current_record+"");
         params.put("PageCount",10+"");
            
    	 String s=JsonUtils.toJson(params);
	     s=JsonUtils.toBase64(s);
        
    	 CustomStringRequest request=new CustomStringRequest(ServerInfo.SERVER_WORK_NOTE_LIST_SAP,s,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				try {

					// Gson needs a TypeToken to deserialize into a generic List<Record>.
					List<Record> list = (List<Record>) JsonUtils.fromJson(response, new TypeToken<List<Record>>(){}.getType());
		        	 
		        	 if(page_current_record==1){
		             	mDatas_record.clear();
		             }
		             
		             if(page_current_record==1){
		                 // An empty or null first page hides the list and shows the no-records
		                 // text instead.
		                 if(list!=null && list.size()>0){
		                	   no_recode_txt.setVisibility(GONE);
		                	   mPullListView.setVisibility(VISIBLE);
		                       mDatas_record.addAll(list);
		                   }else{
		                	   no_recode_txt.setVisibility(VISIBLE);
		                	   mPullListView.setVisibility(GONE);
		                   }    
		             }else{
		            	   no_recode_txt.setVisibility(GONE);
		            	   mPullListView.setVisibility(VISIBLE);
		                   mDatas_record.addAll(list);
		             }

		             // Page 1 (or lower) builds a new adapter over mDatas_record, while later
		             // pages only notify the existing adapter.
		             if ( page_current_record <=1) {
		            	 recordAdapter = new RecordAdapter(HighwayApplication.getInstance(),mContext,mDatas_record);
		            	 mListView.setAdapter(recordAdapter);
		             } else {
		            	 recordAdapter.notifyDataSetChanged();
		             }

		             // More data is reported only when a full page came back. With
		             // Constants.PAGE_SIZE of 10, a page of 10 items keeps loading enabled, and a
		             // page of 7 turns it off.
		             mPullListView.setHasMoreData(recordAdapter == null || list == null || list.size() < Constants.PAGE_SIZE ? false : true);
		             mPullListView.onPullDownRefreshComplete();
		             setLastUpdateTime();
		             
		 		}catch (Exception e) {
		 			e.printStackTrace();
		 		}
		}
	     },new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			    mPullListView.onPullDownRefreshComplete();
			    // Undoing the increment means the next pull-up asks for the same page again. Page
			    // 1 is never decremented.
			    if (page_current_record > 1) page_current_record--;
				System.out.println("异常"+error.getMessage());
			}
	     });
	  ApiClient.getInstance().addRequest(this, request);
    }
    

    
    //----- fragment communicate

    @Override
    public void setParentFragment(BaseFragment fragment) {
        mParentFragment = fragment;
    }

    @Override
    public void setvisitRequest(boolean isVisitRequest) {

    }

    @Override
    public void setRoadList(List<Object> _list) {
    }
    
    @Override
    public void onPauseFragment() {
    	// Remembers the scroll position and list state when the fragment pauses.
    	selection = mListView.getFirstVisiblePosition();
    	listState = mListView.onSaveInstanceState();
    }
    


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onDestroyFragment() {

    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty label; any other value is formatted with the shared
        // Constants.zDateFormat.
        if (0 == time) {
            return "";
        }

        return Constants.zDateFormat.format(new Date(time));
    }

    @Override
    public void initialContentView() {

    }
}
