/*
 * Stand-in for the LangGuo TV's xbh middleware service (package xbh.platform.middleware, action
 * xbh.platform.middleware.MiddleWareService) that com.talrarex.sdk.client.ApiApplication binds.
 * It answers what the LangGuo branch uses: the HDMI-out switch of the source API, the screen
 * recorder of the display API and the middleware listener list. The other sub-APIs are not served
 * (their getters return null) and the other display/source calls return defaults.
 * While recording, the screen is served on 127.0.0.1:19716, the port langguo.SocketThread reads,
 * as an Annex-B stream in the format of the ffmpeg_jni stand-in's encoder: an I frame is
 * 00 00 00 01 67 "<w>x<h>" then 00 00 00 01 65 <picture>, a P frame 00 00 00 01 41 <picture>, where
 * <picture> is the I420 screen sampled every 8th pixel (Y, U, V). The screen is one grey plane
 * whose level steps with each frame. An I frame comes first and then every 4 * fps frames.
 * Under Robolectric it is registered for bindService with
 * shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent(), component(), binder).
 */
package xbh.platform.middleware;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.callback.IBackLightListener;
import xbh.platform.middleware.entity.EntitySourceInformation;
import xbh.platform.middleware.enums.EnumDisplayColorTempItem;
import xbh.platform.middleware.enums.EnumDisplayPresetItem;
import xbh.platform.middleware.enums.EnumSourceItem;
import xbh.platform.middleware.enums.EnumSourcePCItem;
import xbh.platform.middleware.enums.EnumSourcePowerOnItem;
import xbh.platform.middleware.enums.EnumSourceUSBItem;

/**
 * The binder owns one display sub-API and one source sub-API for its whole life, and keeps a
 * listener list that gets no callbacks here. The recorder must be driven in order: prepare sets
 * the frame rate, start binds the port, and stop closes both sockets and joins the serving thread.
 * When a reader disconnects, the thread goes back to accept and keeps the frame count, until stop.
 */
public class MiddleWareBinder extends IMiddleWareAidlInterface.Stub {
    private static final String TAG = "MiddleWareBinder";

    public static final String PACKAGE = "xbh.platform.middleware";
    public static final String ACTION = "xbh.platform.middleware.MiddleWareService";
    public static final int RECORDER_PORT = 19716;
    private static final int STEP = 8;

    private final List<IMiddlewareListener> mListeners = new ArrayList<>();
    private final DisplayAPI mDisplayAPI = new DisplayAPI();
    private final SourceAPI mSourceAPI = new SourceAPI();

    public static Intent bindIntent() {
        return new Intent(ACTION).setPackage(PACKAGE);
    }

    public static ComponentName component() {
        return new ComponentName(PACKAGE, ACTION);
    }

    @Override public IAudioAPI getAudioAPI() { return null; }
    @Override public IDisplayAPI getDisplayAPI() { return mDisplayAPI; }
    @Override public ISourceAPI getSourceAPI() { return mSourceAPI; }
    @Override public ISystemAPI getSystemAPI() { return null; }
    @Override public INetworkAPI getNetworkAPI() { return null; }
    @Override public ICustomFunctionAPI getCustomFunctionAPI() { return null; }

    @Override
    public void registerMiddlewareListener(IMiddlewareListener listener) {
        synchronized (mListeners) {
            for (IMiddlewareListener l : mListeners) {
                if (l.asBinder() == listener.asBinder()) {
                    return;
                }
            }
            mListeners.add(listener);
            Log.d(TAG, "registerMiddlewareListener, listeners: " + mListeners.size());
        }
    }

    @Override
    public void unregisterMiddlewareListener(IMiddlewareListener listener) {
        synchronized (mListeners) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                if (mListeners.get(i).asBinder() == listener.asBinder()) {
                    mListeners.remove(i);
                }
            }
            Log.d(TAG, "unregisterMiddlewareListener, listeners: " + mListeners.size());
        }
    }

    @Override public void powerOnLater(int afterSeconds) { }
    @Override public void restoreSystemSettings() { }

    private static int cdiv(int a) {
        return (a + STEP - 1) / STEP;
    }

    /**
     * Source API: keeps the HDMI-out switch (on at start, as on the device).
     */
    private static class SourceAPI extends ISourceAPI.Stub {
        private boolean mHdmiOut = true;

        @Override
        public synchronized int enableHdmiOut(boolean enable) {
            mHdmiOut = enable;
            Log.d(TAG, "enableHdmiOut " + enable);
            return 0;
        }

        @Override public synchronized boolean isHdmiOutEnable() { return mHdmiOut; }

        @Override public EnumSourceItem getAtiveSource() { return null; }
        @Override public EnumSourceItem getPreviousSource() { return null; }
        @Override public boolean hasSourceSignal(EnumSourceItem item) { return false; }
        @Override public boolean changeSource(EnumSourceItem item) { return false; }
        @Override public EntitySourceInformation getSourceInformation(EnumSourceItem item) { return null; }
        @Override public boolean setSourceName(EnumSourceItem item, String sourceName) { return false; }
        @Override public List<EnumSourceItem> getAvailableSourceList() { return null; }
        @Override public List<EnumSourceItem> getAvailableSignalSourceList() { return null; }
        @Override public List<EntitySourceInformation> getAllSourceSignalList() { return null; }
        @Override public EnumSourcePowerOnItem getPowerOnnSourceState() { return null; }
        @Override public boolean setPowerOnSourceState(EnumSourcePowerOnItem item) { return false; }
        @Override public EnumSourceItem getPowerOnChannel() { return null; }
        @Override public boolean setPowerOnChannel(EnumSourceItem item) { return false; }
        @Override public EnumSourceUSBItem getUSBSource() { return null; }
        @Override public boolean setUSBSource(EnumSourceUSBItem item) { return false; }
        @Override public EnumSourcePCItem getPCState() { return null; }
        @Override public int getNoSignalStandby() { return 0; }
        @Override public boolean setNoSignalStandby(int seconds) { return false; }
        @Override public boolean disableInput(EnumSourceItem item) { return false; }
        @Override public boolean enableInput(EnumSourceItem item) { return false; }
        @Override public boolean changeSourceAndSetWindow(EnumSourceItem item, int x, int y, int w, int h) { return false; }
        @Override public void setAutoSourceSwitch(boolean enable) { }
        @Override public boolean getAutoSourceSwitch() { return false; }
        @Override public int setHdmiOutTimmingFormat(int format) { return 0; }
        @Override public int getHdmiOutTimmingFormat() { return 0; }
        @Override public int autoAdjust() { return 0; }
        @Override public int setHPosition(int position) { return 0; }
        @Override public int getHPosition() { return 0; }
        @Override public int setVPosition(int position) { return 0; }
        @Override public int getVPosition() { return 0; }
        @Override public int setClock(int clock) { return 0; }
        @Override public int getClock() { return 0; }
        @Override public int setPhase(int phase) { return 0; }
        @Override public int getPhase() { return 0; }
        @Override public boolean getLastSourceState() { return false; }
        @Override public boolean setLastSourceState(boolean enabled) { return false; }
    }

    /**
     * Display API: the screen recorder. prepareScreenRecorder takes the frame rate; start opens
     * the loopback port and a thread that serves one reader at a time until stop.
     */
    private static class DisplayAPI extends IDisplayAPI.Stub {
        private int mFps;
        private ServerSocket mServer;
        private Socket mClient;
        private Thread mThread;
        private volatile boolean mRecording;

        @Override
        public synchronized boolean prepareScreenRecorder(int fps) {
            Log.d(TAG, "prepareScreenRecorder fps " + fps);
            if (fps <= 0 || mRecording) {
                return false;
            }
            mFps = fps;
            return true;
        }

        @Override
        public synchronized void startScreenRecorder() {
            if (mFps <= 0 || mRecording) {
                Log.e(TAG, "startScreenRecorder: not prepared or already recording");
                return;
            }
            try {
                mServer = new ServerSocket();
                mServer.setReuseAddress(true);
                mServer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), RECORDER_PORT), 1);
            } catch (IOException e) {
                Log.e(TAG, "startScreenRecorder: " + e);
                closeQuietly(mServer);
                mServer = null;
                return;
            }
            mRecording = true;
            final ServerSocket server = mServer;
            final int fps = mFps;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(server, fps);
                }
            }, "ScreenRecorder");
            mThread.start();
            Log.d(TAG, "startScreenRecorder on port " + RECORDER_PORT);
        }

        @Override
        public void stopScreenRecorder() {
            Thread thread;
            synchronized (this) {
                if (!mRecording) {
                    return;
                }
                mRecording = false;
                closeQuietly(mServer);
                closeQuietly(mClient);
                mServer = null;
                thread = mThread;
                mThread = null;
            }
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Log.d(TAG, "stopScreenRecorder");
        }

        private void serve(ServerSocket server, int fps) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            long frame = 0;
            while (mRecording) {
                try {
                    Socket client = server.accept();
                    synchronized (this) {
                        mClient = client;
                    }
                    OutputStream out = client.getOutputStream();
                    boolean first = true;
                    while (mRecording) {
                        out.write(unit(w, h, frame, first || frame % (4 * fps) == 0));
                        out.flush();
                        first = false;
                        frame++;
                        Thread.sleep(1000 / fps);
                    }
                } catch (IOException e) {
                    Log.d(TAG, "recorder reader gone: " + e.getMessage());
                } catch (InterruptedException e) {
                    return;
                } finally {
                    synchronized (this) {
                        closeQuietly(mClient);
                        mClient = null;
                    }
                }
            }
        }

        private static byte[] unit(int w, int h, long frame, boolean key) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (key) {
                out.write(new byte[] {0, 0, 0, 1, 0x67}, 0, 5);
                byte[] size = (w + "x" + h).getBytes(StandardCharsets.US_ASCII);
                out.write(size, 0, size.length);
            }
            out.write(new byte[] {0, 0, 0, 1, (byte) (key ? 0x65 : 0x41)}, 0, 5);
            int luma = cdiv(w) * cdiv(h);
            int chroma = 2 * cdiv(w / 2) * cdiv(h / 2);
            byte[] picture = new byte[luma + chroma];
            java.util.Arrays.fill(picture, 0, luma, (byte) (16 + frame % 220));
            java.util.Arrays.fill(picture, luma, picture.length, (byte) 128);
            out.write(picture, 0, picture.length);
            return out.toByteArray();
        }

        private static void closeQuietly(java.io.Closeable c) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException ignored) {
            }
        }

        @Override public boolean startLocalScreenRecorder() { return false; }

        @Override public int getBrightness() { return 0; }
        @Override public boolean setBrightness(int value) { return false; }
        @Override public int getSharpness() { return 0; }
        @Override public boolean setSharpness(int value) { return false; }
        @Override public int getBacklightLevel() { return 0; }
        @Override public boolean setBacklightLevel(int level) { return false; }
        @Override public void registerBackLightListener(IBackLightListener listener) { }
        @Override public int getContrast() { return 0; }
        @Override public boolean setContrast(int value) { return false; }
        @Override public int getHue() { return 0; }
        @Override public boolean setHue(int value) { return false; }
        @Override public int getSaturation() { return 0; }
        @Override public boolean setSaturation(int value) { return false; }
        @Override public boolean getEnergyStarMode() { return false; }
        @Override public boolean setEnergyStarMode(boolean enable) { return false; }
        @Override public EnumDisplayColorTempItem getColorTemp() { return null; }
        @Override public boolean setColorTemp(EnumDisplayColorTempItem item) { return false; }
        @Override public EnumDisplayPresetItem getPreset() { return null; }
        @Override public boolean setPreset(EnumDisplayPresetItem item) { return false; }
        @Override public int getGraphicBrightness() { return 0; }
        @Override public boolean setGraphicBrightness(int value) { return false; }
        @Override public int getGraphicContrast() { return 0; }
        @Override public boolean setGraphicContrast(int value) { return false; }
        @Override public int getGraphicSaturation() { return 0; }
        @Override public boolean setGraphicSaturation(int value) { return false; }
        @Override public int enableDCR(boolean enable) { return 0; }
        @Override public boolean isDCREnable() { return false; }
        @Override public boolean setDisplayOffset(int x, int y) { return false; }
        @Override public boolean enableDisplayOffset(boolean enable) { return false; }
        @Override public boolean isDisplayOffsetEnable() { return false; }
        @Override public boolean setDisplayOffsetInterval(int interval) { return false; }
        @Override public int getDisplayOffsetInterval() { return 0; }
        @Override public ParcelFileDescriptor getScreenCaptureParcelFileDescriptor() { return null; }
        @Override public ParcelFileDescriptor getScreenShotParcelFileDescriptor() { return null; }
        @Override public int enableBacklight(boolean enable) { return 0; }
        @Override public boolean isBacklightEnable() { return false; }
        @Override public boolean setAspectMode(int mode) { return false; }
        @Override public int getAspectMode() { return 0; }
    }
}
