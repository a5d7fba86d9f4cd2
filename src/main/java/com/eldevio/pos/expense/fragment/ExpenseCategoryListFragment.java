/*
 * Builds the grid of categories the user picks from when adding an entry. onCreateView fills the
 * shared categories list with a fixed set chosen by entryType, hands it to the adapter, then reads
 * the selected business document from the Firestore cache and appends that document's own
 * categories before handing the list over again. It also hooks the host activity's search field so
 * each keystroke filters the adapter. The host must be an AddEntryActivity, because the search
 * field is found through a cast to that class.
 */
package com.eldevio.pos.expense.fragment;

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

import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.expense.R;
import com.eldevio.pos.expense.activity.AddEntryActivity;
import com.eldevio.pos.expense.adapter.ExpenseCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseCategoryListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ExpenseCategoryListFragment() {}
    public String entryType;
    public String secondaryParam;
    public View rootView;
    public RecyclerView recyclerView;
    public ExpenseCategoryAdapter categoryAdapter;
    /**
     * Holds both the fixed categories and those appended from the cached business document; this
     * one list instance is handed to the adapter on both pushes.
     */
    public List<ExpenseCategory> categories = new ArrayList<>();

    /**
     * param1 becomes entryType and param2 becomes secondaryParam once onCreate reads the arguments
     * back.
     */
    public static ExpenseCategoryListFragment newInstance(String param1, String param2) {
        ExpenseCategoryListFragment fragment = new ExpenseCategoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments entryType stays null, and onCreateView calls equalsIgnoreCase on it,
        // so this fragment has to be built through newInstance.
        if (getArguments() != null) {
            entryType = getArguments().getString(ARG_PARAM1);
            secondaryParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_expense_category_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        categoryAdapter = new ExpenseCategoryAdapter(getActivity(), entryType);
        // Lays the categories out four to a row, so the 18 fixed expense categories fill five
        // rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);
        // The fragment instance and its list outlive a destroyed view, so clearing here keeps a
        // second onCreateView from adding the fixed categories twice.
        categories.clear();

        // "0" selects the expense categories, anything else the income ones
        if (entryType.equalsIgnoreCase("0")) {
            // The second argument is the stored id and does not always match the label's resource
            // name: transport is saved as "transportation", advertisement as "advertising", fees
            // as "fee", and contract as "Contract" with a capital letter.
            categories.add(new ExpenseCategory(getString(R.string.tax), "tax"));
            categories.add(new ExpenseCategory(getString(R.string.fuel), "fuel"));
            categories.add(new ExpenseCategory(getString(R.string.food), "food"));
            categories.add(new ExpenseCategory(getString(R.string.bill), "bill"));
            categories.add(new ExpenseCategory(getString(R.string.transport), "transportation"));
            categories.add(new ExpenseCategory(getString(R.string.insurance), "insurance"));
            categories.add(new ExpenseCategory(getString(R.string.salary), "salary"));
            categories.add(new ExpenseCategory(getString(R.string.rent), "rent"));
            categories.add(new ExpenseCategory(getString(R.string.repairs), "repairs"));
            categories.add(new ExpenseCategory(getString(R.string.commissions), "commissions"));
            categories.add(new ExpenseCategory(getString(R.string.advertisement), "advertising"));
            categories.add(new ExpenseCategory(getString(R.string.fees), "fee"));
            categories.add(new ExpenseCategory(getString(R.string.interest), "interest"));
            categories.add(new ExpenseCategory(getString(R.string.loan), "loan"));
            categories.add(new ExpenseCategory(getString(R.string.supplies), "supplies"));
            categories.add(new ExpenseCategory(getString(R.string.transfer), "transfer"));
            categories.add(new ExpenseCategory(getString(R.string.contract), "Contract"));
            categories.add(new ExpenseCategory(getString(R.string.miscellaneous), "miscellaneous"));
        } else {
            // The income set reuses several ids from the expense set, such as "salary",
            // "interest", "fee", "loan", "commissions" and "miscellaneous", so an id alone does
            // not show whether an entry is income or expense.
            categories.add(new ExpenseCategory(getString(R.string.profit), "profit"));
            categories.add(new ExpenseCategory(getString(R.string.salary), "salary"));
            categories.add(new ExpenseCategory(getString(R.string.awards), "awards"));
            categories.add(new ExpenseCategory(getString(R.string.rental), "rental"));
            categories.add(new ExpenseCategory(getString(R.string.sale), "sale"));
            categories.add(new ExpenseCategory(getString(R.string.refund), "refund"));
            categories.add(new ExpenseCategory(getString(R.string.lottery), "lottery"));

            categories.add(new ExpenseCategory(getString(R.string.dividend), "dividend"));
            categories.add(new ExpenseCategory(getString(R.string.investment), "investment"));

            categories.add(new ExpenseCategory(getString(R.string.interest), "interest"));
            categories.add(new ExpenseCategory(getString(R.string.commission), "commissions"));
            categories.add(new ExpenseCategory(getString(R.string.fees), "fee"));
            categories.add(new ExpenseCategory(getString(R.string.loan), "loan"));

            categories.add(new ExpenseCategory(getString(R.string.miscellaneous), "miscellaneous"));
        }

        if(getActivity() != null) {
            // Source.CACHE reads only the locally cached copy of the business document. When that
            // read does not succeed, the listener never runs and only the fixed categories are
            // shown.
            Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).get(Source.CACHE).addOnSuccessListener(documentSnapshot -> {
                if(documentSnapshot != null) {
                    Map<String, Object> map = new HashMap<>();
                    if (entryType.equalsIgnoreCase("0")) {
                        // The document holds separate "expense" and "income" maps. Each value
                        // inside is cast to a nested map that must carry "name" and "id"; a
                        // missing key makes toString throw.
                        map = (Map<String, Object>) documentSnapshot.get("expense");
                    } else {
                        map = (Map<String, Object>) documentSnapshot.get("income");
                    }
                    if(map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Entries from the document are built with a third argument of true,
                            // which the fixed entries above never pass.
                            categories.add(new ExpenseCategory(((Map<String, Object>) entry.getValue()).get("name").toString(), ((Map<String, Object>) entry.getValue()).get("id").toString(), true));
                        }
                    }
                    // The cache read finishes after the push below has already run, so the list,
                    // now including the appended entries, is handed to the adapter again.
                    categoryAdapter.setCategories(categories);
                }
            });
        }

        // Pushes the fixed list at once so the grid is filled before the asynchronous cache read
        // returns.
        categoryAdapter.setCategories(categories);
        // The search box belongs to the activity's layout, not to rootView, which is why the
        // lookup goes through the activity.
        EditText categorySearch = (EditText) ((AddEntryActivity)getActivity()).findViewById(R.id.search_text);
        categorySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches pass the current text, and cleared text is passed as "", so each
                // keystroke refilters the adapter from what is now typed.
                if (s.length() > 0) {
                    categoryAdapter.filterCategories(s.toString());
                } else {
                    categoryAdapter.filterCategories("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }
}
