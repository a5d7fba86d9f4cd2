package app.utils

/**
 * Build flags of the support chat library.
 */
object BuildConfigHelper {
    fun debug(): Boolean = com.elnevia.config.BuildConfig.DEBUG
}
