package xbh.platform.middleware;
import xbh.platform.middleware.IAudioAPI;
import xbh.platform.middleware.ICustomFunctionAPI;
import xbh.platform.middleware.IDisplayAPI;
import xbh.platform.middleware.IMiddlewareListener;
import xbh.platform.middleware.INetworkAPI;
import xbh.platform.middleware.ISourceAPI;
import xbh.platform.middleware.ISystemAPI;
interface IMiddleWareAidlInterface {
    IAudioAPI getAudioAPI();
    IDisplayAPI getDisplayAPI();
    ISourceAPI getSourceAPI();
    ISystemAPI getSystemAPI();
    INetworkAPI getNetworkAPI();
    ICustomFunctionAPI getCustomFunctionAPI();
    void registerMiddlewareListener(IMiddlewareListener listener);
    void unregisterMiddlewareListener(IMiddlewareListener listener);
    void powerOnLater(int afterSeconds);
    void restoreSystemSettings();
}
