/*
 * Shows an image from a local uri or a remote url and tracks loading progress through a lazily
 * created LoadingDelegate subclass. loadImage records the uri, the url as given and a cleaned-up
 * direct link, then picks one source. A uri is displayed and also starts loading for cid; a url is
 * only displayed; with neither, the image is cleared. Progress, loading state and cancellation
 * flow from the delegate to the icon container and to innerListener, which receives this part when
 * loading is canceled.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import coil.util.CoilUtils
import com.synevik.library.databinding.LayoutHcMsgImageBinding
import app.ui.extensions.lifecycleOwnerOf
import app.ui.extensions.loadImageUri
import app.ui.extensions.loadImageUrl
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.SUri

internal class HcImagePartView(
    context: Context,
    private val innerListener: HcMessageView.InnerListener
) : FrameLayout(context),
        ImageContainerHolder,
        ThemeController.Listener,
        ProgressListener {

    private val binding = LayoutHcMsgImageBinding.inflate(LayoutInflater.from(context), this, true)
    internal var imageUri: SUri? = null
    var realUrl: String? = null
    internal var sourceUrl: String? = null
    private val loadingLazy = lazy { Loading(lifecycleOwnerOf()) }
    private val loadingDelegate: Loading
        get() = loadingLazy.value

    init {
        setupClick()
    }

    private fun setupClick() {
        binding.hcIconContainer.setOnCancelClickListener(::onIconClicked)
    }

    private fun onIconClicked() {
        loadingDelegate.cancel()
    }

    fun loadImage(imageUri: SUri?, imageUrl: String?, cid: String) {
        this.imageUri = imageUri
        sourceUrl = imageUrl
        // Pulls the direct image link out of the url, falling back to the url itself
        realUrl = imageUrl?.let {
            return@let try {
                val regex = Regex("(http[s]?:\\/\\/[^\\\\\\n\\s]+(?:(?:\\.png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?")
                // For a markdown-style url with a closing parenthesis after the image extension,
                // group 1 keeps the address only up to the extension. With no match, the whole url
                // is kept.
                regex.find(it)?.groups?.get(1)?.value ?: it
            } catch (e: Exception) {
                it
            }
        }
        with(binding.hcImage) {
            // Only a uri starts loading tracking; a url alone never shows the progress icon
            // through the delegate.
            if (imageUri != null) {
                loadImageUri(imageUri)
                loadingDelegate.startLoading(imageUri, cid)
            } else if (imageUrl != null) {
                loadImageUrl(imageUrl)
            } else {
                setImageBitmap(null)
                CoilUtils.a(this)
            }
        }
    }

    override fun applyTheme(themeController: ThemeController) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checking isInitialized means a view loaded only from a url never creates a delegate on
        // attach.
        if (loadingLazy.isInitialized()) {
            loadingDelegate.onAttached()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (loadingLazy.isInitialized()) {
            loadingDelegate.onDetached()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        with(binding.hcIconContainer) {
            // The icon container is hidden entirely while not loading, unlike the file part, which
            // only toggles its loading state.
            visibility = if (isLoading) View.VISIBLE else View.GONE
            setLoading(isLoading)
        }
    }

    private inner class Loading(lifecycleOwner: LifecycleOwner) : LoadingDelegate(lifecycleOwner) {

        override fun onProgressChanged(progress: Float) {
            binding.hcIconContainer.updateProgress(progress)
        }

        override fun onLoadingCanceled(canceled: Boolean) {
            super.onLoadingCanceled(canceled)
            innerListener.onPartRemoved(this@HcImagePartView, canceled)
        }

        override fun onLoadingStateChanged(isLoading: Boolean) {
            setLoading(isLoading)
        }
    }
}
