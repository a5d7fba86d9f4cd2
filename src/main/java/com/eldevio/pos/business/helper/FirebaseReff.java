/*
 * Keeps a set of Firestore snapshot listeners for the selected business and copies what they
 * deliver into shared static state in StateValue and State and into LocalSave. Each listen method
 * first removes the registration stored in its static field and then attaches a new one, so
 * calling it again replaces the listener instead of adding a second one. Modifiers and ingredients
 * land in maps keyed by document id, categories are rebuilt on a background AsyncTask, items go to
 * the home listener, and business documents drive permissions and version writes. Parked sales or
 * recent open table orders set the shared sync-issue flag, and UI updates go through listener
 * objects held in StateValue.
 */
package com.eldevio.pos.business.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.business.R;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.listener.BillingFragmentListener;
import com.eldevio.pos.common.listener.SalesFragmentListner;
import com.eldevio.pos.common.listener.StateHomeBaseListener;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.Staff;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.resto.core.State;
import com.eldevio.resto.core.model.TableOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseReff {

    /**
     * Each registration is kept so the matching listen method can remove it before attaching a new
     * one; staffListener holds the listener on the user's business subcollection set in
     * listenBusinesses.
     */
    public static ListenerRegistration categoryListener;
    public static ListenerRegistration itemsListener;
    public static ListenerRegistration staffListener;
    public static ListenerRegistration modifiersListener = null;
    public static ListenerRegistration pendingListener = null;
    public static ListenerRegistration ingredientsListener;
    public static ListenerRegistration salesListener;
    public static ListenerRegistration tableOrdersListener;

    /**
     * Raw map from business document id to true once the version writes for that document have
     * been sent; being static, it lasts for the process, and values are cast to boolean when read.
     */
    public static Map staffUpdated = new HashMap();



    /**
     * Writes the version field of users/{userId}/business/{currentBusinessId} only when the new
     * version is higher and both ids are non-null and non-empty; current 3 and new 5 writes 5,
     * current 5 and new 5 writes nothing. The update's result is never observed.
     */
    public static void updateBusinessVersion(int currentVersion, String currentBusinessId, int newVersion, String userId) {
        if (newVersion > currentVersion) {
            if (userId != null && !userId.isEmpty()) {
                if (currentBusinessId != null && !currentBusinessId.isEmpty()) {
                    Reff.users.document(userId).collection("business").document(currentBusinessId).update("version", newVersion);
                }
            }
        }
    }

    /**
     * The modifiers listener is attached before the user id check, so with an empty user id
     * modifiers still update; the old business listener has already been removed by then, so none
     * remains after the early return.
     */
    public static void listenBusinesses(Activity context, int newAppVersion) {
        if (modifiersListener != null) {
            modifiersListener.remove();
        }
        modifiersListener = Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(context))
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    loadModifiers(queryDocumentSnapshots, e);
                });

        if (staffListener != null) staffListener.remove();
        final String userID = Reff.getUserId(context);
        if (userID.isEmpty()) return;
        staffListener = Reff.users.document(userID)
                .collection("business")
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    onBusinessesChanged(userID, context, newAppVersion, queryDocumentSnapshots, e);
                });

    }

    /**
     * The map is cleared before the null check, so a null snapshot leaves it empty rather than
     * stale; the error argument is not examined.
     */
    public static void loadModifiers(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
        StateValue.modifiers.clear();
        if (queryDocumentSnapshots != null) {
            if (queryDocumentSnapshots.size() > 0) {
                for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                    CrashlyticsReff.logMessage("Modifier", document.getReference().getPath(), document.getId());

                    Modifier modifier = document.toObject(Modifier.class);
                    StateValue.modifiers.put(document.getId(), modifier);
                }
            }
        }
    }

    /**
     * Any negative result means no item cap in refreshItems; -1 is forced when Subscribe has no
     * business info, whatever limit it reports.
     */
    public static int getItemLimit(Context applicationContext) {
        int limit = Subscribe.getLimits(applicationContext, Subscribe.ITEM);
        if (Subscribe.getBusinessInfoV2(applicationContext) == null) {
            limit = -1;
        }
        return limit;
    }

    /**
     * Rebuilds the category list and the id-to-category map off the main thread; the private
     * constructor means only code in this class can start it.
     */
    public static class categoryAync extends AsyncTask<List<DocumentSnapshot>, String, String> {

        private categoryAync() {
        }

        @Override

        public void onPreExecute() {
        }

        @Override

        public String doInBackground(List<DocumentSnapshot>... params) {
            // Between these clears and the reassignments below, other readers of StateValue see
            // empty category collections.
            StateValue.allCategory.clear();
            StateValue.categoryUnit.clear();
            ArrayList<Category> cls = new ArrayList<>();
            HashMap<String, Category> clsUnit = new HashMap<>();
            // Only the first argument is read; refreshCategories always passes exactly one
            // document list.
            for (DocumentSnapshot doc : params[0]) {

                CrashlyticsReff.logMessage("Category", doc.getReference().getPath(), doc.getId());

                Category category = doc.toObject(Category.class);
                cls.add(category);
                clsUnit.put(doc.getId(), category);
            }
            StateValue.allCategory = cls;
            StateValue.categoryUnit = clsUnit;
            // The result string is unused, and the pre and post hooks do nothing.
            return "";
        }

        @Override

        public void onProgressUpdate(String... text) {
        }

        @Override

        public void onPostExecute(String result) {
        }
    }

    /**
     * An event with an error starts no rebuild, so the previous categories stay in place. The
     * thread pool executor lets this task run alongside other AsyncTasks instead of queuing on the
     * serial default.
     */
    public static void refreshCategories(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
        if (e == null && queryDocumentSnapshots != null) {
            new categoryAync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryDocumentSnapshots.getDocuments());
        }
    }

    /**
     * Receives the cached user document and the businesses snapshot. It makes businessCount match
     * the number of business documents: stored 2 with 3 documents writes 3, and a missing field is
     * written too. It then treats a user field named after the selected business id as that
     * business's receipt prefix, loading it locally or generating and storing a new one.
     */
    public static void syncUserBusinessCount(Activity context, QuerySnapshot queryDocumentSnapshots, DocumentSnapshot doc) {
        if (doc.exists()) {
            CrashlyticsReff.logMessage("Users", doc.getReference().getPath(), doc.getId());

            Users user = doc.toObject(Users.class);
            saveUserSettings(context, user);
            if (doc.contains("businessCount")) {
                if (doc.getLong("businessCount") != queryDocumentSnapshots.size()) {
                    Reff.users.document(Reff.getUserId(context)).update("businessCount", queryDocumentSnapshots.size());
                }
            } else {
                Reff.users.document(Reff.getUserId(context)).update("businessCount", queryDocumentSnapshots.size());
            }
            //sync receipt prefix
            if (LocalSave.getSelectedBusinessId(context) != null) {
                if (doc.getString(LocalSave.getSelectedBusinessId(context)) != null) {
                    LocalSave.saveReceiptPrefix(context, doc.getString(LocalSave.getSelectedBusinessId(context)));
                } else {
                    //Create new one.
                    String receiptPrefix = Constant.generateRPrefix(false);
                    LocalSave.saveReceiptPrefix(context, receiptPrefix);
                    // The value written is read back from LocalSave right after saving, so the
                    // remote field and the local prefix match.
                    Reff.users.document(Reff.getUserId(context)).update(LocalSave.getSelectedBusinessId(context), LocalSave.getReceiptPrefix(context));
                }
            }
        }
    }

    /**
     * Moves the progress bar to 15 after listenItems set it to 5, hands documents to the home
     * listener when there is no error, and records whether the item collection is empty.
     */
    public static void onItemsChanged(Activity context, QuerySnapshot value, FirebaseFirestoreException error) {
        System.out.println("Items listener called");

        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((ProgressBar) context.findViewById(R.id.progress_bar)).setProgress(15, true);
        } else {
            ((ProgressBar) context.findViewById(R.id.progress_bar)).setProgress(15);        }

        if (error == null) {
            StateValue.stateHomeBaseListener.onItemsLoaded(value.getDocuments());
        }

        // Only a non-null empty snapshot stores true and notifies the sales and home listeners; a
        // null snapshot takes the else branch and stores false.
        if (value != null && value.size() == 0) {
            LocalSave.saveEmpty(context, true);
            if (StateValue.salesFragmentListner != null)
                StateValue.salesFragmentListner.onDateRangeChanged();
            if (StateValue.stateHomeBaseListener != null)
                StateValue.stateHomeBaseListener.onItemsEmpty();
        } else {
            LocalSave.saveEmpty(context, false);
        }

        if (value == null) {
            Log.d("QWE", "null qwer");
        }

    }

    /**
     * Clears the bill, resets syncIssue to false and notifies, then sets it true for each parked
     * sale lacking syncTsFirestore and notifies again each time; three parked sales with two
     * unsynced give three notifications and a true flag. The error argument is not examined.
     */
    public static void onParkedSalesChanged(QuerySnapshot value, FirebaseFirestoreException error) {
        if (StateValue.billingFragmentListner != null)
            StateValue.billingFragmentListner.onBillingCleared();
        StateValue.syncIssue = false;
        if (StateValue.stateHomeBaseListener != null)
            StateValue.stateHomeBaseListener.onSyncStatusChanged();
        if (value != null) {
            for (DocumentSnapshot doc : value.getDocuments()) {
                if (doc.get("syncTsFirestore") == null) {
                    StateValue.syncIssue = true;
                    if (StateValue.stateHomeBaseListener != null)
                        StateValue.stateHomeBaseListener.onSyncStatusChanged();
                }
            }
        }
    }

    /**
     * A null or empty snapshot changes nothing. Otherwise the business count and id list are
     * refreshed at once, while the businessCount sync runs later, and only if reading the user
     * document from the local cache succeeds.
     */
    public static void onBusinessesChanged(String userId, Activity context, int newAppVersion, QuerySnapshot value, FirebaseFirestoreException error) {
        if (value != null && !value.isEmpty()) {
            StateValue.currentUserTotalBusiness = value.size();
            //Fetch where businesscount is saved
            Reff.users.document(userId).get(Source.CACHE).addOnSuccessListener(doc -> {
                syncUserBusinessCount(context, value, doc);
            });

            StateValue.currentUserTotalBusinessIds.clear();
            for (DocumentSnapshot document : value) {
                StateValue.currentUserTotalBusinessIds.add(document.getId());

                CrashlyticsReff.logMessage("Staff", document.getReference().getPath(), document.getId());

                Staff staff = document.toObject(Staff.class);
                // The same document is read as both Staff and StaffAccount; only the StaffAccount
                // is used below.
                StaffAccount staffAccount = document.toObject(StaffAccount.class);

                if (staffAccount != null) {
                    // The first time this process sees a business id, it writes appVersionCode on
                    // that document and may raise the version on the business named by the
                    // account's oId; the flag stored next blocks repeats on later snapshots.
                    if (staffUpdated.get(document.getId()) == null || !(boolean) staffUpdated.get(document.getId())) {
                        document.getReference().update("appVersionCode", newAppVersion);
                        updateBusinessVersion(staffAccount.getVersion(), staffAccount.getoId(), newAppVersion, Reff.getUserId(context));
                    }

                    staffUpdated.put(document.getId(), true);
                    // Role matching ignores case: non-admin staff get their own permission set,
                    // admin staff and owners get admin permissions, and any other or missing role
                    // saves nothing.
                    String role = document.getString("role");
                    if (role != null) {
                        if (role.equalsIgnoreCase("staff")) {
                            if (!staffAccount.getAdmin()) {
                                LocalSave.saveBusinessPermissionV2(context, staffAccount, document.getId());
                            } else {
                                LocalSave.saveBusinessPermissionV2Admin(context, document.getId());
                            }
                        } else if (role.equalsIgnoreCase("owner")) {
                            LocalSave.saveBusinessPermissionV2Admin(context, document.getId());
                        }
                    }


                }
            }
            // Runs once per non-empty snapshot after every document has been handled.
            StateValue.stateHomeBaseListener.onBusinessesLoaded();
        }
    }

    /**
     * Items are ordered by name, and a limit of 50 keeps the first 50 names alphabetically, while
     * -1 leaves the query unbounded.
     */
    private static void refreshItems(Activity context, int limit) {
        if (itemsListener != null) itemsListener.remove();
        Query q = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).orderBy("name");
        if (limit >= 0) {
            q = q.limit(limit);
        }
        itemsListener = q
                .addSnapshotListener((value, error) -> {
                    onItemsChanged(context, value, error);
                });
    }

    /**
     * Shows the progress bar at 5, then replaces the category listener before the item listener,
     * whose handler advances the bar to 15.
     */
    public static void listenItems(Activity context) {
        ((ProgressBar) context.findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((ProgressBar) context.findViewById(R.id.progress_bar)).setProgress(5, true);
        } else {
            ((ProgressBar) context.findViewById(R.id.progress_bar)).setProgress(5);
        }

        if (categoryListener != null) categoryListener.remove();
        categoryListener = Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context))
                .addSnapshotListener((value, error) -> {
                    refreshCategories(value, error);
                });

        int limit = getItemLimit(context);

        refreshItems(context, limit);

    }

    /**
     * A null user is ignored. Currency is saved when at least one of symbol or code is non-empty,
     * so the other may be passed as null or empty, and both map values are cast to String.
     */
    public static void saveUserSettings(Activity context, Users user) {
        if (user == null) return;
        if (user.getTime_system() != null || !TextUtils.isEmpty(user.getTime_system())) {
            LocalSave.saveTimestampSystem(context, user.getTime_system());
        }

        if (user.getCurrencySettings() != null) {
            String symbol = (String) user.getCurrencySettings().get("symbol");
            String code = (String) user.getCurrencySettings().get("code");
            if (!TextUtils.isEmpty(symbol) || !TextUtils.isEmpty(code)) {
                LocalSave.saveCurrency(context, symbol, code);
            }

        }
    }

    /**
     * Replaces any earlier ingredients listener with one on the selected business.
     */
    public static void listenIngredients(Activity context) {
        if (ingredientsListener != null) ingredientsListener.remove();
        ingredientsListener = Reff.getIngredient(LocalSave.getSelectedBusinessId(context))
                .addSnapshotListener((snapshots, e) -> {
                    loadIngredients(snapshots, e);
                });
    }

    /**
     * Unlike loadModifiers, the map is cleared only for an error-free, non-null snapshot, so a
     * failed event keeps the previous ingredients.
     */
    public static void loadIngredients(QuerySnapshot snapshots,
                                        FirebaseFirestoreException e) {
        if (e == null) {
            if (snapshots != null) {
                StateValue.ingredients.clear();
                if (snapshots.size() > 0) {
                    for (DocumentSnapshot document : snapshots.getDocuments()) {
                        CrashlyticsReff.logMessage("Ingredients", document.getReference().getPath(), document.getId());

                        Ingredient ingredient = document.toObject(Ingredient.class);
                        StateValue.ingredients.put(document.getId(), ingredient);
                    }
                }

            }
        }
    }

    /**
     * Common.isTable() picks the mode: the non-table mode watches parked sales, while the table
     * mode watches table orders created in the last 24 hours.
     */
    public static void listenSales(Activity context) {
        if (!Common.isTable()) {
            if (salesListener != null) salesListener.remove();
            salesListener = Reff.getBusinessSales(LocalSave.getSelectedBusinessId(context))
                    .whereEqualTo("status", "parked")
                    .addSnapshotListener((value, error) -> {
                        onParkedSalesChanged(value, error);
                    });
        } else {
            //fetch orders past 24 hours
            long past24Hour = System.currentTimeMillis() - 86400000L;
            Timestamp ts = new Timestamp(new Date(past24Hour));
            if (tableOrdersListener != null) tableOrdersListener.remove();
            tableOrdersListener = Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context))
                    .whereGreaterThan("cAt", ts)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(QuerySnapshot value,
                                            FirebaseFirestoreException e) {
                            // Billing is marked finished on every event, even one with a null
                            // snapshot.
                            if (StateValue.billingFragmentListner != null)
                                StateValue.billingFragmentListner.onBillingFinished();
                            if (value != null) {
                                // Each non-null snapshot rebuilds the open-order map keyed by
                                // table oId from documents whose status is "open"; a later order
                                // for the same table overwrites an earlier one. Orders without a
                                // table or table oId stay out of the map but are still checked for
                                // a missing ts, and any missing ts sets syncIssue.
                                State.openTableOrders.clear();
                                StateValue.syncIssue = false;
                                if (StateValue.stateHomeBaseListener != null)
                                    StateValue.stateHomeBaseListener.onSyncStatusChanged();

                                for (DocumentSnapshot doc : value.getDocuments()) {
                                    if (doc.get("status").equals("open")) {
                                        CrashlyticsReff.logMessage("TableOrders", doc.getReference().getPath(), doc.getId());

                                        if (doc.toObject(TableOrder.class) != null) {
                                            if (doc.toObject(TableOrder.class).getTable() != null && doc.toObject(TableOrder.class).getTable().getOId() != null) {
                                                State.openTableOrders.put(doc.toObject(TableOrder.class).getTable().getOId(), doc.toObject(TableOrder.class));
                                            }
                                        }

                                        if (doc.toObject(TableOrder.class).getTs() == null) {
                                            StateValue.syncIssue = true;
                                            if (StateValue.stateHomeBaseListener != null)
                                                StateValue.stateHomeBaseListener.onSyncStatusChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
