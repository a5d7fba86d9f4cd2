/*
 * Declares the HTTP endpoints the client calls, as a Retrofit interface with no state of its own.
 * It covers application settings and departments, customer and broadcast chats with their messages
 * and read marks, and open, click and reply tracking for auto and manual messages. It also covers
 * device registration and events, logout and file upload. Methods returning Response<Unit> leave
 * the status check to the caller; the others hand back the decoded body.
 */
package app.api

import messages.sender.CreateChatRequest
import messages.sender.SendMessageRequest
import com.synevik.library.repository.models.remote.application.GetApplicationResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatsResponse
import com.synevik.library.repository.models.remote.chats.unread.HUnreadChatsCount
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.departments.NDepartmentsResponse
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import com.synevik.library.repository.models.remote.messages.NMessagesResponse
import com.synevik.library.repository.models.remote.messages.NSentResponse
import com.synevik.library.repository.models.upload.NResponseUpload
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Paths carry no leading slash, so Retrofit resolves them against the base URL's path. Calls
 * returning a body type throw HttpException on non-2xx responses.
 * Wildcards are left out of the parameter types, as Retrofit cannot read them.
 */
@JvmSuppressWildcards
interface ApiService {

    @GET("api/v2/ping")
    suspend fun ping(): String

    /**
     * The header is attached statically to every call of this method, with no way for the caller
     * to drop or change it.
     */
    @GET("api/v2/applications/{appId}")
    @Headers("SDK-Light-Response: true")
    suspend fun getApplication(
            @Path("appId") applicationId: Int
    ): GetApplicationResponse

    @GET("new-api/application/{appId}/departments")
    suspend fun getDepartments(
            @Path("appId") applicationId: Int
    ): NDepartmentsResponse

    @POST("new-api/customer/chat")
    suspend fun createChat(
            @Body request: CreateChatRequest
    ): NChatResponse

    @GET("new-api/customer/chat/{id}")
    suspend fun getChat(
            @Path("id") chatId: Int
    ): NChatResponse

    /**
     * The map is serialized by the configured converter as one JSON object, so each entry becomes
     * a top-level field of the request body.
     */
    @PUT("new-api/customer/chat/{chatId}")
    suspend fun updateChat(
            @Path("chatId") chatId: Int,
            @Body params: Map<String, Any>
    ): Response<Unit>

    /**
     * Each entry becomes one query parameter built from the value's toString(); a null value makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @GET("new-api/customer/chat")
    suspend fun getChats(
            @QueryMap params: Map<String, Any?>
    ): NChatsResponse

    @GET("new-api/customer/chat/{id}/messages")
    suspend fun getChatMessages(
            @Path("id") chatId: Int,
            @QueryMap params: Map<String, Any>
    ): NMessagesResponse

    /**
     * The SendMessageRequest travels wrapped in a map, so the JSON body has one field per map key
     * holding the request, unlike sendMessage, which posts the request itself as the body.
     */
    @POST("new-api/customer/broadcast-chat/{chatId}/reply")
    suspend fun replyToBroadcastChat(
            @Path("chatId") chatId: Int,
            @Body params: HashMap<String, SendMessageRequest>
    ): NChatResponse

    @GET("new-api/customer/broadcast-chat/{id}")
    suspend fun getBroadcastChat(
            @Path("id") chatId: Int
    ): NChatResponse

    @GET("new-api/customer/broadcast-chat/{id}/messages")
    suspend fun getBroadcastChatMessages(
            @Path("id") chatId: Int,
            @QueryMap params: Map<String, Any>
    ): NMessagesResponse

    @POST("new-api/customer/chat/{chatId}/messages")
    suspend fun sendMessage(
            @Path("chatId") chatId: Int,
            @Body params: SendMessageRequest
    ): NSentResponse

    @PUT("new-api/customer/chat/{chatId}/read")
    suspend fun markChatRead(@Path("chatId") chatId: Int): Response<Unit>

    @PUT("new-api/customer/broadcast-chat/{chatId}/read")
    suspend fun markBroadcastChatRead(@Path("chatId") chatId: Int): Response<Unit>

    @GET("new-api/customer/unread-chats")
    suspend fun getUnreadChatsCount(): HUnreadChatsCount

    /**
     * The Kotlin parameter is named messageId, but its value fills the broadcastId path segment;
     * the auto-message marks use api/v2 and the manual-message marks use api/v3.
     */
    @POST("api/v2/auto-messages/opened/{broadcastId}")
    suspend fun markAutoMessageOpened(@Path("broadcastId") messageId: Int): Response<Unit>

    @POST("api/v2/auto-messages/clicked/{broadcastId}")
    suspend fun markAutoMessageClicked(@Path("broadcastId") messageId: Int): Response<Unit>

    @POST("api/v2/auto-messages/replied/{broadcastId}")
    suspend fun markAutoMessageReplied(@Path("broadcastId") messageId: Int): Response<Unit>

    @POST("api/v3/manual-messages/opened/{broadcastId}")
    suspend fun markManualMessageOpened(@Path("broadcastId") messageId: Int): Response<Unit>

    @POST("api/v3/manual-messages/clicked/{broadcastId}")
    suspend fun markManualMessageClicked(@Path("broadcastId") messageId: Int): Response<Unit>

    @POST("api/v3/manual-messages/replied/{broadcastId}")
    suspend fun markManualMessageReplied(@Path("broadcastId") messageId: Int): Response<Unit>

    /**
     * Registration POSTs a new device, while updateDevice PATCHes an existing one by id; both
     * decode the same NDeviceResponse.
     */
    @POST("api/v2/devices")
    suspend fun registerDevice(@Body customer: NDeviceOut): NDeviceResponse

    /**
     * Deletes on the same path that AuthService posts to for login and puts to for refresh.
     */
    @DELETE("new-api/customer/auth")
    suspend fun logout(): Response<Unit>

    @PATCH("api/v2/devices/{deviceId}")
    suspend fun updateDevice(
            @Path("deviceId") deviceId: Int,
            @Body device: NDeviceOut
    ): NDeviceResponse

    /**
     * The event map is serialized as one JSON object, so its keys set the top-level field names of
     * the body.
     */
    @POST("api/v2/devices/{deviceId}/events")
    suspend fun sendDeviceEvents(
            @Path("deviceId") deviceId: Int,
            @Body events: HashMap<String, Any>
    ): Response<Unit>

    @Multipart
    @POST("uploadcare")
    suspend fun uploadFile(@Part file: MultipartBody.Part): NResponseUpload

}
