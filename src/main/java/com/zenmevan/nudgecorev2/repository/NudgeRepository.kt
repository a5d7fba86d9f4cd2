/*
 * Does the SDK's network and device I/O from one process-wide instance that setup or current
 * creates. Server calls go through get or post into execute, which adds the key, region and SDK
 * version headers, blocks on OkHttp and turns the answer into JSON or throws; callers catch and
 * report through callbacks or Logger. Identify sets sessionFlag, stores the server uid on the
 * stored user and then fetches campaigns, which need that uid and fill NudgeSessionData's triggers
 * and components. Sign-out is offered as separate steps that clear session maps, flags, user and
 * cache. Error reports that fail are queued, and flushErrors sends them once a real key is set.
 */
package com.zenmevan.nudgecorev2.repository

import android.content.Context
import android.graphics.Typeface
import com.zenmevan.nudgecorev2.R
import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.Sentinel.core.ErrorQueueManager
import com.zenmevan.nudgecorev2.core.Constants
import com.zenmevan.nudgecorev2.core.Nudge
import com.zenmevan.nudgecorev2.core.NudgeInternal
import com.zenmevan.nudgecorev2.core.addLeadsBody
import com.zenmevan.nudgecorev2.core.clearCampaigns as clearStoredCampaigns
import com.zenmevan.nudgecorev2.core.clearNudgesBody
import com.zenmevan.nudgecorev2.core.clearUserDetails
import com.zenmevan.nudgecorev2.core.getUserDetailsBody
import com.zenmevan.nudgecorev2.core.notifySignOutFailure
import com.zenmevan.nudgecorev2.core.notifySignOutSuccess
import com.zenmevan.nudgecorev2.core.saveUserId
import com.zenmevan.nudgecorev2.core.trackInternal
import com.zenmevan.nudgecorev2.core.trackPageInternal
import com.zenmevan.nudgecorev2.localDB.AppDatabase
import com.zenmevan.nudgecorev2.localDB.LocalFileCache
import com.zenmevan.nudgecorev2.localDB.LocalStorage
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.models.UITriggerData
import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.server.LocalNudgeServer
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.ResultCallback
import com.zenmevan.nudgecorev2.utility.ResponseCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.eventRegistery.NudgeInternalCallback
import com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * All of the SDK's I/O: the server (identify, track, campaigns, user details, leads, error
 * reports; its address is the nudge_server_url setting) and the device (LocalStorage, the
 * campaign database, the asset cache).
 */
class NudgeRepository private constructor(apiKey: String) {

    /**
     * Changed only through updateApiKey, so the header that execute sends and
     * NudgeSessionData.apiKey stay the same.
     */
    @Volatile
    var apiKey: String = apiKey
        private set

    /** Events that the server does not want tracked, keyed by the event name. */
    @Volatile
    var blacklist: JSONObject? = null
        private set

    /** -1 while an identify request is on its way. */
    @Volatile
    var sessionFlag: Int? = null
        /**
         * Null before identify, after it fails or after a reset; -1 while the request runs; 1 once
         * it has succeeded.
         */
        private set

    private var listener: Any? = null
    private var observer: Any? = null
    private var session: String? = null
    private val assetInfo = HashMap<String, JSONObject>()
    private val typefaces = HashMap<String, Typeface>()

    /**
     * Every request first passes the LocalNudgeServer.instance interceptor. Connecting waits up to
     * 10 s and each read up to 20 s.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(LocalNudgeServer.instance)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** The stored user (the one the SDK works for), or null before the first identify. */
    val currentUser: UserDetails? get() = localUserDetails()

    // ---------------------------------------------------------------- set-up

    fun updateApiKey(key: String) {
        apiKey = key
        NudgeSessionData.apiKey = key
        // Only a key other than Constants.API_KEY_NOT_SET marks the SDK initialised, and
        // flushErrors sends only then, so this call sends whatever was queued while no key was
        // set.
        NudgeSessionData.nudgeInitialised = key != Constants.API_KEY_NOT_SET
        flushErrors()
    }

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    fun setObserver(observer: Any?) {
        this.observer = observer
    }

    fun setSession(session: String?) {
        this.session = session
    }

    /**
     * A session set through setSession wins; otherwise the process's random session id from
     * NudgeSessionData is used.
     */
    fun getSessionId(): String? = session ?: NudgeSessionData.sessionId

    fun resetState() {
        sessionFlag = null
        blacklist = null
    }

    fun resetCache() {
        // Each map is locked on its own object, the same lock that fetchAssetInfo and
        // loadCustomTypeface take. Fonts from configTypeface are not held here and stay.
        synchronized(assetInfo) { assetInfo.clear() }
        synchronized(typefaces) { typefaces.clear() }
        context()?.let { LocalFileCache(it).clear() }
    }

    // ---------------------------------------------------------------- user

    fun localUserDetails(): UserDetails? = context()?.let { LocalStorage(it).getUserDetails() }

    fun currentUserDetails(): UserDetails? = localUserDetails()

    fun saveUser(user: UserDetails, onResult: Nudge.NudgeResponse?) {
        val ctx = context()
        // Without the application context nothing is stored, and the caller hears failure.
        if (ctx == null) {
            onResult?.onFailure("No application context")
            return
        }
        // saveUserDetails also stores externalId as the user id, so readUserId follows this user.
        LocalStorage(ctx).saveUserDetails(user)
        NudgeSessionData.userId = user.externalId
        onResult?.onSuccess("User saved")
    }

    fun updateUser(user: UserDetails) = saveUser(user, null)

    fun updateUserDetails(user: UserDetails, onResult: Nudge.NudgeResponse?) = saveUser(user, onResult)

    fun saveGuestId(guestId: String) {
        context()?.let { LocalStorage(it).saveUserId(guestId) }
        saveUserId(guestId)
    }

    /** Identifies a user that the device has not sent before. */
    fun registerNewUser(
        currentUserDetails: Map<String, Any>,
        refer: String?,
        onResult: Nudge.NudgeResponse?,
        isGuest: Boolean
    ) = identify(currentUserDetails, refer, onResult, null, isGuest)

    /**
     * Sends the user to the server. On success the uid that the server gives is stored with the
     * user, its blacklist is kept and the campaigns are fetched; then internalResult and onResult
     * hear the outcome.
     */
    fun identify(
        body: Map<String, Any>,
        referralCode: String?,
        onResult: Nudge.NudgeResponse?,
        internalResult: Nudge.NudgeResponse?,
        isGuest: Boolean
    ) {
        val json = JSONObject(body)
        referralCode?.let { json.put("ref_code", it) }
        json.put("is_guest", isGuest)
        // -1 marks the request as in flight for readers of sessionFlag. post blocks, so this must
        // run off the main thread, where Android forbids network calls.
        sessionFlag = -1
        try {
            val answer = post("identify", json)
            // A missing uid becomes "", which skips storing. The blacklist is replaced only when
            // the answer has one; otherwise the old list stays.
            val uid = answer.optString("uid", "")
            answer.optJSONObject("blacklist")?.let { blacklist = it }
            if (uid.isNotEmpty()) {
                // The uid is written only onto a user already stored. With no stored user it is
                // dropped, and fetchCampaigns below then returns at once for lack of a uid.
                localUserDetails()?.let { saveUser(it.copy(uid = uid), null) }
                // The session's userId takes the body's ext_id when one is given; otherwise it
                // keeps its value.
                NudgeSessionData.userId = body["ext_id"]?.toString() ?: NudgeSessionData.userId
            }
            sessionFlag = 1
            // Campaigns are fetched after the uid is stored because fetchCampaigns reads the uid
            // from storage. Its own failures are logged inside it and do not turn this into a
            // failure.
            fetchCampaigns()
            internalResult?.onSuccess(answer.toString())
            onResult?.onSuccess("User Identified Successfully")
            flushErrors()
        } catch (e: Exception) {
            // Back to null, so the user counts as not identified and a later identify can run.
            sessionFlag = null
            Logger.warn("IDENTIFIER", "Identify failed: ${e.message}")
            internalResult?.onFailure(e.message ?: "Identify failed")
            onResult?.onFailure("User Identification Failed: ${e.message}")
        }
    }

    /** The user's details as the server holds them (JSON text), or null. */
    fun fetchUserDetails(uid: String): String? = try {
        get("users/" + java.net.URLEncoder.encode(uid, "UTF-8")).toString()
    } catch (e: Exception) {
        Logger.warn("CORE", "User details failed: ${e.message}")
        null
    }

    suspend fun getUserDetails(onResult: Nudge.NudgeResponseWithData<Map<String, Any>>?) {
        getUserDetailsBody(onResult?.let { result ->
            object : Nudge.NudgeResponseWithData<Map<String, Any?>?> {
                // Null data becomes an empty map and null values are dropped, so the caller's map
                // holds no nulls; for example, {name: "A", email: null} arrives as {name: "A"}.
                override fun onSuccess(data: Map<String, Any?>?) {
                    @Suppress("UNCHECKED_CAST")
                    result.onSuccess((data ?: emptyMap()).filterValues { it != null } as Map<String, Any>)
                }

                override fun onFailure(error: String) = result.onFailure(error)
            }
        })
    }

    // ---------------------------------------------------------------- events

    fun track(event: String, properties: HashMap<String, out Any?>?, nudge: NudgeInternal, onResult: Nudge.NudgeResponse?) {
        // The properties are copied into a new map, and null gives an empty one. A missing
        // onResult is replaced by EmptyNudgeResponse, so trackInternal always gets a callback.
        nudge.trackInternal(event, HashMap<String, Any?>(properties ?: emptyMap()), onResult ?: com.zenmevan.nudgecorev2.core.EmptyNudgeResponse())
    }

    fun trackPage(name: String) {
        NudgeInternal.getInstance().trackPageInternal(name)
    }

    /**
     * Sends a tracked event for the stored user. The server answers with the event's JSON: the
     * campaign task that it opens (or the event's own record), the rewards and the task's status.
     */
    fun trackEvent(body: MutableMap<String, Any>, callback: TrackCallback) {
        // Without a real key no request is made.
        if (!NudgeSessionData.isNudgeInitialised) {
            callback.onSomethingWentWrong("Nudge is not initialised")
            return
        }
        val json = JSONObject(body)
        // uid and session_id are added to the caller's fields only when they are known.
        localUserDetails()?.uid?.let { json.put("uid", it) }
        getSessionId()?.let { json.put("session_id", it) }
        try {
            val answer = post("track", json)
            val data = answer.optJSONObject("data")
            // A reply without a "data" object counts as failure, with the server's "message" if it
            // sent one.
            if (data == null) {
                callback.onSomethingWentWrong(answer.optString("message", "No data"))
                return
            }
            callback.onSuccess(data, answer.optJSONArray("rewards"), answer.optJSONObject("status"))
        } catch (e: Exception) {
            callback.onSomethingWentWrong(e.message ?: "Track failed")
        }
    }

    fun addLeads(leads: List<Nudge.NudgeReferralLead>, nudge: NudgeInternal, onResult: Nudge.NudgeResponse?) {
        nudge.addLeadsBody(leads, onResult)
    }

    fun sendLeads(body: HashMap<String, Any>, callback: ResultCallback) {
        val json = JSONObject(body)
        localUserDetails()?.uid?.let { json.put("uid", it) }
        try {
            callback.onSuccess(post("leads", json).toString())
        } catch (e: Exception) {
            callback.onFailure(e.message ?: "Leads failed")
        }
    }

    // ---------------------------------------------------------------- campaigns

    /**
     * Fetches the user's campaigns, stores them and fills the session's triggers: each campaign's
     * event opens its task.
     */
    fun fetchCampaigns() {
        // Campaigns are fetched per server uid, so nothing happens before identify has stored one.
        val uid = localUserDetails()?.uid ?: return
        try {
            val campaigns = get("campaigns?uid=" + java.net.URLEncoder.encode(uid, "UTF-8")).optJSONArray("campaigns") ?: JSONArray()
            // Entries of the array that are not objects are skipped.
            val list = (0 until campaigns.length()).mapNotNull { campaigns.optJSONObject(it) }
            // The tasks are written to the database before the triggers are built. A task without
            // "id" makes getString throw, so it is already stored when the catch logs the failure
            // and no triggers are set.
            context()?.let { AppDatabase.getDatabase(it).campaignDao().insertAll(list) }
            val triggers = HashMap<String, UITriggerData>()
            val components = HashMap<String, JSONObject>()
            for (task in list) {
                val event = task.optString("event", "")
                if (event.isNotEmpty()) {
                    // A later task with the same event replaces an earlier one; for example, two
                    // tasks on "purchase" leave only the second. optString with a null default
                    // gives null when the task has no default root.
                    triggers[event] = UITriggerData(task.getString("id"), task.optJSONArray("rewards"), task.optString("default_root", null))
                }
                val component = task.optString("component", "")
                if (component.isNotEmpty()) components[component] = task
            }
            // putAll merges, so triggers from earlier fetches stay until clearTracking empties the
            // map.
            synchronized(NudgeSessionData.uiTrigger) { NudgeSessionData.uiTrigger.putAll(triggers) }
            NudgeSessionData.appComponents.putAll(components)
            // Sent after the components are in place, so listeners read the new set.
            NudgeGlobalCallbackManager.dispatchEvent(NudgeInternalCallback(NudgeAppComponent.APP_COMPONENTS_UPDATED, HashMap()))
        } catch (e: Exception) {
            Logger.warn("CAMPAIGN", "Campaigns failed: ${e.message}")
        }
    }

    /** Sends what the user did with a story (OPENED, SWIPE_LEFT, CTA_CLICKED, …); the callback gets the raw answer. */
    fun submitStoryEvent(taskId: String, storyId: String, action: String, callback: ResponseCallback) {
        val body = JSONObject().put("task_id", taskId).put("story_id", storyId).put("action", action)
        localUserDetails()?.uid?.let { body.put("uid", it) }
        try {
            // Built by hand rather than through post, so only the key header is sent and the raw
            // Response goes to the callback.
            val request = Request.Builder().url(baseUrl() + "stories/event").post(RequestBody.create(JSON, body.toString()))
                .header("x-api-key", apiKey).build()
            // use closes the response when the callback returns, so onSuccess must read the body
            // before returning.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) callback.onSuccess(response) else callback.onFailure("HTTP ${response.code()}")
            }
        } catch (e: Exception) {
            callback.onFailure(e.message ?: "Story event failed")
        }
    }

    /** The stored campaign task with this id. */
    fun findTask(taskId: String): JSONObject? =
        context()?.let { AppDatabase.getDatabase(it).campaignDao().findById(taskId) }

    fun clearCampaigns() = clearStoredCampaigns()

    fun clearNudges() = clearNudgesBody()

    /** What the server knows of an asset (its type "t" and file "f"), or null. */
    fun fetchAssetInfo(url: String): JSONObject? = synchronized(assetInfo) { assetInfo[url] }

    /**
     * Held in memory only; resetCache empties it.
     */
    fun putAssetInfo(url: String, info: JSONObject) = synchronized(assetInfo) { assetInfo[url] = info }

    /** A font that the app handed to initialise under this name, else one from the app's assets. */
    fun loadCustomTypeface(context: Context, name: String): Typeface? {
        // A font handed to initialise wins over cached and asset fonts.
        com.zenmevan.nudgecorev2.core.configTypeface(name)?.let { return it }
        synchronized(typefaces) { typefaces[name]?.let { return it } }
        return try {
            // createFromAsset throws a RuntimeException when the asset is missing. That gives null
            // and nothing is cached, so the next call tries the file again.
            Typeface.createFromAsset(context.assets, "fonts/$name.ttf").also { synchronized(typefaces) { typefaces[name] = it } }
        } catch (e: RuntimeException) {
            null
        }
    }

    // ---------------------------------------------------------------- sign-out

    fun clearLocalState(uid: String?) {
        synchronized(NudgeSessionData.taskStatus) { NudgeSessionData.taskStatus.clear() }
        NudgeSessionData.rolloutBucket.clear()
    }

    fun resetFlags(uid: String?) {
        // Resets only the identify flag; unlike resetState, it leaves the blacklist in place.
        sessionFlag = null
    }

    fun clearTracking() {
        synchronized(NudgeSessionData.uiTrigger) { NudgeSessionData.uiTrigger.clear() }
    }

    fun clearUser(uid: String?) {
        clearUserDetails()
        // Removes the stored user entry; the user id key stays in LocalStorage.
        context()?.let { LocalStorage(it).saveUserDetails(null) }
        NudgeSessionData.userId = ""
    }

    fun purgeLocalData() {
        context()?.let { LocalFileCache(it).clear() }
        BreadCrumData.clear()
    }

    fun notifySignOut() {
        try {
            // A failed notice is only logged, so the sign-out steps around it go on.
            post("signout", JSONObject().put("session_id", getSessionId()))
        } catch (e: Exception) {
            Logger.warn("SIGNOUT", "Sign-out notice failed: ${e.message}")
        }
    }

    fun completeSignOut(onResult: Nudge.NudgeResponse?) = notifySignOutSuccess(onResult)

    fun failSignOut(onResult: Nudge.NudgeResponse?) = notifySignOutFailure(onResult)

    // ---------------------------------------------------------------- error reports

    /**
     * Sends an error report on a thread of its own; when it cannot be sent it is queued and goes
     * with the next report that can.
     */
    fun reportError(className: String, type: String, code: String, extra: Map<String, Any>) {
        // The breadcrumbs are taken now, on the caller's thread, so the report holds the trail as
        // it was at the error.
        val body = JSONObject()
            .put("class", className)
            .put("type", type)
            .put("code", code)
            .put("extra", JSONObject(extra))
            .put("breadcrumbs", JSONObject(BreadCrumData.fetchAllBreadCrum()))
        val sender = Thread({
            try {
                post("errors", body)
            } catch (e: Exception) {
                // The queued entry is text only: the class, type, code and extra's errorReport,
                // with no category.
                ErrorQueueManager.instance.addError(
                    "$className/$type/$code: ${extra["errorReport"]}",
                    null, null, null
                )
            }
        }, "Nudge-Error-Report")
        sender.start()
        try {
            // The caller waits at most 900 ms. A slower send goes on in the background and still
            // queues itself if it fails; an interrupt ends the wait and is swallowed.
            sender.join(900)
        } catch (_: InterruptedException) {
        }
    }

    /** Sends the queued error reports when the SDK has its key. */
    fun flushErrors() {
        // Reports stay queued until a real key is set.
        if (!NudgeSessionData.isNudgeInitialised) return
        for (queued in ErrorQueueManager.instance.drain()) {
            try {
                post(
                    "errors", JSONObject()
                        .put("class", queued.category?.name ?: "Logged")
                        .put("type", queued.subCategory?.name ?: "LOG")
                        .put("code", queued.report.error.msg)
                        .put("extra", JSONObject().put("errorReport", queued.report.toString()))
                )
            } catch (e: Exception) {
                // The failed report goes back into the queue and the loop stops, so one failed
                // send ends this flush.
                ErrorQueueManager.instance.addError(queued.report.error.msg, queued.category, queued.subCategory, null)
                return
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private fun baseUrl(): String {
        val url = context()?.getString(R.string.nudge_server_url) ?: DEFAULT_URL
        // A trailing slash is added when missing, so ".../api" plus "track" becomes
        // ".../api/track".
        return if (url.endsWith("/")) url else "$url/"
    }

    private fun get(path: String): JSONObject =
        execute(Request.Builder().url(baseUrl() + path).get())

    private fun post(path: String, body: JSONObject): JSONObject =
        execute(Request.Builder().url(baseUrl() + path).post(RequestBody.create(JSON, body.toString())))

    private fun execute(builder: Request.Builder): JSONObject {
        val request = builder
            .header("x-api-key", apiKey)
            .header("x-region", NudgeSessionData.region.name)
            .header("x-sdk-version", Constants.SDK_VERSION)
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string() ?: ""
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}: $text")
            // A blank body gives an empty object; text that is not JSON throws JSONException to
            // the caller.
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }
    }

    /**
     * While this is null, storage calls do nothing and baseUrl falls back to DEFAULT_URL.
     */
    private fun context(): Context? = NudgeSessionData.applicationContext

    companion object {
        /**
         * Used only when no application context can supply nudge_server_url.
         */
        private const val DEFAULT_URL = "http://localhost/nudge/"
        private val JSON = MediaType.parse("application/json; charset=utf-8")

        @Volatile
        private var repository: NudgeRepository? = null

        /** Makes the repository for this key, or gives the existing one the key. */
        fun setup(apiKey: String): NudgeRepository = synchronized(this) {
            val existing = repository
            if (existing != null) {
                // There is one instance per process. A different key is applied to it, which also
                // updates NudgeSessionData and flushes queued errors.
                if (existing.apiKey != apiKey) existing.updateApiKey(apiKey)
                existing
            } else {
                NudgeRepository(apiKey).also { repository = it }
            }
        }

        fun isInitialised(): Boolean = repository != null

        /**
         * On first use, creates the instance with whatever key NudgeSessionData holds at that
         * moment.
         */
        fun current(): NudgeRepository = repository ?: setup(NudgeSessionData.apiKey)

        fun get(): NudgeRepository = current()

        fun getInstance(): NudgeRepository = current()

        fun instance(): NudgeRepository = current()
    }
}

