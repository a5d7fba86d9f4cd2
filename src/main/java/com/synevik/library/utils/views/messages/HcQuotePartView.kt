/*
 * Draws a quoted block as a theme-supplied line image next to a nested HcMessageView that renders
 * the quoted parts. The owner sets textListener, isAuthor and isPrivate, then calls applyTheme,
 * and finally bindParts. The nested view only themes parts built after applyTheme has passed it
 * the controller.
 */
package com.synevik.library.utils.views.messages

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController

@SuppressLint("ViewConstructor")
internal class HcQuotePartView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs),
    ThemeController.Listener {

    var textListener: HcMessageView.Listener? = null

    var isAuthor: Boolean = false

    var isPrivate: Boolean = false

    private val imageView: ImageView
    private val messageView: HcMessageView

    init {
        View.inflate(context, R.layout.layout_hc_quote, this)
        imageView = findViewById(R.id.hc_quote_line)
        messageView = findViewById(R.id.hc_quote_message)

        initViews()
    }

    private fun initViews() {
    }

    /**
     * Copies the current textListener into the nested view before building, so a listener set
     * after this call is not used by the quoted parts.
     */
    fun bindParts(parts: List<MessagePart>?, cid: String) {
        messageView.textListener = textListener
        messageView.setParts(parts, cid)
    }

    override fun applyTheme(themeController: ThemeController) {
        messageView.isAuthor = isAuthor
        messageView.isPrivate = isPrivate
        messageView.applyTheme(themeController)

        imageView.setImageDrawable(themeController.getQuoteDrawable(isAuthor, isPrivate))
    }
}
