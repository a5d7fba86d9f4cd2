// Stand-in for Google Mobile Vision's Barcode (not served here): one decoded code as the scanner
// stand-in hands it to the screens, with its text and format.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;
    public static final int TEXT = 7;

    /** The code's value as read. */
    public String rawValue;
    /** The value as shown to a person. */
    public String displayValue;
    public int format;
    public int valueFormat;

    public Barcode() {
    }

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.format = format;
        this.valueFormat = TEXT;
    }
}
