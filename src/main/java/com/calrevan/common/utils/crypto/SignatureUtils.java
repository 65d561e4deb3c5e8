package com.calrevan.common.utils.crypto;

import com.calrevan.common.utils.Md5Util;

/**
 * Signs a text so the server can check it came from the app: the MD5 digest of the text, in
 * lower-case hex.
 */
public final class SignatureUtils {

    public static String sign(String text) {
        return Md5Util.getStringMd5(text);
    }
}
