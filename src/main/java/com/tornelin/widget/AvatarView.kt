/*
 * Replaces ImageView drawing with a round avatar: each onDraw builds a fresh AvatarDrawable from
 * the current image and placeholder settings and draws it in the largest centred square inside the
 * padding. The setters only store values and call invalidate, so changes appear on the next draw.
 */
package com.tornelin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its image as a round avatar, or, while it has no image, a coloured
 * circle with the placeholder text (initials).
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var textColor: Int = Color.WHITE
    private var placeholderColor: Int = Color.GRAY
    private var placeholderText: String = ""
    private var volumetricType = AvatarDrawable.VolumetricType.NONE
    private var textTypeface: Typeface? = null
    /**
     * Takes the drawable the superclass holds when this field is initialised; setImageDrawable
     * keeps it current afterwards.
     */
    private var image: Drawable? = drawable

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }

    fun setBackgroundPlaceholderColor(color: Int) {
        placeholderColor = color
        invalidate()
    }

    fun setPlaceholderText(text: String?) {
        placeholderText = text ?: ""
        invalidate()
    }

    fun setVolumetricType(type: AvatarDrawable.VolumetricType) {
        volumetricType = type
        invalidate()
    }

    fun setTextTypeface(typeface: Typeface?) {
        textTypeface = typeface
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        image = drawable
        super.setImageDrawable(drawable)
    }

    override fun onDraw(canvas: Canvas) {
        // The smaller inner side sets the square: a 120×80 view with no padding gives side 80.
        val side = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (side <= 0) return
        // Text is a third of the side, so 80 gives about 26.7 px; with no image the PLACEHOLDER
        // style draws initials, otherwise the IMAGE style draws the image.
        val avatar = AvatarDrawable.Builder()
            .setDrawable(image)
            .setPlaceholderText(placeholderText)
            .setPlaceholderTextColor(textColor)
            .setPlaceholderTextSize(side / 3f)
            .setPlaceholderBackgroundColor(placeholderColor)
            .setTypeface(textTypeface)
            .setVolumetricType(volumetricType)
            .setStyle(if (image == null) AvatarDrawable.AvatarStyle.PLACEHOLDER else AvatarDrawable.AvatarStyle.IMAGE)
            .build()
        // Centres the square in the inner area: width 120 and side 80 give left 20.
        val left = paddingLeft + (width - paddingLeft - paddingRight - side) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - side) / 2
        avatar.setBounds(left, top, left + side, top + side)
        avatar.draw(canvas)
    }
}
