/*
 * Keeps this device's sync state for the selected business in step with the business-wide sync
 * marker in Firestore. trackBusinessSyncDoc watches businessSyncStatus/default; for each
 * server-confirmed lastSyncTs it stores the value in lastSyncTime, posts it, and writes this
 * device's StaffSyncStatus carrying that timestamp. trackStaffSyncDocs watches every
 * staffSyncStatus document and posts the list, but only after lastSyncTime has been set, so
 * trackBusinessSyncDoc must produce a value first. isInSync then checks the posted entries against
 * lastSyncTime. clearAll also swaps in new LiveData objects, so observers of the old instances
 * stop getting updates.
 */
package com.eldevio.pos.common.helper

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.SetOptions
import com.eldevio.pos.common.singleton.StateValue

class FirestoreSyncHelper(val context: Context) {
    val db = FirebaseFirestore.getInstance()
    private var staffStateSyncDocStateListener: ListenerRegistration? = null
    private var businessSyncDocStateListener: ListenerRegistration? = null
    var lastSyncTime: Timestamp? = null
    var syncStatesLiveData = MutableLiveData<MutableList<StaffSyncStatus>>()
    var lastSyncTimeLiveData = MutableLiveData<Timestamp>()

    fun clearAll() {
        lastSyncTime = null
        syncStatesLiveData = MutableLiveData<MutableList<StaffSyncStatus>>()
        lastSyncTimeLiveData = MutableLiveData<Timestamp>()
        businessSyncDocStateListener?.remove()
        staffStateSyncDocStateListener?.remove()
    }

    fun clearListeners() {
        staffStateSyncDocStateListener?.remove()
        businessSyncDocStateListener?.remove()
    }

    /**
     * Returns without writing when no user is signed in. The merge write leaves fields of an
     * existing status document that this object does not set unchanged.
     */
    private fun checkSync(lastBusinessSyncTs: Timestamp) {
        System.out.println("Checking staff sync")
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val staffStateSync = StaffSyncStatus()
        staffStateSync.deviceId = LocalSave.getDeviceId(context)
        staffStateSync.userId = user.uid
        staffStateSync.deviceTimestamp = System.currentTimeMillis()
        staffStateSync.version = StateValue.buildVersionCode
        staffStateSync.versionName = StateValue.buildVersionName
        staffStateSync.userName = user.displayName ?: user.email ?: ""
        // The document id joins user and device, for example "u1|d1x", so each user-device pair
        // keeps a single status document that later calls overwrite.
        staffStateSync.id = staffStateSync.userId + "|" + staffStateSync.deviceId + "x"
        staffStateSync.businessSyncTs = lastBusinessSyncTs
        staffStateSync.deviceModel = Build.MODEL
        staffStateSync.deviceName = Build.DEVICE
        staffStateSync.deviceManufacturer = Build.MANUFACTURER
        staffStateSync.deviceProduct = Build.PRODUCT
        db.collection("business").document(LocalSave.getSelectedBusinessId(context))
            .collection("staffSyncStatus").document(staffStateSync.id).set(staffStateSync, SetOptions.merge())

    }

    /**
     * Returns false when any entry's businessSyncTs is more than 300 s and less than 129600 s (36
     * h) behind lastSyncTime. Example: lastSyncTime 10000 s and entry 9000 s give a lag of 1000,
     * so the result is false. A lag of 200 s or of 200000 s counts as in sync, and an empty list
     * gives true. lastSyncTime and every businessSyncTs must be non-null, or the !! throws.
     */
    fun isInSync(states: List<StaffSyncStatus>): Boolean {

        states.forEach {
            val diff = lastSyncTime!!.seconds - it.businessSyncTs!!.seconds
            System.out.println(diff)
            if (lastSyncTime!!.seconds - it.businessSyncTs!!.seconds > 300L && lastSyncTime!!.seconds - it.businessSyncTs!!.seconds < 129600.0)
                return false
        }


        return true
    }

    fun trackBusinessSyncDoc() {
        businessSyncDocStateListener =
            db.collection("business").document(LocalSave.getSelectedBusinessId(context))
                .collection("businessSyncStatus").document("default")
                .addSnapshotListener(MetadataChanges.INCLUDE) { value, error ->
                    if (value != null && value.exists()) {
                        // Snapshots with pending local writes are skipped, so only
                        // server-confirmed values move lastSyncTime.
                        val source = if (value.metadata.hasPendingWrites()) "Local" else "Server"
                        if (source == "Local") return@addSnapshotListener;

                        val ts = value.getTimestamp("lastSyncTs")!!
                        System.out.println(
                            "1. Business sync triggerred " + ts
                        )

                        val ts2 = value.getTimestamp("lastSyncTs")!!
                        // Applies only the first value, or one at least 300 s newer. For example,
                        // with stored 1000 s and incoming 1200 s the update is ignored and no
                        // status is written.
                        if (lastSyncTime == null || ts2.seconds - this.lastSyncTime!!.seconds >= 300L) {
                            lastSyncTime = ts2
                            lastSyncTimeLiveData.postValue(ts2)
                            checkSync(ts2)
                        }
                    }
                }
    }

    fun trackStaffSyncDocs() {
        staffStateSyncDocStateListener =
            db.collection("business").document(LocalSave.getSelectedBusinessId(context))
                .collection("staffSyncStatus")
                .addSnapshotListener(MetadataChanges.INCLUDE) { value, error ->
                    if (value != null && !value.metadata.isFromCache && lastSyncTime != null) {
                        System.out.println("2. Staff sync complete " + value.metadata.hasPendingWrites());
                        val stateList = mutableListOf<StaffSyncStatus>()
                        value.documents.forEach { stateSync ->
                            val staffSync = stateSync.toObject(StaffSyncStatus::class.java)!!
                            // A missing syncTimestamp is set to the current time, so every posted
                            // entry has a non-null value.
                            if (staffSync.syncTimestamp == null) {
                                staffSync.syncTimestamp = Timestamp.now()
                            }
                            stateList.add(staffSync)
                        }
                        // postValue lets the listener callback publish regardless of the thread it
                        // runs on.
                        syncStatesLiveData.postValue(stateList)

                    }

                }
    }
}
