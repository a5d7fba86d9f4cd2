/*
 * Builds the storefront settings screen. It copies the order, dine-in and pricing settings from
 * AppState.storeFront into switches and inputs, and on save writes them back and passes the whole
 * storefront to FirebaseFunctionsReff.createStorefront. Dine spaces are kept live by a Firestore
 * snapshot listener, and the bottom sheet writes them straight to Firestore, apart from the save
 * button. Delivery slots are edited in the list held on AppState.storeFront's order config, so
 * they reach the backend with the next storefront save. The listener registered in onCreateView is
 * removed in onDestroyView.
 */
package com.eldevio.pos.storefront.settings;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.DeliveryCharge;
import com.eldevio.pos.common.model.storefront.DeliverySlot;
import com.eldevio.pos.common.model.storefront.DineInConfig;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.common.model.storefront.PricingConfig;
import com.eldevio.pos.base.callback.DineSpaceListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the root view and both adapters so the bottom sheets and listeners can reach them after
 * onCreateView returns.
 */
public class StorefrontSettingsFragment extends Fragment {
    private  View rootView;
    /**
     * Backed by dineSpaces; the snapshot listener refills that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private com.eldevio.pos.adapters.DineSpaceAdapter dineSpaceAdapter;
    private com.eldevio.pos.storefront.adapter.DeliverySlotAdapter deliverySlotAdapter;
    /**
     * This same list instance is handed to the adapter, so the listener must clear and refill it
     * in place rather than assign a new list, or the adapter would keep showing the old one.
     */
    List<DineSpace> dineSpaces = new ArrayList<>();
    /**
     * Kept so onDestroyView can stop the Firestore listener; set back to null once removed.
     */
    private ListenerRegistration dineSpaceRegistration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Stores the two strings under the keys "param1" and "param2", which are the keys onCreate
     * reads back from the arguments.
     */
    public static StorefrontSettingsFragment newInstance(String param1, String param2) {
        StorefrontSettingsFragment fragment = new StorefrontSettingsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wiring order matters: the tax, delivery charge and free delivery listeners are attached
     * before the stored values are loaded further down. Loading a value of 5 therefore sets the
     * text and, through the watcher, checks the switch. Loading an empty value unchecks it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragmentStorefrontSettings, container, false);

        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // If the storefront or its order config is null, these controls keep their layout
        // defaults.
        if(getActivity()!=null&& AppState.storeFront!=null&& AppState.storeFront.getOrderConfig()!=null){
            ((Switch) rootView.findViewById(StorefrontResourceIds.deliverySwitch)).setChecked(AppState.storeFront.getOrderConfig().getDeliveryEnabled());
            ((Switch) rootView.findViewById(StorefrontResourceIds.pickupSwitch)).setChecked(AppState.storeFront.getOrderConfig().getPickupEnabled());

            ((Switch) rootView.findViewById(StorefrontResourceIds.allowOrderOnNoStockSwitch)).setChecked(AppState.storeFront.getOrderConfig().getAllowOrderOnNoStock());

            // A null or empty message is shown as an empty field, so no text from the layout stays
            // in the input.
            if (AppState.storeFront.getOrderConfig().getMessageAfterSuccess()!=null&&!AppState.storeFront.getOrderConfig().getMessageAfterSuccess().isEmpty()){
                ((EditText) rootView.findViewById(StorefrontResourceIds.successMessageInput)).setText(AppState.storeFront.getOrderConfig().getMessageAfterSuccess());
            }else {
                ((EditText) rootView.findViewById(StorefrontResourceIds.successMessageInput)).setText("");
            }

        }


        // A missing storefront or order config counts as delivery being off, so the delivery
        // options start hidden.
        if (getActivity()!=null&& AppState.storeFront!=null&& AppState.storeFront.getOrderConfig()!=null&& AppState.storeFront.getOrderConfig().getDeliveryEnabled()){
            rootView.findViewById(StorefrontResourceIds.deliveryOptionsLayout).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(StorefrontResourceIds.deliveryOptionsLayout).setVisibility(View.GONE);
        }

        // The dine-in switch and its layout are set together. A missing DineInConfig is treated as
        // disabled.
        if (getActivity()!=null&& AppState.storeFront!=null&& AppState.storeFront.getDineInConfig()!=null&& AppState.storeFront.getDineInConfig().getDineInEnabled()){
            ((Switch) rootView.findViewById(StorefrontResourceIds.dineInSwitch)).setChecked(true);
            rootView.findViewById(StorefrontResourceIds.dineInLayout).setVisibility(View.VISIBLE);
        }else {
            ((Switch) rootView.findViewById(StorefrontResourceIds.dineInSwitch)).setChecked(false);
            rootView.findViewById(StorefrontResourceIds.dineInLayout).setVisibility(View.GONE);
        }

        ((Switch) rootView.findViewById(StorefrontResourceIds.dineInSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the visibility follows the switch live; the dine-in enabled flag itself is
                // written back only in the save handler.
                if (isChecked){
                    rootView.findViewById(StorefrontResourceIds.dineInLayout).setVisibility(View.VISIBLE);
                }else {
                    rootView.findViewById(StorefrontResourceIds.dineInLayout).setVisibility(View.GONE);
                }
            }
        });

        ((Switch) rootView.findViewById(StorefrontResourceIds.deliverySwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As with dine-in, this only shows or hides the options; deliveryEnabled is copied
                // from the switch on save.
                if (isChecked){
                    rootView.findViewById(StorefrontResourceIds.deliveryOptionsLayout).setVisibility(View.VISIBLE);
                }else {
                    rootView.findViewById(StorefrontResourceIds.deliveryOptionsLayout).setVisibility(View.GONE);
                }
            }
        });

        RecyclerView recyclerView = rootView.findViewById(StorefrontResourceIds.dineSpaceRecyclerView);
        dineSpaceAdapter = new com.eldevio.pos.adapters.DineSpaceAdapter(getActivity(),dineSpaces);
        dineSpaceAdapter.onQueryChanged("sf");
        // Tapping a row opens the sheet in edit mode with that DineSpace; the add button below
        // passes null for create mode.
        dineSpaceAdapter.setListener(new DineSpaceListener() {
            @Override
            public void onDineSpaceSelected(DineSpace dineSpace) {
                showDineSpaceSheet(dineSpace);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(dineSpaceAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Listens to the dine space collection of the business that LocalSave has selected. Every
        // snapshot replaces the whole local list, so an add or edit from the sheet shows up here
        // only after Firestore reports it back.
        dineSpaceRegistration = Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(getActivity())).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
                // On an error the list and adapter are left as they were, so the last good
                // snapshot stays on screen.
                if (e==null){
                    dineSpaces.clear();
                    for (QueryDocumentSnapshot snapshot:documentSnapshots) {
                        // Logs each document's path and id through CrashlyticsReff before it is
                        // converted.
                        CrashlyticsReff.logMessage("DineSpace",snapshot.getReference().getPath(),snapshot.getId());
                        DineSpace dineSpace = snapshot.toObject(DineSpace.class);
                        dineSpaces.add(dineSpace);
                    }
                    dineSpaceAdapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView slotRecyclerView = rootView.findViewById(StorefrontResourceIds.deliverySlotRecyclerView);

        // Creates the slot list on the order config when it is missing. This way the adapter and
        // showDeliverySlotSheet work on the very list that the save button sends.
        if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null && AppState.storeFront.getOrderConfig().getDeliverySlots() == null) {
            AppState.storeFront.getOrderConfig().setDeliverySlots(new ArrayList<>());
        }


        // When there is no storefront or order config, the adapter gets a fresh empty list that
        // nothing else holds.
        deliverySlotAdapter = new com.eldevio.pos.storefront.adapter.DeliverySlotAdapter(
                getActivity(),
                AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null && AppState.storeFront.getOrderConfig().getDeliverySlots() != null ? AppState.storeFront.getOrderConfig().getDeliverySlots() : new ArrayList<>(),
                null
        );



        // A tapped slot opens the sheet in edit mode, and the add button opens it with null.
        deliverySlotAdapter.setOnSlotClickListener(slot -> {
            showDeliverySlotSheet(slot);
        });

        slotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        slotRecyclerView.setNestedScrollingEnabled(false);
        slotRecyclerView.setItemAnimator(new DefaultItemAnimator());
        slotRecyclerView.setAdapter(deliverySlotAdapter);
        slotRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));



        rootView.findViewById(StorefrontResourceIds.addDineSpaceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineSpaceSheet(null);
            }
        });

        rootView.findViewById(StorefrontResourceIds.addDeliverySlotButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliverySlotSheet(null);
            }
        });


        // Each switch clears its input when turned off; typing into the input turns the switch on.
        ((Switch) rootView.findViewById(StorefrontResourceIds.taxSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the text fires the input's watcher, which calls setChecked(false) on a
                // switch that is already off. CompoundButton does not notify when the state is
                // unchanged, so the two listeners do not loop.
                if (!isChecked){ ((EditText)rootView.findViewById(StorefrontResourceIds.taxInput)).setText(""); }
            }
        });
        ((EditText)rootView.findViewById(StorefrontResourceIds.taxInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { ((Switch) rootView.findViewById(StorefrontResourceIds.taxSwitch)).setChecked(s.length() > 0); }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        ((Switch) rootView.findViewById(StorefrontResourceIds.deliveryChargeSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){ ((EditText)rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).setText(""); }
            }
        });
        ((EditText)rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { ((Switch) rootView.findViewById(StorefrontResourceIds.deliveryChargeSwitch)).setChecked(s.length() > 0); }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        ((Switch) rootView.findViewById(StorefrontResourceIds.freeDeliverySwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){ ((EditText)rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).setText(""); }
            }
        });
        ((EditText)rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { ((Switch) rootView.findViewById(StorefrontResourceIds.freeDeliverySwitch)).setChecked(s.length() > 0); }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        if (getActivity()!=null&& AppState.storeFront!=null){
            // Creates an empty PricingConfig on the shared storefront so that this read and the
            // tax write in the save handler have an object to use.
            if(AppState.storeFront.getPricingConfig()==null){
                AppState.storeFront.setPricingConfig(new PricingConfig());
            }
            ((Switch) rootView.findViewById(StorefrontResourceIds.taxSwitch)).setChecked(AppState.storeFront.getPricingConfig().getGlobalTaxPercentage()>0);
            // Only a positive tax counts as set. It is shown with at most one decimal and a dot
            // separator (Locale.US), so 12.0 shows as "12" and 7.26 as "7.3", and
            // Double.parseDouble at save can read the text back.
            if (AppState.storeFront.getPricingConfig().getGlobalTaxPercentage()>0){
                ((EditText) rootView.findViewById(StorefrontResourceIds.taxInput)).setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getPricingConfig().getGlobalTaxPercentage()));
            }else {
                ((EditText) rootView.findViewById(StorefrontResourceIds.taxInput)).setText("");
            }
        }
        if (getActivity()!=null&& AppState.storeFront!=null&& AppState.storeFront.getOrderConfig()!=null){
            // Creates the DeliveryCharge if absent, because both the amount and the free delivery
            // threshold below, and the save handler, read from it.
            if(AppState.storeFront.getOrderConfig().getDeliveryCharge()==null){
                AppState.storeFront.getOrderConfig().setDeliveryCharge(new DeliveryCharge());
            }
            ((Switch) rootView.findViewById(StorefrontResourceIds.deliveryChargeSwitch)).setChecked(AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount()>0);
            // A zero or negative amount loads as switch off with an empty field, the same rule the
            // save handler uses when it writes 0 for off.
            if (AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount()>0){
                ((EditText) rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount()));
            }else {
                ((EditText) rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).setText("");
            }
            ((Switch) rootView.findViewById(StorefrontResourceIds.freeDeliverySwitch)).setChecked(AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove()>0);
            // disableWhenTotalAbove is the order total above which the free delivery switch
            // applies. It is shown the same way, one decimal and a dot, only when it is positive.
            if (AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove()>0){
                ((EditText) rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove()));
            }else {
                ((EditText) rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).setText("");
            }
        }

        // Copies every control back into AppState.storeFront, sends the whole object, and leaves
        // the screen right after the call. A numeric field is stored only when its switch is on
        // and its text is not empty; otherwise 0 is written, which loads again as off.
        rootView.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              AppState.storeFront.getOrderConfig().setDeliveryEnabled(((Switch) rootView.findViewById(StorefrontResourceIds.deliverySwitch)).isChecked());
              AppState.storeFront.getOrderConfig().setPickupEnabled(((Switch) rootView.findViewById(StorefrontResourceIds.pickupSwitch)).isChecked());
              AppState.storeFront.getOrderConfig().setAllowOrderOnNoStock(((Switch) rootView.findViewById(StorefrontResourceIds.allowOrderOnNoStockSwitch)).isChecked());

              // DineInConfig may be absent when the screen opened with dine-in off, so it is
              // created before its flag is set.
              if (AppState.storeFront.getDineInConfig()==null){
                  AppState.storeFront.setDineInConfig(new DineInConfig());
              }
              AppState.storeFront.getDineInConfig().setDineInEnabled(((Switch) rootView.findViewById(StorefrontResourceIds.dineInSwitch)).isChecked());

                // Example: with the switch on and text "5", the tax becomes 5.0. With the switch
                // off, it becomes 0 whatever the field held.
                if (((EditText)rootView.findViewById(StorefrontResourceIds.taxInput)).getText().length() > 0&& ((Switch) rootView.findViewById(StorefrontResourceIds.taxSwitch)).isChecked()){
                    AppState.storeFront.getPricingConfig().setGlobalTaxPercentage(Double.parseDouble(((EditText)rootView.findViewById(StorefrontResourceIds.taxInput)).getText().toString()));
                }else {AppState.storeFront.getPricingConfig().setGlobalTaxPercentage(0);}

                if (((EditText)rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).getText().length() > 0&& ((Switch) rootView.findViewById(StorefrontResourceIds.deliveryChargeSwitch)).isChecked()){
                    AppState.storeFront.getOrderConfig().getDeliveryCharge().setAmount(Double.parseDouble(((EditText)rootView.findViewById(StorefrontResourceIds.deliveryChargeInput)).getText().toString()));
                }else {AppState.storeFront.getOrderConfig().getDeliveryCharge().setAmount(0);}

                if (((EditText)rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).getText().length() > 0&& ((Switch) rootView.findViewById(StorefrontResourceIds.freeDeliverySwitch)).isChecked()){
                    AppState.storeFront.getOrderConfig().getDeliveryCharge().setDisableWhenTotalAbove(Double.parseDouble(((EditText)rootView.findViewById(StorefrontResourceIds.freeDeliveryAboveInput)).getText().toString()));
                }else {AppState.storeFront.getOrderConfig().getDeliveryCharge().setDisableWhenTotalAbove(0);}

                // The storefront sent here also carries the delivery slot list changed through the
                // slot sheet, since that list lives on AppState.storeFront's order config.
                FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront,getActivity());
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * Removes the snapshot listener before the view goes away, so later snapshots no longer refill
     * a list whose adapter and RecyclerView belong to the destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (dineSpaceRegistration != null) {
            dineSpaceRegistration.remove();
            dineSpaceRegistration = null;
        }
        super.onDestroyView();
    }

    /**
     * Opens the shared form sheet for one dine space; a null argument means create. The save
     * writes straight to the business's dine space collection with a merge, and the list on screen
     * changes only when the snapshot listener receives that write.
     */
    private void showDineSpaceSheet(DineSpace dineSpace){
        View bottomSheetLayout  = getLayoutInflater().inflate(com.eldevio.pos.storefront.LayoutIds.bottomSheetForm, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(bottomSheetLayout);
        dialog.show();
        // In landscape, expand the sheet and cap its width at 450dp.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // design_bottom_sheet is the Material dialog's sheet container. Forcing STATE_EXPANDED
            // shows the whole form instead of the collapsed peek height, which is small in
            // landscape.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((android.widget.FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            final Configuration configuration = getActivity().getResources().getConfiguration();
            final int screenWidthDp = configuration.screenWidthDp;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                // Converts 450dp to pixels with the system density, rounding by adding 0.5 before
                // the cast. At density 2.0 this gives 900 px; at 1.5 it gives 675.
                int dpAsPixels = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(dpAsPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // In edit mode the uid is shown but locked, so only the title and input label can change.
        // In create mode the uid is derived from the title as the user types.
        if (dineSpace!=null){
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.uidInput)).setEnabled(false);
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.uidInput)).setText(dineSpace.getUid());
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).setText(dineSpace.getTitle());
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.inputLabelInput)).setText(dineSpace.getInputLabel());
            ((AppCompatButton)bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton)).setText(StoreFrontStrings.updateDineSpace);
        }else {
            ((AppCompatButton)bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton)).setText(com.eldevio.pos.storefront.StoreFrontStrings.addDineSpace);
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Example: typing the title "Table 4!" fills the uid with "table4".
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // The uid follows the title: letters and digits only, lower case.
                   ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.uidInput)).setText(s.toString().replaceAll("[^a-zA-Z0-9]", "").toLowerCase());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        bottomSheetLayout.findViewById(StorefrontResourceIds.sheetCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title is required; without one the sheet stays open and a toast asks for it.
                if (((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).getText().length() > 0) {
                    DineSpace savedSpace = new DineSpace();
                    // Editing changes the passed DineSpace itself and keeps its id. A new one gets
                    // its id from Reff.getTemp(), and that id becomes the Firestore document id
                    // below.
                    if (dineSpace != null) {
                        savedSpace = dineSpace;
                    } else {
                        savedSpace.setId(Reff.getTemp());
                    }
                    savedSpace.setTitle(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).getText().toString());
                    savedSpace.setUid(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.uidInput)).getText().toString());
                    savedSpace.setInputLabel(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.inputLabelInput)).getText().toString());

                    // SetOptions.merge() updates only the fields present in the object, leaving
                    // any other fields on an existing document in place.
                    Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(getActivity())).document(savedSpace.getId()).set(savedSpace, SetOptions.merge());
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), StoreFrontStrings.enterDineSpaceTitle, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reuses the dine space form layout for a delivery slot, hiding the uid and input label rows
     * so only the title input, used as the slot label, remains. Changes go only to the in-memory
     * slot list on AppState.storeFront; nothing is written to Firestore here.
     */
    private void showDeliverySlotSheet(DeliverySlot slot){
        View bottomSheetLayout  = getLayoutInflater().inflate(com.eldevio.pos.storefront.LayoutIds.bottomSheetForm, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(bottomSheetLayout);
        dialog.show();
        // In landscape, expand the sheet and cap its width at 450dp.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((android.widget.FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            final Configuration configuration = getActivity().getResources().getConfiguration();
            final int screenWidthDp = configuration.screenWidthDp;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int dpAsPixels = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(dpAsPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }


        // These two rows belong to the dine space form and have no meaning for a slot.
        bottomSheetLayout.findViewById(StorefrontResourceIds.inputLabelLayout).setVisibility(View.GONE);
        bottomSheetLayout.findViewById(StorefrontResourceIds.uidLayout).setVisibility(View.GONE);


        ((TextView)bottomSheetLayout.findViewById(StorefrontResourceIds.sheetTitle)).setText(StoreFrontStrings.deliverySlotTitle);

        if (slot!=null){
            ((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).setText(slot.getLabel());
            ((AppCompatButton)bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton)).setText(StoreFrontStrings.updateDeliverySlot);
        }else {
            ((AppCompatButton)bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton)).setText(StoreFrontStrings.addDeliverySlot);
        }

        bottomSheetLayout.findViewById(StorefrontResourceIds.sheetCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bottomSheetLayout.findViewById(StorefrontResourceIds.sheetSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label shows a toast and keeps the sheet open.
                if (((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).getText().length() > 0){

                    DeliverySlot deliverySlot = new DeliverySlot();

                    // Edit mode looks up the list entry whose id matches the slot's id, ignoring
                    // case. It sets the new label on the slot and puts the slot at that entry's
                    // index, stopping at the first match. If no id matches, neither the slot nor
                    // the list changes.
                    if (slot!=null){
                        DeliverySlot editedSlot = slot;
                        for (DeliverySlot existing : AppState.storeFront.getOrderConfig().getDeliverySlots()) {
                            if (existing.getId().equalsIgnoreCase(editedSlot.getId())) {
                                editedSlot.setLabel(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).getText().toString());
                                AppState.storeFront.getOrderConfig().getDeliverySlots().set(AppState.storeFront.getOrderConfig().getDeliverySlots().indexOf(existing), editedSlot);
                                break;
                            }
                        }
                    }else {
                        // A new slot gets an id from Reff.getTemp() and is appended to the end of
                        // the shared list.
                        deliverySlot.setId(Reff.getTemp());
                        deliverySlot.setLabel(((EditText)bottomSheetLayout.findViewById(StorefrontResourceIds.titleInput)).getText().toString());
                        AppState.storeFront.getOrderConfig().getDeliverySlots().add(deliverySlot);
                    }
                    // Hands the updated list back to the adapter so the slot list on screen shows
                    // the change.
                    deliverySlotAdapter.setSlots(AppState.storeFront.getOrderConfig().getDeliverySlots());

                    dialog.dismiss();

                }else {
                    Toast.makeText(getActivity(), StoreFrontStrings.enterDeliverySlotLabel,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
