/*
 * Presents the settings screen: a header with the user's name, organization and photo, and a fixed
 * list of actions. initContent builds the list from two parallel arrays of icons and titles, and
 * itemClickListener maps each list position to an action, so the array order and the switch cases
 * must change together. Sub-screens replace the main_content container and go on the back stack.
 * The network item opens the system settings, and exit asks for confirmation before finishing the
 * activity. LoadUserInfoTask loads the photo from local storage off the UI thread.
 */
package com.welberel.highway2.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.widgt.UserInfoView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsFragment extends BaseFragment {

	private UserInfoView userInfoView;
	// 配置信息列表
	private ListView lvItems;

	public SettingsFragment() {
		super(R.layout.settings_fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// basicActivity is taken from the host activity here so that onActivityCreated can use it
		// directly.
		basicActivity = (BasicActivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		basicActivity.getTitleBar().setTitle(R.string.settings);
		basicActivity.getTitleBar().show();
		// The bottom menu bar is hidden while this screen shows, the title bar's menu listener is
		// cleared, and back pops the fragment stack.
		basicActivity.getBottomMenuBar().hide();
		basicActivity.getTitleBar().setOnMenuButtonClickListener(null);
		basicActivity.getTitleBar().setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				basicActivity.getSupportFragmentManager().popBackStack();
			}
		});
	}

	@Override
	protected void initContent() {
		userInfoView = (UserInfoView) findViewByID(R.id.userInfoView);
		userInfoView.setName(basicActivity.getUserInfo().getUserName());
		userInfoView.setCompany(basicActivity.getUserInfo().getOrganName());
		new LoadUserInfoTask().execute();

		lvItems = (ListView) findViewByID(R.id.lv_items);

		int[] iconIDs = { R.drawable.settings_ic_loggin, R.drawable.settings_ic_update, R.drawable.settings_ic_network,
				R.drawable.settings_ic_infor, R.drawable.settings_ic_about, R.drawable.tuandui,R.drawable.settings_ic_exit };
		String[] titleIDs = { getString(R.string.loggin_settings), getString(R.string.settings_update),
				getString(R.string.settings_network), getString(R.string.settings_info),
				getString(R.string.settings_about), getString(R.string.teamkaoqin), getString(R.string.settings_exit) };

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// The loop runs over iconIDs.length, so titleIDs must have at least as many entries; both
		// arrays hold seven items.
		for (int index = 0; index < iconIDs.length; index++) {
			Map<String, Object> items = new HashMap<String, Object>();
			items.put("icon", iconIDs[index]);
			items.put("title", titleIDs[index]);
			data.add(items);
		}
		// The keys icon and title map to iv_icon and tv_title in each row, in that order.
		lvItems.setAdapter(new SimpleAdapter(basicActivity, data, R.layout.settings_list_item,
				new String[] { "icon", "title" }, new int[] { R.id.iv_icon, R.id.tv_title }));

		lvItems.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 异步读取用户图片信息类
	 *
	 */
	private class LoadUserInfoTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... v) {
			// The path is APP_USER_PHOTOS_DIR, a slash, the user's head image value and .jpg.
			File file = new File(Constants.APP_USER_PHOTOS_DIR.toString() + "/"
					+ basicActivity.getUserInfo().getHeadImageURL() + ".jpg");
			// A missing file, or an exception while opening or decoding it, returns null, and
			// onPostExecute then leaves the view's current photo in place.
			if (file.exists()) {
				try {
					FileInputStream fis = new FileInputStream(file);
					return BitmapFactory.decodeStream(fis);
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null)
				userInfoView.setPhotoBitmap(bitmap);
		}
	}

	// 配置单击监听
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View v, int position, long id) {
			// Positions follow the array order in initContent: 0 login settings, 1 update, 2
			// network, 3 info, 4 about, 5 team attendance, 6 exit.
			switch (position) {
			case 0:
				loginSettingsClicked();
				break;
			case 1:
				updateClicked();
				break;
			case 2:
				networkSettingsClicked();
				break;
			case 3:
				infoClicked();
				break;
			case 4:
				aboutClicked();
				break;
			case 5:
				// 团队考勤项无操作
				break;
			case 6:
				exitClicked();
				break;
			}
		}
	};

	// 登录设置点击
	private void loginSettingsClicked() {
		// Replacing main_content and adding to the back stack under this class's simple name lets
		// popBackStack return to settings.
		basicActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content, new LoginSettingsFragment(), LoginSettingsFragment.class.getSimpleName())
				.setTransition(4096).addToBackStack(getClass().getSimpleName()).commit();
	}

	// 软件更新点击
	private void updateClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new UpdateSoftwareFragment(), UpdateSoftwareFragment.class.getSimpleName())
				.setTransition(4096).addToBackStack(getClass().getSimpleName()).commit();
	}

	// 网络设置点击
	private void networkSettingsClicked() {
		// API levels above 10 open the general settings screen; level 10 and below open the
		// wireless settings screen.
		if (Build.VERSION.SDK_INT > 10) {
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	// 软件信息点击
	private void infoClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new SoftWareInfoFragment(), SoftWareInfoFragment.class.getSimpleName())
				.setTransition(4096).addToBackStack(getClass().getSimpleName()).commit();
	}

	// 关于点击
	private void aboutClicked() {
	}

	// 退出点击
	private void exitClicked() {
		// Cancel only dismisses the dialog; confirm finishes the host activity.
		new AlertDialog.Builder(basicActivity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定要退出吗？").
		setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int i) {
				basicActivity.finish();
			}
		}).create().show();
	}

}
