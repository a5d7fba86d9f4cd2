/*
 * Holds free-text notes for a pickup order, with a no-argument constructor and accessors so
 * Firestore can map it.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PickupDetails {
    String notes;

    public PickupDetails() {
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
