/*
 * Fetches today's key-inspection notice for the logged-in user and shows it as a grouped, numbered
 * list in one text view. initContent builds the URL from a base, the URL-encoded user id and the
 * formatted date, and sends a GET tagged with index 1. ParserAndProcessData handles only that
 * index, adds each item's name to ZFCheckFragment.importantset and writes the text.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZfNoticeFragment extends OBHttpCommFragement {
	TextView tv_notice_tufa;

	public ZfNoticeFragment() {
		super(R.layout.zf_notice_fragment, null);
	}

	@Override
	protected void initContent() {
		tv_notice_tufa = (TextView) findViewByID(R.id.tv_notice_tufa);
		// If getting or encoding the user id throws, this stays empty and the request is still
		// sent with an empty id segment.
		String getuserid = "";
		try {
			getuserid = URLEncoder.encode(GlobalData.getInstance().getUserInfo().getUserID(),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String dateStr = Constants.ymdDateFormat.format(new Date());//日期格式化
		String noticeUrl = ServerInfo.get_zhongdian_xuncha+getuserid+"/"+dateStr;
		sendObHttpRequestget(getObHttpCommProvider(this), 1,
				noticeUrl,
				getRequestTag());
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("通告详情");
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
											  OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		// Responses with any other index are not parsed and return DR_NORMAL_DATA.
		int reqIndex = request.getRequestParams().getInt("index");
		if (reqIndex == 1) {
			try {
				JSONObject resObject = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				/*返回jsonobject */
				Log.i(getRequestTag(), "roadid" + resObject.toString());
				
				boolean b = false;
				// JSON text under four characters counts as empty; for example "{}" has length 2,
				// so the view shows "暂无" and DR_EMPTY_DATA_RECORD is returned.
				b |= resObject.toString().length() < 4;
				if (b) {
					// 空内容
					tv_notice_tufa.setText("暂无");
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				JSONArray jsonarray = resObject.getJSONArray("important");
				String getsavestring="";
				int p=1;
				// Holds the previous item's type; the starting value only makes the first item
				// open a new group.
				String typeString ="123456789";
				// Only adjacent items with the same typename are grouped. A new type writes its
				// name on its own line and restarts numbering at 1, while the same type increments
				// p. For example, types A, A, B with names x, y, z give
				// "A\n\b\b1.x\n\b\b2.y\nB\n\b\b1.z", with no newline after the last item.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jObject = (JSONObject) jsonarray.get(i);
					String checkname = jObject.getString("checkname");
					// Every checkname is recorded in the shared static set, and the type "执法车辆检查"
					// is added there too.
					ZFCheckFragment.importantset.add(checkname);
					String typename = jObject.getString("typename");
					if(typename.equals("执法车辆检查")){
						ZFCheckFragment.importantset.add(typename);
					}
					if (typename.equals(typeString)){
						p++;
						getsavestring+="\b\b"+p+"."+checkname+(i==jsonarray.length()-1?"":"\n");
					}else{
						 getsavestring+=typename+"\n";
						 typeString=typename;
						 p=1;
						 getsavestring+="\b\b"+p+"."+checkname+(i==jsonarray.length()-1?"":"\n");
					}
				}
				
				tv_notice_tufa.setText(getsavestring);
			} catch (Exception e) {
				e.printStackTrace();
				result = DataResult.DR_INVALID_DATA_FRORMAT;
			}
		}
		return result;
	
	}


	@Override
	public String getRequestTag() {
		return "ZfNoticeFragment";
	}

}
