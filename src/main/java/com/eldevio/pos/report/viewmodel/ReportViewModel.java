/*
 * Holds whether the dashboard shows POS or store front sales, and turns dashboard actions into
 * analytics calls. trackSalesTypeSelected is the only method that changes state: it updates
 * reportSource for getReportSource and passes the choice to the use case. The other methods only
 * log.
 */
package com.eldevio.pos.report.viewmodel;

import androidx.lifecycle.ViewModel;

import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.extensions.DateFilterMapper;
import com.eldevio.pos.common.fragment.DateSelectorFragment;

import java.util.Date;
import java.util.Map;

/**
 * State and tracking of the reports dashboard: which sales (POS or store front) it shows, and the
 * analytics events of its page, its date filter and the reports opened from it.
 */
public class ReportViewModel extends ViewModel {

    private final AnalyticsTrackActionUseCase trackActionUseCase;
    /**
     * Stays POS until trackSalesTypeSelected is first called.
     */
    private AnalyticsReportSource reportSource = AnalyticsReportSource.POS;

    public ReportViewModel(AnalyticsTrackActionUseCase trackActionUseCase) {
        this.trackActionUseCase = trackActionUseCase;
    }

    public AnalyticsReportSource getReportSource() {
        return reportSource;
    }

    public void trackScreenOpened() {
        // Runs before the page-view event is logged.
        trackActionUseCase.showBusinessGroupReports();
        trackActionUseCase.logEvent("Reports Page Viewed", trackActionUseCase.commonParams());
    }

    public void trackRevenueClicked() {
        trackActionUseCase.logEvent("Reports Page Revenue Clicked", trackActionUseCase.commonParams());
    }

    public void trackSalesTypeSelected(boolean isPos) {
        // false picks STORE_FRONT; there is no third value here.
        reportSource = isPos ? AnalyticsReportSource.POS : AnalyticsReportSource.STORE_FRONT;
        trackActionUseCase.setPosReports(isPos);
    }

    public void trackDateSelected(DateSelectorFragment.DateRange dateRange, Date startDate, Date endDate) {
        // The picked range is mapped to the analytics date filter; the start and end dates are
        // passed along as given.
        trackActionUseCase.logDateFilterChanged(DateFilterMapper.toDateFilter(dateRange), startDate, endDate);
    }

    public void trackReportOpened(String report, int rangeValue, int absoluteValue, AnalyticsReportType dateFilter) {
        // The keys are added to the map that commonParams returns, so they sit beside the common
        // ones. A key of the same name already in that map would be replaced.
        Map<String, Object> params = trackActionUseCase.commonParams();
        params.put("Report", report);
        params.put("Range_Value", rangeValue);
        params.put("Date_Filter", dateFilter != null ? dateFilter.analyticsValue() : null);
        // Same offset rule as the report events: -1 is sent, while 0 becomes null.
        params.put("Absolute_Value", absoluteValue < 0 ? absoluteValue : null);
        trackActionUseCase.logEvent("Reports Page Report Opened", params);
    }

    public void trackScreenExit(int scrollDepth, int rangeValue, AnalyticsReportType dateFilter, int absoluteValue) {
        // The sale type comes from the use case, not from reportSource.
        trackActionUseCase.logReportPageExit(scrollDepth, trackActionUseCase.getSaleType(), rangeValue, dateFilter, absoluteValue);
    }
}
