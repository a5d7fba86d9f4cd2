/*
 * Lays out one chat message as a vertical stack of part views, one per MessagePart, separated by a
 * divider drawable and padded on every side. setParts clears the stack and builds each part
 * through an add method. That method copies isAuthor, isPrivate, the stored theme controller and
 * the listener into the new view, so all of these must be set before setParts. applyTheme only
 * stores the controller for parts built later. Clicks and long clicks on parts go through
 * companion helpers to the Listener. Part views report article requests and removals through the
 * shared InnerListener.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import app.ui.extensions.dpToPx
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import top.defaults.drawabletoolbox.DrawableBuilder

internal class HcMessageView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    ThemeController.Listener {

    /**
     * The companion handlers read this when a click happens, but text, quote, story and video
     * parts receive the value when they are built, so it should be set before setParts.
     */
    var textListener: Listener? = null

    /**
     * Sizes in pixels, applied with COMPLEX_UNIT_PX. They start from the dimension resources, and
     * the view's XML attributes can override them in readAttributes.
     */
    var textSize: Float = 0f
    var emojiSize: Float = 0f

    private var defaultTextSize = 0
    private var defaultEmojiSize:Int = 0


    /**
     * Null until applyTheme runs; parts built while it is null get no applyTheme call.
     */
    private var themeController: ThemeController? = null

    var isAuthor: Boolean = false
    var isPrivate: Boolean = false

    /**
     * Copy of the last list given to setParts; hasOnlyTextParts and isSingleEmoji read it.
     */
    private val parts = mutableListOf<MessagePart>()

    /**
     * Built once; its methods read textListener when called, so a listener set after construction
     * is still reached.
     */
    private val innerListener = createInnerListener()

    init {
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL
        layoutParams = params
        // With SHOW_DIVIDER_MIDDLE the divider appears only between parts, never before the first
        // or after the last.
        dividerDrawable = createDividerDrawable()
        showDividers = SHOW_DIVIDER_MIDDLE
        // The same padding dimension is used on all four sides.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.hc_message_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_padding),
            resources.getDimensionPixelSize(R.dimen.hc_message_padding)
        )
        readAttributes(context, attrs)
    }

    /**
     * True only for exactly one part that is an Emoji. An emoji plus text, or two emojis, gives
     * false.
     */
    fun isSingleEmoji(): Boolean {
        return parts.size == 1 && parts.first() is MessagePart.Emoji
    }

    fun createInnerListener(): InnerListener {
        return object : InnerListener {
            override fun onArticleRequested(articleId: Int, partView: HcArticlePartView) {
                // The callback fills the requesting part view once the listener delivers the
                // KbOutModel. With no listener set, nothing happens.
                textListener?.loadArticle(articleId) { setArticleOf(partView, it) }
            }

            /**
             * Removes the part only while other children remain. When it is the last one, the view
             * stays and the listener is told loading was canceled instead. Example: with two
             * parts, the first call removes one view, and a second call on the remaining one
             * reaches onLoadingCanceled.
             */
            override fun onPartRemoved(view: View, canceledByUser: Boolean) {
                if (childCount > 1) {
                    removeView(view)
                } else {
                    textListener?.onLoadingCanceled(canceledByUser)
                }
            }

            override fun onArticleReady(article: MessageModel.Article?) {
                // A null article is dropped without telling the listener.
                article?.let {
                    textListener?.onArticleOpen(article)
                }
            }

            private fun setArticleOf(view: HcArticlePartView, it: KbOutModel) {
                view.setArticle(it)
            }

        }
    }

    fun createDividerDrawable(): Drawable = DrawableBuilder().apply {
        H(context.dpToPx(12))
        B()
        I(0)
    }.f()

    fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // With a null context the method returns before any size is set, so textSize and emojiSize
        // stay 0 and no long-click listener is installed.
        if (context == null) return

        defaultTextSize = resources.getDimensionPixelSize(R.dimen.hc_message_text_size)
        defaultEmojiSize = resources.getDimensionPixelSize(R.dimen.hc_message_emoji_size)

        // Without attrs, applyAttributes does not run, so textSize and emojiSize keep the dimension
        // defaults set here.
        textSize = defaultTextSize.toFloat()
        emojiSize = defaultEmojiSize.toFloat()
        if (attrs != null) {
            // Reads only the attributes from the XML tag, with no default style attribute or style
            // resource.
            val listItemAttrs = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HcMessageView, 0, 0
            )
            try {
                applyAttributes(listItemAttrs)
            } finally {
                // The TypedArray is recycled even if reading throws.
                listItemAttrs.recycle()
            }
        }

        // A long press on the container itself reports a null selection and consumes the event.
        setOnLongClickListener { onContainerLongClick(this, it) }
    }

    fun applyAttributes(listItemAttrs: TypedArray) {
        // Each attribute falls back to its dimension default when it is missing. For example, an
        // XML tag with no textSize keeps hc_message_text_size.
        textSize = listItemAttrs.getDimensionPixelSize(R.styleable.HcMessageView_textSize, defaultTextSize).toFloat()
        emojiSize = listItemAttrs.getDimensionPixelSize(R.styleable.HcMessageView_emojiSize, defaultEmojiSize).toFloat()

        listItemAttrs.getResourceId(R.styleable.HcMessageView_textAppearance, 0)
    }

    companion object {
        private fun onImageClick(
            view: HcMessageView,
            imagePartView: HcImagePartView,
            uri: SUri?,
            it: View
        ) {
            // Passes realUrl as read from the part view at click time, together with the uri
            // captured when the part was added.
            view.textListener?.onImageOpen(imagePartView.realUrl, uri)
        }

        private fun onVideoClick(
            view: HcMessageView,
            partView: HcVideoPartView,
            it: View
        ) {
            view.textListener?.onVideoPreview(partView.videoPreviewModel)
        }

        private fun onContainerLongClick(
            view: HcMessageView,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(null)
            return true
        }

        private fun onCodeLongClick(
            view: HcMessageView,
            code: MessagePart.Code,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(code)
            return true
        }

        private fun onFileLongClick(
            view: HcMessageView,
            file: MessagePart.File,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(file)
            return true
        }

        private fun onImageLongClick(
            view: HcMessageView,
            image: MessagePart.Image,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(image)
            return true
        }

        private fun onLocationLongClick(
            view: HcMessageView,
            location: MessagePart.Location,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(location)
            return true
        }

        private fun onVideoLongClick(
            view: HcMessageView,
            video: MessagePart.Video,
            v: View
        ): Boolean {
            view.textListener?.onContentSelected(video)
            return true
        }

        private fun onArticleLongClick(
            view: HcMessageView,
            articleView: HcArticlePartView,
            article: MessagePart.Article,
            v: View
        ): Boolean {
            // Prefers the article the part view currently holds, which setArticleOf may have
            // filled after a load. Falls back to the original part when the view has none.
            view.textListener?.onContentSelected(
                articleView.getArticle()?.let { MessagePart.Article(it) } ?: article
            )
            return true
        }

        private fun onStoryLongClick(
            view: HcStoryPartView,
            story: MessagePart.Story,
            v: View
        ): Boolean {
            // Here the story part view is the receiver, so the listener copied into it in
            // addStoryPart is used, not the message view's current one.
            view.textListener?.onContentSelected(story)
            return true
        }

        private fun onEmojiLongClick(
            view: HcTextPartView,
            messageView: HcMessageView,
            text: MessagePart.Emoji,
            v: View
        ): Boolean {
            // A long press that landed on a link is left to link handling: nothing is reported,
            // and false is returned so the event is not consumed.
            if (!view.wasLongPressRegisteredOnLink) {
                messageView.textListener?.onContentSelected(text)
            }
            return !view.wasLongPressRegisteredOnLink
        }

        private fun onTextLongClick(
            view: HcTextPartView,
            messageView: HcMessageView,
            text: MessagePart.Text,
            v: View
        ): Boolean {
            // Same rule as for emoji: a selection is reported only when the press did not hit a
            // link.
            if (!view.wasLongPressRegisteredOnLink) {
                messageView.textListener?.onContentSelected(text)
            }
            return !view.wasLongPressRegisteredOnLink
        }

        private fun onFileClick(
            view: HcMessageView,
            file: MessagePart.File,
            it: View
        ) {
            view.textListener?.onFileOpen(file)
        }
    }

    fun setParts(parts: List<MessagePart>?, cid: String) {
        // Old parts and views are cleared first, so calling again replaces the content, and a null
        // or empty list leaves the view empty.
        this.parts.clear()
        removeAllViews()

        if (parts.isNullOrEmpty()) return

        // Stored before any view is built, so hasOnlyTextParts sees the full list while the first
        // text part is being added.
        this.parts.addAll(parts)
        parts.forEach {
            when (it) {
                is MessagePart.Text -> addTextPart(it)
                is MessagePart.Emoji -> addEmojiPart(it)
                is MessagePart.BlockQuote -> addQuotePart(it, cid)
                is MessagePart.Code -> addCodePart(it)
                is MessagePart.Article -> addArticlePart(it)
                is MessagePart.Story -> addStoryPart(it)
                is MessagePart.Image -> addImagePart(it, cid)
                is MessagePart.Video -> addVideoPart(it)
                is MessagePart.File -> addFilePart(it, cid)
                is MessagePart.Location -> addLocationPart(it)
            }
        }
    }

    fun addTextPart(item: MessagePart.Text) {
        // Text parts get the author flag, the privacy flag and the theme before they are added;
        // emoji parts below skip all three.
        HcTextPartView(context, textListener).apply {
            setOnLongClickListener { onTextLongClick(this, this@HcMessageView, item, it) }
        }.also { it.author = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { addView(it) }
            .also {
                // Mixed content: text parts get a fixed width
                if (!hasOnlyTextParts())
                    // Example: parts [Text, Image] give the text view the hc_message_text_width
                    // width, while [Text, Text] keep the params addView assigned.
                    it.layoutParams = LayoutParams(context.resources.getDimensionPixelSize(R.dimen.hc_message_text_width), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            .also { this@HcMessageView.onPartAdded(it) }
            .also { it.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize) }
            .also { it.textView.text = item.text }
    }

    private fun hasOnlyTextParts(): Boolean {
        // Returns false at the first non-text part; an empty list counts as text only.
        parts.forEach { if (it !is MessagePart.Text) return false }
        return true
    }

    fun addEmojiPart(item: MessagePart.Emoji) {
        // Emoji text is always black and sized by emojiSize, regardless of theme or author.
        HcTextPartView(context, textListener).apply {
            setOnLongClickListener { onEmojiLongClick(this, this@HcMessageView, item, it) }
        }.also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
            .also { it.textView.setTextColor(Color.BLACK) }
            .also { it.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize) }
            .also { it.textView.text = item.emoji }
    }

    fun addQuotePart(item: MessagePart.BlockQuote, cid: String) {
        // Theme, flags and listener are set before bindParts, because the nested message view
        // builds its parts from them during bindParts.
        HcQuotePartView(context)
            .also { it.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
            .also { it.isAuthor = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { it.textListener = textListener }
            .also { themeController?.let { theme -> it.applyTheme(theme) } }
            .apply { bindParts(item.parts, cid) }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addCodePart(item: MessagePart.Code) {
        HcCodePartView(context)
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setOnLongClickListener { v -> onCodeLongClick(this, item, v) } }
            .also { it.author = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { it.setCode(item.code) }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addArticlePart(item: MessagePart.Article) {
        // Article, story, file and location parts span the full width with a minimum of 250 dp.
        HcArticlePartView(context)
            .also { it.innerListener = innerListener }
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setMinWidth(it.context.dpToPx(250)) }
            .also { it.setOnLongClickListener { v -> onArticleLongClick(this, it, item, v) } }
            .also { it.author = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { it.setArticle(item.article) }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addStoryPart(item: MessagePart.Story) {
        HcStoryPartView(context)
            .also { it.textListener = textListener }
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setMinWidth(it.context.dpToPx(250)) }
            .also { it.setOnLongClickListener { v -> onStoryLongClick(it, item, v) } }
            .also { it.author = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { it.setStory(item.story) }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addImagePart(item: MessagePart.Image, cid: String) {
        val imageUrl = item.url
        val uri = item.uri
        // An image with neither a URL nor a uri gets no view, although the part stays in parts.
        if (imageUrl == null && uri == null) {
            return
        }

        HcImagePartView(context, textListener = innerListener)
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setOnClickListener { v -> onImageClick(this, it, uri, v) } }
            .also { it.setOnLongClickListener { v -> onImageLongClick(this, item, v) } }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { it.loadImage(uri, imageUrl, cid) }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addVideoPart(item: MessagePart.Video) {
        val videoUrl = item.url
        // The text size and the listener are passed here at construction, so a later reassignment
        // of either field on this view does not reach the video part.
        HcVideoPartView(context, videoUrl, textSize, textListener)
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setOnClickListener { v -> onVideoClick(this, it, v) } }
            .also { it.setOnLongClickListener { v -> onVideoLongClick(this, item, v) } }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addFilePart(item: MessagePart.File, cid: String) {
        HcFilePartView(context)
            .also { it.setInnerListener(innerListener) }
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setMinWidth(it.context.dpToPx(250)) }
            .also { it.setOnLongClickListener { v -> onFileLongClick(this, item, v) } }
            .also { it.setOnClickListener { v -> onFileClick(this, item, v) } }
            .also { it.author = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { it.bindFile(item.file, cid) }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    fun addLocationPart(item: MessagePart.Location) {
        // The location model is assigned after applyTheme, which reads only the author and privacy
        // flags set just before it.
        HcLocationPartView(context)
            .also {
                it.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            .also { it.setMinWidth(it.context.dpToPx(250)) }
            .also { it.setOnLongClickListener { v -> onLocationLongClick(this, item, v) } }
            .also { it.isAuthor = isAuthor }
            .also { it.isPrivate = isPrivate }
            .also { themeController?.let { t -> it.applyTheme(t) } }
            .also { it.location = item.location }
            .also { addView(it) }
            .also { this@HcMessageView.onPartAdded(it) }
    }

    override fun applyTheme(themeController: ThemeController) {
        // Only stores the controller. Views already added are not rethemed, so call this before
        // setParts.
        this.themeController = themeController
    }

    // Called after every part view is added; nothing to do yet
    private fun onPartAdded(view: View) {

    }

    class Theme(
        @ColorInt val textColor: Int,
        @ColorInt val linkColor: Int,
        @ColorInt val codeColor: Int,
        @ColorInt val codeBgColor: Int,
        @ColorInt val quoteBlockColor: Int,
        @ColorInt val fileTextColor: Int
    )

    /**
     * Callbacks to the host. onContentSelected receives the selected part, or null for a long
     * press on the container.
     */
    interface Listener {

        fun loadUrl(url: String?, callback: (Any?) -> Unit)

        fun loadArticle(articleId: Int, callback: (KbOutModel) -> Unit)

        fun onImageOpen(imageUrl: String?, imageUri: SUri?)

        fun onVideoPreview(videoModel: VideoPreviewModel?)

        fun onFileOpen(file: MessagePart.File)

        fun onArticleOpen(article: MessageModel.Article?)

        fun onContentSelected(concreteContent: MessagePart?)

        fun onLinkClick(link: Link?)

        fun onLinkLongClick(link: Link?)

        fun onLoadingCanceled(canceledByUser: Boolean)
    }

    /**
     * Callbacks from part views back to this message view, served by innerListener.
     */
    interface InnerListener {

        fun onPartRemoved(view: View, canceledByUser: Boolean)

        fun onArticleRequested(articleId: Int, partView: HcArticlePartView)

        fun onArticleReady(article: MessageModel.Article?)
    }
}
