/*
 * Builds Firestore references for a business's data, almost all under business/{businessId}, with
 * getUsers as the one top-level collection. The getters compose: a document getter calls the
 * matching collection getter, and that getter calls getBusinessRef, so every business path starts
 * from one place. Building a reference reads and writes nothing; callers run their reads, writes
 * and queries on the returned objects.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

class FirestoreHelper {


    /**
     * The shared default Firestore instance, which every reference built here points into.
     */
    private val db = FirebaseFirestore.getInstance()



    /**
     * Builds the same path as getStaffRef: business/{businessId}/staff.
     */
    fun getAttendanceReff(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("staff")
    }

    open fun getBusinessRef(businessId: String): DocumentReference {
        return db.collection("business").document(businessId)
    }

    /**
     * Example: business b1 and user u1 give business/b1/users/u1.
     */
    open fun getBusinessUserRef(businessId: String, userId: String): DocumentReference {
        return getBusinessUsersRef(businessId).document(userId)
    }

    open fun getBusinessUsersRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("users")
    }

    fun getCategoriesRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("category")
    }

    open fun getCategoryRef(businessId: String, catId: String): DocumentReference {
        return getCategoriesRef(businessId).document(catId)
    }

    fun getExpensesByDatesRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("expense")
    }

    fun getPayrollRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("staffSalaryPayment")
    }

    /**
     * Example: ids b1, p1 and x1 give business/b1/items/p1/activity/x1.
     */
    fun getProductActivityRef(
        businessId: String,
        productId: String,
        activityId: String
    ): DocumentReference {
        return getProductRef(
            businessId,
            productId
        ).collection("activity").document(activityId)
    }

    fun getProductRef(businessId: String, productId: String): DocumentReference {
        return getProductsRef(businessId).document(productId)
    }

    open fun getProductsRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("items")
    }

    /**
     * Builds the same collection path as getPurchaseItemsRef inline, then selects the document.
     */
    open fun getPurchaseItemRef(businessId: String, purchaseItemId: String): DocumentReference {
        return getBusinessRef(
            businessId
        ).collection("purchaseItems").document(purchaseItemId)
    }

    open fun getPurchaseItemsRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("purchaseItems")
    }

    open fun getPurchaseRef(businessId: String, purchaseId: String): DocumentReference {
        return getPurchases(businessId).document(purchaseId)
    }

    open fun getPurchases(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("purchases")
    }

    open fun getReceiptRef(businessId: String, receiptId: String): DocumentReference {
        return getReceiptsRef(businessId).document(receiptId)
    }

    open fun getReceiptsRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("receipts")
    }

    fun getSaleEventsByDatesRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("a1")
    }

    open fun getSaleRef(businessId: String, saleId: String): DocumentReference {
        return getSalesRef(businessId).document(saleId)
    }

    open fun getSalesRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("sales")
    }

    /**
     * Nested under one staff document, business/{businessId}/staff/{staffId}/staffAttendance, so
     * these entries sit below the documents returned by getStaffRef.
     */
    fun getStaffAttendanceRef(businessId: String, staffId: String): CollectionReference {
        return getBusinessRef(businessId).collection("staff").document(
            staffId
        ).collection("staffAttendance")
    }

    open fun getStaffRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("staff")
    }

    fun getStockEventsByDatesRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("a2")
    }

    fun getTrashRef(businessId: String): CollectionReference {
        return getBusinessRef(businessId).collection("trash")
    }

    /**
     * The only path not scoped to a business: the root users collection, separate from the
     * per-business users collection of getBusinessUsersRef.
     */
    fun getUsers(): CollectionReference {
        return db.collection("users")
    }

}
