/*
 * Launches a picker activity by class name from a Fragment, in photo or document mode. The
 * chainable setters store a count and a theme. start hands the count to HCFilePickerStorage and
 * puts the type and theme into intent extras. The result arrives through the fragment's
 * activity-result path; the callback reports only whether the launch happened.
 */
package filepicker

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import com.synevik.library.core.Callback
import com.synevik.library.ui.screens.filepicker.HCFilePickerStorage

/**
 * Starts the chat's file picker for a result: photos come back under "SELECTED_PHOTOS" (request
 * 233), documents under "SELECTED_DOCS" (request 234).
 */
class FilePicker private constructor() {

    private var maxCount = 1
    private var theme = 0

    /**
     * The count travels to the picker through HCFilePickerStorage at start, not through the
     * intent.
     */
    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setActivityTheme(themeRes: Int) = apply { theme = themeRes }

    fun pickPhoto(fragment: Fragment, callback: Callback<Boolean>?) = start(fragment, TYPE_MEDIA, 233, callback)

    fun pickDocument(fragment: Fragment, callback: Callback<Boolean>?) = start(fragment, TYPE_DOCS, 234, callback)

    private fun start(fragment: Fragment, type: Int, requestCode: Int, callback: Callback<Boolean>?) {
        // A fragment without a context starts nothing and calls neither callback method.
        val context = fragment.context ?: return
        HCFilePickerStorage.setPickerCount(maxCount)
        val intent = Intent().setClassName(context, PICKER_ACTIVITY)
            .putExtra("EXTRA_PICKER_TYPE", type)
            .putExtra("EXTRA_THEME", theme)
        try {
            fragment.startActivityForResult(intent, requestCode)
            // Success means only that the activity was started, before anything has been chosen.
            callback?.onSuccess(true)
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity matches PICKER_ACTIVITY.
            callback?.onError("picker_unavailable")
        }
    }

    companion object {
        private const val PICKER_ACTIVITY = "com.synevik.library.ui.screens.filepicker.files.FilePickerActivity"
        private const val TYPE_MEDIA = 17
        private const val TYPE_DOCS = 18

        /**
         * Each call gives a fresh picker with count 1 and theme 0.
         */
        fun create() = FilePicker()
    }
}
