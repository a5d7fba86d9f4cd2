/*
 * Stand-in for the spotlight library's circle highlight: a circle around the target, grown by the
 * given padding.
 */
package spotlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleHighlight implements Highlight {
    private final int padding;

    public CircleHighlight() {
        this(0);
    }

    public CircleHighlight(int padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, RectF target, Paint paint) {
        float radius = Math.max(target.width(), target.height()) / 2f + padding;
        canvas.drawCircle(target.centerX(), target.centerY(), radius, paint);
    }
}
