/*
 * Contract for persisted options, three feature flags and app attributes, with a clear operation.
 */
package app.repository.options

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.AppAttributes

interface OptionsStore {
    var options: HCOptions?
    var isAttachments: Boolean
    var isBranding: Boolean
    var isChatRating: Boolean

    fun setAppAttributes(attributes: AppAttributes?)

    fun clear()
}
