package com.eldevio.pos.common.feature.weighingmachine.usecase

import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.singleton.StateValue
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

/**
 * Turns the weighing machine on or off for the signed-in user: stored on the user's document and
 * kept in StateValue.users, which the sales screens read.
 */
class UpdateWeighingMachineStatusUseCase {

    suspend fun enable() = update(true)

    suspend fun disable() = update(false)

    private suspend fun update(enabled: Boolean) {
        val fields = hashMapOf<String, Any>("weighingMachineEnabled" to enabled)
        if (enabled) fields["weighingMachineConfiguredAtleastOnce"] = true
        Reff.users.document(Reff.byUserId()).set(fields, SetOptions.merge()).await()
        StateValue.users?.let {
            it.weighingMachineEnabled = enabled
            if (enabled) it.weighingMachineConfiguredAtleastOnce = true
        }
    }
}
