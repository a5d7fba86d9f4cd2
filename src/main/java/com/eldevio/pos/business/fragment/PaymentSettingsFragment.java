/*
 * Screen for editing the business's list of payment modes. onCreateView loads the saved modes from
 * shared business state, forces the built-in modes to the front of that list, and builds two
 * RecyclerView lists with PaymentSettingsAdapter: the selected modes, and suggestions made of the
 * extra default modes not yet selected. Both adapters are given the fragment's own list objects,
 * so code that changes selectedModes or suggestions then calls update() to redraw. A dialog lets
 * the user type a new mode, which is appended and written back to the business document in
 * Firestore.
 */
package com.eldevio.pos.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.adapter.PaymentSettingsAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PaymentSettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PaymentSettingsFragment extends Fragment {

    public RecyclerView suggestionsRecycler, selectedRecycler;
    public PaymentSettingsAdapter suggestionsAdapter, selectedAdapter;
    /**
     * Passed to selectedAdapter in onCreateView; update() redraws without handing the list over
     * again, so later edits go into this same object.
     */
    public List<String> selectedModes = new ArrayList<>();
    public Map<String, List<String>> paymentModeMap = new HashMap<>();
    public List<String> suggestions = new ArrayList<>();
    public View addButton, rootView;

    public List<String> defaultModes = new ArrayList<>();

    /**
     * Both come from the newInstance arguments "param1" and "param2" and are read in onCreate; a
     * paymentType of "upi", in any case, opens the UPI dialog once the view is built.
     */
    public String paymentType;
    public String extraParam;

    private void loadPaymentModes() {
        selectedModes.clear();
        defaultModes.clear();

        // With no business loaded, or no saved setting, the list starts empty and addDefaultModes
        // fills in the built-in modes.
        if (StateValue.businessValue != null) {
            selectedModes = StateValue.businessValue.getPaymentSetting();
            if (selectedModes == null){
                selectedModes = new ArrayList<>();
            }
        } else {
            selectedModes = new ArrayList<>();
        }
        defaultModes.add("Store Credit");
        defaultModes.add("Google Pay");
    }

    public PaymentSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment PaymentSettingsFragment.
     */
    public static PaymentSettingsFragment newInstance(String param1, String param2) {
        PaymentSettingsFragment fragment = new PaymentSettingsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Rebuilds suggestions as defaultModes minus any already selected; with "Google Pay" selected,
     * only "Store Credit" remains.
     */
    public void refreshSuggestions() {
        suggestions.clear();
        for (String mode : defaultModes) {
            suggestions.add(mode);
        }
        for (String mode : defaultModes) {
            if (selectedModes.contains(mode)) {
                suggestions.remove(mode);
            }
        }
    }

    public void addDefaultModes() {
        suggestions.clear();
        for (String mode : defaultModes) {
            suggestions.add(mode);
        }
        // Each missing built-in mode is inserted at its fixed index, and the saved order of
        // everything else is kept. Starting from ["Credit", "Cheque"], Cash goes to 0, Debit Card
        // to 1 and Credit Card to 2, giving ["Cash", "Debit Card", "Credit Card", "Credit",
        // "Cheque"]; Credit is already there and stays put. Each index stays in range because
        // every earlier built-in mode is either present or has just been inserted.
        if (!selectedModes.contains("Cash")) {
            selectedModes.add(0, "Cash");
        }
        if (!selectedModes.contains("Debit Card")) {
            selectedModes.add(1, "Debit Card");
        }
        if (!selectedModes.contains("Credit Card")) {
            selectedModes.add(2, "Credit Card");
        }
        if (!selectedModes.contains("Credit")) {
            selectedModes.add(3, "Credit");
        }
        // UPI / BHIM goes to index 4 only when Common.isUpiEnabledForCountry accepts the saved
        // country code; otherwise any saved copy is removed, including when the fragment has no
        // activity.
        if (getActivity() != null && Common.isUpiEnabledForCountry(LocalSave.getCountryCode(getActivity()))) {
            if (!selectedModes.contains("UPI / BHIM")) {
                selectedModes.add(4, "UPI / BHIM");
            }
        } else {
            if (selectedModes.contains("UPI / BHIM")) {
                selectedModes.remove("UPI / BHIM");
            }
        }
        for (String mode : defaultModes) {
            if (selectedModes.contains(mode)) {
                suggestions.remove(mode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paymentType = getArguments().getString("param1");
            extraParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_payment_settings, container, false);
        loadPaymentModes();
        addDefaultModes();
        suggestionsRecycler = (RecyclerView) rootView.findViewById(R.id.suggestion_list);
        selectedRecycler = (RecyclerView) rootView.findViewById(R.id.payment_mode_list);
        addButton = rootView.findViewById(R.id.add_payment_mode);
        // The two adapters differ only in their list and their string argument ("sugg_list" versus
        // "list"), and both receive this fragment.
        suggestionsAdapter = new PaymentSettingsAdapter(getActivity(), suggestions, "sugg_list", this);
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionsRecycler.setItemAnimator(new DefaultItemAnimator());
        suggestionsRecycler.setAdapter(suggestionsAdapter);
        // A saved "ADD NEW" entry is dropped before the selected list is shown.
        if (selectedModes != null && selectedModes.contains("ADD NEW")){
            selectedModes.remove("ADD NEW");
        }
        selectedAdapter = new PaymentSettingsAdapter(getActivity(), selectedModes, "list", this);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedRecycler.setAdapter(selectedAdapter);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_add_payment_mode, false).cancelable(false).typeface("lato_bold.ttf", "lato_regular.ttf").show();
                EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.payment_mode_name);
                // Posted to run after this click handler returns, so after requestFocus below; the
                // activity check covers the fragment detaching before it runs.
                editText.post(() -> {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                editText.requestFocus();
                dialog.getCustomView().findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty text only shows a toast. Otherwise the text is appended exactly as
                        // typed, without comparing it to existing entries, and the whole list is
                        // written.
                        if (editText.getText().length() > 0) {
                            Map<String, Object> data = new HashMap<>();
                            selectedModes.add(editText.getText().toString());
                            data.put("paymentSetting", selectedModes);
                            // SetOptions.merge replaces only the paymentSetting field and keeps
                            // the document's other fields.
                            Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(data, SetOptions.merge());
                            // Redraws both lists; suggestions are not recomputed at this point.
                            update();
                            dialog.dismiss();
                            Toast.makeText(getActivity(), R.string.payment_mode_added, Toast.LENGTH_LONG).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("paymentmode_name", editText.getText().toString() );
                            Common.addEvent(getContext(), "payment_settings_add_new", bundle, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.enter_payment_mode_name, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                dialog.getCustomView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        if(paymentType != null && paymentType.equalsIgnoreCase("upi")){
            selectedAdapter.showUpiDialog();
        }

        return rootView;
    }

    /**
     * Only notifies the two adapters, so callers must change selectedModes or suggestions in place
     * before calling it.
     */
    public void update() {
        selectedAdapter.notifyDataSetChanged();
        suggestionsAdapter.notifyDataSetChanged();
    }


}
