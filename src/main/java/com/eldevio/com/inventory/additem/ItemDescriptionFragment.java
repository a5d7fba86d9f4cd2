/*
 * Keeps the notes, barcode and SKU inputs in step with String fields of AddItemsActivity in both
 * directions. When the view is created, each non-empty activity value is copied into its input
 * before that input's watcher is attached, so the initial fill does not echo back. After that,
 * every keystroke writes the input back to the activity. onMainBarcodeScanned refreshes only the
 * barcode, and setUserVisibleHint refreshes only the notes.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.callback.BarcodeCallback;

/**
 * Notes, barcode and SKU inputs mirrored into fields of AddItemsActivity. It is registered as the
 * activity's BarcodeCallback so the barcode field can be refreshed through onMainBarcodeScanned().
 */
public class ItemDescriptionFragment extends Fragment implements BarcodeCallback {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View rootView;
    /**
     * Stores both strings in the arguments bundle under the two keys above.
     */
    public static ItemDescriptionFragment newInstance(String param1, String param2) {
        ItemDescriptionFragment fragment = new ItemDescriptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ItemDescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragmentItemDescription, container, false);
        ((AddItemsActivity) getActivity()).setMainBarcodeCallback(this);
        // Copies only a non-empty value, so a null or empty note leaves the input blank.
        if (getActivity() != null && ((AddItemsActivity) getActivity()).notes != null &&  ! ((AddItemsActivity) getActivity()).notes.isEmpty()) {
            ((EditText) rootView.findViewById(IdRes.notesInput)).setText(((AddItemsActivity) getActivity()).notes);
        }
        ((EditText) rootView.findViewById(IdRes.notesInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the notes exactly as typed, so clearing the input leaves an empty string
                // in the activity.
                if(getActivity() != null){
                    ((AddItemsActivity) getActivity()).notes = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Filled before the barcode watcher below is attached, so this setText does not write the
        // value straight back.
        if (getActivity() != null && ((AddItemsActivity) getActivity()).barcode != null &&  ! ((AddItemsActivity) getActivity()).barcode.isEmpty()) {
            ((EditText) rootView.findViewById(IdRes.barcodeInput)).setText(((AddItemsActivity) getActivity()).barcode);
        }
        if (getActivity() != null && ((AddItemsActivity) getActivity()).sku != null &&  ! ((AddItemsActivity) getActivity()).sku.isEmpty()) {
            ((EditText) rootView.findViewById(IdRes.skuInput)).setText(((AddItemsActivity) getActivity()).sku);
        }
        // Shows the info string as a short toast; it does not change any field.
        rootView.findViewById(IdRes.infoButton).setOnClickListener(view -> Toast.makeText(getActivity(), StringRes.infoMessage, Toast.LENGTH_SHORT).show());
        ((EditText) rootView.findViewById(IdRes.barcodeInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(getActivity() != null){
                    // A cleared input stores "" rather than null, so the activity's non-empty
                    // checks treat the barcode as absent.
                    if(s.length() > 0){
                        ((AddItemsActivity) getActivity()).barcode = s.toString();
                    } else {
                        ((AddItemsActivity) getActivity()).barcode = "";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((EditText) rootView.findViewById(IdRes.skuInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(getActivity() != null){
                    // Works like the barcode watcher: an empty SKU input leaves "" in the
                    // activity.
                    if(s.length() > 0){
                        ((AddItemsActivity) getActivity()).sku = s.toString();
                    } else {
                        ((AddItemsActivity) getActivity()).sku = "";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public void onMainBarcodeScanned() {
        // The watcher is attached by now, so this setText also writes the same barcode back to the
        // activity. A null or empty barcode leaves the input unchanged, so a scan cannot clear it.
        // The method uses rootView, so it needs onCreateView to have run.
        if (getActivity() != null && ((AddItemsActivity) getActivity()).barcode != null &&  ! ((AddItemsActivity) getActivity()).barcode.isEmpty()) {
            ((EditText) rootView.findViewById(IdRes.barcodeInput)).setText(((AddItemsActivity) getActivity()).barcode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when a paging host marks this page visible. The getView check skips calls made
        // before the view exists, and the setText re-stores the same notes through the watcher.
        if (isVisibleToUser) {
            if (getView() != null) {
                if (getActivity() != null && ((AddItemsActivity) getActivity()).notes != null &&  ! ((AddItemsActivity) getActivity()).notes.isEmpty()) {
                    ((EditText) rootView.findViewById(IdRes.notesInput)).setText(((AddItemsActivity) getActivity()).notes);
                }
            }
        }
    }
}
