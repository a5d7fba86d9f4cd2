/*
 * Shows the pre-chat form. setupData builds a PreChatAdapter over the view model's fields, sends
 * each edit to the view model and routes continue to submit. submit lists any blank required
 * fields in a toast; otherwise the view model registers the customer and the result goes to the
 * parent ChatScreenView. onViewCreated themes the waiting toolbar with the same options.
 */
package app.dorveno.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.field.PreChatAdapter
import app.dorveno.form.FormField
import app.loading.BaseFragment
import com.synevik.library.utils.views.toolbar.HCToolbarView
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class PreChatFragment : BaseFragment(R.layout.fragment_pre_chat) {
    /**
     * Resolved through Koin on first access; NONE skips locking, so it must only be read on the
     * main thread.
     */
    private val viewModel: PreChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PreChatViewModel>()
    }

    interface Callbacks

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callbacks) {
            val callbacks: Callbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun setupData() {
        val adapter = PreChatAdapter(object : PreChatAdapter.PreChatListener {
            // The only recipient is the department, which the chat's server assigns.
            override fun onOptionSelected(value: FormField.Recipient) = Unit

            // Each edit is stored under the field key; null is kept as a value.
            override fun onFieldChanged(key: String, value: String?) = viewModel.setValue(key, value)

            override fun onContinue() = submit()
        })
        adapter.theme = viewModel.options.theme
        adapter.setItems(viewModel.fields)
        // requireView throws if the view is gone, so this must run while the view exists.
        requireView().findViewById<RecyclerView>(R.id.pre_chat_fields).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    /** A blank required field stops the form; a filled form registers the customer and starts the chat. */
    private fun submit() {
        val missing = viewModel.missingFields()
        if (missing.isNotEmpty()) {
            // Names come from the index string resource, else the hint, else the key, joined with
            // commas. Example: fields with hints Email and Phone give "Email, Phone".
            val names = missing.joinToString { field -> field.index?.let { getString(it) } ?: field.hint ?: field.key }
            Toast.makeText(requireContext(), getString(R.string.hc_pre_chat_required, names), Toast.LENGTH_LONG).show()
            return
        }
        // The callback may run after the fragment is detached, so the failure toast checks isAdded
        // before requireContext.
        viewModel.submit { user ->
            val screen = parentFragment as? ChatScreenView
            if (user != null) screen?.onUserRegistered(user)
            else if (isAdded) Toast.makeText(requireContext(), R.string.hc_pre_chat_failed, Toast.LENGTH_LONG).show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HCToolbarView>(R.id.prechatWaitingView).setTheme(viewModel.options.theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = PreChatFragment()
    }
}
