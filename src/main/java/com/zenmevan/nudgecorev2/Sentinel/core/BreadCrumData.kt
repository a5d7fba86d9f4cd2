package com.zenmevan.nudgecorev2.Sentinel.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object BreadCrumData {
    private const val MAX_ENTRIES = 100
    private val breadCrumData = ConcurrentHashMap<String, String>()
    private val counter = AtomicLong(0)

    /**
     * Keeps the step under a key of its order and time, so the trail reads in order; the oldest
     * steps go once there are more than MAX_ENTRIES.
     */
    fun addBreadCrum(value: String) {
        val n = counter.incrementAndGet()
        breadCrumData[String.format("%08d@%d", n, System.currentTimeMillis())] = value
        if (breadCrumData.size > MAX_ENTRIES) {
            breadCrumData.keys.sorted().take(breadCrumData.size - MAX_ENTRIES).forEach { breadCrumData.remove(it) }
        }
    }

    /**
     * Returns a copy, so later changes don't show in it.
     */
    fun fetchAllBreadCrum(): Map<String, String> {
       return breadCrumData.toMap()
    }

    fun clear() {
        breadCrumData.clear()
    }
}
