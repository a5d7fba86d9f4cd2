/*
 * Sends an event map to the backend logging endpoint, authenticated with the signed-in Firebase
 * user's ID token. Create builds a Retrofit service from AppApiClient and asks Firebase for the
 * token. Only when that token task succeeds does it enqueue the logEvent call, and the response
 * and any failure are not passed back, so callers get no result.
 */
package com.eldevio.pos.common.helper;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.eldevio.pos.core.helpers.ApiGeneralInterface;
import com.eldevio.pos.core.models.LogEventResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogEvent {

  /**
   * Returns at once, and the HTTP request runs later on the token callback. Only a success
   * listener is attached, so if the token task fails no request is sent.
   */
  public void Create(Context context, final Map<Object, Object> map) {
    ApiGeneralInterface apiGeneralInterface;
    String token = "";
    apiGeneralInterface = AppApiClient.getClient().create(ApiGeneralInterface.class);
    // Passing false lets Firebase return its cached token while that token is still valid, instead
    // of forcing a refresh.
    Task<GetTokenResult> getTokenResult = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false);
    // Final copy so the anonymous listener can capture the service.
    final ApiGeneralInterface api = apiGeneralInterface;
    getTokenResult.addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
      @Override
      public void onSuccess(GetTokenResult tokenResult) {
        // The header is "Bearer " plus the token, so a token "abc" is sent as "Bearer abc".
        api.logEvent("Bearer " + tokenResult.getToken(), map).enqueue(new Callback<LogEventResponse>() {
              @Override
              public void onResponse(Call<LogEventResponse> call, Response<LogEventResponse> response) {
                response.body();
              }

              @Override
              public void onFailure(Call<LogEventResponse> call, Throwable t) {

              }
            });
      }
    });
  }
}
