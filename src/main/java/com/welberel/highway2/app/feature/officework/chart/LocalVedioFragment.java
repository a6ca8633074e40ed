/*
 * Adds no behaviour; the listener and type go unchanged to LocalChooseFragment's constructor.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.annotation.SuppressLint;

/**
 * 本地文件选择（旧名）：type 0 文档，3 视频，同 LocalChooseFragment 的 TYPE_DOC、TYPE_Video
 */
@SuppressLint("ValidFragment")
public class LocalVedioFragment extends LocalChooseFragment {

	public LocalVedioFragment(ChooseFileListenner chooseFileListenner, int type) {
		super(chooseFileListenner, type);
	}
}
