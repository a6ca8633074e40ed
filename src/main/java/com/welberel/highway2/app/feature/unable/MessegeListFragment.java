/*
 * Shows a pull-to-refresh scroll area in which each road from getAllRoad() gets one MyProgress row
 * with its name and a progress bar. initContent finds the pull view, turns off pull-up loading and
 * places the messege_list_roads_num layout inside the inner scroll view. Only then does it call
 * initData, which needs inflater, roadList and road_nums_lin to be set first.
 */
package com.welberel.highway2.app.feature.unable;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.MyProgress;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;

import java.util.ArrayList;
import java.util.List;

public class MessegeListFragment extends OBHttpCommFragement {
    private LayoutInflater inflater;
    private PullToRefreshScrollView mPullScrollView;
    private MessegeScrollView mScrollView;
    private LinearLayout road_nums_lin;
    /**
     * Rows to draw. initData casts each element to RoadInfo, so an element of any other type
     * throws ClassCastException.
     */
    private List<Object>  roadList=new ArrayList<>();

    public MessegeListFragment(Integer bizCategory, String accessKey) {
        super(R.layout.messege_list_fragment, null);

    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        // Filled before the views are built so initData can walk it; an empty list leaves
        // road_nums_lin with no rows.
        roadList=getAllRoad();
        mPullScrollView=(PullToRefreshScrollView) this.findViewByID(R.id.mPullScrollView);
        mPullScrollView.setPullLoadEnabled(false);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MessegeScrollView> refreshView) {

            }
        });
        mScrollView=mPullScrollView.getRefreshableView();
        inflater=LayoutInflater.from(basicActivity);
        View view_road_nums=inflater.inflate(R.layout.messege_list_roads_num,null);
        // The row container lives in this inflated layout, so the layout is attached here before
        // road_nums_lin is looked up.
        mScrollView.addView(view_road_nums);
        road_nums_lin=(LinearLayout)findViewByID(R.id.road_nums_lin);
        initData();

        // The base class setup runs after all rows are built.
        super.initContent();
    }
    private void initData()
    {

        for(int i=0;i<roadList.size();i++)
        {
            RoadInfo roadInfo=(RoadInfo) roadList.get(i);
            // A new row view is inflated for each road, with no parent; the instanceof checks
            // limit each setup call to views that support it.
            View view = inflater.inflate(R.layout.my_progress, null);
            boolean isOnInit = (view instanceof OnInitialContentViewListener);
            if (view instanceof MyProgress) {
                ((MyProgress) view).setParentFragment(this);
            }
            if (isOnInit) {
                ((OnInitialContentViewListener) view).prepareInitial(null);
            }
            if(view instanceof  MyProgress)
            {
                // Names longer than seven characters pass true to setLeftText. For example, an
                // eight-character name gives true and a seven-character one gives false.
                boolean isHasVillage=roadInfo.getRoadName().toString().length()>7;
                ((MyProgress) view).setLeftText(roadInfo.getRoadName(),isHasVillage);
                ((MyProgress) view).setProgressTotal(100);
                // Math.random() lies in [0,1), so scaling by 100 and truncating gives an int from
                // 0 to 99 against a total of 100. For example, 0.4273 gives 42.
                double x=Math.random();
                int num=(int) (x*100);
                ((MyProgress) view).setProgress(num);
            }
            road_nums_lin.addView(view);
        }
    }

    @Override
    public String getRequestTag() {
        // Fixed tag string this fragment reports to its HTTP base class.
        return "MessegeListFragment";
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse resp) {
        return null;
    }

}
