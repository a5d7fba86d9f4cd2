/*
 * Binds a list of notification records into RecyclerView rows that show a title, body, date, time,
 * two images and up to two action buttons. setNotifications replaces the whole list and refreshes
 * every row, and onBindViewHolder then fills a recycled MyViewHolder from the record at its
 * position. A button tap first sets a click flag on the record's document for the selected
 * business. It then either opens the link with a view intent through openUri, or hands the page
 * name through openPage and invokeCallback to the NotificationCallBack. Each holder keeps one
 * layout listener that decides, after layout, whether the body was cut off and wires the read-more
 * toggle.
 */
package com.eldevio.pos.notification.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Notification
import com.eldevio.pos.notification.R
import com.eldevio.pos.notification.callback.NotificationCallBack
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class NotificationAdapter(
    var context: Context,
    largeBannerHeight: Int, callBack: NotificationCallBack
) :
    RecyclerView.Adapter<NotificationAdapter.MyViewHolder>() {

    /**
     * Height in pixels that every row's large image is given at bind time.
     */
    var largeBannerHeight: Int
    var callBack: NotificationCallBack
    /**
     * Starts as an empty list and is only ever replaced as a whole by setNotifications, never
     * edited in place.
     */
    private var notifications: List<Notification>
    var dateFormat: SimpleDateFormat
    /**
     * HH is the 24-hour clock and aa appends the AM/PM marker, so 14:30 prints as "14:30 PM".
     */
    var timeFormat: SimpleDateFormat
    /**
     * Forwards the action string unchanged to the callback; openPage is its only caller in this
     * adapter.
     */
    fun invokeCallback(action: String) {
        callBack.onAction(action)
    }

    fun setNotifications(notifications: List<Notification>) {
        this.notifications = notifications
        // Rebinds every visible row, because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    fun getNotifications(): List<Notification> {
        return notifications
    }

    init {
        this.largeBannerHeight = largeBannerHeight
        this.callBack = callBack
        this.notifications = ArrayList<Notification>()
        dateFormat = SimpleDateFormat("dd MMM yyyy")
        timeFormat = SimpleDateFormat("HH:mm aa")
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var readMoreText: TextView
        var subtitleText: TextView
        var readLessLayout: LinearLayout
        var readMoreLayout: RelativeLayout
        var bodyText: TextView
        var summaryText: TextView
        var dateText: TextView
        var timeText: TextView
        var titleText: TextView
        var titleLabel: TextView
        var smallImage: ImageView
        var largeImage: ImageView
        var primaryButtonCard: CardView
        var secondaryButtonCard: CardView
        var primaryButtonText: TextView
        var secondaryButtonText: TextView
        /**
         * Listener added by the latest bind, kept so the next bind of this recycled holder can
         * remove it before adding its own.
         */
        var layoutListener: OnGlobalLayoutListener? = null

        init {
            readMoreText = itemView.findViewById(R.id.p)
            subtitleText = itemView.findViewById(R.id.o)
            readLessLayout = itemView.findViewById(R.id.g)
            readMoreLayout = itemView.findViewById(R.id.h)
            bodyText = itemView.findViewById(R.id.r)
            summaryText = itemView.findViewById(R.id.l)
            dateText = itemView.findViewById(R.id.k)
            timeText = itemView.findViewById(R.id.t)
            titleText = itemView.findViewById(R.id.s)
            titleLabel = itemView.findViewById(R.id.m)
            smallImage = itemView.findViewById(R.id.e)
            largeImage = itemView.findViewById(R.id.d)
            primaryButtonCard = itemView.findViewById(R.id.b)
            secondaryButtonCard = itemView.findViewById(R.id.c)
            primaryButtonText = itemView.findViewById(R.id.n)
            secondaryButtonText = itemView.findViewById(R.id.q)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to parent itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.b, parent, false)
        return MyViewHolder(itemView)
    }

    // Passes the value of the "page=" parameter of an in-app link to the callback
    fun openPage(url: String) {
        val index = url.indexOf("page=")
        if (index < 0) return
        val actionString = url.substring(index)
        val params = actionString.split("&")
        val page = params[0]
        invokeCallback(page.replace("page=", ""))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val notification = notifications[position]
        holder.titleText.text = notification.title
        holder.titleLabel.text = notification.title
        holder.bodyText.text = notification.body
        holder.summaryText.text = notification.body
        // cAt must be set, because a null value throws here and the bind stops.
        val date: Date = notification.cAt!!.toDate()
        holder.dateText.text = dateFormat.format(date)
        holder.timeText.text = timeFormat.format(date)
        Glide.with(context)
            .load(notification.smallImageUrl)
            .into(holder.smallImage)
        Glide.with(context)
            .load(notification.largeImageUrl)
            .into(holder.largeImage)
        // The height is reset on each bind so that every recycled holder uses largeBannerHeight.
        val layoutParams: ViewGroup.LayoutParams = holder.largeImage.getLayoutParams()
        layoutParams.height = largeBannerHeight
        holder.largeImage.requestLayout()
        val primaryButton = notification.primaryButton
        // Only an "isVisible" value whose text is "true" (in any case) shows the button; a missing
        // key becomes "null" and hides it. primaryButton itself must be non-null.
        holder.primaryButtonCard.visibility =
            if ("${primaryButton!!["isVisible"]}".toBoolean()
            ) View.VISIBLE else View.GONE
        // The "color" entry must be a string that Color.parseColor accepts, such as "#RRGGBB". The
        // label colour is derived from it through Common.getContrastColor.
        holder.primaryButtonCard.setCardBackgroundColor(
            Color.parseColor("${primaryButton["color"]}")
        )
        holder.primaryButtonText.setTextColor(
            Common.getContrastColor(Color.parseColor("${primaryButton["color"]}"))
        )
        holder.primaryButtonText.text = "${primaryButton["text"]}"
        holder.primaryButtonCard.setOnClickListener(View.OnClickListener { view: View? ->
            Reff.getBusinessNotifications(LocalSave.getSelectedBusinessId(context)).document(notifications[position].id!!).update("primaryBtnClicked", true)
            val url = "${primaryButton["url"]}"
            // Links that contain neither "examplepos" nor "resto" go to an external viewer, and
            // all other links are handled in-app through openPage.
            if (!url.contains("examplepos") && !url.contains("resto")) {
                openUri(Uri.parse(url))
            } else {
                openPage(url)
            }
        })
        val secondaryButton = notification.secondaryButton
        // Same rules as the primary button: the secondaryButton map must be non-null, the button
        // shows only for "true", and its colour must parse.
        holder.secondaryButtonCard.visibility =
          if ("${secondaryButton!!["isVisible"]}".toBoolean()
          ) View.VISIBLE else View.GONE
        holder.secondaryButtonCard.setCardBackgroundColor(
           Color.parseColor("${secondaryButton["color"]}")
        )
        holder.secondaryButtonText.setTextColor(
          Common.getContrastColor(Color.parseColor("${secondaryButton["color"]}"))
        )
        holder.secondaryButtonText.text = "${secondaryButton["text"]}"
        holder.secondaryButtonCard.setOnClickListener(View.OnClickListener { view: View? ->
            Reff.getBusinessNotifications(LocalSave.getSelectedBusinessId(context)).document(notifications[position].id!!).update("secondaryBtnClicked", true)
            val url = "${secondaryButton["url"]}"
            if (!url.contains("examplepos") && !url.contains("resto")) {
                openUri(Uri.parse(url))
            } else {
                openPage(url)
            }
        })
        val vto = holder.bodyText.viewTreeObserver
        // Removing the previous bind's listener stops listeners from piling up on a recycled
        // holder, where an old one would keep rewiring the toggles.
        holder.layoutListener?.let { vto.removeOnGlobalLayoutListener(it) }
        val listener = OnGlobalLayoutListener {
            // Runs after each layout pass, when the TextView's Layout matches the current body
            // text and width.
            val layout: Layout = holder.bodyText.getLayout()
            val lines = layout.lineCount
            if (lines > 0) {
                // An ellipsis count above zero on the last line means the body was cut short, so
                // the read-more text is shown; otherwise it is hidden.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    holder.readMoreText.setVisibility(View.VISIBLE)
                    // Expanding records readMore on the document and swaps readMoreLayout for
                    // readLessLayout. Collapsing swaps them back and writes nothing.
                    holder.readMoreLayout.setOnClickListener(View.OnClickListener { view: View? ->
                        Reff.getBusinessNotifications(LocalSave.getSelectedBusinessId(context)).document(notifications[position].id!!).update("readMore", true)
                        holder.readLessLayout.setVisibility(View.VISIBLE)
                        holder.readMoreLayout.setVisibility(View.GONE)
                    })
                    holder.readLessLayout.setOnClickListener(View.OnClickListener { view: View? ->
                        holder.readLessLayout.setVisibility(View.GONE)
                        holder.readMoreLayout.setVisibility(View.VISIBLE)
                    })
                } else {
                    holder.readMoreText.setVisibility(View.GONE)
                }
            }
        }
        holder.layoutListener = listener
        vto.addOnGlobalLayoutListener(listener)
    }


    /**
     * Starts an ACTION_VIEW intent on the given Uri so the system chooses an app that can show it.
     */
    fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        context.startActivity(intent)
    }
}
