/*
 * Shows the activity log as a scrolling list in a fragment hosted by BusinessActivityLogActivity.
 * It reads the host's pending filters, hands them to ActivityLogViewModel and renders what the
 * view model's LiveData streams emit. Data moves one way: the view model publishes logs and flags,
 * the observers feed ActivityLogAdapter and toggle the list, empty-state and button views. User
 * actions go back to the view model: save and delete from rows, paging on scroll, earlier logs and
 * scroll-to-top. Scrolling also pushes the date of the topmost section back to the host's
 * subtitle. The host is always reached through a safe cast, so each host call is skipped when the
 * fragment sits in any other activity.
 */
package com.eldevio.pos.common.feature.activitylog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.eldevio.pos.common.R
import com.eldevio.pos.common.analytics.enums.ItemCreationPage
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase
import com.eldevio.pos.common.databinding.FragmentSavedLogsBinding
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.fragment.transactions.providers.TransactionProviders
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.singleton.StateValue
import java.util.Date

/**
 * Acts as the adapter's save and item-edit callback target, and creates a separate
 * ItemActionListener for row save and delete events.
 */
class SavedLogsFragment : Fragment(), SavedLogActions, ItemEditActions {

    /**
     * Assigned in onCreateView. Every view access below depends on that having run, or the
     * lateinit read throws.
     */
    lateinit var binding: FragmentSavedLogsBinding
    /**
     * Assigned in setupRecyclerView. onViewCreated calls that before observeViewModel, because
     * onLogsLoaded submits to this adapter.
     */
    private lateinit var adapter: ActivityLogAdapter
    /**
     * The delegate builds the view model lazily, on first access, which happens in onViewCreated.
     * That is after attachment, so getString here can resolve resources. When the host is not
     * BusinessActivityLogActivity or has no analytics objects, null-backed analytics instances are
     * used instead. The boolean and the two collection names are passed to the factory as given.
     */
    val viewModel: ActivityLogViewModel by viewModels {
        val activity = activity as? BusinessActivityLogActivity
        val analytics = activity?.analytics ?: AnalyticsUseCase(null)
        val analyticsRepository = activity?.analyticsUseCase ?: AnalyticsRepository(null)
        ActivityLogViewModelFactory(
            FirestoreFeature(FirebaseFirestore.getInstance()),
            analytics,
            analyticsRepository,
            true,
            getString(R.string.activity_log_collection),
            getString(R.string.log_item_collection)
        )
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_saved_logs, container, false)
        return binding.root
    }
    
    /**
     * The order matters: the adapter must exist and observers must be registered before any load
     * is started by applyActivityFilters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupRecyclerView()
        setupPreviousLogButton()
        setupScrollToTopButton()
        observeViewModel()

        val activity = activity as? BusinessActivityLogActivity
        viewModel.attachActivity(activity)

        // Apply the host activity's filters and load logs
        applyActivityFilters()
    }

    /**
     * Each filter is read from the host and may be null. A single non-null one is enough to route
     * through setFilters, and the other values are passed on as null.
     */
    private fun applyActivityFilters() {
        val activity = activity as? BusinessActivityLogActivity

        // Read all pending filters from the parent activity and apply them to the ViewModel.
        val activityTypes = activity?.activityTypes
        val userEmails   = activity?.userEmails
        val itemIds      = activity?.itemIds
        val dateRange    = activity?.dateRange

        if (activityTypes != null || userEmails != null || itemIds != null || dateRange != null) {
            // Apply type/user/item filters first
            viewModel.setFilters(activityTypes, userEmails, itemIds)
            // If a date range is pending, apply it on top
            if (dateRange != null) {
                // In this branch loadLogs is not called here; setDateRange alone follows
                // setFilters.
                viewModel.setDateRange(dateRange.first, dateRange.second)
            } else {
                viewModel.loadLogs()
            }
        } else {
            // No filters from parent activity — load default logs
            viewModel.loadLogs()
        }
    }

    /**
     * All three callbacks turn the row's activity name into a type through findActivityType before
     * reaching the view model. A save request is the same update as a status change with isSaved
     * fixed to true.
     */
    private fun createItemActionListener(): ItemActionListener {
        return object : ItemActionListener {
            override fun onSaveStatusChanged(activityName: String, logDate: Date, isSaved: Boolean) {
                val activityType = viewModel.findActivityType(activityName)
                viewModel.updateSaveStatus(activityType, logDate, isSaved)
            }
            
            override fun onSaveRequested(activityName: String, logDate: Date) {
                val activityType = viewModel.findActivityType(activityName)
                viewModel.updateSaveStatus(activityType, logDate, true)
            }
            
            override fun onDeleteRequested(activityName: String, logDate: Date) {
                val activityType = viewModel.findActivityType(activityName)
                viewModel.deleteLog(activityType, logDate)
            }
        }
    }
    
    private fun showLogList() {
        binding.emptySvg.visibility = View.GONE
        binding.previousLogRv.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.logs.observe(viewLifecycleOwner) { items -> onLogsLoaded(items) }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading -> updateLoadingState(loading) }
        viewModel.isEmpty.observe(viewLifecycleOwner) { empty -> updateNoResultsVisibility(empty) }
        viewModel.isProgressVisible.observe(viewLifecycleOwner) { loadingMore -> onLoadingChanged(loadingMore) }
    }

    private fun onLoadingChanged(loadingMore: Boolean) {
        // No UI change for this state
    }

    /**
     * Emptiness is judged by Log entries only. For example, a list holding just a Header and a
     * Footer still shows the empty state, even though the adapter is given those two items.
     */
    private fun onLogsLoaded(items: List<ActivityLogItem>) {
        val logCount = items.size
        adapter.submitList(items) {
            // Callback executed after ListAdapter commits the new list (diff complete)
            onListCommitted(items)
        }
        // Show the list only if it contains at least one log entry
        if (items.isEmpty() || items.none { it is ActivityLogItem.Log }) {
            showEmptyState()
        } else {
            showLogList()
        }
    }

    private fun onListCommitted(items: List<ActivityLogItem>) {
        items.size
    }
    
    /**
     * While loading, both the list and the empty image are hidden. When loading ends, neither is
     * restored here; onLogsLoaded sets them. The top check is false when there is no layout
     * manager, because null is not equal to 0.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.loadingBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            binding.previousLogRv.visibility = View.GONE
            binding.emptySvg.visibility = View.GONE
        }
        
        val layoutManager = binding.previousLogRv.layoutManager as? LinearLayoutManager
        val isAtTop = layoutManager?.findFirstVisibleItemPosition() == 0
        updateScrollToTopButton(isAtTop)
    }
    
    private fun updateNoResultsVisibility(isEmpty: Boolean) {
        binding.noResultsText.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun showSaveSuccess(activityLogID: String, newSaveStatus: Boolean) {
        if (Common.isValidContext(activity)) {
            Constant.resetToasty()
            Constant.toastSucess(activity, getString(R.string.save_status_updated))
        }
    }

    private fun onSaveFailed(activityLogID: String, e: Exception) {
        // Failures are not shown to the user
    }
    
    /**
     * The child-count check keeps repeated empty states from stacking several images in the same
     * container. The image is created in code and filled by Constant.loadImage.
     */
    private fun showNoLogsImage() {
        // Only add the image if the container is still empty
        val frame = binding.root.findViewById<android.widget.FrameLayout>(R.id.no_logs_image_container)
        if (frame.childCount == 0) {
            val imageView = ImageView(requireContext())
            val params = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
            )
            imageView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.adjustViewBounds = true
            frame.addView(imageView)
            
            Constant.loadImage(activity,
                "https://images.example/sales_counter/no_activity_logs_found.png",
                imageView
            )
        }
    }
    
    /**
     * The adapter receives a date callback, this fragment twice (for its SavedLogActions and
     * ItemEditActions roles) and a fresh item action listener.
     */
    private fun setupRecyclerView() {
        adapter = ActivityLogAdapter(
            { date -> onDateSelected(date) },
            this,
            this,
            createItemActionListener()
        )

        binding.previousLogRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SavedLogsFragment.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each transition to idle queues its own delayed call to clearSubtitleDate two
                    // seconds later. Earlier queued calls are not removed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reset the search shortly after scrolling stops
                        binding.root.postDelayed({
                            (activity as? BusinessActivityLogActivity)?.clearSubtitleDate()
                        }, 2000)
                    }
                }
                
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast is unchecked, and it relies on the LinearLayoutManager set just
                    // above. When the list is empty, findFirstVisibleItemPosition returns
                    // RecyclerView.NO_POSITION (-1).
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = manager.childCount
                    var totalItemCount = manager.itemCount
                    var firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                    // Load more logs when near the end
                    val emptyNow = viewModel.isEmpty.value ?: false
                    // Paging starts within five items of the end. For example, 10 visible rows
                    // starting at position 40 with 55 items gives 50 >= 50, so it loads. The check
                    // runs on every scroll callback, so loadMoreLogs and recordSavedEvent can fire
                    // many times while the user stays near the end.
                    if (!emptyNow && (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 5)) {
                        viewModel.loadMoreLogs()
                        (activity as? BusinessActivityLogActivity)?.recordSavedEvent()
                    }

                    // Update scroll button visibility
                    updateScrollToTopButton(firstVisibleItemPosition == 0)
                    // Always show scroll to top button when not at top
                    setScrollDownButtonVisible(firstVisibleItemPosition > 0)

                    // The bounds check also filters out the -1 position of an empty list before
                    // the current list is indexed.
                    val logAdapter = this@SavedLogsFragment.adapter
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < logAdapter.itemCount) {
                        when (val item = logAdapter.currentList.getOrNull(firstVisibleItemPosition)) {
                            is ActivityLogItem.Header -> {
                                (activity as? BusinessActivityLogActivity)?.updateSubtitleDate(item.date)
                            }
                            is ActivityLogItem.Log -> {
                                // Find the nearest preceding header and use its date
                                for (i in firstVisibleItemPosition downTo 0) {
                                    // The scan includes the starting position and goes down to 0,
                                    // stopping at the first Header. For example, in [Header "Mon",
                                    // Log, Log] starting at 2, it checks 2, 1 and 0 and picks
                                    // "Mon". If there is no Header, the subtitle is left as it
                                    // was.
                                    val prevItem = logAdapter.currentList.getOrNull(i)
                                    if (prevItem is ActivityLogItem.Header) {
                                        (activity as? BusinessActivityLogActivity)?.updateSubtitleDate(prevItem.date)
                                        break
                                    }
                                }
                            }
                            is ActivityLogItem.Footer -> {
                                // Find the nearest preceding header and use its date
                                for (i in firstVisibleItemPosition downTo 0) {
                                    val prevItem = logAdapter.currentList.getOrNull(i)
                                    if (prevItem is ActivityLogItem.Header) {
                                        (activity as? BusinessActivityLogActivity)?.updateSubtitleDate(prevItem.date)
                                        break
                                    }
                                }
                            }
                            null -> {}
                        }
                    }
                }
            })
        }
    }
    
    /**
     * Called by the adapter with a date string, which is passed straight to the host subtitle.
     */
    private fun onDateSelected(date: String) {
        (activity as? BusinessActivityLogActivity)?.updateSubtitleDate(date)
    }
    
    private fun setupPreviousLogButton() {
        binding.showPrevButton.setOnClickListener { onPreviousLogClicked(it) }
    }

    /**
     * With no layout manager the position falls back to 0; with an empty list it is -1, and
     * getOrNull then yields null. In those cases, and whenever the top item is a Header or Footer,
     * the no-argument loadLogsBefore is used. A Log without a timestamp uses the current time.
     * Either way, loadLogs runs right afterwards through reloadLogs.
     */
    private fun onPreviousLogClicked(view: View) {
        val layoutManager = binding.previousLogRv.layoutManager as? LinearLayoutManager
        val firstVisiblePos = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val items = adapter.currentList
        val currentItem = items.getOrNull(firstVisiblePos)
        if (currentItem is ActivityLogItem.Log) {
            val type = viewModel.findActivityType(currentItem.log.type)
            val date = currentItem.log.timestamp?.toDate() ?: Date()
            viewModel.loadLogsBefore(type, date)
        } else {
            viewModel.loadLogsBefore()
        }
        reloadLogs()
    }
    
    private fun setupScrollToTopButton() {
        binding.scrollDownBtn.setOnClickListener { onScrollToTopClicked(it) }
    }

    /**
     * The view model is refreshed with both arguments null before the smooth scroll to position 0
     * starts.
     */
    private fun onScrollToTopClicked(view: View) {
        viewModel.refresh(null, null)
        binding.previousLogRv.smoothScrollToPosition(0)
    }
    
    private fun showEmptyState() {
        binding.emptySvg.visibility = View.VISIBLE
        binding.previousLogRv.visibility = View.GONE
        showNoLogsImage()
    }
    
    /**
     * Controls scrollDownBtn. The scroll listener calls it with true whenever the first visible
     * position is above 0.
     */
    private fun setScrollDownButtonVisible(isScrolledDown: Boolean) {
        binding.scrollDownBtn.visibility = if (isScrolledDown) View.VISIBLE else View.GONE
    }
    
    /**
     * Despite its name, this controls showPrevButton. The button shows only when the list is at
     * the top, isLoading is not true (null counts as not loading) and the list view is visible. So
     * every load hides it.
     */
    private fun updateScrollToTopButton(isAtTop: Boolean) {
        val showButton = isAtTop && 
                        viewModel.isLoading.value != true && 
                        binding.previousLogRv.visibility == View.VISIBLE
        binding.showPrevButton.visibility = if (showButton) View.VISIBLE else View.GONE
    }
    
    // SavedLogActions interface implementations
    override fun toggleSaveStatus(activityLogId: String, currentSaveStatus: Boolean) {
        // The view model receives the log id and the literal false rather than currentSaveStatus.
        // The success callback shows a toast only when the host context passes
        // Common.isValidContext; failures produce no UI.
        viewModel.updateSavedStatus(
            activityLogId,
            false,
            { showSaveSuccess(activityLogId, it) },
            { error -> onSaveFailed(activityLogId, error) }
        )
    }

    /**
     * Reload all logs from scratch.
     */
    fun reloadLogs() {
        // Public entry point that runs the same default load used when the host has no filters.
        viewModel.loadLogs()
    }

    /**
     * Nothing happens without a host, when StaffHelper.checkCanAddItems returns true, or when no
     * item editor class is registered with TransactionProviders. The variant id goes into "oid"
     * for any item missing from StateValue.allItemsMap, and for any cached item whose itemMode is
     * not "simple". A cached null entry also gets it, since null differs from "simple".
     */
    override fun openItemEditor(itemId: String, variantId: String?) {
        val hostActivity: Context? = activity
        if (hostActivity != null) {
            val check = StaffHelper.checkCanAddItems(hostActivity, true)
            if (!check) {
                val itemEditorClass = TransactionProviders.itemEditor?.clazz
                if (itemEditorClass != null) {
                    val intent = Intent(hostActivity, itemEditorClass)
                    intent.putExtra("id", itemId)
                    if (StateValue.allItemsMap.containsKey(itemId)) {
                        val item = StateValue.allItemsMap[itemId]
                        if (item?.itemMode != "simple") {
                            intent.putExtra("oid", variantId)
                        }
                    } else {
                        intent.putExtra("oid", variantId)
                    }
                    intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPage.ACTIVITY_LOG.value)
                    // The intent carries FLAG_ACTIVITY_CLEAR_TASK but not FLAG_ACTIVITY_NEW_TASK.
                    // Android applies the clear-task behaviour only together with NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    hostActivity.startActivity(intent)
                }
            }
        }
    }
}
