package com.zenmevan.nudgecorev2.localDB

import android.content.Context
import java.io.File

/** Campaign assets kept in the app's cache, named after their address. */
class LocalFileCache(context: Context) {
    private val dir = File(context.cacheDir, "nudge_assets")

    fun fileFor(url: String): File = File(dir, Integer.toHexString(url.hashCode()) + "_" + url.substringAfterLast('/').take(40))

    /** The cached file of the asset, or null when it was not saved. */
    fun getLocalPath(url: String): File? = fileFor(url).takeIf { it.isFile && it.length() > 0 }

    fun save(url: String, bytes: ByteArray): File {
        dir.mkdirs()
        return fileFor(url).also { it.writeBytes(bytes) }
    }

    fun clear() {
        dir.deleteRecursively()
    }
}
