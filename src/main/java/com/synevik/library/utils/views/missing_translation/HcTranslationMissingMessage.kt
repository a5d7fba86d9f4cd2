/*
 * Shows a notice that content is missing in the current language, and offers a chip for each
 * available language. `setCurrentLanguage` fills the notice text. `setLanguages` rebuilds the
 * chips with click callbacks. `applyTheme` sets the text colours and builds the error-coloured
 * backgrounds. The chip text colour is stored in `textColor` and only used when chips are created,
 * so `applyTheme` should run before `setLanguages` for new chips to match the theme.
 */
package com.synevik.library.utils.views.missing_translation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.synevik.library.R
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import app.ui.extensions.contrastColorFor
import app.ui.extensions.dpToPx
import app.ui.extensions.getColorCompat
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.theme_controller.ThemeController

import kotlin.jvm.JvmOverloads

import top.defaults.drawabletoolbox.DrawableBuilder

internal class HcTranslationMissingMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    ThemeController.Listener {

    /**
     * This initializer inflates the layout into this view, so it must stay first: `textView` and
     * `chipGroup` below look up views that exist only after it runs.
     */
    private val imageView = View.inflate(context, R.layout.layout_hc_translation_missing, this)
        .findViewById<ImageView>(R.id.hc_translation_missing_icon)

    private val textView = findViewById<TextView>(R.id.hc_translation_missing_text)

    private val chipGroup = findViewById<ChipGroup>(R.id.hc_languages)

    /**
     * Used until `applyTheme` replaces it.
     */
    private var textColor = HcColorDelegate.DEFAULT_TEXT_COLOR

    init {
        initViews()
    }

    private fun initViews() {
    }

    /**
     * Removes existing chips first, so repeated calls do not pile up. It adds one chip per
     * language in list order, and an empty list leaves the group empty.
     */
    fun setLanguages(languages: List<KbConfigData.Language>, onClick: (KbConfigData.Language) -> Unit) {
        chipGroup.run {
            removeAllViews()

            languages.forEach { language ->
                (LayoutInflater.from(context).inflate(R.layout.layout_hc_language_chip, this, false) as Chip).apply {
                    text = language.name
                    setOnClickListener { onClick(language) }
                    // Uses the colour stored at this moment; a later `applyTheme` does not
                    // recolour chips already added.
                    setTextColor(textColor)
                    addView(this)
                }
            }
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        val chatAreaBackgroundColor = themeController.getColor("chatArea.backgroundColor")

        // The notice text contrasts with the chat area background, while chips take
        // `getContrastTextColor` for the same colour.
        textView.setTextColor(chatAreaBackgroundColor.contrastColorFor())

        textColor = themeController.getContrastTextColor(chatAreaBackgroundColor)

        // The error colour and a 2dp radius feed the icon background, and the same error colour
        // with a 1dp value feeds this view's own background.
        val errorBorderColor = context.getColorCompat(R.color.hc_error)
        val backgroundCornerRadius = context.dpToPx(2)

        imageView.background = DrawableBuilder()
            .B()
            .N(backgroundCornerRadius)
            .e(backgroundCornerRadius)
            .I(errorBorderColor)
            .f()

        background = DrawableBuilder()
            .B()
            .l(backgroundCornerRadius)
            .M(context.dpToPx(1))
            .L(errorBorderColor)
            .f()
    }

    fun setCurrentLanguage(language: KbConfigData.Language) {
        textView.text = context.getString(R.string.hc_translation_missing, language.name)
    }
}
