package app.dorveno.ui

import android.content.Context
import app.loading.BaseViewModel
import app.repository.Repository

/**
 * Created through Koin; context and repository go straight to BaseViewModel.
 */
internal class DorveNoViewModel(context: Context, repository: Repository) :
    BaseViewModel(appContext = context, repository = repository) {

    init {
        repository.getOptions().dorveNoFormSettings

    }
}
