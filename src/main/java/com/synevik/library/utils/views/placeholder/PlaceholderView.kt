/*
 * A container that inflates a progress indicator and a text view, then shows one of three states:
 * loading, a message, or nothing. Each state-changing method hides the other child before showing
 * its own, so callers can switch states in any order. All child lookups go through findChildView,
 * which caches them by id. The color setters only restyle the children and leave visibility
 * unchanged.
 */
package com.synevik.library.utils.views.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.emoji.widget.EmojiAppCompatTextView
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import app.LayoutIds
import app.ResourceIds
import app.ui.extensions.animateVisible
import app.ui.extensions.gone
import app.ui.extensions.visible

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The indicator starts hidden, so a new placeholder shows nothing until a state method
        // runs. This non-null cast, and the ones below, need both ids to exist in the inflated
        // layout.
        inflate(context, LayoutIds.view_placeholder, this)
        (findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView).hide()
    }

    fun hideContent() {
        val indicator = findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView
        indicator.hide()

        val text = findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView
        text.gone()
    }

    fun showMessageResource(@StringRes messageRes: Int) {
        showMessage(context.getString(messageRes))
    }

    fun showMessage(message: String) {
        val indicator = findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView
        indicator.hide()

        val text = findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView
        text.text = message
        text.visible()
    }

    fun showTextResource(@StringRes textRes: Int, animate: Boolean = false) =
        showText(context.getString(textRes), animate)

    /**
     * The animate flag only changes how the text appears; the indicator is hidden without
     * animation either way.
     */
    fun showText(text: String, animate: Boolean) {
        val indicator = findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView
        indicator.hide()

        val textView = findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView
        textView.text = text
        if (animate) {
            textView.animateVisible()
        } else {
            textView.visible()
        }
    }

    /**
     * Unlike setIndicatorState, this shows or hides the indicator without animation. Passing false
     * leaves both children hidden, the same as hideContent.
     */
    fun setLoading(loading: Boolean = true) {
        val text = findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView
        text.gone()

        val indicator = findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView
        if (loading) indicator.show() else indicator.hide()
    }

    // True shows the indicator animated; false hides it.
    fun toggleLoading(loading: Boolean) = if (loading) {
        setIndicatorState()
    } else {
        setLoading(false)
    }

    /**
     * The default is an animated show, which toggleLoading(true) relies on.
     */
    fun setIndicatorState(active: Boolean = true) {
        val text = findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView
        text.gone()

        val indicator = findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView
        if (active) indicator.showAnimated() else indicator.hideAnimated()
    }

    fun setPlaceholderColor(color: Int) =
        (findChildView(ResourceIds.placeholders_text) as EmojiAppCompatTextView).setTextColor(color)

    fun setProgressColor(color: Int) =
        (findChildView(ResourceIds.placeholders_progress) as AVLoadingIndicatorView).setIndicatorColor(color)

    // Cache of child views looked up by id.
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The cache is created on first use. Because viewCache is declared after init, its null
     * initializer runs after init's lookup. The cache filled in init is therefore dropped and
     * rebuilt on the next call.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A missing id is stored as null, so each later call for that id repeats findViewById
        // instead of using the cache.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
