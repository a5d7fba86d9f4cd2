package com.eldevio.pos.printer;

import com.eldevio.pos.R;

/**
 * View ids of the printer screens. containerId and fragmentContainer are both the printer screen's fragment container.
 */
public final class PrinterIds {
    public static final int containerId = R.id.fragmentContainer;
    public static final int deviceDetailId = R.id.deviceDetailId;
    public static final int deviceNameId = R.id.deviceNameId;
    public static final int fragmentContainer = R.id.fragmentContainer;

    private PrinterIds() {
    }
}
