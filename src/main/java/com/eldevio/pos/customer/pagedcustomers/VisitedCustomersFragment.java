/*
 * Lists customers by most recent visit, starting with the first page and appending the next page
 * when the CustomerIds.loadMore view is clicked. onViewCreated builds the adapter over this
 * fragment's customers list and subscribes to the first page and to the page cursor. The first
 * page replaces the list's contents, and later pages are added to the end. The cursor observer
 * stores each non-null cursor and hides summaryCard when it gets null.
 */
package com.eldevio.pos.customer.pagedcustomers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.adapter.CustomerAdapter;
import com.eldevio.pos.customer.binding.AbstractCardListBinding;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class VisitedCustomersFragment extends SyncFragment implements View.OnClickListener {


    /**
     * When the list is empty, 0 shows headerLayout and any other value shows actionButton.
     */
    private int tabType;
    private String extraParam;

    private AbstractCardListBinding binding;
    private PagedCustomersViewModel viewModel;
    private CustomerAdapter adapter;

    /**
     * Stays null until the first non-empty page arrives, and loadMore clicks are ignored while it
     * is null. A null from the view model does not clear it.
     */
    private DocumentSnapshot nextCursor;
    /**
     * Changed only in place and never reassigned, so the reference given to the adapter in
     * onViewCreated stays the list this fragment updates.
     */
    private List<Customers> customers = new ArrayList<>();

    public VisitedCustomersFragment() {
    }

    private void loadNextPage(){
        // Each click subscribes a new observer to a new single-page LiveData; the cursor itself
        // advances through observeLastVisibleSnapshot.
        viewModel.fetchNextPage(nextCursor)
                .observe(this, new Observer<StateData<List<Customers>>>() {
                    @Override
                    public void onChanged(StateData<List<Customers>> listStateData) {

                        switch (listStateData.getStatus()){
                            case SUCCESS:
                                // Pages are appended: a first page of 10 followed by a page of 4
                                // leaves 14 rows.
                                for (Customers customer : listStateData.getData()){
                                    customers.add(customer);
                                }

                                adapter.notifyDataSetChanged();
                                break;

                        }
                    }
                });
    }

    private void observeRecentCustomers() {
        viewModel.getRecentCustomers()
                .observe(this, new Observer<StateData<List<Customers>>>() {
                    @Override
                    public void onChanged(StateData<List<Customers>> listStateData) {

                        switch (listStateData.getStatus()){
                            case SUCCESS:
                                showCustomers(listStateData);
                                break;
                        }

                    }
                });
        // The cursor has its own observer because both the first page and later pages post to the
        // same cursor LiveData.
        observeLastVisibleSnapshot();
    }

    private void observeLastVisibleSnapshot() {
        viewModel.getLastVisibleSnapshot().observe(this, new Observer<DocumentSnapshot>() {
            @Override
            public void onChanged(DocumentSnapshot snapshot) {
                if(snapshot != null){
                    // Only non-null values advance the cursor.
                    VisitedCustomersFragment.this.nextCursor = snapshot;
                }else {
                    // The repository posts null when a next page comes back empty; summaryCard is
                    // hidden but nextCursor keeps its old value.
                    binding.summaryCard.setVisibility(View.GONE);
                }
            }
        });
    }

    public static VisitedCustomersFragment newInstance(int param1, String param2) {
        VisitedCustomersFragment fragment = new VisitedCustomersFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCustomers(StateData<List<Customers>> listStateData) {
        // The first-page listener can fire again, and each emission replaces the whole list,
        // dropping any pages added since.
        customers.clear();
        // The loop variable hides the field, hence this.customers inside the loop; after the loop,
        // customers means the field again.
        for (Customers customers : listStateData.getData()){
            this.customers.add(customers);
        }

        adapter.notifyDataSetChanged();
        // Example: an empty result with tabType 0 shows headerLayout and hides actionButton; with
        // tabType 1 it is the other way round.
        if (customers.size() == 0) {
            if (tabType == 0) {
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.GONE);
            } else {
                binding.headerLayout.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
            }

        } else {
            binding.headerLayout.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            // A non-empty first page shows summaryCard again, even if an earlier null cursor hid
            // it.
            binding.summaryCard.setVisibility(View.VISIBLE);
        }

        // The progress bar is hidden after the first result, whatever its size.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == CustomerIds.addCustomer)
            ((CustomerManagerActivity) getActivity()).showAddCustomer(null);

        if (id == CustomerIds.loadMore) {
            if(nextCursor != null){
                loadNextPage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt("param1");
            extraParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = DataBindingUtil.inflate(inflater, CustomerLayouts.fragmentVisitedCustomers, container, false);
        viewModel = ViewModelProviders.of(this).get(PagedCustomersViewModel.class);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new CustomerAdapter(getActivity(),extraParam,customers);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.itemList.setLayoutManager(linearLayoutManager);
        binding.itemList.setItemAnimator(new DefaultItemAnimator());
        binding.itemList.setAdapter(adapter);
        // actionButton and summaryCard share this click handler, and onClick tells them apart by
        // view id.
        binding.actionButton.setOnClickListener(this);
        // summaryCard is visible from the start, until a null cursor hides it.
        binding.summaryCard.setVisibility(View.VISIBLE);
        binding.summaryCard.setOnClickListener(this);
        // Called last, because showCustomers uses both the adapter and the binding views.
        observeRecentCustomers();
    }
}
