/*
 * Lists the selected business's modifiers in the order of their "position" field, read only from
 * the local Firestore cache, and lets the user drag them into a new order. onCreateView builds the
 * list, registers the fragment with InventoryMainActivity through setStockFragment and attaches
 * the drag helper, but it does not load data; the list fills only when loadModifiers, the
 * ModifierListCallback method, is called. The drag helper is built over the adapter's items list,
 * so both see the same order. After each drag the listener numbers that list from zero and writes
 * each modifier's index to its document.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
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
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.ModifierAdapter;
import com.eldevio.com.inventory.callback.ModifierListCallback;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Modifier;

import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;
import me.rishabhkhanna.recyclerswipedrag.OnDragListener;

public class ModifierListFragment extends Fragment implements ModifierListCallback {

    private View rootView;
    private RecyclerView recyclerView;
    private ModifierAdapter adapter;
    /**
     * Wraps adapter.items, so drags reorder the list the adapter shows.
     */
    private RecyclerHelper<Modifier> reorderHelper;

    public static ModifierListFragment newInstance(String param1, String param2) {
        ModifierListFragment fragment = new ModifierListFragment();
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
        rootView = inflater.inflate(LayoutRes.fragmentModifierList, container, false);
        recyclerView = rootView.findViewById(IdRes.recyclerView);

        adapter = new ModifierAdapter(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ((InventoryMainActivity) getActivity()).setStockFragment(this);


        // Must follow the adapter's creation, because it takes the adapter's items list and the
        // adapter itself.
        reorderHelper = new RecyclerHelper<>(adapter.items, adapter);
        reorderHelper.setRecyclerItemDragEnabled(true);
        reorderHelper.setOnDragItemListener(new OnDragListener() {
            @Override
            public void onDragItemListener(int f, int t) {
                // f and t come from the drag helper and are passed on to the adapter unchanged.
                adapter.updatePosition(f,t);

                // persist the new order of every modifier
                for (int i = 0; i < reorderHelper.getList().size(); i++) {
                    // The whole list is renumbered; moving the last of three modifiers to the top
                    // gives positions 0, 1 and 2 in the new order.
                    Modifier Modifier = reorderHelper.getList().get(i);

                    Modifier.setPosition(i);
                    // One update per modifier, addressed by getId, sent without waiting for or
                    // checking its result.
                    Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).document(Modifier.getId())
                            .update("position", i);
                }
            }
        });
        // Attaches the drag handling, so the list can be reordered by touch.
        new ItemTouchHelper(reorderHelper).attachToRecyclerView(recyclerView);

        return rootView;
    }

    @Override
    public void loadModifiers() {
        // Skips the query when the fragment has no activity, since the business id is read through
        // it.
        if (getActivity() != null) {
            // Source.CACHE answers from the device's cached copy only, so modifiers not yet cached
            // are not listed.
            Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).orderBy("position").get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot documentSnapshots) {
                    // The snapshot goes to the adapter, and the empty view then follows the size
                    // of adapter.items.
                    adapter.setModifiers(documentSnapshots);
                    if (adapter.items.size() == 0) {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure the empty view follows whatever the adapter already holds.
                    if (adapter.items.size() == 0) {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
