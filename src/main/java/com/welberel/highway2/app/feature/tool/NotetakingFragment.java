/*
 * Builds a two-tab screen: a ViewPager driven by MyWorkAdapter, with two buttons acting as tabs.
 * Tapping a button switches the pager to page 0 or 1, and swiping calls onPageSelected. Both paths
 * paint the active tab white and the other tab grey. A loader callback posts its item count to a
 * Handler. When the count is above zero, the Handler shows that count on the title bar and makes
 * tapping it open WorkNoteLocalListFragment.
 */
package com.welberel.highway2.app.feature.tool;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.officework.conserve.task.MyWorkAdapter;

import java.util.List;

public class NotetakingFragment extends BaseFragment {
    private Button taskreceipt, record;
    private ViewPager pager;

    public NotetakingFragment() {
        super(R.layout.fragment_notetaking);
    }

    /**
     * Requires pager and both buttons to be assigned already, which is why initContent calls it
     * last.
     */
    private void initEvent() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Only pages 0 and 1 change the colors. Any other index leaves the tab colors
            // unchanged.
            public void onPageSelected(int page) {
                if (page == 0) {
                    taskreceipt.setBackgroundColor(Color.parseColor("#ffffff"));
                    record.setBackgroundColor(Color.parseColor("#D1D1D4"));
                }
                if (1 == page) {
                    record.setBackgroundColor(Color.parseColor("#ffffff"));
                    taskreceipt.setBackgroundColor(Color.parseColor("#D1D1D4"));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the user's organization type is anything other than 执法单位, the title is replaced. A
        // null organization type would throw here.
        if (!getUserInfo().getOrgType().equals("执法单位")) {
            setTitle("任务单查询与回执");

        }
    }

    @Override
    protected void initContent() {
        View bar = findViewByID(R.id.tab_bottonmenu);
        getView();
        // Hides the bottom tab menu so only the two buttons act as tabs.
        bar.setVisibility(View.GONE);
        pager = (ViewPager) findViewByID(R.id.viewpager);
        taskreceipt = (Button) findViewByID(R.id.tab_taskreceipt);
        record = (Button) findViewByID(R.id.tab_record);
        myOnClickListener tabListener = new myOnClickListener();
        taskreceipt.setOnClickListener(tabListener);
        record.setOnClickListener(tabListener);
        // Page 0 belongs to the taskreceipt button and page 1 to the record button, matching the
        // indices used in the listeners.
        pager.setAdapter(new MyWorkAdapter(getFragmentManager()));
        initEvent();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    class myOnClickListener implements View.OnClickListener {

        /**
         * Sets the colors directly as well as changing the page. onPageSelected then applies the
         * same colors again, so the final state does not depend on the order of the calls.
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tab_taskreceipt) {
                pager.setCurrentItem(0);
                taskreceipt.setBackgroundColor(Color.parseColor("#ffffff"));
                record.setBackgroundColor(Color.parseColor("#D1D1D4"));
            } else if (id == R.id.tab_record) {
                record.setBackgroundColor(Color.parseColor("#ffffff"));
                taskreceipt.setBackgroundColor(Color.parseColor("#D1D1D4"));
                pager.setCurrentItem(1);
            }

        }

    }

    /**
     * handleMessage runs on the Looper the Handler was bound to when it was constructed, so the
     * title-bar updates happen there rather than inside the loader callback.
     */
    private Handler countHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A count of 3 shows 3 on the title bar and sets the click handler. A count of 0 only
            // clears the click handler.
            if (msg.arg1 > 0) {
                setUnhandleCount(msg.arg1);
                setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
                    public void onclick() {

                        startFragment(new WorkNoteLocalListFragment(), true, "WorkRecordDBListFragment", "WorkNoteFragment");
                    }
                });
            } else
                setOnUnhandleClickListener(null);
        }
    };

    /**
     * Converts the loader result into a count, treating a null list as 0, and sends it to
     * countHandler in arg1.
     */
    private LocalDataLoader.OnExcuteEndListener endListener = new LocalDataLoader.OnExcuteEndListener() {
        public void onExcuteEnd(List<Object> items) {
            int count = items == null ? 0 : items.size();
            Message msg = new Message();
            msg.arg1 = count;
            msg.setTarget(countHandler);
            msg.sendToTarget();
        }
    };

}
