/*
 * Shows one meeting's details: initContent looks up the text views and sends a GET request for the
 * current user and meeting id while a loading dialog is shown. The response comes back through
 * ParserAndProcessData, which closes the dialog and, for request index 1, passes it to
 * getMaintianHF. That method parses the first book entry into a HuiyiInfo and fills the text
 * views. It then builds an image gallery into the layout and, when the meeting has enclosures,
 * restarts the gallery with their URLs so a tap opens an image dialog at that picture.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuiyiDetaileFragment  extends OBHttpCommFragement {
	String id;
	/**
	 * The id is read only later, by senddetaileRequest, once initContent has run.
	 */
	public HuiyiDetaileFragment(String id) {
		super(R.layout.huiyi_info_fragment, null);
		this.id = id;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("会议详情");
	}

	@Override
	protected void initContent() {
		// The dialog is built before the request is sent, because senddetaileRequest shows it only
		// when it is non-null.
		loaddialog=new LoadingDialog(basicActivity,
				R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost(
				(OBHttpCommProvider) getOBHttpCommProvider(),
				getRequestTag());
		tv_jydt_content=(TextView) findViewByID(R.id.tv_jydt_content);
		tv_jydt_faburen=(TextView) findViewByID(R.id.tv_jydt_faburen);
		tv_jydt_shijian=(TextView) findViewByID(R.id.tv_jydt_shijian);
		tv_jydt_title=(TextView) findViewByID(R.id.tv_jydt_title);
		tv_huiyi_didian=(TextView) findViewByID(R.id.tv_huiyi_didian);
		tv_huiyi_canhuirenyuan=(TextView) findViewByID(R.id.tv_huiyi_canhuirenyuan);
		// The views must be looked up before this call, because the response handler writes into
		// them.
		senddetaileRequest();
	}
	TextView tv_jydt_content;
	TextView tv_jydt_faburen;
	TextView tv_jydt_shijian;
	TextView tv_jydt_title;
	TextView tv_huiyi_didian;
	TextView tv_huiyi_canhuirenyuan;
	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	private LinearLayout galleryLayout;
	private TextView page_titles;
	private TextView adgallerytxt;
	private String[] txtViewpager ={"1","2","3","4"};
	private String[] urlImageList;
	private Dialog imgdialog;
	private List<String> imgurllist = new ArrayList<String>();
	private LoadingDialog loaddialog;
	private String title="";
	/**
	 * Local drawable the gallery shows before any enclosure URLs are known.
	 */
	private int[] imageId=new int[]{
			R.drawable.zixun2
	};
	private Animation alpain;
	private Animation alpaout;
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag(R.id.tag_first);
			List<String> photoUrlslist = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(getActivity(),
					R.style.MyDialog, photoUrlslist, index, false);
			imgdialog.show();
		}
	};
	/**
	 * Restarts the gallery with the enclosure URLs. A tap opens the dialog on imgurllist at the
	 * tapped index; that index matches urlImageList because both lists are filled in the same
	 * loop.
	 */
	private void doIsConnected() {
		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager, null);
		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int index) {
				Log.e("index", "" + index);
				if (urlImageList != null) {
					imgdialog = new ImgDialog(basicActivity,
							R.style.MyDialog, imgurllist, index, false);
					imgdialog.show();
				}
			}
		});
	}
	
	public void senddetaileRequest() {
		// Request index 1 is the value ParserAndProcessData switches on. The URL is the book
		// endpoint, then the trimmed and URL-encoded user ID, a slash, and the URL-encoded meeting
		// id.
		sendObHttpRequestget(getObHttpCommProvider(this), 1,
				ServerInfo.upload_huiyi_book+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim())+"/" 
		 +GlobalData.getInstance().toURLEncoded(this.id),
				this.getRequestTag());
		// The dialog is shown only when it is not already up, so repeated calls do not open it
		// again.
		if(loaddialog!=null && !loaddialog.isShowing()){
			loaddialog.show();
		}
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult mRet = DataResult.DR_NORMAL_DATA;
		Bundle b = request.getRequestParams();
		int requeststate = b.getInt("index");
		// The dialog is dismissed before dispatch, so it closes for any request index, including
		// ones the switch ignores.
		if (null != loaddialog && loaddialog.isShowing()) {
            loaddialog.dismiss();
        }
		switch (requeststate) {
		case 1:
			mRet=   getMaintianHF(request,response);
			break;
		default:
			break;
		}
		return mRet;

	}
	private DataResult getMaintianHF(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult mRet = DataResult.DR_NORMAL_DATA;
		try {
			// The payload is a JSON string nested inside ResponseMsg, so it is parsed a second
			// time. Any parse error, or an empty book array, lands in the catch and leaves the
			// views unchanged, while the result stays DR_NORMAL_DATA.
			JSONObject json = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			System.out.println(json.toString());
			JSONArray jsonArray = json
					.getJSONArray("book");
			HuiyiInfo item = new HuiyiInfo();
			// Only the first element of the book array is read.
			for (int i = 0; i < 1; i++) {
				item.fromJson(jsonArray.getJSONObject(i));
			}
			tv_jydt_content.setText(item.getNote());
			tv_jydt_faburen.setText("主持人："+item.getHost());
			tv_jydt_shijian.setText(item.getCreatetime());
			tv_huiyi_didian.setText("地点："+item.getAdress());
			tv_huiyi_canhuirenyuan.setText(item.getPerson());
			/**************初始化广告图片**************/
			gallery = new MyPagerGalleryView(basicActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = basicActivity.getScreenWidth();
			// The height is the screen width divided by 2.5; for example, a 1080-pixel-wide screen
			// gives a 432-pixel-high gallery.
			layoutParams.height = (int) (basicActivity.getScreenWidth()/2.5);
			gallery.setLayoutParams(layoutParams);
			gallery.setModel(1);
			gallery.setFocusable(true);
			gallery.setFocusableInTouchMode(true);
			gallery.setBackgroundColor(getResources().getColor(R.color.white));
			ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
			adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
			// Started first with the local drawable and no URLs, so the area is filled even when
			// the meeting has no enclosures.
			gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
					R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager, null);
			gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

				@Override
				public void onItemClick(int index) {
				}
			});
			galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
			galleryLayout.addView(gallery);

			/**************获取图片数据(在上面初始化图片控件后调用)**************/
			Set<String> photoset = item.getEnclosure();
			// Each relative path gets the file-server prefix. imgurllist and urlImageList receive
			// the same URLs in the same order, so a gallery index also indexes the dialog list.
			if (photoset != null) {
				imgurllist.clear();
				int j = 0;
				urlImageList = new String[photoset.size()];
				for (String photourl : photoset) {
					imgurllist.add(ServerInfo.upload_huiyi_bookfile+photourl);
					urlImageList[j] = ServerInfo.upload_huiyi_bookfile+photourl;
					j++;
				}
				// The gallery is restarted with URLs only when at least one enclosure exists.
				if(urlImageList.length>0){
					doIsConnected();
		}
		}} catch (Exception e) {
			e.printStackTrace();
		}

		return mRet;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		return "ServiceJianchaDetaileFragment";
	}
}
