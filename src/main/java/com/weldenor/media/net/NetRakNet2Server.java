/*
 * Implements NetManager with a raknet2 server from RaknetJni2, bound to a local ip and port. init
 * keeps the server only if createServer returns 0, so a failed start leaves the manager empty and
 * init can be retried; init while a server is running just logs an error. Receivers, senders and
 * recording act only while a server exists. Native state and record changes are reposted to a
 * main-looper Handler and delivered to the weakly held subscriber, with network states inverted as
 * in the client manager.
 */
package com.weldenor.media.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.media.log.MLog;
import com.weldenor.raknet2.RaknetDataCB;
import com.weldenor.raknet2.RaknetJni2;
import com.weldenor.raknet2.RaknetServer;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetRecordListener;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStateListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class NetRakNet2Server extends NetManagerBase implements NetStateListener, NetRecordListener {
    private RaknetServer mRaknetServer;
    private Handler createHandler;

    private WeakReference<NetEventCallback> mEventSubscriber = null;

    @Override
    public int init(String cookie) {
        // The cookie form is not supported and always returns -1.
        return -1;
    }

    @Override
    public int init(NetInitInfo info) {
        int ret = -1;
        if (mRaknetServer == null) {
            // The server is held in a local until creation succeeds, so mRaknetServer is set only
            // when createServer returns 0.
            RaknetServer server = RaknetJni2.getRaknetServer();
            server.setNetStateListener(this);
            server.setNetRecordListener(this);

            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/share/Log/raknet/");
            if (!dir.exists())
                dir.mkdirs();

            RaknetJni2._setLogPath(dir.getPath());
            // Only the local ip and port are used, and the other NetInitInfo fields are ignored
            // here.
            ret = server.createServer(info.local_ip, info.local_port);

            if (ret == 0) mRaknetServer = server;
        } else
            MLog.e(TAG, "NetRakNet2Server Server already create");

        // Returns -1 when a server already exists, and otherwise the createServer result.
        return ret;
    }

    @Override
    public int init_re(String cookie) {
        return 0;
    }

    @Override
    public int init_re(NetInitInfo info) {
        // Recreation is not supported; both init_re forms return 0 without acting.
        return 0;
    }

    @Override
    public int release() {
        int ret = -1;
        if (mRaknetServer != null) {
            ret = mRaknetServer.releaseServer();
            // Nulling the field allows a later init to create a new server. When no server was
            // running, release returns -1.
            mRaknetServer = null;
        }
        return ret;
    }

    @Override
    public void addNetReceiver(NetReceiver receiver) {
        if (mRaknetServer != null && receiver instanceof RaknetDataCB) {
            // The mid is cast to int, which keeps only its low 32 bits.
            mRaknetServer.addReceiveCB((int) receiver.getMid(), (RaknetDataCB) receiver);
        }
    }

    @Override
    public void removeNetReceiver(NetReceiver receiver) {
        if (mRaknetServer != null && receiver instanceof RaknetDataCB) {
            mRaknetServer.removeReceiveCB((int) receiver.getMid());
        }
    }

    @Override
    public void playOutMute(boolean mute) {
        RaknetJni2._playOutMute(mute);
    }

    @Override
    public void setEventSubscriber(WeakReference<NetEventCallback> mEventSubscriber) {
        if (createHandler == null) {
            // Bound to the main looper, so subscriber callbacks run on the main thread whichever
            // thread reports the change.
            createHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {
                        if (NetRakNet2Server.this.mEventSubscriber != null) {
                            NetEventCallback cb = NetRakNet2Server.this.mEventSubscriber.get();
                            if (null != cb) {
                                cb.onEvent(msg.arg1, (String) msg.obj);
                            }
                        }
                    } else if (msg.what == 1) {
                        if (NetRakNet2Server.this.mEventSubscriber != null) {
                            NetEventCallback cb = NetRakNet2Server.this.mEventSubscriber.get();
                            if (null != cb) {
                                cb.onRecordEvent(msg.arg1);
                            }
                        }
                    }
                }
            };
        }
        // The handler is created once, and later calls only replace the subscriber that it reads
        // at delivery time.
        this.mEventSubscriber = mEventSubscriber;
    }

    @Override
    public void record(boolean enable, String file) {
        if (mRaknetServer != null) {
            if (enable) {
                mRaknetServer.startRecord(file);
            } else {
                mRaknetServer.stopRecord();
            }
        } else {
            // A record request with no running server is only logged, and nothing else happens.
            MLog.e(TAG, "RaknetServer != null");
        }
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        // Returns null when no server exists. The client manager, by contrast, builds a receiver
        // either way.
        return mRaknetServer != null ? new RaknetDataCB(mid, mRaknetServer) : null;
    }

    @Override
    public NetSender createSender(long mid) {
        return mRaknetServer != null ? mRaknetServer.createSender((int) mid) : null;
    }

    @Override
    public void onNetStateChange(int state) {
        if (mEventSubscriber != null && createHandler != null) {
            Message obtainMessage = null;
            // Native state 0 becomes event 1 and state 1 becomes event 0; other states are not
            // forwarded.
            if (state == 0) {
                obtainMessage = createHandler.obtainMessage(0, 1, 0);
            } else if (state == 1) {
                obtainMessage = createHandler.obtainMessage(0, 0, 0);
            }

            if (obtainMessage != null)
                createHandler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void onRecordStateChange(int state) {
        if (mEventSubscriber != null && createHandler != null) {
            // The record state is passed through as arg1, under what 1.
            final Message obtainMessage = createHandler.obtainMessage(1, state, 0);

            if (obtainMessage != null)
                createHandler.sendMessage(obtainMessage);
        }
    }
}
