/*
 * Fragment form that creates a new customer or edits an existing one, depending on whether a
 * customer id arrived in its arguments. onCreate reads the id, and onViewCreated wires clicks and
 * checkbox changes back to this fragment. For an existing id, onViewCreated also starts observing
 * the load, so populateFields can fill the form. The save button runs submitCustomer, which checks
 * the phone, copies the form into the shared customer object and hands it to saveCustomer, which
 * observes the view model's result. The date pickers, gender toggles and the refresh and delete
 * dialogs write to shared fields such as the calendars, gender and progressDialog, which submit
 * and the dialog callbacks read later.
 */
package com.eldevio.pos.customer.addcustomer;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.Timestamp;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.eldevio.pos.common.adapter.CustomerSearchAdapter;
import com.eldevio.pos.common.base.BaseFragment;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.customer.CustomerThemes;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;
import com.eldevio.pos.customer.databinding.FragmentAddCustomerBinding;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click and checked-change listener, so onClick and onCheckedChanged dispatch on
 * the id of the view that fired.
 */
public class AddCustomerFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle keys: the param1 value is read into customerId and the param2 value into secondParam
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public AddCustomerViewModel viewModel;
    public FragmentAddCustomerBinding binding;

    // pass customer in case of update of customer
    public String customerId;
    public String secondParam;
    /**
     * Holds the loaded record for an existing customer, or the new instance built in
     * submitCustomer; saveCustomer sends whatever object this field holds at that moment.
     */
    public Customers customer;

    /**
     * Recreated every time the phone code dialog opens, so it only ever refers to the latest
     * dialog.
     */
    public CustomerSearchAdapter searchAdapter;
    /**
     * Shared by the save, refresh and delete flows; each flow assigns a new dialog here, and its
     * callbacks dismiss whichever one is current.
     */
    public MaterialDialog progressDialog;

    /**
     * Captured once when the fragment is created and used as the latest selectable date in both
     * pickers.
     */
    public Calendar todayCalendar = Calendar.getInstance();
    /**
     * Stays null until onViewCreated creates it, and is replaced in populateFields when the record
     * has a date of birth; the anniversary calendar follows the same rule.
     */
    public Calendar dobCalendar = null;
    public Calendar anniversaryCalendar = null;
    /**
     * A null gender makes submitCustomer leave the customer's gender unchanged.
     */
    public String gender = null;
    public boolean favorite = false;
    /**
     * These flags, not the calendars, decide whether submit writes the dates. Only the picker
     * callbacks set them, so a date loaded by populateFields is sent again only if it is picked
     * again.
     */
    public boolean anniversarySet = false, dobSet = false;

    public AddCustomerFragment() {
        // Required empty public constructor
    }

    /**
     * The phone number is the only required field; when it is empty a long snackbar is shown and
     * false stops submitCustomer before anything is copied.
     */
    private boolean validateForm() {

        hideKeyboard();
        if (!isPhoneEntered()) {
            Snackbar.make(getView(), CustomerStrings.phone_required, Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        // Each link is checked in turn, because with no activity or no focused view there is no
        // window token to hand to the input method manager.
        if (getActivity() != null && getActivity().getCurrentFocus() != null &&
                getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the stored timestamp setting with the literal "dd-mm-yyyy"; any other value,
     * including null, gives false and the month-first pattern.
     */
    private Boolean isDayFirstFormat() {
        boolean day = false;
        String datePattern = LocalSave.getTimestampSystem(getContext());
        if (TextUtils.equals(datePattern, "dd-mm-yyyy")) {
            day = true;
        }
        return day;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddCustomerFragment.
     */
    public static AddCustomerFragment newInstance(String param1, String param2) {
        // The values travel in the arguments bundle so onCreate can read them back under the same
        // keys.
        AddCustomerFragment fragment = new AddCustomerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public final void observeCustomerDeletion() {

        viewModel.deleteCustomer(customerId).observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> stringStateData) {
                // Only SUCCESS is handled: the progress dialog is dismissed and the host activity
                // finished. Other statuses leave the dialog showing.
                switch (stringStateData.getStatus()) {
                    case SUCCESS:
                        progressDialog.dismiss();
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    public final void observeCustomerLoad() {

        // With no customer id the form stays in create mode and nothing is loaded.
        if(customerId != null) {
            viewModel.getCustomer(customerId).observe(this, new Observer<StateData<Customers>>() {
                @Override
                public void onChanged(StateData<Customers> customersStateData) {
                    switch (customersStateData.getStatus()) {
                        case SUCCESS:
                            // The loaded data becomes the shared customer, so a later save updates
                            // this same object rather than building a new one.
                            customer = customersStateData.getData();
                            Objects.requireNonNull(customer);
                            populateFields(customer);
                            break;
                    }
                }
            });
        }
    }

    public final boolean isPhoneEntered() {
        boolean name = true;
        // Counts the raw text length before any trimming, so any character, a space included,
        // counts as entered.
        if(binding.phoneNumber.getText().length() <= 0) {
            name = false;
        }
        return name;
    }

    public final void selectFemale() {
        gender = "female";
        // Checking the boxes fires onCheckedChanged, which calls setMale or setFemale again with
        // each box's new state.
        setFemale(true);
    }

    public final void setFemale(boolean isFemale) {
        // A false value changes nothing; gender and the boxes change only when a box becomes
        // checked.
        if(isFemale) {
            gender = "female";
            binding.maleCheck.setChecked(false);
            binding.femaleCheck.setChecked(true);
        }
    }

    public final void showRefreshDialog() {

        // Runs only when StaffHelper.checkCustomerAdmin returns false for this activity. The
        // progress dialog appears before the confirm dialog and stays until the refresh succeeds
        // or cancel is pressed.
        if (getActivity() != null
                && !StaffHelper.checkCustomerAdmin(getActivity(), true)) {

            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(getString(CustomerStrings.please_wait))
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .progress(true, 0).show();

            new MaterialDialog.Builder(getActivity()).title(CustomerStrings.confirm_title).content(CustomerStrings.refresh_message)
                    .contentColorRes(CustomerColors.accent)
                    .titleColorAttr(CustomerThemes.dialog)
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .positiveText(CustomerStrings.refresh)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            // The activity may be gone by the time the button is pressed.
                            if (getActivity() != null) {
                                refreshProfile(customerId);
                            }
                        }
                    })
                    .neutralText(CustomerStrings.cancel).onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog,
                                    DialogAction which) {
                    progressDialog.dismiss();
                }

            })
                    .show();
        }
    }

    public final void refreshProfile(String id) {
        viewModel.refreshCustomer(id).observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> dataStateData) {
                // On success the "id" extra is read from the activity's intent rather than the id
                // passed in. The host must be a CustomerProfileActivity, or the cast throws; it
                // reloads that customer and then goes back.
                switch (dataStateData.getStatus()) {
                    case SUCCESS:
                        progressDialog.dismiss();
                        String data = getActivity().getIntent().getStringExtra("id");
                        ((CustomerProfileActivity) getActivity()).loadCustomer(data);
                        getActivity().onBackPressed();
                        break;
                }
            }
        });
    }

    public final void selectMale() {
        gender = "male";
        setMale(true);
    }

    public final void setMale(boolean isMale) {
        if(isMale) {
            gender = "male";
            binding.maleCheck.setChecked(true);
            binding.femaleCheck.setChecked(false);
        }
    }

    public final void showSearchDialog() {
        // The dialog cannot be cancelled from outside. The adapter gets the phoneCode view and the
        // dialog itself, and the list is filled from the view model's phone codes.
        MaterialDialog alertDialog = new MaterialDialog.Builder(getActivity())
                .customView(CustomerLayouts.dialog_phone_code, false).cancelable(false).show();

        RecyclerView recyclerView = alertDialog.getCustomView().findViewById(CustomerIds.code_list);

        searchAdapter = new CustomerSearchAdapter(getActivity(), binding.phoneCode, alertDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setItems(viewModel.getPhoneCodes());

        EditText editText = alertDialog.getCustomView().findViewById(CustomerIds.code_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Each keystroke filters the adapter again with the whole current query, not only
                // the changed characters.
                searchAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public final void submitCustomer() {

        // If validation fails, the method returns without touching customer. Otherwise every form
        // value is copied before the progress dialog shows and saveCustomer runs.
        if (validateForm()) {

            // save name, mobile number
            String phone = binding.phoneNumber.getText().toString().trim();
            String phoneCode = binding.phoneCode.getText().toString().trim();

            // For a new customer, whitespace and the code are stripped from the number, and the id
            // is the code plus the number with slashes removed. Example: code "+91" and "+91 98765
            // 43210" give the number "9876543210" and the id "+919876543210". When editing, the
            // trimmed field text is saved as it stands and the id is left alone.
            if (customerId == null) {
                customer = new Customers();
                phone = phone.replaceAll("\\s+", "").replace(phoneCode, "");
                customer.setoId((phoneCode + phone)
                        .replace("/", ""));
            }

            customer.setName(binding.customerName.getText().toString().trim());
            customer.setNumber(phone);
            customer.setPhoneCode(phoneCode);
            customer.setuAt();
            customer.setVisit(Timestamp.now());
            // The favourite flag is written only on creation, so an edit keeps the stored value.
            if (customerId == null)
                customer.setFav(favorite);

            if(dobSet) {
                // dobCalendar is non-null here, because only the picker sets the flag and the
                // picker opens after onViewCreated created the calendar.
                customer.setDob(new Timestamp(dobCalendar.getTime()));
            }

            if(anniversarySet) {
                customer.setAnniversary(new Timestamp(anniversaryCalendar.getTime()));
            }

            // save optional fields
            if (binding.email.getText().length() > 0 || customerId != null) {
                // When editing, this runs even for an empty field, so clearing a field in the form
                // clears it on the record; when creating, empty optional fields are left unset.
                // The three fields below follow the same rule.
                customer.setEmail(binding.email.getText().toString());
            }

            if (binding.gstin.getText().length() > 0 || customerId != null) {
                customer.setGstin(binding.gstin.getText().toString());
            }

            if (binding.address.getText().length() > 0 || customerId != null) {
                customer.setAddress(binding.address.getText().toString());
            }

            if (binding.note.getText().length() > 0 || customerId != null) {
                customer.setNote(binding.note.getText().toString());
            }

            // Gender is sent only once one has been chosen; with no choice, an edited record keeps
            // its value.
            if(gender != null) {
                customer.setGender(gender);
            }

            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(getString(CustomerStrings.please_wait))
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .progress(true, 0).show();

            saveCustomer();
        }
    }

    public final void saveCustomer() {

        // The demo flag and customerId go to the view model with the customer; a null customerId
        // marks a new customer.
        LiveData<StateData<String>> liveData = viewModel.saveCustomer(customer, Constant.isDemo(getActivity()), customerId);
        liveData.observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> stringStateData) {
                switch (stringStateData.getStatus()) {
                    case SUCCESS:
                        // These steps run only once the save has succeeded. The onboarding flag
                        // is set on every save, not only on the first customer.
                        LocalSave.saveOnboardHasCustomer(getActivity(), 1L);
                        progressDialog.dismiss();
                        Common.addEvent(getContext(), "customer_created", null, true);
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;
                    case ERROR:
                        // Errors are printed to standard output and shown as a snackbar while the
                        // view still exists; a null message is shown as the text "null".
                        System.out.println("Exception " + stringStateData.getMessage());
                        progressDialog.dismiss();
                        if (getView() != null)
                            Snackbar.make(getView(), String.valueOf(stringStateData.getMessage()), Snackbar.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    public final void confirmDelete() {
        // Needs an existing customer id, a selected business and the same staff check as refresh.
        // The progress dialog appears before confirmation; cancel only dismisses it.
        if (getActivity() != null && customerId != null
                && LocalSave.getSelectedBusinessId(getActivity()) != null
                && !StaffHelper.checkCustomerAdmin(getActivity(), true)) {

            progressDialog = new MaterialDialog.Builder(getActivity())
                    .content(getString(CustomerStrings.deleting))
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .progress(true, 0).show();

            new MaterialDialog.Builder(getActivity()).title(CustomerStrings.confirm_title).content(CustomerStrings.delete_message)
                    .contentColorRes(CustomerColors.accent)
                    .titleColorAttr(CustomerThemes.dialog)
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .positiveText(CustomerStrings.delete)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            // Deletion starts only from the positive button: a delete_customer
                            // event is logged with the id, and then the deletion is observed.
                            Bundle params = new Bundle();
                            params.putString("customer_id", customerId);
                            Common.addEvent(getContext(), "delete_customer", params, false);
                            observeCustomerDeletion();

                        }
                    })
                    .neutralText(CustomerStrings.cancel).onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog,
                                    DialogAction which) {
                    progressDialog.dismiss();

                }
            }).show();

        }
    }

    public final void showAnniversaryPicker() {
        // Opens at the current anniversaryCalendar value, which is today or the stored date after
        // a load, and limits the range to between 1 January 1950 and today. The zero-based month
        // that Calendar uses is passed in and back unchanged, and set zeroes the hours, minutes
        // and seconds.
        new SpinnerDatePickerDialogBuilder().context(this.getActivity())
                .callback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        anniversaryCalendar.set(i, i1, i2, 0, 0, 0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDatePattern(), Locale.US);
                        binding.anniversaryText.setText(simpleDateFormat.format(anniversaryCalendar.getTime()));
                        anniversarySet = true;
                    }
                }).showDaySpinner(true)
                .defaultDate(anniversaryCalendar.get(Calendar.YEAR), anniversaryCalendar.get(Calendar.MONTH),
                        anniversaryCalendar.get(Calendar.DATE))
                .maxDate(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH),
                        todayCalendar.get(Calendar.DATE))
                .minDate(1950, Calendar.JANUARY, 1).build().show();
    }

    public final void showDobPicker() {
        // Works like the anniversary picker, but uses dobCalendar, dobText and dobSet.
        new SpinnerDatePickerDialogBuilder().context(this.getActivity())
                .callback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        dobCalendar.set(i, i1, i2, 0, 0, 0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDatePattern(), Locale.US);
                        binding.dobText.setText(simpleDateFormat.format(dobCalendar.getTime()));
                        dobSet = true;
                    }
                }).showDaySpinner(true)
                .defaultDate(dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH),
                        dobCalendar.get(Calendar.DATE))
                .maxDate(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH),
                        todayCalendar.get(Calendar.DATE))
                .minDate(1950, Calendar.JANUARY, 1).build().show();
    }

    private String getDatePattern() {
        // Example: 5 March 2020 shows as Mar/05/2020 by default and as 05/Mar/2020 with the
        // day-first setting. Callers format with Locale.US, so month names stay in English.
        String format = "MMM/dd/yyyy";
        if(isDayFirstFormat()) {
            format = "dd/MMM/yyyy";
        }
        return format;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Both boxes route here; gender changes only when a box becomes checked, through setMale
        // or setFemale.
        int id = compoundButton.getId();
        if(id == CustomerIds.male_check) {
            setMale(b);
        }

        if(id == CustomerIds.female_check) {
            setFemale(b);
        }
    }

    @Override
    public void onClick(View v) {

        // Each branch matches one id from CustomerIds; a view whose id matches none of them does
        // nothing.
        int id = v.getId();
        if(id == CustomerIds.back) {
            getActivity().onBackPressed();
        }

        if(id == CustomerIds.dob) {
            showDobPicker();
        }

        if(id == CustomerIds.anniversary) {
            showAnniversaryPicker();
        }

        if(id == CustomerIds.male) {
            selectMale();
        }

        if(id == CustomerIds.female) {
            selectFemale();
        }

        if(id == CustomerIds.refresh) {
            showRefreshDialog();
        }

        if(id == CustomerIds.delete) {
            confirmDelete();
        }

        if(id == CustomerIds.save) {
            submitCustomer();
        }

        if(id == CustomerIds.phone_code) {
            showSearchDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments customerId stays null, which puts the whole fragment in create mode.
        if (getArguments() != null) {
            customerId = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    /*
    InflateLayouts fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, CustomerLayouts.fragment_add_customer, container, false);
        // The view model is scoped to this fragment, so it is kept only as long as this fragment.
        viewModel = ViewModelProviders.of(this).get(AddCustomerViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.backButton.setOnClickListener(this);

        // New customers see the details section at once and get no refresh or delete button; for
        // existing customers, populateFields reveals the details after the load.
        if (customerId == null) {
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.refreshButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.GONE);
        }

        if (Constant.isDemo(getActivity())) {
            binding.demoLayout.setVisibility(View.VISIBLE);
        }

        binding.phoneNumber.setEnabled((customerId == null)); // mobile field is disabled for an existing customer
        // The stored default code is set first; populateFields overwrites it with the customer's
        // own code when the customer has one.
        binding.phoneCode.setText(LocalSave.getphoneCode(getActivity()));

        // dob picker
        dobCalendar = Calendar.getInstance();
        binding.dobText.setOnClickListener(this);

        // anniversary picker
        binding.anniversaryText.setOnClickListener(this);
        // Both calendars start at today, so the pickers have a default date even without a loaded
        // record.
        anniversaryCalendar = Calendar.getInstance();

        binding.maleLayout.setOnClickListener(this);
        binding.femaleLayout.setOnClickListener(this);

        binding.maleCheck.setOnCheckedChangeListener(this);
        binding.femaleCheck.setOnCheckedChangeListener(this);

        binding.refreshButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        // Observation starts only after both calendars exist, so a loaded date replaces today's
        // date rather than being replaced by it.
        observeCustomerLoad();

        binding.saveButton.setOnClickListener(this);
        binding.phoneCodePicker.setOnClickListener(this);
    }

    public final void populateFields(Customers customers) {
        // Only non-null values overwrite the form, so a missing field keeps what the form already
        // shows. Dates set the calendars and their text, but not dobSet or anniversarySet.
        if(customers.getName() != null) {
            binding.customerName.setText(customers.getName());
        }

        if(customers.getNumber() != null) {
            binding.phoneNumber.setText(customers.getNumber());
        }

        if(customers.getPhoneCode() != null) {
            binding.phoneCode.setText(customers.getPhoneCode());
        }

        if(customers.getEmail() != null) {
            binding.email.setText(customers.getEmail());
        }

        if(customers.getGstin() != null) {
            binding.gstin.setText(customers.getGstin());
        }

        if(customers.getAddress() != null) {
            binding.address.setText(customers.getAddress());
        }

        if(customers.getNote() != null) {
            binding.note.setText(customers.getNote());
        }

        if(customers.getDob() != null) {
            dobCalendar = Calendar.getInstance();
            dobCalendar.setTime(customers.getDob().toDate());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDatePattern(), Locale.US);
            binding.dobText.setText(simpleDateFormat.format(dobCalendar.getTime()));
        }

        if(customers.getAnniversary() != null) {
            anniversaryCalendar = Calendar.getInstance();
            anniversaryCalendar.setTime(customers.getAnniversary().toDate());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDatePattern(), Locale.US);
            binding.anniversaryText.setText(simpleDateFormat.format(anniversaryCalendar.getTime()));
        }

        if(customers.getGender() != null &&
                !customers.getGender().isEmpty()) {
            // Any non-empty gender other than male, in any letter case, selects female. Example:
            // "Male" selects male, and "other" selects female.
            if(customers.getGender().equalsIgnoreCase("male")) {
                setMale(true);
                gender = "male";
            } else {
                setFemale(true);
                gender = "female";
            }
        }

        // Shown last, once every available field has been filled in.
        binding.detailsLayout.setVisibility(View.VISIBLE);
    }
}
