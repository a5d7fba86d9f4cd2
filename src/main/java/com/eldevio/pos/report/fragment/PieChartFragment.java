/*
 * Shows a report broken down by payment mode or by cashier, as a pie chart above an expandable
 * list, and exports it to PDF. newInstance puts the report map into a static field and the other
 * values into arguments. onCreate reads those arguments back, and onCreateView wires the views,
 * starts the chart animation and runs ChartDataLoader. The loader builds the list adapter on the
 * main thread, turns the map into pie entries in the background, then draws the chart and
 * re-applies the current sort. The sort dialog, card clicks and share actions read and write
 * public fields that PdfExportRunnable and ReportHeaderList also use when they capture the header,
 * summary table and list into a PDF.
 */
package com.eldevio.pos.report.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.analytics.enums.SortType;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.AnalyticsSortOption;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.dialog.FileActionDialog;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.extensions.StringExtensions;
import com.eldevio.pos.common.extensions.ViewExtensions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ReportColors;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.ReportMenu;
import com.eldevio.pos.report.ReportStrings;
import com.eldevio.pos.report.ChartResult;
import com.eldevio.pos.report.FrequencyCard;
import com.eldevio.pos.report.adapter.ReportColorUtil;
import com.eldevio.pos.report.adapter.SectionedExpandableLayoutHelper;
import com.eldevio.pos.report.dialog.RevenueReportSortDialog;
import com.eldevio.pos.report.fragment.interfaces.MetricsCardListener;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;
import com.eldevio.pos.report.fragment.viewmodels.factory.ReportMetricsViewModelFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements MetricsCardListener so that list cards report clicks back through onCardClicked. Many
 * fields are public because PdfExportRunnable reads rootView, recyclerView, the report type,
 * category, indices and groupBy when it builds and shares the export.
 */
public class PieChartFragment extends Fragment implements MetricsCardListener {
    public PieChart pieChart;
    /**
     * Both indices come from the arguments in onCreate and default to 0 when absent. They are
     * passed unchanged to analytics, the subscription sheet and the export dialog.
     */
    public int startIndex = 0, endIndex = 0;
    public View rootView;
    public String groupBy, titleLabel;
    /**
     * Static, so every instance reads whichever map the most recent newInstance call stored. Keys
     * are Strings and values are A1, except under a "date" key, which the loader skips.
     */
    public static Map reportData;
    public static String reportTitle;

    public SectionedExpandableLayoutHelper adapter;
    public RecyclerView recyclerView;
    public TextView startDateText;
    public TextView endDateText;
    public TextView totalText;
    public TextView subtitleText;
    public RelativeLayout headerLayout;
    public RelativeLayout chartLayout;

    /**
     * Used here only for analytics tracking. Every call is guarded by a null check.
     */
    public ReportMetricsViewModel presenter;
    public FloatingActionButton fabShare;
    public TextView reportTitleText, businessNameText;
    public AnalyticsReportSource reportCategory;

    public AnalyticsReportType reportType;

    /**
     * These defaults match what the sort callback produces for sortByTotal true and isDescending
     * false, so sortKey, sortDescending and sortOrder agree before any sort is chosen.
     */
    public AnalyticsSortOption sortOrder = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
    public boolean sortDescending = false;
    public String sortKey = "sortByTotal";


    public PieChartFragment() {
        // Required empty public constructor
    }

    /*
    Creates a new instance of this fragment; the report data and duration description
    are kept in static fields, the rest is passed as arguments.
     */
    public static PieChartFragment newInstance(Map items, String reportfor, String groupBy, String durationDes, AnalyticsReportType reportType, AnalyticsReportSource reportCategory, int startIndex, int endIndex) {
        // The map and the duration text bypass the Bundle and go into static fields. The groupBy,
        // label, both enums and both indices are stored as arguments, which onCreate reads back
        // under the same keys.
        PieChartFragment fragment = new PieChartFragment();
        Bundle args = new Bundle();
        reportData = items;
        reportTitle = durationDes;
        // param1 holds groupBy and param2 holds the label text; onCreate reads them into groupBy
        // and titleLabel.
        args.putString("param1", groupBy);
        args.putString("param2", reportfor);
        // The category is stored under SALES_TYPE_KEY and the date filter type under
        // DATE_FILTER_KEY. onCreate casts them back using the same pairing, and likewise for the
        // two index keys.
        args.putSerializable(ReportsBaseFragment.SALES_TYPE_KEY, reportCategory);
        args.putSerializable(ReportsBaseFragment.DATE_FILTER_KEY, reportType);
        args.putInt(ReportsBaseFragment.RANGE_VALUE_KEY, startIndex);
        args.putInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, endIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked, and
        // those provide the menu share path.
        setHasOptionsMenu(true);
        // With no arguments every field keeps its default and groupBy stays null. updateSubtitle
        // and the loader both call methods on groupBy, so they need it set.
        if (getArguments() != null) {
            groupBy = getArguments().getString("param1");
            titleLabel = getArguments().getString("param2");

            reportType = (AnalyticsReportType) getArguments().getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
            reportCategory = (AnalyticsReportSource) getArguments().getSerializable(ReportsBaseFragment.SALES_TYPE_KEY);
            startIndex = getArguments().getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
            endIndex = getArguments().getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(ReportLayout.pieChartFragmentLayout, container, false);

        // Runs before any listener is attached, so presenter is already set by the time a card,
        // sort or share click can reach it.
        initViewModel();

        headerLayout = rootView.findViewById(ReportIds.headerLayoutId);
        chartLayout = rootView.findViewById(ReportIds.headerLayoutId);
        fabShare = rootView.findViewById(ReportIds.fabShareId);
        fabShare.setVisibility(View.VISIBLE);
        reportTitleText = rootView.findViewById(ReportIds.reportTitleId);
        businessNameText = rootView.findViewById(ReportIds.businessNameId);
        startDateText = rootView.findViewById(ReportIds.startDateId);
        endDateText = rootView.findViewById(ReportIds.endDateId);
        totalText = rootView.findViewById(ReportIds.totalId);
        subtitleText = rootView.findViewById(ReportIds.subtitleId);
        // Must run after subtitleText is found, since updateSubtitle does nothing while that view
        // is null.
        updateSubtitle();

        // When no business or name is loaded, the name text keeps whatever the layout inflated.
        if (StateValue.businessValue != null && StateValue.businessValue.getName() != null) {
            businessNameText.setText(StateValue.businessValue.getName());
        }

        fabShare.setOnClickListener(v -> showSortDialog());

        // Share button path. ReportHeaderList fills the header with the business name and dates
        // and makes it visible. PdfExportRunnable is then posted to the header, so the captures
        // run later on the main thread instead of inside the click. That runnable hides the header
        // again and stitches header, summary table and list into one PDF.
        rootView.findViewById(ReportIds.shareButtonId).setOnClickListener(v -> {
            File pdfFile = FileUtil.createUniqueCacheFile(getContext(), "Report", "pdf");
            View header = rootView.findViewById(ReportIds.reportHeaderId);
            ArrayList<Bitmap> bitmaps = new ReportHeaderList(PieChartFragment.this, header);
            header.post(new PdfExportRunnable(this, bitmaps, header, pdfFile));
        });

        recyclerView = rootView.findViewById(ReportIds.recyclerViewId);
        pieChart = rootView.findViewById(ReportIds.pieChartId);


        // configure pie chart
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        // Set Hole And Configure
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // The ring's alpha of 110 is on a scale of 0 to 255, so the ring is partly see-through.
        pieChart.setTransparentCircleAlpha(110);
        // Hole radius 58 and transparent circle radius 61 are percentages of the chart radius,
        // which leaves a 3 percent translucent ring around the hole.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;
                e.getY();
                e.getX();
                h.getDataSetIndex();

            }

            @Override
            public void onNothingSelected() {

            }
        });

        rootView.findViewById(ReportIds.backButtonId).setOnClickListener(v -> getActivity().onBackPressed());

        // Check pop-up condition
        BusinessInfoV2 businessInfo = Subscribe.getBusinessInfoV2(getActivity());
        // Defaults to FREE_PLAN when no business info or activity is available, so the shorter
        // animation applies only to a known expired trial.
        PlanStatus planStatus = PlanStatus.FREE_PLAN;
        if (businessInfo != null && getActivity() != null) {
            planStatus = BusinessInfoExtensions.getPlanStatus(businessInfo);
        }

        // An expired trial gives 500, so the slices animate in half a second; any other status
        // gives 1000 ms.
        int delay = (planStatus == PlanStatus.PREMIUM_TRIAL_EXPIRED) ? 500 : 1000;
        pieChart.animateY(delay, Easing.EaseInOutQuad);
        // execute calls onPreExecute synchronously on this thread, so adapter exists before
        // onCreateView returns. The aggregation then runs in the background.
        new ChartDataLoader().execute();
        // The popup needs an activity, an expired trial and the popup-limit flag. When all hold,
        // the delayed view animation and the subscription sheet start together.
        if (businessInfo != null && getActivity() != null &&
                BusinessInfoExtensions.getPlanStatus(businessInfo) == PlanStatus.PREMIUM_TRIAL_EXPIRED &&
                Common.isAdvancedReportPopLimitEnabled()) {

            // The check inside runs 500 ms later, when the fragment may have been removed or the
            // activity may be gone.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Common.isSafeFragment(PieChartFragment.this) && Common.isValidContext(getActivity())) {
                        ViewExtensions.animateIn((ViewGroup) rootView);
                    }
                }
            }, 500);

            SubscriptionBottomSheet subFrag = SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
                @Override
                public void onClose() {
                    // Closing the sheet backs out of the report screen.
                    if (Common.isValidContext(getActivity()) && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }, groupBy, reportType, startIndex, endIndex);
            // getActivity() is non-null here because the enclosing condition already checked it.
            subFrag.show(getActivity().getSupportFragmentManager(), "Subscription Bottom Sheet");
        }
        return rootView;
    }

    /**
     * The provider is scoped to this fragment, so the factory is used only when the fragment's
     * store holds no ReportMetricsViewModel yet. Both use cases share one Amplitude client.
     */
    private void initViewModel() {
        AmplitudeAnalytics amplitudeAnalytics = AmplitudeAnalytics.INSTANCE;
        AmplitudeTrackingUseCase trackingUseCase = new AmplitudeTrackingUseCase(amplitudeAnalytics.getClient());
        AnalyticsTrackActionUseCase trackActionUseCase = new AnalyticsTrackActionUseCase(amplitudeAnalytics.getClient(), trackingUseCase);
        ReportMetricsViewModelFactory factory = new ReportMetricsViewModelFactory(trackActionUseCase);
        presenter = new ViewModelProvider(this, factory).get(ReportMetricsViewModel.class);
    }

    @Override
    public void onCardClicked(FrequencyCard frequencyCard) {
        if (frequencyCard != null) {
            // Empty cards are tracked with a null title.
            String title = !frequencyCard.isEmpty() ? frequencyCard.getTitle() : null;

            if (presenter != null) {
                presenter.trackCardClicked(
                        "Reports Page Metrics Stats Card Clicked",
                        StringExtensions.toAnalyticsValue(groupBy),
                        sortOrder,
                        null,
                        reportCategory,
                        startIndex,
                        reportType,
                        endIndex,
                        title,
                        null,
                        false,
                        null
                );
            }
        }

    }

    /**
     * Tracks the sort CTA, then opens the dialog preset from sortKey and sortDescending. The
     * callback updates all three sort fields before it tracks and sorts, so the selection event
     * records the new order.
     */
    private void showSortDialog() {

        if (presenter != null) {
            presenter.trackSortCtaClicked(
                    "Reports Page Metrics Stats Sort CTA",
                    reportCategory,
                    startIndex,
                    reportType,
                    endIndex,
                    StringExtensions.toAnalyticsValue(groupBy),
                    null
            );
        }

        // Total with isDescending true gives SORT_TOTAL_LOW_TO_HIGH, and false gives
        // SORT_TOTAL_HIGH_TO_LOW; count follows the same pattern with the receipt-count options.
        // For example, sortByTotal false with isDescending true stores "sortByCount" and
        // SORT_RECEIPT_COUNT_LOW_TO_HIGH.
        RevenueReportSortDialog.newInstance((sortByTotal, isDescending) -> {
            this.sortDescending = isDescending;

            if (sortByTotal) {
                this.sortKey = "sortByTotal";
                if (isDescending) {
                    this.sortOrder = AnalyticsSortOption.SORT_TOTAL_LOW_TO_HIGH;
                } else {
                    this.sortOrder = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
                }
            } else {
                this.sortKey = "sortByCount";
                if (isDescending) {
                    this.sortOrder = AnalyticsSortOption.SORT_RECEIPT_COUNT_LOW_TO_HIGH;
                } else {
                    this.sortOrder = AnalyticsSortOption.SORT_RECEIPT_COUNT_HIGH_TO_LOW;
                }
            }

            if (presenter != null) {
                presenter.trackSortSelected(
                        "Reports Page Metrics Stats Sort Select",
                        reportCategory,
                        startIndex,
                        reportType,
                        endIndex,
                        StringExtensions.toAnalyticsValue(groupBy),
                        null,
                        sortOrder,
                        null,
                        false,
                        null
                );
            }


            // Runs last, after tracking, with the option just stored.
            applySort(this.sortOrder);
        }, sortKey.equals("sortByTotal"), sortDescending, requireActivity().getSupportFragmentManager());
    }

    /**
     * Needs adapter, which ChartDataLoader.onPreExecute creates. Also needs a SortType constant
     * with exactly the option's name, because valueOf throws IllegalArgumentException otherwise.
     */
    public final void applySort(AnalyticsSortOption sortOption) {
        adapter.setSortType(SortType.valueOf(sortOption.name()), true);
    }

    /**
     * The comparison ignores case, so "Payment" and "payment" pick the same subtitle; any other
     * groupBy keeps the default. Nothing happens before the view exists.
     */
    public final void updateSubtitle() {
        if (subtitleText != null) {
            String subtitle = getString(ReportStrings.defaultSubtitle);
            if (groupBy.equalsIgnoreCase("payment")) {
                subtitle = getString(ReportStrings.paymentSubtitle);
            } else if (groupBy.equalsIgnoreCase("cashier")) {
                subtitle = getString(ReportStrings.cashierSubtitle);
            }
            subtitleText.setText(subtitle);
        }
    }

    /**
     * Request code 200 identifies the permission request. On this path only the request is made,
     * and exportPdf runs only when the permission was already granted.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    Common.getStoragePermission(),
                    200
            );
        } else {
            exportPdf();
        }
    }

    /**
     * Menu export path: a single-page PDF of chartLayout, unlike the share button path, which
     * stitches several captures. The null check covers calls made before onCreateView.
     */
    public final void exportPdf() {
        if (chartLayout == null) {
            Toast.makeText(getContext(), ReportStrings.noReportToast, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap chartBitmap = captureView(chartLayout);
        savePdf(chartBitmap);
    }

    /**
     * The view must already be measured, because a width or height of 0 makes createBitmap throw
     * IllegalArgumentException. The background drawable, or white when there is none, is painted
     * first so transparent areas of the view do not stay transparent in the bitmap.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The page size equals the bitmap's pixel size and the page number is 1, so the bitmap drawn
     * at 0,0 fills the page exactly. For a 1080 by 600 capture the page is 1080 by 600 PDF units.
     */
    private void savePdf(Bitmap bitmap) {
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(),
                bitmap.getHeight(),
                1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // Fills the whole page white before the bitmap is drawn over it.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        pdfDocument.finishPage(page);
        File file = FileUtil.createUniqueCacheFile(getContext(), "", "pdf");
        // An IOException is reported in a long toast with the exception text appended. The
        // document is closed after the try block in either case.
        try {
            pdfDocument.writeTo(new FileOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getString(ReportStrings.exportFailed) + e.toString(), Toast.LENGTH_LONG).show();
        }
        pdfDocument.close();
        // The file action dialog opens with the file after the write attempt.
        FileActionDialog.showDialog(file, getActivity().getSupportFragmentManager());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ReportMenu.pieChartMenu, menu);
    }

    /**
     * Home goes back and the share item starts the permission check and single-page export; any
     * other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else if (id == ReportIds.shareMenuItemId) {
            checkStoragePermission();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs in three steps. onPreExecute, on the main thread, prepares the result, the number
     * format settings and the adapter. doInBackground walks reportData and fills the adapter and
     * the pie entries. onPostExecute, back on the main thread, builds the chart data. The public
     * fields carry state between these steps.
     */
    public class ChartDataLoader extends AsyncTask<Void, Void, ChartResult> {

        public String currency;
        public String numberSystem;
        public ChartResult result;
        public ArrayList colors;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            result = new ChartResult();
            currency = LocalSave.getcurrency(getContext());
            numberSystem = LocalSave.getNumberSystem(getContext());

            // The card callback wraps the clicked section in a FrequencyCard and routes it to
            // onCardClicked. groupBy is converted to an analytics value and then to MetricsType by
            // constant name.
            adapter = new SectionedExpandableLayoutHelper(getContext(), recyclerView, 1, section -> onCardClicked(FrequencyCard.of(section, groupBy)), ReceiptPageViewedFrom.REPORT_METRIC, toMetricsType(StringExtensions.toAnalyticsValue(groupBy)));
        }

        @Override
        public ChartResult doInBackground(Void... voids) {
            ArrayList<PieEntry> entries = new ArrayList<>();
            // A null map yields a result with no entries, so the chart is built empty.
            if (reportData != null) {
                Map<String, Float> componentCountMap = new HashMap<>();

                double total = 0;
                // Every key must be a String, and every value outside the "date" key is cast to
                // A1.
                for (Object o : reportData.entrySet()) {
                    Map.Entry item = (Map.Entry) o;
                    if (((String) item.getKey()).equalsIgnoreCase("date")) {
                        continue;
                    }
                    // Payment grouping: each item adds to the grand total, and items with a mode
                    // are summed per mode as floats. For example, totals 40 and 60 under "cash"
                    // and 25 under "card" give slices cash 100 and card 25 and a total of 125.
                    // Items with no mode go into an "unknown" list section and into the total, but
                    // get no slice.
                    if (groupBy.equalsIgnoreCase("payment")) {
                        result.setPaymentMode(true);
                        total += ((A1) item.getValue()).getTotal();

                        if (((A1) item.getValue()).getMode() != null) {
                            adapter.addItem(((A1) item.getValue()).getMode(), false, ((A1) item.getValue()));
                            if (componentCountMap.get(((A1) item.getValue()).getMode()) != null)
                                componentCountMap.put(((A1) item.getValue()).getMode(),
                                        componentCountMap.get(((A1) item.getValue()).getMode()) + (float) ((A1) item.getValue()).getTotal());
                            else componentCountMap.put(((A1) item.getValue()).getMode(), (float) ((A1) item.getValue()).getTotal());
                        } else {
                            adapter.addItem("unknown", false, ((A1) item.getValue()));
                        }

                        // Set on every item, so after the loop the result holds the full total.
                        result.setTotal(total);
                    } else if (groupBy.equalsIgnoreCase("cashier")) {
                        result.setPaymentMode(false);
                        if (item.getValue() != null && ((A1) item.getValue()).getBy() != null) {
                            adapter.addItem(((A1) item.getValue()).getBy(), true, ((A1) item.getValue()));
                            if (componentCountMap.get(((A1) item.getValue()).getBy()) == null)
                                componentCountMap.put(((A1) item.getValue()).getBy(), 1f);
                            else
                                componentCountMap.put(((A1) item.getValue()).getBy(), componentCountMap.get(((A1) item.getValue()).getBy()) + 1f);

                        } else adapter.addItem("Old", true, ((A1) item.getValue()));
                        // The map size is the number of distinct cashier ids seen so far, so after
                        // the loop it equals the number of cashier slices.
                        result.setCashierCount(componentCountMap.size());
                    }
                }
                // Any other groupBy leaves entries empty and adds nothing to the adapter.
                if (groupBy.equalsIgnoreCase("payment")) {
                    for (Object o : componentCountMap.entrySet()) {
                        Map.Entry item = (Map.Entry) o;
                        entries.add(new PieEntry((Float) item.getValue(), (String) item.getKey()));
                    }
                } else if (groupBy.equalsIgnoreCase("cashier")) {
                    for (Object o : componentCountMap.entrySet()) {
                        Map.Entry item = (Map.Entry) o;

                        // The label stays "Loading" when the lookup fails or the stored record has
                        // no email entry.
                        String label = "Loading";
                        try {
                            String userData = LocalSave.getsaveByUserID(getActivity(), (String) item.getKey());
                            // The stored record is parsed as text in the form {key=value,
                            // key=value}: the first and last characters are dropped, pairs are
                            // split on commas, and each pair is split on "=". For example, "{id=7,
                            // email=e}" becomes id→7 and email→e, so the label is e. A pair with
                            // no "=" throws ArrayIndexOutOfBoundsException and a null record
                            // throws NullPointerException; both are caught.
                            userData = userData.substring(1, userData.length() - 1);
                            String pairs[] = userData.split(",");

                            //Split the each entity into key-value pair and push into the hashmap
                            HashMap<String, String> map = new HashMap<>();
                            for (String s : pairs) {
                                String[] keyValue = s.split("=");
                                map.put(keyValue[0].trim(), keyValue[1].trim());
                            }
                            if (map.get("email") != null) {
                                label = map.get("email");
                            }
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                        try {
                            entries.add(new PieEntry((Float) item.getValue(), label));
                        } catch (Exception e) {
                            entries.add(new PieEntry((Float) item.getValue(), label));
                        }
                    }
                }
            }
            result.setEntries(entries);
            return result;
        }

        @Override
        public void onPostExecute(ChartResult result) {
            super.onPostExecute(result);

            // Returns without touching any view once the fragment is detached, which can happen
            // because the task may finish after the view is gone.
            if (result == null || getContext() == null) return;
            //do Ui update here
            if(result.isPaymentMode()) {
                pieChart.setCenterText("Payment Modes" + "\n" +
                        titleLabel + "\n" +
                        "Total = " + currency + new DecimalFormat(numberSystem, Common.getDecimalFormatSymbols()).format(result.getTotal()));
            } else {
                pieChart.setCenterText(result.getCenterLabel() + "\n" + "Cashier");
            }

            // Drawing of the center text is switched off right after it is set, so the text is
            // stored on the chart but not drawn.
            pieChart.setDrawCenterText(false);
            PieDataSet dataSet = new PieDataSet(result.getEntries(), titleLabel);

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            // Nine slice colors are added; PieDataSet reuses them in order, so a tenth slice gets
            // the first color again.
            colors = new ArrayList<>();

            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor1, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor2, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor3, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor4, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor5, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor6, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor7, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor8, colors);
            ReportColorUtil.addColor(getContext(), ReportColors.sliceColor9, colors);

            dataSet.setColors(colors);

            // Value lines start at 80 percent of the slice radius, and the x labels sit outside
            // the slices at the end of those lines.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLineColor(Constant.getColor(getContext(),ReportColors.valueLineColor));
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            // Values are not drawn, so the percent formatter, text size and text color take effect
            // only if value drawing is turned back on. Slice labels are drawn through
            // setDrawSliceText.
            data.setDrawValues(false);
            data.setValueFormatter(new PercentFormatter(pieChart));
            data.setValueTextSize(18f);
            data.setValueTextColor(Constant.getColor(getContext(),ReportColors.valueLineColor));
            pieChart.setData(data);
            pieChart.setDrawSliceText(true);
            // undo all highlights
            pieChart.highlightValues(null);
            pieChart.setEntryLabelColor(Constant.getColor(getContext(),ReportColors.valueLineColor));
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
            // Re-applies the adapter's current sort now that all items are added, which refreshes
            // the list.
            adapter.setSortType(adapter.sortType, true);
        }
    }

    /**
     * Converts by enum constant name. A null origin gives null, and a name with no matching
     * MetricsType constant makes valueOf throw IllegalArgumentException.
     */
    private static MetricsType toMetricsType(FileOrigin origin) {
        return origin == null ? null : MetricsType.valueOf(origin.name());
    }
}
