/*
 * Firestore model of a category. cAt and oId are stored under exactly those names, and the server
 * fills cAt when it is written as null.
 */
package com.eldevio.pos.core.models

import android.text.TextUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class Category{

    var colour : String? = null


    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt : Timestamp? = null

    var name :String? = null

    var position: Int = 0

    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""
    var shape: String=""


    /**
     * Equality depends only on oId, so categories with different names, colours or positions still
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if(other === null){
            return false
        }
        val other: Category = other as Category
        return TextUtils.equals(oId, other.oId)
    }

}
