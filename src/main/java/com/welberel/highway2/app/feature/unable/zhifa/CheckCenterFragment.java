/*
 * Shows two paged server lists on the two screens of a Workspace, with one TabItem per screen:
 * screen 0 holds JuBaoMsg rows and screen 1 holds Bucai rows. Turning to a screen, pulling to
 * refresh and loading more all end in refreshScreenData, which posts a JSON request and stores the
 * screen index in the request's Bundle. ParserAndProcessData later reads that index back to send
 * the response to jubaoInfo or bucaiInfo. Per-screen state lives in parallel arrays indexed by
 * screen: page number, adapter, parsed rows, pull listener and screen view. Bucai responses also
 * rewrite register and detail rows in the local database, and an upload-end broadcast reloads the
 * last screen turned to. initContent must run before any load, since it builds the screens and the
 * displayed-screen list that loadScreenData checks.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.conserve.task.screen.ScreenViewGroup;
import com.welberel.highway2.app.feature.unable.adapter.JuBaosAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.Bucai;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature_Detail;
import com.welberel.highway2.app.feature.unable.bozhifa.JuBaoMsg;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Workspace's turn listener, so turning to a screen loads that screen's current page
 * and selects its tab.
 */
@SuppressLint("ValidFragment")
    public class CheckCenterFragment extends OBHttpCommFragement implements
            OnTurnScreenListener {
    
    	/**
    	 * Page number sent as PageIndex for each screen; both start at 1, refresh steps back one
    	 * page with a floor of 1, and load-more steps forward one.
    	 */
    	private int[] currentPages = { 1, 1 };
    	/**
    	 * Adapter and parsed rows for each screen are rebuilt and refilled by jubaoInfo or
    	 * bucaiInfo on each response, so a list shows one page at a time rather than accumulating
    	 * pages.
    	 */
    	private BaseAdapter[] adapters = new BaseAdapter[2];
    	private List<Object>[] datas = new List[2];
    	/**
    	 * Built in the constructor and handed to the screens in initContent, one per screen index.
    	 */
    	private XListView.IXListViewListener[] xListeners = new XListView.IXListViewListener[2];
    /** 当前会话ID */
    private String sessionid;
    /** 工作区 */
    private Workspace mWorkspace = null;
    /** 堆放已经显示历史信息的屏幕 */
    private List<Integer> mDisplayedScreen = null;
    /** 工作区域中的每个屏幕视图 */
    private ScreenViewGroup[] contents = new ScreenViewGroup[3];
    /** 每个屏幕选择项前面划线 */
    private int[] tabItemIDs = new int[] { R.id.ti_jubao,R.id.ti_bucai};
    /** 屏幕的个数 */
    private final int MAX_SCREEN_COUNT = tabItemIDs.length;
    /** 当前选中项 */
    private int currentItemIndex = 0;
    
    private BasicTable basictable;
    /**
     * Shown by setUnhandleCount when a tab is selected; changgeSelectedItem maps screen 0 to
     * localTaskCount and screen 1 to localMaintainceCount.
     */
    private int localTaskCount, localRoadDynamicCount, localMaintainceCount;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;
    
    /** 执法登记注册按钮*/
    private Button goRegister;
    	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the tapped view back to its screen by its position in tabItemIDs, so tab i
				// and Workspace child i must stay in the same order.
				for (int i = 0; i < tabItemIDs.length; i++) {
					if (v.getId() == tabItemIDs[i]) {
						// 设置当前显示的屏幕
						mWorkspace.snapToScreen(i);
						changgeSelectedItem(i);
					}
				}
			}
    };
    List<Object> wslist = new ArrayList<Object>();

    /**
     * Builds the per-screen pull listeners before any view exists; initContent attaches them to
     * the screens.
     */
    public CheckCenterFragment(Bundle pParameters) {
            super(R.layout.law_check_center_fragment, pParameters);

        for (int i = 0; i < xListeners.length; i++) {
        	// Copied into a final local so each anonymous listener keeps its own screen index
        	// instead of sharing the loop variable.
        	final int index = i;
            xListeners[i] = new XListView.IXListViewListener() {//上拉加载 下拉刷新
                @Override
                public void onRefresh() {
                	// Refresh moves back one page, for example from page 3 to page 2, and on page
                	// 1 simply reloads page 1.
                	if(currentPages[index]>1){
                		currentPages[index] = currentPages[index] - 1;
                	}
                	refreshScreenData(index);
                }

                @Override
                public void onLoadMore() {
                	// Another page is fetched only when the current page came back full: with
                	// PAGE_SIZE rows shown the page number rises by one, with fewer nothing
                	// happens. For indices 0 and 1 the conditional expression selects the index
                	// itself.
                	if (adapters[index!=2?index:0] != null && adapters[index!=2?index:0].getCount() == Constants.PAGE_SIZE) {
                		currentPages[index!=2?index:0] = currentPages[index!=2?index:0] + 1;
                	   	refreshScreenData(index);
                    }

                }
            };
        }
    }

    
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	  	//注册相关的广播信息
		mTaskReplyInfoUploadEndReceiver = new CheckCenterFragment.TaskReplyInfoUploadEndReceiver();
		// The receiver is registered on the host activity, so onDestroy must unregister it there
		// to match.
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");
		basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, filter3);

	}

	@Override
	public void onDestroy() {
		if (mTaskReplyInfoUploadEndReceiver != null) {
			// Nulled after unregistering so a second onDestroy does not unregister the same
			// receiver again, which Android rejects with IllegalArgumentException.
			basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);
			mTaskReplyInfoUploadEndReceiver = null;
		}
		super.onDestroy();
	}




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("检查登记");
		sessionid = GlobalData.getInstance().getSessionID();
		
	}
	
	@Override
	protected void initContent() {
		// Shared database helper; bucaiInfo sets its table name before each open, so those calls
		// must keep that order.
		basictable = new BasicTable(basicActivity, null);
        for (int i : tabItemIDs) {
			findViewByID(i).setOnClickListener(tabOnClickListener);
		}
        //初始化两个屏幕的变量
        if (mDisplayedScreen == null) {
			mDisplayedScreen = new ArrayList<Integer>();
		}
        // Cleared so every screen counts as not yet loaded each time the content is built.
        mDisplayedScreen.clear();
        mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
        LayoutInflater inflater = LayoutInflater.from(basicActivity);
        // Screen i becomes Workspace child i and gets pull listener i; refreshScreenData relies on
        // getChildAt(pIndex) being contents[pIndex].
        for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			contents[i] = (ScreenViewGroup) inflater.inflate(R.layout.law_check_center_fragment_screen, mWorkspace, false);
			contents[i].setIXListViewListener(xListeners[i]);//绑定下拉刷新
			mWorkspace.addView(contents[i]);
        }
        mWorkspace.setOnTurnScreenListener(new OnTurnScreenListener() {
			
			@Override
			public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
				changgeSelectedItem(toIndex);
			}
		});
		goRegister = (Button) findViewByID(R.id.goRegister);
		goRegister.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				startFragment(new CheckRegisterFragment(null,null,false,""), true, "CheckRegisterFragment", "CheckCenterFragment");
			}
		});
		
        // Registers the fragment's own OnTurnScreen, which both loads the target screen and
        // records its index for the upload receiver.
        mWorkspace.setOnTurnScreenListener(this);
        // 首次先把第一屏的数据装入
        loadScreenData(0);
        changgeSelectedItem(0);
	}//end function initContent

	/**
	 * With no network the screen shows a notice and no request is sent; otherwise the screen's
	 * current page is requested.
	 */
	private void loadScreenData(int pIndex) {
        // 如果无可用的网络，那么显示提示信息
        if(!NetUtils.isNetworkConnected(basicActivity)){
            contents[pIndex].showMessage(getString(R.string.message_center_no_network));
            return;
        }
        if(mDisplayedScreen != null){
            refreshScreenData(pIndex);
        }
    }
	
	 private void refreshScreenData(int pIndex) {
	 
	        try {
            // PageCount is always PAGE_SIZE; depart_id and PageIndex are added per screen below.
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("PageCount", Constants.PAGE_SIZE);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setParamName("param");
            // The screen index travels in the request Bundle so ParserAndProcessData and the
            // parsers can tell which screen the response belongs to.
            Bundle bundle = new Bundle();
           
            bundle.putInt("screenIndex", pIndex);//选择项，主要判断屏幕的选择项
            request.setRequestParams(bundle);
            
            String msg_dialog_info = "";
            switch (pIndex) {
            case 0:
            	msg_dialog_info = getString(R.string.check_updating_jubao);
            	 request.setServerURL(ServerInfo.SERVER_JUBAO_SAP);
            	 jsonRequest.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
            	 
            	 jsonRequest.put("PageIndex",currentPages[pIndex]);
				break;
			case 1:
				msg_dialog_info = getString(R.string.check_updating_bucai);
				request.setServerURL(ServerInfo.SERVER_GET_BUCAI);
            	 jsonRequest.put("depart_id", basicActivity.getUserInfo().getOrganStrucCode());
            	 jsonRequest.put("PageIndex", currentPages[pIndex]);
				break;

			// Any other index posts to an empty URL with an empty loading message.
			default:
				request.setServerURL("");
				break;
			}
            
            request.setJsonString(jsonRequest.toString());
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();        
            // While the provider is not bound, the request is queued in it instead of being sent
            // now.
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }
            // The same loading text goes to the waiting dialog and to the screen's placeholder,
            // which ParserAndProcessData hides after a normal result.
            provider.updateWaitingDialogMessage(msg_dialog_info);
            ((ScreenViewGroup) mWorkspace.getChildAt(pIndex)).showMessage(msg_dialog_info);
	        } catch (Exception e) {
	            // Any exception is only printed; the caller gets no signal that no request went
	            // out.
	            e.printStackTrace();
	        }
	    }
	
	/**
	 * An index outside the tab range is ignored; the old tab is cleared before currentItemIndex
	 * moves, so one tab stays selected.
	 */
	private void changgeSelectedItem(int pIndex) {
        if (pIndex >= 0 && pIndex < tabItemIDs.length) {
            ((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(false);
            currentItemIndex = pIndex;
            ((TabItem) findViewByID(tabItemIDs[currentItemIndex])).setSelected(true);
            // Index 0 shows localTaskCount; index 1 falls through to localMaintainceCount because
            // it is neither 0 nor 2.
            setUnhandleCount(pIndex == 0 ? localTaskCount : (pIndex == 2 ? localRoadDynamicCount : localMaintainceCount));
        }
    }
		
		
   @Override
    protected DataResult ParserAndProcessData(OBHttpRequest pRequest,
                                              OBHttpResponse pResponse) {
       DataResult result = DataResult.DR_NORMAL_DATA;
       Bundle bundle = pRequest.getRequestParams();
       int index = bundle.getInt("screenIndex");
       // Routes by the screenIndex that refreshScreenData stored; an unknown index keeps
       // DR_NORMAL_DATA and only refreshes that screen.
       switch (index) {
       case 0:
           result = jubaoInfo(pRequest, pResponse);
		break;
		case 1:
			 result = bucaiInfo( pRequest,  pResponse);
		break;
		default:
			break;
		
       }
       // A screen is recorded as displayed only once, on its first normal result; its
       // placeholder message is hidden on every normal result.
       if (result == DataResult.DR_NORMAL_DATA
               && !mDisplayedScreen.contains(index)) {
           // 把相关的页面加入到已经加载过的 List 列表中
           mDisplayedScreen.add(index);
       }
       if (result == DataResult.DR_NORMAL_DATA)
           contents[index].hideMessage();// 隐藏之前显示的提示信息
       // 显示新加载的信息
       mWorkspace.refreshScreen(index);
       // The parser's result only drives the bookkeeping above; the caller always receives
       // DR_NORMAL_DATA, even for an empty result.
       return DataResult.DR_NORMAL_DATA;
   }

    
    /**
     * Replaces the screen's rows with the JuBaoMsg objects in the response; a null result array
     * clears the adapter and returns DR_EMPTY_DATA_RECORD. Otherwise the list is rebuilt, hidden
     * when empty, and tapping a row opens JubaoCheckFragment for it.
     */
    private DataResult jubaoInfo(final OBHttpRequest pRequest, OBHttpResponse pResponse)
    {
    	final int index = this.getScreenIndexFromRequest(pRequest);
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray arrayJsons = this.getResultContent(pResponse);
        if(arrayJsons == null){
        	contents[index].setAdapter(null);
        	return DataResult.DR_EMPTY_DATA_RECORD;
        }
        
        JuBaoMsg _data = null;
		// The per-screen list is reused but cleared, so each response replaces the previous page.
		if(datas[index]==null){
			datas[index] = new ArrayList<Object>();
		}else{
			datas[index].clear();
		}
		try {
        for (int i = 0; i < arrayJsons.length(); i++) {
				_data = new JuBaoMsg();
				_data.fromJson(arrayJsons.getJSONObject(i));
				datas[index].add(_data);
		}

        // A fresh adapter per response; setText reads datas[index] when a row is drawn, so it
        // shows whatever that list holds.
        adapters[index] = new JuBaosAdapter(basicActivity, datas[index]) {

			@SuppressWarnings("unchecked")
			@Override
			protected void setText(TextView _3_textview, int _2_pos) {
				_3_textview.setText(((JuBaoMsg)datas[index].get(_2_pos)).getJbnr());
			}

		};
        // An empty page hides the list view rather than showing an empty list.
        if(datas[index].size()>0){
        	contents[index].getLvContent().setVisibility(View.VISIBLE);
        }else{
        	contents[index].getLvContent().setVisibility(View.GONE);
        }
        contents[index].setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JuBaoMsg _click_data = ((JuBaoMsg)datas[index].get(position - 1));//因为前面还有一个headview 位置是0所以要减一个1
				// The Register handed on carries only the message's id.
				Register _register = new Register();
				_register.setId(_click_data.getId());
				startFragment(new JubaoCheckFragment(_register, _click_data), true, "JubaoCheckFragment", "CheckCenterFragment");
				
			}
    	 });

        contents[index].setAdapter(adapters[index]);
        // Load-more is switched on once the page holds at least 15 rows; onLoadMore separately
        // fetches only when the count equals PAGE_SIZE.
        if (adapters[index] != null
                && (adapters[index].getCount() >= 15)) {
            contents[index].setMoreEnabled(true);
        } else {
            contents[index].setMoreEnabled(false);
        }

        contents[index].stopLoadNotice();
		} catch (IllegalArgumentException e) {
			// A JSONException stops parsing at that row, and the method still returns
			// DR_NORMAL_DATA.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
    }
    /**
     * Same flow as jubaoInfo for Bucai rows, but each row also updates the local database: the
     * T_ZHIFA_Register row whose Id is the row's Ajsl_id is deleted, and each detail's row in
     * T_ZHIFA_CheckItemNature_Detail is replaced. Tapping a row opens CheckRegisterDetialFragment
     * with its Ajlx_id and Register.
     */
    private DataResult bucaiInfo(final OBHttpRequest pRequest, OBHttpResponse pResponse)
    {
    	final int index = this.getScreenIndexFromRequest(pRequest);
        DataResult result = DataResult.DR_NORMAL_DATA;
        JSONArray arrayJsons = this.getResultContent(pResponse);
        if(arrayJsons == null){
        	contents[index].setAdapter(null);
        	return DataResult.DR_EMPTY_DATA_RECORD;
        }
        
		if(datas[index]==null){
			datas[index] = new ArrayList<Object>();
		}else{
			datas[index].clear();
		}
		try {
        for (int i = 0; i < arrayJsons.length(); i++) {
				System.out.println(arrayJsons.getJSONObject(i));
				Bucai _bucai = new Bucai();
				// Bucai and Register are read from the same JSON object; the Register's id is then
				// set to the Bucai's Ajsl_id, the same key the delete below uses.
				_bucai.fromJson(arrayJsons.getJSONObject(i));
				Register _register = new Register();
				_register.fromJson(arrayJsons.getJSONObject(i));
				_register.setId(_bucai.getAjsl_id());
				_bucai.setRegister(_register);
				basictable.setTableName("T_ZHIFA_Register");
				try {
					if (basictable.open()) {
						basictable.beginTransaction();
						// sqlEscapeString wraps the value in single quotes and doubles any quote
						// inside it, so an id of 42 gives Id='42'.
						String whereClause = "Id=" + DatabaseUtils.sqlEscapeString(String.valueOf(_register.getId()));
						boolean deleted = basictable.delete(whereClause);
						Log.e("删除", whereClause
								+ deleted);
						basictable.setTransactionSuccessful();
					}
				} finally {
					// Runs after each row's delete whether or not it threw, so the shared helper
					// is closed before its table name changes below.
					basictable.endTransaction();
					basictable.close();
				}
				List<CheckItemNature_Detail> _details = new ArrayList<CheckItemNature_Detail>(_bucai.getDetails());
				// Switched only after the register table was closed, since both steps share
				// basictable.
				basictable.setTableName("T_ZHIFA_CheckItemNature_Detail");
				for (CheckItemNature_Detail _detail : _details) {
					try {
						// 先删除本地库中对应的详细项目信息条目，再插入这一条
						if (basictable.open()) {
							basictable.beginTransaction();
							// An empty-string id is replaced by a random UUID before the insert.
							if ("".equals(_detail.getId())) {
								// 生成uuid
								_detail.setId(UUID.randomUUID().toString());
							}
							// Deleting by CkNatureId and RegisterId first means reloading the same
							// page replaces the detail row rather than adding a second one.
							basictable.delete("CkNatureId=" + DatabaseUtils.sqlEscapeString(String.valueOf(_detail.getCkNatureId()))
									+ " and RegisterId=" + DatabaseUtils.sqlEscapeString(String.valueOf(_detail.getRegisterId())));
							long j= basictable.insert(_detail);
							int result_num = j < -1 ? -1
									: (j == -1 ? 0
											: 1);

						}
					} finally {
						basictable.setTransactionSuccessful();
						basictable.endTransaction();
						basictable.close();
					}
				}
				
				
				datas[index].add(_bucai);
		}

        adapters[index] = new JuBaosAdapter(basicActivity, datas[index]) {

			@SuppressWarnings("unchecked")
			@Override
			protected void setText(TextView _3_textview, int _2_pos) {
				_3_textview.setText(((Bucai)datas[index].get(_2_pos)).getAjay());
			}

		};
        if(datas[index].size()>0){
        	contents[index].getLvContent().setVisibility(View.VISIBLE);
        }else{
        	contents[index].getLvContent().setVisibility(View.GONE);
        }
        contents[index].setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bucai _bucai = ((Bucai)datas[index].get(position - 1));//因为前面还有一个headview 位置是0所以要减一个1
				Register _register = _bucai.getRegister();
				// Passes this fragment's tag as the back-stack name, whereas jubaoInfo passes the
				// fixed name CheckCenterFragment.
				startFragment(new CheckRegisterDetialFragment(_bucai.getAjlx_id(),_register,false,null,false),true,"CheckRegisterDetialFragment",CheckCenterFragment.this.getTag());
			}
    	 });

        contents[index].setAdapter(adapters[index]);
        if (adapters[index] != null
                && (adapters[index].getCount() >= 15)) {
            contents[index].setMoreEnabled(true);
        } else {
            contents[index].setMoreEnabled(false);
        }

        contents[index].stopLoadNotice();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    
    
  
    
    /** 获取屏幕的索引号 */
    private int getScreenIndexFromRequest(OBHttpRequest pRequest) {
        // Reads the screenIndex that refreshScreenData put in the request Bundle; Bundle.getInt
        // gives 0 when the key is absent.
        return pRequest.getRequestParams().getInt("screenIndex");
    }

    /**
     * Fetches the target screen's current page, selects its tab and keeps the index for the upload
     * receiver.
     */
    @Override
    public void OnTurnScreen(int dir, int fromIndex,
                             int toIndex) {
        loadScreenData(toIndex);
        changgeSelectedItem(toIndex);
        newScreenIndex = toIndex;
    }

    /**
     * Last screen turned to; it stays 0 until the first turn, so an upload before then reloads
     * screen 0.
     */
    private int newScreenIndex;
    @Override
    public String getRequestTag() {
        return "CheckCenterFragment";
    }
    
    

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
    
  //数据上传结束后广播的接收类
    public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {

        /**
         * Handles only the upload-end action; a negative UploadResult ends handling, and only a
         * finished T_ZHIFA_Register upload reloads the last screen turned to and reselects its
         * tab.
         */
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            String action = pIntent.getAction();
            if (action.equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
                Bundle bundle = pIntent.getExtras();
                if (bundle != null) {
                    String tableName = bundle.getString("TableName");
                    int uploadResult = bundle.getInt("UploadResult");
                    String errorMsg = bundle.getString("UploadErrorMsg");
                    int successCount = bundle.getInt("SuccessUploadCount", 0);
                    if(uploadResult < 0){
                    	return;
                    }
                    if (tableName.equals("T_ZHIFA_Register")) {
                    	loadScreenData(newScreenIndex);
                        changgeSelectedItem(newScreenIndex);
                    }
                }
            }
        }
    };
}
