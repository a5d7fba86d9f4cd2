/*
 * Lists and edits one category of business charges (tax, discount, delivery, package, service or
 * other), chosen by the "param1" argument. onCreate stores that category in settingType, and
 * onCreateView builds the list from the cached StateValue.businessValue before it subscribes to
 * the repository's LiveData, which rebuilds the list on each emission. Both loaders clear and
 * refill the one settingsList object handed to SettingsAdapter rather than replacing it. Adding,
 * editing and deleting go through showChargeDialog, which writes straight to the selected business
 * document with a merge under the key "<type>_setting" and never touches settingsList itself.
 */
package com.eldevio.pos.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.adapter.SettingsAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.FirestoreTypeConverter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.BusinessSettings;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.repository.BusinessRepository;
import com.eldevio.pos.salescounter.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class SettingsFragment extends Hilt_SettingsFragment {
    /**
     * settingType is matched case-insensitively against six category names everywhere it is used.
     * A value that matches none leaves the loaders with an empty map, and the dialog then keeps
     * the layout's own title, hints and checkbox state.
     */
    public String settingType, paramTwo;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Raw List that holds BusinessSettings rows. The loaders clear and refill this same object, so
     * the reference given to the adapter in onCreateView stays the one that changes.
     */
    public List settingsList = new ArrayList<BusinessSettings>();

    public SettingsAdapter adapter;
    public FloatingTextButton addButton;

    /**
     * Injected repository whose getBusinessLiveData feeds loadSettings once the view exists.
     */
    @Inject
    BusinessRepository businessViewModel;
    /**
     * Fills the list from the in-memory StateValue.businessValue. It runs inside onCreateView
     * before the LiveData observer is registered, so rows appear even before the first emission.
     */
    private void loadSettingsFromState() {
        Map<String, Object> map = new HashMap<>();

        // Each branch picks that category's map of charges, keyed by charge id. If nothing
        // matches, map stays the empty HashMap created above, so the list ends up empty.
        if (settingType.equalsIgnoreCase("tax")) {
            map = StateValue.businessValue.getTax_setting();
        } else if (settingType.equalsIgnoreCase("discount")) {
            map = StateValue.businessValue.getDiscount_setting();
        } else if (settingType.equalsIgnoreCase("delivery")) {
            map = StateValue.businessValue.getDelivery_setting();
        } else if (settingType.equalsIgnoreCase("package")) {
            map = StateValue.businessValue.getPackage_setting();
        } else if (settingType.equalsIgnoreCase("service")) {
            map = StateValue.businessValue.getService_setting();
        } else if (settingType.equalsIgnoreCase("other")) {
            map = StateValue.businessValue.getOther_setting();
        }

        Map<String, Object> chargeMaps = new HashMap<>();

        // Clearing first keeps a second load from adding duplicate rows.
        settingsList.clear();

        if (map != null) {
            // Each entry turns into one row. For example, the key "abc" with {name:"VAT", value:5,
            // percentage:true} becomes a BusinessSettings with id "abc", name "VAT" and value 5.0.
            // Entries with a null value are skipped.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    Map<String, Object> mapCharge = (Map<String, Object>) entry.getValue();

                    BusinessSettings businessSettings = new BusinessSettings();

                    // The name is read with toString, so every stored charge map is expected to
                    // carry a name field.
                    businessSettings.setName(mapCharge.get("name").toString());
                    businessSettings.setPercentage((Boolean) mapCharge.get("percentage"));
                    businessSettings.setId(entry.getKey());
                    businessSettings.setValue(FirestoreTypeConverter.toDouble(mapCharge.get("value")));
                    // auto is copied only when present, so a charge without that field keeps
                    // whatever default BusinessSettings has.
                    if (((Boolean) mapCharge.get("auto")) != null) {
                        businessSettings.setAuto((Boolean) mapCharge.get("auto"));
                    }
                    settingsList.add(businessSettings);
                }
            }
        }

        // A single full refresh is sent after the whole list is rebuilt, not one notification per
        // row.
        adapter.notifyDataSetChanged();

        // The empty placeholder shows when the category map is null, holds only null entries, or
        // settingType matched no category.
        if (settingsList.size() == 0) {
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    /**
     * param1 becomes settingType and param2 becomes paramTwo in onCreate. Passing them through the
     * arguments Bundle lets them survive when the system recreates the fragment.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bSettings opens the dialog in add mode. A non-null one pre-fills the fields, shows
     * the delete button and relabels save as update, and its id becomes the key that is
     * overwritten or deleted.
     */
    public void showChargeDialog(BusinessSettings bSettings) {
        // The dialog cannot be dismissed by tapping outside it, so only close, save or a confirmed
        // delete closes it.
        final MaterialDialog materialDialog = (new MaterialDialog.Builder(getActivity())).customView(R.layout.dialog_charge, false).cancelable(false).typeface("lato_bold.ttf", "lato_regular.ttf").show();
        final EditText editText = materialDialog.getCustomView().findViewById(R.id.name_edit_text);
        final EditText editTextValue = materialDialog.getCustomView().findViewById(R.id.value_edit_text);
        TextView text_bottompopup_title = materialDialog.getCustomView().findViewById(R.id.title_text);
        final TextInputLayout inputName = materialDialog.getCustomView().findViewById(R.id.name_input_layout);
        final TextInputLayout inputValue = materialDialog.getCustomView().findViewById(R.id.value_input_layout);
        final CheckBox percentageCheckbox = materialDialog.getCustomView().findViewById(R.id.percentage_check_box);
        final CheckBox autoCheckbox = materialDialog.getCustomView().findViewById(R.id.auto_check_box);

        // The percentage checkbox is hidden for tax because the save handler always stores tax
        // with percentage true, whatever the checkbox holds.
        if (settingType.equalsIgnoreCase("tax")) {
            percentageCheckbox.setVisibility(View.GONE);
            text_bottompopup_title.setText(R.string.tax_dialog_title);
            inputName.setHint(getString(R.string.tax_name_hint));
            inputValue.setHint(getString(R.string.tax_value_hint));
        } else if (settingType.equalsIgnoreCase("discount")) {
            percentageCheckbox.setVisibility(View.VISIBLE);
            // Only discount unchecks the box explicitly for a new charge. The other categories set
            // it only when editing and otherwise keep the layout's default state.
            if (bSettings == null) {
                percentageCheckbox.setChecked(false);
            } else {
                percentageCheckbox.setChecked(bSettings.getPercentage());
            }
            text_bottompopup_title.setText(R.string.discount_dialog_title);
            inputName.setHint(getString(R.string.discount_name_hint));
            inputValue.setHint(getString(R.string.discount_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
            // Checking the box re-validates the value already typed: "150" is cleared with a
            // toast, while "99.5" stays. Unchecking only puts back the amount hint with the
            // currency from LocalSave.
            percentageCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    inputValue.setHint(getString(R.string.discount_percentage_hint));
                    // The isNumeric check comes before parseDouble so that text like "." never
                    // reaches the parse in this listener.
                    if (editTextValue.getText().length() > 0 && ItemListAdapter.isNumeric(editTextValue.getText().toString()) && Double.parseDouble(editTextValue.getText().toString()) >= 100) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    inputValue.setHint(getString(R.string.discount_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
                }
            });
        } else if (settingType.equalsIgnoreCase("delivery")) {
            percentageCheckbox.setVisibility(View.VISIBLE);
            if (bSettings != null) percentageCheckbox.setChecked(bSettings.getPercentage());
            text_bottompopup_title.setText(R.string.delivery_dialog_title);
            inputName.setHint(getString(R.string.delivery_name_hint));
            inputValue.setHint(getString(R.string.delivery_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
            percentageCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    inputValue.setHint(getString(R.string.delivery_percentage_hint));
                    if (editTextValue.getText().length() > 0 && ItemListAdapter.isNumeric(editTextValue.getText().toString()) && Double.parseDouble(editTextValue.getText().toString()) >= 100) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    inputValue.setHint(getString(R.string.delivery_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
                }
            });
        } else if (settingType.equalsIgnoreCase("package")) {
            percentageCheckbox.setVisibility(View.VISIBLE);
            if (bSettings != null) percentageCheckbox.setChecked(bSettings.getPercentage());
            text_bottompopup_title.setText(R.string.package_dialog_title);
            inputName.setHint(getString(R.string.package_name_hint));
            inputValue.setHint(getString(R.string.package_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
            percentageCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    inputValue.setHint(getString(R.string.package_percentage_hint));
                    if (editTextValue.getText().length() > 0 && ItemListAdapter.isNumeric(editTextValue.getText().toString()) && Double.parseDouble(editTextValue.getText().toString()) >= 100) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    inputValue.setHint(getString(R.string.package_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
                }
            });
        } else if (settingType.equalsIgnoreCase("service")) {
            percentageCheckbox.setVisibility(View.VISIBLE);
            if (bSettings != null) percentageCheckbox.setChecked(bSettings.getPercentage());
            text_bottompopup_title.setText(R.string.service_dialog_title);
            inputName.setHint(getString(R.string.service_name_hint));
            inputValue.setHint(getString(R.string.service_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
            percentageCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    inputValue.setHint(getString(R.string.service_percentage_hint));
                    if (editTextValue.getText().length() > 0 && ItemListAdapter.isNumeric(editTextValue.getText().toString()) && Double.parseDouble(editTextValue.getText().toString()) >= 100) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    inputValue.setHint(getString(R.string.service_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
                }
            });
        } else if (settingType.equalsIgnoreCase("other")) {
            percentageCheckbox.setVisibility(View.VISIBLE);
            if (bSettings != null) percentageCheckbox.setChecked(bSettings.getPercentage());
            text_bottompopup_title.setText(R.string.other_dialog_title);
            inputName.setHint(getString(R.string.other_name_hint));
            inputValue.setHint(getString(R.string.other_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
            percentageCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {

                    inputValue.setHint(getString(R.string.other_percentage_hint));
                    if (editTextValue.getText().length() > 0 && ItemListAdapter.isNumeric(editTextValue.getText().toString()) && Double.parseDouble(editTextValue.getText().toString()) >= 100) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } else {
                    inputValue.setHint(getString(R.string.other_amount_hint) + " " + LocalSave.getcurrency(getActivity()));
                }
            });
        }

        // Covers the opposite order to the checkbox listeners, where the value is typed while the
        // box is already checked. Typing "1", "10", "100" clears the field at "100". Clearing
        // fires this watcher again with empty text, which the length check stops.
        editTextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a percentage charge must stay below 100
                try {
                    // Text that cannot be parsed, such as "-", throws NumberFormatException and is
                    // ignored by the empty catch below, leaving the text as typed.
                    if (s.length() > 0 && Double.parseDouble(s.toString()) >= 100 && percentageCheckbox.isChecked()) {
                        editTextValue.setText("");
                        Toast.makeText(getActivity(), getString(R.string.percentage_limit_message), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        // In edit mode the stored fields are copied into the dialog. Because this runs after the
        // watcher is attached, setting the value text also passes through the percentage limit.
        if (bSettings != null) {
            editText.setText(bSettings.getName());
            autoCheckbox.setChecked(bSettings.getAuto());

            // The double is shown through string concatenation, so a stored 5 appears as "5.0".
            editTextValue.setText("" + bSettings.getValue());

            (materialDialog.getCustomView().findViewById(R.id.delete_button)).setVisibility(View.VISIBLE);
            ((AppCompatButton) materialDialog.getCustomView().findViewById(R.id.save_button)).setText(R.string.update);
        }

        // Showing the keyboard is posted to the view's queue so it runs after focus settles. The
        // getActivity check skips it once the fragment is no longer attached.
        editText.setOnFocusChangeListener((v, hasFocus) -> editText.post(() -> {
            InputMethodManager imm = null;
            if (getActivity() != null) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 1);
            }
        }));

        // Requesting focus fires the listener above, so the keyboard opens together with the
        // dialog.
        editText.requestFocus();
        (materialDialog.getCustomView().findViewById(R.id.close_button)).setOnClickListener(v -> materialDialog.dismiss());
        (materialDialog.getCustomView().findViewById(R.id.delete_button)).setOnClickListener(v ->

                new MaterialDialog.Builder(getActivity()).title(R.string.delete_charge_title).iconRes(R.drawable.dialog_icon).positiveColorRes(R.color.dialog_accent).typeface("lato_bold.ttf", "lato_regular.ttf").content(R.string.delete_charge_message).positiveText(R.string.confirm_delete).onPositive((dialog, which) -> {
                    // The confirmation dialog closes first. The write happens only when there is
                    // an existing charge with an id, which add mode never has.
                    dialog.dismiss();
                    if (bSettings != null && bSettings.getId() != null) {
                        Map<String, Object> cMap = new HashMap<>();
                        Map<String, Object> updateMap = new HashMap<>();

                        // merged delete removes only this charge from the settings map
                        cMap.put(bSettings.getId(), FieldValue.delete());
                        // The written shape is, for example, {"discount_setting": {"abc":
                        // delete}}, which removes only the key "abc" inside that category's map.
                        updateMap.put(settingType + "_setting", cMap);

                        // The write has no success or failure listener. The list refreshes only
                        // when new data reaches one of the loaders.
                        Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(updateMap, SetOptions.merge());

                        Bundle bundle = new Bundle();
                        bundle.putString("charge_type", settingType);
                        // Analytics event tagged with the category, for example charge_type "tax".
                        Common.addEvent(getContext(), "business_settings_delete_charge", bundle, false);
                    }

                    // Also closes the underlying charge dialog, so a confirmed delete ends the
                    // whole flow.
                    materialDialog.dismiss();

                }).negativeText(R.string.cancel).show());


        (materialDialog.getCustomView().findViewById(R.id.save_button)).setOnClickListener(v -> {
            // Both fields must be non-empty. A value that fails to parse, such as "1.2.3", gets
            // the same fill-all-fields toast and keeps the dialog open.
            if (editText.getText().length() > 0 && editTextValue.getText().length() > 0) {
                double value;
                try {
                    value = Double.parseDouble(editTextValue.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), R.string.fill_all_fields_message, Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> cMap = new HashMap<>();
                Map<String, Object> upDateMap = new HashMap<>();
                Map<String, Object> updateMap = new HashMap<>();

                // Reusing the existing id makes the merge overwrite that charge in place. The id
                // from document() is generated locally, and nothing is written to that collection.
                if (bSettings != null) {
                    upDateMap.put(bSettings.getId(), cMap);
                } else {
                    // generates a fresh id for the new charge
                    upDateMap.put(Reff.db.collection("1").document().getId(), cMap);
                }
                // cMap is filled after being put into upDateMap. This works because upDateMap
                // holds the same map object, not a copy.
                cMap.put("name", editText.getText().toString());
                cMap.put("value", value);
                cMap.put("auto", autoCheckbox.isChecked());
                // Tax is forced to percentage true because its checkbox is hidden.
                if (settingType.equalsIgnoreCase("tax")) {
                    cMap.put("percentage", true);
                } else {
                    cMap.put("percentage", percentageCheckbox.isChecked());
                }
                // The final shape is, for example, {"delivery_setting": {"<id>": {name:"Express",
                // value:50.0, auto:false, percentage:false}}}. The merge keeps the category's
                // other charges and the rest of the document.
                updateMap.put(settingType + "_setting", upDateMap);

                // This is the same fire-and-forget merge write as delete. The dialog closes
                // without waiting for the result.
                Reff.business.document(LocalSave.getSelectedBusinessId(getActivity())).set(updateMap, SetOptions.merge());

                Bundle bundle = new Bundle();
                bundle.putString("charge_type", settingType);
                // The event name tells an edit apart from a new charge. Both carry the category in
                // charge_type.
                if (bSettings != null) {
                    Common.addEvent(getContext(), "business_settings_update_charge", bundle, false);
                } else {
                    Common.addEvent(getContext(), "business_settings_addnew_charge", bundle, false);
                }

                materialDialog.dismiss();
            } else {

                Toast.makeText(getActivity(), R.string.fill_all_fields_message, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Same parsing and empty-view rules as loadSettingsFromState, but it reads the Business
     * delivered by the LiveData observer in onCreateView.
     */
    public final void loadSettings(Business business) {
        Map<String, Object> map = new HashMap<>();

        if (settingType.equalsIgnoreCase("tax")) {
            map = business.getTax_setting();
        } else if (settingType.equalsIgnoreCase("discount")) {
            map = business.getDiscount_setting();
        } else if (settingType.equalsIgnoreCase("delivery")) {
            map = business.getDelivery_setting();
        } else if (settingType.equalsIgnoreCase("package")) {
            map = business.getPackage_setting();
        } else if (settingType.equalsIgnoreCase("service")) {
            map = business.getService_setting();
        } else if (settingType.equalsIgnoreCase("other")) {
            map = business.getOther_setting();
        }

        Map<String, Object> chargeMaps = new HashMap<>();

        // Clearing before the rebuild matters here too, since each LiveData emission runs this
        // again.
        settingsList.clear();

        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    Map<String, Object> mapCharge = (Map<String, Object>) entry.getValue();

                    BusinessSettings businessSettings = new BusinessSettings();

                    businessSettings.setName(mapCharge.get("name").toString());
                    businessSettings.setPercentage((Boolean) mapCharge.get("percentage"));
                    businessSettings.setId(entry.getKey());
                    businessSettings.setValue(FirestoreTypeConverter.toDouble(mapCharge.get("value")));
                    if (((Boolean) mapCharge.get("auto")) != null) {
                        businessSettings.setAuto((Boolean) mapCharge.get("auto"));
                    }
                    settingsList.add(businessSettings);
                }
            }
        }

        // The refresh happens on every emission, even when the charges did not change.
        adapter.notifyDataSetChanged();

        if (settingsList.size() == 0) {
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, settingType and paramTwo stay null.
        if (getArguments() != null) {
            settingType = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        addButton = rootView.findViewById(R.id.add_button);

        // The adapter receives the category and this fragment along with the shared list.
        adapter = new SettingsAdapter(getActivity(), settingsList, settingType, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // When settingType is null or unknown, the layout's own title and button text stay.
        if (settingType != null) {
            if (settingType.equalsIgnoreCase("tax")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.tax_settings_title);
                addButton.setTitle(getString(R.string.add_tax));
            } else if (settingType.equalsIgnoreCase("discount")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.discount_settings_title);
                addButton.setTitle(getString(R.string.add_discount));
            } else if (settingType.equalsIgnoreCase("delivery")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.delivery_settings_title);
                addButton.setTitle(getString(R.string.add_delivery));
            } else if (settingType.equalsIgnoreCase("package")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.package_settings_title);
                addButton.setTitle(getString(R.string.add_package));
            } else if (settingType.equalsIgnoreCase("service")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.service_settings_title);
                addButton.setTitle(getString(R.string.add_service));
            } else if (settingType.equalsIgnoreCase("other")) {
                ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.other_settings_title);
                addButton.setTitle(getString(R.string.add_other));
            }
        }

        // First fill comes from cached state, before the observer below starts delivering.
        loadSettingsFromState();

        // The getActivity check matters because the dialog builder needs an attached activity.
        addButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                showChargeDialog(null);
            }
        });

        rootView.findViewById(R.id.back_button).setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Binding to the view lifecycle owner stops updates once the view is destroyed, so
        // loadSettings never works on a stale rootView. Each emission rebuilds the list from the
        // delivered Business.
        businessViewModel.getBusinessLiveData().observe(getViewLifecycleOwner(), business -> {
            SettingsFragment.this.loadSettings(business);
        });

        return rootView;
    }

}
