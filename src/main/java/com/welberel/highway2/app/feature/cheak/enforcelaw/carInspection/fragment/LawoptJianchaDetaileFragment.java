/*
 * Shows the details of one vehicle inspection record, identified by id, in a screen titled
 * "车辆检查详情". initContent binds the views and sends two requests to the same car-info endpoint, with
 * index 0 and index 2. ParserAndProcessData routes each response by that index: getMaintianHF
 * fills the sign-off and violation fields and builds the photo gallery, and getcar fills the
 * driving-licence fields. Both handlers add their photo URLs to the shared photoUrlsall set. The
 * isaddphoto flag makes the second handler to finish build the thumbnail and full-size lists from
 * the combined set and restart the gallery through doIsConnected.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LawoptJianchaDetaileFragment extends OBHttpCommFragement {
    private LoadingDialog loaddialog; //加载框


    TextView tv_user_see_beweite_txt,tv_user_see_txt,tv_jydt_content,tv_jydt_faburen,tv_jydt_shijian,tv_jydt_title;
    private LinearLayout galleryLayout;
    TextView tv_itemname,tv_chepaihao,tv_shiyongxingzhi,tv_cheliangleixing,tv_zhunzairenshu,tv_xingshizhenghao,tv_cheliangdanwei,tv_daoluyunshuzheng;
    TextView tv_content,tv_iszhongdian;
    private LinearLayout ovalLayout;//点布局容器
    private TextView adgallerytxt;//文字说明
    private TextView page_titles;
    private Animation alpain, alpaout;

    private MyPagerGalleryView gallery;
    /**
     * Captions for the gallery's page dots, passed to every gallery.start call.
     */
    private String[] txtViewpager = { "1", "2", "3", "4" };// 打点说明文字内容
    /**
     * Fallback image shown by the gallery; getMaintianHF starts the gallery with only this image
     * and a null URL array.
     */
    private int[] imageId = { R.drawable.zixun2};// 默认图片资源

    String id;

    /**
     * Reads the clicked position from tag_first and the full-size URL list from tag_second on the
     * clicked view, then opens an ImgDialog at that position.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.tag_first);
            List<String> imageurl = (List<String>) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(getActivity(), R.style.MyDialog,imageurl,index,false );
            imgdialog.show();
        }
    };
    /**
     * Thumbnail URLs for the gallery, index-aligned with imgurllist so a clicked gallery position
     * opens the matching full-size image.
     */
    private String[] urlImageList;
    private List<String> imgurllist = new ArrayList<String>();
    private Dialog imgdialog;
    /**
     * Union of the photo URLs from both responses; being a HashSet, it drops duplicate URLs and
     * its iteration order is not the order the server sent.
     */
    Set<String> photoUrlsall = new HashSet<>();
    private String title="";
    String username,roadname,areaname,stake,direction;
    /**
     * Starts false and is set to true by whichever response handler finishes first, so only the
     * second finisher builds the combined photo lists.
     */
    boolean isaddphoto;
    /**
     * With this constructor id starts null. When the system recreates the fragment, onCreate
     * restores it from the saved state.
     */
    public LawoptJianchaDetaileFragment() {
        super(R.layout.lawopt_jiancha_info_fragment, null);
    }
    /**
     * Takes the inspection record id that is sent as the fourth request parameter.
     */
    public LawoptJianchaDetaileFragment(String id) {
        super(R.layout.lawopt_jiancha_info_fragment, null);
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores id only when the no-argument constructor left it null, using the key written in
        // onSaveInstanceState.
        if (id == null && savedInstanceState != null) {
            id = savedInstanceState.getString("jiancha_detail_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("jiancha_detail_id", id);
    }

    /**
     * 绘制标题
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("车辆检查详情");


    }

    /**
     * 入口方法
     */
    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        // Registers the provider and request tag with the dialog so that closing it can cancel the
        // pending posts under this tag.
        loaddialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());
        tv_user_see_beweite_txt = (TextView) findViewByID(R.id.tv_user_see_beweite_txt);
        tv_user_see_txt = (TextView) findViewByID(R.id.tv_user_see_txt);

        tv_jydt_content = (TextView) findViewByID(R.id.tv_jydt_content);
        tv_jydt_faburen = (TextView) findViewByID(R.id.tv_jydt_faburen);
        tv_jydt_shijian = (TextView) findViewByID(R.id.tv_jydt_shijian);
        tv_jydt_title = (TextView) findViewByID(R.id.tv_jydt_title);

        tv_itemname = (TextView) findViewByID(R.id.tv_itemname);
        tv_chepaihao = (TextView) findViewByID(R.id.tv_chepaihao);
        tv_shiyongxingzhi = (TextView) findViewByID(R.id.tv_shiyongxingzhi);
        tv_cheliangleixing = (TextView) findViewByID(R.id.tv_cheliangleixing);
        tv_zhunzairenshu = (TextView) findViewByID(R.id.tv_zhunzairenshu);
        tv_xingshizhenghao = (TextView) findViewByID(R.id.tv_xingshizhenghao);
        tv_cheliangdanwei = (TextView) findViewByID(R.id.tv_cheliangdanwei);
        tv_daoluyunshuzheng = (TextView) findViewByID(R.id.tv_daoluyunshuzheng);

        tv_content = (TextView) findViewByID(R.id.tv_content);
        tv_iszhongdian = (TextView) findViewByID(R.id.tv_iszhongdian);


        lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

        // The two requests go out back to back, and their responses can arrive in either order;
        // the photo merge in both handlers is written to cope with either order.
        senddetaileRequest(0);
        senddetaileRequest(2);
    }
    /**
     * Restarts the gallery with the merged thumbnails; it needs gallery, ovalLayout and
     * adgallerytxt to have been set up by getMaintianHF first.
     */
    private void doIsConnected() {
        gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager, null);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Log.e("index", index + "");
                // urlImageList is null until a merge has run, so clicks before that open nothing.
                if (urlImageList != null) {
                    imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,imgurllist,index, false);
                    imgdialog.show();
                }
            }
        });

    }
    /**
     * @desc 请求检查详情
     */
    public void senddetaileRequest(int index) {
        // Builds the parameter array in this order: week-start date, tomorrow's date, organisation
        // code, record id, and the index that selects what the server returns.
        JSONArray array = new JSONArray();
        Calendar c = Calendar.getInstance();
        // Moves the calendar to the Monday of the current week, as the Calendar's locale defines
        // weeks.
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        array.put(Constants.dDateFormat.format(c.getTime()));
        c.setTime(new Date());
        // Subtracting 7 days and then adding 8 gives a net of +1 day; for example, a request made
        // on the 10th sends the 11th.
        c.add(Calendar.DATE, -7);
        c.add(Calendar.DATE, 8);
        array.put(Constants.dDateFormat.format(c.getTime()));
        array.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        array.put(id);
        array.put(index);
        JSONObject params = new JSONObject();
        try {
            // incpic 1 here, while the list screen sends 0.
            params.put("incpic", 1);
            params.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendObHttpRequest(getObHttpCommProvider(this), params, index, ServerInfo.SERVER_GET_cheliangcarinfolist,
                getRequestTag());
        // The dialog is shown once for both requests, and the first response to arrive dismisses
        // it.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,
                                              OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        // The index read from the request params must be 0 or 2 to reach a handler; any other
        // value returns DR_NORMAL_DATA without parsing.
        int index = request.getRequestParams().getInt("index");
        if (loaddialog != null && loaddialog.isShowing()) {// 取消加载框
            loaddialog.dismiss();
        }
        switch (index) {
            case 0:
                result = getMaintianHF(request, response);
                break;
            case 2:
                result = getcar(request, response);
                break;
        }
        return result;
    }
    private LinearLayout lvPhotoContainer;
    private DataResult getMaintianHF(OBHttpRequest request,
                                     OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject js = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            System.out.println(js.toString());
            JSONArray array = js.getJSONArray("result");
            // Only the first element of result is used; an empty array throws, and the exception
            // is caught below, leaving the fields unset.
            JSONObject obj = array.getJSONObject(0);
            SignInfo singin=new SignInfo();
            singin.fromJson(obj);
            tv_user_see_txt.setText(singin.getSignPerson());
            tv_user_see_beweite_txt.setText(singin.getSignDate());

            // This is an exact string comparison, so only the literal "false" switches the item to
            // the no-violation label and style; any other value keeps the layout defaults.
            if (singin.getIsPeccancy().equals("false")){
                tv_itemname.setTextColor(getResources().getColor(R.color.top_bg));
                tv_itemname.setText("无违章");
                tv_itemname.setBackgroundResource(R.drawable.tuoyuanbiankuang_topbg);
            }
            if (singin.getIsImportant().equals("false")){
                tv_iszhongdian.setTextColor(getResources().getColor(R.color.top_bg));
                tv_iszhongdian.setBackgroundResource(R.drawable.tuoyuanbiankuang_topbg);
            }
            tv_content.setText(singin.getPeccancy());
            //下方是轮播图***********
            gallery = new MyPagerGalleryView(basicActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = basicActivity.getScreenWidth();
            // The height is the screen width divided by 2.5; for example, a width of 1080 gives
            // (int) 432.0 = 432.
            lp.height = (int) (basicActivity.getScreenWidth() / 2.5);
            gallery.setLayoutParams(lp);
            gallery.setModel(1);
            gallery.setFocusable(true);
            gallery.setFocusableInTouchMode(true);
            gallery.setBackgroundColor(getResources().getColor(R.color.white));

            ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
            adgallerytxt=(TextView)findViewByID(R.id.adgallerytxt);
            gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
                    R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                    txtViewpager, null);
            gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                }
            });
            galleryLayout=(LinearLayout)findViewByID(R.id.qweqweqweqwe);
            galleryLayout.addView(gallery);
            Set<String> photoURLs = singin.getPhotoURLs();
            photoUrlsall.addAll(photoURLs);
            // If the getcar response has already set isaddphoto, the URLs from both responses are
            // in photoUrlsall now, so the lists are rebuilt from the full set.
            if (isaddphoto) {
                if (photoUrlsall != null) {
                    imgurllist.clear();
                    urlImageList = new String[photoUrlsall.size()];
                    int i = 0;
                    // The same counter i fills both lists, which keeps thumbnail i and full-size
                    // image i paired.
                    for (String url : photoUrlsall) {
                        imgurllist.add(Constants.changeDecodeUrl(url));
                        urlImageList[i] = Constants.changehThumbUrl(url);
                        i = i + 1;
                    }
                    // An empty set leaves the default image in the gallery.
                    if (urlImageList.length >0) {
                        doIsConnected();
                    }
                }
            }
            // This is reached only when nothing above threw; after an exception the flag stays
            // false and the next handler will not merge.
            isaddphoto = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fills the vehicle and driving-licence fields from the first result element of the index 2
     * response, then takes part in the same photo merge as getMaintianHF.
     */
    private DataResult getcar(OBHttpRequest request,
                                     OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject js = new JSONObject(response.getResponseData()
                    .getString("ResponseMsg"));
            System.out.println(js.toString());
            JSONArray array = js.getJSONArray("result");
            JSONObject obj = array.getJSONObject(0);
            XingshiZheng xingshizheng=new XingshiZheng();
            xingshizheng.fromJson(obj);
            tv_chepaihao.setText(xingshizheng.getCarNum());
            tv_cheliangleixing.setText(xingshizheng.getCarType());
            tv_shiyongxingzhi.setText(xingshizheng.getNature());
            tv_cheliangdanwei.setText(xingshizheng.getCarUnit());
            tv_zhunzairenshu.setText(xingshizheng.getPerson());
            tv_daoluyunshuzheng.setText(xingshizheng.getTransportCert());
            tv_xingshizhenghao.setText(xingshizheng.getCertNum());
            Set<String> photoURLs = xingshizheng.getPhotoURLs();
            photoUrlsall.addAll(photoURLs);
            // If getMaintianHF has already finished, this calls doIsConnected on the gallery it
            // created.
            if (isaddphoto) {
                if (photoUrlsall != null) {
                    imgurllist.clear();
                    urlImageList = new String[photoUrlsall.size()];
                    int i = 0;
                    for (String url : photoUrlsall) {
                        imgurllist.add(Constants.changeDecodeUrl(url));
                        urlImageList[i] = Constants.changehThumbUrl(url);
                        i = i + 1;
                    }
                    if (urlImageList.length >0) {
                        doIsConnected();
                    }
                }
            }
            isaddphoto = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag(){
        return "ServiceJianchaDetaileFragment";
    }
}
