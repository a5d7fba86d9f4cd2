/*
 * Builds the payment method list for the dialog from the business settings. It fills in the four
 * standard methods at fixed positions, adds a UPI entry only for India, and appends a trailing ADD
 * NEW entry.
 */
package com.eldevio.pos.salescounter.payment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;

import java.util.ArrayList;
import java.util.List;

public class PaymentSettingsViewModel extends AndroidViewModel {

    public PaymentSettingsViewModel(Application application) {
        super(application);
    }

    public List<String> getPaymentMethods() {
        // When the business already has a list, that list itself is changed, so the additions stay
        // on AppState.business and repeat calls add nothing new.
        var paymentList = AppState.business.getPaymentSetting();
        if (paymentList == null) {
            paymentList = new ArrayList<>();
        }
        // Each insert index is valid because the entries before it are already ensured. For
        // example, ["Cash","Wallet"] becomes Cash, Debit Card, Credit Card, Credit, Wallet. A
        // method already present keeps its own position.
        if (!paymentList.contains("Cash")) {
            paymentList.add(0, "Cash");
        }
        if (!paymentList.contains("Debit Card")) {
            paymentList.add(1, "Debit Card");
        }
        if (!paymentList.contains("Credit Card")) {
            paymentList.add(2, "Credit Card");
        }
        if (!paymentList.contains("Credit")) {
            paymentList.add(3, "Credit");
        }
        if (LocalSave.getCountryName(getApplication()).equalsIgnoreCase("india")) {
            if (!paymentList.contains("UPI / BHIM")) {
                paymentList.add(4, "UPI / BHIM");
            }
        } else {
            if (paymentList.contains("UPI / BHIM")) {
                paymentList.remove("UPI / BHIM");
            }
        }
        if (!paymentList.contains("ADD NEW")) {
            paymentList.add("ADD NEW");
        }
        return paymentList;
    }
}
