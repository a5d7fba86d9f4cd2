/*
 * Collects the printer screens' string resource ids under constant names, some in snake case and
 * some in camel case. Each constant is the int of the resource it names, and the private
 * constructor keeps the class from being instantiated from outside.
 */
package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * Texts of the printer setup screens.
 */
public final class PrinterStrings {
    public static final int auto_print_limit_reached = R.string.auto_print_limit_reached;
    public static final int cancel = R.string.cancel;
    public static final int delete = R.string.delete;
    public static final int delete_printer_title = R.string.delete_printer_title;
    /**
     * Unlike its neighbours, this constant's name differs from its resource, printer_discard.
     */
    public static final int discard = R.string.printer_discard;
    public static final int enter_printer_name = R.string.enter_printer_name;
    public static final int failed_to_load_printers = R.string.failed_to_load_printers;
    public static final int graphical_mode_description = R.string.graphical_mode_description;
    public static final int invalidIpMessage = R.string.invalid_ip_message;
    public static final int printer_already_added = R.string.printer_already_added;
    public static final int printer_already_added_message = R.string.printer_already_added_message;
    public static final int printer_updated = R.string.printer_updated;
    public static final int save_anyway = R.string.save_anyway;
    public static final int select_receipt_or_kot = R.string.select_receipt_or_kot;
    public static final int test_print_failed = R.string.test_print_failed;
    public static final int text_mode_description = R.string.text_mode_description;
    /**
     * Same resource as PrintStrings.usbPermissionDenied, so editing that string changes the text
     * for both names.
     */
    public static final int usbPermissionDenied = R.string.usb_permission_denied;

    private PrinterStrings() {
    }
}
