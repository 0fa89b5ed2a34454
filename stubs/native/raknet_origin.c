/*
 * Stand-in for libraknet_origin.so, the RakNet client/server of the conference network
 * (com.weldenor.raknet2.RaknetJni2, RaknetClient, RaknetServer, RaknetDataCB, RaknetDataSD,
 * RaknetDataSDClient, RaknetDataSDServer).
 *
 * No sockets: client and server meet in this process. createClient/reCreateClient with a
 * well-formed host and port, and createServer with a valid port, return 0 and report
 * onRaknetStateChange(1) from the network thread; a bad address returns -1 and reports
 * onRaknetStateChange(0). Either way the owner's `address` field holds its handle, so a retry
 * re-uses it. A sender's init keeps its ssrc; what it sends
 * through a connected owner is looped back, as the conference server does, to every
 * RaknetDataCB registered on the channel equal to that ssrc whose state is on (at the send and
 * at the delivery), through
 * onData(direct buffer, 0, length, payload) on the network thread. startRecord creates a
 * RaknetRecord(dir) and hands it what the owner receives on channels 1 and 2; a non-zero result
 * of onRecord becomes onRecordStateChange(code). getNetServer answers with the server it was
 * given; _checkTcpConnect only checks the address (no connection is made).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define MAX_OWNER 16
#define MAX_CB 64

typedef struct Item {
    struct Item *next;
    int owner;          /* handle of the owner to tell about a state change, or 0 for a packet */
    int state;
    int ch, type, len;
    char data[];
} Item;

typedef struct { int used, connected; jobject self, record; } Owner;
typedef struct { int used, owner, ch, on; jobject cb; } Cb;
typedef struct { int ssrc, stat; } Sender;

static JavaVM *g_vm;
static jclass g_bb, g_recCls;
static jmethodID g_alloc, g_array, g_arrayOff, g_onData, g_cliState, g_srvState, g_cliRec, g_srvRec;
static jmethodID g_recNew, g_onRecord, g_onClose;
static jfieldID g_cliAddr, g_srvAddr, g_sdAddr;
static jclass g_cliCls;
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cv = PTHREAD_COND_INITIALIZER;
static Item *g_head, *g_tail;
static int g_thread, g_muted;
static Owner g_owner[MAX_OWNER + 1];   /* index = handle, 0 unused */
static Cb g_cb[MAX_CB];

static void clear_exc(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

static void push(Item *it) {
    it->next = NULL;
    if (g_tail) g_tail->next = it; else g_head = it;
    g_tail = it;
    pthread_cond_signal(&g_cv);
}

/* Tells owner h about its link state (1 connected, 0 lost). */
static void post_state(int h, int state) {
    Item *it = calloc(1, sizeof(Item));
    it->owner = h;
    it->state = state;
    push(it);
}

static void call_state(JNIEnv *env, jobject self, int state, int record) {
    int client = (*env)->IsInstanceOf(env, self, g_cliCls);
    jmethodID m = record ? (client ? g_cliRec : g_srvRec) : (client ? g_cliState : g_srvState);
    (*env)->CallVoidMethod(env, self, m, state);
    clear_exc(env);
}

static void record(JNIEnv *env, int h, Item *it) {
    if (!g_owner[h].record || (it->ch != 1 && it->ch != 2)) return;
    jobject rec = (*env)->NewLocalRef(env, g_owner[h].record);
    jobject self = (*env)->NewLocalRef(env, g_owner[h].self);
    pthread_mutex_unlock(&g_mu);
    jbyteArray a = (*env)->NewByteArray(env, it->len);
    (*env)->SetByteArrayRegion(env, a, 0, it->len, (jbyte *)it->data);
    jint r = (*env)->CallIntMethod(env, rec, g_onRecord, it->ch, a, 0, it->len);
    clear_exc(env);
    (*env)->DeleteLocalRef(env, a);
    if (r != 0) call_state(env, self, r, 1);
    (*env)->DeleteLocalRef(env, rec);
    (*env)->DeleteLocalRef(env, self);
    pthread_mutex_lock(&g_mu);
    if (r != 0 && g_owner[h].record) {
        (*env)->DeleteGlobalRef(env, g_owner[h].record);
        g_owner[h].record = NULL;
    }
}

static void deliver(JNIEnv *env, Item *it) {
    int i;
    for (i = 0; i < MAX_CB; i++) {
        Cb c = g_cb[i];
        if (!c.used || c.ch != it->ch || !c.on || !g_owner[c.owner].connected) continue;
        record(env, c.owner, it);
        if (!g_cb[i].used) continue;
        jobject cb = (*env)->NewLocalRef(env, g_cb[i].cb);
        pthread_mutex_unlock(&g_mu);
        jobject bb = (*env)->CallStaticObjectMethod(env, g_bb, g_alloc, it->len);
        if (bb) {
            memcpy((*env)->GetDirectBufferAddress(env, bb), it->data, it->len);
            (*env)->CallVoidMethod(env, cb, g_onData, bb, 0, it->len, it->type);
            (*env)->DeleteLocalRef(env, bb);
        }
        clear_exc(env);
        (*env)->DeleteLocalRef(env, cb);
        pthread_mutex_lock(&g_mu);
    }
}

static void *net_thread(void *arg) {
    JNIEnv *env;
    (void)arg;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    pthread_mutex_lock(&g_mu);
    for (;;) {
        while (!g_head) pthread_cond_wait(&g_cv, &g_mu);
        Item *it = g_head;
        g_head = it->next;
        if (!g_head) g_tail = NULL;
        if (it->owner) {
            jobject self = g_owner[it->owner].self ? (*env)->NewLocalRef(env, g_owner[it->owner].self) : NULL;
            pthread_mutex_unlock(&g_mu);
            if (self) call_state(env, self, it->state, 0);
            (*env)->DeleteLocalRef(env, self);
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
    jclass srv, cb, sd;
    (void)reserved;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    g_bb = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/nio/ByteBuffer"));
    g_alloc = (*env)->GetStaticMethodID(env, g_bb, "allocateDirect", "(I)Ljava/nio/ByteBuffer;");
    g_array = (*env)->GetMethodID(env, g_bb, "array", "()[B");
    g_arrayOff = (*env)->GetMethodID(env, g_bb, "arrayOffset", "()I");
    g_cliCls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/weldenor/raknet2/RaknetClient"));
    srv = (*env)->FindClass(env, "com/weldenor/raknet2/RaknetServer");
    cb = (*env)->FindClass(env, "com/weldenor/raknet2/RaknetDataCB");
    sd = (*env)->FindClass(env, "com/weldenor/raknet2/RaknetDataSD");
    g_recCls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/weldenor/raknet2/RaknetRecord"));
    g_cliState = (*env)->GetMethodID(env, g_cliCls, "onRaknetStateChange", "(I)V");
    g_srvState = (*env)->GetMethodID(env, srv, "onRaknetStateChange", "(I)V");
    g_cliRec = (*env)->GetMethodID(env, g_cliCls, "onRecordStateChange", "(I)V");
    g_srvRec = (*env)->GetMethodID(env, srv, "onRecordStateChange", "(I)V");
    g_cliAddr = (*env)->GetFieldID(env, g_cliCls, "address", "J");
    g_srvAddr = (*env)->GetFieldID(env, srv, "address", "J");
    g_sdAddr = (*env)->GetFieldID(env, sd, "address", "J");
    g_onData = (*env)->GetMethodID(env, cb, "onData", "(Ljava/nio/ByteBuffer;III)V");
    g_recNew = (*env)->GetMethodID(env, g_recCls, "<init>", "(Ljava/lang/String;)V");
    g_onRecord = (*env)->GetMethodID(env, g_recCls, "onRecord", "(ILjava/lang/Object;II)I");
    g_onClose = (*env)->GetMethodID(env, g_recCls, "onClose", "()V");
    return JNI_VERSION_1_6;
}

static int host_ok(JNIEnv *env, jstring host) {
    const char *s;
    int ok = 1, n = 0;
    if (!host) return 0;
    s = (*env)->GetStringUTFChars(env, host, NULL);
    for (; s[n]; n++) {
        char c = s[n];
        if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '.' || c == '-' || c == ':')) ok = 0;
    }
    (*env)->ReleaseStringUTFChars(env, host, s);
    return ok && n > 0 && n < 256;
}

/* Makes (or re-uses) the owner behind self's address field and posts the connect result. */
static jint open_owner(JNIEnv *env, jobject self, jfieldID addr, int ok) {
    int h = (int)(*env)->GetLongField(env, self, addr);
    pthread_mutex_lock(&g_mu);
    if (!g_thread) {
        pthread_t t;
        pthread_create(&t, NULL, net_thread, NULL);
        pthread_detach(t);
        g_thread = 1;
    }
    if (h <= 0 || h > MAX_OWNER || !g_owner[h].used) {
        for (h = 1; h <= MAX_OWNER && g_owner[h].used; h++) ;
        if (h > MAX_OWNER) { pthread_mutex_unlock(&g_mu); return -1; }
        g_owner[h].used = 1;
        g_owner[h].self = (*env)->NewGlobalRef(env, self);
    }
    g_owner[h].connected = ok;
    (*env)->SetLongField(env, self, addr, h);
    post_state(h, ok);
    pthread_mutex_unlock(&g_mu);
    return ok ? 0 : -1;
}

static void stop_record(JNIEnv *env, int h) {
    jobject rec;
    pthread_mutex_lock(&g_mu);
    rec = g_owner[h].record;
    g_owner[h].record = NULL;
    pthread_mutex_unlock(&g_mu);
    if (rec) {
        (*env)->CallVoidMethod(env, rec, g_onClose);
        clear_exc(env);
        (*env)->DeleteGlobalRef(env, rec);
    }
}

static jint close_owner(JNIEnv *env, jobject self, jfieldID addr) {
    int h = (int)(*env)->GetLongField(env, self, addr), i;
    if (h <= 0 || h > MAX_OWNER || !g_owner[h].used) return -1;
    stop_record(env, h);
    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_CB; i++)
        if (g_cb[i].used && g_cb[i].owner == h) { (*env)->DeleteGlobalRef(env, g_cb[i].cb); g_cb[i].used = 0; }
    (*env)->DeleteGlobalRef(env, g_owner[h].self);
    memset(&g_owner[h], 0, sizeof g_owner[h]);
    pthread_mutex_unlock(&g_mu);
    (*env)->SetLongField(env, self, addr, 0);
    return 0;
}

static void add_cb(JNIEnv *env, jobject self, jfieldID addr, jint ch, jobject cb) {
    int h = (int)(*env)->GetLongField(env, self, addr), i, slot = -1;
    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_CB; i++) {
        if (g_cb[i].used && g_cb[i].owner == h && g_cb[i].ch == ch) { (*env)->DeleteGlobalRef(env, g_cb[i].cb); g_cb[i].used = 0; }
        if (!g_cb[i].used && slot < 0) slot = i;
    }
    if (cb && h > 0 && slot >= 0) {
        g_cb[slot].used = 1;
        g_cb[slot].owner = h;
        g_cb[slot].ch = ch;
        g_cb[slot].on = 0;
        g_cb[slot].cb = (*env)->NewGlobalRef(env, cb);
    }
    pthread_mutex_unlock(&g_mu);
}

static void set_cb_state(JNIEnv *env, jobject self, jfieldID addr, jint ch, jint on) {
    int h = (int)(*env)->GetLongField(env, self, addr), i;
    pthread_mutex_lock(&g_mu);
    for (i = 0; i < MAX_CB; i++)
        if (g_cb[i].used && g_cb[i].owner == h && g_cb[i].ch == ch) g_cb[i].on = on != 0;
    pthread_mutex_unlock(&g_mu);
}

static void start_record(JNIEnv *env, jobject self, jfieldID addr, jstring dir) {
    int h = (int)(*env)->GetLongField(env, self, addr);
    if (h <= 0 || h > MAX_OWNER || !g_owner[h].used) return;
    stop_record(env, h);
    jobject rec = (*env)->NewObject(env, g_recCls, g_recNew, dir);
    clear_exc(env);
    if (!rec) return;
    pthread_mutex_lock(&g_mu);
    g_owner[h].record = (*env)->NewGlobalRef(env, rec);
    pthread_mutex_unlock(&g_mu);
}

/* RaknetJni2 */
JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetJni2__1setLogPath(JNIEnv *env, jclass c, jstring dir) { return 0; }

JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetJni2__1checkTcpConnect(JNIEnv *env, jclass c, jstring host, jint port) {
    return host_ok(env, host) && port > 0 && port < 65536 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetJni2__1playOutMute(JNIEnv *env, jclass c, jboolean mute) {
    g_muted = mute;
    return 0;
}

/* RaknetClient */
JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetClient_createClient(JNIEnv *env, jobject self, jstring host, jint port, jstring user, jint tcpPort, jint heart, jstring pw, jstring name) {
    return open_owner(env, self, g_cliAddr, host_ok(env, host) && port >= 0 && port < 65536);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetClient_releaseClient(JNIEnv *env, jobject self) {
    return close_owner(env, self, g_cliAddr);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetClient_reCreateClient(JNIEnv *env, jobject self, jstring host, jint port, jstring user, jint local, jint heart) {
    return open_owner(env, self, g_cliAddr, host_ok(env, host) && port >= 0 && port < 65536);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_addReceiveCB(JNIEnv *env, jobject self, jint ch, jobject cb) {
    add_cb(env, self, g_cliAddr, ch, cb);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_setReceiveCBState(JNIEnv *env, jobject self, jint ch, jint on) {
    set_cb_state(env, self, g_cliAddr, ch, on);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_removeReceiveCB(JNIEnv *env, jobject self, jint ch) {
    add_cb(env, self, g_cliAddr, ch, NULL);
}

JNIEXPORT jstring JNICALL Java_com_weldenor_raknet2_RaknetClient_getNetServer(JNIEnv *env, jobject self, jstring orig, jint page) {
    return orig;
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_getNetServerStop(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_startRecord(JNIEnv *env, jobject self, jstring dir) {
    start_record(env, self, g_cliAddr, dir);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetClient_stopRecord(JNIEnv *env, jobject self) {
    int h = (int)(*env)->GetLongField(env, self, g_cliAddr);
    if (h > 0 && h <= MAX_OWNER) stop_record(env, h);
}

/* RaknetServer */
JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetServer_createServer(JNIEnv *env, jobject self, jstring name, jint port) {
    return open_owner(env, self, g_srvAddr, port >= 0 && port < 65536);
}

JNIEXPORT jint JNICALL Java_com_weldenor_raknet2_RaknetServer_releaseServer(JNIEnv *env, jobject self) {
    return close_owner(env, self, g_srvAddr);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetServer_addReceiveCB(JNIEnv *env, jobject self, jint ch, jobject cb) {
    add_cb(env, self, g_srvAddr, ch, cb);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetServer_setReceiveCBState(JNIEnv *env, jobject self, jint ch, jint on) {
    set_cb_state(env, self, g_srvAddr, ch, on);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetServer_removeReceiveCB(JNIEnv *env, jobject self, jint ch) {
    add_cb(env, self, g_srvAddr, ch, NULL);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetServer_startRecord(JNIEnv *env, jobject self, jstring dir) {
    start_record(env, self, g_srvAddr, dir);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetServer_stopRecord(JNIEnv *env, jobject self) {
    int h = (int)(*env)->GetLongField(env, self, g_srvAddr);
    if (h > 0 && h <= MAX_OWNER) stop_record(env, h);
}

/* RaknetDataCB: the caller passes (0, offset, len) to hand buffer space back; the buffers here
 * belong to Java, so nothing is kept. */
JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataCB_addReadData(JNIEnv *env, jobject self, jlong addr, jint off, jint len) {}

/* RaknetDataSD: init is re-called on every format change; the second argument is the stream type. */
JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSD_init(JNIEnv *env, jobject self, jint ssrc, jint stat) {
    Sender *s = (Sender *)(intptr_t)(*env)->GetLongField(env, self, g_sdAddr);
    if (!s) {
        s = calloc(1, sizeof *s);
        (*env)->SetLongField(env, self, g_sdAddr, (jlong)(intptr_t)s);
    }
    s->ssrc = ssrc;
    s->stat = stat;
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSD_releaseNative(JNIEnv *env, jobject self) {
    free((void *)(intptr_t)(*env)->GetLongField(env, self, g_sdAddr));
    (*env)->SetLongField(env, self, g_sdAddr, 0);
}

/* Callers pass (data, offset, length, pts, owner handle, payload, sender handle). */
static void send_packet(const char *p, jint len, jlong owner, jint type, jlong sender) {
    Sender *s = (Sender *)(intptr_t)sender;
    Item *it;
    if (!s || len <= 0 || owner <= 0 || owner > MAX_OWNER) return;
    pthread_mutex_lock(&g_mu);
    int i, on = 0;
    for (i = 0; i < MAX_CB; i++)
        if (g_cb[i].used && g_cb[i].ch == s->ssrc && g_cb[i].on && g_owner[g_cb[i].owner].connected) on = 1;
    if (g_owner[owner].connected && on) {
        it = malloc(sizeof(Item) + len);
        it->owner = 0;
        it->ch = s->ssrc;
        it->type = type;
        it->len = len;
        memcpy(it->data, p, len);
        push(it);
    }
    pthread_mutex_unlock(&g_mu);
}

static void send_array(JNIEnv *env, jbyteArray data, jint off, jint len, jlong owner, jint type, jlong sender) {
    jbyte *p;
    if (!data || off < 0 || len <= 0 || off + len > (*env)->GetArrayLength(env, data)) return;
    p = (*env)->GetByteArrayElements(env, data, NULL);
    send_packet((char *)p + off, len, owner, type, sender);
    (*env)->ReleaseByteArrayElements(env, data, p, JNI_ABORT);
}

static void send_buffer(JNIEnv *env, jobject data, jint off, jint len, jlong owner, jint type, jlong sender) {
    char *p = data ? (*env)->GetDirectBufferAddress(env, data) : NULL;
    if (data && !p) {   /* a heap buffer: send from its array */
        jbyteArray a = (*env)->CallObjectMethod(env, data, g_array);
        jint base = (*env)->CallIntMethod(env, data, g_arrayOff);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
        send_array(env, a, base + off, len, owner, type, sender);
        return;
    }
    if (p && off >= 0 && off + len <= (*env)->GetDirectBufferCapacity(env, data))
        send_packet(p + off, len, owner, type, sender);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSDClient_sendToServer(JNIEnv *env, jobject self, jbyteArray d, jint off, jint len, jlong pts, jlong owner, jint type, jlong sender) {
    send_array(env, d, off, len, owner, type, sender);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSDClient_sendToServerForByteBuffer(JNIEnv *env, jobject self, jobject d, jint off, jint len, jlong pts, jlong owner, jint type, jlong sender) {
    send_buffer(env, d, off, len, owner, type, sender);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSDServer_sendToClient(JNIEnv *env, jobject self, jbyteArray d, jint off, jint len, jlong pts, jlong owner, jint type, jlong sender) {
    send_array(env, d, off, len, owner, type, sender);
}

JNIEXPORT void JNICALL Java_com_weldenor_raknet2_RaknetDataSDServer_sendToClientForByteBuffer(JNIEnv *env, jobject self, jobject d, jint off, jint len, jlong pts, jlong owner, jint type, jlong sender) {
    send_buffer(env, d, off, len, owner, type, sender);
}
