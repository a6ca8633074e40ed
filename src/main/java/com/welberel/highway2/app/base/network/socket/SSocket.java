/*
 * Wraps one blocking TCP client socket whose fields are shared by every method. connect opens it
 * with a 10-second timeout and caches its streams. write sends and flushes, and read loops handing
 * chunks to a Receiver until end of stream. disconnect shuts everything down and nulls the fields,
 * so the next connect builds a fresh Socket. write and read do nothing when no streams were
 * obtained.
 */
package com.welberel.highway2.app.base.network.socket;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SSocket {
    private OutputStream out;
    private InputStream in;
    private Socket mSocket;
    private boolean IsCon = false;

    // 连接到服务器
    public void connect(String server, int port) throws Exception
    {
        // The existing Socket is reused only until disconnect nulls it; after that a new one is
        // created here.
        if (mSocket == null){
            mSocket = new Socket();
            // The size requested here comes back from getReceiveBufferSize, which sets the minimum
            // length of the buffer in read.
            mSocket.setReceiveBufferSize(8192);
        }
        SocketAddress sa = new InetSocketAddress(server, port);
        // 这里要设置连接超时
        mSocket.connect(sa, 10000);
        IsCon = true;
        // connect throws on failure or timeout, so reaching this line normally means the streams
        // can be fetched.
        if (mSocket.isConnected()){
            out = mSocket.getOutputStream();
            in = mSocket.getInputStream();
        }
    }

    // 发送数据
    public void write(byte[] data) throws Exception
    {
        // Writes before a successful connect, or after disconnect, are dropped without an
        // exception.
        if (out != null){
            out.write(data);
            out.flush();
        }
    }

    // 断开连接
    public void disconnect()
    {
        Log.e("Socket", "disconnect");
        if (mSocket == null){
            return;
        }
        // Each step catches its own exception, so a failure in one shutdown or close still lets
        // the later steps run.
        if (!mSocket.isInputShutdown()){
            try {
                mSocket.shutdownInput();
            } catch (Exception e) {
            }
        }
        if (!mSocket.isOutputShutdown())
        {
            try {
                mSocket.shutdownOutput();
            } catch (Exception e) {
            }
        }
        if (out != null)
        {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
        if (in != null)
        {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        if (mSocket.isConnected() || !mSocket.isClosed())
        {
            try {
                mSocket.close();
            } catch (Exception e) {
            }
        }
        // Nulling the fields makes isConnected return false and makes the next connect create a
        // new Socket.
        out = null;
        in = null;
        mSocket = null;
    }

    public Boolean isServerClose() {
        if (null == mSocket) {
            return true;
        }
        try {
            // The probe sends these two bytes to the peer. A write exception, such as a reset
            // connection, counts as closed; when out is null the write does nothing and this
            // returns false.
            write("aa".getBytes());
            return false;
        } catch (Exception e) {
            Log.e("soclet", e.toString());
            return true;
        }
    }

    // 关闭输入
    public void closeInput()
    {
        if (mSocket == null){
            return;
        }
        // Only the input side is shut, so out and mSocket stay usable for writes.
        if (!mSocket.isInputShutdown()){
            try {
                mSocket.shutdownInput();
            } catch (Exception e) {
            }
        }
        if (in != null)
        {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    // 当前是否处于连接状态
    public boolean isConnected()
    {
        if (mSocket == null){
            return false;
        }else{
            Log.e("socket" , mSocket.isConnected()+"---"+mSocket.isClosed());
            // isConnected stays true once a connection was made, even if the peer has closed, so
            // this only turns false after a local close.
            return mSocket.isConnected() && !mSocket.isClosed();
        }
    }

    // 读socket
    public void read(Receiver receiver) throws Exception
    {
        if (in != null)
        {
            // The buffer is sized from the bytes already waiting, but never smaller than the
            // socket's receive buffer, so a blocking read has room even when nothing is waiting.
            byte[] buffer = new byte[Math.max(in.available() * 8, mSocket.getReceiveBufferSize())];
            while (true){
                // Blocks until data arrives; -1 at end of stream ends the loop, and IO exceptions
                // propagate to the caller.
                int len = in.read(buffer);
                if (len <= 0)
                {
                    break;
                }
                // The buffer is reused by the next read, so each chunk is copied to an
                // exact-length array before the receiver gets it.
                byte[] data = new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                receiver.receive(data);
            }
        }
    }
}
