package com.eldevio.pos.common.helper;

import com.eldevio.pos.common.model.CountryCodes;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The country lookup service: the country of the caller's IP address.
 */
public interface ApiInterface {

    @GET("country")
    Call<CountryCodes> getCountryByIP();
}
