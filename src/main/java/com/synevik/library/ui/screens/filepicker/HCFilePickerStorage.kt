package com.synevik.library.ui.screens.filepicker

import h.j.a.t.file.ImageFile

/**
 * What the chat's file picker keeps while it is open: how many files may be picked (-1: any
 * number), the paths selected among photos and among documents, and the photos it found.
 */
internal object HCFilePickerStorage {
    private var pickerCount = 1
    private val mediaSelection = ArrayList<String>()
    private val docSelection = ArrayList<String>()
    private val loadedPhotos = ArrayList<ImageFile>()

    fun setPickerCount(count: Int) {
        pickerCount = count
    }

    fun getPickerCount(): Int = pickerCount

    /** No caller gives the picker a title of its own, so it names what it picks. */
    fun getTitle(): String? = null

    fun getMediaSelectionList(): ArrayList<String> = ArrayList(mediaSelection)

    fun getDocSelectionList(): ArrayList<String> = ArrayList(docSelection)

    /** How many files are selected. */
    fun getMaxPickerSelectionCount(): Int = mediaSelection.size + docSelection.size

    /** Selects [paths] again: type 1 among photos, 2 among documents. */
    fun setPickerSelectionCount(paths: List<String>, type: Int) {
        (if (type == 1) mediaSelection else docSelection).addAll(paths)
    }

    fun clearPickerSelectionCount() {
        mediaSelection.clear()
        docSelection.clear()
    }

    /**
     * A tap on a file (type 1 a photo, 2 a document): a selected file is let go; a single-file
     * picker keeps only the new one; otherwise it is added while the count allows.
     */
    fun select(path: String, type: Int) {
        val list = if (type == 1) mediaSelection else docSelection
        when {
            list.remove(path) -> Unit
            pickerCount == 1 -> {
                clearPickerSelectionCount()
                list.add(path)
            }
            pickerCount == -1 || getMaxPickerSelectionCount() < pickerCount -> list.add(path)
        }
    }

    fun setLoadedPhotos(photos: List<ImageFile>) {
        loadedPhotos.clear()
        loadedPhotos.addAll(photos)
    }

    fun hasLoadedPhotos(): Boolean = loadedPhotos.isNotEmpty()

    fun clearLoadedPhotos() = loadedPhotos.clear()

    fun clearAll() {
        clearPickerSelectionCount()
        clearLoadedPhotos()
    }
}
