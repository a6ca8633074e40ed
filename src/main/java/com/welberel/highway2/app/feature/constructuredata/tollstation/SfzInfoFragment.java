/*
 * Shows the detail page for one toll station, which is either a Sfzinfo or a TollStaionInfo handed
 * to the constructor. initContent fills the text views from whichever type it got, sets up the
 * AMap view and, for TollStaionInfo only, builds the photo grid and reads entrance and exit open
 * or closed states from the station's zt JSON string. setUpMap places a marker at the station's
 * converted coordinates, and addPhotoconChild loads thumbnails from a memory cache, the photo
 * folder on disk or the network. The MapView is created in initContent and then gets the
 * fragment's resume, pause and destroy calls.
 */
package com.welberel.highway2.app.feature.constructuredata.tollstation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LxdmUtils;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SfzInfoFragment extends BaseFragment{

    TextView sfz_lxzh, sfz_lxname, sfz_csname, sfztx_sfzelsedefragment, sfzfx_sfzelsedefragment, sfztx_sfzdefragment, sfzfx_sfzdefragment,
            tv_sfz_gslb, tv_sfz_gsmc,sfz_name_item,sfz_luduan_item,sfz_ssgs,sfz_gbsj;
    private MapView map;
    LinearLayout photoContainer_sfz;
    LayoutInflater inflater;
    private AMap aMap;
    Sfzinfo sfzinfo;
    /**
     * Bitmaps keyed by thumbnail URL. The download callback in addPhotoconChild fills it, and the
     * same method checks it before it tries disk or network.
     */
    public HashMap<String, Bitmap> listimgCaches = new HashMap<>();
    /**
     * Expected to be a Sfzinfo or a TollStaionInfo. With any other type initContent sets none of
     * the station fields and never assigns map.
     */
    Object obinfo;
    public SfzInfoFragment(Object obinfo) {
        super(R.layout.sfz_detaile_info_fragment);
        this.obinfo=obinfo;
    }

    @Override
    protected void initContent() {
        photoContainer_sfz = (LinearLayout) findViewByID(R.id.photoContainer_sfz);
        sfz_csname = (TextView) findViewByID(R.id.sfz_csname);
        sfz_lxname = (TextView) findViewByID(R.id.sfz_lxname);
        sfz_lxzh = (TextView) findViewByID(R.id.sfz_lxzh);
        sfztx_sfzelsedefragment = (TextView) findViewByID(R.id.sfztx_sfzelsedefragment);
        sfzfx_sfzelsedefragment = (TextView) findViewByID(R.id.sfzfx_sfzelsedefragment);
        sfztx_sfzdefragment = (TextView) findViewByID(R.id.sfztx_sfzdefragment);
        sfzfx_sfzdefragment = (TextView) findViewByID(R.id.sfzfx_sfzdefragment);
        tv_sfz_gslb = (TextView) findViewByID(R.id.tv_sfz_gslb);
        tv_sfz_gsmc = (TextView) findViewByID(R.id.tv_sfz_gsmc);
        sfz_name_item=(TextView) findViewByID(R.id.sfz_name_item);
        sfz_luduan_item=(TextView) findViewByID(R.id.sfz_luduan_item);
        sfz_ssgs=(TextView) findViewByID(R.id.sfz_ssgs);
        sfz_gbsj=(TextView) findViewByID(R.id.sfz_gbsj);
        // Sfzinfo has no status data, so both entrance and exit rows get fixed labels: normal
        // passage, with the up and down directions.
        if(obinfo instanceof Sfzinfo)
        {
            Sfzinfo sfzinfo=(Sfzinfo)obinfo;
            sfz_ssgs.setText(sfzinfo.getGydw());
            tv_sfz_gslb.setText(LxdmUtils.getLxdmName(sfzinfo.getLxdm()));
            tv_sfz_gsmc.setText(sfzinfo.getLxdm());
            // Joins the milestone text made from the station stake number, the station name and
            // the suffix "收费站" (toll station).
            sfz_name_item.setText(Converter.FloatToMilestoneNo(sfzinfo.getSfzzh())+" "+sfzinfo.getSfzmc()+"收费站");
            sfz_luduan_item.setText(sfzinfo.getLxmc());
            sfz_lxname.setText(sfzinfo.getLxmc());
            sfz_lxzh.setText(Converter.FloatToMilestoneNo(sfzinfo.getSfzzh()));
            sfz_gbsj.setText("未知");

            sfztx_sfzdefragment.setText("正常通行");
            sfztx_sfzelsedefragment.setText("正常通行");
            sfzfx_sfzelsedefragment.setText("上行方向");
            sfzfx_sfzdefragment.setText("下行方向");
            map = (MapView) findViewByID(R.id.map);
            map.onCreate(savedInstanceState);
            // The camera first goes to the configured centre at zoom 10. setUpMap moves it again
            // only when the record has usable coordinates.
            if (aMap == null) {
                aMap = map.getMap();
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(ServerInfo.centerlatitude,
                        ServerInfo.centerlngtitude), 10f);
                aMap.moveCamera(cu);
                setUpMap();
            }
        }else if (obinfo instanceof TollStaionInfo)
        {
            TollStaionInfo tsfzinfo=(TollStaionInfo)obinfo;
            sfz_ssgs.setText(tsfzinfo.getGydw());
            tv_sfz_gslb.setText(LxdmUtils.getLxdmName(tsfzinfo.getRoadCode()));
            tv_sfz_gsmc.setText(tsfzinfo.getRoadCode());
            sfz_name_item.setText(Converter.FloatToMilestoneNo(tsfzinfo.getZh()) + " " + tsfzinfo.getSfzmc() + "收费站");
            sfz_luduan_item.setText(tsfzinfo.getRoadName());
            sfz_lxname.setText(tsfzinfo.getRoadName());
            sfz_lxzh.setText(Converter.FloatToMilestoneNo(tsfzinfo.getZh()));
            // Shows getDjsj only when getYjhfsj is non-empty, and otherwise "未知" (unknown).
            sfz_gbsj.setText(!TextUtils.isEmpty(tsfzinfo.getYjhfsj())?tsfzinfo.getDjsj():"未知");
            sfz_csname.setText(tsfzinfo.getMs());

            map = (MapView) findViewByID(R.id.map);
            map.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = map.getMap();
                setUpMap();
            }
            boolean isadd=addPhotoconChild(tsfzinfo.getPhotoURLs(), photoContainer_sfz);
            Log.i("isadd",isadd+"");
            TextView isguanbi = (TextView) findViewByID(R.id.sfz_isguanbi_item);
            // Tests the raw zt text for the character "0" anywhere in it. For example,
            // {"A":{"入口":{"k":0}}} contains "0", so the station shows "关闭" (closed) in red.
            if (tsfzinfo.getZt().contains("0")) {
                isguanbi.setText("关闭");
                isguanbi.setTextColor(basicActivity.getResources().getColor(R.color.red));
            } else {
                isguanbi.setText("正常通行");
                isguanbi.setTextColor(basicActivity.getResources().getColor(R.color.top_bg));
            }
            // zt holds JSON with escaped quotes, so the backslashes are removed before parsing. A
            // JSONException leaves the labels as they were set above.
            String res =tsfzinfo.getZt().replace("\\","");
            Log.i("",res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONObject jsonRK = jsonObject.getJSONObject("A");
                JSONObject jsonRKRK = jsonRK.getJSONObject("入口");
                int entranceIndex = 0;
                // The first entrance key writes to the "de" status and direction views, and every
                // later key writes to the "elsede" views, so with three keys the last one wins.
                // The direction text is the key's last four characters, so each key needs at least
                // four characters.
                for (Iterator iterator = jsonRKRK.keys(); iterator.hasNext(); ) {
                    entranceIndex += 1;
                    String key = (String) iterator.next();
                    if (jsonRKRK.getInt(key) == 0) {
                        if (entranceIndex == 1) {
                            sfztx_sfzdefragment.setText("关闭");
                            sfztx_sfzdefragment.setTextColor(getResources().getColor(R.color.red));
                            sfzfx_sfzdefragment.setText(key.substring(key.length() - 4, key.length()) + "(入口)");
                        } else {
                            sfztx_sfzelsedefragment.setText("关闭");
                            sfztx_sfzelsedefragment.setTextColor(getResources().getColor(R.color.red));
                            sfzfx_sfzelsedefragment.setText(key.substring(key.length() - 4, key.length()) + "(入口)");
                        }
                    } else {
                        if (entranceIndex == 1) {
                            sfztx_sfzdefragment.setText("正常通行");
                            sfzfx_sfzdefragment.setText(key.substring(key.length() - 4, key.length()));
                        } else {
                            sfztx_sfzelsedefragment.setText("正常通行");
                            sfzfx_sfzelsedefragment.setText(key.substring(key.length() - 4, key.length()));
                        }
                    }
                }
                // Only closed exits (value 0) change anything. An exit marks the matching row
                // closed and adds to its direction text: "XXXX(入口)" becomes "XXXX(入口,出口)", and
                // "XXXX" becomes "XXXX(出口)". Open exits leave the entrance results in place.
                JSONObject jsonCK = jsonRK.getJSONObject("出口");
                int exitIndex = 0;
                for (Iterator iterator = jsonCK.keys(); iterator.hasNext(); ) {
                    exitIndex += 1;
                    String key = (String) iterator.next();
                    if (jsonCK.getInt(key) == 0) {
                        Log.i("", "guanbi" + key);
                        if (exitIndex == 1) {
                            sfztx_sfzdefragment.setText("关闭");
                            sfztx_sfzdefragment.setTextColor(getResources().getColor(R.color.red));
                            String tempres = sfzfx_sfzdefragment.getText().toString().trim();
                            if (tempres.indexOf("(") > -1) {
                                sfzfx_sfzdefragment.setText(tempres.substring(0, tempres.length() - 1) + ",出口)");
                            } else {
                                sfzfx_sfzdefragment.setText(tempres + "(出口)");
                            }
                        } else {
                            sfztx_sfzelsedefragment.setText("关闭");
                            sfztx_sfzelsedefragment.setTextColor(getResources().getColor(R.color.red));
                            String tempres = sfzfx_sfzelsedefragment.getText().toString().trim();
                            if (tempres.indexOf("(") > -1) {
                                sfzfx_sfzelsedefragment.setText(tempres.substring(0, tempres.length() - 1) + ",出口)");
                            } else {
                                sfzfx_sfzelsedefragment.setText(tempres + "(出口)");
                            }
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Turns on the traffic layer. It then adds a marker only when the record's latitude and
     * longitude strings are present and usable.
     */
    private void setUpMap() {
        aMap.setTrafficEnabled(true);
        MarkerOptions markerOption = new MarkerOptions();
        if(obinfo!=null) {
            if(obinfo instanceof TollStaionInfo)
            {
                TollStaionInfo tsfzinfo=(TollStaionInfo)obinfo;
                Log.e(getClass().getSimpleName(), tsfzinfo.getNumLatitude() +
                        "--" + tsfzinfo.getNumLongitude());
                // Rejects empty strings and any value that starts with "0", such as "0" or "0.0".
                // The values that pass go to Double.parseDouble, so they must be numeric.
                if (!"".equals(tsfzinfo.getNumLatitude()) &&
                        !"".equals(tsfzinfo.getNumLongitude())&&!tsfzinfo.getNumLatitude().startsWith("0")
                        &&!tsfzinfo.getNumLongitude().startsWith("0")) {
                    // The parsed coordinates go through PositionUtil.gps84_To_Gcj02, and the
                    // result positions the marker that uses the toll station icon.
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(
                            tsfzinfo.getNumLatitude()), Double.parseDouble(tsfzinfo.getNumLongitude()));
                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    markerOption.position(latLng);
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.iconshoufz));
                    aMap.addMarker(markerOption);
                    // Centres on the marker, then zooms to 15, which replaces any earlier zoom
                    // level.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                }
            }else if (obinfo instanceof Sfzinfo)
            {
                Sfzinfo tsfzinfo=(Sfzinfo)obinfo;
                Log.e(getClass().getSimpleName(), tsfzinfo.getNumLatitude() +
                        "--" + tsfzinfo.getNumLongitude());
                if (!"".equals(tsfzinfo.getNumLatitude()) &&
                        !"".equals(tsfzinfo.getNumLongitude())&&!tsfzinfo.getNumLatitude().startsWith("0")
                        &&!tsfzinfo.getNumLongitude().startsWith("0")) {
                    Gps gps = PositionUtil.gps84_To_Gcj02(Double.parseDouble(
                            tsfzinfo.getNumLatitude()), Double.parseDouble(tsfzinfo.getNumLongitude()));
                    LatLng latLng = new LatLng(gps.getWgLat(), gps.getWgLon());
                    markerOption.position(latLng);
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.iconshoufz));
                    aMap.addMarker(markerOption);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                }
            }
        }
    }
    /**
     * Assigned only in onActivityCreated. initContent passes it to MapView.onCreate.
     */
    private Bundle savedInstanceState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setTitle("收费站详情");
    }
    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    /**
     * The AMap MapView needs the host's lifecycle calls passed on, so resume, pause and destroy
     * are forwarded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * Builds one nine-grid layout from the photo URL set and puts it in place of the parent's
     * current children. Each thumbnail is taken from memory, then from disk, then from the
     * network.
     */
    private boolean addPhotoconChild(Set<String> thumbs, LinearLayout parrentlayout) {
        inflater = LayoutInflater.from(basicActivity);
        parrentlayout.setVisibility(View.VISIBLE);
        boolean tag = false;
        NineGridlayout currentchildlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, parrentlayout, false);
        List<ImageView> currentlistimg = new ArrayList<>();
        ImageView myimgview;
        List<String> thumbslist = new ArrayList<>();
        Iterator<String> url = thumbs.iterator();
        int indeximg = 0;
        while (url.hasNext()) {
            String thumburl = url.next();
            final String urlSmall = Constants.changezhongThumbUrl(thumburl);
            thumbslist.add(Constants.changeDecodeUrl(thumburl));
            myimgview = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, parrentlayout, false);
            // tag_third holds the trimmed thumbnail URL that this view is loading.
            myimgview.setTag(R.id.tag_third, urlSmall.trim());
            //先在内存中查找
            if (listimgCaches.containsKey(urlSmall)) {
                myimgview.setImageBitmap(listimgCaches.get(urlSmall));
            } else {
                //如果文件存在就加载本地
                String pathphoto = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/" +
                        urlSmall.substring(urlSmall.lastIndexOf("%2F") + 3, urlSmall.length() - 4);
                if (urlSmall.indexOf("thumb") > -1) {
                    pathphoto = pathphoto + "thumb.jpg";
                }
                // A file found on disk is decoded by ImageLoader at the view's layout size.
                // Otherwise LazyImageLoader downloads it, and its callback stores the bitmap in
                // listimgCaches under urlSmall.
                if (new File(pathphoto).exists()) {
                    new ImageLoader(basicActivity, myimgview, (int) myimgview.getLayoutParams().width,
                            (int) myimgview.getLayoutParams().height, true).execute(new String[]{pathphoto});
                } else {
                    new LazyImageLoader(basicActivity, myimgview, (int) myimgview.getLayoutParams().width,
                            (int) myimgview.getLayoutParams().height, true,
                            new OnImageDownload() {
                                @Override
                                public void onDownloadSucc(Bitmap bitmap, String url, ImageView view) {
                                    listimgCaches.put(urlSmall, bitmap);
                                }
                            }).execute(new String[]{urlSmall});
                }
            }
            myimgview.setTag(R.id.tag_first, indeximg);
            // Every view gets the same thumbslist instance, so once the loop ends each one sees
            // the full list of decoded URLs. tag_first holds the view's position for
            // imageClickListener.
            myimgview.setTag(R.id.tag_second, thumbslist);
            myimgview.setOnClickListener(imageClickListener);
            indeximg += 1;
            // Only the first nine image views reach the grid. Views past the ninth are still built
            // and start loading but are never shown.
            if (indeximg <= 9) {
                currentlistimg.add(myimgview);
            }
        }
        // The returned flag is true when nine images were handled or when the count equals the set
        // size. initContent only logs it.
        if (indeximg == 9 || indeximg == thumbs.size()) {
            tag = true;
        }
        currentchildlayout.setImagesData(currentlistimg);
        parrentlayout.removeAllViews();
        parrentlayout.addView(currentchildlayout);
        return tag;
    }
}
