/*
 * Shows a four-column grid of income or expense categories for the add-entry screen and filters it
 * from the host activity's search box. onCreateView fills one shared list with a fixed built-in
 * set chosen by the type argument and gives it to the adapter straight away. It then reads the
 * selected business document from the local Firestore cache. When that read succeeds, the
 * business's own categories are appended to the same list and the adapter is given the list again.
 * The type argument from newInstance is read in onCreate and is expected to be present before the
 * view is created.
 */
package com.eldevio.pos.expense.picker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.ViewIds;
import com.eldevio.pos.expense.activity.AddEntryActivity;
import com.eldevio.pos.expense.adapter.ExpenseCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPickerFragment extends Fragment {

    // "0" shows expense categories, anything else income categories.
    private String type;

    private View rootView;
    private RecyclerView recyclerView;
    private ExpenseCategoryAdapter adapter;
    /**
     * One list instance is filled synchronously in onCreateView and extended later in the cache
     * callback, and both steps hand this same list to the adapter.
     */
    List<ExpenseCategory> categories = new ArrayList<>();


    /**
     * param1 becomes the type, which picks both the built-in category set and the business map
     * ("expense" or "income") that is read from the cache.
     */
    public static CategoryPickerFragment newInstance(String param1, String param2) {
        CategoryPickerFragment fragment = new CategoryPickerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragmentCategoryPicker, container, false);
        recyclerView = rootView.findViewById(ViewIds.categoryList);
        adapter = new ExpenseCategoryAdapter(getActivity(), type);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The list field outlives the view, so without clearing, a recreated view would list the
        // built-in categories twice.
        categories.clear();
        if (type.equalsIgnoreCase("0")) {

            categories.add(new ExpenseCategory("Tax", "tax"));
            categories.add(new ExpenseCategory("Fuel", "fuel"));
            categories.add(new ExpenseCategory("Food", "food"));
            categories.add(new ExpenseCategory("Bill", "bill"));
            categories.add(new ExpenseCategory("Transportation", "transportation"));
            categories.add(new ExpenseCategory("Insurance", "insurance"));
            categories.add(new ExpenseCategory("Salary", "salary"));
            categories.add(new ExpenseCategory("Rent", "rent"));
            categories.add(new ExpenseCategory("Repairs", "repairs"));
            categories.add(new ExpenseCategory("Commissions", "commissions"));
            categories.add(new ExpenseCategory("Advertising", "advertising"));
            categories.add(new ExpenseCategory("Fee", "fee"));
            categories.add(new ExpenseCategory("Interest", "interest"));
            categories.add(new ExpenseCategory("Loan", "loan"));
            categories.add(new ExpenseCategory("Supplies", "supplies"));
            categories.add(new ExpenseCategory("Transfer", "transfer"));
            categories.add(new ExpenseCategory("Contract", "Contract"));
            categories.add(new ExpenseCategory("Miscellaneous", "miscellaneous"));
        } else {

            categories.add(new ExpenseCategory("Profit", "profit"));
            categories.add(new ExpenseCategory("Salary", "salary"));
            categories.add(new ExpenseCategory("Awards", "awards"));
            categories.add(new ExpenseCategory("Rental", "rental"));
            categories.add(new ExpenseCategory("Sale", "sale"));
            categories.add(new ExpenseCategory("Refund", "refund"));
            categories.add(new ExpenseCategory("Lottery", "lottery"));
            categories.add(new ExpenseCategory("Dividend", "dividend"));
            categories.add(new ExpenseCategory("Investment", "investment"));
            categories.add(new ExpenseCategory("Interest", "interest"));
            categories.add(new ExpenseCategory("Commissions", "commissions"));
            categories.add(new ExpenseCategory("Fee", "fee"));
            categories.add(new ExpenseCategory("Loan", "loan"));
            categories.add(new ExpenseCategory("Miscellaneous", "miscellaneous"));

        }
        // Append the business's custom categories from the cached business document.
        if (getActivity() != null) {
            // Source.CACHE reads only the locally cached copy, with no server round trip. If the
            // document is not cached, the task fails, no failure listener is attached, and only
            // the built-in set stays on screen.
            Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {

                    if (documentSnapshot != null) {
                        Map<String, Object> docData = new HashMap<>();
                        if (type.equalsIgnoreCase("0")) {
                            docData = (Map<String, Object>) documentSnapshot.get("expense");
                        } else {
                            docData = (Map<String, Object>) documentSnapshot.get("income");
                        }
                        if (docData != null) {
                            for (Map.Entry<String, Object> entry : docData.entrySet()) {
                                // Each map value is itself a map holding "name" and "id", and the
                                // third constructor argument, true, is passed only for these
                                // cache-loaded entries. For example, a value {name: Stock, id: s1}
                                // becomes ExpenseCategory("Stock", "s1", true), added after the
                                // built-in ones.
                                categories.add(new ExpenseCategory(((Map<String, Object>) entry.getValue()).get("name").toString(), ((Map<String, Object>) entry.getValue()).get("id").toString(), true));
                            }
                        }
                        // The list is sent again so the adapter picks up the custom categories
                        // appended above.
                        adapter.setCategories(categories);
                    }


                }
            });
        }


        // This runs before the asynchronous cache read completes, so the grid first shows only the
        // built-in set.
        adapter.setCategories(categories);


        // The search field lives in the host activity's layout, not in this fragment's view, so
        // the fragment must be hosted by AddEntryActivity.
        EditText searchInput = ((AddEntryActivity) getActivity()).findViewById(ViewIds.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change is forwarded to the adapter, and an empty field sends the
                // empty string as the query.
                if (charSequence.length() > 0) {
                    adapter.filterCategories(charSequence.toString());
                } else {
                    adapter.filterCategories("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return rootView;
    }
}
