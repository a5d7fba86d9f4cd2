/*
 * Renders a code fragment in a monospace text view whose background and text color come from the
 * theme controller according to author and isPrivate.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synevik.library.databinding.LayoutHcPartCodeBinding
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcCodePartView(context: Context) : FrameLayout(context),
        ThemeController.Listener {

    var author = false
    var isPrivate = false

    private val binding = LayoutHcPartCodeBinding.inflate(LayoutInflater.from(context), this)

    init {
        setupTypeface()
    }

    private fun setupTypeface() {
        with(binding) {
            hcCode.setTypeface(Typeface.MONOSPACE)
        }
    }

    /**
     * author and isPrivate are read here, so set them first; changing them later needs another
     * applyTheme call.
     */
    override fun applyTheme(themeController: ThemeController) {
        with(binding.hcCode) {
            setBackground(themeController.codeBackground(
                author,
                isPrivate
            ))
            setTextColor(themeController.codeColors(
                author,
                isPrivate
            ).textColor())
        }
    }

    fun setCode(code: String) {
        binding.hcCode.setText(code)
    }
}
