package xbh.platform.middleware.callback;

interface IListenAloneStateListener {
}
