package com.eldevio.pos.base.callback;

import java.util.Map;

/**
 * Callbacks for a multi-step screen flow: data, errors, loading state and step navigation.
 */
public interface ScreenListener {
    void onDataReady(Map<String, Object> data, String key);

    void onError(String message);

    void onLoadingChanged(boolean loading);

    /**
     * Carries the new business fields; tax is a plain double with no unit fixed here.
     */
    void onBusinessCreated(String businessId, String businessName, String category, String email, String currency, double tax);

    /**
     * The park sheet's submit (ui.fragment.CustomerInfoSheet): note, phone code, number, name,
     * email and total of the sale to keep as pending, in the order onBusinessCreated takes them.
     */
    default void saveCustomerInfo(String note, String phoneCode, String number, String name, String email, double total) {
        onBusinessCreated(note, phoneCode, number, name, email, total);
    }

    void onNext();

    void onBack();

    void onFinish();

    void onCancel();

    void onRetry();

}
