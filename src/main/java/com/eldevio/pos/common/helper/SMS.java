/*
 * Sends a sale receipt by internet SMS. Four conditions must hold: the country setting is "IN",
 * the internet-SMS option is on, the business has SMS credit left and the customer number carries
 * the +91 code. A missing or non-Indian number shows a toast and stops. Otherwise the link text,
 * number, customer name and business name are passed to Constant.sendSMSSale.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.Invoice;

public class SMS {

    public static boolean canSendSMS(Context context) {
        // The country comparison ignores case, so "in" also passes. Both settings must hold.
        return LocalSave.getCountryCode(context).equalsIgnoreCase("IN") &&
                LocalSave.getSendInternetSMS(context);
    }

    public static void sendReceiptSMS(Context context, Invoice invoice) {
        if (canSendSMS(context)) {
            if (AppState.business.getSms() != null) {
                // The "left" entry is read through toString() and parsed, so it may be stored as a
                // number or as numeric text. A missing entry throws NullPointerException, and a
                // non-integer value throws NumberFormatException. Zero or less sends nothing, with
                // no toast.
                if (Integer.parseInt(AppState.business.getSms().get("left").toString()) > 0) {
                    String test = AppState.lastPhone;
                    // Non-empty AppState.lastPhone text is passed on as is. Otherwise the invoice
                    // link is built from the selected business id and the invoice's oId.
                    if (test == null || test.isEmpty()) {
                        test = "https://pos.store.example/invoice/" + LocalSave.getSelectedBusinessId(context) + "/"
                                + invoice.getoId();
                    }


                    String number = "";
                    String username = "";

                    if (invoice.getPhoneCode() != null && !invoice.getPhoneCode().isEmpty() &&
                            invoice.getUserNumber() != null && !invoice.getUserNumber().isEmpty()) {
                        // Only "+91" passes. The number is the code followed directly by the user
                        // number, so "+91" and "12345" give "+9112345".
                        if (invoice.getPhoneCode().equalsIgnoreCase("+91")) {
                            number = invoice.getPhoneCode() + invoice.getUserNumber();
                        } else {
                            Toast.makeText(context, context.getString(StringRes.smsOnlyIndianNumbers), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, context.getString(StringRes.customerPhoneRequired), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (invoice.getUserName() == null || invoice.getUserName().isEmpty()) {
                        // A null or empty name falls back to "Customer".
                        username = "Customer";
                    } else {
                        username = invoice.getUserName();
                    }

                    Log.e("QWEL", test);
                    Constant.sendSMSSale(invoice, number, context, test, username, AppState.business.getName());

                }
            }
        }
    }
}
