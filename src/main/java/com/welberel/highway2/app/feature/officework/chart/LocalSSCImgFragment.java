/*
 * Extends CommonLocalListFragment by placing a camera ImageView right above the record list. It
 * also adds refreshAdapter, which reloads records from the subclass's table through a loader and
 * sets a fresh adapter from getAdapter on the UI thread.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.CommonLocalListFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;

import java.util.List;

/**
 * 本地拍照记录列表（洒水车作业等）
 * 列出本地表中未上传的记录，上方加拍照按钮 take_pic_btn，由子类处理拍照；拍照后子类调用 refreshAdapter 重新加载
 */
public abstract class LocalSSCImgFragment extends CommonLocalListFragment {

	public LocalSSCImgFragment() {
		super();
	}

	@Override
	protected void initContent() {
		super.initContent();
		//拍照按钮
		ImageView takePicBtn = new ImageView(basicActivity);
		// A fixed id lets subclasses find the button by it.
		takePicBtn.setId(R.id.take_pic_btn);
		takePicBtn.setImageResource(android.R.drawable.ic_menu_camera);
		ViewGroup parent = (ViewGroup) lvRecord.getParent();
		// Inserting at lvRecord's current index pushes the list down one slot, putting the button
		// directly above it.
		parent.addView(takePicBtn, parent.indexOfChild(lvRecord), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 重新读取本地未上传的记录并刷新列表
	 */
	protected void refreshAdapter() {
		Bundle fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, getTableName());
		// A null selection from getSlection falls back to the records not yet uploaded.
		fields.putString(LocalDataLoader.SELECT, getSlection() != null ? getSlection() : "UploadState=0");
		new LocalDataLoader(basicActivity, fields, getDateClass(), new LocalDataLoader.OnExcuteEndListener() {
			@Override
			public void onExcuteEnd(List<Object> datas) {
				lvRecord.post(new Runnable() {
					@Override
					public void run() {
						lvRecord.setAdapter(getAdapter(datas));
					}
				});
			}
		});
	}
}
