/*
 * Stand-in for libraknet_jni.so, the RakNet cookie client of the conference network
 * (com.weldenor.raknetsdk.RakNetJni, RaknetSender, RaknetReceiver).
 *
 * No sockets: the conference server is this process. A well-formed cookie (non-empty printable
 * text without blanks) connects and the network thread reports event 0 (connected); a bad one
 * returns -1 and reports event 1 (disconnected). What a sender sends on a mid is looped back, as
 * the conference server does, to the receiver registered for that mid while its receive state is
 * on when it is sent: on the network thread, in a fresh direct ByteBuffer at offset 0 (onVideo for
 * video streams, onAudio otherwise). Packets with nowhere to go count as lost. The send/receive counters feed a
 * bandwidth report (event 9, one entry per direction and type) once a second while traffic flows.
 * Mids are keyed by their low 32 bits, so RakNet.getNativeMid's mapping and the raw mid agree.
 * _parseVideo reads the DHAV frame that dhmedia_jni's makeDHFrame writes (layout in dhmedia_jni.c:
 * "DHAV", frame type 0xFD = I at 4, u32 LE sequence at 8 and total length at 12, extension length
 * at 22, extensions from 24 with 0x81 {0x81, 0, codec, fps}, payload, then "dhav" + length) or a
 * raw Annex-B frame (I when it holds an IDR or SPS NAL; H.264, 25 fps).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_RECV 64

typedef struct Item {
    struct Item *next;
    int event;          /* >= 0: an event with text; -1: a packet */
    jlong key;
    int video, type, len;
    char data[];
} Item;

typedef struct { int used; jlong key; jobject ref; int on; } Recv;
typedef struct { int stream, fps, w, h, sample, bitrate, volume, audio; } SenderInfo;

static JavaVM *g_vm;
static jclass g_cls, g_bb;
static jmethodID g_onVideo, g_onAudio, g_onEvent, g_alloc, g_array, g_arrayOff;
static jfieldID g_info;
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cv = PTHREAD_COND_INITIALIZER;
static Item *g_head, *g_tail;
static int g_thread, g_connected, g_muted;
static Recv g_recv[MAX_RECV];
/* [video][0 sent,1 received,2 lost] packets and bytes since the last report */
static long g_pk[2][3], g_by[2][3];

static jlong key_of(jlong mid) { return mid & 0xffffffffLL; }

static void push(Item *it) {
    it->next = NULL;
    if (g_tail) g_tail->next = it; else g_head = it;
    g_tail = it;
    pthread_cond_signal(&g_cv);
}

static void post_event(int ev, const char *text) {
    size_t n = strlen(text) + 1;
    Item *it = calloc(1, sizeof(Item) + n);
    it->event = ev;
    memcpy(it->data, text, n);
    push(it);
}

static void report(JNIEnv *env, double secs) {
    static const char *dir[] = {"send", "recv"}, *type[] = {"audio", "video"};
    char buf[1024];
    int n = 0, v, d;
    if (!g_pk[0][0] && !g_pk[1][0]) return;
    n += snprintf(buf + n, sizeof buf - n, "[");
    for (v = 0; v < 2; v++) for (d = 0; d < 2; d++) {
        long lost = d == 0 ? g_pk[v][2] : 0;
        n += snprintf(buf + n, sizeof buf - n,
                "%s{\"direction\":\"%s\",\"type\":\"%s\",\"bitrate\":%ld,\"packets\":%ld,\"lost\":%ld,\"rtt\":0,\"jitter\":0}",
                n > 1 ? "," : "", dir[d], type[v], (long)(g_by[v][d] * 8 / 1000 / secs), g_pk[v][d], lost);
    }
    snprintf(buf + n, sizeof buf - n, "]");
    memset(g_pk, 0, sizeof g_pk);
    memset(g_by, 0, sizeof g_by);
    pthread_mutex_unlock(&g_mu);
    jstring s = (*env)->NewStringUTF(env, buf);
    (*env)->CallStaticVoidMethod(env, g_cls, g_onEvent, 9, s);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, s);
    pthread_mutex_lock(&g_mu);
}

static void deliver(JNIEnv *env, Item *it) {
    jobject ref = NULL;
    int i;
    for (i = 0; i < MAX_RECV; i++)
        if (g_recv[i].used && g_recv[i].key == it->key && g_recv[i].on)
            ref = (*env)->NewLocalRef(env, g_recv[i].ref);
    if (!ref || !g_connected) {
        if (ref) (*env)->DeleteLocalRef(env, ref);
        g_pk[it->video][2]++;
        return;
    }
    g_pk[it->video][1]++;
    g_by[it->video][1] += it->len;
    pthread_mutex_unlock(&g_mu);
    jobject bb = (*env)->CallStaticObjectMethod(env, g_bb, g_alloc, it->len);
    if (bb) {
        memcpy((*env)->GetDirectBufferAddress(env, bb), it->data, it->len);
        (*env)->CallStaticVoidMethod(env, g_cls, it->video ? g_onVideo : g_onAudio, ref, bb, 0, it->len, it->type);
        (*env)->DeleteLocalRef(env, bb);
    }
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
    (*env)->DeleteLocalRef(env, ref);
    pthread_mutex_lock(&g_mu);
}

static void *net_thread(void *arg) {
    JNIEnv *env;
    struct timespec last, now, until;
    (void)arg;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    clock_gettime(CLOCK_REALTIME, &last);
    pthread_mutex_lock(&g_mu);
    for (;;) {
        if (!g_head) {
            clock_gettime(CLOCK_REALTIME, &until);
            until.tv_nsec += 200000000L;
            if (until.tv_nsec >= 1000000000L) { until.tv_sec++; until.tv_nsec -= 1000000000L; }
            pthread_cond_timedwait(&g_cv, &g_mu, &until);
        }
        clock_gettime(CLOCK_REALTIME, &now);
        double secs = (now.tv_sec - last.tv_sec) + (now.tv_nsec - last.tv_nsec) / 1e9;
        if (secs >= 1.0) {
            last = now;
            if (g_connected) report(env, secs);
        }
        Item *it = g_head;
        if (!it) continue;
        g_head = it->next;
        if (!g_head) g_tail = NULL;
        if (it->event >= 0) {
            pthread_mutex_unlock(&g_mu);
            jstring s = (*env)->NewStringUTF(env, it->data);
            (*env)->CallStaticVoidMethod(env, g_cls, g_onEvent, it->event, s);
            if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
            (*env)->DeleteLocalRef(env, s);
            pthread_mutex_lock(&g_mu);
        } else {
            deliver(env, it);
        }
        free(it);
    }
    return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (void)reserved;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    g_cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/weldenor/raknetsdk/RakNetJni"));
    g_onVideo = (*env)->GetStaticMethodID(env, g_cls, "onVideo", "(Ljava/lang/Object;Ljava/nio/ByteBuffer;III)V");
    g_onAudio = (*env)->GetStaticMethodID(env, g_cls, "onAudio", "(Ljava/lang/Object;Ljava/nio/ByteBuffer;III)V");
    g_onEvent = (*env)->GetStaticMethodID(env, g_cls, "onEvent", "(ILjava/lang/String;)V");
    g_bb = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/nio/ByteBuffer"));
    g_alloc = (*env)->GetStaticMethodID(env, g_bb, "allocateDirect", "(I)Ljava/nio/ByteBuffer;");
    g_array = (*env)->GetMethodID(env, g_bb, "array", "()[B");
    g_arrayOff = (*env)->GetMethodID(env, g_bb, "arrayOffset", "()I");
    g_info = (*env)->GetFieldID(env, (*env)->FindClass(env, "com/weldenor/raknetsdk/RaknetSender"), "nativeInfo", "J");
    return JNI_VERSION_1_6;
}

static int cookie_ok(JNIEnv *env, jstring cookie) {
    const char *c;
    int ok = 1, n = 0;
    if (!cookie) return 0;
    c = (*env)->GetStringUTFChars(env, cookie, NULL);
    for (; c[n]; n++) if ((unsigned char)c[n] <= ' ' || (unsigned char)c[n] >= 0x7f) ok = 0;
    (*env)->ReleaseStringUTFChars(env, cookie, c);
    return ok && n > 0 && n <= 8192;
}

static jint connect_cookie(JNIEnv *env, jstring cookie) {
    int ok = cookie_ok(env, cookie);
    pthread_mutex_lock(&g_mu);
    if (!g_thread) {
        pthread_t t;
        pthread_create(&t, NULL, net_thread, NULL);
        pthread_detach(t);
        g_thread = 1;
    }
    g_connected = ok;
    post_event(ok ? 0 : 1, "");
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1createWithCookie(JNIEnv *env, jclass c, jstring cookie) {
    return connect_cookie(env, cookie);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1createWithCookieRe(JNIEnv *env, jclass c, jstring cookie) {
    return connect_cookie(env, cookie);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1destroy(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_mu);
    g_connected = 0;
    while (g_head && g_head->event < 0) { Item *it = g_head; g_head = it->next; free(it); }
    if (!g_head) g_tail = NULL;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1setLogPath(JNIEnv *env, jclass c, jstring path, jint size) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1enableQos(JNIEnv *env, jclass c, jint on, jint type) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1mediaControl(JNIEnv *env, jclass c, jint type, jstring level) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1playOutMute(JNIEnv *env, jclass c, jboolean mute) {
    g_muted = mute;
    return 0;
}

static jint set_state(jlong mid, int on) {
    int i, r = -1;
    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_RECV; i++)
        if (g_recv[i].used && g_recv[i].key == key_of(mid)) { g_recv[i].on = on; r = 0; }
    pthread_mutex_unlock(&g_mu);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1setReceiveStateEx(JNIEnv *env, jclass c, jlong mid, jint bitrate) {
    return set_state(mid, bitrate != 0);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1setReceiveState(JNIEnv *env, jclass c, jlong mid, jint on) {
    return set_state(mid, on != 0);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1requestIFrame(JNIEnv *env, jclass c, jlong mid) {
    return 0;
}

static unsigned le32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24; }

/* Fills out from one frame at p[0..len); returns 0, or -1 for data that is no frame. */
static jint parse(JNIEnv *env, const unsigned char *p, jint len, jobject out) {
    int fr = 25, off = 0, plen = len, ftype = 0, ptype = 2, seq = 0, i;
    if (len >= 32 && !memcmp(p, "DHAV", 4)) {
        unsigned total = le32(p + 12), ext = p[22];
        if (total < 32 + ext || total > (unsigned)len || memcmp(p + total - 8, "dhav", 4)) return -1;
        ftype = p[4] == 0xFD;
        seq = (int)le32(p + 8);
        fr = 0;   /* no 0x81 extension: no frame rate */
        for (i = 24; i + 4 <= 24 + (int)ext;) {   /* 0x80 and 0x81 take 4 bytes, 0x82 takes 8 */
            if (p[i] == 0x81) { ptype = p[i + 2]; fr = p[i + 3]; i += 4; }
            else if (p[i] == 0x80) i += 4;
            else if (p[i] == 0x82) i += 8;
            else break;
        }
        off = 24 + ext;
        plen = total - 32 - ext;
    } else {
        int found = 0;
        for (i = 0; i + 3 < len; i++) {
            if (p[i] || p[i + 1] || p[i + 2] != 1) continue;
            int t = p[i + 3] & 0x1f;
            found = 1;
            if (t == 5 || t == 7) ftype = 1;
        }
        if (!found) return -1;
    }
    jclass k = (*env)->GetObjectClass(env, out);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "frame_rate", "I"), fr);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "payload_off", "I"), off);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "payload_len", "I"), plen);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "frame_type", "I"), ftype);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "payload_type", "I"), ptype);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, k, "seq_num", "I"), seq);
    return 0;
}

/* Callers pass (buffer, offset, length, out) into (input, len, width_height, output). */
JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1parseVideo(JNIEnv *env, jclass c, jbyteArray in, jint off, jint len, jobject out) {
    if (!in || !out || off < 0 || len <= 0 || off + len > (*env)->GetArrayLength(env, in)) return -1;
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
    jint r = parse(env, (unsigned char *)p + off, len, out);
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1parseVideoBuffer(JNIEnv *env, jclass c, jobject in, jint off, jint len, jobject out) {
    unsigned char *p = in ? (*env)->GetDirectBufferAddress(env, in) : NULL;
    if (!p || !out || off < 0 || len <= 0 || off + len > (*env)->GetDirectBufferCapacity(env, in)) return -1;
    return parse(env, p + off, len, out);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1parseIsDHIFrame(JNIEnv *env, jclass c, jbyteArray in, jint len) {
    jint n = in ? (*env)->GetArrayLength(env, in) : 0, r;
    jbyte *p;
    if (len < 5 || len > n) return 0;
    p = (*env)->GetByteArrayElements(env, in, NULL);
    r = !memcmp(p, "DHAV", 4) && (unsigned char)p[4] == 0xFD;
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1parseIsDHIFrameBuffer(JNIEnv *env, jclass c, jobject in, jint len) {
    unsigned char *p = in ? (*env)->GetDirectBufferAddress(env, in) : NULL;
    return p && len >= 5 && !memcmp(p, "DHAV", 4) && p[4] == 0xFD;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RakNetJni__1setMidCallback(JNIEnv *env, jclass c, jlong mid, jobject ref, jobject obj) {
    int i, slot = -1;
    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_RECV; i++) {
        if (g_recv[i].used && g_recv[i].key == key_of(mid)) {
            (*env)->DeleteGlobalRef(env, g_recv[i].ref);
            g_recv[i].used = 0;
        }
        if (!g_recv[i].used && slot < 0) slot = i;
    }
    if (ref && slot >= 0) {
        g_recv[slot].used = 1;
        g_recv[slot].key = key_of(mid);
        g_recv[slot].ref = (*env)->NewGlobalRef(env, ref);
        g_recv[slot].on = 0;
    }
    pthread_mutex_unlock(&g_mu);
    return ref && slot < 0 ? -1 : 0;
}

/* RaknetReceiver: the caller passes (0, offset, len) to hand buffer space back; the buffers
 * here belong to Java, so nothing is kept. */
JNIEXPORT void JNICALL Java_com_weldenor_raknetsdk_RaknetReceiver_addReadData(JNIEnv *env, jobject self, jlong ptr, jint off, jint len) {
}

static SenderInfo *info_of(JNIEnv *env, jobject self) {
    SenderInfo *s = (SenderInfo *)(intptr_t)(*env)->GetLongField(env, self, g_info);
    if (!s) {
        s = calloc(1, sizeof *s);
        s->stream = 2;
        s->audio = 1;
        (*env)->SetLongField(env, self, g_info, (jlong)(intptr_t)s);
    }
    return s;
}

/* Queues data[0..len) for the receiver on mid. */
static jint send_packet(JNIEnv *env, jobject self, const void *data, jint len, jlong mid, jint type) {
    SenderInfo *s = info_of(env, self);
    int video = s->stream == 1 || (s->stream == 2 && (type == 105 || type == 106));
    Item *it;
    int i;
    pthread_mutex_lock(&g_mu);
    g_pk[video][0]++;
    g_by[video][0] += len;
    for (i = 0; i < MAX_RECV; i++)
        if (g_recv[i].used && g_recv[i].key == key_of(mid) && g_recv[i].on) break;
    if (!g_connected || i == MAX_RECV) {   /* nobody receives this stream now */
        g_pk[video][2]++;
        pthread_mutex_unlock(&g_mu);
        return -1;
    }
    it = malloc(sizeof(Item) + len);
    it->event = -1;
    it->key = key_of(mid);
    it->video = video;
    it->type = type;
    it->len = len;
    memcpy(it->data, data, len);
    push(it);
    pthread_mutex_unlock(&g_mu);
    return len;
}

/* Callers pass (data, offset, length) into (data, length, offset). */
static jint send_array(JNIEnv *env, jobject self, jbyteArray data, jint off, jint len, jlong mid, jint type) {
    jbyte *p;
    jint r;
    if (!data || off < 0 || len <= 0 || off + len > (*env)->GetArrayLength(env, data)) return -1;
    p = (*env)->GetByteArrayElements(env, data, NULL);
    r = send_packet(env, self, p + off, len, mid, type);
    (*env)->ReleaseByteArrayElements(env, data, p, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1send(JNIEnv *env, jobject self, jbyteArray data, jint off, jint len, jlong mid, jlong ts, jint type, jlong info) {
    return send_array(env, self, data, off, len, mid, type);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1sendByteBuffer(JNIEnv *env, jobject self, jobject data, jint off, jint len, jlong mid, jlong ts, jint type, jlong info) {
    char *p = data ? (*env)->GetDirectBufferAddress(env, data) : NULL;
    if (data && !p) {   /* a heap buffer: send from its array */
        jbyteArray a = (*env)->CallObjectMethod(env, data, g_array);
        jint base = (*env)->CallIntMethod(env, data, g_arrayOff);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return -1; }
        return send_array(env, self, a, base + off, len, mid, type);
    }
    if (!p || off < 0 || len <= 0 || off + len > (*env)->GetDirectBufferCapacity(env, data)) return -1;
    return send_packet(env, self, p + off, len, mid, type);
}

/* pltType carries the volume. */
JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1sendAudio(JNIEnv *env, jobject self, jbyteArray data, jint off, jint len, jlong mid, jlong ts, jint type, jlong info, jint volume) {
    SenderInfo *s = info_of(env, self);
    s->volume = volume;
    if (!s->audio) return 0;
    return send_array(env, self, data, off, len, mid, type);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1release(JNIEnv *env, jobject self) {
    free((void *)(intptr_t)(*env)->GetLongField(env, self, g_info));
    (*env)->SetLongField(env, self, g_info, 0);
    return 0;
}

/* stream: 0 audio, 1 video, 2 pass-through (video or audio by payload type). */
JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1setStreamInfo(JNIEnv *env, jobject self, jint stream, jint fps, jint w, jint h, jint sample, jint bitrate, jint volume, jint minBr, jint maxBr) {
    SenderInfo *s = info_of(env, self);
    s->stream = stream;
    s->fps = fps;
    s->w = w;
    s->h = h;
    s->sample = sample;
    s->bitrate = bitrate;
    s->volume = volume;
    return 0;
}

/* Controls whether voice data is sent: 0 holds audio back. */
JNIEXPORT jint JNICALL Java_com_weldenor_raknetsdk_RaknetSender__1setDamonAudio(JNIEnv *env, jobject self, jlong mid, jint status) {
    info_of(env, self)->audio = status != 0;
    return 0;
}
