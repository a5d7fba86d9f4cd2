package com.eldevio.pos.common.feature.activitylog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.firestore.FirebaseFirestore
import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.ColorRes
import com.eldevio.pos.common.DimensRes
import com.eldevio.pos.common.FontRes
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.TextStyleRes
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.LandingSource
import com.eldevio.pos.common.analytics.usecase.ActivityLogAnalytics
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.base.BaseActivity
import com.eldevio.pos.common.databinding.ActivityBusinessActivityLogBinding
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.helper.SyneVikGo
import com.eldevio.pos.common.service.RemoteConfigService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Screen for viewing business activity logs in Live and Saved tabs
 */
class BusinessActivityLogActivity : BaseActivity(), ActivityLifecycleCounter {

    /**
     * The landing source travels as its key in the "from_action" extra, and onCreate reads it back
     * under the same name.
     */
    companion object {
        fun start(context: Context, landingSource: LandingSource = LandingSource.SIDE_NAVIGATION) {
            val intent = Intent(context, BusinessActivityLogActivity::class.java)
            intent.putExtra("from_action", landingSource.key)
            context.startActivity(intent)
        }
    }

    private var startCount = 0
    private var resumeCount = 0
    private var pauseCount = 0
    private var maxConcurrentCount = 0
    private var liveEventCount = 0
    private var savedEventCount = 0

    override fun recordStart() {
        startCount++
    }

    override fun recordResume() {
        resumeCount++
    }

    override fun recordPause() {
        pauseCount++
    }

    fun recordLiveEvent() {
        // maxConcurrentCount always holds the larger of the two running totals, and onDestroy
        // reports it as liveEventCount.
        liveEventCount++
        maxConcurrentCount = maxOf(liveEventCount, savedEventCount)
    }

    fun recordSavedEvent() {
        savedEventCount++
        maxConcurrentCount = maxOf(liveEventCount, savedEventCount)
    }

    lateinit var binding: ActivityBusinessActivityLogBinding
    val viewModel: ActivityLogViewModel by viewModels { createViewModelFactory() }

    val analytics = ActivityLogAnalytics(AmplitudeAnalytics.getTracker())
    val analyticsUseCase = AnalyticsRepository(AmplitudeAnalytics.getTracker())
    
    private var liveLogsFragment: LiveLogsFragment? = null
    private var savedLogsFragment: SavedLogsFragment? = null
    
    // Filter state - tracking selected filters
    private var selectedDates: MutableSet<String> = mutableSetOf()
    var activityTypes: List<String>? = null
        private set
    var userEmails: List<String>? = null
        private set
    var itemIds: List<String>? = null
        private set
    private var staffNames: List<String> = emptyList()
    private var itemNames: List<String> = emptyList()
    private var activityNames: List<String> = emptyList()
    
    // Date range state - single end date, start date calculated automatically (30 days back)
    private var selectedEndDate: Date? = null // Selected end date from calendar
    var dateRange: Pair<Date, Date>? = null // (start, end) - auto-calculated start and user-selected end
        private set
    
    // Date formatter for user-friendly format (MMM d, yyyy)
    private val displayDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
    // Input format for RemoteConfig date (dd/MM/yyyy)
    private val inputDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is LiveLogsFragment -> liveLogsFragment = fragment
                is SavedLogsFragment -> savedLogsFragment = fragment
            }
        }
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityBusinessActivityLog)
        binding.lifecycleOwner = this
        setupClickListeners()
        setupViewPager()
        observeViewModel()

        // Attach activity reference to ViewModel for date range access
        viewModel.attachActivity(this)

        // Track landing source, defaulting to side navigation
        val source = intent.getStringExtra("from_action") ?: LandingSource.SIDE_NAVIGATION.key
        // An unknown or stale key falls back to SIDE_NAVIGATION instead of failing.
        val landingSource = LandingSource.values().find { it.key == source } ?: LandingSource.SIDE_NAVIGATION
        analytics.trackLanding(landingSource)
        
        // Load logs
        viewModel.loadLogs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs whenever this instance is destroyed, which includes recreation on a
        // configuration change, so each instance reports only its own counters. startCount is sent
        // as background, resumeCount as foreground and pauseCount as minimized.
        analytics.trackSession(
            liveEventCount = maxConcurrentCount,
            background = startCount,
            foreground = resumeCount,
            minimized = pauseCount,
            datesViewed = selectedDates.size,
            staffNames = staffNames,
            itemNames = itemNames,
            activityNames = activityNames
        )
    }

    /**
     * Clear the date shown in the subtitle
     */
    fun clearSubtitleDate() {
        // A null subtitle makes the observer hide the subtitle view.
        viewModel.setSubtitleDate(null)
    }

    /**
     * Show the given date in the subtitle
     */
    fun updateSubtitleDate(date: String) {
        viewModel.setSubtitleDate(date)
    }

    private fun setupViewPager() {
        val adapter = LogsPagerAdapter(this)
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> {
                    // Live tab
                    tab.customView = createTabView(getString(StringResources.liveLogsTab), null)
                }
                1 -> {
                    // Saved tab
                    tab.customView = createTabView(getString(StringResources.savedLogsTab), ColorConstants.savedTabIcon)
                }
            }
        }.attach()
    }
    
    /**
     * Create custom tab view with text and optional icon
     */
    private fun createTabView(text: String, iconRes: Int?): android.view.View {
        val tabLayout = android.widget.LinearLayout(this)
        tabLayout.orientation = android.widget.LinearLayout.HORIZONTAL
        tabLayout.gravity = Gravity.CENTER
        tabLayout.setPadding(0, 0, 0, 0)
        
        // Add icon when provided
        iconRes?.let {
            val icon = android.widget.ImageView(this)
            val iconDrawable = ContextCompat.getDrawable(this, it)
            icon.setImageDrawable(iconDrawable)
            // Converts 16dp to pixels. At density 2.0 this gives 32px.
            val iconSize = (16 * icon.resources.displayMetrics.density).toInt() // 16dp
            icon.setColorFilter(ContextCompat.getColor(this, ColorRes.tabIconTint))
            icon.layoutParams = android.widget.LinearLayout.LayoutParams(iconSize, iconSize).apply {
                setMargins(0, 0, icon.resources.getDimensionPixelSize(DimensRes.tabIconMargin), 0)
                gravity = Gravity.CENTER_VERTICAL
            }
            tabLayout.addView(icon)
        }
        
        // Add text
        val textView = TextView(this)
        textView.text = text
        textView.textSize = 16f
        // Don't use default MATERIAL text style to avoid uppercase
        textView.isAllCaps = false
        
        // Set text color
        val textColor = 0xFF121212.toInt()
        textView.setTextColor(textColor)
        
        // Try to apply the tab text appearance
        try {
            // A text appearance can override size and color, so both are set again right after it
            // to keep 16sp and the fixed color.
            textView.setTextAppearance(TextStyleRes.tabTextAppearance)
            textView.textSize = 16f // Override with 16sp
            textView.setTextColor(textColor) // Ensure color is set
        } catch (e: Exception) {
            // Fallback: try to get font from resources
            try {
                // On failure only the typeface is tried, and the size and color set earlier
                // remain. If the font also fails, the default typeface stays.
                val typeface = textView.resources.getFont(FontRes.tabFont)
                textView.typeface = typeface
            } catch (e2: Exception) {
                // If font not available, keep default
            }
        }
        
        textView.layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        tabLayout.addView(textView)
        
        return tabLayout
    }

    private fun observeViewModel() {
        viewModel.subtitle.observe(this) { subtitle ->
            if (subtitle != null) {
                binding.subtitleText.text = subtitle
                binding.subtitleText.visibility = android.view.View.VISIBLE
            } else {
                binding.subtitleText.visibility = android.view.View.GONE
            }
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.helpButton.setOnClickListener {
            SyneVikGo.openArticle("11951354")
        }

        binding.dateFilterButton.setOnClickListener {
            showDatePicker()
        }

        binding.clearDateButton.setOnClickListener {
            clearDateFilter()
        }

        binding.filterButton.setOnClickListener {
            showFilterDialog()
        }
    }

    /**
     * Show date picker for selecting end date only.
     * Start date is automatically calculated as 30 days before end date.
     * Selectable range: the later of activityHistoryStartDate (from RemoteConfig) and 30 days ago, up to today
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        
        // Get start date from RemoteConfig
        val startDateStr = RemoteConfigService.getActivityHistoryStartDate()
        // A missing or unparsable config string throws here, becomes null, and leaves the 30-day
        // bound in force.
        val configStartDate = try {
            inputDateFormat.parse(startDateStr)
        } catch (e: Exception) {
            null
        }
        
        // Calculate 30 days back from today
        val today30DaysAgo = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -30)
        }.time
        
        // Use the later of configStartDate and today30DaysAgo as minimum date
        val minDateForPicker = if (configStartDate != null && configStartDate.after(today30DaysAgo)) {
            configStartDate
        } else {
            today30DaysAgo
        }
        
        // If we have a previously selected date, show it
        selectedEndDate?.let { endDate ->
            calendar.time = endDate
        }
        
        val datePickerDialog = android.app.DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val newCalendar = Calendar.getInstance()
                // Month is zero-based, as the picker supplies it. The calendar starts from now, so
                // the chosen day keeps the current time of day.
                newCalendar.set(year, month, dayOfMonth)
                val selectedEndDate = newCalendar.time
                applyEndDate(selectedEndDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        
        // Set min date to configured start date (or 30 days ago, whichever is later)
        datePickerDialog.datePicker.minDate = minDateForPicker.time
        
        // Set max date to today
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        
        // Add clear button if date is selected
        if (selectedEndDate != null) {
            datePickerDialog.setButton(android.app.DatePickerDialog.BUTTON_NEUTRAL, getString(StringResources.clearDate)) { _, _ ->
                clearDateFilter()
            }
        }
        
        datePickerDialog.show()
    }
    
    /**
     * Apply end date filter and track analytics.
     * Start date is automatically calculated as 30 days before end date.
     * Ensures start date is not earlier than configured activityHistoryStartDate from RemoteConfig.
     */
    private fun applyEndDate(endDate: Date) {
        selectedEndDate = endDate
        
        // Calculate start date as 30 days before end date, but ensure it's not earlier than configured start date
        val startDateStr = RemoteConfigService.getActivityHistoryStartDate()
        val configStartDate = try {
            inputDateFormat.parse(startDateStr)
        } catch (e: Exception) {
            null
        }
        
        // Calculate 30 days back from end date
        val calculatedStartDate = Calendar.getInstance().apply {
            time = endDate
            // With an end date of day D at the current clock time, the start is D minus 30 days at
            // the same clock time. A later config date replaces it, and that date carries the
            // midnight time from parsing.
            add(Calendar.DAY_OF_MONTH, -30)
        }.time
        
        // Use the later of calculatedStartDate and configStartDate
        val startDate = if (configStartDate != null && configStartDate.after(calculatedStartDate)) {
            configStartDate
        } else {
            calculatedStartDate
        }
        
        // Store range for querying
        dateRange = Pair(startDate, endDate)
        
        // Track analytics with end date
        analytics.trackDateFilter(endDate)
        
        // Display format: "Jan 15, 2024" (user-friendly)
        val dateString = displayDateFormat.format(endDate)
        // The set holds display strings, so picking the same day twice counts once in datesViewed.
        // Clearing the filter does not remove entries, so earlier picks still count in the
        // session.
        selectedDates.add(dateString)
        
        updateDateLabel()
        
        // Update fragments with date range
        refreshFragmentsDateRange()
    }
    
    /**
     * Refresh fragments with current date range (end date selected, start date auto-calculated as 30 days before)
     */
    private fun refreshFragmentsDateRange() {
        val range = dateRange
        if (range != null) {
            // A null fragment reference means the adapter has not created that page yet, and the
            // page is skipped here.
            liveLogsFragment?.viewModel?.setDateRange(range.first, range.second)
            savedLogsFragment?.viewModel?.setDateRange(range.first, range.second)
        } else {
            // Clear date range
            liveLogsFragment?.viewModel?.clearDateRange()
            savedLogsFragment?.viewModel?.clearDateRange()
        }
    }

    /**
     * Show filter dialog for activity type, staff and item filters
     */
    private fun showFilterDialog() {
        val dialog = ActivityLogFilterDialog.FACTORY.create(
            activityTypes = activityTypes,
            userEmails = userEmails,
            itemVariantIds = itemIds,
            onFilterApplied = { newActivityTypes, newUserEmails, newItemIds, activityNamesList, staffNamesList, itemNamesList ->
                applyFiltersToFragments(
                    newActivityTypes,
                    newUserEmails,
                    newItemIds,
                    activityNamesList,
                    staffNamesList,
                    itemNamesList
                )
            }
        )
        dialog.show(supportFragmentManager, "ActivityLogFilterDialog")
    }

    /**
     * Apply filter changes to fragments
     */
    private fun applyFiltersToFragments(
        newActivityTypes: List<String>?,
        newUserEmails: List<String>?,
        newItemIds: List<String>?,
        newActivityNames: List<String>?,
        newStaffNames: List<String>?,
        newItemNames: List<String>?
    ) {
        activityTypes = newActivityTypes
        userEmails = newUserEmails
        itemIds = newItemIds
        // Name lists are stored as empty rather than null, so analytics always receives a list.
        // The ID lists stay nullable.
        staffNames = newStaffNames ?: emptyList()
        itemNames = newItemNames ?: emptyList()
        activityNames = newActivityNames ?: emptyList()
        
        // Track filter analytics with human-readable names
        analytics.trackFiltersApplied(
            staffNames = staffNames,
            itemNames = itemNames,
            activityNames = activityNames
        )
        
        // Update filter badge to show active filters
        updateFilterBadge()
        
        // Update fragments' ViewModels with new filters
        liveLogsFragment?.let { fragment ->
            fragment.viewModel.setFilters(newActivityTypes, newUserEmails, newItemIds)
            // Filters are applied first and the current range is pushed again afterwards. When no
            // range is set, nothing here clears one.
            dateRange?.let { (start, end) ->
                fragment.viewModel.setDateRange(start, end)
            }
        }
        savedLogsFragment?.let { fragment ->
            fragment.viewModel.setFilters(newActivityTypes, newUserEmails, newItemIds)
            dateRange?.let { (start, end) ->
                fragment.viewModel.setDateRange(start, end)
            }
        }
    }

    /**
     * Update date label text
     */
    private fun updateDateLabel() {
        if (selectedEndDate != null) {
            binding.dateLabel.text = displayDateFormat.format(selectedEndDate!!)
            binding.clearDateButton.visibility = android.view.View.VISIBLE
        } else {
            binding.dateLabel.text = getString(StringResources.selectDate)
            binding.clearDateButton.visibility = android.view.View.GONE
        }
    }
    
    /**
     * Clear selected date and reset to default
     */
    private fun clearDateFilter() {
        selectedEndDate = null
        // Both the end date and the derived range are reset together, so dateRange is never left
        // without selectedEndDate.
        dateRange = null
        updateDateLabel()
        refreshFragmentsDateRange()
    }

    /**
     * Update filter badge visibility
     */
    private fun updateFilterBadge() {
        // Only the ID lists decide the badge, and null and empty both count as no filter. The date
        // filter has its own label and clear button.
        val hasFilters = !activityTypes.isNullOrEmpty() ||
                        !userEmails.isNullOrEmpty() ||
                        !itemIds.isNullOrEmpty()
        binding.filterBadge.visibility = if (hasFilters) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }


    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val firestoreFeature = FirestoreFeature(FirebaseFirestore.getInstance())
        return ActivityLogViewModelFactory(
            firestoreFeature = firestoreFeature,
            analytics = analytics,
            analyticsUseCase = analyticsUseCase,
            context = null,
            userEmailLabelId = getString(StringResources.userEmailLabel),
            missingItemLabelId = getString(StringResources.missingItemLabel)
        )
    }

    private inner class LogsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * The count must match the two positions handled in createFragment and in the
         * TabLayoutMediator callback. Any other position throws.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = LiveLogsFragment()
                    // The reference is kept so that filter and date changes can reach this page.
                    // It is replaced each time the adapter creates the page again.
                    liveLogsFragment = fragment
                    fragment
                }
                1 -> {
                    val fragment = SavedLogsFragment()
                    savedLogsFragment = fragment
                    fragment
                }
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }
}
