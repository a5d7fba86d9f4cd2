/*
 * Shows a placeholder area that switches between a content block (icon, title, optional subtitle,
 * optional retry button) and a progress indicator, and recolors itself from the theme. The public
 * show, hide and progress methods toggle the visibility of the bound child views. showMessage,
 * startProgress, stopProgress, setProgress and hide update progressShown, while showContent leaves
 * it unchanged. While the view is attached, a global layout listener passes a height into
 * applyHeight so the content and progress containers share one height. onThemeChanged reads colors
 * from ThemeController and applies them through setProgressColor, setIconTint and
 * setPlaceholderColor.
 */
package com.synevik.library.utils.views.placeholder

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.synevik.library.databinding.LayoutDataPlaceholderBinding
import com.synevik.library.utils.GlobalLayoutListener
import app.ui.extensions.contrastColorFor
import app.ui.extensions.dp
import app.ui.extensions.readableColor
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ThemeController.Listener {

    private val binding: LayoutDataPlaceholderBinding =
        LayoutDataPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so height updates
     * arrive only while the view is in a window.
     */
    private val layoutListener = GlobalLayoutListener()

    /**
     * True after startProgress or setProgress(true), and cleared by stopProgress, showMessage and
     * hide; callers can read it but only this class writes it.
     */
    var progressShown: Boolean = false
        private set

    init {
        // Starts with the progress indicator hidden, so a fresh view shows no spinner until a
        // progress call arrives.
        binding.placeholderProgress.hideImmediately()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback's value is converted to Int and used as a pixel height for both inner
        // containers, so the content area and the spinner area stay the same size.
        layoutListener.attach(this) { applyHeight(it.toInt()) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layoutListener.detach()
    }

    private fun applyHeight(height: Int) {
        binding.placeholderContainer.updateLayoutParams { this.height = height }
        binding.placeholderProgressContainer.updateLayoutParams { this.height = height }
    }

    fun setIconTint(color: Int) {
        // SRC_IN replaces the drawable's colors with the given color and keeps its alpha shape.
        binding.placeholderIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun showFromResources(title: Int, subtitle: Int, icon: Int?) {

        showContent(
            title = context.getString(title),
            subtitle = context.getString(subtitle),
            icon = icon,
        )

    }

    fun showError(
        message: Int,
        icon: Int? = null,
        onRetry: (() -> Unit)? = null,
    ) {
        // showMessage hides the button container, so setupButton must run after it; it shows the
        // button again only when onRetry is non-null.
        showMessage(text = context.getString(message), icon = icon)
        setupButton(onRetry)
    }

    private fun setupButton(onRetry: (() -> Unit)?) {
        binding.placeholderButtonContainer.apply {
            isVisible = onRetry != null
            setOnClickListener { onRetry?.invoke() }
        }
    }

    fun showContent(title: CharSequence, subtitle: CharSequence?, icon: Int?) {
        binding.placeholderContainer.isVisible = true
        // A null or blank subtitle hides the subtitle view, although its text is still assigned
        // below.
        binding.placeholdersSubtitle.isVisible = subtitle.isNullOrBlank().not()
        binding.placeholderProgress.hideImmediately()
        binding.placeholderIcon.apply {
            // With a null icon the ImageView is hidden and keeps whatever image it had before.
            isVisible = icon != null
            icon?.let(this::setImageResource)
        }
        binding.placeholdersTitle.text = title
        binding.placeholdersSubtitle.text = subtitle
    }

    fun showMessage(text: CharSequence, icon: Int?) {
        binding.placeholderContainer.isVisible = true
        binding.placeholdersSubtitle.isVisible = false
        binding.placeholderButtonContainer.isVisible = false
        binding.placeholderProgress.hideImmediately()
        binding.placeholderIcon.apply {
            isVisible = icon != null
            icon?.let { setImageResource(it) }
        }
        binding.placeholdersTitle.text = text
        progressShown = false
    }

    fun startProgress(isSmooth: Boolean = true) {
        // The content container is hidden first so only the indicator is visible; isSmooth chooses
        // between an animated show and an instant one.
        binding.placeholderContainer.isVisible = false
        if (isSmooth) binding.placeholderProgress.showSmoothly() else binding.placeholderProgress.showImmediately()
        progressShown = true
    }

    fun stopProgress(isSmooth: Boolean = true) {
        if (isSmooth) binding.placeholderProgress.hideSmoothly() else binding.placeholderProgress.hideImmediately()
        progressShown = false
    }

    fun setProgress(isProgress: Boolean) {
        // The flag is set here and set again by startProgress or stopProgress, both of which run
        // with their default smooth animation.
        progressShown = isProgress
        if (isProgress) {
            startProgress()
        } else {
            stopProgress()
        }
    }

    fun hide() {
        binding.placeholderProgress.hideImmediately()
        binding.placeholderContainer.isVisible = false
        progressShown = false
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val background =
            themeController.getColor("chatArea.backgroundColor")
        val fabBackgroundColor =
            themeController.getColor("chatArea.fabDownBackgroundColor")
        // The accent is chosen relative to the chat background and is used for both the progress
        // indicator and the icon tint.
        val progressColor = themeController.accentColor(background)
        val fabIconTint = fabBackgroundColor.contrastColorFor()

        setProgressColor(progressColor)
        setIconTint(progressColor)
        setPlaceholderColor(background.readableColor())

        // The retry button's card gets a 24dp corner radius and the fab background color, and its
        // icon and text get a color that contrasts with that background.
        binding.placeholderButtonContainer.setRadius(context.dp(24).toFloat())
        binding.placeholderButtonContainer.applyCorners()
        binding.placeholderButtonContainer.setCardBackgroundColor(fabBackgroundColor)
        binding.placeholderButtonIcon.setColorFilter(fabIconTint)
        binding.placeholderButtonText.setTextColor(fabIconTint)
    }

    fun setPlaceholderColor(@ColorInt color: Int) {
        binding.placeholdersTitle.setTextColor(color)
        binding.placeholdersSubtitle.setTextColor(color)
    }

    fun setProgressColor(@ColorInt color: Int) {
        binding.placeholderProgress.setIndicatorColor(color)
    }
}
