/*
 * Passes context and repository straight to BaseViewModel and adds no members of its own.
 */
package filepicker.ui

import android.content.Context
import app.loading.BaseViewModel
import app.repository.Repository

internal class FilePickerViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository)
