/*
 * Models one change entry within an activity log, mapped to Firestore fields; from and to accept
 * values of any type.
 */
package com.eldevio.pos.common.model

import com.google.firebase.firestore.PropertyName

data class ActivityChange(
    @PropertyName("type")
    val type: String = "",

    @PropertyName("from")
    val from: Any? = null,

    @PropertyName("to")
    val to: Any? = null,

    @PropertyName("unit")
    val unit: String? = null
)
