/*
 * Builds a partial update map for one business user's record. Chained setters store values under
 * keys that FieldNameMapper derives from BusinessUser's declared fields, and updatesAsMap returns
 * the map. Call withBusiness and withUser with non-empty ids before reading updatesAsMap;
 * otherwise it throws a FAILED_PRECONDITION RepositoryException. Each read also adds a server
 * timestamp under the ts key.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.FieldValue
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.utils.FieldNameMapper

class BusinessUserPartial {
    private val classUtil = FieldNameMapper()
    /**
     * Keys come from field names, so setting the same property twice keeps only the latest value.
     */
    private val updates: MutableMap<String, Any> = mutableMapOf()
    private var businessId: String = ""
    private var userId: String = ""

    fun withBusiness(businessId: String): BusinessUserPartial {
        this.businessId = businessId
        return this
    }

    fun withUser(userId: String): BusinessUserPartial {
        this.userId = userId
        return this
    }

    // Maps a BusinessUser property to its stored key, printing the class and its declared field names.
    private fun fieldKey(propertyName: String): String {
        println(BusinessUser::class.java.toString())
        for (field in BusinessUser::class.java.declaredFields) {
            println(field.name)
        }
        // getDeclaredField throws NoSuchFieldException when BusinessUser has no backing field with
        // exactly this name.
        return classUtil.mapName(BusinessUser::class.java.getDeclaredField(propertyName))
    }

    fun setReceiptCount(count: Long): BusinessUserPartial {
        updates[fieldKey(BusinessUser::receiptCount.name)] = count
        return this
    }

    fun setReceiptPrefix(prefix: String): BusinessUserPartial {
        updates[fieldKey(BusinessUser::receiptPrefix.name)] = prefix
        return this
    }

    fun setUpdateTime(time: Long): BusinessUserPartial {
        updates[fieldKey(BusinessUser::updateTime.name)] = time
        return this
    }

    fun setVisitTime(time: Long): BusinessUserPartial {
        updates[fieldKey(BusinessUser::visitTime.name)] = time
        return this
    }

    /**
     * The builder's own mutable map is returned, not a copy, so later setter calls change a map
     * the caller already holds.
     */
    val updatesAsMap: Map<String, Any>
        get() {
            if (businessId.isEmpty()) {
                throw RepositoryException("Business ID not specified for the update", RepositoryException.ErrorCode.FAILED_PRECONDITION)
            }
            if (userId.isEmpty()) {
                throw RepositoryException("User ID not specified for the update", RepositoryException.ErrorCode.FAILED_PRECONDITION)
            }
            updates[fieldKey(BusinessUser::ts.name)] = FieldValue.serverTimestamp()
            return updates
        }

}
