package xbh.platform.middleware;
import xbh.platform.middleware.callback.IListenAloneStateListener;
interface ICustomFunctionAPI {
    void registerListenAloneStateListener(IListenAloneStateListener listener);
    boolean isListenAloneState();
}
