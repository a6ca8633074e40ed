/*
 * Callback handing back a chosen file, as a general file or a video.
 */
package com.welberel.highway2.app.feature.officework.chart;

import java.io.File;

public interface ChooseFileListenner {
	public void chooseFile(File file);

	public void chooseVedioFile(File file);
}
