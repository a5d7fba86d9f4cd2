/*
 * Shows the selected business's modifiers, ordered by their "position" field, with an empty view
 * when there are none. onCreateView builds the list and registers this fragment as the activity's
 * modifiersChangedListener. The list is filled by onModifiersChanged, which AddModifierFragment
 * calls after each save or delete. Each refresh reads only the local Firestore cache and then
 * shows or hides the empty view by the adapter's item count.
 */
package com.eldevio.com.inventory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.Ids;
import com.eldevio.com.inventory.Layouts;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.ModifierAdapter;
import com.eldevio.com.inventory.listner.ModifiersChangedListener;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

public class ModifierFragment extends Fragment implements ModifiersChangedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public RecyclerView recyclerView;
    public ModifierAdapter adapter;
    public String modifierId;
    public String mParam2;
    public View rootView;

    public static ModifierFragment newInstance(String param1, String param2) {
        ModifierFragment fragment = new ModifierFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modifierId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onModifiersChanged() {

        // After detach getActivity is null and the business id cannot be read, so the refresh is
        // skipped.
        if (getActivity() != null) {
            // This is a cache-only query, so fresh writes from AddModifierFragment show up without
            // a server round trip. adapter.setModifiers rebuilds the rows from the snapshot.
            Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(getActivity())).orderBy("position").get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot pQuerySnapshot) {
                    adapter.setModifiers(pQuerySnapshot);
                    // The empty view follows the item count after the update. For example,
                    // deleting the last modifier leaves zero items and shows it.
                    if (adapter.items.size() == 0) {
                        rootView.findViewById(Ids.empty_view).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(Ids.empty_view).setVisibility(View.GONE);
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure the adapter keeps its previous items, and the empty view reflects
                    // that existing count.
                    if (adapter.items.size() == 0) {
                        rootView.findViewById(Ids.empty_view).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(Ids.empty_view).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.fragment_modifier, container, false);
        recyclerView = rootView.findViewById(Ids.recycler_view);
        adapter = new ModifierAdapter(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ((InventoryMainActivity) getActivity()).setModifiersChangedListener(this);

        return rootView;
    }
}
