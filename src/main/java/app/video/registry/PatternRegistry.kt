package app.video.registry

import java.util.regex.Pattern

/**
 * Links of audio and video a message can carry: media files and the common video hosts.
 */
object PatternRegistry {
    private val patterns = listOf(
        Pattern.compile("https?://\\S+\\.(?:mp3|ogg|wav|m4a|aac)\\b", Pattern.CASE_INSENSITIVE),
        Pattern.compile("https?://\\S+\\.(?:mp4|webm|mov|m3u8)\\b", Pattern.CASE_INSENSITIVE),
        Pattern.compile("https?://(?:www\\.)?(?:youtube\\.com/watch|youtu\\.be/|vimeo\\.com/)\\S+", Pattern.CASE_INSENSITIVE)
    )

    fun patterns(): List<Pattern> = patterns
}
