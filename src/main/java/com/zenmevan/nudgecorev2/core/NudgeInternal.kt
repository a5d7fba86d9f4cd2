/*
 * NudgeInternal keeps the SDK's process-wide state as one lazily created singleton whose creation
 * and replacement are serialised on initLock. If getInstance is called before initialize, it
 * builds a placeholder instance with a fixed API key and sets sudoInitialisation. A later
 * initialize then keeps that object and only pushes the real key and debug flag into the
 * repository. userIdentifier resolves an external id, using getUserId's chain of cache, stored
 * user, local storage and generated guest id. It gathers the call's fields under a lock and
 * debounces them into userIdentifierInternal, which normalises the properties, splits them by
 * type, and then registers a new user, sends an update, or answers locally. Most other public
 * methods start a new coroutine and hand the work to NudgeRepository.
 */
package com.zenmevan.nudgecorev2.core

import android.graphics.Typeface

import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder
import com.zenmevan.nudgecorev2.eventRegistery.NCM
import com.zenmevan.nudgecorev2.eventRegistery.NudgeCoreCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.experiences.nudges.core.NudgeCoreProvider
import com.zenmevan.nudgecorev2.experiences.survey.core.SurveyCoreProvider
import com.zenmevan.nudgecorev2.localDB.LocalStorage
import com.zenmevan.nudgecorev2.models.ComposeViewData
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.repository.DataProvider
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.repository.ProviderRegistry
import com.zenmevan.nudgecorev2.utility.DispatcherProvider
import com.zenmevan.nudgecorev2.utility.GuestIdGenerator
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.PropertyClassifier
import com.zenmevan.nudgecorev2.utility.PropertyMerger
import com.zenmevan.nudgecorev2.utility.ScopeProvider
import com.zenmevan.nudgecorev2.utility.SdkBootstrap

import java.util.concurrent.ConcurrentHashMap

import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from getInstance or initialize in the
 * companion. The init block uses apiKey for repository setup and debugMode for the session flag.
 */
class NudgeInternal private constructor(
    private val apiKey: String,
    private val debugMode: Boolean,
    private val getDeviceInfo: Boolean,
    private val getLifecycleInfo: Boolean
) {
    /**
     * Sent as sdk_version in the NUDGE_INITIALISED event that the init block dispatches.
     */
    val version = "10.0.9"

    /**
     * A single-method hook type. The companion holds one in nextCallGlobal.
     */
    interface Function {
        fun apply()
    }

    companion object {
        /**
         * Taken by both getInstance and initialize, so only one thread at a time can create the
         * instance or upgrade the placeholder.
         */
        private val initLock = Any()
        private var debugMode = false
        private var getDeviceInfo = false
        private var getLifecycleInfo = false

        /**
         * True while instance is the placeholder built by getInstance. It is volatile because
         * initialize first reads it outside the lock. The init block calls NudgeRepository.setup
         * only while this flag is false.
         */
        @Volatile
        var sudoInitialisation = false

        @JvmField
        var nextCallGlobal: Function? = null

        /**
         * Volatile so the unlocked fast path in getInstance sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: NudgeInternal? = null

        /**
         * Receiver for track data, set through setTrackCall. It stays null until a receiver is
         * registered.
         */
        var trackcall: CallbackInterface? = null

        interface CallbackInterface {
            /**
             * rootparameters defaults to null, so implementers called without it get null rather
             * than an empty map.
             */
            fun onTrackDataReceived(
                trackData: Any,
                event: String,
                rewards: JSONArray?,
                taskDetails: JSONObject?,
                eventProperty: HashMap<String, Any>?,
                userDetails: UserDetails?,
                destinationRoot: String?,
                rootparameters: HashMap<String, Any?>? = null
            )
        }

        fun setTrackCall(trackcall: CallbackInterface) {
            this.trackcall = trackcall
        }

        /**
         * Double-checked locking: the first read returns an existing instance without locking, and
         * the second check inside initLock stops two threads from both building a placeholder. If
         * the constructor throws, instance stays null and the caller gets an
         * IllegalStateException, so the next call tries again from the start.
         */
        @JvmStatic
        fun getInstance(): NudgeInternal {
            val current = instance
            if (current != null) {
                Logger.debug("CORE", "Instance already present")
                return current
            }
            synchronized(initLock) {
                if (instance == null) {
                    Logger.debug("CORE", "No Instance Present - ")
                    try {
                        instance = NudgeInternal(
                            apiKey = "API_KEY_NOT_SET",
                            debugMode = true,
                            getDeviceInfo = false,
                            getLifecycleInfo = false
                        )
                        // Set only after construction succeeds, so initialize can tell this
                        // placeholder apart from a real instance and upgrade it.
                        sudoInitialisation = true
                        BreadCrumData.addBreadCrum("Nudge not initialized. Please call NudgeCore.initialize() first — sudo init completed for Nudge Class")
                        Logger.warn(NudgeLoggerEnum.CORE.toString(), "Nudge not initialized. Please call NudgeCore.initialize() first"
                        )
                    } catch (t: Throwable) {
                        Logger.warn("CORE", "Sudo initialization failed: ${t.message}")
                        BreadCrumData.addBreadCrum("Sudo initialization failed: ${t.message}")
                        throw IllegalStateException(
                            "Nudge is not initialized and sudo initialization failed. " +
                                    "Call NudgeCore.initialize(...) before calling getInstance(). Cause: ${t.message}"
                        )
                    }
                }
                // Not null here: either another thread set it before the lock, or this thread just
                // assigned it. A failed construction has already thrown.
                return instance!!
            }
        }

        /**
         * Takes one of three paths. If a real instance exists, it returns at once. If a
         * placeholder exists, it updates the repository API key and session debug flag in place
         * without rebuilding. If there is no instance, it constructs one with the given arguments.
         */
        @JvmStatic
        fun initialize(
        apiKey: String,
        debugMode: Boolean,
        getDeviceInfo: Boolean,
        getLifecycleInfo: Boolean,
        typefaces: HashMap<String, Typeface>? = null,
        themeColors: HashMap<String, String>? = null
    ) {
        Logger.debug("INITIALISE", "Nudge.initialize() completed successfully. IN INTERNAL")

        if (instance != null) {
            Logger.info("INITIALISE", "Nudge is already initialized. Skipping re-initialization.")
            Logger.debug("INITIALISE", "Nudge is already initialized. Skipping re-initialization.")
            BreadCrumData.addBreadCrum("Nudge class already initialized. Skipping re-initialization")

            // This check runs outside the lock. The re-check at the next synchronized step makes
            // sure that, when initialize calls race, only one of them upgrades the placeholder.
            if (sudoInitialisation) {
                Logger.debug("INITIALISE", "Nudge was sudo initialised. Replacing with proper initialization.")
                BreadCrumData.addBreadCrum("Previous sudo-initialization is now replaced with proper initialization.1")

                synchronized(initLock) {
                    BreadCrumData.addBreadCrum("Previous sudo-initialization is now replaced with proper initialization.2")
                    if (instance != null && sudoInitialisation) {
                        BreadCrumData.addBreadCrum("Previous sudo-initialization is now replaced with proper initialization.")
                        Logger.info("INITIALISE","Previous sudo-initialization is now replaced with proper initialization.")
                        try {
                            Logger.debug("INITIALISE", "Re-setting API key")
                            // The same object is kept, so state the placeholder already gathered,
                            // such as cachedUserId or pending identifier fields, carries over to
                            // the real configuration.
                            NudgeRepository.current().updateApiKey(apiKey)
                            NudgeSessionData.debugMode = debugMode
                        } catch (t: Throwable) {
                            Logger.warn("CORE", "Failed to reSetAPIKey: ${t.message}")
                        }
                        // Cleared whether or not the key update succeeded, so any later initialize
                        // call takes the plain already-initialized path.
                        sudoInitialisation = false
                    }
                }
            }
            return
        }

        // If construction throws, the error is logged and instance is reset to null, so a later
        // initialize or getInstance can try again. Nothing is thrown to the caller.
        synchronized(initLock) {
            if (instance == null) {
                try {
                    Logger.debug("INITIALISE", "creating new instance of Nudge class")
                    instance = NudgeInternal(
                        apiKey = apiKey,
                        debugMode = debugMode,
                        getDeviceInfo = getDeviceInfo,
                        getLifecycleInfo = getLifecycleInfo
                    )
                    sudoInitialisation = false
                } catch (t: Throwable) {
                    Logger.warn("CORE", "Failed to initialize Nudge: ${t.message}")
                    BreadCrumData.addBreadCrum("Nudge initialization failed: ${t.message}")
                    instance = null
                }
            }
        }
    }
    }

    /**
     * Properties gathered from every userIdentifier call within one debounce window, keyed by the
     * raw caller keys. A later value for the same key overwrites the earlier one. The debounced
     * job clears them once it has sent them.
     */
    internal val collectedProperties = ConcurrentHashMap<String, Any>()

    /**
     * These latest fields hold the pending identifier call. Each non-null argument replaces the
     * stored value and each null argument keeps it. latestExternalId is always replaced. All of
     * them are read and written under lock.
     */
    internal var latestExternalId: String? = null
    internal var latestName: String? = null
    internal var latestEmail: String? = null
    internal var latestPhoneNumber: String? = null
    internal var latestReferralCode: String? = null
    internal var latestOnResult: Nudge.NudgeResponse? = null

    /**
     * The pending debounced identifier job. Each userIdentifier call cancels it and replaces it.
     */
    private var debounceJob: Job? = null

    private val lock = Any()

    /**
     * Set by getUserId when it creates a guest id. userIdentifier then treats that id as the same
     * user instead of resetting local storage.
     */
    private var isGuestIdGenerated: Boolean = false
    private val userIdLock = Any()

    /**
     * First source checked by getUserId. It is set when userIdentifier accepts a new id and
     * cleared on sign-out.
     */
    @Volatile
    private var cachedUserId: String? = null

    /**
     * Used only for the debounce job in userIdentifier. Other methods start their own short-lived
     * scopes.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    init {
        // Bootstrap runs before any repository call below.
        SdkBootstrap.start()

        try {
            if (!sudoInitialisation) {
                NudgeRepository.setup(apiKey = apiKey)
            }
        } catch (e: Exception) {
            Logger.error("", "${NudgeLoggerEnum.NCR}: Initialised Failed",
                SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e)
        }

        try {
            // A failure in the callback is logged and swallowed, so a broken listener cannot stop
            // construction.
            NudgeGlobalCallbackManager.dispatchEvent(
                NudgeCoreCallback(
                    NCM.NUDGE_INITIALISED.name,
                    hashMapOf<String, Any>("sdk_version" to version)
                )
            )
        } catch (e: Exception) {
            Logger.error("CORE", "CALLBACK FAILED IN SDK INIT",
                SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e)
        }
        NudgeSessionData.debugMode = debugMode
        BreadCrumData.addBreadCrum(
            SentinelMessageBuilder.start("Nudge Initialised").append(
                if (NudgeSessionData.applicationContext != null) "with application" else "without application"
            ).toString()
        )

        // A stored user with no uid means registration never got a uid back. Its stored fields are
        // replayed through userIdentifier, so the request goes through the normal debounce and
        // enabled check.
        val existingUserDetails = NudgeRepository.current().localUserDetails()
        if (
            existingUserDetails != null && existingUserDetails.uid == null ) {
            BreadCrumData.addBreadCrum("Internal Identifier Firing")
            this.userIdentifier(externalId = existingUserDetails.externalId, name = existingUserDetails.name, email = existingUserDetails.email, phoneNumber = existingUserDetails.phone, properties = existingUserDetails.properties)
        }
        //Auto Initialisation of All Dataprovider
        CoroutineScope(Dispatchers.Default).launch {
            // Providers are registered on a background coroutine independently of the constructor.
            // A failure is logged and does not affect the instance.
            try {
                ProviderRegistry(
                    NudgeSessionData.applicationContext,
                    listOf<DataProvider>(
                        NudgeCoreProvider(),
                        SurveyCoreProvider()
                    )
                )
            }catch (e: Exception){
                Logger.error("PROVIDER", "${NudgeLoggerEnum.PROVIDER}: Initialised Failed",
                    SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e)
            }
        }
        // The SDK is marked initialised only when the session API key is not the placeholder
        // string used by getInstance.
        if (NudgeSessionData.apiKey != "API_KEY_NOT_SET") {
            NudgeSessionData.nudgeInitialised = true
        }
    }

    /**
     * Returns null for null input. Each key is trimmed, lowercased, and every run of whitespace or
     * hyphens becomes one underscore. The key must then start with a dollar sign or letter and be
     * 2 to 100 characters of letters, digits or underscores. For example " User Age " becomes
     * "user_age" and is kept, while "a" and "1st" are dropped. Values are passed through
     * normalizeValue, and a null result also drops the key.
     */
    internal fun filterAndNormalize(properties: HashMap<String, out Any?>?): HashMap<String, Any>? {
        if (properties == null) return null

        val nest = LinkedHashMap<String, Any>()

        val pattern = Regex("^[\\\$A-Za-z][A-Za-z0-9_]{1,99}$")
        val dropped = mutableListOf<String?>()

        properties.forEach { (k, v) ->
            val key = k.trim().lowercase().replace(Regex("[\\s-]+"), "_")
            val normalized = if (key.matches(pattern)) normalizeValue(v) else null

            if (normalized != null) {
                // Different raw keys can normalise to the same key, for example "User Age" and
                // "user-age". The entry visited later overwrites the earlier one.
                nest[key] = normalized
            } else {
                // The original, untrimmed key is recorded so the breadcrumb shows what the caller
                // passed.
                dropped.add(k)
            }
        }

        if (dropped.isNotEmpty()) {
            BreadCrumData.addBreadCrum("Dropped Keys: $dropped")
            Logger.info(
                "CORE",
                "Properties with keys: $dropped are drop and might have invalid keys or unsupported value types"
            )
        }
        // The ordered map is copied into a plain HashMap before PropertyClassifier.normalize
        // produces the returned map.
        val hashmapnest= HashMap(nest)
        val updatedMap = PropertyClassifier.normalize(hashmapnest)
        Logger.debug("CORE", "Updated Map: $updatedMap")
        return updatedMap
    }

    /**
     * Normalize a user property value to SDK-safe primitive.
     * Returns null if the value is not supported (e.g., nested objects).
     */
    private fun normalizeValue(value: Any?): Any? {
        // Examples: 5L becomes 5, and 3000000000L is dropped because it is outside Int range.
        // doubleArrayOf(1.0, NaN) becomes "1.0", and an all-NaN array gives an empty string, which
        // turns into null. listOf(1, "a") becomes "1,a". Short, Byte, Char, maps and nested lists
        // fall to the else branch and are dropped. An empty IntArray or empty list gives an empty
        // string and is kept.
        return when (value) {
            is Int, is Boolean, is String, is Double, is Float -> {
                // Also guard against NaN/Infinity for floats/doubles
                if ((value is Double && (value.isNaN() || value.isInfinite())) ||
                    (value is Float && (value.isNaN() || value.isInfinite()))
                ) {
                    // Returning null makes filterAndNormalize drop the key and list it in the
                    // dropped-keys log.
                    null
                } else value
            }

            is Long -> {
                // Downcast to Int if it fits, else drop
                if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else null
            }

            // ---- Arrays of primitives -> CSV strings ----
            is IntArray -> value.joinToString(",")
            is LongArray -> value.joinToString(",")
            is DoubleArray -> value.filter { !(it.isNaN() || it.isInfinite()) }
                .joinToString(",").ifEmpty { null }
            is FloatArray -> value.filter { !(it.isNaN() || it.isInfinite()) }
                .joinToString(",").ifEmpty { null }
            is BooleanArray -> value.joinToString(",")

            // ---- Object arrays / lists of primitives -> CSV strings ----
            is Array<*> -> {
                // Allow only primitives inside
                if (value.all { isPrimitiveLike(it) }) {
                    // Longs inside object arrays and lists are joined as text without the Int
                    // range check applied to a single Long. Any null element fails isPrimitiveLike
                    // and drops the whole value.
                    value.joinToString(",") { it.toString() }
                } else null
            }
            is Iterable<*> -> {
                if (value.all { isPrimitiveLike(it) }) {
                    value.joinToString(",") { it.toString() }
                } else null
            }

            // Anything else (Map, custom object, nested array) -> drop
            else -> null
        }
    }

    /**
     * Holds properties split into text, integer, other numeric and boolean maps. The numeric map
     * is typed Any so it can carry both Float and Double.
     */
    data class CategorizedProperties(
        val textProperties: Map<String, String>,
        val intProperties: Map<String, Int>,
        val floatProperties: Map<String, Any>,
        val booleanProperties: Map<String, Boolean>
    )

    /**
     * Returns false for null, so a collection containing nulls is rejected by normalizeValue.
     */
    private fun isPrimitiveLike(v: Any?): Boolean {
        return v is Int || v is Long || v is Double || v is Float || v is Boolean || v is String
    }

    /**
     * Walks the object's keys and converts nested JSONObjects recursively. JSONObject.NULL becomes
     * the string "null", and JSONArray values are kept as they are.
     */
    private fun jsonToMap(json: JSONObject): Map<String, Any> {
        val map = HashMap<String, Any>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = json.get(key)

            // Handle nested JSON
            if (value is JSONObject) {
                value = jsonToMap(value)
            }
            // Handle null
            if (value == JSONObject.NULL) value = "null"

            map[key] = value
        }
        return map
    }

    /**
     * Float entries are added second, so they win on a shared key. For example, int {"a":1} and
     * float {"a":2.5} give {"a":2.5}.
     */
    internal fun mergeNumsAndFloatProps(
        intProps: Map<String, Int>,
        floatProps: Map<String, Any>
    ): Map<String, Any> {
        val result = HashMap<String, Any>()
        result.putAll(intProps)
        result.putAll(floatProps)
        return result
    }

    /**
     * Entry point used by the debounced job. It logs the id and passes every argument through
     * unchanged.
     */
    internal fun callUserIdentifier(
        externalId: String,
        name: String?,
        email: String?,
        phoneNumber: String?,
        properties: HashMap<String, Any>?,
        referral_code: String?,
        onResult: Nudge.NudgeResponse?,
        isGuest: Boolean = false
    ) {
        Logger.debug(NudgeLoggerEnum.IDENTIFIER.toString(), "Identifier Called With: $externalId")
        userIdentifierInternal(externalId, name, email, phoneNumber, properties, referral_code, onResult, isGuest)
    }

    /**
     * Builds a request body with the external id and the properties split into text, boolean and
     * numeric maps. It then compares the body with the locally stored user to decide between
     * registering, updating, retrying identification, or answering locally.
     */
    private fun userIdentifierInternal(
        externalId: String,
        name: String? = null,
        email: String? = null,
        phoneNumber: String? = null,
        properties: HashMap<String, Any>? = null,
        referral_code: String? = null,
        onResult: Nudge.NudgeResponse? = null,
        isGuest: Boolean
    ) {
        BreadCrumData.addBreadCrum("Identifier called with $externalId and properties $properties")
        Logger.info(
            NudgeLoggerEnum.IDENTIFIER.toString(), "User Identifier Called for $externalId, $name, $email , $phoneNumber " +
                    " with properties: $properties"
        )
        Logger.debug(NudgeLoggerEnum.IDENTIFIER.toString(), "Apply Referral Code called with: $referral_code")

        try {
            val filteredProps = filterAndNormalize(properties)
            val classified = PropertyClassifier.classify(filteredProps)
            val combinedIntFloat = mergeNumsAndFloatProps(classified.intProperties, classified.floatProperties)

            val baseBody = mutableMapOf<String, Any>(
                "ext_id" to externalId,
                "props_text" to classified.textProperties,
                "props_bool" to classified.booleanProperties,
                "props_num" to combinedIntFloat,
            )

            // Empty strings are left out of the request body but are still written into the stored
            // UserDetails below.
            name?.takeIf { it.isNotEmpty() }?.let { baseBody["name"] = it }
            email?.takeIf { it.isNotEmpty() }?.let { baseBody["email"] = it }
            phoneNumber?.takeIf { it.isNotEmpty() }?.let { baseBody["phone"] = it }

            // Inject sessionId
            val sessionId = NudgeRepository.current().getSessionId()
            sessionId?.let { baseBody["session_id"] = it }
            // No stored user means first identification. The local record is saved before the
            // registration request, so later calls take the update path even while the request is
            // still in flight.
            val current = NudgeRepository.current().localUserDetails()
            Logger.debug(
                NudgeLoggerEnum.IDENTIFIER.toString(), "User From Local Storage $current"
            )
            if (current == null) {
                val user = UserDetails(
                    externalId = externalId,
                    uid = null,
                    name = name,
                    email = email,
                    phone = phoneNumber,
                    refCode = null,
                    properties = filteredProps
                )
                NudgeRepository.current().saveUser(user, null)

                NudgeRepository.current().registerNewUser(
                    currentUserDetails = baseBody,
                    refer = referral_code,
                    onResult = onResult,
                    isGuest = isGuest
                )
                Logger.info(NudgeLoggerEnum.IDENTIFIER.toString(),
                    "User Identifier For New User: $externalId Successful")
                return
            }

            Logger.info(NudgeLoggerEnum.IDENTIFIER.toString(), "Updating properties for ${externalId}")
            // resultProps, the stored properties merged with the new ones, is what gets saved
            // locally. changed is the subset that the update branch sends.
            val (resultProps, changed) = PropertyMerger.merge(filteredProps, current.properties)

            // True when any identity field or property differs from the stored user. That branch
            // sends an update and saves the new record only if the request succeeds.
            val datachanged = PropertyClassifier.hasChanged(externalId, name, email, phoneNumber, filteredProps, current)
            if (datachanged) {
                val user = UserDetails(
                    externalId = externalId,
                    uid = NudgeRepository.current().localUserDetails()?.uid,
                    name = name,
                    email = email,
                    phone = phoneNumber,
                    refCode = referral_code ?: current.refCode,
                    properties = resultProps?.toMutableMap() as? HashMap<String, Any>
                )

                // The body's three property maps are replaced with only the changed entries, so an
                // update sends the difference. For example, if stored {plan:"free", age:30} is
                // called again with {plan:"pro", age:30}, only plan is sent.
                val classified = PropertyClassifier.classify(changed?.toMutableMap() as? HashMap<String, Any>)
                val combinedIntFloat = mergeNumsAndFloatProps(classified.intProperties, classified.floatProperties)
                if(baseBody.containsKey("props_text")) baseBody["props_text"] = classified.textProperties
                if(baseBody.containsKey("props_bool")) baseBody["props_bool"] = classified.booleanProperties
                if(baseBody.containsKey("props_num")) baseBody["props_num"] = combinedIntFloat

                val finalUid = current.uid
                // The stored uid is attached only on this update path, so the server can match the
                // existing record.
                finalUid?.let { baseBody["uid"] = it }

                Logger.debug(NudgeLoggerEnum.IDENTIFIER.toString(), "Updated User Details: $user")

                // The local record is saved only when the identify request succeeds. After a
                // failure the stored copy still differs, so the next call detects the change
                // again.
                NudgeRepository.current().identify(
                    baseBody,
                    referral_code,
                    onResult,
                    Nudge.NudgeResponse { success, _ ->
                        if (success) NudgeRepository.current().saveUser(user, null)
                    },
                    isGuest
                )
                return
            } else if (current.uid == null) {
                Logger.info(
                    NudgeLoggerEnum.IDENTIFIER.toString(), "Calling UserIdentifier Internally"
                )
                NudgeRepository.current().identify(
                    baseBody,
                    referral_code,
                    onResult,
                    Nudge.NudgeResponse { _, _ ->
                        Logger.debug("CORE", "CORE: Error in user Identification, calling userIdentification Again")
                    },
                    isGuest
                )
                return
            } else if (referral_code == null) {
                onResult?.onSuccess("User Identified Successfully")
                return
            }
            // Data is unchanged but a referral code was given. The body is sent with the code, and
            // on success the code is stored as refCode.
            val user = UserDetails(
                externalId = externalId,
                uid = current.uid,
                name = name,
                email = email,
                phone = phoneNumber,
                refCode = referral_code,
                properties = resultProps?.toMutableMap() as? HashMap<String, Any>
            )
            NudgeRepository.current().identify(
                baseBody,
                referral_code,
                onResult,
                Nudge.NudgeResponse { success, _ ->
                    if (success) NudgeRepository.current().saveUser(user, null)
                },
                isGuest
            )
        } catch (e: Exception) {
            Logger.error(
                NudgeLoggerEnum.IDENTIFIER.toString(), "Failed", SentinelCategory.ApiValidation,
                SentinelSubCategory.TRACK, e
            )
        }
    }

    /**
     * Public API method for external use
     */
    fun userIdentifier(
        externalId: String = "",
        name: String? = null,
        email: String? = null,
        phoneNumber: String? = null,
        properties: HashMap<String, Any>? = null,
        referral_code: String? = null,
        onResult: Nudge.NudgeResponse? = null,
    ) {
        // A disabled SDK returns before any pending state, cache or local storage is touched.
        if (!NudgeSessionData.isEnable()) return
        // An empty id falls back to getUserId, which may produce a guest id. A non-empty id clears
        // the guest flag, so it is compared against storage like any other id.
        val finalExternalId = if (externalId == "") {
            getUserId()
        } else {
            isGuestIdGenerated = false
            externalId
        }
        //IDs matches - > means stored and instant creation = same_id
        //guest case == same_id
        var isSameId = false

        // Same id means the id matches the one in local storage, or a guest id was just generated.
        // When there is no application context, the left side is null and does not match.
        isSameId = NudgeSessionData.applicationContext?.let {
            LocalStorage(it).readUserId()
        } == finalExternalId || isGuestIdGenerated == true

        // A valid new id replaces the cached id and resets local storage so the previous user's
        // stored data is not reused. Invalid ids go to the else branch and are rejected just
        // below.
        if(!isSameId && finalExternalId.isNotEmpty() && !finalExternalId.contains(Regex("\\s"))){
            cachedUserId = finalExternalId
            isGuestIdGenerated= false
            NudgeSessionData.applicationContext?.let {
                LocalStorage(it).reset()
            }
        }else{
            isSameId = true
        }

        val identifierRegex = Regex("\\s")
        // Any whitespace rejects the id, so "john doe" is logged and ignored, as is an empty
        // fallback.
        if (finalExternalId.isEmpty() || finalExternalId.contains(identifierRegex)) {
            Logger.info(
                NudgeLoggerEnum.IDENTIFIER.toString(),
                "${NudgeLoggerEnum.IDENTIFIER}: Unsupported externalId $finalExternalId"
            )
            return
        }
        try {
            synchronized(lock) {
                try {
                    Logger.debug(NudgeLoggerEnum.IDENTIFIER.toString(), "External Id: $finalExternalId")
                    // Raw keys are merged here. They are only normalised when the debounced job
                    // runs filterAndNormalize.
                    properties?.forEach { (key, value) ->
                        collectedProperties[key] = value
                    }
                    latestExternalId = finalExternalId
                    latestName = name ?: latestName
                    latestEmail = email ?: latestEmail
                    latestPhoneNumber = phoneNumber ?: latestPhoneNumber
                    latestReferralCode = referral_code ?: latestReferralCode
                    latestOnResult = onResult ?: latestOnResult
                    // Only the last call within NUDGE_DEBOUNCE_DELAY sends a request. Calls with
                    // {a} and then {b} before the delay ends produce one request carrying a and b,
                    // the second call's id, and the isSameId value captured by that second call.
                    debounceJob?.cancel()
                    debounceJob = coroutineScope.launch(CoroutineName(finalExternalId)) {
                        delay(Constants.NUDGE_DEBOUNCE_DELAY)
                        // If an earlier job already sent the pending state and reset it, there is
                        // nothing left to send.
                        val debouncedExternalId = latestExternalId ?: return@launch
                        callUserIdentifier(
                            debouncedExternalId,
                            latestName,
                            latestEmail,
                            latestPhoneNumber,
                            HashMap(collectedProperties),
                            latestReferralCode,
                            latestOnResult,
                            isSameId
                        )
                        // Reset only if no newer call, for this id or another, came while this
                        // request ran; otherwise the newer call's pending state is left for its own job.
                        synchronized(lock) {
                            // The running job's own Job element is compared by reference with
                            // debounceJob.
                            if (latestExternalId == debouncedExternalId && debounceJob == coroutineContext[Job]) {
                                collectedProperties.clear()
                                latestExternalId = null
                                latestName = null
                                latestEmail = null
                                latestPhoneNumber = null
                                latestReferralCode = null
                                latestOnResult = null
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(
                        "Nudge",
                        "Exception in userIdentifier ${e.message}",
                        SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(
                "Nudge",
                ErrorFormatter.format(e, SentinelMessageBuilder.start("Exception in userIdentifier ")),
                SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e,
            )
        }
        return
    }

    //To add LeadsToServer
    fun addLeads(leads: List<Nudge.NudgeReferralLead>, onResult: Nudge.NudgeResponse? = null) {
        // The request runs on a new coroutine and this instance is passed along to the repository.
        // The result arrives only through onResult.
        CoroutineScope(Dispatchers.Default).launch {
            NudgeRepository.current().addLeads(leads, this@NudgeInternal, onResult)
        }
    }

    fun trackPage (name : String) {
        CoroutineScope(Dispatchers.Default).launch {
            // Fire-and-forget: the page name goes to the repository on a new background coroutine.
            NudgeRepository.current().trackPage(name)
        }
    }

    fun track(
        event: String,
        properties: HashMap<String, out Any?>? = null,
        onResult: Nudge.NudgeResponse? = null
    ) {
        // Properties are passed through raw. Only the identifier path runs filterAndNormalize in
        // this class.
        CoroutineScope(Dispatchers.Default).launch {
            NudgeRepository.current().track(event, properties, this@NudgeInternal, onResult)
        }
    }

    fun getUserId(): String {
        // Returns an empty string while the SDK is disabled. Otherwise it tries, in order, the
        // cache, the stored user's externalId, the id in local storage, and finally a new guest
        // id.
        if (!NudgeSessionData.isEnable()) return ""
        return try {
            cachedUserId?.let { return it }

            val userDetails = NudgeRepository.current().localUserDetails()

            val userId = userDetails?.externalId
            if (userDetails == null || userId.isNullOrBlank()) {
                val fallbackUserId = NudgeSessionData.applicationContext?.let {
                    LocalStorage(it).readUserId()
                }
                if (fallbackUserId.isNullOrBlank()) {
                    // The sources are checked again under userIdLock, so callers that race get the
                    // same guest id and only one is generated and saved.
                    synchronized(userIdLock) {
                        cachedUserId?.let { return it }
                        val current = NudgeRepository.current().localUserDetails()

                        // Case 1: Found in stored user details -> return immediately
                        current?.externalId?.takeIf { it.isNotBlank() }?.let { id ->
                            cachedUserId = id
                            return id
                        }

                        // Case 2: Fallback in local storage
                        val fallbackUserId = NudgeSessionData.applicationContext?.let {
                            LocalStorage(it).readUserId()
                        }
                        if (!fallbackUserId.isNullOrBlank()) {
                            cachedUserId = fallbackUserId
                            return fallbackUserId
                        }

                        // Generate guest ID and persist once cache AND local storage are empty
                        val guestId = try {
                            // If the generator throws, a time-based id is used instead, for
                            // example guest_ followed by the current milliseconds.
                            GuestIdGenerator.generate()
                        } catch (e: Exception) {
                            e.message
                            "guest_${System.currentTimeMillis()}"
                        }
                        // Tells userIdentifier that this id is a guest id, so it does not reset
                        // local storage for it.
                        isGuestIdGenerated = true
                        // Save the guest ID asynchronously
                        try {
                            // Saving happens in the background. The id is cached right away, so
                            // later calls return it even before the save finishes.
                            ScopeProvider.scope().launch(DispatcherProvider.io()) {
                                NudgeRepository.current().saveGuestId(guestId)
                            }
                        }catch (e: Exception) {
                            e.message
                        }

                        cachedUserId = guestId
                        return guestId
                    }
                }
                // An id found in local storage is cached so later calls skip the lookups.
                cachedUserId = fallbackUserId
                return fallbackUserId
            }
            cachedUserId = userId
            userId
        } catch (e: Exception) {
            // On an unexpected error a new time-based id is returned and not cached, so each
            // failing call can return a different value.
            SentinelMessageBuilder.start("Unexpected error in getUserId: ").append(e.message)
            "guest_${System.currentTimeMillis()}"
        }
    }

    fun clearNudges() {
        if (!NudgeSessionData.isEnable()) return
        BreadCrumData.addBreadCrum("Clear Nudges Called")
        Logger.debug(NudgeLoggerEnum.TRACK.toString(), "Clear Nudges Called: All the InApp Nudges and Floaters will be Removed")
        // The repository clears nudges on the IO dispatcher. The method returns before that
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            NudgeRepository.current().clearNudges()
        }
    }

    fun getUserDetails(onResult: Nudge.NudgeResponseWithData<Map<String, Any>>? = null) {
        if (!NudgeSessionData.isEnable()) return
        BreadCrumData.addBreadCrum("Get User Details Called")
        CoroutineScope(Dispatchers.Default).launch {
            // The repository delivers the details through onResult, not as a return value.
            NudgeRepository.current().getUserDetails(onResult)
        }
    }

    fun userSignOut(onResult: Nudge.NudgeResponse? = null) {
        if (!NudgeSessionData.isEnable()) return
        // Clears repository state, session maps, the cached id and local storage in sequence.
        // Purge, notify and completion are then launched on separate coroutines, so
        // completeSignOut can run before purge or notify finish.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                BreadCrumData.addBreadCrum("User SignOut called")
                NudgeRepository.current().clearLocalState(uid = null)
                NudgeRepository.current().resetFlags(uid = null)
                NudgeRepository.current().clearCampaigns()
                NudgeRepository.current().clearTracking()
                NudgeRepository.current().clearUser(uid = null)
                NudgeSessionData.uiTrigger = HashMap()
                NudgeSessionData.appComponents = HashMap()
                // With the cache and local storage cleared, the next getUserId falls through to
                // stored user details and may create a new guest id.
                cachedUserId = null
                NudgeSessionData.applicationContext?.let {
                    LocalStorage(it).clear()
                }
                try {
                    ScopeProvider.scope().launch(DispatcherProvider.default()) {
                        NudgeRepository.current().purgeLocalData()
                    }
                }catch (e: Exception){
                    Logger.warn("SIGNOUT","Exception in User Signout ${e.message}")
                }

                ScopeProvider.scope().launch(DispatcherProvider.default()) {
                    NudgeRepository.current().notifySignOut()
                }
                CoroutineScope(Dispatchers.IO).launch {
                        NudgeRepository.current().completeSignOut(onResult)
                }
            } catch (e: Exception) {
                Logger.error("", "${NudgeLoggerEnum.USER_SIGNOUT}: Failed",
                    SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e)
                // Any exception in the clearing steps reports failure through failSignOut instead
                // of completeSignOut.
                CoroutineScope(Dispatchers.IO).launch {
                    NudgeRepository.current().failSignOut(onResult)
                }
            }
        }
    }
    fun addComposeView(label: String, x: Float, y: Float, height: Float, width: Float) {
        // The bounds are stored by label, so a later call with the same label replaces the earlier
        // entry. ComposeViewData takes its arguments as x, y, height, width.
        val composableviewData = ComposeViewData(x, y, height, width)
        NudgeSessionData.composeViews[label] = composableviewData
    }

    fun removeComposeView(label: String) {
        // Removing a label that is not present does nothing.
        NudgeSessionData.composeViews.remove(label)
    }
}
