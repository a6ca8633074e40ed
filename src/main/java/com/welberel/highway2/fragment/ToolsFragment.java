/*
 * Hosts a single tool screen inside a Workspace; the type passed to the constructor picks the
 * screen layout and the title-bar behaviour. onActivityCreated sets up the title bar. For types 4
 * and 6 it also starts a LocalDataLoader that counts rows not yet uploaded; endListener hands the
 * count to countHandler, which updates the unhandled badge and its click target. onResume calls
 * initView to inflate the screen and give it a reference to this fragment. onPause, onDestroy and
 * onActivityResult forward to any workspace child that implements FragmentListener.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TLQfsj;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.fragment.news.tulian.LocalListTLQfsj;
import com.welberel.highway2.fragment.news.tulian.ShareTranceFragment;
import com.welberel.highway2.screen.ToolsAddRoad;
import com.welberel.highway2.screen.ToolsGPSMesureLengthScreen;
import com.welberel.highway2.screen.ToolsNetWorkPathScreen;
import com.welberel.highway2.screen.ToolsNoteRecord;
import com.welberel.highway2.screen.ToolsRealPhoto;
import com.welberel.highway2.screen.ToolsSystemSet;
import com.welberel.highway2.screen.ToolsUserTracingScreen;
import com.welberel.highway2.workspace.Workspace;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("ValidFragment")
public class ToolsFragment extends BaseFragment {
	private int layoutId;
	private int type = 0;
	/**
	 * Index i holds the screen layout for type i, as selected in initView.
	 */
	private int[] SCREEN_RESOURCE_ID_ARRAY = { R.layout.tools_mesure_length,
			R.layout.tools_network_path, R.layout.settings_fragment,
			R.layout.tools_trace, R.layout.mywork_record, R.layout.tools_road_add, R.layout.tools_real_photo };
	private final int MAX_SCREEN_COUNT = SCREEN_RESOURCE_ID_ARRAY.length;
	private Workspace mWorkspace = null;
	private View v;
	private String title;
	
	public ToolsFragment(int type, String title) {
		// Every instance uses the tools_fragment layout, which must contain the workspace view
		// found in initContent.
		super(R.layout.tools_fragment);
		this.type = type;
		this.title = title;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitle(title);
		// Type 4: the menu button opens an empty work-note form, and records in T_Project_SSJ with
		// UploadState=0 are counted for the badge.
		if (type == 4) {
			setMenuButtonIconResource(R.drawable.public_topadd_btn);
			setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

				@Override
				public void onclick() {
					// 进入添加界面
					startFragment(new WorkNoteAddOrUpdateFragment(null), true, "WorkRecordAddFragment", "ToolsFragment");
				}
			});
			Bundle bd = new Bundle();
			bd.putString(LocalDataLoader.TABLE_NAME, "T_Project_SSJ");
			bd.putString(LocalDataLoader.SELECT, "UploadState=0");
			// The result arrives through endListener, not as a return value.
			new LocalDataLoader(basicActivity, bd, WorkNoteInfo.class, endListener);
			
		}
		
		if (type == 3) {
			setMenuButtonIconResource(R.drawable.trance_all);
			setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

				@Override
				public void onclick() {
					startFragment(new ShareTranceFragment(), true, "ShareTranceFragment", "ToolsFragment");
				}
			});
		}
		
		// Type 2 has no navigation button, shows the bottom menu and starts with a zero badge.
		if (type == 2) {
			setOnNavigationButtonClickListener(null);
			setBottomMenuVisibility(true);
			setUnhandleCount(0);
		}
		
		// Type 6 counts records in T_TL_QFSJ that are not yet uploaded, but sets no menu button.
		if (type == 6 ) {
			Bundle bd = new Bundle();
			bd.putString(LocalDataLoader.TABLE_NAME, "T_TL_QFSJ");
			bd.putString(LocalDataLoader.SELECT, "UploadState=0");
			new LocalDataLoader(basicActivity, bd, TLQfsj.class, endListener);
		}
		
		
		if (type == 0 || type ==1 ) {
			setOnUnhandleClickListener(null);
		}
		
	}

	private LocalDataLoader.OnExcuteEndListener endListener = new LocalDataLoader.OnExcuteEndListener() {
		@Override
		public void onExcuteEnd(List<Object> datas) {
			// A null result counts as zero, which clears the unhandled click below.
			int count = datas == null ? 0 : datas.size();
			// Routed through countHandler so the title-bar update runs on the looper of the thread
			// that created the fragment, not on whatever thread the loader reports from.
			Message msg = new Message();
			msg.arg1 = count;
			msg.setTarget(countHandler);
			msg.sendToTarget();
		}
	};
	
	private Handler countHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any positive count: type 4 shows the number and links to the local work-note list,
			// while type 6 only sets the link. Zero removes the click target.
			if (msg.arg1 > 0) {
				switch (type) {
				case 4: {
					setUnhandleCount(msg.arg1);
					setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
						
						@Override
						public void onclick() {
							startFragment(new WorkNoteLocalListFragment(), true, "WorkRecordDBListFragment", "WorkNoteFragment");
							
						}
					});
					break;
				}
				case 6: {
					setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
						
						@Override
						public void onclick() {
							startFragment(new LocalListTLQfsj(), true, "LocalListTLQfsj", getTag());
						}
					});
					break;
				}
				}
			} else {
				setOnUnhandleClickListener(null);
			}
			
		}
	};
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child fragment manager after detaching. If the
			// library lacks a field with this name, the RuntimeException ends the detach with a
			// crash.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 初始化内容
	 */
	@Override
	protected void initContent() {
		Log.e(getTag(), "initContent");
		// initView depends on this reference; it runs from onResume, after the view is
		// initialised.
		mWorkspace = (Workspace) findViewByID(R.id.workspace);
	}

	@Override
	public void onResume() {
		super.onResume();
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWorkspace != null && mWorkspace.getChildCount() > 0) {
			for (int i = 0; i < mWorkspace.getChildCount(); i++) {
				if (mWorkspace.getChildAt(i) instanceof ToolsFragment.FragmentListener) {
					((FragmentListener) mWorkspace.getChildAt(i))
							.onPauseFragment();
				}
			}
		}
	}

	/**
	 * 初始化默认屏幕
	 */
	public void initView() {
		// The screen is built only when the workspace is empty, except that types 0 and 6 enter
		// this block on every resume.
		if (mWorkspace.getChildCount() <= 0 || type == 6 || type ==0) {
			switch (type) {
			case 0:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[0];
				break;
			case 1:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[1];
				break;
			case 2:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[2];
				break;
			case 3:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[3];
				break;
			case 4:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[4];
				break;
			case 5:
				layoutId = SCREEN_RESOURCE_ID_ARRAY[5];
				break;
			case 6:
				layoutId = 	SCREEN_RESOURCE_ID_ARRAY[6];
				break;
			}
		
			// The workspace is passed only so the inflated root gets layout params; the view is
			// not attached here.
			v = LayoutInflater.from(basicActivity).inflate(layoutId, mWorkspace, false);
			// Each known screen class receives this fragment so it can call back into it; any
			// other view gets no reference.
			if (v instanceof ToolsUserTracingScreen) {
				((ToolsUserTracingScreen)v).setParentFragment(this);
			} else if (v instanceof ToolsGPSMesureLengthScreen) {
				((ToolsGPSMesureLengthScreen)v).setParentFragment(this);
			} else if(v instanceof ToolsNetWorkPathScreen) {
				((ToolsNetWorkPathScreen)v).setParentFragment(this);
			} else if(v instanceof ToolsNoteRecord) {
				((ToolsNoteRecord)v).setParentFragment(this);
			} else if(v instanceof ToolsSystemSet) {
				((ToolsSystemSet)v).setParentFragment(this);
			} else if(v instanceof ToolsAddRoad ) {
				((ToolsAddRoad)v).setParentFragment(this);
			} else if(v instanceof ToolsRealPhoto) {
				((ToolsRealPhoto)v).setParentFragment(this);
			}
			if (mWorkspace.getChildCount() <= 0) {
				mWorkspace.addView(v);
			}
			// Shows screen 0, the only screen this fragment adds.
			mWorkspace.prepareScreen(0);
		}
	}

	

	@Override
	public void onDestroy() {
		// Children get onDestroyFragment and are removed before the fragment itself is destroyed.
		if (mWorkspace != null && mWorkspace.getChildCount() > 0) {
			for (int i = 0; i < mWorkspace.getChildCount(); i++) {
				if (mWorkspace.getChildAt(i) instanceof ToolsFragment.FragmentListener) {
					((FragmentListener) mWorkspace.getChildAt(i))
							.onDestroyFragment();
				}
				mWorkspace.removeView(mWorkspace.getChildAt(i));
			}
		}
		super.onDestroy();
	}

	private long firstBackPressTime;
	private Toast quitToast;
	@Override
	protected void backPressed() {
		if (type == 2) {
			// Created once and reused, so a second press can cancel the same toast.
			if (quitToast == null) {
				quitToast = Toast.makeText(basicActivity, "再次点击返回键退出", Toast.LENGTH_SHORT);
			}
			
			long currentTime = System.currentTimeMillis();
			
			// Example: a first press at 10000 ms shows the toast and stores the time; a press at
			// 11500 ms is 1500 ms later, so the activity finishes; a press at 12500 ms would be
			// too late, so it shows the toast and resets the time.
			if (currentTime - firstBackPressTime < 2000) {
				quitToast.cancel();
				basicActivity.finish();
			} else {
				quitToast.show();
				firstBackPressTime = currentTime;
			}
		} else {
			back();
		}
	}

	/**
	 * Workspace screens implement this to receive the host fragment's pause, destroy and
	 * activity-result events.
	 */
	public interface FragmentListener {
		public void onPauseFragment();

		public void onDestroyFragment();
		
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed to every screen that implements FragmentListener, whatever its
		// request code, so each screen must filter by request code itself.
		if (mWorkspace != null && mWorkspace.getChildCount() > 0) {
			for (int i = 0; i < mWorkspace.getChildCount(); i++) {
				if (mWorkspace.getChildAt(i) instanceof ToolsFragment.FragmentListener) {
					((FragmentListener) mWorkspace.getChildAt(i))
							.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

}
