package com.eldevio.pos.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.adapter.CartItemAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ItemSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ItemSearchFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View rootView;
    private CartItemAdapter adapter;
    private RecyclerView itemsList;

    public ItemSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ItemSearchFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ItemSearchFragment newInstance(String param1, String param2) {
        ItemSearchFragment fragment = new ItemSearchFragment();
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
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The host must be a CapitanTablesActivity. The list starts with every item and price pair
     * from AppState.items that is in its cart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(LayoutIds.fragmentItemSearch,container,false);
        // Back is delegated to the activity so its own back handling decides what closes.
        rootView.findViewById(IdResources.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        itemsList=(RecyclerView)rootView.findViewById(IdResources.itemsList);
        adapter=new CartItemAdapter(getActivity());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        itemsList.setLayoutManager(layoutManager);
        itemsList.setItemAnimator(new DefaultItemAnimator());
        itemsList.setAdapter(adapter);
        itemsList.setNestedScrollingEnabled(false);
        if(adapter!=null) {
            for (Items item : AppState.items) {
                // An item adds one row per price unit found in the cart, so the same item can
                // appear several times. Keys are item id and price-unit id joined by an
                // underscore: "A1" and "p2" give "A1_p2".
                for (PricePerUnit price:item.getPrice_unit())
                if(getActivity()!=null&&((CapitanTablesActivity) getActivity()).containsProduct(item.getoId() + "_" + price.getId()))
                    adapter.addItem(item.getoId() + "_" + price.getId());
            }
            adapter.notifyDataSetChanged();
        }

        ((EditText)rootView.findViewById(IdResources.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change re-filters with the whole current text, not just the typed
                // characters. An empty field passes "".
                adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }
}
