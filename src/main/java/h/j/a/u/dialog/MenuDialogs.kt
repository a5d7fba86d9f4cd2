/*
 * Builds and shows MenuDialog popups, either from explicit colours and typefaces or from an
 * HCTheme. showThemedMenu resolves the theme colours and the bold and regular fonts, then hands
 * them to showMenu. showThemedMenuWithOverrides resolves the same values but sets up the builder
 * itself: it uses the summary colour as the header colour and applies the regular font to the
 * items instead of the summary. Every function does nothing when context is null.
 */
package h.j.a.u.dialog

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.synevik.library.core.options.design.HCTheme
import app.FontResources
import sdk.chat.core.utils.menu.MenuDialog

fun showMenu(
    context: Context?,
    menuData: MenuDialog.MenuData,
    summaryTextColor: Int,
    textColor: Int,
    iconColor: Int,
    backgroundColor: Int,
    boldTypeface: Typeface?,
    regularTypeface: Typeface?,
    listener1: MenuDialog.MenuItemListener
) {
    // A null context is skipped silently, so no menu appears and nothing is reported.
    context?.let {
        MenuDialog.MenuBuilder(it).apply {
            menuData(menuData)
            summaryTextColor(summaryTextColor)
            itemsTextColor(textColor)
            iconsColor(iconColor)
            backgroundColor(backgroundColor)
            titleTypeface(boldTypeface)
            summaryTypeface(regularTypeface)
            menuItemListener(listener1)
        }.build().show()
    }
}

fun showThemedMenu(context: Context?, menuData: MenuDialog.MenuData, theme: HCTheme, listener: MenuDialog.MenuItemListener) {
    context?.let { ctx ->
        showMenu(
            context = ctx,
            menuData = menuData,
            summaryTextColor = theme.messageArea.messageMenuSummaryTextColor,
            textColor = theme.messageArea.messageMenuTextColor,
            iconColor = if (theme.usesCustomMainColor()) theme.mainColor else theme.messageArea.messageMenuIconColor,
            backgroundColor = theme.messageArea.messageMenuBackgroundColor,
            boldTypeface = ResourcesCompat.getFont(ctx, FontResources.bold),
            regularTypeface = ResourcesCompat.getFont(ctx, FontResources.regular),
            listener1 = listener
        )
    }
}

fun showThemedMenuWithOverrides(
    context: Context?,
    menuData: MenuDialog.MenuData,
    theme: HCTheme,
    listener: MenuDialog.MenuItemListener
) {
    context?.let { ctx ->
        val iconColor = if (theme.usesCustomMainColor()) theme.mainColor else theme.messageArea.messageMenuIconColor
        val boldTypeface = ResourcesCompat.getFont(ctx, FontResources.bold)
        val regularTypeface = ResourcesCompat.getFont(ctx, FontResources.regular)
        // Unlike showMenu, this sets headerTextColor and itemsTypeface and leaves summaryTextColor
        // and summaryTypeface unset.
        MenuDialog.MenuBuilder(ctx).apply {
            menuData(menuData)
            headerTextColor(theme.messageArea.messageMenuSummaryTextColor)
            itemsTextColor(theme.messageArea.messageMenuTextColor)
            iconsColor(iconColor)
            backgroundColor(theme.messageArea.messageMenuBackgroundColor)
            titleTypeface(boldTypeface)
            itemsTypeface(regularTypeface)
            menuItemListener(listener)
        }.build().show()
    }
}
