/*
 * Shows a video link as a preview with a title and thumbnail. At construction it asks
 * `textListener` to load `videoUrl`. The callback stores the returned model and passes three of
 * its values to `bindPreview`. The error case is detected by comparing one of those values with
 * the `hc_video_preview_error` string. Without a listener nothing is loaded and the preview is
 * never bound.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartVideoBinding
import app.ui.extensions.createTextBitmap
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDimenPx
import app.ui.extensions.loadImage
import app.ui.extensions.visible
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcVideoPartView(
    context: Context,
    private val videoUrl: String,
    private val textSize: Float,
    private val textListener: HcMessageView.Listener?
) : FrameLayout(context), ImageContainerHolder, ThemeController.Listener {

    /**
     * Null until the load callback runs.
     */
    var videoPreviewModel: VideoPreviewModel? = null

    private val binding = LayoutHcPartVideoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupViews()
    }

    private fun setupViews() {
        textListener?.onLoadUrl(videoUrl) { videoPreviewModel ->
            this.videoPreviewModel = videoPreviewModel

            // The fourth argument is true only when the same value passed as the title equals the
            // error string resource exactly.
            bindPreview(
                videoPreviewModel.d(),
                videoPreviewModel.c(),
                videoPreviewModel.g(),
                videoPreviewModel.g() == context.getString(R.string.hc_video_preview_error)
            )
        }

        binding.hcTitle.run {
            // A `textSize` of `0f` keeps the layout's own size. Any other value is applied in raw
            // pixels.
            if (textSize != 0f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
    }

    /**
     * Takes the success branch only when there is no error and `videoUrl` is non-null. Otherwise
     * it draws a generated text bitmap instead of a thumbnail, and the title is left unchanged.
     */
    fun bindPreview(videoUrl: String?, thumbnail: String?, title: String?, isError: Boolean) {
        if (!isError && videoUrl != null) {
            binding.hcTitle.run {
                text = title
                // `visible(200)` is only called when the title is not already visible, so a
                // repeated bind does not trigger it again.
                if (visibility != View.VISIBLE) visible(200)
            }
            binding.hcImage.run {
                loadImage(thumbnail)
            }
        } else {
            // Placeholder image when the preview could not be loaded
            binding.hcImage.run {
                setImageBitmap(
                    createTextBitmap(
                        textBuilder = "404",
                        textColor = HcColorDelegate.PLACEHOLDER_TEXT_COLOR,
                        backgroundColor = context.getColorCompat(android.R.color.black),
                        containerWidth = context.getDimenPx(R.dimen.hc_video_error_width),
                        textPadding = context.getDimenPx(R.dimen.hc_video_error_text_padding)
                    )
                )
            }
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        // no-op
    }
}
