/*
 * Receives the picker dialog when the system print entry is chosen in select mode.
 */
package com.eldevio.pos.printer.callback;

import com.afollestad.materialdialogs.MaterialDialog;

public interface PrintStatusListener {
    void onDialogAction(MaterialDialog dialogAction);
}
