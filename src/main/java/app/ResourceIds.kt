/*
 * Gathers the ids the support chat uses to find and match its views, so callers refer to them
 * through one object instead of the R class. Each value is an int id fixed at build time and read
 * as a plain property, never changed at run time. Most entries are view ids from R.id, kept under
 * their resource names as they stand, but three are drawables.
 */
package app

/** View ids of the support chat. */
object ResourceIds {
    val placeholders_progress: Int = R.id.placeholders_progress
    val placeholders_text: Int = R.id.placeholders_text
    val toolbar: Int = R.id.toolbar
    val all: Int = R.id.all
    val back_btn: Int = R.id.back_btn
    /**
     * These three entries are drawable ids rather than view ids, so they belong in image loading
     * or setImageResource calls, not in findViewById.
     */
    val placeholder: Int = R.drawable.hc_image_placeholder
    val logoDark: Int = R.drawable.hc_logo_dark
    val logoLight: Int = R.drawable.hc_logo_light
    val alertCard: Int = R.id.alertCard
    val alertHeader: Int = R.id.alertHeader
    val alertMessage: Int = R.id.alertMessage
    val alertCancelButton: Int = R.id.alertCancelButton
    val alertAcceptButton: Int = R.id.alertAcceptButton
    val titleText: Int = R.id.titleText
    val messageText: Int = R.id.messageText
    val positiveButton: Int = R.id.positiveButton
    val negativeButton: Int = R.id.negativeButton
    val bubbleLayout: Int = R.id.bubbleLayout
    val hc_article_button: Int = R.id.hc_article_button
    val hc_article_button_icon: Int = R.id.hc_article_button_icon
    val hc_article_button_text: Int = R.id.hc_article_button_text
    val hc_article_title: Int = R.id.hc_article_title
    val hc_avatar: Int = R.id.hc_avatar
    val hc_card_group_chat_message: Int = R.id.hc_card_group_chat_message
    val hc_date_text: Int = R.id.hc_date_text
    val hc_file_d: Int = R.id.hc_file_d
    val hc_file_name: Int = R.id.hc_file_name
    val hc_file_size: Int = R.id.hc_file_size
    val hc_group_chat_message_container: Int = R.id.hc_group_chat_message_container
    val hc_ic_container: Int = R.id.hc_ic_container
    val hc_image: Int = R.id.hc_image
    val hc_loading_indicator: Int = R.id.hc_loading_indicator
    val hc_no_avatar_space: Int = R.id.hc_no_avatar_space
    val hc_no_name_space: Int = R.id.hc_no_name_space
    val hc_sent_status: Int = R.id.hc_sent_status
    val hc_text_author: Int = R.id.hc_text_author
    val hc_text_group_chat_message: Int = R.id.hc_text_group_chat_message
    val hc_text_group_chat_time: Int = R.id.hc_text_group_chat_time
    val hc_text_re: Int = R.id.hc_text_re
    val hc_text_url_preview_site_name: Int = R.id.hc_text_url_preview_site_name
    val hc_text_url_preview_title: Int = R.id.hc_text_url_preview_title
    val hc_title_container: Int = R.id.hc_title_container
    val hc_updated_status: Int = R.id.hc_updated_status
    val hc_video_data: Int = R.id.hc_video_data
    val main_message_container: Int = R.id.main_message_container
}
