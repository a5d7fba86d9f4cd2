package com.eldevio.pos.printer.callback;

import app.ui.dialog.BottomDialog;

/**
 * Receives the dialog when the system print entry is chosen in select mode.
 */
public interface PrintStatusListener {
    void onDialogAction(BottomDialog dialogAction);
}
