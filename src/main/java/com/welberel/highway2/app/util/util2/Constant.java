package com.welberel.highway2.app.util.util2;

/**
 * MQTT消息服务的设置
 */
public class Constant {

	/** MQTT服务地址,默认是本机的服务 */
	public static String MQTT_SERVERURL = "tcp://127.0.0.1:1883";

	/** 连接时是否清除会话(不保留离线消息) */
	public static boolean cleanSession = true;
}
