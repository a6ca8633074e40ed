/*
 * Lists the practical tool entries and opens the chosen tool's fragment. The constructor builds
 * list once, so each entry's target fragment is created together with this fragment, and the same
 * instance is started on every click. Each entry is a map with the keys icon, item, bewrite and
 * fragment. initContent hands list to an ApplianceAdapter, and the click handler reads only the
 * fragment value at the clicked position. The display order comes from the add calls at the end of
 * inidata, not from the order in which the maps are built.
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
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckStrutureThingRegisterFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实用工具模块碎片
 */
public class NewToolsFragment extends BaseFragment {
    private ListView apps_list;
    private long firstBackPressTime;
    private Toast quitToast;
    private int localTaskCount;
    private ApplianceAdapter adapter;
    private List<Object> list = new ArrayList<>();

    /**
     * 创建碎片并初始化工具列表数据
     */
    public NewToolsFragment() {
        super(R.layout.new_application_fragment);
        // inidata runs in the constructor rather than in initContent, so list is filled once per
        // fragment instance and is already complete when the adapter is created.
        inidata();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("实用工具");// 设置标题
        setOnNavigationButtonClickListener(null);//去掉返回按钮
        setOnUnhandleClickListener(null);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        apps_list = (ListView) findViewByID(R.id.apps_list);
        adapter = new ApplianceAdapter(basicActivity, list);
        apps_list.setAdapter(adapter);
        apps_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes list directly, so this relies on the adapter showing list's
                // entries in the same order. Every entry built in inidata holds a Fragment under
                // fragment, so the cast always succeeds here.
                Fragment fragment = (Fragment) ((HashMap) list.get(position)).get("fragment");
                // The tag passed on is the fragment's own getTag(), which is null until that
                // fragment has been added to a fragment manager.
                startFragment(fragment, true, fragment.getTag(), null);
            }
        });

    }

    /**
     * Seven entries are built. Six open a ToolsFragment, each with its own integer argument (0, 1,
     * 3, 5, 6 and 4), and one opens RoadCheckStrutureThingRegisterFragment.
     */
    private void inidata() {

        HashMap<String, Object> application1 = new HashMap<String, Object>();
        application1.put("icon", R.drawable.dingweiceju);
        application1.put("item", "定位测距");
        application1.put("bewrite", "利用GPS定位测定两点间距离");
        application1.put("fragment", new ToolsFragment(0, "定位测距"));
        HashMap<String, Object> application2 = new HashMap<String, Object>();
        application2.put("icon", R.drawable.dingweizhuanghao);
        application2.put("item", "定位桩号");
        application2.put("bewrite", "利用经纬度查询获取所在位置桩号");
        application2.put("fragment", new ToolsFragment(1, "定位桩号"));
        HashMap<String, Object> application3 = new HashMap<String, Object>();
        application3.put("icon", R.drawable.guijigongxiang);
        application3.put("item", "轨迹共享");
        application3.put("bewrite", "共享用户的工作轨迹");
        application3.put("fragment", new ToolsFragment(3, "定位轨迹"));
        HashMap<String, Object> application4 = new HashMap<String, Object>();
        application4.put("icon", R.drawable.shujucaiji);
        application4.put("item", "线形采集");
        application4.put("bewrite", "道路线性定位数据采集及结构物采集");
        application4.put("fragment", new ToolsFragment(5, "数据采集"));
        HashMap<String, Object> application5 = new HashMap<String, Object>();
        application5.put("icon", R.drawable.shijingchaiji);
        application5.put("item", "实景采集");
        application5.put("bewrite", "道路前方实景照片采集");
        application5.put("fragment", new ToolsFragment(6, "前方实景采集"));

        HashMap<String, Object> application6 = new HashMap<String, Object>();
        application6.put("icon", R.drawable.addgouzaowu);
        application6.put("item", "构造物采集");
        application6.put("bewrite", "桥,隧,函,隐患点或交安设施等的结构物登记");
        application6.put("fragment", new RoadCheckStrutureThingRegisterFragment());

        HashMap<String, Object> application7 = new HashMap<String, Object>();
        application7.put("icon", R.drawable.suishouji);
        application7.put("item", "云笔记");
        application7.put("bewrite", "定位记事，支持图片文字记录,可远程修改删除");
        application7.put("fragment", new ToolsFragment(4, "云笔记"));

        // application7 is added first, so the cloud note entry heads the list and entries 1 to 6
        // follow in order; a click at position 0 therefore opens application7's fragment.
        list.add(application7);
        list.add(application1);
        list.add(application2);
        list.add(application3);
        list.add(application4);
        list.add(application5);
        list.add(application6);
    }
}
