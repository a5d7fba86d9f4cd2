/*
 * Scales a bitmap to cover the requested size with its aspect ratio kept, then draws it onto a
 * pooled bitmap of that size and cuts off the overflow. The overflow is split evenly between left
 * and right, and cropType picks which vertical part is kept.
 */
package app.ui.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import coil.bitmap.BitmapPool
import coil.size.PixelSize
import coil.size.Size
import coil.transform.Transformation

class CropTransformation(
        private val cropType: CropType = CropType.CENTER
) : Transformation {
    /**
     * Putting cropType in the key keeps the cached results of different crop types apart.
     */
    override fun key(): String = CropTransformation::class.java.name + "-" + cropType

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        // When size is not a PixelSize, the output keeps the input's dimensions.
        val width = if (size is PixelSize) {
            (size as PixelSize).width
        } else {
            input.width
        }
        val height = if (size is PixelSize) {
            (size as PixelSize).height
        } else {
            input.height
        }
        val config = input.config ?: Bitmap.Config.ARGB_8888

        val output = pool.get(width, height, config)
        output.setHasAlpha(true)

        // The larger ratio covers both directions. For example, a 200x100 input drawn into 100x100
        // gives a scale of max(0.5, 1) = 1, so left is -50 and 50 pixels are cut from each side.
        val scale = Math.max(width / input.width.toFloat(), height / input.height.toFloat())

        val scaledWidth = scale * input.width
        val scaledHeight = scale * input.height

        val left = (width - scaledWidth) / 2
        val top = computeOffset(height.toFloat(), scaledHeight)
        val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)

        val canvas = Canvas(output)
        canvas.drawBitmap(input, null, targetRect, null)
        // The input goes back to the pool after drawing and must not be used afterwards.
        pool.put(input)
        return output
    }

    // Vertical offset of the scaled bitmap for the chosen crop type
    private fun computeOffset(before: Float, after: Float): Float {
        return when (cropType) {
            CropType.TOP -> 0f
            CropType.CENTER -> (before - after) / 2
            CropType.BOTTOM -> before - after
        }
    }


    enum class CropType {
        TOP, CENTER, BOTTOM
    }
}
