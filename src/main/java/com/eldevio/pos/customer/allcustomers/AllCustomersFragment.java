/*
 * Shows the customers from AllCustomersViewModel in a RecyclerView and switches an empty-state
 * layout on or off. onCreateView inflates the binding, registers the fragment as the host
 * activity's refresh callback and gets the view model. onViewCreated then builds the adapter over
 * the static allCustomers list, starts observing and sets up the list. Each successful load
 * replaces the contents of AppState.customers, hands the data to the adapter and checks the empty
 * state again. The adapter is dereferenced in observeCustomers and onResume, so both depend on
 * onViewCreated having run first.
 */
package com.eldevio.pos.customer.allcustomers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.RefreshCallback;
import com.eldevio.pos.customer.adapter.CustomerAdapter2;
import com.eldevio.pos.customer.binding.AbstractListBinding;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class AllCustomersFragment extends Fragment implements RefreshCallback {

    private String extraParam;
    private AbstractListBinding binding;
    private AllCustomersViewModel viewModel;
    private CustomerAdapter2 adapter;
    /**
     * Static, so every instance of this fragment shares it; it is the list the adapter starts
     * with.
     */
    public static List<Customers> allCustomers = new ArrayList<>();

    public AllCustomersFragment() {
    }

    /**
     * Both strings go into the arguments bundle, but onCreate keeps only "param2", as extraParam.
     */
    public static AllCustomersFragment newInstance(String param1, String param2) {
        AllCustomersFragment fragment = new AllCustomersFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeCustomers() {
        // With the fragment as lifecycle owner, LiveData delivers results only while the fragment
        // is at least started, and removes the observer when the fragment is destroyed.
        viewModel.getCustomers().observe(this, new Observer<StateData<List<Customers>>>() {
            @Override
            public void onChanged(StateData<List<Customers>> listStateData) {
                // Only SUCCESS is handled; any other status leaves the list and the empty view
                // unchanged.
                switch (listStateData.getStatus()){
                    case SUCCESS:
                        // Clearing before refilling makes AppState.customers mirror the latest
                        // result, so repeated emissions do not pile up duplicates.
                        AppState.customers.clear();
                        for (Customers customers : listStateData.getData()){
                            AppState.customers.add(customers);
                        }
                        // The adapter is updated before updateEmptyView so that the item count it
                        // checks already includes the new data.
                        adapter.updateCustomers(listStateData.getData());
                        updateEmptyView();
                        break;
                }
            }
        });
        // Sets the empty state from whatever the adapter holds when the subscription is made.
        updateEmptyView();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty layout takes no space.
     */
    private void updateEmptyView() {
        //Update empty views layout
        if (adapter.getItemCount() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The activity invokes this through RefreshCallback; it only redraws rows from the adapter's
     * current data and does not query the view model again.
     */
    @Override
    public void call() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-arg constructor instead of
        // newInstance.
        if (getArguments() != null) {

            getArguments().getString("param1");
            extraParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, CustomerLayouts.fragmentAllCustomers, container, false);
        ((CustomerManagerActivity) getActivity()).setRefreshCallback(this);
        // Scoping the view model to this fragment keeps it, and its repository, across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(AllCustomersViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Repeats the updateEmptyView check on every resume.
        if (adapter.getItemCount() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before observeCustomers, because both the observer and updateEmptyView
        // dereference the adapter.
        adapter=new CustomerAdapter2(getActivity(),extraParam, allCustomers);
        observeCustomers();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.itemList.setLayoutManager(linearLayoutManager);
        binding.itemList.setItemAnimator(new DefaultItemAnimator());
        binding.itemList.setAdapter(adapter);
        // The loading bar is hidden at once, without waiting for the first result.
        binding.loadingBar.setVisibility(View.GONE);
        updateEmptyView();
    }
}
