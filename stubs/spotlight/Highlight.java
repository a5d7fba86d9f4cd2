/*
 * Stand-in for the spotlight (coach-mark) library the tour was built on, which can't be
 * identified or had here: the shape cut out of the dimmed overlay around the target.
 */
package spotlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Highlight {
    void draw(Canvas canvas, RectF target, Paint paint);
}
