/*
 * Stand-in for the spotlight library's rounded-rectangle highlight: the target's bounds with
 * rounded corners.
 */
package spotlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedRectangleHighlight implements Highlight {
    private final float radiusX;
    private final float radiusY;

    public RoundedRectangleHighlight(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public void draw(Canvas canvas, RectF target, Paint paint) {
        canvas.drawRoundRect(target, radiusX, radiusY, paint);
    }
}
