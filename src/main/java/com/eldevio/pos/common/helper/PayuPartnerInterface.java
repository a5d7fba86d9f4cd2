package com.eldevio.pos.common.helper;

import com.eldevio.pos.common.model.PaymentProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The backend's PayU partner calls: creating a PayU merchant account for the business.
 */
public interface PayuPartnerInterface {

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/api/payu/createMerchant")
    Call<PaymentProvider> createMerchant(@Header("Authorization") String authorization, @Body Map<String, Object> data);
}
