/*
 * Fragment that shows a parsed welcome text and makes the links inside it act. The view binding
 * exists only between onCreateView and onDestroyView, and every member that uses getBinding relies
 * on that window. setUpWelcomeText parses a string resource into spannable text and wires link
 * callbacks. One callback acts on a link at once through handleLink; the other opens a bottom menu
 * whose items reuse handleLink or copy the link. A host context that implements Listener is kept
 * from onAttach until onDetach.
 */
package com.synevik.library.ui.screens.chat.additional_views.welcome_form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.toSpannable

import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcWelcomeFormBinding
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import app.ui.extensions.copyToClipboard
import app.ui.extensions.makeCall
import app.ui.extensions.loadFont
import app.ui.extensions.openUrl
import app.ui.extensions.sendEmail
import app.ui.extensions.setupLinks
import com.synevik.library.utils.uri.Link

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

internal class HCWaitingMessageFormFragment : BaseFragment() {

    /**
     * Non-null only while the view exists.
     */
    private var binding: FragmentHcWelcomeFormBinding? = null

    /**
     * The forced unwrap throws NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    val getBinding: FragmentHcWelcomeFormBinding
        get() = binding!!

    /**
     * Resolved lazily by Koin from the binding registered under the CUSTOMER qualifier.
     */
    val textParsingTools: TextParsingTools by inject(
            qualifier = named(MessageModel.From.CUSTOMER)
    )
    var listener: Listener? = null

    /**
     * Dispatches on the Link subtype to a browser, email or phone action. Nothing happens while
     * the fragment has no context.
     */
    private fun handleLink(link: Link) {
        when (link) {
            is Link.Web -> {
                context?.openUrl(link.getValue())
            }
            is Link.Email -> {
                context?.let { sendEmail(it, link.getValue()) }
            }
            is Link.Phone -> {
                context?.let { makeCall(it, link.getValue()) }
            }
        }
    }

    /**
     * Builds a titled menu with open and copy items; the chosen action is handled in the callback
     * below.
     */
    private fun showLinkMenu(link: Link) {
        val builder = BottomMenuController.Menu.Builder()
        builder.setTitle(link.getValue())
        builder.setItems(
                listOf(
                        BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_LINK),
                        BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY)
                )
        )
        val menu = builder.build()
        showBottomMenu(context, menu, getThemeController(),
                object : BottomMenuController.Listener {
                    // customActionId is not used, and actions other than open and copy are
                    // ignored.
                    override fun onMenuItemClick(customActionId: Int, action: BottomMenuDataItem.Action) {
                        when (action) {
                            BottomMenuDataItem.Action.OPEN_LINK -> {
                                handleLink(link)
                            }
                            BottomMenuDataItem.Action.COPY -> {
                                copyTextWithFeedback(link.getValue())
                            }
                            else -> Unit
                        }
                    }
                })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only if it implements Listener, so listener may stay null.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHcWelcomeFormBinding.inflate(
                inflater,
                container,
                false
        )
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    /**
     * A null text does nothing. showErrorToast is passed as the callback to copyToClipboard.
     */
    private fun copyTextWithFeedback(text: String?) {
        text ?: return
        context?.let {
            copyToClipboard(it, text) {
                showErrorToast()
            }
        }
    }

    private fun showErrorToast() {
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(requireContext(), getString(R.string.o), Toast.LENGTH_SHORT).show()
    }

    override fun applyFragmentTheme() {
        getBinding.welcomeMessage.setTheme(getThemeController().getTheme())
    }

    override fun setUpWelcomeText() {
        with(getBinding.welcomeMessage.getTextView()) {
            typeface = loadFont(this.context, R.font.a)

            // Parses resource p0 as an AGENT message; toSpannable lets setupLinks attach link
            // spans to the result.
            val displayText = textParsingTools.parse(
                    getBinding.root.context.getString(R.string.p0),
                    MessageModel.From.AGENT
            ).toSpannable()

            text = displayText

            // The first callback acts on a link directly and the second shows the link menu.
            setupLinks(
                    { link ->
                        handleLink(link)
                    },
                    { link ->
                        showLinkMenu(link)
                    },
                    {
                        // flag changes need no handling here
                    }
            )
        }
    }

    companion object

    /**
     * Marker type with no members: a host only needs to implement it to be kept in listener.
     */
    interface Listener
}
