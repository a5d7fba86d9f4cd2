package com.synevik.library.ui.screens.previewer_image

import java.io.Serializable

/** What the image previewer shows: a title, a date, the image's addresses (first that loads wins). */
class PreviewData(
    val title: String?,
    val date: Long,
    val downloadable: Boolean,
    val fileType: String?,
    val images: List<String>
) : Serializable {

    class Builder {
        private var title: String? = null
        private var date = 0L
        private var downloadable = false
        private var fileType: String? = null
        private val images = mutableListOf<String>()

        fun title(title: String?) = apply { this.title = title }
        fun date(date: Long) = apply { this.date = date }
        fun downloadable(downloadable: Boolean) = apply { this.downloadable = downloadable }
        fun fileType(fileType: String?) = apply { this.fileType = fileType }
        /** Adds an address; a null one is skipped. */
        fun addImage(url: String?) = apply { if (!url.isNullOrBlank()) images += url }
        fun build() = PreviewData(title, date, downloadable, fileType, images.toList())
    }
}
