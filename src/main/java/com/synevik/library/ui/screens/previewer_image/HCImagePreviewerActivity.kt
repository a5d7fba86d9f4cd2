/*
 * Builds its layout in code: a title line over an image that fills the rest of the height. The
 * image is loaded with Coil from the first address in the PreviewData that start put in the
 * intent. Tapping the image closes the screen.
 */
package com.synevik.library.ui.screens.previewer_image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coil.load

/** Shows a chat image full screen under its title: the first of the preview's addresses. */
class HCImagePreviewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing or of another type, data is null, the title is empty and no
        // image is loaded.
        val data = intent.getSerializableExtra(EXTRA_DATA) as? PreviewData
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = data?.title.orEmpty() })
        val image = ImageView(this)
        // A height of 0 with weight 1 gives the image all the height the title leaves.
        root.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        data?.images?.firstOrNull()?.let { image.load(it) }
        image.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_DATA = "preview_data"

        fun start(context: Context, data: PreviewData) {
            context.startActivity(Intent(context, HCImagePreviewerActivity::class.java).putExtra(EXTRA_DATA, data))
        }
    }
}
