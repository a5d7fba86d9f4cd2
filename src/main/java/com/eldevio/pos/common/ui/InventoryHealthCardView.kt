/*
 * Shows an inventory health summary card with a score gauge, a rating title, four item counts, and
 * tappable areas that report which part was tapped. setData turns a percentage into a rating and a
 * color and fills in the counts. setViewsClickListener supplies the receiver for taps, and taps
 * are dropped while it is null. A text switcher can cycle through health messages using a
 * main-thread handler. The text factory must be installed before any message is shown, and pending
 * rotation is cancelled once the view leaves the window.
 */
package com.eldevio.pos.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.eldevio.pos.common.ColorRes
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.databinding.InventoryHealthCardBinding
import com.eldevio.pos.common.helper.FontCache
import com.eldevio.pos.common.model.InventoryHealthCardData

class InventoryHealthCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = InventoryHealthCardBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var listener: InventoryHealthItemClickListener? = null

    /**
     * Each tappable area maps to one InventoryHealthItem value. The listener is read at click
     * time, so it can be set after these handlers are bound.
     */
    private fun bindClickListeners() {
        binding.helpButton.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.HELP_BUTTON)
        }
        binding.incompleteCard.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.INCOMPLETE_CARD)
        }
        binding.lowStockCard.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.LOW_STOCK_CARD)
        }
        binding.expiredStockCard.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.EXPIRED_STOCK_CARD)
        }
        binding.inStockCard.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.IN_STOCK_CARD)
        }
        binding.healthScoreCard.setOnClickListener {
            listener?.onItemClicked(InventoryHealthItem.HEALTH_SCORE)
        }
        // Consumes clicks on the root so they do not reach views below
        binding.cardRoot.setOnClickListener {}
    }

    private var healthMessages: List<String> = emptyList()
    private var rotationIndex = 0
    private var textFactorySet = false
    /**
     * The handler is bound to the main looper, so the posted task runs on the UI thread and may
     * touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Shows the next message every 2 seconds, wrapping around the list
    private val rotateTask = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop, so an empty message list or a switcher
            // without a factory stops rotation instead of failing in setText.
            if (!textFactorySet || healthMessages.isEmpty()) return
            val message = healthMessages[rotationIndex]
            binding.messageSwitcher.setText(message)
            // The index wraps to the start: with three messages, index 2 becomes (2 + 1) % 3 = 0.
            rotationIndex = (rotationIndex + 1) % healthMessages.size
            handler.postDelayed(this, 2000L)
        }
    }

    init {
        bindClickListeners()
        installTextFactory()
    }

    fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner
    ) {
        // Hides the loading indicator so the card content is visible.
        binding.loadingView.visibility = View.GONE
    }

    fun installTextFactory() {
        // setFactory adds two child views to the switcher, which holds no more than two, so a
        // repeat call is skipped.
        if (textFactorySet) return
        binding.messageSwitcher.setFactory {
            TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                typeface = FontCache.getLatoMedium(context)
                setTextColor(Color.parseColor("#56585C"))
                textSize = 14f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                maxLines = 1
                isSingleLine = true
            }
        }
        textFactorySet = true
    }

    fun stopRotation() {
        handler.removeCallbacks(rotateTask)
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: InventoryHealthCardData) {
        // For example, 80 falls in 75..89, giving the good title and the medium color. Any value
        // outside 0..100, such as 120 or -5, clears the title and uses plain red.
        val healthColor = when (data.healthPercentage) {
            in 0..49 -> {
                binding.healthTitle.setText(StringResources.healthPoor)
                ContextCompat.getColor(context, ColorRes.colorCritical)
            }
            in 50..74 -> {
                binding.healthTitle.setText(StringResources.healthFair)
                ContextCompat.getColor(context, ColorRes.colorLow)
            }
            in 75..89 -> {
                binding.healthTitle.setText(StringResources.healthGood)
                ContextCompat.getColor(context, ColorRes.colorMedium)
            }
            in 90..100 -> {
                binding.healthTitle.setText(StringResources.healthExcellent)
                ContextCompat.getColor(context, ColorRes.colorGood)
            }
            else -> {
                binding.healthTitle.text = ""
                Color.RED
            }
        }

        // The same color drives both the gauge and the percentage text, so they match the rating.
        binding.healthGauge.setGauge(data.healthPercentage, healthColor)
        binding.healthPercentText.apply {
            text = "${data.healthPercentage}%"
            setTextColor(healthColor)
        }

        binding.incompleteCount.text = data.incompleteItems.toString()
        binding.lowStockCount.text = data.lowStockItems.toString()
        binding.expiredCount.text = data.expiredStockItems.toString()
        binding.inStockCount.text = data.inStockItems.toString()
    }

    fun setViewsClickListener(inventoryHealthItemClickListener: InventoryHealthItemClickListener) {
        this.listener = inventoryHealthItemClickListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes any queued rotateTask so the handler does not keep running it for a detached
        // view.
        stopRotation()
    }
}
