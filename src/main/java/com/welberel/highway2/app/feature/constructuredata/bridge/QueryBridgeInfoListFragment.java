/*
 * Lists bridges on top of CommonListFragment, which takes the OBHttpRequest given to the
 * constructor and is handed the results through getDatas and getAdapter. getDatas turns each JSON
 * object into a BridgeInfoFromServer, and BridgeListAdapter renders each row's road, direction,
 * stake, type, name, evaluation, last check date and thumbnail. Thumbnails are looked up first in
 * a 10 MiB in-memory LruCache. On a miss they are fetched by LazyImageCacheLoader, which is also
 * given the disk cache opened in onActivityCreated and closed in onDestroy. Tapping a row opens
 * BrigeFindToSaoyisaoFragmentPlus for that bridge's part code.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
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
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeInfoFromServer;
import com.welberel.highway2.app.util.cache.DiskLruCacheUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageCacheLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class QueryBridgeInfoListFragment extends CommonListFragment {
    public static final String USER_ID = "UserID";
    public static final String PAGE_INDEX = "PageIndex";
    public static final String PAGE_COUNT = "PageCount";

    public static final String ROAD_ID = "lxid";
    public static final String ROAD_DIR = "lxfx";
    public static final String CENTER_STACK = "zxzh";
    public static final String BRIDGE_TYPE = "qllb";
    public static final String BRIDGE_NAME = "qlmc";
    public static final String TECLICAL_ASSAINMENT = "jszkpd";

    DiskLruCacheUtil mDiskLruCacheUtil;
    private String sessionid;
    /**
     * Capacity is in bytes because sizeOf returns each bitmap's byte count. 10 * 1024 * 1024 =
     * 10,485,760, so about 65 thumbnails of 200x200 at 4 bytes per pixel (160,000 bytes each) fit
     * before the least recently used one is evicted.
     */
    private LruCache<String, Bitmap> imgCaches = new LruCache<String, Bitmap>(1024 * 1024 * 10) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Both constructors set isrefresh and read the session id only once, so this instance does not
     * see a later session change.
     */
    public QueryBridgeInfoListFragment(OBHttpRequest request) {
        super(request);
        isrefresh = true;
        sessionid = GlobalData.getInstance().getSessionID();
    }

    public QueryBridgeInfoListFragment(OBHttpRequest request, int rowCount) {
        super(request, rowCount, 1);
        isrefresh = true;
        sessionid = GlobalData.getInstance().getSessionID();

    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected BaseAdapter getAdapter(List<Object> datas) {
        return new BridgeListAdapter(basicActivity, datas);
    }

    @Override
    protected String getTitlebarText() {
        return getString(R.string.bridge_list);

    }

    @Override
    protected List<Object> getDatas(JSONArray jsonArray) {
        List<Object> infos = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A malformed element is logged and skipped while the rest of the page is still
                // returned, so the list can be shorter than the array.
                infos.add(new BridgeInfoFromServer().fromJson(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The disk cache is created here and handed to every thumbnail loader the adapter starts.
        mDiskLruCacheUtil = new DiskLruCacheUtil(basicActivity, "DISK_LRU_CACHE");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the disk cache after the superclass teardown.
        mDiskLruCacheUtil.closeCache();

    }

    @Override
    public String getRequestTag() {
        return "QueryBridgeInfoListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    private class BridgeListAdapter extends CommonListAdapter {


        public BridgeListAdapter(Context context, List<Object> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets each view's text, visibility or image
            // instead of relying on the inflated defaults.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item, parent, false);
            }

            final BridgeInfoFromServer item = (BridgeInfoFromServer) getItem(position);


            TextView itemTv = (TextView) convertView.findViewById(R.id.tv_road_name);
            itemTv.setText(item.getRoadName() +"，" + item.getRoadDir() + "，" + item.getCenterStack());

            itemTv = (TextView) convertView.findViewById(R.id.tv_bridge_type);
            itemTv.setText(item.getBridgeType());

            itemTv = (TextView) convertView.findViewById(R.id.tv_bridge_name);
            itemTv.setText("(" + item.getBridgeName() + ")");

            itemTv = (TextView) convertView.findViewById(R.id.tv_bridge_technical_evaluation);
            itemTv.setText(item.getTechnicalEvaluation());

            // A date made only of whitespace counts as empty; for example, "  " hides the line.
            if (!"".equals((item.getJcsj().trim()))){
                itemTv = (TextView) convertView.findViewById(R.id.tv_checkdate);
                itemTv.setText("上次检查时间："+item.getJcsj());
                // a recycled row may have hidden this view
                itemTv.setVisibility(View.VISIBLE);
            } else {
                itemTv = (TextView) convertView.findViewById(R.id.tv_checkdate);
                itemTv.setVisibility(View.GONE);
            }

            ImageView itemIv = (ImageView) convertView.findViewById(R.id.brige_thumb);
            // Only the first picture is shown, and its thumbnail URL doubles as the memory-cache
            // key.
            final List<String> urls = new ArrayList<String>(item.getPictures());
            if (urls.size() > 0) {
                final String thumbs = Constants.changesThumbUrl(urls.get(0));
                Bitmap bitmap = imgCaches.get(thumbs);
                // A cache hit is drawn at once, without starting a loader.
                if (bitmap != null) {
                    itemIv.setImageBitmap(bitmap);
                } else {
                    // The loader is sized from the ImageView's layout params. On success it stores
                    // the bitmap under the same key, so the next render of this row is a cache
                    // hit.
                    LazyImageCacheLoader lazyImageCacheLoader = new LazyImageCacheLoader(basicActivity, itemIv, itemIv.getLayoutParams().width, itemIv.getLayoutParams().height, true, mDiskLruCacheUtil, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String picUrl, ImageView imageView) {
                            imgCaches.put(thumbs, bitmap);

                        }
                    });
                    lazyImageCacheLoader.execute(thumbs);
                }
            } else {
                // With no pictures the placeholder is shown, which also replaces any image left
                // over from a recycled row.
                itemIv.setImageResource(R.drawable.notfound404);
            }

            // The listener captures this row's item, so a recycled view opens the bridge it
            // currently shows.
            convertView.setOnClickListener(v -> {

                BrigeFindToSaoyisaoFragmentPlus.ShowBrigeFindToSaoyisaoFragmentPlus(QueryBridgeInfoListFragment.this, item.getPartCode(), "brige");
            });

            return convertView;
        }


    }
}
