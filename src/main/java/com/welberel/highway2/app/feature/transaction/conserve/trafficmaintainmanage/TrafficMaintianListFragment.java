/*
 * Shows a list of maintenance and construction records, letting the user switch between status
 * filters with a row of buttons. Each filter button builds a POST request whose JSON "Parameter"
 * array encodes the status flags and passes it to refreshRequest. getDatas turns each element of
 * the JSON array response into a MaintainDynamicInfo bean, and getAdapter renders each bean as a
 * row with a status label, location text, a photo grid and an optional reply block. initContent
 * wires the buttons, hides some of them by organisation type, and, when mParam differs from the
 * value saved in onPause, auto-clicks the filter that mParam names. Downloaded thumbnails are kept
 * in imgCaches, which every row shares.
 */
package com.welberel.highway2.app.feature.transaction.conserve.trafficmaintainmanage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficMaintianListFragment extends CommonListFragment {
    /**
     * Thumbnail bitmaps keyed by thumbnail URL; the download callbacks fill it, and getView reads
     * it before starting any download. It lives as long as the fragment and is shared by post
     * grids and reply grids.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

    /**
     * Receives mParam in onPause. initContent compares the two values and skips the auto-selection
     * when they are equal, so returning to this fragment with the same param does not select the
     * filter again. It starts empty, so the first initContent with a non-empty param always runs
     * the selection.
     */
    private String mOldParam = "";
    /**
     * Filter buttons whose colours are reset before each click highlights one of them. The
     * "weishangbao" and "wancheng" params hide all of them at once. btn_dengji is not in this
     * list, so it is never recoloured or hidden with the others.
     */
    private List<Button> btnlist = new ArrayList<Button>();
    private Button btn_dengji;
    private Button wsb_btn;
    private Button ysb_btn;
    private Button wjc_btn;
    private Button jcqr_btn;
    private Button ccqr_btn;
    private Button startsg_btn;
    private Button shigong_btn;
    private Button tuihui_btn;
    private Button wancheng_btn;
    private Button ccsq_btn;
    private TextView tv_daichuli;
    private TextView tv_chuliwancheng;
    private TextView tv_daishangbao;
    private TextView tv_titledaichuli;
    private TextView tv_titledaishangbao;
    /**
     * Optional counts for the header labels, read by the keys "title2Num", "wancheng" and
     * "title1Num". When it is null the labels keep their layout text.
     */
    private Map initdatamap;

    /**
     * Hands the fixed layout to the base list fragment. param names the filter to select on first
     * display, and map supplies the header counts.
     */
    public TrafficMaintianListFragment(OBHttpRequest httpRequest,
                                       int requestCode, int errorCode, String param, Map map) {
        super(httpRequest, requestCode, errorCode, R.layout.tl_dclconstrction_fragment);
        mParam = param;
        initdatamap = map;
    }

    /**
     * Filter key that initContent switches on. It is set only by the constructor.
     */
    private String mParam;

    @Override
    public void onPause() {
        super.onPause();
        mOldParam = mParam;
    }

    /**
     * Shared handler for every filter button and for btn_dengji. All buttons in btnlist go back to
     * white with grey text, then only the clicked one gets the highlight text colour. A filter
     * click replaces the list through refreshRequest with a request built for that filter.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (Button o : btnlist) {
                o.setBackgroundColor(getResources().getColor(R.color.white));
                o.setTextColor(getResources().getColor(R.color.wenzi2));
            }
            // Stays null for btn_dengji and for any id not listed, so those clicks only recolour
            // the buttons and issue no request.
            OBHttpRequest obHttpRequest = null;
            switch (v.getId()) {
                case R.id.wsb_btn:
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("weishangbao");
                    break;
                case R.id.ysb_btn:
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("yishangbao");
                    break;
                case R.id.jcqr_btn:
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("jcweiqueren");
                    break;
                case R.id.ccqr_btn:
                    ccqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("ccweiqueren");
                    break;
                case R.id.startsg_btn:
                    startsg_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("kaishi");
                    break;
                case R.id.tuihui_btn:
                    tuihui_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("cctuihui");
                    break;
                case R.id.wancheng_btn:
                    wancheng_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("wancheng");
                    break;
                case R.id.shigong_btn:
                    shigong_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("shigong");
                    break;
                case R.id.wjc_btn:
                    wjc_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("daijinchang");
                    break;
                case R.id.ccsq_btn:
                    ccsq_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendRequest("chechangshenqing");
                    break;
                // Opens the add form with an empty MaintainDynamicInfo and false as its flag,
                // tagged with this fragment's request tag. No list request follows.
                case R.id.btn_dengji:
                    MaintainDynamicInfo m = new MaintainDynamicInfo();
                    startFragment(new AddMaintianFragment(false, m), true, "AddMaintianFragment", getRequestTag());
                    break;
                // This filter uses the separate overdue endpoint with a ccState of 1 instead of
                // getSendRequest.
                case R.id.btn_yqwqr:
                    btnYqwqr.setTextColor(getResources().getColor(R.color.top_bg));
                    obHttpRequest = getSendyqRequest(1);
                    break;
            }
            // Only a filter click reaches this point with a request, so the list reloads only when
            // a filter changed.
            if (obHttpRequest != null) {
                refreshRequest(obHttpRequest);
            }
        }
    };

    @Override
    protected List<Object> getDatas(JSONArray response) {
        List<Object> datas = new ArrayList<Object>();
        JSONObject jo = null;
        for (int i = 0; i < response.length(); i++) {
            try {
                jo = response.getJSONObject(i);
                MaintainDynamicInfo bean = new MaintainDynamicInfo();
                bean.fromJson(jo);
                datas.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> data) {
        // Row renderer that keeps no view holder. Its fields are looked up again on every getView
        // and hold the views of the row built last, so they are only meaningful inside a single
        // getView call.
        return new CommonListAdapter(basicActivity, data) {
            private TableRow content_row;
            private LinearLayout photoContainer;
            private View lv_main_photo_container;
            private View reply;
            private TextView tv_main_title;
            private ImageView iv_user_photo;
            private TextView tv_main_name;
            private TextView tv_receiver_name;
            private TextView tv_receiver_hint;
            private TextView tv_receiver_organ;
            private TextView tv_state;
            private TextView tv_content;
            private TableRow tr_location_info;
            private TableRow tv_main_wz_row;
            private TableRow tv_main_bt_row;
            private TextView tv_main_road;
            private TextView tv_main_stack;
            private TextView tv_main_bt;
            private TextView tv_taskendtime;
            private TextView huifu_num;
            private TextView liulan_num;
            private TextView sg_MType;
            private TextView sg_state;
            private LinearLayout sg_MType_lin;
            private LinearLayout sg_state_lin;
            private TextView bh_degree;
            private TextView is_place;
            private TextView is_maintain;
            private LinearLayout bh_degree_lin;
            private LinearLayout is_place_lin;
            private LinearLayout is_maintain_lin;
            private RelativeLayout state_lay;
            private LinearLayout sgzy_state_row;
            private LinearLayout zhqx_state;
            private LinearLayout huifus;
            private RelativeLayout tr_taskendtime_info;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is. Every child is fetched again and overwritten
                // below, so any value a branch does not set keeps the recycled row's old value.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tl_dclmaintian_iten, parent, false);
                }
                // 事件主题
                tv_main_title = (TextView) convertView.findViewById(R.id.tv_main_title);
                tv_main_name = (TextView) convertView.findViewById(R.id.tv_main_name);// 发布人
                tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                tv_receiver_hint = (TextView) convertView.findViewById(R.id.tv_receiver_hint);
                tv_receiver_name = (TextView) convertView.findViewById(R.id.tv_receiver_name);
                tv_receiver_organ = (TextView) convertView.findViewById(R.id.tv_receiver_organ);
                tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                tv_main_road = (TextView) convertView.findViewById(R.id.tv_main_road);
                tv_main_stack = (TextView) convertView.findViewById(R.id.tv_main_stack);
                tv_main_bt = (TextView) convertView.findViewById(R.id.tv_main_bt);
                tv_taskendtime = (TextView) convertView.findViewById(R.id.tv_taskendtime);

                sg_MType = (TextView) convertView.findViewById(R.id.sg_MType);
                sg_state = (TextView) convertView.findViewById(R.id.sg_state);
                sg_MType_lin = (LinearLayout) convertView.findViewById(R.id.sg_MType_lin);
                sg_state_lin = (LinearLayout) convertView.findViewById(R.id.sg_state_lin);

                bh_degree = (TextView) convertView.findViewById(R.id.bh_degree);
                is_place = (TextView) convertView.findViewById(R.id.is_place);
                is_maintain = (TextView) convertView.findViewById(R.id.is_maintain);
                bh_degree_lin = (LinearLayout) convertView.findViewById(R.id.bh_degree_lin);
                is_place_lin = (LinearLayout) convertView.findViewById(R.id.is_place_lin);
                is_maintain_lin = (LinearLayout) convertView.findViewById(R.id.is_maintain_lin);
                liulan_num = (TextView) convertView.findViewById(R.id.liulan_num);
                huifu_num = (TextView) convertView.findViewById(R.id.huifu_num);//回复数
                ///用户头像
                iv_user_photo = (ImageView) convertView.findViewById(R.id.iv_user_photo);
                content_row = (TableRow) convertView.findViewById(R.id.content_row);
                tr_location_info = (TableRow) convertView.findViewById(R.id.tr_location_info);
                tv_main_bt_row = (TableRow) convertView.findViewById(R.id.tv_main_bt_row);
                tv_main_wz_row = (TableRow) convertView.findViewById(R.id.tv_main_wz_row);

                tr_taskendtime_info = (RelativeLayout) convertView.findViewById(R.id.tr_taskendtime_info);

                state_lay = (RelativeLayout) convertView.findViewById(R.id.state_lay);
                sgzy_state_row = (LinearLayout) convertView.findViewById(R.id.sgzy_state_row);
                zhqx_state = (LinearLayout) convertView.findViewById(R.id.zhqx_state);
                huifus = (LinearLayout) convertView.findViewById(R.id.huifus);
                photoContainer = (LinearLayout) convertView.findViewById(R.id.lv_main_grid);
                lv_main_photo_container = convertView.findViewById(R.id.lv_main_photo_container);
                // 主题对应的回复内容
                reply = convertView.findViewById(R.id.reply);
                // Stores the row position on the photo container.
                photoContainer.setTag(position);
                // Parses server times that include seconds. The displayed form below keeps only
                // the time down to the minute.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Collects the download tasks started for this row's post images. Reply image
                // downloads are not added.
                List<AsyncTask<String, Integer, Bitmap>> lastTasks = new ArrayList<AsyncTask<String, Integer, Bitmap>>();
                final MaintainDynamicInfo info = (MaintainDynamicInfo) getItem(position);

                tv_main_name.setText(info.getPubUser());
                // A purely numeric type is wrapped as "占" + value + "道". For example, "2" becomes
                // "占2道", while a non-numeric value is shown unchanged.
                String mytype = info.getMyType();
                if (Constants.isNumeric(mytype)) {
                    mytype = "占" + mytype + "道";
                }
                sg_MType.setText(mytype);

                tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
                tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                String org_ = "施工：" + info.getPubOrgan();
                tv_main_bt.setText(org_);
                // The status is worked out in two passes. First SubmitToGo, Ifqr and JCZT choose
                // between waiting for confirmation, waiting to start, in construction and not yet
                // reported. Then CCState may override that result. For example, SubmitToGo "True",
                // Ifqr "True", JCZT "False" and CCState "1" first give "等待开工" and end as "待撤场".
                // The comparisons are exact and case-sensitive against "True".
                String zt = "";
                if (info.getSubmitToGo().equals("True") && (info.getIfqr().equals("False") || info.getIfqr().equals(""))) {
                    zt = "等待执法确认";
                } else if (info.getSubmitToGo().equals("True") && info.getIfqr().equals("True")) {
                    if (info.getJCZT().equals("True")) {
                        zt = "施工中";
                    } else {
                        zt = "等待开工";
                    }
                } else {//没报送
                    zt = "待上报";
                }
                // The override applies only when the record is submitted and confirmed. A CCState
                // other than "1", "2" or "3" keeps the status from the first pass.
                if (info.getSubmitToGo().equals("True") && info.getIfqr().equals("True")) {
                    if (info.getCCState().equals("1")) {
                        zt = "待撤场";
                    } else if (info.getCCState().equals("3")) {
                        zt = "撤场被退回";
                    } else if (info.getCCState().equals("2")) {
                        zt = "已完工";
                    }
                }
                sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
                sg_state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
                sg_state.setText(zt);
                sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                //登记时间
                String createtime = info.getDJDatetime().toString();
                if (createtime != null && !"".equals(createtime)) {
                    try {
                        Date date = simpleDateFormat.parse(createtime);
                        createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    createtime = "";
                }
                tv_taskendtime.setText(createtime);
                // Title shape is Wxlb + "," + ObjectType + "：" + Title.
                tv_main_title.setText(info.getWxlb() + "," + info.getObjectType() + "：" + info.getTitle());
                huifu_num.setText(info.getHf());
                liulan_num.setText(info.getGz());

                //内容
                if (info.getContent() != null && !"".equals(info.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(info.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                //发布位置
                if (TextUtils.isEmpty(info.getRoadName())
                        && TextUtils.isEmpty(info.getStartLocation())) {
                    // The location line is hidden only when both the road name and the start
                    // location are empty. Either one alone is enough to show it.
                    tv_main_road.setVisibility(View.GONE);
                } else {
                    tv_main_road.setVisibility(View.VISIBLE);
                    tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    // These stay null when conversion fails or is skipped, and the builder then
                    // falls back to the raw start value or leaves the end part out.
                    String startLocation = null;
                    String endLocation = null;

                    // 解析失败则使用原值
                    try {
                        // Float.valueOf throws on a non-numeric or null start location. The
                        // exception is swallowed so that the raw text is used instead.
                        startLocation = Converter.FloatToMilestoneNo(Float.valueOf(info.getStartLocation()));
                    } catch (Exception e) {
                    }
                    try {
                        // An end location of exactly "0" means no range, so only the start
                        // milestone is shown. For example, start "12.5" with end "0" gives the
                        // road, the converted start, then the direction with no "至" part.
                        if (!"0".equals(info.getEndLocation())) {
                            endLocation = Converter.FloatToMilestoneNo(Float.valueOf(info.getEndLocation()));
                        }
                    } catch (Exception e) {
                    }

                    // Built as road, space, start, space, then "至 " + end when present. Direction
                    // and location are appended directly with no separator.
                    StringBuilder builder = new StringBuilder();
                    builder.append(info.getRoadName()).append(" ");
                    builder.append(startLocation == null ? info.getStartLocation() : startLocation).append(" ");
                    builder.append(endLocation == null ? "" : "至 " + endLocation).append(info.getDirection());
                    builder.append(info.getLocation());


                    tv_main_road.setText(builder.toString());
                    // The stack line is hidden whenever a location is shown. In the
                    // hidden-location branch it keeps whatever visibility the recycled row had.
                    tv_main_stack.setVisibility(View.GONE);
                }

                // The default avatar is set before the async load so that a recycled row does not
                // briefly show the previous user's picture.
                iv_user_photo.setImageResource(R.drawable.ico_current_user);
                ImageLoader avatorLoader = new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
                        iv_user_photo.getLayoutParams().height, true);
                avatorLoader.execute(info.getPublishHeadURL());
                Set<String> photoURLs = info.getPhotoURLs();
                // An empty photo set hides the container. Otherwise the container is cleared
                // first, so a recycled row does not pile up grids from earlier rows.
                if (photoURLs.size() > 0) {
                    photoContainer.removeAllViews();
                    photoContainer.setVisibility(View.VISIBLE);
                    NineGridlayout gridlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
                    List<ImageView> imageViews = new ArrayList<ImageView>();
                    int photoCount = 0;
                    ImageView im = null;
                    List<String> originImages = new ArrayList<String>();
                    // Each URL gives a thumbnail address for display and a decoded address for the
                    // full image. The decoded list is shared by every image in this row and is
                    // attached to each one with its index and the poster's user id, for
                    // imageClickListener to read.
                    for (String photoURL : photoURLs) {
                        String s = Constants.changezhongThumbUrl(photoURL);
                        originImages.add(Constants.changeDecodeUrl(photoURL));
                        im = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
                        im.setTag(R.id.tag_third, s.trim());
                        // A cache hit sets the bitmap at once. A miss starts a LazyImageLoader
                        // whose success callback stores the bitmap under the same key for later
                        // rows.
                        if (imgCaches.containsKey(s)) {
                            im.setImageBitmap(imgCaches.get(s));
                        } else {
                            LazyImageLoader lazyImageLoader = new LazyImageLoader(mContext, im, im.getLayoutParams().width,
                                    im.getLayoutParams().height, true, new OnImageDownload() {
                                @Override
                                public void onDownloadSucc(Bitmap bitmap, String imgAddr, ImageView imageView) {
                                    imgCaches.put(s, bitmap);
                                }
                            });
                            AsyncTask<String, Integer, Bitmap> execute = lazyImageLoader.execute(s);
                            lastTasks.add(execute);
                        }
                        // The tag is the zero-based index, set before the counter is incremented
                        // below.
                        im.setTag(R.id.tag_first, photoCount);
                        im.setTag(R.id.tag_second, originImages);
                        im.setTag(R.id.tag_four, info.getUserID());
                        im.setOnClickListener(imageClickListener);
                        // Only the first nine images go into the grid. With 12 URLs, nine views
                        // are shown, but all 12 decoded URLs are in originImages and a download is
                        // still started for each uncached thumbnail.
                        if (++photoCount <= 9) {
                            imageViews.add(im);
                        }
                    }
                    // Any non-empty photo set yields at least one view, so the grid is added
                    // whenever the container is made visible.
                    if (imageViews.size() > 0) {
                        gridlayout.setImagesData(imageViews);
                        photoContainer.addView(gridlayout);
                    }
                } else {
                    photoContainer.setVisibility(View.GONE);
                }

                // 填充回复内容
                ReplyConstructInfo replyConstructInfo = info.getReplyConstructInfo();
                // A record without a reply hides the reply block. Otherwise the block shows the
                // replier's organisation, name, time, text, avatar and photos.
                if (replyConstructInfo == null) {
                    reply.setVisibility(View.GONE);
                } else {
                    reply.setVisibility(View.VISIBLE);
                    ((TextView) reply.findViewById(R.id.tv_organ)).setText(replyConstructInfo.getOrganName());
                    ((TextView) reply.findViewById(R.id.tv_user)).setText(replyConstructInfo.getUserName());
                    // Same parse and reformat as the record time. The formatter is switched to the
                    // minute pattern here, which is safe because the record time above has already
                    // been parsed.
                    String recordDate = replyConstructInfo.getRecordDate().toString();
                    if (recordDate != null && !"".equals(recordDate)) {
                        try {
                            Date date = simpleDateFormat.parse(recordDate);
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            recordDate = simpleDateFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        recordDate = "";
                    }
                    ((TextView) reply.findViewById(R.id.tv_time)).setText(recordDate);
                    ((TextView) reply.findViewById(R.id.tv_content)).setText(replyConstructInfo.getNR());
                    ImageView imageView = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
                    imageView.setImageResource(R.drawable.ico_current_user);
                    new ImageLoader(mContext, imageView, imageView.getLayoutParams().width, imageView
                            .getLayoutParams().height, true).execute(replyConstructInfo.getPublishHeadURL());

                    LinearLayout linearLayout = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
                    // The reply grid is cleared and then always added, even when the reply has no
                    // photos, in which case an empty list is passed to setImagesData.
                    linearLayout.removeAllViews();
                    NineGridlayout gridlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, linearLayout, false);
                    List<ImageView> imageViews = new ArrayList<ImageView>();
                    int photoCount = 0;
                    Set<String> replyPhotoURLs = replyConstructInfo.getPhotoURLs();
                    List<String> originImages = new ArrayList<String>();
                    ImageView im = null;
                    for (String photoURL : replyPhotoURLs) {
                        String s = Constants.changezhongThumbUrl(photoURL);
                        originImages.add(Constants.changeDecodeUrl(photoURL));
                        im = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, linearLayout, false);
                        im.setTag(R.id.tag_third, s.trim());
                        if (imgCaches.containsKey(s)) {
                            im.setImageBitmap(imgCaches.get(s));
                        } else {
                            LazyImageLoader lazyImageLoader = new LazyImageLoader(mContext, im, im.getLayoutParams().width,
                                    im.getLayoutParams().height, true, new OnImageDownload() {
                                @Override
                                public void onDownloadSucc(Bitmap bitmap, String imgAddr, ImageView imageView) {
                                    imgCaches.put(s, bitmap);

                                }
                            });
                            // Reply downloads also fill imgCaches on success, so a thumbnail
                            // shared between a post and a reply is downloaded only once it is
                            // cached.
                            lazyImageLoader.execute(s);
                        }
                        im.setTag(R.id.tag_first, photoCount);
                        im.setTag(R.id.tag_second, originImages);
                        im.setTag(R.id.tag_four, replyConstructInfo.getUserID());
                        im.setOnClickListener(imageClickListener); // 回复图片点击事件
                        if (++photoCount <= 9) {
                            imageViews.add(im);
                        }
                    }
                    gridlayout.setImagesData(imageViews);
                    linearLayout.addView(gridlayout);

                }

                // Tapping the row opens the detail screen for the bean captured in this getView
                // call, so a recycled row always opens its current record.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFragment(new MaintainDetailFragment(info, null), true, "MaintainDetailFragment", getRequestTag());
                    }
                });
                return convertView;
            }

        };
    }

    /**
     * Row taps are handled by the per-row listener set in getView, so this hook is left empty.
     */
    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Wires the filter buttons, fills the header counts, adapts the controls to the organisation
     * type, and then applies the initial filter.
     */
    @Override
    protected void initContent() {
        super.initContent();
        // Cleared first so that repeated calls do not add the same buttons to the list twice.
        btnlist.clear();
        wsb_btn = (Button) findViewByID(R.id.wsb_btn);
        ysb_btn = (Button) findViewByID(R.id.ysb_btn);
        wjc_btn = (Button) findViewByID(R.id.wjc_btn);
        startsg_btn = (Button) findViewByID(R.id.startsg_btn);
        shigong_btn = (Button) findViewByID(R.id.shigong_btn);
        tuihui_btn = (Button) findViewByID(R.id.tuihui_btn);
        jcqr_btn = (Button) findViewByID(R.id.jcqr_btn);
        ccqr_btn = (Button) findViewByID(R.id.ccqr_btn);
        wancheng_btn = (Button) findViewByID(R.id.wancheng_btn);
        ccsq_btn = (Button) findViewByID(R.id.ccsq_btn);
        btnlist.add(wsb_btn);
        btnlist.add(ysb_btn);
        btnlist.add(wjc_btn);
        btnlist.add(jcqr_btn);
        btnlist.add(startsg_btn);
        btnlist.add(ccqr_btn);
        btnlist.add(tuihui_btn);
        btnlist.add(wancheng_btn);
        btnlist.add(shigong_btn);
        btnlist.add(ccsq_btn);
        // btnYqwqr comes from the ButterKnife binding made in onCreateView rather than from
        // findViewByID.
        btnlist.add(btnYqwqr);
        wsb_btn.setOnClickListener(onClickListener);
        ysb_btn.setOnClickListener(onClickListener);
        wjc_btn.setOnClickListener(onClickListener);
        jcqr_btn.setOnClickListener(onClickListener);
        startsg_btn.setOnClickListener(onClickListener);
        ccqr_btn.setOnClickListener(onClickListener);
        tuihui_btn.setOnClickListener(onClickListener);
        wancheng_btn.setOnClickListener(onClickListener);
        shigong_btn.setOnClickListener(onClickListener);
        ccsq_btn.setOnClickListener(onClickListener);
        btnYqwqr.setOnClickListener(onClickListener);
        tv_daichuli = (TextView) findViewByID(R.id.tv_daichuli);
        tv_chuliwancheng = (TextView) findViewByID(R.id.tv_chuliwancheng);
        tv_daishangbao = (TextView) findViewByID(R.id.tv_daishangbao);
        btn_dengji = (Button) findViewByID(R.id.btn_dengji);
        btn_dengji.setOnClickListener(onClickListener);
        //这里设置待上报。待处理。处理完成的数据
        if (initdatamap != null) {
            tv_daichuli.setText(initdatamap.get("title2Num") + "");
            tv_chuliwancheng.setText(initdatamap.get("wancheng") + "");
            tv_daishangbao.setText(initdatamap.get("title1Num") + "");
        }
        tv_titledaichuli = (TextView) findViewByID(R.id.tv_titledaichuli);
        tv_titledaishangbao = (TextView) findViewByID(R.id.tv_titledaishangbao);
        ///如果是执法登录则
        if (basicActivity.getUserInfo().getOrgType().contains("执法")) {
            wsb_btn.setVisibility(View.GONE);
            wjc_btn.setVisibility(View.GONE);
            startsg_btn.setVisibility(View.GONE);
            shigong_btn.setVisibility(View.GONE);
            ccsq_btn.setVisibility(View.GONE);
            if (getUserInfo().getOrgType().equals("执法单位")) {
                btnYqwqr.setVisibility(View.VISIBLE);
            }
            tv_titledaishangbao.setText("进场待确认");
            tv_titledaichuli.setText("撤场待确认");
        } else {
            ccsq_btn.setVisibility(View.GONE);
            ccqr_btn.setVisibility(View.GONE);
            ysb_btn.setVisibility(View.GONE);
        }
        // Runs only when the param changed since the last pause. "weishangbao" and "wancheng" hide
        // every filter button before clicking, since performClick still calls the listener on a
        // hidden button. "daijinchang" swaps which buttons are visible first, the other known
        // params just click their button, and an unknown value selects nothing.
        if (!mOldParam.equals(mParam)) {

            switch (mParam) {
                case "weishangbao":
                    for (Button o : btnlist) {
                        o.setVisibility(View.GONE);
                    }
                    wsb_btn.performClick();
                    break;
                case "daijinchang"://待进场
                    wsb_btn.setVisibility(View.GONE);
                    wjc_btn.setVisibility(View.VISIBLE);
                    shigong_btn.setVisibility(View.VISIBLE);
                    wjc_btn.performClick();
                    break;
                case "jcweiqueren"://进场未确认
                    jcqr_btn.performClick();
                    break;
                case "kaishi"://开始施工
                    startsg_btn.performClick();
                    break;
                case "shigong"://正在施工
                    shigong_btn.performClick();
                    break;
                case "ccweiqueren"://撤场未确认
                    ccqr_btn.performClick();
                    break;
                case "cctuihui"://撤场被退回
                    tuihui_btn.performClick();
                    break;
                case "wancheng"://已完成
                    for (Button o : btnlist) {
                        o.setVisibility(View.GONE);
                    }
                    wancheng_btn.performClick();
                    break;
            }
        }
    }

    /**
     * Builds a request for the list endpoint with a positional "Parameter" array: organisation
     * code, start of the current year, ifqr, reportState, cCState, ifJc, the overdue flag, start
     * index and page size. Reordering the put calls changes what each slot carries.
     */
    private OBHttpRequest getSendRequest(String sendtype) {
        JSONObject jo = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle b = new Bundle();
        b.putInt("index", 1);
        obHttpRequest.setRequestParams(b);
        obHttpRequest.setServerURL(ServerInfo.SERVER_GET_dclMaintian_xin);
        // Current year followed by "-01-01 00:00:000", which limits the list to records from the
        // start of the year.
        String thisyear = Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:000";
        String ifqr = "0";//是否执法确认 1 是 0 否
        String reportState = "0";//上报状态 1 是 0 否
        int cCState = 0;//撤场状态
        String ifJc = "0";//是否进场  1是 0 否
        String isyuqwqr="0";//是否逾期未确认
        int startnum = 0;//起始
        int pagesize = 10;//每页数量
        JSONArray Parameter = new JSONArray();
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(thisyear);
        // Each filter sets the four flags. "yishangbao", "jcweiqueren" and "daijinchang" produce
        // identical flags, and so do "ccweiqueren" and "chechangshenqing". An unknown sendtype
        // keeps the all-zero defaults, which match "weishangbao".
        switch (sendtype) {
            case "yishangbao":
                //已经上报过的
                ifqr = "0";
                reportState = "1";
                cCState = 0;
                ifJc = "0";
                break;
            case "weishangbao":
                ifqr = "0";
                reportState = "0";
                cCState = 0;
                ifJc = "0";
                break;
            case "jcweiqueren":
                ifqr = "0";
                reportState = "1";
                cCState = 0;
                ifJc = "0";
                break;
            case "ccweiqueren":
                ifqr = "1";
                reportState = "1";
                cCState = 1;
                ifJc = "0";
                break;
            case "wancheng":
                ifqr = "1";
                reportState = "1";
                cCState = 2;
                ifJc = "0";
                break;
            case "cctuihui":
                ifqr = "1";
                reportState = "1";
                cCState = 3;
                ifJc = "0";
                break;
            case "daijinchang":
                cCState = 0;
                ifJc = "0";
                ifqr = "0";
                reportState = "1";
                break;
            case "kaishi":
                ifqr = "1";
                reportState = "1";
                cCState = 0;
                ifJc = "0";
                break;
            case "shigong":
                cCState = 0;
                ifqr = "1";
                reportState = "1";
                ifJc = "1";
                break;
            case "chechangshenqing":
                ifqr = "1";
                reportState = "1";
                cCState = 1;
                ifJc = "0";
                break;
        }
        Parameter.put(ifqr);
        Parameter.put(reportState);
        // cCState is serialised as a JSON number, while the neighbouring flags are JSON strings.
        Parameter.put(cCState);
        Parameter.put(ifJc);
        Parameter.put(isyuqwqr);
        Parameter.put(startnum);
        Parameter.put(pagesize);
        // If a put fails, the error is only printed and the request is still sent with whatever jo
        // holds.
        try {
            jo.put("incpic", 0);
            jo.put("Parameter", Parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString = jo.toString();
        obHttpRequest.setJsonString(jsonString);
        return obHttpRequest;
    }

    /**
     * Builds a request for the overdue endpoint with the array organisation code, start of the
     * current year, ccState, a not-withdrawn flag of "0", start index and page size. The only
     * caller passes 1.
     */
    private OBHttpRequest getSendyqRequest(int ccState) {
        JSONObject jo = new JSONObject();
        OBHttpRequest obHttpRequest = new OBHttpRequest();
        obHttpRequest.setLoopBack(false);
        obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle b = new Bundle();
        b.putInt("index", 1);
        obHttpRequest.setRequestParams(b);
        obHttpRequest.setServerURL(ServerInfo.SERVER_getmaintainyq);
        String thisyear = Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:000";
        String ifcc = "0";///是否撤场  1撤场 0未撤场
        int startnum = 0;//起始
        int pagesize = 10;//每页数量
        JSONArray Parameter = new JSONArray();
        Parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        Parameter.put(thisyear);
        Parameter.put(ccState);
        Parameter.put(ifcc);
        Parameter.put(startnum);
        Parameter.put(pagesize);
        try {
            jo.put("incpic", 0);
            jo.put("Parameter", Parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString = jo.toString();
        obHttpRequest.setJsonString(jsonString);
        return obHttpRequest;
    }
    /**
     * Bound through ButterKnife rather than findViewByID. unbinder keeps the binding so it can be
     * released when the view is destroyed.
     */
    @BindView(R.id.btn_yqwqr)
    Button btnYqwqr;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding is done on the view the base class creates, so btnYqwqr is set only after that
        // view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding, after which btnYqwqr must not be used until the view
        // is created again.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getRequestTag() {
        return "DCLMaintianFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitlebarText() {
        return "施工信息管理";
    }
}
