/*
 * Converts any value to text via toString; null becomes "null".
 */
package com.zenmevan.nudgecorev2.core

internal val normalizeAny: (Any?) -> CharSequence = { v -> v.toString() }
