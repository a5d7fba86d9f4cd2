// Stand-in for the Amplitude Android SDK's autocapture options (not served here): the options are
// kept on the Configuration; the stand-in captures nothing by itself.
package com.amplitude.android

enum class AutocaptureOption { SESSIONS, APP_LIFECYCLES, DEEP_LINKS, SCREEN_VIEWS }

class AutocaptureOptionsBuilder {
    internal val options = LinkedHashSet<AutocaptureOption>()

    operator fun AutocaptureOption.unaryPlus() {
        options.add(this)
    }
}

fun autocaptureOptions(build: AutocaptureOptionsBuilder.() -> Unit): Set<AutocaptureOption> =
    AutocaptureOptionsBuilder().apply(build).options
