package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * Layouts of the printer setup screens.
 */
public final class PrinterLayouts {
    public static final int spinner_item = R.layout.printer_spinner_item;
    public static final int usbDeviceItem = R.layout.usb_device_item;

    private PrinterLayouts() {
    }
}
