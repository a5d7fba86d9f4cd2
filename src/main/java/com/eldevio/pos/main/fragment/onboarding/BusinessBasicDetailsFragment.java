/*
 * Collects the first onboarding step for a new business: name, phone number with dialing code,
 * business type chip and country. It then hands them to BusinessLocationDetailsFragment.
 * onViewCreated wires everything: it obtains the activity-scoped OnboardingViewModel, starts an
 * IP-based country lookup, shows the chip group that matches the app package, and fills the fields
 * from the arguments or from the BusinessDetailsPrefs draft. setCountryDetails is where country
 * choices from the IP lookup, the country picker and the phone code picker all end, and it fetches
 * per-country currency and timezone from Firestore config. The draft is saved in onStop unless
 * skipPrefsSave is on; the continue button turns it on after its own save, and onResume turns it
 * off. The three listener classes reach the fragment's fields through its static accessors.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.business.BusinessColors;
import com.eldevio.pos.business.BusinessConstants;
import com.eldevio.pos.business.BusinessDrawables;
import com.eldevio.pos.business.BusinessIds;
import com.eldevio.pos.business.BusinessLayouts;
import com.eldevio.pos.common.analytics.enums.AnalyticsFlow;
import com.eldevio.pos.common.analytics.enums.ContinueAttemptType;
import com.eldevio.pos.common.analytics.enums.InviteStatus;
import com.eldevio.pos.common.analytics.enums.SessionManager;
import com.eldevio.pos.common.dialog.SingleInputDialog;
import com.eldevio.pos.common.helper.AppApiClient;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Network;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Basic;
import com.eldevio.pos.common.model.CountryCodes;
import com.eldevio.pos.common.model.CountryInfo;
import com.eldevio.pos.common.model.Staff;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.databinding.FragmentBusinessBasicDetailsBinding;
import com.eldevio.pos.main.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessBasicDetailsFragment extends Fragment {
    public FragmentBusinessBasicDetailsBinding binding;
    /**
     * True from a successful continue tap until the next onResume, so the onStop that follows
     * leaving the screen doesn't write the draft a second time.
     */
    public boolean skipPrefsSave = false;
    /**
     * countryName and countryCode hold the current selection sent to the next step.
     * setCountryDetails also copies them into the initial pair, whose code keys the country config
     * lookup. timezone and currencyCode are assigned only by that lookup and stay null until it
     * finds an entry.
     */
    public String countryName, countryCode, timezone, currencyCode, initialCountryName, initialCountryCode;
    public CountryInfo countryInfo;


    /**
     * Holds entries of the form name:code, sorted, and is rebuilt by populateCountryList each time
     * the picker loads its data.
     */
    public List<String> countryNameList = new ArrayList<>();

    /**
     * Set only by the IP-based lookup in onViewCreated and passed unchanged to the location step;
     * it stays null if that lookup never calls back.
     */
    public CountryCodes selectedCountryCodes=null;

    /**
     * pendingRunnable is removed from this handler whenever the name or phone text changes and in
     * onDestroy; removing a runnable that is not queued does nothing.
     */
    public Handler handler = new Handler();
    public Runnable pendingRunnable;
    /**
     * Custom type saved through the dialog on otherBusinessTypeInput; when non-empty it replaces
     * the label of an Other chip in proceedToLocation.
     */
    public String otherBusinessType;

    /**
     * Bound to the activity, so every fragment of that activity gets the same instance. It is null
     * if onViewCreated ran without an activity, and each use in these files checks for that.
     */
    public com.eldevio.pos.main.viewmodels.OnboardingViewModel viewModel;

    // Factory method to create fragment with arguments
    public static BusinessBasicDetailsFragment newInstance(String businessType, String businessName,
                                                           String mobileNo, boolean useSharedPref, boolean openBusinessLocation) {
        // Packs the arguments that onViewCreated reads. useSharedPref makes the saved draft
        // replace the three text arguments, and openBusinessLocation sends the form straight on to
        // the location step.
        BusinessBasicDetailsFragment fragment = new BusinessBasicDetailsFragment();
        Bundle args = new Bundle();
        args.putString("businessType", businessType);
        args.putString("businessName", businessName);
        args.putString("mobileNo", mobileNo);
        args.putBoolean("useSharedPref", useSharedPref);
        args.putBoolean("openBusinessLocation", openBusinessLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static accessors let the listener classes in this package read and set the fragment's
     * fields.
     */
    public static Runnable getPendingRunnable(BusinessBasicDetailsFragment fragment) {
        return fragment.pendingRunnable;
    }

    public static Handler getHandler(BusinessBasicDetailsFragment fragment) {
        return fragment.handler;
    }

    public static FragmentBusinessBasicDetailsBinding getBinding(BusinessBasicDetailsFragment fragment) {
        return fragment.binding;
    }

    public static String setOtherBusinessType(BusinessBasicDetailsFragment fragment, String otherBusinessType) {
        fragment.otherBusinessType = otherBusinessType;
        return otherBusinessType;
    }

    public static com.eldevio.pos.main.viewmodels.OnboardingViewModel getViewModel(BusinessBasicDetailsFragment fragment) {
        return fragment.viewModel;
    }

    private void showLogoutDialog() {
        // Only the positive button gets a callback, and LogoutDialogListener carries out the
        // sign-out.
        new MaterialDialog.Builder(getActivity())
                .title(BusinessConstants.logoutTitle)
                .iconRes(BusinessDrawables.dialogIcon)
                .titleColorRes(BusinessColors.activeTint)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .content(BusinessConstants.logoutMessage)
                .positiveText(BusinessConstants.logoutConfirm)
                .onPositive(new LogoutDialogListener(this))
                .negativeText(BusinessConstants.cancel)
                .show();
    }

    /**
     * Maps the three emptiness checks to one analytics case. For example, name typed, phone empty
     * and type chosen gives MISSING_PHONE_NUMBER_ATTEMPT. Seven of the eight combinations are
     * named; with all three filled it returns null, and setupContinueButton then tracks nothing.
     */
    public final ContinueAttemptType getAnalyticsAttempt() {
        boolean isBusinessNameEmpty = isBusinessNameEmpty();
        boolean isPhoneNumberEmpty = isPhoneNumberEmpty();
        boolean isBusinessTypeMissing = isBusinessTypeMissing();

        if (isBusinessNameEmpty && isPhoneNumberEmpty && isBusinessTypeMissing) {
            return ContinueAttemptType.EMPTY_ATTEMPT;
        }

        else if(!isBusinessNameEmpty && isPhoneNumberEmpty && isBusinessTypeMissing){
            return ContinueAttemptType.BUSINESS_NAME_ONLY_ATTEMPT;
        }
        else if(isBusinessNameEmpty && isPhoneNumberEmpty && !isBusinessTypeMissing){
            return ContinueAttemptType.BUSINESS_TYPE_ONLY_ATTEMPT;
        }
        else if(isBusinessNameEmpty && !isPhoneNumberEmpty && isBusinessTypeMissing){
            return ContinueAttemptType.PHONE_NUMBER_ONLY_ATTEMPT;
        }
        else if(!isBusinessNameEmpty && isPhoneNumberEmpty && !isBusinessTypeMissing){
            return ContinueAttemptType.MISSING_PHONE_NUMBER_ATTEMPT;
        }
        else if(isBusinessNameEmpty && !isPhoneNumberEmpty && !isBusinessTypeMissing){
            return ContinueAttemptType.MISSING_BUSINESS_NAME_ATTEMPT;
        }
        else if(!isBusinessNameEmpty && !isPhoneNumberEmpty && isBusinessTypeMissing){
            return ContinueAttemptType.MISSING_BUSINESS_TYPE_ATTEMPT;
        }

        return null;
    }

    public final void setBusinessTypeListener() {
        ChipGroup chipGroup = binding.posBusinessTypeChips;
        chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
        });
    }

    public final boolean isBusinessNameEmpty() {
        return TextUtils.isEmpty(binding.businessNameInput.getText());
    }

    public final boolean isPhoneNumberEmpty() {
        return TextUtils.isEmpty(binding.phoneNumberInput.getText());
    }

    public final boolean isBusinessTypeMissing() {
        // Checks only the chip group that belongs to the running app. If the package is neither a
        // resto nor a POS app, both clauses are false and the type never counts as missing.
        return (Common.isRestoApp(requireActivity().getPackageName()) && binding.restoBusinessTypeChips.getCheckedChipId() == View.NO_ID) ||
                (Common.isPOSApp(requireActivity().getPackageName()) && binding.posBusinessTypeChips.getCheckedChipId() == View.NO_ID);
    }


    public final void setupContinueButton() {
        // Tracking runs before validation, so every tap with a field missing is recorded even
        // though the tap then stops at a toast.
        binding.continueButton.setOnClickListener(v -> {
            ContinueAttemptType attempt = getAnalyticsAttempt();
            if (viewModel != null && attempt != null) {
                viewModel.trackContinueAttempt(attempt);
            }

            // Start validation
            if (TextUtils.isEmpty(binding.businessNameInput.getText())) {
                Toast.makeText(getContext(), StringIds.businessNameRequired, Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(binding.phoneNumberInput.getText())) {
                Toast.makeText(getContext(), StringIds.phoneNumberRequired, Toast.LENGTH_SHORT).show();
                binding.phoneNumberInput.requestFocus();
                return;
            }

            if (Common.isRestoApp(requireActivity().getPackageName()) && binding.restoBusinessTypeChips.getCheckedChipId() == View.NO_ID) {
                Toast.makeText(getContext(), StringIds.businessTypeRequired, Toast.LENGTH_SHORT).show();
                return;
            }
            if (Common.isPOSApp(requireActivity().getPackageName()) && binding.posBusinessTypeChips.getCheckedChipId() == View.NO_ID) {
                Toast.makeText(getContext(), StringIds.businessTypeRequired, Toast.LENGTH_SHORT).show();
                return;
            }

            // The country text is filled by the IP lookup or by setCountryDetails; it stays empty
            // only if neither has run.
            if (TextUtils.isEmpty(binding.countryNameText.getText())) {
                Toast.makeText(getContext(), StringIds.countryRequired, Toast.LENGTH_SHORT).show();
                showCountryPicker();
                return;
            }

            // Save to SharedPref
            saveDraftPrefs();
            skipPrefsSave = true;

            // The empty argument is only a fallback; proceedToLocation reads the type from the
            // checked chip, which validation has just required for resto and POS apps.
            proceedToLocation("");
        });
    }

    /**
     * Resolves the business type, replaces this fragment with the location step, then logs the
     * click and the create_business event. The businessType argument survives only when no chip in
     * the app's group is checked, or the app is neither type. An Other chip is swapped for
     * otherBusinessType when that is non-empty; for example, Other plus a saved Bakery sends
     * Bakery.
     */
    public final void proceedToLocation(String businessType) {
        if (Common.isRestoApp(requireActivity().getPackageName())){
            int checkedChipId = binding.restoBusinessTypeChips.getCheckedChipId();
            if (checkedChipId != View.NO_ID) {
                Chip checkedChip = binding.restoBusinessTypeChips.findViewById(checkedChipId);
                businessType = checkedChip.getText().toString();
                if ("Other".equals(businessType) && otherBusinessType != null && !otherBusinessType.isEmpty()) {
                    businessType = otherBusinessType;
                }
            }
        }else if(Common.isPOSApp(requireActivity().getPackageName())) {
            int checkedChipId = binding.posBusinessTypeChips.getCheckedChipId();

            if (checkedChipId != View.NO_ID) {
                Chip checkedChip = binding.posBusinessTypeChips.findViewById(checkedChipId);
                businessType = checkedChip.getText().toString();
                if ("Other".equals(businessType) && otherBusinessType != null && !otherBusinessType.isEmpty()) {
                    businessType = otherBusinessType;
                }
            }
        }
        // The dialing code comes from the view text, not from a field. timezone and currencyCode
        // can still be null here if the country config lookup hasn't returned or found no entry.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fragmentContainer, BusinessLocationDetailsFragment.newInstance(
                        binding.businessNameInput.getText().toString(),
                        binding.phoneNumberInput.getText().toString(),
                        binding.phoneCodeText.getText().toString(),
                        businessType,
                        countryName,
                        countryCode,
                        timezone,
                        currencyCode,
                        selectedCountryCodes))
                .commit();

        Common.logTypeClickEvent(requireContext(), "onboarding_business_creation_continue");
        Bundle bundle = new Bundle();
        bundle.putString("business_name", binding.businessNameInput.getText().toString());
        bundle.putString("business_number", binding.phoneNumberInput.getText().toString());
        bundle.putString("business_isd", binding.phoneCodeText.getText().toString());
        bundle.putString("business_type", businessType);

        bundle.putString("business_other", businessType);

        // Sends en when no language code has been saved locally.
        if (LocalSave.getLangCode(requireContext()) != null) {
            bundle.putString("language", LocalSave.getLangCode(requireContext()));
        } else {
            bundle.putString("language", "en");
        }

        bundle.putString("country_code", countryCode);
        Common.addEvent(requireContext(), "create_business_p1_ob_01", bundle, true);
    }

    /**
     * Writes the current name, phone and checked chip label to BusinessDetailsPrefs, the draft
     * that onViewCreated restores when useSharedPref is set. With no chip checked, the
     * businessType key is not written, so a type saved earlier stays in the prefs.
     */
    public final void saveDraftPrefs() {
        if (skipPrefsSave) return;
        String businessName = binding.businessNameInput.getText().toString();
        String mobileNo = binding.phoneNumberInput.getText().toString();

        SharedPreferences.Editor editor = requireContext()
                .getSharedPreferences("BusinessDetailsPrefs", Context.MODE_PRIVATE)
                .edit();

        editor.putString("businessName", businessName);
        editor.putString("mobileNo", mobileNo);

        // Optionally, save business type, from the group that selectBusinessTypeChip restores into
        ChipGroup chipGroup = binding.restoBusinessTypeChips.getVisibility() == View.VISIBLE
                ? binding.restoBusinessTypeChips : binding.posBusinessTypeChips;
        int checkedChipId = chipGroup.getCheckedChipId();
        if (checkedChipId != View.NO_ID) {
            Chip checkedChip = chipGroup.findViewById(checkedChipId);
            if (checkedChip != null) {
                editor.putString("businessType", checkedChip.getText().toString());
            }
        }

        editor.apply(); // asynchronous save
    }

    /**
     * Checks the first chip whose text equals the label exactly; a label that matches nothing
     * leaves the selection as it was. Every child is cast to Chip, so the group must hold only
     * chips. The group is picked by visibility, the same way saveDraftPrefs picks it, so a saved
     * label comes back into the group it came from.
     */
    public final void selectBusinessTypeChip(String businessTypeText) {
        ChipGroup chipGroup;

        // Decide which chip group to use based on visibility
        if (binding.restoBusinessTypeChips.getVisibility() == View.VISIBLE) {
            chipGroup = binding.restoBusinessTypeChips;
        } else {
            chipGroup = binding.posBusinessTypeChips;
        }
        int childCount = chipGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.getText().toString().equals(businessTypeText)) {
                chipGroup.check(chip.getId());
                break;
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. The country chosen here is the one the next step
     * stores.
     */
    public final void setCountryDetails(String countryName, String codes) {
        // A late callback from the IP lookup or a picker can arrive after the fragment has
        // detached; requireContext below would throw then.
        if (getContext() == null) {
            return;
        }

        // Logged on every country change, not only the first one.
        OnboardingLogHelper.CreateBusiness1Started(getActivity());
        this.initialCountryName = countryName;
        this.initialCountryCode = codes;
        this.countryName = countryName;
        this.countryCode = codes;
        binding.countryNameText.setText(countryName);
        binding.countryIcon.setColorFilter(Constant.getColor(requireContext(), ColorIds.activeTint));

        // Reads the whole country config document and takes the entry keyed by the code. For
        // example, an entry listing one timezone sets timezone to it. An entry with several
        // timezones, or no entry at all, leaves timezone and currencyCode holding whatever they
        // held before.
        Reff.configCountryInfo.get().addOnSuccessListener(documentSnapshot -> {
            if (documentSnapshot.exists() && documentSnapshot.getData().containsKey(initialCountryCode)) {
                countryInfo = documentSnapshot.get(initialCountryCode, CountryInfo.class);

                if (countryInfo != null) {
                    // Set default currency code if available
                    if (countryInfo.getDefaultIsoCurrencyCode() != null) {
                        currencyCode = countryInfo.defaultIsoCurrencyCode;
                    }

                    // Set timezone if the country has exactly one
                    if (countryInfo.getTimezones() != null && countryInfo.getTimezones().size() == 1) {
                        timezone = (String) countryInfo.getTimezones().get(0);
                    }
                }
            }
        }).addOnFailureListener(e -> System.out.println("Exception configCountryInfo documentSnapshot " + e));

    }

    /**
     * setX puts the layout at x 300 and translationXBy moves it back by 300, so it ends at x 0
     * while fading from transparent to opaque.
     */
    public final void animateEntrance() {
        binding.contentLayout.setAlpha(0f);
        binding.contentLayout.setX(300f);
        ViewCompat.animate(binding.contentLayout)
                .alpha(1f)
                .translationXBy(-300f)
                .setInterpolator(new DecelerateInterpolator());
    }

    /**
     * The business list opens whether or not invites were found; the result only decides which
     * invite status is tracked.
     */
    public final void checkInvitesAndNavigate() {
        AppApiClient.checkInvitesProcessed(hasInvites -> {
            // Track analytics after we have the result
            if (viewModel != null) {
                if (hasInvites) {
                    viewModel.trackInviteStatus(InviteStatus.HAS_INVITE, AnalyticsFlow.ONBOARDING);
                } else {
                    viewModel.trackInviteStatus(InviteStatus.NO_INVITE, AnalyticsFlow.ONBOARDING);
                }
            }

            // Navigate to business list
            showExistingBusinesses();
        });
    }

    /**
     * Loads the user's staff entries and shows them in a two-column bottom sheet, filling each
     * card with its business name and icon as those load. With no entries it shows a no-businesses
     * dialog, and a failed query shows a load error.
     */
    public final void showExistingBusinesses() {
        Activity activity = getActivity();
        List<Staff> staffs = new ArrayList<>();

        // Returns before any query when the fragment has no activity.
        if (activity == null) return;

        Query activeBusinessesQuery = Common.getUserBusinessesRef(activity);

        // A null query from getUserBusinessesRef means nothing is shown and no dialog appears.
        if (activeBusinessesQuery != null) {
            activeBusinessesQuery.get().addOnSuccessListener(queryDocumentSnapshots -> {
                // The fragment may have detached while the query ran, and the dialogs below need a
                // context.
                if (getContext() == null) return;
                if (queryDocumentSnapshots.size() > 0) {

                    Common.onBusinessSelectionViewed(SessionManager.OB_BUSINESS_FORM_CLICKED);
                    for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                        CrashlyticsReff.logMessage("Staff", documentSnapshot.getReference().getPath(), documentSnapshot.getId());
                        // Documents that map to null are skipped, so staffs can hold fewer entries
                        // than the result set.
                        Staff model = documentSnapshot.toObject(Staff.class);
                        if (model != null)
                            staffs.add(model);
                    }

                    View bottomSheet = activity.getLayoutInflater().inflate(BusinessLayouts.businessListSheet,null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(bottomSheet);
                    bottomSheetDialog.show();
                    // In landscape the sheet opens fully expanded. On screens wider than 450dp it
                    // is also narrowed to 450dp; for example, density 2.0 gives a window 900 px
                    // wide.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        final FrameLayout sheetFrame = bottomSheetDialog
                                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);

                        final Configuration configuration = activity.getResources().getConfiguration();
                        final int screenWidth = configuration.screenWidthDp; // current width of available screen space, in "dp" units
                        final float pixelDensity = Resources.getSystem().getDisplayMetrics().density;
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth > 450) {
                            bottomSheetDialog.getWindow().setLayout((int) ((450 * pixelDensity) + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                    RecyclerView recyclerView = bottomSheetDialog.findViewById(BusinessIds.recyclerView);
                    com.eldevio.pos.business.adapter.BusinessListAdapter materialBusinessAdapter = new com.eldevio.pos.business.adapter.BusinessListAdapter(activity, bottomSheetDialog, new ArrayList<>());
                    for (Staff staff : staffs) {
                        // Each business is read from the local cache first, and from the server
                        // only when the cache read fails. Cards are added as reads complete, so
                        // their order follows completion rather than the query. A business
                        // document without data gets no card.
                        Reff.business.document(staff.getoId()).get(Source.CACHE).addOnSuccessListener(dataSnapshot -> {
                            if (dataSnapshot.getData() != null) {
                                staff.setbName(dataSnapshot.getString("name"));
                                if (dataSnapshot.contains("icon") && !dataSnapshot.getString("icon").isEmpty()) {
                                    staff.setbImage(dataSnapshot.getString("icon"));
                                }
                                materialBusinessAdapter.addBusiness(staff);
                            }
                        }).addOnFailureListener(e -> Reff.business.document(staff.getoId()).get().addOnSuccessListener(dataSnapshot -> {
                            if (dataSnapshot.getData() != null) {
                                staff.setbName(dataSnapshot.getString("name"));
                                if (dataSnapshot.contains("icon") && !dataSnapshot.getString("icon").isEmpty()) {
                                    staff.setbImage(dataSnapshot.getString("icon"));
                                }
                                materialBusinessAdapter.addBusiness(staff);
                            }

                        }));

                    }
                    // The adapter starts empty and is attached after all reads have been started;
                    // addBusiness fills it as results arrive.
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(materialBusinessAdapter);


                } else {
                    new AlertDialog.Builder(getContext())
                            .setMessage(StringIds.noBusinessesFound)
                            .setPositiveButton(StringIds.ok, null)
                            .show();

                }

            }).addOnFailureListener(e -> {
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(StringIds.loadBusinessesFailed))
                        .setPositiveButton(StringIds.ok, null)
                        .show();
            });
        }
    }

    /**
     * Opens the country list sheet, fully expanded. setCancelable(false) below means back presses
     * and outside taps don't close it; the close button does. The adapter receives the dialog
     * together with the callback that passes the chosen country and code to setCountryDetails.
     */
    public final void showCountryPicker() {
        View bottomSheet = getLayoutInflater().inflate(BusinessLayouts.countryPickerSheet,null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();

        final FrameLayout sheetFrame = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
        final Configuration configuration = getResources().getConfiguration();
        final int screenWidth = configuration.screenWidthDp; // current width of available screen space, in "dp" units
        final float pixelDensity = Resources.getSystem().getDisplayMetrics().density;
        // This is the same 450dp cap as the business list; adding 0.5 rounds to the nearest pixel.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth > 450) {
            bottomSheetDialog.getWindow().setLayout((int) ((450 * pixelDensity) + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        bottomSheetDialog.setCancelable(false);
        RecyclerView recyclerView = bottomSheetDialog.findViewById(BusinessIds.recyclerView);
        com.eldevio.pos.common.adapter.CountryAdapter adapter = new com.eldevio.pos.common.adapter.CountryAdapter(getContext().getApplicationContext(), bottomSheetDialog, (country, code) -> {
            setCountryDetails(country,code);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setAdapter(adapter);

        // The country names come from the Basic config cached in LocalSave. It is fetched from
        // Firestore only when missing, and in that case the list fills after the fetch succeeds.
        if (LocalSave.getGetBasic(getContext()) == null) {
            Reff.config_basic.get().addOnSuccessListener(documentSnapshot -> {
                Basic basic = documentSnapshot.toObject(Basic.class);
                LocalSave.saveBasic(getContext(), basic);
                populateCountryList(adapter);

            }).addOnFailureListener(e -> System.out.println("Exception config_basic " + e));
        } else {
            populateCountryList(adapter);
        }

        ((EditText) bottomSheetDialog.findViewById(BusinessIds.searchInput)).requestFocus();
        ((EditText) bottomSheetDialog.findViewById(BusinessIds.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change filters the adapter again with the full current query text.
                adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        bottomSheetDialog.findViewById(BusinessIds.closeButton).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Turns the JSON map of code to name into name:code strings and sorts them, so the list is
     * ordered by name. For example, fr France and de Germany give France:fr and Germany:de. A
     * JSONException is only printed, and the adapter keeps its previous list.
     */
    public final void populateCountryList(com.eldevio.pos.common.adapter.CountryAdapter adapter) {
        try {
            JSONObject names = new JSONObject(LocalSave.getGetBasic(getContext()).getCountryNames());
            JSONArray keys = names.names();
            countryNameList.clear();
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.getString(i);
                String value = names.getString(key);
                countryNameList.add(value + ":" + key);
            }
            Collections.sort(countryNameList);
            adapter.setCountries(countryNameList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBusinessBasicDetailsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any pending callbacks
        handler.removeCallbacks(pendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set by a continue tap, so after returning to this screen, stopping saves
        // the draft again.
        skipPrefsSave = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the draft every time the fragment stops, unless a continue tap has just saved it.
        saveDraftPrefs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Created before any listener below can use it; init runs again each time the view is
            // created.
            viewModel = new ViewModelProvider(requireActivity()).get(com.eldevio.pos.main.viewmodels.OnboardingViewModel.class);
            viewModel.init(getActivity(), AnalyticsFlow.ONBOARDING);
        }

        // Start animation after view is ready
        animateEntrance();

        // The IP lookup hides the country row and fills the country, phone code and
        // selectedCountryCodes. It ends in setCountryDetails, which stores the same name and code
        // again and starts the config lookup. The context check drops the result if the fragment
        // has detached.
        Network.getCountryCodeAndNameByIP2(getContext(), codes -> {
            if (getContext() == null) return;
            binding.countryLayout.setVisibility(View.GONE);
            countryName = codes.getName();
            countryCode = codes.getCode();
            binding.countryNameText.setText(countryName);
            binding.countryIcon.setColorFilter(Constant.getColor(requireContext(),ColorIds.activeTint));
            binding.phoneCodeText.setText(LocalSave.getphoneCode(getContext()));
            binding.countryNameText.setText(countryName);
            selectedCountryCodes = codes;
            setCountryDetails(countryName, countryCode);
        });
        // Only the chip group for this app type is shown; that visibility later decides which
        // group saveDraftPrefs and selectBusinessTypeChip use.
        if (Common.isRestoApp(getActivity().getPackageName())) {
            binding.restoBusinessTypeChips.setVisibility(View.VISIBLE);
            binding.posBusinessTypeChips.setVisibility(View.GONE);
        } else if (Common.isPOSApp(getActivity().getPackageName())) {
            binding.restoBusinessTypeChips.setVisibility(View.GONE);
            binding.posBusinessTypeChips.setVisibility(View.VISIBLE);
        }

        binding.countryLayout.setOnClickListener(v->{showCountryPicker();});

        binding.businessNameLayout.setOnClickListener(v -> {
            binding.businessNameInput.requestFocus();
            Common.vibrate(getContext(), 30);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(binding.businessNameInput, InputMethodManager.SHOW_IMPLICIT);
        });

        // Open keyboard for phone number input
        binding.phoneNumberLayout.setOnClickListener(v -> {
            binding.phoneNumberInput.requestFocus();
            Common.vibrate(getContext(), 30);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(binding.phoneNumberInput, InputMethodManager.SHOW_IMPLICIT);
        });

        binding.phoneCodeLayout.setOnClickListener(v -> {
            Common.vibrate(getContext(), 30);
            // After a code is picked, the callback takes the country name and code from LocalSave
            // and shows the country row again so it can be changed.
            Common.getPhoneCode(binding.phoneCodeText, getActivity(), unused -> {
                countryName = LocalSave.getCountryName(getContext());
                countryCode = LocalSave.getCountryCode(getContext());
                binding.countryNameText.setText(countryName);
                binding.countryIcon.setColorFilter(Constant.getColor(requireContext(),ColorIds.activeTint));
                binding.countryLayout.setVisibility(View.VISIBLE);
                // The country config is keyed by lower-case codes, as the country picker gives them.
                setCountryDetails(countryName, countryCode.toLowerCase(Locale.ROOT));
                return null;
            });
        });


        // Shows the locally saved dialing code right away, before the IP lookup returns.
        binding.phoneCodeText.setText(LocalSave.getphoneCode(getContext()));

        binding.businessNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change vibrates for 50 ms and cancels pendingRunnable if it is queued.
                Common.vibrate(getContext(), 50);
                handler.removeCallbacks(pendingRunnable);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focuses the name field and asks for the keyboard as soon as the view is set up.
        binding.businessNameInput.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(binding.businessNameInput, InputMethodManager.SHOW_IMPLICIT);

        binding.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Common.vibrate(getContext(), 50);
                handler.removeCallbacks(pendingRunnable);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        binding.existingBusinessButton.setOnClickListener(v -> checkInvitesAndNavigate());

        binding.logoutButton.setOnClickListener(v -> showLogoutDialog());


        // Returning false lets the input go on handling the touch normally. The dialog opens on
        // ACTION_UP, prefilled with the details already entered.
        binding.otherBusinessDetailsInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (viewModel != null) {
                    viewModel.trackInputAction(com.eldevio.pos.common.analytics.enums.InputAction.CTA_CLICKED);
                }
                SingleInputDialog.showDialog(getActivity().getSupportFragmentManager(),
                        getString(StringIds.otherBusinessTypeTitle),
                        binding.otherBusinessDetailsInput.getText().toString(),
                        new BusinessDetailsInputListener(BusinessBasicDetailsFragment.this));
            }
            return false;
        });

        // The custom type saved here is kept in otherBusinessType and replaces an "Other" chip's
        // label when the form goes on.
        binding.otherBusinessTypeInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (viewModel != null) {
                    viewModel.trackInputAction(com.eldevio.pos.common.analytics.enums.InputAction.CTA_CLICKED);
                }
                SingleInputDialog.showDialog(getActivity().getSupportFragmentManager(),
                        getString(StringIds.otherBusinessTypeTitle),
                        otherBusinessType,
                        new BusinessTypeInputListener(BusinessBasicDetailsFragment.this));
            }
            return false;
        });



        // This watcher is added before the draft values are restored below, so a restored name
        // also tints the icon active, and the watcher above vibrates.
        binding.businessNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Change ImageView (Name) color
                binding.businessNameIcon.setColorFilter(
                        Constant.getColor(
                                getContext(),
                                TextUtils.isEmpty(binding.businessNameInput.getText()) ? BusinessColors.inactiveTint : BusinessColors.activeTint
                        )
                );
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });


        setupContinueButton();


        // The arguments give the starting values. When useSharedPref is set, the saved draft
        // replaces all three, with empty strings for missing keys, which the isEmpty checks below
        // then skip.
        Bundle args = getArguments();

        String businessName = null;
        String mobileNo = null;
        String businessType = null;

        if (args != null) {
            businessName = args.getString("businessName");
            mobileNo = args.getString("mobileNo");
            businessType = args.getString("businessType");
        }

// If coming from SharedPref (useSharedPref == true)
        if (args != null && args.getBoolean("useSharedPref", false)) {
            SharedPreferences prefs = requireContext()
                    .getSharedPreferences("BusinessDetailsPrefs", Context.MODE_PRIVATE);

            businessName = prefs.getString("businessName", "");
            mobileNo = prefs.getString("mobileNo", "");
            businessType = prefs.getString("businessType", "");
        }

        if (businessName != null && !businessName.isEmpty()) {
            binding.businessNameInput.setText(businessName);
        }

        if (mobileNo != null && !mobileNo.isEmpty()) {
            binding.phoneNumberInput.setText(mobileNo);
        }

// Set business type if present
        if (businessType != null && !businessType.isEmpty()) {
            selectBusinessTypeChip(businessType);
        }


        setBusinessTypeListener();

        // With openBusinessLocation set, the form moves on at once, without the continue button's
        // validation, passing the restored type as a fallback. A chip restored just above takes
        // precedence in proceedToLocation. No landing event is logged in that case, or when there
        // are no arguments.
        if(getArguments()!=null) {
            boolean openBusinessLocation = getArguments().getBoolean("openBusinessLocation", false);
            if (openBusinessLocation) {
                proceedToLocation(businessType);
                return; // Exit early, no landing nudge for direct navigation
            }else{
                logLandingNudge();
            }
        }

    }

    public final void logLandingNudge(){
        Common.logZenmeVanEvent("onboarding_landing",new Pair[]{
                new Pair("type_page","business_creation")
        },true);
    }
}
