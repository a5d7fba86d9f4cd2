/*
 * Shows a fixed-size preview for a video link inside a message. It inflates a layout, then asks
 * the listener for a preview model; when the callback delivers one, it either loads the model's
 * image and fades in its text, or draws a "404" placeholder bitmap. The model is stored so a later
 * click can hand it to the listener; clicks before then pass null. Margins, text size and typeface
 * come from the constructor arguments.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import synevik.media.api.preview.video.model.VideoPreviewModel
import app.ColorResources
import app.DimenResources
import app.LayoutIds
import app.ResourceIds
import app.ui.extensions.animateVisible
import app.ui.extensions.asBitmap
import app.ui.extensions.getColorCompat
import app.ui.extensions.getPx
import app.ui.extensions.isVisible
import app.ui.extensions.loadPreview

class VideoPreviewView(context: Context,
                       private val videoUrl: String,
                       private val hasTopSpacing: Boolean,
                       private val hasBottomSpacing: Boolean,
                       private val textSize: Float,
                       private val typeface: Typeface?,
                       private val listener: HCMessageView.MessageListener?) : FrameLayout(context) {

    /**
     * Looked up by id on every access, so it only resolves after the inflate in init has run.
     */
    private val previewImageView get() = findViewById<AppCompatImageView>(ResourceIds.hc_image)

    private val previewTextView get() = findViewById<AppCompatTextView>(ResourceIds.hc_preview_text)

    var videoPreviewModel: VideoPreviewModel? = null

    init {
        // Must come before setup(), which reaches the inflated children through the lookup
        // properties.
        inflate(context, LayoutIds.layout_video_preview, this)
        setup()
    }

    private fun setup() {
        // request the preview for the video url
        listener?.requestPreview(videoUrl) { model ->
            videoPreviewModel = model
            // Either the exact text "Not found" or a null preview id selects the placeholder
            // branch in updatePreview.
            updatePreview(model.previewId(), model.imageUrl(), model.text(), model.text() == "Not found")
        }

        val iWidth = context.getPx(DimenResources.video_preview_width)
        val iHeight = context.getPx(DimenResources.video_preview_height)
        val marginLarge = context.getPx(DimenResources.spacing_large)
        val marginSmall = context.getPx(DimenResources.spacing_small)

        val layoutParams = LinearLayout.LayoutParams(iWidth, iHeight)
        // The top margin is never zero (large with spacing, small without), while the bottom
        // margin drops to 0 without spacing.
        val top = if (hasTopSpacing) marginLarge else marginSmall
        val bottom = if (hasBottomSpacing) marginLarge else 0
        layoutParams.setMargins(0, top, 0, bottom)
        setLayoutParams(layoutParams)
        
        previewTextView.apply { 
            // A value of 0 keeps the layout's text size; any other value is applied as raw pixels.
            this@VideoPreviewView.textSize.takeIf { it != 0f }?.also { setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            this@VideoPreviewView.typeface?.also { setTypeface(it) }
        }

        setOnClickListener { listener?.onClick(videoPreviewModel) }
        // Returning true consumes the long press.
        setOnLongClickListener { listener?.onLongClick(); true }
    }

    private fun updatePreview(previewId: String?, imageUrl: String?, text: String?, notFound: Boolean) {
        if (notFound || previewId == null) {
            val textColor = context.getColorCompat(ColorResources.placeholder_text)
            val backColor = context.getColorCompat(android.R.color.black)
            val width = context.getPx(DimenResources.placeholder_width)
            val height = context.getPx(DimenResources.video_preview_height)
            // The placeholder uses its own width but the same height as a normal preview.
            val bitmap = "404".asBitmap(textColor, backColor, width, height)
            previewImageView.setImageBitmap(bitmap)

        } else {
            previewTextView.apply {
                setText(text)
                // Animates only while isVisible is false, so repeated updates do not restart the
                // fade.
                if (!isVisible) animateVisible(duration = 200)
            }
            previewImageView.loadPreview(imageUrl)
        }
    }
}
