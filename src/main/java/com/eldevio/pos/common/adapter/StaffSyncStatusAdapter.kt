/*
 * Shows one row per staff device sync status in a RecyclerView and opens a bottom-sheet dialog
 * with shareable sync instructions. The owner supplies data through setStatuses and
 * setReferenceTimestamp. onBindViewHolder compares each status's businessSyncTs with that shared
 * reference time to choose a synced look or a waiting or inactive look. Rows that are behind show
 * the info area, whose click listener passes the adapter to the companion's showSyncDetails. That
 * method builds the dialog from the adapter's context and launches a share chooser with a
 * plain-text message.
 */
package com.eldevio.pos.common.adapter

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.Timestamp
import com.eldevio.pos.common.R
import com.eldevio.pos.common.helper.StaffSyncStatus
import java.text.ParseException

class StaffSyncStatusAdapter(
    private val context: Context
) : RecyclerView.Adapter<StaffSyncStatusAdapter.MyViewHolder>() {
    /**
     * Shared reference for every row's staleness check; while it is null, onBindViewHolder skips
     * the status block, leaving the icon, label and view visibility untouched.
     */
    private var referenceTimestamp: Timestamp? = null
    /**
     * Backing list for getItemCount and onBindViewHolder; setStatuses replaces it whole, and
     * nothing here changes it in place.
     */
    private var statuses: List<StaffSyncStatus> = emptyList()

    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val syncStatus = statuses[position]
        holder.userNameView.text = syncStatus.userName
        // A null syncTimestamp leaves the sync time blank. With a one-minute
        // resolution, anything under a minute old reads as "0 minutes ago".
        holder.deviceView.text = "${syncStatus.deviceManufacturer} ${syncStatus.deviceModel}"
        try {
            val syncTimestamp = syncStatus.syncTimestamp
            // Cleared first so a recycled holder never shows the previous row's sync time when
            // this status has no timestamp.
            holder.syncTimeView.text = ""
            if (syncTimestamp != null) {
                // Measured against the device clock at bind time, so the text only changes when
                // the row is bound again.
                val relativeTime =
                    DateUtils.getRelativeTimeSpanString(
                        syncTimestamp.toDate().time,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                    )
                holder.syncTimeView.text = "Last sync: $relativeTime"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        holder.versionView.text = syncStatus.versionName
        // More than 5 minutes behind the reference time counts as not synced, 3 days or more as inactive
        referenceTimestamp?.let {
            // Difference in whole seconds, ignoring nanoseconds. For example, a reference of
            // 10,000 s and a businessSyncTs of 9,600 s give 400, which is above 300 but under
            // 259200, so the row reads "Waiting for sync". A difference of exactly 300 still
            // counts as synced.
            val staleSeconds = it.seconds - syncStatus.businessSyncTs!!.seconds
            if (staleSeconds > 300) {
                holder.statusIcon.setImageResource(R.drawable.G)
                holder.statusLabel.text =
                    if (staleSeconds < 259200) {
                        "Waiting for sync"
                    } else {
                        "Inactive"
                    }
                holder.statusLabel.setTextColor(ContextCompat.getColor(context, R.color.L))
                holder.statusIcon.setColorFilter(ContextCompat.getColor(context, R.color.L))
                holder.syncTimeView.visibility = View.VISIBLE
                // Rows that are behind show the sync time and the clickable info area, and the
                // synced branch hides both, so every bind sets these views one way or the other.
                holder.infoArea.visibility = View.VISIBLE
            } else {
                holder.statusIcon.setImageResource(R.drawable.F)
                holder.statusLabel.text = "Synced"
                // This branch tints with MULTIPLY mode and leaves the label's text color as it is.
                holder.statusIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.s),
                    PorterDuff.Mode.MULTIPLY,
                )
                holder.syncTimeView.visibility = View.GONE
                holder.infoArea.visibility = View.GONE
            }
        }
        // Sets the info-area listener on every bind, replacing the one left from the holder's
        // previous position.
        holder.bindClickListener()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyViewHolder {
        val v =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.Z, parent, false)
        return MyViewHolder(v)
    }

    fun setReferenceTimestamp(time: Timestamp) {
        referenceTimestamp = time
    }

    /**
     * Only swaps the reference; new rows appear after the caller issues a notify call on the
     * adapter.
     */
    fun setStatuses(statuses: List<StaffSyncStatus>) {
        this.statuses = statuses
    }

    /**
     * Inner so bindClickListener can hand the enclosing adapter to showSyncDetails; views are
     * looked up once per holder and reused across binds.
     */
    inner class MyViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val userNameView: TextView = itemView.findViewById(R.id.A1)
        val deviceView: TextView = itemView.findViewById(R.id.T)
        val syncTimeView: TextView = itemView.findViewById(R.id.m1)
        val versionView: TextView = itemView.findViewById(R.id.c)
        val statusIcon: ImageView = itemView.findViewById(R.id.w2)
        val statusLabel: TextView = itemView.findViewById(R.id.x2)
        val infoArea: View = itemView.findViewById(R.id.i1)

        fun bindClickListener() {
            infoArea.setOnClickListener {
                showSyncDetails(this@StaffSyncStatusAdapter, it)
            }
        }
    }

    companion object {
        /**
         * The clicked view v is not read. Only the adapter's context is used, for inflation, the
         * dialog, strings and startActivity.
         */
        fun showSyncDetails(
            adapter: StaffSyncStatusAdapter,
            v: View,
        ) {
            val view =
                LayoutInflater.from(adapter.context).inflate(R.layout.n0, null, false)
            val dialog = BottomSheetDialog(adapter.context)
            dialog.setContentView(view)
            dialog.show()
            // Landscape only: runs after show() and forces the sheet fully expanded instead of its
            // default peek height.
            if (adapter.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val bottomSheetDialog: FrameLayout =
                    dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(
                        bottomSheetDialog,
                    )
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Screens wider than 450 dp get a window 450 dp wide and full height. With a
                // density of 2.0 that is 450 * 2 + 0.5 = 900.5, truncated to 900 px, so the +0.5
                // rounds to the nearest pixel.
                if (adapter.context.resources.configuration.screenWidthDp > 450) {
                    val density: Float = Resources.getSystem().displayMetrics.density
                    val window: Window = dialog.window!!
                    window.setLayout(
                        (450 * density + 0.5f).toInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                }
            }
            val dismissBtn: View = view.findViewById(R.id.F)
            dismissBtn.setOnClickListener {
                dialog.dismiss()
            }
            val shareButton: View = view.findViewById(R.id.m2)
            shareButton.setOnClickListener {
                // ACTION_SEND with a text/plain type; the message lines, some of which insert the
                // string resource C, are joined with newlines into one EXTRA_TEXT string.
                val sendIntent: Intent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            arrayOf(
                                "Hi. Your device is not fully synced on the ${adapter.context.getString(
                                    com.eldevio.pos.common.R.string.C
                                )} App",
                                "Please follow the below instructions for ensuring the app is synced with all devices",
                                "1. Keep your phone connected to the internet",
                                "2. Keep the ${
                                    adapter.context.getString(
                                        com.eldevio.pos.common.R.string.C
                                    )
                                } app open",
                                "2. Don't logout or uninstall ${
                                    adapter.context.getString(
                                        com.eldevio.pos.common.R.string.C
                                    )
                                } app until the sync is complete",
                            ).joinToString("\n"),
                        )
                        type = "text/plain"
                    }
                // Wrapping the intent in a chooser makes the user pick a target app each time.
                val shareIntent = Intent.createChooser(sendIntent, "Choose one")
                adapter.context.startActivity(shareIntent)
            }
        }
    }
}
