/*
 * Shows the detail of one service inspection record chosen from the list. The constructor receives
 * the record id and the header values already known by the caller. initContent binds the text
 * views and calls senddetaileRequest, which posts the id with incpic 1. getMaintianHF handles the
 * response with index 1: it parses the first result into InsService_Detail, fills the texts, and
 * colours important items and a result of 0. It then builds a gallery, adds it to the layout and
 * restarts it with photo thumbnails through doIsConnected. urlImageList holds thumbnail URLs for
 * the gallery and imgurllist holds full URLs for the zoom dialog, kept in the same order.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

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
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MyPagerGalleryView;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceJianchaDetaileFragment extends OBHttpCommFragement

{
	/**
	 * The record id, sent as the only element of the request's Parameter array.
	 */
	String id;
	String username;
	String roadname;
	String direction;
	String stake;
	String areaname;
	private Animation alpain, alpaout;
	TextView tv_user_see_beweite_txt, tv_user_see_txt, tv_jydt_content,
			tv_jydt_faburen, tv_jydt_shijian, tv_jydt_title, tv_itemname,
			tv_zdxm;
	/**
	 * Caption texts passed to the gallery on every start call.
	 */
	private String[] txtViewpager = { "1", "2", "3", "4" };
	private LoadingDialog loaddialog; // 加载框
	private LinearLayout ovalLayout;
	private Dialog imgdialog;
	private TextView adgallerytxt;
	private MyPagerGalleryView gallery;
	private LinearLayout galleryLayout;
	/**
	 * Thumbnail URLs, index-aligned with imgurllist, so a tapped gallery index opens the matching
	 * full image.
	 */
	private String[] urlImageList;
	private List<String> imgurllist = new ArrayList<String>();
	private TextView page_titles;
	private String title = "";

	/**
	 * Drawable passed to the gallery with each start call, and the only image source on the first
	 * start.
	 */
	private int[] imageId = { R.drawable.zixun2 };

	public ServiceJianchaDetaileFragment(String id, String username,
			String roadname, String direction, String stake, String areaname) {
		super(R.layout.fwq_jiancha_info_fragment, null);
		this.id = id;
		this.username = username;
		this.roadname = roadname;
		this.direction = direction;
		this.stake = stake;
		this.areaname = areaname;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle(this.areaname);
	}

	@Override
	protected void initContent() {
		// 进度条
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog
				.setcanclHttpPost(
						(OBHttpCommProvider) getOBHttpCommProvider(),
						getRequestTag());

		// 信息详情数据列表
		tv_user_see_beweite_txt = (TextView) findViewByID(R.id.tv_user_see_beweite_txt);
		tv_user_see_txt = (TextView) findViewByID(R.id.tv_user_see_txt);
		tv_jydt_content = (TextView) findViewByID(R.id.tv_jydt_content);
		tv_jydt_faburen = (TextView) findViewByID(R.id.tv_jydt_faburen);
		tv_jydt_shijian = (TextView) findViewByID(R.id.tv_jydt_shijian);
		tv_jydt_title = (TextView) findViewByID(R.id.tv_jydt_title);
		tv_itemname = (TextView) findViewByID(R.id.tv_itemname);
		tv_zdxm = (TextView) findViewByID(R.id.tv_zdxm);

		// The detail request is sent each time the content is initialised; no cached result is
		// reused.
		senddetaileRequest();
	}

	// 初始化帖子图片
	private void doIsConnected() {
		// Restarts the existing gallery with the thumbnail URLs. It must run only after
		// getMaintianHF has created gallery, ovalLayout and adgallerytxt. A tap opens ImgDialog on
		// the full-size list at the same index.
		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
				txtViewpager, null);
		// set ItemClickListener
		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				Log.e("index", index + "");
				if (urlImageList != null) {
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,
							imgurllist, index, false);
					imgdialog.show();
				}
			}
		});
	}

	public void senddetaileRequest() {
		JSONArray ja = new JSONArray();
		ja.put(id);
		JSONObject params = new JSONObject();
		try {
			// incpic 1 asks for the record with its pictures, which supplies the photo URLs used
			// below.
			params.put("incpic", 1);
			params.put("Parameter", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sendObHttpRequest(this.getObHttpCommProvider(this), params, 1,
				ServerInfo.SERVER_GET_inservicedetaileinfo, getRequestTag());
		if (loaddialog != null && !loaddialog.isShowing())
			loaddialog.show();

	}

	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult rlt = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");

		// The dialog is closed before parsing, so it also closes when parsing fails.
		if (loaddialog != null && loaddialog.isShowing())
			loaddialog.dismiss();
		switch (index) {
		case 1:
			rlt = getMaintianHF(request, response);
			break;
		}
		return rlt;
	}

	/** 构建数据 将相关信息提取到前面 **/
	private DataResult getMaintianHF(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult rlt = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject jo = new JSONObject(response.getResponseData().getString(
					"ResponseMsg"));
			System.out.println(jo.toString());
			JSONArray arr = jo.getJSONArray("result");
			InsService_Detail is = new InsService_Detail();
			// Only the first result is used. An empty array throws, and the outer catch leaves
			// every view unfilled.
			is.fromJson(arr.getJSONObject(0));
			tv_jydt_content.setText(is.getProblem());
			// Direction and stake come from the constructor, not from the response.
			tv_jydt_faburen.setText(this.direction + "  " + this.stake);
			tv_user_see_txt.setText(this.username);
			tv_user_see_beweite_txt.setText(is.getInsTime());
			tv_jydt_title.setText(this.roadname);
			// An IsImportant value of 1 marks the item label in the orange colour and border;
			// other values keep the layout's style.
			if (is.getIsImportant() == 1) {
				tv_zdxm.setTextColor(getResources().getColor(
						R.color.home_color_touzi_cheng));
				tv_zdxm.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
			}
			tv_itemname.setText(is.getItem());
			// A result of 0 gives the item name the same orange highlight.
			if (is.getResult() == 0) {
				tv_itemname.setTextColor(getResources().getColor(
						R.color.home_color_touzi_cheng));
				tv_itemname
						.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
			}
			gallery = new MyPagerGalleryView(basicActivity);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.width = basicActivity.getScreenWidth();
			// The gallery height is width / 2.5; for example, a 1080 px wide screen gives 432 px.
			llp.height = (int) (basicActivity.getScreenWidth() / 2.5);
			gallery.setLayoutParams(llp);
			gallery.setModel(1);
			gallery.setFocusable(true);
			gallery.setFocusableInTouchMode(true);
			gallery.setBackgroundColor(getResources().getColor(R.color.white));
			ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
			adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);// 图片文字
			// The first start has no URLs and shows only the drawable, until doIsConnected runs
			// with photos.
			gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
					R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
					txtViewpager, null);
			gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
				@Override
				public void onItemClick(int index) {

				}
			});
			galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
			// A new gallery view is added each time a response is parsed here.
			galleryLayout.addView(gallery);
			Set<String> photoUrls = is.getPhotoURLs();
			int i = 0;
			if (photoUrls != null) {
				imgurllist.clear();
				// The array is sized from the set, and both lists are filled in a single pass over
				// it, which keeps their indexes aligned.
				urlImageList = new String[photoUrls.size()];
				for (String str : photoUrls) {
					String change = Constants.changeDecodeUrl(str);
					imgurllist.add(change);
					urlImageList[i] = Constants.changehThumbUrl(str);
					i++;
				}
				// The gallery is restarted with photos only when at least one URL exists;
				// otherwise it keeps the drawable.
				if (urlImageList.length > 0) {
					doIsConnected();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlt;
	}

	/** 显示图片 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag(R.id.tag_first);
			List<String> list = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, list,
					index, false);
			imgdialog.show();
		}
	};

	@Override
	public String getRequestTag() {
		return "ServiceJianchaDetaileFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
