/*
 * Names the string resources of the printer setup screens as int constants, so callers can pass
 * one of them wherever a string resource id is expected. The class only holds these values, and
 * its private constructor blocks instances from outside.
 */
package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * Texts of the printer setup screens.
 */
public final class PrintStrings {
    public static final int autoPrinterPrefix = R.string.auto_printer_prefix;
    public static final int autoPrinterSuffix = R.string.auto_printer_suffix;
    public static final int bluetoothDevicesTitle = R.string.bluetooth_devices_title;
    public static final int businessNotFound = R.string.business_not_found;
    public static final int connectionFailed = R.string.connection_failed;
    public static final int defaultPrinterHint = R.string.default_printer_hint;
    public static final int noUsbDeviceFound = R.string.no_usb_device_found;
    public static final int printCompleted = R.string.print_completed;
    public static final int printerDisconnected = R.string.printer_disconnected;
    public static final int selectPrinterFirst = R.string.select_printer_first;
    public static final int testPrintFailed = R.string.test_print_failed;
    public static final int usbDevicesFound = R.string.usb_devices_found;
    public static final int usbDevicesTitle = R.string.usb_devices_title;
    /**
     * Holds the same resource as PrinterStrings.usbPermissionDenied, and testPrintFailed holds the
     * same as PrinterStrings.test_print_failed, so either name reaches the same text.
     */
    public static final int usbPermissionDenied = R.string.usb_permission_denied;

    private PrintStrings() {
    }
}
