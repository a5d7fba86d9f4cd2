/*
 * Turns a completed storefront order into two compact report records and merges each into a
 * per-day Firestore document named after the order's creation day. One record holds totals, bill
 * number, payment mode, creation time, user id and customer phone under short keys. The other
 * holds per-variant quantities, split into whole and fractional lines, plus any modifiers. Each
 * record is stored under the order id, so many orders merged into the same day document sit side
 * by side. The listener's close is called once for each write when it finishes, whether it
 * succeeds or fails.
 */
package com.eldevio.pos.storefront.helper;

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
import com.eldevio.pos.storefront.listener.StoreFrontReportDBListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReceiptReportPush {

    /**
     * Nests the record under the order id and adds a numeric "date" field parsed from the yyyyMMdd
     * string; parseLong throws NumberFormatException if the string isn't all digits.
     */
    public static Map buildReportPayload(Map value , String id, String date) {
        Map<String, Object> map = new HashMap<>();
        map.put(id, value);
        map.put("date", Long.parseLong(date));
        return map;
    }

    public static Map buildItemsReportPayload(Map value , String id, String date) {
        Map<String, Object> map = new HashMap<>();
        map.put(id, value);
        map.put("date", Long.parseLong(date));
        return map;
    }


    /**
     * Short keys: tl grand total, p profit, d discount, t tax, r bill, m mode, h creation
     * timestamp, b user id, c phone.
     */
    public static void pushReceiptReport(SfOrder bill, Context context, StoreFrontReportDBListener listener) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> itemsMap = new HashMap<>();
        map.put("tl", bill.getOrder().getGrandTotal());
        map.put("p", bill.getOrder().getProfit());
        map.put("d", bill.getOrder().getGrandDiscount());
        map.put("t", bill.getOrder().getGrandTax());
        if(bill.getBill() != null)map.put("r", bill.getBill());
        if(bill.getMode() != null)map.put("m", bill.getMode());
        if(bill.getcAt() != null)map.put("h", bill.getcAt());
        map.put("b", Reff.getUserId(context));

        // The phone is added only when both dial code and number exist, joined with no separator:
        // "+44" and "1234" give "+441234".
        if(bill.getOrder().getPersonalDetails() != null && bill.getOrder().getPersonalDetails().getPhone() != null
                && bill.getOrder().getPersonalDetails().getPhoneDialCode() != null)
            map.put("c", bill.getOrder().getPersonalDetails().getPhoneDialCode() + bill.getOrder().getPersonalDetails().getPhone());



        // Each cart line becomes its own single-entry map, so one variant appearing on two lines
        // yields two entries rather than a summed quantity.
        List<Map<String, Object>> arrayList = new ArrayList<>();
        List<Map<String, Object>> fractionArrayList = new ArrayList<>();

        List<Map<String, Map<String, Object>>> modifierArrayList = new ArrayList<>();
        for (CartItems items : bill.getOrder().getCart()){
            // Lines missing an item or variant id are skipped entirely, modifiers included.
            if(items.getItemId() != null && items.getVariantId() != null) {
                // Key example: item "A1" and variant "V2" give "A1__V2".
                String qtyMap = items.getItemId()+"__"+ items.getVariantId();
                if(items.getIsFraction()){
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put(qtyMap, items.getQty());
                    fractionArrayList.add(map1);
                }else {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put(qtyMap, items.getQty());
                    arrayList.add(map1);
                }


                // Each modifier becomes its own single-entry map under the line's item__variant
                // key, so a line with two modifiers adds two entries.
                if(items.getModifierList() != null){
                    for (ModifiersList modifiersList : items.getModifierList()){
                        Map<String, Map<String, Object>> modifiers = new HashMap<>();
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("n", modifiersList.getName());
                        map1.put("p", modifiersList.getPrice());
                        map1.put("i", modifiersList.getId());
                        modifiers.put(qtyMap, map1);
                        modifierArrayList.add(modifiers);
                    }
                }


            }
        }

        itemsMap.put("u", arrayList);
        itemsMap.put("f", fractionArrayList);
        // "u" and "f" are always written, even as empty lists, while "m" is left out when no line
        // has modifiers.
        if(modifierArrayList.size()>0)itemsMap.put("m", modifierArrayList);




        // Locale.US keeps the digits ASCII, so parseLong in the payload builders gets a plain
        // number. An order without a creation time is reported under today's date.
        final String reportDate = new SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(bill.getcAt() != null ? bill.getcAt().toDate() : new Date());
        // SetOptions.merge keeps other orders already stored in the same day document.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(reportDate)
                .set(buildReportPayload(map, bill.getId(), reportDate), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listener != null) {
                            // close runs once for each of the two writes, so a non-null listener
                            // is closed twice per push when both writes complete.
                            listener.close();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // After logging, the same merge is issued once more with no listeners
                        // attached, and close runs without waiting for it.
                        CrashlyticsReff.logException(e);
                        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(context)).document(reportDate)
                                .set(buildReportPayload(map, bill.getId(), reportDate), SetOptions.merge());
                        if (listener != null) {
                            listener.close();
                        }
                    }
                });


        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(reportDate)
                .set(buildItemsReportPayload(itemsMap, bill.getId(), reportDate), SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listener != null) {
                            listener.close();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        CrashlyticsReff.logException(e);
                        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(context)).document(reportDate)
                                .set(buildItemsReportPayload(itemsMap, bill.getId(), reportDate), SetOptions.merge());
                        if (listener != null) {
                            listener.close();
                        }
                    }
                });


    }

}
