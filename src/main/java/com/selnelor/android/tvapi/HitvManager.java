/*
 * Bridges Java callers to a native TV library loaded as hitvjni. Commands go out as Parcels
 * through invoke, and events come back through postEventFromNative onto a Handler that passes them
 * to listeners registered per event type. Class initialization loads the library and runs
 * native_init once, before the private constructor calls native_setup with a weak reference to the
 * instance. Most excuteCommand helpers follow one pattern: obtain request and reply Parcels, write
 * a target id and then the arguments, invoke, optionally read one value from the reply, and
 * recycle both. The feature getters return whatever the matching Impl class's getInstance returns.
 */
package com.selnelor.android.tvapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.impl.FactoryImpl;
import com.selnelor.android.tvapi.impl.HdmiCECImpl;
import com.selnelor.android.tvapi.impl.HdmiTxImpl;
import com.selnelor.android.tvapi.impl.PCSettingImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.impl.SystemSettingImpl;
import com.selnelor.android.tvapi.impl.Video3DImpl;
import com.selnelor.android.tvapi.listener.ITVListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HitvManager {
    public final static String TAG = "HiMW@HitvManager";

    private static HitvManager hitvManager = null;

    /**
     * Creates the single instance lazily on the first call; synchronized so that concurrent first
     * calls cannot build two managers, each of which would run native_setup.
     */
    public static synchronized HitvManager getInstance() {
        if (hitvManager == null) {
            hitvManager = new HitvManager();
        }
        return hitvManager;
    }

    /**
     * No Java code in this class writes this value; getNativeContext returns it unchanged.
     */
    public long mNativeContext; // accessed by native methods
    /**
     * Null only when neither the constructing thread nor the process has a Looper;
     * postEventFromNative then drops each event and logs an error.
     */
    private EventHandler mEventHandler;
    /**
     * Maps an event type (Message.what) to its listeners in registration order; a list is created
     * on the first registration for a type and stays in the map even after it empties.
     */
    private SparseArray<List<ITVListener>> mListnerMap;

    private HitvManager() {

        Looper looper;

        // Events are handled on the Looper of the thread that first calls getInstance, falling
        // back to the main Looper; a first caller on a thread without a Looper therefore gets
        // callbacks on the main thread.
        if ((looper = Looper.myLooper()) != null) {

            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {

            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        /*
         * Native setup requires a weak reference to our object.
         */
        native_setup(new WeakReference<HitvManager>(this));
        mListnerMap = new SparseArray<List<ITVListener>>();
    }

    private class EventHandler extends Handler {
        public EventHandler(HitvManager manager, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // what selects the listener list; arg1, arg2 and obj pass through as posted by
            // postEventFromNative, with obj cast back to the Parcel it was posted as. A listener
            // registered twice for one type is notified twice.
            List<ITVListener> listeners = mListnerMap.get(msg.what);
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).notifyMessage(msg.what, msg.arg1, msg.arg2, (Parcel)msg.obj);
                }
            }
        }
    }

    /**
     * Appends without a duplicate check, so registering the same listener twice for one type gives
     * two callbacks per event; append runs only when the type has no list yet.
     */
    public void registerListener(int type, ITVListener listener) {
        List<ITVListener> listeners = mListnerMap.get(type);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new ArrayList<ITVListener>();
            listeners.add(listener);
            mListnerMap.append(type, listeners);
        }
    }

    /**
     * List.remove(Object) drops only the first matching entry, so a listener registered twice
     * needs two calls to remove; unknown types and unregistered listeners are ignored, and an
     * emptied list stays in the map.
     */
    public void unregisterListener(int type, ITVListener listener) {
        List<ITVListener> listeners = mListnerMap.get(type);
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public long getNativeContext() {
        return mNativeContext;
    }

    /**
     * Each feature getter below forwards to its Impl class's getInstance, so this manager keeps no
     * field for those objects.
     */
    public Video3D getVideo3D() {
        return Video3DImpl.getInstance();
    }

    public Audio getAudio() {
        return AudioImpl.getInstance();
    }

    public Factory getFactory() {
        return FactoryImpl.getInstance();
    }

    public HdmiCEC getHdmiCEC() {
        return HdmiCECImpl.getInstance();
    }

    public PCSetting getPCSetting() {
        return PCSettingImpl.getInstance();
    }

    public Picture getPicture() {
        return PictureImpl.getInstance();
    }

    public SourceManager getSourceManager() {
        return SourceManagerImpl.getInstance();
    }

    public SystemSetting getSystemSetting() {
        return SystemSettingImpl.getInstance();
    }

    public AtvChannel getAtvChannel() {
        return AtvChannelImpl.getInstance();
    }

    public HdmiTx getHdmiTx() {
        return HdmiTxImpl.getInstance();
    }

    public CusEx getCusEx() {
        return CusExImpl.getInstance();
    }

    /**
     * event from native
     *
     * @param mediaplayer_ref
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2,
            Parcel obj) {
        // Native code calls this with an event code, two ints and an optional Parcel; the first
        // argument is not read. The event is queued on the static instance's Handler, so listeners
        // run later on the Handler's thread, not on the native caller's thread.
        if (hitvManager.mEventHandler != null) {
            Message msg = hitvManager.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            hitvManager.mEventHandler.sendMessage(msg);
            Log.d(TAG, "postEventFromNative: sendMessage what=" + what);
        } else {
            Log.e(TAG, "postEventFromNative:mEventHandler is null");
        }
    }

    static {
        // Runs once when the class is first used, before getInstance can build an instance, so
        // native_init always precedes native_setup.
        System.loadLibrary("hitvjni");
        native_init();
    }

    private static final native void native_init();

    private final native void native_setup(Object mediaplayer_this);

    /**
     * excute invoke into native
     *
     * @param request
     * @param reply
     */
    public final int invoke(Parcel request, Parcel reply) {
        // Synchronous round trip: the request must already hold the target id and arguments in the
        // order the native side reads them. The returned int is the native result, and any output
        // is left in reply.
        return native_invoke(request, reply);
    }

    public final native int native_invoke(Parcel request, Parcel reply);

    /**
     * The set helpers write the target id, then their arguments; for example, excuteCommandSet(id,
     * 5, 7) sends [id, 5, 7]. The reply is discarded, and the native return value is passed back,
     * so -1 is only the starting value that invoke overwrites.
     */
    public int excuteCommandSet(int targetid) {
        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);

        ret = invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();

        return ret;
    }

    public int excuteCommandSet(int targetid, int val) {

        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeInt(val);

        ret = invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    public int excuteCommandSet(int targetid, int val1, int val2) {

        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeInt(val1);
        parcelIn.writeInt(val2);

        ret = invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();

        return ret;
    }

    public int excuteCommandSet(int targetid, int val1, int val2, int val3) {
        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeInt(val1);
        parcelIn.writeInt(val2);
        parcelIn.writeInt(val3);

        ret = invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();

        return ret;
    }

    /**
     * Same layout as the int setters, but with one String after the target id.
     */
    public int excuteCommandSetStr(int targetid, String str) {
        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeString(str);

        ret = invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();

        return ret;
    }

    /**
     * excute get command from native
     *
     * @param targetid
     */
    public int excuteCommandGet(int targetid) {
        // Unlike the setters, this ignores the invoke return value. The result is the first int in
        // the reply, so this method cannot tell a failed call apart from a real value.
        int val = 0;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        invoke(parcelIn, parcelOut);
        val = parcelOut.readInt();

        parcelIn.recycle();
        parcelOut.recycle();

        return val;
    }

    /**
     * The extra ints follow the target id as query arguments; for example, excuteCommandGet(id, 2)
     * sends [id, 2] and returns the reply's first int.
     */
    public int excuteCommandGet(int targetid, int val1) {
        int val = 0;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeInt(val1);
        invoke(parcelIn, parcelOut);
        val = parcelOut.readInt();

        parcelIn.recycle();
        parcelOut.recycle();

        return val;
    }

    public int excuteCommandGet(int targetid, int val1, int val2) {
        int val = 0;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeInt(val1);
        parcelIn.writeInt(val2);
        invoke(parcelIn, parcelOut);
        val = parcelOut.readInt();

        parcelIn.recycle();
        parcelOut.recycle();

        return val;
    }

    public String excuteCommandGetStr(int targetid) {
        // Falls back to the empty string only when invoke returns exactly -1; any other return,
        // including other negative values, leads to reading a String from the reply.
        String val_str = "";
        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        ret = invoke(parcelIn, parcelOut);
        if (ret != -1) {
            val_str = parcelOut.readString();
        }

        parcelIn.recycle();
        parcelOut.recycle();

        return val_str;
    }

    /**
     * Same as the one-argument string getter, with str written after the target id.
     */
    public String excuteCommandGetStr(int targetid, String str) {
        String val_str = "";
        int ret = -1;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(targetid);
        parcelIn.writeString(str);
        ret = invoke(parcelIn, parcelOut);
        if (ret != -1) {
            val_str = parcelOut.readString();
        }
        parcelIn.recycle();
        parcelOut.recycle();

        return val_str;
    }

    /**
     * excute screenshot command in native; true when native returns 1
     *
     * @param name
     * @param width
     * @param height
     * @param peth
     * @param mode
     */
    public boolean excuteCommandGetScreenShot(int name, int width, int height, String peth,
            int mode) {
        boolean val = false;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        // No separate target id is written: name fills the first int slot, followed by width,
        // height, the path string and mode.
        parcelIn.writeInt(name);
        parcelIn.writeInt(width);
        parcelIn.writeInt(height);
        parcelIn.writeString(peth);
        parcelIn.writeInt(mode);

        // getInstance() returns this same object because the constructor is private, so this
        // matches calling invoke directly.
        int ret = getInstance().invoke(parcelIn, parcelOut);
        // Only a return of exactly 1 counts as success; 0, -1 and 2 all give false.
        if (1 == ret) {
            val = true;
        }

        parcelIn.recycle();
        parcelOut.recycle();
        return val;
    }

    /**
     * Native entry points that take a Surface for video output and return the native int result.
     */
    public final native int native_setVideoDisplay(Surface sh);

    public final native int native_clearVideoDisplay(Surface sh);
}
