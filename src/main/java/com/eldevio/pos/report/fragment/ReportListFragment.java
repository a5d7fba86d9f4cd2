/*
 * Shows one of several stock, category or customer report lists, choosing the data source, adapter
 * and toolbar actions from the report type string in its arguments. The factories store the type,
 * subtitle and optional period and metric values in a Bundle, and onCreate reads them back.
 * onCreateView inflates the layout and builds the view model, and onViewCreated sorts the data and
 * binds an adapter. The data comes either from shared StateValue maps or from maps handed in
 * through setItemMap or setCategoryMap before the view exists. The low-stock path rebuilds its
 * keys on a worker thread kept in loadThread, which onDestroyView interrupts. The sort sheet
 * re-sorts through the shared sortKey and tag selection, the share buttons export a CSV or a PDF
 * stitched from view bitmaps, and a category click stacks a nested instance for that category's
 * items.
 */
package com.eldevio.pos.report.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.opencsv.CSVWriter;
import com.opencsv.ICSVWriter;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.SortType;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.dialog.FileActionDialog;
import com.eldevio.pos.common.extensions.StringExtensions;
import com.eldevio.pos.common.extensions.ViewExtensions;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.helper.BitmapUtil;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.adapter.ReportTopStockAdapter;
import com.eldevio.pos.report.adapter.ReportTopStockTagListAdapter;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.fragment.interfaces.CategoryClickListener;
import com.eldevio.pos.report.fragment.interfaces.MetricCardListener;
import com.eldevio.pos.report.ReportStrings;
import com.eldevio.pos.report.ReportColors;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;
import com.eldevio.pos.report.fragment.viewmodels.factory.ReportMetricsViewModelFactory;
import com.eldevio.pos.report.adapter.ReportCategoryAdapter;
import com.eldevio.pos.report.adapter.ReportListProgressAdapter;
import com.eldevio.pos.report.adapter.ReportListAdapter;

import java.util.Objects;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportListFragment extends Fragment implements CategoryClickListener, MetricCardListener {

    /**
     * Worker that rebuilds the low-stock keys; it is kept in a field so onDestroyView can
     * interrupt it.
     */
    public Thread loadThread;
    /**
     * Keys for the customer, low-stock and low-ingredient lists. The same list instance is handed
     * to the adapters, so clearing or refilling it changes what a bound adapter reads.
     */
    public final List<String> itemKeys = new ArrayList<>();
    public AnalyticsReportType periodType;
    public AnalyticsReportSource metricType;
    public ReportTopStockAdapter topStocksAdapter;
    public ReportCategoryAdapter categoryAdapter;
    public RecyclerView recyclerView;
    public RecyclerView lowStockRecyclerView;
    /**
     * Item entries for the topStocks list. They must be set before onViewCreated runs; a null map
     * yields an empty list because sortItemEntries substitutes an empty map.
     */
    public Map itemMap = null;
    /**
     * Category entries for the Top Category list, also given to the tag adapter in the sort sheet.
     * A null map yields an empty list.
     */
    public Map categoryMap = null;
    /**
     * Current sort key, "qty" or "price". It is shared by the sort-sheet card clicks, the apply
     * and reset actions and the sort helpers, and starts and resets to "qty".
     */
    public String sortKey = "qty";
    /**
     * Tags chosen in the sort sheet. They are copied here on apply so the next opening of the
     * sheet restores the same selection.
     */
    public final List selectedItems = new ArrayList<>();
    /**
     * Expired-stock keys in the order given by sortEntries; filled only in the Expired Stock
     * branch.
     */
    public final List<String> expiredKeys = new ArrayList<>();
    public View rootView = null;

    /**
     * Period start read from the arguments (0 when absent). It is forwarded to analytics, the
     * subscription sheet, file dialogs and nested fragments.
     */
    public int startPeriod = 0;

    /**
     * Period end read from the arguments (0 when absent). It is forwarded alongside startPeriod.
     */
    public int endPeriod = 0;

    /**
     * When non-empty, this marks a list opened from a category. It changes the file origin used by
     * the top-stock adapter and by trackCardClick.
     */
    public String metricsType = "";
    public SortType sortType = SortType.SORT_QUANTITY;
    /**
     * True only when the last apply or reset left at least one tag selected; it is sent with the
     * sort and card events.
     */
    public boolean hasSortedData = false;
    public String reportType;

    public String reportSubtitle;
    public ReportMetricsViewModel viewModel;
    /**
     * Set to true only by newInstance and passed through to every ReportListAdapter.
     */
    public boolean isFromMorePage = false;

    /**
     * Builds the Amplitude use-case chain from the shared Amplitude instance. ViewModelProvider
     * scoped to this fragment returns the same view model when the view is recreated. This is
     * called from onCreateView, so viewModel is null until a view exists, which is why the event
     * paths check it for null.
     */
    private void initViewModel(){
        AmplitudeAnalytics amplitudeAnalytics =AmplitudeAnalytics.INSTANCE;
        AmplitudeTrackingUseCase amplitudeTrackingUseCase = new AmplitudeTrackingUseCase(amplitudeAnalytics.getAmplitude());
        AnalyticsTrackActionUseCase analyticsTrackActionUseCase = new AnalyticsTrackActionUseCase(amplitudeAnalytics.getAmplitude(), amplitudeTrackingUseCase);
        ReportMetricsViewModelFactory viewModelFactory = new ReportMetricsViewModelFactory(analyticsTrackActionUseCase);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ReportMetricsViewModel.class);
    }

    public ReportListFragment() {
        // Required empty public constructor
    }


    /**
     * Creates a fragment from the more page. No period or metric arguments are stored, so after
     * onCreate periodType and metricType are null and both periods are 0.
     */
    public static ReportListFragment newInstance(String reportType, String reportSubtitle) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle args = new Bundle();
        args.putString("param1", reportType);
        args.putString("param2", reportSubtitle);
        args.putBoolean("IS_FROM_MORE_PAGE", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a fragment carrying full period and metric context. IS_FROM_MORE_PAGE is not stored,
     * so isFromMorePage stays false.
     */
    public static ReportListFragment newInstanceWithArgs(String reportType, String reportSubtitle, AnalyticsReportType periodType, AnalyticsReportSource metricType, int startPeriod, int endPeriod, String metricsType) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle args = new Bundle();
        args.putString("param1", reportType);
        args.putString("param2", reportSubtitle);
        args.putSerializable(ReportsBaseFragment.SALES_TYPE_KEY, metricType);
        args.putSerializable(ReportsBaseFragment.DATE_FILTER_KEY, periodType);
        args.putInt(ReportsBaseFragment.RANGE_VALUE_KEY, startPeriod);
        args.putInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, endPeriod);
        args.putString("Metrics_Type", metricsType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when business info and an activity exist, the plan status is PREMIUM_TRIAL_EXPIRED
     * and the advanced-report limit flag is on. It then shows the subscription sheet and schedules
     * the premium lock over the root view.
     */
    public final void showSubscriptionSheet() {
        BusinessInfoV2 businessInfoV2 = Subscribe.getBusinessInfoV2(getActivity());
        if (businessInfoV2 != null && getActivity() != null && BusinessInfoExtensions.getPlanStatus(businessInfoV2) == PlanStatus.PREMIUM_TRIAL_EXPIRED && Common.isAdvancedReportPopLimitEnabled()) {
            // The lock is applied 200 ms later, and only if the fragment and activity are still
            // valid by then, because the view may be gone after the delay.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Common.isSafeFragment(ReportListFragment.this) && Common.isValidContext(getActivity())) {
                        ViewExtensions.showPremiumLock((ViewGroup) rootView);
                    }
                }
            }, 200L);
            SubscriptionBottomSheet subscriptionBottomSheet = SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
                @Override
                public void onClose() {
                    if (Common.isValidContext(getActivity()) && getActivity() != null) {
                        // Closing the subscription sheet presses back, so the user leaves this
                        // report instead of staying on the locked list.
                        getActivity().onBackPressed();
                    }
                }
            }, reportType, periodType, startPeriod, endPeriod);
            subscriptionBottomSheet.show(getActivity().getSupportFragmentManager(), "Subscription Bottom Sheet");
        }
    }

    /**
     * Copies the entries into a list and sorts them by the values' natural order: ascending when
     * the key is "lowStock" (case ignored), descending for any other key. For values {a:5, b:2,
     * c:9}, "lowStock" gives b, a, c and "" gives c, a, b. The map must be non-null and its values
     * mutually Comparable.
     */
    public static List sortEntries(Map map, String sortKey) {
        List list = new ArrayList(map.entrySet());

        Collections.sort(list, (Comparator<Map.Entry>) (o1, o2) -> {
            if (sortKey.equalsIgnoreCase("lowStock")) {
                return ((Comparable) o1.getValue()).compareTo(o2.getValue());
            } else {
                return ((Comparable) o2.getValue()).compareTo(o1.getValue());
            }
        });

        return list;
    }

    /**
     * A null map yields an empty list. The key "price" sorts descending by total value; "qty" and
     * any other key sort descending by item count. For example, counts 3, 7, 5 become 7, 5, 3.
     */
    public static List sortCategoryEntries(Map map, String sortKey) {
        List list = new ArrayList();

        if (map != null) {
            list.addAll(new ArrayList(map.entrySet()));

            Collections.sort(list, (Comparator<Map.Entry>) (o1, o2) -> {
                if (sortKey.equalsIgnoreCase("qty")) {
                    return Double.compare(((A2Category) o2.getValue()).getItemCount(), ((A2Category) o1.getValue()).getItemCount());
                } else if (sortKey.equalsIgnoreCase("price")) {
                    return Double.compare(((A2Category) o2.getValue()).getTotalValue(), ((A2Category) o1.getValue()).getTotalValue());
                } else {
                    return Double.compare(((A2Category) o2.getValue()).getItemCount(), ((A2Category) o1.getValue()).getItemCount());
                }
            });
        }

        return list;
    }

    /**
     * With "price", entries without an item variant are dropped and the rest are ordered by qty
     * times variant price, descending. For example, qty 2 at price 10 (20) comes before qty 5 at
     * price 3 (15). Any other key keeps every entry and orders by qty, descending.
     */
    public static List sortItemEntries(Map map, String sortKey) {
        if (map == null) {
            map = new HashMap();
        }
        List<Map.Entry> list = new ArrayList(map.entrySet());
        List filteredList = new ArrayList();
        for (Map.Entry item : list) {
            if (sortKey.equalsIgnoreCase("price")) {
                if (((A2) item.getValue()).getItemVariant() != null) {
                    filteredList.add(item);
                }
            } else {
                filteredList.add(item);
            }
        }

        list = filteredList;

        Collections.sort(list, (Comparator<Map.Entry>) (o1, o2) -> {
            if (sortKey.equalsIgnoreCase("qty")) {
                return Double.compare(((A2) o2.getValue()).getQty(), ((A2) o1.getValue()).getQty());
            } else if (sortKey.equalsIgnoreCase("price") && ((A2) o2.getValue()).getItemVariant() != null && ((A2) o1.getValue()).getItemVariant() != null) {
                return Double.compare(((A2) o2.getValue()).getQty() * ((A2) o2.getValue()).getItemVariant().getPrice(), ((A2) o1.getValue()).getQty() * ((A2) o1.getValue()).getItemVariant().getPrice());
            } else {
                return Double.compare(((A2) o2.getValue()).getQty(), ((A2) o1.getValue()).getQty());
            }
        });

        return list;
    }

    /**
     * Does nothing until the view model exists, that is, before onCreateView has run. Otherwise it
     * logs the card click and then stacks the category's item list.
     */
    @Override
    public void onCategoryClick(A2Category category) {
        if (viewModel != null) {
            trackCardClick();
            openTopStocks(category);
        }
    }

    /**
     * Matches the exact, case-sensitive type strings; any other spelling gets "-" as the title,
     * even though onViewCreated compares types ignoring case. A context must be attached.
     */
    public final String getTitleForType(String reportType) {
        switch (reportType) {
            case "topStocks":
                return getContext().getString(ReportStrings.top_stocks);
            case "Low Stock":
                return getContext().getString(ReportStrings.low_stock);
            case "Low Ingredient":
                return getContext().getString(ReportStrings.low_ingredient);
            case "Expired Stock":
                return getContext().getString(ReportStrings.expired_stock);
            case "Top Category":
                return getContext().getString(ReportStrings.top_category);
            case "customer":
                return getContext().getString(ReportStrings.customers);
        }
        return "-";
    }

    /**
     * Hides the content layout and shows the empty layout with its illustration loaded through
     * Glide. Text is set only for Low Stock and Expired Stock; other types keep the layout's own
     * text.
     */
    public final void showEmptyState(String reportType) {
        RelativeLayout reportListContainer = rootView.findViewById(ReportIds.content_layout);
        RelativeLayout reportEmptyContainer = rootView.findViewById(ReportIds.empty_state_layout);
        ImageView imageView = reportEmptyContainer.findViewById(ReportIds.empty_state_image);
        TextView emptyTextView = reportEmptyContainer.findViewById(ReportIds.empty_state_text);
        reportEmptyContainer.setVisibility(View.VISIBLE);
        reportListContainer.setVisibility(View.GONE);
        Glide.with(imageView.getContext())
                .load("https://firebasestorage.googleapis.com/v0/b/sample-app.appspot.com/o/FCMImages%2Fsales_counter%2Fno_low_stock.png?alt=media")
                .into(imageView);
        if (Objects.equals(reportType, "Low Stock")) {
            emptyTextView.setText(getString(ReportStrings.no_low_stock));
        } else if (Objects.equals(reportType, "Expired Stock")) {
            emptyTextView.setText(getString(ReportStrings.no_expired_stock));
        }
    }

    /**
     * Keys missing from the arguments leave null or 0. With newInstance, the two serializable
     * values come back null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reportType = getArguments().getString("param1");
            reportSubtitle = getArguments().getString("param2");
            // The containsKey check keeps isFromMorePage false for fragments built by
            // newInstanceWithArgs.
            if (getArguments().containsKey("IS_FROM_MORE_PAGE")) {
                isFromMorePage = getArguments().getBoolean("IS_FROM_MORE_PAGE", false);
            }
            periodType = (AnalyticsReportType) getArguments().getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
            metricType = (AnalyticsReportSource) getArguments().getSerializable(ReportsBaseFragment.SALES_TYPE_KEY);
            startPeriod = getArguments().getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
            endPeriod = getArguments().getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);
            metricsType = getArguments().getString("Metrics_Type");
        }
    }

    /**
     * The share button starts as CSV export. onViewCreated runs afterwards and replaces that
     * listener with the PDF share for topStocks and Top Category.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(ReportLayout.fragment_report_list, container, false);
        rootView.findViewById(ReportIds.back_button).setOnClickListener(v -> getActivity().onBackPressed());
        rootView.findViewById(ReportIds.summary_layout).setVisibility(View.GONE);
        rootView.findViewById(ReportIds.share_button).setOnClickListener(v -> exportCsv(reportType));

        initViewModel();
        return rootView;
    }

    /**
     * The worker checks its interrupt flag while copying keys and stops. Clearing the field lets a
     * new view start a fresh worker.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
            loadThread = null;
        }
    }

    /**
     * The bitmaps map is shared by the adapters created for this view. Nothing is bound when no
     * activity is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Map bitmaps = new HashMap<>();

        if (getActivity() == null) {
            return;
        }

        // The PDF share fills the hidden header card with the business name, the generation date
        // and the last displayed date range. It then captures the header, summary and list as
        // bitmaps, in that order, and stitches them into a cached PDF.
        View.OnClickListener sharePdf = v -> {
            View reportCard = rootView.findViewById(ReportIds.pdf_header_layout);
            File file = FileUtil.createUniqueCacheFile(getContext(), "Report", "pdf");
            ArrayList<Bitmap> bitmapsList = new ArrayList<>();

            TextView txtView = reportCard.findViewById(ReportIds.business_name_text);
            txtView.setText(StateValue.businessValue.getName());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            txtView = reportCard.findViewById(ReportIds.generated_date_text);
            txtView.setText("Generated: " + simpleDateFormat.format(new Date()));

            String startDate = simpleDateFormat.format(new Date(LocalSave.getLastDisplayedReportStartTimestamp(requireContext())));
            String endDate = simpleDateFormat.format(new Date(LocalSave.getLastDisplayedReportEndTimestamp(requireContext())));
            // When start and end format to the same day, only that day is shown; otherwise the
            // text reads "start - end".
            if (endDate.equals(startDate)) {
                endDate = "";
            } else {
                endDate = " - " + endDate;
            }
            txtView = reportCard.findViewById(ReportIds.date_range_text);
            txtView.setText(startDate + endDate);

            reportCard.setVisibility(View.VISIBLE);

            // Posting waits until the now-visible header has been laid out, so its bitmap includes
            // the filled text. The header is hidden again right after the capture.
            reportCard.post(() -> {

                bitmapsList.add(BitmapUtil.viewToBitmap(reportCard));

                reportCard.setVisibility(View.GONE);

                bitmapsList.add(BitmapUtil.viewToBitmap(rootView.findViewById(ReportIds.summary_layout)));
                bitmapsList.add(BitmapUtil.viewToBitmap(recyclerView));

                BitmapUtil.stitchBitmapsToPDFFile(getContext(), bitmapsList, file, (isSuccess, outputFile) -> {
                    // The file is written asynchronously, so the fragment may have detached.
                    if (getActivity() == null) return;
                    // On success the file action dialog opens with the period and metric context
                    // for analytics; on failure a toast is shown.
                    if (isSuccess) {
                        FileActionDialog.showDialogWithDetails(outputFile, getActivity().getSupportFragmentManager(),
                                periodType, metricType, startPeriod, endPeriod, "Reports Page Metrics Movement Share CTAs", null, StringExtensions.toFileOrigin(reportType));
                    } else {
                        Toast.makeText(getContext(), ReportStrings.pdf_share_failed, Toast.LENGTH_SHORT).show();
                    }

                });

            });
        };

        ((TextView) rootView.findViewById(ReportIds.title_text)).setText(getTitleForType(reportType));

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        recyclerView = (RecyclerView) rootView.findViewById(ReportIds.report_recycler_view);
        lowStockRecyclerView = (RecyclerView) rootView.findViewById(ReportIds.low_stock_recycler_view);
        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(ReportIds.report_scroll_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        linearLayoutManager = new LinearLayoutManager(getContext());
        lowStockRecyclerView.setLayoutManager(linearLayoutManager);
        lowStockRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Customer keys are listed in descending value order from StateValue.customersList, with
        // sorting disabled.
        if (reportType.equalsIgnoreCase("customer")) {

            rootView.findViewById(ReportIds.sort_button).setVisibility(View.GONE);

            List<Map.Entry> list = sortEntries(StateValue.customersList, "");
            for (Map.Entry entry : list) {
                itemKeys.add((String) entry.getKey());
            }

            ReportListProgressAdapter adapter = new ReportListProgressAdapter(reportType, itemKeys, getActivity(), bitmaps);

            recyclerView.setAdapter(adapter);

        } else if (reportType.equalsIgnoreCase("topStocks")) {

            rootView.findViewById(ReportIds.share_button).setVisibility(View.VISIBLE);
            rootView.findViewById(ReportIds.share_button).setOnClickListener(sharePdf);

            // The initial order uses the current sortKey, which is "qty" on first display.
            List<Map.Entry<String, A2>> sorted = sortItemEntries(itemMap, sortKey);

            FileOrigin origin = StringExtensions.toFileOrigin(reportType);
            // A non-empty metricsType, as set by openTopStocks, switches the origin to
            // TOP_CATEGORY. The origin is mapped to MetricsType by constant name, so valueOf
            // throws IllegalArgumentException if MetricsType has no constant with that name.
            if (metricsType != null && !metricsType.isEmpty()) {
                origin = FileOrigin.TOP_CATEGORY;
            }

            topStocksAdapter = new ReportTopStockAdapter(getActivity(), sorted, sortKey, rootView, this, origin == null ? null : MetricsType.valueOf(origin.name()));

            rootView.findViewById(ReportIds.sort_button).setVisibility(View.VISIBLE);
            rootView.findViewById(ReportIds.sort_button).setOnClickListener(v -> showSortSheet(topStocksAdapter, null));
            recyclerView.setAdapter(topStocksAdapter);

        } else if (reportType.equalsIgnoreCase("Expired Stock")) {
            // Expired keys follow descending value order. An empty result shows the empty state,
            // but the adapter is still bound.
            List<Map.Entry> list = sortEntries(StateValue.expiredStock, "");
            for (Map.Entry entry : list) {
                expiredKeys.add((String) entry.getKey());
            }
            if (expiredKeys.isEmpty()) {
                showEmptyState("Expired Stock");
            }
            ReportListAdapter adapter = new ReportListAdapter(reportType, expiredKeys, getActivity(), bitmaps, this, isFromMorePage);
            setupRecycler(recyclerView, adapter);
            rootView.findViewById(ReportIds.sort_button).setVisibility(View.GONE);

        } else if (reportType.equalsIgnoreCase("Low Ingredient")) {

            // The generic block after this chain also binds a new adapter over the same keys for
            // this type, which replaces this one.
            ReportListAdapter adapter = new ReportListAdapter(reportType, itemKeys, getActivity(), bitmaps, this, isFromMorePage);
            setupRecycler(recyclerView, adapter);


        } else if (reportType.equalsIgnoreCase("Top Category")) {

            rootView.findViewById(ReportIds.share_button).setVisibility(View.VISIBLE);
            rootView.findViewById(ReportIds.share_button).setOnClickListener(sharePdf);

            List<Map.Entry<String, A2Category>> sortedCategory = sortCategoryEntries(categoryMap, sortKey);

            // A fresh layout manager replaces the one attached above.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            categoryAdapter = new ReportCategoryAdapter(getActivity(), sortedCategory, sortKey, rootView, this);

            recyclerView.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();
            recyclerView.setNestedScrollingEnabled(false);

            rootView.findViewById(ReportIds.sort_button).setVisibility(View.VISIBLE);
            rootView.findViewById(ReportIds.sort_button).setOnClickListener(v -> showSortSheet(null, categoryAdapter));

        } else {
            // Handles Low Stock and any type not matched above. The scroll view is swapped for the
            // low-stock list, ordered ascending so the lowest values come first.
            rootView.findViewById(ReportIds.sort_button).setVisibility(View.GONE);

            scrollView.setVisibility(View.GONE);
            lowStockRecyclerView.setVisibility(View.VISIBLE);
            List<Map.Entry> list = sortEntries(StateValue.lowStock, "lowStock");
            for (Map.Entry entry : list) {
                itemKeys.add((String) entry.getKey());
            }

            // This first synchronous pass only decides whether to show the empty state at once;
            // the worker below rebuilds the same keys.
            if (itemKeys.isEmpty()) {
                showEmptyState("Low Stock");
            }

            // Rebuild the low-stock keys off the UI thread, then bind the adapter on the UI thread
            loadThread = new Thread(() -> {
                // The worker clears and refills the shared key list, and the adapter is created on
                // the UI thread only after the list is complete.
                itemKeys.clear();
                List<Map.Entry> sortedLowStockList = sortEntries(StateValue.lowStock, "lowStock");
                for (Map.Entry entry : sortedLowStockList) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    itemKeys.add((String) entry.getKey());
                }

                if (itemKeys.isEmpty()) {
                    if (Common.isValidContext(getActivity())) {
                        getActivity().runOnUiThread(() -> showEmptyState("Low Stock"));
                    }
                } else {
                    if (Common.isValidContext(getActivity())) {
                        getActivity().runOnUiThread(() -> {
                            // Every type that reaches this branch passes this check, so the
                            // adapter is always bound here when keys exist.
                            if (!reportType.equalsIgnoreCase("Expired Stock") && !reportType.equalsIgnoreCase("Top Category") && !reportType.equalsIgnoreCase("customer") && !reportType.equalsIgnoreCase("topStocks")) {
                                ReportListAdapter adapter = new ReportListAdapter(reportType, itemKeys, getActivity(), bitmaps, this, isFromMorePage);
                                setupRecycler(lowStockRecyclerView, adapter);
                            }
                        });
                    }
                }
                // Reached only when the copy loop was not interrupted.
                showSubscriptionSheet();
            });
            loadThread.start();
            // Returning here skips the generic adapter block and the second subscription check,
            // because the worker already handles both.
            return;
        }

        // Of the branches that fall through to this point, only Low Ingredient passes this check.
        if (!reportType.equalsIgnoreCase("Expired Stock") && !reportType.equalsIgnoreCase("Top Category") && !reportType.equalsIgnoreCase("customer") && !reportType.equalsIgnoreCase("topStocks")) {
            ReportListAdapter adapter = new ReportListAdapter(reportType, itemKeys, getActivity(), bitmaps, this, isFromMorePage);
            setupRecycler(recyclerView, adapter);
        }

        // Runs the subscription check for every type except the low-stock path, which does it in
        // its worker.
        showSubscriptionSheet();
    }

    /**
     * Must be called before the view is created, because onViewCreated reads the map once. The
     * sort sheet reads it again when applying.
     */
    public void setCategoryMap(Map categoryMap) {
        this.categoryMap = categoryMap;
    }

    /**
     * Must be called before the view is created. openTopStocks sets it before committing the
     * transaction.
     */
    public void setItemMap(Map itemMap) {
        this.itemMap = itemMap;
    }

    /**
     * At most one adapter is passed non-null per call, and that adapter decides which list apply
     * and reset re-sort. Opening the sheet logs the sort CTA event.
     */
    public final void showSortSheet(ReportTopStockAdapter topStocksAdapter, ReportCategoryAdapter categoryAdapter) {
        if(viewModel!=null){
            viewModel.logEvent(
                    "Reports Page Metrics Movement Sort CTA",
                    metricType,
                    startPeriod,
                    periodType,
                    endPeriod,
                    StringExtensions.toFileOrigin(reportType),
                    null
            );
        }
        View view = getLayoutInflater().inflate(ReportLayout.bottom_sheet_sort, null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        dialog.setContentView(view);
        // In landscape the sheet opens fully expanded. On screens wider than 450 dp its width is
        // capped at 450 dp converted to pixels, whatever the variable names say: at density 2.0
        // that is (int)(450*2.0+0.5) = 900 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int maxWidthPx = 450;
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration cfg = getResources().getConfiguration();
            if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE && cfg.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                int maxWidthInDp = (int) (maxWidthPx * density + 0.5f);
                dialog.getWindow().setLayout(maxWidthInDp, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        dialog.show();
        // Highlights the card for the current sortKey; a key other than qty or price leaves both
        // cards at their layout colors.
        if (sortKey.equalsIgnoreCase("qty")) {
            ((CardView) view.findViewById(ReportIds.sort_qty_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected));
            ((TextView) view.findViewById(ReportIds.sort_qty_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((CardView) view.findViewById(ReportIds.sort_price_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((TextView) view.findViewById(ReportIds.sort_price_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));

        } else if (sortKey.equalsIgnoreCase("price")) {
            ((CardView) view.findViewById(ReportIds.sort_price_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected));
            ((TextView) view.findViewById(ReportIds.sort_price_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((CardView) view.findViewById(ReportIds.sort_qty_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((TextView) view.findViewById(ReportIds.sort_qty_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
        }

        // Tapping a card changes sortKey immediately, before Apply. Dismissing the sheet without
        // Apply still leaves the new key for the next sort.
        view.findViewById(ReportIds.sort_qty_card).setOnClickListener(v -> {
            sortKey = "qty";
            ((CardView) view.findViewById(ReportIds.sort_qty_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected));
            ((TextView) view.findViewById(ReportIds.sort_qty_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((CardView) view.findViewById(ReportIds.sort_price_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((TextView) view.findViewById(ReportIds.sort_price_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
        });
        view.findViewById(ReportIds.sort_price_card).setOnClickListener(v -> {
            sortKey = "price";
            ((CardView) view.findViewById(ReportIds.sort_price_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected));
            ((TextView) view.findViewById(ReportIds.sort_price_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((CardView) view.findViewById(ReportIds.sort_qty_card)).setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
            ((TextView) view.findViewById(ReportIds.sort_qty_text)).setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
        });

        // The tag list is looked up through the dialog, whose content view is the inflated sort
        // sheet.
        RecyclerView tagsRecyclerView = (RecyclerView) dialog.findViewById(ReportIds.report_recycler_view);

        ReportTopStockTagListAdapter sortItemsAdapter = new ReportTopStockTagListAdapter(getActivity(), StateValue.businessValue.getItemTags(), categoryMap);

        // Restores the tags chosen the last time Apply was pressed.
        sortItemsAdapter.setSelectedTags(selectedItems);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        tagsRecyclerView.setLayoutManager(linearLayoutManager);
        tagsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tagsRecyclerView.setAdapter(sortItemsAdapter);

        // Re-sorts with the current sortKey and passes the tag selection to the adapter that was
        // given. hasSortedData becomes true only when at least one tag is selected, and sortType
        // follows the key.
        dialog.findViewById(ReportIds.apply_button).setOnClickListener(v -> {
            if (topStocksAdapter != null) {
                List<Map.Entry<String, A2>> sorted = sortItemEntries(itemMap, sortKey);
                topStocksAdapter.updateItems(sorted, sortKey, sortItemsAdapter.selected);
                hasSortedData = sortItemsAdapter.selected != null && !sortItemsAdapter.selected.isEmpty();
            }
            if (categoryAdapter != null) {
                List<Map.Entry<String, A2Category>> sortedCategory = sortCategoryEntries(categoryMap, sortKey);
                categoryAdapter.refresh(sortedCategory, sortKey, sortItemsAdapter.selected);
                hasSortedData = sortItemsAdapter.selected != null && !sortItemsAdapter.selected.isEmpty();
            }
            if (sortKey.equalsIgnoreCase("price")) {
                sortType = SortType.SORT_PRICE;
            } else {
                sortType = SortType.SORT_QUANTITY;
            }
            // Copying the selection after the adapters are updated lets the next opening of the
            // sheet restore it.
            selectedItems.clear();
            selectedItems.addAll(sortItemsAdapter.selected);
            if(viewModel!=null){
                viewModel.logSortEvent(
                        "Reports Page Metrics Movement Sort Select",
                        metricType,
                        startPeriod,
                        periodType,
                        endPeriod,
                        StringExtensions.toFileOrigin(reportType), null,null,sortType,hasSortedData,null
                );
            }
            dialog.dismiss();
        });

        // Clears the tags and returns to "qty". hasSortedData is recomputed from the tag adapter's
        // selection, which is cleared here whenever an adapter was passed.
        dialog.findViewById(ReportIds.reset_button).setOnClickListener(v -> {
            selectedItems.clear();
            sortKey = "qty";
            if (topStocksAdapter != null) {
                sortItemsAdapter.selected.clear();
                List<Map.Entry<String, A2>> sorted = sortItemEntries(itemMap, sortKey);
                topStocksAdapter.updateItems(sorted, sortKey, sortItemsAdapter.selected);
            }
            if (categoryAdapter != null) {
                sortItemsAdapter.selected.clear();
                List<Map.Entry<String, A2Category>> sortedCategory = sortCategoryEntries(categoryMap, sortKey);
                categoryAdapter.refresh(sortedCategory, sortKey, sortItemsAdapter.selected);
            }
            sortType = SortType.SORT_QUANTITY;
            hasSortedData = sortItemsAdapter.selected != null && !sortItemsAdapter.selected.isEmpty();
            if(viewModel!=null){
                viewModel.logSortEvent(
                        "Reports Page Metrics Movement Sort Select",
                        metricType,
                        startPeriod,
                        periodType,
                        endPeriod,
                        StringExtensions.toFileOrigin(reportType), null,null,sortType,hasSortedData,null
                );
            }
            dialog.dismiss();
        });

    }

    /**
     * Writes a CSV to a cache file: a DATE row with the subtitle, then a header row and data rows
     * for topStocks or Top Category; other types get only the DATE row. IO failures are printed,
     * and the file dialog is still shown.
     */
    public final void exportCsv(String reportType) {
        File cacheFile = FileUtil.createUniqueCacheFile(getContext(), "", "csv");
        // A file with an empty prefix is created first and replaced by a named one for the two
        // typed reports.
        if (reportType.equalsIgnoreCase("topStocks")) {
            cacheFile = FileUtil.createUniqueCacheFile(getContext(), "TopStocks", "csv");
        } else if (reportType.equalsIgnoreCase("Top Category")) {
            cacheFile = FileUtil.createUniqueCacheFile(getContext(), "TopCategory", "csv");
        }
        try {

            ICSVWriter csvWriter = new CSVWriter(new FileWriter(cacheFile));

            List<String[]> data = new ArrayList<>();

            data.add(new String[]{"DATE", reportSubtitle});

            if (reportType.equalsIgnoreCase("topStocks")) {

                data.add(new String[]{"Item Name", "Qty", "Total"});

                // Rows come from the adapter's current items, so the export follows the applied
                // sort and tag selection. Items without a variant are skipped.
                for (A2 item : topStocksAdapter.items) {
                    if (item == null) continue;
                    if (item.getItemVariant() == null) continue;
                    String name = "";
                    if (item.getItemVariant() != null && item.getItemVariant().getItemName() != null) {
                        name = item.getItemVariant().getItemName();
                    }
                    // The name is the item name plus a space plus the variant name, for example
                    // "Tea Large". A missing variant name leaves a trailing space.
                    name += " ";
                    if (item.getItemVariant() != null && item.getItemVariant().getvName() != null) {
                        name += item.getItemVariant().getvName();
                    }

                    // Total is price times qty, formatted with the stored number pattern and
                    // prefixed with the stored currency. For example, price 2.5 and qty 4 give 10
                    // in that pattern.
                    data.add(new String[]{name, "" + item.getQty(), LocalSave.getcurrency(getActivity()) + new java.text.DecimalFormat(LocalSave.getNumberSystem(requireActivity()), Common.getDecimalFormatSymbols()).format(item.getItemVariant().getPrice() * item.getQty())});
                }
            } else if (reportType.equalsIgnoreCase("Top Category")) {

                data.add(new String[]{"Category", "Items Qty", "Total"});

                for (Map.Entry<String, A2Category> entry : categoryAdapter.items) {
                    // Item count uses "#0.##", so 3.0 becomes "3" and 2.456 becomes "2.46".
                    data.add(new String[]{entry.getValue().getCategory().getName(), "" + new java.text.DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(entry.getValue().getItemCount()), LocalSave.getcurrency(getActivity()) + new java.text.DecimalFormat(LocalSave.getNumberSystem(requireActivity()), Common.getDecimalFormatSymbols()).format(entry.getValue().getTotalValue())});

                }
            }

            csvWriter.writeAll(data);

            // Closing flushes the buffered rows to the file.
            csvWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileActionDialog.showDialog(cacheFile, getActivity().getSupportFragmentManager());
    }

    /**
     * Gives each list its own pool holding up to 20 recycled holders of view type 0, caches 10
     * off-screen views and enables the drawing cache. If any of this throws, the exception is
     * recorded in Crashlytics and only nested scrolling and the adapter are set, so the list still
     * shows.
     */
    public final void setupRecycler(RecyclerView recycler, ReportListAdapter adapter) {
        try {
            recycler.setNestedScrollingEnabled(false);
            androidx.recyclerview.widget.RecyclerView.RecycledViewPool pool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
            pool.setMaxRecycledViews(0, 20); // keep up to 20 recycled holders of view type 0
            recycler.setRecycledViewPool(pool);
            adapter.setHasStableIds(false);
            recycler.setItemViewCacheSize(10);
            recycler.setDrawingCacheEnabled(true);
            recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recycler.setAdapter(adapter);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(adapter);
        }
    }

    public void openTopStocks(A2Category category) {
        // The fragment manager is null when the fragment is not attached, so nothing opens.
        if (getFragmentManager() == null) return;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The back-stack entry lets back remove the nested list and show this one again.
        fragmentTransaction.addToBackStack("reportListFragment");
        // The metrics type marks the nested list as opened from a category, which changes its file
        // origin and its card analytics.
        ReportListFragment topStocks = ReportListFragment.newInstanceWithArgs("topStocks", "", periodType, metricType, startPeriod, endPeriod, FileOrigin.TOP_STOCK_BY_TOP_CATEGORY.getValue());
        topStocks.setItemMap(category.getItems());
        // add keeps this fragment underneath instead of replacing it. The tag is still null at
        // this point, so the fragment is added without one.
        fragmentTransaction.add(ReportIds.fragment_container, topStocks, topStocks.getTag());
        fragmentTransaction.commit();
    }

    @Override
    public void trackCardClick() {
        if(viewModel!=null){
            FileOrigin origin = StringExtensions.toFileOrigin(reportType);
            if (metricsType != null && !metricsType.isEmpty()) {
                origin = StringExtensions.toFileOrigin(metricsType);
            }
            if (origin != FileOrigin.LOW_STOCK && origin != FileOrigin.EXPIRED_STOCK) {
                viewModel.logCardEvent(
                        "Reports Page Metrics Movement Card Clicked",
                        origin,null,null,metricType,startPeriod,periodType,endPeriod,null,sortType,hasSortedData,null
                );
            }
            else viewModel.logCardEvent("Reports Page Metrics Status Card Clicked",
                    origin,null,null,null,0,null,0,null,null,false,null);

        }
    }
}
