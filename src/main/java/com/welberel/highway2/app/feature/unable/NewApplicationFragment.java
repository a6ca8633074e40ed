/*
 * Shows the app's feature menu as a list and opens the chosen screen. inidata builds one HashMap
 * per entry with an icon, item title, bewrite description and a ready-made fragment, and picks the
 * first entry by the user's organisation type. initContent binds the list to ApplianceAdapter and
 * starts the stored fragment when an entry is clicked. Pressing back twice within two seconds
 * closes the activity.
 */
package com.welberel.highway2.app.feature.unable;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.ApplianceAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckFragment;
import com.welberel.highway2.app.feature.tool.WorkNoteFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.FragmentTaskReceipt;
import com.welberel.highway2.app.feature.unable.bozhifa.Luchan;
import com.welberel.highway2.app.feature.unable.zhifa.CheckFindInfoFragment;
import com.welberel.highway2.app.feature.unable.zhifa.FindXZXKFragment;
import com.welberel.highway2.app.feature.unable.zhifa.LuchanFragment;
import com.welberel.highway2.app.feature.unable.zhifa.OfficialExamineFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//新增页面
public class NewApplicationFragment extends BaseFragment {
	private ListView apps_list;
	/**
	 * Each element is a HashMap with the keys icon, item, bewrite and fragment; the click handler
	 * casts elements to that type.
	 */
	private  List<Object> list = new ArrayList<Object>();
	private ApplianceAdapter adapter;

	public NewApplicationFragment() {
		super(R.layout.new_application_fragment);


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("应用");
		setOnNavigationButtonClickListener(null);
	}

	@Override
	protected void initContent() {
		// Entries must exist before the adapter is built over list.
		inidata();
		apps_list = (ListView) findViewByID(R.id.apps_list);
		adapter = new ApplianceAdapter(basicActivity, list);
		apps_list.setAdapter(adapter);
		apps_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) list.get(position);
				// An entry whose fragment value equals the empty string only shows a toast saying
				// the feature is still in development.
				if (!"".equals(hashMap.get("fragment"))) {

					Fragment fragment = (Fragment) hashMap.get("fragment");
					// A LuchanFragment is replaced by a new one built over a fresh Luchan instead
					// of the null it was created with in inidata.
					if("LuchanFragment".equals(fragment.getClass().getSimpleName())){
						Luchan luchan=new Luchan();
						fragment=new LuchanFragment(luchan,false);
					}
					startFragment(fragment, true, fragment.getTag(), null);
				}else {
					Toast.makeText(basicActivity,"该功能尚在开发中哦，敬请期待",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}



	private void inidata() {
		list.clear();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Users whose organisation type is 执法单位 get the patrol entry backed by WorkNoteFragment;
		// all other users get the task-order entry.
		if("执法单位".equals(getUserInfo().getOrgType())){
			map.put("icon", R.drawable.zhifajiancha);
			map.put("item", "执法巡检");
			map.put("bewrite", "服务区、施工检查、道路检查");
			map.put("fragment", new WorkNoteFragment());
		}else{
			map.put("icon", R.drawable.renwudan);
			map.put("item", "任务单");
			map.put("bewrite", "任务单查询与回执");
			map.put("fragment", new FragmentTaskReceipt());
		}

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.yanghujiancha);
		map1.put("item", "养护巡检");
		map1.put("bewrite", "病害登记、日志、桥、隧、涵经常检查");
		map1.put("fragment", new RoadCheckFragment());

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.jcdj);
		map2.put("item", "检查登记");
		map2.put("bewrite", "涉车检查");
		map2.put("fragment", new CheckFindInfoFragment());

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.xzcf);
		map3.put("item", "行政处罚");
		map3.put("bewrite", "为举报信息或者补采信息采集证据");
		map3.put("fragment", new com.welberel.highway2.app.feature.unable.zhifa.CheckCenterFragment(null));

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.lcpc);
		map4.put("item", "路产赔偿");
		map4.put("bewrite", "路产赔偿");
		map4.put("fragment", new LuchanFragment(null,false));

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.xzxk);
		map5.put("item", "行政许可");
		map5.put("bewrite", "行政许可与勘验");
		map5.put("fragment", new FindXZXKFragment());

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("icon", R.drawable.wssp);
		map6.put("item", "文书审批");
		map6.put("bewrite", "文书审批");
		map6.put("fragment", new OfficialExamineFragment(null));

		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("icon", R.drawable.xcrw);
		map7.put("item", "巡查任务");
		map7.put("bewrite", "完成指定巡查任务和日常巡查工作");
		map7.put("fragment", new AssignCenter(null));




		// The list shows these two entries, with map first.
		list.add(map);
		list.add(map1);

	}
	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first press always
	 * shows it.
	 */
	private long firstBackPressTime;
	private Toast quitToast;

	@Override
	protected void onBackPressed() {
		// The toast is made once and reused, so cancel() can hide the one on screen.
		if (quitToast == null) {
			quitToast = Toast.makeText(this.basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
		}

		long now = System.currentTimeMillis();
		long period = now - firstBackPressTime;

		// For example, presses at t and t+1500 ms close the activity, while a press at t+2500 ms
		// shows the toast again and restarts the window.
		if (period < 2000) {
			quitToast.cancel();
			this.basicActivity.finish();
		} else {
			quitToast.show();
			firstBackPressTime = now;
		}
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
