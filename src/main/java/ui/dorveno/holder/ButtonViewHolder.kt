/*
 * Draws the continue button row and sends its clicks to PreChatListener.onContinue, colored either
 * by tinting its current background with the theme's main color or by swapping in the theme's
 * selector background.
 */
package ui.dorveno.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.field.PreChatAdapter
import app.ui.extensions.tintDrawable
import com.synevik.library.core.options.design.HCTheme

internal class ButtonViewHolder(
    itemView: View,
    private val theme: HCTheme
) : RecyclerView.ViewHolder(itemView) {

    fun bind(listener: PreChatAdapter.PreChatListener) {
        with(itemView) {
            // The theme is fixed per holder, so every bind of one holder takes the same branch.
            if (theme.usesCustomMainColor()) {
                tintDrawable(
                    drawable = background.current,
                    context = itemView.context,
                    color = theme.mainColor
                )
            } else {
                setBackgroundResource(
                    theme.dorveNoTheme.buttonContinueBackgroundSelector
                )
            }

            setOnClickListener {
                listener.onContinue()
            }
        }
    }
}
