/*
 * A loading row that tints its indicator with the theme's progress color.
 */
package chat.holder.urlpreview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView
import app.ui.extensions.getColor
import app.ResourceIds

public class ProgressHolder(view: View, chatAreaTheme: HCChatAreaTheme): RecyclerView.ViewHolder(view) {
    init {
        // The color is set once at creation, as the holder has no bind step, so a theme change
        // reaches only newly created rows.
        val progressColor = itemView.getColor(chatAreaTheme.progressViewsColor)
        itemView.findViewById<AVLoadingIndicatorView>(ResourceIds.hc_loading_indicator).setIndicatorColor(progressColor)
    }
}
