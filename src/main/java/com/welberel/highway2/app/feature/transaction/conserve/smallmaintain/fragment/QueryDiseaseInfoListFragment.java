/*
 * Shows disease records as a list on top of CommonListFragment. The base class hands each parsed
 * JSON array to getDatas, which turns every object into a DiseaseSimpleInfoFromServer, and shows
 * the rows through the adapter from getAdapter. Tapping a row builds a POST detail request from
 * that row's ID and the session ID, then opens QueryBCTInfoDetaileFragment with it. isrefresh is
 * set true on construction and false just before the detail screen opens.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.fragment;

import android.annotation.SuppressLint;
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
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害
 * 
 */
@SuppressLint("ValidFragment")
public class QueryDiseaseInfoListFragment extends CommonListFragment {
	/**
	 * Read once when the fragment is built and sent with every detail request made from this list.
	 */
	private String sessionid;

	public QueryDiseaseInfoListFragment(OBHttpRequest request) {
		super(request);
		isrefresh = true ;
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		return new CommonListAdapter(basicActivity,datas ) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DiseaseSimpleInfoFromServer item = (DiseaseSimpleInfoFromServer)getItem(position);
				// Android passes a recycled row in convertView, so inflation happens only when
				// none is given.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.disease_info_list_item, parent, false);
				}
				TextView road_name=(TextView) convertView.findViewById(R.id.tv_road_name);
				// The first line joins road name, direction and start position with a full-width
				// comma.
				road_name.setText(item.getRoadName()+"，"+item.getRoadDir()+"，"+item.getStartPosition());
				TextView tv_disease_name=(TextView) convertView.findViewById(R.id.tv_disease_name);
				tv_disease_name.setText(item.getDiseaseName());
				TextView tv_disease_type=(TextView) convertView.findViewById(R.id.tv_disease_type);
				tv_disease_type.setText(item.getDiseaseType());
				TextView tv_disease_time=(TextView) convertView.findViewById(R.id.tv_disease_time);
				tv_disease_time.setText(item.getDJDatetime());
				ImageView disase_thumb=(ImageView) convertView.findViewById(R.id.disase_thumb);
				// Copied into a new list before use, so the item's own list is not read further
				// here.
				List<String> photoURLs = new ArrayList<String>(item.getPhotoURLs());
				// Only the first photo is shown as the thumbnail. With no photos the thumbnail is
				// cleared.
				if (photoURLs.size() > 0) {
					// The thumbnail URL comes from the first photo's URL through
					// Constants.changemThumbUrl. ImageLoader then loads it at the ImageView's
					// layout width and height.
					String url = Constants.changemThumbUrl(photoURLs.get(0).toString());
					new ImageLoader(basicActivity, disase_thumb, disase_thumb
							.getLayoutParams().width, disase_thumb
							.getLayoutParams().height, true).execute(url);
				} else {
					// Clearing matters because row views are reused, so an old row's image would
					// otherwise stay.
					disase_thumb.setImageDrawable(null);
				}
				return convertView;
			}
		};
	}
	@Override
	protected void itemClicked(AdapterView<?> parent, View v, int position, long id) {
		
		// The body carries BHDJID from the row's ID, the session ID and an empty DBName. If
		// reading the item fails, the error is printed and the partly built body is still sent.
		JSONObject body = new JSONObject();
		OBHttpRequest queryrequest = new OBHttpRequest();
		queryrequest.setLoopBack(false);
		queryrequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		queryrequest.setServerURL(ServerInfo.SERVER_DISEASE_DETAILE_SAP);
		try {
			DiseaseSimpleInfoFromServer item = (DiseaseSimpleInfoFromServer)parent.getItemAtPosition(position);
			body.put("BHDJID", item.getID());
			body.put("SessionID", sessionid);
			body.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		queryrequest.setJsonString(body.toString());
		// Set false before leaving for the detail screen; the constructor set it true.
		isrefresh = false ;
		startFragment(new QueryBCTInfoDetaileFragment(queryrequest,3), true, "BCTInfoDetaileFragment",
				"QueryBCTInfoDetaileFragment");
	}
	/**
	 * 将解析到的op转为List对象，此处应转换成具体对象
	 */
	@Override
	protected List<Object> getDatas(JSONArray mDetails) {
		// Rows whose JSON fails to parse are skipped, so the result can be shorter than mDetails.
		List<Object> datas = new ArrayList<Object>();
		for (int i = 0; i < mDetails.length(); i++) {
			try {
				datas.add(new DiseaseSimpleInfoFromServer().fromJson(mDetails.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
		
		return datas;
	}

	@Override
	protected String getTitlebarText() {
		return "病害列表";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return QueryDiseaseInfoListFragment.class.getSimpleName();
	}

}
