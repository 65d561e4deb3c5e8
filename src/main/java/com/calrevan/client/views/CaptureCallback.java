package com.calrevan.client.views;

/** Hears the picture the camera view took: its JPEG bytes. */
public interface CaptureCallback {

    void onCaptured(byte[] jpeg);
}
