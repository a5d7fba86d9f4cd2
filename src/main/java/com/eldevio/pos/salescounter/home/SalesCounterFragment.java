/*
 * Runs the counter screen of the point of sale. When the shared cart cache AppState.nestedCache
 * holds lines, it shows the cart with its charges and total; otherwise it shows parked sales or
 * open table orders and an onboarding checklist. Totals pass through a fixed chain,
 * calculateTotals, updateTotalsView, SettingsLoadTask, applyValueSettings and then updateRoundOff,
 * and each step fills fields the next one reads (subtotal, untaxedTotal, the per-type charge
 * amounts, total and roundOff). Charges are ValueSettings read from AppState.valueSettingsById and
 * shown through a SettingsAdapter. The customer's name, number, phone code and email are kept in
 * AppState.filterText, groupKey, sortKey and tagFilter, and they go with the totals into
 * AppState.extras when openBillStatus starts StatusActivity. When a counter sale is applied, its
 * own taxes, fees, total and round-off replace the cart's figures.
 */
package com.eldevio.pos.salescounter.home;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.smarteist.autoimageslider.SliderView;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.adapters.PhoneCodeAdapter;
import com.eldevio.pos.base.callback.ScreenListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.core.models.SaleCharge;
import com.eldevio.pos.core.models.SaleDiscount;
import com.eldevio.pos.core.models.SaleItem;
import com.eldevio.pos.core.models.SaleItemDiscount;
import com.eldevio.pos.core.models.SaleItemTax;
import com.eldevio.pos.core.models.SaleState;
import com.eldevio.pos.core.models.SaleTax;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.model.Onboard;
import com.eldevio.pos.common.model.PhoneCode;
import com.eldevio.pos.common.model.SplitList;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.park.adapter.ParkListAdapter;
import com.eldevio.pos.park.adapter.TableOrdersAdapter;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.adapter.FeeTypeAdapter;
import com.eldevio.pos.salescounter.adapter.ImageSliderAdapter;
import com.eldevio.pos.salescounter.adapter.ItemAdapter;
import com.eldevio.pos.salescounter.adapter.SettingsAdapter;
import com.eldevio.pos.salescounter.adapter.ValueSettingsAdapter;
import com.eldevio.pos.salescounter.databinding.SalesCounterItemBaseBinding;
import com.eldevio.pos.salescounter.status.StatusActivity;
import com.eldevio.pos.ui.fragment.CustomerInfoSheet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the counter screen and also as the ScreenListener and click listener for its own views
 * and adapters: the parked list, the cart list, the settings adapter and the fee and preset
 * adapters all receive this fragment.
 */
public class SalesCounterFragment extends SyncFragment implements ScreenListener, View.OnClickListener {

    /**
     * Amount to charge. updateRoundOff sets it from subtotal plus charges minus discount, or from
     * the counter sale, and may round it. It is sent to the split sheet, printing, the park sheet
     * and StatusActivity.
     */
    public double total;
    /**
     * Sum of every cart line's nPrice from calculateTotals. Percentage discounts and fees are
     * taken of this amount.
     */
    public double subtotal;
    /**
     * Margin summed over lines whose cost c is above zero and that have no g key: (price − c) ×
     * quantity per line.
     */
    public double profit;
    /**
     * Sum of nPrice over lines whose i flag is present and false and which have no t. Percentage
     * tax settings from the business are taken of this amount, not of subtotal.
     */
    public double untaxedTotal;
    /**
     * One per cart line, whatever the line's quantity.
     */
    public int itemCount;
    /**
     * Sum of quantities, using f for fractional lines and q for the others, so it can hold values
     * such as 2.5.
     */
    public double unitCount;
    /**
     * onError sets this; openBillStatus replaces it in the bill with the joined split modes when a
     * split list is given.
     */
    public String paymentMode = "";
    /**
     * Change that rounding made to total, positive when the total was rounded up. calculateTotals
     * sets it back to zero before each pass.
     */
    public double roundOff = 0;
    public String receiptId = "";
    /**
     * Label made in openBillStatus from the receipt prefix and a running count, for example
     * INV-42.
     */
    public String billId = "";
    /**
     * Passed by sendPendingReceipt to viewModel.saveSale as the sale's id.
     */
    public String orderId = "";
    /**
     * Per-type charge totals. applyValueSettings rebuilds them from the settings after
     * resetCharges zeroes them; updateRoundOff adds all of them to subtotal except discountAmount,
     * which it subtracts.
     */
    public double discountAmount = 0;
    public double packageAmount = 0;
    public double deliveryAmount = 0;
    public double customAmount = 0;
    public double serviceAmount = 0;
    public double taxAmount = 0;
    /**
     * Amount input, its layout and (below) the percent box of the charge dialog opened most
     * recently. showChargeDialog reassigns them on each call, so their listeners act on the latest
     * dialog.
     */
    EditText amountField;
    TextInputLayout amountLayout;
    /**
     * Compared with the phone input's text in the customer dialog; name and email are unlocked
     * whenever the text differs from it.
     */
    String previousText = "";
    /**
     * Shows the charges under the cart. It is created only when the view opens on a non-empty
     * cart, and SettingsLoadTask adds the auto and per-line settings to it.
     */
    public SettingsAdapter valueSettingsAdapter;
    /**
     * Whether the open charge dialog's amount is a percentage. It is forced to true for tax and
     * otherwise follows the percent box.
     */
    private boolean percentMode = false;
    private CheckBox percentCheckBox;
    /**
     * Setting built when the charge dialog's done button is pressed, with a temporary id from
     * Reff.getTemp, and then handed to valueSettingsAdapter.
     */
    private ValueSettings editingSettings;
    /**
     * Set back to false when the phone code picker is dismissed.
     */
    private boolean dialogOpen;
    /**
     * Customer dialog last built by onLoadingChanged. Its listeners look up their views through
     * this field, so they always act on the latest such dialog.
     */
    private MaterialDialog dialog;
    /**
     * A fee type whose flag is true is left out of the fee list.
     */
    boolean deliveryFeeAdded;
    boolean packageFeeAdded;
    boolean serviceFeeAdded;
    boolean otherFeeAdded;
    /**
     * When true, closing the customer dialog in its Skip mode asks whether to send the receipt.
     */
    private boolean showSkipPrompt = false;
    /**
     * Cart line adapter, made only when the view opens on a non-empty cart. calculateTotals and
     * getItemsList both require it to exist.
     */
    private ItemAdapter cartAdapter;
    /**
     * Lists for the empty-cart screen. onNext and onBack create them on first use if
     * setupSalesScreen has not.
     */
    private ParkListAdapter parkedOrdersAdapter;
    private TableOrdersAdapter tableOrdersAdapter;
    private CounterViewModel viewModel;
    private SalesCounterItemBaseBinding binding;
    private PhoneCodeAdapter phoneCodeAdapter;
    /**
     * Per-line tax and discount settings. Each calculateTotals pass rebuilds them, and they are
     * added to the settings adapter at the end of SettingsLoadTask.
     */
    private List<ValueSettings> newSettings = new ArrayList<>();
    /**
     * The counter's sale, which the home hands the cart it opens (applySale); while it is null the
     * cart's own rules make its figures.
     */
    private CounterSaleViewModel counterSale;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Provider scoped to this fragment, so the same view model survives rebuilds of the
        // fragment's view.
        this.viewModel = new ViewModelProvider(this).get(CounterViewModel.class);
        // Registers this fragment with AppState as the ScreenListener, before any view exists.
        AppState.setScreenListener(this);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Open discount calculate sheet
     */
    private void openDiscountDialog() {
        // Opens the same dialog used for fees, as a new entry: no Remove button and no prefilled
        // amount.
        showChargeDialog("Discount", false);
    }

    /**
     * Open tax calculate sheet
     */
    private void openTaxDialog() {
        // In the charge dialog, tax hides the percent box and is always taken as a percentage.
        showChargeDialog("Tax Charge", false);
    }

    private void showFeeList() {
        // Each label must match a chargeType branch in showChargeDialog, or a fee picked from this
        // list gets no type.
        List<String> feeTypes = new ArrayList<>();
        if (!deliveryFeeAdded) {
            feeTypes.add("Delivery Fee");
        }
        if (!packageFeeAdded) {
            feeTypes.add("Package Fee");
        }
        if (!serviceFeeAdded) {
            feeTypes.add("Service Charge/Fee");
        }
        if (!otherFeeAdded) {
            feeTypes.add("Other Fee");
        }
        // When every fee is flagged as added, a toast is shown instead of the dialog.
        if (feeTypes.size() > 0) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
            dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            dialogBuilder.customView(LayoutIds.dialogFeeTypes, false);
            final MaterialDialog feetypeDialog = dialogBuilder.show();
            RecyclerView recyclerView = (RecyclerView) feetypeDialog.getCustomView().findViewById(ResourceIds.recyclerView);
            // The adapter receives the dialog and this fragment, so a pick can close the list and
            // call back into this class.
            FeeTypeAdapter feeTypeAdapter = new FeeTypeAdapter(getActivity(), feeTypes, feetypeDialog, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(feeTypeAdapter);
            feetypeDialog.getCustomView().findViewById(ResourceIds.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feetypeDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getActivity(), SalesCounterStrings.allFeesAdded, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a bottom sheet of step slides for one onboarding task (item, sale, report or customer,
     * matched ignoring case) with a button that leads to that task. Any other section gets an
     * empty slide list and keeps the button's default text.
     */
    private void showOnboardSheet(final String section) {
        final View onboardView = getLayoutInflater().inflate(LayoutIds.postOnboardLayout, null);
        final BottomSheetDialog createSheetDialog = new BottomSheetDialog(this.getActivity());
        createSheetDialog.setContentView(onboardView);
        // In landscape the sheet is expanded at once so the slides can be seen without dragging it
        // up.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Expand the sheet's inner layout in landscape
            FrameLayout bottomSheet = createSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Configuration configuration = this.getResources().getConfiguration();
                // On wide landscape screens limit the sheet to 450dp
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        configuration.screenWidthDp > 450) {
                    // Converts 450dp to pixels, rounded to the nearest pixel: with density 2.0,
                    // 450 × 2 + 0.5 gives 900.
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    int width = (int) (450 * scale + 0.5f);
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    createSheetDialog.getWindow().setLayout(width, height);
                }
            }

        }
        // The sheet is shown first; the slide adapter is attached at the end of this method.
        createSheetDialog.show();
        final List<Onboard> onboards = new ArrayList<>();
        if (section.equalsIgnoreCase("item")) {
            onboards.add(new Onboard("Step 1", "Click on 3 line icon on left toolbar", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fitem1_burger_icon.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 2", "Scroll and Click on Inventory Management", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fitem2_click_inventory.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 3", "Click on New Item Button", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fitem3_click_new_item.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            AppCompatButton actionButton = onboardView.findViewById(ResourceIds.onboardActionButton);
            actionButton.setText("Lets Add New Item");
        } else if (section.equalsIgnoreCase("sale")) {
            onboards.add(new Onboard("Step 1", "Click on New Sale Button.", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fsale1_make_new_sale.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 2", "Tap on the item you want to sell.", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fsale2_select_item.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 3", "Enter Quantity or Fractions.", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fsale3_enter_qty.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 4", "You will see counter button as soon you add an item to counter, click on it.", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fsale4_go_to_counter.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 5", "It will take you to sale counter screen , review item and click on charge, enter customer details( optional) and select payment mode.", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fsale5_click_on_charge.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            AppCompatButton actionButton = onboardView.findViewById(ResourceIds.onboardActionButton);
            actionButton.setText("Lets Do A Sale");
        } else if (section.equalsIgnoreCase("report")) {
            onboards.add(new Onboard("Step 1", "Click on report tab (1st tab)", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Freport1_click_report_button.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 2", "Scroll and Click on Inventory Management", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Freport2_view.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            AppCompatButton actionButton = onboardView.findViewById(ResourceIds.onboardActionButton);
            actionButton.setText("Lets Check out Report");
        } else if (section.equalsIgnoreCase("customer")) {
            onboards.add(new Onboard("Step 1", "Click add customer icon on top left corner or go to more tab(4th tab)", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fcustomer1_click_customer_icon.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 2", "Click on add customer icon", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fcustomer2_click_add_customer.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            onboards.add(new Onboard("Step 3", "Enter Customer details and save!", "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/imgInApp%2Fon_boarding%2FpostOnboard%2Fcustomer3_details.gif?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
            AppCompatButton actionButton = onboardView.findViewById(ResourceIds.onboardActionButton);
            actionButton.setText("Lets Create Customer");
        }
        SliderView sliderView = onboardView.findViewById(ResourceIds.imageSlider);
        // Slides and texts share one index: page n shows the title and subtitle of onboards[n], so
        // the URL list and the step list must be built in the same order.
        sliderView.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            @Override
            public void onSliderPageChanged(int position) {
                TextView titleTV = onboardView.findViewById(ResourceIds.title);
                titleTV.setText(onboards.get(position).getTitle());
                TextView subTitleTV = onboardView.findViewById(ResourceIds.subtitle);
                subTitleTV.setText(onboards.get(position).getSubtitle());
            }
        });
        // The action depends on the section; the sheet is dismissed after the action in every
        // case.
        onboardView.findViewById(ResourceIds.onboardActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section.equalsIgnoreCase("item")) {
                    AppState.storeFrontListener.openNewItem(null, null);
                } else if (section.equalsIgnoreCase("sale")) {
                    LocalSave.saveOnboardV1ReportClicked(getActivity(), true);
                } else if (section.equalsIgnoreCase("report")) {
                    LocalSave.saveOnboardV1ReportClicked(getActivity(), true);
                    AppState.storeFrontListener.openReport();
                } else if (section.equalsIgnoreCase("customer")) {
                    AppState.storeFrontListener.openCustomer();
                }
                createSheetDialog.dismiss();
            }
        });

        // One slide per step, added in step order, so slide positions match onboards.
        ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getActivity());
        for (Onboard onboard : onboards) {
            sliderAdapter.addItem(onboard.getUrl());
        }
        sliderView.setSliderAdapter(sliderAdapter);
    }

    /**
     * Switches to the empty-cart screen. It hides the cart, shows the order list, and loads parked
     * sales (counter mode) or open table orders (table mode) from the local cache.
     */
    private void setupSalesScreen() {
        AppState.storeFrontListener.prepareSales();
        binding.parkedLayout.setVisibility(View.VISIBLE);
        binding.cartLayout.setVisibility(View.GONE);
        binding.newSaleButton.setOnClickListener(this);
        if (Common.isNotTable()) {
            setupParkedList();
            onNext();
        } else {
            //setup Table Orders list
            setupTableOrderList();
            onBack();
        }
        // Shows a count of 0 at once; the cache queries started above finish later and replace it
        // with the real count.
        updateOrderCount(0);
        // Redraws the onboarding card for this screen.
        onRetry();
    }

    /**
     * Opens a searchable list of dialling codes. PhoneCodeAdapter receives phoneCodeEt and the
     * dialog, so a pick is written into that field by the adapter.
     */
    private void showPhoneCodePicker(EditText phoneCodeEt) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.customView(LayoutIds.dialogPhoneCodes, false);
        // Back and outside taps do not cancel this dialog.
        dialogBuilder.cancelable(false);
        dialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogOpen = false;
            }
        });
        MaterialDialog searchDialog = dialogBuilder.show();
        RecyclerView recyclerView = (RecyclerView) searchDialog.getCustomView().findViewById(ResourceIds.recyclerView);
        phoneCodeAdapter = new PhoneCodeAdapter(getActivity(), phoneCodeEt, searchDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(phoneCodeAdapter);
        try {
            List<PhoneCode> phoneCodes = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(LocalSave.getGetBasic(getActivity()).getCodeList());
            // Starts at index 1, so the first entry of the stored code list is never offered. Each
            // entry needs name, dial_code and code; a missing key throws before addCodes runs,
            // which leaves the list empty.
            for (int i = 1; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                phoneCodes.add(new PhoneCode(jsonObject.getString("name"), jsonObject.getString("dial_code"), jsonObject.getString("code")));
            }
            phoneCodeAdapter.addCodes(phoneCodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EditText searchEt = (EditText) searchDialog.getCustomView().findViewById(ResourceIds.searchInput);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // On each change, the adapter is filtered with the whole current search text.
                phoneCodeAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Suffix that tells apart per-line charge names. A line with a non-empty unit gets " - " and
     * the unit (for example " - kg"); any other line gets its price in brackets in the saved
     * number format, for example " [12.50]".
     */
    private String unitLabel(Map<String, Object> detailMap) {
        if (detailMap.get("unit") != null && detailMap.containsKey("unit") && !detailMap.get("unit").toString().isEmpty()) {
            return " - " + detailMap.get("unit").toString();
        } else {
            return " [" + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(Double.parseDouble("" + Common.getPrice(detailMap))) + "]";
        }
    }

    /**
     * Setup parked list # not table
     */
    private void setupParkedList() {
        parkedOrdersAdapter = new ParkListAdapter(getActivity());
        // The parked list calls back into this fragment as its listener.
        parkedOrdersAdapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.ordersList.setLayoutManager(linearLayoutManager);
        binding.ordersList.setItemAnimator(new DefaultItemAnimator());
        binding.ordersList.setAdapter(parkedOrdersAdapter);
    }

    /**
     * Setup table orders list # It's a Table
     */
    private void setupTableOrderList() {
        // The table list is given no listener here.
        tableOrdersAdapter = new TableOrdersAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.ordersList.setLayoutManager(linearLayoutManager);
        binding.ordersList.setItemAnimator(new DefaultItemAnimator());
        binding.ordersList.setAdapter(tableOrdersAdapter);
    }

    /**
     * Stores both values in the arguments bundle, so they survive when the system recreates the
     * fragment.
     */
    public static SalesCounterFragment newInstance(String param1, String param2) {
        SalesCounterFragment fragment = new SalesCounterFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentSalesCounter, container, false);
        // Runs on every view creation, before either screen is built.
        viewModel.saveReceiptIdIfMissing();

        //Add PopUPMenu Icon
        Drawable advanceCharge = getResources().getDrawable(DrawableIds.dropDownArrow);
        Drawable advanceChargeRt = getResources().getDrawable(DrawableIds.dropDownArrow);
        // The arrows copy the bounds of the button's left ([0]) and right ([2]) drawables, so the
        // button's layout must give it both. Both icons are tinted with iconTint.
        advanceChargeRt.setBounds(binding.advanceChargeButton.getCompoundDrawables()[0].getBounds());
        advanceCharge.setBounds(binding.advanceChargeButton.getCompoundDrawables()[2].getBounds());
        binding.advanceChargeButton.setCompoundDrawables(Constant.setTint(advanceChargeRt, getResources().getColor(ColorIds.iconTint)), null, Constant.setTint(advanceCharge, getResources().getColor(ColorIds.iconTint)), null);

        // For a car-rent business, the ZCustomCarRent instance is set up with this activity before
        // any bill is built.
        if (AppState.business != null && AppState.business.getZ_custom() != null && AppState.business.getZ_custom().equalsIgnoreCase(ZCustomCarRent.getType())) {
            ZCustomCarRent.getInstance(getActivity());
        }

        // A non-empty cart cache opens the cart. An empty cache, or no activity, shows the sales
        // screen.
        if (getActivity() != null && !AppState.nestedCache.isEmpty()) {
            //Open Cart
            binding.parkedLayout.setVisibility(View.GONE);
            binding.cartLayout.setVisibility(View.VISIBLE);
            binding.clearCartText.setPaintFlags(binding.clearCartText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Both adapters are made before calculateTotals below, which fills cartAdapter and,
            // through loadTaxSettings, valueSettingsAdapter.
            cartAdapter = new ItemAdapter(getActivity());
            cartAdapter.setListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.cartList.setLayoutManager(linearLayoutManager);
            binding.cartList.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            binding.cartList.addItemDecoration(dividerItemDecoration);
            binding.cartList.setAdapter(this.cartAdapter);
            binding.cartList.setNestedScrollingEnabled(false);

            valueSettingsAdapter = new SettingsAdapter(getActivity(), this);
            binding.valueSettingsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.valueSettingsList.setItemAnimator(new DefaultItemAnimator());
            binding.valueSettingsList.setAdapter(valueSettingsAdapter);
            binding.valueSettingsList.setNestedScrollingEnabled(false);

            binding.addFeeButton.setOnClickListener(this);
            viewModel.loadReceiptPrefix();
            binding.addTaxText.setPaintFlags(binding.addTaxText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.addTaxText.setOnClickListener(this);
            binding.addDiscountText.setPaintFlags(binding.addDiscountText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.addDiscountText.setOnClickListener(this);
            // Shows or hides the advance-charge button as tax availability changes.
            observeLoading();
            binding.advanceChargeButton.setOnClickListener(this);
            binding.customerButton.setOnClickListener(this);
            binding.roundOffLayout.setOnClickListener(this);
            AppState.storeFrontListener.refreshScreen();
            binding.splitButton.setOnClickListener(this);
            // First pass of the totals chain for the cart just opened; it sets subtotal through
            // total and draws them.
            calculateTotals();
            binding.chargeButton.setOnClickListener(this);
            binding.clearCartText.setOnClickListener(this);
        } else {
            //Open New cart screen and show them parked orders
            setupSalesScreen();
        }
        // Hidden on both screens.
        binding.optionalLayout.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes through the store front when the page becomes visible, but only once its view
        // exists.
        if (isVisibleToUser) {
            if (getView() != null) {
                AppState.storeFrontListener.refreshScreen();
            }
        }
    }


    @Override
    public void onDataReady(Map<String, Object> copyMap, String id) {
        // This id later becomes the receipt id in openBillStatus.
        AppState.currentBusinessId = id;
        // A tableId marks a table order. The table is rebuilt from the same map's shape, name and
        // size; a size that is not an integer string throws.
        if (copyMap.containsKey("tableId")) {
            Table table = new Table();
            if (copyMap.containsKey("tableId")) {
                table.setoId(copyMap.get("tableId").toString());
            }
            if (copyMap.containsKey("shape")) {
                table.setShape(copyMap.get("shape").toString());
            }
            if (copyMap.containsKey("name")) {
                table.setName(copyMap.get("name").toString());
            }
            if (copyMap.containsKey("size")) {
                table.setSize(Integer.parseInt(copyMap.get("size").toString()));
            }
            AppState.selectedTable = table;
        }
        // The caches are cleared before the stored lines are added below.
        AppState.clearCaches(getActivity());
        // Maps group keys to lines, and each line is a field map; the cast requires that shape.
        Map<String, Map<String, Map<String, Object>>> nestedMap = (Map<String, Map<String, Map<String, Object>>>) copyMap.get("cart");
        for (Map.Entry<String, Map<String, Map<String, Object>>> entry : nestedMap.entrySet()) {
            for (Map.Entry<String, Map<String, Object>> entry1 : entry.getValue().entrySet()) {
                // Stored numbers can come back as other number types, but calculateTotals casts f
                // with (double) and q with (int). So f is made a Double and q an Integer; for
                // example, a q stored as 3 and read back as a Long is put back as Integer 3. ff
                // must be a Boolean when present.
                if (entry1.getValue().containsKey("ff") && (Boolean) entry1.getValue().get("ff")) {
                    if (entry1.getValue().containsKey("f")) {
                        entry1.getValue().put("f", Double.parseDouble("" + entry1.getValue().get("f")));
                    }
                } else {
                    if (entry1.getValue().containsKey("q")) {
                        entry1.getValue().put("q", Integer.parseInt("" + entry1.getValue().get("q")));
                    }
                }
                if (entry1.getValue().get("nPrice") != null && entry1.getValue().containsKey("nPrice")) {
                    Double netPrice = (Double) entry1.getValue().get("nPrice");
                }
                // Modifier maps are turned into ModifiersList objects through Gson, because
                // calculateTotals reads modifierList as a List<ModifiersList>.
                if (entry1.getValue().containsKey("modifierList")) {
                    List<Map<String, Object>> modifierMapList = (List<Map<String, Object>>) entry1.getValue().get("modifierList");
                    List<ModifiersList> newModifierList = new ArrayList<>();
                    for (Map<String, Object> modifierMap : modifierMapList) {
                        JsonElement jElement = new Gson().toJsonTree(modifierMap);
                        ModifiersList modifiersList = new Gson().fromJson(jElement, ModifiersList.class);
                        newModifierList.add(modifiersList);
                    }
                    entry1.getValue().put("modifierList", newModifierList);
                }
            }
            nestedMap.put(entry.getKey(), entry.getValue());
        }
        // The customer is restored into the shared fields: uName to filterText, uPcode to sortKey,
        // uNumber to groupKey and uEmail to tagFilter.
        AppState.resetSearchState();
        if (copyMap.containsKey("uName")) {
            AppState.filterText = copyMap.get("uName").toString();
        }
        if (copyMap.containsKey("uPcode")) {
            AppState.sortKey = copyMap.get("uPcode").toString();
        }
        if (copyMap.containsKey("uNumber")) {
            AppState.groupKey = copyMap.get("uNumber").toString();
        }
        if (copyMap.containsKey("uEmail")) {
            AppState.tagFilter = copyMap.get("uEmail").toString();
        }

        AppState.nestedCache.putAll(nestedMap);

        // The store front reloads the cart from the cache that was just filled.
        AppState.storeFrontListener.reloadCart();
    }

    //value = %
    public double percentOfUntaxed(final double i, final boolean isPercent) {

        // A percentage is taken of untaxedTotal; a flat value is returned unchanged. Example: with
        // untaxedTotal 200, a value of 5 gives 10 as a percentage and 5 as a flat amount.
        if (isPercent) {

            return (untaxedTotal * i) / 100;
        }

        return i;
    }

    /**
     * Same as percentOfUntaxed but on subtotal; used for discounts and fees. Example: subtotal 300
     * and 10 percent give 30.
     */
    public double percentOfSubtotal(final double i, final boolean isPercent) {

        if (isPercent) {

            return (subtotal * i) / 100;
        }

        return i;
    }

    @Override
    public void onCancel() {
        // Passes the stored split-charge flag and the current total to the store front, then
        // clears the stored flag so the next open starts unsplit.
        AppState.storeFrontListener.setSplitCharge(LocalSave.getSplitCharge(getActivity()), total);
        LocalSave.saveSplitCharge(getActivity(), false);
    }


    /**
     * Adds to the running total of the matching type, ignoring case. An unknown type is ignored,
     * and applyValueSettings relies on resetCharges having zeroed the totals before its sum.
     */
    public void addChargeAmount(String type, double amount) {
        if (type.equalsIgnoreCase("tax")) {
            taxAmount += amount;
        } else if (type.equalsIgnoreCase("discount")) {
            discountAmount += amount;
        } else if (type.equalsIgnoreCase("delivery")) {
            deliveryAmount += amount;
        } else if (type.equalsIgnoreCase("package")) {
            packageAmount += amount;
        } else if (type.equalsIgnoreCase("service")) {
            serviceAmount += amount;
        } else if (type.equalsIgnoreCase("other")) {
            customAmount += amount;
        }
    }

    /**
     * Opens the customer dialog for the current sale. With isChanging true the cancel button reads
     * Remove and clears the customer; otherwise it reads Skip. Fields are prefilled from the
     * shared customer fields, and done writes them back.
     */
    @Override
    public void onLoadingChanged(final boolean isChanging) {
        if (getActivity() != null) {
            AppState.storeFrontListener.checkContact();
            MaterialDialog.Builder dailogBuilder = new MaterialDialog.Builder(getActivity());
            dailogBuilder.customView(LayoutIds.dialogCustomer, false);
            dailogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            dailogBuilder.cancelable(false);
            dailogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Nothing runs if the fragment has lost its activity or a sync is running when
                    // the dialog closes.
                    if (getActivity() != null && !AppState.isSyncing) {
                        AppState.storeFrontListener.refreshScreen();
                        if (!isChanging && showSkipPrompt) {
                            confirmSendReceipt();
                        }
                    }
                }
            });

            dialog = dailogBuilder.show();
            AppCompatButton hasButton = (AppCompatButton) dialog.getCustomView().findViewById(ResourceIds.cancelButton);
            if (isChanging) {
                hasButton.setText("Remove");
            } else {
                hasButton.setText("Skip");

            }

            final AutoCompleteTextView phoneInput = dialog.getCustomView().findViewById(ResourceIds.phoneInput);
            final EditText phoneCodeInput = dialog.getCustomView().findViewById(ResourceIds.phoneCodeInput);
            final AutoCompleteTextView nameInput = dialog.getCustomView().findViewById(ResourceIds.nameInput);

            // Both inputs suggest from AppState.selectedIds. The watchers below split a picked
            // suggestion of the form "name : number".
            phoneInput.setAdapter(new ArrayAdapter<String>
                    (getActivity(), android.R.layout.simple_list_item_1, AppState.selectedIds));

            nameInput.setAdapter(new ArrayAdapter<String>
                    (getActivity(), android.R.layout.simple_list_item_1, AppState.selectedIds));

            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires once a suggestion with a colon is in the name field. The part before
                    // the first colon becomes the name, and the part after it becomes the phone
                    // code and number.
                    if (nameInput.getText().toString().contains(":")) {

                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.nameInput)).setEnabled(true);
                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).setEnabled(true);


                        String[] raw = nameInput.getText().toString().split(":", -1);
                        // Writing the name without the colon runs this watcher again, and it stops
                        // there because no colon remains.
                        nameInput.setText(raw[0].trim());
                        try {
                            // Only a leading + keeps the parse working: with an empty region,
                            // libphonenumber needs the +, so plain digits throw and go to the
                            // catch, which keeps the digits and uses the saved phone code.
                            // Example: "A : +1 2025550123" gives +1 and 2025550123.
                            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse((raw[1].trim().contains("+") ? "+" + raw[1].trim().replaceAll("[^0-9]", "") : raw[1].trim().replaceAll("[^0-9]", "")), "");
                            int code = phoneNumber.getCountryCode();
                            long national = phoneNumber.getNationalNumber();

                            phoneInput.setText("" + national);
                            phoneCodeInput.setText("+" + code);
                        } catch (NumberParseException e) {
                            phoneInput.setText(raw[1].trim().replaceAll("[^0-9]", ""));
                            phoneCodeInput.setText(LocalSave.getphoneCode(getContext()));
                        }
                    }
                }
            });

            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any text that differs from previousText unlocks name and email, so typing a
                    // new number lets them be edited.
                    if (!previousText.equalsIgnoreCase(s.toString())) {
                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.nameInput)).setEnabled(true);
                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (phoneInput.getText().toString().contains(":")) {
                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.nameInput)).setEnabled(true);
                        ((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).setEnabled(true);

                        // Same split as the name watcher. Setting the phone to the national number
                        // removes the colon, so this watcher does not split again.
                        String[] raw = phoneInput.getText().toString().split(":", -1);
                        nameInput.setText(raw[0].trim());

                        try {
                            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse((raw[1].trim().contains("+") ? "+" + raw[1].trim().replaceAll("[^0-9]", "") : raw[1].trim().replaceAll("[^0-9]", "")), "");
                            int code = phoneNumber.getCountryCode();
                            long national = phoneNumber.getNationalNumber();
                            Log.i("code", "code " + code);
                            Log.i("code", "national number " + national);
                            phoneInput.setText("" + national);
                            phoneCodeInput.setText("+" + code);
                        } catch (NumberParseException e) {
                            phoneInput.setText(raw[1].trim().replaceAll("[^0-9]", ""));
                            phoneCodeInput.setText(LocalSave.getphoneCode(getContext()));
                            System.err.println("NumberParseException was thrown: " + e.toString());
                        }
                    }
                }
            });

            // Saved default code; a customer code held in sortKey overwrites it just below.
            phoneCodeInput.setText(LocalSave.getphoneCode(getActivity()));

            // Saves the typed name and phone through the store front, then closes the dialog.
            dialog.getCustomView().findViewById(ResourceIds.saveContactButton).setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    if (getActivity() != null) {
                        saveContactInfo(nameInput.getText().toString(), phoneInput.getText().toString());
                        dialog.dismiss();
                    }
                }
            });

            if (!AppState.sortKey.isEmpty()) {
                EditText editText = dialog.getCustomView().findViewById(ResourceIds.phoneCodeInput);
                editText.setText(AppState.sortKey);
            }

            // With a saved number, name and email stay locked while they are empty at this point;
            // with none, both are editable.
            if (!AppState.groupKey.isEmpty()) {
                EditText editText = dialog.getCustomView().findViewById(ResourceIds.phoneInput);
                editText.setText(AppState.groupKey);


                if (nameInput.getText().length() == 0) {
                    nameInput.setEnabled(false);
                } else {
                    nameInput.setEnabled(true);
                }

                if (((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).getText().length() == 0) {
                    dialog.getCustomView().findViewById(ResourceIds.emailInput).setEnabled(false);
                } else {
                    dialog.getCustomView().findViewById(ResourceIds.emailInput).setEnabled(true);
                }

            } else {
                nameInput.setEnabled(true);
                dialog.getCustomView().findViewById(ResourceIds.emailInput).setEnabled(true);
            }

            // The saved name and email are filled in last.
            if (!AppState.filterText.isEmpty()) {
                nameInput.setText(AppState.filterText);

            }

            if (!AppState.tagFilter.isEmpty()) {
                ((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).setText(AppState.tagFilter);

            }

            dialog.getCustomView().findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are written back only when the email passes Constant.emailValidator.
                    // Each empty field is stored as an empty string, so the old value is cleared
                    // rather than kept.
                    if (Constant.emailValidator(((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).getText().toString())) {
                        if (((EditText) dialog.getCustomView().findViewById(ResourceIds.phoneCodeInput)).getText().length() > 0 && getActivity() != null) {
                            AppState.sortKey = ((EditText) dialog.getCustomView().findViewById(ResourceIds.phoneCodeInput)).getText().toString();
                        } else {
                            if (getActivity() != null) {
                                AppState.sortKey = "";
                            }
                        }

                        if (((EditText) dialog.getCustomView().findViewById(ResourceIds.phoneInput)).getText().length() > 0) {
                            AppState.groupKey = ((EditText) dialog.getCustomView().findViewById(ResourceIds.phoneInput)).getText().toString();
                        } else {
                            AppState.groupKey = "";
                        }

                        if (((EditText) dialog.getCustomView().findViewById(ResourceIds.nameInput)).getText().length() > 0) {
                            AppState.filterText = ((EditText) dialog.getCustomView().findViewById(ResourceIds.nameInput)).getText().toString();
                        } else {
                            AppState.filterText = "";
                        }

                        if (((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).getText().length() > 0) {
                            AppState.tagFilter = ((EditText) dialog.getCustomView().findViewById(ResourceIds.emailInput)).getText().toString();
                        } else {
                            AppState.tagFilter = "";
                        }

                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), SalesCounterStrings.invalidEmail, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The code picker writes its choice straight into this dialog's phone code field.
            dialog.getCustomView().findViewById(ResourceIds.phoneCodeButton).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhoneCodePicker((EditText) dialog.getCustomView().findViewById(ResourceIds.phoneCodeInput));
                        }
                    }
            );

            // Only in Remove mode does the cancel button get this handler, which clears the shared
            // customer fields and redraws.
            if (dialog.getCustomView() != null && isChanging) {
                // Remove the customer from the current order
                dialog.getCustomView().findViewById(ResourceIds.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            AppState.resetSearchState();
                        }
                        AppState.storeFrontListener.refreshScreen();
                        dialog.dismiss();
                    }
                });

            }

            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, final boolean hasFocus) {
                    // Posted so the keyboard request runs after the focus change has finished.
                    phoneInput.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Shows the dialog to add or edit one charge of chargeType. chargeType must be one of the six
     * labels used here; Tax Charge is always a percentage. isEdit shows Remove and prefills the
     * saved value. The result goes to valueSettingsAdapter as a manual setting.
     */
    public void showChargeDialog(final String chargeType, boolean isEdit) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialogBuilder.customView(LayoutIds.dialogCharge, false);
        dialogBuilder.cancelable(false);
        // Built and not yet shown, so its views can be set up first; it is shown at the end of
        // this method.
        final MaterialDialog chargeDialog = dialogBuilder.build();
        // Reset for each dialog, because the field is shared with earlier dialogs.
        percentMode = false;
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            chargeDialog.getCustomView().findViewById(ResourceIds.percentCheck).setVisibility(View.GONE);
        } else {
            chargeDialog.getCustomView().findViewById(ResourceIds.percentCheck).setVisibility(View.VISIBLE);
        }
        chargeDialog.getCustomView().findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new setting on each press, never named and never auto, with a temporary id.
                // Its type comes from chargeType; an unmatched label leaves the type unset.
                editingSettings = new ValueSettings();
                editingSettings.setName("");
                editingSettings.setAuto(false);
                editingSettings.setId(Reff.getTemp());
                // An empty amount keeps the dialog open and shows a toast naming the charge type.
                if (amountField.getText().length() > 0) {
                    editingSettings.setP(percentMode);
                    editingSettings.setA(Double.parseDouble(amountField.getText().toString()));
                    if (chargeType.equalsIgnoreCase("Tax Charge")) {
                        editingSettings.setT("tax");
                    } else if (chargeType.equalsIgnoreCase("Discount")) {
                        editingSettings.setT("discount");
                    } else if (chargeType.equalsIgnoreCase("Delivery Fee")) {
                        editingSettings.setT("delivery");
                    } else if (chargeType.equalsIgnoreCase("Package Fee")) {
                        editingSettings.setT("package");
                    } else if (chargeType.equalsIgnoreCase("Service Charge/Fee")) {
                        editingSettings.setT("service");
                    } else if (chargeType.equalsIgnoreCase("Other Fee")) {
                        editingSettings.setT("other");
                    }
                    chargeDialog.dismiss();
                    // The dialog closes before the setting reaches the adapter.
                    valueSettingsAdapter.updateSetting(editingSettings);
                } else {
                    Toast.makeText(getActivity(), getString(SalesCounterStrings.pleaseEnter) + " " + chargeType + " " + getString(SalesCounterStrings.amount), Toast.LENGTH_LONG).show();
                }
            }
        });
        chargeDialog.getCustomView().findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        if (isEdit) {
            chargeDialog.getCustomView().findViewById(ResourceIds.removeButton).setVisibility(View.VISIBLE);
        } else {
            chargeDialog.getCustomView().findViewById(ResourceIds.removeButton).setVisibility(View.GONE);
        }
        chargeDialog.getCustomView().findViewById(ResourceIds.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the stored charge for this type through LocalSave, then closes.
                LocalSave.removeIndivisualCharges(getActivity(), chargeType);
                chargeDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) chargeDialog.getCustomView().findViewById(ResourceIds.recyclerView);
        ValueSettingsAdapter presetAdapter = new ValueSettingsAdapter(getActivity(), chargeType, chargeDialog, this);
        // Saved presets for the type, in two columns; the adapter also gets the dialog and this
        // fragment.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(presetAdapter);
        // With no presets, a hint text takes the grid's place.
        if (presetAdapter.getItemCount() > 0) {
            chargeDialog.getCustomView().findViewById(ResourceIds.emptyPresetsText).setVisibility(View.GONE);
        } else {
            chargeDialog.getCustomView().findViewById(ResourceIds.emptyPresetsText).setVisibility(View.VISIBLE);
        }
        TextView manageLink = (TextView) chargeDialog.getCustomView().findViewById(ResourceIds.manageLink);
        manageLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | manageLink.getPaintFlags());
        manageLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the store front opens the settings for this charge
                // type.
                chargeDialog.dismiss();
                AppState.storeFrontListener.openChargeSettings(chargeType);
            }
        });
        amountField = (EditText) chargeDialog.getCustomView().findViewById(ResourceIds.amountInput);
        amountLayout = (TextInputLayout) chargeDialog.getCustomView().findViewById(ResourceIds.amountInputLayout);
        percentCheckBox = (CheckBox) chargeDialog.getCustomView().findViewById(ResourceIds.percentCheck);
        // Tax is always a percentage; any other charge starts from the box's current state.
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            percentMode = true;
        } else {
            percentMode = percentCheckBox.isChecked();
        }
        // Changing the box updates both the hint (percent or currency) and percentMode, which the
        // done button and the amount watcher read.
        percentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    amountLayout.setHint(getString(SalesCounterStrings.enter) + " " + viewModel.localizeFeeName(chargeType) + " " + getString(SalesCounterStrings.inPercent) + " ");
                } else {
                    amountLayout.setHint(getString(SalesCounterStrings.enter) + " " + viewModel.localizeFeeName(chargeType) + " " + getString(SalesCounterStrings.inCurrency) + " " + LocalSave.getcurrency(getActivity()));
                }
                percentMode = isChecked;
            }
        });
        if (percentMode) {
            amountLayout.setHint(getString(SalesCounterStrings.enter) + " " + viewModel.localizeFeeName(chargeType) + " " + getString(SalesCounterStrings.inPercent) + " ");
        } else {
            amountLayout.setHint(getString(SalesCounterStrings.enter) + " " + viewModel.localizeFeeName(chargeType) + " " + getString(SalesCounterStrings.inCurrency) + " " + LocalSave.getcurrency(getActivity()));
        }
        // Prefill the saved value when editing an existing charge
        if (isEdit) {
            // A prefill happens only when the saved title is the default title for the type. Saved
            // values carry "p" and "%" markers, which are stripped before filling in; a "%" also
            // ticks the percent box, which switches the hint.
            if (chargeType.equalsIgnoreCase("Tax Charge") && LocalSave.getTaxTitle(getActivity()).equalsIgnoreCase("Tax")) {
                amountField.setText(("" + LocalSave.getTax(getActivity())).replace("p", "").replace("%", ""));
            } else if (chargeType.equalsIgnoreCase("Discount") && LocalSave.getDiscountTitle(getActivity()).equalsIgnoreCase("Discount")) {
                amountField.setText(("" + LocalSave.getDiscount(getActivity())).replace("p", "").replace("%", ""));
                if (LocalSave.getDiscount(getActivity()).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Delivery Fee") && LocalSave.getDeliveryTitle(getActivity()).equalsIgnoreCase("Delivery Fee")) {
                amountField.setText(("" + LocalSave.getDelivery(getActivity())).replace("p", "").replace("%", ""));
                if (LocalSave.getDelivery(getActivity()).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Package Fee") && LocalSave.getPackageTitle(getActivity()).equalsIgnoreCase("Package Fee")) {
                amountField.setText(("" + LocalSave.getPackage(getActivity())).replace("p", "").replace("%", ""));
                if (LocalSave.getPackage(getActivity()).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Service Charge/Fee") && LocalSave.getServiceTitle(getActivity()).equalsIgnoreCase("Service Fee")) {
                amountField.setText(("" + LocalSave.getService(getActivity())).replace("p", "").replace("%", ""));
                if (LocalSave.getService(getActivity()).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            } else if (chargeType.equalsIgnoreCase("Other Fee") && LocalSave.getCustomTitle(getActivity()).equalsIgnoreCase("Other Fee")) {
                amountField.setText(("" + LocalSave.getCustom(getActivity())).replace("p", "").replace("%", ""));
                if (LocalSave.getCustom(getActivity()).contains("%")) {
                    percentCheckBox.setChecked(true);
                }
            }
        }
        // The title and the manage link text follow the charge type.
        if (chargeType.equalsIgnoreCase("Tax Charge")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.taxCharge);
            manageLink.setText(SalesCounterStrings.manageTax);
        } else if (chargeType.equalsIgnoreCase("Discount")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.discount);
            manageLink.setText(SalesCounterStrings.manageDiscount);
        } else if (chargeType.equalsIgnoreCase("Delivery Fee")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.deliveryFee);
            manageLink.setText(SalesCounterStrings.manageDelivery);
        } else if (chargeType.equalsIgnoreCase("Package Fee")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.packageFee);
            manageLink.setText(SalesCounterStrings.managePackage);
        } else if (chargeType.equalsIgnoreCase("Service Charge/Fee")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.serviceFee);
            manageLink.setText(SalesCounterStrings.manageService);
        } else if (chargeType.equalsIgnoreCase("Other Fee")) {
            ((TextView) chargeDialog.getCustomView().findViewById(ResourceIds.title)).setText(SalesCounterStrings.otherFee);
            manageLink.setText(SalesCounterStrings.manageOther);
        }
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." becomes "0."; afterTextChanged then moves the cursor past it so
                // typing continues after the point.
                if (s.length() > 0 && s.toString().equalsIgnoreCase(".")) {
                    amountField.setText("0.");
                } else {
                    // Percentages stay below 100
                    if (percentMode && s.length() > 0 && Double.parseDouble(s.toString()) >= 100.0) {
                        // Example: typing 150 in percent mode gives 99.9. setText runs this
                        // watcher again on the new text.
                        amountField.setText("99.9");
                    }
                    // A discount never exceeds the subtotal
                    if (chargeType.equalsIgnoreCase("Discount")) {
                        // A flat discount is capped at subtotal: with subtotal 120, typing 150
                        // gives "120.0". In percent mode, subtotal × x / 100 goes above subtotal
                        // only when x is past 100.
                        if (percentMode) {
                            if (s.length() > 0) {
                                double discountValue = subtotal * Double.parseDouble(s.toString()) / 100.0;
                                if (discountValue > subtotal) {
                                    amountField.setText("" + subtotal);
                                }
                            }
                        } else if (s.length() > 0) {
                            double enteredValue = Double.parseDouble(s.toString());
                            if (enteredValue > subtotal) {
                                amountField.setText("" + subtotal);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (amountField.getText().toString().equalsIgnoreCase("0.")) {
                    amountField.setSelection(amountField.getText().length());
                }
            }
        });
        // Shown only after every view and listener is in place.
        chargeDialog.show();
    }

    public List<Map<String, Object>> getItemsList() {
        // Built by the view model from cartAdapter.itemsById, so the cart view must have been
        // opened first.
        return viewModel.toCartList(cartAdapter.itemsById);
    }

    private void sendPendingReceipt() {
        if (getActivity() != null) {
            // Saves the sale with orderId as its id, the shared customer fields, total and
            // itemCount.
            viewModel.saveSale(orderId,
                    AppState.sortKey, AppState.groupKey, AppState.filterText, AppState.tagFilter,
                    total, itemCount);
            Toast.makeText(getActivity(), getString(SalesCounterStrings.receiptSaved), Toast.LENGTH_LONG).show();
        }
    }

    private void confirmClearCart() {
        MaterialDialog.Builder dailogBuilder = new MaterialDialog.Builder(getActivity());
        dailogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dailogBuilder.titleColorRes(ColorIds.titleColor);
        dailogBuilder.title(SalesCounterStrings.clearCartTitle);
        dailogBuilder.positiveText(SalesCounterStrings.clear);
        dailogBuilder.negativeText(SalesCounterStrings.cancel);
        // Confirming clears the order, the charge list, the loaded order's id, the table and the
        // customer, so the next sale starts empty.
        dailogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dial, DialogAction which) {
                AppState.storeFrontListener.clearOrder();
                valueSettingsAdapter.clearSettings();
                AppState.currentBusinessId = null;
                AppState.selectedTable = null;
                AppState.resetSearchState();
            }
        });
        dailogBuilder.show();
    }

    /**
     * Nests the car-rent fields under "z-custom". For a business of another type the inner map is
     * empty. Requires AppState.business to be set.
     */
    private Map<String, Object> buildCarRentDetails() {
        Map<String, Object> combined = new HashMap<>();
        Map<String, Object> inner = new HashMap<>();
        if (AppState.business.getZ_custom() != null && AppState.business.getZ_custom().equalsIgnoreCase(ZCustomCarRent.getType())) {
            inner.put("carBrandName", ZCustomCarRent.carBrandName());
            inner.put("carBrandURL", ZCustomCarRent.carBrandURL());
            inner.put("sos", ZCustomCarRent.sos());
            inner.put("vin", ZCustomCarRent.vin());
            inner.put("plate", ZCustomCarRent.plate());

        }


        combined.put("z-custom", inner);
        return combined;
    }


    private void saveContactInfo(String name, String phone) {
        // Hands the name and phone to the store front with false as its third argument.
        AppState.storeFrontListener.saveContact(name, phone, false);
    }

    /**
     * Gathers the bill and opens StatusActivity. Its steps are to pick the receipt id, number the
     * bill, copy totals, charges, customer and items into a map, add the split payments if list is
     * non-empty, and put the map in AppState.extras before starting the activity.
     */
    public void openBillStatus(final List<SplitList> list) {
        // A fresh document id by default; the id of a loaded order replaces it, and an empty id is
        // replaced by a new fresh one.
        receiptId = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity())).document().getId();
        if (AppState.currentBusinessId != null) {
            receiptId = AppState.currentBusinessId;
        }
        if (receiptId.isEmpty()) {
            receiptId = Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getActivity())).document().getId();
        }

        // Example: a stored count of 41 becomes 42 and is saved before the bill is built, so each
        // call moves to the next number even if no bill follows.
        long TEMP_PREFIX = LocalSave.getReceiptPrefixCount(getActivity()) + 1;
        LocalSave.saveReceiptPrefixCount(getActivity(), (int) TEMP_PREFIX);

        if (LocalSave.getReceiptPrefix(getActivity()) != null) {
            billId = LocalSave.getReceiptPrefix(getActivity()) + "-" + TEMP_PREFIX;
        } else {
            billId = LocalSave.getReceiptPrefix(getActivity()) + "-" + TEMP_PREFIX;
        }

        final java.util.HashMap<String, Object> orderObject = new java.util.HashMap<>();
        orderObject.put("paymentMode", paymentMode);
        orderObject.put("total", total);
        orderObject.put("receiptId", receiptId);
        orderObject.put("billId", billId);
        // Shared customer fields under bill names: tagFilter is the email, sortKey the phone code,
        // groupKey the number and filterText the name.
        orderObject.put("customerEmail", AppState.tagFilter);
        orderObject.put("customerPhoneCode", AppState.sortKey);
        orderObject.put("customerNumber", AppState.groupKey);
        orderObject.put("customerName", AppState.filterText);
        orderObject.put("item_count", itemCount);
        orderObject.put("units_count", unitCount);
        orderObject.put("getItemsList", getItemsList());
        orderObject.put("customAmount", customAmount);
        orderObject.put("deliveryAmount", deliveryAmount);
        orderObject.put("discountAmount", discountAmount);
        orderObject.put("packageAmount", packageAmount);
        orderObject.put("serviceAmount", serviceAmount);
        orderObject.put("taxAmount", taxAmount);
        orderObject.put("round", roundOff);
        if (ZCustomCarRent.is()) {
            orderObject.putAll(buildCarRentDetails());
        }
        orderObject.put("subprice", subtotal);
        orderObject.put("profit", this.profit);
        // Every setting in valueSettingsById goes on the bill with amount a, value v, percent flag
        // p, name and type t; r, the line the setting belongs to, is added only when set.
        final List<Map<String, Object>> values = new ArrayList<>();
        for (final Map.Entry<String, ValueSettings> entry : AppState.valueSettingsById.entrySet()) {
            ValueSettings setting = entry.getValue();
            Map<String, Object> detailMap = new HashMap<>();
            detailMap.put("a", setting.getA());
            detailMap.put("v", setting.getV());
            detailMap.put("p", setting.isP());
            detailMap.put("name", setting.getName());
            detailMap.put("t", setting.getT());
            if (setting.getR() != null) {
                detailMap.put("r", setting.getR());
            }
            values.add(detailMap);
        }
        // Split payments: each split gives a mode m and an amount a, and the modes are joined for
        // paymentMode.
        if (list != null && list.size() > 0) {
            final List<Map<String, Object>> maps = new ArrayList<>();
            String paymentMode = "";
            for (SplitList splitList : list) {
                paymentMode += splitList.getMode() + ", ";
                Map<String, Object> detailMap = new HashMap<>();
                detailMap.put("m", splitList.getMode());
                detailMap.put("a", splitList.getPrice());
                maps.add(detailMap);
            }
            orderObject.put("split", maps);
            // Cuts the trailing ", ": modes Cash and Card give "Cash, Card, ", which becomes
            // "Cash, Card".
            orderObject.put("paymentMode", paymentMode.substring(0, paymentMode.length() - 2));
        }
        orderObject.put("valueSettings", values);
        final Intent intent = new Intent(getActivity(), StatusActivity.class);
        // One shared map is reused, cleared and refilled, so StatusActivity sees only this bill's
        // fields.
        if (AppState.extras == null) {
            AppState.extras = new HashMap<>();
        } else {
            AppState.extras.clear();
        }
        AppState.extras.putAll(orderObject);
        if (AppState.extras != null) {
            startActivity(intent);
        } else {
            CrashlyticsReff.logMessage("StateValue.billingBaseHashMap null");
        }
    }

    private void observeLoading() {
        // Shows the advance-charge button only while tax availability is true.
        viewModel.getTaxAvailability().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    binding.advanceChargeButton.setVisibility(View.VISIBLE);
                } else {
                    binding.advanceChargeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call runs a new SettingsLoadTask's work on the calling thread, so successive calls
     * never overlap. Nothing runs without an activity or business, and total is
     * then left unchanged.
     */
    private void loadTaxSettings() {
        if (getActivity() != null) {
            if (AppState.business != null) {
                // Runs only when an activity and a business are present; see the method's comment.
                SettingsLoadTask settingsTask = new SettingsLoadTask();
                settingsTask.onPostExecute(settingsTask.doInBackground(AppState.business));
            }
        }
    }

    public void updateTotalsView() {
        // Draws subtotal and counts, then continues the totals chain, which ends in updateRoundOff
        // drawing total.
        binding.subtotalText.setText(LocalSave.getcurrency(getActivity()) + " " + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(subtotal));
        binding.itemCountText.setText(itemCount + " " + getString(SalesCounterStrings.items) + " | " + unitCount + " Units");
        loadTaxSettings();
    }

    @Override
    public void onFinish() {
        // Redraws the whole screen through the store front.
        AppState.storeFrontListener.refreshScreen();
    }


    @Override
    public void onRetry() {
        if (getActivity() != null) {
            // Onboarding is drawn only while it has not been closed; it then hides by itself once
            // all four tasks are done.
            if (!LocalSave.getShowPOSOnboard(getActivity())) {
                binding.onboardLayout.setVisibility(View.GONE);
            } else {
                binding.onboardLayout.setVisibility(View.VISIBLE);
                if (LocalSave.getOnboardHasItems(getActivity()) && LocalSave.getOnboardHasReceipt(getActivity()) && LocalSave.getOnboardV1ReportClicked(getActivity())
                        && LocalSave.getOnboardHasCustomer(getActivity())) {

                    binding.onboardLayout.setVisibility(View.GONE);
                } else {
                    Constant.loadImage(getActivity(), "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/core%2FPOS_ICONS%2Fonboard_1_a.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", binding.onboardItemImage);
                    Constant.loadImage(getActivity(), "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/core%2FPOS_ICONS%2Fonboard_1_b.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", binding.onboardSaleImage);
                    Constant.loadImage(getActivity(), "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/core%2FPOS_ICONS%2Fonboard_1_c.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", binding.onboardReportImage);
                    Constant.loadImage(getActivity(), "https://firebasestorage.googleapis.com/v0/b/demo-store.appspot.com/o/core%2FPOS_ICONS%2Fonboard_1_d.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", binding.onboardCustomerImage);
                    // Each finished task adds 25, so the bar reads 0, 25, 50, 75 or 100.
                    int completeCount = 0;
                    if (!LocalSave.getOnboardHasItems(getActivity())) {
                        // A pending task has its title and subtitle struck-through style cleared
                        // and its check tinted pending; a finished one is struck through and
                        // tinted done.
                        binding.onboardItemCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskPending));
                        binding.onboardItemTitle.setPaintFlags(binding.onboardItemTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        binding.onboardItemSubtitle.setPaintFlags(binding.onboardItemTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else {
                        binding.onboardItemTitle.setPaintFlags(binding.onboardItemTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        binding.onboardItemSubtitle.setPaintFlags(binding.onboardItemTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        binding.onboardItemCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskDone));
                        completeCount += 25;
                    }
                    if (!LocalSave.getOnboardHasReceipt(getActivity())) {
                        binding.onboardSaleCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskPending));
                        binding.onboardSaleTitle.setPaintFlags(binding.onboardSaleTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        binding.onboardSaleSubtitle.setPaintFlags(binding.onboardSaleTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else {
                        binding.onboardSaleCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskDone));
                        binding.onboardSaleTitle.setPaintFlags(binding.onboardSaleTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        binding.onboardSaleSubtitle.setPaintFlags(binding.onboardSaleTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        completeCount += 25;
                    }
                    if (!LocalSave.getOnboardV1ReportClicked(getActivity())) {
                        binding.onboardReportCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskPending));
                        binding.onboardReportTitle.setPaintFlags(binding.onboardReportTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        binding.onboardReportSubtitle.setPaintFlags(binding.onboardReportTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else {
                        binding.onboardReportCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskDone));
                        binding.onboardReportTitle.setPaintFlags(binding.onboardReportTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        binding.onboardReportSubtitle.setPaintFlags(binding.onboardReportTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        completeCount += 25;
                    }
                    if (!LocalSave.getOnboardHasCustomer(getActivity())) {
                        binding.onboardCustomerCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskPending));
                        binding.onboardCustomerTitle.setPaintFlags(binding.onboardCustomerTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        binding.onboardCustomerSubtitle.setPaintFlags(binding.onboardCustomerTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    } else {
                        binding.onboardCustomerCheck.setColorFilter(Constant.getColor(getActivity(), ColorIds.taskDone));
                        binding.onboardCustomerTitle.setPaintFlags(binding.onboardCustomerTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        binding.onboardCustomerSubtitle.setPaintFlags(binding.onboardCustomerTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        completeCount += 25;
                    }
                    binding.onboardPercentText.setText(completeCount + "%");
                    // The animated setProgress exists from API 24 (N); older versions set the
                    // progress without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.onboardProgress.setProgress(completeCount, true);
                    } else {
                        binding.onboardProgress.setProgress(completeCount);
                    }

                    if (completeCount == 0) {
                        binding.onboardStatusText.setText("Firstly, Lets Create Item!");
                    } else {
                        // Turns the percent back into a task count: 50 gives 50 × 4 / 100 = 2,
                        // shown as "2 out of 4".
                        binding.onboardStatusText.setText(completeCount * 4 / 100 + " out of 4 task done!");
                    }
                    binding.onboardItemRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOnboardSheet("item");
                        }
                    });
                    binding.onboardSaleRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOnboardSheet("sale");
                        }
                    });
                    binding.onboardReportRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOnboardSheet("report");
                        }
                    });
                    binding.onboardCustomerRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOnboardSheet("customer");
                        }
                    });
                    binding.onboardCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MaterialDialog.Builder dailogBuilder = new MaterialDialog.Builder(getActivity());
                            dailogBuilder.title(SalesCounterStrings.closeOnboarding);
                            dailogBuilder.titleColorRes(ColorIds.titleColor);
                            dailogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                            dailogBuilder.content("Do you want to close On Boarding help!");
                            dailogBuilder.positiveText("Yes");
                            dailogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dial, DialogAction which) {
                                    // Confirming hides the card now and stores the choice, so
                                    // onRetry keeps it hidden after this.
                                    LocalSave.saveShowPOSOnboard(getActivity(), false);
                                    binding.onboardLayout.setVisibility(View.GONE);
                                }
                            });
                            dailogBuilder.negativeText("No, Lets Continue");
                            dailogBuilder.show();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onError(final String e) {
        // The passed string is taken as the payment mode; a non-empty one opens the bill with no
        // split.
        paymentMode = e;
        if (e != null && !e.isEmpty()) {
            if (getActivity() != null) {
                openBillStatus(null);
            }
        }
    }

    /**
     * Builds the charge list from the business's auto settings for six types and then recomputes
     * the stored settings, adds the per-line ones and applies the totals. loadTaxSettings and
     * applySale call its two steps directly on the calling thread.
     */
    private class SettingsLoadTask extends AsyncTask<Business, String, String> {
        @Override
        protected String doInBackground(Business... params) {
            HashMap<String, Object> tax = new HashMap<>();
            // Each tax entry becomes a setting only when auto is true and percentage, name and
            // value are all present. value must be a Double and both flags Booleans, or the casts
            // throw.
            if (params[0].getTax_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getTax_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            // Its value is worked out now: a 5 percent tax with untaxedTotal 200
                            // gives 10. The last argument joins the entry's id and oid.
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfUntaxed(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "tax", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));
                            System.out.println("kk tax " + tax_setting.get("value"));
                        }
                    }
                }
            }

            // Discounts and the four fee types below follow the same rule, with percentages taken
            // of subtotal instead of untaxedTotal.
            if (params[0].getDiscount_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getDiscount_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfSubtotal(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "discount", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));
                            System.out.println("kk discount " + tax_setting.get("value"));
                        }
                    }
                }
            }

            if (params[0].getDelivery_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getDelivery_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfSubtotal(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "delivery", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));

                        }
                    }
                }
            }

            if (params[0].getPackage_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getPackage_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfSubtotal(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "package", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));

                        }
                    }
                }
            }

            if (params[0].getService_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getService_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfSubtotal(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "service", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));

                        }
                    }
                }
            }

            if (params[0].getOther_setting() != null) {
                for (Map.Entry<String, Object> entrySet : params[0].getOther_setting().entrySet()) {
                    if (entrySet.getValue() != null) {
                        Map<String, Object> tax_setting = (Map<String, Object>) entrySet.getValue();
                        if (tax_setting != null && tax_setting.get("auto") != null && (boolean) tax_setting.get("auto") && tax_setting.get("percentage") != null && tax_setting.get("name") != null && tax_setting.get("value") != null) {
                            valueSettingsAdapter.addSetting(new ValueSettings(((boolean) tax_setting.get("auto")), ((boolean) tax_setting.get("percentage")), tax_setting.get("name").toString(), entrySet.getKey(), percentOfSubtotal(((double) tax_setting.get("value")), ((boolean) tax_setting.get("percentage"))), "other", ((double) tax_setting.get("value")), (String) tax_setting.get("id") + (String) tax_setting.get("oid")));

                        }
                    }
                }
            }
            // The result is not used; onPostExecute works from shared state.
            return "";
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String userName) {
            // Works on a copy, so that keys can be removed from AppState.pendingKeys during the
            // loop.
            List<String> removables = new ArrayList<>(AppState.pendingKeys);
            for (String key : removables) {
                // Keys ending in _tax or _discount are per-line settings from the previous
                // calculateTotals pass and are dropped. The others keep amount a, and their value
                // v is worked out again from the new totals.
                if (!key.contains("_tax") && !key.contains("_discount")) {
                    if (AppState.valueSettingsById.containsKey(key)) {
                        ValueSettings valueSettings = AppState.valueSettingsById.get(key);
                        if (valueSettings.getT().equalsIgnoreCase("tax")) {
                            // Example: a 10 percent discount with subtotal 300 gets v = 30; a flat
                            // 10 keeps v = 10.
                            valueSettings.setV(percentOfUntaxed(valueSettings.getA(), valueSettings.isP()));
                        } else {
                            valueSettings.setV(percentOfSubtotal(valueSettings.getA(), valueSettings.isP()));
                        }
                        AppState.valueSettingsById.put(key, valueSettings);
                    }
                } else {

                    AppState.valueSettingsById.remove(key);
                    AppState.pendingKeys.remove(key);
                }
            }

            // This pass's per-line settings are added after the old ones are dropped, so each line
            // appears once.
            for (ValueSettings valueSettings : newSettings) {
                valueSettingsAdapter.addSetting(valueSettings);
            }
            valueSettingsAdapter.notifyDataSetChanged();
            // Sums the settings into the charge totals and ends in updateRoundOff.
            applyValueSettings();
        }
    }

    public void confirmSendReceipt() {
        if (getActivity() != null) {
            MaterialDialog.Builder dailogBuilder = new MaterialDialog.Builder(getActivity());
            dailogBuilder.title(SalesCounterStrings.sendReceiptTitle);
            dailogBuilder.titleColorRes(ColorIds.titleColor);
            dailogBuilder.content(SalesCounterStrings.sendReceiptMessage);
            dailogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            dailogBuilder.positiveText(SalesCounterStrings.send);
            dailogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dial, DialogAction which) {
                    // Saves the sale through sendPendingReceipt; Skip only closes the prompt.
                    sendPendingReceipt();
                }
            });
            dailogBuilder.negativeText(SalesCounterStrings.skip);
            dailogBuilder.show();
        }
    }

    public void updateOrderCount(int size) {
        if (getActivity() != null) {
            if (Common.isNotTable()) {
                // The heading and empty text follow the mode: pending sales for the counter, table
                // orders for tables.
                binding.ordersCountText.setText(getActivity().getString(SalesCounterStrings.pendingSales) + size);
                binding.emptyOrdersText.setText("No Pending Sales");
            } else {
                binding.ordersCountText.setText("Table Orders : " + size);
                binding.emptyOrdersText.setText("No Table Orders");
            }
        }
    }

    public void resetCharges() {
        // All six totals go back to zero so that applyValueSettings can sum them again without
        // counting earlier passes twice.
        taxAmount = 0.0;
        discountAmount = 0.0;
        deliveryAmount = 0.0;
        packageAmount = 0.0;
        customAmount = 0.0;
        serviceAmount = 0.0;

    }

    public void refreshCartOrTables() {
        if (getActivity() != null) {
            // An empty cart goes back to the sales screen and hides the cart; a non-empty one is
            // recomputed and redrawn.
            if (getActivity() == null || AppState.nestedCache.isEmpty()) {
                setupSalesScreen();
                AppState.storeFrontListener.setCartVisible(false);
            } else {
                calculateTotals();
                AppState.storeFrontListener.updateCartView();
                AppState.storeFrontListener.setCartVisible(true);
            }
        }
    }


    /**
     * Walks every cart line in AppState.nestedCache. For each line it counts units, prices it with
     * modifiers, records per-line discount and tax as settings, writes nPrice, mPrice, dPrice and
     * tPrice back into the line, sums subtotal, untaxedTotal and profit, and passes the line to
     * cartAdapter. It then continues the totals chain.
     */
    public void calculateTotals() {
        this.subtotal = 0;
        this.profit = 0;
        this.roundOff = 0;
        this.untaxedTotal = 0;
        this.itemCount = 0;
        this.unitCount = 0;
        // Per-line settings are made again on each pass.
        this.newSettings.clear();

        for (final Map.Entry<String, Map<String, Map<String, Object>>> entry : AppState.nestedCache.entrySet()) {
            for (final Map.Entry<String, Map<String, Object>> entry1 : entry.getValue().entrySet()) {
                itemCount += 1;
                double singleItemPrice = 0;
                // An ePrice, when present, takes the place of the line's price. The value must be
                // a Double.
                if (entry1.getValue().containsKey("ePrice")) {
                    singleItemPrice = (double) entry1.getValue().get("ePrice");
                } else {
                    singleItemPrice = (double) entry1.getValue().get("price");
                }
                double newPrice = 0;
                // Fractional lines (ff true) use f as the quantity, the others use q. Example: a
                // price of 10 with q 3 gives 30.
                if (entry1.getValue().get("ff") != null && (boolean) entry1.getValue().get("ff")) {
                    unitCount += (double) entry1.getValue().get("f");
                    newPrice = singleItemPrice * (double) entry1.getValue().get("f");

                    // Profit counts only when cost c is above zero and the line has no g.
                    if (entry1.getValue().get("c") != null && (double) entry1.getValue().get("c") > 0 && entry1.getValue().get("g") == null) {
                        profit += ((singleItemPrice - (double) entry1.getValue().get("c")) * (double) entry1.getValue().get("f"));
                    }
                } else {
                    unitCount += (int) entry1.getValue().get("q");
                    newPrice = singleItemPrice * (int) entry1.getValue().get("q");
                    if (entry1.getValue().get("c") != null && (double) entry1.getValue().get("c") > 0 && entry1.getValue().get("g") == null) {
                        profit += ((singleItemPrice - (double) entry1.getValue().get("c")) * (int) entry1.getValue().get("q"));
                    }
                }

                if (entry1.getValue().containsKey("modifierList")) {
                    double totalModifiersPrice = 0;
                    double unit = 0;
                    // The unit count for modifiers reads ff without a null check, so a line with a
                    // modifierList must also have ff.
                    if ((boolean) entry1.getValue().get("ff")) {
                        unit = Double.parseDouble(entry1.getValue().get("f").toString());
                    } else {
                        unit = Double.parseDouble(entry1.getValue().get("q").toString());
                    }
                    for (ModifiersList modifiersList : ((List<ModifiersList>) entry1.getValue().get("modifierList"))) {
                        // Each modifier is charged per unit, and mPrice keeps the per-unit sum:
                        // two modifiers of 1 each on q 3 add 6 to the price and make mPrice 2.
                        newPrice += (modifiersList.getPrice() * unit);
                        totalModifiersPrice += (modifiersList.getPrice());
                    }
                    entry1.getValue().put("mPrice", totalModifiersPrice);
                }
                // nPrice holds quantity price plus modifiers; a discount below does not lower it.
                entry1.getValue().put("nPrice", newPrice);

                if (entry1.getValue().get("d") != null && !entry1.getValue().get("d").toString().isEmpty()) {
                    double discountPrice = 0;
                    // p chooses percent or flat: d 10 with p true on 36 gives 3.6, and with p
                    // false gives 10. The line must have p, id and oid.
                    if ((boolean) entry1.getValue().get("p")) {
                        discountPrice = Double.parseDouble(entry1.getValue().get("d").toString()) * newPrice / 100;
                    } else {
                        discountPrice = Double.parseDouble(entry1.getValue().get("d").toString());
                    }

                    ValueSettings valueSettings = new ValueSettings();
                    valueSettings.setR(entry1.getValue().get("id").toString());
                    valueSettings.setT("discount");
                    valueSettings.setA(Double.parseDouble(entry1.getValue().get("d").toString()));
                    valueSettings.setP(((boolean) entry1.getValue().get("p")));
                    valueSettings.setName("Discount: " + entry1.getValue().get("name") + unitLabel(entry1.getValue()));
                    // The _discount suffix lets SettingsLoadTask drop this setting on the next
                    // pass.
                    valueSettings.setId(entry1.getValue().get("id").toString() + entry1.getValue().get("oid").toString() + "_discount");
                    valueSettings.setV(discountPrice);
                    newSettings.add(valueSettings);
                    entry1.getValue().put("dPrice", discountPrice);
                    entry1.getValue().put("nPrice", newPrice);
                }

                // A line with g has its nPrice set to 0, adds nothing to subtotal, and gets no tax
                // setting.
                if (entry1.getValue().containsKey("g")) {
                    entry1.getValue().put("nPrice", 0.0);
                } else if (entry1.getValue().get("t") != null && !entry1.getValue().get("t").toString().isEmpty() && Double.parseDouble(entry1.getValue().get("t").toString()) > 0) {
                    ValueSettings valueSettings = new ValueSettings();
                    valueSettings.setR(entry1.getValue().get("id").toString());
                    valueSettings.setT("tax");
                    valueSettings.setA(Double.parseDouble(entry1.getValue().get("t").toString()));
                    valueSettings.setP(true);
                    valueSettings.setName("Tax: " + entry1.getValue().get("name") + unitLabel(entry1.getValue()));
                    valueSettings.setId(entry1.getValue().get("id").toString() + entry1.getValue().get("oid").toString() + "_tax");
                    double taxableAmount = newPrice;
                    double taxed = Double.parseDouble(entry1.getValue().get("t").toString()) * taxableAmount / 100;
                    valueSettings.setV(taxed);
                    entry1.getValue().put("tPrice", taxed);
                    // With i true the tax is inside the price, so nPrice becomes the price without
                    // tax from Common.getExclusivePrice. The line must have i whenever it has a
                    // positive t.
                    if ((boolean) entry1.getValue().get("i")) {
                        valueSettings.setI(true);
                        newPrice = Common.getExclusivePrice(Double.parseDouble(entry1.getValue().get("t").toString()), newPrice);
                        entry1.getValue().put("nPrice", (newPrice));
                    } else {
                        entry1.getValue().put("nPrice", newPrice);
                    }
                    newSettings.add(valueSettings);
                }
                // nPrice must be a Double here.
                subtotal += (double) entry1.getValue().get("nPrice");

                // Only lines whose i is present and false and which have no t count as untaxed.
                if (entry1.getValue().get("i") != null && entry1.getValue().containsKey("i") && !(boolean) entry1.getValue().get("i") && entry1.getValue().get("t") == null) {
                    untaxedTotal += (double) entry1.getValue().get("nPrice");
                }
                // The adapter receives each line under its key.
                cartAdapter.addItem(entry1.getKey(), entry1.getValue());
            }
        }
        // Continues the chain with the totals just computed.
        updateTotalsView();
    }

    @Override
    public void onBusinessCreated(String receiptId, String customerCode, String customerNumber, String customerName, String customerEmail, double round) {
        // Saves the sale under receiptId with the given customer fields, passing round and
        // itemCount.
        viewModel.saveSale(receiptId, customerCode, customerNumber, customerName, customerEmail, round, itemCount);
        Toast.makeText(getActivity(), getString(SalesCounterStrings.receiptSaved), Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the values of the counter sale's charges into the settings when a sale is applied, then
     * sums the settings into the per-type charge totals and redraws the total.
     */
    public void applyValueSettings() {
        // Over the counter's sale, its taxes, discounts and fees are the amounts that the sale has.
        if (counterSale != null) {
            counterSale.refresh();
            // The sale's figures are read from its cart right after refresh.
            SaleState sale = counterSale.getCart().getValue().state;
            for (SaleDiscount discount : sale.getDiscounts()) {
                // Every top-level discount, tax and charge id of the sale must be a key in
                // valueSettingsById; the per-line ones below are checked first.
                AppState.valueSettingsById.get(discount.getId()).setV(discount.getAmount());
            }
            for (SaleTax tax : sale.getTaxes()) {
                AppState.valueSettingsById.get(tax.getId()).setV(tax.getAmount());
            }
            for (SaleCharge charge : sale.getCharges()) {
                AppState.valueSettingsById.get(charge.getId()).setV(charge.getAmount());
            }
            // Its lines' own taxes and discounts, where the cart has their settings.
            for (SaleItem item : sale.getItems()) {
                for (SaleItemTax tax : item.getTaxes()) {
                    if (AppState.valueSettingsById.containsKey(tax.getId())) {
                        AppState.valueSettingsById.get(tax.getId()).setV(tax.getAmount());
                    }
                }
                for (SaleItemDiscount discount : item.getDiscounts()) {
                    if (AppState.valueSettingsById.containsKey(discount.getId())) {
                        AppState.valueSettingsById.get(discount.getId()).setV(discount.getAmount());
                    }
                }
            }
            valueSettingsAdapter.notifyDataSetChanged();
        }
        // Totals start at zero, so each call sums the settings from scratch.
        this.resetCharges();
        for (final Map.Entry<String, ValueSettings> entry : AppState.valueSettingsById.entrySet()) {
            ValueSettings setting = entry.getValue();
            // Cart-wide settings (no r) count whatever their type. Settings tied to a line count
            // only as tax or discount, so the per-line entries made by calculateTotals are
            // included.
            if (setting.getR() == null || (setting.getR() != null && setting.getT().equalsIgnoreCase("tax")) || (setting.getR() != null && setting.getT().equalsIgnoreCase("discount"))) {
                this.addChargeAmount(setting.getT(), setting.getV());
            }
        }
        updateRoundOff();
    }

    /**
     * The cart over the counter's sale (the bill's Charge, the charge sheet's payment): its charges,
     * total and round-off are the ones that the bill and the sheet showed, the sale's own (its taxes
     * and fees on what its discounts leave), not the cart's; each time the cart computes them again
     * it takes them again, so its split sheet, payment dialog and receipt carry them.
     */
    public void applySale(CounterSaleViewModel counterSale) {
        this.counterSale = counterSale;
        // Applied at once only if the view exists. A null sale makes the cart's own rules give the
        // figures again.
        if (getView() != null) {
            // Now, not when the settings task ends: the settings of the cart's pass, its lines' own among them.
            new SettingsLoadTask().onPostExecute("");
        }
    }

    public void updateRoundOff() {
        if (getActivity() != null) {
            // Cart total: subtotal plus tax and fees, minus discount. Example: 100 + 5 tax + 10
            // delivery − 20 discount gives 95.
            total = (subtotal + taxAmount + deliveryAmount + packageAmount + customAmount + serviceAmount) - discountAmount;
            if (counterSale != null) {
                // The sale's total and round-off, as the bill shows them.
                total = counterSale.getCart().getValue().state.getTotalAmount();
                // Shown with a sign and without its minus: a roundOff of −0.25 is shown as "-" and
                // 0.25. The row is hidden when roundOff is 0.
                roundOff = counterSale.getCart().getValue().state.getRoundOffAmount();
                binding.roundOffLabel.setText(getString(SalesCounterStrings.total) + " (" + getString(SalesCounterStrings.roundedOff) + ")");
                binding.roundOffText.setText((roundOff > 0 ? "+" : "-") + LocalSave.getcurrency(getActivity()) + " " + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(Math.abs(roundOff)));
                binding.roundOffLayout.setVisibility(roundOff == 0 ? View.GONE : View.VISIBLE);
            } else if (LocalSave.getShowRoundoff(getActivity())) {
                binding.roundOffLabel.setText(getString(SalesCounterStrings.total) + " (" + getString(SalesCounterStrings.roundedOff) + ")");
                binding.roundOffText.setText("");

                if (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(total).matches(".00")) {
                    binding.roundOffLayout.setVisibility(View.GONE);
                } else {
                    try {
                        // Rounds by the decimal part of the total's text. 123.6 has 0.6 above 0.5,
                        // so total becomes 124 and roundOff becomes 1 − 0.6; 123.25 becomes 123
                        // with roundOff −0.25. A part of exactly 0.5 leaves total unchanged, and a
                        // parse error is ignored.
                        String[] totalParts = String.valueOf(total).split("\\.");
                        if (Double.parseDouble(totalParts[1]) == 0) {
                            binding.roundOffLayout.setVisibility(View.GONE);
                        } else if (Double.parseDouble("0." + totalParts[1]) > 0.5) {
                            total = Double.parseDouble(totalParts[0]) + 1.0;
                            binding.roundOffText.setText("+" + LocalSave.getcurrency(getActivity()) + " " + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format((1.0 - Double.parseDouble("0." + totalParts[1]))));
                            roundOff = 1.0 - Double.parseDouble("0." + totalParts[1]);
                            binding.roundOffLayout.setVisibility(View.VISIBLE);
                        } else if (Double.parseDouble("0." + totalParts[1]) < 0.5) {
                            total = total - (Double.parseDouble("0." + totalParts[1]));
                            binding.roundOffText.setText("-" + LocalSave.getcurrency(getActivity()) + " " + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(Double.parseDouble("0." + totalParts[1])));
                            roundOff = Double.parseDouble("-0." + totalParts[1]);
                            binding.roundOffLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Without rounding the label says so; roundOff keeps the zero set by
                // calculateTotals.
                binding.roundOffLabel.setText(getString(SalesCounterStrings.total) + " (" + getString(SalesCounterStrings.notRoundedOff) + ")");
                binding.roundOffLayout.setVisibility(View.VISIBLE);
            }
            // The store front's charge text and the cart's total both show the final total.
            AppState.storeFrontListener.showTotalText(getString(SalesCounterStrings.charge) + " : " + LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(total));
            binding.totalText.setText(LocalSave.getcurrency(getActivity()) + " " + new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(total));
        }
    }

    @Override
    public void onBack() {
        // Creates the table list on first use.
        if (tableOrdersAdapter == null) {
            setupTableOrderList();
        }
        if (LocalSave.getSelectedBusinessId(getContext()) != null) {
            // Open table orders, newest update first, read only from the local cache. A failure
            // changes nothing on screen.
            Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("status", "open").orderBy("uAt", Query.Direction.DESCENDING).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            tableOrdersAdapter.clear();
                            for (com.google.firebase.firestore.QueryDocumentSnapshot document : queryDocumentSnapshots) {
                                tableOrdersAdapter.addOrder(document.toObject(TableOrders.class));
                            }

                            // The count and the empty text follow the number of orders found.
                            tableOrdersAdapter.notifyDataSetChanged();
                            updateOrderCount(queryDocumentSnapshots.size());
                            if (queryDocumentSnapshots.size() == 0) {
                                binding.emptyOrdersText.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyOrdersText.setVisibility(View.GONE);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
        }
    }

    @Override
    public void onNext() {
        // Creates the parked list on first use.
        if (parkedOrdersAdapter == null) {
            setupParkedList();
        }
        if (LocalSave.getSelectedBusinessId(getContext()) != null) {
            // Parked sales, newest date first, read only from the local cache. Each sale is passed
            // with its document id; a failure changes nothing on screen.
            Reff.getBusinessParked(LocalSave.getSelectedBusinessId(getActivity())).orderBy("date", Query.Direction.DESCENDING).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            parkedOrdersAdapter.clearParks();
                            for (com.google.firebase.firestore.QueryDocumentSnapshot snapshot : queryDocumentSnapshots) {
                                parkedOrdersAdapter.addPark(snapshot.getId(), snapshot.getData());
                            }
                            updateOrderCount(queryDocumentSnapshots.size());
                            if (queryDocumentSnapshots.size() == 0) {
                                binding.emptyOrdersText.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyOrdersText.setVisibility(View.GONE);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is checked in turn, not as a chain of alternatives, so a view matching several
        // ids would run each action.
        int id = v.getId();


        if (id == ResourceIds.clearCart) {
            confirmClearCart();
        }

        if (id == ResourceIds.addTax) {

            // The dialog opens only when the staff check returns false.
            if (!StaffHelper.checkTaxChargers(getActivity(), true)) {

                openTaxDialog();

            }

        }

        if (id == ResourceIds.addDiscount) {

            requestDiscount();
        }

        if (id == ResourceIds.printReceipt) {

            // Prints with the current total, so the totals chain must have run.
            AppState.storeFrontListener.printReceipt(total);
        }

        // The advance-charge button keeps the sale for later: the park sheet takes its note and
        // customer, and its submit parks the cart through saveCustomerInfo.
        if (id == binding.advanceChargeButton.getId()) {
            // Opens the sheet with the shared name, number, code and email and the current total.
            CustomerInfoSheet.newInstance(AppState.filterText, AppState.groupKey, AppState.sortKey, AppState.tagFilter, total)
                    .show(getParentFragmentManager(), "CustomerInfoSheet");
        }

        if (id == ResourceIds.customerPicker) {

            AppState.storeFrontListener.openCustomerPicker();
        }

        if (id == ResourceIds.splitCharge) {
            // Stores the split flag before telling the store front; onCancel reads it back and
            // clears it.
            LocalSave.saveSplitCharge(getActivity(), true);
            AppState.storeFrontListener.setSplitCharge(true, total);
        }

        if (id == ResourceIds.addFee) {

            if (!StaffHelper.checkChargers(getActivity(), true)) {

                showFeeList();
            }
        }

        if (id == ResourceIds.newSale) {
            if (getActivity() != null) {
                // Counter mode opens the cart; table mode opens the tables.
                if (Common.isNotTable()) {
                    AppState.storeFrontListener.openCart();
                } else {
                    AppState.storeFrontListener.openTables();
                }


            }
        }

        if (id == ResourceIds.openCart) {

            if (getActivity() != null) {
                AppState.storeFrontListener.openCart();

            }
        }
    }

    /**
     * Open discount dialog or else request pin
     */
    private void requestDiscount() {
        // The discount dialog opens only when the staff check returns false.
        if (!StaffHelper.checkCanGiveDiscount(getActivity(), true)) {
            openDiscountDialog();
        }
    }
}
