/*
 * Shows a bottom sheet where the user picks activity-log filters on three tabs: activity types,
 * people and item variants. The companion factory stores the starting selections and a callback on
 * a new instance. onViewCreated copies those selections into a working set and an original set,
 * sets up the three lists, starts a live staff listener and loads item variants. Each toggle edits
 * a working set, then recomputes the buttons and tab badges by comparing it with the original
 * sets. Apply hands the selections and their labels to the callback, and item variants are paged
 * 25 at a time through a name search.
 */
package com.eldevio.pos.common.feature.activitylog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.ColorRes
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.common.singleton.StateValue

class ActivityLogFilterDialog : BottomSheetDialogFragment() {

  /**
   * Starting selections passed to create; onViewCreated reads them once and copies them into the
   * working and original sets. Null means nothing is preselected.
   */
  private var initialActivityTypes: List<String>? = null
  private var initialUserEmails: List<String>? = null
  private var initialItemVariantIds: List<String>? = null
  /**
   * Receives activity types, user emails and item-variant ids, then their display labels, in that
   * order; each list is null when nothing of that kind is selected.
   */
  private var filterListener: ((List<String>?, List<String>?, List<String>?, List<String>?, List<String>?, List<String>?) -> Unit)? = null
  /**
   * Live staff query registration; replaced on each subscribeToStaff call and removed in onDestroy
   * so snapshots stop updating the lists after the fragment is gone.
   */
  private var snapshotRegistration: ListenerRegistration? = null

  private var rootView: View? = null
  private var closeIcon: ImageView? = null
  private var activityTabText: TextView? = null
  private var personTabText: TextView? = null
  private var itemTabText: TextView? = null
  private var activityBadge: View? = null
  private var personBadge: View? = null
  private var itemBadge: View? = null
  private var activityRecycler: RecyclerView? = null
  private var personRecycler: RecyclerView? = null
  private var itemSection: LinearLayout? = null
  private var activitySection: LinearLayout? = null
  private var infoButton: Button? = null
  private var clearButton: Button? = null
  private var applyButton: Button? = null
  private var searchField: EditText? = null
  private var itemRecycler: RecyclerView? = null

  /**
   * These adapters must be created by the setup methods before anything touches them;
   * clearAllFilters checks only two of them with isInitialized.
   */
  private lateinit var itemVariantAdapter: ItemVariantAdapter
  private lateinit var filterOptionsAdapter: FilterOptionAdapter
  private lateinit var personFilterAdapter: FilterOptionAdapter
  /**
   * 0 is the activity tab, 1 the person tab and 2 the item tab; it picks the visible section and
   * the badge that is hidden.
   */
  private var selectedTab = 0
  /**
   * Set only by onApplyClicked, just before it dismisses, so that close skips the unsaved-changes
   * warning.
   */
  private var filtersApplied = false

  /**
   * Paging state over the search-filtered variants: pageIndex counts pages already shown,
   * loadingPage blocks re-entry from scroll callbacks, and hasMorePages turns false once the last
   * item is shown.
   */
  private var pageIndex = 0
  private val pageSize = 25
  private var loadingPage = false
  private var hasMorePages = true
  private var searchQuery: String = ""

  /**
   * allItemVariants holds every variant built from the shared item list, and pagedItemVariants
   * holds only the ones already handed to the adapter.
   */
  private val allItemVariants: MutableList<ItemVariantOption> = mutableListOf()
  private val pagedItemVariants: MutableList<ItemVariantOption> = mutableListOf()

  private val selectedItemVariantIds: MutableSet<String> = mutableSetOf()
  private val selectedActivityTypes: MutableSet<String> = mutableSetOf()
  private val selectedUserEmails: MutableSet<String> = mutableSetOf()

  /**
   * Selections as they were when the sheet opened. Set equality compares contents, so turning an
   * option on and then off again counts as unchanged.
   */
  private val originalActivityTypes: MutableSet<String> = mutableSetOf()
  private val originalUserEmails: MutableSet<String> = mutableSetOf()
  private val originalItemVariantIds: MutableSet<String> = mutableSetOf()

  /**
   * The option adapters share these lists by reference, so callers change the list and then notify
   * the adapter.
   */
  private val activityOptions: MutableList<FilterOption> = mutableListOf()
  private val personOptions: MutableList<FilterOption> = mutableListOf()
  private val staffAccounts: MutableList<StaffAccount> = mutableListOf()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The root is kept so that initViews can look up the child views after creation.
    rootView = inflater.inflate(LayoutIds.dialog_activity_log_filter, container, false)
    return rootView!!
  }

  /**
   * Sets the sheet and its peek height to 85% of the screen height, so a 2000 px display gives
   * 1700 px. Starting expanded with skip-collapsed means the sheet opens fully, and a drag down
   * hides it instead of stopping at a collapsed height.
   */
  override fun onStart() {
    super.onStart()
    val dialog = dialog
    if (dialog != null) {
      val bottomSheet: FrameLayout? = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
      if (bottomSheet != null) {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val displayMetrics = resources.displayMetrics
        val heightPx = (displayMetrics.heightPixels * 0.85).toInt()
        bottomSheet.layoutParams.height = heightPx
        behavior.setPeekHeight(heightPx)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setDraggable(true)
        behavior.setHideable(true)
        behavior.setSkipCollapsed(true)
      }
    }
  }

  /**
   * Cancelling by back press or an outside touch is handled apart from dismiss(), so the warning
   * is also raised here.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    warnUnsavedChanges()
  }

  /**
   * Warns before closing; applying never warns because onApplyClicked sets filtersApplied before
   * it calls this.
   */
  override fun dismiss() {
    warnUnsavedChanges()
    super.dismiss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Recreated by the fragment manager, the sheet has no listener to apply to, so it closes.
    if (filterListener == null) {
      dismissAllowingStateLoss()
      return
    }
    // Each starting list goes into both sets, so hasUnsavedChanges starts false and Apply starts
    // disabled.
    initialActivityTypes?.let {
      selectedActivityTypes.addAll(it)
      originalActivityTypes.addAll(it)
    }
    initialUserEmails?.let {
      selectedUserEmails.addAll(it)
      originalUserEmails.addAll(it)
    }
    initialItemVariantIds?.let {
      selectedItemVariantIds.addAll(it)
      originalItemVariantIds.addAll(it)
    }
    // Order matters: views are found before the setup calls attach adapters, and the adapters
    // exist before staff snapshots and variant paging call into them. The saved tab is then shown,
    // and the buttons and badges are computed last from the filled sets.
    initViews()
    setupActivityList()
    setupPersonList()
    setupVariantList()
    subscribeToStaff()
    loadItemVariants()
    reselectTab()
    bindClickListeners()
    updateActionButtons()
    updateSectionBadges()
    updateSectionBadges()
  }

  override fun onDestroy() {
    super.onDestroy()
    snapshotRegistration?.remove()
  }

  /**
   * A missing id leaves its field null, and every later use of these fields is null-safe.
   */
  private fun initViews() {
    rootView?.let { root ->
      closeIcon = root.findViewById(IdConstants.close_icon)
      activityTabText = root.findViewById(IdConstants.activity_tab)
      personTabText = root.findViewById(IdConstants.person_tab)
      itemTabText = root.findViewById(IdConstants.item_tab)
      activityBadge = root.findViewById(IdConstants.activity_badge)
      personBadge = root.findViewById(IdConstants.person_badge)
      itemBadge = root.findViewById(IdConstants.item_badge)
      activityRecycler = root.findViewById(IdConstants.activity_recycler)
      personRecycler = root.findViewById(IdConstants.person_recycler)
      itemSection = root.findViewById(IdConstants.item_section)
      activitySection = root.findViewById(IdConstants.activity_section)
      infoButton = root.findViewById(IdConstants.info_button)
      clearButton = root.findViewById(IdConstants.clear_button)
      applyButton = root.findViewById(IdConstants.apply_button)
      searchField = root.findViewById(IdConstants.search_field)
      itemRecycler = root.findViewById(IdConstants.item_recycler)
    }
  }

  /**
   * Maps several spellings of an activity type to one label, so "stock_add" and "stock_added" both
   * show the stock-added text. An unknown type is shown as its raw key.
   */
  private fun getActivityTypeLabel(activityType: String): String {
    return when (activityType) {
      "stock_added", "stock_add" -> getString(StringResources.stock_added)
      "stock_removed", "stock_remove" -> getString(StringResources.stock_removed)
      "price_edit", "price_edited" -> getString(StringResources.price_edited)
      "item_price_edited" -> getString(StringResources.item_price_edited)
      "item_update", "item_updated", "item_modified" -> getString(StringResources.item_modified)
      "item_delete", "item_deleted" -> getString(StringResources.item_deleted)
      else -> activityType
    }
  }

  /**
   * Returns null when the id matches no loaded variant; onApplyClicked's mapNotNull then drops it,
   * so the label list can be shorter than the id list.
   */
  private fun getItemVariantName(itemId: String): String? {
    return allItemVariants.firstOrNull { it.id == itemId }?.name
  }

  /**
   * Returns null when no staff account matches or the name is empty. subscribeToStaff never puts
   * the signed-in user into staffAccounts, so that email also yields null.
   */
  private fun getStaffDisplayName(userEmail: String): String? {
    val staff = staffAccounts.firstOrNull { it.email == userEmail }
    return if (staff?.name?.isNotEmpty() == true) staff.name else null
  }

  private fun hasUnsavedChanges(): Boolean {
    return selectedActivityTypes != originalActivityTypes ||
      selectedUserEmails != originalUserEmails ||
      selectedItemVariantIds != originalItemVariantIds
  }

  /**
   * Warns only if the selection changed and was not applied, and only while an activity is
   * attached to show the toast.
   */
  private fun warnUnsavedChanges() {
    if (hasUnsavedChanges() && !filtersApplied) {
      val activity = activity
      if (activity != null) {
        val message = getString(StringResources.unsaved_filter_changes)
        Constant.resetToasty()
        Constant.toastWarning(activity, message)
      }
    }
  }

  /**
   * Rebuilds the variants from the shared item list each time it runs, including every time the
   * item tab is selected. It makes one option per price unit of each item and copies the selected
   * flag from the working set at build time. Paging restarts at page 0, and if any variant exists
   * the first page is shown and a search watcher is attached.
   */
  private fun loadItemVariants() {
    pageIndex = 0
    hasMorePages = true
    val items = StateValue.allItemsList
    allItemVariants.clear()
    pagedItemVariants.clear()
    // With no shared items both variant lists stay empty, and the adapter is not updated.
    if (items == null || items.isEmpty()) {
      if (allItemVariants.isNotEmpty()) {
        loadNextPage()
        // Setup search after list is populated
        setupSearch()
      }

      return
    }
    for (item in items) {
      // An item without price units adds no options.
      val variants = item.price_unit ?: continue
      for (variant in variants) {
        val option = ItemVariantOption(
          itemId = item.getoId() ?: "",
          variantId = variant.id ?: "",
          name = item.name ?: "Unknown Item",
          unitName = variant.unitString,
          imageUrl = variant.images?.firstOrNull()?.url,
          shape = item.shape,
          // Selection keys combine the item id and the variant id
          selected = selectedItemVariantIds.contains("${item.getoId()}::${variant.id}")
        )
        allItemVariants.add(option)
      }
    }
    if (allItemVariants.isNotEmpty()) {
      loadNextPage()
      // Setup search after list is populated
      setupSearch()
    }

  }

  /**
   * Filters again on every call, using a case-insensitive substring match on the name, then takes
   * the slice for pageIndex. With 60 matches, successive calls give items 0–25, 25–50 and 50–60.
   * After the third call, end equals the size, so hasMorePages becomes false.
   */
  private fun loadNextPage() {
    if (loadingPage || !hasMorePages) return
    loadingPage = true
    val filteredList = if (searchQuery.isNotEmpty()) {
      allItemVariants.filter { it.name.contains(searchQuery, ignoreCase = true) }
    } else {
      allItemVariants
    }
    val start = pageIndex * pageSize
    val end = minOf(start + pageSize, filteredList.size)
    // When no item is left at this offset, paging stops without touching the adapter.
    if (start >= filteredList.size) {
      hasMorePages = false
      loadingPage = false
      return
    }
    val pageItems = filteredList.subList(start, end)
    // Page 0 replaces the adapter's contents, for example after a new search, and later pages add
    // to the end.
    if (pageIndex == 0) {
      pagedItemVariants.clear()
      pagedItemVariants.addAll(pageItems)
      itemVariantAdapter.replaceItems(pageItems)
    } else {
      pagedItemVariants.addAll(pageItems)
      itemVariantAdapter.appendItems(pageItems)
    }
    pageIndex++
    hasMorePages = end < filteredList.size
    loadingPage = false
    itemRecycler?.post { itemRecycler?.requestLayout() }
  }

  private fun subscribeToStaff() {
    val businessId = LocalSave.getSelectedBusinessId(context)
    if (!Utils.isStringValid(businessId)) return
    // Drops any earlier registration so that only one listener rebuilds the shared lists.
    snapshotRegistration?.remove()
    snapshotRegistration = Reff.getBusinessStaff(businessId)
      .addSnapshotListener { snapshots, error ->
        if (error != null) return@addSnapshotListener
        if (snapshots == null) return@addSnapshotListener
        staffAccounts.clear()
        personOptions.clear()
        FirebaseAuth.getInstance().currentUser?.uid
        val currentUserEmail = FirebaseAuth.getInstance().currentUser?.email
        if (currentUserEmail != null) {
          personOptions.add(
            FilterOption(currentUserEmail, getString(StringResources.current_user), selectedUserEmails.contains(currentUserEmail), 1)
          )
        }
        for (doc in snapshots.getDocuments()) {
          try {
            val staff = doc.toObject(StaffAccount::class.java)
            // Documents without an email and the signed-in user's own account are left out, as are
            // documents whose conversion throws.
            if (staff != null && staff.email != null && staff.email != currentUserEmail) {
              staffAccounts.add(staff)
              val name = if (staff.name?.isNotEmpty() == true) staff.name else (staff.email?.substringBefore("@") ?: getString(StringResources.unknown_user))
              personOptions.add(
                FilterOption(staff.email!!, name!!, selectedUserEmails.contains(staff.email!!), 1)
              )
            }
          } catch (e: Exception) {
            // Skip invalid docs
            doc.id
          }
        }
        personOptions.size
        // A full refresh is needed because the shared list was rebuilt in place.
        personFilterAdapter.notifyDataSetChanged()
      }
  }

  /**
   * Each text change resets paging and loads page 0 against the new query, so the list always
   * restarts at the top of the filtered results.
   */
  private fun setupSearch() {
    searchField?.addTextChangedListener(object : TextWatcher{
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

      }

      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

      }

      override fun afterTextChanged(editable: Editable?) {
        searchQuery = editable?.toString() ?: ""
        restartPaging()
        loadNextPage()
      }

    })
  }

  private fun setupVariantList() {
    // The adapter starts empty and is filled only by loadNextPage.
    itemVariantAdapter = ItemVariantAdapter(mutableListOf()) { variant ->
      onItemVariantToggled(variant)
    }
    itemRecycler?.let { recycler ->
      recycler.layoutManager = LinearLayoutManager(context)
      recycler.adapter = itemVariantAdapter
      recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          // The cast relies on the LinearLayoutManager set just above.
          val lm = recyclerView.layoutManager as LinearLayoutManager
          val total = lm.itemCount
          val lastVisible = lm.findLastVisibleItemPosition()
          // Load the next page when close to the end of the list
          if (!loadingPage && hasMorePages && lastVisible >= total - 5) {
            loadNextPage()
          }
        }
      })
    }
  }

  /**
   * Offers five fixed types, each marked selected if the working set already holds that key.
   * FilterSpanSizeLookup reads the same list to size cells in the two-column grid.
   */
  private fun setupActivityList() {
    activityOptions.clear()
    activityOptions.addAll(
      listOf(
        FilterOption("stock_added", getString(StringResources.stock_added), selectedActivityTypes.contains("stock_added"), 1),
        FilterOption("stock_removed", getString(StringResources.stock_removed), selectedActivityTypes.contains("stock_removed"), 1),
        FilterOption("item_price_edited", getString(StringResources.item_price_edited), selectedActivityTypes.contains("item_price_edited"), 1),
        FilterOption("item_modified", getString(StringResources.item_modified), selectedActivityTypes.contains("item_modified"), 1),
        FilterOption("item_deleted", getString(StringResources.item_deleted), selectedActivityTypes.contains("item_deleted"), 2)
      )
    )
    filterOptionsAdapter = FilterOptionAdapter(activityOptions) { option ->
      onActivityOptionToggled(option)
    }
    activityRecycler?.let { recycler ->
      val layoutManager = GridLayoutManager(context, 2)
      layoutManager.spanSizeLookup = FilterSpanSizeLookup(activityOptions)
      recycler.layoutManager = layoutManager
      recycler.adapter = filterOptionsAdapter
    }
  }

  /**
   * personOptions starts empty here and is filled by staff snapshots, which notify this adapter.
   */
  private fun setupPersonList() {
    personFilterAdapter = FilterOptionAdapter(personOptions) { option ->
      onPersonOptionToggled(option)
    }
    personRecycler?.let { recycler ->
      val layoutManager = GridLayoutManager(context, 2)
      layoutManager.spanSizeLookup = FilterSpanSizeLookup(personOptions)
      recycler.layoutManager = layoutManager
      recycler.adapter = personFilterAdapter
    }
  }

  private fun bindClickListeners() {
    closeIcon?.setOnClickListener { onCloseClicked(it) }
    activityTabText?.setOnClickListener { onActivityTabClicked(it) }
    personTabText?.setOnClickListener { onPersonTabClicked(it) }
    itemTabText?.setOnClickListener { onItemTabClicked(it) }
    infoButton?.setOnClickListener { onInfoClicked(it) }
    clearButton?.setOnClickListener { onClearClicked(it) }
    applyButton?.setOnClickListener { onApplyClicked(it) }
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  private fun onActivityTabClicked(view: View) {
    selectTab(0)
  }

  private fun onPersonTabClicked(view: View) {
    selectTab(1)
  }

  private fun onItemTabClicked(view: View) {
    selectTab(2)
  }

  private fun onInfoClicked(view: View) {
    // Works only when the host is BusinessActivityLogActivity; any other host ignores the tap.
    val activity = activity as? BusinessActivityLogActivity ?: return
    activity.analytics?.showInfo()
  }

  private fun onClearClicked(view: View) {
    clearAllFilters()
  }

  /**
   * An empty set is reported as null, not as an empty list. Type labels always match the types one
   * to one, but person and item labels drop entries with no known name. Choosing your own email
   * and one named staff member gives two emails but one label. Applied is marked before dismiss,
   * so no warning follows.
   */
  private fun onApplyClicked(view: View) {
    val selectedTypes = if (selectedActivityTypes.isEmpty()) null else selectedActivityTypes.toList()
    val selectedPersons = if (selectedUserEmails.isEmpty()) null else selectedUserEmails.toList()
    val selectedItems = if (selectedItemVariantIds.isEmpty()) null else selectedItemVariantIds.toList()
    val typeDisplays = selectedTypes?.map { getActivityTypeLabel(it) }
    val personDisplays = selectedPersons?.mapNotNull { getStaffDisplayName(it) }
    val itemDisplays = selectedItems?.mapNotNull { getItemVariantName(it) }
    filterListener?.invoke(selectedTypes, selectedPersons, selectedItems, typeDisplays, personDisplays, itemDisplays)
    filtersApplied = true
    dismiss()
  }

  /**
   * Each toggle handler passes the option's current selected flag to a setter as the new state for
   * its key.
   */
  private fun onItemVariantToggled(variant: ItemVariantOption) {
    setItemVariantSelected(variant.id, variant.selected)
  }

  private fun onPersonOptionToggled(option: FilterOption) {
    setPersonSelected(option.key, option.selected)
  }

  private fun onActivityOptionToggled(option: FilterOption) {
    setActivityTypeSelected(option.key, option.selected)
  }

  /**
   * Uses the stored tab, which is 0 on first open.
   */
  private fun reselectTab() {
    selectTab(selectedTab)
  }

  /**
   * Each setter updates its working set, then refreshes the buttons and badges, because both
   * depend on every set.
   */
  private fun setActivityTypeSelected(activityType: String, isSelected: Boolean) {
    if (isSelected) selectedActivityTypes.add(activityType) else selectedActivityTypes.remove(activityType)
    updateActionButtons()
    updateSectionBadges()
  }

  private fun setItemVariantSelected(itemVariantId: String, isSelected: Boolean) {
    if (isSelected) selectedItemVariantIds.add(itemVariantId) else selectedItemVariantIds.remove(itemVariantId)
    updateActionButtons()
    updateSectionBadges()
  }

  private fun setPersonSelected(userEmail: String, isSelected: Boolean) {
    if (isSelected) selectedUserEmails.add(userEmail) else selectedUserEmails.remove(userEmail)
    updateActionButtons()
    updateSectionBadges()
  }

  /**
   * Clear stays enabled while any selection exists, and Apply only while the selection differs
   * from the one at open. If the sheet opened with one type selected, pressing Clear disables
   * Clear and enables Apply, so the empty filter can be applied. When the fragment is detached the
   * buttons are left unchanged.
   */
  private fun updateActionButtons() {
    val hasChanges = hasUnsavedChanges()
    val hasSelections = selectedActivityTypes.isNotEmpty() || selectedUserEmails.isNotEmpty() || selectedItemVariantIds.isNotEmpty()
    val ctx = context ?: return
    clearButton?.isEnabled = hasSelections
    clearButton?.setTextColor(ContextCompat.getColor(ctx, if (hasSelections) ColorRes.button_enabled else ColorRes.button_disabled))
    applyButton?.isEnabled = hasChanges
    applyButton?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_selected))
    applyButton?.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ctx, if (hasChanges) ColorRes.button_enabled else ColorRes.button_disabled)))
  }

  /**
   * A badge shows on a tab only when that tab holds selections and is not the current tab.
   */
  private fun updateSectionBadges() {
    activityBadge?.visibility = if (selectedTab != 0 && selectedActivityTypes.isNotEmpty()) View.VISIBLE else View.GONE
    personBadge?.visibility = if (selectedTab != 1 && selectedUserEmails.isNotEmpty()) View.VISIBLE else View.GONE
    itemBadge?.visibility = if (selectedTab != 2 && selectedItemVariantIds.isNotEmpty()) View.VISIBLE else View.GONE
  }

  /**
   * loadingPage is reset as well, so the loadNextPage call that follows is not blocked.
   */
  private fun restartPaging() {
    pageIndex = 0
    hasMorePages = true
    loadingPage = false
    pagedItemVariants.clear()
  }

  /**
   * Empties only the working sets; the original sets stay, so Apply becomes enabled if anything
   * was preselected. The activity adapter is refreshed without an isInitialized check, so this
   * relies on setupActivityList having run.
   */
  private fun clearAllFilters() {
    selectedActivityTypes.clear()
    selectedUserEmails.clear()
    selectedItemVariantIds.clear()
    filterOptionsAdapter.refresh()
    if (::personFilterAdapter.isInitialized) personFilterAdapter.refresh()
    if (::itemVariantAdapter.isInitialized) itemVariantAdapter.refresh()
    updateActionButtons()
    updateSectionBadges()
  }

  /**
   * Restyles all three tabs and shows only the chosen section. Choosing the item tab also rebuilds
   * the variant list. Without a context, only selectedTab and the badges change.
   */
  private fun selectTab(tabIndex: Int) {
    selectedTab = tabIndex
    val ctx = context
    if (ctx != null) {
      when {
        tabIndex == 0 -> {
          activityTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_selected_background))
          activityTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_selected))
          personTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          personTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          itemTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          itemTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          activityRecycler?.visibility = View.VISIBLE
          personRecycler?.visibility = View.GONE
          itemSection?.visibility = View.GONE
          activitySection?.visibility = View.VISIBLE
        }
        tabIndex == 1 -> {
          activityTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          activityTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          personTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_selected_background))
          personTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_selected))
          itemTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          itemTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          activityRecycler?.visibility = View.GONE
          personRecycler?.visibility = View.VISIBLE
          itemSection?.visibility = View.GONE
          activitySection?.visibility = View.GONE
        }
        tabIndex == 2 -> {
          activityTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          activityTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          personTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_unselected_background))
          personTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_unselected))
          itemTabText?.setBackground(ContextCompat.getDrawable(ctx, ColorConstants.tab_selected_background))
          itemTabText?.setTextColor(ContextCompat.getColor(ctx, ColorRes.text_selected))
          activityRecycler?.visibility = View.GONE
          personRecycler?.visibility = View.GONE
          itemSection?.visibility = View.VISIBLE
          activitySection?.visibility = View.GONE
          loadItemVariants()
        }
      }
    }
    updateSectionBadges()
  }

  /**
   * The callback is kept only in a field and not in fragment arguments, so an instance made
   * without create has no listener and closes in onViewCreated. The lists are stored as given.
   */
  companion object FACTORY {
    fun create(
      activityTypes: List<String>?,
      userEmails: List<String>?,
      itemVariantIds: List<String>?,
      onFilterApplied: (List<String>?, List<String>?, List<String>?, List<String>?, List<String>?, List<String>?) -> Unit
    ): ActivityLogFilterDialog {
      val dialog = ActivityLogFilterDialog()
      dialog.initialActivityTypes = activityTypes
      dialog.initialUserEmails = userEmails
      dialog.initialItemVariantIds = itemVariantIds
      dialog.filterListener = onFilterApplied
      return dialog
    }
  }
}
