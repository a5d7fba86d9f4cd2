/*
 * Draws a circular avatar inside its bounds, using settings read from a Builder at construction.
 * draw takes one of two paths: with an image, the image is turned into a bitmap and painted
 * through a BitmapShader scaled to cover the circle; without one, the PLACEHOLDER style paints a
 * filled circle with centred text. Either path can be followed by a radial shading overlay and a
 * stroked border. A positive builder size sets both the initial bounds and the intrinsic size.
 */
package com.tornelin.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A round avatar: the image cropped to a circle; without an image, in the PLACEHOLDER style, a
 * coloured circle with the placeholder text in its middle (the IMAGE style then draws nothing); an
 * optional border around it.
 */
class AvatarDrawable(builder: Builder) : Drawable() {

    enum class AvatarStyle {
        IMAGE,
        PLACEHOLDER
    }

    /** How a drawn avatar is shaded to look round. */
    enum class VolumetricType {
        NONE,
        PLACEHOLDER,
        DRAWABLE,
        ALL
    }

    class Builder {
        internal var drawable: Drawable? = null
        /**
         * setPlaceholderText maps null to this empty default, so drawText gets a non-null string.
         */
        internal var placeholderText: String = ""
        private var size: Int = 0
        internal var placeholderTextColor: Int = Color.WHITE
        /**
         * 0 means draw derives the text size from the radius.
         */
        internal var placeholderTextSize: Float = 0f
        internal var borderColor: Int = Color.WHITE
        internal var borderWidth: Int = 0
        internal var placeholderBackgroundColor: Int = Color.GRAY
        internal var style: AvatarStyle = AvatarStyle.IMAGE
        internal var typeface: Typeface? = null
        internal var volumetricType: VolumetricType = VolumetricType.NONE

        fun setDrawable(drawable: Drawable?) = apply { this.drawable = drawable }
        fun setPlaceholderText(text: String?) = apply { placeholderText = text ?: "" }
        fun setSize(size: Int) = apply { this.size = size }
        fun getSize(): Int = size
        fun setPlaceholderTextColor(color: Int) = apply { placeholderTextColor = color }
        fun setPlaceholderTextSize(size: Float) = apply { placeholderTextSize = size }
        fun setBorderColor(color: Int) = apply { borderColor = color }
        fun setBorderWidth(width: Int) = apply { borderWidth = width }
        fun setPlaceholderBackgroundColor(color: Int) = apply { placeholderBackgroundColor = color }
        fun setStyle(style: AvatarStyle) = apply { this.style = style }
        fun setTypeface(typeface: Typeface?) = apply { this.typeface = typeface }
        fun setVolumetricType(type: VolumetricType) = apply { volumetricType = type }
        fun build(): AvatarDrawable = AvatarDrawable(this)
    }

    private val image = builder.drawable
    private val text = builder.placeholderText
    private val size = builder.getSize()
    private val style = builder.style
    /**
     * Fixed at construction; a null image sends draw down the placeholder path.
     */
    private val showPlaceholder = image == null
    private val fixedTextSize = builder.placeholderTextSize
    /**
     * Resolved once: PLACEHOLDER shades only when there is no image, DRAWABLE only when there is
     * one.
     */
    private val volumetric = when (builder.volumetricType) {
        VolumetricType.ALL -> true
        VolumetricType.PLACEHOLDER -> showPlaceholder
        VolumetricType.DRAWABLE -> !showPlaceholder
        VolumetricType.NONE -> false
    }
    private val borderWidth = builder.borderWidth.toFloat()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.placeholderBackgroundColor }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = builder.borderColor
        strokeWidth = borderWidth
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.placeholderTextColor
        textAlign = Paint.Align.CENTER
        builder.typeface?.let { typeface = it }
    }

    init {
        // Without a positive size the bounds stay empty until the caller sets them, and draw
        // returns early.
        if (size > 0) setBounds(0, 0, size, size)
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.width() <= 0 || b.height() <= 0) return
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        // The radius leaves room for the border outside it: bounds 100 wide with border 4 give
        // radius 46, and the stroke is centred at 48, so it spans 46 to 50.
        val radius = minOf(b.width(), b.height()) / 2f - borderWidth
        if (showPlaceholder) {
            if (style == AvatarStyle.IMAGE) return
            canvas.drawCircle(cx, cy, radius, backgroundPaint)
            // With no fixed size the text is 0.8 of the radius, so radius 46 gives 36.8 px.
            textPaint.textSize = if (fixedTextSize > 0) fixedTextSize else radius * 0.8f
            // Ascent is negative and descent positive, so ascent -30 and descent 8 put the
            // baseline at cy + 11, centring the glyphs vertically on cy.
            val y = cy - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, cx, y, textPaint)
        } else {
            val bitmap = toBitmap(image!!, b.width(), b.height())
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // The larger ratio makes the image cover the square like a centre crop: a 200×100
            // bitmap in 100×100 bounds gets ratios 0.5 and 1, so scale 1.
            val scale = maxOf(b.width().toFloat() / bitmap.width, b.height().toFloat() / bitmap.height)
            shader.setLocalMatrix(Matrix().apply {
                setScale(scale, scale)
                // Centres the scaled bitmap on the bounds; in the 200×100 case it shifts left by
                // 50, so equal parts overflow each side before the circle clips it round.
                postTranslate(b.left + (b.width() - bitmap.width * scale) / 2f, b.top + (b.height() - bitmap.height * scale) / 2f)
            })
            canvas.drawCircle(cx, cy, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
        }
        if (volumetric) {
            val shade = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // A light centre set up and to the left of the middle fades to a dark edge beyond
                // the radius, shading whichever path drew.
                shader = RadialGradient(cx - radius / 3, cy - radius / 3, radius * 1.4f,
                    Color.argb(40, 255, 255, 255), Color.argb(60, 0, 0, 0), Shader.TileMode.CLAMP)
            }
            canvas.drawCircle(cx, cy, radius, shade)
        }
        if (borderWidth > 0) canvas.drawCircle(cx, cy, radius + borderWidth / 2f, borderPaint)
    }

    private fun toBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        // A BitmapDrawable's own bitmap is used directly; other drawables are rendered into a new
        // ARGB bitmap at their intrinsic size, or at the bounds size when they report none.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else width
        val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else height
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * -1 tells callers the drawable has no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int = if (size > 0) size else -1
    override fun getIntrinsicHeight(): Int = if (size > 0) size else -1

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
