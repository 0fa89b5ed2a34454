/*
 * Stand-in for libhitryservice_jni.so, the HISI3798 ("TS2000") device service behind
 * com.weldenor.sdk.WeldenorJni (Hi3519A camera/encoder co-processor, HDMI-in, PTZ, audio DSP).
 * - _connect succeeds with service id 0.
 * - _getHis3519Params(json) is the request channel: each request is answered later, from a worker
 *   thread, through postMsgNotifyFromNative with the request's "sequence":
 *     configManager.getConfig {name}     -> result {result:true, params:<stored config of that name>}
 *     configManager.setConfig {name,...} -> stores params under name; result {result:true}
 *     configManager.setConfig2 {name:"Encode",channel:C,Video:{...}} -> replaces the Video of channel C
 *     AI.GetFormat / AI.SetFormat        -> the same store, under the name "AI"
 *     VO.SetMode {channel,width,height,fps} -> result {result:true} only for a positive size and rate
 *     devVideoInput.adjustFocusContinuously {zoom:d} -> zoom kept in 0..1, reply method
 *                                          "...successResp", result {result:true, zoom}
 *     VO.BindVi {channel:-1}             -> result {result:true}, then the event Event.Notify
 *                                          {code:"VdecIFrame"}: the output's decoder wants a key frame
 *     anything else                      -> result {result:true}
 *   The store starts from a default table per config name (below).
 * - Ports: the 3.5 mm mic (1), HDMI-in (2) and HDMI-out (3), all plugged at first. A cable
 *   plugged or pulled (com.weldenor.start.DevicePorts.plug, the hands at the device in the
 *   launcher and the tests) changes the port's state and the service reports it, from its own
 *   thread, through postStateFromNative(port, state); _getHDMIStatus is HDMI-in's state.
 * - PTZ position moves at the speed given while a continuous move runs
 *   (speed/10 units per second, x 0..36000, y 0..9000); absolute moves set it at once.
 * - Encoder channels 0..5 (IVideoControl.STREAM_CHANNEL_*, one Encode table entry each) push DH
 *   frames (layout as in dhmedia_jni.c, payload as the ffmpeg_jni stand-in writes it: grey
 *   picture, I frame every FPS frames) with the size and rate that the channel's Encode entry
 *   holds at each frame, through postDataFromNative(ch, frame, 0, len, isIFrame) while started.
 * - _startHDMIAudio pushes 20 ms of silent 16-bit mono PCM at the AI sample rate through
 *   postAudioDataFromNative(len, pcm) until stopped. Audio settings are stored and read back.
 */
#include <jni.h>
#if __has_include("com_weldenor_sdk_WeldenorJni.h")
#include "com_weldenor_sdk_WeldenorJni.h"
#endif
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <time.h>
#include <unistd.h>

static JavaVM *g_vm;
static jclass g_cls;
static jmethodID g_msg, g_data, g_audio, g_state;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cond = PTHREAD_COND_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    g_vm = vm;
    (*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6);
    g_cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/weldenor/sdk/WeldenorJni"));
    g_msg = (*env)->GetStaticMethodID(env, g_cls, "postMsgNotifyFromNative", "(Ljava/lang/String;)V");
    g_data = (*env)->GetStaticMethodID(env, g_cls, "postDataFromNative", "(ILjava/lang/Object;III)V");
    g_audio = (*env)->GetStaticMethodID(env, g_cls, "postAudioDataFromNative", "(ILjava/lang/Object;)V");
    g_state = (*env)->GetStaticMethodID(env, g_cls, "postStateFromNative", "(II)V");
    return JNI_VERSION_1_6;
}

static JNIEnv *attach(void)
{
    JNIEnv *env;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    return env;
}

/* ---- a little JSON: find a key, measure a value ---- */

static const char *skip_ws(const char *p) { while (*p == ' ' || *p == '\n' || *p == '\t' || *p == '\r') p++; return p; }

static const char *value_end(const char *p)
{
    int depth = 0;
    for (; *p; p++) {
        if (*p == '"') { for (p++; *p && *p != '"'; p++) if (*p == '\\' && p[1]) p++; if (!depth) return p + 1; }
        else if (*p == '{' || *p == '[') depth++;
        else if (*p == '}' || *p == ']') { if (--depth <= 0) return depth < 0 ? p : p + 1; }
        else if (!depth && *p == ',') return p;
    }
    return p;
}

/* value of the n-th (from 0) "key": at any depth, or NULL */
static const char *find_key(const char *json, const char *key, int n)
{
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\"", key);
    for (const char *p = json; (p = strstr(p, pat)); p++) {
        const char *v = skip_ws(p + strlen(pat));
        if (*v == ':' && n-- == 0) return skip_ws(v + 1);
    }
    return NULL;
}

static char *dup_value(const char *v) { return v ? strndup(v, value_end(v) - v) : NULL; }
static int int_value(const char *json, const char *key, int n, int def) { const char *v = find_key(json, key, n); return v ? atoi(v) : def; }

/* ---- config store ---- */

#define ROW(x) "[[" x "]]"
#define ENC(br, fps, w, h) "{\"MainFormat\":[{\"Video\":{\"BitRate\":" #br ",\"BitRateControl\":\"CBR\",\"Compression\":\"H.264\",\"FPS\":" #fps \
    ",\"Height\":" #h ",\"GOP\":50,\"Pack\":\"DHAV\",\"Quality\":31,\"QualityType\":0,\"Profile\":\"High\",\"Width\":" #w "},\"Audio\":{\"depth\":16,\"Compression\":\"PCM\",\"Frequency\":48000}}]}"
static const char *defaults[][2] = {
    /* one entry per encoder channel: camera 0 / camera 1 (HDMI-in), main, sub and third stream */
    { "Encode", "{\"name\":\"Encode\",\"table\":[" ENC(4096, 30, 1920, 1080) "," ENC(4096, 30, 1920, 1080) ","
        ENC(1024, 25, 1280, 720) "," ENC(1024, 25, 1280, 720) "," ENC(512, 25, 640, 360) "," ENC(512, 25, 640, 360) "]}" },
    { "VideoInFocus", "{\"name\":\"VideoInFocus\",\"table\":" ROW("{\"Mode\":2,\"FocusLimit\":1000,\"FocusFarLimit\":1000,\"FocusLimitSelectMode\":\"Auto\",\"Sensitivity\":1}") "}" },
    { "VideoInOptions", "{\"name\":\"VideoInOptions\",\"table\":[{\"Mirror\":false,\"Flip\":false,\"NightOptions\":{\"SwitchMode\":0},\"Rotate\":0}]}" },
    { "VideoInSharpness", "{\"name\":\"VideoInSharpness\",\"table\":" ROW("{\"Level\":50}") "}" },
    { "VideoInDenoise", "{\"name\":\"VideoInDenoise\",\"table\":" ROW("{\"2DLevel\":50,\"3DLevel\":50,\"3DType\":\"Auto\"}") "}" },
    { "VideoColor", "{\"name\":\"VideoColor\",\"table\":" ROW("{\"Brightness\":50,\"Contrast\":50,\"ChromaSuppress\":50,\"Gamma\":50,\"Hue\":50,\"Saturation\":50,\"Style\":1}") "}" },
    { "VideoInExposure", "{\"name\":\"VideoInExposure\",\"table\":" ROW("{\"AntiFlicker\":0,\"Backlight\":0,\"Compensation\":50,\"Gain\":50,\"GainMax\":100,\"GlareInhibition\":0,\"Iris\":50,\"Mode\":0,\"RecoveryTime\":900,\"ShutterSpeed\":0,\"SlowAutoExposure\":50,\"SlowShutter\":false,\"Value1\":40,\"WideDynamicRange\":50,\"WideDynamicRangeMode\":0,\"backLightRegion\":{\"Rect\":[0,0,8191,8191]}}") "}" },
    { "VideoWidget", "{\"name\":\"VideoWidget\",\"table\":[{\"CustomTitle\":["
        "{\"Enable\":0,\"Text\":\"\",\"Rect\":[0,0,0,0],\"TextAlign\":0},{\"Enable\":0,\"Text\":\"\",\"Rect\":[0,0,0,0],\"TextAlign\":0},"
        "{\"Enable\":0,\"Text\":\"\",\"Rect\":[0,0,0,0],\"TextAlign\":0},{\"Enable\":0,\"Text\":\"\",\"Rect\":[0,0,0,0],\"TextAlign\":0},"
        "{\"Enable\":0,\"Text\":\"\",\"Rect\":[0,0,0,0],\"TextAlign\":0}]}]}" },
    { "VideoInWhiteBalance", "{\"name\":\"VideoInWhiteBalance\",\"table\":" ROW("{\"GainRed\":50,\"GainBlue\":50,\"Mode\":\"Auto\"}") "}" },
    { "AI", "{\"sampleRate\":48000,\"sampleDepth\":16}" },
};
#define NCONF (sizeof defaults / sizeof defaults[0])
static char *store[NCONF];

static int conf_index(const char *name)
{
    for (size_t i = 0; i < NCONF; i++) if (!strcmp(defaults[i][0], name)) return i;
    return -1;
}

/* caller holds g_lock */
static const char *conf(int i) { return store[i] ? store[i] : defaults[i][1]; }
static void conf_put(int i, char *text) { free(store[i]); store[i] = text; }

/* replace the value of the n-th "key" in stored config i by value */
static int conf_splice(int i, const char *key, int n, const char *value)
{
    const char *old = conf(i), *v = find_key(old, key, n);
    if (!v) return 0;
    const char *e = value_end(v);
    char *s = malloc(strlen(old) + strlen(value) + 1);
    sprintf(s, "%.*s%s%s", (int)(v - old), old, value, e);
    conf_put(i, s);
    return 1;
}

static double g_zoom;

/* the reply to one request; caller holds g_lock */
static char *answer(const char *req)
{
    char *method = dup_value(find_key(req, "method", 0)), *params = dup_value(find_key(req, "params", 0));
    int seq = int_value(req, "sequence", 0, 0), ok = 1;
    char *name = params ? dup_value(find_key(params, "name", 0)) : NULL, *body = NULL, *out;
    if (name && strlen(name) >= 2) { memmove(name, name + 1, strlen(name) - 2); name[strlen(name) - 2] = 0; }
    int i = conf_index(name ? name : "");
    if (!method) method = strdup("\"\"");
    if (strstr(method, "AI.")) i = conf_index("AI");
    if (strstr(method, "getConfig") || strstr(method, "AI.GetFormat")) {
        ok = i >= 0;
        if (ok) { body = malloc(strlen(conf(i)) + 16); sprintf(body, ",\"params\":%s", conf(i)); }
    } else if (strstr(method, "setConfig2")) {
        char *video = params ? dup_value(find_key(params, "Video", 0)) : NULL;
        ok = i >= 0 && video && conf_splice(i, "Video", int_value(params, "channel", 0, 0), video);
        free(video);
    } else if (strstr(method, "setConfig") || strstr(method, "AI.SetFormat")) {
        ok = i >= 0 && params;
        if (ok) conf_put(i, strdup(params));
    } else if (strstr(method, "VO.SetMode")) {
        ok = params && int_value(params, "width", 0, 0) > 0 && int_value(params, "height", 0, 0) > 0
            && int_value(params, "fps", 0, 0) > 0;
    } else if (strstr(method, "adjustFocusContinuously")) {
        const char *z = params ? find_key(params, "zoom", 0) : NULL;
        g_zoom += z ? atof(z) : 0;
        g_zoom = g_zoom < 0 ? 0 : g_zoom > 1 ? 1 : g_zoom;
        method[strlen(method) - 1] = 0;
        char *m = malloc(strlen(method) + 16);
        sprintf(m, "%s.successResp\"", method);
        free(method);
        method = m;
        body = malloc(64);
        sprintf(body, ",\"zoom\":%.4f", g_zoom);
    }
    out = malloc(strlen(method) + (body ? strlen(body) : 0) + 96);
    sprintf(out, "{\"sequence\":%d,\"method\":%s,\"result\":{\"result\":%s%s}}", seq, method, ok ? "true" : "false", body ? body : "");
    free(method); free(params); free(name); free(body);
    return out;
}

/* ---- request queue and its worker ---- */

typedef struct req { struct req *next; char *text; } req_t;
static req_t *g_head, *g_tail;
static int g_worker;

static void post_msg(JNIEnv *env, const char *msg)
{
    jstring s = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticVoidMethod(env, g_cls, g_msg, s);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, s);
}

static void *worker(void *arg)
{
    JNIEnv *env = attach();
    for (;;) {
        pthread_mutex_lock(&g_lock);
        while (!g_head) pthread_cond_wait(&g_cond, &g_lock);
        req_t *r = g_head;
        if (!(g_head = r->next)) g_tail = NULL;
        char *reply = answer(r->text);
        pthread_mutex_unlock(&g_lock);
        post_msg(env, reply);
        /* the video output bound to decoded video (VI -1): its decoder asks for a key frame */
        if (strstr(r->text, "VO.BindVi") && int_value(r->text, "channel", 0, 0) == -1)
            post_msg(env, "{\"sequence\":0,\"method\":\"Event.Notify\",\"params\":{\"code\":\"VdecIFrame\"}}");
        free(reply); free(r->text); free(r);
    }
    return NULL;
}

static jint request(JNIEnv *env, jstring json)
{
    if (!json) return -1;
    const char *s = (*env)->GetStringUTFChars(env, json, NULL);
    req_t *r = calloc(1, sizeof *r);
    r->text = strdup(s);
    (*env)->ReleaseStringUTFChars(env, json, s);
    pthread_mutex_lock(&g_lock);
    if (g_tail) g_tail->next = r; else g_head = r;
    g_tail = r;
    if (!g_worker) { pthread_t t; g_worker = !pthread_create(&t, NULL, worker, NULL); pthread_detach(t); }
    pthread_cond_signal(&g_cond);
    pthread_mutex_unlock(&g_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1connect(JNIEnv *env, jclass c, jstring pkg, jint type) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1getHis3519Params(JNIEnv *env, jclass c, jstring json) { return request(env, json); }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1setHis3519Params(JNIEnv *env, jclass c, jstring json) { return request(env, json); }

/* ---- encoder channels ---- */

#define NCH 6
static volatile int g_streaming[NCH];

static long long now_ms(void) { struct timespec t; clock_gettime(CLOCK_MONOTONIC, &t); return t.tv_sec * 1000LL + t.tv_nsec / 1000000; }
static void put32(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

/* one DH frame (dhmedia_jni.c layout) holding a grey picture in the ffmpeg_jni stand-in's stream */
static int make_frame(uint8_t *d, int w, int h, int fps, uint32_t seq, int key)
{
    int n = 36, pic = ((w + 7) / 8) * ((h + 7) / 8) + 2 * ((w / 2 + 7) / 8) * ((h / 2 + 7) / 8);
    memset(d, 0, 36);
    if (key) n += sprintf((char *)d + n, "%c%c%c%c%c%dx%d", 0, 0, 0, 1, 0x67, w, h);
    memcpy(d + n, "\0\0\0\1", 4);
    d[n + 4] = key ? 0x65 : 0x41;
    memset(d + n + 5, 0x80, pic);
    n += 5 + pic + 8;
    memcpy(d, "DHAV", 4);
    d[4] = key ? 0xFD : 0xFC;
    put32(d + 8, seq); put32(d + 12, n); put32(d + 16, (uint32_t)now_ms());
    d[22] = 12;
    int sum = 0;
    for (int i = 0; i < 23; i++) sum += d[i];
    d[23] = sum;
    d[24] = 0x81; d[26] = 2; d[27] = fps;
    d[28] = 0x82; d[32] = w; d[33] = w >> 8; d[34] = h; d[35] = h >> 8;
    memcpy(d + n - 8, "dhav", 4);
    put32(d + n - 4, n);
    return n;
}

static void *stream_thread(void *arg)
{
    int ch = (int)(intptr_t)arg;
    JNIEnv *env = attach();
    uint8_t *buf = malloc(64 + 2 * 3840 * 2160);
    int fps = 25;
    for (uint32_t seq = 0; g_streaming[ch]; seq++) {
        pthread_mutex_lock(&g_lock);
        int w = int_value(conf(0), "Width", ch, 1920), h = int_value(conf(0), "Height", ch, 1080);
        fps = int_value(conf(0), "FPS", ch, 25);
        pthread_mutex_unlock(&g_lock);
        if (fps <= 0) fps = 25;
        if (w <= 0 || w > 3840 || h <= 0 || h > 2160) w = 1920, h = 1080;
        int len = make_frame(buf, w, h, fps, seq, seq % fps == 0);
        jbyteArray a = (*env)->NewByteArray(env, len);
        (*env)->SetByteArrayRegion(env, a, 0, len, (jbyte *)buf);
        (*env)->CallStaticVoidMethod(env, g_cls, g_data, ch, a, 0, len, seq % fps == 0);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, a);
        usleep(1000000 / fps);
    }
    free(buf);
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1startEncodeStream(JNIEnv *env, jclass c, jint ch)
{
    if (ch < 0 || ch >= NCH) return -1;
    if (g_streaming[ch]) return 0;
    pthread_t t;
    g_streaming[ch] = 1;
    if (pthread_create(&t, NULL, stream_thread, (void *)(intptr_t)ch)) return g_streaming[ch] = 0, -1;
    pthread_detach(t);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1stopEncodeStream(JNIEnv *env, jclass c, jint ch)
{
    if (ch < 0 || ch >= NCH) return -1;
    g_streaming[ch] = 0;
    return 0;
}

/* ---- video out, status ---- */

static int g_yuv_w, g_yuv_h, g_yuv_frames;
static int g_port[4] = { 0, 1, 1, 1 };   /* 1 mic 3.5 mm, 2 HDMI-in, 3 HDMI-out: 1 plugged */

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1sendYuvInfo(JNIEnv *env, jclass c, jint w, jint h) { g_yuv_w = w; g_yuv_h = h; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1sendYuvBuffer(JNIEnv *env, jclass c, jobject buf) { g_yuv_frames++; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1sendStreamTo3519(JNIEnv *env, jclass c, jobject buf, jint type) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1getDeviceStatus(JNIEnv *env, jclass c, jint type) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1getHwidProductType(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1getHDMIStatus(JNIEnv *env, jclass c) { return g_port[2]; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1setVIFormat(JNIEnv *env, jclass c, jint a, jint b, jint d, jint e) { return 0; }

/* ---- PTZ ---- */

static double g_x = 18000, g_y = 4500;
static int g_pan, g_tilt, g_pan_speed, g_tilt_speed;
static long long g_move_start;

static double clamp(double v, double max) { return v < 0 ? 0 : v > max ? max : v; }

/* fold the running move into the position */
static void ptz_update(void)
{
    long long t = now_ms();
    double s = (t - g_move_start) / 1000.0;
    g_x = clamp(g_x + (g_pan == 1 ? 1 : g_pan == 2 ? -1 : 0) * g_pan_speed / 10.0 * s, 36000);
    g_y = clamp(g_y + (g_tilt == 2 ? 1 : g_tilt == 1 ? -1 : 0) * g_tilt_speed / 10.0 * s, 9000);
    g_move_start = t;
}

/* called as (pan 1 right / 2 left, tilt 2 up / 1 down, 0 = stop, panSpeed, tiltSpeed) */
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1ptzContinueMv(JNIEnv *env, jclass c, jint pan, jint tilt, jint ps, jint ts)
{
    pthread_mutex_lock(&g_lock);
    ptz_update();
    g_pan = pan; g_tilt = tilt; g_pan_speed = ps; g_tilt_speed = ts;
    pthread_mutex_unlock(&g_lock);
    return 0;
}

JNIEXPORT jintArray JNICALL Java_com_weldenor_sdk_WeldenorJni__1ptzReadAbs(JNIEnv *env, jclass c)
{
    pthread_mutex_lock(&g_lock);
    ptz_update();
    jint pos[2] = { (jint)g_x, (jint)g_y };
    pthread_mutex_unlock(&g_lock);
    jintArray a = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, a, 0, 2, pos);
    return a;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1ptzAbsolutelyMv(JNIEnv *env, jclass c, jint x, jint y, jint s1, jint s2)
{
    pthread_mutex_lock(&g_lock);
    g_pan = g_tilt = 0;
    g_x = clamp(x, 36000); g_y = clamp(y, 9000);
    g_move_start = now_ms();
    pthread_mutex_unlock(&g_lock);
    return 0;
}

/* ---- audio ---- */

static int g_out_channel, g_usb, g_mode, g_mic, g_ai_volume, g_ao_volume, g_aec, g_loop, g_ai_auto;
static volatile int g_hdmi_audio;

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAecEn(JNIEnv *env, jclass c, jboolean on) { g_aec = on; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioLoop(JNIEnv *env, jclass c, jboolean on) { g_loop = on; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAiAutoSet(JNIEnv *env, jclass c, jboolean on) { g_ai_auto = on; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioChannelOutSet(JNIEnv *env, jclass c, jint v) { g_out_channel = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioChannelOutGet(JNIEnv *env, jclass c) { return g_out_channel; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioUSBSet(JNIEnv *env, jclass c, jint v) { g_usb = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioUSBGet(JNIEnv *env, jclass c) { return g_usb; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioSetMode(JNIEnv *env, jclass c, jint v) { g_mode = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioGetMode(JNIEnv *env, jclass c) { return g_mode; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAiMicSet(JNIEnv *env, jclass c, jint v) { g_mic = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAiMicGet(JNIEnv *env, jclass c) { return g_mic; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAiVolumeSet(JNIEnv *env, jclass c, jint v) { g_ai_volume = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioAoVolumeSet(JNIEnv *env, jclass c, jint v) { g_ao_volume = v; return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1initAudioZL38051(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioCleanup(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioLdFwCfg(JNIEnv *env, jclass c, jstring bin, jstring cfg) { return 0; }

/* mixes the first buffer into the second (16-bit LE, saturating); 1 = use the second */
JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1audioMixerForTwo(JNIEnv *env, jclass c, jbyteArray mic, jbyteArray hdmi)
{
    int n = (*env)->GetArrayLength(env, mic), m = (*env)->GetArrayLength(env, hdmi);
    int16_t *a = (*env)->GetPrimitiveArrayCritical(env, mic, NULL), *b = (*env)->GetPrimitiveArrayCritical(env, hdmi, NULL);
    for (int i = 0; i < (n < m ? n : m) / 2; i++) { int s = a[i] + b[i]; b[i] = s > 32767 ? 32767 : s < -32768 ? -32768 : s; }
    (*env)->ReleasePrimitiveArrayCritical(env, hdmi, b, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, mic, a, JNI_ABORT);
    return 1;
}

static void *hdmi_audio_thread(void *arg)
{
    JNIEnv *env = attach();
    pthread_mutex_lock(&g_lock);
    int len = int_value(conf(conf_index("AI")), "sampleRate", 0, 48000) / 50 * 2;
    pthread_mutex_unlock(&g_lock);
    jbyteArray pcm = (*env)->NewByteArray(env, len);
    while (g_hdmi_audio) {
        (*env)->CallStaticVoidMethod(env, g_cls, g_audio, len, pcm);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        usleep(20000);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1startHDMIAudio(JNIEnv *env, jclass c)
{
    pthread_t t;
    if (g_hdmi_audio) return 0;
    g_hdmi_audio = 1;
    if (pthread_create(&t, NULL, hdmi_audio_thread, NULL)) return g_hdmi_audio = 0, -1;
    pthread_detach(t);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_sdk_WeldenorJni__1stopHDMIAudio(JNIEnv *env, jclass c) { g_hdmi_audio = 0; return 0; }

/* ---- cables: the device's ports as the hands at the device plug and pull them ---- */

static void *report_port(void *arg)
{
    int port = (int)(intptr_t)arg & 0xff, state = (int)(intptr_t)arg >> 8;
    JNIEnv *env = attach();
    (*env)->CallStaticVoidMethod(env, g_cls, g_state, port, state);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* com.weldenor.start.DevicePorts.plug(port, state): port 1 mic, 2 HDMI-in, 3 HDMI-out; 0 = out */
JNIEXPORT void JNICALL Java_com_weldenor_start_DevicePorts_plug(JNIEnv *env, jclass c, jint port, jint state)
{
    pthread_t t;
    if (port < 1 || port > 3 || g_port[port] == (state != 0)) return;
    g_port[port] = state != 0;
    if (!pthread_create(&t, NULL, report_port, (void *)(intptr_t)(port | g_port[port] << 8))) pthread_detach(t);
}
