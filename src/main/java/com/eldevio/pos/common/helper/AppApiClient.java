package com.eldevio.pos.common.helper;

import com.eldevio.pos.core.helpers.ApiGeneralInterface;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's own REST backend (analytics events, business invites, PayU
 * merchants). Its base URL is a setting: the system property {@code saleos.api.url}, this machine
 * by default.
 */
public class AppApiClient {

    static final String BASE_URL = System.getProperty("saleos.api.url", "http://127.0.0.1:8080/");

    private static Retrofit retrofit;

    public interface InvitesCallback {
        void onResult(boolean hasInvites);
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Asks the backend to turn the signed-in user's pending business invites into staff
     * memberships. The callback hears whether any invite was processed; signed out, a failed call
     * or an empty reply count as none.
     */
    public static void checkInvitesProcessed(InvitesCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            callback.onResult(false);
            return;
        }
        user.getIdToken(false).addOnCompleteListener(tokenTask -> {
            if (!tokenTask.isSuccessful() || tokenTask.getResult() == null) {
                callback.onResult(false);
                return;
            }
            getClient().create(ApiGeneralInterface.class)
                    .processBusinessInvites("Bearer " + tokenTask.getResult().getToken(), user.getUid())
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String body = response.body();
                            callback.onResult(response.isSuccessful() && body != null && !body.trim().isEmpty());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            callback.onResult(false);
                        }
                    });
        });
    }
}
