/*
 * Shows a flat list of ActivityLogItem rows and picks one of three holders by the row's subclass.
 * Both public constructors reduce their listener interfaces to the same three callbacks, so the
 * live and saved tabs share one binding path. DiffUtil matches logs by id and other rows by
 * equality, so a newly submitted list rebinds only the rows that changed.
 */
package com.eldevio.pos.common.feature.activitylog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.R
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.databinding.ItemActivityLogBinding
import com.eldevio.pos.common.databinding.ItemDateHeaderBinding
import com.eldevio.pos.common.databinding.ItemNoLogsBinding
import com.eldevio.pos.common.model.ActivityLog
import com.eldevio.pos.common.model.ActivityType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rows of a log list: day headers, logs and the closing row. Tapping a header hands on its day,
 * tapping a log opens its item, and the log's bookmark saves or unsaves it.
 */
class ActivityLogAdapter private constructor(
    private val onDateClick: (String) -> Unit,
    private val openItem: (String, String?) -> Unit,
    private val toggleSave: (String, Boolean) -> Unit,
) : ListAdapter<ActivityLogItem, RecyclerView.ViewHolder>(DIFF) {

    /** Live tab. */
    constructor(
        onDateClickListener: (String) -> Unit,
        selectionListener: ItemSelectionListener,
        saveListener: ActivityLogSaveListener,
        actionListener: ActivityLogActionListener,
    ) : this(onDateClickListener, selectionListener::onItemSelected, saveListener::onActivityLogSaveToggled)

    /** Saved tab. */
    constructor(
        onDateClickListener: (String) -> Unit,
        editActions: ItemEditActions,
        saveActions: SavedLogActions,
        actionListener: ItemActionListener,
    ) : this(onDateClickListener, editActions::openItemEditor, saveActions::toggleSaveStatus)

    /**
     * Formats only the time of day, e.g. 3:05 PM, in the locale current when the adapter is
     * created; the day is shown by the header row above.
     */
    private val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

    /**
     * This mapping must agree with onCreateViewHolder and with the casts in onBindViewHolder; a
     * holder of the wrong type would throw ClassCastException at bind.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ActivityLogItem.Header -> TYPE_HEADER
        is ActivityLogItem.Log -> TYPE_LOG
        // Footer is a single object, so it is matched by equality rather than with is.
        ActivityLogItem.Footer -> TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than header or log gets the footer layout.
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(ItemDateHeaderBinding.inflate(inflater, parent, false))
            TYPE_LOG -> LogHolder(ItemActivityLogBinding.inflate(inflater, parent, false))
            else -> FooterHolder(ItemNoLogsBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ActivityLogItem.Header -> (holder as HeaderHolder).bind(item.date)
            is ActivityLogItem.Log -> (holder as LogHolder).bind(item.log)
            // The footer shows only its fixed layout and needs no data.
            ActivityLogItem.Footer -> Unit
        }
    }

    /**
     * Inner, so the holder can call the adapter's onDateClick.
     */
    inner class HeaderHolder(private val binding: ItemDateHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) {
            binding.dateText.text = date
            // The listener is set again on each bind, so a recycled holder reports the date it now
            // shows, not the one it was first bound to.
            binding.root.setOnClickListener { onDateClick(date) }
        }
    }

    inner class LogHolder(private val binding: ItemActivityLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(log: ActivityLog) {
            val context = binding.root.context
            binding.typeText.text = typeLabel(context, log.type)
            binding.itemText.text = log.entityName
            // Each change is one line, e.g. type Stock from 5 to 8 with unit pcs reads "Stock: 5 →
            // 8 pcs". A null from or to shows as "-", and a null unit adds nothing.
            binding.changesText.text = log.changes.joinToString("\n") { change ->
                val unit = change.unit?.let { " $it" } ?: ""
                "${change.type}: ${change.from ?: "-"} → ${change.to ?: "-"}$unit"
            }
            // ifEmpty tests only for an empty name, so a name made of spaces is still shown
            // instead of the email.
            binding.userText.text = log.userName.ifEmpty { log.userEmail }
            // A log without a timestamp shows an empty time.
            binding.timeText.text = log.timestamp?.toDate()?.let { timeFormat.format(it) } ?: ""
            binding.saveButton.setImageResource(if (log.save) R.drawable.ic_log_saved else R.drawable.ic_log_unsaved)
            // The current state goes to the listener so that it can flip it; the icon does not
            // change on tap and follows log.save at the next bind.
            binding.saveButton.setOnClickListener { toggleSave(log.id, log.save) }
            // The entity id of an item log is "itemId::variantId".
            binding.root.setOnClickListener {
                if (log.entityId.isNotEmpty()) {
                    val parts = log.entityId.split("::")
                    // E.g. "abc::v1" opens ("abc", "v1") and "abc" opens ("abc", null). The empty
                    // check above keeps a log without an entity id from opening an empty item.
                    openItem(parts[0], parts.getOrNull(1))
                }
            }
        }
    }

    class FooterHolder(binding: ItemNoLogsBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_LOG = 1
        private const val TYPE_FOOTER = 2

        /**
         * Several raw type strings share one label: the ActivityType constant and alternate
         * spellings such as "stock_add". Any other type is shown as its raw string.
         */
        fun typeLabel(context: Context, type: String): String = when (type) {
            ActivityType.STOCK_ADDED, "stock_add" -> context.getString(StringResources.stock_added)
            ActivityType.STOCK_REMOVED, "stock_remove" -> context.getString(StringResources.stock_removed)
            ActivityType.ITEM_PRICE_EDITED, "price_edit", "price_edited" -> context.getString(StringResources.item_price_edited)
            ActivityType.ITEM_MODIFIED, "item_update", "item_updated" -> context.getString(StringResources.item_modified)
            ActivityType.ITEM_DELETED, "item_delete" -> context.getString(StringResources.item_deleted)
            else -> type
        }

        private val DIFF = object : DiffUtil.ItemCallback<ActivityLogItem>() {
            // Logs with the same id are the same row even when their content differs, so a toggled
            // save updates that row in place. Headers compare by date and the footer by identity.
            override fun areItemsTheSame(oldItem: ActivityLogItem, newItem: ActivityLogItem): Boolean = when {
                oldItem is ActivityLogItem.Log && newItem is ActivityLogItem.Log -> oldItem.log.id == newItem.log.id
                else -> oldItem == newItem
            }

            // For a log this uses ActivityLog's own equals to decide whether the row is bound
            // again.
            override fun areContentsTheSame(oldItem: ActivityLogItem, newItem: ActivityLogItem): Boolean = oldItem == newItem
        }
    }
}
