/*
 * Shows a paged list of chats and keeps it in step with a ChatsListViewModel, whose LiveData
 * streams are observed against the view lifecycle and sent to handlers that feed a
 * ChatListAdapter. Full loads clear the adapter and restart paging, while single added, updated or
 * removed chats are patched in place, with a scroll to the top or a short "new chats" indicator.
 * Opening chats and closing the screen go through a Navigator that the host context supplies on
 * attach. The adapter and the pagination listener are built in setupChatList, so every handler
 * that touches them needs that step to have run first.
 */
package app.chat.status

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.utils.views.toolbar.HCToolbarView

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.synevik.library.R
import app.loading.BaseFragment
import h.j.a.t.chat.ChatItem
import h.j.a.t.chat.ChatParticipant
import chat.list.adapter.ChatListAdapter
import chat.list.adapter.DayHeaderDecoration
import app.ui.extensions.addDivider
import app.ui.extensions.animateGone
import app.ui.extensions.animateVisible
import app.ui.extensions.contrastColorFor
import app.ui.extensions.getColorCompat
import app.ui.extensions.isPositionVisible
import app.ui.extensions.isVisible
import app.ui.extensions.sendEvent
import app.ui.extensions.tintColorFor
import app.ui.extensions.toPx
import app.ui.extensions.toPxFloat
import app.ui.pagination.PaginationScrollListener
import top.defaults.drawabletoolbox.DrawableBuilder

internal class ChatsListFragment : BaseFragment(R.layout.fragment_chats_list) {

  companion object {

    var isEnabled: Boolean = true
      private set

    fun create() = ChatsListFragment()
  }

  /**
   * Obtained through Koin's viewModel delegate, so it is scoped to this fragment.
   */
  private val viewModel: ChatsListViewModel by viewModel()

  /**
   * Set in onAttach only when the host context implements Navigator, and cleared in onDetach.
   * Every call goes through ?., so navigation does nothing while no such host is attached.
   */
  private var navigator: Navigator? = null

  /**
   * Looked up from the view on every access, so it throws if the view is gone or setupChatList has
   * not yet installed a ChatListAdapter.
   */
  private val chatsAdapter: ChatListAdapter
    get() = requireView().findViewById<RecyclerView>(R.id.chats_list)!!.adapter as ChatListAdapter

  /**
   * Assigned in setupChatList. It is reset on every "chats" LOADING state so that page counting
   * starts over after the list is cleared.
   */
  private lateinit var scrollListener: PaginationScrollListener

  // Change types: 0 - added, 1 - updated, 2 - removed
  @Synchronized
  private fun onChatChanged(change: Pair<Int, ChatItem>) {
    val type = change.first
    val chat = change.second

    // Any type other than 0, 1 or 2 is ignored. If the chat's participant and chatSource are both
    // null, the ids compare equal and the scroll-to-top branch is taken.
    when (type) {
      0 -> {
        val chatList = requireView().findViewById<RecyclerView>(R.id.chats_list)!!
        // The list can be hidden by the placeholder state, so it is faded in before the first live
        // insert.
        if (!chatList.isVisible()) {
          chatList.animateVisible(220L)
        }

        chatsAdapter.addItemToTop(chat)

        if (chat.participant?.id == viewModel.chatSource?.id) {
          scrollToTopDelayed()
        } else {
          scrollOrShowIndicator()
        }
      }

      1 -> {
        chatsAdapter.updateItem(chat)

        if (chat.participant?.id == viewModel.chatSource?.id) {
          scrollToTopDelayed()
        }
      }

      2 -> {
        chatsAdapter.removeItem(chat)
      }
    }
  }

  private fun onChatsUpdated(list: List<ChatItem>) {
    chatsAdapter.mergeItems(list)
  }

  private fun onAdapterRefresh(needRefresh: Boolean) {
    if (needRefresh) {
      chatsAdapter.notifyDataSetChanged()
    }
  }

  /**
   * Starts at 0, so the first tap always passes the one-second check.
   */
  private var lastOpenTime: Long = 0

  private fun openNewChat() = navigator?.openChat(markRead = true)

  // Ignores repeated taps within a second
  private fun openChat(chat: ChatItem) {
    // Example: a chat opened at 10000 ms blocks a tap at 10600 ms (10000 > 9600) but allows one at
    // 11100 ms (10000 > 10100 is false).
    if (lastOpenTime > System.currentTimeMillis() - 1000L) return
    // With 3 unread chats this passes 2, and with 0 unread it passes -1.
    val index = viewModel.getUnreadChatsCount() - 1
    navigator?.openChat(
        chatId = chat.chatId,
        memberIds = chat.memberIds,
        isUrgent = chat.isUrgent,
        isPinned = chat.isPinned,
        assigneeId = chat.assigneeId,
        markRead = true,
        unreadCount = index
    )
    lastOpenTime = System.currentTimeMillis()
  }

  /**
   * Fed by messagesLoadingState and acts only on the "chats" tag. Each step is posted so it runs
   * on the list's next message-loop turn. On SUCCESS and ERROR, item decorations are invalidated
   * after the footer goes away so that their offsets are measured again.
   */
  private fun onLoadingChanged(state: LoadingState) {
    if (state.tag == "chats") {
      when (state.status) {
        LoadingState.Status.LOADING -> {
          requireView().findViewById<RecyclerView>(R.id.chats_list).post {
            chatsAdapter.setLoadingFooterVisible(true)
          }
        }
        LoadingState.Status.SUCCESS -> {
          requireView().findViewById<RecyclerView>(R.id.chats_list).post {
            chatsAdapter.setLoadingFooterVisible(false)
            requireView().findViewById<RecyclerView>(R.id.chats_list).invalidateItemDecorations()
          }
        }
        LoadingState.Status.ERROR -> {
          requireView().findViewById<RecyclerView>(R.id.chats_list).post {
            chatsAdapter.setLoadingFooterVisible(false)
            requireView().findViewById<RecyclerView>(R.id.chats_list).invalidateItemDecorations()
          }
        }
      }
    }
  }

  /**
   * Fed by chatsLoadingState. LOADING clears the adapter and resets paging, SUCCESS fades the list
   * in over 220 ms, and ERROR shows the load error text. States with other tags reach only the
   * base implementation.
   */
  override fun onLoadingStateChanged(state: LoadingState) {
    super.onLoadingStateChanged(state)

    when (state.status) {
      LoadingState.Status.LOADING -> {
        if (state.tag == "chats") {
          requireView().findViewById<PlaceholderView>(R.id.placeholderView).setLoading(true)
          chatsAdapter.clearItems()
          scrollListener.reset()
        }
      }
      LoadingState.Status.SUCCESS -> {
        if (state.tag == "chats") {
          requireView().findViewById<PlaceholderView>(R.id.placeholderView).setLoading(false)
          requireView().findViewById<RecyclerView>(R.id.chats_list).animateVisible(220L)
        }
      }
      LoadingState.Status.ERROR -> {
        if (state.tag == "chats") {
          requireView().findViewById<PlaceholderView>(R.id.placeholderView).showMessageResource(R.string.hc_chatsLoadError)
        }
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Navigator) navigator = context
  }

  override fun onDetach() {
    super.onDetach()
    navigator = null
  }

  override fun onResume() {
    super.onResume()
    viewModel.reloadIfIdle()
  }

  /**
   * setupViews creates the adapter and scrollListener that the loading and change handlers read,
   * so it has to stay ahead of reloadFirstPage.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context.sendEvent(SyneVik.Event.SCREEN_OPENED, SyneVik.Screen.CHATS_LIST)
    setupViews()
    viewModel.reloadFirstPage()
  }

  /**
   * Each stream goes to one handler. Binding to viewLifecycleOwner ties the observers to the
   * view's lifecycle rather than to the fragment's.
   */
  override fun onViewsCreated() {
    super.onViewsCreated()
    viewModel.chats.observe(viewLifecycleOwner) { list -> onChatsUpdated(list) }
    viewModel.chatChangeLiveData.observe(viewLifecycleOwner) { change -> onChatChanged(change) }
    viewModel.chatsLoadingState.observe(viewLifecycleOwner) { state -> onLoadingStateChanged(state) }
    viewModel.messagesLoadingState.observe(viewLifecycleOwner) { state -> onLoadingChanged(state) }
    viewModel.refreshRequest.observe(viewLifecycleOwner) { request -> onAdapterRefresh(request) }
  }

  override fun setupData() {
    // Returns without theming when the fragment has no context.
    val context = context ?: return
    val theme = viewModel.options.theme

    // One tint color derived from the main color is used for both the button ripple and its icon
    // filter.
    val iconColor = context.getColorCompat(theme.mainColor).tintColorFor()
    val startChatDrawable: Drawable = DrawableBuilder().apply {
      oval()
      size(context.toPx(60))
      solidColor(context.getColorCompat(theme.chatArea.fabDownBackgroundColor))
      ripple(true)
      rippleColor(iconColor)
    }.build()

    // The same create_chat view is looked up twice under two view types: once for the background
    // and once for the color filter.
    requireView().findViewById<ImageButton>(R.id.create_chat)!!.background = startChatDrawable
    requireView().findViewById<AppCompatImageButton>(R.id.create_chat)!!.setColorFilter(iconColor)
    requireView().findViewById<RecyclerView>(R.id.chats_list)!!.setBackgroundColor(
        context.getColorCompat(theme.messageArea.backgroundColor)
    )
    requireView().findViewById<PlaceholderView>(R.id.placeholderView)!!.apply {
      setProgressColor(context.getColorCompat(theme.chatArea.progressViewsColor))
      setPlaceholderColor(context.getColorCompat(theme.messageArea.backgroundColor).contrastColorFor())
    }
  }

  private fun setupViews() {
    setupToolbar()
    // The placeholder starts in its loading state until the first chats loading state arrives.
    requireView().findViewById<PlaceholderView>(R.id.placeholderView).setLoading()
    requireView().findViewById<AppCompatImageButton>(R.id.create_chat).setOnClickListener { openNewChat() }
    // A tap on the indicator scrolls to the top and hides the indicator at once, without waiting
    // for the automatic 3-second hide.
    requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).setOnClickListener {
      scrollToTopDelayed()
      requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).animateGone()
    }
    setupChatList()
    setupData()
  }

  private fun setupToolbar() {
    // A null search query gives the plain list title. Any other value is formatted into the search
    // title.
    val title =
    when (val supportTeamName = viewModel.getSearchQuery()) {
      null -> getString(R.string.hc_chatsListTitle)
      else -> getString(R.string.hc_chatsListSearchTitle, supportTeamName)
    }

    val toolbar = requireView().findViewById<HCToolbarView>(R.id.toolbar)!!

    toolbar.setTheme(viewModel.options.theme)
    toolbar.title = title

    toolbar.setCloseButtonListener {
      navigator?.onClose()
    }

    toolbar.setHomeButtonVisible(false)
  }

  /**
   * Returns early with no context. In that case no adapter or scrollListener is created.
   */
  private fun setupChatList() {
    val context = context ?: return

    val theme = viewModel.options.theme
    val chatHistory = requireView().findViewById<RecyclerView>(R.id.chats_list)!!
    val avatarTheme = theme.chatArea.avatarTheme
    val mainColor = context.getColorCompat(theme.mainColor)
    val backgroundColor = context.getColorCompat(theme.messageArea.backgroundColor)
    val secondaryTextColor = backgroundColor.contrastColorFor()
    // An alpha of 90 out of 255 is about 35% opacity. It is shared by the secondary action and day
    // texts.
    val secondaryTextTransparentColor = ColorUtils.setAlphaComponent(secondaryTextColor, 90)

    val model =
    ChatListAdapter.ThemeModel(
        avatarSize = context.toPx(60),
        bubbleColor = mainColor,
        bubbleTextColor = mainColor.contrastColorFor(),

        actionTextColor = secondaryTextColor,
        actionSecondaryTextColor = secondaryTextTransparentColor,

        dayTextColor = secondaryTextColor,
        daySecondaryTextColor = secondaryTextTransparentColor,

        avatarBackgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor?.let {
          // Falls back to mainColor when there is no avatar theme or no placeholder color in it.
          context.getColorCompat(it)
        } ?: mainColor,
        progressColor = context.getColorCompat(theme.chatArea.progressViewsColor),
        backgroundColor = backgroundColor
    )

    val layoutManager =
    LinearLayoutManager(chatHistory.context, LinearLayoutManager.VERTICAL, false)

    // Connects adapter callbacks to openChat, the placeholder and the view model's user lookups.
    val adapterListener = object : ChatListAdapter.Listener {

      override fun onChatClicked(chat: ChatItem) {
        openChat(chat)
      }

      override fun getCurrentUser(): ChatParticipant? {
        return viewModel.chatSource
      }

      override fun onItemsCountChanged(count: Int) {
        // An empty list shows the empty-state text. Any other count turns the placeholder
        // indicator off.
        if (count == 0) {
          requireView().findViewById<PlaceholderView>(R.id.placeholderView).showTextResource(R.string.hc_chatsListEmpty, true)
        } else {
          requireView().findViewById<PlaceholderView>(R.id.placeholderView).setIndicatorState(false)
        }
      }

      override fun getUserById(id: Int?): ChatParticipant? {
        return viewModel.getUserById(id)
      }

      override fun isUserOnline(userId: Int): Boolean {
        return viewModel.isUserOnline(userId)
      }
    }

    val adapter = ChatListAdapter(chatHistory.context, model, adapterListener)

    chatHistory.layoutManager = layoutManager
    chatHistory.adapter = adapter
    // The divider color is the secondary text color at alpha 20 of 255, about 8% opacity.
    chatHistory.addDivider(
        R.drawable.hc_divider,
        startOffset = chatHistory.context.toPx(74),
        color = ColorUtils.setAlphaComponent(secondaryTextColor, 20)
    )
    // The listener reports the page number it wants, and that number is passed straight to the
    // view model.
    scrollListener = object : PaginationScrollListener(layoutManager) {
      override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        viewModel.loadPage(page)
      }
    }
    chatHistory.addOnScrollListener(scrollListener)

    val headerDecoration = DayHeaderDecoration(adapter, false, true)
    chatHistory.addItemDecoration(headerDecoration)
  }

  override fun releaseResources() {
    // Uses ?. because the view may already be gone. It removes the same listener instance that
    // setupChatList added.
    view?.findViewById<RecyclerView>(R.id.chats_list)?.removeOnScrollListener(scrollListener)
  }

  private fun scrollToTopDelayed() {
    // The scroll to row 0 starts 300 ms later. The view is looked up again inside the callback, and
    // nothing happens if it no longer exists when the delay ends.
    requireView().findViewById<RecyclerView>(R.id.chats_list).postDelayed({
                                                                                  view?.findViewById<RecyclerView>(R.id.chats_list)
                                                                                    ?.smoothScrollToPosition(0)
                                                                                }, 300)
  }

  private fun scrollOrShowIndicator() {
    // Hides any placeholder content before deciding whether to scroll to the new chat or show the
    // indicator.
    requireView().findViewById<PlaceholderView>(R.id.placeholderView).hideContent()
    val currentPosition = requireView().findViewById<RecyclerView>(R.id.chats_list).computeVerticalScrollOffset().toFloat()
    // Example: at a density of 3, the threshold is 900 px. An offset of 600 px scrolls to the top,
    // while 1200 px takes the indicator path. With no context the threshold is 0, and since an
    // offset is never negative the indicator path is always taken.
    val treshhold = context?.toPxFloat(300f) ?: 0f

    if (currentPosition < treshhold) {
      scrollToTopDelayed()
    } else {
      // Waits one posted turn so the inserted row is laid out before checking whether row 0 is
      // visible. The indicator appears only when that row is off-screen.
      requireView().findViewById<RecyclerView>(R.id.chats_list).post {
        if (!requireView().findViewById<RecyclerView>(R.id.chats_list).isPositionVisible(0)) {
          requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).animateVisible()
          // Hides the indicator after 3000 ms. The view is looked up again first, so nothing
          // happens if it is already gone.
          requireView().findViewById<FrameLayout>(R.id.new_chats_indicator).postDelayed({
                                                                               view?.findViewById<FrameLayout>(R.id.new_chats_indicator)?.animateGone()
                                                                             }, 3000)
        }
      }
    }
  }

  /**
   * Implemented by the host context and used for closing the screen and opening chats. Because
   * openChat has defaults, openNewChat can pass only markRead = true, leaving chatId and memberIds
   * null and unreadCount at 0.
   */
  interface Navigator {
    fun onClose()

    fun openChat(
        chatId: Int? = null,
        memberIds: Set<Int>? = null,
        isUrgent: Boolean = false,
        isReopen: Boolean = false,
        isPinned: Boolean = false,
        assigneeId: Int? = null,
        markRead: Boolean = false,
        imageUri: Uri? = null,
        text: String? = null,
        isInputVisible: Boolean = true,
        unreadCount: Int = 0
    )
  }
}
