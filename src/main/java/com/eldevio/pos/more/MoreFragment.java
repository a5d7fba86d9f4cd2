/*
 * Builds a two-column grid of option keys for the More screen. It adds each key only when its
 * StaffHelper check returns false, or, for sms and zcar, when the country code or ZCustomCarRent
 * condition holds. onCreateView rebuilds the list, switches between the empty view and the grid,
 * and hands the same list to a HomeSummaryAdapter. call() later refreshes that adapter. The
 * fragment registers itself with its host activity, so it must be hosted by a HomeBaseActivity.
 */
package com.eldevio.pos.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.R;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.home.HomeSummaryAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends Fragment {

    
    private View rootView;
    private HomeSummaryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list by reference, so clearing or refilling it changes what the
     * adapter reads on its next refresh.
     */
    List<String> options = new ArrayList<>();


    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoreFragment() {
    }
    /**
     * Does nothing until onCreateView has created the adapter; after that it redraws every tile
     * from the current options list without rebuilding the list.
     */
    public void call(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_base, container, false);
        ((HomeBaseActivity)getActivity()).setResumeCallback(this);
        // Cleared first because the fragment instance outlives its view; without this, each time
        // the view is recreated a second copy of every key would be appended.
        options.clear();
        if (!StaffHelper.checkItemView(getActivity(), false)) {
            options.add("storefront");
        }
        if (!StaffHelper.checkCustomerView(getActivity(), false)) {
            options.add("customers");
        }
        if (!StaffHelper.checkCanGiveCredit(getActivity(), false)) {
            options.add("due");
        }
        if (!StaffHelper.checkCanAddExpense(getActivity(), false)) {
            options.add("expense");
        }
        if (!StaffHelper.checkReport(getActivity(), false)) {
            options.add("lowStocks");
        }
        if (!StaffHelper.checkStaff(getActivity(), false)) {
            options.add("staff");
        }
        // Compared case-insensitively, so a stored code of "in" also adds sms.
        if (LocalSave.getCountryCode(getActivity()).equalsIgnoreCase("IN")) {
            options.add("sms");
        }
        // Uses the same check as storefront, so storefront and items either both appear or neither
        // does.
        if (!StaffHelper.checkItemView(getActivity(), false)) {
            {
                options.add("items");
            }
        }

        if (!StaffHelper.checkAdminItems(getActivity(), false)) {
            {
                options.add("costPrice");
                options.add("sellingPrice");
            }
        }

        if(ZCustomCarRent.is()){
            options.add("zcar");
        }

        // Example: a staff member who fails every StaffHelper check, is outside IN and has no
        // ZCustomCarRent gets an empty list, so only no_list is shown.
        if (options.size()==0) {
            rootView.findViewById(R.id.no_list).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.no_list).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        }


        // The adapter receives keys in the order they were added above, so reordering the checks
        // reorders the list it is given.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new HomeSummaryAdapter(getActivity(),options);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }


 
}
