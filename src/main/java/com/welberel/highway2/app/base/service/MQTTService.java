/*
 * Runs a started Android service that keeps an MQTT subscription client alive, turns each incoming
 * payload into a notification, a chat-table row or an in-app broadcast, and publishes outgoing
 * messages on request. Each start goes through onStartCommand, which sets up the foreground
 * notification; its base implementation then calls onStart, which checks for the chat table and
 * calls connect. connect submits one task to a fresh executor and shuts that executor down at
 * once, so the broadcast receiver reads a terminated pool as "no connect in progress" before
 * reconnecting on a restart broadcast or on the per-minute time tick. Incoming messages are sorted
 * on their own thread through getYHMsgActionStr, getMsgActionStr or chat parsing. The one shared
 * BasicTable is pointed at whichever table each step needs before it is opened.
 */
package com.welberel.highway2.app.base.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.ReadMsg;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.chart.ChartMsg;
import com.welberel.highway2.app.util.ActivityCollector;
import com.welberel.highway2.app.util.TimeUtils;
import com.welberel.highway2.app.util.util2.Constant;
import com.welberel.highway2.app.util.util2.Notify;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTService extends Service {

    /**
     * Broadcast action that forces a new connection: it clears the reconnect throttle and, only
     * when no connect task is pending, disconnects the current client and calls connect.
     */
    public static final String resart_mqtt_con_ACTION = "MQTTService.ReStart_connection";
    /**
     * Broadcast action that interrupts any connect task in flight, disconnects a connected client
     * and then always calls connect.
     */
    public static final String resart_mqtt_DisConnection_to_recon_ACTION = "resart_mqtt_DisConnection_to_recon_ACTION";
    /**
     * Action of the broadcast this service sends when the chat screen is showing
     * (BasicActivity.isChart true); the raw chat JSON travels in the "msg" extra and no
     * notification is shown.
     */
    public static final String recive_MSG_Action = "recive_msg_action";
    /**
     * Broadcast action whose "msg" and "topic" extras are handed to sendMsg for publishing.
     */
    public static final String MQTT_send_MSG = "MQTT_send_MSG";
    public static final String to_start_ChartFragment_Action = "toChartFragment"; // 接收消息广播action

    private static MQTTService instance = null;
    /**
     * Subscription client built by PahoMqttClient. It is null until the first successful connect
     * and is set back to null by the restart handlers, so every caller checks for null before
     * isConnected().
     */
    private MqttAndroidClient mqttClient;
    private MessageReceiver mMessageReceiver;
    /**
     * Executor that runs the connect task. connect replaces it and shuts it down right after
     * submitting, so isTerminated() turns true once that task ends. The instance created here is
     * never shut down, so the restart and time-tick handlers do nothing until onStart has called
     * connect at least once.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Local database helper shared by the chat insert and both road lookups; it keeps a current
     * table name, so each user sets the name before calling open().
     */
    private BasicTable basicTable;
    /**
     * Set only when onStart finds the chat table and never reset to false; incoming chat messages
     * are stored locally only while it is true.
     */
    private boolean TableIsExists = false;
    /**
     * Whether the subscription client was connected at the most recent sendMsg call.
     */
    boolean isConne = false;
    /**
     * Connect options shared by connect and sendMsg: connect creates a new object on each attempt,
     * and sendMsg reuses it and writes credentials, clean-session, timeout and keep-alive into it.
     */
    MqttConnectOptions conOpt;
    /**
     * Wrapper that builds the subscription client and later disconnects it; it stays null until
     * the first connect gets past its checks.
     */
    private PahoMqttClient pahoMqttClient;


    public static MQTTService getInstance() {
        return instance;
    }

    /**
     * Binding is not supported, so the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // The receiver is registered once per service instance, before any start command;
        // onDestroy unregisters it.
        super.onCreate();
        // 注册广播
        registerMessageReceiver();

    }


    /**
     * 连接服务器
     */
    private void connect() {
        // The work runs on a background executor because the network check, database access and
        // client setup must not block the main thread that calls onStart and the receiver.
        Log.e(getClass().getSimpleName(), "connect");
        // A new executor on each call is what makes pool.isTerminated() track this attempt alone;
        // the previous executor has already been shut down.
        pool = Executors.newCachedThreadPool();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // With no network the attempt does nothing; the next time tick or restart
                // broadcast tries again.
                if (NetUtils.isConnect(getBaseContext())) {
                    boolean isok = true;
                    // Throttle: a stored lost-connection time of 0 disables it. Otherwise, if
                    // TimeUtils reports 60000 ms or less since that time, the attempt is skipped.
                    // For example, a stamp 30 s old gives 30000 and skips; one 90 s old gives
                    // 90000 and proceeds. Both restart actions set the stamp to 0 first, so they
                    // bypass this wait.
                    if (Constants.getLostconnectMQTTtime() != 0) {
                        long millis = System.currentTimeMillis();
                        //距离上一次启动时间
                        long distant_time = TimeUtils.getDistanceTimeMills(millis, Constants.getLostconnectMQTTtime());
                        Log.e(getClass().getSimpleName(), "距离上一次启动时间" + distant_time);
                        if (distant_time <= 60000) {
                            isok = false;
                        } else {
                            isok = true;
                        }
                    }

                    //是否启动连接
                    String y_user_id = GlobalData.getInstance().getDeviceID();
                    if ("".equals(y_user_id)) {
                        isok = false;
                    }

                    if (isok) {
                        //初始化连接选项
                        conOpt = new MqttConnectOptions();
                        Boolean b = true;
                        try {
                            // Any exception while setting the will (topic " ", empty payload, QoS
                            // 2, retained) ends this attempt before a client is built, and the
                            // previous client and wrapper stay in place.
                            conOpt.setWill(" ", "".getBytes(), 2, b);
                            isok = true;
                        } catch (Exception e) {
                            isok = false;
                            Log.e(getClass().getCanonicalName(), "Exception Occured",
                                    e);
                        }

                        if (!isok) {
                            Log.e(getClass().getSimpleName(), isok+"---");
                            return;
                        }
                        //连接到服务器
                        Log.e(getClass().getSimpleName(), y_user_id);
                        // A new wrapper and client replace the old ones without disconnecting them
                        // here; the callback below is attached to the client that is returned.
                        pahoMqttClient = new PahoMqttClient();
                        mqttClient = pahoMqttClient.getMqttClient(getApplicationContext(), Constant.MQTT_SERVERURL, y_user_id);
                        //设置回调
                        mqttClient.setCallback(new MqttCallback() {
                            //收到消息
                            @SuppressLint("NewApi")
                            @Override
                            public void messageArrived(String s, final MqttMessage mqttMessage) {
                                // Each message is handled on a new thread so the MQTT callback
                                // returns at once. Every exception inside is caught by the outer
                                // catch at the end, so a malformed payload only drops that one
                                // message.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            String notiTitle = "";
                                            // The payload is decoded with the platform default
                                            // charset, and this string is what the substring
                                            // checks below test.
                                            String msg_Str = new String(mqttMessage.getPayload());
                                            String notifTag = "";
                                            Log.e(getClass().getSimpleName(), "收到消息" + (s + ":" + msg_Str));
                                            Log.e("我的Userid", GlobalData.getInstance().getUserInfo().getUserID());
                                            // By default the raw payload is shown with the plain
                                            // Notify.notifcation and an empty title; the branches
                                            // below replace the text, title and tag, or turn the
                                            // notification off.
                                            boolean isNotifyCation = true;
                                            boolean iscustom = false;

                                            // Branches are chosen by substring in a fixed order,
                                            // so a payload that contains "MType" is never treated
                                            // as a topic or chat message, even if it also contains
                                            // those words.
                                            if (msg_Str.indexOf("MType") > -1) {
                                                try {
                                                    JSONObject m = new JSONObject(msg_Str);
                                                    // A null result means the MType is not one with a
                                                    // dedicated screen, and the generic ReadMsg path
                                                    // below is used instead.
                                                    HashMap<String, Object> map = getYHMsgActionStr(m);
                                                    if (map != null) {
                                                        intent.setAction("notifytofragment");
                                                        intent.putExtra("action", "notifytofragment");
                                                        if (map.get("fragment") != null)
                                                            intent.putExtra("fragment", map.get("fragment").toString());
                                                        intent.putExtra("code", map.get("code").toString());
                                                        msg_Str = map.get("str").toString();
                                                        notifTag = map.get("notifTag").toString();
                                                        notiTitle = map.get("notifTile").toString();
                                                        iscustom = true;
                                                    } else {
                                                        // Generic MType message: the intent gets
                                                        // "toPushFragment" and the message type as extras,
                                                        // but no action, and the ReadMsg text is both the
                                                        // notification body and its tag.
                                                        ReadMsg readMsg = new ReadMsg();
                                                        readMsg.fromJson(m);
                                                        intent.putExtra("action", "toPushFragment");
                                                        intent.putExtra("mtype", readMsg.getMsgType());
                                                        msg_Str = readMsg.getMessage();
                                                        notifTag = readMsg.getMessage();
                                                        notiTitle = "收到一条消息";
                                                        iscustom = true;
                                                    }
                                                } catch (JSONException e) {
                                                    // On a JSON parse failure the raw payload is still
                                                    // shown, with the plain notification style and an
                                                    // empty title.
                                                    e.printStackTrace();
                                                    notiTitle = "";
                                                    isNotifyCation = true;
                                                    iscustom = false;
                                                }
                                            } else if (msg_Str.contains("topic")) {
                                                // Topic payloads carry a "topic" array, and only its
                                                // first element is examined; any later entries are
                                                // ignored.
                                                JSONObject m = new JSONObject(msg_Str);
                                                Log.e("topic", m.toString());
                                                JSONArray jsonArray = m.getJSONArray("topic");
                                                if (jsonArray == null)
                                                    return;
                                                if (jsonArray.length() > 0) {
                                                    JSONObject mgs = jsonArray.getJSONObject(0);
                                                    HashMap<String, Object> map = getMsgActionStr(mgs);
                                                    if (map != null) {
                                                        intent.setAction("notifytofragment");
                                                        intent.putExtra("action", "notifytofragment");
                                                        intent.putExtra("fragment", map.get("fragment").toString());
                                                        intent.putExtra("code", map.get("code").toString());
                                                        msg_Str = map.get("str").toString();
                                                        notifTag = map.get("notifTag").toString();
                                                        notiTitle = map.get("notifTile").toString();
                                                        iscustom = true;
                                                    } else {
                                                        // getMsgActionStr returns null for payloads without
                                                        // "text", for roads it cannot find and for users it
                                                        // filters out, and all of these are silently
                                                        // dropped.
                                                        isNotifyCation = false;
                                                    }
                                                } else {
                                                    // An empty topic array still produces a notification
                                                    // of the raw payload.
                                                    isNotifyCation = true;
                                                }

                                            } else if (msg_Str.indexOf("sendUserID") > -1) {
                                                // Chat payload: ChartMsg parses sender, receiver and
                                                // group fields from the JSON.
                                                ChartMsg msg = new ChartMsg();

                                                msg.fromJson(new JSONObject(msg_Str));
                                                // A message is dropped when it is not addressed to
                                                // this user and either it has no group or this user
                                                // sent it. For example, a direct message to another
                                                // user is dropped, an echo of this user's own group
                                                // post is dropped, and a group message from someone
                                                // else is kept even though its receiver id differs.
                                                if (!msg.getToUserID().equals(GlobalData.getInstance().getUserInfo().getUserID()) && ((msg.getGroupID() == null || "".equals(msg.getGroupID())) || msg.getSendUserID().equals(GlobalData.getInstance().getUserInfo().getUserID()))) {
                                                    isNotifyCation = false;
                                                } else {
                                                    // Direct messages are tagged and titled by sender
                                                    // and group messages by group, so Notify gets one
                                                    // tag per conversation.
                                                    if (msg.getGroupID() == null || "".equals(msg.getGroupID())) {
                                                        notifTag = msg.getSendUserID();
                                                        notiTitle = msg.getSendUserName();
                                                    } else {
                                                        notifTag = msg.getGroupID();
                                                        notiTitle = msg.getGroupName();
                                                    }

                                                    if (TableIsExists) {
                                                        // The table name is set again because a road lookup
                                                        // on another thread may have switched the shared
                                                        // helper to the road table.
                                                        basicTable.setTableName("Tulian_Chart_msg");
                                                        try {
                                                            if (basicTable.open()) {
                                                                try {
                                                                    //先删除再插入
                                                                    String msgIdValue = String.valueOf(msg.getMsgid()).replace("'", "''");
                                                                    // Delete-then-insert by msgid keeps one row per
                                                                    // message when the same message arrives more than
                                                                    // once, for example on a QoS redelivery.
                                                                    Cursor c = basicTable.select("msgid='" + msgIdValue + "'");
                                                                    if (c.getCount() > 0) {
                                                                        basicTable.delete("msgid='" + msgIdValue + "'");
                                                                    }
                                                                    msg.setUploadState(3);
                                                                    long r = basicTable.insert(msg);
                                                                    Log.e(getClass().getSimpleName(), r + "-本地数据库新增结果");
                                                                    c.close();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    Log.e(getClass().getSimpleName(), BasicActivity.isChart + "ischart" + msg.getSendUserID());
                                                    // BasicActivity.isChart decides between notifying
                                                    // (chat not open) and handing the message straight
                                                    // to the open chat screen by broadcast.
                                                    if (!BasicActivity.isChart) {
                                                        intent.setAction(to_start_ChartFragment_Action);
                                                        intent.putExtra("action", to_start_ChartFragment_Action);
                                                        intent.putExtra("senduserid", msg.getSendUserID());
                                                        // Concatenating with "" turns a null group id or
                                                        // name into the text "null" rather than a null
                                                        // extra.
                                                        intent.putExtra("GroupID", msg.getGroupID() + "");
                                                        intent.putExtra("GroupName", msg.getGroupName() + "");
                                                        Log.e(getClass().getSimpleName(), msg.getSendUserID());
                                                        msg_Str = "收到1条消息";
                                                        isNotifyCation = true;
                                                    } else {
                                                        // The chat screen gets the untouched JSON under
                                                        // "msg", and no notification is shown because
                                                        // isNotifyCation is set to false.
                                                        intent.setAction(recive_MSG_Action);
                                                        bundle.putString("msg", msg_Str);
                                                        intent.putExtras(bundle);
                                                        sendBroadcast(intent);
                                                        isNotifyCation = false;
                                                    }
                                                }

                                            }
                                            Log.e("isNotifyCation", isNotifyCation + "--是否推送");
                                            // Only messages that reach here with isNotifyCation
                                            // true are shown; iscustom selects Customnotifcation
                                            // for recognised business messages and notifcation for
                                            // everything else.
                                            if (isNotifyCation) {
                                                String[] args = new String[3];
                                                args[0] = new String(mqttMessage.getPayload());
                                                args[1] = s;
                                                BasicActivity basicAt = (BasicActivity) ActivityCollector.getActivity(BasicActivity.class);
                                                // With no live BasicActivity, the intent is pointed
                                                // at BasicActivity and Notify gets the "Activity"
                                                // mode; otherwise the intent keeps its action and
                                                // Notify gets the "Broadcast" mode.
                                                if (basicAt == null || basicAt.isFinishing() || basicAt.isDestroyed()) {
                                                    intent.setClass(MQTTService.this, BasicActivity.class);
                                                    Log.e(getClass().getSimpleName(), "Activity");
                                                    if (!iscustom) {
                                                        Notify.notifcation(getBaseContext(), msg_Str, intent, notiTitle, "Activity", notifTag);
                                                    } else {
                                                        Notify.Customnotifcation(getBaseContext(), msg_Str, intent, notiTitle, "Activity", notifTag);
                                                    }
                                                } else {
                                                    Log.e(getClass().getSimpleName(), "Broadcast");
                                                    if (!iscustom) {
                                                        Notify.notifcation(getBaseContext(), msg_Str, intent, notiTitle, "Broadcast", notifTag);
                                                    } else {
                                                        Notify.Customnotifcation(getBaseContext(), msg_Str, intent, notiTitle, "Broadcast", notifTag);
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }

                            //发送消息完成
                            @Override
                            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                                try {
                                    // Publishing is done by sendMsg on a separate client, so this
                                    // callback only fires for anything published through the
                                    // subscription client itself.
                                    Log.e("deliveryComplete", "发送成功" + iMqttDeliveryToken.getMessage().getPayload());
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }

                            //连接丢失
                            @Override
                            public void connectionLost(Throwable throwable) {
                                // Nothing reconnects here; the per-minute ACTION_TIME_TICK handler
                                // finds the client disconnected and calls connect, still subject
                                // to the 60 s throttle.
                                Log.e(getClass().getSimpleName(), "connectionLost---");
                            }
                        });
                        Log.e(getClass().getSimpleName(), mqttClient.isConnected() + "是否连接");
                    }
                }
            }
        });
        // shutdown lets the submitted task finish but accepts no more work, so the pool reaches
        // the terminated state that the receiver waits for.
        pool.shutdown();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Reached through super.onStartCommand, so it runs on every start command, after the
        // foreground notification is in place; a new table helper is made each time.
        basicTable = new BasicTable(getBaseContext(), "Tulian_Chart_msg");

        initSound();
        // TableIsExists becomes true only if the database opens and the chat table exists; an
        // exception while checking leaves the flag as it was.
        if (basicTable.open()) {
            try {
                if (basicTable.tabbleIsExist("Tulian_Chart_msg")) {
                    TableIsExists = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(getClass().getSimpleName(), "有无ChartMsg表" + TableIsExists);
        // A repeated start while the client is connected does nothing more; a missing or
        // disconnected client triggers connect.
        if (mqttClient != null) {
            if (!mqttClient.isConnected()) {
                //连接服务器
                connect();
            }
        } else {
            //连接服务器
            connect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel and startForeground must come before the base call, because that base call
        // is what runs onStart and its connect.
        createNotificationChannel();
        // The base implementation dispatches to onStart, and its result becomes the restart mode
        // reported to the system.
        return super.onStartCommand(intent, START_STICKY, startId);
    }


    @Override
    public void onDestroy() {
        // The wrapper is asked to disconnect the current client; any exception is logged so the
        // rest of the teardown still runs.
        try {
            if (pahoMqttClient != null) {
                pahoMqttClient.disconnect(mqttClient);
            }
            Log.e(getClass().getSimpleName(), "disconnect");
        } catch (Exception e) {
            Log.i("Log", e.getMessage());
            e.printStackTrace();
        }
        // shutdownNow interrupts a connect task that is still running, so it cannot build a new
        // client after the service is gone.
        if (!pool.isTerminated()) {
            pool.shutdownNow();
        }
        // Pairs with the registration in onCreate; the receiver must not outlive the service it
        // calls back into.
        unregisterReceiver(mMessageReceiver);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MQTTService.class);
        super.onDestroy();
    }

    // 注册接收广播
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 matters only for ordered broadcasts; these actions are delivered to this
        // receiver either way.
        filter.setPriority(1000);
        filter.addAction(resart_mqtt_con_ACTION);
        filter.addAction(resart_mqtt_DisConnection_to_recon_ACTION);
        // The system sends ACTION_TIME_TICK once a minute, and that is the periodic check that
        // reconnects after a lost connection.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(MQTT_send_MSG);

        // From Android 13 the receiver is registered as not exported; on older versions only
        // senders that hold Constants.INTERNAL_BROADCAST_PERMISSION can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter, Constants.INTERNAL_BROADCAST_PERMISSION, null);
        }
    }

    /**
     * Inner receiver that reads and replaces the service's client, wrapper and pool fields
     * directly; it runs on the main thread, which is why reconnection is left to connect's
     * executor.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(getClass().getSimpleName(), intent.getAction());
            switch (intent.getAction()) {

                case resart_mqtt_con_ACTION: {
                    // Clearing the stamp makes the throttle in connect let this attempt through at
                    // once.
                    Constants.setLostconnectMQTTtime(0);
                    // A pool that is not yet terminated means a connect task is still pending or
                    // running, so this restart is ignored rather than racing it.
                    if (pool.isTerminated()) {
                        Log.e("接收", MQTTService.resart_mqtt_con_ACTION);
                        try {
                            // The old client is disconnected and set to null before the new
                            // attempt, so connect never leaves two live subscriptions from this
                            // path.
                            pahoMqttClient.disconnect(mqttClient);
                            mqttClient = null;
                            Constants.setLostconnectMQTTtime(0);
                            connect();
                        } catch (MqttSecurityException e) {
                            e.printStackTrace();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;

                case resart_mqtt_DisConnection_to_recon_ACTION: {
                    Log.e(getClass().getSimpleName(), "resart_mqtt_DisConnection_to_recon_ACTION");
                    Constants.setLostconnectMQTTtime(0);
                    // Unlike the plain restart, this one interrupts any connect in progress
                    // instead of waiting for it.
                    pool.shutdownNow();
                    try {
                        // Only a connected client is disconnected and cleared; a disconnected one
                        // is left in the field, and connect replaces it if the attempt gets past
                        // its checks.
                        if (mqttClient != null) {
                            if (mqttClient.isConnected()) {
                                pahoMqttClient.disconnect(mqttClient);
                                mqttClient = null;
                            }
                        }
                        connect();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }

                }

                break;
                case Intent.ACTION_TIME_TICK: {
                    // The tick is ignored while a connect task is pending; otherwise a null or
                    // disconnected client triggers connect, once a minute at most.
                    if (pool.isTerminated()) {
                        Log.e(getClass().getSimpleName(), "android.intent.action.TIME_TICK");
                        if (mqttClient != null) {
                            Log.e(getClass().getSimpleName(), "-iscon" + mqttClient.isConnected());
                            if (!mqttClient.isConnected()) {
                                //连接服务器
                                connect();
                            }
                        } else {
                            Log.e(getClass().getSimpleName(), "mqttClient为null");
                            connect();
                        }
                    }
                }

                break;

                case MQTT_send_MSG: {
                    // A broadcast without extras is ignored; the "msg" and "topic" extras may
                    // still be null and are passed on as they are.
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String content = extras.getString("msg");
                        String topic = extras.getString("topic");
                        Log.e(MQTT_send_MSG, content + "---" + topic);
                        sendMsg(content, topic);
                    }
                }

                break;
            }
        }
    }

    /**
     * Builds the SoundPool once per service instance with one stream: the legacy constructor
     * before Lollipop, the builder with sonification attributes from Lollipop on.
     */
    private void initSound() {
        if (sound_pool == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                sound_pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            } else {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                sound_pool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(attributes)
                        .build();

            }
        }
    }

    /**
     * Stays null until the first onStart calls initSound; later starts reuse it.
     */
    private SoundPool sound_pool;

    /**
     * Publishes msg to topic on a worker thread through its own short-lived blocking client,
     * independent of the subscription client; a null msg publishes nothing.
     */
    public void sendMsg(final String msg, final String topic) {
        isConne = false;
        if (mqttClient != null) {
            if (mqttClient.isConnected()) {
                isConne = true;
            } else {
                isConne = false;
            }
        }
        Log.e("sendMsg", msg + "--" + topic);
        // A new executor is created for each send, so sends run in parallel without waiting for
        // each other or for connect.
        ExecutorService exec = Executors.newCachedThreadPool();
        exec.execute(new Runnable() {  // 如果要让某个Runnable具有返回值，则用submit方法传递进去就好了。
            @Override
            public void run() {
                if (msg != null) {
                    try {
                        // A generated client id and in-memory persistence keep this publisher
                        // apart from the subscription client's id and session.
                        MqttClient sample = new MqttClient(Constant.MQTT_SERVERURL, // ServerURI
                                MqttClient.generateClientId(), //ClientId
                                new MemoryPersistence()); //Persistence
                        // If connect has never built options, a new object is made here; otherwise
                        // the shared object is changed in place.
                        if (conOpt == null) {
                            conOpt = new MqttConnectOptions();
                        }
                        conOpt.setUserName("YOUR_MQTT_USERNAME");
                        conOpt.setPassword("YOUR_MQTT_PASSWORD".toCharArray());
                        conOpt.setCleanSession(Constant.cleanSession);
                        //设置超时时间
                        conOpt.setConnectionTimeout(10);
                        //设置心跳包发送间隔,秒为单位，默认60秒
                        conOpt.setKeepAliveInterval(30);
                        sample.connect(conOpt);
                        MqttTopic pushTopic = sample.getTopic(topic);
                        MqttMessage message = new MqttMessage(msg.getBytes());
                        // QoS 2 asks for exactly-once delivery; publish here waits for the
                        // exchange to complete before disconnect is called.
                        message.setQos(2);
                        pushTopic.publish(message);
                        sample.disconnect();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Maps one topic entry to notification data keyed "fragment", "code", "str", "notifTag" and
     * "notifTile". It returns null when there is no "text" or when the entry is filtered out for
     * this user, and a map otherwise.
     */
    public HashMap<String, Object> getMsgActionStr(JSONObject json) {
        HashMap<String, Object> map = null;
        try {
            // Both "text" and "roadid" are tested as substrings of the whole JSON, so a value that
            // merely contains those letters also passes the test.
            if (json.toString().contains("text")) {

                map = new HashMap<String, Object>();
                int tag = -1;
                // Only the three ids below map to tags 0, 1 and 2; any other id keeps tag -1, and
                // an empty map is returned.
                switch (json.getString("id")) {
                    case "10010011000": { //突发
                        tag = 0;//标记一下
                    }
                    break;
                    case "10010001000": { //隐患
                        tag = 1;//标记一下
                    }
                    break;
                    case "10010021000": { //专项工作
                        tag = 2;//标记一下
                    }
                    break;
                }
                switch (tag) {
                    case 0: { //突发
                        map.put("fragment", "TufaInfoDetaileFragment");
                        map.put("code", json.get("code").toString());
                        map.put("str", json.get("text").toString());
                        map.put("notifTag", json.get("code").toString());
                        String rode_name = "";
                        // With a non-empty road id, the road table gives the road name. If the row
                        // is missing, the message is dropped with null; if the database does not
                        // open, the plain text is kept.
                        if (json.toString().contains("roadid") && !"".equalsIgnoreCase(json.get("roadid").toString().trim())) {
                            basicTable.setTableName("T_Sys_RoadInfo");
                            if (basicTable.open()) {
                                try {
                                    // Quotes are doubled for the SQL literal, as in the chat-table
                                    // query.
                                    Cursor cursor = basicTable.select("RoadID='" + json.get("roadid").toString().trim().replace("'", "''") + "'");
                                    if (cursor.getCount() > 0 && cursor != null) {
                                        List rodeInfos = basicTable.toObjectList(cursor, RoadInfo.class);
                                        cursor.close();
                                        if (rodeInfos.size() > 0) {
                                            // The body becomes road name, then the stake value
                                            // after the label, a blank line, then the original
                                            // text; a missing "stake" field throws and gives null
                                            // through the catch below.
                                            rode_name = ((RoadInfo) rodeInfos.get(0)).getRoadName() + "，桩号：" + json.get("stake").toString() + "\n\n" + json.get("text").toString();
                                            map.put("str", rode_name);
                                        } else {
                                            return null;
                                        }
                                    } else {
                                        return null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }
                        // Each level sets its own title; an unknown level sets no "notifTile", and
                        // the caller then fails and drops the message. Levels "0" and "1" return
                        // null for users whose organisation structure code is two characters long,
                        // so only levels "2" and "3" reach them.
                        switch (json.getString("level")) { //0:一般事件,1:较大事件,2:重大事件,3:特大事件
                            case "0": { //一般事件
                                map.put("notifTile", "一般突发事件");
                                if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() == 2) {
                                    return null;
                                }
                            }
                            break;
                            case "1": { //较大事
                                map.put("notifTile", "较大突发事件");
                                if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() == 2) {
                                    return null;
                                }
                            }
                            break;
                            case "2": { //重大
                                map.put("notifTile", "重大突发事件");
                            }
                            break;
                            case "3": { //特大
                                map.put("notifTile", "特大突发事件");
                            }
                            break;
                        }
                    }
                    break;
                    case 1: { //隐患
                        // Same road lookup and body format as case 0, under a fixed title.
                        map.put("fragment", "YinhuanDetaileFragment");
                        map.put("code", json.get("code").toString());
                        map.put("str", json.get("text").toString());
                        map.put("notifTag", json.get("code").toString());
                        map.put("notifTile", "安全隐患点");
                        if (json.toString().contains("roadid") && !"".equalsIgnoreCase(json.get("roadid").toString().trim())) {
                            basicTable.setTableName("T_Sys_RoadInfo");
                            if (basicTable.open()) {
                                try {
                                    String rode_name = "";
                                    Cursor cursor = basicTable.select("RoadID='" + json.get("roadid").toString().trim().replace("'", "''") + "'");
                                    if (cursor.getCount() > 0 && cursor != null) {
                                        List rodeInfos = basicTable.toObjectList(cursor, RoadInfo.class);
                                        cursor.close();
                                        if (rodeInfos.size() > 0) {
                                            rode_name = ((RoadInfo) rodeInfos.get(0)).getRoadName() + "，桩号：" + json.get("stake").toString() + "\n\n" + json.get("text").toString();
                                            map.put("str", rode_name);
                                        } else {
                                            return null;
                                        }
                                    } else {
                                        return null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }
                        // As with the two lowest event levels, users with a two-character
                        // organisation structure code get null.
                        if (GlobalData.getInstance().getUserInfo().getOrganStrucCode().length() == 2) {
                            return null;
                        }
                    }
                    break;
                    case 2: { //专项工作
                        map.put("fragment", "ZhuanxiangDetailFragment");
                        map.put("code", json.get("code").toString());
                        map.put("str", json.get("text").toString());
                        map.put("notifTag", json.get("code").toString());
                        map.put("notifTile", "新的专项工作");
                        // A message without a non-empty "person" array is never shown to anyone.
                        if (!json.toString().contains("person")) {
                            return null;
                        }
                        JSONArray persons = json.getJSONArray("person");
                        if (persons.length() <= 0) {
                            return null;
                        }
                        // type 0 按用户匹配，type 1 按机构匹配
                        boolean isReceiver = false;
                        // The loop checks every entry without stopping early; one match is enough
                        // to keep the message.
                        for (int i = 0; i < persons.length(); i++) {
                            JSONObject person = persons.getJSONObject(i);
                            String type = person.optString("type");
                            String code = person.optString("code");
                            // Type "0" compares the entry code with the user id and type "1" with
                            // the organisation id, both trimmed and case-insensitive; any other
                            // type never matches. For example, {"type":"1","code":" ab "} matches
                            // an organisation id of "AB".
                            if ("0".equalsIgnoreCase(type)
                                    ? code.trim().equalsIgnoreCase(GlobalData.getInstance().getUserInfo().getUserID().trim())
                                    : "1".equalsIgnoreCase(type) && code.trim().equalsIgnoreCase(GlobalData.getInstance().getUserInfo().getOrganID().trim())) {
                                isReceiver = true;
                            }
                        }
                        if (!isReceiver) {
                            return null;
                        }
                    }
                    break;

                }


            }
        } catch (Exception e) {
            // An exception here returns whatever map was built so far: for example, a missing
            // "level" leaves a map with no title, while the inner catches have already returned
            // null.
            e.printStackTrace();
        }
        return map;

    }

    /**
     * Maps an MType message to notification data; only an MType whose first character is "3" gets
     * a screen, and every other value returns null so the caller uses the generic path.
     */
    public HashMap<String, Object> getYHMsgActionStr(JSONObject json) {
        HashMap<String, Object> map = null;
        try {
            if (json.toString().contains("MType")) {
                map = new HashMap<>();
                String t = json.optString("MType");
                if (t.length() > 0) {
                    // Only the first character is compared: "31" and "3" both select tag 0, while
                    // "13" gives tag -1.
                    t = t.substring(0, 1);
                    int tag = -1;
                    Log.e("getYHMsgActionStr", t);
                    switch (t) { //0,1,2,3,4,5,6,7
                        case "0":
                            break;
                        case "1":
                            break;
                        case "2":
                            break;
                        case "3":
                            tag = 0;//标记一下
                            break;
                        case "4":
                            break;
                        case "5":
                            break;
                        case "6":
                            break;
                        case "7":
                            break;
                    }
                    switch (tag) {
                        case 0: { //施工信息
                            // A new map replaces the empty one made above; only this case fills
                            // it, using MsgId as both code and tag.
                            map = new HashMap<String, Object>();
                            map.put("fragment", "MaintainDetailFragment");
                            map.put("code", json.optString("MsgId"));
                            map.put("str", json.optString("Message"));
                            map.put("notifTag", json.optString("MsgId"));
                            map.put("notifTile", "施工信息");
                        }
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty map is turned into null, so the caller never gets an empty map from this
        // method.
        return (map == null || map.isEmpty()) ? null : map;

    }

    private void createNotificationChannel() {
        // NotificationChannel仅在Android 8.0或更高版本可用，需加上判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建NotificationChannel
            String channel_name = "蜀路通";
            String channel_title = "蜀路通";
            int important = NotificationManager.IMPORTANCE_HIGH;
            // The id "my_channel_01" must match setChannelId in the foreground notification below,
            // or that notification has no channel.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", channel_name, important);
            notificationChannel.setDescription(channel_title);

            notificationChannel.enableVibration(false);
            // Sound and vibration are turned off on the channel, so notifications on it are silent
            // apart from the red light.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            // Notification id 1 keeps the service in the foreground; it runs on every start
            // command and posts the same notification again.
            startForeground(1, new Notification.Builder(this).setContentTitle("新消息").setContentText("消息推送服务").setSmallIcon(R.drawable.appicon).setChannelId("my_channel_01").build());
        }
    }
}
