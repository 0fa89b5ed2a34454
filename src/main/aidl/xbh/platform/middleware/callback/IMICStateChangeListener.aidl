package xbh.platform.middleware.callback;

interface IMICStateChangeListener {
}
