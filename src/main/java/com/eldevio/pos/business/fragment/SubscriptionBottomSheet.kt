/*
 * Shows a bottom sheet that names a locked report, offers the plans screen, and logs an analytics
 * event when it first appears. newInstance stores the callback in a field, and the report name,
 * period name, range and absolute values in the arguments. onCreateView reads those arguments
 * back, and onDismiss hands the close to the callback.
 */
package com.eldevio.pos.business.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldevio.pos.business.R
import com.eldevio.pos.business.activity.Subv2Activity
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType
import com.eldevio.pos.common.helper.Common
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks for a plan where a report is locked for the business's plan. "See plans" opens the
 * subscription screen; however the sheet closes, the callback is told once.
 */
class SubscriptionBottomSheet : BottomSheetDialogFragment() {

    /**
     * The callback lives only in this field, not in the arguments. A sheet recreated by the system
     * therefore has it null, and nobody is told of the close.
     */
    private var callback: SubscriptionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.subscription_sheet_home, container, false)
        val report = arguments?.getString(ARG_REPORT)
        // A null or empty report name falls back to a general reports text.
        view.findViewById<TextView>(R.id.subscriptionSheetReport).text =
            if (report.isNullOrEmpty()) getString(R.string.subscription_sheet_reports) else report
        view.findViewById<View>(R.id.subscriptionSheetPlans).setOnClickListener {
            startActivity(Intent(requireContext(), Subv2Activity::class.java))
            dismiss()
        }
        view.findViewById<View>(R.id.subscriptionSheetClose).setOnClickListener { dismiss() }
        // The event is logged only on first creation. A recreated sheet has saved state and skips
        // it, so a rotation does not count as a second showing.
        if (savedInstanceState == null) {
            val params = Bundle()
            params.putString("report", report)
            params.putString("period", arguments?.getString(ARG_PERIOD))
            // With no arguments bundle, range and absolute are logged as 0.
            params.putInt("range", arguments?.getInt(ARG_RANGE) ?: 0)
            params.putInt("absolute", arguments?.getInt(ARG_ABSOLUTE) ?: 0)
            Common.addEvent(requireContext(), "report_subscription_sheet_shown", params, false)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is cleared before it is called, so a second onDismiss tells nobody again.
        val told = callback
        callback = null
        told?.onDismissed()
    }

    companion object {
        private const val ARG_REPORT = "report"
        private const val ARG_PERIOD = "period"
        private const val ARG_RANGE = "range"
        private const val ARG_ABSOLUTE = "absolute"

        fun newInstance(
            callback: SubscriptionCallback?,
            report: String?,
            period: AnalyticsReportType?,
            rangeValue: Int,
            absoluteValue: Int
        ): SubscriptionBottomSheet {
            val sheet = SubscriptionBottomSheet()
            sheet.callback = callback
            val args = Bundle()
            args.putString(ARG_REPORT, report)
            args.putString(ARG_PERIOD, period?.name)
            args.putInt(ARG_RANGE, rangeValue)
            args.putInt(ARG_ABSOLUTE, absoluteValue)
            sheet.arguments = args
            return sheet
        }
    }
}
