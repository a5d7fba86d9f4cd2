/*
 * Callback that SalesReportUploader invokes after each report write finishes.
 */
package com.eldevio.pos.report.callback;

public interface ReportCompletionListener {
    void close();
}
