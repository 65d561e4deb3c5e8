/*
 * Computes MD5 digests as 32-character lowercase hex strings, either over a file's bytes read in 1
 * KB chunks or over a string's UTF-8 bytes. The file variant reports failures to the crash
 * reporter and returns an empty string, while the string variant returns null on failure.
 */
package com.calrevan.common.utils;

import com.netease.nis.bugrpt.CrashHandler;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class Md5Util {

    /**
     * 获取文件的md5序号
     */
    public static String getFileMd5(File file) {
        String value = "";
        if (file == null) {
            return value;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = -1;
            // Only the bytes actually read are fed to the digest, so a short last chunk is hashed
            // correctly.
            while ((length = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, length);
            }
            in.close();
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // The positive BigInteger drops leading zero bytes, and the zero-padded format
            // restores them so the result keeps 32 digits.
            value = String.format("%1$032x", bigInt);
        } catch (Exception e) {
            CrashHandler.uploadCatchedException(e);
        }
        return value;
    }

    public static String getStringMd5(String text) {
        char hex[]= {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        try {
            byte[] bytes = text.getBytes("utf-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            bytes = md.digest();
            int j = bytes.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = bytes[i];
                // After widening to int, >>> 4 with the 0xf mask yields the high nibble even for
                // negative bytes. For example, 0xAB gives 'A' then 'B', lowercased to "ab" below.
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str).toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
