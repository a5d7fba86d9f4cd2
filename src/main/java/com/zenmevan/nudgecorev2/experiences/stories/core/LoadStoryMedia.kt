package com.zenmevan.nudgecorev2.experiences.stories.core

import com.bumptech.glide.Glide
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import kotlin.jvm.internal.Ref

// Loads the local media, with the remote asset as a secondary request, into the story image
internal fun loadStoryMedia(localPath: Any?, assetUrl: Ref.ObjectRef<String>, fragment: StoryFragment) {
    // NudgeSessionData.context must be set before this call, or the !! throws.
    Glide.with(NudgeSessionData.context!!)
        .load(localPath)
        .thumbnail(Glide.with(NudgeSessionData.context!!).load(assetUrl.element))
        .into(fragment.binding.storyImageView)
}
