/*
 * Shows the detail page for one bridge, tunnel, culvert or inspection record, chosen by `type`.
 * initContent binds the views, shows a placeholder gallery, and sends the request it was given, or
 * queues it if the provider is not bound yet. ParserAndProcessData pulls the "result" object and
 * posts to mHandler. mHandler fills the road info, the title/value rows and the picture gallery.
 * onActivityCreated reads btnQuery and page_titles, so initContent must already have bound them.
 * The query button reuses the same request to open the matching check-list page.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.util.ImgDialog;
import com.welberel.highway2.view.MessegeScrollView;
import com.welberel.highway2.view.MyPagerGalleryView;
import com.welberel.highway2.view.inters.ScrollViewListener;
import com.welberel.highway2.widgt.RoadInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询桥梁、隧道、涵洞详情的页面
 */
@SuppressLint("ValidFragment")
public class QueryBCTInfoDetaileFragment extends OBHttpCommFragement implements
		ScrollViewListener {

	/**
	 * Sent once in initContent to load the detail, then given a new URL and passed on by the query
	 * button.
	 */
	private OBHttpRequest	 request;
	/**
	 * 0, 1 and 2 are bridge, tunnel and culvert and keep the query button; 3 to 6 are other detail
	 * kinds that hide it.
	 */
	private int				type;
	/**
	 * The "result" object of the response, written in ParserAndProcessData and read later in
	 * mHandler.
	 */
	private JSONObject		jObject;
	private RoadInfoView	roadInfoView;
	private LinearLayout	lvContent;
	private TextView		tvNotice;
	private LinearLayout	lvPhotoContainer;
	// 标题
	private String			title		= "";
	private Button			btnQuery;
	private LinearLayout	ovalLayout;
	private TextView		adgallerytxt;

	/**
	 * The only placeholder image, shown in the gallery until picture URLs arrive.
	 */
	private int[]			imageId		= { R.drawable.zixun2 };
	private String[]		txtViewpager		= { "1", "2", "3", "4" };
	private MyPagerGalleryView gallery;
	private Dialog			imgdialog;
	// 桥梁照片列表
	private String[]			urlImageList;
	/**
	 * Decoded full-size URLs for ImgDialog, kept at the same index as their thumbnails in
	 * urlImageList so a gallery click index maps straight across.
	 */
	private List<String>	imgurllist			= new ArrayList<String>();

	private Animation		alpain;
	private Animation		alpaout;

	private MessegeScrollView all_container;
	private RelativeLayout	tops_bar;

	private TextView		btn_up;

	private LinearLayout	linear_up, qweqweqweqwe;
	private TextView		page_titles;

	/**
	 * Moves the view updates out of ParserAndProcessData onto this Handler's looper thread; the
	 * message content is ignored and only jObject is read.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			try {
				// 路线方向
				if (jObject.has("lxfx")) {
					roadInfoView.setRoadDir(jObject.getString("lxfx"));
				}
				// 路线名称
				if (jObject.has("lxmc")) {
					roadInfoView.setRoadName(jObject.getString("lxmc"));
				}
				// 路线编码
				if (jObject.has("lxdm")) {
					roadInfoView.setRoadNum(jObject.getString("lxdm"));
				}
				// 填充数据
				// 填充详情标题部分
				JSONArray array = jObject.getJSONArray(TITLES);
				JSONArray array2 = jObject.getJSONArray(VALUSE);
				for (int i = 0; i < array.length(); i++) {
					LinearLayout row = (LinearLayout) LayoutInflater.from(
							basicActivity).inflate(R.layout.common_info_row,
							lvContent, false);
					((TextView) row.findViewById(R.id.tv_title)).setText(array
							.getString(i));
					if (array2.length() > i)
						((TextView) row.findViewById(R.id.tv_content))
								.setText(array2.getString(i));
					lvContent.addView(row);
				}
				// 照片jsonurl
				JSONArray imgarray = jObject.getJSONArray("Pictures");
				if (imgarray != null) {
					imgurllist.clear();
					String thumburl = null;
					String url = null;
					urlImageList = new String[imgarray.length()];
					for (int i = 0; i < imgarray.length(); i++) {
						url = imgarray.getString(i);
						thumburl = url;
						// Each picture yields two forms at the same index: the decoded URL for the
						// big-image dialog and the thumbnail URL for the gallery.
						imgurllist.add(Constants.changeDecodeUrl(thumburl));
						urlImageList[i] = Constants.changehThumbUrl(thumburl);
					}
					// With no pictures, the gallery keeps the placeholder started in initContent.
					if (urlImageList.length > 0) {
						doIsConnected();
					}
				}
				// The loading notice is hidden and the query button enabled only when parsing got
				// this far without an exception.
				hidsNotice();
				btnQuery.setEnabled(true);
			} catch (JSONException e) {
				e.printStackTrace();
				showNotice("数据加载失败"); 
			}

		}
	};

	/**
	 * 图片点击监听器，弹出大图浏览
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick( View v ) {
			// Position and image list come from view tags, so whoever attaches this listener must
			// set both tag_first and tag_second.
			int position = (Integer) v.getTag(R.id.tag_first);
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) v.getTag(R.id.tag_second);
			imgdialog = new ImgDialog(getActivity(), R.style.MyDialog, list,
					position);
			imgdialog.show();
		}
	};

	/**
	 * The request is not sent here but in initContent; type only picks the title and the button
	 * text.
	 */
	public QueryBCTInfoDetaileFragment( OBHttpRequest request, int type ) {
		super(R.layout.bct_info_fragment, null);
		this.request = request;
		this.type = type;
	}

	@Override
	protected void back() {
		System.out.println("====>");
		basicActivity.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(false);
		switch (type) {
			case 0 :
				title = "桥梁详情";
				btnQuery.setText("桥梁检查记录");
				break;
			case 1 :
				title = "隧道详情";
				btnQuery.setText("隧道检查记录");
				break;
			case 2 :
				title = "涵洞详情";
				btnQuery.setText("涵洞检查记录");
				break;
			case 3 :
				title = "病害详情";
				break;
			case 4 :
				title = "桥检详情";
				break;
			case 5 :
				title = "隧检详情";
				break;
			case 6 :
				title = "涵检详情";
				break;
			default :
				break;
		}
		page_titles.setText(title);
		// Cases 3 to 6 never set button text, and hiding the button keeps it from being used for
		// those types.
		if (type > 2) {
			btnQuery.setVisibility(View.GONE);
		}
	}

	@Override
	protected DataResult ParserAndProcessData( OBHttpRequest request,
			OBHttpResponse response ) {
		try {
			// ResponseMsg holds JSON as a string, so it is parsed a second time before taking
			// "result".
			jObject = new JSONObject(response.getResponseData().getString(
					"ResponseMsg")).getJSONObject("result");
			Log.e("csx",jObject.toString());
			// Views are not touched on this path; the Handler does the filling.
			mHandler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
			showNotice("数据加载失败");
		}

		// Returns null in both outcomes; the data reaches the screen only through jObject and
		// mHandler.
		return null;
	}

	@Override
	protected void initContent() {
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);

		this.all_container = (MessegeScrollView) findViewByID(R.id.all_container);
		this.all_container.setScrollViewListener(this);

		this.tops_bar = (RelativeLayout) findViewByID(R.id.tops_bar);
		this.btn_up = (TextView) findViewByID(R.id.btn_up);
		this.page_titles = (TextView) findViewByID(R.id.page_titles);
		System.out.println(type + "title" + title);

		gallery = new MyPagerGalleryView(basicActivity);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height is width / 2.5, so a 1080-pixel-wide screen gives a 432-pixel-high gallery.
		layoutParams2.width = basicActivity.getScreenWidth();
		layoutParams2.height = (int) (basicActivity.getScreenWidth() / 2.5);
		gallery.setLayoutParams(layoutParams2);
		gallery.setModel(1);
		gallery.setFocusable(true);
		gallery.setFocusableInTouchMode(true);
		gallery.setBackgroundColor(getResources().getColor(R.color.white));

		ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
		adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);

		// Started with no URL list, so only the placeholder drawable shows until doIsConnected
		// restarts it with thumbnails.
		gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt,
				txtViewpager, null);

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick( int curIndex ) {
			}
		});

		qweqweqweqwe = (LinearLayout) findViewByID(R.id.qweqweqweqwe);
		qweqweqweqwe.addView(gallery);
		this.linear_up = (LinearLayout) findViewByID(R.id.linear_up);
		this.linear_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View arg0 ) {
				back();
			}
		});

		roadInfoView = (RoadInfoView) findViewByID(R.id.roadInfoView1);
		roadInfoView.setVisibility(View.GONE);
		lvContent = (LinearLayout) findViewByID(R.id.tl_bridge_info);

		btnQuery = (Button) findViewByID(R.id.btn_query);
		btnQuery.setOnClickListener(onClickListener);

		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		// 处理网络请求
		String msg = getString(R.string.loading_data);

		// If the provider is not bound, the request is queued; otherwise it runs now. An exception
		// is only printed, so the loading notice below still shows.
		OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!provider.isBound()) {
			provider.addToPenddingRequests(request);
		} else {
			try {
				provider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showNotice(msg);
		provider.updateWaitingDialogMessage(msg);
	}

	private void showNotice( String msg ) {
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.setText(msg);
	}

	private void hidsNotice() {
		tvNotice.setVisibility(View.GONE);
	}

	@Override
	protected void onRequestFail( OBHttpRequest request,
			OBHttpResponse response ) {
		super.onRequestFail(request, response);
		showNotice(getString(R.string.data_load_failed));
	}

	/**
	 * 查询工点事件监听器
	 * 
	 */
	private View.OnClickListener	onClickListener	= new View.OnClickListener() {

												@Override
												public void onClick( View arg0 ) {
													request.setServerURL(ServerInfo.SERVER_BCT_CHECK_LIST_SAP);
													QueryBCTCheckListFragment fragment = new QueryBCTCheckListFragment(
															request, type + 4);
													startFragment(fragment,
															true,
															"QueryBCTCheckListFragment",
															"QueryBCTInfoDetaileFragment");
												}

											};

	@Override
	protected String getRequestTag() {
		return "QueryBCTInfoDetaileFragment";
	}

	private void doIsConnected() {
		// Restarts the gallery with thumbnail URLs; a click opens ImgDialog on the decoded list at
		// the same index.
		gallery.start(basicActivity, urlImageList, imageId, 3000,
				ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal,
				adgallerytxt, txtViewpager, null);

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick( int curIndex ) {
				Log.e("index", curIndex + "");
				if (urlImageList != null) {
					imgdialog = new ImgDialog(basicActivity, R.style.MyDialog,
							imgurllist, curIndex);
					imgdialog.show();
				}

			}
		});

	}

	public static final String	PART_CODE	= "PartDM";
	public static final String	TYPE		= "Type";
	/**
	 * Keys of the parallel title and value arrays read in mHandler.
	 */
	public static final String	TITLES		= "FieldChsName";
	public static final String	VALUSE		= "FieldValue";

	public final static String	ROAD_DIR	= "lxfx";
	public final static String	ROAD_NAME	= "lxmc";
	public final static String	ROAD_CODE	= "lxdm";

	@Override
	public void onScrollChanged( MessegeScrollView scrollView, int x, int y,
			int oldx, int oldy ) {
		// Past 30 pixels of scroll the top bar turns opaque with the grey back icon; at y = 10 it
		// stays transparent with the detail back icon.
		if (y >= 30) {
			this.tops_bar.setAnimation(this.alpain);
			this.tops_bar.setBackgroundColor(getResources().getColor(
					R.color.top_bg));
			this.btn_up.setBackgroundResource(R.drawable.fanhuigray);

		} else {
			this.btn_up.setBackgroundResource(R.drawable.detailback);
			this.tops_bar.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
		}
	}
}
