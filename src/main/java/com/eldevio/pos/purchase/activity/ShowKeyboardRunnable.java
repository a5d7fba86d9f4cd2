/*
 * Runnable posted by FocusKeyboardListener. It gets the InputMethodManager from the field's
 * context and asks it to show the soft keyboard for that field, using the implicit rather than
 * forced request flag.
 */
package com.eldevio.pos.purchase.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final FocusKeyboardListener listener;
    ShowKeyboardRunnable(FocusKeyboardListener focusKeyboardListener){
        listener = focusKeyboardListener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) listener.text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(listener.text, InputMethodManager.SHOW_IMPLICIT);
    }
}
