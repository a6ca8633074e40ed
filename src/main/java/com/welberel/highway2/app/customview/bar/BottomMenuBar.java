/*
 * A four-tab bottom menu controller that finds the tab views by id inside a container, paints
 * every found tab unselected and then marks the first one selected. Clicking a different tab
 * restyles the old and the new tab and looks up the new tab's fragment by tag. If that tab is the
 * one tagged ModelCenterFragment and its fragment exists, the fragment is told not to update. The
 * parallel arrays below are all indexed by tab position, and currentSelectedItem holds the tab
 * shown as selected.
 */
package com.welberel.highway2.app.customview.bar;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.main.fragment.ComplexQueryFragment;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

@Deprecated
public class BottomMenuBar {
    private LinearLayout container;
    private LinearLayout currentSelectedItem;
    private FragmentManager fragmentManager;
    private BasicActivity mBasicActivity;
    private Boolean isZF= true;

    /**
     * These are fragment tags; index i matches index i in the title, icon and item id arrays.
     */
    private String[] fragmentNames = {
            "HomeFragment",
            "ComplexQueryFragment",
            "ModelCenterFragment",
            "ToolsFragment"
    };

    /**
     * changeCurrentSelectedItem uses these titles when the user's org type equals the literal it
     * compares against; otherwise it uses titleIDS1, which also supplies the titles at setup.
     */
    private int[] titleIDS = {
            R.string.menu_start_page,

            R.string.menu_select,
            R.string.menu_notes,

            R.string.menu_tools
    };




    private int[] titleIDS1 = {
            R.string.menu_start_page,
            R.string.menu_select,
            R.string.menu_notes,
            R.string.menu_tools
    };
    /**
     * Icon for a tab while it is selected, by position.
     */
    private int[] iconSelectedIDS = {
            R.drawable.xiaoxi1,
            R.drawable.search_btn_default,
            R.drawable.gongju1,
            R.drawable.wode1,
    };
    private int[] iconUnselectedIDS = {
            R.drawable.xiaoxi,
            R.drawable.xiabuchaxun,
            R.drawable.gongju,
            R.drawable.wode
    };
    /**
     * The order of these ids fixes each tab's position in every other array.
     */
    private int[] itemIDs = {
            R.id.bottom_menu_startpage,
            R.id.bottom_menu_check,
            R.id.bottom_menu_notes,
            R.id.bottom_menu_tools
    };

    /**
     * initialFields fills this array; a slot stays null when its id is not found in the container.
     */
    private LinearLayout[] items = new LinearLayout[titleIDS.length];


    //点击监听
    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected does nothing, so no restyling or fragment
            // lookup happens.
            if (v == currentSelectedItem) {
                return;
            }
            // The listener is only attached to the LinearLayout items, so the cast holds.
            changeCurrentSelectedItem((LinearLayout) v);
        }
    };

    public BottomMenuBar(LinearLayout container, BasicActivity basicActivity) {
        mBasicActivity = basicActivity;
        // Tab fragments are later found by tag through this manager.
        fragmentManager = mBasicActivity.getSupportFragmentManager();
        initialFields(container);
    }
    public void setIsZF(Boolean flag){
        this.isZF = flag;
    }
    public void setItem4Text(String s){
        // Index 2 is the third tab, the one whose fragment tag is ModelCenterFragment.
        TextView tv = (TextView)items[2].findViewById(R.id.item_name);
        tv.setText(s);
    }
    private void initialFields(LinearLayout container){
        this.container = container;
        // Found items get the unselected style and the click listener; afterwards the first item
        // is restyled as selected and becomes current.
        for (int i = 0; i < items.length; i++) {
            if (this.container == null) {
                break;
            }
            LinearLayout t = (LinearLayout) container.findViewById(itemIDs[i]);
            if (t == null) {
                continue;
            }
            items[i] = t;
            this.setoldIconAndTitle(items[i],iconUnselectedIDS[i], titleIDS1[i]);
            items[i].setOnClickListener(itemListener);
        }
        setIconAndTitle(items[0],iconSelectedIDS[0], titleIDS[0]);


        currentSelectedItem = items[0];
    }
    private void setoldIconAndTitle(LinearLayout item, int icon, int titlrID){
        ((ImageView)item.findViewById(R.id.item_image)).setImageResource(icon);
        ((TextView)item.findViewById(R.id.item_name)).setTextColor(mBasicActivity.getResources().getColor(R.color.wenzi));
        ((TextView)item.findViewById(R.id.item_name)).setText(titlrID);


    }
    private void setIconAndTitle(LinearLayout item, int icon, int titlrID){
        ((ImageView)item.findViewById(R.id.item_image)).setImageResource(icon);
        ((TextView)item.findViewById(R.id.item_name)).setTextColor(mBasicActivity.getResources().getColor(R.color.login_line_focus));
        ((TextView)item.findViewById(R.id.item_name)).setText(titlrID);


    }

    /**
     * This is a linear search by reference that returns 0 when ll is null or not in items, so an
     * unknown view maps to the first tab.
     */
    private int getViewPositon(LinearLayout ll){
        int positon = 0;
        for (int i = 0; i < items.length; i++) {
            if (ll == items[i]) {
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * A null v selects the first tab. The previous tab is restyled unselected before v is restyled
     * selected.
     */
    public void changeCurrentSelectedItem(LinearLayout v) {
        if (v == null) {
            v = items[0];
        }

        // Both positions are found before currentSelectedItem is overwritten, because the old
        // index is needed to restore the old tab's unselected icon and title.
        int positon = getViewPositon(currentSelectedItem);

        int vPositon = getViewPositon(v);
        if (currentSelectedItem != null) {
            if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())){
                this.setoldIconAndTitle(currentSelectedItem,iconUnselectedIDS[positon], titleIDS[positon]);
            }else{
                this.setoldIconAndTitle(currentSelectedItem,iconUnselectedIDS[positon], titleIDS1[positon]);
            }
        }
        currentSelectedItem = v;

        if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())){
            this.setIconAndTitle(currentSelectedItem,iconSelectedIDS[vPositon], titleIDS[vPositon]);
        }else{
            this.setIconAndTitle(currentSelectedItem,iconSelectedIDS[vPositon], titleIDS1[vPositon]);
        }

        Fragment f = null;
        // This is null when no fragment with that tag has been added to this manager.
        f = fragmentManager.findFragmentByTag(fragmentNames[vPositon]);
        // For example, moving from position 0 to 3 logs HomeFragment----ToolsFragment.
        Log.e("tab",fragmentNames[positon]+"----"+fragmentNames[vPositon]);
        fragmentManager.beginTransaction();

        // For example, tapping items[2] gives vPositon 2 and the tag ModelCenterFragment; if that
        // fragment exists, it gets setIsCanUpdate(false).
        if ("ModelCenterFragment".equals(fragmentNames[vPositon])&&f!=null){
            ((ModelCenterFragment) f).setIsCanUpdate(false);
        }
    }



    /**
     * Creates a new fragment for a tab position; any index outside 0 to 3 returns null.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new ComplexQueryFragment();
                break;
            case 2:
                fragment = new ModelCenterFragment(false);
                ((ModelCenterFragment) fragment).setIsCanUpdate(false);
                break;
            case 3:
                fragment = new ToolsFragment(2,"我的");
                break;
            default:

                break;
        }
        return fragment;
    }

    /**
     * show and hide toggle the container given to the constructor; GONE also removes it from
     * layout.
     */
    public void show() {
        this.container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.container.setVisibility(View.GONE);
    }


    public LinearLayout getCurrentSelectedItem() {
        return currentSelectedItem;
    }

}
