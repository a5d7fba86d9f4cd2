/*
 * Shows a searchable, paged list of customers, seeded either from a hosting
 * CustomerManagerActivity or from SearchCustomersViewModel.getCustomers. Typed text is debounced
 * through handler and pendingSearch, then sent lowercased to the view model, whose LiveData
 * results replace the shared customers list that CustomerAdapter renders. Scrolling to the end
 * appends another page, using lastSnapshot as the cursor and the loading flag to hold off further
 * page requests until a page arrives. onViewCreated fixes the setup order: the search box is
 * prefilled before the text watcher is attached, and the adapter and progress dialog exist before
 * any prefilled search runs.
 */
package com.eldevio.pos.customer.searchcustomer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.adapter.CustomerAdapter;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.customer.databinding.FragmentSearchCustomersBinding;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import javax.inject.Inject;
import java.util.List;

@AndroidEntryPoint
public class SearchCustomersFragment extends Hilt_SearchCustomersFragment implements View.OnClickListener {

    /**
     * Bundle key for newInstance's typedQuery, which onCreate reads into fallbackQuery.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for salesNewTyped, read into initialQuery, which takes priority when prefilling
     * the search box.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the "bottom" argument; when true the adapter is switched into its from-home mode.
     */
    public boolean bottomMode;

    public SearchCustomersViewModel viewModel;
    /**
     * initialQuery is also passed to CustomerAdapter; prefill uses it first and falls back to
     * fallbackQuery only when it is empty.
     */
    public String initialQuery, fallbackQuery;
    @Inject
    CounterSaleViewModel counterViewModel;
    public MaterialDialog progressDialog;

    /**
     * The debounced search currently scheduled on handler, kept so each new keystroke and
     * onDestroyView can cancel it.
     */
    public Runnable pendingSearch;
    public Handler handler = new Handler();
    /**
     * The same instance is handed to CustomerAdapter; every load clears or appends to it in place
     * and then notifies the adapter.
     */
    public List<Customers> customers = new ArrayList<>();
    public FragmentSearchCustomersBinding binding;
    public CustomerAdapter customerAdapter;
    /**
     * Set only when the host activity is CustomerManagerActivity; its customers and lastSnapshot
     * seed this screen.
     */
    public CustomerManagerActivity managerActivity = null;

    /**
     * Set true when a page request starts and back to false when that page succeeds, so repeated
     * scroll callbacks in between do not start more requests.
     */
    public boolean loading = false;
    public boolean allLoaded = false;
    /**
     * Paging cursor passed to the load-more calls; refreshed from the view model's last-snapshot
     * LiveData.
     */
    public DocumentSnapshot lastSnapshot;

    public SearchCustomersFragment() {

    }

    /**
     * Packs both query strings and both flags into the arguments bundle so they survive fragment
     * recreation.
     */
    public static SearchCustomersFragment newInstance(String typedQuery, String salesNewTyped, boolean bottomMode, boolean viewProfileVisibility) {
        SearchCustomersFragment fragment = new SearchCustomersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, typedQuery);
        args.putString(ARG_PARAM2, salesNewTyped);
        args.putBoolean("viewProfileVisibility", viewProfileVisibility);
        args.putBoolean("bottom", bottomMode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to true when the flag was not supplied; the value is passed to CustomerAdapter.
     */
    public Boolean getViewProfileVisibility() {
        return getArguments().getBoolean("viewProfileVisibility", true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bottomMode defaults to false when the bundle has no bottom flag.
        if (getArguments() != null) {
            fallbackQuery = getArguments().getString(ARG_PARAM1);
            initialQuery = getArguments().getString(ARG_PARAM2);
            bottomMode = getArguments().getBoolean("bottom", false);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, CustomerLayouts.fragment_search_customers, container, false);
        // Scoped to this fragment, so the view model outlives view recreation but not the fragment
        // itself.
        viewModel = new ViewModelProvider(this).get(SearchCustomersViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a search still waiting on its two-second delay, so it cannot run against a
        // destroyed view.
        if (handler != null && pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefill runs before addSearchWatcher, so setting the text does not schedule a debounced
        // search; setupProgressDialog starts the immediate search instead.
        prefillSearchText();               // 1 - prefill from arguments
        setupFocusListener();              // 2 - request focus and show keyboard
        setupEditorAction();               // 3 - handle search via keyboard
        setupRecyclerView();               // 4 - setup adapter and layout
        setupScrollPagination();           // 5 - infinite scroll
        binding.backButton.setOnClickListener(this);
        binding.emptyText.setText(CustomerStrings.search_customers_prompt);
        // Must follow setupRecyclerView, since a prefilled search started here updates
        // customerAdapter.
        setupProgressDialog();
        initFromActivity();
        addSearchWatcher();

    }

    public final void setupProgressDialog() {
        // Indeterminate dialog shown while a search submitted from the keyboard or prefill runs;
        // dismissed on success, error or empty input.
        progressDialog = new MaterialDialog.Builder((Context) requireActivity())
                .content("Searching, Internet needed")
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .progress(true, 0)
                .build();

        // With prefilled text the search starts right away rather than waiting for the debounce.
        if (binding.searchInput.getText().length() > 0) {
            performSearchFromInput();
        }
    }

    public final void prefillSearchText() {
        // initialQuery wins: with initialQuery "" and fallbackQuery "abc", the box shows "abc";
        // with both empty it stays blank.
        if (!initialQuery.isEmpty()) {
            binding.searchInput.setText(initialQuery);
        } else if (!fallbackQuery.isEmpty()) {
            binding.searchInput.setText(fallbackQuery);
        }
    }

    public final void setupFocusListener() {
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting defers the keyboard request until the view is attached; it runs on every
                // focus change, whether focus is gained or lost.
                binding.searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });
        // Requested after the listener is set, so the initial focus opens the keyboard.
        binding.searchInput.requestFocus();
    }

    public final void setupEditorAction() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearchFromInput();
                    return true;
                }
                return false;
            }
        });
    }

    public final void performSearchFromInput() {
        String query = binding.searchInput.getText().toString();
        // The dialog is shown before the empty check, so an empty query briefly shows it, then
        // dismisses it and shows a toast.
        progressDialog.show();

        if (binding.searchInput.getText().length() == 0) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), CustomerStrings.empty_search_query, Toast.LENGTH_LONG).show();
        } else {
            searchCustomers(query);
        }
    }

    public final void setupRecyclerView() {
        customerAdapter = new CustomerAdapter(getActivity(), initialQuery, customers, counterViewModel, getViewProfileVisibility(), false);
        if (bottomMode) {
            customerAdapter.setFromHome(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.customersRecycler.setLayoutManager(layoutManager);
        binding.customersRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.customersRecycler.setAdapter(customerAdapter);
    }

    public final void setupScrollPagination() {
        binding.customersRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Triggers when the last item is visible: with 10 items, first visible at 6 and 4
                // on screen, 6 + 4 >= 10 loads the next page. A first position of -1 (no rows) and
                // lists under 4 items are skipped.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                if (!loading && !allLoaded &&
                        (visibleItemCount + firstVisibleItem >= totalItemCount) &&
                        firstVisibleItem >= 0 && totalItemCount >= 4) {

                    String query = binding.searchInput.getText().toString();
                    // Set before the call so scroll events in the meantime do nothing; an empty
                    // box pages the full list, otherwise the current search.
                    loading = true;
                    if (query.isEmpty()) {
                        loadMoreCustomers();
                    } else {
                        loadMoreSearchResults();
                    }
                }
            }
        });
    }

    public final void initFromActivity() {
        // Chooses the initial data source by host type; the same check picks the source again when
        // the search box is cleared.
        if (requireActivity() instanceof CustomerManagerActivity) {
            managerActivity = (CustomerManagerActivity) requireActivity();
            loadManagerCustomers();
        } else {
            loadAllCustomersFromViewModel();
        }
    }

    public final void loadManagerCustomers() {
        progressDialog.dismiss();
        customers.clear();
        if (requireActivity() instanceof CustomerManagerActivity) {
            customers.addAll(managerActivity.customers);
            customerAdapter.notifyDataSetChanged();
            updateEmptyState();
            // Starts copying the view model's cursor into lastSnapshot, then seeds the view model
            // with the activity's cursor so paging continues after the activity's last loaded
            // item.
            observeLastSnapshot();
            viewModel.setLastSnapshot(managerActivity.lastSnapshot);
        }
    }

    public final void loadAllCustomersFromViewModel() {
        // Only SUCCESS is handled; other states leave the current list untouched.
        viewModel.getCustomers().observe(getViewLifecycleOwner(), result -> {
            switch (result.getStatus()) {
                case SUCCESS:
                    applySearchResult(result);
                    break;
            }
        });
    }

    /**
     * Replaces rather than appends: afterwards the list holds exactly the result's data.
     */
    private void applySearchResult(StateData<List<Customers>> result) {
        customers.clear();
        customers.addAll(result.getData());
        customerAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * The empty layout reuses emptyText, swapping the initial prompt for the no-results message
     * once a load returns nothing.
     */
    private void updateEmptyState() {
        if (customers.isEmpty()) {
            binding.emptyText.setText(CustomerStrings.no_customers_found);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    private void observeLastSnapshot() {
        viewModel.getLastSnapshot().observe(getViewLifecycleOwner(), snapshot -> lastSnapshot = snapshot);
    }

    public final void addSearchWatcher() {

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel any pending search
                if (pendingSearch != null) {
                    handler.removeCallbacks(pendingSearch);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The spinner stays visible until the debounced runnable fires.
                binding.searchProgress.setVisibility(View.VISIBLE);

                if (pendingSearch != null) {
                    handler.removeCallbacks(pendingSearch);
                }

                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        // Reads the Editable when the runnable fires, so it sees the text as of
                        // the pause, not the keystroke that scheduled it.
                        String typedText = editable.toString();

                        // Clearing the box restores the unfiltered list from the same source
                        // initFromActivity used.
                        if (typedText.isEmpty()) {
                            if (requireActivity() instanceof CustomerManagerActivity) {
                                // Show the customers held by CustomerManagerActivity
                                loadManagerCustomers();
                            } else {
                                // Load the full customer list from the ViewModel
                                loadAllCustomersFromViewModel();
                            }
                        } else {
                            searchCustomers(typedText);
                        }

                        // Hidden right after the search is started, not when its results arrive.
                        binding.searchProgress.setVisibility(View.GONE);
                    }
                };

                // Schedule the search once typing has paused for two seconds
                handler.postDelayed(pendingSearch, 2000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back is delegated to the activity, which decides whether this fragment is popped or the
        // activity closes.
        if (view.getId() == CustomerIds.back_button) {
            getActivity().onBackPressed();
        }
    }

    public final void searchCustomers(String query) {
        // Lowercases the query before handing it to the view model; on SUCCESS the results replace
        // the list and the cursor observer is attached, and on ERROR the message is shown as a
        // toast.
        viewModel.searchCustomers(query.toLowerCase()).observe(getViewLifecycleOwner(), result -> {
            switch (result.getStatus()) {
                case SUCCESS:
                    progressDialog.dismiss();
                    customers.clear();
                    for (Customers customer : result.getData()) {
                        customers.add(customer);
                    }
                    customerAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    observeLastSnapshot();

                    break;
                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), String.valueOf(result.getMessage()), Toast.LENGTH_LONG).show();
                    break;
            }
        });


    }

    public final void loadMoreCustomers() {
        // Appends the page after lastSnapshot; this observer is bound to the fragment's own
        // lifecycle rather than the view's.
        viewModel.loadMoreCustomers(lastSnapshot).observe(this, new Observer<StateData<List<Customers>>>() {
            @Override
            public void onChanged(StateData<List<Customers>> data) {
                switch (data.getStatus()) {
                    case SUCCESS: {
                        // Clearing loading here re-arms the scroll listener for the next page.
                        loading = false;

                        for (Customers c : data.getData())
                            customers.add(c);
                        customerAdapter.notifyDataSetChanged();

                        // Keeps lastSnapshot tracking the view model's cursor so the following
                        // page starts after these items.
                        observeLastSnapshot();

                        break;
                    }
                }
            }
        });
    }

    private void loadMoreSearchResults() {
        // Paging continues the search currently in the box, lowercased the same way as
        // searchCustomers.
        String query = binding.searchInput.getText().toString();
        viewModel.loadMoreSearchResults(query.toLowerCase(), lastSnapshot).observe(this, new Observer<StateData<List<Customers>>>() {
            @Override
            public void onChanged(StateData<List<Customers>> data) {

                switch (data.getStatus()) {
                    case SUCCESS: {
                        loading = false;
                        for (Customers c : data.getData())
                            customers.add(c);
                        customerAdapter.notifyDataSetChanged();
                        observeLastSnapshot();

                        break;
                    }
                }
            }
        });
    }


}
