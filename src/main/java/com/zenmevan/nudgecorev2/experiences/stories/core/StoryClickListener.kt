package com.zenmevan.nudgecorev2.experiences.stories.core

import org.json.JSONObject

/** Hears a tap on a story of the tray. */
fun interface StoryClickListener {
    fun onStoryClick(story: JSONObject, position: Int)
}
