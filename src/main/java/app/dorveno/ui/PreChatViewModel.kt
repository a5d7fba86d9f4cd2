package app.dorveno.ui

import android.content.Context
import app.dorveno.form.FormField
import app.loading.BaseViewModel
import app.repository.Repository
import com.synevik.library.core.models.user.HCUser
import kotlinx.coroutines.launch

/**
 * Created through Koin; context and repository go straight to BaseViewModel.
 */
internal class PreChatViewModel(context: Context, repository: Repository) :
    BaseViewModel(appContext = context, repository = repository) {

    init {
        repository.getOptions().dorveNoFormSettings

    }

    /** The fields the customer has still to fill in. */
    val fields: List<FormField> = repository.getVisiblePreChatFields()
    private val values = mutableMapOf<String, String?>()

    fun setValue(key: String, value: String?) {
        values[key] = value
    }

    /** The required fields left blank. */
    fun missingFields(): List<FormField> = fields.filter { it.isRequired && values[it.key].isNullOrBlank() }

    /** Sends the filled fields as the customer's attributes; [done] gets the customer, or null on failure. */
    fun submit(done: (HCUser?) -> Unit) {
        val user = repository.getCurrentUser() ?: HCUser()
        user.attributesMap = (user.attributesMap ?: emptyMap()) + values.filterValues { !it.isNullOrBlank() }
        launch {
            done(try {
                repository.registerCustomer(createChatSession(user).toDeviceOut(), true)
            } catch (e: Exception) {
                null
            })
        }
    }
}
