/*
 * Shrinks an image file and writes the result as a "_copy" file beside the source, returning that
 * path, or null when the file is missing, cannot be decoded or cannot be written. The two compress
 * methods share one pipeline: decode to a Bitmap, encode it into memory in a format chosen from
 * the file extension, then write the bytes to the path built by getCopyFilePath. A separate helper
 * reads a whole file and returns it as Base64 text.
 */
package com.weldenor.media.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressUtils {

    /**
     * 图像质量压缩
     *
     * @param path     需要压缩的图片路径
     * @param quality  需要压缩到的质量
     * @return 返回压缩之后原图的复制路径
     */
    public static String qualityCompress(String path, final int quality) {
        FileOutputStream outputStream = null;
        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return null;
        }
        String imgPathName = null;
        // decodeFile yields null when the file is not a decodable image, which ends the method
        // with null below.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(imgFile.getName()), quality, outputStream1);
        try {
            imgPathName = getCopyFilePath(path);
            if (TextUtils.isEmpty(imgPathName)) {
                return null;
            }
            // The copy path is opened without append, so an existing copy from an earlier call is
            // replaced.
            outputStream = new FileOutputStream(new File(imgPathName));
            outputStream.write(outputStream1.toByteArray());
            outputStream.flush();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally {
            // Closing in finally covers the normal path, the early return and the IOException path
            // alike.
            CloseableUtils.close(outputStream);
        }
        return imgPathName;
    }

    /**
     * 采样率压缩
     *
     * @param path 需要压缩的图片路径
     * @return 返回压缩之后原图的复制路径
     */
    public static String inSampleSizeCompress(String path) {
        FileOutputStream outputStream = null;
        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set the decode fills only outWidth and outHeight and returns no pixels,
        // so the full image is not loaded just to measure it.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The sample size is computed from the bounds read by the first decode.
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
        // Quality is fixed at 100 here, so any size reduction comes from the sample size alone.
        bitmap.compress(getCompressFormat(imgFile.getName()), 100, outputStream1);
        String imgPathName = null;
        try {
            imgPathName = getCopyFilePath(path);
            if (TextUtils.isEmpty(imgPathName)) {
                return null;
            }
            outputStream = new FileOutputStream(new File(imgPathName));
            outputStream.write(outputStream1.toByteArray());
            outputStream.flush();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally {
            CloseableUtils.close(outputStream);
        }
        return imgPathName;
    }

    private static String getCopyFilePath(String path){
        File imgFile = new File(path);
        if (!imgFile.exists()) {
            return null;
        }
        // Only the first two pieces of the split are used: "photo.jpg" gives "photo_copy.jpg",
        // while "a.b.png" gives "a_copy.b".
        String[] array = imgFile.getName().split("\\.");
        // A name with no dot gets the suffix appended and keeps no extension.
        String newName = array.length > 1 ? array[0] + "_copy." + array[1] : imgFile.getName() + "_copy";
        // getParent places the copy in the same directory as the source.
        return imgFile.getParent() + File.separator + newName;
    }

    private static Bitmap.CompressFormat getCompressFormat(String fileName){
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")){
            String[] array = fileName.split("\\.");
            // The format is read from array[1], the text after the first dot, so "a.b.png" gets
            // WEBP because array[1] is "b".
            if (array[1].equalsIgnoreCase("jpg") || array[1].equalsIgnoreCase("jpeg")){
                return Bitmap.CompressFormat.JPEG;
            }
            if (array[1].equalsIgnoreCase("png")){
                return Bitmap.CompressFormat.PNG;
            }
            return Bitmap.CompressFormat.WEBP;
        }
        // An empty name or a name without a dot is encoded as JPEG.
        return Bitmap.CompressFormat.JPEG;
    }

    // Picks a sample size from the aspect ratio and the length of the longer side.
    private static int computeSize(int width, int height) {
        // Odd sides are rounded up to even, then width becomes the short side and height the long
        // side.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int shortSide = Math.min(width, height);
        height = Math.max(width, height);
        width = shortSide;
        float scale = (float) width / height;
        // Example: 3000x4000 gives scale 0.75 and long side 4000, which is under 4990, so the
        // sample size is 2.
        if (scale <= 1.0F && scale > 0.5625D) {
            if (height < 1664) {
                return 1;
            } else if (height < 4990) {
                return 2;
            } else if (height > 4990 && height < 10240) {
                return 4;
            } else {
                return height / 1280;
            }
        } else if (scale <= 0.5625D && scale > 0.5D) {
            // Example: 1080x1920 gives scale 0.5625, which falls in this branch, and 1920 / 1280 =
            // 1.
            return height / 1280 == 0 ? 1 : height / 1280;
        } else {
            // height / (1280 / scale) equals short side / 1280, rounded up: 1000x3000 gives 1000 /
            // 1280 = 0.78, so 1.
            return (int) Math.ceil(height / (1280.0D / scale));
        }
    }

    public static String ImageToBase64(String path) {
        InputStream is = null;
        byte[] data = null;
        try {
            is = new FileInputStream(path);
            //create a byte array
            data = new byte[is.available()];

            //read into byte array
            is.read(data);

            //close input stream
            is.close();
        } catch (IOException e) {
            // A missing or unreadable path is caught here as an IOException and yields null
            // instead of a string.
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
