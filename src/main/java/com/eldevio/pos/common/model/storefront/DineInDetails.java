/*
 * Firestore-mapped pair of strings, a value and a spaceId, with plain accessors and no checks on
 * either.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class DineInDetails {

    String value;
    String spaceId;

    public String getSpaceId() {
        return spaceId;
    }

    public String getValue() {
        return value;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
