/*
 * Sequences a capture session: prepare calls enableHdmiOut(false) then prepareScreenRecorder with
 * the frame rate, start begins the recorder and then a new SocketThread, stop reverses that, and
 * release calls enableHdmiOut(true). prepare, start and stop each sleep 50 ms between their two
 * calls; an interrupt is only printed and the step goes on.
 */
package com.weldenor.langguo;

import android.content.Context;
import android.util.Log;

import com.talrarex.sdk.Display.DisplayHelper;
import com.talrarex.sdk.Source.SourceHelper;

public class StreamSocket {

    private String TAG = getClass().getSimpleName();
    
    /**
     * Set at the beginning of start and cleared only after stop finishes; read through isbStart.
     */
    private boolean bStart = false;
    
    private DisplayHelper mDisplayHelper;
    private SourceHelper mSourceHelper;
    
    private int mFPS;
    
    private StreamCallback mStreamCallback;
    
    private SocketThread mSocketThread;
    
    public StreamSocket(Context context, int fps, StreamCallback callback) {
        mDisplayHelper = new DisplayHelper(context);
        mSourceHelper = new SourceHelper(context);
        
        mStreamCallback = callback;
        mFPS = fps;
    }
    
    public void prepare() {
        mSourceHelper.enableHdmiOut(false);
        
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        mDisplayHelper.prepareScreenRecorder(mFPS);
    }
    
    public void start() {
        bStart = true;
        
        mDisplayHelper.startScreenRecorder();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        startSocket();
    }
    
    public void stop() {
        mDisplayHelper.stopScreenRecorder();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        stopSocket();
        bStart = false;
    }
    
    public void release() {
        mSourceHelper.enableHdmiOut(true);
    }
    
    /**
     * A Java Thread can run only once, so every start builds a new SocketThread, and stopSocket
     * drops the reference.
     */
    private void startSocket() {
        Log.e(TAG, "startSocket start");
        mSocketThread = new SocketThread(mStreamCallback);
        mSocketThread.isRun = true;
        mSocketThread.start();
        Log.e(TAG, "startSocket end");
    }
    
    /**
     * Requires an earlier startSocket: without one mSocketThread is null and stop throws
     * NullPointerException.
     */
    private void stopSocket() {
        Log.e(TAG, "stopSocket start");
        mSocketThread.isRun = false;
        mSocketThread.close();
        mSocketThread = null;
        Log.e(TAG, "stopSocket end");
    }
    
    public boolean isbStart() {
        return bStart;
    }
}
