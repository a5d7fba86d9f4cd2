package com.zenmevan.nudgecorev2.Sentinel.core

import java.util.concurrent.ConcurrentHashMap

object BreadCrumData {
    private val breadCrumData = ConcurrentHashMap<String, String>()

    fun addBreadCrum(value: String) {}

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
