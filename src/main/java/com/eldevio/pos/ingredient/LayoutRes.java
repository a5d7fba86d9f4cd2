/*
 * Holds layout resource ids for the ingredient screen, stock sheet, quantity dialog and list rows.
 */
package com.eldevio.pos.ingredient;

public final class LayoutRes {
    public static final int activityLayout = 0x7f0e003a;
    public static final int headerLayout = 0x7f0e00b6;
    public static final int bottomSheetLayout = 0x7f0e00d7;
    public static final int itemLayout = 0x7f0e0191;
}
