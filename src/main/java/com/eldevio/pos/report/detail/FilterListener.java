/*
 * Callback that ReportTabsFragment invokes when its filter icon is tapped.
 */
package com.eldevio.pos.report.detail;

public interface FilterListener {
    void onFilterRequested();
}
