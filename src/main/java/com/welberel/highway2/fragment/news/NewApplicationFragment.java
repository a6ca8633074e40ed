/*
 * Builds the application menu for the logged-in user and opens the screen picked from it. Each
 * time initContent runs, inidata refills list with maps holding an icon, a title, a description
 * and a target fragment. ApplianceAdapter renders that list, and the item listener reads the
 * clicked map's fragment and starts it. The first entry depends on the user's organization type,
 * so the menu is rebuilt from getUserInfo on every content setup. Back presses are intercepted so
 * the activity finishes only on a second press within two seconds.
 */
package com.welberel.highway2.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.ApplianceAdapter;
import com.welberel.highway2.bo.zhifa.Luchan;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.FragmentTaskReceipt;
import com.welberel.highway2.fragment.RoadCheckFragment;
import com.welberel.highway2.fragment.WorkNoteFragment;
import com.welberel.highway2.fragment.news.zhifa.AssignCenter;
import com.welberel.highway2.fragment.news.zhifa.CheckCenterFragment;
import com.welberel.highway2.fragment.news.zhifa.CheckFindInfoFragment;
import com.welberel.highway2.fragment.news.zhifa.FindXZXKFragment;
import com.welberel.highway2.fragment.news.zhifa.LuchanFragment;
import com.welberel.highway2.fragment.news.zhifa.OfficialExamineFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类型名 -> NewApplicationFragment
 * 描  述 -> 应用
 */

public class NewApplicationFragment extends BaseFragment {
    private ApplianceAdapter adapter;
    private ListView apps_list;
    /**
     * Menu rows are HashMap<String, Object> values stored as Object. The click handler casts them
     * back and reads only the "fragment" key.
     */
    private List<Object> list = new ArrayList<Object>();

    public NewApplicationFragment() {
        super(R.layout.new_application_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBottomMenuVisibility(true);
        setTitle("应用");
        setOnNavigationButtonClickListener(null);
    }

    @Override
    protected void initContent() {
        // inidata must run before the adapter is built so the adapter starts with the filled list.
        inidata();
        apps_list = (ListView) findViewByID(R.id.apps_list);
        adapter = new ApplianceAdapter(basicActivity, list);
        apps_list.setAdapter(adapter);
        apps_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> apps = (HashMap<String, Object>) list
                        .get(position);
                // An entry whose "fragment" value is the empty string is a placeholder and shows a
                // toast instead of navigating. Any other value is cast to Fragment.
                if (!"".equals(apps.get("fragment"))) {

                    Fragment fragment = (Fragment) apps.get("fragment");

                    // A stored LuchanFragment is replaced on each click by a new instance carrying
                    // a fresh, empty Luchan and false, so two clicks open two separate objects.
                    // Other entries fall through with the instance inidata created.
                    if ("LuchanFragment".equals(fragment.getClass()
                            .getSimpleName())) {
                        Luchan luchan = new Luchan();
                        fragment = new LuchanFragment(luchan, false);
                    }

                    // Entries other than LuchanFragment reuse the same fragment instance that
                    // inidata created, click after click.
                    startFragment(fragment, true, fragment.getTag(), null);
                } else {
                    Toast.makeText(basicActivity, "该功能尚在开发中哦，敬请期待", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void inidata() {
        // Clearing first keeps repeated initContent calls from appending duplicate entries.
        list.clear();
        HashMap<String, Object> map2 = new HashMap<String, Object>();

        //权限分开显示
        if ("执法单位".equals(this.getUserInfo().getOrgType())) {
            map2.put("icon", R.drawable.zhifajiancha);
            map2.put("item", "执法巡检");
            map2.put("bewrite", "服务区、施工检查、道路检查");
            map2.put("fragment", new WorkNoteFragment());
        } else { //养护单位

            map2.put("icon", R.drawable.renwudan);
            map2.put("item", "任务单");
            map2.put("bewrite", "任务单查询与回执");
            //回执列表界面
            map2.put("fragment", new FragmentTaskReceipt());
        }


        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("icon", R.drawable.yanghujiancha);
        map4.put("item", "养护巡检");
        map4.put("bewrite", "病害登记、日志、桥、隧、涵经常检查");
        map4.put("fragment", new RoadCheckFragment());

        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("icon", R.drawable.jcdj);
        map5.put("item", "检查登记");
        map5.put("bewrite", "涉车检查");
        //检查登记界面
        map5.put("fragment", new CheckFindInfoFragment());

        HashMap<String, Object> map6 = new HashMap<String, Object>();
        map6.put("icon", R.drawable.xzcf);
        map6.put("item", "行政处罚");
        map6.put("bewrite", "为举报信息或者补采信息采集证据");
        //查询中心界面
        map6.put("fragment", new CheckCenterFragment(null));

        HashMap<String, Object> map7 = new HashMap<String, Object>();
        map7.put("icon", R.drawable.lcpc);
        map7.put("item", "路产赔偿");
        map7.put("bewrite", "路产赔偿");
        map7.put("fragment", new LuchanFragment(null, false));


        HashMap<String, Object> map8 = new HashMap<String, Object>();
        map8.put("icon", R.drawable.xzxk);
        map8.put("item", "行政许可");
        map8.put("bewrite", "行政许可与勘验");
        map8.put("fragment", new FindXZXKFragment());

        HashMap<String, Object> map9 = new HashMap<String, Object>();
        map9.put("icon", R.drawable.wssp);
        map9.put("item", "文书审批");
        map9.put("bewrite", "文书审批");
        map9.put("fragment", new OfficialExamineFragment(null));

        HashMap<String, Object> map10 = new HashMap<String, Object>();
        map10.put("icon", R.drawable.xcrw);
        map10.put("item", "巡查任务");
        map10.put("bewrite", "完成指定巡查任务和日常巡查工作");
        //指派任务中心
        map10.put("fragment", new AssignCenter(null));

        // Only map2 and map4 are added, in this order. The menu therefore shows the role-dependent
        // entry at position 0 and maintenance inspection at position 1.
        list.add(map2);
        list.add(map4);

    }

    @Override
    protected void backPressed() {
        // The toast is created once and reused, so a second press can cancel the same toast that
        // is still showing.
        if (quitToast == null) {
            quitToast = Toast.makeText(basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
        }

        long currentTime = System.currentTimeMillis();
        // firstBackPressTime starts at 0, so the first press shows the hint. Presses at 10,000 ms
        // and 11,500 ms differ by 1,500, which is under 2,000, so the activity finishes. A press
        // at 12,500 ms would instead show the hint again and restart the window.
        if (currentTime - firstBackPressTime < (2 * 1000)) {
            quitToast.cancel();
            basicActivity.finish();
        } else {
            quitToast.show();
            firstBackPressTime = currentTime;
        }
    }


    /**
     * Kept between backPressed calls: the reusable exit-hint toast and the time of the last press
     * that showed it.
     */
    private Toast quitToast;
    private long firstBackPressTime;

}
