/*
 * Stand-in for the floating text button library (not served): a rounded frame holding one line
 * of text with an optional icon on its left.
 */
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingTextButton extends FrameLayout {
    private final TextView titleView;

    public FloatingTextButton(Context context) {
        this(context, null);
    }

    public FloatingTextButton(Context context, AttributeSet attrs) {
        // The attributes reach only the frame. The library's own XML attributes for title, colours
        // and icon are not read by this stub.
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        titleView.setCompoundDrawablePadding(pad / 2);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setLeftIconDrawable(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
