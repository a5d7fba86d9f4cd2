/*
 * Shows the business's categories from the local cache in a three-column grid and adds new ones.
 * loadCategories fills the adapter once the view exists; addCategory stores a new category
 * document, hands it to the host and closes the picker. The host must be an AddItemsActivity,
 * since addCategory casts to it.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.adapter.CategoryAdapter3;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Category picker of AddItemsActivity: the business's categories in their stored order, and a
 * field to add a new one. Picking or adding a category sets it on the item and closes the picker.
 */
public class CategoryFragment extends Fragment {
    private final List<Category> categories = new ArrayList<>();
    private CategoryAdapter3 adapter;
    private View rootView;

    /**
     * Stores the item id under param1 and the second value under param2 in the fragment's
     * arguments.
     */
    public static CategoryFragment newInstance(String itemId, String param2) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("param1", itemId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item_category, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new CategoryAdapter3(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        // Back leaves the picker the same way the system back action does.
        rootView.findViewById(R.id.backButton).setOnClickListener(v -> getActivity().onBackPressed());
        rootView.findViewById(R.id.addButton).setOnClickListener(v -> addCategory());
        loadCategories();
        return rootView;
    }

    private void loadCategories() {
        // Reads only from Firestore's local cache, ordered by the position field, so categories
        // not yet cached don't appear.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getActivity())).orderBy("position").get(Source.CACHE)
                .addOnSuccessListener(snapshots -> {
                    // The result can arrive after the fragment has left its activity; then the
                    // views are left untouched.
                    if (getActivity() == null) {
                        return;
                    }
                    adapter.clearCategories();
                    for (DocumentSnapshot doc : snapshots.getDocuments()) {
                        Category category = doc.toObject(Category.class);
                        // Documents that map to null are skipped.
                        if (category != null) {
                            adapter.addCategory(category);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    // The empty view shows when the list holds no categories after the load.
                    rootView.findViewById(R.id.emptyView).setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /**
     * A new category takes the next position and the item's current colour, is stored under
     * business/{bid}/category/{oId}, and becomes the item's category.
     */
    private void addCategory() {
        EditText nameInput = rootView.findViewById(R.id.nameInput);
        String name = nameInput.getText().toString().trim();
        // An empty name only shows a toast and adds nothing.
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), StringRes.choose_category, Toast.LENGTH_SHORT).show();
            return;
        }
        AddItemsActivity activity = (AddItemsActivity) getActivity();
        Category category = new Category();
        // Sets the category's oId, which then names its stored document.
        category.setoId();
        category.setName(Constant.getCapsSentences(name));
        // Falls back to red when the host has no colour yet.
        category.setColour(activity.colour != null && !activity.colour.isEmpty() ? activity.colour : "red");
        // With categories at positions 0 to 3, the new one gets position 4 and sorts last.
        category.setPosition(categories.size());
        // The write isn't awaited; the category is set on the item and the picker closes straight
        // away.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(activity)).document(category.getoId()).set(category.map);
        activity.setCategory(category, false);
        activity.onBackPressed();
    }
}
