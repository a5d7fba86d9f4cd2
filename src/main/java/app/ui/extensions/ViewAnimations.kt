/*
 * Height animations that expand a view from zero to its measured height or collapse it from its
 * current measured height to GONE. Both request a new layout on every frame. Both set the duration
 * to one millisecond per dp of height, capped at the given duration.
 */
package app.ui.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

fun expand(view: View, duration: Long = 200L, keepHeight: Boolean = false): Animation {
    // After the animation, h is restored as the final height, so without keepHeight the view can
    // wrap later content changes.
    val h = if (keepHeight) view.height else ViewGroup.LayoutParams.WRAP_CONTENT
    val parentWidth = (view.parent as? View)?.width ?: 0
    // With a laid-out parent the view is measured at the parent's exact width, so wrapped text
    // gets its true height. Otherwise width is unconstrained.
    val widthSpec = if (parentWidth > 0) {
        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
    val heightSpec = if (keepHeight) {
        View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
    view.measure(widthSpec, heightSpec)
    val targetHeight = view.measuredHeight

    // Height drops to zero before the view becomes visible, so the first frame does not flash at
    // full size.
    view.layoutParams.height = 0
    view.visibility = View.VISIBLE

    val a = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.layoutParams.height = if (interpolatedTime == 1f) {
                h
            } else {
                (targetHeight * interpolatedTime).toInt()
            }
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean = true
    }

    val density = view.context.resources.displayMetrics.density
    // For example, a 300 px target at density 2 gives 150 ms, which is below the default 200, so
    // the animation lasts 150 ms.
    val expectedDurationMillis = (targetHeight / density).toLong()

    a.duration = if (expectedDurationMillis <= duration) {
        expectedDurationMillis
    } else {
        duration
    }

    view.startAnimation(a)

    // The animation is returned so callers can attach a listener or cancel it.
    return a
}

fun collapse(
    view: View,
    duration: Long = 200L,
    onAnimationEnd: () -> Unit = {}
) {
    // The start height is the last measured height, so the view must have been measured before
    // this call.
    val initialHeight = view.measuredHeight

    val a = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // On the last frame the view becomes GONE instead of getting zero height.
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean = true
    }

    val density = view.context.resources.displayMetrics.density
    val expectedDurationMillis = (initialHeight / density).toLong()

    a.duration = if (expectedDurationMillis <= duration) {
        expectedDurationMillis
    } else {
        duration
    }

    a.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            onAnimationEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })

    view.startAnimation(a)
}
