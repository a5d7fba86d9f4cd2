package com.eldevio.pos.report;

/**
 * Callback for when a report category is checked or unchecked.
 */
public interface OnCategoryCheckedListener {

    /**
     * Called when the checked state of a category changes.
     *
     * @param category the category whose state changed.
     * @param checked  whether the category is now checked.
     */
    void onCategoryChecked(ReportCategory category, boolean checked);
}
