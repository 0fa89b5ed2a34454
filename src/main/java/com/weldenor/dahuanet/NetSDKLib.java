/*
 * Wraps the native NetSDK behind one shared instance that holds two pieces of library-wide state:
 * whether the SDK is initialised, and the single login handle. Callers run init, then login, then
 * obtain StreamModule, EncodeModule or OSDModule objects, each built around the current login
 * handle. Logout and cleanup reset that handle and drop the cached modules. A zero login handle
 * means not logged in, and in that state every module factory here returns null.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fHaveReConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.NET_PARAM;

public class NetSDKLib {
    public boolean isInit() {
        return mbInit;
    }

    /**
     * Lazily created by getInstance; the private constructor keeps this the only way to obtain an
     * instance.
     */
    static private NetSDKLib instance;
    static private final String TAG = "NetSDKLib";
    public static final int CHANNEL_0 = 0;
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;

    private boolean mbInit = false;
    public static final int TIMEOUT_30S = 30000;
    public static final int TIMEOUT_5S = 5000;
    public static final int TIMEOUT_10S = 10000;

    /**
     * Handle returned by LoginEx2, where zero means no active login; every module created here
     * receives it at construction.
     */
    private long mLoginHandle;

    private EncodeModule mEncodeModule;
    private OSDModule mOSDModule;

    /**
     * SDK断线回调
     */
    private DeviceDisConnect mDisconnect = new DeviceDisConnect();
    /**
     * SDK重连回调
     */
    private DeviceReConnect mReconnect = new DeviceReConnect();

    private NetSDKLib() {

    }

    /**
     * Checks for null once without the lock for the common path, then again under the class lock
     * so a thread that waited does not create a second instance.
     */
    public static NetSDKLib getInstance() {
        if (instance == null) {
            synchronized (NetSDKLib.class) {
                if (instance == null) {
                    instance = new NetSDKLib();
                }
            }
        }
        return instance;
    }

    /**
     * SDK初始化和加载
     **/
    public synchronized void init() {
        // A repeated call returns early, so init does nothing more until cleanup clears the flag.
        if (mbInit) {
            Log.d(TAG, "Already init.");
            return;
        }

        INetSDK.LoadLibrarys();
        mbInit = true;

        boolean bRet = INetSDK.Init(mDisconnect);
        if (!bRet) {
            Log.e(TAG, "init NetSDK error!");
            return;
        }

        // Auto-reconnect and the network parameters below are set only when Init succeeds.
        INetSDK.SetAutoReconnect(mReconnect);

        // Connect and wait timeouts are 10 s and record search 30 s; the connect buffer is 500 *
        // 1024 = 512000 bytes.
        NET_PARAM param = new NET_PARAM();
        param.nConnectTime = TIMEOUT_10S;
        param.nWaittime = TIMEOUT_10S;
        param.nSearchRecordTime = TIMEOUT_30S;
        param.nConnectBufSize = 500 * 1024;
        INetSDK.SetNetworkParam(param);
    }

    /**
     * SDK清理
     */
    public synchronized void cleanup() {
        // Acts only after init; it also zeroes the login handle and drops both cached modules, so
        // callers must log in again after a new init.
        if (mbInit) {
            INetSDK.Cleanup();
            mbInit = false;
            mLoginHandle = 0;
            mEncodeModule = null;
            mOSDModule = null;
        }
    }

    /**
     * 登陆,缺省值
     */
    public synchronized boolean doLoginDefault() {
        return login("127.0.0.1", 37777, "admin", "<password>");
    }

    public synchronized boolean login(final String sIP, final int wPort, final String sUserName, final String sPassword) {
        // An existing login is reused whatever address or credentials are passed, so reaching
        // another device needs logout first.
        if (0 != mLoginHandle) {
            Log.d(TAG, "login ready");
            return true;
        }

        NET_DEVICEINFO_Ex deviceinfo_Ex = new NET_DEVICEINFO_Ex();
        // The result is stored directly, so a failed attempt returns zero and leaves the state
        // logged out.
        mLoginHandle = INetSDK.LoginEx2(sIP, wPort, sUserName, sPassword,
                20, null, deviceinfo_Ex, 0);
        if (0 != mLoginHandle) {
            Log.d(TAG, "login success");
            return true;
        } else {
            // The error code is only logged; the caller just sees false.
            int mErrorCode = INetSDK.GetLastError();
            Log.d(TAG, "mErrorCode=" + mErrorCode);
        }
        return false;
    }

    /**
     * 登出
     */
    public synchronized boolean logout() {
        if (0 == mLoginHandle)
            return false;

        boolean bLogout = INetSDK.Logout(mLoginHandle);
        // State is cleared only if the SDK confirms the logout; on failure the handle and cached
        // modules stay as they were.
        if (bLogout) {
            mLoginHandle = 0;
            if (null != mEncodeModule)
                mEncodeModule = null;
            mOSDModule = null;
        }
        return bLogout;
    }

    /**
     * 视频数据流Module
     */
    public synchronized StreamModule createStreamModule() {
        // A new StreamModule is built on each call, whereas the encode and OSD modules are cached
        // until logout or cleanup.
        if (0 == mLoginHandle)
            return null;

        return new StreamModule(mLoginHandle);
    }

    /**
     * Load The Encode Module
     *
     * @return instance
     */
    public synchronized EncodeModule getEncodeModule() {
        if (0 == this.mLoginHandle) {
            return null;
        }

        if (null == mEncodeModule) {
            mEncodeModule = new EncodeModule(mLoginHandle);
        }
        return mEncodeModule;
    }

    public synchronized OSDModule getOSDModule() {
        if (0 == this.mLoginHandle) {
            return null;
        }

        if (null == mOSDModule) {
            mOSDModule = new OSDModule(mLoginHandle);
        }
        return mOSDModule;
    }

    public boolean isLoginSuccess() {
        if (mLoginHandle != 0)
            return true;
        else
            return false;
    }

    /**
     * Maps channels 0, 1 and 2 to the SDK realplay type values 2, 3 and 4; any other channel gives
     * -1, e.g. channel 3 returns -1.
     */
    public static int getSDK_RType_Realplay(int channel) {
        switch (channel) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * sdk断开连接回调
     */
    public class DeviceDisConnect implements CB_fDisConnect {
        /**
         * Called by the SDK when a logged-in device drops; it only logs the device address.
         */
        @Override
        public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
            Log.d(TAG, "Device " + pchDVRIP + " is disConnected !");
        }
    }

    /**
     * Registered through SetAutoReconnect in init; like the disconnect callback it only logs the
     * device address.
     */
    public class DeviceReConnect implements CB_fHaveReConnect {
        @Override
        public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
            Log.d(TAG, "Device " + pchDVRIP + " is disConnected !");
        }
    }
}
