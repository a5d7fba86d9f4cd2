/*
 * Single-method listener contract whose implementers react through onComplete.
 */
package filepicker.callback

interface FilePickerCallback {
    fun onComplete()
}
