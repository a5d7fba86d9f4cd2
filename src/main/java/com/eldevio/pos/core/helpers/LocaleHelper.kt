/*
 * Picks the Locale used for number formatting by looking up the language of the device default in
 * a fixed table. A language missing from the table, or a missing default, falls back to US.
 * getDecimalFormatSymbols builds its symbols from that choice, so both entry points format numbers
 * the same way.
 */
package com.eldevio.pos.core.helpers

import java.text.DecimalFormatSymbols
import java.util.Locale

class LocaleHelper {
    companion object {
        /**
         * Keys are language-only Locales. Locale equality also compares country and variant, so a
         * default such as en_US is reduced to its language before the lookup.
         */
        private val numericLocaleDefaultsMap = mapOf(
            Locale("en") to Locale("en"),
            Locale("ar") to Locale("en"),
            Locale("fr") to Locale("fr"),
            Locale("es") to Locale("es"),
            Locale("hi") to Locale("en"),
            Locale("hn") to Locale("en"),
            Locale("bn") to Locale("en"),
            Locale("fil") to Locale("fil"),
            Locale("ms") to Locale("ms"),
            Locale("pt") to Locale("pt"),
            Locale("ru") to Locale("ru"),
            Locale("kn") to Locale("en"),
            Locale("te") to Locale("en"),
            Locale("ta") to Locale("en"),
            Locale("mr") to Locale("en"),
            Locale("ja") to Locale("en"),
            Locale("zh") to Locale("en"),
            Locale("de") to Locale("de"),
            Locale("in") to Locale("in")
        )

        @JvmStatic
        fun getNumericLocale(): Locale {
            var locale = Locale.getDefault() ?: return Locale.US
            // Builds a language-only Locale so the lookup can match the map keys. For example, a
            // default of ar_EG becomes ar and maps to en, while sv is not in the table and yields
            // US.
            return numericLocaleDefaultsMap[Locale(locale.language)] ?: Locale.US
        }

        @JvmStatic
        fun getDecimalFormatSymbols(): DecimalFormatSymbols {
            var locale = getNumericLocale()
            return DecimalFormatSymbols(locale)
        }
    }

}
