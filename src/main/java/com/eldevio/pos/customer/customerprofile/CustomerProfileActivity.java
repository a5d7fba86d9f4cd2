/*
 * Shows one customer's profile: it loads the customer named by the "id" intent extra through
 * CustomerProfileViewModel, binds its fields, and lists recent invoices and due entries in two
 * RecyclerViews, fetching further pages on demand. Paging relies on two DocumentSnapshot cursors
 * that the activity copies from view-model LiveData after each page request, and a null cursor
 * ends paging for that list. A bottom sheet, opened in "add", "old" or "return" mode, takes an
 * amount and payment method and records a due through the view model, then reloads the customer
 * and reports the SMS result. Clicks from both the profile layout and the sheet arrive at one
 * onClick, which dispatches by view id.
 */
package com.eldevio.pos.customer.customerprofile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.StateData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.DueT;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.customer.adapter.DueAdapter;
import com.eldevio.pos.customer.binding.AbstractFormBinding;
import com.eldevio.pos.customer.binding.FragmentCustomerListBinding;
import com.eldevio.pos.customer.editor.CustomerFormFragment;
import com.eldevio.pos.receipt.adapter.ReceiptAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, checkbox and dialog-dismiss listener, so the profile views, the
 * sheet's views and the sheet's dismissal all route back into the methods below.
 */
public class CustomerProfileActivity extends SalesSyncActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {
    private BottomSheetDialog bottomSheet;

    /**
     * Each flag drives one layout through its update*Visibility method, and onClick flips it. All
     * three start collapsed, and bindCustomer re-applies them after every reload.
     */
    boolean detailsExpanded = false;
    boolean notesExpanded = false;
    boolean ledgerExpanded = false;

    /**
     * Refilled from the view model each time the sheet opens. The spinner's selected string is
     * what saveTransaction passes on as the payment method.
     */
    private List<String> paymentModes;
    private FragmentCustomerListBinding profileBinding;
    private AbstractFormBinding sheetBinding;
    private CustomerProfileViewModel viewModel;

    private Customers customer;
    /**
     * The mode the current sheet was opened with. onClick reads it when the sheet's save or cancel
     * button is pressed, so the submission uses that same mode.
     */
    private String mode;

    private ReceiptAdapter invoiceAdapter;
    private DueAdapter dueAdapter;

    /**
     * Last document of the most recently fetched page, copied in by observeInvoiceCursor and
     * observeDueCursor. It stays null until the view model emits one, and fetchMoreInvoices and
     * fetchMoreDues read null as "no further page".
     */
    private DocumentSnapshot invoiceCursor = null;
    private DocumentSnapshot dueCursor = null;

    /**
     * Every call inflates a new binding and dialog and overwrites sheetBinding and bottomSheet, so
     * later clicks act on the newest sheet.
     */
    private void showCustomerSheet(String mode) {
        this.mode = mode;

        sheetBinding = DataBindingUtil.inflate(getLayoutInflater(), CustomerLayouts.dueSheet, null, false);
        View view = sheetBinding.getRoot();

        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(view);

        int orientation = getResources().getConfiguration().orientation;

        FrameLayout sheetFrame = (FrameLayout) bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior behaviour = BottomSheetBehavior.from(sheetFrame);
        // Forces the expanded state so the whole form is visible without the user dragging the
        // sheet up.
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);

        Configuration configuration = getResources().getConfiguration();
        // Narrows the sheet only in landscape on screens wider than 450 dp. For example, at
        // density 2.0 the width is (int)(450 * 2.0 + 0.5) = 900 px, where the +0.5 rounds to the
        // nearest pixel.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                configuration.screenWidthDp > 450) {

            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

            // Convert the dps to pixels, based on density scale
            int mBottomSheetDialogWidth = (int) (450 * dm.density + 0.5f);

            bottomSheet.getWindow().setLayout(mBottomSheetDialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }


        bottomSheet.show();
        // The dismiss listener leads to onDismiss, which hides the soft keyboard the sheet opened.
        bottomSheet.setOnDismissListener(this);


        // Visibility per mode is set before the listeners are attached. The card container is
        // shown only when getUserId() equals "IN" and the customer's phone code is "+91", both
        // ignoring case; otherwise it keeps the layout's own visibility.
        configureSheet(mode, sheetBinding);
        if (customer != null) {
            if (viewModel.getUserId().equalsIgnoreCase("IN")) {

                if (customer.getPhoneCode().equalsIgnoreCase("+91")) {
                    sheetBinding.cardContainer.setVisibility(View.VISIBLE);
                }
            }
        }


        sheetBinding.cancelButton.setOnClickListener(this);
        sheetBinding.saveButton.setOnClickListener(this);
        sheetBinding.photoImage.setOnClickListener(this);
        sheetBinding.cardContainer.setOnClickListener(this);

        // The checkbox is set from the stored preference before its listener is attached, so this
        // initial setChecked does not reach onCheckedChanged.
        sheetBinding.defaultCheck.setChecked(LocalSave.getSendInternetSMS(this));
        sheetBinding.defaultCheck.setOnCheckedChangeListener(this);

        paymentModes = viewModel.getPaymentMethods();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentModes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sheetBinding.categorySpinner.setAdapter(dataAdapter);

        sheetBinding.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The keyboard request is posted to the input's message queue, so it runs after
                // the focus change finishes rather than inside the callback.
                sheetBinding.nameInput.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(sheetBinding.nameInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // The title becomes the SMS label followed by the remaining count, e.g. "<label> (25)"
        // when the business SMS map holds "left" → 25. If the business, the map or the key is
        // missing, the title is left as it is.
        if (AppState.business != null) {
            if (AppState.business.getSms() != null) {
                if (AppState.business.getSms().containsKey("left")) {
                    sheetBinding.titleText.setText(getString(CustomerStrings.smsLabel) + " (" + AppState.business.getSms().get("left") + ")");
                }
            }
        }
        // Requesting focus last fires the focus listener above, which opens the keyboard on the
        // amount field.
        sheetBinding.nameInput.requestFocus();
    }

    /**
     * The name parameter carries the amount text. In "old" mode a checked activeCheck turns "250"
     * into "-250", and the manage/primary buttons swap so that the regular entry button appears. A
     * non-null DueT from recordDue goes on to showDueResult for the SMS step, and then the
     * customer is reloaded and the sheet closed.
     */
    private void saveTransaction(String name, View view, String type, String paymentMethod, BottomSheetDialog sheet) {
        String amount = name;

        if (type.equalsIgnoreCase("old")) {
            if (sheetBinding.activeCheck.isChecked()) {
                amount = "-" + amount;
            }
            profileBinding.manageButton.setVisibility(View.GONE);
            profileBinding.primaryButton.setVisibility(View.VISIBLE);

        }
        // The id comes from the launching intent, not from customer.getoId(), and both recordDue
        // and the reload use it.
        String customerId = getIntent().getStringExtra("id");

        viewModel.recordDue(paymentMethod, customer, type, amount, customerId, sheetBinding.activeCheck.isChecked(), this).observe(this, (dueT) -> {
            if (dueT != null) {
                showDueResult(dueT);
            }

        });
        loadCustomer(customerId);
        sheet.dismiss();
    }

    /**
     * Copies each snapshot the view model emits into invoiceCursor, which the next appendInvoices
     * call uses as its start-after point.
     */
    private void observeInvoiceCursor() {
        viewModel.getCustomerDocument().observe(this, (invoice) -> {
            invoiceCursor = invoice;
        });
    }

    /**
     * Same role as observeInvoiceCursor, for the due list and dueCursor.
     */
    private void observeDueCursor() {
        viewModel.getCustomerUpdates().observe(this, (invoice) -> {
            dueCursor = invoice;
        });
    }

    private void setupViews() {
        // finish() is called when checkCanAddCustomer(this, true) returns true and the intent has
        // no "id" extra.
        if (StaffHelper.checkCanAddCustomer(this, true) &&
                getIntent().getStringExtra("id") == null) {
            finish();
        }
        setSupportActionBar(profileBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        profileBinding.detailsToggle.setOnClickListener(this);
        profileBinding.notesToggle.setOnClickListener(this);
        profileBinding.primaryButton.setOnClickListener(this);

        profileBinding.moreDuesButton.setOnClickListener(this);
        profileBinding.addDueButton.setOnClickListener(this);
        profileBinding.manageButton.setOnClickListener(this);


        // Runs last, once the toolbar and profile listeners are in place, because it may open the
        // sheet straight away.
        handleIntent(getIntent());


    }

    private void submitPayment(String mode) {
        // An empty amount only shows a toast and leaves the sheet open. Otherwise the text, the
        // mode and the spinner selection go to saveTransaction. onClick reaches this through
        // saveButton.
        if (sheetBinding.nameInput.getText().length() > 0) {
            saveTransaction(sheetBinding.nameInput.getText().toString(), sheetBinding.getRoot(), mode,
                    sheetBinding.categorySpinner.getSelectedItem().toString(), bottomSheet);
        } else {
            Toast.makeText(this, CustomerStrings.enterAmount, Toast.LENGTH_SHORT).show();
        }
    }

    private void submitDue(String mode) {
        // Same empty-amount check and hand-off as submitPayment, reached through the sheet's
        // cancelButton.
        if (sheetBinding.nameInput.getText().length() > 0) {
            saveTransaction(sheetBinding.nameInput.getText().toString(), sheetBinding.getRoot(), mode,
                    sheetBinding.categorySpinner.getSelectedItem().toString(), bottomSheet);
        } else {
            Toast.makeText(this, CustomerStrings.enterAmount, Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchMoreDues() {
        // With no cursor the "more dues" button is hidden, which ends paging for dues in this
        // screen.
        if (dueCursor != null) {
            appendDues();
        } else {
            findViewById(CustomerIds.moreDuesButton).setVisibility(View.GONE);
        }
    }

    private void fetchMoreInvoices() {
        // With no cursor the order count is set to the adapter's current size and priceText is
        // hidden. priceText is the control onClick routes here, so this ends invoice paging.
        if (invoiceCursor != null) {
            appendInvoices();
        } else {
            ((TextView) findViewById(CustomerIds.totalText)).setText(getString(CustomerStrings.orders) + " ( " + invoiceAdapter.getItemCount() + " )");
            findViewById(CustomerIds.priceText).setVisibility(View.GONE);
        }
    }

    private void handleIntent(Intent intent) {
        String customerId = intent.getStringExtra("id");
        // A missing "id" shows a toast and finishes. The "addAmount" check below still runs in
        // either case, and when it is true the sheet opens in "add" mode.
        if (intent.getStringExtra("id") == null) {
            Toast.makeText(this, CustomerStrings.invalidCustomer, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            loadCustomer(customerId);
        }

        if (intent.getBooleanExtra("addAmount", false)) {
            showCustomerSheet("add");
        }
    }

    private void showDueResult(DueT dueT) {
        // Only a NEUTRAL status produces a toast with the returned message; other statuses and a
        // null value are ignored here.
        viewModel.sendDueSms(dueT, customer).observe(this, (stateResource) -> {
            if (stateResource != null) {
                if (stateResource.getStatus() == StateData.DataStatus.NEUTRAL) {
                    Toast.makeText(this, stateResource.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateLedgerVisibility() {
        if (ledgerExpanded) {
            profileBinding.ledgerLayout.setVisibility(View.VISIBLE);
        } else {
            profileBinding.ledgerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first due page for the intent's id. The adapter is cleared on every emission
     * before the status is read, so an ERROR emission leaves the list empty.
     */
    private void loadDues() {
        String customerId = getIntent().getStringExtra("id");
        viewModel.getDueList(customerId).observe(this, (dueTV) -> {
            dueAdapter.clear();
            switch (dueTV.getStatus()) {
                case SUCCESS:
                    dueAdapter.clear();
                    if (dueTV != null) {
                        if (dueTV.getData().size() > 0) {
                            dueAdapter.addAllDues(dueTV.getData());
                        }
                    }
                    // When no dues are listed, manageButton is shown in place of primaryButton,
                    // offering the "old" sheet.
                    if (dueAdapter.getItemCount() == 0) {
                        profileBinding.manageButton.setVisibility(View.VISIBLE);
                        profileBinding.primaryButton.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:
                    System.out.println((dueTV.getMessage()));
                    break;
            }

        });
        // Attached after the request so the cursor picks up the last document of this first page.
        observeDueCursor();
    }


    /**
     * Unlike loadDues, this adds the page after the existing rows instead of clearing them,
     * starting after dueCursor.
     */
    private void appendDues() {
        String customerId = getIntent().getStringExtra("id");
        viewModel.getDueHistory(customerId, dueCursor).observe(this, (dueTV) -> {
            switch (dueTV.getStatus()) {
                case SUCCESS:
                    for (DueT dueT : dueTV.getData()) {
                        dueAdapter.addDue(dueT);
                    }
                    break;
                case ERROR:
                    System.out.println((dueTV.getMessage()));
                    break;
            }

        });
        observeDueCursor();
    }

    private void updateDetailsVisibility() {
        if (detailsExpanded) {
            profileBinding.detailsLayout.setVisibility(View.VISIBLE);

        } else {
            profileBinding.detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keyed by customer.getoId() rather than the intent id. On SUCCESS the page replaces the
     * adapter contents; other statuses change nothing.
     */
    private void loadInvoices() {
        viewModel.getInvoices(customer.getoId()).observe(this, (invoiceTV) -> {

            switch (invoiceTV.getStatus()) {
                case SUCCESS:
                    invoiceAdapter.clearInvoices();
                    invoiceAdapter.addInvoices(invoiceTV.getData());

                    break;
            }

        });
        this.observeInvoiceCursor();
    }

    private void appendInvoices() {
        String customerId = getIntent().getStringExtra("id");
        viewModel.loadInvoices(customer.getoId(), invoiceCursor, customerId, invoiceAdapter.getItemCount()).observe(this, (invoiceTV) -> {
            switch (invoiceTV.getStatus()) {
                case SUCCESS:
                    // The count text is set from the adapter before this page is added. For
                    // example, with 3 rows listed and a page of 3 arriving, it reads "( 3 )" while
                    // the list grows to 6.
                    profileBinding.totalText.setText(getString(CustomerStrings.orders) + " ( " + invoiceAdapter.getItemCount() + " )");
                    // An empty page hides the load-more control.
                    if (invoiceTV.getData().isEmpty()) {
                        profileBinding.priceText.setVisibility(View.GONE);
                    }

                    for (Invoice invoiceV2 : invoiceTV.getData()) {
                        invoiceAdapter.addInvoice(invoiceV2);
                    }
                    break;
            }

        });
        this.observeInvoiceCursor();
    }

    private void updateNotesVisibility() {
        if (notesExpanded) {
            profileBinding.notesLayout.setVisibility(View.VISIBLE);
        } else {
            profileBinding.notesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every customer emission. It recreates both adapters and reloads the first invoice
     * and due pages, so a reload after saving resets both lists to their first page.
     */
    private void bindCustomer() {
        if (customer.getName() != null && !customer.getName().isEmpty()) {
            profileBinding.toolbarTitle.setText((customer.getName()));
            profileBinding.nameText.setText(customer.getName());
        } else {
            profileBinding.toolbarTitle.setText(customer.getoId());
            profileBinding.nameText.setText("-");
        }

        profileBinding.idText.setText((customer.getoId()));


        if (customer.getcAt() != null) {
            profileBinding.createdText.setText(new SimpleDateFormat("dd MMM yyyy").format(customer.getcAt().toDate()));
        } else {
            profileBinding.createdLayout.setVisibility(View.GONE);
        }

        if (customer.getVisit() != null) {
            profileBinding.lastVisitText.setText(new SimpleDateFormat("dd MMM yyyy").format(customer.getVisit().toDate()));
        } else {
            profileBinding.lastVisitLayout.setVisibility(View.GONE);
        }

        // The amount is the stored currency prefix plus the due formatted with the stored
        // DecimalFormat pattern. A positive due uses the receivable label and colour, a negative
        // due the advance ones, and zero leaves both as the layout sets them.
        profileBinding.dueAmountText.setText(LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(this)).format(customer.getDue()));
        if (customer.getDue() > 0) {
            profileBinding.dueAmountText.setTextColor(Constant.getColor(this, CustomerColors.duePositive));
            profileBinding.dueLabelText.setText(getString(CustomerStrings.due) + " ( " + getString(CustomerStrings.dueReceivable) + " )");
        }

        if (customer.getDue() < 0) {
            profileBinding.dueAmountText.setTextColor(Constant.getColor(this, CustomerColors.dueNegative));
            profileBinding.dueLabelText.setText(getString(CustomerStrings.due) + " ( " + getString(CustomerStrings.dueAdvance) + " )");
        }

        if (customer.getEmail() != null) {
            profileBinding.emailText.setText(customer.getEmail());
        } else {
            profileBinding.emailText.setText("-");
        }

        if (customer.getGender() != null) {
            profileBinding.genderText.setText(customer.getGender());
        } else {
            profileBinding.genderText.setText("-");
        }
        profileBinding.editButton.setOnClickListener(this);

        invoiceAdapter = new ReceiptAdapter(this, new ArrayList<>());
        profileBinding.invoiceList.setLayoutManager(new LinearLayoutManager(this));
        profileBinding.invoiceList.setItemAnimator(new DefaultItemAnimator());
        profileBinding.invoiceList.setAdapter(invoiceAdapter);
        profileBinding.invoiceList.setNestedScrollingEnabled(false);

        dueAdapter = new DueAdapter(this, new ArrayList<>());
        profileBinding.dueList.setLayoutManager(new LinearLayoutManager(this));
        profileBinding.dueList.setItemAnimator(new DefaultItemAnimator());

        profileBinding.dueList.setAdapter(dueAdapter);
        profileBinding.dueList.setNestedScrollingEnabled(false);


        profileBinding.totalText.setText(getString(CustomerStrings.orders) + " ( " + customer.getOrderCount() + " )");

        profileBinding.priceText.setOnClickListener(this);
        profileBinding.ledgerToggle.setOnClickListener(this);

        updateDetailsVisibility();
        updateNotesVisibility();
        updateLedgerVisibility();

        loadInvoices();
        loadDues();
    }

    /**
     * "old" shows activeCheck and cancelButton, "add" shows only cancelButton, and "return" shows
     * only saveButton. cancelButton leads to submitDue and saveButton to submitPayment. Any other
     * mode changes nothing.
     */
    private void configureSheet(String mode, AbstractFormBinding view) {
        if (mode.equalsIgnoreCase("old")) {
            view.footerText.setText(CustomerStrings.oldDueTitle);


            view.activeCheck.setVisibility(View.VISIBLE);
            view.cancelButton.setVisibility(View.VISIBLE);
            view.saveButton.setVisibility(View.GONE);


        } else if (mode.equalsIgnoreCase("add")) {
            view.footerText.setText(CustomerStrings.amountTitle);
            view.cancelButton.setVisibility(View.VISIBLE);
            view.saveButton.setVisibility(View.GONE);


        } else if (mode.equalsIgnoreCase("return")) {
            view.footerText.setText(CustomerStrings.amountTitle);
            view.cancelButton.setVisibility(View.GONE);
            view.saveButton.setVisibility(View.VISIBLE);


        }
    }

    /**
     * The form fragment opens only when checkCanEditCustomer(this, true) returns false. onClick
     * applies the same negated check to the "add" and "return" sheets.
     */
    public void openAddCustomer(String customerId) {
        if (!StaffHelper.checkCanEditCustomer(this, true)) {
            CustomerFormFragment addCustomerFragment = CustomerFormFragment.newInstance(customerId, "");

            replaceFragment(CustomerIds.fragmentContainer, addCustomerFragment, "AddCustomerFragment");
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Needs a focused view that is attached to a window, because hiding the keyboard takes
        // that window's token.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void loadCustomer(String customerId) {
        // A null customer shows a toast and finishes the activity; otherwise the field is replaced
        // and the whole profile is rebound.
        viewModel.getCustomer(customerId).observe(this, (customers) -> {
            if (customers == null) {
                Toast.makeText(this, CustomerStrings.customerNotFound, Toast.LENGTH_LONG).show();
                finish();
            } else {
                customer = customers;
                bindCustomer();
            }

        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The sheet's checkbox state is passed straight to setLoading on the view model.
        viewModel.setLoading(isChecked);

    }

    @Override
    public void onClick(View v) {
        // Each id is tested in its own if, in turn. The "old" sheet from manageButton has no
        // permission check, while the "add" and "return" sheets need checkCanEditCustomer to
        // return false.
        int i = v.getId();
        if (i == CustomerIds.detailsToggle) {
            detailsExpanded = !detailsExpanded;
            updateDetailsVisibility();

        }
        if (i == CustomerIds.notesToggle) {
            notesExpanded = !notesExpanded;
            updateNotesVisibility();

        }

        if (i == CustomerIds.addDueButton) {
            if (!StaffHelper.checkCanEditCustomer(this, true)) {
                this.showCustomerSheet("add");
            }

        }
        if (i == CustomerIds.manageButton) {
            this.showCustomerSheet("old");

        }

        if (i == CustomerIds.primaryButton) {
            if (!StaffHelper.checkCanEditCustomer(this, true)) {
                this.showCustomerSheet("return");
            }

        }

        if (i == CustomerIds.ledgerToggle) {
            ledgerExpanded = !ledgerExpanded;
            updateLedgerVisibility();

        }

        if (i == CustomerIds.cancelButton) {
            this.submitDue(mode);
        }
        if (i == CustomerIds.saveButton) {
            this.submitPayment(mode);
        }
        if (i == CustomerIds.photoImage) {
            // Tapping the photo closes the sheet without saving anything.
            bottomSheet.dismiss();
        }
        if (i == CustomerIds.cardContainer) {
            sheetBinding.defaultCheck.setChecked(!sheetBinding.defaultCheck.isChecked());
        }
        if (i == CustomerIds.editButton) {
            openAddCustomer(getIntent().getStringExtra("id"));
        }
        if (i == CustomerIds.priceText) {
            fetchMoreInvoices();
        }
        if (i == CustomerIds.moreDuesButton) {
            fetchMoreDues();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and view model must exist before setupViews, because that method and
        // everything it reaches use both.
        profileBinding = DataBindingUtil.setContentView(this, CustomerLayouts.customerProfile);
        viewModel = ViewModelProviders.of(this).get(CustomerProfileViewModel.class);


        setupViews();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
