/*
 * Builds a shareable short link to one invoice and then sends the receipt SMS for that invoice.
 * The long link is composed from the selected business id and the invoice id, then shortened by
 * Firebase Dynamic Links. The short link is stored in AppState.lastPhone before SMS.sendReceiptSMS
 * runs.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.Invoice;

public class DynamicLinkReff {

    public static void generateShareLink(Context context, Invoice invoice) {

        // Cleared first, so a failed shortening leaves null rather than the link of an earlier
        // invoice.
        AppState.lastPhone = null;
        // Get a Firebase DynamicLinks instance
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink();
        // Set the deep Link
        builder.setLink(Uri.parse("https://pos.example/invoice/" + LocalSave.getSelectedBusinessId(context)+"/"+invoice.getoId()));
        // Set the dynamic Links domain
        builder.setDomainUriPrefix("pos-links.example");
        // Build the dynamic link
        // Return the dynamic link as a Uniform Resource Identifier (URI)
        Uri dynamicLinkUri = builder.buildDynamicLink().getUri();

        DynamicLink.Builder shortDynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink();
        // Set the long link to shorten
        shortDynamicLink.setLongLink(dynamicLinkUri);

        // Because of this cast the context must be an Activity; the completion listener is scoped
        // to that activity's lifecycle.
        shortDynamicLink.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if(task.isSuccessful()) {
                            AppState.lastPhone = task.getResult().getShortLink().toString();
                            Log.e("QWE", AppState.lastPhone);
                        }

                        // Runs whether or not shortening succeeded.
                        SMS.sendReceiptSMS(context,invoice);


                    }
                });
    }

}
