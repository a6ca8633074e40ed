/*
 * Marker event: it carries no data, and its type alone is the signal.
 */
package com.welberel.highway2.app.base.eventbusbean;

public class BridgeQrCodeModuleEvent {
}
