/*
 * Shows receipts and storefront orders as two switchable lists on one screen, both backed by
 * shared lists held in StateValue. onCreateView inflates the layout and builds an adapter and
 * recycler for each list. It then wires the tabs and the load-more and older-transactions buttons,
 * and sets the pending count, the empty view and the tab colours. The orderMode flag is read first
 * from the activity intent's "order" extra and then flipped by the tabs; it decides which list,
 * empty view and load-more button show. More receipts for the current day are fetched from
 * Firestore after the cursor in StateValue.last, appended to StateValue.invoiceList, and the
 * adapter is refreshed.
 */
package com.eldevio.pos.receiptsaudi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.analytics.enums.AnalyticsMetricType;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.listener.TransactionsFragmentListener;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receiptsaudi.ThemeColors;
import com.eldevio.pos.receiptsaudi.adapter.OrderListAdapter;
import com.eldevio.pos.receiptsaudi.adapter.InvoiceListAdapter;
import com.eldevio.pos.receiptsaudi.ViewIds;
import com.eldevio.pos.receiptsaudi.LayoutIds;
import com.eldevio.pos.receiptsaudi.StringIds;

import java.util.Calendar;

/**
 * Passes itself as listener to both adapters, so they report back to it through
 * TransactionsFragmentListener.
 */
public class TransactionsBaseFragment extends Fragment
    implements TransactionsFragmentListener {

  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * Bundle keys looked up in onCreate; a missing key leaves the matching field null.
   */
  private static final String ARG_PARAM2 = "param2";

  public String firstArg;
  public String secondArg;

  public RecyclerView invoicesRecycler;
  public InvoiceListAdapter invoiceAdapter;
  public RecyclerView ordersRecycler;
  public OrderListAdapter orderAdapter;
  /**
   * True shows the storefront order list and false the receipt list. updateEmptyState and
   * updateTabColors both branch on it, so it must be set before they are called.
   */
  public boolean orderMode = false;
  /**
   * Recomputed from zero by countPendingOrders on each call.
   */
  public int pendingCount = 0;
  /**
   * Set in onCreateView; the helper methods find every view through it, so they cannot run before
   * the view exists.
   */
  public View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both fields stay null.
    if (getArguments() != null) {
      firstArg = getArguments().getString(ARG_PARAM1);
      secondArg = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(LayoutIds.fragment_transactions_base, container, false);
    // With no host activity, only the tab listeners and tab colours are set up; the adapters and
    // recyclers stay null.
    if (getActivity() != null) {

      // A receipt that has not synced shows the sync-issue banner, records the issue in StateValue
      // and tells the home listener if one is set; tapping the banner opens a help page.
      if (StateValue.ReceiptNotSync) {
        StateValue.syncIssue = true;
        rootView.findViewById(ViewIds.sync_issue).setVisibility(View.VISIBLE);
        if (StateValue.stateHomeBaseListener != null) {
          StateValue.stateHomeBaseListener.onSyncIssue();
        }
        rootView.findViewById(ViewIds.sync_issue).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Common.openURL(getActivity(), "https://support.example/faq/cloud-sync");
          }
        });
      }

      // The intent extra picks the starting tab; when it is absent, receipts show.
      orderMode = getActivity().getIntent().getBooleanExtra("order", false);
      invoicesRecycler = rootView.findViewById(ViewIds.invoices_recycler);
      ordersRecycler = rootView.findViewById(ViewIds.orders_recycler);

      // check sf id .
      if (StateValue.businessValue != null && StateValue.businessValue.getSfId() != null) {
        // The storefront tab shows only when a business is loaded and it has a storefront id.
        rootView.findViewById(ViewIds.storefront_tab).setVisibility(View.VISIBLE);
      } else {
        rootView.findViewById(ViewIds.storefront_tab).setVisibility(View.GONE);
      }

      // Both adapters are given the shared StateValue lists; loadMoreInvoices later appends to
      // StateValue.invoiceList and then notifies invoiceAdapter.
      orderAdapter = new OrderListAdapter(getActivity(), StateValue.ordersList, this);
      orderAdapter.setClickEnabled(true);
      orderAdapter.setListener(this);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      // Landscape uses a three-column staggered grid and portrait a single-column list; the
      // LinearLayoutManager is created in both cases but attached only in portrait.
      if (Constant.isLandScape(getContext())) {
        ordersRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
      } else {
        ordersRecycler.setLayoutManager(linearLayoutManager);
      }

      ordersRecycler.setItemAnimator(new DefaultItemAnimator());
      ordersRecycler.setAdapter(orderAdapter);

      invoiceAdapter = new InvoiceListAdapter(getActivity(), StateValue.invoiceList, AnalyticsMetricType.RECEIPT_PAGE);
      invoiceAdapter.setClickEnabled(true);
      invoiceAdapter.setListener(this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      if (Constant.isLandScape(getContext())) {
        invoicesRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
      } else {
        invoicesRecycler.setLayoutManager(layoutManager);
      }
      invoicesRecycler.setItemAnimator(new DefaultItemAnimator());
      invoicesRecycler.setAdapter(invoiceAdapter);

      // These run after both adapters exist, because counting pending orders and choosing the
      // empty view both read them.
      countPendingOrders();
      updateEmptyState();

      rootView.findViewById(ViewIds.load_more).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (orderMode) {
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(getActivity()))
                .document(StateValue.invoiceList.get(0).getOId())
                .set(StateValue.invoiceList.get(0), SetOptions.merge());
          } else {
            // In receipt mode, more rows load only when there is an activity and a cursor from an
            // earlier page; without StateValue.last the tap does nothing.
            if (getActivity() != null && StateValue.last != null) {
              Constant.addEventMultiple("loadMore","screen","Today","view","add_more",null,null);
              loadMoreInvoices();
            }
          }
        }
      });

      rootView.findViewById(ViewIds.get_old).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Constant.addEventMultiple("getOld","screen","Today","view","getOld",null,null);
          // Passes the current mode to the home listener along with the request for older
          // transactions.
          StateValue.stateHomeBaseListener.openOlderTransactions(orderMode);
        }
      });

      showSadMascot();
    }

    // Each tab sets the mode and then redraws colours and visibility, so tapping the tab that is
    // already selected just redraws the same state.
    rootView.findViewById(ViewIds.receipts_tab).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        orderMode = false;
        updateTabColors();
        updateEmptyState();
      }
    });

    rootView.findViewById(ViewIds.orders_tab).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        orderMode = true;
        updateTabColors();
        updateEmptyState();
      }
    });

    // Runs whether or not an activity was present, so the starting tab gets its colours from
    // orderMode.
    updateTabColors();

    return rootView;
  }

  private void showSadMascot() {
    Constant.loadImage(getActivity(), Constant.MASCOT_SAD, rootView.findViewById(ViewIds.mascot_image));
  }

  private void updateEmptyState() {
    // In order mode load-more is always hidden; in receipt mode it shows only when the list has
    // rows. In both modes the empty view shows exactly when the visible list has no items.
    if (orderMode) {
      ordersRecycler.setVisibility(View.VISIBLE);
      invoicesRecycler.setVisibility(View.GONE);
      rootView.findViewById(ViewIds.load_more).setVisibility(View.GONE);
      if (orderAdapter.getItemCount() == 0) {
        rootView.findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
      } else {
        rootView.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
      }
    } else {
      ordersRecycler.setVisibility(View.GONE);
      invoicesRecycler.setVisibility(View.VISIBLE);
      if (invoiceAdapter.getItemCount() == 0) {
        rootView.findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.load_more).setVisibility(View.GONE);
      } else {
        rootView.findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.load_more).setVisibility(View.VISIBLE);
      }
    }
  }

  public void loadMoreInvoices() {
    if (getActivity() == null) {
      return;
    }
    // The two calendars bracket the current local day: cal is set to 00:00:00 and endCal to
    // 23:59:59 of the same date, so a call at 14:30 asks for that whole day.
    Calendar cal = Calendar.getInstance();
    Calendar endCal = Calendar.getInstance();

    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DATE);

    cal.set(year, month, day, 0, 0, 0);

    year = endCal.get(Calendar.YEAR);
    month = endCal.get(Calendar.MONTH);
    day = endCal.get(Calendar.DATE);

    endCal.set(year, month, day, 23, 59, 59);

    Query invoiceRef;
    if (!StaffHelper.checkCanViewALLReceipt(getActivity(), false)) {
      invoiceRef = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity()))
          .whereGreaterThanOrEqualTo("cAt", cal.getTime())
          .whereLessThanOrEqualTo("cAt", endCal.getTime());
    } else {
      invoiceRef = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity()))
          .whereGreaterThanOrEqualTo("cAt", cal.getTime())
          .whereLessThanOrEqualTo("cAt", endCal.getTime())
          .whereEqualTo("by", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    // Pages of ten, newest first, resuming just after the document held in StateValue.last.
    invoiceRef.orderBy("cAt", Query.Direction.DESCENDING).
        startAfter(StateValue.last).limit(10)
        .get()
        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
          @Override
          public void onSuccess(QuerySnapshot snapshot) {
            if (snapshot != null) {

              // An empty page hides load-more and leaves the cursor as it was; otherwise the
              // cursor moves to the page's last document so the next tap carries on from there.
              if (snapshot.size() == 0) {
                rootView.findViewById(ViewIds.load_more).setVisibility(View.GONE);
              } else {
                StateValue.last = snapshot.getDocuments().get(snapshot.getDocuments().size() - 1);
              }
              for (DocumentSnapshot doc : snapshot) {
                Invoice model = doc.toObject(Invoice.class);
                // Documents that fail to map or are flagged deleted are skipped, so a page can add
                // fewer rows than it fetched; for example, 10 documents with 2 deleted add 8.
                if (model != null && !model.isDeleted()) {
                  StateValue.invoiceList.add(model);
                }
              }
              invoiceAdapter.notifyDataSetChanged();
            }
          }
        })
        .addOnFailureListener(
            e -> System.out.println(e));
  }

  public void updateTabColors() {
    // The selected tab gets the accent background with the selected text colour, and the other tab
    // the unselected background with accent text.
    if (orderMode) {
      rootView.findViewById(ViewIds.orders_tab).setBackgroundResource(ThemeColors.accent);
      rootView.findViewById(ViewIds.receipts_tab).setBackgroundResource(ThemeColors.tab_unselected);
      ((TextView) rootView.findViewById(ViewIds.orders_tab_text)).setTextColor(Constant.getColor(getActivity(),ThemeColors.tab_selected_text));
      ((TextView) rootView.findViewById(ViewIds.receipts_tab_text)).setTextColor(Constant.getColor(getActivity(),ThemeColors.accent));
    } else {
      rootView.findViewById(ViewIds.receipts_tab).setBackgroundResource(ThemeColors.accent);
      rootView.findViewById(ViewIds.orders_tab).setBackgroundResource(ThemeColors.tab_unselected);
      ((TextView) rootView.findViewById(ViewIds.receipts_tab_text)).setTextColor(Constant.getColor(getActivity(),ThemeColors.tab_selected_text));
      ((TextView) rootView.findViewById(ViewIds.orders_tab_text)).setTextColor(Constant.getColor(getActivity(),ThemeColors.accent));
    }
  }

  /**
   * Called after an online order's payment is accepted: the order list, its pending count and the
   * empty view follow the changed order.
   */
  public void onOrderUpdated() {
    // Returns without effect if called before onCreateView has built the adapter and the view.
    if (orderAdapter == null || rootView == null) {
      return;
    }
    orderAdapter.notifyDataSetChanged();
    countPendingOrders();
    updateEmptyState();
  }

  public void countPendingOrders() {
    // Reset first so that repeated calls do not add up. An order counts when its status is null or
    // equals "pending" in any case; for example, statuses null, "Pending" and "paid" give 2.
    pendingCount = 0;
    for (SfOrder order : orderAdapter.orderList) {
      if (order.getStatus() == null) {
        pendingCount++;
      } else if (order.getStatus().equalsIgnoreCase("pending")) {
        pendingCount++;
      }
    }

    // Only a positive count rewrites the tab label as the orders string followed by the count in
    // brackets (a count of 3 adds "(3)") and reports it to the home listener; at zero the label
    // and the listener are left alone.
    if (pendingCount > 0) {
      ((TextView) rootView.findViewById(ViewIds.orders_tab_text)).setText(getString(StringIds.orders) + "(" + pendingCount + ")");
      StateValue.stateHomeBaseListener.onPendingOrderCount(pendingCount);
    }
  }
}
