/*
 * Shows a form for a business's name, phone and type, and turns it into Firestore writes. In
 * create mode, createBusiness fills a Business model and writes the user's link document under a
 * new id. Only after that write succeeds does it write the business document, both by merge, and
 * onBusinessCreated then stores the selection locally and restarts the task at the home screen. In
 * edit mode, when the "id" extra is present, updateBusiness merges the form fields into that
 * business document, refreshes the cached name if it is the current business, and closes. Any
 * failed write goes to onCreateFailed, which logs it and brings back the button.
 */
package com.eldevio.pos.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.business.R;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.main.activity.HomeBaseActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Creates a business for the signed-in user, the way onboarding does: the user's entry under
 * users/{uid}/business/{bid} first, then the business document business/{bid}. The new business
 * becomes the selected one and the home screen opens.
 *
 * Extra "addNew": true when the user already has businesses and adds one more. Extra "id": the
 * business to complete instead (its details, such as the country, are written to it by merge), after
 * which the screen closes.
 */
public class CreateBusinessActivity extends SalesSyncActivity {

    /**
     * Views bound once in onCreate. createBusiness reads the inputs and swaps createButton for
     * progress while a write runs.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private Spinner typeSpinner;
    private Button createButton;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_business);
        nameInput = findViewById(R.id.businessNameInput);
        phoneInput = findViewById(R.id.businessPhoneInput);
        typeSpinner = findViewById(R.id.businessTypeSpinner);
        createButton = findViewById(R.id.createBusinessButton);
        progress = findViewById(R.id.createBusinessProgress);

        // The "id" extra decides the mode. Its presence switches the title and button text to
        // editing, and createBusiness checks the same extra later to route to updateBusiness.
        if (getIntent().getStringExtra("id") != null) {
            ((TextView) findViewById(R.id.createBusinessTitle)).setText(R.string.create_business_edit_title);
            createButton.setText(R.string.create_business_save);
            // The name is prefilled only when the edited business is the one held in AppState. A
            // null AppState.business or another id leaves the field empty.
            if (AppState.business != null && getIntent().getStringExtra("id").equals(AppState.business.getoId())) {
                nameInput.setText(AppState.business.getName());
            }
        } else if (getIntent().getBooleanExtra("addNew", false)) {
            ((TextView) findViewById(R.id.createBusinessTitle)).setText(R.string.create_business_add_title);
        }
        createButton.setOnClickListener(view -> createBusiness());
    }

    /** Refuses an empty name; otherwise writes the business and opens the home screen. */
    public void createBusiness() {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getString(R.string.create_business_name_required));
            nameInput.requestFocus();
            return;
        }
        // A spinner with nothing selected gives the type "Other", which also turns table service
        // on below.
        String type = typeSpinner.getSelectedItem() != null ? typeSpinner.getSelectedItem().toString() : "Other";
        String phone = phoneInput.getText().toString().trim();

        // Hiding the button before the asynchronous writes keeps a second tap from starting
        // another create; onCreateFailed shows it again.
        createButton.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);

        Business business = new Business();
        String existingId = getIntent().getStringExtra("id");
        if (existingId != null) {
            updateBusiness(business, existingId, name, type, phone);
            return;
        }
        // The id is taken before any write, so the user's entry and the business share one key.
        business.setoId(Reff.business.document().getId());
        business.setOwnerId(Reff.getUserId(this));
        // A failure to read the email is swallowed, so the business is still created, only without
        // an owner email.
        try {
            business.setOwnerEmail(Reff.getUserEmail());
        } catch (Exception ignored) {
        }
        business.setcAt();
        business.setName(name);
        business.setType(type);
        business.setTypeOther(type);
        if (!phone.isEmpty()) {
            business.setPhoneRaw(phone);
            business.setPhone(phone);
        }
        // Country, country code and timezone come from the device's default locale and timezone,
        // not from the form; a device set to en_IN, for example, gives the code "IN".
        business.setCountry(Locale.getDefault().getDisplayCountry());
        business.setCountryCode(Locale.getDefault().getCountry());
        business.setTimezone(TimeZone.getDefault().getID());
        // The same pattern literal is saved locally in onBusinessCreated, so the stored business
        // and the local setting start out equal.
        business.setNumberSystem("##,##,##0.00");
        // Table service is on for the types that serve at tables, as in onboarding.
        business.setTable(type.equalsIgnoreCase("Restaurant") || type.equalsIgnoreCase("Fast Food")
                || type.equalsIgnoreCase("Other"));
        business.setuAt();

        Map<String, Object> userBusiness = new HashMap<>();
        // Both "uat" and "uAt" take the server's timestamp, so the server's clock, not the
        // device's, sets them when the write lands.
        userBusiness.put("uat", FieldValue.serverTimestamp());
        userBusiness.put("uAt", FieldValue.serverTimestamp());
        userBusiness.put("oId", business.getoId());
        userBusiness.put("role", "owner");

        // The second write is started from the first one's success listener. If the link write
        // fails, business/{bid} is never written, and a failure at either step reaches
        // onCreateFailed.
        Reff.getUserBusiness(this).document(business.getoId()).set(userBusiness, SetOptions.merge())
                .addOnSuccessListener(unused -> Reff.business.document(business.getoId())
                        .set(business.child, SetOptions.merge())
                        .addOnSuccessListener(done -> onBusinessCreated(business))
                        .addOnFailureListener(this::onCreateFailed))
                .addOnFailureListener(this::onCreateFailed);
    }

    /** Writes the form's details into the existing business by merge, then closes. */
    private void updateBusiness(Business business, String businessId, String name, String type, String phone) {
        business.setName(name);
        business.setType(type);
        business.setTypeOther(type);
        if (!phone.isEmpty()) {
            business.setPhoneRaw(phone);
            business.setPhone(phone);
        }
        business.setCountry(Locale.getDefault().getDisplayCountry());
        business.setCountryCode(Locale.getDefault().getCountry());
        business.setuAt();
        // With merge, fields of the stored business that this write does not carry are kept.
        Reff.business.document(businessId).set(business.child, SetOptions.merge())
                .addOnSuccessListener(done -> {
                    // Cached copies change only after the server write succeeds, and only for the
                    // business that is loaded or selected. AppState gets the name and country
                    // code; the saved selection gets only the name.
                    if (AppState.business != null && businessId.equals(AppState.business.getoId())) {
                        AppState.business.setName(name);
                        AppState.business.setCountryCode(Locale.getDefault().getCountry());
                    }
                    if (businessId.equals(LocalSave.getSelectedBusinessId(this))) {
                        LocalSave.saveSelectedName(this, name);
                    }
                    finish();
                })
                .addOnFailureListener(this::onCreateFailed);
    }

    private void onBusinessCreated(Business business) {
        LocalSave.saveSelectedBusinessId(this, business.getoId());
        LocalSave.saveSelectedName(this, business.getName());
        LocalSave.saveNumberSystem(this, "##,##,##0.00");
        // New businesses start with the gridTap sale layout.
        LocalSave.saveSaleLayout(this, "gridTap");
        try {
            // Analytics errors are swallowed so they cannot keep the new business from opening.
            Analytics.createBusiness(business.getoId());
            Analytics.logNewBusiness(this, business.getType(), business.getoId());
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(this, HomeBaseActivity.class);
        intent.putExtra("is_new_user", true);
        // NEW_TASK together with CLEAR_TASK removes every activity below, so going back from the
        // home screen does not return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The button comes back as VISIBLE and the bar goes GONE, so the user can retry with the same
     * inputs still in the form.
     */
    private void onCreateFailed(Exception e) {
        CrashlyticsReff.logException(e);
        createButton.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        Toast.makeText(this, R.string.create_business_error, Toast.LENGTH_SHORT).show();
    }
}
