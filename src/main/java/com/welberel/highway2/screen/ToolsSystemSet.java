/*
 * A settings panel view that shows the user's name, company and head image above a six-row action
 * list. Each tapped row does one of three things: it opens a fragment in the main content area,
 * asks for confirmation before clearing image caches or local data, or closes the activity. The
 * recursive and shallow delete helpers report a missing path through a Handler, which shows a
 * toast. setParentFragment must be called before prepareInitial, because init reads the host
 * activity and the user info from that fragment.
 */
package com.welberel.highway2.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.LoginSettingsFragment;
import com.welberel.highway2.fragment.SoftWareInfoFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.fragment.UpdateSoftwareFragment;
import com.welberel.highway2.fragment.news.tulian.KaoqinSettingFragment;
import com.welberel.highway2.widgt.UserInfoView;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsSystemSet extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	/**
	 * Host activity, cast from the parent fragment in init. It supplies strings, dialogs, the
	 * fragment manager and finish.
	 */
	private BasicActivity basicActivity;
	/**
	 * Set through setParentFragment. It must not be null when prepareInitial runs.
	 */
	private BaseFragment mParentFragment;

	private UserInfoView userInfoView;

	private ListView lvItems;
	/**
	 * Constructor context, used for toasts and for opening DatabaseHelper.
	 */
	private Context mContext = null;

	/**
	 * Inflation constructor. Child views are not looked up here but in init, once the parent
	 * fragment is known.
	 */
	public ToolsSystemSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void prepareInitial(String string) {
		// The string argument is ignored, and all setup happens in init.
		init();
	}

	@Override
	public void initialContentView() {
	}

	/**
	 * Looks up child views inside this layout, so the layout must already be inflated when
	 * prepareInitial calls this.
	 */
	private void init() {
		basicActivity = (BasicActivity) mParentFragment.getActivity();
		userInfoView = (UserInfoView) findViewById(R.id.userInfoView);
		userInfoView.setName(mParentFragment.getUserInfo().getUserName());
		userInfoView.setCompany(mParentFragment.getUserInfo().getOrganName());
		// Name and company are set synchronously, and the head image is handed to the view from
		// the task's background thread.
		new LoadUserInfoTask().execute();

		lvItems = (ListView) findViewById(R.id.lv_items);

		// The index in these two parallel arrays is the list position that itemClickListener
		// switches on. A new row needs an entry at the same index in both arrays and a matching
		// case.
		int[] iconIDs = new int[] { R.drawable.denglushezhi,
				R.drawable.qinglihuancun, R.drawable.shujuqingli,
				R.drawable.ruanjianbanben, R.drawable.kaoqinsz,
				R.drawable.tuichudenglu };

		String[] titleIDs = new String[] {
				basicActivity.getString(R.string.loggin_settings),
				basicActivity.getString(R.string.clearcache),
				basicActivity.getString(R.string.cleardata),
				basicActivity.getString(R.string.settings_info),
				basicActivity.getString(R.string.teamkaoqin),
				basicActivity.getString(R.string.settings_exit) };

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		// The loop is bounded by iconIDs, so titleIDs must be at least as long.
		for (int vIndex = 0; vIndex < iconIDs.length; vIndex++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", iconIDs[vIndex]);
			map.put("title", titleIDs[vIndex]);

			data.add(map);
		}

		// The keys "icon" and "title" map in order to the icon image view and the title text view
		// of each row layout.
		lvItems.setAdapter(new SimpleAdapter(basicActivity, data,
				R.layout.settings_list_item, new String[] { "icon", "title" },
				new int[] { R.id.iv_icon, R.id.tv_title }));

		lvItems.setOnItemClickListener(itemClickListener);
	}

	public void setParentFragment(BaseFragment f) {
		mParentFragment = f;
	}

	/**
	 * Reads the head image URL from the parent fragment's user info and passes it to userInfoView.
	 * It first logs the user photo directory joined with that URL by a slash.
	 */
	private class LoadUserInfoTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			Log.e(
					"头像",
					new StringBuilder(
							String.valueOf(Constants.APP_USER_PHOTOS_DIR
									.toString())).append("/")
							.append(mParentFragment.getUserInfo()
									.getHeadImageURL()).toString());

			String headimg = mParentFragment.getUserInfo().getHeadImageURL();

			userInfoView.setHeadimg(headimg);

			return null;
		}
	}

	@Override
	public void onDestroyFragment() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Position 0 is login settings, 1 clears images, 2 clears data, 3 opens software info, 4 opens
	 * team attendance and 5 exits. Any other position does nothing.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				loginSettingsClicked();
				break;

			case 1:
				clearphoto();
				break;
			case 2:
				cleardatas();
				break;
			case 3:
				infoClicked();
				break;
			case 4:
				kaoqinClicked();
				break;
			case 5:
				exitClicked();
				break;
			}
		}
	};

	private void clearphoto() {
		new AlertDialog.Builder(basicActivity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("确定要清除所有图片缓存吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each of the three directories is emptied of files while its directory
						// tree is kept. A missing directory posts message 0, so a not-found toast
						// can appear alongside the success toast.
						File imgsfile = Constants.DOWNLOAD_PHOTO_DIR;
						DeleteFile(imgsfile);
						File imgsfile1 = Constants.APP_USER_PHOTOS_DIR;
						DeleteFile(imgsfile1);
						File imgsfile2 = Constants.APP_PHOTOS_DIR;
						DeleteFile(imgsfile2);
						Toast.makeText(mContext, "图片清除成功", 5).show();
					}
				}).create().show();
	}

	private void cleardatas() {
		new AlertDialog.Builder(basicActivity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("此操作将清空本地所有未上传的数据以及用户数据，此操作不可逆,确定要清除所有本地数据吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the direct children of the temporary download directory are
						// removed, and then DatabaseHelper.cleardata runs on a writable database.
						// No toast confirms success on this path.
						File imgsfile = Constants.APP_DOWNLOAD_TMP_DIR;
						DeleteallFile(imgsfile);
						DatabaseHelper helper = new DatabaseHelper(mContext);
						SQLiteDatabase db = helper.getWritableDatabase();
						helper.cleardata(db);
					}
				}).create().show();
	}

	/**
	 * Message 0 reports a missing file or folder, and message 1 a successful delete.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				Toast.makeText(mContext, "文件或文件夹不存在", 1).show();
				break;
			case 1:
				Toast.makeText(mContext, "删除成功！", 1).show();
				break;
			}

		}

	};

	// 只删除文件，目录本身保留
	public void DeleteFile(File file) {

		if (file.exists() == false) {
			// Only the path passed in can be missing here in practice, because recursion only
			// visits children that listFiles returned.
			mHandler.sendEmptyMessage(0);

		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				// Recursion deletes files at every depth but leaves every directory. For example,
				// dir/a.jpg and dir/sub/b.jpg are both deleted, while dir and dir/sub remain.
				File[] childFile = file.listFiles();// 列出该文件夹下的文件，包括文件夹。
				for (File f : childFile) {
					DeleteFile(f);// 递归删除其中的文件
				}
			}
		}
	}

	// 只删除目录下的直接子项
	public void DeleteallFile(File file) {

		if (file.exists() == false) {
			mHandler.sendEmptyMessage(0);

		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();// 列出该文件夹下的文件，包括文件夹。
				for (File f : childFile) {
					// Each child is deleted directly without recursion. File.delete does not
					// remove a non-empty directory, so a subdirectory holding files stays along
					// with its contents, while files and empty subdirectories go.
					f.delete();
				}
			}
		}
	}

	/**
	 * Replaces the main content with a new fragment tagged by its class name. The back stack entry
	 * is named after this class, so Back returns to this panel.
	 */
	private void loginSettingsClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new LoginSettingsFragment(),
						LoginSettingsFragment.class.getSimpleName())
				.setTransition(4096)
				.addToBackStack(this.getClass().getSimpleName()).commit();
	}

	private void updateClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new UpdateSoftwareFragment(),
						UpdateSoftwareFragment.class.getSimpleName())
				.setTransition(4096)
				.addToBackStack(this.getClass().getSimpleName()).commit();
	}

	private void networkSettingsClicked() {
		if (Build.VERSION.SDK_INT > 10) {
			basicActivity.startActivity(new Intent(
					android.provider.Settings.ACTION_SETTINGS));
		} else {
			basicActivity.startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	private void infoClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new SoftWareInfoFragment(),
						SoftWareInfoFragment.class.getSimpleName())
				.setTransition(4096)
				.addToBackStack(this.getClass().getSimpleName()).commit();
	}

	private void aboutClicked() {

	}

	/**
	 * Uses the same replace-and-back-stack pattern as login settings, here for the team attendance
	 * settings fragment.
	 */
	private void kaoqinClicked() {
		basicActivity
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_content, new KaoqinSettingFragment(),
						KaoqinSettingFragment.class.getSimpleName())
				.setTransition(4096)
				.addToBackStack(this.getClass().getSimpleName()).commit();
	}

	private void exitClicked() {
		// After confirmation, finishes the host activity. Cancel only dismisses the dialog.
		new AlertDialog.Builder(basicActivity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("确定要退出吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						basicActivity.finish();

					}
				}).create().show();
	}

	@Override
	public void onPauseFragment() {
	}

}
