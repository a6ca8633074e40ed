/*
 * Shows the office feature list and opens the selected feature. initContent rebuilds the entry
 * list, binds it to an ApplianceAdapter and handles item clicks. Each entry is a map whose
 * fragment value is either a Fragment to start or an empty string for a feature that is not yet
 * available. For an empty string, a short toast is shown instead of opening anything.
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
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.FragmentTaskReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewbangongFragment extends BaseFragment {
    private ListView bangongs_list;
    private ApplianceAdapter adapter;
    private List<Object> list = new ArrayList<>();
    public NewbangongFragment() {
        super(R.layout.new_bangong_fragment);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("办公");// 设置标题
        setOnNavigationButtonClickListener(null);//去掉返回按钮
    }
    @Override
    protected void initContent() {
        // inidata runs on every initContent call and clears list first, so the four entries are
        // never appended twice. Each call also builds new fragment instances for the entries.
        inidata();
        bangongs_list = (ListView) findViewByID(R.id.bangongs_list);
        adapter = new ApplianceAdapter(basicActivity, list);
        bangongs_list.setAdapter(adapter);
        bangongs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
                // "".equals works for both value types, because a Fragment never equals the empty
                // string; only the placeholder entries show the toast, and only the others reach
                // the cast below.
                if ("".equals(map.get("fragment"))){
                    Toast.makeText(basicActivity, "该功能尚在开发，请耐心等候", Toast.LENGTH_SHORT).show();
                }else {
                    Fragment fragment = (Fragment) map.get("fragment");
                    startFragment(fragment, true, fragment.getTag(), null);
                }

            }
        });
    }

    private void inidata() {
        list.clear();
        HashMap<String, Object> application1 = new HashMap<String, Object>();
        application1.put("icon", R.drawable.bangong_kaoqin);
        application1.put("item", "外业考勤");
        application1.put("bewrite", "考勤");
        // The empty string marks the attendance and cloud drive entries as not yet available; the
        // click handler checks for it before casting.
        application1.put("fragment", "");
        HashMap<String, Object> application2 = new HashMap<String, Object>();
        application2.put("icon", R.drawable.bangong_yunpan);
        application2.put("item", "途联云盘");
        application2.put("bewrite", "文档共享");
        application2.put("fragment", "");
        HashMap<String, Object> application3 = new HashMap<String, Object>();
        application3.put("icon", R.drawable.bangong_guiji);
        application3.put("item", "轨迹共享");
        application3.put("bewrite", "定位轨迹记录，可共享位置");
        application3.put("fragment", new ToolsFragment(3, "定位轨迹"));
        HashMap<String, Object> application4 = new HashMap<String, Object>();
        application4.put("icon", R.drawable.bangong_renwu);
        application4.put("item", "任务单");
        application4.put("bewrite", "");
        application4.put("fragment", new FragmentTaskReceipt());

        // Entries are shown in this order, so click position 0 is attendance and position 3 opens
        // FragmentTaskReceipt.
        list.add(application1);
        list.add(application2);
        list.add(application3);
        list.add(application4);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
