/*
 * Lists receipts or storefront orders for the selected business over a date range, with either
 * list optionally drawn from the archive collection, and shows the money total of what is loaded.
 * Intent extras decide the mode: "order" picks orders over receipts, "archive" picks the archive
 * collection and hides the payment-mode filter, and "today" shifts the starting range. onCreate
 * sets the range and adapter and then calls loadInvoices for the first page of ten. The load-more
 * button calls loadNextPage, which continues from the stored lastDocument cursor. Changing either
 * date or the payment-mode filter calls loadInvoices again, which clears the list and resets the
 * total.
 */
package com.eldevio.pos.receipt.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.AppDrawables;
import com.eldevio.pos.resource2.ExtraResourceIds;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.adapter.OrderAdapter;
import com.eldevio.pos.receipt.adapter.ReceiptAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * The activity's fields are shared by both loaders and all click handlers, so the two load methods
 * and the UI callbacks always see the same range, cursor, lists and total.
 */
public class RecipeManagerActivity extends SalesSyncActivity {

    private RecyclerView recyclerView;
    /**
     * Only one of invoiceAdapter and orderAdapter is created in onCreate, chosen by the "order"
     * extra; every later use checks the same extra before touching an adapter.
     */
    private ReceiptAdapter invoiceAdapter;

    private FloatingTextButton filterButton;

    private OrderAdapter orderAdapter;

    /**
     * Pagination cursor: the last document of the most recent non-empty page. loadNextPage passes
     * it to startAfter, and an empty page leaves it unchanged.
     */
    private DocumentSnapshot lastDocument;
    /**
     * fromDate starts each day at 00:00:00 and toDate ends at 23:59:59, as set in onCreate and in
     * the date pickers, so both ends of the chosen days are included.
     */
    Calendar fromDate = Calendar.getInstance();
    Calendar toDate = Calendar.getInstance();

    TextView fromDateView, toDateView;

    /**
     * These are the same list objects handed to the adapters in onCreate, so loaders change them
     * in place and then call notifyDataSetChanged instead of replacing them.
     */
    List<Invoice> invoices = new ArrayList<>();
    List<SfOrder> orders = new ArrayList<>();

    /**
     * Filled on each open of the filter dialog: "All" first, then the business's own payment modes
     * or four built-in defaults.
     */
    List<String> paymentModes = new ArrayList<>();

    /**
     * Running sum of all pages loaded since the last loadInvoices call. Order grand totals are
     * summed in order mode, and totals of non-deleted invoices otherwise.
     */
    double total = 0;

    /**
     * Starts a fresh first page: clears the active list, builds a query of at most ten documents
     * newest first, and on success resets total, fills the list and updates the empty view,
     * load-more button and summary.
     */
    private void loadInvoices() {
        findViewById(ResourceIds.progressView).setVisibility(View.VISIBLE);
        Query query;
        // The list is cleared and the adapter notified before the query runs, so old rows
        // disappear right away rather than after the network result.
        if (getIntent().getBooleanExtra("order", false)) {
            orders.clear();
            orderAdapter.notifyDataSetChanged();

            // Archive queries range and sort on "uAt" and never apply the payment-mode filter.
            // Live orders and receipts use "cAt".
            if (getIntent().getBooleanExtra("archive", false)) {
                query = Reff.getBusinessArchives(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("uAt", fromDate.getTime()).whereLessThanOrEqualTo("uAt", toDate.getTime()).orderBy("uAt", Query.Direction.DESCENDING).limit(10);
            } else {
                query = Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).orderBy("cAt", Query.Direction.DESCENDING).limit(10);
                // The "mode" equality is added only when the saved filter is not "all", compared
                // case-insensitively, so "All" picked in the dialog also means no filter.
                if (!LocalSave.getFilterReceiptOption(getApplicationContext()).equalsIgnoreCase("all")) {
                    query = Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).whereEqualTo("mode", LocalSave.getFilterReceiptOption(getApplicationContext())).orderBy("cAt", Query.Direction.DESCENDING).limit(10);
                }
            }
        } else {
        // The receipt branch mirrors the order branch, with the receipts collection in place of
        // storefront orders.
        invoices.clear();
        invoiceAdapter.notifyDataSetChanged();

        if (getIntent().getBooleanExtra("archive", false)) {
            query = Reff.getBusinessArchives(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("uAt", fromDate.getTime()).whereLessThanOrEqualTo("uAt", toDate.getTime()).orderBy("uAt", Query.Direction.DESCENDING).limit(10);
        } else {
            query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).orderBy("cAt", Query.Direction.DESCENDING).limit(10);
            // The unfiltered query built above is thrown away and rebuilt whole with the extra
            // whereEqualTo, because the "mode" condition has to sit before orderBy and limit in
            // the chain.
            if (!LocalSave.getFilterReceiptOption(getApplicationContext()).equalsIgnoreCase("all")) {
                query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).whereEqualTo("mode", LocalSave.getFilterReceiptOption(getApplicationContext())).orderBy("cAt", Query.Direction.DESCENDING).limit(10);
            }
        }

    }

        // The query is asynchronous. The listener runs later on the main thread, so the views and
        // fields it touches are read as they stand then, not as they were when the query started.
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    // Reset here, not before the query, so a new first page always starts the sum
                    // from zero. Example: page totals 20 and 30 with one deleted 50 give 50; a
                    // next page adding 15 makes it 65.
                    total = 0;
                    if (queryDocumentSnapshots != null) {
                        // The cursor is taken from the raw snapshot, including documents later
                        // skipped, so the next page starts after the last document returned even
                        // if it was not listed.
                        if (!queryDocumentSnapshots.isEmpty())
                            lastDocument = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                        // The mode is read again from the intent rather than cached, matching the
                        // branch used to build the query.
                        if (getIntent().getBooleanExtra("order", false)) {
                            for (DocumentSnapshot document : queryDocumentSnapshots) {
                                SfOrder invoice = document.toObject(SfOrder.class);
                                CrashlyticsReff.logMessage("SfOrder", document.getReference().getPath() ,document.getId());
                                // An order without a nested order object is logged and neither
                                // listed nor added to the total.
                                if (invoice != null && invoice.getOrder() != null) {
                                    total = total + invoice.getOrder().getGrandTotal();
                                    orders.add(invoice);
                                } else if (invoice.getOrder() == null) {
                                    CrashlyticsReff.logMessage("Non_fault", document.getReference().getPath() ,"Order Null");
                                }
                            }
                        } else {
                            for (DocumentSnapshot document : queryDocumentSnapshots) {
                                Invoice invoice = document.toObject(Invoice.class);
                                CrashlyticsReff.logMessage("Invoice", document.getReference().getPath() ,document.getId());
                                // Invoices flagged as deleted are left out of both the list and
                                // the total.
                                if (invoice != null && !invoice.getIsDeleted()) {
                                    invoices.add(invoice);
                                    total = total + invoice.getTotal();
                                }
                            }
                        }


                        // Uses the raw document count, so a page whose documents were all skipped
                        // still hides the empty view and shows load-more.
                        if (queryDocumentSnapshots.size() == 0) {
                            findViewById(ResourceIds.loadMoreView).setVisibility(View.GONE);
                            findViewById(ResourceIds.emptyView).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(ResourceIds.emptyView).setVisibility(View.GONE);
                            findViewById(ResourceIds.loadMoreView).setVisibility(View.VISIBLE);
                        }
                    }
                    // In archive mode the summary keeps the archive title set in onCreate.
                    // Otherwise it shows the currency and the total, formatted with the number
                    // pattern from LocalSave.
                    if (!getIntent().getBooleanExtra("archive", false))
                        ((TextView) findViewById(ResourceIds.summaryText)).setText("Total : " + LocalSave.getcurrency(getApplicationContext()) + new DecimalFormat(LocalSave.getNumberSystem(getApplicationContext())).format(total));
                    if (getIntent().getBooleanExtra("order", false)) {
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        invoiceAdapter.notifyDataSetChanged();
                    }

                    // The progress view is hidden only on success. The failure listener only
                    // prints the error, so the spinner stays visible if the query fails.
                    findViewById(ResourceIds.progressView).setVisibility(View.GONE);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println(e);
                }
            });
    }

    /**
     * Loads the next ten documents after lastDocument with the same range, ordering and filter
     * rules as loadInvoices, and appends them without clearing the list or resetting total.
     */
    private void loadNextPage() {
        findViewById(ResourceIds.progressView).setVisibility(View.VISIBLE);
        Query query;
        if (getIntent().getBooleanExtra("order", false)) {
            if (getIntent().getBooleanExtra("archive", false)) {
                // startAfter uses the snapshot saved by the previous page. The filter and range
                // must match that page's query for the ordering to continue correctly.
                query = Reff.getBusinessArchives(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("uAt", fromDate.getTime()).whereLessThanOrEqualTo("uAt", toDate.getTime()).orderBy("uAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
            } else {
                query = Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).orderBy("cAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
                if (!LocalSave.getFilterReceiptOption(getApplicationContext()).equalsIgnoreCase("all")) {
                    query = Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).whereEqualTo("mode", LocalSave.getFilterReceiptOption(getApplicationContext())).orderBy("cAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
                }
            }
        } else {
            if (getIntent().getBooleanExtra("archive", false)) {
                query = Reff.getBusinessArchives(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("uAt", fromDate.getTime()).whereLessThanOrEqualTo("uAt", toDate.getTime()).orderBy("uAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
            } else {
                query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).orderBy("cAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
                if (!LocalSave.getFilterReceiptOption(getApplicationContext()).equalsIgnoreCase("all")) {
                    query = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo("cAt", fromDate.getTime()).whereLessThanOrEqualTo("cAt", toDate.getTime()).whereEqualTo("mode", LocalSave.getFilterReceiptOption(getApplicationContext())).orderBy("cAt", Query.Direction.DESCENDING).startAfter(lastDocument).limit(10);
                }
            }
        }
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // Unlike the first page, an empty result here only hides load-more. The empty view
                // is left as is, since earlier pages are still shown.
                if (queryDocumentSnapshots != null) {
                    if (!queryDocumentSnapshots.isEmpty())
                        lastDocument = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                    if (getIntent().getBooleanExtra("order", false)) {
                        for (DocumentSnapshot document : queryDocumentSnapshots) {
                            SfOrder invoice = document.toObject(SfOrder.class);
                            CrashlyticsReff.logMessage("SfOrder", document.getReference().getPath() ,document.getId());
                            if (invoice != null && invoice.getOrder() != null) {
                                // On later pages an order is always listed, and its grand total is
                                // counted as on the first page.
                                total = total + invoice.getOrder().getGrandTotal();
                                orders.add(invoice);
                            } else if (invoice.getOrder() == null) {
                                CrashlyticsReff.logMessage("Non_fault", document.getReference().getPath() ,"Order Null");
                            }
                        }
                    } else {
                        for (DocumentSnapshot document : queryDocumentSnapshots) {
                            Invoice invoice = document.toObject(Invoice.class);
                            CrashlyticsReff.logMessage("Invoice", document.getReference().getPath() ,document.getId());
                            if (invoice != null && !invoice.getIsDeleted()) {
                                invoices.add(invoice);
                                total = total + invoice.getTotal();
                            }
                        }
                    }

                    // The load-more button stays visible after a short page, such as three
                    // documents, and disappears only when a page comes back with zero documents.
                    if (queryDocumentSnapshots.size() == 0) {
                        findViewById(ResourceIds.loadMoreView).setVisibility(View.GONE);
                    } else {
                        findViewById(ResourceIds.loadMoreView).setVisibility(View.VISIBLE);
                    }

                }

                if (getIntent().getBooleanExtra("order", false)) {
                    orderAdapter.notifyDataSetChanged();
                } else {
                    invoiceAdapter.notifyDataSetChanged();
                }
                // The summary is rewritten with the total now including this page's documents, so
                // it reflects every page loaded so far.
                if (!getIntent().getBooleanExtra("archive", false))
                    ((TextView) findViewById(ResourceIds.summaryText)).setText("Total : " + LocalSave.getcurrency(getApplicationContext()) + new DecimalFormat(LocalSave.getNumberSystem(getApplicationContext())).format(total));
                findViewById(ResourceIds.progressView).setVisibility(View.GONE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println(e);
            }
        });
    }

    /**
     * Reads the business document only from the local cache and builds a single-choice dialog of
     * payment modes. Picking one saves it, retitles the filter button and reloads from the first
     * page.
     */
    private void showFilterDialog() {
        Reff.business.document(LocalSave.getSelectedBusinessId(getApplicationContext())).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // Guards against the field having been set to null, then clears it so repeated
                // opens do not pile up duplicate modes.
                if (paymentModes == null)
                    paymentModes = new ArrayList<>();
                paymentModes.clear();
                paymentModes.add("All");

                // The business document is converted up to three times. The default list is used
                // when the document does not map to a Business or has no payment settings.
                if (documentSnapshot.toObject(Business.class) != null && documentSnapshot.toObject(Business.class).getPaymentSetting() != null) {
                    paymentModes.addAll(documentSnapshot.toObject(Business.class).getPaymentSetting());
                } else {
                    paymentModes.add("Cash");
                    paymentModes.add("Debit Card");
                    paymentModes.add("Credit Card");
                    paymentModes.add("Credit");
                }
                // Preselects the saved mode's position. Example: with the default list, a saved
                // "Credit" is index 4; a saved value not in the list makes indexOf return -1.
                int selected = 0;
                try {
                    selected = paymentModes.indexOf(LocalSave.getFilterReceiptOption(getApplicationContext()));
                } catch (Exception ignored) {
                }

                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(RecipeManagerActivity.this);
                dialogBuilder.title(StringIds.filterTitle);

                // The list object is passed directly; "All" at index 0 is the entry that clears
                // the filter.
                dialogBuilder.items(paymentModes);
                dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                dialogBuilder.widgetColorRes(AppColors.colorPrimary);
                // The chosen label is saved as typed in the list, so "All" is stored with a
                // capital, and loadInvoices matches it against "all" case-insensitively.
                dialogBuilder.itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {

                        LocalSave.saveFilterReceipt(getApplicationContext(), charSequence.toString());
                        updateFilterTitle();
                        loadInvoices();
                        return true;
                    }
                });

                // Makes the callback fire as soon as an item is tapped, so the filter applies
                // without a confirming button.
                dialogBuilder.alwaysCallSingleChoiceCallback();

                dialogBuilder.show();
            }
        });
    }

    /**
     * The button text comes from the receipt filter option. The icon variant depends on whether
     * LocalSave.getFilterOption equals "all", ignoring case.
     */
    private void updateFilterTitle() {
        filterButton.setTitle("Filter : " + LocalSave.getFilterReceiptOption(getApplicationContext()));
        if (LocalSave.getFilterOption(getApplicationContext()).equalsIgnoreCase("all")) {
            filterButton.setLeftIconDrawable(Constant.setTint(getResources().getDrawable(AppDrawables.filterAll), getResources().getColor(AppColors.colorIcon)));
        } else {
            filterButton.setLeftIconDrawable(Constant.setTint(getResources().getDrawable(AppDrawables.filterActive), getResources().getColor(AppColors.colorIcon)));
        }
    }

    /**
     * Shows the day, short month name and four-digit year of fromDate, using the device's default
     * locale for the month name.
     */
    public void updateFromDateLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        fromDateView.setText(sdf.format(fromDate.getTime()));
    }

    /**
     * Same format as the from-date label, applied to toDate.
     */
    public void updateToDateLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        toDateView.setText(sdf.format(toDate.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityRecipeManager);
        // If this staff check returns true, the activity closes before any view setup or query
        // runs.
        if (StaffHelper.checkCanViewALLReceipt(this, true)) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Archive mode shows its own title in the summary slot and hides the filter button, since
        // archive queries ignore the payment-mode filter.
        if (!getIntent().getBooleanExtra("archive", false)) {
            ((TextView) findViewById(ResourceIds.summaryText)).setText(StringIds.textRecipts);
            findViewById(ResourceIds.filterButton).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(ResourceIds.summaryText)).setText(StringIds.textArchives);
            findViewById(ResourceIds.filterButton).setVisibility(View.GONE);
        }

        fromDateView = findViewById(ResourceIds.fromDateText);
        toDateView = findViewById(ResourceIds.toDateText);
        // Both calendars start at now. With "today", if now is the 10th the range is the 7th
        // 00:00:00 to the 9th 23:59:59; otherwise it is the 8th 00:00:00 to the 10th 23:59:59.
        if (getIntent().getBooleanExtra("today", false)) {
            fromDate.add(Calendar.DAY_OF_MONTH, -3);
            toDate.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            fromDate.add(Calendar.DAY_OF_MONTH, -2);
        }
        // Calendar.set leaves the milliseconds field as it was, so only hours, minutes and seconds
        // are pinned here.
        fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

        filterButton = findViewById(ResourceIds.filterButton);
        recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerView);
        // The adapter type follows the "order" extra. In archive mode the order adapter is made
        // read-only and the receipt adapter is marked archived.
        if (getIntent().getBooleanExtra("order", false)) {
            orderAdapter = new OrderAdapter(this, orders, null);
            if (getIntent().getBooleanExtra("archive", false)) {
                orderAdapter.setReadOnly(true);
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(orderAdapter);
        } else {
            invoiceAdapter = new ReceiptAdapter(this, invoices);
            if (getIntent().getBooleanExtra("archive", false)) {
                invoiceAdapter.setArchived(true);
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(invoiceAdapter);
        }

        // Load-more always continues from lastDocument, so it relies on an earlier page having set
        // it.
        findViewById(ResourceIds.loadMoreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        findViewById(ResourceIds.fromDateLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar today = Calendar.getInstance();
                SpinnerDatePickerDialogBuilder datePickerBuilder = new SpinnerDatePickerDialogBuilder();

                // The from-date picker allows days from a fixed earliest date, with a zero-based
                // month index, up to today. Choosing a day resets fromDate to its midnight and
                // reloads from the first page.
                datePickerBuilder.context(RecipeManagerActivity.this)
                        .callback(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Nothing keeps fromDate at or before toDate here; a later
                                // fromDate just makes the range match no documents.
                                fromDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                                updateFromDateLabel();
                                loadInvoices();
                            }
                        })
                        .showTitle(true)
                        .defaultDate(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH))
                        .maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                        .minDate(2018, 0, 1).build().show();

            }
        });

        // The to-date picker's lower bound is the current fromDate and its upper bound is today.
        // Any exception while building or showing it is swallowed, so the dialog just does not
        // open.
        findViewById(ResourceIds.toDateLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar today = Calendar.getInstance();
                try {
                    SpinnerDatePickerDialogBuilder datePickerBuilder = new SpinnerDatePickerDialogBuilder();

                    datePickerBuilder.context(RecipeManagerActivity.this).callback(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Set to the last second of the chosen day so that day's documents
                            // fall inside the inclusive range.
                            toDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                            updateToDateLabel();
                            loadInvoices();
                        }
                    }).showTitle(true).defaultDate(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH)).maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).minDate(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH))

                            .build().show();
                } catch (Exception ignored) {
                }
            }
        });


        // Labels are filled before the first load so they show the initial range computed above.
        updateFromDateLabel();
        updateToDateLabel();
        loadInvoices();


        // The button title needs the saved filter, so it is set after filterButton is looked up
        // and before the click listener opens the dialog.
        updateFilterTitle();
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ExtraResourceIds.recipeManagerMenu, menu);
        // Each menu icon is tinted with the primary color; items without an icon are skipped.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this icon its own drawable state, so the color filter does not
                // carry over to other users of the same resource drawable.
                drawable.mutate();
                drawable.setColorFilter(Constant.getColor(RecipeManagerActivity.this, AppColors.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The export action opens the receipt export screen and consumes the event.
        if (id == com.eldevio.pos.R.id.action_export_receipts) {
            startActivity(new Intent(this, ExportReceiptActivity.class));
            return true;
        }
        // Every other item, including the toolbar's home button, falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
