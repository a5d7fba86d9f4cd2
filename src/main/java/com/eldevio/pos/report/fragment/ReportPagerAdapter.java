/*
 * Builds the ViewPager2 pages of a revenue report, one page per FrequencyType constant. The
 * constructor keeps the arguments that all pages share. createFragment turns a page position into
 * a FrequencyType and passes its lowercase name, with those shared arguments, to
 * RevenueViewPagerFragment.newInstance. So every page is built the same way and differs only in
 * its frequency key.
 */
package com.eldevio.pos.report.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;

import java.util.Map;

/**
 * The three pages of the revenue report, hourly, weekly and monthly, in the order of the tabs.
 * Each page groups the same bills by its period.
 */
public class ReportPagerAdapter extends FragmentStateAdapter {
    private final int periodCount;
    private final String metricKey;
    /**
     * The same map reference is handed to every page; the adapter makes no copy of it.
     */
    private final Map dataMap;
    private final RevenueFragment parent;
    private final String periodLabel;
    private final boolean showProfitMinusDiscount;
    private final AnalyticsReportType filterType;
    private final AnalyticsReportSource reportType;
    private final int rangeValue;
    private final int absoluteValue;

    public ReportPagerAdapter(FragmentActivity activity, int periodCount, String metricKey, Map dataMap,
                              RevenueFragment parent, String periodLabel, boolean showProfitMinusDiscount,
                              AnalyticsReportType filterType, AnalyticsReportSource reportType,
                              int rangeValue, int absoluteValue) {
        super(activity);
        this.periodCount = periodCount;
        this.metricKey = metricKey;
        this.dataMap = dataMap;
        this.parent = parent;
        this.periodLabel = periodLabel;
        this.showProfitMinusDiscount = showProfitMinusDiscount;
        this.filterType = filterType;
        this.reportType = reportType;
        this.rangeValue = rangeValue;
        this.absoluteValue = absoluteValue;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position past the last constant is clamped to it, so position 5 would give MONTHLY
        // instead of throwing; position 0 gives HOURLY.
        FrequencyType period = FrequencyType.values()[Math.min(position, FrequencyType.values().length - 1)];
        return RevenueViewPagerFragment.newInstance(period.name().toLowerCase(), metricKey, dataMap, parent,
                periodLabel, showProfitMinusDiscount, filterType, reportType, rangeValue, absoluteValue);
    }

    @Override
    public int getItemCount() {
        // The count comes from the enum, so adding a constant adds a page and keeps
        // createFragment's index in range.
        return FrequencyType.values().length;
    }
}
