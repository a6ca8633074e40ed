/*
 * Shows a message centre screen: a five-row menu whose rows open message fragments, an
 * auto-scrolling banner, pull-to-refresh and a press-back-twice exit. The constructor fills `list`
 * with one map per row (icon, title, description, badge count from GlobalData, target fragment),
 * and initContent later wraps that same list in the adapter. Because onResume and the refresh
 * callback rebuild `list` in place and then notify the adapter, badge counts cleared on click show
 * up when the list is next rebuilt. A connectivity receiver restarts the banner with network
 * images when the device connects, and an upload receiver shows a toast after uploads of one
 * table.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.feature.unable.adapter.NewMainFragmentAdapter;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.customview.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewMessageCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * The adapter keeps this exact instance, so initdata must clear and refill it rather than
	 * assign a new list, or notifyDataSetChanged would show stale rows.
	 */
	private List<Object> list = new ArrayList<Object>();
	private ListView lv_content;
	private NewMainFragmentAdapter adapter;

	private LinearLayout ovalLayout;// 圆点指示器
	private MyPagerGalleryView gallery;
	/**
	 * Local banner pictures, used alone at startup and passed again alongside the network URLs in
	 * doIsConnected.
	 */
	private int[] imageId = { R.drawable.img03, R.drawable.img05, R.drawable.img07 };
	/** 要显示的网络资源 */
	private String[] urlImageList = { "http://203.0.113.10:83/DownPic/tulianbanner/imgtop01.png", "http://203.0.113.10:83/DownPic/tulianbanner/imgtop03.png",
			"http://203.0.113.10:83/DownPic/tulianbanner/imgtop05.png", "http://203.0.113.10:83/DownPic/tulianbanner/imgtop07.png" };

	private TextView adgallerytxt;
	private RelativeLayout topbar;
	private SwipeRefreshLayout swipeLayout;
	private Animation alpain, alpaout;

	/**
	 * Captions shown in adgallerytxt under the banner pages.
	 */
	private String[] txtViewpager = { "1111111111111111111111111111111111", "2222222222222222222222222222222222", "3333333333333333333333333333333333",
			"4444444444444444444444444444444444", };

	/**
	 * The filter gets the connectivity action in initContent, where this receiver is registered.
	 */
	NetReceiver mReceiver = new NetReceiver();
	IntentFilter mFilter = new IntentFilter();

	private TaskReplyInfoUploadEndReceiver mTaskReplyInfoUploadEndReceiver = null;

	/**
	 * The row data is built here, before any view exists, so the adapter created in initContent
	 * starts with all five rows.
	 */
	public NewMessageCenterFragment() {
		super(R.layout.new_messege_center_fragment);
		initdata();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 上传结束提醒
		mTaskReplyInfoUploadEndReceiver = new TaskReplyInfoUploadEndReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CommonUploadTask.UPLOAD_DATA_RECORD_END");

		// Registered on the host activity, so it keeps receiving until onDestroy unregisters it.
		basicActivity.registerReceiver(mTaskReplyInfoUploadEndReceiver, intentFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The base title bar is hidden; this screen uses its own topbar view instead.
		setTitleBarVisibility(false);
	}

	@Override
	protected void initContent() {
		alpaout = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_out);
		alpain = AnimationUtils.loadAnimation(basicActivity, R.anim.alpa_in);
		// 下拉刷新
		swipeLayout = (SwipeRefreshLayout) findViewByID(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		adapter = new NewMainFragmentAdapter(basicActivity, list);
		lv_content = (ListView) findViewByID(R.id.lv_content);
		lv_content.setAdapter(adapter);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				System.out.println("position" + position);
				// Positions follow the add order in initdata: 2 is the ZDGZ row, 3 MaTain and 4
				// Task. Resetting the stored count clears that row's badge the next time initdata
				// reads the counts, for example in onResume. Rows 0 and 1 have no stored count.
				switch (position) {
				case 2:
					GlobalData.getInstance().putPushNum("ZDGZ", 0);
					break;
				case 3:
					GlobalData.getInstance().putPushNum("MaTain", 0);
					break;
				case 4:
					GlobalData.getInstance().putPushNum("Task", 0);
					break;
				default:
					break;
				}
				// The cast holds because initdata puts only HashMaps in the list; each rebuild
				// creates new fragment instances.
				Fragment fragment = (Fragment) ((HashMap<String, Object>) list.get(position)).get("fragment");
				startFragment(fragment, true, "NewMessegeFragment", "NewMessageCenterFragment");
			}
		});
		// The height is set after the adapter is attached, so the rows are known when it is
		// measured.
		ListViewUtil.setListViewHeightBasedOnChildren(lv_content, 50);

		FinalBitmap.create(basicActivity);

		gallery = (MyPagerGalleryView) findViewByID(R.id.adgallery);
		gallery.setModel(1);
		ovalLayout = (LinearLayout) findViewByID(R.id.ovalLayout1);
		adgallerytxt = (TextView) findViewByID(R.id.adgallerytxt);
		// With no URL array, the banner runs on local drawables only, turning every 3000 ms, with
		// focused and normal dot drawables in ovalLayout. The empty click listener below is
		// replaced once the network connects.
		gallery.start(basicActivity, null, imageId, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager, null);

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {

			}
		});

		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		basicActivity.registerReceiver(mReceiver, mFilter);

		topbar = (RelativeLayout) findViewByID(R.id.topbar);
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		// Clearing first keeps the list at five rows, since this runs from the constructor, every
		// refresh and every onResume.
		list.clear();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.gonggao1);
		map1.put("item", "通知公告");
		map1.put("bewrite", "通知公告信息查看");
		map1.put("nums", 0);
		map1.put("fragment", new NewMessegeFragment(1, "通知公告"));

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.tulianquan);
		map2.put("item", "途联圈");
		map2.put("bewrite", "道路沿途圈子消息发送与互动");
		map2.put("nums", 0);
		map2.put("fragment", new NewMessegeFragment(2, "路况动态"));

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.zhongdianguanzhu);
		map3.put("item", "重点关注");
		map3.put("bewrite", "重点关注新内容及新回复推送提醒");
		// This count is read under the same key the click handler resets, so a clicked row shows 0
		// after a rebuild.
		map3.put("nums", GlobalData.getInstance().getPushNum("ZDGZ"));
		map3.put("fragment", new NewMessegeFragment(4, "重点关注"));

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.shigongdongtai1);
		map4.put("item", "施工动态");
		map4.put("bewrite", "施工动态新内容及新回复推送提醒");
		map4.put("nums", GlobalData.getInstance().getPushNum("MaTain"));
		map4.put("fragment", new NewMessegeFragment(3, "施工动态"));

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.woderenwu);
		map5.put("item", "我的任务");
		map5.put("bewrite", "收到新任务或新回复推送与提醒");
		map5.put("nums", GlobalData.getInstance().getPushNum("Task"));
		map5.put("fragment", new NewMessegeFragment(0, "我的任务"));

		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		list.add(map5);
	}

	/**
	 * Restarts the banner with the network URLs as well as the local pictures, and makes page
	 * clicks toast the page index.
	 */
	private void doIsConnected() {

		gallery.start(basicActivity, urlImageList, imageId, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, txtViewpager, null);

		gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {
				Toast.makeText(basicActivity, "点击项ss" + curIndex, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRefresh() {
		// The topbar fades out while the refresh spinner is showing.
		topbar.setVisibility(View.GONE);
		topbar.startAnimation(alpaout);
		// 定时器，两秒后停止refresh动画，topbar显现
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This runs 2000 ms later on the thread that created the Handler, here the UI
				// thread, so the views can be changed directly.
				swipeLayout.setRefreshing(false);
				topbar.setVisibility(View.VISIBLE);
				topbar.startAnimation(alpain);
				// Rebuilding picks up any badge counts that changed in GlobalData since the last
				// rebuild.
				initdata();
				adapter.notifyDataSetChanged();
			}
		}, 2000);
	}

	public class NetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				boolean isConnected = NetUtils.isNetworkConnected(context);
				if (isConnected) {
					System.out.println("加载网路破图片");
					// The cached URL images are dropped first so that the restart loads them
					// again.
					gallery.clearCache(urlImageList);
					doIsConnected();
				} else {
					Toast.makeText(context, "请检查网络链接", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Both receivers were registered on the activity, so they are unregistered there.
		basicActivity.unregisterReceiver(mReceiver);
		basicActivity.unregisterReceiver(mTaskReplyInfoUploadEndReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is null until initContent has run; skipping the rebuild then avoids
		// notifying an adapter that does not exist yet.
		if (adapter != null) {
			initdata();
			adapter.notifyDataSetChanged();
		}
	}

	private Toast quitToast;
	private long firstBackPressTime = 0;

	@Override
	protected void onBackPressed() {
		// The toast is built once and reused, so cancel dismisses the same toast that show
		// displayed.
		if (quitToast == null) {
			quitToast = Toast.makeText(basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
		}
		long currentTime = System.currentTimeMillis();
		// Example: a press at 10000 ms stores that time and shows the toast. A press at 11500
		// gives 1500 < 2000 and finishes the activity, while a press at 12500 gives 2500, which
		// shows the toast again and resets the time. Since firstBackPressTime starts at 0, the
		// first press always lands in the toast branch.
		if (currentTime - firstBackPressTime < 2000) {
			quitToast.cancel();
			basicActivity.finish();
		} else {
			quitToast.show();
			firstBackPressTime = currentTime;
		}
	}

	public class TaskReplyInfoUploadEndReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the upload-end action is handled; any other action returns at once.
			if (!action.equals("CommonUploadTask.UPLOAD_DATA_RECORD_END")) {
				return;
			}

			Bundle extras = intent.getExtras();
			if (extras == null) {
				return;
			}

			String tablename = extras.getString("TableName");
			int uploadresult = extras.getInt("UploadResult");
			String errmsg = extras.getString("UploadErrorMsg");
			// The success count defaults to 0 when the extra is absent.
			int success = extras.getInt("SuccessUploadCount", 0);

			// <0 表示失败
			if (uploadresult < 0) {
				return;
			}

			// Only uploads of this table produce a toast, combining the error text with the number
			// of records processed.
			boolean isMyTask = tablename.equals("T_Project_WXRWD_Master");
			if (isMyTask) {
				Toast.makeText(context, errmsg + "\n" + "操作记录数量：" + success, Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	protected int getTitleBarId() {
		// Gives the base fragment the view id of its title bar.
		return R.id.title_bar;
	}
}
