/*
 * Wraps the Paho MqttAndroidClient. getMqttClient builds a client, starts an asynchronous connect
 * with the options from getMqttConnectionOption and notes the time in Constants. On success it
 * turns on offline buffering and subscribes each non-null topic from GlobalData at QoS 2. The
 * publish, subscribe, unsubscribe and disconnect methods take the client as an argument, and their
 * outcomes are only logged, so callers learn nothing of later failures.
 */
package com.welberel.highway2.app.base.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.util2.Constant;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class PahoMqttClient {
    private final static String TAG = "PahoMqttClient";
    /**
     * Holds the latest client; each getMqttClient call replaces it, and the success callback reads
     * this field rather than a local, so it configures whichever client is current when the
     * callback runs.
     */
    private MqttAndroidClient mqttAndroidClient;

    /**
     * client 设置参数，然后连接MQTT，连接成功后设置缓冲参数并订阅主题
     *
     * @param ctx
     * @param brokerUrl
     * @param clientId
     */
    public MqttAndroidClient getMqttClient(Context ctx, String brokerUrl,
                                           String clientId) {

        mqttAndroidClient = new MqttAndroidClient(ctx, brokerUrl, clientId);
        try {
            // connect returns right away; the broker's answer arrives later through the callback
            // set below.
            IMqttToken token = mqttAndroidClient.connect(getMqttConnectionOption());
            // The timestamp marks when the connect attempt starts, not when it succeeds or fails.
            Constants.setLostconnectMQTTtime(System.currentTimeMillis());
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Buffering is enabled only after the first successful connect, so messages
                    // published before that are not buffered.
                    mqttAndroidClient.setBufferOpts(getDisconnectedBufferOptions());
                    Log.d(TAG, "Success");

                    // A null topic list skips subscribing; a MqttException from one subscribe ends
                    // the loop, so the topics after it are not subscribed.
                    if(GlobalData.getInstance().getTopics()!=null){
                        try {
                            for (String topicstr : GlobalData.getInstance().getTopics()) {
                                if (topicstr != null) {
                                    Log.e("topicstr",topicstr);
                                    subscribe(mqttAndroidClient, topicstr, 2);

                                }
                            }

                        } catch (MqttException e)
                        {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken,
                                      Throwable exception) {
                    Log.d(TAG, "Failure " + exception.toString());

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return mqttAndroidClient;
    }

    /**
     * 断开连接，不等待未完成的工作
     *
     * @param client
     * @throws MqttException
     */
    public void disconnect(@NonNull MqttAndroidClient client)
            throws MqttException {
        IMqttToken mqttToken = client.disconnect(0);
        // The callback only logs the outcome; the method returns before the disconnect completes.
        mqttToken.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "Successfully disconnected");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken,
                                  Throwable exception) {
                Log.d(TAG, "Failed to disconnected " + exception.toString());
            }
        });

    }

    @NonNull
    private DisconnectedBufferOptions getDisconnectedBufferOptions() {
        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
        disconnectedBufferOptions.setBufferEnabled(true);
        // Up to 100 messages are held in memory only while disconnected; because old ones are not
        // dropped, publishing once the buffer is full fails in the Paho library with an exception.
        disconnectedBufferOptions.setBufferSize(100);
        disconnectedBufferOptions.setPersistBuffer(false);
        disconnectedBufferOptions.setDeleteOldestMessages(false);
        return disconnectedBufferOptions;
    }

    /**
     * MQTT连接参数设置
     */
    @NonNull
    private MqttConnectOptions getMqttConnectionOption() {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setCleanSession(Constant.cleanSession);//默认是true
        mqttConnectOptions.setAutomaticReconnect(true);//连接断开的话，可以自动重连。
        //遗嘱消息
        mqttConnectOptions.setWill(" ", "I am going offline".getBytes(),
                1, true);//一定是要本客户端先连接了，才能说将来可能会掉线

        //连接超时时间设定
        mqttConnectOptions.setConnectionTimeout(10);//单位为秒，默认是30秒
        //心跳 时间设定
        mqttConnectOptions.setKeepAliveInterval(30);//单位为秒
        mqttConnectOptions.setUserName("YOUR_MQTT_USERNAME");
        mqttConnectOptions.setPassword("YOUR_MQTT_PASSWORD".toCharArray());

        return mqttConnectOptions;
    }

    /**
     * 发布信息
     *
     * @param client           MqttAndroidClient
     * @param payload          载荷
     * @param qos              服务质量
     * @param topic            主题
     * @throws MqttException
     * @throws UnsupportedEncodingException
     */
    public void publishMessage(@NonNull MqttAndroidClient client,
                               @NonNull String payload, int qos, @NonNull String topic)
            throws MqttException, UnsupportedEncodingException {

        // Encodes as UTF-8, so a payload of two Chinese characters becomes six bytes.
        byte[] encodedPayload = payload.getBytes("UTF-8");
        MqttMessage message = new MqttMessage(encodedPayload);
        message.setId(320);
        // Retained, so the broker keeps this as the topic's last message and sends it to clients
        // that subscribe later.
        message.setRetained(true);
        message.setQos(qos);
        client.publish(topic, message);
    }

    /**
     * 订阅
     *
     * @param client
     * @param topic
     * @param qos
     * @throws MqttException
     */
    public void subscribe(@NonNull MqttAndroidClient client,
                          @NonNull final String topic, int qos) throws MqttException {
        // The method returns before the broker confirms; success or failure shows up only in the
        // log.
        IMqttToken token = client.subscribe(topic, qos);
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "Subscribe Successfully " + topic);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken,
                                  Throwable exception) {
                Log.e(TAG, "Subscribe Failed " + topic);

            }
        });
    }

    /**
     * 取消订阅
     *
     * @param client
     * @param topic
     * @throws MqttException
     */
    public void unSubscribe(@NonNull MqttAndroidClient client,
                            @NonNull final String topic) throws MqttException {
        // The method returns before the broker confirms the unsubscribe, and the outcome is only
        // logged.
        IMqttToken token = client.unsubscribe(topic);
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "UnSubscribe Successfully " + topic);

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken,
                                  Throwable exception) {
                Log.e(TAG, "UnSubscribe Failed " + topic);

            }
        });
    }

}
