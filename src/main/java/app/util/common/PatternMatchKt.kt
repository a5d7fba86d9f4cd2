/*
 * Joins every registry pattern into one alternation and reports whether it matches anywhere in the
 * string; null gives false.
 */
package app.util.common

import app.video.registry.PatternRegistry

fun String?.matchesAnyPattern(): Boolean {
    return this?.let {
        val regex = PatternRegistry.patterns().joinToString("|") { entry -> entry.pattern() }
        return regex.toRegex().containsMatchIn(it)
    } ?: false
}
