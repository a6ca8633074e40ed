package com.welberel.highway2.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.TitleBar;

public class SoftWareInfoFragment extends BaseFragment {
	public SoftWareInfoFragment() {
		super(R.layout.software_copyright_activity);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		basicActivity = (BasicActivity) getActivity();
		basicActivity.getBottomMenuBar().hide();
		basicActivity.getTitleBar().setTitle(R.string.software_info);
		// Clears any menu-button listener left by an earlier page.
		basicActivity.getTitleBar().setOnMenuButtonClickListener(null);
		basicActivity.getTitleBar().setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener(){
			@Override
			public void onclick() {
				basicActivity.getSupportFragmentManager().popBackStack();
			}
		});
	}
	@Override
	protected void initContent() {
		try {
			// Reads this app's own package info. Any exception, including a failed lookup, is
			// caught below and leaves the views showing their layout text.
			PackageInfo pi = basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				TextView nameView = (TextView) content.findViewById(R.id.software_name);
				// Each view is checked for null, so a layout without one of these ids still works.
				if (nameView != null) {
					nameView.setText(getResources().getString(R.string.app_name));
				}
				TextView nameEnView = (TextView) content.findViewById(R.id.software_name_en);
				if (nameEnView != null) {
					nameEnView.setText(getResources().getString(R.string.app_name_en));
				}
				TextView versionView = (TextView) content.findViewById(R.id.software_version);
				if (versionView != null) {
					// For example, versionName "1.2" and versionCode 5 give "V1.2-5".
					versionView.setText("V"+pi.versionName + "-" +pi.versionCode);
				}
				TextView coryrightView = (TextView) content.findViewById(R.id.software_copyright);
				if (coryrightView != null) {
					coryrightView.setText("@CoypRight 2011-2015");
				}
			}
		} catch (Exception e) {
			
		}
	}
}
