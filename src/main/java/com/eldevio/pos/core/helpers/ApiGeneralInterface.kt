/*
 * Declares the Retrofit HTTP calls for sending and verifying a one-time code, posting a request
 * body with client credentials, logging analytics events, processing business invites and checking
 * a reseller code. Each method only builds a Call, which the caller must execute or enqueue. Paths
 * starting with a slash resolve from the host root of the base URL, while otp and otp/verify
 * resolve relative to it.
 */
package com.eldevio.pos.core.helpers

import com.eldevio.pos.core.models.LogEventResponse
import com.eldevio.pos.core.models.OtpLessApiResponse
import com.eldevio.pos.core.models.OtpLessRequestBody
import com.eldevio.pos.core.models.VerifyOtpResponse
import com.eldevio.pos.core.models.VerifyResellerResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiGeneralInterface {

    @GET("otp/verify")
    fun verifyOtp(
        @Header("authkey") clientId: String,
        @Query("otp") templateId: String,
        @Query("mobile") mobile: String,
    ): Call<VerifyOtpResponse?>?

    @POST("otp")
    fun sendOtp(
        @Header("authkey") authKey: String,
        @Query("template_id") templateId: String,
        @Query("mobile") mobile: String,
        @Query("otp_expiry") otp_expiry: Int,
    ): Call<Any?>?

    @POST("/")
    fun postWaId(
        @Header("clientId") clientId: String,
        @Header("clientSecret") clientSecret: String,
        @Header("Content-Type") contentType: String,
        @Body requestBody: OtpLessRequestBody,
    ): Call<OtpLessApiResponse?>?

    @Headers(
    "Accept: application/json",
    "Content-Type: application/json",
    )
    /**
     * The configured converter serializes the map as the JSON body, and the token is sent as the
     * Authorization header exactly as the caller passes it.
     */
    @POST("/api/analytics/logEvent")
    fun logEvent(
        @Header("Authorization") token: String,
        @Body body: Map<Any, Any>
    ): Call<LogEventResponse>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
    )
    /**
     * Sends no request body; only the token header and the user id inserted into the path.
     */
    @POST("/api/user/{userId}/processBusinessInvites")
    fun processBusinessInvites(
        @Header("Authorization") token: String,
        @Path("userId") userId: String
    ): Call<String>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
    )
    @POST("/api/user/{userId}/verifyResellerCode")
    fun verifyResellerCode(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Body body: Map<String, String>
    ): Call<VerifyResellerResponse>


}
