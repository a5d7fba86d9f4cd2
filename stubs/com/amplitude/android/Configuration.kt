// Stand-in for the Amplitude Android SDK's Configuration (not served here): holds what the app
// gives; the key is never used to reach a server.
package com.amplitude.android

import android.content.Context

open class Configuration(
    val apiKey: String,
    val context: Context,
    val autocapture: Set<AutocaptureOption> = emptySet(),
)
