// Stand-in for KeyboardVisibilityEvent (not served here): tells a listener when the soft keyboard
// opens or closes, judged from how much of the activity's window the keyboard covers.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityEvent {
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    public static void setEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        // This stub never removes the layout listener. The library's setEventListener unregisters
        // it when the activity is destroyed.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpen = false;

            @Override
            public void onGlobalLayout() {
                boolean open = isKeyboardVisible(root);
                if (open != wasOpen) {
                    wasOpen = open;
                    listener.onVisibilityChanged(open);
                }
            }
        });
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return isKeyboardVisible(activity.findViewById(android.R.id.content));
    }

    private static boolean isKeyboardVisible(View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        return screenHeight > 0 && screenHeight - visible.height() > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
    }
}
