/*
 * Loads the user's business memberships from Firestore and shows them in a bottom sheet for
 * choosing a business; with no memberships, it opens business creation instead.
 * loadUserBusinessesWithCallback runs the query against the cache or the server and hands the
 * result to showBusinessSelectionSheet. That method turns each document into a Staff, then looks
 * up each business document to fill in its name and icon before adding the row to the adapter. The
 * static selectionEnabled flag is shared by all sheets. Buttons that leave on purpose set it to
 * false so the dismiss listener does not reopen the sheet. backfillOwnerEmail separately writes
 * the signed-in user's email onto the selected business when that user is its owner and no email
 * is stored.
 */
package com.eldevio.pos.business.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.business.adapter.BusinessListAdapter;
import com.eldevio.pos.common.analytics.enums.BusinessSelectionFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Staff;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCommon {

    /**
     * Once a sheet's back or create action sets this to false, nothing in this class sets it back
     * to true. Later dismissals then neither reload the list nor clear it.
     */
    public static boolean selectionEnabled = true;

    public static void loadUserBusinessesWithCallback(Activity activity, final BusinessSelectCallback selectCallback, final BusinessSelectionFrom selectionFrom, boolean fromCache) {
        // The query callback fills this list and the dismiss listener clears it, so it lives for
        // the whole life of one sheet.
        final List<Staff> staffList = new ArrayList<>();

        Query query = Common.getUserBusinessesRef(activity);
        // A null query returns silently: no sheet appears and the callback is never called.
        if (query == null) return;

        // Source.CACHE reads only local data. An empty cached result therefore leads to the
        // create-business branch below.
        Task<QuerySnapshot> task = fromCache ? query.get(Source.CACHE) : query.get();
        task.addOnSuccessListener(querySnapshot ->
                showBusinessSelectionSheet(activity, selectionFrom, staffList, selectCallback, querySnapshot));
    }

    public static void loadUserBusinesses(Activity activity, BusinessSelectionFrom selectionFrom, boolean fromCache) {
        // A null callback means no close button is shown; the back button stays as the way out.
        loadUserBusinessesWithCallback(activity, null, selectionFrom, fromCache);
    }

    public static void backfillOwnerEmail(Activity activity) {
        // All four conditions must hold: a business is loaded, its owner email is missing or
        // empty, its owner id is non-empty, and that id matches the signed-in user id, ignoring
        // case.
        if (StateValue.businessValue != null &&
                (StateValue.businessValue.getOwnerEmail() == null || StateValue.businessValue.getOwnerEmail().isEmpty()) &&
                (StateValue.businessValue.getOwnerId() != null && !StateValue.businessValue.getOwnerId().isEmpty()) &&
                (StateValue.businessValue.getOwnerId().equalsIgnoreCase(Reff.getUserId(activity)))) {
            Map<String,Object>staff = new HashMap<>();
            staff.put("ownerEmail",Reff.getUserEmail());
            // The merge writes only ownerEmail and keeps the other fields. The target is the
            // business id from local storage, not an id read from businessValue.
            Reff.business.document(LocalSave.getSelectedBusinessId(activity)).set(staff, SetOptions.merge());
        }
    }

    public static void showBusinessSelectionSheet(Activity activity, BusinessSelectionFrom selectionFrom, List<Staff> staffList, BusinessSelectCallback selectCallback, QuerySnapshot querySnapshot) {
        if (!Common.isValidContext(activity)) return;
        if (querySnapshot.size() > 0) {
            Common.onBusinessSelectionViewed(selectionFrom);
            for (DocumentSnapshot snapshot : querySnapshot) {
                CrashlyticsReff.logMessage("Staff", snapshot.getReference().getPath(), snapshot.getId());
                // A document that toObject maps to null is skipped rather than added.
                Staff staff = snapshot.toObject(Staff.class);
                if (staff != null) staffList.add(staff);
            }

            View view = activity.getLayoutInflater().inflate(R.layout.f, null);
            BottomSheetDialog bottomSheet = new BottomSheetDialog(activity);
            bottomSheet.setContentView(view);
            bottomSheet.show();
            trackSelectionSheetViewed(activity);

            View restrictionView = bottomSheet.findViewById(R.id.j2);
            View subHeading = bottomSheet.findViewById(R.id.J0);

            // The multi-login restriction entry point shows the restriction view and hides the
            // sub-heading; every other entry point does the reverse.
            if (selectionFrom == BusinessSelectionFrom.MULTI_LOGIN_RESTRICTION_SCREEN) {
                if (restrictionView != null) restrictionView.setVisibility(View.VISIBLE);
                if (subHeading != null) subHeading.setVisibility(View.GONE);
            } else {
                if (restrictionView != null) restrictionView.setVisibility(View.GONE);
                if (subHeading != null) subHeading.setVisibility(View.VISIBLE);
            }

            // In landscape the sheet is forced fully expanded. On screens wider than 450dp it is
            // also capped at 450dp wide; at density 2.0 that gives (int)(900 + 0.5) = 900 px, with
            // full height.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                FrameLayout bottomSheetLayout = bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                Configuration config = activity.getResources().getConfiguration();
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    int width = (int) (450 * scale + 0.5f);
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    bottomSheet.getWindow().setLayout(width, height);
                }
            }

            // While selection is enabled, dismissing with no business selected queries the server
            // again and opens a fresh sheet. The user cannot leave without choosing, unless a
            // button first disabled selection.
            bottomSheet.setOnDismissListener(dialog -> {
                if (selectionEnabled) {
                    if (LocalSave.getSelectedBusinessId(activity) == null) {
                        loadUserBusinessesWithCallback(activity, selectCallback, selectionFrom, false);
                    } else {
                        staffList.clear();
                    }
                }
            });

            // With a callback, the sheet gets a right-aligned close button that reports through
            // the callback, and the back button is hidden.
            if (selectCallback != null) {
                AppCompatImageView close = bottomSheet.findViewById(R.id.j0);
                close.setVisibility(View.VISIBLE);

                ImageView back = bottomSheet.findViewById(R.id.D);
                if (back != null) back.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                close.setLayoutParams(params);

                close.setOnClickListener(view1 -> {
                        selectCallback.onCloseClicked();
                });
            }

            bottomSheet.findViewById(R.id.D).setOnClickListener(view12 -> {
                selectionEnabled = false;
                bottomSheet.dismiss();
            });

            RecyclerView recyclerView = bottomSheet.findViewById(R.id.h1);
            // The adapter starts empty. Rows appear as each business lookup succeeds, so their
            // order follows lookup completion, not query order.
            BusinessListAdapter adapter = new BusinessListAdapter(activity, bottomSheet, new ArrayList<>());
            adapter.setSelectCallback(selectCallback);

            for (Staff staff : staffList) {
                String oId = staff.getoId();
                if (oId != null) {
                    // Each business is read from the cache first and from the server if the cache
                    // read fails. A document with no data is skipped, and if the server read also
                    // fails, that business is simply left out.
                    Reff.business.document(oId).get(Source.CACHE).addOnSuccessListener(snapshot -> {
                        if (snapshot.getData() != null) {
                            staff.setbName(snapshot.getString("name"));
                            // The icon is set only when it is present and non-empty; otherwise the
                            // Staff keeps whatever image it already had.
                            if (snapshot.contains("icon") && snapshot.getString("icon") != null && !snapshot.getString("icon").isEmpty()) {
                                staff.setbImage(snapshot.getString("icon"));
                            }
                            adapter.addBusiness(staff);
                        }
                    }).addOnFailureListener(e -> {
                        Reff.business.document(staff.getoId()).get().addOnSuccessListener(snapshot1 -> {
                            if (snapshot1.getData() != null) {
                                staff.setbName(snapshot1.getString("name"));
                                if (snapshot1.contains("icon") && snapshot1.getString("icon") != null && !snapshot1.getString("icon").isEmpty()) {
                                    staff.setbImage(snapshot1.getString("icon"));
                                }
                                adapter.addBusiness(staff);
                            }
                        }).addOnFailureListener(e1 -> {
                            // failure is ignored
                        });
                    });
                }
            }

            // The list is laid out as a two-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            bottomSheet.findViewById(R.id.D).setOnClickListener(view13 -> { selectionEnabled = false; bottomSheet.dismiss(); });

            // Creation runs only when StaffHelper.checkCanCreateBusiness passes. It notifies the
            // callback, disables the dismiss reload, closes the sheet and opens
            // CreateBusinessActivity with addNew set to true.
            bottomSheet.findViewById(R.id.J0).setOnClickListener(view1 -> {
                if (StaffHelper.checkCanCreateBusiness(activity,true)) {
                    if (selectCallback != null) selectCallback.onCreateBusinessClicked();
                    selectionEnabled = false;
                    bottomSheet.dismiss();
                    Intent intent = new Intent(activity, CreateBusinessActivity.class);
                    intent.putExtra("addNew", true);
                    activity.startActivity(intent);
                }
            });

        } else {
            // With no memberships, the user goes straight to creation with addNew set to false.
            // The current activity is finished, so pressing back does not return to it.
            Intent intent = new Intent(activity, CreateBusinessActivity.class);
            intent.putExtra("addNew", false);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void trackSelectionSheetViewed(Activity activity) {
        // Fires each time a sheet is shown, including sheets reopened by the dismiss listener.
        Common.trackOnboardingPageLoadEvent(activity, "business_selection_bottom_sheet");
    }
}
