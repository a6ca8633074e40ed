/*
 * Builds a tabbed query screen: six layouts are inflated into a Workspace pager, and six tab views
 * map to them by index. A tab tap snaps the workspace to that index. The workspace's turn callback
 * then prepares a screen the first time it is reached, tracked in mDisplayedScreen, and moves the
 * selected state to the matching tab. initContent must run before any click or turn, because it
 * creates the list, finds mWorkspace and registers both listeners.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.workspace.OnTurnScreenListener;
import com.welberel.highway2.app.customview.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

public class ComplexQueryFragment extends BaseFragment implements OnTurnScreenListener {
    /** 注意：注意：注意：此处的屏显布局文件，是按照ID的先后顺序排列的。 */
    private static final int[] SCREEN_RESOURCE_ID_ARRAY = {
            R.layout.query_bridge, R.layout.query_tunnel,
            R.layout.query_culverts,R.layout.tl_zhiping_screen,
            R.layout.query_disease_info_screen, R.layout.query_matian_info_screen };
    private static final int MAX_SCREEN_COUNT = SCREEN_RESOURCE_ID_ARRAY.length;
    private LinearLayout linear_up;
    private FrameLayout top_contanier;
    private List<Integer> mDisplayedScreen;
    private Workspace mWorkspace = null;
    /**
     * -1 means no tab is selected yet, so the first changeSelecteArticle call only selects and
     * deselects nothing.
     */
    private int currentItemIndex = -1;

    public ComplexQueryFragment() {
        super(R.layout.complex_query_fragment);
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    private int[] tabItemIDs = { R.id.ti_bridge, R.id.ti_tunnel, R.id.ti_culverts, R.id.ti_zhiping,
            R.id.ti_disease, R.id.ti_matian };
    /**
     * Matches the clicked view against every tab id. Since the ids differ, at most one
     * snapToScreen call happens per click.
     */
    private View.OnClickListener tabOnClickListener = view -> {
        for (int i = 0; i < tabItemIDs.length; i++) {
            if (view.getId() == tabItemIDs[i]) {
                mWorkspace.snapToScreen(i);
            }
        }
    };

    /**
     * Moves the selected state from the old tab to the new one, skipping work when the index is
     * unchanged. Only the old index is range-checked; newIndex must be 0 to 5, or the array lookup
     * throws.
     */
    private void changeSelecteArticle(int newIndex) {
        if (currentItemIndex == newIndex) return;

        if (currentItemIndex >= 0 && currentItemIndex < tabItemIDs.length) {
            View view = findViewByID(tabItemIDs[currentItemIndex]);
            view.setSelected(false);
        }
        currentItemIndex = newIndex;

        View view = findViewByID(tabItemIDs[currentItemIndex]);
        view.setSelected(true);
    }

    @Override
    protected void initContent() {
        setTitle(R.string.integrative_query);
        setTitleBarVisibility(false);
        setOnMenuButtonClickListener(null);
        if(mDisplayedScreen==null){
            mDisplayedScreen=new ArrayList<>();
        }

        for (int tabItemID : tabItemIDs) {
            findViewByID(tabItemID).setOnClickListener(tabOnClickListener);
        }
        mWorkspace=(Workspace) findViewByID(R.id.workspace_screen);
        // attachToRoot is true, so each layout is appended in array order and child i of the
        // workspace is screen i.
        for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
            LayoutInflater.from(basicActivity).inflate(SCREEN_RESOURCE_ID_ARRAY[i], mWorkspace, true);
        }
        linear_up=(LinearLayout) findViewByID(R.id.linear_up);
        linear_up.setVisibility(View.GONE);
        top_contanier=(FrameLayout) findViewByID(R.id.top_contanier);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.width = basicActivity.getScreenWidth();
        // The header keeps a 2.10 width-to-height ratio. For example, a width of 1080 gives 1080 /
        // 2.10 = 514.28, which the int cast truncates to 514.
        params1.height = (int) (basicActivity.getScreenWidth() / 2.10);
        top_contanier.setLayoutParams(params1);
        mWorkspace.setOnTurnScreenListener(this);

    }


    @Override
    public void OnTurnScreen(int dir, int fromIndex, int toIndex) {
        // prepareScreen runs once per index. Later visits to the same screen only update the tab
        // selection.
        if(mDisplayedScreen!=null&&!mDisplayedScreen.contains(toIndex)){
            mWorkspace.prepareScreen(toIndex);
            mDisplayedScreen.add(toIndex);
        }
        changeSelecteArticle(toIndex);
    }
}
