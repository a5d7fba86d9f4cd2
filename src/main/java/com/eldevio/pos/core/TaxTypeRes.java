package com.eldevio.pos.core;

import com.eldevio.pos.R;

/**
 * The labels of the tax types a sale's taxes carry.
 */
public final class TaxTypeRes {
    public static final int vat = R.string.vat;
    public static final int tax = R.string.tax;
    public static final int gst = R.string.gst;

    private TaxTypeRes() {
    }
}
