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

    /** The file of the capture in progress (null when none). */
    public String getFilePath() {
        return camera == null ? null : camera.getFilePath();
    }

    /** Takes up a capture in progress again (its file), after the screen was recreated. */
    public void setFilePath(String filePath) {
        getCameraCompat().setFilePath(filePath);
    }
}
