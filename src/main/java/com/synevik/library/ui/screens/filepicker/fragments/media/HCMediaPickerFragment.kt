/*
 * Offers the image files among those handed to the picker. Each time offered runs, it also passes
 * the same photos to HCFilePickerStorage as ImageFile entries.
 */
package com.synevik.library.ui.screens.filepicker.fragments.media

import com.synevik.library.ui.screens.filepicker.HCFilePickerStorage
import com.synevik.library.ui.screens.filepicker.fragments.common.HCPickerFragment
import h.j.a.t.file.ImageFile
import h.j.a.t.file.LocalFile
import java.io.File

/** The picker's photos: the image files found, kept in the picker's storage while it is open. */
internal class HCMediaPickerFragment : HCPickerFragment() {

    interface HCMediaPickerCallback : HCPickerCallback

    override val selectionType: Int = 1

    override fun offered(files: List<File>): List<LocalFile> {
        // Every file is wrapped first, so the match runs on the LocalFile against the extensions
        // in IMAGES.
        val photos = files.map { LocalFile(it.length().toInt(), it.name, it.path) }.filter { it.match(IMAGES) }
        // Built from the filtered list, so storage and the returned list hold the same photos in
        // the same order.
        HCFilePickerStorage.setLoadedPhotos(photos.map { ImageFile(it.size, it.name, it.path, 0) })
        return photos
    }

    companion object {
        private val IMAGES = arrayOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

        fun newInstance() = HCMediaPickerFragment()
    }
}
