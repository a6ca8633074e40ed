/*
 * Shows the detail page for a bridge, tunnel, culvert, disease or inspection record, with sorted
 * field rows and a photo gallery. initContent binds the views, starts the gallery with a
 * placeholder drawable, shows a loading notice and runs or queues the request.
 * ParserAndProcessData takes the "result" object out of the response and posts a message; mHandler
 * then fills the road header, the field rows and the gallery and hides the notice.
 * onActivityCreated uses btnQuery and page_titles, so initContent must have bound them first. For
 * types up to 2, the button reuses the same request to open the inspection list with type+4.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.customview.inters.ScrollViewListener;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.widgt.RoadInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment", "ValidFragment"})
public class QueryBCTInfoDetaileFragment extends OBHttpCommFragement
        implements ScrollViewListener {

    // Placeholder shown by the gallery until record photos arrive, and the fallback when the
    // record has none.
    private int[] imageId = {R.drawable.zixun2};
    private MyPagerGalleryView gallery;
    private Animation alpain;
    private Animation alpaout;
    private TextView btn_up;
    private TextView page_titles;
    private LinearLayout linear_up;
    private RelativeLayout tops_bar;
    private MessegeScrollView all_container;
    private LinearLayout galleryLayout;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;
    // Captions handed to the gallery with every start call.
    private String[] txtViewpager = {"1", "2", "3", "4"};
    // Written by ParserAndProcessData and read by mHandler, so the handler must only run after a
    // response has been parsed.
    private JSONObject jObject;
    private RoadInfoView roadInfoView;
    private TextView tvNotice;
    private LinearLayout lvPhotoContainer;
    private LinearLayout lvContent;
    // Also reused by the query button, which changes only its URL, so the check-list request keeps
    // this detail request's JSON body.
    private OBHttpRequest request;
    private Button btnQuery;
    // Full decoded URLs for the image viewer; urlImageList holds the thumbnail URLs at the same
    // indexes for the gallery.
    private List<String> imgurllist = new ArrayList<String>();
    private String[] urlImageList;
    private int type;
    private String title = "";

    // Keys read from the response's "result" object; the three road keys are optional, the title
    // and value arrays are required.
    public static final String ROAD_CODE = "lxdm";
    public static final String ROAD_NAME = "lxmc";
    public static final String ROAD_DIR = "lxfx";
    public static final String PART_CODE = "PartDM";
    public static final String TYPE = "Type";
    public static final String TITLES = "FieldChsName";
    public static final String VALUSE = "FieldValue";

    // Does the UI work for a parsed response on the looper of the thread that created this
    // fragment, whatever the message content.
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 构造数据
            try {
                if (jObject.has(ROAD_DIR)) {
                    roadInfoView.setRoadDir(jObject.getString(ROAD_DIR));
                }
                if (jObject.has(ROAD_NAME)) {
                    roadInfoView.setRoadName(jObject.getString(ROAD_NAME));
                }
                if (jObject.has(ROAD_CODE)) {
                    roadInfoView.setRoadNum(jObject.getString(ROAD_CODE));
                }
                // Titles and values are parallel arrays indexed by title count; if values is
                // shorter, getString throws before any row is added and the failure notice is
                // shown.
                JSONArray _titles = jObject.getJSONArray(TITLES);
                JSONArray _value = jObject.getJSONArray(VALUSE);
                List<QueryBCTVo> list = new ArrayList<QueryBCTVo>();
                for (int i = 0; i < _titles.length(); i++) {
                    QueryBCTVo vo = new QueryBCTVo();
                    vo.setName(_titles.getString(i));
                    vo.setValue(_value.getString(i));
                    list.add(vo);
                }
                // Sorted by QueryBCTVo's own ordering, so the rows shown need not follow the
                // server's order.
                Collections.sort(list);
                for (int i = 0; i < list.size(); i++) {
                    LinearLayout item = (LinearLayout) LayoutInflater.from(basicActivity)
                            .inflate(R.layout.common_info_row, lvContent, false);
                    ((TextView) item.findViewById(R.id.tv_title)).setText(list.get(i).getName());
                    ((TextView) item.findViewById(R.id.tv_content)).setText(list.get(i).getValue());
                    // lvContent is not cleared here, so each handled message appends another full
                    // set of rows.
                    lvContent.addView(item);
                }
                // getJSONArray throws when "Pictures" is missing; the catch then shows the failure
                // notice while the field rows stay, and btnQuery is not enabled.
                JSONArray picturesArray = jObject.getJSONArray("Pictures");

                if (picturesArray != null) {
                    imgurllist.clear();
                    urlImageList = new String[picturesArray.length()];
                    for (int i = 0; i < picturesArray.length(); i++) {
                        String url = picturesArray.getString(i);
                        imgurllist.add(Constants.changeDecodeUrl(url));
                        urlImageList[i] = Constants.changehThumbUrl(url);
                    }
                    // The gallery restarts only when there is at least one photo; otherwise the
                    // placeholder stays.
                    if (urlImageList.length > 0) {
                        doIsConnected();
                    }
                }
                hidsNotice();
                // Enabled only on this success path.
                btnQuery.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
                showNotice("数据加载失败");
            }
        }

    };

    /**
     * 图片点击事件
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the viewer read-only, as the last argument is false, starting at the tagged
            // index.
            int index = (Integer) v.getTag(R.id.tag_first);
            List<String> urlList = (List<String>) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(getActivity(), R.style.MyDialog,
                    urlList, index, false);
            imgdialog.show();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // type+4 turns 0, 1 and 2 into the list types 4, 5 and 6; -1 gives 3.
            request.setServerURL(ServerInfo.SERVER_BCT_CHECK_LIST_SAP);
            startFragment(new QueryBCTCheckListFragment(request, type + 4), true, "QueryBCTCheckListFragment", "QueryBCTInfoDetaileFragment");
        }
    };

    private Dialog imgdialog;

    public QueryBCTInfoDetaileFragment(OBHttpRequest request, int type) {
        // Passes the layout this fragment inflates; findViewByID in initContent looks up views in
        // it.
        super(R.layout.bct_info_fragment, null);
        Log.e("csx", request.getJsonString());
        this.request = request;
        this.type = type;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleBarVisibility(false);

        // Types -1 to 2 are structure details that also label the query button; 3 to 6 only set a
        // title, and 4 to 6 come from the inspection list.
        switch (type) {
            case -1:
                title = "匝道桥梁详情";
                btnQuery.setText("桥梁检查记录");
                break;
            case 0:
                title = "桥梁详情";
                btnQuery.setText("桥梁检查记录");
                break;
            case 1:
                title = "隧道详情";
                btnQuery.setText("隧道检查记录");
                break;
            case 2:
                title = "涵洞详情";
                btnQuery.setText("涵洞检查记录");
                break;
            case 3:
                title = "病害详情";
                break;
            case 4:
                title = "桥检详情";
                break;
            case 5:
                title = "隧检详情";
                break;
            case 6:
                title = "涵检详情";
                break;
        }
        page_titles.setText(title);

        // Types 3 to 6 hide the button, so only structure details can open an inspection list.
        if(type > 2){
            btnQuery.setVisibility(View.GONE);
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse obHttpResponse) {
        try {
            // ResponseMsg holds JSON as a string, so it is parsed a second time to reach "result".
            String result = obHttpResponse.getResponseData().getString("ResponseMsg");
            JSONObject jsonObject = new JSONObject(result);
            jObject = jsonObject.getJSONObject("result");
            Log.e("csx", jObject.toString());
            // UI building is left to mHandler; this method returns null once the message is
            // posted.
            mHandler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            showNotice("数据加载失败");
        }
        return null;

    }


    @Override
    protected void initContent() {
        alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
        alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);

        all_container = (MessegeScrollView) findViewByID(R.id.all_container);
        all_container.setScrollViewListener(this);
        tops_bar = (RelativeLayout) findViewByID(R.id.tops_bar);
        btn_up = (TextView) findViewByID(R.id.btn_up);
        page_titles = (TextView) findViewByID(R.id.page_titles);

        System.out.println(type + "title" + title);
        gallery = new MyPagerGalleryView(basicActivity);

        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ps.width = basicActivity.getScreenWidth();
        // Gallery height is the screen width divided by 2.5, e.g. 1080 px wide gives 432 px.
        ps.height = (int) (basicActivity.getScreenWidth() / 2.5);
        gallery.setLayoutParams(ps);
        gallery.setModel(1);
        gallery.setFocusable(true);
        gallery.setFocusableInTouchMode(true);
        gallery.setBackgroundColor(getResources().getColor(R.color.white));
        ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
        adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
        // A null URL array makes this first start show only the placeholder drawable, with a 3000
        // ms interval.
        gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager, null);
        // 广告滚动条点击
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                // 不设置点击暂停
            }
        });
        galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
        galleryLayout.addView(gallery);

        linear_up = (LinearLayout) findViewByID(R.id.linear_up);
        linear_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });


        roadInfoView = (RoadInfoView) findViewByID(R.id.roadInfoView1);
        // Hidden here and never shown again in this class, so the road values the handler sets
        // stay out of sight.
        roadInfoView.setVisibility(View.GONE);
        lvContent = (LinearLayout) findViewByID(R.id.tl_bridge_info);
        btnQuery = (Button) findViewByID(R.id.btn_query);
        btnQuery.setOnClickListener(onClickListener);
        tvNotice = (TextView) findViewByID(R.id.tv_notice);
        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        String waitingDialogText = getString(R.string.loading_data);

        OBHttpCommProvider httpCommProvider = (OBHttpCommProvider) getOBHttpCommProvider();
        // When the provider is not yet bound, the request is queued to run later; otherwise it
        // runs now, and any exception is only printed.
        if (!httpCommProvider.isBound()) {
            httpCommProvider.addToPenddingRequests(request);
        } else {
            try {
                httpCommProvider.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The notice stays until mHandler hides it or a failure replaces its text.
        showNotice(waitingDialogText);
        httpCommProvider.updateWaitingDialogMessage(waitingDialogText);
    }

    /**
     * 显示提示信息
     */
    private void showNotice(String text) {
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText(text);
    }

    /**
     * 隐藏提示信息
     */
    private void hidsNotice() {
        tvNotice.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestFail(OBHttpRequest requestIn,
                                 OBHttpResponse responseIn) {
        super.onRequestFail(requestIn, responseIn);
        showNotice(getString(R.string.data_load_failed));
    }

    // Restarts the gallery with the thumbnail URLs; a tapped index opens the viewer on the
    // matching full URL, because both lists were filled in the same loop.
    private void doIsConnected() {
        gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager, null);
        // 广告滚动条点击
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Log.e("index", index + "");
                if (urlImageList != null) {
                    imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, imgurllist, index, false);
                    imgdialog.show();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(MessegeScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // The top bar turns opaque with a gray back icon once the content scrolls 30 px or more,
        // and goes back to transparent with the detail back icon above that point.
        if (y >= 30) {
            tops_bar.setAnimation(alpain);
            tops_bar.setBackgroundColor(getResources().getColor(
                    R.color.top_bg));
            btn_up.setBackgroundResource(R.drawable.fanhuigray);
        } else {
            btn_up.setBackgroundResource(R.drawable.detailback);
            tops_bar.setBackgroundColor(getResources().getColor(
                    R.color.transparent_background));

        }

    }


    @Override
    protected int getTitleBarIdX() {
        return 0;
    }

    @Override
    public String getRequestTag() {
        return "QueryBCTInfoDetaileFragment";
    }

}
