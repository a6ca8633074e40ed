/*
 * Shows the office menu and opens the chosen feature. inidata refills list with four entries on
 * each initContent, and ApplianceAdapter renders them. Two entries store the empty string instead
 * of a fragment, so tapping them only shows a toast. The other two start their stored fragment
 * instance, the same one on every tap.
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
import com.welberel.highway2.fragment.FragmentTaskReceipt;
import com.welberel.highway2.fragment.ToolsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类型名 -> NewbangongFragment
 * 描  述 -> 办公
 */

public class NewbangongFragment extends BaseFragment {
    private ListView bangongs_list;
    private ApplianceAdapter adapter;
    /**
     * Each entry is a HashMap with icon, item, bewrite and fragment keys. The click handler reads
     * only fragment.
     */
    private List<Object> list = new ArrayList<Object>();

    public NewbangongFragment() {
        super(R.layout.new_bangong_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBottomMenuVisibility(true);
        setTitle("办公");
        setOnNavigationButtonClickListener(null);
    }

    @Override
    protected void initContent() {
        // Filled before the adapter is created. inidata clears first, so a recreated view does not
        // duplicate the entries.
        inidata();
        bangongs_list = (ListView) findViewByID(R.id.bangongs_list);
        adapter = new ApplianceAdapter(basicActivity, list);
        bangongs_list.setAdapter(adapter);
        bangongs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> apps = (HashMap<String, Object>) list
                        .get(position);
                // The empty string marks a feature without a screen. Tapping 外业考勤 at position 0
                // finds "" and shows the toast, while position 2 starts the ToolsFragment for
                // track sharing.
                if (!"".equals(apps.get("fragment"))) {

                    Fragment fragment = (Fragment) apps.get("fragment");

                    startFragment(fragment, true, fragment.getTag(), null);
                } else {
                    Toast.makeText(basicActivity, "该功能尚在开发，请耐心等候", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void inidata() {
        list.clear();
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("icon", R.drawable.bangong_kaoqin);
        map2.put("item", "外业考勤");
        map2.put("bewrite", "考勤");
        // The empty-string value is the placeholder the click handler checks for, here and for the
        // cloud drive entry.
        map2.put("fragment", "");

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("icon", R.drawable.bangong_yunpan);
        map3.put("item", "途联云盘");
        map3.put("bewrite", "文档共享");
        map3.put("fragment", "");

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("icon", R.drawable.bangong_guiji);
        map4.put("item", "轨迹共享");
        map4.put("bewrite", "定位轨迹记录，可共享位置");
        map4.put("fragment", new ToolsFragment(3, "定位轨迹"));

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("icon", R.drawable.bangong_renwu);
        map1.put("item", "任务单");
        // This entry has an empty description.
        map1.put("bewrite", "");
        map1.put("fragment", new FragmentTaskReceipt());

        // Insertion order sets the positions: attendance 0, cloud drive 1, track sharing 2, task
        // list 3. map1 therefore appears last despite its name.
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map1);
    }
}
