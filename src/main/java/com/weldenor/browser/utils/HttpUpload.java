/*
 * Uploads one file, preceded by optional text fields, to a URL as a hand-built multipart/form-data
 * POST, and reports whole-percent progress through Callback while the file is streamed. It returns
 * the response body when the status is 200, and null for any other status or any exception, which
 * is printed rather than thrown. The call blocks until the response has been read.
 */
package com.weldenor.browser.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpUpload {
    /**
     * Each value passed differs from the previous one. 0 is never reported, because tracking
     * starts from 0.
     */
    public static interface Callback {
        void onProgress(int progress);
    }

    public static String upload(String targetURL, String fileName,
                                Map<String, String> params,
                                File file,
                                Callback callback) {
        try {

            // The boundary is nine '=' signs followed by the millisecond clock. It must not occur
            // inside any field value or in the file bytes, and nothing here checks that.
            final String boundary = String.format("=========%s", System.currentTimeMillis());
            URL url = new URL(targetURL);
            HttpURLConnection httpConn =
                    (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            // 设置是否向httpRequest.输出
            httpConn.setDoOutput(true);
            // 设置是否从httpUrlConnection读入
            httpConn.setDoInput(true);
            // 设置是否使用缓存
            httpConn.setUseCaches(false);

            httpConn.setRequestProperty("connection", "Keep-Alive");
            httpConn.setRequestProperty("Charsert", "UTF-8");

            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream os = new DataOutputStream(httpConn.getOutputStream());
            // Every part starts with this delimiter line. getBytes uses the platform default
            // charset, which on Android is UTF-8.
            byte[] prefix = ("--" + boundary + "\r\n").getBytes();

            if (params != null && params.size() > 0)
            {
                Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry<String, String> entry = iter.next();

                    // Each field part is header, blank line, value and CRLF. That trailing CRLF is
                    // also the line break required before the next delimiter. Names and values go
                    // in unescaped.
                    String params_header = String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n",entry.getKey(),entry.getValue());
                    byte[] params_bytes = params_header.getBytes();
                    os.write(prefix);
                    os.write(params_bytes);

                }
            }

            // 添加上传的文件
            String header = "Content-Disposition: form-data;name=\"file\";filename=\"" + fileName + "\"\r\n";
            String content_header = "Content-Type:application/octet-stream\r\n\r\n";
            // The file part is always named "file" and sent as octet-stream, with fileName placed
            // raw inside the quoted filename.
            os.write(("--" + boundary + "\r\n" + header + content_header).getBytes());

            DataInputStream dis = null;
            FileInputStream fis = new FileInputStream(file);
            dis = new DataInputStream(fis);
            int length = 0;
            byte[] buffer = new byte[1024];
            int rate;
            // For a freshly opened file stream, available() gives the bytes left to read, and that
            // count is the progress denominator. For example, with 2500 bytes read as 1024, 1024
            // and 452, the callback gets 40, 81 and 100.
            final int file_length = dis.available();
            int cur_length = 0;
            int last_progress = 0;
            while ((length = dis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                // Bytes are counted only when a callback exists; without one the file is streamed
                // with no progress arithmetic.
                boolean needCallBack = callback != null;
                if (needCallBack) {
                    cur_length += length;
                    rate = (cur_length * 100 / file_length);
                    // 百分比相等时则不通知
                    if (last_progress != rate) {
                        callback.onProgress(rate);
                        last_progress = rate;
                    }
                }
            }
            dis.close();

            // 多个字段和文件之间需要输入\r\n
            // 最后还需要添加--xxxxx--\r\n
            String newline = "\r\n";
            // CRLF ends the file content, and the end_data then adds the closing
            // "--boundary--".
            os.write(newline.getBytes());
            String end_data = "--" + boundary + "--\r\n";
            os.write(end_data.getBytes());
            os.flush();
            os.close();

            // Only exactly 200 counts as success. Response lines are joined without their line
            // breaks, using the default charset.
            if (httpConn.getResponseCode() == 200) {
                // 响应成功
                StringBuilder response_data = new StringBuilder();
                // 读取返回数据
                String temp;
                BufferedReader br = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                while ((temp = br.readLine()) != null) {
                    response_data.append(temp);
                }
                return response_data.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
