/*
 * Supplies a RecyclerView with three kinds of rows: shimmer placeholders while showShimmer is set,
 * one story item per JSONObject in stories, and after those any prebuilt views held in
 * additionalViews. getItemCount and getItemViewType both read showShimmer and the sizes of stories
 * and additionalViews, so a change to any of them needs a matching notify call. Each extra view
 * gets a view type of its own, and onCreateViewHolder maps that type back to the view's index.
 * StoryViewHolder.bind reads the story's props object to size the thumbnail, ring, spacing and
 * text. It loads a font and an image off the main thread and passes clicks to StoryClickListener
 * with the story and its current position.
 */
package com.zenmevan.nudgecorev2.experiences.stories.core

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.setMargins
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zenmevan.nudgecorev2.IdIds
import com.zenmevan.nudgecorev2.LayoutIds
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.experiences.kinesysui.builder.AssetPathResolver
import com.zenmevan.nudgecorev2.experiences.stories.models.StoryComapanion
import com.zenmevan.nudgecorev2.localDB.LocalFileCache
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.ColorUtils
import com.zenmevan.nudgecorev2.utility.DimensionUtils
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.Logger

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The four colour strings are hex values passed to ColorUtils.parseColor on every bind, one
 * heading and one subheading colour for each of light and dark mode.
 */
class StoriesAdapter(
    var stories: List<JSONObject>,
    var clickListener: StoryClickListener,
    var headingLightModeColor: String = "#000000",
    var headingDarkModeColor: String = "#FFFFFF",
    var subheadingDarkModeColor: String = "#FFFFFF",
    var subheadingLightModeColor: String = "#000000"
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_SHIMMER = 0
        private const val VIEW_TYPE_ACTUAL = 1
        /**
         * Custom types start here and run upward, one per entry in additionalViews, so any value
         * from 2 upward stands for an extra view.
         */
        private const val VIEW_TYPE_CUSTOM = 2
    }

    /**
     * Views shown after the stories, each placed in a CustomViewHolder as it is, with no binding
     * step.
     */
    private val additionalViews: MutableList<View> = mutableListOf()
    var showShimmer: Boolean = false
    /**
     * Row count reported while showShimmer is true; stories and extra views are not counted then.
     */
    private var SHIMMER_ITEM_NUMBER: Int = 0
    /**
     * Only ever written in onBindViewHolder and read in a debug log.
     */
    private var curr_position: Int = 0

    init {
        notifyItemRangeChanged(0, stories.size)
    }
    /**
     * With shimmer off, stories come first and extra views follow, so 4 stories and 2 extra views
     * give 6 rows.
     */
    override fun getItemCount(): Int {
        Logger.debug("SA", "${showShimmer}, ${SHIMMER_ITEM_NUMBER} , ${stories.size + additionalViews.size}")
        return if (showShimmer) {
            SHIMMER_ITEM_NUMBER
        } else {
            stories.size + additionalViews.size
        }
    }
    /**
     * Example with 3 stories and 2 extra views: positions 0 to 2 give type 1, position 3 gives 2 +
     * (3 - 3) = 2, and position 4 gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        Logger.debug("SA1", "${position}")

        return when {
            showShimmer -> VIEW_TYPE_SHIMMER
            position < stories.size -> VIEW_TYPE_ACTUAL
            else -> VIEW_TYPE_CUSTOM + (position - stories.size)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.debug("SA", "${"onBindViewHolder"} ${position.toString()}")

        // With an empty additionalViews the bound is -1, so the condition is false and the value
        // stays at 0.
        if (curr_position < additionalViews.size - 1){
            curr_position = position + 1
        }

        // Shimmer and custom holders are skipped: only StoryViewHolder has data to bind, and the
        // position check keeps stories[position] in range.
        if (!showShimmer && holder is StoryViewHolder && position < stories.size) {
            val story = stories[position]
            if (story != null) {
                holder.bind(story, clickListener, headingLightModeColor, headingDarkModeColor, subheadingDarkModeColor, subheadingLightModeColor)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        Logger.debug("SA", "onCreateViewHolder: ${"ViewType" } ${viewType.toString()} ${"CURRENT POSITION"} ${curr_position.toString()}")
        return when (viewType) {
            VIEW_TYPE_ACTUAL -> {
                val view = inflater.inflate(LayoutIds.storyItem, parent, false)
                StoryViewHolder(view)
            }
            in VIEW_TYPE_CUSTOM until VIEW_TYPE_CUSTOM + additionalViews.size -> {
                // The view type minus VIEW_TYPE_CUSTOM is the index into additionalViews. The view
                // is made visible and then removed from any current parent, because Android throws
                // when a view that already has a parent is added to another one.
                val view = additionalViews[viewType - VIEW_TYPE_CUSTOM]
                view.visibility = View.VISIBLE
                (view.parent as? ViewGroup)?.removeView(view)
                CustomViewHolder(view)
            }

            // Any other view type falls back to the shimmer placeholder
            else -> {
                val view = inflater.inflate(LayoutIds.shimmerItem, parent, false)
                ShimmerViewHolder(view)
            }
        }
    }

    class ShimmerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Looks up the item layout's views once and restyles them on each bind, so every property set
     * in bind must also be reset there when a later story lacks it.
     */
    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val parent: LinearLayout = view.findViewById(IdIds.llParent)
        private val frame: FrameLayout = view.findViewById(IdIds.flStory)
        private val outerCard: CardView = view.findViewById(IdIds.cv_thumnailpadded)
        private val innerCard: CardView = view.findViewById(IdIds.cv_thumnail)
        internal val imagePreview: ImageView = view.findViewById(IdIds.iv_Story_Preview)
        internal val title: TextView = view.findViewById(IdIds.tv_stories_heading)

        internal val subTitle: TextView = view.findViewById(IdIds.tv_stories_subheading)
        /**
         * Holds the running image load so that a rebind can cancel it before a recycled holder
         * starts loading another story's image.
         */
        private var imageJob: Job? = null

        fun bind(
            story: JSONObject,
            clickListener: StoryClickListener,
            headingLightModeColor: String = "#000000",
            headingDarkModeColor: String = "#FFFFFF",
            subheadingDarkModeColor: String = "#FFFFFF",
            subheadingLightModeColor: String = "#000000"
        ) {

            // A story without props binds with an empty object, so every setting below falls back
            // to its default.
            val props = JsonExtractor.getJsonObject("props", story) ?: JSONObject()
            Logger.debug("StoryProps", "${props.toString()}")
            // Night mode is read from the uiMode bits of the item's own context, so the heading
            // and subheading colour pair follows the system theme at bind time.
            val nightMode = (itemView.context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

            if(nightMode){
                title.setTextColor(ColorUtils.parseColor(headingDarkModeColor))
                subTitle.setTextColor(ColorUtils.parseColor(subheadingDarkModeColor))
            }else{
                title.setTextColor(ColorUtils.parseColor(headingLightModeColor))
                subTitle.setTextColor(ColorUtils.parseColor(subheadingLightModeColor))
            }
            val context = itemView.context
            val thumbnailWidth = JsonExtractor.getInt("thumbnailWidth", props) ?: 150
            val thumbnailWidthInPx = DimensionUtils.dpToPx(thumbnailWidth, context, false)
            val thumbnailHeight = JsonExtractor.getInt("thumbnailHeight", props) ?: 150
            val thumbnailHeightInPx = DimensionUtils.spToPx(thumbnailHeight, context, false)
            // When both keys are absent they compare as null == null, so the height uses the
            // width's dp conversion of the default 150. Width 100 with height 120 takes the
            // sp-converted 120 instead.
            val finalHeightInPx = if (JsonExtractor.getInt("thumbnailWidth", props) == JsonExtractor.getInt("thumbnailHeight", props)){
                thumbnailWidthInPx
            } else {
                thumbnailHeightInPx
            }

            val ringBorderWidth = JsonExtractor.getInt("borderWidth", props) ?: 5
            val ringBorderWidthInPx = DimensionUtils.dpToPx(ringBorderWidth, context, false)

            val itemSpacing = JsonExtractor.getInt("itemSpacing", props) ?: 20
            val itemSpacingInPx = DimensionUtils.dpToPx(itemSpacing, context, false)


            val contentGap = JsonExtractor.getInt("trayItemContentGap", props) ?: 10
            val contentGapInPx = DimensionUtils.dpToPx(contentGap, context, false)


            // Font family and variant used to load the typeface
            val fontFamily = JsonExtractor.getString("ff", props)
            val fontVariant = JsonExtractor.getString("fv", props)

            val titleFs = JsonExtractor.getInt("titleFontSize", props) ?: 24
            val titleFsInPx = DimensionUtils.spToPx(titleFs, context, false)

            val subtitleFs = JsonExtractor.getInt("subTitleFontSize", props) ?: 20
            val subtitleFsInPx = DimensionUtils.spToPx(subtitleFs, context, false)

            val thumbnailRoundness = JsonExtractor.getInt("thumbnailRoundness", props) ?: 75

            val thumbnailRoundnessInpx = DimensionUtils.dpToPx(thumbnailRoundness, context, false)
            val gradient = JsonExtractor.getString("gradient", props) ?: "".lowercase()

            val storySingleView = StorySingleView()
            // The ring's corner radius is the thumbnail radius plus 15 px, matching the 15 px that
            // the outer card adds to each dimension.
            val storyRingBackgound: LayerDrawable = storySingleView.createLayerDrawableRect(context, gradient, thumbnailRoundnessInpx + 15.toFloat())
            val hasRing = JsonExtractor.getBoolean("hasBorder", props)
            // The background is cleared when hasBorder is missing or false, so a recycled holder
            // does not keep the ring from an earlier story.
            if (hasRing == true) {
                frame.background = storyRingBackgound
            } else {
                frame.background = null
            }
            val faceParams = FrameLayout.LayoutParams(thumbnailWidthInPx, finalHeightInPx)
            faceParams.gravity = Gravity.CENTER

            innerCard.layoutParams = faceParams
            innerCard.radius = (thumbnailRoundnessInpx).toFloat()

            // The outer card is 15 px wider and taller than the inner card and is inset by the
            // border width. Its radius below adds half of that, 7.5 px, so a 100 px inner radius
            // gives 107.5 px.
            val ringParams = FrameLayout.LayoutParams(thumbnailWidthInPx + 15, finalHeightInPx + 15)
            ringParams.setMargins(ringBorderWidthInPx)
            outerCard.layoutParams = ringParams


            // The height comes from StoryComapanion.childviews rather than from this item's props.
            val parentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StoryComapanion.childviews).apply {
                setMargins(0, 0, itemSpacingInPx, 0)
            }
            parent.layoutParams = parentParams

            val contentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, 0, contentGapInPx)
            }

            frame.layoutParams = contentParams
            outerCard.radius = (thumbnailRoundnessInpx).toFloat() + 7.5F

            // The font is used only when both ff and fv are present. For example, ff Inter with fv
            // Bold is requested under the name Inter_Bold.
            if (fontFamily != null && fontVariant != null) {
                Logger.debug("FontText1", "Calling Save8")
                val customFontName = "${fontFamily}_${fontVariant}"
                // The typeface is loaded on the IO dispatcher and applied on Main, because
                // TextView methods must run on the UI thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val typeface = NudgeRepository.getInstance().loadCustomTypeface(itemView.context, customFontName)
                    if (typeface != null) {
                        CoroutineScope(Dispatchers.Main).launch {
                            Logger.debug("FontText1", "Calling Save7")
                            title.setTypeface(typeface, typeface.style)
                            subTitle.setTypeface(typeface, typeface.style)
                            title.invalidate()
                            subTitle.invalidate()
                        }
                    }
                }
            }
            // The sizes were already converted from sp to pixels, so they are applied in pixel
            // units to avoid scaling them a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFsInPx.toFloat())
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleFsInPx.toFloat())


            // A missing title or subtitle is set to GONE rather than left blank, so it takes up no
            // space in the layout.
            if (JsonExtractor.getString("title", props) == null) {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
            }
            if (JsonExtractor.getString("subTitle", props) == null) {
                subTitle.visibility = View.GONE
            } else {
                subTitle.visibility = View.VISIBLE
            }

            title.text = JsonExtractor.getString("title", props)
            subTitle.text = JsonExtractor.getString("subTitle", props)


            // Setup click handling
            try {
                // adapterPosition is read when the click happens, not at bind time, so the
                // listener gets the row's position after any later moves.
                itemView.setOnClickListener {
                    clickListener.onStoryClick(story, adapterPosition)
                }
            } catch (e: Exception) {
                val errorMessage = "${e.message}"

                val category = SentinelCategory.ApiValidation
                val subCategory = SentinelSubCategory.TRACK

                Logger.error(" Click", errorMessage, e)

            }


            val asset = JsonExtractor.getString("asset", props)
            // The query string is removed only for the asset info lookup. When no info is found,
            // the full original asset string is still used.
            val assetUrl = asset?.substringBefore("?")
            val updatedAssets = assetUrl?.let { NudgeRepository.getInstance().fetchAssetInfo(it) }

            var fetchedAsset = JsonExtractor.getString("asset", props) ?: ""
            if (updatedAssets != null){
                Logger.debug("Updated Assets1", updatedAssets.toString())
                Logger.debug("Updated Assets", JsonExtractor.getString("f", updatedAssets).toString())
                val t = JsonExtractor.getString("t", updatedAssets)
                // Asset info replaces the path with its f value unless its type t is gif, in which
                // case the original asset string is kept.
                if (t != "gif"){
                    fetchedAsset = JsonExtractor.getString("f", updatedAssets).toString()
                }
            }

            val finalAssets = AssetPathResolver.resolve(fetchedAsset)
            // Cancelling first means that only the latest bind's load can reach the image view.
            imageJob?.cancel()
            imageJob = CoroutineScope(Dispatchers.IO).launch {
                // Without a session context no cache lookup happens, and the resolved remote path
                // is loaded instead.
                val localPath = NudgeSessionData.context?.let { context ->
                    val localFileCache = LocalFileCache(context)
                        localFileCache.getLocalPath(finalAssets)
                }

                withContext(Dispatchers.Main) {
                    val activity = NudgeSessionData.context as? Activity
                    // When the session context is an Activity that is finishing or destroyed, no
                    // Glide load is started, because Glide rejects loads for a destroyed activity.
                    if ((activity != null && activity.isFinishing) || (activity != null && activity.isDestroyed)) {
                        return@withContext
                    }

                    // A cached File or String path is preferred, and any other result falls back
                    // to the resolved asset path.
                    val imageSource: Any = when {
                        localPath is File -> localPath
                        localPath is String -> localPath
                        else -> finalAssets
                    }

                    if (NudgeSessionData.context != null) {
                        // The crop transformation gets the same pixel radius as the inner card's
                        // corners.
                        Glide.with(imagePreview)
                            .load(imageSource)
                            .transform(RectangleCropTransformation(thumbnailRoundnessInpx))
                            .into(imagePreview)
                    }

                }
            }
        }
    }

}
