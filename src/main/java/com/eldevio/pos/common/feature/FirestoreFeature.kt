package com.eldevio.pos.common.feature

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The Firestore collections that a feature reads under the selected business.
 */
class FirestoreFeature(private val db: FirebaseFirestore) {

    /** business/{businessId}/{name} */
    fun businessCollection(businessId: String, name: String): CollectionReference =
        db.collection("business").document(businessId).collection(name)
}
