/*
 * Toggles the soft keyboard through the system input method service, so calling it while the
 * keyboard is showing hides it.
 */
package com.eldevio.pos.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
