/*
 * Holds the receipt printer's string resource ids as int constants; the private constructor stops
 * instances, so callers read the fields statically.
 */
package com.eldevio.pos.printing;

import com.eldevio.pos.R;

/**
 * Texts of the receipt printer.
 */
public final class PrintStrings {
    public static final int bluetoothPrinterNotFound = R.string.bluetooth_printer_not_found;
    public static final int defaultLastLine = R.string.default_last_line;
    public static final int usbPrinterNotFound = R.string.usb_printer_not_found;

    private PrintStrings() {
    }
}
