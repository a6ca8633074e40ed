/*
 * Detail screen for one business-update item. The item's fields travel in the fragment arguments,
 * are rebuilt into a JTjyDt in onCreate, and are shown by initContent in text views and a picture
 * carousel. The carousel first starts with one local drawable and is restarted with thumbnail URLs
 * when the item has photos. Tapping a slide opens ImgDialog on the decoded full-size URLs at the
 * same index, with removal off.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.util.ImgDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JtJYDTinfoFragment extends BaseFragment {
    private String[] urlImageList;
    JTjyDt tjyDt;

    TextView tv_jydt_content;
    TextView tv_jydt_faburen;
    TextView tv_jydt_shijian;
    TextView tv_jydt_title;
    TextView tv_user_see_txt;
    TextView tv_user_see_beweite_txt;

    private MyPagerGalleryView gallery;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;
    private LinearLayout galleryLayout;

    /**
     * Captions passed to the carousel with each start call.
     */
    private String[] txtViewpager = {"1", "2", "3", "4"};
    /**
     * Local image used by the first carousel start and passed again when it restarts with URLs.
     */
    private int[] imageId = {R.drawable.zixun2};

    /**
     * The item is supplied through the constructor, and onActivityCreated and initContent both
     * read it, so it must not be null. The values the screen shows are kept in the arguments, so
     * the system can recreate it with them.
     */
    public JtJYDTinfoFragment(JTjyDt jydt) {
        this();
        Bundle args = new Bundle();
        args.putString("NR", jydt.getNR());
        args.putString("OrganName", jydt.getOrganName());
        args.putString("UserName", jydt.getUserName());
        args.putString("CreateDate", jydt.getCreateDate());
        args.putString("SeeCount", jydt.getSeeCount());
        args.putString("SeeUser", jydt.getSeeUser());
        // The photo set is copied into an ArrayList because a Bundle stores lists, not sets. The
        // set's iteration order becomes the list order.
        args.putStringArrayList("PhotoURLs", new ArrayList<String>(jydt.getPhotoURLs()));
        setArguments(args);
    }

    public JtJYDTinfoFragment() {
        super(R.layout.jt_jydt_infofragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item is rebuilt from the arguments, so this method needs them. A fragment made only
        // with the no-argument constructor has no arguments, and the first getArguments call would
        // throw.
        tjyDt = new JTjyDt();
        tjyDt.setNR(getArguments().getString("NR"));
        tjyDt.setOrganName(getArguments().getString("OrganName"));
        tjyDt.setUserName(getArguments().getString("UserName"));
        tjyDt.setCreateDate(getArguments().getString("CreateDate"));
        tjyDt.setSeeCount(getArguments().getString("SeeCount"));
        tjyDt.setSeeUser(getArguments().getString("SeeUser"));
        // The URLs are added to the set returned by getPhotoURLs, and initContent later reads that
        // set.
        tjyDt.getPhotoURLs().addAll(getArguments().getStringArrayList("PhotoURLs"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(tjyDt.getOrganName());
    }


    @Override
    protected void initContent() {

        tv_user_see_beweite_txt = (TextView) findViewByID(R.id.tv_user_see_beweite_txt);
        tv_user_see_txt = (TextView) findViewByID(R.id.tv_user_see_txt);
        tv_jydt_content = (TextView) findViewByID(R.id.tv_jydt_content);
        tv_jydt_faburen = (TextView) findViewByID(R.id.tv_jydt_faburen);
        tv_jydt_shijian = (TextView) findViewByID(R.id.tv_jydt_shijian);
        tv_jydt_title = (TextView) findViewByID(R.id.tv_jydt_title);

        tv_jydt_content.setText(tjyDt.getNR());
        tv_jydt_faburen.setText(tjyDt.getUserName());
        tv_user_see_txt.setText(tjyDt.getSeeUser());
        tv_user_see_beweite_txt.setText("等" + tjyDt.getSeeCount() + "人查看了这条动态");
        tv_jydt_title.setText(tjyDt.getOrganName());
        try {
            // On a ParseException the exception is only printed and the time view stays unset.
            tv_jydt_shijian.setText("时间：" + Constants.dDateFormat.format(Constants.dDateFormat.parse(tjyDt.getCreateDate())) + "     ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //图片轮播
        gallery = new MyPagerGalleryView(basicActivity);
        LinearLayout.LayoutParams mylayout;
        mylayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mylayout.width = basicActivity.getScreenWidth();
        // The carousel is as wide as the screen and 2.5 times less tall, so a width of 1080 gives
        // a height of 432.
        mylayout.height = (int) (basicActivity.getScreenWidth() / 2.5);
        gallery.setLayoutParams(mylayout);
        gallery.setModel(1);
        gallery.setFocusable(true);
        gallery.setFocusableInTouchMode(true);
        gallery.setBackgroundColor(getResources().getColor(R.color.white));
        ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
        adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
        // The first start has no URLs, only the local drawable, with slides changing every 3000
        // ms.
        gallery.start(basicActivity, null, imageId, 3 * 1000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager, null);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
        galleryLayout.addView(gallery);
        // Both arrays are filled in one pass at the same index i: imgurllist holds decoded URLs
        // for the dialog, and urlImageList holds thumbnail URLs for the slides. Slide position p
        // therefore opens the dialog at the same photo.
        Set<String> photoURLs = tjyDt.getPhotoURLs();
        if (photoURLs != null) {
            imgurllist.clear();
            urlImageList = new String[photoURLs.size()];
            Iterator<String> names = photoURLs.iterator();
            int i = 0;
            while (names.hasNext()) {
                String urlstr = names.next();
                imgurllist.add(Constants.changeDecodeUrl(urlstr));
                urlImageList[i] = Constants.changehThumbUrl(urlstr);
                i++;
            }

            // The carousel is restarted with URLs only when the item has at least one photo.
            if (urlImageList.length > 0) {
                doIsConnected();
            }
        }
    }

    private void doIsConnected() {
        // Restarts the carousel with the thumbnail URLs in place of the drawable-only start.
        gallery.start(basicActivity, urlImageList, imageId, 3 * 1000, ovalLayout,
                R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
                txtViewpager, null);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("index", position + "");
                if (urlImageList != null) {
                    // Removal is turned off for the detail view.
                    imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, imgurllist, position,false);
                    imgdialog.show();
                }
            }
        });
    }

    private Dialog imgdialog;
    private List<String> imgurllist = new ArrayList<String>();
    private String title = "";


    private Animation alpain;
    private Animation alpaout;

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_first);
            List<String> imgurllist = (List<String>) v.getTag(R.id.tag_second);
            imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, imgurllist, position,false);
            imgdialog.show();
        }
    };
}
