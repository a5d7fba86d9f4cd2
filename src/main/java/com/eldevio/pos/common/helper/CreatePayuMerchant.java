/*
 * Creates a payment-provider merchant account through the app's REST client, after fetching the
 * signed-in user's Firebase ID token and sending it as a Bearer authorization header. Each outcome
 * shows a toast and calls the listener exactly once: onProviderSelected with the response body on
 * HTTP 200, and onApiError in every other case.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.eldevio.pos.base.callback.PaymentProviderListener;
import com.eldevio.pos.common.model.PaymentProvider;
import com.eldevio.pos.common.model.retrofit.ApiError;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreatePayuMerchant {
    public void Create(Context context, Map<String, Object> data, PaymentProviderListener createListener) {
        Retrofit retrofit = AppApiClient.getClient();
        // The API proxy comes from the shared Retrofit instance, which is reused below to convert
        // error bodies.
        PayuPartnerInterface api = retrofit.create(PayuPartnerInterface.class);
        // Requires a signed-in user; the request is sent once the ID token task has completed.
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).addOnCompleteListener(tokenTask -> {
        // A failed token fetch ends here with an empty ApiError, and no request is sent.
        if (!tokenTask.isSuccessful()) {
            Constant.toastError(context, "An error occurred while processing the request");
            createListener.onApiError(new ApiError());
            return;
        }
        String idToken = tokenTask.getResult().getToken();
        // The token is attached per call, so each request carries the token obtained just before
        // it.
        String authorization = "Bearer " + idToken;
        Call<PaymentProvider> call = api.createMerchant(authorization, data);
        call.enqueue(new Callback<PaymentProvider>() {
            @Override
            public void onResponse(Call<PaymentProvider> call, Response<PaymentProvider> response) {
                // Only a status of exactly 200 counts as success; any other status, including
                // other 2xx codes, goes to the error branch.
                if (response.code() == 200) {
                    Constant.toastSucess(context, "Congratulations, PayU Account is created.\nSome one from PayU team will get in touch for verification of Documents");
                    createListener.onProviderSelected(response.body());
                } else {
                    // The error body is decoded into ApiError with Retrofit's registered
                    // converters, and its message is shown to the user.
                    Converter<ResponseBody, ApiError> errorConverter = retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
                    ApiError apiError;
                    try {
                        apiError = errorConverter.convert(response.errorBody());
                        System.out.println(new Gson().toJson(apiError));
                        Constant.toastError(context, apiError.message());
                    } catch (IOException e) {
                        System.out.println(e);
                        // If the body can't be decoded, the listener still receives an empty
                        // ApiError, so it always hears back.
                        apiError = new ApiError();
                        Constant.toastError(context, "An error occurred while processing the request");
                    }
                    createListener.onApiError(apiError);
                }
            }

            @Override
            public void onFailure(Call<PaymentProvider> call, Throwable t) {
                // Reached for transport failures such as a lost connection, where there is no HTTP
                // response at all.
                Constant.toastError(context, t.getLocalizedMessage());
                createListener.onApiError(new ApiError());
            }
        });
        });
    }
}
