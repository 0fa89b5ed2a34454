/*
 * Stand-in for libhitrywebrtc.so, the WebRTC core that com.weldenor.webrtcvoe.VoeJni loads before
 * libvoe.so. Every VoeJni native is in voe.c, so this library is empty; it only has to load.
 */
#include <jni.h>
