/*
 * Lists supervision ("督办") records for one screen type and lets the user search them by title or
 * by route. The pull-to-refresh callbacks, the search button and the road spinner all reset or
 * advance the page number in currentPages[0] and then call refreshScreenData. refreshScreenData
 * posts a JSON request, and ParserAndProcessData later routes the reply by the "screenIndex" value
 * carried in the request's Bundle. For index 10, processgpdbInfo turns the reply into Gpdb rows
 * that fill or extend the list adapter. A scroll listener then cancels image downloads for rows
 * that have left the screen.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.TaskRoadDynamicCheckDynamicInfoAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;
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

//督办查询
@SuppressLint("ValidFragment")
public class DubanChaxunFragment extends OBHttpCommFragement {

    /**
     * Page counters for the request; the shown code only reads and writes slot 0, which is reset
     * to 1 by search, road selection and pull-down, and incremented by pull-up.
     */
    private int[] currentPages = {1, 1};

    /**
     * Two row lists; processgpdbInfo picks slot 1 for screen index 2 and slot 0 for every other
     * index, so index 10 always fills slot 0.
     */
    private List<Object>[] datas = new List[2];
    /**
     * The list adapter; it stays null until a first page arrives with data, and is set back to
     * null when a first-page reply has no result array.
     */
    private BaseAdapter adapters;

    /**
     * 屏幕显示图片的缓存
     */
    public static HashMap<String, Bitmap> listimgCaches = new HashMap<>();


    private LoadingDialog loadingDialog;

    private PullToRefreshListView mPullListView;
    private ListView mListView;

    /**
     * Created if missing and cleared in initContent; nothing else in this class reads it.
     */
    private List<Integer> mDisplayedScreen = null;

    private String title = "";
    /**
     * Passed as the screen index to refreshScreenData on every load, and it chooses which
     * add-or-update screen localAddClickListener opens.
     */
    private int types = 0;

    public DubanChaxunFragment(int type, String names) {
        super(R.layout.duban_chaxun_fragment, null);
        types = type;
        title = names;
    }

    /**
     * Read in onCreate, so every request built by refreshScreenData depends on onCreate having run
     * first.
     */
    private String sessionid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        inflater = LayoutInflater.from(basicActivity);
    }

    /**
     * 1 means search by title and 2 means search by route; it stays 0 until the search-mode
     * spinner reports a selection.
     */
    private int searchWay;
    protected LayoutInflater inflater;
    private Spinner search_item;
    private TextView search_btn;
    private EditText title_search;
    private Spinner select_road;

    /**
     * Builds a POST request whose Bundle carries the screen index, so ParserAndProcessData can
     * tell which screen a reply belongs to. Only index 10 sets a URL and a "Parameter" array; for
     * other indices only the common keys are sent. Any exception here is printed and the load is
     * skipped.
     */
    private void refreshScreenData(int index) {
        try {
            System.out.println("inewndex" + index);
            JSONObject jsonObject = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            Bundle bundle = new Bundle();
            // Read back in ParserAndProcessData and processgpdbInfo to route and store the reply.
            bundle.putInt("screenIndex", index);//返回给我的值
            request.setRequestParams(bundle);

            String url = "";
            switch (index) {

                case 10:
                    getString(R.string.message_center_updating_xxby);
                    url = ServerInfo.Server_get_duban_detaile;
                    JSONArray array = new JSONArray();
                    array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                    // The route or title slots are filled only when the matching search mode has a
                    // non-empty value. Otherwise both slots are sent empty, so the array always has
                    // seven entries. `&` evaluates both sides, which is harmless
                    // because TextUtils.isEmpty accepts null.
                    if (searchWay == 2 & !TextUtils.isEmpty(searchRoad)) {
                        array.put(searchRoad);//路线
                        array.put("");
                    } else if (searchWay == 1 & !TextUtils.isEmpty(searchStr)) {
                        array.put("");//路线
                        array.put(searchStr);
                    } else {
                        array.put("");
                        array.put("");
                    }
                    array.put("");
                    array.put("");
                    // The page number, followed by a page size of 10; processgpdbInfo ends paging
                    // when fewer than 10 rows come back.
                    array.put(currentPages[0]);
                    array.put(10);
                    jsonObject.put("incpic", 0);
                    jsonObject.put("Parameter", array);
                    break;

            }

            jsonObject.put("PageCount", Constants.PAGE_SIZE);
            jsonObject.put("SessionID", sessionid);
            jsonObject.put("DBName", "");

            request.setServerURL(url);
            request.setJsonString(jsonObject.toString());
            Log.e("jObject.toString()", jsonObject.toString());
            // If the provider service is not bound yet, the request is queued to run later instead
            // of being executed now.
            OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
            if (!provider.isBound()) {
                provider.addToPenddingRequests(request);
            } else {
                provider.excuteHttpRequest(request, true, false);
            }

            provider.hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the search controls and the pull-to-refresh list, then starts the first load.
     * Pull-down always reloads page 1. Pull-up loads the next page only when the adapter already
     * holds at least Constants.PAGE_SIZE rows.
     */
    @Override
    protected void initContent() {
        if (mDisplayedScreen == null) {
            mDisplayedScreen = new ArrayList<Integer>();
        }
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Lets the loading dialog cancel HTTP requests carrying this fragment's request tag.
        loadingDialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        mDisplayedScreen.clear();


        sousuo_edit_lin = (LinearLayout) findViewByID(R.id.sousuo_edit_lin);
        search_item = (Spinner) findViewByID(R.id.search_item);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(basicActivity, R.array.matian_road_search, R.layout.simple_spinner_item);
        search_item.setAdapter(adapter2);

        title_search = (EditText) findViewByID(R.id.title_search);
        search_btn = (TextView) findViewByID(R.id.search_btn);

        search_btn.setOnClickListener(clickListener);


        select_road = (Spinner) findViewByID(R.id.select_road);
        select_road.setAdapter(getRoadInfoAdpter(R.layout.simple_spinner_item));
        // Selecting a road starts a page-1 load at once, even without pressing the search button.
        select_road.setOnItemSelectedListener(itemSelectedListener);

        search_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Chooses the mode by the displayed text of the spinner entry, so renaming an
                // entry in R.array.matian_road_search makes it fall through to the title mode.
                String key = search_item.getSelectedItem().toString();
                switch (key) {
                    case "按标题":
                        searchWay = 1;
                        sousuo_edit_lin.setVisibility(View.VISIBLE);
                        select_road.setVisibility(View.GONE);

                        break;
                    case "按路线":
                        searchWay = 2;
                        sousuo_edit_lin.setVisibility(View.GONE);
                        select_road.setVisibility(View.VISIBLE);


                        break;
                    case "搜索":
                        searchWay = 1;
                        sousuo_edit_lin.setVisibility(View.VISIBLE);
                        select_road.setVisibility(View.GONE);
                        break;

                    default:
                        searchWay = 1;
                        sousuo_edit_lin.setVisibility(View.VISIBLE);
                        select_road.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mPullListView = (PullToRefreshListView) findViewByID(R.id.pulllistview);
        // Pull-up by gesture is off; loading more happens when the list is scrolled to its end.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends any pending pull-up state before starting a page-1 reload.
                mPullListView.onPullUpRefreshComplete();

                if (currentPages[0] > 1) {
                    currentPages[0] = 1;
                }
                refreshScreenData(types);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPullListView.onPullUpRefreshComplete();
                // No next page is requested when there is no adapter or the shown row count is
                // below the page size, for example 7 rows against a size of 10.
                if (adapters == null || adapters.getCount() < Constants.PAGE_SIZE) {

                } else {
                    currentPages[0]++;
                    refreshScreenData(types);
                }
            }
        });
        // Puts the list into the refreshing state as soon as the screen opens, and then stamps the
        // update label.
        mPullListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty label instead of a formatted date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return Constants.zDateFormat.format(new Date(time));
    }

    private String searchStr;
    private String searchRoad;

    /**
     * Index 10 replies go to processgpdbInfo. Indices 3 to 8 and any others leave the result as
     * DR_NORMAL_DATA without processing. Every reply then stops the pull-down animation, updates
     * the time label and closes the loading dialog.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        int index = request.getRequestParams().getInt("screenIndex");
        System.out.println("index:--" + index);
        if (index >= 3 && index < 9) {

        } else {
            switch (index) {
                case 10:
                    dr = processgpdbInfo(request, response);
                    // Turns on the scroll listener's download-cancel logic once a reply for index
                    // 10 has been handled.
                    istaskadapter = true;
                    break;

            }
        }
        mPullListView.onPullDownRefreshComplete();
        setLastUpdateTime();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A new scroll listener replaces the old one on each reply; it only acts after
        // istaskadapter is true and an adapter exists.
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //注意view即为listView 即滚动图片加载此处
                if (istaskadapter && adapters != null) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            Log.e(getRequestTag(), "滚动中");
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            Log.e(getRequestTag(), "滚动中");
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the visible row range so download tasks for rows outside it can be
                // cancelled.
                start_index = firstVisibleItem;
                end_index = mListView.getLastVisiblePosition();
                //移除不加载的view线程
                if (istaskadapter && adapters != null) {
                    // The cast holds because processgpdbInfo is the only place that assigns a
                    // non-null adapter, and it always creates this adapter type.
                    TaskRoadDynamicCheckDynamicInfoAdapter radapter = (TaskRoadDynamicCheckDynamicInfoAdapter) adapters;
                    HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> maps = radapter.getdownList();
                    Iterator<Integer> iterator = maps.keySet().iterator();
                    while (iterator.hasNext()) {
                        Object key = iterator.next();
                        Object value = maps.get(key);
                        int keys = Integer.parseInt(key.toString());
                        // Example: with rows 5 to 12 visible, the tasks stored under key 3 are
                        // cancelled, while those under key 8 are kept.
                        if (!(keys >= start_index && keys <= end_index) && value != null) {
                            List<AsyncTask<String, Integer, Bitmap>> valuess = (List<AsyncTask<String, Integer, Bitmap>>) value;
                            for (AsyncTask<String, Integer, Bitmap> vs : valuess) {
                                Log.e("移除线程", "弟" + keys + "个");
                                vs.cancel(true);
                            }
                            // Putting a value for an existing key does not change a HashMap's
                            // structure, so the iterator is still valid for the remove on the next
                            // line.
                            maps.put(keys, null);
                            iterator.remove();
                        }
                    }
                    radapter.setDownListMap(maps);
                }

            }
        });
        return dr;
    }

    /**
     * The search button takes the trimmed title text, shows the loading dialog, and reloads from
     * page 1 with the current search mode.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                case R.id.search_btn://搜索按钮
                    searchStr = title_search.getText().toString().trim();
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    currentPages[0] = 1;
                    refreshScreenData(types);
                    break;
            }
        }
    };


    /**
     * Keeps both search values current, so switching the mode spinner later uses whichever value
     * belongs to the new mode.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {//首次进入其中有一个回调

            // searchRoad is set to the road ID and searchStr to the current title text. Per the
            // existing comment, this callback also fires once on first entry, which triggers a load.
            RoadInfo selectedItem = (RoadInfo) select_road.getSelectedItem();
            searchStr = title_search.getText().toString().trim();
            searchRoad = selectedItem.getRoadID();
            currentPages[0] = 1;
            refreshScreenData(types);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private LinearLayout sousuo_edit_lin;

    /**
     * Builds a grid of image thumbnails inside the given layout, adding at most the first 9 images
     * to the grid. Each thumbnail comes from the shared memory cache, then from a file in the
     * download folder, and otherwise from the network, which also fills the cache.
     */
    private boolean addPhotoconChild(Set<String> photoUrls, LinearLayout layouts) {
        boolean isfull = false;

        layouts.setVisibility(View.VISIBLE);
        NineGridlayout iv_ngrid_layout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, layouts, false);
        List<ImageView> imageViews = new ArrayList<>();
        List<String> bigimageList = new ArrayList<>();

        int indexs = 0;
        for (final String photoUrl_ : photoUrls) {
            // The small URL is used both as the cache key and as the download address, while the
            // full-size URL goes into the list that is handed to the click handler.
            final String urlSmall = Constants.changezhongThumbUrl(photoUrl_);
            bigimageList.add(Constants.changeDecodeUrl(photoUrl_));
            ImageView imageView = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, layouts, false);
            imageView.setTag(R.id.tag_third, urlSmall.trim());

            if (listimgCaches.containsKey(urlSmall)) {
                imageView.setImageBitmap(listimgCaches.get(urlSmall));
            } else {
                // The file name is the text after the last "%2F" with the final 4 characters cut
                // off. For example, "x%2Fp1.jpg" gives "p1". If "%2F" is missing, lastIndexOf
                // returns -1, so the cut starts at index 2.
                String filePath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/" + urlSmall.substring(urlSmall.lastIndexOf("%2F") + 3, urlSmall.length() - 4);
                // For example, a URL containing "thumb" turns "p1" into "p1thumb.jpg".
                if (urlSmall.indexOf("thumb") > -1) {
                    filePath += "thumb.jpg";
                }
                File file = new File(filePath);
                if (file.exists()) {
                    ImageLoader imageLoader = new ImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true);
                    imageLoader.execute(filePath);
                } else {
                    LazyImageLoader lazyImageLoader = new LazyImageLoader(basicActivity, imageView, imageView.getLayoutParams().width, imageView.getLayoutParams().height, true, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView) {
                            // Only network downloads are added to the static cache; images loaded
                            // from a local file are not.
                            listimgCaches.put(urlSmall, bitmap);
                        }
                    });
                    lazyImageLoader.execute(urlSmall);
                }

            }
            // The click handler reads this index together with the full-size URL list, so it can
            // open the large image at the same position.
            imageView.setTag(R.id.tag_first, indexs);
            imageView.setTag(R.id.tag_second, bigimageList);//通过imageview的tag可以拿到图片的index,让具体位置的大图显示
            imageView.setOnClickListener(imageClickListener);
            indexs++;

            // indexs has already been incremented, so images 1 to 9 are kept and any tenth or
            // later image gets no place in the grid.
            if (indexs <= 9) {
                imageViews.add(imageView);
            }
        }
        if (indexs == 9 || indexs == photoUrls.size()) {
            isfull = true;
        }
        iv_ngrid_layout.setImagesData(imageViews);
        // Replaces any earlier grid, so calling this again for the same layout does not stack
        // grids.
        layouts.removeAllViews();
        layouts.addView(iv_ngrid_layout);
        return isfull;
    }


    /**
     * The first visible row saved in onPause; the list state is only restored when this is above
     * 0.
     */
    private int selection = 0;//滚动listView至历史浏览位置
    Parcelable listState;

    @Override
    public void onResume() {
        if (selection > 0) {
            mListView.onRestoreInstanceState(listState);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saved here and restored in onResume, so returning to this fragment brings the list back
        // to where it was scrolled.
        selection = mListView.getFirstVisiblePosition();
        listState = mListView.onSaveInstanceState();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Turns the reply's result array into Gpdb rows. Page 1 clears the stored list and creates a
     * new adapter; later pages append rows and only notify the existing adapter. Rows that fail to
     * parse are logged and skipped, while the remaining rows are still added.
     */
    private DataResult processgpdbInfo(OBHttpRequest request, OBHttpResponse response) {
        int index = getScreenIndexFromRequest(request);
        int vindex = index;
        // Screen index 2 maps to slot 1; every other index, 10 included, maps to slot 0.
        if (index == 2) {
            vindex = 1;
        } else if (index == 0) {
            vindex = 0;
        } else {
            vindex = 0;
        }
        DataResult dr = DataResult.DR_NORMAL_DATA;
        JSONArray jsonArray = null;

        jsonArray = getResultContent(response);
        // A null result on the first page clears the list view and reports an empty record
        // instead of keeping the stale rows. On a later page the shown rows stay and paging ends.
        if (jsonArray == null) {
            if (currentPages[0] <= 1) {
                mListView.setAdapter(null);
                adapters = null;
            } else {
                mPullListView.setHasMoreData(false);
            }
            return DataResult.DR_EMPTY_DATA_RECORD;
        } else {
            // The list is created on first use and cleared only for page 1, so later pages add to
            // the rows already shown.
            if (datas[vindex] == null) {
                datas[vindex] = new ArrayList<Object>();
            } else if (currentPages[0] <= 1) {
                datas[vindex].clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Gpdb gpdb = new Gpdb();
                    gpdb = gpdb.fromJson(jsonArray.getJSONObject(i));
                    datas[vindex].add(gpdb);
                    Log.e("dubanjsonArray", jsonArray.getJSONObject(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            if (currentPages[0] <= 1) {
                adapters = new TaskRoadDynamicCheckDynamicInfoAdapter(basicActivity, datas[vindex], 10, basicActivity, mListView);
                mListView.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
        }


        // More data is offered only while a page returns a full 10 rows. For example, a page of 10
        // keeps pull-up loading on, and a page of 6 turns it off.
        mPullListView.setHasMoreData(adapters == null || jsonArray.length() < 10 ? false : true);


        return dr;
    }

    /**
     * Returns true only when there is an active network and it reports itself available.
     */
    private boolean checkDataNetworkState() {
        ConnectivityManager conMan = (ConnectivityManager) basicActivity
                .getSystemService(basicActivity.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMan.getActiveNetworkInfo();
        if (mobile != null && mobile.isAvailable()) {
            return true;
        }

        return false;
    }

    boolean istaskadapter = false;
    private View.OnClickListener localAddClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Types 10 and 4 open the supervision editor. Every other type opens the
            // road-maintenance editor, with its type mapped by getTypes.
            boolean b = (types == 10) | (types == 4);
            if (b) {
                startFragment(new DubanAddOrUpdateFragment(null, types), true, "DubanAddOrUpdateFragment", getRequestTag());
            } else {
                int tp = getTypes(types);
                startFragment(new TaskRoadMaintainAddOrUpdateFragment(null, tp), true, "MyTaskAddOrUpdateFragment", getRequestTag());
            }
        }
    };

    private int start_index;//当前屏幕可见的第一个item
    private int end_index;//当前屏幕可见的最后一个item

    /**
     * Reads the screen index that refreshScreenData stored in the request's Bundle.
     */
    private int getScreenIndexFromRequest(OBHttpRequest request) {
        return request.getRequestParams().getInt("screenIndex");
    }

    /**
     * Maps a screen type to an editor type: 0 gives 3, 1 and 2 give 2, 3 gives 1, 4 and 10 give 4,
     * and anything else gives 0.
     */
    private int getTypes(int types) {
        int tp = 0;
        switch (types) {
            case 0:
                tp = 3;
                break;
            case 1:
            case 2:
                tp = 2;
                break;
            case 3:
                tp = 1;
                break;
            case 4:
            case 10:
                tp = 4;
                break;
            default:
                tp = 0;
        }
        return tp;
    }

    /**
     * This tag is used when cancelling requests through the loading dialog, when starting child
     * fragments, and as the log tag in the scroll listener.
     */
    @Override
    public String getRequestTag() {
        return "NewMessegeFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

}
