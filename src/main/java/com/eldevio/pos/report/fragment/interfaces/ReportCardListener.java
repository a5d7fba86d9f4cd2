package com.eldevio.pos.report.fragment.interfaces;

/**
 * A click on the card of one entry (a table, a stock) of a report list, given by its key.
 */
public interface ReportCardListener {

    void onCardClicked(String key);
}
