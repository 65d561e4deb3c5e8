/*
 * Wraps the native speex codec through JNI: init loads the library and opens it with compression
 * 4, and the native encode and decode calls depend on init having run first.
 */
package com.calrevan.client.speex.encode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Speex {
    private Logger logger = LoggerFactory.getLogger(Speex.class);

    public native int encode(short[] lin, int offset, byte[] encoded, int size);

    public native int decode(byte[] encoded, short[] lin, int size);

    public native int open(int compression);

    public final void init() {
        try {
            System.loadLibrary("speex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        open(4);
        logger.info("speex opened");
    }
}
