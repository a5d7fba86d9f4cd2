/*
 * Runs a repository chat query for the given text and publishes the chats found; a failed query
 * publishes an empty list, the same as no match.
 */
package app.ui.screens.chat.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.loading.BaseViewModel
import app.repository.Repository
import h.j.a.t.chat.ChatItem
import kotlinx.coroutines.launch

/**
 * Finds the customer's chats that match a text.
 */
internal class SearchViewModel(context: Context, repository: Repository) :
    BaseViewModel(context, repository) {

    private val resultsData = MutableLiveData<List<ChatItem>>()
    val results: LiveData<List<ChatItem>> = resultsData

    /**
     * Each call starts its own request, and whichever request finishes last sets the results.
     */
    fun search(query: String) {
        launch {
            resultsData.value = try {
                repository.getChatsPage(0, searchQuery = query)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
