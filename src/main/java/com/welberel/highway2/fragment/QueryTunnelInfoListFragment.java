/*
 * Lists tunnels from a server reply and opens a tunnel's detail view on click. The request given
 * to the constructor is handed to CommonListFragment. getDatas turns each JSON object of the reply
 * into a TunnelInfoFromServer, and getAdapter renders each one in the bridge list item layout with
 * a lazily downloaded thumbnail. Downloaded thumbnails are kept in imgCaches, keyed by decoded
 * URL, and reused while this fragment instance lives.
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
import com.welberel.highway2.bo.TunnelInfoFromServer;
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
public class QueryTunnelInfoListFragment extends CommonListFragment {

	/**
	 * Bitmaps keyed by decoded thumbnail URL; an entry is added on each successful download, and
	 * none is removed in this class.
	 */
	private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
	private String sessionid;

	public QueryTunnelInfoListFragment(OBHttpRequest request) {
		super(request);
		// Set true here; itemClicked sets it false before opening the detail view.
		isrefresh=true;
		sessionid=GlobalData.getInstance().getSessionID();
	}

	@Override
	protected List<Object> getDatas(JSONArray jArray) {
		List<Object> msgList = new ArrayList<Object>();
		// An element that fails to parse is printed and skipped, so the result can be shorter than
		// jArray.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				// 根据服务器端的返回数据生成隧道信息对象
				msgList.add(new TunnelInfoFromServer().fromJson(jArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msgList;
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {

		return new CommonListAdapter(basicActivity, datas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TunnelInfoFromServer info = (TunnelInfoFromServer) getItem(position);
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_road_name)).setText(info.getRoadName());
				((TextView) convertView.findViewById(R.id.tv_road_dir)).setText(info.getRoadDir());
				((TextView) convertView.findViewById(R.id.tv_center_stack)).setText(info.getCenterStack());
				((TextView) convertView.findViewById(R.id.tv_bridge_type)).setText("(" + info.getTunnelType() + ")");
				((TextView) convertView.findViewById(R.id.tv_bridge_name)).setText(info.getTunnelName());
				((TextView) convertView.findViewById(R.id.tv_bridge_technical_evaluation)).setText(info.getTechnicalEvaluation());
				ImageView thumb = ((ImageView) convertView.findViewById(R.id.brige_thumb));
				// The tag records the URL this view currently wants; clearing it first keeps a
				// recycled view from holding the previous row's URL.
				thumb.setTag(R.id.tag_first, null);
				List<String> photos = new ArrayList<String>(info.getPictures());
				// Only the first picture is used as the thumbnail, and with no pictures the image
				// is emptied.
				if (photos.size() > 0) {
					final String thumbs = Constants.changeDecodeUrl(photos.get(0));
					thumb.setTag(R.id.tag_first, thumbs);
					// A cached bitmap is shown at once; otherwise a download is started for this
					// view.
					if (imgCaches.containsKey(thumbs)) {
						thumb.setImageBitmap(imgCaches.get(thumbs));
					} else
						new LazyImageLoader(basicActivity, thumb, thumb.getLayoutParams().width, thumb.getLayoutParams().height, true, new OnImageDownload() {
							@Override
							public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView imgView) {
								imgCaches.put(thumbs, bitmap);
								Object current = imgView.getTag(R.id.tag_first);
								// If the view was recycled for another row before this download
								// finished, it is set to that row's cached bitmap, or emptied when
								// that row has no URL.
								if (!thumbs.equals(current)) {
									imgView.setImageBitmap(current != null ? imgCaches.get(current) : null);
								}
							}
						}).execute(thumbs);
				} else {
					thumb.setImageDrawable(null);
				}
				return convertView;
			}
		};
	}

	@Override
	protected void itemClicked(AdapterView<?> adapterView, View view, int index, long l) {
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
		try {
			TunnelInfoFromServer ti = (TunnelInfoFromServer) adapterView.getItemAtPosition(index);
			jObject.put("PartDM", ti.getPartCode());
			// Type 1 is the same code that is passed to the detail fragment below.
			jObject.put("Type", 1);
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		// Set false just before navigating, whereas the constructor sets it true.
		isrefresh=false;
		startFragment(
				new QueryBCTInfoDetaileFragment(request,1),
				true,
				"BCTInfoDetaileFragment",
				"QueryTunnelFragment");
	}

	@Override
	protected String getTitlebarText() {
		return "隧道列表";
	}

	@Override
	protected String getRequestTag() {
		return "QueryTunnelInfoListFragment";
	}
}
