package com.zenmevan.nudgecorev2.models

import android.app.Application
import android.content.Context
import com.zenmevan.nudgecorev2.models.enums.Platform
import com.zenmevan.nudgecorev2.models.enums.Region
import org.json.JSONObject
import java.util.UUID

/** The state of the SDK in this process: its settings, the app and the shown screen. */
object NudgeSessionData {
    /** Off after NudgeConfig.disableNudge; every public call is then skipped. */
    @get:JvmName("getIsEnableFlag")
    @set:JvmName("setIsEnableFlag")
    @Volatile
    var isEnable: Boolean = true

    fun isEnable(): Boolean = isEnable

    var application: Application? = null

    @get:JvmName("applicationContextValue")
    @set:JvmName("applicationContextValue")
    @Volatile
    var applicationContext: Context? = null

    fun getApplicationContext(): Context? = applicationContext

    /** The activity in front, kept by the lifecycle capture. */
    @Volatile
    var context: Context? = null

    var apiKey: String = "API_KEY_NOT_SET"
    var debugMode: Boolean = false
    var platform: Platform = Platform.ANDROID
    var modifiedEnum: Platform = Platform.ANDROID
    var region: Region = Region.IN

    /** Set once the SDK runs with a real key. */
    @Volatile
    var nudgeInitialised: Boolean = false
    val isNudgeInitialised: Boolean get() = nudgeInitialised

    /** The campaign tasks that an event name opens, keyed by the event. */
    var uiTrigger: HashMap<String, UITriggerData> = HashMap()

    /** The in-app component campaigns, keyed by the component's label. */
    var appComponents: HashMap<String, JSONObject> = HashMap()

    /** The server's status of each task, as JSON text, and its rollout bucket. */
    val taskStatus: HashMap<String, String> = HashMap()
    val rolloutBucket: HashMap<String, Int> = HashMap()

    val composeViews: HashMap<String, ComposeViewData> = HashMap()

    var userId: String = ""
    var sessionId: String = UUID.randomUUID().toString()

    var totalQuestions: Int = 0
    var skippedQuestions: Int = 0
    var answeredQuestions: Int = 0
    var survey_responses: HashMap<String, Any>? = null
}
