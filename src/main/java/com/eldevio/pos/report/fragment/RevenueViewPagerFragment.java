/*
 * Shows one page of a revenue report for a single frequency (hourly, weekly or monthly).
 * newInstance puts the label, flags and analytics context into the fragment arguments, which
 * onCreate reads back, but keeps the data map and owning RevenueFragment in static fields.
 * onViewCreated builds the view model, wires SectionedRevenueAdapter to the list and bar chart,
 * and starts a RevenueLoadTask that feeds every map entry except "date" into the adapter, then
 * shows the list and applies the current sort. The sort dialog updates sortKey, sortAscending and
 * sortOrder together, and a share request renders the header, chart and list into a PDF.
 */
package com.eldevio.pos.report.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsFrequency;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.AnalyticsSortOption;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.base.BaseFragment;
import com.eldevio.pos.common.dialog.FileActionDialog;
import com.eldevio.pos.common.extensions.StringExtensions;
import com.eldevio.pos.common.helper.BitmapUtil;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.ReportStrings;
import com.eldevio.pos.report.RevenueSummary;
import com.eldevio.pos.report.FrequencyCard;
import com.eldevio.pos.report.adapter.SectionedRevenueAdapter;
import com.eldevio.pos.report.dialog.RevenueReportSortDialog;
import com.eldevio.pos.report.fragment.interfaces.MetricsCardListener;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;
import com.eldevio.pos.report.fragment.viewmodels.factory.ReportMetricsViewModelFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Serves as ReportPageActions, where onShareRequested triggers the PDF export, and as
 * MetricsCardListener, where onFrequencyClicked reports which bucket card was tapped.
 */
public class RevenueViewPagerFragment extends BaseFragment
        implements ReportPageActions, MetricsCardListener {

    /**
     * Static, so every page shares one value and the most recent newInstance call decides which
     * parent each page registers with in onViewCreated.
     */
    public static RevenueFragment parentFragment;

    /**
     * A lowercase frequency name compared with FrequencyType names. onCreate replaces the default
     * with the "param4" argument, which is null if that key is absent; getReportFrequency and
     * getFrequencyType treat null as hourly.
     */
    public String frequency = "hourly";
    public RecyclerView itemsRecyclerView;
    public RecyclerView summaryRecyclerView;
    /**
     * Static and raw-typed, so all pages read whichever map was passed last. It is expected to
     * hold String keys with A1 values, plus a "date" entry that the load task skips.
     */
    public static Map dataMap;
    public FloatingActionButton sortFab;
    public SectionedRevenueAdapter revenueAdapter;
    public RevenueLoadTask loadTask;
    public String dateRangeLabel;
    public String extraText;
    public boolean showChart;
    /**
     * Paired with sortKey, which is either "sortByTotal" or "sortByCount". Both are passed to the
     * sort dialog as its preselection and to the adapter through applySort.
     */
    public boolean sortAscending = false;
    public String sortKey = "sortByTotal";
    public AnalyticsReportType reportType;
    public AnalyticsReportSource reportSource;
    /**
     * primaryIndex and secondaryIndex come from RANGE_VALUE_KEY and ABSOLUTE_VALUE_KEY, default to
     * 0 and are only forwarded to analytics events and the share dialog.
     */
    public int primaryIndex = 0;
    public int secondaryIndex = 0;
    /**
     * Mirrors sortKey and sortAscending as one of four analytics options. The default matches
     * sorting by total in descending order, and the sort dialog callback keeps all three values in
     * step.
     */
    public AnalyticsSortOption sortOrder = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
    public ReportMetricsViewModel viewModel;
    public View rootView;
    public LinearLayout contentLayout;
    public RelativeLayout emptyLayout;
    public BarChart barChart;
    public LinearLayout loadingLayout;

    /**
     * Builds the tracking chain from the shared Amplitude tracker and passes it to the view model
     * through the factory. Because ViewModelProvider is scoped to this fragment, later calls
     * return the same view model while the fragment is retained. Until onViewCreated runs this
     * method, viewModel is null, which is why the tracking methods check for null.
     */
    private void initViewModel() {
        AmplitudeAnalytics amplitudeAnalytics = AmplitudeAnalytics.INSTANCE;
        AmplitudeTrackingUseCase amplitudeTrackingUseCase =
                new AmplitudeTrackingUseCase(amplitudeAnalytics.getTracker());
        AnalyticsTrackActionUseCase analyticsTrackActionUseCase =
                new AnalyticsTrackActionUseCase(
                        amplitudeAnalytics.getTracker(), amplitudeTrackingUseCase);
        ViewModelProvider.Factory factory =
                new ReportMetricsViewModelFactory(analyticsTrackActionUseCase);
        viewModel = new ViewModelProvider(this, factory).get(ReportMetricsViewModel.class);
    }

    /**
     * Only serializable or primitive values go into the Bundle, and onCreate reads them back under
     * the same keys. The map and parent fragment are stored in static fields, so they are not
     * written into the Bundle.
     */
    public static RevenueViewPagerFragment newInstance(
            String frequency,
            String dateRangeLabel,
            Map dataMap,
            RevenueFragment mFragment,
            String extraText,
            boolean showChart,
            AnalyticsReportType reportType,
            AnalyticsReportSource reportSource,
            int primaryIndex,
            int secondaryIndex) {
        RevenueViewPagerFragment fragment = new RevenueViewPagerFragment();
        Bundle args = new Bundle();
        // Overwrites the map for every existing page as well, since the field is static.
        RevenueViewPagerFragment.dataMap = dataMap;
        parentFragment = mFragment;
        args.putString("param1", dateRangeLabel);
        args.putString("param2", extraText);
        args.putBoolean("param3", showChart);
        args.putString("param4", frequency);
        // reportSource goes under SALES_TYPE_KEY and reportType under DATE_FILTER_KEY; onCreate
        // reads them with the same pairing.
        args.putSerializable(ReportsBaseFragment.SALES_TYPE_KEY, reportSource);
        args.putSerializable(ReportsBaseFragment.DATE_FILTER_KEY, reportType);
        args.putInt(ReportsBaseFragment.RANGE_VALUE_KEY, primaryIndex);
        args.putInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, secondaryIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFrequencyClicked(FrequencyCard card) {
        // Ignores taps with no card, or taps that arrive before initViewModel has run.
        if (card == null || viewModel == null) {
            return;
        }

        // The bucket value is the card key turned into a label, so a card with key "13" in hourly
        // mode is tracked as "1:00pm".
        viewModel.trackEvent(
                "Reports Page Metrics Frequency Card Clicked",
                StringExtensions.orEmpty(dateRangeLabel),
                sortOrder,
                getReportFrequency(),
                reportSource,
                primaryIndex,
                reportType,
                secondaryIndex,
                formatBucketLabel(card.getKey(), card.getFrequency()),
                null,
                false,
                null
        );
    }

    /**
     * Turns a bucket key into a display label. The frequency name is compared without regard to
     * case. A key that does not match, or a frequency other than hourly, weekly or monthly,
     * returns an empty string.
     */
    public final String formatBucketLabel(String key, String frequency) {
        // Hourly keys 0 to 23 map to a 12-hour clock. 0 becomes "12:00am" and 12 becomes
        // "12:00pm". Morning hours are zero-padded, such as "09:00am", but afternoon hours are
        // not, such as "9:00pm".
        if(frequency.equalsIgnoreCase("hourly")) {
            if(key.equalsIgnoreCase("0"))
                return "12:00am";
            if(key.equalsIgnoreCase("1"))
                return "01:00am";
            if(key.equalsIgnoreCase("2"))
                return "02:00am";
            if(key.equalsIgnoreCase("3"))
                return "03:00am";
            if(key.equalsIgnoreCase("4"))
                return "04:00am";
            if(key.equalsIgnoreCase("5"))
                return "05:00am";
            if(key.equalsIgnoreCase("6"))
                return "06:00am";
            if(key.equalsIgnoreCase("7"))
                return "07:00am";
            if(key.equalsIgnoreCase("8"))
                return "08:00am";
            if(key.equalsIgnoreCase("9"))
                return "09:00am";

            if(key.equalsIgnoreCase("10"))
                return "10:00am";
            if(key.equalsIgnoreCase("11"))
                return "11:00am";
            if(key.equalsIgnoreCase("12"))
                return "12:00pm";
            if(key.equalsIgnoreCase("13"))
                return "1:00pm";
            if(key.equalsIgnoreCase("14"))
                return "2:00pm";
            if(key.equalsIgnoreCase("15"))
                return "3:00pm";
            if(key.equalsIgnoreCase("16"))
                return "4:00pm";
            if(key.equalsIgnoreCase("17"))
                return "5:00pm";
            if(key.equalsIgnoreCase("18"))
                return "6:00pm";
            if(key.equalsIgnoreCase("19"))
                return "7:00pm";

            if(key.equalsIgnoreCase("20"))
                return "8:00pm";
            if(key.equalsIgnoreCase("21"))
                return "9:00pm";

            if(key.equalsIgnoreCase("22"))
                return "10:00pm";
            if(key.equalsIgnoreCase("23"))
                return "11:00pm";

        } else if(frequency.equalsIgnoreCase("weekly")) {
            // Weekly keys start at 1 with Sunday, so "7" is Saturday and "0" gives an empty
            // string.
            if(key.equalsIgnoreCase("1"))
                return "Sunday";
            if(key.equalsIgnoreCase("2"))
                return "Monday";
            if(key.equalsIgnoreCase("3"))
                return "Tuesday";
            if(key.equalsIgnoreCase("4"))
                return "Wednesday";
            if(key.equalsIgnoreCase("5"))
                return "Thursday";
            if(key.equalsIgnoreCase("6"))
                return "Friday";
            if(key.equalsIgnoreCase("7"))
                return "Saturday";
        } else if(frequency.equalsIgnoreCase("monthly")) {
            // Monthly keys start at 0, so "0" is January and "11" is December.
            if(key.equalsIgnoreCase("0"))
                return "January";
            if(key.equalsIgnoreCase("1"))
                return "February";
            if(key.equalsIgnoreCase("2"))
                return "March";
            if(key.equalsIgnoreCase("3"))
                return "April";
            if(key.equalsIgnoreCase("4"))
                return "May";
            if(key.equalsIgnoreCase("5"))
                return "June";
            if(key.equalsIgnoreCase("6"))
                return "July";
            if(key.equalsIgnoreCase("7"))
                return "August";
            if(key.equalsIgnoreCase("8"))
                return "September";
            if(key.equalsIgnoreCase("9"))
                return "October";
            if(key.equalsIgnoreCase("10"))
                return "November";
            if(key.equalsIgnoreCase("11"))
                return "December";
        }

        return "";
    }

    /**
     * Compares case-sensitively with the lowercase enum names, unlike formatBucketLabel. A value
     * such as "Weekly" therefore falls through to HOURLY here.
     */
    public final AnalyticsFrequency getReportFrequency() {
        if(frequency != null) {
            if(frequency.equals(FrequencyType.HOURLY.name().toLowerCase()))
                return AnalyticsFrequency.HOURLY;
            else if(frequency.equals(FrequencyType.WEEKLY.name().toLowerCase()))
                return AnalyticsFrequency.WEEKLY;
            else if(frequency.equals(FrequencyType.MONTHLY.name().toLowerCase()))
                return AnalyticsFrequency.MONTHLY;
        }
        // Null or unknown frequencies are reported as HOURLY.
        return AnalyticsFrequency.HOURLY;
    }

    /**
     * Uses the same mapping as getReportFrequency, including the HOURLY fallback for null or
     * unknown values, but returns FrequencyType for registering with the parent.
     */
    public final FrequencyType getFrequencyType() {
        String frequencyKey = frequency;
        FrequencyType frequencyType;

        if (frequencyKey != null) {
            if (frequencyKey.equals(FrequencyType.HOURLY.name().toLowerCase())) {
                frequencyType = FrequencyType.HOURLY;
            } else if (frequencyKey.equals(FrequencyType.WEEKLY.name().toLowerCase())) {
                frequencyType = FrequencyType.WEEKLY;
            } else if (frequencyKey.equals(FrequencyType.MONTHLY.name().toLowerCase())) {
                frequencyType = FrequencyType.MONTHLY;
            } else {
                frequencyType = FrequencyType.HOURLY;
            }
        } else {
            frequencyType = FrequencyType.HOURLY;
        }
        return frequencyType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field defaults stay in place: "hourly", no chart, and indices of
        // 0.
        if (getArguments() != null) {
            dateRangeLabel = getArguments().getString("param1");
            extraText = getArguments().getString("param2");
            showChart = getArguments().getBoolean("param3");
            frequency = getArguments().getString("param4");
            reportType =
                    (AnalyticsReportType)
                            getArguments().getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
            reportSource =
                    (AnalyticsReportSource)
                            getArguments().getSerializable(ReportsBaseFragment.SALES_TYPE_KEY);
            primaryIndex = getArguments().getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
            secondaryIndex = getArguments().getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment system adds the returned view to the
        // container.
        return inflater.inflate(ReportLayout.fragmentRevenueViewPager, container, false);
    }

    /**
     * Handles only request code 200. A denial shows a toast and a grant returns without further
     * action. Every other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // Looks only at the first result, so this request is assumed to cover a single
                // permission.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                                    getContext(),
                                    ReportStrings.permissionDenied,
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    return;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The order of steps matters. The view model must exist before anything is tracked, and the
     * adapter must be set before the load task starts, because onPreExecute calls resetData on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        rootView = view;
        itemsRecyclerView = view.findViewById(ReportIds.itemsRecyclerView);
        summaryRecyclerView = view.findViewById(ReportIds.summaryRecyclerView);
        emptyLayout = view.findViewById(ReportIds.emptyLayout);
        contentLayout = view.findViewById(ReportIds.contentLayout);
        sortFab = view.findViewById(ReportIds.sortFab);
        barChart = view.findViewById(ReportIds.barChart);
        loadingLayout = view.findViewById(ReportIds.loadingLayout);

        itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        itemsRecyclerView.setLayoutManager(linearLayoutManager);
        // The chart, the chart flag and the card click handler are given to the adapter. Each
        // tapped section becomes a FrequencyCard tagged with this page's current frequency.
        revenueAdapter =
                new SectionedRevenueAdapter(
                        getContext(),
                        barChart,
                        showChart,
                        section -> onCardClicked(FrequencyCard.of(section, frequency)),
                        ReceiptPageViewedFrom.REPORT_METRIC,
                        toMetricsType(StringExtensions.orEmpty(dateRangeLabel)));
        itemsRecyclerView.setAdapter(revenueAdapter);

        // A new task is created each time the view is built, because an AsyncTask instance can run
        // execute only once.
        loadTask = new RevenueLoadTask();
        loadTask.execute(frequency);
        sortFab.setOnClickListener(v -> showSortDialog());
        if (parentFragment != null) {
            // Registers this page with the parent under its resolved FrequencyType, which falls
            // back to HOURLY.
            parentFragment.registerPage(this, getFrequencyType());
        }
    }

    @Override
    public void onShareRequested() {
        exportReportPdf();
    }

    /**
     * Fills in the hidden report header and makes it visible. The bitmaps are captured inside a
     * post callback so the header has been laid out first. The header, bar chart and list bitmaps
     * are stitched in that order into a unique cache file. On success the file dialog opens; on
     * failure a toast appears.
     */
    public void exportReportPdf() {

        final View reportTemplateView = requireView().findViewById(ReportIds.reportHeader);
        final File cacheFile =
                FileUtil.createUniqueCacheFile(getContext(), "Report", "pdf");
        final ArrayList<Bitmap> bitmaps = new ArrayList<>();

        TextView storeNameText = reportTemplateView.findViewById(ReportIds.businessName);
        // requireNonNull throws if no business is loaded, so the export stops before any bitmap is
        // made.
        storeNameText.setText(Objects.requireNonNull(StateValue.businessValue).getName());

        // Formats as day/month/year with a fixed US locale, so the digits do not depend on the
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView generatedDateText = reportTemplateView.findViewById(ReportIds.generatedDate);
        generatedDateText.setText("Generated:  " + simpleDateFormat.format(new Date()));
        String formattedDateFrom =
                simpleDateFormat.format(
                        new Date(LocalSave.getLastDisplayedReportStartTimestamp(requireContext())));
        String formattedDateTo =
                simpleDateFormat.format(
                        new Date(LocalSave.getLastDisplayedReportEndTimestamp(getContext())));
        // When the stored start and end timestamps fall on the same formatted day, only one date
        // appears; otherwise the text is "from - to".
        String formattedDate =
                formattedDateFrom + (formattedDateTo.equals(formattedDateFrom) ? "" : " - " + formattedDateTo);
        TextView reportDateText = reportTemplateView.findViewById(ReportIds.reportDate);
        reportDateText.setText(formattedDate);
        reportTemplateView.setVisibility(View.VISIBLE);

        reportTemplateView.post(
                () -> {
                    // The header is captured while visible and hidden straight after, so it
                    // appears only in the PDF.
                    bitmaps.add(BitmapUtil.viewToBitmap(reportTemplateView));
                    reportTemplateView.setVisibility(View.GONE);
                    bitmaps.add(BitmapUtil.viewToBitmap(getView().findViewById(ReportIds.barChart)));

                    // Captures the list as it is laid out on screen, so only the rows the view
                    // currently holds are included.
                    bitmaps.add(BitmapUtil.viewToBitmap(itemsRecyclerView));

                    BitmapUtil.stitchBitmapsToPDFFile(
                            getContext(),
                            bitmaps,
                            cacheFile,
                            (saved, file) -> {
                                // The fragment may have detached by the time the callback runs, so
                                // the activity and context are checked before use.
                                if (saved) {
                                    if (getActivity() != null)
                                        FileActionDialog.showDialogWithDetails(
                                                file,
                                                getActivity().getSupportFragmentManager(),
                                                reportType,
                                                reportSource,
                                                primaryIndex,
                                                secondaryIndex,
                                                "Reports Page Metrics Frequency Share CTAs",
                                                getReportFrequency(),
                                                StringExtensions.orEmpty(dateRangeLabel)
                                        );
                                } else if (getContext() != null)
                                    Toast.makeText(getContext(),
                                                    ReportStrings.pdfExportFailed,
                                                    Toast.LENGTH_SHORT)
                                            .show();
                            });
                });
    }

    /**
     * Tracks the sort button tap, then opens the dialog with the current key and direction
     * preselected.
     */
    public final void showSortDialog() {
        if (viewModel != null) {
            viewModel.trackSortCta(
                    "Reports Page Metrics Frequency Sort CTA",
                    reportSource,
                    primaryIndex,
                    reportType,
                    secondaryIndex,
                    StringExtensions.orEmpty(dateRangeLabel),
                    getReportFrequency()
            );
        }
        RevenueReportSortDialog.newInstance(
                (isSortByTotal, isAscending) -> {
                    sortAscending = isAscending;
                    // Maps the dialog choice to sortKey and sortOrder. For example, choosing count
                    // in ascending order gives "sortByCount" with SORT_RECEIPT_COUNT_LOW_TO_HIGH.
                    if (isSortByTotal) {
                        sortKey = "sortByTotal";
                        if (sortAscending) sortOrder = AnalyticsSortOption.SORT_TOTAL_LOW_TO_HIGH;
                        else sortOrder = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
                    } else {
                        sortKey = "sortByCount";
                        if (sortAscending)
                            sortOrder = AnalyticsSortOption.SORT_RECEIPT_COUNT_LOW_TO_HIGH;
                        else sortOrder = AnalyticsSortOption.SORT_RECEIPT_COUNT_HIGH_TO_LOW;
                    }
                    if (viewModel != null) {
                        viewModel.trackSortSelected(
                                "Reports Page Metrics Frequency Sort Select",
                                reportSource,
                                primaryIndex,
                                reportType,
                                secondaryIndex,
                                StringExtensions.orEmpty(dateRangeLabel),
                                getReportFrequency(),
                                sortOrder,
                                null,
                                false,
                                null
                        );
                    }
                    // Runs after the new sortOrder is tracked, so the event records the selection
                    // just made.
                    applySort();
                },
                sortKey.equals("sortByTotal"),
                sortAscending,
                requireActivity().getSupportFragmentManager());
    }

    public final void applySort() {
        // The adapter takes a descending flag, so sortAscending is inverted before being passed
        // in.
        revenueAdapter.setSortOptions(!sortAscending, sortKey);
    }

    /**
     * onPreExecute runs on the main thread and hides the list, shows the loading view and clears
     * the adapter. doInBackground fills the adapter off the main thread. onPostExecute shows the
     * list and sorts it. The result is always null and is not used.
     */
    public class RevenueLoadTask
            extends AsyncTask<String, Void, com.eldevio.pos.report.RevenueSummary> {

        public String selectedFrequency;

        @Override
        public com.eldevio.pos.report.RevenueSummary doInBackground(String... strings) {
            selectedFrequency = strings[0];
            // With no map, nothing is added. The task still completes, but onPostExecute will then
            // leave the loading view showing.
            if (getRevenueData() == null) return null;
            for (Map.Entry entry : (Set<Map.Entry>) getRevenueData().entrySet()) {
                // The "date" key is skipped in any letter case. Every other value is cast to A1,
                // and the cast throws if a value has another type.
                if (((String) entry.getKey()).equalsIgnoreCase("date")) continue;
                getRevenueAdapter(RevenueViewPagerFragment.this)
                        .addReportItem(dateRangeLabel, selectedFrequency, (A1) entry.getValue());
            }

            return null;
        }

        @Override
        public void onPostExecute(com.eldevio.pos.report.RevenueSummary summary) {
            super.onPostExecute(summary);

            // A null or empty map leaves the list hidden and the loading view visible, because
            // only this branch swaps them.
            if (getRevenueData() != null && getRevenueData().size() > 0) {
                itemsRecyclerView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                applyCurrentSort(RevenueViewPagerFragment.this);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            itemsRecyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            getRevenueAdapter(RevenueViewPagerFragment.this).resetData();
        }
    }

    /**
     * Static accessor used by the inner task to reach the adapter of the fragment that owns it.
     */
    public static SectionedRevenueAdapter getRevenueAdapter(RevenueViewPagerFragment fragment) {
        return fragment.revenueAdapter;
    }

    /**
     * Returns the shared static map, so a newInstance call made after loading starts changes what
     * later reads see.
     */
    public static Map getRevenueData() {
        return dataMap;
    }

    /**
     * Lets the task re-sort with the fragment's current key and direction once loading is done.
     */
    public static void applyCurrentSort(RevenueViewPagerFragment fragment) {
        fragment.applySort();
    }

    /**
     * Converts by matching the constant name and returns null for null input. valueOf throws
     * IllegalArgumentException when MetricsType has no constant with that name.
     */
    private static MetricsType toMetricsType(FileOrigin origin) {
        return origin == null ? null : MetricsType.valueOf(origin.name());
    }
}
