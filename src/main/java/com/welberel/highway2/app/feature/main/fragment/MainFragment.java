/*
 * Hosts four child pages in a ViewPager with a bottom tab bar kept in step with it, asks for a
 * second back press before leaving, and at start fetches the organisation's start and end location
 * and saves it in GlobalData. initContent builds the pages and tabs first and then posts the
 * request. It reads the bound viewPager and mMenuTabLayout, so binding must already have happened.
 * Tab taps move the pager and page swipes move the tab, so both share one position index from 0 to
 * 3.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.hutool.json.JSONUtil;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.TabEntity;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述 主页
 */
public class MainFragment extends BaseQMUIFragmentPlus{
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.btc_main_tablayout)
    CommonTabLayout mMenuTabLayout;

    /**
     * Filled in initViewPager with one entry per page, in the same order as fragments, so a tab
     * position maps directly to a page position.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * mIconUnSelectIds, mIconSelectIds and mTitles are read by the same index, so their order sets
     * the tab order and must match the order pages are added to fragments.
     */
    private int[] mIconUnSelectIds = {
            R.drawable.xiaoxi, R.drawable.icon_search_normal,
            R.drawable.gongju,R.drawable.wode};
    private int[] mIconSelectIds = {
            R.drawable.xiaoxi1, R.drawable.icon_search_select,
            R.drawable.gongju1,R.drawable.wode1};
    private String[] mTitles = {"首页", "查询", "应用", "我的"};
    private HomeFragment fragment1;
    private ComplexQueryFragment fragment2;
    private ModelCenterFragment fragment3;
    private ToolsFragment fragment4;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Handed to ViewPagerAdapter by reference, so the adapter's count and items come from this
     * same list.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected View onCreateViewPlus() {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.main_fragment, null);
        return mRootView;
    }

    @Override
    protected void initContent() {
        initViewPager();

        reqOrgLocation();
    }

    private void initViewPager() {
        fragment1 = new HomeFragment();
        fragment2 = new ComplexQueryFragment();
        fragment3 = new ModelCenterFragment();
        fragment4 = new ToolsFragment(2,"我的");

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        mTabEntities.add(new TabEntity(mTitles[0], mIconSelectIds[0], mIconUnSelectIds[0],fragment1));
        mTabEntities.add(new TabEntity(mTitles[1], mIconSelectIds[1], mIconUnSelectIds[1],fragment2));
        mTabEntities.add(new TabEntity(mTitles[2], mIconSelectIds[2], mIconUnSelectIds[2],fragment3));
        mTabEntities.add(new TabEntity(mTitles[3], mIconSelectIds[3], mIconUnSelectIds[3],fragment4));


        // The tab data is set before the listener so the bar already has its four tabs when taps
        // start arriving.
        mMenuTabLayout.setTabData(mTabEntities);
        mMenuTabLayout
                .setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {

                        TabEntity tabEntity = (TabEntity) mTabEntities.get(position);
                        tabEntity.getObject();

                        // Moving the pager fires onPageSelected below, which sets the same tab
                        // again, so the two listeners stay in agreement without looping further.
                        viewPager.setCurrentItem(position);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });


        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count (4) keeps every page alive off screen, so switching tabs
        // does not tear pages down and rebuild them, at the cost of holding all four in memory.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages instead of tapping
                // a tab.
                mMenuTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    // 适配器
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<Fragment>();

        public ViewPagerAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            // Keeps the caller's list rather than a copy, so getCount and getItem always read the
            // live list.
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Time of the back press that last showed the hint. It starts at 0, so the first press always
     * falls outside the 2000 ms window and shows the toast.
     */
    private long mExitTime;
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void onBackPressed() {
        // Example: a press at 10,000 ms stores that time and toasts. A press at 11,500 differs by
        // 1,500, which is under 2000, so the fragment exits. A press at 12,500 instead differs by
        // 2,500, so it toasts again and resets the time.
        if ((System.currentTimeMillis() - mExitTime) < 2000) {
            super.onBackPressed();
        } else {
            mExitTime = System.currentTimeMillis();
            MyToastUtil.showShort(getContext(), "再按一次退出");
        }
    }

    private void reqOrgLocation(){
        // Builds the body {"incpic":1,"Parameter":[organStrucCode, roadId]}; the road id is
        // appended only when it is non-empty.
        JSONArray testArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            String sreach_swxx_type = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
            String roadId = GlobalData.getInstance().getRoadId();

            testArray.put(sreach_swxx_type);
            if (!TextUtils.isEmpty(roadId)){
                // Strips the "('" and "')" wrappers from the stored road id, for example "('R12')"
                // becomes "R12".
                String substring = roadId.replace("('", "");
                String substring1 = substring.replace("')", "");

                testArray.put(substring1);
            }
            jsonObject.put("incpic",1);
            jsonObject.put("Parameter", testArray);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The JSON text is passed through JsonUtils.toBase64 before being posted as the body.
        PostRequest  request = XHttp.post(ServerInfo.SERVER_getorgangxfw).upJson(JsonUtils.toBase64(jsonObject.toString()))
                .keepJson(true);
        request.execute(String.class).subscribeWith(new TipRequestSubscriber<String>(){
            @Override
            protected void onSuccess(String reponese) {
                try {
                    //判断json
                    if (JSONUtil.isJson(reponese)) {
                        cn.hutool.json.JSONObject jsonObject = JSONUtil.parseObj(reponese);
                        cn.hutool.json.JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Only the first element of result is read, and a missing key is saved as
                        // an empty string; a null or empty array leaves the stored location as it
                        // was.
                        if ((jsonArray != null) && jsonArray.size() > 0) {
                            GlobalData.getInstance().saveOrgLocation(
                                    jsonArray.getJSONObject(0).getStr("ORG_START_LOCATION","")
                                    , jsonArray.getJSONObject(0).getStr("ORG_END_LOCATION",""));

                        }
                    }

                } catch (Exception e) {
                    // Parse or save failures are only printed, so the fragment keeps running
                    // without an updated location.
                    e.printStackTrace();
                }
            }

        });
    }
}
