/*
 * Gives the chat's preview and spacing dimension ids short names.
 */
package app

/** Sizes of the support chat's previews. */
object DimenResources {
    /**
     * Each value is a resource id, not a size, so callers resolve pixels through Resources, for
     * example with getDimensionPixelSize.
     */
    val preview_image_width: Int = R.dimen.hc_preview_image_width
    val preview_placeholder_padding: Int = R.dimen.hc_preview_placeholder_padding
    val preview_placeholder_text_size: Int = R.dimen.hc_preview_placeholder_text_size
    val placeholder_width: Int = R.dimen.hc_placeholder_width
    val video_preview_width: Int = R.dimen.hc_video_preview_width
    val video_preview_height: Int = R.dimen.hc_video_preview_height
    val spacing_large: Int = R.dimen.hc_spacing_large
    val spacing_small: Int = R.dimen.hc_spacing_small
}
