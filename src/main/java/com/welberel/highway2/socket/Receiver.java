/*
 * Abstract base for socket callbacks whose hooks are all empty, so subclasses override only those
 * they need.
 */
package com.welberel.highway2.socket;

/**
 * <B>说       明：</B>收发消息用的receiver
 *
 */
public abstract class Receiver {
    public void receive(byte[] data){

    }

    public void connected(){

    }

    public void disconnect(){

    }
}
