/*
 * Drives a form for creating a new customer or editing an existing one, and the mode depends on
 * whether a customer id arrives in the arguments. onViewCreated wires the controls to this
 * fragment's click and check listeners, then starts loadCustomer, which fills the form from the
 * view model when an id exists. As the user edits, choices collect in fields: gender, the two
 * calendars, and the hasDob and hasAnniversary flags. saveCustomer copies these onto the customer
 * object before saveToServer hands it to the view model. Save, delete and clear-dues each show a
 * progress dialog kept in the shared dialog field, and the matching observer dismisses it when the
 * operation reports back.
 */
package com.eldevio.pos.customer.editor;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.Timestamp;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.adapters.PhoneCodeAdapter;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerIcons;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.customer.binding.FormBaseBinding;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerFormFragment extends SyncFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CustomerViewModel viewModel;
    private PhoneCodeAdapter phoneCodeAdapter;
    private FormBaseBinding binding;

    /**
     * Null means create mode. The number field stays editable, delete and clear-dues are hidden,
     * and saveCustomer builds a fresh Customers object with a new oId.
     */
    private String customerId;
    /**
     * Holds the progress dialog shown most recently. The save, delete and clear-dues observers and
     * the cancel buttons all dismiss it, so each action must assign it before its result can
     * arrive.
     */
    private MaterialDialog dialog;

    /**
     * Set by loadCustomer in edit mode or by saveCustomer in create mode. In edit mode
     * saveCustomer writes onto this object without creating one, so the load must have succeeded
     * before a save.
     */
    private Customers customer;
    /**
     * Captured when the fragment is created and used as the latest selectable date for both
     * pickers.
     */
    Calendar today = Calendar.getInstance();
    Calendar dobCalendar = null;
    Calendar anniversaryCalendar = null;

    private String gender = null;
    boolean favourite = false;
    /**
     * These flags are set only by the picker callbacks, so a date loaded by fillForm is not
     * rewritten unless the user picks again; the loaded customer object still carries its stored
     * date.
     */
    boolean hasAnniversary = false;
    boolean hasDob = false;


    public CustomerFormFragment() {
        // Required empty public constructor
    }


    /**
     * param1 becomes customerId in onCreate; passing null opens the form in create mode.
     */
    public static CustomerFormFragment newInstance(String param1, String param2) {
        CustomerFormFragment fragment = new CustomerFormFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, CustomerLayouts.CUSTOMER_FORM, container, false);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes of the fragment.
        viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.backButton.setOnClickListener(this);

        // In create mode there is nothing to load, so the detail fields are revealed straight away
        // and the actions that need a stored customer are hidden.
        if (customerId == null) {
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.GONE);
            binding.clearDuesButton.setVisibility(View.GONE);
        }

        if (Constant.isDemo(getActivity())) {
            binding.demoNotice.setVisibility(View.VISIBLE);
        }
        // The number can be typed only in create mode; in edit mode saveCustomer keeps the
        // existing oId, which was built from code and number at creation.
        binding.numberInput.setEnabled(customerId == null);
        binding.phoneCodeInput.setText(LocalSave.getphoneCode(getActivity()));
        // Both calendars start at the current moment, so the pickers default to today until
        // fillForm replaces them with stored dates.
        dobCalendar = Calendar.getInstance();
        binding.dobField.setOnClickListener(this);

        binding.anniversaryField.setOnClickListener(this);
        anniversaryCalendar = Calendar.getInstance();
        binding.maleButton.setOnClickListener(this);
        binding.femaleButton.setOnClickListener(this);
        binding.maleRadio.setOnCheckedChangeListener(this);
        binding.femaleRadio.setOnCheckedChangeListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.clearDuesButton.setOnClickListener(this);
        loadCustomer();
        binding.saveButton.setOnClickListener(this);
        binding.countryCodeButton.setOnClickListener(this);

    }

    /**
     * Only the phone number is required. The keyboard is hidden before the check, whichever way it
     * turns out.
     */
    private boolean isInputValid() {

        hideKeyboard();
        if (!hasPhoneNumber()) {
            Snackbar.make(getView(), CustomerStrings.PHONE_NUMBER_REQUIRED, Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private void hideKeyboard() {

        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * TextUtils.equals accepts null, so an unset preference or any value other than exactly
     * "dd-mm-yyyy" gives the month-first format.
     */
    private Boolean isDayFirstDateFormat() {

        if (TextUtils.equals(LocalSave.getTimestampSystem(getContext()), "dd-mm-yyyy"))
            return true;
        else
            return false;
    }

    /**
     * The checks are independent ifs; each view id matches at most one of them, so exactly one
     * action runs per click.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == CustomerIds.BACK_BUTTON) {
            getActivity().onBackPressed();
        }

        if (id == CustomerIds.DOB_FIELD) {
            showDobPicker();
        }

        if (id == CustomerIds.ANNIVERSARY_FIELD) {
            showAnniversaryPicker();
        }

        if (id == CustomerIds.MALE_BUTTON) {
            selectMale();
        }

        if (id == CustomerIds.FEMALE_BUTTON) {
            selectFemale();
        }

        if (id == CustomerIds.CLEAR_DUES_BUTTON) {
            showClearDuesDialog();
        }

        if (id == CustomerIds.DELETE_BUTTON) {
            showDeleteDialog();
        }

        if (id == CustomerIds.SAVE_BUTTON) {
            saveCustomer();
        }

        if (id == CustomerIds.COUNTRY_CODE_BUTTON) {
            showCountryCodePicker();
        }
    }

    /**
     * Setting the radios fires onCheckedChanged, which reapplies the same state. CompoundButton
     * notifies only on a real change, so this does not loop.
     */
    private void selectFemale() {
        gender = "female";
        binding.maleRadio.setChecked(false);
        binding.femaleRadio.setChecked(true);
    }


    private void selectMale() {
        gender = "male";
        binding.maleRadio.setChecked(true);
        binding.femaleRadio.setChecked(false);
    }

    /**
     * The picker opens at dobCalendar's date (today, or the stored birth date after fillForm) and
     * limits choices to 1 January 1950 through today.
     */
    private void showDobPicker() {
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
        builder.context(getActivity());
        builder.callback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dobCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                // For 5 March 1990 this shows "05/Mar/1990" with the day-first setting, otherwise
                // "Mar/05/1990"; month names follow the default locale.
                String dateString = new SimpleDateFormat(getDateFormatPattern()).format(dobCalendar.getTime());
                binding.dobField.setText(dateString);
                hasDob = true;
            }
        });

        builder.showTitle(true);
        builder.defaultDate(dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH));
        builder.maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        builder.minDate(1950, Calendar.JANUARY, 1);
        builder.build().show();
    }

    /**
     * Uses the same bounds as the birth-date picker, so an anniversary can be neither before 1950
     * nor in the future.
     */
    private void showAnniversaryPicker() {

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
        builder.context(getActivity());
        builder.callback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                anniversaryCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                String dateString = new SimpleDateFormat(getDateFormatPattern()).format(anniversaryCalendar.getTime());
                binding.anniversaryField.setText(dateString);
                hasAnniversary = true;
            }
        });

        builder.showTitle(true);
        // The default is the current date, or the stored anniversary once fillForm has replaced
        // the calendar.
        builder.defaultDate(anniversaryCalendar.get(Calendar.YEAR), anniversaryCalendar.get(Calendar.MONTH), anniversaryCalendar.get(Calendar.DAY_OF_MONTH));
        builder.maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        builder.minDate(1950, Calendar.JANUARY, 1);
        builder.build().show();
    }


    /**
     * Only a box becoming checked has an effect; an uncheck event is ignored, so once gender is
     * set it never returns to null.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        int id = compoundButton.getId();
        if (id == CustomerIds.MALE_RADIO) {
            setMaleChecked(b);
        }

        if (id == CustomerIds.FEMALE_RADIO) {
            setFemaleChecked(b);
        }
    }

    private void setFemaleChecked(boolean value) {

        if (value) {

            gender = "female";
            binding.maleRadio.setChecked(false);
            binding.femaleRadio.setChecked(true);
        }
    }

    private void setMaleChecked(boolean value) {

        if (value) {

            gender = "male";
            binding.maleRadio.setChecked(true);
            binding.femaleRadio.setChecked(false);
        }
    }

    /**
     * The format here differs from the stored "dd-mm-yyyy" key: slashes and an abbreviated month
     * name, for example "21/Jun/2001".
     */
    private String getDateFormatPattern() {

        if (isDayFirstDateFormat())
            return "dd/MMM/yyyy";
        else
            return "MMM/dd/yyyy";
    }

    /**
     * Copies form values onto customer, shows a progress dialog, then calls saveToServer, which
     * reads the same customer field and dismisses the dialog.
     */
    private void saveCustomer() {

        if (isInputValid()) {

            String number = binding.numberInput.getText().toString().trim();
            String code = binding.phoneCodeInput.getText().toString().trim();
            if (customerId == null) {
                customer = new Customers();
                // For code "+91" and input "98765 43210", whitespace is removed and any occurrence
                // of the code is stripped, giving number "9876543210". The oId is then
                // "+919876543210". Editing skips this step, so an edited number is only trimmed.
                number = number.replaceAll("\\s+", "").replace(code, "");
                // Slashes are removed because a Firestore document id cannot contain "/", and oId
                // is used as the document id in saveCustomer.
                customer.setoId((code + number).replace("/", ""));
            }
            // In edit mode customer must already hold the loaded record; otherwise this line
            // throws a NullPointerException.
            customer.setName(binding.nameInput.getText().toString().trim());
            customer.setNumber(number);
            customer.setPhoneCode(code);

            customer.setuAt();
            // The visit time is stamped on every save, new or edited.
            customer.setVisit(Timestamp.now());
            // The favourite flag is written only for a new customer, so an edit leaves the stored
            // value untouched.
            if (customerId == null)
                customer.setFav(favourite);
            // Dates are written only when picked in this session; a loaded date stays on the
            // object as it was read.
            if (hasDob)
                customer.setDob(new Timestamp(dobCalendar.getTime()));
            if (hasAnniversary)
                customer.setAnniversary(new Timestamp(anniversaryCalendar.getTime()));

            // Empty optional fields are skipped for a new customer; an edited customer gets them
            // written, so a cleared field is cleared.
            if (binding.emailInput.getText().length() > 0 || customerId != null) {
                customer.setEmail(binding.emailInput.getText().toString());
            }

            if (binding.gstinInput.getText().length() > 0 || customerId != null) {
                customer.setGstin(binding.gstinInput.getText().toString());
            }

            if (binding.addressInput.getText().length() > 0 || customerId != null) {
                customer.setAddress(binding.addressInput.getText().toString());
            }
            if (binding.noteInput.getText().length() > 0 || customerId != null) {
                customer.setNote(binding.noteInput.getText().toString());
            }
            // gender is null only when the user never chose one and none was loaded, and then the
            // customer's gender is left as it is.
            if (gender != null) {
                customer.setGender(gender);
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(getString(CustomerStrings.SAVING));
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            // An indeterminate spinner; it stays until saveToServer's observer reports success or
            // error.
            builder.progress(true, 0);
            dialog = builder.show();
            saveToServer();
        }
    }

    /**
     * Runs only for a stored customer with a selected business. When
     * StaffHelper.checkCustomerAdmin returns true, nothing is shown.
     */
    private void showDeleteDialog() {

        if (getActivity() != null && customerId != null && LocalSave.getSelectedBusinessId(getActivity()) != null) {
            if (StaffHelper.checkCustomerAdmin(getActivity(), true))
                return;
            // The progress dialog opens first and the confirmation opens over it. The user
            // confirms with the progress dialog already in place, and Cancel has to dismiss it.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(getString(CustomerStrings.DELETING));
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.progress(true, 0);
            dialog = builder.show();

            MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(getActivity());
            confirmBuilder.title(CustomerStrings.CONFIRM_TITLE);
            confirmBuilder.content(CustomerStrings.DELETE_CONFIRM_MESSAGE);
            confirmBuilder.iconRes(CustomerIcons.DIALOG_ICON);
            confirmBuilder.titleColorRes(CustomerColors.CustomerTheme);
            confirmBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            confirmBuilder.positiveText(CustomerStrings.DELETE);
            confirmBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                    // The progress dialog stays open until deleteCustomer's observer sees SUCCESS.
                    deleteCustomer();
                }
            });
            confirmBuilder.negativeText(CustomerStrings.CANCEL);
            confirmBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction action) {

                    dialog.dismiss();
                }
            });
            confirmBuilder.show();
        }
    }

    private void deleteCustomer() {

        // The observer is bound to this fragment's lifecycle. Only SUCCESS acts: it dismisses the
        // progress dialog and finishes the host activity. Any other status leaves the dialog
        // showing.
        viewModel.deleteCustomer(customerId).observe(CustomerFormFragment.this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> data) {

                switch (data.getStatus()) {

                    case SUCCESS:

                        dialog.dismiss();
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * The clear-dues button is hidden in create mode, so customerId is set whenever this runs from
     * that button. The dialog order matches showDeleteDialog: progress first, then confirmation,
     * with Cancel dismissing the progress dialog.
     */
    private void showClearDuesDialog() {

        if (getActivity() != null) {
            if (StaffHelper.checkCustomerAdmin(getActivity(), true))
                return;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(getString(CustomerStrings.CLEARING_DUES));
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.progress(true, 0);
            dialog = builder.show();

            MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(getActivity());
            confirmBuilder.title(CustomerStrings.CONFIRM_TITLE);
            confirmBuilder.content(CustomerStrings.CLEAR_DUES_CONFIRM_MESSAGE);
            confirmBuilder.iconRes(CustomerIcons.DIALOG_ICON);
            confirmBuilder.titleColorRes(CustomerColors.CustomerTheme);
            confirmBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            confirmBuilder.positiveText(CustomerStrings.CLEAR_DUES);
            confirmBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                    if (getActivity() != null)
                        clearDues(customerId);
                }
            });
            confirmBuilder.negativeText(CustomerStrings.CANCEL);
            confirmBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction action) {

                    dialog.dismiss();
                }
            });
            confirmBuilder.show();
        }
    }

    /**
     * Does nothing in create mode. On SUCCESS the result becomes the shared customer that
     * saveCustomer later edits. requireNonNull throws if a success carries no data.
     */
    private void loadCustomer() {

        if (customerId != null) {
            viewModel.getCustomer(customerId).observe(CustomerFormFragment.this, new Observer<StateData<Customers>>() {
                @Override
                public void onChanged(StateData<Customers> data) {

                    switch (data.getStatus()) {

                        case SUCCESS:

                            customer = data.getData();
                            fillForm(Objects.requireNonNull(customer));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Null fields leave their widgets as they are, so a value shown earlier (such as the default
     * phone code) stays. Stored dates replace the calendars so the pickers open at them. Any
     * non-empty gender other than "male" (ignoring case) selects female.
     */
    private void fillForm(Customers customer) {

        if (customer.getName() != null)
            binding.nameInput.setText(customer.getName());
        if (customer.getNumber() != null)
            binding.numberInput.setText(customer.getNumber());
        if (customer.getPhoneCode() != null)
            binding.phoneCodeInput.setText(customer.getPhoneCode());
        if (customer.getEmail() != null)
            binding.emailInput.setText(customer.getEmail());
        if (customer.getGstin() != null)
            binding.gstinInput.setText(customer.getGstin());
        if (customer.getAddress() != null)
            binding.addressInput.setText(customer.getAddress());
        if (customer.getNote() != null)
            binding.noteInput.setText(customer.getNote());
        if (customer.getDob() != null) {
            dobCalendar = Calendar.getInstance();
            dobCalendar.setTime(customer.getDob().toDate());
            String dateString = new SimpleDateFormat(getDateFormatPattern()).format(dobCalendar.getTime());
            binding.dobField.setText(dateString);
        }
        if (customer.getAnniversary() != null) {
            anniversaryCalendar = Calendar.getInstance();
            anniversaryCalendar.setTime(customer.getAnniversary().toDate());
            String dateString = new SimpleDateFormat(getDateFormatPattern()).format(anniversaryCalendar.getTime());
            binding.anniversaryField.setText(dateString);
        }
        if (customer.getGender() != null && !customer.getGender().isEmpty()) {

            if (customer.getGender().equalsIgnoreCase("male")) {
                binding.maleRadio.setChecked(true);
                binding.femaleRadio.setChecked(false);
                gender = "male";
            } else {
                binding.maleRadio.setChecked(false);
                binding.femaleRadio.setChecked(true);
                gender = "female";
            }
        }

        // The details layout is revealed only after a successful load; in create mode
        // onViewCreated reveals it instead.
        binding.detailsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog cannot be cancelled by the user. PhoneCodeAdapter receives both the dialog and
     * the phone code field, so choosing a row is how the dialog closes and the code gets filled.
     */
    private void showCountryCodePicker() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(CustomerLayouts.PHONE_CODE_DIALOG, false);
        builder.cancelable(false);
        MaterialDialog phoneCodeDialog = builder.show();

        RecyclerView countryCodeList = (RecyclerView) phoneCodeDialog.getCustomView()
                .findViewById(CustomerIds.PHONE_CODE_LIST);
        phoneCodeAdapter = new PhoneCodeAdapter(getActivity(), binding.phoneCodeInput, phoneCodeDialog);
        countryCodeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        countryCodeList.setItemAnimator(new DefaultItemAnimator());
        countryCodeList.setItemViewCacheSize(20);
        countryCodeList.setDrawingCacheEnabled(true);
        countryCodeList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        countryCodeList.setAdapter(phoneCodeAdapter);

        // The code list is parsed again from JSON each time the picker opens.
        phoneCodeAdapter.addCodes(viewModel.getPhoneCodes());
        EditText searchField = (EditText) phoneCodeDialog.getCustomView().findViewById(CustomerIds.SEARCH_FIELD);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke passes the whole current search text to the adapter's filter.
                phoneCodeAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void clearDues(String customerId) {

        // On SUCCESS the host is cast to CustomerProfileActivity, which must be the host or a
        // ClassCastException follows. The profile is reloaded using the "id" extra from the
        // activity's intent, and back navigation returns to it.
        viewModel.clearDues(customerId).observe(CustomerFormFragment.this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> data) {

                switch (data.getStatus()) {

                    case SUCCESS:

                        dialog.dismiss();
                        String id = getActivity().getIntent().getStringExtra("id");
                        ((CustomerProfileActivity) getActivity()).loadCustomer(id);
                        getActivity().onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void saveToServer() {

        // Passes the demo flag and customerId so the view model can skip global writes in demo
        // mode and choose between create and edit fields. Statuses other than SUCCESS and ERROR
        // are ignored.
        viewModel.saveCustomer(customer, Constant.isDemo(getActivity()), customerId).observe(CustomerFormFragment.this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> data) {

                switch (data.getStatus()) {

                    case SUCCESS:
                        // These steps run only once the save has succeeded.
                        LocalSave.saveOnboardHasCustomer(getActivity(), 1L);
                        dialog.dismiss();
                        // The activity is checked because the result can arrive after the fragment
                        // has detached.
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                        break;
                    case ERROR:
                        // On failure the spinner is removed and the error message is shown in a
                        // snackbar; a null message shows as "null".
                        System.out.println("Exception " + data.getMessage());
                        dialog.dismiss();
                        if (getView() != null)
                            Snackbar.make(getView(), String.valueOf(data.getMessage()), Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Checks the untrimmed text, so input of only spaces passes here and becomes an empty number
     * after trimming in saveCustomer.
     */
    private boolean hasPhoneNumber() {

        return binding.numberInput.getText().length() > 0;
    }
}
