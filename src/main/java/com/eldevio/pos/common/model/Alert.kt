/*
 * A mutable alert model whose fields have defaults, so Firestore can create and fill instances.
 */
package com.eldevio.pos.common.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

import java.util.HashMap

class Alert {
    var id: String? = null
    var type: String = ""
    var text: String = ""
    var popUpImage: String = ""
    var bgColor: String? = null
    var onClick: String? = null
    var cancellable: Boolean = true
    var button: HashMap<String, Any> = HashMap()

    var expiryAt: Timestamp? = null

    /**
     * The annotations on both the getter and the setter fix the stored field name to "cAt".
     */
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null
}
