/*
 * Base for upload tasks: it only stores the name that getTaskName returns, and subclasses supply
 * the rest of UploadTaskInterface.
 */
package com.welberel.highway2.common.updateservice;

public abstract class BasicUploadTask implements UploadTaskInterface {
	private String mTaskName = null;
	
	public BasicUploadTask(String taskName){
		mTaskName = taskName;
	}
	
	@Override
	public String getTaskName() {
		return mTaskName;
	}

}
