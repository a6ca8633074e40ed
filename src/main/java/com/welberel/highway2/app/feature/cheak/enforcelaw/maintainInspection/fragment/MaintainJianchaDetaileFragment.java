/*
 * Shows one maintenance inspection record. onCreate reads the id and display values from the
 * fragment arguments, and initContent looks up the views and requests the record by id with incpic
 * set to 1. The response comes back through ParserAndProcessData under index 1, and getMaintianHF
 * fills the text views from the first result entry plus the passed-in values. It then builds an
 * image gallery; when the record has photos, the gallery shows thumbnails, and tapping one opens a
 * dialog with the full-size images.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainJianchaDetaileFragment extends OBHttpCommFragement {


	private LinearLayout ovalLayout;
	private Dialog imgdialog;
	private LoadingDialog loaddialog;
	private MyPagerGalleryView gallery;
	private TextView adgallerytxt;
	private Animation alpaout;
	private Animation alpain;
	private LinearLayout galleryLayout;
	private TextView page_titles;
	private String[] txtViewpager = { "1", "2", "3", "4" };

	/**
	 * Full-size image URLs for the dialog, kept at the same indexes as the thumbnails in
	 * urlImageList, so a tapped gallery index finds its full image.
	 */
	private List<String> imgurllist = new ArrayList<String>();

	private String title = "";
	/**
	 * Drawable ids handed to every gallery.start call.
	 */
	private int[] imageId = {
			R.drawable.zixun2
	};
	private String[] urlImageList;

	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Needs an Integer under tag_first and a List under tag_second; without them the cast
			// or unboxing throws.
			int position = (Integer) v.getTag(R.id.tag_first);
			List urls = (List) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, urls, position, false);
			imgdialog.show();
		}
	};

	TextView tv_jydt_content;
	TextView tv_jydt_faburen;
	TextView tv_jydt_shijian;

	TextView tv_jydt_title;
	TextView tv_itemname;
	TextView tv_user_see_beweite_txt;
	TextView tv_user_see_txt;


	TextView tv_zdxm;
	String username;
	String roadname;
	String direction;
	String stake;
	String areaname;

	String id;
	/**
	 * Only id is sent to the server; the other values are displayed as passed. They are kept in the
	 * arguments, so the system can recreate the fragment with them.
	 */
	public MaintainJianchaDetaileFragment(String id,String username,String roadname,String direction,String stake,String areaname) {
		this();
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putString("username", username);
		args.putString("roadname", roadname);
		args.putString("direction", direction);
		args.putString("stake", stake);
		args.putString("areaname", areaname);
		setArguments(args);
	}

	public MaintainJianchaDetaileFragment() {
		super(R.layout.fwq_jiancha_info_fragment, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by the six-argument constructor; a bare no-argument instance has
		// no arguments, so this line throws.
		this.id = getArguments().getString("id");
		this.username = getArguments().getString("username");
		this.roadname = getArguments().getString("roadname");
		this.direction = getArguments().getString("direction");
		this.stake = getArguments().getString("stake");
		this.areaname = getArguments().getString("areaname");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("施工检查详情");
	}

	@Override
	protected void initContent() {
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
		tv_user_see_beweite_txt = (TextView) findViewByID(R.id.tv_user_see_beweite_txt);
		tv_user_see_txt = (TextView) findViewByID(R.id.tv_user_see_txt);

		tv_jydt_content = (TextView) findViewByID(R.id.tv_jydt_content);
		tv_jydt_faburen = (TextView) findViewByID(R.id.tv_jydt_faburen);
		tv_jydt_shijian = (TextView) findViewByID(R.id.tv_jydt_shijian);

		tv_jydt_title = (TextView) findViewByID(R.id.tv_jydt_title);
		tv_itemname = (TextView) findViewByID(R.id.tv_itemname);

		tv_zdxm = (TextView) findViewByID(R.id.tv_zdxm);
		// Sent after the views are found, because the response handler writes into them.
		senddetaileRequest();

	}

	private void doIsConnected() {
		// Restarts the gallery with the thumbnail URLs, and its click handler opens the full-size
		// list at the tapped index.
		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager,null);
		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				Log.e("index", "" + index);
				if (urlImageList != null) {
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,imgurllist, index,false);
					imgdialog.show();
				}
			}
		});
	}

	public void senddetaileRequest() {
		JSONArray D_Array = new JSONArray();
		// Only the record id is sent; incpic is 1 here, where the list fragment sends 0.
		D_Array.put(id);

		JSONObject PostObject = new JSONObject();
		try {
			PostObject.put("incpic", 1);
			PostObject.put("Parameter", D_Array);

		} catch (JSONException e) {
			e.printStackTrace();
		}


		sendObHttpRequest(getObHttpCommProvider(this), PostObject, 1, ServerInfo.SERVER_GET_insmaintaindetaileinfo, getRequestTag());
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}

	}


	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		int index = request.getRequestParams().getInt("index");
		if (loaddialog != null && loaddialog.isShowing()) {
			loaddialog.dismiss();
		}
		// Only index 1, the id lookup from senddetaileRequest, is handled; any other index returns
		// DR_NORMAL_DATA.
		switch (index) {
			case 1: {
				return getMaintianHF(request, response);
			}
		}
		return result;
	}

	private DataResult getMaintianHF(OBHttpRequest request, OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
			System.out.println(jsonObject.toString());
			JSONArray detarray = jsonObject.getJSONArray("result");
			InsRoad_Detail ins = new InsRoad_Detail();
			// Only the first result entry is used; an empty array throws here, and the catch below
			// leaves the views as they are.
			ins.fromJson(detarray.getJSONObject(0));
			tv_jydt_content.setText(ins.getProblem());
			// Direction, stake, username and road name come from the arguments, not from the
			// server.
			tv_jydt_faburen.setText(direction+"  "+this.stake);
			tv_user_see_txt.setText(username);
			tv_user_see_beweite_txt.setText(ins.getInsTime());
			tv_jydt_title.setText(this.roadname);
			// A value of 1 draws the tag in the highlight color with a rounded frame; other values
			// keep the layout default.
			if (ins.getIsImportant() == 1) {
				tv_zdxm.setTextColor(getResources().getColor(R.color.home_color_touzi_cheng));
				tv_zdxm.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
			}
			tv_itemname.setText(ins.getItem());
			if (ins.getResult() == 1) {
				tv_itemname.setTextColor(getResources().getColor(R.color.home_color_touzi_cheng));
				tv_itemname.setBackgroundResource(R.drawable.tuoyuanbiankuang_cheng);
			}
			gallery = new MyPagerGalleryView(basicActivity);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.width = basicActivity.getScreenWidth();
			// Height is 2.5 times smaller than the screen width; for example, a width of 1080
			// gives 432.
			p.height = (int) (basicActivity.getScreenWidth() / 2.5);
			gallery.setLayoutParams(p);
			gallery.setModel(1);
			gallery.setFocusable(true);
			gallery.setFocusableInTouchMode(true);
			gallery.setBackgroundColor(getResources().getColor(R.color.white));
			ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
			adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
			// Started with no URL list and a click handler that does nothing; doIsConnected starts
			// it again with thumbnails only when at least one photo URL exists.
			gallery.start(basicActivity, null, imageId, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager,null);
			gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
				@Override
				public void onItemClick(int index) {

				}
			});
			galleryLayout = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
			galleryLayout.addView(gallery);
			// Each photo URL is converted twice, once to a full image and once to a thumbnail, at
			// the same index i; the Set's iteration order sets the picture order.
			Set<String> photoUrls = ins.getPhotoURLs();
			if (photoUrls != null) {
				imgurllist.clear();
				urlImageList = new String[photoUrls.size()];

				int i = 0;
				for (String photoUrl : photoUrls) {
					imgurllist.add(Constants.changeDecodeUrl(photoUrl));
					urlImageList[i] = Constants.changehThumbUrl(photoUrl);
					i++;
				}
				if (urlImageList.length > 0) {
					doIsConnected();
				}
			}
		} catch (Exception e) {
			// Any failure leaves the views filled so far unchanged, and the result stays
			// DR_NORMAL_DATA.
			e.printStackTrace();
		}
		return result;            //返回结果值
	}
	@Override
	public String getRequestTag() {
		return "ServiceJianchaDetaileFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}


}
