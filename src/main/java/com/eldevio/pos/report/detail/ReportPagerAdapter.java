/*
 * Supplies the report pager with one PeriodReportFragment per tab, and each gets the same title,
 * stock map, host fragment and currency code. The position picks the period (0 hourly, 1 weekly, 2
 * monthly) in getItem and the matching upper-case label in getPageTitle. instantiateItem records
 * the tag the fragment manager gives each page, so getFragmentAt can find the live fragment later.
 */
package com.eldevio.pos.report.detail;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldevio.pos.common.model.A1;

import java.util.HashMap;
import java.util.Map;

public class ReportPagerAdapter extends FragmentPagerAdapter{

    /**
     * Value returned by getCount, taken from the host's tab count.
     */
    int pageCount;
    PeriodReportFragment currentFragment;
    String period;
    String reportTitle;
    /**
     * Position-to-tag map filled in instantiateItem and read by getFragmentAt.
     */
    private Map<Integer, String> tagByPosition;
    Map<String, A1> stockItems;
    ReportTabsFragment host;
    String currencyCode;
    FragmentManager fragmentManager;

    public ReportPagerAdapter(FragmentManager fm, int totalTabs, String title, Map<String, A1> stock, ReportTabsFragment fragment, String code) {
        super(fm);

        pageCount = totalTabs;
        reportTitle = title;
        stockItems = stock;
        host = fragment;
        currencyCode = code;
        fragmentManager = fm;
        tagByPosition = new HashMap<>();
    }

    /**
     * Creates a new fragment and overwrites period and currentFragment on each call.
     */
    @Override
    public Fragment getItem(int position) {
        if(position == 0)
        {
            period = "hourly";
            currentFragment = new PeriodReportFragment(period, reportTitle, stockItems, host, currencyCode);
        }else if(position == 1)
        {
            period = "weekly";
            currentFragment = new PeriodReportFragment(period, reportTitle, stockItems, host, currencyCode);
        }else if(position == 2)
        {
            period = "monthly";
            currentFragment = new PeriodReportFragment(period, reportTitle, stockItems, host, currencyCode);
        }

        return currentFragment;
    }

    /**
     * Returns null until that position has been instantiated.
     */
    public Fragment getFragmentAt(int position) {
        String tag = tagByPosition.get(position);
        if (tag == null) return null;
        return fragmentManager.findFragmentByTag(tag);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "hourly".toUpperCase();
            case 1:
                return "weekly".toUpperCase();
            case 2:
                return "monthly".toUpperCase();
        }
        // any other position falls back to the hourly title
        return "hourly".toUpperCase();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment already held by the manager instead of calling
        // getItem, so the tag is recorded here for both cases.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // record the fragment tag here.
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            tagByPosition.put(position, tag);
        }
        return obj;
    }

}
