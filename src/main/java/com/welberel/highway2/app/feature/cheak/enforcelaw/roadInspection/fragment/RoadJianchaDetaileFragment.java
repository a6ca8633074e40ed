/*
 * Fetches one road-inspection record by its id and fills a detail screen with the result. The road
 * name, user, direction and stake come from the constructor, while the problem, time, item and two
 * highlight flags come from the server. initContent binds the text views and calls
 * senddetaileRequest. The reply goes through ParserAndProcessData to getMaintianHF, which fills
 * the views and builds an image gallery. The gallery first shows a placeholder drawable and is
 * restarted with photo thumbnails when the record has any.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadJianchaDetaileFragment extends OBHttpCommFragement {
    private LoadingDialog loaddialog;
    private Animation alpaout;
    private Animation alpain;
    private LinearLayout galleryLayout; // 轮播添加到的那个布局
    private LinearLayout ovalLayout;// 圆点
    private TextView adgallerytxt;// 展示标题的那个框框
    private MyPagerGalleryView gallery;
    TextView tv_user_see_beweite_txt;
    TextView tv_user_see_txt;
    TextView tv_jydt_content;
    TextView tv_jydt_faburen;
    TextView tv_jydt_shijian;
    TextView tv_jydt_title;

    TextView tv_itemname;
    TextView tv_zdxm;

    private TextView page_titles; // 标题
    /**
     * Captions passed to the gallery in both gallery.start calls.
     */
    private String[] txtViewpager = new String[]{"1", "2", "3", "4",};
    /**
     * Thumbnail URLs, which stay null until a reply with photos arrives.
     */
    private String[] urlImageList;// 网络图片
    /**
     * Full-size URLs kept in the same order as urlImageList, so a gallery index opens the matching
     * photo.
     */
    private List<String> imgurllist=new ArrayList<>();

    private String title = "";
    private Dialog imgdialog;
    /**
     * Placeholder drawable handed to the gallery alongside the URL array.
     */
    private int imageId[] = {R.drawable.zixun2};

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_first);
            List urls = (List) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, urls, position, false);
            imgdialog.show();
        }
    };

    String id,username,roadname,direction,stake,areaname;
    /**
     * id is the only value sent to the server; the other arguments are displayed as given.
     */
    public RoadJianchaDetaileFragment(String id, String username, String roadname,String direction,String stake,String areaname) {
        super(R.layout.fwq_jiancha_info_fragment, null);
        this.id=id;
        this.username=username;
        this.roadname=roadname;
        this.direction=direction;
        this.stake=stake;
        this.areaname=areaname;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("道路巡查详情");
    }

    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_user_see_beweite_txt = (TextView) findViewByID(R.id.tv_user_see_beweite_txt);
        tv_user_see_txt = (TextView) findViewByID(R.id.tv_user_see_txt);
        tv_jydt_content = (TextView) findViewByID(R.id.tv_jydt_content);
        tv_jydt_faburen = (TextView) findViewByID(R.id.tv_jydt_faburen);
        tv_jydt_shijian = (TextView) findViewByID(R.id.tv_jydt_shijian);
        tv_jydt_title = (TextView) findViewByID(R.id.tv_jydt_title);
        tv_itemname = (TextView) findViewByID(R.id.tv_itemname);
        tv_zdxm = (TextView) findViewByID(R.id.tv_zdxm);
        // 加载数据
        senddetaileRequest();

    }

    /**
     * Needs gallery, ovalLayout and adgallerytxt already set by getMaintianHF. It restarts the
     * gallery with the thumbnails, using 3000 as the interval argument.
     */
    private void doIsConnected() {
        // 开始展示网络图片
        gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout, R.drawable.dot_focused,
                R.drawable.dot_normal, adgallerytxt, txtViewpager, null);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                Log.e("index", index + "");
                // A tap opens the full-size list at the tapped index.
                if(urlImageList!=null) {
                    imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, imgurllist, index, false);
                    imgdialog.show();
                }

            }
        });
    }

    /**
     * Sends the record id as the single parameter, with incpic set to 1.
     */
    public void senddetaileRequest() {
        JSONArray params = new JSONArray();
        params.put(id);
        JSONObject json = new JSONObject();
        try {
            json.put("incpic", 1);
            json.put("Parameter", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), json, 1,
                ServerInfo.SERVER_GET_insroaddetaileinfo, getRequestTag());
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        DataResult ret_state = DataResult.DR_NORMAL_DATA;
        Bundle param;
        int index;
        param = req.getRequestParams();
        index = param.getInt("index");
        if (loaddialog != null && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
        // Index 1 is the detail request sent by senddetaileRequest.
        switch (index) {
            case 1:
                ret_state = getMaintianHF(req, resp);
                break;
        }
        return ret_state;
    }

    /**
     * Only the first element of result is used. Any exception is printed and leaves the views
     * filled up to that point, yet the method still returns DR_NORMAL_DATA.
     */
    private DataResult getMaintianHF(OBHttpRequest req, OBHttpResponse resp) {
        DataResult ret_state = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject obj = new JSONObject(resp.getResponseData().getString("ResponseMsg"));
            System.out.println(obj.toString());
            JSONArray jar = obj.getJSONArray("result");
            InsRoad_Detail detaile = new InsRoad_Detail();
            detaile.fromJson(jar.getJSONObject(0));
            tv_jydt_content.setText(detaile.getProblem());
            tv_jydt_faburen.setText(direction+"  "+stake);
            tv_user_see_txt.setText(username);
            tv_user_see_beweite_txt.setText(detaile.getInsTime());
            tv_jydt_title.setText(roadname);

            // A value of 1 switches the tv_zdxm badge to the highlighted colour and border; other
            // values leave the layout's default style.
            if(detaile.getIsImportant()==1) {
                tv_zdxm.setTextColor(getResources().getColor(R.color.home_color_touzi_cheng));
                tv_zdxm.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
            }
            tv_itemname.setText(detaile.getItem());

            // Result 1 highlights the item name the same way.
            if(detaile.getResult()==1) {
                tv_itemname.setTextColor(getResources().getColor(R.color.home_color_touzi_cheng));
                tv_itemname.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
            }
            gallery = new MyPagerGalleryView(basicActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = basicActivity.getScreenWidth();
            // The height is the screen width divided by 2.5; for example, a width of 1080 gives
            // 432.
            params.height = (int) (basicActivity.getScreenWidth() / 2.5);
            gallery.setLayoutParams(params);
            gallery.setModel(1);
            gallery.setFocusable(true);
            gallery.setFocusableInTouchMode(true);
            gallery.setBackgroundColor(getResources().getColor(R.color.white));
            ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);// 圆点
            adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);// 展示标题的那个框框

            // Starts with no URLs so the placeholder drawable shows until photos are known.
            gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
                    R.drawable.dot_focused, R.drawable.dot_normal,
                    adgallerytxt, txtViewpager, null);

            gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

                @Override
                public void onItemClick(int index) {
                }
            });

            galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);// 轮播的布局
            // A new gallery is created and added to this layout on each call.
            galleryLayout.addView(gallery);
            Set<String> UrlPopes = detaile.getPhotoURLs();
            if (UrlPopes != null) {
                imgurllist.clear();
                // Both lists are filled in a single pass over the set, so thumbnail i and
                // full-size URL i come from the same photo.
                urlImageList = new String[UrlPopes.size()];
                int i = 0;
                for (String id : UrlPopes) {
                    imgurllist.add(Constants.changeDecodeUrl(id));
                    urlImageList[i] = Constants.changehThumbUrl(id);
                    i++;
                }
                // The gallery is only restarted when there is at least one photo; otherwise the
                // placeholder stays.
                if (urlImageList.length > 0)
                    doIsConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ret_state);
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "ServiceJianchaDetaileFragment";
    }
}
