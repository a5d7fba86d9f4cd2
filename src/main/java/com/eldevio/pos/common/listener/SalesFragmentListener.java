package com.eldevio.pos.common.listener;

/**
 * The sales screen as StateValue.salesFragmentListner: refreshed when the items or the chosen
 * date range change.
 */
public interface SalesFragmentListener {

    void onDateRangeChanged();

    void update();
}
