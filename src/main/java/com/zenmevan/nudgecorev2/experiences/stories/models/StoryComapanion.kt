package com.zenmevan.nudgecorev2.experiences.stories.models

import android.view.ViewGroup

/** What the story tray's items share: the height of each item (wrap content until the tray sets it). */
object StoryComapanion {
    @JvmField
    var childviews: Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
