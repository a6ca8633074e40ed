/*
 * Declares a single no-argument callback, uploadsucess, for implementers.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.maintaininterface;

public interface MaintainInterface {
	void  uploadsucess();
}
