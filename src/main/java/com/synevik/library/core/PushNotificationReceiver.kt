/*
 * Turns a pushed HCPushDataModel into an inbox-style notification for each chat id. onReceive
 * takes the model from the "data" extra, reloads the theme from stored options, and goes on only
 * when the broadcast result code is RESULT_OK. handlePush adds the new line to that chat's list in
 * the shared notificationGroups. It then draws an avatar, either at once from initials or after
 * Coil loads the avatar URL. showNotification posts the result under the chat id, so a later push
 * for the same chat replaces the earlier notification. The theme field is written on each receive
 * and read by the builder helpers afterwards.
 */
package com.synevik.library.core

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseArray
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import coil.imageLoader
import coil.target.Target
import com.tornelin.widget.AvatarDrawable
import com.google.gson.GsonBuilder
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.design.HCNotificationsTheme
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.gson.LowercaseEnumTypeAdapterFactory
import app.FontResources
import app.ui.extensions.color
import app.ui.extensions.describeAttachment
import app.ui.extensions.initials

open class PushNotificationReceiver : BroadcastReceiver() {

    /**
     * from is accepted but not stored; only text is kept, and it becomes one inbox line.
     */
    class NotificationItem constructor(from: String, val text: String)

    /**
     * Set at the start of every onReceive and read later by showNotification, including from the
     * Coil callbacks after onReceive has returned.
     */
    private lateinit var notificationManager: NotificationManager

    /**
     * Holds the default theme until loadTheme replaces it; it is a field so the builder helpers
     * can read it without it being passed along.
     */
    private var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    override fun onReceive(context: Context, intent: Intent) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Anything other than RESULT_OK drops the push, although the theme is still reloaded
        // first.
        val code = this.resultCode
        intent.getParcelableExtra<HCPushDataModel>("data")?.let { model ->
            theme = loadTheme(context)
            if (code == Activity.RESULT_OK) {
                handlePush(context, model)
            }
        }
    }

    /**
     * Returns the theme inside the options JSON stored under "options_data" in "hc.sdk.settings".
     * It keeps the default when the entry is missing, can't be parsed, or has no theme.
     */
    private fun loadTheme(context: Context): HCTheme {
        val sp = context.getSharedPreferences("hc.sdk.settings", Context.MODE_PRIVATE)
        val optionsJson = sp.getString("options_data", null)

        var options = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        try {
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
                .create()
            gson.fromJson(optionsJson, HCOptions::class.java)?.let {
                it.theme?.let {
                    options = it
                }
            }
        } catch (e: Exception) {
            // Unreadable options keep the default theme
        }

        return options
    }

    private fun getNotificationsTheme(): HCNotificationsTheme {
        return theme.notifications
    }

    private fun handlePush(context: Context, data: HCPushDataModel) {
        val notificationsTheme = getNotificationsTheme()
        val id = data.chatId
        val text = data.text

        // The title is taken in this order: the channel title resource, then the literal channel
        // title, then the author name. For example, with neither channel title set, a push from
        // Ann is titled Ann.
        val from = notificationsTheme.channelTitleRes?.let { context.getString(it) }
            ?: notificationsTheme.channelTitle ?: data.authorName

        // Nothing is shown for pushes without a displayable line
        val description =
            describeAttachment(context, data.attachments, text) ?: return

        // Groups live in the companion SparseArray, so lines pile up across receiver instances for
        // the life of the process; this class only adds entries and never removes them.
        var group = notificationGroups[id]
        if (group == null) {
            group = ArrayList()
        }
        group.add(NotificationItem(data.authorName, description))

        // The put matters for a new list; for an existing list it stores the same object again.
        notificationGroups.put(id, group)

        // Without an avatar URL the initials avatar is drawn synchronously; Color.parseColor
        // throws on an invalid color string, and nothing here catches it.
        if (data.avatarUrl == null) {
            showNotification(
                context, buildAvatarBitmap(
                    context,
                    Color.parseColor(data.avatarColor),
                    data.authorName.initials()
                ), from, description, id, data.isBroadcast, group, data.unreadCount
            )
        } else {
            loadAvatarAndShow(context, data, from, description, id, group)
        }
    }

    /**
     * Draws a 100x100 ARGB avatar with the given drawable and initials as placeholder text. Theme
     * placeholder colors, when set, override white text and the defaultColor background.
     */
    private fun buildAvatarBitmap(context: Context, defaultColor: Int, text: String, uri: Drawable? = null): Bitmap {
        val resolution = 100

        val bitmap = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val notificationsTheme = getNotificationsTheme()
        val builder = AvatarDrawable.Builder()
        builder.setDrawable(uri)
        builder.setPlaceholderText(text)
        builder.setSize(resolution)

        builder.setPlaceholderTextColor(
            notificationsTheme.avatarTheme?.avatarPlaceholderTextColor?.toInt()
                ?.let { context.color(it) }
                ?: Color.WHITE
        )
        // The text size is a third of the side: 100 / 3 is 33 by integer division, which then
        // becomes 33f.
        builder.setPlaceholderTextSize(builder.getSize() / 3 * 1f)

        builder.setBorderColor(Color.WHITE)

        builder.setPlaceholderBackgroundColor(
            notificationsTheme.avatarTheme?.avatarPlaceholderBackgroundColor?.toInt()
                ?.let { context.color(it) }
                ?: defaultColor)
        builder.setBorderWidth(0)
        builder.setStyle(AvatarDrawable.AvatarStyle.PLACEHOLDER)
        builder.setTypeface(ResourcesCompat.getFont(context, FontResources.placeholderFont))

        val avatarDrawable = AvatarDrawable(builder)
        avatarDrawable.draw(canvas)

        return bitmap
    }

    /**
     * Loads the avatar through Coil and shows the notification from whichever callback fires. On
     * error the avatar shows initials only; on success the loaded drawable is passed into the
     * bitmap.
     */
    private fun loadAvatarAndShow(
        context: Context,
        data: HCPushDataModel,
        from: String,
        text: String,
        id: Int,
        group: ArrayList<NotificationItem>
    ) {
        val request = coil.request.ImageRequest.Builder(context)
            .data(data.avatarUrl)
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    showNotification(
                        context, buildAvatarBitmap(
                            context,
                            Color.parseColor(data.avatarColor),
                            data.authorName.initials()
                        ),
                        from, text, id, data.isBroadcast, group,
                        data.unreadCount
                    )
                }

                override fun onSuccess(result: Drawable) {
                    showNotification(
                        context, buildAvatarBitmap(
                            context,
                            Color.parseColor(data.avatarColor),
                            data.authorName.initials(),
                            result
                        ),
                        from, text, id, data.isBroadcast, group,
                        data.unreadCount
                    )
                }

            })
            .build()

        // enqueue does not wait, so the notification appears only once one of the target callbacks
        // runs.
        request.context.imageLoader.enqueue(request)
    }

    /**
     * The chat id doubles as the request code, so each chat keeps its own PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes its extras on each new push.
     */
    private fun createContentIntent(context: Context, userId: Int, isBroadcast: Boolean): PendingIntent {
        return PendingIntent.getActivity(
            context,
            userId,
            createLaunchIntent(context, userId, isBroadcast),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Opens the main activity with the chat id and broadcast flag; CLEAR_TOP clears activities
     * above an existing instance in the task instead of stacking a new one.
     */
    private fun createLaunchIntent(context: Context, userId: Int, isBroadcast: Boolean): Intent {
        return SyneVikMainActivity.createIntent(context)
            .putExtra("id", userId)
            .putExtra("isBroadcast", isBroadcast)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            .setAction(Intent.ACTION_VIEW)
    }

    private fun showNotification(
        context: Context,
        avatar: Bitmap,
        from: String,
        text: String,
        userId: Int,
        isBroadcast: Boolean,
        group: ArrayList<NotificationItem>,
        unreadCount: Int
    ) {
        // The title starts with the group size: for the third stored line of a chat titled Ann it
        // reads "(3) Ann".
        val pushBuilder = buildNotification(
            context,
            text,
            avatar,
            createContentIntent(context, userId, isBroadcast),
            StringBuilder("(${group.size}) $from"), group, unreadCount
        )
        val notification: Notification = pushBuilder.build()

        // Posting under the chat id makes a new push for the same chat replace the notification
        // already shown.
        notificationManager.notify(userId, notification)
    }

    private fun buildNotification(
        context: Context,
        contentText: String,
        avatar: Bitmap,
        contentIntent: PendingIntent,
        title: StringBuilder,
        group: ArrayList<NotificationItem>,
        unreadCount: Int
    ): NotificationCompat.Builder {
        val notificationStyle = buildInboxStyle(group)
        val notificationsTheme = getNotificationsTheme()

        notificationStyle.setBigContentTitle(title)
        // The badge number is unreadCount only on API 23+ and only while this app has no active
        // notifications; otherwise it is 0. For example, unreadCount 5 with another notification
        // showing gives 0.
        var totalCount = unreadCount
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.activeNotifications.isNotEmpty()) totalCount = 0
        } else {
            totalCount = 0
        }

        // A custom main color in the theme wins over the notifications theme color, which itself
        // falls back to gray.
        val notificationColor = if (theme.usesCustomMainColor()) {
            context.color(theme.mainColor)
        } else {
            notificationsTheme.color ?: Color.GRAY
        }

        // Uses the fixed channel id "com.synevik.sdk.ANDROID.customer"; on API 26+ a channel with
        // that id must exist for the notification to show, and this class does not create one.
        return NotificationCompat.Builder(context, "com.synevik.sdk.ANDROID.customer").apply {
            setContentTitle(title.toString())
            setContentText(contentText)
            setColor(notificationColor)
            setSmallIcon(notificationsTheme.smallIcon)
            setLargeIcon(avatar)
            setContentIntent(contentIntent)
            setAutoCancel(true)
            setStyle(notificationStyle)
            setPriority(2)
            setDefaults(2)
            setNumber(totalCount)
            // Every chat's notification gets the same group key.
            setGroup("key")
        }
    }

    /**
     * Adds one line per stored item, in the order the pushes arrived.
     */
    private fun buildInboxStyle(group: ArrayList<NotificationItem>): NotificationCompat.InboxStyle {
        val inboxStyle = NotificationCompat.InboxStyle()
        for (item in group) {
            inboxStyle.addLine(item.text)
        }

        return inboxStyle
    }

    companion object {
        /**
         * Shared by every receiver instance and keyed by chat id.
         */
        val notificationGroups = SparseArray<ArrayList<NotificationItem>>()
    }
}
