/*
 * Builds the rectification-notice screen. onCreateViewPlus inflates the layout, and initContent
 * then sets the title and builds the tab bar. The tab segment and list are injected from that
 * layout by their @BindView ids. The tab bar gets one tab per entry in mTitles, with the first tab
 * selected at start.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class SMSafetyRectificationFragment : BaseQMUIFragmentPlus() {

    @BindView(R.id.safety_rectification_tab)
    lateinit var tabSegment: QMUITabSegment

    @BindView(R.id.safety_rectification_rv)
    lateinit var rv: RecyclerView


    /**
     * Tab labels in display order. Index 0 is the tab selected first by initTabSegment.
     */
    val mTitles = arrayOf("待提交","已完成")
    override fun onCreateViewPlus(): View {

        var rootView = LayoutInflater.from(context).inflate(R.layout.fragment_safety_rectification, null)
        return rootView
    }

    override fun initContent() {
        setTitle("整改通知")
        initTabSegment()
    }

    /**
     * Id of the title bar view inside fragment_safety_rectification.
     */
    override fun getTitleBarId(): Int {
        return R.id.title_bar
    }


    private fun initTabSegment() {
        // Opaque ARGB colors: the first is passed as the unselected text color, the second as the
        // selected one.
        val normalColor = Color.parseColor("#FF212121")
        val selectColor = Color.parseColor("#FF3065FF")
        // A single builder is reused for every tab. The colors and fonts set here carry into each
        // build, and only the text changes on each pass of the loop.
        val builder: QMUITabBuilder = tabSegment.tabBuilder()
        builder
            .setColor(normalColor, selectColor)
            .setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)   //设置 Tab 未选中和选中时的文字字体
        for (tab in mTitles) {
            tabSegment.addTab(builder.setText(tab).build(context))
        }
        // Selects the first tab before the listener below is attached.
        tabSegment.selectTab(0)
        tabSegment.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {

            }
            override fun onTabUnselected(index: Int) {

            }
            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {


            }
        })
        // Runs last, so the segment refreshes with every tab added above.
        tabSegment.notifyDataChanged()

    }
}
