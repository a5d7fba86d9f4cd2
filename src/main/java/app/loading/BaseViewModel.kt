/*
 * Shared base for view models backed by a Repository. It resolves the participant shown for a chat
 * and builds the ChatSession from the push token and device data. It also records the current
 * screen tag. It is itself a main-thread coroutine scope whose work is cancelled in onCleared.
 */
package app.loading

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import app.R
import h.j.a.t.chat.ChatParticipant
import app.models.session.ChatSession
import app.repository.Repository
import h.j.a.u.device.buildDeviceOut
import h.j.a.u.device.refreshDeviceData
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseViewModel(
        protected val appContext: Context,
        protected val repository: Repository)
    : ViewModel(), CoroutineScope {

    val options: HCOptions = repository.getOptions()
    private var chatConfig: ChatParticipant? = null

    /**
     * A non-negative chatId returns the repository's cached chat, which may be null. A null or
     * negative chatId, such as -1, returns a default support-team participant that is built on
     * first use and reused afterwards.
     */
    fun getChatConfig(chatId: Int?): ChatParticipant? {

        return if (chatId != null && chatId >= 0) {
            repository.getCachedChat(chatId)
        } else {
            if (chatConfig == null) {
                // When a cached session id exists it is formatted into the support_team string;
                // otherwise the placeholder string is used.
                val supportTeamName = repository.getCachedSessionId()
                val config = ChatParticipant().apply {
                    this.name = (supportTeamName?.let { name -> appContext.getString(R.string.support_team, name) } ?: appContext.getString(R.string.support_team_placeholder))
                    this.color = Color.parseColor("#f3f3f3")
                    this.avatar = AppCompatResources.getDrawable(appContext, R.mipmap.lithe_v0_user_default_ic)
                    this.setActive(true)
                }
                chatConfig = config
                config
            } else {
                chatConfig
            }
        }
    }

    /**
     * Reads repository.isFirstLaunch() on every access; nothing is cached.
     */
    val availability: Boolean
        get() = repository.isFirstLaunch()

    private val jobs = mutableListOf<Job>()

    override fun onCleared() {
        super.onCleared()

        // Tracked jobs are cancelled first, then cancel() stops the scope's SupervisorJob and with
        // it every coroutine launched in this scope.
        for (job in jobs) {
            job.cancel()
        }

        cancel()
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings, and
     * Dispatchers.Main runs them on the UI thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main


    protected fun createChatSession(user: HCUser?): ChatSession {

        // The secure repository's token is used first, then FirebaseInstanceId only when a
        // FirebaseApp is initialized, else an empty string.
        val firebaseToken = repository.secureRepository.firebaseKeyToken
                ?: (if (FirebaseApp.getApps(appContext).isNotEmpty()) {
                    FirebaseInstanceId.getInstance().token
                } else {
                    Log.w("FA", "Default FirebaseApp is not initialized")
                    null
                })
                ?: ""

        // A blank token only logs a warning; the session is still built with it.
        if (firebaseToken.isBlank()) {
            Log.w("HCLog", "Firebase token is blank yet. Try to call updateUser later to enable push notifications")
        }

        val deviceInfo = Device().also {
            it.data = DeviceData().apply {
                this.attributes = appContext.refreshDeviceData(firebaseToken)
            }
        }

        val chatId = repository.customerRepository.lastChatId

        // Without registration data the appId falls back to 0.
        val deviceOut = buildDeviceOut(deviceInfo, user, Build.VERSION.SDK_INT, repository.secureRepository.registrationData?.appId ?: 0)

        return ChatSession(chatId, deviceOut)
    }

    fun setCurrentTag(tag: String) {
        repository.addCustomerTag(tag)
        // Every tag is recorded, but any tag other than HcChatFragment also resets the customer
        // session.
        if (tag != "HcChatFragment") repository.resetCustomerSession()
    }
}
