/*
 * Lists the utility tools and opens the selected one. The six menu entries and their target
 * fragments are built once in the constructor, so every click on the same row reuses that fragment
 * instance. The ToolsFragment entries differ only by an integer argument and a title string.
 * initContent binds the list to ApplianceAdapter. backPressed requires a second press within two
 * seconds to finish the activity.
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
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.fragment.RoadCheckStrutureThingRegisterFragment;
import com.welberel.highway2.fragment.ToolsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类型名 -> NewToolsFragment
 * 描  述 -> 工具
 */

public class NewToolsFragment extends BaseFragment {
    private ApplianceAdapter adapter;
    private ListView apps_list;
    private List<Object> list = new ArrayList<Object>();

    public NewToolsFragment() {
        // Reuses the application menu layout, which is why the list view is looked up as
        // apps_list.
        super(R.layout.new_application_fragment);
        // inidata does not clear list, so it must run once per instance. Calling it here rather
        // than in initContent keeps the list from growing when the view is recreated.
        inidata();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBottomMenuVisibility(true);
        setTitle("实用工具");
        setOnNavigationButtonClickListener(null);
        setOnUnhandleClickListener(null);
    }

    @Override
    protected void initContent() {
        apps_list = (ListView) findViewByID(R.id.apps_list);
        adapter = new ApplianceAdapter(basicActivity, list);
        apps_list.setAdapter(adapter);
        apps_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each row is a HashMap with icon, item, bewrite and fragment keys. Only fragment
                // is read here.
                HashMap<String, Object> apps = (HashMap<String, Object>) list.get(position);
                // No placeholder check is made here, so every entry must hold a Fragment. All six
                // built in inidata do.
                Fragment fragment = (Fragment) apps.get("fragment");
                startFragment(fragment, true, fragment.getTag(), null);
            }
        });

    }

    private void inidata() {

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("icon", R.drawable.dingweiceju);
        map1.put("item", "定位测距");
        map1.put("bewrite", "利用GPS定位测定两点间距离");
        map1.put("fragment", new ToolsFragment(0, "定位测距"));

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("icon", R.drawable.dingweizhuanghao);
        map2.put("item", "定位桩号");
        map2.put("bewrite", "利用经纬度查询获取所在位置桩号");
        map2.put("fragment", new ToolsFragment(1, "定位桩号"));

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("icon", R.drawable.shujucaiji);
        map3.put("item", "线形采集");
        map3.put("bewrite", "道路线性定位数据采集及结构物采集");
        map3.put("fragment", new ToolsFragment(5, "数据采集"));

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("icon", R.drawable.shijingchaiji);
        map4.put("item", "实景采集");
        map4.put("bewrite", "道路前方实景照片采集");
        map4.put("fragment", new ToolsFragment(6, "前方实景采集"));

        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("icon", R.drawable.addgouzaowu);
        map5.put("item", "构造物采集");
        map5.put("bewrite", "桥,遂,函,隐患点或交安设施等的结构物登记");
        // Unlike the other entries, this one opens its own fragment class rather than a
        // ToolsFragment with an integer argument.
        map5.put("fragment", new RoadCheckStrutureThingRegisterFragment());

        HashMap<String, Object> map6 = new HashMap<String, Object>();
        map6.put("icon", R.drawable.suishouji);
        map6.put("item", "随手记");
        map6.put("bewrite", "定位记事，支持图片文字记录");
        map6.put("fragment", new ToolsFragment(4, "随手记"));

        // Insertion order sets the row positions: ranging 0, station lookup 1, line capture 2,
        // scene capture 3, structure capture 4, quick notes 5.
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);

    }

    @Override
    protected void backPressed() {
        if (quitToast == null) {
            quitToast = Toast.makeText(basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
        }

        long currentTime = System.currentTimeMillis();
        // Same two-second double-press rule as the application tab. Presses 1,000 ms apart finish
        // the activity; presses 3,000 ms apart only show the hint again.
        if (currentTime - firstBackPressTime < (2 * 1000)) {
            quitToast.cancel();
            basicActivity.finish();
        } else {
            quitToast.show();
            firstBackPressTime = currentTime;
        }
    }

    /**
     * Kept between backPressed calls: the reusable exit-hint toast and the time of the press that
     * last showed it.
     */
    private Toast quitToast;
    private long firstBackPressTime;

    private int localTaskCount;
}
