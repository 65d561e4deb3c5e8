/*
 * Shows a live camera preview on its surface and takes JPEG pictures. Surface callbacks drive the
 * lifecycle: surfaceCreated opens the camera at cameraId and starts the preview, and
 * surfaceDestroyed stops and releases it. The flash choice and camera id live in fields, so they
 * survive each close and open; takePicture is guarded by two flags and hands the bytes to the
 * CaptureCallback, after which further captures are ignored until restartPreview.
 */
package com.calrevan.client.views;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's live picture: opens the back camera while its surface exists, switches between the
 * cameras, sets the flash (1 auto, 2 on, 3 off) and takes a picture, which stops the preview until
 * restartPreview.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Kept even while no camera is open, so open reapplies it; starts as 1, auto.
     */
    private int flash = 1;
    private boolean pictureTaken;
    /**
     * True between calling takePicture and its JPEG callback, so a second tap cannot start an
     * overlapping capture.
     */
    private boolean capturing;
    private CaptureCallback captureCallback;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The screen keeps its picture upright while the camera shows. */
    public void setOptions(Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setCaptureCallback(CaptureCallback callback) {
        this.captureCallback = callback;
    }

    public boolean isPictureTaken() {
        return pictureTaken;
    }

    /** 1 auto, 2 on, 3 off. */
    public void setParameters(int flashMode) {
        flash = flashMode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Any value other than 2 or 3 falls to auto, e.g. 0 or 5 both give FLASH_MODE_AUTO.
            String mode = flashMode == 2 ? Camera.Parameters.FLASH_MODE_ON
                    : flashMode == 3 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
            // A camera that reports no flash modes, or lacks this one, keeps its current setting
            // untouched.
            if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Reopens right away with the other id; with fewer than two cameras the method returns
        // without change.
        close();
        open();
    }

    public void takePicture() {
        if (camera == null || pictureTaken || capturing) {
            return;
        }
        capturing = true;
        // The third argument is the JPEG callback; the platform stops the preview after a capture,
        // so the screen stays on the taken frame.
        camera.takePicture(null, null, (data, cam) -> {
            capturing = false;
            pictureTaken = true;
            if (captureCallback != null) {
                captureCallback.onCaptured(data);
            }
        });
    }

    public void restartPreview() {
        pictureTaken = false;
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** The camera, while the view shows it (null otherwise). */
    public Camera getCamera() {
        return camera;
    }

    private void open() {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(getHolder());
            setParameters(flash);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no camera to show (in use or absent): the view stays dark
            close();
        }
    }

    private void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // A release during a capture clears this flag so the reopened camera can take
            // pictures; pictureTaken is not reset here.
            capturing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
    }
}
