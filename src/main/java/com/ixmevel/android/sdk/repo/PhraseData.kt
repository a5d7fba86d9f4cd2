/*
 * Holds localized text in three maps: plain strings, string arrays, and plurals keyed by name and
 * then by quantity. The nested builder fills mutable maps and wraps them in a PhraseData.
 */
package com.ixmevel.android.sdk.repo

import androidx.annotation.Keep

@Keep
data class PhraseData(
    val strings: Map<String, String>,
    val arrays: Map<String, List<String>>,
    val plurals: Map<String, Map<String, String>>
) {

    class a {

        private val a = HashMap<String, String>()
        private val b = HashMap<String, ArrayList<String>>()
        private val c = HashMap<String, HashMap<String, String>>()

        fun a(): PhraseData {
            return PhraseData(a, b, c)
        }

        fun b(key: String, value: String) {
            // Repeated calls with one key append to that key's list in call order.
            b.getOrPut(key, { ArrayList() }).add(value)
        }

        fun c(key: String, quantity: String, value: String) {
            // A repeated key and quantity pair overwrites the earlier value.
            c.getOrPut(key, { HashMap() })[quantity] = value
        }

        fun d(key: String, value: String) {
            a[key] = value
        }
    }
}
