/*
 * Keeps the signed-in user's Firestore document and local settings in step during setup, and
 * totals business expenses over a date range. loadUserAndSave reads the user document from cache
 * and hands it to saveUserFields, which merges device ids, a visit timestamp, a counter and the
 * receipt prefix back into the same document. fetchBasicConfig stores the basic config locally and
 * then passes control to Common.basicNextSteps. The single instance from getInstance holds one
 * live expense query whose snapshots rewrite the static positiveTotal and negativeTotal.
 */
package com.eldevio.pos.setup;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Basic;

import java.util.HashMap;
import java.util.Map;

public class AppSetup {

    /**
     * Created lazily by getInstance on its first call.
     */
    private static AppSetup instance;
    /**
     * The active expense snapshot listener, replaced on each loadExpenseTotals call.
     */
    private ListenerRegistration expenseListener;
    /**
     * Static, so any caller reads the sums from the latest snapshot; both are zero until the first
     * snapshot arrives.
     */
    public static double positiveTotal = 0, negativeTotal = 0;


    /*
     *  Reads the signed-in user's document from the local cache and merges
     *  the device ids and the receipt prefix of the selected business into it.
     * */
    public static void loadUserAndSave(final Activity activity, final String playerId, final String fcm) {
        // Needs a signed-in user, since getCurrentUser() is dereferenced directly. Reading with
        // Source.CACHE does not contact the server, and nothing is saved unless the cached read
        // succeeds.
        Reff.users
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                saveUserFields(documentSnapshot, activity, playerId, fcm);
            }
        });
    }


    /**
     * step, b and message are not used here; they are passed unchanged to Common.basicNextSteps
     * once the config has been saved.
     */
    public static void fetchBasicConfig(final Activity activity, final int step, final boolean b, final String message) {
        Reff.config_basic.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                LocalSave.saveBasic(activity, documentSnapshot.toObject(Basic.class));
                Common.basicNextSteps(activity, step, b, message);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the method only logs, so the next setup steps are not run.
                CrashlyticsReff.logMessage("getBasicConfigAndSetup()");
                CrashlyticsReff.logException(e);
            }
        });

    }


    public static AppSetup getInstance() {
        if (instance == null) instance = new AppSetup();
        return instance;
    }

    private static void saveUserFields(DocumentSnapshot documentSnapshot, Activity activity, String playerId, String fcm) {
        Map<String, Object> key_vals = new HashMap<>();

        // Device ids are written only when the document lacks them, so an existing playerId or FCM
        // value is kept.
        if (documentSnapshot.getString("playerId") == null) key_vals.put("playerId", playerId);

        if (documentSnapshot.getString("FCM") == null) key_vals.put("FCM", fcm);

        key_vals.put("vAt", com.google.firebase.Timestamp.now());
        // Increments c by one on the server on every save, without reading its current value
        // first.
        key_vals.put("c", FieldValue.increment(1L));

        // Reuse the receipt prefix stored for the selected business, or create and store a new one
        if (LocalSave.getSelectedBusinessId(activity) != null) {
            // The business id itself is the name of the field that holds that business's prefix.
            if (documentSnapshot.getString(LocalSave.getSelectedBusinessId(activity)) != null)
                LocalSave.saveReceiptPrefix(activity, documentSnapshot.getString(LocalSave.getSelectedBusinessId(activity)));
            else {
                LocalSave.saveReceiptPrefix(activity, Constant.generateRPrefix(false));
                // Only a newly generated prefix is written back; an existing one is just copied
                // into local storage.
                key_vals.put(LocalSave.getSelectedBusinessId(activity), LocalSave.getReceiptPrefix(activity));
            }
        }

        // The merge writes only the keys gathered above and leaves the document's other fields
        // untouched.
        Reff.users
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .set(key_vals, SetOptions.merge());
    }

    // Sums the positive and negative expense amounts in the date range; documents without data are deleted
    public void loadExpenseTotals(Context context, String startDate, String endDate) {
        // Removing the previous listener keeps a single live query, so results for an older range
        // cannot overwrite the totals.
        if (expenseListener != null) expenseListener.remove();
        // startDate and endDate are numeric strings parsed as longs and compared with each
        // document's date field, with both bounds inclusive. A non-numeric string throws
        // NumberFormatException before the query starts.
        expenseListener = Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(context))
                .whereGreaterThanOrEqualTo("date", Long.parseLong(startDate))
                .whereLessThanOrEqualTo("date", Long.parseLong(endDate))
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {
                        // Reset on every snapshot so the totals reflect the current result set
                        // instead of accumulating across updates.
                        positiveTotal = 0;
                        negativeTotal = 0;
                        if (value != null && value.size() >= 0) {
                            for (DocumentSnapshot doc : value) {
                                if (doc.getData().size() == 0) {
                                    Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(context))
                                            .document(doc.getId()).delete();
                                } else {
                                    // Every field other than date is read as a map that holds an
                                    // amount under the key a.
                                    for (Map.Entry<String, Object> expense : doc.getData().entrySet()) {
                                        if (expense.getKey().equalsIgnoreCase("date"))
                                            continue;
                                        Map<String, Object> expenseData = (Map<String, Object>) expense.getValue();
                                        // Amounts above zero go to positiveTotal, and zero or
                                        // below go to negativeTotal: amounts of 5.0, -2.0 and 0.0
                                        // give 5.0 and -2.0.
                                        if ((Double) expenseData.get("a") > 0)
                                            positiveTotal += (Double) expenseData.get("a");
                                        else negativeTotal += (Double) expenseData.get("a");
                                    }
                                }
                            }
                        }
                    }
                });
    }

}
