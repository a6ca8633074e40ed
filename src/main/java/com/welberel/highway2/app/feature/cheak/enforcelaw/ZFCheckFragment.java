/*
 * Shows a fixed menu of enforcement checks and opens the matching fragment when an entry is
 * tapped. When the activity is created, it makes sure a daily attendance log main id exists in
 * GlobalData, creating and saving one if none is there. It keeps that id in the static
 * kaoqinLogmainid for the check fragments it opens. Both statics are shared by every instance.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.CarSignFragment;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 执法检查
 * 列出各项执法检查（今日重点、道路巡查、服务区检查、运政检查、执法日志）
 * importantset：今日重点检查项（ZfNoticeFragment 填写），登记时默认标为重点
 * kaoqinLogmainid：当天考勤日志主表Id，各项检查的日志挂在其下
 */
public class ZFCheckFragment extends BaseFragment {

	/**
	 * Static, so it is shared by all code that reads it and outlives any single fragment instance.
	 */
	public static Set<String> importantset = new HashSet<String>();
	public static String kaoqinLogmainid = "";

	/**
	 * The switch in initContent matches these exact strings, so renaming an entry means renaming
	 * it in both places.
	 */
	private String[] items = { "今日重点检查", "道路巡查", "服务区检查", "运政检查", "执法日志" };

	public ZFCheckFragment() {
		super(R.layout.common_list_page);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("执法检查");
		initKaoqinLog();
	}

	//读取当天的考勤日志主表Id，没有则新建一条
	private void initKaoqinLog() {
		kaoqinLogmainid = GlobalData.getInstance().gettransferLogmainid();
		if (kaoqinLogmainid == null || "".equals(kaoqinLogmainid)) {
			// A new id is a random UUID wrapped in braces.
			kaoqinLogmainid = "{" + UUID.randomUUID().toString() + "}";
			// Only a main record that saved successfully is written to GlobalData. If saving
			// fails, the static still holds the new id, but the next call finds GlobalData empty
			// and generates another.
			if (saveLogmain(null, "考勤", "执法检查", kaoqinLogmainid)) {
				GlobalData.getInstance().savetransferLogmainid(kaoqinLogmainid);
			}
		}
	}

	@Override
	protected void initContent() {
		findViewByID(R.id.btn_query).setVisibility(View.GONE);
		((TextView) findViewByID(R.id.tv_notice)).setVisibility(View.GONE);
		XListView lvContent = (XListView) findViewByID(R.id.lv_content);
		// A static menu, so pull to refresh and load more are both off.
		lvContent.setPullRefreshEnable(false);
		lvContent.setPullLoadEnable(false);
		lvContent.setAdapter(new ArrayAdapter<String>(basicActivity, R.layout.simple_spinner_item, items));
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getItemAtPosition(position);
				if (item == null) {  //列表头
					return;
				}
				switch (item) {
					case "今日重点检查":
						startFragment(new ZfNoticeFragment(), true, "ZfNoticeFragment", getTag());
						break;
					case "道路巡查":
						// Road and service area checks share one fragment, told apart by the
						// second argument.
						startFragment(new ZhifajianchacopyFragment(item, "road"), true, "ZhifajianchacopyFragment", getTag());
						break;
					case "服务区检查":
						startFragment(new ZhifajianchacopyFragment(item, "service"), true, "ZhifajianchacopyFragment", getTag());
						break;
					case "运政检查":
						startFragment(new CarSignFragment(false, null), true, "CarSignFragment", getTag());
						break;
					case "执法日志":
						Calendar calendar = Calendar.getInstance();
						// The range runs from today at hour, minute and second zero to now, both
						// formatted with Constants.zDateFormat.
						calendar.set(Calendar.HOUR_OF_DAY, 0);
						calendar.set(Calendar.MINUTE, 0);
						calendar.set(Calendar.SECOND, 0);
						startFragment(new ZFLogPushAddFragment(Constants.zDateFormat.format(calendar.getTime()), Constants.zDateFormat.format(new Date())), true, "ZFLogPushAddFragment", getTag());
						break;
					default:
						break;
				}
			}
		});
	}
}
