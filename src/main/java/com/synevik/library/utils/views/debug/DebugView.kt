/*
 * Hosts a debug bottom menu and turns debug answer picks into Bundles for a single Listener. show
 * makes the view visible and builds the menu through BottomMenuController. The menu is styled from
 * the current theme, or a default one when none is set. Tapping a menu item forwards that item's
 * data Bundle. onAnswerSelected either forwards a command type or builds sample answer variants
 * for a field type, then hides the view.
 */
package com.synevik.library.utils.views.debug

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import app.ui.extensions.loadTypeface
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView

internal class DebugView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    ThemeController.Listener,
    AnswerSelectionView.Listener {

    var themeController: ThemeController? = null
    var listener: Listener? = null

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    // Four fixed command texts send a Bundle holding only "type" mapped to the answer's value. Any
    // other text is parsed by FieldType.fromValue, and the Bundle carries "value" (that field
    // type) and "data" (the variants from buildAnswerVariants). Either way the view hides itself
    // afterwards.
    override fun onAnswerSelected(item: MessageModel.AnswerVariant) {
        if (item.text == "rating show" ||
            item.text == "rating hide" ||
            item.text == "online" ||
            item.text == "offline"
        ) {
            listener?.onItemSelected(
                bundleOf(
                    "type" to item.value
                )
            )
        } else {
            val fieldType = MessageModel.BotParameters.FieldType.fromValue(item.text)
            val list = buildAnswerVariants(fieldType)
            listener?.onItemSelected(
                bundleOf(
                    "value" to fieldType,
                    "data" to list
                )
            )

        }
        hide()
    }

    // The variants all have empty first arguments: two for BOOLEAN, four for COLLECTION, and an
    // empty list for every other field type, so a listener may receive "data" with no entries.
    fun buildAnswerVariants(fieldType: MessageModel.BotParameters.FieldType): ArrayList<MessageModel.AnswerVariant> {
        return when (fieldType) {
            MessageModel.BotParameters.FieldType.BOOLEAN -> arrayListOf(
                MessageModel.AnswerVariant("", "Yes"),
                MessageModel.AnswerVariant("", "No")
            )
            MessageModel.BotParameters.FieldType.COLLECTION -> arrayListOf(
                MessageModel.AnswerVariant("", "Lorem ipsum"),
                MessageModel.AnswerVariant("", "Lorem ipsum dolor "),
                MessageModel.AnswerVariant("", "Lorem ipsum dolor sit amet"),
                MessageModel.AnswerVariant("", "Lorem ipsum dolor sit amet, consectetur")
            )
            else -> arrayListOf()
        }
    }

    // Both items carry a "type" Bundle with one of the companion constants. A click forwards that
    // Bundle unchanged, so listeners tell the items apart by its "type" value.
    private fun showBottomMenu() {
        val params = BottomMenuDataItem.create(
            1,
            R.drawable.hc_ic_customer,
            "Show customer data"
        ).apply {
            data = bundleOf("type" to MENU_SHOW_USER_DATA_VALUE)
        }
        val params1 = BottomMenuDataItem.create(
            2,
            R.drawable.hc_ic_sdk,
            "Show SDK data"
        ).apply {
            data = bundleOf("type" to MENU_SHOW_SDK_DATA)
        }

        val items = ArrayList<BottomMenuDataItem>()
        items.addAll(
            listOf(
                params,
                params1
            )
        )

        val menu = BottomMenuController.Menu.Builder().apply {
            setTitle(context?.getString(R.string.hc_debug_menu_title))
            setItems(items)
        }.build()

        // Without a theme controller a default theme is built, so the menu can be styled before
        // one is assigned.
        val theme = themeController?.currentTheme() ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        // Icons take the theme's main color only when the theme reports a custom one; otherwise
        // they use the message menu icon color.
        val mainColor = if (theme.usesCustomMainColor()) {
            theme.mainColor
        } else {
            theme.messageArea.messageMenuIconColor
        }

        val title = loadTypeface(
            context,
            R.font.hc_font_main
        )

        val summary = loadTypeface(
            context,
            R.font.hc_font_main
        )
        val item = loadTypeface(
            context,
            R.font.hc_font_secondary
        )


        // show receives this view and hide as a callback, so the view is set to GONE through that
        // callback rather than directly here.
        BottomMenuController.Builder(context).apply {
            setMenu(menu)
            setSummaryTextColor(theme.messageArea.messageMenuSummaryTextColor)
            setTextColor(theme.messageArea.messageMenuTextColor)
            setIconColor(mainColor)
            setMenuBackgroundColor(theme.messageArea.messageMenuBackgroundColor)
            setTitleTypeface(title)
            setItemTypeface(item)
            setSummaryTypeface(summary)
            setItemClickListener(object : BottomMenuController.Listener {
                override fun onItemClicked(item: BottomMenuDataItem) {
                    listener?.onItemSelected(
                        item.data
                    )
                }
            })
        }.build().show(this, ::hide)
    }

    internal fun show() {
        visibility = VISIBLE
        showBottomMenu()
    }

    internal fun hide() {
        visibility = GONE
    }

    // Receives either a menu item's "type" Bundle or one of the Bundles built in onAnswerSelected.
    internal interface Listener {

        fun onItemSelected(item: Bundle)
    }

    companion object {
        private const val MENU_SHOW_USER_DATA_VALUE = "MENU_SHOW_USER_DATA_VALUE"
        private const val MENU_SHOW_SDK_DATA = "MENU_SHOW_SDK_DATA"
    }
}
