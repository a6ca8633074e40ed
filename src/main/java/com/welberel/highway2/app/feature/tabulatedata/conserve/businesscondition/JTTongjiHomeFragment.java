/*
 * Shows a titled grid of three business-statistics entries, and opens the fragment that belongs to
 * whichever entry is tapped. initContent finds the grid, attaches the click listener and then
 * calls initData, which builds the entry maps and hands them to MessegeBarsAdapter. The listener
 * and the adapter share modelList, so a grid position indexes the same map in both.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.MessegeBarsAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JTTongjiHomeFragment extends BaseFragment {
    private GridView tj_model_bars;
    private List<Object> modelList=new ArrayList<>();
    private MessegeBarsAdapter adapter;

    public JTTongjiHomeFragment() {
        super(R.layout.tl_jt_home_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("交投经营情况");
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        tj_model_bars=(GridView)findViewByID(R.id.tj_model_bars);
        tj_model_bars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click handler reads the map at the tapped position lazily, so it sees the
                // entries that initData adds after the listener is set.
                HashMap<String,Object> map = (HashMap)modelList.get(position);
                // A value in "fragment" other than the empty string is cast to a Fragment. It is
                // opened through startFragment with its simple class name and this fragment's
                // name. An empty string instead shows a toast saying the feature is still in
                // development. Every entry built in initData stores a Fragment.
                if(!"".equals(map.get("fragment"))){
                    Fragment fragment=(Fragment)map.get("fragment");
                    startFragment(fragment,true,fragment.getClass().getSimpleName(),"JTTongjiHomeFragment");
                }else{
                    Toast.makeText(basicActivity,"该功能尚在开发，敬请期待",Toast.LENGTH_SHORT).show();
                }
            }
        });

        initData();
    }

    /**
     * Each entry map holds a label under "item", a drawable id under "icon", a count under "nums"
     * and a target fragment under "fragment". Entries are appended to modelList without clearing
     * it first.
     */
    private void initData(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("item","经营动态");
        map.put("icon", R.drawable.jt_jingying_dt_itmem);
        map.put("nums",0);
        // The target fragment instance is created once here, and the same instance is passed to
        // startFragment on every tap of this entry.
        map.put("fragment",new JTjyDtFragment());
        HashMap<String,Object> map1=new HashMap<>();
        map1.put("item","季度经营汇总");
        map1.put("icon", R.drawable.jt_jingying_jdtj);
        map1.put("nums",0);
        map1.put("fragment",new JTjingyingFragment());
        HashMap<String,Object> map2=new HashMap<>();
        map2.put("item","经营情况汇总");
        map2.put("icon", R.drawable.jt_jingying_jdtj1);
        map2.put("nums",0);
        map2.put("fragment",new JTjingyingdetaileFragment());
        modelList.add(map);
        modelList.add(map1);
        modelList.add(map2);

        adapter=new MessegeBarsAdapter(HighwayApplication.getInstance(),basicActivity,modelList,1);
        tj_model_bars.setAdapter(adapter);
        // Called after setAdapter, because the grid's height is sized from the items the adapter
        // supplies.
        ListViewUtil.setGridViewHeightBasedOnChildren(tj_model_bars,getResources(),3);

    }
}
