/*
 * Turns a completed storefront order into two compact maps and merges them into per-day Firestore
 * documents for the selected business. uploadSalesReport fills a summary map (totals, bill, mode,
 * creation time, user id, phone) and an items map (unit and fractional quantities plus modifiers).
 * It wraps each map under the order id and writes both under a yyyyMMdd document id. The two
 * writes run concurrently and each retries once on failure. Each calls listener.close(), so close
 * runs twice per upload.
 */
package com.eldevio.pos.report2;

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
import com.eldevio.pos.report.callback.ReportCompletionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesReportUploader {

    /**
     * Nests the order under its id and adds "date" as a long holding the same eight digits as the
     * day string; non-digit input throws NumberFormatException. Under a merge write, each order
     * adds its own field to the day document.
     */
    public static Map<String, Object> buildDailyReport(Map<String, Object> order, String orderRef, String date) {
        Map<String, Object> data = new HashMap<>();
        data.put(orderRef, order);
        data.put("date", Long.parseLong(date));
        return data;
    }

    /**
     * Same shape as buildDailyReport, used for the items collection.
     */
    public static Map<String, Object> buildDailyItems(Map<String, Object> order, String orderRef, String date) {
        Map<String, Object> data = new HashMap<>();
        data.put(orderRef, order);
        data.put("date", Long.parseLong(date));
        return data;
    }

    public static void uploadSalesReport(final SfOrder sforder, final Context context, ReportCompletionListener listener) {

        final Map<String, Object> sforderinfo = new HashMap<>();
        final Map<String, Object> sforderItems = new HashMap<>();

        // getOrder() must be non-null here and in the cart loop below.
        sforderinfo.put("tl", sforder.getOrder().getGrandTotal());
        sforderinfo.put("p", sforder.getOrder().getProfit());
        sforderinfo.put("d", sforder.getOrder().getGrandDiscount());
        sforderinfo.put("t", sforder.getOrder().getGrandTax());
        if(sforder.getBill() != null) {
            sforderinfo.put("r", sforder.getBill());
        }

        if (sforder.getMode() != null) {
            sforderinfo.put("m", sforder.getMode());
        }

        if (sforder.getcAt() != null) {
            sforderinfo.put("h", sforder.getcAt());
        }

        String sfReportId = Reff.getUserId(context);
        sforderinfo.put("b", sfReportId);

        // The phone is stored only when the details, phone and dial code are all present, and the
        // two parts are joined with no separator.
        if (sforder.getOrder().getPersonalDetails() != null && sforder.getOrder().getPersonalDetails().getPhone() != null) {
            if (sforder.getOrder().getPersonalDetails().getPhoneDialCode() != null) {
                sforderinfo.put("c", sforder.getOrder().getPersonalDetails().getPhoneDialCode() + sforder.getOrder().getPersonalDetails().getPhone());
            }
        }


        List<Map<String, Object>> unitList = new ArrayList<>();
        List<Map<String, Object>> fractionList = new ArrayList<>();
        List<Map<String, Map<String, Object>>> modifierList = new ArrayList<>();

        // Lines missing an item or variant id are skipped together with their modifiers. Other
        // lines use "itemId__variantId", so item a1 with variant v2 gives "a1__v2". Each line
        // becomes its own single-entry map, so two lines of the same variant stay separate instead
        // of being summed.
        for (CartItems item : sforder.getOrder().getCart()) {
            if (item.getItemId() != null && item.getVariantId() != null) {
                String id = item.getItemId() + "__" + item.getVariantId();
                if (item.getIsFraction()) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put(id, item.getQty());
                    fractionList.add(entry);
                } else {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put(id, item.getQty());
                    unitList.add(entry);
                }
                if (item.getModifierList() != null) {
                    for (ModifiersList modifiersList : item.getModifierList()) {
                        // Each modifier is stored as its own map keyed by the line's id, which
                        // ties it to that line.
                        Map<String, Map<String, Object>> modifiers = new HashMap<>();
                        Map<String, Object> mod = new HashMap<>();
                        mod.put("n", modifiersList.getName());
                        mod.put("p", modifiersList.getPrice());
                        mod.put("i", modifiersList.getId());
                        modifiers.put(id, mod);
                        modifierList.add(modifiers);
                    }
                }
            }
        }

        // The unit and fraction lists are written even when empty; "m" is written only when at
        // least one modifier exists.
        sforderItems.put("u", unitList);
        sforderItems.put("f", fractionList);

        if (modifierList.size() > 0) {
            sforderItems.put("m", modifierList);
        }

        // Locale.US keeps the digits ASCII so that Long.parseLong in the build methods accepts
        // them; the day follows the device's default time zone.
        String mdate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(sforder.getcAt().toDate());
        final String date = mdate;

        // The day string is the document id, and merge keeps the other orders already stored for
        // that day.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(date).set(buildDailyReport(sforderinfo, sforder.getId(), date), SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // Task completed successfully
                if (listener != null) {
                    listener.close();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The retry repeats the same merge once with no listeners, and close() runs right
                // away however the retry ends.
                CrashlyticsReff.logException(e);
                Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(date).set(buildDailyReport(sforderinfo, sforder.getId(), date), SetOptions.merge());
                if (listener != null) {
                    listener.close();
                }
            }
        });

        // Started without waiting for the summary write, so the two documents can land in either
        // order, or one can fail alone.
        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(date).set(buildDailyItems(sforderItems, sforder.getId(), date), SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // Task completed successfully
                if (listener != null) {
                    listener.close();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                CrashlyticsReff.logException(e);
                Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(date).set(buildDailyItems(sforderItems, sforder.getId(), date), SetOptions.merge());
                if (listener != null) {
                    listener.close();
                }
            }
        });
    }
}
