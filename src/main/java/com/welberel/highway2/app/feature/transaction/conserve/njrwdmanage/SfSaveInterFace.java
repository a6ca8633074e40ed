/*
 * A callback invoked after a measurement record has been saved.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage;

/**
 * 收方记录保存后通知上一页刷新
 */
public interface SfSaveInterFace {
	void sfSave();
}
