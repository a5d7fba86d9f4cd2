/*
 * Shows a small, half-transparent logo centred in an overlay that fills its parent, and picks the
 * logo resource from the chat theme. No image is set at construction, so setBrandingTheme must be
 * called before anything appears.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCTheme
import app.ResourceIds
import app.ui.extensions.color
import app.ui.extensions.dpToPixel
import app.ui.extensions.isDarkColor

internal class HCBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The image has a fixed size of 90 by 16 dp, converted to pixels, drawn at alpha 0.5.
     */
    private val brandingImage: ImageView = AppCompatImageView(context).apply {
        layoutParams = LayoutParams(
            dpToPixel(context, BRANDING_VIEW_WIDTH), dpToPixel(context, BRANDING_VIEW_HEIGHT)).apply {
                gravity = Gravity.CENTER
        }
        alpha = BRANDING_VIEW_ALPHA
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        addView(brandingImage)
    }

    fun setBrandingTheme(theme: HCTheme) {
        val isDarkMode = isDarkColor(
            backgroundColor = context.color(theme.messageArea.backgroundColor)
        )
        val isBrandingLight = theme.chatArea.branding == HCChatAreaTheme.Branding.LIGHT

        // The dark logo is used when the message-area background tests as dark or the theme asks
        // for light branding. Only a light background with non-light branding uses logoLight.
        val iconId = if (isDarkMode || isBrandingLight) {
            ResourceIds.logoDark
        } else {
            ResourceIds.logoLight
        }

        brandingImage.setImageResource(iconId)
    }

    private companion object {
        const val BRANDING_VIEW_WIDTH = 90
        const val BRANDING_VIEW_HEIGHT = 16
        const val BRANDING_VIEW_ALPHA = 0.5f
    }
}
