/*
 * Contract for a named upload job that pushes stored records using a Service.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;

public interface UploadTaskInterface {
	public void upload(Service service);
	public String getTaskName();
}
