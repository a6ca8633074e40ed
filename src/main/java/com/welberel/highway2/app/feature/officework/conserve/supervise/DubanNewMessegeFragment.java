/*
 * Shows a paged, pull-to-refresh list of Gpdb records fetched from the server, with two count
 * labels, an add button and a search menu. initContent wires the views, asks for the two counts
 * and starts a pull refresh. refreshScreenData builds a JSON request tagged with a screen index
 * and hands it to the HTTP provider. ParserAndProcessData sends the reply to processgpdbInfo,
 * which fills datas[0] and the adapter. Paging state lives in currentPages[0], and dubantype picks
 * which endpoint and filter the next request uses. A scroll listener cancels image download tasks
 * for rows that have left the screen.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DubanNewMessegeFragment extends OBHttpCommFragement {
    /**
     * Fragment type from the constructor. 10 or 4 opens the Duban add form, and the value is also
     * passed to refreshScreenData as the screen index, where only 10 produces a request URL.
     */
    private int types;
    private ListView mListView;
    private BaseAdapter adapters;
    private PullToRefreshListView mPullListView;
    // 当前screen页码数
    private int[] currentPages = new int[] { 1, 1 };
    /**
     * Two result slots. processgpdbInfo fills slot 1 only for screen index 2 and slot 0 otherwise.
     * The adapter is built on the same list, so clearing or adding here changes what the list
     * shows.
     */
    @SuppressWarnings("unchecked")
    private List<Object>[] datas = new List[2];
    // 已经展示的数据
    private List<Integer> mDisplayedScreen = null;
    private String title = "";
    protected LayoutInflater inflater;
    private String sessionid;
    /**
     * Empty selects the general list endpoint. The count labels set it to "收到" or "发出", which
     * switches to the detail endpoint filtered by that value.
     */
    private String dubantype = "";
    private TextView tv_count_duban_receive, tv_count_duban_send;
    private LinearLayout local_data_add;
    /**
     * Set once a screen-10 reply is parsed. The scroll listener does nothing until it is true,
     * because only that path creates a TaskRoadDynamicCheckDynamicInfoAdapter.
     */
    boolean istaskadapter = false;
    private LoadingDialog loadingDialog;
    /**
     * First visible row saved in onPause. onResume restores the saved list state only when this is
     * above 0.
     */
    private int selection = 0;

    /**
     * The add button opens one of two forms depending on types. No existing record is passed, so
     * either form starts empty.
     */
    private View.OnClickListener localAddClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The non-short-circuit | evaluates both comparisons, but on booleans the result
            // equals ||.
            if (types == 10 | types == 4) {
                startFragment(new DubanAddOrUpdateFragment(null, types), true, "DubanAddOrUpdateFragment", getRequestTag());
            } else {
                // Reached only for types other than 4 and 10. For example, types 0 maps to 3 and
                // types 3 maps to 1.
                int type = getTypes(types);
                startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, type), true, "MyTaskAddOrUpdateFragment", getRequestTag());
            }
        }
    };

    /**
     * type is an Integer unboxed into an int field, so passing null throws a NullPointerException
     * here.
     */
    public DubanNewMessegeFragment(Integer type, String title) {
        super(R.layout.new_messege_fragment_duban, null);
        this.types = type;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation. Every later request from refreshScreenData sends this same value
        // as SessionID.
        this.sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        inflater = LayoutInflater.from(basicActivity);

        setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
            @Override
            public void onclick() {
                back();
            }
        });
        
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        // The search button always opens the query fragment with type 10, whatever this fragment's
        // own type is.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

            @Override
            public void onclick() {
                 startFragment(new DubanChaxunFragment(10,"督办查询"), true, "DubanChaxunFragment",
                                                  getRequestTag());
            }
        });
        
    }

    /**
     * Each count label switches the filter. It resets to page 1 so processgpdbInfo clears the old
     * rows and builds a new adapter, then requests and shows the loading dialog.
     */
    private View.OnClickListener ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_count_duban_receive:
                    dubantype = "收到";
                    currentPages[0] = 1;
                    refreshScreenData(types);
                    // The dialog is dismissed in ParserAndProcessData once a reply has been
                    // processed.
                    if (loadingDialog != null && !loadingDialog.isShowing())
                        loadingDialog.show();
                    break;
                case R.id.tv_count_duban_send:
                    dubantype = "发出";
                    currentPages[0] = 1;
                    refreshScreenData(types);
                    if (loadingDialog != null && !loadingDialog.isShowing())
                        loadingDialog.show();
                    break;
            }
        }
    };

   Parcelable listState;
   /**
    * Static, so thumbnails cached by any instance stay shared across instances while the class is
    * loaded. Keys are thumbnail URLs.
    */
   public static HashMap<String, Bitmap> listimgCaches = new HashMap<String, Bitmap>();
   Set<String> photoUrls;
   String road;
   /**
    * First and last visible list positions, updated on every scroll. Image tasks outside this
    * range get cancelled.
    */
   private int start_index;
   private int end_index;

    /**
     * 提交请求,请求对应Screen数据
     * 
     */
    @SuppressWarnings("unchecked")
    private void refreshScreenData(final int screenIndex) {

        try {
        	System.out.println("inewndex"+screenIndex);
            // Builds the request body for the given screen index. Only index 10 sets a URL, so any
            // other index sends its body to an empty URL.
            JSONObject jObject = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle bundle = new Bundle();
            // The screen index travels with the request so ParserAndProcessData can read it back
            // from the reply and pick the parser.
            bundle.putInt("screenIndex", screenIndex);
            request.setRequestParams(bundle);
            String url = "";
            
            switch (screenIndex) {
                case 10:
                    getString(R.string.message_center_updating_xxby);
                	// The general list posts named fields. PageCount 100 is replaced below by
                	// Constants.PAGE_SIZE, and RoadID is sent only when road is non-empty.
                	if(TextUtils.isEmpty(dubantype)){
                		url = ServerInfo.SERVER_GPDB_SAP;
                		jObject.put("OrganStruc", getUserInfo().getOrganStrucCode());
                		jObject.put("PageIndex", currentPages[0]);
                		jObject.put("incPic", 1);
                		jObject.put("PageCount", 100);
                		if (!TextUtils.isEmpty(road)) {
							jObject.put("RoadID", road);
						}
                	}else{
                		url = ServerInfo.Server_get_duban_detaile;
                		// The detail endpoint takes positional parameters: organ code, two blanks,
                		// the filter value, a blank, the page number and a page size of 10. Their
                		// order is the contract.
                		JSONArray parameter = new JSONArray();
						parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                		parameter.put("");
                		parameter.put("");
                		parameter.put(dubantype);
                		parameter.put("");
                		parameter.put(currentPages[0]);
						parameter.put(10);
						jObject.put("incpic", 0);
						jObject.put("Parameter", parameter);
                	}

                    break;
                default:
                    break;
            }
            // Set after the switch, so it overrides the PageCount of 100 written in the
            // general-list branch.
            jObject.put("PageCount", Constants.PAGE_SIZE);
            jObject.put("SessionID", sessionid);
            jObject.put("DBName", "");

            request.setServerURL(url);
            request.setJsonString(jObject.toString());

            OBHttpCommProvider httpProvider = (OBHttpCommProvider)getOBHttpCommProvider();
            // 如果Service不在运行，就将请求放在Penddingqueue缓冲中等待一块执行
            if (!httpProvider.isBound()) {
                httpProvider.addToPenddingRequests(request);
            } else {
                httpProvider.excuteHttpRequest(request, true, false);
            }
            // Any JSON or provider failure is printed and dropped. No request is sent and the list
            // keeps its rows.
            httpProvider.hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the received and sent totals for the user and organisation in a separate Volley
     * request, outside the provider queue used for the list.
     */
    public void sendguanxiaRequest(String id) {
        JSONArray jsa = new JSONArray();
        jsa.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsa.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        JSONObject jsos = new JSONObject();
        try {
            jsos.put("incpic", 0);
            jsa.put("");
            jsos.put("Parameter", jsa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("", jsos.toString());
        // The endpoint takes the JSON body Base64-encoded rather than as plain text.
        String SqlString = JsonUtils.toBase64(jsos.toString());
        CustomStringRequest mStringRequest = new CustomStringRequest(ServerInfo.Server_get_duban_count, SqlString, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("", "duban" + response);
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // The reply is an array of objects whose "tp" names the bucket and whose
                        // "sl" holds its count. Any other "tp" value is ignored.
                        if (jObject.getString("tp").equals("收到")) {
                            int count = jObject.getInt("sl");
                            tv_count_duban_receive.setText(count + "");
                            // A zero count hides its label, and nothing in this code shows it
                            // again.
                            if (count == 0) {
                                tv_count_duban_receive.setVisibility(View.GONE);
                            }
                        } else if (jObject.getString("tp").equals("发出")) {
                            int count = jObject.getInt("sl");
                            tv_count_duban_send.setText(count + "");
                            if (count == 0) {
                                tv_count_duban_send.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(getTag(), error.toString());

            }
        });
        // Queued under the fragment tag, which is separate from getRequestTag used for provider
        // requests.
        ApiClient.getInstance().addRequest(getTag(), mStringRequest);
    }

    @Override
    protected void initContent() {
    	
        // Created once and cleared on each initContent, so re-entry starts with an empty list.
        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<Integer>();
        }
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		// Lets dismissing the loading dialog cancel provider requests tagged with getRequestTag.
		loadingDialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());
		mDisplayedScreen.clear();
        
        local_data_add = (LinearLayout)findViewByID(R.id.local_data_add);
        
        tv_count_duban_receive = (TextView)findViewByID(R.id.tv_count_duban_receive);
        tv_count_duban_send = (TextView)findViewByID(R.id.tv_count_duban_send);
        tv_count_duban_receive.setOnClickListener(ClickListener);
        tv_count_duban_send.setOnClickListener(ClickListener);
        // Counts are requested once per initContent, not on every refresh.
        sendguanxiaRequest("");
        local_data_add.setOnClickListener(localAddClickListener);
        mPullListView = (PullToRefreshListView)findViewByID(R.id.pulllistview);
        // Loading the next page is triggered by scrolling to the end rather than by pulling up.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();

        // 设置down-up双向刷新事监听器
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 请求新的数据
                mPullListView.onPullUpRefreshComplete();
          
                // A pull-down always goes back to page 1, so processgpdbInfo replaces the data
                // instead of appending.
                if (currentPages[0] > 1) {
                    currentPages[0] = 1;
                }
                refreshScreenData(types);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPullListView.onPullUpRefreshComplete();
             
                // With fewer rows than Constants.PAGE_SIZE, there is no further page to ask for,
                // so no request goes out.
                if (adapters == null || adapters.getCount() < Constants.PAGE_SIZE) {
                	//当没有数据或者没有更多数据时不发出请求
                } else {
                    currentPages[0]++;
                    refreshScreenData(types);
                }
            }
        });
        // Starts a pull refresh with no delay, so the first page loads as soon as the content is
        // set up.
        mPullListView.doPullRefreshing(true, 0L);
        // 设置上次刷新时间
        setLastUpdateTime();
    }

    /**
     * 刷新显示上一次更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of the formatted epoch date.
        if (0 == time) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(time));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {

        // 获取处理结果
        DataResult r = DataResult.DR_NORMAL_DATA;

        // 数据Json
        int index = request.getRequestParams().getInt("screenIndex");
       // Reads back the screen index stored in refreshScreenData to choose the parser.
       System.out.println("index:--" + index);
        switch (index) {
            case 10:
                // Only screen 10 is parsed. Any other index returns DR_NORMAL_DATA without
                // touching the list.
                r = processgpdbInfo(request, response);
                istaskadapter = true;
                break;

            default:
                break;
        }

        // These steps run for every reply, including empty ones, so the refresh header, time label
        // and dialog are always reset.
        mPullListView.onPullDownRefreshComplete();
        setLastUpdateTime();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A new scroll listener is installed on each reply and replaces the previous one.
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (istaskadapter) {
	                if (adapters != null) {
	                    switch (scrollState) {
	                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	                            Log.e(getRequestTag(), "滚动中");
	                            break;
	                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                            break;
	                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	                            Log.e(getRequestTag(), "滚动中");
	                            break;
	                        default:

	                            break;
	                    }
	                }
					
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			start_index = firstVisibleItem;
    			end_index = mListView.getLastVisiblePosition();
    			
    			if (istaskadapter) {
    			if(adapters!=null){
    				// The cast holds because adapters is only ever assigned a
    				// TaskRoadDynamicCheckDynamicInfoAdapter.
    				TaskRoadDynamicCheckDynamicInfoAdapter taskadapter=((TaskRoadDynamicCheckDynamicInfoAdapter) adapters);
    				HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downMap = taskadapter.getdownList();
    				Iterator<Integer> iterator = downMap.keySet().iterator();
    				//遍历 key的list
    				Object position;
    				while(iterator.hasNext()){
    					position = iterator.next();
    					List<AsyncTask<String, Integer, Bitmap>> objects = downMap.get(position);
    					int index = Integer.parseInt(position.toString());
    					//下载线程列表不为空且该位置不在listview显示范围内，则取消该位置的线程
    					if((index < start_index || index > end_index) && objects != null){
    						for (AsyncTask<String,Integer,Bitmap> task : objects) {
    							//滑动时离开了视图可见范围就取消线程
								Log.e("移除线程", "弟"+index+"个");
								task.cancel(true);
							}
    						// The entry is nulled and then removed through the iterator, which
    						// avoids a ConcurrentModificationException.
    						downMap.put(index, null);
    						iterator.remove();//Removes the element at the current position.
    					}
    				}
    				// The pruned map is written back so the adapter tracks only tasks for visible
    				// rows.
    				taskadapter.setDownListMap(downMap);
    				
    			}
    			
    			}
			}
		});
        
        return r;
    }


    /**
     * Fills main with a grid of thumbnails for the given URLs. Each image is loaded from the
     * memory cache, then from the local file, then by download.
     */
    private boolean addPhotoconChild(Set<String> url_set, LinearLayout main) {
        int index = 0;
        main.setVisibility(View.VISIBLE);
        NineGridlayout gridlayout = (NineGridlayout)inflater.inflate(R.layout.lv_nine_grid, main, false);
        ImageView im;
        List<ImageView> list = new ArrayList<ImageView>();
        List<String> mphotoUrls = new ArrayList<String>();
        
		for (String string : url_set) {//Set集合
			// The thumbnail URL drives display and caching, while the decoded full URL is
			// collected for the click handler.
			String lessUrlName = Constants.changezhongThumbUrl(string);
			mphotoUrls.add(Constants.changeDecodeUrl(string));
        im = (ImageView)inflater.inflate(R.layout.nine_grid_img_short_cut,main, false);
        im.setTag(R.id.tag_third, lessUrlName.trim());
        // A memory hit skips both the disk and the network.
        if (listimgCaches.containsKey(lessUrlName)) {
            im.setImageBitmap(listimgCaches.get(lessUrlName));
        } else {
            // The local name is the text after the last "%2F" (an encoded slash) minus its last
            // four characters. For example, "x%2Fabc.jpg" gives "abc", and the +3 skips the "%2F"
            // itself.
            String pathString = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/" + lessUrlName.substring(lessUrlName.lastIndexOf("%2F") + 3, lessUrlName.length() - 4);
            // Thumbnail URLs add "thumb.jpg", so "x%2Fabc_thumb.jpg" becomes "abc_thumbthumb.jpg".
            if (lessUrlName.indexOf("thumb") > -1) {
                pathString += "thumb.jpg";
            }
            if (new File(pathString).exists()) {
                // An existing file is decoded from disk at the view's layout size. Otherwise the
                // image is downloaded.
                new ImageLoader(basicActivity, im, im.getLayoutParams().width, im.getLayoutParams().height, true).execute(pathString);
            } else {
                new LazyImageLoader(basicActivity, im, im.getLayoutParams().width, im.getLayoutParams().height, true, new OnImageDownload() {

                    @Override
                    public void onDownloadSucc(Bitmap bitmap, String url, ImageView vs) {
                        // Only downloaded bitmaps enter the static cache. Images read from disk
                        // are not cached here.
                        listimgCaches.put(lessUrlName, bitmap);
                    }
                }).execute(lessUrlName);
            }
        }
        im.setTag(R.id.tag_first, index);
        // Every image shares the same URL list object, so by the end of the loop each one sees all
        // URLs.
        im.setTag(R.id.tag_second, mphotoUrls);
        im.setOnClickListener(imageClickListener);
        index++;
        // At most nine image views go into the grid, even though every URL in the set is
        // processed.
        if (index <= 9) {
            list.add(im);
        }
		}
        boolean isFull = false;
        if (index == 9) {
            isFull = true;
        } else if (index == url_set.size()) {
            isFull = true;
        }
        gridlayout.setImagesData(list);
        main.removeAllViews();
        main.addView(gridlayout);
        return isFull;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

  
    @Override
    public void onResume() {
    	// The saved state is applied before super.onResume, and only when the list had scrolled
    	// past its first row.
    	if (selection > 0) {
    		mListView.onRestoreInstanceState(listState);
		}
    	
    	super.onResume();
    }
    
    @Override
    public void onPause() {
    	// Saves the first visible position and full list state so onResume can put the user back
    	// at the same scroll position.
    	selection = mListView.getFirstVisiblePosition();
    	listState = mListView.onSaveInstanceState();
    	super.onPause();
    }
    
    private DataResult processgpdbInfo(OBHttpRequest request, OBHttpResponse response) {
        // Screen-10 requests land in slot 0, and only screen index 2 would use slot 1.
        int index = 0;
        if (getScreenIndexFromRequest(request) == 2)
            index = 1;

        DataResult rc = DataResult.DR_NORMAL_DATA;
        // 获取合并的list
        final JSONArray jArray = this.getResultContent(response);

        // With no result array on the first page, the list is emptied and the empty-record result
        // is returned. On a later page the shown rows stay and paging ends.
        if (jArray == null) {
            if (currentPages[0] <= 1) {
                mListView.setAdapter(null);
                adapters = null;
            } else {
                mPullListView.setHasMoreData(false);
            }
            return DataResult.DR_EMPTY_DATA_RECORD;
        }

        // A first-page reply clears the old rows so a new filter or pull-down does not mix with
        // earlier results.
        if (datas[index] == null) {
            datas[index] = new ArrayList<Object>();
        } else if (currentPages[0] <= 1) {
            // 如果当前返回的数据是第一页，则说明是切换了过滤条件,需要清除原来的数据
            datas[index].clear();
        }
        // 循环添加对象到集合中
        for (int i = 0; i < jArray.length(); i++) {
            // A malformed item is skipped and the rest of the page is still added.
            try {

                    //填充Duban的数据到List对象中
                    Gpdb gpdb = new Gpdb();
                    JSONObject jo = jArray.getJSONObject(i);
                    gpdb = gpdb.fromJson(jo);
                    datas[index].add(gpdb);
                   
                 Log.e("dubanjsonArray", jArray.getJSONObject(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On page 1 a new adapter is bound, which also resets the scroll position. Later pages
        // only notify the existing adapter.
        if (currentPages[0] <= 1) {
            // 如果当前返回的数据是第一页，则说明是切换了过滤条件,需要重新定位
            adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[index], 10, basicActivity, mListView);
            mListView.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
        // A page with 10 or more items means more may follow. For example, 7 items turns off
        // scroll loading.
        final boolean hasMore = (adapters != null && jArray.length() >= 10);
        mPullListView.setHasMoreData(hasMore);
        return rc;
    }


    /**
     * 判断是否网络连接正常 (Using Android ConnectivityManager to judge connect network
     * or not)
     */
    private boolean checkDataNetworkState() {
        // Returns true only when an active network exists and reports itself available.
        final ConnectivityManager connectivityManager = (ConnectivityManager)basicActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connectivityManager.getActiveNetworkInfo();

        if (null != network && network.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    private int getScreenIndexFromRequest(OBHttpRequest request) {
        return request.getRequestParams().getInt("screenIndex");
    }

    /**
     * Maps this fragment's type to the form type. 1 and 2 both map to 2, 4 and 10 both map to 4,
     * and any unlisted value gives 0.
     */
    private int getTypes(int types) {
        int type = 0;
        switch (types) {
            case 0:
                type = 3;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 4;
                break;
            case 10:
                type = 4;
                break;
        }
        return type;
    }

    @Override
    public String getRequestTag() {
        // A fixed tag used for fragment transactions, dialog cancellation and log output, whatever
        // the instance's type is.
        return "NewMessegeFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        // Tells the base fragment which view in the layout is the title bar.
        return R.id.title_bar;
    }

}
