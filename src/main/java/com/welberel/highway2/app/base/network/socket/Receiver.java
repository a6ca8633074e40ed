/*
 * Callbacks with empty default bodies; SSocket.read passes each received chunk to receive.
 */
package com.welberel.highway2.app.base.network.socket;

public abstract class Receiver
{
	/**
	 * socket断开
	 */
	public void disconnect(){};
	
	public void connected(){};
	
	/**
	 * 接收数据
	 * @param data
	 */
	public void receive(byte[] data){};  
	
}
