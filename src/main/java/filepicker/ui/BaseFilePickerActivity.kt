/*
 * Abstract base activity for file-picker screens: subclasses supply a layout, build their views in
 * setupContent and handle toolbar home taps in onHomeButtonClick. onCreate runs setupContent and
 * then reports the file-picker screen as opened, and onDestroy reports it as closed. Subclasses
 * call applyTheme themselves to paint the system bars, toolbar and back button from an HCTheme.
 */
package filepicker.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageButton
import app.AnimResources
import app.ResourceIds
import app.sdk.core.presentation.screens.base.BaseActivity
import app.ui.extensions.contrastColorFor
import app.ui.extensions.getColorCompat
import app.ui.extensions.isLight
import app.ui.extensions.sendEvent
import app.ui.extensions.setSystemBarLight
import app.ui.extensions.setStatusBarColor
import app.ui.extensions.tintColor
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.utils.views.toolbar.HCToolbarView

internal abstract class BaseFilePickerActivity(
    @LayoutRes layoutResId: Int
) : BaseActivity(layoutResId) {

    abstract fun onHomeButtonClick()

    protected abstract fun setupContent()

    protected fun applyTheme(hcTheme: HCTheme) = with(hcTheme) {
        // Parsed as (light status bar and no custom main colour) or (light main colour), so a
        // light main colour forces light bars whatever the flag says.
        if (toolbarArea.isStatusBarLight && !usesCustomMainColor() || getColorCompat(mainColor).isLight()) {
            setSystemBarLight(this@BaseFilePickerActivity)
        }

        toolbarArea.statusBarColor?.let {
            setStatusBarColor(this@BaseFilePickerActivity, getColorCompat(it))
        }
        // The safe call means a layout without this toolbar skips toolbar setup.
        findViewById<HCToolbarView>(ResourceIds.toolbar)?.apply {
            setTheme(hcTheme)
            setHomeButtonVisible(true)
            setCloseButtonVisible(false)
            setHomeButtonListener { onHomeButtonClick() }
        }

        val backButton = findViewById<AppCompatImageButton>(ResourceIds.back_btn)
        backButton.setImageResource(toolbarArea.backButtonDrawableRes)
        // The tint applies only with a custom main colour, using a colour that contrasts with it.
        if (usesCustomMainColor() && shouldPaintIconsAutomatically) {
            backButton.tintColor(
                getColorCompat(mainColor).contrastColorFor()
            )
        }
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the given animations replace the default closing transition.
        overridePendingTransition(AnimResources.enterAnim, AnimResources.exitAnim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
        sendEvent(SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.FILE_PICKER)
    }

    override fun onDestroy() {
        super.onDestroy()
        sendEvent(SyneVik.Event.SCREEN_CLOSED, SyneVik.Screen.FILE_PICKER)
    }
}
