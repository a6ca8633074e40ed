/*
 * Lists bridges page by page, with the paging and request handling left to CommonListFragment.
 * getDatas turns each JSON object into a BridgeInfoFromServer, and BridgeListAdapter draws each
 * row. Each row's first picture is kept in imgCaches once it has downloaded. Clicking a row builds
 * a POST detail request with the bridge's part code, type 0 and the session ID, then opens
 * QueryBCTInfoDetaileFragment with type 0.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeInfoFromServer;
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

/**
 * 库中获取桥梁信息列表，带分页。
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class QueryBridgeInfoListFragment extends CommonListFragment {

	/**
	 * Request and field keys; the field keys name the bridge attributes shown in each row.
	 */
	public static final String	USER_ID				= "UserID";
	public static final String	PAGE_COUNT			= "PageCount";
	public static final String	PAGE_INDEX			= "PageIndex";

	public static final String	ROAD_ID				= "lxid";
	public static final String	ROAD_DIR			= "lxfx";
	public static final String	BRIDGE_TYPE			= "qllb";
	public static final String	BRIDGE_NAME			= "qlmc";
	public static final String	CENTER_STACK		= "zxzh";
	public static final String	TECLICAL_ASSAINMENT	= "jszkpd";

	/**
	 * Bitmaps keyed by the decoded URL of each row's first picture, filled by download callbacks
	 * and never removed while the fragment lives.
	 */
	private HashMap<String, Bitmap>	imgCaches			= new HashMap<String, Bitmap>();
	private String				sessionid;

	public QueryBridgeInfoListFragment( OBHttpRequest request ) {
		super(request);
		// Set here and cleared in itemClicked just before opening the detail page.
		isrefresh = true;
		// The session ID is read once at construction and sent with every detail request from this
		// list.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected BaseAdapter getAdapter( List<Object> datas ) {
		return new BridgeListAdapter(basicActivity, datas);
	}

	@Override
	protected String getTitlebarText() {
		return getString(R.string.bridge_list);
	}

	@Override
	protected void itemClicked( AdapterView<?> arg0, View arg1, int arg2,
			long arg3 ) {
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
		try {
			// 桥梁pardm
			jObject.put(
					QueryBCTInfoDetaileFragment.PART_CODE,
					((BridgeInfoFromServer) arg0.getItemAtPosition(arg2))
							.getPartCode());
			// Type 0 marks a bridge, matching the type 0 passed to the detail fragment below.
			jObject.put(QueryBCTInfoDetaileFragment.TYPE, 0);
			jObject.put("SessionID", sessionid);
			jObject.put("DBName","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		isrefresh = false;
		QueryBCTInfoDetaileFragment fragment = new QueryBCTInfoDetaileFragment(
				request, 0);
		startFragment(fragment, true, "BCTInfoDetaileFragment",
				"BridgeInfoListFragment");
	}

	@Override
	protected List<Object> getDatas( JSONArray jArray ) {
		List<Object> msgList = new ArrayList<Object>();
		// Entries that fail to parse are skipped, so the list can be shorter than the array.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				msgList.add(new BridgeInfoFromServer().fromJson(jArray
						.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msgList;
	}

	@Override
	protected String getRequestTag() {
		return "QueryBridgeInfoListFragment";
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 桥梁信息列表适配器
	 */
	private class BridgeListAdapter extends CommonListAdapter {

		public BridgeListAdapter( Context context, List<Object> datas ) {
			super(context, datas);
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			// Recycled rows are reused, and every field is reset below so no old text remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.mContext).inflate(
						R.layout.bridge_info_list_item, parent, false);
			}

			BridgeInfoFromServer item = (BridgeInfoFromServer) getItem(position);
			((TextView) convertView.findViewById(R.id.tv_road_name))
					.setText(item.getRoadName());
			((TextView) convertView.findViewById(R.id.tv_road_dir))
					.setText(item.getRoadDir());
			((TextView) convertView.findViewById(R.id.tv_center_stack))
					.setText(item.getCenterStack());
			((TextView) convertView.findViewById(R.id.tv_bridge_type))
					.setText(item.getBridgeType());
			((TextView) convertView.findViewById(R.id.tv_bridge_name))
					.setText("(" + item.getBridgeName() + ")");
			((TextView) convertView
					.findViewById(R.id.tv_bridge_technical_evaluation))
					.setText(item.getTechnicalEvaluation());
			// 桥梁缩略图
			ImageView brigeThumb = (ImageView) convertView
					.findViewById(R.id.brige_thumb);
			// Only the first picture is used as the thumbnail.
			List<String> imgurl = new ArrayList<String>(item.getPictures());
			String url = null;
			if (imgurl.size() > 0) {
				url = Constants.changeDecodeUrl(imgurl.get(0));
				// A cache hit shows the bitmap at once; a miss starts a download sized to the
				// ImageView's layout params, and the callback stores the result under the same
				// decoded URL.
				if (imgCaches.containsKey(url)) {
					brigeThumb.setImageBitmap((imgCaches.get(url)));
				} else {
					final String thumbs = url;
					new LazyImageLoader(basicActivity, brigeThumb, brigeThumb.getLayoutParams().width, brigeThumb.getLayoutParams().height, true, new OnImageDownload() {
						
						@Override
						public void onDownloadSucc( Bitmap bitmap, String c_url, ImageView imageView ) {
							imgCaches.put(thumbs,
									bitmap);
							
						}
						
					}).execute(url);
					
				}
				
			} else {
				// Rows without pictures clear the image so a recycled row shows no thumbnail from
				// an earlier bridge.
				brigeThumb.setImageDrawable(null);
			}
			return convertView;
		}
	}
}
