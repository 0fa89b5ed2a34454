/*
 * Builds OpenGL ES 2.0 shader programs: it reads shader source from a raw resource, compiles a
 * vertex and a fragment shader, and links them. createProgram calls loadShader once for each stage
 * and returns 0 as soon as either stage or the link fails, 0 being the GL name for no object. All
 * GL calls here need a current GL context on the calling thread.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HiGlShaderUtils {

    /**
     * 获取RawText文本内容
     */
    public static String readRawTextFile(Context context, int rawId) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            bufferedReader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载着色器
     */
    public static int loadShader(int shaderType, String source) {
        //根据type创建顶点着色器或者片元着色器
        int shader = GLES20.glCreateShader(shaderType);
        // glCreateShader returns 0 when it cannot create a shader; a compile failure also deletes
        // the shader and yields 0, so callers only need to test for 0.
        if (0 != shader) {
            //加载着色器代码
            GLES20.glShaderSource(shader, source);
            //编译
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            //检查是否编译成功
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (0 == compiled[0]) {
                //删除
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * 创建着色器程序
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // An early return on a failed stage skips program creation entirely.
        final int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        final int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            // 将顶点着色器加入到程序
            GLES20.glAttachShader(program, vertexShader);
            checkGlError("glAttachShader");
            // 将片元着色器加入到程序
            GLES20.glAttachShader(program, pixelShader);
            checkGlError("glAttachShader");
            // 连接到着色器程序
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            // 检查和着色器程序连接操作是否成功
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A failed link deletes the program and returns 0, the same failure value used by
            // loadShader.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * 检查错误
     */
    public static void checkGlError(String op) {
        int error;
        // Throws at the first pending error, so the loop body runs at most once; the message holds
        // the op label and the numeric GL error code.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
