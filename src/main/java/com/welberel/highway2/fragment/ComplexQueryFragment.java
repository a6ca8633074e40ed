/*
 * Query screen with four pages (bridge, tunnel, culverts, disease) side by side in a Workspace,
 * with one tab for each. A tab press scrolls the Workspace to that page. The Workspace then calls
 * OnTurnScreen, which prepares the page the first time it is shown and moves the tab highlight.
 * Tab index i and page index i must stay in the same order in both arrays.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.widgt.TabImgItem;
import com.welberel.highway2.workspace.OnTurnScreenListener;
import com.welberel.highway2.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 综合查询
 */
@SuppressLint("ResourceAsColor")
public class ComplexQueryFragment extends BaseFragment implements
		OnTurnScreenListener {

	/**
	 * Inflated in this order into the Workspace, so each position here is the page number that
	 * snapToScreen and OnTurnScreen use.
	 */
	private static final int[] SCREEN_RESOURCE_ID_ARRAY = {
			R.layout.query_bridge, 
			R.layout.query_tunnel,
			R.layout.query_culverts,
			R.layout.query_disease_info_screen};
	private static final int MAX_SCREEN_COUNT = SCREEN_RESOURCE_ID_ARRAY.length;

	private Workspace mWorkspace = null;
	/**
	 * Page numbers already passed to prepareScreen, so each page is prepared only once.
	 */
	private List<Integer> mDisplayedScreen;
	private LinearLayout linear_up;
	private FrameLayout top_contanier;

	private int[] tabItemIDs = new int[] {R.id.ti_bridge, R.id.ti_tunnel,
			R.id.ti_culverts, R.id.ti_disease };

	/**
	 * -1 means no tab is highlighted yet, so the first change has nothing to deselect.
	 */
	private int currentItemIndex = -1;

	public ComplexQueryFragment() {
		super(R.layout.complex_query_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.integrative_query);
		setTitleBarVisibility(false);
		setOnMenuButtonClickListener(null);
	}

	private void changeSelecteArticle(int newArticle) {
		if (currentItemIndex == newArticle) {
			return;
		}

		// The bounds check skips deselection while the index is still -1.
		if (0 <= currentItemIndex && currentItemIndex < tabItemIDs.length) {
			((TabImgItem) findViewByID(tabItemIDs[currentItemIndex]))
					.setSelected(false);
		}

		currentItemIndex = newArticle;
		((TabImgItem) findViewByID(tabItemIDs[currentItemIndex]))
				.setSelected(true);
	}

	@Override
	protected void initContent() {
		if (mDisplayedScreen == null)
			mDisplayedScreen = new ArrayList<Integer>();

		for (int id : tabItemIDs) {
			findViewByID(id).setOnClickListener(tabOnClickListener);
		}

		mWorkspace = (Workspace) findViewByID(R.id.workspace_screen);
		// load all screen;
		for (int i = 0; i < MAX_SCREEN_COUNT; i++) {
			LayoutInflater.from(basicActivity).inflate(
					SCREEN_RESOURCE_ID_ARRAY[i], mWorkspace, true);
		}
		linear_up = (LinearLayout) findViewByID(R.id.linear_up);
		linear_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		top_contanier = (FrameLayout) findViewByID(R.id.top_contanier);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// top container spans the screen width, height proportional to it
		layoutParams.width = basicActivity.getScreenWidth();
		// The height follows the width, e.g. a width of 1080 gives 1080 / 2.1 = 514 after
		// truncation.
		layoutParams.height = (int) (basicActivity.getScreenWidth() / 2.1);

		top_contanier.setLayoutParams(layoutParams);

		mWorkspace.setOnTurnScreenListener(this);
	}

	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < tabItemIDs.length; i++) {
				// A tab's index in tabItemIDs is the page it scrolls to; the highlight changes
				// later, in OnTurnScreen.
				if (v.getId() == tabItemIDs[i]) {
					mWorkspace.snapToScreen(i);
				}
			}
		}
	};

	@Override
	public void OnTurnScreen(int maxScreenCount, int oldScreen, int newScreen) {
		// mDisplayedScreen is null until initContent runs, so a turn reported before then prepares
		// nothing.
		if ((mDisplayedScreen != null)
				&& (!mDisplayedScreen.contains(newScreen))) {
			mWorkspace.prepareScreen(newScreen);
			mDisplayedScreen.add(newScreen);
		}
		changeSelecteArticle(newScreen);
	}
}
