/*
 * Declares form-encoded login and token refresh against the customer auth path, returning Call
 * objects that the caller must execute or enqueue.
 */
package app.api

import com.synevik.library.repository.models.remote.auth.NAuthResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthService {

    @POST("new-api/customer/auth")
    @FormUrlEncoded
    fun login(
            @Field("organization") organization: String,
            @Field("user_id") userId: String?,
            @Field("customer_id") customerId: Int?,
            @Field("device") device: Int,
            @HeaderMap headers: Map<String, String>
    ): Call<NAuthResponse>

    @PUT("new-api/customer/auth")
    @FormUrlEncoded
    fun refreshAuth(
            @Field("refresh_token") token: String,
            @HeaderMap headers: Map<String, String>
    ): Call<NAuthResponse>

}
