/*
 * Lists inspection records as an expandable list; the title is chosen by a numeric type, where 4,
 * 5 and 6 give bridge, tunnel and culvert. Each group is one record parsed from the JSON array
 * given to getAdapter, and its children are that record's sub-infos. The last child of a group
 * also shows thumbnails of all the group's photos, and tapping one opens ImgDialog at that photo's
 * index. Clicking a child builds a POST request carrying the child's check code, the session id
 * and the type minus 4, then opens the detail fragment.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BCTCheckInfoFromServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class QueryBCTCheckListFragment extends CommonExpandableListFragment {

	/**
	 * Selects the title in getTitlebarText and, less 4, is sent as "Type" in the detail request.
	 */
	private int type;
	private String sessionid;
	public QueryBCTCheckListFragment(OBHttpRequest request, int type) {
		super(request);
		Log.e("csx", request.getJsonString());
		this.type = type;
		// The session id is read once here, so later changes to GlobalData are not seen by this
		// fragment.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected ExpandableListAdapter getAdapter(JSONArray jArray) {
		List<Object> datas = new ArrayList<Object>();
		Log.e("csx", jArray.toString());
		BCTCheckInfoFromServer info;
		// Entries that throw during parsing are skipped, and the rest keep their order.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				info = new BCTCheckInfoFromServer().fromJson(jArray.getJSONObject(i));
				datas.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new CommonExpandableAdapter(basicActivity, datas) {

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.bct_check_list_main_item, parent, false);
				}
				BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);

				TextView textView = (TextView) convertView.findViewById(R.id.text);
				// Drops the last three characters of the check date; for example, a 19-character
				// value shows its first 16.
				textView.setText("检查日期："+info.getCheckDate().substring(0, info.getCheckDate().length() - 3));
				return convertView;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				return ((BCTCheckInfoFromServer) getGroup(groupPosition)).getSubInfos().length;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
				View view;
				// Recycled views may come from a last child, so the photo container's visibility
				// is set on both branches below.
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_list_item, parent, false);
				}
				TextView partName = (TextView) convertView.findViewById(R.id.part_name);
				partName.setText(((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getPartName());
				
				TextView partType = (TextView) convertView.findViewById(R.id.part_type);
				partType.setText(((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getSubType());
				view = convertView.findViewById(R.id.lv_main_photo_container);
				
				if (isLastChild) {
					//显示相片
					LinearLayout photo = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
					
					view.setVisibility(View.VISIBLE);
					photo.setVisibility(View.VISIBLE);
					// Clears thumbnails left from the view's previous binding before adding this
					// group's.
					photo.removeAllViews();
					// 设置照片
					Set<String> photos = info.getPhotoURLs();
					if(photos.size() > 0) {
						int i = 0;
						List<String> imgs = new ArrayList<String>();
						for (String url : photos) {
							 // Every thumbnail of the group holds this same list, which is
							 // complete once the loop ends; it stores the changeDecodeUrl forms,
							 // while the thumbnails load from the changemThumbUrl forms.
							 imgs.add(Constants.changeDecodeUrl(url));
							 
							View v = null;
							String u = null;
							
							u = Constants.changemThumbUrl(url);
							//1. 创建imgview
							v = LayoutInflater.from(mContext).inflate(R.layout.image_short_cut, photo, false);
							//2. 加载图片
							new ImageLoader(mContext, (ImageView)v, v.getLayoutParams().width, v.getLayoutParams().height, true).execute(new String[]{u});
							Log.d("图片缩略图", u);
							//3. 保存当前索引，和图片列表
							v.setTag(R.id.tag_first, i);
							v.setTag(R.id.tag_second, imgs);
							v.setOnClickListener(imageClickListener);
							i++;
							
							//4. 添加到容器
							photo.addView(v);
							
						}
					}
				}else {
					view.setVisibility(View.GONE);
				}
				Log.e("error", ((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getSubType());
				return convertView;
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return ((BCTCheckInfoFromServer) getGroup(groupPosition)).getSubInfos()[childPosition];
			}
			
		};
		
	}

	@Override
	protected String getTitlebarText() {
		String string = null;
		// Any type other than 4, 5 or 6 gives a null title.
		switch (type) {
		case 4:
			//桥梁检查列表
			string = "桥梁检查列表";
			break;
		case 5:
			//隧道检查列表
			string = "隧道检查列表";
			break;
		case 6:
			//涵洞检查列表
			string = "涵洞检查列表";
			break;
		default:
			break;
		}
		return string;
	}

	@Override
	protected void itemClicked(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		JSONObject jObject = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_BCT_CHECK_DETAILE_SAP);
		try {
			// The check code comes from the clicked child's sub-info, and "Type" maps 4, 5 and 6
			// to 0, 1 and 2.
			jObject.put("CheckID", ((BCTCheckInfoFromServer)parent.getExpandableListAdapter().getGroup(groupPosition)).getSubInfos()[childPosition].getCheckCode());
			jObject.put("Type",(type - 4));
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());
		// The detail fragment receives the same type, so it covers the same kind of structure.
		startFragment(new QueryBCTInfoDetaileFragment(request, type), true, "BCTInfoDetaileFragment", "BridgeInfoListFragment");
		
	}

	private android.view.View.OnClickListener imageClickListener = new View.OnClickListener() {
		
		/**
		 * 读取索引和图片列表，打开图片对话框
		 */
		@Override
		public void onClick(View v) {
			// The index was stored as an Integer and is read back through toString and parseInt.
			int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, list, position);
			imgdialog.show();
		}
	};

	private Dialog imgdialog;
	@Override
	protected String getRequestTag() {
		// The tag that OBHttpCommFragement stamps on requests and matches against responses.
		return "QueryBCTCheckListFragment";
	}

}
