/*
 * Stand-in for libvoe.so, the WebRTC voice engine (com.weldenor.webrtcvoe.VoeJni); libhitrywebrtc.so
 * is empty.
 *
 * createVoe starts the engine thread, which runs one 20 ms step at a time until releaseVoe:
 * - playout: the decoder channels' queued PCM is mixed into one frame (silence with playout mute);
 *   its level is getSpeechPlayLevel;
 * - capture: there is no microphone here, so the mic frame is silence plus the external channel
 *   (putExtChannelMixWithMic, while setExtChannelMixWithMic is on) plus, while AEC is off, the
 *   echo of the playout frame at half amplitude (AEC on removes it). Capture mute (setMicMuteUp)
 *   zeroes the frame before its level is taken (getSpeechMicLevel, 0..9 as in WebRTC), mic mute
 *   (setMicMute) after;
 * - while the encode channel exists, the frame goes to postDateFromNative(frame, length, level,
 *   payload); while the PCM tap is on, to postPCMFromNative(pcm, length, level); while talking
 *   detection is on, a change of the talking state goes to postMsgFromNative(1, 1 talking/0 quiet).
 * Audio is mono 16-bit PCM at 16 kHz (320 samples per frame). An encoded frame is a 12-byte RTP
 * header (payload type from setEncType) followed by that PCM in little-endian order, whatever the
 * codec; putDecData reads the same form. AEC/ANS/AGC, delay offset and bitrate are kept.
 * Stopping the encode channel, the PCM tap or talking detection waits for the step in progress, so
 * no callback of it comes after the call returns.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define RATE 16000
#define FRAME 320           /* samples per 20 ms */
#define QCAP RATE           /* one second per queue */
#define MAX_DEC 16

typedef struct { short s[QCAP]; int head, n; } Queue;

static JavaVM *g_vm;
static jclass g_cls;
static jmethodID g_postData, g_postPCM, g_postMsg;
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
/* held through each step's callbacks, so a stop returns only when its callbacks are over */
static pthread_mutex_t g_stepMu;   /* recursive, made in JNI_OnLoad */
static pthread_t g_thread;
static int g_running, g_enc, g_pcm, g_talk, g_talking, g_quiet;
static int g_payload = 120, g_bitrate = 32000;
static int g_aec, g_aecMs, g_ans, g_ansLevel, g_agc, g_agcGain, g_agcTarget, g_delay;
static int g_playMute, g_micMute, g_micMuteUp, g_extOn, g_extChannel;
static int g_micLevel, g_playLevel;
static unsigned short g_seq;
static unsigned g_ts;
static int g_decOpen[MAX_DEC];
static Queue g_dec[MAX_DEC], g_ext;
static const int g_payloads[] = {120, 117, 92, 91, 8, 0, 114, 9, 67, 15, 65, 66, 116, 115, 90, 18, 4, 0, 80};

static void q_put(Queue *q, const short *s, int n) {
    int i;
    for (i = 0; i < n; i++) {
        if (q->n == QCAP) { q->head = (q->head + 1) % QCAP; q->n--; }
        q->s[(q->head + q->n++) % QCAP] = s[i];
    }
}

/* Adds up to FRAME queued samples into mix. */
static void q_mix(Queue *q, int *mix) {
    int i;
    for (i = 0; i < FRAME && q->n; i++) {
        mix[i] += q->s[q->head];
        q->head = (q->head + 1) % QCAP;
        q->n--;
    }
}

static short clamp(int v) { return v > 32767 ? 32767 : v < -32768 ? -32768 : v; }

/* WebRTC's speech level: the frame's peak on a 0..9 scale. */
static int level_of(const short *s) {
    static const int perm[] = {0, 1, 2, 3, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
    int i, peak = 0, pos;
    for (i = 0; i < FRAME; i++) if (abs(s[i]) > peak) peak = abs(s[i]);
    pos = peak / 1000;
    if (pos == 0 && peak > 250) pos = 1;
    return perm[pos];
}

static void call(JNIEnv *env, jmethodID m, const void *data, int len, int a, int b, int three) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, data);
    if (three) (*env)->CallStaticVoidMethod(env, g_cls, m, arr, len, a);
    else (*env)->CallStaticVoidMethod(env, g_cls, m, arr, len, a, b);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
    (*env)->DeleteLocalRef(env, arr);
}

static void step(JNIEnv *env) {
    int mix[FRAME] = {0}, micmix[FRAME] = {0}, i, enc, pcm, talk, change = -1, payload, level;
    short play[FRAME], mic[FRAME];
    unsigned char pkt[12 + 2 * FRAME];

    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_DEC; i++) if (g_decOpen[i]) q_mix(&g_dec[i], mix);
    for (i = 0; i < FRAME; i++) play[i] = g_playMute ? 0 : clamp(mix[i]);
    g_playLevel = level_of(play);
    if (g_extOn) q_mix(&g_ext, micmix);
    for (i = 0; i < FRAME; i++) mic[i] = g_micMuteUp ? 0 : clamp(micmix[i] + (g_aec ? 0 : play[i] / 2));
    g_micLevel = level = level_of(mic);
    if (g_micMute) memset(mic, 0, sizeof mic);
    if (g_talk) {
        /* talking at level >= 2; quiet again after 500 ms below it */
        g_quiet = level >= 2 ? 0 : g_quiet + 1;
        if (!g_talking && level >= 2) change = g_talking = 1;
        else if (g_talking && g_quiet >= 25) { g_talking = 0; change = 0; }
    }
    enc = g_enc;
    pcm = g_pcm;
    talk = g_talk;
    payload = g_payload;
    pkt[0] = 0x80;
    pkt[1] = payload & 0x7f;
    pkt[2] = g_seq >> 8;
    pkt[3] = g_seq & 0xff;
    g_seq++;
    for (i = 0; i < 4; i++) pkt[4 + i] = g_ts >> (24 - 8 * i);
    g_ts += FRAME;
    memcpy(pkt + 8, "\0\0\0\1", 4);
    pthread_mutex_unlock(&g_mu);

    for (i = 0; i < FRAME; i++) {
        pkt[12 + 2 * i] = mic[i] & 0xff;
        pkt[13 + 2 * i] = (mic[i] >> 8) & 0xff;
    }
    if (enc) call(env, g_postData, pkt, sizeof pkt, level, payload, 0);
    if (pcm) call(env, g_postPCM, pkt + 12, 2 * FRAME, level, 0, 1);
    if (talk && change >= 0) {
        (*env)->CallStaticVoidMethod(env, g_cls, g_postMsg, 1, change);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
    }
}

static void *engine(void *arg) {
    JNIEnv *env;
    struct timespec next;
    (void)arg;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    clock_gettime(CLOCK_MONOTONIC, &next);
    for (;;) {
        pthread_mutex_lock(&g_mu);
        int run = g_running;
        pthread_mutex_unlock(&g_mu);
        if (!run) break;
        pthread_mutex_lock(&g_stepMu);
        step(env);
        pthread_mutex_unlock(&g_stepMu);
        next.tv_nsec += 20000000L;
        if (next.tv_nsec >= 1000000000L) { next.tv_sec++; next.tv_nsec -= 1000000000L; }
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (void)reserved;
    g_vm = vm;
    pthread_mutexattr_t attr;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&g_stepMu, &attr);
    g_cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/weldenor/webrtcvoe/VoeJni"));
    g_postData = (*env)->GetStaticMethodID(env, g_cls, "postDateFromNative", "(Ljava/lang/Object;III)V");
    g_postPCM = (*env)->GetStaticMethodID(env, g_cls, "postPCMFromNative", "(Ljava/lang/Object;II)V");
    g_postMsg = (*env)->GetStaticMethodID(env, g_cls, "postMsgFromNative", "(II)V");
    return JNI_VERSION_1_6;
}

#define SET(name, var) \
    JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_##name(JNIEnv *e, jclass c, jint v) { \
        pthread_mutex_lock(&g_mu); var = v; pthread_mutex_unlock(&g_mu); return 0; }
#define GET(name, var) \
    JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_##name(JNIEnv *e, jclass c) { \
        pthread_mutex_lock(&g_mu); jint v = var; pthread_mutex_unlock(&g_mu); return v; }

SET(setDelayOffsetMs, g_delay)
GET(getDelayOffsetMs, g_delay)
SET(setPlayoutMute, g_playMute)
GET(getPlayoutMute, g_playMute)
SET(setMicMute, g_micMute)
GET(getMicMute, g_micMute)
SET(setMicMuteUp, g_micMuteUp)
GET(getMicMuteUp, g_micMuteUp)
SET(setBitrate, g_bitrate)
GET(getAECStatus, g_aec)
GET(getANSStatus, g_ans)
GET(getAGCStatus, g_agc)
GET(getSpeechMicLevel, g_micLevel)
GET(getSpeechPlayLevel, g_playLevel)

JNIEXPORT void JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setGolbalContext(JNIEnv *env, jclass c, jobject ctx) {}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_createVoe(JNIEnv *env, jclass c) {
    int r = 0;
    pthread_mutex_lock(&g_mu);
    if (!g_running) {
        g_running = 1;
        r = pthread_create(&g_thread, NULL, engine, NULL) ? -1 : 0;
        if (r) g_running = 0;
    }
    pthread_mutex_unlock(&g_mu);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_releaseVoe(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_mu);
    int run = g_running;
    g_running = 0;
    pthread_mutex_unlock(&g_mu);
    if (run) pthread_join(g_thread, NULL);
    return run ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_createEncChannel(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_mu);
    g_enc = 1;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_releaseEncChannel(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_stepMu);
    pthread_mutex_lock(&g_mu);
    g_enc = 0;
    pthread_mutex_unlock(&g_mu);
    pthread_mutex_unlock(&g_stepMu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setEncType(JNIEnv *env, jclass c, jint type) {
    if (type < 0 || type >= (jint)(sizeof g_payloads / sizeof *g_payloads)) return -1;
    pthread_mutex_lock(&g_mu);
    g_payload = g_payloads[type];
    pthread_mutex_unlock(&g_mu);
    return 0;
}

/* The caller passes its own channel index (0, 1, 2...). */
JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_createDecChannel(JNIEnv *env, jclass c, jint ch) {
    if (ch < 0 || ch >= MAX_DEC) return -1;
    pthread_mutex_lock(&g_mu);
    g_decOpen[ch] = 1;
    g_dec[ch].n = g_dec[ch].head = 0;
    pthread_mutex_unlock(&g_mu);
    return ch;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_releaseDecChannel(JNIEnv *env, jclass c, jint ch) {
    if (ch < 0 || ch >= MAX_DEC) return -1;
    pthread_mutex_lock(&g_mu);
    g_decOpen[ch] = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

/* Queues the PCM of one RTP packet p[0..len) on channel ch. */
static jint decode(const unsigned char *p, int len, int ch) {
    short s[QCAP];
    int n, i, hdr;
    if (ch < 0 || ch >= MAX_DEC || len < 12 || (p[0] >> 6) != 2) return -1;
    hdr = 12 + 4 * (p[0] & 0x0f);
    n = (len - hdr) / 2;
    if (n < 0 || n > QCAP) return -1;
    for (i = 0; i < n; i++) s[i] = (short)(p[hdr + 2 * i] | p[hdr + 2 * i + 1] << 8);
    pthread_mutex_lock(&g_mu);
    if (g_decOpen[ch]) q_put(&g_dec[ch], s, n);
    else n = -1;
    pthread_mutex_unlock(&g_mu);
    return n < 0 ? -1 : 0;
}

/* The caller passes (data, offset, length, channel). */
JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_putDecData(JNIEnv *env, jclass c, jbyteArray d, jint off, jint len, jint ch) {
    jbyte *p;
    jint r;
    if (!d || off < 0 || len <= 0 || off + len > (*env)->GetArrayLength(env, d)) return -1;
    p = (*env)->GetByteArrayElements(env, d, NULL);
    r = decode((unsigned char *)p + off, len, ch);
    (*env)->ReleaseByteArrayElements(env, d, p, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_putDecDataBuffer(JNIEnv *env, jclass c, jobject d, jint off, jint len, jint ch) {
    unsigned char *p = d ? (*env)->GetDirectBufferAddress(env, d) : NULL;
    if (!p || off < 0 || len <= 0 || off + len > (*env)->GetDirectBufferCapacity(env, d)) return -1;
    return decode(p + off, len, ch);
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setAECStatus(JNIEnv *env, jclass c, jint aec, jint ms) {
    pthread_mutex_lock(&g_mu);
    g_aec = aec;
    g_aecMs = ms;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setANSStatus(JNIEnv *env, jclass c, jint ans, jint level) {
    pthread_mutex_lock(&g_mu);
    g_ans = ans;
    g_ansLevel = level;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setAGCStatus(JNIEnv *env, jclass c, jint agc, jint gain, jint target) {
    pthread_mutex_lock(&g_mu);
    g_agc = agc;
    g_agcGain = gain;
    g_agcTarget = target;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

static void ext_put(const unsigned char *p, int len) {
    short s[QCAP];
    int n = len / 2, i;
    if (n > QCAP) n = QCAP;
    for (i = 0; i < n; i++) s[i] = (short)(p[2 * i] | p[2 * i + 1] << 8);
    pthread_mutex_lock(&g_mu);
    if (g_extOn) q_put(&g_ext, s, n);
    pthread_mutex_unlock(&g_mu);
}

/* The caller passes (pcm, length). */
JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_putExtChannelMixWithMic(JNIEnv *env, jclass c, jbyteArray d, jint len) {
    jbyte *p;
    if (!d || len <= 0 || len > (*env)->GetArrayLength(env, d)) return -1;
    p = (*env)->GetByteArrayElements(env, d, NULL);
    ext_put((unsigned char *)p, len);
    (*env)->ReleaseByteArrayElements(env, d, p, JNI_ABORT);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_putExtChannelMixWithMicWithByteBuffer(JNIEnv *env, jclass c, jobject d, jint len, jint resample) {
    unsigned char *p = d ? (*env)->GetDirectBufferAddress(env, d) : NULL;
    if (!p || len <= 0 || len > (*env)->GetDirectBufferCapacity(env, d)) return -1;
    ext_put(p, len);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_setExtChannelMixWithMic(JNIEnv *env, jclass c, jint on, jint ch) {
    pthread_mutex_lock(&g_mu);
    g_extOn = on;
    g_extChannel = ch;
    if (!on) g_ext.n = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_startRecordMicPCM(JNIEnv *env, jclass c, jint on) {
    pthread_mutex_lock(&g_stepMu);
    pthread_mutex_lock(&g_mu);
    g_pcm = on != 0;
    pthread_mutex_unlock(&g_mu);
    pthread_mutex_unlock(&g_stepMu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_startTalkingDetect(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_mu);
    g_talk = 1;
    g_talking = 0;
    g_quiet = 0;
    pthread_mutex_unlock(&g_mu);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_stopTalkingDetect(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&g_stepMu);
    pthread_mutex_lock(&g_mu);
    g_talk = 0;
    pthread_mutex_unlock(&g_mu);
    pthread_mutex_unlock(&g_stepMu);
    return 0;
}

/* Recording the mic to a file and playing a file have no caller; not supported here. */
JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_startRecordMicFile(JNIEnv *env, jclass c, jstring f, jint fmt, jint t) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_weldenor_webrtcvoe_VoeJni_playingFile(JNIEnv *env, jclass c, jstring f, jint t, jint freq) {
    return -1;
}
