/*
 * Holds the addresses and optional settings passed to NetManager.init. Every field is public and
 * mutable, and each constructor sets only the fields it names. Fields a constructor skips keep
 * Java defaults: null for strings and 0 for ints.
 */
package com.weldenor.raknetbase;

public class NetInitInfo {

    public String local_ip;
    public int    local_port;

    public String server_ip;
    public int    server_port;
    public int protcol;

    public String keyVersion;
    public String deviceID;

    /**
     * With this constructor protcol stays 0, and keyVersion and deviceID stay null.
     */
    public NetInitInfo(String local_ip, int local_port, String server_ip, int server_port) {
        this.local_ip = local_ip;
        this.local_port = local_port;
        this.server_ip = server_ip;
        this.server_port = server_port;
    }

    public NetInitInfo(String local_ip, int local_port, String server_ip, int server_port,int protcol) {
        this.local_ip = local_ip;
        this.local_port = local_port;
        this.server_ip = server_ip;
        this.server_port = server_port;
        this.protcol = protcol;
    }

    public NetInitInfo(String local_ip, int local_port, String server_ip, int server_port,int protcol, String keyVersion, String deviceID) {
        this.local_ip = local_ip;
        this.local_port = local_port;
        this.server_ip = server_ip;
        this.server_port = server_port;
        this.protcol = protcol;
        this.keyVersion = keyVersion;
        this.deviceID = deviceID;
    }

    /**
     * Only the local endpoint is set; server_ip stays null and server_port stays 0.
     */
    public NetInitInfo(String local_ip, int local_port) {
        this.local_ip = local_ip;
        this.local_port = local_port;
    }

    /**
     * protcol, keyVersion and deviceID are not included in this string.
     */
    @Override
    public String toString() {
        return "NetInitInfo{" +
                "local_ip='" + local_ip + '\'' +
                ", local_port=" + local_port +
                ", server_ip='" + server_ip + '\'' +
                ", server_port=" + server_port +
                '}';
    }
}
