/*
 * Sends report analytics events through one use case, in three shapes. rangeParams builds the base
 * map of origin, sales type, range, date filter, offset and frequency. Sort selections add a sort
 * value and a tags flag to it, and card clicks add a card value on top of those. Each public
 * method ends in a single logEvent call with the caller's event name, and several methods are
 * plain aliases that forward all their arguments to trackSortCta, trackSortSelected or
 * trackCardClicked. No state is kept between calls.
 */
package com.eldevio.pos.report.fragment.viewmodels;

import androidx.lifecycle.ViewModel;

import com.eldevio.pos.common.analytics.enums.AnalyticsFrequency;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.AnalyticsSortOption;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.SortOrder;
import com.eldevio.pos.common.analytics.enums.SortType;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of one report screen (list, chart, stock, table): its sort button, the sort picked and
 * the cards clicked. Each event carries the screen's origin, the sales type and the date range
 * the report was opened for.
 */
public class ReportMetricsViewModel extends ViewModel {

    /**
     * The only collaborator; every event reaches it through its logEvent.
     */
    private final AnalyticsTrackActionUseCase trackActionUseCase;

    /**
     * ReportMetricsViewModelFactory passes in the use case it holds.
     */
    public ReportMetricsViewModel(AnalyticsTrackActionUseCase trackActionUseCase) {
        this.trackActionUseCase = trackActionUseCase;
    }

    /**
     * A new HashMap is made on each call, so callers can add keys to it. A null enum still puts
     * its key, with a null value, rather than leaving the key out, and Range_Value goes in as
     * given. For the offset, -2 is sent as -2, while 0 or 3 become null.
     */
    private static Map<String, Object> rangeParams(AnalyticsReportSource salesType, int rangeValue,
                                                   AnalyticsReportType dateFilter, int absoluteValue,
                                                   FileOrigin origin, AnalyticsFrequency frequency) {
        Map<String, Object> params = new HashMap<>();
        params.put("Triggered_At", origin != null ? origin.analyticsValue() : null);
        params.put("Sales_Type", salesType != null ? salesType.analyticsValue() : null);
        params.put("Range_Value", rangeValue);
        params.put("Date_Filter", dateFilter != null ? dateFilter.analyticsValue() : null);
        // Only an offset back in time is sent, as in the other report events.
        params.put("Absolute_Value", absoluteValue < 0 ? absoluteValue : null);
        params.put("Frequency", frequency != null ? frequency.analyticsValue() : null);
        return params;
    }

    /**
     * Picks the first non-null of option, type and order. With a null option, a set type and a set
     * order, the type's value wins; if all three are null, the result is null.
     */
    private static String sortValue(AnalyticsSortOption sortOption, SortType sortType, SortOrder sortOrder) {
        if (sortOption != null) return sortOption.analyticsValue();
        if (sortType != null) return sortType.analyticsValue();
        return sortOrder != null ? sortOrder.analyticsValue() : null;
    }

    /** The sort button of a report was pressed. */
    public void trackSortCta(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                             int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency) {
        // Sends exactly the base map, with no sort or card keys.
        trackActionUseCase.logEvent(event, rangeParams(salesType, rangeValue, dateFilter, absoluteValue, origin, frequency));
    }

    /**
     * Alias of trackSortCta, with the same arguments and the same result.
     */
    public void trackSortCtaClicked(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                                    int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency) {
        trackSortCta(event, salesType, rangeValue, dateFilter, absoluteValue, origin, frequency);
    }

    /**
     * Alias of trackSortCta; despite its name, it sends the same base map.
     */
    public void trackAction(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                            int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency) {
        trackSortCta(event, salesType, rangeValue, dateFilter, absoluteValue, origin, frequency);
    }

    /**
     * Alias of trackSortCta, not of the use case's logEvent, so the range keys are always added.
     */
    public void logEvent(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                         int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency) {
        trackSortCta(event, salesType, rangeValue, dateFilter, absoluteValue, origin, frequency);
    }

    /** A sort was picked (or reset) in the sort sheet of a report. */
    public void trackSortSelected(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                                  int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency,
                                  AnalyticsSortOption sortOption, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        // The sort keys are put after the base keys. No key names overlap, so nothing in the base
        // map is overwritten.
        Map<String, Object> params = rangeParams(salesType, rangeValue, dateFilter, absoluteValue, origin, frequency);
        params.put("Sort_Type", sortValue(sortOption, sortType, sortOrder));
        params.put("Has_Tags", hasTags);
        trackActionUseCase.logEvent(event, params);
    }

    /**
     * Alias of trackSortSelected; it forwards the arguments in the same order.
     */
    public void trackSortSelect(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                                int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency,
                                AnalyticsSortOption sortOption, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        trackSortSelected(event, salesType, rangeValue, dateFilter, absoluteValue, origin, frequency, sortOption, sortType, hasTags, sortOrder);
    }

    /**
     * Alias of trackSortSelected; it sends Sort_Type and Has_Tags as well.
     */
    public void logSortEvent(String event, AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter,
                             int absoluteValue, FileOrigin origin, AnalyticsFrequency frequency,
                             AnalyticsSortOption sortOption, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        trackSortSelected(event, salesType, rangeValue, dateFilter, absoluteValue, origin, frequency, sortOption, sortType, hasTags, sortOrder);
    }

    /** A card (an entry, a period, a mode) of a report was clicked; cardValue names it. */
    public void trackCardClicked(String event, FileOrigin origin, AnalyticsSortOption sortOption, AnalyticsFrequency frequency,
                                 AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter, int absoluteValue,
                                 String cardValue, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        // The argument order here differs from the sort methods (origin, option and frequency come
        // first), and this method reorders them for rangeParams. Swapping two ints such as
        // rangeValue and absoluteValue would still compile. cardValue is sent as given, null
        // included.
        Map<String, Object> params = rangeParams(salesType, rangeValue, dateFilter, absoluteValue, origin, frequency);
        params.put("Sort_Type", sortValue(sortOption, sortType, sortOrder));
        // Has_Tags is a primitive boolean, so this key is always present, true or false.
        params.put("Has_Tags", hasTags);
        params.put("Card_Value", cardValue);
        trackActionUseCase.logEvent(event, params);
    }

    /**
     * Alias of trackCardClicked, with its parameter order.
     */
    public void trackCardClick(String event, FileOrigin origin, AnalyticsSortOption sortOption, AnalyticsFrequency frequency,
                               AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter, int absoluteValue,
                               String cardValue, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        trackCardClicked(event, origin, sortOption, frequency, salesType, rangeValue, dateFilter, absoluteValue, cardValue, sortType, hasTags, sortOrder);
    }

    /**
     * Alias of trackCardClicked; it sends Card_Value too.
     */
    public void logCardEvent(String event, FileOrigin origin, AnalyticsSortOption sortOption, AnalyticsFrequency frequency,
                             AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter, int absoluteValue,
                             String cardValue, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        trackCardClicked(event, origin, sortOption, frequency, salesType, rangeValue, dateFilter, absoluteValue, cardValue, sortType, hasTags, sortOrder);
    }

    /**
     * Alias of trackCardClicked, with the same keys and order.
     */
    public void trackEvent(String event, FileOrigin origin, AnalyticsSortOption sortOption, AnalyticsFrequency frequency,
                           AnalyticsReportSource salesType, int rangeValue, AnalyticsReportType dateFilter, int absoluteValue,
                           String cardValue, SortType sortType, boolean hasTags, SortOrder sortOrder) {
        trackCardClicked(event, origin, sortOption, frequency, salesType, rangeValue, dateFilter, absoluteValue, cardValue, sortType, hasTags, sortOrder);
    }
}
