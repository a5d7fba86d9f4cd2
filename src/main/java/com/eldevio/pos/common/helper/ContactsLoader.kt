/*
 * Loads contact names and attaches them as suggestions to AutoCompleteTextView fields. Loads run
 * in a lifecycle scope and go through one ContactsRepository held in the companion, so all loader
 * instances share its cache, while each instance tracks its own pending job.
 * loadContactsIfPermitted checks the READ_CONTACTS grant and then calls loadContactsAsync, which
 * reuses cached names or fetches them; refreshContacts always fetches anew.
 */
package com.eldevio.pos.common.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eldevio.pos.common.repository.ContactsRepository
import com.eldevio.pos.common.singleton.StateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Centralized contacts loading and adapter setup.
 */
class ContactsLoader {
    /**
     * The load this instance can cancel. Each new load cancels it first, so a later request
     * replaces an earlier one.
     */
    private var loadingJob: Job? = null

    companion object {
        private const val LOG_TAG = "ContactsLoader"
        /**
         * Shared by every instance, so a cache filled through one loader is seen by the others.
         */
        val contactsRepository = ContactsRepository()
    }

    fun setAdapters(context: Context, autoCompleteViews: List<AutoCompleteTextView>) {
        // One adapter serves all the views. It is built from StateValue.nameList, not from the
        // list a fetch returns, so it shows whatever that list holds at this moment; an empty list
        // gives no suggestions.
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, StateValue.nameList)
        autoCompleteViews.forEach { autoCompleteTextView ->
            try {
                autoCompleteTextView.setAdapter(adapter)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    private fun setAdaptersOnMainThread(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        autoCompleteViews: List<AutoCompleteTextView>
    ) {
        // Launches rather than runs in place, so the adapters are set only after the caller has
        // returned.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            setAdapters(context, autoCompleteViews)
        }
    }

    fun cancelLoading() {
        loadingJob?.cancel()
        // Clearing the reference makes a second cancel do nothing.
        loadingJob = null
    }

    fun hasContactsPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Loads contacts in the lifecycle scope of [lifecycleOwner]. AutoCompleteTextView
     * adapters are always updated on the main thread.
     */
    fun loadContactsAsync(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        autoCompleteViews: List<AutoCompleteTextView>,
        onContactsLoaded: ((List<String>) -> Unit)? = null
    ) {
        loadingJob?.cancel()

        // On this path no job is stored, and the callback runs at once, before the adapters
        // launched on the main thread are set.
        if (contactsRepository.hasCachedContacts()) {
            setAdaptersOnMainThread(lifecycleOwner, context, autoCompleteViews)
            // A copy is passed, so the callback cannot change the shared name list.
            onContactsLoaded?.invoke(StateValue.nameList.toList())
            return
        }

        // The job is cancelled with the owner's lifecycle, so a destroyed owner stops the load.
        loadingJob = lifecycleOwner.lifecycleScope.launch {
            try {
                val contacts = contactsRepository.fetchContacts(context.applicationContext)
                withContext(Dispatchers.Main) {
                    setAdapters(context, autoCompleteViews)
                    onContactsLoaded?.invoke(contacts)
                }
                contacts.size
            } catch (e: Exception) {
                e.message
                CrashlyticsReff.logException(e)
            }
        }
    }

    fun loadContactsIfPermitted(
        fragment: Fragment,
        autoCompleteViews: List<AutoCompleteTextView>,
        onContactsLoaded: ((List<String>) -> Unit)? = null
    ) {
        // Returns without loading if the fragment is detached or the permission is not granted.
        val context = fragment.context ?: return
        if (!hasContactsPermission(context)) return

        // viewLifecycleOwner ties the load to the fragment's view, so it stops when the views it
        // fills are destroyed.
        loadContactsAsync(
            lifecycleOwner = fragment.viewLifecycleOwner,
            context = context.applicationContext,
            autoCompleteViews = autoCompleteViews,
            onContactsLoaded = onContactsLoaded
        )
    }

    /**
     * Force-refreshes contacts, bypassing the cache.
     */
    fun refreshContacts(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        autoCompleteViews: List<AutoCompleteTextView> = emptyList(),
        onContactsLoaded: ((List<String>) -> Unit)? = null
    ) {
        // Cancels any running load, whether it was started here or by loadContactsAsync.
        loadingJob?.cancel()
        loadingJob = lifecycleOwner.lifecycleScope.launch {
            try {
                val contacts = contactsRepository.fetchContacts(
                    context = context.applicationContext,
                    forceRefresh = true
                )
                // With no views given, only the callback receives the list, so this can refresh
                // the cache alone.
                if (autoCompleteViews.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        setAdapters(context, autoCompleteViews)
                    }
                }
                // Runs on the lifecycleScope dispatcher, which is the main thread.
                onContactsLoaded?.invoke(contacts)
            } catch (e: Exception) {
                e.message
                CrashlyticsReff.logException(e)
            }
        }
    }
}
