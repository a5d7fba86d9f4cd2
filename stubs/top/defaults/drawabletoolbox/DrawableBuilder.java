// Stand-in for the drawable builder library (not served here): builds a plain shape drawable, with
// an optional ripple over it.
package top.defaults.drawabletoolbox;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * build() makes a GradientDrawable of the chosen shape and solid colour. Corner radius applies
 * only to rectangles, size only when positive (as a square), and stroke only with positive width.
 * With ripple on, it is wrapped in a RippleDrawable whose mask is an opaque white copy of the
 * shape.
 */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int size = -1;
    private int solidColor;
    private float cornerRadius;
    private boolean ripple;
    private int rippleColor = 0x33000000;
    private int strokeColor;
    private int strokeWidth;

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder size(int px) {
        size = px;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public DrawableBuilder cornerRadius(float px) {
        cornerRadius = px;
        return this;
    }

    public DrawableBuilder ripple(boolean enabled) {
        ripple = enabled;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int px) {
        strokeWidth = px;
        return this;
    }

    public DrawableBuilder rippleColor(int color) {
        rippleColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(shape);
        shapeDrawable.setColor(solidColor);
        if (shape == GradientDrawable.RECTANGLE && cornerRadius > 0) shapeDrawable.setCornerRadius(cornerRadius);
        if (size > 0) shapeDrawable.setSize(size, size);
        if (strokeWidth > 0) shapeDrawable.setStroke(strokeWidth, strokeColor);
        if (!ripple) return shapeDrawable;
        GradientDrawable mask = new GradientDrawable();
        mask.setShape(shape);
        mask.setColor(0xFFFFFFFF);
        if (shape == GradientDrawable.RECTANGLE && cornerRadius > 0) mask.setCornerRadius(cornerRadius);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), shapeDrawable, mask);
    }
}
