/*
 * Runs one support chat screen: it reads the chat id, agents and flags from its arguments, hands
 * them to ChatViewModel, and then draws whatever the view model's LiveData streams report
 * (messages, delivery and read marks, typing, agent presence, rating, pre-chat and welcome forms).
 * User actions flow the other way: typed or pasted text, picked files, menu choices and link taps
 * become view model calls. The list, its adapter and the scroll listener are built in
 * setupToolbar, which onViewCreated calls, and later steps find the adapter through the view. Chat
 * closed state is kept in isClosed and mirrored into the input area by updateChatView. A companion
 * flag tracks whether the screen is resumed, for callers outside the fragment.
 */
package app.chat.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.synevik.library.core.Callback
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCMessageAreaTheme
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.ui.screens.previewer_image.PreviewData
import com.synevik.library.utils.upload_download.DownloadHelper
import com.synevik.library.utils.views.rating_view.ChatRatingView
import com.synevik.library.utils.views.decoration.spacing.SpacingDecoration
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.fab_down.FabDownView
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.utils.views.toolbar.HCToolbarView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.synevik.library.R
import app.loading.BaseFragment
import support.chat.library.ui.data.chats.ChatEventType
import h.j.a.t.chat.ChatParticipant
import h.j.a.t.chat.ChatSummary
import h.j.a.t.chat.TypingState
import app.chat.message.ChatMessage
import h.j.a.u.dialog.attachmentMenuItems
import h.j.a.u.dialog.moreMenuItems
import app.chat.ui.messages.ChatActionListener
import app.chat.ui.messages.MessagesAdapter
import app.dorveno.ui.ChatScreenView
import app.dorveno.ui.PreChatFragment
import app.dorveno.state.MessageResult
import app.dorveno.state.UiState
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment as WelcomeFormFragment
import filepicker.FilePicker
import com.synevik.library.utils.views.edit_text.KeyPressListener
import h.j.a.u.dialog.ConfirmationDialog
import h.j.a.u.dialog.SystemAlertDialog
import h.j.a.u.dialog.showBottomMenu
import app.ui.extensions.addFragment
import app.ui.extensions.animateVisible
import app.ui.extensions.attachScrollToFade
import app.ui.extensions.color
import app.ui.extensions.contrastShade
import app.ui.extensions.disableChangeAnimations
import app.ui.extensions.fadeIn
import app.ui.extensions.fadeOut
import app.ui.extensions.hasPermissions
import app.ui.extensions.hideKeyboard
import app.ui.extensions.hideKeyboardOnScroll
import app.ui.extensions.isLight
import app.ui.extensions.makeCall
import app.ui.extensions.normalizeUrl
import app.ui.extensions.openFile
import app.ui.extensions.openUrl
import app.ui.extensions.openUrlSafe
import app.ui.extensions.removeFromParent
import app.ui.extensions.sendEventBroadcast
import app.ui.extensions.sendChatStateBroadcast
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.visible
import app.ui.extensions.visibleOrGone
import h.j.a.u.dialog.showAlert
import app.ui.extensions.textString
import h.j.a.u.dialog.BottomMenu
import h.j.a.u.dialog.MenuAction
import app.ui.pagination.PaginationScrollListener
import app.ui.text.TypingIndicator
import app.ui.text.TypingWatcher
import support.forms.library.input.phone.models.PhoneValidationResult

/**
 * Acts as the screen view for the view model's UI events, as the listener for file downloads, and
 * as the callback target for taps inside message rows from MessagesAdapter.
 */
class ChatFragment : BaseFragment(R.layout.fragment_chat_screen), ChatScreenView,
    DownloadHelper.DownloadListener, ChatActionListener {

    /**
     * Supplied by Koin and scoped to this fragment; every LiveData observed in observeData comes
     * from it.
     */
    private val viewModel: ChatViewModel by viewModel()
    /**
     * Built in setupTypingStatus and released in onDestroyView, so it is null before the view
     * exists and after it is torn down; callers use safe calls.
     */
    private var typingStatusHelper: TypingIndicator? = null

    /**
     * Set from the "is_closed" argument in onCreate, then replaced by applyChatState on every chat
     * update through updateChatView; showPendingMedia reads it to refuse sending into a closed
     * chat.
     */
    private var isClosed: Boolean = false
    /**
     * Controls only whether the toolbar's home button starts visible in setupToolbar.
     */
    private var hasChats = false
    /**
     * Holds the host only while attached, and only when the host implements ChatFragmentListener;
     * otherwise close and back actions reach no one.
     */
    private var fragmentListener: ChatFragmentListener? = null

    /**
     * Created on first use with this fragment as its listener, so download results come back
     * through onDownloadSkipped and onFileDownloaded; it is unregistered in onDestroyView.
     */
    private val uploader: DownloadHelper by lazy {
        DownloadHelper(context).apply { listener = this@ChatFragment }
    }

    /**
     * Assigned only in setupMessagesList, so onLoadingStateChanged and onDestroyView depend on
     * setupToolbar having run from onViewCreated first.
     */
    private lateinit var scrollListener: PaginationScrollListener

    /**
     * The layout manager is looked up when the listener is created, so this must not be called
     * before setupMessagesList has set it on the list.
     */
    private fun createScrollListener(): PaginationScrollListener {
        // The cast holds because setupMessagesList installs a LinearLayoutManager just before
        // calling this.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.messages_list)
            .layoutManager as LinearLayoutManager

        return object : PaginationScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Each page request from the listener reloads chat info for that page;
                // onViewCreated asks for page 0 directly.
                viewModel.loadChatInfo(page)
            }
        }
    }

    /**
     * Sets result code 0 on push broadcasts that belong to the currently opened chat
     */
    private val broadcastReceiver by lazy {
        // Registered in onResume and unregistered in onPause, so it only acts while the screen is
        // in the foreground.
        object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = intent.getParcelableExtra<HCPushDataModel>("data")

                // A chat id of zero or less means no chat is open yet (onCreate defaults to -1),
                // so no broadcast matches then.
                if (data != null && viewModel.getCurrentChatIdValue() > 0 &&
                    data.chatId == viewModel.getCurrentChatIdValue()
                ) {
                    // Writing resultCode only has an effect on ordered broadcasts, where later
                    // receivers see this value.
                    resultCode = 0
                }
            }
        }
    }

    /**
     * Uses the theme's system alert colors so alerts match the rest of the chat UI; does nothing
     * without a context.
     */
    private fun showAlert(textStringId: Int) {
        context?.showAlert(
            getString(textStringId),
            systemAlertsTheme = viewModel.getOptions().theme.systemAlerts
        )
    }

    /**
     * Host callbacks; onBackPressedAction picks between them depending on whether a chat list is
     * available.
     */
    interface ChatFragmentListener {

        fun onPermissionDenied()

        fun onChatClosed()
    }

    /**
     * The host is accepted only if its context implements the interface; a host that doesn't gets
     * no callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatFragmentListener) {
            fragmentListener = context
        }
    }

    override fun onDetach() {
        fragmentListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Values come from the bundle built by newInstance; bundleOf stores a null chat id, and
        // the safe cast turns that into -1.
        val chatId: Int = (arguments?.get("chat_id") as? Int) ?: -1
        val agents = arguments?.get("agents") as? Set<Int>
        val isTablet = (arguments?.get("is_tablet") as? Boolean) ?: false
        isClosed = (arguments?.get("is_closed") as? Boolean) ?: false
        hasChats = (arguments?.get("is_user_have_chats") as? Boolean) ?: false
        // Agents may be null when none were passed, and that null is handed on unchanged.
        viewModel.setAgents(agents)

        val isBroadcast = (arguments?.get("is_broadcast_chat") as? Boolean) ?: false
        viewModel.setChat(chatId, isBroadcast)
        // Tells listeners this chat id is now open; sent once per fragment creation, even when the
        // id is -1.
        sendChatStateBroadcast(context, chatId, true)
    }

    override fun onDestroyView() {
        // Pending typing text updates are cancelled before the helper is dropped, so none reach a
        // toolbar that is going away.
        typingStatusHelper?.cancelPending()
        typingStatusHelper = null

        // The companion flag is shared by all instances; it is cleared here and in onPause, and
        // set again only in onResume.
        sIsVisible = false
        uploader.unregister()

        viewModel.onViewDestroyed()
        // Needs scrollListener to have been assigned in setupMessagesList during onViewCreated.
        scrollListener.detach()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        context?.unregisterReceiver(broadcastReceiver)
        sIsVisible = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, and 0 is PackageManager.PERMISSION_GRANTED; a denial
        // does nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == 0) {
            when (requestCode) {
                // 2020 comes from openFilePicker and from picker errors, so a grant reopens the
                // attachments menu.
                2020 -> {
                    showAttachmentsMenu()
                }
                // 2021 comes from showPendingMedia, so a grant retries sending the pending shared
                // media.
                2021 -> {
                    showPendingMedia()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Restarts whatever the view model pauses in its own lifecycle handling; it is called
        // before the receiver is registered.
        viewModel.resume()
        context?.registerReceiver(
            broadcastReceiver,
            IntentFilter("com.synevik.sdk.ANDROID.customer")
        )

        // Before the first layout the adapter is missing, and this step is skipped.
        getMessagesAdapter()?.let {
            viewModel.updateLastMessageId(it.getFirstMessageId())
        }
        // Only a real chat (positive id) is marked read; a new, unsaved chat is skipped.
        if (viewModel.getCurrentChatIdValue() > 0) {
            viewModel.markChatRead()
        }
        sIsVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page 0 starts the first load; later pages come from the scroll listener.
        viewModel.loadChatInfo(0)
        // getInt gives 0 when the key is absent, and newInstance always stores it.
        viewModel.setUnreadChatsCount(arguments?.getInt("unread_chats_count"))

        // Applied from the argument flag first; applyChatState repeats it once the server chat
        // arrives.
        updateChatView(isClosed)
        // Builds the message list, the adapter and the scroll listener, so anything that reads
        // them must come after this call.
        setupToolbar()
        setupTypingStatus()

        // Called last, after the toolbar, list and typing helper exist, so events it triggers find
        // their views.
        viewModel.onViewReady()
    }

    override fun observeData() {
        super.observeData()

        // Every observer is bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed and resume for a new view.
        viewModel.getChat().observe(viewLifecycleOwner, Observer {
            applyChatState(it)
        })

        viewModel.getMessages().observe(viewLifecycleOwner, Observer {
            submitMessages(it)
        })

        viewModel.getMessageUpdates().observe(viewLifecycleOwner, Observer {
            handleMessageUpdate(it)
        })

        viewModel.getReadMessages().observe(viewLifecycleOwner, Observer {
            updateReadMarks(it)
        })

        viewModel.getLoadingState().observe(viewLifecycleOwner, Observer {
            onLoadingStateChanged(it)
        })

        // Pagination uses its own stream apart from getLoadingState; both filter on the "messages"
        // tag.
        viewModel.getPaginationState().observe(viewLifecycleOwner, Observer {
            handleLoadingState(it)
        })

        viewModel.getToolbarEvents().observe(viewLifecycleOwner, Observer {
            applyToolbarEvent(it)
        })

        viewModel.getTypingState().observe(viewLifecycleOwner, Observer {
            showTyping(it)
        })

        viewModel.getAgents().observe(viewLifecycleOwner, Observer {
            setToolbarChats(it)
        })

        viewModel.getUnreadCount().observe(viewLifecycleOwner, Observer {
            setUnreadNumber(it)
        })

        viewModel.getUiState().observe(viewLifecycleOwner, Observer {
            applyUiState(it)
        })
    }

    override fun applyTheme() {
        context?.let { context ->
            val theme = viewModel.getOptions().theme
            // The FAB color also serves as the enabled text color of the text send button below.
            val fabColor = context.color(theme.chatArea.fabDownBackgroundColor)
            val chatBackgroundColor = context.color(theme.chatArea.backgroundColor)

            requireView().findViewById<FabDownView>(R.id.fabDown).setColors(
                fabColor, chatBackgroundColor
            )
            requireView().findViewById<FabDownView>(R.id.fabDown).setIconColor(fabColor.contrastShade())

            // Only one send button is shown; getSendButton makes the same check, so the click
            // listener lands on the visible one.
            val isIconsAvailableForSendButton =
                viewModel.getOptions().theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON

            requireView().findViewById<AppCompatImageButton>(R.id.btnSendIcon).visibleOrGone(
                isIconsAvailableForSendButton
            )
            requireView().findViewById<AppCompatButton>(R.id.btnSendText)
                .visibleOrGone(!isIconsAvailableForSendButton)

            val chatBgColor = context.color(theme.chatArea.backgroundColor)

            requireView().findViewById<CoordinatorLayout>(R.id.content).setBackgroundColor(chatBgColor)
            requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container)
                .setBackgroundColor(chatBgColor)

            val messagesBgColor = context.color(theme.messageArea.backgroundColor)
            requireView().findViewById<LinearLayout>(R.id.llChatTextBox).setBackgroundColor(messagesBgColor)

            requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments)
                .setImageResource(theme.messageArea.attachmentsIcon)

            requireView().findViewById<RichEditText>(R.id.edtMsg).run {
                setTextColor(context.color(theme.messageArea.inputFieldTextColor))
                setHintTextColor(context.color(theme.messageArea.inputFieldTextHintColor))
                // Installs an empty key handler on the input.
                setOnKeyListener(KeyPressListener {})
            }

            requireView().findViewById<AppCompatImageButton>(R.id.btnSendIcon).setBackgroundResource(
                theme.messageArea.buttonSendBackgroundSelector
            )

            requireView().findViewById<View>(R.id.ivChatTextBoxUpperDivider)
                .setBackgroundColor(context.color(theme.messageArea.outlineColor))

            // Icon tint is the contrast shade of the message area background at alpha (255 *
            // 0.35).toInt() = 89 out of 255.
            if (theme.shouldPaintIconsAutomatically) {
                val color = ColorUtils.setAlphaComponent(
                    context.color(theme.messageArea.backgroundColor).contrastShade(),
                    (255 * 0.35).toInt()
                )
                requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments).setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }

            // A theme without a custom main color that names a button text color uses that color;
            // anything else gets the state list below.
            if (!theme.usesCustomMainColor() && theme.messageArea.buttonTextColor != 0) {
                val colorId = theme.messageArea.buttonTextColor
                requireView().findViewById<AppCompatButton>(R.id.btnSendText)
                    .setTextColor(ContextCompat.getColor(context, colorId))
            } else {
                // Enabled shows the FAB color; disabled shows the same color at alpha 50 of 255,
                // so the disabled text button looks faded when the TypingWatcher turns it off for
                // empty input.
                val colorStates = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ), intArrayOf(
                        fabColor,
                        ColorUtils.setAlphaComponent(fabColor, 50)
                    )
                )
                requireView().findViewById<AppCompatButton>(R.id.btnSendText).setTextColor(
                    colorStates
                )
            }

            requireView().findViewById<PlaceholderView>(R.id.pPlaceholder)
                .setProgressColor(context.color(theme.chatArea.progressViewsColor))
            // The placeholder is tinted with a contrast shade of the message area background so it
            // stays visible on it.
            requireView().findViewById<PlaceholderView>(R.id.pPlaceholder).setPlaceholderColor(
                context.color(theme.messageArea.backgroundColor).contrastShade()
            )
        }
    }

    /**
     * Turns the chat's closed state into input visibility; it runs from onViewCreated and from
     * every chat update.
     */
    private fun updateChatView(closed: Boolean) {
        isClosed = closed
        // The more (end chat) button appears only when ending is allowed and the chat is still
        // open.
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setMoreButtonVisible(
            viewModel.isEndChatAllowed() && !closed
        )
        if (closed) {
            requireView().findViewById<RichEditText>(R.id.edtMsg).invisible()
            // Invisible keeps the attachment button's space when attachments exist, so the layout
            // doesn't shift; gone drops it when they are disabled.
            if (viewModel.isAttachmentsEnabled()) {
                requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments).invisible()
            } else {
                requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments).gone()
            }

            val view: View? = view
            // The closed banner is inflated only when no view with the chatClosedLayout id exists
            // yet, so repeated closed updates don't stack banners.
            if (view?.findViewById<View>(R.id.chatClosedLayout) == null) {
                val closedLayout =
                    LayoutInflater.from(context).inflate(R.layout.chat_closed_widget, null)
                (requireView().findViewById<FrameLayout>(R.id.chatClosedContainer)).addView(
                    closedLayout
                )
            }

            context?.let { hideKeyboard(it) }
        } else {
            // Reopening removes the banner and shows the input again; attachments show only when
            // enabled and the chat isn't read-only.
            view?.findViewById<View>(R.id.chatClosedLayout)?.removeFromParent()
            requireView().findViewById<RichEditText>(R.id.edtMsg).visible()
            requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments)
                .visibleOrGone(viewModel.isAttachmentsEnabled() && !viewModel.isReadOnly())
        }
    }

    private fun setupMessagesList(theme: HCChatAreaTheme) {
        val messagesList = requireView().findViewById<RecyclerView>(R.id.messages_list)
        // reverseLayout is true, so adapter position 0 sits at the bottom edge; scrolls to
        // position 0 in this file therefore move to the bottom of the list.
        messagesList.layoutManager =
            LinearLayoutManager(
                messagesList.context,
                RecyclerView.VERTICAL,
                true
            )
        val adapter = MessagesAdapter(
            messagesList,
            theme,
            viewModel.isOfflineMode(),
            this
        )
        messagesList.setAdapter(adapter)

        // The input is looked up in the fragment's view
        messagesList.hideKeyboardOnScroll(
            requireView().findViewById<RichEditText>(R.id.edtMsg)
        )

        messagesList
            .attachScrollToFade(
                requireView().findViewById<HCBrandingView>(R.id.brandingView),
                viewModel.isOfflineMode()
            )

        messagesList.disableChangeAnimations()

        // Spacing is computed from the adapter's items, which is why handleLoadingState
        // invalidates decorations after loading more finishes.
        messagesList.addItemDecoration(
            SpacingDecoration(adapter, true, true)
        )

        // Must follow setting the layout manager, because createScrollListener reads it back from
        // the list.
        scrollListener = createScrollListener()
        messagesList.addOnScrollListener(
            scrollListener
        )

        // Posted because the list width is still 0 before the first layout pass; the adapter gets
        // the measured width once layout has run.
        requireView().findViewById<RecyclerView>(R.id.messages_list).post {
            getMessagesAdapter()?.setWidth(
                requireView().findViewById<RecyclerView>(R.id.messages_list).width
            )
        }

        requireView().findViewById<FabDownView>(R.id.fabDown).followList(
            requireView().findViewById<RecyclerView>(R.id.messages_list)
        )
    }

    private fun setupToolbar() {
        // Clears offline or rating widgets that a previous view may have left.
        requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container).removeAllViews()

        val toolbar = requireView().findViewById<HCToolbarView>(R.id.chatToolbar)
        toolbar.setTheme(viewModel.getOptions().theme)

        toolbar.setHomeButtonListener {
            onBackPressedAction()
        }

        // Close goes straight to the host; back goes through onBackPressedAction, which may choose
        // a different callback.
        toolbar.setCloseButtonListener {
            hideKeyboard(toolbar.context)
            fragmentListener?.onChatClosed()
        }

        toolbar.setMoreButtonListener {
            hideKeyboard(toolbar.context)
            endChatAction()
        }

        // Starts hidden; updateChatView turns it on only for open chats where ending is allowed.
        toolbar.setMoreButtonVisible(false)
        toolbar.setHomeButtonVisible(hasChats)
        toolbar.setTeamOnline(viewModel.isTeamOnline())

        val brandingView = requireView().findViewById<HCBrandingView>(R.id.brandingView)
        brandingView.setBrandingTheme(viewModel.getOptions().theme)
        brandingView.visibleOrGone(viewModel.isOfflineMode())
        brandingView.setOnClickListener {
            // Clicks count only while the view is fully opaque (alpha 1.0); at any other alpha the
            // tap does nothing.
            if (it.alpha == 1.0f) {
                openUrlInBrowser(
                    "https://synevik.com/?utm_chatState=synevik-state-chat&utm_source=HC_chat&utm_medium=HC_Android_SDK&utm_term=app_link&utm_campaign=powered_by_link_in_chat"
                )
            }
        }

        requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments).setOnClickListener {
            openFilePicker()
        }
        // Looked up by theme so the listener lands on whichever send button applyTheme left
        // visible.
        getSendButton().setOnClickListener {
            sendTypedMessage()
        }

        requireView().findViewById<FabDownView>(R.id.fabDown).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.messages_list).scrollToPosition(0)
        }

        // Builds the list before the input listeners below, which only need the input view.
        setupMessagesList(viewModel.getOptions().theme.chatArea)

        requireView().findViewById<RichEditText>(R.id.edtMsg).addTextChangedListener(TypingWatcher(
            listener = object : TypingWatcher.Listener {
                // Only typing=true sends a status, carrying the current input text; stop events
                // send nothing from here.
                override fun onTyping(typing: Boolean) {
                    if (typing) {
                        viewModel.sendTypingStatus(
                            requireView().findViewById<RichEditText>(R.id.edtMsg).textString()
                        )
                    }
                }

                override fun onEmptyChanged(enabled: Boolean) {
                    // Keeps the send button disabled while the input is empty, which the disabled
                    // color in applyTheme reflects.
                    getSendButton().isEnabled = enabled
                }
            }
        ))

        requireView().findViewById<RichEditText>(R.id.edtMsg).setListener(object : RichEditText.ContentListener {
            // Images and GIFs committed through the keyboard are sent as URI messages straight
            // away, without pressing send.
            override fun onImageCommitted(url: String?) {
                viewModel.createMessage(uri = Uri.parse(url))
            }

            override fun onGifCommitted(url: String?) {
                viewModel.createMessage(uri = Uri.parse(url))
            }

            // Pasted text is sent right away as its own message, apart from the input field's
            // text.
            override fun onTextPasted(text: String?) {
                viewModel.createMessage(text = text)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.llChatTextBox).setOnClickListener {
            requireView().findViewById<RichEditText>(R.id.edtMsg).requestFocus()
        }

        // Called last so the theme reaches views that exist now, including both send buttons and
        // the placeholder.
        applyTheme()
    }

    /**
     * Hides the keyboard and the more button, then hands control to the host: onPermissionDenied
     * when a chat list is available, otherwise onChatClosed.
     */
    private fun onBackPressedAction() {
        context?.let { hideKeyboard(it) }
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setMoreButtonVisible(false)
        if (viewModel.isChatsListAvailable()) {
            fragmentListener?.onPermissionDenied()
        } else {
            fragmentListener?.onChatClosed()
        }
    }

    /**
     * The menu opens only when all three permissions in hasStoragePermissions are held; otherwise
     * the 2020 request path reopens it on grant.
     */
    private fun openFilePicker() {
        if (hasStoragePermissions()) {
            showAttachmentsMenu()
        } else {
            requestPermissionsDialog(2020)
        }
    }

    private fun showAttachmentsMenu() {
        val data = BottomMenu.MenuData.Builder().apply {
            title(context?.getString(R.string.hc_menu_title))
            // Only GALLERY and FILES are acted on; other items in the list are ignored by the
            // listener below.
            items(attachmentMenuItems())
        }.build()
        showBottomMenu(context, data, viewModel.getOptions().theme,
            object : BottomMenu.MenuItemListener {
                override fun onItemSelected(position: Int, action: MenuAction) {
                    when (action) {
                        MenuAction.GALLERY -> pickPhoto()
                        MenuAction.FILES -> pickDocument()
                        else -> Unit
                    }
                }
            })
    }

    private fun pickPhoto() {
        val picker = FilePicker.create()
        // One file per pick; onActivityResult reads just the first entry of the result list.
        picker.setMaxCount(1)
        picker.setActivityTheme(R.style.PickerTheme)
        // A picker error is treated as a permission problem and runs the same 2020 request as
        // openFilePicker.
        picker.pickPhoto(this, object : Callback<Boolean>() {
            override fun onError(message: String) {
                requestPermissionsDialog(2020)
            }
        })
    }

    private fun pickDocument() {
        val picker = FilePicker.create()
        picker.setMaxCount(1)
        picker.setActivityTheme(R.style.PickerTheme)
        picker.pickDocument(this, object : Callback<Boolean>() {
            override fun onError(message: String) {
                requestPermissionsDialog(2020)
            }
        })
    }

    /**
     * Opens the more menu; END_CHAT leads to a confirmation dialog, and only its positive button
     * ends the chat.
     */
    private fun endChatAction() {
        val data = BottomMenu.MenuData.Builder().apply {
            title(context?.getString(R.string.hc_menu_title))
            items(moreMenuItems(viewModel.isEndChatAllowed()))
        }.build()
        showBottomMenu(context, data, viewModel.getOptions().theme,
            object : BottomMenu.MenuItemListener {
                override fun onItemSelected(position: Int, action: MenuAction) {
                    when (action) {
                        MenuAction.END_CHAT -> showCloseChatDialog()
                        else -> Unit
                    }
                }
            })
    }

    /**
     * Holds the fragment's monitor while one UI state is applied; each state maps to exactly one
     * screen action.
     */
    @Synchronized
    private fun applyUiState(uiState: UiState) {
        when (uiState) {
            is UiState.TeamOnline -> showTeamOnlineState(true)
            is UiState.TeamOffline -> showTeamOnlineState(false)
            is UiState.ShowRating -> showRatingWidget(true)
            is UiState.HideRating -> showRatingWidget(false)
            is UiState.NavigateBack -> onBackPressedAction()
            is UiState.Error -> showError(uiState.error)
            is UiState.AvailableChat -> {
                showAvailableChatState()
            }
            is UiState.ShowPreChat -> showPreChat()
            is UiState.ShowWelcomeForm -> showWelcomeForm(true)
            is UiState.HideWelcomeForm -> showWelcomeForm(false)
            else -> Unit
        }
    }

    /**
     * Null chat values are skipped, so a cleared chat leaves the screen as it was.
     */
    private fun applyChatState(chat: ChatSummary?) {
        chat ?: return

        // Status 5 marks a closed chat
        isClosed = chat.status == 5

        val draft = chat.details.draft
        if (!draft.isNullOrBlank()) {
            // A saved draft is not restored into the input
        }

        // The input is updated first so that showPendingMedia below sees the current isClosed.
        updateChatView(isClosed)
        // Runs on every chat update; entries are removed from the arguments once sent, so shared
        // text or media goes out only once.
        showPendingMedia()
    }

    private fun applyToolbarEvent(toolbarState: TypingState) {
        when (toolbarState.type) {
            ChatEventType.AGENT_ONLINE -> {
                requireView().findViewById<HCToolbarView>(R.id.chatToolbar)
                    .setAgentOnline(true, toolbarState.agent)
            }
            ChatEventType.AGENT_OFFLINE -> {
                requireView().findViewById<HCToolbarView>(R.id.chatToolbar)
                    .setAgentOnline(false, toolbarState.agent)
            }
            ChatEventType.TYPING -> {
                // Every typing agent in the event is handed to the indicator; stop events are not
                // handled here.
                toolbarState.typingAgents.forEach { typingStatusHelper?.addTypingUser(it) }
            }
            else -> Unit
        }
    }

    /**
     * Sends text or media that newInstance placed in the arguments, in an open chat.
     */
    private fun showPendingMedia() {
        val mediaText = arguments?.getString("media_text")
        val mediaUri = arguments?.getParcelable<Uri>("media_uri")

        // The block runs when the chat is open, or when nothing is pending. Example: closed chat
        // with media_text set gives false || false, so the alert below shows; open chat gives true
        // and the text is sent.
        if (mediaUri == null && mediaText == null || !isClosed) {
            // Text wins over a URI when both exist; the URI stays in the arguments for a later
            // chat update.
            if (mediaText != null) {
                viewModel.createMessage(text = mediaText)
                arguments?.remove("media_text")
            } else if (mediaUri != null) {
                // The URI is kept in the arguments until permissions allow sending, and the 2021
                // grant path calls back here.
                if (hasStoragePermissions()) {
                    viewModel.createMessage(uri = mediaUri)
                    arguments?.remove("media_uri")
                } else {
                    requestPermissionsDialog(2021)
                }
            }
            return
        }
        showAlert(R.string.hc_chat_closed_media_error)
    }

    /**
     * Shows back navigation and the attachment button when attachments are enabled.
     */
    private fun showAvailableChatState() {
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setHomeButtonVisible(true)
        requireView().findViewById<AppCompatImageButton>(R.id.buttonAttachments).visibleOrGone(
            viewModel.isAttachmentsEnabled()
        )
    }

    private fun setupTypingStatus() {
        val context = context ?: return
        val theme = viewModel.getOptions().theme
        // The toolbar background is used when set, otherwise the main color; typing text uses its
        // contrast shade so it reads against the toolbar.
        val color = theme.toolbarArea.backgroundColor ?: theme.mainColor

        typingStatusHelper = TypingIndicator(
            context = context,
            listener = object : TypingIndicator.Listener {
                override fun onTypingTextChanged(text: SpannableString?) {
                    // Uses view? because the helper may report after the view is gone.
                    view?.findViewById<HCToolbarView>(R.id.chatToolbar)?.setTypingStatus(text)
                }
            },
            color = context.color(color).contrastShade()
        )
    }

    private fun showTyping(isTyping: Boolean) {
        if (isTyping) {
            // With no assigned agent, id 0 is ignored instead.
            typingStatusHelper?.ignoreIds(viewModel.getAssignedAgent()?.id ?: 0)
        }
    }

    private fun showMessageMenu(title: String?, message: ChatMessage, text: String?) {

        // A second long press while a menu is open is dropped, so menus don't stack.
        if (BottomMenu.isShown()) return

        // The text falls back to the attachment URL, then to the preview URL; all three may be
        // null.
        val msgCopyText: String? = text ?: message.attachment?.url
        ?: message.previewUrl

        val data = BottomMenu.MenuData.Builder().apply {
            type(message.kind)
            // File messages get no title; other messages show the text chosen above.
            title(if (!message.hasFile) msgCopyText else null)
        }.build()

        showBottomMenu(context, data, viewModel.getOptions().theme,
            object : BottomMenu.MenuItemListener {
                override fun onItemSelected(position: Int, action: MenuAction) {
                    when (action) {
                        // Copy text hands the chosen text to openLink.
                        MenuAction.COPY_TEXT -> openLink(msgCopyText)
                        MenuAction.COPY_LINK -> {
                            // Link actions use the attachment URL only for link kinds; other kinds
                            // open the fallback text instead.
                            if (message.kind.isLink()) {
                                openLink(message.attachment?.url)
                            }
                        }
                        MenuAction.OPEN_LINK -> {
                            if (message.kind.isLink()) {
                                openUrlInBrowser(message.attachment?.url)
                            } else {
                                openUrlInBrowser(msgCopyText)
                            }
                        }
                        MenuAction.PREVIEW -> openImagePreview(title, null, message)
                        // Download passes false and open passes true for the delete flag to
                        // DownloadHelper.
                        MenuAction.DOWNLOAD -> openFileMessage(message, false)
                        MenuAction.OPEN_FILE -> openFileMessage(message, true)
                        MenuAction.SHOW_INFO -> showMessageInfo(message.toString())
                        else -> Unit
                    }
                }
            })
    }

    /**
     * The source is chosen in order: local file path, attachment URL, preview URL; with none of
     * them nothing happens.
     */
    private fun openFileMessage(message: ChatMessage, deleteAfterDownload: Boolean) {
        val fileUrl =
            message.file?.path ?: message.attachment?.url ?: message.previewUrl

        fileUrl?.let { url ->
            val fileName = message.file?.name ?: url.substringAfterLast("/")
            uploader.startDownload(
                url,
                fileName,
                deleteAfterDownload
            )
        }
    }

    private fun openImagePreview(title: String?, fileMsg: String?, message: ChatMessage?) {
        val context = context ?: return

        // The customer's own attachments get a fixed title
        val msgText = if (message?.isCustomer == true)
            getString(R.string.hc_message_attachment) else title

        val options =
            PreviewData.Builder().apply {
                title(msgText)
                // Missing timestamps become 0.
                date(message?.timestamp ?: 0L)
                downloadable(true)
                fileType(message?.file?.type?.name)
                // Candidates are added in order: preview URL, attachment URL, then the file
                // message.
                addImage(message?.previewUrl)
                addImage(message?.attachment?.url)
                addImage(fileMsg)
            }.build()
        // The previewer is a separate activity, started with this fragment's context.
        HCImagePreviewerActivity.start(context, options)
    }

    override fun onImageClick(text: String?, fileMsg: String?, message: ChatMessage) {
        openImagePreview(text, fileMsg, message)
    }

    override fun onMessageLongClick(text: String?, message: ChatMessage, fileMsg: String?) {
        showMessageMenu(text, message, fileMsg)
    }

    /**
     * Ends the pre-chat flow started by showPreChat: the input is enabled again, the pre-chat
     * fragment is popped and the user goes to the view model.
     */
    override fun onUserRegistered(user: HCUser) {
        requireView().findViewById<RichEditText>(R.id.edtMsg).isEnabled = true
        childFragmentManager.popBackStack()
        viewModel.setUser(user)

        requireView().findViewById<FragmentContainerView>(R.id.child_fragments).gone()
        // The widgets container returns only while the team is offline, where showTeamOnlineState
        // puts its card.
        requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container)
            .visibleOrGone(!viewModel.isTeamOnline())
    }

    override fun closeKeyboard() {
        context?.let { hideKeyboard(it) }
    }

    /**
     * A skipped download shows the download error alert.
     */
    override fun onDownloadSkipped() = showAlert(R.string.hc_download_error)

    override fun onFileDownloaded(fileUri: Uri, mimeType: String) {
        this.context?.openFile(fileUri, mimeType = mimeType)
    }

    override fun getDefaultAgent(): ChatParticipant? = viewModel.getDefaultAgent()

    override fun getAssignedAgent(): ChatParticipant? = viewModel.getAssignedAgent()

    /**
     * A null chat id yields no agent without asking the view model.
     */
    override fun getAgent(chatId: Int?): ChatParticipant? = chatId?.let { viewModel.getAgent(it) }

    /**
     * Link taps always pass through openUrlInBrowser, which records the open before starting the
     * browser.
     */
    override fun onLinkClick(url: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?) {
        openUrlInBrowser(
            url, broadcastType, broadcastId
        )
    }

    /**
     * Null URLs are ignored; others need confirmation before download.
     */
    override fun onFileClick(url: String?, fileName: String?) {
        if (url != null) {
            showDownloadDialog(url, fileName)
        }
    }

    /**
     * Phone taps are not tracked, unlike link and email taps.
     */
    override fun onPhoneClick(phone: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?) {
        context?.let { makeCall(it, phone) }
    }

    override fun onEmailClick(email: String?, broadcastType: ChatMessage.Broadcast.BroadcastType?, broadcastId: Int?) {
        // A null address does nothing: the action is neither forwarded nor opened.
        if (email == null) return

        viewModel.forwardMessageAction(broadcastType, broadcastId)
        context?.openUrlSafe(email)
    }

    override fun onVideoClick(
        path: String?,
        title: String?,
        category: String?,
        subtitle: String?,
        imageUrl: String?,
        broadcastType: ChatMessage.Broadcast.BroadcastType?,
        broadcastId: Int?
    ) {
        showVideoPlayer(
            url = path,
            title = title,
            subTitle = subtitle,
            message = category
        )

        // Video opens are tracked only when the view model allows link tracking, unlike
        // openUrlInBrowser, which always tracks.
        if (viewModel.shouldTrackLinks()) {
            trackUrlOpen(broadcastType, broadcastId, path)
        }
    }

    override fun validatePhone(phone: String?, callback: (PhoneValidationResult) -> Unit) {
        viewModel.validatePhone(phone, callback)
    }

    /**
     * Appended to the adapter as given; the list order follows the reverse layout described in
     * setupMessagesList.
     */
    private fun submitMessages(messages: List<ChatMessage>) {
        getMessagesAdapter()?.appendMessages(messages)
    }

    /**
     * The values are agent read timestamps, and the adapter marks matching messages read.
     */
    private fun updateReadMarks(readByAgentTimestamps: List<Int>) {
        getMessagesAdapter()?.markMessagesRead(readByAgentTimestamps)
    }

    override fun onLoadingStateChanged(loadingState: LoadingState) {
        super.onLoadingStateChanged(loadingState)

        when (loadingState.status) {
            LoadingState.Status.LOADING -> {
                // Only the "messages" tag acts here; the base class sees every state first.
                if (loadingState.tag == "messages") {
                    getMessagesAdapter()?.clearMessages()
                    // Clears old rows and resets paging together, so a fresh load starts from the
                    // first page again.
                    scrollListener.reset()

                    requireView().findViewById<PlaceholderView>(R.id.pPlaceholder).setLoading(true)
                }
            }
            LoadingState.Status.SUCCESS -> {
                if (loadingState.tag == "messages") {
                    requireView().findViewById<PlaceholderView>(R.id.pPlaceholder).setLoading(false)
                    // The list fades in over 220 ms once the first page has loaded.
                    requireView().findViewById<RecyclerView>(R.id.messages_list).animateVisible(220L)
                }
            }
            LoadingState.Status.ERROR -> {
                if (loadingState.tag == "messages") {
                    // On error the placeholder shows a message instead of the spinner.
                    requireView().findViewById<PlaceholderView>(R.id.pPlaceholder).showMessageResource(R.string.hc_chat_error)
                }
            }
            else -> Unit
        }
    }

    private fun handleLoadingState(loadingState: LoadingState) {
        if (loadingState.tag == "messages") {
            when (loadingState.status) {
                LoadingState.Status.LOADING -> {
                    // Adapter changes are posted because RecyclerView rejects them while it is
                    // scrolling or laying out, which is when pagination fires.
                    requireView().findViewById<RecyclerView>(R.id.messages_list).post {
                        getMessagesAdapter()?.setLoadingMore(true)
                    }
                }
                LoadingState.Status.SUCCESS, LoadingState.Status.ERROR -> {
                    requireView().findViewById<RecyclerView>(R.id.messages_list).post {
                        getMessagesAdapter()?.setLoadingMore(false)
                        // Spacing is recomputed after the loading state changes, since
                        // SpacingDecoration reads the adapter.
                        requireView().findViewById<RecyclerView>(R.id.messages_list).invalidateItemDecorations()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun handleMessageUpdate(update: MessageResult) {
        when (update) {
            is MessageResult.MessageSent -> {
                // The adapter inserts new messages and updates ones it already holds; sent,
                // delivered and read all go through it.
                getMessagesAdapter()?.addOrUpdateMessage(update.message)
                // Only a send is reported back to the view model, and only a send scrolls the
                // list.
                viewModel.onMessageSent()

                // Posted so the scroll to position 0 (the bottom, given the reverse layout) runs
                // after the new row is laid out.
                requireView().findViewById<RecyclerView>(R.id.messages_list).post {
                    requireView().findViewById<RecyclerView>(R.id.messages_list).smoothScrollToPosition(0)
                }
            }
            is MessageResult.MessageDelivered -> {
                getMessagesAdapter()?.addOrUpdateMessage(update.message)
            }
            is MessageResult.MessageRead -> {
                getMessagesAdapter()?.addOrUpdateMessage(update.message)
            }
            else -> Unit
        }
    }

    private fun showVideoPlayer(url: String?, title: String?, subTitle: String?, message: String?) {
        if (BottomVideoController.t.a()) return

        // Only the message menu colors from the theme are given to the player.
        val theme = viewModel.getOptions().theme

        val videoController = BottomVideoController.a_2(context).apply {
            v(title)
            y(subTitle)
            C(message)
            E(url)

            B(theme.messageArea.messageMenuSummaryTextColor)
            D(theme.messageArea.messageMenuTextColor)
            w(theme.messageArea.messageMenuTextColor)
            A(theme.messageArea.messageMenuTextColor)
            u(theme.messageArea.messageMenuTextColor)
            t(theme.messageArea.messageMenuBackgroundColor)

            val loadingView = layoutInflater.inflate(R.layout.video_loading, null, false)
            val progressBar = loadingView.findViewById<AVLoadingIndicatorView>(R.id.pbLoading)

            // The loading view is tinted with the same progress color as the placeholder before
            // being handed over.
            progressBar.setIndicatorColor(progressBar.context.color(theme.chatArea.progressViewsColor))
            progressBar.show()
            z(loadingView)

            // Paths reported through this listener go to openLink, URLs to openUrlInBrowser, which
            // also tracks the open.
            x(object : BottomVideoController.c {
                override fun a(path: String) {
                    openLink(path)
                }

                override fun b(url: String) {
                    openUrlInBrowser(url)
                }
            })
        }
        videoController.a().d()
    }

    /**
     * Null URLs are skipped; openUrl shows the unknown link alert through its failure block.
     */
    private fun openLink(url: String?) {
        if (url != null) {
            context?.openUrl(url) {
                showAlert(R.string.hc_unknown_link_exception)
            }
        }
    }

    private fun showMessageInfo(message: String) {
        // Intentionally does nothing
    }

    /**
     * Replaces the agents shown in the toolbar each time the view model emits the list.
     */
    private fun setToolbarChats(chats: List<ChatParticipant>) {
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setAgents(
            chats
        )
    }

    private fun setUnreadNumber(number: Int) {
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setNumber(number)
    }

    /**
     * Only the two known keys show an alert; any other error string is ignored.
     */
    private fun showError(error: String) {
        when (error) {
            "error_file_size" -> showAlert(R.string.hc_error_file_size)
            "error_open_file" -> showAlert(R.string.hc_error_open_file)
        }
    }

    private fun getSendButton(): View {
        return if (viewModel.getOptions().theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON) {
            requireView().findViewById<AppCompatImageButton>(R.id.btnSendIcon)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnSendText)
        }
    }

    /**
     * Returns null once the view is gone or before an adapter is set, so callers use safe calls
     * rather than requireView.
     */
    private fun getMessagesAdapter(): MessagesAdapter? =
        view?.findViewById<RecyclerView>(R.id.messages_list)?.adapter as? MessagesAdapter

    /**
     * Returns true when anything was removed; both widget methods call it first so only one widget
     * shows at a time.
     */
    private fun removeAdditionalWidgets(): Boolean {
        val container = requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container)
        if (container.childCount > 0) {
            container.removeAllViews()
            return true
        }
        return false
    }

    private fun showTeamOnlineState(isOnline: Boolean) {
        removeAdditionalWidgets()
        val container = requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container)
        if (isOnline) {
            // Online fades the container out and clears it again when the animation ends.
            container.fadeOut(onAnimationEnd = {
                requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container).removeAllViews()
            })
        } else {
            val chatArea = viewModel.getOptions().theme.chatArea
            // Inflated with the container as parent for layout params but not attached, so addView
            // below is the only attach.
            val card = layoutInflater.inflate(R.layout.team_offline_widget, container, false) as CardView
            val backgroundColor = card.context.color(chatArea.additionalMessagesBackgroundColor)
            card.setCardBackgroundColor(backgroundColor)
            // Text and icon use the contrast shade of the card color so they stay readable on it.
            card.findViewById<TextView>(R.id.tvTeamOffline).setTextColor(backgroundColor.contrastShade())
            card.findViewById<AppCompatImageView>(R.id.ivTeamOffline)
                .setColorFilter(backgroundColor.contrastShade(), PorterDuff.Mode.SRC_IN)
            container.addView(card)
            container.fadeIn()
        }
        // The toolbar mirrors the same online flag in both cases.
        requireView().findViewById<HCToolbarView>(R.id.chatToolbar).setTeamOnline(isOnline)
    }

    private fun showRatingWidget(show: Boolean) {
        val context = context ?: return
        removeAdditionalWidgets()
        val container = requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container)
        if (show) {
            val ratingView = ChatRatingView(
                context,
                viewModel.getOptions().theme.chatArea
            ) { viewModel.rateChat(it) }
            container.addView(ratingView)
            container.fadeIn()
        } else {
            container.fadeOut(onAnimationEnd = {
                requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container).removeAllViews()
            })
        }
    }

    /**
     * True only when every listed permission is held; with no context it returns false.
     */
    private fun hasStoragePermissions(): Boolean {
        val context = context ?: return false
        return hasPermissions(context,
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
    }

    /**
     * The result code is echoed to onRequestPermissionsResult, which chooses the follow-up step
     * from it.
     */
    private fun requestPermissionsDialog(result: Int) {
        context?.let {
            val colors = SystemAlertDialog.ThemeColors(
                it,
                viewModel.getOptions().theme.systemAlerts
            )
            // The system request runs only after the user accepts this dialog; dismissing it asks
            // for nothing.
            SystemAlertDialog(
                context = it,
                title = it.getString(R.string.hc_file_upload_permission_didnot_allow_all),
                themeModel = colors,
                positiveCallback = {
                    requestPermissions(
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        ),
                        result
                    )
                }
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // 233 reads the photo list and 234 reads the document list; other codes give null and
            // nothing is sent.
            233 -> data?.getStringArrayListExtra("SELECTED_PHOTOS")
            234 -> data?.getStringArrayListExtra("SELECTED_DOCS")
            else -> null
        }?.get(0)?.let {
            viewModel.createMessage(uri = Uri.parse(it))
        }
    }

    private fun showPreChat() {
        // The input is disabled and the widgets container hidden until onUserRegistered undoes
        // both.
        requireView().findViewById<FragmentContainerView>(R.id.child_fragments).visible()
        requireView().findViewById<RichEditText>(R.id.edtMsg).isEnabled = false

        context?.let { hideKeyboard(it) }

        requireView().findViewById<FrameLayout>(R.id.hc_additional_widgets_container).gone()

        // Added to the child manager under a tag, so the popBackStack in onUserRegistered removes
        // it.
        childFragmentManager.addFragment(
            containerId = R.id.child_fragments,
            fragment = PreChatFragment.newInstance(),
            tag = "HCDorveNoFragment",
            animIn = R.anim.hc_slide_up,
            animOut = R.anim.hc_slide_down
        )
    }

    private fun showWelcomeForm(show: Boolean) {
        // Hiding pops the child back stack, so it removes whatever was added last.
        requireView().findViewById<FragmentContainerView>(R.id.child_fragments).visibleOrGone(show)
        if (show) {
            childFragmentManager.addFragment(
                containerId = R.id.child_fragments,
                fragment = WelcomeFormFragment(),
                tag = "HCWelcomeFormFragment",
                animIn = R.anim.hc_fade_in,
                animOut = R.anim.hc_fade_out
            )
        } else {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Downloads start only on the positive button and never delete after download.
     */
    private fun showDownloadDialog(url: String, fileName: String?) {
        val context = context ?: return
        ConfirmationDialog(
            context = context,
            title = getString(R.string.hc_download_file_title),
            message = fileName,
            positiveText = getString(R.string.hc_download),
            negativeText = getString(R.string.hc_cancel),
            positiveAction = {
                uploader.startDownload(
                    url,
                    fileName,
                    false
                )
            }
        ).show()
    }

    /**
     * Ending the chat happens only through the positive button; cancel leaves the chat open.
     */
    private fun showCloseChatDialog() {
        val context = context ?: return
        ConfirmationDialog(
            context = context,
            title = getString(R.string.hc_close_chat_title),
            message = getString(R.string.hc_close_chat_text),
            positiveText = getString(R.string.hc_close),
            negativeText = getString(R.string.hc_button_cancel),
            positiveAction = { viewModel.endChat() }
        ).show()
    }

    companion object {

        /**
         * Shared by all instances; it starts true before any fragment exists and then follows
         * onResume and onPause.
         */
        private var sIsVisible = true

        /**
         * Every argument is stored under the key that onCreate, onViewCreated or showPendingMedia
         * reads; nulls stay null and trigger their defaults there.
         */
        fun newInstance(
            chatId: Int? = null,
            agents: Set<Int>? = null,
            isClosedChat: Boolean = false,
            isOnline: Boolean = false,
            isTablet: Boolean = false,
            isBroadcastChat: Boolean = false,
            broadcastId: Int? = null,
            hasChats: Boolean = false,
            mediaUri: Uri? = null,
            mediaText: String? = null,
            unreadChatsCount: Int = 0
        ) = ChatFragment().apply {
            arguments = bundleOf(
                "chat_id" to chatId,
                "agents" to agents,
                "broadcast_id" to broadcastId,
                "is_closed" to isClosedChat,
                "is_tablet" to isTablet,
                "is_online" to isOnline,
                "is_broadcast_chat" to isBroadcastChat,
                "is_user_have_chats" to hasChats,
                "media_uri" to mediaUri,
                "media_text" to mediaText,
                "unread_chats_count" to unreadChatsCount
            )
        }

        /**
         * Returns true while the chat screen is shown
         */
        fun isChatVisible() = sIsVisible
    }

    /**
     * Each call records the open before the browser intent starts, including calls from the
     * branding view and the video player.
     */
    fun openUrlInBrowser(
        url: String?,
        broadcastType: ChatMessage.Broadcast.BroadcastType? = null,
        broadcastId: Int? = null
    ) {
        trackUrlOpen(broadcastType, broadcastId, url)
        // The URL is normalized before parsing, then shown through ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url.normalizeUrl())
        }
        startActivity(intent)
    }

    /**
     * Forwards the broadcast action to the view model, then sends an event carrying the URL under
     * "HC_URL", with null sent as empty text.
     */
    private fun trackUrlOpen(type: ChatMessage.Broadcast.BroadcastType?, id: Int?, url: String?) {
        viewModel.forwardMessageAction(type, id)
        sendEventBroadcast(
            context, SyneVik.Event.ON_ANY_OTHER_URL,
            data = hashMapOf("HC_URL" to url.orEmpty())
        )
    }

    private fun sendTypedMessage() {
        // Text is trimmed before sending; the input is cleared only when its text wasn't null.
        val message = requireView().findViewById<RichEditText>(R.id.edtMsg).text?.toString()?.trim()
        if (message != null) {
            viewModel.createMessage(text = message)
            requireView().findViewById<RichEditText>(R.id.edtMsg).text?.clear()
        }
    }
}
