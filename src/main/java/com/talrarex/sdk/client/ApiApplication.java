/*
 * Connects the app to a middleware service and fans the service's callbacks out to registered
 * listeners. onCreate or init stores a static context and first looks the middleware up as a
 * system service. If that lookup fails, it starts and binds the service. The connection callback
 * then hands the proxy to waiting ServiceConnectListener objects and registers one callback stub
 * with the service. That stub routes each incoming message to the generic, audio, source or system
 * listener lists, which are static and locked on the list itself. If the bound service dies, the
 * process schedules its own relaunch and exits.
 */
package com.talrarex.sdk.client;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talrarex.sdk.Audio.AudioNotifyListener;
import com.talrarex.sdk.Source.SourceNotifyListener;
import com.talrarex.sdk.System.SystemErrorEvent;
import com.talrarex.sdk.System.SystemNotifyListener;
import com.talrarex.sdk.System.SystemRS232Event;
import com.talrarex.sdk.System.SystemRS232Item;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.IMiddlewareListener;
import xbh.platform.middleware.entity.EntitySystemErrorEvent;
import xbh.platform.middleware.entity.EntitySystemRS232Event;

public class ApiApplication extends Application {
    private static final String TAG = "sdk-application";

    /**
     * Set by onCreate or init. getApi and the death handler dereference it, so one of those must
     * run first.
     */
    private static Context mContext;

    private static final String MIDDLEWARE_PACKAGE     = "xbh.platform.middleware";
    private static final String MIDDLEWARE_ACTION      = "xbh.platform.middleware.MiddleWareService";
    public  static final String SERVICE_XBH_API        = "SERVICE_XBH_API";

    /**
     * Shared by every bind attempt. setPackage is applied before each use so the intent is
     * explicit, as startService and bindService require.
     */
    private static Intent serviceIntent = new Intent(MIDDLEWARE_ACTION);
    /**
     * Proxy to the middleware, from the system service lookup or from onServiceConnected. It stays
     * null until one of them succeeds.
     */
    private static IMiddleWareAidlInterface apiObj;
    /**
     * Callers of getApi waiting for a bind. Each is called once in onServiceConnected, and then
     * the list is cleared.
     */
    private static final List<ServiceConnectListener> M_CONNECTED_LISTENERS = new ArrayList<ServiceConnectListener>();
    /**
     * Receive every message from notifyMessage, before the audio and source lists.
     */
    private static List<NotifyListener> mNotifyHandleList = new ArrayList<NotifyListener>();
    private static List<AudioNotifyListener> mAudioNotifyHandleList = new ArrayList<AudioNotifyListener>();
    private static List<SourceNotifyListener> mSourceNotifyListener = new ArrayList<SourceNotifyListener>();
    /**
     * Shared by the error, RS232, pen charging and OPS UART callbacks.
     */
    private static List<SystemNotifyListener> mSystemNotifyListener = new ArrayList<SystemNotifyListener>();

    //设置监听器
    private static IMiddlewareListener iNotifyListener = new IMiddlewareListener.Stub() {

        // Runs on a binder thread. Every message first goes to the generic listeners with all
        // three values, then is routed by ID range. IDs 1 to 4 go to audio listeners and 11 to 14
        // to source listeners; anything else stops after the generic pass. For example, ID 12
        // reaches onNotify(12, param1, param2) and then onAfterSourceSwitch(), where param1 is
        // only logged.
        @Override
        public void notifyMessage(int messageID, int param1, String param2) throws RemoteException {
            // Each list is locked while it is walked, so a register or unregister from another
            // thread waits until this dispatch ends.
            synchronized (mNotifyHandleList) {

                Log.d(TAG, "onNotify==>>messageID[" + messageID + "]" + "param1[" + param1 + "]" + "param2[" + param2 + "]");
                if (mNotifyHandleList != null && !mNotifyHandleList.isEmpty() && mNotifyHandleList.size() > 0) {
                    for (NotifyListener listener: mNotifyHandleList) {
                        // Catching per listener keeps one failing listener from stopping delivery
                        // to the rest.
                        try {
                            listener.onNotify(messageID, param1, param2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The bounds come from CallbackID, so an audio ID outside this range is never routed
            // to audio listeners.
            if (messageID >= CallbackID.MSG_AUDIO_LINEOUT_DET_PLUGIN
                    && messageID <= CallbackID.MSG_AUDIO_VOLUME_CHANGED ) {
                synchronized (mAudioNotifyHandleList) {
                    if (mAudioNotifyHandleList != null && !mAudioNotifyHandleList.isEmpty() && mAudioNotifyHandleList.size() > 0) {
                        for (AudioNotifyListener listener: mAudioNotifyHandleList) {
                            try {
                                switch (messageID) {
                                    // Plug-in and plug-out share one callback with no argument, so
                                    // listeners cannot tell the two apart from the call alone.
                                    case CallbackID.MSG_AUDIO_LINEOUT_DET_PLUGIN:
                                    case CallbackID.MSG_AUDIO_LINEOUT_DET_PLUGOUT:
                                        listener.onLineOutDetected();
                                        break;
                                    case CallbackID.MSG_AUDIO_MUTESTATE_CHANGED:
                                        listener.onMuteStateChanged();
                                        break;
                                    case CallbackID.MSG_AUDIO_VOLUME_CHANGED:
                                        listener.onVolumeChanged();
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (messageID >= CallbackID.MSG_SOURCE_BEFORE_SWITCH
                    && messageID <= CallbackID.MSG_SOURCE_AVAILABLE_SOURCE_CHANGED ) {
                synchronized (mSourceNotifyListener) {
                    if (mSourceNotifyListener != null && !mSourceNotifyListener.isEmpty() && mSourceNotifyListener.size() > 0) {
                        for (SourceNotifyListener listener: mSourceNotifyListener) {
                            try {
                                switch (messageID) {
                                    // The source callbacks take no arguments. The source ID or
                                    // signal state in param1 is only logged here, and reaches code
                                    // only through a NotifyListener.
                                    case CallbackID.MSG_SOURCE_BEFORE_SWITCH:
                                        //源切换前，param1是源id
                                        Log.d(TAG, "onBeforeSourceSwitch Sourceid:" + param1);
                                        listener.onBeforeSourceSwitch();
                                        break;
                                    case CallbackID.MSG_SOURCE_AFTER_SWITCH:
                                        //源切换后，param1是源id
                                        Log.d(TAG, "onAfterSourceSwitch Sourceid:" + param1);
                                        listener.onAfterSourceSwitch();
                                        break;
                                    case CallbackID.MSG_SOURCE_SIGNAL_CHANGED:
                                        //源信号状态变更,param1是状态
                                        Log.d(TAG, "onSourceSignalChanged state:" + param1);
                                        listener.onSourceSignalChanged();
                                        break;
                                    case CallbackID.MSG_SOURCE_AVAILABLE_SOURCE_CHANGED:
                                        listener.onAvailableInputsChanged();
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Builds a fresh SystemErrorEvent for each listener, so changes one listener makes to its
        // copy do not reach the next. A null event still produces a call, with the fields left at
        // their defaults.
        @Override
        public void notifySystemErrorMessage(EntitySystemErrorEvent event) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (mSystemNotifyListener != null && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener: mSystemNotifyListener) {
                        try {
                            SystemErrorEvent SystemErrorEvent = new SystemErrorEvent();
                            if (event != null) {
                                SystemErrorEvent.errorCode = event.errorCode;
                                SystemErrorEvent.errorDescription = event.errorDescription;
                                SystemErrorEvent.errorTimeStamp = event.errorTimeStamp;
                                SystemErrorEvent.errorStackTrace = event.errorStackTrace;
                            }
                            listener.onErrorEvent(SystemErrorEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void notifySystemRS232Message(EntitySystemRS232Event event) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (mSystemNotifyListener != null && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener: mSystemNotifyListener) {
                        try {
                            SystemRS232Event SystemRS232Event = new SystemRS232Event();
                            if (event != null) {
                                // Converts between the two enums by position, so SystemRS232Item
                                // must declare its constants in the same order as the middleware's
                                // enum.
                                SystemRS232Event.systemRS232Item = SystemRS232Item.values()[event.systemRS232Item.ordinal()];
                                SystemRS232Event.StringPayload = event.stringPayload;
                                SystemRS232Event.IntPayload = event.intPayload;
                                SystemRS232Event.FloatPayload = event.floatPayload;
                                SystemRS232Event.BooleanPayload = event.booleanPayload;
                            }
                            listener.onRS232Event(SystemRS232Event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void nofitySystemPenChargingMessage(boolean ischarging) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (mSystemNotifyListener != null && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener: mSystemNotifyListener) {
                        try {
                            listener.onPenCharging(ischarging);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The same buffer array goes to every listener along with size as received, so a listener
        // that changes the array changes what later listeners see.
        @Override
        public void notifySystemOPSUartMessage(byte[] buffer, int size) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (mSystemNotifyListener != null && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener: mSystemNotifyListener) {
                        try {
                            listener.onOPSUartEvent(buffer, size);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Used only when the system service lookup fails and the service has to be bound.
     */
    private static ServiceConnection mConn = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.d(TAG, "onServiceConnected");

            // Wraps the binder in a proxy, or returns the local object if the service runs in this
            // process.
            apiObj = IMiddleWareAidlInterface.Stub.asInterface(service);
            try {
                // If the middleware process dies, mDeathRecipient restarts this app. A failed link
                // is only logged and the connection goes on.
                service.linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Queued getApi callers are served once and the queue is cleared, so a later reconnect
            // does not call them again.
            if (M_CONNECTED_LISTENERS.size() > 0) {
                synchronized (M_CONNECTED_LISTENERS) {
                    for (ServiceConnectListener listener : M_CONNECTED_LISTENERS) {
                        try {
                            Log.d(TAG, "Invoke listener");
                            listener.onConnected(apiObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    M_CONNECTED_LISTENERS.clear();
                }
            }

            //注册监听器
            try {
                // Registration comes after the queued listeners run, so middleware callbacks begin
                // only after those callers have the proxy.
                apiObj.registerMiddlewareListener(iNotifyListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.d(TAG, "onServiceDisconnected");

            try {
                // Uses the proxy from the last connection. apiObj is not cleared here, so getApi
                // keeps handing out this proxy.
                apiObj.unregisterMiddlewareListener(iNotifyListener);    //解注册监听器
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Restarts the whole app when the middleware binder dies. It schedules the launcher activity
     * 500 ms ahead and then ends this process, so the new process looks up or binds again from
     * onCreate or init.
     */
    private static IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "enter Service binderDied ");

            Intent restartIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            // FLAG_ONE_SHOT lets this pending intent launch the app only once.
            PendingIntent restartPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, restartIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Without AlarmManager the process still exits but is not relaunched.
            if (mgr != null) {
                //500ms后重新启动app
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, restartPendingIntent);
            }
            // Exiting drops all static state, including every listener list and apiObj.
            System.exit(0);
        }
    };

    /**
     * WrongConstant is suppressed because SERVICE_XBH_API is not one of the Context service names
     * lint knows.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // When the middleware is found as a system service, no binding is made, so the callback
        // stub is not registered and no death link is set up on this path.
        apiObj = (IMiddleWareAidlInterface) getSystemService(SERVICE_XBH_API);
        if (apiObj == null) {
            serviceIntent.setPackage(MIDDLEWARE_PACKAGE);
            // Starting before binding keeps the service running on its own, apart from this app's
            // binding.
            startService(serviceIntent);
            bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        unbindService(mConn);
    }

    /**
     * Gives the listener the middleware proxy. If the proxy is already known or found as a system
     * service, the listener is called right away on the caller's thread; otherwise it is queued
     * until onServiceConnected. A null listener only triggers the lookup or bind. mContext must be
     * set first.
     */
    @SuppressLint("WrongConstant")
    public static void getApi(ServiceConnectListener listener) {
        if (apiObj == null) {
            apiObj = (IMiddleWareAidlInterface) mContext.getSystemService(SERVICE_XBH_API);
            Log.d(TAG, "getApi getSystemService = " + (apiObj != null));
            if (apiObj == null) {
                if (listener != null) {
                    synchronized (M_CONNECTED_LISTENERS) {
                        M_CONNECTED_LISTENERS.add(listener);
                    }
                }
                Log.d(TAG, "getApi startService");

                serviceIntent.setPackage(MIDDLEWARE_PACKAGE);
                mContext.startService(serviceIntent);
                mContext.bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
            } else  {
                if (listener != null) {
                    Log.d(TAG, "getApi from system service");
                }
                if (listener != null) {
                    listener.onConnected(apiObj);
                }
            }
        } else {
            if (listener != null) {
                Log.d(TAG, "getApi.");
            }
            if (listener != null) {
                listener.onConnected(apiObj);
            }
        }
    }

    /**
     * Null until onCreate or init has run.
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Removing before adding keeps each listener in the list at most once and moves a
     * re-registered one to the end of the dispatch order. The listener must not be null, since its
     * toString is logged.
     */
    public static void registerAudioListener(AudioNotifyListener listener) {
        synchronized (mAudioNotifyHandleList) {
            mAudioNotifyHandleList.remove(listener);
            mAudioNotifyHandleList.add(listener);

            Log.d(TAG, "ADD Notify Listener[" + listener.toString() + "]");
        }
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public static void unregisterAudioListener(AudioNotifyListener listener) {
        synchronized (mAudioNotifyHandleList) {
            mAudioNotifyHandleList.remove(listener);
        }
    }

    /**
     * Same remove-then-add rule as registerAudioListener, here for source listeners.
     */
    public static void registerSourceListener(SourceNotifyListener listener) {
        synchronized (mSourceNotifyListener) {
            mSourceNotifyListener.remove(listener);
            mSourceNotifyListener.add(listener);

            Log.d(TAG, "ADD Source Notify Listener[" + listener.toString() + "]");
        }
    }

    public static void unregisterSourceListener(SourceNotifyListener listener) {
        synchronized (mSourceNotifyListener) {
            mSourceNotifyListener.remove(listener);
        }
    }

    public static void registerNotifyListener(NotifyListener listener) {
        synchronized (mNotifyHandleList) {
            mNotifyHandleList.remove(listener);
            mNotifyHandleList.add(listener);

            Log.d(TAG, "ADD Notify Listener[" + listener.toString() + "]");
        }
    }

    public static void unregisterNotifyListener(NotifyListener listener) {
        synchronized (mNotifyHandleList) {
            mNotifyHandleList.remove(listener);
        }
    }

    /**
     * The one list registered here serves the error, RS232, pen charging and OPS UART callbacks.
     */
    public static void registerSystemListener(SystemNotifyListener listener) {
        synchronized (mSystemNotifyListener) {
            mSystemNotifyListener.remove(listener);
            mSystemNotifyListener.add(listener);

            Log.d(TAG, "ADD System Notify Listener[" + listener.toString() + "]");
        }
    }

    public static void unregisterSystemListener(SystemNotifyListener listener) {
        synchronized (mSystemNotifyListener) {
            mSystemNotifyListener.remove(listener);
        }
    }

    /**
     * For apps whose Application class is not this one. It stores the given context and does the
     * same lookup or bind as onCreate. The parameter shadows the static field, so the field is
     * always reached through the class name.
     */
    @SuppressLint("WrongConstant")
    public static void init(Context mContext){
        ApiApplication.mContext =mContext;

        apiObj = (IMiddleWareAidlInterface) ApiApplication.mContext.getSystemService(SERVICE_XBH_API);
        if (apiObj == null) {
            serviceIntent.setPackage(MIDDLEWARE_PACKAGE);
            ApiApplication.mContext.startService(serviceIntent);
            ApiApplication.mContext.bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
        }
        Log.d(TAG,"init: "+ApiApplication.mContext);

    }

}
