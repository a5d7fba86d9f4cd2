/*
 * Holds fixed ESC/POS byte sequences that are written to receipt printers to set alignment, font
 * and text size, and to feed or cut paper.
 */
package com.eldevio.pos.printer.escpos;

public class EscPosCommands {

    /**
     * These three are not final, so any code can replace them. Every array here, final or not, can
     * have its bytes changed by callers, which would affect all later prints.
     */
    public static byte[] LINE_FEED = new byte[]{0x0A};
    public static byte[] FONT_B = new byte[]{0x1B, (byte) 0x21, (byte) 0x01};
    public static byte[] CUT_PAPER = new byte[]{0x1D, 0x56, 0x42, 0x00};
    public static final byte[] ALIGN_LEFT = { 0x1B, 0x61, 0x00 };
    public static final byte[] ALIGN_RIGHT = { 0x1B, 0x61, 0x02 };
    public static final byte[] ALIGN_CENTER = { 0x1B, 0x61, 0x01 };

    public static final byte[] FONT_B_BOLD =
            { 0x1B, 0x21, 0x03 };
    public static final byte[] FONT_NORMAL =
            { 0x1B, 0x21, 0x00 };
    public static final byte[] DOUBLE_WIDTH =
            { 0x1B, 0x21, 0x20 };
    public static final byte[] DOUBLE_HEIGHT =
            { 0x1B, 0x21, 0x10 };
    public static final byte[] FEED_PAPER =
            { 0x1B, 0x4A, 0x40 };

    // Print modes that the receipt printers use
    public static final byte[] TEXT_NORMAL = { 0x1B, 0x21, 0x00 };
    /**
     * TEXT_NORMAL, TEXT_STYLE_NORMAL and FONT_NORMAL hold the same bytes. So do TEXT_DOUBLE_HEIGHT
     * and DOUBLE_HEIGHT, and TEXT_SMALL and FONT_B.
     */
    public static final byte[] TEXT_STYLE_NORMAL = { 0x1B, 0x21, 0x00 };
    public static final byte[] TEXT_SIZE_NORMAL = { 0x1D, 0x21, 0x00 };
    public static final byte[] TEXT_SIZE_LARGE = { 0x1D, 0x21, 0x11 };
    public static final byte[] TEXT_DOUBLE_SIZE = { 0x1B, 0x21, 0x30 };
    public static final byte[] TEXT_DOUBLE_HEIGHT = { 0x1B, 0x21, 0x10 };
    public static final byte[] TEXT_SMALL = { 0x1B, 0x21, 0x01 };
    public static final byte[] TEXT_BOLD = { 0x1B, 0x21, 0x08 };
    public static final byte[] BOLD_ON = { 0x1B, 0x45, 0x01 };
    public static final byte[] SELECT_FONT = { 0x1B, 0x4D, 0x00 };

}
