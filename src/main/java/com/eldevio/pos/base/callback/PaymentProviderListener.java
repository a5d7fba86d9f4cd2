/*
 * Reports the payment provider that was picked, or an ApiError instead.
 */
package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.PaymentProvider;
import com.eldevio.pos.common.model.retrofit.ApiError;

public interface PaymentProviderListener {
    void onProviderSelected(PaymentProvider paymentProvider);

    void onApiError(ApiError error);
}
