/*
 * Gives the printer setup layouts short constant names, each holding the same int as the layout
 * resource it names; the private constructor keeps the class from being instantiated from outside.
 */
package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * Layouts of the printer setup screens.
 */
public final class LayoutResourceIds {
    public static final int deviceListDialog = R.layout.device_list_dialog;
    public static final int deviceListItem = R.layout.device_list_item;
    public static final int fragmentPrinterSetup = R.layout.fragment_printer_setup;
    public static final int printerListItem = R.layout.printer_list_item;
    public static final int printerSettingsLayout = R.layout.printer_settings_layout;
    public static final int spinnerDropdownItem = R.layout.spinner_dropdown_item;

    private LayoutResourceIds() {
    }
}
