package com.eldevio.pos.report;

/**
 * The result of loading one revenue page. The page's adapter holds the loaded rows, so the load
 * hands on no values.
 */
public class RevenueSummary {
}
