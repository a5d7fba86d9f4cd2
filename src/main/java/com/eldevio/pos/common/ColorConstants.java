package com.eldevio.pos.common;

/**
 * Colours (as ARGB values) and drawables that the common screens use.
 */
public final class ColorConstants {
    public static final int barcodeColor = R.drawable.ic_tracker_barcode;
    public static final int costPriceColor = R.drawable.ic_tracker_cost;
    public static final int expiryDateColor = R.drawable.ic_tracker_expiry;
    public static final int stockQuantityColor = R.drawable.ic_tracker_stock;
    public static final int savedTabIcon = R.drawable.ic_log_saved_tab;
    public static final int tab_selected_background = R.color.activity_log_tab_selected;
    public static final int tab_unselected_background = R.color.tab_unselected_background;
    public static final int NOTIFICATION_COLOR = 0xFF1565C0;
    public static final int dateHintColor = 0xFF9E9E9E;
    public static final int dateTextColor = 0xFF212121;

    // The custom views of ui.
    public static final int circleBackground = R.drawable.circle_background;
    public static final int ic_barcode = R.drawable.ic_barcode;

    // The backgrounds of a ZEditView, normal and after markError().
    public static final int inputBackground = R.drawable.input_background;
    public static final int inputErrorBackground = R.drawable.input_error_background;

    private ColorConstants() {
    }
}
