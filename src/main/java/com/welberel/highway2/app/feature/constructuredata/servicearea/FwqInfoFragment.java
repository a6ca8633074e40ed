/*
 * Shows the details of one service area held in a Fwqinfo: header text, facility rows, an AMap map
 * with a marker and a grid of up to nine photos. The record travels in the fragment arguments, is
 * read back in onCreate, and initContent fills the views from it. initContent adds the facility
 * rows through initfwqView. The two direction tabs instead clear and rebuild those rows through
 * initview, from jsonchilda or jsonchildb, and only when that object is non-null. The MapView gets
 * its lifecycle calls from onResume, onPause and onDestroy, and the photo grid keeps downloaded
 * thumbnails in listimgCaches.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.Gps;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.LxdmUtils;
import com.welberel.highway2.app.util.gps.PositionUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FwqInfoFragment extends BaseFragment {

	TextView sfz_name_item;
	TextView sfz_ssgs;
	TextView sfz_luduan_item;
	TextView tv_sfz_gsmc;
	TextView tv_sfz_gslb;
	LinearLayout layout_content_fwq;

	LayoutInflater inflater;

	TextView sx_fwq_info_fragment;
	View sx_info_line;
	TextView xx_fwq_info_fragment;
	View xx_info_line;

	private MapView map;
	private AMap aMap;
	LinearLayout photoContainer_fwq; 
	/**
	 * Holds thumbnails downloaded by LazyImageLoader, keyed by thumbnail URL; an entry is added
	 * only after a download succeeds.
	 */
	public HashMap<String, Bitmap> listimgCaches = new HashMap<String, Bitmap>();

	Fwqinfo info;
	/**
	 * Contents of the two direction tabs; initview is called with one of them only when it is
	 * non-null.
	 */
	private JSONObject jsonchilda;
	private JSONObject jsonchildb;

	/** The area is kept in the arguments, so the system can recreate the fragment with it. */
	public FwqInfoFragment(Fwqinfo info) {
		// Chains to the no-argument constructor so that the layout id still reaches BaseFragment.
		this();
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		setArguments(args);
	}

	/**
	 * Passes the detail layout to BaseFragment. A fragment built with this constructor alone has
	 * no arguments, so getArguments() returns null and onCreate fails when it reads info.
	 */
	public FwqInfoFragment() {
		super(R.layout.fwq_detaile_info_fragment2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (Fwqinfo) getArguments().getSerializable("info");
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		inflater = LayoutInflater.from(basicActivity);
		layout_content_fwq = (LinearLayout) findViewByID(R.id.layout_content_fwq);
		photoContainer_fwq = (LinearLayout) findViewByID(R.id.photoContainer_fwq); 
		sx_fwq_info_fragment = (TextView) findViewByID(R.id.sx_fwq_info_fragment);
		sx_info_line = findViewByID(R.id.sx_info_line);
		xx_fwq_info_fragment = (TextView) findViewByID(R.id.xx_fwq_info_fragment);
		xx_info_line = findViewByID(R.id.xx_info_line);

		tv_sfz_gslb = (TextView) findViewByID(R.id.tv_sfz_gslb);
		tv_sfz_gsmc = (TextView) findViewByID(R.id.tv_sfz_gsmc);
		sfz_name_item = (TextView) findViewByID(R.id.sfz_name_item);
		sfz_luduan_item = (TextView) findViewByID(R.id.sfz_luduan_item);
		sfz_ssgs = (TextView) findViewByID(R.id.sfz_ssgs);
		tv_sfz_gslb.setText(LxdmUtils.getLxdmName(info.getLxdm()));
		tv_sfz_gsmc.setText(info.getLxdm());
		sfz_name_item.setText(Converter.FloatToMilestoneNo(info.getZXZH())
				+ " " + info.getFWQMC() + "服务区");
		sfz_luduan_item.setText(info.getLxmc());
		TextView sfz_isguanbi_item = (TextView) findViewByID(R.id.sfz_isguanbi_item);
		if (info.getFWQXZ().contains("关闭")) {
			sfz_isguanbi_item.setText("非正常运营");
			sfz_isguanbi_item.setTextColor(basicActivity.getResources()
					.getColor(R.color.red));
		} else {
			sfz_isguanbi_item.setText("正常运营");
			sfz_isguanbi_item.setTextColor(basicActivity.getResources()
					.getColor(R.color.top_bg));
		}
		// Fuel grades are appended in the order JYQ1 to JYQ5 for each non-zero value, with no
		// separator. JYQ2 and JYQ3 set gives 0#93#, and none set gives an empty string, which
		// initfwqView shows as 关闭.
		String jyzstr = "";
		initfwqView("餐厅", info.getCYFWLX());
		initfwqView("汽修", info.getQCXLFW());
		if (info.getJYQ1() != 0) {
			jyzstr += "-10#";
		}
		if (info.getJYQ2() != 0) {
			jyzstr += "0#";
		}
		if (info.getJYQ3() != 0) {
			jyzstr += "93#";
		}
		if (info.getJYQ4() != 0) {
			jyzstr += "97#";
		}
		if (info.getJYQ5() != 0) {
			jyzstr += "98#";
		}
		initfwqView("加油站", jyzstr);
		// Toilet and parking get a fixed 开放; initfwqView ignores the status argument for these
		// two.
		initfwqView("卫生间", "开放");
		initfwqView("停车场", "开放");

		// The tapped tab gets the top_bg colour and its underline, and the other tab gets wenzi2
		// and no underline. The rows change only when that tab's JSON object is set; otherwise the
		// rows built from the record stay.
		sx_fwq_info_fragment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sx_fwq_info_fragment.setTextColor(getResources().getColor(
						R.color.top_bg));
				sx_info_line.setVisibility(View.VISIBLE);
				xx_fwq_info_fragment.setTextColor(getResources().getColor(
						R.color.wenzi2));
				xx_info_line.setVisibility(View.GONE);
				if (jsonchilda != null)
					initview(jsonchilda);
			}
		});
		xx_fwq_info_fragment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xx_fwq_info_fragment.setTextColor(getResources().getColor(
						R.color.top_bg));
				xx_info_line.setVisibility(View.VISIBLE);
				sx_fwq_info_fragment.setTextColor(getResources().getColor(
						R.color.wenzi2));
				sx_info_line.setVisibility(View.GONE);
				if (jsonchildb != null)
					initview(jsonchildb);

			}
		});
		
		map = (MapView) findViewByID(R.id.map);

		// savedInstanceState here is the field stored by onActivityCreated, which stays null until
		// that method has run.
		map.onCreate(savedInstanceState);
		
		// The camera starts at the configured centre at zoom 10; setUpMap moves it to the area at
		// zoom 15 when the record has usable coordinates.
		if (aMap == null) {
			aMap = map.getMap();
			// 移动到指定的点
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					ServerInfo.centerlatitude, ServerInfo.centerlngtitude), 10));
			setUpMap();
		}
		
		addPhotoconChild(info.getPhotoURLs(), photoContainer_fwq);
		 

	}

	// 获取JsonObject里面的数据
	public String getstring(JSONObject jsonADDC, String key) {
		// Returns "" when the text of jsonADDC does not contain key or the lookup throws
		// JSONException.
		String value = "";
		try {
			// The test runs on the whole JSON text, so a key that occurs only inside another key
			// or a value passes it. get then throws JSONException, and the catch returns an empty
			// string.
			if (jsonADDC.toString().contains(key)) {
				value = (String) jsonADDC.get(key);
				return value;
			} else
				return "";

		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Adds one row for a known facility name, and an unknown name adds nothing. For 餐厅, 加油站 and
	 * 汽修, the open label reads 开放 only when status is non-empty.
	 */
	public void initfwqView(String facility, String status) {

		// Each call inflates a new row and appends it, so rows appear in call order: from
		// initContent that is 餐厅, 汽修, 加油站, 卫生间, 停车场.
		View itemView = inflater.inflate(R.layout.fwq_item, null, false);

		ImageView iv_fwq_tubiao = (ImageView) itemView
				.findViewById(R.id.iv_fwq_tubiao);
		TextView fwq_xiangmu = (TextView) itemView
				.findViewById(R.id.fwq_xiangmu);
		TextView fwq_xiangmu_isopen = (TextView) itemView
				.findViewById(R.id.fwq_xiangmu_isopen);
		TextView fwq_xiangmu_zhuantai = (TextView) itemView
				.findViewById(R.id.fwq_xiangmu_zhuantai);
		if (facility.equals("餐厅")) {

			iv_fwq_tubiao.setImageDrawable(getResources().getDrawable(
					R.drawable.canting_ruwuqu));
			fwq_xiangmu.setText("餐厅");
			fwq_xiangmu_isopen.setText(status.length() > 0 ? "开放" : "关闭");
			fwq_xiangmu_zhuantai.setText(status);
			layout_content_fwq.addView(itemView);

		} else if (facility.equals("卫生间")) {

			iv_fwq_tubiao
					.setImageDrawable(getResources().getDrawable(R.drawable.wsj_fwq));
			fwq_xiangmu.setText("卫生间");
			fwq_xiangmu_isopen.setText("开放");

			layout_content_fwq.addView(itemView);
		} else if (facility.equals("加油站")) {

			iv_fwq_tubiao
					.setImageDrawable(getResources().getDrawable(R.drawable.jyz_fwq));
			fwq_xiangmu.setText("加油站");
			fwq_xiangmu_isopen.setText(status.length() > 0 ? "开放" : "关闭");
			fwq_xiangmu_zhuantai.setText(status);
			layout_content_fwq.addView(itemView);
		} else if (facility.equals("汽修")) {

			iv_fwq_tubiao
					.setImageDrawable(getResources().getDrawable(R.drawable.qx_fwq));
			fwq_xiangmu.setText("汽修");
			fwq_xiangmu_isopen.setText(status.length() > 0 ? "开放" : "关闭");
			fwq_xiangmu_zhuantai.setText(status);
			layout_content_fwq.addView(itemView);
		} else if (facility.equals("停车场")) {

			iv_fwq_tubiao
					.setImageDrawable(getResources().getDrawable(R.drawable.tcc_fwq));
			fwq_xiangmu.setText("停车场");
			fwq_xiangmu_isopen.setText("开放");

			layout_content_fwq.addView(itemView);
		}

	}

	public void initview(JSONObject jsona) {
		// All current rows are cleared first, so a tab switch replaces the list instead of
		// appending to it.
		layout_content_fwq.removeAllViews();
		Iterator<String> keys = jsona.keys();
		// Rows follow the key order of jsona.keys(). Keys not matched below are skipped, and the
		// row inflated for them is never added. Keys such as ctshiwu, ypzl and lxfw only feed
		// other rows' detail text and get no row of their own.
		while (keys.hasNext()) {
			View itemView = inflater.inflate(R.layout.fwq_item, null, false);

			ImageView iv_fwq_tubiao = (ImageView) itemView
					.findViewById(R.id.iv_fwq_tubiao);
			TextView fwq_xiangmu = (TextView) itemView
					.findViewById(R.id.fwq_xiangmu);
			TextView fwq_xiangmu_isopen = (TextView) itemView
					.findViewById(R.id.fwq_xiangmu_isopen);
			TextView fwq_xiangmu_zhuantai = (TextView) itemView
					.findViewById(R.id.fwq_xiangmu_zhuantai);
			String key = keys.next();

			// In each branch, any JSONException is thrown before addView, so that facility's row
			// is dropped and the loop moves on to the next key.
			try {

				if (key.equals("canting")) {
					iv_fwq_tubiao.setImageDrawable(getResources().getDrawable(
							R.drawable.canting_ruwuqu));
					fwq_xiangmu.setText("餐厅");
					fwq_xiangmu_isopen.setText(jsona.getString(key));
					fwq_xiangmu_zhuantai.setText(getstring(jsona, "ctshiwu"));
					layout_content_fwq.addView(itemView);

				} else if (key.equals("weishengjian")) {

					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.wsj_fwq));
					fwq_xiangmu.setText("卫生间");
					fwq_xiangmu_isopen.setText(jsona.getString(key));

					layout_content_fwq.addView(itemView);
				} else if (key.equals("jiayouzhan")) {

					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.jyz_fwq));
					fwq_xiangmu.setText("加油站");
					fwq_xiangmu_isopen.setText(jsona.getString(key));

					// For the fuel detail text, the brackets of ypzl's JSON text are cut off and
					// every quote is removed. Then the text up to and including each of the first
					// two commas is dropped. For ["a","b","c","d"] this gives a,b,c,d, then b,c,d,
					// and c,d is shown. When no comma is left, indexOf gives -1 and the whole
					// remainder is kept.
					String str = jsona.getJSONArray("ypzl").toString()
							.substring(1,
									jsona.getJSONArray("ypzl").toString()
											.length() - 1);
					for (int i = 0; i < str.length(); i++) {
						if (str.substring(i, i + 1).equals("\"")) {
							str = str.substring(0, i)
									+ str.substring(i + 1, str.length());
						}

					}
					String str2 = str.substring(str.indexOf(",") + 1,
							str.length());

					fwq_xiangmu_zhuantai.setText(str2.substring(
							str2.indexOf(",") + 1, str2.length()));

					layout_content_fwq.addView(itemView);
				} else if (key.equals("qixiu")) {

					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.qx_fwq));
					fwq_xiangmu.setText("汽修");
					fwq_xiangmu_isopen.setText(jsona.getString(key));
					fwq_xiangmu_zhuantai.setText(getstring(jsona, "lxfw"));

					layout_content_fwq.addView(itemView);

				} else if (key.equals("cheweims")) {
					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.tcc_fwq));
					fwq_xiangmu.setText("停车场");
					fwq_xiangmu_isopen.setText(jsona.getString(key));

					layout_content_fwq.addView(itemView);
				} else if (key.equals("chongdianzhuang")) {

					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.cdq_fwq));
					fwq_xiangmu.setText("充电桩");
					fwq_xiangmu_isopen.setText(jsona.getString(key));

					layout_content_fwq.addView(itemView);

				} else if (key.equals("yhtrq")) {

					iv_fwq_tubiao
							.setImageDrawable(getResources().getDrawable(R.drawable.trq_fwq));
					fwq_xiangmu.setText("天然气");
					fwq_xiangmu_isopen.setText(jsona.getString(key));

					layout_content_fwq.addView(itemView);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private JSONObject maintianRequestJSON;
	private Bundle savedInstanceState;

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Shows the traffic layer on this map.
		aMap.setTrafficEnabled(true);

		MarkerOptions markerOption = new MarkerOptions();

		if (info != null && info instanceof Fwqinfo) {
			final Fwqinfo fwqinfo = info;

			// Builds a request body with the record's Xh as ID, the session ID, an empty DBName
			// and getUserInfo's user ID as ViewUserID; a failure while filling it is only printed.
			maintianRequestJSON = new JSONObject();
			Gps destination;
			try {
				maintianRequestJSON.put("ID", fwqinfo.getXh());
				maintianRequestJSON.put("SessionID", GlobalData.getInstance()
						.getSessionID());
				maintianRequestJSON.put("DBName", "");
				maintianRequestJSON.put("ViewUserID", getUserInfo().getUserID());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// No marker is placed when WD or JD is empty or begins with 0, such as 0 or 0.000; the
			// camera then stays at the configured centre.
			if ("".equals(fwqinfo.getWD()) || "".equals(fwqinfo.getJD())
					|| fwqinfo.getWD().startsWith("0")
					|| fwqinfo.getJD().startsWith("0")) {
				// nothing
			} else {
				// PositionUtil converts WD and JD into the Gps value whose coordinates place both
				// the camera and the marker.
				destination = PositionUtil.gps84_To_Gcj02(
						Double.parseDouble(fwqinfo.getWD()),
						Double.parseDouble(fwqinfo.getJD()));
				LatLng latLng = new LatLng(destination.getWgLat(),
						destination.getWgLon());
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

				markerOption.position(latLng);
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.iconfuwuqu));
				aMap.addMarker(markerOption);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept for initContent, which passes it to MapView.onCreate.
		this.savedInstanceState = savedInstanceState;
		setTitle("服务区详情");

	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs these lifecycle calls forwarded. map is null until initContent has found
		// it, so each call is guarded by a null check.
		if (map != null) {
			map.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (map != null) {
			map.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// The map is destroyed before the fragment's own teardown runs.
		if (map != null) {
			map.onDestroy();
		}
		super.onDestroy();
	}

	private boolean addPhotoconChild(Set<String> photoURLs,
			LinearLayout photoContainer) {
		// The container is made visible even when photoURLs is empty; in that case it holds an
		// empty grid.
		photoContainer.setVisibility(View.VISIBLE);

		View gridLayout = inflater.inflate(R.layout.lv_nine_grid,
				photoContainer, false);
		NineGridlayout lv_grid = (NineGridlayout) gridLayout; // 九宫格布局控件

		int photoTag = 0;
		boolean result = false;
		List<ImageView> ar = new ArrayList<ImageView>(); // 用来放imageview 的数组
		List<String> urlList = new ArrayList<String>();
		for (String photoURL : photoURLs) {

			// 根据缩略图 获取大图片的地址
			String url = Constants.changezhongThumbUrl(photoURL);
			// Each photo yields two URLs. url is the thumbnail shown here, and urlbig is collected
			// into urlList, which is attached to every image.
			String urlbig = Constants.changeDecodeUrl(photoURL);
			urlList.add(urlbig);
			ImageView imageView = (ImageView) inflater.inflate(
					R.layout.nine_grid_img_short_cut, photoContainer, false);
			imageView.setTag(R.id.tag_third, url.trim());
			// Cache lookups use the untrimmed url, the same key that the download callback stores
			// under.
			if (listimgCaches.containsKey(url)) {

				imageView.setImageBitmap(listimgCaches.get(url));

			} else {
				// The local file name is the text after the last %2F with its last four characters
				// cut, plus thumb.jpg when the URL contains thumb. For example, ...%2Fabc.jpg
				// gives DOWNLOAD_PHOTO_DIR/abc.
				String substring = Constants.DOWNLOAD_PHOTO_DIR
						.getAbsolutePath()
						+ "/"
						+ url.substring(url.lastIndexOf("%2F") + 3, url.length() - 4);
				if (url.indexOf("thumb") > -1) {
					substring += "thumb.jpg";
				}
				// A file already on disk is decoded by ImageLoader; otherwise LazyImageLoader
				// downloads url and its callback fills listimgCaches.
				if (new File(substring).exists()) {
					new ImageLoader(basicActivity, imageView, (imageView
							.getLayoutParams()).width, (imageView
							.getLayoutParams()).height, true)
							.execute(substring);
				} else {
					// 图片本地没有下载
					new LazyImageLoader(basicActivity, imageView,
							(imageView.getLayoutParams()).width,
							(imageView.getLayoutParams()).height, true,
							new OnImageDownload() {
								@Override
								public void onDownloadSucc(Bitmap bitmap,
										String imagename, ImageView target) {
									listimgCaches.put(url, bitmap);
								}
							}).execute(url);

				}

			}

			// tag_first holds the photo's index, and tag_second holds the same urlList object for
			// every image, so by the end of the loop each image sees all large URLs.
			imageView.setTag(R.id.tag_first, photoTag);
			imageView.setTag(R.id.tag_second, urlList); // 设置点击事件
			imageView.setOnClickListener(imageClickListener);

			// photoTag counts every photo, but only the first nine image views go into the grid;
			// later ones are still set up and loaded.
			photoTag++;
			if (photoTag <= 9) { // 只允许 最多放9张 图片的容器
				ar.add(imageView);
			}
		}
		// photoTag counts every URL in the set, so it ends equal to photoURLs.size(); for example,
		// 12 photos give 12 and true.
		if (photoTag == 9 || photoTag == photoURLs.size()) {
			result = true;
		} else {
			result = false;
		}
		lv_grid.setImagesData(ar);

		// Any previous content is removed, so the container holds only this grid.
		photoContainer.removeAllViews();
		photoContainer.addView(lv_grid);
		return result;
	}

}
