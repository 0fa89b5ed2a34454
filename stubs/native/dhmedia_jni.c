/*
 * Stand-in for libdhmedia_jni.so, the Dahua frame packager/parser library behind
 * com.weldenor.media.utils.DHMedia, com.weldenor.media.utils.H264Parser and (bound to the same
 * library) com.weldenor.media.io.StreamStore.
 *
 * DH frame written by makeDHFrame / H264Parser and read by parseVideoBuffer (and by
 * RakNet.parseVideo in raknet_jni), after the public description of Dahua "DHAV" framing;
 * all numbers little-endian:
 *   0  'D' 'H' 'A' 'V'
 *   4  frame type: 0xFD = I frame, 0xFC = P frame
 *   5  channel (0), 6..7 zero
 *   8  u32 sequence number (per packager, from 0)
 *  12  u32 total frame length (header + extension + payload + trailer)
 *  16  u32 timestamp in ms
 *  20  u16 zero
 *  22  u8  extension length (12)
 *  23  u8  checksum: sum of bytes 0..22
 *  24  extension 0x81: {0x81, 0, codec, fps}  codec = DAHUA_VIDEO_ENCODE_TYPE (2 = H264, 12 = H265)
 *  28  extension 0x82: {0x82, 0, 0, 0, u16 width, u16 height}
 *  36  payload (Annex-B stream as given)
 *  end-8  'd' 'h' 'a' 'v', u32 total frame length
 * Parsers report payload_off relative to the frame start, frame_type 1 for an I frame, else 0.
 * A frame is an I frame when its payload holds an IDR/SPS NAL (H.264) or IRAP/VPS/SPS/PPS NAL (H.265).
 */
#include "com_weldenor_media_utils_DHMedia.h"
#include "com_weldenor_media_utils_H264Parser.h"
#include "com_weldenor_media_io_StreamStore.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define DH_HEAD 24
#define DH_EXT 12
#define DH_TAIL 8

typedef struct { int codec, fps, width, height; uint32_t seq; } packager_t;

static void put32(uint8_t *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static uint32_t get32(const uint8_t *p) { return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t)p[3] << 24; }

static int is_key(const uint8_t *d, int n, int codec)
{
    for (int i = 0; i + 3 < n; i++) {
        if (d[i] || d[i + 1] || d[i + 2] != 1) continue;
        int b = d[i + 3];
        if (codec == 12) { int t = (b >> 1) & 0x3f; if ((t >= 16 && t <= 21) || (t >= 32 && t <= 34)) return 1; }
        else { int t = b & 0x1f; if (t == 5 || t == 7) return 1; }
    }
    return 0;
}

static int pack(packager_t *p, const uint8_t *src, int n, long long ms, uint8_t *dst, int cap)
{
    int total = DH_HEAD + DH_EXT + n + DH_TAIL;
    if (n < 0 || total > cap) return -1;
    memset(dst, 0, DH_HEAD + DH_EXT);
    memcpy(dst, "DHAV", 4);
    dst[4] = is_key(src, n, p->codec) ? 0xFD : 0xFC;
    put32(dst + 8, p->seq++);
    put32(dst + 12, total);
    put32(dst + 16, (uint32_t)ms);
    dst[22] = DH_EXT;
    int sum = 0;
    for (int i = 0; i < 23; i++) sum += dst[i];
    dst[23] = sum;
    uint8_t *e = dst + DH_HEAD;
    e[0] = 0x81; e[2] = p->codec; e[3] = p->fps;
    e[4] = 0x82; e[8] = p->width; e[9] = p->width >> 8; e[10] = p->height; e[11] = p->height >> 8;
    memcpy(dst + DH_HEAD + DH_EXT, src, n);
    memcpy(dst + total - DH_TAIL, "dhav", 4);
    put32(dst + total - 4, total);
    return total;
}

typedef struct { int type, rate, width, height, off, len, seq; } dhinfo_t;

/* 0 ok, -1 not a (whole) DH frame */
static int parse(const uint8_t *d, int n, dhinfo_t *o)
{
    if (n < DH_HEAD + DH_TAIL || memcmp(d, "DHAV", 4)) return -1;
    uint32_t total = get32(d + 12);
    int ext = d[22];
    if (total > (uint32_t)n || total < (uint32_t)(DH_HEAD + ext + DH_TAIL)) return -1;
    memset(o, 0, sizeof *o);
    for (int i = 0; i < ext;) {
        const uint8_t *e = d + DH_HEAD + i;
        if (e[0] == 0x81) { o->type = e[2]; o->rate = e[3]; i += 4; }
        else if (e[0] == 0x82) { o->width = e[4] | e[5] << 8; o->height = e[6] | e[7] << 8; i += 8; }
        else if (e[0] == 0x80) { o->width = 8 * e[2]; o->height = 8 * e[3]; i += 4; }
        else break;
    }
    o->off = DH_HEAD + ext;
    o->len = total - DH_HEAD - ext - DH_TAIL;
    o->seq = get32(d + 8);
    return d[4] == 0xFD ? 1 : 0;
}

static uint8_t *direct(JNIEnv *env, jobject buf) { return buf ? (*env)->GetDirectBufferAddress(env, buf) : NULL; }

/* ---- DHMedia ---- */

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_releaseByteBuffer(JNIEnv *env, jclass c, jobject buf)
{
    return 0; /* buffers handed out here are all Java-owned */
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_putByteToByteBuffer(JNIEnv *env, jclass c,
        jbyteArray data, jobject buf, jint s, jint d, jint l)
{
    uint8_t *dst = direct(env, buf);
    if (!dst || d + l > (*env)->GetDirectBufferCapacity(env, buf)) return -1;
    (*env)->GetByteArrayRegion(env, data, s, l, (jbyte *)dst + d);
    return (*env)->ExceptionCheck(env) ? -1 : l;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_putDataToByteBuffer(JNIEnv *env, jclass c,
        jobject src, jobject dst, jint s, jint l)
{
    uint8_t *a = direct(env, src), *b = direct(env, dst);
    if (!a || !b || l > (*env)->GetDirectBufferCapacity(env, dst)) return -1;
    memmove(b, a + s, l);
    return l;
}

JNIEXPORT jlong JNICALL Java_com_weldenor_media_utils_DHMedia_createDHFramePackager(JNIEnv *env, jclass c,
        jint codec, jint fps, jint w, jint h)
{
    packager_t *p = calloc(1, sizeof *p);
    p->codec = codec; p->fps = fps; p->width = w; p->height = h;
    return (jlong)(intptr_t)p;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_setDHFramePackager(JNIEnv *env, jclass c,
        jlong h, jint codec, jint fps, jint width, jint height)
{
    packager_t *p = (packager_t *)(intptr_t)h;
    if (!p) return -1;
    p->codec = codec; p->fps = fps; p->width = width; p->height = height;
    return 0;
}

static jint pack_arrays(JNIEnv *env, packager_t *p, jbyteArray data, jint s, jint l, long long ms, jbyteArray dst)
{
    if (!p || !data || !dst || s < 0 || l < 0 || s + l > (*env)->GetArrayLength(env, data)) return -1;
    jbyte *in = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    jbyte *out = (*env)->GetPrimitiveArrayCritical(env, dst, NULL);
    int r = pack(p, (uint8_t *)in + s, l, ms, (uint8_t *)out, (*env)->GetArrayLength(env, dst));
    (*env)->ReleasePrimitiveArrayCritical(env, dst, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, data, in, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_makeDHFrame(JNIEnv *env, jclass c,
        jlong h, jbyteArray data, jint s, jint l, jlong ptsUs, jbyteArray dst)
{
    return pack_arrays(env, (packager_t *)(intptr_t)h, data, s, l, ptsUs / 1000, dst);
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_removeDHFrame(JNIEnv *env, jclass c,
        jbyteArray data, jint l, jbyteArray dst)
{
    jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
    dhinfo_t o;
    int r = parse((uint8_t *)in, l, &o) < 0 || o.len > (*env)->GetArrayLength(env, dst) ? -1 : o.len;
    if (r >= 0) (*env)->SetByteArrayRegion(env, dst, 0, o.len, in + o.off);
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    return r;
}

JNIEXPORT void JNICALL Java_com_weldenor_media_utils_DHMedia_destroyDHFramePackager(JNIEnv *env, jclass c, jlong h)
{
    free((void *)(intptr_t)h);
}

/* called as (buffer, offset, length, info); 0 ok, -1 not a DH frame */
JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_parseVideoBuffer(JNIEnv *env, jclass c,
        jobject buf, jint off, jint len, jobject info)
{
    uint8_t *d = direct(env, buf);
    dhinfo_t o;
    int key;
    if (!d || !info || (key = parse(d + off, len, &o)) < 0) return -1;
    jclass k = (*env)->GetObjectClass(env, info);
#define SETI(name, v) (*env)->SetIntField(env, info, (*env)->GetFieldID(env, k, name, "I"), v)
    SETI("payload_type", o.type); SETI("frame_type", key); SETI("frame_rate", o.rate);
    SETI("payload_width", o.width); SETI("payload_height", o.height);
    SETI("payload_off", o.off); SETI("payload_len", o.len); SETI("seq_num", o.seq);
    return 0;
}

/* 1 when the payload holds an SVC NAL (H.264 types 14/20) */
JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_isH264SVC(JNIEnv *env, jclass c, jobject buf, jint len)
{
    uint8_t *d = direct(env, buf);
    for (int i = 0; d && i + 3 < len; i++)
        if (!d[i] && !d[i + 1] && d[i + 2] == 1 && ((d[i + 3] & 0x1f) == 14 || (d[i + 3] & 0x1f) == 20)) return 1;
    return 0;
}

/* length of the whole DH frame at the start of the data, 0 if more bytes are needed, -1 if not DH */
JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_DHMedia_getLengthByDHData(JNIEnv *env, jclass c,
        jbyteArray data, jint len)
{
    uint8_t h[16];
    if (len < 16) return 0;
    (*env)->GetByteArrayRegion(env, data, 0, 16, (jbyte *)h);
    if (memcmp(h, "DHAV", 4)) return -1;
    uint32_t total = get32(h + 12);
    return total <= (uint32_t)len ? (jint)total : 0;
}

/* ---- H264Parser: packs raw Annex-B data into DH frames, same layout ---- */

JNIEXPORT jlong JNICALL Java_com_weldenor_media_utils_H264Parser_parserOpen(JNIEnv *env, jobject o, jint w, jint h, jint type)
{
    return Java_com_weldenor_media_utils_DHMedia_createDHFramePackager(env, NULL, type ? type : 2, 25, w, h);
}

JNIEXPORT void JNICALL Java_com_weldenor_media_utils_H264Parser_parserClose(JNIEnv *env, jobject o, jlong h)
{
    free((void *)(intptr_t)h);
}

/* data[start..end) into one DH frame; codecType 0 keeps the type given at open */
JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_H264Parser_parser(JNIEnv *env, jobject o, jlong h,
        jbyteArray data, jint start, jint end, jlong ts, jbyteArray res, jint codecType)
{
    packager_t *p = (packager_t *)(intptr_t)h;
    if (codecType) p->codec = codecType;
    return pack_arrays(env, p, data, start, end - start, ts, res);
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_H264Parser_parser2(JNIEnv *env, jobject o, jlong h,
        jbyteArray data, jint start, jint end, jlong ts, jbyteArray res, jint w, jint hh, jint fps)
{
    packager_t *p = (packager_t *)(intptr_t)h;
    p->width = w; p->height = hh; p->fps = fps;
    return pack_arrays(env, p, data, start, end - start, ts, res);
}

/* 1 when the raw H.264 data holds a key frame (IDR or SPS NAL), else 0 */
JNIEXPORT jint JNICALL Java_com_weldenor_media_utils_H264Parser_parser3(JNIEnv *env, jclass c, jbyteArray data, jint len)
{
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    int r = is_key((uint8_t *)d, len, 2);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    return r;
}

/* ---- StreamStore: writes what it is given to the file it names ---- */

JNIEXPORT jlong JNICALL Java_com_weldenor_media_io_StreamStore__1create(JNIEnv *env, jobject o, jstring url)
{
    const char *path = (*env)->GetStringUTFChars(env, url, NULL);
    FILE *f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, url, path);
    return (jlong)(intptr_t)f;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_io_StreamStore__1writeBuffer(JNIEnv *env, jobject o, jlong h,
        jobject buf, jint off, jint len)
{
    uint8_t *d = direct(env, buf);
    return d ? (jint)fwrite(d + off, 1, len, (FILE *)(intptr_t)h) : -1;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_io_StreamStore__1writeByte(JNIEnv *env, jobject o, jlong h,
        jbyteArray buf, jint off, jint len)
{
    jbyte *d = (*env)->GetByteArrayElements(env, buf, NULL);
    int r = fwrite(d + off, 1, len, (FILE *)(intptr_t)h);
    (*env)->ReleaseByteArrayElements(env, buf, d, JNI_ABORT);
    return r;
}

JNIEXPORT jint JNICALL Java_com_weldenor_media_io_StreamStore__1destroy(JNIEnv *env, jobject o, jlong h)
{
    return fclose((FILE *)(intptr_t)h);
}
