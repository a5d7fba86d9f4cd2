/*
 * Describes one person shown in a chat, whether a customer or an agent, built from one of three
 * source models into one set of display fields. Each constructor sets an id, a name and initials
 * derived from that name. The customer and agent constructors also pick a colour, falling back to
 * the companion palette keyed by id. The read-only properties after the fields expose the same
 * values under the names message rows use.
 */
package h.j.a.t.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.ui.extensions.colorFromHex
import app.ui.extensions.getInitials
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.remote.application.NApplicationAgent
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import h.j.a.u.url.getUrlByMode

class ChatParticipant {

        internal var isVisible = true
    internal var id = -1
    internal var avatar: Drawable? = null

    /**
     * Takes the text before the first space, and a blank name gives null; for example "Ann Lee"
     * gives "Ann".
     */
    internal val firstName: String?
        get() = if (name.isBlank()) null else name.split(" ").firstOrNull()

    internal constructor() {}


    internal constructor(customer: NCustomer): this() {
        id = customer.id
        customer.userId
        // Falls back to placeholderName() when name is null.
        name = customer.name ?: customer.placeholderName()
        initials = getInitials(name)
        customer.phone
        customer.company
        customer.avatar
        // A hex colour from the customer wins; without one, the palette colour for the customer id
        // is used.
        color = customer.color?.colorFromHex() ?: ColorPalette.colorFor(customer.id)
        email = customer.email
        customer.blocked
        customer.online
    }

        internal constructor(customer: HCUser) : this() {
        id = customer.serverId
        // A null name becomes empty, so firstName and displayName then read null.
        name = customer.name ?: ""
        initials = getInitials(name)
        email = customer.email
    }

        internal constructor(agent: NApplicationAgent) : this() {
        id = agent.agentId
        name = agent.name
        initials = getInitials(name)
        url = getUrlByMode(0, agent.avatar)
        isOnline = agent.online
        isTrusted = agent.trusted
        color = ColorPalette.colorFor(agent.agentId)
        isVisible = agent.visible
    }

    // The active state is not stored.
    internal fun setActive(active: Boolean) {}



    internal var email: String? = null

    internal var name: String = ""

    internal var initials: String? = "?"

    internal var url: String? = null

    internal var isOnline = true

    internal var isTrusted = false

        internal var color: Int = 0

    /** The names the message rows read these under. */
    internal val displayName: String? get() = name.ifBlank { null }
    internal val colorIndex: Int get() = color
    internal val avatarUrl: String? get() = url
    internal val serverId: Int get() = id

    internal companion object ColorPalette {

        internal fun colorFor(index: Int): Int {
            val colors = arrayOf(
                    Color.parseColor("#1abc9c"),
                    Color.parseColor("#2ecc71"),
                    Color.parseColor("#3d9cdc"),
                    Color.parseColor("#f1c516"),
                    Color.parseColor("#e68127"),
                    Color.parseColor("#e75142"),
                    Color.parseColor("#374c61"),
                    Color.parseColor("#17b8ee"),
                    Color.parseColor("#ec6988"),
                    Color.parseColor("#9e5eb8"),
                    Color.parseColor("#6a67ce"),
                    Color.parseColor("#e03030"))

            // The index wraps round the twelve colours: id 25 gives 25 % 12 = 1, the second
            // colour. A negative id gives a negative remainder, which fails the range check and
            // yields 0.
            return if ((index % 12) in 0 .. colors.lastIndex)
                    colors[index % 12]
                else 0
        }
    }
}
