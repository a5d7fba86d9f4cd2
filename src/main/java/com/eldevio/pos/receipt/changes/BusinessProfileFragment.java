/*
 * Lets the user edit the selected business's profile fields, pick a WhatsApp package and set
 * cashier options, all stored in that business's document. onCreateView inflates the layout and
 * wires the buttons and switches. It then reads the saved package into useWhatsAppBusiness and
 * starts an asynchronous read of the document, whose success callback fills the inputs and records
 * iconUrl. The save button runs validateInputs and then saveBusiness, which builds a Business from
 * the widgets, merges its child map into the same document and asks ReceiptActivity to close
 * settings. rootView and iconUrl are shared by the callbacks and saveBusiness, so rootView must be
 * set by onCreateView before any of them run.
 */
package com.eldevio.pos.receipt.changes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.resource2.AppDrawables;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.activity.ReceiptActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the selected business's profile. Fields are loaded from the stored document and written
 * back with merge on save.
 */
public class BusinessProfileFragment extends Fragment {
    /**
     * Holds the stored icon URL once the load finds one. It is null when no icon was loaded or
     * after the remove button is tapped, and in that case saveBusiness calls setIconDelete.
     */
    String iconUrl = null;
    private View rootView;
    /**
     * True when the saved package equals "com.whatsapp", ignoring case. updateRadioButtons shows
     * true as whatsAppRadio checked and false as whatsAppBusinessRadio checked.
     */
    boolean useWhatsAppBusiness;

    /**
     * Acts only when an activity, a focused view and that view's window token all exist; otherwise
     * nothing happens.
     */
    private void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null &&
            getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Set in onCreate from the param1 argument. When true, the back button finishes the whole
     * activity instead of going back.
     */
    private Boolean finishOnClose;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public BusinessProfileFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes finishOnClose in onCreate; param2 is stored in the same arguments bundle.
     */
    public static BusinessProfileFragment newInstance(Boolean param1, String param2) {
        BusinessProfileFragment fragment = new BusinessProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Name and text message are set only when non-empty, while phone, address, tax number, website
     * and last message are set to "" when empty. Because the write below uses merge, keys absent
     * from child keep their stored values, whereas the "" values overwrite them. validateInputs
     * has already ensured the name is non-empty before this runs.
     */
    private void saveBusiness() {
        Business business = new Business();
        if (((TextView) rootView.findViewById(ResourceIds.businessNameInput)).getText().length() > 0) {
            business.setName(((TextView) rootView.findViewById(ResourceIds.businessNameInput)).getText().toString());
        }
        if (((TextView) rootView.findViewById(ResourceIds.phoneInput)).getText().length() > 0) {
            business.setPhone(((TextView) rootView.findViewById(ResourceIds.phoneInput)).getText().toString());
        } else {
            business.setPhone("");
        }
        if (((TextView) rootView.findViewById(ResourceIds.addressInput)).getText().length() > 0) {
            business.setAddress(((TextView) rootView.findViewById(ResourceIds.addressInput)).getText().toString());
        } else {
            business.setAddress("");
        }
        if (((TextView) rootView.findViewById(ResourceIds.taxNumberInput)).getText().length() > 0) {
            business.setTax_no(((TextView) rootView.findViewById(ResourceIds.taxNumberInput)).getText().toString());
        } else {
            business.setTax_no("");
        }
        if (((TextView) rootView.findViewById(ResourceIds.websiteInput)).getText().length() > 0) {
            business.setWebsite(((TextView) rootView.findViewById(ResourceIds.websiteInput)).getText().toString());
        } else {
            business.setWebsite("");
        }
        if (((TextView) rootView.findViewById(ResourceIds.lastMessageInput)).getText().length() > 0) {
            business.setLastMessage(((TextView) rootView.findViewById(ResourceIds.lastMessageInput)).getText().toString());
        } else {
            business.setLastMessage("");
        }
        if (((TextView) rootView.findViewById(ResourceIds.textMessageInput)).getText().length() > 0) {
            business.setTextMessage(((TextView) rootView.findViewById(ResourceIds.textMessageInput)).getText().toString());
        }
        // setIconDelete is called only when iconUrl is null, which happens when the load found no
        // icon or after the remove button was tapped. A non-null URL leaves the icon untouched
        // here.
        if (iconUrl == null) {
            business.setIconDelete();
        }
        business.setAutoEmail(((Switch) rootView.findViewById(ResourceIds.autoEmailSwitch)).isChecked());
        // When at least one box is checked, both states are stored; for example, name checked and
        // email unchecked gives {name: true, email: false}. When both are unchecked, the field is
        // deleted instead.
        if (((CheckBox) rootView.findViewById(ResourceIds.cashierNameCheck)).isChecked() ||
            ((CheckBox) rootView.findViewById(ResourceIds.cashierEmailCheck)).isChecked()) {
            Map<String, Boolean> checks = new HashMap<>();
            checks.put("name", ((CheckBox) rootView.findViewById(ResourceIds.cashierNameCheck)).isChecked());
            checks.put("email", ((CheckBox) rootView.findViewById(ResourceIds.cashierEmailCheck)).isChecked());
            business.setCashierSettings(checks);
        } else {
            business.child.put("cashierSettings", FieldValue.delete());
        }
        // Cashier settings are removed from the document while the switch is off
        if (!((Switch) rootView.findViewById(ResourceIds.cashierSettingsSwitch)).isChecked()) {
            business.child.put("cashierSettings", FieldValue.delete());
        }
        // The merge write is started but not awaited. The toast and the close follow at once,
        // whatever the write's outcome.
        Reff.business.document(LocalSave.getSelectedBusinessId(getContext()))
            .set(business.child,  SetOptions.merge());
        Toast.makeText(getContext(), StringIds.businessSaved, Toast.LENGTH_LONG).show();
        // The keyboard is hidden before closeSettings is called, while the focused input is still
        // in place.
        hideKeyboard();
        ((ReceiptActivity) getActivity()).closeSettings();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishOnClose is taken from param1 only when arguments exist.
        if (getArguments() != null) {
            finishOnClose = getArguments().getBoolean(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.businessProfileLayout, container, false);
        // Back either finishes the activity when finishOnClose is true, or hides the keyboard and
        // hands off to the activity's back handling.
        rootView.findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishOnClose) {
                    getActivity().finish();
                } else {
                    hideKeyboard();
                    getActivity().onBackPressed();
                }
            }
        });
        // Reads the stored package once per view creation; updateRadioButtons then checks the
        // matching radio.
        useWhatsAppBusiness = LocalSave.getWhatsAppPackage(getActivity()).equalsIgnoreCase("com.whatsapp");
        updateRadioButtons();
        ((RadioButton) rootView.findViewById(ResourceIds.whatsAppRadio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only when the radio becomes checked. updateRadioButtons unchecks the other
                // radio, whose listener then sees isChecked false and does nothing, so the two
                // listeners do not call each other in a loop.
                if (isChecked) {
                    LocalSave.saveWhatsAppPackage(getActivity(), "com.whatsapp");
                    useWhatsAppBusiness = true;
                    updateRadioButtons();
                }
            }
        });
        ((RadioButton) rootView.findViewById(ResourceIds.whatsAppBusinessRadio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the other radio: it saves "com.whatsapp.w4b" and sets
                // useWhatsAppBusiness to false.
                if (isChecked) {
                    LocalSave.saveWhatsAppPackage(getActivity(), "com.whatsapp.w4b");
                    useWhatsAppBusiness = false;
                    updateRadioButtons();
                }
            }
        });
        rootView.findViewById(ResourceIds.businessIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon picking is delegated to ReceiptActivity.getIcon; the cast assumes the host
                // is a ReceiptActivity.
                if (getActivity() != null) {
                    ((ReceiptActivity) getActivity()).getIcon();
                }
            }
        });
        rootView.findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveBusiness runs only when validateInputs returns true; otherwise its toast
                // explains why.
                if (validateInputs()) {
                    saveBusiness();
                }
            }
        });
        ((Switch) rootView.findViewById(ResourceIds.cashierSettingsSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only shows or hides the checkboxes and leaves their states as they are.
                // saveBusiness reads the switch itself, so hidden checkboxes are not saved.
                if (isChecked) {
                    rootView.findViewById(ResourceIds.cashierSettingsLayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ResourceIds.cashierSettingsLayout).setVisibility(View.GONE);

                }
            }
        });
        rootView.findViewById(ResourceIds.removeIconButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing iconUrl makes the next save call setIconDelete. The image falls back to
                // the default drawable, and the remove button stays hidden until a loaded icon
                // shows it again.
                iconUrl = null;
                com.bumptech.glide.Glide.with(getActivity())
                    .load(AppDrawables.defaultBusinessIcon)
                    .into(((ImageView) rootView.findViewById(ResourceIds.businessIcon)));

                rootView.findViewById(ResourceIds.removeIconButton).setVisibility(View.GONE);
            }
        });
        ((TextView) rootView.findViewById(ResourceIds.textMessageInput)).setText("#total " + getString(StringIds.textMessageHint));
        ((TextView) rootView.findViewById(ResourceIds.textMessageInput)).setText("Note : #total " + getString(StringIds.textMessageNote));
        // Until this load succeeds, textMessageInput holds the "Note : #total" text set just
        // above. validateInputs accepts it because it contains #total. Source.DEFAULT asks the
        // server and falls back to the local copy when offline.
        if (LocalSave.getSelectedBusinessId(getContext()) != null) {
            // A one-time get rather than a listener, so later changes to the document do not
            // refresh the open form.
            Reff.business.document(LocalSave.getSelectedBusinessId(getContext())).get(Source.DEFAULT)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        Business business = documentSnapshot.toObject(Business.class);
                        // isAdded stops the callback from touching the views or calling getString
                        // after the fragment has been detached while the read was in flight.
                        if (business != null && isAdded()) {
                            if (business.getName() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.businessNameInput)).setText(business.getName());
                            }
                            if (business.getPhone() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.phoneInput)).setText(business.getPhone());
                            }
                            if (business.getAddress() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.addressInput)).setText(business.getAddress());
                            }
                            if (business.getTax_no() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.taxNumberInput)).setText(business.getTax_no());
                            }
                            if (business.getWebsite() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.websiteInput)).setText(business.getWebsite());
                            }
                            // A missing last message falls back to the defaultLastMessage string
                            // resource.
                            if (business.getLastMessage() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.lastMessageInput)).setText(business.getLastMessage());
                            } else {
                                ((TextView) rootView.findViewById(ResourceIds.lastMessageInput)).setText(StringIds.defaultLastMessage);
                            }
                            // Recording iconUrl here is what keeps the next save from calling
                            // setIconDelete on an existing icon.
                            if (business.getIcon() != null) {
                                iconUrl = business.getIcon();
                                if (isAdded()) {
                                    com.bumptech.glide.Glide.with(getContext())
                                        .load(business.getIcon())
                                        .into((ImageView) rootView.findViewById(ResourceIds.businessIcon));
                                }

                                rootView.findViewById(ResourceIds.removeIconButton).setVisibility(View.VISIBLE);
                            }
                            // A missing text message gets the default text with " #total"
                            // appended, so it passes the #total check in validateInputs.
                            if (business.getTextMessage() != null) {
                                ((TextView) rootView.findViewById(ResourceIds.textMessageInput)).setText(business.getTextMessage());
                            } else {
                                ((TextView) rootView.findViewById(ResourceIds.textMessageInput)).setText(getString(StringIds.defaultTextMessage) + " #total");
                            }
                            ((Switch) rootView.findViewById(ResourceIds.autoEmailSwitch)).setChecked(business.getAutoEmail());
                            ((Switch) rootView.findViewById(ResourceIds.cashierSettingsSwitch)).setChecked(business.getCashierSettings() != null);
                            // The switch shows whether cashierSettings exists. A missing "name" or
                            // "email" key leaves its checkbox unchecked, and present values are
                            // cast to Boolean.
                            if (business.getCashierSettings() != null) {
                                if (business.getCashierSettings().get("name") != null) {
                                    ((CheckBox) rootView.findViewById(ResourceIds.cashierNameCheck))
                                        .setChecked((Boolean) business.getCashierSettings().get("name"));
                                } else {
                                    ((CheckBox) rootView.findViewById(ResourceIds.cashierNameCheck)).setChecked(false);
                                }
                                if (business.getCashierSettings().get("email") != null) {
                                    ((CheckBox) rootView.findViewById(ResourceIds.cashierEmailCheck))
                                        .setChecked((Boolean) business.getCashierSettings().get("email"));
                                } else {
                                    ((CheckBox) rootView.findViewById(ResourceIds.cashierEmailCheck)).setChecked(false);
                                }

                            } else {
                                ((Switch) rootView.findViewById(ResourceIds.cashierSettingsSwitch)).setChecked(false);
                            }
                        }
                    }
                });
        }

        return rootView;
    }

    /**
     * Sets both radios explicitly so exactly one is checked; true checks whatsAppRadio.
     */
    private void updateRadioButtons() {
        if (useWhatsAppBusiness) {
            ((RadioButton) rootView.findViewById(ResourceIds.whatsAppRadio)).setChecked(true);
            ((RadioButton) rootView.findViewById(ResourceIds.whatsAppBusinessRadio)).setChecked(false);
        } else {
            ((RadioButton) rootView.findViewById(ResourceIds.whatsAppRadio)).setChecked(false);
            ((RadioButton) rootView.findViewById(ResourceIds.whatsAppBusinessRadio)).setChecked(true);
        }
    }

    /**
     * Returns false and shows a toast at the first failing rule: an empty name, or a non-empty
     * text message without "#total". An empty text message passes. For example, "Paid #total"
     * passes and "Paid" fails.
     */
    private boolean validateInputs() {
        if (((TextView) rootView.findViewById(ResourceIds.businessNameInput)).length() == 0) {
            Toast.makeText(getContext(), StringIds.businessNameRequired, Toast.LENGTH_LONG)
                .show();
            return false;
        }
        if (((TextView) rootView.findViewById(ResourceIds.textMessageInput)).getText().length() > 0) {
            if (!((TextView) rootView.findViewById(ResourceIds.textMessageInput)).getText() .toString()
                .contains("#total")) {
                Toast.makeText(getContext(), "#total " + getString(StringIds.totalTagRequired), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

}
