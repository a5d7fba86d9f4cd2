/*
 * Extension functions for Android views: showing and hiding views with or without a fade, tinting
 * drawables and image views, filling an avatar view from a URL or a placeholder, adding list
 * dividers, and turning a tap or a downward drag on a view into a focus change that hides the
 * keyboard. Each function acts only on its receiver and keeps no state of its own, except the
 * touch listener, which remembers when the last press happened.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.BoolResources
import app.FontResources
import com.tornelin.widget.AvatarDrawable
import com.tornelin.widget.AvatarView
import coil.util.CoilUtils
import com.synevik.library.utils.views.dividers.DividerDecoration

fun View.getColor(colorResource: Int): Int {
    return context.color(colorResource)
}

/**
 * The placeholder text, colors and font are set first, so they show until an image arrives. The
 * image source is then chosen in this order: a non-blank URL, then the given drawable, then
 * nothing.
 */
fun AvatarView.setAvatar(imageUrl: String?, text: String?, backgroundColor: Int, drawable: Drawable? = null, textColor: Int? = null) {
    val placeholderText = text.toPlaceholderText()
    // Clearing cancels any image request still pending for this view, so a reused view does not
    // later receive an earlier avatar.
    CoilUtils.clear(this)
    setTextColor(textColor ?: Color.WHITE)
    setBackgroundPlaceholderColor(backgroundColor)
    setPlaceholderText(placeholderText)
    setVolumetricType(AvatarDrawable.VolumetricType.PLACEHOLDER)
    setTextTypeface(ResourcesCompat.getFont(context, FontResources.avatarFont))
    // A blank URL such as "  " is treated like null, and this check guarantees that imageUrl is
    // non-null inside the branch.
    if (imageUrl.isNullOrBlank().not()) {
        this.loadAvatar(imageUrl!!)
    } else {
        if (drawable != null) {
            setImageDrawable(drawable)
        } else {
            // With neither a URL nor a drawable, only the placeholder is left to draw.
            setImageDrawable(null)
            CoilUtils.clear(this)
        }
    }
}

/**
 * A tap or drag runs listener, which hides the keyboard and moves focus to rootView, or to the
 * touched view when rootView is null. It makes that view focusable first, because requestFocus
 * needs that, and runs onFocus afterwards. A null receiver does nothing.
 */
fun View?.setTouchFocusListener(rootView: View? = null, onFocus: (() -> Unit)? = null) {
    val listener: (View) -> Unit = {
        val context = it.context
        hideKeyboard(context)
        val view = rootView ?: it
        view.isFocusable = true
        view.isClickable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        onFocus?.invoke()
    }

    this?.apply {
        this.setOnTouchListener(object : View.OnTouchListener {
            // The press time is kept in each listener instance and read on the release that
            // follows.
            private var downTime = 0L
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downTime = System.currentTimeMillis()
                    MotionEvent.ACTION_UP -> {
                        // A release within 400 ms of the press counts as a tap
                        if (downTime + 400 > System.currentTimeMillis()) {
                            val wasClickable = this@apply.isClickable
                            listener(v)
                            // Calling performClick keeps normal click and accessibility handling
                            // for taps this listener detects on a view that was not yet clickable;
                            // a clickable view clicks through its own touch handling.
                            if (!wasClickable) this@apply.performClick()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The pointer's y is compared with the view's bottom edge, and each move
                        // event past that edge calls listener again, so one drag can trigger it
                        // several times.
                        if (event.y > this@apply.bottom) {
                            listener(v)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
        })
    }
}

fun EditText.text(): String? = text?.toString()

fun Drawable.tint(context: Context, color: Int) {
    setColorFilter(PorterDuffColorFilter(context.color(color), PorterDuff.Mode.SRC_IN))
}

fun View?.removeFromParent() {
    // A null view, a detached view or a parent that is not a ViewGroup is left as is.
    if (this?.parent != null && this.parent is ViewGroup) {
        (this.parent as ViewGroup).removeView(this)
    }
}

/**
 * In visible, gone and invisible, the check skips the write when the visibility already matches.
 */
fun View.visible() {
    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}

fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.gone() {
    if (visibility != View.GONE)
        visibility = View.GONE
}

fun View.invisible() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.animateVisible(duration: Long = 100) {
    // Any running fade is cancelled first. An already visible view fades back to full alpha
    // without flashing to alpha 0. Otherwise it starts transparent and fades in.
    animate().cancel()
    if (visibility == View.VISIBLE) {
        animate().setDuration(duration).alpha(1f)
        return
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate().setDuration(duration).alpha(1f)
}

fun View.animateGone(duration: Long = 100) {
    // A view that is already gone is left alone. Otherwise it fades to alpha 0 and only becomes
    // GONE when the fade ends, so its alpha stays at 0 afterwards.
    if (visibility == View.GONE) return
    animate()
            .setDuration(duration)
            .alpha(0f)
            .withEndAction {
                visibility = View.GONE
            }
}

fun ImageView.tintColor(color: Int) {
    // SRC_IN keeps the image's alpha shape and replaces its color, so transparent areas stay
    // transparent.
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun ImageView.tintRes(color: Int) {
    tintColor(context.color(color))
}

fun RecyclerView.addDivider(drawableRes: Int, orientation: Int = RecyclerView.VERTICAL, startOffset: Int = 0, endOffset: Int = 0, margin: Int? = null, color: Int? = null) {
    // When the isRtl resource is true, the start and end offsets are swapped before they reach the
    // decoration.
    val rtl = context.resources.getBoolean(BoolResources.isRtl)
    // mutate gives this divider its own drawable state, so tinting it leaves other users of the
    // resource unchanged. If the drawable is missing, no decoration is added.
    val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate()
    color?.let { drawable?.setTint(it) }
    drawable?.let {
        val divider = DividerDecoration(it, if (rtl) startOffset else endOffset, if (rtl) endOffset else startOffset, margin)
        divider.setOrientation(orientation)
        addItemDecoration(divider)
    }
}

/**
 * This is true only when position is the first visible item. Any other visible position, or a
 * layout manager that is not a LinearLayoutManager, gives false.
 */
fun RecyclerView.isPositionVisible(position: Int): Boolean = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == position
