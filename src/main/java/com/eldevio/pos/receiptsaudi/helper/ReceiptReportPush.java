/*
 * Turns one storefront order into two per-day summary entries and writes them to two report
 * collections. One entry holds the order's totals and details; the other holds its item quantities
 * and modifiers. pushReceiptReport builds both maps, and the two payload builders wrap each one
 * under the order id beside a numeric date. Each payload is merged into a document named after the
 * order's day. The two writes start together with no ordering between them, and each reports back
 * to the listener on its own.
 */
package com.eldevio.pos.receiptsaudi.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.receiptsaudi.listner.StoreFrontReportDBListner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReceiptReportPush {
    /**
     * Keys the report by order id, so merging into a shared day document adds or replaces only
     * that order's entry. The date is the eight-digit yyyyMMdd document name parsed to a long, so
     * a non-numeric string throws NumberFormatException.
     */
    public static Map buildReportPayload(Map report, String id, String date) {
        Map orderPayload = new HashMap<>();
        orderPayload.put(id, report);
        orderPayload.put("date", Long.parseLong(date));
        return orderPayload;
    }

    /**
     * Gives the item map the same shape as buildReportPayload: keyed by order id, with the same
     * numeric date beside it.
     */
    public static Map buildReportItemsPayload(Map items, String id, String date) {
        Map orderPayload = new HashMap<>();
        orderPayload.put(id, items);
        orderPayload.put("date", Long.parseLong(date));
        return orderPayload;
    }

    /**
     * The order and its cart must be non-null. The document name is derived from getcAt(), or from
     * today's date when it is null. listner.close() runs once for each of the two writes, so it can
     * be called twice.
     */
    public static void pushReceiptReport(SfOrder sfOrder, Context context, StoreFrontReportDBListner listner) {
        Map<String, Object> report = new HashMap<>();
        Map<String, Object> items = new HashMap<>();

        // Order totals are copied unconditionally, so getOrder() must be non-null. The optional
        // fields below are written only when present, which leaves their keys absent rather than
        // null.
        report.put("tl",sfOrder.getOrder().getGrandTotal());
        report.put("p",sfOrder.getOrder().getProfit());
        report.put("d",sfOrder.getOrder().getGrandDiscount());
        report.put("t",sfOrder.getOrder().getGrandTax());

        if (sfOrder.getBill() != null) {
            report.put("r",sfOrder.getBill());
        }
        if (sfOrder.getMode() != null) {
            report.put("m",sfOrder.getMode());
        }

        if (sfOrder.getcAt() != null) {
            report.put("h",sfOrder.getcAt());
        }
            // The business user id from Reff is stored with every report, whatever the order
            // contains.
            report.put("b", Reff.getUserId(context));

        if (sfOrder.getOrder().getPersonalDetails() != null){
            // The phone entry is written only when both parts exist, as the dial code followed by
            // the number with no separator.
            if (sfOrder.getOrder().getPersonalDetails().getPhone() != null && sfOrder.getOrder().getPersonalDetails().getPhoneDialCode() != null){
                report.put("c",sfOrder.getOrder().getPersonalDetails().getPhoneDialCode() + sfOrder.getOrder().getPersonalDetails().getPhone());
            }}

        List<Object> unit = new ArrayList<>();
        List<Object> fraction = new ArrayList<>();
        List<Object> modifier = new ArrayList<>();
        // Cart lines missing either id are skipped entirely, modifiers included. Every other line
        // becomes a one-entry map of its quantity, keyed by itemId__variantId (item "a1" with
        // variant "v2" gives "a1__v2"). getIsFraction() decides which list it joins.
        for (CartItems c : sfOrder.getOrder().getCart()){
            if (c.getItemId() != null && c.getVariantId() != null){
                String itemId = c.getItemId()+ "__" + c.getVariantId();
                if (c.getIsFraction()){
                    Map<String, Object> f = new HashMap<>();
                    f.put("" + itemId, c.getQty());
                    fraction.add(f);
                }else {
                    Map<String, Object> f = new HashMap<>();
                    f.put("" + itemId, c.getQty());
                    unit.add(f);
                }
            if (c.getModifierList() != null) {
                // Each modifier becomes its own one-entry map under the same cart key, so a line
                // with three modifiers adds three entries to the modifier list.
                for (ModifiersList ml : c.getModifierList()){
                    Map<String, Object> f = new HashMap<>();
                    Map<String, Object> m = new HashMap<>();
                    m.put("n",ml.getName());
                    m.put("p",ml.getPrice());
                    m.put("i",ml.getId());
                    f.put("" + itemId,m);
                    modifier.add(f);
                }
            }
            }
        }
        // The unit and fraction lists are always written, even when empty; the modifier list is
        // left out unless at least one modifier exists.
        items.put("u",unit);
        items.put("f",fraction);
        if (modifier.size() > 0) {
            items.put("m",modifier);
        }

        // Locale.US keeps the digits ASCII so Long.parseLong in the payload builders can read the
        // name. Orders without a creation time are filed under the current day.
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String docName = df.format(sfOrder.getcAt() != null ? sfOrder.getcAt().toDate() : new Date());
        // A merge write keeps the entries of other orders already stored in the same day document.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(docName).set(
                        buildReportPayload(report, sfOrder.getId(), docName)
                        , SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listner != null) {
                            listner.close();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // After logging, the same payload is written once more without listeners,
                        // and the listener is closed right away without waiting for that second
                        // attempt.
                        CrashlyticsReff.logException(e);
                        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(docName).set(
                                buildReportPayload(report, sfOrder.getId(), docName)
                                , SetOptions.merge());
                        if (listner != null) {
                            listner.close();
                        }
                    }
                });

        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(docName).set(
                buildReportItemsPayload(items, sfOrder.getId(), docName)
                , SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (listner != null) {
                    listner.close();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                CrashlyticsReff.logException(e);
                Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(docName).set(
                        buildReportItemsPayload(items, sfOrder.getId(), docName)
                        , SetOptions.merge());
                if (listner != null) {
                    listner.close();
                }
            }
        });

    }
}
