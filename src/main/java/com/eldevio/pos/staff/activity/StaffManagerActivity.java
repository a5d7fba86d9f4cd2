/*
 * Shows and manages the staff of the selected business. onCreate wires the toolbar, the add button
 * and a RecyclerView whose adapter shares staffList, then starts a Firestore snapshot listener.
 * Each snapshot rebuilds staffList, toggles the empty hint and the staff-limit banner, and writes
 * the staff count back to the business document. The add button opens AddStaffFragment on the back
 * stack and hides itself; back navigation pops it and shows the button again. The listener is
 * removed in onDestroy.
 */
package com.eldevio.pos.staff.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.resources2.ResourceIdsC;
import com.eldevio.pos.resources2.StaffFormIds;
import com.eldevio.pos.resources2.StaffStrings;
import com.eldevio.pos.staff.fragment.AddStaffFragment;
import com.eldevio.pos.invite.InviteEmailSender;
import com.eldevio.pos.staff.ui.StaffAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffManagerActivity extends SalesSyncActivity {

    private RecyclerView staffRecycler;
    private StaffAdapter staffAdapter;
    private FragmentManager fragmentManager13;
    /**
     * Kept so onDestroy can stop the snapshot callbacks.
     */
    private ListenerRegistration staffListener;

    /**
     * Shared by reference with StaffAdapter, so clearing and refilling it here changes what the
     * adapter shows.
     */
    List<StaffAccount> staffList = new ArrayList<>();


    // Listens to the business staff collection and keeps the list, hint, limit banner and staff count in sync.
    private void loadStaff() {
        staffListener = Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(this)).addSnapshotListener(new EventListener<QuerySnapshot>() {

            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                // On a listener error the snapshot is null and the list, hint and banner keep
                // their previous state.
                if (queryDocumentSnapshots != null) {
                    // Each snapshot holds the full result set, so the list is rebuilt from scratch
                    // instead of patched.
                    staffList.clear();
                    if (queryDocumentSnapshots.size() > 0) {
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            CrashlyticsReff.logMessage("StaffAccount", document.getReference().getPath(), document.getId());
                            StaffAccount staff = document.toObject(StaffAccount.class);
                            staffList.add(staff);

                        }
                    }
                    // Checked against the snapshot size on every update, so the banner follows
                    // adds and removals made elsewhere.
                    updateStaffLimitView(queryDocumentSnapshots.size());

                    if (staffList.size() == 0) {
                        findViewById(StaffFormIds.staffHint).setVisibility(View.VISIBLE);


                    } else {
                        findViewById(StaffFormIds.staffHint).setVisibility(View.GONE);

                    }

                    staffAdapter.notifyDataSetChanged();

                    // The adapter's list size is written back on every snapshot, including zero
                    // when all staff are gone.
                    Reff.business
                            .document(LocalSave.getSelectedBusinessId(getApplicationContext()))
                            .update("staffCount", staffAdapter.accounts.size());


                }
            }
        });
    }

    /**
     * The add button is hidden while the form is open; onBackPressed makes it visible again when
     * the fragment is popped.
     */
    public void showAddStaffFragment(String email) {
        findViewById(StaffFormIds.addStaff).setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = fragmentManager13.beginTransaction();
        fragmentTransaction.addToBackStack("AddStaffFragment");
        fragmentTransaction.add(StaffFormIds.fragmentContainer, AddStaffFragment.newInstance(email, ""), "AddStaffFragment");
        fragmentTransaction.commit();
    }

    /**
     * When checkStaffLimit returns false the banner is shown with a tap handler; otherwise it is
     * hidden.
     */
    public void updateStaffLimitView(int count) {
        if (!Subscribe.checkStaffLimit(count, this, false)) {
            findViewById(StaffFormIds.staffLimitLayout).setVisibility(View.VISIBLE);
            TextView textView = findViewById(StaffFormIds.staffLimitText);
            textView.setText(StaffStrings.staffLimitReached);
            findViewById(StaffFormIds.staffLimitLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upgrade flow opens only when getHardLimit returns false; otherwise
                    // tapping the banner does nothing.
                    if (!Subscribe.getHardLimit(StaffManagerActivity.this)) {
                        AppState.cartManager.openUpgrade();

                    }

                }
            });
        } else {
            findViewById(StaffFormIds.staffLimitLayout).setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to close the keyboard against.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Name and email go into the payload only when non-empty; bname becomes an empty string when
     * the business has no name, and AppState.business must be set.
     */
    public void inviteStaff(StaffAccount staffAccount) {
        Map<String, Object> mailPayload = new HashMap<>();

        if (staffAccount.getName() != null && !staffAccount.getName().isEmpty())
            mailPayload.put("name", staffAccount.getName());

        if (staffAccount.getEmail() != null && !staffAccount.getEmail().isEmpty())
            mailPayload.put("email", staffAccount.getEmail());

        if (AppState.business.getName() != null)
            mailPayload.put("bname", AppState.business.getName());
        else mailPayload.put("bname", "");

        // The toast is shown before the send call, so it appears whatever the send's outcome.
        Toast.makeText(this, getString(StaffStrings.inviteSentTo) + mailPayload.get("email").toString(), Toast.LENGTH_LONG).show();

        InviteEmailSender.sendInviteEmail(mailPayload, this);

    }

    @Override
    public void onBackPressed() {

        // An open AddStaffFragment is closed first; the activity is left only when the back stack
        // is empty.
        if (fragmentManager13.getBackStackEntryCount() > 0) {
            fragmentManager13.popBackStack();
            findViewById(StaffFormIds.addStaff).setVisibility(View.VISIBLE);

            hideKeyboard();

        } else {
            super.onBackPressed();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsC.primaryResourceId);

        // finish() only schedules closing, so the setup below still runs when checkStaff returns
        // true.
        if (StaffHelper.checkStaff(this, true)) finish();

        Toolbar toolbar = findViewById(StaffFormIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fragmentManager13 = getSupportFragmentManager();

        findViewById(StaffFormIds.addStaff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the currently loaded list before the add form can
                // open.
                if (Subscribe.checkStaffLimit(staffList.size(), StaffManagerActivity.this, true))
                    showAddStaffFragment(null);
            }
        });

        staffRecycler = findViewById(StaffFormIds.staffRecyclerView);
        // Must exist before loadStaff, because the first snapshot calls notifyDataSetChanged and
        // reads its accounts.
        staffAdapter = new StaffAdapter(this, staffList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        staffRecycler.setLayoutManager(layoutManager);
        staffRecycler.setItemAnimator(new DefaultItemAnimator());
        staffRecycler.setAdapter(staffAdapter);
        MaterialDialog.Builder confirmationDialog = new MaterialDialog.Builder(this);
        confirmationDialog.typeface("Lato-Bold.ttf",
                "Lato-Regular.ttf");
        confirmationDialog.progress(true, 0);
        confirmationDialog.build();


        loadStaff();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removing the registration stops snapshot callbacks, which would otherwise keep touching
        // views of a destroyed activity.
        if (staffListener != null) {
            staffListener.remove();
            staffListener = null;
        }
        super.onDestroy();
    }
}
