/*
 * Shows the tunnel query results as a list and opens a detail screen when a tunnel is tapped. The
 * request passed to a constructor is handed to the base list fragment. getDatas turns each JSON
 * object of the reply into a TunnelInfoFromServer, and getAdapter draws each one into the bridge
 * list row layout. itemClicked builds a new POST request with the tapped tunnel's part code and
 * passes it to QueryBCTInfoDetaileFragment. Thumbnails are cached by URL in imgCaches, which every
 * row shares for the fragment's lifetime.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelInfoFromServer;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隧道信息列表界面
 */
@SuppressLint("ValidFragment")
public class QueryTunnelInfoListFragment extends CommonListFragment {
    /**
     * Session ID read once at construction and reused for every detail request this list sends.
     */
    private String sessionid;
    /**
     * Bitmaps keyed by decoded thumbnail URL. Download callbacks fill it, and a row whose URL is
     * already present is drawn straight from it instead of downloading again. Nothing here ever
     * removes entries.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

    public QueryTunnelInfoListFragment(OBHttpRequest httpRequest) {
        super(httpRequest);
        // Set true on construction; itemClicked sets it back to false just before opening the
        // detail page.
        isrefresh = true;
        sessionid = GlobalData.getInstance().getSessionID();
    }

    /**
     * Same as the one-argument constructor, but also forwards mode to the base fragment.
     */
    public QueryTunnelInfoListFragment(OBHttpRequest httpRequest, int mode) {
        super(httpRequest, mode, 1);
        isrefresh = true;
        sessionid = GlobalData.getInstance().getSessionID();
    }


    @Override
    protected String getTitlebarText() {
        return "隧道列表";
    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArray) {
        List<Object> datas = new ArrayList<Object>();
        // An element that fails to parse is logged and skipped, so the result can be shorter than
        // the array; an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                datas.add(new TunnelInfoFromServer().fromJson(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> datas) {
        return new CommonListAdapter(basicActivity, datas) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TunnelInfoFromServer tunelInfo = (TunnelInfoFromServer) getItem(position);

                // Rows are recycled, so every field below is set again for each position,
                // including the check-date visibility and the thumbnail, so nothing from an
                // earlier tunnel is left showing.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item,
                            parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.tv_road_name);
                // Road name, direction and centre stake are joined with full-width commas on one
                // line.
                tv.setText(tunelInfo.getRoadName() + "，" + tunelInfo.getRoadDir() + "，" + tunelInfo.getCenterStack());

                tv = (TextView) convertView.findViewById(R.id.tv_bridge_type);
                tv.setText("(" + tunelInfo.getTunnelType() + ")");

                tv = (TextView) convertView.findViewById(R.id.tv_bridge_name);
                tv.setText(tunelInfo.getTunnelName());

                tv = (TextView) convertView.findViewById(R.id.tv_bridge_technical_evaluation);
                tv.setText(tunelInfo.getTechnicalEvaluation());

                // An empty check date hides the line; any other value shows it with a label.
                if (!"".equals(tunelInfo.getCheckDate())) {
                    tv = (TextView) convertView.findViewById(R.id.tv_checkdate);
                    tv.setText("上次检查时间：" + tunelInfo.getCheckDate());
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv = (TextView) convertView.findViewById(R.id.tv_checkdate);
                    tv.setVisibility(View.GONE);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.brige_thumb);
                // The tag records which URL this view currently wants. It is cleared first so a
                // recycled view does not keep the previous row's URL.
                imageView.setTag(R.id.tag_first, null);
                // Only the first picture is used as the thumbnail. A tunnel with no pictures
                // gets an empty image view.
                List<String> picList = new ArrayList<String>(tunelInfo.getPictures());
                // Only the first picture is used; the path goes through Constants.changeDecodeUrl
                // before it is used as the cache key and download URL.
                if (picList.size() > 0) {
                    final String thumbs = Constants.changeDecodeUrl(picList.get(0));
                    imageView.setTag(R.id.tag_first, thumbs);
                    if (imgCaches.containsKey(thumbs))
                        imageView.setImageBitmap(imgCaches.get(thumbs));
                    else {
                        LazyImageLoader lazyImageLoader = new LazyImageLoader(basicActivity,imageView,
                                imageView.getLayoutParams().width,imageView.getLayoutParams().height,true,new OnImageDownload() {
                            @Override
                            public void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView) {
                                // Every finished download is cached under its own URL, even if the
                                // view has since been recycled.
                                imgCaches.put(thumbs,bitmap);
                                Object current = imageView.getTag(R.id.tag_first);
                                // If the view now wants a different URL, it shows that URL's
                                // cached bitmap, or nothing when the tag is null or not cached
                                // yet; when the tag still matches, nothing is set here.
                                if (!thumbs.equals(current)) {
                                    imageView.setImageBitmap(current != null ? imgCaches.get(current) : null);
                                }
                            }
                        });
                        lazyImageLoader.execute(thumbs);
                    }
                } else {
                    imageView.setImageDrawable(null);
                }
                return convertView;
            }
        };
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
        JSONObject sendJson = new JSONObject(); // post请求的参数
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setLoopBack(false);
        // 设置METHOD方式
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);

        try {
            // Payload: the tapped item's part code, Type 1, the session ID captured at
            // construction and an empty DBName. A failure is only logged, and the request still
            // goes out with the fields added so far.
            sendJson.put("PartDM", ((TunnelInfoFromServer) parent.getItemAtPosition(position)).getPartCode());
            sendJson.put("Type", 1);
            sendJson.put("SessionID", sessionid);
            sendJson.put("DBName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpRequest.setJsonString(sendJson.toString());

        // Cleared before the detail fragment is pushed; the two strings passed with it are tags
        // for the new and current screens.
        isrefresh = false;
        startFragment(new QueryBCTInfoDetaileFragment(httpRequest, 1), true, "BCTInfoDetaileFragment", "QueryTunnelFragment");
    }

    @Override
    public String getRequestTag() {
        return "QueryTunnelInfoListFragment";
    }
}
