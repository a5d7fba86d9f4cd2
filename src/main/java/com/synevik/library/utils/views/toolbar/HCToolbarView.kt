/*
 * Lays out, in code, a horizontal bar of back button, unread badge, a weighted column of title
 * over status, then the more and close buttons. setTheme colours everything from one background
 * and its contrast colour. showStatus derives the status line from three stored inputs: a typing
 * text, an agent online or offline string and a team-online flag. setNumber reads the back
 * button's visibility when it is called, so a badge set while that button is hidden stays hidden
 * until setNumber runs again.
 */
package com.synevik.library.utils.views.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.extensions.contrastColorFor
import app.ui.extensions.getColorCompat
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import h.j.a.t.chat.ChatParticipant

/**
 * The chat screens' toolbar: a back button with the unread count, the title (the agents of the
 * chat or a screen title) over a status line (online, typing), and the more and close buttons.
 */
class HCToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val homeButton = ImageButton(context).apply {
        setImageResource(R.drawable.hc_ic_back)
        // Background resource 0 removes the default button background.
        setBackgroundResource(0)
        contentDescription = context.getString(R.string.hc_back)
        visibility = View.GONE
    }
    private val badge = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        maxLines = 1
    }
    private val statusView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 1
        visibility = View.GONE
    }
    private val moreButton = ImageButton(context).apply {
        setImageResource(R.drawable.hc_ic_more)
        setBackgroundResource(0)
        contentDescription = context.getString(R.string.hc_menu_title)
        visibility = View.GONE
    }
    private val closeButton = ImageButton(context).apply {
        setImageResource(R.drawable.hc_ic_close)
        setBackgroundResource(0)
        contentDescription = context.getString(R.string.hc_close)
    }

    /**
     * Inputs to showStatus, kept so that changing one recomputes the line without losing the
     * other.
     */
    private var teamOnline = false
    private var agentStatus: String? = null

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(homeButton)
        addView(badge)
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(statusView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        addView(moreButton)
        addView(closeButton)
    }

    fun setTheme(theme: HCTheme) {
        // The toolbar area's own background colour wins; the theme's mainColor is used when it is
        // null.
        val background = context.getColorCompat(theme.toolbarArea.backgroundColor ?: theme.mainColor)
        val foreground = background.contrastColorFor()
        setBackgroundColor(background)
        titleView.setTextColor(foreground)
        statusView.setTextColor(foreground)
        listOf(homeButton, moreButton, closeButton).forEach { it.imageTintList = ColorStateList.valueOf(foreground) }
        // Replaces the icons set at construction; the tint applied above stays on the buttons.
        homeButton.setImageResource(theme.toolbarArea.backButtonDrawableRes)
        closeButton.setImageResource(theme.toolbarArea.closeButtonDrawableRes)
        // The badge inverts the toolbar colours, background-coloured text on a foreground-coloured
        // pill; radius 100 rounds the ends of a small badge.
        badge.setTextColor(background)
        badge.background = GradientDrawable().apply {
            cornerRadius = 100f
            setColor(foreground)
        }
    }

    fun setHomeButtonVisible(visible: Boolean) {
        homeButton.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the back button again does not bring the badge back; setNumber has to run again.
        if (!visible) badge.visibility = View.GONE
    }

    fun setCloseButtonVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMoreButtonVisible(visible: Boolean) {
        moreButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHomeButtonListener(listener: () -> Unit) = homeButton.setOnClickListener { listener() }

    fun setCloseButtonListener(listener: () -> Unit) = closeButton.setOnClickListener { listener() }

    fun setMoreButtonListener(listener: () -> Unit) = moreButton.setOnClickListener { listener() }

    /** The unread chats count beside the back button; 0 hides it. */
    fun setNumber(number: Int) {
        badge.text = number.toString()
        // For example 3 with the back button visible shows "3"; 0 or a negative number hides the
        // badge.
        badge.visibility = if (number > 0 && homeButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun setTeamOnline(online: Boolean) {
        teamOnline = online
        // Passing null drops any typing text, so the line shows the online status.
        showStatus(null)
    }

    /** The agents of the chat, by name, as the title. */
    fun setAgents(agents: List<ChatParticipant>) {
        // Blank names are dropped; if none remain, the previous title is kept.
        val names = agents.mapNotNull { it.name.takeIf { name -> name.isNotBlank() } }
        if (names.isNotEmpty()) title = names.joinToString(", ")
    }

    fun setAgentOnline(online: Boolean, agent: ChatParticipant?) {
        // A null agent or a blank name clears agentStatus, so the line falls back to the team
        // status.
        agentStatus = agent?.name?.takeIf { it.isNotBlank() }?.let {
            context.getString(if (online) R.string.hc_agent_online else R.string.hc_agent_offline, it)
        }
        showStatus(null)
    }

    /** Who is typing; null or empty shows the online status again. */
    fun setTypingStatus(text: CharSequence?) = showStatus(text)

    private fun showStatus(typing: CharSequence?) {
        // Priority runs typing text, then the agent's status, then the team-online string, else
        // nothing; teamOnline true with no agent and no typing shows the team string.
        val status = when {
            !typing.isNullOrEmpty() -> typing
            agentStatus != null -> agentStatus
            teamOnline -> context.getString(R.string.hc_team_online)
            else -> null
        }
        statusView.text = status
        // An empty result hides the line, leaving only the title in the column.
        statusView.visibility = if (status.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
