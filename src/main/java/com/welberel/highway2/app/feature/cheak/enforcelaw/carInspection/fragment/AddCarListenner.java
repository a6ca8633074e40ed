/*
 * Callback for a vehicle or driver record that was saved successfully; AddCarFragment calls
 * addcarSucc after each successful save.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;

public interface AddCarListenner {
	public void addcarSucc(XingshiZheng xingshiZheng);
	public void addDriverSucc(DriverInfo driverInfo);
}
