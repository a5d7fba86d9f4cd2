package app.ui.pagination

import android.content.Context
import android.net.ConnectivityManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.Logger

/**
 * Abstract Pagination scroll listener to implement your logic
 */
abstract class PaginationScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {


    // The current offset index of data already loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0

    /**
     * Returns the largest position, or 0 for an empty array.
     */
    private fun findMax(lastVisibleItemPositions: IntArray): Int {
        var max = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                max = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i]
            }
        }
        return max
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // After detach this listener ignores scroll events.
        val layoutManager = layoutManager ?: return
        super.onScrolled(recyclerView, dx, dy)

        // The total number of items in the dataset after the last load
        val totalItemCount = layoutManager.itemCount

        // The largest value of lastVisible items positions of the last rows.
        // This needs to be calculated in case of staggered grid layout
        val lastVisibleItemPosition: Int = when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                findMax(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            else -> 0
        }

        // A drop of more than one item, such as a refresh, resets the page. From 20 items, 19 does
        // not reset and 18 does. Loading is forced back on only when the list is empty.
        if (totalItemCount < previousTotalItemCount - 1) {
            Logger.log("PAGEPAGE", "totalItemCount < previousTotalItemCount: totalItemCount: $totalItemCount, previousTotalItemCount: $previousTotalItemCount")
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count. The loading row alone adds one item, so it does not count.
        if (loading && totalItemCount > previousTotalItemCount + 1) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // While offline nothing changes, and the check repeats on the next scroll event.
            if (isNetworkAvailable(recyclerView.context)) {
                currentPage++
                onLoadMore(currentPage, totalItemCount, recyclerView)
                // Further requests are blocked until the item count grows.
                loading = true
            }
        }
    }

    /**
     * Resets the pagination state
     */
    fun reset() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    private var visibleThreshold = 5
    private var layoutManager: RecyclerView.LayoutManager? = layoutManager


    /**
     * Drops the layout manager reference, so onScrolled returns immediately from then on.
     */
    fun detach() {
        layoutManager = null
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }


    /**
     * The first call receives page 1, because currentPage is incremented before this call.
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
