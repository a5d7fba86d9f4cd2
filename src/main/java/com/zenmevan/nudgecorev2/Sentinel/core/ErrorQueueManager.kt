package com.zenmevan.nudgecorev2.Sentinel.core

import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory

class ErrorQueueManager {

    /**
     * The category, subcategory and error may each be null.
     */
    fun addError(
        msg: String,
        cat: SentinelCategory?,
        subCat: SentinelSubCategory?,
        error: Throwable?
    ) {

    }
}
