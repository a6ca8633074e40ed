/*
 * Shows a list of disease records from the server and opens a detail screen for the one tapped.
 * The structure matches the culvert list: getDatas parses each JSON element into a
 * DiseaseSimpleInfoFromServer. getAdapter fills the disease row layout and starts a thumbnail load
 * for the first photo URL. itemClicked posts the item's ID and the stored session id to the
 * disease detail URL and opens the detail fragment in mode 3.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.dao.CommonListAdapter;
import com.welberel.highway2.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class QueryDiseaseInfoListFragment extends CommonListFragment {
	/**
	 * Captured once at construction and reused for every detail request made from this list.
	 */
	private String sessionid;
	public QueryDiseaseInfoListFragment(OBHttpRequest mRequest) {
		super(mRequest);
		isrefresh = true;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		return new CommonListAdapter(basicActivity, datas){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DiseaseSimpleInfoFromServer info = (DiseaseSimpleInfoFromServer) getItem(position);
				// Only a null view is inflated. Recycled rows are rewritten field by field, so
				// each value below must be set on every call.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.disease_info_list_item, parent, false);
				}

				((TextView)convertView.findViewById(R.id.tv_road_name)).setText(info.getRoadName());
				((TextView)convertView.findViewById(R.id.tv_road_dir)).setText(info.getRoadDir());
				((TextView)convertView.findViewById(R.id.tv_stack)).setText(info.getStartPosition());
				((TextView)convertView.findViewById(R.id.tv_disease_type)).setText(info.getDiseaseType());
				((TextView)convertView.findViewById(R.id.tv_disease_name)).setText(info.getDiseaseName());
				((TextView)convertView.findViewById(R.id.tv_disease_time)).setText(info.getDJDatetime());
				ImageView thumb = (ImageView)convertView.findViewById(R.id.disase_thumb);
				// The first photo URL is converted to a thumbnail URL before loading.
				List<?> photos = new ArrayList<Object>(info.getPhotoURLs());
		        if(photos.size()>0){
		        	// There is no bitmap cache here, so every getView call for a row with photos
		        	// starts a new loader, including repeated calls for the same row while
		        	// scrolling.
		        	ImageLoader bImageLoader = new ImageLoader(basicActivity, thumb, thumb.getLayoutParams().width, thumb.getLayoutParams().height, true);
		        	bImageLoader.execute(Constants.changemThumbUrl(photos.get(0).toString()));
		        } else {
		        	// Clears a thumbnail a recycled row may still show from another record.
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
		mRequest.setServerURL(ServerInfo.SERVER_DISEASE_DETAILE_SAP);
		try {
			// Unlike the culvert list, the body carries the record ID under BHDJID and sends no
			// Type key. The mode 3 is passed to the detail fragment instead.
			jObject.put("BHDJID", ((DiseaseSimpleInfoFromServer) parent.getItemAtPosition(position)).getID());
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception e) {e.printStackTrace();}
		mRequest.setJsonString(jObject.toString());
		
		// Cleared before opening the detail screen, after being set true in the constructor.
		isrefresh = false;
		startFragment(new QueryBCTInfoDetaileFragment(mRequest, 3),true,"BCTInfoDetaileFragment","QueryBCTInfoDetaileFragment");
	}

	@Override
	protected String getTitlebarText() {
		return "病害列表";
	}

	@Override
	protected String getRequestTag() {
		return "QueryDiseaseInfoListFragment";
	}

	@Override
	protected List<Object> getDatas(JSONArray jArray) {
		final List<Object> msgList = new ArrayList<Object>();
		// Elements that fail to parse are skipped, so list positions can differ from array
		// indices.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				msgList.add(new DiseaseSimpleInfoFromServer().fromJson(jArray.getJSONObject(i)));
			} catch (JSONException e) {e.printStackTrace();}
		}
		return msgList;
	}

}
