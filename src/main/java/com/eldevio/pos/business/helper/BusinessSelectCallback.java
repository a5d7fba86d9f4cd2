package com.eldevio.pos.business.helper;

/**
 * What the business picker sheet tells the screen that opened it.
 */
public interface BusinessSelectCallback {
    /** Another business than the current one was picked; its id is now the selected one. */
    void onBusinessSelected(String businessId);

    /** The sheet was closed without a pick. */
    void onCloseClicked();

    /** The sheet's create button was tapped; the create business screen opens next. */
    void onCreateBusinessClicked();
}
