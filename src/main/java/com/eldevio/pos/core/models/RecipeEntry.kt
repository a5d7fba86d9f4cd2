package com.eldevio.pos.core.models

import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing fields breaks previously serialized instances.
 */
class RecipeEntry : Serializable {
    var ingredientId: String = ""
    var ingredientName: String = ""
    var qty: Double = 0.0

    @Suppress("unused") // public Firestore API: no-arg constructor for deserialization
    constructor()
}
