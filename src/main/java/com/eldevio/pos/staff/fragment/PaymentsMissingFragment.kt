/*
 * Lists, in three sections, the present days whose under-time, over-time or total hours are
 * recorded but have no amount yet, and lets the user confirm or cancel. setData must supply the
 * attendance list, the matching dates and the callback before the view is created, since
 * onViewCreated builds all three lists at once. Each section runs filterMissingPayments with a
 * string resource as its type key, and a section's heading is hidden when its list is empty.
 * Confirm reports true through the callback and dismisses, while cancel only dismisses.
 */
package com.eldevio.pos.staff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.PaymentMissing
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.staff.StaffStringRes
import com.eldevio.pos.staff.adapter.PaymentMissingAdapter
import com.eldevio.pos.staff.databinding.PaymentsMissingBinding

class PaymentsMissingFragment : BaseBottomSheetFragment() {
  private var binding: PaymentsMissingBinding? = null
  private var staffAttendanceList: List<StaffAttendance>? = null
  /**
   * Dates aligned by position with staffAttendanceList: entry i labels attendance i.
   */
  private var datesCycle: List<String>? = null
  private var callback: RepositoryCallback<Boolean>? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PaymentsMissingBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupLists()
  }

  private fun setupLists() {
    // The type is compared by string value, so these resource strings must be the same ones
    // filterMissingPayments matches in its branches.
    val missing = filterMissingPayments(getString(StaffStringRes.under_time))
    val overTime = filterMissingPayments(getString(StaffStringRes.over_time))
    val full = filterMissingPayments(getString(StaffStringRes.total_hours))
    binding!!.underTime.adapter = PaymentMissingAdapter(missing as ArrayList<PaymentMissing>)
    binding!!.underTimeHeading.visibility = if (Utils.isValidList(missing)) View.VISIBLE else View.GONE
    binding!!.overTime.adapter = PaymentMissingAdapter(overTime as ArrayList<PaymentMissing>)
    binding!!.overTimeHeading.visibility = if (Utils.isValidList(overTime)) View.VISIBLE else View.GONE
    binding!!.fullTime.adapter = PaymentMissingAdapter(full as ArrayList<PaymentMissing>)
    binding!!.fullTimeHeading.visibility =
      if (Utils.isValidList(full)) View.VISIBLE else View.GONE
    binding!!.confirm.setOnClickListener {
      // Only confirm calls back; cancel or any other way of closing leaves the callback uncalled.
      callback?.onSuccess(true)
      dismiss()
    }
    binding!!.cancel.setOnClickListener {
      dismiss()
    }
  }

  // Collects present days whose hours of the given type are set but not yet paid
  private fun filterMissingPayments(type: String): List<PaymentMissing> {
    staffAttendanceList?.let {
      // withIndex keeps each entry's position in the full list, which is needed to find its date
      // after filtering drops other entries.
      val filtered = it.withIndex().filter { (_, item) ->
        Utils.isValidBoolean(item.getPresent()) &&
          when (type) {
            // A day qualifies when its amount fails Utils.isValidDouble while its hours pass it;
            // hours with an amount already set are left out.
            getString(StaffStringRes.under_time) -> !Utils.isValidDouble(item.getUnderTimeAmount()) &&
              Utils.isValidDouble(item.getUnderTimeHours())
            getString(StaffStringRes.over_time) -> !Utils.isValidDouble(item.getOverTimeAmount()) &&
              Utils.isValidDouble(item.getOverTimeHours())
            getString(StaffStringRes.total_hours) -> !Utils.isValidDouble(item.getTotalAmount()) &&
              Utils.isValidDouble(item.getTotalHrs())
            else -> false
          }
      }
      // The mapIndexed index is ignored and the original index picks the date, so if the second
      // and fifth days qualify they get datesCycle[1] and datesCycle[4]; getOrNull leaves the date
      // null when datesCycle is missing or shorter.
      return filtered.mapIndexed { _, (index, item) ->
        PaymentMissing().apply {
          when (type) {
            getString(StaffStringRes.under_time) -> setHours(item.getUnderTimeHours())
            getString(StaffStringRes.over_time) -> setHours(item.getOverTimeHours())
            getString(StaffStringRes.total_hours) -> setHours(item.getTotalHrs())
          }
          setDate(datesCycle?.getOrNull(index))
        }
      }
    }
    // Reached only when no attendance list was set, giving every section an empty list and a
    // hidden heading.
    return ArrayList()
  }

  fun setData(
    staffAttendanceList: List<StaffAttendance>?,
    datesCycle: List<String>?,
    callback: RepositoryCallback<Boolean>
  ) {
    this.staffAttendanceList = staffAttendanceList
    this.datesCycle = datesCycle
    this.callback = callback
  }
}
