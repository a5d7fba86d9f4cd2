/*
 * From onStart to onStop, it streams the selected business's open table orders into a RecyclerView
 * through a Firestore snapshot listener. onCreateView builds the list with an empty adapter. Each
 * snapshot is read in the query's order, newest update first, and each document is converted to a
 * TableOrder. Every order passes through shows for the current listType, and the surviving list
 * replaces the adapter's rows in one call.
 */
package com.eldevio.resto.tm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.TableOrder;
import com.eldevio.resto.tm.adapter.TablesOrderListAdapterV2;
import com.eldevio.resto.tm.databinding.FragmentTablesBinding;
import com.eldevio.resto.tm.listener.OnTableOrderSelected;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * One page of the table counter: the open table orders of the business, all of them
 * ("AllTables"), those taken by the signed-in staff member ("MyTables") or those marked due
 * ("DueTables"). A tap hands the order id to the host activity when it listens for it.
 */
@AndroidEntryPoint
public class TableOrdersFragmentV2 extends Hilt_TableOrdersFragmentV2 {

    /**
     * Read by shows on every snapshot, so a change takes effect at the next update. Any value
     * other than MyTables or DueTables shows all orders. The value lives only in this field, not
     * in the fragment's arguments.
     */
    public String listType = "AllTables";
    public TablesOrderListAdapterV2 adapter;
    private ListenerRegistration registration;

    /**
     * Returns this, so the list type can be set in the same expression that creates the fragment.
     */
    public TableOrdersFragmentV2 withListType(String listType) {
        this.listType = listType;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTablesBinding binding = FragmentTablesBinding.inflate(inflater, container, false);
        // Starts empty; the first snapshot after onStart fills it.
        adapter = new TablesOrderListAdapterV2(requireContext(), new ArrayList<>());
        // Checked on each view creation. A host that does not implement the interface gets no tap
        // callbacks.
        if (getActivity() instanceof OnTableOrderSelected) {
            adapter.setSelectedListener((OnTableOrderSelected) getActivity());
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        registration = Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(requireContext()))
                .whereEqualTo("status", "open")
                .orderBy("uAt", Query.Direction.DESCENDING)
                .addSnapshotListener((snapshot, e) -> {
                    // A null snapshot comes with an error, and the current rows are kept. The
                    // adapter check covers a snapshot arriving before onCreateView has built the
                    // adapter.
                    if (snapshot == null || adapter == null) return;
                    List<TableOrder> orders = new ArrayList<>();
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        TableOrder order = document.toObject(TableOrder.class);
                        if (order == null) continue;
                        // Falls back to the Firestore document id when the stored object has none,
                        // so every row has an id for the adapter's diff and for taps.
                        if (order.getId() == null || order.getId().isEmpty()) order.setId(document.getId());
                        // Filtering happens here on the device; the query itself returns every
                        // open order.
                        if (shows(order)) orders.add(order);
                    }
                    adapter.updateTableOrders(orders);
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener so no updates reach the adapter while stopped; onStart attaches a
        // new one. Nulling the field keeps a second onStop from removing it again.
        if (registration != null) registration.remove();
        registration = null;
    }

    private boolean shows(TableOrder order) {
        if ("MyTables".equals(listType)) {
            return order.getStaffId().equals(LocalSave.getSelectedUserId(requireContext()));
        }
        if ("DueTables".equals(listType)) {
            return order.getDueTableOrder();
        }
        return true;
    }
}
