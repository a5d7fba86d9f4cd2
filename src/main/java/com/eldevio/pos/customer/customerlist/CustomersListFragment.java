/*
 * Lists customers page by page, with a load-more button. The first page arrives through the view
 * model's customers-state LiveData and replaces the list in showCustomers, which also clears the
 * host activity's customer cache and passes the list and the last snapshot to that activity. The
 * view model's last-document LiveData supplies the cursor for the next page; clicking load more
 * queries from that cursor and appends the results to the same list given to the adapter. Hilt
 * injects the sales counter view model in onAttach, before onViewCreated passes it to the adapter.
 */
package com.eldevio.pos.customer.customerlist;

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
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.adapter.CustomerAdapter;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.customer.databinding.CustomersListBinding;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomersListFragment extends Hilt_CustomersListFragment implements View.OnClickListener {

    /**
     * Decides whether the empty view appears for an empty result; only the value 0 shows it.
     */
    public int listType;
    public String title;
    public CustomersListBinding binding;
    public CustomerListViewModel viewModel;
    public CustomerAdapter adapter;
    @Inject
    CounterSaleViewModel salesCounterViewModel;
    /**
     * Paging cursor; it stays null until the view model reports a document, and load more does
     * nothing while it is null.
     */
    public DocumentSnapshot lastDocument;
    public boolean fromCustomerManagement = false;
    /**
     * Changed in place and followed by notifyDataSetChanged; it is also the list given to the
     * adapter and to the activity.
     */
    public List customers = new ArrayList<>();

    public static CustomersListFragment newInstance(int listType, String title, boolean fromCustomerManagement) {
        CustomersListFragment fragment = new CustomersListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", listType);
        args.putString("param2", title);
        args.putBoolean("FROM_CUSTOMER_MANAGEMENT", fromCustomerManagement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("param1");
            title = getArguments().getString("param2");
            fromCustomerManagement = getArguments().getBoolean("FROM_CUSTOMER_MANAGEMENT");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses salesCounterViewModel, which inject sets during onAttach, so it is filled in by
        // this point.
        adapter = new CustomerAdapter(getActivity(), title, customers, salesCounterViewModel, true, fromCustomerManagement);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // Shown before any data arrives; showCustomers and the last-document observer may hide it
        // again.
        binding.loadMoreButton.setVisibility(View.VISIBLE);
        binding.loadMoreButton.setOnClickListener(this);
        observeCustomers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater ,CustomerLayouts.customers_list,  container, false);
        viewModel = ViewModelProviders.of(this).get(CustomerListViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // The lastDocument check ignores clicks that come before the first cursor arrives.
        if (view.getId() == CustomerIds.load_more && lastDocument != null){
            loadMoreCustomers();
        }
    }

    private void loadMoreCustomers(){
        // Each click subscribes to the LiveData returned for that cursor, tied to the fragment's
        // lifecycle rather than the view's; only SUCCESS results are used.
        viewModel.loadCustomers(lastDocument).observe(this, new Observer<StateData>() {
            @Override
            public void onChanged(StateData data) {
                switch (data.getStatus()){
                    case SUCCESS:
                        // Appends rather than replaces, so pages pile up after the first one.
                        customers.addAll((List<Customers>) data.getData());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    public final void observeCustomers(){
        viewModel.getCustomersState().observe(getViewLifecycleOwner(), data -> {
            switch (data.getStatus()){
                case SUCCESS:
                    showCustomers(data);
                    break;
            }
        });
        // Subscribed after the customers observer, and both are tied to the view lifecycle.
        observeLastDocument();
    }

    public final void observeLastDocument(){
        viewModel.getLastDocument().observe(getViewLifecycleOwner(), new Observer<DocumentSnapshot>() {
            @Override
            public void onChanged(DocumentSnapshot documentSnapshot) {
                // A null document means there is no further page, so the button is hidden and the
                // old cursor is kept.
                if(documentSnapshot != null)
                    lastDocument = documentSnapshot;
                else
                    binding.loadMoreButton.setVisibility(View.GONE);
            }
        });
    }

    public final void showCustomers(StateData data) {
        // Clears both the list and the activity cache, so a fresh result replaces everything,
        // including pages added by load more.
        customers.clear();
        CustomerManagerActivity activity = (CustomerManagerActivity) requireActivity();
        activity.customerCache.clear();
        for (Customers customers1 : ((List<Customers>) data.getData())
        ) {
            customers.add(customers1);
        }
        adapter.notifyDataSetChanged();
        // With zero customers the empty view shows only when listType is 0; any other list type
        // keeps it hidden.
        if (customers.size() == 0) {
            if (listType == 0)
                binding.emptyView.setVisibility(View.VISIBLE);
            else
                binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
        // Fewer than 10 rows hides load more: 7 rows hide it, while 10 rows show it until the
        // last-document observer reports null.
        if (customers.size() < 10)
            binding.loadMoreButton.setVisibility(View.GONE);
        else
            binding.loadMoreButton.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
        activity.setCustomerList(customers);
        // Reads the current cursor value directly, which is null if no document has been emitted
        // yet.
        activity.setLastSnapshot(viewModel.getLastDocument().getValue());
    }
}
