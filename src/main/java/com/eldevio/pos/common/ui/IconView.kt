/*
 * Wraps a single image in a custom RelativeLayout and styles it as an icon. The constructor
 * inflates the layout into this view and caches the image, so either styling method can be called
 * any time after construction. Both methods tint the image with SRC_IN, which keeps the image's
 * shape and alpha while every visible pixel takes the tint color. Each then chooses between a
 * circle background with 4dp padding and a transparent background with 2dp padding.
 */
package com.eldevio.pos.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.autoscroll.DimensionUtils

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val iconImage: ImageView

    init {
        // Passing true attaches the inflated layout as a child of this view, which the
        // findViewById call on the next line needs.
        LayoutInflater.from(context).inflate(LayoutIds.iconView, this, true)
        iconImage = findViewById(IdConstants.iconImage)
    }

    fun applyIcon(
        @DrawableRes icon: Int,
        @ColorRes iconColor: Int,
        showCircleBackground: Boolean
    ) {
        iconImage.setImageResource(icon)
        iconImage.setColorFilter(
            ContextCompat.getColor(context, iconColor),
            PorterDuff.Mode.SRC_IN
        )
        // The circle gets 4dp of padding so the glyph sits inside it; without the circle, 2dp is
        // used.
        if (showCircleBackground) {
            iconImage.setBackgroundResource(ColorConstants.circleBackground)
            val padding = DimensionUtils.dpToPx(resources, 4)
            iconImage.setPadding(padding, padding, padding, padding)
        } else {
            iconImage.setBackgroundColor(
                ResourcesCompat.getColor(resources, android.R.color.transparent, null)
            )
            val padding = DimensionUtils.dpToPx(resources, 2)
            iconImage.setPadding(padding, padding, padding, padding)
        }
    }

    fun loadIconUrl(iconUrl: String, iconColor: String, showCircleBackground: Boolean) {
        try {
            // Glide loads the image asynchronously, so the tint below is set on the ImageView
            // before the image arrives and still applies once it does.
            Glide.with(context).load(iconUrl).into(iconImage)
            // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB. A string it cannot parse
            // throws here, and the background and padding steps below are then skipped.
            iconImage.setColorFilter(
                Color.parseColor(iconColor),
                PorterDuff.Mode.SRC_IN
            )
            if (showCircleBackground) {
                iconImage.setBackgroundResource(ColorConstants.circleBackground)
                val padding = DimensionUtils.dpToPx(resources, 4)
                iconImage.setPadding(padding, padding, padding, padding)
            } else {
                iconImage.setBackgroundColor(
                    ResourcesCompat.getColor(resources, android.R.color.transparent, null)
                )
                val padding = DimensionUtils.dpToPx(resources, 2)
                iconImage.setPadding(padding, padding, padding, padding)
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }
}
