/*
 * Maps the chat's transition slots to animation ids; the fragment and generic pairs share one
 * fade.
 */
package app

/** Animations of the chat screens. */
object AnimResources {
    val chatEnter: Int = R.anim.hc_slide_up
    val chatExit: Int = R.anim.hc_slide_down
    val fragmentEnter: Int = R.anim.hc_fade_in
    val fragmentExit: Int = R.anim.hc_fade_out
    val enterAnim: Int = R.anim.hc_fade_in
    val exitAnim: Int = R.anim.hc_fade_out
}
