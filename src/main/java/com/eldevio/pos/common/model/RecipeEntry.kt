/*
 * Serializable recipe line pairing an ingredient's id and name with a quantity.
 */
package com.eldevio.pos.common.model

import java.io.Serializable

class RecipeEntry : Serializable {
    var qty: Double = 0.0
    var ingredientId: String = ""
    var ingredientName: String = ""
}
