/*
 * Shows a paged list of activity log entries grouped under date headers, loaded by a view model
 * built over Firestore. It keeps the host activity's subtitle date and two floating buttons in
 * step with scrolling. onViewCreated wires the adapter, buttons and observers, attaches the host
 * activity to the view model, and then applies filters read from the host. After that, the view
 * model's LiveData pushes lists, loading state and progress into the views. Adapter callbacks come
 * back through listener interfaces that the fragment implements or creates, and each becomes a
 * view model call.
 */
package com.eldevio.pos.common.feature.activitylog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.eldevio.pos.common.R
import com.eldevio.pos.common.analytics.enums.ItemCreationPage
import com.eldevio.pos.common.analytics.usecase.ActivityLogAnalytics
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.databinding.FragmentLiveLogsBinding
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.fragment.transactions.providers.ItemPageProviders
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.singleton.StateValue
import java.util.Date

/**
 * Every host-activity call casts with as?, so under any other host those calls do nothing and the
 * factory falls back to analytics objects built with null.
 */
class LiveLogsFragment : Fragment(), ActivityLogSaveListener, ItemSelectionListener {
    private lateinit var adapter: ActivityLogAdapter
    private lateinit var binding: FragmentLiveLogsBinding
    /**
     * The lazy delegate builds the factory on first access, in onViewCreated, when the fragment is
     * attached, so activity and getString are usable there.
     */
    val viewModel: ActivityLogViewModel by viewModels {
        createViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every setup helper reads binding, so it must be assigned here before onViewCreated runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.live_logs, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created first because submitLogs and the scroll listener use the lateinit
        // adapter, and LiveData observers can deliver a value as soon as they are registered.
        setupRecyclerView()
        setupResetClick()
        setupScrollTopClick()
        observeViewModel()
        viewModel.attachActivity(activity as? BusinessActivityLogActivity)
        // Filters are applied last, after the observers exist, so the lists produced by the filter
        // calls reach the adapter.
        loadActivityFilters()
    }

    override fun onActivityLogSaveToggled(
        activityLogId: String,
        currentSaveStatus: Boolean
    ) {
        // The inverted status is sent, and onSuccess receives the resulting state, which picks the
        // saved or unsaved toast text.
        viewModel.updateSavedStatus(
            activityLogId = activityLogId,
            saveStatus = !currentSaveStatus,
            onSuccess = { isSaved ->
                showSaveToast(isSaved)
            },
            onError = { error -> onError(error) }
        )
    }

    override fun onItemSelected(itemId: String, variantId: String?) {
        val context: Context? = activity
        // Navigation continues only when a context exists and
        // StaffHelper.checkCanAddItems(context, true) returns false. It also needs a registered
        // creation provider with an activity class, and otherwise nothing happens.
        if (context != null && !StaffHelper.checkCanAddItems(context, true)) {
            val activityClass =
                ItemPageProviders.getItemCreationProvider()?.getActivityClass()
            if (activityClass != null) {
                val intent = Intent(context, activityClass)
                intent.putExtra("id", itemId)
                // The variant id goes into "oid" unless the item is found in
                // StateValue.allItemsMap with itemMode "simple". Items missing from the map always
                // get it, even when it is null.
                if (StateValue.allItemsMap.containsKey(itemId)) {
                    val items: Items? = StateValue.allItemsMap[itemId]
                    // Simple items have no variants to open
                    if (items?.itemMode != "simple") {
                        intent.putExtra("oid", variantId)
                    }
                } else {
                    intent.putExtra("oid", variantId)
                }
                intent.putExtra(
                    "Item_Creation_Page_Viewed_From",
                    ItemCreationPage.ACTIVITY_LOG.value
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.logs.observe(viewLifecycleOwner) { items ->
            submitLogs(items)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
        viewModel.isProgressVisible.observe(viewLifecycleOwner) { isVisible ->
            onProgressChanged(isVisible)
        }
        viewModel.consumeSaveCompleted.observe(viewLifecycleOwner) {
            // The value is not used here
        }
    }

    private fun submitLogs(items: List<ActivityLogItem>) {
        // The list is submitted before the check, so the adapter holds headers and footers even
        // when the empty state is shown.
        adapter.submitList(items)
        // Only Log rows count as content, so a list of just [Header, Footer] still shows the empty
        // state.
        if (items.isEmpty() || items.none { it is ActivityLogItem.Log }) {
            showEmptyState()
        } else {
            showList()
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        // While loading, both the list and the empty view are hidden, and they reappear only on
        // the next submitLogs call.
        if (isLoading) {
            binding.listView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        }
        val layoutManager = binding.listView.layoutManager as? LinearLayoutManager
        // The reset button depends on isLoading, so its state is recomputed whenever loading
        // changes. An empty list reports position -1 and counts as not at the top.
        updateScrollTopState(
            isAtTop = layoutManager != null &&
                layoutManager.findFirstVisibleItemPosition() == 0
        )
    }

    private fun onProgressChanged(isVisible: Boolean) {
        binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showSaveToast(isSaved: Boolean) {
        // This check keeps the toast from showing once the fragment no longer has a usable
        // activity.
        if (Common.isValidContext(activity)) {
            val message =
                if (isSaved) {
                    getString(R.string.activity_log_saved)
                } else {
                    getString(R.string.activity_log_unsaved)
                }
            Constant.resetToasty()
            Constant.toastSucess(activity, message)
        }
    }

    private fun onError(error: Exception) {
        // Save errors are ignored
    }

    private fun setupRecyclerView() {
        adapter = ActivityLogAdapter(
            onDateClickListener = { date -> onDateClicked(date) },
            selectionListener = this,
            saveListener = this,
            actionListener = createLogActionListener()
        )
        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.adapter = adapter
        // The listener drives three things: clearing the subtitle when idle, paging near the end,
        // and tracking the subtitle date and button visibility.
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each idle transition posts its own clear after 2000 ms, and none of these is
                    // cancelled. A quick scroll, stop and scroll again can therefore clear a date
                    // that was set in between.
                    binding.root.postDelayed({
                        (activity as? BusinessActivityLogActivity)?.clearSubtitleDate()
                    }, 2000)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                // Load more logs when scrolled within five items of the end
                if (viewModel.isProgressVisible.value != true) {
                    // For example, with 8 visible rows, the first at 40 and 52 items, 48 >= 47
                    // loads more; with the first at 38, 46 < 47 does not. The progress guard stops
                    // repeated requests only while a page is visibly loading.
                    if (visibleItemCount + firstVisibleItemPosition >= itemCount - 5) {
                        viewModel.loadMoreLogs()
                        (activity as? BusinessActivityLogActivity)?.recordLiveEvent()
                    }
                }
                // At position 0 the reset button may show, and beyond it the scroll-top button
                // shows. The NO_POSITION value -1 hides both.
                updateScrollTopState(firstVisibleItemPosition == 0)
                setTopButtonVisible(firstVisibleItemPosition > 0)
                if (firstVisibleItemPosition >= 0 &&
                    firstVisibleItemPosition < adapter.itemCount
                ) {
                    val items = adapter.currentList
                    // The subtitle shows the date of the nearest header at or above the first
                    // visible row.
                    when (val item = items.getOrNull(firstVisibleItemPosition)) {
                        is ActivityLogItem.Header -> {
                            (activity as? BusinessActivityLogActivity)
                                ?.updateSubtitleDate(item.date)
                        }
                        is ActivityLogItem.Log -> {
                            // This walks backward down to index 0. If no header exists above a Log
                            // row, the subtitle keeps its previous date.
                            var markerIndex = firstVisibleItemPosition
                            while (markerIndex > -1) {
                                val marker = adapter.currentList.getOrNull(markerIndex)
                                if (marker is ActivityLogItem.Header) {
                                    (activity as? BusinessActivityLogActivity)
                                        ?.updateSubtitleDate(marker.date)
                                    break
                                }
                                markerIndex--
                            }
                        }
                        is ActivityLogItem.Footer -> {
                            // Footer rows use the same backward search as Log rows.
                            var markerIndex = firstVisibleItemPosition
                            while (markerIndex > -1) {
                                val marker = adapter.currentList.getOrNull(markerIndex)
                                if (marker is ActivityLogItem.Header) {
                                    (activity as? BusinessActivityLogActivity)
                                        ?.updateSubtitleDate(marker.date)
                                    break
                                }
                                markerIndex--
                            }
                        }
                        null -> Unit
                    }
                }
            }
        })
    }

    private fun updateScrollTopState(isAtTop: Boolean) {
        // The button shows only when the list is at the top, nothing is loading and the list
        // itself is visible, so it stays hidden over the empty state.
        val shouldShow =
            isAtTop && viewModel.isLoading.value != true && binding.listView.visibility == View.VISIBLE
        binding.resetButton.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onDateClicked(date: String) {
        (activity as? BusinessActivityLogActivity)?.updateSubtitleDate(date)
    }

    private fun onResetClicked(view: View) {
        val layoutManager = binding.listView.layoutManager as? LinearLayoutManager
        // A missing layout manager falls back to 0. An empty list gives -1, getOrNull returns
        // null, and the no-argument branch runs.
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        when (val item = adapter.currentList.getOrNull(firstVisiblePosition)) {
            is ActivityLogItem.Log -> {
                // The top log's type and timestamp anchor the request, and a log without a
                // timestamp uses the current time.
                val activityType = viewModel.findActivityType(item.log.type)
                val date = item.log.timestamp?.toDate() ?: Date()
                viewModel.loadLogsBefore(activityType, date)
            }
            else -> {
                viewModel.loadLogsBefore()
            }
        }
        // resetFilters runs right after loadLogsBefore on every reset tap, so the order of these
        // two view model calls is fixed here.
        refreshLogs()
    }

    private fun onScrollTopClicked(view: View) {
        // Both refresh arguments are null, and the scroll to 0 starts without waiting for the
        // refresh to finish.
        viewModel.refresh(null, null)
        binding.listView.smoothScrollToPosition(0)
    }

    fun setupResetClick() {
        binding.resetButton.setOnClickListener { onResetClicked(it) }
    }

    fun setupScrollTopClick() {
        binding.scrollTopButton.setOnClickListener { onScrollTopClicked(it) }
    }

    fun showEmptyState() {
        binding.emptyView.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        showEmptyImage()
    }

    fun showList() {
        binding.emptyView.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
    }

    fun showEmptyImage() {
        val container: ViewGroup = binding.root.findViewById<FrameLayout>(R.id.empty_image_container)
        // The image is added only while the container is empty, so it is created and loaded once
        // per view and reused by later empty states.
        if (container.childCount == 0) {
            val imageView = ImageView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                adjustViewBounds = true
            }
            container.addView(imageView)
            // The image loads from a remote address into the new ImageView, which is scaled to fit
            // the container's width.
            Constant.loadImage(activity, "https://storage.example/FCMImages%2Fsales_counter%2Fno_activity_logs_found.png?alt=media", imageView)
        }
    }

    private fun setTopButtonVisible(visible: Boolean) {
        binding.scrollTopButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refreshLogs() {
        viewModel.resetFilters()
    }

    fun loadActivityFilters() {
        val businessActivity = activity as? BusinessActivityLogActivity
        val activityTypes = businessActivity?.activityTypes
        val userEmails = businessActivity?.userEmails
        val itemIds = businessActivity?.itemIds
        val dateRange = businessActivity?.dateRange
        // If the host supplies no filters of any kind, the filters are only reset.
        if (activityTypes == null && userEmails == null && itemIds == null && dateRange == null) {
            viewModel.resetFilters()
            return
        }
        // A date range replaces the reset, and otherwise the filters are reset first. setFilters
        // then runs with possibly null lists: only userEmails set gives resetFilters, then
        // setFilters(null, emails, null).
        if (dateRange != null) {
            viewModel.setDateRange(dateRange.first, dateRange.second)
        } else {
            viewModel.resetFilters()
        }
        viewModel.setFilters(activityTypes, userEmails, itemIds)
    }

    fun createLogActionListener(): ActivityLogActionListener {
        return object : ActivityLogActionListener {
            override fun onLogSaveChanged(
                activityName: String,
                logDate: Date,
                isSaved: Boolean
            ) {
                // Each callback maps the adapter's activity name to a type through
                // findActivityType before calling the view model.
                val activityType = viewModel.findActivityType(activityName)
                viewModel.updateSaveStatus(activityType, logDate, isSaved)
            }

            override fun onLogDateSelected(activityName: String, logDate: Date) {
                val activityType = viewModel.findActivityType(activityName)
                // Selecting a log date goes through updateSaveStatus with true, the same path as
                // saving that log.
                viewModel.updateSaveStatus(activityType, logDate, true)
            }

            override fun onLogDeleted(activityName: String, logDate: Date) {
                val activityType = viewModel.findActivityType(activityName)
                viewModel.deleteLog(activityType, logDate)
            }
        }
    }

    private fun createViewModelFactory(): ActivityLogViewModelFactory {
        val businessActivity = activity as? BusinessActivityLogActivity
        // Without the expected host, both analytics dependencies are built with null.
        val analytics = businessActivity?.analytics
            ?: ActivityLogAnalytics(null)
        val analyticsUseCase = businessActivity?.analyticsUseCase
            ?: AnalyticsRepository(null)
        return ActivityLogViewModelFactory(
            firestoreFeature = FirestoreFeature(
                FirebaseFirestore.getInstance()
            ),
            analytics = analytics,
            analyticsUseCase = analyticsUseCase,
            calendar = null,
            collectionName = getString(R.string.live_logs_collection),
            storagePath = getString(R.string.live_logs_storage_path)
        )
    }
}
