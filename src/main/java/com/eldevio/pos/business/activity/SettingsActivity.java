package com.eldevio.pos.business.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.fragment.PaymentSettingsFragment;
import com.eldevio.pos.settings.ui.ChargeSettingFragment;

/**
 * Hosts the business settings screens. Extra "type" opens the charges of that type (tax, discount,
 * delivery, package, service or other) in ChargeSettingFragment. Extra "payment" opens the payment
 * modes in PaymentSettingsFragment, where extra "upi" opens the UPI details at once.
 */
public class SettingsActivity extends SalesSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        if (getIntent().getBooleanExtra("payment", false)) {
            fragment = PaymentSettingsFragment.newInstance(
                    getIntent().getBooleanExtra("upi", false) ? "upi" : null, null);
        } else {
            String type = getIntent().getStringExtra("type");
            fragment = ChargeSettingFragment.newInstance(type != null ? type : "tax", null);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settingsContainer, fragment)
                .commit();
    }
}
