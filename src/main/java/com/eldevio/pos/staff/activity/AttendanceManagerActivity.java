/*
 * Lists the selected business's staff and opens a person's attendance screen when their row is
 * tapped. While the activity is started, a Firestore snapshot listener on the business's staff
 * query rebuilds the list, keeps the latest snapshot in StaffConstants for the attendance screen,
 * and shows or hides the empty hint. The adapter reads the same list by position and is told after
 * each rebuild. The chosen account travels to the next screen as JSON.
 */
package com.eldevio.pos.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.staff.StaffLayoutIds;
import com.eldevio.pos.staff.helper.StaffConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance of the whole staff, for owners and attendance managers: lists the business's
 * staff, and a tap opens that person's attendance over the last 30 days, where it is marked.
 */
public class AttendanceManagerActivity extends SalesSyncActivity {

    /**
     * Filled only by the snapshot listener, which clears and rebuilds it on every snapshot.
     */
    private final List<StaffAccount> staffList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Held so that onStop can detach the listener; it is null while the activity is stopped.
     */
    private ListenerRegistration registration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StaffLayoutIds.activityAttendanceManager);
        Toolbar toolbar = findViewById(StaffLayoutIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        RecyclerView list = findViewById(StaffLayoutIds.staffList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the platform's two-line list item, with the name above and the email below.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                StaffAccount account = staffList.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(account.getName());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(account.getEmail());
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the row is clicked, because a rebuild can move
                    // rows after binding; NO_POSITION means the row is no longer in the adapter.
                    int at = holder.getAdapterPosition();
                    if (at != RecyclerView.NO_POSITION) openAttendance(staffList.get(at));
                });
            }

            @Override
            public int getItemCount() {
                return staffList.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached in onStart and removed in onStop, so updates arrive only while the activity is
        // started, and each start registers a new listener.
        registration = Reff.getBusinessStaff(LocalSave.getSelectedBusinessId(this))
                .addSnapshotListener((snapshot, e) -> {
                    // A null snapshot comes with an error, which is ignored here, so the last list
                    // stays on screen.
                    if (snapshot == null) return;
                    // The attendance screen finds the staff document in this snapshot.
                    StaffConstants.querySnapshot = snapshot;
                    staffList.clear();
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        StaffAccount account = document.toObject(StaffAccount.class);
                        if (account == null) continue;
                        // An account whose stored data has no id takes the document's own id, so
                        // each listed account carries one.
                        if (account.getId() == null) account.setId(document.getId());
                        staffList.add(account);
                    }
                    adapter.notifyDataSetChanged();
                    findViewById(StaffLayoutIds.emptyView)
                            .setVisibility(staffList.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the registration stops the snapshot callbacks, which touch the list and its
        // views.
        if (registration != null) registration.remove();
        registration = null;
    }

    private void openAttendance(StaffAccount account) {
        Intent intent = new Intent(this, AttendancePreviewActivity.class);
        // The account is passed as Gson JSON under StaffConstants' key.
        intent.putExtra(StaffConstants.staffAccount, Utils.gson.toJson(account));
        startActivity(intent);
    }
}
