/*
 * Lists the selected business's categories in the order of their "position" field, read only from
 * the local Firestore cache, and lets the user drag them into a new order. The RecyclerHelper is
 * built over the adapter's own categories list, so a drag and the adapter change the same list.
 * After each drag the listener numbers that list from zero and writes every category's index back
 * to its document. loadCategories runs when the view is created, when reload is called, and each
 * time the fragment becomes visible with a view in place.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.adapter.CategoryAdapter2;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;

import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;
import me.rishabhkhanna.recyclerswipedrag.OnDragListener;

public class CategoryListFragment extends Fragment {

    private View rootView;

    private RecyclerView recyclerView;
    private CategoryAdapter2 adapter;
    private RecyclerHelper<Category> reorderHelper;
    boolean orderChanged;

    /**
     * Source.CACHE answers from the device's cached copy only, without asking the server, so
     * categories that are not yet cached are not listed.
     */
    private void loadCategories() {
        if (getActivity() != null) {
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getActivity())).orderBy("position").get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot documentSnapshots) {
                    // The snapshot goes to the adapter, and the empty view then follows the size
                    // of the adapter's list.
                    adapter.setCategories(documentSnapshots);
                    if (adapter.categories.size() == 0) {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure the empty view follows whatever the adapter already holds, so an
                    // earlier list stays on screen.
                    if (adapter.categories.size() == 0) {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static CategoryListFragment newInstance(String param1, String param2) {
        CategoryListFragment fragment = new CategoryListFragment();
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
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragmentCategoryList, container, false);
        recyclerView = rootView.findViewById(IdRes.recyclerView);

        adapter = new CategoryAdapter2(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Needs the adapter to exist first, because the helper takes the adapter's categories list
        // and the adapter itself.
        reorderHelper = new RecyclerHelper<>(adapter.categories, adapter);
        reorderHelper.setRecyclerItemDragEnabled(true);
        reorderHelper.setOnDragItemListener(new OnDragListener() {
            @Override
            public void onDragItemListener(int f, int t) {
                Log.d("ReorderCategoryFragment", "f " + f + "   t" + t);
                // f and t come from the drag helper and are passed on to the adapter unchanged.
                adapter.updatePosition(f, t);
                orderChanged = true;
                // persist the new order of every category
                for (int i = 0; i < reorderHelper.getList().size(); i++) {
                    Category category = reorderHelper.getList().get(i);
                    category.setPosition(i);
                    // Each write is sent on its own, and its result is not awaited or checked; the
                    // document is addressed by getoId.
                    Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getActivity())).document(category.getoId())
                            .update("position", i);
                }
            }
        });
        // Attaches the drag handling, so the list can be reordered by touch.
        new ItemTouchHelper(reorderHelper).attachToRecyclerView(recyclerView);

        loadCategories();

        return rootView;
    }

    /**
     * Lets callers run the cache query again and refresh the list and empty view.
     */
    public void reload() {
        loadCategories();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check skips calls made before the view exists, when rootView and adapter are
        // still null.
        if (isVisibleToUser && getView() != null) {
            loadCategories();
        }
    }

}
