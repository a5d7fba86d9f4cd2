/*
 * Shows one sales metric, chosen by metricKey, as a three-page tabbed pager of hourly, weekly and
 * monthly views built by ReportPagerAdapter. newInstance puts the data map, period count and
 * report key straight into fields, while the metric key, period label, filter and range values go
 * through the arguments and are read back in onCreate. Pages register themselves through
 * registerPage under their FrequencyType name, and the page-change callback keeps currentPeriod up
 * to date so the share icon reaches the visible page. For the profit metric a toggle flips
 * showProfitMinusDiscount, saves it and rebuilds the pager.
 */
package com.eldevio.pos.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.base.BaseFragment;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.extensions.ViewExtensions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.report.ReportIcons;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.ReportStrings;

import java.util.HashMap;
import java.util.Map;

public class RevenueFragment extends BaseFragment implements View.OnClickListener {
    public String reportKey;
    /**
     * Raw map handed unchanged to every pager adapter; a null value means the instance was
     * recreated without its data.
     */
    public Map dataMap;
    public int periodCount;
    public String metricKey;
    public String periodLabel;
    public View rootView;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public ViewPager2 pager;
    public TabLayout tabLayout;
    public ReportPagerAdapter pagerAdapter;
    public TextView titleView, toggleView;
    public ImageView helpIcon;
    public boolean showProfitMinusDiscount;
    public AnalyticsReportType filterType;
    public AnalyticsReportSource reportType;
    /**
     * Page fragments keyed by FrequencyType name and filled by registerPage; onClick looks up the
     * current page here, and a later registration for the same period replaces the earlier one.
     */
    public HashMap pageFragments = new HashMap();

    /**
     * Starts at HOURLY to match page 0, which is shown first.
     */
    public FrequencyType currentPeriod = FrequencyType.HOURLY;

    public int rangeValue = 0, absoluteValue = 0;


    public RevenueFragment() {
    }

    /**
     * data, count and key stay on this instance, not in the Bundle, so they are kept across
     * configuration changes but not when the fragment is recreated after its process ended.
     * metricKey must not be null, because onCreateView compares it without a null check.
     */
    public static RevenueFragment newInstance(Map data, String periodLabel, String metricKey,
                                              int count,
                                              String key,
                                              AnalyticsReportType filterType,
                                              AnalyticsReportSource reportType, int rangeValue, int absoluteValue) {
        RevenueFragment fragment = new RevenueFragment();
        Bundle args = new Bundle();
        fragment.dataMap = data;
        fragment.periodCount = count;
        fragment.reportKey = key;
        fragment.setRetainInstance(true);
        args.putString("param1", metricKey);
        args.putString("param2", periodLabel);
        args.putSerializable(ReportsBaseFragment.SALES_TYPE_KEY, reportType);
        args.putSerializable(ReportsBaseFragment.DATE_FILTER_KEY, filterType);
        args.putInt(ReportsBaseFragment.RANGE_VALUE_KEY, rangeValue);
        args.putInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, absoluteValue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the adapter with a new one built from the current fields, so a changed
     * showProfitMinusDiscount reaches every page.
     */
    public final void setupPager() {
        // The index is read before setAdapter so the same tab is selected again after the rebuild.
        int currentItemIndex = pager.getCurrentItem();
        pagerAdapter = null;
        pagerAdapter = new ReportPagerAdapter(getActivity(), periodCount, metricKey,
                dataMap, this, reportKey, showProfitMinusDiscount,
                filterType, reportType, rangeValue, absoluteValue);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentItemIndex);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions 0, 1 and 2 map to hourly, weekly and monthly, the same order as the
                // tab titles in onCreateView; any other position leaves currentPeriod unchanged.
                switch (position) {
                    case 0:
                        currentPeriod = FrequencyType.HOURLY;
                        break;
                    case 1:
                        currentPeriod = FrequencyType.WEEKLY;
                        break;
                    case 2:
                        currentPeriod = FrequencyType.MONTHLY;
                        break;
                }
            }
        });
    }

    public void registerPage(ReportPageActions pageFragment, FrequencyType period) {
        pageFragments.put(period.name(), pageFragment);
    }

    /**
     * Matches keys exactly and case-sensitively, unlike the profit checks in onCreateView; any
     * other key gives "-".
     */
    public final String getMetricTitle(String key) {
        switch (key) {
            case "salesCount":
                return getString(com.eldevio.pos.report.ReportStrings.salesCount);
            case "discount":
                return getString(com.eldevio.pos.report.ReportStrings.discount);
            case "avgSales":
                return getString(com.eldevio.pos.report.ReportStrings.avgSales);
            case "tax":
                return getString(com.eldevio.pos.report.ReportStrings.tax);
            case "profit":
                return getString(com.eldevio.pos.report.ReportStrings.profit);
            case "revenue":
                return getString(com.eldevio.pos.report.ReportStrings.revenue);
            default:
                return "-";
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards to the page registered for the current period; nothing happens if that page has
        // not registered yet.
        if (view.getId() == ReportIds.shareIcon) {
            ReportPageActions page = (ReportPageActions) pageFragments.get(currentPeriod.name());
            if (page != null) page.shareReport();
        } else if (view.getId() == ReportIds.profitToggle) {
            // The new state is saved before the rebuild, so onCreateView reads it back the next
            // time the view is created.
            showProfitMinusDiscount = !showProfitMinusDiscount;
            LocalSave.setShowProfitMinusDiscountInProfitRevenueReport(getContext(),
                    showProfitMinusDiscount);
            setupPager();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments metricKey stays null, and onCreateView would then throw on its first
        // comparison.
        if (getArguments() != null) {
            metricKey = getArguments().getString("param1");
            periodLabel = getArguments().getString("param2");
            filterType = (AnalyticsReportType) getArguments().getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
            reportType = (AnalyticsReportSource) getArguments().getSerializable(ReportsBaseFragment.SALES_TYPE_KEY);
            rangeValue = getArguments().getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
            absoluteValue = getArguments().getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(ReportLayout.revenueFragment, container, false);
        // Read from saved settings each time the view is created, so the last saved choice
        // replaces whatever the field held.
        showProfitMinusDiscount =
                LocalSave.shouldShowProfitMinusDiscountInProfitRevenueReport(rootView.getContext());
        toolbar = rootView.findViewById(com.eldevio.pos.report.ReportIds.toolbar);
        appBar = rootView.findViewById(ReportIds.appBar);
        pager = rootView.findViewById(ReportIds.viewPager);
        titleView = rootView.findViewById(ReportIds.title);
        // The view stored as helpIcon is the share icon, and it is handled by this fragment's
        // onClick.
        helpIcon = rootView.findViewById(ReportIds.shareIcon);
        helpIcon.setOnClickListener(this);

        toggleView = rootView.findViewById(ReportIds.profitToggle);
        toggleView.setOnClickListener(this);
        // Only the profit metric, in any letter case, keeps the toggle visible and shows its
        // container layout.
        if (!metricKey.equalsIgnoreCase("profit"))
            toggleView.setVisibility(View.GONE);
        if (metricKey.equalsIgnoreCase("profit"))
            rootView.findViewById(ReportIds.profitToggleLayout).setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(ReportIcons.navigationBack);
        // Two-line title: the metric name, then the period label.
        String title = getMetricTitle(metricKey) + "\n" + periodLabel;
        titleView.setText(title);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        tabLayout = rootView.findViewById(ReportIds.tabLayout);
        // Recreated after its process ended, it has no data: back to the reports, which load them
        // again.
        if (dataMap == null) {
            getParentFragmentManager().popBackStack();
            return rootView;
        }
        setupPager();
        // Tab titles follow the same 0, 1, 2 order as the period mapping in setupPager and are
        // shown upper-cased; hourly is the fallback for any other index.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, (tab, i) -> {
            String title_i = getString(ReportStrings.hourly);
            switch (i) {
                case 0:
                    title_i = getString(ReportStrings.hourly);
                    break;
                case 1:
                    title_i = getString(ReportStrings.weekly);
                    break;
                case 2:
                    title_i = getString(ReportStrings.monthly);
                    break;
            }

            tab.setText(title_i.toUpperCase());

        });
        mediator.attach();
        BusinessInfoV2 businessInfoV2 = Subscribe.getBusinessInfoV2(getActivity());
        if (businessInfoV2 != null && getActivity() != null) {
            PlanStatus planStatus = BusinessInfoExtensions.getPlanStatus(businessInfoV2);
            if (planStatus == PlanStatus.PREMIUM_TRIAL_EXPIRED && Common.isAdvancedReportPopLimitEnabled()) {
                // The overlay is added 500 ms later and only if the fragment and activity still
                // pass the checks then, while the sheet below is shown at once.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Common.isSafeFragment(RevenueFragment.this) && Common.isValidContext(getActivity())) {
                            ViewExtensions.showBlockingOverlay((ViewGroup) rootView);
                        }
                    }
                }, 500);

                SubscriptionBottomSheet sheet = SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
                    @Override
                    public void onClosed() {
                        // Closing the sheet backs out of this screen when the activity is still
                        // usable.
                        if (Common.isValidContext(getActivity()) && getActivity() != null)
                            getActivity().onBackPressed();
                    }
                }, metricKey, filterType, rangeValue, absoluteValue);

                sheet.show(getActivity().getSupportFragmentManager(), "Subscription Bottom Sheet");
            }
        }
        return rootView;
    }

}
