/*
 * Offers a drawing-surface lifecycle (create with a size, render a rectangle, destroy), a bitmap
 * setter and screen lock and unlock calls. The constructor registers with ApiApplication and keeps
 * the middleware interface it receives. The remaining methods have empty bodies and never read
 * that interface.
 */
package com.talrarex.sdk.Write;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;

public class WriteHelper {
    /**
     * Only the onConnected callback assigns this field, so it stays null until that callback runs.
     */
    private IMiddleWareAidlInterface mSDKManager;

    public WriteHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface iMiddleWareAidlInterface) {
                mSDKManager = iMiddleWareAidlInterface;
            }
        });
    }

    public void onCreate(int width,int height)
    {

    }

    public void onDestroy()
    {

    }

    public void render(int left, int top, int right, int bottom)
    {

    }

    public void setBitmap(Bitmap bitmap)
    {

    }

    public void lockScreen()
    {

    }

    public void unlockScreen()
    {

    }
}
