package com.synevik.library.utils.upload_download

import android.content.Context

/**
 * The authority of the host app's FileProvider ("<package>.provider"), through which downloaded
 * chat files are handed to other apps. Known once the chat is initialised.
 */
object FileAuthority {
    private var authority: String? = null

    fun init(context: Context) {
        authority = "${context.packageName}.provider"
    }

    fun authority(): String? = authority
}
