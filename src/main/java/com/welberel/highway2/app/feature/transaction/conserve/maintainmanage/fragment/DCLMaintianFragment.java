/*
 * Shows a list of construction and maintenance records from the server, filtered by status tabs,
 * with a different set of tabs for each kind of user organisation. initContent finds the eleven
 * tab buttons in btnlist and shows or hides them by organ type. It then picks one tab from mParam
 * and clicks it through code. The shared onClickListener resets every tab's colour, highlights the
 * tapped one, builds a POST body with getSendRequest or getSendyqRequest, and passes it to
 * refreshRequest. getDatas turns each result object into a MaintainDynamicInfo, and the adapter
 * from getAdapter draws each one, reusing thumbnails kept in imgCaches. onPause copies mParam into
 * mOldParam, so the next initContent can tell whether the list has to be reloaded.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.JsonUtils;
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

public class DCLMaintianFragment extends CommonListFragment {
    /**
     * Thumbnail bitmaps keyed by the URL that Constants.changezhongThumbUrl returns. Download
     * callbacks in both photo grids of getView add to it, and later rows read from it. Nothing in
     * this class removes entries, so it keeps every distinct thumbnail for as long as the fragment
     * lives.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<>();
    /**
     * Count and caption views in the summary header. initContent fills the counts from initdatamap
     * and, for enforcement or owner organisations, replaces the two captions.
     */
    private TextView tv_daichuli,tv_chuliwancheng,tv_daishangbao,tv_titledaichuli,tv_titledaishangbao;
    private Button btn_dengji;
    /**
     * Name of the tab to open, set once by the constructor. It is the subject of the switch in
     * initContent, and selectTab compares it with mOldParam.
     */
    private String mParam;
    /**
     * Copy of mParam taken in onPause. It starts empty, which matches none of the switch case
     * names, so the first initContent always clicks its tab and loads the list.
     */
    private String mOldParam="";
    /**
     * The tab whose list was requested last. A re-run of initContent with the same mParam
     * highlights this tab again, because its list is the one reloaded.
     */
    private int mSelectedTabId = 0;
    /**
     * Untyped map of header counts given to the constructor. initContent reads the keys
     * "title2Num", "wancheng" and "title1Num". A missing key shows the text "null", because a null
     * value is concatenated with "".
     */
    private Map initdatamap;
    private Button wsb_btn;
    private Button ysb_btn;
    private Button wjc_btn;
    private Button startsg_btn;
    private Button shigong_btn;
    private Button tuihui_btn;
    private Button jcqr_btn;
    private Button ccqr_btn;
    private Button wancheng_btn;
    private Button ccsq_btn;
    /**
     * Bound by ButterKnife.bind in onCreateView and released in onDestroyView. It is the only tab
     * that is not looked up with findViewByID.
     */
    @BindView(R.id.btn_yqwqr)
    Button btnYqwqr;
    Unbinder unbinder;
    /**
     * The tab buttons whose colours onClickListener resets before it highlights one, and which the
     * "weishangbao" and "wancheng" cases hide. initContent clears the list first, so running it
     * again does not add the same buttons twice.
     */
    private List<Button> btnlist = new ArrayList<>();

    /**
     * The adapter keeps its view references in fields that each getView call assigns again from
     * the row it is drawing. Between calls they only point at the views of the most recent row.
     */
    protected BaseAdapter getAdapter(List<Object> listObj) {
        return new CommonListAdapter(basicActivity, listObj) {
            private TextView tv_main_title;
            private TextView tv_main_name;
            private TextView tv_state;
            private TextView tv_receiver_hint;
            private TextView tv_receiver_name;
            private TextView tv_receiver_organ;
            private TextView tv_content;
            private TextView tv_main_road;
            private TextView tv_main_stack;
            private TableRow content_row;
            private TextView huifu_num;
            private TextView liulan_num;
            private ImageView iv_user_photo;
            private TextView tv_main_bt;
            private TextView sg_MType;
            private TextView sg_state;
            private TextView tv_delay_state;
            private TextView tv_taskendtime;
            private LinearLayout sg_MType_lin;
            private LinearLayout sg_state_lin;
            private LinearLayout huifus;
            private LinearLayout photoContainer;
            private TextView bh_degree;
            private TextView is_place;
            private TextView is_maintain;
            private LinearLayout bh_degree_lin;
            private LinearLayout is_place_lin;
            private LinearLayout is_maintain_lin;
            private RelativeLayout state_lay;
            private TableRow tr_location_info;
            private TableRow tv_main_bt_row;
            private TableRow tv_main_wz_row;
            private RelativeLayout tr_taskendtime_info;
            private LinearLayout sgzy_state_row;
            private LinearLayout zhqx_state;
            private View reply;
            private View lv_main_photo_container;


            @Override
            public View getView(final int position, View contentView, ViewGroup parent) {
                // A recycled row keeps its old children, so every view is looked up again. Most
                // text and visibility is set again below, so content from the row's previous item
                // is overwritten.
                if (contentView == null) {
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.tl_dclmaintian_iten, parent, false);
                }
                tv_main_title = (TextView) contentView.findViewById(R.id.tv_main_title);
                tv_main_name = (TextView) contentView.findViewById(R.id.tv_main_name);
                tv_state = (TextView) contentView.findViewById(R.id.tv_state);
                tv_receiver_hint = (TextView) contentView.findViewById(R.id.tv_receiver_hint);
                tv_receiver_name = (TextView) contentView.findViewById(R.id.tv_receiver_name);
                tv_receiver_organ = (TextView) contentView.findViewById(R.id.tv_receiver_organ);
                tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                tv_main_road = (TextView) contentView.findViewById(R.id.tv_main_road);
                tv_main_stack = (TextView) contentView.findViewById(R.id.tv_main_stack);
                tv_main_bt = (TextView) contentView.findViewById(R.id.tv_main_bt);
                tv_taskendtime = (TextView) contentView.findViewById(R.id.tv_taskendtime);

                sg_MType = (TextView) contentView.findViewById(R.id.sg_MType);
                sg_state = (TextView) contentView.findViewById(R.id.sg_state);
                tv_delay_state = (TextView) contentView.findViewById(R.id.tv_delay_state);

                sg_MType_lin = (LinearLayout) contentView.findViewById(R.id.sg_MType_lin);
                sg_state_lin = (LinearLayout) contentView.findViewById(R.id.sg_state_lin);
                bh_degree = (TextView) contentView.findViewById(R.id.bh_degree);
                is_place = (TextView) contentView.findViewById(R.id.is_place);
                is_maintain = (TextView) contentView.findViewById(R.id.is_maintain);
                bh_degree_lin = (LinearLayout) contentView.findViewById(R.id.bh_degree_lin);
                is_place_lin = (LinearLayout) contentView.findViewById(R.id.is_place_lin);
                is_maintain_lin = (LinearLayout) contentView.findViewById(R.id.is_maintain_lin);

                liulan_num = (TextView) contentView.findViewById(R.id.liulan_num);
                huifu_num = (TextView) contentView.findViewById(R.id.huifu_num);
                iv_user_photo = (ImageView) contentView.findViewById(R.id.iv_user_photo);
                content_row = (TableRow) contentView.findViewById(R.id.content_row);
                tr_location_info = (TableRow) contentView.findViewById(R.id.tr_location_info);
                tv_main_bt_row = (TableRow) contentView.findViewById(R.id.tv_main_bt_row);
                tv_main_wz_row = (TableRow) contentView.findViewById(R.id.tv_main_wz_row);
                tr_taskendtime_info = (RelativeLayout) contentView.findViewById(R.id.tr_taskendtime_info);
                state_lay = (RelativeLayout) contentView.findViewById(R.id.state_lay);
                sgzy_state_row = (LinearLayout) contentView.findViewById(R.id.sgzy_state_row);
                zhqx_state = (LinearLayout) contentView.findViewById(R.id.zhqx_state);
                huifus = (LinearLayout) contentView.findViewById(R.id.huifus);
                photoContainer = (LinearLayout) contentView.findViewById(R.id.lv_main_grid);
                lv_main_photo_container = contentView.findViewById(R.id.lv_main_photo_container);//图片容器


                reply = contentView.findViewById(R.id.reply);

                // Marks the photo container with the row position it was filled for.
                photoContainer.setTag(position);
                // Expected input format of the server timestamps. Both date fields below are
                // parsed with it and shown again without seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                final List<AsyncTask> tasks = new ArrayList<>();

                final MaintainDynamicInfo info = (MaintainDynamicInfo) getItem(position);
                tv_main_name.setText(info.getPubUser());
                // A numeric value is wrapped into a lane-occupation label, so "2" shows as "占2道".
                // Any other value is shown as it is.
                sg_MType.setText(Constants.isNumeric(info.getMyType()) ? "占" + info.getMyType() + "道" : info.getMyType());
                tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
                tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_bt.setText("施工：" + info.getPubOrgan());
                // The status label is worked out in two passes. This first pass uses SubmitToGo,
                // Ifqr, JCZT and SuspendState, and the block at the second if can overwrite the
                // result from CCState. An empty Ifqr counts the same as "False". Example:
                // SubmitToGo "True", Ifqr "True", JCZT "True", SuspendState 0 gives "施工中". If
                // CCState is "2", that label is then replaced with "已完工".
                String shuiZT="";
                if (info.getSubmitToGo().equals("True") && (info.getIfqr().equals("False") || info.getIfqr().equals(""))) {
                    // A GSQR of 0 selects the company-confirmation label. Any other value selects
                    // the enforcement-confirmation label.
                    if (info.getGSQR() == 0) {
                        shuiZT = "等待公司确认";
                    } else {
                        shuiZT = "等待执法确认";
                    }
                } else if (info.getSubmitToGo().equals("True") && info.getIfqr().equals("True")) {
                    if (info.getJCZT().equals("True")) { //施工中
                        // Suspend codes 1 and 2 give the paused-pending label, and 11 and 21 give
                        // the paused label. Every other code counts as under construction.
                        if (info.getSuspendState() == 1 || info.getSuspendState() == 2) {
                            shuiZT = "暂停待确认";
                        } else if (info.getSuspendState() == 21 || info.getSuspendState() == 11) {
                            shuiZT = "暂停中";
                        } else {
                            shuiZT = "施工中";
                        }
                    } else {
                        shuiZT = "等待开工";
                    }

                } else {
                    shuiZT = "待上报";
                }
                // Withdrawal state takes precedence over the labels above, but only for records
                // that have been both submitted and confirmed. CCState values "1", "3" and "2"
                // each have their own label. Any other value keeps the label from the first pass.
                if (info.getSubmitToGo().equals("True") && info.getIfqr().equals("True")) {
                    if (info.getCCState().equals("1")) {
                        shuiZT = "待撤场";
                    } else if (info.getCCState().equals("3")) {
                        shuiZT = "撤场被退回";
                    } else if (info.getCCState().equals("2")) {
                        shuiZT = "已完工";
                    }
                }
                sg_state.setTextColor(mContext.getResources().getColor(R.color.red));
                sg_state_lin.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_red);
                sg_state.setText(shuiZT);
                sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                // The delay badge appears only when YQZT is 1. YQGSQR equal to 1 means the company
                // has already confirmed, so the label waits on enforcement. Any other value waits
                // on the company.
                if (info.getYQZT()==1) {
                    tv_delay_state.setVisibility(View.VISIBLE);
                    String yanqiZT="";
                    if (info.getYQGSQR()==1) {
                        yanqiZT="延期待执法确认";
                    } else {
                        yanqiZT="延期待公司确认";
                    }
                    tv_delay_state.setText(yanqiZT);
                } else {
                    tv_delay_state.setVisibility(View.GONE);
                }
                String dzrq="";
                // The timestamp is parsed with sdf and printed again without seconds. If parsing
                // fails, the stack trace is printed and the text is shown exactly as received.
                dzrq=info.getDJDatetime().toString();
                if (dzrq!=null && !"".equals(dzrq)) {
                    Date date= null;
                    try {
                        date = sdf.parse(dzrq);
                        dzrq = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                tv_taskendtime.setText(dzrq);
                // The title joins SGType and ObjectType with a comma before the record title.
                tv_main_title.setText(info.getSGType()+","+info.getObjectType()+"："+info.getTitle());
                huifu_num.setText(info.getHf());
                liulan_num.setText(info.getGz());

                if (info.getContent() != null && !"".equals(info.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(info.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                // The location row appears when either the road name or the start location is set.
                // Each location is converted on its own, and a failed conversion is ignored. A
                // start that cannot be converted is shown as raw text. An end that is "0" or
                // cannot be converted leaves out the "至" part. Example: start "12.5" and end "0"
                // show the road name, the converted start, then the direction and location.
                if (!TextUtils.isEmpty(info.getRoadName())||!TextUtils.isEmpty(info.getStartLocation())) {
                    tv_main_road.setVisibility(View.VISIBLE);
                    tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    String endLM=null,startLM=null;
                    try{startLM =Converter.FloatToMilestoneNo(Float.valueOf(info.getStartLocation()));}catch (Exception e){}
                    try{
                        if(!"0".equals(info.getEndLocation()))
                            endLM =Converter.FloatToMilestoneNo(Float.valueOf(info.getEndLocation()));
                    }catch (Exception e){}
                    tv_main_road.setText(info.getRoadName()+" "+
                            (startLM==null?info.getStartLocation():startLM)+" "+
                            (endLM==null?"":"至 "+endLM)+
                            info.getDirection()+info.getLocation());
                    // tv_main_stack is hidden only in this branch. In the else branch it keeps
                    // whatever visibility the layout or a recycled row gave it.
                    tv_main_stack.setVisibility(View.GONE);
                } else {
                    tv_main_road.setVisibility(View.GONE);
                }
                // The default avatar is set first, so a recycled row does not show the previous
                // user's photo while ImageLoader fetches this one at the view's layout size.
                iv_user_photo.setImageResource(R.drawable.ico_current_user);
                final int image_width = iv_user_photo.getLayoutParams().width;
                final int image_height = iv_user_photo.getLayoutParams().height;
                ImageLoader imageLoader = new ImageLoader(mContext, iv_user_photo, image_width, image_height, true);
                imageLoader.execute(info.getPublishHeadURL());

                // The text is treated as a set, so it holds distinct URLs, and only the first nine
                // go into the grid. index is incremented before the index <= 9 check, which lets
                // items 0 to 8 through. A download still starts for every thumbnail that is not
                // cached, even beyond the ninth. decodeUrlList holds the decoded full URL of every
                // photo and is shared by all thumbnails.
                Set<String> urls = info.getPhotoURLs();
                if (urls.size() > 0) {
                    // Clearing is needed because a recycled row still holds the grid of its
                    // previous item. Without it the grids would stack up.
                    photoContainer.removeAllViews();
                    photoContainer.setVisibility(View.VISIBLE);
                    NineGridlayout gridLayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
                    List<ImageView> views = new ArrayList<>();
                    int index = 0;
                    final List<String> decodeUrlList = new ArrayList<>();
                    for (String url : urls) {
                        // The thumbnail URL is both the download address and the cache key. The
                        // tag stores a trimmed copy of it, while imgCaches uses the untrimmed
                        // value.
                        final String urlSmall = Constants.changezhongThumbUrl(url);
                        decodeUrlList.add(Constants.changeDecodeUrl(url));
                        final ImageView image = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);
                        image.setTag(R.id.tag_third, urlSmall.trim());//用于图片唯一标识符
                        // A cache hit sets the bitmap at once. On a miss, LazyImageLoader
                        // downloads at the inflated view's layout size, and its success callback
                        // adds the bitmap to imgCaches for later rows.
                        if (imgCaches.containsKey(urlSmall)) {
                            image.setImageBitmap(imgCaches.get(urlSmall));
                        } else {
                            int width = image.getLayoutParams().width;
                            int height = image.getLayoutParams().height;
                            LazyImageLoader lazy = new LazyImageLoader(mContext, image, width, height, true, new OnImageDownload() {

                                @Override
                                public void onDownloadSucc(Bitmap bm, String url, ImageView iv) {
                                    imgCaches.put(urlSmall, bm);
                                }

                            });
                            lazy.execute(urlSmall);
                            tasks.add(lazy);
                        }
                        // Each thumbnail gets its position, the shared full-size URL list and the
                        // publisher's user id as view tags, next to imageClickListener.
                        image.setTag(R.id.tag_first, index++);
                        image.setTag(R.id.tag_second, decodeUrlList);
                        image.setTag(R.id.tag_four,info.getUserID());
                        image.setOnClickListener(imageClickListener);
                        if (index <= 9)
                            views.add(image);
                    }
                    if (views.size() > 0) {
                        gridLayout.setImagesData(views);
                        photoContainer.addView(gridLayout);
                    }
                } else {
                    // With no photos the container is hidden, so a recycled row's old grid is not
                    // shown even though it is not removed.
                    photoContainer.setVisibility(View.GONE);
                }

                // The reply block is hidden when the record has no reply. Otherwise it is filled
                // the same way as the main record: reformatted time, default avatar then loaded
                // photo, and a thumbnail grid capped at nine. This grid is added even when it has
                // no images, and its loaders are not added to tasks.
                final ReplyConstructInfo replyInfo = info.getReplyConstructInfo();

                if (replyInfo == null) {
                    reply.setVisibility(View.GONE);
                } else {
                    reply.setVisibility(View.VISIBLE);
                    TextView orgName = (TextView) reply.findViewById(R.id.tv_organ);
                    orgName.setText(replyInfo.getOrganName());
                    TextView userName = (TextView) reply.findViewById(R.id.tv_user);
                    userName.setText(replyInfo.getUserName());
                    String reTime="";
                    // Parsed and reformatted the same way as the record date. On a parse failure
                    // the original text is kept.
                    reTime=replyInfo.getRecordDate().toString();
                    if (reTime!=null && !"".equals(reTime)) {
                        Date date= null;
                        try {
                            date = sdf.parse(reTime);
                            reTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    TextView dateText = (TextView) reply.findViewById(R.id.tv_time);
                    dateText.setText(reTime);
                    TextView contentText = (TextView) reply.findViewById(R.id.tv_content);
                    contentText.setText(replyInfo.getNR());
                    ImageView iv_replyer_photo = (ImageView) reply.findViewById(R.id.iv_replyer_photo);
                    iv_replyer_photo.setImageResource(R.drawable.ico_current_user);
                    int headWidth = iv_replyer_photo.getLayoutParams().width;
                    int headHeight = iv_replyer_photo.getLayoutParams().height;
                    ImageLoader il = new ImageLoader(mContext, iv_replyer_photo, headWidth, headHeight, true);
                    il.execute(replyInfo.getPublishHeadURL());

                    LinearLayout gridParent = (LinearLayout) reply.findViewById(R.id.lv_reply_grid);
                    // Cleared for the same reason as photoContainer: a recycled row still holds
                    // the reply grid of its previous item.
                    gridParent.removeAllViews();
                    NineGridlayout gridLayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid,
                            gridParent, false);
                    List<ImageView> views = new ArrayList<>();
                    int index = 0;
                    Set<String> urlSet = replyInfo.getPhotoURLs();
                    final List<String> decodeUrlList = new ArrayList<>();
                    for (String url : urlSet) {
                        final String urlSmall = Constants.changezhongThumbUrl(url);
                        decodeUrlList.add(Constants.changeDecodeUrl(url));
                        final ImageView image = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, gridParent, false);
                        image.setTag(R.id.tag_third, urlSmall.trim());
                        if (imgCaches.containsKey(urlSmall)) {
                            image.setImageBitmap(imgCaches.get(urlSmall));
                        } else {
                            int width = image.getLayoutParams().width;
                            int height = image.getLayoutParams().height;
                            LazyImageLoader lazy = new LazyImageLoader(mContext, image, width, height, true, new OnImageDownload() {

                                @Override
                                public void onDownloadSucc(Bitmap bm, String url, ImageView iv) {
                                    imgCaches.put(urlSmall, bm);
                                }

                            });
                            lazy.execute(urlSmall);
                        }
                        image.setTag(R.id.tag_first, index++);
                        image.setTag(R.id.tag_second, decodeUrlList);
                        image.setTag(R.id.tag_four,replyInfo.getUserID());
                        image.setOnClickListener(imageClickListener);
                        if (index <= 9)
                            views.add(image);

                    }
                    gridLayout.setImagesData(views);
                    gridParent.addView(gridLayout);
                }

                // The listener is set again on every call, so a recycled row opens the item it
                // currently shows. The detail screen gets this row's MaintainDynamicInfo and a
                // null second argument.
                contentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startFragment(new MaintainDetailFragment(info,null), true,"MaintainDetailFragment",getRequestTag());
                    }

                });


                return contentView;
            }

        };
    }

    /**
     * Hands the initial request, paging values and the layout with the tab bar to
     * CommonListFragment. mParam and the header count map are kept for initContent.
     */
    public DCLMaintianFragment(OBHttpRequest initRequest, Integer index, Integer size, String mParam,Map initdatamap) {
        super(initRequest, index, size, R.layout.tl_dclconstrction_fragment);
        this.mParam=mParam;
        this.initdatamap=initdatamap;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving mParam here makes the next initContent skip the automatic reload when the
        // fragment comes back with the same tab key.
        mOldParam=mParam;
    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void initContent() {
        super.initContent();
        btnlist.clear();
        wsb_btn = (Button)findViewByID(R.id.wsb_btn);
        ysb_btn = (Button)findViewByID(R.id.ysb_btn);
        wjc_btn = (Button)findViewByID(R.id.wjc_btn);
        startsg_btn = (Button)findViewByID(R.id.startsg_btn);
        shigong_btn = (Button)findViewByID(R.id.shigong_btn);
        tuihui_btn = (Button)findViewByID(R.id.tuihui_btn);
        jcqr_btn = (Button)findViewByID(R.id.jcqr_btn);
        ccqr_btn = (Button)findViewByID(R.id.ccqr_btn);
        wancheng_btn = (Button)findViewByID(R.id.wancheng_btn);
        ccsq_btn = (Button)findViewByID(R.id.ccsq_btn);
        // List order only sets the order in which onClickListener resets colours and some cases
        // hide the buttons. It does not change which tab gets selected.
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


        tv_daichuli = (TextView)findViewByID(R.id.tv_daichuli);
        tv_chuliwancheng = (TextView)findViewByID(R.id.tv_chuliwancheng);
        tv_daishangbao = (TextView)findViewByID(R.id.tv_daishangbao);
        btn_dengji = (Button)findViewByID(R.id.btn_dengji);
        // The register button shares the tab listener but is not in btnlist. Tapping it still
        // resets every tab's colour, then opens the add screen with an empty record, and the
        // selected tab stays unchanged.
        btn_dengji.setOnClickListener(onClickListener);
        // Shown only when the organ type equals the literal exactly. Any other type hides it.
        btn_dengji.setVisibility(GlobalData.getInstance().getUserInfo().getOrgType().equals("施工单位") ? View.VISIBLE : View.GONE);
        // Header counts come only from the constructor's map. With a null map the three views keep
        // their layout text.
        if (initdatamap!=null) {
            tv_daichuli.setText(initdatamap.get("title2Num")+"");
            tv_chuliwancheng.setText(initdatamap.get("wancheng")+"");
            tv_daishangbao.setText(initdatamap.get("title1Num")+"");
        }
        tv_titledaichuli = (TextView)findViewByID(R.id.tv_titledaichuli);
        tv_titledaishangbao = (TextView)findViewByID(R.id.tv_titledaishangbao);
        // The single | evaluates all three checks every time. The branch is taken when the organ
        // name or organ type contains the enforcement literal, or the organ type starts with the
        // owner literal. Such users lose the unreported and in-progress tabs, see the confirmation
        // tabs and get new captions. Only owner types also see the withdrawal-application tab.
        if((basicActivity.getUserInfo().getOrganName().contains("执法") | basicActivity.getUserInfo().getOrgType().contains("执法") | basicActivity.getUserInfo().getOrgType().startsWith("业主"))){
            wsb_btn .setVisibility(View.GONE);
            wjc_btn.setVisibility(View.GONE);
            startsg_btn.setVisibility(View.VISIBLE);
            if (basicActivity.getUserInfo().getOrgType().startsWith("业主")) {//业主
                ccsq_btn.setVisibility(View.VISIBLE);
            } else {
                ccsq_btn.setVisibility(View.GONE);
            }
            btnYqwqr.setVisibility(View.VISIBLE);
            tv_titledaishangbao.setText("进场待确认");
            tv_titledaichuli.setText("撤场待确认");
            findViewByID(R.id.layout_tongji).setVisibility(View.GONE);
        } else {
            // Construction-side users lose the withdrawal-application, withdrawal-confirmation and
            // reported tabs. Other tabs keep the visibility the layout gives them.
            ccsq_btn.setVisibility(View.GONE);
            ccqr_btn.setVisibility(View.GONE);
            ysb_btn.setVisibility(View.GONE);
        }
        // The tab visibility below is applied on every run, but the auto-click only runs when
        // mParam differs from the value saved in onPause. Returning to this fragment with the same
        // mParam therefore keeps the current list and only re-highlights its tab. mParam must not
        // be null, because it is the switch subject. A name not listed here selects nothing.
            switch (mParam) {
                case "weishangbao":
                    // After every tab is hidden, selectTab can still load the list: performClick
                    // calls the listener no matter whether the view is visible.
                    for (Button btn : btnlist) {
                        btn.setVisibility(View.GONE);
                    }
                    // selectTab runs onClickListener through performClick, which highlights the
                    // button and issues the list request, as if the user had tapped it.
                    selectTab(wsb_btn);
                    break;
                case "daijinchang":
                    // Only this case shows the shigong tab next to the entry tab.
                    wsb_btn.setVisibility(View.GONE);
                    wjc_btn.setVisibility(View.VISIBLE);
                    shigong_btn.setVisibility(View.VISIBLE);
                    selectTab(wjc_btn);
                    break;
                case "jcweiqueren":
                    selectTab(jcqr_btn);
                    break;
                case "kaishi":
                    selectTab(startsg_btn);
                    break;
                case "shigong":
                    selectTab(shigong_btn);
                    break;
                case "ccweiqueren":
                    selectTab(ccqr_btn);
                    break;
                case "cctuihui":
                    selectTab(tuihui_btn);
                    break;
                case "wancheng":
                    for (Button btn : btnlist) {
                        btn.setVisibility(View.GONE);
                    }
                    selectTab(wancheng_btn);
                    break;
            }
    }

    /**
     * Chooses between reloading and only highlighting again. If mParam changed since the last
     * pause, the tab is clicked through code. Otherwise the stored tab id, which has to be
     * non-zero, is found and given the highlight colour. The other tabs are not reset here.
     */
    private void selectTab(Button btn) {
        if (!mOldParam.equals(mParam)) {
            btn.performClick();
        } else if (mSelectedTabId != 0) {
            ((Button) findViewByID(mSelectedTabId)).setTextColor(getResources().getColor(R.color.top_bg));
        }
    }

    /**
     * Shared handler for every tab and the register button. Each tab maps to one query key. Keys
     * that none of the initContent switch cases uses, such as "yishangbao" and "chechangshenqing",
     * are only reached by tapping.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Resetting all tabs first leaves at most one highlighted tab after this handler runs.
            for (Button btn : btnlist) {
                btn.setBackgroundColor(getResources().getColor(R.color.white));
                btn.setTextColor(getResources().getColor(R.color.wenzi2));
            }
            OBHttpRequest request = null;

            switch (v.getId()) {
                case R.id.wsb_btn:
                    wsb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("weishangbao");
                    break;
                case R.id.ysb_btn:
                    ysb_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("yishangbao");
                    break;
                case R.id.wjc_btn:
                    wjc_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("daijinchang");
                    break;
                case R.id.startsg_btn:
                    startsg_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("kaishi");
                    break;
                case R.id.shigong_btn:
                    shigong_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("shigong");
                    break;
                case R.id.tuihui_btn:
                    tuihui_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("cctuihui");
                    break;
                case R.id.jcqr_btn:
                    jcqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("jcweiqueren");
                    break;
                case R.id.ccqr_btn:
                    ccqr_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("ccweiqueren");
                    break;
                case R.id.wancheng_btn:
                    wancheng_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("wancheng");
                    break;
                case R.id.btn_yqwqr:
                    // The delay tab is the only one built with getSendyqRequest. It always passes
                    // 1.
                    btnYqwqr.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendyqRequest(1);
                    break;
                case R.id.ccsq_btn:
                    ccsq_btn.setTextColor(getResources().getColor(R.color.top_bg));
                    request = getSendRequest("chechangshenqing");
                    break;
                case R.id.btn_dengji:
                    // Registering opens AddMaintianFragment with a new, empty record and no list
                    // request, so request stays null.
                    MaintainDynamicInfo info=new MaintainDynamicInfo();
                    startFragment(new AddMaintianFragment(false,info), true,"AddMaintianFragment",getRequestTag());
                    break;
            }
            // Only list tabs reach this point. Recording the id lets selectTab highlight the same
            // tab again when the fragment returns with an unchanged mParam.
            if(request != null) {
                mSelectedTabId = v.getId();
                refreshRequest(request);
            }
        }
    };


    /**
     * Builds the POST for the delay query at SERVER_getmaintainyq. The body is
     * {"incpic":0,"Parameter":[...]} with, in this order: the organ structure code, a start time
     * at the first of January of the current year, cldj, "0", 0 and 10. Like getSendRequest, it
     * puts index 1 in the request bundle.
     */
    private OBHttpRequest getSendyqRequest(int cldj) {
        JSONObject josnObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        request.setServerURL(ServerInfo.SERVER_getmaintainyq);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        String StartTime = year + "-01-01 00:00:000";
        JSONArray parameters = new JSONArray();
        parameters.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

        parameters.put(StartTime);
        parameters.put(cldj);
        parameters.put("0");
        parameters.put(0);
        parameters.put(10);


        try {
            josnObject.put("incpic", 0);
            josnObject.put("Parameter", parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(josnObject.toString());

        return request;
    }

    /**
     * Turns a tab key into the list query at SERVER_GET_dclMaintian_xin. The switch sets four
     * flags: IfSubmitToGo, IfQR, IsQueryMyOrgan and JCZT. A key no case matches falls to default
     * and gets the same flags as "weishangbao". Example: "cctuihui" gives the flags "1", "1", 3,
     * "0".
     */
    private OBHttpRequest getSendRequest(String cldj) {
        JSONObject josnObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        request.setServerURL(ServerInfo.SERVER_GET_dclMaintian_xin);

        Calendar cal = Calendar.getInstance();
        // The query window starts one year before the current moment, formatted to the second.
        cal.add(Calendar.YEAR, -1);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String StartTime = sdf.format(date);
        String IfSubmitToGo = "1";
        String IfQR = "1";
        String JCZT = "0";
        int IsQueryMyOrgan = 0;
        switch (cldj) {
            case "weishangbao":
            default:
                IfSubmitToGo = "0";
                IfQR = "0";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case "yishangbao":
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            // "yishangbao", "daijinchang" and "jcweiqueren" produce the same four flags. They
            // differ only in which tab gets highlighted.
            case "daijinchang":
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case "kaishi":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case "jcweiqueren":
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case "ccweiqueren":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 1;
                JCZT = "0";
                break;
            case "chechangshenqing":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 1;
                JCZT = "1";
                break;
            case "cctuihui":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 3;
                JCZT = "0";
                break;
            case "wancheng":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 2;
                JCZT = "0";
                break;
            case "shigong":
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "1";
                break;
        }
        // Parameters are placed by position. The order is organ code, start time, the four flags,
        // then "0", 0 and 10, so inserting an entry moves every later one.
        JSONArray parameters = new JSONArray();
        parameters.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        parameters.put(StartTime);
        parameters.put(IfSubmitToGo);
        parameters.put(IfQR);
        parameters.put(IsQueryMyOrgan);
        parameters.put(JCZT);
        parameters.put("0");
        parameters.put(0);
        parameters.put(10);


        try {
            josnObject.put("incpic", 0);
            josnObject.put("Parameter", parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(josnObject.toString());

        return request;
    }

    /**
     * Builds the same four flags as getSendRequest in two steps: the key maps to an int from 0 to
     * 9, and the int maps to the flags. An unknown key leaves the int at -1, which falls to
     * default and gets the flags of case 0. Only the JSON body is returned. The seventh parameter
     * is "1", where getSendRequest sends "0".
     */
    private JSONObject getRequestJsonObject(String cldj) {
        JSONObject josnObject = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        request.setServerURL(ServerInfo.SERVER_GET_dclMaintian_xin);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String StartTime = sdf.format(date);
        String IfSubmitToGo = "1";
        String IfQR = "1";
        String JCZT = "0";
        int IsQueryMyOrgan = 0;
        int cldjInt = -1;
        switch (cldj) {
            case "weishangbao":
                cldjInt = 0;
                break;
            case "yishangbao":
                cldjInt = 1;
                break;
            case "daijinchang":
                cldjInt = 2;
                break;
            case "wancheng":
                cldjInt = 6;
                break;
            case "shigong":
                cldjInt = 7;
                break;
            case "kaishi":
                cldjInt = 8;
                break;
            case "jcweiqueren":
                cldjInt = 3;
                break;
            case "ccweiqueren":
                cldjInt = 4;
                break;
            case "chechangshenqing":
                cldjInt = 9;
                break;
            case "cctuihui":
                cldjInt = 5;
                break;
        }
        switch (cldjInt) {
            case 0:
            default:
                IfSubmitToGo = "0";
                IfQR = "0";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case 1:
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case 2:
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case 3:
                IfSubmitToGo = "0";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case 4:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 1;
                JCZT = "0";
                break;
            case 5:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 3;
                JCZT = "0";
                break;
            case 6:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 2;
                JCZT = "0";
                break;
            case 7:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "1";
                break;
            case 8:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 0;
                JCZT = "0";
                break;
            case 9:
                IfSubmitToGo = "1";
                IfQR = "1";
                IsQueryMyOrgan = 1;
                JCZT = "1";
                break;
        }
        JSONArray parameters = new JSONArray();
        parameters.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());

        parameters.put(StartTime);
        parameters.put(IfSubmitToGo);
        parameters.put(IfQR);
        parameters.put(IsQueryMyOrgan);
        parameters.put(JCZT);
        parameters.put("1");
        parameters.put(0);
        parameters.put(10);


        try {
            josnObject.put("incpic", 0);
            josnObject.put("Parameter", parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  josnObject;
    }

    /**
     * Encodes the JSON body with JsonUtils.toBase64, logs it under the request tag, and queues a
     * CustomStringRequest to the list endpoint through ApiClient, registered with this fragment. A
     * failure while building the request is caught and printed.
     */
    public void getMaintainCount(JSONObject object,final TextView textView) {
        try {
            String josnParameter = JsonUtils.toBase64(object.toString());
            Log.e(getRequestTag(), josnParameter);
            CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_GET_dclMaintian_xin, josnParameter,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }
            , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Concatenating with "" turns a null error message into the text "null"
                    // instead of an exception.
                    Toast.makeText(basicActivity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            ApiClient.getInstance().addRequest(this, request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getTitlebarText() {
        return "施工信息管理";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected List<Object> getDatas(JSONArray results) {
        List<Object> listObj = new ArrayList<>();
        for (int i = 0; i < results.length(); ++i) {
            try {
                final JSONObject result = results.getJSONObject(i);
                MaintainDynamicInfo info = new MaintainDynamicInfo();
                info.fromJson(result);
                listObj.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listObj;
    }

    /**
     * ButterKnife binds btnYqwqr to the view the base class inflates. The Unbinder is kept for
     * onDestroyView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife binding, so btnYqwqr is only valid again after the
        // next onCreateView.
        unbinder.unbind();
    }
    @Override
    public String getRequestTag() {
        return "DCLMaintianFragment";
    }
}
