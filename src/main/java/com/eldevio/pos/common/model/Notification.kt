package com.eldevio.pos.common.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A message of the business's notification list. Each button is a map with the keys
 * isVisible, color, text and url.
 */
@IgnoreExtraProperties
class Notification {
    var id: String? = null
    var title: String? = null
    var body: String? = null
    var cAt: Timestamp? = null
    var smallImageUrl: String? = null
    var largeImageUrl: String? = null
    var primaryButton: Map<String, Any?>? = null
    var secondaryButton: Map<String, Any?>? = null
}
