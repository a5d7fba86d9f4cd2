/*
 * Shows an attached file as a themed bubble with name, size and a progress icon, and drives its
 * loading through a lazily created LoadingDelegate subclass. bindFile fills the labels and starts
 * loading the file's uri for the given cid. The delegate reports progress, loading state and
 * cancellation back to the icon and to innerListener. Attach and detach events reach the delegate
 * only once it exists.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcFileBinding
import com.synevik.library.ui.models.messages.MessageModel
import app.ui.extensions.lifecycleOwnerOf
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcFilePartView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs),
        ThemeController.Listener,
        ProgressListener {

    var innerListener: HcMessageView.InnerListener? = null
    internal var file: MessageModel.File? = null

    private val binding = LayoutHcFileBinding.inflate(LayoutInflater.from(context), this, true)
    // Lazy, so neither the delegate nor the lifecycle owner lookup is created until bindFile or a
    // cancel tap needs it.
    private val loadingLazy = lazy { Loading(lifecycleOwnerOf()) }
    private val loadingDelegate: Loading
        get() = loadingLazy.value
    var author = false
    var isPrivate = false

    init {
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            hcIconContainer.setImageResource(R.drawable.hc_ic_file)
            hcIconContainer.setOnCancelClickListener(::onProgressClicked)
        }
    }

    private fun onProgressClicked() {
        // If bindFile has not run yet, this first access creates the delegate before cancelling
        // it.
        loadingDelegate.cancel()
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
            hcFileName.setTextColor(textColor)
            hcFileSize.setTextColor(textColor)
            hcContainer.setBackground(themeController.messageBackground(
                author,
                isPrivate
            ))
        }
    }

    internal fun bindFile(file: MessageModel.File, cid: String) {
        // A missing name or size shows the fixed fallback "N/A" or "0B" instead of blank text.
        binding.hcFileName.setText(file.name ?: "N/A")
        binding.hcFileSize.setText(file.size ?: "0B")
        this.file = file
        loadingDelegate.startLoading(file.uri, cid)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checking isInitialized keeps attaching from creating a delegate for a view that was
        // never bound.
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
        binding.hcIconContainer.setLoading(isLoading)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.hcContainer.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(l)
    }

    private inner class Loading(lifecycleOwner: LifecycleOwner) : LoadingDelegate(lifecycleOwner) {

        override fun onProgressChanged(progress: Float) {
            binding.hcIconContainer.updateProgress(progress)
        }

        /**
         * After the base handling, the part asks innerListener to remove it, passing along whether
         * the load was canceled.
         */
        override fun onLoadingCanceled(canceled: Boolean) {
            super.onLoadingCanceled(canceled)
            innerListener?.onPartRemoved(this@HcFilePartView, canceled)
        }

        override fun onLoadingStateChanged(isLoading: Boolean) {
            setLoading(isLoading)
        }
    }

}
