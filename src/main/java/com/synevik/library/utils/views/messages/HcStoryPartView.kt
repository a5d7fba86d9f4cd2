/*
 * Shows a tappable story entry inside a message, with a fixed story icon and title, that opens the
 * story as a video preview. Callers set the author and private flags and the story data, then
 * `applyTheme` reads those flags to pick colours and the container background. A tap builds a
 * `VideoPreviewModel` from the current `type` and hands it to `textListener`. Loading state is
 * forwarded to the icon through `ProgressListener`.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcStoryPartView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener, ProgressListener {

    /**
     * Inflating with `attachToParent = true` makes the layout's views children of this
     * `ConstraintLayout`.
     */
    private val binding = LayoutHcKbItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The author and private flags are read only inside `applyTheme`, and their setters do not
     * re-theme, so `applyTheme` must run again after they change.
     */
    private var author = false
    private var isPrivate = false

    /**
     * Stays null until `setStory`; the click handler then falls back to values such as `""` and
     * `0`.
     */
    var type: MessagePart.Story.Type? = null
        private set

    var textListener: HcMessageView.Listener? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding.hcIcon.setImageResource(R.drawable.hc_ic_story)
        binding.hcIcon.isCancellable = false
        binding.hcTitle.setText(R.string.hc_story_title)
        // `type` is read when the tap happens, so a `setStory` call after construction still takes
        // effect. The overridden `setOnClickListener` also targets `hcContainer`, so calling it
        // replaces this handler.
        binding.hcContainer.setOnClickListener {
            // Missing story data falls back to empty values
            textListener?.onVideoPreview(
                VideoPreviewModel.Builder()
                    .d(type?.url ?: "")
                    .e(type?.width ?: 0)
                    .b(type?.height ?: 0)
                    .c(type?.url ?: "")
                    .a()
            )
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        val textColor = themeController.getMessageTextColor(author, isPrivate)
        binding.hcIcon.setAuthor(author)
        binding.hcIcon.isPrivate = isPrivate
        binding.hcIcon.applyTheme(themeController)
        binding.hcTitle.setTextColor(textColor)
        binding.hcContainer.background = themeController.getMessageBackground(author, isPrivate)
    }

    fun setAuthor(author: Boolean) {
        this.author = author
    }

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }

    fun setStory(type: MessagePart.Story.Type) {
        this.type = type
    }

    override fun setLoading(loading: Boolean) {
        binding.hcIcon.setLoading(loading)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.hcContainer.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(listener)
    }

    /**
     * The remove button only becomes visible once a listener is set, and the listener receives
     * this whole part view rather than the button.
     */
    fun setOnRemoveListener(listener: (View) -> Unit) {
        binding.hcRemove.run {
            isVisible = true
            setOnClickListener {
                listener(this@HcStoryPartView)
            }
        }
    }
}
