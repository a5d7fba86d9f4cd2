package com.zenmevan.nudgecorev2.eventRegistery

/** An event that the SDK hands to its listeners: an action name and its data. */
open class NudgeCallback(val action: String, val data: HashMap<String, Any>) {
    override fun toString(): String = javaClass.simpleName + "(" + action + ", " + data + ")"
}

/** An event of the SDK's own life (initialised, …). */
class NudgeCoreCallback(action: String, data: HashMap<String, Any>) : NudgeCallback(action, data)

/** An event between the SDK's own parts (dismiss this, container gone, …). */
class NudgeInternalCallback(action: String, data: HashMap<String, Any>) : NudgeCallback(action, data)

/** An event of a shown experience (dismissed, survey submitted, …). */
class NudgeUICallback(action: String, data: HashMap<String, Any>) : NudgeCallback(action, data)

/** The events that the SDK reports. */
enum class NCM {
    NUDGE_INITIALISED,
    NUDGE_EXPERIENCE_OPEN,
    NUDGE_EXPERIENCE_DISMISS,
    NUDGE_SURVEY_SUBMIT
}

fun interface NudgeGlobalCallback {
    fun onEvent(event: NudgeCallback)
}

/** Hands each event to every registered listener; a failing listener does not stop the others. */
object NudgeGlobalCallbackManager {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<NudgeGlobalCallback>()

    fun registerListener(listener: NudgeGlobalCallback) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterListener(listener: NudgeGlobalCallback) {
        listeners.remove(listener)
    }

    fun dispatchEvent(event: NudgeCallback) {
        for (listener in listeners) {
            try {
                listener.onEvent(event)
            } catch (e: Exception) {
                com.zenmevan.nudgecorev2.utility.Logger.warn("CALLBACK", "Listener failed on ${event.action}: ${e.message}")
            }
        }
    }
}
