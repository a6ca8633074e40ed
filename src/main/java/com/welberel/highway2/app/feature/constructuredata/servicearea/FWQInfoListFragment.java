/*
 * Turns a JSON array of service-area records into Fwqinfo objects and lists them, with closed
 * areas moved to the top. getDatas builds the list that the adapter's rows display. Each row is
 * marked as normal or abnormal operation by the same 关闭 test on FWQXZ that getDatas uses for
 * ordering. Tapping a row sets isrefresh to false and opens FwqInfoFragment for that record; the
 * constructor sets isrefresh to true and reads the session ID from GlobalData.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.CommonListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.LxdmUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FWQInfoListFragment extends CommonListFragment {

	int type;
	private String sessionid;
	OBHttpRequest request;
	private HashMap<String, Bitmap> imgCaches = new HashMap<String,  Bitmap>();

	public FWQInfoListFragment(OBHttpRequest request, Integer listType) {
		super(request, listType, 1);
		isrefresh=true;
		   type = type;
	    sessionid = GlobalData.getInstance().getSessionID();
	} 

	@Override
	protected List<Object> getDatas(JSONArray array) {
		// Closed areas collect in msgList and open ones in msgList2; the two are merged after the
		// loop.
		List<Object> msgList = new ArrayList<Object>();
		List<Object> msgList2 = new ArrayList<Object>();

		
		Fwqinfo listBean;
	    for(int i = 0; i < array.length(); i++) {
	      try { 
	        Gson gson=new Gson();
	        JSONObject jsonObject = array.getJSONObject(i);
	        
	        // A blank value in any of these four fields is replaced with the text 0 before Gson
	        // maps the object, so Gson never receives an empty string for them.
	        if(jsonObject.optString("JZMJ").equals("")){ 
	        	jsonObject.put("JZMJ", "0");
	        }
	        if(jsonObject.optString("ZXZH").equals("")){ 
	        	jsonObject.put("ZXZH", "0");
	        }
	        if(jsonObject.optString("JSCDCD").equals("")){ 
	        	jsonObject.put("JSCDCD", "0");
	        }
	        if(jsonObject.optString("JIASCDCD").equals("")){ 
	        	jsonObject.put("JIASCDCD", "0");
	        }
	         listBean=gson.fromJson(jsonObject.toString(), Fwqinfo.class);
	         // Pictures is required: if it is missing, getJSONArray throws, the catch below drops
	         // this record and the loop goes on with the next one.
	         listBean.setPic(jsonObject.getJSONArray("Pictures"));
	         if(listBean.getFWQXZ().contains("关闭")){ 
		    		 msgList.add(listBean);
		    	 }else{
		    	 msgList2.add(listBean);
		    	 } 
	    	} catch (Exception e) { 
	    		e.printStackTrace();
	    	}
	    }
	    // Each closed area is inserted at index 0 in turn, so closed ones come first in reverse
	    // input order: closed A, closed B and open C give [B, A, C].
	    for(int i=0;i<msgList.size();i++){
	    	msgList2.add(0, msgList.get(i));
	    }
	    // The gap between these two counts is the number of records dropped by the catch.
	    Log.i("", "msgList"+array.length());
	    Log.i("", "msgList"+msgList2.size());
		return msgList2;
	}

	@Override
	protected BaseAdapter getAdapter(List<Object> datas) {
		BaseAdapter adapter = new CommonListAdapter(basicActivity, datas) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Fwqinfo sfzInfoListBean = (Fwqinfo) this.getItem(position);

				View contentView = convertView;
				// Rows are recycled: a view is inflated only when convertView is null, and every
				// shown field is set again below, so no text from an earlier record remains.
				if (convertView == null) {
					contentView = LayoutInflater.from(mContext).inflate(
							R.layout.sfzdetaile_fragment, parent, false);

				}
				TextView tv_sfz_gslb = (TextView) contentView
						.findViewById(R.id.tv_sfz_gslb);
				TextView tv_sfz_gsmc = (TextView) contentView
						.findViewById(R.id.tv_sfz_gsmc);
				TextView sfz_name_item = (TextView) contentView
						.findViewById(R.id.sfz_name_item);
				TextView sfz_luduan_item = (TextView) contentView
						.findViewById(R.id.sfz_luduan_item);
				TextView sfz_isguanbi_item = (TextView) contentView
						.findViewById(R.id.sfz_isguanbi_item);
				TextView sfz_guanbi_yuanyin = (TextView) contentView
						.findViewById(R.id.sfz_guanbi_yuanyin);
				TextView sfz_huifu_shijian = (TextView) contentView
						.findViewById(R.id.sfz_huifushijian);
				tv_sfz_gsmc.setText(sfzInfoListBean.getLxdm());
				tv_sfz_gslb.setText(LxdmUtils.getLxdmName(sfzInfoListBean
						.getLxdm()));

				sfz_name_item.setText(Converter.FloatToMilestoneNo(sfzInfoListBean.getZXZH())+" "+sfzInfoListBean.getFWQMC()+"服务区");
				sfz_luduan_item.setText(sfzInfoListBean.getLxmc());
				// The recovery time and closure reason views of this layout are always hidden in
				// the list.
				sfz_huifu_shijian.setVisibility(View.GONE);
				sfz_guanbi_yuanyin.setVisibility(View.GONE);
				// This is the same 关闭 test as in getDatas, so every row labelled 非正常运营 sits in the
				// leading group.
				if(sfzInfoListBean.getFWQXZ().contains("关闭")){ 
					sfz_isguanbi_item.setText("非正常运营");
					sfz_isguanbi_item.setTextColor(basicActivity.getResources().getColor(R.color.red));
				}else{
					sfz_isguanbi_item.setText("正常运营");
					sfz_isguanbi_item.setTextColor(basicActivity.getResources().getColor(R.color.top_bg));	
				}

				return contentView;
			}

		};
		return adapter;
	}

	@Override
	protected void itemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		// isrefresh is cleared before the detail screen opens; in this class only the constructor
		// sets it back to true.
		isrefresh=false;
		startFragment(new FwqInfoFragment((Fwqinfo) parent.getItemAtPosition(position)), true,
				"SfzInfoFragment", "SFzInfoListFragment");

	}

	@Override
	public String getRequestTag() {
		// The same string is passed as the back-stack tag in itemClicked.
		return "SFzInfoListFragment";
	}

	@Override
	protected String getTitlebarText() {
		return "服务区列表";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
