package com.zenmevan.nudgecorev2.core

// Non-finite floating point values are rendered as "null"
internal val normalizeNumber: (Any?) -> CharSequence = { v ->
    when (v) {
        is Int -> if (v in Int.MIN_VALUE..Int.MAX_VALUE) v.toString() else "null"
        is Long -> if (v in Long.MIN_VALUE..Long.MAX_VALUE) v.toString() else "null"
        is Float -> if (!v.isInfinite() && !v.isNaN()) v.toString() else "null"
        is Double -> if (!v.isInfinite() && !v.isNaN()) v.toString() else "null"
        else -> v.toString()
    }
}
