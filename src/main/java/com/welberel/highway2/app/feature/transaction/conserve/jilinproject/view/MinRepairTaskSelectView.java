/*
 * Draws a filter bar with a type tab, a status tab and a third tab, and opens a dropdown list
 * under the bar for the first two. Clicking the type or status tab highlights it, turns its arrow
 * up and calls showSelectLists. That method closes any open dropdown, creates a new
 * TaskSelectListPopupWindow preselected with the last choice, and reports a pick to the registered
 * listener. The click handlers and popup callbacks share two fields: select records which tab
 * opened the list, and lastSelect records which list was last shown. Dismissing a popup restores
 * its tab's arrow and colour.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welberel.highway2.R;

import java.util.ArrayList;
import java.util.List;

public class MinRepairTaskSelectView extends LinearLayout {

    private Context mContext;
    private LinearLayout mSureLin,mRoadLin,mOrgLin;
    private TextView mSureTxt,mRoadTxt;
    private PopupWindow popupWindow;
    /**
     * Tab whose list is being opened; it is read again when an option is picked to decide which
     * callback fires.
     */
    private int select = SELECT_TYPE;
    private static final int SELECT_TYPE = 1;
    private static final int SELECT_ROAD = 2;
    private TextView mTaskRoadTxtIconfont,mTaskSureTxtIconfont,mTaskOrgTxtIconfont;
    private TaskSelectListPopupWindow mTaskSelectPopView;
    /**
     * Last chosen option for each tab, passed to every new popup so the current choice is marked;
     * both start as the first entry of their list.
     */
    private String selectSureOption = "大中修工程";
    private String selectRoadOption = "全部";
    /**
     * -1 means no list has been shown yet, so the first click never counts as a second click on
     * the same tab.
     */
    private int lastSelect = -1;

    public  interface OnSelectItemClickListener{
        void doOnTypeClick(String type);
        void doStatusClick(String status);
    }
    private OnSelectItemClickListener onSelectItemClickListener;

    public MinRepairTaskSelectView(Context context) {
        super(context);
        initView(context);
    }

    public MinRepairTaskSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MinRepairTaskSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View inflate = inflate(context, R.layout.view_min_rep_task_list_select, this);
        mSureLin = inflate.findViewById(R.id.task_select_sure_lin);
        mRoadLin = inflate.findViewById(R.id.task_select_road_lin);
        mOrgLin = inflate.findViewById(R.id.task_select_org_lin);
        mSureTxt = inflate.findViewById(R.id.task_select_sure_txt);
        mRoadTxt = inflate.findViewById(R.id.task_select_road_txt);
        mTaskSureTxtIconfont = inflate.findViewById(R.id.task_sure_icon_txt);
        mTaskRoadTxtIconfont = inflate.findViewById(R.id.task_road_icon_txt);
        mTaskOrgTxtIconfont = inflate.findViewById(R.id.task_org_icon_txt);

        // Loads the icon font so the arrow strings render as glyphs.
        mTaskRoadTxtIconfont.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf"));
        mTaskSureTxtIconfont.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf"));
        mTaskOrgTxtIconfont.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf"));
        /**
         * 大中修工程
         */
        mSureLin.setOnClickListener(v -> {
            List<String> mListStr = new ArrayList<>();
            mListStr.add("大中修工程");
            mListStr.add("小修工程");
            mListStr.add("其他工程");
            // Set before showSelectLists so both the toggle check and the option callback see the
            // type tab.
            select = SELECT_TYPE;
            mTaskSureTxtIconfont.setText(R.string.iconfont_arrow_up);
            mSureTxt.setTextColor(Color.parseColor("#498ED6"));
            mRoadTxt.setTextColor(Color.parseColor("#000000"));
            showSelectLists(mListStr, select);
        });
       /**
        * 状态
        */
        mRoadLin.setOnClickListener(v -> {
            List<String> mListStr = new ArrayList<>();
            mListStr.add("全部");
            mListStr.add("计划");
            mListStr.add("施工中");
            mListStr.add("已完工");
            select = SELECT_ROAD;
            mTaskRoadTxtIconfont.setText(R.string.iconfont_arrow_up);
            mRoadTxt.setTextColor(Color.parseColor("#498ED6"));
            mSureTxt.setTextColor(Color.parseColor("#000000"));
            showSelectLists(mListStr, select);
        });

        /**
         * 筛选
         */
        mOrgLin.setOnClickListener(v -> {
            mTaskOrgTxtIconfont.setText(R.string.iconfont_arrow_up);
            mSureTxt.setTextColor(Color.parseColor("#000000"));
            mRoadTxt.setTextColor(Color.parseColor("#000000"));
            // Closes the open dropdown only when the tab recorded as last shown differs from
            // select; afterwards lastSelect takes the value of select.
            if(lastSelect != select){
                if(mTaskSelectPopView!=null&&mTaskSelectPopView.isShowing()){
                    mTaskSelectPopView.dismiss();
                    mTaskSelectPopView=null;
                }
            }
           lastSelect=select;
        });
    }
    /**
     * 展示筛选数据集
     * @param mListData
     */
    private void showSelectLists(List<String> mListData, final int lastSelect) {
        // Clicking the same tab while its list is open works as a toggle: the list closes and
        // nothing new is created.
        if (this.lastSelect == lastSelect&&mTaskSelectPopView!=null&&mTaskSelectPopView.isShowing()) {
            mTaskSelectPopView.dismiss();
            mTaskSelectPopView=null;
            return;
        }

        // Closes a list from the other tab before opening a new one, so at most one dropdown shows
        // at a time.
        if (popupWindow!=null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        this.lastSelect = lastSelect;
        mTaskSelectPopView = new TaskSelectListPopupWindow(getContext(), mListData);
        mTaskSelectPopView.setmListener(option -> {
            // Chooses the callback by the select field at pick time, e.g. a pick in the status
            // list is stored in selectRoadOption and goes to doStatusClick.
            if(select == SELECT_TYPE){
                selectSureOption = option;
                if(onSelectItemClickListener!=null){
                    onSelectItemClickListener.doOnTypeClick(option);
                }
            }
            if(select == SELECT_ROAD){
                selectRoadOption = option;
                if(onSelectItemClickListener!=null){
                    onSelectItemClickListener.doStatusClick(option);
                }
            }
        });
        if(lastSelect == SELECT_TYPE){
            mTaskSelectPopView.setCurrentSelectOption(selectSureOption);
        }
        if(lastSelect == SELECT_ROAD){
            mTaskSelectPopView.setCurrentSelectOption(selectRoadOption);
        }

        // Anchored to the whole bar, so the list opens under all the tabs, not under the clicked
        // one.
        mTaskSelectPopView.showAsDropDown(this);
        mTaskSelectPopView.setOnDismissListener(() -> {
            // Uses the captured parameter, so this listener resets the tab that opened this popup
            // even if select changes later.
            if(lastSelect == SELECT_TYPE) {
                mTaskSureTxtIconfont.setText(R.string.iconfont_arrow_down);
                mSureTxt.setTextColor(Color.parseColor("#000000"));
            }
            if(lastSelect == SELECT_ROAD) {
                mTaskRoadTxtIconfont.setText(R.string.iconfont_arrow_down);
                mRoadTxt.setTextColor(Color.parseColor("#000000"));
            }
           });
        // Keeps a second reference to the same popup for pupDissmiss.
        popupWindow = mTaskSelectPopView;
    }
   public void pupDissmiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
   }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    /**
     * Closes the dropdown if it is showing; unlike the toggle path, it leaves mTaskSelectPopView
     * set.
     */
    public void back(){
        if(mTaskSelectPopView!=null&&mTaskSelectPopView.isShowing()){
            mTaskSelectPopView.dismiss();
        }
    }
}
