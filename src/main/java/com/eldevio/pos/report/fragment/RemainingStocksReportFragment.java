/*
 * Shows a scrollable list of item variants whose computed quantity is above zero, taken from the
 * shared StateValue.allItemsList. refreshList drives the flow: StockAdapter.getDisplayItems builds
 * StockRow objects from a copy of the shared list, sortRows orders them by quantity or by update
 * time using the flags chosen in DisplayOptionsDialog, and the result goes to a fresh
 * StockAdapter. Tapping a row opens ItemEditorActivity for that item and variant unless
 * StaffHelper stops it, and sort and card actions are tracked through ReportMetricsViewModel. On
 * an expired premium trial with the limit flag on, the screen is covered and a subscription sheet
 * is shown; closing that sheet leaves the screen.
 */
package com.eldevio.pos.report.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.com.inventory.InventoryIds;
import com.eldevio.com.inventory.InventoryLayout;
import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.ItemCreationPage;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.analytics.enums.SortOrder;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.extensions.ViewExtensions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.ReportStrings;
import com.eldevio.pos.report.dialog.DisplayOptionsDialog;
import com.eldevio.pos.report.fragment.interfaces.CategoryClickListener;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;
import com.eldevio.pos.report.fragment.viewmodels.factory.ReportMetricsViewModelFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemainingStocksReportFragment extends Fragment implements CategoryClickListener {
    /**
     * Bundle keys that newInstance uses to store the filter type, range and absolute value.
     */
    public static String rangeValueKey = "Range_Value";
    public static String dateFilterKey = "Date_Filter";
    public static String absoluteValueKey = "Absolute_Value";
    public View rootView;
    public RecyclerView recyclerView;
    public StockAdapter adapter;
    /**
     * Read from the arguments in onCreate and only passed on to the subscription sheet.
     */
    public int rangeValue = 0, absoluteValue = 0;
    /**
     * useAbsoluteValue switches sortRows from quantity order to update-time order, and
     * sortDescending picks the direction; both start as quantity, largest first, and are replaced
     * by the dialog's choices.
     */
    public boolean useAbsoluteValue = false, sortDescending = true;
    /**
     * Mirrors sortDescending for analytics only: true maps to HIGH_TO_LOW, false to LOW_TO_HIGH.
     */
    public SortOrder sortOrder = SortOrder.HIGH_TO_LOW;
    public String reportTitle;
    public AnalyticsReportType filterType;
    public ReportMetricsViewModel viewModel;

    /**
     * Gives the quantity for one variant: when the variant's getU() is true, the item's getF()
     * chooses between the variant's getF() (true) and getS() (false); otherwise 0, which
     * getDisplayItems then drops because only quantities above zero become rows.
     */
    public static double variant_stock(Items pojo, PricePerUnit varient) {
        if (varient.getU()) {
            if (pojo.getF()) {
                return varient.getF();
            }
            return varient.getS();
        }

        return 0; // stock not tracked
    }

    /**
     * Builds the tracking use cases on the shared analytics tracker and gets the view model
     * through a factory, so it is scoped to this fragment. It runs in onViewCreated, so viewModel
     * is null before then, which is why the tracking calls check it.
     */
    private void initViewModel() {
        AmplitudeAnalytics analytics = AmplitudeAnalytics.INSTANCE;
        AmplitudeTrackingUseCase amplitudeUseCase = new AmplitudeTrackingUseCase(analytics.getTracker());
        AnalyticsTrackActionUseCase trackUseCase = new AnalyticsTrackActionUseCase(analytics.getTracker(), amplitudeUseCase);
        ReportMetricsViewModelFactory factory = new ReportMetricsViewModelFactory(trackUseCase);
        viewModel = new ViewModelProvider(this, factory).get(ReportMetricsViewModel.class);
    }

    /**
     * The title goes under "param1" and the filter, range and absolute value under this class's
     * keys.
     */
    public static RemainingStocksReportFragment newInstance(String param1, AnalyticsReportType filterType, int rangeValue, int absoluteValue) {
        RemainingStocksReportFragment fragment = new RemainingStocksReportFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putSerializable(dateFilterKey, filterType);
        args.putInt(rangeValueKey, rangeValue);
        args.putInt(absoluteValueKey, absoluteValue);
        fragment.setArguments(args);
        return fragment;
    }

    public RemainingStocksReportFragment() {
        // Required empty public constructor
    }

    /**
     * Rebuilds the list from scratch: loads and sorts rows, toggles the empty-state layout and
     * installs a new adapter instead of updating the old one. It needs rootView and recyclerView,
     * so it can only run after onCreateView and onViewCreated have set them.
     */
    public void refreshList() {

        ArrayList<StockRow> rows;
        rows = loadRemainingRows();
        // With no rows, the empty layout shows a remote image loaded by Glide and the no-stock
        // message; the adapter is still set, with an empty list.
        if (rows.size() == 0) {
            rootView.findViewById(InventoryIds.emptyLayout).setVisibility(View.VISIBLE);
            ImageView imageView = rootView.findViewById(ReportIds.emptyImage);
            TextView textView = rootView.findViewById(ReportIds.emptyText);

            Glide.with(imageView.getContext())
                    .load("https://firebasestorage.googleapis.com/v0/b/sample-app.example/o/FCMImages%2Fsales_counter%2Fno_stock.png?alt=media")
                    .into(imageView);

            textView.setText(getString(ReportStrings.noStockMessage));
        } else {
            rootView.findViewById(InventoryIds.emptyLayout).setVisibility(View.GONE);
        }
        adapter = new StockAdapter(this);
        adapter.setRows(rows);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns remaining stock rows, sorted and ready for display.
     */
    public final ArrayList<StockRow> loadRemainingRows() {
        CrashlyticsReff.logMessage(
                "RemainingStocks loadVarients: allItemsList size=" + StateValue.allItemsList.size());

        ArrayList<Items> dataCopy = new ArrayList<>(StateValue.allItemsList);
        int copySize = dataCopy.size();

        for (int i = 0; i < copySize; i++) {
            dataCopy.get(i).getoId();
        }

        // getDisplayItems reads the shared list on its own; sortRows then sorts that same list in
        // place and returns it.
        ArrayList<StockRow> rows = StockAdapter.getDisplayItems();
        ArrayList<StockRow> sortedRows = sortRows(rows);
        CrashlyticsReff.logMessage(
                "RemainingStocks loadVarients: Final rows=" + sortedRows.size());

        return sortedRows;
    }

    /**
     * Tracks the sort tap, then opens the display options dialog preset with the current flags.
     * The callback stores the chosen flags, derives sortOrder, tracks the selection and rebuilds
     * the list with the new order.
     */
    public final void showSortDialog() {
        if (viewModel != null) {
            viewModel.trackAction(
                    "Reports Page Metrics Status Sort CTA",
                    null,
                    0,
                    null,
                    0,
                    FileOrigin.REMAINING_STOCK,
                    null);
        }
        DisplayOptionsDialog
                .newInstance((useAbsoluteValue, sortDescending) -> {
                    this.useAbsoluteValue = useAbsoluteValue;
                    this.sortDescending = sortDescending;
                    sortOrder = sortDescending ? SortOrder.HIGH_TO_LOW : SortOrder.LOW_TO_HIGH;

                    if (viewModel != null) {
                        viewModel.trackSortSelect("Reports Page Metrics Status Sort Select",
                                null, 0, null, 0, FileOrigin.REMAINING_STOCK,
                                null, null, null, false, sortOrder);
                    }

                    refreshList();
                },
                useAbsoluteValue,
                sortDescending,
                getActivity().getSupportFragmentManager());
    }

    /**
     * Sorts the given list in place and returns the same list. With useAbsoluteValue the key is
     * the update time in milliseconds, otherwise the quantity, and sortDescending reverses the
     * comparison. Example: quantities 3, 10, 0.5 become 10, 3, 0.5 descending and 0.5, 3, 10
     * ascending. Rows whose update time could not be read keep 0 and sort as the oldest; equal
     * keys keep their order because Collections.sort is stable.
     */
    public final ArrayList<StockRow> sortRows(ArrayList<StockRow> rows) {
        if (useAbsoluteValue) {
            Collections.sort(rows, (s1, s2) -> {
                if (sortDescending) {
                    return Long.compare(
                            StockRow.getUpdatedAtMillis(s2),
                            StockRow.getUpdatedAtMillis(s1));
                }
                return Long.compare(
                        StockRow.getUpdatedAtMillis(s1),
                        StockRow.getUpdatedAtMillis(s2));
            });

            return rows;
        }

        Collections.sort(rows, (s1, s2) -> {
            if (sortDescending) return Double.compare(s2.quantity, s1.quantity);
            return Double.compare(s1.quantity, s2.quantity);
        });

        return rows;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null title and filter, and a range
        // and absolute value of zero.
        if (getArguments() != null) {
            reportTitle = getArguments().getString("param1");
            filterType = (AnalyticsReportType) getArguments().getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
            rangeValue = getArguments().getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
            absoluteValue = getArguments().getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(InventoryLayout.remainingStocksLayout, container, false);
        rootView.findViewById(ReportIds.backButton)
                .setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before the sort button and refreshList can track through it.
        initViewModel();
        recyclerView = rootView.findViewById(ReportIds.recyclerView);
        FloatingActionButton fab = rootView.findViewById(ReportIds.sortFab);
        fab.setOnClickListener(v -> showSortDialog());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hide the sort button while the list is scrolling
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                } else {
                    fab.hide();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // First fill of the list, once the layout manager and animator are set.
        refreshList();
        // The paywall check runs after the list is filled, so the rows are built even when the
        // overlay then covers them. The overlay is added only while the fragment and activity pass
        // the helper checks, but the sheet is shown either way, with the same title, filter, range
        // and absolute value.
        BusinessInfoV2 businessInfoV2 = Subscribe.getBusinessInfoV2(getActivity());
        if (businessInfoV2 != null && getActivity() != null) {
            PlanStatus planStatus = BusinessInfoExtensions.getPlanStatus(businessInfoV2);
            if (planStatus == PlanStatus.PREMIUM_TRIAL_EXPIRED && Common.isAdvancedReportPopLimitEnabled()) {
                if (Common.isSafeFragment(this) && Common.isValidContext(getActivity())) {
                    ViewExtensions.showBlockingOverlay((ViewGroup) rootView);
                }
                SubscriptionBottomSheet sheet = SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
                    @Override
                    public void onClosed() {
                        // Closing the sheet backs out of this screen when the activity is still
                        // usable.
                        if (Common.isValidContext(getActivity()) && getActivity() != null)
                            getActivity().onBackPressed();
                    }
                }, reportTitle, filterType, rangeValue, absoluteValue);

                sheet.show(getActivity().getSupportFragmentManager(), "Subscription Bottom Sheet");
            }
        }
    }

    /**
     * Called by the adapter before it opens the editor; tracks the click together with the current
     * sortOrder.
     */
    @Override
    public void onCardClicked() {
        if (viewModel != null) {
            viewModel.trackCardClick("Reports Page Metrics Status Card Clicked", FileOrigin.REMAINING_STOCK,
                    null, null, null, 0, null, 0, null, null, false, sortOrder);
        }
    }


    /**
     * One list entry: an item, one of its variants and that variant's quantity. updatedAtMillis is
     * read from the item's update timestamp when the row is built; if that read throws, for
     * example when getUpdatedAt() returns null, the stack trace is printed and the field stays 0.
     */
    public static class StockRow {
        public final double quantity;
        public Items item;
        public PricePerUnit variant;
        public long updatedAtMillis;

        public StockRow(double quantity, Items item, PricePerUnit variant) {
            this.quantity = quantity;
            this.item = item;
            this.variant = variant;
            try {
                this.updatedAtMillis = item.getUpdatedAt().toDate().getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shared accessor used by the sortRows comparators and by onBindViewHolder.
         */
        public static long getUpdatedAtMillis(StockRow row) {
            return row.updatedAtMillis;
        }
    }

    /**
     * Binds StockRow objects to row views and sends taps to the item editor. It starts with an
     * empty list; setRows sends no change notification, so the rows have to be set before the
     * adapter is attached, as refreshList does.
     */
    public static class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {
        public ArrayList<StockRow> rows;
        public CategoryClickListener listener;

        public StockAdapter(CategoryClickListener listener) {
            this.rows = new ArrayList<>();
            this.listener = listener;
        }

        /**
         * Builds remaining-stock rows for the UI.
         */
        public static ArrayList<StockRow> getDisplayItems() {
            ArrayList<StockRow> rows = new ArrayList<>();
            // The size is read before copying and compared with the copy's size afterwards, so any
            // change to the shared list between the two reads is written to the crash log.
            int originalSize = StateValue.allItemsList.size();
            CrashlyticsReff.logMessage(
                    "RemainingStocks getRemainingItems: allItemsList size=" + originalSize);

            // Any exception while reading items is logged and swallowed, and the rows built up to
            // that point are still returned, so a failure partway through gives a partial list
            // instead of a crash.
            try {
                // Work on a copy of the shared list
                ArrayList<Items> itemsCopy = new ArrayList<>(StateValue.allItemsList);
                int copySize = itemsCopy.size();

                if (originalSize != copySize) {
                    CrashlyticsReff.logMessage(
                            "RemainingStocks getRemainingItems: Size changed during copy! original="
                                    + originalSize + ", copied=" + copySize);
                }

                for (Items pojo : itemsCopy) {
                    List<PricePerUnit> variants = pojo.getPrice_unit();
                    // Items with no variant list produce no rows.
                    if (variants == null) {
                        continue;
                    }
                    for (PricePerUnit variant : variants) {
                        double quantity = variant_stock(pojo, variant);
                        // Only quantities above zero become rows, so zero or negative stock and
                        // every case where variant_stock returns 0 are left out; an item with two
                        // stocked variants gives two rows.
                        if (quantity > 0) {
                            rows.add(new StockRow(quantity, pojo, variant));
                        }
                    }
                }

                CrashlyticsReff.logMessage(
                        "RemainingStocks getRemainingItems: Found " + rows.size() + " items with stock");
            } catch (Exception e) {
                CrashlyticsReff.logMessage(
                        "RemainingStocks getRemainingItems: Exception - " + e.getMessage());
                CrashlyticsReff.logException(e);
            }

            return rows;
        }

        public void setRows(ArrayList<StockRow> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public StockAdapter.StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ReportLayout.remainingStockRow, parent, false);
            return new StockAdapter.StockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
            StockRow row = (StockRow) rows.get(position);
            holder.titleView.setText(row.item.getName());

            // TimeAgo turns the millis into relative text; a row whose timestamp failed to load
            // passes 0.
            String timeText = TimeAgo.using(StockRow.getUpdatedAtMillis(row));
            holder.timeView.setText(timeText);

            // The "0.#" pattern keeps at most one decimal and drops a trailing zero, with the
            // app's decimal symbols: 12.0 shows as 12 and 3.14 as 3.1.
            String valueText = new DecimalFormat("0.#", Common.getDecimalFormatSymbols()).format(row.quantity);
            holder.valueView.setText(valueText);

            holder.itemView.setOnClickListener(v -> {
                // When checkCanEditItems returns true the tap ends here, with no tracking and no
                // navigation.
                if (StaffHelper.checkCanEditItems(holder.itemView.getContext(), true))
                    return;
                if (listener != null)
                    listener.onCardClicked();
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context,
                        ItemEditorActivity.class);
                // The editor gets the item's id and the tapped variant's id, with "add" set to
                // true and the page it was opened from.
                intent.putExtra("id", row.item.getoId());
                intent.putExtra("oid", row.variant.getId());
                intent.putExtra("add", true);
                intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPage.REPORT_PAGE_REMAINING_STOCK.getValue());
                // NEW_TASK lets startActivity work even when the view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /**
         * Caches the title, quantity and time views so binding does not look them up again.
         */
        public class StockViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, valueView, timeView;

            public StockViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(ReportIds.title);
                this.valueView = itemView.findViewById(ReportIds.value);
                this.timeView = itemView.findViewById(ReportIds.time);
            }
        }
    }
}
