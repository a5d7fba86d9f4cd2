/*
 * Bottom sheet that collects customer contact details and a payment method. In split mode it
 * instead collects several payment parts that must add up to the sale total. Initial values come
 * in through static fields set by newInstance and are put into the form before any text watchers
 * are attached. Watchers then split "name : phone" picks from the suggestion lists into a name, a
 * national number and a country code using libphonenumber. updateBalance keeps balanceDue as the
 * sum of the parts minus the total; on save that balance is checked and the customer is passed to
 * AppState.storeFrontListener, and on dismiss the field texts are copied into AppState.
 */
package com.eldevio.pos.salescounter.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.SplitList;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.StyleIds;
import com.eldevio.pos.salescounter.adapter.PaymentMethodAdapter;
import com.eldevio.pos.salescounter.adapter.SplitPaymentAdapter;
import com.eldevio.pos.salescounter.databinding.FormSalesCounterBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentDialog extends BottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * These are static, so every instance shares the values set by the latest newInstance call,
     * and the values outlive the dialog.
     */
    private static boolean splitMode;
    private static String customerName;
    private static String customerPhone;
    private static String countryCode;
    private static String customerEmail;
    private static double totalAmount;
    /**
     * Created only in split mode; the add and remove split clicks and updateSplitCount rely on it
     * being set.
     */
    public List<SplitList> splits;
    boolean expanded = false;
    /**
     * Compared with the phone text, case ignored, in onTextChanged; nothing in this class changes
     * it.
     */
    String lastPhoneText = "";
    private FormSalesCounterBinding binding;
    private PaymentSettingsViewModel paymentViewModel;
    private View rootView;
    private BottomSheetDialog dialog;
    private SplitPaymentAdapter splitAdapter;
    private List<String> paymentMethods;
    /**
     * Sum of the split amounts minus totalAmount: negative while the parts are short and zero when
     * they match. It starts at -totalAmount in onCreateView.
     */
    private double balanceDue = 0;

    /**
     * Null static strings are skipped like empty ones. The enable checks run before the name and email
     * are filled in below, so they see the fields as they were on entry.
     */
    private void restoreFields() {
        if (customerPhone != null && !customerPhone.isEmpty()) {
            binding.nameDropdown.setText(customerPhone);
            if (binding.stateDropdown.getText().length() == 0) {
                binding.stateDropdown.setEnabled(false);
            } else {
                binding.stateDropdown.setEnabled(true);
            }
            if (binding.postalInput.getText().length() == 0) {
                binding.postalInput.setEnabled(false);
            } else {
                binding.postalInput.setEnabled(true);
            }
        } else {
            binding.stateDropdown.setEnabled(true);
            binding.postalInput.setEnabled(true);
        }
        if (countryCode != null && !countryCode.isEmpty()) {
            binding.firstNameInput.setText(countryCode);
        }
        if (customerName != null && !customerName.isEmpty()) {
            binding.stateDropdown.setText(customerName);
        }
        if (customerEmail != null && !customerEmail.isEmpty()) {
            binding.postalInput.setText(customerEmail);
        }
    }

    /**
     * Reacts to a pick from the phone suggestions that contains a colon, e.g. "Ann : +44 20 1234
     * 5678". The part before the first colon goes into the name field and the rest becomes the
     * phone. split with limit -1 keeps a trailing empty part, so index 1 exists whenever a colon
     * is present.
     */
    private void addPhoneWatcher() {
        binding.nameDropdown.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (binding.nameDropdown.getText().toString().contains(":")) {
                            binding.stateDropdown.setEnabled(true);
                            binding.postalInput.setEnabled(true);
                            String[] phoneName = binding.nameDropdown.getText().toString().split(":", -1);
                            binding.stateDropdown.setText(phoneName[0].trim());
                            try {
                                // Keeps a leading plus when the text holds one anywhere, then
                                // drops every non-digit. For example, "+44 20 1234 5678" becomes
                                // "+442012345678".
                                String phone =
                                        phoneName[1].trim().contains("+")
                                                ? "+"
                                                + phoneName[1].trim().replaceAll("[^0-9]", "")
                                                : phoneName[1].trim().replaceAll("[^0-9]", "");
                                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                                // With an empty default region the library can only parse numbers
                                // in international form, so digits without a plus end in the catch
                                // branch.
                                Phonenumber.PhoneNumber phoneNumber =
                                        phoneUtil.parse(phone, "");
                                int countryCodeValue = phoneNumber.getCountryCode();
                                long phoneValue = phoneNumber.getNationalNumber();
                                // Writing the national number back fires this watcher again, but
                                // the new text has no colon, so it stops there. For the example
                                // above, this field gets 2012345678 and the code field gets +44.
                                binding.nameDropdown.setText("" + phoneValue);
                                binding.firstNameInput.setText("+" + countryCodeValue);
                            } catch (NumberParseException e) {
                                // Fallback when parsing fails: keep the bare digits and use the
                                // locally saved phone code.
                                binding.nameDropdown.setText(phoneName[1].trim().replaceAll("[^0-9]", ""));
                                binding.firstNameInput.setText(LocalSave.getphoneCode(getContext()));
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any change that differs from lastPhoneText re-enables the name and email
                        // fields that restoreFields may have disabled.
                        if (!lastPhoneText.equalsIgnoreCase(s.toString())) {
                            binding.stateDropdown.setEnabled(true);
                            binding.postalInput.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Each edit of the name field runs parseNameField, which handles a "name : phone" pick the
     * same way the phone watcher does.
     */
    private void addNameWatcher() {
        binding.stateDropdown.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        parseNameField();
                    }
                });
    }

    private void setupPaymentList() {
        // Split mode shows the split controls and starts with two Cash parts of 0.00. The count
        // therefore reads 2, and the balance reads minus the full total, e.g. -50 for a total of
        // 50.
        if (splitMode) {
            binding.headerTitle.setText(SalesCounterStrings.splitPaymentTitle);
            binding.contentContainer.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
            binding.saveButton.setVisibility(View.VISIBLE);
            binding.saveButton.setOnClickListener(this);
            binding.summaryCard.setVisibility(View.VISIBLE);
            splits = new ArrayList<>();
            splits.add(new SplitList("Cash", 0.00));
            splits.add(new SplitList("Cash", 0.00));
            binding.totalText.setText("" + (splits.size()));
            binding.iconImage.setOnClickListener(this);
            binding.logoImage.setOnClickListener(this);
            binding.subtotalText.setText(
                    LocalSave.getcurrency(getActivity())
                            + (new DecimalFormat(LocalSave.getNumberSystem(getActivity()))).format(totalAmount));
            // The adapter is built over this same splits list, so the add and remove clicks change
            // what it shows once notifyDataSetChanged runs.
            splitAdapter = new SplitPaymentAdapter(getActivity(), splits, paymentMethods, this);
            var paymentlist = new LinearLayoutManager(getActivity());
            binding.itemsList.setLayoutManager(paymentlist);
            binding.itemsList.setNestedScrollingEnabled(false);
            binding.itemsList.setItemAnimator(new DefaultItemAnimator());
            binding.itemsList.setAdapter(splitAdapter);
            int orientation = LinearLayoutManager.VERTICAL;
            var dividerItemDecoration =
                    new DividerItemDecoration(binding.itemsList.getContext(), orientation);
            binding.itemsList.addItemDecoration(dividerItemDecoration);
            updateBalance();
        } else {
            // Single-method mode shows the methods as a grid with two columns, or three in
            // landscape.
            binding.contentContainer.setVisibility(View.GONE);
            binding.headerTitle.setText(SalesCounterStrings.paymentModeTitle);
            var paymentListAdapter = new PaymentMethodAdapter(getActivity(), paymentMethods, this);
            int vertical = 2;
            if (Constant.isLandScape(getActivity())) {
                vertical = 3;
            }
            var paymentlist = new GridLayoutManager(getActivity(), vertical);
            binding.itemsList.setLayoutManager(paymentlist);
            binding.itemsList.setNestedScrollingEnabled(false);
            binding.itemsList.setItemAnimator(new DefaultItemAnimator());
            binding.itemsList.setAdapter(paymentListAdapter);
        }
    }

    /**
     * Acts only when the car-rental extension is on. Each field is filled from the values held in
     * ZCustomCarRent, and each edit is written back there. The brand field also reloads the brand
     * logo with Glide.
     */
    private void setupCarRent() {
        if (ZCustomCarRent.is()) {
            binding.vinScanButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ZCustomCarRent.callVIN(getActivity());
                        }
                    });
            binding.carRentLayout.setVisibility(View.VISIBLE);
            var cityTest = binding.cityDropdown;
            cityTest.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ZCustomCarRent.getCarBrandList(getActivity())));
            // Attached before the saved brand is put into the field, so restoring the brand also
            // runs this watcher and loads the logo.
            cityTest.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                            ZCustomCarRent.setCarBrandName(charSequence.toString());
                            ZCustomCarRent.setCarBrandURL(
                                    ZCustomCarRent.getUrl(charSequence.toString()));
                            if (getActivity() != null) {
                                com.bumptech.glide.Glide.with(getActivity())
                                        .load(ZCustomCarRent.carBrandURL())
                                        .into(binding.carBrandImage);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            String sos = ZCustomCarRent.sos();
            String carBrandName = ZCustomCarRent.carBrandName();
            ZCustomCarRent.carBrandURL();
            String plate = ZCustomCarRent.plate();
            String vin = ZCustomCarRent.vin();
            // The watchers for these fields are attached after this point. On the first call,
            // restoring them therefore does not write back into ZCustomCarRent.
            if (!sos.isEmpty()) {
                binding.emailInput.setText(sos);
            }
            if (!carBrandName.isEmpty()) {
                cityTest.setText(carBrandName);
                // Sets the URL from the brand name again, after the brand watcher has already done
                // the same through setText.
                ZCustomCarRent.setCarBrandURL(ZCustomCarRent.getUrl(carBrandName));
            }
            if (!plate.isEmpty()) {
                binding.phoneInput.setText(plate);
            }
            if (!vin.isEmpty()) {
                binding.countryDropdown.setText(vin);
            }
            binding.emailInput.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                            ZCustomCarRent.setSos(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            binding.countryDropdown.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                            ZCustomCarRent.setvin(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            binding.phoneInput.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence charSequence, int arg1, int arg2, int arg3) {
                            ZCustomCarRent.setPlate(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
        }
    }

    /**
     * Values go into static fields, and the Bundle stays empty. restoreFields treats null strings
     * as empty.
     */
    public static PaymentDialog newInstance(
            String customerName,
            String customerPhone,
            String customerCode,
            String customerEmail,
            boolean splitMode,
            double totalAmount) {
        PaymentDialog dialog = new PaymentDialog();
        Bundle args = new Bundle();
        // Writes the static fields through the instance. A later call therefore replaces what any
        // earlier dialog restores when its view is rebuilt.
        dialog.customerName = customerName;
        dialog.customerPhone = customerPhone;
        dialog.countryCode = customerCode;
        dialog.customerEmail = customerEmail;
        dialog.splitMode = splitMode;
        dialog.totalAmount = totalAmount;
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Asks the store front for contact permission on every name edit. When the name holds a colon,
     * it splits the name like the phone watcher does: the name part stays in the name field and
     * the phone part is parsed into a national number and a +country code. The saved phone code is
     * used when parsing fails. Writing the name back fires this method again, which finds no colon
     * and stops after the permission request.
     */
    private void parseNameField() {
        AppState.storeFrontListener.getContactPermission();
        if (binding.stateDropdown.getText().toString().contains(":")) {
            binding.stateDropdown.setEnabled(true);
            binding.postalInput.setEnabled(true);
            String[] phoneName = binding.stateDropdown.getText().toString().split(":", -1);
            binding.stateDropdown.setText(phoneName[0].trim());
            try {
                String phone =
                        phoneName[1].trim().contains("+")
                                ? "+"
                                + phoneName[1].trim().replaceAll("[^0-9]", "")
                                : phoneName[1].trim().replaceAll("[^0-9]", "");
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone, "");
                int countryCode = phoneNumber.getCountryCode();
                long phoneValue = phoneNumber.getNationalNumber();
                binding.nameDropdown.setText("" + phoneValue);
                binding.firstNameInput.setText("+" + countryCode);
            } catch (NumberParseException e) {
                binding.nameDropdown.setText(phoneName[1].trim().replaceAll("[^0-9]", ""));
                binding.firstNameInput.setText(LocalSave.getphoneCode(getContext()));
            }
        }
    }

    /**
     * Flips expanded after updating the views. The first call shows the extra layouts with the
     * collapse icon, and the next call hides them again.
     */
    private void toggleDetails() {
        if (!expanded) {
            binding.avatarImage.setImageResource(DrawableIds.collapseIcon);
            binding.cityLayout.setVisibility(View.VISIBLE);
            binding.addressLayout.setVisibility(View.VISIBLE);
        } else {
            binding.avatarImage.setImageResource(DrawableIds.expandIcon);
            binding.cityLayout.setVisibility(View.GONE);
            binding.addressLayout.setVisibility(View.GONE);
        }
        expanded = !expanded;
    }

    private void savePaymentInfo(String name, String phone) {
        AppState.storeFrontListener.applyCustomer(name, phone, true);
    }

    /**
     * Copies only non-empty fields into AppState, so an empty field leaves the earlier value in
     * place. onDismiss, by contrast, copies every field.
     */
    public void saveFields() {
        if (binding.stateDropdown.getText().length() > 0) {
            AppState.filterText = binding.stateDropdown.getText().toString();
        }
        if (binding.firstNameInput.getText().length() > 0) {
            AppState.sortKey = binding.firstNameInput.getText().toString();
        }
        if (binding.nameDropdown.getText().length() > 0) {
            AppState.groupKey = binding.nameDropdown.getText().toString();
        }
        if (binding.postalInput.getText().length() > 0) {
            AppState.tagFilter = binding.postalInput.getText().toString();
        }
        if (binding.lastNameInput.getText().length() > 0) {
            AppState.lastError = binding.lastNameInput.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIds.toggleDetailsButton) {
            toggleDetails();
        }
        // A part is removed only when two or more exist, so split mode never drops below one part.
        // The count and balance are refreshed either way.
        if (viewId == ResourceIds.removeSplitButton) {
            if (splits.size() != 0 && splits.size() != 1) {
                splits.remove(splits.size() - 1);
            }
            ((TextView) rootView.findViewById(ResourceIds.splitCountText)).setText("" + (splits.size()));
            splitAdapter.notifyDataSetChanged();
            updateBalance();
        }
        if (viewId == ResourceIds.addSplitButton) {
            // New parts start as Cash with 0.00, so adding one leaves the balance unchanged until
            // an amount is entered.
            splits.add(new SplitList("Cash", 0.00));
            ((TextView) rootView.findViewById(ResourceIds.splitCountText)).setText("" + (splits.size()));
            splitAdapter.notifyDataSetChanged();
            updateBalance();
        }
        if (viewId == ResourceIds.saveCustomerButton) {
            // A split is taken only when its parts add up to the total.
            if (splitMode && Math.abs(balanceDue) >= 0.005) {
                // A difference under half a cent counts as matching. With a total of 100, parts of
                // 60 and 39.996 leave -0.004 and pass, while 60 and 39.99 leave -0.01 and end
                // here. Outside split mode no check runs.
                Toast.makeText(getActivity(), SalesCounterStrings.splitNotMatching, Toast.LENGTH_SHORT).show();
                return;
            }
            // prepareCustomer runs before the name and phone texts are handed to applyCustomer.
            AppState.storeFrontListener.prepareCustomer();
            savePaymentInfo(
                    binding.stateDropdown.getText().toString(),
                    binding.nameDropdown.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme);
        // The view model is scoped to this fragment, so it lives until the fragment is destroyed.
        paymentViewModel =
                new ViewModelProvider(this).get(PaymentSettingsViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because the show listener below looks up its sheet through it.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        var bottomSheet =
                                (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        var behaviour = BottomSheetBehavior.from(bottomSheet);
                        // Opening fully expanded and skipping the collapsed state means a drag
                        // down hides the sheet instead of leaving it half open.
                        behaviour.setSkipCollapsed(true);
                        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, LayoutIds.formSalesCounter, container, false);
        rootView = binding.getRoot();
        // Set before setupPaymentList, so split mode starts with the whole total owed.
        balanceDue = -totalAmount;
        binding.avatarImage.setOnClickListener(this);
        // Sets the default country code first; restoreFields then replaces it when a code was
        // passed in.
        binding.firstNameInput.setText(LocalSave.getphoneCode(getActivity()));
        binding.nameDropdown.clearFocus();
        // Runs before the watchers below are attached, so putting the saved phone and name in does
        // not trigger the colon parsing.
        restoreFields();
        // Both fields suggest the same AppState.selectedIds entries, and a pick in either field
        // goes through its watcher's colon split.
        binding.nameDropdown.setAdapter(
                new ArrayAdapter<>(
                        getActivity(), android.R.layout.simple_list_item_1, AppState.selectedIds));
        binding.stateDropdown.setAdapter(
                new ArrayAdapter<>(
                        getActivity(), android.R.layout.simple_list_item_1, AppState.selectedIds));
        addPhoneWatcher();
        addNameWatcher();
        // Must be loaded before setupPaymentList, which hands the list to the adapters.
        paymentMethods = paymentViewModel.getPaymentMethods();
        setupPaymentList();
        binding.clearButton.setOnClickListener(this);
        // Empties the car-rental values before setupCarRent reads them, so a new dialog starts
        // with blank car fields.
        ZCustomCarRent.clear();
        setupCarRent();
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Copies every field, empty ones included, so dismissing with a cleared field also clears
        // the AppState value. The screen listener is then notified.
        AppState.filterText = binding.stateDropdown.getText().toString();
        AppState.tagFilter = binding.postalInput.getText().toString();
        AppState.groupKey = binding.nameDropdown.getText().toString();
        AppState.sortKey = binding.firstNameInput.getText().toString();
        AppState.screenListener.onCancel();
    }

    @Override
    public void onResume() {
        // onCreateView has already called this. Each resume therefore fills the car fields again
        // and attaches another set of watchers.
        setupCarRent();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape gets this one-time expand and width adjustment after the first
            // layout.
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Remove the listener before proceeding
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                                    FrameLayout bottomSheet =
                                            (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                                    BottomSheetBehavior.from(bottomSheet)
                                            .setState(BottomSheetBehavior.STATE_EXPANDED);
                                    Configuration configuration =
                                            getActivity()
                                                    .getResources()
                                                    .getConfiguration();
                                    // Caps the sheet width at 450 dp on wide landscape screens,
                                    // with the height matching the parent. At a density of 2.0
                                    // that is (int)(900 + 0.5) = 900 pixels.
                                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                                            && configuration.screenWidthDp > 450) {
                                        final float scale =
                                                Resources.getSystem().getDisplayMetrics().density;
                                        dialog.getWindow()
                                                .setLayout(
                                                        (int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                                    }
                                }
                            });
        }
    }

    /**
     * Sums the adapter's parts and subtracts the total. For example, parts of 60 and 30 against a
     * total of 100 give -10, shown with the currency and the number format pattern. It needs
     * splitAdapter, which only split mode creates.
     */
    public void updateBalance() {
        double total = 0;
        for (SplitList splitItem : splitAdapter.splits) {
            total += splitItem.getPrice();
        }
        balanceDue = total - totalAmount;
        binding.balanceText.setText(
                LocalSave.getcurrency(getActivity())
                        + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())))
                        .format(balanceDue));
    }

    /**
     * Shows the part count in totalText, the same view setupPaymentList fills at the start.
     */
    public void updateSplitCount() {
        binding.totalText.setText("" + splits.size());
    }
}
