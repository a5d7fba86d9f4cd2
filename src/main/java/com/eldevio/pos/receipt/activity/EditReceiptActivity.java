/*
 * Lets a user reopen a stored sales receipt, change its items, charges, payment mode and customer
 * details, and write the result back to Firestore with stock adjustments and an edit-history
 * entry. onCreate binds the views and, given an "id" extra, initViews reads the receipt from the
 * local cache; its callback runs populateFromInvoice, which starts the chain recalculateTotals,
 * refreshHeader, applyAllCharges, updateTotals that rebuilds the totals held in the activity's
 * public fields. Charges live in the charges adapter's settings list: entries with a line
 * reference are per-item discounts or taxes, rebuilt on every recalculation, and entries without
 * one are invoice-level charges recomputed from the subtotals. On save, saveInvoice fills the
 * Invoice, rereads the cached copy to get the old items, and starts ApplyItemChangesTask, which
 * turns the item differences into ItemActivity records that SaveItemStockTask batches into stock
 * writes before the screen closes.
 */
package com.eldevio.pos.receipt.activity;

import android.graphics.Paint;
import com.afollestad.materialdialogs.MaterialDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.WriteBatch;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.adapter.ChargeTypeAdapter;
import com.eldevio.pos.receipt.adapter.PaymentMethodAdapter;
import com.eldevio.pos.receipt.adapter.ReceiptItemAdapter;
import com.eldevio.pos.receipt.adapter.TaxSettingAdapter;
import com.eldevio.pos.receipt.adapter.ValueSettingsAdapter3;
import com.eldevio.pos.receipt.changes.ReceiptChangesSheet;
import com.eldevio.pos.receipt.changes.ReceiptItemsFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EditReceiptActivity extends SalesSyncActivity implements View.OnClickListener {
    /**
     * Subtotal plus tax and fee totals minus discounts, then possibly moved to a whole number by
     * updateTotals; saved as the invoice total.
     */
    public double grandTotal;
    public double subtotal;
    public TextView subtotalView;
    public TextView itemCountView;
    /**
     * Sum of line nPrice values for lines with neither inclusive tax nor a positive t; percentage
     * invoice-level taxes in taxAmount are computed on this, not on subtotal.
     */
    public double taxableSubtotal;
    /**
     * Per line, (price minus c) times quantity, counted only when c is positive and the line has
     * no g key; saved as the invoice profit.
     */
    public double profit;
    public int itemCount;
    public double totalQuantity;
    /**
     * These six buckets are zeroed by recalculateTotals and by resetChargeTotals, then refilled
     * one charge at a time by addChargeTotal inside applyAllCharges.
     */
    public double discountTotal = 0;
    public double packageFeeTotal = 0;
    public double deliveryFeeTotal = 0;
    public double otherFeeTotal = 0;
    /**
     * Signed rounding adjustment from updateTotals: positive when the total was rounded up,
     * negative when rounded down; recalculateTotals resets it to zero before each pass.
     */
    public double roundOff = 0;
    public double serviceFeeTotal = 0;
    public double taxTotal = 0;
    /**
     * Each true flag removes its label from the list offered by showAddChargePicker; all four
     * start false.
     */
    boolean hasDeliveryFee;
    boolean hasPackageFee;
    boolean hasServiceFee;
    boolean hasOtherFee;
    private ReceiptItemAdapter itemsAdapter;
    private RecyclerView itemsRecycler;
    private RecyclerView chargesRecycler;
    private ValueSettingsAdapter3 chargesAdapter;
    private TextView discountButton;
    private TextView addChargeButton;
    private TextView taxButton;
    /**
     * Whether the value typed in the charge dialog is a percentage. Reset to false for every new
     * dialog, forced true for Tax Charge, otherwise follows the checkbox; read by the save button
     * and the input watcher.
     */
    private Boolean isPercentCharge;
    /**
     * Holds the add-items fragment's back stack; onBackPressed pops it before it lets the activity
     * close.
     */
    private FragmentManager fragmentManager11;
    /**
     * Charge built by the last save press in the charge dialog; the same object is handed to the
     * adapter and stored in AppState.settings.
     */
    private ValueSettings pendingCharge;
    private CheckBox percentCheckBox;
    private EditText chargeValueInput;
    private TextInputLayout chargeInputLayout;
    private AppCompatSpinner paymentModeSpinner;
    private AppCompatButton saveButton;
    private TextView totalLabel;
    private RelativeLayout roundOffLayout;
    public TextView grandTotalView;
    private TextView roundOffView;
    private TextView phoneNumberView;
    private TextView userNameView;
    private TextView userEmailView;
    /**
     * Item list taken from the invoice at load time; saveHistory records it as the "old" side of
     * the change.
     */
    List<Map<String, Object>> items;
    /**
     * Payment mode of the receipt as loaded, handed to the changes sheet next to the mode
     * currently selected.
     */
    String mode;
    /**
     * Stock-change records appended by addStockActivity and addFractionActivity while
     * syncItemActivities runs, and read by SaveItemStockTask to build its batch.
     */
    List<ItemActivity> itemActivities = new ArrayList<>();
    /**
     * Catalogue items from AppState.items keyed by getoId; syncItemActivities reads each line's
     * current stock from here.
     */
    Map<String, Items> itemsById = new HashMap<>();
    /**
     * Receipt being edited; stays null until the cache read started in initViews succeeds, so
     * methods that read it must run after populateFromInvoice.
     */
    Invoice invoice = null;
    /**
     * Payment modes shown in the spinner; the spinner position and this list's index line up,
     * which populateFromInvoice relies on for setSelection.
     */
    private List<String> paymentModes = null;
    private TextView phoneCodeView;
    /**
     * The phone watcher re-enables the name and email fields whenever the phone text differs from
     * this value, ignoring case.
     */
    String lastPhoneText = "";

    /**
     * Clearing first drops entries for items no longer in AppState.items; an id seen twice keeps
     * the later item.
     */
    private void cacheItemsById() {
        itemsById.clear();
        for (Items items : AppState.items) {
            itemsById.put(items.getoId(), items);
        }
    }

    /**
     * Appends to the adapter without clearing it, so it is called only while the adapter is empty,
     * as populateFromInvoice does.
     */
    private void loadCharges() {
        // Stored charges include per-line entries with r set; recalculateTotals removes those and
        // re-creates them from the item maps, so only invoice-level charges outlive the first
        // recalculation.
        if (invoice.getCharges() != null) {
            chargesAdapter.addFromMaps(invoice.getCharges());
        }

    }


    /**
     * The charge picker opens only when StaffHelper.checkChargers returns false for this user.
     */
    private void ensureChargersAllowed() {
        if (!StaffHelper.checkChargers(this, true)) {
            showAddChargePicker();
        }
    }

    /**
     * The discount dialog opens, without its remove button, only when
     * StaffHelper.checkCanGiveDiscount returns false.
     */
    private void ensureDiscountAllowed() {
        if (!StaffHelper.checkCanGiveDiscount(this, true)) {
            showChargeDialog("Discount", false);
        }
    }


    /**
     * The tax dialog opens, without its remove button, only when StaffHelper.checkTaxChargers
     * returns false.
     */
    private void ensureTaxAllowed() {
        if (!StaffHelper.checkTaxChargers(this, true)) {
            showChargeDialog("Tax Charge", false);
        }
    }

    /**
     * Offers only the fee types whose flag is false; ChargeTypeAdapter receives both this activity
     * and the dialog, so a row tap can open the next step and close the picker. With all four
     * flags set, only a toast appears.
     */
    private void showAddChargePicker() {
        List<String> charges = new ArrayList<>();
        if (!hasDeliveryFee) {
            charges.add("Delivery Fee");
        }
        if (!hasPackageFee) {
            charges.add("Package Fee");
        }
        if (!hasServiceFee) {
            charges.add("Service Charge/Fee");
        }
        if (!hasOtherFee) {
            charges.add("Other Fee");
        }
        if (charges.size() > 0) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.customView(LayoutIds.dialogChargeTypes, false);
            // show builds and displays the dialog, after which its inflated custom view is
            // available for the list and close button below.
            final MaterialDialog dialog = builder.show();

            RecyclerView recyclerView = (RecyclerView) dialog.getCustomView().findViewById(ResourceIds.recyclerView);
            ChargeTypeAdapter adapter = new ChargeTypeAdapter(EditReceiptActivity.this, charges, dialog);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            dialog.getCustomView().findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, StringIds.noMoreCharges, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wires both recyclers, starts the asynchronous read of the receipt named by the "id" extra,
     * and builds the payment-mode list and spinner. The Firestore success callback is posted to
     * the main thread, so it runs after this method returns and finds the spinner adapter already
     * set.
     */
    private void initViews() {
        subtotalView = findViewById(ResourceIds.subtotalText);
        itemCountView = findViewById(ResourceIds.itemCountText);
        grandTotalView = findViewById(ResourceIds.grandTotalText);
        itemsRecycler = findViewById(ResourceIds.recyclerView);
        itemsAdapter = new ReceiptItemAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        itemsRecycler.setLayoutManager(layoutManager);
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        itemsRecycler.setAdapter(itemsAdapter);
        itemsRecycler.setNestedScrollingEnabled(false);

        chargesRecycler = findViewById(ResourceIds.chargesRecyclerView);
        chargesAdapter = new ValueSettingsAdapter3(this);
        LinearLayoutManager chargesLayoutManager = new LinearLayoutManager(this);
        chargesRecycler.setLayoutManager(chargesLayoutManager);
        chargesRecycler.setItemAnimator(new DefaultItemAnimator());
        chargesRecycler.setAdapter(chargesAdapter);
        chargesRecycler.setNestedScrollingEnabled(false);
        // Source.CACHE reads only the copy held on the device, so no server round trip is made
        // before the screen fills.
        Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(EditReceiptActivity.this)).document(getIntent().getStringExtra("id")).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null) {
                    invoice = documentSnapshot.toObject(Invoice.class);
                    loadChargesFromMaps(invoice.getCharges());
                    mode = invoice.getMode();
                    populateFromInvoice();
                }
            }
        });
        // Business payment settings form the base list when present; otherwise an empty list is
        // created below.
        if (AppState.business != null && AppState.business.getPaymentSetting() != null) {
            paymentModes = AppState.business.getPaymentSetting();
        }
        if (paymentModes == null) {
            paymentModes = new ArrayList<>();
        }
        // The four built-in modes are appended when missing, so the spinner offers Cash, Debit
        // Card, Credit Card and Credit whatever the business settings hold.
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
        // UPI / BHIM appears only when the stored country name equals "india" ignoring case, and
        // is taken out for any other country even if business settings list it.
        if (LocalSave.getCountryName(getApplicationContext()).equalsIgnoreCase("india")) {
            if (!paymentModes.contains("UPI / BHIM")) {
                paymentModes.add("UPI / BHIM");
            }
        } else {
            if (paymentModes.contains("UPI / BHIM")) {
                paymentModes.remove("UPI / BHIM");
            }
        }
        paymentModeSpinner = findViewById(ResourceIds.paymentModeSpinner);
        // The adapter is built from the list as it stands now; populateFromInvoice replaces it if
        // the stored mode is not in this list.
        PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(this, LayoutIds.paymentModeItem, paymentModes);

        paymentModeSpinner.setAdapter(paymentMethodAdapter);
    }


    /**
     * First save step. doInBackground expects two lists, new items first and old items second, and
     * fills itemActivities; onPostExecute then writes the invoice's child map and starts
     * SaveItemStockTask, so stock writes begin only after the diff is complete.
     */
    private class ApplyItemChangesTask extends AsyncTask<List<Map<String, Object>>, String, WriteBatch> {


        @Override
        protected WriteBatch doInBackground(List<Map<String, Object>>... items) {

            // Both lists are item maps; syncItemActivities adds current stock keys to them as it
            // compares.
            syncItemActivities(items[0], items[1]);
            return null;
        }

        @Override
        protected void onPostExecute(WriteBatch batch) {
            // Firestore update changes only the listed fields and needs the receipt document to
            // exist.
            Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplicationContext())).document(invoice.getoId()).update(invoice.child);
            // The empty list is ignored; SaveItemStockTask reads itemActivities from the activity.
            new SaveItemStockTask().execute(new ArrayList<Map<String, Object>>());
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }


    }


    /**
     * Writes the edited receipt over its stored document, merging so that fields the model does
     * not hold stay as they are.
     */
    private class SaveInvoiceTask extends AsyncTask<Invoice, Void, Void> {

        @Override
        protected Void doInBackground(Invoice... invoices) {
            // set only queues the write and returns a Task at once; this background thread does
            // not wait for it to complete.
            Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplicationContext())).document(invoices[0].getoId()).set(invoices[0], SetOptions.merge());
            return null;
        }
    }


    /**
     * Second save step: turns itemActivities into one write batch made of a merge per changed
     * catalogue item and an activity document per non-zero change, then commits it and closes the
     * screen.
     */
    private class SaveItemStockTask extends AsyncTask<List<Map<String, Object>>, String, WriteBatch> {


        @Override
        protected WriteBatch doInBackground(List<Map<String, Object>>... items) {

            WriteBatch batch = Reff.db.batch();
            // Shape is itemId to "stocks" or "fractions" to line id to new value. Example: unit
            // line v1 ending at 7 and fraction line v2 ending at 2.5 on item A give {A: {stocks:
            // {v1: 7}, fractions: {v2: 2.5}}}.
            Map<String, Map<String, Map<String, Object>>> changedStocks = new HashMap<>();
            for (ItemActivity activity : itemActivities) {
                // Only activities whose u flag, copied from the line item, is true produce writes;
                // the rest are collected but skipped.
                if (activity.u) {
                    if (activity.getF()) {
                        if (changedStocks.get(activity.itemId) == null) {
                            Map<String, Map<String, Object>> value = new HashMap<>();
                            Map<String, Object> fractionsMap = new HashMap<>();
                            fractionsMap.put(activity.getoId(), activity.getNf());
                            value.put("fractions", fractionsMap);
                            changedStocks.put(activity.itemId, value);
                        } else {
                            // An item already in the map gets the new entry added to its existing
                            // sub-map; a second activity for the same line id overwrites the
                            // earlier value, so the last recorded wins.
                            Map<String, Map<String, Object>> value = changedStocks.get(activity.itemId);
                            Map<String, Object> fractionsMap = value.get("fractions") == null ? new HashMap<String, Object>() : value.get("fractions");
                            fractionsMap.put(activity.getoId(), activity.getNf());
                            value.put("fractions", fractionsMap);
                            changedStocks.put(activity.itemId, value);

                        }
                    } else {
                        if (changedStocks.get(activity.itemId) == null) {
                            Map<String, Map<String, Object>> value = new HashMap<>();
                            Map<String, Object> stocksMap = new HashMap<>();
                            stocksMap.put(activity.getoId(), activity.getNu());
                            value.put("stocks", stocksMap);
                            changedStocks.put(activity.itemId, value);
                        } else {

                            Map<String, Map<String, Object>> value = changedStocks.get(activity.itemId);
                            Map<String, Object> stocksMap = value.get("stocks") == null ? new HashMap<String, Object>() : value.get("stocks");
                            stocksMap.put(activity.getoId(), activity.getNu());
                            value.put("stocks", stocksMap);
                            changedStocks.put(activity.itemId, value);

                        }
                    }
                }

            }
            // SetOptions.merge merges nested maps, so only the listed line ids change inside the
            // item's stocks or fractions map and all other keys stay.
            for (Map.Entry<String, Map<String, Map<String, Object>>> key : changedStocks.entrySet()) {
                batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(key.getKey()), key.getValue(), SetOptions.merge());
            }
            for (ItemActivity activity : itemActivities) {
                // Activity documents are written only for tracked lines whose change is non-zero:
                // Cf for fraction lines, Cu for unit lines. The document id is the one getId
                // returns after setId ran when the record was built.
                if (activity.u && ((activity.getF() && activity.getCf() != 0) || (!activity.getF() && activity.getCu() != 0))) {
                    batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(activity.itemId).collection("activity").document(activity.getId()), activity.child, SetOptions.merge());
                }
            }
            return batch;
        }

        @Override
        protected void onPostExecute(WriteBatch batch) {
            // The commit result is not awaited; RESULT_OK is set and the activity finishes
            // straight after the batch is handed to Firestore.
            batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                }
            });
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }


    }

    // compares the edited items with the stored ones and records the resulting stock changes
    private void syncItemActivities(List<Map<String, Object>> newItems, List<Map<String, Object>> oldItems) {


        // Old lines are keyed by line id. Before keying, each is given the item's present stock,
        // "ft" for fraction items or "s" for unit items, looked up by line id in the catalogue
        // item's fractions or stocks map.
        Map<String, Map<String, Object>> oldItemsMap = new HashMap<>();
        for (Map<String, Object> item : oldItems) {
            if (itemsById.containsKey(item.get("oid").toString())) {
                Items items = itemsById.get(item.get("oid").toString());
                if (items.getF()) {
                    if (items.getFractions().containsKey(item.get("id").toString())) {
                        item.put("ft", items.getFractions().get(item.get("id").toString()));
                    }
                } else {
                    if (items.getStocks().containsKey(item.get("id").toString())) {
                        item.put("s", items.getStocks().get(item.get("id").toString()));
                    }
                }
            }
            oldItemsMap.put(item.get("id").toString(), item);
        }
        // New lines get the same stock keys, so both sides use stock as it is now in the catalogue
        // rather than at sale time.
        for (Map<String, Object> item : newItems) {
            if (itemsById.containsKey(item.get("oid").toString())) {
                Items items = itemsById.get(item.get("oid").toString());
                if (items.getF()) {
                    if (items.getFractions().containsKey(item.get("id").toString())) {
                        item.put("ft", items.getFractions().get(item.get("id").toString()));
                    }
                } else {
                    if (items.getStocks().containsKey(item.get("id").toString())) {
                        item.put("s", items.getStocks().get(item.get("id").toString()));
                    }
                }
            }
            // A line on both sides yields an activity only when its amount changed; the change is
            // old minus new, so a smaller amount returns stock and a larger one takes it.
            if (oldItemsMap.containsKey(item.get("id").toString())) {
                if (item.get("ff") != null && (Boolean) item.get("ff")) {
                    double value = Double.parseDouble("" + item.get("f"));
                    double preValue = Double.parseDouble("" + oldItemsMap.get(item.get("id").toString()).get("f"));
                    if (value != preValue) {
                        double change = (preValue - value);
                        if (change > 0) {
                            // Example: old f 1.5, new f 1.0, ft 4.0 gives change 0.5 and an add
                            // activity from 4.0 to 4.5.
                            addFractionActivity(Double.parseDouble("" + item.get("ft")), Double.parseDouble("" + item.get("ft")) + change, change, item.get("id").toString(), "add", item.get("oid").toString(), (Boolean) item.get("u"));
                        } else {
                            // Example: old f 1.5, new f 2.0, ft 4.0 gives change -0.5 and a remove
                            // activity from 4.0 to 3.5.
                            addFractionActivity(Double.parseDouble("" + item.get("ft")), Double.parseDouble("" + item.get("ft")) + change, change, item.get("id").toString(), "remove", item.get("oid").toString(), (Boolean) item.get("u"));
                        }
                    }

                } else {

                    int value = Integer.parseInt("" + item.get("q"));
                    int preValue = Integer.parseInt("" + oldItemsMap.get(item.get("id").toString()).get("q"));
                    // Example: old q 5, new q 3, s 10 gives an add activity from 10 to 12 with
                    // change 2; old q 2, new q 5 gives a remove from 10 to 7 with change -3. Equal
                    // quantities record nothing.
                    if (preValue > value) {
                        addStockActivity(Integer.parseInt("" + item.get("s")), Integer.parseInt("" + item.get("s")) + (preValue - value), (preValue - value), item.get("id").toString(), "add", item.get("oid").toString(), (Boolean) item.get("u"));
                    } else if (preValue < value) {
                        addStockActivity(Integer.parseInt("" + item.get("s")), Integer.parseInt("" + item.get("s")) + (preValue - value), (preValue - value), item.get("id").toString(), "remove", item.get("oid").toString(), (Boolean) item.get("u"));
                    }

                }
                // Removing each matched line leaves oldItemsMap holding only lines that were
                // dropped from the receipt.
                oldItemsMap.remove(item.get("id").toString());

            } else {
                // A line new to the receipt takes stock away; its change is the amount made
                // negative by parsing "-" plus the number. Example: f 1.5, ft 4.0 gives a remove
                // from 4.0 to 2.5 with change -1.5.
                if (item.get("ff") != null && (Boolean) item.get("ff")) {
                    double value = Double.parseDouble("" + item.get("f"));
                    addFractionActivity(Double.parseDouble("" + item.get("ft")), Double.parseDouble("" + item.get("ft")) - value, Double.parseDouble("-" + value), item.get("id").toString(), "remove", item.get("oid").toString(), (Boolean) item.get("u"));
                } else {
                    // Example: q 4, s 10 gives a remove activity from 10 to 6 with change -4.
                    int value = Integer.parseInt("" + item.get("q"));
                    addStockActivity(Integer.parseInt("" + item.get("s")), Integer.parseInt("" + item.get("s")) - value, Integer.parseInt("-" + value), item.get("id").toString(), "remove", item.get("oid").toString(), (Boolean) item.get("u"));
                }
            }
        }
        // Lines dropped from the receipt give their whole amount back as add activities. Example:
        // q 3, s 10 becomes an add from 10 to 13 with change 3.
        if (oldItemsMap.size() > 0) {
            for (Map.Entry<String, Map<String, Object>> key : oldItemsMap.entrySet()) {
                Map<String, Object> value = key.getValue();
                if (value.get("ff") != null && (Boolean) value.get("ff")) {
                    double itemVal = Double.parseDouble("" + value.get("f"));
                    System.out.println("kkk D " + itemVal + "  " + itemVal);
                    addFractionActivity(Double.parseDouble("" + value.get("ft")), Double.parseDouble("" + value.get("ft")) + itemVal, itemVal, value.get("id").toString(), "add", value.get("oid").toString(), (Boolean) value.get("u"));
                } else {
                    int quantity = Integer.parseInt("" + value.get("q"));
                    System.out.println("kkk I " + quantity + "  " + quantity);
                    addStockActivity(Integer.parseInt("" + value.get("s")), Integer.parseInt("" + value.get("s")) + quantity, quantity, value.get("id").toString(), "add", value.get("oid").toString(), (Boolean) value.get("u"));
                }
            }
        }
    }

    /**
     * Returns len characters drawn from ten digits and twenty-six lowercase letters with a new
     * java.util.Random per call; loadChargesFromMaps uses six of them as a local charge id.
     */
    private static String randomString(int len) {
        Random rnd = new Random();
        String AB = "0123456789qwertyuiopasdfghjklzxcvbnm";

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    /**
     * Suffix for per-line charge names: " - unit" when the line has a non-empty unit, else the
     * line price in brackets, formatted with the saved number pattern. Example: unit "kg" gives "
     * - kg"; no unit and price 12.5 under pattern "0.00" give " [12.50]". A line with no unit must
     * carry a price.
     */
    private String formatUnitSuffix(Map<String, Object> item) {
        if (item.get("unit") != null && item.containsKey("unit") && !item.get("unit").toString().isEmpty()) {
            return " - " + item.get("unit").toString();
        }
        return " [" + new DecimalFormat(LocalSave.getNumberSystem(this)).format(Double.parseDouble(item.get("price").toString())) + "]";
    }

    /**
     * Splits text of the form "name : number" typed or pasted into the name field. The part before
     * the first colon becomes the name and the part after it the phone. Parsing uses an empty
     * region, so only numbers written with "+" yield a country code; any other number lands in the
     * catch, which keeps the bare digits and uses the saved default phone code.
     */
    private void parsePhoneInput() {

        AppState.storeFrontListener.getContactPermission();
        if (userNameView.getText().toString().contains(":")) {
            userNameView.setEnabled(true);
            userEmailView.setEnabled(true);
            String[] mainparts = userNameView.getText().toString().split(":", -1);
            // setText re-enters the name watcher and so this method, but the new text has no
            // colon, so the nested call changes nothing.
            userNameView.setText(mainparts[0].trim());

            try {
                // A "+" anywhere in the number part keeps a leading "+" so the parser can read the
                // country code; all other non-digits are stripped. Example: "+44 20 7946 0000"
                // gives code +44 and national number 2079460000.
                String phoneString = mainparts[1].trim().contains("+") ? "+" + mainparts[1].trim().replaceAll("[^0-9]", "") : mainparts[1].trim().replaceAll("[^0-9]", "");
                Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneString, "");
                int countryCode = phoneNumberProto.getCountryCode();
                long phone = phoneNumberProto.getNationalNumber();
                phoneNumberView.setText("" + phone);
                phoneCodeView.setText("+" + countryCode);
            } catch (NumberParseException ignored) {
                phoneNumberView.setText(mainparts[1].trim().replaceAll("[^0-9]", ""));
                phoneCodeView.setText(LocalSave.getphoneCode(EditReceiptActivity.this));
            }
        }
    }

    private void showItemsDialog() {
        // The spinner must have a selection here, since its toString is passed as the chosen
        // payment mode.
        ReceiptChangesSheet dialog = new ReceiptChangesSheet(items, null, mode, paymentModeSpinner.getSelectedItem().toString());
        dialog.setActivity(this);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * Watches the phone field: any change away from lastPhoneText unlocks the name and email
     * fields, and a "name : number" text is split the same way parsePhoneInput splits the name
     * field.
     */
    private void addPhoneWatcher() {


        phoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!lastPhoneText.equalsIgnoreCase(s.toString())) {
                    userNameView.setEnabled(true);
                    userEmailView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneNumberView.getText().toString().contains(":")) {
                    userNameView.setEnabled(true);
                    userEmailView.setEnabled(true);
                    // Writing the number back with setText re-enters this watcher; the new text
                    // has no colon, so the nested pass stops there.
                    String[] mainparts = phoneNumberView.getText().toString().split(":", -1);
                    userNameView.setText(mainparts[0].trim());

                    try {
                        String phoneString = mainparts[1].trim().contains("+") ? "+" + mainparts[1].trim().replaceAll("[^0-9]", "") : mainparts[1].trim().replaceAll("[^0-9]", "");
                        Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneString, "");
                        int countryCode = phoneNumberProto.getCountryCode();
                        long phone = phoneNumberProto.getNationalNumber();
                        phoneNumberView.setText("" + phone);
                        phoneCodeView.setText("+" + countryCode);
                    } catch (NumberParseException ignored) {
                        phoneNumberView.setText(mainparts[1].trim().replaceAll("[^0-9]", ""));
                        phoneCodeView.setText(LocalSave.getphoneCode(EditReceiptActivity.this));
                    }
                }
            }
        });
    }

    /**
     * Every edit of the name field runs parsePhoneInput, which also asks for contact permission
     * through storeFrontListener on each keystroke.
     */
    private void addNameWatcher() {
        userNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                parsePhoneInput();

            }
        });
    }

    /**
     * Builds a fraction-stock record for one line: Of is the stock before, Nf the stock after, Cf
     * the signed change, and A or Rm marks whether add equals "add". s is the line id stored as
     * oId and itemId the catalogue item. It needs invoice loaded and a signed-in user, since both
     * are dereferenced.
     */
    private void addFractionActivity(double ft, double newVal, double change, String s, String add, String itemId, boolean u) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.itemId = itemId;
        itemActivity.u = u;
        itemActivity.setId();
        itemActivity.setNf(newVal);
        itemActivity.setOf(ft);
        itemActivity.setCf(change);
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(Timestamp.now());
        itemActivity.setE(true);
        itemActivity.setF(true);
        itemActivity.setI(invoice.getoId());
        itemActivity.setB(invoice.getBill());
        if (add.equalsIgnoreCase("add")) {
            itemActivity.setA(true);
        } else {
            itemActivity.setRm(true);
        }
        itemActivity.setoId(s);

        itemActivities.add(itemActivity);

    }

    /**
     * Unit-stock counterpart of addFractionActivity, storing Ou, Nu and Cu as whole numbers and
     * marking F false so SaveItemStockTask files it under "stocks".
     */
    private void addStockActivity(int stock, int newVal, int change, String s, String add, String itemId, boolean u) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.itemId = itemId;
        itemActivity.u = u;
        itemActivity.setId();
        itemActivity.setNu(newVal);
        itemActivity.setCu(change);
        itemActivity.setOu(stock);
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(Timestamp.now());
        itemActivity.setE(true);
        itemActivity.setF(false);
        itemActivity.setI(invoice.getoId());
        itemActivity.setB(invoice.getBill());
        if (add.equalsIgnoreCase("add")) {
            itemActivity.setA(true);
        } else {
            itemActivity.setRm(true);
        }
        itemActivity.setoId(s);

        itemActivities.add(itemActivity);

    }

    // recomputes item prices, per-item discount and tax entries, then the charges and totals
    public void recalculateTotals(List<Map<String, Object>> items) {


        // Every total starts from zero, so repeated calls recompute rather than accumulate.
        grandTotal = 0;
        subtotal = 0;
        taxableSubtotal = 0;
        profit = 0;
        roundOff = 0;
        itemCount = 0;
        totalQuantity = 0;

        discountTotal = 0;
        packageFeeTotal = 0;
        deliveryFeeTotal = 0;
        otherFeeTotal = 0;
        serviceFeeTotal = 0;
        taxTotal = 0;


        itemCount = items.size();

        // Per-line entries (R set) are dropped and invoice-level ones kept in their order; the
        // per-line ones are re-created below from the current item maps, so a removed line loses
        // its discount and tax entries.
        List<ValueSettings> keptCharges = new ArrayList<>();
        for (ValueSettings v : chargesAdapter.settings) {
            if (v.getR() == null) {
                keptCharges.add(v);
            }
        }
        chargesAdapter.clear();

        for (ValueSettings v : keptCharges) {
            chargesAdapter.addSettings(v);
        }
        cacheItemsById();
        for (int i = 0; i < items.size(); i++) {
            double price = 0;
            Map<String, Object> item = items.get(i);
            // ePrice, when present, replaces the list price; either key must hold a Double for the
            // cast to succeed.
            if (item.containsKey("ePrice")) {
                price = (double) item.get("ePrice");
            } else {
                price = (double) item.get("price");
            }
            double nprice = 0;
            // Fraction lines use f as a double quantity, others parse q as an int. Example: q 3 at
            // price 20 gives nPrice 60 and adds 3 to totalQuantity.
            if (item.get("ff") != null && (Boolean) item.get("ff")) {

                totalQuantity += (double) item.get("f");
                nprice = ((double) item.get("f")) * (price);

                // Example: price 20, c 12, f 1.5 adds 12 to profit.
                if (item.get("c") != null && (double) item.get("c") > 0 && item.get("g") == null) {
                    profit += (price - (double) item.get("c")) * (double) item.get("f");
                }

            } else {
                totalQuantity += Integer.parseInt("" + item.get("q"));
                nprice = ((Integer.parseInt("" + item.get("q")))) * (price);
                // Example: price 20, c 12, q 3 adds 24 to profit.
                if (item.get("c") != null && (double) item.get("c") > 0 && item.get("g") == null) {
                    profit += (price - (double) item.get("c")) * (Integer.parseInt("" + item.get("q")));
                }
            }
            item.put("nPrice", nprice);

            // With p true, d is a percentage of nPrice, else a fixed amount. Example: d 10, p
            // true, nPrice 60 gives dPrice 6. nPrice is not reduced; the discount reaches
            // discountTotal through its charge entry in applyAllCharges.
            if (item.get("d") != null && !item.get("d").toString().isEmpty()) {
                double discountTotal = ((boolean) item.get("p") ? ((Double.parseDouble(item.get("d").toString()) * nprice) / (double) 100) : Double.parseDouble(item.get("d").toString()));
                ValueSettings discountSetting = new ValueSettings();
                discountSetting.setR(item.get("id").toString());
                discountSetting.setT("discount");
                discountSetting.setA(Double.parseDouble(item.get("d").toString()));
                discountSetting.setP((boolean) item.get("p"));
                discountSetting.setName("Discount: " + item.get("name") + formatUnitSuffix(item));
                // A new document id from the temp collection gives a unique local id; generating
                // it writes nothing.
                discountSetting.setId(Reff.db.collection("temp").document().getId());
                discountSetting.setV(discountTotal);
                chargesAdapter.addSettings(discountSetting);
                item.put("dPrice", discountTotal);
                item.put("nPrice", nprice);
            }

            // A line with a g key adds zero to the subtotal and gets no tax entry, though a
            // discount entry made above for it stays in the list.
            if (item.containsKey("g")) {
                nprice = 0;
                item.put("nPrice", nprice);
            } else if (item.get("t") != null && !item.get("t").toString().isEmpty() && Double.parseDouble(item.get("t").toString()) > 0) {
                // Line tax is t percent of nPrice. Example: t 5 on nPrice 60 gives tPrice 3.
                double taxtotal = ((Double.parseDouble(item.get("t").toString()) * nprice) / (double) 100);
                ValueSettings taxSetting = new ValueSettings();
                taxSetting.setR(item.get("id").toString());
                taxSetting.setT("tax");
                taxSetting.setA(Double.parseDouble(item.get("t").toString()));
                taxSetting.setP(true);
                taxSetting.setName("Tax: " + item.get("name") + formatUnitSuffix(item));
                taxSetting.setId(Reff.db.collection("temp").document().getId());
                taxSetting.setV(taxtotal);
                chargesAdapter.addSettings(taxSetting);
                item.put("tPrice", taxtotal);
                // For tax-inclusive lines nPrice becomes the price net of tax through
                // Common.getExclusivePrice and the entry is flagged I, while tPrice stays computed
                // on the gross amount. Lines with a positive t must carry i for this cast.
                if ((Boolean) item.get("i")) {
                    taxSetting.setI(true);
                    nprice = Common.getExclusivePrice(Double.parseDouble(item.get("t").toString()), nprice);
                    item.put("nPrice", nprice);

                } else {
                    item.put("nPrice", nprice);
                }
            }
            subtotal += (double) item.get("nPrice");

            // Only lines with neither inclusive tax nor a positive t count toward taxableSubtotal,
            // so invoice-level percentage tax applies only to untaxed lines. Example: an untaxed
            // 40 line and a 5% taxed 60 line give subtotal 100 and taxableSubtotal 40.
            if (((item.get("i") == null) || (!(Boolean) item.get("i")))
                    && ((item.get("t") == null) || !((double) item.get("t") > 0))) {
                taxableSubtotal += (double) item.get("nPrice");

            }
        }

        // refreshHeader goes on to applyAllCharges and updateTotals, so one call of this method
        // refreshes every figure on screen.
        itemsAdapter.setItems(items);
        chargesAdapter.notifyDataSetChanged();
        refreshHeader();
    }


    /**
     * Fills the screen from invoice: payment mode, stored charges, items and customer fields, then
     * totals through recalculateTotals. It needs invoice set and the spinner and paymentModes
     * already built by initViews.
     */
    public void populateFromInvoice() {


        // A stored mode that is no longer offered is listed for this receipt, so it stays selected.
        if (invoice.getMode() != null && !paymentModes.contains(invoice.getMode())) {
            // A copy is extended so that the list obtained from business settings is not changed.
            paymentModes = new ArrayList<>(paymentModes);
            paymentModes.add(invoice.getMode());
            paymentModeSpinner.setAdapter(new PaymentMethodAdapter(this, LayoutIds.paymentModeItem, paymentModes));
        }
        paymentModeSpinner.setSelection(paymentModes.indexOf(invoice.getMode()));
        // Charges go in before recalculateTotals so that invoice-level entries survive its filter
        // and per-line ones are replaced by fresh entries.
        loadCharges();
        itemsAdapter.setItems(invoice.getItems());
        // Passing the adapter's own list means the nPrice, dPrice and tPrice keys written during
        // recalculation land in the maps later saved with the invoice.
        recalculateTotals(itemsAdapter.items);
        phoneNumberView.setText(invoice.getPhoneCode());
        userNameView.setText(invoice.getUserName());
        phoneNumberView.setText(invoice.getUserNumber());
        userEmailView.setText(invoice.getUserEmail());
        // A receipt with no stored phone code falls back to the code saved on the device.
        if (TextUtils.isEmpty(invoice.getPhoneCode())) {
            phoneCodeView.setText(LocalSave.getphoneCode(EditReceiptActivity.this));
        } else {
            phoneCodeView.setText(invoice.getPhoneCode());
        }
        this.items = invoice.getItems();


    }

    /**
     * Only entries with a line reference (R) keep their stored value. Every other entry is
     * recomputed: invoice-level tax from taxableSubtotal, and invoice-level non-tax entries from
     * subtotal.
     */
    public void applyAllCharges() {

        //charges adapter is the list of tax/fee/discount
        resetChargeTotals();
        // Example: a 10% delivery fee with subtotal 100 gets v 10; a 5% invoice tax with
        // taxableSubtotal 40 gets v 2; a per-line discount keeps the v set in recalculateTotals.
        for (ValueSettings v : chargesAdapter.settings) {
            if (v.getT().equalsIgnoreCase("tax") && v.getR() == null) {
                v.setV((taxAmount(v.getA(), v.isP())));
            }
            if (!v.getT().equalsIgnoreCase("tax") && v.getR() == null) {
                v.setV((chargeAmount(v.getA(), v.isP())));
            }
            // addChargeTotal counts only the six known type strings, so any other entry is shown
            // but left out of the totals.
            addChargeTotal(v.getT(), v.getV());
        }
        updateTotals();
    }

    public void updateTotals() {
        // Example: subtotal 100, tax 2, delivery 10, discount 6 and no other fees give 106.
        grandTotal = subtotal + taxTotal + deliveryFeeTotal + packageFeeTotal + otherFeeTotal + serviceFeeTotal - discountTotal;

        if (LocalSave.getShowRoundoff(this)) {
            totalLabel.setText(getString(StringIds.total) + " " + "(" + getString(StringIds.withRoundOff) + ")");
            roundOffView.setText("");
            String total = new DecimalFormat(LocalSave.getNumberSystem(this)).format(grandTotal);
            if (total.matches(".00")) {
                roundOffLayout.setVisibility(View.GONE);
            } else {
                // rounds the total to the nearest whole unit
                try {
                    // The fraction is read from the decimal text of grandTotal. Example: 106.75
                    // splits into "106" and "75"; 0.75 exceeds 0.5, so the total becomes 107 and
                    // roundOff 0.25. 106.2 drops 0.2 to 106 with roundOff -0.2. A whole total such
                    // as 106.0 hides the row.
                    String[] totalParts = String.valueOf(grandTotal).split("\\.");
                    if (Double.parseDouble(totalParts[1]) == 0) {
                        roundOffLayout.setVisibility(View.GONE);
                    } else if (Double.parseDouble("0." + totalParts[1]) > 0.5) {
                        grandTotal = (Double.parseDouble(totalParts[0]) + 1);
                        roundOffView.setText("+" + LocalSave.getcurrency(this) + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format((Double.parseDouble("1")) - (Double.parseDouble("0." + totalParts[1]))));
                        roundOff = (Double.parseDouble("1")) - (Double.parseDouble("0." + totalParts[1]));
                        roundOffLayout.setVisibility(View.VISIBLE);
                    } else if (Double.parseDouble("0." + totalParts[1]) < 0.5) {
                        grandTotal = grandTotal - Double.parseDouble("0." + totalParts[1]);
                        roundOffView.setText("-" + LocalSave.getcurrency(this) + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(Double.parseDouble("0." + totalParts[1])));
                        roundOff = (Double.parseDouble("-0." + totalParts[1]));
                        roundOffLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }


        } else {
            totalLabel.setText(getString(StringIds.total) + " " + "(" + getString(StringIds.withoutRoundOff) + ")");
            roundOffLayout.setVisibility(View.VISIBLE);
        }
        // The same total is also sent to storeFrontListener as a title, with no space between
        // currency and amount, unlike the on-screen total.
        AppState.storeFrontListener.setTotalTitle(getString(StringIds.totalTitle) + " : " + LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(this)).format(grandTotal));
        grandTotalView.setText(LocalSave.getcurrency(this) + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(grandTotal));
    }

    /**
     * Copies totals, charges and customer fields into invoice, then reads the cached stored copy
     * to get the old items. The three writes start only inside that success callback.
     */
    public void saveInvoice() {

        invoice.setItems(itemsAdapter.items);
        invoice.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());


        invoice.setCustom(otherFeeTotal);
        invoice.setDelivery(deliveryFeeTotal);
        invoice.setDiscount(discountTotal);
        invoice.setPackageFee(packageFeeTotal);
        invoice.setService(serviceFeeTotal);
        invoice.setTax(taxTotal);
        // The stored mode is kept unless the spinner has a non-empty selection; getMode must be
        // non-null afterwards for the credit check.
        if ((paymentModeSpinner.getSelectedItem() != null) && (!paymentModeSpinner.getSelectedItem().toString().isEmpty())) {
            invoice.setMode(paymentModeSpinner.getSelectedItem().toString());
        }

        invoice.setSubtotal(subtotal);
        invoice.setTotal(grandTotal);

        invoice.setuAt();
        // Credit is set for the Credit mode in any letter case.
        invoice.setCredit(invoice.getMode().equalsIgnoreCase("credit"));

        if (AppState.business.getOwnerId() != null) {
            invoice.setOwnerId(AppState.business.getOwnerId());
        }

        // Each charge is flattened to a, v, p, name and t, with r only for per-line entries; the
        // local id is not saved.
        List<Map<String, Object>> charges = new ArrayList<>();
        for (ValueSettings v : chargesAdapter.settings) {
            Map<String, Object> valueSettings = new HashMap<>();
            valueSettings.put("a", v.getA());
            valueSettings.put("v", v.getV());
            valueSettings.put("p", v.isP());
            valueSettings.put("name", v.getName());
            valueSettings.put("t", v.getT());
            if (v.getR() != null) {
                valueSettings.put("r", v.getR());
            }
            charges.add(valueSettings);
        }

        invoice.setUserName(userNameView.getText().toString());
        invoice.setUserEmail(userEmailView.getText().toString());
        invoice.setUserNumber(phoneNumberView.getText().toString());
        invoice.setPhoneCode(phoneCodeView.getText().toString());
        invoice.setCharges(charges);
        invoice.setCurrency(LocalSave.getcurrency(getApplicationContext()));
        invoice.setProfit(profit);
        invoice.setRound(roundOff);

        // E marks the receipt as edited.
        invoice.setE(true);

        Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplicationContext())).document(invoice.getoId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null) {
                    Invoice oldInvoice = documentSnapshot.toObject(Invoice.class);
                    // Old items come from the cached document, so the diff runs against what is
                    // stored locally. The array carries new items first and old items second, the
                    // order doInBackground expects.
                    new ApplyItemChangesTask().execute(new List[]{itemsAdapter.items, oldInvoice.getItems()});
                    // AsyncTask.execute uses the serial executor; this task goes to the thread
                    // pool, so the receipt write runs independently of the item diff.
                    new SaveInvoiceTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, invoice);
                    saveHistory();
                }
            }
        });
    }

    /**
     * Adds the item picker fragment over the editor in the fragment container and pushes it to the
     * back stack, so onBackPressed pops it instead of leaving.
     */
    public void openAddItems() {
        FragmentTransaction transaction = fragmentManager11.beginTransaction();

        transaction.addToBackStack("EditInvoiceAddItemsFragment");

        transaction.add(ResourceIds.fragmentContainer, ReceiptItemsFragment.newInstance("", ""), "EditInvoiceAddItemsFragment");
        transaction.commit();
    }


    /**
     * Percentage taxes use taxableSubtotal; fixed ones return rate unchanged. Example: rate 5 with
     * percentage on 40 gives 2.
     */
    public double taxAmount(double rate, boolean percentage) {
        return (percentage) ? taxableSubtotal * rate / 100 : (rate);
    }

    /**
     * Percentage charges use subtotal; fixed ones return rate unchanged. Example: 10 percent of
     * 100 gives 10, fixed 15 gives 15.
     */
    public double chargeAmount(double rate, boolean percentage) {
        return (percentage) ? subtotal * rate / 100 : (rate);
    }

    /**
     * Matches the type ignoring case; any other type adds nothing.
     */
    public void addChargeTotal(String type, double amount) {
        if (type.equalsIgnoreCase("tax")) {
            taxTotal += amount;
        } else if (type.equalsIgnoreCase("discount")) {
            discountTotal += amount;
        } else if (type.equalsIgnoreCase("delivery")) {
            deliveryFeeTotal += amount;
        } else if (type.equalsIgnoreCase("package")) {
            packageFeeTotal += amount;
        } else if (type.equalsIgnoreCase("service")) {
            serviceFeeTotal += amount;
        } else if (type.equalsIgnoreCase("other")) {
            otherFeeTotal += amount;
        }
    }

    /**
     * chargeType must be one of the six labels used in showAddChargePicker. remove shows the remove
     * button and prefills the saved value.
     */
    public void showChargeDialog(final String chargeType, boolean remove) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.customView(LayoutIds.dialogCharge, false);
        // Not cancelable, so the dialog closes only through its own buttons or the settings link.
        builder.cancelable(false);


        final MaterialDialog dialog = builder.build();


        // Reset for every new dialog; set again below once the checkbox exists.
        isPercentCharge = false;
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            (dialog.getCustomView().findViewById(ResourceIds.percentCheckBox)).setVisibility(View.GONE);
        } else {
            (dialog.getCustomView().findViewById(ResourceIds.percentCheckBox)).setVisibility(View.VISIBLE);
        }

        dialog.getCustomView().findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each save press builds a new charge with an empty name and auto false; empty
                // input only shows a toast and keeps the dialog open.
                pendingCharge = new ValueSettings();
                pendingCharge.setName("");
                pendingCharge.setAuto(false);
                if (chargeValueInput.getText().length() > 0) {
                    pendingCharge.setP(isPercentCharge);
                    pendingCharge.setA(Double.parseDouble(chargeValueInput.getText().toString()));

                    // Maps the dialog label to the type string that addChargeTotal and
                    // applyAllCharges recognise; an unmatched label leaves t unset.
                    if (chargeType.equalsIgnoreCase("Tax Charge")) {
                        pendingCharge.setT("tax");
                    } else if (chargeType.equalsIgnoreCase("Discount")) {
                        pendingCharge.setT("discount");
                    } else if (chargeType.equalsIgnoreCase("Delivery Fee")) {
                        pendingCharge.setT("delivery");
                    } else if (chargeType.equalsIgnoreCase("Package Fee")) {
                        pendingCharge.setT("package");
                    } else if (chargeType.equalsIgnoreCase("Service Charge/Fee")) {
                        pendingCharge.setT("service");
                    } else if (chargeType.equalsIgnoreCase("Other Fee")) {
                        pendingCharge.setT("other");
                    }
                    dialog.dismiss();
                    // For Tax Charge, p is true here because isPercentCharge was forced true when
                    // the dialog was built.
                    chargesAdapter.addWithValue(pendingCharge);
                    AppState.settings = pendingCharge;
                } else {
                    Toast.makeText(EditReceiptActivity.this, getString(StringIds.emptyValuePrefix) + " " + chargeType + " " + getString(StringIds.emptyValueSuffix), Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.getCustomView().findViewById(ResourceIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        if (remove) {
            dialog.getCustomView().findViewById(ResourceIds.removeButton).setVisibility(View.VISIBLE);
        } else {
            dialog.getCustomView().findViewById(ResourceIds.removeButton).setVisibility(View.GONE);
        }
        dialog.getCustomView().findViewById(ResourceIds.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the saved default for this charge type from local settings; entries
                // already on this receipt are left as they are.
                LocalSave.removeIndivisualCharges(EditReceiptActivity.this, chargeType);
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) dialog.getCustomView().findViewById(ResourceIds.recyclerView);

        // TaxSettingAdapter gets the dialog and the charges adapter, so choosing a preset can add
        // it to the receipt and close the dialog; the empty view shows when it has no rows.
        TaxSettingAdapter adapter = new TaxSettingAdapter(EditReceiptActivity.this, chargeType, dialog, chargesAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() > 0) {
            dialog.getCustomView().findViewById(ResourceIds.emptyView).setVisibility(View.GONE);
        } else {
            dialog.getCustomView().findViewById(ResourceIds.emptyView).setVisibility(View.VISIBLE);
        }

        ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setPaintFlags(((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        dialog.getCustomView().findViewById(ResourceIds.settingsLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing before opening the settings screen leaves no dialog behind it.
                AppState.storeFrontListener.openChargeSettings(chargeType);
            }
        });

        // These fields point at the views of the newest dialog; the listeners below read them
        // through the fields.
        chargeValueInput = (EditText) dialog.getCustomView().findViewById(ResourceIds.valueInput);
        chargeInputLayout = (TextInputLayout) dialog.getCustomView().findViewById(ResourceIds.valueInputLayout);
        percentCheckBox = (CheckBox) dialog.getCustomView().findViewById(ResourceIds.percentCheckBox);

        // Tax is always a percentage; other types start from the checkbox's current state.
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            isPercentCharge = true;
        } else {
            isPercentCharge = percentCheckBox.isChecked();
        }
        // Toggling updates both the hint and isPercentCharge, which the save button and the input
        // watcher read.
        percentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chargeInputLayout.setHint(getString(StringIds.hintPrefix) + " " + chargeLabel(chargeType) + " " + getString(StringIds.hintPercent) + " ");
                } else {
                    chargeInputLayout.setHint(getString(StringIds.hintPrefix) + " " + chargeLabel(chargeType) + " " + getString(StringIds.hintAmount) + " " + LocalSave.getcurrency(EditReceiptActivity.this));
                }
                isPercentCharge = isChecked;
            }
        });
        if (isPercentCharge) {
            chargeInputLayout.setHint(getString(StringIds.hintPrefix) + " " + chargeLabel(chargeType) + " " + getString(StringIds.hintPercent) + " ");
        } else {
            chargeInputLayout.setHint(getString(StringIds.hintPrefix) + " " + chargeLabel(chargeType) + " " + getString(StringIds.hintAmount) + " " + LocalSave.getcurrency(EditReceiptActivity.this));
        }

        if (remove) {

            // With remove set, the input is prefilled from the saved default only when the stored
            // title still equals the standard label. Saved values may carry "p" or "%", which are
            // stripped, and a "%" also ticks the checkbox. Example: saved discount "10%" gives
            // input 10 with percent checked.
            if (chargeType.equalsIgnoreCase("Tax Charge") && (LocalSave.getTaxTitle(this).equalsIgnoreCase("Tax"))) {
                String val = String.valueOf(LocalSave.getTax(this));
                chargeValueInput.setText((val + "").replace("%", ""));
            } else if (chargeType.equalsIgnoreCase("Discount") && (LocalSave.getDiscountTitle(this).equalsIgnoreCase("Discount"))) {
                String val = LocalSave.getDiscount(this);
                chargeValueInput.setText((val + "").replace("p", "").replace("%", ""));
                if (LocalSave.getDiscount(this).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Delivery Fee") && (LocalSave.getDeliveryTitle(this).equalsIgnoreCase("Delivery Fee"))) {
                String val = LocalSave.getDelivery(this);
                chargeValueInput.setText((val + "").replace("p", "").replace("%", ""));
                if (LocalSave.getDelivery(this).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Package Fee") && (LocalSave.getPackageTitle(this).equalsIgnoreCase("Package Fee"))) {
                String val = LocalSave.getPackage(this);
                chargeValueInput.setText((val + "").replace("p", "").replace("%", ""));
                if (LocalSave.getPackage(this).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Service Charge/Fee") && (LocalSave.getServiceTitle(this).equalsIgnoreCase("Service Fee"))) {
                String val = LocalSave.getService(this);
                chargeValueInput.setText((val + "").replace("p", "").replace("%", ""));
                if (LocalSave.getService(this).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Other Fee") && (LocalSave.getCustomTitle(this).equalsIgnoreCase("Other Fee"))) {
                String val = LocalSave.getCustom(this);
                chargeValueInput.setText((val + "").replace("p", "").replace("%", ""));
                if (LocalSave.getCustom(this).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            }
        }

        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.taxTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.taxLink);
        } else if (chargeType.equalsIgnoreCase("Discount")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.discountTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.discountLink);
        } else if (chargeType.equalsIgnoreCase("Delivery Fee")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.deliveryFeeTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.deliveryFeeLink);
        } else if (chargeType.equalsIgnoreCase("Package Fee")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.packageFeeTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.packageFeeLink);
        } else if (chargeType.equalsIgnoreCase("Service Charge/Fee")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.serviceFeeTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.serviceFeeLink);
        } else if (chargeType.equalsIgnoreCase("Other Fee")) {
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.titleText)).setText(StringIds.otherFeeTitle);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.settingsLink)).setText(StringIds.otherFeeLink);

        }

        chargeValueInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Puts the cursor after "0." once the watcher below has replaced a lone ".".
                if (chargeValueInput.getText().toString().equalsIgnoreCase("0.")) {
                    chargeValueInput.setSelection(chargeValueInput.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." becomes "0.", which re-enters this watcher with text that parses as a
                // number.
                if (s.length() > 0 && (s.toString().equalsIgnoreCase("."))) {

                    chargeValueInput.setText("0.");
                } else {
                    if (isPercentCharge) {
                        // Percentages of 100 or more are cut to 99.9; setText re-enters this
                        // watcher, which then sees a value under 100.
                        if (s.length() > 0 && Double.parseDouble(s.toString()) >= 100) {
                            chargeValueInput.setText("99.9");
                        }
                    }
                    // Discounts are held to the subtotal. Example: subtotal 80 and a fixed 95
                    // becomes "80.0".
                    if (chargeType.equalsIgnoreCase("Discount")) {
                        if (isPercentCharge) {
                            if (s.length() > 0) {
                                double discountAmount = (Double.parseDouble(s.toString()) * subtotal) / 100;
                                if (discountAmount > subtotal) {
                                    chargeValueInput.setText("" + subtotal);
                                }
                            }
                        } else {
                            if (s.length() > 0) {
                                if (Double.parseDouble(s.toString()) > subtotal) {
                                    chargeValueInput.setText("" + subtotal);
                                }
                            }
                        }
                    }
                }
            }
        });

        dialog.show();
    }

    public void loadChargesFromMaps(List<Map<String, Object>> charges) {
        if (charges == null) {
            return;
        }
        List<ValueSettings> values = new ArrayList<>();
        for (Map<String, Object> m : charges) {
            Gson gson = new Gson();
            ValueSettings value = gson.fromJson(gson.toJson(m), ValueSettings.class);
            value.setId(randomString(6));
            if (value.getR() == null) {
                values.add(value);
            }
        }

    }

    /**
     * Gives the localised word used inside the input hint for a dialog label; an unknown label
     * gives an empty string.
     */
    String chargeLabel(String chargeType) {
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            return getString(StringIds.taxLabel);
        } else if (chargeType.equalsIgnoreCase("Discount")) {
            return getString(StringIds.discountLabel);
        } else if (chargeType.equalsIgnoreCase("Delivery Fee")) {
            return getString(StringIds.deliveryFeeLabel);
        } else if (chargeType.equalsIgnoreCase("Package Fee")) {
            return getString(StringIds.packageFeeLabel);
        } else if (chargeType.equalsIgnoreCase("Service Charge/Fee")) {
            return getString(StringIds.serviceFeeLabel);
        } else if (chargeType.equalsIgnoreCase("Other Fee")) {
            return getString(StringIds.otherFeeLabel);

        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // An open add-items fragment is closed first and the keyboard hidden; with an empty back
        // stack the activity closes.
        if (fragmentManager11.getBackStackEntryCount() > 0) {
            fragmentManager11.popBackStack();
            hideKeyboard();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the tax, charge, discount and confirm buttons; the first three go
        // through the staff permission checks, confirm opens the changes sheet.
        if (view.getId() == ResourceIds.addTaxButton) {
            ensureTaxAllowed();
        }
        if (view.getId() == ResourceIds.addChargeButton) {
            ensureChargersAllowed();
        }
        if (view.getId() == ResourceIds.addDiscountButton) {
            ensureDiscountAllowed();
        }
        if (view.getId() == ResourceIds.confirmButton) {
            showItemsDialog();
        }
    }

    /**
     * Binds views and listeners before initViews, so they exist when the receipt arrives; without
     * an "id" extra the activity finishes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityEditReceipt);
        taxButton = findViewById(ResourceIds.addTaxButton);
        addChargeButton = findViewById(ResourceIds.addChargeButton);
        discountButton = findViewById(ResourceIds.addDiscountButton);
        saveButton = findViewById(ResourceIds.confirmButton);
        totalLabel = findViewById(ResourceIds.totalLabel);
        roundOffView = findViewById(ResourceIds.roundOffText);
        roundOffLayout = findViewById(ResourceIds.roundOffLayout);
        phoneCodeView = findViewById(ResourceIds.phoneCodeInput);
        phoneNumberView = findViewById(ResourceIds.phoneNumberInput);
        userNameView = findViewById(ResourceIds.customerNameInput);
        userEmailView = findViewById(ResourceIds.customerEmailInput);

        fragmentManager11 = getSupportFragmentManager();
        Toolbar myToolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The confirm button stored in saveButton opens the changes sheet through onClick, while
        // the view with id saveButton below saves directly.
        saveButton.setOnClickListener(this);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        findViewById(ResourceIds.addItemsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddItems();
            }
        });
        // Saving here goes straight to saveInvoice with the current totals, without the changes
        // sheet.
        findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInvoice();
            }
        });
        addChargeButton.setOnClickListener(this);
        taxButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);


        // Watchers are attached before populateFromInvoice sets the name and phone, so its setText
        // calls also pass through them.
        addPhoneWatcher();
        addNameWatcher();

        if (getIntent().getStringExtra("id") == null) {
            finish();
        } else {

            initViews();
        }
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Writes one document with an auto id under the receipt's update subcollection holding old and
     * new item lists, the user and a server timestamp. The old side is the list remembered at
     * load, the new side AppState.rawRecords from shared app state.
     */
    public void saveHistory() {
        Map<String, Object> history = new HashMap<>();
        List<Map<String, Object>> oldItems = items;
        List<Map<String, Object>> newItems = AppState.rawRecords;
        Map<String, Object> changes = new HashMap<>();
        changes.put("old", oldItems);
        changes.put("new", newItems);
        history.put("history", changes);
        history.put("by", Reff.byUserId());
        history.put("timestamp", FieldValue.serverTimestamp());

        Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplicationContext())).document(invoice.getoId()).collection("update").document().set(history, SetOptions.merge());
    }


    /**
     * Applies a map of itemId to line id to change map: matching lines add the given f or q to
     * their own, unmatched entries are appended as new lines. Matched entries are removed from the
     * argument, so the caller's map changes. An empty map does nothing, not even a recalculation.
     */
    public void mergeStockChanges(Map<String, Map<String, Map<String, Object>>> stockDifferences) {

        if (!stockDifferences.isEmpty()) {
            for (int i = 0; i < itemsAdapter.items.size(); i++) {
                if (stockDifferences.containsKey(itemsAdapter.items.get(i).get("oid"))) {
                    if (stockDifferences.get(itemsAdapter.items.get(i).get("oid")).containsKey(itemsAdapter.items.get(i).get("id"))) {
                        Map<String, Object> map = stockDifferences.get(itemsAdapter.items.get(i).get("oid")).get(itemsAdapter.items.get(i).get("id"));
                        if (map.get("ff") != null && (Boolean) map.get("ff")) {
                            // Amounts are added, so a negative entry lowers the line. Example: q 2
                            // plus an entry q 3 becomes 5.
                            itemsAdapter.items.get(i).put("f", Double.parseDouble("" + itemsAdapter.items.get(i).get("f")) + Double.parseDouble("" + map.get("f")));
                        } else {
                            itemsAdapter.items.get(i).put("q", Integer.parseInt("" + itemsAdapter.items.get(i).get("q")) + Integer.parseInt("" + map.get("q")));

                        }
                        stockDifferences.get(itemsAdapter.items.get(i).get("oid")).remove(itemsAdapter.items.get(i).get("id"));
                    }
                }
            }

            // What is left in the map had no matching line; each non-null entry is appended as a
            // whole new line map.
            for (Map.Entry<String, Map<String, Map<String, Object>>> item : stockDifferences.entrySet()) {
                Map<String, Map<String, Object>> itemid = item.getValue();
                for (Map.Entry<String, Map<String, Object>> item1 : itemid.entrySet()) {
                    if (item1.getValue() != null) {
                        itemsAdapter.items.add(item1.getValue());
                    }
                }
            }

            itemsAdapter.notifyDataSetChanged();
            // Recalculation rebuilds the per-line charges and totals for the merged list.
            recalculateTotals(itemsAdapter.items);
        }
    }


    public void refreshHeader() {
        subtotalView.setText(LocalSave.getcurrency(this) + " " + new DecimalFormat(LocalSave.getNumberSystem(this)).format(subtotal));
        // totalQuantity is a double, so three units read "3.0".
        itemCountView.setText(itemCount + " " + getString(StringIds.items) + " | " + totalQuantity + " #Q");
        // Runs after the subtotal is shown, so applyAllCharges and updateTotals finish the rest of
        // the figures.
        applyAllCharges();
    }


    public void resetChargeTotals() {
        // Clears only the six charge buckets; subtotal, profit and round-off keep their values.
        taxTotal = 0;
        discountTotal = 0;
        deliveryFeeTotal = 0;
        packageFeeTotal = 0;
        otherFeeTotal = 0;
        serviceFeeTotal = 0;
    }


}
