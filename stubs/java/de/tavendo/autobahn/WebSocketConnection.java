// Stand-in for Autobahn Android's WebSocketConnection (de.tavendo.autobahn, not served): a WebSocket client on OkHttp's WebSocket.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket 连接：connect 后经 OkHttp 建立连接，事件交给 WebSocketHandler（主线程）
 */
public class WebSocketConnection {

    /** 正常关闭的关闭码 */
    private static final int CLOSE_NORMAL = 1000;
    /** 连接异常中断的关闭码 */
    private static final int CLOSE_ABNORMAL = 1006;

    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebSocket mWebSocket;
    private volatile boolean mConnected;

    public WebSocketConnection() {
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (mWebSocket != null && mConnected) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            // OkHttp also accepts http and https addresses, so only an address it cannot parse
            // fails here, whereas Autobahn throws WebSocketException for any scheme but ws or wss.
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSocket URI: " + wsUri, e);
        }
        mWebSocket = client().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mConnected = true;
                mMainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mMainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(CLOSE_NORMAL, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mConnected = false;
                mMainHandler.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                mConnected = false;
                // Failures reach onClose as WebSocket code 1006, where Autobahn's handler uses its
                // own small codes such as CLOSE_CANNOT_CONNECT = 2.
                mMainHandler.post(() -> handler.onClose(CLOSE_ABNORMAL, String.valueOf(t.getMessage())));
            }
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void sendTextMessage(String payload) {
        if (mWebSocket != null) {
            mWebSocket.send(payload);
        }
    }

    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close(CLOSE_NORMAL, null);
            mConnected = false;
        }
    }
}
