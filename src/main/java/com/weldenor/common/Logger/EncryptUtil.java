/*
 * Provides one app-wide instance that turns strings into AES/CBC ciphertext carried as Base64 text
 * and back, plus plain Base64 encoding and decoding. The AES key is fixed when that instance is
 * built: the first 16 characters of a SHA-256 hex digest of a constant string. It is used with a
 * constant 16-character IV, so every encrypt and decrypt call shares the same key and IV. Failures
 * are printed and returned as null or an empty string rather than thrown.
 */
package com.weldenor.common.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String TAG = "EncryptUtil";
    private static volatile EncryptUtil instance = null;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static EncryptUtil getInstance() {
        if (instance == null) {
            synchronized (EncryptUtil.class) {
                if (instance == null) {
                    instance = new EncryptUtil();
                }
            }
        }
        return instance;
    }


    private EncryptUtil() {
    }


    //得到加密key
    private String key = SHA("KEY_SEED_PLACEHOLDER" + "KEY_SALT_PLACEHOLDER").substring(0, 16);
    /**
     * Must be exactly 16 bytes, the AES block size, or cipher init throws.
     */
    String iv = "abcdefghijklmnop";


    @SuppressLint("HardwareIds")
    private String getDeviceSerialNumber(Context context) {
        String deviceSerial;
        try {
            deviceSerial = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) {
            deviceSerial = null;
        }

        if (TextUtils.isEmpty(deviceSerial)) {
            deviceSerial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceSerial;
    }

    /**
     * SHA-256摘要，返回十六进制字符串
     */
    private String SHA(final String strText) {
        // 返回值
        String strResult = null;

        // 验证传入的字符串
        if (strText != null && strText.length() > 0) {
            try {
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 转换为 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff maps the signed byte to 0..255: byte -1 gives 255, "ff",
                    // while 0x0a gives "a", padded below to "0a", so 32 digest bytes always yield
                    // 64 characters.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // Null for null or empty input, and when SHA-256 is unavailable.
        return strResult;
    }

    /**
     * AES加密
     *
     * @param content 需要加密的内容
     */
    public String encrypt(String content) {
        try {
            if (key == null) {
                return null;
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));

                // PKCS7 pads to whole 16-byte blocks: 5 bytes of content become 16 encrypted bytes
                // and 24 Base64 characters, while exactly 16 bytes gain a full padding block,
                // giving 32 bytes and 44 characters.
                byte[] encrypted = cipher.doFinal(content.getBytes());
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including null content, yields null, so callers must check the result.
            return null;
        }
    }


    /**
     * 解密
     *
     * @param content 需要解密的内容
     */
    public String decrypt(String content) {
        try {
            if (key == null) {
                return null;
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                byte[] encrypted1 = Base64.decode(content, Base64.NO_WRAP);// 先用base64解码

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
                // A bad padding block or an input length that is not a multiple of 16 throws here,
                // and the method returns null.
                byte[] original = cipher.doFinal(encrypted1);
                // Bytes become text with the platform default charset, matching the getBytes call
                // in encrypt.
                String originalString = new String(original);
                return originalString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * BASE64加密
     *
     * @param str 需要加密的内容
     */
    public String base64Encryption(String str) {
        // DEFAULT, unlike the NO_WRAP used by encrypt, adds line breaks to the output; a null str
        // throws here and is not caught.
        return new String(android.util.Base64.encode(str.getBytes(), android.util.Base64.DEFAULT));
    }

    /**
     * BASE64解密
     *
     * @param str 需要解密的内容
     */
    public String base64Decipher(String str) {
        String value = "";
        try {
            value = new String(android.util.Base64.decode(str.getBytes(), android.util.Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when decoding fails.
        return value;
    }
}
