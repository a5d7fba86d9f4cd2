package com.eldevio.pos.common.repository

import android.content.Context
import android.provider.ContactsContract
import com.eldevio.pos.common.singleton.StateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The names of the phone's contacts, read once and kept in StateValue.nameList for the name
 * fields' suggestions. Reading needs the READ_CONTACTS permission.
 */
class ContactsRepository {

    fun hasCachedContacts(): Boolean = StateValue.nameList.isNotEmpty()

    /** The contacts' names, sorted; read again from the phone only when forced or not yet read. */
    suspend fun fetchContacts(context: Context, forceRefresh: Boolean = false): List<String> {
        if (!forceRefresh && hasCachedContacts()) return StateValue.nameList.toList()
        val names = withContext(Dispatchers.IO) {
            val found = sortedSetOf<String>()
            context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                null, null, null
            )?.use { cursor ->
                val column = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                while (column >= 0 && cursor.moveToNext()) {
                    cursor.getString(column)?.trim()?.takeIf { it.isNotEmpty() }?.let { found.add(it) }
                }
            }
            found.toList()
        }
        StateValue.nameList = ArrayList(names)
        return names
    }
}
