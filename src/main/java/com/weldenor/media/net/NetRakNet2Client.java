/*
 * Implements NetManager with a raknet2 client obtained from RaknetJni2. init with NetInitInfo
 * creates the client once and registers this object as its state and record listener; a later init
 * reconnects through init_re instead. Receivers, senders, recording and hole punching all go
 * through the client and do nothing, or return null, while it is absent. Native state and record
 * changes are posted to a main-looper Handler, with what 0 for network events and what 1 for
 * record events, and delivered to the weakly held subscriber.
 */
package com.weldenor.media.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.raknet2.RaknetClient;
import com.weldenor.raknet2.RaknetDataCB;
import com.weldenor.raknet2.RaknetJni2;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetRecordListener;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStateListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class NetRakNet2Client extends NetManagerBase implements NetStateListener, NetRecordListener {
    private RaknetClient mRaknetClient = null;
    private Handler createHandler;
    private WeakReference<NetEventCallback> mEventSubscriber = null;

    public NetRakNet2Client() {

    }

    @Override
    public int init(String cookie) {
        // The cookie form is not supported here and always returns -1.
        return -1;
    }

    @Override
    public int init(NetInitInfo info) {
        int ret = -1;
        if (mRaknetClient == null) {
            // The client is stored and its listeners are set before the server ip is checked.
            // After the exception below, mRaknetClient is therefore non-null, and a later init
            // takes the init_re path.
            mRaknetClient = RaknetJni2.getRaknetClient();
            mRaknetClient.setNetStateListener(this);
            mRaknetClient.setNetRecordListener(this);

            if (info.server_ip == null) {
                // A null server ip is reported with an unchecked exception rather than an error
                // code.
                throw new UnsupportedOperationException("Raknet client need server ip!");
            }

            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/share/Log/raknet/");
            if (!dir.exists())
                dir.mkdirs();

            // The native log path is set before the client is created, so logs written during
            // creation land in share/Log/raknet.
            RaknetJni2._setLogPath(dir.getPath());
            ret = mRaknetClient.createClient(info.local_ip,
                    info.local_port,
                    info.server_ip,
                    info.server_port,
                    info.protcol, info.keyVersion, info.deviceID
            );
        } else {
            // A repeat init reuses the existing client. reCreateClient receives neither the key
            // version nor the device id.
            ret = init_re(info);
        }
        return ret;
    }

    @Override
    public int init_re(String cookie) {
        return 0;
    }

    @Override
    public int init_re(NetInitInfo info) {
        if (mRaknetClient != null) {
            return mRaknetClient.reCreateClient(info.local_ip, info.local_port, info.server_ip,
                    info.server_port, info.protcol);
        }

        // Returns 0 without doing anything when no client exists.
        return 0;
    }

    @Override
    public String networkHole(String ip, int port) {
        if (mRaknetClient != null) {
            return mRaknetClient.getNetServer(ip, port);
        }
        // With no client, this falls back to the base default of null.
        return super.networkHole(ip, port);
    }

    @Override
    public void networkHoleStop() {
        if (mRaknetClient != null) {
            mRaknetClient.getNetServerStop();
        }
        super.networkHoleStop();
    }

    /**
     * Static check that works without a client; the result comes straight from the native call.
     */
    public static int checkTcpConnect(String host, int port) {
        return RaknetJni2._checkTcpConnect(host, port);
    }

    @Override
    public int release() {
        int ret = -1;
        if (mRaknetClient != null) {
            ret = mRaknetClient.releaseClient();
            // Clearing the field lets a later init create a fresh client. Without a client,
            // release returns -1.
            mRaknetClient = null;
        }
        return ret;
    }

    @Override
    public void addNetReceiver(NetReceiver receiver) {
        if (mRaknetClient != null && receiver instanceof RaknetDataCB) {
            // Casting the long mid to int keeps only the low 32 bits. For example, 4294967297
            // becomes 1.
            mRaknetClient.addReceiveCB((int) receiver.getMid(), (RaknetDataCB) receiver);
        }
    }

    @Override
    public void removeNetReceiver(NetReceiver receiver) {
        if (mRaknetClient != null && receiver instanceof RaknetDataCB) {
            // Only the id is passed for removal, not the receiver object.
            mRaknetClient.removeReceiveCB((int) receiver.getMid());
        }
    }

    @Override
    public void playOutMute(boolean mute) {
        // Mute goes to the native layer through a static call and does not depend on a client
        // existing.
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
                    // For what 0, arg1 is the network event code and obj the string, which is null
                    // when the message comes from onNetStateChange.
                    if (msg.what == 0) {
                        if (NetRakNet2Client.this.mEventSubscriber != null) {
                            NetEventCallback cb = NetRakNet2Client.this.mEventSubscriber.get();
                            if (null != cb) {
                                cb.onEvent(msg.arg1, (String) msg.obj);
                            }
                        }
                    } else if (msg.what == 1) {
                        if (NetRakNet2Client.this.mEventSubscriber != null) {
                            NetEventCallback cb = NetRakNet2Client.this.mEventSubscriber.get();
                            if (null != cb) {
                                cb.onRecordEvent(msg.arg1);
                            }
                        }
                    }
                }
            };
        }
        this.mEventSubscriber = mEventSubscriber;
    }

    @Override
    public void record(boolean enable, String file) {
        if (mRaknetClient != null) {
            if (enable) {
                mRaknetClient.startRecord(file);
            } else {
                mRaknetClient.stopRecord();
            }
        }
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        // The receiver is built even when mRaknetClient is null, in which case it holds no client.
        return new RaknetDataCB(mid, mRaknetClient);
    }

    @Override
    public NetSender createSender(long mid) {
        if (mRaknetClient != null) {
            return mRaknetClient.createSender((int) mid);
        }

        return null;
    }


    @Override
    public void onNetStateChange(int state) {
        if (mEventSubscriber != null && createHandler != null) {
            Message obtainMessage = null;
            // The native state is inverted for subscribers: state 0 is sent as event 1 and state 1
            // as event 0. Any other state is not forwarded.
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
            // The record state passes through unchanged in arg1, under what 1.
            final Message obtainMessage = createHandler.obtainMessage(1, state, 0);

            if (obtainMessage != null)
                createHandler.sendMessage(obtainMessage);
        }
    }
}
