/*
 * Receives the middleware proxy from getApi once it is available.
 */
package com.talrarex.sdk.client;

import xbh.platform.middleware.IMiddleWareAidlInterface;

public interface ServiceConnectListener {
    //回调api对象，可开始调用功能接口
    void onConnected(IMiddleWareAidlInterface api);
}
