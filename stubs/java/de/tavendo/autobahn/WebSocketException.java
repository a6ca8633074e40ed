// Stand-in for Autobahn Android's WebSocketException (de.tavendo.autobahn, not served): a connection that could not be started.
package de.tavendo.autobahn;

/**
 * 无法发起连接（地址无效或已连接）
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
