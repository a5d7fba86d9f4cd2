/*
 * Exposes the view ids of the printer setup screens as int constants, so code can look views up
 * through one shared name. Each constant equals the id it copies, and the class cannot be
 * instantiated from outside.
 */
package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * View ids of the printer setup screens.
 */
public final class PrinterViewIds {
    public static final int addButton = R.id.addButton;
    public static final int autoBadge = R.id.autoBadge;
    /**
     * The ids for autoPrintSwitch, currencyText, deleteButton, saveButton and testPrintButton are
     * the ones PrinterFragmentBinding also looks up. saveButton is also looked up by
     * AddNetworkPrinterBinding.
     */
    public static final int autoPrintSwitch = R.id.autoPrintSwitch;
    public static final int backButton = R.id.backButton;
    public static final int closeDialogButton = R.id.closeDialogButton;
    public static final int copySwitch = R.id.copySwitch;
    public static final int currencyText = R.id.currencyText;
    public static final int deleteButton = R.id.deleteButton;
    public static final int detailText = R.id.detailText;
    public static final int deviceNameText = R.id.deviceNameText;
    public static final int deviceRecyclerView = R.id.deviceRecyclerView;
    public static final int dialogTitle = R.id.dialogTitle;
    /**
     * Same id as PrinterIds.fragmentContainer and the container that ActivityPrinterBinding binds.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int modelSpinner = R.id.modelSpinner;
    public static final int nameText = R.id.nameText;
    public static final int printerNameText = R.id.printerNameText;
    public static final int qrSwitch = R.id.qrSwitch;
    public static final int recyclerView = R.id.recyclerView;
    public static final int saveButton = R.id.saveButton;
    public static final int selectDeviceButton = R.id.selectDeviceButton;
    public static final int sizeSpinner = R.id.sizeSpinner;
    public static final int spaceSwitch = R.id.spaceSwitch;
    public static final int testPrintButton = R.id.testPrintButton;
    public static final int toolbar = R.id.toolbar;
    public static final int typeSpinner = R.id.typeSpinner;

    private PrinterViewIds() {
    }
}
