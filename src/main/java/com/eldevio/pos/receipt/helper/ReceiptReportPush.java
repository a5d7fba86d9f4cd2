/*
 * Turns one storefront order into two compact report maps, a bill summary and a list of item
 * quantities, and writes each into a per-day document in two business report collections keyed by
 * the order's yyyyMMdd date. Each write merges a wrapper that holds the order's map under the
 * order id plus a numeric "date" field, so many orders build up in one day document. The optional
 * listener is closed after each of the two writes finishes, whether it succeeded or failed, so
 * close runs twice per push.
 */
package com.eldevio.pos.receipt.helper;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.receipt.listner.StoreFrontReportDBListner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReceiptReportPush {

    /**
     * Nests the report map under dateName, which callers pass as the order id, and adds "date" as
     * a long parsed from the same eight digits used as the document id. Long.parseLong throws
     * NumberFormatException for anything that is not plain digits.
     */
    public static Map wrapReportWithDate(Map map, String dateName, String date) {
        Map wrapped = new HashMap();
        wrapped.put(dateName, map);
        wrapped.put("date", Long.parseLong(date));
        return wrapped;
    }

    /**
     * Same wrapping as wrapReportWithDate, used for the item-quantity map so both report writes
     * share one shape.
     */
    public static Map wrapItemsWithDate(Map map, String dateName, String date) {
        Map wrapped = new HashMap();
        wrapped.put(dateName, map);
        wrapped.put("date", Long.parseLong(date));
        return wrapped;
    }

    /**
     * Reads the order body and its cart without null checks, so getOrder() and getCart() must be
     * non-null; the context supplies the user id and the selected business id.
     */
    public static void pushOrderReport(SfOrder sfOrder, Context context, StoreFrontReportDBListner listner) {
        Map firestoreOderBillMap = new HashMap();
        Map firestoreOderItemsMap = new HashMap();

        // Totals are stored under short keys: tl grand total, p profit, d discount, t tax.
        firestoreOderBillMap.put("tl", sfOrder.getOrder().getGrandTotal());
        firestoreOderBillMap.put("p", sfOrder.getOrder().getProfit());
        firestoreOderBillMap.put("d", sfOrder.getOrder().getGrandDiscount());
        firestoreOderBillMap.put("t", sfOrder.getOrder().getGrandTax());

        // Bill, mode and creation time are written only when set, so the merge never stores a null
        // for them.
        if (sfOrder.getBill() != null) {
            firestoreOderBillMap.put("r", sfOrder.getBill());
        }
        if (sfOrder.getMode() != null) {
            firestoreOderBillMap.put("m", sfOrder.getMode());
        }
        if (sfOrder.getcAt() != null) {
            firestoreOderBillMap.put("h", sfOrder.getcAt());
        }

        // b records which user pushed the report, as returned by Reff.getUserId.
        firestoreOderBillMap.put("b", Reff.getUserId(context));


        // The customer phone is stored only when personal details, phone and dial code are all
        // present, joined without a separator: dial code "+1" and phone "5550100" give
        // "+15550100".
        if (sfOrder.getOrder().getPersonalDetails() != null && sfOrder.getOrder().getPersonalDetails().getPhone() != null && sfOrder.getOrder().getPersonalDetails().getPhoneDialCode() != null) {
            firestoreOderBillMap.put("c", sfOrder.getOrder().getPersonalDetails().getPhoneDialCode() + sfOrder.getOrder().getPersonalDetails().getPhone());
        }

        // Each list holds single-entry maps keyed by itemId__variantId, so two cart lines with the
        // same item and variant give two separate entries rather than one summed entry.
        List items = new ArrayList<>();
        List fraction = new ArrayList<>();
        List modifer = new ArrayList<>();
        for (CartItems cartItem : sfOrder.getOrder().getCart()) {

            // Lines missing an item id or a variant id are skipped entirely, modifiers included.
            if (cartItem.getItemId() != null && cartItem.getVariantId() != null) {
                String id = cartItem.getItemId() + "__" + cartItem.getVariantId();

                // Fractional quantities go to f and whole ones to u, each keyed like item A with
                // variant B as "A__B".
                if (cartItem.getIsFraction()) {
                    Map map = new HashMap();
                    map.put(id, cartItem.getQty());
                    fraction.add(map);

                } else {
                    Map map = new HashMap();
                    map.put(id, cartItem.getQty());
                    items.add(map);
                }

                // Every modifier adds its own map under the line's key, so a line with two
                // modifiers adds two entries with the same key, each holding name n, price p and
                // id i.
                if (cartItem.getModifierList() != null) {
                    for (ModifiersList modifiersList : cartItem.getModifierList()) {
                        Map map = new HashMap();
                        Map modifier = new HashMap();
                        modifier.put("n", modifiersList.getName());
                        modifier.put("p", modifiersList.getPrice());
                        modifier.put("i", modifiersList.getId());
                        map.put(id, modifier);
                        modifer.add(map);
                    }
                }
            }
        }


        firestoreOderItemsMap.put("u", items);
        firestoreOderItemsMap.put("f", fraction);


        // m is left out when no line has modifiers, so the merge leaves any m already stored for
        // that order untouched.
        if (modifer.size() > 0)
            firestoreOderItemsMap.put("m", modifer);


        // The US locale keeps the formatted date in ASCII digits, which Long.parseLong in the
        // wrappers needs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // An order without a creation time is reported under today's date.
        String date = sdf.format(sfOrder.getcAt() != null ? sfOrder.getcAt().toDate() : new Date());

        // The merge keeps the other orders already stored in the same day document and updates
        // only this order's entry.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context))
                .document(date)
                .set(wrapReportWithDate(firestoreOderBillMap, sfOrder.getId(), date), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listner != null)
                            listner.close();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the error is logged and the same write is issued once more
                        // without listeners, then the listener is closed without waiting for that
                        // retry.
                        CrashlyticsReff.logException(e);
                        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context))
                                .document(date)
                                .set(wrapReportWithDate(firestoreOderBillMap, sfOrder.getId(), date), SetOptions.merge());

                        if (listner != null)
                            listner.close();

                    }
                });


        // The items write runs alongside the bill write, not after it, and its completion also
        // closes the listener.
        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context))
                .document(date)
                .set(wrapItemsWithDate(firestoreOderItemsMap, sfOrder.getId(), date), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listner != null)
                            listner.close();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CrashlyticsReff.logException(e);
                        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context))
                                .document(date).set(wrapItemsWithDate(firestoreOderItemsMap, sfOrder.getId(), date), SetOptions.merge());

                        if (listner != null)
                            listner.close();

                    }
                });

    }
}
