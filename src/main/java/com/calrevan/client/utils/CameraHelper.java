package com.calrevan.client.utils;

import com.calrevan.client.coreflow.utils.SystemPhoto;

/**
 * Holds a screen's photo capture in progress; {@link #reset()} drops it when the capture failed,
 * so the next one starts with a new file name.
 */
public final class CameraHelper {
    private SystemPhoto camera;

    public SystemPhoto getCameraCompat() {
        if (camera == null) {
            camera = new SystemPhoto();
            camera.initconfiguration();
        }
        return camera;
    }

    public void reset() {
        camera = null;
    }
}
