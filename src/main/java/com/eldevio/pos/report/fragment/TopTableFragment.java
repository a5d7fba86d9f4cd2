/*
 * Shows report entries in a scrollable table, where each entry is a string key mapped to a list of
 * bills. The entries can be sorted by bill total or bill count, and sorts and card taps are
 * tracked. newInstance keeps the entry list on the instance and puts the title, category, filter
 * and two indexes in the arguments, which onCreate reads back. onCreateView inflates the layout,
 * builds the view model, wires the back and sort buttons, and sorts the list before handing it to
 * the adapter. For an expired trial plan with the limit enabled, it also locks the view and shows
 * a subscription sheet. Choosing a sort in the dialog updates the shared sort fields, re-sorts the
 * same list and pushes it to the adapter again.
 */
package com.eldevio.pos.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.AnalyticsSortOption;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.extensions.ViewExtensions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.BusinessInfoV2;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.adapter.ReportTableAdapter;
import com.eldevio.pos.report.dialog.RevenueReportSortDialog;
import com.eldevio.pos.report.fragment.interfaces.ReportCardListener;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;
import com.eldevio.pos.report.fragment.viewmodels.factory.ReportMetricsViewModelFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ReportCardListener passed to its own adapter, so taps on table cards arrive in
 * onCardClicked.
 */
public class TopTableFragment extends Fragment implements ReportCardListener {

  // Entries handed in by newInstance, kept by this instance across configuration changes
  public List sortableEntries;
  /**
   * Only set in onCreateView when entries are present, so it stays null after the early pop, which
   * is why the sort callback checks it.
   */
  public ReportTableAdapter tableAdapter;
  /**
   * Read from the "param1" argument, which newInstance never puts, so fragments built by
   * newInstance have a null key here. The key is passed to the subscription sheet.
   */
  public String reportKey;
  public String reportTitle;

  public AnalyticsReportType reportCategory;
  public AnalyticsReportSource reportFilter;

  /**
   * Both are copied from the arguments in onCreate and passed unchanged to every tracking call and
   * to the subscription sheet; absent arguments leave 0.
   */
  public int sourceIndex, countIndex = 0;

  public View rootView;
  public RecyclerView recyclerView;

  public ReportMetricsViewModel viewModel;
  /**
   * Default sort is total high to low. onCreateView applies it before the first display, and the
   * dialog result overwrites it.
   */
  public AnalyticsSortOption sortOption = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
  /**
   * Holds the dialog's second flag exactly as returned and feeds it back to the dialog as its
   * initial state the next time it opens.
   */
  public boolean sortDescending = false;
  /**
   * Either "sortByTotal" or "sortByCount". Only its equality with "sortByTotal" is used, to
   * preselect the total option in the dialog.
   */
  public String sortKey = "sortByTotal";

  /**
   * Fragments need a public no-argument constructor so the framework can recreate them; all setup
   * goes through newInstance and the arguments.
   */
  public TopTableFragment() {}

  /**
   * Both use cases share the same Amplitude tracker. ViewModelProvider scoped to this fragment
   * returns the view model already stored for it, so calling this from each onCreateView reuses
   * one instance.
   */
  private void initViewModel() {
    AmplitudeTrackingUseCase amplitudeTrackingUseCase = new AmplitudeTrackingUseCase(
      AmplitudeAnalytics.INSTANCE.getTracker()
    );
    AnalyticsTrackActionUseCase analyticsTrackActionUseCase = new AnalyticsTrackActionUseCase(
      AmplitudeAnalytics.INSTANCE.getTracker(),
      amplitudeTrackingUseCase
    );
    ReportMetricsViewModelFactory factory = new ReportMetricsViewModelFactory(
      analyticsTrackActionUseCase
    );
    viewModel = new ViewModelProvider(this, factory).get(ReportMetricsViewModel.class);
  }

  /**
   * Builds the fragment and its arguments. The entries are given by reference, so later in-place
   * sorting reorders the caller's list too.
   */
  public static TopTableFragment newInstance(
    List entries,
    String reportTitle,
    AnalyticsReportType category,
    AnalyticsReportSource filter,
    int sourceIndex,
    int countIndex
  ) {
    TopTableFragment fragment = new TopTableFragment();
    Bundle args = new Bundle();
    // The entries stay on this instance, not in the Bundle, so they are not in the saved
    // arguments when the fragment is recreated after its process ended.
    fragment.sortableEntries = entries;
    // Keeps this object, with its entries and sort state, across configuration changes such as
    // rotation.
    fragment.setRetainInstance(true);
    // Read back into reportTitle in onCreate under the same "param2" key.
    args.putString("param2", reportTitle);
    // The filter goes under SALES_TYPE_KEY and the category under DATE_FILTER_KEY; onCreate reads
    // them back with the same pairing, so both sides must change together.
    args.putSerializable(ReportsBaseFragment.SALES_TYPE_KEY, filter);
    args.putSerializable(ReportsBaseFragment.DATE_FILTER_KEY, category);
    args.putInt(ReportsBaseFragment.RANGE_VALUE_KEY, sourceIndex);
    args.putInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, countIndex);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null only when the fragment was made with the bare constructor; the fields
    // then keep their defaults.
    if (getArguments() != null) {
      reportKey = getArguments().getString("param1");
      reportTitle = getArguments().getString("param2");
      reportCategory =
        (AnalyticsReportType) getArguments()
          .getSerializable(ReportsBaseFragment.DATE_FILTER_KEY);
      reportFilter =
        (AnalyticsReportSource) getArguments()
          .getSerializable(ReportsBaseFragment.SALES_TYPE_KEY);
      // getInt falls back to 0 when the key is absent.
      sourceIndex =
        getArguments()
          .getInt(ReportsBaseFragment.RANGE_VALUE_KEY, 0);
      countIndex =
        getArguments()
          .getInt(ReportsBaseFragment.ABSOLUTE_VALUE_KEY, 0);
    }
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    rootView =
      inflater.inflate(ReportLayout.fragmentTopTable, container, false);

    // Created before the click listeners are set, since the sort button and card taps read
    // viewModel.
    initViewModel();

    rootView.findViewById(ReportIds.backButton).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
          // getActivity is null once the fragment has been detached, so a late click does nothing.
          if (TopTableFragment.this.getActivity() != null)
            TopTableFragment.this.getActivity().onBackPressed();
        }
      });

    ((FloatingActionButton) rootView.findViewById(ReportIds.sortFab)).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showSortDialog();
          }
        });

    // Recreated after its process ended, it has no entries: back to the reports, which load them
    // again.
    if (sortableEntries == null) {
      // popBackStack is asynchronous, so the inflated view is still returned, but no adapter is
      // attached to it.
      getParentFragmentManager().popBackStack();
      return rootView;
    }

    // Sorts before the adapter is built, so the first rows already follow sortOption.
    sortRows(sortOption);

    recyclerView = rootView.findViewById(ReportIds.tableRecyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(
      getContext()
    );
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // The adapter receives the same list object that sortRows reorders.
    tableAdapter = new ReportTableAdapter(sortableEntries, this);
    recyclerView.setAdapter(tableAdapter);

    BusinessInfoV2 businessInfoV2 = Subscribe.getBusinessInfoV2(getActivity());
    // The sheet is shown only when business info exists, the activity is attached, the plan is an
    // expired premium trial and the pop limit is enabled.
    if (businessInfoV2 != null && getActivity() != null && BusinessInfoExtensions.getPlanStatus(businessInfoV2) == PlanStatus.PREMIUM_TRIAL_EXPIRED && Common.isAdvancedReportPopLimitEnabled()) {
      // The lock runs 200 ms later, after the view has been laid out. It re-checks that the
      // fragment and activity are still usable, since they may be gone by then.
      rootView.postDelayed(() -> {
        if (Common.isSafeFragment(this) && Common.isValidContext(getActivity())) {
          ViewExtensions.lockView((ViewGroup)rootView);
        }
      }, 200);
      // The sheet goes on the activity's fragment manager. Dismissing it sends a back press,
      // leaving this table.
      SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
        @Override
        public void onDismissed() {
          if(Common.isValidContext(getActivity()) && getActivity() != null) {
            getActivity().onBackPressed();
          }
        }
      }, reportKey, reportCategory, sourceIndex, countIndex).show(
              getActivity().getSupportFragmentManager(), "Subscription Bottom Sheet");
    }

    return rootView;
  }

  // Sorts this fragment's entry list in place by bill total or by receipt count
  private void sortRows(AnalyticsSortOption sortOption) {
    // Totals are computed once per key before sorting rather than inside each comparison. Example:
    // key a with bills 10 and 5 gives 15 and key b with one bill of 20 gives 20, so high-to-low
    // yields b then a and low-to-high yields a then b.
    if (sortOption == AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW || sortOption == AnalyticsSortOption.SORT_TOTAL_LOW_TO_HIGH) {
      Map<String, Double> totalsByKey = new HashMap<>();

      for (Map.Entry<String, List<A1>> mapEntry : (List<Map.Entry<String, List<A1>>>) sortableEntries) {
        // Entries sharing a key share one map slot, and the last one put wins. A null key is
        // allowed by HashMap but is scored 0 by the comparators.
        totalsByKey.put(mapEntry.getKey(), sumTotals(mapEntry.getValue()));
      }

      if (sortOption == AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW) {
        Collections.sort(
                sortableEntries,
                new Comparator<Map.Entry<String, List<A1>>>() {
                  @Override
                  public int compare(
                          Map.Entry<String, List<A1>> o1,
                          Map.Entry<String, List<A1>> o2
                  ) {
                    // Entries with a null key or no stored total are treated as 0.0.
                    Double total1 = 0.0;
                    Double total2 = 0.0;

                    if (o1.getKey() != null && o1.getKey() != null && totalsByKey.containsKey(o1.getKey())) {
                      Double value = totalsByKey.get(o1.getKey());
                      if (value != null) {
                        total1 = value;
                      }
                    }

                    if (o2.getKey() != null && o2.getKey() != null && totalsByKey.containsKey(o2.getKey())) {
                      Double value = totalsByKey.get(o2.getKey());
                      if (value != null) {
                        total2 = value;
                      }
                    }

                    // Arguments are swapped to order totals descending. Collections.sort is
                    // stable, so equal totals keep their previous relative order.
                    return total2.compareTo(total1);
                  }
                }
        );
      } else {
        Collections.sort(
                sortableEntries,
                new Comparator<Map.Entry<String, List<A1>>>() {
                  @Override
                  public int compare(
                          Map.Entry<String, List<A1>> o1,
                          Map.Entry<String, List<A1>> o2
                  ) {
                    Double total1 = 0.0;
                    Double total2 = 0.0;

                    if (o1.getKey() != null && o1.getKey() != null && totalsByKey.containsKey(o1.getKey())) {
                      Double value = totalsByKey.get(o1.getKey());
                      if (value != null) {
                        total1 = value;
                      }
                    }

                    if (o2.getKey() != null && o2.getKey() != null && totalsByKey.containsKey(o2.getKey())) {
                      Double value = totalsByKey.get(o2.getKey());
                      if (value != null) {
                        total2 = value;
                      }
                    }

                    // Ascending order of totals, with ties left in their previous order.
                    return total1.compareTo(total2);
                  }
                }
        );
      }
    } else if (sortOption == AnalyticsSortOption.SORT_RECEIPT_COUNT_HIGH_TO_LOW || sortOption == AnalyticsSortOption.SORT_RECEIPT_COUNT_LOW_TO_HIGH) {
      // Uses the number of bills per key. A null bill list counts as 0, so such entries sort with
      // the empty ones.
      Map<String, Integer> countsByKey = new HashMap<>();

      for (Map.Entry<String, List<A1>> mapEntry : (List<Map.Entry<String, List<A1>>>) sortableEntries) {
        int count = (mapEntry.getValue() != null)
                ? mapEntry.getValue().size()
                : 0;

        countsByKey.put(mapEntry.getKey(), count);
      }

      if (sortOption == AnalyticsSortOption.SORT_RECEIPT_COUNT_HIGH_TO_LOW) {
        Collections.sort(
                sortableEntries,
                new Comparator<Map.Entry<String, List<A1>>>() {
                  @Override
                  public int compare(
                          Map.Entry<String, List<A1>> o1,
                          Map.Entry<String, List<A1>> o2
                  ) {
                    Integer count1 = 0;
                    Integer count2 = 0;

                    if (o1.getKey() != null && o1.getKey() != null && countsByKey.containsKey(o1.getKey())) {
                      Integer value = countsByKey.get(o1.getKey());
                      if (value != null) {
                        count1 = value;
                      }
                    }

                    if (o2.getKey() != null && o2.getKey() != null && countsByKey.containsKey(o2.getKey())) {
                      Integer value = countsByKey.get(o2.getKey());
                      if (value != null) {
                        count2 = value;
                      }
                    }

                    // Arguments are swapped for descending counts. Integer.compare avoids the
                    // overflow a subtraction could produce.
                    return Integer.compare(count2, count1);
                  }
                }
        );
      } else {
        Collections.sort(
                sortableEntries,
                new Comparator<Map.Entry<String, List<A1>>>() {
                  @Override
                  public int compare(
                          Map.Entry<String, List<A1>> o1,
                          Map.Entry<String, List<A1>> o2
                  ) {
                    Integer count1 = 0;
                    Integer count2 = 0;

                    if (o1.getKey() != null && o1.getKey() != null && countsByKey.containsKey(o1.getKey())) {
                      Integer value = countsByKey.get(o1.getKey());
                      if (value != null) {
                        count1 = value;
                      }
                    }

                    if (o2.getKey() != null && o2.getKey() != null && countsByKey.containsKey(o2.getKey())) {
                      Integer value = countsByKey.get(o2.getKey());
                      if (value != null) {
                        count2 = value;
                      }
                    }

                    // Ascending counts. Any sort option outside these four leaves the list
                    // untouched.
                    return Integer.compare(count1, count2);
                  }
                }
        );
      }
    }
  }

  /**
   * Tracks the sort button tap, then opens the dialog preset from the current sort fields. Its
   * callback maps the two flags to one of four sort options.
   */
  private void showSortDialog() {
    if (viewModel != null) {
      viewModel.trackSortCtaClicked(
        "Reports Page Metrics Stats Sort CTA",
              reportFilter, sourceIndex, reportCategory, countIndex,
        FileOrigin.TABLE, null
      );
    }

    RevenueReportSortDialog
      .newInstance((sortByTotal, sortAscending) -> {
        // The dialog's second flag is stored as given and decides between the low-to-high and
        // high-to-low options below.
        sortDescending = sortAscending;
        // true selects total; false selects bill count.
        if (sortByTotal) {
          sortKey = "sortByTotal";

          if (sortAscending) {
            sortOption = AnalyticsSortOption.SORT_TOTAL_LOW_TO_HIGH;
          } else {
            sortOption = AnalyticsSortOption.SORT_TOTAL_HIGH_TO_LOW;
          }
        } else {
          sortKey = "sortByCount";

          if (sortAscending) {
            sortOption = AnalyticsSortOption.SORT_RECEIPT_COUNT_LOW_TO_HIGH;
          } else {
            sortOption = AnalyticsSortOption.SORT_RECEIPT_COUNT_HIGH_TO_LOW;
          }
        }

        if (viewModel != null) {
          // Tracked before re-sorting, with the newly chosen option.
          viewModel.trackSortSelected(
            "Reports Page Metrics Stats Sort Select",
                  reportFilter,
                  sourceIndex,
                  reportCategory,
                  countIndex,
                  FileOrigin.TABLE,
                  null,
                  sortOption,
            null,
            false,
            null
          );
        }

        // The list is re-sorted in place and the same instance is handed to the adapter again, so
        // the adapter always shows this fragment's list.
        sortRows(sortOption);

        // tableAdapter is null when the fragment popped itself for lack of entries; the sort still
        // runs on the list.
        if (tableAdapter != null) {
          tableAdapter.updateEntries(
            sortableEntries
          );
        }
      }, sortKey.equals("sortByTotal"), sortDescending, requireActivity().getSupportFragmentManager());
  }

  /**
   * Adds up getTotal over the bills as a double. A null or empty list gives 0.0, so such keys rank
   * with the lowest totals.
   */
  public final double sumTotals(List<A1> bills) {
    double total = 0.0;

    if (bills != null) {
      for (A1 bill : bills) {
        total += bill.getTotal();
      }
    }

    return total;
  }

  /**
   * Only records the tap, together with the current sortOption and the clicked key; the table
   * itself does not change.
   */
  @Override
  public void onCardClicked(String key) {
    if (viewModel != null) {
      viewModel.trackCardClicked(
        "Reports Page Metrics Stats Card Clicked",
              FileOrigin.TABLE,
              sortOption,
              null,
              reportFilter,
              sourceIndex,
              reportCategory,
              countIndex,
        key,
              null,
              false,
              null
      );
    }
  }
}
