/*
 * Stand-in for liblangguo_jni.so: SocketThread.parseBuffer, which cuts the screen recorder's
 * TCP stream (127.0.0.1:19716) into units. The stream is Annex-B H.264; one unit is one access
 * unit: the bytes from the start of the buffer up to the start code of the next NAL that follows
 * a slice NAL (types 1 and 5), so SPS + PPS + IDR come out together.
 * Contract of the Java loop: with no whole unit in in[0..inLen) return inLen; otherwise copy the
 * unit to out, move the rest to the front of in and return how many bytes are left.
 */
#include "com_weldenor_langguo_SocketThread.h"
#include <string.h>

JNIEXPORT jint JNICALL Java_com_weldenor_langguo_SocketThread_parseBuffer(JNIEnv *env, jclass c,
        jbyteArray inBuf, jint inLen, jbyteArray outBuf)
{
    jint outCap = (*env)->GetArrayLength(env, outBuf), cut = -1, slice = 0;
    unsigned char *in = (*env)->GetPrimitiveArrayCritical(env, inBuf, NULL);
    for (int i = 0; i + 3 < inLen; i++) {
        if (in[i] || in[i + 1] || in[i + 2] != 1) continue;
        int t = in[i + 3] & 0x1f;
        if (slice) { cut = i > 0 && !in[i - 1] ? i - 1 : i; break; }
        slice = t == 1 || t == 5;
        i += 3;
    }
    if (cut > 0 && cut <= outCap) {
        unsigned char *out = (*env)->GetPrimitiveArrayCritical(env, outBuf, NULL);
        memcpy(out, in, cut);
        memmove(in, in + cut, inLen - cut);
        (*env)->ReleasePrimitiveArrayCritical(env, outBuf, out, 0);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, inBuf, in, 0);
    return cut > 0 && cut <= outCap ? inLen - cut : inLen;
}
