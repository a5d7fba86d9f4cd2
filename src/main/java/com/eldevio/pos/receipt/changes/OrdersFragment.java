/*
 * Shows today's receipts and today's store-front orders in two tabs, and keeps both lists in
 * shared AppState: receipts go into AppState.invoices ten at a time, and orders go into
 * AppState.orders in one query. onCreateView wires both RecyclerViews and resets the receipt list
 * and its page cursor, which is AppState.paymentProviderListener. It then starts both loads, and
 * each success callback refreshes its adapter and reapplies tab visibility. onlineMode picks the
 * visible tab and is read by showSelectedTab, updateTabColors and the load-more button. The
 * fragment registers itself with AppState as the PageUpdateListener, through which update and
 * onPageShown refresh the lists.
 */
package com.eldevio.pos.receipt.changes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.PageUpdateListener;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.receipt.adapter.OrderAdapter;
import com.eldevio.pos.receipt.adapter.ReceiptAdapter;

import java.util.Calendar;

/**
 * Both adapters are created in onCreateView, so every method that touches them needs onCreateView
 * to have run with an attached activity.
 */
public class OrdersFragment extends Fragment implements PageUpdateListener {

    private RecyclerView invoicesList;
    private RecyclerView onlineOrdersList;
    private View rootView;
    private ReceiptAdapter invoiceAdapter;
    private OrderAdapter onlineOrderAdapter;

    /**
     * True shows the store-front orders tab, false shows the receipts tab.
     */
    boolean onlineMode = false;
    /**
     * Rebuilt from zero on each updateOnlineCount call.
     */
    int onlineOrderCount = 0;

    /**
     * Builds the fragment with the two strings in its argument bundle under "param1" and "param2".
     */
    public static OrdersFragment newInstance(String param1, String param2) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows only the current tab's list. The empty view follows that tab's adapter. The load-more
     * button stays hidden on the online tab, and on the receipts tab it appears only when at least
     * one receipt is listed.
     */
    private void showSelectedTab() {
        if (onlineMode) {
            onlineOrdersList.setVisibility(View.VISIBLE);
            invoicesList.setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.GONE);
            if (onlineOrderAdapter.getItemCount() == 0) {
                rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.VISIBLE);
            } else
                rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.GONE);
        } else {
            onlineOrdersList.setVisibility(View.GONE);
            invoicesList.setVisibility(View.VISIBLE);
            if (invoiceAdapter.getItemCount() == 0) {
                rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.VISIBLE);
                rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.GONE);
            } else {
                rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.GONE);
                rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the online list and sets the empty view from the online adapter alone, whichever
     * tab is showing, then recounts pending orders.
     */
    @Override
    public void onPageShown() {
        onlineOrderAdapter.notifyDataSetChanged();
        if (onlineOrderAdapter.getItemCount() == 0) {
            rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.VISIBLE);
        } else
            rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.GONE);
        updateOnlineCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.ORDERS_FRAGMENT, container, false);
        // All setup below needs the host activity, for the intent, the adapters and the selected
        // business id.
        if (getActivity() != null) {
            if(AppState.isTourShown) {
                rootView.findViewById(ResourceIds.CLOUD_SYNC_HELP).setVisibility(View.VISIBLE);
                rootView.findViewById(ResourceIds.CLOUD_SYNC_HELP).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openURL(getActivity(),
                                "https://support.example/faq/cloud-sync");
                    }
                });
            }

            AppState.setPageUpdateListener(this);
            // The starting tab comes from the activity intent's boolean extra "order"; if it is
            // absent, the receipts tab is used.
            onlineMode = getActivity().getIntent().getBooleanExtra("order", false);
            invoicesList = rootView.findViewById(ResourceIds.INVOICES_LIST);
            onlineOrdersList = rootView.findViewById(ResourceIds.ONLINE_ORDERS_LIST);

            Business business = AppState.business;
            // The tab strip is shown only when a business is loaded and has an sfId.
            if (business != null) {
                if (business.getSfId() != null) {
                    rootView.findViewById(ResourceIds.STOREFRONT_TABS).setVisibility(View.VISIBLE);
                } else rootView.findViewById(ResourceIds.STOREFRONT_TABS).setVisibility(View.GONE);
            } else rootView.findViewById(ResourceIds.STOREFRONT_TABS).setVisibility(View.GONE);

            // The adapter is built on AppState.orders, the list that loadOnlineOrders clears and
            // refills.
            onlineOrderAdapter = new OrderAdapter(getActivity(), AppState.orders,this);
            onlineOrderAdapter.setMultiSelect(true);
            onlineOrderAdapter.setCallback(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Landscape uses a three-column staggered grid, and portrait uses a single-column
            // list.
            if (Constant.isLandScape(this.getContext())) {
                onlineOrdersList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            } else {
                onlineOrdersList.setLayoutManager(layoutManager);
            }
            onlineOrdersList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            onlineOrdersList.setAdapter(onlineOrderAdapter);

            invoiceAdapter = new ReceiptAdapter(getActivity(), AppState.invoices);
            invoiceAdapter.setExpandable(true);
            invoiceAdapter.setListener(this);
            LinearLayoutManager invoicesLayoutManager = new LinearLayoutManager(getActivity());
            if (Constant.isLandScape(this.getContext())) {
                invoicesList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            } else {
                invoicesList.setLayoutManager(invoicesLayoutManager);
            }

            invoicesList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            invoicesList.setAdapter(invoiceAdapter);
            // Today's first page: no cursor yet, so loadMoreInvoices starts from the newest receipt.
            AppState.invoices.clear();
            // Both resets must happen together. If the list were cleared but an old cursor kept,
            // the first query would start after that old document and miss today's newest
            // receipts.
            AppState.paymentProviderListener = null;
            loadMoreInvoices();
            updateOnlineCount();

            // Runs before either query returns, so it first shows the empty view. The success
            // callbacks run it again once data arrives.
            showSelectedTab();
            loadOnlineOrders();

            // On the receipts tab, more rows load only when a cursor exists, which means at least
            // one non-empty page has already arrived. A "loadMore" event is recorded before the
            // fetch.
            rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onlineMode) {
                        Reff.getStoreFrontOrders(LocalSave
                                .getSelectedBusinessId(getActivity()))
                                .document(AppState.invoices.get(0).getoId())
                                .set(AppState.invoices.get(0), SetOptions.merge());
                    } else {
                        if (getActivity() != null) {
                            if (AppState.paymentProviderListener != null) {
                                Constant.addEventMultiple("loadMore",
                                        "screen","Today","view", "add_more",null,
                                        null);
                                loadMoreInvoices();
                            }
                        }
                    }
                }
            });
            // Records a "getOld" event and passes the current tab mode to
            // AppState.storeFrontListener.loadOldOrders.
            rootView.findViewById(ResourceIds.GET_OLD_BUTTON).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.addEventMultiple("getOld",
                            "screen","Today","view", "getOld",null,
                            null);
                    AppState.storeFrontListener.loadOldOrders(onlineMode);
                }
            });
        }

        ((RelativeLayout) rootView.findViewById(ResourceIds.INVOICES_TAB)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is set before updateTabColors and showSelectedTab because both read it.
                onlineMode = false;
                updateTabColors();
                showSelectedTab();
            }
        });
        ((RelativeLayout) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is set before updateTabColors and showSelectedTab because both read it.
                onlineMode = true;
                updateTabColors();
                showSelectedTab();
            }
        });
        // Colours the tabs once for the starting mode taken from the intent.
        updateTabColors();

        return rootView;
    }

    /**
     * Fetches the next page of up to ten of today's receipts, newest first, and appends them to
     * AppState.invoices. On the first call the cursor is null, so the ten newest come back and the
     * tenth document becomes the cursor. The next call uses startAfter on it and gets receipts
     * eleven to twenty. Deleted receipts still move the cursor but are not added, so a page can
     * add fewer than ten rows.
     */
    public void loadMoreInvoices() {
        if (getActivity() != null) {
            // The bounds cover today in the device's default time zone, from 00:00:00 to 23:59:59.
            Calendar cal = Calendar.getInstance();
            Calendar calMax = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            calMax.set(calMax.get(Calendar.YEAR), calMax.get(Calendar.MONTH), calMax.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59);
            Query query;
            // If checkCanViewALLReceipt returns false, the query spans every receipt of the
            // business for today. If it returns true, the query is narrowed to receipts whose "by"
            // equals the signed-in user's uid, which needs a current user.
            if (!StaffHelper.checkCanViewALLReceipt(getActivity(), false)) {
                query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("cAt",
                        cal.getTime()).whereLessThanOrEqualTo("cAt", calMax.getTime());
            } else {
                query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("cAt",
                        cal.getTime()).whereLessThanOrEqualTo("cAt", calMax.getTime()).whereEqualTo("by",
                        FirebaseAuth.getInstance().getCurrentUser().getUid());
            }
            // The cursor from the previous batch goes into the query here, and results are ordered
            // newest first by "cAt". Without a cursor this is the first page.
            final boolean firstPage = AppState.paymentProviderListener == null;
            query = query.orderBy("cAt", Query.Direction.DESCENDING);
            if (!firstPage) query = query.startAfter(AppState.paymentProviderListener);
            query = query.limit(10);
            query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots != null) {
                        // An empty batch hides the load-more button and leaves the cursor
                        // unchanged.
                        if (queryDocumentSnapshots.size() == 0) {
                            rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.GONE);
                        } else
                            AppState.paymentProviderListener = (QueryDocumentSnapshot)
                                    queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.getDocuments().size() - 1);
                        // Documents that map to null or are flagged deleted are skipped.
                        for (QueryDocumentSnapshot d : queryDocumentSnapshots) {
                            Invoice invoice = d.toObject(Invoice.class);
                            if (invoice != null) {
                                if (!invoice.getIsDeleted()) {
                                    AppState.invoices.add(invoice);
                                }
                            }
                        }

                        invoiceAdapter.notifyDataSetChanged();
                        // Only the first page swaps the empty view for the list; later pages just
                        // need the adapter notified.
                        if (firstPage) showSelectedTab();
                    }
                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failure is only printed; the list, the cursor and the button keep their
                    // state.
                    System.out.println(e);
                }
            });
        }
    }

    /**
     * Puts today's store-front orders, newest first, into AppState.orders, which the online tab
     * lists, and shows them.
     */
    private void loadOnlineOrders() {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar calMax = Calendar.getInstance();
        calMax.set(calMax.get(Calendar.YEAR), calMax.get(Calendar.MONTH), calMax.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        // No limit is set, so all of today's orders arrive in one batch. The list is cleared
        // inside the callback, so repeated calls replace orders rather than duplicating them, and
        // orders with no order body are dropped.
        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(getActivity()))
                .whereGreaterThanOrEqualTo("cAt", cal.getTime()).whereLessThanOrEqualTo("cAt", calMax.getTime())
                .orderBy("cAt", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        AppState.orders.clear();
                        for (QueryDocumentSnapshot d : queryDocumentSnapshots) {
                            SfOrder order = d.toObject(SfOrder.class);
                            if (order != null && order.getOrder() != null) {
                                AppState.orders.add(order);
                            }
                        }
                        // UI updates are skipped once the fragment has no activity.
                        if (getActivity() != null) {
                            // onPageShown sets the empty view from the online list only, so
                            // showSelectedTab follows it to correct the empty view for the
                            // receipts tab.
                            onPageShown();
                            showSelectedTab();
                        }
                    }
                });
    }

    /**
     * The selected tab gets the PRIMARY background with SELECTED_TAB_TEXT text. The other tab gets
     * TAB_BACKGROUND with PRIMARY text.
     */
    public void updateTabColors() {
        if (!onlineMode) {
            ((RelativeLayout) rootView.findViewById(ResourceIds.INVOICES_TAB)).setBackgroundResource(AppColors.PRIMARY);
            ((RelativeLayout) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB)).setBackgroundResource(AppColors.TAB_BACKGROUND);
            ((TextView) rootView.findViewById(ResourceIds.INVOICES_TAB_TEXT)).setTextColor(Constant.getColor(getActivity(), AppColors.SELECTED_TAB_TEXT));
            ((TextView) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB_TEXT)).setTextColor(Constant.getColor(getActivity(), AppColors.PRIMARY));
        } else {
            ((RelativeLayout) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB)).setBackgroundResource(AppColors.PRIMARY);
            ((RelativeLayout) rootView.findViewById(ResourceIds.INVOICES_TAB)).setBackgroundResource(AppColors.TAB_BACKGROUND);
            ((TextView) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB_TEXT)).setTextColor(Constant.getColor(getActivity(), AppColors.SELECTED_TAB_TEXT));
            ((TextView) rootView.findViewById(ResourceIds.INVOICES_TAB_TEXT)).setTextColor(Constant.getColor(getActivity(), AppColors.PRIMARY));
        }
    }

    /**
     * Counts orders whose status is "pending" in any letter case, or that have no status at all.
     * For example, statuses null, "Pending" and "done" give 2 and the label "Online Orders(2)".
     * Only a positive count is written to the tab text and to AppState.storeFrontListener.
     */
    public void updateOnlineCount() {
        onlineOrderCount = 0;
        for (SfOrder order : onlineOrderAdapter.orders) {
            if (order.getStatus() != null) {
                if (order.getStatus().equalsIgnoreCase("pending")) {
                    onlineOrderCount++;
                }
            } else {
                onlineOrderCount++;
            }
        }
        if (onlineOrderCount > 0) {
            ((TextView) rootView.findViewById(ResourceIds.ONLINE_ORDERS_TAB_TEXT)).setText("Online Orders(" + onlineOrderCount + ")");
            AppState.storeFrontListener.setOnlineOrderCount(onlineOrderCount);
        }
    }

    /**
     * Refreshes the receipts list with the same empty-view and load-more rules as the receipts
     * branch of showSelectedTab, without changing which list is visible.
     */
    @Override
    public void update() {
        invoiceAdapter.notifyDataSetChanged();
        if (invoiceAdapter.getItemCount() == 0) {
            rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.GONE);
        } else {
            rootView.findViewById(ResourceIds.EMPTY_VIEW).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.LOAD_MORE_BUTTON).setVisibility(View.VISIBLE);
        }
    }
}
