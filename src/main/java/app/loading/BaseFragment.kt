package app.loading

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.LoadingState
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Fragment inflates contentLayoutId itself, and Koin lookups resolve against the SyneVik Koin
 * app rather than the global one.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), KoinComponent {

    protected open fun getLockableViews(): List<View?> = emptyList()

    override fun getKoin(): Koin {
        return SyneVik.koinApp.koin
    }

    protected open fun onViewsCreated() {}

    open fun setupData() {}

    open fun releaseResources() {}

    /** Binds the view model's data to the views; runs once the views exist. */
    protected open fun observeData() {}

    /** Colours the views from the chat's theme. */
    protected open fun applyTheme() {}

    /**
     * Passing true locks the views (isEnabled = false) and false unlocks them; null entries are
     * skipped.
     */
    protected open fun setViewsEnabled(enabled: Boolean) {
        getLockableViews().forEach {
            it?.isEnabled = !enabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are prepared before setupData so that data binding can rely on them.
        onViewsCreated()
        setupData()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view destruction, which can happen more than once in a fragment's
        // life.
        releaseResources()
    }

    /**
     * RUNNING locks the views, SUCCESS and FAILED unlock them, and any other status leaves them
     * unchanged.
     */
    protected open fun onLoadingStateChanged(loadingState: LoadingState) {
        when (loadingState.status) {
            LoadingState.Status.LOADING -> setViewsEnabled(true)
            LoadingState.Status.SUCCESS -> setViewsEnabled(false)
            LoadingState.Status.ERROR -> setViewsEnabled(false)
            else -> {}
        }
    }
}
