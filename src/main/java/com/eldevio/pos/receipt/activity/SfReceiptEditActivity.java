/*
 * Screen for editing a stored storefront order. It loads the order from the local Firestore cache,
 * fills the payment-mode spinner and the cart list, and derives the subtotal, extra charges and
 * grand total from the cart and the order's totals entries. Cart changes come back through
 * setCartItems, which recomputes every figure and refreshes the labels. On save it copies the
 * computed amounts into the order's totals entries and merges the order back into Firestore. If
 * the order had a payment mode, it uploads a sales report before closing.
 */
package com.eldevio.pos.receipt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.model.storefront.TotalDetails;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.adapter.PaymentMethodAdapter;
import com.eldevio.pos.receipt.adapter.ReceiptCartAdapter;
import com.eldevio.pos.receipt.adapter.ValueSettingsAdapter2;
import com.eldevio.pos.report.callback.ReportCompletionListener;
import com.eldevio.pos.receipt.changes.ReceiptItemsFragment;
import com.eldevio.pos.report2.SalesReportUploader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SfReceiptEditActivity extends SalesSyncActivity {
    /**
     * Null until the cache read succeeds; the appointment listeners reach the order through this
     * field.
     */
    SfOrder order;
    private FragmentManager fragmentManager12;
    private AppCompatSpinner modeSpinner;
    private List<String> paymentModes;
    private RecyclerView cartRecycler;
    private RecyclerView totalsRecycler;
    private ReceiptCartAdapter cartAdapter;
    private ValueSettingsAdapter2 totalsAdapter;
    /**
     * Both sums are recomputed from scratch by setCartItems and recalculateTotals, and saveOrder
     * reads them as they stand.
     */
    double subtotal = 0.0;
    double extraCharges = 0.0;
    private int itemCount = 0;
    private double totalStock = 0;

    /**
     * Rebuilds the charge rows and extraCharges from the order's totals entries. Only codes
     * delivery, tax and packing make a row; others such as subtotal are skipped. It depends on
     * subtotal already being current, because tax is a percentage of it.
     */
    private void recalculateTotals() {
        extraCharges = 0.0;
        totalsAdapter.clearItems();
        if (order.getOrder().getTotals() != null) {
            for (TotalDetails settings : order.getOrder().getTotals()) {
                ValueSettings valueSettings = new ValueSettings();
                // Delivery and packing add their stored amount as a flat charge.
                if (settings.getCode().equalsIgnoreCase("delivery")) {
                    valueSettings.setT("delivery");
                    valueSettings.setA(settings.getAmount());
                    valueSettings.setP(false);
                    valueSettings.setName(settings.getCode());
                    valueSettings.setV(settings.getAmount());
                    totalsAdapter.addSetting(valueSettings);
                    extraCharges = extraCharges + settings.getAmount();
                } else if (settings.getCode().equalsIgnoreCase("tax")) {
                    valueSettings.setT("tax");
                    valueSettings.setA(settings.getPercentAmount());
                    valueSettings.setP(true);
                    valueSettings.setName(settings.getCode());
                    // A tax row appears only when the cart has a positive subtotal. For example,
                    // subtotal 200 at 5 percent gives a row value of 10, which is added to
                    // extraCharges.
                    if (subtotal > 0.0) {
                        valueSettings.setV((subtotal * settings.getPercentAmount()) / 100.0);
                        totalsAdapter.addSetting(valueSettings);
                        extraCharges = extraCharges + valueSettings.getV();
                    }
                } else if (settings.getCode().equalsIgnoreCase("packing")) {
                    // This row is tagged "package" although its code is packing.
                    valueSettings.setT("package");
                    valueSettings.setA(settings.getAmount());
                    valueSettings.setP(false);
                    valueSettings.setName(settings.getCode());
                    valueSettings.setV(settings.getAmount());
                    totalsAdapter.addSetting(valueSettings);
                    extraCharges = extraCharges + settings.getAmount();
                }
            }
        }

        totalsAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the payment spinner and cart from the loaded order, then runs setCartItems so all
     * totals are computed. The payment section is shown only for orders that already carry a mode.
     */
    private void loadOrderDetails() {
        if (order.getMode() != null && !order.getMode().isEmpty()) {
            findViewById(ResourceIds.paymentModeLayout).setVisibility(View.VISIBLE);
            //load payment details
            if (com.eldevio.pos.app.AppState.business != null && com.eldevio.pos.app.AppState.business.getPaymentSetting() != null) {
                paymentModes = com.eldevio.pos.app.AppState.business.getPaymentSetting();
            }
            if (paymentModes == null) {
                // Starts from the business's configured modes when present, then adds the four
                // built-in modes if they are missing, so the list never comes out empty.
                paymentModes = new ArrayList<>();
            }
            if (!paymentModes.contains("Cash")) {
                paymentModes.add("Cash");
            }
            if (!paymentModes.contains("Debit Card")) {
                paymentModes.add("Debit Card");
            }
            if (!paymentModes.contains("Credit Card")) {
                paymentModes.add("Credit Card");
            }
            if (!paymentModes.contains("Credit")) {
                paymentModes.add("Credit");
            }
            // UPI is offered only when the saved country is India and is taken out otherwise.
            if (LocalSave.getCountryName(getApplicationContext()).equalsIgnoreCase("india")) {
                if (!paymentModes.contains("UPI / BHIM")) {
                    paymentModes.add("UPI / BHIM");
                }
            } else if (paymentModes.contains("UPI / BHIM")) {
                paymentModes.remove("UPI / BHIM");
            }
            // The "ADD NEW" entry is dropped so it can't be chosen as a real mode.
            if (paymentModes.contains("ADD NEW")) {
                paymentModes.remove("ADD NEW");
            }
            // A stored mode that is no longer offered is listed for this order, so it stays selected.
            if (!paymentModes.contains(order.getMode())) {
                paymentModes = new ArrayList<>(paymentModes);
                paymentModes.add(order.getMode());
            }
            modeSpinner = findViewById(ResourceIds.paymentModeSpinner);
            PaymentMethodAdapter mAdapter = new PaymentMethodAdapter(this,
                    LayoutIds.paymentModeItem, paymentModes);
            modeSpinner.setAdapter(mAdapter);
            // Because the stored mode was appended above if missing, indexOf always finds it here.
            modeSpinner.setSelection(paymentModes.indexOf(order.getMode()));
        } else {
            findViewById(ResourceIds.paymentModeLayout).setVisibility(View.GONE);
        }
        // Skipped when the order has no cart, leaving the adapter as it was.
        if (order.getOrder().getCart() != null) {
            cartAdapter.clearItems();
            for (CartItems cartItem : order.getOrder().getCart()) {
                cartAdapter.addItem(cartItem);
            }
        }
        setCartItems(cartAdapter.cartItems);
    }

    /**
     * Refuses to save an empty cart and shows a message instead. Otherwise it writes the spinner
     * choice, the cart and the computed totals into the order, merges it into Firestore and closes
     * the screen.
     */
    private void saveOrder() {
        if (cartAdapter.cartItems.size() > 0) {
            boolean showPopUpMessage = false;
            // The spinner exists only when loadOrderDetails built it, which is under this same
            // condition.
            if (order.getMode() != null && !order.getMode().isEmpty()) {
                showPopUpMessage = true;
                order.setMode(modeSpinner.getSelectedItem().toString());
            }
            order.getOrder().setCart(cartAdapter.cartItems);
            //check for totals sync
            if (order.getOrder().getTotals() != null)
            for (TotalDetails totalDetails : order.getOrder().getTotals()) {
                // The subtotal and grand_total entries take the computed sums. Any entry whose
                // code equals a charge row's tag takes that row's value; for example, subtotal
                // 200, delivery 30 and 5 percent tax make grand_total 240.
                if (totalDetails.getCode().equalsIgnoreCase("subtotal")) {
                    totalDetails.setAmount(subtotal);
                } else if (totalDetails.getCode().equalsIgnoreCase("grand_total")) {
                    totalDetails.setAmount(subtotal + extraCharges);
                }
                for (ValueSettings totalItem : totalsAdapter.items) {
                    if (totalDetails.getCode().equalsIgnoreCase(totalItem.getT())) {
                        totalDetails.setAmount(totalItem.getV());
                    }
                }
            }
            // The order's top-level amount equals the grand total computed above.
            order.setTotalAmount(subtotal + extraCharges);
            // Merge updates only the fields present in the order object, and the screen doesn't
            // wait for this write to finish.
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).document(order.getId()).set(order, SetOptions.merge());
            // For orders with a payment mode, the screen finishes only when the report uploader
            // calls close.
            if (showPopUpMessage) {
                SalesReportUploader.uploadSalesReport(order, this, new ReportCompletionListener() {
                    @Override
                    public void close() {
                        finish();
                    }
                });
            } else
                finish();
        } else {
            Toast.makeText(this, StringIds.noItemsMessage, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Adds the item-picking fragment on top of the container and puts it on the back stack, so
     * Back removes it and returns here.
     */
    public void openAddItems() {
        FragmentTransaction fragTransaction = fragmentManager12.beginTransaction();
        fragTransaction.addToBackStack("EditInvoiceAddItemsFragment");
        fragTransaction.add(ResourceIds.fragmentContainer, ReceiptItemsFragment.newInstance("", ""), "EditInvoiceAddItemsFragment");
        fragTransaction.commit();
    }

    /**
     * Formats money with the saved currency prefix and number pattern; the grand total is subtotal
     * plus extraCharges.
     */
    public void updateTotalsView() {
        TextView updateTextView = findViewById(ResourceIds.subtotalText);
        updateTextView.setText(LocalSave.getcurrency(this)
                + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(subtotal));
        updateTextView = findViewById(ResourceIds.itemCountText);
        updateTextView.setText(itemCount + " " + getString(StringIds.itemsLabel) + " | " + totalStock + " #Q");

        updateTextView = findViewById(ResourceIds.grandTotalText);
        updateTextView.setText(LocalSave.getcurrency(this)
                + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(subtotal + extraCharges));
    }

    /**
     * Entry point for any change to the cart. It recomputes subtotal, line count and the summed
     * stock, then rebuilds the charges and labels.
     */
    public void setCartItems(List<CartItems> items) {
        subtotal = 0;
        itemCount = 0;
        totalStock = 0;
        for (CartItems item : items) {
            if (item.getPrice() != null) {
                // A special price is used only when above zero. For example, qty 3 at special 8
                // adds 24, and with special 0 and regular 10 it adds 30. Items without a price add
                // nothing to the subtotal but still count toward lines and stock.
                if (item.getPrice().getSpecial() > 0) {
                    subtotal = subtotal + (item.getPrice().getSpecial() * item.getQty());
                } else {
                    subtotal = subtotal + (item.getPrice().getRegular() * item.getQty());
                }
            }
            totalStock = totalStock + item.getStock();
        }
        itemCount = items.size();
        // Order matters: the charges need the new subtotal, and the labels need both sums.
        recalculateTotals();
        updateTotalsView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySfReceiptEdit);
        fragmentManager12 = getSupportFragmentManager();
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResourceIds.addItemsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddItems();
            }
        });
        findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder();
            }
        });
        cartRecycler = findViewById(ResourceIds.cartRecycler);
        cartAdapter = new ReceiptCartAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        cartRecycler.setLayoutManager(mLayoutManager);
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        cartRecycler.setAdapter(cartAdapter);
        cartRecycler.setNestedScrollingEnabled(false);
        //init the totals view
        totalsRecycler = findViewById(ResourceIds.totalsRecycler);
        totalsAdapter = new ValueSettingsAdapter2(this);
        totalsRecycler.setLayoutManager(new LinearLayoutManager(this));
        totalsRecycler.setItemAnimator(new DefaultItemAnimator());
        totalsRecycler.setAdapter(totalsAdapter);
        totalsRecycler.setNestedScrollingEnabled(false);
        // Reads only from the local cache using the intent's "id" extra. Until this callback runs,
        // order stays null and the cart is empty.
        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(this)).document(getIntent().getStringExtra("id")).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    order = documentSnapshot.toObject(SfOrder.class);
                    // An order without an appointment timestamp hides the appointment section
                    // altogether.
                    if(order.getaAt() == null){
                        findViewById(ResourceIds.appointmentLayout).setVisibility(View.GONE);
                    }else{
                        TextView dailog = findViewById(ResourceIds.appointmentTimeText);
                        dailog.setText("Time : "+order.getOrder().getAppointment().getAppointmentDate() +" "+order.getOrder().getAppointment().getAppointmentTime());
                        findViewById(ResourceIds.appointmentLayout).setVisibility(View.VISIBLE);
                    }
                    // Filling the spinner and cart must wait for the order, which is why it runs
                    // inside the callback.
                    loadOrderDetails();
                    onDataLoaded();
                }
            }
        });
        // Attached right away; AppointmentClickListener ignores taps until order is set.
        findViewById(ResourceIds.appointmentTimeText).setOnClickListener(new AppointmentClickListener(this));
    }
    /**
     * Called after each successful load; it does nothing here.
     */
    private void onDataLoaded() {

    }
}
