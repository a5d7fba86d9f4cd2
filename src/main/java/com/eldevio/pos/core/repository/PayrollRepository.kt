package com.eldevio.pos.core.repository

import android.content.Context
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The salary payments of the selected business's staff (business/{id}/staffSalaryPayment), each
 * listing in monthsAdded the months (yyyyMM) it covers.
 */
class PayrollRepository @Inject constructor(@ApplicationContext private val context: Context) {

    private val firestore = FirestoreHelper()
    private var businessId: String = ""
    private val listeners = mutableListOf<ListenerRegistration>()

    fun initialize() {
        businessId = LocalSave.getSelectedBusinessId(context) ?: ""
    }

    /**
     * The payments of one month, or all of them without a month. Once fetched, the device's copy
     * is read; before that the list is watched, so later changes come to the callback too.
     */
    fun getPayrolls(fetched: Boolean, callback: RepositoryCallback<QuerySnapshot>, monthKey: String?) {
        if (businessId.isEmpty()) initialize()
        var query: com.google.firebase.firestore.Query = firestore.getPayrollRef(businessId)
        monthKey?.toIntOrNull()?.let { query = query.whereArrayContains("monthsAdded", it) }
        if (fetched) {
            query.get(Source.CACHE)
                .addOnSuccessListener { callback.onSuccess(it) }
                .addOnFailureListener { callback.onFailure(failure(it)) }
        } else {
            listeners.add(query.addSnapshotListener { value, error ->
                when {
                    error != null -> callback.onFailure(failure(error))
                    value != null -> callback.onSuccess(value)
                }
            })
        }
    }

    fun removeListeners() {
        listeners.forEach { it.remove() }
        listeners.clear()
    }

    fun clear() {
        removeListeners()
        businessId = ""
    }

    private fun failure(e: Exception) =
        RepositoryException(e.message ?: "Payments could not be read", RepositoryException.ErrorCode.UNAVAILABLE, e)
}
