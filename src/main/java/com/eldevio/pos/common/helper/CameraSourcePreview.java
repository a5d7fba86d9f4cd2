/*
 * Hosts a SurfaceView child that shows a camera preview, scaled and cropped to fill this view.
 * start() only records a request, and startIfReady launches the camera once a request is pending
 * and the surface exists, so it is retried from surfaceCreated and from onLayout, whichever comes
 * last. When an overlay was supplied, it is given the preview size (swapped in portrait) and the
 * camera facing at that moment. stop() halts the camera but keeps the source for a later start,
 * while release() frees it and drops the reference.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.eldevio.pos.base.StringRes;

import java.io.IOException;

/**
 * Preview the camera image in the screen.
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private Context mContext;
    private SurfaceView mSurfaceView;

    /**
     * Set by start() and cleared after a successful camera start, so later layouts or surface
     * callbacks don't start the camera a second time.
     */
    private boolean mStartRequested;
    /**
     * Tracks the surface's lifetime; the camera can only be started on a surface that currently
     * exists.
     */
    private boolean mSurfaceAvailable;

    private CameraSource mCameraSource;

    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mStartRequested = false;
        mSurfaceAvailable = false;

        mSurfaceView = new SurfaceView(context);
        // The callback keeps mSurfaceAvailable in step with the surface and retries a pending
        // start when the surface appears.
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException, SecurityException {
        // The overlay is stored before starting so that startIfReady can pass it the preview size
        // in the same call.
        mOverlay = overlay;
        start(cameraSource);
    }

    public void start(CameraSource cameraSource) throws IOException, SecurityException {
        // A null source stops the previous one first; mCameraSource then becomes null and no start
        // is requested.
        if (cameraSource == null) {
            stop();
        }

        mCameraSource = cameraSource;

        if (mCameraSource != null) {
            mStartRequested = true;
            startIfReady();
        }
    }

    /**
     * Stops the camera but keeps the reference, so start() can run again; only release() drops the
     * source.
     */
    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    /**
     * Does nothing until both flags are true; exceptions from CameraSource.start propagate, and
     * the surface and layout callbacks log them instead of rethrowing.
     */
    private void startIfReady() throws IOException, SecurityException {
        if (mStartRequested && mSurfaceAvailable) {
            mCameraSource.start(mSurfaceView.getHolder());
            if (mOverlay != null) {
                Size size = mCameraSource.getPreviewSize();
                // Example: a 1280x720 preview gives min 720 and max 1280, so portrait reports
                // 720x1280 and landscape 1280x720, whichever way the camera orders the pair.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees
                    mOverlay.setCameraInfo(min, max, mCameraSource.getCameraFacing());
                } else {
                    mOverlay.setCameraInfo(max, min, mCameraSource.getCameraFacing());
                }
                mOverlay.clear();
            }
            mStartRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (SecurityException se) {
                Log.e(TAG,getContext().getString(StringRes.cameraPermissionError),se);
            } catch (IOException e) {
                Log.e(TAG,getContext().getString(StringRes.cameraStartError), e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag changes here; a start that is still pending waits for the next
            // surfaceCreated.
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }


    public void setFlash(boolean isFlash){

    }

    /**
     * Any orientation other than portrait or landscape, such as undefined, is treated as
     * landscape.
     */
    private boolean isPortraitMode() {
        int orientation = mContext.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Log.d(TAG, "isPortraitMode returning false by default");
        return false;
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback preview size, used when there is no source or it has no preview size yet.
        int width = 320;
        int height = 240;
        if (mCameraSource != null) {
            Size size = mCameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when in portrait, since it will be rotated 90 degrees
        if (isPortraitMode()) {
            int tmp = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Example: a 640x480 preview in portrait becomes 480x640; in a 1080x1920 view widthRatio
        // is 2.25 and heightRatio 3.0, so the else branch widens the child to 1440 and shifts it
        // left by 180, laying it out from -180 to 1260.
        float widthRatio = (float) layoutWidth / (float) width;
        float heightRatio = (float) layoutHeight / (float) height;

        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int childXOffset = 0;
        int childYOffset = 0;

        // Scales the preview to fill the view, cropping the overflowing side and centering it.
        if (widthRatio > heightRatio) {
            childHeight = (int) ((float) height * widthRatio);
            childYOffset = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) ((float) width * heightRatio);
            childXOffset = (childWidth - layoutWidth) / 2;
        }

        // Every child gets the same rectangle; the negative offsets push the cropped overflow
        // equally past both edges of the view.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }

        try {
            // Layout is also a retry point for a start requested before the view had a size. Start
            // errors here are only logged.
            startIfReady();
        } catch (SecurityException se) {
            Log.e(TAG, getContext().getString(StringRes.cameraPermissionError), se);
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }
}
