/*
 * Builds an open sale invoice for the status screen out of billing values that an earlier screen
 * left in AppState.extras, and hands it out as LiveData. buildInvoice copies and clears that
 * shared map, copies each present key onto a fresh Invoice, then derives the credit flag, the
 * date, the cleaned phone number and the customer id, and stamps the signed-in user's email, name
 * and the locally saved currency. saveReceiptPrefix is separate: it pushes the locally stored
 * receipt prefix count to the user's entry for the selected business through ReceiptPrefixWriter.
 */
package com.eldevio.pos.salescounter.status;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.Timestamp;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.printing.invoice.InvoicePrinter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingInvoiceViewModel extends AndroidViewModel {

    private String businessId;
    private ReceiptPrefixWriter receiptWriter;
    private Application application;
    private MutableLiveData<Invoice> liveInvoice;
    private Map<String, Object> stateMap = new HashMap<>();

    public BillingInvoiceViewModel(Application application) {
        super(application);
        // Read once at construction, so a business switched later is not seen by this instance.
        this.businessId = LocalSave.getSelectedBusinessId(application);
        this.receiptWriter = new ReceiptPrefixWriter();
        this.application = application;
    }

    /**
     * Reads the prefix count from local storage at call time and writes it under the current user
     * id for the business captured at construction.
     */
    void saveReceiptPrefix() {
        String userId = Reff.getUserId(this.getApplication());
        int prefixCount = LocalSave.getReceiptPrefixCount(this.application);
        this.receiptWriter.savePrefixCount(userId, this.businessId, prefixCount);

    }

    // Builds an open invoice from the billing values handed over in AppState.extras.
    LiveData<Invoice> buildInvoice(Intent intent, String paymentNotes, StatusActivity statusActivity, Context context) {
        // A new LiveData per call, so observers of an earlier call's LiveData never get this
        // invoice.
        this.liveInvoice = new MutableLiveData<>();
        Invoice invoice = new Invoice();

        // The extras map is consumed once: it is copied here and the global is set to null, so a
        // second call sees no extras.
        this.stateMap = new HashMap<>();
        if (AppState.extras != null) {
            this.stateMap.putAll(AppState.extras);
            AppState.extras = null;
        } else {
            // finish() only schedules closing; the method still runs and builds an invoice from
            // the empty map.
            statusActivity.finish();
            CrashlyticsReff.logMessage("StateValue.billingBaseHashMap null");


        }



        if (stateMap.get("paymentMode") != null) {
            invoice.setMode(stateMap.get("paymentMode").toString());
        }

        if (stateMap.get("split") != null) {
            invoice.setSplitBoolean(true);
            invoice.setSplit((List) stateMap.get("split"));

        }

        invoice.setBy(Reff.byUserId());

        // Each amount must be stored as a Double; an Integer or Long under these keys fails the
        // cast with ClassCastException.
        if (stateMap.get("total") != null) {
            invoice.setTotal((Double) stateMap.get("total"));
        }

        if (stateMap.get("receiptId") != null) {
            invoice.setoId((String) stateMap.get("receiptId").toString());
        }

        if (stateMap.get("billId") != null) {
            invoice.setBill((String) stateMap.get("billId").toString());
        }

        if (stateMap.get("getItemsList") != null) {
            invoice.setItems((List) stateMap.get("getItemsList"));
        }

        if (stateMap.get("customAmount") != null) {
            invoice.setCustom((Double) stateMap.get("customAmount"));

        }

        if (stateMap.get("discountAmount") != null) {
            invoice.setDiscount((Double) stateMap.get("discountAmount"));

        }
        if (stateMap.get("packageAmount") != null) {
            invoice.setPackageFee((Double) stateMap.get("packageAmount"));

        }

        if (stateMap.get("deliveryAmount") != null) {
            invoice.setDelivery((Double) stateMap.get("deliveryAmount"));

        }

        if (stateMap.get("serviceAmount") != null) {
            invoice.setService((Double) stateMap.get("serviceAmount"));

        }

        if (stateMap.get("taxAmount") != null) {
            invoice.setTax((Double) stateMap.get("taxAmount"));
        }
        if (stateMap.get("subprice") != null) {
            invoice.setSubtotal((Double) stateMap.get("subprice"));
        }

        if (stateMap.get("profit") != null) {
            invoice.setProfit((Double) stateMap.get("profit"));

        }

        if (stateMap.get("customerName") != null) {
            invoice.setUserName(stateMap.get("customerName").toString());
        }
        if (stateMap.get("customerPhoneCode") != null) {
            invoice.setPhoneCode(stateMap.get("customerPhoneCode").toString());
        }

        if (stateMap.get("customerNumber") != null) {
            invoice.setUserNumber(stateMap.get("customerNumber").toString());
        }

        if (stateMap.get("customerEmail") != null) {
            invoice.setUserEmail(stateMap.get("customerEmail").toString());
        }


        if (stateMap.get("item_count") != null) {
            invoice.setItemCount((Integer) stateMap.get("item_count"));
        }


        if (stateMap.get("units_count") != null) {
            // InvoicePrinter.balance is a shared static, so when units_count is missing the unit
            // count comes from whatever value it last held.
            InvoicePrinter.balance = (Double) stateMap.get("units_count");
        }
        invoice.setUnitCount(InvoicePrinter.balance);

        if (stateMap.get("round") != null) {
            invoice.setRound((Double) stateMap.get("round"));
        }
        if (stateMap.get("valueSettings") != null) {
            invoice.setCharges((List) stateMap.get("valueSettings"));
        }

        if (stateMap.get("customerPhoneCode") != null) {
            invoice.setPhoneCode(stateMap.get("customerPhoneCode").toString());
        }


        // A z-custom value that is not a Map fails the cast, is swallowed here, and leaves the
        // field unset.
        try {
            if (stateMap.get("z-custom") != null) {
                invoice.setZ_custom((Map) stateMap.get("z-custom"));
            }
        } catch (Exception e) {

        }
        invoice.setV(4);
        invoice.setcAt();
        invoice.setuAt();
        invoice.setStatus("open");
        if (AppState.business != null && AppState.business.getOwnerId() != null) {
            invoice.setOwnerId(AppState.business.getOwnerId());
        }

        // Matching ignores case, so "Credit" or "CREDIT" also mark the invoice as credit.
        if (invoice.getMode() != null && invoice.getMode().equalsIgnoreCase("credit")) {
            invoice.setCredit(true);
        }


        // Eight-digit year, month and day from the device clock in the default time zone;
        // Locale.US keeps the digits ASCII.
        invoice.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(Timestamp.now().toDate()));

        String phoneWithoutCode = "";
        String customerName = "";
        if (invoice.getUserNumber() != null) {
            phoneWithoutCode = invoice.getUserNumber();
        }

        // The name is read again and set only when present and non-empty, so an empty name leaves
        // the earlier value in place.
        if (stateMap.containsKey("customerName")) {
            customerName = stateMap.get("customerName").toString();
        }
        if (stateMap.get("customerName") != null)

        {

            invoice.setUserName(customerName);
        }


        if (!customerName.isEmpty()) {
            invoice.setUserName(customerName);
        }


        // Strip whitespace and the phone code from the stored number; without a number the code is cleared.
        if (!phoneWithoutCode.isEmpty()) {
            // All whitespace is removed, then every occurrence of the phone code; for number "44
            // 123 456" and code "44" this gives "44123456" and then "123456".
            invoice.setUserNumber(phoneWithoutCode.replaceAll("\\s+", "").replace(invoice.getPhoneCode(), ""));
        } else {

            invoice.setPhoneCode("");
        }

        // The customer id is the code plus the cleaned number, so it is set only when both are
        // non-empty, e.g. "44" and "123456" give "44123456".
        if (invoice.getUserNumber() != null && !invoice.getUserNumber().isEmpty() && invoice.getPhoneCode() != null && !invoice.getPhoneCode().isEmpty()) {
            invoice.setUserId(invoice.getPhoneCode() + invoice.getUserNumber());
        }


        if (Reff.getUserEmail() != null) {
            invoice.setByE(Reff.getUserEmail().trim());

        }

        if (Reff.getUserDisplayName() != null) {

            invoice.setByN(Reff.getUserDisplayName().trim());
        }

        invoice.setNote(paymentNotes);
        invoice.setCurrency(LocalSave.getcurrency(this.getApplication()));
        // setValue delivers synchronously and must run on the main thread; the returned LiveData
        // already holds the invoice.
        liveInvoice.setValue(invoice);


        return this.liveInvoice;
    }
}
