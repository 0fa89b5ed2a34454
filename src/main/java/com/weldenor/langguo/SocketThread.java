/*
 * A background thread that connects to a fixed local port, reads into a 300000-byte buffer and
 * runs the bytes through the native parseBuffer, handing the output array to a StreamCallback. The
 * outer loop runs while isRun is true and calls conn again whenever the socket is null.
 * StreamSocket stops it by clearing isRun and calling close from its own thread, which makes a
 * blocked read throw.
 */
package com.weldenor.langguo;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketThread extends Thread {

	private String TAG = SocketThread.class.getSimpleName();
	
	private  String ip = "127.0.0.1"; //ip地址
	private int port = 19716;      //端口号
	private final int timeout = 10000;       //读取超时10S
	private final int BUFFERSSIZE = 300000;
	private Socket client = null;
	private InputStream in;
	
	/**
	 * Cleared by StreamSocket.stopSocket; checked after each parse pass and at each turn of the
	 * outer loop.
	 */
	public boolean isRun = true;
	
	private StreamCallback mCallback;
	
	static {
		System.loadLibrary("langguo_jni");
	}
	
	public SocketThread(StreamCallback callback) {
		mCallback = callback;
	}
	
	public void conn() {
		try {
            Log.e(TAG, "\u8fde\u63a5\u4e2d\u2026\u2026");
            
            client = new Socket(ip, port);
            // With this timeout, a read that gets no data for 10 s throws SocketTimeoutException,
            // which the catch in run logs before reading again on the same socket.
            client.setSoTimeout(timeout); 
            Log.e(TAG, "\u8fde\u63a5\u6210\u529f");
            in  = client.getInputStream();
            Log.e(TAG, "\u8f93\u5165\u8f93\u51fa\u6d41\u83b7\u53d6\u6210\u529f");

        } catch (UnknownHostException e1) {
            Log.e(TAG, "\u8fde\u63a5\u9519\u8befUnknownHostException \u91cd\u65b0\u83b7\u53d6");
            e1.printStackTrace();
            conn();
        } catch (IOException e1) {
            Log.e(TAG, "\u8fde\u63a5\u670d\u52a1\u5668io\u9519\u8bef");
            e1.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "\u8fde\u63a5\u670d\u52a1\u5668\u9519\u8befException" + e.getMessage());
            e.printStackTrace();
        }
	}
	
	@Override
	public void run() {
		Log.i(TAG, "\u7ebf\u7a0bsocket\u5f00\u59cb\u8fd0\u884c");
		conn();
		
		byte[] buffer = new byte[BUFFERSSIZE];
		byte[] outBuffer = new byte[500000];
		int length = 0 ;
		int fullLen = 0;
		int parsedLength = 0;
		Log.i(TAG, "1.run\u5f00\u59cb");
		while(isRun){
			try {
				if(client != null){
					while (true) {
						// Reads after the fullLen bytes carried over from the last pass; -1 means
						// the peer closed, so the socket is dropped and the outer loop calls conn
						// again.
						if ((length = in.read(buffer, fullLen, buffer.length - fullLen)) == -1) {
							client.close();
							client = null;
							break;
						}
						
						int total = fullLen + length;
						// the next read continues at the offset parseBuffer returns
						fullLen = parseBuffer(buffer, total, outBuffer);
						
						// Each pass hands outBuffer to the callback, then, while fullLen is
						// nonzero, parses buffer again up to fullLen; e.g. total 1000 with
						// parseBuffer returning 600 reports 400, then reparses the first 600.
						while (fullLen < total) {
						    if (mCallback != null)
				                mCallback.onData(outBuffer, total - fullLen);

						    if (fullLen != 0) {
                                parsedLength = parseBuffer(buffer, fullLen, outBuffer);
                                total = fullLen;
                                fullLen = parsedLength;
                            } else {
                                break;
                            }
						}
						
						if (!isRun)
						    break;
					}
				}else{
					Log.e(TAG, "\u6ca1\u6709\u53ef\u7528\u8fde\u63a5");
					conn();
				}
			} catch (Exception e) {
				Log.e(TAG, "\u6570\u636e\u63a5\u6536\u9519\u8bef" + e.getMessage());
				e.printStackTrace();
			} 
		}
	}

	public native static int parseBuffer(byte[] inBuffer, int inLength, byte[] outBuffer);
	
	public void close(){
		try {
			if(client != null){
				Log.e(TAG, "close in");
				in.close();
				Log.e(TAG, "close client");
				client.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "close err");
			e.printStackTrace();
		}
	}

}
