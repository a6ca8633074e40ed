/*
 * Runs as a started Android service that keeps a WebSocket connection open and turns each
 * non-empty text frame from the server into a status-bar notification. onStartCommand builds one
 * shared Notification, the NotificationManager and a PendingIntent that opens BasicActivity, and
 * only then calls wsStart. The connection callbacks later read these fields, so they must exist
 * before connecting. onDestroy closes the socket if it is still open, and connection events and
 * received payloads are also shown as toasts.
 */
package com.welberel.highway2.app.base.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.R;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * @函数名称:MessagePushService
 * @功能描述: <推送服务>
 */
public class MessagePushService extends Service {

    /**
     * Endpoint used by wsStart; it is public, static and not final, so other code can change it
     * before the service starts.
     */
    public static String wsUrl = "ws://203.0.113.10:88";

    private Intent messageintent = null;// 创建 Intent
    private PendingIntent messagependingintent = null;// 创建 PendingIntent
    /**
     * Starting ID, raised after every posted notification so each message gets its own status-bar
     * entry instead of replacing the last one.
     */
    private int messagenotificationid = 1000;// 创建一个通知, ID 可以指定
    private Notification messagenotification = null;// 创建一个通知
    private NotificationManager messagenotificatiomanager = null;// 通知管理器

    private final String TAG = "MainActivity";

    /**
     * Single connection owned by the service: connected in wsStart and disconnected in onDestroy
     * or onClose.
     */
    public WebSocketConnection wsC = new WebSocketConnection();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so disconnect runs only on a live connection, for example when onClose has
        // already disconnected it.
        if (wsC.isConnected()) {
            wsC.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 创建一个通知, ID可以指定
        messagenotification = new Notification();
        // 设置通知的图标
        messagenotification.icon = R.drawable.appicon;
        // 在通知到达时, 在状态栏上显示的通知内容
        messagenotification.tickerText = "新消息";
        // 设置默认声音
        messagenotification.defaults = Notification.DEFAULT_SOUND;

        messagenotificatiomanager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // 当点击消息时就会向系统发送 openintent意图
        messageintent = new Intent(this, BasicActivity.class);

        // 创建 PendingIntent
        messagependingintent = PendingIntent.getActivity(this, 0, messageintent, 0);

        // Called last because the message callback uses the notification, manager and
        // PendingIntent created above.
        wsStart();

        return super.onStartCommand(intent, flags, startId);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int messagewhat = message.what;
        }
    };

    private void wsStart() {
        try {
            wsC.connect(wsUrl, new WebSocketHandler() {

                @Override
                public void onOpen() {
                    // Once the handshake succeeds, shows the endpoint and sends a greeting text to
                    // the server.
                    toastLog("状态: 连接到 " + wsUrl);
                    wsC.sendTextMessage("公路巡查推送消息已连接!");
                }

                @Override
                public void onTextMessage(String payload) {
                    String servermessage = payload;
                    toastLog("服务器响应: " + payload);

                    // Null or empty payloads post nothing and do not use up a notification ID.
                    if (servermessage == null || "".equals(servermessage)) {
                        return;
                    } else {
                        // 设置通知的事件消息
                        messagenotification.setLatestEventInfo(MessagePushService.this, "新消息", servermessage, messagependingintent);
                        // 把该通知发送到通知栏
                        messagenotificatiomanager.notify(messagenotificationid, messagenotification);
                        // The first message is posted as ID 1000, the next as 1001, and so on.
                        messagenotificationid++;
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    toastLog("推送服务连接断开");
                    // wsStart is called only from onStartCommand, so the connection stays down
                    // until the service is started again.
                    wsC.disconnect();
                }
            });
        } catch (WebSocketException e) {
            // A failed connect is only printed; the service keeps running without a socket.
            e.printStackTrace();
        }
    }


    public void toastLog(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
