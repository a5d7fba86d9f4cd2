/*
 * Shows a cancelable alert with one message and fixed accept and cancel labels, coloured from a
 * ThemeColors value. ThemeColors can be built directly from ints, or derived from an
 * HCSystemAlertsTheme by passing each field through Context.color. Constructing the dialog
 * inflates its layout, binds colours, text and button callbacks, shows it at once and then sets
 * the window to wrap its content. Each button runs its optional callback and then dismisses the
 * dialog.
 */
package h.j.a.u.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import com.synevik.library.core.options.design.HCSystemAlertsTheme
import app.LayoutIds
import app.ResStrings
import app.ResourceIds
import app.ui.extensions.color

internal class SystemAlertDialog(
    context: Context,
    private val title: String?,
    private val themeModel: ThemeColors,
    private val positiveCallback: (() -> Unit)? = null,
    private val negativeCallback: (() -> Unit)? = null
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.systemAlertDialog)
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindViews()
    }

    /**
     * Holds the colour values that bindViews applies. The secondary constructor maps each
     * HCSystemAlertsTheme field through the color extension on the given Context.
     */
    class ThemeColors(
        val headerColor: Int,
        val backgroundColor: Int,
        val messageTextColor: Int,
        val acceptButtonTextColor: Int,
        val cancelButtonTextColor: Int
    ) {
        constructor(ctx: Context, dialogTheme: HCSystemAlertsTheme) : this(
            headerColor = ctx.color(dialogTheme.headerColor),
            backgroundColor = ctx.color(dialogTheme.backgroundColor),
            messageTextColor = ctx.color(dialogTheme.messageTextColor),
            acceptButtonTextColor = ctx.color(dialogTheme.acceptButtonTextColor),
            cancelButtonTextColor = ctx.color(dialogTheme.cancelButtonTextColor)
        )
    }

    private fun bindViews() {
        // Copying the current window attributes keeps every other window setting and changes only
        // the width and height.
        val layoutParams = WindowManager.LayoutParams().also {
            it.copyFrom(window?.attributes)
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        with(findViewById<CardView>(ResourceIds.alertCard)) {
            setCardBackgroundColor(themeModel.backgroundColor)
        }

        with(findViewById<View>(ResourceIds.alertHeader)) {
            setBackgroundColor(themeModel.headerColor)
        }

        with(findViewById<TextView>(ResourceIds.alertMessage)) {
            setTextColor(themeModel.messageTextColor)
            // The constructor's title is shown in the message view, because the layout has no
            // separate title view.
            text = title
        }

        with(findViewById<AppCompatButton>(ResourceIds.alertCancelButton)) {
            setTextColor(themeModel.cancelButtonTextColor)
            setText(ResStrings.alertCancel)
            // Buttons call dismiss() rather than cancel(), so a tap does not fire cancel
            // listeners. A back press still cancels, because setCancelable(true) is set.
            setOnClickListener {
                negativeCallback?.invoke()
                dismiss()
            }
        }
        with(findViewById<AppCompatButton>(ResourceIds.alertAcceptButton)) {
            setTextColor(themeModel.acceptButtonTextColor)
            setText(ResStrings.alertAccept)
            setOnClickListener {
                positiveCallback?.invoke()
                dismiss()
            }
        }

        // bindViews runs from init, so the dialog is already visible when the constructor returns.
        show()
        window?.attributes = layoutParams
    }

}

/** Shows [text] in the chat's alert dialog, coloured by [systemAlertsTheme]. */
internal fun Context.showAlert(text: String, systemAlertsTheme: HCSystemAlertsTheme) {
    // The text goes in as the title, which is shown as the message. No callbacks are passed, so
    // both buttons only close the alert.
    SystemAlertDialog(this, text, SystemAlertDialog.ThemeColors(this, systemAlertsTheme)).show()
}
