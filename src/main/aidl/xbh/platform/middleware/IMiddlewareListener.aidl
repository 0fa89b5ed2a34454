package xbh.platform.middleware;
import xbh.platform.middleware.entity.EntitySystemErrorEvent;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
interface IMiddlewareListener {
    void notifyMessage(int messageID, int param1, String param2);
    void notifySystemErrorMessage(in EntitySystemErrorEvent event);
    void notifySystemRS232Message(in EntitySystemRS232Event event);
    void nofitySystemPenChargingMessage(boolean ischarging);
    void notifySystemOPSUartMessage(in byte[] buffer, int size);
}
