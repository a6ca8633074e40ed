/*
 * Quick-patrol screen: one button takes a photo, and when the camera returns a non-empty file a
 * TLKX record is stamped with the current user, time and last known milestone, then inserted into
 * the local table with UploadState 0. The list below always shows local records still at
 * UploadState 0 and is reloaded after each save. Milestone updates arrive from a bound monitoring
 * service whose listener stores the latest MilestoneInfo and redraws the notice bar. The service
 * is bound in onActivityCreated and dismissed in onDestroy.
 */
package com.welberel.highway2.app.feature.cheak.quickcheak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.IRequestResultListener;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.MilestoneResultListener;
import com.welberel.highway2.app.base.service.MilestoneMonitorServiceProvider;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.quickcheak.adapter.QuickCheckListAdapter;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.util.CommonMethod;

import java.util.Date;
import java.util.List;

/**
 * 快速巡检（交通执法）
 * 按当前里程一键拍照记录快巡（T_TL_KX，后台上传），列出本地未上传的快巡记录
 * 桩号栏打开巡检地图，标题栏“本地”打开本地列表（其中可查看远程数据）
 */
@SuppressLint("ValidFragment")
public class QuickCheckFragment extends BaseFragment {

	private String title = "快速巡检";
	private TextView tvNotice;
	private ListView lvContent;
	private MilestoneInfo mMilestoneInfo;
	private MilestoneMonitorServiceProvider mServiceProvider;
	/**
	 * Record waiting for its photo: created on the button tap, saved in onActivityResult, then
	 * cleared. Its ID prefixes the photo file name.
	 */
	private TLKX newKx;
	/**
	 * Path handed to the camera; a file that is missing or zero-length on return means no record
	 * is saved.
	 */
	private String mCurrentPhotoFileName;

	public QuickCheckFragment() {
		super(R.layout.common_list_page);
	}

	public QuickCheckFragment(String title) {
		super(R.layout.common_list_page);
		this.title = title;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(title);
		setMenuButtonText("本地");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				startFragment(new LocallistTLKX(), true, "LocallistTLKX", getTag());
			}
		});
		// mRequestResultListener is a field initialised at construction, so it already exists when
		// the service is bound here.
		mServiceProvider = getMilestoneMonitorServiceProvider(mRequestResultListener);
		mServiceProvider.onBindService();
		loadRecords();
	}

	@Override
	protected void initContent() {
		tvNotice = (TextView) findViewByID(R.id.tv_notice);
		tvNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFragment(new MapRoadCheckFragment(mMilestoneInfo), true, "MapRoadCheckFragment", getTag());
			}
		});
		lvContent = (ListView) findViewByID(R.id.lv_content);
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TLKX tlkx = (TLKX) parent.getItemAtPosition(position);
				startFragment(new QuickCheckDetailFragment(tlkx), true, "QuickCheckDetailFragment", getTag());
			}
		});
		Button btnPhoto = (Button) findViewByID(R.id.btn_query);
		btnPhoto.setText("拍照快巡");
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newKx = new TLKX();
				// Uses APP_PHOTOS_DIR plus the new record's ID and an underscore as the prefix and
				// .jpg as the suffix; getMinIndexFileName supplies the name between them.
				mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + newKx.getID() + "_", ".jpg");
				takePhoto(mCurrentPhotoFileName);
			}
		});
		showMilestone();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Saving needs all four conditions: the photo request code, RESULT_OK, a pending record
		// and a non-empty file. Clearing newKx afterwards keeps a repeated result from inserting
		// the same record twice.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == android.app.Activity.RESULT_OK && newKx != null && new java.io.File(mCurrentPhotoFileName).length() > 0) {
			saveKx(newKx);
			newKx = null;
		}
	}

	//保存一条照片快巡记录，等待后台上传
	private void saveKx(TLKX kx) {
		kx.setRecordDate(Constants.zDateFormat.format(new Date()));
		kx.setUserID(getUserInfo().getUserID());
		kx.setUserName(getUserInfo().getUserName());
		kx.setRecordType("1");
		kx.setNotes("");
		kx.setNumLatitude("");  //未定位时无坐标
		kx.setNumLongitude("");
		// Without a milestone fix the record keeps empty coordinates and gets no road, direction
		// or location.
		if (mMilestoneInfo != null) {
			kx.setNumLatitude(mMilestoneInfo.getLatitude() + "");
			kx.setNumLongitude(mMilestoneInfo.getLongitude() + "");
			kx.setRoadID(mMilestoneInfo.getRoadId());
			kx.setRoadName(mMilestoneInfo.getRoadName());
			kx.setRoadDirection(mMilestoneInfo.getRoadDirection() + "");
			kx.setLocation(mMilestoneInfo.getMilestoneNo() == null ? "" : Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
		}
		// UploadState 0 is exactly what loadRecords selects, so the new row shows up in the reload
		// below.
		kx.setUploadState(0);
		boolean isSave = false;
		BasicTable bt = new BasicTable(basicActivity, TLKX.TABLE_NAME);
		if (bt.open()) {
			try {
				// An insert result of -1 and any exception both leave isSave false; the table is
				// closed in every case.
				isSave = bt.insert(kx) != -1L;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bt.close();
			}
		}
		if (isSave) {
			noticeUpload();
			loadRecords();
		} else {
			// On failure the photo file stays on disk and no saved record refers to it.
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_LONG).show();
		}
	}

	//本地未上传的快巡记录
	private void loadRecords() {
		Bundle fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, TLKX.TABLE_NAME);
		fields.putString(LocalDataLoader.SELECT, "UploadState=0");
		new LocalDataLoader(basicActivity, fields, TLKX.class, new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> datas) {
				// post makes setAdapter run on the UI thread, whichever thread delivers the loader
				// callback.
				lvContent.post(new Runnable() {
					@Override
					public void run() {
						lvContent.setAdapter(new QuickCheckListAdapter(HighwayApplication.getInstance(), basicActivity, datas));
					}
				});
			}
		});
	}

	private void showMilestone() {
		// A milestone may arrive before initContent has found tvNotice; initContent calls
		// showMilestone again once the view exists.
		if (tvNotice == null) {
			return;
		}
		if (mMilestoneInfo == null || mMilestoneInfo.getMilestoneNo() == null) {
			tvNotice.setText("正在定位...");
		} else {
			tvNotice.setText(mMilestoneInfo.getRoadName() + " " + Converter.FloatToMilestoneNo(mMilestoneInfo.getMilestoneNo()));
		}
	}

	private IRequestResultListener mRequestResultListener = new MilestoneResultListener() {
		@Override
		protected void onMilestone(MilestoneInfo milestone) {
			mMilestoneInfo = milestone;
			showMilestone();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the provider keeps a second onDestroy from dismissing the service again.
		if (mServiceProvider != null) {
			mServiceProvider.dismissService();
			mServiceProvider = null;
		}
	}
}
