/*
 * Banner header whose title, description, icon, colours and next arrow are set by the caller after
 * inflation. Child views are looked up once in init and also exposed as public properties. Callers
 * can use the setters, which resolve colour resource ids through ContextCompat, or work with the
 * views directly.
 */
package com.eldevio.pos.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.autoscroll.toPx

class SubscriptionPageTopBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Views accessible from outside
    val icon: IconView

    val nextButton : ImageView
    val titleText: TextView
    val descriptionText: TextView
    val container: ConstraintLayout

    init {
        LayoutInflater.from(context).inflate(LayoutIds.subscription_page_top_banner, this, true)
        icon = findViewById(IdConstants.banner_icon)
        nextButton = findViewById(IdConstants.next_button)
        titleText = findViewById(IdConstants.banner_title)
        descriptionText = findViewById(IdConstants.banner_description)
        container = findViewById(IdConstants.banner_container)
    }

    fun hideDescription() {
        descriptionText.visibility = GONE
    }

    /**
     * Both arguments are colour resource ids. The call only takes effect when the container
     * background is a GradientDrawable; any other background is left as it is. mutate() gives this
     * view its own drawable state, so the new stroke and fill do not change other views that use
     * the same drawable resource. The stroke width is 1 passed through toPx.
     */
    fun setBannerColors(backgroundColor: Int, strokeColor: Int) {
        val drawable = container.background
        if (drawable is GradientDrawable) {
            drawable.mutate()
            drawable.setStroke(resources.toPx(1), ContextCompat.getColor(context, strokeColor))
            drawable.color = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
        }
    }

    fun setDescription(description: String, textColor: Int) {
        descriptionText.text = description
        descriptionText.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Delegates to IconView.applyIcon; the circle background is drawn unless false is passed.
     */
    fun setIcon(resId: Int, iconColor: Int, showCircleBackground: Boolean = true) {
        icon.applyIcon(resId, iconColor, showCircleBackground)
    }

    fun setTitle(title: String, textColor: Int) {
        titleText.text = title
        titleText.setTextColor(ContextCompat.getColor(context, textColor))
    }

    fun setNextButtonVisible(show: Boolean) {
        if (show) {
            nextButton.visibility = VISIBLE
        } else {
            nextButton.visibility = View.GONE
        }
    }

    /**
     * A null listener is ignored, so any listener already set stays in place.
     */
    fun setNextButtonClickListener(listener: OnClickListener?) {
        listener?.let {
            nextButton.setOnClickListener(it)
        }
    }
    /**
     * Assigning TextView.textSize takes the value in scaled-pixel units.
     */
    fun setTitleTextSize(textSize:Float){
        titleText.textSize= textSize
    }

    /**
     * As with the next button, passing null leaves the current listener on the container.
     */
    fun setViewClickListener(listener: OnClickListener?) {
        listener?.let {
            container.setOnClickListener(it)
        }
    }
}
