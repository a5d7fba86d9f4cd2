/*
 * Edits a storefront's order settings: delivery, pickup, enquiries, dine-in spaces, delivery
 * slots, tax, delivery and packing charges, appointments and payment providers. onCreateView fills
 * the widgets from the shared AppState.storeFront through update(), wires listeners that mostly
 * call showSaveBar(), and opens two Firestore snapshot listeners that keep the dine-space list and
 * the storefront-compatible payment providers current; onDestroyView removes both. Delivery-slot
 * edits change AppState.storeFront in memory only, while the dine-space and payment-provider
 * sheets write straight to Firestore. The save button copies every widget back into
 * AppState.storeFront and hands it to FirebaseFunctionsReff.createStorefront.
 */
package com.eldevio.pos.storefront.ui.ordersetting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.adapters.DineSpaceAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.DineSpaceListener;
import com.eldevio.pos.base.callback.PaymentProviderListener;
import com.eldevio.pos.base.callback.ProviderConfigListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CreatePayuMerchant;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.PaymentProvider;
import com.eldevio.pos.common.model.StoreFront;
import com.eldevio.pos.common.model.retrofit.ApiError;
import com.eldevio.pos.common.model.storefront.AppointmentConfig;
import com.eldevio.pos.common.model.storefront.Contact;
import com.eldevio.pos.common.model.storefront.DeliveryCharge;
import com.eldevio.pos.common.model.storefront.DeliverySlot;
import com.eldevio.pos.common.model.storefront.DineInConfig;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.common.model.storefront.PackingCharge;
import com.eldevio.pos.common.model.storefront.PaymentConfig;
import com.eldevio.pos.common.model.storefront.PricingConfig;
import com.eldevio.pos.common.model.storefront.ProviderConfig;
import com.eldevio.pos.storefront.AppointmentSettingsActivity;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.adapter.DeliverySlotAdapter;
import com.eldevio.pos.storefront.adapter.DeliverySlotClickListener;
import com.eldevio.pos.storefront.adapter.PaymentProviderAdapter;
import com.eldevio.pos.storefront.adapter.Updatable;
import com.eldevio.pos.storefront.databinding.FormBinding;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Passed as the Updatable to both DeliverySlotAdapter and PaymentProviderAdapter, and registered
 * with StoreFrontHomeActivity, so those objects can ask it to re-read the stored config through
 * update().
 */
public class OrderSettingFragment extends Fragment implements Updatable {

    /**
     * Set in onCreateView before anything else touches the views; every helper below dereferences
     * it without a null check, so none of them may run before that point.
     */
    private FormBinding binding;
    private DineSpaceAdapter dineSpaceAdapter;
    private DeliverySlotAdapter deliverySlotAdapter;
    private PaymentProviderAdapter paymentProviderAdapter;
    /**
     * The same list object is handed to dineSpaceAdapter, and the snapshot listener clears and
     * refills it in place, so the adapter sees new rows after notifyDataSetChanged without being
     * rebuilt.
     */
    List<DineSpace> dineSpaces = new ArrayList<>();
    /**
     * Holds "fixed" or "percentage" once selectPackingType has run; while it is null, the save
     * button stores no packing charge even when the packing switch is on.
     */
    private String packingType = null;
    /**
     * True while update() copies stored values into the widgets, so the change listeners it
     * triggers do not reveal the save bar.
     */
    public boolean isUpdating = false;
    /**
     * Registration of the dine-space snapshot listener; it stays null when onCreateView takes the
     * setup-layout branch.
     */
    private ListenerRegistration dineSpaceRegistration;
    /**
     * Registration of the payment-provider snapshot listener; it stays null when onCreateView
     * takes the setup-layout branch, like the one above.
     */
    private ListenerRegistration providerRegistration;


    /**
     * Only acts in landscape: it expands the sheet fully, and on screens wider than 450dp it caps
     * the window at 450dp converted to pixels. With a density of 2.0, (int)(450 * 2.0 + 0.5) gives
     * 900 px; the added 0.5 rounds to the nearest pixel instead of truncating. Each caller invokes
     * it after show().
     */
    private void applyBottomSheetLayout(BottomSheetDialog dialog) {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // design_bottom_sheet is the container the Material BottomSheetDialog wraps its
            // content in; its behavior controls the expanded or collapsed state.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getActivity().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * The payu option row is shown only when the saved country code equals "in", compared ignoring
     * case; any other code hides it.
     */
    private void setIndiaOnlyVisibility(BottomSheetDialog dialog) {
        if (LocalSave.getCountryCode(getActivity()).equalsIgnoreCase("in")) {
            dialog.findViewById(StorefrontResourceIds.payuOption).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(StorefrontResourceIds.payuOption).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the gateway chooser. Whether a provider named "payu" is already in
     * AppState.paymentProviders decides between showing its connected layout and making the option
     * open the merchant signup sheet.
     */
    private void showPaymentProviderSheet() {
        View view = getLayoutInflater().inflate(LayoutIds.paymentProviderSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        applyBottomSheetLayout(dialog);
        setIndiaOnlyVisibility(dialog);

        // The three provider icons are fetched from remote addresses by Constant.loadImage into
        // the sheet's image views.
        Constant.loadImage(getActivity(), "https://www.flaticon.com/svg/static/icons/svg/825/825520.svg", view.findViewById(StorefrontResourceIds.providerIconOne));

        Constant.loadImage(getActivity(), "https://www.flaticon.com/svg/static/icons/svg/888/888870.svg", view.findViewById(StorefrontResourceIds.providerIconTwo));

        Constant.loadImage(getActivity(), "https://www.brandeps.com/logo-download/S/Stripe-logo-vector-01.svg", view.findViewById(StorefrontResourceIds.stripeLogo));

        PaymentProvider payuProvider = null;
        // The loop does not break, so with several matches the last one wins.
        // AppState.paymentProviders is rebuilt by the provider snapshot listener in onCreateView
        // and holds only providers whose sfCompatible field is true.
        for (PaymentProvider pp : AppState.paymentProviders) {
            if (pp.ProviderName.equals("payu")) {
                payuProvider = pp;
            }
        }

        // When already connected, the option gets no click listener, so tapping it does nothing.
        if (payuProvider != null) {
            dialog.findViewById(StorefrontResourceIds.payuSetupLayout).setVisibility(View.GONE);
            dialog.findViewById(StorefrontResourceIds.payuConnectedLayout).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(StorefrontResourceIds.payuOption).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The signup sheet opens with no prefilled data and without the status
                    // section; the chooser is then dismissed.
                    showPayuSheet(false, null);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Reuses the generic edit sheet for a delivery slot: a null slot means adding a new one,
     * otherwise the slot is edited and can be deleted. Changes land in AppState.storeFront's
     * delivery-slot list and only reach the server when the main save button runs.
     */
    private void showDeliverySlotSheet(final DeliverySlot deliverySlot) {
        final View view = getLayoutInflater().inflate(LayoutIds.editSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();

        // Same landscape sizing as applyBottomSheetLayout, written out inline.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getActivity().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        // Slots have only a label, so the input-label and uid fields of the shared layout are
        // hidden.
        view.findViewById(StorefrontResourceIds.inputLabelLayout).setVisibility(View.GONE);
        view.findViewById(StorefrontResourceIds.uidLayout).setVisibility(View.GONE);

        ((TextView) view.findViewById(StorefrontResourceIds.titleText)).setText(StoreFrontStrings.slotSheetTitle);
        // Editing mode: prefill the label, relabel the save button and expose the delete button.
        if (deliverySlot != null) {
            ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).setText(deliverySlot.getLabel());
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.saveButton)).setText(StoreFrontStrings.updateSlotText);
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.deleteButton)).setVisibility(View.VISIBLE);
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.deleteButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first slot whose id matches ignoring case. The break is
                    // required: removing from the list inside a for-each and then continuing would
                    // throw ConcurrentModificationException on the next step.
                    for (DeliverySlot ds : AppState.storeFront.getOrderConfig().getDeliverySlots()) {
                        if (ds.getId().equalsIgnoreCase(deliverySlot.getId())) {
                            ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).setText("");
                            AppState.storeFront.getOrderConfig().getDeliverySlots().remove(ds);
                            break;
                        }
                    }
                    // Re-binds the adapter to the updated list and shows the save bar, since
                    // nothing is persisted yet.
                    deliverySlotAdapter.setSlots(AppState.storeFront.getOrderConfig().getDeliverySlots());
                    dialog.dismiss();
                    showSaveBar();
                }
            });
        } else {
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.saveButton)).setText(StoreFrontStrings.addSlotText);
        }

        view.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label is rejected with a toast and the sheet stays open.
                if (((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().length() > 0) {
                    // This new object is only used in the add branch; editing mutates the passed
                    // slot instead.
                    DeliverySlot ds = new DeliverySlot();
                    if (deliverySlot != null) {
                        // Finds the slot's position by id, sets the new label on the passed object
                        // and writes it back at that index. If no id matches, the list is left
                        // unchanged.
                        int index = 0;
                        for (DeliverySlot slot : AppState.storeFront.getOrderConfig().getDeliverySlots()) {
                            if (slot.getId().equalsIgnoreCase(deliverySlot.getId())) {
                                deliverySlot.setLabel(((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().toString());
                                AppState.storeFront.getOrderConfig().getDeliverySlots().set(index, deliverySlot);
                                break;
                            }
                            index++;
                        }
                    } else {
                        // A new slot gets its id from Reff.getTemp() and is appended to the end of
                        // the list.
                        ds.setId(Reff.getTemp());
                        ds.setLabel(((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().toString());
                        AppState.storeFront.getOrderConfig().getDeliverySlots().add(ds);
                    }
                    // The adapter is refreshed from the same list in both the add and edit cases
                    // before the save bar appears.
                    deliverySlotAdapter.setSlots(AppState.storeFront.getOrderConfig().getDeliverySlots());
                    dialog.dismiss();
                    showSaveBar();
                } else {
                    Toast.makeText(getActivity(), StoreFrontStrings.slotNameRequired, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Adds or edits a dine space: a null argument means a new space. Unlike delivery slots, the
     * result is written to Firestore at once, and the list refreshes through the dine-space
     * snapshot listener rather than here.
     */
    private void showDineSpaceSheet(final DineSpace dineSpace) {
        final View view = getLayoutInflater().inflate(LayoutIds.editSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        // Same landscape sizing as applyBottomSheetLayout, written out inline.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getActivity().getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        // An existing space keeps its uid: the field is filled and disabled so only the title and
        // input label can change.
        if (dineSpace != null) {
            ((EditText) view.findViewById(StorefrontResourceIds.uidInput)).setEnabled(false);
            ((EditText) view.findViewById(StorefrontResourceIds.uidInput)).setText(dineSpace.getUid());
            ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).setText(dineSpace.getTitle());
            ((EditText) view.findViewById(StorefrontResourceIds.inputLabelInput)).setText(dineSpace.getInputLabel());
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.saveButton)).setText(StoreFrontStrings.updateSpaceText);
        } else {
            ((AppCompatButton) view.findViewById(StorefrontResourceIds.saveButton)).setText(StoreFrontStrings.addSpaceText);
            ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The uid follows the title as lowercase letters and digits only
                    ((EditText) view.findViewById(StorefrontResourceIds.uidInput)).setText(charSequence.toString().replaceAll("[^a-zA-Z0-9]", "").toLowerCase());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        view.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title is rejected with a toast and nothing is written.
                if (((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().length() > 0) {
                    DineSpace ds = new DineSpace();
                    if (dineSpace != null) {
                        // Editing mutates the passed DineSpace itself; a new space gets an id from
                        // Reff.getTemp(), which becomes its document id.
                        ds = dineSpace;
                    } else {
                        ds.setId(Reff.getTemp());
                    }
                    ds.setTitle(((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().toString());
                    ds.setUid(((EditText) view.findViewById(StorefrontResourceIds.uidInput)).getText().toString());
                    ds.setInputLabel(((EditText) view.findViewById(StorefrontResourceIds.inputLabelInput)).getText().toString());
                    // Written with SetOptions.merge, so fields of the document not set on this
                    // object are kept. No local list is touched; the snapshot listener delivers
                    // the change.
                    Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(getActivity())).document(ds.getId()).set(ds, SetOptions.merge());
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), StoreFrontStrings.spaceNameRequired, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Collects name, email and phone for merchant signup and sends them with the selected business
     * id through CreatePayuMerchant. When a provider comes back, this sheet closes and the
     * provider editor opens for it. afterTransaction reveals the status section; a non-null data
     * map prefills and locks the fields and fills the status views.
     */
    private void showPayuSheet(boolean afterTransaction, Map<String, Object> data) {
        final View view = getLayoutInflater().inflate(LayoutIds.payuSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        applyBottomSheetLayout(dialog);

        view.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(StorefrontResourceIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fullName = ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().toString().trim();
                String email = ((EditText) view.findViewById(StorefrontResourceIds.emailInput)).getText().toString().trim();
                String phone = ((EditText) view.findViewById(StorefrontResourceIds.phoneInput)).getText().toString().trim();
                // Fields are checked in the order name, email, phone; only the first empty one is
                // reported and nothing is sent.
                if (fullName.length() == 0) {
                    Constant.toastError(getActivity(), "Name Cannot be Empty");
                } else if (email.length() == 0) {
                    Constant.toastError(getActivity(), "Email Cannot be Empty");
                } else if (phone.length() == 0) {
                    Constant.toastError(getActivity(), "Mobile Number Cannot be Empty");
                } else {
                    // The body values are read again from the inputs and trimmed, so they equal
                    // the checked locals.
                    Map<String, Object> body = new HashMap<>();
                    body.put("businessId", LocalSave.getSelectedBusinessId(getActivity()));
                    body.put("email", ((EditText) view.findViewById(StorefrontResourceIds.emailInput)).getText().toString().trim());
                    body.put("fullName", ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).getText().toString().trim());
                    body.put("phone", ((EditText) view.findViewById(StorefrontResourceIds.phoneInput)).getText().toString().trim());
                    PaymentProviderListener listener = new PaymentProviderListener() {
                        @Override
                        public void onProviderSelected(PaymentProvider paymentProvider) {
                            dialog.dismiss();
                            // ProviderConfig.fromPaymentProvider turns the returned provider into
                            // the editable form that showProviderSheet expects.
                            ProviderConfig providerConfig = new ProviderConfig().fromPaymentProvider(paymentProvider);
                            showProviderSheet(providerConfig);
                        }

                        @Override
                        public void onApiError(ApiError apiError) {

                        }
                    };
                    new CreatePayuMerchant().Create(getActivity(), body, listener);
                }
            }
        });

        if (afterTransaction) {
            view.findViewById(StorefrontResourceIds.statusLayout).setVisibility(View.VISIBLE);
        }

        Constant.loadImage(getActivity(), "https://partner.payu.in/packs/_/assets/images/icons/certified-partner-ce70c676cc844c678e8a6e7e373e6c0d.png", view.findViewById(StorefrontResourceIds.partnerLogo));

        // The help button opens a chat screen through SyneVikGo.showChats with the two tag strings
        // shown, then closes this sheet.
        view.findViewById(StorefrontResourceIds.helpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyneVikGo.showChats(getActivity(), "screen", "PayUIntegration");
                dialog.dismiss();
            }
        });

        // Each key present in data fills its field and disables it, so returned merchant details
        // cannot be edited here.
        if (data != null) {
            if (data.containsKey("payUMerchantId")) {
                ((TextView) view.findViewById(StorefrontResourceIds.titleText)).setText("MID : " + data.get("payUMerchantId"));
            }
            if (data.containsKey("email")) {
                ((EditText) view.findViewById(StorefrontResourceIds.emailInput)).setText(data.get("email").toString());
                ((EditText) view.findViewById(StorefrontResourceIds.emailInput)).setEnabled(false);
            }
            if (data.containsKey("name")) {
                ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).setText(data.get("name").toString());
                ((EditText) view.findViewById(StorefrontResourceIds.nameInput)).setEnabled(false);
            }
            if (data.containsKey("phone")) {
                ((EditText) view.findViewById(StorefrontResourceIds.phoneInput)).setText(data.get("phone").toString());
                ((EditText) view.findViewById(StorefrontResourceIds.phoneInput)).setEnabled(false);
            }

            // With data present the status section is always shown and the help button hidden,
            // regardless of afterTransaction.
            view.findViewById(StorefrontResourceIds.statusLayout).setVisibility(View.VISIBLE);
            view.findViewById(StorefrontResourceIds.helpButton).setVisibility(View.GONE);

            if (data.containsKey("payu_pan_verify_status")
                    && data.get("payu_pan_verify_status") != null
                    && data.get("payu_pan_verify_status").toString().equalsIgnoreCase("")) {
                ((ImageView) view.findViewById(StorefrontResourceIds.panStatusIcon)).setColorFilter(Constant.getColor(getActivity(), ColorRes.verifiedColor));
            }

            if (data.containsKey("payu_bank_verification_status")
                    && data.get("payu_bank_verification_status") != null
                    && data.get("payu_bank_verification_status").toString().equalsIgnoreCase("")) {
                ((ImageView) view.findViewById(StorefrontResourceIds.bankStatusIcon)).setColorFilter(Constant.getColor(getActivity(), ColorRes.verifiedColor));
            }

            // The status text shows the payu_status value as a string.
            if (data.containsKey("payu_status")) {
                ((TextView) view.findViewById(StorefrontResourceIds.statusText)).setText(data.get("payu_status").toString());
            }
        }
    }

    /**
     * Creates a custom payment method. The provider is stored with SfCompatible true, which is the
     * field the provider snapshot query filters on, so it appears in the providers list without
     * any local update.
     */
    private void showCustomProviderSheet() {
        final View view = getLayoutInflater().inflate(LayoutIds.customProviderSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        applyBottomSheetLayout(dialog);

        view.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(StorefrontResourceIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; the storefront button text may be left empty.
                String name = ((EditText) view.findViewById(StorefrontResourceIds.providerNameInput)).getText().toString().trim();
                String sfButton = ((EditText) view.findViewById(StorefrontResourceIds.buttonTextInput)).getText().toString().trim();
                if (name.length() == 0) {
                    Constant.toastError(getActivity(), "Name Cannot be Empty");
                } else {
                    PaymentProvider paymentProvider = new PaymentProvider();
                    paymentProvider.ProviderName = "pof";
                    paymentProvider.Enabled = true;
                    paymentProvider.DisplayName = name;
                    paymentProvider.Type = "pof";
                    // The "pof_" prefix plus a Reff.getTemp() value forms both the provider Id and
                    // its document id.
                    paymentProvider.Id = "pof_" + Reff.getTemp();
                    paymentProvider.SfCompatible = true;
                    paymentProvider.SfButtonText = sfButton;
                    // set() without merge writes the whole provider object as the document.
                    Reff.getBusinessPaymentProvider(LocalSave.getSelectedBusinessId(getActivity())).document(paymentProvider.Id).set(paymentProvider);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Edits a provider's display name and storefront button text. The passed providerConfig is
     * mutated in place and only those two fields are sent to its Firestore document.
     */
    private void showProviderSheet(ProviderConfig providerConfig) {
        String displayName = providerConfig.DisplayName;
        final View view = getLayoutInflater().inflate(LayoutIds.providerSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        applyBottomSheetLayout(dialog);

        // The close and submit buttons are looked up through the dialog and the inputs through
        // view; both search the same content tree.
        dialog.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((EditText) view.findViewById(StorefrontResourceIds.providerNameInput)).setText(displayName);
        // With no stored button text, the input keeps whatever the layout defines.
        if (providerConfig.ButtonText != null) {
            ((EditText) view.findViewById(StorefrontResourceIds.buttonTextInput)).setText(providerConfig.ButtonText);
        }

        dialog.findViewById(StorefrontResourceIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) view.findViewById(StorefrontResourceIds.providerNameInput)).getText().toString().trim();
                String sfButton = ((EditText) view.findViewById(StorefrontResourceIds.buttonTextInput)).getText().toString().trim();
                if (name.length() == 0) {
                    Constant.toastError(getActivity(), "Name Cannot be Empty");
                } else {
                    providerConfig.DisplayName = name;
                    providerConfig.ButtonText = sfButton;
                    // update() changes only the named fields and fails if no document with this Id
                    // exists, as Firestore update does.
                    Reff.getBusinessPaymentProvider(LocalSave.getSelectedBusinessId(getActivity())).document(providerConfig.Id).update("displayName", name, "sfButtonText", sfButton);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Records the packing type and swaps the colours of the two option tiles: footerLayout is the
     * fixed tile and emptyStateLayout the percentage tile. Any value other than "fixed" highlights
     * the percentage tile. The amount containers are not switched here; each caller does that.
     */
    private void selectPackingType(String type) {
        RelativeLayout footerLayout = binding.footerLayout;
        RelativeLayout emptyStateLayout = binding.emptyStateLayout;
        TextView messageText = binding.messageText;
        TextView emptyStateText = binding.emptyStateText;

        packingType = type;
        if (type.equals("fixed")) {
            footerLayout.setBackgroundResource(ColorRes.activeColor);
            messageText.setTextColor(Constant.getColor(getActivity(), ColorRes.textColor));

            emptyStateLayout.setBackgroundResource(ColorRes.inactiveColor);
            emptyStateText.setTextColor(Constant.getColor(getActivity(), ColorRes.activeColor));
        } else {
            footerLayout.setBackgroundResource(ColorRes.inactiveColor);
            messageText.setTextColor(Constant.getColor(getActivity(), ColorRes.activeColor));

            emptyStateLayout.setBackgroundResource(ColorRes.activeColor);
            emptyStateText.setTextColor(Constant.getColor(getActivity(), ColorRes.textColor));
        }
    }

    /**
     * Puts a stored packing charge into the form. Null turns the switch off, hides the options and
     * clears all four amount inputs. Once the switchSeven listener is attached, these setChecked
     * calls run it whenever the state changes.
     */
    private void bindPackingCharge(PackingCharge data) {
        if (data == null) {
            binding.switchSeven.setChecked(false);
            binding.listContainer.setVisibility(View.GONE);
            binding.editTextSeven.setText("");
            binding.editTextEight.setText("");
            binding.editTextTen.setText("");
            binding.editTextNine.setText("");
        } else {
            binding.switchSeven.setChecked(true);
            binding.listContainer.setVisibility(View.VISIBLE);
            selectPackingType(data.Type);
            // A type other than "fixed" or "percentage" leaves both amount containers as they
            // were.
            if (data.Type.equals("fixed")) {
                binding.thirdListContainer.setVisibility(View.GONE);
                binding.secondListContainer.setVisibility(View.VISIBLE);
                binding.editTextSeven.setText(data.Amount.toString());
            } else if (data.Type.equals("percentage")) {
                binding.secondListContainer.setVisibility(View.GONE);
                binding.thirdListContainer.setVisibility(View.VISIBLE);
                binding.editTextEight.setText(data.AmountPercentage.toString());

                // Min and max are shown only when positive; a zero leaves that input's current
                // text untouched. For example MinAmount 20.0 and MaxAmount 0.0 fill only the min
                // field with "20.0".
                if (data.MinAmount > 0) {
                    binding.editTextTen.setText(data.MinAmount.toString());
                }
                if (data.MaxAmount > 0) {
                    binding.editTextNine.setText(data.MaxAmount.toString());
                }
            }
        }
    }

    /**
     * The save bar is the prompt to press save; the actionButton hides it again without undoing
     * any changes.
     */
    public void showSaveBar() {
        if (!isUpdating) {
            binding.containerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * paymentProviderAdapter exists only after onCreateView has taken the settings branch, so this
     * must not be called before that.
     */
    public void refreshPaymentProviders() {
        paymentProviderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OrderSettingViewModel viewModel = ViewModelProviders.of(this).get(OrderSettingViewModel.class);
    }

    /**
     * Builds the settings screen. It returns no view when the fragment has no activity. When
     * StaffHelper.checkSFSettings reports true, only the setup layout is shown and nothing else is
     * wired, so adapters and registrations stay null. Otherwise it fills fields, builds three
     * lists, opens two snapshot listeners and attaches all widget listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StoreFrontHomeActivity activity = (StoreFrontHomeActivity) getActivity();
        if (activity == null) {
            return null;
        }

        binding = DataBindingUtil.inflate(inflater, LayoutIds.orderSettingFragment, container, false);
        activity.showPlaceholder();
        // Registers this fragment with the host activity, which is how the activity can reach it
        // later.
        activity.setOrderSettingFragment(this);

        if (StaffHelper.checkSFSettings(activity, true)) {
            binding.bottomLayout.setVisibility(View.GONE);
            binding.setupLayout.setVisibility(View.VISIBLE);
        } else {
            // Runs before any listener below is attached, so its setChecked calls trigger none of
            // this fragment's handlers.
            update();
            // The delivery checkbox and dine-in switch mirror the stored flags; with no storefront
            // or order config both start off with their sections hidden.
            if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null) {
                if (AppState.storeFront.getOrderConfig().getDeliveryEnabled()) {
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.checkBox.setChecked(true);
                } else {
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.checkBox.setChecked(false);
                }
                if (AppState.storeFront.getDineInConfig() != null && AppState.storeFront.getDineInConfig().getDineInEnabled()) {
                    binding.switchFive.setChecked(true);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.switchFive.setChecked(false);
                    binding.contentLayout.setVisibility(View.GONE);
                }
            } else {
                binding.headerLayout.setVisibility(View.GONE);
                binding.checkBox.setChecked(false);
                binding.switchFive.setChecked(false);
                binding.contentLayout.setVisibility(View.GONE);
            }

            RecyclerView dineSpacesReyclerview = binding.recyclerOne;
            dineSpaceAdapter = new DineSpaceAdapter(activity, dineSpaces);
            dineSpaceAdapter.onQueryChanged("sf");
            dineSpaceAdapter.setListener(new DineSpaceListener() {
                @Override
                public void onDineSpaceSelected(DineSpace space) {
                    showDineSpaceSheet(space);
                }
            });

            dineSpacesReyclerview.setLayoutManager(new LinearLayoutManager(activity));
            dineSpacesReyclerview.setNestedScrollingEnabled(false);
            dineSpacesReyclerview.setItemAnimator(new DefaultItemAnimator());
            dineSpacesReyclerview.setAdapter(dineSpaceAdapter);
            dineSpacesReyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            // Each event replaces the whole list with the current documents. On an error the
            // previous list stays as it was. The registration is removed in onDestroyView.
            dineSpaceRegistration = Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(activity)).addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                    if (e == null) {
                        dineSpaces.clear();
                        for (QueryDocumentSnapshot docSnapshot : queryDocumentSnapshots) {
                            dineSpaces.add(docSnapshot.toObject(DineSpace.class));
                        }
                        dineSpaceAdapter.notifyDataSetChanged();
                    }
                }
            });

            RecyclerView deliverySlotsReyclerview = binding.recyclerTwo;

            // A missing slot list is replaced with an empty one so the adapter, the slot sheet and
            // the later save all share one list object.
            if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null && AppState.storeFront.getOrderConfig().getDeliverySlots() == null) {
                AppState.storeFront.getOrderConfig().setDeliverySlots(new ArrayList<>());
            }

            deliverySlotAdapter = new DeliverySlotAdapter(activity, AppState.storeFront.getOrderConfig() != null && AppState.storeFront.getOrderConfig().getDeliverySlots() != null ? AppState.storeFront.getOrderConfig().getDeliverySlots() : new ArrayList<>(), this);
            deliverySlotAdapter.setOnSlotClickListener(new DeliverySlotClickListener() {
                @Override
                public void onSlotClicked(DeliverySlot slot) {
                    showDeliverySlotSheet(slot);
                }
            });
            deliverySlotsReyclerview.setLayoutManager(new LinearLayoutManager(activity));
            deliverySlotsReyclerview.setNestedScrollingEnabled(false);
            deliverySlotsReyclerview.setItemAnimator(new DefaultItemAnimator());
            deliverySlotsReyclerview.setAdapter(deliverySlotAdapter);
            deliverySlotsReyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));


            RecyclerView paymentProviderReyclerview = binding.recyclerThree;
            // Payment is created here because the provider listener reads
            // AppState.storeFront.Payment for each document.
            if (AppState.storeFront != null && AppState.storeFront.Payment == null) {
                AppState.storeFront.Payment = new PaymentConfig();
            }
            // Starts empty; items arrive only through the provider snapshot listener below.
            paymentProviderAdapter = new PaymentProviderAdapter(activity, new ArrayList<>(), this);
            paymentProviderAdapter.setListener(new ProviderConfigListener() {
                @Override
                public void onProviderConfig(ProviderConfig providerConfig) {
                    showProviderSheet(providerConfig);
                }
            });
            paymentProviderReyclerview.setLayoutManager(new LinearLayoutManager(activity));
            paymentProviderReyclerview.setNestedScrollingEnabled(false);
            paymentProviderReyclerview.setItemAnimator(new DefaultItemAnimator());
            paymentProviderReyclerview.setAdapter(paymentProviderAdapter);
            paymentProviderReyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            // Only providers whose sfCompatible field is true are listened to. Each event rebuilds
            // both AppState.paymentProviders and the adapter items; a null value leaves them as
            // they were.
            providerRegistration = Reff.getBusinessPaymentProvider(LocalSave.getSelectedBusinessId(activity))
                    .whereEqualTo("sfCompatible", true)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                            if (value != null) {
                                paymentProviderAdapter.clearProviders();
                                AppState.paymentProviders = new ArrayList<>();
                                for (DocumentSnapshot documentSnapshot : value.getDocuments()) {
                                    PaymentProvider pp = documentSnapshot.toObject(PaymentProvider.class);
                                    AppState.paymentProviders.add(pp);

                                    ProviderConfig providerConfig = new ProviderConfig();
                                    providerConfig.Id = pp.Id;
                                    providerConfig.DisplayName = pp.DisplayName;
                                    providerConfig.ProviderName = pp.ProviderName;
                                    providerConfig.ButtonText = pp.SfButtonText;
                                    // A provider counts as active when its id is listed in the
                                    // storefront's payment providers; with ["p1"] stored and
                                    // documents p1 and p2, p1 is active and p2 is not.
                                    providerConfig.IsActive = AppState.storeFront.Payment != null && AppState.storeFront.Payment.Providers.contains(providerConfig.Id);
                                    paymentProviderAdapter.addProvider(providerConfig);
                                }
                            }
                        }
                    });

            // Each add button opens its sheet with null, which selects add mode.
            binding.fourthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDineSpaceSheet(null);
                }
            });

            binding.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeliverySlotSheet(null);
                }
            });

            // Turning the tax switch off clears the percentage. The editTextFive watcher then sets
            // the switch to false, which is already its state, so the two handlers do not loop.
            binding.switchNine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        binding.editTextFive.setText("");
                    }
                }
            });

            // The delivery checkbox only shows or hides headerLayout; the stored delivery flag
            // comes from deliveryEnabledSwitch at save time.
            binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        binding.headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.headerLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The tax switch is on only for a stored percentage above zero. The "#.#" pattern
            // drops a trailing zero, so 18.0 shows "18" and 7.5 shows "7.5"; Locale.US keeps a dot
            // as separator so Double.parseDouble can read the text back on save.
            if (AppState.storeFront != null) {
                if (AppState.storeFront.getPricingConfig() == null) {
                    AppState.storeFront.setPricingConfig(new PricingConfig());
                }

                binding.switchNine.setChecked(AppState.storeFront.getPricingConfig().getGlobalTaxPercentage() > 0);
                if (AppState.storeFront.getPricingConfig().getGlobalTaxPercentage() > 0) {
                    binding.editTextFive.setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getPricingConfig().getGlobalTaxPercentage()));
                } else {
                    binding.editTextFive.setText("");
                }
            }

            // A DeliveryCharge is created when missing because the save button writes its amount
            // and threshold unconditionally.
            if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null) {
                if (AppState.storeFront.getOrderConfig().getDeliveryCharge() == null) {
                    AppState.storeFront.getOrderConfig().setDeliveryCharge(new DeliveryCharge());
                }
                // Delivery charge and free-delivery threshold follow the same rule as tax: a value
                // above zero turns its switch on and is formatted with "#.#", while zero or less
                // leaves it off and empty.
                binding.switchThree.setChecked(AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount() > 0);
                if (AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount() > 0) {
                    binding.editTextTwo.setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getOrderConfig().getDeliveryCharge().getAmount()));
                } else {
                    binding.editTextTwo.setText("");
                }

                binding.switchOne.setChecked(AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove() > 0);
                if (AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove() > 0) {
                    binding.editTextThree.setText(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(AppState.storeFront.getOrderConfig().getDeliveryCharge().getDisableWhenTotalAbove()));
                } else {
                    binding.editTextThree.setText("");
                }
            }

            binding.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent appointmentIntent = new Intent(activity, AppointmentSettingsActivity.class);
                    startActivity(appointmentIntent);
                }
            });

            // When no appointment config exists, switching creates one and re-runs update(), which
            // re-reads the whole stored config into the widgets, including this switch.
            binding.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (AppState.storeFront.getAppointmentConfig() == null) {
                        AppState.storeFront.setAppointmentConfig(new AppointmentConfig(true));
                        update();
                    }

                    if (isChecked) {
                        binding.mainLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.mainLayout.setVisibility(View.GONE);
                    }
                    showSaveBar();
                }
            });

            // Saves the form: every widget is copied into AppState.storeFront, then the whole
            // storefront is sent with the business's sfId and the app returns to the home tab. If
            // a packing amount is missing, the method returns before sending, but the fields
            // copied before that point remain changed in memory.
            binding.fifthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.storeFront.getOrderConfig().setDeliveryEnabled(binding.deliveryEnabledSwitch.isChecked());
                    AppState.storeFront.getOrderConfig().setPickupEnabled(binding.switchEight.isChecked());
                    AppState.storeFront.getOrderConfig().setAllowOrderOnNoStock(binding.switchSix.isChecked());
                    AppState.storeFront.getOrderConfig().setOrderEnabled(binding.switchFour.isChecked());
                    AppState.storeFront.getOrderConfig().setEnquiryEnabled(binding.switchTen.isChecked());
                    AppState.storeFront.getLocaleConfig().setCurrencySign(binding.editTextOne.getText().toString().trim());
                    AppState.storeFront.getOrderConfig().setMessageAfterSuccess(binding.editTextFour.getText().toString().trim());
                    if (AppState.storeFront.getAppointmentConfig() != null) {
                        AppState.storeFront.getAppointmentConfig().setEnabled(binding.toggleSwitch.isChecked());
                    }

                    if (AppState.storeFront.getDineInConfig() == null) {
                        AppState.storeFront.setDineInConfig(new DineInConfig());
                    }
                    AppState.storeFront.getDineInConfig().setDineInEnabled(binding.switchFive.isChecked());

                    // Tax is stored only when the text is non-empty and the switch is on;
                    // otherwise it becomes 0, which the load path treats as off. For example "5"
                    // with the switch on stores 5.0.
                    if (binding.editTextFive.getText().length() > 0 && binding.switchNine.isChecked()) {
                        AppState.storeFront.getPricingConfig().setGlobalTaxPercentage(Double.parseDouble(binding.editTextFive.getText().toString()));
                    } else {
                        AppState.storeFront.getPricingConfig().setGlobalTaxPercentage(0);
                    }

                    AppState.storeFront.getOrderConfig().setMessageAfterSuccess(binding.editTextFour.getText().toString().trim());

                    // The WhatsApp number is written only when the field is non-empty, so clearing
                    // the field keeps the previously stored number.
                    if (binding.editTextSix.getText().length() > 0) {
                        if (AppState.storeFront.getContact() == null) {
                            AppState.storeFront.setContact(new Contact());
                        }
                        AppState.storeFront.getContact().setWhatsappNumber(binding.editTextSix.getText().toString());
                    }

                    // Same rule as tax: "40" with switchThree on stores an amount of 40.0, while
                    // an empty field or an off switch stores 0.
                    if (binding.editTextTwo.getText().length() > 0 && binding.switchThree.isChecked()) {
                        AppState.storeFront.getOrderConfig().getDeliveryCharge().setAmount(Double.parseDouble(binding.editTextTwo.getText().toString()));
                    } else {
                        AppState.storeFront.getOrderConfig().getDeliveryCharge().setAmount(0);
                    }

                    // The free-delivery threshold: "500" with switchOne on stores 500.0, and any
                    // other case stores 0.
                    if (binding.editTextThree.getText().length() > 0 && binding.switchOne.isChecked()) {
                        AppState.storeFront.getOrderConfig().getDeliveryCharge().setDisableWhenTotalAbove(Double.parseDouble(binding.editTextThree.getText().toString()));
                    } else {
                        AppState.storeFront.getOrderConfig().getDeliveryCharge().setDisableWhenTotalAbove(0);
                    }

                    // A packing charge is kept only while the switch is on and a type has been
                    // chosen. A fixed charge needs an amount; a percentage charge needs the
                    // percentage, and min and max are set only when typed. Otherwise the stored
                    // charge becomes null.
                    if (binding.switchSeven.isChecked() && packingType != null) {
                        PackingCharge packingcharge = new PackingCharge();
                        packingcharge.Type = packingType;
                        if (packingType.equals("fixed")) {
                            String packingAmount = binding.editTextSeven.getText().toString().trim();
                            if (packingAmount.length() == 0) {
                                Toast.makeText(getActivity(), "Packing charge amount is not entered", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                packingcharge.Amount = Double.parseDouble(packingAmount);
                                AppState.storeFront.getOrderConfig().PackingCharge = packingcharge;
                            }
                        } else if (packingType.equals("percentage")) {
                            String packingAmount = binding.editTextEight.getText().toString().trim();
                            if (packingAmount.length() == 0) {
                                Toast.makeText(getActivity(), "Packing charge amount is not entered", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                packingcharge.AmountPercentage = Double.parseDouble(packingAmount);
                                String minAmount = binding.editTextTen.getText().toString().trim();
                                if (minAmount.length() > 0) {
                                    packingcharge.MinAmount = Double.parseDouble(minAmount);
                                }
                                String maxAmount = binding.editTextNine.getText().toString().trim();
                                if (maxAmount.length() > 0) {
                                    packingcharge.MaxAmount = Double.parseDouble(maxAmount);
                                }
                                AppState.storeFront.getOrderConfig().PackingCharge = packingcharge;
                            }
                        }
                    } else {
                        AppState.storeFront.getOrderConfig().PackingCharge = null;
                    }

                    // createStorefront receives the storefront id, the whole in-memory storefront
                    // and the activity.
                    FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, getActivity());
                    // Switching the bottom navigation to the home item leaves this screen after
                    // the save.
                    activity.bottomNavigation.setSelectedItemId(StorefrontResourceIds.homeNavItem);
                }
            });

            // Typing a tax value switches the tax toggle on and clearing it switches it off; the
            // save bar appears on focus changes.
            binding.editTextFive.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    binding.switchNine.setChecked(charSequence.length() > 0);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            binding.editTextFive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showSaveBar();
                }
            });

            // Same pairing for the delivery charge: text drives switchThree, whose listener clears
            // the text when off and shows the save bar.
            binding.editTextTwo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    binding.switchThree.setChecked(charSequence.length() > 0);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            binding.editTextTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showSaveBar();
                }
            });

            // Same pairing for the free-delivery threshold with switchOne.
            binding.editTextThree.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    binding.switchOne.setChecked(charSequence.length() > 0);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            binding.editTextThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showSaveBar();
                }
            });

            // Runs before the switchSeven listener is attached below, so the initial setChecked
            // does not fire it.
            if (AppState.storeFront != null && AppState.storeFront.getOrderConfig().PackingCharge != null) {
                bindPackingCharge(AppState.storeFront.getOrderConfig().PackingCharge);
            } else {
                bindPackingCharge(null);
            }

            // Turning packing on with no stored charge defaults to the fixed type. Turning it off
            // replaces the stored charge with an empty PackingCharge and hides the options; the
            // save button then stores null while the switch is off.
            binding.switchSeven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        binding.listContainer.setVisibility(View.VISIBLE);
                        if (AppState.storeFront == null || AppState.storeFront.getOrderConfig().PackingCharge == null) {
                            selectPackingType("fixed");
                            binding.secondListContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppState.storeFront.getOrderConfig().setPackingCharge(new PackingCharge());
                        binding.listContainer.setVisibility(View.GONE);
                    }
                    showSaveBar();
                }
            });

            // The fixed tile shows only the fixed-amount input; the percentage tile below shows
            // only the percentage, min and max inputs.
            binding.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackingType("fixed");
                    binding.thirdListContainer.setVisibility(View.GONE);
                    binding.secondListContainer.setVisibility(View.VISIBLE);
                    showSaveBar();
                }
            });

            binding.emptyStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackingType("percentage");
                    binding.secondListContainer.setVisibility(View.GONE);
                    binding.thirdListContainer.setVisibility(View.VISIBLE);
                    showSaveBar();
                }
            });

            // Only a non-empty success message shows the save bar while typing; focus changes show
            // it in any case.
            binding.editTextFour.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() > 0) {
                        showSaveBar();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            binding.editTextFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showSaveBar();
                }
            });

            binding.editTextOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showSaveBar();
                }
            });

            // The dine-in switch shows or hides the dine-space section and marks the form as
            // changed.
            binding.switchFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.contentLayout.setVisibility(View.GONE);
                    }
                    showSaveBar();
                }
            });

            binding.deliveryEnabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showSaveBar();
                }
            });

            // Returns early unless the user pressed the switch, so setChecked from update()
            // changes neither the enquiry section nor the save bar.
            binding.switchTen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        binding.enquiryLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.enquiryLayout.setVisibility(View.GONE);
                    }
                    showSaveBar();
                }
            });

            // Unlike switchTen, the summary section always follows the switch state; only the save
            // bar is limited to user presses.
            binding.switchFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        binding.summaryLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.summaryLayout.setVisibility(View.GONE);
                    }
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    showSaveBar();
                }
            });

            binding.switchEight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showSaveBar();
                }
            });

            binding.switchSix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showSaveBar();
                }
            });

            binding.switchThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        binding.editTextTwo.setText("");
                    }
                    showSaveBar();
                }
            });

            binding.switchOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        binding.editTextThree.setText("");
                    }
                    showSaveBar();
                }
            });

            // Hides the save bar only; the edited values stay in the widgets and are not reverted.
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.containerLayout.setVisibility(View.GONE);
                }
            });

            // Any change to the WhatsApp number shows the save bar unless update() is filling the
            // field.
            binding.editTextSix.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    showSaveBar();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Opens a chooser between a payment gateway and a custom method; each option opens its
            // own sheet and closes the chooser.
            binding.addPaymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final View view = getLayoutInflater().inflate(LayoutIds.optionsSheet, null);
                    final BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    dialog.setContentView(view);
                    dialog.show();
                    applyBottomSheetLayout(dialog);
                    dialog.findViewById(StorefrontResourceIds.paymentGatewayOption).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentProviderSheet();
                            dialog.dismiss();
                        }
                    });

                    dialog.findViewById(StorefrontResourceIds.customPaymentOption).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCustomProviderSheet();
                            dialog.dismiss();
                        }
                    });
                }
            });
        }


        return binding.getRoot();
    }

    /**
     * Removing both registrations stops snapshot callbacks from touching the adapters and binding
     * of a destroyed view; setting them to null lets a later onCreateView register fresh ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dineSpaceRegistration != null) {
            dineSpaceRegistration.remove();
            dineSpaceRegistration = null;
        }
        if (providerRegistration != null) {
            providerRegistration.remove();
            providerRegistration = null;
        }
    }

    /**
     * Copies AppState.storeFront into the widgets. It returns early without an activity or a
     * stored storefront. Order-config fields are read only when an order config exists, while
     * contact, timing text and payment state are read either way.
     */
    @Override
    public void update() {
        // Keeps the save bar hidden while the fields are filled from the stored config
        isUpdating = true;
        if (getActivity() == null) {
            return;
        }
        if (AppState.storeFront == null) {
            return;
        }

        if (AppState.storeFront.getOrderConfig() != null) {
            binding.deliveryEnabledSwitch.setChecked(AppState.storeFront.getOrderConfig().getDeliveryEnabled());

            if (AppState.storeFront.getAppointmentConfig() != null) {
                binding.toggleSwitch.setChecked(AppState.storeFront.getAppointmentConfig().getEnabled());
                if (AppState.storeFront.getAppointmentConfig().getEnabled()) {
                    binding.mainLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.mainLayout.setVisibility(View.GONE);
                }
            }

            // A pending AppState.defaultWeek is copied into the appointment timings only when they
            // already hold a default week, and is then cleared so it is applied at most once.
            if (AppState.defaultWeek != null) {
                if ((AppState.storeFront.getAppointmentConfig() != null
                        && AppState.storeFront.getAppointmentConfig().getTimings() != null
                        && AppState.storeFront.getAppointmentConfig().getTimings().getDefaultWeek() != null)) {
                    AppState.storeFront.getAppointmentConfig().getTimings().setDefaultWeek(AppState.defaultWeek);
                }

                AppState.defaultWeek = null;
                showSaveBar();
            }

            binding.switchEight.setChecked(AppState.storeFront.getOrderConfig().getPickupEnabled());
            binding.switchSix.setChecked(AppState.storeFront.getOrderConfig().getAllowOrderOnNoStock());
            binding.switchFour.setChecked(AppState.storeFront.getOrderConfig().getOrderEnabled());

            // The stored currency sign wins; without one, the currency saved on the device through
            // LocalSave is shown.
            if (AppState.storeFront.getLocaleConfig().getCurrencySign() != null) {
                binding.editTextOne.setText(AppState.storeFront.getLocaleConfig().getCurrencySign());
            } else {
                binding.editTextOne.setText(LocalSave.getcurrency(getActivity()));
            }

            // Kept in step here as well, since switchFour's listener also sets this visibility.
            if (AppState.storeFront.getOrderConfig().getOrderEnabled()) {
                binding.summaryLayout.setVisibility(View.VISIBLE);
            } else {
                binding.summaryLayout.setVisibility(View.GONE);
            }

            binding.switchTen.setChecked(AppState.storeFront.getOrderConfig().getEnquiryEnabled());
            if (AppState.storeFront.getOrderConfig().getMessageAfterSuccess() != null && !AppState.storeFront.getOrderConfig().getMessageAfterSuccess().isEmpty()) {
                binding.editTextFour.setText(AppState.storeFront.getOrderConfig().getMessageAfterSuccess());
            } else {
                binding.editTextFour.setText("");
            }

            // Passing a null charge clears the packing inputs and turns the packing switch off.
            bindPackingCharge(AppState.storeFront.getOrderConfig().PackingCharge);
        }

        // The WhatsApp field is filled only when a number is stored; otherwise its current text is
        // left as is.
        if (AppState.storeFront.getContact() != null && AppState.storeFront.getContact().getWhatsappNumber() != null) {
            binding.editTextSix.setText(AppState.storeFront.getContact().getWhatsappNumber());
        }

        if (AppState.storeFront.getAppointmentConfig() != null
                && AppState.storeFront.getAppointmentConfig().getTimings() != null
                && AppState.storeFront.getAppointmentConfig().getTimings().getDefaultWeek() != null) {
            binding.timingText.setText(AppState.storeFront.getAppointmentConfig().getTimings().getDefaultWeek().getStringTiming());
        }

        // Skipped until the first provider snapshot has filled the adapter; the listener sets each
        // provider's active flag itself when it adds them.
        if (paymentProviderAdapter != null && paymentProviderAdapter.getItemCount() > 0) {
            paymentProviderAdapter.applyPaymentConfig(AppState.storeFront.Payment);
        }

        isUpdating = false;

    }


}
