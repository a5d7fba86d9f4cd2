/*
 * Persists the remembered weighing machines as a JSON array in SharedPreferences, next to two
 * plain keys for the most recently saved device. getSavedDevices reads the list and falls back to
 * the plain keys only when no list has been written. saveDevice and removeDevice read the current
 * list and write the whole list back each time.
 */
package com.eldevio.pos.common.feature.weighingmachine

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldevio.pos.common.feature.weighingmachine.models.WeighingMachineDevice

/**
 * Preferences manager for weighing machine device settings
 * Supports storing multiple saved devices
 */
class WeighingMachinePreferences(
    private val preferences: SharedPreferences
) {
    
    fun getLastAddress(): String? = preferences.getString(KEY_LAST_ADDRESS, null)
    
    fun getLastName(): String? = preferences.getString(KEY_LAST_NAME, null)
    
    fun getSavedDevices(): List<SavedWeighingMachineDevice> {
        val devicesJson = preferences.getString(KEY_SAVED_DEVICES, null)
        if (devicesJson != null) {
            // Once the list key exists it wins, even when it holds an empty array or fails to
            // parse. In both cases the result is an empty list and the single-device keys are not
            // consulted.
            return try {
                val type = object : TypeToken<List<SavedWeighingMachineDevice>>() {}.type
                Gson().fromJson(devicesJson, type)
            } catch (e: Exception) {
                emptyList()
            }
        }

        // Fallback: use single last device if available
        val lastAddress = getLastAddress()
        val lastName = getLastName()
        if (lastAddress != null && lastName != null) {
            return listOf(SavedWeighingMachineDevice(lastAddress, lastName, isLastConnected = true))
        }

        return emptyList()
    }
    
    fun saveDevice(device: WeighingMachineDevice) {
        // Dropping any entry with the same address keeps addresses unique and moves the saved
        // device to the end. For example, saving A over [A(last), B] gives [B, A(last)].
        val savedDevices = getSavedDevices().filter { it.address != device.address }.map { it.copy(isLastConnected = false) }.toMutableList()
        savedDevices.add(SavedWeighingMachineDevice(device.address, device.name, isLastConnected = true))
        
        val json = Gson().toJson(savedDevices)
        // The list and the single-device keys are written in two separate edits, each applied
        // asynchronously.
        preferences.edit().putString(KEY_SAVED_DEVICES, json).apply()
        
        // Also update single device preferences
        preferences.edit()
            .putString(KEY_LAST_ADDRESS, device.address)
            .putString(KEY_LAST_NAME, device.name)
            .apply()
    }
    
    /**
     * Only the list is rewritten, so the single-device keys still hold the removed device. Because
     * the list key now exists, those keys no longer feed getSavedDevices.
     */
    fun removeDevice(address: String) {
        val savedDevices = getSavedDevices().toMutableList()
        savedDevices.removeAll { it.address == address }
        
        val json = Gson().toJson(savedDevices)
        preferences.edit().putString(KEY_SAVED_DEVICES, json).apply()
    }
    
    companion object {
        private const val KEY_LAST_ADDRESS = "last_weighing_device_address"
        private const val KEY_LAST_NAME = "last_weighing_device_name"
        private const val KEY_SAVED_DEVICES = "saved_weighing_devices"
    }
}
