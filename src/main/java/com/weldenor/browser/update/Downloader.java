/*
 * Downloads one URL to a local file on an AsyncTask background thread, with a free-space check and
 * throttled progress reports. doInBackground streams the response into desPath in 10 KB chunks.
 * onProgressUpdate passes (percent, bytes so far, expected length) to the DownLoadListener on the
 * UI thread, and onPostExecute reports the result. The cancel flag, set by doCancel, is checked
 * before the request and after every chunk. An instance can be started only once, because
 * AsyncTask allows execute only once per task.
 */
package com.weldenor.browser.update;

import android.os.AsyncTask;
import android.os.StatFs;

import com.weldenor.common.Logger.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Downloader extends AsyncTask<Integer, Integer, Boolean> {

    private DownLoadListener mDownLoadListener;
    private String sourceURL;
    private String desPath;
    /**
     * Written by start and doCancel, and read by the worker thread between chunks.
     */
    private boolean cancel;

    public Downloader(String sourceURL, String desPath, DownLoadListener downLoadListener) {
        this.sourceURL = sourceURL;
        this.desPath = desPath;
        this.mDownLoadListener = downLoadListener;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // If doCancel runs before the task starts, the task returns false without opening a
        // connection.
        if (cancel) {
            return false;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            LogUtil.d("Downloader","start download doInBackground");
            URL url = new URL(sourceURL);
            HttpURLConnection connection;
            // check sourceURL is https or http
            if(sourceURL.startsWith("https://")){
                connection = (HttpsURLConnection)url.openConnection();
            }else{
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            in = connection.getInputStream();
            float fileLength = connection.getContentLength();
            // Without a Content-Length header, the caller's first parameter becomes the expected
            // size. start() with no arguments passes Integer.MAX_VALUE, so the reported
            // percentages then stay near zero.
            if (fileLength == -1) {
                fileLength = params[0];
            }
            LogUtil.d("Downloader", "fileLength="+fileLength);
            File file = new File(desPath);
            // An earlier file at the destination is deleted before the space check, so the space
            // it used counts as free.
            if (file.exists()) {
                file.delete();
            }

            // Free space is measured on the destination's parent directory and compared with the
            // expected size, which may be the caller's value rather than the real length.
            if (!hasEnoughSpace((long) fileLength, file.getParent())){
                LogUtil.e("Downloader", "download error hasEnoughSpace");
                return false;
            }

            out = new FileOutputStream(file);
            byte[] bytes = new byte[10240];
            int downLength = 0;
            int progress = 0;
            int len;
            while ((len = in.read(bytes)) != -1) {
                if (cancel) {
                    return false;
                }
                out.write(bytes, 0, len);
                downLength += len;
                // The division is done in float: 2,621,440 of 10,485,760 bytes gives 25.
                int percent = (int) (downLength / fileLength * 100);
                // 百分比
                if (percent != progress) {
                    boolean done = false;
                    // Smaller files report less often. Under 10 MB a new percent is published only
                    // when it is more than 10 above the last published one, so starting from 0 the
                    // first report is at 11. Under 100 MB the gap must be more than 5, and above
                    // 100 MB every change is published.
                    if (fileLength < 1024 * 1024 * 10f){//10MB
                        if (progress < percent - 10)
                            done = true;
                    } else if (fileLength < 1024 * 1024 * 100f) {//100MB
                        if (progress < percent - 5)
                            done = true;
                    } else {
                        done = true;
                    }
                    if (done){
                        progress = percent;
                        publishProgress(percent, downLength, (int) fileLength);
                    }
                }
            }
            LogUtil.d("Downloader", "downLength" + downLength);
            out.flush();
            // A body of 5000 bytes or fewer counts as a failure, even when the stream ended
            // normally.
            return downLength > 5000;
        } catch (Exception e) {
            // Any exception, such as a malformed URL, a timeout or an HTTP error status raised by
            // getInputStream, is logged, and the method falls through to return false.
            e.printStackTrace();
            LogUtil.d("Downloader", "download Exception " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (mDownLoadListener != null) {
            mDownLoadListener.onProgress(values[0], values[1], values[2]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mDownLoadListener != null) {
            mDownLoadListener.onFinish(result);
        }
    }

    /**
     * Integer.MAX_VALUE becomes the expected size whenever the server sends no Content-Length.
     */
    public void start() {
        cancel = false;
        execute(Integer.MAX_VALUE);
    }

    public void start(Integer... params) {
        cancel = false;
        execute(params);
    }

    /**
     * After AsyncTask.cancel, onPostExecute is not called, so the listener's onFinish does not
     * fire for a cancelled download.
     */
    public void doCancel() {
        cancel = true;
        cancel(true);
    }

    private boolean hasEnoughSpace(long fileSize, String path){
        StatFs fs = new StatFs(path);
        long blocksize = fs.getBlockSizeLong();
        long availableBlocks = fs.getAvailableBlocksLong();
        // Block size times available blocks is computed in long, so large volumes do not overflow.
        return blocksize * availableBlocks >= fileSize;
    }

    public interface DownLoadListener {
        void onProgress(int progress, int downLength, int length);

        void onFinish(boolean downSucceed);
    }
}
