package com.welberel.highway2.app.feature.common.map.activity;

/**
 * 设备地图（智能外设/设备管理）
 * 即设备管理地图 ShebeiManageActivity：设备、施工监控、车巡设备的位置（media/device/list）
 */
public class ShebeidituActivity extends ShebeiManageActivity {
}
