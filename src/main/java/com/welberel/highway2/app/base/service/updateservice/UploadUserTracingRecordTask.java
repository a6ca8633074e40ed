/*
 * A BasicUploadTask whose upload and uploadImg both do nothing, so running it sends no data.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;

public class UploadUserTracingRecordTask extends BasicUploadTask {

	public UploadUserTracingRecordTask(String classPath) {
		super(classPath);
	}

	@Override
	public void upload(Service service) {
	}

	@Override
	public void uploadImg() {
	}

}
