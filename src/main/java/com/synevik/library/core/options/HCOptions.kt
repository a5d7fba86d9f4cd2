package com.synevik.library.core.options

import com.synevik.library.core.options.design.HCTheme
import app.dorveno.form.FormField

/**
 * Options of the chat screens: their theme and the pre-chat form's fields.
 */
class HCOptions(
    val theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build(),
    val dorveNoFormSettings: PreChatFormSettings? = null
) {
    class PreChatFormSettings(val data: List<FormField> = emptyList())

    companion object {
        @JvmStatic
        fun createDefault(): HCOptions = HCOptions()
    }
}
