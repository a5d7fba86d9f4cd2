// Stand-in for Amplitude Experiment's Variant (not served here): a flag's value and payload.
package com.amplitude.experiment

class Variant(val value: String? = null, val payload: Any? = null)
