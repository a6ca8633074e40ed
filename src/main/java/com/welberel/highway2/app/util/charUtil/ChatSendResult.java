/*
 * Callback that receives the location the user chose in chat, with its text description.
 */
package com.welberel.highway2.app.util.charUtil;

import com.amap.api.maps.model.LatLng;

/**
 * 聊天中选好位置后发送
 */
public interface ChatSendResult {
	void OnsendLocation(LatLng latLng, String location);
}
