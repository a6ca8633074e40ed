/*
 * Shows a two-page screen in which a ViewPager and two buttons act as linked tabs. Tapping a
 * button moves the pager, and swiping fires the page listener; both paths paint the selected tab
 * "#ffffff" and the other "#D1D1D4". Setup hides the bottom menu, sets the title unless the user's
 * org type is "执法单位", and wires the adapter. A count of local records, delivered through
 * endListener, reaches countHandler as a Message and drives the title bar's unhandled badge and
 * its click action.
 */
package com.welberel.highway2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.MyWorkAdapter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;

import java.util.List;

/**
 *
 * 描述：任务单查询回执
 *
 */
public class NotetakingFragment extends BaseFragment{
	/**
	 * Page index 0 belongs to taskreceipt and page 1 to record, in both listeners below.
	 */
	private ViewPager pager;
	private Button taskreceipt,record;
	public NotetakingFragment() {
		super(R.layout.fragment_notetaking);
	}

	private void initEvent() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageSelected(int position) {
				// Only pages 0 and 1 change colours; any other index leaves both buttons as they
				// were.
				if(position ==0){
					taskreceipt.setBackgroundColor(Color.parseColor("#ffffff"));
					record.setBackgroundColor(Color.parseColor("#D1D1D4"));
				}
				if(1 == position){
					record.setBackgroundColor(Color.parseColor("#ffffff"));
					taskreceipt.setBackgroundColor(Color.parseColor("#D1D1D4"));
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	
	}
	 @Override
     public void onActivityCreated(Bundle savedInstanceState) {
             super.onActivityCreated(savedInstanceState);
             if (!(getUserInfo()).getOrgType().equals("执法单位")) {
                     setTitle("任务单查询与回执");
             }
     }
	class myOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// setCurrentItem also fires onPageSelected when the page actually changes, so the
			// colours end up the same whichever runs last.
			switch(v.getId()){
			case R.id.tab_taskreceipt:
				pager.setCurrentItem(0);
				taskreceipt.setBackgroundColor(Color.parseColor("#ffffff"));
				record.setBackgroundColor(Color.parseColor("#D1D1D4"));
				break;
			case R.id.tab_record:
				record.setBackgroundColor(Color.parseColor("#ffffff"));
				taskreceipt.setBackgroundColor(Color.parseColor("#D1D1D4"));
				pager.setCurrentItem(1);
				break;
			}
		}
	}
	
	@Override
	protected void initContent() {
		View view= findViewByID(R.id.tab_bottonmenu);
		getView();
		view.setVisibility(View.GONE);
		pager = (ViewPager) findViewByID(R.id.viewpager);
		taskreceipt = (Button) findViewByID(R.id.tab_taskreceipt);
		record = (Button) findViewByID(R.id.tab_record);
		myOnClickListener tabListener = new myOnClickListener();
		taskreceipt.setOnClickListener(tabListener);
		record.setOnClickListener(tabListener);
		pager.setAdapter(new MyWorkAdapter(getFragmentManager()));
		// Registered last because the listener's callbacks use taskreceipt and record, which are
		// assigned above.
		initEvent();
	}
	
	private Handler countHandler = new Handler(){
		public void handleMessage(Message msg) {
			// A positive count shows the badge and makes it open the local list; zero or less only
			// removes the click action.
			if(msg.arg1 > 0){
				setUnhandleCount(msg.arg1);	
				setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
					
					@Override
					public void onclick() {
							//打开本地未上送的工作记录列表
						startFragment(new WorkNoteLocalListFragment(), true, "WorkRecordDBListFragment", "WorkNoteFragment");
					}
				});
			} else {
				setOnUnhandleClickListener(null);
			}
		};
	};
	
	@SuppressWarnings("unused")
	private LocalDataLoader.OnExcuteEndListener endListener = new LocalDataLoader.OnExcuteEndListener(){
		@Override
		public void onExcuteEnd(List<Object> result) {
			int count = 0;
			// A null result counts as zero, so the badge click is cleared.
			if(result != null){
				count = result.size();
			}

			// The count travels in arg1 and is handled by countHandler; for example, three loaded
			// records give arg1 = 3 and a badge of 3.
			Message msg = new Message();
			msg.arg1 = count;
			msg.setTarget(countHandler);
			msg.sendToTarget();
		}};
}
