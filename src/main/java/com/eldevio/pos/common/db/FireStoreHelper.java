/*
 * Reads and writes Firestore records for the signed-in user and the selected business, and keeps
 * expense totals in static fields. In the device-info path, loadCachedUserPlayerInfo reads the
 * user's document from the local cache only. saveUserPlayerInfo then hands it to
 * updateUserAndBusinessRecord, which merges tokens, a visit time and a counter into the user
 * document and updates the business document. In the config path, config_basic is fetched, stored
 * through LocalSave and followed by Common.basicNextSteps, or the failure is logged.
 * listenBusinessExpenses keeps one snapshot listener per instance, and every snapshot rebuilds
 * debits and credits from zero.
 */
package com.eldevio.pos.common.db;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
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

public class FireStoreHelper {

    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    public static FireStoreHelper instance;
    /**
     * Sum of amounts that are not positive, so after a rebuild it is zero or negative; credits
     * holds the positive sum and is zero or more.
     */
    public static double debits = 0;
    public static double credits = 0;
    /**
     * Kept so that the listener for the previous date range can be removed before a new one is
     * attached. Otherwise several listeners would each overwrite the same static totals.
     */
    public ListenerRegistration expenseListener;

    public static void saveUserPlayerInfo(DocumentSnapshot document, Activity activity, String playerId, String fcmToken) {
        updateUserAndBusinessRecord(document,activity, playerId, fcmToken);
    }

    /**
     * Source.CACHE makes the read fail when the document is not cached locally. Only a success
     * listener is attached, so in that case nothing is written.
     */
    public static void loadCachedUserPlayerInfo(Activity activity, String playerId, String fcmToken){
        // The user document path needs the uid, so nothing happens without a signed-in user.
        if (FirebaseAuth.getInstance().getCurrentUser() == null)
            return;
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot document) {
                        saveUserPlayerInfo(document, activity, playerId, fcmToken);
                    }
                });
    }

    /**
     * On failure, only the log calls run, so basicNextSteps is reached only after a successful
     * fetch.
     */
    public static void fetchBasicConfigAndContinue(Activity activity, int startFrom, boolean purchase, String name) {
        Reff.config_basic.get()
                .addOnSuccessListener(documentSnapshot -> saveBasicAndContinue(activity, startFrom, purchase, name, documentSnapshot))
                .addOnFailureListener(exception -> logConfigError(exception));
    }

    public static FireStoreHelper getInstance() {
        if (instance == null) {
            instance = new FireStoreHelper();
        }
        return instance;
    }

    public static void saveBasicAndContinue(Activity activity, int startFrom, boolean purchase, String name, DocumentSnapshot documentSnapshot) {
        LocalSave.saveBasic(activity, documentSnapshot.toObject(Basic.class));
        Common.basicNextSteps(activity, startFrom, purchase, name);
    }

    public static void logConfigError(Exception exception) {
        CrashlyticsReff.logMessage("getBasicConfigAndSetup()");
        CrashlyticsReff.logException(exception);
    }

    /**
     * Both dates must be numeric strings that Long.parseLong accepts, and both bounds are
     * inclusive. A bad string throws after the old listener has already been removed.
     */
    public void listenBusinessExpenses(final Context context, String startDate, String endDate) {
        if (expenseListener != null)
            expenseListener.remove();
        expenseListener = Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(context))
                .whereGreaterThanOrEqualTo("date", Long.parseLong(startDate))
                .whereLessThanOrEqualTo("date", Long.parseLong(endDate))
                .addSnapshotListener((documentSnapshots, e) -> {
                    // Each snapshot carries the whole result set for the range, which is why the
                    // totals are rebuilt rather than adjusted.
                    updateExpenseTotals(context, documentSnapshots, e);
                });
    }

    // Positive amounts add to credits, the rest to debits; empty documents are deleted
    public static void updateExpenseTotals(Context context, QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        // Reset first so that each snapshot yields totals for its full result set. The error
        // argument is not read; when a snapshot is null, both totals stay zero.
        debits = 0;
        credits = 0;
        if (documentSnapshots != null && documentSnapshots.size() >= 0) {
            for (DocumentSnapshot d : documentSnapshots) {
                if (d.getData().size() == 0) {
                    // Deleting from the selected business's expense collection changes the query
                    // results, so the listener fires again with the document gone.
                    Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(context)).document(d.getId()).delete();
                } else {
                    // Every field except "date" must hold a map with a numeric "a". For example,
                    // fields x:{a:50} and y:{a:-20} give credits 50 and debits -20, and an "a" of
                    // 0 goes to debits without changing it.
                    for (Map.Entry<String, Object> entry : d.getData().entrySet()) {
                        if (entry.getKey().equalsIgnoreCase("date")) {
                            continue;
                        }
                        Map<String, Double> values = (Map<String, Double>) entry.getValue();
                        if (values.get("a") > 0) {
                            credits += values.get("a");
                        } else {
                            debits += values.get("a");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a merge update for the user document: player id, FCM token, vAt from the device
     * clock, and c incremented by one on the server. The merge leaves other fields in place.
     */
    public static void updateUserAndBusinessRecord(DocumentSnapshot document, Activity activity, String playerId, String fcmToken) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null)
            return;
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("playerId", playerId);
        objectMap.put("FCM", fcmToken);
        objectMap.put("vAt", Timestamp.now());
        objectMap.put("c",FieldValue.increment(1));
        // The receipt prefix is kept on the user document under the business id as the field name.
        // An existing prefix is copied locally. Otherwise a new one is generated, saved locally
        // and added to the update, so later runs find it.
        if (LocalSave.getSelectedBusinessId(activity) != null) {
            if (document.getString(LocalSave.getSelectedBusinessId(activity)) != null)
                LocalSave.saveReceiptPrefix(activity, document.getString(LocalSave.getSelectedBusinessId(activity)));
            else {
                LocalSave.saveReceiptPrefix(activity, Constant.generateRPrefix(false));
                objectMap.put(LocalSave.getSelectedBusinessId(activity), LocalSave.getReceiptPrefix(activity));
            }
            Map<String, Object> businessRecord = new HashMap<>();
            // Unlike the user's vAt, this uses the server's time. sC counts the calls.
            businessRecord.put("vAt",FieldValue.serverTimestamp());
            businessRecord.put("sC",FieldValue.increment(1));
            if (Common.isEldevioApp(activity.getPackageName()))
                businessRecord.put("lastSeenAppId",Common.getAppId(activity));
            Reff.business.document(LocalSave.getSelectedBusinessId(activity)).set(businessRecord,SetOptions.merge());
        }
        // Runs whenever a user is signed in, even when no business is selected.
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(objectMap, SetOptions.merge());
    }
}
