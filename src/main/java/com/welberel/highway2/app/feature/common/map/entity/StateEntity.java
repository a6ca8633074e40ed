/*
 * Holds no fields; the fixed serialVersionUID keeps its serialized form compatible.
 */
package com.welberel.highway2.app.feature.common.map.entity;

import java.io.Serializable;

/**
 * 物联网设备的状态（Iotdevice 的 stateEntity，随设备一起序列化）
 */
public class StateEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
