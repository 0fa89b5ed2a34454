/*
 * Stand-in for libffmpeg_jni.so (FFmpeg/x264 software codec behind com.weldenor.ffmpeg.FFmpegJni,
 * VideoEncoder and VideoDecoder). No real H.264: the encoder writes an Annex-B stream of its own,
 *   I frame:  00 00 00 01 67 "<width>x<height>"   (SPS-like NAL, ASCII, no zero bytes)
 *             00 00 00 01 65 <picture>             (IDR-like NAL)
 *   P frame:  00 00 00 01 41 <picture>             (non-IDR-like NAL)
 * where <picture> is the I420 frame sampled every 8th pixel (Y plane, then U, then V, each
 * ceil(plane size / 8) per side), bytes 0 raised to 1 so no start code can appear inside.
 * The decoder takes the size from the last SPS, scales the picture back up to full size and
 * hands the Y, U, V planes (direct ByteBuffers, reused while the size holds) to
 * VideoDecoder.onDataCallback.
 * An I frame is made first, after requestIFrame and every 4*fps frames.
 */
#include "com_weldenor_ffmpeg_FFmpegJni.h"
#include "com_weldenor_ffmpeg_VideoEncoder.h"
#include "com_weldenor_ffmpeg_VideoDecoder.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define STEP 8

typedef struct { int w, h, bitrate, fps, force_i, frames; } enc_t;
typedef struct { int w, h; uint8_t *plane[3]; jobject buf[3]; } dec_t;
typedef struct { int iw, ih, ow, oh; } scale_t;

static void *handle(JNIEnv *env, jobject o)
{
    jclass c = (*env)->GetObjectClass(env, o);
    return (void *)(intptr_t)(*env)->GetLongField(env, o, (*env)->GetFieldID(env, c, "address", "J"));
}

static void set_handle(JNIEnv *env, jobject o, void *p)
{
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, c, "address", "J"), (jlong)(intptr_t)p);
}

static int cdiv(int a) { return (a + STEP - 1) / STEP; }

/* sample a w x h plane every STEP pixels into dst, returns bytes written */
static int shrink(const uint8_t *src, int w, int h, uint8_t *dst)
{
    int n = 0;
    for (int y = 0; y < h; y += STEP)
        for (int x = 0; x < w; x += STEP) { uint8_t v = src[y * w + x]; dst[n++] = v ? v : 1; }
    return n;
}

static void grow(const uint8_t *src, int w, int h, uint8_t *dst)
{
    int sw = cdiv(w);
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) dst[y * w + x] = src[(y / STEP) * sw + x / STEP];
}

JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_init(JNIEnv *env, jobject o, jint w, jint h, jint bitrate, jint fps)
{
    if (w <= 0 || h <= 0) return -1;
    enc_t *e = calloc(1, sizeof *e);
    e->w = w; e->h = h; e->bitrate = bitrate; e->fps = fps > 0 ? fps : 25; e->force_i = 1;
    free(handle(env, o));
    set_handle(env, o, e);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_encode(JNIEnv *env, jobject o, jbyteArray raw, jbyteArray out)
{
    enc_t *e = handle(env, o);
    if (!e) return -1;
    int w = e->w, h = e->h, cw = w / 2, ch = h / 2;
    int need = 128 + cdiv(w) * cdiv(h) + 2 * cdiv(cw) * cdiv(ch);
    if ((*env)->GetArrayLength(env, raw) < w * h + 2 * cw * ch || (*env)->GetArrayLength(env, out) < need) return -1;
    int key = e->force_i || e->frames % (4 * e->fps) == 0;
    e->force_i = 0;
    e->frames++;
    uint8_t *in = (*env)->GetPrimitiveArrayCritical(env, raw, NULL);
    uint8_t *d = (*env)->GetPrimitiveArrayCritical(env, out, NULL);
    int n = 0;
    if (key) n = sprintf((char *)d, "%c%c%c%c%c%dx%d", 0, 0, 0, 1, 0x67, w, h);
    d[n++] = 0; d[n++] = 0; d[n++] = 0; d[n++] = 1; d[n++] = key ? 0x65 : 0x41;
    n += shrink(in, w, h, d + n);
    n += shrink(in + w * h, cw, ch, d + n);
    n += shrink(in + w * h + cw * ch, cw, ch, d + n);
    (*env)->ReleasePrimitiveArrayCritical(env, out, d, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, raw, in, JNI_ABORT);
    return n;
}

/* YU12 is the I420 layout */
JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_encode_1yu12(JNIEnv *env, jobject o, jbyteArray raw, jbyteArray out)
{
    return Java_com_weldenor_ffmpeg_VideoEncoder_encode(env, o, raw, out);
}

JNIEXPORT void JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_requestIFrame(JNIEnv *env, jobject o)
{
    enc_t *e = handle(env, o);
    if (e) e->force_i = 1;
}

JNIEXPORT void JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_changeBitrate(JNIEnv *env, jobject o, jint bitrate)
{
    enc_t *e = handle(env, o);
    if (e) e->bitrate = bitrate;
}

JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoEncoder_release(JNIEnv *env, jobject o)
{
    free(handle(env, o));
    set_handle(env, o, NULL);
    return 0;
}

static void dec_free(JNIEnv *env, dec_t *d)
{
    for (int i = 0; i < 3; i++) {
        if (d->buf[i]) (*env)->DeleteGlobalRef(env, d->buf[i]);
        d->buf[i] = NULL; d->plane[i] = NULL;
    }
}

JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoDecoder_init(JNIEnv *env, jobject o)
{
    if (!handle(env, o)) set_handle(env, o, calloc(1, sizeof(dec_t)));
    return 0;
}

JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoDecoder_release(JNIEnv *env, jobject o)
{
    dec_t *d = handle(env, o);
    if (d) { dec_free(env, d); free(d); }
    set_handle(env, o, NULL);
    return 0;
}

/* called as (direct buffer, offset, length) of one frame; -2 = dropped (no size known / short) */
JNIEXPORT jint JNICALL Java_com_weldenor_ffmpeg_VideoDecoder_decode(JNIEnv *env, jobject o, jobject data, jint off, jint len)
{
    dec_t *d = handle(env, o);
    uint8_t *p = data ? (*env)->GetDirectBufferAddress(env, data) : NULL;
    if (!d || !p) return -1;
    p += off;
    for (int i = 0; i + 4 < len; i++) {
        if (p[i] || p[i + 1] || p[i + 2] != 1) continue;
        int t = p[i + 3] & 0x1f, w, h;
        i += 4;
        if (t == 7 && sscanf((char *)p + i, "%dx%d", &w, &h) == 2 && (w != d->w || h != d->h)) {
            dec_free(env, d);
            d->w = w; d->h = h;
        } else if (t == 5 || t == 1) {
            w = d->w; h = d->h;
            int cw = w / 2, ch = h / 2, sizes[3] = { w * h, cw * ch, cw * ch };
            int pw[3] = { w, cw, cw }, ph[3] = { h, ch, ch };
            if (!w || len - i < cdiv(w) * cdiv(h) + 2 * cdiv(cw) * cdiv(ch)) return -2;
            for (int k = 0; k < 3; k++) {
                if (!d->plane[k]) { /* Java-owned, so a frame still held after release stays valid */
                    jclass bb = (*env)->FindClass(env, "java/nio/ByteBuffer");
                    jmethodID alloc = (*env)->GetStaticMethodID(env, bb, "allocateDirect", "(I)Ljava/nio/ByteBuffer;");
                    d->buf[k] = (*env)->NewGlobalRef(env, (*env)->CallStaticObjectMethod(env, bb, alloc, sizes[k]));
                    d->plane[k] = (*env)->GetDirectBufferAddress(env, d->buf[k]);
                }
                grow(p + i, pw[k], ph[k], d->plane[k]);
                i += cdiv(pw[k]) * cdiv(ph[k]);
            }
            jclass c = (*env)->GetObjectClass(env, o);
            jmethodID m = (*env)->GetMethodID(env, c, "onDataCallback",
                    "(IILjava/nio/ByteBuffer;Ljava/nio/ByteBuffer;Ljava/nio/ByteBuffer;)V");
            (*env)->CallVoidMethod(env, o, m, w, h, d->buf[0], d->buf[1], d->buf[2]);
            return 0;
        }
    }
    return -2;
}

/* ---- FFmpegJni: NV21 -> I420 with nearest-pixel scaling ---- */

JNIEXPORT jlong JNICALL Java_com_weldenor_ffmpeg_FFmpegJni_swScaleInit(JNIEnv *env, jclass c, jint iw, jint ih, jint ow, jint oh)
{
    scale_t *s = malloc(sizeof *s);
    s->iw = iw; s->ih = ih; s->ow = ow; s->oh = oh;
    return (jlong)(intptr_t)s;
}

JNIEXPORT void JNICALL Java_com_weldenor_ffmpeg_FFmpegJni_swScaleRelease(JNIEnv *env, jclass c, jlong s)
{
    free((void *)(intptr_t)s);
}

JNIEXPORT void JNICALL Java_com_weldenor_ffmpeg_FFmpegJni_nv21ToI420(JNIEnv *env, jclass c, jlong ctx, jbyteArray in, jobject out)
{
    scale_t *s = (scale_t *)(intptr_t)ctx;
    uint8_t *dst = out ? (*env)->GetDirectBufferAddress(env, out) : NULL;
    if (!s || !dst || (*env)->GetArrayLength(env, in) < s->iw * s->ih * 3 / 2
            || (*env)->GetDirectBufferCapacity(env, out) < s->ow * s->oh * 3 / 2) return;
    uint8_t *src = (*env)->GetPrimitiveArrayCritical(env, in, NULL), *vu = src + s->iw * s->ih;
    uint8_t *u = dst + s->ow * s->oh, *v = u + (s->ow / 2) * (s->oh / 2);
    for (int y = 0; y < s->oh; y++)
        for (int x = 0; x < s->ow; x++) dst[y * s->ow + x] = src[(y * s->ih / s->oh) * s->iw + x * s->iw / s->ow];
    for (int y = 0; y < s->oh / 2; y++)
        for (int x = 0; x < s->ow / 2; x++) {
            int k = (y * s->ih / s->oh) * s->iw + 2 * (x * s->iw / s->ow);
            v[y * (s->ow / 2) + x] = vu[k];
            u[y * (s->ow / 2) + x] = vu[k + 1];
        }
    (*env)->ReleasePrimitiveArrayCritical(env, in, src, JNI_ABORT);
}
