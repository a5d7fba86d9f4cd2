/*
 * Shows the customers whose due balance is negative in a list. onCreateView inflates the binding,
 * registers the fragment as the host activity's refresh callback and gets an
 * AllCustomersViewModel. onViewCreated then builds the adapter, subscribes to the view model's
 * customer LiveData and sets up the RecyclerView. On each successful update the customers are
 * filtered into the shared StateValue.dueCustomer list, a copy is pushed to the adapter, and the
 * empty view is switched on or off from the adapter's item count.
 */
package com.eldevio.pos.customer.customerduelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.customer.RefreshCallback;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.adapter.CustomersDueAdapter;
import com.eldevio.pos.customer.allcustomers.AllCustomersViewModel;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.customer.databinding.CustomerDueListBinding;

import java.util.ArrayList;
import java.util.List;

public class CustomerDueListFragment extends Fragment implements RefreshCallback {

    /**
     * Static, so every instance of this fragment shares it; it is handed to the adapter at
     * construction, while later results reach the adapter through updateCustomers.
     */
    public static List dueCustomers = new ArrayList();
    public String param1;
    /**
     * Passed to the adapter as its second constructor argument.
     */
    public String param2;
    public CustomerDueListBinding binding;
    public AllCustomersViewModel viewModel;
    public CustomersDueAdapter adapter;

    public static CustomerDueListFragment newInstance(String param1, String param2) {
        CustomerDueListFragment fragment = new CustomerDueListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void call() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater ,CustomerLayouts.customer_due_list,  container, false);
        ((CustomerManagerActivity)getActivity()).setRefreshCallback(this);
        // Scoped to this fragment, so each fragment instance gets its own view model.
        viewModel = ViewModelProviders.of(this).get(AllCustomersViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built before observeDueCustomers and updateEmptyState run, because both of them read the
        // adapter.
        adapter = new CustomersDueAdapter(getActivity(), param2, dueCustomers);
        observeDueCustomers();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // The loading view is hidden at once rather than when the data arrives.
        binding.loadingView.setVisibility(View.GONE);
        updateEmptyState();
    }

    public final void observeDueCustomers() {
        viewModel.getCustomers().observe(getViewLifecycleOwner(), data -> {
            // Any status other than SUCCESS is ignored, which leaves the previous list and empty
            // state in place.
            switch (data.getStatus()){
                case SUCCESS:
                    // Cleared first, so each emission replaces the due list instead of adding to
                    // it.
                    StateValue.dueCustomer.clear();
                    for (Customers customers : ((List<Customers>) data.getData())
                    ) {
                        // Only strictly negative dues are kept: for dues of -50, 0 and 20, only
                        // the -50 customer stays, so the empty view hides with one row.
                        if(customers.getDue() < 0)
                            StateValue.dueCustomer.add(customers);
                    }
                    // The adapter gets only the negative-due subset.
                    adapter.updateCustomers(new ArrayList<Customers>(StateValue.dueCustomer));
                    updateEmptyState();
                    break;
            }
        });
        // Runs once at subscription time, before any data arrives, using whatever the adapter
        // already holds.
        updateEmptyState();
    }

    @Override
    public void onResume() {
        // Repeats the updateEmptyState check each time the fragment resumes.
        if(adapter.getItemCount() == 0)
            binding.emptyView.setVisibility(View.VISIBLE);
        else
            binding.emptyView.setVisibility(View.GONE);
        super.onResume();
    }

    public final void updateEmptyState() {
        if(adapter.getItemCount() == 0 )
            binding.emptyView.setVisibility(View.VISIBLE);
        else
            binding.emptyView.setVisibility(View.GONE);
    }
}
