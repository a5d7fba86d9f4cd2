/*
 * Hosts a file picker screen that shows either a media or a document fragment, keeps the toolbar
 * title in step with the selection counts held in the shared HCFilePickerStorage, and returns the
 * chosen paths to the caller. setupContent reads the launch intent, seeds storage with any earlier
 * selection, then sets the title and adds the fragment. The done menu item, a successful result
 * for request 235 and, in single-pick mode, onComplete all end in finishWithSelection.
 * finishWithSelection packs the media or document list from storage under a key chosen by
 * pickerType. Leaving by back or home clears storage and cancels.
 */
package com.synevik.library.ui.screens.filepicker.files

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import com.synevik.library.R
import com.synevik.library.ui.screens.filepicker.HCFilePickerStorage
import filepicker.ui.BaseFilePickerActivity
import filepicker.ui.FilePickerViewModel
import filepicker.callback.FilePickerCallback
import com.synevik.library.ui.screens.filepicker.fragments.common.HCPickerFragment.HCPickerCallback
import com.synevik.library.ui.screens.filepicker.fragments.docs.HCDocPickerFragment
import com.synevik.library.ui.screens.filepicker.fragments.docs.HCDocPickerFragment.HCDocPickerCallback
import com.synevik.library.ui.screens.filepicker.fragments.media.HCMediaPickerFragment
import com.synevik.library.ui.screens.filepicker.fragments.media.HCMediaPickerFragment.HCMediaPickerCallback
import app.ui.extensions.addFragment
import com.synevik.library.utils.views.toolbar.HCToolbarView
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FilePickerActivity
    : BaseFilePickerActivity(R.layout.activity_hc_file_picker), FilePickerCallback,
    HCPickerCallback, HCDocPickerCallback, HCMediaPickerCallback {

    private val viewModel by viewModel<FilePickerViewModel>()

    // 17 is the media picker, any other value the document picker
    private var pickerType: Int = 0

    override fun setupContent() {
        intent?.let {
            val selectedData = it.getStringArrayListExtra("SELECTED_PHOTOS")

            // Defaults to 17, so an intent without this extra opens the media picker.
            pickerType = it.getIntExtra("EXTRA_PICKER_TYPE", 17)

            if (selectedData != null) {
                // When the picker count is 1, the incoming earlier selection is emptied before it
                // is written back, so single-pick mode starts with nothing selected.
                if (HCFilePickerStorage.getPickerCount() == 1) {
                    selectedData.clear()
                }
                // Storage counts are reset before the passed-in list is stored with its type
                // marker.
                HCFilePickerStorage.clearPickerSelectionCount()

                // 1 marks media selections, 2 document selections
                if (pickerType == 17) {
                    HCFilePickerStorage.setPickerSelectionCount(selectedData, 1)
                } else {
                    HCFilePickerStorage.setPickerSelectionCount(selectedData, 2)
                }
            }

            updateTitle(HCFilePickerStorage.getMaxPickerSelectionCount())
            showPickerFragment(pickerType)
        }

        // Runs even when intent is null, in which case no title is set and no fragment is added.
        applyTheme(viewModel.options.theme)
    }

    override fun onHomeButtonClick() {
        onBackPressed()
    }

    override fun onComplete() {
        val maxPickerSelectionCount = HCFilePickerStorage.getMaxPickerSelectionCount()

        updateTitle(maxPickerSelectionCount)

        // Finishes at once only in single-pick mode with one item chosen. For example, count 1 and
        // selection 1 returns immediately, while count 3 and selection 1 only updates the title
        // and waits for the done item.
        if (HCFilePickerStorage.getPickerCount() == 1 && maxPickerSelectionCount == 1) {
            finishWithSelection(if (pickerType == 17) {
                HCFilePickerStorage.getMediaSelectionList()
            } else {
                HCFilePickerStorage.getDocSelectionList()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // An OK result for this request returns the current storage list. Any other result
            // only recomputes the title from storage.
            235 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (pickerType == 17) {
                        finishWithSelection(HCFilePickerStorage.getMediaSelectionList())
                    } else {
                        finishWithSelection(HCFilePickerStorage.getDocSelectionList())
                    }
                } else {
                    updateTitle(HCFilePickerStorage.getMaxPickerSelectionCount())
                }
            }
        }
    }

    // onHomeButtonClick and the home menu item route here, so every back or home exit wipes
    // storage and reports RESULT_CANCELED.
    override fun onBackPressed() {
        super.onBackPressed()

        HCFilePickerStorage.clearAll()

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_done -> {
                if (pickerType == 17) {
                    finishWithSelection(HCFilePickerStorage.getMediaSelectionList())
                } else {
                    finishWithSelection(HCFilePickerStorage.getDocSelectionList())
                }
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showPickerFragment(type: Int) {
        if (type == 17) {
            supportFragmentManager.addFragment(
                containerId = R.id.fl_file_picker_container,
                fragment = HCMediaPickerFragment.newInstance(),
                tag = "HCMediaPickerFragment"
            )
        } else {
            // Photos loaded into storage are cleared before the document picker is shown.
            if (HCFilePickerStorage.hasLoadedPhotos()) {
                HCFilePickerStorage.clearLoadedPhotos()
            }
            supportFragmentManager.addFragment(
                containerId = R.id.fl_file_picker_container,
                fragment = HCDocPickerFragment.newInstance(),
                tag = "HCDocPickerFragment"
            )
        }
    }

    private fun updateTitle(selectionCount: Int) {
        val photoMaxCount = HCFilePickerStorage.getPickerCount()
        // A count of -1 with selections shows only the number. A positive count, for example 5
        // with 2 selected, formats both 2 and 5. Otherwise the stored title is used, or a default
        // text that depends on the picker type.
        val text = when {
            photoMaxCount == -1 && selectionCount > 0 -> {
                String.format(
                    getString(R.string.hc_attachments_num),
                    selectionCount
                )
            }
            photoMaxCount > 0 && selectionCount > 0 -> {
                String.format(
                    getString(R.string.hc_attachments_title_text),
                    selectionCount, photoMaxCount
                )
            }
            else -> {
                val title = HCFilePickerStorage.getTitle()
                if (title.isNullOrBlank()) {
                    if (pickerType == 17) {
                        getString(R.string.hc_select_photo_text)
                    } else {
                        getString(R.string.hc_select_doc_text)
                    }
                } else {
                    // The stored title is read again here. The fallback applies only if this
                    // second read returns null.
                    HCFilePickerStorage.getTitle() ?: getString(R.string.hc_select_photo_text)
                }
            }
        }

        findViewById<HCToolbarView>(R.id.hc_file_picker_toolbar).title = text
    }

    private fun finishWithSelection(list : ArrayList<String>) {
        val intent = Intent()

        // Media results use the same key that setupContent reads the earlier selection from, and
        // documents use SELECTED_DOCS.
        if (pickerType == 17) {
            intent.putStringArrayListExtra("SELECTED_PHOTOS", list)
        } else {
            intent.putStringArrayListExtra("SELECTED_DOCS", list)
        }

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

}
