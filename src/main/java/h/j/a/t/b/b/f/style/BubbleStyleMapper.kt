/*
 * Maps a message type to drawable resource ids for status icons and bubble backgrounds, reading
 * the tablet flag once at construction.
 */
package h.j.a.t.b.b.f.style

import android.content.Context
import app.BoolResources
import app.LayoutIds
import app.chat.message.MessageType

class BubbleStyleMapper(context: Context) {
    private val isTablet = context.resources.getBoolean(BoolResources.isTablet)

    /**
     * Checks run top to bottom and the first true one wins, so a type that is both sent and failed
     * gets iconSent. A type matching none gets iconPending.
     */
    public fun getIconForType(type: MessageType): Int = when {
        type.isSent() -> LayoutIds.iconSent
        type.isInfo() -> LayoutIds.iconInfo
        type.isFailed() -> LayoutIds.iconFailed
        type.isNoAccess() -> LayoutIds.iconNoAccess
        type.isLongWaiting() -> LayoutIds.iconLongWait
        type.isLimited() -> LayoutIds.iconLimit
        else -> LayoutIds.iconPending
    }

    // The isTablet flag swaps which of the two mirrored variants is used
    public fun getBubbleBackground(incoming: Boolean): Int = when {
        // On a phone an incoming bubble uses iconStart, and on a tablet it uses iconEnd.
        incoming -> if (isTablet) LayoutIds.iconEnd else LayoutIds.iconStart
        else -> if (isTablet) LayoutIds.iconStart else LayoutIds.iconEnd
    }

    public fun getBackgroundForType(type: MessageType): Int = when {
        type.isSent() -> LayoutIds.iconSent
        type.isIncoming() -> getBubbleBackground(true)
        type.isOutgoing() -> getBubbleBackground(false)
        else -> LayoutIds.iconPending
    }
}
