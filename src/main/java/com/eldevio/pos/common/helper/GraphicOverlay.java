package com.eldevio.pos.common.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view laid over a {@link CameraSourcePreview} on which marks are drawn in the preview's
 * coordinates. The preview tells it the camera's size and facing when the camera starts, and
 * clears it.
 */
public class GraphicOverlay extends View {

    protected int previewWidth;
    protected int previewHeight;
    protected int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The preview's size as shown (already turned for the screen) and which way the camera faces. */
    public synchronized void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.facing = facing;
        postInvalidate();
    }

    /** Removes what was drawn. */
    public void clear() {
        postInvalidate();
    }
}
