package com.eldevio.pos.common.helper;

import android.content.Context;

import com.eldevio.pos.common.model.CountryCodes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The country of the device's IP address, from the country lookup service ({@link ApiInterface}).
 */
public class Network {

    public interface CountryListener {
        void onCountryFound(CountryCodes codes);
    }

    /**
     * Looks the country up by IP, saves it as the country, phone code and currency settings, then
     * tells the listener. When the lookup fails or finds no country, nothing is saved and the
     * listener is not called, so the screen keeps asking the user.
     */
    public static void getCountryCodeAndNameByIP2(Context context, CountryListener listener) {
        final Context appContext = context.getApplicationContext();
        ApiClient.getClient().create(ApiInterface.class).getCountryByIP().enqueue(new Callback<CountryCodes>() {
            @Override
            public void onResponse(Call<CountryCodes> call, Response<CountryCodes> response) {
                CountryCodes codes = response.body();
                if (!response.isSuccessful() || codes == null || codes.getName() == null || codes.getCode() == null) {
                    return;
                }
                LocalSave.saveCountrySettings(appContext, codes.getName(), codes.getDial_code(), codes.getCode(),
                        codes.getCurrencySymbol(), codes.getCurrency());
                listener.onCountryFound(codes);
            }

            @Override
            public void onFailure(Call<CountryCodes> call, Throwable t) {
                CrashlyticsReff.logMessage("Country lookup by IP failed: " + t.getMessage());
            }
        });
    }
}
