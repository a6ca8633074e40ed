/*
 * Shows one EmphasesServer item with its server-side replies and lets the user add a reply or open
 * local unsent ones. initContent fills the header, shows a loading dialog and posts lx, xh and
 * SessionID. ParserAndProcessData parses the response, collects field names and values for the
 * detail screen, and inflates one row per reply with an avatar and thumbnails. onActivityCreated
 * connects the title-bar buttons to EmpReplyFragment and ReplyEmpLocalListFragment, and counts
 * local rows for this xh through LocalDataLoader, whose callback reaches the title bar through
 * mHandler. Tapping the header opens EmphasesDetailcontentFragment with the collected lists.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.EmphasesReplyServer;
import com.welberel.highway2.bo.EmphasesServer;
import com.welberel.highway2.bo.ReplyEmpInfo;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.common.util.MyDialog;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重点关注单条回复详细fragment
 */
@SuppressLint("ValidFragment")
public class EmphasesDetailFragment extends OBHttpCommFragement {
	private EmphasesServer info;
	private String sessionid;
	/**
	 * Filled by ParserAndProcessData with one map per entry under the key "title", and handed to
	 * EmphasesDetailcontentFragment when the header is tapped. It is appended to on each parse and
	 * never cleared.
	 */
	private List<HashMap<String, Object>> FieldChsName = new ArrayList<HashMap<String,Object>>();
	private List<HashMap<String, Object>> FieldValue = new ArrayList<HashMap<String,Object>>();
	private LinearLayout zdgz_content;
	private String  gznr = "";
	/**
	 * 图片对应的Dialog
	 */
	private Dialog imgdialog;
	private LinearLayout       lvContainer;
	private LayoutInflater     inflater;
	private Dialog        mydialog;

	public EmphasesDetailFragment(EmphasesServer info) {
		super(R.layout.emphases_detail_fragment,null);
		this.info = info;
		// Concatenates zh, lxmc, a carriage return plus spaces, lx and mc, starting from the empty
		// initial gznr, into the summary text for the content screen.
		this.gznr = gznr+info.getZh()+info.getLxmc()+"\r  "+ info.getLx() +info.getMc();
		// The session is read once here and sent with the request in initContent.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	protected String getRequestTag() {
		return EmphasesDetailFragment.class.getSimpleName();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("重点关注及回复详情");
		setMenuButtonIconResource(R.drawable.public_topadd_btn);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			
			@Override
			public void onclick() {//新增一条记录
				// A null entity puts EmpReplyFragment in add mode, with this item's xh as its FID.
				startFragment(new EmpReplyFragment(info.getXh(),null), true, EmpReplyFragment.class
					.getSimpleName(), EmphasesDetailFragment.this.getTag());
			}
		});
		setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
			
			@Override
			public void onclick() {// 展示未完成的本地回复记录
				startFragment(new ReplyEmpLocalListFragment(info.getXh()), true, ReplyEmpLocalListFragment.class
						.getSimpleName(), EmphasesDetailFragment.this.getTag());
			}
		});
		
		//查询本地是否存有待上传的回复记录
		Bundle  params = new Bundle();
		params.putString(LocalDataLoader.TABLE_NAME, "Original_GSGL_dtNote");
		// Selects local rows whose FID equals the trimmed xh, escaped as an SQL string literal.
		params.putString(LocalDataLoader.SELECT, "FID="+DatabaseUtils.sqlEscapeString(info.getXh().trim()));
		new LocalDataLoader(basicActivity, params, ReplyEmpInfo.class, new LocalDataLoader.OnExcuteEndListener() {
			
			@Override
			public void onExcuteEnd(List<Object> data) {
				Message msg = new Message();
				// Null data counts as zero. The count goes through mHandler so setUnhandleCount
				// runs on the main thread.
				msg.arg1 = data==null?0:data.size();
				msg.setTarget(mHandler);
				msg.sendToTarget();
			}
		});
		
		
	}
	
	private  Handler  mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			setUnhandleCount(msg.arg1);
		};
		
	};
	
	
	
	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			// ResponseMsg holds the payload as a JSON string, which is parsed again into an object
			// here.
			JSONObject json = new  JSONObject(response.getResponseData().getString("ResponseMsg"));
			

			List<Object> datas=new ArrayList<Object>();
			// Each section is found by searching the serialized JSON text. getJSONArray throws
			// JSONException if the key is not a top-level array, and the outer catch handles it.
			if(json.toString().indexOf("ZDGZSupplement")>-1){
				JSONArray jsonArray = json.getJSONArray("ZDGZSupplement");
				if(jsonArray==null)
				{
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					// A malformed element is skipped and the rest are still parsed.
					try {
						EmphasesReplyServer poi = new EmphasesReplyServer().fromJson(jsonArray.getJSONObject(i));
						datas.add(poi);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if(json.toString().indexOf("FieldChsName")>-1){
				JSONArray jsonArray2 = json.getJSONArray("FieldChsName");
				for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
					HashMap<String, Object> tite = new HashMap<String, Object>();
					// Each element is stored as its string form under "title"; FieldValue below
					// uses the same key.
					tite.put("title",jsonArray2.get(i2).toString());
					FieldChsName.add(tite);
				}
			}
			if(json.toString().indexOf("FieldValue")>-1){
				JSONArray jsonArray3 = json.getJSONArray("FieldValue");
				for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
					HashMap<String, Object> valuetem = new HashMap<String, Object>();
					valuetem.put("title",jsonArray3.get(i3).toString());
					FieldValue.add(valuetem);
				}
			}
			// The loading dialog is dismissed here, or in the catch below after a JSONException.
			if(mydialog.isShowing()){
				mydialog.dismiss();
			}
			for (Object oj : datas) {
				EmphasesReplyServer o = (EmphasesReplyServer)oj;
				
				// attachToRoot is false because the row is added to lvContainer explicitly once it
				// is filled.
				View replyView =inflater.inflate(R.layout.emp_reply_item, lvContainer, false);
				replyView.setVisibility(View.VISIBLE);
			
				((TextView) replyView.findViewById(R.id.tv_main_name)).setText("记录："+o.getUserName());
				((TextView) replyView.findViewById(R.id.tv_main_dates)).setText("时间："+o.getCreateDate());
				((TextView) replyView.findViewById(R.id.tv_main_title)).setText("标题："+o.getTopic());
				((TextView) replyView.findViewById(R.id.tv_main_content)).setText("内容："+o.getNoteContent());
				((TextView) replyView.findViewById(R.id.tv_main_bz)).setText("备注："+o.getNoteContent());
				ImageView userPhoto = ((ImageView) replyView.findViewById(R.id.iv_user_photo));
				new ImageLoader(basicActivity, userPhoto,
						userPhoto.getLayoutParams().width,
						userPhoto.getLayoutParams().height, true)
				.execute(o.getPublishHeadURL());
			
				// 添加图片缩略图
				LinearLayout imgcontent = (LinearLayout) replyView
						.findViewById(R.id.lv_main_photo_container);
				LinearLayout container = (LinearLayout) imgcontent
						.findViewById(R.id.lv_short_cut_container);
				// Cleared first so the row holds only this reply's thumbnails.
				container.removeAllViews();
				Set<String> photoUrls = o.getPhotoURLs();
				// Full-size URLs in iteration order, shared by every thumbnail of this row. Each
				// thumbnail's index tag tells ImgDialog which one to open first; the third
				// thumbnail gets tag 2.
				List<String> list = new ArrayList<String>();
				Iterator<String> iterator = photoUrls.iterator();
				int i = 0;
				while (iterator.hasNext()) {
					String url = iterator.next();
					list.add(url);
					// The thumbnail URL comes from Constants.changemThumbUrl, while list keeps the
					// full URL.
					String urlSmall = Constants.changemThumbUrl(url);
					ImageView image = (ImageView) inflater.inflate(
							R.layout.image_short_cut, container, false);
					new ImageLoader(basicActivity, image,
							image.getLayoutParams().width,
							image.getLayoutParams().height, true)
							.execute(urlSmall);
					container.addView(image);
					Log.d("图片缩略图", urlSmall);
                    image.setTag(R.id.tag_first, i);
                    image.setTag(R.id.tag_second, list);
               
                    image.setOnClickListener(imageClickListener);
                    i++;
				} 
				lvContainer.addView(replyView);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if(mydialog.isShowing()){
				mydialog.dismiss();
			}
			dr = DataResult.DR_EMPTY_DATA_RECORD;
		}
		
		// A JSON error returns DR_EMPTY_DATA_RECORD, as does the empty-array case; other paths
		// return DR_NORMAL_DATA.
		return dr;
	}

	@Override
	protected void initContent() {
		// Created before the request is sent, so ParserAndProcessData can dismiss it.
		mydialog = new MyDialog(this.basicActivity, R.style.MyDialog1);
		inflater = LayoutInflater.from(basicActivity);
		lvContainer = (LinearLayout) findViewByID(R.id.lv_container);
		/**
		 * 初始化控件
		 */
		zdgz_content  = (LinearLayout) this
				.findViewByID(R.id.zdgz_content);
		zdgz_content.setOnClickListener(contentclicklistener);
		((TextView) findViewByID(R.id.road_name)).setText("路线名称："+info.getLxdm()+info.getLxmc());
		((TextView) findViewByID(R.id.lxfx)).setText("路线方向："+info.getLxfx()+"\r\n  桩号"+ info.getZh());
		((TextView) findViewByID(R.id.lx)).setText("[" + info.getLx() + "] "+ info.getMc());
		JSONObject jObject = new JSONObject();
		mydialog.show();
		
		
	
		OBHttpRequest request = new OBHttpRequest();
		/**取消循环请求**/
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.EMPHASES_FOLLOW_REPLY_SAP);
		
		//重点单据
		try {
			// The four known type names map to codes 1 to 4; any other name keeps the default 1.
			String lx="1";
			Log.d("xh", info.getXh().trim()+"lx"+info.getLx());
			switch (info.getLx()) {
			case "重大地质灾害":
				lx="1";
				break;
			case "长下坡":
				lx="2";
				break;
			case "桥梁桩基冲刷":
				lx="3";
				break;
			case "冰雪路段":
				lx="4";
				break;

			default:
				break;
			}
			jObject.put("lx", lx);
			jObject.put("xh", info.getXh().trim());
			jObject.put("SessionID", sessionid);
			jObject.put("DBName", "");
		} catch (Exception  e) {
			e.printStackTrace();
		}
		request.setJsonString(jObject.toString());

		OBHttpCommProvider  provider = 	(OBHttpCommProvider) getOBHttpCommProvider();

		// An unbound provider keeps the request in its pending list; a bound one executes it now.
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true,false);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		provider.updateWaitingDialogMessage("正在加载数据");
		
	   
		
	}
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Reads the index and shared URL list that ParserAndProcessData tagged on the
			// thumbnail.
			int position = (Integer) v.getTag(R.id.tag_first);
			List<String> list = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, list, position);
			imgdialog.show(); 
		}
	};

	private View.OnClickListener contentclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 跳转到展示重点关注详细内容的界面
			basicActivity.getSupportFragmentManager().beginTransaction()
				.addToBackStack("EmphasesDetailFragment").
				replace(R.id.main_content,
						new EmphasesDetailcontentFragment(FieldChsName,FieldValue,gznr),
						EmphasesDetailcontentFragment.class.getSimpleName())
				.commit();
		}
	};

}
