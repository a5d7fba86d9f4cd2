/*
 * Static helpers that adjust an Android dialog's window (animations, background, gravity, size)
 * and show or hide the soft keyboard for an EditText. The window setters reject a null dialog.
 * When the dialog has no window, they return without doing anything. The keyboard helpers post
 * their work 100 ms later on the view's queue, so focus is requested and the input method is
 * called after the tasks already queued there.
 */
package com.eldevio.pos.common.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.common.base.Preconditions;

public final class DialogUtil {

    private static final String TAG = "DialogUtil";

    /**
     * Throwing here blocks instantiation even through reflection; every member is static.
     */
    private DialogUtil() {
        throw new AssertionError();
    }

    public static void hideKeyboard(final EditText view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The delayed task requests focus first and then hides the keyboard for the view's
            // window token; flag 0 passes no hide options.
            view.postDelayed(() -> {
                view.requestFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setAnimations(final Dialog dialog, final int windowAnimations) {
        // A null dialog throws NullPointerException at once instead of failing deeper in the
        // window calls.
        Preconditions.checkNotNull(dialog);

        final Window window = dialog.getWindow();
        if (window == null) return;

        window.setWindowAnimations(windowAnimations);
    }

    public static void setBackgroundDrawable(
            final Dialog dialog, final Drawable backgroundDrawable) {
        Preconditions.checkNotNull(dialog);
        // Both arguments are checked, so a null drawable is rejected rather than passed on to the
        // window.
        Preconditions.checkNotNull(backgroundDrawable);

        final Window window = dialog.getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(backgroundDrawable);
    }

    public static void setBackgroundDrawableResource(
            final Dialog dialog, final int backgroundDrawableRes) {
        Preconditions.checkNotNull(dialog);

        final Window window = dialog.getWindow();
        if (window == null) return;

        window.setBackgroundDrawableResource(backgroundDrawableRes);
    }

    public static void setGravity(final Dialog dialog, final int gravity) {
        Preconditions.checkNotNull(dialog);

        final Window window = dialog.getWindow();
        if (window == null) return;

        window.setGravity(gravity);
    }

    public static void setHeight(final Dialog dialog, final int height) {
        Preconditions.checkNotNull(dialog);

        final Window window = dialog.getWindow();
        if (window == null) return;

        // Top and bottom decor padding is zeroed so the height set below is not reduced by those
        // insets.
        final View decorView = window.getDecorView();
        // Left and right padding keep the decor view's previous padding.
        decorView.setPadding(decorView.getPaddingLeft(), 0, decorView.getPaddingRight(), 0);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = height;
        // Writing the attributes back with setAttributes is what makes the window apply the new
        // height; the value may be a pixel size or a LayoutParams constant such as MATCH_PARENT.
        window.setAttributes(layoutParams);
    }

    /**
     * Width counterpart of setHeight. It clears the horizontal padding and keeps the vertical
     * padding.
     */
    public static void setWith(final Dialog dialog, final int width) {
        Preconditions.checkNotNull(dialog);

        final Window window = dialog.getWindow();
        if (window == null) return;

        final View decorView = window.getDecorView();
        decorView.setPadding(0, decorView.getPaddingTop(), 0, decorView.getPaddingBottom());

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    public static void showSoftInput(final EditText view) {
        final Context context = view.getContext();
        // Returns without posting anything when the view has no context.
        if (context == null) return;

        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        view.postDelayed(() -> {
            view.requestFocus();
            // Flag value 1 is InputMethodManager.SHOW_IMPLICIT, marking the request as implicit
            // rather than user-initiated.
            imm.showSoftInput(view, 1);
        }, 100);
    }
}
