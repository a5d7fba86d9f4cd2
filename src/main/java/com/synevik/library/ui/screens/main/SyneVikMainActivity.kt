/*
 * Picks the first screen on a fresh start, then swaps fragments in a single container. onCreate
 * checks the blocked flag first. It then chooses between a push chat, the chats list and a new
 * chat. Later navigation arrives through the ChatsListFragment and ChatFragment callbacks and goes
 * through show. show replaces the container and, when asked, adds a back stack entry.
 */
package com.synevik.library.ui.screens.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.chat.maps.ChatFragment
import app.chat.status.ChatsListFragment
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Hosts the support chat: the chats list, and a chat opened from it, from a new-chat tap or from
 * a push (extras "id" and "isBroadcast"). A customer without chats starts in a new chat.
 */
class SyneVikMainActivity : AppCompatActivity(), ChatsListFragment.Navigator,
    ChatFragment.ChatFragmentListener, KoinComponent {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SyneVikMainActivity::class.java)
    }

    private val viewModel: MainViewModel by viewModel()

    /**
     * Koin lookups made through this component, the viewModel delegate among them, go to SyneVik's
     * own Koin app.
     */
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hc_main)
        // When the activity is recreated, the fragment manager restores the fragment already
        // shown, so choosing again would add a second one. The blocked check is skipped on that
        // path as well.
        if (savedInstanceState != null) return
        if (viewModel.isBlocked()) {
            Toast.makeText(this, R.string.hc_userBlocked, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // -1 means no push, so any id of 0 or more opens that chat. Example: id 5 with isBroadcast
        // true opens chat 5 with broadcastId 5. Without isBroadcast, broadcastId is null.
        val pushChatId = intent.getIntExtra("id", -1)
        when {
            pushChatId >= 0 -> showChat(
                ChatFragment.newInstance(
                    chatId = pushChatId,
                    isBroadcastChat = intent.getBooleanExtra("isBroadcast", false),
                    broadcastId = pushChatId.takeIf { intent.getBooleanExtra("isBroadcast", false) },
                    hasChats = true
                ), false
            )
            viewModel.hasChats() -> show(ChatsListFragment.create(), false)
            else -> showChat(ChatFragment.newInstance(hasChats = false), false)
        }
    }

    private fun showChat(fragment: ChatFragment, back: Boolean) = show(fragment, back)

    private fun show(fragment: Fragment, back: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.hc_main_container, fragment)
        // Only openChat passes true, so Back from a chat opened in the list returns to the list.
        // The first screen never goes on the back stack.
        if (back) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onClose() = finish()

    override fun openChat(
        chatId: Int?,
        memberIds: Set<Int>?,
        isUrgent: Boolean,
        isReopen: Boolean,
        isPinned: Boolean,
        assigneeId: Int?,
        markRead: Boolean,
        imageUri: Uri?,
        text: String?,
        isInputVisible: Boolean,
        unreadCount: Int
    ) {
        // isClosedChat is the inverse of isInputVisible. A chat opened here always counts as one
        // the customer has.
        show(
            ChatFragment.newInstance(
                chatId = chatId,
                agents = memberIds,
                isClosedChat = !isInputVisible,
                hasChats = true,
                mediaUri = imageUri,
                mediaText = text,
                unreadChatsCount = unreadCount
            ), true
        )
    }

    /** The chat's back button when the customer has chats: back to the chats list. */
    override fun onPermissionDenied() {
        // A chat reached from the list has a back stack entry, so popping returns to the list. A
        // chat that was the first screen (from a push or a new chat) has no entry, so the list
        // replaces it instead.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else show(ChatsListFragment.create(), false)
    }

    override fun onChatClosed() = finish()
}
