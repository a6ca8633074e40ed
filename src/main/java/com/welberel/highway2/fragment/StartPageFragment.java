/*
 * Runs the start page. onActivityCreated hides the bars and sends a version query to the server.
 * If the reply carries a higher version code, a dialog offers to open the download link.
 * initContent compares the installed version code with the one kept in GlobalData and reads a
 * first-start flag. On a first run or after an upgrade, it shows an image gallery whose button
 * clears the flag and replaces this page with LoginFragment. Otherwise it goes to login at once.
 */
package com.welberel.highway2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welberel.highway2.R;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.view.MyPagerGalleryView;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class StartPageFragment extends BaseFragment {

	/**
	 * Name of the preferences file and the key of the first-start flag, which defaults to true
	 * when it is absent.
	 */
	public static final String PREFS_NAME = "prefs";
	public static final String FIRST_START = "first";
	private SharedPreferences spn;
	private SharedPreferences.Editor editor;
	private boolean first;
	Dialog alertdialog = null;
	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	private Button tiyan;
	private TextView adgallerytxt;
	private RelativeLayout topbar;
	private String[] urlImageList = { "http://203.0.113.10:83/DownPic/tulianbanner/img03.png", // 广告图片
			"http://203.0.113.10:83/DownPic/tulianbanner/img05.png",
			"http://203.0.113.10:83/DownPic/tulianbanner/img07.png",
			"http://203.0.113.10:83/DownPic/tulianbanner/img09.png" };
	private String[] txtViewpager = { "1111111111111111111111111111111111",
			"2222222222222222222222222222222222",
			"3333333333333333333333333333333333",
			"4444444444444444444444444444444444" };
	private int index = 1;
	private int[] imageId = { R.drawable.img03, R.drawable.img05,
			R.drawable.img07, R.drawable.img09 };

	/**
	 * Set only when the installed version code is above the stored one.
	 */
	private boolean isupdate = false;

	private int oldversion;
	/**
	 * Stays 0 if the package lookup fails, and 0 is then what gets stored in GlobalData.
	 */
	private int thisversion = 0;
	private static final int SHOW_TIME_OFF = 1;  
	 
	/**
	 * On SHOW_TIME_OFF it replaces this page with LoginFragment. The getActivity check skips this
	 * if the fragment is no longer attached.
	 */
	private Handler mHandler = new Handler() {  
	    public void handleMessage(Message msg) {  
	        switch (msg.what) {  
	        case SHOW_TIME_OFF:  
	        	if(getActivity() != null){
	        		getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_content, new LoginFragment(null), LoginFragment.class.getSimpleName())
					.commitAllowingStateLoss();
	        	}
	            break;  
	        }  
	        super.handleMessage(msg);  
	    }  
	  
	};  
	
	public StartPageFragment() {
		super(R.layout.start_page);
	}

	/**
	 * Empty, so the back key does nothing on this page.
	 */
	@Override
	protected void backPressed() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setBottomMenuVisibility(false);
		setTitleBarVisibility(false);
		checkVersion();

	}

	@Override
	protected void initContent() {
		spn = basicActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		first = spn.getBoolean(FIRST_START, true);
		editor = spn.edit();
		PackageManager pm = basicActivity.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
			thisversion = pi.versionCode;

			oldversion = GlobalData.getInstance().getVersion();

			// For example, installed code 12 and stored code 11 set isupdate. Equal codes leave it
			// false.
			if (thisversion > oldversion) {
				isupdate = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
			
		// The stored version is always overwritten, so the next launch compares against this run's
		// code and the upgrade gallery is shown only once per upgrade.
		GlobalData.getInstance().setVersion(thisversion);

		if (first || isupdate) {
			tiyan = (Button) findViewByID(R.id.tiyan);
			tiyan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is written only when the button is tapped. If the user leaves
					// before tapping it, the gallery appears again on the next start.
					editor.putBoolean(FIRST_START, false);
					// commit()每次都要执行，否则不能写入
					editor.commit();
					startActivity();
				}
			});

			FinalBitmap.create(basicActivity);
			gallery = (MyPagerGalleryView) findViewByID(R.id.adgallery);

			ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
			adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);

			gallery.setModel(0);
			// Passes the local drawable ids in imageId, not urlImageList, along with the indicator
			// dot drawables, the caption texts and the button.
			gallery.start(basicActivity, null, imageId, 3000, ovalLayout,
					R.drawable.dot_focused, R.drawable.dot_normal,
					adgallerytxt, txtViewpager,tiyan);
			// The click listener is empty, so tapping an image has no effect.
			gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

				@Override
				public void onItemClick(int curIndex) {
				}

			});

		} else {
			startActivity();
		}
	}

	private void checkVersion() {
		String url = ServerInfo.ROAD_UPDATE_VER_QUERY_URL;
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// getString throws if either key is missing. That exception is caught
						// below, and no dialog is shown.
						final String versionCode = jsonObject.getString("Enforcementversioncode");
						final String downURL = jsonObject.getString("DownURLForLawEnforcement");
						if (versionCode != null && !"".equals(versionCode)) {
							PackageInfo pi = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
							// The server's code is parsed as a double. For example, "13" beats an
							// installed 12 and shows the dialog. Text that is not a number throws
							// and is caught.
							if (Double.parseDouble(versionCode) > pi.versionCode) {// 更新版本
								alertdialog = new AlertDialog.Builder(
										basicActivity)
										.setTitle("版本检查")
										.setMessage("检查到有新版本,是否升级!")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Opens downURL with a VIEW intent, so the system
														// picks an app able to handle the link.
														Intent intent = new Intent();        
														intent.setAction("android.intent.action.VIEW");    
														Uri content_url = Uri.parse(downURL);   
														intent.setData(content_url);  
														basicActivity.startActivity(intent);
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													// Cancel only closes the dialog; startup goes on as
													// usual.
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												}).create();// 创建按钮对话框
								alertdialog.show();

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		};
		// Network errors are ignored, so a failed check never blocks the start page.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
		// The request is queued through ApiClient, with this fragment passed alongside it.
		ApiClient.getInstance().addRequest(this, request);
	}

	/**
	 * Replaces the main content with LoginFragment. commitAllowingStateLoss lets the switch go
	 * through even after the activity's state has been saved.
	 */
	private void startActivity() {
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content, new LoginFragment(null), LoginFragment.class.getSimpleName())
				.commitAllowingStateLoss();
	}

}
