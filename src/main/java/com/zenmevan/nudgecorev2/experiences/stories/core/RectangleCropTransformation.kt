/*
 * A Glide bitmap transformation that centre-crops an image to the target size and then, when
 * radiusPx is positive, rounds its corners. The cache key, equals and hashCode all depend on
 * radiusPx, so Glide's memory and disk caches treat the same radius as the same transformation.
 */
package com.zenmevan.nudgecorev2.experiences.stories.core

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops an image to fill its view and rounds its corners by radiusPx. */
class RectangleCropTransformation(private val radiusPx: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return if (radiusPx > 0) TransformationUtils.roundedCorners(pool, cropped, radiusPx) else cropped
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The disk cache key is the class id followed by the radius, for example the id plus "12".
        // Images with different radii are therefore cached apart.
        messageDigest.update((ID + radiusPx).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is RectangleCropTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx

    companion object {
        private const val ID = "com.zenmevan.nudgecorev2.RectangleCropTransformation"
    }
}
