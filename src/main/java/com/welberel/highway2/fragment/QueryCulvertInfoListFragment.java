/*
 * Shows a list of culvert records from the server and opens a detail screen for the one tapped.
 * The request passed to the constructor is handed to the base list fragment. Each JSON array
 * element is parsed by getDatas into a CulvertInfoFromServer object. getAdapter draws these
 * objects as rows and loads their first picture as a thumbnail through a per-fragment bitmap
 * cache. itemClicked builds a POST request from the tapped item's part code and the stored session
 * id, then starts the detail fragment in mode 2.
 */
package com.welberel.highway2.fragment;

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
import com.welberel.highway2.bo.CulvertInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.common.util.lazydownload.OnImageDownload;
import com.welberel.highway2.dao.CommonListAdapter;
import com.welberel.highway2.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class QueryCulvertInfoListFragment extends CommonListFragment {
	/**
	 * Read once in the constructor, so every detail request from this list carries the session id
	 * that was current when the fragment was created.
	 */
	private String sessionid;
	/**
	 * Maps a converted thumbnail URL to its decoded bitmap. Download callbacks fill it, getView
	 * reads it, and nothing removes entries while the fragment lives.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	public QueryCulvertInfoListFragment(OBHttpRequest mRequest) {
		super(mRequest);
		// Set true here and cleared in itemClicked just before leaving for the detail screen.
		isrefresh = true;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		return new CommonListAdapter(basicActivity, datas){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CulvertInfoFromServer info = (CulvertInfoFromServer) getItem(position);
				// A recycled row keeps the previous item's values, so only a null view is inflated
				// and every field below is overwritten on each call.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.bridge_info_list_item, parent, false);
				}

				((TextView)convertView.findViewById(R.id.tv_road_name)).setText(info.getRoadName());
				((TextView)convertView.findViewById(R.id.tv_road_dir)).setText(info.getRoadDir());
				((TextView)convertView.findViewById(R.id.tv_center_stack)).setText(info.getCenterStack());
				((TextView)convertView.findViewById(R.id.tv_bridge_type)).setText("(" + info.getCulvertType() + ")");
				((TextView)convertView.findViewById(R.id.tv_bridge_name)).setText(info.getCulvertUsage());
				((TextView)convertView.findViewById(R.id.tv_bridge_technical_evaluation)).setText(info.getTechnicalEvaluation());
				ImageView thumb = (ImageView)convertView.findViewById(R.id.brige_thumb);
				// Only the first picture is used; a culvert with three pictures shows just
				// pictures[0].
				List<String> photos = new ArrayList<String>(info.getPictures());
				if (photos.size() > 0) {
					final String thumbs = Constants.changeDecodeUrl(photos.get(0));
						// For example, the first row using URL u starts a download. Once
						// onDownloadSucc stores the bitmap under u, later calls for u set it
						// directly with no new request.
						if(imgCaches.containsKey(thumbs)){
							thumb.setImageBitmap(imgCaches.get(thumbs));
						}else{
				            new LazyImageLoader(basicActivity, thumb, 
				            		thumb.getLayoutParams().width, thumb.getLayoutParams().height, true, new OnImageDownload() {
								
								@Override
								public void onDownloadSucc(Bitmap bm, String c_url,
										ImageView c_iv) {
									imgCaches.put(thumbs, bm);
								}
							}).execute(thumbs);
						}
				} else {
					// Clearing is needed because a recycled row could still show another culvert's
					// thumbnail.
					thumb.setImageDrawable(null);
				}
				return convertView;
			}
			
		};
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject jObject = new JSONObject();
		OBHttpRequest mRequest = new OBHttpRequest();
		mRequest.setLoopBack(false);
		mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		mRequest.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
		// If any put throws, the keys after it are not added, but the request is still sent with
		// whatever was already put.
		try {
			// The Type value 2 matches the mode passed to the detail fragment below.
			jObject.put("PartDM", ((CulvertInfoFromServer) parent.getItemAtPosition(position)).getPartCode());
			jObject.put("Type", 2);
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception e) {e.printStackTrace();}
		mRequest.setJsonString(jObject.toString());
		
		// Cleared before navigating, in contrast to the true set at construction.
		isrefresh = false;
		startFragment(new QueryBCTInfoDetaileFragment(mRequest, 2), true, "BCTInfoDetaileFragment", "QueryTunnelFragment");
	}

	@Override
	protected String getTitlebarText() {
		return "涵洞列表";
	}

	@Override
	protected String getRequestTag() {
		return "QueryCulvertInfoListFragment";
	}

	@Override
	protected List<Object> getDatas(JSONArray jArray) {
		final List<Object> msgList = new ArrayList<Object>();
		// An element that fails to parse is skipped, so the list can be shorter than the array and
		// later items move up a position.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				msgList.add(new CulvertInfoFromServer().fromJson(jArray.getJSONObject(i)));
			} catch (JSONException e) {e.printStackTrace();}
		}
		return msgList;
	}

}
