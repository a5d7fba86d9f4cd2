/*
 * Keeps the selected business's shared app state in step with Firestore through snapshot
 * listeners. syncBusinessData watches modifiers and the user's memberships, then writes
 * permissions, receipt prefix, user preferences and membership counts to local storage and
 * Firestore. loadCategoriesAndItems fills the AppState category collections on a serial background
 * task and passes items to the store front listener. loadParkedOrders watches either parked orders
 * or open table orders, depending on the business kind. Each load method keeps its registrations
 * in static fields and removes the previous ones first, so a repeat call after the business
 * changes replaces listeners instead of adding more.
 */
package com.eldevio.pos.business.sync;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.payment.StaffAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.Staff;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.List;

public class BusinessSync {
    /**
     * One registration per listener kind, each null until the method that owns it first runs.
     */
    private static ListenerRegistration modifiersRegistration;
    private static ListenerRegistration membershipsRegistration;
    private static ListenerRegistration categoriesRegistration;
    private static ListenerRegistration itemsRegistration;
    private static ListenerRegistration parkedRegistration;

    /**
     * Writes the membership's v field only when it differs from the running version. For example,
     * stored 12 with current 13 writes 13, and stored 13 writes nothing, so unchanged memberships
     * cause no writes.
     */
    private static void updateVersionIfChanged(int oldVersion, String oId, int currentVersion, String uid) {
        if (currentVersion != oldVersion) {
            // set version
            Reff.users.document(uid).collection("business").document(oId).update("v", currentVersion);
        }
    }

    /**
     * A one-time read of the memberships. StaffBusinessListener fills the adapter with each
     * membership named after its business, or calls listener.onFail when there are none.
     */
    public static void loadStaff(Context context, StaffAdapter adapter, final VoidResultListener listener) {
        // load all users
        Reff.users.document(Reff.getUserId(context)).collection("business").get().addOnSuccessListener(new StaffBusinessListener(adapter, listener));
    }

    /**
     * Copies the time format, number format and currency settings from the user document into
     * local preferences; a null user does nothing.
     */
    private static void saveUserPrefs(Activity activity, Users selected) {
        if (selected == null) {
            return;
        }
        if (selected.getTime_system() != null ||
                !TextUtils.isEmpty(selected.getTime_system())) {
            LocalSave.saveTimestampSystem(activity, selected.getTime_system());
        }

        if (selected.getNumber_system() != null ||
                !TextUtils.isEmpty(selected.getNumber_system())) {
            LocalSave.saveNumberSystem(activity, selected.getNumber_system());
        }

        if (selected.getCurrencySettings() != null) {
            String symbol = (String) selected.getCurrencySettings().get("symbol");
            String code = (String) selected.getCurrencySettings().get("code");

            // Currency is saved when at least one of symbol and code is non-empty, so one of the
            // two may be stored empty or null.
            if (!TextUtils.isEmpty(symbol) || !TextUtils.isEmpty(code)) {
                LocalSave.saveCurrency(activity, symbol, code);
            }
        }
    }

    /**
     * Registers long-lived listeners for modifiers and for the user's memberships. Each call
     * removes the set registered by the previous call.
     */
    public static void syncBusinessData(Activity activity, int currentVersion) {
        if (modifiersRegistration != null) {
            modifiersRegistration.remove();
        }
        if (membershipsRegistration != null) {
            membershipsRegistration.remove();
        }
        modifiersRegistration = Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(activity)).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                // The map is cleared on every event, even an error event with a null snapshot, and
                // then refilled from the full snapshot. It mirrors the collection instead of
                // growing.
                AppState.modifiersById.clear();
                if (value != null && value.size() > 0) {
                    for (DocumentSnapshot document : value.getDocuments()) {
                        CrashlyticsReff.logMessage("Modifier", document.getReference().getPath(), document.getId());
                        AppState.modifiersById.put(document.getId(), document.toObject(Modifier.class));
                    }
                }
            }
        });

        // user
        membershipsRegistration = Reff.users.document(Reff.getUserId(activity)).collection("business").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                // Null or empty membership snapshots are ignored: nothing is written and
                // onBusinessesSynced is not called.
                if (value != null) {
                    if (!value.isEmpty()) {
                        // Reads the user document only from the local cache; if it is not cached
                        // the task fails and the preference, count and prefix steps are skipped
                        // for this event. The read completes later, so the loop and
                        // onBusinessesSynced below run before it.
                        Reff.users.document(Reff.getUserId(activity)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                if (documentSnapshot.exists()) {
                                    // save these values
                                    CrashlyticsReff.logMessage("Users", documentSnapshot.getReference().getPath(), documentSnapshot.getId());
                                    Users selected = documentSnapshot.toObject(Users.class);
                                    StateValue.users = selected;
                                    saveUserPrefs(activity, selected);

                                    // businessCount mirrors the number of membership documents. It
                                    // is written when absent or when it differs; for example,
                                    // stored 2 with 3 memberships writes 3.
                                    if (documentSnapshot.contains("businessCount")) {
                                        if (documentSnapshot.getLong("businessCount") != value.size()) {
                                            Reff.users.document(Reff.getUserId(activity)).update("businessCount", value.size());
                                        }
                                    } else {
                                        Reff.users.document(Reff.getUserId(activity)).update("businessCount", value.size());
                                    }
                                    // Each business's receipt prefix is stored on the user
                                    // document in a field named by the business id. An existing
                                    // prefix is copied locally. Otherwise a new one is generated,
                                    // saved locally and then written back from local storage, so
                                    // both places hold the same value.
                                    if (LocalSave.getSelectedBusinessId(activity) != null) {
                                        if (documentSnapshot.getString(LocalSave.getSelectedBusinessId(activity)) != null) {
                                            LocalSave.saveReceiptPrefix(activity, documentSnapshot.getString(LocalSave.getSelectedBusinessId(activity)));
                                        } else {
                                            LocalSave.saveReceiptPrefix(activity, Constant.generateRPrefix(false));
                                            Reff.users.document(Reff.getUserId(activity))
                                                    .update(LocalSave.getSelectedBusinessId(activity), LocalSave.getReceiptPrefix(activity));
                                        }
                                    }
                                }
                            }
                        });
                        // The store front gets the count only when there are two or more
                        // memberships.
                        if (value.size() >= 2) {
                            AppState.storeFrontListener.updateBusinessCount(value.size());
                        }
                        // For each membership the version is synced first, then permissions are
                        // set by role: non-admin staff get their stored permission set, admin
                        // staff and owners get admin access, and other roles save nothing.
                        for (DocumentSnapshot document : value) {
                            CrashlyticsReff.logMessage("Staff", document.getReference().getPath(), document.getId());
                            Staff staff = document.toObject(Staff.class);
                            StaffAccount staffAccount = document.toObject(StaffAccount.class);
                            if (staffAccount != null) {
                                updateVersionIfChanged(staffAccount.getV(), staffAccount.getoId(), currentVersion, Reff.getUserId(activity));
                                if (document.getString("role").equalsIgnoreCase("staff")) {
                                    if (!staffAccount.getAdmin()) {
                                        // save permissions to local db
                                        LocalSave.saveBusinessPermissionV2(activity, staffAccount, document.getId());
                                    } else {
                                        // may need tp save access as well
                                        LocalSave.saveBusinessPermissionV2Admin(activity, document.getId());
                                    }
                                } else if (document.getString("role").equalsIgnoreCase("owner")) {
                                    // owner
                                    LocalSave.saveBusinessPermissionV2Admin(activity, document.getId());
                                }
                            }
                        }
                        // Called once per non-empty event, after the loop, without waiting for the
                        // cached user read above.
                        AppState.storeFrontListener.onBusinessesSynced();
                    }
                }
            }
        });
    }


    /**
     * Categories are mapped on a background task. Items are delivered ordered by name. Each call
     * removes the listeners registered by the previous call.
     */
    public static void loadCategoriesAndItems(Activity activity) {
        if (categoriesRegistration != null) {
            categoriesRegistration.remove();
        }
        if (itemsRegistration != null) {
            itemsRegistration.remove();
        }
        // load categories
        categoriesRegistration = Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(activity)).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                // Events that carry an error or no snapshot leave the current categories as they
                // were.
                if (e == null && value != null) {
                    // Mapping runs one task at a time in the background rather than on the listener's thread.
                    new CategoryLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, value.getDocuments());
                }
            }
        });

        // Items are passed to the store front as raw snapshots sorted by name; the receiver maps
        // them.
        itemsRegistration = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(activity)).orderBy("name").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                if (e == null) {
                    AppState.storeFrontListener.onItemsLoaded(value.getDocuments());
                }
                // An empty item collection records the empty flag and, if an item management
                // screen is listening, triggers onAddItem. A null snapshot falls to the else
                // branch and records not empty.
                if (value != null && value.size() == 0) {
                    LocalSave.saveEmpty(activity, true);
                    if (AppState.itemManagementListener != null) {
                        AppState.itemManagementListener.onAddItem();
                    }
                } else {
                    LocalSave.saveEmpty(activity, false);
                }

                if (value == null) {
                    Log.d("QWE", "null qwer");
                }
            }
        });
    }

    /**
     * Non-table businesses only signal onNext on parked-order changes; the snapshot is not read.
     * Table businesses rebuild AppState.tableOrders from open orders. Each call removes the listener
     * registered by the previous call.
     */
    public static void loadParkedOrders(Activity activity) {
        if (parkedRegistration != null) {
            parkedRegistration.remove();
        }
        // The branch is chosen once per call from the business kind; switching between parked and
        // table listeners needs another call.
        if (Common.isNotTable()) {
            parkedRegistration = Reff.getBusinessParked(LocalSave.getSelectedBusinessId(activity)).addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
                    if (AppState.screenListener != null) {
                        AppState.screenListener.onNext();
                    }
                }
            });
        } else {
            //tables
            parkedRegistration = Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(activity))
                    .whereEqualTo("status", "open").addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                    if (AppState.screenListener != null) {
                        // onBack is signalled on every event, before the map is rebuilt and also
                        // on errors.
                        AppState.screenListener.onBack();
                    }
                    if (value != null) {
                        // The map is rebuilt only when a snapshot arrives, so an error keeps the
                        // previous orders. Orders are keyed by their table's oId: two open orders
                        // on one table leave only the last one read, and orders with no table or
                        // table id are left out.
                        AppState.tableOrders.clear();
                        for (DocumentSnapshot doc : value.getDocuments()) {
                            CrashlyticsReff.logMessage("TableOrders", doc.getReference().getPath(), doc.getId());

                            if (doc.toObject(TableOrders.class) != null &&
                                    doc.toObject(TableOrders.class).getTable() != null &&
                                    doc.toObject(TableOrders.class).getTable().getoId() != null)
                                AppState.tableOrders.put(doc.toObject(TableOrders.class).getTable().getoId(),
                                        doc.toObject(TableOrders.class));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on AsyncTask.SERIAL_EXECUTOR, so snapshots are mapped one after another in arrival
     * order. Each snapshot's clear-and-refill finishes before the next one starts.
     */
    private static class CategoryLoadTask extends AsyncTask<List<DocumentSnapshot>, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(List<DocumentSnapshot>... params) {
            // Both collections are cleared and refilled from the full snapshot. categories keeps
            // snapshot order, while categoriesById is keyed by document id and gets its own
            // separately mapped object.
            AppState.categories.clear();
            AppState.categoriesById.clear();
            for (DocumentSnapshot document : params[0]) {
                CrashlyticsReff.logMessage("Category", document.getReference().getPath(), document.getId());
                AppState.categories.add(document.toObject(Category.class));
                AppState.categoriesById.put(document.getId(), document.toObject(Category.class));
            }
            // No callback follows, since onPostExecute is empty; code that reads AppState later
            // picks up the new categories.
            return "";
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
