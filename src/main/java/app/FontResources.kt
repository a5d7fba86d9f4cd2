/*
 * Names the chat's font ids; several names share one font, so main, main_font and both secondary
 * names resolve to two fonts.
 */
package app

/** Fonts of the support chat. */
object FontResources {
    val main: Int = R.font.hc_font_main
    val secondary: Int = R.font.hc_font_secondary
    val main_font: Int = R.font.hc_font_main
    val secondary_font: Int = R.font.hc_font_secondary
    val regular: Int = R.font.hc_font
    val bold: Int = R.font.lato_bold
    val dateFont: Int = R.font.hc_font_secondary
    val avatarFont: Int = R.font.hc_font
    val placeholderFont: Int = R.font.hc_font
}
