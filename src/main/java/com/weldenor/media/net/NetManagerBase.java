/*
 * Gives NetManager implementations do-nothing defaults: networkHole returns null, while
 * networkHoleStop and record ignore the call. Subclasses override only what their transport
 * supports.
 */
package com.weldenor.media.net;

import com.weldenor.raknetbase.NetManager;

public abstract class NetManagerBase implements NetManager {
    protected String TAG = NetManagerBase.class.getSimpleName();

    @Override
    public String networkHole(String server, int port){
        return null;
    }

    @Override
    public void networkHoleStop() {

    }

    @Override
    public void record(boolean enable, String file){

    }
}
