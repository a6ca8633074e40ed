/*
 * Callback contract: chooseCarDriverSucc passes an implementer a chosen vehicle licence object
 * together with its driver information.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;

public interface ChooseCarListenner {
    public void chooseCarDriverSucc(XingshiZheng xingshiZheng, DriverInfo driverinfo);
}
