/*
 * Builds the menu action lists used in chat: the picker options, the actions for a message type,
 * and the end-chat option. Every call creates new actions through MenuAction.factory and returns a
 * new list. Host status adds DEBUG to the message-type actions and is the only way to get
 * END_CHAT.
 */
package app.chat.message

import app.menu.MenuAction
import app.menu.MenuAction.MenuActionEnums

object MenuActions {
    @JvmStatic
    fun pickerActions(): List<MenuAction> {
        return listOf(
            MenuAction.factory.create(MenuActionEnums.OPEN_IMAGE_PICKER),
            MenuAction.factory.create(MenuActionEnums.OPEN_FILE_PICKER)
        )
    }

    @JvmStatic
    fun actionsFor(type: MessageType, host: Boolean): List<MenuAction> {
        val list = mutableListOf<MenuAction>()
        if (type.isText()) {
            list.add(MenuAction.factory.create(MenuActionEnums.COPY))
        } else if (type.isImage()) {
            list.add(MenuAction.factory.create(MenuActionEnums.COPY))
            list.add(MenuAction.factory.create(MenuActionEnums.OPEN_LINK))
            list.add(MenuAction.factory.create(MenuActionEnums.SHARE_FILE))
        } else if (type.isVideo()) {
            list.add(MenuAction.factory.create(MenuActionEnums.COPY))
            list.add(MenuAction.factory.create(MenuActionEnums.OPEN_LINK))
            list.add(MenuAction.factory.create(MenuActionEnums.SHARE_FILE))
        } else if (type.isAudio()) {
            list.add(MenuAction.factory.create(MenuActionEnums.COPY))
            list.add(MenuAction.factory.create(MenuActionEnums.OPEN_LINK))
        } else if (type.isLink()) {
            list.add(MenuAction.factory.create(MenuActionEnums.COPY_LINK))
            list.add(MenuAction.factory.create(MenuActionEnums.OPEN_LINK))
        }
        if (host) {
            list.add(MenuAction.factory.create(MenuActionEnums.DEBUG))
        }

        // keep only the first action for each id
        val seen = HashSet<Any>()
        val deduped = mutableListOf<MenuAction>()
        list.forEach { action ->
            if (seen.add(action.id)) {
                deduped.add(action)
            }
        }
        return deduped
    }

    @JvmStatic
    fun endChatActions(host: Boolean): List<MenuAction> {
        // Non-hosts get an empty list rather than null.
        val list = mutableListOf<MenuAction>()
        if (host) {
            list.add(MenuAction.factory.create(MenuActionEnums.END_CHAT))
        }
        return list
    }
}
