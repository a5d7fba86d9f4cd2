/*
 * Builds a rating widget: a vertical layout with an uppercase title above a horizontal row of icon
 * buttons, one button per ButtonModel for the chosen rating type. setRatingType fills buttonModels
 * and rebuilds the row, and until it runs the row has no buttons. A RatingTouchListener on the row
 * follows the finger: pressing or dragging enlarges the icon under it. Releasing commits that
 * item, stores its 1-based position in selectedIndex, reports the model's rating through
 * selectedRating and dims the other items. setCheckedId applies a selection from outside, and
 * selectedIndex survives detaching even though the listener is dropped.
 */
package com.synevik.library.utils.views.rating_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import com.synevik.library.R
import app.ui.extensions.dp
import app.ui.extensions.font
import app.ui.extensions.readableColor
import app.ui.extensions.removeFromParent
import app.ui.extensions.viewAt
import com.synevik.library.utils.theme_controller.ThemeController

class HCRatingBlock
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ThemeController.Listener {

    companion object {
        /**
         * Marks no selection; otherwise selectedIndex holds a 1-based position in the row, not the
         * model's rating value.
         */
        const val SELECTED_INDEX_UNDEFINED = -1
    }

    var selectedIndex = SELECTED_INDEX_UNDEFINED
        private set
    private var titleView: TextView? = null
    private var buttonsContainer: LinearLayout? = null
    private val buttonModels: MutableList<ButtonModel> = mutableListOf()

    private var ratingType: Int = 3
    private var inverted: Boolean = false

    // These dp sizes are read only when the row and its items are built, so a change affects the
    // next setRatingType or reset and not the views that already exist.
    var buttonsContainerPaddingHorizontal = 0 // dp
    var iconSize = 48 // dp
    var iconContainerSize = 90 // dp
    var marginVertical = 0 // dp

    // Called on release with ButtonModel.rating of the committed item, not with its position.
    var selectedRating: ((rating: Int) -> Unit)? = null
    var titleMarginHorizontal = 8

    var titleContainerMarginVertical = 10

    private var hasUserRated: Boolean = false
    private var touchListener: RatingTouchListener? = null

    // A null rating clears the selection and rebuilds the views. Any other rating is treated as a
    // 1-based position, so rating 2 selects child index 1. selectedIndex is set even when no child
    // exists at that index. The item is enlarged and the others dimmed without firing
    // selectedRating.
    fun setCheckedId(rating: Int?) {
        if (rating == null) {
            reset()
            return
        }
        selectedIndex = rating
        buttonsContainer?.let { container ->
            val view = container.viewAt(rating - 1) ?: return
            touchListener?.select(container, view)
        }
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        gravity = Gravity.CENTER
        minimumHeight = context.dp(56)
        init()
    }

    private fun init() {
        setupViews()
    }

    private fun reset() {
        selectedIndex = SELECTED_INDEX_UNDEFINED
        // Removing every child and then calling setupViews puts the title back above a fresh row
        // built from the current buttonModels, with all earlier scaling and dimming gone.
        removeAllViews()
        setupViews()
    }

    fun setRatingType(
        type: Int,
        inverted: Boolean = false,
    ) {
        this.ratingType = type
        this.inverted = inverted

        // Type 3 gets 48dp icons in 90dp boxes; every other type gets 36dp icons in 48dp boxes.
        iconSize = if (ratingType == 3) 48 else 36
        iconContainerSize = if (ratingType == 3) 90 else 48

        buttonModels.clear()
        buttonModels.addAll(ButtonModel.createList(type, inverted))

        // The old row is removed before the new one is appended after the title, so the layout
        // holds only one row.
        buttonsContainer?.removeFromParent()
        buttonsContainer = createButtonsContainer().also { addView(it) }
    }

    private fun setupViews() {
        titleView = createTitleView()
        buttonsContainer = createButtonsContainer()
        addView(titleView)
        addView(buttonsContainer)
    }

    private fun createTitleView(): TextView =
        AppCompatTextView(context)
            .apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply {
                    weight = 1f
                    setMargins(
                        0,
                        context.dp(titleContainerMarginVertical),
                        0,
                        context.dp(titleContainerMarginVertical)
                    )
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                gravity = Gravity.CENTER
                typeface = context.font(R.font.title_font)
                isAllCaps = true
                setText(R.string.rating_title)
            }

    private fun createButtonsContainer(): LinearLayout =
        LinearLayout(context).apply {
            id = generateViewId()
            val marginVerticalPx = context.dp(marginVertical)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(0, marginVerticalPx, 0, marginVerticalPx)
            }

            gravity = Gravity.CENTER
            orientation = HORIZONTAL

            val paddingHorizontal = context.dp(buttonsContainerPaddingHorizontal)
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            // Items are added in model order, so a child's index in the row equals the index of
            // its model in buttonModels, which is looked up on release.
            buttonModels.forEach { addView(createRatingItem(it.iconRes)) }

            // Each new row gets its own listener, which replaces the previous one in
            // touchListener.
            touchListener = RatingTouchListener()
            setOnTouchListener(touchListener)
        }

    override fun onThemeChanged(themeController: ThemeController) {
        val listTextColor = (themeController.getTheme().getChatArea())
            .getAdditionalMessagesBackgroundColor()
            .readableColor()
        titleView?.setTextColor(listTextColor)
    }

    fun createRatingItem(
        icon: Int,
    ): View {
        val itemSize = context.dp(iconSize)
        val itemSizeContainer = context.dp(iconContainerSize)
        // titleMarginHorizontal is reused here as the side margin of every item.
        val itemMarginHorizontal = context.dp(titleMarginHorizontal)

        val imageView = AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                itemSize,
                itemSize,
                Gravity.CENTER,
            )
            setImageResource(icon)
        }

        return FrameLayout(context).apply {
            layoutParams = LayoutParams(itemSizeContainer, itemSizeContainer).apply {
                setMargins(itemMarginHorizontal, 0, itemMarginHorizontal, 0)
            }
            addView(imageView)
            // selectAt checks this tag to tell rating items apart from any other child.
            tag = "child_tag"
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh listener starts with no hovered view, while the committed position still comes
        // from selectedIndex, which detaching does not clear.
        touchListener = RatingTouchListener()
        buttonsContainer?.setOnTouchListener(touchListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        buttonsContainer?.setOnTouchListener(null)
        touchListener?.clearSelection()
        touchListener = null
    }

    private inner class RatingTouchListener : OnTouchListener {

        private var selectedView: View? = null

        /**
         * A 0-based view of the outer selectedIndex: selectedIndex 3 reads as 2, and writing 2
         * stores 3. With no selection it reads -2.
         */
        private var selectedPosition: Int
            get() = selectedIndex - 1
            set(value) {
                selectedIndex = value + 1
            }

        override fun onTouch(
            v: View,
            event: MotionEvent,
        ): Boolean {
            val container = (v as? ViewGroup) ?: return false
            val x = event.x
            val y = event.y
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning true on DOWN is what lets the row receive the MOVE and UP events
                    // that follow.
                    selectedView = null
                    selectAt(container, x, y)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // While the finger stays on the hovered item nothing changes; once it leaves,
                    // selectAt runs again for the new point.
                    val isOverSelected = selectedView!=null &&
                        isPointInside(selectedView, x, y)
                    if (isOverSelected) return false
                    selectAt(container, x, y)
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    // This local shadows the property. indexOfChild gives -1 for a null view, so a
                    // release with nothing hovered commits nothing. The property is updated only
                    // through selectedPosition.
                    val selectedIndex = container.indexOfChild(selectedView)
                    if (selectedIndex >= 0) {
                        val prev = selectedPosition
                        selectedPosition = selectedIndex

                        val model = buttonModels.getOrNull(selectedIndex)
                        if (model != null) selectedRating?.invoke(model.rating)

                        setGroupActive(selectedView, true)
                        // prev is the old 0-based position, so the previously committed icon
                        // shrinks back; with no earlier selection prev is -2.
                        setGroupActive(container.viewAt(prev), false)
                        hasUserRated = true
                        dimOthers(container, selectedView)

                        selectedView?.performClick()
                    }
                    return false
                }

                MotionEvent.ACTION_CANCEL -> {
                    // On cancel, an item that was only hovered and not committed has its icon
                    // shrunk back; the hovered reference is kept only when a committed position
                    // exists.
                    val index = container.indexOfChild(selectedView)
                    if (index >= 0) {
                        if (selectedPosition != index) {
                            setGroupActive(container.viewAt(index), false)
                        }
                    }
                    if (selectedPosition < 0) selectedView = null
                    false
                }

                else -> false
            }
        }

        private fun selectAt(
            container: ViewGroup,
            x: Float,
            y: Float,
        ) {
            // Child bounds and the event's x and y are both in the row's coordinates, because the
            // listener sits on the row; newIndex is -1 when the point hits no item.
            val newIndex = container.children.indexOfFirst { isPointInside(it, x, y) }

            val curIndex = container.indexOfChild(selectedView)
            val serverSelected = selectedPosition
            val curSelected = curIndex == serverSelected
            // The previously hovered item shrinks unless it is the committed one, so the committed
            // icon stays enlarged while the finger moves elsewhere.
            if (!curSelected) setGroupActive(selectedView, false)
            val newView = container.getChildAt(newIndex)
            // getChildAt(-1) returns null, so a touch in a gap returns here and selectedView keeps
            // its older reference.
            if (newView?.tag != "child_tag") return
            selectedView = newView
            setGroupActive(selectedView, true)
        }

        fun select(
            container: ViewGroup,
            new: View?,
        ) {
            // This scales the item container itself, whereas setGroupActive scales the ImageView
            // inside it.
            new?.let(::scaleUp)
            dimOthers(container, new)
        }

        private fun dimOthers(
            container: ViewGroup,
            selected: View?,
        ) {
            // The chosen item jumps to full opacity at once, while every other child fades to 0.5
            // over 220 ms.
            selected?.alpha = 1f
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child != selected) dimView(child)
            }
        }

        private fun dimView(child: View) {
            child.animate().cancel()
            child.animate()
                .alpha(0.5f)
                .setDuration(220)
                .start()
        }

        private fun resetScale(child: View) {
            child.animate().cancel()
            child.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(220)
                .start()
        }

        private fun scaleUp(child: View) {
            child.animate().cancel()
            child.animate()
                .scaleX(1.15f)
                .scaleY(1.15f)
                .setDuration(220)
                .start()
        }

        private fun isPointInside(
            view: View?,
            x: Float,
            y: Float,
        ): Boolean {
            if (view == null) return false
            // Both edges count as inside, measured against the view's bounds in its parent.
            return x in view.left.toFloat()..view.right.toFloat() &&
                y in view.top.toFloat()..view.bottom.toFloat()
        }

        private fun setGroupActive(
            view: View?,
            active: Boolean,
        ) {
            // Only ImageView children are scaled, to 1.15 when active and back to 1 when not; a
            // null view or one that is not a group is ignored.
            val layout = view as? ViewGroup ?: return
            if (active) {
                layout.children.forEach { child ->
                    (child as? ImageView)
                        ?.let(::scaleUp)
                }
            } else {
                layout.children.forEach { child ->
                    (child as? ImageView)
                        ?.let(::resetScale)
                }
            }
        }

        fun clearSelection() {
            selectedView = null
        }
    }
}
