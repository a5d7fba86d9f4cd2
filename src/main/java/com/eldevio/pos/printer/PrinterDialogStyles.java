package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * Colours of the printer screens' dialogs.
 */
public final class PrinterDialogStyles {
    public static final int primary = R.color.printer_dialog_primary;

    private PrinterDialogStyles() {
    }
}
