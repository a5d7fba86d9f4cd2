/*
 * Reads and writes staff accounts and their per-year attendance documents in Firestore for the
 * business saved on the device. The business id is looked up again on every call, so a change of
 * selection applies to the next request without re-creating the repository. Reads report through
 * RepositoryCallback, or suspend in getAttendanceDocuments, and callback failures are wrapped by
 * failure as an UNAVAILABLE RepositoryException. getAttendance and saveAttendance forward to
 * fetchAttendance and updateAttendance.
 */
package com.eldevio.pos.core.repository

import android.content.Context
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.StaffAttendance
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The selected business's staff and their attendance: one document per staff member and year
 * under business/{id}/staff/{staffId}/staffAttendance/{year}, each day a field keyed by its date.
 */
class StaffRepository @Inject constructor(@ApplicationContext private val context: Context) {

    private val firestore = FirestoreHelper()

    private fun businessId(): String = LocalSave.getSelectedBusinessId(context) ?: ""

    private fun attendanceRef(staffId: String, year: String): DocumentReference =
        firestore.getStaffAttendanceRef(businessId(), staffId).document(year)

    /**
     * Fetches all staff documents once; no listener is kept, so later changes need another call.
     */
    fun getStaffAccounts(callback: RepositoryCallback<QuerySnapshot>) {
        firestore.getStaffRef(businessId()).get()
            .addOnSuccessListener { callback.onSuccess(it) }
            .addOnFailureListener { callback.onFailure(failure(it)) }
    }

    /** The year document of the staff member the snapshot holds, or null without one. */
    fun getAttendanceReference(staffSnapshot: DocumentSnapshot?, year: String): DocumentReference? =
        staffSnapshot?.reference?.collection("staffAttendance")?.document(year)

    fun getAttendance(
        staffId: String?,
        year: String,
        callback: RepositoryCallback<DocumentSnapshot>,
        fromCache: Boolean = false
    ) {
        fetchAttendance(staffId, year, callback, fromCache)
    }

    /** Reads a staff member's attendance of one year, from the device's copy when fromCache. */
    fun fetchAttendance(
        staffId: String?,
        year: String,
        callback: RepositoryCallback<DocumentSnapshot>,
        fromCache: Boolean
    ) {
        // A null or empty id fails with FAILED_PRECONDITION before any path is built.
        if (staffId.isNullOrEmpty()) {
            callback.onFailure(RepositoryException("Staff ID not specified", RepositoryException.ErrorCode.FAILED_PRECONDITION))
            return
        }
        // Source.CACHE reads only the device's copy, so it fails when that year was never loaded;
        // the default get goes to the server when it can.
        val ref = attendanceRef(staffId, year)
        (if (fromCache) ref.get(Source.CACHE) else ref.get())
            .addOnSuccessListener { callback.onSuccess(it) }
            .addOnFailureListener { callback.onFailure(failure(it)) }
    }

    /** Every year document of a staff member's attendance. */
    suspend fun getAttendanceDocuments(staffId: String?, fromCache: Boolean): List<DocumentSnapshot> {
        // Unlike fetchAttendance, a missing id gives an empty list instead of an error.
        if (staffId.isNullOrEmpty()) return emptyList()
        val ref = firestore.getStaffAttendanceRef(businessId(), staffId)
        // await resumes with the query result or throws its exception to the caller, since this
        // path has no failure wrapping.
        return (if (fromCache) ref.get(Source.CACHE) else ref.get()).await().documents
    }

    /** Writes the given days into the year document, keeping the other days. */
    fun updateAttendance(
        staffId: String,
        year: String,
        days: Map<String, StaffAttendance>,
        callback: RepositoryCallback<Boolean>
    ) {
        // SetOptions.merge writes only the given date keys, so days already stored stay, and the
        // year document is created if it does not exist yet.
        attendanceRef(staffId, year).set(days, SetOptions.merge())
            .addOnSuccessListener { callback.onSuccess(true) }
            .addOnFailureListener { callback.onFailure(failure(it)) }
    }

    fun saveAttendance(
        staffId: String,
        year: String,
        days: Map<String, StaffAttendance>,
        callback: RepositoryCallback<Boolean>
    ) {
        updateAttendance(staffId, year, days, callback)
    }

    private fun failure(e: Exception) =
        RepositoryException(e.message ?: "Attendance could not be read or written", RepositoryException.ErrorCode.UNAVAILABLE, e)
}
