/*
 * Loads the raknet_origin native library when the class is first initialised, before either
 * factory below hands out a client or server.
 */
package com.weldenor.raknet2;

public class RaknetJni2 {

    static {
        System.loadLibrary("raknet_origin");
    }

    public static RaknetClient getRaknetClient(){
        return new RaknetClient();
    }

    public static RaknetServer getRaknetServer(){
        return new RaknetServer();
    }

    public static native int _setLogPath(String param);
    public static native int _checkTcpConnect(String url, int port);
    public static native int _playOutMute(boolean state);
}
