/*
 * Renders I420 frames with GLES 2.0. A producer thread stores the planes through setFrameData, and
 * the GL thread uploads them in onDrawFrame as three luminance textures that the fragment shader
 * converts to RGB. mLock guards the plane buffers and the frame size that the two threads share.
 * The view size, program and textures stay on the GL thread. If onSurfaceCreated fails to build
 * the program, every frame only clears to black. Each draw rebuilds a letterboxed quad from the
 * current frame and view sizes and draws it as a four-vertex triangle strip.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.weldenor.media.log.MLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLES 2.0 renderer of I420 frames: the Y, U and V planes go into three luminance textures and a
 * fragment shader turns them into RGB. The picture keeps its aspect ratio inside the view.
 */
public class HiGlRender implements GLSurfaceView.Renderer {
    private static final String TAG = "HiGlRender";

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";

    /**
     * Full-range BT.601 coefficients, with chroma centred at 0.5. A grey pixel with u = v = 0.5
     * gives zero offsets, so R = G = B = y.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D tY;\n" +
            "uniform sampler2D tU;\n" +
            "uniform sampler2D tV;\n" +
            "void main() {\n" +
            "  float y = texture2D(tY, vTexCoord).r;\n" +
            "  float u = texture2D(tU, vTexCoord).r - 0.5;\n" +
            "  float v = texture2D(tV, vTexCoord).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    /**
     * The strip order is bottom-left, bottom-right, top-left, top-right. t is 1 at the bottom
     * because row 0 of an uploaded plane, the image's top row, lands at t = 0.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final Object mLock = new Object();
    private ByteBuffer mY;
    private ByteBuffer mU;
    private ByteBuffer mV;
    private int mFrameW;
    private int mFrameH;

    private int mViewW;
    private int mViewH;
    private int mProgram;
    private final int[] mTextures = new int[3];
    private final FloatBuffer mTexCoords;
    /**
     * Sized here for four 2D vertices; letterbox() fills it on every draw.
     */
    private final FloatBuffer mVertices;

    public HiGlRender(Context context) {
        mTexCoords = floatBuffer(TEX_COORDS);
        mVertices = floatBuffer(new float[8]);
    }

    /**
     * A direct buffer in native order is what GLES20 client-side attribute arrays take. The
     * position is reset to 0 so GL reads from the start.
     */
    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Planes must be tightly packed: y gives w*h bytes and u and v w*h/4 each. For 640x480 that is
     * 307200 and 76800 bytes. The copy runs under mLock, so a draw never sees half a frame.
     */
    public void setFrameData(int w, int h, byte[] y, byte[] u, byte[] v) {
        synchronized (mLock) {
            ensure(w, h);
            mY.put(y, 0, w * h).position(0);
            mU.put(u, 0, w * h / 4).position(0);
            mV.put(v, 0, w * h / 4).position(0);
        }
    }

    public void setFrameData(int w, int h, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        synchronized (mLock) {
            ensure(w, h);
            copy(y, mY, w * h);
            copy(u, mU, w * h / 4);
            copy(v, mV, w * h / 4);
        }
    }

    /**
     * The duplicate has its own position and limit, so the caller's buffer does not move. Limiting
     * it to position + len copies exactly len bytes, and the limit throws if the source is
     * shorter.
     */
    private static void copy(ByteBuffer src, ByteBuffer dst, int len) {
        ByteBuffer s = src.duplicate();
        s.limit(s.position() + len);
        dst.put(s).position(0);
    }

    /**
     * Reallocates only on first use or a size change, so a steady stream reuses the planes. For
     * odd sizes w*h/4 rounds down.
     */
    private void ensure(int w, int h) {
        if (mY == null || w != mFrameW || h != mFrameH) {
            mFrameW = w;
            mFrameH = h;
            mY = ByteBuffer.allocateDirect(w * h);
            mU = ByteBuffer.allocateDirect(w * h / 4);
            mV = ByteBuffer.allocateDirect(w * h / 4);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Black also fills the letterbox bars.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        mProgram = HiGlShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (mProgram == 0) {
            MLog.e(TAG, "createProgram failed");
            return;
        }
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // In GLES 2.0 a non-power-of-two texture such as 1920x1080 is complete only with a
            // non-mipmap min filter and clamp-to-edge wrapping.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        HiGlShaderUtils.checkGlError("onSurfaceCreated");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mViewW = width;
        mViewH = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mProgram == 0) {
            return;
        }
        synchronized (mLock) {
            if (mY == null) {
                return;
            }
            GLES20.glUseProgram(mProgram);
            // With the default alignment of 4, rows whose width is not a multiple of 4 would be
            // read with padding. An example is a 90-wide chroma plane from a 180-wide frame.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            upload(0, "tY", mY, mFrameW, mFrameH);
            // Chroma is half size in each direction: 640x480 gives 320x240 planes.
            upload(1, "tU", mU, mFrameW / 2, mFrameH / 2);
            upload(2, "tV", mV, mFrameW / 2, mFrameH / 2);
            letterbox();
        }
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void upload(int unit, String sampler, ByteBuffer plane, int w, int h) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[unit]);
        // Redefines the texture on each frame, so a change of frame size needs no extra handling.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, sampler), unit);
    }

    /**
     * Quad that fits the frame into the view without stretching it.
     */
    private void letterbox() {
        // Example: a 1920x1080 frame (1.778) in a 1080x1080 view (1.0) has frame > view, so sy = 1
        // / 1.778 = 0.5625. The quad is full width and bars fill the top and bottom. If any size
        // is still 0, the quad fills the whole view.
        float sx = 1f;
        float sy = 1f;
        if (mViewW > 0 && mViewH > 0 && mFrameW > 0 && mFrameH > 0) {
            float frame = (float) mFrameW / mFrameH;
            float view = (float) mViewW / mViewH;
            if (frame > view) {
                sy = view / frame;
            } else {
                sx = frame / view;
            }
        }
        mVertices.put(new float[]{-sx, -sy, sx, -sy, -sx, sy, sx, sy}).position(0);
    }
}
