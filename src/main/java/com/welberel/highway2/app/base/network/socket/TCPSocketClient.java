/*
 * Runs as a thread body that keeps one TCP link to the given host and port. When the socket is not
 * connected it connects and calls receiver.connected, then passes the receiver to a read on each
 * pass, roughly every 100 ms. Any other exception disconnects the socket, calls
 * receiver.disconnect and waits before trying again, until the thread is interrupted.
 */
package com.welberel.highway2.app.base.network.socket;

import android.util.Log;

/**
 * TCP长连接：连接服务器后循环读取数据交给Receiver，断开后隔一段时间重连
 */
public class TCPSocketClient implements Runnable {

	/**
	 * Wait before reconnecting after a failure, in milliseconds (10 seconds).
	 */
	private static final int RECONNECT_DELAY = 10000;

	private String ip;
	private int port;
	private Receiver receiver;
	private SSocket socket = new SSocket();

	public TCPSocketClient(String ip, int port, Receiver receiver) {
		this.ip = ip;
		this.port = port;
		this.receiver = receiver;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				if (!socket.isConnected()) {
					socket.connect(ip, port);
					receiver.connected();
				}
				socket.read(receiver);
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// Interruption is the only way out of the loop, whether it arrives during the
				// short sleep or the reconnect wait, and the socket is closed after the loop ends.
				break;
			} catch (Exception e) {
				Log.e("TCPSocketClient", ip + ":" + port + " " + e);
				socket.disconnect();
				receiver.disconnect();
				try {
					Thread.sleep(RECONNECT_DELAY);
				} catch (InterruptedException ie) {
					break;
				}
			}
		}
		socket.disconnect();
	}

	public void write(byte[] data) {
		try {
			socket.write(data);
		} catch (Exception e) {
			Log.e("TCPSocketClient", "write " + e);
			socket.disconnect();
		}
	}

	public boolean isConnected() {
		return socket.isConnected();
	}
}
