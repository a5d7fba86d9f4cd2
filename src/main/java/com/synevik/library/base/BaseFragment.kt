package com.synevik.library.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.repository.Repository
import com.synevik.library.core.SyneVik
import com.synevik.library.utils.theme_controller.ThemeController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A chat screen that builds its own view: once the view exists it is coloured from the chat's
 * theme and its welcome text is set. Koin lookups go to the chat's own Koin application.
 */
abstract class BaseFragment : Fragment(), KoinComponent {

    private val repository: Repository by inject()

    override fun getKoin(): Koin = SyneVik.koinApp.koin

    fun getThemeController(): ThemeController = ThemeController(repository.getOptions().theme)

    abstract fun applyFragmentTheme()

    abstract fun setUpWelcomeText()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyFragmentTheme()
        setUpWelcomeText()
    }
}
