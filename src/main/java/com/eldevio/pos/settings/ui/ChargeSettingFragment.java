/*
 * Shows and edits one category of business charge settings (tax, discount, delivery, package,
 * service or other), chosen by the first fragment argument. loadSettings reads that category's map
 * from AppState.business and rebuilds settingsList, which the RecyclerView adapter shares, then
 * shows or hides the empty view. showSettingDialog opens an add or edit dialog; its done and
 * delete actions merge changes into the selected business document in Firestore under the field
 * "<type>_setting" and call loadSettings again once the write succeeds. onCreate has to set
 * settingType before onCreateView runs, because the adapter, the titles and the first load all
 * depend on it.
 */
package com.eldevio.pos.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.BusinessSettings;
import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.resource.ColorIds2;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.StringIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.payment.BusinessSettingsAdapter;
import com.eldevio.pos.salescounter.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * Fragment listing the settings of one charge type, with an add button that opens
 * showSettingDialog(null) for a new entry.
 */
public class ChargeSettingFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the first one carries the
     * setting type.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The same list instance is handed to the adapter in onCreateView, and loadSettings clears and
     * refills it in place, so reassigning this field would leave the adapter showing a stale list.
     */
    List<BusinessSettings> settingsList = new ArrayList<>();
    /**
     * Matched case-insensitively against six words to pick the map, labels and hints, but
     * concatenated unchanged into the Firestore field name, so "tax" writes to "tax_setting" and
     * the letter case here matters for that key.
     */
    private String settingType;
    private RecyclerView recyclerView;
    private BusinessSettingsAdapter adapter;
    private FloatingTextButton addButton;
    private View rootView;

    /**
     * Rebuilds settingsList from the in-memory business model. It does not read Firestore, so it
     * only shows what AppState.business currently holds.
     */
    private void loadSettings() {


        // An unknown type keeps this empty map, so the list ends up empty and the empty view is
        // shown; a null result from a getter skips the loop instead.
        Map<String, Object> settings = new HashMap<>();
        if (settingType.equalsIgnoreCase("tax")) {
            settings = AppState.business.getTax_setting();
        } else if (settingType.equalsIgnoreCase("discount")) {
            settings = AppState.business.getDiscount_setting();
        } else if (settingType.equalsIgnoreCase("delivery")) {
            settings = AppState.business.getDelivery_setting();
        } else if (settingType.equalsIgnoreCase("package")) {
            settings = AppState.business.getPackage_setting();
        } else if (settingType.equalsIgnoreCase("service")) {
            settings = AppState.business.getService_setting();
        } else if (settingType.equalsIgnoreCase("other")) {
            settings = AppState.business.getOther_setting();
        }

        Map<String, Object> category = new HashMap<>();

        settingsList.clear();
        if (settings != null) {

            // Each map key is the setting id, and each value is a nested map holding "name",
            // "percentage", "value" and optionally "auto"; entries with a null value are skipped.
            for (Map.Entry<String, Object> entry : settings.entrySet()) {
                if (entry.getValue() != null) {
                    category = (Map) entry.getValue();

                    BusinessSettings model = new BusinessSettings();
                    // Every entry must contain a name, because toString on a missing name throws a
                    // NullPointerException.
                    model.setName(category.get("name").toString());

                    model.setPercentage((Boolean) category.get("percentage"));
                    model.setId(entry.getKey());
                    // The cast requires the stored value to be a Double; a value stored as another
                    // Number type, such as Long, would fail here with a ClassCastException.
                    model.setValue((Double) category.get("value"));

                    // "auto" is optional, so when it is absent the model keeps whatever default
                    // BusinessSettings gives it.
                    if (((Boolean) category.get("auto")) != null) {
                        model.setAuto((Boolean) category.get("auto"));
                    }
                    settingsList.add(model);

                }
            }

        }

        // Notifies the adapter only after the whole list is refilled; the empty view then tracks
        // the final size, for example zero entries shows it.
        adapter.notifyDataSetChanged();
        if (settingsList.size() == 0) {
            rootView.findViewById(ViewIds.emptyView).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(ViewIds.emptyView).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fragment with param1 as the setting type, for example "discount", which onCreate
     * later copies into settingType.
     */
    public static ChargeSettingFragment newInstance(String param1, String param2) {
        ChargeSettingFragment fragment = new ChargeSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing null opens a blank dialog for a new entry; a non-null setting pre-fills the fields,
     * shows the delete button and relabels done as update, and its id becomes the key the changes
     * are written under.
     */
    public void showSettingDialog(BusinessSettings businessSettings) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(getActivity());
        materialDialog.customView(LayoutIds.settingDialog, false);
        materialDialog.cancelable(false);
        materialDialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        final MaterialDialog dialog = materialDialog.show();
        EditText nameText = dialog.getCustomView().findViewById(ViewIds.nameInput);
        EditText valueText = dialog.getCustomView().findViewById(ViewIds.valueInput);
        TextInputLayout nameTextLayout = dialog.getCustomView().findViewById(ViewIds.nameInputLayout);
        TextInputLayout valueTextLayout = dialog.getCustomView().findViewById(ViewIds.valueInputLayout);
        TextView headText = dialog.getCustomView().findViewById(ViewIds.nameTextId);
        CheckBox percentage = dialog.getCustomView().findViewById(ViewIds.percentageCheck);
        CheckBox auto = dialog.getCustomView().findViewById(ViewIds.autoCheck);


        // Tax hides the percentage box because the done handler always stores tax as a percentage.
        if (settingType.equalsIgnoreCase("tax")) {
            percentage.setVisibility(View.GONE);
            headText.setText(StringIds.taxDialogTitle);

            nameTextLayout.setHint(getString(StringIds.taxNameHint));
            valueTextLayout.setHint(getString(StringIds.taxValueHint));
        } else if (settingType.equalsIgnoreCase("discount")) {
            percentage.setVisibility(View.VISIBLE);
            if (businessSettings == null) {
                percentage.setChecked(false);
            } else {
                // The box is set before its listener is attached, so pre-filling a stored setting
                // does not trigger the 100 limit check or the hint swap.
                percentage.setChecked(businessSettings.getPercentage());
            }
            headText.setText(StringIds.discountDialogTitle);

            nameTextLayout.setHint(getString(StringIds.discountNameHint));
            valueTextLayout.setHint(getString(StringIds.discountAmountHint) + " " + LocalSave.getcurrency(getActivity()));

            // Ticking the box switches the hint to the percentage text and clears a value of 100
            // or more; for example "150" is cleared with a toast and "99.5" is kept. isNumeric
            // guards the parse so non-numeric text is left alone.
            percentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        valueTextLayout.setHint(getString(StringIds.discountPercentageHint));
                        if (valueText.getText().length() > 0 && ItemListAdapter.isNumeric(valueText.getText().toString()) && Double.parseDouble(valueText.getText().toString()) >= 100) {
                            valueText.setText("");
                            Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Unticking restores the amount hint with the locally saved currency
                        // appended.
                        valueTextLayout.setHint(getString(StringIds.discountAmountHint) + " " + LocalSave.getcurrency(getActivity()));

                    }
                }
            });
        } else if (settingType.equalsIgnoreCase("delivery")) {
            percentage.setVisibility(View.VISIBLE);
            // Delivery, package, service and other use the same pattern as discount with their own
            // strings; here the box simply stays at its layout default when creating a new entry.
            if (businessSettings != null) percentage.setChecked(businessSettings.getPercentage());

            headText.setText(StringIds.deliveryDialogTitle);

            nameTextLayout.setHint(getString(StringIds.deliveryNameHint));
            valueTextLayout.setHint(getString(StringIds.deliveryAmountHint) + " " + LocalSave.getcurrency(getActivity()));

            percentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        valueTextLayout.setHint(getString(StringIds.deliveryPercentageHint));
                        if (valueText.getText().length() > 0 && ItemListAdapter.isNumeric(valueText.getText().toString()) && Double.parseDouble(valueText.getText().toString()) >= 100) {
                            valueText.setText("");
                            Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        valueTextLayout.setHint(getString(StringIds.deliveryAmountHint) + " " + LocalSave.getcurrency(getActivity()));

                    }
                }
            });
        } else if (settingType.equalsIgnoreCase("package")) {
            percentage.setVisibility(View.VISIBLE);
            if (businessSettings != null) percentage.setChecked(businessSettings.getPercentage());
            headText.setText(StringIds.packageDialogTitle);

            nameTextLayout.setHint(getString(StringIds.packageNameHint));
            valueTextLayout.setHint(getString(StringIds.packageAmountHint) + " " + LocalSave.getcurrency(getActivity()));
            percentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        valueTextLayout.setHint(getString(StringIds.packagePercentageHint));
                        if (valueText.getText().length() > 0 && ItemListAdapter.isNumeric(valueText.getText().toString()) && Double.parseDouble(valueText.getText().toString()) >= 100) {
                            valueText.setText("");
                            Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        valueTextLayout.setHint(getString(StringIds.packageAmountHint) + " " + LocalSave.getcurrency(getActivity()));

                    }
                }
            });
        } else if (settingType.equalsIgnoreCase("service")) {
            percentage.setVisibility(View.VISIBLE);
            if (businessSettings != null) percentage.setChecked(businessSettings.getPercentage());
            headText.setText(StringIds.serviceDialogTitle);

            nameTextLayout.setHint(getString(StringIds.serviceNameHint));
            valueTextLayout.setHint(getString(StringIds.serviceAmountHint) + " " + LocalSave.getcurrency(getActivity()));
            percentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        valueTextLayout.setHint(getString(StringIds.servicePercentageHint));
                        if (valueText.getText().length() > 0 && ItemListAdapter.isNumeric(valueText.getText().toString()) && Double.parseDouble(valueText.getText().toString()) >= 100) {
                            valueText.setText("");
                            Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        valueTextLayout.setHint(getString(StringIds.serviceAmountHint) + " " + LocalSave.getcurrency(getActivity()));

                    }
                }
            });
        } else if (settingType.equalsIgnoreCase("other")) {
            percentage.setVisibility(View.VISIBLE);
            if (businessSettings != null) percentage.setChecked(businessSettings.getPercentage());
            headText.setText(StringIds.otherDialogTitle);

            nameTextLayout.setHint(getString(StringIds.otherNameHint));
            valueTextLayout.setHint(getString(StringIds.otherAmountHint) + " " + LocalSave.getcurrency(getActivity()));

            percentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        valueTextLayout.setHint(getString(StringIds.otherPercentageHint));
                        if (valueText.getText().length() > 0 && ItemListAdapter.isNumeric(valueText.getText().toString()) && Double.parseDouble(valueText.getText().toString()) >= 100) {
                            valueText.setText("");
                            Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        valueTextLayout.setHint(getString(StringIds.otherAmountHint) + " " + LocalSave.getcurrency(getActivity()));

                    }
                }
            });
        }


        // Applies the same limit while typing: with percentage ticked, any text that parses to 100
        // or more is wiped.
        valueText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Partial input such as "." or "-" makes parseDouble throw, and the exception is
                // swallowed so typing can continue. Calling setText("") re-enters onTextChanged
                // with length 0, which ends the cycle.
                try {
                    if (s.length() > 0 && Double.parseDouble(s.toString()) >= 100 && percentage.isChecked()) {
                        valueText.setText("");
                        Toast.makeText(getActivity(), getString(StringIds.percentageLimitMessage), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {

                }
            }
        });


        // Pre-filling happens after the watcher is attached, so a stored value also passes through
        // it. The value is shown via string concatenation of a double, so 5 appears as "5.0".
        if (businessSettings != null) {
            nameText.setText(businessSettings.getName());
            auto.setChecked(businessSettings.getAuto());
            valueText.setText(businessSettings.getValue() + "");

            dialog.getCustomView().findViewById(ViewIds.deleteButton).setVisibility(View.VISIBLE);
            AppCompatButton doneButton = dialog.getCustomView().findViewById(ViewIds.doneButton);
            doneButton.setText(StringIds.updateText);
        }

        // Showing the keyboard is posted to the view's queue so it runs after the dialog view is
        // attached; the getActivity check covers the fragment having detached in the meantime.
        nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nameText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(nameText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        });
        // Requesting focus fires the focus listener above, which opens the keyboard on the name
        // field.
        nameText.requestFocus();
        dialog.getCustomView().findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Delete asks for confirmation first; only the positive button touches Firestore.
        dialog.getCustomView().findViewById(ViewIds.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(getActivity());
                materialDialog.title(StringIds.deleteTitle);
                materialDialog.backgroundColorRes(ColorIds2.deleteDialog);
                materialDialog.titleColorRes(ColorIds.deleteDialog);
                materialDialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                materialDialog.content(StringIds.deleteMessage);
                materialDialog.positiveText(StringIds.deleteConfirm);
                materialDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog deleteDialog, DialogAction which) {
                        deleteDialog.dismiss();
                        // New entries have no setting and stored ones need an id; in either
                        // missing case nothing is written, but both dialogs still close.
                        if (businessSettings != null) {
                            if (businessSettings.getId() != null) {
                                Map<String, Object> headPut = new HashMap<>();
                                Map<String, Object> pos = new HashMap<>();
                                // Merging a delete marker removes this entry from the settings map
                                headPut.put(businessSettings.getId(), FieldValue.delete());
                                // Produces a merge payload such as {"discount_setting": {id:
                                // delete}}, which removes just that one entry and leaves the other
                                // settings in place.
                                pos.put(settingType + "_setting", headPut);

                                // The list reloads only when the write succeeds; a failed write
                                // leaves the list unchanged and shows no message.
                                Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(pos, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        loadSettings();
                                    }
                                });
                            }
                        }
                        dialog.dismiss();
                    }
                });
                materialDialog.negativeText(StringIds.deleteCancel);
                materialDialog.show();

            }
        });

        // Saves the entry when both fields are non-empty and the value parses as a number;
        // otherwise the empty-fields toast is shown and the dialog stays open.
        dialog.getCustomView().findViewById(ViewIds.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameText.getText().length() > 0 && valueText.getText().length() > 0) {
                    double value;
                    try {
                        value = Double.parseDouble(valueText.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), StringIds.emptyFieldsMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Builds {"<type>_setting": {id: {name, value, auto, percentage}}}, which is
                    // merged so sibling entries survive. For example, a 10 percent discount named
                    // Staff becomes {"discount_setting": {id:
                    // {"name":"Staff","value":10.0,"auto":false,"percentage":true}}}.
                    Map<String, Object> headerPost = new HashMap<>();
                    Map<String, Object> pos = new HashMap<>();
                    Map<String, Object> finalPut = new HashMap<>();
                    if (businessSettings != null) {
                        // headerPost is put into pos before it is filled; because it is the same
                        // map object, the fields added below still end up in the payload.
                        pos.put(businessSettings.getId(), headerPost);
                    } else {
                        // New entries take a freshly generated document id as their key
                        pos.put(Reff.db.collection("1").document().getId(), headerPost);
                    }
                    headerPost.put("name", nameText.getText().toString());


                    headerPost.put("value", value);
                    headerPost.put("auto", auto.isChecked());
                    // Tax always stores percentage true, whatever state the hidden box is in.
                    if (settingType.equalsIgnoreCase("tax")) {
                        headerPost.put("percentage", true);
                    } else {
                        headerPost.put("percentage", percentage.isChecked());
                    }
                    finalPut.put(settingType + "_setting", pos);

                    // The write targets the business id saved locally, and the reload waits for
                    // the success callback.
                    Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(finalPut, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            loadSettings();
                        }
                    });


                    // Dismisses right away without waiting for the write to finish, so the list
                    // may briefly show the old data.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), StringIds.emptyFieldsMessage, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Reads the setting type before the view is built; without arguments settingType stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            settingType = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the list layout and keeps rootView so loadSettings can later toggle the empty
        // view.
        rootView = inflater.inflate(LayoutIds.settingFragment, container, false);

        recyclerView = rootView.findViewById(ViewIds.recyclerView);
        addButton = rootView.findViewById(ViewIds.addButton);

        // The adapter receives the shared settingsList, the type and this fragment.
        adapter = new BusinessSettingsAdapter(getActivity(), settingsList, settingType, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Sets the screen title and the add button label for the known types; any other type keeps
        // the layout defaults.
        if (settingType != null) {
            if (settingType.equalsIgnoreCase("tax")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.taxTitle);
                addButton.setTitle(getString(StringIds.addTax));

            } else if (settingType.equalsIgnoreCase("discount")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.discountTitle);
                addButton.setTitle(getString(StringIds.addDiscount));
            } else if (settingType.equalsIgnoreCase("delivery")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.deliveryTitle);
                addButton.setTitle(getString(StringIds.addDelivery));
            } else if (settingType.equalsIgnoreCase("package")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.packageTitle);
                addButton.setTitle(getString(StringIds.addPackage));
            } else if (settingType.equalsIgnoreCase("service")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.serviceTitle);
                addButton.setTitle(getString(StringIds.addService));
            } else if (settingType.equalsIgnoreCase("other")) {
                ((TextView) rootView.findViewById(ViewIds.nameTextId)).setText(StringIds.otherTitle);
                addButton.setTitle(getString(StringIds.addOther));
            }
        }

        // Must run after the adapter and rootView are set up, since loadSettings notifies the
        // adapter and looks up the empty view.
        loadSettings();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity check keeps MaterialDialog.Builder from receiving a null context
                // after the fragment detaches.
                if (getActivity() != null) {
                    showSettingDialog(null);
                }

            }
        });
        // The back button hands navigation to the host activity's back handling.
        rootView.findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return rootView;

    }

}
