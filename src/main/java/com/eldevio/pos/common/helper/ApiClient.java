package com.eldevio.pos.common.helper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the country lookup service ({@link ApiInterface}). Its base URL is a setting:
 * the system property {@code saleos.country.api.url}, this machine by default.
 */
public class ApiClient {

    static final String BASE_URL = System.getProperty("saleos.country.api.url", "http://127.0.0.1:8080/");

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
