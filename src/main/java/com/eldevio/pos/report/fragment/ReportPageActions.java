package com.eldevio.pos.report.fragment;

/**
 * A page of the revenue report that the report's share button can export.
 */
public interface ReportPageActions {

    void onShareRequested();

    default void shareReport() {
        onShareRequested();
    }
}
