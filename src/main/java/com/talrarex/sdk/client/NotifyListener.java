/*
 * Subclasses receive every middleware message; construction registers them and finalization
 * unregisters them.
 */
package com.talrarex.sdk.client;

public abstract class NotifyListener {
    //设置监听器
    public NotifyListener() {
        ApiApplication.registerNotifyListener(this);
    }
    /**
     * Called on a binder thread for every message ID.
     */
    public abstract void onNotify(int messageID, int param1, String param2);

    @Override
    public void finalize() throws Throwable {
        //解注册监听器
        super.finalize();
        ApiApplication.unregisterNotifyListener(this);
    }
}
