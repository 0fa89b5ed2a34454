/*
 * Stand-in for libhitvjni.so, the TV middleware behind com.selnelor.android.tvapi.HitvManager.
 * native_invoke reads the request Parcel from position 0 (command id, then int arguments) and
 * answers the source and window commands from the state it keeps:
 *   28672 selectSource(src, arg, -1)  -> current source = src, returns 0
 *   28673 deselectSource(src, flag)   -> no current source (-1) if src was current, returns 0
 *   28674 getCurSourceId(arg)         -> reply: one int, the current source (starts at 0)
 *   28675 setWindowRect(x, y, w, h, arg) -> window kept, returns 0
 * Other commands return -1 with an empty reply. The reply is left at data position 0 because
 * the Java side reads it right away. native_setup stores the state pointer in mNativeContext.
 */
#include <jni.h>
#if __has_include("com_selnelor_android_tvapi_HitvManager.h")
#include "com_selnelor_android_tvapi_HitvManager.h"
#endif
#include <stdint.h>

static struct { int source, x, y, w, h; } g_tv = { 0, 0, 0, 3840, 2160 };

JNIEXPORT void JNICALL Java_com_selnelor_android_tvapi_HitvManager_native_1init(JNIEnv *env, jclass c) {}

JNIEXPORT void JNICALL Java_com_selnelor_android_tvapi_HitvManager_native_1setup(JNIEnv *env, jobject o, jobject weak)
{
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, c, "mNativeContext", "J"), (jlong)(intptr_t)&g_tv);
}

JNIEXPORT jint JNICALL Java_com_selnelor_android_tvapi_HitvManager_native_1invoke(JNIEnv *env, jobject o, jobject in, jobject out)
{
    jclass p = (*env)->GetObjectClass(env, in);
    jmethodID setPos = (*env)->GetMethodID(env, p, "setDataPosition", "(I)V");
    jmethodID readInt = (*env)->GetMethodID(env, p, "readInt", "()I");
    jmethodID writeInt = (*env)->GetMethodID(env, p, "writeInt", "(I)V");
    jmethodID avail = (*env)->GetMethodID(env, p, "dataAvail", "()I");
    int a[6] = { 0 };
    (*env)->CallVoidMethod(env, in, setPos, 0);
    for (int i = 0; i < 6 && (*env)->CallIntMethod(env, in, avail) >= 4; i++) a[i] = (*env)->CallIntMethod(env, in, readInt);
    switch (a[0]) {
    case 28672: g_tv.source = a[1]; return 0;
    case 28673: if (a[1] == g_tv.source) g_tv.source = -1; return 0;
    case 28674:
        (*env)->CallVoidMethod(env, out, writeInt, g_tv.source);
        (*env)->CallVoidMethod(env, out, setPos, 0);
        return 0;
    case 28675: g_tv.x = a[1]; g_tv.y = a[2]; g_tv.w = a[3]; g_tv.h = a[4]; return 0;
    }
    return -1;
}

JNIEXPORT jint JNICALL Java_com_selnelor_android_tvapi_HitvManager_native_1setVideoDisplay(JNIEnv *env, jobject o, jobject s) { return 0; }
JNIEXPORT jint JNICALL Java_com_selnelor_android_tvapi_HitvManager_native_1clearVideoDisplay(JNIEnv *env, jobject o, jobject s) { return 0; }
