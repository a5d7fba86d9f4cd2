/*
 * Lets the user choose the business the app works in, and keeps that business loaded in shared
 * state. showBusinessPicker reads the user's business memberships once, then either shows a picker
 * sheet listing them or, when there are none, opens business creation. Closing the sheet goes home
 * if a business is selected and otherwise reopens the picker. The static reopenPicker flag tells
 * the dismiss listener that the add-business button started creation instead. loadBusiness keeps
 * AppState.business in step with the selected business document; fillOwnerEmail and
 * isNonTableBusiness read that state, so they only act after it has loaded.
 */
package com.eldevio.pos.business.sync;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.payment.StaffAdapter;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Staff;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessHelper {
    /**
     * Read by the picker's dismiss listener; the add-business button sets it false so that
     * dismissal neither navigates home nor reopens the picker.
     */
    static boolean reopenPicker = true;

    /**
     * Uses a one-time get on users/{uid}/business, not a listener. Each membership document is
     * mapped to a Staff, and null mappings are skipped. The list is shared by the callbacks below
     * and handed to StaffAdapter together with the dialog.
     */
    public static void showBusinessPicker(Activity activity) {
        List<Staff> staffList = new ArrayList<>();
        Reff.users.document(Reff.getUserId(activity)).collection("business").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // A null or empty result counts as having no businesses: the else branch opens
                // creation with addNew false and finishes this activity.
                if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                    for (DocumentSnapshot doc : queryDocumentSnapshots) {
                        CrashlyticsReff.logMessage("Staff", doc.getReference().getPath(), doc.getId());
                        Staff staff = doc.toObject(Staff.class);
                        if (staff != null) {
                            staffList.add(staff);
                        }
                    }
                    // initiate our bottom sheet
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    builder.customView(LayoutIds.businessPickerSheet, false);
                    // The sheet cannot be cancelled, so it only closes through dismiss(): from the
                    // close button, the add button or other code holding the dialog, such as
                    // StaffAdapter.
                    builder.cancelable(false);
                    builder.dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // With a selected business id stored, the whole task is finished and
                            // home is opened. With none, showBusinessPicker runs again, queries
                            // Firestore again and builds a new sheet, so closing without a choice
                            // returns to the picker.
                            if (BusinessHelper.reopenPicker) {
                                if (LocalSave.getSelectedBusinessId(activity) != null) {
                                    activity.finishAffinity();
                                    staffList.clear();
                                    AppState.navigationListener.intentHomeBase(activity);

                                } else {
                                    showBusinessPicker(activity);
                                }
                            }
                        }
                    });
                    builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

                    MaterialDialog mMaterialDialog = builder.show();
                    // The list, close button and add button are looked up in the inflated custom
                    // layout after show() has returned the dialog.
                    RecyclerView rv_staff = (RecyclerView) mMaterialDialog.getCustomView().findViewById(ViewIds.staffList);
                    StaffAdapter adapter = new StaffAdapter(activity, mMaterialDialog, staffList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    rv_staff.setLayoutManager(linearLayoutManager);
                    rv_staff.setItemAnimator(new DefaultItemAnimator());
                    rv_staff.setAdapter(adapter);

                    DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,
                            linearLayoutManager.getOrientation());
                    rv_staff.addItemDecoration(itemDecoration);

                    mMaterialDialog.getCustomView().findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMaterialDialog.dismiss();
                        }
                    });

                    mMaterialDialog.getCustomView().findViewById(ViewIds.addBusinessButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set before dismiss() so that the dismiss listener, whenever it runs,
                            // sees false and leaves navigation to the creation screen started
                            // below.
                            reopenPicker = false;
                            mMaterialDialog.dismiss();
                            Intent intent = new Intent(activity, CreateBusinessActivity.class);
                            // addNew is true here, where the user already has businesses, and
                            // false in the branch for no businesses.
                            intent.putExtra("addNew", true);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                } else {
                    // start create business activity
                    Intent intent = new Intent(activity, CreateBusinessActivity.class);
                    intent.putExtra("addNew", false);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Backfills ownerEmail only when the loaded business has a null or empty ownerEmail and the
     * current user id matches ownerId, ignoring case. It does nothing before AppState.business has
     * loaded.
     */
    public static void fillOwnerEmail(Activity activity) {
        if (AppState.business != null && (AppState.business.getOwnerEmail() == null ||
                AppState.business.getOwnerEmail().isEmpty()) &&
                AppState.business.getOwnerId() != null && !AppState.business.getOwnerId().isEmpty() &&
                AppState.business.getOwnerId().equalsIgnoreCase(Reff.getUserId(activity))
        ) {
            Map<String, Object> update = new HashMap<>();
            update.put("ownerEmail", Reff.getUserEmail());
            // The merge write sets only ownerEmail and leaves the document's other fields as they
            // are. Nothing waits for the result of the write.
            Reff.business.document(LocalSave.getSelectedBusinessId(activity)).set(update, SetOptions.merge());
        }
    }

    /**
     * Returns true when no business or type is loaded. Otherwise a true table flag gives false.
     * Without that flag, the types Retail, Trader and Other, in any case, give true and every
     * other type gives false. For example, table false with type "retail" gives true, and table
     * false with type "Restaurant" gives false.
     */
    public static boolean isNonTableBusiness() {
        if (AppState.business == null || AppState.business.getType() == null) {
            return true;
        }
        if (AppState.business.getTable()) {
            return false;
        } else if (AppState.business.getType().equalsIgnoreCase("Retail")) {
            return true;
        } else if (AppState.business.getType().equalsIgnoreCase("Trader")) {
            return true;
        } else if (AppState.business.getType().equalsIgnoreCase("Other")) {
            return true;
        }
        return false;
    }

    /**
     * A snapshot listener rather than a single read, so every later change to the document
     * replaces AppState.business and calls onSuccess again. Callers should expect several
     * onSuccess calls. A null snapshot, which comes with an error, calls onFail.
     */
    public static void loadBusiness(Context context, VoidResultListener listener) {
        Reff.business.document(LocalSave.getSelectedBusinessId(context)).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if (documentSnapshot != null) {
                    CrashlyticsReff.logMessage("Business", documentSnapshot.getReference().getPath(), documentSnapshot.getId());
                    // toObject yields null for a document that does not exist, so
                    // AppState.business can become null while onSuccess is still called.
                    AppState.business = documentSnapshot.toObject(Business.class);
                    listener.onSuccess();
                } else listener.onFail();
            }
        });
    }

}
