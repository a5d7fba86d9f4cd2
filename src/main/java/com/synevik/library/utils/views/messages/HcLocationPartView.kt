/*
 * Shows a location part of a chat message as a themed block with a placeholder image, and sends
 * click and long-click listeners set on it to the inner content area. The owner sets isAuthor and
 * isPrivate before applyTheme, because both flags choose the text colour, the background and the
 * image's author state.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcLocationBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
internal class HcLocationPartView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs),
    ThemeController.Listener,
    ProgressListener {

    lateinit var location: MessageModel.Location

    var isAuthor: Boolean = false

    var isPrivate: Boolean = false

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding = LayoutHcLocationBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        initViews()
    }

    private fun initViews() {
        binding.locationImage.setImageResource(R.drawable.hc_location_placeholder)

        // Any later setOnClickListener call replaces this handler, because the override below
        // targets the same content view.
        binding.locationContent.setOnClickListener { onLocationClick(it) }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.locationImage.setLoading(isLoading)
    }

    /**
     * Routes the listener to the content area rather than to this layout, so callers such as the
     * message view reach the part's body.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.locationContent.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.locationContent.setOnLongClickListener(l)
    }

    /**
     * Makes the remove button visible and passes this part view, not the button, to the action.
     */
    fun setOnRemoveListener(action: (View) -> Unit) {
        with(binding.removeButton) {
            visibility = View.VISIBLE
            setOnClickListener { action.invoke(this@HcLocationPartView) }
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        val textColor = themeController.getMessageTextColor(isAuthor, isPrivate)
        binding.locationImage.setAuthor(isAuthor)
        binding.locationImage.applyTheme(themeController)
        binding.locationText.setTextColor(textColor)
        binding.locationContent.background = themeController.getMessageBackground(isAuthor, isPrivate)
    }

    companion object {
        // Clicks on the location body are consumed without any action
        private fun onLocationClick(view: View) {
        }
    }
}
