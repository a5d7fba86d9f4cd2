/*
 * Lets the user search a business's customers by a lowercased term and shows the matches in a
 * RecyclerView, ten at a time. A search refills the customers list that was handed to the adapter.
 * Scrolling to the end fetches the next page after the cursor document that the view model
 * publishes through a LiveData. onViewCreated wires the views in a fixed order: restoreQuery first
 * puts the query from the arguments into the input, so that setupDialog, run last, finds that text
 * and starts a search once the progress dialog exists.
 */
package com.eldevio.pos.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerScrollListener;
import com.eldevio.pos.customer.R;
import com.eldevio.pos.customer.adapter.CustomerAdapter;
import com.eldevio.pos.customer.binding.CustomerSearchBinding;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class CustomerListFragment extends SyncFragment implements  View.OnClickListener{

    /**
     * ARG_PARAM1 carries the fallback query and ARG_PARAM2 the preferred initial query;
     * restoreQuery decides between them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CustomerAdapter customerAdapter;
    /**
     * When set, the adapter is told it is shown from home.
     */
    private boolean isBottom;

    private CustomerViewModel viewModel;
    private CustomerSearchBinding binding;

    /* pagination */
    private DocumentSnapshot lastDocument;
    /**
     * Built in setupDialog, which onViewCreated calls last, before any click or editor action can
     * reach runSearch.
     */
    private MaterialDialog progressDialog;

    private String fallbackQuery;
    private String initialQuery;
    /**
     * The adapter receives this same instance, so results are cleared and added in place and then
     * announced with notifyDataSetChanged.
     */
    List<Customers> customers = new ArrayList<>();

    /**
     * The term is lowercased before querying, and each call attaches a new observer. An error
     * closes the progress dialog and shows its message.
     */
    private void searchCustomers(String toSearch) {
        // observe(this, ...) ties the observer to the fragment's lifecycle, not to the view's.
        viewModel.searchCustomers(toSearch.toLowerCase()).observe(this, new Observer<StateData<List<Customers>>>() {
            @Override
            public void onChanged(StateData<List<Customers>> listStateData) {
                switch (listStateData.getStatus()) {
                    case SUCCESS:
                        progressDialog.dismiss();
                        // Replaces the previous results rather than appending to them, copying
                        // into the list the adapter holds.
                        customers.clear();
                        for (Customers customer : listStateData.getData()) {
                            customers.add(customer);
                        }
                        customerAdapter.notifyDataSetChanged();
                        updateEmptyState();
                        // Picks up the cursor for the next page. Each call adds another observer
                        // to the same LiveData, and all of them write the same field.
                        observeLastDocument();
                        break;
                    case ERROR:
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), String.valueOf(listStateData.getMessage()), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    private void runSearch() {
        String searchText = binding.searchInput.getText().toString();
        // The dialog is shown first. Empty input dismisses it at once; otherwise searchCustomers
        // dismisses it on success or error.
        progressDialog.show();
        if (binding.searchInput.getText().length() == 0) {
            progressDialog.dismiss();
            // An empty input never reaches the repository; the toast shows the noProductFound
            // string.
            Toast.makeText(getActivity(), R.string.noProductFound, Toast.LENGTH_LONG).show();
        } else {
            searchCustomers(searchText);
        }
    }

    private void setupRecycler() {
        // initialQuery goes to the adapter as given, even when the input was filled from
        // fallbackQuery.
        customerAdapter = new CustomerAdapter(getActivity(), initialQuery, customers);

        if (isBottom) {
            customerAdapter.setFromHome(true);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.customerList.setLayoutManager(mLayoutManager);
        binding.customerList.setItemAnimator(new DefaultItemAnimator());
        binding.customerList.setAdapter(customerAdapter);
    }

    private void setupScrollPaging() {
        binding.customerList.addOnScrollListener(new CustomerScrollListener() {
            @Override
            public void onLoadMore() {
                // lastDocument stays null until a search returns at least one customer, so
                // scrolling before then loads nothing.
                if (lastDocument != null) {
                    loadNextPage();
                }
            }
        });
    }

    private void setupSearchAction() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; other editor actions return
                // false so their default handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    runSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupFocus() {
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Posting defers the keyboard request to the input's message queue, and the
                // activity check skips it once the fragment is detached. The listener ignores b,
                // so it asks for the keyboard when focus is lost as well.
                binding.searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null){
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });

        // Gaining focus here fires the listener above, so the keyboard opens when the screen
        // appears.
        binding.searchInput.requestFocus();
    }

    private void restoreQuery() {
        // Prefers initialQuery and uses fallbackQuery only when initialQuery is empty; when both
        // are empty the input is left as it is.
        if (!initialQuery.isEmpty()) {
            binding.searchInput.setText(initialQuery);
        } else if (!fallbackQuery.isEmpty()) {
            binding.searchInput.setText(fallbackQuery);
        }
    }

    private void updateEmptyState() {
        // Called only after a search succeeds; until then emptyText keeps the prompt set in
        // onViewCreated.
        if (customers.size() == 0) {
            binding.emptyText.setText(R.string.noCustomersFound);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    private void loadNextPage() {
        // Reads the input at scroll time and pairs it with the cursor from the last result. For
        // example, if a search for "ann" returned ten customers, scrolling asks for "ann" matches
        // after the tenth.
        String searchText = binding.searchInput.getText().toString();
        viewModel.loadMoreCustomers(searchText.toLowerCase(), lastDocument).observe(this, new Observer<StateData<List<Customers>>>() {
            @Override
            public void onChanged(StateData<List<Customers>> listStateData) {
                // Only success is handled: the page is appended after the earlier results, and the
                // cursor moves on to that page's last document.
                switch (listStateData.getStatus()) {
                    case SUCCESS:
                        for (Customers p : listStateData.getData()) {
                            customers.add(p);
                        }
                        customerAdapter.notifyDataSetChanged();
                        observeLastDocument();
                        break;
                }
            }
        });
    }

    private void observeLastDocument() {
        viewModel.getLastDocument().observe(this, new Observer<DocumentSnapshot>() {
            @Override
            public void onChanged(DocumentSnapshot queryDocumentSnapshot) {
                lastDocument = queryDocumentSnapshot;
            }
        });
    }

    private void setupDialog() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.content(R.string.searchInProgress);
        dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        // progress(true, 0) makes an indeterminate spinner.
        dialogBuilder.progress(true,0);
        progressDialog = dialogBuilder.build();

        // The input is non-empty when restoreQuery filled it, so a screen opened with a query
        // searches at once.
        if (binding.searchInput.getText().length() > 0) {
            runSearch();
        }
    }

    public static CustomerListFragment newInstance(String param1, String param2, boolean isFromBottom) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Read back in onCreate under the same key, with false as the default.
        args.putBoolean("bottom", isFromBottom);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomerListFragment() {
    }

    @Override
    public void onClick(View view) {
        int idRClick = view.getId();
        if(idRClick==com.eldevio.pos.customer.R.id.backIcon){
            // These are two separate checks, but the ids differ, so at most one branch runs per
            // click.
            getActivity().onBackPressed();
        }
        if (idRClick==com.eldevio.pos.customer.R.id.searchButton){
            runSearch();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the two query fields and isBottom keep their default values.
        if (getArguments() != null) {
            fallbackQuery = getArguments().getString(ARG_PARAM1);
            initialQuery = getArguments().getString(ARG_PARAM2);
            isBottom = getArguments().getBoolean("bottom", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.customer_search, container, false);
        // ViewModelProviders scopes the view model to this fragment, so the view model and its
        // repository's cursor outlive the view.
        viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreQuery();
        setupFocus();
        setupSearchAction();
        setupRecycler();
        setupScrollPaging();
        binding.backIcon.setOnClickListener(this);
        // This is the initial prompt; updateEmptyState later replaces it with the no-results text.
        binding.emptyText.setText(R.string.searchCustomersPrompt);
        binding.searchButton.setOnClickListener(this);
        setupDialog();
    }
}
