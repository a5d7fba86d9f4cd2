package com.eldevio.pos.common.helper;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * One device camera shown in a {@link CameraSourcePreview}: it opens the camera that faces the
 * given way, runs its preview on the preview's surface, and closes it again.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Context context;
    private final int facing;
    private Camera camera;
    private Size previewSize;

    public CameraSource(Context context, int facing) {
        this.context = context.getApplicationContext();
        this.facing = facing;
    }

    /**
     * Opens the camera and shows its preview on the surface. Calling it again while running does
     * nothing. Throws IOException when there is no such camera or it cannot be opened.
     */
    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) {
            return this;
        }
        int cameraId = findCamera();
        if (cameraId == -1) {
            throw new IOException("No camera facing " + (facing == CAMERA_FACING_FRONT ? "front" : "back"));
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open the camera", e);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Size(size.width, size.height);
        camera.setDisplayOrientation(displayOrientation(cameraId));
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        return this;
    }

    /** Stops the preview and closes the camera; start opens it again. */
    public synchronized void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(null);
        } catch (IOException ignored) {
            // The camera is closed below either way.
        }
        camera.release();
        camera = null;
    }

    public void release() {
        stop();
    }

    /** The preview's size in the camera's own orientation, or null before the first start. */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /** Turns the picture upright for the screen's current rotation. */
    private int displayOrientation(int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
