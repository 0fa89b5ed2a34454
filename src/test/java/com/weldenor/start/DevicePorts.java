package com.weldenor.start;

/**
 * The hands at a HISI3798 device: plug or pull a cable at one of its ports. The device service
 * stand-in (stubs/native/hitryservice_jni.c) keeps the port's state and reports the change the
 * way the service does, from its own thread through WeldenorJni.postStateFromNative.
 */
public final class DevicePorts {
    /** WeldenorJni.NOTIFY_STATE_TYPE_AUDIO: the 3.5 mm mic jack. */
    public static final int MIC = 1;
    /** WeldenorJni.NOTIFY_STATE_TYPE_VIDEO: HDMI-in, the extra camera. */
    public static final int HDMI_IN = 2;
    /** WeldenorJni.NOTIFY_STATE_TYPE_VIDEO_EXT: HDMI-out, the monitor. */
    public static final int HDMI_OUT = 3;

    static {
        // Loaded when the class is first used. If the library is not on java.library.path, that
        // first use fails with UnsatisfiedLinkError.
        System.loadLibrary("hitryservice_jni");
    }

    /**
     * Only static calls; no instances.
     */
    private DevicePorts() {
    }

    /** state 0 pulls the cable, anything else plugs it. */
    public static native void plug(int port, int state);
}
