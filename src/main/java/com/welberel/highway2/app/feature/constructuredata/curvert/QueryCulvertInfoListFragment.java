/*
 * Shows the results of a culvert query as a list and opens a detail screen when a row is tapped.
 * getDatas turns a JSON array of results into CulvertInfoFromServer items, and getAdapter renders
 * them with the bridge list row layout. Thumbnails load lazily and are kept in a map held by the
 * fragment, so a row scrolled back into view is drawn from memory. A tap builds a new POST for the
 * tapped item's part code and pushes the detail fragment.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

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
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertInfoFromServer;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class QueryCulvertInfoListFragment extends CommonListFragment {

    /**
     * Bitmap cache keyed by the decoded thumbnail URL. Only the download callback fills it, it
     * lives as long as the fragment, and nothing removes entries.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

    /**
     * Session id read once at construction and sent with every detail request, so a session change
     * after that point is not seen here.
     */
    private String sessionid;

    public QueryCulvertInfoListFragment(OBHttpRequest request) {
        super(request);
        // Set to true here; itemClicked sets it to false just before navigating away.
        this.isrefresh = true;
        this.sessionid = GlobalData.getInstance().getSessionID();
    }

    public QueryCulvertInfoListFragment(OBHttpRequest request, int pageIndex) {
        // Passes pageIndex and a fixed 1 through to the base fragment.
        super(request, pageIndex, 1);
        this.isrefresh = true;
        this.sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    protected BaseAdapter getAdapter(List<Object> datas) {
        return new CommonListAdapter(basicActivity, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast relies on every item being a CulvertInfoFromServer, which getDatas
                // ensures.
                final CulvertInfoFromServer culvert = (CulvertInfoFromServer) getItem(position);
                // Rows are recycled, so every view below must be set on each call; otherwise a
                // reused row keeps the previous culvert's values.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item,
                            parent,
                            false);
                }

                TextView tvRoadName = (TextView) convertView.findViewById(R.id.tv_road_name);
                // Road name, direction and center stake are joined with full-width commas; a null
                // part would print as "null".
                tvRoadName.setText(culvert.getRoadName() + "，"
                        + culvert.getRoadDir() + "，"
                        + culvert.getCenterStack());

                TextView tvBridgeType = (TextView) convertView.findViewById(R.id.tv_bridge_type);
                tvBridgeType.setText("(" + culvert.getCulvertType() + ")");

                TextView tvBridgeName = (TextView) convertView.findViewById(R.id.tv_bridge_name);
                tvBridgeName.setText(culvert.getCulvertUsage());

                /*技术状态评定*/
                TextView tvTechnicalEvaluation = (TextView) convertView.findViewById(R.id.tv_bridge_technical_evaluation);
                tvTechnicalEvaluation.setText(culvert.getTechnicalEvaluation());

                /*上次检查时间*/
                if (!"".equals(culvert.getCheckDate().trim())) {
                    TextView tvCheckDate = (TextView) convertView.findViewById(R.id.tv_checkdate);
                    tvCheckDate.setVisibility(View.VISIBLE);
                    tvCheckDate.setText("上次检查时间：" + culvert.getCheckDate());
                } else {
                    TextView tvCheckDate = (TextView) convertView.findViewById(R.id.tv_checkdate);
                    tvCheckDate.setVisibility(View.GONE);
                }

                final ImageView ivBridgeThumb = (ImageView) convertView.findViewById(R.id.brige_thumb);

                // Only the first picture id is used as the thumbnail.
                List<String> picIds = new ArrayList<String>(culvert.getPictures());
                if (picIds.size() > 0) {
                    // The decoded URL is both the cache key and the loader argument, so a cache
                    // hit and a later download refer to the same entry.
                    final String thumbs = Constants.changeDecodeUrl(picIds.get(0));

                    if(imgCaches.containsKey(thumbs)) {
                        ivBridgeThumb.setImageBitmap(imgCaches.get(thumbs));
                    }else{
                        // The loader is given the ImageView's layout width and height, so those
                        // layout params must be set in the row layout.
                        LazyImageLoader lazyImageLoader = new LazyImageLoader(basicActivity,
                                ivBridgeThumb,
                                ivBridgeThumb.getLayoutParams().width,
                                ivBridgeThumb.getLayoutParams().height,
                                true,
                                new OnImageDownload() {
                                    @Override
                                    public void onDownloadSucc(Bitmap bitmap, String picId,
                                            ImageView imageView) {
                                        // Stores the bitmap under the key captured for this row
                                        // and ignores the picId that the callback reports.
                                        imgCaches.put(thumbs,bitmap);
                                    }
                                });
                        lazyImageLoader.execute(thumbs);
                    }
                } else {
                    // Clears the image for culverts without pictures, so a recycled row does not
                    // keep another culvert's thumbnail.
                    ivBridgeThumb.setImageDrawable(null);
                }

                return convertView;
            }
        };
    }

    @Override
    protected String getTitlebarText() {
        return "涵洞列表";
    }

    @Override
    protected void itemClicked(AdapterView<?> parent, View view, int position, long id) {
        JSONObject js = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
        try {
            CulvertInfoFromServer culvert = (CulvertInfoFromServer)parent.getItemAtPosition(position);
            js.put("PartDM",culvert.getPartCode());
            // Type is fixed at 2, and the detail fragment below receives the same 2.
            js.put("Type",2);
            js.put("SessionID",sessionid);
            js.put("DBName","");
        }catch(Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(js.toString());  //加载请求参数
        // Cleared before pushing the detail fragment.
        isrefresh = false;
        QueryBCTInfoDetaileFragment fragment = new QueryBCTInfoDetaileFragment(request,2);
        startFragment(fragment,true,"BCTInfoDetaileFragment","QueryTunnelFragment");
    }

    @Override
    protected List<Object> getDatas(JSONArray array) {
        List<Object> results = new ArrayList<>();
        // Results keep the array's order. An entry that fails to parse is skipped, and an empty
        // array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            try {
                CulvertInfoFromServer culvert = new CulvertInfoFromServer().fromJson(array.getJSONObject(i));
                results.add(culvert);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        return "QueryCulvertInfoListFragment";
    }
}
