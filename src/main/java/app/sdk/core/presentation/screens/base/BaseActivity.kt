package app.sdk.core.presentation.screens.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.core.SyneVik
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** A chat screen with its layout; its Koin look-ups resolve against the chat's own Koin app. */
abstract class BaseActivity(@LayoutRes layoutResId: Int) : AppCompatActivity(layoutResId), KoinComponent {
    override fun getKoin(): Koin = SyneVik.koinApp.koin
}
