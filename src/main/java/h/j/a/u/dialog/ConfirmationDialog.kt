/*
 * Shows a cancelable dialog without a title bar, holding an optional title and message and up to
 * two buttons. Construction does all the binding: init inflates the layout and then bindViews
 * hides each view whose text is null, so callers only need to call show(). Each visible button
 * runs its optional action first and then cancels the dialog.
 */
package h.j.a.u.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.LayoutIds
import app.ResourceIds

/**
 * Confirmation dialog which consists of a title, a message and two buttons
 */
internal class ConfirmationDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val positiveText: String? = null,
    private val negativeText: String? = null,
    private val positiveAction: (() -> Unit)? = null,
    private val negativeAction: (() -> Unit)? = null
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.confirmationDialog)
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        // bindViews must run after setContentView, because findViewById searches the inflated
        // layout.
        bindViews()
    }

    private fun bindViews() {
        with(findViewById<AppCompatTextView>(ResourceIds.titleText)) {
            if (title == null) {
                visibility = View.GONE
            } else {
                text = title
            }
        }
        with(findViewById<AppCompatTextView>(ResourceIds.messageText)) {
            if (message == null) {
                visibility = View.GONE
            } else {
                text = message
            }
        }
        with(findViewById<AppCompatButton>(ResourceIds.positiveButton)) {
            // A button with text but no action is still shown, and tapping it only closes the
            // dialog.
            if (positiveText == null) {
                visibility = View.GONE
            } else {
                setOnClickListener {
                    // The action runs before cancel(), and cancel() also notifies any cancel
                    // listener before dismissing.
                    positiveAction?.invoke()
                    cancel()
                }
                text = positiveText
            }
        }
        with(findViewById<AppCompatButton>(ResourceIds.negativeButton)) {
            if (negativeText == null) {
                visibility = View.GONE
            } else {
                setOnClickListener {
                    negativeAction?.invoke()
                    cancel()
                }
                text = negativeText
            }
        }
    }
}
