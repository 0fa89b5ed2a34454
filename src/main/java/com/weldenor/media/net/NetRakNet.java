/*
 * Implements NetManager on the static RakNet SDK. The constructor points the SDK's log output at a
 * media folder on external storage. init with a cookie registers this object as the SDK callback
 * before creating the session, and release clears the callback before destroying it. Receivers
 * reach the SDK only if they are RaknetReceiver instances. Events from the SDK arrive in onEvent
 * and are reposted to a Handler, which delivers them to the weakly held subscriber on the looper
 * of the thread that first called setEventSubscriber.
 */
package com.weldenor.media.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RakNetCallback;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;

import java.io.File;
import java.lang.ref.WeakReference;

public class NetRakNet extends NetManagerBase implements RakNetCallback {
    private Handler createHandler;
    private WeakReference<NetEventCallback> mEventSubscriber = null;

    public NetRakNet() {
        File logDir = new File(Environment.getExternalStorageDirectory() + "/share/Log/media");
        logDir.mkdirs();
        // 24 << 20 is 24 * 1,048,576 = 25,165,824, passed as the max argument.
        setLogPath(logDir.getAbsolutePath(), 24 << 20);
    }

    @Override
    public int init(String cookie) {
        // The callback is registered first so that events raised while the session is being
        // created can already reach onEvent.
        RakNet.setRakNetCallback(this);
        return RakNet.createWithCookie(cookie);
    }

    @Override
    public int init(NetInitInfo info) {
        // The NetInitInfo form is not supported by this transport and always returns -1.
        return -1;
    }

    @Override
    public int init_re(String cookie) {
        return RakNet.createWithCookieRe(cookie);
    }

    @Override
    public int init_re(NetInitInfo info) {
        return 0;
    }

    @Override
    public int release() {
        // The callback is cleared before destroy, so no events arrive while the session is being
        // torn down.
        RakNet.setRakNetCallback(null);
        return RakNet.destroy();
    }

    @Override
    public void addNetReceiver(NetReceiver receiver) {
        // Receivers of any other type are ignored without an error.
        if (receiver instanceof RaknetReceiver) {
            RakNet.addNetReceiver(receiver.getMid(), (RaknetReceiver) receiver);
        }
    }

    @Override
    public void removeNetReceiver(NetReceiver receiver) {
        if (receiver instanceof RaknetReceiver) {
            RakNet.removeNetReceiver(receiver.getMid(), (RaknetReceiver) receiver);
        }
    }

    public int setLogPath(String path, int max) {
        return RakNet.setLogPath(path, max);
    }

    @Override
    public void playOutMute(boolean mute) {
        RakNet.playoutMute(mute);
    }

    @Override
    public void setEventSubscriber(WeakReference<NetEventCallback> mEventSubscriber) {
        if (createHandler == null) {
            // Looper.myLooper() is the calling thread's looper and is null on a thread without
            // one, so the first call should come from a thread that has a looper.
            createHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (NetRakNet.this.mEventSubscriber != null) {
                        final NetEventCallback callback = NetRakNet.this.mEventSubscriber.get();
                        if (callback != null) {
                            callback.onEvent(msg.what, (String) msg.obj);
                        }
                    }
                }
            };
        }
        // The handler is built only once. Later calls just replace the subscriber, and
        // handleMessage reads this field at delivery time.
        this.mEventSubscriber = mEventSubscriber;
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        return new RaknetReceiver(mid);
    }

    @Override
    public NetSender createSender(long mid) {
        return new RaknetSender(mid);
    }

    @Override
    public void onEvent(int event, String data) {
        // Events that arrive before setEventSubscriber has been called are dropped, because no
        // handler exists yet.
        if (mEventSubscriber != null) {
            if (createHandler != null) {
                // what carries the event code and obj carries the data string, matching the cast
                // in handleMessage.
                final Message obtainMessage = createHandler.obtainMessage(event, data);
                createHandler.sendMessage(obtainMessage);
            }
        }
    }
}
