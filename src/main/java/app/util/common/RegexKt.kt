/*
 * Treats the receiver as a regex and returns the chosen group of its first match in url, or null.
 */
package app.util.common

fun String.getGroupValue(url: CharSequence?, groupIndex: Int): String? = url?.let { Regex(this).find(it) }?.groups?.get(groupIndex)?.value
