/*
 * Image helpers built on Coil: initImageLoader installs the shared loader that loadAvatar and
 * loadPreview later fetch through Coil.imageLoader, so it must run first. loadImage screens out
 * blank values before loadPreview, which loads either a remote url or a local file. asBitmap
 * renders text onto a solid background, and scaleDimension maps a size between two scales.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.ResourceIds
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.util.DebugLogger
import app.ui.transform.CropTransformation
import com.synevik.library.utils.image.coil.target.ResizeTarget
import java.io.File
import kotlin.math.roundToInt

/**
 * Scale one dimension to another.
 */
fun scaleDimension(sourceDimension: Float, destinationDimension: Float, valueToScale: Int): Int {
    // For example source 100, destination 50 and value 30 give 15, rounded to nearest.
    return ((valueToScale / sourceDimension) * destinationDimension).roundToInt()
}

fun String.asBitmap(textColor: Int, bgColor: Int, width: Int, height: Int, textSize: Float = -1f): Bitmap {
    // Without a positive textSize the text is width/3, so width 90 gives size 30 and a layout 60
    // pixels wide.
    val ts = if (textSize > 0) textSize else width / 3f
    val textPaint = TextPaint(ANTI_ALIAS_FLAG)
    textPaint.textSize = ts
    textPaint.color = textColor

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val staticLayout = StaticLayout(this, textPaint, ts.roundToInt() * 2, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    val xPosition = staticLayout.getLineLeft(0)
    val lineWidth = staticLayout.getLineWidth(0)
    val lineHeight = staticLayout.getLineBottom(0).toFloat()
    val canvas = Canvas(bitmap)

    canvas.drawColor(bgColor)
    // center text
    canvas.translate((width - lineWidth) / 2 - xPosition, (height - lineHeight) / 2)
    staticLayout.draw(canvas)

    return bitmap
}


fun initImageLoader(context: Context) {
    val imageLoader = ImageLoader.Builder(context).apply {
        logger(DebugLogger())

        componentRegistry(ComponentRegistry.Builder().apply {
            add(SvgDecoder(context))
            // ImageDecoder exists from API 28 and decodes animated images there; older devices use
            // GifDecoder for GIFs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder(context))
            } else {
                add(GifDecoder())
            }
        }.build())
    }.build()
    Coil.setImageLoader(imageLoader)
}

fun ImageView.loadAvatar(imageUrl: String) {
    // Skipped entirely when isActivityAlive reports false, so no request is queued.
    if (isActivityAlive(context)) {
        Coil.imageLoader(context)
            .enqueue(ImageRequest.Builder(this.context).apply {
                data(imageUrl)
                target(this@loadAvatar)
                transformations(CropTransformation())
                target(this@loadAvatar)
            }.build())
    }
}


fun AppCompatImageView.loadImage(url: String?) {
    // Null or blank values queue nothing, leaving whatever the view already shows.
    if (url.isNullOrBlank()) return

    loadPreview(url)
}

fun AppCompatImageView.loadPreview(url: String?) {
    if (isActivityAlive(context)) {
        url?.let {
            // A 1x1 transparent drawable keeps the view empty while loading; failures show
            // ResourceIds.placeholder instead.
            val placeholder = ColorDrawable(Color.TRANSPARENT)
            placeholder.setBounds(0, 0, 1, 1)

            when {
                // Strings containing a domain-like host, optional scheme and port are requested as
                // urls; anything else is loaded as a local File path.
                it.contains("(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1,5})?(?:\\/?\\S*)?".toRegex()) -> {
                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context).apply {
                            data(it)
                            placeholder(placeholder)
                            error(ResourceIds.placeholder)
                            target(ResizeTarget(this@loadPreview))
                        }.build()
                    )
                }
                else -> {
                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context).apply {
                            data(File(it))
                            placeholder(placeholder)
                            error(ResourceIds.placeholder)
                            target(ResizeTarget(this@loadPreview))
                        }.build()
                    )
                }
            }
        }
    }
}
