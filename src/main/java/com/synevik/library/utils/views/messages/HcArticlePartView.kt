/*
 * Shows one knowledge-base article reference in a message bubble, with an icon that doubles as a
 * loading indicator. When given an article without a title, it shows a placeholder and asks
 * innerListener to fetch it, passing itself along. The result arrives through the KbOutModel
 * overload of setArticle, which fills in id, title and url and ends loading. Tapping the bubble
 * hands the current article to innerListener. author and isPrivate must be set before applyTheme,
 * which reads them to pick colors and background.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcArticlePartView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs),
        ThemeController.Listener,
        ProgressListener {

    private var article: MessageModel.Article? = null
    private val binding = LayoutHcKbItemBinding.inflate(LayoutInflater.from(context), this, true)
    var innerListener: HcMessageView.InnerListener? = null

    var author = false
    var isPrivate = false

    init {
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            hcIconContainer.setImageResource(R.drawable.hc_ic_article)
            hcIconContainer.setCancellable(false)
            // A later setOnClickListener call replaces this default handler, since that override
            // targets the same container.
            hcContainer.setOnClickListener(::onArticleClicked)
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        val textColor = themeController.messageTextColor(
            author,
            isPrivate
        )

        with(binding) {
            hcIconContainer.setAuthor(author)
            hcIconContainer.setPrivate(isPrivate)
            hcIconContainer.applyTheme(themeController)
            hcTitle.setTextColor(textColor)
            hcContainer.setBackground(themeController.messageBackground(
                author,
                isPrivate
            ))
        }
    }

    private fun onArticleClicked(v: View) {
        innerListener?.onArticleReady(article)
    }

    fun getArticle(): MessageModel.Article? = article

    fun setArticle(article: MessageModel.Article) {
        this.article = article
        // A null title marks an article that still has to be fetched. innerListener must already
        // be set, or no request is made and the placeholder stays.
        if (article.title == null) {
            setLoading(true)
            binding.hcTitle.setText(context.getString(R.string.hc_article_loading))
            innerListener?.onArticleRequested(article.id, this)
        } else {
            binding.hcTitle.setText(article.title)
            setLoading(false)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.hcContainer.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(l)
    }

    // Makes the remove button visible; the action receives this part view, not the button.
    fun setOnRemoveListener(action: (View) -> Unit) {
        with(binding) {
            hcRemove.setVisibility(VISIBLE)
            hcRemove.setOnClickListener {
                action(this@HcArticlePartView)
            }
        }
    }

    fun setArticle(article: KbOutModel) {
        // Reuses the existing article object when there is one, so fields other than id, title and
        // url keep their values.
        val messageArticle = (this.article ?: MessageModel.Article())
                .apply {
                    id = article.id
                    title = article.title
                    url = article.url
                }
        this.article = messageArticle
        binding.hcTitle.setText(article.title)
        setLoading(false)
    }

    override fun setLoading(isLoading: Boolean) {
        binding.hcIconContainer.setLoading(isLoading)
    }
}
