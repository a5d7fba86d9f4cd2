package com.eldevio.pos.common.service

import android.content.Context
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.UserDeviceInfo
import com.eldevio.pos.common.singleton.StateValue
import com.google.firebase.firestore.DocumentReference
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What is kept for this device of the signed-in user (its printers), in users/{uid}/devices/{deviceId}.
 * The last copy read or written is held in StateValue.userDeviceInfo.
 */
@Singleton
class DeviceInfoService @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    private fun deviceDocument(): DocumentReference? =
        Reff.getUser(context)?.collection("devices")?.document(LocalSave.getDeviceId(context))

    /**
     * The device's info, or null when nothing was saved yet. With fresh false the copy already
     * held is enough; with fresh true the document is read again, as before a change is written.
     */
    suspend fun getUserDeviceInfo(fresh: Boolean): UserDeviceInfo? {
        if (!fresh) {
            StateValue.userDeviceInfo?.let { return it }
        }
        val info = deviceDocument()?.get()?.await()?.toObject(UserDeviceInfo::class.java)
        StateValue.userDeviceInfo = info
        return info
    }

    suspend fun updateUserDeviceInfo(info: UserDeviceInfo) {
        deviceDocument()?.set(info)?.await()
        StateValue.userDeviceInfo = info
    }
}
