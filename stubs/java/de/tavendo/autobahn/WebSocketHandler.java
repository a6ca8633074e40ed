// Stand-in for Autobahn Android's WebSocketHandler (de.tavendo.autobahn, not served): connection events on the main thread.
package de.tavendo.autobahn;

/**
 * 连接事件（在主线程调用）；按需重写
 */
public class WebSocketHandler {

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
