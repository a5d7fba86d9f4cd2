package app.dorveno.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.R
import app.loading.BaseFragment
import com.synevik.library.utils.views.toolbar.HCToolbarView
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class DorveNoFragment : BaseFragment(R.layout.fragment_pre_chat) {
    /**
     * No locking, since the view model is only read from lifecycle callbacks on the main thread.
     */
    private val viewModel: DorveNoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DorveNoViewModel>()
    }

    interface Callbacks

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that don't implement Callbacks still attach normally.
        if (context is Callbacks) {
            val callbacks: Callbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun setupData() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists by now, so the synthetic reference resolves.
        view.findViewById<HCToolbarView>(R.id.prechatWaitingView).setTheme(viewModel.options.theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = DorveNoFragment()
    }
}
