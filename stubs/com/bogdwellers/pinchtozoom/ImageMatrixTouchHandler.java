/*
 * Stand-in for the pinch-to-zoom library's ImageMatrixTouchHandler (not served by the package
 * registries): a touch listener for an ImageView that scales the image with two fingers and moves
 * it with one, through the view's image matrix.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private ImageView imageView;
    private float lastX;
    private float lastY;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        if (imageView != view) {
            imageView = (ImageView) view;
            matrix.set(imageView.getImageMatrix());
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    private void apply() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }
}
