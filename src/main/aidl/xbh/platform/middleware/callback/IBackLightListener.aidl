package xbh.platform.middleware.callback;

interface IBackLightListener {
}
