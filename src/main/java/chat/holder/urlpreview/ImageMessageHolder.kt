/*
 * Shows an image message by loading its preview URL into the row's image view. On tap it hands the
 * author's display name, the preview URL and the message to the listener's onMessageEdited.
 */
package chat.holder.urlpreview

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.synevik.library.core.options.design.HCChatAreaTheme
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.position.AttachAwareViewHolder
import app.chat.ui.messages.ChatActionListener
import app.ui.extensions.loadPreview
import app.ResourceIds
import app.util.Logger
import coil.util.CoilUtils

internal class ImageMessageHolder(view: View, chatAreaTheme: HCChatAreaTheme, listener: ChatActionListener): AttachAwareViewHolder(view, chatAreaTheme, listener) {
    private val imageView: AppCompatImageView = itemView.findViewById(ResourceIds.hc_image)

    public override fun bind(message: ChatMessage, newDate: Boolean, position: ItemPosition) {
        super.bind(message, newDate, position)
        val previewUrl = message.previewUrl
        if(previewUrl != null) {
            imageView.loadPreview(previewUrl)
        } else {
            imageView.setImageBitmap(null)
            CoilUtils.clear(imageView)
        }
    }

    public override fun onMessageClick(message: ChatMessage?) {
        if (message == null) {
            Logger.log("BaseHolder", "ImageHolder's message is null")
        } else {
            listener.onMessageEdited(this.author?.displayName, message.previewUrl, message)
        }

    }
}
