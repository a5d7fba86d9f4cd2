/*
 * Shows the activity records of one order in one store as a paged list read from Firestore.
 * newInstance packs the store and order ids into the arguments, and onCreate copies them into
 * storeId and orderId. onCreateView builds the list and requests the first page of six records,
 * newest first by "d". The load-more button then asks for four more each time, starting after the
 * lastSnapshot cursor. That cursor is the only state the two queries share, so loadMore does
 * nothing until a first page has returned at least one record.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.adapter.ActivityAdapter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ItemActivity;

public class ActivityFragment extends Fragment {

    private RecyclerView recyclerView;
    private View rootView;

    /**
     * Used as the document id under the selected business's items collection.
     */
    private String storeId;
    /**
     * Matched against each activity record's "oId" field, so only this order's records are listed.
     */
    private String orderId;

    private ActivityAdapter adapter;
    /**
     * Last document of the most recent non-empty page; null until a page returns a document.
     */
    private DocumentSnapshot lastSnapshot;

    /**
     * param1 becomes storeId and param2 becomes orderId in onCreate; both must be set before the
     * view is created, because the queries build their paths and filters from them.
     */
    public static ActivityFragment newInstance(String param1, String param2) {
        ActivityFragment fragment = new ActivityFragment();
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
            storeId = getArguments().getString("param1");
            orderId = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragmentItemActivity, container, false);
        recyclerView = rootView.findViewById(IdRes.activityRecyclerView);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ActivityAdapter(getActivity());

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // Runs after the adapter is attached, so the query's results have a list to fill.
        loadActivities();

        rootView.findViewById(IdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdRes.loadMoreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        return rootView;
    }

    private void loadActivities() {
        String selectedBusinessId = LocalSave.getSelectedBusinessId(getActivity());
        // Reads the "activity" subcollection of storeId, keeps records whose "oId" equals orderId,
        // sorts them newest first by "d" and takes at most six.
        Reff.getBusinessItems(selectedBusinessId).document(storeId).collection("activity").whereEqualTo("oId", orderId).orderBy("d", Query.Direction.DESCENDING).limit(6).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
                if (documentSnapshots != null) {
                    if (documentSnapshots.size() > 0) {
                        // The last document of the page is the oldest one shown, for example the
                        // sixth of six, and it becomes the cursor for the next page; an empty page
                        // leaves the cursor null.
                        lastSnapshot = documentSnapshots.getDocuments().get(documentSnapshots.getDocuments().size() - 1);
                    }
                    for (DocumentSnapshot snapshot : documentSnapshots) {
                        adapter.add(snapshot.toObject(ItemActivity.class));
                    }


                    // The load-more row appears after the first page even when it holds fewer than
                    // six records.
                    rootView.findViewById(IdRes.loadMoreContainer).setVisibility(View.VISIBLE);
                    rootView.findViewById(IdRes.progressBar).setVisibility(View.GONE);
                    // One full refresh after all the records are added, instead of one per record.
                    adapter.notifyDataSetChanged();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure only the spinner is hidden; the load-more row stays hidden and the
                // cursor stays null.
                rootView.findViewById(IdRes.progressBar).setVisibility(View.GONE);

            }
        });
    }

    public void loadMore() {
        // Without a cursor no first page has arrived, so there is nothing to continue from.
        if (lastSnapshot != null) {
            rootView.findViewById(IdRes.progressBar).setVisibility(View.VISIBLE);
            String selectedBusinessId = LocalSave.getSelectedBusinessId(getActivity());
            // Same filter and order as the first page, resumed after the cursor, four at a time;
            // after a first page of six, the next call brings records seven to ten.
            Reff.getBusinessItems(selectedBusinessId).document(storeId).collection("activity").whereEqualTo("oId", orderId).orderBy("d", Query.Direction.DESCENDING).startAfter(lastSnapshot).limit(4).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot documentSnapshots) {
                    if (documentSnapshots != null) {
                        if (documentSnapshots.size() > 0) {
                            lastSnapshot = documentSnapshots.getDocuments().get(documentSnapshots.getDocuments().size() - 1);
                        }
                        for (DocumentSnapshot snapshot : documentSnapshots) {
                            adapter.add(snapshot.toObject(ItemActivity.class));
                        }
                        // Only an empty page hides the load-more row, so a short page of one to
                        // three records leaves it visible, and the following tap gets an empty
                        // page and hides it.
                        if (documentSnapshots.size() == 0) {
                            rootView.findViewById(IdRes.loadMoreContainer).setVisibility(View.GONE);
                        }
                        rootView.findViewById(IdRes.progressBar).setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

        }
    }


}
