/*
 * Wraps a card stack. bindItems builds the layout manager and a SwipeCardAdapter over the item
 * trackers. After that, swipes come either from the adapter's callbacks or from swipeUp and
 * swipeLeft called by the host. Each swipe path that animates tells the host listener first. It
 * then sends the top card out in the chosen direction and, on a later pass of the message loop,
 * advances currentIndex and reports it to the adapter. The listener, adapter and layout manager
 * all stay null until bindItems runs.
 */
package com.eldevio.pos.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import com.eldevio.pos.common.databinding.SwipeCardStackBinding
import com.eldevio.pos.common.ui.swipeview.SwipeCardAdapter
import com.eldevio.pos.localizer.util.LocaleUtil

class SwipeCardStackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SwipeCardStackBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: SwipeCardAdapter? = null
    private var listener: SwipeListener? = null
    private var layoutManager: CardStackLayoutManager? = null
    /**
     * Position of the card on top, kept within 0..totalCount-1 by advanceIndex.
     */
    private var currentIndex: Int = 0
    private var totalCount: Int = 0

    interface SwipeListener {
        fun onSwipeRight()
        fun onSwipeLeft(tracker: String)
        fun onSwipeUp(tracker: String)
        fun onStackEmpty()
        fun onRewind()
    }

    init {
        setUp()
    }

    private fun setUp() {
    }

    // Moves to the next card unless the last one is already showing
    private fun advanceIndex() {
        // Caps the index at the last card. With totalCount 3 the index goes 0, 1, 2 and then stays
        // at 2; with an empty list it stays at 0.
        if (currentIndex < totalCount - 1) {
            currentIndex++
            adapter?.setCurrentIndex(currentIndex)
        }
    }

    /**
     * Host-triggered swipe: the host listener hears about it before the animation starts.
     */
    fun swipeUp(tracker: String) {
        listener?.onSwipeUp(tracker)
        swipe(Direction.Top)
    }

    fun swipeLeft(tracker: String) {
        listener?.onSwipeLeft(tracker)
        swipe(Direction.Left)
    }

    fun bindItems(
        incompleteItemTrackers: ArrayList<String?>,
        clickListener: SwipeListener,
        sellingPrice: Double,
        localeUtil: LocaleUtil,
    ) {
        // The tracker count sets the upper bound that advanceIndex checks.
        totalCount = incompleteItemTrackers.size
        listener = clickListener

        // Stacks up to 4 visible cards, each offset and scaled down from the one above it, with
        // rotation capped at 30 degrees. SwipeableMethod.Automatic lets cards leave only through
        // programmatic swipe calls, not by dragging.
        layoutManager = CardStackLayoutManager(context).apply {
            setVisibleCount(4)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.3f)
            setMaxDegree(30.0f)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.Automatic)
            setStackFrom(StackFrom.Bottom)
            setDirections(Direction.FREEDOM)
        }

        val cardStackView = binding.cardStackView
        cardStackView.layoutManager = layoutManager

        // The adapter gets a wrapper instead of the host listener. Swipes started inside a card
        // therefore notify the host and run the same animation and index step as the public
        // methods. Stack-empty and rewind events are only forwarded.
        adapter = SwipeCardAdapter(
            cardStackView.context, incompleteItemTrackers, object : SwipeListener {
                override fun onSwipeRight() {
                    listener?.onSwipeRight()
                    swipe(Direction.Right)
                }

                override fun onSwipeLeft(tracker: String) {
                    listener?.onSwipeLeft(tracker)
                    swipe(Direction.Left)
                }

                override fun onSwipeUp(tracker: String) {
                    listener?.onSwipeUp(tracker)
                    swipe(Direction.Top)
                }

                override fun onStackEmpty() {
                    listener?.onStackEmpty()
                }

                override fun onRewind() {
                    listener?.onRewind()
                }
            }, sellingPrice, localeUtil
        )

        cardStackView.adapter = adapter
    }

    /**
     * The animation setting is replaced before every swipe so that the next programmatic swipe
     * uses this direction, a slow duration and an accelerating curve. Before bindItems,
     * layoutManager is null and the setting is skipped.
     */
    fun swipe(direction: Direction) {
        val setting = SwipeAnimationSetting.Builder().setDirection(direction)
            .setDuration(Duration.Slow.duration).setInterpolator(AccelerateInterpolator()).build()
        layoutManager?.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
        // Posting defers the index step until after the current swipe call has returned.
        binding.cardStackView.post { advanceIndex() }
    }

    /**
     * Passed to the adapter unchanged; does nothing before bindItems has created one.
     */
    fun updateItem(text: String, enabled: Boolean, value: Any) {
        adapter?.updateItem(text, enabled, value)
    }
}
